/*
 * Stand-in for the host application's project properties: the project's name and the path of its
 * store file.
 */
package com.sristy.melsatix.dataorg;

public class MelsaTix_Project_Properties {

    private final String projectName;
    private final String hdfFilePath;

    public MelsaTix_Project_Properties(String projectName, String hdfFilePath) {
        this.projectName = projectName;
        this.hdfFilePath = hdfFilePath;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getHDFFilePath() {
        return hdfFilePath;
    }
}
