/*
 * Runs the breakout calculation action on the sample project with a coarse depth step and breakout
 * output switched on, then reads back from the HDF file the collapse-pressure and breakout logs it
 * wrote. readLog turns a stored log's WITSML XML into a PB_XYDataSeries whose X is the log value
 * and whose Y is the depth. The checks bound every collapse pressure between zero and a rough
 * overburden, keep every breakout width within 0 to 180, and pin the weak zone at 2600 m.
 */
package com.melsatix.rep.calculation1.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.mod.REP_Calculation_Module1_Manager;
import com.melsatix.rep.example.SampleHost;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.io.PB_Data_Accessor;
import com.sristy.melsatix.io.PB_Log_IO_Manager;

import javax.swing.SwingUtilities;

import org.openide.util.actions.SystemAction;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.witsml.schemas.x1Series.ObjLog;

public class REP_Calculation_Module1_Action1Test {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    /**
     * The XML comes from the log IO manager and the series from the data accessor, and both are
     * obtained for the project's HDF file.
     */
    static PB_XYDataSeries readLog(MelsaTix_Project project, String uid) throws Exception {
        String xml = PB_Log_IO_Manager.getInstance(project.getHdfFile()).getlogDatasetForUID(project.getHdfFile(),
                SampleHost.PROJECT, SampleHost.WELL, SampleHost.WELLBORE, uid);
        return PB_Data_Accessor.getInstance(project.getHdfFile()).getPBSeriesFromObjLog(uid, ObjLog.Factory.parse(xml));
    }

    @Test
    public void calculationWritesCollapsePressureAndBreakoutLogs() throws Exception {
        MelsaTix_Project project = SampleHost.openSampleProject(work.newFolder());
        REP_Calculation_Module1_Manager manager = REP_Calculation_Module1_Manager.getInstance(SampleHost.WELL, SampleHost.WELLBORE, SampleHost.MODULE);
        manager.setDepthStep(100);
        manager.setIsCalculateBKO(true);
        // The depth step and breakout flag live on the shared manager instance, so the finally
        // block puts back step 1 with breakout off even if the action throws, and later tests run
        // on those defaults.
        try {
            SystemAction.get(REP_Calculation_Module1_Action1.class).performAction();
            // invokeAndWait on an empty task returns only after every event already queued on the
            // EDT has run, so any work the action posted there is done before the logs are read.
            SwingUtilities.invokeAndWait(() -> { });
        } finally {
            manager.setDepthStep(1);
            manager.setIsCalculateBKO(false);
        }

        PB_XYDataSeries collapse = readLog(project, "Collapse_Pressure_Test");
        PB_XYDataSeries breakout = readLog(project, "BKO_Test");
        assertEquals(13, collapse.getItemCount());
        assertEquals(13, breakout.getItemCount());
        assertEquals("MPa", collapse.getXunits().getCurrentUnitSymbol());
        for (int i = 0; i < collapse.getItemCount(); i++) {
            // 0.023 MPa per metre times the depth gives an upper bound on collapse pressure; at
            // 2600 m this is 59.8 MPa.
            double overburdenMPa = 0.023 * collapse.getY(i);
            assertTrue(collapse.getX(i) > 0 && collapse.getX(i) < overburdenMPa);
            // Breakout width must stay within 0 to 180, and 0 means the depth did not break out.
            assertTrue(breakout.getX(i) >= 0 && breakout.getX(i) <= 180);
        }
        // The weak zone of the sample well breaks out at 2600 m; the top of the well does not.
        assertEquals(0, breakout.getX(0), 0);
        assertEquals(2600, breakout.getY(8), 0);
        assertTrue(breakout.getX(8) > 30);
    }
}
