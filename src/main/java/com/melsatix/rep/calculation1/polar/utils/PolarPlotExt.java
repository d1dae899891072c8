package com.melsatix.rep.calculation1.polar.utils;

import org.jfree.chart.plot.PolarPlot;

/**
 * The polar plot of the module's charts; callers override its legend items.
 */
public class PolarPlotExt extends PolarPlot {

    public PolarPlotExt() {
        // Starts with no dataset, axis or renderer, as PolarPlot's no-argument constructor does.
        super();
    }
}
