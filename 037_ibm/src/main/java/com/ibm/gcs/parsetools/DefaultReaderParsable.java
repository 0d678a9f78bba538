package com.ibm.gcs.parsetools;

import java.io.Reader;

//=============================================================================
/**
*
* Name: DefaultReaderParsable.java
* 
* 
* Description:
* 
*  This class represents an object able to initiate a parse tree 
*  building of the content of a Reader.
* 
* @see Parsable
* @see ReaderParserModel
* @see FileParsable
*/
//=============================================================================
public final class DefaultReaderParsable implements ReaderParsable {

    //-------------------------
    // variables
    //-------------------------
    private Reader reader;

    /**
     * No null check is made here. getReader returns whatever was passed, null included.
     */
    public DefaultReaderParsable(Reader reader_) {

        // The reader is only held. This class never reads or closes it.
        reader = reader_;
    }

    /**
     * parseMe:
     * 
     * Enables a client to have a notation-neutral Reader parsed into a 
     * document (composite) object whitout knowing anything
     * about the structure of the contained document.
     * 
     * @param parser - notation wanted for this parsing
     * @return a parsed representation of the reader content.
     */

    public final ParseTreeModel parseMe(ParserModel parser) throws ParsingException {

        // The cast selects the ReaderParserModel overload. Any other parser kind throws
        // ClassCastException here.
        return parseMe( (ReaderParserModel)parser );
    }

    /**
     * parseMe:
     * 
     * Enables a client to have a notation-neutral Reader parsed into a 
     * document (composite) object whitout knowing anything
     * about the structure of the contained document.
     * 
     * @param parser - notation wanted for this parsing
     * @return a parsed representation of the reader content.
     */

    public ParseTreeModel parseMe(ReaderParserModel parser) throws ParsingException {

        // Passing this as a ReaderParsable makes the parser resolve its Parse(ReaderParsable)
        // overload.
        return parser.Parse(this);
    }

    /**
     * getReader:
     * 
     * Enables a client to obtain the Reader associated
     * with this instance.  May be used to verify that this is
     * the "correct" Parsable, or simply to get the reader for later parsing.
     * 
     * @return the Reader associated with this instance.
     */
    public final Reader getReader() {

        return reader;
    }
}
