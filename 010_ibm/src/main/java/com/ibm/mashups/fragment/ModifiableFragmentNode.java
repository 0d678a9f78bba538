package com.ibm.mashups.fragment;

import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ModifiableLocalized;
import com.ibm.mashups.ModifiableMetaDataProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * A markup fragment that can be changed; what is written replaces the markup on commit.
 */
public interface ModifiableFragmentNode extends FragmentNode, Modifiable, ModifiableLocalized,
        ModifiableMetaDataProvider {

    public Writer getWriter() throws IOException;

    public OutputStream getOutputStream() throws IOException;
}
