/*
 * Moves anisotropy tables between JAXB XML and the active wellbore's HDF project file, and answers
 * per-depth lookups over them. Each HDF method resolves the active project, well and wellbore
 * through the manager singleton, so a project with an active well must be open before they are
 * called. Tables are saved as two XML string datasets, FormationTableSettings and
 * DepthTableSettings, under the wellbore's Anisotropy_Settings group. Reading one back goes
 * through a temporary file and a JAXB unmarshaller, and getDataforDepth then combines a formation
 * table with a depth table, letting the depth table win.
 */
package com.melsatix.rep.calculation.dataorg;

import com.sristy.hdf.examples.H5_StringDataset_Example;
import com.sristy.hdf.io.mod.SristyHDF_FileIO2;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.dataorg.MelsaTix_Project_Properties;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.openide.util.Exceptions;

public class PB_Anisotropy_IO_Manager
{
    /**
     * Overwrites both stored tables for the active wellbore. Each dataset is removed and then
     * created again holding the given XML text, so a later save replaces an earlier one. Both
     * arguments are written as they are, with no parsing.
     */
    public void saveXmlSettingsToHDF(String formationXML , String depthXML)
    {
        MelsaTix_Manager manager = MelsaTix_Manager.getInstance();
        MelsaTix_Project project = manager.getActiveProject();
        MelsaTix_Project_Properties prop = project.getProject_Properties();
        String prName = project.getProject_Properties().getProjectName();
        String wellID = project.getActiveWell().getUid();
        String wbID = project.getActiveWellbore(wellID);
        String hdfFile = prop.getHDFFilePath();
        
        // The wellbore path, for example /ProjA/Wells/W1/Wellbores/WB1. The read path in
        // getDepthsDataForTableFromHDF extends the same prefix with Anisotropy_Settings and a node
        // name, so the two must stay in step.
        String root = "/" + prName + "/Wells/" + wellID + "/Wellbores/" + wbID ;
        
        // Anisotropy data is stored in /<project-name>/Wells/<Well-UID>/Wellbores/<WB-UID>/Anisotropy_Settings
        SristyHDF_FileIO2.getCheckAndCreateGroup(hdfFile, "Anisotropy_Settings",root);
        
        // Delete exisitng dataset from <root>/Anisotropy_Settings/FormationTableSettings
        String formationTableSettingsPath = root + "/" + "Anisotropy_Settings/FormationTableSettings";
        
        // Removal comes first so that the new dataset takes the old one's place at the same path.
        SristyHDF_FileIO2.removeDataset(hdfFile, formationTableSettingsPath);
        // Create a new String dataset with XML string as value.
        H5_StringDataset_Example.createDataset(new File(hdfFile), formationTableSettingsPath, formationXML);
        
        
        // Delete exisitng dataset from <root>/Anisotropy_Settings/DepthTableSettings
        String depthTableSettingsPath = root + "/" + "Anisotropy_Settings/DepthTableSettings";
        SristyHDF_FileIO2.removeDataset(hdfFile, depthTableSettingsPath);
        // Create a new String dataset with XML string as value.
        H5_StringDataset_Example.createDataset(new File(hdfFile), depthTableSettingsPath, depthXML);
        
    }
    
    
    /**
     * Marshals a table to indented XML with root Depths and one depth element per row, which is
     * the form getDepthsDataForTableFromHDF unmarshals. Any exception during marshalling is
     * swallowed and null is returned, so callers have to check for null before storing the text.
     */
    public String getObjectInfoAsString( PB_Anisotropy_Descriptor obj )
    {
        String info = null; 
        
        try
        {
            StringWriter stringWriter = new StringWriter();
            JAXBContext jaxbContext = JAXBContext.newInstance(PB_Anisotropy_Descriptor.class);
          
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            jaxbMarshaller.marshal(obj, stringWriter);
            
            info = stringWriter.toString();
        }
        catch (JAXBException exc)
        {
        }
        catch (Exception exc)
        {
        }
        
        return info;
    }
    
    
    
    /**
     * Reads the anisotropy table XML stored under the given node of the active
     * wellbore's Anisotropy_Settings group and unmarshals it.
     * 
     * @param nodeName name of the dataset below Anisotropy_Settings
     * @return the table descriptor, or null when nothing is stored or it cannot be parsed
     */
    
    public PB_Anisotropy_Descriptor getDepthsDataForTableFromHDF(String nodeName)
    {
        MelsaTix_Manager manager = MelsaTix_Manager.getInstance();
        MelsaTix_Project project = manager.getActiveProject();
        MelsaTix_Project_Properties prop = project.getProject_Properties();
        String prName = project.getProject_Properties().getProjectName();
        String wellID = project.getActiveWell().getUid();
        String wbID = project.getActiveWellbore(wellID);
        String hdfFile = prop.getHDFFilePath();
        
        // To read back what saveXmlSettingsToHDF wrote, nodeName must be FormationTableSettings or
        // DepthTableSettings.
        String root = "/" + prName + "/Wells/" + wellID + "/Wellbores/" + wbID + "/Anisotropy_Settings/" + nodeName;
        
        // Getting Dataset as String from HDF.
        String hdfInputString = SristyHDF_FileIO2.getDatasetasString(hdfFile, root);
        
        // A missing dataset and an empty string both mean that no table is stored. This null is
        // the same value returned on a parse failure below, so callers cannot tell the two cases
        // apart.
        if ( hdfInputString == null || hdfInputString.isEmpty() )
            return null;
        
        String userHome = System.getProperty("user.home");
        File tempObjectsDirectory = new File(userHome, "GeoSmart_Cache");
        String tempObjectXML = "temp.xml";
        // The XML is staged in a fixed file, temp.xml, inside a cache folder under the user's
        // home. This method does not create that folder, so if it is missing the write fails and
        // its error is printed. The read below then fails as well, and the method returns null.
        String tempObjectXMLPath = tempObjectsDirectory.getAbsolutePath() + File.separator + tempObjectXML;
        
        File tempObjectXMLFile = new File(tempObjectXMLPath);
        // Any earlier staged file is deleted before writing. The result of delete is not checked.
        if (tempObjectXMLFile.exists())
            tempObjectXMLFile.delete();
        
        BufferedWriter bw = null;
        try
        {
            bw = new BufferedWriter(new FileWriter(tempObjectXMLPath));
                bw.write(hdfInputString);
            
        }        
        catch (IOException ex)
        {            
            Exceptions.printStackTrace(ex);
        }
         finally {
            // Closing in finally flushes the buffered text, and the read below needs the complete
            // file on disk.
            if (bw != null)
            {
                try
                {
                    bw.close();
                }
                catch (IOException ex)
                {                    
                    Exceptions.printStackTrace(ex);
                }
            }            
        }
        
       // A new stream is opened on the staged file only after the writer is closed.
       // Try-with-resources closes it on every path.
       try (FileInputStream xmlStream = new FileInputStream(tempObjectXMLPath))
        {
            JAXBContext jAXBContext = JAXBContext.newInstance(PB_Anisotropy_Descriptor.class); 
            Unmarshaller um = jAXBContext.createUnmarshaller();
        
            // Parse without DTDs or external entities
            XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
            xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            Object generatedObj = um.unmarshal(xmlInputFactory.createXMLStreamReader(xmlStream));
            // The context knows only PB_Anisotropy_Descriptor, so a successful unmarshal yields
            // that type.
            PB_Anisotropy_Descriptor material = (PB_Anisotropy_Descriptor) generatedObj;
        
            return material;     
          }
        
        catch (JAXBException | XMLStreamException | IOException ex) 
        {            
            // Parse and I/O errors are printed and fall through to the null return.
            Exceptions.printStackTrace(ex);
        } 
          
        
        return null;
    }
    
    /**
     * Looks up the anisotropy parameters for the given measured depth. A match in the
     * depth based table replaces a match in the formation based table.
     * 
     * @param formationBased
     * @param depthBased
     * @param md
     * @return strength anisotropy, transverse isotropy, dip direction and dip angle, or null
     */
    public String[] getDataforDepth(
            PB_Anisotropy_Descriptor formationBased, 
            PB_Anisotropy_Descriptor depthBased, 
            double md)
    {
        // Stays null unless a row in either table contains md. When filled, it holds strength
        // anisotropy, transverse isotropy, dip direction and dip angle, in that order.
        String[] information = null;
        double topMD, bottomMD;
        boolean status = false;
 
        // The formation table is searched first, and the first row whose inclusive range holds md
        // is taken. Both bounds are parsed from strings on every pass, so a row with a null or
        // non-numeric Top-MD or Bottom-MD throws and ends the lookup.
        if (formationBased != null)
        {
            List<PB_Anisotropy_Depth_Descriptor> descriptors = formationBased.getDescriptors();
        
            for (PB_Anisotropy_Depth_Descriptor descriptor : descriptors )
            {
                topMD = Double.parseDouble(descriptor.getTop_MD());
                bottomMD = Double.parseDouble(descriptor.getBottom_MD());

                if ((md >= topMD) && (md <= bottomMD))
                {
                    information = new String[4];
                    status = true;

                    information[0] = descriptor.getStrength_Anisotropy();
                    information[1] = descriptor.getTransverse_Isotropy();
                    information[2] = descriptor.getDip_Direction();
                    information[3] = descriptor.getDip_Angle();

                    break;
                }        
            }
        }
        
        // The depth table is searched second, so a match here replaces the formation result.
        // Example: for md 1500, with a formation row 1000-2000 and a depth row 1400-1600, the
        // depth row's values are returned. For md 1800 the formation row's values are returned.
        if ( depthBased != null )
        {
            List<PB_Anisotropy_Depth_Descriptor> descriptors = depthBased.getDescriptors();
        
            for (PB_Anisotropy_Depth_Descriptor descriptor : descriptors )
            {
                topMD = Double.parseDouble(descriptor.getTop_MD());
                bottomMD = Double.parseDouble(descriptor.getBottom_MD());

                // Bounds are inclusive, so an md equal to a row's Bottom-MD matches. When adjacent
                // rows share a boundary, the earlier row in list order is taken.
                if ((md >= topMD) && (md <= bottomMD))
                {
                    information = new String[4];

                    information[0] = descriptor.getStrength_Anisotropy();
                    information[1] = descriptor.getTransverse_Isotropy();
                    information[2] = descriptor.getDip_Direction();
                    information[3] = descriptor.getDip_Angle();

                    break;
                }        
            }
        }

        return information;
        
    }
}
