/*
 * Stand-in for the host application's text file writer: one line per appended string.
 */
package com.sristy.melsatix.io.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

public class PB_TextFileWriter_Utility {

    private PrintWriter out;

    public void openFile(String path) {
        try {
            out = new PrintWriter(new FileWriter(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void appendStringToFile(String line) {
        out.println(line);
    }

    public void closeFile() {
        out.close();
    }
}
