package com.ibm.mm.server.pipeline.parser;

import com.ibm.mm.server.pipeline.PipeLine;

import java.io.File;
import java.io.InputStream;

import javax.xml.stream.XMLStreamReader;

/**
 * Each overload returns the parsed PipeLine. ParserException is unchecked, so the throws clauses
 * are only documentation, and callers may see it from any parse step.
 */
public interface IParser {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    /**
     * parses the input stream and return a pipeline object
     * 
     * @param stream -
     *                stream
     * @return - PipeLine object
     * @throws ParserException
     */
    public PipeLine parse(InputStream stream) throws ParserException;

    /**
     * parses the pipelines file and return a pipeline object
     * 
     * @param file -
     *                PipeLine xml file
     * @return - PipeLine object
     * @throws ParserException
     */
    public PipeLine parse(File file) throws ParserException;

    /**
     * parses the XML stream reader and return a pipeline object
     * 
     * @param reader -
     *                Stax XML stream reader
     * @return - PipeLine object
     * @throws ParserException
     */
    public PipeLine parse(XMLStreamReader reader) throws ParserException;
}
