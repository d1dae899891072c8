/*
 * Stand-in for the host application's colour band: a colour for the values from a lower to an
 * upper bound.
 */
package com.sristy.colorpack.dataorg;

import java.awt.Color;

public class ColorScale {

    private final float lowerbound;
    private final float upperbound;
    private final Color color;

    public ColorScale(float lowerbound, float upperbound, Color color) {
        this.lowerbound = lowerbound;
        this.upperbound = upperbound;
        this.color = color;
    }

    public float getLowerbound() {
        return lowerbound;
    }

    public float getUpperbound() {
        return upperbound;
    }

    public Color getColor() {
        return color;
    }

    /** The colour as 0xRRGGBB. */
    public int getRgbValue() {
        return color.getRGB() & 0xFFFFFF;
    }
}
