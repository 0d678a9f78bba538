package com.ibm.corepoint.cma.util;

import com.ibm.corepoint.cma.resources.CPKLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/***************************************************************
 *  The CPKSymbolTable class is a container that associates a text
 *  token to a unique integer. The token/integer pair can  be added
 *  or retrieved from the symbol table..
 ***************************************************************/
public class CPKSymbolTable {

    /**
     * hashtable maps token to number and symbols maps number to token; both grow together, so
     * numbers are dense from 0 in insertion order.
     */
    protected Hashtable hashtable;
    protected Vector symbols;
    
   private static final String sccsid="com/ibm/corepoint/cma/util/CPKSymbolTable.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:39 @(#)";
   private static final String copyright="Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";

    /**
     * Creates a new instance of CPKSymbolTable
     */
    public CPKSymbolTable() {
        hashtable = new Hashtable();
        symbols = new Vector();
    }

    
    /******************************************************************
     * Creates a new instance of CPKSymbolTable
     *
     * @param initialSize Initial size of the symbol table
     ******************************************************************/
    public CPKSymbolTable(int initialSize) {
        // initialSize only sizes the hashtable.
        hashtable = new Hashtable(initialSize);
        symbols = new Vector();
    }
    
    /********************************************************
     * Get the unique integer for the given token
     *
     * @param token String which unique number is to be returned
     *
     * @return Unique number for the given symbol, or -1 if not found
     ********************************************************/
    public int get(String token) {
        // Hashtable rejects a null key, so a null token throws NullPointerException.
        if (hashtable.containsKey(token)) {
            Integer i = (Integer) hashtable.get(token);
            return i.intValue();
        }
        return -1;
    }
    
    
    /********************************************************
     * Get the symbol for the specified number.
     *
     * @return The symbol associated with the unique number that was
     *            set within this symbol table.
     *******************************************************/
    public String getSymbol(int number) {
        // Numbers out of range, including -1 from get, return null instead of throwing.
        if (number >= 0 && number < symbols.size() )
            return (String) symbols.elementAt(number);
        else
            return null;
    }
    
    
    /********************************************************************
     * Reads a file which lists each token separated by a newline
     *********************************************************************/
    public static CPKSymbolTable readFromFile(String filename)
                                                 throws CPKUtilException {
        // A missing or unreadable file is logged and rethrown as IO_ERROR_1122.
        try {
            File file = new File(filename);
            FileReader fReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fReader);
            try {
            CPKSymbolTable table = new CPKSymbolTable();
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped and a repeated line keeps its first number, so symbol
                // numbers can differ from line positions.
                if (!line.equals(""))
                    table.set(line);
            }
            return table;
            } finally {
                reader.close();
            }
        }
        catch (IOException e) {
            CPKLog.writeToLog(e);
            throw new CPKUtilException("IO_ERROR_1122");
        }

    }
    
    /********************************************************
     * Associate a symbol to a unique integer
     *
     * @param token String which unique number is to be associated with
     *
     * @return  Returns the unique number that the given symbol is associated with.
     *******************************************************/
    public int set(String token) {
        // An existing token keeps its number; the table never renumbers.
        if (hashtable.containsKey(token)) {
            Integer i = (Integer) hashtable.get(token);
            return i.intValue();
        }

        // Calculate a unique integer for this token
        synchronized (this) {
            if (hashtable.containsKey(token))
                return ((Integer) hashtable.get(token)).intValue();
            // Using the current size as the next number keeps both containers the same length, so
            // inserting at s appends.
            int s = hashtable.size();
            hashtable.put(token, new Integer(s));
            symbols.insertElementAt(token, s);
            return s;
        }
    }

    
    /*******************************************************
     * Get the number of symbols in the table
     *
     * @return number of symbols in the table
     *******************************************************/
    public int size() {
        return symbols.size();
    }

    
    /*******************************************************
     * Get a string description of the symbol table
     *
     * @return  String containing all the symbols in this table
     ********************************************************/
     public String toString() {
        // Shows the token-to-number map in Hashtable order, not number order.
        return hashtable.toString();
    }
}
