/*
 * A Swing settings panel that gathers borehole-collapse polar-plot parameters in text fields and
 * copies them into a shared PB_PolarPlot_InputSettings_Util object. The constructor builds and
 * lays out every component, then disables most of the inputs, so only the vertical and horizontal
 * angle fields stay editable. A caller must inject the settings object through
 * setInputSettingsUtil and later call setData, which parses seven fields as doubles and pushes
 * them through the object's setters. setData reports success as a boolean, and the two combo boxes
 * are never read by it.
 */
package com.melsatix.rep.calculation1.polar.ui.panels;

import com.melsatix.rep.calculation1.utility.PB_PolarPlot_InputSettings_Util;

public class REP_PolarPlotBoreholeCollapse_Panel extends javax.swing.JPanel {

    /**
     * Target of setData's writes, supplied from outside by setInputSettingsUtil; it stays null
     * until that call, and this panel only writes to it and never reads it.
     */
    private PB_PolarPlot_InputSettings_Util inputSettingsUtil;

    /**
     * Order matters: initComponents creates every component field, and _initUI then calls methods
     * on them, so swapping the two calls would throw a NullPointerException.
     */
    public REP_PolarPlotBoreholeCollapse_Panel() {
        initComponents();
        _initUI();
    }

    /**
     * Disables five of the seven numeric fields and both combo boxes; only vAngleText and
     * hAngleText remain editable. Disabled text fields still answer getText, and the shown code
     * never calls setText on them after initComponents, so setData reads their resource-bundle
     * defaults for those five values.
     */
    private void _initUI() {
        depthSamplingTextField.setEnabled(false);
        calcMethodCombobox.setEnabled(false);
        minCurveCombobox.setEnabled(false);
        incr_decri_FactorTF.setEnabled(false);
        divForMWTextField.setEnabled(false);
        maxFailureChangesTextField.setEnabled(false);
        toleranceTextField.setEnabled(false);
    }

    /**
     * Stores the reference as given with no null check; a null here only shows up later, when
     * setData fails and returns false.
     */
    public void setInputSettingsUtil(PB_PolarPlot_InputSettings_Util inputSettingsUtil) {
        this.inputSettingsUtil = inputSettingsUtil;
    }

    /**
     * Returns true only when all seven fields parse and all seven setters return normally;
     * otherwise it prints a console message and returns false, so callers must check the result
     * before using the settings object. All parsing finishes before the first setter runs, so a
     * bad number, for example vAngle typed as "abc", aborts before inputSettingsUtil is touched.
     */
    public boolean setData() {
        try {
            // Double.parseDouble trims surrounding whitespace, so " 2.5 " gives 2.5 and "1e3"
            // gives 1000.0. An empty field gives "" and throws NumberFormatException, while "NaN"
            // and "Infinity" are accepted and passed on unchanged; no range check is made on any
            // value.
            double depthSampling = Double.parseDouble(depthSamplingTextField.getText());
            double vAngle = Double.parseDouble(vAngleText.getText());
            double hAngle = Double.parseDouble(hAngleText.getText());
            double mudWeightIncrement = Double.parseDouble(incr_decri_FactorTF.getText());
            // The value typed in toleranceTextField is what later goes to setAngleSampling.
            double angleSampling = Double.parseDouble(toleranceTextField.getText());
            double divForMW = Double.parseDouble(divForMWTextField.getText());
            // Stored as a double even though the setter name suggests a count; a value such as 3.7
            // is passed as is, without rounding.
            double maxFailureChanges = Double.parseDouble(maxFailureChangesTextField.getText());

          
            // If setInputSettingsUtil was never called, this first dereference throws a
            // NullPointerException, which the catch below turns into a false return with no setter
            // having run.
            inputSettingsUtil.setDepthSampling(depthSampling);
            inputSettingsUtil.setVerticalBreakoutAngle(vAngle);
            inputSettingsUtil.setHorizontalBreakoutAngle(hAngle);
            inputSettingsUtil.setMudWeightIncrement(mudWeightIncrement);
            inputSettingsUtil.setAngleSampling(angleSampling);
            inputSettingsUtil.setMudWeightDivisionFactor(divForMW);
            inputSettingsUtil.setMaxFailureChanges(maxFailureChanges);
            // Reached only after every setter has returned, so true means all seven values were
            // written.
            return true;
        } catch (Exception ex) {
            // Because the catch takes any Exception, parse errors and a missing settings object
            // print the same message, and nothing is shown in the UI itself.
            System.out.println("Please provide proper input!");
            // On false, the settings object keeps whatever values it held before if parsing
            // failed, since no setter runs until all seven fields have parsed.
            return false;
        }

    }

    /**
     * Needed because JComboBox and DefaultComboBoxModel are used as raw types below, which would
     * otherwise raise unchecked warnings.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are constructed first, so the configuration and GroupLayout code below
        // can refer to any of them in any order.
        bcCalcSettingsPanel = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        incr_decri_FactorTF = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        depthSamplingTextField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        toleranceTextField = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        vAngleText = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        hAngleText = new javax.swing.JTextField();
        divFactorForIncDec = new javax.swing.JLabel();
        divForMWTextField = new javax.swing.JTextField();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        calcMethodCombobox = new javax.swing.JComboBox();
        minCurveCombobox = new javax.swing.JComboBox();
        jSeparator7 = new javax.swing.JSeparator();
        maxFailureChangesTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        // The outer panel holds a single child, bcCalcSettingsPanel, added at CENTER at the end,
        // so that child fills the whole area.
        setLayout(new java.awt.BorderLayout());

        // The titled border text comes from a resource-bundle key, not a literal, so changing the
        // title means editing the bundle entry for this key.
        bcCalcSettingsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.bcCalcSettingsPanel.border.title"))); // NOI18N
        // 274 by 325 is only a preference; the GroupLayout below can still stretch the panel,
        // because its rows contain gaps that grow up to Short.MAX_VALUE.
        bcCalcSettingsPanel.setPreferredSize(new java.awt.Dimension(274, 325));

        // Mnemonics.setLocalizedText takes an ampersand in the bundle text as the mnemonic marker,
        // removes it from the shown label and sets the mnemonic key; the labels created below
        // follow the same pattern.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel7.text")); // NOI18N

        // The starting value comes from the bundle; since _initUI disables this field, this text
        // is also the value setData will parse.
        incr_decri_FactorTF.setText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.incr_decri_FactorTF.text")); // NOI18N
        // The 28-pixel width is overridden in the horizontal group, which pins this field at 46
        // pixels, and linkSize then aligns it with the other linked fields.
        incr_decri_FactorTF.setMinimumSize(new java.awt.Dimension(28, 24));
        incr_decri_FactorTF.setPreferredSize(new java.awt.Dimension(28, 24));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel10, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel10.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel4.text")); // NOI18N

        depthSamplingTextField.setText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.depthSamplingTextField.text")); // NOI18N
        depthSamplingTextField.setMinimumSize(new java.awt.Dimension(28, 24));
        depthSamplingTextField.setPreferredSize(new java.awt.Dimension(28, 24));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel5.text")); // NOI18N

        toleranceTextField.setText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.toleranceTextField.text")); // NOI18N
        toleranceTextField.setMinimumSize(new java.awt.Dimension(28, 24));
        toleranceTextField.setPreferredSize(new java.awt.Dimension(28, 24));
        // An ActionListener on a JTextField fires when Enter is pressed in it; since this field is
        // disabled it cannot receive that key, and the handler body is empty anyway.
        toleranceTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toleranceTextFieldActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel11, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel11.text")); // NOI18N
        jLabel11.setToolTipText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel11.toolTipText")); // NOI18N

        vAngleText.setText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.vAngleText.text")); // NOI18N
        vAngleText.setToolTipText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.vAngleText.toolTipText")); // NOI18N
        vAngleText.setMinimumSize(new java.awt.Dimension(28, 24));
        vAngleText.setPreferredSize(new java.awt.Dimension(28, 24));
        // Fires on Enter in the editable vertical-angle field and forwards to
        // vAngleTextActionPerformed, whose body is empty, so pressing Enter does not trigger
        // setData.
        vAngleText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vAngleTextActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel12, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel12.text")); // NOI18N

        hAngleText.setText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.hAngleText.text")); // NOI18N
        hAngleText.setMinimumSize(new java.awt.Dimension(28, 24));
        hAngleText.setPreferredSize(new java.awt.Dimension(28, 24));

        org.openide.awt.Mnemonics.setLocalizedText(divFactorForIncDec, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.divFactorForIncDec.text")); // NOI18N
        divFactorForIncDec.setToolTipText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.divFactorForIncDec.toolTipText")); // NOI18N

        divForMWTextField.setText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.divForMWTextField.text")); // NOI18N
        divForMWTextField.setToolTipText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.divForMWTextField.toolTipText")); // NOI18N
        divForMWTextField.setMinimumSize(new java.awt.Dimension(28, 24));
        divForMWTextField.setPreferredSize(new java.awt.Dimension(28, 24));

        // The calculation-method choices are fixed strings in a raw model; nothing in this file
        // reads the selection, so whatever is chosen has no effect on setData.
        calcMethodCombobox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Mohr-Coulomb 2D", "LADE", "Mohr-Coulomb 3D" }));
        calcMethodCombobox.setMinimumSize(new java.awt.Dimension(150, 20));
        calcMethodCombobox.setPreferredSize(new java.awt.Dimension(128, 20));
        // ItemListeners on a JComboBox get two events per change, one DESELECTED for the old item
        // and one SELECTED for the new one; the handler body here is empty.
        calcMethodCombobox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                calcMethodComboboxItemStateChanged(evt);
            }
        });

        // The first entry is selected by default because a DefaultComboBoxModel built from a
        // non-empty array selects its first element.
        minCurveCombobox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"MAX(PP,BC)", "Pore Pressure(PP)", "Borehole Collapse(BC)" }));
        minCurveCombobox.setPreferredSize(new java.awt.Dimension(150, 20));
        minCurveCombobox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                minCurveComboboxItemStateChanged(evt);
            }
        });
        // This combo has both an ItemListener and an ActionListener, so one user selection
        // produces item events and an action event, all going to empty handlers.
        minCurveCombobox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minCurveComboboxActionPerformed(evt);
            }
        });

        // Unlike the other numeric fields, no minimum or preferred size is set here; its width
        // comes from the linkSize call and the shared parallel group with divForMWTextField.
        maxFailureChangesTextField.setText(org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.maxFailureChangesTextField.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(REP_PolarPlotBoreholeCollapse_Panel.class, "REP_PolarPlotBoreholeCollapse_Panel.jLabel1.text")); // NOI18N

        // The layout is built on bcCalcSettingsPanel itself, and every component placed in the
        // horizontal group must also appear in the vertical group, or GroupLayout throws an
        // IllegalStateException at layout time.
        javax.swing.GroupLayout bcCalcSettingsPanelLayout = new javax.swing.GroupLayout(bcCalcSettingsPanel);
        bcCalcSettingsPanel.setLayout(bcCalcSettingsPanelLayout);
        // Each row is label, stretchable gap, then input, so extra width goes into the gap and
        // inputs stay right-aligned; for example, the depth field is pinned at 48 pixels and the
        // calculation-method combo at 150.
        bcCalcSettingsPanelLayout.setHorizontalGroup(
            bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(bcCalcSettingsPanelLayout.createSequentialGroup()
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(depthSamplingTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(bcCalcSettingsPanelLayout.createSequentialGroup()
                .addComponent(jLabel10)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(calcMethodCombobox, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(bcCalcSettingsPanelLayout.createSequentialGroup()
                .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(minCurveCombobox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(bcCalcSettingsPanelLayout.createSequentialGroup()
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12)
                    .addComponent(jLabel7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(toleranceTextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(incr_decri_FactorTF, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(hAngleText, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vAngleText, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addComponent(jSeparator2)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bcCalcSettingsPanelLayout.createSequentialGroup()
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(divFactorForIncDec)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(maxFailureChangesTextField, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(divForMWTextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)))
            .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator7, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE))
        );

        // linkSize gives these six text fields the same width, the largest of their preferred
        // widths. depthSamplingTextField is left out and keeps its own 48-pixel setting, and
        // adding a new numeric field to this array keeps the column aligned.
        bcCalcSettingsPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {divForMWTextField, hAngleText, incr_decri_FactorTF, maxFailureChangesTextField, toleranceTextField, vAngleText});

        // Top to bottom: depth sampling, calculation method, separator, minimum curve, separator,
        // then vertical angle, horizontal angle, mud-weight increment, tolerance, division factor
        // and max failure changes. Rows aligned on BASELINE keep label text level with the text
        // inside its field.
        bcCalcSettingsPanelLayout.setVerticalGroup(
            bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bcCalcSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(depthSamplingTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(bcCalcSettingsPanelLayout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addGap(12, 12, 12))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bcCalcSettingsPanelLayout.createSequentialGroup()
                        .addComponent(calcMethodCombobox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(minCurveCombobox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11)
                    .addComponent(vAngleText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(hAngleText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(incr_decri_FactorTF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(toleranceTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(divFactorForIncDec)
                    .addComponent(divForMWTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(maxFailureChangesTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap())
            .addGroup(bcCalcSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(bcCalcSettingsPanelLayout.createSequentialGroup()
                    .addGap(168, 168, 168)
                    .addComponent(jSeparator7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(151, Short.MAX_VALUE)))
        );

        add(bcCalcSettingsPanel, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The body is empty, so changing the calculation method does not update inputSettingsUtil or
     * any other field.
     */
    private void calcMethodComboboxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_calcMethodComboboxItemStateChanged
    }//GEN-LAST:event_calcMethodComboboxItemStateChanged

    /**
     * The body is empty; this action event fires alongside the item events wired to
     * minCurveComboboxItemStateChanged.
     */
    private void minCurveComboboxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_minCurveComboboxActionPerformed

    }//GEN-LAST:event_minCurveComboboxActionPerformed

    /**
     * The body is empty, so the minimum-curve choice is kept only in the combo box and is not read
     * by setData.
     */
    private void minCurveComboboxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_minCurveComboboxItemStateChanged
    }//GEN-LAST:event_minCurveComboboxItemStateChanged

    /**
     * The body is empty, and since the tolerance field is disabled in _initUI, this handler cannot
     * be reached by pressing Enter there.
     */
    private void toleranceTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toleranceTextFieldActionPerformed
    }//GEN-LAST:event_toleranceTextFieldActionPerformed

    /**
     * The body is empty; the vertical angle typed here is read only when setData runs.
     */
    private void vAngleTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vAngleTextActionPerformed
    }//GEN-LAST:event_vAngleTextActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel bcCalcSettingsPanel;
    /**
     * Raw JComboBox whose selected item this class never reads; it is disabled in _initUI.
     */
    private javax.swing.JComboBox calcMethodCombobox;
    /**
     * Parsed by setData and passed to setDepthSampling; it is not in the linkSize group.
     */
    private javax.swing.JTextField depthSamplingTextField;
    /**
     * A JLabel, placed in the same baseline row as divForMWTextField by the vertical group.
     */
    private javax.swing.JLabel divFactorForIncDec;
    /**
     * Parsed and passed to setMudWeightDivisionFactor; disabled, so it holds its bundle default.
     */
    private javax.swing.JTextField divForMWTextField;
    /**
     * One of the two numeric fields left enabled; its value goes to setHorizontalBreakoutAngle.
     */
    private javax.swing.JTextField hAngleText;
    /**
     * Parsed and passed to setMudWeightIncrement; disabled, so its bundle default is used.
     */
    private javax.swing.JTextField incr_decri_FactorTF;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator7;
    /**
     * Parsed as a double and passed to setMaxFailureChanges; disabled in _initUI.
     */
    private javax.swing.JTextField maxFailureChangesTextField;
    /**
     * Raw JComboBox with three fixed entries; disabled and not read by setData.
     */
    private javax.swing.JComboBox minCurveCombobox;
    /**
     * Despite its name, its parsed value goes to setAngleSampling; disabled in _initUI.
     */
    private javax.swing.JTextField toleranceTextField;
    /**
     * Editable field whose value goes to setVerticalBreakoutAngle; its tooltip text also comes
     * from the bundle.
     */
    private javax.swing.JTextField vAngleText;
    // End of variables declaration//GEN-END:variables
}
