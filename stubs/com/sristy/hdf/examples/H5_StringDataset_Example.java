/*
 * Stand-in for the host application's HDF5 string dataset writer: writes the dataset into the
 * plain store file of SristyHDF_FileIO2.
 */
package com.sristy.hdf.examples;

import com.sristy.hdf.io.mod.SristyHDF_FileIO2;

import java.io.File;
import java.util.Properties;

public class H5_StringDataset_Example {

    public static void createDataset(File file, String path, String value) {
        synchronized (SristyHDF_FileIO2.class) {
            Properties datasets = SristyHDF_FileIO2.load(file);
            datasets.setProperty(path, value);
            SristyHDF_FileIO2.store(file, datasets);
        }
    }
}
