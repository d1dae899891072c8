/*
 * Lazily creates one shared instance and wraps a PB_XYDataSeries in a ReferencePBSeries that holds
 * it through a weak reference and takes its name from it.
 */
package com.melsatix.rep.calculation1.utility;

import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.dataorg.ReferencePBSeries;

import java.lang.ref.WeakReference;

public class PB_REP_Breakout_Calculations_Utility {
    private static PB_REP_Breakout_Calculations_Utility _singleton = null;
    public static PB_REP_Breakout_Calculations_Utility getInstance(){
        if(_singleton == null){
            _singleton = new PB_REP_Breakout_Calculations_Utility();
        }
        return _singleton;
    }
    
    //instance methods
    public ReferencePBSeries getPBReferenceSeries(PB_XYDataSeries pbxySeries) {
        WeakReference<PB_XYDataSeries> pbSeriesRef = new WeakReference<>(pbxySeries);
        // The caller's strong reference keeps the series alive, so get() returns it here; a null
        // argument throws at getName().
        ReferencePBSeries thisSeries = new ReferencePBSeries(pbSeriesRef.get().getName(), false, true, pbSeriesRef);
       
        
        return thisSeries;
    }
}
