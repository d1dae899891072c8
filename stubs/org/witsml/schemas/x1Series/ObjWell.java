/*
 * Stand-in for the WITSML 1.x data binding's well: its uid.
 */
package org.witsml.schemas.x1Series;

public class ObjWell {

    private final String uid;

    public ObjWell(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
