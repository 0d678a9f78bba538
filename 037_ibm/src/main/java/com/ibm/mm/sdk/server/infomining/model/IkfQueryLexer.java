package com.ibm.mm.sdk.server.infomining.model;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

/**
 * Scanner for query expressions, producing tokens for the query parser.
 */
class IkfQueryLexer implements Scanner {

  /** This character denotes the end of file */
  final public static int YYEOF = -1;

  /** initial size of the lookahead buffer */
  final private static int YY_BUFFERSIZE = 16384;

  /** lexical states */
  final public static int STRING = 1;
  final public static int YYINITIAL = 0;

  /** 
   * Translates characters to character classes
   */
  final private static String yycmap_packed = 
    "\t\0\u0001\u0003\u0001\u0002\u0001\0\u0001\u0003\u0001\u0001\u0012\0\u0001\u0005\u0001$\u0001%\u0001\0\u0001)\u0003\0\u0001\u001f\u0001 \u0001\0\u0001*\u0001\u001e\u0001*\u0001+\u0001\u0004\u0001(\u0007'\u0002'\u0002\0\u0001#\u0001!\u0001\"\u0002\0\u0001\u0016\u0001)\u0001\n\u0001\u0006\u0001\u001b\u0001\t\u0002)\u0001\b\u0001)\u0001\u0007\u0001\u0019\u0001)\u0001\u0014\u0001\u0013\u0002)\u0001\u001d\u0001\u0018\u0001\u0015\u0003)\u0001)\u0002)\u0001\0\u0001-\u0002\0\u0001)\u0001\0\u0001\u000b\u0001)\u0001\u0012\u0001\u001c\u0001\r\u0001,\u0001\u000e\u0001)\u0001\u0017\u0001)\u0001\u001a\u0001\u0019\u0001)\u0001\u0014\u0001\u000f\u0002)\u0001\u0010\u0001\u0018\u0001\f\u0003)\u0001)\u0001\u0011\u0001)\u0001\0\u0001&C\0\u0017)\u0001\0\u001f)\u0001\0\u0568)\n)\u0086)\n)\u026c)\n)v)\n)v)\n)v)\n)v)\n)w)\t)v)\n)v)\n)v)\n)\u00e0)\n)v)\n)\u0166)\n)\u0fb6)\u1040\0\u0150)\u0170\0\u0080)\u0080\0\u092e)\u10d2\0\u5200)\u5900\0\u0200)\u0500\0";

  /** 
   * Translates characters to character classes
   */
  final private static char [] yycmap = yy_unpack_cmap(yycmap_packed);

  /** 
   * Translates a state to a row index in the transition table
   */
  final private static int yy_rowMap [] = { 
        0,    46,    92,   138,    92,   184,   230,   276,   322,   368, 
      414,   460,    92,    92,    92,    92,   506,   552,   598,   644, 
      690,   736,   782,   828,   874,    92,    92,   920,    92,   966, 
     1012,    92,  1058,  1104,    92,    92,    92,  1150,   782,   828, 
       92,  1196,  1196,  1242,  1288,  1334,    92,    92,  1380,  1426, 
     1472,    92,  1518,  1564,  1610,  1656,    92,  1702,  1748,  1794, 
     1840,    92,  1886,  1932,  1978,  2024,  2070,    92,  2116,  2162, 
     2208,  2254,    92 };

  /** 
   * The packed transition table of the DFA
   */
  final private static String yy_packed0 = 
    "\u0001\u0003\u0001\u0004\u0002\u0005\u0001\u0003\u0001\u0005\u0001\u0006\u0001\u0003\u0001\u0007\u0001\u0003\u0001\b\u0001\t\u0003\u0003\u0001\n\u0002\u0003\u0001\b\u0001\n\u0001\u000b\u0001\u0003\u0001\t\u0001\u0007\u0001\u0003\u0001\f\u0004\u0003\u0001\r\u0001\u000e\u0001\u000f\u0001\u0010\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0014\u0001\u0015\u0001\u0016\u0001\u0017\u0001\u0003\u0001\u0015\u0001\u0018\u0002\u0003\u0001\u0019\u0002\u001a\"\u0019\u0001\u001b\u0007\u0019\u0001\u001a0\0\u0001\u00052\0\u0001\u001c:\0\u0001\u001d(\0\u0001\u001e\u0003\0\u0001\u001e.\0\u0001\u001f)\0\u0001 \f\0\u0001 \u001f\0\u0001!\u0003\0\u0001!\"\0\u0001\"\u000e\0\u0001\"7\0\u0001#-\0\u0001$-\0\u0001%\u0012\0\u0019&\n\0\u0001&\u0002\0\u0001&(\0\u0001\u0016\u0001'\u0002\0\u0001(\b\0\u0001)\u0002\0\u0001)\u0003\0\u0001*\r\0\u0001*\u0001)\u0001\0\u0001+\b\0\u0002\u0016\u0002\0\u0001,\u0001)\u0007\0\u0001)\u0002\0\u0001)\u0003\0\u0001*\r\0\u0001*\u0001)\u0001\0\u0001+\b\0\u0002'\u0002\0\u0001,\u0001)(\0\u0002,\u0005\0\u0001\u0019\u0002\0\"\u0019\u0001\0\u0007\u0019\t\0\u0001-9\0\u0001.\u001f\0\u0001/\u0015\0\u0001/\u001d\0\u00010\b\0\u00010\u001f\0\u00011\u0012\0\u00011\u0017\0\u00012\u00013\u0019&\u0006\0\u00014\u0001\0\u0003&\u0002\0\u0001&\u001f\0\u00015\b\0\u00026\u0001\0\u00015\t\0\u0001)\u0002\0\u0001)\u0003\0\u0001*\r\0\u0001*\u0001)\u0001\0\u0001+\b\0\u0002,\u0003\0\u0001)\b\0\u000172\0\u00018\b\0\u00018%\0\u00019\r\0\u00019\u0018\0\u0019:\n\0\u0001:\u0002\0\u0001:\u0007\0\u0019;\n\0\u0001;\u0002\0\u0001;(\0\u00026\u000b\0\u0001)\u0002\0\u0001)\u0012\0\u0001)\u0001\0\u0001)\b\0\u00026\u0003\0\u0001)\n\0\u0001</\0\u0001=\n\0\u0001=\u001b\0\u00012\u0001\0\u0019:\u0006\0\u0001>\u0001\0\u0003:\u0002\0\u0001:\u0006\0\u00013\u0019;\u0006\0\u00014\u0001\0\u0003;\u0002\0\u0001;\u000b\0\u0001?+\0\u0001@\u000e\0\u0001@!\0\u0001A6\0\u0001B%\0\u0001C9\0\u0001D\"\0\u0001E.\0\u0001F.\0\u0001G.\0\u0001H.\0\u0001I\u001c\0";

  /** 
   * The transition table of the DFA
   */
  final private static int yytrans [] = yy_unpack();


  /* error codes */
  final private static int YY_UNKNOWN_ERROR = 0;
  final private static int YY_ILLEGAL_STATE = 1;
  final private static int YY_NO_MATCH = 2;
  final private static int YY_PUSHBACK_2BIG = 3;

  /* error messages for the codes above */
  final private static String YY_ERROR_MSG[] = {
    "Unkown internal scanner error",
    "Internal error: unknown state",
    "Error: could not match input",
    "Error: pushback value was too large"
  };

  /**
   * YY_ATTRIBUTE[aState] contains the attributes of state <code>aState</code>
   */
  final private static byte YY_ATTRIBUTE[] = {
     0,  0,  9,  1,  9,  1,  1,  1,  1,  1, 
     1,  1,  9,  9,  9,  9,  1,  1,  1,  1, 
     1,  1,  1,  1,  1,  9,  9,  0,  9,  0, 
     0,  9,  0,  0,  9,  9,  9,  0,  0,  0, 
     9,  0,  1,  1,  0,  0,  9,  9,  0,  0, 
     0,  9,  0,  1,  0,  0,  9,  0,  0,  0, 
     0,  9,  0,  0,  0,  0,  0,  9,  0,  0, 
     0,  0,  9
  };

  /** the input device */
  private Reader yy_reader;

  /** the current state of the DFA */
  private int yy_state;

  /** the current lexical state */
  private int yy_lexical_state = YYINITIAL;

  /** this buffer contains the current text to be matched and is
      the source of the yytext() string */
  private char yy_buffer[] = new char[YY_BUFFERSIZE];

  /** the textposition at the last accepting state */
  private int yy_markedPos;

  /** the textposition at the last state to be included in yytext */
  private int yy_pushbackPos;

  /** the current text position in the buffer */
  private int yy_currentPos;

  /** startRead marks the beginning of the yytext() string in the buffer */
  private int yy_startRead;

  /** endRead marks the last character in the buffer, that has been read
      from input */
  private int yy_endRead;

  /** line number reported with each token (not counted by this scanner) */
  private int yyline;

  /** character count (not counted by this scanner) */
  private int yychar;

  /** column number reported with each token (not counted by this scanner) */
  private int yycolumn;

  /** yy_atBOL == true <=> the scanner is currently at the beginning of a line */
  private boolean yy_atBOL = true;

  /** yy_atEOF == true <=> the scanner is at the EOF */
  private boolean yy_atEOF;

  /** denotes if the user-EOF-code has already been executed */
  private boolean yy_eof_done;

  /* user code: */
  StringBuffer string = new StringBuffer();

  private Symbol symbol(int sym) {
    return new Symbol(sym, yyline, yycolumn);
  }

  private Symbol symbol(Object value, int sym) {
    return new Symbol(sym, yyline, yycolumn, value);
  }

 	private boolean debug = false;

	private static final String sccsid = 
		"com/ibm/mm/sdk/server/infomining/model/QueryLexer.lex, "
		+ "ikf_query, ikf3, IkfR3Fp1-7  1.8 02/03/15 13:26:46 @(#)";

	private static final String copyright =
		"Licensed Materials - Property of Acme\n"
		+ "Acme Enterprise Information Portal  for Multiplatforms V8.1"
		+ "(program number 5724-B43)\n"
		+ "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP "
		+ "Schedule\nContract with Acme Corporation\n";


  IkfQueryLexer(Reader in) {
    this.yy_reader = in;
  }

  IkfQueryLexer(InputStream in) {
    this(new InputStreamReader(in));
  }

  /** 
   * Unpacks the split, compressed DFA transition table.
   *
   * @return the unpacked transition table
   */
  private static int [] yy_unpack() {
    int [] trans = new int[2300];
    int offset = 0;
    offset = yy_unpack(yy_packed0, offset, trans);
    return trans;
  }

  /** 
   * Unpacks the compressed DFA transition table.
   *
   * @param packed   the packed transition table
   * @return         the index after the last unpacked entry
   */
  private static int yy_unpack(String packed, int offset, int [] trans) {
    int i = 0;       /* index in packed string  */
    int j = offset;  /* index in unpacked array */
    int l = packed.length();
    while (i < l) {
      int count = packed.charAt(i++);
      int value = packed.charAt(i++);
      value--;
      do trans[j++] = value; while (--count > 0);
    }
    return j;
  }


  /** 
   * Unpacks the compressed character translation table.
   *
   * @param packed   the packed character translation table
   * @return         the unpacked character translation table
   */
  private static char [] yy_unpack_cmap(String packed) {
    char [] map = new char[0x10000];
    int i = 0;  /* index in packed string  */
    int j = 0;  /* index in unpacked array */
    while (i < 250) {
      int  count = packed.charAt(i++);
      char value = packed.charAt(i++);
      do map[j++] = value; while (--count > 0);
    }
    return map;
  }


  /**
   * Returns the next input character, refilling the buffer if needed.
   *
   * @return      the next character, or <code>YYEOF</code> at end of input
   * 
   * @exception   IOException  if any I/O-Error occurs
   */
  private int yy_advance() throws IOException {

    /* use buffered input if there is any */
    if (yy_currentPos < yy_endRead) {
      return yy_buffer[yy_currentPos++];
    }

    if (yy_atEOF) {
      return YYEOF;
    }

    /* first: make room (if you can) */
    if (yy_startRead > 0) {
      System.arraycopy(yy_buffer, yy_startRead, 
                       yy_buffer, 0, 
                       yy_endRead-yy_startRead);

      /* translate stored positions */
      yy_endRead-= yy_startRead;
      yy_currentPos-= yy_startRead;
      yy_markedPos-= yy_startRead;
      yy_pushbackPos-= yy_startRead;
      yy_startRead = 0;
    }

    /* is the buffer big enough? */
    if (yy_currentPos >= yy_buffer.length) {
      /* if not: blow it up */
      char newBuffer[] = new char[yy_currentPos*2];
      System.arraycopy(yy_buffer, 0, newBuffer, 0, yy_buffer.length);
      yy_buffer = newBuffer;
    }

    /* fill the buffer with new input */
    int numRead = yy_reader.read(yy_buffer, yy_endRead, 
                                            yy_buffer.length-yy_endRead);

    if (numRead == -1) return YYEOF;

    yy_endRead += numRead;

    return yy_buffer[yy_currentPos++];
  }


  /**
   * Closes the input stream.
   */
  final public void yyclose() throws IOException {
    yy_atEOF = true;            /* indicate end of file */
    yy_endRead = yy_startRead;  /* invalidate buffer    */

    if (yy_reader != null)
      yy_reader.close();
  }


  /**
   * Resets the scanner to read from a new input stream.
   * Closes the old reader.
   *
   * All internal variables are reset, the old input stream 
   * <b>cannot</b> be reused (internal buffer is discarded and lost).
   * Lexical state is set to <tt>YYINITIAL</tt>.
   *
   * @param reader   the new input stream 
   */
  final public void yyreset(Reader reader) throws IOException {
    yyclose();
    yy_reader = reader;
    yy_atBOL  = true;
    yy_atEOF  = false;
    yy_eof_done = false;
    yy_endRead = yy_startRead = 0;
    yy_currentPos = yy_markedPos = yy_pushbackPos = 0;
    yyline = yychar = yycolumn = 0;
    yy_lexical_state = YYINITIAL;
  }


  /**
   * Returns the current lexical state.
   */
  final public int yystate() {
    return yy_lexical_state;
  }


  /**
   * Enters a new lexical state
   *
   * @param newState the new lexical state
   */
  final public void yybegin(int newState) {
    yy_lexical_state = newState;
  }


  /**
   * Returns the text matched by the current regular expression.
   */
  final public String yytext() {
    return new String( yy_buffer, yy_startRead, yy_markedPos-yy_startRead );
  }


  /**
   * Returns the character at position <tt>pos</tt> from the 
   * matched text. 
   * 
   * It is equivalent to yytext().charAt(pos), but faster
   *
   * @param pos the position of the character to fetch. 
   *            A value from 0 to yylength()-1.
   *
   * @return the character at position pos
   */
  final public char yycharat(int pos) {
    return yy_buffer[yy_startRead+pos];
  }


  /**
   * Returns the length of the matched text region.
   */
  final public int yylength() {
    return yy_markedPos-yy_startRead;
  }


  /**
   * Reports an error that occured while scanning.
   *
   * In a wellformed scanner (no or only correct usage of 
   * yypushback(int) and a match-all fallback rule) this method 
   * will only be called with things that "Can't Possibly Happen".
   * If this method is called, something is seriously wrong
   * (e.g. a JFlex bug producing a faulty scanner etc.).
   *
   * Usual syntax/scanner level error handling should be done
   * in error fallback rules.
   *
   * @param   errorCode  the code of the errormessage to display
   */
  private void yy_ScanError(int errorCode) {
    String message;
    try {
      message = YY_ERROR_MSG[errorCode];
    }
    catch (ArrayIndexOutOfBoundsException e) {
      message = YY_ERROR_MSG[YY_UNKNOWN_ERROR];
    }

    throw new Error(message);
  } 


  /**
   * Pushes the specified amount of characters back into the input stream.
   *
   * They will be read again by then next call of the scanning method
   *
   * @param number  the number of characters to be read again.
   *                This number must not be greater than yylength()!
   */
  private void yypushback(int number)  {
    if ( number > yylength() )
      yy_ScanError(YY_PUSHBACK_2BIG);

    yy_markedPos -= number;
  }


  /**
   * Contains user EOF-code, which will be executed exactly once,
   * when the end of file is reached
   */
  private void yy_do_eof() throws IOException {
    if (!yy_eof_done) {
      yy_eof_done = true;
      yyclose();
    }
  }


  /**
   * Resumes scanning until the next regular expression is matched,
   * the end of input is encountered or an I/O-Error occurs.
   *
   * @return      the next token
   * @exception   IOException  if any I/O-Error occurs
   */
  public Symbol next_token() throws IOException, IkfQueryLexerException {
    int yy_input;
    int yy_action;

    while (true) {
      yy_action = -1;

      yy_currentPos = yy_startRead = yy_markedPos;

      yy_state = yy_lexical_state;


      yy_forAction: {
        while (true) {

          yy_input = yy_advance();
          if (yy_input == YYEOF) break yy_forAction;

          int yy_next = yytrans[ yy_rowMap[yy_state] + yycmap[yy_input] ];
          if (yy_next == -1) break yy_forAction;
          yy_state = yy_next;

          int yy_attributes = YY_ATTRIBUTE[yy_state];
          if ( (yy_attributes & 1) > 0 ) {
            yy_action = yy_state; 
            yy_markedPos = yy_currentPos; 
            if ( (yy_attributes & 8) > 0 ) break yy_forAction;
          }

        }
      }

      // symbol ids are the token numbers of the query parser
      switch (yy_action) {

        case 2: 
        case 5: 
        case 6: 
        case 7: 
        case 8: 
        case 9: 
        case 10: 
        case 11: 
        case 18: 
        case 20: 
        case 23: 
          {  throw new IkfQueryLexerException(yyline,yycolumn,yytext()); }
        case 3: 
        case 4: 
        case 74: 
        case 75: 
        case 76: 
        case 77: 
        case 78: 
        case 79: 
        case 80: 
        case 81: 
        case 82: 
        case 83: 
        case 84: 
        case 85: 
        case 86: 
        case 87: 
        case 88: 
        case 89: 
        case 90: 
        case 91: 
        case 92: 
        case 93: 
        case 94: 
        case 95: 
        case 96: 
        case 97: 
        case 98: 
        case 99: 
          /* matched text is skipped without a token */
          break;
        case 12: 
          {  if (debug) System.out.println("Scanner: comma detected"); 
   			        			 return symbol(new String(yytext()),  9);}
        case 13: 
          {  if (debug) System.out.println("Scanner: lparen detected");
   			        			 return symbol(new String(yytext()),  10);}
        case 14: 
          {  if (debug) System.out.println("Scanner: right paren detected");
   			        			 return symbol(new String(yytext()),  11);}
        case 15: 
          {  if (debug) System.out.println("Scanner: equal detected");
   			        			 return symbol(new String(yytext()),  12); }
        case 16: 
          {  if (debug) System.out.println("Scanner: greater detected");
   				 			     return symbol(new String(yytext()),  17);}
        case 17: 
          {  if (debug) System.out.println("Scanner: less detected");
   				 			     return symbol(new String(yytext()),  14);}
        case 19: 
          {  yybegin(STRING); string.setLength(0); string.append(yytext()); }
          break;
        case 21: 
        case 22: 
          {  if (debug) System.out.println("Scanner: integer detected (" + yytext() + ")");
   			        			   return symbol(new String(yytext()),  20);}
        case 24: 
          { string.append(yytext()); }
          break;
        case 25: 
          {  throw new IkfQueryLexerException(yyline,yycolumn,yytext()); }
        case 26: 
          { string.append(yytext());
								yybegin(YYINITIAL);
								if (debug) System.out.println("Scanner: search term detected (" + string + ")");
								return symbol(new String(string),  21);}
        case 28: 
          {  if (debug) System.out.println("Scanner: in detected");
   			        			 return symbol(new String(yytext()),  8);}
        case 31: 
          {   if (debug) System.out.println("Scanner: or detected");
   			        			  return symbol(new String(yytext()),  6);}
        case 34: 
          {  if (debug) System.out.println("Scanner: equal or greater detected");
   				 			     return symbol(new String(yytext()), 13);}
        case 35: 
          {  if (debug) System.out.println("Scanner: equal or less detected");
   			  			       return symbol(new String(yytext()),  15);}
        case 36: 
          {  if (debug) System.out.println("Scanner: not equal detected");
   			  			       return symbol(new String(yytext()),  16);}
        case 40: 
        case 42: 
        case 43: 
        case 53: 
          {
    	    					   if (debug) System.out.println("Scanner: floating point detected (" + yytext() + ")");
    	       					 return symbol(new String(yytext()),  22);}
        case 46: 
          {  if (debug) System.out.println("Scanner: and detected");
   			        			 return symbol(new String(yytext()),  5);}
        case 47: 
          {  if (debug) System.out.println("Scanner: not detected");
   			        			 return symbol(new String(yytext()),  7);}
        case 51: 
          {  if (debug) System.out.println("Scanner: attribute name detected (" + yytext() + ")"); 
    			       String tmpStr = new String(yytext());
    			       // strip the enclosing delimiters
    			       return symbol(tmpStr.substring(1,tmpStr.length()-1),  18);}
        case 56: 
          {  
								if (debug) System.out.println("Scanner: like detected");
								return symbol(new String(yytext()),  4);						 
       }
        case 61: 
          {  
        if (debug) System.out.println("Scanner: path detected ("+ yytext() + ")");
            return symbol(new String(yytext()),  19);						 
       }
        case 67: 
          {  
   							if (debug) System.out.println("Scanner: Contains detected");
   							return symbol(new String(yytext()),  3);
       }
        case 72: 
          {  
								if (debug) System.out.println("Scanner: Category detected");
								return symbol(new String(yytext()),  2);						 
       }
        default: 
          if (yy_input == YYEOF && yy_startRead == yy_currentPos) {
            yy_atEOF = true;
            yy_do_eof();
              {
                return  new Symbol(0);
              }
          } 
          else {
            yy_ScanError(YY_NO_MATCH);
          }
      }
    }
  }


  /**
   * Runs the scanner on input files.
   *
   * This main method is the debugging routine for the scanner.
   * It prints debugging information about each returned token to
   * System.out until the end of file is reached, or an error occured.
   *
   * @param argv   the command line, contains the filenames to run
   *               the scanner on.
   */
  public static void main(String argv[]) {
    for (int i = 0; i < argv.length; i++) {
      IkfQueryLexer scanner = null;
      try {
        scanner = new IkfQueryLexer( new FileReader(argv[i]) );
      }
      catch (FileNotFoundException e) {
        System.out.println("File not found : \""+argv[i]+"\"");
        System.exit(1);
      }
      catch (IOException e) {
        System.out.println("Error opening file \""+argv[i]+"\"");
        System.exit(1);
      }
      catch (ArrayIndexOutOfBoundsException e) {
        System.out.println("Usage : java IkfQueryLexer <inputfile>");
        System.exit(1);
      }

      try {
        do {
          System.out.println(scanner.next_token());
        } while (!scanner.yy_atEOF);

      }
      catch (IOException e) {
        System.out.println("An I/O error occured while scanning :");
        System.out.println(e);
        System.exit(1);
      }
      catch (Exception e) {
        e.printStackTrace();
        System.exit(1);
      }
    }
  }
  
}
