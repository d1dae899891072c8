/*
 * Stand-in for the host application's progress panel. It opens no window: it reports progress on
 * the console, and is running from initProgressBarDeterminate until finish.
 */
package com.sristy.common.utils;

public class SristyProgressPanel {

    private static final SristyProgressPanel INSTANCE = new SristyProgressPanel();
    private volatile boolean running;
    private int maximum;
    private String title = "";

    public static SristyProgressPanel getInstance() {
        return INSTANCE;
    }

    public void setMaximumProgress(int maximum) {
        this.maximum = maximum;
    }

    public void initProgressBarDeterminate(String title, int maximum, boolean indeterminate, boolean cancellable) {
        this.title = title;
        this.maximum = maximum;
        running = true;
        System.out.println(title);
    }

    public void setProcessType(String processType) {
    }

    public boolean isRunning() {
        return running;
    }

    public void setProgress(int progress) {
        System.out.println(title + progress + " / " + maximum);
    }

    public void finish() {
        running = false;
    }
}
