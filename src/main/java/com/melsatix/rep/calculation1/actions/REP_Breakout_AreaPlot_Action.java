/*
 * Menu action that opens the breakout area plot dialog over the main window when a project is
 * open, and otherwise shows a warning. performAction defers the work to the Swing event thread,
 * where the dialog is created, sized and shown.
 */
package com.melsatix.rep.calculation1.actions;

import com.melsatix.rep.calculation1.ui.REP_Breakout_AreaPlot_Dialog;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

public class REP_Breakout_AreaPlot_Action extends CallableSystemAction {

    public REP_Breakout_AreaPlot_Action() {

    }

    @Override
    public void performAction() {

        // Show the breakout area plot dialog
        
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _areaPlotDialog();
            }
        });

    }

    /**
     * An open project is the only condition checked here. The dialog is fixed at 820 by 480 and
     * cannot be resized, so its content has to fit that size.
     */
    private void _areaPlotDialog() {
        MelsaTix_Manager pbManager = MelsaTix_Manager.getInstance();
        MelsaTix_Project activeProject = pbManager.getActiveProject();
        if (activeProject != null) {
            Frame mainWindow = WindowManager.getDefault().getMainWindow();
            REP_Breakout_AreaPlot_Dialog areaPlot = new REP_Breakout_AreaPlot_Dialog(mainWindow, false);
            areaPlot.setTitle("Breakout area plot");
            areaPlot.setSize(820, 480);
            areaPlot.setResizable(false);
            areaPlot.setLocationRelativeTo(mainWindow);
            areaPlot.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), "Please Open a project", "Warning", JOptionPane.WARNING_MESSAGE);
        }

    }

    @Override
    public String getName() {
        return "Mode selection";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false has the platform run performAction on the calling thread, while invokeLater
     * still moves the dialog work onto the event thread.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }

}
