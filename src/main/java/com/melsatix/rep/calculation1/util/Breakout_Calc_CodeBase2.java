package com.melsatix.rep.calculation1.util;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Holds one well-coordinate stress tensor s and the wall stresses from the last
 * compute_Radial_Stresses call. setInputs must run before initializeStressTensor, which must run
 * before compute_Radial_Stresses, or inputs is null or s is all zeros.
 */
public class Breakout_Calc_CodeBase2 {
	private double[] inputs;
	private double[][] s;
	private Sigma sigmas;
	
	/**
	 * s starts as a 3x3 zero tensor and is replaced whole by initializeStressTensor; sigmas is one
	 * shared object that every compute call overwrites.
	 */
	public Breakout_Calc_CodeBase2(){
		sigmas = new Sigma();
		s = new double[3][3];
	}
	
	// Calculate the stress tensor in the well coordinate system
	// after forward transformation from the Main reference coordinate system 
	// to an absolute reference coordinate system to the well coordinate system
	public void initializeStressTensor(){
		// First perform calculations to remap SHmax
			// #calculate the Zrot angle using SHmax azm, alpha = 90 - SHmax_azm
			double alpha = this._calculate_SHmax_Zrot_Angle(inputs[BreakoutCalculationAttributes.AZM]);
			//#calculate the Zrot angle using well azm, beta=90-welL_azm
			double beta = this._calculate_Zrot_Angle_Well(inputs[BreakoutCalculationAttributes.AZM_T]);
			//#calculate Zrot angle for well inclination; gamma = 180+ welL_inc
			double gamma = this._calculate_Zrot_Angle_Gamma(inputs[BreakoutCalculationAttributes.INC_T]);
			
			//#calculate the stresses in main coordinate system...
			// calculate Rotation Matrix Rmg using the shmax azm angle...
			double[][] rmg = this._calculate_Rot_Matrix_Rmg(alpha);
			//# calculate rotation matrix for minimum horizontal stress
			double xi = inputs[BreakoutCalculationAttributes.SH_MIN_INC];
			double[][] shmin_rot_matrix = this._calculate_Rot_Matrix_SHmin(xi);
			//# calculate rotation matrix for maximum horizontal stress
			double psi = inputs[BreakoutCalculationAttributes.SH_MAX_INC];
			double[][] shmax_rot_matrix = this.calculate_Rot_Matrix_SHmax(psi);
			//#calculate the stress tensor in main coordinate system
			double[][] main_ref = this._calculate_stress_matrix_main_ref(inputs[BreakoutCalculationAttributes.SHMIN],
					inputs[BreakoutCalculationAttributes.SHMAX], inputs[BreakoutCalculationAttributes.SV]);
			//#calculate stress tensor in global coordinates
			double[][] stress_matrix_global = this._calculate_stress_global_coordinates(shmin_rot_matrix, shmax_rot_matrix, rmg, main_ref);
			// #calculate rotation matrix RW for remapping SHmax
			double[][] RW1 = this._calculate_Rot_Matrix_RW1(beta);
			//#calculate rotation matrix RW2
			double[][] RW2 = this._calculate_Rot_Matrix_RW2(gamma);
			
			// #calculate the stress tensor in well coordinates from global coordinate system
			//#using rotations RW2(gamma)xRW1(beta)
			s = this._calculate_stress_well_coordinates(RW1, RW2, stress_matrix_global);
			// The Biot coefficient defaults to 1, so a short input array subtracts the full pore
			// pressure.
			double biot_coeff = 1;
			// subtract pore pressure from diagonal elements of stress tensor
            if (inputs.length >12){
                 biot_coeff =inputs[BreakoutCalculationAttributes.BIOT_COEFF];
            }
            // Only the diagonal is reduced because pore pressure is isotropic and leaves shear
            // terms unchanged. Example: s[0][0]=50, PP=20, biot=0.8 gives 34.
            for(int i=0;i<3;i++){
                  s[i][i] = s[i][i] - biot_coeff*inputs[BreakoutCalculationAttributes.PP];
            }
	}
	//----------------------------------------------------------------------------------
    //   function to calculate angle Zrot for SHmax using azimuth Angle Zrot = 90 - Azimuth 
	//----------------------------------------------------------------------------------
    private double _calculate_SHmax_Zrot_Angle(double shmax_azm_deg){ 
    	// The result is kept in (0, 360]: azimuth 90 gives 0, which returns 360 rather than 0;
    	// azimuth 120 gives -30, which returns 330. Both are the same rotation as the raw value.
    	double alpha = 90 - shmax_azm_deg;
        if (alpha > 0)
            return alpha;
        else
            return (360+alpha);
    }
    
    //----------------------------------------------------------------------------------
    //     function to calculate rotation matrix Rmg formed by 
    //     rotating Xm towards Xg, perpendicular to intersection of Xm Xg plane
    //----------------------------------------------------------------------------------
    private double[][] _calculate_Rot_Matrix_Rmg(double alpha_deg)
    {
       // Rotation about the vertical axis by alpha; the third row and column stay identity so
       // vertical components are unchanged.
       double[][] rmg = new double[3][3];
       // convert degree to radian
       double cosAlpha = Math.cos(Math.toRadians(alpha_deg));
       double sinAlpha = Math.sin(Math.toRadians(alpha_deg));
       rmg [0][0] = cosAlpha; rmg[0][1] = -1*sinAlpha; rmg[0][2] = 0.0;
       rmg [1][0] = sinAlpha; rmg[1][1] = cosAlpha; rmg[1][2] = 0.0;
       rmg [2][0] = 0.0; rmg [2][1]= 0.0; rmg [2][2] = (1.0);
       return rmg;
    }
    
    //----------------------------------------------------------------------------------
    //     function to calculate rotation matrix of minimum horizontal stress SHmin_inc
    //     formed by rotating Zm  into world Z, perpendicular to intersection of 
    //     Ym Z Plane
    //----------------------------------------------------------------------------------
    private double[][] _calculate_Rot_Matrix_SHmin(double shmin_inc_deg){
       // Rotation about the second axis by the SHmin inclination; an inclination of 0 gives the
       // identity.
       double[][] shmin = new double[3][3];
       double cosAlpha = Math.cos(Math.toRadians(shmin_inc_deg));
       double sinAlpha = Math.sin(Math.toRadians(shmin_inc_deg));
       
       shmin[0][0]=cosAlpha;      shmin[0][1]=0.0;      shmin[0][2]= -1*sinAlpha;
       shmin[1][0]=0.0       ;      shmin[1][1]=1.0;      shmin[1][2]= 0.0;         
       shmin[2][0]=sinAlpha  ;      shmin[2][1]=0.0;      shmin[2][2]= cosAlpha;
       return shmin;
    }
    //----------------------------------------------------------------------------------
    //     function to calculate rotation matrix of maximum horizontal stress
    //     SHmax_inc formed by rotating Ym  into Zm, perpendicular to intersection of
    //     Xm Z Plane
    //----------------------------------------------------------------------------------
    public double[][] calculate_Rot_Matrix_SHmax(double shmax_inc_deg){
       // Rotation about the first axis by the SHmax inclination; an inclination of 0 gives the
       // identity.
       double[][] shmax = new double[3][3];
       double cosPSI = Math.cos(Math.toRadians(shmax_inc_deg));
       double sinPSI = Math.sin(Math.toRadians(shmax_inc_deg));
       
       shmax [0][0]=1.0; shmax [0][1]=0.0; shmax [0][2] = 0.0;
       shmax [1][0]=0.0; shmax [1][1]=cosPSI; shmax [1][2] = -1*sinPSI;         
       shmax [2][0]=0.0; shmax [2][1]=sinPSI; shmax [2][2] = cosPSI;
       return shmax;
    }
    //----------------------------------------------------------------------------------
    //     function to calculate stress tensor in Main_reference coordinate system using  
    //     SHmax, SHmin, SV.
    //----------------------------------------------------------------------------------
    private double[][] _calculate_stress_matrix_main_ref(double shmin,double shmax, double overburden){
       // Principal stresses on the diagonal with no shear: index 0 is SHmax, 1 is SHmin, 2 is the
       // vertical stress. The rotations assume this order.
       double[][] stress_matrix_main_ref = new double[3][3];
    	   //# describe principal stresses of the form sigma_ij=Stress_matrix_main_ref[i][j]
    	   stress_matrix_main_ref[0][0] = shmax; stress_matrix_main_ref[0][1] = 0.0; stress_matrix_main_ref[0][2] = 0.0;
    	   stress_matrix_main_ref[1][0] = 0.0; stress_matrix_main_ref[1][1] = shmin; stress_matrix_main_ref[1][2] = 0.0;
    	   stress_matrix_main_ref[2][0] = 0.0; stress_matrix_main_ref[2][1] = 0.0; stress_matrix_main_ref[2][2] = overburden;
       return stress_matrix_main_ref;
    }
    //----------------------------------------------------------------------------------
    // function to calculate stress tensor in Global coordinates (using shmin_rot_matrix, 
    // shmax_rot_matrix,Rmg,stress_matrix_main_ref system)
    // Express the tensor in main reference coordinate system sigma, to that of absolute 
    // reference coordinate system (X, Y, Z).
    // sigma_g = Rmg^T Rm[phi]^T Rm[theta]^T *sigma*Rm[theta] Rm[phi] Rmg
    //----------------------------------------------------------------------------------
    private double[][] _calculate_stress_global_coordinates(double[][] shmin_rot_matrix,
		 double[][] shmax_rot_matrix, double[][]Rmg, double[][] stress_matrix_main_ref){
    	double[][] shmin_rot_matrix_transpose = this._calculate_matrix_transpose(shmin_rot_matrix);
    	double[][] shmax_rot_matrix_transpose = this._calculate_matrix_transpose(shmax_rot_matrix);
    	double[][] rmg_transpose = this._calculate_matrix_transpose(Rmg);
    	// stress_matrix_T is computed but not used in the product below.
    	double[][] stress_matrix_T = this._calculate_matrix_transpose(Rmg);
    	
    	RealMatrix shmin_mat = new Array2DRowRealMatrix(shmin_rot_matrix);
    	RealMatrix shmin_T_mat = new Array2DRowRealMatrix(shmin_rot_matrix_transpose); 
    	
    	RealMatrix shmax_mat = new Array2DRowRealMatrix(shmax_rot_matrix);
    	RealMatrix shmax_T_mat = new Array2DRowRealMatrix(shmax_rot_matrix_transpose); 
    	
    	RealMatrix rmg_mat = new Array2DRowRealMatrix(Rmg);
    	RealMatrix rmg_mat_T = new Array2DRowRealMatrix(rmg_transpose); 
    	
    	RealMatrix stress_matrix_mat_T = new Array2DRowRealMatrix(stress_matrix_T);
    	RealMatrix stress_matrix_mat = new Array2DRowRealMatrix(stress_matrix_main_ref);
    	
    	// Order matters because matrix products do not commute; the tensor is wrapped as R^T sigma
    	// R, with the Rmg pair outermost. Each factor is orthonormal, so the trace
    	// (shmax+shmin+overburden) is kept.
    	RealMatrix stressGlobal = rmg_mat_T.multiply(shmin_T_mat).multiply(shmax_T_mat).multiply(stress_matrix_mat).multiply(shmax_mat).multiply(shmin_mat).multiply(rmg_mat);
    	
    	return stressGlobal.getData();
    }
    //----------------------------------------------------------------------------------
    // calculate transpose of the rotation matrix
    //----------------------------------------------------------------------------------
    private double[][] _calculate_matrix_transpose(double[][] matrix){
    	RealMatrix array = new Array2DRowRealMatrix(matrix);         
    	RealMatrix transpose = array.transpose();      
        return transpose.getData();
    }
    //----------------------------------------------------------------------------------
    //        function to calculate angle Zrot for SHmax using wellbore azm_t
    //        Zrot = 90 - Azim_t    
    //----------------------------------------------------------------------------------
    private double _calculate_Zrot_Angle_Well(double well_azm_deg){
       // Same (0, 360] wrap as the SHmax angle: azimuth 90 returns 360.
       double beta = 90 - well_azm_deg;
        if (beta > 0)
            return beta;
        else
            return (360+beta);
    }
    //----------------------------------------------------------------------------------
    //     function to calculate rotation matrix RW1, a rotation about Z by the
    //     well azimuth angle beta
    //----------------------------------------------------------------------------------
    private double[][] _calculate_Rot_Matrix_RW1(double beta_deg)
    {
       double[][] rmw = new double[3][3];
       // convert degrees to radians
       double cosBeta = Math.cos(Math.toRadians(beta_deg));
       double sinBeta = Math.sin(Math.toRadians(beta_deg));
       rmw[0][0] = cosBeta; rmw[0][1] = -1*sinBeta; rmw[0][2] = 0.0;
       rmw[1][0] = sinBeta; rmw[1][1] = cosBeta; rmw[1][2] = 0.0;
       rmw[2][0] = 0.0; rmw[2][1] = 0.0; rmw[2][2] = 1.0;
       return rmw;
    }
    //----------------------------------------------------------------------------------
    // #    function to calculate rotation angle gamma using wellbore inclination
    // #    gamma = 180 + inclination       
    //----------------------------------------------------------------------------------
    private double _calculate_Zrot_Angle_Gamma(double well_deviation_deg){
        // No wrap is applied, so an inclination of 0 gives 180 and 90 gives 270; cosine and sine
        // handle any value.
        double gamma = 180.0 + well_deviation_deg;
        return gamma;
    }
    //----------------------------------------------------------------------------------
    //     function to calculate rotation matrix RW2, a rotation about Y by the
    //     angle gamma
    //----------------------------------------------------------------------------------
    private double[][] _calculate_Rot_Matrix_RW2(double gamma_deg){
       double[][] rmw2 = new double[3][3]; 
       // convert degrees to radians
       double cosGamma = Math.cos(Math.toRadians(gamma_deg));
       double sinGamma = Math.sin(Math.toRadians(gamma_deg));
        // The sign of sinGamma here is the reverse of a standard Y rotation; it matches the SHmin
        // matrix and must stay paired with the RW2_T used later.
        rmw2 [0][0] = cosGamma; rmw2 [0][1] = 0.0;     rmw2 [0][2] = -1*sinGamma;
          rmw2 [1][0] = 0.0; rmw2 [1][1]=1.0;         rmw2 [1][2] = 0.0;
        rmw2 [2][0] = sinGamma; rmw2 [2][1] = 0.0;     rmw2 [2][2] = cosGamma;
       return rmw2;
    }
    //----------------------------------------------------------------------------------
    //     function to calculate stress tensor in Well Coordinates from stress tensor in
    //     global coordinates
    //----------------------------------------------------------------------------------
    private double[][] _calculate_stress_well_coordinates(double[][] RW1, double[][] RW2, double[][] stress_matrix_global){
    	double[][] RW1_T = this._calculate_matrix_transpose(RW1);
    	double[][] RW2_T = this._calculate_matrix_transpose(RW2);
    	
    	RealMatrix RW1_T_mat = new Array2DRowRealMatrix(RW1_T);
    	RealMatrix RW2_T_mat = new Array2DRowRealMatrix(RW2_T);
    	
    	RealMatrix RW1_mat = new Array2DRowRealMatrix(RW1);
    	RealMatrix RW2_mat = new Array2DRowRealMatrix(RW2);
    	
    	RealMatrix stress_matrix_global_mat = new Array2DRowRealMatrix(stress_matrix_global);
    	
    	// Rotates the other way round from the global step, R sigma R^T, applying RW1 before RW2.
    	// Swapping the order changes the result.
    	RealMatrix stressWellCoordinates = RW2_mat.multiply(RW1_mat).multiply(stress_matrix_global_mat).multiply(RW1_T_mat).multiply(RW2_T_mat);
    	return stressWellCoordinates.getData();
    }
    //-------------------------------------------------------------------------------
    //          Function for radial, tangential and principal stresses at angle m
    //-------------------------------------------------------------------------------
    public void compute_Radial_Stresses(double m){
    	double biot_coeff = 1;
    	// biot coefficient is optional in the inputs, as in initializeStressTensor
    	if (inputs.length >12){
    		biot_coeff =inputs[BreakoutCalculationAttributes.BIOT_COEFF];
    	}
    	// Net wellbore pressure: mud weight minus the Biot-scaled pore pressure. The wall radial
    	// stress equals this value.
    	double incp = inputs[BreakoutCalculationAttributes.MUD_WT]
    			- biot_coeff*inputs[BreakoutCalculationAttributes.PP];
    	sigmas.rr = incp;
    	// Tangential wall stress at angle m in radians, Kirsch form for the tensor s. For example,
    	// m=0 gives 3*s[1][1] - s[0][0] - incp.
    	sigmas.tt = s[0][0] + s[1][1] - 2*(s[0][0] - s[1][1])* Math.cos(2*m) 
    			- 4*s[0][1]* Math.sin(2*m) - incp;
    	// Axial wall stress, plane-strain term scaled by Poisson's ratio.
    	sigmas.zz = s[2][2] - 2*inputs[BreakoutCalculationAttributes.POISSION_RATIO]*(s[0][0] - s[1][1])* Math.cos(2*m) 
    			- 4*inputs[BreakoutCalculationAttributes.POISSION_RATIO]*s[0][1]* Math.sin(2*m);
    	
    	sigmas.tz = 2*(s[1][2]* Math.cos(m) - s[0][2]* Math.sin(m));
    	
    	// tmax and tmin are the principal stresses of the theta-z block; the radical is never
    	// negative, so tmax >= tmin.
    	sigmas.tmax = (sigmas.zz + sigmas.tt  + Math.sqrt(Math.pow(sigmas.zz - sigmas.tt, 2) + (4*Math.pow(sigmas.tz, 2))))/2;
    	sigmas.tmin = (sigmas.zz + sigmas.tt  - Math.sqrt(Math.pow(sigmas.zz - sigmas.tt, 2) + (4*Math.pow(sigmas.tz, 2))))/2;
    	
    	// If zz equals tt, this divides by zero; atan of plus or minus infinity gives w = ±pi/4,
    	// but 0/0 gives NaN.
    	sigmas.w = (2*sigmas.tz)/(sigmas.zz - sigmas.tt);
    	sigmas.w = Math.atan(sigmas.w)/2;
    	
    	sigmas.s1 = Math.max(sigmas.tmax, sigmas.tmin);
    	sigmas.s1 = Math.max(sigmas.s1, sigmas.rr);
    	sigmas.s3 = Math.min(sigmas.tmax, sigmas.tmin);
    	sigmas.s3 = Math.min(sigmas.s3, sigmas.rr);
    	// The middle stress is the sum of all three minus the largest and the smallest, so s1 >=
    	// s2 >= s3 holds.
    	sigmas.s2 = sigmas.tmax + sigmas.tmin + sigmas.rr - (sigmas.s1 + sigmas.s3);
    	
    }  
    /**
     * Mutable result holder for one angle. Fields are overwritten by each compute_Radial_Stresses
     * call; the instance is shared through getSigmas.
     */
    public class Sigma{
    	
    	public double tt; //tangential stress
    	public double tz; // shear stress in tz plane
    	public double rr;
    	public double zz;
    	
    	// principal stresses
    	public double tmax;
    	public double tmin;
    	public double w;
    	// maximum, minimum and middle principal stresses
    	public double s1;
    	public double s2;
    	public double s3;
    }

	public Sigma getSigmas() {
		return sigmas;
	}

	public void setInputs(double[] inputs) {
		// The array is kept by reference, not copied, so later changes by the caller affect later
		// calculations.
		this.inputs = inputs;
	}
    
}
