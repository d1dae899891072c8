/*
 * Stand-in for the host application's reference series: shows the points of a PB_XYDataSeries,
 * held by weak reference, to JFreeChart, and redraws when that series changes.
 */
package com.sristy.melsatix.dataorg;

import com.sristy.dataorg.DataSeries;
import com.sristy.interfaces.PB_XYDataSeriesInstance;

import java.lang.ref.WeakReference;

public class ReferencePBSeries extends DataSeries {

    private final WeakReference<PB_XYDataSeries> reference;

    public ReferencePBSeries(String name, boolean autoSort, boolean allowDuplicateXValues, WeakReference<PB_XYDataSeries> reference) {
        super(name, null, null, autoSort, allowDuplicateXValues);
        this.reference = reference;
        PB_XYDataSeries original = reference.get();
        if (original != null) {
            original.addChangeListener(this::fireSeriesChanged);
        }
    }

    public WeakReference<PB_XYDataSeries> getReferenceForOriginalData() {
        return reference;
    }

    public PB_XYDataSeriesInstance getOriginalData() {
        return reference.get();
    }

    @Override
    public int getItemCount() {
        PB_XYDataSeries original = reference.get();
        return original == null ? 0 : original.getItemCount();
    }

    @Override
    public Number getX(int index) {
        return reference.get().getX(index);
    }

    @Override
    public Number getY(int index) {
        return reference.get().getY(index);
    }
}
