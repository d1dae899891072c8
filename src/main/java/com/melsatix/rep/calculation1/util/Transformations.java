package com.melsatix.rep.calculation1.util;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

public class Transformations {
	
	
	/**
     * if input to routine is local stresses this will calculate global stresses
     
     * @param Sh
     * @param SH
     * @param Sv
     * @param az
     * @return
     */
    public static double[][] ChangeOfBasisToGlobal(double Sh, double SH, double Sv,double az) {
    	
        // Angles are taken in radians by Math.sin and Math.cos, so a degree azimuth must be
        // converted before the call.
        double sine = Math.sin(az);
        double cosine = Math.cos(az);
        
        double[][] Rz = new double[][]
                {{cosine,-sine,0},
        	   	{sine,cosine,0},
        	   	{0,0,1}};
    	double[][] Sigma = new double[][]{
    			{Sh,0,0},
    			{0,SH,0},
    			{0,0,Sv}};
    	
    	RealMatrix RZ =  new Array2DRowRealMatrix(Rz);
		RealMatrix RZt = RZ.transpose();
		
		RealMatrix SIGMA = new Array2DRowRealMatrix(Sigma);
		// The result is Rz transposed times the diagonal stress times Rz, so it stays symmetric.
		// With az = 0 it returns diag(Sh, SH, Sv) unchanged.
		RealMatrix SIGMA1 = RZt.multiply(SIGMA);
		RealMatrix SIGMA2 =SIGMA1.multiply(RZ);
		
		return SIGMA2.getData();
    }
    
    /**
     * return rotation matrix to well coordinates Azx
     
     * @param az
     * @param bz
     * @return
     */
    public static double[][] ChangeOfBasisToWell(double az, double bz) {
    	
        // az and bz are in radians
        double sine = Math.sin(az);
        double cosine = Math.cos(az);
        
        double[][] Rz = new double[][]
                {{cosine,-sine,0},
               	 {sine,cosine,0},
               	 {0,0,1}};
            	
        double sineb = Math.sin(bz);
        double cosineb = Math.cos(bz);
        
        double[][] Rx = new double[][]{
        		{1,0,0},
        		{0,cosineb,sineb},
        		{0,-sineb,cosineb}};
    	
        RealMatrix RZ =  new Array2DRowRealMatrix(Rz);
		RealMatrix RX = new Array2DRowRealMatrix(Rx);
		// The order matters: the azimuth rotation Rz is applied first and the inclination rotation
		// Rx second. Swapping the factors gives a different matrix for non-zero angles.
		RealMatrix Azx =RX.multiply(RZ);
		
		return Azx.getData();
    }

}
