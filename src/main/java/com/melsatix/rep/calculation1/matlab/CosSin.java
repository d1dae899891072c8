package com.melsatix.rep.calculation1.matlab;

/**
 * This class calculates the cosine and sine of a certain angle omega
 */
public class CosSin {
	
	/**
	 * This function calculates the cosine and sine of a certain angle omega
	 * @param angle_rad The angle is in radian
	 * @return double array of = {cos,sin}
	 */
	public static double[] CosSin(final double angle_rad) {
	final double Toler = 1E-7;
	double s   = 0;
	double c   = 0;
	
	s = Math.sin(angle_rad);
	
	// The cosine is taken as sin(angle + PI/2); either way, values below 1E-7 in magnitude snap to
	// exactly 0, so cos(PI/2) comes back as 0.
	c = Math.sin(angle_rad + Math.PI / 2.0);
	if(Math.abs(s) < Toler) {
		s = 0;

	}
	if (Math.abs(c) < Toler) {
		c = 0;
		
	}
	
	return new double[] {c,s};
		
	}

}
