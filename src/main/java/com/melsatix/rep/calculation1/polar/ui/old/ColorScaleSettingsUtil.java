package com.melsatix.rep.calculation1.polar.ui.old;

import com.sristy.colorpack.dataorg.ColorScale;
import com.sristy.colorpack.dataorg.ColorScaleSettings;

import java.util.List;
import java.util.ListIterator;

/**
 * Lazy singleton with no synchronization, so first calls from two threads can build two instances.
 */
public class ColorScaleSettingsUtil
{
    private static ColorScaleSettingsUtil _singleton = null;
    
    private ColorScaleSettingsUtil()
    {
    }
    
    
    public static ColorScaleSettingsUtil getInstance()
    {
        if(_singleton == null)
        {
            _singleton = new ColorScaleSettingsUtil();
        }
        return _singleton;
    }
    
    
    // Resets the scale to the default for [min, max] when it holds NaN bounds, is too coarse, banded or out of range
    public void _checkForNaN_and_Update(ColorScaleSettings colorScaleSettings, double min, double max)
    {
        
        List<ColorScale> scalelist = colorScaleSettings.getScalelist();
        
        boolean isInvalid = false;
        
        for (ListIterator<ColorScale> it = scalelist.listIterator(); it.hasNext();)
        {
            ColorScale colorScale = it.next();
            float lowerbound = colorScale.getLowerbound();
            float upperbound = colorScale.getUpperbound();
            if (Float.isNaN(lowerbound) || Float.isNaN(upperbound))
            {
                isInvalid = true;
                break;
            }
        }
        
        // scalelist.get(0) throws IndexOutOfBoundsException on an empty list when no earlier entry
        // set isInvalid. Bounds must equal min and max exactly, at the float precision the scale
        // keeps; any list under 64 entries is rebuilt.
        if (scalelist.size() < 64
                || Float.compare(scalelist.get(0).getLowerbound(), (float) min) != 0
                || Float.compare(scalelist.get(scalelist.size() - 1).getUpperbound(), (float) max) != 0
                || colorScaleSettings.isBanded()
                )
        {
            isInvalid = true;
        }
        
        if (isInvalid)
        {
            // With a NaN min or max the scale is left untouched even when invalid, since no
            // default range can be built.
            if (!(Double.isNaN(min) || Double.isNaN(max)))
            {
                // Cleared first so the default entries replace the old ones.
                colorScaleSettings.getScalelist().clear();
                colorScaleSettings.resetColorScaleToDefault(min, max);
            }
        }
    }
    
    
    
}
