/*
 * Records what went wrong while a widget definition was parsed: warnings and errors are logged and
 * the parse goes on, while a fatal error is logged, flagged and rethrown to stop it. The flags let
 * WidgetDefinitionNodeParser tell a fatal end apart from other exceptions.
 */
package com.ibm.mashups.widget.parser;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Notes the errors of a widget definition's parse: errors and warnings are logged and the parse
 * goes on; a fatal error ends it.
 */
public class WidgetParseErrorHandler implements ErrorHandler {

    private static final Logger LOGGER = Logger.getLogger(WidgetParseErrorHandler.class.getName());

    /**
     * The flags are only ever set, so they cover every parse run with this handler.
     */
    private boolean error;

    private boolean fatalError;

    public void warning(SAXParseException e) {
        LOGGER.log(Level.FINE, "Warning at line {0}: {1}", new Object[] { e.getLineNumber(), e.getMessage() });
    }

    public void error(SAXParseException e) {
        error = true;
        LOGGER.log(Level.WARNING, "Error at line {0}: {1}", new Object[] { e.getLineNumber(), e.getMessage() });
    }

    public void fatalError(SAXParseException e) throws SAXException {
        fatalError = true;
        LOGGER.log(Level.WARNING, "Fatal error at line {0}: {1}", new Object[] { e.getLineNumber(), e.getMessage() });
        // Rethrowing stops the SAX parse; the parser then sees the fatal flag and returns null.
        throw e;
    }

    public boolean hasErrorOccured() {
        return error;
    }

    public boolean hasFatalErrorOccured() {
        return fatalError;
    }
}
