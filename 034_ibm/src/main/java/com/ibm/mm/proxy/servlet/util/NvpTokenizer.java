package com.ibm.mm.proxy.servlet.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/**
 * This class will tokenize the nvp-cookies 
 * 
 * HTTP RFC 2965, 2109 split name,value pairs by some special char. We will 
 * protect the cookies that we stored in the browser with a "surrounding" magic 
 * string.  This magic string contains an encoded list of path parts + the real 
 * (original) cookie.   Now when we read we know that we need to extract the 
 * nvp-pairs from the "inside".   <p>
 * This class is a coherent collection, because we can only be used once! 
 */
public class NvpTokenizer {
	// ---- C O P Y R I G H T -------------------------------------------------
	// ------------------------------------------------------------------------
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
			+ ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users "
			+ "Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	// ---- F I E L D S -------------------------------------------------------
	// ------------------------------------------------------------------------

	/** The input Reader */
	private final Reader embedded;

	/**
	 * Size hint for each token's writer. A value of 0 is replaced by 100 in the constructor.
	 */
	private int initialCap;

	/** Holds the delimiting character */
	private final char delimiter;

	/** Holds the string used to split the token */
	private final String separator;

	/** Reader is once-only, if we reach EOS, we can't try again. */
	private boolean eos = false;

	// ---- C O N S T R U C T O R S -------------------------------------------
	// ------------------------------------------------------------------------

	public NvpTokenizer(int aInitialCapacity, Reader aEmbedded,
			char aDelimiter, String aSeparator) {

		// init
		embedded = aEmbedded;
		initialCap = aInitialCapacity;
		delimiter = aDelimiter;
		separator = aSeparator;
		if (initialCap == 0) {
			initialCap = 100;
		}
	} // NvpTokenizer

	// ---- M E T H O D S -----------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Are we done?
	 */
	public boolean hasMoreTokens() {
		// True until a read reaches end of stream. On empty input the first readNextToken still
		// runs and returns one empty string, because "".split yields [""].
		return !eos;
	} // hasMoreTokens

	/**
	 * Reads the next token up to the delimiter and splits it by the separator.
	 */
	public String[] readNextToken() throws IOException {

		// okay, this token might be the "last" one!
		int ch;
		// Only an initial size; the writer grows past it for longer tokens.
		StringWriter aTokenWriter = new StringWriter(
				initialCap == 0 ? 100
						: initialCap);

		// reg: cap characters might be used. they will propably grow!
		while (((ch = embedded.read()) != -1) && (ch != delimiter)) {
			// The delimiter itself is consumed and not written, so it never appears in a token.
			aTokenWriter.write(ch);
		}

		// The separator is a regular expression, so characters such as "." or "|" need escaping.
		// Trailing empty parts are dropped: "a=" split by "=" gives ["a"].
		String[] pairs = aTokenWriter.toString().split(separator);

		// ooups, we reached END
		if (ch == -1) {
			// end of stream
			// break out ... we can't use this again
			eos = true;
		} // if

		// returning the token as a string
		return pairs;

	} // readNextToken

} // NvpTokenizer

// eof
