/*
 * Stand-in for the host application's log writer: stores a series as WITSML log XML under
 * Logs/<name> of the active project's active wellbore.
 */
package com.sristy.melsatix.io.util;

import com.sristy.hdf.examples.H5_StringDataset_Example;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.io.PB_Log_IO_Manager;

import java.io.File;

public class PB_Generic_LogWriter_Utility2 {

    /** The series as a WITSML log: rows "depth,value", units in the curve description. */
    public static String toLogXML(PB_XYDataSeries series, String name) {
        StringBuilder xml = new StringBuilder("<logs xmlns=\"http://www.witsml.org/schemas/1series\" version=\"1.4.1.1\">");
        xml.append("<log uid=\"").append(name).append("\"><name>").append(name).append("</name>");
        xml.append("<logCurveInfo uid=\"").append(name).append("\"><mnemonic>").append(name).append("</mnemonic>");
        xml.append("<curveDescription>").append(series.getXunits().getCurrentUnitSymbol()).append(",").append(name)
                .append(",MD,").append(series.getYunits().getCurrentUnitSymbol()).append("</curveDescription></logCurveInfo>");
        xml.append("<logData>");
        for (int i = 0; i < series.getItemCount(); i++) {
            xml.append("<data>").append(series.getY(i)).append(",").append(series.getX(i)).append("</data>");
        }
        return xml.append("</logData></log></logs>").toString();
    }

    public void writeDataSeriesToHDF(PB_XYDataSeries series, String name) {
        MelsaTix_Project project = MelsaTix_Manager.getInstance().getActiveProject();
        String wellID = project.getActiveWell().getUid();
        String path = PB_Log_IO_Manager.logsPath(project.getProject_Properties().getProjectName(), wellID, project.getActiveWellbore(wellID)) + name;
        H5_StringDataset_Example.createDataset(new File(project.getHdfFile()), path, toLogXML(series, name));
    }
}
