/*
 * Base for the JSON resource elements: holds a preferred locale, English unless set, and fetches
 * the identification service from the persistence Activator on first use, then caches it.
 */
package com.ibm.mm.framework.rest.next.json;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.Activator;

import java.util.Locale;

public abstract class ResourcesRootElement
{
	protected Locale preferredLocale = Locale.ENGLISH;
	protected IdentificationService idService;
	public Locale getPreferredLocale()
	{
		return preferredLocale;
	}
	public void setPreferredLocale(Locale preferredLocale)
	{
		this.preferredLocale = preferredLocale;
	}
	protected IdentificationService getService()
	{
		if (null == idService)
			idService = Activator.getIdentificationService();

		return idService;
	}
}
