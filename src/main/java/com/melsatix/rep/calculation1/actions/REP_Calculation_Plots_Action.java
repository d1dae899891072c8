/*
 * Menu action that opens the breakout plots dialog, sized 600 by 800 and centred on the main
 * window, when a project is open, and otherwise shows a warning. The project check and the dialog
 * creation run later on the Swing event thread.
 */
package com.melsatix.rep.calculation1.actions;

import com.melsatix.rep.calculation1.ui.REP_Calculation_Plots_Dialog;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

public class REP_Calculation_Plots_Action extends CallableSystemAction {

    public REP_Calculation_Plots_Action() {

    }

    @Override
    public void performAction() {

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _showPlotDisplayDialog();
            }
        });

    }

    private void _showPlotDisplayDialog() {
        MelsaTix_Manager pbManager = MelsaTix_Manager.getInstance();
        MelsaTix_Project activeProject = pbManager.getActiveProject();
        if (activeProject != null) {
            Frame mainWindow = WindowManager.getDefault().getMainWindow();
            // True is passed as the second constructor argument here, while the area plot and
            // polar plot actions pass false.
            REP_Calculation_Plots_Dialog plotsDialog = new REP_Calculation_Plots_Dialog(mainWindow, true);
            plotsDialog.setTitle("Breakout Plots");
            plotsDialog.setSize(600, 800);
            plotsDialog.setLocationRelativeTo(mainWindow);
            plotsDialog.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), "Please Open a project", "Warning", JOptionPane.WARNING_MESSAGE);
        }

    }

    @Override
    public String getName() {
        return "Breakout Plots";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes performAction run directly, and the dialog work is still deferred
     * through invokeLater.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }

}
