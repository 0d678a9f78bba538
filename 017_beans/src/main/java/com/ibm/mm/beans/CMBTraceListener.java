/*
 * Callback interface for CMBTraceSupport's listener list.
 */
package com.ibm.mm.beans;

import java.util.EventListener;

public interface CMBTraceListener extends EventListener
{
    public void onCMBTrace(CMBTraceEvent e);
}
