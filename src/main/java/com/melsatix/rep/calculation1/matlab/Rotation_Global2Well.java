/*
 * Builds a 3x3 rotation Azx from a well's two axis angles, and a 6x6 matrix Teps that applies the
 * same rotation to tensors stored as vectors ordered [xx, yy, zz, yz, xz, xy].
 * Rotation_Global2Well_Calc must run first: until it does, both fields and both getters hold null,
 * and each later call replaces them.
 */
package com.melsatix.rep.calculation1.matlab;

// Rotation from global coordinates to well coordinates:
//   Azx  = 3x3 rotation matrix
//   Teps = 6x6 transformation matrix for vectors [xx, yy, zz, yz, xz, xy]

public class Rotation_Global2Well {

    public double[][] Azx ;
    /**
     * The last three rows of Teps are the yz, xz and xy rows, built from Azx rows 2 and 3, 1 and
     * 3, and 1 and 2; the factor 2 is on their three normal-component columns.
     */
    public double[][] Teps ;


    public void Rotation_Global2Well_Calc( double well_axis[] ){
        double az = well_axis[0] ;   // Azimuth angle (radians)  (i.e. right-handed)
        double bz = well_axis[1] ;   // "Nadir angle (radians)"  (i.e. right-handed)
        double[] value1 = CosSin.CosSin( az ) ;
        double ca = value1[0] ;
        double sa = value1[1] ;

        double[] value2 = CosSin.CosSin( bz ) ;
        double cb = value2[0] ;
        double sb = value2[1] ;

        // When ca = cb = 1 and sa = sb = 0, Azx is the identity and Teps reduces to the 6x6
        // identity.
        double  a11 =  ca ;
        double  a12 = -sa ;
        double  a13 =  0.0 ;
        double  a21 =  cb * sa ;
        double  a22 =  cb * ca ;
        double  a23 =  sb ;
        double  a31 = -sb * sa ;
        double  a32 = -sb * ca ;
        double  a33 =  cb ;

        Azx = new double[][] {
                {a11, a12, a13 },
                {a21, a22, a23 },
                {a31, a32, a33 }
        } ;

        Teps = new double[][]{
                { a11 * a11, a12 * a12, a13 * a13, a12 * a13, a11 * a13, a11 * a12 },
                { a21 * a21, a22 * a22, a23 * a23, a22 * a23, a21 * a23, a21 * a22 },
                { a31 * a31, a32 * a32, a33 * a33, a32 * a33, a31 * a33, a31 * a32 },
                { 2 * a31 * a21, 2 * a32 * a22, 2 * a33 * a23, a32 * a23 + a22 * a33, a31 * a23 + a21 * a33, a31 * a22 + a21 * a32 },
                { 2 * a11 * a31, 2 * a12 * a32, 2 * a13 * a33, a32 * a13 + a12 * a33, a31 * a13 + a11 * a33, a31 * a12 + a11 * a32 },
                { 2 * a11 * a21, 2 * a12 * a22, 2 * a13 * a23, a22 * a13 + a12 * a23, a21 * a13 + a11 * a23, a21 * a12 + a11 * a22 }
        };

        return ;
    }


    public double[][]  getAzx ( ) {
        return Azx;
    }

    public double[][]  getTeps ( ) {
        return Teps;
    }

}
