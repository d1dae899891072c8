/*
 * Stand-in for the host application's EMW conversions: turns each point of a pressure log into an
 * equivalent mud weight at the TVD of its measured depth.
 */
package com.sristy.xkria.emw.calculation;

import com.sristy.dataorg.WellPathEncapsulator;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.unitsystem.UOM;
import com.sristy.unitsystem.UOMRegistry;

public class EMWCalculations {

    public static void convertPascalToEMW(WellPathEncapsulator wellPath, PB_XYDataSeries pressure, PB_XYDataSeries target, String emwUnit, String lengthUnit) {
        UOM emw = UOMRegistry.createUOM("density");
        emw.setCurrentUnitSymbol(emwUnit);
        UOM pressureUom = UOMRegistry.createUOM("pressure");
        UOM length = UOMRegistry.createUOM("length");
        length.setCurrentUnitSymbol(lengthUnit);
        String pressureUnit = pressure.getXunits().getCurrentUnitSymbol();
        String depthUnit = pressure.getYunits().getCurrentUnitSymbol();
        String pathUnit = wellPath == null ? depthUnit : wellPath.getDepthUnit();
        target.clear();
        target.setXunits(emw);
        target.setYunits(length);
        for (int i = 0; i < pressure.getItemCount(); i++) {
            double md = pressure.getY(i);
            double tvd = md;
            if (wellPath != null) {
                tvd = length.convert(wellPath.getTVD(length.convert(md, depthUnit, pathUnit)), pathUnit, depthUnit);
            }
            double pa = pressureUom.convert(pressure.getX(i), pressureUnit, "Pa");
            double kgm3 = EMWEquations.getInstance().getEMWKgm3(pa, length.convert(tvd, depthUnit, "m"));
            target.add(emw.convert(kgm3, "kg/m3", emwUnit), length.convert(md, depthUnit, lengthUnit));
        }
    }
}
