/*
 * Computes a borehole collapse pressure log along the depths of a pore pressure series and writes
 * each row's inputs and result to a timestamped CSV file. computeCollapsePressure builds
 * commonUtility from dataProvider, picks the depleted pore pressure series or falls back to the
 * plain one, then visits every _depthStep-th depth. At each visited depth it gathers the inputs,
 * calls computeCollapsePressureForDepth and appends the result to a series and to the file.
 * computeCollapsePressureForDepth turns those inputs into stresses, interpolates an allowable
 * breakout angle from the inclination and hands the rest to Borehole_Collapse_Calculator. The
 * setters only take effect if they are called before computeCollapsePressure.
 */
package com.melsatix.rep.calculation1.utility;

import com.melsatix.rep.calculation.dataorg.PB_Anisotropy_Descriptor;
import com.melsatix.rep.calculation.dataorg.PB_Anisotropy_IO_Manager;
import com.melsatix.rep.calculation1.util.Borehole_Collapse_Calculator;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.util.Breakout_Failure_Criteria_Calculations;
import com.sristy.common.utils.SristyProgressPanel;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.io.util.PB_TextFileWriter_Utility;
import com.sristy.unitsystem.UOM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CollapsePressureCalc_Utility {

	/**
	 * ORG, ORG_PATCH and NEW_CALC are mode codes; CALC_Mode is passed unchanged to
	 * calculateBC_atDepth and defaults to NEW_CALC.
	 */
	private int ORG = 1;
	private int ORG_PATCH = 2;
	private int NEW_CALC = 3;
	private int CALC_Mode = NEW_CALC;

	/**
	 * The loop adds this float to an int index, so the fractional part is dropped on each step; a
	 * step of 2.5 advances k 0, 2, 4.
	 */
	private float _depthStep = 10; //10
	private float _thetaStep = 1.0f;
	
	/**
	 * Chooses between input lookup by loop index and lookup by measured depth and TVD, and is also
	 * forwarded to commonUtility.
	 */
	private boolean USE_INPUT_DATA = false;
	
	private String cpLogName = "Collapse_Pressure_Test";
	
	private String cpAnisoLogName = "Collapse_Pressure_Aniso";
	
	/**
	 * Recreated on every computeCollapsePressure run and filled only by the anisotropic branch of
	 * the loop.
	 */
	private PB_XYDataSeries collapseAnisotropySeries;
	
	private UOM pressureUOM =null;
	private UOM measureDepthUOM = null;
	
	/**
	 * Failure criterion codes that go to Breakout_Failure_Criteria_Calculations and to the
	 * collapse calculator.
	 */
	public static int MC_MODE = 0;
	public static int LADE_MODE = 1;
	private int calculationMode = LADE_MODE;

	/**
	 * Endpoints of the allowable breakout interpolation: _verBreakoutAllow applies at inclination
	 * 0 and _horBreakoutAllow at inclination 90.
	 */
	private float _horBreakoutAllow = 30.0f;   // Horizontal breakout allowance
	private float _verBreakoutAllow = 90.0f;   // Vertical breakout allowance
	/**
	 * These three values are passed through to calculateBC_atDepth without being used here.
	 */
	private float mudweightIncrement = 1.0f;
	private float mudWeightDivisonFactor = 2.0f;
	private float maxfailure = 20.0f; 
	
	private Rep_Calculations_Common_Utility commonUtility; 
	
	private PB_Module_Data_Provider dataProvider;

	/**
	 * This method calculates the borehole collapse pressure along the pore pressure depths
	 * and writes the inputs and results to a CSV file.
	 * 
	 * @return the collapse pressure series, or null if no pore pressure data is available
	 */
	public PB_XYDataSeries computeCollapsePressure() {

		// Set USE_INPUT_DATA initial value
		commonUtility = new Rep_Calculations_Common_Utility(dataProvider);
		// The flag is set before prepareInputDataForCalculation so that the preparation sees it.
		commonUtility.setUSE_INPUT_DATA(USE_INPUT_DATA);
		commonUtility.prepareInputDataForCalculation();
		
		measureDepthUOM = commonUtility.getMeasureDepthUOM();
		pressureUOM = commonUtility.getPressureUOM();

		
		PB_TextFileWriter_Utility writer = new PB_TextFileWriter_Utility();
		
		// The CSV goes into GeoSmart_Cache under the user's home directory, with a per-second
		// timestamp in its name, so each run normally gets its own file.
		String homeDir = System.getProperty("user.home");
		File geosmartCache = new File(homeDir, "GeoSmart_Cache");
		String filename = "CollapsePressure_Inputs_" +_getCurrentTimeStamp()+".csv";
		File outputFile = new File(geosmartCache,filename);
		String filepath = outputFile.getAbsolutePath();
		writer.openFile(filepath);

		SristyProgressPanel progressPanel = SristyProgressPanel.getInstance();

		/*
		 * Prepare Effective/Composite PorePressure input data for the computation
		 */
		
		PB_XYDataSeries porePressureSeries = commonUtility.getDepletedPorePressureSeries();

		// The depleted series is used only when it exists and holds at least one value; otherwise
		// the plain pore pressure series is used.
		if (porePressureSeries != null) {
			if (porePressureSeries.getXArray().length == 0) {
				porePressureSeries = commonUtility.getPorePressureSeries();
			}
		} else {
			porePressureSeries = commonUtility.getPorePressureSeries();
		}

		// With no pore pressure data the file is closed and null is returned before the progress
		// panel is started.
		if (porePressureSeries == null) {
			writer.closeFile();
			return null;
		}
		// get depths array
		float[] Sv_depths = porePressureSeries.getYArray();
		// The progress maximum is the full depth count, even though only every _depthStep-th depth
		// is computed.
		progressPanel.setMaximumProgress(Sv_depths.length);
		progressPanel.initProgressBarDeterminate("Calculating Borehole Collapse Pressure . . . ", Sv_depths.length,
				false, false);
		progressPanel.setProcessType("Calculation");
		
		PB_XYDataSeries collapseSeries = new PB_XYDataSeries(cpLogName, pressureUOM, measureDepthUOM,
				1);
		collapseSeries.setLogID(cpLogName);
		collapseSeries.setXunits(pressureUOM);
		collapseSeries.setYunits(measureDepthUOM);
		
		collapseAnisotropySeries = new PB_XYDataSeries(cpAnisoLogName,
				pressureUOM, measureDepthUOM,
				1);
		collapseAnisotropySeries.setLogID(cpAnisoLogName);
		collapseAnisotropySeries.setXunits(pressureUOM);
		collapseAnisotropySeries.setYunits(measureDepthUOM);
		
		 
		 // The column order must match the order in which the loop appends values: 15 inputs, then
		 // the collapse pressure.
		 String fileHeader = "MD(m),TVD(m),OVERBURDEN(MPa),SHMAX(MPa),SHMIN(MPa),POREPRESSURE_COMPOSITE(MPa),"
					+ "MW(MPa),SHMAX_AZIMUTH(dega),AZI(dega),INCL(dega),UCS(MPa),STATIC_POISSON_RATIO(unitless),"
					+ "fr_angle(unitless),INTERNAL_FRICTION(unitless),TENSILE_STRENGTH(MPa),COLLAPSE_PRESSURE(MPa)";
			writer.appendStringToFile(fileHeader);

			// Both anisotropy table descriptors are read once and reused at every depth.
			PB_Anisotropy_IO_Manager anisotropyManager = new PB_Anisotropy_IO_Manager();
			PB_Anisotropy_Descriptor formationTableDescriptor = anisotropyManager
					.getDepthsDataForTableFromHDF("FormationTableSettings");
			PB_Anisotropy_Descriptor depthTableDescriptor = anisotropyManager
					.getDepthsDataForTableFromHDF("DepthTableSettings");
			
			// Only every _depthStep-th index is computed. With the default of 10 and 1000 depths,
			// 100 rows are produced. Cancelling the progress panel stops the loop early. The file is
			// closed however the loop ends.
			try {
			for (int k = 0; k < Sv_depths.length && progressPanel.isRunning(); k += _depthStep) {
				
				// Progress is updated only when k is a multiple of 100; with a step of 3 that
				// happens at k = 0, 300 and 600.
				if(k%100 == 0){
					progressPanel.setProgress(k);
				}
				double measuredDepth = Sv_depths[k];
				double tvd = commonUtility.getTvdForMD(measuredDepth);
				
				// inputData is indexed by the BreakoutCalculationAttributes constants used below.
				double[] inputData = USE_INPUT_DATA ?commonUtility.getInputDataForIndex(k): 
					commonUtility.getInputDataForDepth(measuredDepth,tvd);
				
				 
				String inputDataString= measuredDepth + "," + tvd + "," ;
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.SV] + ",";
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.SHMAX] + ",";
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.SHMIN] + ",";
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.PP] + ",";
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.MUD_WT] + ",";
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.AZM] + ",";
				
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.AZM_T] + ",";
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.INC_T] + ",";
				
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.UCS] + ",";
				inputDataString = inputDataString+inputData[BreakoutCalculationAttributes.POISSION_RATIO] + ",";
				inputDataString  = inputDataString+inputData[BreakoutCalculationAttributes.FRICTION_ANGLE] + ",";
				// Converts the friction angle in degrees to a friction coefficient; 30 degrees
				// gives tan(30°) ≈ 0.577.
				double internal_friction = Math.tan(Math.toRadians(inputData[BreakoutCalculationAttributes.FRICTION_ANGLE]));
				inputDataString  = inputDataString+internal_friction + ",";
				inputDataString  = inputDataString+inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH] + ",";
				
				// Log in the anisotropy for collapse pressure
					boolean isIso = true;
					
					// Index 0 of the result holds the isotropic value and index 1 the anisotropic
					// value.
					double[] bcDataAtDepth = computeCollapsePressureForDepth(measuredDepth,tvd,
							inputData,isIso,formationTableDescriptor,depthTableDescriptor);
					
					/*
					 * Call Anisotropy Data
					 */
					anisotropyManager.getDataforDepth(formationTableDescriptor,
							depthTableDescriptor, measuredDepth);
					// Both flags are false here, so each row records index 0 into collapseSeries
					// and the file, while collapseAnisotropySeries stays empty.
					boolean strength_anisotropy = false;
					boolean Transverse_isotropy_elasticity = false;
					if (!strength_anisotropy && !Transverse_isotropy_elasticity) {
						collapseSeries.add(bcDataAtDepth[0], measuredDepth);
						inputDataString=inputDataString+bcDataAtDepth[0];
						writer.appendStringToFile(inputDataString);
					} else {
						collapseAnisotropySeries.add(bcDataAtDepth[1], measuredDepth);
						inputDataString=inputDataString+bcDataAtDepth[1];
						writer.appendStringToFile(inputDataString);
					}
			}
			} finally {
				// Runs on normal completion, on cancellation and on an exception, so the file is
				// closed and the panel is finished in every case.
				writer.closeFile();
				progressPanel.finish();
			}
			
			return collapseSeries;
	}
	
	
	/**
	 * This method returns the borehole collapse pressure at depth.
	 * 
	 * @param measuredDepth measured depth at which you want to calculate the Collapse Pressure.
	 * @param tvd true vertical depth at which you want to calculate the Collapse Pressure.
	 * @param inputData	input data required for calculation 
	 * The input data should have the correct index for particular properties. 
	 * Check {@link BreakoutCalculationAttributes} for more information
	 * 
	 * @return collapse pressures (isotropic at index 0, anisotropic at index 1)
	 */
	public double[] computeCollapsePressureForDepth(double measuredDepth,double tvd,
			double[] inputData, boolean isIso, PB_Anisotropy_Descriptor formationTableDescriptor,
			PB_Anisotropy_Descriptor depthTableDescriptor) {
		
		// Both entries remain NaN when the Poisson ratio is NaN or negative.
		double [] bcAtDepth={Double.NaN, Double.NaN};
		Borehole_Collapse_Calculator bcCalculator = new Borehole_Collapse_Calculator();
		Breakout_Failure_Criteria_Calculations failureCriteriaCalc=new Breakout_Failure_Criteria_Calculations();

		double nu = inputData[BreakoutCalculationAttributes.POISSION_RATIO];// static Poisson ratio
		
		double mw = inputData[BreakoutCalculationAttributes.MUD_WT];
		double pp = inputData[BreakoutCalculationAttributes.PP];
		

		/*
		 * Compute the stresses using the Biot coefficient
		 */
		double biotCoeff = inputData[BreakoutCalculationAttributes.BIOT_COEFF];
		// q is the mud weight minus the pore pressure and feeds the stress computation.
		double q = mw - pp;
		// This writes TVD into the caller's array, so computeStresses and the calculator see the
		// same depth.
		inputData[BreakoutCalculationAttributes.TVD] = tvd;
		double z_val = 1;
		// Stresses are computed before the Poisson ratio is checked; commonUtility must already be
		// set, either by computeCollapsePressure or by setRepCalculationUtility.
		double [][]sgm0 = commonUtility.computeStresses(inputData,biotCoeff,pp,nu,q,z_val);
		if (Double.isNaN(nu)) {
			return bcAtDepth;
		}
		if (nu < 0) {
			return bcAtDepth;
		}

		failureCriteriaCalc.setCalculationMode(calculationMode);
		
		/*
		 * Set Allowable breakout angles and inputs for the computation
		 */
		double AllowBKO_vert = _verBreakoutAllow;
		double AllowBKO_horz = _horBreakoutAllow;
		
		double beta_z = inputData[BreakoutCalculationAttributes.INC_T];
		
		// With the defaults of 90 and 30 degrees and an inclination of 45, the allowance is 90 -
		// 0.5 * 60 = 60.
		double AllowBKO = _computeAllowableBreakout(AllowBKO_vert, AllowBKO_horz, beta_z);

		bcAtDepth = bcCalculator.calculateBC_atDepth(measuredDepth,inputData,sgm0,z_val,_thetaStep,AllowBKO,failureCriteriaCalc,
				calculationMode, CALC_Mode,
				mudweightIncrement, mudWeightDivisonFactor, maxfailure, isIso,formationTableDescriptor,depthTableDescriptor);
		
		return bcAtDepth;
	}
	
	/*
	 * Interpolate the allowable breakout linearly between vertical and horizontal by inclination
	 */
	private double _computeAllowableBreakout(double AllowBKO_vert, double AllowBKO_horz, double beta_z) {
		double d_allowBKO = (AllowBKO_vert - AllowBKO_horz);
		// The result is not clamped, so an inclination above 90 goes below the horizontal
		// allowance.
		double AllowBKO =AllowBKO_vert - (beta_z / 90) * d_allowBKO;
		return AllowBKO;
	}
	
	
	/*
	 * Get current time stamp in format yyyy-MM-dd-HH-mm-ss
	 */
	private String _getCurrentTimeStamp() {

		    // Uses the default time zone; a new formatter is built on each call.
		    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		    Date now = new Date();
		    String strDate = sdfDate.format(now);
		    return strDate;
	}
	
	
	
	/**
	 * Like the other setters, this must be called before computeCollapsePressure to affect a run.
	 */
	public void setCALC_Mode(int CALC_Mode) {

		this.CALC_Mode = CALC_Mode;
	}

	public void setDepthStep(float _depthStep) {

		this._depthStep = _depthStep;
	}

	public void setThetaStep(float _thetaStep) {

		this._thetaStep = _thetaStep;
	}
	
	public void setUSE_INPUT_DATA(boolean USE_INPUT_DATA){
		this.USE_INPUT_DATA = USE_INPUT_DATA;
	}


	public void setCpLogName(String cpLogName) {

		this.cpLogName = cpLogName;
	}
	
	public void setCalculationMode(int calculationMode){
		
		this.calculationMode=calculationMode;
	}
	
	/**
	 * The provider is read only when computeCollapsePressure builds commonUtility.
	 */
	public void setDataProvider(PB_Module_Data_Provider dataProvider){
		this.dataProvider = dataProvider;
	}

	/**
	 * computeCollapsePressure replaces this instance at its start, so this matters only when
	 * computeCollapsePressureForDepth is called directly.
	 */
	public void setRepCalculationUtility() {
		commonUtility = new Rep_Calculations_Common_Utility();
	}

	public void setMudweightIncrement(float mudweightIncrement) {

		this.mudweightIncrement = mudweightIncrement;
	}

	public void setMudWeightDivisonFactor(float mudWeightDivisonFactor) {

		this.mudWeightDivisonFactor = mudWeightDivisonFactor;
	}

	public void setMaxfailure(float maxfailure) {

		this.maxfailure = maxfailure;
	}

	public void setHorBreakoutAllow(float _horBreakoutAllow) {

		this._horBreakoutAllow = _horBreakoutAllow;
	}

	public void setVerBreakoutAllow(float _verBreakoutAllow) {

		this._verBreakoutAllow = _verBreakoutAllow;
	}

	public String getCpAnisoLogName() {
		return cpAnisoLogName;
	}

	public void setCpAnisoLogName(String cpAnisoLogName) {
		this.cpAnisoLogName = cpAnisoLogName;
	}

	/**
	 * Returns the series from the latest run, or null before the first run unless it has been set.
	 */
	public PB_XYDataSeries getCollapseAnisotropySeries() {
		return collapseAnisotropySeries;
	}

	public void setCollapseAnisotropySeries(PB_XYDataSeries collapseAnisotropySeries) {
		this.collapseAnisotropySeries = collapseAnisotropySeries;
	}
	
}
