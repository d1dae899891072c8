/*
 * Stand-in for the host application's project: its properties, its wells with their wellbores,
 * the active well and the active wellbore of each well, and whether its store file is open.
 */
package com.sristy.melsatix.dataorg;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.witsml.schemas.x1Series.ObjWell;
import org.witsml.schemas.x1Series.ObjWellbore;

public class MelsaTix_Project {

    private final MelsaTix_Project_Properties properties;
    private final Map<String, Map<String, ObjWellbore>> wellbores = new LinkedHashMap<>();
    private final Map<String, String> activeWellbores = new HashMap<>();
    private ObjWell activeWell;
    private boolean fileOpen;

    public MelsaTix_Project(String projectName, String hdfFilePath) {
        this.properties = new MelsaTix_Project_Properties(projectName, hdfFilePath);
    }

    /** Adds the wellbore to its well and makes both active. */
    public void addWellbore(ObjWell well, ObjWellbore wellbore) {
        wellbores.computeIfAbsent(well.getUid(), k -> new LinkedHashMap<>()).put(wellbore.getUid(), wellbore);
        activeWellbores.put(well.getUid(), wellbore.getUid());
        activeWell = well;
    }

    public ObjWell getActiveWell() {
        return activeWell;
    }

    public String getActiveWellbore(String wellID) {
        return activeWellbores.get(wellID);
    }

    public ObjWellbore getWellbore(String wellID, String wellboreID) {
        Map<String, ObjWellbore> ofWell = wellbores.get(wellID);
        return ofWell == null ? null : ofWell.get(wellboreID);
    }

    public MelsaTix_Project_Properties getProject_Properties() {
        return properties;
    }

    public String getHdfFile() {
        return properties.getHDFFilePath();
    }

    public boolean isFileOpen() {
        return fileOpen;
    }

    public void setFileOpen(boolean fileOpen) {
        this.fileOpen = fileOpen;
    }
}
