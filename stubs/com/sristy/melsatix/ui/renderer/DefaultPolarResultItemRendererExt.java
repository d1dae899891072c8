/*
 * Stand-in for the host application's polar result renderer: JFreeChart's
 * DefaultPolarItemRenderer.
 */
package com.sristy.melsatix.ui.renderer;

import org.jfree.chart.renderer.DefaultPolarItemRenderer;

public class DefaultPolarResultItemRendererExt extends DefaultPolarItemRenderer {
}
