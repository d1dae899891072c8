package com.melsatix.rep.calculation1.matlab;

// Recall:
//   CO[i,j] transform  "i"-index coord-sys --> "j"-index coord-sys
//   MX[i,j] is MatriX  defined in "i"-index system, and given in terms of "j"-sys
//
//  SIG_GLOBAL... = Tsig SIG_MATERIAL.Tsig'
//
//  Note sign (n,t,s)
public class Rotation_Material2Global {

    public double[][] Bzx ;
    public double[][] Tsig ;


    /**
     * Expects bedding[0] as azimuth and bedding[1] as dip, both in radians.
     */
    public void Rotation_Material2Global_Calc( double bedding[] ){
        double an = bedding[0] ;   // Azimuth angle (radians)  (i.e. right-handed)
        double bn = bedding[1] ;   // "Dip"         angle (radians)  (i.e. right-handed)
        double[] value1 = CosSin.CosSin( an ) ;
        double ca = value1[0] ;
        double sa = value1[1] ;

        double[] value2 = CosSin.CosSin( bn ) ;
        double cb = value2[0] ;
        double sb = value2[1] ;

        // Differs from Azx in the signs of the third column and the third-row sin terms, so the
        // two rotations cannot be swapped.
        double[][] tBzx = {
                {ca, -sa, 0},
                {cb*sa,  cb*ca, -sb},
                {sb*sa,  sb*ca, cb}
        } ;
        Bzx = tBzx ;

        // 6x6 transformation matrix for vectors [xx, yy, zz, yz, xz, xy]
        Tsig = new double[][]{
                { tBzx[0][0]*tBzx[0][0], tBzx[0][1]*tBzx[0][1], tBzx[0][2]*tBzx[0][2], 2.*tBzx[0][1]*tBzx[0][2],2*tBzx[0][0]*tBzx[0][2],2.*tBzx[0][0]*tBzx[0][1]},
                { tBzx[1][0]*tBzx[1][0], tBzx[1][1]*tBzx[1][1], tBzx[1][2]*tBzx[1][2], 2.*tBzx[1][1]*tBzx[1][2],2*tBzx[1][0]*tBzx[1][2],2.*tBzx[1][0]*tBzx[1][1]},
                { tBzx[2][0]*tBzx[2][0], tBzx[2][1]*tBzx[2][1], tBzx[2][2]*tBzx[2][2], 2.*tBzx[2][1]*tBzx[2][2],2*tBzx[2][0]*tBzx[2][2],2.*tBzx[2][0]*tBzx[2][1]},
                { tBzx[2][0]*tBzx[1][0], tBzx[2][1]*tBzx[1][1], tBzx[2][2]*tBzx[1][2], tBzx[2][1]*tBzx[1][2]+tBzx[1][1]*tBzx[2][2], tBzx[2][0]*tBzx[1][2]+tBzx[1][0]*tBzx[2][2], tBzx[2][0]*tBzx[1][1]+tBzx[1][0]*tBzx[2][1] },
                { tBzx[0][0]*tBzx[2][0], tBzx[0][1]*tBzx[2][1], tBzx[0][2]*tBzx[2][2], tBzx[2][1]*tBzx[0][2]+tBzx[0][1]*tBzx[2][2], tBzx[2][0]*tBzx[0][2]+tBzx[0][0]*tBzx[2][2], tBzx[2][0]*tBzx[0][1]+tBzx[0][0]*tBzx[2][1] },
                { tBzx[0][0]*tBzx[1][0], tBzx[0][1]*tBzx[1][1], tBzx[0][2]*tBzx[1][2], tBzx[1][1]*tBzx[0][2]+tBzx[0][1]*tBzx[1][2], tBzx[1][0]*tBzx[0][2]+tBzx[0][0]*tBzx[1][2], tBzx[1][0]*tBzx[0][1]+tBzx[0][0]*tBzx[1][1] }
        } ;

        // Bzx and Tsig are replaced on each call and returned by reference.
        return ;
    }



    public double[][]  getBzx ( ) {
        return Bzx;
    }

    public double[][]  getTsig ( ) {
        return Tsig;
    }

}
