/*
 * Stand-in for the host application's interface of a module that its data-flow control manager
 * drives.
 */
package com.sristy.xkria.dataflow.control.mod;

import java.lang.ref.WeakReference;

public interface XKria_Module_Manageable {

    void setControlManagerReference(WeakReference<XKria_DataFlow_Control_Manager> controlManagerRef);

    void notifyDataChangeEvent();

    String getWellboreID();
}
