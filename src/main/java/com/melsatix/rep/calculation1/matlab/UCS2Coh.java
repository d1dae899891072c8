package com.melsatix.rep.calculation1.matlab;

public class UCS2Coh {

// Calc cohesion using actual (Mohr-Coulumb, not Barton-Bandis)
//  "friction angle" of the natural fracture path.

    public static double UCS2Coh( double UCS, double phi ) {

        // Mohr-Coulomb: UCS = 2 * Coh * tan(45° + phi/2), phi in radians
        double f = 2. * Math.tan( Math.PI/4 + phi/2 );
        double Coh = UCS / f;

        return Coh;

    }

}
