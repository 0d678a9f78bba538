/*
 * Forwards applet context, code base, document base and parameter lookups to a wrapped applet, so
 * that another applet given this stub sees the host applet's environment. Resize requests are
 * ignored.
 */
package com.ibm.ikf.ist.client;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

/**
 * For the purpose of having getDocumentBase on the AppletStub level
 */
class IkfAppletStub implements AppletStub {
    /**
     * Wrapped applet that every forwarding method reads from; it must be non-null before any of
     * them is called.
     */
    private Applet applet;
    private static final String sccsid = "com/ibm/ikf/ist/client/IkfAppletStub.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/10/14 17:23:18 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Limited\n";

    IkfAppletStub(Applet applet) {
        this.applet = applet;
    }
    
    public AppletContext getAppletContext() {
        return applet.getAppletContext();
    }
    
    public void appletResize(int width, int height) {}
    public URL getCodeBase() {
        return applet.getCodeBase();
    }
    public URL getDocumentBase() {
        return applet.getDocumentBase();
    }
    public String getParameter(String name) {
        return applet.getParameter(name);
    }
    /**
     * Returns true whatever the wrapped applet's own lifecycle state is.
     */
    public boolean isActive() {
        return true;
    }
    

}// end IkfAppletStub
