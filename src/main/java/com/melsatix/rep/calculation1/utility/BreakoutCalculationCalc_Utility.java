/*
 * Computes borehole breakout width at sampled measured depths and collects the results, with
 * per-depth failure sums, into data series that callers read through getters. Each run builds a
 * new Rep_Calculations_Common_Utility from the data provider and walks the Y values of the pore
 * pressure series. It reads one input row per depth. CALC_Mode picks the path: ORG and ORG_PATCH
 * set up a stress calculator and sweep the wellbore angle through a Mohr-Coulomb or Lade
 * criterion, while NEW_CALC transforms stresses, looks up anisotropy settings per depth and sums
 * per-angle failure arrays. The data provider and any setters must be set before a compute method
 * is called, since each run reads them at its start.
 */
package com.melsatix.rep.calculation1.utility;

import com.melsatix.rep.calculation.dataorg.PB_Anisotropy_Descriptor;
import com.melsatix.rep.calculation.dataorg.PB_Anisotropy_IO_Manager;
import com.melsatix.rep.calculation1.matlab.Amadei_Solution_miu_lambda;
import com.melsatix.rep.calculation1.matlab.E_TI;
import com.melsatix.rep.calculation1.matlab.Transf_Matrix;
import com.melsatix.rep.calculation1.matlab.UCS2Coh;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.util.Breakout_Calc_CodeBase1;
import com.melsatix.rep.calculation1.util.Breakout_Calc_CodeBase2;
import com.melsatix.rep.calculation1.util.Breakout_Failure_Criteria_Calculations;
import com.melsatix.rep.calculation1.util.Transformations;
import com.sristy.common.utils.SristyProgressPanel;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.io.util.PB_TextFileWriter_Utility;
import com.sristy.unitsystem.UOM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Keeps the output series as fields between runs, so a second compute call refills or replaces
 * them. The tensile, breakout and anisotropy breakout series are cleared and reused by the
 * progress version, while the other failure series are rebuilt each time.
 */
public class BreakoutCalculationCalc_Utility {

    double[] inputData = null;

    /**
     * Values for CALC_Mode, compared with ==. ORG drives Breakout_Calc_CodeBase1, ORG_PATCH drives
     * Breakout_Calc_CodeBase2, and NEW_CALC takes the matrix-transformation path. Any other value
     * skips both setup blocks and still sweeps theta with all stresses left at zero.
     */
    private int ORG = 1;
    private int ORG_PATCH = 2;
    private int NEW_CALC = 3;

    /**
     * Defaults to ORG. setCALC_Mode takes the raw int, because these constants are private.
     */
    private int CALC_Mode = ORG;
    /**
     * Failure-criterion selectors.
     */
    public static int MC_MODE = 0;
    public static int LADE_MODE = 1;

    /**
     * Defaults to LADE_MODE. The same value picks the progress label and, on each path, the
     * criterion passed to failureCriteriaCalc.
     */
    private int calculationMode = LADE_MODE;
    /**
     * When true, each depth's input row comes from its sample index k. Otherwise it is looked up
     * by measured depth and TVD. The flag is also handed to commonUtility before it prepares its
     * data.
     */
    private boolean USE_INPUT_DATA = false;
    /**
     * Becomes the breakout series name and the suffix of its log ID, but only when that series is
     * first created. A series that already exists is just cleared, so it keeps its old name and
     * ID.
     */
    private String breakoutLogName = "BKO_Test";
    /**
     * Used like breakoutLogName, for the anisotropy breakout series that only the progress version
     * fills.
     */
    private String breakoutAnisoLogName = "BKO_Aniso_Test";

    /**
     * Both units are refreshed from commonUtility on every run. Angle is the X unit and measured
     * depth is the Y unit of every series built here.
     */
    private UOM angleUOM = null;
    private UOM measureDepthUOM = null;

    /**
     * Step in sample indices, not in depth units. With 10 and 1,000 samples, indices 0, 10, … 990
     * are used, which gives 100 depths.
     */
    private float _depthStep = 10;
    /**
     * Degrees per wellbore-angle sample. The sample count n is (int)(360 / step): 1 gives 360, 0.5
     * gives 720, and 7 gives 51, whose last angle is 350.
     */
    private float _thetaStep = 1f;

    /**
     * These four series are filled only on the NEW_CALC path, one point per depth, with the sum of
     * the matching per-angle array.
     */
    private PB_XYDataSeries sumFailureSeries;
    private PB_XYDataSeries tensileFailureSeries;
    private PB_XYDataSeries shearFailureSeries;
    private PB_XYDataSeries beddingSeries;

    /**
     * In the progress version, this series takes ORG and ORG_PATCH widths and NEW_CALC widths at
     * depths with no anisotropy flag. The next series takes widths from anisotropic depths. NaN
     * marks a skipped depth in both.
     */
    private PB_XYDataSeries bkoSeries;
    private PB_XYDataSeries bkoAnisotropySeries;

    /**
     * Must be set before either compute method runs. It is passed to a new
     * Rep_Calculations_Common_Utility each time.
     */
    private PB_Module_Data_Provider dataProvider;
    private Rep_Calculations_Common_Utility commonUtility;

    
    /**
     * Well axis angles in degrees. The NEW_CALC path overwrites them at every depth, from either
     * the trajectory azimuth and inclination or the anisotropy table, and then converts them to
     * radians.
     */
    private double alpha_w = 0;
    private double beta_w = 90;

    /**
     * Bedding orientation in degrees. It is used only when an anisotropy flag is set, otherwise
     * the bedding angles passed on are zero. These are static, so every instance shares them.
     */
    private static double alpha_n = 110;
    private static double beta_n = 15;    

    /**
     * These are reset at each NEW_CALC depth from the anisotropy table, so the initial values do
     * not reach any calculation.
     */
    private boolean Transverse_isotropy_elasticity = true;
    private boolean strength_anisotropy = false;
    private boolean iso_flag = false;

    /**
     * Bedding-plane strength, a friction angle in degrees and a UCS. It is turned into a cohesion
     * only when strength_anisotropy is set for a depth.
     */
    private double Fric_ang_bed = 20;
    private double UCS_bed = 1000;

    /**
     * The five elastic constants below are fixed, not read per depth, and feed E_TI.E_TI_Method
     * only when Transverse_isotropy_elasticity is set.
     */
    private double Es = 31170;//Young's Modulus parallel to bedding  (MPa)
    private double En = 15420;//Young's Modulus normal to bedding  (MPa)

    private double vst = 0.079;// Poisson's Ratio bedding to bedding (in plane)
    private double vns = 0.320;// Poisson's Ratio normal to bedding 

    private double Gns = 7050; //   Shear Modulus normal to bedding

    /**
     * Runs the full calculation with a progress bar and writes a CSV of inputs. Returns the
     * breakout series, or null after a dialog when no pore pressure series exists. Results for
     * anisotropic depths land in the anisotropy series, which callers fetch with
     * getBkoAnisotropySeries.
     */
    public PB_XYDataSeries computeBreakoutCalculations() {
        // A fresh utility on each call re-reads the provider's current data. USE_INPUT_DATA has to
        // reach it before prepareInputDataForCalculation.
        commonUtility = new Rep_Calculations_Common_Utility(dataProvider);
        commonUtility.setUSE_INPUT_DATA(USE_INPUT_DATA);
        commonUtility.prepareInputDataForCalculation();

        measureDepthUOM = commonUtility.getMeasureDepthUOM();
        angleUOM = commonUtility.getAngleUOM();
        // Rebuilding this series, like the shear and bedding series, means references taken from
        // the getters before this call keep the old run's points.
        sumFailureSeries = new PB_XYDataSeries("Sum Failure", angleUOM, measureDepthUOM,
                1);
        sumFailureSeries.setLogID("Sum Failure");
        sumFailureSeries.setXunits(angleUOM);

        sumFailureSeries.setYunits(measureDepthUOM);

        // Reused when present, so an instance passed in earlier keeps its identity and loses its
        // old points.
        if (tensileFailureSeries == null) {

            tensileFailureSeries = new PB_XYDataSeries("Tensile Failure", angleUOM, measureDepthUOM,
                    1);
            tensileFailureSeries.setLogID("Tensile Failure");
            tensileFailureSeries.setXunits(angleUOM);
            tensileFailureSeries.setYunits(measureDepthUOM);

        } else {
            tensileFailureSeries.clear();
        }

        shearFailureSeries = new PB_XYDataSeries("Shear Failure", angleUOM, measureDepthUOM,
                1);
        shearFailureSeries.setLogID("Shear Failure");
        shearFailureSeries.setXunits(angleUOM);
        shearFailureSeries.setYunits(measureDepthUOM);

        beddingSeries = new PB_XYDataSeries("Bedding Failure", angleUOM, measureDepthUOM,
                1);
        beddingSeries.setLogID("Bedding Failure");
        beddingSeries.setXunits(angleUOM);
        beddingSeries.setYunits(measureDepthUOM);

        // Reused when present, so an instance supplied through setBkoSeries is cleared and
        // refilled. The log ID is only built on creation.
        if (bkoSeries == null) {
            bkoSeries = new PB_XYDataSeries(breakoutLogName, angleUOM, measureDepthUOM,
                    1);
            bkoSeries.setLogID("xkria.breakoutwidth.rep." + breakoutLogName);
            bkoSeries.setXunits(angleUOM);
            bkoSeries.setYunits(measureDepthUOM);

        } else {
            bkoSeries.clear();

        }

        if (bkoAnisotropySeries == null) {
            bkoAnisotropySeries = new PB_XYDataSeries(breakoutAnisoLogName, angleUOM, measureDepthUOM,
                    1);
            bkoAnisotropySeries.setLogID("xkria.breakoutwidth.aniso.rep." + breakoutAnisoLogName);
            bkoAnisotropySeries.setXunits(angleUOM);
            bkoAnisotropySeries.setYunits(measureDepthUOM);

        } else {
            bkoAnisotropySeries.clear();

        }

        // This panel is a shared instance. Its isRunning flag is polled by the depth loop, and
        // finish is called in the finally block.
        SristyProgressPanel progressPanel = SristyProgressPanel.getInstance();

        /**
         * Pore Pressure series
         *
         */
        PB_XYDataSeries porePressureSeries = commonUtility.getDepletedPorePressureSeries();

        // The depleted pore pressure series is preferred. The plain series is used when the
        // depleted one is null or has no X points.
        if (porePressureSeries != null) {
            if (porePressureSeries.getXArray().length == 0) {
                porePressureSeries = commonUtility.getPorePressureSeries();
            }
        } else {
            porePressureSeries = commonUtility.getPorePressureSeries();
        }

        // The run stops before any file is opened or series filled, so the caller must handle
        // null.
        if (porePressureSeries == null) {
            JOptionPane.showMessageDialog(null, "Pore Pressure series is missing.");
            return null;
        }

        // The Y values of the pore pressure series are the measured depths sampled, and their
        // count sets the loop bound.
        float[] Sv_depths = porePressureSeries.getYArray();

        String currentMode = "Mohr Coulomb";
        if (calculationMode == LADE_MODE) {
            currentMode = "LADE";
        }

        // Progress is measured in sample indices, matching k, and is updated only when k is a
        // multiple of 100.
        progressPanel.setMaximumProgress(Sv_depths.length);
        progressPanel.initProgressBarDeterminate("Calculating Breakout for " + currentMode + ". . .", Sv_depths.length, false, false);
        progressPanel.setProcessType("Calculation");

        double breaoutWidth = 0;

        // Inputs and resulting breakout width per depth are written to a CSV file
        PB_TextFileWriter_Utility writer = new PB_TextFileWriter_Utility();        
        // The CSV goes into a GeoSmart_Cache folder under the user's home directory, with a
        // timestamped file name.
        String homeDir = System.getProperty("user.home");
        File geosmartCache = new File(homeDir, "GeoSmart_Cache");       
        String filename = "Breakout_Inputs_" + _getCurrentTimeStamp() + ".csv";
        File outputFile = new File(geosmartCache, filename);        
        String filepath = outputFile.getAbsolutePath();    
        
        // Sixteen columns. Each row holds the fifteen inputs, each followed by a comma, and then
        // the width. Rows are written only for NEW_CALC depths that reach the end of that branch.
        String fileHeader = "MD(m),TVD(m),OVERBURDEN(MPa),SHMAX(MPa),SHMIN(MPa),POREPRESSURE_COMPOSITE(MPa),MW(MPa),"
                + "SHMAX_AZIMUTH(dega),AZI(dega)," + "INCL(dega),UCS(MPa),STATIC_POISSON_RATIO(unitless),"
                + "fr_angle(unitless),INTERNAL_FRICTION(unitless),TENSILE_STRENGTH(MPa),BREAKOUT_WIDTH";                
        writer.openFile(filepath);
        writer.appendStringToFile(fileHeader);

        PB_Anisotropy_IO_Manager anisotropyManager = new PB_Anisotropy_IO_Manager();
        // Both descriptors are read once per run, and getDataforDepth uses them together at each
        // depth.
        PB_Anisotropy_Descriptor formationTableDescriptor = anisotropyManager.getDepthsDataForTableFromHDF("FormationTableSettings");
        PB_Anisotropy_Descriptor depthTableDescriptor = anisotropyManager.getDepthsDataForTableFromHDF("DepthTableSettings");

        
        // k is an int, so k += _depthStep truncates the float sum. A step of 10 samples every 10th
        // index. A step below 1, such as 0.5, leaves k unchanged and the loop never ends. The
        // isRunning check lets a cancel stop the loop, and the writer is still closed afterwards,
        // as it is when a depth throws.
        try {
        // The loop runs only while the panel reports it is running.
        for (int k = 0; k < Sv_depths.length && progressPanel.isRunning(); k += _depthStep) {

            // With a step of 10, progress moves every 10th iteration (k = 0, 100, 200 …). With a
            // step of 7, it moves only at multiples of 700.
            if (k % 100 == 0) {
                progressPanel.setProgress(k);
            }

            double measuredDepth = Sv_depths[k];
            
            if (measuredDepth > 3077) {
                System.out.println("here");
            }

            // TVD is found from measured depth, and both are needed for the depth-based input
            // lookup and later for the Lade angle calculation.
            double tvd = commonUtility.getTvdForMD(measuredDepth);
            
            // The row is indexed by BreakoutCalculationAttributes constants. Every read below
            // depends on that layout.
            double[] inputData = USE_INPUT_DATA ? commonUtility.getInputDataForIndex(k) : commonUtility.getInputDataForDepth(measuredDepth, tvd);
            
            // The fields are appended in the same order as the header, and the width is added at
            // the end only on the NEW_CALC path.
            String inputDataString = measuredDepth + "," + tvd + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.SV] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.SHMAX] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.SHMIN] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.PP] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.MUD_WT] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.AZM] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.AZM_T] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.INC_T] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.UCS] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.POISSION_RATIO] + ",";
            inputDataString += inputData[BreakoutCalculationAttributes.FRICTION_ANGLE] + ",";
            // Friction coefficient as the tangent of the friction angle. For example, 30° gives
            // about 0.577.
            double internal_friction = Math.tan(Math.toRadians(inputData[BreakoutCalculationAttributes.FRICTION_ANGLE]));
            inputDataString += internal_friction + ",";            
            inputDataString += inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH] + ",";

            // New calculators for each depth, so no per-angle change-detection or stress state
            // carries over from the previous depth.
            Breakout_Calc_CodeBase1 codeBase1_Calc = new Breakout_Calc_CodeBase1();
            Breakout_Calc_CodeBase2 codeBase2_Calc = new Breakout_Calc_CodeBase2();

            Breakout_Failure_Criteria_Calculations failureCriteriaCalc = new Breakout_Failure_Criteria_Calculations();

            double mu_deg = inputData[BreakoutCalculationAttributes.FRICTION_ANGLE];
            double ucs = inputData[BreakoutCalculationAttributes.UCS];
            double inc_t = inputData[BreakoutCalculationAttributes.INC_T];
            double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];

            double mw = inputData[BreakoutCalculationAttributes.MUD_WT];
            double pp = inputData[BreakoutCalculationAttributes.PP];
            double biotCoeff = inputData[BreakoutCalculationAttributes.BIOT_COEFF];
            // Mud weight minus pore pressure. For example, 30 − 25 gives a pressure difference of
            // 5 MPa.
            double q = mw - pp;
            double z_val = 1;//depth from surface            

            double aWell[][] = null;
            double sgm0[][] = null;
            double[][] SIGMA_G = null;

            // ORG must be set up in this order: setInputs, then the stress-regime adjustment and
            // initMatrices, then computeAxisrotation, all before compute_Radial_Stresses runs in
            // the sweep. The flag is a local true, so the first branch is the one taken.
            if (CALC_Mode == ORG) {
                codeBase1_Calc.setInputs(inputData);
                boolean isStressRegimeConsidered = true; //default = true
                if (isStressRegimeConsidered) {
                    codeBase1_Calc.getModifiedStressRegime();
                    codeBase1_Calc.initMatrices();
                } else {
                    codeBase1_Calc.updateStressesForLocalCoordinates();
                }

                codeBase1_Calc.computeAxisrotation();
                failureCriteriaCalc.setCalculationMode(calculationMode);
            }
            // ORG_PATCH needs only setInputs and initializeStressTensor before the sweep.
            if (CALC_Mode == ORG_PATCH) {
                codeBase2_Calc.setInputs(inputData);
                codeBase2_Calc.initializeStressTensor();
                failureCriteriaCalc.setCalculationMode(calculationMode);
            }
            // Builds the in-situ tensor from effective stresses, each total stress minus Biot
            // times pore pressure. For example, Shmin 40, Biot 0.8 and pore pressure 25 give 40 −
            // 20 = 20.
            if (CALC_Mode == NEW_CALC) {
                double az_well_trajectory = inputData[BreakoutCalculationAttributes.AZM_T];
                double shmax_az = inputData[BreakoutCalculationAttributes.AZM];
                double inc = inputData[BreakoutCalculationAttributes.INC_T];

                double sh = inputData[BreakoutCalculationAttributes.SHMIN];
                double sH = inputData[BreakoutCalculationAttributes.SHMAX];
                double sv = inputData[BreakoutCalculationAttributes.SV];

                double sh_eff = sh - biotCoeff * pp;
                double sH_eff = sH - biotCoeff * pp;
                double sv_eff = sv - biotCoeff * pp;
                
                double[][] S_Global = Transformations.ChangeOfBasisToGlobal(sh_eff, sH_eff, sv_eff, Math.toRadians(shmax_az));               
                // Kept for the anisotropy branch, which passes this global tensor to
                // Transf_Matrix.
                SIGMA_G = S_Global;

                aWell = Transformations.ChangeOfBasisToWell(Math.toRadians(az_well_trajectory), Math.toRadians(inc));

                // Rotates the global tensor into the well frame as aW · S_G · aWᵀ.
                RealMatrix S_G = new Array2DRowRealMatrix(S_Global);
                RealMatrix aW = new Array2DRowRealMatrix(aWell);
                RealMatrix aWt = aW.transpose();
                RealMatrix aux = aW.multiply(S_G);
                RealMatrix sgm_0 = aux.multiply(aWt);
                sgm0 = sgm_0.getData();

                // A NaN or negative Poisson ratio puts NaN at this depth in both breakout series.
                // The rest of the depth is skipped, including its CSV row.
                if (Double.isNaN(nu)) {
                    bkoSeries.add(Double.NaN, measuredDepth);
                    bkoAnisotropySeries.add(Double.NaN, measuredDepth);
                    continue;
                }

                if (nu < 0) {
                    bkoSeries.add(Double.NaN, measuredDepth);
                    bkoAnisotropySeries.add(Double.NaN, measuredDepth);
                    continue;
                }
                failureCriteriaCalc.setCalculationMode(calculationMode);
            }

            /*
            max and min Theta index init
             */
            int iTmax = -1000000000;
            // The index trackers start far outside any index, and tmax and tmin start at the
            // extreme doubles, so the first angle sample always replaces them.
            int iTmin = 1000000000;
            double tmax = -Double.MAX_VALUE;
            double tmin = Double.MAX_VALUE;
            // Recomputed at each depth from _thetaStep. The NEW_CALC path also compares the
            // failure sum against it.
            int n = (int) (360 / _thetaStep);

            double theta_val_deg = 0;
            if (CALC_Mode != NEW_CALC) {

                for (int theta_index = 0; theta_index < n; theta_index++) {
                    // The angle is derived from the index rather than accumulated, so no rounding
                    // builds up. For example, index 45 with a step of 0.5 gives 22.5°.
                    theta_val_deg = theta_index * _thetaStep;

                    double s1 = 0;
                    double s2 = 0;
                    double s3 = 0;

                    double iTmini = 0;
                    double iTmaxi = 0;

                    if (CALC_Mode == ORG) {
                        double angleInRad = Math.toRadians(theta_val_deg);

                        // compute_Radial_Stresses must run before getSigmas, which returns the
                        // three stresses and tmin/tmax for that angle.
                        codeBase1_Calc.compute_Radial_Stresses(angleInRad);
                        Breakout_Calc_CodeBase1.Sigma sigmas = codeBase1_Calc.getSigmas();
                        s1 = sigmas.s1;
                        s2 = sigmas.s2;
                        s3 = sigmas.s3;
                        iTmini = sigmas.tmin;
                        iTmaxi = sigmas.tmax;
                    } else if (CALC_Mode == ORG_PATCH) {
                        double angleInRad = Math.toRadians(theta_val_deg);

                        codeBase2_Calc.compute_Radial_Stresses(angleInRad);
                        Breakout_Calc_CodeBase2.Sigma sigmas = codeBase2_Calc.getSigmas();
                        s1 = sigmas.s1;
                        s2 = sigmas.s2;
                        s3 = sigmas.s3;
                        iTmini = sigmas.tmin;
                        iTmaxi = sigmas.tmax;
                    }
                    double failure = 0;

                    /**
                     * *********** Failure Criteria
                     */
                    if (calculationMode == MC_MODE) {
                        // Mohr-Coulomb uses only s1 and s3. Lade, on the next branch, also uses
                        // s2.
                        failure = failureCriteriaCalc.calculateFailure_MC2D(mu_deg, ucs, s1, s3);
                    } else if (calculationMode == LADE_MODE) {
                        failure = failureCriteriaCalc.calculateFailure_LADE(mu_deg, ucs, s1, s2, s3);
                    }

                    /**
                     * *********** Change Detector
                     */
                    if (CALC_Mode != NEW_CALC) {
                        // Gives the detector each angle's failure value in ascending index order,
                        // and the later angle calculations read what it has recorded.
                        failureCriteriaCalc.detectChanges(theta_index, failure);
                    }
                    /**
                     * *********** Compute the Maximum and Minimum of St
                     */
                    if (iTmaxi > tmax) {
                        // Strict comparisons keep the first index when two angles tie.
                        tmax = iTmaxi;
                        iTmax = theta_index;
                    }
                    if (iTmini < tmin) {
                        tmin = iTmini;
                        iTmin = theta_index;
                    }
                }

                /**
                 * *********** Calculate Breakout Angles
                 */
                if (calculationMode == MC_MODE) {
                    // Mohr-Coulomb uses only the index of the largest tmax, while Lade also needs
                    // the smallest-tmin index, inclination and TVD. Each getter must follow its
                    // compute call.
                    failureCriteriaCalc.computeAnglesMC2D(n, iTmax, 629, _thetaStep);
                    breaoutWidth = failureCriteriaCalc.getBKOAngleMC2D();
                } else if (calculationMode == LADE_MODE) {
                    failureCriteriaCalc.computeAnglesLADE(n, iTmax, iTmin, _thetaStep, inc_t, tvd);
                    breaoutWidth = failureCriteriaCalc.getBKOAngleLADE();
                }

                double yValue = measuredDepth;
                // Width is X and measured depth is Y, matching the angle and depth units of the
                // series.
                bkoSeries.add(breaoutWidth, yValue);

            } else {
                if (Double.isNaN(nu)) {
                    continue;
                }

                // Replaces the matrix-product tensor from the setup block with the stresses from
                // commonUtility, which also account for Poisson ratio, pressure difference and
                // z_val.
                sgm0 = commonUtility.computeStresses(inputData, biotCoeff, pp, nu, q, z_val);
                failureCriteriaCalc.setCalculationMode(calculationMode);

                List<double[]> computeFailureForAllThetas = null;
                // Cleared at each depth before it is read below.
                iso_flag = false;
                // Returns the anisotropy settings row for this depth, or null when no row applies.
                String[] anisotropyDataForDepth = anisotropyManager.getDataforDepth(formationTableDescriptor, depthTableDescriptor, measuredDepth);                
                
                // With no row, both flags are off and the well axis comes from the trajectory
                // azimuth and inclination.
                if (anisotropyDataForDepth == null) {
                    Transverse_isotropy_elasticity = false;
                    strength_anisotropy = false;                    
                    alpha_w=inputData[BreakoutCalculationAttributes.AZM_T];
                    beta_w=inputData[BreakoutCalculationAttributes.INC_T];
                    
                } else {
                    
                    strength_anisotropy = false;
                    Transverse_isotropy_elasticity = false;

                    // Column 0 is the strength flag and column 1 the elasticity flag. Only a
                    // case-insensitive "true" sets them, and any other text leaves them false.
                    if (anisotropyDataForDepth[0].equalsIgnoreCase("true")) {
                        strength_anisotropy = true;
                    }
                    if (anisotropyDataForDepth[1].equalsIgnoreCase("true")) {
                        Transverse_isotropy_elasticity = true;
                    }

                }

                if (!strength_anisotropy && !Transverse_isotropy_elasticity) {
                
                    alpha_w = inputData[BreakoutCalculationAttributes.AZM_T];
                    beta_w = inputData[BreakoutCalculationAttributes.INC_T];
                    
                }else{                    
                    
                    // Columns 2 and 3 are read as degrees. Text that is not a number throws
                    // NumberFormatException, which leaves the loop through the finally block.
                    alpha_w = Double.parseDouble(anisotropyDataForDepth[2]);
                    beta_w = Double.parseDouble(anisotropyDataForDepth[3]);                
                }

                if (iso_flag) { // Isotropic formation

                    computeFailureForAllThetas = failureCriteriaCalc.computeFailureForAllThetas(inputData, nu, sgm0, q, z_val, _thetaStep, calculationMode, NEW_CALC);

                } else {//ANISOTROPY
                    
                    // Cohesion is derived from UCS and the friction angle in radians, but the
                    // friction angle stored in RockProps stays in degrees.
                    double Coh = UCS2Coh.UCS2Coh(ucs, Math.toRadians(mu_deg));                    
                    double tensileStrength = inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH];
                    double[] RockProps = {Coh, mu_deg, tensileStrength};                
                    // Built with rock properties first and bedding properties second, and passed
                    // to the anisotropic failure calculation in that order.
                    List<double[]> Yield = new ArrayList<>();                    
                    Yield.add(RockProps);
                    double[] well_axis = {Math.toRadians(alpha_w), Math.toRadians(beta_w)};
                    double[] bedding = {0, 0};                    
                    
                    // Bedding angles stay zero unless at least one anisotropy flag is set.
                    if (Transverse_isotropy_elasticity || strength_anisotropy) {
                        bedding = new double[]{Math.toRadians(alpha_n), Math.toRadians(beta_n)};
                    }
                   
                    // A 6×6 zero stiffness matrix is replaced by the transversely isotropic one
                    // only when the elasticity flag is on.
                    double[][] E_Local = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}};

                    if (Transverse_isotropy_elasticity) {
                        E_Local = E_TI.E_TI_Method(Es, En, vst, vns, Gns);
                    }
                    
                    double[] BedProps = {0, 0};

                    if (strength_anisotropy) {
                        double Coh_bed = UCS2Coh.UCS2Coh(UCS_bed, Math.toRadians(Fric_ang_bed));
                        BedProps = new double[]{Coh_bed, Fric_ang_bed};                        
                    }
                    
                    Yield.add(BedProps);

                    Transf_Matrix Transf = new Transf_Matrix();
                    // Uses SIGMA_G from the NEW_CALC setup block, and the results are then read
                    // through getSig0 and getS.
                    Transf.Transf_Matrix(bedding, well_axis, SIGMA_G, E_Local);
                    double[][] sig0 = Transf.getSig0();
                    double[][] s = Transf.getS();
                    // The complex roots and angle limits stay zero unless the Amadei solution is
                    // run on the transformed matrix s.
                    Complex[] miu = {Complex.ZERO, Complex.ZERO, Complex.ZERO};
                    Complex[] lambda = {Complex.ZERO, Complex.ZERO, Complex.ZERO};
                    double[] theta_min = {0, 0, 0};
                    double[] theta_max = {0, 0, 0};                   
                    
                    if (this.Transverse_isotropy_elasticity) {
                        Amadei_Solution_miu_lambda alm = new Amadei_Solution_miu_lambda();
                        alm.Amadei_Solution_miu_lamda_Calc(s);
                        miu = alm.getMiu();
                        lambda = alm.getLambda();
                        theta_min = alm.get_theta_min();
                        theta_max = alm.get_theta_max();
                    }                    
                    
                    computeFailureForAllThetas = failureCriteriaCalc.computeFailureForAllThetas_WithAnisotropy(nu, sig0, s, q, Yield, miu, lambda, theta_min, theta_max, z_val, _thetaStep, well_axis, bedding, calculationMode, Transverse_isotropy_elasticity, strength_anisotropy, false);
                                        
                }

                // The four arrays are summed in this order: total, tensile, shear and bedding
                // failure.
                double sumFailure = Arrays.stream(computeFailureForAllThetas.get(0)).sum();
                double sumTensileFailure = Arrays.stream(computeFailureForAllThetas.get(1)).sum();
                double sumShearFailure = Arrays.stream(computeFailureForAllThetas.get(2)).sum();
                double bedding = Arrays.stream(computeFailureForAllThetas.get(3)).sum();

                sumFailureSeries.add(sumFailure, measuredDepth);
                tensileFailureSeries.add(sumTensileFailure, measuredDepth);
                shearFailureSeries.add(sumShearFailure, measuredDepth);
                beddingSeries.add(bedding, measuredDepth);

                // A total of zero gives width 0, and a total equal to n, the number of angle
                // samples, gives 180. Anything else takes element 1 of
                // computeBreakoutWidth_and_DITF, built from the shear and tensile sums and the
                // angle step.
                if (sumFailure == 0) {
                    breaoutWidth = 0;
                } else if (sumFailure == n) {
                    breaoutWidth = 180;
                } else {
                    double[] temp = failureCriteriaCalc.computeBreakoutWidth_and_DITF(sumShearFailure, sumTensileFailure, _thetaStep);
                    breaoutWidth = temp[1];
                    
                }                
                
                // The anisotropy flags decide which series gets the width, so each depth goes into
                // exactly one of them.
                if (!strength_anisotropy && !Transverse_isotropy_elasticity) {                    
                    bkoSeries.add(breaoutWidth, measuredDepth);
                } else {                    
                    bkoAnisotropySeries.add(breaoutWidth, measuredDepth);                    
                }

                // The row is completed with the width and written here, the only place CSV rows
                // are written.
                inputDataString = inputDataString + breaoutWidth;                
                writer.appendStringToFile(inputDataString);                
                
            }

        }
        } finally {
            // Runs on normal end, on cancel and on an exception, so the file is closed and the
            // progress panel finished each time.
            writer.closeFile();
            progressPanel.finish();
        }
        // Returns only the isotropic series, even when some depths went to the anisotropy series.
        return bkoSeries;
    }

    /*
        This is without Progress 
     */
    public PB_XYDataSeries computeBreakoutCalculations_withoutProgress() {
        // Same setup as the progress version, but it has no progress panel, no CSV and no
        // anisotropy lookup, and it never touches bkoAnisotropySeries.
        commonUtility = new Rep_Calculations_Common_Utility(dataProvider);
        commonUtility.setUSE_INPUT_DATA(USE_INPUT_DATA);
        commonUtility.prepareInputDataForCalculation();

        measureDepthUOM = commonUtility.getMeasureDepthUOM();
        angleUOM = commonUtility.getAngleUOM();

        sumFailureSeries = new PB_XYDataSeries("Sum Failure", angleUOM, measureDepthUOM,
                1);
        sumFailureSeries.setLogID("Sum Failure");
        sumFailureSeries.setXunits(angleUOM);
        sumFailureSeries.setYunits(measureDepthUOM);

        // This version always builds a new tensile series instead of reusing one.
        tensileFailureSeries = new PB_XYDataSeries("Tensile Failure", angleUOM, measureDepthUOM,
                1);
        tensileFailureSeries.setLogID("Tensile Failure");
        tensileFailureSeries.setXunits(angleUOM);
        tensileFailureSeries.setYunits(measureDepthUOM);

        shearFailureSeries = new PB_XYDataSeries("Shear Failure", angleUOM, measureDepthUOM,
                1);
        shearFailureSeries.setLogID("Shear Failure");
        shearFailureSeries.setXunits(angleUOM);
        shearFailureSeries.setYunits(measureDepthUOM);

        beddingSeries = new PB_XYDataSeries("Bedding Failure", angleUOM, measureDepthUOM,
                1);
        beddingSeries.setLogID("Bedding Failure");
        beddingSeries.setXunits(angleUOM);
        beddingSeries.setYunits(measureDepthUOM);

        // Reused and cleared like in the progress version, so its name and ID are kept from when
        // it was created.
        if (bkoSeries == null) {
            bkoSeries = new PB_XYDataSeries(breakoutLogName, angleUOM, measureDepthUOM,
                    1);
            bkoSeries.setLogID("xkria.breakoutwidth.rep." + breakoutLogName);

            bkoSeries.setXunits(angleUOM);
            bkoSeries.setYunits(measureDepthUOM);

        } else {
            bkoSeries.clear();
        }

        /**
         * Pore Pressure series
         *
         */
        PB_XYDataSeries porePressureSeries = commonUtility.getDepletedPorePressureSeries();

        if (porePressureSeries != null) {
            if (porePressureSeries.getXArray().length == 0) {
                porePressureSeries = commonUtility.getPorePressureSeries();
            }
        } else {
            porePressureSeries = commonUtility.getPorePressureSeries();
        }

        // Returns null after the dialog, as in the progress version.
        if (porePressureSeries == null) {
            JOptionPane.showMessageDialog(null, "Pore Pressure series is missing.");
            return null;
        }

        float[] Sv_depths = porePressureSeries.getYArray();

        String currentMode = "Mohr Coulomb";
        if (calculationMode == LADE_MODE) {
            currentMode = "LADE";
        }

        double breaoutWidth = 0;

        // With no progress panel, nothing can stop this loop early, so it runs to the last sampled
        // index.
        for (int k = 0; k < Sv_depths.length; k += _depthStep) {

            double measuredDepth = Sv_depths[k];

            double tvd = commonUtility.getTvdForMD(measuredDepth);
            
            // The input row is picked by index or by depth, as in the progress version.
            double[] inputData = USE_INPUT_DATA ? commonUtility.getInputDataForIndex(k) : commonUtility.getInputDataForDepth(measuredDepth, tvd);

            Breakout_Calc_CodeBase1 codeBase1_Calc = new Breakout_Calc_CodeBase1();
            Breakout_Calc_CodeBase2 codeBase2_Calc = new Breakout_Calc_CodeBase2();

            Breakout_Failure_Criteria_Calculations failureCriteriaCalc = new Breakout_Failure_Criteria_Calculations();

            double mu_deg = inputData[BreakoutCalculationAttributes.FRICTION_ANGLE];
            double ucs = inputData[BreakoutCalculationAttributes.UCS];
            double inc_t = inputData[BreakoutCalculationAttributes.INC_T];

            double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];
            double mw = inputData[BreakoutCalculationAttributes.MUD_WT];
            double pp = inputData[BreakoutCalculationAttributes.PP];
            double biotCoeff = inputData[BreakoutCalculationAttributes.BIOT_COEFF];
            double q = mw - pp;
            double z_val = 1;//depth from surface

            double aWell[][] = null;
            double sgm0[][] = null;
            double[][] SIGMA_G = null;

            if (CALC_Mode == ORG) {
                codeBase1_Calc.setInputs(inputData);

                boolean isStressRegimeConsidered = true; //default = true
                if (isStressRegimeConsidered) {
                    codeBase1_Calc.getModifiedStressRegime();
                    codeBase1_Calc.initMatrices();
                } else {
                    codeBase1_Calc.updateStressesForLocalCoordinates();
                }

                codeBase1_Calc.computeAxisrotation();

                failureCriteriaCalc.setCalculationMode(calculationMode);
            }
            if (CALC_Mode == ORG_PATCH) {
                codeBase2_Calc.setInputs(inputData);
                codeBase2_Calc.initializeStressTensor();

                failureCriteriaCalc.setCalculationMode(calculationMode);
            }
            if (CALC_Mode == NEW_CALC) {
                double az_well_trajectory = inputData[BreakoutCalculationAttributes.AZM_T];
                double shmax_az = inputData[BreakoutCalculationAttributes.AZM];
                double inc = inputData[BreakoutCalculationAttributes.INC_T];

                double sh = inputData[BreakoutCalculationAttributes.SHMIN];
                double sH = inputData[BreakoutCalculationAttributes.SHMAX];
                double sv = inputData[BreakoutCalculationAttributes.SV];

                double sh_eff = sh - biotCoeff * pp;
                double sH_eff = sH - biotCoeff * pp;
                double sv_eff = sv - biotCoeff * pp;

                double[][] S_Global = Transformations.ChangeOfBasisToGlobal(sh_eff, sH_eff, sv_eff, Math.toRadians(shmax_az));
                SIGMA_G = S_Global;

                aWell = Transformations.ChangeOfBasisToWell(Math.toRadians(az_well_trajectory), Math.toRadians(inc));

                RealMatrix S_G = new Array2DRowRealMatrix(S_Global);
                RealMatrix aW = new Array2DRowRealMatrix(aWell);
                RealMatrix aWt = aW.transpose();
                RealMatrix aux = aW.multiply(S_G);
                RealMatrix sgm_0 = aux.multiply(aWt);
                sgm0 = sgm_0.getData();

                // A NaN or negative Poisson ratio adds NaN to the breakout series only, since this
                // version has no anisotropy series.
                if (Double.isNaN(nu)) {
                    bkoSeries.add(Double.NaN, measuredDepth);
                    continue;
                }

                if (nu < 0) {
                    bkoSeries.add(Double.NaN, measuredDepth);
                    continue;
                }
                failureCriteriaCalc.setCalculationMode(calculationMode);
            }

            /*
            max and min Theta index init
             */
            int iTmax = -1000000000;
            int iTmin = 1000000000;
            double tmax = -Double.MAX_VALUE;
            double tmin = Double.MAX_VALUE;

            // Same angle sample count as in the progress version.
            int n = (int) (360 / _thetaStep);

            double theta_val_deg = 0;
            if (CALC_Mode != NEW_CALC) {
                for (int theta_index = 0; theta_index < n; theta_index++) {
                    theta_val_deg = theta_index * _thetaStep;

                    double s1 = 0;
                    double s2 = 0;
                    double s3 = 0;

                    double iTmini = 0;
                    double iTmaxi = 0;

                    if (CALC_Mode == ORG) {
                        double angleInRad = Math.toRadians(theta_val_deg);

                        codeBase1_Calc.compute_Radial_Stresses(angleInRad);
                        Breakout_Calc_CodeBase1.Sigma sigmas = codeBase1_Calc.getSigmas();
                        s1 = sigmas.s1;
                        s2 = sigmas.s2;
                        s3 = sigmas.s3;
                        iTmini = sigmas.tmin;
                        iTmaxi = sigmas.tmax;
                    } else if (CALC_Mode == ORG_PATCH) {
                        double angleInRad = Math.toRadians(theta_val_deg);

                        codeBase2_Calc.compute_Radial_Stresses(angleInRad);
                        Breakout_Calc_CodeBase2.Sigma sigmas = codeBase2_Calc.getSigmas();
                        s1 = sigmas.s1;
                        s2 = sigmas.s2;
                        s3 = sigmas.s3;
                        iTmini = sigmas.tmin;
                        iTmaxi = sigmas.tmax;
                    }
                    double failure = 0;

                    /**
                     * *********** Failure Criteria
                     */
                    if (calculationMode == MC_MODE) {
                        failure = failureCriteriaCalc.calculateFailure_MC2D(mu_deg, ucs, s1, s3);
                    } else if (calculationMode == LADE_MODE) {
                        failure = failureCriteriaCalc.calculateFailure_LADE(mu_deg, ucs, s1, s2, s3);
                    }

                    /**
                     * *********** Change Detector
                     */
                    if (CALC_Mode != NEW_CALC) {
                        failureCriteriaCalc.detectChanges(theta_index, failure);
                    }
                    /**
                     * *********** Compute the Maximum and Minimum of St
                     */
                    if (iTmaxi > tmax) {
                        tmax = iTmaxi;
                        iTmax = theta_index;
                    }
                    if (iTmini < tmin) {
                        tmin = iTmini;
                        iTmin = theta_index;
                    }
                }

                /**
                 * *********** Calculate Breakout Angles
                 */
                if (calculationMode == MC_MODE) {
                    // The angle calculations match the progress version for both criteria.
                    failureCriteriaCalc.computeAnglesMC2D(n, iTmax, 629, _thetaStep);
                    breaoutWidth = failureCriteriaCalc.getBKOAngleMC2D();
                } else if (calculationMode == LADE_MODE) {
                    failureCriteriaCalc.computeAnglesLADE(n, iTmax, iTmin, _thetaStep, inc_t, tvd);
                    breaoutWidth = failureCriteriaCalc.getBKOAngleLADE();
                }

                double yValue = measuredDepth;
                bkoSeries.add(breaoutWidth, yValue);
            } else {
                if (Double.isNaN(nu)) {
                    continue;
                }

                sgm0 = commonUtility.computeStresses(inputData, biotCoeff, pp, nu, q, z_val);
                failureCriteriaCalc.setCalculationMode(calculationMode);

                // Always uses the isotropic calculation, so the bedding series gets no points in
                // this version.
                List<double[]> computeFailureForAllThetas = failureCriteriaCalc.computeFailureForAllThetas(inputData, nu, sgm0, q, z_val, _thetaStep, calculationMode, NEW_CALC);

                double sumFailure = Arrays.stream(computeFailureForAllThetas.get(0)).sum();
                double sumTensileFailure = Arrays.stream(computeFailureForAllThetas.get(1)).sum();
                double sumShearFailure = Arrays.stream(computeFailureForAllThetas.get(2)).sum();

                sumFailureSeries.add(sumFailure, measuredDepth);
                tensileFailureSeries.add(sumTensileFailure, measuredDepth);
                shearFailureSeries.add(sumShearFailure, measuredDepth);

                // The same width rules as in the progress version: zero gives 0, n gives 180, and
                // anything else uses element 1 of the helper result.
                if (sumFailure == 0) {
                    breaoutWidth = 0;
                } else if (sumFailure == n) {
                    breaoutWidth = 180;
                } else {
                    double[] temp = failureCriteriaCalc.computeBreakoutWidth_and_DITF(sumShearFailure, sumTensileFailure, _thetaStep);
                    breaoutWidth = temp[1];
                }
                // Every NEW_CALC width goes into the single breakout series.
                bkoSeries.add(breaoutWidth, measuredDepth);
            }

        }

        // Returns the same series object that getBkoSeries returns afterwards.
        return bkoSeries;
    }    
        
    /**
     * Uses the default time zone, and formats with hyphens only so the result can be used in a
     * file name.
     */
    private String _getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date now = new Date();
        String strDate = sdfDate.format(now);        
        return strDate;
    }

    /**
     * @param CALC_Mode the CALC_Mode to set
     */
    public void setCALC_Mode(int CALC_Mode) {
        // Takes 1 for ORG, 2 for ORG_PATCH or 3 for NEW_CALC, and affects the next compute call.
        this.CALC_Mode = CALC_Mode;
    }

    /**
     * @param _depthStep the _depthStep to set
     */
    public void setDepthStep(float _depthStep) {
        // Read on every loop step as the index increment.
        this._depthStep = _depthStep;
    }

    /**
     * @param _thetaStep the _thetaStep to set
     */
    public void setThetaStep(float _thetaStep) {
        // Used for both the angle spacing and the sample count n at each depth.
        this._thetaStep = _thetaStep;
    }

    /**
     * @param USE_INPUT_DATA the USE_INPUT_DATA to set
     */
    public void setUSE_INPUT_DATA(boolean USE_INPUT_DATA) {
        // Must be set before a compute call, which forwards it to the new common utility.
        this.USE_INPUT_DATA = USE_INPUT_DATA;
    }

    /**
     * @param breakoutLogName the breakoutLogName to set
     */
    public void setBreakoutLogName(String breakoutLogName) {
        // Affects only a breakout series created after this call, not one that already exists.
        this.breakoutLogName = breakoutLogName;
    }

    /**
     * @return the breakoutAnisoLogName
     */
    public String getBreakoutAnisoLogName() {
        return breakoutAnisoLogName;
    }

    /**
     * @param breakoutAnisoLogName the breakoutAnisoLogName to set
     */
    public void setBreakoutAnisoLogName(String breakoutAnisoLogName) {
        // Same rule as setBreakoutLogName, applied to the anisotropy series.
        this.breakoutAnisoLogName = breakoutAnisoLogName;
    }

    /**
     * @param calculationMode the calculationMode to set
     */
    public void setCalculationMode(int calculationMode) {
        // Takes MC_MODE or LADE_MODE.
        this.calculationMode = calculationMode;
    }

    /**
     * @param dataProvider the dataProvider to set
     */
    public void setDataProvider(PB_Module_Data_Provider dataProvider) {
        // Must be set before computing, because each run builds its utility from this provider.
        this.dataProvider = dataProvider;
    }

    /**
     * @return the sumFailureSeries
     */
    public PB_XYDataSeries getSumFailureSeries() {
        // Holds the last run's points, and a compute call swaps in a new object.
        return sumFailureSeries;
    }

    /**
     * @return the tensileFailureSeries
     */
    public PB_XYDataSeries getTensileFailureSeries() {
        // The progress version reuses this object, while the other version replaces it.
        return tensileFailureSeries;
    }

    /**
     * @return the shearFailureSeries
     */
    public PB_XYDataSeries getShearFailureSeries() {
        // Replaced with a new object by every compute call.
        return shearFailureSeries;
    }

    /**
     * Filled only by the NEW_CALC path of the progress version.
     */
    public PB_XYDataSeries getBeddingSeries() {
        return beddingSeries;
    }

    /**
     * A series set here is replaced by the next compute call, since both compute methods create a
     * new one.
     */
    public void setBeddingSeries(PB_XYDataSeries beddingSeries) {
        this.beddingSeries = beddingSeries;
    }


    public PB_XYDataSeries getBkoSeries() {
        return bkoSeries;
    }

    /**
     * A series set here is cleared and refilled by the next compute call, keeping its own name and
     * ID.
     */
    public void setBkoSeries(PB_XYDataSeries bkoSeries) {
        this.bkoSeries = bkoSeries;
    }

    public PB_XYDataSeries getBkoAnisotropySeries() {
        return bkoAnisotropySeries;
    }

    /**
     * A series set here is cleared and reused only by the progress version.
     */
    public void setBkoAnisotropySeries(PB_XYDataSeries bkoAnisotropySeries) {
        this.bkoAnisotropySeries = bkoAnisotropySeries;
    }

}
