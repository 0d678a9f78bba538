/*
 * Pairs a short resource manager code with its name in two public fields, which the constructor
 * fills and toString joins into one line of text.
 */
package com.ibm.mm.icmrm.process;

/**
 * RMCode 
 * This class represents a Resource Manager Code
 */

public class RMCode {

    static final String copyright = "Licensed Materials-Property of Northwind \n"
        + "Northwind Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
        + "(c ) Copyright Northwind Ltd. 1994, 2002. All Rights Reserved. \n"
        + "US Government Users Restricted Rights - \n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
        + "Contract with Northwind Ltd\n";
    public short rmCode;
    public String rmName;

    /**
     * Both arguments are stored as given, with no check, so a null name is kept and toString then
     * prints it as null.
     */
    public RMCode (short rmc, String rmn) {
        rmCode = rmc;
        rmName = rmn;
    }

    /*
    * toString 
    */    
    public String toString() {
        return "RM Code : " + rmCode + " RM Name: " + rmName;
    }

}
