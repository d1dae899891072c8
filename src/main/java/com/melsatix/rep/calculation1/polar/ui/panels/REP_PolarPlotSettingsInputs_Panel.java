/*
 * Shows the polar plot settings as fields and check boxes with preset values. setData copies them
 * into the PB_PolarPlot_InputSettings_Util given through setInputSettingsUtil. All four numbers
 * are parsed before the first setter runs, so a bad number leaves the util unchanged.
 */
package com.melsatix.rep.calculation1.polar.ui.panels;

import com.melsatix.rep.calculation1.utility.PB_PolarPlot_InputSettings_Util;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The polar plot's own settings. setData parses the fields into the shared
 * PB_PolarPlot_InputSettings_Util, all before the first setter, and returns false on a bad entry.
 */
public class REP_PolarPlotSettingsInputs_Panel extends JPanel {

    /**
     * These values are used unless the user edits them.
     */
    final JTextField cellSizeAngleTextField = new JTextField("5");
    final JTextField polarTickCircleCountTextField = new JTextField("4");
    final JTextField angleTextField = new JTextField("0");
    final JTextField maxStepsTextField = new JTextField("100");
    final JCheckBox useInputFileCheckBox = new JCheckBox("Use input file", true);
    final JCheckBox drawSHmaxCrossLineCheckBox = new JCheckBox("Draw SHmax cross line", false);
    private PB_PolarPlot_InputSettings_Util inputSettingsUtil;

    public REP_PolarPlotSettingsInputs_Panel() {
        // A two-column grid with a label and its field on each row; the two check boxes share the
        // last row.
        super(new GridLayout(0, 2, 6, 6));
        setBorder(BorderFactory.createTitledBorder("Polar plot settings"));
        add(new JLabel("Cell size angle"));
        add(cellSizeAngleTextField);
        add(new JLabel("Polar tick circle count"));
        add(polarTickCircleCountTextField);
        add(new JLabel("Angle"));
        add(angleTextField);
        add(new JLabel("Max steps"));
        add(maxStepsTextField);
        add(useInputFileCheckBox);
        add(drawSHmaxCrossLineCheckBox);
    }

    public void setInputSettingsUtil(PB_PolarPlot_InputSettings_Util inputSettingsUtil) {
        this.inputSettingsUtil = inputSettingsUtil;
    }

    /**
     * The only notice of a bad entry goes to standard output; no dialog is shown. The catch also
     * takes a NullPointerException when no util was set, which happens after the four parses and
     * before any setter.
     */
    public boolean setData() {
        try {
            double cellSizeAngle = Double.parseDouble(cellSizeAngleTextField.getText());
            double polarTickCircleCount = Double.parseDouble(polarTickCircleCountTextField.getText());
            double angle = Double.parseDouble(angleTextField.getText());
            // Steps and tick count are parsed as doubles, so "4.5" is accepted.
            double maxSteps = Double.parseDouble(maxStepsTextField.getText());

            inputSettingsUtil.setCellSizeAngle(cellSizeAngle);
            inputSettingsUtil.setPolarTickCircleCount(polarTickCircleCount);
            inputSettingsUtil.setAngle(angle);
            inputSettingsUtil.setMaxSteps(maxSteps);
            inputSettingsUtil.setUseInputFile(useInputFileCheckBox.isSelected());
            inputSettingsUtil.setDrawSHmaxCrossLine(drawSHmaxCrossLineCheckBox.isSelected());
            return true;
        } catch (Exception ex) {
            System.out.println("Please provide proper input!");
            return false;
        }
    }
}
