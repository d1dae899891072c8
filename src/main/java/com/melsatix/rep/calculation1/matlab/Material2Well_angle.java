package com.melsatix.rep.calculation1.matlab;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

public class Material2Well_angle {
	
	/**
	 * @param bedding orientation angles of the bedding (material)
	 * @param well_axis orientation angles of the well axis
	 * @return {alpha, beta}, the bedding angles relative to the well, in radians
	 */
	public static double[] Material2Well_angle_Calc(final double[] bedding, final double[] well_axis)
	{

		// Both rotations are 3x3 matrices. C = Azx * Bzx^T maps material axes into well axes.
		Rotation_Material2Global material2Global = new Rotation_Material2Global();
		material2Global.Rotation_Material2Global_Calc(bedding);
		final double[][] Bzx = material2Global.getBzx();
		
		Rotation_Global2Well global2Well = new Rotation_Global2Well();
		global2Well.Rotation_Global2Well_Calc(well_axis);
		final double[][] Azx = global2Well.getAzx();
		
		final RealMatrix Azx_Matrix = new Array2DRowRealMatrix(Azx);
		final RealMatrix Bzx_Matrix = new Array2DRowRealMatrix(Bzx);
		
		final RealMatrix Bzx_Matrix_T = Bzx_Matrix.transpose();
		
		final RealMatrix multiple1 = Azx_Matrix.multiply(Bzx_Matrix_T);
		final double[][] C = multiple1.getData();
		

		//Extract deviation and bedding angles
		final double dx = C[0][2];
		final double dy = C[1][2];
		final double dz = C[2][2];
        final double dc = Math.sqrt((dx*dx+dy*dy));
        final double alpha = Math.PI / 2 - Math.atan2(dy,dx);
        // beta lies in [0, PI]; when dx = dy = 0, atan2(0, dz) gives 0 or PI.
        final double beta = Math.atan2(dc,dz);
		
		return  new double[] {alpha,beta };

	}

}
