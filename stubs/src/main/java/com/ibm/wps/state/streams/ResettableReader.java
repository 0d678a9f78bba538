// Stand-in for the portal state library's com.ibm.wps.state.streams.ResettableReader (vendor code, not on Maven Central).
package com.ibm.wps.state.streams;

import java.io.IOException;
import java.io.Reader;

/**
 * A reader that can be set to read from another source.
 */
public abstract class ResettableReader extends Reader {

    /**
     * Reads from the source from now on.
     */
    public abstract void reset(Reader source) throws IOException;
}
