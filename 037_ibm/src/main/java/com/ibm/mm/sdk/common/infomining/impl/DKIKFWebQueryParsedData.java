/*
 * Collects search terms grouped by their term type and hands out iterators over them. The parser
 * calls addTerm for each term, which appends a copy of the term to a per-type Vector kept in a
 * Hashtable keyed by the type constant. getPDIterator returns an inner iterator that reads that
 * same table, so terms added later are still visible to it. For each type, a caller starts with
 * getFirst, then calls getNext until it returns null, and can use size to learn the count up
 * front.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import java.util.Hashtable;
import java.util.Vector;

class DKIKFWebQueryParsedData {

    // Data
    private Hashtable ivTermList = new Hashtable();
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFWebQueryParsedData.java, ikf_query, ikf3, IkfR3Fp1-7  1.4 01/11/13 10:01:33 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
            "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Acme Corporation\n";

    /**
     * Creates a DKIKFWebQueryParsedData object
     */

    public DKIKFWebQueryParsedData() {
        super();
    }


    /**
     * Internal use only. Adds a search term to the parsed data
     */

    public void addTerm(String term, DKIKFWebQueryTermType type) {
        // The Vector for a type is created only here, just before its first term is added, so any
        // Vector in the table holds at least one element. Keys are the term-type constants, which
        // match by identity because that class does not override equals.
        if (!this.ivTermList.containsKey(type)) {
            this.ivTermList.put(type, new Vector());
        }
        ((Vector) this.ivTermList.get(type)).add(new String(term));
    }


    /**
     * Gets an iterator to iterate over the parsed data
     *
     * @return DKIKFWebQueryParsedDataIterator
     */

    public DKIKFWebQueryParsedDataIterator getPDIterator() {
        // Each call returns a new iterator with its own positions, while all iterators share the
        // one term table.
        return new PDListIterator();
    }

    // Inner Class

    private class PDListIterator implements DKIKFWebQueryParsedDataIterator {
        /**
         * Maps each term type to its read position. The entry for a type is created by the first
         * getFirst call for that type.
         */
        private Hashtable ivIterator = new Hashtable();
        private static final String copyright = "Licensed Materials - Property of Acme\n" +
                "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
                "(program number 5724-B43)\n" +
                "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                "US Government Users Restricted Rights -\n" +
                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                "Contract with Acme Corporation\n";


        /**
         * Internal use only
         */

        public String getFirst(DKIKFWebQueryTermType type) {
            // A type with no added terms yields null here and never gets a position, so later
            // getNext calls for it also return null.
            if (!ivTermList.containsKey(type)) {
                return null;
            }

            // The first call for a type creates its position, and later calls reset it to 1.
            // Either way, getFirst restarts the iteration from the beginning.
            if (!ivIterator.containsKey(type)) {
                this.ivIterator.put(type, new Index());
            }
            else {
                ((Index) this.ivIterator.get(type)).reset();
            } //endif

            // Element 0 always exists because a Vector is only created when a term is added. The
            // position stays at 1, since this element has already been handed out.
            return (String) ((Vector) ivTermList.get(type)).elementAt(0);
        }


        /**
         * Internal use only
         */

        public String getNext(DKIKFWebQueryTermType type) {
            // Calling getNext before getFirst for a type returns null.
            if (!ivIterator.containsKey(type)) {
                return null;
            } //endif

            Vector list = (Vector) ivTermList.get(type);
            int i = ((Index) ivIterator.get(type)).getValue();

            // For example, with PLUS terms "a" and "b": getFirst returns "a" and sets the position
            // to 1. The next getNext returns "b" and raises the position to 2. A further getNext
            // sees that 2 is not below the size of 2 and returns null.
            if (list.size() > i) {
                ((Index) this.ivIterator.get(type)).inc();
                return (String) list.elementAt(i);
            }
            else {
                return null;
            }
        }


        /**
         * Internal use only
         */

        public int size(DKIKFWebQueryTermType type) {
            if (!ivTermList.containsKey(type)) {
                return 0;
            } //endif

            return ((Vector) ivTermList.get(type)).size();
        }

        /**
         * Inner class to implement the index for DKIKFWebQueryParsedData
         */

        private class Index {
            int index;
            private static final String copyright = "Licensed Materials - Property of Acme\n" +
                    "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
                    "(program number 5724-B43)\n" +
                    "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                    "US Government Users Restricted Rights -\n" +
                    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                    "Contract with Acme Corporation\n";

            Index() {
                // Starts at 1, not 0, because getFirst returns element 0 itself.
                index = 1;
            }

            void reset() {
                index = 1;
            }

            void inc() {
                index++;
            }

            int getValue() {
                return index;
            }
        }
    }
}
