/*
 * Sms is a Vector of entity objects. Its toString wraps the XML of every element, in list order,
 * in one sms element, so the nested entity output forms a single document. The getName helpers
 * report the runtime class name of an element or of any object. main builds a two-element list and
 * prints it along with both kinds of name.
 */
package com.ibm.mm.icmrm.sms;

import java.util.Vector;

/**
  * Class for SMS representation
  */

public class Sms extends Vector {
    static final String copyright =
        "Licensed Materials-Property of Example Vendor \n" +
        "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Example Vendor\n";

    public String getName(int i) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1, and
        // NullPointerException if the element at that index is null.
        return get(i).getClass().getName();
    }

    public static String getName(Object o) {
        return o.getClass().getName();
    }

    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("  <sms>\n");
        //  loop thru list, and output
        for (int i = 0; i < size(); i++)
        {
            sbuf.append(get(i).toString());
        }
        sbuf.append("  </sms>\n");
        return sbuf.toString();
    }

    public static void main(String[] args) {
        Sms s = new Sms();
        Server ae1 = new Server();
        Server ae2 = new Server();
        s.addElement(ae1);
        s.addElement(ae2);

        System.out.print(s.toString());
        System.out.println(s.getName(1));
        System.out.println(Sms.getName(s));
    }
}
