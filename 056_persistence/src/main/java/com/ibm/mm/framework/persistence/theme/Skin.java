package com.ibm.mm.framework.persistence.theme;

import java.util.Locale;

public interface Skin {

    public String getContextRoot();

    public Object /*CHECK*/ getDescription(Locale arg1);

    public Iterable<Locale> getLocales();

    public boolean getObjectID();

    public boolean getPreviewURL();

    public Object /*CHECK*/ getPreviewUrl();

    public Object /*CHECK*/ getResourceRoot();

    public Object /*CHECK*/ getTitle(Locale arg1);

    public Object /*CHECK*/ setDescription(Locale arg1, String arg2);

    public Object /*CHECK*/ setMetaData(String arg1, String arg2);

    public Object /*CHECK*/ setTitle(Locale arg1, String arg2);
}
