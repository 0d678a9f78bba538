package com.ibm.mashups.layout;

import java.io.IOException;
import java.io.Writer;

/**
 * View markup that can be written.
 */
public interface ModifiableLayoutViewMarkupNode extends LayoutViewMarkupNode {

    public Writer getWriter() throws IOException;
}
