/*
 * Stand-in for the host application's HDF5 store. The host keeps string datasets by path in an
 * HDF5 file; this stand-in keeps them by path in one plain java.util.Properties XML file at the
 * project's store path. Groups are implicit in the dataset paths.
 */
package com.sristy.hdf.io.mod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class SristyHDF_FileIO2 {

    public static synchronized Properties load(File file) {
        Properties datasets = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                datasets.loadFromXML(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return datasets;
    }

    public static synchronized void store(File file, Properties datasets) {
        try (OutputStream out = new FileOutputStream(file)) {
            datasets.storeToXML(out, "project store");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The dataset's text, or null when the store has no dataset at that path. */
    public static String getDatasetasString(String file, String path) {
        return load(new File(file)).getProperty(path);
    }

    public static synchronized void removeDataset(String file, String path) {
        Properties datasets = load(new File(file));
        if (datasets.remove(path) != null) {
            store(new File(file), datasets);
        }
    }

    /** Creates the store file when it is missing; groups need no entry of their own. */
    public static synchronized void getCheckAndCreateGroup(String file, String group, String parentPath) {
        if (!new File(file).exists()) {
            store(new File(file), new Properties());
        }
    }
}
