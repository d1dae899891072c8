package com.melsatix.rep.calculation1.util;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * The original ("ORG") form of the wall-stress computation; Breakout_Calc_CodeBase2 is its patched
 * form. The stress axes stay level here: SHmax and Shmin are horizontal and Sv vertical, with the
 * angle conventions of Breakout_Calc_CodeBase2. Call setInputs, then either
 * getModifiedStressRegime and initMatrices, or updateStressesForLocalCoordinates, then
 * computeAxisrotation, and then compute_Radial_Stresses for each angle.
 */
public class Breakout_Calc_CodeBase1 {
	private double[] inputs;
	private double[] principal;
	private RealMatrix mainStresses;
	private RealMatrix rmg;
	private RealMatrix rw;
	private double[][] s;
	private final Sigma sigmas = new Sigma();

	public void setInputs(double[] inputs) {
		this.inputs = inputs;
		// Clears the principal stresses left from earlier inputs. Until getModifiedStressRegime
		// runs again, initMatrices takes total stresses.
		this.principal = null;
	}

	private double biotCoefficient() {
		// Inputs with 12 or fewer entries have no Biot slot, so the full pore pressure is
		// subtracted.
		return inputs.length > 12 ? inputs[BreakoutCalculationAttributes.BIOT_COEFF] : 1;
	}

	/**
	 * The effective principal stresses SHmax, Shmin and Sv of the stress regime: each less the
	 * Biot-scaled pore pressure.
	 */
	public void getModifiedStressRegime() {
		// E.g. SHmax 40, PP 20 and Biot 0.8 give an effective SHmax of 40 - 16 = 24.
		double pp = biotCoefficient() * inputs[BreakoutCalculationAttributes.PP];
		principal = new double[]{inputs[BreakoutCalculationAttributes.SHMAX] - pp,
				inputs[BreakoutCalculationAttributes.SHMIN] - pp, inputs[BreakoutCalculationAttributes.SV] - pp};
	}

	/**
	 * The principal stress tensor of the main frame (the effective stresses once the modified
	 * stress regime is taken, the total stresses otherwise), the rotation Rmg from the SHmax
	 * azimuth (90 - azimuth about Z) and the rotation to the well, RW2(180 + inclination, about Y)
	 * x RW1(90 - well azimuth, about Z).
	 */
	public void initMatrices() {
		if (principal == null) {
			principal = new double[]{inputs[BreakoutCalculationAttributes.SHMAX],
					inputs[BreakoutCalculationAttributes.SHMIN], inputs[BreakoutCalculationAttributes.SV]};
		}
		mainStresses = new Array2DRowRealMatrix(new double[][]{{principal[0], 0, 0}, {0, principal[1], 0}, {0, 0, principal[2]}});
		// An SHmax azimuth of 90 gives no rotation.
		rmg = rotationZ(90 - inputs[BreakoutCalculationAttributes.AZM]);
		// RW1 applies first; swapping the product order gives a different frame.
		rw = rotationY(180 + inputs[BreakoutCalculationAttributes.INC_T]).multiply(rotationZ(90 - inputs[BreakoutCalculationAttributes.AZM_T]));
	}

	/**
	 * Takes the effective principal stresses as they stand in the well's local frame, with no
	 * rotation of the axes.
	 */
	public void updateStressesForLocalCoordinates() {
		getModifiedStressRegime();
		initMatrices();
		// Replaces both rotations with the identity, so computeAxisrotation leaves the tensor as
		// it is.
		rmg = rotationZ(0);
		rw = rotationZ(0);
	}

	/** The stress tensor in well coordinates: RW (Rmg' S Rmg) RW'. */
	public void computeAxisrotation() {
		// Needs initMatrices or updateStressesForLocalCoordinates first, since the matrices are
		// null before that.
		RealMatrix global = rmg.transpose().multiply(mainStresses).multiply(rmg);
		s = rw.multiply(global).multiply(rw.transpose()).getData();
	}

	private static RealMatrix rotationZ(double degrees) {
		double c = Math.cos(Math.toRadians(degrees));
		double sn = Math.sin(Math.toRadians(degrees));
		return new Array2DRowRealMatrix(new double[][]{{c, -sn, 0}, {sn, c, 0}, {0, 0, 1}});
	}

	private static RealMatrix rotationY(double degrees) {
		double c = Math.cos(Math.toRadians(degrees));
		double sn = Math.sin(Math.toRadians(degrees));
		return new Array2DRowRealMatrix(new double[][]{{c, 0, -sn}, {0, 1, 0}, {sn, 0, c}});
	}

	/**
	 * Wall stresses at angle m (radians) from the well-coordinate tensor, with the wellbore
	 * pressure mud weight less the Biot-scaled pore pressure, and their principal stresses.
	 */
	public void compute_Radial_Stresses(double m) {
		// E.g. mud weight 30, PP 20 and Biot 1 give a wellbore pressure term of 10.
		double q = inputs[BreakoutCalculationAttributes.MUD_WT] - biotCoefficient() * inputs[BreakoutCalculationAttributes.PP];
		double[][] wall = Radial_Stress_Calcuations.compute_stress_in_Isotropic_media(
				inputs[BreakoutCalculationAttributes.POISSION_RATIO], s, q, 1, m);
		RadialStressTensor tensor = new RadialStressTensor();
		tensor.set_rr(wall[0][0]);
		tensor.set_tt(wall[1][1]);
		tensor.set_zz(wall[2][2]);
		tensor.set_tz(wall[1][2]);
		// Must run after the four components are set, since it derives tmax, tmin, w and s1..s3
		// from them.
		Radial_Stress_Calcuations.calculate_Tangential_And_PrincipalStresses(tensor);
		sigmas.rr = tensor.get_rr();
		sigmas.tt = tensor.get_tt();
		sigmas.zz = tensor.get_zz();
		sigmas.tz = tensor.get_tz();
		sigmas.tmax = tensor.getTmax();
		sigmas.tmin = tensor.getTmin();
		sigmas.w = tensor.getW();
		sigmas.s1 = tensor.getS1();
		sigmas.s2 = tensor.getS2();
		sigmas.s3 = tensor.getS3();
	}

	/** Wall stresses of the last compute_Radial_Stresses call; one object, overwritten by each. */
	public class Sigma {
		public double tt;
		public double tz;
		public double rr;
		public double zz;
		public double tmax;
		public double tmin;
		public double w;
		public double s1;
		public double s2;
		public double s3;
	}

	/**
	 * Returns the same object each time; copy its fields before the next compute_Radial_Stresses
	 * if you need them across angles.
	 */
	public Sigma getSigmas() {
		return sigmas;
	}
}
