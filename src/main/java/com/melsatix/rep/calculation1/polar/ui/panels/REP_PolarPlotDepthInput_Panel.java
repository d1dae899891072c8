/*
 * Lists depths as read-only MD/TVD rows and links the chosen row to the other panels. All four
 * setters must be called before a row is selected or Calculate is pressed, because the listeners
 * use those references without null checks. Row indexes are passed to commonUtility and
 * masterPanel as data indexes, so depths must be added in the same order as that input data.
 */
package com.melsatix.rep.calculation1.polar.ui.panels;

import com.melsatix.rep.calculation1.utility.PB_PolarPlot_InputSettings_Util;
import com.melsatix.rep.calculation1.utility.Rep_Calculations_Common_Utility;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The depths of the master panel: one MD/TVD row per input row. Choosing a row shows its inputs
 * and records its MD and TVD in the settings; Calculate computes the polar plot of the chosen row.
 */
public class REP_PolarPlotDepthInput_Panel extends JPanel {

    /**
     * Cells are read-only, so the listener always gets back the Double values that addMDs and
     * addTVDs stored.
     */
    private final DefaultTableModel depths = new DefaultTableModel(new Object[]{"MD (m)", "TVD (m)"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    final JTable depthTable = new JTable(depths);
    final JButton calculateButton = new JButton("Calculate");
    private REP_PolarPlot_MasterPanel masterPanel;
    private REP_PolarPlotInputsDisplay_Panel2 inputsList_panel;
    private Rep_Calculations_Common_Utility commonUtility;
    private PB_PolarPlot_InputSettings_Util inputSettingsUtil;

    public REP_PolarPlotDepthInput_Panel() {
        super(new BorderLayout());
        depthTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        depthTable.getSelectionModel().addListSelectionListener(evt -> {
            int row = depthTable.getSelectedRow();
            // Skips intermediate events while a selection is dragged. The row is -1 when the
            // selection has been cleared.
            if (!evt.getValueIsAdjusting() && row >= 0) {
                inputsList_panel.setData(commonUtility.getInputDataForIndex(row));
                inputSettingsUtil.setMd((Double) depths.getValueAt(row, 0));
                inputSettingsUtil.setTvd((Double) depths.getValueAt(row, 1));
            }
        });
        calculateButton.addActionListener(evt -> {
            int row = depthTable.getSelectedRow();
            if (row < 0) {
                JOptionPane.showMessageDialog(this, "Please select a depth.");
            } else {
                // The table row index serves as the depth index of the calculation.
                masterPanel.calculateForDepth(row);
            }
        });
        add(new JScrollPane(depthTable), BorderLayout.CENTER);
        add(calculateButton, BorderLayout.SOUTH);
    }

    public void setMasterPanel(REP_PolarPlot_MasterPanel masterPanel) {
        this.masterPanel = masterPanel;
    }

    public void setInputsList_panel(REP_PolarPlotInputsDisplay_Panel2 inputsList_panel) {
        this.inputsList_panel = inputsList_panel;
    }

    public void setCommonUtility(Rep_Calculations_Common_Utility commonUtility) {
        this.commonUtility = commonUtility;
    }

    public void setInputSettingsUtil(PB_PolarPlot_InputSettings_Util inputSettingsUtil) {
        this.inputSettingsUtil = inputSettingsUtil;
    }

    /** Adds a row with this MD; addTVDs fills its TVD. */
    public void addMDs(double md) {
        depths.addRow(new Object[]{md, null});
    }

    /** Sets the TVD of the last row added without one. */
    public void addTVDs(double tvd) {
        // Always writes to the last row, so addMDs and addTVDs must alternate. For example,
        // addMDs(1000), addMDs(1010), addTVDs(995) sets the TVD of the 1010 row and leaves the
        // 1000 row with none.
        depths.setValueAt(tvd, depths.getRowCount() - 1, 1);
    }
}
