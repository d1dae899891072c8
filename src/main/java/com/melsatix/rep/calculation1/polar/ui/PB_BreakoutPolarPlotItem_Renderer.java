/*
 * Draws one series of a JFreeChart polar plot. An unnamed series gets a grey outline with a
 * translucent green fill; any other series name gets failure markings. For a named series, each
 * point that lands on a new pixel gets a dot, and its pixel key and angle are stored in two
 * parallel lists. Angles whose radius is exactly 1 are grouped into runs, and the runs become
 * index pairs into those lists. The pairs drive the spokes to the plot centre, the square markers
 * and the fan-shaped filled areas. The geographicCords flag makes the Top/Bottom labels appear
 * once per drawSeries call, and angleAxis must be set before a named series is drawn.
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

public class PB_BreakoutPolarPlotItem_Renderer extends DefaultPolarResultItemRendererExt {

    /**
     * Only its upper bound is read, to place the Top and Bottom labels just outside the outermost
     * radius; it must be set through setAngleAxis before a named series is drawn.
     */
    private NumberAxis angleAxis;
    /**
     * drawSeries sets this to false on entry and back to true once the Top/Bottom labels are
     * drawn, so the labels appear once per call whatever the setter stored.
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

    @Override
    public void drawSeries(Graphics2D g2, Rectangle2D dataArea,
                           PlotRenderingInfo info, PolarPlot plot, XYDataset dataset, int seriesIndex) {
        // Resetting here lets the label block further down run on the first point of a named
        // series in this call.
        geographicCords = false;
        XYSeriesCollection sColl = null;
        if (dataset instanceof XYSeriesCollection){
            sColl = (XYSeriesCollection)dataset;
        }
        
        // Nothing is drawn while the owning plot has change notification switched off.
        if(!getPlot().isNotify()){
            return;
        }
        
        Point p = null;
        Point tempP = null;
        // From here on the dataset must be an XYSeriesCollection, since sColl is used directly.
        XYSeries series = sColl.getSeries(seriesIndex);
        PB_XYDataSeries pbDataSeries = null;

        if (series instanceof ReferencePBSeries) {
            ReferencePBSeries bSeries = (ReferencePBSeries) series;
            // The weak reference may already be cleared; pbDataSeries then stays null and the
            // points are read from the plain series.
            WeakReference<PB_XYDataSeries> referenceForOriginalData = bSeries.getReferenceForOriginalData();
            if (referenceForOriginalData != null) {
                pbDataSeries = referenceForOriginalData.get();
            }
        }

        boolean isRefSeries = (pbDataSeries != null);
        // The item count comes from whichever source the points will be read from, so the loop
        // index always matches that source.
        int itemCount = (isRefSeries) ? pbDataSeries.getItemCount() : series.getItemCount();
    
        // An empty trimmed key selects the grey outline branch below, and any other key selects
        // the failed-point branch.
        String seriesname = sColl.getSeriesKey(seriesIndex).toString().trim();
        if("Tensile Failed".equals(seriesname)){
        }
        // Each key is the pixel position as "x,y" text, parsed back with split(",") by the drawing
        // helpers; entry k here and entry k of thetas always describe the same point.
        List<String> failedCoords = new ArrayList<String>(); //storing x,y coords
        List<Double> thetas = new ArrayList<Double>();   //storing theta values
        // for filling the area between the series. need to use only one coorect ordering traverse	   
        GeneralPath p1 = new GeneralPath();
        boolean startPoint = true;
        // storing theta values for individual failed sections
        List<List<Double>> thetaSeparation = new ArrayList<List<Double>>();
        List<Double> failureTheta = new ArrayList<Double>();
        for (int i = 0; i < itemCount; i++) {
            double theta = 0;
            double radius = 0;
            if (isRefSeries) {
                PB_XYDataPoint pbDataPoint = pbDataSeries.getPBDataPoint(i);
                if(pbDataPoint == null) {
                    continue;
                }
                theta = pbDataPoint.getX();
                radius = pbDataPoint.getY();
            } else {
                theta = series.getX(i).doubleValue();
                radius = series.getY(i).doubleValue();
            }
            
            // The plot returns integer pixel coordinates, so neighbouring angles can land on the
            // same pixel; the named branch relies on this when it drops duplicates.
            p = plot.translateValueThetaRadiusToJava2D(theta, radius,dataArea);

            if (theta == 0) {
                g2.setColor(Color.BLACK);
                if(seriesname.equals("")) {
                    g2.drawString(theta+"°", p.x ,p.y);
                }
            }

            // For the unnamed series, only odd-indexed points are drawn. Each one is joined to the
            // point before it, once there is one: a skipped null point leaves tempP unset.
            if(i%2 != 0 && seriesname.equals("")) 
            {
                Paint paint = new Color(153, 153, 153);
                g2.setPaint(paint);
                
                // A two-item series, or the series at index 2, gets only the joining lines, with
                // no dots and no points added to the fill path.
                if(itemCount!= 2 && seriesIndex!=2) //showing last ellipse
                {
                    // The ellipse's top-left corner sits on the point, so the dot is drawn to the
                    // right of and below it.
                    Ellipse2D eclipse = new Ellipse2D.Double(p.x,p.y,2.5,2.5); // size of the ellipse points
                    g2.fill(eclipse);
                    if(startPoint)
                    {
                        // The first kept point starts the fill path; lineTo then adds the same
                        // point again, and every later kept point extends the outline.
                        p1.moveTo(p.x, p.y);
                        startPoint = false;
                    }
                    p1.lineTo(p.x, p.y);
                }

                if (tempP != null) {
	    	   	Line2D line = new Line2D.Double(p.x, p.y, tempP.x, tempP.y);
	    	   	g2.setStroke(lookupSeriesStroke(seriesIndex));
	    	   	g2.draw(line);
                }
            }
            else if(!seriesname.equals(""))
            {
            	// Dark red is the default, so any other non-empty name is drawn like "Shear
            	// Failed".
            	Paint paint = new Color(204,0,0);
            	
            	if(seriesname.equalsIgnoreCase("Tensile Failed"))
                {
                	paint =  Color.GREEN;
                	g2.setPaint(paint);
                }
                else if(seriesname.equalsIgnoreCase("Shear Failed"))
                {
                	paint =  new Color(204,0,0);
                	g2.setPaint(paint);
                }
                
                g2.setPaint(paint);
                g2.setStroke(lookupSeriesStroke(seriesIndex));
                
                // A two-item series records no points, so thetas stays empty, _initPoints2 returns
                // null and nothing more is drawn for it.
                if(itemCount!= 2) //showing last ellipse
                {
                    String value = p.x+","+p.y;
                    // Example: if angles 10 and 10.5 both map to pixel (200,80), only the point at
                    // 10 is kept and only 10 goes into thetas.
                    if(!failedCoords.contains(value)) //prevent two points from being displayed at the same x,y location
                    {
                        Ellipse2D eclipse = new Ellipse2D.Double(p.x,p.y,2.5,2.5); // dot at the point
                        g2.fill(eclipse);
                        
                        failedCoords.add(value);
                        thetas.add(theta);
                    }
                    // A radius of exactly 1 marks a failed angle. Runs are closed at 359 so that a
                    // sweep wrapping past 0 splits into two runs, and those two runs are joined
                    // again in _handleThetaSeparation. Only angles whose point was kept in thetas
                    // go into a run, so every run's ends can be found there.
                    if(radius==1) {
                        if(thetas.contains(theta))
                            failureTheta.add(theta);
                        if(theta == 359 && !failureTheta.isEmpty()) { 
                            thetaSeparation.add(failureTheta);
                            failureTheta = new ArrayList<Double>();
                        }   
                    }
                    else {
                        // Any radius other than 1 ends the open run, so radii 1,1,0.5,1 at angles
                        // 10,11,12,13 give the run [10,11] and start a new run with 13.
                        if(!failureTheta.isEmpty()) {
                            thetaSeparation.add(failureTheta);
                            failureTheta = new ArrayList<Double>();
                        }
                    }
                }
                if(!geographicCords){
                    // The labels sit at angle 0 ("Top") and 180 ("Bottom"), just outside the axis
                    // upper bound; afterwards the series paint is restored for the next point.
                    Point p4 = plot.translateValueThetaRadiusToJava2D(0, angleAxis.getUpperBound()+0.1,dataArea);
                    paint = new Color(0,0,0);
                    g2.setPaint(paint);
                    g2.drawString("Top", p4.x, p4.y);
                    
                    p4 = plot.translateValueThetaRadiusToJava2D(180, angleAxis.getUpperBound()+0.1,dataArea);
                    g2.drawString("Bottom", p4.x, p4.y);
                    
                    g2.setPaint(getSeriesPaint(seriesIndex));
                    geographicCords = true;
                }
            }

            // This recomputes the current point's pixel position, which becomes the previous point
            // for the next iteration's joining line.
            tempP = plot.translateValueThetaRadiusToJava2D(theta, radius, dataArea);
        }
        // A run still open when the sweep ends short of 359 is stored as well.
        if(!failureTheta.isEmpty()) {
            thetaSeparation.add(failureTheta);
        }
        // The outline path collected from the odd-indexed points is closed and filled with a
        // translucent green; any exception here is printed and the fill is skipped.
        if (seriesname.isEmpty()) {
            try {
                p1.closePath();

                Paint paint = new Color(102, 225, 102, 60);
                g2.setPaint(paint);

                g2.fill(p1);
            } catch (Exception ex) {
                System.out.println("circle data is not there");
            }
        }
        
        _initPoints(thetas);
        
        // An odd run count above one means the first and last runs are one arc split at 0°/360°,
        // so they are merged.
        if(thetaSeparation.size()%2 != 0 && thetaSeparation.size() > 1) {
            // Example: runs [[0,1,2],[100,101],[350..359]] become
            // [[350..359,0,1,2],[100,101],[350..359,0,1,2]].
            thetaSeparation = _handleThetaSeparation(thetaSeparation);
        }
        // Each run becomes the pair of indexes in thetas of its first and last angle; the same
        // indexes address failedCoords because the two lists are filled together.
        List<int[]> _initPoints2 = _initPoints2(thetas,thetaSeparation);
        // No kept points or no failed runs means there are no spokes or areas to draw.
        if(_initPoints2 == null)
            return;
        // An odd number of arcs above one is turned into pairs by taking the end of each arc
        // together with the start of the next one.
        if(_initPoints2.size()%2 != 0 && _initPoints2.size() > 1) {
            _initPoints2 = handleInitPoints(_initPoints2);
        }
        // Radius 0 maps to the plot centre, which all spokes end at.
        Point centerPoint = plot.translateValueThetaRadiusToJava2D(0, 0,dataArea);
        // The spokes and squares are drawn first, and the translucent fill is painted over them
        // afterwards.
        _create2Rectangles(failedCoords, g2, _initPoints2, centerPoint, seriesname);
        _fillFailedArea2(failedCoords, g2, thetas, _initPoints2, seriesname);
       

    }

    /**
     * Builds size-1 pairs from n pairs, each made of the end of one pair and the start of the
     * next. Example: [[a0,b0],[a1,b1],[a2,b2]] gives [[b0,a1],[b1,a2]]. The i++ and i-- only peek
     * at the next entry, and the loop stops once i reaches size-2. A fresh array is made for each
     * entry, so no two entries share storage.
     */
    private List<int[]> handleInitPoints(List<int[]> _initPoints)
    {
        List<int[]> _initPoints2 = new ArrayList<int[]>();
        
        int[] fixedData = new int[2];
        for(int i=0;i<_initPoints.size();i++) {
            // swapping arc for failures handles by two arcs
            fixedData[0] = _initPoints.get(i)[1];
            i++;
            fixedData[1] = _initPoints.get(i)[0];
            i--;
            _initPoints2.add(fixedData);
            fixedData = new int[2];
            if((i)==(_initPoints.size()-2)) { // breaking the loop after last iteration
                break;
            }
        }
        return _initPoints2;
    }
    
    /**
     * The last run is extended with the angles of the first run and then stored at index 0 as
     * well. The list size does not change, so the first and last entries end up as the same list
     * object.
     */
    private List<List<Double>> _handleThetaSeparation(List<List<Double>> thetaSeparation) {
        int size = thetaSeparation.size();
        List<Double> zeroData = thetaSeparation.get(0);
        List<Double> lastData = thetaSeparation.get(size-1);
        for(Double value : zeroData) {
            lastData.add(value);
        }
        thetaSeparation.set(0, lastData);
        return thetaSeparation;
    }
    
    /**
     * Returns null when either input is empty. Otherwise it maps each run to {index of its first
     * angle, index of its last angle} in thetas; indexOf compares Double values, so each angle
     * must match a stored one exactly. Example: with thetas [0,1,2,100,101] the run [100,101]
     * becomes [3,4].
     */
    private List<int[]> _initPoints2(List<Double> thetas, List<List<Double>> thetaSeparation)
    {
        if(thetas.isEmpty() || thetaSeparation.isEmpty())
        {
            return null;
        }
        List<int[]> failedPoints = new ArrayList<int[]>();
        for(List<Double> thetaSep : thetaSeparation) {
            int[] coord = new int[2];
            coord[0] = thetas.indexOf(thetaSep.get(0));
            coord[1] = thetas.indexOf(thetaSep.get(thetaSep.size()-1));
            failedPoints.add(coord);
        }
        return failedPoints;
    }
//    coords[0] = start point of first arc
//    coords[1] = end point of first arc
//    coords[2] = start point of second arc
//    coords[3] = end point of second arc
    private int[] _initPoints(List<Double> thetas){
        if(thetas.isEmpty())
        {
            return null;
        }
        int coords[] = new int[4];
        int count = 0;
        if(thetas.get(0)==0 && thetas.get(thetas.size()-1) == 359)
        {
            int i;
            for(i = 0; i < thetas.size(); i++) {
                if(i < thetas.size()-1 && thetas.get(i+1) - thetas.get(i) != 1) {
                    if(count>3){
                    	return null;
                    }
                    if(count==2){
                        coords[count] = i;
                    }
                    else{
                        coords[count] = i-1;
                    }
                    count++;
                    coords[count] = i+1;
                    count++;
                }
            }
        }
        else{
            coords[0] = 1;
            count++;
            for(int i = 2; i<thetas.size(); i++) {
                if(i < thetas.size()-1 && thetas.get(i+1) - thetas.get(i) != 1) {
                    if(count>3){
                    	return coords;
                    }
                    coords[count] = i;
                    count++;
                    if(count>3){
                    	return coords;
                    }
                    coords[count] = i+1;
                    count++;
                }
                else{
                    if(i == thetas.size()-1){
                        coords[count] = i;
                        count++;
                    }
                }
            }

        }
        return coords;
    }
    
    /**
     * For each index pair it draws two spokes from the paired points to the plot centre in the
     * series colour: dark blue by default, green for "Tensile Failed" and red for "Shear Failed".
     * It then marks both points with dark-blue squares. An exception in one pair, such as an index
     * outside failedCoords, skips only the rest of that pair.
     */
    private void _create2Rectangles(List<String> failedCoords,Graphics2D g2, List<int[]> coords, Point centerPoint, String seriesname){
    	if(failedCoords.isEmpty() || coords.isEmpty())
        {
            return;
        }
        for(int[] coord : coords)
        {
            try{
                int P1x = Integer.parseInt(failedCoords.get(coord[0]).split(",")[0]);
                int P1y = Integer.parseInt(failedCoords.get(coord[0]).split(",")[1]);
                int P2x = Integer.parseInt(failedCoords.get(coord[1]).split(",")[0]);
                int P2y = Integer.parseInt(failedCoords.get(coord[1]).split(",")[1]);

                Paint paint= new Color(0,0,153);
                g2.setPaint(paint);

                if(seriesname.equalsIgnoreCase("Tensile Failed")) {
                    paint =  Color.GREEN;
                	g2.setPaint(paint);
                }
                else if(seriesname.equalsIgnoreCase("Shear Failed")) {
                	paint =  new Color(204,0,0);
                	g2.setPaint(paint);
                }
                
                Line2D line1 = new Line2D.Double(P1x, P1y, centerPoint.x, centerPoint.y);
                Line2D line2 = new Line2D.Double(P2x, P2y, centerPoint.x, centerPoint.y);
                Stroke s = new BasicStroke(1.5f);
                g2.setStroke(s);
                g2.draw(line1);
                g2.draw(line2);

                paint= new Color(0,0,153);
                g2.setPaint(paint);   

                // The 7-pixel square starts 2 pixels up and left of the point, so it covers x-2 to
                // x+5 and is not centred on it; the squares are drawn after the spokes so they sit
                // on top.
                Rectangle2D rectangle2D2 = new Rectangle2D.Double(P2x-2,P2y-2,7,7);
                g2.fill(rectangle2D2);
                Rectangle2D rectangle2D1 = new Rectangle2D.Double(P1x-2,P1y-2,7,7);
                g2.fill(rectangle2D1);
            }
            catch(Exception e){}
        }
    }
    
    /**
     * Joins coords[0] to coords[2] and coords[3] to coords[1] with 1.5-pixel lines, then marks all
     * four points with dark-blue squares. A single try covers the whole drawing, so any bad index
     * leaves the rest undrawn.
     */
    private void _create4Rectangles (List<String> failedCoords, Graphics2D g2, int[] coords){
    	if(failedCoords.isEmpty())
        {
            return;
        }
        try{
            int P1x = Integer.parseInt(failedCoords.get(coords[0]).split(",")[0]);
            int P1y = Integer.parseInt(failedCoords.get(coords[0]).split(",")[1]);
            int P2x = Integer.parseInt(failedCoords.get(coords[3]).split(",")[0]);
            int P2y = Integer.parseInt(failedCoords.get(coords[3]).split(",")[1]);
            int P3x = Integer.parseInt(failedCoords.get(coords[1]).split(",")[0]);
            int P3y = Integer.parseInt(failedCoords.get(coords[1]).split(",")[1]);
            int P4x = Integer.parseInt(failedCoords.get(coords[2]).split(",")[0]);
            int P4y = Integer.parseInt(failedCoords.get(coords[2]).split(",")[1]);
            Paint paint= new Color(0,0,153);
            g2.setPaint(paint);

            Line2D line1 = new Line2D.Double(P1x, P1y,P4x,P4y);
            Line2D line2 = new Line2D.Double(P2x, P2y,P3x,P3y);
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

        }
        catch(Exception e){}
    }
    
    
    /**
     * The fill colour is translucent orange-red by default and for "Shear Failed", and a fainter
     * green for "Tensile Failed". failedCoords being non-empty also guarantees thetas is
     * non-empty, because the two lists grow together.
     */
    private void _fillFailedArea2(List<String> failedCoords, Graphics2D g2, List<Double> thetas, List<int[]> initPoints, String seriesname) {
    	if(failedCoords.isEmpty())
        {
            return;
        }
    	
        Color color = new Color(255,50,0,70);

        if(seriesname.equalsIgnoreCase("Tensile Failed")) {
            color = new Color(0,255,0,20);
        }
        else if(seriesname.equalsIgnoreCase("Shear Failed")) {
            color = new Color(255,50,0,70);
        }
        
        // A sweep that wraps across 0° is filled as two areas. Area1 covers indices 0..coord0 plus
        // coord3..end, then closes back to point 0, and area2 covers coord1..coord2. A single
        // entry in initPoints, the whole circle, is filled as one arc below.
        if(thetas.get(0)==0 && thetas.get(thetas.size()-1) == 359 && initPoints.size() > 1) {
            int centerx, centery, px, py;

            GeneralPath area1 = new GeneralPath();
            GeneralPath area2 = new GeneralPath();
            // Only the first two pairs are read here; any further pairs are ignored in the
            // wrap-around case.
            int coord0 = initPoints.get(0)[0];
            int coord1 = initPoints.get(0)[1];
            int coord2 = initPoints.get(1)[0];
            int coord3 = initPoints.get(1)[1];

            // The anchor is the kept point just after coord0, not the plot centre.
            centerx = Integer.parseInt(failedCoords.get(coord0+1).split(",")[0]);
            centery = Integer.parseInt(failedCoords.get(coord0+1).split(",")[1]); 

            area1.moveTo(centerx, centery);

            int i;
            for(i=0;i<=coord0;i++) {                
                px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                area1.lineTo(px, py);
            }

            // The second moveTo starts a new subpath, and fill closes each open subpath on its
            // own, so the two pieces of area1 are filled separately.
            area1.moveTo(centerx, centery);
            for(i=coord3;i<failedCoords.size();i++) {
                px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                area1.lineTo(px, py);
            }

            px = Integer.parseInt(failedCoords.get(0).split(",")[0]);
            py = Integer.parseInt(failedCoords.get(0).split(",")[1]);
            area1.lineTo(px, py);
            area1.closePath();

            g2.setPaint(color);
            g2.fill(area1);

            area2.moveTo(centerx, centery);
            for(i=coord1;i<=coord2;i++)
            {
                px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                area2.lineTo(px, py);
            }
            area2.closePath();
            g2.setPaint(color);
            g2.fill(area2);
        }
        else {
            // Each pair is filled as a fan from the first kept point through points start..end;
            // when start is greater than end the inner loop adds nothing and the path holds only
            // the anchor.
            for(int[] initPoint : initPoints) {
                int start = initPoint[0], end = initPoint[1], px, py;
                GeneralPath area = new GeneralPath();
                int centerx = Integer.parseInt(failedCoords.get(0).split(",")[0]);
                int centery = Integer.parseInt(failedCoords.get(0).split(",")[1]);
                area.moveTo(centerx, centery);

                int i;
                for(i=start;i<=end;i++) {
                    px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                    py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                    area.lineTo(px, py);
                }
                area.closePath();
                g2.setPaint(color);
                g2.fill(area);
            }
        }
    }	
    
    /**
     * Works like _fillFailedArea2 but takes four indexes in one array. In the wrap-around case,
     * area1 joins points 0..coord0 and coord3..end around the point after coord0, without the
     * final line back to point 0, and area2 covers coord1..coord2. Otherwise it fans from point 0
     * through coord0..coord1 and then through coord2..coord3. All fills use the same translucent
     * orange-red.
     */
    private void _fillFailedArea(List<String> failedCoords,int[] coords, Graphics2D g2, List<Double> thetas) {
    	if(failedCoords.isEmpty())
        {
            return;
        }
        GeneralPath area1 = new GeneralPath();
        Color color = new Color(255,50,0,70);
        
        int coord0 = coords[0];
        int coord1 = coords[1];
        int coord2 = coords[2];
        int coord3 = coords[3];
        
        if(thetas.get(0)==0 && thetas.get(thetas.size()-1) == 359)
        {
            int centerx, centery, px, py;

            centerx = Integer.parseInt(failedCoords.get(coord0+1).split(",")[0]);
            centery = Integer.parseInt(failedCoords.get(coord0+1).split(",")[1]); 

            area1.moveTo(centerx, centery);

            int i;
            for(i=0;i<=coord0;i++)
            {                
                px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                area1.lineTo(px, py);
            }

            area1.moveTo(centerx, centery);
            for(i=coord3;i<failedCoords.size();i++)
            {
                px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                area1.lineTo(px, py);
            } 
            area1.closePath();
            g2.setPaint(color);
            g2.fill(area1);

            GeneralPath area2 = new GeneralPath();
            area2.moveTo(centerx, centery);
            for(i=coord1;i<=coord2;i++)
            {
                px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                area2.lineTo(px, py);
            }

            area2.closePath();
            g2.setPaint(color);
            g2.fill(area2);

        }
        else
        {
            int centerx, centery, px, py;

            centerx = Integer.parseInt(failedCoords.get(0).split(",")[0]);
            centery = Integer.parseInt(failedCoords.get(0).split(",")[1]);
            area1.moveTo(centerx, centery);

            int i;
            for(i=coord0;i<=coord1;i++)
            {
                px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                area1.lineTo(px, py);
            }

            area1.closePath();
            g2.setPaint(color);
            g2.fill(area1);

            GeneralPath area2 = new GeneralPath();
            area2.moveTo(centerx, centery);
            for(i=coord2;i<=coord3;i++)
            {
                px = Integer.parseInt(failedCoords.get(i).split(",")[0]);
                py = Integer.parseInt(failedCoords.get(i).split(",")[1]);
                area2.lineTo(px, py);
            }
            area2.closePath();
            g2.setPaint(color);
            g2.fill(area2);

        }
    }
    
    /**
     * Picks the angle stored halfway between two gap indexes, adds 180, and joins the two angles
     * at radius 1 with a dashed green line. It labels the opposite end and puts an arrowhead at
     * both ends. Any exception, such as an index outside thetas, leaves the rest undrawn.
     */
    private void _createHorizontalLines1(List<Double> thetas, Graphics2D g2, PolarPlot plot, Rectangle2D dataArea, int[] coords)
    {
        if(thetas.isEmpty())
        {
            return;
        }
        try{

            double nextHalf = 0;
            
            int coord1 = coords[1];
            int coord2 = coords[2];
            int coord3 = coords[3]; 
            
            if(thetas.get(0)==0 && thetas.get(thetas.size()-1) == 359)
            {
               // Example: with angles 0..10 at indexes 0..10 and 50..60 at indexes 11..21,
               // coord1=11 and coord2=21 give index 15, so nextHalf is 54 and half is 234.
               nextHalf = thetas.get((coord2+coord1)/2 - 1);
            }
            else
            {
                nextHalf = thetas.get((coord3+coord2)/2 - 1);
            }
            double half = nextHalf+180;


            Point start = plot.translateValueThetaRadiusToJava2D(half, 1,dataArea);
            Point end = plot.translateValueThetaRadiusToJava2D(nextHalf, 1,dataArea);
            g2.setColor(Color.BLACK);
            g2.drawString(half+"°", start.x ,start.y);

            Color color = new Color(0,204,51);

            Line2D line = new Line2D.Double(start.x, start.y, end.x, end.y);
            Stroke s = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{10}, 0);
            g2.setPaint(color);
            g2.setStroke(s);
            g2.draw(line);

            _drawArrow(half,plot,dataArea,g2,color);
            _drawArrow(nextHalf,plot,dataArea,g2,color);
        }
        catch(Exception e){

        }
    }
    
    /**
     * Works like _createHorizontalLines1, but the angle is the mean of the stored angles at two
     * indexes and the line is purple. Any exception leaves the rest undrawn.
     */
    private void _createHorizontalLines2(List<Double> thetas, Graphics2D g2, PolarPlot plot, Rectangle2D dataArea, int[] coords)
    {
        if(thetas.isEmpty())
        {
            return;
        }
        try{
            
            double nextHalf = 0;
            
            int coord0 = coords[0];
            int coord1 = coords[1];
            int coord2 = coords[2];
            
            if(thetas.get(0)==0 && thetas.get(thetas.size()-1) == 359)
            {
                double n1 = thetas.get(coord0);
                double c1 = thetas.get(coord1);
                // Example: stored angles 9 at coord0 and 50 at coord1 give nextHalf 29.5 and half
                // 209.5, drawn as the label "209.5°".
                nextHalf = (n1/2)+(c1/2);
            }
            else
            {
                double c2 = thetas.get(coord1);
                double c3 = thetas.get(coord2);
                nextHalf = (c2+c3)/2;
            }
            // The opposite angle can exceed 360, as in 209.5 above; only the label text shows the
            // raw sum, and the plot maps the angle around the circle.
            double half = nextHalf+180;
            
            Point start = plot.translateValueThetaRadiusToJava2D(half, 1,dataArea);
            Point end = plot.translateValueThetaRadiusToJava2D(nextHalf, 1,dataArea);
            g2.setColor(Color.BLACK);
            g2.drawString(half+"°", start.x ,start.y);

            Color color = new Color(97,18,93);

            Line2D line = new Line2D.Double(start.x, start.y, end.x, end.y);
            Stroke s = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{10}, 0);
            g2.setPaint(color);
            g2.setStroke(s);
            g2.draw(line);

            _drawArrow(half,plot,dataArea,g2,color);
            _drawArrow(nextHalf,plot,dataArea,g2,color);


        }
        catch(Exception e){

        }
    }
    
    /**
     * Draws an outward-pointing arrowhead just beyond radius 1 at the given angle. The tip is the
     * outermost point, the two corners lie 1.2 degrees either side at radius 1.08, and the notch
     * sits at radius 1.11. Two short radial strokes below it, 1.11 to 1.08 and 1.06 to 1.03, form
     * a broken shaft. The head is both filled and outlined in the given colour.
     */
    private void _drawArrow(Double angle,PolarPlot plot, Rectangle2D dataArea, Graphics2D g2, Color color) {

        Point p1 = plot.translateValueThetaRadiusToJava2D(angle-1.2, 1.08,dataArea);
        Point pIncr = plot.translateValueThetaRadiusToJava2D(angle+1.2, 1.08,dataArea);
        Point pDcr = plot.translateValueThetaRadiusToJava2D(angle, 1.1500000000000001,dataArea);
        Point pCenter = plot.translateValueThetaRadiusToJava2D(angle, 1.110,dataArea);

        GeneralPath trianglePath = new GeneralPath();
        trianglePath.moveTo(pDcr.x, pDcr.y);
        trianglePath.lineTo(pIncr.x, pIncr.y);
        trianglePath.lineTo(pCenter.x, pCenter.y);
        trianglePath.lineTo(p1.x, p1.y);

        trianglePath.closePath();

        g2.setPaint(color);
        g2.fill(trianglePath);
        g2.draw(trianglePath);

        Point lineStart = plot.translateValueThetaRadiusToJava2D(angle, 1.110,dataArea);
        Point lineEnd = plot.translateValueThetaRadiusToJava2D(angle, 1.080,dataArea);


        Line2D line = new Line2D.Double(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
        g2.setPaint(color);
        // The stroke is set before each shaft piece because the head's outline above uses whatever
        // stroke the caller left on g2.
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));

        g2.draw(line);

        Point lineStart1 = plot.translateValueThetaRadiusToJava2D(angle, 1.06,dataArea);
        Point lineEnd1 = plot.translateValueThetaRadiusToJava2D(angle, 1.03,dataArea);

        Line2D line1 = new Line2D.Double(lineStart1.x, lineStart1.y, lineEnd1.x, lineEnd1.y);
        g2.setPaint(color);
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));

        g2.draw(line1);
    }
   
    @Override
    public void drawRadialGridLines(Graphics2D g2, PolarPlot plot, ValueAxis radialAxis, List ticks, Rectangle2D dataArea) {
        // radial grid lines are not drawn for this plot
    }
}
