package com.melsatix.rep.calculation1.util;

/**
 * Wall stresses at one angle in the radial coordinate system (rr, tt, zz, tz) and the values
 * derived from them: the principal stresses of the theta-z block (tmax, tmin), their angle w, and
 * the principal stresses s1 >= s2 >= s3.
 */
public class RadialStressTensor {
    /**
     * Every field reads 0 until set.
     */
    private double rr;
    private double tt;
    private double zz;
    private double tz;
    private double tmax;
    private double tmin;
    private double w;
    private double s1;
    private double s2;
    private double s3;

    public double get_rr() {
        return rr;
    }

    public void set_rr(double rr) {
        this.rr = rr;
    }

    public double get_tt() {
        return tt;
    }

    public void set_tt(double tt) {
        this.tt = tt;
    }

    public double get_zz() {
        return zz;
    }

    public void set_zz(double zz) {
        this.zz = zz;
    }

    public double get_tz() {
        return tz;
    }

    public void set_tz(double tz) {
        this.tz = tz;
    }

    public double getTmax() {
        return tmax;
    }

    public void setTmax(double tmax) {
        this.tmax = tmax;
    }

    public double getTmin() {
        return tmin;
    }

    public void setTmin(double tmin) {
        this.tmin = tmin;
    }

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }

    public double getS1() {
        return s1;
    }

    /**
     * The setters store values as given, so the ordering s1 >= s2 >= s3 is up to whoever sets
     * them.
     */
    public void setS1(double s1) {
        this.s1 = s1;
    }

    public double getS2() {
        return s2;
    }

    public void setS2(double s2) {
        this.s2 = s2;
    }

    public double getS3() {
        return s3;
    }

    public void setS3(double s3) {
        this.s3 = s3;
    }
}
