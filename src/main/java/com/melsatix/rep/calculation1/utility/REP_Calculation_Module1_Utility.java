/*
 * Computes a borehole breakout width in degrees at one depth from one row of input values laid out
 * by BreakoutCalculationAttributes. Both public calculations turn total stresses into effective
 * stresses and rotate them into the well frame. They then test failure at wall angles every
 * _thetaStep degrees and turn the count of failed angles into a width. breakoutCalculateForDepth
 * assumes isotropic rock and fills the plot series itself, while breakoutCalculateForDepth_Aniso
 * can add elastic and strength anisotropy and hands the series to
 * Breakout_Failure_Criteria_Calculations. setPlotDataProvider must come first, because the
 * isotropic path adds points straight to the series it fetches.
 */
package com.melsatix.rep.calculation1.utility;

import com.melsatix.rep.calculation1.matlab.Amadei_Solution_miu_lambda;
import com.melsatix.rep.calculation1.matlab.E_TI;
import com.melsatix.rep.calculation1.matlab.Transf_Matrix;
import com.melsatix.rep.calculation1.matlab.UCS2Coh;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.util.Breakout_Failure_Criteria_Calculations;
import com.melsatix.rep.calculation1.util.RadialStressTensor;
import com.melsatix.rep.calculation1.util.Radial_Stress_Calcuations;
import com.melsatix.rep.calculation1.util.Transformations;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

public class REP_Calculation_Module1_Utility {
    /**
     * Angle step in degrees between tested wall angles; both methods test (int)(360/_thetaStep)
     * angles, so 1 gives 360, 0.5 gives 720, and 7 gives 51 angles ending at 350.
     */
    private float _thetaStep = 1;
    /**
     * Codes compared with calculationMode; in the isotropic loop any other value leaves failure at
     * 0, so the width is 0.
     */
    private int MC2D_MODE = 0;
    private int  LADE_MODE = 1;
    private int MC3D_MODE = 2;
    private PB_XYDataSeries s1Series, s2Series, s3Series, failedCircle, shearFailureSeries, tensileFailureSeries, beddingFailureSeries;
    private PB_PlotDataProvider plotDataProvider;
    
    /**
     * Bedding-plane friction angle (degrees) and UCS, turned into bedding cohesion only when
     * strength anisotropy is enabled.
     */
    private double Fric_ang_bed = 20.0;
    private double UCS_bed = 1000.0;
    /**
     * Well-axis angles in degrees, overwritten by every anisotropic call before they are read, so
     * these starting values never reach a calculation.
     */
    private double alpha_w = 0.0;
    private double beta_w = 90.0;
    /**
     * Bedding orientation in degrees, used only when either anisotropy flag is set.
     */
    private static double alpha_n = 110.0;
    private static double beta_n = 15.0;
    /**
     * Elastic constants passed to E_TI.E_TI_Method only when transverse-isotropy elasticity is on.
     */
    private double Es = 31170.0;
    private double En = 15420.0 ;
    private double vst = 0.079 ;
    private double vns = 0.32;
    private double Gns = 7050.0;
    
    public REP_Calculation_Module1_Utility(){
    }
    
    /**
     * The provider's clearSeries runs only here, so repeated calculations without a new call here
     * add their points to the same series.
     */
    public void setPlotDataProvider(PB_PlotDataProvider plotDataProvider){
        this.plotDataProvider = plotDataProvider;
        plotDataProvider.clearSeries();
        _initSeries();
    }
    
    /**
     * Caches the seven series the calculations write to; they stay null until setPlotDataProvider
     * runs.
     */
    private void _initSeries(){
        failedCircle = plotDataProvider.getFailedCircle();
        shearFailureSeries = plotDataProvider.getShearFailureSeries();
        tensileFailureSeries = plotDataProvider.getTensileFailureSeries();
        beddingFailureSeries = plotDataProvider.getBeddingFailureSeries();
        s1Series = plotDataProvider.getS1();
        s2Series = plotDataProvider.getS2();
        s3Series = plotDataProvider.getS3();
    }
            
    /**
     * This method is for isotropic media.
     * @param measuredDepth
     * @param tvd
     * @param inputData
     * @param calculationMode
     * @return Breakout degree (width)
     */
    public  double breakoutCalculateForDepth(double measuredDepth, double tvd, double[] inputData, int calculationMode){
        // A new calculator is created on each call, so the calculation mode set on it applies only
        // to this depth.
        Breakout_Failure_Criteria_Calculations failureCriteriaCalc = new Breakout_Failure_Criteria_Calculations();
        // get the mu_deg from the input file
        double mu_deg = inputData[BreakoutCalculationAttributes.FRICTION_ANGLE]; // column 13 in the input file
        double ucs = inputData[BreakoutCalculationAttributes.UCS]; // column 10 in the input file
        double tensileStrength = inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH]; // column 14 (last column) in the input file
        double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];
        double mw = inputData[BreakoutCalculationAttributes.MUD_WT];
        double pp = inputData[BreakoutCalculationAttributes.PP];
        double biotCoeff = inputData[BreakoutCalculationAttributes.BIOT_COEFF];
        // Net wellbore pressure: for example, mud weight 30 and pore pressure 20 give q = 10.
        double q = (mw - pp);
        double z_val = 1.0;
        double[][] aWell = null;
        double[][] sgm0 = null;

        double az_well_trajectory = inputData[BreakoutCalculationAttributes.AZM_T];
        double shmax_az = inputData[BreakoutCalculationAttributes.AZM];
        double inc = inputData[BreakoutCalculationAttributes.INC_T];
        
        double sh = inputData[BreakoutCalculationAttributes.SHMIN];
        double sH = inputData[BreakoutCalculationAttributes.SHMAX];
        double sv = inputData[BreakoutCalculationAttributes.SV];
    
        // Effective stress is total stress minus Biot coefficient × pore pressure: for example,
        // Shmin 40, Pp 20 and Biot 1 give 20.
        double sh_eff = (sh - biotCoeff*pp);
        double sH_eff = (sH - biotCoeff*pp);
        double sv_eff = (sv - biotCoeff*pp);
      
       
      
        // Builds the global effective stress tensor from the three principal values and the SHmax
        // azimuth; all angles go in as radians.
        double[][] S_Global = Transformations.ChangeOfBasisToGlobal(sh_eff, sH_eff, sv_eff, Math.toRadians(shmax_az));
        //call CHANGE OF BASIS
        aWell = Transformations.ChangeOfBasisToWell(Math.toRadians(az_well_trajectory), Math.toRadians(inc));
        // sgm_0 = aWell * S_Global * aWell'

        RealMatrix S_G = new Array2DRowRealMatrix(S_Global);
        RealMatrix aW =  new Array2DRowRealMatrix(aWell);
        // sgm0 = aWell · S · aWellᵀ rotates the tensor into the well frame; the multiplication
        // order matters, since matrix products do not commute.
        RealMatrix aWt = aW.transpose();
        RealMatrix aux = aW.multiply(S_G);
        RealMatrix sgm_0 = aux.multiply(aWt);
        
        sgm0 = sgm_0.getData();
        
        // check if poissions Ratio is not a number
        if (Double.isNaN(nu)){
            return 0.0;
        }
        
        //set mode for calculations
        failureCriteriaCalc.setCalculationMode(calculationMode);
        double tmax = Double.MIN_VALUE, tmin = Double.MAX_VALUE;
        
        double sumFailure = 0.0, sumShearFailure = 0.0, sumTensileFailure=0.0;
       
        // Number of tested angles; each array below holds one 0-or-1 entry per angle.
        int n = (int) (360 / _thetaStep);
        double theta_val_deg = 0.0;
        double[] list_failure_Total = new double[n]; // stores failure values for all theta
        double[] list_tensile_failure = new double[n]; 
        double[] list_shear_failure = new double[n];
        double[] theta_deg_array = new double[n];
        
        for (int theta_index=0; theta_index<n; theta_index++){
            theta_val_deg = theta_index * _thetaStep; // theta in degrees
            theta_deg_array[theta_index] = theta_val_deg;
            // If the stress solution is null or not 3×3, s1, s2 and s3 stay 0 for this angle.
            RadialStressTensor radialStressTensor = new RadialStressTensor();
            double[][] stress = null;
            double s1=0.0, s2=0.0, s3=0.0;
            double iTmin = 0.0, iTmax = 0.0;
            double angleInRad = Math.toRadians(theta_val_deg);
            
            //call radial stress calc to compute stress in Isotropic media
            stress = Radial_Stress_Calcuations.compute_stress_in_Isotropic_media(nu, sgm0, q, z_val, angleInRad);
            if (stress != null){
                // Only the rr, tt, zz and tz components are copied; the principal stresses and
                // tangential bounds are then computed inside the tensor object and read back
                // through its getters.
                if ( stress.length == 3 && stress[0].length == 3 ){
                    radialStressTensor.set_rr(stress[0][0]);
                    radialStressTensor.set_tt(stress[1][1]);
                    radialStressTensor.set_zz(stress[2][2]);
                    radialStressTensor.set_tz(stress[1][2]);
                    
                    //call radial stress calc to compute principal stresses and TT boundaries
                    Radial_Stress_Calcuations.calculate_Tangential_And_PrincipalStresses(radialStressTensor);
                    s1 = radialStressTensor.getS1();
                    s2 = radialStressTensor.getS2();
                    s3 = radialStressTensor.getS3();
                    iTmin = radialStressTensor.getTmin();
                    iTmax = radialStressTensor.getTmax();
                }
            }
           
            double failure = 0.0;   
            double[] failureArray = {0.0, 0.0, 0.0}; //0: Total failure (either tensile or shear), 1: TENSILE_FAILURE, 2: SHEAR_FAILURE
            
            // if failure occurs:
            // a) Sigma_3+T_0 <0 ->  Tension failure, no shear failure
            // b) Sigma_3+T_0 ≥0 ->  Shear failure, no tension failure
            // Both Mohr-Coulomb modes test the invariants of the full stress tensor, which agree
            // with the s1-s3 form of the criterion.
            if (calculationMode == MC2D_MODE || calculationMode == MC3D_MODE){
                // calculate stress variants
                double[] values = failureCriteriaCalc.stressVariants(stress);
                // The three values returned by stressVariants are unpacked in this order and
                // passed straight to the Mohr-Coulomb check.
                double p = values[0], xJ=values[1], lode=values[2];
               
                //calculate Mohr-Colulmb Failure criteria with s_variants and strength
                 failure = failureCriteriaCalc.calculateMohrColumb(p, xJ, lode, mu_deg, ucs); 
                 
            } else if(calculationMode == LADE_MODE){
                failure = failureCriteriaCalc.calculate_Modified_Failure_LADE3(mu_deg, ucs, s1, s2, s3);
            } 
            
            // Each failed angle is classified exactly once: s3 = -5 with T0 = 3 gives -2 < 0, so
            // tensile; s3 = -2 with T0 = 3 gives 1, so shear.
            if (failure > 0){
                failureArray[0] = 1.0;
                if (s3 + tensileStrength < 0){
                    failureArray[1] = 1.0; // tensile failure
                } else{
                    failureArray[2] = 1.0; // shear failure
                }
            }
            
            list_failure_Total[theta_index] = failureArray[0]; //iteration theta index, failure 1.0 or 0.0
            list_tensile_failure[theta_index] = failureArray[1]; //iteration theta index, tenstile  1.0 or 0.0
            list_shear_failure[theta_index] = failureArray[2]; //iteration theta index, shear 1.0 or 0.0
            
            // Because every entry is 0 or 1, the sums count failed angles, and sumFailure equals
            // sumShearFailure + sumTensileFailure.
            sumFailure += list_failure_Total[theta_index];
            sumShearFailure += list_shear_failure[theta_index];
            sumTensileFailure += list_tensile_failure[theta_index];
            
            failedCircle.add(theta_val_deg, list_failure_Total[theta_index], false);
            shearFailureSeries.add(theta_val_deg, list_shear_failure[theta_index], false);
            tensileFailureSeries.add(theta_val_deg, list_tensile_failure[theta_index], false);
            
            // Principal stresses are plotted for every angle, failed or not.
            s1Series.add(theta_val_deg, s1, false);
            s2Series.add(theta_val_deg, s2, false);
            s3Series.add(theta_val_deg, s3, false);
            
            if(iTmax > tmax ){
                tmax = iTmax;
            }
            if(iTmin < tmin){
                tmin = iTmin;
            }
        }// for-loop so theta index completes
        
        double breakOutWidth = 0.0;
        
        // No failed angle gives 0 and every angle failed gives 180; otherwise the shear and
        // tensile counts and the step go to computeBreakoutWidth_and_DITF, and element 1 of its
        // result is the width.
        if (sumFailure == 0) {
            breakOutWidth = 0.0;
        } else if(sumFailure==n){
            breakOutWidth=180d;
        } else {
             double temp[] = failureCriteriaCalc.computeBreakoutWidth_and_DITF(sumShearFailure, sumTensileFailure, _thetaStep);
             breakOutWidth = temp[1];
         }
       
        return breakOutWidth;
    }
    
    /**
     * @param measuredDepth
     * @param tvd
     * @param inputData
     * @param calculationMode
     * @param Transverse_isotropy_elasticity
     * @param strength_anisotropy
     * @return Breakout degree (width)
     */
     public double breakoutCalculateForDepth_Aniso(double measuredDepth, double tvd, double[] inputData, int calculationMode,
             boolean Transverse_isotropy_elasticity, boolean strength_anisotropy){
        // Reads the inputs and builds the effective global stresses as in
        // breakoutCalculateForDepth; the well-frame tensor passed to the failure test comes from
        // Transf_Matrix.
        Breakout_Failure_Criteria_Calculations failureCriteriaCalc = new Breakout_Failure_Criteria_Calculations();
        // get the mu_deg from the input file
        double mu_deg = inputData[BreakoutCalculationAttributes.FRICTION_ANGLE]; // column 13 in the input file
        double ucs = inputData[BreakoutCalculationAttributes.UCS]; // column 10 in the input file
        double tensileStrength = inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH]; // column 14 in the input file (or last column)
        double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];
        double mw = inputData[BreakoutCalculationAttributes.MUD_WT];
        double pp = inputData[BreakoutCalculationAttributes.PP];
        double biotCoeff = inputData[BreakoutCalculationAttributes.BIOT_COEFF];
        double q = (mw - pp);
        double z_val = 1.0;
        double[][] aWell = null;
        double[][] sgm0 = null;

        double az_well_trajectory = inputData[BreakoutCalculationAttributes.AZM_T];
        double shmax_az = inputData[BreakoutCalculationAttributes.AZM];
        double inc = inputData[BreakoutCalculationAttributes.INC_T];
        
        double sh = inputData[BreakoutCalculationAttributes.SHMIN];
        double sH = inputData[BreakoutCalculationAttributes.SHMAX];
        double sv = inputData[BreakoutCalculationAttributes.SV];
    
        double sh_eff = (sh - biotCoeff*pp);
        double sH_eff = (sH - biotCoeff*pp);
        double sv_eff = (sv - biotCoeff*pp);
        
        double[][] S_Global = Transformations.ChangeOfBasisToGlobal(sh_eff, sH_eff, sv_eff, Math.toRadians(shmax_az));
        // SIGMA_G is the same array as S_Global, not a copy.
        double[][] SIGMA_G = S_Global;
        
        //call CHANGE OF BASIS
        aWell = Transformations.ChangeOfBasisToWell(Math.toRadians(az_well_trajectory), Math.toRadians(inc));
        // sgm_0 = aWell * S_Global * aWell'

        RealMatrix S_G = new Array2DRowRealMatrix(S_Global);
        RealMatrix aW =  new Array2DRowRealMatrix(aWell);
        RealMatrix aWt = aW.transpose();
        RealMatrix aux = aW.multiply(S_G);
        RealMatrix sgm_0 = aux.multiply(aWt);
        
        sgm0 = sgm_0.getData();
        
        // check if poissions Ratio is not a number
        if (Double.isNaN(nu)){
            return 0.0;
        }
        
       //set mode for calculations
        failureCriteriaCalc.setCalculationMode(calculationMode);
        List<double[]> computeFailureForAllThetas = null;
       //Begin Assumptions of Strength
        if (strength_anisotropy || Transverse_isotropy_elasticity){
              alpha_w=0.0; beta_w=90.0; 
          }
          else{
              alpha_w= inputData[BreakoutCalculationAttributes.AZM_T]; beta_w= inputData[BreakoutCalculationAttributes.INC_T];  
         }
          // Cohesion is derived from UCS with the friction angle in radians, while RockProps keeps
          // the friction angle in degrees.
          double Coh = UCS2Coh.UCS2Coh(ucs,Math.toRadians(mu_deg));
          double [] RockProps = {Coh,mu_deg,tensileStrength};
          List<double[]> Yield = new ArrayList<double[]>();
          // Yield holds rock properties {cohesion, friction angle, tensile strength} at index 0
          // and bedding properties {cohesion, friction angle} at index 1, which are zeros when
          // strength anisotropy is off.
          Yield.add(RockProps);
          double[] well_axis = {Math.toRadians(alpha_w),Math.toRadians(beta_w)};
          double [] bedding = {0,0}; // zero bedding angles unless anisotropy is enabled
          if (Transverse_isotropy_elasticity || strength_anisotropy) {
              bedding = new double[] {Math.toRadians(alpha_n),Math.toRadians(beta_n)};
          }
          //Begin E_Local generation
          //E_local Initiate
          double[][] E_Local = {{0.0,0.0,0.0,0.0,0.0,0.0},
                               {0.0,0.0,0.0,0.0,0.0,0.0},
                               {0.0,0.0,0.0,0.0,0.0,0.0},
                               {0.0,0.0,0.0,0.0,0.0,0.0},
                               {0.0,0.0,0.0,0.0,0.0,0.0},
                               {0.0,0.0,0.0,0.0,0.0,0.0}};
          if (Transverse_isotropy_elasticity) { 
              E_Local = E_TI.E_TI_Method(Es, En, vst, vns, Gns);
          }
          
           //Begin Choose_Bedding_Properites
          double [] BedProps = {0.0,0.0};
          if (strength_anisotropy) {
              double Coh_bed = UCS2Coh.UCS2Coh(UCS_bed,Math.toRadians(Fric_ang_bed));
              BedProps = new double[] {Coh_bed,Fric_ang_bed};
          }
          Yield.add(BedProps);
          Transf_Matrix transf_Matrix = new Transf_Matrix();
          // sig0 and s are read only after this call has filled them.
          transf_Matrix.Transf_Matrix(bedding, well_axis, SIGMA_G, E_Local);
          double[][] sig0 = transf_Matrix.getSig0();
          double[][] s = transf_Matrix.getS();
          // miu, lambda and the theta bounds stay zero unless transverse-isotropy elasticity is
          // on, in which case the Amadei solution computed from s replaces them.
          Complex miu [] = {Complex.ZERO,Complex.ZERO,Complex.ZERO};
          Complex lambda []= {Complex.ZERO,Complex.ZERO,Complex.ZERO};
          double theta_min [] = {0.0,0.0,0.0};
          double theta_max [] ={0.0,0.0,0.0};
          if(Transverse_isotropy_elasticity){

            Amadei_Solution_miu_lambda amadeiSolution = new Amadei_Solution_miu_lambda();
            amadeiSolution.Amadei_Solution_miu_lamda_Calc(s);
              miu = amadeiSolution.getMiu();
              lambda = amadeiSolution.getLambda();
              theta_min = amadeiSolution.get_theta_min();
              theta_max = amadeiSolution.get_theta_max();
             
          }
          //getting series, so that they can be filled with data also
          failureCriteriaCalc.setS1Series(s1Series);
          failureCriteriaCalc.setS2Series(s2Series);
          failureCriteriaCalc.setS3Series(s3Series);
          failureCriteriaCalc.setFailedCircleSeries(failedCircle);
          failureCriteriaCalc.setShearFailureSeries(shearFailureSeries);
          failureCriteriaCalc.setTensileFailureSeries(tensileFailureSeries);
          failureCriteriaCalc.setBeddingFailureSeries(beddingFailureSeries);
          
          computeFailureForAllThetas = failureCriteriaCalc.computeFailureForAllThetas_WithAnisotropy(nu, sig0, 
                  s,  q, Yield, miu,lambda,  theta_min, theta_max,  z_val, _thetaStep,
                  well_axis,  bedding,   calculationMode,
                  Transverse_isotropy_elasticity,strength_anisotropy, true);
          
        // Each of the first four arrays in the result is summed: index 0 is total failure, 1
        // tensile, 2 shear and 3 unknown; sumFailure is then compared with the angle count as in
        // the isotropic method.
        double sumFailure = Arrays.stream(computeFailureForAllThetas.get(0)).sum();
        double sumTensileFailure = Arrays.stream(computeFailureForAllThetas.get(1)).sum();
        double sumShearFailure = Arrays.stream(computeFailureForAllThetas.get(2)).sum();
        double sumUnknownFailure = Arrays.stream(computeFailureForAllThetas.get(3)).sum();
        double breakOutWidth = 0.0;           
        int n = (int) (360 / _thetaStep);
        // Same width rule as breakoutCalculateForDepth: 0 when nothing failed, 180 when sumFailure
        // equals n, otherwise element 1 of computeBreakoutWidth_and_DITF.
        if (sumFailure == 0) {
            breakOutWidth = 0.0;
        } else if(sumFailure==n){
            breakOutWidth=180d;
        } else {
             double temp[] = failureCriteriaCalc.computeBreakoutWidth_and_DITF(sumShearFailure, sumTensileFailure, _thetaStep);
             breakOutWidth = temp[1];
         }
         return breakOutWidth;  
     }
    
    private void _createFailedCircleSeries(){
    }
   
    /**
     * Affects later calls only; the step feeds (int)(360/step), so 0.25 gives 1440 tested angles.
     */
    public void setThetaStep(float _thetaStep) {
        this._thetaStep = _thetaStep;
    }
    
}
