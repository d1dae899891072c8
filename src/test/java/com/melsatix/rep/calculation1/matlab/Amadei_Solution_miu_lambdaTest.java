package com.melsatix.rep.calculation1.matlab;

import static org.junit.Assert.assertEquals;

import org.apache.commons.math3.complex.Complex;
import org.junit.Test;

public class Amadei_Solution_miu_lambdaTest {

    /**
     * Builds a transversely isotropic compliance with E_TI and rotates it by the bedding angles,
     * the fixed pair {0, π/2} and an identity frame. The three roots miu are then solved from the
     * result.
     */
    private static Complex[] miu(double Es, double En, double vst, double vns, double Gns, double[] bedding) {
        Transf_Matrix transf = new Transf_Matrix();
        transf.Transf_Matrix(bedding, new double[] {0, Math.PI / 2}, new double[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}},
                E_TI.E_TI_Method(Es, En, vst, vns, Gns));
        Amadei_Solution_miu_lambda solution = new Amadei_Solution_miu_lambda();
        solution.Amadei_Solution_miu_lamda_Calc(transf.getS());
        return solution.getMiu();
    }

    @Test
    public void rootsAreSolvedForTheRockGiven() {
        // An isotropic rock has the triple root i.
        for (Complex root : miu(20000, 20000, 0.25, 0.25, 8000, new double[] {0, 0})) {
            assertEquals(0, root.getReal(), 1e-3);
            assertEquals(1, root.getImaginary(), 1e-3);
        }
        // Bedding parallel to this well's axis leaves the anti-plane root i*sqrt(Gs/Gns), with Gs
        // the shear modulus in the bedding, apart from the in-plane ones; it is the third.
        Complex[] miu = miu(31170, 15420, 0.079, 0.32, 7050, new double[] {0, 0});
        assertEquals(0, miu[2].getReal(), 1e-9);
        // Gs = 31170 / (2 · 1.079) ≈ 14444, and Gs/Gns ≈ 2.049, so the expected root is about
        // i·1.431.
        assertEquals(Math.sqrt(31170 / (2 * (1 + 0.079)) / 7050), miu[2].getImaginary(), 1e-6);
    }
}
