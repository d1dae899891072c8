/*
 * Stand-in for the host application's colour scale that it saves as XML; here only the banded
 * flag is added.
 */
package com.sristy.colorpack.dataorg;

public class ColorScaleSettingsXML extends ColorScaleSettings {

    public void setIsBanded(boolean banded) {
        this.banded = banded;
    }
}
