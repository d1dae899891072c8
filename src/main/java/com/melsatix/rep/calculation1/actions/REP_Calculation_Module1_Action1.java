/*
 * Menu action that starts the first calculation module for the active well and wellbore. The click
 * is deferred to the Swing event thread. There, the well and wellbore IDs are read and passed with
 * a fixed key to the module manager, whose calculate call does the work.
 */
package com.melsatix.rep.calculation1.actions;

import com.melsatix.rep.calculation1.mod.REP_Calculation_Module1_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.witsml.schemas.x1Series.ObjWell;

public class REP_Calculation_Module1_Action1 extends CallableSystemAction {

    @Override
    public void performAction() {
        
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                _invokeCalculation();
            }
        });

    }

    /**
     * With no open project nothing is calculated and no message is shown. With a project but no
     * active well, the user is asked to create a well. The console line is printed in every case.
     */
    private void _invokeCalculation()
    {
        REP_Calculation_Module1_Manager repCalManager;
        
        MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
        if ( activeProject != null )
        {
            ObjWell wellObject = activeProject.getActiveWell();
            if ( wellObject != null )
            {               
                String wellID = activeProject.getActiveWell().getUid();
                String wbUID = activeProject.getActiveWellbore(wellID);                 
                // The manager is fetched for this well, this wellbore and the key
                // rep.calculation.mod1. Because calculate runs on the event thread, the UI waits
                // until it returns.
                repCalManager = REP_Calculation_Module1_Manager.getInstance(wellID, wbUID, "rep.calculation.mod1");
                repCalManager.calculate();
            }
            else
            {
                JOptionPane.showMessageDialog(null, "Please create a well.");
            }
        }
        
        System.out.println("REP Calculation module 1 action Button clicked");
    }
    
    @Override
    public String getName() {
        return "REP Calculation 1";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes performAction run directly, and the calculation is still queued
     * through invokeLater.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }

}
