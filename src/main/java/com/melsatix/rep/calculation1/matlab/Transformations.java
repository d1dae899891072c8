/*
 * Two static 3x3 helpers built on Commons Math matrices. One turns the principal stresses Sh, SH
 * and Sv into a full stress tensor by rotating about the vertical axis by az. The other composes a
 * rotation by az about z with a rotation by bz about x into a change of basis.
 */
package com.melsatix.rep.calculation1.matlab;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

public class Transformations {

    /**
     * Returns the diagonal stress tensor {Sh, SH, Sv} rotated by the azimuth az
     * into the Global RF (Rz' * Sigma * Rz)
     */
    public static double[][] ChangeOfBasisToGlobal(double Sh, double SH, double Sv, double az) {
        double sine = Math.sin(az);
        double cosine = Math.cos(az);
        double[][] Rz = {
                {cosine,    -sine, 0.0},
                {sine,     cosine, 0.0},
                {0.0,     0.0, 1.0}
        };

        double[][] Sigma = {
                {Sh,    0.0, 0.0},
                {0.0,     SH, 0.0},
                {0.0,     0.0, Sv}
        };

        RealMatrix RZ = new Array2DRowRealMatrix(Rz);
        RealMatrix RZt = RZ.transpose();

        RealMatrix SIGMA = new Array2DRowRealMatrix(Sigma);

        // For az = π/2 the product swaps the horizontal entries, giving diag(SH, Sh, Sv); Sv never
        // changes because Rz leaves z fixed.
        RealMatrix SIGMA1 = RZt.multiply(SIGMA);

        RealMatrix SIGMA2 = SIGMA1.multiply(RZ);

        double[][] Sigma_G = SIGMA2.getData();

        return Sigma_G;
    }

    /**
     * Returns the change of basis matrix from the Global RF to the Well RF
     */
    public static double[][] ChangeOfBasisToWell(double az, double bz) {
        double sine = Math.sin(az);
        double cosine = Math.cos(az);
        double[][] Rz = {
                {cosine,    -sine, 0.0},
                {sine,     cosine, 0.0},
                {0.0,     0.0, 1.0}
        };

        sine = Math.sin(bz);
        cosine = Math.cos(bz);
        double[][] Rx = {
                {1.0,     0.0, 0.0},
                {0.0,     cosine, sine},
                {0.0,     -sine, cosine}
        };
        
        RealMatrix RZ = new Array2DRowRealMatrix(Rz);
        RealMatrix RX = new Array2DRowRealMatrix(Rx);

        // The z rotation is applied first, then x; reversing the product gives a different matrix
        // in general.
        RealMatrix Azx = RX.multiply(RZ);
        
        double[][] matAzx = Azx.getData();
        
        return matAzx;
    }
}
