package com.melsatix.rep.calculation1.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The "Breakout Plots" dialog: the failure criterion and MD of REP_Calculation_PlotsMain_Panel,
 * with its failed-area polar plot above its principal-stress plot.
 */
public class REP_Calculation_Plots_Dialog extends JDialog {

    public REP_Calculation_Plots_Dialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Each dialog builds its own panel and is disposed on close.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new REP_Calculation_PlotsMain_Panel(), BorderLayout.CENTER);
    }
}
