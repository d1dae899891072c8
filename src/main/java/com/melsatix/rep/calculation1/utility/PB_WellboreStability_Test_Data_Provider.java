/*
 * Reads a comma-separated test file row by row and parses each row into the shared inputData
 * array. For each row it then appends one point to each of the thirteen series passed to readData,
 * with the parameter value as x and measured depth as y. The column layout is listed in the
 * comment inside readData. The constructor only stores the path, and the file is opened on each
 * readData call, so calling it twice adds every row twice.
 */
package com.melsatix.rep.calculation1.utility;

import com.melsatix.rep.calculation1.util.BreakoutCalculationAttributes;
import com.sristy.dataorg.WellPathEncapsulator;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.jfree.data.xy.XYSeries;
import org.openide.util.Exceptions;

public class PB_WellboreStability_Test_Data_Provider {
    private String filePath = null;
    private WellPathEncapsulator wellPathEncapsulator;
    private String wellID;
    private String wellboreID;
    private String UID;
    /**
     * Reused across rows as scratch storage indexed by BreakoutCalculationAttributes constants;
     * each row overwrites every entry it writes before the series are filled.
     */
    private double[] inputData = new double[17];
   
    public PB_WellboreStability_Test_Data_Provider(String testInputFilePath){
       filePath = testInputFilePath;
    }
    
    public void readData(PB_XYDataSeries overburdenSeries, PB_XYDataSeries shMaxSeries, PB_XYDataSeries shMinSeries, PB_XYDataSeries porePressureSeries, PB_XYDataSeries ucsSeries, PB_XYDataSeries frictionSeries, PB_XYDataSeries mudWeightSeries, PB_XYDataSeries azimuthShMaxSeries, PB_XYDataSeries biotCoefficientSeries, PB_XYDataSeries poissonRatioSeries, PB_XYDataSeries  wellInclSeries, PB_XYDataSeries  wellAzmSeries, PB_XYDataSeries tensileStrengthSeries){
//                                                 Z ,   tvd,   Sv,  Shmax,  Shmin,  Pp,   mw,  Az_SHmax,   Azm,   Inc,   UCS,   nu,   Cohesion,  fric_ang, tesileStre.)
//                                                 0 ,   1  ,    2,       3,      4,   5,    6,          7,     8,      9,   10,   11,       12,  13,            14)
       try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
           String line=null;
           int lineNumber = 0;
           while ((line = reader.readLine()) != null) {
               // Tokenize the line
                if(lineNumber > 0 & line.trim().length()>0){
                        String[] split = line.split(",");
                   
                        // String.split never returns null, but a line made only of commas, such as
                        // ",,,", splits to an empty array and stops reading all later lines.
                        if (split == null || split.length == 0) {
                           break;
                        }
               
                        // Double.valueOf ignores surrounding whitespace; a non-numeric field
                        // throws NumberFormatException and a row with fewer than 14 fields throws
                        // ArrayIndexOutOfBoundsException, neither caught here, so readData ends
                        // with the earlier rows already added.
                        inputData[BreakoutCalculationAttributes.MEASURED_DEPTH] = Double.valueOf(split[0]);
                        // TVD is parsed but added to no series.
                        inputData[BreakoutCalculationAttributes.TVD] = Double.valueOf(split[1]);
                        inputData[BreakoutCalculationAttributes.SV] = Double.valueOf(split[2]);
                        inputData[BreakoutCalculationAttributes.SHMAX] = Double.valueOf(split[3]);
                        inputData[BreakoutCalculationAttributes.SHMIN] = Double.valueOf(split[4]);
                        inputData[BreakoutCalculationAttributes.PP] = Double.valueOf(split[5]);
                        inputData[BreakoutCalculationAttributes.MUD_WT] = Double.valueOf(split[6]);
                        inputData[BreakoutCalculationAttributes.AZM] = Double.valueOf(split[7]);
                        inputData[BreakoutCalculationAttributes.AZM_T] = Double.valueOf(split[8]);
                        inputData[BreakoutCalculationAttributes.INC_T] = Double.valueOf(split[9]);
                        inputData[BreakoutCalculationAttributes.UCS] = Double.valueOf(split[10]);
                        inputData[BreakoutCalculationAttributes.POISSION_RATIO] = Double.valueOf(split[11]);
                        // Column 12 (cohesion) is never read; the friction angle comes from column
                        // 13.
                        inputData[BreakoutCalculationAttributes.FRICTION_ANGLE] = Double.valueOf(split[13]);
                        // The Biot coefficient is not read from the file; every row gets 1, so
                        // biotCoefficientSeries holds 1 at each depth.
                        inputData[BreakoutCalculationAttributes.BIOT_COEFF]  = 1;
                        // Only a row of exactly 15 fields takes its tensile strength from column
                        // 14; a 14-field or 16-field row gets 0.
                        if(split.length == 15){ //last column is used
                            inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH] = Double.valueOf(split[14]);
                        }else{
                            inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH] = 0;
                        }
                      
                        // Each series gets x = parameter value and y = measured depth, so a row
                        // with depth 1500 and Sv 35 adds the point (35, 1500) to overburdenSeries.
                        overburdenSeries.add(inputData[BreakoutCalculationAttributes.SV], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        shMaxSeries.add(inputData[BreakoutCalculationAttributes.SHMAX], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        shMinSeries.add(inputData[BreakoutCalculationAttributes.SHMIN], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        porePressureSeries.add(inputData[BreakoutCalculationAttributes.PP], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        ucsSeries.add(inputData[BreakoutCalculationAttributes.UCS], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        frictionSeries.add(inputData[BreakoutCalculationAttributes.FRICTION_ANGLE], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        mudWeightSeries.add(inputData[BreakoutCalculationAttributes.MUD_WT], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        
                        // The SHmax azimuth (column 7) feeds azimuthShMaxSeries, while well
                        // azimuth and inclination (columns 8 and 9) feed wellAzmSeries and
                        // wellInclSeries.
                        azimuthShMaxSeries.add(inputData[BreakoutCalculationAttributes.AZM], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        poissonRatioSeries.add(inputData[BreakoutCalculationAttributes.POISSION_RATIO], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        biotCoefficientSeries.add(inputData[BreakoutCalculationAttributes.BIOT_COEFF], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        wellInclSeries.add(inputData[BreakoutCalculationAttributes.INC_T], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        wellAzmSeries.add(inputData[BreakoutCalculationAttributes.AZM_T], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        tensileStrengthSeries.add(inputData[BreakoutCalculationAttributes.TENSILE_STRENGTH], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);

                        XYSeries xyseries = new XYSeries("" , false, true);
                        xyseries.add(inputData[BreakoutCalculationAttributes.AZM_T], inputData[BreakoutCalculationAttributes.MEASURED_DEPTH]);
                        
                }              
                lineNumber++;
           }
           
           // The reader is closed on every path. IOException is reported and not rethrown, so the
           // caller gets whatever points were added before the error.
       } catch (FileNotFoundException ex) {
           // A missing file is reported through Exceptions.printStackTrace and readData returns
           // with no points added.
           Exceptions.printStackTrace(ex);
       } catch (IOException ex) {
           Exceptions.printStackTrace(ex);
       }
    }
    
}
