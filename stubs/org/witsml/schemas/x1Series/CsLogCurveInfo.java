/*
 * Stand-in for the WITSML 1.x data binding's logCurveInfo: its curve description.
 */
package org.witsml.schemas.x1Series;

public class CsLogCurveInfo {

    private final String curveDescription;

    CsLogCurveInfo(String curveDescription) {
        this.curveDescription = curveDescription;
    }

    public String getCurveDescription() {
        return curveDescription;
    }
}
