package com.melsatix.rep.calculation1.actions;

/**
 * One row of a log: its value and the depth it was logged at. The getters give its JSON form,
 * {"value": ..., "depth": ...}.
 */
public class PH_Log_XY {
    private final double value;
    private final double depth;

    public PH_Log_XY(double value, double depth) {
        this.value = value;
        this.depth = depth;
    }

    public double getValue() {
        return value;
    }

    public double getDepth() {
        return depth;
    }
}
