/*
 * Draws borehole result series on a polar plot. Each point is placed with the plot's theta/radius
 * translation. Odd-index points are joined to the point before them, and markers, angle labels and
 * small arrowheads depend on the series name, index and item count. When series 0 is drawn,
 * translucent sectors are first filled for named failure-method series, picking the sector that
 * holds a direction read through _getDirection. A series named "N" gets a ray plus compass or
 * Top/Bottom labels, chosen by the geographicCords flag, which drawSeries resets on every call.
 * The axis given to setAngleAxis supplies the label radii, and radial grid lines are suppressed.
 */
package com.melsatix.rep.calculation1.polar.ui;

import com.sristy.melsatix.dataorg.PB_XYDataPoint;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.ReferencePBSeries;
import com.sristy.melsatix.ui.renderer.DefaultPolarResultItemRendererExt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.List;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PolarPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.util.ShapeUtilities;

public class PB_BreakoutPolarPlotItem_Renderer2 extends
		DefaultPolarResultItemRendererExt {

	/**
	 * Its lower and upper bounds are used as radii: the "N" ray starts at the lower bound, and
	 * labels sit at the upper bound plus 0.1. Every drawSeries call reads it, in the "N" branch
	 * only after a null check.
	 */
	private NumberAxis angleAxis;
	
	/**
	 * Chooses compass letters or Top/Bottom text for the "N" series. drawSeries sets it to false
	 * at entry and may set it to true while drawing, so its value between calls is whatever the
	 * last call left.
	 */
	private boolean geographicCords=true;
	
	
	public boolean isGeographicCords() {
		return geographicCords;
	}

	public void setGeographicCords(boolean geographicCords) {
		this.geographicCords = geographicCords;
	}

	public void setAngleAxis(NumberAxis angleAxis) {
		this.angleAxis = angleAxis;
	}
		
	
	 /**
	  * Items come either from the original PB series behind a ReferencePBSeries or from the
	  * XYSeries itself. A GeneralPath of all placed points is then used for the optional green
	  * fill and for entity registration.
	  */
	 public void drawSeries(Graphics2D g2,
		      Rectangle2D dataArea,
		      PlotRenderingInfo info,
		      PolarPlot plot,
		      XYDataset dataset,
		      int seriesIndex) {
		 
		 // Reset on each call so the first non-"N" item on the even path draws Top/Bottom once and
		 // then flips the flag.
		 geographicCords=false;

		 XYSeriesCollection sColl=null;
		 if(dataset instanceof XYSeriesCollection){
			 sColl=(XYSeriesCollection)dataset;
		 }
		 
		 // With plot notification switched off nothing is drawn, not even the sector fills.
		 if (!getPlot().isNotify()) {
	            return;
	     }
		 
		 Point p=null;
		 Point tempP=null;
		 
	     GeneralPath poly = null;
	     
	     // Sector fills happen only in the call for series 0, before any of its points are drawn.
	     // Red-orange at alpha 70 covers the three breakout methods, matched against the "Break
	     // Out" direction. Blue at alpha 70 covers the tensile area, matched against "Tensile
	     // Fracture".
	     if(seriesIndex==0){
	    	 String str="Break Out";
	    	 String method="Mohr-Coulomb-2D";
	    	 Color color=new Color(255, 50, 0, 70);
	    	 _fillArea(sColl,method, str, plot, dataArea, g2, color);
	    	 method="Lade Modified Ewy";
	    	 _fillArea(sColl,method, str, plot, dataArea, g2, color);
	    	 method="Mohr Coulomb Failure Criteria -3D";
	    	 _fillArea(sColl,method, str, plot, dataArea, g2, color);
	    	 
	    	 str="Tensile Fracture";
	    	 method="Borehole Tensile Area";
	    	 color=new Color(0, 0, 255, 70);
	    	 _fillArea(sColl,method, str, plot, dataArea, g2, color);
	     }
	     
	     
	     XYSeries series = sColl.getSeries(seriesIndex);
	     
	     PB_XYDataSeries pbDataSeries=null;
	     boolean isRefSeries=false;
					
	     // The original data is reached through a weak reference. If it is absent or already
	     // cleared, pbDataSeries stays null and the plain XYSeries values are used instead.
	     if(series instanceof ReferencePBSeries){
			ReferencePBSeries bSeries=(ReferencePBSeries)series;
			WeakReference<PB_XYDataSeries> referenceForOriginalData = bSeries.getReferenceForOriginalData();
			if(referenceForOriginalData!=null){
				pbDataSeries=referenceForOriginalData.get();
			}
		 }
	     
	     isRefSeries=(pbDataSeries!=null);
	     
		 int itemCount = isRefSeries?pbDataSeries.getItemCount():series.getItemCount();
		 
		 
		
		 String seriesname = sColl.getSeriesKey(seriesIndex).toString().trim();

		 for (int i = 0; i < itemCount; i++) {
			 
			 double theta;
			 double radius;
			 
			 if(isRefSeries){
				 PB_XYDataPoint pbDataPoint = pbDataSeries.getPBDataPoint(i);
				 // Missing PB points are skipped entirely: they add no path vertex and do not
				 // update tempP.
				 if(pbDataPoint==null){
					 continue;
				 }
				 theta = pbDataPoint.getX();
				 radius = pbDataPoint.getY();
			 }else{
				 theta = series.getX(i).doubleValue();
				 radius = series.getY(i).doubleValue();
			 }

			p = plot.translateValueThetaRadiusToJava2D(theta, radius, dataArea);
			 

	            // draw the item
	            if (poly == null) {
	                poly = new GeneralPath();
	                poly.moveTo(p.x, p.y);
					// Angles up to 180 are printed beside the point, for example "45.0°", but only
					// for the two direction series.
					if (theta <= 180) {
						if (seriesname.equals("Break Out") || seriesname.equals("Tensile Fracture")){
							g2.setColor(Color.BLACK);
							g2.drawString(theta + "°", p.x, p.y);
						}
					}
					 // A two-item series gets a filled arrowhead at each point. For theta 90 and
					 // radius 1, the triangle runs from the point through (88, 0.9), (90, 0.95)
					 // and (92, 0.9) in polar terms.
					 if(itemCount == 2){
						 	GeneralPath pth = new GeneralPath();
						 	pth.moveTo(p.x, p.y);
						 	 Point p1 = plot.translateValueThetaRadiusToJava2D(theta - 2,  radius-0.1, dataArea);
							pth.lineTo(p1.x, p1.y);
							Point p21 =  plot.translateValueThetaRadiusToJava2D(theta,  radius-0.05, dataArea);
							pth.lineTo(p21.x, p21.y);
							Point p2 =  plot.translateValueThetaRadiusToJava2D(theta + 2,  radius-0.1, dataArea);
							pth.lineTo(p2.x, p2.y);
							pth.closePath();
					        g2.setPaint(getSeriesPaint(seriesIndex));
					        g2.fill(pth);
				         }
	            } else {
	                poly.lineTo(p.x, p.y);
					if (theta <= 180) {
						if (seriesname.equals("Break Out") || seriesname.equals("Tensile Fracture")){
							g2.setColor(Color.BLACK);
							g2.drawString(theta + "°", p.x, p.y);
						}
					}
					 if(itemCount == 2){
						 	GeneralPath pth = new GeneralPath();
						 	 pth.moveTo(p.x, p.y);
						 	Point p1 = plot.translateValueThetaRadiusToJava2D(theta - 2,  radius-0.1, dataArea);
								pth.lineTo(p1.x, p1.y);
								Point p21 =  plot.translateValueThetaRadiusToJava2D(theta,  radius-0.05, dataArea);
								pth.lineTo(p21.x, p21.y);
							 Point p2 =  plot.translateValueThetaRadiusToJava2D(theta + 2,  radius-0.1, dataArea);
								pth.lineTo(p2.x, p2.y);
								
							pth.closePath();
					        g2.setPaint(getSeriesPaint(seriesIndex));
					        g2.fill(pth);
				         }
	            }
	            
	
	            // Items at odd index are the second of each pair. They get a marker and a line
	            // back to tempP, the previous item, so items 0–1, 2–3 and so on form segments.
	            // "Failed Circle" odd items take the next branch instead.
	            if ((i % 2) != 0
	            		&& !"Failed Circle".equals(seriesname)
	            		&& !"N".equals(seriesname)) {
	                g2.setPaint(getSeriesPaint(seriesIndex));
	                if (itemCount != 2){
						// Series index 2 uses a 7×7 square offset by −2. Every other index uses a
						// 2.5-pixel circle whose corner is at the point.
						if(seriesIndex != 2 ){
							Ellipse2D eclipse = new Ellipse2D.Double(p.x, p.y, 2.5,
									2.5);
							g2.fill(eclipse);
				        } else {
				        	Rectangle2D rectangle2D=new Rectangle2D.Double(p.x-2, p.y-2, 7, 7);
				        	g2.fill(rectangle2D);
				        }
	                }

					if (tempP != null) {
					Line2D line = new Line2D.Double(p.x, p.y, tempP.x,
							tempP.y);
					g2.setStroke(lookupSeriesStroke(seriesIndex));
					g2.draw(line);
					}
				}else if (!"N".equals(seriesname)){

					// Handles even-index items of non-"N" series, plus odd items of "Failed
					// Circle": a marker with no connecting line.
					g2.setPaint(getSeriesPaint(seriesIndex));
					g2.setStroke(lookupSeriesStroke(seriesIndex));
		            if (itemCount != 2){
		            	
						if(seriesIndex != 2 ){
							Ellipse2D eclipse = new Ellipse2D.Double(p.x, p.y, 2.5,
									2.5);
							g2.fill(eclipse);
				        } else {
							Rectangle2D rectangle2D=new Rectangle2D.Double(p.x-2, p.y-2, 7, 7);
				        	g2.fill(rectangle2D);
				        }

		            }
		            
		            // Only the first item to reach here in a call prints the labels, because the
		            // flag is set true right after. The labels sit at 0° and 180° just outside the
		            // upper bound.
		            if(!geographicCords){
		            		Point p4 = plot.translateValueThetaRadiusToJava2D(0, angleAxis.getUpperBound()+ 0.1, dataArea);
		            		g2.drawString("Top", p4.x, p4.y);
		            		
		        			p4 = plot.translateValueThetaRadiusToJava2D(180, angleAxis.getUpperBound()+ 0.1, dataArea);
		            		g2.drawString("Bottom", p4.x, p4.y);
		            		
		            		geographicCords=true;
		            	}
				}else {

					// Series "N" at any index: a ray from angle 0 at the radial lower bound to the
					// point, followed by orientation labels.
					g2.setPaint(getSeriesPaint(seriesIndex));
					g2.setStroke(lookupSeriesStroke(seriesIndex));

					if(angleAxis != null){
						double lowerBound = angleAxis.getLowerBound();
						Point p2 =  plot.translateValueThetaRadiusToJava2D(0,  lowerBound, dataArea);
						Line2D line = new Line2D.Double(p2.x, p2.y, p.x,p.y );
						 g2.draw(line);
						 
						 if(geographicCords){
							Point north=null;
							Point south=null;
							Point east=null;
							Point west=null;
							 
							// For theta in [0,180], letters are placed around the circle at
							// theta+180, theta, theta−90 (or theta+270 below 90) and theta+90.
							// This keeps every angle within 0–360; for theta 60, the angles are
							// 240, 60, 330 and 150.
							if(theta<= 180 && theta >=0){
								north=plot.translateValueThetaRadiusToJava2D(theta+180, angleAxis.getUpperBound() + 0.1, dataArea);
								south=plot.translateValueThetaRadiusToJava2D(theta, angleAxis.getUpperBound() + 0.1, dataArea);
								if(theta >= 90){
									east=plot.translateValueThetaRadiusToJava2D(theta-90, angleAxis.getUpperBound() + 0.1, dataArea);
									west=plot.translateValueThetaRadiusToJava2D(theta+90, angleAxis.getUpperBound() + 0.1, dataArea);
								}else{
									east=plot.translateValueThetaRadiusToJava2D(theta+270, angleAxis.getUpperBound() + 0.1, dataArea);
									west=plot.translateValueThetaRadiusToJava2D(theta+90, angleAxis.getUpperBound() + 0.1, dataArea);
								}
								_drawGeoAnnotation(g2, north, south, east, west);
							}else if(theta> 180 && theta <= 360){
								north=plot.translateValueThetaRadiusToJava2D(theta-180, angleAxis.getUpperBound() + 0.1, dataArea);
								south=plot.translateValueThetaRadiusToJava2D(theta, angleAxis.getUpperBound() + 0.1, dataArea);
								if(theta <= 270){
									east=plot.translateValueThetaRadiusToJava2D(theta-90, angleAxis.getUpperBound() + 0.1, dataArea);
									west=plot.translateValueThetaRadiusToJava2D(theta+90, angleAxis.getUpperBound() + 0.1, dataArea);
								}else{
									east=plot.translateValueThetaRadiusToJava2D(theta-90, angleAxis.getUpperBound() + 0.1, dataArea);
									west=plot.translateValueThetaRadiusToJava2D(theta-270, angleAxis.getUpperBound() + 0.1, dataArea);
								}
								_drawGeoAnnotation(g2, north, south, east, west);
							}
						 }else{
	            			Point p4 = plot.translateValueThetaRadiusToJava2D(0, angleAxis.getUpperBound()+ 0.1, dataArea);
		            		g2.drawString("Top", p4.x, p4.y);
		            		
		        			p4 = plot.translateValueThetaRadiusToJava2D(180, angleAxis.getUpperBound()+ 0.1, dataArea);
		            		g2.drawString("Bottom", p4.x, p4.y);
		            		
	            		}
					}
				}
	            // Remembered so the next odd-index item can draw its segment back to this point.
	            tempP = plot.translateValueThetaRadiusToJava2D(theta, radius, dataArea);
	        }

		    if (poly != null) {
	            // Closing adds a SEG_CLOSE segment, which the entity loop below ignores.
	            if (getConnectFirstAndLastPoint()) {
	                poly.closePath();
	            }

	            if (getShapesVisible()) {
	                EntityCollection entities = null;
	                if (info != null) {
	                    entities
	                        = info.getOwner().getEntityCollection();
	                }
	                // A series with an empty or blank key gets its whole path filled in
	                // translucent green.
	                if("".equals(seriesname)){
	                	g2.setPaint(new Color(0, 255, 0, 20));
	                	g2.fill(poly);
	                }
	                PathIterator pi = poly.getPathIterator(null);
	                int i = 0;

	                while (!pi.isDone()) {
	                    float[] coords = new float[6];
	                    int segType = pi.currentSegment(coords);
	                    pi.next();

	                    // only points are added to the entity collection
	                    if (segType == PathIterator.SEG_MOVETO
	                            || segType == PathIterator.SEG_LINETO) {

	                        // Each vertex is rounded to whole pixels. It gets the item shape for a
	                        // running vertex counter, which can differ from the data index when
	                        // points were skipped.
	                        int x = (int) Math.round(coords[0]);
	                        int y = (int) Math.round(coords[1]);

	                        Shape shape = ShapeUtilities.createTranslatedShape(
	                                getItemShape(seriesIndex, i++), x, y);

	                        
	                        // Entities are only registered when rendering info was supplied and
	                        // the vertex lies inside the data area.
	                        if (entities != null && AbstractXYItemRenderer.isPointInRect(
	                                        dataArea, x, y)) {
	                            addEntity(entities, shape, dataset, seriesIndex,
	                                    i - 1, x, y);
	                        }
	                    }
	                }
	            }

	        }
	     
	 }

	 
	private void _drawGeoAnnotation(Graphics2D g2, Point north, Point south,
			Point east, Point west) {
		// Any exception while drawing, such as one from a null point, is swallowed, so the rest of
		// the series still renders. "S" goes at the north point, "N" at the south point, "W" at
		// east and "E" at west.
		try {

			g2.drawString("S", north.x, north.y);
			
			g2.drawString("N", south.x, south.y);

			g2.drawString("W", east.x, east.y);

			g2.drawString("E", west.x, west.y);
		} catch (Exception e) {
		}
	}
	 
	// Fills the angular sector of the given method's series that contains the direction of the series named str
	private void _fillArea(XYSeriesCollection sColl,String method,String str,PolarPlot plot, Rectangle2D dataArea, Graphics2D g2, Color color) {
		// The method series must resolve to original PB data with exactly four items. Otherwise
		// nothing is filled.
		PB_XYDataSeries pbseries=_getPBSeries(sColl,method);
		 if(pbseries!=null && pbseries.getItemCount()==4){
			 GeneralPath poly1 = null;
			 Point p1=null;
			 // If no direction pair is found, both values are NaN, and the NaN check skips the
			 // fill.
			 double[] bkwDirs=_getDirection(sColl,str);
			 if(!Double.isNaN(bkwDirs[0])){
				 // Items are read out of order: x1 and x2 bound one sector (items 0 and 2), and x3
				 // and x4 bound the opposite one (items 1 and 3).
				 float x1=pbseries.getX(0);
				 float x2=pbseries.getX(2);
				 float x3=pbseries.getX(1);
				 float x4=pbseries.getX(3);
				 // The fill applies when either direction lies strictly inside (x1, x2). The
				 // polygon traces x1→x2 at radius 1 in 1° steps, then x4 back down to x3, and
				 // closes.
				 if((x1 < bkwDirs[0] && bkwDirs[0]<x2) || (x1 < bkwDirs[1] && bkwDirs[1]<x2) ){
					 for(double x=x1;x<=x2;x+=1){
						 if(poly1==null){
							 poly1=new GeneralPath();
							 p1= plot.translateValueThetaRadiusToJava2D(x,  1, dataArea);
							 poly1.moveTo(p1.x, p1.y);
						 }else{
							 p1= plot.translateValueThetaRadiusToJava2D(x,  1, dataArea);
							 poly1.lineTo(p1.x, p1.y);
						 }
					 }
					 // If the opposite sector crosses 0°, the reverse walk wraps. For x3 = 350 and
					 // x4 = 10, it runs 10 down to 0, then 360 down to 350.
					 double tmpx=x3;
					 if(x3>x4){
						 tmpx=0;
					 }
					 for(double x=x4;x>=tmpx;x-=1){
						 p1= plot.translateValueThetaRadiusToJava2D(x,  1, dataArea);
						 poly1.lineTo(p1.x, p1.y);
					 }
					 
					 if(x3>x4){
						 for(double x=360;x>=x3;x-=1){
							 p1= plot.translateValueThetaRadiusToJava2D(x,  1, dataArea);
							 poly1.lineTo(p1.x, p1.y); 
						 } 
					 }
					 
					 poly1.closePath();

					 g2.setPaint(color); 
					 g2.fill(poly1);
					 // Only the tensile area gets a range label such as "210.0° - 240.0°". It is
					 // placed at radius 1.2 on the larger of the two directions.
					 if(method.equals("Borehole Tensile Area")){
						 g2.setPaint(Color.BLACK);
						 
						 String str1=x3+"° - "+x4+"°";
						 Point p = plot.translateValueThetaRadiusToJava2D(bkwDirs[1]>bkwDirs[0]?bkwDirs[1]:bkwDirs[0],  1.2, dataArea);
						 g2.drawString(str1, p.x, p.y);
					 }
					 
				 }else if((x2 < bkwDirs[0] && bkwDirs[0]<x3) || (x2 < bkwDirs[1] && bkwDirs[1]<x3) ){
					 // This is the mirror case, with a direction inside (x2, x3): arc x2→x3, then
					 // x1 back down to x4, wrapping through 360 when x4 > x1.
					 for(double x=x2;x<=x3;x+=1){
						 if(poly1==null){
							 poly1=new GeneralPath();
							 p1= plot.translateValueThetaRadiusToJava2D(x,  1, dataArea);
							 poly1.moveTo(p1.x, p1.y);
						 }else{
							 p1= plot.translateValueThetaRadiusToJava2D(x,  1, dataArea);
							 poly1.lineTo(p1.x, p1.y);
						 }
					 }
					 
					 double tmpx=x4;
					 if(x4>x1){
						 tmpx=0;
					 }
					 for(double x=x1;x>=tmpx;x-=1){
						 p1= plot.translateValueThetaRadiusToJava2D(x,  1, dataArea);
						 poly1.lineTo(p1.x, p1.y);
					 }
					 
					 if(x4>x1){
						 for(double x=360;x>=x4;x-=1){
							 p1= plot.translateValueThetaRadiusToJava2D(x,  1, dataArea);
							 poly1.lineTo(p1.x, p1.y); 
						 } 
					 }
					 
					 poly1.closePath();

					 g2.setPaint(color); 
					 g2.fill(poly1);
					 
					 if(method.equals("Borehole Tensile Area")){
						 g2.setPaint(Color.BLACK);
						 Point p = plot.translateValueThetaRadiusToJava2D(bkwDirs[1],  1.2, dataArea);
						 g2.drawString(x4+"° - "+x1+"°", p.x, p.y);
					 }
					 
				 }
			 }
		 }
		
	}

	/**
	 * Returns the original PB data of the first series whose trimmed key matches and that carries
	 * a reference. Returns null if none matches or the reference is empty or cleared.
	 */
	private PB_XYDataSeries _getPBSeries(XYSeriesCollection sColl, String str) {
		int seriesCount = sColl.getSeriesCount();
		for (int i = 0; i < seriesCount; i++) {

			String key = sColl.getSeriesKey(i).toString().trim();
			if (key.equals(str)) {
				XYSeries series = sColl.getSeries(i);
				if (series instanceof ReferencePBSeries) {
					ReferencePBSeries bSeries = (ReferencePBSeries) series;
					WeakReference<PB_XYDataSeries> referenceForOriginalData = bSeries
							.getReferenceForOriginalData();
					if (referenceForOriginalData != null) {
						return referenceForOriginalData.get();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first two x values of the series with the given key as a pair. The pair stays
	 * NaN,NaN when nothing matches or the series has fewer than two items. Later matches overwrite
	 * earlier ones, since the loop does not stop.
	 */
	private double [] _getDirection(XYSeriesCollection sColl, String str) {
		
		int seriesCount = sColl.getSeriesCount();
		double bkwDir[]=new double[2];
		bkwDir[0]=Double.NaN;
		bkwDir[1]=Double.NaN;
		
		for (int i = 0; i < seriesCount; i++) {

			String key = sColl.getSeriesKey(i).toString().trim();
			if (key.equals(str)) {
				XYSeries series = sColl.getSeries(i);
				if (series instanceof ReferencePBSeries) {
					ReferencePBSeries bSeries = (ReferencePBSeries) series;
					WeakReference<PB_XYDataSeries> referenceForOriginalData = bSeries
							.getReferenceForOriginalData();
					if (referenceForOriginalData != null) {
						PB_XYDataSeries dataSeries = referenceForOriginalData
								.get();

						if (dataSeries.getItemCount() > 1) {
							bkwDir[0]=dataSeries.getX(0);
							bkwDir[1]=dataSeries.getX(1);
						}
	
					} 
				}else if (series.getItemCount() > 1) {
					// Plain series with at least two items supply their first two x values
					// directly.
					bkwDir[0]=series.getX(0).doubleValue();
					bkwDir[1]=series.getX(1).doubleValue();
				}
			}
		}
		
		
		
		return bkwDir;
		
	}


	/**
	 * Left empty so this renderer draws no radial grid lines.
	 */
	public void drawRadialGridLines(Graphics2D g2, PolarPlot plot,
			ValueAxis radialAxis, List ticks, Rectangle2D dataArea) {
	}
}
