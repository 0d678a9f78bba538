/*
 * Tracks contributions to the com.ibm.mm.widgets.dojoPackage extension point and serves the widget
 * support script below each package's path. createExtensionInfo turns each package element into a
 * DojoPackage, which packages() exposes to WidgetServlet. When an element is added, a new
 * WidgetServlet is registered with the HTTP service under the package path. The registered set
 * records the registrations that succeeded, so removal unregisters only those.
 */
package com.ibm.mm.widgets.internal;

import com.ibm.mm.framework.Activator;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.utils.ExtensionPointManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletException;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.osgi.service.http.NamespaceException;

/**
 * This class watches and maintains all {@link DojoPackage}s which
 * are registered through the extension point: com.ibm.mm.widgets.dojoPackage
 *
 */
public class DojoPackageExtensionManager extends ExtensionPointManager<DojoPackage> {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final String PACKAGE_ELEMENT = "package";
	private static final String ID_ATTR = "id";
	private static final String PATH_ATTR = "path";
	private static final String NS_ATTR = "namespace";
	private static final LogMgr logger = Log.get(DojoPackageExtensionManager.class);
	/**
	 * Holds only elements whose servlet registration succeeded; elementRemoved checks it before
	 * unregistering.
	 */
	private final Set<IConfigurationElement> registered = Collections.synchronizedSet(new HashSet<IConfigurationElement>());
	
	public DojoPackageExtensionManager(IExtensionRegistry extReg){
		super(extReg,"com.ibm.mm.widgets.dojoPackage");
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.utils.ExtensionPointManager#createExtensionInfo(org.eclipse.core.runtime.IConfigurationElement)
	 */
	@Override
	protected DojoPackage createExtensionInfo(IConfigurationElement confElem) {
		// Any other element name yields null rather than a package.
		if ( ! PACKAGE_ELEMENT.equals(confElem.getName() )) return null;

		DojoPackage pkg = new DojoPackage();
		pkg.setId(confElem.getAttribute(ID_ATTR));
		pkg.setPath(confElem.getAttribute(PATH_ATTR));	
		// A missing namespace attribute leaves the default dojo, because setNamespace ignores
		// null.
		pkg.setNamespace(confElem.getAttribute(NS_ATTR));	
		return pkg;
	}	
	
	/**
	 * @return a new iterator over all registered Dojo packages
	 */
	public Iterator<DojoPackage> packages() {
		return this.iterator();
	}

	/**
	 * Registers the widget support servlet below the path of the package.
	 */
	@Override
	protected void elementAdded(IConfigurationElement confElem) {
		super.elementAdded(confElem);
		try {
			String baseurl = "/"+confElem.getAttribute(PATH_ATTR) + "/*.ibm.widgets.support.js";
			Activator.getHttpService().registerServlet(baseurl, new WidgetServlet(), null, null);
			registered.add(confElem);
		} catch (ServletException e) {
			e.printStackTrace();
		} catch (NamespaceException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Unregisters the widget support servlet.
	 */
	@Override
	protected void elementRemoved(IConfigurationElement confElem) {
		super.elementRemoved(confElem);
		// The alias is rebuilt the same way as in elementAdded and must match it exactly for
		// unregister to find the servlet.
		String baseurl = "/"+confElem.getAttribute(PATH_ATTR) + "/*.ibm.widgets.support.js";
		if (registered.remove(confElem)) {
			Activator.getHttpService().unregister(baseurl);
		}
	}
	
}
