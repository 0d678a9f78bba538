package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.SQLString;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.urlpool.Annotation;
import com.ibm.gcs.urlpool.DictionaryAnnotation;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holding pen for dictionary objects that have been loaded from the
 * LINKS_TABLE that map the dictionary (column-value pairs from the
 * LINKS_TABLE) into a type in instance of the DictionaryAnnotation class.
 * @see DictionaryAnnotation
 */
public class DB2DictionaryAnnotation extends DictionaryAnnotation implements DB2Annotation
{
	/**
     * declare persistence state.
     * @see DB2Annotation
     */
    int pstate = -1; 

    /**
     * Column that collects every dictionary pair without a LINKS_TABLE column of its own. It is
     * upper case to match the keys that makeAnnotationDictionary stores.
     */
    public static final String OTHER_KEY = "OTHER";

    /**
     * Create a DB2DictionaryAnnotation object from a DictionaryAnnotation object.
     * If the row lacks a entry in the LINKS_TABLE for a DictionaryAnnotation's
     * dictionary entry, this function adds the pair to the 'other' column entry
     * in the LINKS_TABLE row.
     *
     * @see DescriptionAnnotation
     *
     * @param ann the annotation whose dictionary, annotator and annotatee
     * are copied.
     */
    public static DB2DictionaryAnnotation createAnnotation(DictionaryAnnotation ann)
     throws Exception
    {
        // The dictionary is rebuilt to fit the LINKS_TABLE columns, and only annotator and
        // annotatee are carried over. ann must not be null.
        Map d2 = makeAnnotationDictionary(ann.getDictionary());
        DB2DictionaryAnnotation dann = new DB2DictionaryAnnotation(d2);
        dann.setAnnotator(ann.getAnnotator());
        dann.setAnnotatee(ann.getAnnotatee());
        return dann;
    }

    public static DB2DictionaryAnnotation createAnnotation(Hashtable ann)
     throws Exception
    {
   	    // Only the dictionary is converted, so annotator and annotatee stay unset on the result.
   	    Map d2 = makeAnnotationDictionary(ann);
        return new DB2DictionaryAnnotation(d2);
    }

    /**
     * Reports -1 until setPersistenceState is called.
     */
    public int getPersistenceState()
    {
        if ((debug) && (logger.debug))
            logger.debug("###getPersistenceState = " + pstate + " for " + getAnnotatee().getURLString());
        return pstate;
    }
    public void setPersistenceState(int state)
    {
        if ((debug) && (logger.debug))
            logger.debug("###setPersistenceState = " + state + " for " + getAnnotatee().getURLString());
        this.pstate = state;
    }

    DB2DictionaryAnnotation(Map d)
    {
        super(d);
    }

    /**
     * Lists the column names from the LinksTableDef key table, lower-cased and comma separated,
     * for example "summary,keywords". getSQLValues walks the same table, so the i-th value lines
     * up with the i-th key only while that table is unchanged between the two calls.
     */
    public String getSQLKeys()
    {
        Enumeration keys = getColumnKeysEnum();
        StringBuffer sb = new StringBuffer();
        boolean first = true;
        while (keys.hasMoreElements())
        {
            if (first)
                first = false;
            else
                sb.append(",");
            sb.append(((String)keys.nextElement()).toLowerCase());
        }
        return sb.toString();
    }

    public String getSQLValues()
    {
        // Can't annotate a null dictionary
        if ((getDictionary() == null) || getDictionary().isEmpty()){
            // Returns null rather than an empty string, so callers must check before building an
            // INSERT.
            return null;
        }
            
        Enumeration keys = getColumnKeysEnum();
        StringBuffer sb = new StringBuffer();
        boolean first = true;
        while (keys.hasMoreElements())
        {
            if (first)
                first = false;
            else
                sb.append(",");
            // Values come in the same key order as getSQLKeys, one per column, even where the
            // dictionary has no entry.
            sb.append(getSQLValueForKey((String)keys.nextElement()));
        }
		return sb.toString();
    }

    public String getSQLValueForKey(String key)
    {
        // makeAnnotationDictionary stores keys in upper case, so the column name is upper-cased
        // before the lookup.
        key = key.toUpperCase();
        String value = (String)getDictionary().get(key);

		if (value == null)
		{
			// A missing value becomes the unquoted SQL keyword DEFAULT, so the column takes its
			// table default.
			return "DEFAULT";
		}
		else
		{
			return new SQLString(value).quoted();
        }

    }

    /**
     * Creates a dictionary whose entries fit the LINKS_TABLE columns.
     * Excess text is lost. 
     *
     * The conversion steps include 
     *    -parse through the dictionary, adding all known
     *     key-value pairs into the new dictionary that has the sizes for
     *     and can be persisted.
     *    -place unknown pairs into an "other" column.
     *
     * @return Map a dictionary whose entries can be saved in the LINKS_TABLE.
     */
    protected static Map makeAnnotationDictionary(Map dictionary)
    {
        // A null input gives an empty table, never null.
        if (dictionary == null)
        {
    		return new Hashtable();  // an empty dictionary.
        }
            
        // Start with a fresh clean dictionary to be returned.
        Hashtable d = new Hashtable();

        StringBuffer csbuf = new StringBuffer();
        Set keySet = dictionary.keySet();        
        for (Iterator it = keySet.iterator(); it.hasNext();)
        {
        	// Every key must be a String or this cast throws.
        	String key =(String) it.next();
        
            // Add known pairs to the new dictionary
            if (hasOwnKeyColumn(key))
            {
                // Known columns keep their value, trimmed and cut to the column size, under the
                // upper-case key.
                String value = dictionary.get(key).toString();
                key = key.toUpperCase();
                value = truncateValueFor(key, value);
                if (value != null)
                    d.put(key.toUpperCase(), value);
            }
            // Add unknown pairs to the other column.
            else
            if ( (!key.equalsIgnoreCase("PARENT_URL")) &&
                 (!key.equalsIgnoreCase("CHILD_URL")) && 
                 (!key.equalsIgnoreCase("ANN_TYPE")) )
            {
                // Unknown pairs become text such as lang="en",x="1", in key-set order with a
                // trailing comma. PARENT_URL, CHILD_URL and ANN_TYPE are dropped entirely unless
                // they are columns themselves.
                String value = dictionary.get(key).toString();
                StringBuffer ssbuf = new StringBuffer();
                ssbuf.append(key);
                ssbuf.append("=");
                ssbuf.append("\"").append(value).append("\"");
                ssbuf.append(",");
                csbuf.append(ssbuf.toString());
            }
            // else ignore
        }

        // Add any found 'unknowns' to the 'other' column entry.
        //
        if (d.containsKey(OTHER_KEY))
        {
            // An OTHER value already in the input goes after the newly collected pairs. Truncation
            // cuts from the end, so the old OTHER text is lost first.
            Object oldOther = (String)d.get(OTHER_KEY);
            d.remove(OTHER_KEY);
            csbuf.append(((String)oldOther).trim());
        }

        String newOtherValue = csbuf.toString();                 
        // OTHER is only stored when something was collected. Otherwise the key stays absent and
        // the column gets DEFAULT.
        if (newOtherValue.length() != 0)
        {
            d.put(OTHER_KEY, truncateValueFor(OTHER_KEY, newOtherValue));
        }

        return d;
    }

    private static String truncateValueFor(String key, String value)
    {
        // The value is trimmed and then cut to the column size. With size 10, "  abcdefghijklm "
        // becomes "abcdefghij". An unknown column has size 0 and yields "".
        int maxLength = getMaxLengthForColumn(key);
        String keyValue = value.trim();
            
        if (keyValue.length() > maxLength)
            keyValue = keyValue.substring(0, maxLength);

        return keyValue;
    }

    /**
     * Returns the named column's SIZE in LINKS_TABLE
     *
     * @param String column name
     *
     * @return int the size in the LINKS_TABLE definition.
     */
    private static int getMaxLengthForColumn(String columnName)
    {
        columnName = columnName.toUpperCase();
        // The key table maps upper-case column names to Integer sizes.
        Integer value = (Integer)LinksTableDef.getKeyTable().get(columnName);
        return (value == null) ? 0 : value.intValue();
    }

    /**
     * Is the column an entry in the LINKS_TABLE.  This includes 'keywords'
     * and 'summary'
     *
     * @param String column name
     *
     * @return true if part of annotation metadata, false otherwise.
     */
    private static boolean hasOwnKeyColumn(String aName)
    {
        // Compares without regard to case and scans every column for each key, stopping at the
        // first match.
        Enumeration keys = getColumnKeysEnum();
        boolean found = false;
        while (keys.hasMoreElements() && (!found))
        {
            String name = (String)keys.nextElement();
            if(aName.equalsIgnoreCase(name))
                found = true;
        }
        return found;
    }

    private final static Enumeration getColumnKeysEnum()
    {
        return LinksTableDef.getKeyTable().keys();
    }

    private static void print(String str)
    {
        if (logger.debug)
        {
            if (logger.debug)
                logger.debug("DB2DictionaryAnntotation::" + Thread.currentThread().getName() + "," + str);
        }
    }

    public String toString()
    {
        StringBuffer rbuf = new StringBuffer();
        rbuf.append("");
        rbuf.append((annotator == null) ? "" : "annotator = '" + annotator.getURLString() + "'\n");
        rbuf.append((annotatee == null) ? "" : "annotatee = '" + annotatee.getURLString() + "'\n");
        rbuf.append("annotation = '" + getText() + "'\n");

        return rbuf.toString();
    }

    private static final Logger logger = LoggerTree.getLogger("gcs.db.component");

    static public boolean debug = false;
    /**
     * Test driver: reads LINKS_TABLE, builds a description annotation, then builds a dictionary
     * annotation from the same row.
     */
    static public void main(String[] args)
    {
        try
        {
            StringBuffer sqlbuf = new StringBuffer();

            sqlbuf = new StringBuffer();
            sqlbuf.append("SELECT * ");
            sqlbuf.append("FROM LINKS_TABLE ");

            Transaction transaction = new Transaction();
            Hashtable d = transaction.executeQuery(sqlbuf.toString());
            Annotation ann = DB2DescriptionAnnotation.createAnnotation(d);

            if (logger.debug)
                logger.debug("description ann = " + ann.getText());


            StringBuffer csbuf = new StringBuffer();
            csbuf.append(" Expat and Frontier 6.0b7 report it as well-formed but neither");
            csbuf.append("  resolves external entities so they skip over the tortuous parts.");
            csbuf.append(" IE5 reports what appears to be a phantom problem with missing semicolon.");
            csbuf.append(" (This seems to have been caused by IE5 being overly aggressive about ");
            csbuf.append(" pre-loading entity references. I''ve fixed the document to avoid this but");
            csbuf.append(" the problem remains in IE5.) Brown University''s Scholarly Technology Group");
            csbuf.append(" XML Validation form fails with System error validating");
            csbuf.append(" http://metalab.unc.edu/xml/examples/players/index.xml. ");
            csbuf.append("Xmlparse exit status = 139.\" (This also seems to have been caused");
            csbuf.append(" by being overly aggressive about pre-loading entity references.");
            csbuf.append(" The new version of the document doesn''t have a ");
            csbuf.append("system error but does have other errors caused by running out of file descriptors. )");
            csbuf.append(" The Lark based parser appears to be complete ");

            // A long value under SURROUNDINGTEXT exercises truncation if that key is a column, and
            // the OTHER path if it is not.
            d.put("SURROUNDINGTEXT", csbuf.toString());
            
            DictionaryAnnotation dann = (DictionaryAnnotation)DB2DictionaryAnnotation.createAnnotation(d);
            if (logger.debug)
                logger.debug("dictionary ann = " + dann.getText()); 
        }
        catch (Exception e)
        {
            if (logger.debug)
                logger.debug("*****");
            if (logger.debug)
                logger.debug("Process exited abnormally.  \nReason:  " + e.getMessage());
            // Any failure logs the reason and usage, then exits with status 1.
            printUsage();
            System.exit(1);
        }
    }

    public static void printUsage()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append("Usage:  ");
        sb.append("java com.ibm.gcs.db.component.DB2DictionaryAnnotation  ");
        sb.append("\n");
        sb.append("This function tests the class.");
        if (logger.debug)
            logger.debug(sb.toString());
    }

}
