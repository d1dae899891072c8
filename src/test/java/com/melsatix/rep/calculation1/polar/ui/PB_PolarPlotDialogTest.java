/*
 * Drives the single-depth polar plot dialog that its action opens on the sample project. The first
 * test types into the MD and TVD fields to check that each fills the other from the well path. It
 * then presses Apply at MD 2600 and reads the chart's legend, the inputs panel's Sv label and the
 * colour-scale title. Last, it redraws the panel's chart with a shortened value list and counts
 * grey pixels. The second test opens the dialog on an empty project and presses Apply there.
 */
package com.melsatix.rep.calculation1.polar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.actions.REP_Calculation_PolarPlot_Action;
import com.melsatix.rep.example.SampleHost;
import com.melsatix.rep.example.Screens;
import com.sristy.dataorg.WellPathEncapsulator;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.xkria.data.encapsulators.WellSurveyDataObject;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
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

    /**
     * setText does not fire key listeners, so a KEY_RELEASED event is dispatched to run the
     * field's key handler on the text just set; the key code and character carried by the event
     * play no part.
     */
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
        // Sorting by y position makes index 0 the upper MD field and index 1 the TVD field below
        // it.
        fields.sort(Comparator.comparingInt(JTextField::getY));
        String tvd = Screens.onEdt(() -> {
            type(fields.get(0), "2600");
            return fields.get(1).getText();
        });
        assertEquals(wellPath.getTVD(2600), Double.parseDouble(tvd), 0.01);
        // 26OO, which uses letters in place of zeros, cannot be parsed, and the TVD field is
        // expected to be left empty instead of holding a stale value.
        assertEquals("", Screens.onEdt(() -> {
            type(fields.get(0), "26OO");
            return fields.get(1).getText();
        }));
        // A typed TVD shows its MD.
        String md = Screens.onEdt(() -> {
            type(fields.get(1), "2500");
            return fields.get(0).getText();
        });
        assertEquals(wellPath.getMD(2500), Double.parseDouble(md), 0.01);

        ChartPanel plot = Screens.onEdt(() -> {
            type(fields.get(0), "2600");
            Screens.button(dialog.getContentPane(), "Apply").doClick();
            // Once Apply has run, the chart is the right-hand component of the first split pane in
            // the dialog.
            return (ChartPanel) Screens.all(dialog.getContentPane(), JSplitPane.class).get(0).getRightComponent();
        });
        LegendItemCollection legend = plot.getChart().getPlot().getLegendItems();
        assertEquals("MD (m): 2600", legend.get(0).getLabel());
        // The pattern ##.## rounds to at most two decimals and drops trailing zeros, matching how
        // the legend writes the TVD.
        assertEquals("TVD (m): " + new DecimalFormat("##.##").format(wellPath.getTVD(2600)), legend.get(1).getLabel());
        assertTrue(legend.get(2).getLabel().startsWith("Pore pressure (MPa): "));
        assertTrue(legend.get(3).getLabel().startsWith("Fracture Gradient(MPa): "));
        // The inputs panel's Sv is the sample's overburden at MD 2600, 57.5251 MPa.
        assertEquals("57.53", Screens.onEdt(() -> Screens.all(dialog.settingsPanel, JLabel.class).get(2).getText()));
        String scaleLabel = null;
        for (Object title : plot.getChart().getSubtitles()) {
            if (title instanceof PaintScaleLegend) {
                scaleLabel = ((PaintScaleLegend) title).getAxis().getLabel();
            }
        }
        assertEquals("Borehole Collapse (MPa)", scaleLabel);

        // The panel's own chart fills the grid's cells once it is given the values, even when the
        // value list falls short of the grid; values outside its scale are grey.
        dialog.bcList.subList(dialog.bcList.size() - 40, dialog.bcList.size()).clear();
        BufferedImage image = Screens.onEdt(() -> {
            dialog.plotPanel.setBCArray(null);
            return Screens.all(dialog.plotPanel, ChartPanel.class).get(0).getChart().createBufferedImage(500, 500);
        });
        int coloured = 0;
        for (int x = 0; x < 500; x++) {
            for (int y = 0; y < 500; y++) {
                // Grey marks cells whose value falls outside the scale; more than 10000 of the
                // 250000 pixels, 4 percent, shows that the grid was drawn.
                coloured += image.getRGB(x, y) == Color.GRAY.getRGB() ? 1 : 0;
            }
        }
        assertTrue(coloured > 10000);
        // Disposing happens on the EDT, like every other call that touches the dialog.
        Screens.onEdt(() -> {
            dialog.dispose();
            return null;
        });
    }

    @Test
    public void applyWithoutAWellDoesNothing() throws Exception {
        // A new project backed by a fresh empty file holds no wellbore, so the dialog has no well
        // path to use.
        MelsaTix_Manager.getInstance().setActiveProject(new MelsaTix_Project("Empty", work.newFile().getPath()));
        SystemAction.get(REP_Calculation_PolarPlot_Action.class).performAction();
        PB_PolarPlotDialog dialog = Screens.showing(PB_PolarPlotDialog.class);
        // There is no assertion here; the test expects Apply to return without drawing anything
        // when there is no well.
        Screens.onEdt(() -> {
            Screens.all(dialog.getContentPane(), JTextField.class).get(0).setText("2600");
            Screens.button(dialog.getContentPane(), "Apply").doClick();
            dialog.dispose();
            return null;
        });
    }
}
