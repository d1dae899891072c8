/*
 * Checks that PB_Anisotropy_IO_Manager saves two anisotropy tables into the sample project and
 * reads them back unchanged. It also checks how getDataforDepth chooses between the two tables for
 * a given MD.
 */
package com.melsatix.rep.calculation.dataorg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melsatix.rep.example.SampleHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PB_Anisotropy_IO_ManagerTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    /**
     * Builds a one-row table. Transverse isotropy "false" and dip direction "45" are fixed, which
     * is why they form the middle of every expected array.
     */
    private static PB_Anisotropy_Descriptor table(String top, String bottom, String strength, String dipAngle) {
        PB_Anisotropy_Depth_Descriptor row = new PB_Anisotropy_Depth_Descriptor();
        row.setName("Zone " + top);
        row.setTop_MD(top);
        row.setBottom_MD(bottom);
        row.setStrength_Anisotropy(strength);
        row.setTransverse_Isotropy("false");
        row.setDip_Direction("45");
        row.setDip_Angle(dipAngle);
        PB_Anisotropy_Descriptor descriptor = new PB_Anisotropy_Descriptor();
        descriptor.addDescriptor(row);
        return descriptor;
    }

    @Test
    public void savedTablesReadBackAndTheDepthTableWins() throws Exception {
        // Opens and activates a fresh sample project in its own temporary folder, so no table has
        // been saved yet.
        SampleHost.openSampleProject(work.newFolder());
        PB_Anisotropy_IO_Manager manager = new PB_Anisotropy_IO_Manager();
        assertNull(manager.getDepthsDataForTableFromHDF("FormationTableSettings"));

        String formationXML = manager.getObjectInfoAsString(table("1000", "3000", "true", "10"));
        String depthXML = manager.getObjectInfoAsString(table("2000", "2500", "false", "20"));
        manager.saveXmlSettingsToHDF(formationXML, depthXML);

        PB_Anisotropy_Descriptor formation = manager.getDepthsDataForTableFromHDF("FormationTableSettings");
        PB_Anisotropy_Descriptor depth = manager.getDepthsDataForTableFromHDF("DepthTableSettings");
        assertEquals(formationXML, manager.getObjectInfoAsString(formation));
        assertEquals(depthXML, manager.getObjectInfoAsString(depth));

        // MD 1500 lies only in the formation zone (1000 to 3000), so its values are returned. MD
        // 2500 lies in both zones, and the depth table's values win. MD 3500 lies in neither zone
        // and gives null.
        assertArrayEquals(new String[]{"true", "false", "45", "10"}, manager.getDataforDepth(formation, depth, 1500));
        assertArrayEquals(new String[]{"false", "false", "45", "20"}, manager.getDataforDepth(formation, depth, 2500));
        assertNull(manager.getDataforDepth(formation, depth, 3500));
    }
}
