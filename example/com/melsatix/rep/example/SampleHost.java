/*
 * Builds a throwaway sample project and runs module actions against it from the command line.
 * openSampleProject creates one well and wellbore and reads the input CSV rows into a well path,
 * which it registers with WellSurveyDataObject. It then writes one log per descriptor input and a
 * GR log into the project's store file, adds the module descriptor to both data-flow registries
 * and makes the project active. main runs each named action in turn, starting the next only when
 * no window is showing, and then exits the JVM. COLUMNS, UIDS and UNITS are parallel arrays
 * indexed by descriptor key.
 */
package com.melsatix.rep.example;

import com.sristy.dataorg.WellPathEncapsulator;
import com.sristy.hdf.examples.H5_StringDataset_Example;
import com.sristy.melsatix.dataorg.MelsaTix_Manager;
import com.sristy.melsatix.dataorg.MelsaTix_Project;
import com.sristy.melsatix.dataorg.PB_XYDataSeries;
import com.sristy.melsatix.io.PB_Log_IO_Manager;
import com.sristy.melsatix.io.util.PB_Generic_LogWriter_Utility2;
import com.sristy.unitsystem.UOM;
import com.sristy.xkria.data.encapsulators.WellSurveyDataObject;
import com.sristy.xkria.dataflow.mod.DataFlowProvider;
import com.sristy.xkria.dataflow.mod.DataFlow_Registry;
import com.sristy.xkria.dataflow.mod.ModuleDescriptor;
import com.sristy.xkria.emw.calculation.EMWEquations;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;
import org.witsml.schemas.x1Series.ObjWell;
import org.witsml.schemas.x1Series.ObjWellbore;

/**
 * Does the host's part for the module: opens a sample project with one well, its input logs, its
 * GR log, its well path and the module's data-flow descriptor, makes it active, and calls
 * performAction() on each action class named on the command line, each once the previous one's
 * work is done and its windows are closed.
 */
public class SampleHost {

    public static final String PROJECT = "SampleProject";
    public static final String WELL = "Well-1";
    public static final String WELLBORE = "Wellbore-1";
    /**
     * The same module id literal that REP_BreakoutCalc_Mode_Dialog passes to
     * REP_Calculation_Module1_Manager.getInstance.
     */
    public static final String MODULE = "rep.calculation.mod1";
    /**
     * Prefix that main puts in front of an action name with no dot in it.
     */
    private static final String ACTIONS = "com.melsatix.rep.calculation1.actions.";

    /** The input file's column and the log uid of each descriptor input, in key order Input0.. */
    private static final int[] COLUMNS = {5, 2, 4, 3, 7, 10, 13, 11, 4, 6, -1, -1, -1, 14};
    /**
     * The descriptor maps "Input" + key to UIDS[key]. The -1 columns belong to keys 10 to 12,
     * which inputValue sets to constants without reading a column.
     */
    private static final String[] UIDS = {"pp-composite", "overburden", "shmin", "shmax", "shmax-azimuth", "ucs",
        "internal-friction", "poisson-ratio", "fg-composite", "mud-weight", "shmax-inclination", "shmin-inclination",
        "biot-coefficient", "tensile-strength"};
    /**
     * Keys whose unit is "Pa" are read in MPa and multiplied by 1e6 in inputValue, so a column
     * value of 35 becomes 3.5e7.
     */
    private static final String[] UNITS = {"Pa", "Pa", "Pa", "Pa", "dega", "Pa", "unitless", "unitless", "Pa", "g/cm3", "dega",
        "dega", "unitless", "Pa"};

    /**
     * Each argument names an action class; the actions run in argument order.
     */
    public static void main(String[] args) throws Exception {
        openSampleProject(Files.createTempDirectory("rep-sample").toFile());
        for (String action : args) {
            // A bare name such as "RunCalc" becomes com.melsatix.rep.calculation1.actions.RunCalc.
            String name = action.contains(".") ? action : ACTIONS + action;
            // SystemAction.get returns the shared instance of the class. An unknown name throws
            // ClassNotFoundException, and a class that is not a CallableSystemAction fails the
            // cast; either one ends main.
            CallableSystemAction instance = (CallableSystemAction) SystemAction.get(Class.forName(name).asSubclass(SystemAction.class));
            instance.performAction();
            // Waits until every event queued before it has run, so a window the action opens from
            // a queued event is already showing when the poll starts. Without it, the loop could
            // find no window and move on at once.
            SwingUtilities.invokeAndWait(() -> { });
            // Polls every 200 ms. A window that is hidden or disposed no longer counts as showing.
            while (anyWindowShowing()) {
                Thread.sleep(200);
            }
        }
        // Ends the JVM even if the AWT threads are still alive.
        System.exit(0);
    }

    /**
     * Reads window state on the event dispatch thread; the one-element array lets the lambda hand
     * its result back.
     */
    private static boolean anyWindowShowing() throws Exception {
        boolean[] showing = {false};
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                showing[0] |= window.isShowing();
            }
        });
        return showing[0];
    }

    /** Opens the sample project with its store file in the work folder and makes it active. */
    public static MelsaTix_Project openSampleProject(File workFolder) throws IOException {
        new File(System.getProperty("user.home"), "GeoSmart_Cache").mkdirs();
        File store = new File(workFolder, PROJECT + ".store.xml");
        // Every log below is written into this one store file, at paths under logsPath.
        MelsaTix_Project project = new MelsaTix_Project(PROJECT, store.getAbsolutePath());
        ObjWell well = new ObjWell(WELL);
        project.addWellbore(well, new ObjWellbore(WELLBORE, "Main bore"));

        // Only lines that start with a digit are kept, which skips headers and blank lines. In
        // each row, column 0 is MD, column 8 is azimuth and column 9 is inclination.
        List<double[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("user.dir"), "resources", "test_data", "Wellcheck_Input_BC_Alex.csv"))) {
            if (!line.isEmpty() && Character.isDigit(line.charAt(0))) {
                rows.add(parse(line));
            }
        }
        // The path has one more station than there are rows. Station 0 sits at MD 0 with zero
        // inclination and the first row's azimuth; for example, three rows give the stations 0,
        // r0, r1 and r2.
        double[] md = new double[rows.size() + 1];
        double[] inc = new double[md.length];
        double[] azm = new double[md.length];
        azm[0] = rows.get(0)[8];
        for (int i = 0; i < rows.size(); i++) {
            md[i + 1] = rows.get(i)[0];
            inc[i + 1] = rows.get(i)[9];
            azm[i + 1] = rows.get(i)[8];
        }
        // The log loop below reads each row's TVD from this path, so the path must be built first.
        WellPathEncapsulator wellPath = new WellPathEncapsulator("m", md, inc, azm);
        WellSurveyDataObject.getInstance().setWellPathEncapsulator(WELLBORE, wellPath);

        String logs = PB_Log_IO_Manager.logsPath(PROJECT, WELL, WELLBORE);
        ModuleDescriptor descriptor = new ModuleDescriptor(MODULE);
        // One series per descriptor input, with one sample per row at that row's MD.
        for (int key = 0; key < UIDS.length; key++) {
            PB_XYDataSeries series = new PB_XYDataSeries(UIDS[key], new UOM("", UNITS[key]), new UOM("length", "m"), 1);
            for (double[] row : rows) {
                series.add(inputValue(key, row, wellPath.getTVD(row[0])), row[0], false);
            }
            H5_StringDataset_Example.createDataset(store, logs + UIDS[key], PB_Generic_LogWriter_Utility2.toLogXML(series, UIDS[key]));
            // Key 8 (fg-composite) is also stored under Special/FG_Composite.
            if (key == 8) {
                H5_StringDataset_Example.createDataset(store, logs + "Special/FG_Composite", PB_Generic_LogWriter_Utility2.toLogXML(series, "FG_Composite"));
            }
            descriptor.setInputDataUIDForKey("Input" + key, UIDS[key]);
        }
        // The same descriptor goes to the well's own data flow and to the default registry.
        DataFlowProvider.getInstance(WELL, WELLBORE).getDataFlowEncapsulator().addModule(descriptor);
        DataFlow_Registry.getInstance().getDefaultEncapsulator().addModule(descriptor);

        PB_XYDataSeries gr = new PB_XYDataSeries("GR", new UOM("", "gAPI"), new UOM("length", "m"), 1);
        // GR.csv holds depth in column 0 and the GR value in column 1.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("user.dir"), "example", "GR.csv"))) {
            if (Character.isDigit(line.charAt(0))) {
                double[] row = parse(line);
                gr.add(row[1], row[0], false);
            }
        }
        H5_StringDataset_Example.createDataset(store, logs + "GR", PB_Generic_LogWriter_Utility2.toLogXML(gr, "GR"));

        // The project is made active only after all of its data is written.
        MelsaTix_Manager.getInstance().setActiveProject(project);
        return project;
    }

    /**
     * Splits on commas and parses every field. A non-numeric field throws NumberFormatException,
     * and trailing empty fields are dropped by split.
     */
    private static double[] parse(String line) {
        String[] fields = line.split(",");
        double[] values = new double[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = Double.parseDouble(fields[i]);
        }
        return values;
    }

    /**
     * Pressures from MPa to Pa; the mud weight as an EMW in g/cm3 at the well path's TVD; the internal
     * friction as the tangent of the friction angle; level stress axes and a Biot coefficient of 1.
     */
    private static double inputValue(int key, double[] row, double tvd) {
        // Keys 6, 9, 10, 11 and 12 are computed here; every other key is read through COLUMNS.
        switch (key) {
            case 6:
                // A friction angle of 30 degrees gives about 0.577.
                return Math.tan(Math.toRadians(row[13]));
            case 9:
                // Column 6 is turned from MPa to Pa, and the kg/m3 result is divided by 1000 to
                // give g/cm3; for example, 1200 becomes 1.2.
                return EMWEquations.getInstance().getEMWKgm3(row[6] * 1e6, tvd) / 1000;
            case 10:
            case 11:
                return 0;
            case 12:
                return 1;
            default:
                // Keys in degrees or unitless keys pass through unchanged.
                return "Pa".equals(UNITS[key]) ? row[COLUMNS[key]] * 1e6 : row[COLUMNS[key]];
        }
    }
}
