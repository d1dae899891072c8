/*
 * Runs the inputs-export action on the sample project and looks in a cache folder under the user's
 * home for a file whose name starts with Inputs_ and that was modified after the test began. The
 * export is compared with the sample input CSV under resources/test_data. Both must have the same
 * row count, and on the first data row the MD, TVD (within 1 m) and overburden must match. The
 * test then checks that exportInputSeriesToCSV leaves unchanged the overburden the calculation
 * utility reads at 2600 m.
 */
package com.melsatix.rep.calculation1.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melsatix.rep.calculation1.mod.REP_Calculation_Module1_Manager;
import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.melsatix.rep.calculation1.utility.Rep_Calculations_Common_Utility;
import com.melsatix.rep.example.SampleHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.SwingUtilities;

import org.openide.util.actions.SystemAction;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class REP_InputsExportActionTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    @Test
    public void exportWritesOneRowPerPorePressureDepthIntoTheCacheFolder() throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        File cache = new File(System.getProperty("user.home"), "GeoSmart_Cache");
        // Taking one second off the start time keeps a file written within the same coarse
        // timestamp tick from being missed.
        long before = System.currentTimeMillis() - 1000;

        SystemAction.get(REP_InputsExportAction.class).performAction();
        SwingUtilities.invokeAndWait(() -> { });

        File written = null;
        // Inputs_ files left by earlier runs are older than before and fail the timestamp test.
        for (File f : cache.listFiles()) {
            if (f.getName().startsWith("Inputs_") && f.lastModified() >= before) {
                written = f;
            }
        }
        assertNotNull(written);
        List<String> rows = Files.readAllLines(written.toPath());
        List<String> input = Files.readAllLines(Paths.get("resources", "test_data", "Wellcheck_Input_BC_Alex.csv"));
        // Equal line counts mean one output row for each input row, with the header row included
        // in both.
        assertEquals(input.size(), rows.size());
        String[] first = rows.get(1).split(",");
        String[] source = input.get(1).split(",");
        assertEquals(Double.parseDouble(source[0]), Double.parseDouble(first[0]), 1e-3);
        double tvd = Double.parseDouble(first[1]);
        // TVD is allowed a 1 m difference, while MD and overburden must agree within 1e-3.
        assertEquals(Double.parseDouble(source[1]), tvd, 1.0);
        // The overburden comes back in MPa.
        assertEquals(Double.parseDouble(source[2]), Double.parseDouble(first[2]), 1e-3);

        // An export leaves the overburden the calculation reads as it was.
        Rep_Calculations_Common_Utility utility = new Rep_Calculations_Common_Utility(REP_Calculation_Module1_Manager.getDataProvider());
        // The inputs are prepared before they are read, and the returned array is indexed by
        // BreakoutCalculationAttributes constants, here SV.
        utility.prepareInputDataForCalculation();
        double sv = utility.getInputDataForDepth(2600, utility.getTvdForMD(2600))[BreakoutCalculationAttributes.SV];
        utility.exportInputSeriesToCSV();
        // A tolerance of zero requires exactly the same overburden value after the export as
        // before it.
        assertEquals(sv, utility.getInputDataForDepth(2600, utility.getTvdForMD(2600))[BreakoutCalculationAttributes.SV], 0);
    }
}
