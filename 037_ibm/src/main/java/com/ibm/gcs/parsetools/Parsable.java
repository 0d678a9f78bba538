package com.ibm.gcs.parsetools;

/**
 * Interface shared by any class capable of forcing its extation into a ParseTreeModel
 * subclass.  This is in lieu of multiple inheritence.
 */
public interface Parsable {

    /**
     * parseMe:
     * 
     * Enables a client to have a notation-neutral thing parsed into a 
     * document (composite) object whitout knowing anything
     * about the structure of the contained document.
     * 
     * @param parser - notation wanted for this parsing
     * @return a parsed representation of the content.
     */
    ParseTreeModel parseMe(ParserModel parser) throws ParsingException;
}
