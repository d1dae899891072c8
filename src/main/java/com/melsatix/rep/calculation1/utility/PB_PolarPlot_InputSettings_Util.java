/*
 * Holds the settings for one polar breakout plot run: MD and TVD, depth and angle sampling,
 * breakout angles, mud-weight stepping, failure and step limits, plot cell and tick sizes, two
 * drawing or input flags, and the raw input array. It does no checking or derivation, and every
 * accessor reads or writes a single field. Counts such as maxSteps and polarTickCircleCount are
 * kept as doubles like the other numbers.
 */
package com.melsatix.rep.calculation1.utility;

public class PB_PolarPlot_InputSettings_Util
{
	private double md;
	private double tvd;
	private double depthSampling;
	private double verticalBreakoutAngle;
	private double horizontalBreakoutAngle;
	private double mudWeightIncrement;
	private double angleSampling;
	private double mudWeightDivisionFactor;
	private double maxFailureChanges;
	private double cellSizeAngle;
	private double polarTickCircleCount;
	private double angle;
	private double maxSteps;
	private boolean useInputFile;
	private boolean drawSHmaxCrossLine;
	private double[] inputData;

	/**
	 * Only the mud-weight increment (1), the mud-weight division factor (2) and the maximum
	 * failure changes (20) get defaults. The other numbers start at 0, the flags at false and
	 * inputData at null.
	 */
	public PB_PolarPlot_InputSettings_Util()
	{
		this.mudWeightIncrement = 1.0D;
		this.mudWeightDivisionFactor = 2.0D;
		this.maxFailureChanges = 20.0D;
	}

	public double getMd()
	{
		return this.md;
	}

	public void setMd(double md) {
		this.md = md;
	}

	public double getTvd()
	{
		return this.tvd;
	}

	public void setTvd(double tvd) {
		this.tvd = tvd;
	}

	public double getDepthSampling()
	{
		return this.depthSampling;
	}

	public void setDepthSampling(double depthSampling) {
		this.depthSampling = depthSampling;
	}

	public double getVerticalBreakoutAngle()
	{
		return this.verticalBreakoutAngle;
	}

	public void setVerticalBreakoutAngle(double verticalBreakoutAngle) {
		this.verticalBreakoutAngle = verticalBreakoutAngle;
	}

	public double getHorizontalBreakoutAngle()
	{
		return this.horizontalBreakoutAngle;
	}

	public void setHorizontalBreakoutAngle(double horizontalBreakoutAngle) {
		this.horizontalBreakoutAngle = horizontalBreakoutAngle;
	}

	public double getMudWeightIncrement()
	{
		return this.mudWeightIncrement;
	}

	public void setMudWeightIncrement(double mudWeightIncrement) {
		this.mudWeightIncrement = mudWeightIncrement;
	}

	public double getAngleSampling()
	{
		return this.angleSampling;
	}

	public void setAngleSampling(double angleSampling) {
		this.angleSampling = angleSampling;
	}

	public double getMudWeightDivisionFactor()
	{
		return this.mudWeightDivisionFactor;
	}

	public void setMudWeightDivisionFactor(double mudWeightDivisionFactor) {
		this.mudWeightDivisionFactor = mudWeightDivisionFactor;
	}

	public double getMaxFailureChanges()
	{
		return this.maxFailureChanges;
	}

	public void setMaxFailureChanges(double maxFailureChanges) {
		this.maxFailureChanges = maxFailureChanges;
	}

	public double getCellSizeAngle()
	{
		return this.cellSizeAngle;
	}

	public void setCellSizeAngle(double cellSizeAngle) {
		this.cellSizeAngle = cellSizeAngle;
	}

	public double getPolarTickCircleCount()
	{
		return this.polarTickCircleCount;
	}

	public void setPolarTickCircleCount(double polarTickCircleCount) {
		this.polarTickCircleCount = polarTickCircleCount;
	}

	public double getAngle()
	{
		return this.angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public double getMaxSteps()
	{
		return this.maxSteps;
	}

	public void setMaxSteps(double maxSteps) {
		this.maxSteps = maxSteps;
	}

	public boolean isUseInputFile()
	{
		return this.useInputFile;
	}

	public void setUseInputFile(boolean useInputFile) {
		this.useInputFile = useInputFile;
	}

	public boolean isDrawSHmaxCrossLine()
	{
		return this.drawSHmaxCrossLine;
	}

	public void setDrawSHmaxCrossLine(boolean drawSHmaxCrossLine) {
		this.drawSHmaxCrossLine = drawSHmaxCrossLine;
	}
	
	public double[] getInputData()
	{
		return this.inputData;
	}
	/**
	 * Stores the caller's array itself, not a copy. Later writes by the caller, or by anyone
	 * holding the array from getInputData, are seen here.
	 */
	public void setInputData(double[] inputData)
	{
		this.inputData = inputData;
	}
}
