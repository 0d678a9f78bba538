/*
 * Adapts a LocalizedContextHome to CorLocalizedContextHome by forwarding each call to the wrapped
 * home. The Context-taking overload calls getDefaultLocale and passes a one-element list to the
 * delegate. All locale sets, text directions and resource bundles therefore come straight from the
 * delegate.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.IterableListModel;
import com.ibm.portal.model.CorLocalizedContextHome;
import com.ibm.portal.model.LocalizedContext;
import com.ibm.portal.model.LocalizedContextHome;
import com.ibm.portal.model.ResourceBundleProvider;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CorLocalizedContextHomeImpl implements CorLocalizedContextHome {
	protected static final String COPYRIGHT =
        "Licensed Materials - Property of Acme, " //$NON-NLS-1$
            + ", " //$NON-NLS-1$
            + "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - " //$NON-NLS-1$
            + "All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
            + "Use, duplication or disclosure restricted " //$NON-NLS-1$
            + "by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	/**
	 * Wrapped home that answers every call; it is not null-checked.
	 */
	private final LocalizedContextHome delegate;

	public CorLocalizedContextHomeImpl(LocalizedContextHome aHome) {
		delegate = aHome;
	}
	
    // The context is ignored; the result is based on the default locale only.
    public LocalizedContext getLocalizedContext(Context ctx) {
        // Goes through getDefaultLocale, so with a delegate default of en_US the requested list is
        // exactly [en_US], with no other locales to fall back to.
        return delegate.getLocalizedContext(Collections.singletonList(getDefaultLocale()));
    }

    
    public Set<Locale> getAvailableLocales() {
        return delegate.getAvailableLocales();
    }

    
    /**
     * Text direction is decided by the delegate for the given locale.
     */
    public LocalizedContextHome.BASE_TEXT_DIRECTION getBaseTextDirection(Locale aNLVLocale) {
        return delegate.getBaseTextDirection(aNLVLocale);
    }

    
    public Locale getDefaultLocale() {
        return delegate.getDefaultLocale();
    }

    
    /**
     * Forwarded as is; how a locale expands is up to the delegate.
     */
    public Set<Locale> getExpandedLocales(Locale aLocale) {
        return delegate.getExpandedLocales(aLocale);
    }

    
    /**
     * Unlike the Context overload, the requested locales are passed through unchanged, with no
     * default-locale substitution.
     */
    public LocalizedContext getLocalizedContext(Enumeration<Locale> aRequestedLocales) {
        return delegate.getLocalizedContext(aRequestedLocales);
    }

    
    /**
     * The list is handed over as given, so its order reaches the delegate untouched.
     */
    public LocalizedContext getLocalizedContext(List<Locale> aRequestedLocales) {
        return delegate.getLocalizedContext(aRequestedLocales);
    }

    
    public LocalizedContext getLocalizedContext(String aString) {
        return delegate.getLocalizedContext(aString);
    }

    
    /**
     * Bundle name and class loader are both passed through; no bundle is loaded or cached here.
     */
    public ResourceBundleProvider getResourceBundleProvider(String aBundleName, ClassLoader aClassLoader) {
        return delegate.getResourceBundleProvider(aBundleName, aClassLoader);
    }

    
    public IterableListModel<Locale> getSupportedLocales() {
        return delegate.getSupportedLocales();
    }

	
}
