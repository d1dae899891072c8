/*
 * Two static stress routines for a circular hole in isotropic elastic rock.
 * compute_stress_in_Isotropic_media turns a far-field 3x3 tensor sgm0, an internal pressure q, a
 * normalized radius z_val and an angle into a symmetric (r, theta, z) tensor.
 * calculate_Tangential_And_PrincipalStresses reads the tt, zz, tz and rr components from a
 * RadialStressTensor. It writes the tangential extremes, their angle and the ordered principal
 * stresses back into that object, so its components must be set first.
 */
package com.melsatix.rep.calculation1.matlab;

import com.melsatix.rep.calculation1.util.RadialStressTensor;

public class Radial_Stress_Calculations {
	

    public static double[][] compute_stress_in_Isotropic_media(double nu, double[][] sgm0, double q, double z_val, double theta_rad) {
        final double  cosT = Math.cos(theta_rad);
        final double  sinT = Math.sin(theta_rad);
        final double  cos2T = Math.cos(2 * theta_rad);
        final double  sin2T = Math.sin(2 * theta_rad);
        // z_val is radius over hole radius; at the wall z_val is 1, so ar, ar2 and ar4 are all 1.
        final double  ar = 1 / z_val;
        final double  ar2 = ar * ar;
        final double  ar4 = ar2 * ar2;
        // The pressure term falls off as 1/z_val^2, for example q/4 at z_val = 2.
        final double  Pm=q*ar2;

        // CR is the mean and PR the half-difference of the two in-plane far-field normal stresses.
        final double CR = (sgm0[0][0]+sgm0[1][1])/2;
        final double PR = (sgm0[0][0]-sgm0[1][1])/2;

        // These two terms rotate the in-plane deviatoric part by 2*theta for the normal and shear
        // components.
        final double dStressRot1 = PR*cos2T + sgm0[0][1]*sin2T;
        final double dStressRot2 = -PR*sin2T + sgm0[0][1]*cos2T;

        // At the wall the (1 - ar2) and (1 - 4ar2 + 3ar4) factors vanish, so srr = q there, while
        // srq and srz also become 0.
        final double srr = (1 - ar2) * CR  + (1 - 4 * ar2 + 3 * ar4) * dStressRot1 +  Pm;
        final double sqq = (1 +     ar2) * CR  - (1 +      3 * ar4) * dStressRot1 -  Pm;
        // The axial stress changes only through Poisson coupling, by -4*nu*ar2*dStressRot1.
        final double szz = sgm0[2][2] - 4 * nu * ar2* dStressRot1;
        final double srq = (1 + 2 * ar2 - 3 * ar4) * dStressRot2;
        final double srz = (1 - ar2) * ( sgm0[0][2]*cosT + sgm0[1][2]*sinT);
        final double sqz = (1 + ar2) * (-sgm0[0][2]*sinT + sgm0[1][2]*cosT);
        
        double[][] sgm_rqz= new double[][] {
            {srr,srq,srz},
            {srq,sqq,sqz},
            {srz,sqz,szz}
        };
        return sgm_rqz;
    }

    /**
     * This method calculates the principal stress and peak stresses
     *
     * @param radialStressTensor stresses in the radial coordinate; receives the results
     */
    public static void calculate_Tangential_And_PrincipalStresses(RadialStressTensor radialStressTensor) {
        double stt = radialStressTensor.get_tt();
        double szz = radialStressTensor.get_zz();
        double stz = radialStressTensor.get_tz();
        // Mohr circle in the theta-z plane: C is its centre, R its radius, and the results are C +
        // R and C - R.
        final double dr = (szz - stt) / 2;
        final double C = (szz + stt) / 2;
        final double R = Math.sqrt(dr * dr + stz * stz);
        // When dr is 0, stz/dr is infinite and W is +-pi/4, or NaN if stz is also 0.
        final double W = Math.atan(stz / dr) / 2;

        radialStressTensor.setTmax(C + R);
        radialStressTensor.setTmin(C - R);
        radialStressTensor.setW(W);

        // s1 is the largest and s3 the smallest of Tmax, Tmin and rr.
        double temp = Math.max(radialStressTensor.getTmax(), radialStressTensor.getTmin());
        double s1 = Math.max(temp, radialStressTensor.get_rr());
        radialStressTensor.setS1(s1);
        temp = Math.min(radialStressTensor.getTmax(), radialStressTensor.getTmin());
        double s3 = Math.min(temp, radialStressTensor.get_rr());
        radialStressTensor.setS3(s3);
        double sum1 = (radialStressTensor.getTmax() + radialStressTensor.getTmin() + radialStressTensor.get_rr());
        final double sum2 = (radialStressTensor.getS1() + radialStressTensor.getS3());
        // The middle value is the sum minus the extremes; for Tmax 50, Tmin 20 and rr 30, s2 = 100
        // - 70 = 30.
        final double s2 = sum1 - sum2;
        radialStressTensor.setS2(s2);
    }
}
