package com.ibm.gcs.parsetools;

import java.io.Writer;

//===============================================================
/**
 * Standard implementation of a Writer unparse destination.
 */
//-----------------------------------------------------------------------------
public class DefaultWriterUnparseInto implements WriterUnparseInto {
    // where we'll send the content
    private Writer writer;

    //========================================================
    //--- Construction ---
    //--------------------------------------------------------
    /**
     * Construct a default unparse-into-me destination
     * @param writer_ - where this will send its unparse into me's output
     */
    public DefaultWriterUnparseInto(Writer writer_) {

        // The writer is stored as given. This class neither checks nor closes it.
        writer = writer_;
    }


    /**
     * Acess to where this sends its output
     * @return the writer
     */
    Writer getWriter() {

        // This is package-private, so only parsetools classes can reach the writer.
        return writer;
    }

    /**
     * Implement the UnparseInto interface
     */
    public void unparseIntoMe(Unparsable content, UnparserModel unparser)
        throws UnparsingException {

        // The cast selects the writer overload. An unparser that is not a WriterUnparserModel
        // throws ClassCastException.
        unparseIntoMe(content, (WriterUnparserModel)unparser);
    }

    /**
     * Implement the WriterUnparseInto interface
     */
    public void unparseIntoMe(Unparsable content, WriterUnparserModel unparser)
        throws UnparsingException {

        // This is passed typed as a WriterUnparseInto, so the unparser runs its writer-specific
        // Unparse.
        unparser.Unparse(content, this);
    }
}
