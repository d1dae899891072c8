/*
 * Feeds one depth's inputs, indexed by BreakoutCalculationAttributes constants, to
 * calculateForPolarPlot and checks the grid it returns and the three collections the utility fills
 * through its setters. The grid has 73 azimuth rows (0 to 360 in 5 degree steps) and 19
 * inclination columns (0 to 90), 1387 cells in all. The value list and the gradient list must be
 * equal, and the azi_inc series must carry one point per cell.
 */
package com.melsatix.rep.calculation1.polar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.xy.XYSeries;
import org.junit.Test;

public class PB_REP_Calculation_PolarPlot_UtilityTest {

    @Test
    public void gridCoversAzimuthAndInclinationEveryFiveDegrees() {
        // Slots not assigned below stay at 0.
        double[] in = new double[17];
        in[BreakoutCalculationAttributes.SV] = 57.5;
        in[BreakoutCalculationAttributes.SHMAX] = 49.1;
        in[BreakoutCalculationAttributes.SHMIN] = 40.3;
        in[BreakoutCalculationAttributes.AZM] = 90;
        in[BreakoutCalculationAttributes.PP] = 26.3;
        in[BreakoutCalculationAttributes.MUD_WT] = 29.5;
        in[BreakoutCalculationAttributes.UCS] = 20.7;
        in[BreakoutCalculationAttributes.FRICTION_ANGLE] = 31.6;
        in[BreakoutCalculationAttributes.POISSION_RATIO] = 0.28;
        in[BreakoutCalculationAttributes.BIOT_COEFF] = 1;
        in[BreakoutCalculationAttributes.TENSILE_STRENGTH] = 1.7;
        PB_REP_Calculation_PolarPlot_Utility utility = new PB_REP_Calculation_PolarPlot_Utility();
        XYSeries aziInc = new XYSeries("azi_inc");
        List<Double> bcList = new ArrayList<>();
        ArrayList<Double> gradient = new ArrayList<>();
        // The series and lists are handed over before the calculation, which fills them in place,
        // so they must be set first.
        utility.setAzi_inc_Series(aziInc);
        utility.setBcList(bcList);
        utility.setGradientMWList(gradient);

        double[][] grid = utility.calculateForPolarPlot(in);

        assertEquals(73, grid.length);
        assertEquals(19, grid[0].length);
        assertEquals(73 * 19, bcList.size());
        assertEquals(bcList, gradient);
        assertEquals(73 * 19, aziInc.getItemCount());
        // Row 18 is azimuth 90, column 6 inclination 30; the lists run inclination fastest.
        assertEquals(grid[18][6], bcList.get(18 * 19 + 6), 0);
        for (double value : bcList) {
            // Every collapse value must lie between zero and the overburden Sv, here 57.5.
            assertTrue(value > 0 && value < in[BreakoutCalculationAttributes.SV]);
        }
    }
}
