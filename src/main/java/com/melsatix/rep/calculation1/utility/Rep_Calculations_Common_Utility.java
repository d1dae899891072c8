/*
 * Loads the geomechanical inputs for one calculation module, samples them by measured depth and
 * turns them into the stress tensor in the wellbore frame. A caller runs
 * prepareInputDataForCalculation first; it sets the display units and then fills the series fields
 * through the module's data provider, using the input keys of its module descriptor. Per-depth
 * lookups then convert the requested depth into each series' depth unit, find the bracketing
 * samples by binary search and interpolate linearly; EMW-type values become MPa through the TVD of
 * that depth. The results fill a 17-slot array indexed by BreakoutCalculationAttributes, which
 * computeStresses reads to rotate the effective in-situ stresses into the well's frame. The
 * series, the unit objects and a lazily cached well path are state shared by all of these methods.
 */
package com.melsatix.rep.calculation1.utility;

import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.util.Transformations;
import com.sristy.common.utils.SristyProgressPanel;
import com.sristy.dataorg.WellPathEncapsulator;
import com.sristy.hdf.io.mod.SristyHDF_FileIO2;
import com.sristy.interfaces.PB_XYDataSeriesInstance;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.io.PB_Data_Accessor;
import com.sristy.melsatix.io.PB_Log_IO_Manager;
import com.sristy.unitsystem.UOM;
import com.sristy.unitsystem.UOMRegistry;
import com.sristy.unitsystem.UnitCategory;
import com.sristy.xkria.data.encapsulators.WellSurveyDataObject;
import com.sristy.xkria.dataflow.mod.ModuleDescriptor;
import com.sristy.xkria.emw.calculation.EMWCalculations;
import com.sristy.xkria.emw.calculation.EMWEquations;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NoDataException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.xmlbeans.XmlException;
import org.openide.util.Exceptions;
import org.witsml.schemas.x1Series.ObjLog;

public class Rep_Calculations_Common_Utility {


    //data series
    private PB_XYDataSeries overburdenSeries;
    /**
     * Filled only by _convertInputsToProperUnits, as a copy of overburdenSeries in MPa over
     * metres; the calculation getters keep returning the EMW series.
     */
    private PB_XYDataSeries overburdenSeriesMPa;
    private PB_XYDataSeries shMaxSeries;
    private PB_XYDataSeries shMinSeries;
    /**
     * Depleted SHmax and Shmin, in the same EMW and depth units as porePressureSeries;
     * getInputDataForDepth reads them in place of the regular stresses while useDepletedStresses
     * is true.
     */
    private PB_XYDataSeries shMaxSeries_d;
    private PB_XYDataSeries shMinSeries_d;
    private PB_XYDataSeries depletedPorePressureSeries;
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

    /**
     * Built empty in _initializeInputDataSeries; they get samples only from the test CSV, and
     * getInputDataForIndex reads them by index.
     */
    private PB_XYDataSeries wellInclSeries;
    private PB_XYDataSeries wellAzmSeries;
    /**
     * Each key names one input slot of the module descriptor; the descriptor maps it to the UID of
     * the data series bound to that slot.
     */
    private static final String PP_COMPOSITE_KEY = "Input0";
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
     * Supplies the module UID, the descriptor, the input series, trajectory values and TVD; the
     * no-argument constructor leaves it null, so prepareInputDataForCalculation, getTvdForMD and
     * getInputDataForDepth need the other constructor.
     */
    private PB_Module_Data_Provider dataProvider;
    private String UID = "";


    /**
     * Display units set by _initUnits and handed out by the getters; each stays null if its unit
     * category is not registered.
     */
    private UOM pressureUOM = null;
    private UOM angleUOM = null;
    private UOM measureDepthUOM = null;
    private UOM caliperUOM = null;
    
     private UnitCategory lengthUnitCategory = UOMRegistry.getUnitCategoryForName("Measured Depth");
    private UnitCategory unitCategoryForCaliper = UOMRegistry.getUnitCategoryForName("Caliper");
    private UnitCategory measuredDepthCategory = UOMRegistry.getUnitCategoryForName("Measured Depth");
    private UnitCategory unitCategoryForEmw = UOMRegistry.getUnitCategoryForName("emw");
    private UnitCategory unitCategoryForPre = UOMRegistry.getUnitCategoryForName("pressure");
    /**
     * Default units of the EMW and measured-depth categories; a depth passed into getDataForDepth
     * or _getMpaValue is taken to be in uomLength's current symbol.
     */
    private UOM uomEmw = unitCategoryForEmw.getUom();
    private UOM uomLength = measuredDepthCategory.getUom();
    private UnitCategory unitCategoryForName = UOMRegistry.getUnitCategoryForName("Measured Depth");
    /**
     * Default units of the length and pressure classes, used only for their convert methods to
     * reach metres and MPa.
     */
    private UOM lenghthUnit = UOMRegistry.getUnitCategoryForClass("length").getUom();
    private UOM pressUnit = UOMRegistry.getUnitCategoryForClass("pressure").getUom();

    /**
     * When set through setUSE_INPUT_DATA before prepareInputDataForCalculation, the loaded series
     * are emptied and refilled from the test CSV.
     */
    private boolean USE_INPUT_DATA = false;

    private WellPathEncapsulator wellPathEncapsulator;

    /**
     * Chooses between depleted and regular SHmax/Shmin in getInputDataForDepth;
     * _initializeInputDataSeries sets it to false before its own check.
     */
    private boolean useDepletedStresses = true;
    
    /**
     * The provider must be non-null before prepareInputDataForCalculation or any depth lookup that
     * goes through it.
     */
    public Rep_Calculations_Common_Utility(PB_Module_Data_Provider dataProvider) {
        this.dataProvider = dataProvider;
    }
    
    /**
     * Leaves dataProvider null, so only the methods that do not touch the provider (the static
     * interpolation helpers, getDataForDepth, ucs2coh) work on such an instance.
     */
    public Rep_Calculations_Common_Utility() {
    }
    
    /**
     * Units must be set first, because the empty trajectory series built during loading take
     * angleUOM and measureDepthUOM.
     */
    public void prepareInputDataForCalculation(){
        _initUnits();
        _initializeInputDataSeries();
    }

    /**
     * Each unit is set only when its category is found; a missing category leaves that UOM field
     * null.
     */
    private void _initUnits() {
        //Initializing the units of the inputs
        if (lengthUnitCategory != null) {
            measureDepthUOM = lengthUnitCategory.getUom();
            measureDepthUOM.setCategory("Measured Depth");
            measureDepthUOM.setCurrentUnitSymbol(lengthUnitCategory.getUnitString());
            // The second call overwrites the symbol taken from the category, so measured depth
            // always ends up in "m".
            measureDepthUOM.setCurrentUnitSymbol("m");
        }

        UnitCategory pressureCategory = UOMRegistry.getUnitCategoryForName("pressure");
        if (pressureCategory != null) {
            pressureUOM = pressureCategory.getUom();
            pressureUOM.setCategory("pressure");
            pressureUOM.setCurrentUnitSymbol("MPa");
        }
        UnitCategory angleCategory = UOMRegistry.getUnitCategoryForName("Angle");
        if (angleCategory != null) {
            angleUOM = angleCategory.getUom();
            angleUOM.setCategory("Angle");
            angleUOM.setCurrentUnitSymbol("dega");
        }

        if (unitCategoryForCaliper != null) {
            caliperUOM = unitCategoryForCaliper.getUom();
            caliperUOM.setCategory("caliper");
            caliperUOM.setCurrentUnitSymbol("in");
        }

    }

    /**
     * An absent module descriptor returns early and leaves every series field null, which later
     * per-index or CSV calls do not check for.
     */
    private void _initializeInputDataSeries() {
        UID = dataProvider.getUID();
        ModuleDescriptor moduleWithUID = dataProvider.getModuleDescriptor();

        if (moduleWithUID == null) {
            return;
        }

        String inputDataUIDForKey = "";
        //pp is dataseries 0
        try {
            //this UID for pore pressure is cmp pore pressure 
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(PP_COMPOSITE_KEY);
            // Each call reads the series whose UID the descriptor binds to the key; the two name
            // strings and the boolean are passed through to the provider as given.
            porePressureSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "PorePressure", "PorePressure_Composite", true);//emw series
            //overburden series is data series 1
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(OVERBURDEN_KEY);
            overburdenSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "overburden", "overburden", true);
            //shmin series is dataseries 2
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMIN_KEY);
            shMinSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "shmin", "shmin", true);
            //shmax is dataseries 3
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMAX_KEY);
            shMaxSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "shmax", "shmax", true);
            //azimuth shmax is dataseries 4
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMAX_AZIMUTH_KEY);
            azimuthShMaxSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "SHMax_Azimuth", "SHMax_Azimuth", false);
            //UCS is dataseries 5
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(UCS_KEY);
            ucsSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "UCS", "UCS", true);
            //friction is dataseries 6
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(FRICTION_KEY);
            frictionSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "Friction", "Internal_Friction", false);
            //poisson ratio is dataseries 7
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(POISSON_KEY);
            poissonRatioSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "Poisson_Ratio", "Poisson_Ratio", false);
            //fg series is dataseries 8
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(FG_COMPOSITE_KEY);
            fgCompositeSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "FG", "FG_Composite", true);
            //mud weight series is dataseries 9
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(MUD_WEIGHT_KEY);
            mudWeightSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "mud weight", "mud weight", false);
            //shmax inclination series is data series 10
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMAX_INCLINATION_KEY);
            shMaxInclinationSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "SHMax_Inclination", "SHMax_Inclination", false);
            //shmin inclination series is data series 11
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(SHMIN_INCLINATION_KEY);
            shMinInclinationSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "SHMin_Inclination", "SHMin_Inclination", false);
            //biot coefficient series is data series 12
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(BIOT_COEFFICIENT_KEY);
            biotCoefficientSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "Biot_Coefficient", "Biot_Coefficient", false);
            //Tensile strength coefficient series is data series 13
            inputDataUIDForKey = moduleWithUID.getInputDataUIDForKey(TENSILE_STRENGTH_COEFFICIENT_KEY);
            tensileStrengthSeries = dataProvider.getInputDataForKeys(UID, inputDataUIDForKey, "Tensile_Strength", "Tensile_Strength", true);

            //well trajectory still need to be fetched
            wellInclSeries = new PB_XYDataSeries("well.deviation", angleUOM, measureDepthUOM, 1);
            wellAzmSeries = new PB_XYDataSeries("well.azmuth", angleUOM, measureDepthUOM, 1);
        } catch (XmlException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Every series must be non-null here, since each is cleared before the CSV readers fill
        // them again.
        if (USE_INPUT_DATA) {
            //to check which data to override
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
            tensileStrengthSeries.clear();
            
            _initializeTestInputData();
        }
        
        // With the flag forced to false, the depleted series are not loaded and
        // getInputDataForDepth reads the regular stress series.
        useDepletedStresses = false;
        if (useDepletedStresses) {
            //load the depleted shmax and shmin
            _initSHMIN_D_SHMAX_D();
        }
    }

    /**
     * Reads the shmin_d and shmax_d logs from the project's HDF file and converts them from
     * pressure to EMW, so they can stand in for the regular stress series.
     */
    private void _initSHMIN_D_SHMAX_D() {
        //shmin
        String emwUnit = porePressureSeries.getXunits().getCurrentUnitSymbol();
        String lengthUnit = porePressureSeries.getYunits().getCurrentUnitSymbol();
        MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
        String hdfFilePath = activeProject.getProject_Properties().getHDFFilePath();
        String projectName = activeProject.getProject_Properties().getProjectName();
        String wellID = activeProject.getActiveWell().getUid();
        String wellBoreID = activeProject.getActiveWellbore(wellID);
        // A local lookup for the active wellbore, separate from the cached field that getTVD
        // fills.
        WellPathEncapsulator wellPathEncapsulator = WellSurveyDataObject.getInstance().getWellPathEncapsulator(wellBoreID);
        // HDF dataset path: /project/Wells/well/Wellbores/wellbore/Logs/Special/shmin_d, with the
        // project name trimmed.
        String shminPath = "/" + projectName.trim() + "/" + "Wells/" + wellID + "/Wellbores/" + wellBoreID + "/Logs/" + "Special" + "/" + "shmin_d";
        String shminXmlText = SristyHDF_FileIO2.getDatasetasString(hdfFilePath, shminPath);
        try {
            //parse to an objlog
            ObjLog shminObjLog = ObjLog.Factory.parse(shminXmlText);
            //data in the objlog is in pressure unit
            shMinSeries_d = new PB_XYDataSeries("shmin_d", 1);
            //convert the pressure to emw and store that in shminSeries
            //first get the pressure data stored in the objLog to a pbSeries
            PB_XYDataSeries shMinSeries_d_Pressure = PB_Data_Accessor.getInstance(hdfFilePath).getPBSeriesFromObjLog(shminObjLog.getName(), shminObjLog);
            // The converted values are written into shMinSeries_d, which was created empty just
            // above.
            _pressureConversion(wellPathEncapsulator, shMinSeries_d_Pressure, shMinSeries_d, emwUnit, lengthUnit);
        } catch (XmlException ex) {
            Exceptions.printStackTrace(ex);
        }
        String shmaxPath = "/" + projectName.trim() + "/" + "Wells/" + wellID + "/Wellbores/" + wellBoreID + "/Logs/" + "Special" + "/" + "shmax_d";
        String shmaxXmlText = SristyHDF_FileIO2.getDatasetasString(hdfFilePath, shmaxPath);
        try {
            ObjLog shmaxObjLog = ObjLog.Factory.parse(shmaxXmlText);
            shMaxSeries_d = new PB_XYDataSeries("shmax_d", 1);
            PB_XYDataSeries shMaxSeries_d_Pressure = PB_Data_Accessor.getInstance(hdfFilePath).getPBSeriesFromObjLog(shmaxObjLog.getName(), shmaxObjLog);
            _pressureConversion(wellPathEncapsulator, shMaxSeries_d_Pressure, shMaxSeries_d, emwUnit, lengthUnit);
        } catch (XmlException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Variant that takes the target EMW and depth symbols from the caller, so the result matches
     * another series' units.
     */
    private void _pressureConversion(WellPathEncapsulator wellPathEncapsulator, PB_XYDataSeries pressureSeries, PB_XYDataSeries inputDataSeries,String emwUnit,String lengthUnit) {
        EMWCalculations.convertPascalToEMW(wellPathEncapsulator, pressureSeries, inputDataSeries, emwUnit, lengthUnit);
    }

    /**
     * Writes a timestamped CSV into GeoSmart_Cache under the user's home directory, with one row
     * per pore pressure depth sample. Each row carries MD, TVD and the overburden value in MPa at
     * the same index. Rows past the end of the overburden series stop after TVD.
     */
    public void exportInputSeriesToCSV() {
        // The GeoSmart_Cache folder must already exist; FileWriter otherwise throws an
        // IOException, which the catch below only prints.
        String homeDir = System.getProperty("user.home");
        File file = new File(homeDir, "GeoSmart_Cache");
        String filename = "Inputs" + "_" + _getCurrentTimeStamp() + ".csv";
        File f = new File(file, filename);
        // The name carries the time to the second, so a file is only replaced when the export runs
        // again within the same second.
        f.delete();
        try (FileWriter writer = new FileWriter(f);
                BufferedWriter bw = new BufferedWriter(writer);) {
            MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
            String wellID = activeProject.getActiveWell().getUid();
            String wellboreID = activeProject.getActiveWellbore(wellID);
            WellSurveyDataObject.getInstance().getWellPathEncapsulator(wellboreID);
            // This fills overburdenSeriesMPa with a copy of overburdenSeries converted to MPa over
            // metres; the calculations keep reading the EMW series.
            _convertInputsToProperUnits();
            String headers = "MD(m),TVD(m),OVERBURDEN(MPa),SHMAX(MPa),SHMIN(MPa),POREPRESSURE_COMPOSITE(MPa),MW(MPa),SHMAX_AZIMUTH(dega),AZI(dega),INCL(dega),UCS(MPa),STATIC_POISSON_RATIO(unitless),Fr_angle(unitless),TENSILE_STRENGTH(MPa)";
            bw.write(headers);
            bw.write("\n");
            // Rows follow the Y (depth) array of the pore pressure series, and overburden values
            // are paired with them by index, not by depth.
            float[] measuredDepthArray = porePressureSeries.getYArray();

            SristyProgressPanel progressPanel = SristyProgressPanel.getInstance();
            progressPanel.setMaximumProgress(measuredDepthArray.length);
            progressPanel.initProgressBarDeterminate("Exporting data . . . ", measuredDepthArray.length, false, false);
            progressPanel.setProcessType("Calculation");

            String content = "";
            for (int i = 0; i < measuredDepthArray.length; i++) {
                // The bar is advanced once per 1000 rows, e.g. at rows 0, 1000 and 2000 for a
                // 2500-row export.
                if (i % 1000 == 0) {
                    progressPanel.setProgress(i);
                }
                content += measuredDepthArray[i] + ",";
                content += getTvdForMD(measuredDepthArray[i]) + ",";
                // An empty overburden series or one shorter than the pore pressure series leaves
                // the row ending after the TVD value.
                if (overburdenSeriesMPa.getXArray().length > 0) {
                    if (overburdenSeriesMPa.getXArray().length > i) {
                        content += overburdenSeriesMPa.getXArray()[i] + "\n";
                    } else {
                        content += "\n";
                    }
                } else {
                    content += "\n";
                }
                bw.write(content);
                content = "";
            }
            bw.close();
            progressPanel.finish();
        } catch (IOException ex) {
            System.err.format("IOException: %s%n", ex);
        }
    }

    /**
     * Variant that converts into the class's default EMW and measured-depth units.
     */
    private void _pressureConversion(WellPathEncapsulator wellPathEncapsulator, PB_XYDataSeries pressureSeries, PB_XYDataSeries inputDataSeries) {
        EMWCalculations.convertPascalToEMW(wellPathEncapsulator, pressureSeries, inputDataSeries, uomEmw.getCurrentUnitSymbol(), uomLength.getCurrentUnitSymbol());
    }

    /**
     * Hyphens only, with no colons or spaces, so the stamp can sit in a file name.
     */
    private String _getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    /**
     * Only the overburden is converted here; the progress bar is sized for 13 inputs but finishes
     * after that one conversion.
     */
    private void _convertInputsToProperUnits() {
        SristyProgressPanel progressPanel = SristyProgressPanel.getInstance();
        progressPanel.setMaximumProgress(13);
        progressPanel.initProgressBarDeterminate("Fixing the series units . . . ", 13, false, false);
        progressPanel.setProcessType("Calculation");

        //Overburden
        String dataTypeUnit = "density";
        // Density data goes through the EMW-to-pressure path of _convertUnits, giving MPa values
        // over depths in metres.
        overburdenSeriesMPa = _convertUnits(overburdenSeries, dataTypeUnit, "MPa", "m");
        dataTypeUnit = "unitless";
        dataTypeUnit = "angle";
        progressPanel.finish();
    }

    /**
     * Returns a new series converted point by point to the target value and depth units, leaving
     * the source series unchanged. Both arrays are read by the same index, so X and Y must have
     * equal length. A density (an equivalent mud weight) becomes a pressure at the TVD of its depth.
     */
    private PB_XYDataSeries _convertUnits(PB_XYDataSeries series, String dataType, String toXUnit, String toYUnit) {
        // Fresh UOM objects are created so setting their symbols does not change the units of the
        // source series.
        UOM xUom = UOMRegistry.createUOM(dataType);
        xUom.setCurrentUnitSymbol(toXUnit);

        UOM depth = UOMRegistry.createUOM("length");
        depth.setCurrentUnitSymbol(toYUnit);

        PB_XYDataSeries newSeries = new PB_XYDataSeries(series.getName(), xUom, depth, 1);
        double xValue;
        double yValue;
        for (int j = 0; j < series.getItemCount(); j++) {
            // For density, X is treated as an EMW at depth Y: _getMpaValue turns it into MPa
            // through the TVD of that depth, then pressUnit converts MPa to the requested unit;
            // other types are a plain unit conversion of X.
            xValue = dataType.equals("density") ? pressUnit.convert(_getMpaValue(series.getYArray()[j], series.getXArray()[j], series.getXunits().getCurrentUnitSymbol(), series.getYunits().getCurrentUnitSymbol()), "MPa", toXUnit)
                    : xUom.convert(series.getXArray()[j], series.getXunits().getCurrentUnitSymbol(), toXUnit);
            // Depths are converted on their own from the source series' depth unit to toYUnit,
            // e.g. 3280.84 ft becomes 1000 m.
            yValue = depth.convert(series.getYArray()[j], series.getYunits().getCurrentUnitSymbol(), toYUnit);
            newSeries.add(xValue, yValue);
        }
        return newSeries;
    }

    /**
     * The file handle is never null once constructed, so the test provider is always created; a
     * missing CSV surfaces only inside its reader.
     */
    private void _initializeTestInputData() {
        File resDir = new File(System.getProperty("user.dir"), "resources");
        File testDataDir = new File(resDir, "test_data");
        File inputDataFile = new File(testDataDir, "Wellcheck_Input_BC_Alex.csv");
        if (inputDataFile != null) {
            PB_WellboreStability_Test_Data_Provider _testDataProvider = new PB_WellboreStability_Test_Data_Provider(inputDataFile.getAbsolutePath());
            // The argument order must match what readData expects, one series per column group of
            // the test file.
            _testDataProvider.readData(overburdenSeries, shMaxSeries, shMinSeries, porePressureSeries, ucsSeries, frictionSeries, mudWeightSeries, azimuthShMaxSeries, biotCoefficientSeries, poissonRatioSeries, wellInclSeries, wellAzmSeries, tensileStrengthSeries);
        }
    }

    /**
     * Reads sample i of every series, so all of them must hold at least i+1 points aligned on the
     * same depths; measured depth comes from the overburden's Y value, and slots not set here
     * (such as TVD and the stress inclinations) stay 0.
     */
    public double[] getInputDataForIndex(int i) {

        double[] inputDataForMD = new double[17];
        float seriesValue;

        seriesValue = overburdenSeries.getX(i);
        // Going through Float.toString gives the double with the float's shortest decimal form,
        // e.g. 0.1f becomes 0.1 rather than 0.10000000149011612.
        inputDataForMD[BreakoutCalculationAttributes.SV] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = shMaxSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.SHMAX] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = shMinSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.SHMIN] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = azimuthShMaxSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.AZM] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = porePressureSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.PP] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = ucsSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.UCS] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = frictionSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.FRICTION_ANGLE] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = wellAzmSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.AZM_T] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = wellInclSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.INC_T] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = mudWeightSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.MUD_WT] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = poissonRatioSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.POISSION_RATIO] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = biotCoefficientSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.BIOT_COEFF] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = overburdenSeries.getY(i);
        // The overburden Y array supplies the depth for every slot, which is why the series must
        // share its sampling.
        inputDataForMD[BreakoutCalculationAttributes.MEASURED_DEPTH] = Double.valueOf(Float.valueOf(seriesValue).toString());

        seriesValue = tensileStrengthSeries.getX(i);
        inputDataForMD[BreakoutCalculationAttributes.TENSILE_STRENGTH] = Double.valueOf(Float.valueOf(seriesValue).toString());

        return inputDataForMD;
    }

    /**
     * Samples each input at one measured depth (in uomLength's unit) through the provider's
     * interpolation, so the series need not share sampling; a depth outside a series' range gives
     * NaN in that slot.
     */
    public double[] getInputDataForDepth(double currentMeasuredDepth,double tvd) {

        double[] inputDataForMD = new double[17];

        inputDataForMD[BreakoutCalculationAttributes.SV] = dataProvider.getDataForDepth(overburdenSeries, true, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.SHMAX] = dataProvider.getDataForDepth(shMaxSeries, true, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.SHMIN] = dataProvider.getDataForDepth(shMinSeries, true, currentMeasuredDepth);
        // When on, the depleted SHmax and Shmin replace the values just read, so these series must
        // have been loaded.
        if (useDepletedStresses) {
            inputDataForMD[BreakoutCalculationAttributes.SHMAX] = dataProvider.getDataForDepth(shMaxSeries_d, true, currentMeasuredDepth);
            inputDataForMD[BreakoutCalculationAttributes.SHMIN] = dataProvider.getDataForDepth(shMinSeries_d, true, currentMeasuredDepth);
        }
        
        inputDataForMD[BreakoutCalculationAttributes.AZM] = dataProvider.getDataForDepth(azimuthShMaxSeries, false, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.PP] = dataProvider.getDataForDepth(porePressureSeries, true, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.UCS] = dataProvider.getDataForDepth(ucsSeries, true, currentMeasuredDepth);
        // The friction series holds a coefficient; atan gives the angle, e.g. 0.6 gives 0.5404
        // rad, about 30.96 degrees.
        double internal_friction = dataProvider.getDataForDepth(frictionSeries, false, currentMeasuredDepth);
        double frictionAngleRadians = (Math.atan(internal_friction));
        inputDataForMD[BreakoutCalculationAttributes.FRICTION_ANGLE] = Math.toDegrees(frictionAngleRadians);
        // Well azimuth and inclination come from the provider's trajectory, not from wellAzmSeries
        // and wellInclSeries.
        inputDataForMD[BreakoutCalculationAttributes.AZM_T] = dataProvider.getAZM(currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.INC_T] = dataProvider.getInclination(currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.MUD_WT] = dataProvider.getDataForDepth(mudWeightSeries, true, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.POISSION_RATIO] = dataProvider.getDataForDepth(poissonRatioSeries, false, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.TVD] = tvd;
        inputDataForMD[BreakoutCalculationAttributes.SH_MIN_INC] = dataProvider.getDataForDepth(shMinInclinationSeries, false, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.SH_MAX_INC] = dataProvider.getDataForDepth(shMaxInclinationSeries, false, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.BIOT_COEFF] = dataProvider.getDataForDepth(biotCoefficientSeries, false, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.TENSILE_STRENGTH] = dataProvider.getDataForDepth(tensileStrengthSeries, true, currentMeasuredDepth);
        inputDataForMD[BreakoutCalculationAttributes.MEASURED_DEPTH] = currentMeasuredDepth;
        return inputDataForMD;
    }

    /**
     * Expects inputData from one of the getters, with stresses and pp in the same pressure unit
     * and azimuths and inclination in degrees; returns the effective stress tensor as a 3x3 array
     * in the well frame.
     */
    public double[][] computeStresses(double[] inputData, double biotCoeff, double pp, double nu, double q, double z_val) throws NullArgumentException, DimensionMismatchException, NoDataException {
        double[][] aWell;
        double[][] sgm0;
        aWell=null;
        sgm0=null;
                
        double az_well_trajectory = inputData[BreakoutCalculationAttributes.AZM_T];
        double shmax_az = inputData[BreakoutCalculationAttributes.AZM];
        double inc = inputData[BreakoutCalculationAttributes.INC_T];
        double sh = inputData[BreakoutCalculationAttributes.SHMIN];
        double sH = inputData[BreakoutCalculationAttributes.SHMAX];
        double sv = inputData[BreakoutCalculationAttributes.SV];

        //  calculate effective SH, Sh, Sv and changes of basis
        double sh_eff, sH_eff, sv_eff;

        // Effective stress is total stress minus Biot times pore pressure, e.g. Shmin 50 MPa, Biot
        // 0.8, pp 30 MPa gives 26 MPa.
        sh_eff = sh - biotCoeff * pp;
        sH_eff = sH - biotCoeff * pp;
        sv_eff = sv - biotCoeff * pp;

        // The principal effective stresses are first rotated into the global frame by the SHmax
        // azimuth; the well matrix then depends on the trajectory azimuth and inclination.
        double[][] S_Global = Transformations.ChangeOfBasisToGlobal(sh_eff, sH_eff, sv_eff, Math.toRadians(shmax_az));
        aWell = Transformations.ChangeOfBasisToWell(Math.toRadians(az_well_trajectory), Math.toRadians(inc));

        RealMatrix S_G = new Array2DRowRealMatrix(S_Global);
        RealMatrix aW = new Array2DRowRealMatrix(aWell);
        RealMatrix aWt = aW.transpose();

        // The order aW * S * aW^T maps the global tensor into the well frame; swapping the
        // operands would give the inverse rotation.
        RealMatrix aux = aW.multiply(S_G);
        RealMatrix sgm_0 = aux.multiply(aWt);
        
        sgm0 = sgm_0.getData();

        return sgm0;

    }

    /**
     * Converts a pressure in MPa to an EMW in kg/m3 at the given TVD, converting TVD from
     * measuredDepthUnit to metres first.
     */
    public double getEmwKGM3FromPressureMPA(double pressureMPa, double tvd, String measuredDepthUnit) {

        // Pressure is converted to pascals and TVD to metres before the EMW equation, which works
        // in those units.
        double pascalValue = unitCategoryForPre.getUom().convert(pressureMPa, "MPa", "Pa");
        double emwKgm3 = EMWEquations.getInstance().getEMWKgm3(pascalValue, measuredDepthCategory.getUom().convert(tvd, measuredDepthUnit, "m"));
        return emwKgm3;
    }

    /**
     * Returns NaN when the series is null or empty or the depth lies outside its range; with
     * isPressure set, the interpolated EMW value is returned in MPa at the TVD of
     * currentMeasuredDepth.
     */
    public double getDataForDepth(PB_XYDataSeries dataseries, boolean isPressure, double currentMeasuredDepth) {
        if (dataseries != null) {
            int itemCount = dataseries.getItemCount();
            if (itemCount > 0) {
                if (itemCount > 0) {
                    float[] yArray = dataseries.getYArray();
                    String currentYUnitSymbol = dataseries.getYunits().getCurrentUnitSymbol();
                    UOM yunits = dataseries.getYunits();
                    // The requested depth is in uomLength's unit and is converted to the series'
                    // own depth unit before the search, e.g. 1000 m into 3280.84 ft.
                    double depth = yunits.convert(currentMeasuredDepth, uomLength.getCurrentUnitSymbol(), currentYUnitSymbol);
                    double dataForMD = getDataForMD(dataseries, yArray, (float) depth);
                    // NaN from the interpolation passes through the MPa conversion unchanged.
                    if (isPressure) {
                        String currentXUnitSymbol = dataseries.getXunits().getCurrentUnitSymbol();
                        dataForMD = _getMpaValue(currentMeasuredDepth, dataForMD, currentXUnitSymbol, currentYUnitSymbol);
                    }
                    return dataForMD;
                }
            }
        }
        return Double.NaN;
    }

    /**
     * Same depth conversion and interpolation as getDataForDepth, but the value is returned in the
     * series' own X unit.
     */
    public double getDataForMeasureDepth(PB_XYDataSeries dataseries, boolean isPressure, double currentMeasuredDepth) {
        if (dataseries != null) {
            int itemCount = dataseries.getItemCount();
            if (itemCount > 0) {
                if (itemCount > 0) {
                    float[] yArray = dataseries.getYArray();
                    String currentYUnitSymbol = dataseries.getYunits().getCurrentUnitSymbol();
                    UOM yunits = dataseries.getYunits();
                    double depth = yunits.convert(currentMeasuredDepth, uomLength.getCurrentUnitSymbol(), currentYUnitSymbol);
                    double dataForMD = getDataForMD(dataseries, yArray, (float) depth);
                    return dataForMD;
                }
            }
        }
        return Double.NaN;
    }

    //utility which is used to get x value from the series
    public static double getDataForMD(PB_XYDataSeriesInstance series, float[] yarray, float depth) {
        // Interpolates X at a depth, treating Y as depth; yarray must be the series' Y values
        // sorted ascending for the binary search, and depths outside the min/max of Y give NaN.
        if (series == null) {
            return Double.NaN;
        }
        if (depth < series.getMinY()) {
            return Double.NaN;
        }
        if (depth > series.getMaxY()) {
            return Double.NaN;
        }

        // The index points at an exact match or at the last sample above which the depth lies.
        int obindex = getNearestIndex(series, yarray, depth);
        if ((obindex >= 0) && (obindex < series.getItemCount())) {
            double obdepth = series.getY(obindex);
            // An exact depth returns the stored X without interpolation.
            if (depth == obdepth) {
                return series.getX(obindex);
            } else {
                double x1 = 0;
                double x2 = 0;
                double y1 = 0;
                double y2 = 0;
                // Uses the sample at obindex and the next one, e.g. Y {100,200,300} with X
                // {10,20,40} at depth 250 uses samples 1 and 2.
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

                // In that example slope = (40-20)/(300-200) = 0.2 and X = 0.2*(250-200)+20 = 30.
                double slope = getSlope(x1, y1, x2, y2);
                return getIntrepolatedXValue(slope, x1, y1, depth);
            }
        }
        return Double.NaN;
    }

    /**
     * Returns the index of an exact match in the ascending array, otherwise the index of the last
     * sample below y, or -1 for an empty series or a y below the first or above the last sample.
     */
    public static int getNearestIndex(PB_XYDataSeriesInstance series, float[] _yArray, float y) {
        int size = series.getItemCount();
        if (size == 0) {
            return -1;
        }
        int index = 0;
        try {
            // A miss gives -(insertionPoint)-1, e.g. searching 250 in {100,200,300} gives -3.
            index = Arrays.binarySearch(_yArray, y);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (index >= size) {
                index = size - 1;
            }
        }
        // A non-negative result is an exact hit and is used as is.
        if (index >= 0) {
            return index;
        }
        // -1 means insertion point 0, a y below the first sample, so there is no lower neighbour.
        if (index == -1) {
            return -1;
        }
        // Flipping all bits turns -(p)-1 back into the insertion point p, e.g. -3 becomes 2.
        index ^= 0xFFFFFFFF;
        if (index >= size) {
            return -1;
            
        }else{
        // Stepping back from the insertion point gives the sample just below y, e.g. 2 becomes 1
        // for value 200.
        index--;
  }
        return index;
    }

    //formula for y=mx+c
    public static double getSlope(double X1, double Y1, double X2, double Y2) {
        // m= (x2-x1)/(y2-y1)
        double diffY = Y2 - Y1;
        // The slope is dX/dY because X is the value and Y the depth; equal Y values divide by zero
        // and give an infinite or NaN slope.
        double diffX = X2 - X1;
        double slope = diffX / diffY;
        return slope;
    }

    // x = m*(y-y1) + x1
    public static double getIntrepolatedXValue(double slope, double X1, double Y1, double Y) {
        // With slope 0.2, X1 20, Y1 200 and Y 250 this gives 30.
        return slope * (Y - Y1) + X1;

    }

    /**
     * The value is read as an EMW in xUnitSymbol, converted to kg/m3, and turned into pressure at
     * the TVD of the given depth; the result is in MPa.
     */
    private double _getMpaValue(double currentMeasuredDepth, double value, String xUnitSymbol, String yUnitSymbol) {
        if (Double.isNaN(value)) {
            return value;
        }
        // A value already in kg/m3 passes through unchanged.
        double emwKgm3 = uomEmw.convert(value, xUnitSymbol, "kg/m3");
        double tvd = getTVD(currentMeasuredDepth);
        // TVD is taken to be in uomLength's unit and converted to metres for the EMW equation.
        double pascalValue = EMWEquations.getInstance().getPressureFromEMW(emwKgm3, lenghthUnit.convert(tvd, uomLength.getCurrentUnitSymbol(), "m"));
        return pressUnit.convert(pascalValue, "Pa", "MPa");
    }

    /**
     * Looks up the active wellbore's path once and keeps it; while none is found it retries on
     * every call and returns the measured depth itself as the TVD.
     */
    public double getTVD(double md) {
        if (this.wellPathEncapsulator == null) {
            MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
            String _wellID = activeProject.getActiveWell().getUid();
            String _wellboreID = activeProject.getActiveWellbore(_wellID);
            this.wellPathEncapsulator = WellSurveyDataObject.getInstance().getWellPathEncapsulator(_wellboreID);
        }
        // Without a well path TVD equals MD, which is exact only for a vertical well.
        double tvd = this.wellPathEncapsulator == null ? md : this.wellPathEncapsulator.getTVD(md);
        return tvd;
    }

    /**
     * Cohesion from UCS as UCS / (2 tan(45 degrees + phi/2)) with phi in radians, e.g. phi 30
     * degrees and UCS 50 give 50 / 3.464, about 14.43.
     */
    public double ucs2coh(double ucs, double phi) {
        double f = 2.0 * Math.tan(Math.PI / 4.0 + phi / 2.0);
        return ucs / f;

    }

    /**
     * Same formula as ucs2coh but with the angle in degrees, so 30 degrees and UCS 50 also give
     * about 14.43.
     */
    public double ucs2coh2(double ucs, double mu_deg) {
        double aux_angle = 45.0 + mu_deg / 2.0;
        double cohesion = ucs / (2.0 * (Math.tan(Math.toRadians(aux_angle))));

        return cohesion;
    }

    /**
     * Delegates to the provider, unlike getTVD, which uses the cached well path.
     */
    public double getTvdForMD(double measuredDepth) {
        return this.dataProvider.getTVD(measuredDepth);
    }

    /**
     * Only takes effect if called before prepareInputDataForCalculation, where the flag is read.
     */
    public void setUSE_INPUT_DATA(boolean USE_INPUT_DATA) {
        this.USE_INPUT_DATA = USE_INPUT_DATA;
    }

    public PB_XYDataSeries getPorePressureSeries() {
        return porePressureSeries;
    }

    /**
     * Reads the PorePressure_Depletion log of the active wellbore on every call; if the log is
     * absent or fails to parse, the series from an earlier call is returned, or null if there was
     * none.
     */
    public PB_XYDataSeries getDepletedPorePressureSeries() {
        MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
        String wellID = activeProject.getActiveWell().getUid();
        String wellboreID = activeProject.getActiveWellbore(wellID);
        String hfdFilePath = activeProject.getProject_Properties().getHDFFilePath();
        String projectName = activeProject.getProject_Properties().getProjectName();
        PB_Data_Accessor accessor = PB_Data_Accessor.getInstance(hfdFilePath);
        PB_Log_IO_Manager logIOManager = PB_Log_IO_Manager.getInstance(hfdFilePath);
        String depeltedPPXML = logIOManager.getSpecialLogDataset(projectName, wellID, wellboreID, "PorePressure_Depletion");
        // A null dataset means the wellbore has no such special log.
        if (depeltedPPXML != null) {
            try {
                depletedPorePressureSeries = accessor.getPBSeriesFromObjLog("PorePressure_Depletion",ObjLog.Factory.parse(depeltedPPXML));
            } catch (XmlException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // The result is also kept in the field, so a later failed read still returns this series.
        return depletedPorePressureSeries;
    }

    public UOM getPressureUOM() {
        return pressureUOM;
    }

    public UOM getAngleUOM() {
        return angleUOM;
    }

    public UOM getMeasureDepthUOM() {
        return measureDepthUOM;
    }

    public PB_XYDataSeries getOverburdenSeries() {
        return overburdenSeries;
    }

    public PB_XYDataSeries getShMaxSeries() {
        return shMaxSeries;
    }

    public PB_XYDataSeries getShMinSeries() {
        return shMinSeries;
    }

    public PB_XYDataSeries getMudWeightSeries() {
        return mudWeightSeries;
    }

    public PB_Module_Data_Provider getDataProvider() {
        return dataProvider;
    }


}
