/*
 * Stand-in for the host application's chart popup menu: a JPopupMenu with the switches the
 * module sets. The host's log-track entries do not exist here, so the switches only record the
 * choice.
 */
package com.sristy.common.ui.components;

import javax.swing.JPopupMenu;

public class SristyChartPanelPopupMenu extends JPopupMenu {

    private boolean chartOptionVisible;
    private boolean customTrackMenuVisible;
    private boolean depthDataVisible;
    private boolean depthScaleVisible;
    private boolean depthUnitFeet;
    private boolean depthUnitMenuVisible;
    private boolean geidLineSettingVisible;
    private boolean masterPanelSettingsVisible;
    private boolean overlayVisible;
    private boolean removeItemVisible;
    private boolean removeLogVisible;
    private boolean removePanelVisible;
    private boolean renderingOptionVisible;
    private boolean smartRendererVisible;
    private boolean smoothRenderingVisible;
    private boolean showHideDepthAxisVisible;
    private boolean convertToAnnotationMenuVisible;
    private boolean annotationModeMenuVisible;
    private boolean editAnnotationMenuVisible;
    private boolean addNewTrackVisible;
    private boolean addDepthAxisVisible;

    public void setChartOptionVisible(boolean chartOptionVisible) {
        this.chartOptionVisible = chartOptionVisible;
    }

    public void setCustomTrackMenuVisible(boolean customTrackMenuVisible) {
        this.customTrackMenuVisible = customTrackMenuVisible;
    }

    public void setDepthDataVisible(boolean depthDataVisible) {
        this.depthDataVisible = depthDataVisible;
    }

    public void setDepthScaleVisible(boolean depthScaleVisible) {
        this.depthScaleVisible = depthScaleVisible;
    }

    public void setDepthUnitFeet(boolean depthUnitFeet) {
        this.depthUnitFeet = depthUnitFeet;
    }

    public void setDepthUnitMenuVisible(boolean depthUnitMenuVisible) {
        this.depthUnitMenuVisible = depthUnitMenuVisible;
    }

    public void setGeidLineSettingVisible(boolean geidLineSettingVisible) {
        this.geidLineSettingVisible = geidLineSettingVisible;
    }

    public void setMasterPanelSettingsVisible(boolean masterPanelSettingsVisible) {
        this.masterPanelSettingsVisible = masterPanelSettingsVisible;
    }

    public void setOverlayVisible(boolean overlayVisible) {
        this.overlayVisible = overlayVisible;
    }

    public void setRemoveItemVisible(boolean removeItemVisible) {
        this.removeItemVisible = removeItemVisible;
    }

    public void setRemoveLogVisible(boolean removeLogVisible) {
        this.removeLogVisible = removeLogVisible;
    }

    public void setRemovePanelVisible(boolean removePanelVisible) {
        this.removePanelVisible = removePanelVisible;
    }

    public void setRenderingOptionVisible(boolean renderingOptionVisible) {
        this.renderingOptionVisible = renderingOptionVisible;
    }

    public void setSmartRendererVisible(boolean smartRendererVisible) {
        this.smartRendererVisible = smartRendererVisible;
    }

    public void setSmoothRenderingVisible(boolean smoothRenderingVisible) {
        this.smoothRenderingVisible = smoothRenderingVisible;
    }

    public void setShowHideDepthAxisVisible(boolean showHideDepthAxisVisible) {
        this.showHideDepthAxisVisible = showHideDepthAxisVisible;
    }

    public void setConvertToAnnotationMenuVisible(boolean convertToAnnotationMenuVisible) {
        this.convertToAnnotationMenuVisible = convertToAnnotationMenuVisible;
    }

    public void setAnnotationModeMenuVisible(boolean annotationModeMenuVisible) {
        this.annotationModeMenuVisible = annotationModeMenuVisible;
    }

    public void setEditAnnotationMenuVisible(boolean editAnnotationMenuVisible) {
        this.editAnnotationMenuVisible = editAnnotationMenuVisible;
    }

    public void setAddNewTrackVisible(boolean addNewTrackVisible) {
        this.addNewTrackVisible = addNewTrackVisible;
    }

    public void setAddDepthAxisVisible(boolean addDepthAxisVisible) {
        this.addDepthAxisVisible = addDepthAxisVisible;
    }
}
