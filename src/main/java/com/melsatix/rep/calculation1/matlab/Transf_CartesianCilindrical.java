package com.melsatix.rep.calculation1.matlab;

public class Transf_CartesianCilindrical {

    /**
     * Takes theta in radians; the output is another symmetric 3x3 tensor.
     */
    public static double[][] Transf_CartesianCilindrical_Calc( double theta_rad, double[][] Txyz ) {
    // Transform comp of 3x3 symm tensor 'T' from Cartesian xyz system to
    //     cilindrical rqz/r system, where r axis is at 'theta' angle. Ex: stresses, z=vertical
    //   Txyz = [s_x, s_y, s_z, s_xy, s_yz, s_zx] or [eps_x, eps_y, eps_z, gam_xy, gam_yz, gam_zx]
    //   position in vector depends on transf matrix

        double[] v = MatrixVector.Tensor2Vector( Txyz );

        double[] data1 = CosSin.CosSin( theta_rad );
        double  c  = data1[0] ;
        double   s  = data1[1] ;

        // The double angle is used for the in-plane shear: sin(2θ) = 2 s c, e.g. θ = 45° gives s2
        // = 1 and c2 = 0.
        double[] data2 = CosSin.CosSin( 2 * theta_rad );
        double  c2 = data2[0] ;
        double   s2 = data2[1] ;

        double cc = c * c ;
        double ss = s * s ;


        //  T*v_xyz --> v_rqz  where Tsig is either stress/strain (internal =)
        //  if using it for strains use type 2...
        double[][] T   = {
                { cc, ss, 0, +s2, 0, 0 },
                { ss, cc, 0, -s2, 0, 0 },
                {  0,  0, 1,  0, 0, 0 },
                { -s2/2, s2/2, 0, c2, 0, 0},
                { 0,   0, 0,  0, c, -s},
                { 0,   0, 0,  0, s, c}
        };

        // At θ = 0, T is the identity, so Trqz equals Txyz.
        double[] v1 = MatrixVector.multiplyMatrixV( T, v);

        // Convert  stress vector into tensor
        double[][] Trqz = MatrixVector.Vector2Tensor( v1 );
        return   Trqz;
    }


    /**
     * This is the inverse of the method above; it flips the signs of the s and s2 terms. Applying
     * one after the other at the same theta gives back the input.
     */
    public     static double[][] Transf_CilindricalCartesian_Calc( double theta_rad, double[][] Trqz ) {
    // Transform comp of 3x3 symm tensor 'T' from cilindrical rqz/r system, where r axis is
    // at 'theta' angle, to Cartesian xyzsystem.
    //   Trqz = [s_rr, s_qq, s_zz, s_rq, s_qz, s_zr] or [eps_rr, eps_qq, eps_zz, gam_rq, gam_qz, gam_zr]

        double[] v = MatrixVector.Tensor2Vector( Trqz );

        double[] data1 = CosSin.CosSin( theta_rad );
        double  c  = data1[0] ;
        double   s  = data1[1] ;

        double[] data2 = CosSin.CosSin( 2 * theta_rad );
        double  c2 = data2[0] ;
        double   s2 = data2[1] ;

        double cc = c * c ;
        double ss = s * s ;


        //  T*v_rqz --> v_xyz  where Tsig is either stress/strain (internal =)
        //  if using it for strains use type 2...
        double[][] T   = {
                { cc, ss, 0,  -s2, 0, 0 },
                { ss, cc, 0, + s2, 0, 0 },
                {  0,  0, 1,  0, 0, 0 },
                {  s2/2, -s2/2, 0, c2, 0, 0},
                { 0,     0, 0,  0,  c, s},
                { 0,     0, 0,  0,  -s, c}
        };

        double[] v1 = MatrixVector.multiplyMatrixV( T, v);

        // Convert  stress vector into tensor
        double[][] Txyz = MatrixVector.Vector2Tensor( v1 );
        return   Txyz;
    }

}
