/*
 * Stand-in for the host application's data-flow graph: the module descriptors by UID.
 */
package com.sristy.xkria.dataflow.mod;

import java.util.HashMap;
import java.util.Map;

public class ModuleDescriptorEncapsulator {

    private final Map<String, ModuleDescriptor> modules = new HashMap<>();

    public void addModule(ModuleDescriptor module) {
        modules.put(module.getUID(), module);
    }

    public ModuleDescriptor getModuleWithUID(String uid) {
        return modules.get(uid);
    }
}
