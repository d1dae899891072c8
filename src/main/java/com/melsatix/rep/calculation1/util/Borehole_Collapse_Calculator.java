/*
 * Searches one depth for the borehole pressure at which the computed breakout width matches
 * AllowBKO, by stepping a pressure offset q above pore pressure. Each pass gets a per-angle
 * failure array from Breakout_Failure_Criteria_Calculations. The isotropic path uses the input
 * stresses directly. The anisotropic path first builds the bedding and well angles, a transversely
 * isotropic stiffness, a transformed stress state and, when needed, Amadei complex roots. q rises
 * when too much wall fails and falls when too little does, and the step shrinks on each reversal.
 * Anisotropy switches and well angles are instance fields rewritten during each call.
 */
package com.melsatix.rep.calculation1.util;

import com.melsatix.rep.calculation.dataorg.PB_Anisotropy_Descriptor;
import com.melsatix.rep.calculation.dataorg.PB_Anisotropy_IO_Manager;
import com.melsatix.rep.calculation1.matlab.Amadei_Solution_miu_lambda;
import com.melsatix.rep.calculation1.matlab.E_TI;
import com.melsatix.rep.calculation1.matlab.Transf_Matrix;
import com.melsatix.rep.calculation1.matlab.UCS2Coh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.complex.Complex;

public class Borehole_Collapse_Calculator {

    /**
     * Half the failed angular span from the last pass of the last call; it is 0 or 180 when that
     * pass saw no failure or total failure.
     */
    private double iFail_BKO = 0;
    private double iteration = 0;
    private boolean iso_flag = true;
    ///Anisotropic Parameters
    private boolean Transverse_isotropy_elasticity = true;
    private boolean strength_anisotropy = false;
    private double alpha_w = 0.000000;
    private double beta_w = 90;

    // Default Bedding Parameters
    private static double alpha_n = 110;
    private static double beta_n = 15;

    //RockFormation Parametros
    private double Fric_ang_bed = 20;
    private double UCS_bed = 1000;

    //Elastic Constants
    private double Es = 31170;
    private double En = 15420;
    private double vst = 0.079;
    private double vns = 0.32;
    private double Gns = 7050;
    private PB_Anisotropy_IO_Manager anisotropyManager = new PB_Anisotropy_IO_Manager();

    /**
     * Returns {iBC, anisoBedding}, where anisoBedding stays NaN on the isotropic path. inputData
     * is indexed through BreakoutCalculationAttributes.
     */
    public double[] calculateBC_atDepth(double measuredDepth, double[] inputData, double[][] sgm0, double z_val, double thetaStep, double AllowBKO,
                                        Breakout_Failure_Criteria_Calculations failureCriteriaCalc, int calculationMode, int CALC_Mode, float mudweightIncrement,
                                        float mudWeightDivisonFactor, float maxfailure, boolean isIso, PB_Anisotropy_Descriptor formationTableDescriptor,
                                        PB_Anisotropy_Descriptor depthTableDescriptor) {
        iso_flag = isIso;
        double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];
        double Pp = inputData[BreakoutCalculationAttributes.PP];
        double TShmin   = inputData[BreakoutCalculationAttributes.SHMIN];
        // Initializing search limits and step
        double Low_limitBC  = Pp*0.1;

        double High_limitBC  = TShmin*1.1;
        double dq        = Pp*0.1;
        double iBC 	    = Pp;
        double q  		= 0;
        // A width within half an angular step of AllowBKO is accepted. The search also ends when
        // step shrinking drives dq below 1e-7.
        double Toler    = thetaStep/2;
        double Toler_dq = 1E-7;
        double iFail    =0;
        double isgn  =0;
        double anisoBedding = Double.NaN;
        boolean cont     = true;
        int iiter = 0;

        List<double[]> failureData = new ArrayList<>();

        String degrees  = "Degrees,"; 

        for (int j = 1; j < 361; j++){
            degrees = degrees +j+","; 

        }  

        degrees = degrees +",Sum Failure";

        while (cont) {
            iiter++;

            iteration = iiter;
            // The stop checks come first, so a pass that trips one does no failure calculation.
            if (iiter > maxfailure)
            {
                cont = false;
                continue;
            }
            if (dq < Toler_dq)
            {
                cont = false;
                continue;
            }
            if (iBC <= Low_limitBC)                {
                cont= false;
                continue;
            }
            else if (iBC > High_limitBC) {
                cont = false;
                continue;
            }else
            {
                List<double[]> computeFailureForAllThetas = null ;
                if(iso_flag) {
                    computeFailureForAllThetas = failureCriteriaCalc.computeFailureForAllThetas(inputData,
                            nu, sgm0, q, z_val, thetaStep, calculationMode, 
                            CALC_Mode);
                }else {
                    // Yield holds the rock cohesion, friction angle in degrees and tensile
                    // strength at index 0. It holds the bedding cohesion and friction angle at
                    // index 1, or zeros when strength anisotropy is off.
                    double mu_deg = inputData[BreakoutCalculationAttributes.FRICTION_ANGLE];
                    double ucs = inputData[BreakoutCalculationAttributes.UCS];
                    double Coh = UCS2Coh.UCS2Coh(ucs, Math.toRadians(mu_deg));
                    double tensileStrength = inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH];

                    double[] RockProps = { Coh, mu_deg, tensileStrength };
                    List<double[]> Yield = new ArrayList<>();
                    Yield.add(RockProps);
                    if(!isIso) {
                        // Entries 0 and 1 of the row are case-insensitive "true" flags for
                        // strength and elastic anisotropy. Entries 2 and 3 give the well angles
                        // when either flag is set. With no row, or no flag set, the angles come
                        // from the input row.
                        String[] anisotropyDataForDepth = anisotropyManager.getDataforDepth(formationTableDescriptor, depthTableDescriptor, measuredDepth);
                        if(anisotropyDataForDepth == null) {
                            Transverse_isotropy_elasticity = false ;
                            strength_anisotropy = false ;
                            alpha_w = inputData[BreakoutCalculationAttributes.AZM_T];
                            beta_w = inputData[BreakoutCalculationAttributes.INC_T];
                        }else {
                            strength_anisotropy = false ;
                            Transverse_isotropy_elasticity = false ;
                            if(anisotropyDataForDepth[0].equalsIgnoreCase("true")) {
                                strength_anisotropy = true ;
                            }

                            if(anisotropyDataForDepth[1].equalsIgnoreCase("true")) {
                                Transverse_isotropy_elasticity = true ;
                            }

                            if(strength_anisotropy == false && Transverse_isotropy_elasticity == false) {
                                alpha_w = inputData[BreakoutCalculationAttributes.AZM_T];
                                beta_w = inputData[BreakoutCalculationAttributes.INC_T];
                            }else {
                                alpha_w = Double.parseDouble(anisotropyDataForDepth[2]);
                                beta_w = Double.parseDouble(anisotropyDataForDepth[3]);
                            }
                        }
                    }

                    double[] well_axis = {Math.toRadians(alpha_w), Math.toRadians(beta_w)}; ///Default

                    ///Anisotropy Bedding
                    double[] bedding ={0, 0}; ///Default

                    if(Transverse_isotropy_elasticity || strength_anisotropy) {

                        bedding = new double[] {Math.toRadians(alpha_n), Math.toRadians(beta_n)};
                    }
                    double [][]E_Local = new double [][] {
                        {0,0,0,0,0,0},
                        {0,0,0,0,0,0},
                        {0,0,0,0,0,0},
                        {0,0,0,0,0,0},
                        {0,0,0,0,0,0},
                        {0,0,0,0,0,0} }; ///Default
                    if(Transverse_isotropy_elasticity) {
                        E_Local = E_TI.E_TI_Method(Es,En,vst,vns,Gns);
                    }

                    /// Rock Properties Bedding

                    double[] BedProps = new double [] {0,0}; ///Default
                    if(strength_anisotropy)
                    {
                        double Coh_bed =  UCS2Coh.UCS2Coh(UCS_bed, Math.toRadians(Fric_ang_bed));
                        BedProps = new double[]{Coh_bed, Fric_ang_bed};
                    }

                    Yield.add(BedProps);

                    ///Transformation matrix

                    Transf_Matrix transf_Matrix = new Transf_Matrix();
                    // Transf_Matrix must run before getSig0 and getS, which return what it stored.
                    transf_Matrix.Transf_Matrix(bedding, well_axis, sgm0, E_Local);

                    double[][] sig0 = transf_Matrix.getSig0();
                    double[][] s  = transf_Matrix.getS();

                    Complex [] miu = new Complex [] {Complex.ZERO, Complex.ZERO, Complex.ZERO}; ///Default
                    Complex [] lambda =  new Complex [] {Complex.ZERO, Complex.ZERO, Complex.ZERO}; ///Default

                    double [] theta_min = new double [] {0, 0, 0};///Default
                    double [] theta_max = new double [] {0, 0, 0};///Default

                    ///Rotation angles

                    if(Transverse_isotropy_elasticity)
                    {
                        // The Amadei roots and angle bounds are computed only for elastic
                        // anisotropy; otherwise the zero defaults are passed.
                        Amadei_Solution_miu_lambda amadeiSolution =  new Amadei_Solution_miu_lambda();
                        amadeiSolution.Amadei_Solution_miu_lamda_Calc(s);

                        miu = amadeiSolution.getMiu();
                        lambda = amadeiSolution.getLambda();

                        theta_min = amadeiSolution.get_theta_min();

                        theta_max = amadeiSolution.get_theta_max();

                    }

                    computeFailureForAllThetas = failureCriteriaCalc.computeFailureForAllThetas_WithAnisotropy(nu, sig0,s,q, Yield, 
                            miu, lambda, theta_min, theta_max, z_val, thetaStep, well_axis, bedding, calculationMode, Transverse_isotropy_elasticity, strength_anisotropy,false);
                    // Index 3 of the result list is summed as the bedding failure reported in the
                    // return value.
                    anisoBedding = Arrays.stream(computeFailureForAllThetas.get(3)).sum();
                }

                // The all-fail case is recognised only when the sum equals the array length.
                double[] failureForAllThetas = computeFailureForAllThetas.get(0);
                double sumFailure = Arrays.stream(failureForAllThetas).sum();

                int  list_failure_Total = computeFailureForAllThetas.get(0).length;



                String eachItter,L;
                L = iiter+","; 

                for (int m = 0;m<failureForAllThetas.length;m++)
                {
                    eachItter =failureForAllThetas[m]+",";
                    L = L +eachItter; 

                }

                L = L +","+sumFailure; 

                failureData.add(failureForAllThetas);

                final double factor_dq =1.0/mudWeightDivisonFactor;

                // This loop runs once; break only leaves early on a match, which skips the step
                // update.
                while (true) {
                    if (sumFailure == 0) {
                        //No failure skip theta calc
                        iFail = 0;
                    } else if (sumFailure == list_failure_Total) {
                        // All nodes failure
                        iFail = 180;
                    } else {
                        // The width is half the failed span. For example, 200 failed entries at
                        // thetaStep 1 give 100. Against AllowBKO 90 the difference is +10, so the
                        // direction becomes +1 and the pressure rises.
                        iFail = sumFailure*thetaStep/2;

                        double diff_BKO = iFail - AllowBKO;
                        if (Math.abs(diff_BKO) <= Toler) {

                            iBC = q + Pp;

                            cont = false;
                            break;
                        }
                        else
                        {
                            double diff_sgn = Math.abs(diff_BKO)/diff_BKO;

                            double[] data = check_sign(isgn, dq,diff_sgn, factor_dq);
                            dq = data[0];
                            isgn = data[1];


                        }
                    }
                    // No failure drives the pressure down and total failure drives it up, through
                    // the same direction logic.
                    if(sumFailure == 0)
                    {
                        double diff_sgn =-1;

                        double[] data = check_sign(isgn, dq,diff_sgn, factor_dq);
                        dq = data[0];
                        isgn = data[1];
                    }
                    else if(sumFailure ==list_failure_Total)
                    {
                        double diff_sgn =1;

                        double[] data = check_sign(isgn, dq,diff_sgn, factor_dq);
                        dq = data[0];
                        isgn = data[1];

                    }
                    q = q+ isgn*dq;

                    iBC = q + Pp;
                    break;
                }

            }           

        }

        if(iBC ==0)
        {
            Double d_tvd_ft =inputData[BreakoutCalculationAttributes.TVD];
            System.out.println(d_tvd_ft);
        }

        iFail_BKO =iFail;

        double[] collapseResult = { iBC, anisoBedding };
        return collapseResult;
    }
    public double getiFail_BKO() {
        return iFail_BKO;
    }
    public double getIteration() {
        return iteration;
    }
    /**
     * The step stays unchanged on the first call (isgn 0) and while the direction holds. On a
     * reversal dq is multiplied by factor_dq. With mudWeightDivisonFactor 2, dq 1 becomes 0.5
     * after one reversal and 0.25 after two.
     */
    private double[] check_sign(double isgn, double dq, double diff_sgn, double factor_dq) {

        if(isgn == 0){
            isgn = diff_sgn;	
        }
        else if(isgn != diff_sgn){

            dq = dq * factor_dq;
            isgn = diff_sgn;	   
        }

        return new double[] { dq, isgn };
    }
}
