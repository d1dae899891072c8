/*
 * Runs the breakout-width calculation end to end on the sample project, which is opened into a new
 * temporary folder on each run. A constant UCS log can be written first, over 1000–3400 m. Depth
 * step 400 yields four depths, and the returned series carries the width in degrees as X against
 * depth as Y.
 */
package com.melsatix.rep.calculation1.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.example.SampleHost;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.io.util.PB_Generic_LogWriter_Utility2;
import com.sristy.unitsystem.UOM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BreakoutCalculationCalc_UtilityTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    /**
     * This field is kept so a test can rerun the same utility after breakoutWidths returns.
     */
    private BreakoutCalculationCalc_Utility utility;

    private PB_XYDataSeries breakoutWidths(Double constantUcsMPa) throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        if (constantUcsMPa != null) {
            // X is in Pa and Y in m, so the MPa argument is scaled by 1e6, with one sample every 2
            // m.
            PB_XYDataSeries ucs = new PB_XYDataSeries("ucs", new UOM("", "Pa"), new UOM("length", "m"), 1);
            for (int md = 1000; md <= 3400; md += 2) {
                ucs.add(constantUcsMPa * 1e6, md);
            }
            new PB_Generic_LogWriter_Utility2().writeDataSeriesToHDF(ucs, "ucs");
        }
        utility = new BreakoutCalculationCalc_Utility();
        utility.setDataProvider(new PB_Module_Data_Provider(SampleHost.WELL, SampleHost.WELLBORE, SampleHost.MODULE));
        utility.setCALC_Mode(3);
        utility.setDepthStep(400);
        return utility.computeBreakoutCalculations();
    }

    @Test
    public void widthIsZeroWithoutFailureAndHalfTheCircleWhenAllFails() throws Exception {
        // At 1000 MPa nothing fails, so the width is 0; at 0.01 MPa every angle fails, so the
        // width is 180, half the circle.
        PB_XYDataSeries strong = breakoutWidths(1000.0);
        PB_XYDataSeries weak = breakoutWidths(0.01);
        assertEquals(4, strong.getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(0, strong.getX(i), 0);
            assertEquals(180, weak.getX(i), 0);
        }
    }

    @Test
    public void partialFailureGivesTheShearWidth() throws Exception {
        // Passing null writes no UCS log, so the sample project's own UCS is read.
        PB_XYDataSeries sample = breakoutWidths(null);
        // The weak zone at 2600 m fails in part.
        assertEquals(2600, sample.getY(2), 0);
        assertTrue(sample.getX(2) > 0 && sample.getX(2) < 180);
        // A second run on the same utility starts its failure series afresh.
        utility.computeBreakoutCalculations();
        // Four items, one per depth, not eight, so the second run did not append to the first
        // run's series.
        assertEquals(4, utility.getShearFailureSeries().getItemCount());
        assertEquals(4, utility.getTensileFailureSeries().getItemCount());
    }
}
