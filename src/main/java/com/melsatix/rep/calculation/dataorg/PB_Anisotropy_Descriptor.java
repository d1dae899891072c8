/*
 * Wraps a list of per-interval anisotropy rows as the JAXB root element Depths, with each row
 * written as a depth child. The list starts empty and getDescriptors hands out the same list, so
 * callers share it.
 */
package com.melsatix.rep.calculation.dataorg;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Depths")
public class  PB_Anisotropy_Descriptor
{
    @XmlElement(name="depth",type=PB_Anisotropy_Depth_Descriptor.class) 
    private List<PB_Anisotropy_Depth_Descriptor> _descriptors;
    
    public PB_Anisotropy_Descriptor()
    {
        _descriptors = new ArrayList<PB_Anisotropy_Depth_Descriptor>();
    }
    
    /**
     * Rows keep their call order, which is the order they are marshalled and searched by depth
     * lookups.
     */
    public void addDescriptor(PB_Anisotropy_Depth_Descriptor desc)
    {
        _descriptors.add(desc);
    }

    public List<PB_Anisotropy_Depth_Descriptor> getDescriptors()
    {
        return _descriptors;
    }
}
