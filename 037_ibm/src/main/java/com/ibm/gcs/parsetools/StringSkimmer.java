package com.ibm.gcs.parsetools;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

/**
 *  Skim Strings out of stuff - like strings command in unix,
 * but limited to only one file at a time.
 */
public class StringSkimmer {
    private String fileName = null;
    private File inFile = null;
    
    private BufferedReader bin = null;
    
    private StreamTokenizer st = null;
    
    private boolean eofSeen = false;

    //-------------------------
    // constants
    //-------------------------
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");

    // minimum length of a run ended by a NUL or newline
    private static int STRING_THRESHOLD = 6;
	
    // minimum length of a run ended by any other non-printable character
    private static int NONTERMINATED_THRESHOLD = 9;


    public StringSkimmer(String fileName)
            throws StringSkimmerException {
        this(new File(fileName));
    }


    public StringSkimmer(File inFile_)
                     throws StringSkimmerException {

        try {
            fileName = inFile_.getName();
            inFile = inFile_;
            if (! inFile.exists()) {
                throw new StringSkimmerException("File \""+
                        inFile.getAbsolutePath()+
                        "\" doesn't exist.");
            }

            // FileReader decodes with the platform default charset.
            bin = new BufferedReader(new FileReader(inFile));

            st = new StreamTokenizer(bin);

            st.resetSyntax();
            st.slashSlashComments(false);
            st.slashStarComments(false);
            // After resetSyntax every character is ordinary. Only codes 32 to 126 (space through
            // tilde) form words, so a printable run comes back as one word. Any other character
            // comes back as its own code.
            st.wordChars(32, 126);
        } catch (Exception e) {
            // A partly opened reader is closed before reporting. Another cause's message is not kept.
            try {
                if (bin != null) {bin.close();}
            } catch (IOException ioe) {
                    //ignore
            }
            bin = null;
            if (e instanceof StringSkimmerException) {
                throw (StringSkimmerException) e;
            }
            throw new StringSkimmerException(
                    "Trouble opening file \""+
                    inFile_.getAbsolutePath()+
                    "\"");
        }
    }


   /**
     *  Returns the next run of printable characters long enough to count
     * as a string, or null once the end of the file has been reached.
     * @return the next string found, or null if end of file reached
     */
    public String nextString() throws StringSkimmerException {

        String result = null;
        // The reader was closed at end of file, so it must not be read again.
        if (eofSeen) {
            return null;
        }

        try {
            int tkn;
            do {
                tkn = st.nextToken();
                switch (tkn) {

                case StreamTokenizer.TT_EOF:
                    {
                        // A run that reaches end of file is returned at any length, even "ab".
                        // Later calls return null.
                        eofSeen = true;
                        bin.close();
                        return result;
                    }
                case StreamTokenizer.TT_WORD:
                    {
                        // A whole run arrives as one word. The following token decides whether it
                        // is kept.
                        result = st.sval;
                    } break;

                case StreamTokenizer.TT_EOL:
                case 0:
                {
                    // Before a NUL, "hello" (5 characters) is dropped and "hello!" (6) is kept.
                    if ((result != null) && (result.length() >= STRING_THRESHOLD)) {
                        return result;
                    } else {
                        result = null;
                    }
                } break;
                default:
                    {
                        if (result != null) {
                            // Before any other code, "abcdefgh" (8 characters) is dropped and
                            // "abcdefghi" (9) is kept.
                            if (result.length() >= NONTERMINATED_THRESHOLD) {
                                return result;
                            }
                            result = null;
                        }
                    }
                }

            } while (tkn != StreamTokenizer.TT_EOF);
        } catch (IOException e) {
            try {
                if (bin != null) {bin.close();}
            } catch (IOException ioe) {
                    //ignore
            }
            // Clearing the reader here leaves eofSeen false, so a further call would hit a null
            // reader.
            bin = null;

            throw new StringSkimmerException("Trouble reading \""+inFile.getAbsolutePath()+"\"");
        }
        return null;
    }


    @Override
    protected void finalize() throws Throwable {
        finialize();
        super.finalize();
    }

    void finialize() {

        try {
            bin.close();
        } catch (IOException ioe) {
        }
        bin = null;
    }

    /**
     *
     * Skim strings out of a fixed test file.
     */
    public static void main(String[] args) {
        try {
            StringSkimmer ss = new StringSkimmer(
                    "/gcs/gcsinstall//classes/COM/ibm/almaden/gcs/gc/gatherer/Gatherer.class");
            String ssr = null;
            int i = 0;

            ssr = null;
            do {
                ssr = ss.nextString();
                if ((ssr != null) && (logger.debug)) {
                    logger.debug("String "+(i++)+" was \""+ssr+"\"");
                }
            } while (ssr != null);
        } catch (Exception e) {
            if (logger.debug) {logger.debug("Caught exception "+e.getMessage());}
            if (logger.debug) {logger.debug(e);}
        }
        if (logger.debug) {logger.debug("\nAll done.");}

        try {
            Thread.sleep(10000000L);
        } catch (InterruptedException ie) {
        }
    }

}
