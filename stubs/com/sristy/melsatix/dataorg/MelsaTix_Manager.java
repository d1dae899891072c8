/*
 * Stand-in for the host application's project manager: holds the active project.
 */
package com.sristy.melsatix.dataorg;

public class MelsaTix_Manager {

    private static final MelsaTix_Manager INSTANCE = new MelsaTix_Manager();
    private MelsaTix_Project activeProject;

    public static MelsaTix_Manager getInstance() {
        return INSTANCE;
    }

    public MelsaTix_Project getActiveProject() {
        return activeProject;
    }

    public void setActiveProject(MelsaTix_Project activeProject) {
        this.activeProject = activeProject;
    }
}
