/*
 * Walks a depth survey and turns each depth's well azimuth and deviation, rock properties and
 * stresses into collapse-calculation inputs. These are angles in radians, a cohesion from UCS,
 * effective stresses, a stress tensor rotated into the global frame, and the well rotation with
 * its 6x6 strain transformation. Results stay in loop locals.
 */
package com.melsatix.rep.calculation1.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

public class Borehole_Collapse_Matlab_Code {

	private double pi = Math.PI;
	
	public  void boreholeCollapse_AlongSurvey () {
		
		double deg2rad = pi/180;
		
		boolean InputGEOSmart1D = true;
		
		if(InputGEOSmart1D) {
			
			// example of GEOSmart file.
			String Inputfname = "C:\\#UserA#\\09_Proyectos_Varios\\Prototype_Check\\BaseCase\\Data_GEOSmart1D_2_check_v1.txt";
			
			List<double[]> inputs = new ArrayList<>();
			
			// Column 0 only sets the depth count; columns 1 to 11 are read per depth index i.
			int size_MD = inputs.get(0).length;
			double []laz_w = inputs.get(1);
			double []ldev_w = inputs.get(2);
			double []lPR = inputs.get(3);
			double []lUCS = inputs.get(4);
			double []lfr = inputs.get(5);
			double []lTensile = inputs.get(6);
			double []lSv = inputs.get(7);
			double []lSHmax = inputs.get(8);
			double []lShmin = inputs.get(9);
			double []lPp = inputs.get(10);
			double []lSH_az = inputs.get(11);
			
			for (int i = 0; i < size_MD; i++) {
			
				double alpha_z = laz_w[i];
				double beta_z  = ldev_w[i];
				
				double [] well_axis = new double [] {alpha_z*deg2rad, beta_z*deg2rad};
				
				// The deviation term is multiplied by 0, so the allowed width is 90 for any
				// deviation.
				double AllowBKO = 90 - 0*beta_z;
				
				//Rock properties
				double nu = lPR[i];
				double UCS = lUCS[i];
				double Fric_ang = lfr[i];
				double Tensile = lTensile[i];
				double Coh = _ucs2Coh(UCS, Fric_ang*deg2rad);
				
				double [] RockProps = new double[] {Coh, Fric_ang, nu, Tensile};
				
				//Input File: should be any order of magnitude, any unit (MPa, gcc, m, etc.),
				//and must be local coordinates of the rock/well. The code does not verify that, if it is a
				//remote file, the result will not be rigth.
				double TSv     = lSv[i];
				double TSHmax  = lSHmax[i];
				double TShmin  = lShmin[i];
				double Pp      = lPp[i];
				double SH_azimuth = lSH_az[i]; //(+) clockwise from 0 deg Shmax
				// Stresses become effective by subtracting pore pressure before rotation.
				double Sv = TSv - Pp;
				double SH = TSHmax - Pp;
				double Sh = TShmin - Pp;
				// local = global
				double SH_az_rad = SH_azimuth*pi/180;
				// These are horizontal unit vectors for SHmax and Shmin; using (90° − az) and
				// (−az) makes their dot product zero.
				double [] v_SHaz = new double [] {Math.cos(pi / 2 - SH_az_rad), Math.sin(pi / 2 - SH_az_rad),0};
				double [] v_Shaz = new double [] {Math.cos(-SH_az_rad),Math.sin(-SH_az_rad), 0};
				double Fg = Sh;
				double[][]SIGMA_G = _Rotation_Remote2Global(Sh,SH,Sv, SH_az_rad ); ///Rotation Remote to Global
				
				List<double[][]> Azx_Teps = _Rotation_Global2Well(well_axis);
				double [][] Azx =  Azx_Teps.get(0);
				double [][] ds = Azx_Teps.get(1);
				
			}
		}
	}
	
	private double _ucs2Coh(double UCS, double phi) {
		// UCS / (2 tan(45° + phi/2)): phi = 30° gives f ≈ 3.464, so UCS 100 yields about 28.87.
		double f = 2 * Math.tan(pi/4 + phi/2);
		return UCS / f;
	}
	
	private double[][] _Rotation_Remote2Global(double Sh, double SH, double Sv, double az) {
		
		///Follow Right Hand Coordenate System
		///Shmin is Local X
		///SHmax is Local Y
		
		double ca = Math.cos(az);
		double sa = Math.sin(az);
		
		double a11 = ca; double a12 = -sa; double a13 = 0.00;
		double a21 = sa; double a22 = ca; double a23 = 0.00;
		double a31 = 0.00; double a32 = 0.00; double a33 = 1.00;
		
		double[][] Rz = new double [][] {
			{a11,a12,a13},
			{a21,a22,a23},
			{a31,a32,a33}
		};
				
		double[][] SIGMA_L = new double [][] {
			{Sh,0.00, 0.00},
			{0.00,SH,0.00},
			{0.00,0.00,Sv}
		};
		
		RealMatrix SIGMA_L_MAT = new Array2DRowRealMatrix(SIGMA_L);
		
		RealMatrix RZ = new Array2DRowRealMatrix(Rz);
		RealMatrix RZt = RZ.transpose();
		
		// Forms Rzᵀ·diag(Sh, SH, Sv)·Rz. az = 0 leaves the diagonal unchanged, while az = 90°
		// gives diag(SH, Sh, Sv).
		RealMatrix SIGMA_G = (RZt.multiply(SIGMA_L_MAT)).multiply(RZ);
		
		 return SIGMA_G.getData();
		
	}
	
	/**
	 * Zero angles give the identity Azx. Teps orders components xx, yy, zz, yz, xz, xy, with
	 * factors of 2 on the shear rows, matching strain vectors with engineering shear. The list
	 * holds Azx then Teps.
	 */
	private List<double[][]> _Rotation_Global2Well(double[] well_axis) {
		double az = well_axis[0];
		double bz = well_axis[1];
		
		double ca = Math.cos(az);
		double sa = Math.sin(az);
		double cb = Math.cos(bz);
		double sb = Math.sin(bz);
		double a11 = ca; double a12 = -sa; double a13 = 0.00;
		double a21 = cb*sa; double a22 = cb*ca; double a23 = sb;
		double a31 = -sb*sa; double a32 = -sb*ca; double a33 = cb;
		
		double[][] Azx = new double[][] {
			{a11, a12, a13},
			{a21,a22,a23},
			{a31,a32,a33}
		};
		///Transformation matrix
		double[][] Teps = new double[][] {
			{a11*a11, a12*a12, a13*a13, a12*a13, a11*a13, a11*a12},
			{a21*a21, a22*a22, a23*a23, a22*a23, a21*a23, a21*a22},
			{a31*a31, a32*a32, a33*a33, a32*a33, a31*a33, a31*a32},
			{2*a31*a21, 2*a32*a22, 2*a33*a23, a32*a23+a22*a33, a31*a23+a21*a33, a31*a22+a21*a32},
			{2*a11*a31, 2*a12*a32, 2*a13*a33, a32*a13+a12*a33, a31*a13+a11*a33, a31*a12+a11*a32},
			{2*a11*a21, 2*a12*a22, 2*a13*a23, a22*a13+a12*a23, a21*a13+a11*a23, a21*a12+a11*a22}
		};
		
		List<double[][]> Azx_Teps = new ArrayList<>();
		
		Azx_Teps.add(Azx);
		Azx_Teps.add(Teps);		
		
		return Azx_Teps;
		
	}
	

	private void _addContainingDirAndSubDir() {
		
	}
	

	private void _inputGEOSmartData(String inputfname) {
		
	}
	
	
}
