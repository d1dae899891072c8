/*
 * Builds the polar plot screen. Three split panes hold a depth table, an inputs list, the borehole
 * collapse and settings inputs, and a chart area. At construction the active well's pore pressure
 * depths are loaded into the depth table as MD and TVD rows. A calculation for one depth row
 * checks the two input panels, clears the shared azimuth/inclination series and gradient list,
 * lets the calculation utility fill them, and has the display utility draw a new chart from them.
 * The series and lists go by reference to both utilities, so calculating and drawing work on one
 * set of data.
 */
package com.melsatix.rep.calculation1.polar.ui.panels;

import com.melsatix.rep.calculation1.polar.utils.PB_REP_Calculation_PolarPlotDisplay_Utility;
import com.melsatix.rep.calculation1.polar.utils.PB_REP_Calculation_PolarPlot_Utility;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.utility.PB_Module_Data_Provider;
import com.melsatix.rep.calculation1.utility.PB_PolarPlot_InputSettings_Util;
import com.melsatix.rep.calculation1.utility.Rep_Calculations_Common_Utility;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYSeries;
import org.witsml.schemas.x1Series.ObjWell;

public class REP_PolarPlot_MasterPanel extends JPanel {
    
    
    private REP_PolarPlotBoreholeCollapse_Panel bc_panel;
    private REP_PolarPlotDepthInput_Panel depthInput_panel;
    private REP_PolarPlotInputsDisplay_Panel2 inputsList_panel;
    private REP_PolarPlotLowerBound_Panel pp_lowerbound_panel;
    private REP_PolarPlotSettingsInputs_Panel pp_settings_panel;
    private ChartPanel polarPlotPanel;
    
    /**
     * Filled by calcUtility and read by displayUtility. It is cleared in place before each
     * calculation, not replaced, so both utilities keep holding this same object.
     */
    private XYSeries azi_inc_Series = new XYSeries("azi_inc");
    /**
     * Handed to calcUtility once in _initData and cleared in place before each calculation.
     */
    private List<Double> bcList = new ArrayList<Double>();
    /**
     * Passed to commonUtility before it prepares its input data, so the preparation sees it.
     */
    private boolean USE_INPUT_DATA = true;
    private Rep_Calculations_Common_Utility commonUtility;
    private ArrayList<Double> gradientMWList = new ArrayList<Double>();
    private PB_REP_Calculation_PolarPlot_Utility calcUtility = new PB_REP_Calculation_PolarPlot_Utility();
    private PB_REP_Calculation_PolarPlotDisplay_Utility displayUtility = new PB_REP_Calculation_PolarPlotDisplay_Utility();
    private PB_PolarPlot_InputSettings_Util inputSettingsUtil = new PB_PolarPlot_InputSettings_Util();
    /**
     * Blocks a second calculateForDepth while one is in progress. It is reset on the bad input
     * path and at the end of a run.
     */
    private boolean isRunning = false;
    private JSplitPane centerSplitPane;
    private JSplitPane inputsSplitPane;
    private JSplitPane northSplitPane;

    /**
     * The order matters: initComponents creates the split panes that _initPanels fills, and
     * _initData needs the child panels to exist.
     */
    public REP_PolarPlot_MasterPanel() {
        
        initComponents();
        
        _initPanels();
        
        _initData();
        
        
    }
    
    
    private void _initPanels() {
        
         bc_panel = new REP_PolarPlotBoreholeCollapse_Panel();
         depthInput_panel = new REP_PolarPlotDepthInput_Panel();
         inputsList_panel = new REP_PolarPlotInputsDisplay_Panel2();
         pp_lowerbound_panel = new REP_PolarPlotLowerBound_Panel();
         pp_settings_panel = new REP_PolarPlotSettingsInputs_Panel();
         
         // Top row: the depth table on the left and the inputs list on the right.
         northSplitPane.setLeftComponent(depthInput_panel);
         northSplitPane.setRightComponent(inputsList_panel);
         
         inputsSplitPane.setTopComponent(bc_panel);
         inputsSplitPane.setBottomComponent(pp_settings_panel);
         
         // Centre: the collapse and settings inputs stacked on the left, and the lower bound panel
         // on the right until the first chart replaces it.
         centerSplitPane.setLeftComponent(inputsSplitPane);
         centerSplitPane.setRightComponent(pp_lowerbound_panel);
         
         // Gives the depth panel a back reference to this panel.
         depthInput_panel.setMasterPanel(this);
        
    }
        
    /**
     * Does nothing when there is no active project or active well, and then commonUtility stays
     * unset.
     */
    private void _initData() {
        
        MelsaTix_Project activeProject = MelsaTix_Manager.getInstance().getActiveProject();
        
        if (activeProject != null) {
            
            ObjWell activeWell = activeProject.getActiveWell();
            if (activeWell != null) {
                
                String wellID = activeProject.getActiveWell().getUid();
                String wellboreID = activeProject.getActiveWellbore(wellID);
                
                PB_Module_Data_Provider dataProvider = new PB_Module_Data_Provider(wellID, wellboreID, "rep.calculation.mod1");
                
                commonUtility = new Rep_Calculations_Common_Utility(dataProvider);
                commonUtility.setUSE_INPUT_DATA(USE_INPUT_DATA);
                commonUtility.prepareInputDataForCalculation();
                
                calcUtility.setCommonUtility(commonUtility);
                calcUtility.setBcList(bcList);
                
                depthInput_panel.setInputsList_panel(inputsList_panel);
                
                depthInput_panel.setCommonUtility(commonUtility);
                
                // The depth, collapse and settings panels all share this one settings object,
                // which calculateForDepth also hands to both utilities.
                depthInput_panel.setInputSettingsUtil(inputSettingsUtil);
                
                bc_panel.setInputSettingsUtil(inputSettingsUtil);
                
                pp_settings_panel.setInputSettingsUtil(inputSettingsUtil);
                
                
                // fall back to the plain pore pressure when no depleted series is available
                PB_XYDataSeries porePressure_pb = commonUtility.getDepletedPorePressureSeries();

                // A null series and one with an empty X array are both treated as unavailable.
                if (porePressure_pb != null) {
                    
                    if (porePressure_pb.getXArray().length == 0)
                    {
                        porePressure_pb =  commonUtility.getPorePressureSeries();
                    }
                                    
                } else {                                                                        
                    
                    porePressure_pb = commonUtility.getPorePressureSeries();
                    
                }
                
                // The series' Y values become the measured depths, one table row per point.
                float[] Sv_depths = porePressure_pb.getYArray();
                
                for (int i = 0; i < Sv_depths.length; i++) {

                    // Rounding goes through format and parse, so the format keeps the dot that
                    // Double.valueOf reads, whatever the locale.
                    DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));

                    double md = Sv_depths[i];
                    // TVD comes from the unrounded MD, and only then are both rounded to at most
                    // three decimals. For example, 2450.12345 becomes 2450.123, while 2450.1 stays
                    // 2450.1 because "#.###" prints no trailing zeros.
                    double tvd = commonUtility.getTvdForMD(md);

                    md = Double.valueOf(df.format(md));
                    tvd = Double.valueOf(df.format(tvd));
                    
                    depthInput_panel.addMDs(md);
                    depthInput_panel.addTVDs(tvd);

                }
                
                
                              
            }
            
        }
        
    }
    
    /**
     * Runs the calculation for one row of the depth table and shows the result as a new chart in
     * the right of the centre pane.
     */
    public void calculateForDepth(int depthIndex){
        
        if (!isRunning) {
                        
            isRunning = true;

            // Turns off event notification on the chart now shown, because the data behind it is
            // about to be cleared and refilled. Only the new chart gets notification turned back
            // on.
            if (polarPlotPanel != null) {
                polarPlotPanel.getChart().setNotify(false);
            }          
            
            
            // Both setData calls always run before either result is checked.
            boolean isDataCorrectBC = bc_panel.setData();
            boolean isDataCorrectPP = pp_settings_panel.setData();
            
            if ((!isDataCorrectBC) || (!isDataCorrectPP))
            {
                isRunning = false;
                JOptionPane.showMessageDialog(null, "Please enter proper inputs!");
                return;
            }
            
            // Clearing, rather than making new collections, keeps the references held by
            // calcUtility and displayUtility valid.
            azi_inc_Series.clear();
            bcList.clear();
            gradientMWList.clear();

            // Comes from commonUtility, so _initData must have found an active well.
            double[] inputData = commonUtility.getInputDataForIndex(depthIndex);
            // The TVD the depth panel recorded for this row, which the legend shows.
            inputData[BreakoutCalculationAttributes.TVD] = inputSettingsUtil.getTvd();

            // The wiring is repeated on every call because loadInputFile may have replaced these
            // references since the last run.
            calcUtility.setAzi_inc_Series(azi_inc_Series);
            calcUtility.setGradientMWList(gradientMWList);
            
            inputSettingsUtil.setInputData(inputData);
            
            displayUtility.setAzi_inc_Series(azi_inc_Series);
            displayUtility.setGradientMWList(gradientMWList);
            displayUtility.setInputSettingsUtil(inputSettingsUtil);

            calcUtility.setInputSettingsUtil(inputSettingsUtil);

            // Fills azi_inc_Series and gradientMWList that the display utility then reads.
            calcUtility.calculateForPolarPlot(inputData);

            polarPlotPanel = displayUtility.updateGradientPolarPanelWithDefaultColor("Absolute Pressure", "MPa");

            polarPlotPanel.getChart().setNotify(true);

            // The first chart replaces the lower bound panel, and later charts replace the
            // previous chart.
            centerSplitPane.setRightComponent(polarPlotPanel);

            isRunning = false;

        } else {
            JOptionPane.showMessageDialog(null, "Calculation already running...");
        }
        
    }
    
    
    /**
     * Draws a chart from data the caller supplies, without running the calculation. The caller's
     * collections become this panel's own, so the next calculateForDepth clears those same
     * objects.
     */
    public void loadInputFile(XYSeries azi_inc_Series,
            List<Double> bcList,
            ArrayList<Double> gradientMWList,
            double[] inputData){
        
        this.azi_inc_Series = azi_inc_Series;
        this.bcList = bcList;
        this.gradientMWList = gradientMWList;
        
        if (polarPlotPanel != null) {
                polarPlotPanel.getChart().setNotify(false);
            }
        
        calcUtility.setAzi_inc_Series(azi_inc_Series);
        calcUtility.setGradientMWList(gradientMWList);
            
        inputSettingsUtil.setInputData(inputData);
            
        displayUtility.setAzi_inc_Series(azi_inc_Series);
        displayUtility.setGradientMWList(gradientMWList);
        displayUtility.setInputSettingsUtil(inputSettingsUtil);

        calcUtility.setInputSettingsUtil(inputSettingsUtil);     
        
        polarPlotPanel = displayUtility.updateGradientPolarPanelWithDefaultColor("Absolute Pressure", "MPa");
        
        polarPlotPanel.getChart().setNotify(true);
        
        centerSplitPane.setRightComponent(polarPlotPanel);
        
    }
    
    
   
    /**
     * The centre and north panes keep the default side-by-side split, and only the inputs pane is
     * split top and bottom.
     */
    private void initComponents() {

        inputsSplitPane = new JSplitPane();
        centerSplitPane = new JSplitPane();
        northSplitPane = new JSplitPane();

        inputsSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        setLayout(new BorderLayout());

        // The divider starts 400 pixels from the left edge.
        centerSplitPane.setDividerLocation(400);
        add(centerSplitPane, BorderLayout.CENTER);
        add(northSplitPane, BorderLayout.NORTH);
    }
    
}
