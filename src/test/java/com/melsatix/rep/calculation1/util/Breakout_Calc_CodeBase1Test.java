/*
 * Checks two borehole-wall stress calculators, Breakout_Calc_CodeBase1 and
 * Breakout_Calc_CodeBase2, against each other and against closed-form Kirsch values for a vertical
 * well. Each test fills a 17-slot input array indexed by BreakoutCalculationAttributes constants,
 * and any slot it does not set stays 0. Breakout_Calc_CodeBase1 needs setInputs,
 * getModifiedStressRegime, initMatrices and computeAxisrotation before compute_Radial_Stresses.
 * Breakout_Calc_CodeBase2 needs only setInputs and initializeStressTensor. After each
 * compute_Radial_Stresses call for an angle around the hole, getSigmas gives the stresses at that
 * angle.
 */
package com.melsatix.rep.calculation1.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class Breakout_Calc_CodeBase1Test {

    /**
     * The stress field is fixed; only the well's azimuth and inclination vary. With Biot 0.9 and
     * pore pressure 20, 18 comes off each stress: SHmax 45 becomes 27, Shmin 35 becomes 17, and
     * the wall load is 24 − 18 = 6.
     */
    private static double[] inputs(double inclination, double wellAzimuth) {
        double[] in = new double[17];
        in[BreakoutCalculationAttributes.SV] = 50;
        in[BreakoutCalculationAttributes.SHMAX] = 45;
        in[BreakoutCalculationAttributes.SHMIN] = 35;
        in[BreakoutCalculationAttributes.AZM] = 60;
        in[BreakoutCalculationAttributes.PP] = 20;
        in[BreakoutCalculationAttributes.MUD_WT] = 24;
        in[BreakoutCalculationAttributes.AZM_T] = wellAzimuth;
        in[BreakoutCalculationAttributes.INC_T] = inclination;
        in[BreakoutCalculationAttributes.POISSION_RATIO] = 0.25;
        in[BreakoutCalculationAttributes.BIOT_COEFF] = 0.9;
        return in;
    }

    /**
     * getModifiedStressRegime is called only for its effect, turning total stresses into effective
     * ones; the last test shows results differ without it.
     */
    private static Breakout_Calc_CodeBase1 original(double[] in) {
        Breakout_Calc_CodeBase1 calc = new Breakout_Calc_CodeBase1();
        calc.setInputs(in);
        calc.getModifiedStressRegime();
        calc.initMatrices();
        calc.computeAxisrotation();
        return calc;
    }

    private static Breakout_Calc_CodeBase2 patched(double[] in) {
        Breakout_Calc_CodeBase2 calc = new Breakout_Calc_CodeBase2();
        calc.setInputs(in);
        calc.initializeStressTensor();
        return calc;
    }

    @Test
    public void originalAndPatchedFormsAgreeWithLevelStressAxes() {
        // One vertical well and one inclined 40° at azimuth 120, which is 60° off the SHmax
        // azimuth, so the stress rotation is exercised.
        for (double[] in : new double[][]{inputs(0, 0), inputs(40, 120)}) {
            Breakout_Calc_CodeBase1 original = original(in);
            Breakout_Calc_CodeBase2 patched = patched(in);
            // Twenty-four angles from 0° to 345°; all seven stress components must agree to 1e-9
            // at each angle.
            for (int degrees = 0; degrees < 360; degrees += 15) {
                original.compute_Radial_Stresses(Math.toRadians(degrees));
                patched.compute_Radial_Stresses(Math.toRadians(degrees));
                Breakout_Calc_CodeBase1.Sigma a = original.getSigmas();
                Breakout_Calc_CodeBase2.Sigma b = patched.getSigmas();
                assertEquals(b.rr, a.rr, 1e-9);
                assertEquals(b.tt, a.tt, 1e-9);
                assertEquals(b.zz, a.zz, 1e-9);
                assertEquals(b.tz, a.tz, 1e-9);
                assertEquals(b.s1, a.s1, 1e-9);
                assertEquals(b.s2, a.s2, 1e-9);
                assertEquals(b.s3, a.s3, 1e-9);
            }
        }
    }

    @Test
    public void verticalWallStressesFollowKirsch() {
        // The well azimuth equals the SHmax azimuth of 60, so the angle is measured from SHmax's
        // direction.
        Breakout_Calc_CodeBase1 calc = original(inputs(0, 60));
        // Effective SHmax 27 and Shmin 17; the hoop stress peaks across SHmax at 3*27 - 17 - 6.
        calc.compute_Radial_Stresses(Math.toRadians(90));
        assertEquals(3 * 27 - 17 - 6, calc.getSigmas().tt, 1e-9);
        // The radial stress at the wall is just the effective mud load of 6.
        assertEquals(6, calc.getSigmas().rr, 1e-9);
        calc.compute_Radial_Stresses(0);
        // At 0° the hoop stress is the minimum, 3 × 17 − 27 − 6 = 18.
        assertEquals(3 * 17 - 27 - 6, calc.getSigmas().tt, 1e-9);
    }

    @Test
    public void withoutTheModifiedRegimeTotalStressesAreRotated() {
        double[] in = inputs(0, 60);
        Breakout_Calc_CodeBase1 total = new Breakout_Calc_CodeBase1();
        total.setInputs(in);
        // getModifiedStressRegime is skipped here, so total stresses are rotated.
        total.initMatrices();
        total.computeAxisrotation();
        total.compute_Radial_Stresses(0);
        Breakout_Calc_CodeBase1 effective = original(in);
        effective.compute_Radial_Stresses(0);
        // With a delta of 1, this passes only when the two hoop stresses differ by more than 1.
        assertNotEquals(effective.getSigmas().tt, total.getSigmas().tt, 1);
    }
}
