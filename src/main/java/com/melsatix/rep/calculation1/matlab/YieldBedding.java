package com.melsatix.rep.calculation1.matlab;

public class YieldBedding {
    /**
     * Returns 1 when shear exceeds the Mohr-Coulomb strength and 0 otherwise; equality counts as
     * no failure.
     */
    public static int YieldBedding_Calc( double sig_plane, double tau_plane, double[] BedProps ) {
    // Returns if failure of bedding plane... (stress balance)
    // Note: Assume possible reactivation of existing NF induced by borehole drilling


        // FAILURE OF BEDDING PLANE
        double coh = BedProps[0];    // Bedding plane cohesion
        double FAng = BedProps[1];   // [degree] Bedding plane friction angle

        // Friction angle is in degrees here, unlike the radians used elsewhere.
        double tan_phi = Math.tan( Math.toRadians( FAng ));
        double f = tau_plane - (coh + sig_plane * tan_phi);
        int indBedding = 0;   // false

        if (f > 0.0)
            indBedding = 1; // true, Bedding plane failed
        return indBedding;
    }
}
