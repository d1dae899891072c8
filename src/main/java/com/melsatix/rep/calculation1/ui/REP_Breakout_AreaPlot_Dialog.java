package com.melsatix.rep.calculation1.ui;

import java.awt.Frame;

/**
 * The "Breakout area plot" dialog: the breakout (failed) area plot of a chosen depth and criterion,
 * as REP_Calculation_PlotsMain_Panel draws it.
 */
public class REP_Breakout_AreaPlot_Dialog extends REP_Calculation_Plots_Dialog {

    public REP_Breakout_AreaPlot_Dialog(Frame parent, boolean modal) {
        // Adds nothing to its parent; only its type sets it apart.
        super(parent, modal);
    }
}
