/*
 * Stand-in for the host application's series collection: JFreeChart's XYSeriesCollection.
 */
package com.sristy.dataorg;

import org.jfree.data.xy.XYSeriesCollection;

public class XYDataSeriesCollection extends XYSeriesCollection {
}
