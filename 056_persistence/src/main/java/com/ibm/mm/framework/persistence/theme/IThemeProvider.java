package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;
import java.util.Iterator;

public interface IThemeProvider {

    public Object /*CHECK*/ findSkinsForTheme(ObjectID arg1);

    public Iterator<Theme> getAllThemes();

    public Object /*CHECK*/ getSkinCount(ObjectID arg1);
}
