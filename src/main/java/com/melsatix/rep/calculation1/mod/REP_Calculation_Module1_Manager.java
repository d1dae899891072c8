/*
 * Computes wellbore-stability logs (breakout width in degrees and borehole collapse pressure)
 * along a well from geomechanical input logs, and writes each result as a depth series to the
 * project's HDF storage. Callers obtain an instance per well, wellbore and module UID through
 * getInstance, which also rebuilds the static data provider every method reads from.
 * prepareInputDataForCalculation must run first: it sets the units and loads the input series
 * named by the module descriptor's input keys. calculate then hands the settings to the breakout
 * and collapse utility classes. The private per-depth methods read inputs by depth or by index,
 * rotate effective far-field stresses into the well frame, test failure at angular steps around
 * the wall, and log the intermediate values to text files.
 */
package com.melsatix.rep.calculation1.mod;

import com.melsatix.rep.calculation1.util.Borehole_Collapse_Calculator;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.util.Breakout_Calc_CodeBase1;
import com.melsatix.rep.calculation1.util.Breakout_Calc_CodeBase2;
import com.melsatix.rep.calculation1.util.Breakout_Failure_Criteria_Calculations;
import com.melsatix.rep.calculation1.util.RadialStressTensor;
import com.melsatix.rep.calculation1.util.Radial_Stress_Calcuations;
import com.melsatix.rep.calculation1.util.Transformations;
import com.melsatix.rep.calculation1.utility.BreakoutCalculationCalc_Utility;
import com.melsatix.rep.calculation1.utility.CollapsePressureCalc_Utility;
import com.melsatix.rep.calculation1.utility.PB_Module_Data_Provider;
import com.melsatix.rep.calculation1.utility.PB_WellboreStability_Test_Data_Provider;
import com.sristy.common.utils.SristyProgressPanel;
import com.sristy.dataorg.WellPathEncapsulator;
import com.sristy.hdf.io.mod.SristyHDF_FileIO2;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.io.PB_Data_Accessor;
import com.sristy.melsatix.io.util.PB_Generic_LogWriter_Utility2;
import com.sristy.melsatix.io.util.PB_TextFileWriter_Utility;
import com.sristy.unitsystem.UOM;
import com.sristy.unitsystem.UOMRegistry;
import com.sristy.unitsystem.UnitCategory;
import com.sristy.xkria.data.encapsulators.WellSurveyDataObject;
import com.sristy.xkria.dataflow.control.mod.XKria_DataFlow_Control_Manager;
import com.sristy.xkria.dataflow.control.mod.XKria_Module_Manageable;
import com.sristy.xkria.dataflow.mod.DataFlow_Registry;
import com.sristy.xkria.dataflow.mod.ModuleDescriptor;
import com.sristy.xkria.emw.calculation.EMWCalculations;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.measure.unit.SI;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NoDataException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.xmlbeans.XmlException;
import org.openide.util.Exceptions;
import org.witsml.schemas.x1Series.ObjLog;

/**
 * Module manager registered with the data-flow control layer; it holds the calculation settings
 * and input series for one well, wellbore and module UID, and the control manager it notifies.
 */
public class REP_Calculation_Module1_Manager implements XKria_Module_Manageable {
    /**
     * Selectors for the stress code path held in CALC_Mode: ORG uses Breakout_Calc_CodeBase1,
     * ORG_PATCH uses Breakout_Calc_CodeBase2, and NEW_CALC rotates the tensor here and uses
     * Radial_Stress_Calcuations. Any other CALC_Mode value matches none of the branches.
     */
    private  int ORG = 1;
    private  int ORG_PATCH = 2;
    private  int NEW_CALC = 3;
    private int CALC_Mode = ORG;

    /**
     * Used as both the series name and the log ID of the output series, so the HDF write lands
     * under this name; the setters replace the defaults before a run.
     */
    private String breakoutLogName = "BKO_Test";
    private String cpLogName = "Collapse_Pressure_Test";

    /**
     * Identity of this instance; getInstance compares all three case-insensitively to decide
     * whether the cached instance can be reused.
     */
    private String _UID;
    private String _wellID ;
    private String _wellBoreID;

    /**
     * Only written through setMessage.
     */
    private String message = "";
    
    /**
     * Single cached instance, replaced whenever getInstance is asked for a different well,
     * wellbore or UID.
     */
    private static REP_Calculation_Module1_Manager _singleton;
    public static final String UID = "rep.calculation.mod1";
    /**
     * Weak reference, so the control manager can be collected; notifyDataChangeEvent dereferences
     * it without a null check.
     */
    private WeakReference<XKria_DataFlow_Control_Manager> controlManagerRef;
    
    
    /**
     * Values for calculationMode choosing the failure criterion; these are public static but not
     * final, so code elsewhere can reassign them.
     */
    public static int MC_MODE = 0; /* Mohr Coulomb */
    public static int LADE_MODE = 1; /* Lade*/
    private int calculationMode = LADE_MODE;
    /**
     * The next three values are passed unchanged to
     * Borehole_Collapse_Calculator.calculateBC_atDepth and to the collapse utility's settings
     * path.
     */
    private float mudweightIncrement = 1;
    private float mudWeightDivisonFactor = 2.0f;
    private float maxfailure = 20;
    /**
     * With these defaults calculate runs only the collapse-pressure calculation;
     * setIsCalculateBKO(true) adds breakout, which runs before collapse.
     */
    private boolean isCalculateCP = true;
    private boolean isCalculateBKO = false;

    
    /**
     * When true, inputs for each depth sample are read by sample index from the loaded series
     * instead of being looked up by measured depth.
     */
    private boolean USE_INPUT_DATA = false;
    
    /**
     * Filled by _initUnits; each stays null if its unit category is not found in the registry.
     */
    private UOM pressureUOM = null;
    private UOM angleUOM = null;
    private UOM measureDepthUOM = null;
    private UOM caliperUOM = null;
    /**
     * Looked up once per instance from the unit registry by category name; _initUnits checks each
     * for null before using it.
     */
    private UnitCategory lengthUnitCategory = UOMRegistry.getUnitCategoryForName("Measured Depth");
    private UnitCategory unitCategoryForCaliper =  UOMRegistry.getUnitCategoryForName("Caliper");

    
    
    /**
     * Added to the int loop index k, so the compound assignment truncates: with 2.5 the index goes
     * 0, 2, 4, 6, and any value below 1 leaves k unchanged.
     */
    private float _depthStep=1;
    /**
     * Angular spacing in degrees around the wall; the sweeps use n = (int)(360 / step), for
     * example 360 angles at 1 degree or 514 at 0.7.
     */
    private float _thetaStep=1;
    
    
    /*  Input Data Series ****/
    private PB_XYDataSeries overburdenSeries;
    private PB_XYDataSeries shMaxSeries;
    private PB_XYDataSeries shMinSeries;
    private PB_XYDataSeries shMaxSeries_d;
    private PB_XYDataSeries shMinSeries_d;
    private PB_XYDataSeries porePressureSeries;
    private PB_XYDataSeries ucsSeries;
    private PB_XYDataSeries frictionSeries;
    private PB_XYDataSeries mudWeightSeries;
    private PB_XYDataSeries azimuthShMaxSeries;
    private PB_XYDataSeries shMaxInclinationSeries;
    private PB_XYDataSeries shMinInclinationSeries;
    private PB_XYDataSeries biotCoefficientSeries;
    private PB_XYDataSeries poissonRatioSeries;
    private PB_XYDataSeries fgCompositeSeries;
    private PB_XYDataSeries tensileStrengthSeries;
    private PB_XYDataSeries wellInclSeries;
    private PB_XYDataSeries wellAzmSeries;
    
    
    
    /**
     * Keys for input data
     */    
    private static final String PP_COMPOSITE_KEY = "Input0";
    /**
     * Keys into the module descriptor's input slots; each is resolved to a data UID and then to
     * one series in _initializeInputDataSeries.
     */
    private static final String OVERBURDEN_KEY = "Input1";
    private static final String SHMIN_KEY = "Input2";
    private static final String SHMAX_KEY = "Input3";
    private static final String SHMAX_AZIMUTH_KEY = "Input4";
    private static final String UCS_KEY = "Input5";
    private static final String FRICTION_KEY = "Input6";
    private static final String POISSON_KEY = "Input7";
    private static final String FG_COMPOSITE_KEY = "Input8";
    private static final String MUD_WEIGHT_KEY = "Input9";
    private static final String SHMAX_INCLINATION_KEY = "Input10";
    private static final String SHMIN_INCLINATION_KEY = "Input11";
    private static final String BIOT_COEFFICIENT_KEY = "Input12";
    private static final String TENSILE_STRENGTH_COEFFICIENT_KEY = "Input13";

    
   
    /**
     *  Computation specific variables
     */
   
    private static PB_Module_Data_Provider dataProvider ;
    /**
     * When true, getInputDataForDepth overwrites SHMAX and SHMIN with values from the _d series;
     * _initializeInputDataSeries sets it before any calculation reads it.
     */
    private boolean useDepletedStresses = true;
    /**
     * Reads the CSV test inputs into the series; created only by _initializeTestInputData.
     */
    private PB_WellboreStability_Test_Data_Provider _testDataProvider;
    
    
    /**
     * Also replaces the static data provider, so building any instance changes what every other
     * instance and getDataProvider see.
     */
    public REP_Calculation_Module1_Manager(String _UID, String wellID, String wellboreID) {
        this._UID = _UID;
        this._wellID = wellID;
        this._wellBoreID = wellboreID;
        dataProvider = new PB_Module_Data_Provider(_wellID, _wellBoreID, _UID);
    }
    
    
    /**
     * Reuses the cached instance only when UID, well and wellbore all match, ignoring case;
     * otherwise it builds a new one and moves the previous control manager reference onto it.
     */
    public static REP_Calculation_Module1_Manager getInstance(String wellID, String wellboreID, String UID) {
        dataProvider = new PB_Module_Data_Provider(wellID, wellboreID, UID);
        // The provider is rebuilt for the well, wellbore and UID asked for, whether the current
        // instance is handed back or a new one is made.
        if ((_singleton != null) && (_singleton._UID.equalsIgnoreCase(UID))
                && (_singleton._wellID.equalsIgnoreCase(wellID))
                && (_singleton._wellBoreID.equalsIgnoreCase(wellboreID))) {
            return _singleton;
        }
        // Stays null when no instance exists yet, so the first instance starts without a control
        // manager until setControlManagerReference is called.
        WeakReference<XKria_DataFlow_Control_Manager> previousControlManagerRef = null;
        if (_singleton != null) {
            previousControlManagerRef = _singleton.getControlManagerRef();
        }

        // The new instance keeps the control manager reference of the previous one.
        _singleton = new REP_Calculation_Module1_Manager(UID, wellID, wellboreID);
        _singleton.setControlManagerReference(previousControlManagerRef);
        return _singleton;
    }
    
    /**
     * The reference getInstance carries over when it replaces the cached instance.
     */
    public WeakReference<XKria_DataFlow_Control_Manager> getControlManagerRef() {
        return this.controlManagerRef;
    }

    /**
     * Writes the same field as the interface method setControlManagerReference; either one can be
     * used.
     */
    public void setControlManagerRef(WeakReference<XKria_DataFlow_Control_Manager> controlManagerRef) {
        this.controlManagerRef = controlManagerRef;

    }

    @Override
    public void setControlManagerReference(WeakReference<XKria_DataFlow_Control_Manager> controlManagerRef) {
        this.controlManagerRef = controlManagerRef;
    }

    /**
     * Finds this module's descriptor by UID in the registry's default encapsulator and reports it
     * to the control manager. The reference must be set and its referent still reachable, because
     * a null field or a cleared reference makes this call throw NullPointerException.
     */
    @Override
    public void notifyDataChangeEvent() {
        ModuleDescriptor moduleWithUID = DataFlow_Registry.getInstance().getDefaultEncapsulator().getModuleWithUID(_UID);
        this.controlManagerRef.get().notifyModuleUpdate(moduleWithUID);
    }

    /**
     * Units come first because _initializeInputDataSeries builds the well inclination and azimuth
     * series with angleUOM and measureDepthUOM.
     */
    public void prepareInputDataForCalculation() {
        _initUnits();
        _initializeInputDataSeries();
    }

    
    /**
     * Copies this manager's settings and the shared data provider into a fresh utility, runs the
     * breakout calculation there, and stores the returned series in HDF under the series' own
     * name.
     */
    private void _computeBreakoutCalculations_New(){
        BreakoutCalculationCalc_Utility bkoUtility = new BreakoutCalculationCalc_Utility();
        bkoUtility.setCALC_Mode(CALC_Mode);
        bkoUtility.setUSE_INPUT_DATA(USE_INPUT_DATA);
        bkoUtility.setDepthStep(_depthStep);
        bkoUtility.setThetaStep(_thetaStep);
        bkoUtility.setBreakoutLogName(breakoutLogName);
        bkoUtility.setCalculationMode(calculationMode);
        bkoUtility.setDataProvider(dataProvider);
        PB_XYDataSeries bkoSeries = bkoUtility.computeBreakoutCalculations();
        bkoUtility.getSumFailureSeries();
        bkoUtility.getTensileFailureSeries();
        bkoUtility.getShearFailureSeries();
        // Named by getName, so the stored log takes breakoutLogName as passed to the utility.
        PB_Generic_LogWriter_Utility2 logWriter = new PB_Generic_LogWriter_Utility2();
        logWriter.writeDataSeriesToHDF(bkoSeries, bkoSeries.getName());

        System.out.println("Breakout width calculation complete.");

    }
    
    /**
     * Same flow as the breakout path: copy settings into a fresh utility, compute, and store the
     * returned collapse series in HDF under its name.
     */
    private void _computeCollapsePressureCalculations_New(){
        CollapsePressureCalc_Utility cpUtility = new CollapsePressureCalc_Utility();
        cpUtility.setCALC_Mode(CALC_Mode);
        cpUtility.setUSE_INPUT_DATA(USE_INPUT_DATA);
        cpUtility.setDepthStep(_depthStep);
        cpUtility.setThetaStep(_thetaStep);
        cpUtility.setCpLogName(cpLogName);
        cpUtility.setCalculationMode(calculationMode);
        cpUtility.setDataProvider(dataProvider);
        PB_XYDataSeries collapseSeries = cpUtility.computeCollapsePressure();
        PB_Generic_LogWriter_Utility2 logWriter = new PB_Generic_LogWriter_Utility2();
        logWriter.writeDataSeriesToHDF(collapseSeries, collapseSeries.getName()); 
        System.out.println("Collapse Pressure calculation complete.");

    }
    
    
    
    /**
     * Breakout width per depth, writing its diagnostic text to a caller-supplied writer and path.
     * For ORG and ORG_PATCH it sweeps n wall angles, tests failure at each and lets the failure
     * calculator derive the width from the recorded changes and extreme indices. For NEW_CALC it
     * asks the failure calculator for per-angle flags and classifies the counts. The width goes on
     * X and measured depth on Y of the output series.
     */
    private void _computeBreakoutCalculations(PB_TextFileWriter_Utility writer, String filepath) {
        writer.openFile(filepath); 
       
        SristyProgressPanel progressPanel = SristyProgressPanel.getInstance();
        // These bounds only appear in the file header; the loop runs over every sample of the
        // pore-pressure depth grid.
        float startDepth=0.0f;
        float endDepth = 3800;
        
        // The Y array of the pore-pressure series is the depth grid; every other input is sampled
        // at these depths, so this series must be loaded before any calculation.
        float depths[] = porePressureSeries.getYArray();
        writer.appendStringToFile("Start depth - End depth");
        writer.appendStringToFile(startDepth + " - " + endDepth);
        writer.appendStringToFile("");
        
        writer.appendStringToFile("DATA START");
        writer.appendStringToFile("");
        progressPanel.setMaximumProgress(depths.length);
        progressPanel.initProgressBarDeterminate("Calculating Breakout . . . ", depths.length, false, false);
        progressPanel.setProcessType("Calculation");

        
        // X holds the breakout angle and Y the measured depth, matching the two UOMs given here.
        PB_XYDataSeries ladeSeries = new PB_XYDataSeries(breakoutLogName, angleUOM, measureDepthUOM, 1);
        ladeSeries.setLogID(breakoutLogName);
        ladeSeries.setXunits(angleUOM);
        ladeSeries.setYunits(measureDepthUOM);
        double breaoutWidth = 0;
        // Also stops as soon as the progress panel reports it is no longer running, leaving the
        // series with the depths done so far; it is still written out afterwards.
        for(int k=0;k<depths.length && progressPanel.isRunning();k+=_depthStep){
            // Progress is updated only when k is a multiple of 100, so with a depth step of 3 only
            // k = 0, 300, 600 and so on update it.
            if(k %100 == 0)
                progressPanel.setProgress(k);
            
            if((k == 10) || (k == 17)){
                int i = 1;
            }
                
                 
            double measuredDepth = depths[k];
            // TVD comes from the provider's trajectory, not from the input series, and is passed
            // to the LADE angle calculation below.
            double tvd = dataProvider.getTVD(measuredDepth);
            double[] inputData = null;
            // The index path reads the same sample row of each series; the depth path looks every
            // series up at this measured depth.
            if(USE_INPUT_DATA){
                inputData = _getInputDataForIndex(k);
            }
            else {
                inputData = getInputDataForDepth(measuredDepth, tvd);
            }
            
            // Fresh calculators for every depth, so failure changes recorded for one depth never
            // carry into the next.
            Breakout_Calc_CodeBase1 codeBase1_Calc = new Breakout_Calc_CodeBase1();
            Breakout_Calc_CodeBase2 codeBase2_Calc = new Breakout_Calc_CodeBase2();
            Breakout_Failure_Criteria_Calculations failureCriteriaCalc = new Breakout_Failure_Criteria_Calculations();
            
            
            double mu_deg = inputData[BreakoutCalculationAttributes.FRICTION_ANGLE];
            double ucs = inputData[BreakoutCalculationAttributes.UCS];
            double tensileStrength = inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH];
            double inc_t = inputData[BreakoutCalculationAttributes.INC_T];
            double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];
            double mw = inputData[BreakoutCalculationAttributes.MUD_WT];
            double pp = inputData[BreakoutCalculationAttributes.PP];
            double biotCoeff = inputData[BreakoutCalculationAttributes.BIOT_COEFF];
            // Difference between mud weight and pore pressure, used with the Poisson ratio as the
            // wellbore-pressure input of the stress solution.
            double q = mw-pp;
            double z_val = 1;

            
            // ORG setup order matters: inputs first, then the stress regime and matrices, then the
            // axis rotation that the per-angle radial stress calls rely on.
            if(CALC_Mode == ORG){
                writer.appendStringToFile("Theta,S1,S2,S3,rr,tmax,tmin,tt,tz,w,zz");
                codeBase1_Calc.setInputs(inputData);
                boolean isStressRegimeConsidered = true;
                if(isStressRegimeConsidered){                
                    codeBase1_Calc.getModifiedStressRegime();
                    codeBase1_Calc.initMatrices();
                }
                else{
                    codeBase1_Calc.updateStressesForLocalCoordinates();
                }
                codeBase1_Calc.computeAxisrotation();
                failureCriteriaCalc.setCalculationMode(calculationMode);    
            }
            
            // ORG_PATCH needs only its inputs and the stress tensor before per-angle radial
            // stresses can be computed.
            if(CALC_Mode == ORG_PATCH){
                writer.appendStringToFile("Theta,S1,S2,S3,rr,tmax,tmin,tt,tz,w,zz");
                codeBase2_Calc.setInputs(inputData);
                codeBase2_Calc.initializeStressTensor();
                failureCriteriaCalc.setCalculationMode(calculationMode);
            }
            
            if(CALC_Mode == NEW_CALC){
                
            }
            
            // Sentinels replaced at the first angle whose value beats them; iTmax and iTmin end as
            // the angle indices of the largest tmax and smallest tmin seen.
            int iTmax=-1000000000;
            int iTmin=1000000000;
            double tmax = Double.MIN_VALUE;
            double tmin = Double.MAX_VALUE;
            // Angles run 0 to 360 minus one step, for example 0 to 359 at a 1-degree step, so 360
            // itself is not sampled here.
            int n =(int)(360.0f/_thetaStep);
            double theta_val_deg=0;
            
            if(CALC_Mode != NEW_CALC){
            
                for(int theta_index=0;theta_index<n;theta_index++){
                    theta_val_deg=theta_index*_thetaStep;

                    double s1 = 0;
                    double s2 = 0;
                    double s3 = 0;
                    double iTmini = 0;
                    double iTmaxi = 0;
                    if(CALC_Mode == ORG){
                        double angleInRad = Math.toRadians(theta_val_deg);
                        codeBase1_Calc.compute_Radial_Stresses(angleInRad);                    
                        Breakout_Calc_CodeBase1.Sigma sigmas = codeBase1_Calc.getSigmas();
                        _printSigmasForOld(writer,sigmas,theta_val_deg);
                        
                        s1 = sigmas.s1;
                        s2 = sigmas.s2;
                        s3 = sigmas.s3;
                        iTmini = sigmas.tmin;
                        iTmaxi = sigmas.tmax;
                    }
                    else if(CALC_Mode == ORG_PATCH){
                        double angleInRad = Math.toRadians(theta_val_deg);
                        codeBase2_Calc.compute_Radial_Stresses(angleInRad);

                        Breakout_Calc_CodeBase2.Sigma sigmas = codeBase2_Calc.getSigmas();
                        _printSigmasForOldPatch(writer,sigmas,theta_val_deg);
                        
                        s1 = sigmas.s1;
                        s2 = sigmas.s2;
                        s3 = sigmas.s3;
                        iTmini = sigmas.tmin;
                        iTmaxi = sigmas.tmax;   
                        
                    }

                    double failure = 0;
                    // Mohr-Coulomb uses only the largest and smallest principal stresses; Lade
                    // also uses the intermediate one.
                    if(calculationMode == MC_MODE){
                        failure = failureCriteriaCalc.calculateFailure_MC2D(mu_deg, ucs,s1, s3);
                    }
                    else if(calculationMode == LADE_MODE){
                        failure = failureCriteriaCalc.calculateFailure_LADE(mu_deg, ucs,s1, s2, s3);
                    }
                    
                    // Records the failure value per angle index so the angle methods below can
                    // locate where the wall changes between failed and intact.
                    if(CALC_Mode != NEW_CALC)
                        failureCriteriaCalc.detectChanges(theta_index, failure);

                    // Keeps the index of the extreme values; only a strictly greater or smaller
                    // value moves it, so ties keep the first angle.
                    if(iTmaxi > tmax){
                        tmax = iTmaxi;
                        iTmax = theta_index;
                    }
                    if(iTmini < tmin){
                        tmin = iTmini;
                        iTmin = theta_index;
                    }
                }


                // The angle methods must run before the matching getter, which reads what they
                // computed for this depth.
                if(calculationMode == MC_MODE)
                    failureCriteriaCalc.computeAnglesMC2D(n, iTmax, 629, _thetaStep);
                else if(calculationMode == LADE_MODE)
                    failureCriteriaCalc.computeAnglesLADE(n, iTmax, iTmin, _thetaStep, inc_t, tvd);

                double xValue = 0;

                if(calculationMode == MC_MODE)
                {
                    xValue = failureCriteriaCalc.getBKOAngleMC2D();
                    breaoutWidth = xValue;
                }
                else if(calculationMode == LADE_MODE)
                {
                    xValue = failureCriteriaCalc.getBKOAngleLADE();
                    breaoutWidth = xValue;
                }

                double yValue = measuredDepth;
                ladeSeries.add(breaoutWidth, yValue);
            }
            else{
                // A NaN Poisson ratio skips the depth entirely: no point is added and no end
                // marker is written.
                if (Double.isNaN(nu))
                    continue;
                // Writes the inputs and both stress tensors for this depth to the text file as a
                // side effect of returning the well-frame tensor.
                double[][] sgm0= _computeStresses(inputData, biotCoeff, pp, nu, q, z_val, writer);
                failureCriteriaCalc.setCalculationMode(calculationMode);
                // The list holds per-angle flags: element 0 for any failure, 1 for tensile and 2
                // for shear, each summed below into counts of failed angles.
                List<double[]> computeFailureForAllThetas = failureCriteriaCalc.computeFailureForAllThetas(inputData, nu, sgm0, q, z_val, _thetaStep, calculationMode, NEW_CALC);
                double sumFailure = Arrays.stream(computeFailureForAllThetas.get(0)).sum();
                double sumTensileFailure = Arrays.stream(computeFailureForAllThetas.get(1)).sum();
                double sumShearFailure = Arrays.stream(computeFailureForAllThetas.get(2)).sum();
                
                // No failed angle gives width 0 and failure at all n angles gives 180; otherwise
                // width comes from the shear and tensile counts, taking element 1 of the returned
                // pair.
                if(sumFailure == 0){
                    breaoutWidth = 0;
                }
                else if (sumFailure == n){
                    breaoutWidth = 180;
                }
                else{
                    double[] temp = failureCriteriaCalc.computeBreakoutWidth_and_DITF(sumShearFailure, sumTensileFailure, _thetaStep);
                    breaoutWidth = temp[1];
                } 
                
                ladeSeries.add(breaoutWidth, measuredDepth);
            }    
            
            // Closes the block for this depth; skipped depths leave no such marker.
            writer.appendStringToFile("STRESS CALCULATION END");
            writer.appendStringToFile("-----------------------------------------");
            writer.appendStringToFile("");
        }
        // The text file is closed before the HDF write, so a failure while writing the series
        // leaves a complete diagnostic file.
        progressPanel.finish();
        writer.closeFile();
         
        PB_Generic_LogWriter_Utility2 logWriter = new PB_Generic_LogWriter_Utility2();
        logWriter.writeDataSeriesToHDF(ladeSeries, ladeSeries.getName());
        System.out.println("Transformation complete.");
        
    }
    
    
    /**
     * Self-contained breakout run that creates its own timestamped text file. Unlike
     * _computeBreakoutCalculations, it samples n = 360 / step + 1 angles, builds the NEW_CALC
     * tensor inline and classifies each failed angle as tensile or shear itself before choosing
     * the width.
     */
    private void _computeBreakout(){
        
        
        
        SristyProgressPanel progressPanel = SristyProgressPanel.getInstance();
        float startDepth=0.0f;
        float endDepth = 3800;
        
        PB_TextFileWriter_Utility writer = new PB_TextFileWriter_Utility();
        // The file goes to a fixed cache folder under the user's home directory; the name carries
        // a timestamp to the second, so two runs in the same second target the same file.
        String homeDir = System.getProperty("user.home");
        File geosmartCache = new File(homeDir,"GeoSmart_Cache");
        String filename = "Stress_calculations_"  + _getCurrentTimeStamp() + ".txt";
        File outputFile = new File(geosmartCache,filename);
        String filepath = outputFile.getAbsolutePath();
        

        writer.openFile(filepath);

        float depths[] = porePressureSeries.getYArray();
        writer.appendStringToFile("Start depth - End depth");
        writer.appendStringToFile(startDepth + " - " + endDepth);
        writer.appendStringToFile("");
        
        writer.appendStringToFile("DATA START");
        writer.appendStringToFile("");
        progressPanel.setMaximumProgress(depths.length);
        progressPanel.initProgressBarDeterminate("Calculating Breakout . . . ", depths.length, false, false);
        progressPanel.setProcessType("Calculation");

        
        PB_XYDataSeries breakoutSeries = new PB_XYDataSeries(breakoutLogName, angleUOM, measureDepthUOM, 1);
        breakoutSeries.setLogID(breakoutLogName);
        breakoutSeries.setXunits(angleUOM);
        breakoutSeries.setYunits(measureDepthUOM);
        
        for(int k=0;k<depths.length && progressPanel.isRunning();k+=_depthStep){
            if(k %100 == 0)
                progressPanel.setProgress(k);
                 
            double measuredDepth = depths[k];
            double tvd = dataProvider.getTVD(measuredDepth);
            double[] inputData = null;
            if(USE_INPUT_DATA){
                inputData = _getInputDataForIndex(k);
            }
            else {
                inputData = getInputDataForDepth(measuredDepth, tvd);
            }
            
            Breakout_Calc_CodeBase1 codeBase1_Calc = new Breakout_Calc_CodeBase1();
            Breakout_Calc_CodeBase2 codeBase2_Calc = new Breakout_Calc_CodeBase2();
            Breakout_Failure_Criteria_Calculations failureCriteriaCalc = new Breakout_Failure_Criteria_Calculations();
            
            
            double mu_deg = inputData[BreakoutCalculationAttributes.FRICTION_ANGLE];
            double ucs = inputData[BreakoutCalculationAttributes.UCS];
            double tensileStrength = inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH];
            double inc_t = inputData[BreakoutCalculationAttributes.INC_T];
            double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];
            double mw = inputData[BreakoutCalculationAttributes.MUD_WT];
            double pp = inputData[BreakoutCalculationAttributes.PP];
            double biotCoeff = inputData[BreakoutCalculationAttributes.BIOT_COEFF];
            double q = mw-pp;
            double z_val = 1;


            double[][] aWell = null;
            double[][] sgm0 = null;
            
            if(CALC_Mode == ORG){
                writer.appendStringToFile("Theta,S1,S2,S3,rr,tmax,tmin,tt,tz,w,zz");
                codeBase1_Calc.setInputs(inputData);
                boolean isStressRegimeConsidered = true;
                if(isStressRegimeConsidered){                
                    // Here the ORG setup runs only initMatrices before the axis rotation, without
                    // the stress-regime step used by _computeBreakoutCalculations.
                    codeBase1_Calc.initMatrices();
                }
                else{
                    codeBase1_Calc.updateStressesForLocalCoordinates();
                }
                codeBase1_Calc.computeAxisrotation();
                failureCriteriaCalc.setCalculationMode(calculationMode);    
            }
            
            if(CALC_Mode == ORG_PATCH){
                writer.appendStringToFile("Theta,S1,S2,S3,rr,tmax,tmin,tt,tz,w,zz");
                codeBase2_Calc.setInputs(inputData);
                codeBase2_Calc.initializeStressTensor();
                failureCriteriaCalc.setCalculationMode(calculationMode);
            }
            
            // Builds the well-frame stress tensor inline, the same way _computeStresses does, then
            // logs it.
            if(CALC_Mode == NEW_CALC){
                double az_well_trajectory = inputData[BreakoutCalculationAttributes.AZM_T];
                double shmax_az = inputData[BreakoutCalculationAttributes.AZM];
                double inc = inputData[BreakoutCalculationAttributes.INC_T];
                double sh = inputData[BreakoutCalculationAttributes.SHMIN];
                double sH = inputData[BreakoutCalculationAttributes.SHMAX];
                double sv = inputData[BreakoutCalculationAttributes.SV];
                
                // Effective stress is total stress minus Biot coefficient times pore pressure; for
                // example Sh = 50, Biot 0.8 and Pp = 30 give 50 - 24 = 26.
                double sh_eff = sh - (biotCoeff*pp);
                double sH_eff = sH - (biotCoeff*pp);
                double sv_eff = sv - (biotCoeff*pp);
                
                // The principal effective stresses are first rotated to the global frame by the
                // SHmax azimuth, then the well-frame tensor is A·S·Aᵀ, where A depends on the
                // well's azimuth and inclination.
                double[][] S_Global = Transformations.ChangeOfBasisToGlobal(sh_eff, sH_eff, sv_eff, Math.toRadians(shmax_az));
                aWell = Transformations.ChangeOfBasisToWell(Math.toRadians(az_well_trajectory), Math.toRadians(inc));
                
                RealMatrix S_G = new Array2DRowRealMatrix(S_Global);
                RealMatrix aW = new Array2DRowRealMatrix(aWell);
                RealMatrix aWt = aW.transpose();
                RealMatrix aux = aW.multiply(S_G);
                RealMatrix sgm_0 = aux.multiply(aWt);
                
                sgm0 = sgm_0.getData(); 
                
                // The NaN check comes after the tensor is built but before anything is logged, so
                // a skipped depth leaves no trace in the file or the series.
                if (Double.isNaN(nu))
                    continue;

                 /* Print inputs and stress tensors */
                 writer.appendStringToFile("INPUTS at " + measuredDepth  + "TVD");
                 writer.appendStringToFile("DepthStep,ThetaSampling,MeasuredDepth,az_well,shmax_az,inc,Sh,SH,Sv,nu,q,z_val");
                 writer.appendStringToFile(_depthStep + "," + _thetaStep + "," + measuredDepth + "," + az_well_trajectory + "," + shmax_az + ","  + inc + ","  + sh + "," + sH + "," + sv + "," + nu + "," + q + "," + z_val);   
                 writer.appendStringToFile("-----------------------------------------");
                 writer.appendStringToFile("STRESS CALCULATION START");
                 writer.appendStringToFile("-----------------------------------------");
                 writer.appendStringToFile("Global Stress Tensor at " + measuredDepth + "TVD");    
                 writer.appendStringToFile("G11,G12,G13,G21,G22,G23,G31,G32,G33");
                 writer.appendStringToFile(S_Global[0][0] + "," + S_Global[0][1] + "," + S_Global[0][2] + "," + S_Global[1][0] + "," + S_Global[1][1] + "," + S_Global[1][2] + "," + S_Global[2][0] + "," + S_Global[2][1] + "," + S_Global[2][2]);
                 writer.appendStringToFile("-----------------------------------------");
                 writer.appendStringToFile("Local Stress Tensor at " + measuredDepth + "TVD");
                 writer.appendStringToFile("L11,L12,L13,L21,L22,L23,L31,L32,L33");
                 writer.appendStringToFile(sgm0[0][0] + "," + sgm0[0][1] + "," + sgm0[0][2] + "," + sgm0[1][0] + "," + sgm0[1][1] + "," + sgm0[1][2] + "," + sgm0[2][0] + "," + sgm0[2][1] + "," + sgm0[2][2]);
                 writer.appendStringToFile("-----------------------------------------");
                 writer.appendStringToFile("Wellbore Stress Principal Components  at " + measuredDepth + "TVD");
                 writer.appendStringToFile("Angle,rr,tt,zz,tz,s1,s2,s3");
                 failureCriteriaCalc.setCalculationMode(calculationMode);

            }
            
            
            
            int iTmax=-1000000000;
            int iTmin=1000000000;
            double tmax = Double.MIN_VALUE;
            double tmin = Double.MAX_VALUE;
            // Includes both 0 and 360 degrees, for example 361 angles at a 1-degree step; the
            // all-failed test below compares against this n.
            int n =(int)(360.0f/_thetaStep) + 1;
            double theta_val_deg=0;
           
            double[] list_failure_Total = null;
            double[] list_shear_failure = null;
            double[] list_tensile_failure = null;
            double[] theta_deg_array = null;
            double sumFailure = 0;
            double sumShearFailure = 0;
            double sumTensileFailure = 0;
      
            // One flag per angle for any failure, tensile failure and shear failure; the running
            // sums below count the failed angles.
            list_failure_Total = new double[n];
            list_tensile_failure = new double[n];
            list_shear_failure = new double[n];
            theta_deg_array = new double[n]; 
            
            
            
            for (int theta_index = 0; theta_index < n; theta_index += 1) {
                theta_val_deg=theta_index*_thetaStep;
                theta_deg_array[theta_index] = theta_val_deg;
                // A new tensor per angle; for NEW_CALC it is filled only when the stress solution
                // returns a 3x3 matrix.
                RadialStressTensor radialStressTensor = new RadialStressTensor();
                double[][] stress = null;
                double s1 = 0;
                double s2 = 0;
                double s3 = 0;
                double iTmini = 0;
                double iTmaxi = 0;
                if(CALC_Mode == ORG){
                    double angleInRad = Math.toRadians(theta_val_deg);
                    codeBase1_Calc.compute_Radial_Stresses(angleInRad);                    
                    Breakout_Calc_CodeBase1.Sigma sigmas = codeBase1_Calc.getSigmas();
                    _printSigmasForOld(writer,sigmas,theta_val_deg);

                    s1 = sigmas.s1;
                    s2 = sigmas.s2;
                    s3 = sigmas.s3;
                    iTmini = sigmas.tmin;
                    iTmaxi = sigmas.tmax;
                }
                else if(CALC_Mode == ORG_PATCH){
                    double angleInRad = Math.toRadians(theta_val_deg);
                    codeBase2_Calc.compute_Radial_Stresses(angleInRad);

                    Breakout_Calc_CodeBase2.Sigma sigmas = codeBase2_Calc.getSigmas();
                    _printSigmasForOldPatch(writer,sigmas,theta_val_deg);

                    s1 = sigmas.s1;
                    s2 = sigmas.s2;
                    s3 = sigmas.s3;
                    iTmini = sigmas.tmin;
                    iTmaxi = sigmas.tmax;   

                }
                else if(CALC_Mode == NEW_CALC){
                    
                    double angleInRad = Math.toRadians(theta_val_deg);
                    // The solution is taken in the well-frame tensor's coordinates at this wall
                    // angle; if it is not 3x3 the principal stresses stay 0 for this angle.
                    stress = Radial_Stress_Calcuations.compute_stress_in_Isotropic_media(nu, sgm0, q, z_val, angleInRad);
                    if(stress != null && stress.length == 3 && stress[0].length == 3){
                      // Only rr, tt, zz and tz are copied; the principal stresses and tmax and
                      // tmin are then derived from these four components.
                      radialStressTensor.set_rr(stress[0][0]);
                      radialStressTensor.set_tt(stress[1][1]);
                      radialStressTensor.set_zz(stress[2][2]);
                      radialStressTensor.set_tz(stress[1][2]);
                      
                      Radial_Stress_Calcuations.calculate_Tangential_And_PrincipalStresses(radialStressTensor);
                      
                      s1 = radialStressTensor.getS1();
                      s2 = radialStressTensor.getS2();
                      s3 = radialStressTensor.getS3();
                      iTmini = radialStressTensor.getTmin();
                      iTmaxi = radialStressTensor.getTmax();
                      _printRadial_Stress(writer,radialStressTensor,theta_val_deg);
                      
                    }  
                }
                
                
                double failure = 0;
                double[] failureArray = {0,0,0};
                if(calculationMode == MC_MODE){
                    failure = failureCriteriaCalc.calculateFailure_MC2D(mu_deg, ucs,s1, s3);
                }
                else if(calculationMode == LADE_MODE){
                    // NEW_CALC uses the modified Lade variant; the older paths keep the original
                    // Lade function.
                    if(CALC_Mode == NEW_CALC){
                        failure = failureCriteriaCalc.calculate_Modified_Failure_LADE3(mu_deg, ucs,s1, s2, s3);
                    }
                    else{
                        failure = failureCriteriaCalc.calculateFailure_LADE(mu_deg, ucs,s1, s2, s3);
                    }
                }
                
                
                // A positive failure value marks the angle failed, and exactly one of tensile or
                // shear is flagged: tensile when s3 + tensileStrength < 0, so s3 = -5 with
                // strength 3 gives -2 and counts as tensile, otherwise shear.
                if(failure > 0) {
                    failureArray[0] = 1;
                    if(s3 + tensileStrength < 0){
                        failureArray[1] = 1;
                    }
                    else{
                        failureArray[2] = 1;
                    }
                }
                
                
                list_failure_Total[theta_index] = failureArray[0];
                list_tensile_failure[theta_index] = failureArray[1];
                list_shear_failure[theta_index] = failureArray[2];
                
                sumFailure += list_failure_Total[theta_index];
                sumShearFailure += list_shear_failure[theta_index];
                sumTensileFailure += list_tensile_failure[theta_index];
                

                // Change detection feeds only the ORG and ORG_PATCH angle methods; NEW_CALC relies
                // on the counts instead.
                if(CALC_Mode != NEW_CALC)
                    failureCriteriaCalc.detectChanges(theta_index, failure);

                if(iTmaxi > tmax){
                    tmax = iTmaxi;
                    iTmax = theta_index;
                }
                if(iTmini < tmin){
                    tmin = iTmini;
                    iTmin = theta_index;
                }
            }

            // ORG and ORG_PATCH derive the width from the recorded changes and extreme indices;
            // NEW_CALC uses the failure counts.
            if(CALC_Mode != NEW_CALC){
                double xValue = 0;

                if(calculationMode == MC_MODE)
                {
                    failureCriteriaCalc.computeAnglesMC2D(n, iTmax, 629, _thetaStep);
                    xValue = failureCriteriaCalc.getBKOAngleMC2D();
                }
                else if(calculationMode == LADE_MODE)
                {
                    failureCriteriaCalc.computeAnglesLADE(n, iTmax, iTmin, _thetaStep, inc_t, tvd);
                    xValue = failureCriteriaCalc.getBKOAngleLADE();
                }

                
                double yValue = measuredDepth;
                breakoutSeries.add(xValue, yValue);

            }
            else{

                double breakOutWidth = 0;
                // Zero failed angles gives width 0 and all n angles, including the 360-degree
                // endpoint, gives 180; a partial count is sent to computeBreakoutWidth_and_DITF
                // and element 1 is used.
                if(sumFailure == 0){
                    breakOutWidth = 0;
                }
                else if (sumFailure == n){
                    breakOutWidth = 180;
                }
                else{
                    double[] temp = failureCriteriaCalc.computeBreakoutWidth_and_DITF(sumShearFailure, sumTensileFailure, _thetaStep);
                    breakOutWidth = temp[1];
                }
                breakoutSeries.add(breakOutWidth,measuredDepth);
            }

            
            writer.appendStringToFile("STRESS CALCULATION END");
            writer.appendStringToFile("-----------------------------------------");
            writer.appendStringToFile("");
        }
        // Same closing order as the other runs: end the progress display, close the text file,
        // then store the series in HDF.
        progressPanel.finish();
        writer.closeFile();


         
        PB_Generic_LogWriter_Utility2 logWriter = new PB_Generic_LogWriter_Utility2();
        logWriter.writeDataSeriesToHDF(breakoutSeries, breakoutSeries.getName());
        System.out.println("Transformation complete.");
        
    }
    
    /**
     * Collapse pressure per depth: logs stress details to the caller's writer and writes one CSV
     * row per computed depth with the well-frame tensor, pore pressure and allowable breakout
     * angle, then stores the collapse series in HDF with pressure on X and measured depth on Y.
     */
    private void _computeCollapsePressure(PB_TextFileWriter_Utility writer, String filepath) {
        
        // Second writer for the CSV, placed in the same cache folder as the breakout text file and
        // named with a timestamp to the second.
        PB_TextFileWriter_Utility writer2 = new PB_TextFileWriter_Utility();
        String homeDir = System.getProperty("user.home");
        File geosmartCache = new File(homeDir,"GeoSmart_Cache");
        String filename = "Collapse_Pressure_"  + _getCurrentTimeStamp() + ".csv";
        File outputFile = new File(geosmartCache,filename);
        String filepath2 = outputFile.getAbsolutePath();
        
        writer2.openFile(filepath2); 
        
        
        writer.openFile(filepath);
        SristyProgressPanel progressPanel = SristyProgressPanel.getInstance();
  
        float depths[] = porePressureSeries.getYArray();
        writer.appendStringToFile("");
        
        writer.appendStringToFile("DATA START");
        writer.appendStringToFile("");
        progressPanel.setMaximumProgress(depths.length);
        progressPanel.initProgressBarDeterminate("Calculating Borehole Collapse Pressure . . . ", depths.length, false, false);
        progressPanel.setProcessType("Calculation");

        
        // X holds collapse pressure in pressureUOM (MPa once _initUnits has run) and Y the
        // measured depth.
        PB_XYDataSeries collapseSeries = new PB_XYDataSeries(cpLogName, pressureUOM, measureDepthUOM, 1);
        collapseSeries.setLogID(cpLogName);
        collapseSeries.setXunits(pressureUOM);
        collapseSeries.setYunits(measureDepthUOM);
      
        Borehole_Collapse_Calculator bcCalculator = new Borehole_Collapse_Calculator();

              // The first header row labels the nine tensor columns; this method fills only idx
              // through BKO_Allow, so the columns from iiter onward stay empty.
              writer2.appendStringToFile(",,,,,,,sgm0,,,,,,,,,,,,");
              writer2.appendStringToFile("idx,MD(m),TVD(m),1,2,3,4,5,6,7,8,9,Pp,BKO_Allow,iiter,q,iFail,dq,isgn,iBC");

        
        for(int k=0;k<depths.length && progressPanel.isRunning();k+=_depthStep){
            if(k %100 == 0)
                progressPanel.setProgress(k);
            
            
                 
            double measuredDepth = depths[k];
            if(k == 1071){
                double tvd = dataProvider.getTVD(measuredDepth);
                double[] inputData = null;
                if(USE_INPUT_DATA){
                    inputData = _getInputDataForIndex(k);
                }
                else {
                    inputData = getInputDataForDepth(measuredDepth, tvd);
                }

                Breakout_Failure_Criteria_Calculations failureCriteriaCalc = new Breakout_Failure_Criteria_Calculations();

                
                double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];
                double mw = inputData[BreakoutCalculationAttributes.MUD_WT];
                double pp = inputData[BreakoutCalculationAttributes.PP];
                double biotCoeff = inputData[BreakoutCalculationAttributes.BIOT_COEFF];
                double q = mw-pp;
                // Set here because the index-based input path leaves TVD at 0, while the collapse
                // calculator gets the whole input array.
                inputData[BreakoutCalculationAttributes.TVD] = tvd;
                double z_val = 1;
    
                // Runs before the NaN check, so a skipped depth still leaves its inputs and
                // tensors in the text file, with no end marker after them.
                double[][] sgm0= _computeStresses(inputData, biotCoeff, pp, nu, q, z_val, writer);

                if (Double.isNaN(nu))
                    continue;

               
                failureCriteriaCalc.setCalculationMode(calculationMode);
                
                // Allowed breakout is 90 degrees for a vertical well and 30 for a horizontal one,
                // interpolated by the well inclination in degrees.
                double AllowBKO_vert = 90;
                double AllowBKO_horz = 30;
                double beta_z = inputData[BreakoutCalculationAttributes.INC_T]; 

                double AllowBKO = _computeAllowableBreakout(AllowBKO_vert, AllowBKO_horz, beta_z); 

                 // One CSV row per computed depth: index, MD, TVD, the nine tensor entries row by
                 // row, pore pressure and allowed breakout.
                 String writeToFile = k + "," + measuredDepth + "," + tvd + "," +  sgm0[0][0] + "," + sgm0[0][1] + "," + sgm0[0][2] + "," + sgm0[1][0] + "," + sgm0[1][1] + "," + sgm0[1][2] + "," + sgm0[2][0] + "," + sgm0[2][1] + "," + sgm0[2][2] + "," + pp + "," + AllowBKO;
                 writer2.appendStringToFile(writeToFile);

                // The calculator returns an array; element 0 is the collapse pressure plotted at
                // this measured depth.
                double bcAtDepth = bcCalculator.calculateBC_atDepth(measuredDepth, inputData, sgm0, z_val, _thetaStep, AllowBKO, failureCriteriaCalc, calculationMode, CALC_Mode, mudweightIncrement,mudWeightDivisonFactor,maxfailure,false,null,null)[0];
                collapseSeries.add(bcAtDepth,measuredDepth);
                writer.appendStringToFile("STRESS CALCULATION END");
                writer.appendStringToFile("-----------------------------------------");
                writer.appendStringToFile("");
            }
        }
        progressPanel.finish();
        writer.closeFile();
        
        writer2.closeFile();


         
        PB_Generic_LogWriter_Utility2 logWriter = new PB_Generic_LogWriter_Utility2();
        logWriter.writeDataSeriesToHDF(collapseSeries, collapseSeries.getName());
        System.out.println("Transformation complete.");

    }
    
     /**
      * Rotates the effective far-field stresses into the well frame as A·S·Aᵀ and logs the inputs
      * and both tensors to the writer. The matrix constructor throws the declared exceptions for a
      * null, empty or ragged array from the Transformations calls. The column header written last
      * is for per-angle rows that follow it.
      */
     private double[][] _computeStresses(double[] inputData, double biotCoeff, double pp, double nu, double q, double z_val, PB_TextFileWriter_Utility writer) throws NullArgumentException, DimensionMismatchException, NoDataException{
        double[][] aWell = null;
        double[][] sgm0 = null;      
        
        double az_well_trajectory = inputData[BreakoutCalculationAttributes.AZM_T];
        double shmax_az = inputData[BreakoutCalculationAttributes.AZM];
        double inc = inputData[BreakoutCalculationAttributes.INC_T];
        double sh = inputData[BreakoutCalculationAttributes.SHMIN];
        double sH = inputData[BreakoutCalculationAttributes.SHMAX];
        double sv = inputData[BreakoutCalculationAttributes.SV];
        // Used only in the logged labels; the value after 'INPUTS at' is this measured depth.
        double measuredDepth = inputData[BreakoutCalculationAttributes.MEASURED_DEPTH];


        // Effective stresses subtract Biot coefficient times pore pressure from each total stress,
        // as in the inline NEW_CALC branch.
        double sh_eff = sh - (biotCoeff*pp);
        double sH_eff = sH - (biotCoeff*pp);
        double sv_eff = sv - (biotCoeff*pp);

        double[][] S_Global = Transformations.ChangeOfBasisToGlobal(sh_eff, sH_eff, sv_eff, Math.toRadians(shmax_az));
        aWell = Transformations.ChangeOfBasisToWell(Math.toRadians(az_well_trajectory), Math.toRadians(inc));

        RealMatrix S_G = new Array2DRowRealMatrix(S_Global);
        RealMatrix aW = new Array2DRowRealMatrix(aWell);
        RealMatrix aWt = aW.transpose();
        RealMatrix aux = aW.multiply(S_G);
        RealMatrix sgm_0 = aux.multiply(aWt);

        sgm0 = sgm_0.getData(); 

        /* Print inputs and stress tensors */

             writer.appendStringToFile("INPUTS at " + measuredDepth  + "TVD");
             writer.appendStringToFile("DepthStep,ThetaSampling,MeasuredDepth,az_well,shmax_az,inc,Sh,SH,Sv,nu,q,z_val");
             writer.appendStringToFile(_depthStep + "," + _thetaStep + "," + measuredDepth + "," + az_well_trajectory + "," + shmax_az + ","  + inc + ","  + sh + "," + sH + "," + sv + "," + nu + "," + q + "," + z_val);   
             writer.appendStringToFile("-----------------------------------------");
             writer.appendStringToFile("STRESS CALCULATION START");
             writer.appendStringToFile("-----------------------------------------");
             writer.appendStringToFile("Global Stress Tensor at " + measuredDepth + "TVD");    
             writer.appendStringToFile("G11,G12,G13,G21,G22,G23,G31,G32,G33");
             writer.appendStringToFile(S_Global[0][0] + "," + S_Global[0][1] + "," + S_Global[0][2] + "," + S_Global[1][0] + "," + S_Global[1][1] + "," + S_Global[1][2] + "," + S_Global[2][0] + "," + S_Global[2][1] + "," + S_Global[2][2]);
             writer.appendStringToFile("-----------------------------------------");
             writer.appendStringToFile("Local Stress Tensor at " + measuredDepth + "TVD");
             writer.appendStringToFile("L11,L12,L13,L21,L22,L23,L31,L32,L33");
             writer.appendStringToFile(sgm0[0][0] + "," + sgm0[0][1] + "," + sgm0[0][2] + "," + sgm0[1][0] + "," + sgm0[1][1] + "," + sgm0[1][2] + "," + sgm0[2][0] + "," + sgm0[2][1] + "," + sgm0[2][2]);
             writer.appendStringToFile("-----------------------------------------");
             writer.appendStringToFile("Wellbore Stress Principal Components  at " + measuredDepth + "TVD");
             writer.appendStringToFile("Angle,rr,tt,zz,tz,s1,s2,s3");
        
        return sgm0;
    
        
        
    }
    
    /**
     * Linear in inclination: 0 degrees gives AllowBKO_vert, 90 gives AllowBKO_horz, and 45 with 90
     * and 30 gives 90 - 0.5 * 60 = 60. Inclinations above 90 extrapolate, so 120 gives 10.
     */
    private double _computeAllowableBreakout(double AllowBKO_vert,double AllowBKO_horz,double beta_z){
        double d_allowBKO = AllowBKO_vert - AllowBKO_horz;
        double AllowBKO = AllowBKO_vert - ((beta_z)/90)*d_allowBKO;
        return AllowBKO;
    }
    
    /**
     * Returns {dq, isgn}. A zero isgn first takes diff_sgn with no scaling; after that, each
     * change of sign multiplies dq by factor_dq, for example dq 1 with factor 0.5 and a sign going
     * from 1 to -1 returns {0.5, -1}.
     */
    private  double[] check_sign(double isgn,double dq,double diff_sgn,double factor_dq) {

        if (isgn == 0) {
            isgn = diff_sgn;
        }
        if (isgn != diff_sgn) {
            dq = dq * factor_dq;
            isgn = diff_sgn;
        }
        
        
        return new double[]{dq,isgn};
    }
    
    
    /**
     * Writes one labelled name:value line per angle, unlike the bare comma lists of the two print
     * helpers below.
     */
    private void _printRadial_Stress(PB_TextFileWriter_Utility writer, RadialStressTensor radialStressTensor,double theta){
        writer.appendStringToFile("Theta: "+theta+",S1: "+radialStressTensor.getS1()+",S2: "+radialStressTensor.getS2()+",S3: "+radialStressTensor.getS3()+",rr: "+radialStressTensor.get_rr()+",tmax: "+radialStressTensor.getTmax()+",tmin: "+radialStressTensor.getTmin()+",tt: "+radialStressTensor.get_tt()+",tz: "+radialStressTensor.get_tz()+",w: "+radialStressTensor.getW()+",zz: "+radialStressTensor.get_zz());
    }
    
    /**
     * Column order matches the header written in the ORG branches: Theta, S1, S2, S3, rr, tmax,
     * tmin, tt, tz, w, zz.
     */
    private void _printSigmasForOld(PB_TextFileWriter_Utility writer, Breakout_Calc_CodeBase1.Sigma sigmas,double theta){
        writer.appendStringToFile(theta + "," + sigmas.s1 + "," + sigmas.s2 + "," + sigmas.s3 + "," + sigmas.rr + "," + sigmas.tmax + "," + sigmas.tmin+ "," + sigmas.tt + "," + sigmas.tz+ "," + sigmas.w + "," + sigmas.zz);
        
    }
    
    /**
     * Same column order as _printSigmasForOld, for the ORG_PATCH sigma type.
     */
    private void _printSigmasForOldPatch(PB_TextFileWriter_Utility writer, Breakout_Calc_CodeBase2.Sigma sigmas,double theta){
        writer.appendStringToFile(theta + "," + sigmas.s1 + "," + sigmas.s2 + "," + sigmas.s3 + "," + sigmas.rr + "," + sigmas.tmax + "," + sigmas.tmin+ "," + sigmas.tt + "," + sigmas.tz+ "," + sigmas.w + "," + sigmas.zz);
        
    }
    
    /**
     * Local time to the second, with dashes only, so the result can be used in a file name.
     */
    private String _getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }
    
    /**
     * Builds the 17-slot input vector for one depth by looking each loaded series up at the
     * measured depth, plus well azimuth and inclination from the provider's trajectory. The
     * friction series holds a coefficient and is stored as an angle in degrees. Every series used
     * here must be loaded, so prepareInputDataForCalculation must run first.
     */
    public double[] getInputDataForDepth( double currentMeasuredDepth, double tvd){
        double[] inputDataForMD = new double[17];
        inputDataForMD[BreakoutCalculationAttributes.SV] = dataProvider.getDataForDepth(overburdenSeries,true,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.SHMAX] = dataProvider.getDataForDepth(shMaxSeries,true,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.SHMIN] = dataProvider.getDataForDepth(shMinSeries,true,currentMeasuredDepth);
        // When enabled, the depleted-stress values replace the SHMAX and SHMIN just read.
        if(useDepletedStresses){
            inputDataForMD[BreakoutCalculationAttributes.SHMAX] = dataProvider.getDataForDepth(shMaxSeries_d,true,currentMeasuredDepth);
            inputDataForMD[BreakoutCalculationAttributes.SHMIN] = dataProvider.getDataForDepth(shMinSeries_d,true,currentMeasuredDepth);
        }
        inputDataForMD[BreakoutCalculationAttributes.AZM] = dataProvider.getDataForDepth(azimuthShMaxSeries,false,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.PP] = dataProvider.getDataForDepth(porePressureSeries,true,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.UCS] = dataProvider.getDataForDepth(ucsSeries,true,currentMeasuredDepth);
        double internal_friction = dataProvider.getDataForDepth(frictionSeries,false,currentMeasuredDepth);
        
        
        // Coefficient to angle: 0.6 gives atan(0.6) = 0.540 rad, about 30.96 degrees.
        double frictionAngleRadians = Math.atan(internal_friction);
        inputDataForMD[BreakoutCalculationAttributes.FRICTION_ANGLE] = Math.toDegrees(frictionAngleRadians);
        inputDataForMD[BreakoutCalculationAttributes.AZM_T] = dataProvider.getAZM(currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.INC_T] = dataProvider.getInclination(currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.MUD_WT] = dataProvider.getDataForDepth(mudWeightSeries,true,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.POISSION_RATIO] = dataProvider.getDataForDepth(poissonRatioSeries,false,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.TVD] = tvd;
        inputDataForMD[BreakoutCalculationAttributes.SH_MIN_INC] = dataProvider.getDataForDepth(shMinInclinationSeries,false,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.SH_MAX_INC] = dataProvider.getDataForDepth(shMaxInclinationSeries,false,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.BIOT_COEFF] = dataProvider.getDataForDepth(biotCoefficientSeries,false,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.TENSILE_STRENGTH] = dataProvider.getDataForDepth(tensileStrengthSeries,true,currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.MEASURED_DEPTH] = currentMeasuredDepth;

        return inputDataForMD;
    }
    
    /**
     * Reads row i of each series directly, taking values from X and measured depth from the
     * overburden Y, so all series must share one sample order. Friction is copied as is with no
     * atan step, so these inputs must already hold an angle. Tensile strength is fixed at 0, and
     * TVD and the stress inclinations stay 0.
     */
    private double[] _getInputDataForIndex(int i){
        double[] inputDataForMD = new double[17];
        float value = overburdenSeries.getX(i);
        // Going through the float's string form keeps its short decimal value: 0.1f becomes 0.1
        // rather than the 0.10000000149011612 a direct widening gives.
        inputDataForMD[BreakoutCalculationAttributes.SV] = Double.valueOf(Float.valueOf(value).toString());
        value = shMaxSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.SHMAX] = Double.valueOf(Float.valueOf(value).toString());
        value = shMinSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.SHMIN] = Double.valueOf(Float.valueOf(value).toString());
        value = azimuthShMaxSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.AZM] = Double.valueOf(Float.valueOf(value).toString());
        value = porePressureSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.PP] = Double.valueOf(Float.valueOf(value).toString());
        value = ucsSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.UCS] = Double.valueOf(Float.valueOf(value).toString());
        value = frictionSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.FRICTION_ANGLE] = Double.valueOf(Float.valueOf(value).toString());
        value = wellAzmSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.AZM_T] = Double.valueOf(Float.valueOf(value).toString());
        value = wellInclSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.INC_T] = Double.valueOf(Float.valueOf(value).toString());
        value = mudWeightSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.MUD_WT] = Double.valueOf(Float.valueOf(value).toString());
        value = poissonRatioSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.POISSION_RATIO] = Double.valueOf(Float.valueOf(value).toString());
        value = biotCoefficientSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.BIOT_COEFF] = Double.valueOf(Float.valueOf(value).toString());
        /*Tensile Strength Input*/
        inputDataForMD[BreakoutCalculationAttributes.TENSILE_STRENGTH] = 0;
        value = overburdenSeries.getY(i);
        inputDataForMD[BreakoutCalculationAttributes.MEASURED_DEPTH] = Double.valueOf(Float.valueOf(value).toString());
        return inputDataForMD;
    }
    
    /**
     * Fixes the units the outputs are written in: metres for measured depth, MPa for pressure, and
     * inches for the caliper. A category missing from the registry leaves its UOM null.
     */
    private void _initUnits(){
        if( lengthUnitCategory != null){
            measureDepthUOM = lengthUnitCategory.getUom();
            measureDepthUOM.setCategory("Measured Depth");
            // The symbol is set twice and the metre symbol set next is the one kept.
            measureDepthUOM.setCurrentUnitSymbol(lengthUnitCategory.getUnitString());
            measureDepthUOM.setCurrentUnitSymbol(SI.METER.toString());
        }

        /* Get the pressure unit category */
        UnitCategory pressureCategory = UOMRegistry.getUnitCategoryForName("pressure");
        if(pressureCategory != null){
            pressureUOM = pressureCategory.getUom();
            pressureUOM.setCategory("pressure");
            pressureUOM.setCurrentUnitSymbol("MPa");
        }
        
        UnitCategory angleCategory = UOMRegistry.getUnitCategoryForName("Angle");
        if(angleCategory != null){
            angleUOM = angleCategory.getUom();
            angleUOM.setCategory("Angle");
            angleUOM.setCurrentUnitSymbol("dega");
        }
        
        if(unitCategoryForCaliper != null){
            caliperUOM = unitCategoryForCaliper.getUom();
            caliperUOM.setCategory("caliper");
            caliperUOM.setCurrentUnitSymbol("in");
        }

    }
    
    /**
     * Resolves each input key to a data UID through the module descriptor and loads that series
     * from the provider. With no descriptor it returns at once and every series stays as it was.
     * An XmlException stops the remaining loads; series loaded before it keep their new values.
     */
    private void _initializeInputDataSeries(){
        ModuleDescriptor moduleWithUID = dataProvider.getModuleDescriptor();
        if(moduleWithUID == null){
            return;
        }
        
        String inputDataUIDForKey ="";
        try {
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(PP_COMPOSITE_KEY);
            porePressureSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "PorePressure", "PorePressure_Composite", true);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(OVERBURDEN_KEY);
            overburdenSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "overburden", "overburden", true);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMIN_KEY);
            shMinSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "shmin", "shmin", true);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMAX_KEY);
            shMaxSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "shmax", "shmax", true);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMAX_AZIMUTH_KEY);
            azimuthShMaxSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "SHMax_Azimuth", "SHMax_Azimuth", false);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(UCS_KEY);
            ucsSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "UCS", "UCS", true);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(FRICTION_KEY);
            frictionSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "Friction","Internal_Friction", false );
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(POISSON_KEY);
            poissonRatioSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "Poisson_Ratio", "Poisson_Ratio", false);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(FG_COMPOSITE_KEY);
            fgCompositeSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "FG","FG_Composite", true);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(MUD_WEIGHT_KEY);
            mudWeightSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "mud weight", "mud weight", false);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMAX_INCLINATION_KEY);
            shMaxInclinationSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "SHMax_Inclination", "SHMax_Inclination", false);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMIN_INCLINATION_KEY);
            shMinInclinationSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "SHMin_Inclination", "SHMin_Inclination", false);   
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(BIOT_COEFFICIENT_KEY);
            biotCoefficientSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "Biot_Coefficient", "Biot_Coefficient", false);
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(TENSILE_STRENGTH_COEFFICIENT_KEY);
            tensileStrengthSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "UCS", "UCS", true);
            
            
            
            // Created empty with the angle and depth units; only the test-data reader fills them,
            // and the index-based input path reads them.
            wellInclSeries = new PB_XYDataSeries("well.deviation",angleUOM,measureDepthUOM, 1);
            wellAzmSeries = new PB_XYDataSeries("well.azmuth",angleUOM,measureDepthUOM, 1);
            
            
            
        } catch (XmlException ex) {
            Exceptions.printStackTrace(ex);
        }

        USE_INPUT_DATA = false;
        if(USE_INPUT_DATA){
            overburdenSeries.clear();
            porePressureSeries.clear();
            shMaxSeries.clear();
            shMinSeries.clear();
            azimuthShMaxSeries.clear();
            biotCoefficientSeries.clear();
            mudWeightSeries.clear();
            poissonRatioSeries.clear();
            frictionSeries.clear();
            wellAzmSeries.clear();
            wellInclSeries.clear();
            ucsSeries.clear();
            
            _initializeTestInputData();
        }
        
        useDepletedStresses = false;
        if(useDepletedStresses){
            _initSHMIN_D_SHMAX_D();
        }
        
    }
    
    /**
     * Builds the shmin_d and shmax_d series from WITSML logs stored in the active project's HDF
     * file under the wellbore's Special logs, converting each from Pascal to equivalent mud weight
     * along the well path. The target units are copied from the pore-pressure series, so that
     * series must already be loaded. Well and wellbore come from the active project, not from this
     * instance's identifiers.
     */
    private void _initSHMIN_D_SHMAX_D(){
        String emwUnit = porePressureSeries.getXunits().getCurrentUnitSymbol();
        String lengthUnit = porePressureSeries.getYunits().getCurrentUnitSymbol();
        
         MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
         String hdfFilePath = activeProject.getProject_Properties().getHDFFilePath();
         String projectName = activeProject.getProject_Properties().getProjectName();
         String wellID = activeProject.getActiveWell().getUid();
         String wellBoreID = activeProject.getActiveWellbore(wellID);
         WellPathEncapsulator wellPathEncapsulator = WellSurveyDataObject.getInstance().getWellPathEncapsulator(wellBoreID);
         
          //Initialize the shmin_d pressure data series
          String shminPath = "/" + projectName.trim() + "/Wells/" + wellID + "/Wellbores/" + wellBoreID + "/Logs/" + "Special" + "/shmin_d";
          String shminXmlText = SristyHDF_FileIO2.getDatasetasString(hdfFilePath, shminPath);

        ObjLog shminObjLog;

        PB_XYDataSeries shMinSeries_d_Pressure;
        try {
            // A parse failure prints the trace and leaves shMinSeries_d as it was before, since
            // the field is assigned only after parsing succeeds.
            shminObjLog = ObjLog.Factory.parse(shminXmlText);
            shMinSeries_d = new PB_XYDataSeries("shmin_d",1);
            shMinSeries_d_Pressure = PB_Data_Accessor.getInstance(hdfFilePath).getPBSeriesFromObjLog(shminObjLog.getName(), shminObjLog);

            _pressureConversion(wellPathEncapsulator, shMinSeries_d_Pressure, shMinSeries_d, emwUnit, lengthUnit);
        } catch (XmlException ex) {
            Exceptions.printStackTrace(ex);
        }
          //Initialize the shmax_d pressure data series
          String shmaxPath = "/" + projectName.trim() + "/Wells/" + wellID + "/Wellbores/" + wellBoreID + "/Logs/" + "Special" + "/shmax_d";
          String shmaxXmlText = SristyHDF_FileIO2.getDatasetasString(hdfFilePath, shmaxPath);

        ObjLog shmaxObjLog;
        PB_XYDataSeries shMaxSeries_d_Pressure;
        try {
            shmaxObjLog = ObjLog.Factory.parse(shmaxXmlText);
            shMaxSeries_d = new PB_XYDataSeries("shmax_d",1);
            shMaxSeries_d_Pressure = PB_Data_Accessor.getInstance(hdfFilePath).getPBSeriesFromObjLog(shmaxObjLog.getName(), shmaxObjLog);

            _pressureConversion(wellPathEncapsulator, shMaxSeries_d_Pressure, shMaxSeries_d, emwUnit, lengthUnit);
        } catch (XmlException ex) {
            Exceptions.printStackTrace(ex);
        }
        
    }
    
    /**
     * Fills inputDataSeries from pressureSeries using the well path, with values in emwUnit
     * against depth in lengthUnit.
     */
    private void _pressureConversion(WellPathEncapsulator wellPathEncapsulator,PB_XYDataSeries pressureSeries, PB_XYDataSeries inputDataSeries,String emwUnit,String lengthUnit){
        EMWCalculations.convertPascalToEMW(wellPathEncapsulator, pressureSeries, inputDataSeries, emwUnit, lengthUnit);
        
    }
    
    /**
     * Refills the input series from a CSV under resources/test_data in the working directory;
     * readData receives the series in the fixed order shown, so that order must match the reader.
     */
    private void _initializeTestInputData(){
        File resDir = new File(System.getProperty("user.dir"),"resources");
        File testDataDir = new File(resDir,"test_data");
        File inputDataFile = new File(testDataDir, "Wellcheck_Input_BC_Alex.csv");
        if(inputDataFile != null){
            _testDataProvider = new PB_WellboreStability_Test_Data_Provider(inputDataFile.getAbsolutePath());
            _testDataProvider.readData(overburdenSeries, shMaxSeries, shMinSeries, porePressureSeries, ucsSeries, frictionSeries, mudWeightSeries, azimuthShMaxSeries, biotCoefficientSeries, poissonRatioSeries, wellInclSeries, wellAzmSeries, tensileStrengthSeries);
        
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }
   

    /**
     * Breakout runs before collapse pressure when both flags are set; both use the static provider
     * from the latest constructor or getInstance call.
     */
    public void calculate() {
        if (this.isCalculateBKO) {
            _computeBreakoutCalculations_New();
        }
        if (this.isCalculateCP) {
            _computeCollapsePressureCalculations_New();
        }
    }


    /**
     * Returns whichever provider was built last by any instance, not necessarily the one for this
     * well.
     */
    public static PB_Module_Data_Provider getDataProvider() {
        return dataProvider;
    }

    @Override
    public String getWellboreID() {
        return this._wellBoreID;
    }

    public void clearCache() {
    }

    /**
     * Expects ORG, ORG_PATCH or NEW_CALC (1, 2 or 3); settings from these setters take effect at
     * the next calculation.
     */
    public void setCALC_Mode(int CALC_Mode) {
        this.CALC_Mode = CALC_Mode;
    }

    public void setUSE_INPUT_DATA(boolean USE_INPUT_DATA) {
        this.USE_INPUT_DATA = USE_INPUT_DATA;
    }

    /**
     * Only the integer part of this value advances the depth index in the per-depth loops, and it
     * must be at least 1.
     */
    public void setDepthStep(float _depthStep) {
        this._depthStep = _depthStep;
    }

    /**
     * Sets the angular spacing in degrees; smaller steps give more angles per depth, 360 at 1
     * degree.
     */
    public void setThetaStep(float _thetaStep) {
        this._thetaStep = _thetaStep;
    }

    public void setBreakoutLogName(String breakoutLogName) {
        this.breakoutLogName = breakoutLogName;
    }

    public void setCalculationMode(int calculationMode) {
        this.calculationMode = calculationMode;
    }

    public void setCpLogName(String cpLogName) {
        this.cpLogName = cpLogName;
    }

    /**
     * These two flags decide which calculations calculate runs.
     */
    public void setIsCalculateCP(boolean isCalculateCP) {
        this.isCalculateCP = isCalculateCP;
    }

    public void setIsCalculateBKO(boolean isCalculateBKO) {
        this.isCalculateBKO = isCalculateBKO;
    }


}
