/*
 * Opens the calculation plots dialog and the breakout area plot dialog on the sample project and
 * presses Apply for chosen depths. apply types an MD into the first text field, clicks Apply on
 * the EDT and returns what was printed to System.out, and the breakout width is parsed from that
 * text. failedAngles counts failed points across every series of the polar area plot except the
 * first, so its count can be compared with the printed width and with the chosen criterion. An
 * empty or non-numeric MD prints nothing and leaves the charts as they were.
 */
package com.melsatix.rep.calculation1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.calculation1.actions.REP_Breakout_AreaPlot_Action;
import com.melsatix.rep.calculation1.actions.REP_Calculation_Plots_Action;
import com.melsatix.rep.example.SampleHost;
import com.melsatix.rep.example.Screens;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PolarPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.actions.SystemAction;

public class REP_Calculation_Plots_DialogTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    /**
     * Series 0 is skipped, and in each later series a y value equal to 1 counts as one failed
     * point.
     */
    private static int failedAngles(XYDataset failedArea) {
        int failed = 0;
        for (int series = 1; series < failedArea.getSeriesCount(); series++) {
            for (int i = 0; i < failedArea.getItemCount(series); i++) {
                failed += failedArea.getYValue(series, i) == 1 ? 1 : 0;
            }
        }
        return failed;
    }

    /** Enters the MD, presses Apply, and gives what the panel printed. */
    private static String apply(JDialog dialog, String md) throws Exception {
        // System.out is swapped for a buffer during the click and restored in finally, so a
        // failure inside the click cannot leave the console redirected.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer as soon as it is printed.
        System.setOut(new PrintStream(printed, true));
        try {
            Screens.onEdt(() -> {
                Screens.all(dialog.getContentPane(), JTextField.class).get(0).setText(md);
                Screens.button(dialog.getContentPane(), "Apply").doClick();
                return null;
            });
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    @Test
    public void applyRedrawsBothChartsForTheDepth() throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        SystemAction.get(REP_Calculation_Plots_Action.class).performAction();
        JDialog dialog = Screens.showing(REP_Calculation_Plots_Dialog.class);
        List<ChartPanel> charts = Screens.all(dialog.getContentPane(), ChartPanel.class);
        XYDataset failedArea = ((PolarPlot) charts.get(0).getChart().getPlot()).getDataset();
        XYDataset stresses = ((XYPlot) charts.get(1).getChart().getPlot()).getDataset();

        String printed = apply(dialog, "2600");
        // 16 is the length of the text "Breakout Value: ", so parsing starts at the number, and
        // trim removes the line ending that follows it.
        double width = Double.parseDouble(printed.substring(printed.indexOf("Breakout Value: ") + 16).trim());
        assertTrue(width > 0 && width < 180);
        // Breakouts form on two opposite sides of the hole, so the failed points come to twice the
        // width, give or take 2.
        assertEquals(2 * width, failedAngles(failedArea), 2);
        // The stress chart holds 360 points, one for each position around the hole.
        assertEquals(360, stresses.getItemCount(0));
        assertTrue(charts.get(0).getHeight() > 0 && charts.get(1).getHeight() > 0);
        // A small failed-area plot, where neighbouring angles share a pixel, still draws.
        Screens.onEdt(() -> charts.get(0).getChart().createBufferedImage(150, 150));
        // Mohr-Coulomb 3D, the third criterion, fails the weak zone as well.
        Screens.onEdt(() -> {
            // Index 2 of the first combo box selects the third criterion.
            Screens.all(dialog.getContentPane(), JComboBox.class).get(0).setSelectedIndex(2);
            return null;
        });
        printed = apply(dialog, "2600");
        assertTrue(Double.parseDouble(printed.substring(printed.indexOf("Breakout Value: ") + 16).trim()) > 0);

        // An empty or non-numeric MD leaves the charts as they are.
        assertEquals("", apply(dialog, ""));
        assertEquals("", apply(dialog, "deep"));
        // The refused entries leave the stress series with its 360 points.
        assertEquals(360, stresses.getItemCount(0));
        Screens.onEdt(() -> {
            dialog.dispose();
            return null;
        });
    }

    @Test
    public void areaPlotDialogDrawsTheFailedAreaOfTheDepth() throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        SystemAction.get(REP_Breakout_AreaPlot_Action.class).performAction();
        JDialog dialog = Screens.showing(REP_Breakout_AreaPlot_Dialog.class);
        assertEquals(820, dialog.getWidth());
        ChartPanel areaPlot = Screens.all(dialog.getContentPane(), ChartPanel.class).get(0);

        // At 1000 m, near the top of the well, no angle fails.
        apply(dialog, "1000");
        assertEquals(0, failedAngles(((PolarPlot) areaPlot.getChart().getPlot()).getDataset()));
        apply(dialog, "2600");
        assertTrue(failedAngles(((PolarPlot) areaPlot.getChart().getPlot()).getDataset()) > 0);
        // Mohr-Coulomb fails the whole circle at 2700 m: one failed run, drawn as such.
        Screens.onEdt(() -> {
            Screens.all(dialog.getContentPane(), JComboBox.class).get(0).setSelectedIndex(0);
            return null;
        });
        apply(dialog, "2700");
        // All 360 angles fail, so the whole circle forms a single failed run.
        assertEquals(360, failedAngles(((PolarPlot) areaPlot.getChart().getPlot()).getDataset()));
        // Rendering this fully failed case checks that a run covering the whole circle can be
        // drawn without throwing.
        Screens.onEdt(() -> areaPlot.getChart().createBufferedImage(400, 400));
        assertTrue(areaPlot.getHeight() > 0);
        Screens.onEdt(() -> {
            dialog.dispose();
            return null;
        });
    }
}
