/*
 * Opens the polar plot dialog from a platform action, or shows a warning when no project is open.
 * performAction only queues _polarPlotDialog on the Swing event thread. That method asks the
 * shared MelsaTix_Manager for the active project before it builds a 1400 by 900 dialog centred on
 * the main window.
 */
package com.melsatix.rep.calculation1.actions;

import com.melsatix.rep.calculation1.polar.ui.PB_PolarPlotDialog;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

public class REP_Calculation_PolarPlot_Action extends CallableSystemAction {

    @Override
    public void performAction() {
        // Dialog building is deferred to the Swing event dispatch thread, where Swing components
        // are meant to be created.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _polarPlotDialog();
            }
        });

    }

    private void _polarPlotDialog() {
        MelsaTix_Manager instance = MelsaTix_Manager.getInstance();
        MelsaTix_Project activeProject = instance.getActiveProject();
        if (activeProject != null) {
            Frame mainWindow = WindowManager.getDefault().getMainWindow();
            PB_PolarPlotDialog polarPlotDialog = new PB_PolarPlotDialog(mainWindow, false);
            polarPlotDialog.setTitle("Polar Plot");
            polarPlotDialog.setSize(1400, 900);
            polarPlotDialog.setLocationRelativeTo(mainWindow);
            polarPlotDialog.setVisible(true);
        } else {
            // With no active project no dialog is built and only this warning box appears.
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
     * Returning false tells the platform not to run performAction on a separate background thread.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }

}
