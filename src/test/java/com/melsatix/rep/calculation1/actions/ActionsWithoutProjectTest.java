/*
 * Runs each of the five screen-opening actions with no active project and checks that every one of
 * them shows the same request to open a project.
 */
package com.melsatix.rep.calculation1.actions;

import static org.junit.Assert.assertEquals;

import com.melsatix.rep.example.Screens;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;

import org.junit.Test;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public class ActionsWithoutProjectTest {

    @Test
    public void screensAskForAProjectFirst() throws Exception {
        // Setting the active project to null sends every action in the loop down its no-project
        // path, and nothing in the loop sets a project again.
        MelsaTix_Manager.getInstance().setActiveProject(null);
        for (Class<? extends CallableSystemAction> action : java.util.Arrays.asList(REP_Calculations_Mode_Selection_Action.class,
                REP_Calculation_Plots_Action.class, REP_Breakout_AreaPlot_Action.class, REP_Calculation_PolarPlot_Action.class,
                REP_Calculation_PolarPlotMaster_Action.class)) {
            SystemAction.get(action).performAction();
            // The text is compared exactly, so changing the wording of the message fails all five
            // actions at once.
            assertEquals("Please Open a project", Screens.closeMessage());
        }
    }
}
