package com.melsatix.rep.calculation1.actions;

import org.json.JSONObject;
import org.json.JSONString;

/**
 * One row of a log: its value and the depth it was logged at. Its JSON form is
 * {"value": ..., "depth": ...}.
 */
public class PH_Log_XY implements JSONString {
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

    @Override
    public String toJSONString() {
        // JSONObject reads the getters, so the keys "value" and "depth" follow getValue and
        // getDepth and change if they are renamed.
        return new JSONObject(this).toString();
    }
}
