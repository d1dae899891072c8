/*
 * Draws a polar chart as a colour-filled grid of cells and adds markers on top of it. drawSeries
 * first fills the cells, each paired with a copy rotated 180 degrees. Cell colours come from the
 * colorValue list, whose entries line up with the dataset items. It then draws the trajectory
 * point when both original angles are set, and the SHmax triangles, arrows and label when
 * shMax_Azm is set. drawRadialGridLines draws the concentric rings and, once per call, the active
 * wellbore name taken from the singleton project manager. getColor and getBandedColor turn a value
 * into a colour, either through the colour scale settings or through local three-colour or banded
 * rules.
 */
package com.melsatix.rep.calculation1.polar.ui.old;

import com.melsatix.rep.calculation1.polar.utils.PB_GetColorForValue_Util;
import com.sristy.colorpack.dataorg.ColorScaleSettings;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.unitsystem.UOMRegistry;
import com.sristy.unitsystem.UnitCategory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PolarPlot;
import org.jfree.chart.renderer.DefaultPolarItemRenderer;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.text.TextUtilities;
import org.jfree.ui.TextAnchor;
import org.witsml.schemas.x1Series.ObjWellbore;

public class DefaultPolarItemGradientRendererExt2 extends DefaultPolarItemRenderer {

    /**
     * Holds one value per dataset item, read at index i and i+skip for each cell; a NaN at either
     * index leaves that cell unpainted.
     */
    private ArrayList<Double> colorValue;
    private Color color1;
    private Color color2;
    private Color color3;
    /**
     * lowestValue, HighestValue and middleValue are the range used by getColor's three-colour
     * blend when no scale settings are set; getColor rounds the two bounds to one decimal in place
     * on every call.
     */
    private double lowestValue;
    private double HighestValue;
    private double middleValue;
    private double d;
    private XYDataset dataset;
    /**
     * The setter stores this value, but _methodGradient sets it to 5 before computing skip, so the
     * value passed in never changes the cell layout.
     */
    private double angleStep;
    private int numPoints;
    /**
     * Locale.ROOT gives a '.' decimal separator, which Double.valueOf can parse back; with a comma
     * locale the format-then-parse rounding in getColor and getBandedColor would throw
     * NumberFormatException.
     */
    private DecimalFormat oneDecimalFormat = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private DecimalFormat twoDecimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * Provides the converter between kg/m3 and lbm/galUS that getColor and getBandedColor use.
     */
    private UnitCategory unitCategoryForEmw = UOMRegistry.getUnitCategoryForName("EMW");
    /**
     * Parallel to bandedrange: the colour at index j belongs to range j, and the ranges hold
     * lbm/galUS values.
     */
    private Color[] bandedColorArray = null;
    private Range[] bandedrange = null;
    /**
     * NaN means unset; the trajectory marker is drawn only when both originalAzm and originalInc
     * hold numbers.
     */
    private double originalAzm = Double.NaN;
    private double originalInc = Double.NaN;
    private double currentShmaxKGM3 = Double.NaN;
    private double currentShminKGM3 = Double.NaN;
    /**
     * NaN means unset; drawSeries skips all SHmax markers until setShmaxAzimuth stores a number.
     */
    private double shMax_Azm=Double.NaN;
    private double wellInc=Double.NaN;
    private double well_Azm=Double.NaN;
    /**
     * Radial value in axis units for the SHmax triangles: the tip sits at 90 and the base corners
     * at 95, 1.5 degrees either side.
     */
    private final double TRIANGLERADIUSPOS=80;
    private final Color TRAINGLECOLOR=new Color(102,102,255);
    private final double TRAINGLELENGTHDIFF=5;
    private final double TRAINGLEANGLEDIFF=1.5;
    private ColorScaleSettings colorScaleSettingses;
    /**
     * Number of evenly spaced inner rings drawn before the fixed outer ring at 90.
     */
    int tickCount=2;
    /**
     * Reset to 0 at the start of drawRadialGridLines and raised after the wellbore name is drawn,
     * so the name appears at most once per grid draw.
     */
    int stringcount=0;
    private boolean showCrossLines=false;
    /**
     * The SHmax label uses this font; _drawTicks replaces it with a 14-point font, so labels drawn
     * after a grid draw use the larger size.
     */
    private Font myFont= new Font("Serif", Font.BOLD, 13);

    public boolean isShowCrossLines() {
        return showCrossLines;
    }

    public void setShowCrossLines(boolean showCrossLines) {
        this.showCrossLines = showCrossLines;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    /**
     * Radial offset of the outer end of each SHmax arrow line from TRIANGLERADIUSPOS, so the line
     * runs from radius 95 to 100.
     */
    private final double ARROWLENGHTH =20;

    public ColorScaleSettings getColorScaleSettingses() {
        return colorScaleSettingses;
    }

    public void setColorScaleSettingses(ColorScaleSettings colorScaleSettingses) {
        this.colorScaleSettingses = colorScaleSettingses;
    }

    public double getOriginalAzm() {
        return originalAzm;
    }

    public void setOriginalAzm(double originalAzm) {
        this.originalAzm = originalAzm;
    }

    public double getOriginalInc() {
        return originalInc;
    }

    public void setOriginalInc(double originalInc) {
        this.originalInc = originalInc;
    }

    public double getCurrentShmaxKGM3() {
        return currentShmaxKGM3;
    }

    public void setCurrentShmaxKGM3(double currentShmaxKGM3) {
        this.currentShmaxKGM3 = currentShmaxKGM3;
    }

    public double getCurrentShminKGM3() {
        return currentShminKGM3;
    }

    public void setCurrentShminKGM3(double currentShminKGM3) {
        this.currentShminKGM3 = currentShminKGM3;
    }



    public ArrayList<Double> getColorValue() {
        return colorValue;
    }
    public void setColorValue(ArrayList<Double> colorValue) {
        this.colorValue = colorValue;
    }
    public Color getColor1() {
        return color1;
    }
    public void setColor1(Color color1) {
        this.color1 = color1;
    }
    public Color getColor3() {
        return color3;
    }
    public void setColor3(Color color3) {
        this.color3 = color3;
    }
    public Color getColor2() {
        return color2;
    }
    public void setColor2(Color color2) {
        this.color2 = color2;
    }
    public void setBandedColorArray(Color[] bandedColorArray) {
        this.bandedColorArray = bandedColorArray;
    }
    public void setBandedrange(Range[] bandedrange) {
        this.bandedrange = bandedrange;
    }
    public double getLowerBound() {
        return lowestValue;
    }
    public void setLowerBound(double lowerBound) {
        this.lowestValue = lowerBound;
    }
    public double getUpperBound() {
        return HighestValue;
    }
    public void setUpperBound(double upperBound) {
        this.HighestValue = upperBound;
    }
    public void setAngleStep(double angleStep) {
        this.angleStep = angleStep;
    }

    /**
     * Replaces the default polyline drawing. Because the markers are drawn after the cells, they
     * always sit on top of the colour fill. The markers are drawn even when _methodGradient
     * returns early.
     */
    @Override
    public void drawSeries(Graphics2D g2, Rectangle2D dataArea,
            PlotRenderingInfo info, PolarPlot plot, XYDataset dataset,
            int seriesIndex) {
        // Every point in this pass, cells and markers alike, is translated with this dataset's own
        // axis.
        ValueAxis axis = plot.getAxisForDataset(plot.indexOf(dataset));
        int numPoints = dataset.getItemCount(seriesIndex);
        _methodGradient(numPoints, info, dataset, seriesIndex, plot, axis, dataArea, g2);
       
         // drawing original trajectory points
        if(!Double.isNaN(originalAzm) && !Double.isNaN(originalInc)){
            _drawTrajectoryPoint(plot, axis, dataArea, g2);
        } 
       if(!Double.isNaN(shMax_Azm)){
            _drawShmaxAzmPoint(plot, axis, dataArea, g2);       
       }
        int k=0;
    }

    /**
     * Draws a dark grey circle, 15 pixels across and centred near the translated point, outlined
     * with a 2-pixel stroke, and puts a magenta plus sign over it.
     */
    private void _drawTrajectoryPoint(PolarPlot plot, ValueAxis axis,
            Rectangle2D dataArea, Graphics2D g2) {
        if(!Double.isNaN(originalAzm) && !Double.isNaN(originalInc)){
            Point p = plot.translateToJava2D(originalAzm, originalInc, axis, dataArea);
            Point p1 = plot.translateToJava2D(originalAzm, originalInc+20, axis, dataArea);
            Ellipse2D rect = new Ellipse2D.Double((p.x-8), (p.y-8), 15, 15);
            g2.setPaint(Color.DARK_GRAY);
            g2.fill(rect);
            g2.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
            g2.draw(rect);
            Font font = new Font("Serif", Font.BOLD, 20);
            g2.setFont(font);
            g2.setPaint(Color.MAGENTA);
            // The -5 and +6 pixel offsets place the 20-point plus glyph roughly over the centre of
            // the circle.
            g2.drawString("+", p.x - 5, p.y + 6);
        }
    }

    /**
     * Reads the series as rows of skip items. Item i+1 is the next point in the same row, and
     * i+skip is the same position in the next row. So i, i+1, i+1+skip and i+skip are the four
     * corners of one cell. Each cell is filled with a gradient and then filled again at angle +
     * 180. Fewer than skip+1 items means the loop never runs and nothing is filled.
     */
    public void _methodGradient(int numPoints, PlotRenderingInfo info,
            XYDataset dataset, int seriesIndex, PolarPlot plot, ValueAxis axis,
            Rectangle2D dataArea, Graphics2D g2) {

        // do nothing while the plot is not notifying listeners
        if (!getPlot().isNotify()) {
            // Only the cell fill is skipped here; drawSeries still goes on to draw the markers.
            return;
        }
        
         // Fixing the step at 5 gives skip = (int)(90 / 5) + 1 = 19 items per row, whatever was
         // set through setAngleStep.
         angleStep = 5;
        final int skip = (int) (90.0 / angleStep) + 1;
        
        // Keeps a reference to the dataset currently being drawn in the field.
        this.dataset = dataset;
        EntityCollection entities = null;
        if (info != null) {
            // Each cell adds its own entity below, so the chart-wide collection is emptied before
            // any are added.
            entities = info.getOwner().getEntityCollection();
        }
        if (entities != null) {
            entities.clear();
        }

        PB_GetColorForValue_Util getColorV = new PB_GetColorForValue_Util();

        // The loop stops skip items short of the end, so that every cell up to the last ring is
        // visited while i+1+skip stays inside the series; with 100 items and skip 19 it visits
        // i = 0..80.
        for (int i = 0; i < numPoints - skip; i++) {
            // The x value is used as the angle and the y value as the radius in every
            // translateToJava2D call.
            double rr = dataset.getXValue(seriesIndex, i);
            double r1 = dataset.getYValue(seriesIndex, i);

            Point p00 = plot.translateToJava2D(rr, r1, axis, dataArea);
            // Only item i+1's radius is tested. A zero there drops the whole cell, its mirror and
            // their entities.
            if (dataset.getYValue(seriesIndex, i + 1) == 0.0) {
                // ignore horizontal lines that represent null data items
                continue;
            }

            // This also drops the last loop index. With 100 items and skip 19, i = 80 gives
            // i+1+skip = 100, which is not less than the count, so cells are drawn for i = 0..79.
            if (dataset.getItemCount(seriesIndex) > i + 1 + skip) {

                Point p01 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + 1), dataset.getYValue(seriesIndex, i + 1), axis, dataArea);

                Point p10 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + skip), dataset.getYValue(seriesIndex, i + skip), axis, dataArea);

                Point p11 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + 1 + skip), dataset.getYValue(seriesIndex, i + 1 + skip), axis, dataArea);

                // mirrored cell on the opposite side (angle + 180)
                Point p21 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i) + 180, dataset.getYValue(seriesIndex, i), axis, dataArea);

                // Adding 180 to the angle while keeping the same radius puts each mirrored corner
                // straight across the centre from its source corner.
                Point p22 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + 1) + 180, dataset.getYValue(seriesIndex, i + 1), axis, dataArea);

                Point p31 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + skip) + 180, dataset.getYValue(seriesIndex, i + skip), axis, dataArea);

                Point p32 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + 1 + skip) + 180, dataset.getYValue(seriesIndex, i + 1 + skip), axis, dataArea);

                GeneralPath generalPath = new GeneralPath();

                generalPath.moveTo(p00.x, p00.y);
                generalPath.lineTo(p01.x, p01.y);
                // The two next-row corners are moved 2 pixels down on screen. The mirrored path
                // moves its own first two corners the same way.
                generalPath.lineTo(p11.x, p11.y + 2);
                generalPath.lineTo(p10.x, p10.y + 2);
                generalPath.closePath();


                GeneralPath generalPath1 = new GeneralPath();
                generalPath1.moveTo(p21.x, p21.y + 2);
                generalPath1.lineTo(p22.x, p22.y + 2);
                generalPath1.lineTo(p32.x, p32.y);
                generalPath1.lineTo(p31.x, p31.y);
                generalPath1.closePath();
                
                double dColor1=Double.NaN;
                double dColor2=Double.NaN;
                Color color1=null;
                Color color2=null;
                // colorValue is read with the same indices as the dataset; a cell past the end of
                // a shorter list, or with no list set, is left unpainted.
                try{
                   // Both indices must exist in the list. A shorter list throws
                   // IndexOutOfBoundsException, which the catch below prints, leaving the cell
                   // unpainted.
                   if(colorValue != null && !colorValue.isEmpty()){
                       dColor1=colorValue.get(i);
                       dColor2=colorValue.get(i+skip);
                   } 
               }
                catch(IndexOutOfBoundsException x)
                {
                   x.printStackTrace();
                }
                
                // Colours are looked up only when both corner values were read, and each lookup
                // uses the shared colour scale settings.
                if(!Double.isNaN(dColor1) && !Double.isNaN(dColor2)){
                    color1 = getColorV.getColorForValue(dColor1, colorScaleSettingses);
                    color2 = getColorV.getColorForValue(dColor2, colorScaleSettingses);
                }
                
                if(color1 != null && color2 != null ) {
                    
                    // The gradient runs from the i+1 corner to the i+1+skip corner, so colour
                    // changes from one row to the next. The mirrored gradient maps the same two
                    // colours onto the matching corners.
                    GradientPaint primary = new GradientPaint(p01, color1, p11, color2);
                    GradientPaint secondery = new GradientPaint(p31,color2, p21, color1);
                    
                    g2.setPaint(primary);
                    g2.fill(generalPath);
                    g2.setPaint(secondery);
                    g2.fill(generalPath1);
                }
                // add an entity for the item, but only if it falls within the data area...
                if (entities != null && AbstractXYItemRenderer.isPointInRect(dataArea, p00.x, p00.y)) {
                    // The mirrored cell's entity uses item index i + numPoints, which lies past
                    // the end of the series and so never matches a real item index. Both entities
                    // are added only when corner p00 lies inside the data area.
                    addEntity(entities, generalPath, dataset, seriesIndex, i, p00.x, p00.y);
                    addEntity(entities, generalPath1, dataset, seriesIndex, i + numPoints, p21.x, p21.y + 2);
                }
            }
        }
    }

    /**
     * Ignores the ticks passed in and draws its own rings. There are tickCount rings at multiples
     * of 90 / (tickCount + 1), plus an outer ring at 90. A tickCount of -1 would divide by zero.
     */
    public void drawRadialGridLines(Graphics2D g2, PolarPlot plot, ValueAxis radialAxis, List ticks, Rectangle2D dataArea) {
        g2.setFont(radialAxis.getTickLabelFont());
        g2.setPaint(plot.getRadiusGridlinePaint());
        g2.setStroke(plot.getRadiusGridlineStroke());
        ticks=new ArrayList();
            ticks.add(d);
        // centre point of the plot area
        double axisMin = radialAxis.getLowerBound();
        // Using the axis lower bound as the radius maps to the plot centre, which _drawTicks needs
        // in order to size each ring.
        Point center = plot.translateValueThetaRadiusToJava2D(axisMin, axisMin, dataArea);
       
        // rings at evenly spaced radii, plus the outer ring at 90
        stringcount=0;
        // This is integer division, so the floor does nothing. With tickCount 2, val is 30 and the
        // rings fall at 30, 60 and 90. With tickCount 3, val is 22 and the rings fall at 22, 44,
        // 66 and 90.
        double val=90/(tickCount+1);
        val=Math.floor(val);
        for (int i = 0; i < tickCount; i++) {
             // The label text is built from a double, so a ring at 30 is labelled "30.0";
             // _drawTicks never draws this text.
             NumberTick tick=new NumberTick(TickType.MAJOR, val*(i+1),val*(i+1)+"",TextAnchor.BOTTOM_CENTER,TextAnchor.BOTTOM_CENTER, 3);
             _drawTicks(radialAxis, plot, tick, dataArea, center, g2);
        }
         // The outer ring is always at radius 90, whatever the axis range, and carries an empty
         // label.
         NumberTick thirty=new NumberTick(TickType.MAJOR, 90, "",TextAnchor.BOTTOM_CENTER,TextAnchor.BOTTOM_CENTER, 1 * 60);
        _drawTicks(radialAxis, plot, thirty, dataArea, center, g2);
        
         
        
    }

    /**
     * Draws one ring through the tick's radius. While radius gridlines are visible, the first
     * successful call per grid draw also draws the active wellbore name. Later calls draw an empty
     * string, which shows nothing.
     */
    private void _drawTicks(ValueAxis radialAxis, PolarPlot plot, NumberTick thirty, Rectangle2D dataArea, Point center, Graphics2D g2) {
        // The plot's angle offset is negated for clockwise plots before it is passed on, giving
        // the angle at which the tick point is placed.
        double angleDegrees = plot.isCounterClockwise() ? plot.getAngleOffset() : -plot.getAngleOffset();
        
        g2.setFont(radialAxis.getTickLabelFont());
        g2.setPaint(Color.BLACK);
        
       
        Point p = plot.translateValueThetaRadiusToJava2D(angleDegrees, thirty.getNumber().doubleValue(), dataArea);
        
            // The ring radius is taken only from the horizontal pixel distance between the tick
            // point and the centre. So it equals the true screen radius only when the tick point
            // lies level with the centre.
            int r = p.x - center.x;
            int upperLeftX = center.x - r;
            int upperLeftY = center.y - r;
            int d = 2 * r;
            
            Ellipse2D ring=new Ellipse2D.Double(upperLeftX, upperLeftY, d, d);
            g2.setPaint(Color.BLACK);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
            g2.draw(ring);
            
            // With radius gridlines hidden, only the ring is drawn and stringcount stays
            // unchanged.
            if (!plot.isRadiusGridlinesVisible()) {
            } else {
                int x = p.x;
                int y = p.y;
                g2.setPaint(plot.getAngleLabelPaint());
                
                // the active wellbore name is drawn only once per repaint
                if(stringcount==0){
                      // The name comes from the singleton's active project; with no active project
                      // nothing is drawn and stringcount stays 0.
                      MelsaTix_Manager dManager = MelsaTix_Manager.getInstance();
                    MelsaTix_Project project = dManager.getActiveProject();
                    if(project != null){
                        String activeWell = project.getActiveWell().getUid();
                        String activeWellbore = project.getActiveWellbore(activeWell);
                        ObjWellbore wellbore = project.getWellbore(activeWell, activeWellbore);
                        // Returning here leaves stringcount at 0, so the next ring tries to draw
                        // the name again.
                        if(wellbore == null) {
                            return;
                        }

                            String activeWellboreName = wellbore.getName();
                                   // This replaces the shared myFont field, which the SHmax label
                                   // also uses.
                                   myFont= new Font("Serif", Font.BOLD, 14);
                                   g2.setFont(myFont);
                                   g2.setPaint(Color.magenta);
                                   // The position scales the tick point's absolute pixel
                                   // coordinates, with integer division. For x = 300 and y = 90
                                   // the text is anchored at (450, 150).
                                   TextUtilities.drawAlignedString(activeWellboreName, g2, (float) (x+x/2), (float) (y+(y/3)+(y/3)), thirty.getTextAnchor());
                                   stringcount++;
                            
             
                }
                }else{
                  TextUtilities.drawAlignedString("", g2, (float) x, (float) y, thirty.getTextAnchor());

                }
            }
        
    }

    /**
     * With scale settings, a kg/m3 value is converted to lbm/galUS and handed to the settings.
     * Without them, the value is blended across color1, color2 and color3 over the stored range,
     * with everything rounded to one decimal. A value outside the range returns null.
     */
    public Color getColor(double i) {
        if (colorScaleSettingses != null) {
            i = unitCategoryForEmw.getUom().convert(i, "kg/m3", "lbm/galUS");
            return colorScaleSettingses.getColor(i);
        }

        Color c = null;
        int hexa = 256;

        middleValue = Double.valueOf(oneDecimalFormat.format(lowestValue + (HighestValue - lowestValue) / 2));

        HighestValue = Double.valueOf(oneDecimalFormat.format(HighestValue));
        lowestValue = Double.valueOf(oneDecimalFormat.format(lowestValue));
        // The midpoint is recomputed from the rounded bounds. For example, a range of 10.04 to
        // 20.06 rounds to 10.0 and 20.1, giving 15.05.
        middleValue = Double.valueOf(oneDecimalFormat.format((HighestValue + lowestValue) / 2));

        i = Double.valueOf(oneDecimalFormat.format(i));

        // color1, color2 and color3 must all be set when a value falls inside the range, because
        // the blend reads them without checking for null.
        if (i <= HighestValue && i >= lowestValue) {
            float percent;
            float inversepercent;
            float red = 0;
            float green =0;
            float blue  =0;

            // Values up to the midpoint use the lower half of the gradient.
            if (i <= middleValue) {
                // For a range of 10 to 20 the midpoint is 15, so a value of 12.5 gives percent
                // 0.5, halfway from color1 to color2. If both bounds are equal, percent becomes
                // NaN, every channel casts to 0, and the result is black.
                percent = (float) ((i - lowestValue) / (middleValue - lowestValue));
                inversepercent = 1 - percent;
                red = (int) (color2.getRed() * percent + color1.getRed() * inversepercent);
                green = (int) (color2.getGreen() * percent + color1.getGreen() * inversepercent);
                blue = (int) (color2.getBlue() * percent + color1.getBlue() * inversepercent);
            } else {
                // With the same 10 to 20 range, a value of 17.5 gives percent 0.5, halfway from
                // color2 to color3; at 20 the result is exactly color3.
                percent = (float) ((i - middleValue) / (HighestValue - middleValue));
                inversepercent = 1 - percent;
                red = (int) (color3.getRed() * percent + color2.getRed() * inversepercent);
                green = (int) (color3.getGreen() * percent + color2.getGreen() * inversepercent);
                blue = (int) (color3.getBlue() * percent + color2.getBlue() * inversepercent);
            }

            // Each channel has already been cut to an int; the modulo and abs keep the Color
            // constructor's 0 to 255 rule even if a channel ever lands outside it.
            c = new Color(Math.abs((int) red % hexa), Math.abs((int) green % hexa), Math.abs((int) blue % hexa));
        }
        return c;
    }

    /**
     * Returns the colour of the first band whose converted range holds the value. It returns null
     * when the arrays are unset or no band matches.
     */
    public Color getBandedColor(double i) {
        if (colorScaleSettingses != null) {
            i = unitCategoryForEmw.getUom().convert(i, "kg/m3", "lbm/galUS");
            return colorScaleSettingses.getColor(i);
        }

        if (bandedrange != null && bandedColorArray != null) {
            // Both the value and the converted band limits are rounded to two decimals, so values
            // that differ only past that point fall into the same band.
            i = Double.valueOf(twoDecimalFormat.format(i));
            for (int j = 0; j < bandedrange.length; j++) {
                if (bandedrange[j] != null) {
                    double lowerBound = Double.valueOf(twoDecimalFormat.format(unitCategoryForEmw.getUom().convert(bandedrange[j].getLowerBound(), "lbm/galUS", "kg/m3")));
                    double upperBound = Double.valueOf(twoDecimalFormat.format(unitCategoryForEmw.getUom().convert(bandedrange[j].getUpperBound(), "lbm/galUS", "kg/m3")));
                    // Bands are half-open. A value equal to a band's upper bound does not match
                    // that band and falls to a later one, or to null. Null band entries are
                    // skipped, and bandedColorArray must be at least as long as bandedrange.
                    if (i >= lowerBound && i < upperBound) {
                        return bandedColorArray[j];
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    public void setShmaxAzimuth(double shMax_Azm) {
        this.shMax_Azm=shMax_Azm;
    }

    public void setWellInclination(double wellInc) {
        this.wellInc=wellInc;
    }

    public void setWellAzimuth(double well_Azm) {
        this.well_Azm=well_Azm;
    }

    /**
     * Draws a black triangle pointing at the centre at the SHmax azimuth, a short black arrow line
     * outward from its base, and a blue label. It then draws the same triangle and line at the
     * opposite azimuth. When showCrossLines is set it also draws a line through the centre along
     * SHmax and a line across it at right angles.
     */
    private void _drawShmaxAzmPoint(PolarPlot plot, ValueAxis axis,
            Rectangle2D dataArea, Graphics2D g2) {
        if(!Double.isNaN(shMax_Azm)){
            
            final double traingleRadiusPos=TRIANGLERADIUSPOS;
            Color colorTraingle=Color.black;
            final double triangleLengthDifference=TRAINGLELENGTHDIFF;
            final double triangleAngleDiff=TRAINGLEANGLEDIFF;
            final double arrowLength=ARROWLENGHTH;
            double opStart=Double.NaN;
            double opEnd=Double.NaN;
            // azimuths perpendicular to SHmax, used for the cross line
            if(shMax_Azm>=90 && shMax_Azm<=270){
                // For SHmax values from 90 to 270 the two perpendicular azimuths are 90 degrees
                // either side. For example, 120 gives 30 and 210.
                opStart=shMax_Azm-90;
                opEnd=shMax_Azm+90;
            }
            else if(shMax_Azm<90){
                // Below 90, for example 45, the perpendicular azimuths are 135 and 315.
                opStart=shMax_Azm+90;
                opEnd=opStart+180;
            }
            else if(shMax_Azm>270) {
                // Above 270, for example 300, the perpendicular azimuths are 30 and 210. Each
                // branch keeps both ends within 0 to 360 for input in that range.
                opEnd=shMax_Azm-90;
                opStart=opEnd-180;
            }
                
            // The tip sits 5 radial units nearer the centre than the base corners, which makes the
            // triangle point inward.
            Point p = plot.translateToJava2D(shMax_Azm, traingleRadiusPos+10, axis, dataArea);
            // Both ends of the perpendicular cross line are shifted 1.5 degrees and sit at radius
            // 85, so the line crosses near the centre rather than at the triangle tips.
            Point op1 = plot.translateToJava2D(opStart+triangleAngleDiff, traingleRadiusPos+triangleLengthDifference, axis, dataArea);
            Point op2 = plot.translateToJava2D(opEnd+triangleAngleDiff, traingleRadiusPos+triangleLengthDifference, axis, dataArea );
            Point pIncr = plot.translateToJava2D(shMax_Azm+triangleAngleDiff,traingleRadiusPos+triangleLengthDifference+10,axis,dataArea);
            Point pDcr = plot.translateToJava2D(shMax_Azm-triangleAngleDiff,traingleRadiusPos+triangleLengthDifference+10,axis,dataArea); 
            
            // Points are passed as tip, then the two base corners, forming a closed outline.
            Shape triangle = createUpTriangle(p, pIncr,pDcr);
            
            g2.setPaint(colorTraingle);
            g2.fill(triangle);
            g2.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
            g2.draw(triangle); 
            
            
            
           /** step 1: line from the triangle base outward **/
            final double lowerLine=triangleLengthDifference+10;
            // The arrow line starts at the triangle base (radius 95) and ends at radius 100.
            Point p2= plot.translateToJava2D(shMax_Azm,traingleRadiusPos+lowerLine,axis,dataArea);
            Point p3= plot.translateToJava2D(shMax_Azm,traingleRadiusPos+arrowLength,axis,dataArea);
            Line2D lin2 = new Line2D.Double(p2.x,p2.y,p3.x,p3.y);
            g2.setPaint(colorTraingle);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
            g2.draw(lin2);

            g2.setPaint(TRAINGLECOLOR);
            g2.setFont(myFont);
            // The label is placed 10 pixels right of and below the triangle base, and shows the
            // azimuth with up to two decimals, for example "SHmax Azi: 45.5" followed by a degree
            // sign.
            g2.drawString("SHmax Azi: "+twoDecimalFormat.format(shMax_Azm)+"\u00B0", p2.x+10, p2.y+10);
            
            
            
            //step 2: oppose site
            g2.setPaint(colorTraingle);
            
            /** Opposite line of Triangel Azimuth*/
               /** If Shmax value between 0 to 180, then OppositePoint= start azimuth+180 Else minus 180. */
                if(shMax_Azm<=180){

                    // Adding 180 keeps the opposite azimuth within 0 to 360 for SHmax from 0 to
                    // 180; for example, 45 gives 225.
                    Point pOppos = plot.translateToJava2D(180+shMax_Azm, traingleRadiusPos+10, axis, dataArea);
                    
                    Point pOpposIncr = plot.translateToJava2D(180+shMax_Azm+triangleAngleDiff, traingleRadiusPos+triangleLengthDifference+10, axis, dataArea);
                    Point pOpposDecr = plot.translateToJava2D(180+shMax_Azm-triangleAngleDiff, traingleRadiusPos+triangleLengthDifference+10, axis, dataArea);
                    Shape oppoSiteTriangle = createUpTriangle(pOppos, pOpposIncr,pOpposDecr);
                    
                    g2.setPaint(colorTraingle);
                    g2.fill(oppoSiteTriangle);
                    g2.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
                    g2.draw(oppoSiteTriangle);

                    Point p2OpposSite= plot.translateToJava2D(180+shMax_Azm,traingleRadiusPos+lowerLine,axis,dataArea);
                    Point p3OpposSite= plot.translateToJava2D(180+shMax_Azm,traingleRadiusPos+arrowLength,axis,dataArea);
                    Line2D lin2OpposSite = new Line2D.Double(p2OpposSite.x,p2OpposSite.y,p3OpposSite.x,p3OpposSite.y);
                    g2.setPaint(colorTraingle);
                    g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
                    g2.draw(lin2OpposSite);
                    // The first cross line joins the two triangle bases through the centre; the
                    // second joins the perpendicular points worked out above.
                    if(showCrossLines){
                        g2.setStroke(new BasicStroke(1));
                        g2.draw(new Line2D.Double(p2.x, p2.y, p2OpposSite.x, p2OpposSite.y));
                        g2.draw(new Line2D.Double(op1.x,op1.y,op2.x,op2.y));
                    }
                }else{
                   // Subtracting 180 keeps the opposite azimuth within 0 to 360 for SHmax above
                   // 180; for example, 200 gives 20.
                   Point pOppos = plot.translateToJava2D(shMax_Azm-180, traingleRadiusPos+10, axis, dataArea);
                   Point pOpposIncr = plot.translateToJava2D(shMax_Azm+triangleAngleDiff-180, traingleRadiusPos+triangleLengthDifference+10, axis, dataArea);
                   Point pOpposDecr = plot.translateToJava2D(shMax_Azm-triangleAngleDiff-180, traingleRadiusPos+triangleLengthDifference+10, axis, dataArea);
                   Shape oppoSiteTriangle = createUpTriangle(pOppos, pOpposIncr,pOpposDecr);
                   
                    g2.setPaint(colorTraingle);
                    g2.fill(oppoSiteTriangle);
                    g2.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
                    g2.draw(oppoSiteTriangle);
                    
                    Point p2OpposSite= plot.translateToJava2D(shMax_Azm-180,traingleRadiusPos+lowerLine,axis,dataArea);
                    Point p3OpposSite= plot.translateToJava2D(shMax_Azm-180,traingleRadiusPos+arrowLength,axis,dataArea);
                    Line2D lin2OpposSite = new Line2D.Double(p2OpposSite.x,p2OpposSite.y,p3OpposSite.x,p3OpposSite.y);
                    g2.setPaint(colorTraingle);
                    g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
                    g2.draw(lin2OpposSite);
                    if(showCrossLines){
                        g2.setStroke(new BasicStroke(1));
                        g2.draw(new Line2D.Double(p2.x, p2.y, p2OpposSite.x, p2OpposSite.y));
                        g2.draw(new Line2D.Double(op1.x,op1.y,op2.x,op2.y));
                       
                    }
                }    
        }
    }
    
    /**
     * Creates a closed triangle through the three given points.
     */
    public static Shape createUpTriangle(Point s,Point s1 , Point s2) {

        // The points are used in the order given, and closePath joins the last one back to the
        // first, so the caller's order decides the outline.
        GeneralPath path = new GeneralPath();
        path.moveTo(s.x, s.y);
        path.lineTo(s1.x, s1.y);
        path.lineTo(s2.x, s2.y);
        path.closePath();
        return path;

    }
}
