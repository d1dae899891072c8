/*
 * Drives the multi-depth polar plot dialog on the sample project. A table lists 1201 depths,
 * selecting a row fills the inputs display, and Calculate draws that depth's chart into a split
 * pane of the dialog. Calculate is refused with a message when no row is selected or when a
 * settings field holds a non-numeric or empty entry, and in that case no chart appears. The second
 * test repeats the selection and drawing under the German locale, where the default decimal
 * separator is a comma, and expects the same labels.
 */
package com.melsatix.rep.calculation1.polar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.actions.REP_Calculation_PolarPlotMaster_Action;
import com.melsatix.rep.calculation1.polar.ui.panels.REP_PolarPlotBoreholeCollapse_Panel;
import com.melsatix.rep.calculation1.polar.ui.panels.REP_PolarPlotInputsDisplay_Panel2;
import com.melsatix.rep.calculation1.polar.ui.panels.REP_PolarPlotSettingsInputs_Panel;
import com.melsatix.rep.example.SampleHost;
import com.melsatix.rep.example.Screens;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.actions.SystemAction;

public class PB_PolarPlotMaster_DialogTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    /**
     * Looks through every split pane for a ChartPanel on the right side and returns null when none
     * has been drawn yet; callers test the result with instanceof.
     */
    private static Component plotSide(PB_PolarPlotMaster_Dialog dialog) throws Exception {
        return Screens.onEdt(() -> {
            for (JSplitPane split : Screens.all(dialog.getContentPane(), JSplitPane.class)) {
                if (split.getRightComponent() instanceof ChartPanel) {
                    return split.getRightComponent();
                }
            }
            return null;
        });
    }

    /**
     * Puts the bad entry in the field, clicks Calculate, expects the refusal message, then
     * restores the field's earlier text so that later calculations start from a valid setting.
     */
    private static void calculateRefused(PB_PolarPlotMaster_Dialog dialog, JTextField field, String entry) throws Exception {
        String kept = Screens.onEdt(() -> {
            String before = field.getText();
            field.setText(entry);
            return before;
        });
        // The click is queued with invokeLater, which leaves the test thread free to wait for the
        // message the click shows and to close it.
        SwingUtilities.invokeLater(() -> Screens.button(dialog.getContentPane(), "Calculate").doClick());
        assertEquals("Please enter proper inputs!", Screens.closeMessage());
        Screens.onEdt(() -> {
            field.setText(kept);
            return null;
        });
    }

    @Test
    public void chosenDepthShowsItsInputsAndItsPolarPlot() throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        SystemAction.get(REP_Calculation_PolarPlotMaster_Action.class).performAction();
        PB_PolarPlotMaster_Dialog dialog = Screens.showing(PB_PolarPlotMaster_Dialog.class);
        JTable depths = Screens.onEdt(() -> Screens.all(dialog.getContentPane(), JTable.class).get(0));
        assertEquals(1201, depths.getRowCount());

        SwingUtilities.invokeLater(() -> Screens.button(dialog.getContentPane(), "Calculate").doClick());
        assertEquals("Please select a depth.", Screens.closeMessage());

        List<JLabel> shown = Screens.onEdt(() -> {
            // Selecting row 800 updates the inputs display, which must then show 20.7 among its
            // labels; the legend check below confirms this row is MD 2600.
            depths.setRowSelectionInterval(800, 800);
            return Screens.all(Screens.all(dialog.getContentPane(), REP_PolarPlotInputsDisplay_Panel2.class).get(0), JLabel.class);
        });
        assertTrue(shown.stream().anyMatch(label -> "20.7".equals(label.getText())));

        // Filtering on isEnabled skips any field the collapse panel has switched off and takes the
        // first editable one.
        JTextField verticalAngle = Screens.onEdt(() -> Screens.all(
                Screens.all(dialog.getContentPane(), REP_PolarPlotBoreholeCollapse_Panel.class).get(0), JTextField.class)
                .stream().filter(Component::isEnabled).findFirst().get());
        JTextField cellSize = Screens.onEdt(() -> Screens.all(
                Screens.all(dialog.getContentPane(), REP_PolarPlotSettingsInputs_Panel.class).get(0), JTextField.class).get(0));
        calculateRefused(dialog, verticalAngle, "ninety");
        calculateRefused(dialog, cellSize, "");
        // After both refusals, no split pane holds a ChartPanel.
        assertFalse(plotSide(dialog) instanceof ChartPanel);

        Screens.onEdt(() -> {
            // With valid inputs no message appears, so the click can run directly on the EDT.
            Screens.button(dialog.getContentPane(), "Calculate").doClick();
            return null;
        });
        ChartPanel plot = (ChartPanel) plotSide(dialog);
        assertEquals("MD (m): 2600", plot.getChart().getPlot().getLegendItems().get(0).getLabel());
        // The expected TVD is taken from the table's second column at the same row and formatted
        // the way the legend formats it.
        assertEquals("TVD (m): " + new DecimalFormat("##.##").format(depths.getValueAt(800, 1)), plot.getChart().getPlot().getLegendItems().get(1).getLabel());
        // The chart is placed inside the master dialog itself and not in a separate window.
        assertSame(dialog, SwingUtilities.getWindowAncestor(plot));
        Screens.onEdt(() -> {
            dialog.dispose();
            return null;
        });
    }

    @Test
    public void aCommaDecimalLocaleShowsAndPlotsTheDepthAlike() throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY, default-locale number formatting writes decimals with a comma, so
        // text built that way would read 20,7 instead of 20.7.
        Locale.setDefault(Locale.GERMANY);
        try {
            SystemAction.get(REP_Calculation_PolarPlotMaster_Action.class).performAction();
            PB_PolarPlotMaster_Dialog dialog = Screens.showing(PB_PolarPlotMaster_Dialog.class);
            List<JLabel> shown = Screens.onEdt(() -> {
                Screens.all(dialog.getContentPane(), JTable.class).get(0).setRowSelectionInterval(800, 800);
                return Screens.all(Screens.all(dialog.getContentPane(), REP_PolarPlotInputsDisplay_Panel2.class).get(0), JLabel.class);
            });
            assertTrue(shown.stream().anyMatch(label -> "20.7".equals(label.getText())));
            Screens.onEdt(() -> {
                Screens.button(dialog.getContentPane(), "Calculate").doClick();
                return null;
            });
            ChartPanel plot = (ChartPanel) plotSide(dialog);
            assertEquals("MD (m): 2600", plot.getChart().getPlot().getLegendItems().get(0).getLabel());
            Screens.onEdt(() -> {
                dialog.dispose();
                return null;
            });
        } finally {
            // The default locale applies to the whole JVM, so it is restored in finally to keep
            // other tests from running under German formatting.
            Locale.setDefault(locale);
        }
    }
}
