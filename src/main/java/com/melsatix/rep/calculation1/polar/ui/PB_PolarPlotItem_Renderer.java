/*
 * Paints a polar plot as colour-graded cells instead of a series line. Each drawSeries call walks
 * the dataset with a stride derived from angleStep. It builds a four-cornered cell from an item,
 * the next item, and the two items one stride further on, then fills the cell with a gradient
 * between the colours of the two strides' values in bcList. Every cell is painted a second time at
 * the opposite angle, 180 degrees away, and both copies are recorded as chart entities. Set
 * bcList, angleStep and the colour scale settings before the chart paints.
 */
package com.melsatix.rep.calculation1.polar.ui;

import com.melsatix.rep.calculation1.polar.utils.PB_GetColorForValue_Util;
import com.sristy.colorpack.dataorg.ColorScaleSettings;
import com.sristy.unitsystem.UOMRegistry;
import com.sristy.unitsystem.UnitCategory;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PolarPlot;
import org.jfree.chart.renderer.DefaultPolarItemRenderer;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/**
 * The superclass supplies plot access and entity creation, while drawSeries is replaced so the
 * default per-series drawing does not run.
 */
public class PB_PolarPlotItem_Renderer extends DefaultPolarItemRenderer {

    private double[][] dataArrayForColor = null;
    /**
     * Colour values read in step with the dataset items, so entry i colours the cell edge at item
     * i and entry i + count colours the far edge. The list starts empty, so until setBcList
     * supplies values every lookup throws, and cells keep their entities but get no fill.
     */
    private List<Double> bcList = new ArrayList<Double>();
    private ArrayList<Double> colorValue;
    private Color color1;
    private Color color2;
    private Color color3;
    private double lowestValue;
    private double HighestValue;
    private double middleValue;
    /**
     * Angular spacing in degrees that sets the stride count = (int) (90 / angleStep) + 1. A step
     * of 1 gives 91, a step of 2 gives 46, and 0.7 truncates 128.57 to 128, giving 129.
     */
    private double angleStep = 1d;
    private int numPoints;
    private DecimalFormat oneDecimalFormat = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private DecimalFormat twoDecimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private UnitCategory unitCategoryForEmw = UOMRegistry.getUnitCategoryForName("EMW");
    private Color[] bandedColorArray = null;
    private Range[] bandedrange = null;
    /**
     * Handed unchanged to PB_GetColorForValue_Util for every colour lookup in the gradient
     * drawing.
     */
    private ColorScaleSettings colorScaleSettingses;
    int tickCount = 2;
    int stringcount = 0;

    @Override
    public void drawSeries(Graphics2D g2, Rectangle2D dataArea, PlotRenderingInfo info, PolarPlot plot, XYDataset dataset, int seriesIndex) {
        // Counts the items in the dataset being drawn, so the numPoints field set through
        // setNumPoints plays no part in drawing.
        int numPoints = dataset.getItemCount(seriesIndex);
        // The dataset's position in the plot selects the axis that translateToJava2D uses to scale
        // radii.
        ValueAxis axis = plot.getAxisForDataset(plot.indexOf(dataset));
        // The superclass drawSeries is never called, so the gradient cells are the only output for
        // the series.
        _methodGradient2(numPoints, info, dataset, seriesIndex, plot, axis, dataArea, g2);
    }

    public void setDataArrayForColor(double[][] dataArrayForColor) {
        this.dataArrayForColor = dataArrayForColor;
    }

    private void _methodGradient(int numPoints, PlotRenderingInfo info, XYDataset dataset, int seriesIndex,
            PolarPlot plot, ValueAxis axis, Rectangle2D dataArea, Graphics2D g2) {
        if (!getPlot().isNotify()) {
            return;
        }
        PB_GetColorForValue_Util colorForVal = new PB_GetColorForValue_Util();
        for (int i = 0; i < numPoints; i++) {
            double val1 = Double.NaN;
            Color color1 = null;
            Color color2 = null;
            try {
                val1 = bcList.get(i);
                color1 = colorForVal.getColorForValue(val1, colorScaleSettingses);
                g2.setPaint(color1);
            } catch (IndexOutOfBoundsException x) {
                x.printStackTrace();
            }
        }
    }

    private void _methodGradient2(int numPoints, PlotRenderingInfo info, XYDataset dataset, int seriesIndex,
            PolarPlot plot, ValueAxis axis, Rectangle2D dataArea, Graphics2D g2) {
        // With plot notification switched off, the series draws nothing and the entity collection
        // keeps its old contents.
        if (!getPlot().isNotify()) {
            return;
        }
        // Stride between an item and its partner on the next ring of points. The dataset must be
        // laid out in runs of this length for i and i + count to line up.
        int count = (int) (90 / angleStep) + 1;
        EntityCollection entities = null;
        if (info != null) {
            entities = info.getOwner().getEntityCollection();
        }

        // Clearing here removes every entity the collection already held, including those from
        // earlier series, before this series adds its own.
        if (entities != null) {
            entities.clear();
        }
        PB_GetColorForValue_Util colorForVal = new PB_GetColorForValue_Util();
        // Stopping at numPoints - count keeps i + count a valid index. For example, 200 items with
        // a stride of 91 give i from 0 to 108. If the dataset has no more items than the stride,
        // nothing is drawn.
        for (int i = 0; i < numPoints - count; i++) {
            double xValue = dataset.getXValue(seriesIndex, i);
            double yValue = dataset.getYValue(seriesIndex, i);

            Point p00 = plot.translateToJava2D(xValue, yValue, axis, dataArea);

            // The item-count test also drops the last i, where i + 1 + count would equal the item
            // count (108 + 1 + 91 = 200 in the example above). A zero radius at item i + 1 skips
            // that cell entirely, so neither a fill nor an entity is created for it.
            if (dataset.getYValue(seriesIndex, i + 1) != 0d && dataset.getItemCount(seriesIndex) > i + 1 + count) {
                Point p01 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + 1), dataset.getYValue(seriesIndex, i + 1), axis,
                        dataArea);
                Point p10 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + count), dataset.getYValue(seriesIndex, i + count), axis,
                        dataArea);
                Point p11 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + 1 + count), dataset.getYValue(seriesIndex, i + 1 + count),
                        axis, dataArea);

                // The same four radii are translated again with the angle advanced by 180 degrees,
                // which gives the mirrored copy of the cell on the opposite side of the centre.
                Point p21 =
                        plot.translateToJava2D(
                        dataset.getXValue(seriesIndex, i) + 180, dataset.getYValue(seriesIndex, i), axis, dataArea);
                Point p22 =
                        plot.translateToJava2D(dataset.getXValue(seriesIndex, i + 1) + 180, dataset.getYValue(seriesIndex, i + 1), axis,
                        dataArea);
                Point p31 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + count) + 180, dataset.getYValue(seriesIndex, i + count),
                        axis, dataArea);
                Point p32 = plot.translateToJava2D(dataset.getXValue(seriesIndex, i + 1 + count) + 180,
                        dataset.getYValue(seriesIndex, i + 1 + count),
                        axis, dataArea);

                // The cell outline runs from item i to item i + 1 and then back along the partner
                // ring.
                GeneralPath generalPath = new GeneralPath();
                generalPath.moveTo(p00.x, p00.y);
                generalPath.lineTo(p01.x, p01.y);
                // The two corners taken from the partner items sit 2 pixels lower in screen
                // coordinates than their translated points.
                generalPath.lineTo(p11.x, p11.y + 2);
                generalPath.lineTo(p10.x, p10.y + 2);
                generalPath.closePath();

                GeneralPath generalPath1 = new GeneralPath();
                // In the mirrored outline, the 2-pixel shift moves to the corners from items i and
                // i + 1, and the partner-ring corners stay exact.
                generalPath1.moveTo(p21.x, p21.y + 2);
                generalPath1.lineTo(p22.x, p22.y + 2);
                generalPath1.lineTo(p32.x, p32.y);
                generalPath1.lineTo(p31.x, p31.y);
                generalPath1.closePath();

                double val1 = Double.NaN;
                double val2 = Double.NaN;
                Color color1 = null;
                Color color2 = null;
                try {
                    // Both ends of the gradient come from bcList at the same indices as the
                    // dataset items, so bcList must be at least as long as the largest index used,
                    // i + count.
                    val1 = bcList.get(i);
                    val2 = bcList.get(i + count);
                    color1 = colorForVal.getColorForValue(val1, colorScaleSettingses);
                    color2 = colorForVal.getColorForValue(val2, colorScaleSettingses);
                } catch (IndexOutOfBoundsException x) {
                    x.printStackTrace();
                }
                // Without both colours the cell is left unpainted, but its entities below are
                // still added.
                if (color1 != null && color2 != null) {
                    // The gradient runs from the item i + 1 corner to its partner corner, so the
                    // colour changes across rings rather than along one ring.
                    GradientPaint primary = new GradientPaint(p01, color1, p11, color2);
                    // The mirrored cell's gradient starts at its partner corner, with the two
                    // colours reversed, so its colours match those of the first cell.
                    GradientPaint secondery = new GradientPaint(p31, color2, p21, color1);

                    g2.setPaint(primary);

                    g2.fill(generalPath);

                    g2.setPaint(secondery);

                    g2.fill(generalPath1);
                }
                if (entities != null) {
                    // Only the first cell's corner p00 is tested against the data area, and when
                    // it passes, the mirrored cell is recorded too, wherever its own corner lies.
                    if (AbstractXYItemRenderer.isPointInRect(dataArea, p00.x, p00.y)) {
                        addEntity(entities, generalPath, dataset, seriesIndex, i, p00.x, p00.y);
                        // Mirrored cells report item index i + numPoints. This keeps them apart
                        // from the first cells, whose indices stay below numPoints.
                        addEntity(entities, generalPath1, dataset, seriesIndex, i + numPoints, p21.x, p21.y + 2);

                    }
                }
            }
        }
    }

    private Color _getColor(double i) {
        if (this.colorScaleSettingses != null) {
            i = this.unitCategoryForEmw.getUom().convert(i, "kg/m3", "lbm/galUS");
            return this.colorScaleSettingses.getColor(i);
        }
        Color c = null;


        float ratio;
        middleValue = Double.valueOf(oneDecimalFormat.format((lowestValue + (HighestValue - lowestValue) / 2)));
        HighestValue = Double.valueOf(oneDecimalFormat.format(HighestValue));
        lowestValue = Double.valueOf(oneDecimalFormat.format(lowestValue));
        middleValue = Double.valueOf(oneDecimalFormat.format(((HighestValue + lowestValue) / 2)));
        i = Double.valueOf(oneDecimalFormat.format(i));

        if (i <= HighestValue && i >= lowestValue) {
            int red;
            int green;
            int blue;
            // Values up to the midpoint take the lower half of the gradient.
            if (i <= middleValue) {
                ratio = (float) ((i - lowestValue) / (middleValue - lowestValue));
                red = (int) (color2.getRed() * ratio + color1.getRed() * (1 - ratio));
                green = (int) (color2.getGreen() * ratio + color1.getGreen() * (1 - ratio));
                blue = (int) (color2.getBlue() * ratio + color1.getBlue() * (1 - ratio));
            } else {
                ratio = (float) ((i - middleValue) / (HighestValue - middleValue));
                red = (int) (color3.getRed() * ratio + color2.getRed() * (1 - ratio));
                green = (int) (color3.getGreen() * ratio + color2.getGreen() * (1 - ratio));
                blue = (int) (color3.getBlue() * ratio + color2.getBlue() * (1 - ratio));
            }
            c = new Color(Math.abs(red % 256), Math.abs(green % 256), Math.abs(blue % 256));
        }
        return c;
    }

    private Color _getBandedColor(double i) {
        if (this.colorScaleSettingses != null) {
            i = this.unitCategoryForEmw.getUom().convert(i, "kg/m3", "lbm/galUS");
            return this.colorScaleSettingses.getColor(i);
        }
        if (this.bandedrange != null && this.bandedColorArray != null) {
            i = Double.valueOf(twoDecimalFormat.format(i));
            for (int j = 0; j < this.bandedrange.length; j++) {
                if (bandedrange[j] != null) {
                    double lowerBound = Double.valueOf(twoDecimalFormat.format(this.unitCategoryForEmw.getUom().convert(this.bandedrange[j].getLowerBound(),
                            "lbm/galUS", "kg/m3")));
                    double upperBound = Double.valueOf(twoDecimalFormat.format(this.unitCategoryForEmw.getUom().convert(this.bandedrange[j].getUpperBound(),
                            "lbm/galUS", "kg/m3")));
                    if (i >= lowerBound && i < upperBound) {
                        return this.bandedColorArray[j];
                    }
                }
            }
            return null;
        }
        return null;
    }

    public void setColorValue(ArrayList<Double> colorValue) {
        this.colorValue = colorValue;
    }

    public void setColor1(Color color1) {
        this.color1 = color1;
    }

    public void setColor2(Color color2) {
        this.color2 = color2;
    }

    public void setColor3(Color color3) {
        this.color3 = color3;
    }

    public void setLowestValue(double lowestValue) {
        this.lowestValue = lowestValue;
    }

    public void setHighestValue(double HighestValue) {
        this.HighestValue = HighestValue;
    }

    public void setMiddleValue(double middleValue) {
        this.middleValue = middleValue;
    }

    /**
     * A new step changes the stride on the next repaint, so the dataset layout must change with it
     * for cells to join matching points.
     */
    public void setAngleStep(double angleStep) {
        this.angleStep = angleStep;
    }

    public void setNumPoints(int numPoints) {
        this.numPoints = numPoints;
    }

    public void setOneDecimalFormat(DecimalFormat oneDecimalFormat) {
        this.oneDecimalFormat = oneDecimalFormat;
    }

    public void setTwoDecimalFormat(DecimalFormat twoDecimalFormat) {
        this.twoDecimalFormat = twoDecimalFormat;
    }

    public void setUnitCategoryForEmw(UnitCategory unitCategoryForEmw) {
        this.unitCategoryForEmw = unitCategoryForEmw;
    }

    public void setBandedColorArray(Color[] bandedColorArray) {
        this.bandedColorArray = bandedColorArray;
    }

    public void setBandedrange(Range[] bandedrange) {
        this.bandedrange = bandedrange;
    }

    /**
     * Applies to every cell colour from the next repaint onwards.
     */
    public void setColorScaleSettingses(ColorScaleSettings colorScaleSettingses) {
        this.colorScaleSettingses = colorScaleSettingses;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public void setStringcount(int stringcount) {
        this.stringcount = stringcount;
    }

    /**
     * The list is kept by reference, so later changes to it show on the next repaint.
     */
    public void setBcList(List<Double> bcList) {
        this.bcList = bcList;
    }

}
