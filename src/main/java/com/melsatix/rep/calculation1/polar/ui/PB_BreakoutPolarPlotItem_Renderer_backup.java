/*
 * Draws each series of a polar chart from theta/radius pairs that are mapped to pixel points with
 * the plot's own translation. Ordinary series draw grey dots and short segments for their
 * odd-index items, and those dots form a translucent green polygon. The series keyed "Failed
 * Circle" is drawn as red dots instead, and its distinct pixel points and thetas are gathered into
 * two lists that stay index-aligned. Those lists then pass through _initPoints, which finds four
 * boundary indices, and then through _create4Rectangles and _fillFailedArea, which use those
 * indices to draw two marker lines and to fill two sectors. The geographicCords flag is shared
 * across the loop so that the Top/Bottom labels are drawn once per drawSeries call.
 */
package com.melsatix.rep.calculation1.polar.ui;

import com.sristy.melsatix.dataorg.PB_XYDataPoint;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.ReferencePBSeries;
import com.sristy.melsatix.ui.renderer.DefaultPolarResultItemRendererExt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PolarPlot;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class PB_BreakoutPolarPlotItem_Renderer_backup extends DefaultPolarResultItemRendererExt {

    /**
     * Only its upper bound is read, to place the Top/Bottom labels just outside the largest
     * plotted value; it must be set before a "Failed Circle" series is drawn.
     */
    private NumberAxis angleAxis;
    /**
     * False means the Top/Bottom labels still have to be drawn in the current drawSeries call; the
     * Failed Circle branch sets it back to true after drawing them.
     */
    private boolean geographicCords = true;
    
    public boolean isGeographicCords() {
		return geographicCords;
	}

	public void setGeographicCords(boolean geographicCords) {
		this.geographicCords = geographicCords;
	}

	public void setAngleAxis(NumberAxis angleAxis) {
		this.angleAxis = angleAxis;
	}

	public void drawSeries(Graphics2D g2,
            Rectangle2D dataArea,
            PlotRenderingInfo info,
            PolarPlot plot,
            XYDataset dataset,
            int seriesIndex) {
    
        // Reset on every call, so the labels are drawn again on each repaint whatever
        // setGeographicCords stored.
        geographicCords = false;

    	XYSeriesCollection sColl = null;

        if (dataset instanceof XYSeriesCollection) {
            sColl = (XYSeriesCollection) dataset;
        }

        // Nothing is drawn while the plot has change notification switched off.
        if (!getPlot().isNotify()) {
            return;
        }

        Point p = null;
        Point tempP = null;

        XYSeries series = sColl.getSeries(seriesIndex);
        PB_XYDataSeries pbDataSeries = null;

        // A ReferencePBSeries can point through a weak reference at its original data; if that
        // reference is absent or already cleared, the plain series values are used instead.
        if (series instanceof ReferencePBSeries) {
            ReferencePBSeries bSeries = (ReferencePBSeries) series;
            WeakReference<PB_XYDataSeries> referenceForOriginalData = bSeries.getReferenceForOriginalData();

            if (referenceForOriginalData != null) {
                pbDataSeries = referenceForOriginalData.get();
            }
        }

        boolean isRefSeries = pbDataSeries != null;

        // The item count must come from the same source the loop reads from, or the indices would
        // not match.
        int itemCount = isRefSeries ? pbDataSeries.getItemCount() : series.getItemCount();
        String seriesname = sColl.getSeriesKey(seriesIndex).toString().trim();
    
        //store coordinates of all the failed data points
        List<String> failedCoords = new ArrayList<String>();
        //store thetas (angle) of all the points
        List<Double> thetas = new ArrayList<Double>();
        
        GeneralPath circle = new GeneralPath();
        boolean startPoint = true;
        
        for (int i = 0; i < itemCount; i++) {
            double theta;
            double radius;

            if (isRefSeries) {
                PB_XYDataPoint pbDataPoint = pbDataSeries.getPBDataPoint(i);

                // Missing points are skipped before tempP is updated, so the next segment links
                // back to the last point that was actually drawn.
                if (pbDataPoint == null) {
                    continue;
                }

                theta = pbDataPoint.getX();
                radius = pbDataPoint.getY();
            } else {
                theta = series.getX(i).doubleValue();
                radius = series.getY(i).doubleValue();
            }
            p = plot.translateValueThetaRadiusToJava2D(theta, radius, dataArea);

            // Only an exact zero theta gets a degree label at its point.
            if (theta == 0.0) {
                g2.setColor(Color.black);
                g2.drawString(theta + "\u00b0", p.x, p.y);
            }
            
            //skip all the failed data points to draw 
            if ((i % 2) != 0 && !"Failed Circle".equals(seriesname) && !"N".equals(seriesname)) {
            	// Reached only for odd-index items of series other than "Failed Circle" and "N";
            	// even items draw nothing but set tempP, so segments join items 0–1, 2–3, 4–5 and
            	// so on.
            	Paint paint = new Color(153,153,153);
        	   	g2.setPaint(paint);
        	   	
            	// Dots and green-outline vertices are skipped for a series of exactly two items
            	// and for the series at index 2.
            	if (itemCount != 2 && seriesIndex != 2) {
					Ellipse2D eclipse = new Ellipse2D.Double(p.x,p.y,2.5,2.5);
					g2.fill(eclipse);
					
					// The first qualifying dot starts the subpath, because lineTo before moveTo is
					// not allowed on a GeneralPath.
					if(startPoint) {
						circle.moveTo(p.x, p.y);
						startPoint = false;
					}
					
					circle.lineTo(p.x, p.y);
				}
            
				if (tempP != null) {
				Line2D line = new Line2D.Double(p.x, p.y, tempP.x, tempP.y);
				g2.setStroke(this.lookupSeriesStroke(seriesIndex));
				g2.draw(line);
				}
            } else if (seriesname.equals("Failed Circle")) {
            	Paint paint = new Color(204,0,0);
            	g2.setPaint(paint);
            	g2.setStroke(this.lookupSeriesStroke(seriesIndex));
            	
            	if (itemCount != 2 && seriesIndex != 2) {
            	   	
            		
            		String value = p.x+","+p.y;        	
            		// Items that land on an already-seen pixel are ignored, so failedCoords and
            		// thetas grow together and index i in both refers to the same point; a
            		// repeated pixel keeps the theta of its first item.
            		if(!failedCoords.contains(value)) {
            			
            			Ellipse2D eclipse = new Ellipse2D.Double(p.x,p.y,2.5,2.5);
            			g2.fill(eclipse);                    			
                		failedCoords.add(value);
                		thetas.add(theta);
            		}
                            					
				}
				
            	if (!geographicCords) {
            		// Labels sit at theta 0 and 180, at a radius 0.1 beyond the angle axis upper
            		// bound.
            		Point p4 = plot.translateValueThetaRadiusToJava2D(0.0, angleAxis.getUpperBound()+0.1, dataArea);
            		Paint paint2 = new Color(0,0,0);	
            		g2.setPaint(paint2);
            		g2.drawString("Top", p4.x, p4.y);

            		p4 = plot.translateValueThetaRadiusToJava2D(180.0, angleAxis.getUpperBound()+0.1, dataArea);
            		g2.drawString("Bottom", p4.x, p4.y);
            		
            		g2.setPaint(this.getSeriesPaint(seriesIndex));
            		geographicCords = true;
            	}
            }


            // Remembers this item's pixel point as the start of the next segment.
            tempP = plot.translateValueThetaRadiusToJava2D(theta, radius, dataArea);
        } // for (int i = 0; i < itemCount; i++)
        
        // Closes the grey-dot outline and fills it in translucent green; any exception is printed
        // and drawing goes on.
        try {
        	
        	circle.closePath();
        	Paint paint2 = new Color(102,225,102,60);	
        	g2.setPaint(paint2);
        	g2.fill(circle); 
		} catch (Exception e) {
			System.out.println("circle data is not there");
		}
        

          
         
        //initialize the 4 failed data points of interest
    	int[] coords = _initPoints(thetas);
    	// Null means no failed points were collected, or the wrap-around case found more than two
    	// gaps; in either case no markers or sectors are drawn.
    	if(coords == null) {
    		return;
    	}
    	
        /* 
         * create 4 failed data points
         * and draw the rectangles with them vertices.
         */
        _create4Rectangles(failedCoords, g2, coords);          
        /*
         * find the nearest point to one of the failed data point
         * and create the area around it to fill with particular color
         */
        _fillFailedArea(failedCoords, coords, g2, thetas);       
    } // drawSeries

	/**
	 * Splits the failed thetas into runs of consecutive whole degrees and returns four indices
	 * into thetas and failedCoords. Non-wrapping example: thetas [10,11,12,13,14,40,41,42,43]
	 * start with cord[0]=1; the gap after index 4 gives cord[1]=4 and cord[2]=5, and the last
	 * index gives cord[3]=8, so the result is [1,4,5,8]. When the list starts at 0 and ends at
	 * 359, the run through 0 is split in two instead: [0,1,2,3,100,101,102,357,358,359] gives
	 * [2,4,6,7].
	 */
	private int[] _initPoints(List<Double> thetas) {
		if(!thetas.isEmpty()) {
			int[] cord = new int[4];
			int count = 0;
			// exceptional case
			if(thetas.get(0) == 0.0 && thetas.get(thetas.size()-1) == 359.0) {
				
				// In the wrap-around case, the first gap stores i-1 and i+1, and the second gap
				// stores i and i+1; a third gap returns null.
				for(int i=0; i<thetas.size(); i++) {
					
					
					if( i<thetas.size()-1 && thetas.get(i+1)-thetas.get(i) != 1.0) {
						
						if(count > 3) {
							return null; 
						}
						
						if(count == 2) {
							cord[count] = i;
						}
						else {
							cord[count] = i-1;
						}
						count ++;
						
						cord[count] = i+1;
						count ++;
					}
				}
				
				
			}
			else {				
				
				cord[0] = 1;
				count++;
				
				for(int i=2; i<thetas.size(); i++) {					
				
					
					if( i<thetas.size()-1 && thetas.get(i+1)-thetas.get(i) != 1.0) {
						
						if(count > 3) {
							return cord; 
						}
						
						
						cord[count] = i;					
						count ++;	
						if(count > 3) {
							return cord; 
						}
						cord[count] = i+1;
						count ++;
					}
					else if(i == thetas.size()-1) {
						// Once the last index is reached with no gap after it, it closes the final
						// run.
						cord[count] = i;
						count ++;
					}
				}			
				
			}	
			
			return cord;
		}
		return null;
	}


	/**
	 * Draws two blue lines, from index coords[0] to coords[2] and from coords[3] to coords[1], and
	 * marks each of the four points with a 7-pixel square offset by 2 pixels. Any failure while
	 * parsing or indexing is swallowed, so nothing more is drawn.
	 */
	private void _create4Rectangles(List<String> failedCoords, Graphics2D g2, int[] coords) {
		if(!failedCoords.isEmpty()) {
			try {
				
				int P1x = Integer.parseInt(failedCoords.get(coords[0]).split(",")[0]);
				int P1y = Integer.parseInt(failedCoords.get(coords[0]).split(",")[1]);
				
				int P2x = Integer.parseInt(failedCoords.get(coords[3]).split(",")[0]);
				int P2y = Integer.parseInt(failedCoords.get(coords[3]).split(",")[1]);
				
				int P3x = Integer.parseInt(failedCoords.get(coords[1]).split(",")[0]);
				int P3y = Integer.parseInt(failedCoords.get(coords[1]).split(",")[1]);
				
				int P4x = Integer.parseInt(failedCoords.get(coords[2]).split(",")[0]);
				int P4y = Integer.parseInt(failedCoords.get(coords[2]).split(",")[1]);
				
				Paint paint = new Color(0,0,153);
				g2.setPaint(paint);
				
				Line2D line1 = new Line2D.Double(P1x, P1y, P4x, P4y);
				Line2D line2 = new Line2D.Double(P2x, P2y, P3x, P3y);
								
				Stroke s = new BasicStroke(1.5f);
				g2.setStroke(s);
				g2.draw(line1);
				g2.draw(line2);
				
				Rectangle2D rectangle2D3 = new Rectangle2D.Double(P3x-2,P3y-2,7,7);
				g2.fill(rectangle2D3);
				
				Rectangle2D rectangle2D4 = new Rectangle2D.Double(P4x-2,P4y-2,7,7);
				g2.fill(rectangle2D4);					
				
				Rectangle2D rectangle2D2 = new Rectangle2D.Double(P2x-2,P2y-2,7,7);
				g2.fill(rectangle2D2);
				
				Rectangle2D rectangle2D1 = new Rectangle2D.Double(P1x-2,P1y-2,7,7);
				g2.fill(rectangle2D1);
				
			} catch (Exception e) {
			}	
			
		}
	}


	/**
	 * Fills the two failed runs as translucent fans built from the stored pixel points.
	 */
	private void _fillFailedArea(List<String> failedCoords, int[] coords, Graphics2D g2, List<Double> thetas) {
		if(!failedCoords.isEmpty()){			
				
			GeneralPath area1 = new GeneralPath();	
			
			Color color = new Color(255,50, 0,70);
		
			int coord0 = coords[0];
			int coord1 = coords[1];
			int coord2 = coords[2];
			int coord3 = coords[3];
			
			// In the wrap-around case the centre is the point after coords[0], so the run through
			// 0 degrees is one fan made of two subpaths: indices 0..coords[0] and coords[3]..end.
			// The second run, coords[1]..coords[2], is a fan of its own.
			if(thetas.get(0) == 0.0 && thetas.get(thetas.size()-1) == 359.0) {
				
				int centerx = Integer.parseInt(failedCoords.get(coord0+1).split(",")[0]);
				int centery = Integer.parseInt(failedCoords.get(coord0+1).split(",")[1]);
				
				area1.moveTo(centerx, centery);
				for(int i=0; i<=coord0; i++) {
					int px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
					int py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
					area1.lineTo(px, py);
				}
				
				area1.moveTo(centerx, centery);
				for(int i=coord3; i<failedCoords.size(); i++) {
					int px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
					int py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
					area1.lineTo(px, py);
				}
				
				area1.closePath();		
				g2.setPaint(color);
				g2.fill(area1);
				
				
				GeneralPath area2 = new GeneralPath();
				area2.moveTo(centerx, centery);
				for(int i=coord1; i<=coord2; i++) {
					int px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
					int py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
					area2.lineTo(px, py);
				}
				
				area2.closePath();
				g2.setPaint(color);
				g2.fill(area2);
			}
			else {
				
				// Without wrap-around, both fans use the first failed point as the centre and
				// cover coords[0]..coords[1] and coords[2]..coords[3]; for [1,4,5,8] these are
				// indices 1–4 and 5–8.
				int centerx = Integer.parseInt(failedCoords.get(0).split(",")[0]);
				int centery = Integer.parseInt(failedCoords.get(0).split(",")[1]);
		
				area1.moveTo(centerx, centery);
				for(int i=coord0; i<=coord1; i++) {
					int px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
					int py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
					area1.lineTo(px, py);
				}
				
				area1.closePath();		
				g2.setPaint(color);
				g2.fill(area1);
				
				
				GeneralPath area2 = new GeneralPath();
				area2.moveTo(centerx, centery);
				for(int i=coord2; i<=coord3; i++) {
					int px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
					int py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
					area2.lineTo(px, py);
				}
				
				area2.closePath();
				g2.setPaint(color);
				g2.fill(area2);
				
			}
			
			
		}
	}


	/**
	 * Draws a green dashed diameter at radius 1 through a theta chosen from the stored list, with
	 * a degree label at the opposite end and arrows at both ends. Without wrap-around it reads
	 * index (coords[3]+coords[2])/2-1, which is 5 for [1,4,5,8]; with wrap-around it reads
	 * (coords[2]+coords[1])/2-1. Any exception is swallowed.
	 */
	private void _createHorizontalLines1(List<Double> thetas, Graphics2D g2, PolarPlot plot,
			Rectangle2D dataArea, int[] coords) {
		if(!thetas.isEmpty()){
			
			try {
				
				
				
				int coord1 = coords[1];
				int coord2 = coords[2];
				int coord3 = coords[3];
				double nextHalf = 0.0;
				if(thetas.get(0)==0.0 && thetas.get(thetas.size()-1)==359.0) {
					nextHalf = thetas.get((coord2+coord1)/2 - 1);
					
				}
				else {
					
					nextHalf = thetas.get((coord3+coord2)/2 - 1);
				}
				
				
				double half = nextHalf+180;
				/*
				 * calculate angle's start point for opposite side
				 */
				Point start = plot.translateValueThetaRadiusToJava2D(half, 1, dataArea);				
				Point end = plot.translateValueThetaRadiusToJava2D(nextHalf, 1, dataArea);
				
				g2.setColor(Color.black);
				g2.drawString(half + "\u00b0", start.x, start.y);
				
				Color color = new Color(0,204,51);
				Line2D line = new Line2D.Double(start.x, start.y, end.x, end.y);
				
				
				Stroke s = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
						10, new float[] {10}, 0);
				g2.setPaint(color);
				g2.setStroke(s);
				g2.draw(line);
				
				_drawArrow(half, plot, dataArea, g2, color);
				_drawArrow(nextHalf, plot, dataArea, g2, color);
				
			} catch (Exception e) {
			}
				
		}			
	}
	
	/**
	 * Like _createHorizontalLines1, but it uses the average of two boundary thetas and a purple
	 * line. For [1,4,5,8] over 10..14 and 40..43 this gives (14+40)/2 = 27, with the opposite end
	 * at 207.
	 */
	private void _createHorizontalLines2(List<Double> thetas, Graphics2D g2, PolarPlot plot,
			Rectangle2D dataArea, int[] coords) {
		if(!thetas.isEmpty()){
			
			try {
				
				
				int coord0 = coords[0];
				int coord1 = coords[1];
				int coord2 = coords[2];
				
				double nextHalf = 0.0;
				if(thetas.get(0)==0.0 && thetas.get(thetas.size()-1)==359.0) {
					nextHalf = (thetas.get(coord0)/2) + (thetas.get(coord1)/2);
					
				}
				else {
					
					nextHalf = (thetas.get(coord1)+thetas.get(coord2))/2;
				}
				
				
				double half = nextHalf+180;
				/*
				 * calculate angle's start point for opposite side
				 */
				Point start = plot.translateValueThetaRadiusToJava2D(half, 1, dataArea);				
				Point end = plot.translateValueThetaRadiusToJava2D(nextHalf, 1, dataArea);
				
				g2.setColor(Color.black);
				g2.drawString(half + "\u00b0", start.x, start.y);
				
				Color color = new Color(97,18,93);
				Line2D line = new Line2D.Double(start.x, start.y, end.x, end.y);
				
				
				Stroke s = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
						10, new float[] {10}, 0);
				g2.setPaint(color);
				g2.setStroke(s);
				g2.draw(line);
				
				_drawArrow(half, plot, dataArea, g2, color);
				_drawArrow(nextHalf, plot, dataArea, g2, color);
				
			} catch (Exception e) {
			}
				
		}			
	}


	/**
	 * Builds an arrowhead outside the unit radius: the base corners sit 1.2 degrees either side of
	 * the angle at radius 1.08, the tip is at 1.15, and a notch point is at 1.11. It then adds two
	 * short radial dashes, from 1.11 to 1.08 and from 1.06 to 1.03.
	 */
	private void _drawArrow(Double angle, PolarPlot plot, Rectangle2D dataArea, Graphics2D g2, Color color) {
		
							
		Point p1 = plot.translateValueThetaRadiusToJava2D((angle-1.2), 1.08, dataArea);
			
		Point pIncr = plot.translateValueThetaRadiusToJava2D((angle+1.2), 1.08, dataArea);
		
		Point pDcr = plot.translateValueThetaRadiusToJava2D(angle, 1.1500000000000001, dataArea);
		
		Point pCenter = plot.translateValueThetaRadiusToJava2D(angle, 1.11, dataArea);
		
		

		// draw a triangle in this line
		GeneralPath trianglePath = new GeneralPath();
		trianglePath.moveTo(pDcr.x,  pDcr.y);
		trianglePath.lineTo(pIncr.x, pIncr.y);
		trianglePath.lineTo(pCenter.x, pCenter.y); 
		trianglePath.lineTo(p1.x, p1.y);
		trianglePath.closePath();
		g2.setPaint(color);		
		g2.fill(trianglePath);	
		g2.draw(trianglePath);
		
		// draw the douto lines
		
		Point lineStart = plot.translateValueThetaRadiusToJava2D(angle, 1.11, dataArea);
		Point lineEnd = plot.translateValueThetaRadiusToJava2D(angle, 1.08, dataArea);
				
		Line2D line = new Line2D.Double(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
		g2.setPaint(color);
		Stroke s = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
		
		g2.setStroke(s);
		g2.draw(line);
		
		// draw second douto line
		Point lineStart1 = plot.translateValueThetaRadiusToJava2D(angle, 1.06, dataArea);
		Point lineEnd1 = plot.translateValueThetaRadiusToJava2D(angle, 1.03, dataArea);
		
		Line2D line1 = new Line2D.Double(lineStart1.x, lineStart1.y, lineEnd1.x, lineEnd1.y);
		g2.setPaint(color);
		s = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
		
		g2.setStroke(s);
		g2.draw(line1);
	
	}


	/**
	 * Left empty, so radial grid lines are not drawn.
	 */
	@SuppressWarnings("rawtypes")
	public void drawRadialGridLines(Graphics2D g2, PolarPlot plot, ValueAxis radialAxis, List ticks, Rectangle2D dataArea) {
    } 

   
 
   
}
