/*
 * Stand-in for the host application's data flow of one well and wellbore.
 */
package com.sristy.xkria.dataflow.mod;

import java.util.HashMap;
import java.util.Map;

public class DataFlowProvider {

    private static final Map<String, DataFlowProvider> PROVIDERS = new HashMap<>();
    private final ModuleDescriptorEncapsulator encapsulator = new ModuleDescriptorEncapsulator();

    public static synchronized DataFlowProvider getInstance(String wellID, String wellboreID) {
        return PROVIDERS.computeIfAbsent(wellID + "/" + wellboreID, k -> new DataFlowProvider());
    }

    public ModuleDescriptorEncapsulator getDataFlowEncapsulator() {
        return encapsulator;
    }
}
