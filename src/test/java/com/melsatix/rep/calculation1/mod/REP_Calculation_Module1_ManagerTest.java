/*
 * Checks that a module manager passes its module descriptor to the data-flow control manager when
 * its data changes. The control manager is handed to the first wellbore's manager through a
 * WeakReference. A second wellbore's manager, which is never given one, also notifies. Two updated
 * modules are expected, and the first carries the sample module's UID.
 */
package com.melsatix.rep.calculation1.mod;

import static org.junit.Assert.assertEquals;

import com.melsatix.rep.example.SampleHost;
import com.sristy.xkria.dataflow.control.mod.XKria_DataFlow_Control_Manager;
import com.sristy.xkria.dataflow.control.mod.XKria_Module_Manageable;

import java.lang.ref.WeakReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class REP_Calculation_Module1_ManagerTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    @Test
    public void dataChangeHandsTheModuleDescriptorToTheControlManager() throws Exception {
        SampleHost.openSampleProject(work.newFolder());
        XKria_DataFlow_Control_Manager control = new XKria_DataFlow_Control_Manager();
        XKria_Module_Manageable module = REP_Calculation_Module1_Manager.getInstance(SampleHost.WELL, SampleHost.WELLBORE, SampleHost.MODULE);
        // The WeakReference does not keep the control manager alive; the local variable control
        // does so for the rest of the test.
        module.setControlManagerReference(new WeakReference<>(control));

        module.notifyDataChangeEvent();
        // Another wellbore's manager keeps the control manager the host handed in.
        XKria_Module_Manageable other = REP_Calculation_Module1_Manager.getInstance(SampleHost.WELL, "Wellbore-2", SampleHost.MODULE);
        other.notifyDataChangeEvent();
        REP_Calculation_Module1_Manager.getInstance(SampleHost.WELL, SampleHost.WELLBORE, SampleHost.MODULE);

        // There are two entries, one for each notify call, and both reach this same control
        // manager.
        assertEquals(2, control.getUpdatedModules().size());
        assertEquals(SampleHost.MODULE, control.getUpdatedModules().get(0).getUID());
    }
}
