/*
 * Computes three complex gamma coefficients, one per root in miu, at normalized radius z_val and
 * angle theta_rad. It uses the matching lambda values and the theta_min and theta_max windows.
 * Each call overwrites the gamma array in place, and get_gamma returns that same array.
 */
package com.melsatix.rep.calculation1.matlab;

import org.apache.commons.math3.complex.Complex;

public class Amadei_Solution_gammaR {
	
	private Complex[] gamma = new Complex[3];
	
	public void Amadei_Solution_gammaR_Calc(Complex[] miu,Complex[] lambda,double[] theta_min,double[] theta_max,double z_val,double theta_rad) {

		final Complex miu1 = miu[0];
		final Complex     miu2 = miu[1];
		final Complex     miu3 = miu[2];
		
		final Complex lambda1 = lambda[0];
		final Complex lambda2 = lambda[1];
		final Complex     lambda3 = lambda[2];
		
		//calculate delta
        Complex delta=( lambda2.multiply(lambda3)).multiply(miu1.subtract(miu3)).add((lambda1.multiply(lambda3)).multiply(miu3.subtract(miu2))).add(miu2.subtract(miu1));
        	
        
        final double ct,st;
        
        ct = Math.cos(theta_rad);
        st = Math.sin(theta_rad);
        
        //main computation
        for (int i = 0; i < 3; i++){
        	final Complex miudata = miu[i];

            // z_a = z_val*(cos theta + miu*sin theta), so theta 0 gives z_a = z_val for every
            // root.
            final Complex z_a = (miudata.multiply(st).add(ct)).multiply(z_val);
            Complex f = z_a.multiply(z_a).subtract(Complex.ONE).subtract(miudata.multiply(miudata)).sqrt();
            // Inside the half-open window (theta_min[i], theta_max[i]] the other sign of the
            // square root is taken.
            if (theta_rad > theta_min[i] && theta_rad <= theta_max[i])
                f = f.negate();

            final Complex xi_k = (z_a.add(f)).divide(Complex.ONE.subtract(Complex.I.multiply(miudata)));
            // gamma_i = -1/(delta*xi_k*f); the delta computed above is shared by all three roots.
            gamma[i] = (Complex.ONE.divide(((delta.multiply(xi_k)).multiply(f)))).negate();
        }

		
	}

	public Complex[] get_gamma() {
		return gamma;
	}
}
