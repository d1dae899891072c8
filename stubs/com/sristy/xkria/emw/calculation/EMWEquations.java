/*
 * Stand-in for the host application's equivalent mud weight equations: pressure = EMW x g x TVD.
 */
package com.sristy.xkria.emw.calculation;

public class EMWEquations {

    private static final double GRAVITY = 9.80665;
    private static final EMWEquations INSTANCE = new EMWEquations();

    public static EMWEquations getInstance() {
        return INSTANCE;
    }

    public double getPressureFromEMW(double emwKgm3, double tvdMetres) {
        return emwKgm3 * GRAVITY * tvdMetres;
    }

    public double getEMWKgm3(double pascal, double tvdMetres) {
        return pascal / (GRAVITY * tvdMetres);
    }
}
