package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

/**
 * This class implements the DKMessageId.
 * 
 *
 *@see com.ibm.mm.sdk.common.DKMessageId
 */
public class PStringId implements DKMessageId, Serializable 
{
    private PCollection _col = new PCollection (5);

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Constructor, parses a sequence of length-prefixed strings
     * ("<length> <string>...").
     */
    public PStringId (String id) throws DKUsageError
    {
        // Entries follow one another with no separator, so "3 abc2 xy" yields "abc" and "xy". A
        // null or empty id yields no entries.
        if (id == null) id="";
        int id_len = id.length();
        int index1 = 0;
        int index2 = 0;
        int delta  = 0;
        for (int i=0; i < id_len; ) {
            index2 = id.indexOf(' ', index1);
            // A missing space or an empty length field fails with DKUsageError 303. A non-numeric
            // length throws NumberFormatException from parseInt instead.
            if (index2 > index1) {
               delta = Integer.parseInt(id.substring(index1, index2));
               // The entry must end inside id, so index2+1+delta never runs past the string end.
               // "0 " gives one empty entry.
               if ((index2 + delta) < id_len) {
                  String sid = id.substring(index2+1, index2+1+delta);
                  _col.add (sid);
                  i = index2+delta+1;
                  index1 = i;
               }
               else {
                   String err =  DKMessage.getMessage(303)+ "["+ id + "]";
                   throw new DKUsageError(err, 303);
               }
            }
            else {
                String err =  DKMessage.getMessage(303)+ "["+ id + "]";
                throw new DKUsageError(err, 303);
            }
        }
    }

    public PStringId ()
    {

    }
    /**
     * Get a string from a PStringId object
     *
     * @param index The index of the string to get.
     *
     * @return the string at the given index
     */
    public String string (int index)
    {
        return (String)_col.elementAt (index);
    }
    /**
     * Get the totalString consisting of all strings in a PStringId object
     *
     * @return A String containing all the string in the class.
     */
    public String totalString()
    {
        // Writes each entry as its length, a space and the text, which is the form the constructor
        // accepts.
        StringBuffer sb = new StringBuffer (80);
        String s;
        int ncount  = 0;
        int slength = 0;
        ncount = _col.numberOfElements();
        for (int i=1; i<=ncount; i++) {
            s = (String)_col.elementAt (i);
            slength = s.length();
            sb.append (slength);
            sb.append (" ");
            sb.append (s);
        }
        return (sb.toString());
    }
    /**
     * Use this to add a string to the object
     *
     * @param str String to be added to the object
     */
   public void addString (String str)
    {
	// Null is stored as an empty string, which totalString writes as "0 ".
	if (str==null) str="";
        _col.add (str);
    }

   
   /**
    * Get the number of strings in the object
    */
  public int numberOfElements()
  {   
      return(_col.numberOfElements());
  }
   
} // end of class PStringId
