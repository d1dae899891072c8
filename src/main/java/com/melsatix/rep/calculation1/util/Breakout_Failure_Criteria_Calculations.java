package com.melsatix.rep.calculation1.util;

import com.melsatix.rep.calculation1.matlab.Amadei_Solution_gammaR;
import com.melsatix.rep.calculation1.matlab.Radial_Stress_Calculations;
import com.melsatix.rep.calculation1.matlab.StressPlane;
import com.melsatix.rep.calculation1.matlab.Transf_CartesianCilindrical;
import com.melsatix.rep.calculation1.matlab.YieldBedding;
import com.melsatix.rep.calculation1.matlab.YieldRock;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.complex.Complex;

/**
 * Per-angle failure bookkeeping. Each of the 721 rows is one grid angle, which is enough for a 0.5
 * degree step over 360 degrees plus one spare row. Row 0 never records a boundary, because every
 * boundary test compares a row with the row before it.
 */
public class Breakout_Failure_Criteria_Calculations {
	private int failed[][] = new int[721][4];// column (0) = failure flag
												 // column (1) = stress line index
												 // column (2) = tensile flag
												 // column (3) = tensile line index
	private int failedMC[][] = new int[721][4];
	/**
	 * After detectChangesWithTensileFailure runs, failedMC or failedLADE is replaced by the shared
	 * failed array. From then on, writes through either name change the same rows.
	 */
	private int failedLADE[][] = new int[721][4];// 4. column is for times where tensile stresses are failed
	/**
	 * Holds the grid index of each failure boundary. Position k-1 holds the index of the k-th
	 * change. It is resized to maxValMC2D whenever computeAnglesMC2D finds at least 4 boundaries.
	 */
	private int FNodesMC2D[] = new int[8];
	private int FNodesLADE[] = new int[8];
	private double BKOAngleMC2D, BKODirMC2D, TensANgleMC2D, TensDirMC2D;
	private double BKOAngleLADE, BKODirLADE, TensANgleLADE, TensDirLADE;
	
	public static int MC_MODE = 0;
	public static int LADE_MODE = 1;
	
	/**
	 * These hold the highest boundary count reached so far. computeAngles* uses them to size
	 * FNodes and to choose between the 4-boundary layout and the larger one. Nothing in this class
	 * resets them.
	 */
	private int maxValMC2D = 0;
	private int maxValLADE = 0;
	/**
	 * These are running boundary counters and persist across calls to detectChanges. A second
	 * sweep therefore continues numbering from where the first sweep stopped, unless a new
	 * instance is used.
	 */
	private int f1_MC2D = 0;// initially no failure
	private int f1_LADE = 0;// initially no failure
	
	private int calculationMode = LADE_MODE;
	
	private PB_XYDataSeries ladeSeries;
	private int itter = 1;
	// this parameter controls whether the plot is updated with every entry in
	// ball plot or not
	private boolean updatePlot = false;
	private PB_XYDataSeries s1Series;
	private PB_XYDataSeries s2Series;
	private PB_XYDataSeries s3Series;
	private PB_XYDataSeries failedCircleSeries;
	private PB_XYDataSeries tensileFailureSeries;
	private PB_XYDataSeries shearFailureSeries;
	private PB_XYDataSeries beddingFailureSeries;
	
	/**
	 * 2D mohr clamb function
	 */
	public double calculateFailure_MC2D(double mu_deg, double ucs, double s1,
			double s3) {
		// mu in degrees
		
		double muT = Math.tan(Math.toRadians(mu_deg));
		
		// This is (sec(mu) + tan(mu))^2, which equals the passive coefficient tan^2(45 + mu/2).
		// The tangent form is used so the same muT feeds every term.
		double fmuTi = Math.pow(Math.sqrt(Math.pow(muT, 2.0) + 1.0) + muT, 2.0);
		double failure_mc2d = s1 - (fmuTi * s3 + ucs);
		return failure_mc2d;
	}
	
	/**
	 * Modified Lade criterion. A positive return value means the rock fails. mu = 0 makes muT
	 * zero, so lade_S1 divides by zero.
	 */
	public double calculateFailure_LADE(double mu_deg, double ucs, double s1,
			double s2, double s3) {
		// mu in degrees
		double lade_tail = 0.0;
		double muT = Math.tan(Math.toRadians(mu_deg));
		
		// This shifts the principal stresses so that I3 stays positive under moderate tension. For
		// mu = 30 degrees and ucs = 100, lade_S1 = 100 * (1.1547 - 0.5774) / 1.1547 = 50.
		double lade_S1 = (ucs * (Math.sqrt(Math.pow(muT, 2.0) + 1.0) - muT))
				/ (2.0 * muT);
		// For mu = 30 degrees, lade_h = 1.333 * (10.392 - 4.041) / 0.5774, which is about 14.67,
		// so lade_tail is about 41.67. This is algebraically equal to the eta form 4*tan^2 * (9 -
		// 7 sin) / (1 - sin).
		double lade_h = (4.0 * Math.pow(muT, 2.0)
				* (9.0 * Math.sqrt(Math.pow(muT, 2.0) + 1.0) - 7.0 * muT))
				/ (Math.sqrt(Math.pow(muT, 2.0) + 1.0) - muT);
		lade_tail = 27.0 + lade_h;
		double lade_I1 = s1 + s2 + s3 + 3.0 * lade_S1;
		double lade_I3 = (s1 + lade_S1) * (s2 + lade_S1) * (s3 + lade_S1);
		// If any shifted principal stress reaches -lade_S1, lade_I3 becomes zero or negative. The
		// ratio then becomes infinite or changes sign, so strongly tensile inputs do not give a
		// meaningful result.
		double ladeFailVal = Math.pow(lade_I1, 3.0) / lade_I3;
		
		double failure_lade = ladeFailVal - lade_tail;
		return failure_lade;
	}
	
	/**
	 * Returns {mean stress p, sqrt(J2), Lode angle in degrees}. The input is read as a 3x3 tensor;
	 * only the upper and lower off-diagonal terms used below are read.
	 */
	public double[] stressVariants(double[][] sigm0) {
		double J2D, J2, J3, p, Theta, kk1, kk2;
		
		p = (sigm0[0][0] + sigm0[1][1] + sigm0[2][2]) / 3.0;
		int imatrix[][]={{1,0,0},{0,1,0},{0,0,1}};
		int n = imatrix.length;
		double m[][] = new double[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				if (i == j)
					m[i][j] = p * imatrix[i][j];
				else
					m[i][j] = 0.0;
			}
		}
		
		// d is the deviatoric tensor, which is sigm0 with p removed from the diagonal.
		double[][] d = _matrixSubtract(sigm0, m);
		double ss1 = (Math.pow(d[0][0], 2.0) + Math.pow(d[1][1], 2.0) + Math
				.pow(d[2][2], 2.0)) / 2.0;
		double ss2 = (Math.pow(d[0][1], 2.0) + Math.pow(d[1][2], 2.0) + Math
				.pow(d[2][0], 2.0)) * 1.0;
		// J2D is the second deviatoric invariant. The half-sum of squared diagonal terms plus the
		// squared shear terms matches the usual definition for a symmetric tensor.
		J2D = ss1 + ss2;
		
		J2 = 0.0;
		// A non-positive J2D leaves J2 at 0. This also makes the Lode-angle block below skip, so
		// an isotropic stress state reports Theta = 0.
		if (J2D > 0.0) {
			J2 = Math.sqrt(J2D);
		}
		
		kk1 = d[0][0] * d[1][1] * d[2][2] + 2.0 * d[0][1] * d[1][2] * d[2][0];
		kk2 = d[0][0] * Math.pow(d[1][2], 2.0) + d[1][1]
				* Math.pow(d[0][2], 2.0) + d[2][2] * Math.pow(d[0][1], 2.0);
		// J3 is the determinant of the deviatoric tensor, written out for the symmetric case.
		J3 = kk1 - kk2;
		
		Theta = 0.0;
		if (J2 > 0.0) {
			double Theta1 = -(3.0 * Math.sqrt(3.0) * J3)
					/ (2.0 * J2 * J2 * J2);
			
			// clamp to the domain of asin
			if (Theta1 < -1.0)
				Theta1 = -1.0;
			if (Theta1 > 1.0)
				Theta1 = 1.0;
			// asin gives a value in [-90, 90] degrees, so dividing by 3 keeps the Lode angle
			// within [-30, 30] degrees.
			Theta = Math.asin(Theta1) / 3.0;
		}
		
		double lode_deg = (Theta * 180.0) / Math.PI;
		
		return (new double[] { p, J2, lode_deg });
	}
	
	private double[][] _matrixSubtract(double[][] a, double[][] b) {
		int rows = a.length;
		int columns = a[0].length;
		double[][] result = new double[rows][columns];
		
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				result[i][j] = a[i][j] - b[i][j];
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @param p = p value from stress
	 * @param J = square root of J2
	 * @param lode = Lode angle in degrees
	 * @param mu_deg = Friction angle in degrees
	 * @param ucs = ucs value
	 * @return 1.0 if the rock fails, otherwise 0.0
	 */
	public double calculateMohrColumb(double p, double J, double lode,
			double mu_deg, double ucs) {
		double FAng, tan_phi, sin_phi, aux_angle, coh, sin_theta, cos_theta, deg2rad, G_theta, f;
		
		FAng = mu_deg; // friction angle (degrees) for which failure is
						// determined
		tan_phi = Math.tan(Math.toRadians(FAng));
		sin_phi = Math.sin(Math.toRadians(mu_deg));
		
		aux_angle = 45.0 + (mu_deg) / 2.0;
		// c = ucs / (2 tan(45 + mu/2)). For ucs = 100 and mu = 30, tan 60 = 1.732, so c is about
		// 28.87.
		coh = ucs / (2.0 * Math.tan(Math.toRadians(aux_angle))); // cohesion
		deg2rad = (Math.PI / 180.0);
		
		cos_theta = Math.cos(lode * deg2rad);
		sin_theta = Math.sin(lode * deg2rad);
		
		// G_theta scales the pressure-dependent strength by the Lode angle. At lode = 0 it reduces
		// to sin(phi).
		G_theta = (sin_phi)
				/ (cos_theta + (1.0 / Math.sqrt(3.0)) * sin_theta * sin_phi);
		// The rock fails when sqrt(J2) exceeds (c/tan(phi) + p) * G_theta. With c = 28.87 and phi
		// = 30, c/tan(phi) is about 50.
		f = J - ((coh) / tan_phi + p) * G_theta;
		
		double rock_fail = 0.0;
		if (f > 0.0) {
			rock_fail = 1.0;
		}
		
		return rock_fail;
	}
	
	/**
	 * Returns {any failure, tensile, shear} as 0/1 flags. Shear failure with negative s3 is
	 * counted as tensile. The tensile-strength test below can also set failure on its own, even
	 * when the Lade value is not positive.
	 */
	public double[] calculate_Modified_Failure_LADE(double mu_deg, double ucs,
			double s1, double s2, double s3, double tensileStrengh) {
		// failure[0] if failure
		// failure[1] if failure due to tensile
		// failure[2] if failure due to shear
		
		double[] failure = new double[3];
		
		double lade_tail = 0.0, lade_I1, lade_I3, muT = 0.0, lade_h, lade_S1, ladeFailVal;
		muT = Math.tan(Math.toRadians(mu_deg));
		
		lade_S1 = (ucs * (Math.sqrt(Math.pow(muT, 2.0) + 1.0) - muT))
				/ (2.0 * muT);
		lade_h = (4.0 * Math.pow(muT, 2.0) * (9.0
				* Math.sqrt(Math.pow(muT, 2.0) + 1.0) - 7.0 * muT))
				/ (Math.sqrt(Math.pow(muT, 2.0) + 1.0) - muT);
		
		double tan_phi = Math.tan(Math.toRadians(mu_deg));
		double sin_phi = Math.sin(Math.toRadians(mu_deg));
		
		double eta = 4.0 * Math.pow(tan_phi, 2.0)
				* (9.0 - 7.0 * sin_phi) / (1.0 - sin_phi);
		
		lade_tail = 27.0 + lade_h;
		
		lade_I1 = s1 + s2 + s3 + 3.0 * lade_S1;
		
		lade_I3 = (s1 + lade_S1) * (s2 + lade_S1) * (s3 + lade_S1);
		ladeFailVal = Math.pow(lade_I1, 3.0) / lade_I3;
		
		double failure_lade = ladeFailVal - lade_tail;
		
		if (failure_lade > 0.0) {
			failure[0] = 1.0;
			
			if (s3 < 0)
				failure[1] = 1.0;
			else
				failure[2] = 1.0;
		}
		
		// This test runs after the Lade classification, so a point flagged as shear can also end
		// up with the tensile flag set.
		if (s3 + tensileStrengh < 0)
		{
			failure[0] = 1.0;
			failure[1] = 1.0;// in this case failure should also due to tensile
							 // stresses
		}
		
		return failure;
	}
	
	/**
	 * This is the same Lade check expressed through cohesion. For mu = 30 and ucs = 100, S = 28.87
	 * / 0.5774 = 50 and eta is about 14.67, which matches lade_S1 and lade_h in
	 * calculateFailure_LADE.
	 */
	public double calculate_Modified_Failure_LADE3(double mu_deg, double ucs,
			double s1, double s2, double s3) {
		double I_1 = 0.0;
		double I_3 = 0.0;
		double cohesion = 0.0;
		double S = 0.0;
		double failure_lade = 0.0;
		
		double Fang = mu_deg; // friction angle (degrees) for which failure is
							  // determined
		double tan_phi = Math.tan(Math.toRadians(Fang));
		double sin_phi = Math.sin(Math.toRadians(mu_deg));
		double aux_angle = 45.0 + (mu_deg) / 2.0;
		
		double eta = (4.0 * Math.pow(tan_phi, 2.0))
				* ((9.0 - 7.0 * sin_phi) / (1.0 - sin_phi));
		
		cohesion = ucs / (2.0 * Math.tan(Math.toRadians(aux_angle)));// cohesion
		
		S = cohesion / tan_phi;
		
		I_1 = (s1 + S) + (s2 + S) + (s3 + S);
		I_3 = (s1 + S) * (s2 + S) * (s3 + S);
		
		failure_lade = (Math.pow(I_1, 3.0) / I_3) - (27.0 + eta);// 27 for
																 // classic yield
		
		return failure_lade;
	}
	
	public double computePValue(double s1, double s2, double s3) {
		double i1 = s1 + s2 + s3;
		return i1 / 3.0;
	}
	
	/**
	 * Records where the failure flag switches between neighbouring grid angles. The first failed
	 * index of a run and the last failed index before a run ends each receive the next counter
	 * value. Calls must go in ascending i order, because row i-1 must already be set.
	 */
	public void detectChanges(int i, double failure) {
		if (calculationMode == MC_MODE) {
			if (failure > 0.0) {
				failedMC[i][0] = 1;
				
				if ((i > 0)) {
					if (failedMC[i][0] != failedMC[i - 1][0]) {
						f1_MC2D = f1_MC2D + 1;
						// An onset is stored on the current row.
						failedMC[i][1] = f1_MC2D;
						
						if (maxValMC2D < f1_MC2D)
							maxValMC2D = f1_MC2D;
					}
				}
			} else {
				failedMC[i][0] = 0;
				
				if ((i > 0)) {
					
					if (failedMC[i][0] != failedMC[i - 1][0]) {
						f1_MC2D = f1_MC2D + 1;
						// An end is stored on the previous row, which is the last failed angle. A
						// run with onset 10 and end 20 therefore gets boundaries at rows 10 and
						// 19.
						failedMC[i - 1][1] = f1_MC2D;
						
						if (maxValMC2D < f1_MC2D)
							maxValMC2D = f1_MC2D;
					}
				}
			}
		} else if (calculationMode == LADE_MODE) {
			if (failure > 0.0) {
				failedLADE[i][0] = 1;
				
				if ((i > 0)) {
					if (failedLADE[i][0] != failedLADE[i - 1][0]) {
						f1_LADE = f1_LADE + 1;
						failedLADE[i][1] = f1_LADE;
						
						if (maxValLADE < f1_LADE)
							maxValLADE = f1_LADE;
					}
				}
			} else {
				failedLADE[i][0] = 0;
				
				if ((i > 0)) {
					
					if (failedLADE[i][0] != failedLADE[i - 1][0]) {
						f1_LADE = f1_LADE + 1;
						failedLADE[i - 1][1] = f1_LADE;
						
						if (maxValLADE < f1_LADE)
							maxValLADE = f1_LADE;
					}
				}
			}
		}
	}
	
	/**
	 * Records the same change points for the shared failed array. Tensile failure is tested first
	 * and takes precedence over shear at the same angle. f1 and f2 are local and start at 0 on
	 * every call, so each stored boundary value is 1.
	 */
	public void detectChangesWithTensileFailure(int thetaIndex, double pValue, double failure, double tensileStrength) {
		int f1 = 0;// initially no failure detection
		int f2 = 0;
		
		if (pValue < -1.0 * tensileStrength)// checking for tensile failure
		{
			failed[thetaIndex][2] = 1;
			failed[thetaIndex][0] = 0;
			
			// A shear run that tensile failure follows directly ends on the row before.
			if (thetaIndex > 1 && failed[thetaIndex - 1][0] == 1) {
				f1 = f1 + 1;
				failed[thetaIndex - 1][1] = f1;
			}
			
			// Comparisons start at index 2, so no boundary is recorded between rows 0 and 1.
			if ((thetaIndex > 1)) {
				if (failed[thetaIndex][2] != failed[thetaIndex - 1][2]) {
					f2 = f2 + 1;
					
					failed[thetaIndex][3] = 1;// tensile failure is detected on true
					
					if (calculationMode == MC_MODE) {
						if (maxValMC2D < f2)
							maxValMC2D = f2;
					} else if (calculationMode == LADE_MODE) {
						if (maxValLADE < f2)
							maxValLADE = f2;
					}
				}
			}
		} else if (failure > 0.0) {
			failed[thetaIndex][0] = 1;
			failed[thetaIndex][2] = 0;
			
			// Likewise a tensile run that shear failure follows directly.
			if (thetaIndex > 1 && failed[thetaIndex - 1][2] == 1) {
				f2 = f2 + 1;
				failed[thetaIndex - 1][3] = f2;
			}
			
			if ((thetaIndex > 1)) {
				if (failed[thetaIndex][0] != failed[thetaIndex - 1][0]) {
					f1 = f1 + 1;
					failed[thetaIndex][1] = f1;
					
					if (calculationMode == MC_MODE) {
						if (maxValMC2D < f1)
							maxValMC2D = f1;
					} else if (calculationMode == LADE_MODE) {
						if (maxValLADE < f1)
							maxValLADE = f1;
					}
				}
			}
		} else {
			failed[thetaIndex][0] = 0;
			failed[thetaIndex][2] = 0;
			
			if ((thetaIndex > 1)) {
				if (failed[thetaIndex][0] != failed[thetaIndex - 1][0]) {
					f1 = f1 + 1;
					failed[thetaIndex - 1][1] = f1;
					
					if (calculationMode == MC_MODE) {
						if (maxValMC2D < f1)
							maxValMC2D = f1;
					} else if (calculationMode == LADE_MODE) {
						if (maxValLADE < f1)
							maxValLADE = f1;
					}
				}
				
				if (failed[thetaIndex][2] != failed[thetaIndex - 1][2]) {
					System.out.println(" Again Tensile detection  i value = "
							+ thetaIndex);
					f2 = f2 + 1;
					
					failed[thetaIndex - 1][3] = f2;
					
					if (calculationMode == MC_MODE) {
						if (maxValMC2D < f2)
							maxValMC2D = f2;
					} else if (calculationMode == LADE_MODE) {
						if (maxValLADE < f2)
							maxValLADE = f2;
					}
				}
			}
		}
		
		// The mode-specific array is replaced by the shared failed array itself, not a copy of it.
		if (calculationMode == MC_MODE)
			failedMC = failed;
		else if (calculationMode == LADE_MODE)
			failedLADE = failed;
	}
	
	/**
	 * Derives the breakout and tensile angular widths and directions from the LADE boundary nodes.
	 * It reads failedLADE and maxValLADE, which detectChanges must have filled first. Directions
	 * are grid index times inc2.
	 */
	public void computeAnglesLADE(int n, int iTmax, int iTmin, double inc2,double inc_t, double tvd) {
		// Get arrays of failed nodes
		int ncase = 2;
		if (inc_t > 80) {
			String s = "Inclinatino > 80";
		}

		// Fewer than 4 boundaries means there is no bounded pair of failure arcs. The result is
		// then decided by row 0 in the else block at the end.
		if (maxValLADE >= 4) {
			FNodesLADE = new int[maxValLADE];
			
			// initialize with 0
			for (int i = 0; i < FNodesLADE.length; i++)
				FNodesLADE[i] = 0;
			
			// now include other values
			for (int i = 0; i < n; i++) {
				// A boundary value larger than maxValLADE would index past FNodesLADE. maxValLADE
				// tracks the highest counter value, which keeps every stored value within range.
				if (failedLADE[i][1] != 0)// 1 column is for stress lines
				{
					FNodesLADE[failedLADE[i][1] - 1] = i;
				}
			}
			
			// get mid values for tests
			int itMin2 = iTmin + (n / 2);
			if (itMin2 >= n)
				itMin2 = iTmin - (n / 2);
			
			int itMax2 = iTmax + (n / 2);
			if (itMax2 >= n)
				itMax2 = iTmax - (n / 2);
			
			int iDmax; // distance base to test
			int iDmax2;
			
			// detects which test will be first
			// ncase = 1 for BKO first
			// otherwise tensile first
			if (ncase == 1) {
				iDmax = iTmax;
				iDmax2 = itMax2;
			} else {
				iDmax = iTmin;
				iDmax2 = itMin2;
			}
			
			// check if 0 is true or false
			if (failedLADE[0][0] == 1)// for true
			{
				// tensile and breakout can not be located
				// on the same grid number so we use greater than (not equal)
				if (maxValLADE == 4) {
					int a = 0, b = 0;
					// test for stress lines
					int ierr = isInside(maxValLADE, FNodesLADE, 1, 2, iTmax,
							itMax2);
					int ierr2 = isInside(maxValLADE, FNodesLADE, 1, 2, iTmin,
							itMin2);
					
					if (ierr == 1 && ierr2 == 1) // Check if both are inside
					{
						a = getValueInside(iTmax, itMax2, FNodesLADE[1],
								FNodesLADE[2]);
						b = getValueInside(iTmin, itMin2, FNodesLADE[1],
								FNodesLADE[2]);
						
						if (a > b) {
							// Width is twice the distance in degrees from the direction index to
							// the arc edge. For example, with an edge at 30, a at 20 and inc2 =
							// 0.5, this gives 0.5 * 2 * 10 = 10 degrees.
							BKOAngleLADE = inc2 * 2.0 * (FNodesLADE[2] - a);
							BKODirLADE = iTmax * inc2;
							if (BKOAngleLADE == 0.0) {
								if (inc_t > 80) {
									String s = "BKO = 0";
								}
							}

							TensANgleLADE = inc2 * 2.0 * (b - FNodesLADE[1]);
							TensDirLADE = iTmin * inc2;
						} else {
							BKOAngleLADE = inc2 * 2.0 * (a - FNodesLADE[1]);
							BKODirLADE = iTmax * inc2;
							if (BKOAngleLADE > 180) {
								String s = "BKO > 180";
							}
							if (BKOAngleLADE == 0.0) {

								if (inc_t > 80) {
									String s = "BKO == 0";
								}
							}
							TensANgleLADE = inc2 * 2.0
									* (FNodesLADE[2] - b);
							TensDirLADE = iTmin * inc2;
						}
					} else {
						// in this case we 'don't know' which one 'is true' so
						// just check for i Max and i min
						ierr = isInside(maxValLADE, FNodesLADE, 1, 2, iDmax,
								iDmax2);
						
						if (ierr == 1) {
							// check if BKO is given or tensile
							if (ncase == 1)
							// BKO first
							{
								BKOAngleLADE = computeAngles(1, 2, 3, 0,
										FNodesLADE, n, inc2);
								BKODirLADE = iTmax * inc2;

								if (BKOAngleLADE > 180) {
									String s = "BKO > 180";
								}
								if (BKOAngleLADE == 0.0) {
									if (inc_t > 80) {
										String s = "BKO = 0";
									}
								}

								// set tensile
								TensANgleLADE = 0.0;
								TensDirLADE = iTmin * inc2;
							} else
							// tensile first
							{
								BKOAngleLADE = 0.0;
								BKOAngleLADE = computeAngles(1, 2, 3, 0,
										FNodesLADE, n, inc2);
								BKODirLADE = iTmax * inc2;
								
								if (BKOAngleLADE > 180) {
									String s = "BKO > 180";
								}
								if (BKOAngleLADE == 0.0) {
									if (inc_t > 80) {
										String s = "BKO = 0";
									}
								}
								// set tensile
								TensANgleLADE = computeAngles(1, 2, 3, 0,
										FNodesLADE, n, inc2);
								TensDirLADE = iTmin * inc2;

								// Casting BKODirLADE to int turns degrees into a row index only
								// when inc2 is 1. Any out-of-range index is absorbed by the empty
								// catch.
								try {
									if (failedLADE[(int) BKODirLADE][0] == 0
											&& failedLADE[(int) TensDirLADE][0] == 1) {
									}
								} catch (Exception e) {
								}
							}
						} else {
							// check if BKO is first or not
							
							if (ncase == 1)
							// BKO first
							{
								BKOAngleLADE = computeAngles(1, 2, 3, 0,
										FNodesLADE, n, inc2);
								BKODirLADE = iTmax * inc2;

								if (BKOAngleLADE > 180) {
									String s = "BKO > 180";
								}
								if (BKOAngleLADE == 0.0) {

									if (inc_t > 80) {
										String s = "BKO = 0";
									}
								}

								// set tensile
								TensANgleLADE = 0.0;
								TensDirLADE = iTmax * inc2;
								
							} else
							// tensile first
							{
								BKOAngleLADE = computeAngles(1, 2, 3, 0,
										FNodesLADE, n, inc2);
								if (BKOAngleLADE > 180) {
									String s = "BKO > 180";
								}
								if (BKOAngleLADE == 0.0) {

									if (inc_t > 80) {
										String s = "BKO == 0";
									}
								}

								BKODirLADE = iTmax * inc2;

								// set tensile
								TensANgleLADE = 0.0;
								TensDirLADE = iTmax * inc2;
							}
						}
					}
				}
				// more than 4 planes
				else {
					int ierr = isInside(maxValLADE, FNodesLADE, 1, 2, iTmin,
							itMin2);
					
					if (ierr == 1)
					{
						if (ncase == 1)
						// BKO first
						{
							BKOAngleLADE = computeAngles(1, 2, 5, 6,
									FNodesLADE, n, inc2);
							BKODirLADE = iTmax * inc2;
							// set tensile
							TensANgleLADE = computeAngles(3, 4, 7, 0,
									FNodesLADE, n, inc2);
							TensDirLADE = iTmin * inc2;
							
						} else
						// tensile first
						{
							BKOAngleLADE = computeAngles(3, 4, 7, 0,
									FNodesLADE, n, inc2);
							BKODirLADE = iTmax * inc2;
							// set tensile
							TensANgleLADE = computeAngles(1, 2, 5, 6,
									FNodesLADE, n, inc2);
							TensDirLADE = iTmin * inc2;
							
						}
					}
					else {
						if (ncase == 1)
						// BKO first
						{
							BKOAngleLADE = computeAngles(3, 4, 7, 0,
									FNodesLADE, n, inc2);
							BKODirLADE = iTmax * inc2;
							// set tensile
							TensANgleLADE = computeAngles(1, 2, 5, 6,
									FNodesLADE, n, inc2);
							TensDirLADE = iTmin * inc2;
							
						} else
						// tensile first
						{
							BKOAngleLADE = computeAngles(1, 2, 5, 6,
									FNodesLADE, n, inc2);
							BKODirLADE = iTmax * inc2;
							
							// set tensile
							TensANgleLADE = computeAngles(3, 4, 7, 0,
									FNodesLADE, n, inc2);
							TensDirLADE = iTmin * inc2;
							
						}
					}
				}
			} else
			// 0 is false
			{
				if (maxValLADE == 4) {
					int ierr = isInside(maxValLADE, FNodesLADE, 0, 1, iTmax,
							itMax2);// 0,1 is plane 1
					int ierr2 = isInside(maxValLADE, FNodesLADE, 0, 1, iTmin,
							itMin2);// 0,1 is plane 1
					
					if (ierr == 1 && ierr2 == 1)
					{
						// search intersect
						int a = getValueInside(iTmax, itMax2, FNodesLADE[0],
								FNodesLADE[1]);
						int b = getValueInside(iTmin, itMin2, FNodesLADE[0],
								FNodesLADE[1]);
						
						if (a > b) {
							BKOAngleLADE = inc2 * 2.0 * (FNodesLADE[1] - a);
							BKODirLADE = iTmax * inc2;
							
							TensANgleLADE = inc2 * 2.0 * (b - FNodesLADE[0]);
							TensDirLADE = iTmin * inc2;
						} else {
							BKOAngleLADE = inc2 * 2.0 * (a - FNodesLADE[0]);
							BKODirLADE = iTmax * inc2;
							
							TensANgleLADE = inc2 * 2.0 * (FNodesLADE[1] - b);
							TensDirLADE = iTmin * inc2;
						}
					} else // in this case we 'don't know' which one 'is true'
						   // so check for maximum and minimum values
					{
						ierr = isInside(maxValLADE, FNodesLADE, 0, 1, iDmax,
								iDmax2);
						
						if (ierr == 1)
						{
							if (ncase == 1)
							// BKO first
							{
								BKOAngleLADE = computeAngles(0, 1, 2, 3,
										FNodesLADE, n, inc2);
								BKODirLADE = iTmax * inc2;
								
								// set tensile
								TensANgleLADE = 0.0;
								TensDirLADE = iTmin * inc2;
								
							} else
							// tensile first
							{
								BKOAngleLADE = 0.0;
								BKOAngleLADE = computeAngles(0, 1, 2, 3,
										FNodesLADE, n, inc2);
								BKODirLADE = iTmax * inc2;
								
								// set tensile
								TensANgleLADE = computeAngles(0, 1, 2, 3,
										FNodesLADE, n, inc2);
								TensDirLADE = iTmin * inc2;
								
							}
						} else
						{
							if (ncase == 1)
							// BKO first
							{
								BKOAngleLADE = 0.0;
								BKOAngleLADE = computeAngles(0, 1, 2, 3,
										FNodesLADE, n, inc2);
								BKODirLADE = iTmax * inc2;
								
								// set tensile
								TensANgleLADE = computeAngles(0, 1, 2, 3,
										FNodesLADE, n, inc2);
								TensDirLADE = iTmin * inc2;
								
							} else
							// tensile first
							{
								BKOAngleLADE = computeAngles(0, 1, 2, 3,
										FNodesLADE, n, inc2);
								BKODirLADE = iTmax * inc2;
								
								// set tensile
								TensANgleLADE = 0.0;
								TensDirLADE = iTmin * inc2;
								
							}
						}
					}
				}
				// >4 planes left
				else {
					int ierr = isInside(maxValLADE, FNodesLADE, 0, 1, iDmax,
							iDmax2);// 0,1 is plane 1
					
					if (ierr == 1)
					{
						if (ncase == 1)
						// BKO first
						{
							BKOAngleLADE = computeAngles(0, 1, 4, 5,
									FNodesLADE, n, inc2);
							
							BKODirLADE = iTmax * inc2;
							// set tensile
							TensANgleLADE = computeAngles(2, 3, 6, 7,
									FNodesLADE, n, inc2);
							TensDirLADE = iTmin * inc2;
							
						} else
						// tensile first
						{
							BKOAngleLADE = computeAngles(2, 3, 6, 7,
									FNodesLADE, n, inc2);
							BKODirLADE = iTmax * inc2;
							// set tensile
							TensANgleLADE = computeAngles(0, 1, 4, 5,
									FNodesLADE, n, inc2);
							TensDirLADE = iTmin * inc2;
							
						}
					} else
					{
						if (ncase == 1)
						// BKO first
						{
							BKOAngleLADE = computeAngles(2, 3, 6, 7,
									FNodesLADE, n, inc2);
							
							BKODirLADE = iTmax * inc2;
							// set tensile
							TensANgleLADE = computeAngles(0, 1, 4, 5,
									FNodesLADE, n, inc2);
							TensDirLADE = iTmin * inc2;
							
						} else
						// tensile first
						{
							BKOAngleLADE = computeAngles(0, 1, 4, 5,
									FNodesLADE, n, inc2);
							BKODirLADE = iTmax * inc2;
							// set tensile
							TensANgleLADE = computeAngles(2, 3, 6, 7,
									FNodesLADE, n, inc2);
							TensDirLADE = iTmin * inc2;
							
						}
					}
				}
			}
		} else {
			// zero or 180 degree
			if (failedLADE[0][0] == 0)// in this case angle is zero
			{
				BKOAngleLADE = 0.0;
				BKODirLADE = iTmax * inc2;
				
				TensANgleLADE = 0.0;
				TensDirLADE = iTmin * inc2;
			} else// angle is 180 degree
			{
				BKOAngleLADE = 180.0;
				BKODirLADE = iTmax * inc2;
				
				TensANgleLADE = 0.0;
				TensDirLADE = iTmin * inc2;
			}
		}

		if (inc_t > 87.0) {
			if (BKOAngleLADE == 0.0) {
				String s = "Inclinatino > 80";
			}
		}
		if (BKOAngleLADE > 180) {
			String s = "BKO > 180";
		}
	}
	
	/**
	 * Adds the two start nodes and the two end nodes as y = 1 points at their angles. updatePlot
	 * controls whether each add refreshes the plot.
	 */
	private void updateAreaSeries(int node1, int node2, int node3, int node4,
			int[] fNodes, int n, double inc, PB_XYDataSeries series) {
		/**
		 * node1 = starting node1 node2 = starting node2 node3 = ending node1 node4 = ending node2
		 */
		series.add(fNodes[node1] * inc, 1.0, updatePlot);
		series.add(fNodes[node3] * inc, 1.0, updatePlot);
		series.add(fNodes[node2] * inc, 1.0, updatePlot);
		series.add(fNodes[node4] * inc, 1.0, updatePlot);
	}
	
	/**
	 * This is the Mohr-Coulomb counterpart of computeAnglesLADE and uses failedMC, FNodesMC2D and
	 * maxValMC2D. In several "tensile first" branches it sets the breakout width to 0 where the
	 * LADE version computes it.
	 */
	public void computeAnglesMC2D(int n, int iTmax, int iTmin, double inc2) {
		// Get arrays of failed nodes

		int ncase = 2;
		if (maxValMC2D >= 4) {
			FNodesMC2D = new int[maxValMC2D];
			
			// initialize with 0
			for (int i = 0; i < FNodesMC2D.length; i++)
				FNodesMC2D[i] = 0;
			
			// now include other values
			for (int i = 0; i < n; i++) {
				if (failedMC[i][1] != 0)// 1 column is for stress lines
				{
					FNodesMC2D[failedMC[i][1] - 1] = i;
				}
			}
			
			// get mid values for tests
			int itMin2 = iTmin + (n / 2);
			if (itMin2 >= n)
				itMin2 = iTmin - (n / 2);
			
			int itMax2 = iTmax + (n / 2);
			if (itMax2 >= n)
				itMax2 = iTmax - (n / 2);
			
			int iDmax; // distance base to test
			int iDmax2;
			
			// detects which test will be first
			// ncase = 1 for BKO first
			// otherwise tensile first
			if (ncase == 1) {
				iDmax = iTmax;
				iDmax2 = itMax2;
			} else {
				iDmax = iTmin;
				iDmax2 = itMin2;
			}
			
			// check if 0 is true or false
			if (failedMC[0][0] == 1)// for true
			{
				// tensile and breakout can not be located
				// on the same grid number so we use greater than (not equal)
				if (maxValMC2D == 4) {
					int a = 0, b = 0;
					// test for stress lines
					int ierr = isInside(maxValMC2D, FNodesMC2D, 1, 2, iTmax,
							itMax2);
					int ierr2 = isInside(maxValMC2D, FNodesMC2D, 1, 2, iTmin,
							itMin2);
					
					if (ierr == 1 && ierr2 == 1) // Check if both are inside
					{
						a = getValueInside(iTmax, itMax2, FNodesMC2D[1],
								FNodesMC2D[2]);
						b = getValueInside(iTmin, itMin2, FNodesMC2D[1],
								FNodesMC2D[2]);
						
						if (a > b) {
							BKOAngleMC2D = inc2 * 2.0 * (FNodesMC2D[2] - a);
							BKODirMC2D = iTmax * inc2;
							
							TensANgleMC2D = inc2 * 2.0 * (b - FNodesMC2D[1]);
							TensDirMC2D = iTmin * inc2;
						} else {
							BKOAngleMC2D = inc2 * 2.0 * (a - FNodesMC2D[1]);
							BKODirMC2D = iTmax * inc2;
							
							TensANgleMC2D = inc2 * 2.0
									* (FNodesMC2D[2] - b);
							TensDirMC2D = iTmin * inc2;
						}
					} else {
						// in this case we 'don't know' which one 'is true' so
						// just check for i Max and i min
						ierr = isInside(maxValMC2D, FNodesMC2D, 1, 2, iDmax,
								iDmax2);
						
						if (ierr == 1) {
							// check if BKO is given or tensile
							if (ncase == 1)
							// BKO first
							{
								BKOAngleMC2D = computeAngles(1, 2, 3, 0,
										FNodesMC2D, n, inc2);
								BKODirMC2D = iTmax * inc2;
								
								// set tensile
								TensANgleMC2D = 0.0;
								TensDirMC2D = iTmin * inc2;
							} else
							// tensile first
							{
								BKOAngleMC2D = 0.0;
								BKODirMC2D = iTmax * inc2;
								
								// set tensile
								TensANgleMC2D = computeAngles(1, 2, 3, 0,
										FNodesMC2D, n, inc2);
								TensDirMC2D = iTmin * inc2;
								
								try {
									if (failedMC[(int) BKODirMC2D][0] == 0
											&& failedMC[(int) TensDirMC2D][0] == 1) {
									}
								} catch (Exception e) {
								}
							}
						} else {
							// check if BKO is first or not
							
							if (ncase == 1)
							// BKO first
							{
								BKOAngleMC2D = computeAngles(1, 2, 3, 0,
										FNodesMC2D, n, inc2);
								BKODirMC2D = iTmax * inc2;
								
								// set tensile
								TensANgleMC2D = 0.0;
								TensDirMC2D = iTmax * inc2;

							} else
							// tensile first
							{
								BKOAngleMC2D = computeAngles(1, 2, 3, 0,
										FNodesMC2D, n, inc2);
							
								BKODirMC2D = iTmax * inc2;
								
								// set tensile
								TensANgleMC2D = 0.0;
								TensDirMC2D = iTmax * inc2;
							}
						}
					}
				}
				// more than 4 planes
				else {
					int ierr = isInside(maxValMC2D, FNodesMC2D, 1, 2, iTmin,
							itMin2);
					
					if (ierr == 1)
					{
						if (ncase == 1)
						// BKO first
						{
							BKOAngleMC2D = computeAngles(1, 2, 5, 6,
									FNodesMC2D, n, inc2);
							BKODirMC2D = iTmax * inc2;
							// set tensile
							TensANgleMC2D = computeAngles(3, 4, 7, 0,
									FNodesMC2D, n, inc2);
							TensDirMC2D = iTmin * inc2;
							
						} else
						// tensile first
						{
							BKOAngleMC2D = computeAngles(3, 4, 7, 0,
									FNodesMC2D, n, inc2);
							BKODirMC2D = iTmax * inc2;
							// set tensile
							TensANgleMC2D = computeAngles(1, 2, 5, 6,
									FNodesMC2D, n, inc2);
							TensDirMC2D = iTmin * inc2;
							
						}
					}
					else {
						if (ncase == 1)
						// BKO first
						{
							BKOAngleMC2D = computeAngles(3, 4, 7, 0,
									FNodesMC2D, n, inc2);
							BKODirMC2D = iTmax * inc2;
							// set tensile
							TensANgleMC2D = computeAngles(1, 2, 5, 6,
									FNodesMC2D, n, inc2);
							TensDirMC2D = iTmin * inc2;
							
						} else
						// tensile first
						{
							BKOAngleMC2D = computeAngles(1, 2, 5, 6,
									FNodesMC2D, n, inc2);
							BKODirMC2D = iTmax * inc2;
							
							// set tensile
							TensANgleMC2D = computeAngles(3, 4, 7, 0,
									FNodesMC2D, n, inc2);
							TensDirMC2D = iTmin * inc2;
							
						}
					}
				}
			} else
			// 0 is false
			{
				if (maxValMC2D == 4) {
					int ierr = isInside(maxValMC2D, FNodesMC2D, 0, 1, iTmax,
							itMax2);// 0,1 is plane 1
					int ierr2 = isInside(maxValMC2D, FNodesMC2D, 0, 1, iTmin,
							itMin2);// 0,1 is plane 1
					
					if (ierr == 1 && ierr2 == 1) {
						// search intersect
						int a = getValueInside(iTmax, itMax2, FNodesMC2D[0],
								FNodesMC2D[1]);
						int b = getValueInside(iTmin, itMin2, FNodesMC2D[0],
								FNodesMC2D[1]);
						
						if (a > b) {
							BKOAngleMC2D = inc2 * 2.0 * (FNodesMC2D[1] - a);
							BKODirMC2D = iTmax * inc2;
							
							TensANgleMC2D = inc2 * 2.0 * (b - FNodesMC2D[0]);
							TensDirMC2D = iTmin * inc2;
						} else {
							BKOAngleMC2D = inc2 * 2.0 * (a - FNodesMC2D[0]);
							BKODirMC2D = iTmax * inc2;
							
							TensANgleMC2D = inc2 * 2.0 * (FNodesMC2D[1] - b);
							TensDirMC2D = iTmin * inc2;
						}
					} else // in this case we 'don't know' which one 'is true'
						   // so check for maximum and minimum values
					{
						ierr = isInside(maxValMC2D, FNodesMC2D, 0, 1, iDmax,
								iDmax2);
						
						if (ierr == 1)
						{
							if (ncase == 1)
							// BKO first
							{
								BKOAngleMC2D = computeAngles(0, 1, 2, 3,
										FNodesMC2D, n, inc2);
								BKODirMC2D = iTmax * inc2;
								
								// set tensile 
								TensANgleMC2D = 0.0;
								TensDirMC2D = iTmin * inc2;
								
							} else
							// tensile first
							{
								BKOAngleMC2D = 0.0;
								BKODirMC2D = iTmax * inc2;
								
								// set tensile
								TensANgleMC2D = computeAngles(0, 1, 2, 3,
										FNodesMC2D, n, inc2);
								TensDirMC2D = iTmin * inc2;
								
							}
						} else
						{
							if (ncase == 1)
							// BKO first
							{
								BKOAngleMC2D = 0.0;
								BKODirMC2D = iTmax * inc2;
								
								// set tensile
								TensANgleMC2D = computeAngles(0, 1, 2, 3,
										FNodesMC2D, n, inc2);
								TensDirMC2D = iTmin * inc2;
								
							} else
							// tensile first
							{
								BKOAngleMC2D = computeAngles(0, 1, 2, 3,
										FNodesMC2D, n, inc2);
								BKODirMC2D = iTmax * inc2;
								
								// set tensile
								TensANgleMC2D = 0.0;
								TensDirMC2D = iTmin * inc2;
								
							}
						}
					}
				}
				// >4 planes left
				else {
					int ierr = isInside(maxValMC2D, FNodesMC2D, 0, 1, iDmax,
							iDmax2);// 0,1 is plane 1
					
					if (ierr == 1)
					{
						if (ncase == 1)
						// BKO first
						{
							BKOAngleMC2D = computeAngles(0, 1, 4, 5,
									FNodesMC2D, n, inc2);
							
							BKODirMC2D = iTmax * inc2;
							// set tensile
							TensANgleMC2D = computeAngles(2, 3, 6, 7,
									FNodesMC2D, n, inc2);
							TensDirMC2D = iTmin * inc2;
							
						} else
						// tensile first
						{
							BKOAngleMC2D = computeAngles(2, 3, 6, 7,
									FNodesMC2D, n, inc2);
							BKODirMC2D = iTmax * inc2;
							// set tensile
							TensANgleMC2D = computeAngles(0, 1, 4, 5,
									FNodesMC2D, n, inc2);
							TensDirMC2D = iTmin * inc2;
							
						}
					} else
					{
						if (ncase == 1)
						// BKO first
						{
							BKOAngleMC2D = computeAngles(2, 3, 6, 7,
									FNodesMC2D, n, inc2);
							
							BKODirMC2D = iTmax * inc2;
							// set tensile
							TensANgleMC2D = computeAngles(0, 1, 4, 5,
									FNodesMC2D, n, inc2);
							TensDirMC2D = iTmin * inc2;
							
						} else
						// tensile first
						{
							BKOAngleMC2D = computeAngles(0, 1, 4, 5,
									FNodesMC2D, n, inc2);
							BKODirMC2D = iTmax * inc2;
							// set tensile
							TensANgleMC2D = computeAngles(2, 3, 6, 7,
									FNodesMC2D, n, inc2);
							TensDirMC2D = iTmin * inc2;
							
						}
					}
				}
			}
		} else {
			// zero or 180 degree
			if (failedMC[0][0] == 0)// in this case angle is zero
			{
				BKOAngleMC2D = 0.0;
				BKODirMC2D = iTmax * inc2;
				
				TensANgleMC2D = 0.0;
				TensDirMC2D = iTmin * inc2;
			} else// angle is 180 degree
			{
				BKOAngleMC2D = 180.0;
				BKODirMC2D = iTmax * inc2;
				
				TensANgleMC2D = 0.0;
				TensDirMC2D = iTmin * inc2;
			}
		}
	}
	
	/**
	 * if dir1 or dir2 is in between node1 and node2
	 * 
	 * @return 1 if inside, otherwise 0
	 */
	private int isInside(int nodes, int[] fNodes, int node1, int node2,
			int dir1, int dir2) {
		if ((fNodes[node1] <= dir1 && fNodes[node2] >= dir1)
				|| (fNodes[node1] <= dir2 && fNodes[node2] >= dir2)) {
			return 1;
		}
		
		return 0;
	}
	
	/**
	 * Returns the first of the two directions that lies strictly between low and height, or -1 if
	 * neither does. Ends that fall exactly on a boundary are excluded.
	 */
	private int getValueInside(int iTmax, int itMax2, int low, int height) {
		int getValueInside = -1;
		if (iTmax > low && iTmax < height) {
			getValueInside = iTmax;
		} else if (itMax2 > low && itMax2 < height) {
			getValueInside = itMax2;
		}
		
		return getValueInside;
	}
	
	/**
	 * Reads columns 1 and 3 of failed for breakout (i = 0) and tensile (i = 1). Only the breakout
	 * results are written back to the fields. tsAngle and tsDir stay local.
	 */
	private void _computeAngles(int n, int iTmax, int iTmin, double inc2, int m) {
		// variables to be returned
		double bkoAngle = 0.0;
		double bkoDir = 0.0;
		double tsAngle = 0.0;
		double tsDir = 0.0;
		
		int fnodes[] = new int[m];// Failed nodes
		
		for (int i = 0; i <= 1; i++)// 0 is for breakout, 1 is for tensile
		{
			if (m > 0)// check if already have failures in this modes
			{
				// initialize with 1 each time
				for (int k = 0; k < fnodes.length; k++)
					fnodes[k] = 1;
				int k = 0;
				
				for (int j = 0; j < n; j++)// for angles
				{
					if (failed[j][i * 2 + 1] != 0)// 1 or 3 column is for
													   // stress lines
					{
						// k is always 1 here, so fnodes[1] ends up holding the last flagged index.
						// fnodes[0] then becomes that index shifted back by one revolution.
						k = 1;
						
						fnodes[k] = j;// stores the corresponding node
					}
				}
				
				fnodes[0] = fnodes[k] - n;
				
				// Set first point for calculation as Tmax or Tmin
				int dir1;
				
				if (i == 0)
					dir1 = iTmax;
				else
					dir1 = iTmin;
				
				// This is the opposite direction, half a grid revolution away. It is pulled back
				// when it falls outside the grid, at n or beyond.
				int dir2 = dir1 + n / 2;
				if (dir2 >= n)
					dir2 -= n;
				
				double A1 = getAngle(m, dir1, inc2, fnodes);
				double A2 = getAngle(m, dir2, inc2, fnodes);
				
				if (i == 0) {
					bkoAngle = (A1 + A2) / 2.0;
					bkoDir = iTmax * inc2;
				} else {
					tsAngle = (A1 + A2) / 2.0;
					tsDir = iTmin * inc2;
				}
			}
			// if failure does not occur
			else {
				if (i == 0) {
					bkoAngle = 0.0;
					bkoDir = iTmax * inc2;
					
				} else {
					tsAngle = 0.0;
					// When the extreme directions coincide, the tensile direction is moved a
					// quarter revolution, n/4 grid points. With 720 points at 0.5 degrees that is
					// 180 points, or 90 degrees.
					if (iTmax == iTmin) {
						iTmin = iTmax + (n / 4);
						if (iTmin >= n)
							iTmin -= n;
					}
					tsDir = iTmin * inc2;
					
				}
				
			}
		}
		
		// set Breakout details
		if (calculationMode == MC_MODE) {
			FNodesMC2D = fnodes;
			BKOAngleMC2D = bkoAngle;
			BKODirMC2D = bkoDir;
		} else if (calculationMode == LADE_MODE) {
			FNodesLADE = fnodes;
			BKOAngleLADE = bkoAngle;
			BKODirLADE = bkoDir;
		}
	}
	
	/**
	 * Returns the span in degrees of the node interval containing dir. If dir lies past the last
	 * node, the first interval is used. If no interval matches, 0 is returned.
	 */
	private double getAngle(int m, int dir, double inc, int[] fNodes) {
		// Search for calculated dir between two
		
		double result = 0.0;// default when false
		m = m - 1;
		
		// Case 1: dir is greater than all
		if (dir > fNodes[m]) {
			result = (fNodes[1] - fNodes[0]) * inc;
			return result;
		} else {
			// The loop stops before m - 1 after m was decremented, so the last interval,
			// fNodes[m-1] to fNodes[m], is never tested.
			for (int i = 1; i < m - 1; i++) {
				if (isIn(dir, fNodes[i], fNodes[i + 1])) {
					result = (fNodes[i + 1] - fNodes[i]) * inc;
					return result;
				}
			}
		}
		return 0.0;// Default value
	}
	
	private boolean isIn(int dir, int node1, int node2) {
		if (node1 <= dir && dir <= node2)
			return true;
		
		return false;
	}
	
	/**
	 * Averages the widths of two arcs, node1 to node2 and node3 to node4. It returns NaN if any
	 * node index is outside fNodes.
	 */
	private double computeAngles(int node1, int node2, int node3, int node4,
			int[] fNodes, int n, double inc) {
		// note: inc = theta step
		double computeAngle = Double.NaN;
		double angle1 = Double.NaN;
		double angle2 = Double.NaN;
		
		int size = fNodes.length;
		if (node1 >= size || node2 >= size || node3 >= size || node4 >= size)
			return computeAngle;// not enough nodes
							 
		// Compute angles
		angle1 = (fNodes[node2] - fNodes[node1]) * inc;
		// If an arc crosses 0, it is measured through the end of the grid. For example, n = 720,
		// node3 at 700 and node4 at 20 give (20 + 20) * inc, which is 20 degrees at inc = 0.5.
		if (fNodes[node4] < fNodes[node3])// due to failure across 0 direction
		{
			angle2 = (fNodes[node4] + (n - fNodes[node3])) * inc;
		} else
			angle2 = (fNodes[node4] - fNodes[node3]) * inc;
		
		// The arcs are averaged only when they agree within one grid step. Otherwise the first
		// arc's width is used.
		if (Math.abs(angle1 - angle2) > inc) {
			computeAngle = angle1;
		} else
			computeAngle = (angle1 + angle2) / 2.0;// average of the two values
		
		return computeAngle;
	}
	
	public int getMaxValMC2D() {
		return maxValMC2D;
	}
	
	public int getMaxValLADE() {
		return maxValLADE;
	}
	
	public void setCalculationMode(
			int calculationMode) {
		this.calculationMode = calculationMode;
	}
	
	public double getBKOAngleMC2D() {
		return BKOAngleMC2D;
	}
	
	public double getBKOAngleLADE() {
		return BKOAngleLADE;
	}
	
	/**
	 * Computes breakout width from the total failure flags
	 * 
	 * @param failure_total
	 * @param failure_shear
	 * @param failure_tensile
	 * @param theta_deg
	 * @param theta_step
	 * @return half the failed angular span
	 */
	public double computeBreakoutWidth(double[] failure_total,
			double[] failure_shear, double[] failure_tensile,
			double[] theta_deg, double theta_step) {
		double breakOutWidth = 0.0;
		double sumFailure = 0.0;
		double iitens = 0.0;
		
		// Each failed grid point adds 1. failure_total must be at least as long as theta_deg. The
		// shear and tensile arrays are not read.
		for (int i = 0; i < theta_deg.length; i++) {
			sumFailure += failure_total[i];
			iitens += failure_total[i];
		}
		
		// Failed points cover two opposite breakouts, so the count is halved before converting to
		// degrees. For example, 40 failed points at a 0.5 degree step give 10 degrees per
		// breakout.
		breakOutWidth = sumFailure / 2.0 * theta_step;
		return breakOutWidth;
	}
	
	public double[] computeBreakoutWidth_and_DITF(double sumFailure_Shear,
			double sumFailure_tensile, double theta_step) {
		// Both counts are halved for the two opposite sides. The result is {DITF width, breakout
		// width} in degrees.
		double ditf = (sumFailure_tensile / 2.0) * theta_step;
		double breakoutWidth = (sumFailure_Shear / 2.0) * theta_step;
		
		double[] temp = new double[2];
		temp[0] = ditf;
		temp[1] = breakoutWidth;
		
		return temp;
	}
	
	/**
	 * For each theta angle function computes stresses and failures (shear and tensile)
	 * 
	 * @param inputData
	 * @param nu
	 * @param sgm0
	 * @param q
	 * @param z_val
	 * @param _thetaStep
	 * @return total, tensile and shear failure arrays
	 */
	public List<double[]> computeFailureForAllThetas(double[] inputData,
			double nu, double[][] sgm0, double q, double z_val,
			double _thetaStep, int calculationMode, int CALC_Mode) {
		final int NEW_CALC = 3;
		
		double theta_val_deg = 0;// temp
		
		// The grid size is truncated to an int. A step of 0.5 gives 720 points. A step that does
		// not divide 360 leaves a gap before 360 degrees.
		int n = (int) (360 / _thetaStep);
		double list_failure_Total[] = new double[n];// array returned
		double list_tensile_failure[] = new double[n];// array returned
		double list_shear_failure[] = new double[n];// array returned
		
		double mu_deg = inputData[BreakoutCalculationAttributes.FRICTION_ANGLE];
		double ucs = inputData[BreakoutCalculationAttributes.UCS];
		double tensileStrength = inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH];
		
		String fileString = "theta_angle,srr,sqq,szz,sqz,srz,srq,s11,s22,s33";
		
		boolean Transverse_isotropy_elasticity = false;
		for (int theta_index = 0; theta_index < n; theta_index++) {
			theta_val_deg = theta_index * _thetaStep;// storing current grid
													 // theta angle
			
			double angleInRad = Math.toRadians(theta_val_deg);// used for cos
															  // and sin
															  // calculations
			
			double stress[][] = null;
			
			// The transverse-isotropy path is switched off here, so the isotropic solution is
			// always used.
			if (!Transverse_isotropy_elasticity)
				stress = Radial_Stress_Calcuations
						.compute_stress_in_Isotropic_media(nu, sgm0, q, z_val,
								angleInRad);
			
			RadialStressTensor radialStressTensor = new RadialStressTensor();
			
			double s1 = 0., s2 = 0., s3 = 0., iTmini = 0., iTmaxi = 0.;
			
			if (stress != null && stress.length == 3
					&& stress[0].length == 3) {
				radialStressTensor.set_rr(stress[0][0]);
				radialStressTensor.set_tt(stress[1][1]);
				radialStressTensor.set_zz(stress[2][2]);
				radialStressTensor.set_tz(stress[1][2]);
				Radial_Stress_Calcuations
						.calculate_Tangential_And_PrincipalStresses(radialStressTensor);
				
				s1 = radialStressTensor.getS1();
				s2 = radialStressTensor.getS2();
				s3 = radialStressTensor.getS3();
				iTmini = radialStressTensor.getTmin();
				iTmaxi = radialStressTensor.getTmax();
				
				double rr_s = radialStressTensor.get_rr();
				double tt_s = radialStressTensor.get_tt();
				double tz_s = radialStressTensor.get_tz();
				double zz_s = radialStressTensor.get_zz();
				
				// This line is overwritten on each angle and is not returned. It only shows the
				// last valid row.
				fileString = "" + theta_index + "," + rr_s + "," + tt_s + ","
						+ zz_s + "," + tz_s + "," + 0 + "," + 0 + "," + s1
						+ "," + s2 + "," + s3;
			}
			
			// find failure
			double[] failureArray;
			
			failureArray = new double[3];
			failureArray[0] = 0.0;
			failureArray[1] = 0.0;
			failureArray[2] = 0.0;
			double failure = 0.0;
			if (calculationMode == MC_MODE) {
				// stressVariants needs a 3x3 tensor, so the MC mode depends on the stress solution
				// returning one.
				double[] values = stressVariants(stress);
				double p = values[0];
				double xJ = values[1];
				double lode = values[2];
				
				failure = calculateMohrColumb(p, xJ, lode, mu_deg, ucs);
			} else if (calculationMode == LADE_MODE) {
				if (CALC_Mode == NEW_CALC)
					failure = calculate_Modified_Failure_LADE3(mu_deg, ucs,
							s1, s2, s3);
				else
					failure = calculateFailure_LADE(mu_deg, ucs, s1, s2, s3);
			}
			
			if (failure > 0.0) {
				failureArray[0] = 1.0;
				
				// The tensile split is only made when the criterion already fails. If the
				// criterion does not fail, s3 below -tensileStrength is left unflagged in this
				// method, unlike calculate_Modified_Failure_LADE.
				if (s3 + tensileStrength < 0)// check for tensile failure
				{
					failureArray[1] = 1.0;
				} else// shear only
				{
					failureArray[2] = 1.0;
				}
			}
			
			list_failure_Total[theta_index] = failureArray[0];
			list_tensile_failure[theta_index] = failureArray[1];
			list_shear_failure[theta_index] = failureArray[2];
			boolean strength_anisotropy = false;
		}// grid
		
		List<double[]> failureList = new ArrayList<double[]>();
		failureList.add(list_failure_Total);
		failureList.add(list_tensile_failure);
		failureList.add(list_shear_failure);
		
		itter++;
		
		return failureList;
	}
	
	/**
	 * For each theta angle function computes stresses and failures (shear,
	 * tensile and bedding)
	 * 
	 * @param nu
	 * @param sig0
	 * @param q
	 * @param z_val
	 * @param _thetaStep
	 * @return total, tensile, shear and bedding failure arrays
	 */
	public List<double[]> computeFailureForAllThetas_WithAnisotropy(double nu,
			double sig0[][], double s[][], double q, List<double[]> Yield,
			Complex[] miu, Complex[] lambda, double theta_min[],
			double theta_max[], double z_val, double _thetaStep,
			double[] well_axis, double[] bedding, int calculationMode,
			boolean Transverse_isotropy_elasticity,
			boolean strength_anisotropy, boolean isBallPlot) {
		double itheta_deg;// temp
		double itheta_rad;// temp
		
		int n = (int) (360 / _thetaStep);
		double list_matrix_failure_Total[] = new double[n];// array returned
		double list_matrix_tensile_failure[] = new double[n];// array returned
		double list_matrix_shear_failure[] = new double[n];// array returned
		double list_Bed_failure[] = new double[n];// array
		
		// Yield must hold rock properties at index 0 and bedding properties at index 1.
		double[] RockProps = Yield.get(0);
		double[] BedProps = Yield.get(1);
		
		double sgm_xyz[][];
		for (int theta_index = 0; theta_index < n; theta_index++)// Loop over
																 // theta value
		{
			if (theta_index == 162) {
				System.out.println("here");
			}
			itheta_deg = theta_index * _thetaStep;// storing current grid theta
												  // angle
			
			itheta_rad = Math.toRadians(itheta_deg);// used for cos and sin
													// calculations
			
			double stress[][] = null;
			
			if (Transverse_isotropy_elasticity) {
				Amadei_Solution_gammaR amadeiGamma = new Amadei_Solution_gammaR();
				amadeiGamma.Amadei_Solution_gammaR_Calc(miu, lambda, theta_min,
						theta_max, z_val, itheta_rad);
				Complex[] gamma = amadeiGamma.get_gamma();
				// The anisotropic path works in Cartesian coordinates and converts to cylindrical
				// coordinates. The isotropic path goes the other way. Both paths leave sgm_xyz
				// available for the bedding-plane stresses.
				sgm_xyz = Stress_In_Anisotropic_Media
						.Stress_In_Anisotropic_Media_Calc(s, sig0, q, miu,
								lambda, gamma);
				stress = Transf_CartesianCilindrical
						.Transf_CartesianCilindrical_Calc(itheta_rad, sgm_xyz);
			} else {
				stress = Radial_Stress_Calculations
						.compute_stress_in_Isotropic_media(nu, sig0, q, z_val,
								itheta_rad);
				sgm_xyz = Transf_CartesianCilindrical
						.Transf_CilindricalCartesian_Calc(itheta_rad, stress);
			}
			
			RadialStressTensor radialStressTensor = new RadialStressTensor();
			
			double s1 = 0., s2 = 0., s3 = 0.;
			
			if (stress != null && stress.length == 3
					&& stress[0].length == 3) {
				radialStressTensor.set_rr(stress[0][0]);
				radialStressTensor.set_tt(stress[1][1]);
				radialStressTensor.set_zz(stress[2][2]);
				radialStressTensor.set_tz(stress[1][2]);
				Radial_Stress_Calcuations
						.calculate_Tangential_And_PrincipalStresses(radialStressTensor);
				
				s1 = radialStressTensor.getS1();
				s2 = radialStressTensor.getS2();
				s3 = radialStressTensor.getS3();
			}
			
			// find failure
			// Yield Rock
			
			int[] matrix_failureArray;
			matrix_failureArray = YieldRock.YieldRock_Calc(stress, RockProps,
					calculationMode, MC_MODE, LADE_MODE);
			// The two shear entries, [2] and [3], are summed, so one angle can report a shear
			// value of 2.
			double value_shear = matrix_failureArray[2]
					+ matrix_failureArray[3];
			
			list_matrix_failure_Total[theta_index] = matrix_failureArray[0];
			list_matrix_tensile_failure[theta_index] = matrix_failureArray[1];
			list_matrix_shear_failure[theta_index] = value_shear;
			
			double Bed_Failure = 0;
			list_Bed_failure[theta_index] = 0;
			// Bedding failure is only evaluated where the intact rock does not fail. An angle
			// therefore never counts both matrix failure and bedding failure.
			if (matrix_failureArray[0] == 0) {
				if (strength_anisotropy) {
					StressPlane stressPlane = new StressPlane();
					stressPlane.StressPlane_Calc(bedding, well_axis, sgm_xyz);
					double sig_plane = stressPlane.getSig_plane();
					double tau_plane = stressPlane.getTau_plane();
					Bed_Failure = YieldBedding.YieldBedding_Calc(sig_plane,
							tau_plane, BedProps);
				}
				if (Bed_Failure > 0.0) {
					list_Bed_failure[theta_index] = 1.0;
				}
			}
			
			// added for plot
			if (isBallPlot) {
				// The x value is the grid index, not degrees. Passing false defers the plot
				// refresh.
				failedCircleSeries.add(theta_index,
						list_matrix_failure_Total[theta_index], false);
				tensileFailureSeries.add(theta_index,
						list_matrix_tensile_failure[theta_index], false);
				shearFailureSeries.add(theta_index,
						list_matrix_shear_failure[theta_index], false);
				beddingFailureSeries.add(theta_index,
						list_Bed_failure[theta_index], false);
				
				if (list_matrix_tensile_failure[theta_index] == 1)
					System.out.println("");
				
				s1Series.add(theta_index, s1, false);
				s2Series.add(theta_index, s2, false);
				s3Series.add(theta_index, s3, false);
			}
		}// grid
		
		List<double[]> failureList = new ArrayList<double[]>();
		failureList.add(list_matrix_failure_Total);
		failureList.add(list_matrix_tensile_failure);
		failureList.add(list_matrix_shear_failure);
		failureList.add(list_Bed_failure);
		
		return failureList;
	}
	
	/**
	 * Refills the failed, shear and tensile series from a CSV file laid out as angle, failed,
	 * shear, tensile. Lines containing "Angle" are skipped as headers.
	 */
	private void _readCSVforTesting() {
		this.failedCircleSeries.clear();
		this.tensileFailureSeries.clear();
		this.shearFailureSeries.clear();
		
		StringBuilder sb = new StringBuilder();
		
		try (BufferedReader br = Files.newBufferedReader(Paths
				.get("D:\\test\\BallPlot_4200.csv"))) {
			// read line by line
			String line;
			
			while ((line = br.readLine()) != null) {
				
				if (!line.contains("Angle")) {
					String[] data = line.split(",");
					double angle = Double.parseDouble(data[0]);
					double failed = Double.parseDouble(data[1]);
					double shear = Double.parseDouble(data[2]);
					double tensile = Double.parseDouble(data[3]);
					
					failedCircleSeries.add(angle, failed);
					shearFailureSeries.add(angle, shear);
					tensileFailureSeries.add(angle, tensile);
				}
				
				sb.append(line).append("\n");
			}
			
		} catch (IOException x) {
			System.err.format("IOException: %s%n", x);
		}
	}
	
	public void setLadeSeries(PB_XYDataSeries ladeSeries) {
		this.ladeSeries = ladeSeries;
	}
	
	public PB_XYDataSeries getS1Series() {
		return s1Series;
	}
	
	public void setS1Series(PB_XYDataSeries s1Series) {
		this.s1Series = s1Series;
	}
	
	public PB_XYDataSeries getS2Series() {
		return s2Series;
	}
	
	public void setS2Series(PB_XYDataSeries s2Series) {
		this.s2Series = s2Series;
	}
	
	public PB_XYDataSeries getS3Series() {
		return s3Series;
	}
	
	public void setS3Series(PB_XYDataSeries s3Series) {
		this.s3Series = s3Series;
	}
	
	public PB_XYDataSeries getFailedCircleSeries() {
		return failedCircleSeries;
	}
	
	public void setFailedCircleSeries(
			PB_XYDataSeries failedCircleSeries) {
		this.failedCircleSeries = failedCircleSeries;
	}
	
	public PB_XYDataSeries getTensileFailureSeries() {
		return tensileFailureSeries;
	}
	
	public void setTensileFailureSeries(
			PB_XYDataSeries tensileFailureSeries) {
		this.tensileFailureSeries = tensileFailureSeries;
	}
	
	public PB_XYDataSeries getShearFailureSeries() {
		return shearFailureSeries;
	}
	
	public void setShearFailureSeries(
			PB_XYDataSeries shearFailureSeries) {
		this.shearFailureSeries = shearFailureSeries;
	}
	
	public PB_XYDataSeries getBeddingFailureSeries() {
		return beddingFailureSeries;
	}
	
	public void setBeddingFailureSeries(
			PB_XYDataSeries beddingFailureSeries) {
		this.beddingFailureSeries = beddingFailureSeries;
	}
	
}
