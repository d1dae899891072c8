/*
 * Builds the borehole-collapse and plot-settings panels on the EDT, gives both the same
 * PB_PolarPlot_InputSettings_Util, and checks that setData copies valid field text into it and
 * returns true. After every field is edited and the last one in each panel is made non-numeric,
 * setData returns false and none of the edits reach the settings. A refused entry therefore leaves
 * every value as it was.
 */
package com.melsatix.rep.calculation1.polar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.polar.ui.panels.REP_PolarPlotBoreholeCollapse_Panel;
import com.melsatix.rep.calculation1.polar.ui.panels.REP_PolarPlotSettingsInputs_Panel;
import com.melsatix.rep.calculation1.utility.PB_PolarPlot_InputSettings_Util;
import com.melsatix.rep.example.Screens;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class SettingsPanelsTest {

    @Test
    public void aBadEntryIsRefusedAndLeavesTheSettingsAsTheyWere() throws Exception {
        PB_PolarPlot_InputSettings_Util settings = new PB_PolarPlot_InputSettings_Util();
        REP_PolarPlotBoreholeCollapse_Panel collapse = Screens.onEdt(REP_PolarPlotBoreholeCollapse_Panel::new);
        REP_PolarPlotSettingsInputs_Panel plot = Screens.onEdt(REP_PolarPlotSettingsInputs_Panel::new);
        collapse.setInputSettingsUtil(settings);
        plot.setInputSettingsUtil(settings);
        // The panels' initial text yields the defaults, among them a vertical breakout angle of 90
        // and a cell size angle of 5.
        assertTrue(collapse.setData());
        assertTrue(plot.setData());
        assertEquals(90, settings.getVerticalBreakoutAngle(), 0);
        assertEquals(5, settings.getCellSizeAngle(), 0);

        for (JPanel panel : new JPanel[]{collapse, plot}) {
            List<JTextField> fields = Screens.all(panel, JTextField.class);
            for (JTextField field : fields) {
                // Replacing 0 with 7 turns 90 into 97, 30 into 37 and 100 into 177, so any value
                // written before the refusal would show up in the settings.
                field.setText(field.getText().replace("0", "7"));
            }
            // The last field is made non-numeric, so setData has to fail after the earlier fields
            // already hold new text.
            fields.get(fields.size() - 1).setText("x");
        }
        assertFalse(collapse.setData());
        assertFalse(plot.setData());
        assertEquals(90, settings.getVerticalBreakoutAngle(), 0);
        assertEquals(30, settings.getHorizontalBreakoutAngle(), 0);
        assertEquals(5, settings.getCellSizeAngle(), 0);
        assertEquals(100, settings.getMaxSteps(), 0);
    }
}
