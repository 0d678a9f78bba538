/*
 * Holds a collection's short code and name together with the short code of a resource manager, in
 * three public fields that the constructor sets and toString prints.
 */
package com.ibm.mm.icmrm.process;

/**
 * RMCollCode
 * This class represents a Resource Manager Collection Code
 */

public class RMCollCode {

    static final String copyright = "Licensed Materials-Property of Northwind \n"
        + "Northwind Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
        + "(c ) Copyright Northwind Ltd. 1994, 2002. All Rights Reserved. \n"
        + "US Government Users Restricted Rights - \n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
        + "Contract with Northwind Ltd\n";
    public short colCode;
    public String colName;
    public short rmCode;

    public RMCollCode (short cc, String cn, short rmc) {
        colCode = cc;
        colName = cn;
        rmCode = rmc;
    }

    /*
    * toString
    */
    public String toString() {
        // For example, codes 3 and 1 with name X give "Collection Code : 3 Collection Name: X RM
        // Code 1".
        return "Collection Code : " + colCode + " Collection Name: " + colName + " RM Code " + rmCode;
    }
}
