package com.ibm.mm.server.persistence.parser;

import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * This is an interface that is used to store the localized titles and descriptions, together with the id
 * and the created and last-modified dates.
 */
public interface LocalizedMetaData {

    final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor, , (C) 5724-U69 Copyright Sample Vendor 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
    
    public String getID();
    
    public void setID(String id);
    
    /**
     * Keyed by Locale. The output mediator writes one nls-string per entry and uses the key's
     * toString as the language attribute.
     */
    public Map<Locale, String> getDescriptions();

    public Map<Locale, String> getTitles();
    
    public String getDescription(Locale locale);

    public void setDescription(Locale locale, String description);

    public String getTitle(Locale locale);

    public void setTitle(Locale locale, String title);

    public Collection<Locale> getLocales();
    
    /**
     * A null date is left out on output. On input an unparsable date leaves the value unset.
     */
    public Date getCreated();
    
    public void setCreated(Date created);

    public Date getLastModified();
    
    public void setLastModified(Date lastModified);
    
}
