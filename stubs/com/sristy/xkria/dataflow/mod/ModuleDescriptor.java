/*
 * Stand-in for the host application's module descriptor: a module's UID and the uid of the log
 * bound to each of its inputs ("Input0", "Input1", ...).
 */
package com.sristy.xkria.dataflow.mod;

import java.util.HashMap;
import java.util.Map;

public class ModuleDescriptor {

    private final String uid;
    private final Map<String, String> inputs = new HashMap<>();

    public ModuleDescriptor(String uid) {
        this.uid = uid;
    }

    public String getUID() {
        return uid;
    }

    public void setInputDataUIDForKey(String key, String logUID) {
        inputs.put(key, logUID);
    }

    public String getInputDataUIDForKey(String key) {
        return inputs.get(key);
    }
}
