/*
 * Stand-in for the host application's well path: survey stations (MD, inclination, azimuth in
 * degrees) of one wellbore; TVD by minimum curvature, and MD, inclination and azimuth between
 * stations by linear interpolation.
 */
package com.sristy.dataorg;

public class WellPathEncapsulator {

    private final String depthUnit;
    private final double[] md;
    private final double[] inc;
    private final double[] azm;
    private final double[] tvd;

    public WellPathEncapsulator(String depthUnit, double[] md, double[] inc, double[] azm) {
        this.depthUnit = depthUnit;
        this.md = md.clone();
        this.inc = inc.clone();
        this.azm = azm.clone();
        this.tvd = new double[md.length];
        tvd[0] = md[0];
        for (int i = 1; i < md.length; i++) {
            tvd[i] = tvd[i - 1] + verticalStep(md[i - 1], inc[i - 1], azm[i - 1], md[i], inc[i], azm[i]);
        }
    }

    private static double verticalStep(double md1, double inc1, double azm1, double md2, double inc2, double azm2) {
        double i1 = Math.toRadians(inc1);
        double i2 = Math.toRadians(inc2);
        double cosDogleg = Math.cos(i2 - i1) - Math.sin(i1) * Math.sin(i2) * (1 - Math.cos(Math.toRadians(azm2 - azm1)));
        double dogleg = Math.acos(Math.max(-1, Math.min(1, cosDogleg)));
        double ratio = dogleg < 1e-9 ? 1 : 2 / dogleg * Math.tan(dogleg / 2);
        return (md2 - md1) / 2 * (Math.cos(i1) + Math.cos(i2)) * ratio;
    }

    private int station(double[] values, double value) {
        int k = 0;
        while (k < values.length - 2 && value > values[k + 1]) {
            k++;
        }
        return k;
    }

    private static double interpolate(double[] from, double[] to, int k, double value) {
        if (from.length == 1 || from[k + 1] == from[k]) {
            return to[k];
        }
        return to[k] + (to[k + 1] - to[k]) * (value - from[k]) / (from[k + 1] - from[k]);
    }

    public String getDepthUnit() {
        return depthUnit;
    }

    public double getINC(double measuredDepth) {
        if (md.length == 1 || measuredDepth >= md[md.length - 1]) {
            return inc[inc.length - 1];
        }
        return interpolate(md, inc, station(md, measuredDepth), Math.max(measuredDepth, md[0]));
    }

    public double getAZM(double measuredDepth) {
        if (md.length == 1 || measuredDepth >= md[md.length - 1]) {
            return azm[azm.length - 1];
        }
        return interpolate(md, azm, station(md, measuredDepth), Math.max(measuredDepth, md[0]));
    }

    public double getTVD(double measuredDepth) {
        if (measuredDepth <= md[0]) {
            return measuredDepth - md[0] + tvd[0];
        }
        int k = md.length == 1 ? 0 : station(md, measuredDepth);
        if (measuredDepth > md[md.length - 1]) {
            k = md.length - 1;
        }
        return tvd[k] + verticalStep(md[k], inc[k], azm[k], measuredDepth, getINC(measuredDepth), getAZM(measuredDepth));
    }

    public double getMD(double trueVerticalDepth) {
        int last = md.length - 1;
        if (trueVerticalDepth <= tvd[0]) {
            return trueVerticalDepth - tvd[0] + md[0];
        }
        if (trueVerticalDepth >= tvd[last]) {
            return md[last] + (trueVerticalDepth - tvd[last]) / Math.cos(Math.toRadians(inc[last]));
        }
        return interpolate(tvd, md, station(tvd, trueVerticalDepth), trueVerticalDepth);
    }
}
