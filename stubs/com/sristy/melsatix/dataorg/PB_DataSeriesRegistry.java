/*
 * Stand-in for the host application's registry of series that other modules have in memory, by
 * log, module and wellbore. The example host registers none, so the module reads its inputs from
 * the project store.
 */
package com.sristy.melsatix.dataorg;

import com.sristy.dataorg.DataSeries;

import java.util.HashMap;
import java.util.Map;

public class PB_DataSeriesRegistry {

    private static final PB_DataSeriesRegistry INSTANCE = new PB_DataSeriesRegistry();
    private final Map<String, DataSeries> series = new HashMap<>();

    public static PB_DataSeriesRegistry getInstance() {
        return INSTANCE;
    }

    public DataSeries getDataSeries(String logUID, String moduleUID, String wellboreID) {
        return series.get(logUID + "/" + moduleUID + "/" + wellboreID);
    }
}
