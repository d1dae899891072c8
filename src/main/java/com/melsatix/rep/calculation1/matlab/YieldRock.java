/*
 * Decides whether a rock point yields under a 3x3 stress tensor and labels the type of failure.
 * YieldRock_Calc first applies a tensile cutoff on the [1][1] component. It then runs a
 * Mohr-Coulomb or a modified Lade criterion, picked by matching calculationMode against the two
 * mode codes passed in; both read cohesion from RockProps[0] and friction angle in degrees from
 * RockProps[1]. stressInvariants supplies mean stress, sqrt(J2) and the Lode angle to the
 * Mohr-Coulomb check and to the classification. Principal stresses come from
 * Radial_Stress_Calculations through a RadialStressTensor.
 */
package com.melsatix.rep.calculation1.matlab;

import com.melsatix.rep.calculation1.util.RadialStressTensor;

public class YieldRock {

	/**
	 * Returns 0/1 flags in the order {matrix, tensile, shear, ASE}, and RockProps[2] is the
	 * tensile strength. If calculationMode matches neither mode code, no criterion runs and only
	 * the tensile cutoff can set flags. ASC and PS show up only through the shear flag.
	 */
	public static int[] YieldRock_Calc(double[][] sgm_rqz,
			double[] RockProps, int calculationMode, int MC_MODE, int LADE_MODE) {

		int matrixFailure = 0;
		int fail_tensile = 0;
		int fail_shear = 0;
		int fail_ASC = 0;
		int fail_PS = 0;
		int fail_ASE = 0;
		double tensileStrength = RockProps[2];

		double principalStresses[] = _calculateStressesPrincipal(sgm_rqz);
		double values[] = stressInvariants(sgm_rqz);
		double lode_deg = values[2];

		// tensile condition
		if (sgm_rqz[1][1] + tensileStrength < 0) {
			matrixFailure = 1;
			fail_tensile = 1;
		} 
		else {

			if (calculationMode == MC_MODE) {
				matrixFailure = calculateMohrColumb(sgm_rqz, RockProps);
			} else if (calculationMode == LADE_MODE) {
				matrixFailure = calculate_Modified_Failure_LADE3(sgm_rqz,
						RockProps);
			}

			if (matrixFailure == 1) {

				// if failure then check if it is tensile failure on not

				// using only minimum principal stress
				if (principalStresses[2] < 0) {
					fail_tensile = 1;
				} 
				//compression failure
				else {
					double Toler = 0.001;

					// The Lode angle lies in [-30, 30] degrees. A hydrostatic state has J = 0 and
					// a Lode angle of 0, so it counts as PS.
					if (Math.abs(lode_deg) < Toler) {
						fail_PS = 1;
					} else if (lode_deg > 0) {
						fail_ASE = 1;
					} else {
						fail_ASC = 1;
					}

					// Shear Failure
					if (fail_PS == 1 || fail_ASC == 1) {
						fail_shear = 1;
					}

				}
				
			}
		}

		// array[0] - Matrix Failure,
		// array[1] - Tensile Failure
		// array[2] - Shear Failure
		// array[3] - ASE
		int[] matrix_failureArray = { matrixFailure, fail_tensile, fail_shear,
				fail_ASE };
		return matrix_failureArray;

	}

	/**
	 * Only rr, tt, zz and tz reach the tensor, so [0][1] and [0][2] have no effect on the
	 * principal stresses.
	 */
	private static double[] _calculateStressesPrincipal(
			double stress[][]) {

		RadialStressTensor radialStressTensor = new RadialStressTensor();
		radialStressTensor.set_rr(stress[0][0]);
		radialStressTensor.set_tt(stress[1][1]);
		radialStressTensor.set_zz(stress[2][2]);
		radialStressTensor.set_tz(stress[1][2]);

		Radial_Stress_Calculations
				.calculate_Tangential_And_PrincipalStresses(radialStressTensor);

		double s1 = radialStressTensor.getS1();
		double s2 = radialStressTensor.getS2();
		double s3 = radialStressTensor.getS3();

		return new double[] { s1, s2, s3 };
	}

	private static int calculate_Modified_Failure_LADE3(
			double[][] stress, double[] RockProps) {

		double Coh = RockProps[0];
		double mu_deg = RockProps[1];

		double[] principleStress = _calculateStressesPrincipal(stress);
		double s1 = principleStress[0];
		double s2 = principleStress[1];
		double s3 = principleStress[2];

		double tan_phi = Math.tan(Math.toRadians(mu_deg));
		double sin_phi = Math.sin(Math.toRadians(mu_deg));
		// Shifting each principal stress by S = c/tan(phi) brings cohesion into the criterion.
		// Equal shifted stresses give I1^3/I3 = 27 exactly, and eta is positive for friction
		// angles between 0 and 90 degrees, so a hydrostatic state does not fail.
		double eta = 4 * Math.pow(tan_phi, 2)
				* ((9 - 7 * sin_phi) / (1 - sin_phi));
		double S = Coh / tan_phi;
		double I_1 = (s1 + S) + (s2 + S) + (s3 + S);
		double I_3 = (s1 + S) * (s2 + S) * (s3 + S);
		double failure_lade = (Math.pow(I_1, 3) / I_3) - (27 + eta);

		int rock_fail = 0;
		if (failure_lade > 0) {
			rock_fail = 1;
		}
		return rock_fail;
	}

	private static int calculateMohrColumb(double[][] stress, double[] RockProps) {

		double Coh = RockProps[0];
		double mu_deg = RockProps[1];

		double tan_phi = Math.tan(Math.toRadians(mu_deg));
		double sin_phi = Math.sin(Math.toRadians(mu_deg));

		double values[] = stressInvariants(stress);
		double p = values[0];
		double J = values[1];
		double lode_deg = values[2];

		double cos_theta = Math.cos(Math.toRadians(lode_deg));
		double sin_theta = Math.sin(Math.toRadians(lode_deg));

		// G_theta scales the allowed J with the Lode angle, and at theta = 0 it reduces to
		// sin(phi). Example: phi = 30, c = 10 and p = 0 give c/tan(phi) ≈ 17.32 and G = 0.5, so
		// yielding starts once J exceeds about 8.66.
		double G_theta = sin_phi
				/ (cos_theta + (1 / Math.sqrt(3)) * sin_theta * sin_phi);

		double F_yield = J - ((Coh / tan_phi) + p) * G_theta;

		int rock_fail = 0; // yielding not occurred

		if (F_yield > 0) {
			rock_fail = 1; // yielding occurred
		}

		return rock_fail;
	}

	private static double[] stressInvariants(double[][] stress) {

		double p = (stress[0][0] + stress[1][1] + stress[2][2]) / 3;

		int n = 3;
		double[][] imatrix = new double[n][n];
		for (int row = 0; row < n; row++) {
			for (int col = 0; col < n; col++) {
				if (row == col) {
					imatrix[row][col] = p;
				} else {
					imatrix[row][col] = 0;
				}
			}
		}

		// d is the deviatoric tensor. J2 and J3 below (J3 being the determinant kk1 - kk2) count
		// each off-diagonal term once, which assumes a symmetric input.
		double[][] d = MatrixVector._matrixSubtract(stress, imatrix);

		double ss1 = (Math.pow(d[0][0], 2) + Math.pow(d[1][1], 2) + Math.pow(
				d[2][2], 2)) / 2;
		double ss2 = Math.pow(d[0][1], 2) + Math.pow(d[1][2], 2)
				+ Math.pow(d[2][0], 2);

		double xJ2D = ss1 + ss2;
		double xJ = 0.0;

		if (xJ2D > 0) {
			xJ = Math.sqrt(xJ2D);
		}

		double kk1 = d[0][0] * d[1][1] * d[2][2] + 2 * d[0][1] * d[1][2]
				* d[2][0];
		double kk2 = d[0][0] * Math.pow(d[1][2], 2) + d[1][1]
				* Math.pow(d[0][2], 2) + d[2][2] * Math.pow(d[0][1], 2);

		double xJ3 = kk1 - kk2;

		double Theta = 0.0;

		if (xJ > 0) {

			// This is sin(3θ). The clamp stops rounding from handing asin a value outside [-1, 1],
			// so θ stays within ±30 degrees. With J = 0 this step is skipped and θ stays 0.
			double Theta1 = -(3 * Math.sqrt(3) * xJ3) / (2 * xJ * xJ * xJ);

			if (Theta1 < -1) {
				Theta1 = -1;
			}
			if (Theta1 > 1) {
				Theta1 = 1;
			}

			Theta = Math.asin(Theta1) / 3;

		}

		double lode_deg = Math.toDegrees(Theta);

		return new double[] { p, xJ, lode_deg };
	}

}
