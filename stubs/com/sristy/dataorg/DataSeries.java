/*
 * Stand-in for the host application's chart series: a JFreeChart XYSeries (X the value, Y the
 * depth) with its units, series type and the log it was read from.
 */
package com.sristy.dataorg;

import com.sristy.unitsystem.UOM;

import org.jfree.data.xy.XYSeries;

public class DataSeries extends XYSeries {

    private final UOM xunits;
    private final UOM yunits;
    private String seriesType;
    private String logID;

    public DataSeries(String key, UOM xunits, UOM yunits, boolean autoSort, boolean allowDuplicateXValues) {
        super(key, autoSort, allowDuplicateXValues);
        this.xunits = xunits;
        this.yunits = yunits;
    }

    public UOM getXunits() {
        return xunits;
    }

    public UOM getYunits() {
        return yunits;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public String getLogID() {
        return logID;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public double[] getXArray() {
        double[] values = new double[getItemCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getX(i).doubleValue();
        }
        return values;
    }

    public double[] getYArray() {
        double[] values = new double[getItemCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getY(i).doubleValue();
        }
        return values;
    }
}
