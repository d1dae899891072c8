/*
 * Index constants 0 through 16, one for each breakout calculation quantity, such as PP, UCS,
 * MUD_WT or MEASURED_DEPTH.
 */
package com.melsatix.rep.calculation1.matlab;

public class BreakoutCalculationAttributes {
    /**
     * The values run consecutively with no gaps, so an array of 17 slots has one slot for each
     * constant.
     */
    public static int SV = 0;
    public static int SHMAX = 1;
    public static int SHMIN = 2;
    public static int AZM = 3;
    public static int PP = 4;
    public static int UCS = 5;
    public static int FRICTION_ANGLE = 6;
    public static int AZM_T = 7;
    public static int INC_T = 8;
    public static int MUD_WT = 9;
    public static int POISSION_RATIO = 10;
    public static int TVD = 11;
    public static int SH_MIN_INC = 12;
    public static int SH_MAX_INC = 13;
    public static int BIOT_COEFF = 14;
    public static int TENSILE_STRENGTH = 15;
    public static int MEASURED_DEPTH = 16;
}
