/*
 * Stand-in for the host application's unit of measure: a category and its current unit symbol,
 * converting values between the symbols of one dimension with fixed factors.
 */
package com.sristy.unitsystem;

import java.util.HashMap;
import java.util.Map;

public class UOM {

    private static final Map<String, String> DIMENSIONS = new HashMap<>();
    private static final Map<String, Double> FACTORS = new HashMap<>();

    static {
        unit("m", "length", 1.0);
        unit("ft", "length", 0.3048);
        unit("in", "length", 0.0254);
        unit("Pa", "pressure", 1.0);
        unit("kPa", "pressure", 1.0e3);
        unit("MPa", "pressure", 1.0e6);
        unit("psi", "pressure", 6894.757293168361);
        unit("kg/m3", "density", 1.0);
        unit("g/cm3", "density", 1000.0);
        unit("lbm/galUS", "density", 119.82642731689663);
        unit("rad", "angle", 1.0);
        unit("dega", "angle", Math.PI / 180.0);
    }

    private static void unit(String symbol, String dimension, double factorToBase) {
        DIMENSIONS.put(symbol, dimension);
        FACTORS.put(symbol, factorToBase);
    }

    private String category;
    private String currentUnitSymbol;

    public UOM(String category, String currentUnitSymbol) {
        this.category = category;
        this.currentUnitSymbol = currentUnitSymbol;
    }

    /**
     * Converts between two symbols of the same dimension; a value whose units are unknown or of
     * different dimensions cannot be converted and comes back as it was given.
     */
    public double convert(double value, String from, String to) {
        String dimension = DIMENSIONS.get(from);
        if (dimension == null || !dimension.equals(DIMENSIONS.get(to))) {
            return value;
        }
        return value * FACTORS.get(from) / FACTORS.get(to);
    }

    public String getCurrentUnitSymbol() {
        return currentUnitSymbol;
    }

    public void setCurrentUnitSymbol(String currentUnitSymbol) {
        this.currentUnitSymbol = currentUnitSymbol;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
