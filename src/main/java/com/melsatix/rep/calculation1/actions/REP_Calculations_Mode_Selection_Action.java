/*
 * Opens the breakout calculation mode selection dialog, or warns when no project is open.
 * performAction defers _modeSelectionDialog to the Swing event thread. That method builds a
 * fixed-size, 420 by 480 dialog over the main window only if MelsaTix_Manager reports an active
 * project.
 */
package com.melsatix.rep.calculation1.actions;

import com.melsatix.rep.calculation1.ui.REP_BreakoutCalc_Mode_Dialog;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

public class REP_Calculations_Mode_Selection_Action extends CallableSystemAction {

    @Override
    public void performAction() {
        // Queued with invokeLater so the dialog is created on the Swing event dispatch thread
        // rather than on the calling thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _modeSelectionDialog();
            }

        });
    }

    private void _modeSelectionDialog() {
        MelsaTix_Manager instance = MelsaTix_Manager.getInstance();
        MelsaTix_Project activeProject = instance.getActiveProject();
        if (activeProject != null) {
            Frame mainWindow = WindowManager.getDefault().getMainWindow();
            REP_BreakoutCalc_Mode_Dialog modeDialog = new REP_BreakoutCalc_Mode_Dialog(mainWindow, false);
            modeDialog.setTitle("Mode selection");
            modeDialog.setSize(420, 480);
            // The dialog is locked at its set size, so its layout only has to fit 420 by 480.
            modeDialog.setResizable(false);
            modeDialog.setLocationRelativeTo(mainWindow);
            modeDialog.setVisible(true);
        } else {
            // The same warning path as the other calculation actions; nothing is built here.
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
     * False asks the platform to run performAction on the calling thread instead of a background
     * one.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }

}
