/*
 * Stand-in for the host application's colour scale: a list of colour bands. The default scale
 * splits [min, max] into equal bands running from blue through green and yellow to red.
 */
package com.sristy.colorpack.dataorg;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class ColorScaleSettings {

    private static final int DEFAULT_BANDS = 10;
    private final List<ColorScale> scalelist = new ArrayList<>();
    protected boolean banded;

    public List<ColorScale> getScalelist() {
        return scalelist;
    }

    public boolean isBanded() {
        return banded;
    }

    public void clear() {
        scalelist.clear();
    }

    public void resetColorScaleToDefault(double min, double max) {
        scalelist.clear();
        double width = (max - min) / DEFAULT_BANDS;
        for (int i = 0; i < DEFAULT_BANDS; i++) {
            float hue = (2f / 3f) * (1f - i / (float) (DEFAULT_BANDS - 1));
            scalelist.add(new ColorScale((float) (min + i * width), (float) (i == DEFAULT_BANDS - 1 ? max : min + (i + 1) * width),
                    Color.getHSBColor(hue, 1f, 1f)));
        }
    }

    /** The colour of the band holding the value; below or above the scale, its end band's. */
    public Color getColor(double value) {
        if (scalelist.isEmpty()) {
            return null;
        }
        for (ColorScale band : scalelist) {
            if (value <= band.getUpperbound()) {
                return band.getColor();
            }
        }
        return scalelist.get(scalelist.size() - 1).getColor();
    }
}
