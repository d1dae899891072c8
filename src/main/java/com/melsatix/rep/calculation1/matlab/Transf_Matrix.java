package com.melsatix.rep.calculation1.matlab;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

public class Transf_Matrix {
    private double[][] S ;
    private double[][] sig0 ;

    /**
     * Despite its name this is a void method, not a constructor; S and sig0 stay null until it is
     * called. Angles are in radians.
     */
    public void Transf_Matrix( double[] bedding, double[] well_axis, double[][] SIGMA_G, double[][] E_local ) {
//     [local]
//     [ZXY] = [bfsig]T[ZX'Y']*[bfsig]
//     [local] = [BFSIG]*[ZXY]*[BFSIG]'
//     [global] = [local]'
// Convert local ESM/ISM behaviour to global coords

        // ==== 1. Transf bedding/local anisotropy to global coord system
        //      [ZX,Y,ZX']   <-- [bfsig]--[local]--[global]  <-- [ZX,YZX'] local
        //     [global] = [BFSIG]*[local]*[BFSIG]'
        Rotation_Material2Global rotation_Material2Global = new Rotation_Material2Global();
        rotation_Material2Global.Rotation_Material2Global_Calc( bedding ) ;
        double[][] Tsig = rotation_Material2Global.getTsig() ;

        double [][] mat_Tsig = Tsig ;
        RealMatrix Tsig_Matrix = new Array2DRowRealMatrix(mat_Tsig);
        RealMatrix Tsig_T = Tsig_Matrix.transpose() ;

        RealMatrix E_local_Matrix  = new Array2DRowRealMatrix(E_local );

        // The order is Tsig' * E_local * Tsig; reversing the factors gives a different matrix,
        // because Tsig is not orthogonal.
        RealMatrix multiple = Tsig_T.multiply(E_local_Matrix);
        multiple = multiple.multiply(Tsig_Matrix);

        double[][] S_global = multiple.getData();

        // ==== 2. Transf global anisotropy to well coord system
        // Stress tensor and Anisotropic tensor: same trf
        //      [XYZ] <--[AZX]--[local]--[AZX']--- [XYZ] Local (globals)
        Rotation_Global2Well rotation_global2_well  = new Rotation_Global2Well( );
        rotation_global2_well.Rotation_Global2Well_Calc( well_axis );
        double[][] Azx = rotation_global2_well.getAzx( ) ;
        double[][] Teps = rotation_global2_well.getTeps( ) ;

        //    S = Teps * (S_global) * Teps'   % Well Coord

        double [][] mat_Teps = Teps ;
        RealMatrix Teps_Matrix = new Array2DRowRealMatrix(mat_Teps);
        RealMatrix S_global_Matrix = new Array2DRowRealMatrix(S_global);
        RealMatrix Teps_T = Teps_Matrix.transpose() ;
        multiple = Teps_Matrix.multiply(S_global_Matrix);
        multiple = multiple.multiply(Teps_T);

        S = multiple.getData();

        // ==== 3. Transf in situ stress to well coord system
        //     sig0 = Azx * SIGMA_G * Azx'             % Well Coord
        double [][] mat_Azx = Azx ;
        RealMatrix Azx_Matrix = new Array2DRowRealMatrix(mat_Azx);
        RealMatrix SIGMA_G_Matrix = new Array2DRowRealMatrix(SIGMA_G);
        RealMatrix Azx_T = Azx_Matrix.transpose() ;
        multiple = Azx_Matrix.multiply(SIGMA_G_Matrix);
        multiple = multiple.multiply(Azx_T);

        sig0 = multiple.getData();
    }

    public  double[][]  getS ( ) {
        return S;
    }

    public double[][]  getSig0 ( ) {
        return sig0;
    }

}
