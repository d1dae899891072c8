package com.melsatix.rep.calculation1.matlab;

import org.apache.commons.math3.complex.Complex;

// % Stress in an anisotropic medium with a single heterogeneity, Amadei theory...
// %
// %    sigma_xyz
// %     (includes anisotropic elastic problem [trace(A)=0] and
// %      isotropic elastic problem with q factor [trace(B)!=0]....
// %      the second case includes sigma_0)

// %
// % NOTE:
// %   last row = [e_31 e_23 e_13 e_12 e_32 e_21]  use this as defined by Code Amandei's routine to
// %       calculate stress in anisotropic media
// %   volumetric behaviour tr(B)~=0, lineal elastic behaviour
// %
// %       sigma_1 = k2*epsilon_1 +... + lambda_3*q
// %         ....
// %       sigma_3 = k3*epsilon_3 +... + lambda_3*q
// %           ....
// %       sigma_6 = 2*miu23*gamma23 + 2*miu13*gamma13 + 2*miu12*gamma12
// %
// % sigma0 = [ sgh_x  sgh_y  sgh_z  sgh_xy  sgh_yz  sgh_zx ]
public class Stress_In_Anisotropic_Media {
    /**
     * Static shared state filled by _Amadei_StressCoeff and read right after; concurrent calls can
     * mix coefficients from different inputs.
     */
    static private double[][] sh_coeff;
    static private double[] q_factor;

    // Return a 3x3 symmetric stress tensor
    static public double[][] Stress_In_Anisotropic_Media_Calc(double[][] A, double[][] sgm0, double q, Complex[] miu, Complex[] lambda, Complex[] gamma ) {

        // This must run first, since the two products below read sh_coeff and q_factor.
        _Amadei_StressCoeff(A, miu, lambda, gamma);

        // Input shear order here is [xy, yz, xz], not the [yz, xz, xy] order used by the rotation
        // classes.
        double[] sgm_vector = {sgm0[0][0], sgm0[1][1], sgm0[2][2], sgm0[0][1], sgm0[1][2], sgm0[0][2]};
        double[] _aux_sgmh = MatrixVector.multiplyMatrixV( sh_coeff, sgm_vector);
        // Rebuilds a symmetric tensor from outputs ordered [xx, yy, zz, xy, yz, xz].
        double[][] sgmh = { {_aux_sgmh[0], _aux_sgmh[3], _aux_sgmh[5]},  {_aux_sgmh[3], _aux_sgmh[1], _aux_sgmh[4]},  {_aux_sgmh[5], _aux_sgmh[4], _aux_sgmh[2]}  };
        double[] _aux_sgmq = MatrixVector.multiplyVectorScalar(q_factor, q );
        double[][] sgmq = { {_aux_sgmq[0], _aux_sgmq[3], _aux_sgmq[5]},  {_aux_sgmq[3], _aux_sgmq[1], _aux_sgmq[4]},  {_aux_sgmq[5], _aux_sgmq[4], _aux_sgmq[2]}  };

        double[][] _aux_sgm_xyz = MatrixVector._matrixAdd( sgmh, sgmq) ;
        // The total is sgm0 + sgmh + q*q_factor; the far-field stress is added back unchanged.
        double[][] sgm_xyz = MatrixVector._matrixAdd(sgm0, _aux_sgm_xyz);

        return sgm_xyz;
    }

    // Calculate the coefficients for the stress tensor of an anisotropic media
    static private void _Amadei_StressCoeff(double[][] A, Complex[] miu, Complex[] lambda, Complex[] gamma) {

        //  Assign data to internal variables
        Complex miu1 = miu[0];
        Complex miu2 = miu[1];
        Complex miu3 = miu[2];
        Complex lambda1 = lambda[0];
        Complex lambda2 = lambda[1];
        Complex lambda3 = lambda[2];
        Complex gamma1 = gamma[0];
        Complex gamma2 = gamma[1];
        Complex gamma3 = gamma[2];

        Complex cI = Complex.I;
        Complex c1 = Complex.ONE;

        // Angular parameters
        Complex _b_l2l3 = gamma1.multiply(lambda2.multiply(lambda3).subtract(c1));
        Complex _b_l1l3 = gamma2.multiply(c1.subtract(lambda1.multiply(lambda3)));
        Complex _b_l1l2 = gamma3.multiply(lambda1.subtract(lambda2));

        Complex _c_ml23 = gamma1.multiply(miu2.subtract(miu3.multiply(lambda2.multiply(lambda3))));
        Complex _c_ml13 = gamma2.multiply(lambda1.multiply((lambda3.multiply(miu3))).subtract(miu1));
        Complex _c_ml12 = gamma3.multiply(miu1.multiply(lambda2).subtract(miu2.multiply( lambda1)));

        // d and L mix b and c with the imaginary unit in opposite roles; only their real parts are
        // used below.
        Complex _d_ml23 = _b_l2l3.add( cI.multiply(_c_ml23) );
        Complex _d_ml13 = _b_l1l3.add( cI.multiply(_c_ml13) );
        Complex _d_ml_12 = _b_l1l2.add( cI.multiply(_c_ml12) );

        Complex _L_ml23 = _c_ml23.add( cI.multiply(_b_l2l3) );
        Complex _L_ml13 = _c_ml13.add( cI.multiply(_b_l1l3) );
        Complex _L_ml_12 = _c_ml12.add( cI.multiply(_b_l1l2) );

        Complex _e_m23 = gamma1.multiply(lambda3.multiply(miu3.subtract(miu2)));
        Complex _e_m13 = gamma2.multiply(lambda3.multiply(miu1.subtract(miu3)));
        Complex _e_m12 = gamma3.multiply(miu2.subtract(miu1));

        // MATRIX FACTOR for Parameters
        Complex[][] _m_aux = {
                { miu1.pow(2.), miu2.pow(2.), miu3.pow(2.).multiply(lambda3) },
                { c1, c1, lambda3 },
                { miu1, miu2, miu3.multiply(lambda3) },
                { miu1.multiply(lambda1), miu2.multiply(lambda2), miu3 },
                { lambda1, lambda2, c1 }
        } ;

        Complex[] _vb = {_b_l2l3, _b_l1l3, _b_l1l2};
        Complex[] _vc = {_c_ml23, _c_ml13, _c_ml12};
        Complex[] _vd = {_d_ml23, _d_ml13, _d_ml_12};
        Complex[] _vef = {_e_m23, _e_m13, _e_m12};
        Complex[] _vL = {_L_ml23, _L_ml13, _L_ml_12};

        Complex[] _bb = MatrixVector.multiply_C_MatrixV(_m_aux, _vb);   // Create b_i
        Complex[] _cc = MatrixVector.multiply_C_MatrixV(_m_aux, _vc);   // Create c_i
        Complex[] _dd = MatrixVector.multiply_C_MatrixV(_m_aux, _vd);   // Create d_i
        Complex[] _ef = MatrixVector.multiply_C_MatrixV(_m_aux, _vef);  // Create e_i, f_i
        Complex[] _LL = MatrixVector.multiply_C_MatrixV(_m_aux, _vL);   // Create L_i

        // Multiplying by i and taking the real part gives minus the imaginary part; the signs
        // alternate by row, with rows 2 and 4 flipped.
        double b_1 = -cI.multiply(_bb[0]).getReal();
        double b_2 = -cI.multiply(_bb[1]).getReal();
        double b_3 =  cI.multiply(_bb[2]).getReal();
        double b_4 = -cI.multiply(_bb[3]).getReal();
        double b_5 =  cI.multiply(_bb[4]).getReal();

        double c_1 = -_cc[0].getReal();
        double c_2 = -_cc[1].getReal();
        double c_3 =  _cc[2].getReal();
        double c_4 = -_cc[3].getReal();
        double c_5 =  _cc[4].getReal();

        double d_1 =  _dd[0].getReal();
        double d_2 =  _dd[1].getReal();
        double d_3 = -_dd[2].getReal();
        double d_4 =  _dd[3].getReal();
        double d_5 = -_dd[4].getReal();

        double e_1 =  _ef[0].getReal();
        double e_2 =  _ef[1].getReal();
        double e_3 = -_ef[2].getReal();
        double e_4 =  _ef[3].getReal();
        double e_5 = -_ef[4].getReal();

        double f_1 = -cI.multiply(_ef[0]).getReal();
        double f_2 = -cI.multiply(_ef[1]).getReal();
        double f_3 =  cI.multiply(_ef[2]).getReal();
        double f_4 = -cI.multiply(_ef[3]).getReal();
        double f_5 =  cI.multiply(_ef[4]).getReal();

        double L_1 =  _LL[0].getReal();
        double L_2 =  _LL[1].getReal();
        double L_3 = -_LL[2].getReal();
        double L_4 =  _LL[3].getReal();
        double L_5 = -_LL[4].getReal();

        // b_3, c_3, d_3, e_3, f_3, & L_3 must be re-evaluated imposing...
        // E_zz = (a_30 + a_32 sg_2 + a_31 sg_1 + a_34 tau_23 + a_35 tau_13 + a_35 tau_12) / E_33  ....
        //  .... (E_33 = 0 for PE
        double f_b = -(A[2][0] * b_1 + A[2][1] * b_2 + A[2][3] * b_5 + A[2][4] * b_4 + A[2][5] * b_3) / A[2][2];
        double f_c = -(A[2][0] * c_1 + A[2][1] * c_2 + A[2][3] * c_5 + A[2][4] * c_4 + A[2][5] * c_3) / A[2][2];
        double f_d = -(A[2][0] * d_1 + A[2][1] * d_2 + A[2][3] * d_5 + A[2][4] * d_4 + A[2][5] * d_3) / A[2][2];
        double f_e = -(A[2][0] * e_1 + A[2][1] * e_2 + A[2][3] * e_5 + A[2][4] * e_4 + A[2][5] * e_3) / A[2][2];
        double f_f = -(A[2][0] * f_1 + A[2][1] * f_2 + A[2][3] * f_5 + A[2][4] * f_4 + A[2][5] * f_3) / A[2][2];
        double L_31 = -( A[2][0] * L_1 + A[2][1] * L_2 + A[2][3] * L_5 + A[2][4] * L_4 + A[2][5] * L_3) / A[2][2];

        // Creation of the matrix indices..
        sh_coeff =    new double[][]{ {b_1, c_1, 0, d_1, e_1, f_1},
                                      {b_2, c_2, 0, d_2, e_2, f_2},
                                      {f_b, f_c, 0, f_d, f_e, f_f},
                                      {b_3, c_3, 0, d_3, e_3, f_3},
                                      {b_4, c_4, 0, d_4, e_4, f_4},
                                      {b_5, c_5, 0, d_5, e_5, f_5} };


        // The zz term L_31 is placed third, so that output follows the same row order as sh_coeff.
        q_factor =    new double[]{ L_1, L_2, L_31, L_3, L_4, L_5};
    }
}
