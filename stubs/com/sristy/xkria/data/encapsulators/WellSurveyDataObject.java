/*
 * Stand-in for the host application's survey service: the well path registered for each wellbore.
 */
package com.sristy.xkria.data.encapsulators;

import com.sristy.dataorg.WellPathEncapsulator;

import java.util.HashMap;
import java.util.Map;

public class WellSurveyDataObject {

    private static final WellSurveyDataObject INSTANCE = new WellSurveyDataObject();
    private final Map<String, WellPathEncapsulator> wellPaths = new HashMap<>();

    public static WellSurveyDataObject getInstance() {
        return INSTANCE;
    }

    public void setWellPathEncapsulator(String wellboreID, WellPathEncapsulator wellPath) {
        wellPaths.put(wellboreID, wellPath);
    }

    public WellPathEncapsulator getWellPathEncapsulator(String wellboreID) {
        return wellPaths.get(wellboreID);
    }
}
