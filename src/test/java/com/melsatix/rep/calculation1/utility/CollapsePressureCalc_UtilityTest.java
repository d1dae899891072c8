/*
 * Checks how the collapse-pressure calculation uses the allowed breakout widths set for vertical
 * and horizontal wells, and how it handles an invalid Poisson ratio. Each call builds a new
 * utility, and setRepCalculationUtility must run before computeCollapsePressureForDepth. That
 * method returns an array whose first element is the collapse pressure.
 */
package com.melsatix.rep.calculation1.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;

import org.junit.Test;

public class CollapsePressureCalc_UtilityTest {

    /**
     * The well azimuth of 45 sits 45° off the SHmax azimuth of 90; depths 2600 and 2500 are passed
     * with the two trailing arguments left null.
     */
    private static double collapsePressure(float vertical, float horizontal, double inclination) {
        double[] in = new double[17];
        in[BreakoutCalculationAttributes.SV] = 60;
        in[BreakoutCalculationAttributes.SHMAX] = 55;
        in[BreakoutCalculationAttributes.SHMIN] = 45;
        in[BreakoutCalculationAttributes.AZM] = 90;
        in[BreakoutCalculationAttributes.PP] = 26;
        in[BreakoutCalculationAttributes.MUD_WT] = 30;
        in[BreakoutCalculationAttributes.UCS] = 25;
        in[BreakoutCalculationAttributes.FRICTION_ANGLE] = 30;
        in[BreakoutCalculationAttributes.AZM_T] = 45;
        in[BreakoutCalculationAttributes.INC_T] = inclination;
        in[BreakoutCalculationAttributes.POISSION_RATIO] = 0.25;
        in[BreakoutCalculationAttributes.BIOT_COEFF] = 1;
        in[BreakoutCalculationAttributes.TENSILE_STRENGTH] = 2;
        CollapsePressureCalc_Utility utility = new CollapsePressureCalc_Utility();
        utility.setRepCalculationUtility();
        utility.setVerBreakoutAllow(vertical);
        utility.setHorBreakoutAllow(horizontal);
        return utility.computeCollapsePressureForDepth(2600, 2500, in, true, null, null)[0];
    }

    @Test
    public void allowedBreakoutRunsLinearlyFromVerticalToHorizontal() {
        // At 45 degrees the allowance is midway: 90 and 30 allow 60, as 60 and 60 do.
        double midway = collapsePressure(90, 30, 45);
        // The allowance interpolates on inclination: 90 + (30 − 90) × 45 / 90 = 60, the same as
        // setting both allowances to 60.
        assertEquals(collapsePressure(60, 60, 45), midway, 1e-9);
        // The result must be positive and below the overburden of 60.
        assertTrue(midway > 0 && midway < 60);
        // A vertical well takes the vertical allowance alone; a smaller allowance needs more mud.
        assertEquals(collapsePressure(90, 10, 0), collapsePressure(90, 80, 0), 1e-9);
        // A 30° allowance is narrower than 60°, so more mud pressure is needed to hold the width
        // down.
        assertTrue(collapsePressure(30, 30, 45) > midway);
    }

    @Test
    public void invalidPoissonRatioGivesNoCollapsePressure() {
        CollapsePressureCalc_Utility utility = new CollapsePressureCalc_Utility();
        utility.setRepCalculationUtility();
        // Every other slot is 0; a Poisson ratio of −0.1 yields NaN rather than an exception.
        double[] in = new double[17];
        in[BreakoutCalculationAttributes.POISSION_RATIO] = -0.1;
        assertTrue(Double.isNaN(utility.computeCollapsePressureForDepth(2600, 2500, in, true, null, null)[0]));
    }
}
