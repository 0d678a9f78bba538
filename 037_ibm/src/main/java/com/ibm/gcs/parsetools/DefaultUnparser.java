package com.ibm.gcs.parsetools;

import com.ibm.gcs.util.jdp.NotImplementedException;

//===============================================================
/**
 * Standard implementation of the WriterUnparserModel interface.
 * Unparsing into a Writer destination is not implemented.
 */
//-----------------------------------------------------------------------------
public class DefaultUnparser implements WriterUnparserModel {

    /**
     * Implement the UnparserModel interface
     */
    public void Unparse(Unparsable content, UnparseInto destination)
        throws UnparsingException {

        // The destination chooses the overload by calling back with its own type. A
        // WriterUnparseInto lands in the writer overload below.
        destination.unparseIntoMe(content, this);
    }


    public void Unparse(Unparsable content, WriterUnparseInto dest) throws UnparsingException {

        throw new NotImplementedException();
    }
    
}
