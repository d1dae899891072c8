/*
 * Shows a read-only column of thirteen captioned values taken from the numeric input array of a
 * breakout calculation. setData picks each entry by its index constant from
 * BreakoutCalculationAttributes, rounds it to at most two decimals or writes the text NaN, and
 * puts the result into the value labels that initComponents has laid out beside their captions.
 * The internal friction value is not read from the array; it is derived as the tangent of the
 * friction angle. setData also passes the raw SV and TVD to _convertMPaToPpg, which chains a
 * pressure unit conversion, an equivalent-mud-weight equation and a density unit conversion.
 * initComponents must run before setData, because every label field is created there.
 */
package com.melsatix.rep.calculation1.polar.ui.panels;

import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.sristy.unitsystem.UOM;
import com.sristy.unitsystem.UOMRegistry;
import com.sristy.xkria.emw.calculation.EMWEquations;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Swing panel whose only content is one bordered inner panel. It keeps no state beyond its label
 * fields, so each setData call simply overwrites the texts left by the previous call.
 */
public class REP_PolarPlotInputsDisplay_Panel2 extends javax.swing.JPanel {

    /**
     * Creates new form REP_PolarPlotInputsDisplay_Panel2
     */
    public REP_PolarPlotInputsDisplay_Panel2() {
        // Creates and places every label; until this returns the label fields are null, and a call
        // to setData would throw a NullPointerException.
        initComponents();
    }

    /**
     * The array must be indexed by the BreakoutCalculationAttributes constants and be long enough
     * for every index read here, TVD included; a shorter array throws
     * ArrayIndexOutOfBoundsException and a null one NullPointerException. Either exception happens
     * before any label text is changed.
     */
    public void setData(double[] inputs) {
        
        // Locale.ROOT fixes the decimal separator to a dot, which Double.valueOf below can parse
        // back; a comma-separator locale would break that parse. The pattern keeps at most two
        // fraction digits, uses no grouping separators, and rounds with DecimalFormat's default
        // HALF_EVEN mode.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

        //SV
        Double sv_raw = inputs[BreakoutCalculationAttributes.SV];
        String sv = "";
        // NaN is tested first so it skips the format-and-parse step and is shown as the literal
        // text NaN.
        if (sv_raw.isNaN()) {
            sv = "NaN";
        } else {
            // Formats to at most two decimals, parses that text back to a double, then prints it
            // with Double.toString. So 3.14159 becomes "3.14", 3.14, then "3.14", and 20.0 becomes
            // "20", 20.0, then "20.0", so whole numbers keep a trailing ".0". Values of ten
            // million or more print in E notation, e.g. 12345678.0 becomes "1.2345678E7", and
            // anything that rounds to zero, like 0.001, shows as "0.0".
            sv = Double.toString(Double.valueOf(df.format(sv_raw)));
        }
        
        //SHMAX
        Double SHMAX_raw = inputs[BreakoutCalculationAttributes.SHMAX];
        String SHMAX = "";
        if (SHMAX_raw.isNaN()) {
            SHMAX = "NaN";
        } else {
            SHMAX = Double.toString(Double.valueOf(df.format(SHMAX_raw)));
        }
        
        //SHMIN
        Double SHMIN_raw = inputs[BreakoutCalculationAttributes.SHMIN];
        String SHMIN = "";
        if (SHMIN_raw.isNaN()) {
            SHMIN = "NaN";
        } else {
            SHMIN = Double.toString(Double.valueOf(df.format(SHMIN_raw)));
        }
        
        //PP
        Double PP_raw = inputs[BreakoutCalculationAttributes.PP];
        String PP = "";
        if (PP_raw.isNaN()) {
            PP = "NaN";
        } else {
            PP = Double.toString(Double.valueOf(df.format(PP_raw)));
        }
        
        //MUD_WT
        Double MUD_WT_raw = inputs[BreakoutCalculationAttributes.MUD_WT];
        String MUD_WT = "";
        if (MUD_WT_raw.isNaN()) {
            MUD_WT = "NaN";
        } else {
            // Shown exactly as stored in the array after rounding; no unit conversion is applied
            // to this entry.
            MUD_WT = Double.toString(Double.valueOf(df.format(MUD_WT_raw)));
        }
        
        //AZM
        Double AZM_raw = inputs[BreakoutCalculationAttributes.AZM];
        // AZM ends up in shmax_aziLabel (grid row 10), while AZM_T below ends up in aziLabel (row
        // 12). The pairing is fixed only by the setText block further down, so keep the two in
        // step when editing either.
        String AZM = "";
        if (AZM_raw.isNaN()) {
            AZM = "NaN";
        } else {
            AZM = Double.toString(Double.valueOf(df.format(AZM_raw)));
        }
        
        //AZM_T
        Double AZM_T_raw = inputs[BreakoutCalculationAttributes.AZM_T];
        String AZM_T = "";
        if (AZM_T_raw.isNaN()) {
            AZM_T = "NaN";
        } else {
            AZM_T = Double.toString(Double.valueOf(df.format(AZM_T_raw)));
        }
        
        //INC_T
        Double INC_T_raw = inputs[BreakoutCalculationAttributes.INC_T];
        String INC_T = "";
        if (INC_T_raw.isNaN()) {
            INC_T = "NaN";
        } else {
            INC_T = Double.toString(Double.valueOf(df.format(INC_T_raw)));
        }
        
        //UCS
        Double UCS_raw = inputs[BreakoutCalculationAttributes.UCS];
        String UCS = "";
        if (UCS_raw.isNaN()) {
            UCS = "NaN";
        } else {
            UCS = Double.toString(Double.valueOf(df.format(UCS_raw)));
        }
        
        //POISSION_RATIO
        Double POISSION_RATIO_raw = inputs[BreakoutCalculationAttributes.POISSION_RATIO];
        String POISSION_RATIO = "";
        if (POISSION_RATIO_raw.isNaN()) {
            POISSION_RATIO = "NaN";
        } else {
            // Small ratios lose precision here too, e.g. 0.2734 shows as "0.27".
            POISSION_RATIO = Double.toString(Double.valueOf(df.format(POISSION_RATIO_raw)));
        }
        
        //FRICTION_ANGLE
        Double FRICTION_ANGLE_raw = inputs[BreakoutCalculationAttributes.FRICTION_ANGLE];
        String FRICTION_ANGLE = "";
        if (FRICTION_ANGLE_raw.isNaN()) {
            FRICTION_ANGLE = "NaN";
        } else {
            FRICTION_ANGLE = Double.toString(Double.valueOf(df.format(FRICTION_ANGLE_raw)));
        }
        
        //Internal Friction
        Double internal_friction_raw = Math.tan(Math.toRadians(inputs[BreakoutCalculationAttributes.FRICTION_ANGLE]));
        String internalFriction = "";
        if (internal_friction_raw.isNaN()) {
            internalFriction = "NaN";
        } else {
            internalFriction = Double.toString(Double.valueOf(df.format(internal_friction_raw)));
        }
        
        //TENSILE_STRENGTH
        Double TENSILE_STRENGTH_raw = inputs[BreakoutCalculationAttributes.TENSILE_STRENGTH];
        String TENSILE_STRENGTH = "";
        if (TENSILE_STRENGTH_raw.isNaN()) {
            TENSILE_STRENGTH = "NaN";
        } else {
            TENSILE_STRENGTH = Double.toString(Double.valueOf(df.format(TENSILE_STRENGTH_raw)));
        }
        
        //TVD       
        Double tvd_raw = inputs[BreakoutCalculationAttributes.TVD];
        // The raw TVD, not this rounded text, is the value passed to the pressure conversion at
        // the end of setData.
        String tvd = "";
        if (tvd_raw.isNaN()) {
            tvd = "NaN";
        } else {
            tvd = Double.toString(Double.valueOf(df.format(tvd_raw)));
        }

        // All labels are written together after every value has been read and formatted. A failure
        // in any earlier step therefore leaves the previous texts in place instead of a mix of old
        // and new ones.
        svLabel.setText(sv);
        shmaxLabel.setText(SHMAX);
        shminLabel.setText(SHMIN);
        ppLabel.setText(PP);
        mwLabel.setText(MUD_WT);
        shmax_aziLabel.setText(AZM);
        aziLabel.setText(AZM_T);
        inclLabel.setText(INC_T);
        ucsLabel.setText(UCS);
        poisson_ratioLabel.setText(POISSION_RATIO);
        frAngleLabel.setText(FRICTION_ANGLE);
        intrFrictionLabel.setText(internalFriction);
        tensileStrengthLabel.setText(TENSILE_STRENGTH);
        
        // Passes the unrounded SV, treated as MPa by the conversion, together with the unrounded
        // TVD.
        this._convertMPaToPpg(sv_raw, tvd_raw);
    }

    /**
     * Chains three steps: MPa to Pa through the pressure UOM, pascals plus TVD to an equivalent
     * mud weight in kg/m3 through EMWEquations, then kg/m3 to pounds per US gallon through a
     * density UOM. Which unit TVD must be in, and how it enters, is decided by EMWEquations.
     */
    private double _convertMPaToPpg(double mpaValue, double tvd) {
        /**
         * Convert SV in MPa to PPG
         *
         */
        UOM pressUnit = UOMRegistry.getUnitCategoryForClass("pressure").getUom();
        // Scales by a million, e.g. 1 MPa becomes 1,000,000 Pa, so the pressure passed to
        // getEMWKgm3 is in pascals.
        double pa = pressUnit.convert(mpaValue, "MPa", "Pa");

        // Obtained through getInstance on each call rather than stored in a field.
        EMWEquations equations = EMWEquations.getInstance();
        double kgm3 = equations.getEMWKgm3(pa, tvd);

        // code to convert "kg/m3" to "lbm/galUS"
        UOM densityUnit = UOMRegistry.createUOM("density");
        // One kg/m3 is about 0.008345 lbm/galUS, so an equivalent density of 1000 kg/m3 comes out
        // near 8.345.
        double ppg = densityUnit.convert(kgm3, "kg/m3", "lbm/galUS");

        return (ppg);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The order of creation does not decide placement. Each label's cell comes from its own
        // constraints below, so the on-screen order follows gridy, not this list.
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        svLabel = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        shminLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        ppLabel = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        mwLabel = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        aziLabel = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        shmax_aziLabel = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        inclLabel = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        ucsLabel = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        poisson_ratioLabel = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        intrFrictionLabel = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        shmaxLabel = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        tensileStrengthLabel = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        frAngleLabel = new javax.swing.JLabel();

        // A maximum width of Integer.MAX_VALUE lets layouts that honour maximum size stretch the
        // panel sideways, while its height stays capped at 100 pixels; the preferred size is 452
        // by 100.
        setMaximumSize(new java.awt.Dimension(2147483647, 100));
        setPreferredSize(new java.awt.Dimension(452, 100));
        setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        // Column 0 holds captions and column 2 holds values; the empty column 1 keeps a minimum
        // 30-pixel gap between them. Zero widths let the two outer columns size to their content.
        jPanel1Layout.columnWidths = new int[] {0, 30, 0};
        // Twenty-five rows: the even rows 0 to 24 hold the thirteen caption/value pairs, and the
        // odd rows stay empty as 11-pixel spacers. Adding a pair means adding one spacer and one
        // content row to this array and using the next even gridy.
        jPanel1Layout.rowHeights = new int[] {0, 11, 0, 11, 0, 11, 0, 11, 0, 11, 0, 11, 0, 11, 0, 11, 0, 11, 0, 11, 0, 11, 0, 11, 0};
        jPanel1.setLayout(jPanel1Layout);

        // Every caption gets this dark blue foreground; value labels keep the default colour.
        jLabel1.setForeground(new java.awt.Color(0, 0, 102));
        // The text is looked up in the package's resource bundle under a key built from the class
        // name and the field name, so renaming a field means renaming its key as well.
        // Mnemonics.setLocalizedText treats an ampersand in that text as a mnemonic marker.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel1.text")); // NOI18N
        // Each component gets a fresh constraints object, so anchor or position settings from one
        // label cannot carry over to the next.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // EAST pushes each caption against the gap column, while the value's LINE_START anchor
        // pushes it against the gap from the other side. The result is a right-aligned caption
        // next to a left-aligned value. LINE_START follows component orientation, so it flips in
        // right-to-left layouts.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel1, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(svLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.svLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(svLabel, gridBagConstraints);

        jLabel3.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel3.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The SHMIN pair takes row 4; the SHMAX pair is added later but placed above it in row 2.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel3, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(shminLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.shminLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(shminLabel, gridBagConstraints);

        jLabel5.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel5.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel5, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(ppLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.ppLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(ppLabel, gridBagConstraints);

        jLabel7.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel7.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel7, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(mwLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.mwLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(mwLabel, gridBagConstraints);

        jLabel9.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel9.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The pair whose value label is aziLabel sits in row 12, below the shmax_aziLabel pair in
        // row 10 that is added after it.
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel9, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(aziLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.aziLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(aziLabel, gridBagConstraints);

        jLabel11.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel11, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel11.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel11, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(shmax_aziLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.shmax_aziLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(shmax_aziLabel, gridBagConstraints);

        jLabel13.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel13, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel13.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel13, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(inclLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.inclLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(inclLabel, gridBagConstraints);

        jLabel15.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel15, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel15.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel15, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(ucsLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.ucsLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(ucsLabel, gridBagConstraints);

        jLabel17.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel17, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel17.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel17, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(poisson_ratioLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.poisson_ratioLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(poisson_ratioLabel, gridBagConstraints);

        jLabel19.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel19, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel19.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The pair with the derived friction value takes row 22, one content row below the
        // friction angle pair in row 20.
        gridBagConstraints.gridy = 22;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel19, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(intrFrictionLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.intrFrictionLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 22;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(intrFrictionLabel, gridBagConstraints);

        jLabel21.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel21, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel21.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel21, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(shmaxLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.shmaxLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(shmaxLabel, gridBagConstraints);

        jLabel23.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel23, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel23.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 24 is the last content row that rowHeights provides.
        gridBagConstraints.gridy = 24;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel23, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(tensileStrengthLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.tensileStrengthLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 24;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(tensileStrengthLabel, gridBagConstraints);

        jLabel25.setForeground(new java.awt.Color(0, 0, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel25, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.jLabel25.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        jPanel1.add(jLabel25, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(frAngleLabel, org.openide.util.NbBundle.getMessage(REP_PolarPlotInputsDisplay_Panel2.class, "REP_PolarPlotInputsDisplay_Panel2.frAngleLabel.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel1.add(frAngleLabel, gridBagConstraints);

        // Placing the inner panel in CENTER makes it fill the whole outer panel and take any extra
        // space.
        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel aziLabel;
    /**
     * Shows the friction angle as given, while intrFrictionLabel shows its tangent.
     */
    private javax.swing.JLabel frAngleLabel;
    private javax.swing.JLabel inclLabel;
    private javax.swing.JLabel intrFrictionLabel;
    /**
     * The jLabel fields are captions whose text is set only from the bundle in initComponents;
     * setData never changes them.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    /**
     * The value label fields, unlike the captions, are rewritten on every setData call.
     */
    private javax.swing.JLabel mwLabel;
    private javax.swing.JLabel poisson_ratioLabel;
    private javax.swing.JLabel ppLabel;
    private javax.swing.JLabel shmaxLabel;
    private javax.swing.JLabel shmax_aziLabel;
    private javax.swing.JLabel shminLabel;
    private javax.swing.JLabel svLabel;
    private javax.swing.JLabel tensileStrengthLabel;
    private javax.swing.JLabel ucsLabel;
    // End of variables declaration//GEN-END:variables
}
