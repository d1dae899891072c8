package com.melsatix.rep.calculation1.polar.ui;

import com.melsatix.rep.calculation1.polar.ui.panels.REP_PolarPlotInputs_Panel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Left side of PB_PolarPlotDialog: the inputs its last Apply computed the polar plot from; before
 * the first Apply, the inputs panel's placeholders.
 */
public class PB_PolarPlot_SettingsPanel extends JPanel {

    private final REP_PolarPlotInputs_Panel inputsPanel = new REP_PolarPlotInputs_Panel();

    public PB_PolarPlot_SettingsPanel() {
        super(new BorderLayout());
        add(inputsPanel, BorderLayout.CENTER);
    }

    /**
     * The array is passed straight to the inputs panel, which shows it as given.
     */
    public void setInputData(double[] inputData) {
        inputsPanel.setData(inputData);
    }
}
