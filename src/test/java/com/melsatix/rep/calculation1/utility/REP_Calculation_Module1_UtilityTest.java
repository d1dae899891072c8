/*
 * Checks that breakoutCalculateForDepth returns the breakout width as half the number of wall
 * angles that fail in shear. It also checks that the method fills the PB_PlotDataProvider it was
 * given with 360 samples, one per degree. The two runs differ only in UCS.
 */
package com.melsatix.rep.calculation1.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;

import org.junit.Test;

public class REP_Calculation_Module1_UtilityTest {

    private static double[] inputs(double ucs) {
        double[] in = new double[17];
        in[BreakoutCalculationAttributes.SV] = 58;
        in[BreakoutCalculationAttributes.SHMAX] = 50;
        in[BreakoutCalculationAttributes.SHMIN] = 41;
        in[BreakoutCalculationAttributes.AZM] = 90;
        in[BreakoutCalculationAttributes.PP] = 27;
        in[BreakoutCalculationAttributes.MUD_WT] = 30;
        in[BreakoutCalculationAttributes.UCS] = ucs;
        in[BreakoutCalculationAttributes.FRICTION_ANGLE] = 30;
        in[BreakoutCalculationAttributes.AZM_T] = 45;
        in[BreakoutCalculationAttributes.INC_T] = 25;
        in[BreakoutCalculationAttributes.POISSION_RATIO] = 0.25;
        in[BreakoutCalculationAttributes.BIOT_COEFF] = 1;
        in[BreakoutCalculationAttributes.TENSILE_STRENGTH] = 2;
        return in;
    }

    @Test
    public void breakoutWidthIsHalfTheShearFailedAngles() {
        PB_PlotDataProvider plots = new PB_PlotDataProvider();
        REP_Calculation_Module1_Utility utility = new REP_Calculation_Module1_Utility();
        utility.setPlotDataProvider(plots);
        // With UCS 80 no angle fails, so the width is 0, yet all 360 shear samples are still
        // written.
        assertEquals(0, utility.breakoutCalculateForDepth(2600, 2500, inputs(80), 1), 0);
        assertEquals(360, plots.getShearFailureSeries().getItemCount());

        utility.setPlotDataProvider(plots);
        double width = utility.breakoutCalculateForDepth(2600, 2500, inputs(20), 1);
        int shear = 0;
        // The Y value of each sample is cast to int and summed, so the sum counts the angles
        // marked failed.
        for (float failed : plots.getShearFailureSeries().getYArray()) {
            shear += (int) failed;
        }
        assertTrue(width > 0 && width < 180);
        // For example, 120 failed angles give a width of 60°.
        assertEquals(shear / 2.0, width, 0);
        assertEquals(360, plots.getS1().getItemCount());
    }
}
