/*
 * Writes the calculation inputs of the active well and wellbore to CSV. performAction defers
 * _exportInputs to the Swing event thread. That method resolves the well and wellbore IDs and
 * calls the module manager with them and the key "rep.calculation.mod1". It then takes the
 * manager's data provider, has a common utility prepare the inputs and exports the input series.
 * With no project or no active well it returns quietly, with no message.
 */
package com.melsatix.rep.calculation1.actions;

import com.melsatix.rep.calculation1.mod.REP_Calculation_Module1_Manager;
import com.melsatix.rep.calculation1.utility.PB_Module_Data_Provider;
import com.melsatix.rep.calculation1.utility.Rep_Calculations_Common_Utility;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.witsml.schemas.x1Series.ObjWell;

public class REP_InputsExportAction extends CallableSystemAction {

    @Override
    public void performAction() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                _exportInputs();
            }
        });
    }

    private void _exportInputs() {
        MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
        if (activeProject != null) {

            ObjWell activeWell = activeProject.getActiveWell();
            if (activeWell != null) {
                // The UID is read through a second getActiveWell call, not through the activeWell
                // already checked for null.
                String wellID = activeProject.getActiveWell().getUid();
                String wellboreID = activeProject.getActiveWellbore(wellID);
                // The returned manager is discarded; the call is made for its effect before the
                // static getDataProvider below is read.
                REP_Calculation_Module1_Manager.getInstance(wellID, wellboreID, "rep.calculation.mod1");
                PB_Module_Data_Provider provider = REP_Calculation_Module1_Manager.getDataProvider();
                Rep_Calculations_Common_Utility commonUtility = new Rep_Calculations_Common_Utility(provider);
                // Input-data use is switched off before preparation, so
                // prepareInputDataForCalculation runs with that flag false.
                commonUtility.setUSE_INPUT_DATA(false);
                commonUtility.prepareInputDataForCalculation();

                // Export uses the series this same utility object has just prepared, so it must
                // follow the preparation call.
                commonUtility.exportInputSeriesToCSV();
            }
         
        }

    }

    @Override
    public String getName() {
        return "Calculation Inputs";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }

}
