/*
 * Loads Initializer implementations from the extension point named in the constructor and forwards
 * each lifecycle call to all of them. createExtensionInfo turns one configuration element into an
 * InitializerInfo by creating the class named in its class attribute. The four do methods then
 * walk the base iterator and call the same method on each stored Initializer. Activator creates
 * and starts this manager once the extension registry service arrives, and other code reaches it
 * through Activator.getInitializerManager.
 */
package com.ibm.mm.framework.rest.initializer;

import com.ibm.mm.framework.utils.ExtensionPointManager;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

public class InitializerManager extends ExtensionPointManager<InitializerInfo> {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
    ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved." +
    " US Government Users Restricted Rights - Use, duplication or disclosure" +
    " restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String INITIALIZER_ELEMENT = "initializer"; //$NON-NLS-1$
    private static final String CLASS_ATTR = "class"; //$NON-NLS-1$

    public InitializerManager(IExtensionRegistry registry) {
          super(registry, "com.ibm.mm.framework.rest.next.initializer"); //$NON-NLS-1$
    }

    protected InitializerInfo createExtensionInfo(IConfigurationElement handle) {
          // An element with any other name yields no info, so only initializer elements produce an
          // instance.
          if (!INITIALIZER_ELEMENT.equals(handle.getName()))
                return null;
  
          InitializerInfo info = new InitializerInfo();
          // The class attribute names the implementation. A CoreException from loading or building
          // that class is printed, and the method returns null instead of passing the exception
          // on.
          try {
                info.initializer = (Initializer) handle
                            .createExecutableExtension(CLASS_ATTR);
          } catch (CoreException e) {
                e.printStackTrace();
                return null;
          }
          return info;
    }

    public void doInit() {
          // Each initializer runs inside its own try block that catches Throwable, so an exception
          // or error in one is printed and the loop moves on to the next; the other three methods
          // follow the same pattern.
          Iterator iter = iterator();
          while( iter.hasNext() ) {
                try {
                      InitializerInfo info = (InitializerInfo) iter.next();
                      info.initializer.doInit();
                } catch(Throwable e) {
                      e.printStackTrace();
                }
          }
    }
    
    public void doTerm() {
          Iterator iter = iterator();
          while( iter.hasNext() ) {
                try {
                      InitializerInfo info = (InitializerInfo) iter.next();
                      info.initializer.doTerm();
                } catch(Throwable e) {
                      e.printStackTrace();
                }
          }
    }
    
    /**
     * Every initializer receives the same request object, in the base iterator's order.
     */
    public void doInitRequest(HttpServletRequest aRequest) {
          Iterator iter = iterator();
          while( iter.hasNext() ) {
                try {
                      InitializerInfo info = (InitializerInfo) iter.next();
                      info.initializer.doInitRequest(aRequest);
                } catch(Throwable e) {
                      e.printStackTrace();
                }
          }
    }
    
    public void doTermRequest() {
          Iterator iter = iterator();
          while( iter.hasNext() ) {
                try {
                      InitializerInfo info = (InitializerInfo) iter.next();
                      info.initializer.doTermRequest();
                } catch(Throwable e) {
                      e.printStackTrace();
                }
          }
    }
}
