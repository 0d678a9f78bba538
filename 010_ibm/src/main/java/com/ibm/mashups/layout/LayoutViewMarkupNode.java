package com.ibm.mashups.layout;

import com.ibm.mashups.Identifiable;

import java.io.IOException;
import java.io.Reader;

/**
 * The markup generated for the view of a page's layout.
 */
public interface LayoutViewMarkupNode extends Identifiable {

    public Reader getReader() throws IOException;
}
