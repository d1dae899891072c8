package com.melsatix.rep.calculation1.polar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.actions.REP_Calculation_PolarPlot_Action;
import com.melsatix.rep.example.SampleHost;
import com.melsatix.rep.example.Screens;
import com.sristy.dataorg.WellPathEncapsulator;
import com.sristy.xkria.data.encapsulators.WellSurveyDataObject;

import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.title.PaintScaleLegend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.actions.SystemAction;

public class PB_PolarPlotDialogTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    private static void type(JTextField field, String text) {
        field.setText(text);
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
    }

    @Test
    public void applyDrawsTheCollapsePressurePolarPlot() throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        SystemAction.get(REP_Calculation_PolarPlot_Action.class).performAction();
        PB_PolarPlotDialog dialog = Screens.showing(PB_PolarPlotDialog.class);
        WellPathEncapsulator wellPath = WellSurveyDataObject.getInstance().getWellPathEncapsulator(SampleHost.WELLBORE);

        // The MD field stands above the TVD field.
        List<JTextField> fields = Screens.onEdt(() -> Screens.all(dialog.getContentPane(), JTextField.class));
        fields.sort(Comparator.comparingInt(JTextField::getY));
        String tvd = Screens.onEdt(() -> {
            type(fields.get(0), "2600");
            return fields.get(1).getText();
        });
        assertEquals(wellPath.getTVD(2600), Double.parseDouble(tvd), 0.01);
        assertEquals("", Screens.onEdt(() -> {
            type(fields.get(0), "26OO");
            return fields.get(1).getText();
        }));

        ChartPanel plot = Screens.onEdt(() -> {
            Screens.button(dialog.getContentPane(), "Apply").doClick();
            return (ChartPanel) Screens.all(dialog.getContentPane(), JSplitPane.class).get(0).getRightComponent();
        });
        LegendItemCollection legend = plot.getChart().getPlot().getLegendItems();
        assertEquals("MD (m): 3158", legend.get(0).getLabel());
        assertEquals("TVD (m): " + new DecimalFormat("##.##").format(wellPath.getTVD(3158)), legend.get(1).getLabel());
        assertTrue(legend.get(2).getLabel().startsWith("Pore pressure (MPa): "));
        assertTrue(legend.get(3).getLabel().startsWith("Fracture Gradient(MPa): "));
        String scaleLabel = null;
        for (Object title : plot.getChart().getSubtitles()) {
            if (title instanceof PaintScaleLegend) {
                scaleLabel = ((PaintScaleLegend) title).getAxis().getLabel();
            }
        }
        assertEquals("Borehole Collapse (MPa)", scaleLabel);
        Screens.onEdt(() -> {
            dialog.dispose();
            return null;
        });
    }
}
