package com.ibm.mashups.fragment;

import com.ibm.mashups.AllowedAccessProvider;
import com.ibm.mashups.Localized;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TimeStamped;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * The markup fragment of a page, with its titles and meta data.
 */
public interface FragmentNode extends BaseNode, Localized, MetaDataProvider, TimeStamped, AllowedAccessProvider {

    /**
     * @return the id of the page the fragment belongs to
     */
    public ObjectID getPageID();

    public Reader getReader() throws IOException;

    public InputStream getInputStream() throws IOException;
}
