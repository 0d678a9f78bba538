package com.ibm.gcs.parsetools;

/**
 * ===============================================================<BR>
 *
 * Name: FileParserModel.java <BR>
 *<BR>
 * Description: <BR>
 *<BR>
 *  This class represents a file parse notation <BR>
 * ===============================================================<BR>
 *
 */

public interface FileParserModel extends ParserModel {

    /**
     * Parse contents found in a file that can have a ParseTreeModel associated with them
     * @param what - where we'll get the thing to parse
     * @return a TreeModel for the parse result
     * @exception ParsingException - on any error
     */
    ParseTreeModel Parse(FileParsable what) throws ParsingException;
}
