/*
 * Menu action that opens the polar plot master dialog, sized 1600 by 900 and centred on the main
 * window, when a project is open, and otherwise shows a warning. performAction only queues that
 * work on the Swing event thread.
 */
package com.melsatix.rep.calculation1.actions;

import com.melsatix.rep.calculation1.polar.ui.PB_PolarPlotMaster_Dialog;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

public class REP_Calculation_PolarPlotMaster_Action extends CallableSystemAction {

    public REP_Calculation_PolarPlotMaster_Action() {

    }

    @Override
    public void performAction() {

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _polarPlotDialog();
            }
        });

    }

    private void _polarPlotDialog() {
        MelsaTix_Manager pbManager = MelsaTix_Manager.getInstance();
        MelsaTix_Project activeProject = pbManager.getActiveProject();
        if (activeProject != null) {
            Frame mainWindow = WindowManager.getDefault().getMainWindow();
            // False is passed as the second constructor argument, as the area plot action does,
            // while the breakout plots action passes true.
            PB_PolarPlotMaster_Dialog polarPlotDialog = new PB_PolarPlotMaster_Dialog(mainWindow, false);
            polarPlotDialog.setTitle("Polar Plot");
            polarPlotDialog.setSize(1600, 900);
            polarPlotDialog.setLocationRelativeTo(mainWindow);
            polarPlotDialog.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), "Please Open a project", "Warning", JOptionPane.WARNING_MESSAGE);
        }

    }

    @Override
    public String getName() {
        return "Polar Plot";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes performAction run directly, and invokeLater still moves the dialog
     * work onto the event thread.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }

}
