package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

/**
 * an PStringId object implement the dkMessageId interface
 * it is a series of strings with length and space
 * to separate them in a single string.
 * it can extract the single strings and
 * give the whole string. this string can be used
 * as astring representation of an object id
 */

public class PStringId implements DKMessageId, Serializable {

    private PCollection _col = new PCollection(5);

    /**
     * default constructor
     */
    public PStringId() {
    }

    /**
     * constructor of id from database tuple
     * containing the string combination
     *
     * e.g "32 textRetrievalEngineDocIdentifier 3 001" -> two strings
     *     "textRetrievalEngineDocIdentifier" and "001"
     *
     * @parm _str - the string containing the whole PStringId
     * @exception DKUsageError
     */

    public PStringId(String _str) throws DKUsageError {

        String str = _str;
        if (str == null) str = "";

        int cnt = 0;
        int mod = 0;
        int n = 0;
        int laenge = str.length();

        // Each entry is a length, one space, then exactly that many characters, and the next entry
        // starts right after them. Example: "3 abc2 xy" gives "abc" and "xy", the same form
        // totalString writes. Null or "" yields no strings.
        while (n < laenge) {
            mod = str.indexOf(' ', n);
            // A missing space, or a space where a length should begin, is error 303. A non-numeric
            // length throws NumberFormatException from parseInt.
            if (mod > n) {
                cnt =Integer.parseInt(str.substring(n, mod));
                // Error 303 when fewer than cnt characters follow the space.
                if (mod+cnt < laenge) {
                    String s = str.substring(mod + 1, mod + 1 + cnt);
                    _col.add(s);
                    n = mod + cnt + 1;
                } else {
                    String x = DKMessage.getMessage(
                                303) + "[" + str + "]";
                    throw new DKUsageError(x, 303);
                }
            } else {
                String x = DKMessage.getMessage(303) +
                           "[" + str + "]";
                throw new DKUsageError(x, 303);
            }
        }

    }

    /**
     * get a particular string of this Id
     */
    public String string(int _i) {
        return (String) _col.elementAt(_i);
    }

    /**
     * get all strings of this Id in single string
     *
     */
    public String totalString() {

        StringBuffer result = new StringBuffer(80);
        int size = 0;
        int num = _col.numberOfElements();
        // Reads indexes 1 through numberOfElements. string(_i) passes its index to the collection
        // unchanged, so it uses the same numbering.
        for (int i = 1;i <= num; ++i) {
            String s = (String) _col.elementAt(i);
            result.append(s.length()).append(" ").append(s);
        }
        return result.toString();
    }

    /**
     * add a string to the string collection of this Id
     *
     */
    public void addString(String _str) {
        String s = _str;
        // A null is stored as "", which totalString writes as "0 ".
        if (s == null)
            s = "";
        _col.add(s);
    }

    /**
     * get the length of the string collection
     * of this Id
     *
     */
    public int numberOfElements() {

        return _col.numberOfElements();
    }
} // PStringId
