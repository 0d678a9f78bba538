package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;
import java.util.Locale;

public interface Theme {

    public String getContextRoot();

    public ObjectID getDefaultSkin();

    public Object /*CHECK*/ getDefaultSkinObjectID();

    public Object /*CHECK*/ getDescription(Locale arg1);

    public Iterable<Locale> getLocales();

    public boolean getObjectID();

    public Object /*CHECK*/ getTitle(Locale arg1);

    public Object /*CHECK*/ isDeveloperMode();

    public Object /*CHECK*/ setDescription(Locale arg1, String arg2);

    public Object /*CHECK*/ setMetaData(String arg1, String arg2);

    public Object /*CHECK*/ setTitle(Locale arg1, String arg2);
}
