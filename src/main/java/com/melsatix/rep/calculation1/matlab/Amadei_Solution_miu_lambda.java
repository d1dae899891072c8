package com.melsatix.rep.calculation1.matlab;

import org.apache.commons.math3.analysis.solvers.LaguerreSolver;
import org.apache.commons.math3.complex.Complex;

/**
 * Derives miu, lambda and the per-root theta limits from a 6x6 matrix; results are read through
 * the getters after the Calc call.
 */
public class Amadei_Solution_miu_lambda {
	private Complex[] miu;
	private Complex[] lambda;
    private double[] theta_min = new double[3];
    private double[] theta_max = new double[3];
    
    /**
     * Computes the complex eigenvalues miu, the coefficients lambda and the
     * angle limits theta_min and theta_max.
     * @param A 6x6 matrix from which the reduced coefficients betaM are derived
     */
    public void Amadei_Solution_miu_lamda_Calc(final double[][] A) {
		
		/* ------------------------------------------------------------------
			Computation of the complex eigenvalues miu for the solution of the
			stress function phih(z) and phic(z)
			Coefficients for computing roots of equation (5)
		   -------------------------------------------------------------------*/
		final double [][] betaM  = {
				{0.0,0.0,0.0,0.0,0.0,0.0},
				{0.0,0.0,0.0,0.0,0.0,0.0},
				{0.0,0.0,0.0,0.0,0.0,0.0},
				{0.0,0.0,0.0,0.0,0.0,0.0},
				{0.0,0.0,0.0,0.0,0.0,0.0},
				{0.0,0.0,0.0,0.0,0.0,0.0}};
		
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {
				// Entries are reduced by column and row 2: beta_ij = A_ij - A_i2*A_j2/A_22.
				// A[2][2] must be nonzero, otherwise every entry becomes infinite or NaN.
				betaM[i][j] = A[i][j]-A[i][2]*A[j][2]/A[2][2];
			}
		}
		
					           
		final double t1 =  -Math.pow(betaM[0][4],2.0) + betaM[4][4] * betaM[0][0];
		final double t2 = 2*(betaM[0][3] * betaM[0][4] - betaM[0][0] * betaM[3][4] - betaM[0][5] * betaM[4][4] + betaM[0][4] * betaM[4][5]);
		final double t3 = -Math.pow(betaM[0][3],2.0) - 2*betaM[0][4] * betaM[1][4] + betaM[0][0] * betaM[3][3] + 4*betaM[0][5] * betaM[3][4] - 2*betaM[0][4] * betaM[3][5] + 2*betaM[0][1] * betaM[4][4] - 2*betaM[0][3] * betaM[4][5] - Math.pow(betaM[4][5],2.0) + betaM[4][4] * betaM[5][5];
	    final double t4 = 2*(betaM[0][4] * betaM[1][3] + betaM[0][3] * betaM[1][4] - betaM[0][5] * betaM[3][3] - 2*betaM[0][1] * betaM[3][4] + betaM[0][3] * betaM[3][5] - betaM[1][5] * betaM[4][4] + betaM[1][4] * betaM[4][5] + betaM[3][5] * betaM[4][5] - betaM[3][4] * betaM[5][5]);
	    final double t5 = -2*betaM[0][3] * betaM[1][3] - Math.pow(betaM[1][4],2.0) + 2*betaM[0][1] * betaM[3][3] + 4*betaM[1][5] * betaM[3][4] - 2* betaM[1][4] * betaM[3][5] - Math.pow(betaM[3][5],2.0) + betaM[1][1] * betaM[4][4] - 2*betaM[1][3] * betaM[4][5] + betaM[3][3] * betaM[5][5];
	    final double t6 = 2*(betaM[1][3] * betaM[1][4] - betaM[1][5] * betaM[3][3] - betaM[1][1] * betaM[3][4] + betaM[1][3] * betaM[3][5]);
	    final double t7 = -Math.pow(betaM[1][3],2.0) + betaM[1][1] * betaM[3][3];
	           
	    // Coefficients run from the sixth power down to the constant, so TTT[jj] multiplies
	    // x^(6-jj).
	    final double []    TTT = {t1,t2,t3,t4,t5,t6,t7};
	    // The six roots of the polynomial TTT come in conjugate pairs: r[0], r[2] and r[4] hold the
	    // ones with a positive imaginary part, r[1], r[3] and r[5] their conjugates. The solver
	    // takes the coefficients from the constant up, scaled to a leading 1 so that its accuracy
	    // on the polynomial's value is not coarse against such small compliances.
	    Complex[] r = new Complex[6];
	    int k = 0;
	    for (Complex root : new LaguerreSolver().solveAllComplex(new double[] {t7/t1,t6/t1,t5/t1,t4/t1,t3/t1,t2/t1,1}, 0)) {
	    	if (root.getImaginary() > 0) {
	    		r[2*k] = root;
	    		r[2*k+1] = root.conjugate();
	    		k++;
	    	}
	    }
	    // miu3 is the root at which the quadratic l2 below is smallest (its root when the
	    // anti-plane part is uncoupled), since lambda3 divides by the quartic instead.
	    for (int ii = 0; ii < 4; ii += 2) {
	    	if (_l2(betaM, r[ii]).abs() < _l2(betaM, r[4]).abs()) {
	    		Complex[] pair = {r[ii], r[ii+1]};
	    		r[ii] = r[4];
	    		r[ii+1] = r[5];
	    		r[4] = pair[0];
	    		r[5] = pair[1];
	    	}
	    }
        
        // chk_r holds the polynomial evaluated at each root. It is never read afterwards, so
        // nothing here checks that the values are near zero.
        final Complex[] chk_r = new Complex[6];

        for (int ii = 0; ii < 6; ii++) {
        	final Complex x = r[ii];
        	Complex _aux = Complex.ZERO;
        	for (int jj = 0; jj < 7; jj++) {
        		final Complex _aux1 = ((x.pow((6-jj))));
        		final Complex _aux2 = _aux1.multiply(TTT[jj]);
        		_aux = _aux.add(_aux2);
        	}
        	chk_r[ii] = _aux;
        	
        }
	    
      
	    //Selection of miu values
	    final Complex miu1 = r[0];
	    final Complex miu_bar1 = r[1];
	    final Complex miu2 = r[2];
	    final Complex miu_bar2 = r[3];
	    final Complex miu3 = r[4];
	    final Complex miu_bar3 = r[5];
	    // Only r[0], r[2] and r[4] are kept; the conjugate entries are not used below.
	    miu = new Complex[] {miu1,miu2,miu3};
        
	    for(int i=0;i<3;i++) {
	    	final double alpha = miu[i].getReal();
	    	final double alpha2 = alpha * alpha;
	    	final double y_rad = Math.atan(alpha)     ;
	        // For real alpha, asin(alpha/sqrt(1+alpha^2)) equals atan(alpha), so x_rad and y_rad
	        // cancel. Both limits then depend only on PI: theta_min = PI/2 and theta_max = 3*PI/2.
	        final double x_rad = Math.asin((alpha / Math.sqrt(1 + alpha2)));
	        theta_min[i] = 0.5*((-x_rad + y_rad + Math.PI     ));
	        theta_max[i] = 0.5*((-x_rad + y_rad + 3 * Math.PI     ));
	    }
	        //Calculation of the coefficient lambda
	        Complex lambda1 = Complex.ZERO;
	        Complex lambda2 = Complex.ZERO;
	        Complex lambda3 = Complex.ZERO;
	        final Complex l31 = (miu1.pow(3.0)).multiply(betaM[0][4]).subtract ( 
	                           miu1.pow(2.0).multiply(betaM[0][3]+betaM[4][5]) ).add(
	                           miu1.multiply(betaM[3][5]+betaM[1][4]) ).subtract(betaM[1][3]);
	        final Complex l21 = (miu1.pow(2.0)).multiply(betaM[4][4]).subtract(
	                           miu1.multiply(2*betaM[3][4])).add(betaM[3][3]);
	        final Complex l32 = (miu2.pow(3.0)).multiply(betaM[0][4]).subtract(
	                           miu2.pow(2.0).multiply(betaM[0][3]+betaM[4][5])).add(
	                           miu2.multiply(betaM[1][4]+betaM[3][5])).subtract( betaM[1][3]);
	        final Complex l22 = (miu2.pow(2.0)).multiply(betaM[4][4]).subtract(
	                            miu2.multiply(2*betaM[3][4])).add( betaM[3][3]);
	        final Complex l33 = (miu3.pow(3.0)).multiply(betaM[0][4]).subtract(
	                            miu3.pow(2.0).multiply(betaM[0][3]+betaM[4][5])).add( miu3.multiply(betaM[1][4]+betaM[3][5]) ).subtract(betaM[1][3]);
	        final Complex l43 = (miu3.pow(4.0)).multiply(betaM[0][0]).subtract(
	                            miu3.pow(3.0).multiply(2.0*betaM[0][5])).add( miu3.pow(2.0).multiply(2.0*betaM[0][1]+betaM[5][5])).subtract(
	                            miu3.multiply(2.0*betaM[1][5])).add( betaM[1][1]);
	        // When a numerator is below 1E-12 its lambda stays ZERO and no division happens.
	        // Otherwise a zero denominator gives an infinite or NaN result.
	        if ( l31.abs() > 1E-12) {
				lambda1 = (l31.negate()).divide(l21);
			};
			if ( l32.abs() > 1E-12) {
				lambda2 = (l32.negate()).divide(l22);
			};
            if (l33.abs() > 1E-12) {
            	// lambda3 uses the fourth-order l43 as denominator, unlike lambda1 and lambda2,
            	// which use the quadratic l2x terms.
            	lambda3 = (l33.negate()).divide(l43);
			};
			lambda = new Complex[] {lambda1,lambda2,lambda3};
			
}
	            
	

	
	private static Complex _l2(double[][] betaM, Complex x) {
		return x.pow(2.0).multiply(betaM[4][4]).subtract(x.multiply(2*betaM[3][4])).add(betaM[3][3]);
	}

	public Complex[] getMiu() {
		return miu;
	}
	public Complex[] getLambda() {
		return lambda;
	}
	public double[] get_theta_min() {
        return theta_min;
    }

    public double[] get_theta_max() {
        return theta_max;
    }
}
