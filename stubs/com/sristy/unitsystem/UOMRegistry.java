/*
 * Stand-in for the host application's unit registry: the unit categories the module asks for,
 * each with the unit the host shows it in.
 */
package com.sristy.unitsystem;

import java.util.HashMap;
import java.util.Map;

public class UOMRegistry {

    private static final Map<String, UnitCategory> CATEGORIES = new HashMap<>();
    private static final Map<String, String> CLASS_UNITS = new HashMap<>();

    static {
        CLASS_UNITS.put("length", "m");
        CLASS_UNITS.put("pressure", "Pa");
        CLASS_UNITS.put("density", "kg/m3");
        CLASS_UNITS.put("measured depth", "m");
        CLASS_UNITS.put("emw", "g/cm3");
        CLASS_UNITS.put("angle", "dega");
        CLASS_UNITS.put("caliper", "in");
    }

    public static synchronized UnitCategory getUnitCategoryForName(String name) {
        String key = name.toLowerCase();
        String unit = CLASS_UNITS.get(key);
        if (unit == null) {
            return null;
        }
        return CATEGORIES.computeIfAbsent(key, k -> new UnitCategory(name, unit));
    }

    public static UnitCategory getUnitCategoryForClass(String unitClass) {
        return getUnitCategoryForName(unitClass);
    }

    public static UOM createUOM(String unitClass) {
        return new UOM(unitClass, CLASS_UNITS.get(unitClass.toLowerCase()));
    }
}
