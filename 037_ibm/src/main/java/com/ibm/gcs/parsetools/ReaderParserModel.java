package com.ibm.gcs.parsetools;

/**
 * ===============================================================<BR>
 *
 * Name: ReaderParserModel.java <BR>
 *<BR>
 * Description: <BR>
 *<BR>
 *  This class represents a reader parse notation <BR>
 * ===============================================================<BR>
 *
 */

public interface ReaderParserModel extends ParserModel {

    /**
     * Parse contents found in a reader that can have a ParseTreeModel associated with them
     * @param what - where we'll get the thing to parse
     * @return a TreeModel for the parse result
     * @exception ParsingException - on any error
     */
    ParseTreeModel Parse(ReaderParsable what) throws ParsingException;
}
