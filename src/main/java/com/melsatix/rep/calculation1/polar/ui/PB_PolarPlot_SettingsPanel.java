package com.melsatix.rep.calculation1.polar.ui;

import com.melsatix.rep.calculation1.polar.ui.panels.REP_PolarPlotInputs_Panel;
import com.melsatix.rep.calculation1.utility.Rep_Calculations_Common_Utility;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Left side of PB_PolarPlotDialog: the inputs of the row its polar plot is computed from.
 */
public class PB_PolarPlot_SettingsPanel extends JPanel {

    /** The input row that PB_PolarPlotDialog's Apply computes. */
    private static final int INPUT_ROW = 1079;
    private final REP_PolarPlotInputs_Panel inputsPanel = new REP_PolarPlotInputs_Panel();

    public PB_PolarPlot_SettingsPanel() {
        super(new BorderLayout());
        add(inputsPanel, BorderLayout.CENTER);
    }

    public void setCommonUtility(Rep_Calculations_Common_Utility commonUtility) {
        inputsPanel.setData(commonUtility.getInputDataForIndex(INPUT_ROW));
    }
}
