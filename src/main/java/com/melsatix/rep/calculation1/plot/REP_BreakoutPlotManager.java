/*
 * Builds two JFreeChart panels for stress results. getResultPolarPlot puts the given series into a
 * polar plot whose anonymous PolarPlot subclass pins the angle ticks to eight 45-degree steps,
 * relabels them and supplies a fixed legend regardless of the data. Drawing goes through
 * PB_BreakoutPolarPlotItem_Renderer, which shares the plot's NumberAxis. get2DPlot draws three
 * stress series against angle as splines in a ResizableChartPanel, trims its popup menu and
 * applies the translucent zoom color. getTickList and calculateTextAnchor serve only the polar
 * plot.
 */
package com.melsatix.rep.calculation1.plot;

import com.melsatix.rep.calculation1.polar.ui.PB_BreakoutPolarPlotItem_Renderer;
import com.sristy.common.ui.components.SristyChartPanelPopupMenu;
import com.sristy.common.ui.panels.ResizableChartPanel;
import com.sristy.dataorg.DataSeries;
import com.sristy.dataorg.XYDataSeriesCollection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.PolarChartPanel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.PolarPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;

public class REP_BreakoutPlotManager {
	/**
	 * Cyan with alpha 80 of 255, so the zoom rectangle in get2DPlot leaves the curves beneath it
	 * visible.
	 */
	private Color _zoomColor=new Color(Color.cyan.getRed(),Color.cyan.getGreen(),Color.cyan.getBlue(),80);
	
	
	/**
	 * Each element goes straight into an XYSeriesCollection, so it must be usable as an XYSeries.
	 * Series are added in list order, so a series' position in the list becomes the index the
	 * renderer sees.
	 */
	public ChartPanel getResultPolarPlot(List<DataSeries> dataSerieses){
		PolarPlot plot=new PolarPlot(){
			protected java.util.List refreshAngleTicks()
	        {
	            // Tick positions never come from the plot's angle tick unit; they are always the
	            // eight fixed values built by getTickList.
	            java.util.List refreshAngleTicks =getTickList(this); 
	            getAngleTickUnit();
	            List list=new ArrayList();
	            for(int i=0;i<refreshAngleTicks.size();i++){
	            	NumberTick tick=(NumberTick)refreshAngleTicks.get(i);
	            	double d=tick.getNumber().doubleValue();	           
	            	// label each tick with the angle measured from 180 degrees
	            	d=180-(d);
	            	// Negatives wrap into [0, 360). Tick 0 reads 180, 45 reads 135, 180 reads 0,
	            	// and 225 gives -45, which is shown as 315. The anchors computed in
	            	// getTickList are replaced by CENTER/CENTER with zero rotation.
	            	if(d<0)d=360+d;
	            	NumberTick tick1=new NumberTick(tick.getNumber(),new NumberTickUnit(45.0).valueToString(d),TextAnchor.CENTER,TextAnchor.CENTER,0.0);
	            	list.add(tick1);	            	
	            }
	            return (list);
	           
	        }
			 // The legend is built from fixed entries and colors and never looks at the dataset or
			 // its series count. With line drawing off, each entry shows only its shape swatch.
			 public LegendItemCollection getLegendItems()
		        {
		            LegendItemCollection result = new LegendItemCollection();
		          
		            Line2D.Double ln=new Line2D.Double(-7, 0, 7, 0);
		            BasicStroke basicStroke=new BasicStroke(1f);
		            Rectangle2D.Double rectangle=new Rectangle2D.Double(0,0,10,7);
		            
		            // After the label, the arguments make the 10x7 rectangle visible, fill it with
		            // a translucent orange-red and outline it in a less transparent shade, with
		            // the line hidden.
		            LegendItem legendItem=new LegendItem("Breakout width angle",
		            		null, null, null,
		                    true, rectangle, true,
		                    new Color(255,50,0,70),                       
		                    true,
		                    new Color(255,50,0,90),
		                    basicStroke,false,ln,basicStroke,new Color(255,50,0,90));
		            result.add(legendItem);
		            
		            legendItem=new LegendItem("Preferential directions for tensile fracture",
		            		null, null, null,
		                    true, rectangle, true,
		                    new Color(0, 0, 255,70),                       
		                    true,
		                    new Color(0, 0, 255,90),
		                    basicStroke,false,ln,basicStroke,new Color(0, 0, 255,90));
		            result.add(legendItem);
		            
		            // Traces a horizontal double-headed arrow from x = 0 to 16, with barbs near
		            // both ends, as the swatch for the two stress-direction entries.
		            GeneralPath generalPath=new GeneralPath();
		            generalPath.moveTo(0f, 0f);
		            generalPath.lineTo(4f,4f);
		            generalPath.lineTo(3f, 0f);
		            generalPath.lineTo(16f,0f);
		            generalPath.lineTo(11f,4f);
		            generalPath.lineTo(13f,0f);
		            generalPath.lineTo(11f,-4f);
		            generalPath.lineTo(16f,0f);
		            generalPath.lineTo(3f,0f);
		            generalPath.lineTo(4f,-4f);
		            generalPath.closePath();
		            
		            legendItem = new LegendItem("Minimum horizontal stress direction", null, null, null,
		                    true, generalPath, true, Color.GREEN,                       
		                    true, new Color(0, 204, 51,90),basicStroke,false,ln,basicStroke,new Color(0, 0, 255,90));
		            
		            legendItem = new LegendItem("Maximum horizontal stress direction", null, null, null,
		                    true, generalPath, true, Color.BLUE,                       
		                    true, new Color(97,18,93,90), basicStroke,false,ln,basicStroke,new Color(0, 0, 255,90));
		            // A fill alpha of 20 leaves this swatch nearly transparent, so its solid green
		            // outline carries the color.
		            legendItem=new LegendItem("Tensile Failure",
		            		null, null, null,
		                    true, rectangle,true,
		                    new Color(0,255,0,20), //fill color                        
		                    true,
		                    Color.GREEN,//outline color 
		                    basicStroke,false,ln,basicStroke,Color.GREEN);
		            result.add(legendItem);
		          
		            // Opaque dark red with no alpha, unlike the translucent entries above.
		            legendItem=new LegendItem("Shear Failure",
		            		null, null, null,
		                    true, rectangle,true,
		                    new Color(178,34,34),//fill color                      
		                    true,
		                    new Color(178,34,34),//outline color 
		                    basicStroke,false,ln,basicStroke,new Color(178,34,34));
		            result.add(legendItem);
		            
		            return result;
		        }
		};
        
        XYSeriesCollection collection=new XYSeriesCollection();
        
        for(int i=0;i<dataSerieses.size();i++){
        	collection.addSeries(dataSerieses.get(i));
        }
        PB_BreakoutPolarPlotItem_Renderer ext=new PB_BreakoutPolarPlotItem_Renderer();
       // One NumberAxis instance is both the renderer's angle axis and the plot's radial axis, so
       // the plot.getAxis() settings below act on the same object the renderer holds.
       NumberAxis axis=new NumberAxis();
       axis.setInverted(false);
       ext.setAngleAxis(axis);
        
        plot.setRenderer(ext);
        
        plot.setAxis(axis);
        plot.setDataset(collection);
        plot.setAngleLabelsVisible(false);
        // Angle labels are hidden just above, and positions come from the overridden
        // refreshAngleTicks, so this unit only formats the interim labels built in getTickList.
        plot.setAngleTickUnit(new NumberTickUnit(90));
        // The radial axis line, ticks and labels are all hidden, leaving the black radius
        // gridlines as the only radial scale.
        plot.getAxis().setTickMarksVisible(false);
        plot.getAxis().setAxisLineVisible(false);
        plot.getAxis().setTickLabelsVisible(false);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRadiusGridlinePaint(Color.black);
        JFreeChart chart=new JFreeChart(plot);
        PolarChartPanel cp=new PolarChartPanel(chart);
       
        return cp;
	}
	
	
	  /**
	   * Returns eight ticks from 0 to 315 degrees in 45-degree steps. Each tick gets its anchor
	   * from calculateTextAnchor and a rotation argument equal to its own value.
	   */
	  private java.util.List getTickList(PolarPlot plot)
	    {
	        java.util.List refreshAngleTicks = new ArrayList();
	        TextAnchor ta = TextAnchor.CENTER;
	        ta = calculateTextAnchor(0D, plot);
	        NumberTick tick = new NumberTick(new Double(0D), plot.getAngleTickUnit().valueToString(0D), ta, TextAnchor.CENTER, 0D);
	        refreshAngleTicks.add(tick);
	        ta = calculateTextAnchor(45D, plot);
	        tick = new NumberTick(new Double(45D), plot.getAngleTickUnit().valueToString(45D), ta, TextAnchor.CENTER, 45D);
	        refreshAngleTicks.add(tick);
	        ta = calculateTextAnchor(90D, plot);
	        tick = new NumberTick(new Double(90D), plot.getAngleTickUnit().valueToString(90D), ta, TextAnchor.CENTER, 90D);
	        refreshAngleTicks.add(tick);
	        ta = calculateTextAnchor(135D, plot);
	        tick = new NumberTick(new Double(135D), plot.getAngleTickUnit().valueToString(135D), ta, TextAnchor.CENTER, 135D);
	        refreshAngleTicks.add(tick);
	        ta = calculateTextAnchor(180D, plot);
	        tick = new NumberTick(new Double(180D), plot.getAngleTickUnit().valueToString(180D), ta, TextAnchor.CENTER, 180D);
	        refreshAngleTicks.add(tick);
	        ta = calculateTextAnchor(225D, plot);
	        tick = new NumberTick(new Double(225D), plot.getAngleTickUnit().valueToString(225D), ta, TextAnchor.CENTER, 225D);
	        refreshAngleTicks.add(tick);
	        ta = calculateTextAnchor(270D, plot);
	        tick = new NumberTick(new Double(270D), plot.getAngleTickUnit().valueToString(270D), ta, TextAnchor.CENTER, 270D);
	        refreshAngleTicks.add(tick);
	        ta = calculateTextAnchor(315D, plot);
	        tick = new NumberTick(new Double(315D), plot.getAngleTickUnit().valueToString(315D), ta, TextAnchor.CENTER, 315D);
	        refreshAngleTicks.add(tick);
	        return refreshAngleTicks;
	    } 
	    /**
	     * Picks a label anchor from where the tick angle lands on the dial. The offset is raised
	     * into non-negative range by adding 360 repeatedly, and counterclockwise plots negate the
	     * angle. The % 360 result is wrapped back up only in the counterclockwise case, because
	     * for the non-negative angles getTickList passes, a clockwise sum cannot be negative.
	     * Example: an offset of -90 becomes 270, and clockwise angle 45 then gives 315, anchor
	     * BOTTOM_LEFT. Exact multiples of 90 get edge-centered anchors, and the open quadrants get
	     * corner anchors.
	     */
	    protected TextAnchor calculateTextAnchor(double angle,PolarPlot plot)
	    {
	        TextAnchor ta = TextAnchor.CENTER;
	        double offset;
	        for(offset = plot.getAngleOffset(); offset < 0.0D; offset += 360D);
	        double normalizedAngle;
	        for(normalizedAngle = ((plot.isCounterClockwise() ? -1 : 1) * angle + offset) % 360D; plot.isCounterClockwise() &&normalizedAngle < 0.0D; normalizedAngle += 360D);
	        
	        if(normalizedAngle == 0.0D)
	            ta = TextAnchor.CENTER_LEFT;
	        else
	        if(normalizedAngle > 0.0D && normalizedAngle < 90D)
	            ta = TextAnchor.TOP_LEFT;
	        else
	        if(normalizedAngle == 90D)
	            ta = TextAnchor.TOP_CENTER;
	        else
	        if(normalizedAngle > 90D && normalizedAngle < 180D)
	            ta = TextAnchor.TOP_RIGHT;
	        else
	        if(normalizedAngle == 180D)
	            ta = TextAnchor.CENTER_RIGHT;
	        else
	        if(normalizedAngle > 180D && normalizedAngle < 270D)
	            ta = TextAnchor.BOTTOM_RIGHT;
	        else
	        if(normalizedAngle == 270D)
	            ta = TextAnchor.BOTTOM_CENTER;
	        else
	        if(normalizedAngle > 270D && normalizedAngle < 360D)
	            ta = TextAnchor.BOTTOM_LEFT;
	        // A value that matches no branch keeps CENTER, for example the negative result of a
	        // negative angle on a clockwise plot.
	        return ta;
	    }
	    
	    
	    /**
	     * Series are added in argument order, so stmaxSries, stmimSries and srrSries become series
	     * 0, 1 and 2. Those are the indices whose shapes and lines are set below, so reordering
	     * the additions changes which series each setting hits.
	     */
	    public ChartPanel get2DPlot(String name,DataSeries stmaxSries,DataSeries stmimSries,DataSeries srrSries,boolean useReferenceRenderer)
	    {
	        XYPlot plot = new XYPlot();
	        plot.setBackgroundPaint(Color.BLACK);
	        XYSeriesCollection collection = new XYDataSeriesCollection();
	        collection.addSeries(stmaxSries);
	      	collection.addSeries(stmimSries);
	      	collection.addSeries(srrSries);
	        NumberAxis ranAxis=new NumberAxis("Stresses Values [mPA]");
	        NumberAxis domainAxis=new NumberAxis("Angle [degrees]");
	        // The spline renderer draws smooth curves through the points, and shapes are switched
	        // off so only the curves show.
	        XYLineAndShapeRenderer splineRenderer=new XYSplineRenderer();	        
	        
	        splineRenderer.setSeriesShapesVisible(0, false);
            splineRenderer.setSeriesShapesVisible(1, false);
            splineRenderer.setSeriesShapesVisible(2, false);
            splineRenderer.setSeriesLinesVisible(0, true);
            splineRenderer.setSeriesLinesVisible(1, true);
            splineRenderer.setSeriesLinesVisible(2, true);
            
	        plot.setDataset(collection);
	        plot.setRangeAxis(ranAxis);
	        plot.setDomainAxis(domainAxis);
	        plot.setRenderer(splineRenderer);
	        
	        JFreeChart chart=new JFreeChart(plot);
	        ResizableChartPanel cp=new ResizableChartPanel(chart,true);
	        
	        JPopupMenu popupMenu=cp.getPopupMenu();
	        // The menu is trimmed only when the panel supplies a SristyChartPanelPopupMenu; any
	        // other popup type is left as is. The zoom color below is set in either case.
	        if(popupMenu instanceof SristyChartPanelPopupMenu){
	        	SristyChartPanelPopupMenu  pop=((SristyChartPanelPopupMenu  )popupMenu);
	        	
	        	pop.setChartOptionVisible(false);
	        	pop.setCustomTrackMenuVisible(false);
	        	pop.setDepthDataVisible(false);
	        	pop.setDepthScaleVisible(false);
	        	pop.setDepthUnitFeet(false);
	        	pop.setDepthUnitMenuVisible(false);
	        	pop.setGeidLineSettingVisible(false);
	        	pop.setMasterPanelSettingsVisible(false);
	        	pop.setOverlayVisible(false);
	        	pop.setRemoveItemVisible(false);
	        	pop.setRemoveLogVisible(false);
	        	pop.setRemovePanelVisible(false);
	        	pop.setRenderingOptionVisible(false);
	        	pop.setSmartRendererVisible(false);
	        	pop.setSmoothRenderingVisible(false);
	        	pop.setShowHideDepthAxisVisible(false);
	        	pop.setConvertToAnnotationMenuVisible(false);
	        	pop.setAnnotationModeMenuVisible(false);
	        	pop.setEditAnnotationMenuVisible(false);
	        	pop.setAddNewTrackVisible(false);
	        	pop.setAddDepthAxisVisible(false);
	        	
	        	// hide the first two separators of the popup menu
	        	int count=0;
	        	// Only JSeparator components are counted, so menu items between them do not change
	        	// which separators get hidden. If the menu has fewer than two separators, all of
	        	// them are hidden.
	        	Component [] components=pop.getComponents();
	        	if(components.length>0){   
	        		for(Component c:components)
	        		{
	        			if(c instanceof JSeparator){
	        				
	        				if(count<2){
	        					
	        					c.setVisible(false);
	        					count++;
	        				}
	        			}
	        		}
	        	}
	        	
	        }
	        cp.setZoomFillPaint(_zoomColor);
		return cp;
	}
	    

}
