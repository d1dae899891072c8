/*
 * Collects the calculation settings and writes them to the module manager of the active well. OK
 * first checks the entries, then looks up the active project and well, and only then calls the
 * manager's setters, so a refused entry changes nothing. The dialog stays open after any refusal
 * and closes only when the settings are applied.
 */
package com.melsatix.rep.calculation1.ui;

import com.melsatix.rep.calculation1.mod.REP_Calculation_Module1_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.witsml.schemas.x1Series.ObjWell;

/**
 * The "Mode selection" dialog: the settings of the calculation module of the active well, starting
 * from the module's defaults. OK applies them to the module and closes; Cancel closes.
 */
public class REP_BreakoutCalc_Mode_Dialog extends JDialog {

    /** In the order of the module's ORG (1), ORG_PATCH (2) and NEW_CALC (3). */
    final JComboBox<String> stressModelCombo = new JComboBox<>(new String[]{"Original", "Original, patched", "New"});
    /** In the order of the module's MC_MODE (0) and LADE_MODE (1). */
    final JComboBox<String> criterionCombo = new JComboBox<>(new String[]{"Mohr-Coulomb", "Lade"});
    final JTextField depthStepField = new JTextField("1");
    final JTextField thetaStepField = new JTextField("1");
    final JTextField breakoutLogField = new JTextField("BKO_Test");
    final JTextField collapseLogField = new JTextField("Collapse_Pressure_Test");
    final JCheckBox breakoutCheck = new JCheckBox("Breakout width", false);
    final JCheckBox collapseCheck = new JCheckBox("Collapse pressure", true);
    final JCheckBox inputDataCheck = new JCheckBox("Test input file", false);
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");

    public REP_BreakoutCalc_Mode_Dialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // LADE_MODE is used directly as a combo index, so Lade starts selected.
        criterionCombo.setSelectedIndex(REP_Calculation_Module1_Manager.LADE_MODE);

        JPanel fields = new JPanel(new GridLayout(0, 2, 8, 8));
        fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        fields.add(new JLabel("Stress model"));
        fields.add(stressModelCombo);
        fields.add(new JLabel("Failure criterion"));
        fields.add(criterionCombo);
        fields.add(new JLabel("Depth step (samples)"));
        fields.add(depthStepField);
        fields.add(new JLabel("Angle step (degrees)"));
        fields.add(thetaStepField);
        fields.add(new JLabel("Breakout log name"));
        fields.add(breakoutLogField);
        fields.add(new JLabel("Collapse log name"));
        fields.add(collapseLogField);
        fields.add(breakoutCheck);
        fields.add(collapseCheck);
        fields.add(inputDataCheck);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        // The dialog is disposed only when the settings were accepted.
        okButton.addActionListener(evt -> {
            if (_applySettings()) {
                dispose();
            }
        });
        cancelButton.addActionListener(evt -> dispose());

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * A depth step below one sample would never advance the depth loop, and an angle step outside
     * (0, 360] leaves no angle to sweep: such entries, and empty log names, are refused.
     */
    private boolean _applySettings() {
        float depthStep;
        float thetaStep;
        try {
            // Trimming lets an entry like " 2 " through.
            depthStep = Float.parseFloat(depthStepField.getText().trim());
            thetaStep = Float.parseFloat(thetaStepField.getText().trim());
        } catch (NumberFormatException ex) {
            // NaN fails every comparison in the check below, so any unparsable entry, such as
            // "abc", takes the warning path.
            depthStep = Float.NaN;
            thetaStep = Float.NaN;
        }
        String breakoutLog = breakoutLogField.getText().trim();
        String collapseLog = collapseLogField.getText().trim();
        // The negated comparisons are what make NaN fail. A depth step of 0.5 is refused, an angle
        // step of 360 passes and an angle step of 0 is refused.
        if (!(depthStep >= 1) || !(thetaStep > 0 && thetaStep <= 360) || breakoutLog.isEmpty() || collapseLog.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter a depth step of at least 1, an angle step above 0 and up to 360, and both log names.",
                    "Mode selection", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
        // With no active project the well is treated as missing, and the same message is shown.
        ObjWell activeWell = activeProject == null ? null : activeProject.getActiveWell();
        if (activeWell == null) {
            JOptionPane.showMessageDialog(this, "Please create a well.");
            return false;
        }
        String wellID = activeWell.getUid();
        // The wellbore is looked up by the active well's uid.
        REP_Calculation_Module1_Manager manager = REP_Calculation_Module1_Manager.getInstance(wellID, activeProject.getActiveWellbore(wellID), "rep.calculation.mod1");
        // Adding 1 maps the combo indexes 0 to 2 onto the mode values 1 to 3.
        manager.setCALC_Mode(stressModelCombo.getSelectedIndex() + 1);
        // The combo index is passed as the criterion value.
        manager.setCalculationMode(criterionCombo.getSelectedIndex());
        // The float values here are the ones already checked above.
        manager.setDepthStep(depthStep);
        manager.setThetaStep(thetaStep);
        manager.setBreakoutLogName(breakoutLog);
        manager.setCpLogName(collapseLog);
        manager.setIsCalculateBKO(breakoutCheck.isSelected());
        manager.setIsCalculateCP(collapseCheck.isSelected());
        manager.setUSE_INPUT_DATA(inputDataCheck.isSelected());
        return true;
    }
}
