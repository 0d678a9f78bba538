package com.ibm.mashups.fragment;

import com.ibm.mashups.ModifiableMetaData;

import java.io.IOException;
import java.io.Writer;

/**
 * A fragment that can be changed.
 */
public interface ModifiableFragmentNode extends FragmentNode {

    public ModifiableMetaData getModifiableMetaData();

    public Writer getWriter() throws IOException;
}
