/*
 * Stand-in for the host application's data point of a PB_XYDataSeries.
 */
package com.sristy.melsatix.dataorg;

public class PB_XYDataPoint {

    private final double x;
    private final double y;

    public PB_XYDataPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
