/*
 * Stand-in for the host application's log reader: turns a WITSML log, whose rows are
 * "depth,value" and whose first curve description starts with the value unit and ends with the
 * depth unit, into a series.
 */
package com.sristy.melsatix.io;

import com.sristy.dataorg.DataSeries;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.unitsystem.UOM;

import org.witsml.schemas.x1Series.ObjLog;

public class PB_Data_Accessor {

    private PB_Data_Accessor() {
    }

    public static PB_Data_Accessor getInstance(String file) {
        return new PB_Data_Accessor();
    }

    private static String[] units(ObjLog log) {
        String[] fields = log.getLogCurveInfoArray(0).getCurveDescription().split(",");
        return new String[]{fields[0], fields[fields.length - 1]};
    }

    public PB_XYDataSeries getPBSeriesFromObjLog(String name, ObjLog log) {
        String[] units = units(log);
        PB_XYDataSeries series = new PB_XYDataSeries(name, new UOM(name, units[0]), new UOM("length", units[1]), 1);
        series.setNotify(false);
        for (String row : log.getLogDataArray(0).getDataArray()) {
            String[] fields = row.split(",");
            series.add(Double.parseDouble(fields[1]), Double.parseDouble(fields[0]), false);
        }
        series.setLogID(log.getName());
        return series;
    }

    /** Fills the target with the log's points, converted to the target's units. */
    public void getSeriesFromObjLog(DataSeries target, ObjLog log) {
        String[] units = units(log);
        for (String row : log.getLogDataArray(0).getDataArray()) {
            String[] fields = row.split(",");
            double value = target.getXunits().convert(Double.parseDouble(fields[1]), units[0], target.getXunits().getCurrentUnitSymbol());
            double depth = target.getYunits().convert(Double.parseDouble(fields[0]), units[1], target.getYunits().getCurrentUnitSymbol());
            target.add(value, depth, false);
        }
        target.setLogID(log.getName());
    }
}
