package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * DKSearchNode represents a search criterion: an attribute name, an
 * operator and the values the attribute is compared against.
 */
public class DKSearchNode implements Serializable {

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
            + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /////////////////////////////////////////////////
    // AGGREGATION/ASSOCIATION MEMBERS
    /////////////////////////////////////////////////
    private String[] _values = null;

    // the attribute name
    private String _attrName = null;

    /**
     * Defaults to 1, which toString renders as EQ.
     */
    private short _op = 1;// the operator as short

    /**
     * Default constructor
     * 
     */
    public DKSearchNode() {
    }

    /**
     * Constructor
     * @param attrName
     * @param op
     * @param val
     */
    public DKSearchNode(String attrName, short op, String[] val) {
        // Stores the caller's array itself, not a copy, so later changes to that array show up in
        // this node.
        _attrName = attrName;
        _op = op;
        _values = val;
    }

    /**
     * Get attribute name
     * @return attribute name
     */
    public String getAttr() {
        return _attrName;
    }

    /**
     * Set the attribute name
     * @param val the value to set
     */
    public void setAttr(String val) {
        _attrName = val;
    }

    /**
     * Get operator.
     * 
     * @return the operator
     */
    public short getOperator() {
        return _op;
    }

    /**
     * Set operator
     * @param op the operator
     */
    public void setOperator(short op) {
        _op = op;
    }

    /**
     * Get value
     * @return value value
     */
    public String[] getValue() {
        return _values;
    }

    /**
     * Get value
     * @param index
     * @return value value
     * @throws ArrayIndexOutOfBoundsException Thrown when an
     *         application tries to access an array with an illegal index.
     */
    public String getValue(int index) throws ArrayIndexOutOfBoundsException {
        // An index outside the values array throws ArrayIndexOutOfBoundsException; with no values
        // set, this throws NullPointerException instead.
        return (_values[index]);
    }

    /**
     * Set value
     * @param val the value to set
     */
    public void setValue(String[] val) {
        _values = val;
    }

    /**
     * Set value
     * @param index
     * @param val the value to set
     */
    public void setValue(int index, String val) {
        if (index >= _values.length) {
        }
    }

    /**
     * @return String representation of object
     * @see Object#toString()
     */
    public String toString() {
        // Produces ("attr" OP "v1, v2"); for example name "title", op 1 and values {"a","b"} give
        // ("title" EQ "a, b").
        String retVal = new String();

        String value = null;
        // Joins the values with ", ". When there are no values, value stays null and StringBuffer
        // prints it as null.
        for (int i = 0;
                (null != _values) && (i < _values.length);
                ++i) {
            if (null == value) {
                value = _values[i].toString();
            } else {
                value = new StringBuffer(value).append(", ").append(_values[i].toString()).toString();
            }
        }

        // Only the codes listed below have names; 6 to 8 and any other code fall to the default
        // branch.
        String op = "";
        //convert to string
        switch (_op) {
            case 1 :
                op = "EQ";
                break;
            case 2 :
                op = "NEQ";
                break;
            case 3 :
                op = "GT";
                break;
            case 4 :
                op = "LT";
                break;
            case 5 :
                op = "LIKE";
                break;
            case 9 :
                op = "NOTLIKE";
                break;
            case 10 :
                op = "BETWEEN";
                break;
            case 11 :
                op = "IN";
                break;
            case 12 :
                op = "NOTIN";
                break;
            case 13 :
                op = "GEQ";
                break;
            case 14 :
                op = "LEQ";
                break;
            case 15 :
                op = "NOTBETWEEN";
                break;
            default :
                // An unknown operator is printed as its number, so the output never fails on an
                // unmapped code.
                op = Integer.toString(_op);
        }

        retVal = new StringBuffer("(\"").append(_attrName).append("\" ").append(op).append(" \"").append(value).append("\")").toString();
        return retVal;
    }
}
