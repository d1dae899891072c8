/*
 * Stand-in for the host application's data-flow control manager: keeps the descriptors of the
 * modules that reported a change, in order.
 */
package com.sristy.xkria.dataflow.control.mod;

import com.sristy.xkria.dataflow.mod.ModuleDescriptor;

import java.util.ArrayList;
import java.util.List;

public class XKria_DataFlow_Control_Manager {

    private final List<ModuleDescriptor> updatedModules = new ArrayList<>();

    public void notifyModuleUpdate(ModuleDescriptor module) {
        updatedModules.add(module);
    }

    public List<ModuleDescriptor> getUpdatedModules() {
        return updatedModules;
    }
}
