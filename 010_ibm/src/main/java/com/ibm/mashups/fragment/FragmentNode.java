package com.ibm.mashups.fragment;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.MetaData;

import java.io.IOException;
import java.io.Reader;

/**
 * The markup fragment of a page, with its meta data.
 */
public interface FragmentNode extends Identifiable {

    public MetaData getMetaData();

    public Reader getReader() throws IOException;
}
