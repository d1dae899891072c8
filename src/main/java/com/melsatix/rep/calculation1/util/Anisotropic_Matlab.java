/*
 * Builds a six-row coefficient table from three per-root parameter arrays and row 2 of A, plus a
 * matching six-entry factor vector, and offers a helper that turns a six-component vector into a
 * symmetric 3x3 tensor. The stress method calls the builder, pulls the table and vector back out
 * of the one-entry map it returns, and flattens its input tensor into six components. No state is
 * kept between calls.
 */
package com.melsatix.rep.calculation1.util;

import java.util.HashMap;

public class Anisotropic_Matlab {
	
	
	
	
	/**
	 * sgm0 must be at least 3x3.
	 */
	public double stress_In_Anisotropic_Media(double[][] sgm0, double[][] A, double[] miu, double[] lambda, double[] gamma){
		
		// The map holds exactly one entry: the factor vector as key, the coefficient table as
		// value.
		HashMap<double[], double[][]> Amadei_StressCoeff = Amadei_StressCoeff ( A, miu, lambda, gamma)  ;
		
		double[][] sh_coeff= null;
		double[] q_factor =null;
		
				// Array keys hash by identity, so a lookup with a new equal array would miss;
				// walking the key set finds the single entry in one pass.
				for (double[] key : Amadei_StressCoeff.keySet()) {
					q_factor=key;
					  sh_coeff = Amadei_StressCoeff.get(key);
					  
					}
				
		// Component order is xx, yy, zz, xy, yz, xz.
		double[] sgm_vector = {sgm0[0][0], sgm0[1][1], sgm0[2][2], sgm0[0][1], sgm0[1][2], sgm0[0][2]} ;
		
		return 0.0;
	}
	
	/**
	 * Indices 0 to 2 fill the diagonal, 3 goes to (0,1), 4 to (0,2) and 5 to (1,2), mirrored; for
	 * {1,2,3,4,5,6} the middle row is {4,2,6}.
	 */
	public double[][]  Vector2Tensor   (double[] VectorIn   )
	{
		double[][]  tensorOut = { 
	 					    {      VectorIn[0], VectorIn[3], VectorIn[4]},
							{      VectorIn[3], VectorIn[1], VectorIn[5]},
							{      VectorIn[4], VectorIn[5],  VectorIn[2] }
		 			};
				
return tensorOut;
}


public HashMap<double[], double[][]>   Amadei_StressCoeff ( double [][] A, double[]miu, 
		double[] lambda, double[] gamma)
		{
	
	// Index 0 of each array is never read, so each needs at least four entries.
	double miu1 = miu[1], miu2 = miu[2], miu3 =miu[3];
	double  lambda1 = lambda[1], lambda2 = lambda[2], lambda3 =lambda[3];
	double  gamma1 = gamma[1], gamma2 = gamma[2], gamma3 = gamma[3];
	double	i = 1*Math.sqrt(-1);

	

	// Each coefficient sums one term per root; in this first group every gamma term carries the
	// square of its miu.
	double      b1  = -1*( i*gamma1*Math.pow(miu1,2.)*(lambda2*lambda3 - 1.)+i*gamma2*Math.pow(miu2, 2.)*(1. - lambda1*lambda3)+i*gamma3*Math.pow(miu3, 2)*lambda3*(lambda1 - lambda2) );
	double      c1 =  -1*(gamma1*Math.pow(miu1, 2)*(miu2 - miu3*lambda2*lambda3)+gamma2*Math.pow(miu2, 2)*(lambda1*lambda3*miu3 - miu1)+gamma3*Math.pow(miu3,2)*lambda3*(miu1*lambda2 - miu2*lambda1) );
    double      d1 =gamma1*Math.pow(miu1, 2.)*(lambda2*lambda3 - 1+i*miu2 - i*miu3*lambda2*lambda3)+gamma2*Math.pow(miu2, 2)*(1 - lambda1*lambda3 + i*miu3*lambda1*lambda3 - i*miu1)+gamma3*Math.pow(miu3,2)*lambda3*(lambda1 -lambda2 + i*miu1*lambda2 - i*miu2*lambda1);
	double	 e1 = Math.pow(miu1, 2)*gamma1*lambda3*(miu3-miu2)+Math.pow(miu2,2)*gamma2*lambda3*(miu1-miu3)+Math.pow(miu3,2)*gamma3*lambda3*(miu2-miu1);
	double   f1 = -1*(i*gamma1*Math.pow(miu1, 2)*lambda3*(miu3-miu2)+i*gamma2*Math.pow(miu2,2)*lambda3*(miu1-miu3)+i*gamma3*Math.pow(miu3,2)*lambda3*(miu2-miu1));
									
	
	// Second group: the same bracketed terms with no miu weight.
	double    b2  = -1*(i*gamma1*(lambda2*lambda3 - 1)+i*gamma2*(1 - lambda1*lambda3)+i*gamma3*lambda3*(lambda1 - lambda2));
    double    c2  = -1*( gamma1*(miu2-miu3*lambda2*lambda3)+gamma2*(lambda1*lambda3*miu3-miu1)+gamma3*lambda3*(miu1*lambda2-miu2*lambda1) );
    double    d2  = gamma1*(lambda2*lambda3-1+i*miu2 - i*miu3*lambda2*lambda3)+gamma2*(1 - lambda1*lambda3+i*lambda1*lambda3*miu3 - i*miu1)+gamma3*lambda3*(lambda1 - lambda2+i*miu1*lambda2 - i*miu2*lambda1);

	double    e2  =gamma1*lambda3*(miu3-miu2)+gamma2*lambda3*(miu1-miu3)+gamma3*lambda3*(miu2-miu1); 																
	double    f2 =-1*(i*gamma1*lambda3*(miu3-miu2)+i*gamma2*lambda3*(miu1-miu3)+i*gamma3*lambda3*(miu2-miu1));
	
	
	
	// Third group weights each root's term by its own miu, with signs opposite to the first group.
	double    b3 =  (i*gamma1*miu1*( lambda2*lambda3 - 1 ) + i*gamma2*miu2*(1 - lambda1*lambda3) + i*gamma3*miu3*lambda3*(lambda1 - lambda2)) ;
	double    c3 =  (gamma1*miu1*(miu2-miu3*lambda2*lambda3)+gamma2*miu2*(lambda1*lambda3*miu3-miu1)+gamma3*miu3*lambda3*(miu1*lambda2-miu2*lambda1));
	double    d3 =   -1*(gamma1*miu1*(lambda2*lambda3-1+i*miu2 - i*miu3*lambda2*lambda3)+gamma2*miu2*(1 - lambda1*lambda3+i*lambda1*lambda3*miu3 - i*miu1)+gamma3*miu3*lambda3*(lambda1 - lambda2+i*miu1*lambda2 - i*miu2*lambda1));
	double    e3 = -1*((miu1*gamma1*lambda3*(miu3-miu2))+   miu2*gamma2*lambda3*(miu1-miu3)+miu3*gamma3*lambda3*(miu2-miu1));   
	double    f3  =   (i*gamma1*miu1*lambda3*(miu3-miu2)+i*gamma2*miu2*lambda3*(miu1-miu3)+i*gamma3*miu3*lambda3*(miu2-miu1));
								
	
    // Fourth group weights roots 1 and 2 by lambda times miu, root 3 by miu alone.
    double    b4  =  -1*(i*gamma1*lambda1*miu1*(lambda2*lambda3 - 1)+i*gamma2*lambda2*miu2*(1 - lambda1*lambda3)+ i*gamma3*miu3*(lambda1 - lambda2));
    double    c4  =   -1*( gamma1*lambda1*miu1*(miu2-miu3*lambda2*lambda3)+gamma2*lambda2*miu2*(lambda1*lambda3*miu3-miu1)+gamma3*miu3*(miu1*lambda2-miu2*lambda1) );
    double    d4  =   (gamma1*miu1*lambda1*(lambda2*lambda3-1+i*miu2 - i*miu3*lambda2*lambda3)+gamma2*miu2*lambda2*(1 - lambda1*lambda3+i*lambda1*lambda3*miu3 - i*miu1)+gamma3*miu3*(lambda1 - lambda2+i*miu1*lambda2 - i*miu2*lambda1));
	double    e4 =   gamma1*miu1*lambda1*lambda3*(miu3-miu2)+gamma2*miu2*lambda2*lambda3*(miu1-miu3)+miu3*gamma3*(miu2-miu1);
	double    f4  =   -1*(i*gamma1*miu1*lambda1*lambda3*(miu3-miu2)+i*gamma2*miu2*lambda2*lambda3*(miu1-miu3)+i*gamma3*miu3*(miu2-miu1));  
    																			 
   																			
	// Fifth group weights roots 1 and 2 by their lambda, root 3 by one.
	double    b5 =  (i*gamma1*lambda1*(lambda2*lambda3 - 1)+i*gamma2*lambda2*(1 - lambda1*lambda3)+ i*gamma3*(lambda1 - lambda2));
	double    c5 =  (gamma1*lambda1*(miu2-miu3*lambda2*lambda3)+gamma2*lambda2*(lambda1*lambda3*miu3-miu1)+gamma3*(miu1*lambda2-miu2*lambda1) );
    double    d5 =   -1*(gamma1*lambda1*(lambda2*lambda3-1+i*miu2 - i*miu3*lambda2*lambda3)+gamma2*lambda2*(1 - lambda1*lambda3+i*lambda1*lambda3*miu3 - i*miu1)+gamma3*(lambda1 - lambda2+i*miu1*lambda2 - i*miu2*lambda1));
    double    e5  =   -1*(gamma1*lambda1*lambda3*(miu3-miu2)+gamma2*lambda2*lambda3*(miu1-miu3)+gamma3*(miu2-miu1));  
	double    f5 =  (i*gamma1*lambda1*lambda3*(miu3-miu2)+i*gamma2*lambda2*lambda3*(miu1-miu3)+i*gamma3*(miu2-miu1));
    								
	// The derived row makes the row-2 combination of all rows vanish, with A[2][3] paired to group
	// five and A[2][5] to group three. A[2][2] must be nonzero or the doubles become infinite or
	// NaN; with A[2][0]=1, A[2][2]=2 and the rest zero, fb is -b1/2.
	double	fb  = (-(A[2][0]*b1+ A[2][1]*b2+A[2][3]*b5+A[2][4]*b4 + A[2][5]*b3))/A[2][2];
	double	fc  = (-(A[2][0]*c1+A[2][1]*c2+A[2][3]*c5+A[2][4]*c4  + A[2][5]*c3))/A[2][2];
	double	fd  = (-(A[2][0]*d1+A[2][1]*d2+A[2][3]*d5+A[2][4]*d4  + A[2][5]*d3))/A[2][2];
	double	fe  = (-(A[2][0]*e1+A[2][1]*e2+A[2][3]*e5+A[2][4]*e4  + A[2][5]*e3))/A[2][2];
	double	ff  = (-(A[2][0]*f1+A[2][1]*f2+A[2][3]*f5+A[2][4]*f4  + A[2][5]*f3))/A[2][2];
	
	
// Each l value is algebraically the negated sum of its group's b and c coefficients; l2 is -(b2 +
// c2).
double   l1 =  gamma1*miu1*miu1*(miu2-miu3*lambda2*lambda3+i*(lambda2*lambda3 - 1))+gamma2*miu2*miu2*(lambda1*lambda3*miu3-miu1 +i*(1 - lambda1*lambda3))+gamma3*lambda3*miu3*miu3*(miu1*lambda2-miu2*lambda1+i*(lambda1 - lambda2));
double   l2 =	 gamma1*(miu2-miu3*lambda2*lambda3+i*(lambda2*lambda3 - 1))+gamma2*(lambda1*lambda3*miu3-miu1+i*(1 - lambda1*lambda3))+gamma3*lambda3*(miu1*lambda2-miu2*lambda1+i*(lambda1 - lambda2) ) ; 
double   l3 =   -1*(gamma1*miu1*(miu2-miu3*lambda2*lambda3+i*(lambda2*lambda3 - 1))+gamma2*miu2*(lambda1*lambda3*miu3-miu1+i*(1 - lambda1*lambda3))+gamma3*lambda3*miu3*(miu1*lambda2-miu2*lambda1+i*(lambda1 - lambda2) ));
double   l4 =    gamma1*lambda1*miu1*(miu2-miu3*lambda2*lambda3+i*(lambda2*lambda3 - 1))+gamma2*lambda2*miu2*(lambda1*lambda3*miu3-miu1+i*(1 - lambda1*lambda3))+gamma3*miu3*(miu1*lambda2-miu2*lambda1+i*(lambda1 - lambda2) );
double   l5 = -1*(gamma1*lambda1*(miu2-miu3*lambda2*lambda3+i*(lambda2*lambda3 - 1))+gamma2*lambda2*(lambda1*lambda3*miu3-miu1+i*(1 - lambda1*lambda3))+gamma3*(miu1*lambda2-miu2*lambda1+i*(lambda1 - lambda2) ) ); 
					
	// The same combination as fb, so l31 is algebraically -(fb + fc).
	double l31 =	-(A[2][0]*l1+A[2][1]*l2+ A[2][3]*l5 +A[2][4]*l4 +A[2][5]*l3)/A[2][2];
	
	
	
	   // Rows run group 1, group 2, derived row, groups 3 to 5; the third column is always zero.
	   double   sh_coeff[][] = {  { b1, c1, 0., d1, e1, f1} , 
			                      { b2, c2, 0., d2, e2, f2},
			                      { fb, fc, 0., fd, fe, ff},
			                      { b3, c3, 0., d3, e3, f3},
			                      { b4, c4, 0., d4, e4, f4},
			                      { b5, c5, 0., d5, e5, f5}	};
					        
					        
	   // Entry k belongs to row k of sh_coeff.
	   double   q_factor[] = { l1 , l2, l31, l3, l4, l5};
	   
	   
	   
	   // quick hack to input two arrays into a hashmap
	   HashMap<double[], double[][]> map = new HashMap<double[], double[][]>();
			// Callers must find this key by iterating, not by lookup with an equal array.
			map.put(q_factor,sh_coeff);
			return map;

}
	
	

}
