/*
 * Stand-in for the host application's log series: float values (X) against depths (Y) kept in
 * insertion order, with their units, the log, well and wellbore they belong to, and a notify flag
 * that tells the charts showing the series to redraw when it is switched on.
 */
package com.sristy.melsatix.dataorg;

import com.sristy.interfaces.PB_XYDataSeriesInstance;
import com.sristy.unitsystem.UOM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PB_XYDataSeries implements PB_XYDataSeriesInstance {

    private final String name;
    private float[] xValues = new float[16];
    private float[] yValues = new float[16];
    private int count;
    private float minY = Float.NaN;
    private float maxY = Float.NaN;
    private UOM xunits;
    private UOM yunits;
    private String logID;
    private String wellID;
    private String wellboreID;
    private boolean notify = true;
    private final List<Runnable> changeListeners = new ArrayList<>();

    public PB_XYDataSeries(String name, int dimension) {
        this.name = name;
    }

    public PB_XYDataSeries(String name, UOM xunits, UOM yunits, int dimension) {
        this.name = name;
        this.xunits = xunits;
        this.yunits = yunits;
    }

    public void add(double x, double y) {
        add(x, y, notify);
    }

    public void add(double x, double y, boolean notifyListeners) {
        if (count == xValues.length) {
            xValues = Arrays.copyOf(xValues, count * 2);
            yValues = Arrays.copyOf(yValues, count * 2);
        }
        xValues[count] = (float) x;
        yValues[count] = (float) y;
        minY = count == 0 ? (float) y : Math.min(minY, (float) y);
        maxY = count == 0 ? (float) y : Math.max(maxY, (float) y);
        count++;
        if (notifyListeners) {
            fireChanged();
        }
    }

    public void clear() {
        count = 0;
        minY = Float.NaN;
        maxY = Float.NaN;
        if (notify) {
            fireChanged();
        }
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
        if (notify) {
            fireChanged();
        }
    }

    /** Lets a chart series that shows this series redraw when it changes. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    private void fireChanged() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public float getX(int index) {
        return xValues[index];
    }

    @Override
    public float getY(int index) {
        return yValues[index];
    }

    public float[] getXArray() {
        return Arrays.copyOf(xValues, count);
    }

    public float[] getYArray() {
        return Arrays.copyOf(yValues, count);
    }

    @Override
    public float getMinY() {
        return minY;
    }

    @Override
    public float getMaxY() {
        return maxY;
    }

    public PB_XYDataPoint getPBDataPoint(int index) {
        return new PB_XYDataPoint(xValues[index], yValues[index]);
    }

    public UOM getXunits() {
        return xunits;
    }

    public void setXunits(UOM xunits) {
        this.xunits = xunits;
    }

    public UOM getYunits() {
        return yunits;
    }

    public void setYunits(UOM yunits) {
        this.yunits = yunits;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public void setWellID(String wellID) {
        this.wellID = wellID;
    }

    public void setWellboreID(String wellboreID) {
        this.wellboreID = wellboreID;
    }
}
