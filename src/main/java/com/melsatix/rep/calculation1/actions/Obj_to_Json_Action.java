/*
 * Reads the active wellbore's GR log from the HDF project file as WITSML XML, parses it into a log
 * object and builds a JSON view of it. performAction only queues the work on the Swing event
 * thread. The conversion helpers read only the first log data block and the first curve info
 * entry. Two JSON layouts are built: separate Depth and Data arrays, or a single LogData array of
 * point objects. The action uses the second one.
 */
package com.melsatix.rep.calculation1.actions;

import com.sristy.hdf.io.mod.SristyHDF_FileIO2;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import javax.swing.SwingUtilities;

import org.apache.xmlbeans.XmlException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.witsml.schemas.x1Series.CsLogCurveInfo;
import org.witsml.schemas.x1Series.CsLogData;
import org.witsml.schemas.x1Series.ObjLog;
import org.witsml.schemas.x1Series.ObjWell;

public class Obj_to_Json_Action extends CallableSystemAction {

    @Override
    public void performAction() {

        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                _objToJson();
            }
        });

    }

    /**
     * Does nothing when no project is open or the project has no active well.
     */
    private void _objToJson() {
        MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
        if (activeProject != null) {
            ObjWell wellObject = activeProject.getActiveWell();
            if (wellObject != null) {

                String wellID = activeProject.getActiveWell().getUid();
                String wbUID = activeProject.getActiveWellbore(wellID);

                String hdfFile = activeProject.getProject_Properties().getHDFFilePath();
                String prName = activeProject.getProject_Properties().getProjectName();
                // read the GR log xml
                String objNode = "/" + prName.trim() + "/Wells/" + wellID + "/Wellbores/" + wbUID
                        + "/Logs/GR";
                String xmlStr = SristyHDF_FileIO2.getDatasetasString(hdfFile, objNode);
                try {
                    ObjLog objLog = ObjLog.Factory.parse(xmlStr);
                    System.out.println("here");
                     getJsonObjectFromObjLog2("GR", objLog);
                } catch (XmlException ex) {
                    // A parse failure is printed and no JSON is built.
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }
    
    /**
     * Builds Name, Depth and Data, plus xunits and yunit when the curve description supplies them.
     * Each data row is split on commas: field 0 goes to Depth and field 1 to Data, so
     * "1000.5,87.2" adds 1000.5 and 87.2 at the same index of the two arrays. Extra fields are
     * ignored. A row with only one field, or with a non-numeric value, throws.
     */
    public JSONObject getJsonObjectFromObjLog(String _name, ObjLog objLog) {
        String xunits, yunit;
        JSONObject obj = new JSONObject();
        obj.put("Name", _name);
        CsLogData _logData = objLog.getLogDataArray(0);
        String[] dataArray = _logData.getDataArray();
        JSONArray depthArray = new JSONArray();
        JSONArray xdataArray = new JSONArray();
        for (int i = 0; i < dataArray.length; i++) {
            String dataxy = dataArray[i];
            String[] datastringxy = dataxy.split(",");
            depthArray.put(Double.parseDouble(datastringxy[0]));
            xdataArray.put(Double.parseDouble(datastringxy[1]));
        }
        obj.put("Depth", depthArray);
        obj.put("Data", xdataArray);

        CsLogCurveInfo logCurveInfoArray = objLog.getLogCurveInfoArray(0);
        String strCurveDescription = logCurveInfoArray.getCurveDescription();
        // Units come from the comma-separated curve description. Field 0 is always taken as
        // xunits, and field 3 is taken as yunit only when there are exactly four fields. Example:
        // "X,a,b,Y" gives xunits X and yunit Y, while "X,a" gives only xunits.
        if (!(strCurveDescription == null || strCurveDescription.trim().isEmpty())) {
            String[] strCurveDescriptionSplit = strCurveDescription.split(",");

            xunits = strCurveDescriptionSplit[0];
            obj.put("xunits", xunits);
            if (strCurveDescriptionSplit.length == 4) {
                yunit = strCurveDescriptionSplit[3];
                obj.put("yunit", yunit);
            }
        }

        return obj;
    }
    
    /**
     * Works like getJsonObjectFromObjLog except that the points go into one LogData array. Each
     * row becomes a PH_Log_XY built from field 1 and then field 0, that is, value before depth, so
     * "1000.5,87.2" gives (87.2, 1000.5).
     */
    public JSONObject getJsonObjectFromObjLog2(String _name, ObjLog objLog) {
        String xunits, yunit;
        JSONObject obj = new JSONObject();
        obj.put("Name", _name);
        CsLogData _logData = objLog.getLogDataArray(0);
        String[] dataArray = _logData.getDataArray();
        JSONArray xydataArray = new JSONArray();
        for (int i = 0; i < dataArray.length; i++) {
            String dataxy = dataArray[i];
            String[] datastringxy = dataxy.split(",");
            xydataArray.put(new PH_Log_XY(Double.parseDouble(datastringxy[1]), Double.parseDouble(datastringxy[0])));
        }
        obj.put("LogData", xydataArray);

        CsLogCurveInfo logCurveInfoArray = objLog.getLogCurveInfoArray(0);
        String strCurveDescription = logCurveInfoArray.getCurveDescription();
        if (!(strCurveDescription == null || strCurveDescription.trim().isEmpty())) {
            String[] strCurveDescriptionSplit = strCurveDescription.split(",");

            xunits = strCurveDescriptionSplit[0];
            obj.put("xunits", xunits);
            if (strCurveDescriptionSplit.length == 4) {
                yunit = strCurveDescriptionSplit[3];
                obj.put("yunit", yunit);
            }
        }

        return obj;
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
     * Returning false has the platform call performAction directly, and invokeLater still defers
     * the actual work to the event thread.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }

}
