package com.melsatix.rep.calculation1.matlab;

public class StressPlane {
    private double tau_plane ;
    private double sig_plane ;

    /**
     * Takes angles in radians and a full symmetric 3x3 sig; only the upper triangle is read.
     */
    public void StressPlane_Calc( double[] bedding, double[] well_axis, double[][] sig ) {
        // bedding: azimuth and dip bedding
        // well_axis: azimuth and dip well direction (global coords)
        // sig: stress tensor (global coords)

        //     sig_plane = normal stress on the bedding plane
        //     tau_plane = sqrt(tau_t^2 + tau_s^2), resultant shear stress on the bedding plane

        double[] aux1 = Material2Well_angle.Material2Well_angle_Calc(bedding, well_axis);
        double   alpha = aux1[0] ;
        double    beta = aux1[1] ;
        // The relative angles replace the raw bedding angles, so the rotation is done in the well
        // frame.
        double[] bedd1 = {alpha, beta} ;

        Rotation_Material2Global material2global  = new Rotation_Material2Global( ) ;
        material2global.Rotation_Material2Global_Calc( bedd1 );
        double[][] Tsig1 =  material2global.getTsig( ) ;

        // Voigt order [xx, yy, zz, yz, xz, xy] must match the column order of Tsig.
        double  vsig[]  = { sig[0][0], sig[1][1], sig[2][2], sig[1][2], sig[0][2], sig[0][1] } ;
        double[] vsig_stn = MatrixVector.multiplyMatrixV( Tsig1, vsig );
        // After rotation, index 2 is the normal stress on the plane and 3 and 4 are its two shear
        // components.
        double    sig_n   = vsig_stn[2] ;
        double    tau_t   = vsig_stn[3] ;
        double    tau_s   = vsig_stn[4] ;

        sig_plane = sig_n ;
        // Shear magnitude is never negative, e.g. tau_t = 3 and tau_s = 4 give 5.
        tau_plane = Math.sqrt( tau_t * tau_t + tau_s*  tau_s );
    }

    public double getTau_plane( ) {
        return tau_plane;
    }

    public double getSig_plane( ) {
        return sig_plane;
    }
}
