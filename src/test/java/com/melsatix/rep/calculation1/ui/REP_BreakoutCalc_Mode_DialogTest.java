/*
 * Checks the calculation-mode dialog. Its OK button stores the chosen stress model, failure
 * criterion, depth step, log names and outputs to compute, and the next run of the calculation
 * action writes its logs to match. A fractional or non-numeric depth step is refused with a
 * message, the dialog stays open, and the earlier choices remain in force. After each test, a new
 * dialog with no owner is confirmed unedited so that its default fields reset the module's
 * settings.
 */
package com.melsatix.rep.calculation1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.actions.REP_Calculation_Module1_Action1;
import com.melsatix.rep.calculation1.actions.REP_Calculations_Mode_Selection_Action;
import com.melsatix.rep.calculation1.mod.REP_Calculation_Module1_Manager;
import com.melsatix.rep.example.SampleHost;
import com.melsatix.rep.example.Screens;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.io.PB_Log_IO_Manager;

import javax.swing.SwingUtilities;

import org.openide.util.actions.SystemAction;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class REP_BreakoutCalc_Mode_DialogTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    @After
    public void restoreTheModuleDefaults() throws Exception {
        REP_Calculation_Module1_Manager.getInstance(SampleHost.WELL, SampleHost.WELLBORE, SampleHost.MODULE);
        Screens.onEdt(() -> {
            // A newly built dialog holds its default entries, so pressing OK without editing
            // anything writes those defaults back.
            REP_BreakoutCalc_Mode_Dialog defaults = new REP_BreakoutCalc_Mode_Dialog(null, false);
            defaults.okButton.doClick();
            return null;
        });
    }

    private static REP_BreakoutCalc_Mode_Dialog open() throws Exception {
        SystemAction.get(REP_Calculations_Mode_Selection_Action.class).performAction();
        return Screens.showing(REP_BreakoutCalc_Mode_Dialog.class);
    }

    private static String storedLog(MelsaTix_Project project, String name) {
        return PB_Log_IO_Manager.getInstance(project.getHdfFile()).getlogDatasetForUID(project.getHdfFile(),
                SampleHost.PROJECT, SampleHost.WELL, SampleHost.WELLBORE, name);
    }

    private static void runCalculation() throws Exception {
        SystemAction.get(REP_Calculation_Module1_Action1.class).performAction();
        // Waiting on an empty EDT task lets any work the action queued there finish before the
        // logs are read.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void chosenModeDrivesTheNextCalculation() throws Exception {
        MelsaTix_Project project = SampleHost.openSampleProject(work.newFolder());
        REP_BreakoutCalc_Mode_Dialog dialog = open();
        Screens.onEdt(() -> {
            // Index 2 of the stress model and MC_MODE of the criterion are chosen, and with
            // collapse off only the breakout log named BKO_Mode should be written.
            dialog.stressModelCombo.setSelectedIndex(2);
            dialog.criterionCombo.setSelectedIndex(REP_Calculation_Module1_Manager.MC_MODE);
            dialog.depthStepField.setText("400");
            dialog.breakoutLogField.setText("BKO_Mode");
            dialog.breakoutCheck.setSelected(true);
            dialog.collapseCheck.setSelected(false);
            dialog.okButton.doClick();
            return null;
        });
        // OK with valid entries disposes the dialog, so it is no longer displayable.
        assertFalse(dialog.isDisplayable());

        runCalculation();
        // The stored WITSML text must hold a data row whose first value is the depth 2600.0.
        assertTrue(storedLog(project, "BKO_Mode").contains("<data>2600.0,"));
        // Collapse was turned off, so no log under the default collapse name is stored.
        assertNull(storedLog(project, "Collapse_Pressure_Test"));
    }

    @Test
    public void aStepTheCalculationCannotTakeIsRefused() throws Exception {
        MelsaTix_Project project = SampleHost.openSampleProject(work.newFolder());
        REP_BreakoutCalc_Mode_Dialog first = open();
        Screens.onEdt(() -> {
            first.depthStepField.setText("400");
            first.collapseLogField.setText("CP_A");
            first.okButton.doClick();
            return null;
        });

        REP_BreakoutCalc_Mode_Dialog second = open();
        // A fractional step and a non-numeric step are each tried in turn, and both must be
        // refused.
        for (String step : new String[]{"0.5", "ten"}) {
            Screens.onEdt(() -> {
                second.depthStepField.setText(step);
                second.collapseLogField.setText("CP_B");
                return null;
            });
            // The click is queued with invokeLater so that the test thread can wait for the
            // refusal message and close it.
            SwingUtilities.invokeLater(second.okButton::doClick);
            assertTrue(Screens.closeMessage().startsWith("Please enter a depth step"));
        }
        // A refused step leaves the dialog open for the user to correct it.
        assertTrue(second.isShowing());
        Screens.onEdt(() -> {
            second.cancelButton.doClick();
            return null;
        });

        runCalculation();
        // Splitting on <data> gives one more piece than there are rows, hence the minus one; the
        // four rows come from the first dialog's 400 m step, which stays in force.
        assertEquals(4, storedLog(project, "CP_A").split("<data>").length - 1);
        // CP_B was never stored, because the second dialog was cancelled after its refusals.
        assertNull(storedLog(project, "CP_B"));
    }
}
