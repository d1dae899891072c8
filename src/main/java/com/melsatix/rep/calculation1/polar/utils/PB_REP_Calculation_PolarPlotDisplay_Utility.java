/*
 * Turns the azimuth/inclination series and the gradient value list into banded polar chart panels
 * drawn by PB_PMW_Plot_Manager. The caller sets the series, the list and the input settings by
 * reference before drawing. The colour scale is rebuilt from the smallest and largest gradient
 * value. The three builders differ in whether they reuse a given panel, which units and ranges
 * they pass, and whether they reset the colour scale first.
 */
package com.melsatix.rep.calculation1.polar.utils;

import com.melsatix.rep.calculation1.polar.ui.old.PB_PMW_Plot_Manager;
import com.melsatix.rep.calculation1.utility.PB_PolarPlot_InputSettings_Util;
import com.sristy.colorpack.dataorg.ColorScaleSettings;

import java.util.ArrayList;
import java.util.TreeSet;

import org.jfree.chart.ChartPanel;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class PB_REP_Calculation_PolarPlotDisplay_Utility {

    
    private XYSeries azi_inc_Series;
    private ArrayList<Double> gradientMWList = new ArrayList<Double>();
    private PB_PolarPlot_InputSettings_Util inputSettingsUtil;
    private ColorScaleSettings colorScaleSettings = new ColorScaleSettings();
    /**
     * Lowest and highest gradient value from the last non-empty list. It starts as NaN and is left
     * unchanged when the list is empty.
     */
    private double[] colorRange = new double[] {Double.NaN, Double.NaN};
    
    
    
    /**
     * Resets the colour scale even when it returns the panel it was given. A new chart, with no
     * pressure unit and the given ranges, is built only when gradientPolarPlot is null.
     */
    public ChartPanel updateGradientPolarPanel(ChartPanel gradientPolarPlot, Range[] gradientRange) {
        
        
        // The TreeSet sorts the values and drops duplicates, so first and last are the minimum and
        // maximum. For 12.5, 10.1, 12.5 they are 10.1 and 12.5.
        TreeSet set = new TreeSet(gradientMWList);
        
        
        // With an empty list the scale is reset over 0 to 1, but colorRange keeps its earlier
        // values.
        double highestValue = 1.0;
        double lowestValue = 0.0;
        if (set.size() > 0) {
            highestValue = Double.valueOf(String.valueOf(set.last()));
            lowestValue = Double.valueOf(String.valueOf(set.first()));
            
            colorRange[0] = lowestValue;
            colorRange[1] = highestValue;

        }
                        
        colorScaleSettings.clear();
        colorScaleSettings.resetColorScaleToDefault(lowestValue,highestValue);
        if (gradientPolarPlot == null) {

            
            PB_PMW_Plot_Manager plotManager = new PB_PMW_Plot_Manager();
            
            plotManager.setInputSettingsUtil(inputSettingsUtil);
            
            XYSeriesCollection xySeriesCollection = new XYSeriesCollection();
            xySeriesCollection.addSeries(azi_inc_Series);
                        
            plotManager.setPressureUnit(null);

            gradientPolarPlot = plotManager.createBandedPolarPlot(xySeriesCollection, gradientMWList, colorScaleSettings, gradientRange, colorRange, false,"MD value", "TVD value",true);

        }
        
        return gradientPolarPlot;
       

    }
    
    
    /**
     * Always builds a new chart with the given unit labels and no gradient ranges, after the same
     * colour scale reset.
     */
    public ChartPanel updateGradientPolarPanelWithDefaultColor(String unitType, String unit) {
        
        
        TreeSet set = new TreeSet(gradientMWList);
        
        
        double highestValue = 1.0;
        double lowestValue = 0.0;
        if (set.size() > 0) {
            highestValue = Double.valueOf(String.valueOf(set.last()));
            lowestValue = Double.valueOf(String.valueOf(set.first()));
            
            colorRange[0] = lowestValue;
            colorRange[1] = highestValue;
                        
        }
        
        colorScaleSettings.clear();
        colorScaleSettings.resetColorScaleToDefault(lowestValue,highestValue);
        
        PB_PMW_Plot_Manager plotManager = new PB_PMW_Plot_Manager();
        
        plotManager.setInputSettingsUtil(inputSettingsUtil);
        
        XYSeriesCollection xySeriesCollection = new XYSeriesCollection();
        xySeriesCollection.addSeries(azi_inc_Series);
        
        
        plotManager.setPressureUnit(unit);
        plotManager.setUnitType(unitType);
        
        ChartPanel gradientPolarPlot = plotManager.createBandedPolarPlot(xySeriesCollection, gradientMWList, colorScaleSettings, null, colorRange, false,"MD value", "TVD value",true);

        return gradientPolarPlot;

    }
    
    /**
     * Builds a new chart without touching the colour scale. Settings given through
     * setColorScaleSettings and the last colorRange are used as they are.
     */
    public ChartPanel updateGradientPolarPanel() {
        
        PB_PMW_Plot_Manager plotManager = new PB_PMW_Plot_Manager();                

        plotManager.setInputSettingsUtil(inputSettingsUtil);

        XYSeriesCollection xySeriesCollection = new XYSeriesCollection();
        xySeriesCollection.addSeries(azi_inc_Series);

        return plotManager.createBandedPolarPlot(xySeriesCollection, gradientMWList, colorScaleSettings, null, colorRange, false, "MD value", "TVD value", true);

    }

    public void setAzi_inc_Series(XYSeries azi_inc_Series) {
        this.azi_inc_Series = azi_inc_Series;
    }

    public void setGradientMWList(ArrayList<Double> gradientMWList) {
        this.gradientMWList = gradientMWList;
    }

    public void setInputSettingsUtil(PB_PolarPlot_InputSettings_Util inputSettingsUtil) {
        this.inputSettingsUtil = inputSettingsUtil;
    }
    
    public void setColorScaleSettings(ColorScaleSettings colorScaleSettings){
        this.colorScaleSettings = colorScaleSettings;
    }
    
    public ColorScaleSettings getColorScaleSettings(){
        return colorScaleSettings;
    }

    /**
     * Returns the array itself, so changes made by the caller reach the next chart.
     */
    public double[] getColorRange() {
        return colorRange;
    }
    
    
    
}
