/*
 * Stand-in for the WITSML 1.x data binding's logData: its comma separated data rows.
 */
package org.witsml.schemas.x1Series;

public class CsLogData {

    private final String[] data;

    CsLogData(String[] data) {
        this.data = data;
    }

    public String[] getDataArray() {
        return data.clone();
    }
}
