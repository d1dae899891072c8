/*
 * A Swing panel that shows a JFreeChart polar chart of one XYSeries, drawn by a
 * PB_PolarPlotItem_Renderer. The constructor sets the layout, then builds the chart and adds it.
 * setBCArray then gives that renderer its colour data and a three-colour scale. It casts the
 * plot's renderer, so it needs the one the constructor installed.
 */
package com.melsatix.rep.calculation1.polar.ui;

import com.melsatix.rep.calculation1.polar.utils.PolarPlotExt;
import com.sristy.colorpack.dataorg.ColorScale;
import com.sristy.colorpack.dataorg.ColorScaleSettingsXML;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class PB_PolarPlot_Encapsulator_Panel extends JPanel
{
    private PolarPlotExt polarPlot;
    private Color color1 = Color.blue, color2 = Color.yellow, color3 = Color.red;
    private Color[] colorArray = {Color.blue, Color.yellow, Color.red};
    private List<Double> bcList = new ArrayList<>();
    
    private ChartPanel gradientPolarPlot;
    private XYSeries azi_inc_Series;
    
    public PB_PolarPlot_Encapsulator_Panel(XYSeries azi_inc_Series)
    {
        // The BorderLayout must be in place before the chart panel is added, so that the chart
        // fills the panel's centre.
        initComponents();
        this.azi_inc_Series = azi_inc_Series;
        _initChartPanel2(azi_inc_Series);
    }

    public void initChartPanel(ChartPanel cp)
    {
        // With BorderLayout and no constraint, cp goes to the centre region.
        add(cp);
    }
    
    
    /**
     * The polar chart of the series, drawn by the renderer that setBCArray colours.
     */
    private void _initChartPanel2(XYSeries azi_inc_Series)
    {
        PB_PolarPlotItem_Renderer renderer = new PB_PolarPlotItem_Renderer();
        polarPlot = new PolarPlotExt();
        polarPlot.setDataset(new XYSeriesCollection(azi_inc_Series));
        polarPlot.setAxis(new NumberAxis());
        polarPlot.setRenderer(renderer);
        gradientPolarPlot = new ChartPanel(new JFreeChart(polarPlot));
        initChartPanel(gradientPolarPlot);
    }
    
    
    /**
     * Passes bcArray straight to the renderer, with the values mapped into a 0 to 1 range at
     * one-degree angle steps.
     */
    public void setBCArray(double[][] bcArray)
    {
        PB_PolarPlotItem_Renderer polarPlotRenderer = (PB_PolarPlotItem_Renderer) polarPlot.getRenderer();
        
        double LOWEST_VALUE  = 0;
        double HIGHEST_VALUE = 1;
        
        
        polarPlotRenderer.setDataArrayForColor(bcArray);
        // Clears any banded colours or ranges set before, so only the continuous scale below
        // applies.
        polarPlotRenderer.setBandedColorArray(null);
        polarPlotRenderer.setBandedrange(null);

        polarPlotRenderer.setAngleStep(1);
        polarPlotRenderer.setLowestValue(LOWEST_VALUE);
        polarPlotRenderer.setHighestValue(HIGHEST_VALUE);

        polarPlotRenderer.setColor1(color1);
        polarPlotRenderer.setColor2(color2);
        polarPlotRenderer.setColor3(color3);

        
        ColorScaleSettingsXML colorScaleSettings = new ColorScaleSettingsXML();
        List<ColorScale> scalelist = colorScaleSettings.getScalelist();
        
        // Adds one scale entry for each colour in colorArray, with NaN bounds, before the reset
        // below.
        scalelist.add(new ColorScale(Float.NaN, Float.NaN, colorArray[0]));
        scalelist.add(new ColorScale(Float.NaN, Float.NaN, colorArray[1]));
        scalelist.add(new ColorScale(Float.NaN, Float.NaN, colorArray[2]));
        
        colorScaleSettings.setIsBanded(false);
        colorScaleSettings.resetColorScaleToDefault(35.0, 40.0); //These two numbers define the range
        
        polarPlotRenderer.setColorScaleSettingses(colorScaleSettings);
        // The renderer gets the list held at this moment, so a later setBcList reaches it only
        // after setBCArray runs again.
        polarPlotRenderer.setBcList(bcList);
    }
    
    
    public void setBcList(List<Double> bcList)
    {
        this.bcList = bcList;
    }
    
    
    private void initComponents()
    {
        setLayout(new BorderLayout());
    }
}
