package com.melsatix.rep.calculation1.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        long before = System.currentTimeMillis() - 1000;

        SystemAction.get(REP_InputsExportAction.class).performAction();
        SwingUtilities.invokeAndWait(() -> { });

        File written = null;
        for (File f : cache.listFiles()) {
            if (f.getName().startsWith("Inputs_") && f.lastModified() >= before) {
                written = f;
            }
        }
        assertNotNull(written);
        List<String> rows = Files.readAllLines(written.toPath());
        List<String> input = Files.readAllLines(Paths.get("resources", "test_data", "Wellcheck_Input_BC_Alex.csv"));
        assertEquals(input.size(), rows.size());
        String[] first = rows.get(1).split(",");
        String[] source = input.get(1).split(",");
        assertEquals(Double.parseDouble(source[0]), Double.parseDouble(first[0]), 1e-3);
        double tvd = Double.parseDouble(first[1]);
        assertEquals(Double.parseDouble(source[1]), tvd, 1.0);
        // The overburden as _convertUnits leaves it: the equivalent mud weight in g/cm3.
        assertEquals(Double.parseDouble(source[2]) * 1e6 / (9.80665 * tvd) / 1000, Double.parseDouble(first[2]), 1e-4);
    }
}
