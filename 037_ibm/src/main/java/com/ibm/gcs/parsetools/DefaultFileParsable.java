package com.ibm.gcs.parsetools;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

//=============================================================================
/**
*
* Name: DefaultFileParsable.java
* 
* 
* Description:
* 
*  This class represents an object able to initiate a parse tree 
*  building of the content of a file.  The filename must be valid
*  in the sense that some object of the implementing class can read it,
*  perhaps on a remote machine.
* 
* 
* @see Parsable
* @see FileParserModel
* @see ReaderParsable
*/
//=============================================================================
public final class DefaultFileParsable implements FileParsable
{
    //-------------------------
    // constants
    //-------------------------
    private static final Logger logger = LoggerTree.getLogger("gcs.parsetools.DefaultFileParsable");


    //-------------------------
    // variables
    //-------------------------
    private String fileName;


    /**
     * A null name is rejected here, so getFileName never returns null.
     */
    public DefaultFileParsable(String fileName_) {

        if (fileName_ == null) {
            NullPointerException e = new NullPointerException("DefaultFileParsable: fileName cannot be null!");
            // The exception is logged only when debug logging is on. The caller receives it either
            // way.
            if (logger.debug) {
                logger.debug(e);
            }
            throw e;
        }
        fileName = fileName_;
    }

    /**
     * parseMe:
     * 
     * Enables a client to have a filename parsed into a 
     * document (composite) object whitout knowing anything
     * about the structure of the contained document.
     * 
     * @param parser - notation wanted for this parsing
     * @return a parsed representation of the file content.
     */

    public final ParseTreeModel parseMe(ParserModel parser) throws ParsingException {

        // The cast selects the FileParserModel overload. A parser of any other kind throws
        // ClassCastException here and never reaches Parse.
        return parseMe( (FileParserModel)parser );
    }

    /**
     * parseMe:
     * 
     * Enables a client to have a filename parsed into a 
     * document (composite) object whitout knowing anything
     * about the structure of the contained document.
     * 
     * @param parser - notation wanted for this parsing
     * @return a parsed representation of the file content.
     */

    public ParseTreeModel parseMe(FileParserModel parser) throws ParsingException {

        // This is passed back typed as a FileParsable, so the parser runs its file-specific Parse
        // and can read the name through getFileName.
        return parser.Parse(this);
    }

    /**
     * getFileName:
     * 
     * Enables a client to obtain the filename associated
     * with this instance.  May be used to verify that this is
     * the "correct" FileParsable, or simply to get the string representation.
     * 
     * @return the filename associated with this instance.
     */
    public final String getFileName()
    {
        return fileName;
    }

}
