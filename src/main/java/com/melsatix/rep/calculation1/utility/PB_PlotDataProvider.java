/*
 * Owns the series behind the breakout result plots and builds the plot panels from them. Each
 * series is created once in the constructor. When a plot is built, the series are wrapped in
 * reference series through the breakout calculation utility, so callers fill the live objects
 * returned by the getters and the plots draw them. notify and clearSeries act on the set together,
 * which lets a caller turn events off, clear and refill the series, then turn events back on.
 */
package com.melsatix.rep.calculation1.utility;

import com.melsatix.rep.calculation1.plot.REP_BreakoutPlotManager;
import com.melsatix.rep.calculation1.polar.ui.PB_BreakoutPolarPlotItem_Renderer;
import com.sristy.dataorg.DataSeries;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.ReferencePBSeries;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PolarPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

public class PB_PlotDataProvider {
	private PB_XYDataSeries s1;
	private PB_XYDataSeries s2;
	private PB_XYDataSeries s3;
	private PB_XYDataSeries circleSeries;
	private PB_XYDataSeries failedCircle;
	private PB_XYDataSeries shearFailureSeries;
	private PB_XYDataSeries tensileFailureSeries;
	private PB_XYDataSeries beddingFailureSeries;
	private PB_REP_Breakout_Calculations_Utility _bc_calc_util;
	private REP_BreakoutPlotManager breakoutPlotManager;

	public PB_PlotDataProvider() {
		this._bc_calc_util = PB_REP_Breakout_Calculations_Utility.getInstance();
		this.breakoutPlotManager = new REP_BreakoutPlotManager();

		_initSeries();
	}

	private void _initSeries() {
		this.s1 = new PB_XYDataSeries("σ1", 1);
		this.s2 = new PB_XYDataSeries("σ2", 1);
		this.s3 = new PB_XYDataSeries("σ3", 1);
		this.circleSeries = new PB_XYDataSeries("", 1);
		// The reference circle has one point per whole degree from 0 to 359, each with value 1.0.
		for (int i = 0; i < 360; i++) {
			this.circleSeries.add(i, 1.0F);
		}
		this.failedCircle = new PB_XYDataSeries("Failed Circle", 1);
		this.shearFailureSeries = new PB_XYDataSeries("Shear Failed", 1);
		this.tensileFailureSeries = new PB_XYDataSeries("Tensile Failed", 1);
		this.beddingFailureSeries = new PB_XYDataSeries("Bedding Failed", 1);
	}

	/**
	 * Builds the polar result plot from the circle, shear-failure and tensile-failure series, in
	 * that order; failedCircle and beddingFailureSeries are not added. The cast requires the plot
	 * manager to return a PolarPlot whose renderer is a PB_BreakoutPolarPlotItem_Renderer.
	 */
	public ChartPanel initFailedAreaPlot() {
		List<DataSeries> dataSerieses = new ArrayList<>();
		dataSerieses.add(_bc_calc_util.getPBReferenceSeries(this.circleSeries));
		dataSerieses.add(_bc_calc_util.getPBReferenceSeries(this.shearFailureSeries));
		dataSerieses.add(_bc_calc_util.getPBReferenceSeries(this.tensileFailureSeries));
		ChartPanel plotPanel = this.breakoutPlotManager.getResultPolarPlot(dataSerieses);

		BasicStroke basicStroke = new BasicStroke(3.0F);
		PB_BreakoutPolarPlotItem_Renderer renderer = (PB_BreakoutPolarPlotItem_Renderer)((PolarPlot)plotPanel.getChart().getPlot()).getRenderer();
		// Series 0 is the circle, drawn as a thick light-gray line.
		renderer.setSeriesStroke(0, basicStroke);

		renderer.setSeriesPaint(0, Color.LIGHT_GRAY);

		return plotPanel;
	}

	public ChartPanel initPrincipleStressesPlot() {
		ReferencePBSeries s1Ref = this._bc_calc_util.getPBReferenceSeries(this.s1);
		ReferencePBSeries s2Ref = this._bc_calc_util.getPBReferenceSeries(this.s2);
		ReferencePBSeries s3Ref = this._bc_calc_util.getPBReferenceSeries(this.s3);
		ChartPanel plot = this.breakoutPlotManager.get2DPlot("Principle Stresses", s1Ref, s2Ref, s3Ref, false);

		// Series indices 0, 1 and 2 follow the order s1Ref, s2Ref, s3Ref passed above.
		XYLineAndShapeRenderer splineRenderer1 = (XYLineAndShapeRenderer)plot.getChart().getXYPlot().getRenderer();
		splineRenderer1.setSeriesPaint(0, new Color(78, 0, 153));
		splineRenderer1.setSeriesPaint(1, new Color(255, 128, 0));
		splineRenderer1.setSeriesPaint(2, new Color(51, 153, 255));
		return plot;
	}

	/**
	 * Wraps s1, s2 and s3 in reference series, in that order, for callers that place them in their
	 * own plots.
	 */
	public List<ReferencePBSeries> getStressesSeries() {
		List<ReferencePBSeries> serieses = new ArrayList<>();
		serieses.add(this._bc_calc_util.getPBReferenceSeries(this.s1));
		serieses.add(this._bc_calc_util.getPBReferenceSeries(this.s2));
		serieses.add(this._bc_calc_util.getPBReferenceSeries(this.s3));
		return serieses;
	}

	/**
	 * Applies the same flag to all eight series, including the fixed circle.
	 */
	public void notify(boolean notify) {
		this.s1.setNotify(notify);
		this.s2.setNotify(notify);
		this.s3.setNotify(notify);
		this.failedCircle.setNotify(notify);
		this.shearFailureSeries.setNotify(notify);
		this.tensileFailureSeries.setNotify(notify);
		this.beddingFailureSeries.setNotify(notify);
		this.circleSeries.setNotify(notify);

	}

	/**
	 * circleSeries is not cleared, so the fixed reference circle survives each reset while every
	 * result series is emptied.
	 */
	public void clearSeries() {
		this.failedCircle.clear();
		this.shearFailureSeries.clear();
		this.tensileFailureSeries.clear();
		this.beddingFailureSeries.clear();
		this.s1.clear();
		this.s2.clear();
		this.s3.clear();
	}

	public PB_XYDataSeries getFailedCircle() {
		return this.failedCircle;
	}

	public PB_XYDataSeries getS1() {
		return this.s1;
	}

	public PB_XYDataSeries getS2() {
		return this.s2;
	}

	public PB_XYDataSeries getS3() {
		return this.s3;
	}

	public PB_XYDataSeries getCircleSeries() {
		return this.circleSeries;
	}

	public PB_XYDataSeries getShearFailureSeries() {
		return this.shearFailureSeries;
	}

	public PB_XYDataSeries getTensileFailureSeries() {
		return this.tensileFailureSeries;
	}

	public PB_XYDataSeries getBeddingFailureSeries() {
		return this.beddingFailureSeries;
	}
}
