/*
 * Stand-in for the host application's chart panel: JFreeChart's ChartPanel.
 */
package com.sristy.common.ui.panels;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class ResizableChartPanel extends ChartPanel {

    public ResizableChartPanel(JFreeChart chart, boolean useBuffer) {
        super(chart, useBuffer);
    }
}
