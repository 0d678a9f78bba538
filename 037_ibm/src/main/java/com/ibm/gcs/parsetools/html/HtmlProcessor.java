/*
 * Static factory for the HTML tool chain: it hands out an HtmlParser, a DefaultUnparser, file- or
 * Reader-backed parsables and a Writer-backed output target, and offers no transformer. Callers
 * obtain each piece separately and connect them themselves.
 */
package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.DefaultFileParsable;
import com.ibm.gcs.parsetools.DefaultReaderParsable;
import com.ibm.gcs.parsetools.DefaultUnparser;
import com.ibm.gcs.parsetools.DefaultWriterUnparseInto;
import com.ibm.gcs.parsetools.Parsable;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.ParserModel;
import com.ibm.gcs.parsetools.TransformerModel;
import com.ibm.gcs.parsetools.Unparsable;
import com.ibm.gcs.parsetools.UnparseInto;
import com.ibm.gcs.parsetools.UnparserModel;

import java.io.Reader;
import java.io.Writer;

public class HtmlProcessor {

	public static ParserModel getParser() {

		return new HtmlParser();

	}

	public static UnparserModel getUnparser() {

		return new DefaultUnparser();

	}

	/**
	 * Returns null, so callers must cope with there being no transformer for HTML.
	 */
	public static TransformerModel getTransformer() {

		return null;

	}

	public static Parsable createParsable(String fileName) {

		return new DefaultFileParsable(fileName);

	}

	public static Parsable createParsable(Reader reader) {

		return new DefaultReaderParsable(reader);

	}

	/**
	 * No conversion is done: a tree that already implements Unparsable is returned as itself, and
	 * any other tree, null included, yields null.
	 */
	public static Unparsable createUnparsable(ParseTreeModel parseTree) {

        if (parseTree instanceof Unparsable){

            return (Unparsable)parseTree;

        } else {

            return null;

        }

	}

	public static UnparseInto createUnparseInto(Writer writer) {

		return new DefaultWriterUnparseInto(writer);

	}

    private static final String copyright = "Licensed Materials - Property of Acme Works\nAcme Works Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Works 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Works";

}
