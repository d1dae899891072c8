/*
 * Stand-in for the host application's unit category: a named quantity with its own UOM, whose
 * current unit is the category's unit.
 */
package com.sristy.unitsystem;

public class UnitCategory {

    private final UOM uom;

    public UnitCategory(String name, String unitSymbol) {
        this.uom = new UOM(name, unitSymbol);
    }

    public UOM getUom() {
        return uom;
    }

    public String getUnitString() {
        return uom.getCurrentUnitSymbol();
    }
}
