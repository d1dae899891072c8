/*
 * Builds a Swing ChartPanel holding a JFreeChart polar plot that colours points by a list of
 * values, with a legend of depth and pressure details and, in the non-banded case, a colour-scale
 * strip. createBandedPolarPlot drives everything: it reads well inputs from inputSettingsUtil,
 * configures a DefaultPolarItemGradientRendererExt2, and builds a custom legend that loads the
 * FG_Composite log once on first use and reads the fracture gradient at the measured depth.
 * Colour-scale limits for lower-bound and upper-bound plots are kept in two instance arrays, so
 * later plots from the same instance reuse and can widen them after a confirm dialog.
 * setInputSettingsUtil must be called before createBandedPolarPlot; setPressureUnit and
 * setUnitType change how later legends, tooltips and scale labels are shown.
 */
package com.melsatix.rep.calculation1.polar.ui.old;

import com.melsatix.rep.calculation1.polar.utils.PolarPlotExt;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.utility.PB_PolarPlot_InputSettings_Util;
import com.melsatix.rep.calculation1.utility.Rep_Calculations_Common_Utility;
import com.sristy.colorpack.dataorg.ColorScaleSettings;
import com.sristy.dataorg.DataSeries;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.io.PB_Data_Accessor;
import com.sristy.melsatix.io.PB_Log_IO_Manager;
import com.sristy.unitsystem.UOM;
import com.sristy.unitsystem.UOMRegistry;
import com.sristy.unitsystem.UnitCategory;
import com.sristy.xkria.emw.calculation.EMWEquations;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import org.apache.xmlbeans.XmlException;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.renderer.LookupPaintScale;
import org.jfree.chart.title.PaintScaleLegend;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.witsml.schemas.x1Series.ObjLog;

public class PB_PMW_Plot_Manager {

    private  DecimalFormat eightDecimalFormat = new DecimalFormat("##.########");
    /**
     * Locale.ROOT keeps '.' as the decimal separator, so strings from this format can be parsed
     * back with Double.valueOf in createScale.
     */
    private  DecimalFormat twoDecimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private Color color1 = Color.blue;
    private Color color2 = Color.yellow;
    private Color color3 = Color.red;
    private DefaultPolarItemGradientRendererExt2 polarItemRenderer;
    UnitCategory unitCategoryForEmw = UOMRegistry.getUnitCategoryForName("EMW");
    /**
     * Each array holds {min, max} of the colour scale shown for one plot kind. Both stay NaN until
     * the first isUpdateRange/isUpdateRange2 call, or a non-NaN banded range, seeds them. They
     * persist across calls, so repeated plots share one scale.
     */
    private double[] current_LowerBound_Min_Max = {Double.NaN, Double.NaN};
    private double[] current_UpperBound_Min_Max = {Double.NaN, Double.NaN};
    /**
     * Tick count, angle step and cross-line flag are passed to the renderer on every plot build;
     * no setter changes them here.
     */
    private int polarTickCount = 2;
    private boolean drawCrossLines = false;
    private double step = 5d;
    private double shMax_Azm = 170d;
    private String _UID;
    private String _wellID;
    private String _wellboreID;
    private PB_PolarPlot_InputSettings_Util inputSettingsUtil;
    /**
     * Compared ignoring case in the legend: "Absolute Pressure" converts the fracture gradient as
     * a pressure, and any other value converts it to an equivalent mud weight.
     */
    private String unitType = "Absolute Pressure";
    /**
     * Target unit for the fracture gradient conversion and the label suffix in legend items,
     * tooltips and the colour-scale axis.
     */
    private String pressureUnit = "MPa";
    /**
     * Cached fracture-gradient curve, with pressure in Pa as x and depth in m as y. It stays null
     * until the first legend request loads it, and only a null value triggers a reload.
     */
    private PB_XYDataSeries fgCompositeDataSeries;
    
    
    /**
     * Loads the FG_Composite special log of the active project's active well and wellbore into
     * fgCompositeDataSeries. It also sets _wellID and _wellboreID as a side effect, which
     * getWellID then returns. The returned value is always 0; callers use only the side effect.
     */
    private Double _getFractureGradientSeries() {


        MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
        _wellID = activeProject.getActiveWell().getUid();
        _wellboreID = activeProject.getActiveWellbore(_wellID);


        _UID = "xkria.fracgradient.composite";
        String pname = activeProject.getProject_Properties().getProjectName();
        String hfdFilePath = activeProject.getProject_Properties().getHDFFilePath();

        PB_Log_IO_Manager logIOManager = PB_Log_IO_Manager.getInstance(hfdFilePath);

        String fgCompositeXML;


        // Reads through the already open HDF handle when there is one, and otherwise asks the log
        // manager to read by project name alone.
        if (activeProject.isFileOpen() && activeProject.getHdfFile() != null) {
            fgCompositeXML = logIOManager.getSpecialLogDataset(activeProject.getHdfFile(), pname, _wellID, _wellboreID, "FG_Composite");
        } else {
            fgCompositeXML = logIOManager.getSpecialLogDataset(pname, _wellID, _wellboreID, "FG_Composite");
        }
        UOM pressUnit = UOMRegistry.createUOM("pressure");
        UOM lengthunit = UOMRegistry.createUOM("length");
        pressUnit.setCurrentUnitSymbol("Pa");
        lengthunit.setCurrentUnitSymbol("m");
        // Units are fixed to Pa and m before filling, because the legend later converts the
        // looked-up value from "Pa" and the depths from "m".
        DataSeries fgCompositeSeriesPascal = new DataSeries("FG_Composite", pressUnit, lengthunit, false, true);
        fgCompositeSeriesPascal.setSeriesType("Composite_Series");
        fgCompositeSeriesPascal.setNotify(false);
        fgCompositeSeriesPascal.clear();
        // If no XML is found, or parsing throws XmlException, the series stays empty, so the
        // cached curve ends up empty and the lookup leaves factValue NaN.
        if (fgCompositeXML != null) {
            try {
                PB_Data_Accessor.getInstance(hfdFilePath).getSeriesFromObjLog(fgCompositeSeriesPascal, ObjLog.Factory.parse(fgCompositeXML));
            } catch (XmlException ex) {
               
            }
        }
        // The series is rebuilt fresh on each load, so stale points from an earlier load cannot
        // remain in it.
        fgCompositeDataSeries = new PB_XYDataSeries(fgCompositeSeriesPascal.getLogID(),pressUnit,lengthunit, 1);
        return _convertToDataSeries(fgCompositeSeriesPascal);
    }

    

    /**
     * Copies each (pressure, depth) pair of pbSeries into fgCompositeDataSeries in order, clearing
     * the target only when the source has points. A null or empty source leaves the target
     * untouched. The result is always 0.
     */
    private double _convertToDataSeries(DataSeries pbSeries) {
        if (pbSeries != null) {
            double[] depthArray = pbSeries.getYArray();
            double[] xArray = pbSeries.getXArray();
            if (depthArray.length != 0) {
                fgCompositeDataSeries.clear();
                for (int i = 0; i < depthArray.length; i++) {
                    fgCompositeDataSeries.add(xArray[i], depthArray[i]);
                }
            }
        }
        return 0d;
    }

    /**
     * Returns null until the legend has loaded the fracture-gradient log at least once.
     */
    public String getWellID() {

        return _wellID;

    }

   

    /**
     * Builds the plot panel. val holds one colour value per series point, and tooltips index it by
     * point. colorRange supplies {low, high} for the non-banded scale. bandedrange[0] must be
     * non-null whenever isLowerBound is false and isBanded is false, because its bounds become the
     * scale then. MD and TVD are not read here; the legend depths come from inputData.
     */
    public ChartPanel createBandedPolarPlot(XYDataset dataset, ArrayList<Double> val, final ColorScaleSettings colorScaleSettings, Range[] bandedrange, double[] colorRange, boolean isBanded, String MD, String TVD,boolean isLowerBound) {
        final double[] inputData = inputSettingsUtil.getInputData();
        ValueAxis radiusAxis = new NumberAxis();

        radiusAxis.setVisible(false);

        // The legend is rebuilt from inputData and the cached curve each time JFreeChart asks for
        // legend items, rather than once when the plot is built.
        PolarPlotExt plot = new PolarPlotExt() {

            @Override
            public LegendItemCollection getLegendItems() {
                LegendItemCollection result = new LegendItemCollection();
                double md = inputData[BreakoutCalculationAttributes.MEASURED_DEPTH];
                double tvd = inputData[BreakoutCalculationAttributes.TVD];
                double pp  = inputData[BreakoutCalculationAttributes.PP];
                double factValue = Double.NaN;
                // Loads the curve lazily. The first legend request on this instance pays the HDF
                // read, and later requests reuse the cache even if the active well changes.
                if(fgCompositeDataSeries == null) {
                _getFractureGradientSeries();
                
                }
                Rep_Calculations_Common_Utility utils = new Rep_Calculations_Common_Utility();
                try {
                    // On any lookup failure factValue stays NaN and is shown as such.
                    factValue = utils.getDataForMeasureDepth(fgCompositeDataSeries, true, md);
                } catch (Exception ex) {
                }
                
                // The fracture-gradient lookup above has already run with md still in metres, so
                // the depth conversion below must stay after it.
                UnitCategory unitCategoryForName = UOMRegistry.getUnitCategoryForName("Measured Depth");
                String currentDepthUnit = unitCategoryForName.getUnitString();
                UnitCategory lengthUnitCategory = UOMRegistry.getUnitCategoryForName("Measured Depth");
                UOM yunits = lengthUnitCategory.getUom();
                // Input depths are held in metres and converted to the current display depth unit
                // to be shown; the pressure conversion keeps the TVD in metres.
                md = yunits.convert(md, "m", currentDepthUnit);
                tvd = yunits.convert(tvd, "m", currentDepthUnit);
                // Both branches convert from "Pa", so _convertABS_PressureUnit takes its plain
                // pressure path. _convertABS_PressuretoEMW takes its Pa-to-EMW path, using the TVD
                // in metres. The result is rounded to three decimals, and NaN passes through
                // unchanged.
                if(unitType.equalsIgnoreCase("Absolute Pressure")) {
                   factValue = _get3decimalFloating(_convertABS_PressureUnit("Pa",pressureUnit, factValue, inputData[BreakoutCalculationAttributes.TVD]));
                }else {
                    factValue = _get3decimalFloating(_convertABS_PressuretoEMW("Pa",pressureUnit, factValue,inputData[BreakoutCalculationAttributes.TVD]));
                }
                String measuredDepthUnit = currentDepthUnit;
                Color clr = new Color(56,135,223);
                LegendItem legendItem;
                // Lower-bound plots list MD, TVD, pore pressure and fracture gradient; other plots
                // list MD, TVD and a fixed failure-criteria line. Pore pressure is printed as
                // stored in inputData, without unit conversion.
                if(isLowerBound){            
                 legendItem = new LegendItem("MD (" + measuredDepthUnit + "): " + twoDecimalFormat.format(md),clr);
                result.add(legendItem);
                legendItem = new LegendItem("TVD (" + measuredDepthUnit + "): " + twoDecimalFormat.format(tvd),clr);
                result.add(legendItem);
                 legendItem = new LegendItem("Pore pressure ("+pressureUnit+"): " + twoDecimalFormat.format(pp),clr);
                result.add(legendItem);
                // The fracture gradient is printed through string concatenation of the double, not
                // twoDecimalFormat, so a missing value shows as "NaN".
                legendItem = new LegendItem("Fracture Gradient("+pressureUnit+"): " + (factValue));
                result.add(legendItem);
                }
               else{
                 legendItem = new LegendItem("MD (" + measuredDepthUnit + "): " + twoDecimalFormat.format(md),clr);
                result.add(legendItem);
                legendItem = new LegendItem("TVD (" + measuredDepthUnit + "): " + twoDecimalFormat.format(tvd),clr);
                result.add(legendItem);
                legendItem = new LegendItem("Failure Criteria: 50");
                result.add(legendItem);
                }

                
                
                return result;
            }
        };
        plot.setAxis(radiusAxis);
        radiusAxis.setTickLabelsVisible(true);
        radiusAxis.setTickLabelPaint(Color.RED);
        plot.setBackgroundPaint(new Color(0xF0F0F0));

        plot.setRadiusGridlinePaint(Color.gray);
        plot.setRadiusGridlinesVisible(true);

        polarItemRenderer = new DefaultPolarItemGradientRendererExt2();
        // Tooltips work only for XYSeriesCollection datasets and return an empty string for any
        // other dataset.
        polarItemRenderer.setBaseToolTipGenerator(new XYToolTipGenerator() {
            public String generateToolTip(XYDataset dataset, int series, int item) {

                if (dataset instanceof XYSeriesCollection) {
                    XYSeriesCollection xySeries = (XYSeriesCollection) dataset;
                    XYSeries series1 = xySeries.getSeries(series);
                    XYDataItem dataItem;
                    // Example: with 36 points, item 40 maps to point 4, its azimuth plus 180 is
                    // shown, and val.get(4) supplies the value. This works because the item index
                    // is folded back before the lookup.
                    if (series1.getItemCount() - 1 < item) {

                        // items past the end of the series mirror the earlier points, shifted by 180 degrees
                        XYDataItem dataItem1 = series1.getDataItem(item - series1.getItemCount());
                        dataItem = new XYDataItem(dataItem1.getXValue() + 180, dataItem1.getYValue());
                        item = item - series1.getItemCount();
                    } else {

                        dataItem = series1.getDataItem(item);
                    }

                    double value = Double.NaN;
                    // val must have at least as many entries as the series has points, or this get
                    // throws.
                    value = val.get(item);
                    String valueText = null;
                    if (!Double.isNaN(value)) {
                        valueText = "<br>Value : " + twoDecimalFormat.format(value) + " " + pressureUnit;
                    }
                    double angle = dataItem.getXValue();
                    // Wraps azimuths pushed past 360 by the mirroring, e.g. 350 + 180 = 530
                    // becomes 170. Exactly 360 is left as is.
                    if (angle > 360) {
                        angle %= 360;
                    }
                    return "<html>Az : " + angle + "<br> Inc : " + dataItem.getYValue() + (valueText != null ? valueText : "") + "</html>";
                }
                return "";
            }
        });
        polarItemRenderer.setTickCount(polarTickCount);
        polarItemRenderer.setAngleStep(step);
        polarItemRenderer.setShowCrossLines(drawCrossLines);
        // The renderer is given the AZM input as the SHmax azimuth and the well trajectory from
        // INC_T/AZM_T, both as current and as original values.
        polarItemRenderer.setShmaxAzimuth(inputData[BreakoutCalculationAttributes.AZM]);
        polarItemRenderer.setWellInclination(inputData[BreakoutCalculationAttributes.INC_T]);
        polarItemRenderer.setWellAzimuth(inputData[BreakoutCalculationAttributes.AZM_T]);
        double wellAzimuth = inputData[BreakoutCalculationAttributes.AZM_T];
        double wellInclination = inputData[BreakoutCalculationAttributes.INC_T];
        polarItemRenderer.setOriginalAzm(wellAzimuth);
        polarItemRenderer.setOriginalInc(wellInclination);
        plot.setRenderer(0, polarItemRenderer);

        plot.setDataset(0, dataset);
        JFreeChart chart = new JFreeChart(plot);

        chart.getLegend().setPosition(RectangleEdge.TOP);

        plot.setInsets(new RectangleInsets(5d, 5.0, 5.0, 5.0));

        // TreeSet sorts and drops duplicates. Double ordering puts NaN after every number, so any
        // NaN sits at the end.
        TreeSet<Double> set = new TreeSet<Double>(val);

        double highestValue = 1;
        double lowestValue = 0;
        // With no values the scale defaults to 0..1. Otherwise colorRange is used, so val only
        // decides whether the scale is empty.
        if (set.size() > 0) {
            highestValue = colorRange[1];
            lowestValue = colorRange[0];
        }
        // A NaN upper limit falls back to the largest non-NaN value. For example, the set {2.0,
        // 5.0, NaN} gives 5.0. This call is reached only when the set is non-empty, because an
        // empty set keeps highestValue at 1.
        if (Double.isNaN(highestValue)) {
            highestValue = _getValueFromTreeset(set.toArray(), (set.size() - 1));
        }

        // Non-banded mode clears any banded settings left on the renderer and shows a continuous
        // colour scale under the chart.
        if (!isBanded) {
            polarItemRenderer.setBandedColorArray(null);
            polarItemRenderer.setBandedrange(null);

            if (bandedrange == null) {
                polarItemRenderer.setLowerBound(lowestValue);
                polarItemRenderer.setUpperBound(highestValue);
            } else {
                // For lower-bound plots, a fully numeric banded range overrides the stored limits
                // directly, without a dialog.
                if (isLowerBound) {
                    if(!Double.isNaN(bandedrange[0].getLowerBound()) && !Double.isNaN(bandedrange[0].getUpperBound())){
                    current_LowerBound_Min_Max[0] = bandedrange[0].getLowerBound();
                    current_LowerBound_Min_Max[1] = bandedrange[0].getUpperBound();
                    }
                }
            }
            polarItemRenderer.setColorValue(val);
            PaintScaleLegend legend;
            // Upper-bound plots take their candidate limits from bandedrange[0] and use the second
            // stored range. Lower-bound plots use the colorRange-derived values and the first
            // stored range.
            if (!isLowerBound) {
                lowestValue = bandedrange[0].getLowerBound();
                highestValue = bandedrange[0].getUpperBound();
                // Stored limits widen only when the user confirms, and they widen outward to whole
                // numbers. For example, a stored 10..13 and a new low of 9.8 give 9..13.
                if (isUpdateRange2(lowestValue, highestValue)) {
                    if (lowestValue < current_UpperBound_Min_Max[0]) {
                        current_UpperBound_Min_Max[0] = Math.floor(lowestValue);
                    }
                    if (highestValue > current_UpperBound_Min_Max[1]) {
                        current_UpperBound_Min_Max[1] = Math.ceil(highestValue);
                    }
                }
                polarItemRenderer.setColorScaleSettingses(colorScaleSettings);
                legend = createScale(current_UpperBound_Min_Max[0], current_UpperBound_Min_Max[1], true);
            } else {

                if (isUpdateRange(lowestValue, highestValue)) {
                    if (lowestValue < current_LowerBound_Min_Max[0]) {
                        current_LowerBound_Min_Max[0] = Math.floor(lowestValue);
                    }
                    if (highestValue > current_LowerBound_Min_Max[1]) {
                        current_LowerBound_Min_Max[1] = Math.ceil(highestValue);
                    }
                }
                polarItemRenderer.setColorScaleSettingses(colorScaleSettings);
                legend = createScale(current_LowerBound_Min_Max[0], current_LowerBound_Min_Max[1], true);
            }
            // Both plot kinds label the scale "Borehole Collapse" in the current pressure unit.
            legend.getAxis().setLabel("Borehole Collapse (" + pressureUnit + ")");

            chart.addSubtitle(legend);

            ChartPanel cp = new ChartPanel(chart);
            cp.setMouseZoomable(false);
            return cp;
        } else {

            // Banded mode hands the ranges to the renderer, turns off fill for series 0 and clears
            // the numeric bounds to NaN. It adds no paint-scale legend.
            polarItemRenderer.setBandedrange(bandedrange);
            polarItemRenderer.setSeriesFilled(0, false);
            polarItemRenderer.setLowerBound(Double.NaN);
            polarItemRenderer.setUpperBound(Double.NaN);
            plot.setRenderer(polarItemRenderer);
            polarItemRenderer.setColorValue(val);
            ChartUtilities.applyCurrentTheme(chart);

            plot.setDataset(dataset);

            ChartPanel cp = new ChartPanel(chart);
            cp.setMouseZoomable(false);
            return cp;
        }
    }
    
    /**
     * Rounds to at most three decimals by formatting and parsing. For example, 12.34567 becomes
     * "12.346", which becomes 12.346. Locale.ROOT keeps the text parseable in any default locale,
     * and NaN is returned early.
     */
    private double _get3decimalFloating(double data){
        if(Double.isNaN(data)){
            return data;
        }
        DecimalFormat decimaFormat2 = new DecimalFormat("####.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(decimaFormat2.format(data));
    }
   
    /**
     * Density units are first treated as an equivalent mud weight: the value is converted to
     * kg/m3, turned into pressure in Pa at depth tvd, then converted to toUnit. Any other unit
     * goes through a direct pressure conversion, and tvd is ignored.
     */
    private double _convertABS_PressureUnit(String fromUnit, String toUnit, double value,double tvd){
        if(fromUnit.equalsIgnoreCase("kg/m3") || fromUnit.equalsIgnoreCase("g/cm3") || fromUnit.equalsIgnoreCase("lbm/galUS")){
           
            UOM densityUnit =  UOMRegistry.createUOM("density");
            double kgm3 = densityUnit.convert(value, fromUnit, "kg/m3");
            
            double pressureFromEMW = EMWEquations.getInstance().getPressureFromEMW(kgm3, tvd);
            UOM pressUnit = UOMRegistry.getUnitCategoryForClass("pressure").getUom();
            double pressure = pressUnit.convert(pressureFromEMW, "Pa", toUnit);
            return pressure;
            
        }else{
            
            UOM pressUnit = UOMRegistry.getUnitCategoryForClass("pressure").getUom();
            return pressUnit.convert(value, fromUnit, toUnit);
        }
    }
    /**
     * The reverse of _convertABS_PressureUnit. A density input is just re-expressed in toUnit. A
     * pressure input is converted to Pa, turned into an EMW in kg/m3 at depth tvd, then expressed
     * in toUnit, which must be a density unit.
     */
    private double _convertABS_PressuretoEMW(String fromUnit, String toUnit, double value, double tvd) {
        if (fromUnit.equalsIgnoreCase("kg/m3") || fromUnit.equalsIgnoreCase("g/cm3") || fromUnit.equalsIgnoreCase("lbm/galUS")) {
            UOM densityUnit =  UOMRegistry.createUOM("density");
            double ppg = densityUnit.convert(value, fromUnit, toUnit);
            return ppg;
       } else {

            UOM pressUnit = UOMRegistry.getUnitCategoryForClass("pressure").getUom();
            double pa = pressUnit.convert(value, fromUnit, "Pa");
            double kgm3 = EMWEquations.getInstance().getEMWKgm3(pa,tvd);
            UOM densityUnit =  UOMRegistry.createUOM("density");
            double ppg = densityUnit.convert(kgm3, "kg/m3", toUnit);
            return ppg;
        }

    }
    /**
     * NaN limits default to 0 and 1, and equal limits widen the top by 1, so the axis range is
     * never empty. The check argument is not read.
     */
    private PaintScaleLegend createScale(double lowestValue, double highestValue, boolean check) {

        double lowebound = lowestValue;
        double upperbound = highestValue;
        UnitCategory unitCategoryForEmw = UOMRegistry.getUnitCategoryForName("EMW");
        if (Double.isNaN(lowebound)) {
            lowebound = 0;
        }
        if (Double.isNaN(upperbound)) {
            upperbound = 1;
        }
        if (lowebound == upperbound) {
            upperbound = upperbound + 1;
        }
        // Entries are keyed by two-decimal rounded values, and values outside the scale paint
        // light grey.
        LookupPaintScale scaleCopy = new LookupPaintScale(Double.valueOf(twoDecimalFormat.format(lowebound)), Double.valueOf(twoDecimalFormat.format(upperbound)), Color.lightGray);
        // Adds a colour about every twentieth of the span. For example, 0..1 steps by 0.05. Each
        // colour comes from the renderer after treating the scale value as lbm/galUS and
        // converting it to kg/m3.
        for (double i = lowebound; i <= upperbound; i = i + ((upperbound - lowebound) / 20)) {
            scaleCopy.add(Double.valueOf(twoDecimalFormat.format(i)), polarItemRenderer.getColor(unitCategoryForEmw.getUom().convert(i, "lbm/galUS", "kg/m3")));

        }

        NumberAxis scaleAxis = new NumberAxis("scale");
        scaleAxis.setRange(lowebound, upperbound);
        scaleAxis.setAutoRange(false);
        scaleAxis.setLabel(null);
        PaintScaleLegend legend = new PaintScaleLegend(scaleCopy, scaleAxis);
        legend.setSubdivisionCount(20);
        legend.setStripOutlineVisible(false);

        legend.setAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

        legend.setAxisOffset(5.0);
        RectangleInsets rec = new RectangleInsets(5d, 1.0, 10.0, 1.0);
        legend.setMargin(rec);

        RectangleInsets rec2 = new RectangleInsets(2.0, 5d, 24.0, 5d);
        legend.setPadding(rec2);
        legend.setStripWidth(10);
        legend.setPosition(RectangleEdge.BOTTOM);
        legend.setAxis(scaleAxis);

        return legend;
    }

    /**
     * On the first call with empty limits, it seeds them as floor(low)..ceil(high), so those same
     * values never prompt. Later values outside the limits open a modal yes/no dialog, and only
     * YES returns true. Closing the dialog or answering no keeps the old limits.
     */
    private boolean isUpdateRange(double lowestValue, double highestValue) {
        if (Double.isNaN(current_LowerBound_Min_Max[0]) || Double.isNaN(current_LowerBound_Min_Max[1])) {
            current_LowerBound_Min_Max[0] = Math.floor(lowestValue);
            current_LowerBound_Min_Max[1] = Math.ceil(highestValue);
        }
        if (lowestValue < current_LowerBound_Min_Max[0] || highestValue > current_LowerBound_Min_Max[1]) {
            int option = JOptionPane.showConfirmDialog(null, "Calculated value is outside the displayed range, Do you want update range?", "Polar Plot", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (option == JOptionPane.YES_OPTION) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same logic as isUpdateRange, but for the upper-bound plot's stored limits.
     */
    private boolean isUpdateRange2(double lowestValue, double highestValue) {
        if (Double.isNaN(current_UpperBound_Min_Max[0]) || Double.isNaN(current_UpperBound_Min_Max[1])) {
            current_UpperBound_Min_Max[0] = Math.floor(lowestValue);
            current_UpperBound_Min_Max[1] = Math.ceil(highestValue);
        }
        if (lowestValue < current_UpperBound_Min_Max[0] || highestValue > current_UpperBound_Min_Max[1]) {
            int option = JOptionPane.showConfirmDialog(null, "The calculated value is outside the displayed range, Do you want update range?", "Polar Plot", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (option == JOptionPane.YES_OPTION) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks backwards from position until it finds a non-NaN value, or reaches index 0, where it
     * returns that value even if it is NaN. position must be a valid index.
     */
    private double _getValueFromTreeset(Object[] set, int position) {

        double value = Double.valueOf(String.valueOf(set[position]));

        if (Double.isNaN(value) && position > 0) {
            position = position - 1;
            value = _getValueFromTreeset(set, position);
        }
        return value;
    }

    /**
     * Must be called before createBandedPolarPlot, which reads the input array through this object
     * on every build.
     */
    public void setInputSettingsUtil(PB_PolarPlot_InputSettings_Util inputSettingsUtil) {
        this.inputSettingsUtil = inputSettingsUtil;
    }

    public void setPressureUnit(String pressureUnit) {
        this.pressureUnit = pressureUnit;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

   
}
