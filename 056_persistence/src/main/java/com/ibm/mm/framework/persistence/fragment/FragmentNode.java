package com.ibm.mm.framework.persistence.fragment;

import com.ibm.mashups.MetaData;
import java.io.InputStream;
import java.io.Reader;
import java.util.Collection;
import java.util.Locale;

public interface FragmentNode {

    public String getDescription(Locale arg1);

    public InputStream getInputStream();

    public boolean getLastModified();

    public Collection<Locale> getLocales();

    public MetaData getMetaData();

    public String getObjectID();

    public Object /*CHECK*/ getPageID();

    public Reader getReader();

    public Object /*CHECK*/ getTitle(Locale arg1);
}
