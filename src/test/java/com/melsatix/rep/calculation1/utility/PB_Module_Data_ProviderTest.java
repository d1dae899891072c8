/*
 * Checks how PB_Module_Data_Provider reads log values at a depth. The static getNearestIndex and
 * getDataForMD take a series together with its array of depth (Y) values. getNearestIndex finds
 * the sample at or just above a depth, and getDataForMD interpolates linearly, giving -1 or NaN
 * outside the sampled range. The second test opens the sample project and reads pressure logs,
 * kept in g/cm3, through getDataForDepth.
 */
package com.melsatix.rep.calculation1.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsatix.rep.example.SampleHost;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.unitsystem.UOM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PB_Module_Data_ProviderTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    @Test
    public void logValuesAreInterpolatedBetweenDepths() {
        PB_XYDataSeries series = new PB_XYDataSeries("s", 1);
        series.add(10, 100);
        series.add(20, 200);
        series.add(40, 300);
        // The depths are the Y values: 100, 200 and 300 carrying values 10, 20 and 40.
        float[] depths = series.getYArray();

        // 250 lies between 200 and 300, so the index of the shallower sample, 1, comes back.
        assertEquals(1, PB_Module_Data_Provider.getNearestIndex(series, depths, 250));
        // An exact match on the last depth gives that sample's own index.
        assertEquals(2, PB_Module_Data_Provider.getNearestIndex(series, depths, 300));
        // Depths outside 100–300 give -1 on either side.
        assertEquals(-1, PB_Module_Data_Provider.getNearestIndex(series, depths, 50));
        assertEquals(-1, PB_Module_Data_Provider.getNearestIndex(series, depths, 350));

        assertEquals(20, PB_Module_Data_Provider.getDataForMD(series, depths, 200), 0);
        // 10 + (20 − 10) × (150 − 100) / 100 = 15.
        assertEquals(15, PB_Module_Data_Provider.getDataForMD(series, depths, 150), 1e-9);
        // 20 + (40 − 20) × 0.5 = 30.
        assertEquals(30, PB_Module_Data_Provider.getDataForMD(series, depths, 250), 1e-9);
        // One unit outside the range already gives NaN; there is no extrapolation.
        assertTrue(Double.isNaN(PB_Module_Data_Provider.getDataForMD(series, depths, 99)));
        assertTrue(Double.isNaN(PB_Module_Data_Provider.getDataForMD(series, depths, 301)));
    }

    @Test
    public void pressureLogsComeBackInMPaThroughTheirEquivalentMudWeight() throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        PB_Module_Data_Provider provider = new PB_Module_Data_Provider(SampleHost.WELL, SampleHost.WELLBORE, SampleHost.MODULE);

        PB_XYDataSeries overburden = provider.getInputDataForKeys(SampleHost.MODULE, "overburden", "overburden", "overburden", true);
        // The series keeps its stored g/cm3 unit; with true, getDataForDepth returns the pressure,
        // in MPa as the test name says.
        assertEquals("g/cm3", overburden.getXunits().getCurrentUnitSymbol());
        assertEquals(22.9967, provider.getDataForDepth(overburden, true, 1000), 1e-4);
        // At 1001, between the samples at 1000 and 1002, the value is near their mean; the wider
        // tolerance allows for the conversion.
        assertEquals((22.9967 + 23.0426) / 2, provider.getDataForDepth(overburden, true, 1001), 2e-3);
        // 900 m lies above the log's first sample, so the result is NaN.
        assertTrue(Double.isNaN(provider.getDataForDepth(overburden, true, 900)));
        // A log kept over feet is sampled at the same depth, and its pressure at the same TVD.
        PB_XYDataSeries overFeet = new PB_XYDataSeries("overburden", overburden.getXunits(), new UOM("length", "ft"), 1);
        for (int i = 0; i < overburden.getItemCount(); i++) {
            // The depths in metres are divided by 0.3048 to give feet.
            overFeet.add(overburden.getX(i), overburden.getY(i) / 0.3048);
        }
        assertEquals(22.9967, provider.getDataForDepth(overFeet, true, 1000), 1e-3);

        // Without a uid the named special log is read; a non-pressure log keeps its own values.
        PB_XYDataSeries fg = provider.getInputDataForKeys(SampleHost.MODULE, null, "FG", "FG_Composite", true);
        // The log read by name without a uid is also converted as a pressure.
        assertEquals(16.2822, provider.getDataForDepth(fg, true, 1000), 1e-3);
        PB_XYDataSeries poisson = provider.getInputDataForKeys(SampleHost.MODULE, "poisson-ratio", "Poisson_Ratio", "Poisson_Ratio", false);
        // Passing false leaves the Poisson ratio unconverted.
        assertEquals(0.2806, provider.getDataForDepth(poisson, false, 1000), 1e-4);
    }
}
