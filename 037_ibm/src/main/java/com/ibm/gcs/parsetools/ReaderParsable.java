package com.ibm.gcs.parsetools;

import java.io.Reader;

/**
* Interface shared by any class capable of forcing some Readable semantic entity
* (some Reader's characters) into a ParseTreeModel
* subclass.  This is in lieu of multiple inheritence.
*/
public interface ReaderParsable extends Parsable {

   /**
    * parseMe:
    * 
    * Enables a client to have a notation-neutral Readable thing parsed into a 
    * document (composite) object whitout knowing anything
    * about the structure of the contained document.
    * 
    * @param parser - notation wanted for this parsing
    * @return a parsed representation of the readable content.
    */
    ParseTreeModel parseMe(ReaderParserModel parser) throws ParsingException;


   /**
    * getReader:
    * 
    * Enables a client to obtain the Reader associated
    * with this instance.  May be used to verify that this is
    * the "correct" Parsable, or simply to get the reader for later parsing.
    * 
    * @return the Reader associated with this instance.
    */
    Reader getReader();
}
