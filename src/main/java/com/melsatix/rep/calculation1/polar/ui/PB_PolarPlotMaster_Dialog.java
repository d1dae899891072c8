/*
 * A dialog that holds a single REP_PolarPlot_MasterPanel. Closing it disposes the dialog, so it
 * stops counting as a showing window.
 */
package com.melsatix.rep.calculation1.polar.ui;

import com.melsatix.rep.calculation1.polar.ui.panels.REP_PolarPlot_MasterPanel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The polar plot dialog for a chosen depth: REP_PolarPlot_MasterPanel.
 */
public class PB_PolarPlotMaster_Dialog extends JDialog {

    public PB_PolarPlotMaster_Dialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new REP_PolarPlot_MasterPanel(), BorderLayout.CENTER);
    }
}
