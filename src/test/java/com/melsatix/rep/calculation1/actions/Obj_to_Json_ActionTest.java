/*
 * Reads the GR log from the sample project's HDF file as WITSML XML, parses it into an ObjLog and
 * checks both JSON shapes that Obj_to_Json_Action builds from it. getJsonObjectFromObjLog gives
 * parallel Depth and Data arrays plus unit strings. getJsonObjectFromObjLog2 gives a LogData array
 * of depth/value rows. The sample log has 11 points, the first at 1000 m and the last at 2000 m.
 */
package com.melsatix.rep.calculation1.actions;

import static org.junit.Assert.assertEquals;

import com.melsatix.rep.example.SampleHost;
import com.sristy.hdf.io.mod.SristyHDF_FileIO2;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.io.PB_Log_IO_Manager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.witsml.schemas.x1Series.ObjLog;

public class Obj_to_Json_ActionTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    @Test
    public void grLogBecomesDepthAndValueArraysWithUnits() throws Exception {
        MelsaTix_Project project = SampleHost.openSampleProject(work.newFolder());
        // logsPath gives the wellbore's logs location, and the log name is appended to it directly
        // to form the dataset path.
        String xml = SristyHDF_FileIO2.getDatasetasString(project.getHdfFile(),
                PB_Log_IO_Manager.logsPath(SampleHost.PROJECT, SampleHost.WELL, SampleHost.WELLBORE) + "GR");
        ObjLog gr = ObjLog.Factory.parse(xml);
        Obj_to_Json_Action action = new Obj_to_Json_Action();

        JSONObject arrays = action.getJsonObjectFromObjLog("GR", gr);
        assertEquals(11, arrays.getJSONArray("Depth").length());
        assertEquals(1000, arrays.getJSONArray("Depth").getDouble(0), 1e-6);
        assertEquals(62.4, arrays.getJSONArray("Data").getDouble(0), 1e-4);
        // xunits carries the unit of the log values and yunit the unit of depth, which matches
        // values plotted on x and depth on y.
        assertEquals("gAPI", arrays.getString("xunits"));
        assertEquals("m", arrays.getString("yunit"));

        // The result is parsed back from its string form, so the check covers the JSON text the
        // object serialises to, and not only the object in memory.
        JSONArray rows = new JSONObject(action.getJsonObjectFromObjLog2("GR", gr).toString()).getJSONArray("LogData");
        assertEquals(11, rows.length());
        assertEquals(2000, rows.getJSONObject(10).getDouble("depth"), 1e-6);
        assertEquals(68.7, rows.getJSONObject(10).getDouble("value"), 1e-4);
    }
}
