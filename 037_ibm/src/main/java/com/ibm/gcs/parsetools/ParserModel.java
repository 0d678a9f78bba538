package com.ibm.gcs.parsetools;

/**
 * ===============================================================<BR>
 *
 * Name: ParserModel.java <BR>
 *<BR>
 * Description: <BR>
 *<BR>
 *  This class represents a root parse notation <BR>
 * ===============================================================<BR>
 *
 */
public interface ParserModel {

    /**
     * Parse contents found in some thing that can have a ParseTreeModel associated with them
     * @param what - where we'll get the thing to parse
     * @return a TreeModel for the parse result
     * @exception ParsingException - on any error
     */
    ParseTreeModel Parse(Parsable what) throws ParsingException;
}
