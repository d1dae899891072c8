/*
 * Stand-in for the host application's read-only view of an X/Y data series (X the value, Y the
 * depth).
 */
package com.sristy.interfaces;

public interface PB_XYDataSeriesInstance {

    int getItemCount();

    float getX(int index);

    float getY(int index);

    float getMinY();

    float getMaxY();
}
