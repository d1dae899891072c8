package com.melsatix.rep.calculation1.util;

import com.melsatix.rep.calculation1.matlab.MatrixVector;

import org.apache.commons.math3.complex.Complex;

/**
 * The coefficients live in static fields that each call overwrites, so concurrent calls can mix
 * the results of different inputs.
 */
public class Stress_In_Anisotropic_Media {
	private static double[][] sh_coeff;
	private static double[] q_factor;
	/**
	 * Function to return stress in X,Y,Z coordinate system for anisotropic material 
	 * @param A: stiffness matrix (6 x 6)
	 * @param sgm0: stress tensor on CS X.Y.Z, i,j=1,3 (positive sign for compression)
	 * @param q: bore hole pressure (positive sign for compression)
	 * @param miu: Amadei stress equation coefficient
	 * @param lambda: Amadei stress equation coefficient
	 * @param gamma: Amadei stress equation coefficient
	 */
	public static double[][] Stress_In_Anisotropic_Media_Calc(double[][] A, double[][] sgm0, double q,
			Complex[] miu,Complex[] lambda,Complex[] gamma){
		// This must run first: it fills sh_coeff and q_factor, which are read just below.
		_Amadei_StressCoeff(A, miu, lambda, gamma);
		// Voigt order is xx, yy, zz, xy, yz, zx; the matrices below are rebuilt with the same
		// index map (3 is xy, 4 is yz, 5 is zx).
		double[] sgm_vector = {sgm0[0][0],sgm0[1][1],sgm0[2][2],sgm0[0][1],sgm0[1][2],sgm0[0][2]}; 
		// {sgm_xx, sgm_yy, sgm_zz, sgm_xy, sgm_yz, sgm_zx};
		// # Amadei stress coefficient
		double[] _aux_sgmh = MatrixVector.multiplyMatrixV(sh_coeff, sgm_vector);
		double[][] sgmh = {{_aux_sgmh[0],_aux_sgmh[3],_aux_sgmh[5]},
   						   {_aux_sgmh[3],_aux_sgmh[1],_aux_sgmh[4]},
   						   {_aux_sgmh[5],_aux_sgmh[4],_aux_sgmh[2]}};
		// bore hole stress coefficient
		double _aux_sgmq[] = MatrixVector.multiplyVectorScalar(q_factor, q);
		double[][] sgmq = {{_aux_sgmq[0],_aux_sgmq[3],_aux_sgmq[5]},
		       			   {_aux_sgmq[3],_aux_sgmq[1],_aux_sgmq[4]},
		       			   {_aux_sgmq[5],_aux_sgmq[4],_aux_sgmq[2]}};
		 /*cartesian stress = STRESS + Amadei + bore hole stress coefficient*/                      
		double[][] _aux_sgm_xyz = MatrixVector._matrixAdd(sgmh, sgmq);
		// The total equals the far-field stress, plus the preload-induced part, plus the
		// borehole-pressure part.
		double[][] sgm_xyz = MatrixVector._matrixAdd(sgm0, _aux_sgm_xyz);
		return sgm_xyz;
	}
	/**
	 * Amadei stress equation coefficients (per unit borehole pressure).
	 * Stores the stress coefficients due to preload in sh_coeff and those
	 * due to borehole pressure in q_factor.
	 * @param A: stiffness matrix (6 x 6)
	 * @param miu: Amadei stress equation coefficient
	 * @param lambda: Amadei stress equation coefficient
	 * @param gamma: Amadei stress equation coefficient
	 */
	private static void _Amadei_StressCoeff(double[][] A, Complex[] miu,Complex[] lambda,Complex[] gamma){
		// Each complex array must hold at least 3 roots; only indices 0 to 2 are read.
		Complex miu1 = miu[0], miu2 = miu[1], miu3 = miu[2];
		Complex lambda1 = lambda[0], lambda2 = lambda[1], lambda3 = lambda[2];
		Complex gamma1 = gamma[0], gamma2 = gamma[1], gamma3 = gamma[2];
		Complex cI = Complex.I; // complex I
		Complex c1 = Complex.ONE;
		// Amadei stress equation coefficient
		Complex _b_l2l3 = gamma1.multiply(lambda2.multiply(lambda3).subtract(c1));
		Complex _b_l1l3= gamma2.multiply(c1.subtract(lambda1.multiply(lambda3)));
		Complex _b_l1l2 =gamma3.multiply(lambda1.subtract(lambda2));

		Complex _c_ml23 = gamma1.multiply(miu2.subtract(miu3.multiply(lambda2.multiply(lambda3))));
		Complex _c_ml13 =gamma2.multiply(lambda1.multiply(lambda3.multiply(miu3)).subtract(miu1));
		Complex _c_ml12 =gamma3.multiply((miu1.multiply(lambda2)).subtract((miu2.multiply(lambda1))));

		Complex _d_ml23 =_b_l2l3.add(cI.multiply(_c_ml23));
		Complex _d_ml13 =_b_l1l3.add(cI.multiply(_c_ml13));
		Complex _d_ml_12=_b_l1l2.add(cI.multiply(_c_ml12));

		Complex _L_ml23 =_c_ml23.add(cI.multiply(_b_l2l3));
		Complex _L_ml13 =_c_ml13.add(cI.multiply(_b_l1l3));
		Complex _L_ml_12=_c_ml12.add(cI.multiply(_b_l1l2));

		Complex _e_m23 =gamma1.multiply(lambda3.multiply(miu3.subtract(miu2)));
		Complex _e_m13 =gamma2.multiply(lambda3.multiply(miu1.subtract(miu3)));
		Complex _e_m12 =gamma3.multiply(miu2.subtract(miu1));
		
		// Five rows give five stress components per term, in the order 1 to 5 used below.
		// Components 3 and 4 are swapped against the A column indices in f_b to L_31.
		Complex[][] _m_aux = {{miu1.pow(2), miu2.pow(2), miu3.pow(2).multiply(lambda3)},
				{c1, c1, lambda3},
		        {miu1, miu2, miu3.multiply(lambda3)},
		        {miu1.multiply(lambda1), miu2.multiply(lambda2), miu3},
		        {lambda1, lambda2, c1}};
		Complex[] _vb = {_b_l2l3, _b_l1l3, _b_l1l2};
		Complex[] _vc = {_c_ml23, _c_ml13, _c_ml12};
		Complex[] _vd = {_d_ml23, _d_ml13, _d_ml_12};
		Complex[] _vef = {_e_m23, _e_m13, _e_m12};
		Complex[] _vL = {_L_ml23, _L_ml13, _L_ml_12};
		
		Complex[] _bb = MatrixVector.multiply_C_MatrixV(_m_aux, _vb);
		Complex[] _cc = MatrixVector.multiply_C_MatrixV(_m_aux, _vc);
		Complex[] _dd = MatrixVector.multiply_C_MatrixV(_m_aux, _vd);
		Complex[] _ef = MatrixVector.multiply_C_MatrixV(_m_aux, _vef);
		Complex[] _LL = MatrixVector.multiply_C_MatrixV(_m_aux, _vL);
		
		// The sign pattern (-,-,+,-,+) is reversed for c and d; keep every group's signs
		// consistent when editing.
		double b_1 = (cI.multiply(_bb[0])).multiply(-1).getReal();
		double b_2 = (cI.multiply(_bb[1])).multiply(-1).getReal();
		double b_3 = (cI.multiply(_bb[2])).multiply(1).getReal();
		double b_4 = (cI.multiply(_bb[3])).multiply(-1).getReal();
		double b_5 = (cI.multiply(_bb[4])).multiply(1).getReal();
		
		double c_1 = _cc[0].getReal()*-1;
		double c_2 = _cc[1].getReal()*-1;
		double c_3 = _cc[2].getReal()*1;
		double c_4 = _cc[3].getReal()*-1;
		double c_5 = _cc[4].getReal()*1;
		
		double d_1 = _dd[0].getReal()*1;
		double d_2 = _dd[1].getReal()*1;
		double d_3 = _dd[2].getReal()*-1;
		double d_4 = _dd[3].getReal()*1;
		double d_5 = _dd[4].getReal()*-1;
		
		double e_1 = _ef[0].getReal()*1;
		double e_2 = _ef[1].getReal()*1;
		double e_3 = _ef[2].getReal()*-1;
		double e_4 = _ef[3].getReal()*1;
		double e_5 = _ef[4].getReal()*-1;
		
		double f_1 = (cI.multiply(_ef[0])).multiply(-1).getReal();
		double f_2 = (cI.multiply(_ef[1])).multiply(-1).getReal();
		double f_3 = (cI.multiply(_ef[2])).multiply(1).getReal();
		double f_4 = (cI.multiply(_ef[3])).multiply(-1).getReal();
		double f_5 = (cI.multiply(_ef[4])).multiply(1).getReal();
		
		double L_1 = _LL[0].getReal()*1;
		double L_2 = _LL[1].getReal()*1;
		double L_3 = _LL[2].getReal()*-1;
		double L_4 = _LL[3].getReal()*1;
		double L_5 = _LL[4].getReal()*-1;
		
		// The zz coefficient comes from plane strain: the out-of-plane term is eliminated with row
		// 2 of A. This divides by zero if A[2][2] is 0.
		double f_b = -(A[2][0]*b_1 + A[2][1]*b_2+A[2][3]*b_5 +A[2][4]*b_4 +A[2][5]*b_3)/A[2][2];
		double f_c = -(A[2][0]*c_1 + A[2][1]*c_2+A[2][3]*c_5 +A[2][4]*c_4 +A[2][5]*c_3)/A[2][2];
		double f_d = -(A[2][0]*d_1 + A[2][1]*d_2+A[2][3]*d_5 +A[2][4]*d_4 +A[2][5]*d_3)/A[2][2];
		double f_e = -(A[2][0]*e_1 + A[2][1]*e_2+A[2][3]*e_5 +A[2][4]*e_4 +A[2][5]*e_3)/A[2][2];
		double f_f = -(A[2][0]*f_1 + A[2][1]*f_2+A[2][3]*f_5 +A[2][4]*f_4 +A[2][5]*f_3)/A[2][2];
		double L_31 = -(A[2][0]*L_1 + A[2][1]*L_2 +A[2][3]*L_5 +A[2][4]*L_4 +A[2][5]*L_3)/A[2][2];
		
		// Column 2 is zero because far-field zz does not enter the induced in-plane stresses.
		sh_coeff = new double[][]{{b_1, c_1, 0.0, d_1, e_1, f_1},
			  				  {b_2,c_2, 0.0,d_2, e_2,f_2},
			  				  {f_b,f_c, 0.0,f_d, f_e, f_f},
			  				  {b_3,c_3,0.0, d_3, e_3, f_3},
			  				  {b_4,c_4, 0.0,d_4, e_4, f_4},
			  				  {b_5, c_5,0.0,d_5, e_5,f_5}};
		
		q_factor = new double[]{L_1, L_2, L_31, L_3, L_4, L_5};
	}
}
