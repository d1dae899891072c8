/*
 * Checks the 6x6 compliance matrix that E_TI_Method builds from the constants Es, En, vst, vns and
 * Gns. One case is an isotropic rock, where the matrix must reduce to the usual isotropic
 * compliance, and the other has a separate modulus normal to the bedding.
 */
package com.melsatix.rep.calculation1.matlab;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class E_TITest {

    @Test
    public void isotropicRockGivesTheIsotropicCompliance() {
        double e = 20000;
        double nu = 0.25;
        // With G = E/(2(1+nu)) = 8000, each of the three shear terms is 1/G = 2(1+nu)/E = 1.25e-4.
        double[][] a = E_TI.E_TI_Method(e, e, nu, nu, e / (2 * (1 + nu)));
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? 1 / e : -nu / e, a[i][j], 1e-15);
            }
            assertEquals(2 * (1 + nu) / e, a[i + 3][i + 3], 1e-15);
        }
        assertEquals(0, a[0][3], 0);
        assertEquals(0, a[3][4], 0);
    }

    @Test
    public void beddingNormalTakesTheNormalModulus() {
        double[][] a = E_TI.E_TI_Method(30000, 10000, 0.2, 0.3, 4000);
        assertEquals(1 / 10000.0, a[2][2], 1e-15);
        assertEquals(-0.3 / 10000.0, a[0][2], 1e-15);
        assertEquals(a[0][2], a[2][1], 0);
        assertEquals(1 / 4000.0, a[3][3], 1e-15);
        // a[5][5] is 2(1+vst)/Es = 2.4/30000 = 8e-5, the shear term within the bedding.
        assertEquals(2 * 1.2 / 30000, a[5][5], 1e-15);
    }
}
