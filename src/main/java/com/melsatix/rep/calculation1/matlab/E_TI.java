package com.melsatix.rep.calculation1.matlab;

/**
 * Compliance matrix of a transversely isotropic rock in its bedding frame, with z normal to the
 * bedding and the vector order [xx, yy, zz, yz, xz, xy] of Rotation_Material2Global.
 * Es and vst are the Young's modulus and Poisson's ratio in the bedding plane, En the modulus
 * normal to it, vns the Poisson's ratio of in-plane strain under normal stress and Gns the shear
 * modulus of the planes normal to the bedding.
 */
public class E_TI {

    public static double[][] E_TI_Method(double Es, double En, double vst, double vns, double Gns) {
        final double[][] a = new double[6][6];
        a[0][0] = 1 / Es;
        a[1][1] = 1 / Es;
        a[2][2] = 1 / En;
        a[0][1] = -vst / Es;
        // The matrix is symmetric, so each off-diagonal term is mirrored.
        a[1][0] = a[0][1];
        a[0][2] = -vns / En;
        a[2][0] = a[0][2];
        a[1][2] = -vns / En;
        a[2][1] = a[1][2];
        a[3][3] = 1 / Gns;
        a[4][4] = 1 / Gns;
        // In-plane shear compliance is 1/G with G = Es / (2(1 + vst)), because the bedding plane
        // is isotropic.
        a[5][5] = 2 * (1 + vst) / Es;
        return a;
    }
}
