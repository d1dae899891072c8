/*
 * Sweeps well azimuth from 0 to 360 and inclination from 0 to 90 degrees in 5-degree steps. For
 * each direction it rotates the effective in-situ stress tensor into the well frame and asks
 * Borehole_Collapse_Calculator for a collapse value, returning the values as an
 * azimuth-by-inclination grid. Each value is also appended to bcList, gradientMWList,
 * azi_inc_Series and a timestamped CSV under the user's GeoSmart_Cache folder. The setters swap in
 * the lists and series that calculateForPolarPlot appends to, so callers set them before calling
 * it.
 */
package com.melsatix.rep.calculation1.polar.utils;

import com.melsatix.rep.calculation1.util.Borehole_Collapse_Calculator;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.util.Breakout_Failure_Criteria_Calculations;
import com.melsatix.rep.calculation1.util.Transformations;
import com.melsatix.rep.calculation1.utility.PB_PolarPlot_InputSettings_Util;
import com.melsatix.rep.calculation1.utility.Rep_Calculations_Common_Utility;
import com.sristy.common.utils.SristyProgressPanel;
import com.sristy.melsatix.io.util.PB_TextFileWriter_Utility;
import com.sristy.unitsystem.UOMRegistry;
import com.sristy.unitsystem.UnitCategory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.jfree.data.xy.XYSeries;
import org.openide.util.Exceptions;

public class PB_REP_Calculation_PolarPlot_Utility {
    /**
     * Codes for CALC_Mode, which is passed unchanged to calculateBC_atDepth and defaults to
     * NEW_CALC.
     */
    private int ORG = 1;
    private int ORG_PATCH = 2;
    private int NEW_CALC = 3;
    private int CALC_Mode = NEW_CALC;
    /**
     * Failure-criterion codes; the selected calculationMode goes to both the failure-criteria
     * object and the collapse calculator.
     */
    public static int MC2D_MODE = 0;
    public static int LADE_MODE = 1;
    public static int MC3D_MODE = 2;

    private int calculationMode = LADE_MODE;
    private double _thetaStep = 1.0d;
    /**
     * Filled in azimuth-major order, one entry per grid cell, and never cleared here, so repeated
     * runs accumulate.
     */
    private ArrayList<Double> gradientMWList = new ArrayList<>();
    private UnitCategory unitCategoryForPre = UOMRegistry.getUnitCategoryForName("pressure");
    private UnitCategory unitCategoryForEmw = UOMRegistry.getUnitCategoryForName("emw");
    private UnitCategory measuredDepthCategory = UOMRegistry.getUnitCategoryForName("Measured Depth");
    private Rep_Calculations_Common_Utility commonUtility;
    
    private PB_PolarPlot_InputSettings_Util inputSettingsUtil;
    
    private XYSeries azi_inc_Series = new XYSeries("azi_inc");

    private List<Double> bcList = new ArrayList<>();
    private double[] inputs;
    private double mudWeightIncrement = 1.0;
    private double mudWeightDivision = 2.0;
    private double maxFailure = 20.0;
    
    /**
     * The inputs array is indexed by BreakoutCalculationAttributes constants and kept in a field
     * so _addvaluesForPolar can read it.
     */
    public double[][] calculateForPolarPlot(double[] inputs) {
	this.inputs = inputs;

	int az_Angles = 360;
	int dev_Angles = 90;
	int polarPlotDownsampling = 5;
	mudWeightIncrement = 1.0;
	mudWeightDivision = 2.0;
	maxFailure = 20.0;
	
	// With 360 and 90 degrees sampled every 5 degrees, the grid has 73 azimuth rows and 19
	// inclination columns, both endpoints included.
	int az_points = az_Angles / polarPlotDownsampling + 1;
	int dev_points = dev_Angles / polarPlotDownsampling + 1;

	// Each entry equals its index, so vector_az[i_az] is simply i_az degrees.
	double vector_az[] = new double[az_Angles + 1];
	for (int i = 0; i <= az_Angles; i++) {
	    vector_az[i] = i;
	}
	double vector_dev[] = new double[dev_Angles + 1];
	for (int i = 0; i <= dev_Angles; i++) {
	    vector_dev[i] = i;
	}

	double[][] BC = new double[az_points][dev_points];
	double[][] BKO = new double[az_points][dev_points];
	double[][] niter = new double[az_points][dev_points];

	double AllowBKO_vert = 90.0d;
	double AllowBKO_horz = 30.0d;
	// Span of 60 degrees used to interpolate the allowed breakout width between vertical and
	// horizontal wells.
	double d_allowBKO = AllowBKO_vert - AllowBKO_horz;
	double nu = inputs[BreakoutCalculationAttributes.POISSION_RATIO];
	double UCS = inputs[BreakoutCalculationAttributes.UCS];
	double Fric_ang = inputs[BreakoutCalculationAttributes.FRICTION_ANGLE];
	double Tensile = inputs[BreakoutCalculationAttributes.TENSILE_STRENGTH];
	double Coh = _ucs2coh2(UCS, Fric_ang);

	double Props[] = {Coh, Fric_ang, nu, Tensile};

	double TSv = inputs[BreakoutCalculationAttributes.SV];
	double TSHmax = inputs[BreakoutCalculationAttributes.SHMAX];
	double TShmin = inputs[BreakoutCalculationAttributes.SHMIN];
	double Pp = inputs[BreakoutCalculationAttributes.PP];
	double SH_azimuth = inputs[BreakoutCalculationAttributes.AZM];
	double biotCoeff = inputs[BreakoutCalculationAttributes.BIOT_COEFF];

	double Sv = TSv;
	double SH = TSHmax;
	double Sh = TShmin;

	double SH_az_rad = Math.toRadians(SH_azimuth);
	double[] v_SHaz = {Math.cos((Math.PI / 2.0d) - SH_az_rad), Math.sin((Math.PI / 2.0d) - SH_az_rad), 0.0d};
	double[] v_Shaz = {Math.cos(-SH_az_rad), Math.sin(-SH_az_rad), 0.0d};

	// Effective stresses follow the Biot relation, for example Sh 50, Pp 20 and Biot 0.8 give 50 -
	// 16 = 34.
	double sh_eff = Sh - (biotCoeff * Pp);
	double sH_eff = SH - (biotCoeff * Pp);
	double sv_eff = Sv - (biotCoeff * Pp);

	double[][] S_Global = Transformations.ChangeOfBasisToGlobal(sh_eff, sH_eff, sv_eff, SH_az_rad);

	// Environment for Failure Criteria calculations
	Breakout_Failure_Criteria_Calculations failureCriteriaCalc = new Breakout_Failure_Criteria_Calculations();
	failureCriteriaCalc.setCalculationMode(calculationMode);

	Borehole_Collapse_Calculator bcCalculator = new Borehole_Collapse_Calculator();
	int i = 0;
	double[][] sgm0;

	// Write collapse pressures to a CSV file in the cache folder
	PB_TextFileWriter_Utility writer = new PB_TextFileWriter_Utility();
	String homeDir = System.getProperty("user.home");
	File geosmartCache = new File(homeDir, "GeoSmart_Cache");
	String filename = "Collapse_Pressure_Array" + _getCurrentTimeStamp() + ".csv";
    File outputFile = new File(geosmartCache, filename);
	String filepath = outputFile.getAbsolutePath();
	writer.openFile(filepath);
	writer.appendStringToFile("Alpha_z,Beta_z,iBC");
	
	SristyProgressPanel progressPanel = SristyProgressPanel.getInstance();
	progressPanel.setMaximumProgress(az_Angles);
	progressPanel.initProgressBarDeterminate("Calculating for polar plot . . . ", az_Angles, false, false);
	progressPanel.setProcessType("Calculation");

	// i indexes grid rows and j columns; because 5 divides both 360 and 90 exactly, the last steps
	// land on 360 and 90 and fill every row and column.
	for (int i_az = 0; i_az <= az_Angles; i_az += polarPlotDownsampling) {
	    double alpha_z = vector_az[i_az]; // azimuth of the hole
	    System.out.println(i_az + "/" + az_Angles);
	    
	    // On cancel the loop stops, so rows not reached stay at zero while the CSV and progress
	    // panel are still closed below.
	    if (!progressPanel.isRunning()) { 	// cancel button pressed
		break;
	    }
	    if (i_az > 0 && i_az / az_Angles % 5 == 0) {
		progressPanel.setProgress(i_az);
	    }
	    
	    int j = 0;
	    for (int i_dev = 0; i_dev <= dev_Angles; i_dev += polarPlotDownsampling) {
		double beta_z = vector_dev[i_dev]; //Inclination of the hole
		double azi_rad = Math.toRadians(alpha_z);
		double inc_rad = Math.toRadians(beta_z);
		double[] well_axis = {azi_rad, inc_rad};
		// Allowed breakout falls linearly with inclination, for example 45 degrees gives 90 - 0.5
		// * 60 = 60.
		double AllowBKO = AllowBKO_vert - ((beta_z / 90.0d) * d_allowBKO);
		double[][] aWell = Transformations.ChangeOfBasisToWell(well_axis[0], well_axis[1]);

		// Rotate the global stress tensor into the well frame: sigma_0 = [A_Well] x S_Global x [A_Well]^T
		RealMatrix S_G = new Array2DRowRealMatrix(S_Global);
		RealMatrix aW = new Array2DRowRealMatrix(aWell);
		RealMatrix aWt = aW.transpose();
		RealMatrix aux = aW.multiply(S_G);
		RealMatrix sgm_0 = aux.multiply(aWt);
		sgm0 = sgm_0.getData();
	
		if (alpha_z == 25 && beta_z == 80) {
		    System.out.println("breakpoint");
		}
		double z_val = 1.0d;
		_thetaStep = 5.0d;
		// Only the first element of the returned array is kept; the breakout and iteration getters
		// below report the state of this call, so they must be read before the next call.
		double iBC_temp = bcCalculator.calculateBC_atDepth(0.0d, inputs, sgm0, z_val, _thetaStep,
			AllowBKO, failureCriteriaCalc, calculationMode, CALC_Mode, (float) mudWeightIncrement,
			(float) mudWeightDivision, (float) maxFailure, true, null, null)[0];

		double iBKO = bcCalculator.getiFail_BKO();
		double iiter = bcCalculator.getIteration();

		BC[i][j] = iBC_temp;
		bcList.add(iBC_temp);
		gradientMWList.add(iBC_temp);
		BKO[i][j] = iBKO;
		niter[i][j] = iiter;

		_addvaluesForPolar(alpha_z, beta_z);	//adding values to the dataset for polar plot only
		// One CSV row per cell, matching the Alpha_z,Beta_z,iBC header.
		writer.appendStringToFile(alpha_z + ","+beta_z + "," + iBC_temp);
		j++;
	    }
	    i++;
	}
	progressPanel.finish();
	writer.closeFile();

	return BC;
    }


    /**
     * Converts UCS to cohesion using the friction angle in degrees.
     */
    private double _ucs2coh2(double ucs, double mu_deg) {
	// Mohr-Coulomb relation c = UCS / (2 tan(45 + phi/2)); a friction angle of 30 gives tan 60,
	// about 1.732, so a UCS of 100 yields a cohesion of about 28.87.
	double aux_angle = 45.0d + (mu_deg / 2.0d);
	double cohesion = ucs / (2.0d * Math.tan(Math.toRadians(aux_angle)));

	return cohesion;
    }

    /**
     * Replaces both lists with numbers read from resources/test_data/iBC_TestSet.csv under the
     * working directory, skipping the header and blank lines. Every comma-separated field becomes
     * one entry, and a non-numeric field throws an uncaught NumberFormatException.
     */
    private void _readiBCFromCsv() {
	bcList.clear();
	gradientMWList.clear();
	File resDir = new File(System.getProperty("user.dir"), "resources");
	File testDataDir = new File(resDir, "test_data");
	File inputDataFile = new File(testDataDir, "iBC_TestSet.csv");

	BufferedReader reader;
	try {
	    reader = new BufferedReader(new FileReader(inputDataFile.getAbsolutePath()));

	    String line = null;
	    int lineNumber = 0;
	    while ((line = reader.readLine()) != null) {
		boolean pastHeader = lineNumber > 0;    //read and ignore header
		boolean notBlank = line.trim().length() > 0;
		if (pastHeader & notBlank) {
		    String[] split = line.split(",");

		    if (split == null || split.length == 0) {
			return;
		    }

		    for (int i = 0; i < split.length; i++) {
			bcList.add(Double.parseDouble(split[i]));
			gradientMWList.add(Double.parseDouble(split[i]));
		    }
		}
		lineNumber++;

	    }

	} catch (FileNotFoundException ex) {
	    // A missing or unreadable file is only logged, leaving the lists empty or partially
	    // filled.
	    Exceptions.printStackTrace(ex);
	} catch (IOException ex) {
	    Exceptions.printStackTrace(ex);
	}

    }

    /**
     * Projects a well direction onto the plot plane: the radius is sin(inclination) and the angle
     * is 90 - azimuth, turning a clockwise-from-north bearing into a mathematical angle. Azimuth
     * 90 with inclination 90 gives (1, 0), while a vertical well maps to the origin.
     */
    private double[] _calculateXY(double azi_deg, double inc_deg) {
	double inc_rad = Math.toRadians(inc_deg);
	double r = Math.sin(inc_rad);
	double thetaDeg = 90 - azi_deg;
	double theta2rad = Math.toRadians(thetaDeg);
	double X = (r * Math.cos(theta2rad));
	double Y = (r * Math.sin(theta2rad));
	return new double[]{X, Y};
    }

    /**
     * Records the raw azimuth and inclination pair, not projected coordinates, in the polar
     * dataset.
     */
    private void _addvaluesForPolar(double azimuth, double inclination) {
	double mudWeight = inputs[BreakoutCalculationAttributes.PP];
	azi_inc_Series.add(azimuth, inclination);
    }

    private String _getCurrentTimeStamp() {
	// The timestamp has one-second resolution, so two runs in the same second produce the same CSV
	// name.
	SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	Date now = new Date();
	String strDate = sdfDate.format(now);
	return strDate;
    }

    /**
     * The list given here receives every value from later calculateForPolarPlot calls, because the
     * field is replaced rather than copied.
     */
    public void setGradientMWList(ArrayList<Double> gradientMWList) {
	this.gradientMWList = gradientMWList;
    }

    public void setCommonUtility(Rep_Calculations_Common_Utility commonUtility) {
	this.commonUtility = commonUtility;
    }

    public void setCALC_Mode(int CALC_Mode) {
	this.CALC_Mode = CALC_Mode;
    }

    public void setCalculationMode(int calculationMode) {
	this.calculationMode = calculationMode;
    }

    /**
     * The value passed in here is replaced by 5.0 inside the calculateForPolarPlot loop before
     * each collapse calculation.
     */
    public void setThetaStep(float _thetaStep) {
	this._thetaStep = _thetaStep;
    }

    /**
     * Later calls add one point per grid cell to the series given here.
     */
    public void setAzi_inc_Series(XYSeries azi_inc_Series) {
	this.azi_inc_Series = azi_inc_Series;
    }

    public void setBcList(List<Double> bcList) {
	this.bcList = bcList;
    }

    public void setInputSettingsUtil(PB_PolarPlot_InputSettings_Util inputSettingsUtil) {
	this.inputSettingsUtil = inputSettingsUtil;
    }
}
