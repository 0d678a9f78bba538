package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

public class XqpeScanner extends XqpeSymbols implements Scanner {
	/** This character denotes the end of file */
	public static final int YYEOF = -1;

	/** initial size of the lookahead buffer */
	private static final int YY_BUFFERSIZE = 50;

	/** lexical states */
	public static final int IN_A_STRING = 1;
	public static final int DELIMITED_IDENTIFIER = 2;
	public static final int YYINITIAL = 0;

	/**
	 * Translates characters to character classes
	 */
	private static final String yycmap_packed = "\t\u0006\u0001\u0003\u0001\u0002\u0001\0\u0001\r\u0001\u0001\u000e\u0006\u0004\0\u00010\u00011\u0001\f\u0001\0\u0001\u0005\u0002\0\u0001\u000e\u0001\"\u0001#\u0001'\u0001\u000b\u0001,\u0001\u0004\u0001\u0007\u0001&\u0001\b\t\t\u0002\0\u0001/\u0001-\u0001.\u0001\0\u0001(\u0001\u0011\u0001\u001b\u0001\u0018\u0001\u0013\u0001\n\u0001\u001e\u0001\u001d\u0001\u0005\u0001\u0016\u0001\u0005\u0001 \u0001\u001f\u0001*\u0001\u0012\u0001\u000f\u0001\u001a\u0001\u0005\u0001\u0010\u0001\u0017\u0001\u0014\u0001\u0015\u0001)\u0001!\u0001\u0019\u0001\u001c\u0001\u0005\u0001$\u0001\0\u0001%\u0001\0\u0001\u0005\u0001\0\u0001\u0011\u0001\u001b\u0001\u0018\u0001\u0013\u0001\n\u0001\u001e\u0001\u001d\u0001\u0005\u0001\u0016\u0001\u0005\u0001 \u0001\u001f\u0001*\u0001\u0012\u0001\u000f\u0001\u001a\u0001\u0005\u0001\u0010\u0001\u0017\u0001\u0014\u0001\u0015\u0001)\u0001!\u0001\u0019\u0001\u001c\u0001\u0005\u0001\0\u0001+\u0002\0!\u0006\u0002\0\u0004\u0005\u0004\0\u0001\u0005\n\0\u0001\u0005\u0004\0\u0001\u0005\u0005\0\u0017\u0005\u0001\0\u001f\u0005\u0001\0\u00fe\u0005\u0004\0\u001e\u00058\0Y\u0005\u0007\0\t\u0005\u0002\0\u0007\u0005\u000e\0\u0002\u0005\u000e\0\u0005\u0005\u001b\0F\u0006\u001a\0\u0002\u0006\u0018\0\u0001\u0005\u000b\0\u0001\u0005\u0001\0\u0003\u0005\u0001\0\u0001\u0005\u0001\0\u0014\u0005\u0001\0,\u0005\u0001\0\u0007\u0005\u0003\0\u0001\u0005\u0001\0\u0001\u0005\u0001\0\u0001\u0005\u0001\0\u0001\u0005\u0001\0\u0012\u0005\r\0\f\u0005\u0001\0B\u0005\u0001\0\f\u0005\u0001\0$\u0005\u0001\0\u0004\u0006\t\u00005\u0005\u0002\0\u0002\u0005\u0002\0\u0002\u0005\u0003\0\u001c\u0005\u0002\0\b\u0005\u0002\0\u0002\u00057\0&\u0005\u0002\0\u0001\u0005\u0007\0'\u0005\t\0\u0011\u0006\u0001\0\u0017\u0006\u0001\0\u0003\u0006\u0001\0\u0001\u0006\u0001\0\u0002\u0006\u0001\0\u0001\u0006\u000b\0\u001b\u0005\u0005\0\u0003\u0005.\0\u001a\u0005\u0005\0\u000b\u0005\b\u0006\r\0\n\u0006\u0006\0\u0001\u0006G\u0005\u0002\0\u0005\u0005\u0001\0\u000f\u0005\u0001\0\u0004\u0005\u0001\0\u0001\u0005\u0007\u0006\u0002\0\u0006\u0006\u0002\u0005\u0002\u0006\u0001\0\u0004\u0006\u0002\0\n\u0006\u0207\0\u0003\u0006\u0001\u00005\u0005\u0002\0\u0001\u0006\u0001\u0005\u0010\u0006\u0003\0\u0004\u0006\u0003\0\n\u0005\u0002\u0006\u0002\0\n\u0006\u0011\0\u0003\u0006\u0001\0\b\u0005\u0002\0\u0002\u0005\u0002\0\u0016\u0005\u0001\0\u0007\u0005\u0001\0\u0001\u0005\u0003\0\u0004\u0005\u0002\0\u0001\u0006\u0001\0\u0007\u0006\u0002\0\u0002\u0006\u0002\0\u0003\u0006\t\0\u0001\u0006\u0004\0\u0002\u0005\u0001\0\u0003\u0005\u0002\u0006\u0002\0\n\u0006\u0004\u0005\u000e\0\u0001\u0006\u0002\0\u0006\u0005\u0004\0\u0002\u0005\u0002\0\u0016\u0005\u0001\0\u0007\u0005\u0001\0\u0002\u0005\u0001\0\u0002\u0005\u0001\0\u0002\u0005\u0002\0\u0001\u0006\u0001\0\u0005\u0006\u0004\0\u0002\u0006\u0002\0\u0003\u0006\u000b\0\u0004\u0005\u0001\0\u0001\u0005\u0007\0\f\u0006\u0003\u0005\f\0\u0003\u0006\u0001\0\u0007\u0005\u0001\0\u0001\u0005\u0001\0\u0003\u0005\u0001\0\u0016\u0005\u0001\0\u0007\u0005\u0001\0\u0002\u0005\u0001\0\u0005\u0005\u0002\0\u0001\u0006\u0001\u0005\b\u0006\u0001\0\u0003\u0006\u0001\0\u0003\u0006\u0012\0\u0001\u0005\u0005\0\n\u0006\u0011\0\u0003\u0006\u0001\0\b\u0005\u0002\0\u0002\u0005\u0002\0\u0016\u0005\u0001\0\u0007\u0005\u0001\0\u0002\u0005\u0002\0\u0004\u0005\u0002\0\u0001\u0006\u0001\u0005\u0006\u0006\u0003\0\u0002\u0006\u0002\0\u0003\u0006\b\0\u0002\u0006\u0004\0\u0002\u0005\u0001\0\u0003\u0005\u0004\0\n\u0006\u0012\0\u0002\u0006\u0001\0\u0006\u0005\u0003\0\u0003\u0005\u0001\0\u0004\u0005\u0003\0\u0002\u0005\u0001\0\u0001\u0005\u0001\0\u0002\u0005\u0003\0\u0002\u0005\u0003\0\u0003\u0005\u0003\0\b\u0005\u0001\0\u0003\u0005\u0004\0\u0005\u0006\u0003\0\u0003\u0006\u0001\0\u0004\u0006\t\0\u0001\u0006\u000f\0\t\u0006\u0011\0\u0003\u0006\u0001\0\b\u0005\u0001\0\u0003\u0005\u0001\0\u0017\u0005\u0001\0\n\u0005\u0001\0\u0005\u0005\u0004\0\u0007\u0006\u0001\0\u0003\u0006\u0001\0\u0004\u0006\u0007\0\u0002\u0006\t\0\u0002\u0005\u0004\0\n\u0006\u0012\0\u0002\u0006\u0001\0\b\u0005\u0001\0\u0003\u0005\u0001\0\u0017\u0005\u0001\0\n\u0005\u0001\0\u0005\u0005\u0004\0\u0007\u0006\u0001\0\u0003\u0006\u0001\0\u0004\u0006\u0007\0\u0002\u0006\u0007\0\u0001\u0005\u0001\0\u0002\u0005\u0004\0\n\u0006\u0012\0\u0002\u0006\u0001\0\b\u0005\u0001\0\u0003\u0005\u0001\0\u0017\u0005\u0001\0\u0010\u0005\u0004\0\u0006\u0006\u0002\0\u0003\u0006\u0001\0\u0004\u0006\t\0\u0001\u0006\b\0\u0002\u0005\u0004\0\n\u0006\u0091\0.\u0005\u0001\0\u0001\u0005\u0001\u0006\u0002\u0005\u0007\u0006\u0004\0\b\u0005\b\u0006\u0001\0\n\u0006'\0\u0002\u0005\u0001\0\u0001\u0005\u0002\0\u0002\u0005\u0001\0\u0001\u0005\u0002\0\u0001\u0005\u0006\0\u0004\u0005\u0001\0\u0007\u0005\u0001\0\u0003\u0005\u0001\0\u0001\u0005\u0001\0\u0001\u0005\u0002\0\u0002\u0005\u0001\0\u0002\u0005\u0001\0\u0001\u0005\u0001\u0006\u0002\u0005\u0006\u0006\u0001\0\u0002\u0006\u0001\u0005\u0002\0\u0005\u0005\u0001\0\u0001\u0005\u0001\0\u0006\u0006\u0002\0\n\u0006\u0002\0\u0002\u0005:\0\u0002\u0006\u0006\0\n\u0006\u000b\0\u0001\u0006\u0001\0\u0001\u0006\u0001\0\u0001\u0006\u0004\0\u0002\u0006\b\u0005\u0001\0!\u0005\u0007\0\u0014\u0006\u0001\0\u0006\u0006\u0004\0\u0006\u0006\u0001\0\u0001\u0006\u0001\0\u0015\u0006\u0003\0\u0007\u0006\u0001\0\u0001\u0006\u00e6\0&\u0005\n\0'\u0005\t\0Z\u0005\u0005\0D\u0005\u0005\0R\u0005\u0c06\0\u009c\u0005\u0004\0Z\u0005\u0006\0\u0016\u0005\u0002\0\u0006\u0005\u0002\0&\u0005\u0002\0\u0006\u0005\u0002\0\b\u0005\u0001\0\u0001\u0005\u0001\0\u0001\u0005\u0001\0\u0001\u0005\u0001\0\u001f\u0005\u0002\u00005\u0005\u0001\0\u0007\u0005\u0001\0\u0001\u0005\u0003\0\u0003\u0005\u0001\0\u0007\u0005\u0003\0\u0004\u0005\u0002\0\u0006\u0005\u0004\0\r\u0005\u0005\0\u0003\u0005\u0001\0\u0007\u0005\u000f\0\u0004\u0006\u001a\0\u0005\u0006\u0010\0\u0002\u0005)\0\u0006\u0006\u000f\0\u0001\u0005 \0\r\u0005#\0\r\u0006\u0004\0\u0001\u0006 \0\u0001\u0005\u0004\0\u0001\u0005\u0002\0\n\u0005\u0001\0\u0001\u0005\u0002\0\u0006\u0005\u0006\0\u0001\u0005\u0001\0\u0001\u0005\u0001\0\u0001\u0005\u0001\0\b\u0005\u0001\0\u0006\u0005'\0#\u0005\u0e82\0\u0001\u0005\u0001\0\u0001\u0005\u0019\0\t\u0005\u0006\u0006\u0001\0\u0005\u0005\u000b\0T\u0005\u0004\0\u0002\u0006\u0004\u0005\u0002\0Z\u0005\u0001\0\u0003\u0005\u0006\0(\u0005\u0004\0^\u0005\u1c71\0\u51a6\u0005\u0c5a\0\u2ba4\u0005\u215c\0\u012e\u0005\u00d2\0\u0007\u0005\f\0\u0005\u0005\u0006\0\u0001\u0006\n\u0005\u0001\0\r\u0005\u0001\0\u0005\u0005\u0001\0\u0001\u0005\u0001\0\u0002\u0005\u0001\0\u0002\u0005\u0001\0l\u0005!\0\u016b\u0005\u0012\0@\u0005\u0002\u00006\u0005(\0\f\u0005$\0\u0004\u0006\u000f\0\u0002\u0005\u0018\0\u0003\u0005\u0019\0\u0001\u0005\u0006\0\u0003\u0005\u0001\0\u0001\u0005\u0001\0\u0087\u0005\u0002\0\u0001\u0006\u0004\0\u0001\u0005\u000b\0\n\u0006\u0007\0\u001a\u0005\u0004\0\u0001\u0005\u0001\0\u001a\u0005\u000b\0Y\u0005\u0003\0\u0006\u0005\u0002\0\u0006\u0005\u0002\0\u0006\u0005\u0002\0\u0003\u0005\u0003\0\u0002\u0005\u0003\0\u0002\u0005\u0019\0";

	/** Translates characters to character classes */
	private static final char[] yycmap = yy_unpack_cmap(yycmap_packed);

	/** ZZ_ERROR_MSG[ZZ_UNKNOWN_ERROR] = unknown internal scanner error */
	private static final int YY_UNKNOWN_ERROR = 0;

	/** ZZ_ERROR_MSG[ZZ_ILLEGAL_STATE] = internal error: unknown state */
	private static final int YY_ILLEGAL_STATE = 1;

	/** ZZ_ERROR_MSG[ZZ_NO_MATCH] = error: could not match input */
	private static final int YY_NO_MATCH = 2;

	/**
	 * ZZ_ERROR_MSG[ZZ_PUSHBACK_2BIG] = error: pushback value was too large
	 */
	private static final int YY_PUSHBACK_2BIG = 3;

	/**
	 * ZZ_ERROR_MSG[] contains error messages for various ZZ_ERROR_STATES
	 */
	private static final String[] YY_ERROR_MSG = {
			"Unkown internal scanner error",
			"Internal error: unknown state",
			"Error: could not match input",
			"Error: pushback value was too large" };

	/* user code: */

	/**
	 * Creates a symbol of the given type spanning the current match.
	 */
	private Symbol symbol(int type) {
		return new Symbol(type, yychar + 1, yychar + yytext().length());
	}

	/**
	 * Creates a symbol with a value; string literals (types 38 and 2) span
	 * the text that ends at the current position.
	 */
	private Symbol symbol(int type, Object value) {
		if ((type == 38) || (type == 2)) {
			return new Symbol(type, yychar - ((String) value).length() - 1,
					yychar, value);
		} else {
			return new Symbol(type, yychar + 1, yychar + yytext().length(),
					value);
		}

	}

	private String errorString(String s) {
		return "Line " + yyline + ", Column " + yycolumn + ": " + s;
	}

	private StringBuffer stringResult = new StringBuffer();

	/**
	 * Creates a new scanner There is also a <tt>java.io.InputStream</tt> version
	 * of this constructor.
	 * 
	 * @param in
	 *            the <tt>java.io.Reader</tt> to read input from.
	 */
	public XqpeScanner(Reader in) {
		this.yy_reader = in;
	}

	/**
	 * Creates a new scanner. There is also java.io.Reader version of this
	 * constructor.
	 * 
	 * @param in
	 *            the <tt>java.io.Inputstream</tt> to read input from.
	 */
	public XqpeScanner(InputStream in) {
		this(new InputStreamReader(in));
	}

	/**
	 * Unpacks the compressed character translation table.
	 * 
	 * @param packed
	 *            the packed character translation table
	 * @return the unpacked character translation table
	 */
	private static char[] yy_unpack_cmap(String packed) {
		char[] map = new char[0x10000];
		int i = 0; /* index in packed string */
		int j = 0; /* index in unpacked array */
		while (i < 1454) {
			int count = packed.charAt(i++);
			char value = packed.charAt(i++);
			do
				map[j++] = value;
			while (--count > 0);
		}
		return map;
	}

	/**
	 * Reads the next input character, refilling the buffer when needed.
	 * 
	 * @return the next character, or <code>YYEOF</code> at the end of input.
	 * 
	 * @exception java.io.IOException
	 *                if any I/O-Error occurs
	 */
	private int yy_advance() throws IOException {
		if (yy_currentPos < yy_endRead) {
			yy_currentPos++;
			return yy_buffer[yy_currentPos - 1];
		}

		else if (yy_atEOF) {
			return YYEOF;
		}

		else {
			/* first: make room (if you can) */
			if (yy_startRead > 0) {
				System.arraycopy(yy_buffer, yy_startRead, yy_buffer, 0,
						yy_endRead - yy_startRead);

				/* translate stored positions */
				yy_endRead -= yy_startRead;
				yy_currentPos -= yy_startRead;
				yy_markedPos -= yy_startRead;
				yy_pushbackPos -= yy_startRead;
				yy_startRead = 0;
			}

			/* is the buffer big enough? */
			if (yy_currentPos >= yy_buffer.length) {
				/* if not: blow it up */
				char newBuffer[] = new char[yy_currentPos * 2];
				System.arraycopy(yy_buffer, 0, newBuffer, 0,
						yy_buffer.length);
				yy_buffer = newBuffer;
			}

			/* finally: fill the buffer with new input */
			int numRead = yy_reader.read(yy_buffer, yy_endRead,
					yy_buffer.length - yy_endRead);

			if (numRead == -1)
				return YYEOF;

			yy_endRead += numRead;
			yy_currentPos++;
			return yy_buffer[yy_currentPos - 1];
		}
	}

	/**
	 * Closes the input stream.
	 */
	public final void yyclose() throws IOException {
		yy_atEOF = true; /* indicate end of file */
		yy_endRead = yy_startRead; /* invalidate buffer */

		if (yy_reader != null)
			yy_reader.close();
	}

	/**
	 * Resets the scanner to read from a new input stream. Closes the old
	 * reader.
	 * 
	 * All internal variables are reset, the old input stream <b>cannot</b> be
	 * reused (internal buffer is discarded and lost). Lexical state is set to
	 * <tt>YY_INITIAL</tt>.
	 * 
	 * @param reader
	 *            the new input stream
	 */
	public final void yyreset(Reader reader) throws IOException {
		yyclose();
		yy_reader = reader;
		yy_atBOL = true;
		yy_atEOF = false;
		yy_eof_done = false;
		yy_endRead = yy_startRead = 0;
		yy_currentPos = yy_markedPos = yy_pushbackPos = 0;
		yyline = yychar = yycolumn = 0;
		yy_lexical_state = YYINITIAL;
	}

	/**
	 * Returns the current lexical state.
	 */
	public final int yystate() {
		return yy_lexical_state;
	}

	/**
	 * Enters a new lexical state
	 * 
	 * @param newState
	 *            the new lexical state
	 */
	public final void yybegin(int newState) {
		yy_lexical_state = newState;
	}

	/**
	 * Returns the text matched by the current regular expression.
	 */
	public final String yytext() {
		return new String(yy_buffer, yy_startRead, yy_markedPos - yy_startRead);
	}

	/**
	 * Returns the character at position <tt>pos</tt> from the matched text.
	 * 
	 * It is equivalent to yytext().charAt(pos), but faster
	 * 
	 * @param pos
	 *            the position of the character to fetch. A value from 0 to
	 *            yylength()-1.
	 * 
	 * @return the character at position pos
	 */
	public final char yycharat(int pos) {
		return yy_buffer[yy_startRead + pos];
	}

	/**
	 * Returns the length of the matched text region.
	 */
	public final int yylength() {
		return yy_markedPos - yy_startRead;
	}

	/**
	 * Reports an error that occured while scanning.
	 * 
	 * In a wellformed scanner (no or only correct usage of yypushback(int) and
	 * a match-all fallback rule) this method will only be called with things
	 * that "Can't Possibly Happen". If this method is called, something is
	 * seriously wrong (e.g. a JFlex bug producing a faulty scanner etc.).
	 * 
	 * Usual syntax/scanner level error handling should be done in error
	 * fallback rules.
	 * 
	 * @param errorCode
	 *            the code of the errormessage to display
	 */
	private void yy_ScanError(int errorCode) {
		String message;
		try {
			message = YY_ERROR_MSG[errorCode];
		} catch (ArrayIndexOutOfBoundsException e) {
			message = YY_ERROR_MSG[YY_UNKNOWN_ERROR];
		}

		throw new Error(message);
	}

	/**
	 * Pushes the specified amount of characters back into the input stream.
	 * 
	 * They will be read again by then next call of the scanning method
	 * 
	 * @param number
	 *            the number of characters to be read again. This number must
	 *            not be greater than yylength()!
	 */
	private void yypushback(int number) {
		if (number > yylength())
			yy_ScanError(YY_PUSHBACK_2BIG);

		yy_markedPos -= number;
	}

	/**
	 * Contains user EOF-code, which will be executed exactly once, when the end
	 * of file is reached
	 */
	private void yy_do_eof() throws IOException {
		if (!yy_eof_done) {
			yy_eof_done = true;
			yyclose();
		}
	}

	// End of included user code

	private Reader yy_reader; /* the input device */
	private int yy_state; /* the current state of the DFA */
	private int yy_lexical_state = YYINITIAL; /* the current lexical state */
	private char yy_buffer[] = new char[YY_BUFFERSIZE]; /* the input buffer */
	private int yy_markedPos; /* the textposition at the last accepting state */
	private int yy_pushbackPos; /* the textposition at the last "pushback" */
	private int yy_currentPos; /* the current position in the buffer */
	private int yy_startRead; /* startRead marks the beginning of the yytext() string in the buffer */
	private int yy_endRead; /* endRead marks the last character in the buffer, that has been read from input */
	private int yyline; /* yyline gives the current line */
	private int yychar; /* yychar refers to charNumber in buffer */
	private int yycolumn; /* yycolumn gives the current column */

	/** Zzf_atBOL == true <=> the scanner is currently at the beginning of a line */
	private boolean yy_atBOL = true;

	/** Zzf_atEOF == true <=> the scanner is at the EOF */
	private boolean yy_atEOF;

	/** true once the end-of-file code has run */
	private boolean yy_eof_done;

	/**
	 * Returns the next token from the input, skipping whitespace and
	 * collecting quoted literals.
	 */
	public Symbol next_token() throws IOException, DKQueryException {
		while (true) {
			yychar += yylength();

			boolean zzR = false;
			for (yy_currentPos = yy_startRead; yy_currentPos < yy_markedPos; yy_currentPos++) {
				switch (yy_buffer[yy_currentPos]) {
				case '\u000B':
				case '\u0085':
				case '\u2028':
				case '\u2029':
				case '\u000C':
					yyline++;
					yycolumn = 0;
					zzR = false;
					break;
				case '\r':
					yyline++;
					yycolumn = 0;
					zzR = true;
					break;
				case '\n':
					if (zzR)
						zzR = false;
					else {
						yyline++;
						yycolumn = 0;
					}
					break;
				default:
					zzR = false;
					yycolumn++;
				}
			}

			if (zzR) {
				// peek one character ahead if it is \n (if we have counted one
				// line too much)
				if (yy_advance() == '\n')
					yyline--;
				if (!yy_atEOF)
					yy_currentPos--;
			}
			int yy_action = -1;

			yy_currentPos = yy_startRead = yy_markedPos;

			yy_state = yy_lexical_state;

			int zzInput;
			zzForAction: while (true) {
				zzInput = yy_advance();

				if (zzInput == YYEOF)
					break;

				zzInput = yycmap[zzInput];
				boolean isFinal = false;
				boolean noLookAhead = false;
				zzForState: switch (yy_state) {
				case 0:
					switch (zzInput) {
					case 0:
					case 6:
						isFinal = true;
						noLookAhead = true;
						yy_state = 3;
						break zzForState;
					case 1:
						isFinal = true;
						yy_state = 4;
						break zzForState;
					case 2:
					case 3:
					case 13:
					case 48:
						isFinal = true;
						noLookAhead = true;
						yy_state = 5;
						break zzForState;
					case 4:
						isFinal = true;
						yy_state = 6;
						break zzForState;
					case 7:
						isFinal = true;
						yy_state = 8;
						break zzForState;
					case 8:
						isFinal = true;
						yy_state = 9;
						break zzForState;
					case 9:
						isFinal = true;
						yy_state = 10;
						break zzForState;
					case 10:
						isFinal = true;
						yy_state = 11;
						break zzForState;
					case 11:
						isFinal = true;
						noLookAhead = true;
						yy_state = 12;
						break zzForState;
					case 12:
						isFinal = true;
						noLookAhead = true;
						yy_state = 13;
						break zzForState;
					case 14:
						isFinal = true;
						noLookAhead = true;
						yy_state = 14;
						break zzForState;
					case 15:
						isFinal = true;
						yy_state = 15;
						break zzForState;
					case 17:
						isFinal = true;
						yy_state = 16;
						break zzForState;
					case 18:
						isFinal = true;
						yy_state = 17;
						break zzForState;
					case 19:
						isFinal = true;
						yy_state = 18;
						break zzForState;
					case 20:
						isFinal = true;
						yy_state = 19;
						break zzForState;
					case 21:
						isFinal = true;
						yy_state = 20;
						break zzForState;
					case 22:
						isFinal = true;
						yy_state = 21;
						break zzForState;
					case 23:
						isFinal = true;
						yy_state = 22;
						break zzForState;
					case 27:
						isFinal = true;
						yy_state = 23;
						break zzForState;
					case 30:
						isFinal = true;
						yy_state = 24;
						break zzForState;
					case 31:
						isFinal = true;
						yy_state = 25;
						break zzForState;
					case 34:
						isFinal = true;
						noLookAhead = true;
						yy_state = 26;
						break zzForState;
					case 35:
						isFinal = true;
						noLookAhead = true;
						yy_state = 27;
						break zzForState;
					case 36:
						isFinal = true;
						noLookAhead = true;
						yy_state = 28;
						break zzForState;
					case 37:
						isFinal = true;
						noLookAhead = true;
						yy_state = 29;
						break zzForState;
					case 38:
						isFinal = true;
						yy_state = 30;
						break zzForState;
					case 39:
						isFinal = true;
						noLookAhead = true;
						yy_state = 31;
						break zzForState;
					case 40:
						isFinal = true;
						noLookAhead = true;
						yy_state = 32;
						break zzForState;
					case 42:
						isFinal = true;
						yy_state = 33;
						break zzForState;
					case 43:
						isFinal = true;
						noLookAhead = true;
						yy_state = 34;
						break zzForState;
					case 44:
						isFinal = true;
						noLookAhead = true;
						yy_state = 35;
						break zzForState;
					case 45:
						isFinal = true;
						yy_state = 36;
						break zzForState;
					case 46:
						isFinal = true;
						yy_state = 37;
						break zzForState;
					case 47:
						isFinal = true;
						yy_state = 38;
						break zzForState;
					case 49:
						isFinal = true;
						yy_state = 39;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 1:
					switch (zzInput) {
					case 12:
						isFinal = true;
						yy_state = 41;
						break zzForState;
					case 13:
						isFinal = true;
						yy_state = 42;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 40;
						break zzForState;
					}

				case 2:
					switch (zzInput) {
					case 14:
						isFinal = true;
						yy_state = 44;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 43;
						break zzForState;
					}

				case 4:
					switch (zzInput) {
					case 2:
						isFinal = true;
						noLookAhead = true;
						yy_state = 5;
						break zzForState;
					default:
						break zzForAction;
					}

				case 6:
					switch (zzInput) {
					case 4:
						yy_state = 45;
						break zzForState;
					default:
						break zzForAction;
					}

				case 7:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 8:
					switch (zzInput) {
					case 7:
						isFinal = true;
						noLookAhead = true;
						yy_state = 46;
						break zzForState;
					case 8:
					case 9:
						isFinal = true;
						yy_state = 47;
						break zzForState;
					default:
						break zzForAction;
					}

				case 9:
					switch (zzInput) {
					case 7:
						isFinal = true;
						yy_state = 47;
						break zzForState;
					case 8:
					case 9:
						isFinal = true;
						yy_state = 48;
						break zzForState;
					case 10:
						yy_state = 49;
						break zzForState;
					default:
						break zzForAction;
					}

				case 10:
					switch (zzInput) {
					case 7:
						isFinal = true;
						yy_state = 47;
						break zzForState;
					case 8:
					case 9:
						isFinal = true;
						yy_state = 10;
						break zzForState;
					case 10:
						yy_state = 49;
						break zzForState;
					default:
						break zzForAction;
					}

				case 11:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 23:
						isFinal = true;
						yy_state = 50;
						break zzForState;
					case 25:
						isFinal = true;
						yy_state = 51;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 15:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 16:
						isFinal = true;
						yy_state = 52;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 16:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 53;
						break zzForState;
					case 23:
						isFinal = true;
						yy_state = 54;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 17:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 15:
						isFinal = true;
						yy_state = 55;
						break zzForState;
					case 21:
						isFinal = true;
						yy_state = 56;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 18:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 57;
						break zzForState;
					case 22:
						isFinal = true;
						yy_state = 58;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 19:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 16:
						isFinal = true;
						yy_state = 59;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 20:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 60;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 21:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 61;
						break zzForState;
					case 23:
						isFinal = true;
						yy_state = 62;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 22:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 15:
						isFinal = true;
						yy_state = 63;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 23:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 64;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 24:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 17:
						isFinal = true;
						yy_state = 65;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 25:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 22:
						isFinal = true;
						yy_state = 66;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 30:
					switch (zzInput) {
					case 38:
						isFinal = true;
						noLookAhead = true;
						yy_state = 67;
						break zzForState;
					default:
						break zzForAction;
					}

				case 33:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 15:
						isFinal = true;
						yy_state = 68;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 36:
					switch (zzInput) {
					case 46:
						isFinal = true;
						noLookAhead = true;
						yy_state = 69;
						break zzForState;
					default:
						break zzForAction;
					}

				case 37:
					switch (zzInput) {
					case 45:
						isFinal = true;
						noLookAhead = true;
						yy_state = 70;
						break zzForState;
					default:
						break zzForAction;
					}

				case 38:
					switch (zzInput) {
					case 45:
						isFinal = true;
						noLookAhead = true;
						yy_state = 71;
						break zzForState;
					case 48:
						isFinal = true;
						noLookAhead = true;
						yy_state = 72;
						break zzForState;
					default:
						break zzForAction;
					}

				case 39:
					switch (zzInput) {
					case 45:
						isFinal = true;
						noLookAhead = true;
						yy_state = 73;
						break zzForState;
					default:
						break zzForAction;
					}

				case 40:
					switch (zzInput) {
					case 12:
					case 13:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 40;
						break zzForState;
					}

				case 41:
					switch (zzInput) {
					case 12:
						isFinal = true;
						noLookAhead = true;
						yy_state = 74;
						break zzForState;
					default:
						break zzForAction;
					}

				case 42:
					switch (zzInput) {
					case 13:
						isFinal = true;
						noLookAhead = true;
						yy_state = 75;
						break zzForState;
					default:
						break zzForAction;
					}

				case 43:
					switch (zzInput) {
					case 14:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 43;
						break zzForState;
					}

				case 44:
					switch (zzInput) {
					case 14:
						isFinal = true;
						noLookAhead = true;
						yy_state = 76;
						break zzForState;
					default:
						break zzForAction;
					}

				case 45:
					switch (zzInput) {
					case 1:
						isFinal = true;
						yy_state = 4;
						break zzForState;
					case 2:
						isFinal = true;
						noLookAhead = true;
						yy_state = 5;
						break zzForState;
					default:
						yy_state = 45;
						break zzForState;
					}

				case 47:
					switch (zzInput) {
					case 8:
					case 9:
						isFinal = true;
						yy_state = 47;
						break zzForState;
					case 10:
						yy_state = 49;
						break zzForState;
					default:
						break zzForAction;
					}

				case 48:
					switch (zzInput) {
					case 7:
						isFinal = true;
						yy_state = 47;
						break zzForState;
					case 8:
					case 9:
						isFinal = true;
						yy_state = 48;
						break zzForState;
					case 10:
						yy_state = 49;
						break zzForState;
					default:
						break zzForAction;
					}

				case 49:
					switch (zzInput) {
					case 4:
					case 11:
						yy_state = 77;
						break zzForState;
					case 8:
					case 9:
						isFinal = true;
						yy_state = 78;
						break zzForState;
					default:
						break zzForAction;
					}

				case 50:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 24:
						isFinal = true;
						yy_state = 79;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 51:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 24:
						isFinal = true;
						yy_state = 80;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 52:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 53:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 19:
						isFinal = true;
						yy_state = 81;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 54:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 24:
						isFinal = true;
						yy_state = 82;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 55:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 20:
						isFinal = true;
						yy_state = 83;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 56:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 31:
						isFinal = true;
						yy_state = 84;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 57:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 23:
						isFinal = true;
						yy_state = 85;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 58:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 41:
						isFinal = true;
						yy_state = 86;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 59:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 21:
						isFinal = true;
						yy_state = 87;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 60:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 22:
						isFinal = true;
						yy_state = 88;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 61:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 20:
						isFinal = true;
						yy_state = 89;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 62:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 63:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 16:
						isFinal = true;
						yy_state = 90;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 64:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 20:
						isFinal = true;
						yy_state = 91;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 65:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 31:
						isFinal = true;
						yy_state = 92;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 66:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 32:
						isFinal = true;
						yy_state = 93;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 68:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 19:
						isFinal = true;
						yy_state = 94;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 77:
					switch (zzInput) {
					case 8:
					case 9:
						isFinal = true;
						yy_state = 78;
						break zzForState;
					default:
						break zzForAction;
					}

				case 78:
					switch (zzInput) {
					case 8:
					case 9:
						isFinal = true;
						yy_state = 78;
						break zzForState;
					default:
						break zzForAction;
					}

				case 79:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 17:
						isFinal = true;
						yy_state = 95;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 80:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 96;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 81:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 82:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 97;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 83:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 84:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 31:
						isFinal = true;
						yy_state = 98;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 85:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 24:
						isFinal = true;
						yy_state = 99;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 86:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 87:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 100;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 88:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 15:
						isFinal = true;
						yy_state = 101;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 89:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 102;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 90:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 20:
						isFinal = true;
						yy_state = 103;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 91:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 33:
						isFinal = true;
						yy_state = 104;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 92:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 23:
						isFinal = true;
						yy_state = 105;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 93:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 106;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 94:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 95:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 26:
						isFinal = true;
						yy_state = 107;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 96:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 26:
						isFinal = true;
						yy_state = 108;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 97:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 109;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 98:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 99:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 110;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 100:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 101:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 111;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 102:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 16:
						isFinal = true;
						yy_state = 112;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 103:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 27:
						isFinal = true;
						yy_state = 113;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 104:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 114;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 105:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 115;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 106:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 107:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 116;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 108:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 20:
						isFinal = true;
						yy_state = 117;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 109:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 19:
						isFinal = true;
						yy_state = 118;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 110:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 119;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 111:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 112:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 23:
						isFinal = true;
						yy_state = 120;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 113:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 28:
						isFinal = true;
						yy_state = 121;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 114:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 122;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 115:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 116:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 117:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 118:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 22:
						isFinal = true;
						yy_state = 123;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 119:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 19:
						isFinal = true;
						yy_state = 124;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 120:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 10:
						isFinal = true;
						yy_state = 125;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 121:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 122:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 126;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 123:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 127;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 124:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 22:
						isFinal = true;
						yy_state = 128;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 125:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 24:
						isFinal = true;
						yy_state = 129;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 126:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 127:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 29:
						isFinal = true;
						yy_state = 130;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 128:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 18:
						isFinal = true;
						yy_state = 131;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 129:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 20:
						isFinal = true;
						yy_state = 132;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 130:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 131:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					case 29:
						isFinal = true;
						yy_state = 133;
						break zzForState;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 132:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				case 133:
					switch (zzInput) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 11:
					case 12:
					case 13:
					case 14:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						break zzForAction;
					default:
						isFinal = true;
						yy_state = 7;
						break zzForState;
					}

				default:
					yy_ScanError(YY_ILLEGAL_STATE);
					break;
				}

				if (!isFinal)
					continue;

				// remember the last accepting state and its position
				yy_action = yy_state;
				yy_markedPos = yy_currentPos;
				if (noLookAhead)
					break;
			}

			switch (yy_action) {
			case 3:
			case 38:
			case 39:
				{
					// reports a syntax error at the current offset
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert("'" + yytext() + "' (" + (yychar + 1) + ","
							+ (yychar + 1) + ")");
					new PQExceptionHelperICM(7144, inserts, yychar + 1, yychar + 1);
					continue;
				}
			case 4:
			case 5:
			case 135:
			case 136:
			case 137:
			case 138:
			case 139:
			case 140:
			case 141:
			case 142:
			case 143:
			case 144:
			case 145:
			case 146:
			case 147:
			case 148:
			case 149:
			case 150:
			case 151:
			case 152:
			case 153:
			case 154:
			case 155:
			case 156:
			case 157:
			case 158:
			case 159:
			case 160:
			case 161:
			case 162:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
			case 168:
			case 169:
			case 170:
			case 171:
			case 172:
			case 173:
			case 174:
			case 175:
			case 176:
			case 177:
			case 178:
			case 179:
			case 180:
			case 181:
			case 182:
			case 183:
			case 184:
			case 185:
			case 186:
			case 187:
				{ /* Skip whitespace */
					continue;
				}
			case 6:
				{
					return symbol(20, yytext());
				}
			case 7:
			case 11:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 33:
			case 50:
			case 51:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 63:
			case 64:
			case 65:
			case 66:
			case 68:
			case 79:
			case 80:
			case 82:
			case 84:
			case 85:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 95:
			case 96:
			case 97:
			case 99:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 107:
			case 108:
			case 109:
			case 110:
			case 112:
			case 113:
			case 114:
			case 118:
			case 119:
			case 120:
			case 122:
			case 123:
			case 124:
			case 125:
			case 127:
			case 128:
			case 129:
			case 131:
				{
					return symbol(44, yytext());
				}
			case 8:
				{
					return symbol(19);
				}
			case 9:
			case 10:
				{
					return symbol(39, new Long(yytext()));
				}
			case 12:
				{
					return symbol(21, yytext());
				}
			case 13:
				{
					yybegin(IN_A_STRING);
					stringResult.setLength(0);
					continue;
				}
			case 14:
				{
					yybegin(DELIMITED_IDENTIFIER);
					stringResult.setLength(0);
					continue;
				}
			case 26:
				{
					return symbol(15);
				}
			case 27:
				{
					return symbol(16);
				}
			case 28:
				{
					return symbol(17);
				}
			case 29:
				{
					return symbol(18);
				}
			case 30:
				{
					return symbol(22, yytext());
				}
			case 31:
				{
					return symbol(24, yytext());
				}
			case 32:
				{
					return symbol(25);
				}
			case 34:
				{
					return symbol(29, yytext());
				}
			case 35:
				{
					return symbol(30);
				}
			case 36:
				{
					return symbol(34, yytext());
				}
			case 37:
				{
					return symbol(33, yytext());
				}
			case 40:
			case 43:
			case 75:
				{
					stringResult.append(yytext());
					continue;
				}
			case 41:
				{
					yybegin(YYINITIAL);
					return symbol(38, stringResult.toString());
				}
			case 42:
				{
					// reports a syntax error at the current offset
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert("'" + yytext() + "' (" + (yychar + 1) + ","
							+ (yychar + 1) + ")");
					new PQExceptionHelperICM(7144, inserts, yychar + 1, yychar + 1);
					continue;
				}
			case 44:
				{
					yybegin(YYINITIAL);
					return symbol(44, stringResult.toString());
				}
			case 46:
				{
					return symbol(26, yytext());
				}
			case 47:
			case 48:
			case 78:
				{
					return symbol(40, new Double(yytext()));
				}
			case 52:
				{
					return symbol(2, yytext());
				}
			case 61:
				{
					return symbol(11, yytext());
				}
			case 62:
				{
					return symbol(10, yytext());
				}
			case 67:
				{
					return symbol(23, yytext());
				}
			case 69:
				{
					return symbol(31);
				}
			case 70:
				{
					return symbol(37, yytext());
				}
			case 71:
				{
					return symbol(35, yytext());
				}
			case 72:
				{
					return symbol(32, yytext());
				}
			case 73:
				{
					return symbol(36, yytext());
				}
			case 74:
				{
					stringResult.append('"');
					continue;
				}
			case 76:
				{
					stringResult.append('\'');
					continue;
				}
			case 81:
				{
					return symbol(3, yytext());
				}
			case 83:
				{
					return symbol(4, yytext());
				}
			case 86:
				{
					return symbol(27, yytext());
				}
			case 94:
				{
					return symbol(28, yytext());
				}
			case 98:
				{
					return symbol(43);
				}
			case 100:
				{
					return symbol(41, yytext());
				}
			case 106:
				{
					return symbol(9, yytext());
				}
			case 111:
				{
					return symbol(5, yytext());
				}
			case 115:
				{
					return symbol(42, yytext());
				}
			case 116:
				{
					return symbol(45);
				}
			case 117:
				{
					return symbol(7, yytext());
				}
			case 121:
				{
					return symbol(12, yytext());
				}
			case 126:
				{
					return symbol(8, yytext());
				}
			case 130:
				{
					return symbol(13, yytext());
				}
			case 132:
				{
					return symbol(6, yytext());
				}
			case 133:
				{
					return symbol(14, yytext());
				}
			default:
				if (zzInput == YYEOF && yy_startRead == yy_currentPos) {
					yy_atEOF = true;
					yy_do_eof();
					switch (yy_lexical_state) {
					case IN_A_STRING:
						{
							// unterminated string literal
							new PQExceptionHelperICM(7143, yychar + 1, yychar + 1);
							continue;
						}
					case DELIMITED_IDENTIFIER:
						{
							// unterminated delimited identifier
							new PQExceptionHelperICM(7143, yychar + 1, yychar + 1);
							continue;
						}
					case 135:
					case 136:
						continue;
					default:
						/* end of file reached */
						return symbol(0);
					}
				}
				yy_ScanError(YY_NO_MATCH);
				continue;
			}
		}
	}

}
