/*
 * Stand-in for the host application's log reader: the WITSML XML of a wellbore's log, by uid
 * under Logs/<uid> or by name under Logs/Special/<name>, from the project store.
 */
package com.sristy.melsatix.io;

import com.sristy.hdf.io.mod.SristyHDF_FileIO2;

public class PB_Log_IO_Manager {

    private final String file;

    private PB_Log_IO_Manager(String file) {
        this.file = file;
    }

    public static PB_Log_IO_Manager getInstance(String file) {
        return new PB_Log_IO_Manager(file);
    }

    public static String logsPath(String project, String wellID, String wellboreID) {
        return "/" + project.trim() + "/Wells/" + wellID + "/Wellbores/" + wellboreID + "/Logs/";
    }

    public String getlogDatasetForUID(String hdfFile, String project, String wellID, String wellboreID, String uid) {
        return SristyHDF_FileIO2.getDatasetasString(hdfFile, logsPath(project, wellID, wellboreID) + uid);
    }

    public String getSpecialLogDataset(String hdfFile, String project, String wellID, String wellboreID, String name) {
        return SristyHDF_FileIO2.getDatasetasString(hdfFile, logsPath(project, wellID, wellboreID) + "Special/" + name);
    }

    public String getSpecialLogDataset(String project, String wellID, String wellboreID, String name) {
        return getSpecialLogDataset(file, project, wellID, wellboreID, name);
    }
}
