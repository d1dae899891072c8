package com.melsatix.rep.calculation.dataorg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One row of an anisotropy table, bound to a depth_data element; every value is kept as text, so
 * numeric checks happen only where a caller parses them.
 */
@XmlRootElement(name="depth_data")
@XmlAccessorType(XmlAccessType.FIELD)
public class PB_Anisotropy_Depth_Descriptor {

    
    /**
     * Changing any element name here breaks reading of tables already stored under the old name,
     * because unmatched elements are skipped and the field stays null.
     */
    @XmlElement(name="Transverse-Isotropy")
    private String transverse_Isotropy;
    
    @XmlElement(name="Strength-Anisotropy")
    private String strength_Anisotropy;
    
    @XmlElement(name="Name")
    private String name;
    
    /**
     * Top-MD and Bottom-MD are parsed with Double.parseDouble during depth lookup, so a missing or
     * non-numeric value there throws at lookup time.
     */
    @XmlElement(name="Top-MD")
    private String top_MD;
    
    /**
     * The TVD bounds are carried through but not read by the depth lookup, which matches on MD
     * only.
     */
    @XmlElement(name="Top-TVD")
    private String top_TVD;
    
    @XmlElement(name="Bottom-MD")
    private String bottom_MD;
    
    @XmlElement(name="Bottom-TVD")
    private String bottom_TVD;
    
    @XmlElement(name="Dip-Direction")
    private String dip_Direction;
    
    @XmlElement(name="Dip-Angle")
    private String dip_Angle;

    /**
     * @return the transverse_Isotropy
     */
    public String getTransverse_Isotropy() {
        return transverse_Isotropy;
    }

    /**
     * @param transverse_Isotropy the transverse_Isotropy to set
     */
    public void setTransverse_Isotropy(String transverse_Isotropy) {
        this.transverse_Isotropy = transverse_Isotropy;
    }

    /**
     * @return the strength_Anisotropy
     */
    public String getStrength_Anisotropy() {
        return strength_Anisotropy;
    }

    /**
     * @param strength_Anisotropy the strength_Anisotropy to set
     */
    public void setStrength_Anisotropy(String strength_Anisotropy) {
        this.strength_Anisotropy = strength_Anisotropy;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the top_MD
     */
    public String getTop_MD() {
        return top_MD;
    }

    /**
     * @param top_MD the top_MD to set
     */
    public void setTop_MD(String top_MD) {
        this.top_MD = top_MD;
    }

    /**
     * @return the top_TVD
     */
    public String getTop_TVD() {
        return top_TVD;
    }

    /**
     * @param top_TVD the top_TVD to set
     */
    public void setTop_TVD(String top_TVD) {
        this.top_TVD = top_TVD;
    }

    /**
     * @return the bottom_MD
     */
    public String getBottom_MD() {
        return bottom_MD;
    }

    /**
     * @param bottom_MD the bottom_MD to set
     */
    public void setBottom_MD(String bottom_MD) {
        this.bottom_MD = bottom_MD;
    }

    /**
     * @return the bottom_TVD
     */
    public String getBottom_TVD() {
        return bottom_TVD;
    }

    /**
     * @param bottom_TVD the bottom_TVD to set
     */
    public void setBottom_TVD(String bottom_TVD) {
        this.bottom_TVD = bottom_TVD;
    }

    /**
     * @return the dip_Direction
     */
    public String getDip_Direction() {
        return dip_Direction;
    }

    /**
     * @param dip_Direction the dip_Direction to set
     */
    public void setDip_Direction(String dip_Direction) {
        this.dip_Direction = dip_Direction;
    }

    /**
     * @return the dip_Angle
     */
    public String getDip_Angle() {
        return dip_Angle;
    }

    /**
     * @param dip_Angle the dip_Angle to set
     */
    public void setDip_Angle(String dip_Angle) {
        this.dip_Angle = dip_Angle;
    }
    
    
    
}
