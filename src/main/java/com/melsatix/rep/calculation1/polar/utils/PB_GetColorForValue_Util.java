/*
 * Picks a colour for a number from a list of value ranges, each holding a packed RGB colour.
 */
package com.melsatix.rep.calculation1.polar.utils;

import com.sristy.colorpack.dataorg.ColorScale;
import com.sristy.colorpack.dataorg.ColorScaleSettings;

import java.awt.Color;

public class PB_GetColorForValue_Util {
    
    /**
     * The first scale in list order whose inclusive range holds val wins. NaN, or a value that
     * matches no range, gives gray.
     */
    public Color getColorForValue(double val, ColorScaleSettings colorScaleSettings) 
    {
        
        Color c = Color.GRAY;
        for (ColorScale colorScale : colorScaleSettings.getScalelist()) {
            float lowerbound = colorScale.getLowerbound();
            float upperbound = colorScale.getUpperbound();
            
            if (val >= lowerbound && val <= upperbound) {
                
                c = valueOf(colorScale.getRgbValue());
                
                return c;
            }
        }
        
        return c;
        
        
        
    }
    
    /**
     * Reads the low 24 bits as RGB and ignores the top byte. For example, 0xFF8000 gives red 1.0,
     * green 128/255 and blue 0.
     */
    public static Color valueOf(int color) {
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = ((color >> 0) & 0xFF) / 255f;
        return new Color(r, g, b);
    }

    
}
