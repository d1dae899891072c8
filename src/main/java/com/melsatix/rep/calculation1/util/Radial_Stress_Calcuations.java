package com.melsatix.rep.calculation1.util;

public class Radial_Stress_Calcuations {
	/** 
	** Function to return stress in radial coord system for elastic material (isotropic)
	%--------------------------------------------------------------------------------
	% sgm0(i,j): stress tensor on CS X.Y.Z, i,j=1,3 (positive sign for compression)
	% q: bore hole pressure (positive sign for compression)
	% z_val: radial distance normalised by the bore radius
	% theta_rad: radians, referred to axis X
	%--------------------------------------------------------------------------------
	*/
	public static double[][] compute_stress_in_Isotropic_media (double nu, double[][] sgm0, double q, 
			double z_val, double theta_rad){
		// Kirsch-type stresses around a circular hole. z_val of 1 is the wall, where srr = q and
		// srq = srz = 0; z_val of 0 divides by zero.
		double cosT, sinT, cos2T, sin2T, ar, ar2, ar4;
		cosT = Math.cos(theta_rad);
		sinT = Math.sin(theta_rad);
		cos2T = Math.cos(2*theta_rad);
		sin2T = Math.sin(2*theta_rad);
		ar = 1/z_val; // oneByzVal
		ar2 = ar*ar; ar4 = ar2*ar2;
		
		// stress in radial CS
		double Pm = q*ar2;
		double CR = (sgm0[0][0] + sgm0[1][1])/2;
		double PR = (sgm0[0][0] - sgm0[1][1])/2;
		double dStressRot1, dStressRot2;
		// The horizontal deviatoric stress is rotated by 2*theta, so the result repeats every pi.
		dStressRot1 = PR*cos2T + sgm0[0][1]*sin2T; // Rotated SXX
		dStressRot2 = -PR*sin2T + sgm0[0][1]*cos2T; // Rotated SXY
		
		double srr,sqq,szz,srq,srz,sqz;
		srr = (1-ar2)*CR + (1 - 4*ar2 +3*ar4)*dStressRot1 +Pm;
		sqq = (1+ar2)*CR - (1 + 3*ar4)*dStressRot1 -Pm;
		szz = sgm0[2][2] -4*nu*ar2*dStressRot1;
		srq = (1 + 2*ar2 - 3*ar4)*dStressRot2;
		srz = (1-ar2)*(sgm0[0][2]*cosT + sgm0[1][2]*sinT);
		// This is the same as (1+ar2).
		sqz = (1+ (1/z_val)*(1/z_val))*(-sgm0[0][2]*sinT+ sgm0[1][2]*cosT);
		double[][] sgm_rqz={{srr,srq,srz},{srq, sqq, sqz},{srz, sqz, szz}};		
		return sgm_rqz;
	}

	// Function to return Tangential stress and principal stresses
	public static void calculate_Tangential_And_PrincipalStresses(RadialStressTensor radialStressTensor){
		double stt = radialStressTensor.get_tt();
		double szz = radialStressTensor.get_zz();
		double stz =  radialStressTensor.get_tz();
		// If szz equals stt, dr is 0 and W becomes ±pi/4, or NaN when stz is also 0.
		double dr = (szz - stt)/2.0;
		double C = (szz + stt)/2.0;
		double R = Math.sqrt(dr*dr + stz*stz);
		double W = Math.atan(stz/dr)/2; //# radian
		// set tensor values
		radialStressTensor.setTmax(C + R);
		radialStressTensor.setTmin(C - R);
		radialStressTensor.setW(W);
		// # s1=maximum sigma, s3=minimum sigma, s2=middle sigma
		double temp = Math.max(radialStressTensor.getTmax(), radialStressTensor.getTmin());
		double s1 = Math.max(temp, radialStressTensor.get_rr());
		radialStressTensor.setS1(s1);
		
		temp = Math.min(radialStressTensor.getTmax(), radialStressTensor.getTmin());
		double s3 = Math.min(temp, radialStressTensor.get_rr());
		radialStressTensor.setS3(s3);
		
		// The middle stress is the total minus the largest and smallest, so s2 lies between s3 and
		// s1.
		double sum1 = radialStressTensor.getTmax() + radialStressTensor.getTmin() + radialStressTensor.get_rr();
		double sum2 = radialStressTensor.getS1() + radialStressTensor.getS3();
		double s2 = sum1 - sum2;
		radialStressTensor.setS2(s2);			
	}
}
