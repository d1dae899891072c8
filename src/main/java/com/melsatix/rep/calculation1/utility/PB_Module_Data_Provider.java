/*
 * Supplies depth-indexed log data and well-path geometry to a breakout calculation module. An
 * input series is taken from the data-series registry when a reference copy exists; otherwise it
 * is read as WITSML log XML from the project's HDF file and parsed, and pressure logs are
 * converted to EMW on the way. Series store the measured value on X and depth on Y.
 * getDataForDepth samples them by binary search and linear interpolation, and can turn EMW back
 * into MPa using the well path's TVD. The well path, IDs and depth unit are fixed at construction,
 * and validateData checks a calculation input vector for NaNs.
 */
package com.melsatix.rep.calculation1.utility;

import com.melsatix.rep.calculation1.mod.REP_Calculation_Module1_Manager;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.sristy.dataorg.DataSeries;
import com.sristy.dataorg.WellPathEncapsulator;
import com.sristy.interfaces.PB_XYDataSeriesInstance;
import com.sristy.melsatix.dataorg.PB_DataSeriesRegistry;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.dataorg.ReferencePBSeries;
import com.sristy.melsatix.io.PB_Data_Accessor;
import com.sristy.melsatix.io.PB_Log_IO_Manager;
import com.sristy.unitsystem.UOM;
import com.sristy.unitsystem.UOMRegistry;
import com.sristy.unitsystem.UnitCategory;
import com.sristy.xkria.data.encapsulators.WellSurveyDataObject;
import com.sristy.xkria.dataflow.mod.DataFlowProvider;
import com.sristy.xkria.dataflow.mod.ModuleDescriptor;
import com.sristy.xkria.dataflow.mod.ModuleDescriptorEncapsulator;
import com.sristy.xkria.emw.calculation.EMWCalculations;
import com.sristy.xkria.emw.calculation.EMWEquations;

import java.util.Arrays;

import org.apache.xmlbeans.XmlException;
import org.witsml.schemas.x1Series.ObjLog;
import org.witsml.schemas.x1Series.ObjWell;

public class PB_Module_Data_Provider {
	private UnitCategory unitCategoryForEmw;
	/**
	 * EMW unit: it is the target unit when pressure logs are converted, and it converts a sampled
	 * value from the series' X unit to kg/m3.
	 */
	private UOM uomEmw;
	private UnitCategory unitCategoryForName;
	/**
	 * Measured-depth unit whose current symbol is passed as the depth unit when pressure logs are
	 * converted to EMW.
	 */
	private UOM uomLength;
	private UOM lenghthUnit;
	/**
	 * Pressure unit object, used only for its Pa-to-MPa conversion.
	 */
	private UOM pressUnit;
	/**
	 * Well path for wellboreID. It is null after the no-argument constructor, in which case the
	 * depth and angle helpers fall back to identity or zero.
	 */
	private WellPathEncapsulator wellPathEncapsulator;
	private String wellID;
	private String wellboreID;

	private String UID;
	/**
	 * Symbol of the measured-depth unit, the unit in which getDataForDepth receives its depth.
	 * Both constructors first set "m" and then replace it with the category's current unit string.
	 */
	private String currentDepthUnit;

	/**
	 * Resolves every unit object from the registry and the well path for wellboreID from the
	 * survey singleton. The IDs are kept for the later registry, HDF and data-flow lookups.
	 */
	public PB_Module_Data_Provider(String wellID, String wellboreID, String UID) {
		this.currentDepthUnit = "m";
		this.unitCategoryForEmw = UOMRegistry.getUnitCategoryForName("emw");
		this.uomEmw = this.unitCategoryForEmw.getUom();
		this.unitCategoryForName = UOMRegistry.getUnitCategoryForName("Measured Depth");
		this.uomLength = this.unitCategoryForName.getUom();
		this.lenghthUnit = UOMRegistry.getUnitCategoryForClass("length").getUom();
		this.pressUnit = UOMRegistry.getUnitCategoryForClass("pressure").getUom();
		this.wellID = wellID;
		this.wellboreID = wellboreID;
		this.UID = UID;
		WellSurveyDataObject surveyServiceInstance = WellSurveyDataObject.getInstance();
		this.wellPathEncapsulator = surveyServiceInstance.getWellPathEncapsulator(wellboreID);
		UnitCategory unitCategoryForName = UOMRegistry.getUnitCategoryForName("Measured Depth");
		this.currentDepthUnit = unitCategoryForName.getUnitString();
	}

	/**
	 * Leaves the IDs and wellPathEncapsulator null. As a result getTVD and getMD return their
	 * input, and the angle helpers return 0.
	 */
	public PB_Module_Data_Provider() {
		this.currentDepthUnit = "m";
		this.unitCategoryForEmw = UOMRegistry.getUnitCategoryForName("emw");
		this.uomEmw = this.unitCategoryForEmw.getUom();
		this.unitCategoryForName = UOMRegistry.getUnitCategoryForName("Measured Depth");
		this.uomLength = this.unitCategoryForName.getUom();
		this.lenghthUnit = UOMRegistry.getUnitCategoryForClass("length").getUom();
		this.pressUnit = UOMRegistry.getUnitCategoryForClass("pressure").getUom();

		UnitCategory unitCategoryForName = UOMRegistry.getUnitCategoryForName("Measured Depth");
		this.currentDepthUnit = unitCategoryForName.getUnitString();
	}

	/**
	 * Looks up this provider's module by UID in the data flow of its well and wellbore.
	 */
	public ModuleDescriptor getModuleDescriptor() {
		DataFlowProvider instance = DataFlowProvider.getInstance(this.wellID, this.wellboreID);
		ModuleDescriptorEncapsulator dataFlowEncapsulator = instance.getDataFlowEncapsulator();
		return dataFlowEncapsulator.getModuleWithUID(this.UID);
	}

	/**
	 * Returns the log for the key as a series, or null when neither source yields one. The HDF
	 * file is read only if the registry holds no ReferencePBSeries wrapping a PB_XYDataSeries.
	 * With isPressure the result is a new EMW series; otherwise it is the found series object
	 * itself, with its notify flag, log ID and well IDs overwritten.
	 */
	public PB_XYDataSeries getInputDataForKeys(String modUID, String inputDataUIDForKey, String inputName, String logManagerName, boolean isPressure) throws XmlException {
		PB_XYDataSeries inputDataSeries = new PB_XYDataSeries(inputName, 1);
		// Notification stays off while the series is emptied and filled, and is turned back on
		// just before it is returned.
		inputDataSeries.setNotify(false);
		inputDataSeries.clear();

		MelsaTix_Manager melsaTixManager = MelsaTix_Manager.getInstance();
		MelsaTix_Project activeProject = melsaTixManager.getActiveProject();
		String projectName = activeProject.getProject_Properties().getProjectName();
		String hfdFilePath = activeProject.getProject_Properties().getHDFFilePath();
		PB_Data_Accessor accessor = PB_Data_Accessor.getInstance(hfdFilePath);
		PB_Log_IO_Manager logIOManager = PB_Log_IO_Manager.getInstance(hfdFilePath);

		WellSurveyDataObject trajInstance = WellSurveyDataObject.getInstance();
		WellPathEncapsulator wellPathEncapsulator1 = trajInstance.getWellPathEncapsulator(this.wellboreID);

		PB_XYDataSeries seriesFromObjLog = null;

		PB_DataSeriesRegistry dataSeriesRegistry = PB_DataSeriesRegistry.getInstance();
		DataSeries dataSeries = dataSeriesRegistry.getDataSeries(inputDataUIDForKey, modUID, this.wellboreID);
		if ((dataSeries instanceof ReferencePBSeries)) {
			ReferencePBSeries series = (ReferencePBSeries)dataSeries;
			PB_XYDataSeriesInstance originalData = series.getOriginalData();
			if ((originalData instanceof PB_XYDataSeries)) {
				seriesFromObjLog = (PB_XYDataSeries)originalData;
			}
		}
		if (seriesFromObjLog == null) {
			String logXML = null;
			// The HDF file is marked open only for the reads, and its previous flag is restored
			// before any of the returns below.
			boolean fileOpen = activeProject.isFileOpen();
			if (!fileOpen) {
				activeProject.setFileOpen(true);
			}
			if (inputDataUIDForKey != null) {
				logXML = logIOManager.getlogDatasetForUID(activeProject.getHdfFile(), projectName, this.wellID, this.wellboreID, inputDataUIDForKey);
			}
			// With no UID, or no dataset for it, fall back to the special dataset named by
			// logManagerName.
			if (logXML == null) {
				logXML = logIOManager.getSpecialLogDataset(activeProject.getHdfFile(), projectName, this.wellID, this.wellboreID, logManagerName);
			}
			if (!fileOpen) {
				activeProject.setFileOpen(false);
			}
			if (logXML == null) {
				return null;
			}
			// A parse or conversion failure is swallowed and leads to the null return below.
			try {
				ObjLog log = ObjLog.Factory.parse(logXML);

				seriesFromObjLog = accessor.getPBSeriesFromObjLog(inputName, log);
			} catch (Exception e) {
				seriesFromObjLog = null;
			}
		}
		// Pressure logs are converted into the fresh inputDataSeries, which leaves the source
		// series unchanged.
		if ((seriesFromObjLog != null) && (isPressure)) {
			_pressureConversion(wellPathEncapsulator1, seriesFromObjLog, inputDataSeries);

			inputDataSeries.setNotify(true);
			inputDataSeries.setLogID(inputDataUIDForKey);
			inputDataSeries.setWellID(this.wellID);
			inputDataSeries.setWellboreID(this.wellboreID);
			return inputDataSeries;
		}
		if (seriesFromObjLog == null) {
			return null;
		}
		seriesFromObjLog.setNotify(true);
		seriesFromObjLog.setLogID(inputDataUIDForKey);
		seriesFromObjLog.setWellID(this.wellID);
		seriesFromObjLog.setWellboreID(this.wellboreID);
		return seriesFromObjLog;
	}

	private void _pressureConversion(WellPathEncapsulator wellPathEncapsulator, PB_XYDataSeries pressureSeries, PB_XYDataSeries inputDataSeries) {
		EMWCalculations.convertPascalToEMW(wellPathEncapsulator, pressureSeries, inputDataSeries, this.uomEmw.getCurrentUnitSymbol(), this.uomLength.getCurrentUnitSymbol());
	}

	/**
	 * Depth is stored on the Y axis, so the depth array is the Y array.
	 */
	public float[] getMeasuredDepthArrayForSeries(PB_XYDataSeries dataseries) {
		return dataseries.getYArray();
	}

	/**
	 * Returns NaN for a null or empty series or a depth outside its range; with isPressure the
	 * sampled EMW value is turned into MPa at that depth's TVD. The depth is given in the measured
	 * depth unit and sampled in the series' own depth unit.
	 */
	public double getDataForDepth(PB_XYDataSeries dataseries, boolean isPressure, double currentMeasuredDepth) {
		if (dataseries != null) {
			int itemCount = dataseries.getItemCount();
			if (itemCount > 0) {
				if (itemCount > 0) {
					float[] yArray = dataseries.getYArray();
					String currentYUnitSymbol = dataseries.getYunits().getCurrentUnitSymbol();
					UOM yunits = dataseries.getYunits();
					// The requested depth is converted from the measured-depth unit into the
					// series' Y unit before sampling.
					double depth = yunits.convert(currentMeasuredDepth, this.currentDepthUnit, currentYUnitSymbol);

					double dataForMD = getDataForMD(dataseries, yArray, (float)depth);
					if (!isPressure) {
						return dataForMD;
					}
					String currentXUnitSymbol = dataseries.getXunits().getCurrentUnitSymbol();

					// The X unit symbol is the unit of the sampled value, while the TVD lookup
					// uses the unconverted depth.
					dataForMD = _getMpaValue(currentMeasuredDepth, dataForMD, currentXUnitSymbol, currentYUnitSymbol);
					return dataForMD;
				}
			}
		}
		return Double.NaN;
	}

	private double _getMpaValue(double currentMeasuredDepth, double value, String xUnitSymbol, String yUnitSymbol) {
		// A NaN from an out-of-range sample passes through without touching the well path.
		if (Double.isNaN(value)) {
			return value;
		}
		// The value is converted to kg/m3 before the pressure equation, and the pascal result is
		// converted to MPa. getTVD already gives metres.
		double emwKgm3 = this.uomEmw.convert(value, xUnitSymbol, "kg/m3");
		double tvd = getTVD(currentMeasuredDepth);
		double pascalValue = EMWEquations.getInstance().getPressureFromEMW(emwKgm3, tvd);
		return this.pressUnit.convert(pascalValue, "Pa", "MPa");
	}

	/**
	 * Without a well path the well is treated as vertical, and TVD equals MD. With a feet well
	 * path, an md of 1000 m becomes 3280.84 ft, and the TVD returned in feet is multiplied by
	 * 0.3048 to give metres.
	 */
	public double getTVD(double md) {
		double tvd = md;
		if (this.wellPathEncapsulator != null) {
			// Well path stored in feet: convert metres to feet and the result back to metres
			if (this.wellPathEncapsulator.getDepthUnit().equalsIgnoreCase("ft")) {
				md *= 3.28084D;
				tvd = this.wellPathEncapsulator.getTVD(md);
				tvd *= 0.3048D;
			} else {
				tvd = this.wellPathEncapsulator.getTVD(md);
			}
		}
		return tvd;
	}

	/**
	 * Inverse of getTVD with the same unit handling. Without a well path MD equals TVD; a feet
	 * well path gets its input in feet, and its result is converted back to metres.
	 */
	public double getMD(double tvd) {
		double md = tvd;
		if (this.wellPathEncapsulator != null) {
			if (this.wellPathEncapsulator.getDepthUnit().equalsIgnoreCase("ft")) {
				tvd *= 3.28084D;
				md = this.wellPathEncapsulator.getMD(tvd);
				md *= 0.3048D;
			} else {
				md = this.wellPathEncapsulator.getMD(tvd);
			}
		}
		return md;
	}

	/**
	 * For a feet well path only the depth is converted; the azimuth comes back unchanged. The
	 * result is 0 when there is no well path.
	 */
	public double getAZM(double md) {
		double azm = 0.0D;
		if (this.wellPathEncapsulator != null) {
			if (this.wellPathEncapsulator.getDepthUnit().equalsIgnoreCase("ft")) {
				md *= 3.28084D;
			}
			azm = this.wellPathEncapsulator.getAZM(md);
		}
		return azm;
	}

	/**
	 * Same depth handling as getAZM, and 0 without a well path.
	 */
	public double getInclination(double md) {
		double inc = 0.0D;
		if (this.wellPathEncapsulator != null) {
			if (this.wellPathEncapsulator.getDepthUnit().equalsIgnoreCase("ft")) {
				md *= 3.28084D;
			}
			inc = this.wellPathEncapsulator.getINC(md);
		}
		return inc;
	}

	/**
	 * Indices up to BIOT_COEFF must exist; TVD is not checked. The first NaN found sets the matching
	 * message on the active well's module and stops. With no active well every input passes.
	 */
	public boolean validateData(double[] inputData) {
		MelsaTix_Manager melsaTixManager = MelsaTix_Manager.getInstance();
		MelsaTix_Project activeProject = melsaTixManager.getActiveProject();
		activeProject.getProject_Properties().getProjectName();
		ObjWell activeWell = activeProject.getActiveWell();
		if (activeWell != null) {
			String wellID = activeWell.getUid();
			String wellboreID = activeProject.getActiveWellbore(wellID);
			// The message goes to the module manager of the project's active well and wellbore,
			// not to the IDs held by this provider.
			REP_Calculation_Module1_Manager calculationModule = REP_Calculation_Module1_Manager.getInstance(wellID, wellboreID, "rep.calculation.mod1");

			if (Double.isNaN(inputData[BreakoutCalculationAttributes.SV])) {
				calculationModule.setMessage("Invalid Overburden");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.SHMAX])) {
				calculationModule.setMessage("Invalid SHmax");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.SHMIN])) {
				calculationModule.setMessage("Invalid SHmin");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.AZM])) {
				calculationModule.setMessage("Invalid Shmax Azimuth");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.PP])) {
				calculationModule.setMessage("Invalid Pore Pressure");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.UCS])) {
				calculationModule.setMessage("Invalid UCS");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.FRICTION_ANGLE])) {
				calculationModule.setMessage("Invalid Friction Angle");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.AZM_T])) {
				calculationModule.setMessage("Invalid Well Azimuth");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.INC_T])) {
				calculationModule.setMessage("Invalid Well Deviation");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.MUD_WT])) {
				calculationModule.setMessage("Invalid Mud Weight");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.POISSION_RATIO])) {
				calculationModule.setMessage("Invalid Poissons Ratio");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.SH_MIN_INC])) {
				calculationModule.setMessage("Invalid Shmin Inclination");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.SH_MAX_INC])) {
				calculationModule.setMessage("Invalid Shmax Inclination");
				return false;
			}
			if (Double.isNaN(inputData[BreakoutCalculationAttributes.BIOT_COEFF])) {
				calculationModule.setMessage("Invalid Biot CoEfficient");
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the X value at depth Y, or NaN when the depth lies outside [minY, maxY] or no index
	 * is found. For the binary search, yarray must be the series' Y values in ascending order.
	 * Example: samples (x 10, y 100) and (x 20, y 110) at depth 104 give index 0, slope (20 - 10)
	 * / (110 - 100) = 1, and a result of 1 * (104 - 100) + 10 = 14.
	 */
	public static double getDataForMD(PB_XYDataSeriesInstance series, float[] yarray, float depth) {
		if (series == null) {
			return Double.NaN;
		}
		if (depth < series.getMinY()) {
			return Double.NaN;
		}
		if (depth > series.getMaxY()) {
			return Double.NaN;
		}
		int obindex = getNearestIndex(series, yarray, depth);
		if ((obindex < 0) || (obindex >= series.getItemCount())) {
			return Double.NaN;
		}
		double obdepth = series.getY(obindex);
		// An exact hit on a sample returns its X value without interpolation.
		if (depth == obdepth) {
			return series.getX(obindex);
		}

		// Linear interpolation between the two samples surrounding the depth
		double y1 = 0.0D;
		double y2 = 0.0D;
		double x1 = 0.0D;
		double x2 = 0.0D;
		if (depth > obdepth) {
			y1 = obdepth;
			y2 = series.getY(obindex + 1);

			x1 = series.getX(obindex);
			x2 = series.getX(obindex + 1);
		} else {
			y1 = series.getY(obindex - 1);
			y2 = obdepth;

			x1 = series.getX(obindex - 1);
			x2 = series.getX(obindex);
		}
		double slope = getSlope(x1, y1, x2, y2);
		return getIntrepolatedXValue(slope, x1, y1, depth);
	}

	/**
	 * Returns the index of an exact match or of the sample just below y. It returns -1 when y is
	 * below the first sample or past the last. For samples 100, 110 and 120 with y 104,
	 * binarySearch returns -2, the insertion point is 1, and the result is 0.
	 */
	public static int getNearestIndex(PB_XYDataSeriesInstance series, float[] _yArray, float y) {
		int size = series.getItemCount();
		if (size == 0) {
			return -1;
		}
		int index = 0;
		try {
			index = Arrays.binarySearch(_yArray, y);
		} catch (ArrayIndexOutOfBoundsException e) {
			if (index >= size) {
				index = size - 1;
			}
		}
		if (index >= 0) {
			return index;
		}
		// A result of -1 means an insertion point of 0, that is, y below every sample.
		if (index == -1) {
			return -1;
		}
		// Recover the insertion point and step back to the sample just below it
		index ^= 0xFFFFFFFF;
		// An insertion point at or past size means y lies above every sample.
		if (index >= size) {
			return -1;
		}
		index--;

		return index;
	}

	/**
	 * Returns dX/dY, the change of the value per unit of depth, because depth is on Y. If Y1
	 * equals Y2, the division yields infinity or NaN.
	 */
	public static double getSlope(double X1, double Y1, double X2, double Y2) {
		double diffY = Y2 - Y1;
		double diffX = X2 - X1;
		double slope = diffX / diffY;
		return slope;
	}

	/**
	 * Linear interpolation of X at depth Y, along the line through (X1, Y1) with the dX/dY slope
	 * from getSlope.
	 */
	public static double getIntrepolatedXValue(double slope, double X1, double Y1, double Y) {
		return slope * (Y - Y1) + X1;
	}

	public WellPathEncapsulator getWellPathEncapsulator() {
		return this.wellPathEncapsulator;
	}

	public String getUID() {
		return this.UID;
	}
}
