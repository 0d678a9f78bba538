package com.ibm.gcs.parsetools;

//=============================================================================
/**
*
* Name: FileParsable.java
* 
* 
* Description:
* 
*  This interface represents an object able to initiate a parse tree 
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
public interface FileParsable extends Parsable
{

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

    ParseTreeModel parseMe(FileParserModel parser) throws ParsingException;

    /**
     * getFileName:
     * 
     * Enables a client to obtain the filename associated
     * with this instance.  May be used to verify that this is
     * the "correct" FileParsable, or simply to get the string representation.
     * 
     * @return the filename associated with this instance.
     */
     String getFileName();

}
