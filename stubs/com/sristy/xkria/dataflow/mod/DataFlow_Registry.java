/*
 * Stand-in for the host application's data-flow registry: the default data-flow graph.
 */
package com.sristy.xkria.dataflow.mod;

public class DataFlow_Registry {

    private static final DataFlow_Registry INSTANCE = new DataFlow_Registry();
    private final ModuleDescriptorEncapsulator defaultEncapsulator = new ModuleDescriptorEncapsulator();

    public static DataFlow_Registry getInstance() {
        return INSTANCE;
    }

    public ModuleDescriptorEncapsulator getDefaultEncapsulator() {
        return defaultEncapsulator;
    }
}
