/*
 * Stand-in for the WITSML 1.x data binding's wellbore: its uid and name.
 */
package org.witsml.schemas.x1Series;

public class ObjWellbore {

    private final String uid;
    private final String name;

    public ObjWellbore(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
