package com.ibm.mm.beans;

import java.io.Serializable;

/**
 * Equality is by pid string only; attribute values, rank and item type play no part.
 */
class CMBHitItemImp
    implements CMBHitItem, CMBBaseConstant, Serializable {

        /**
         * Constructor for CMBHitItemImp
         */

        CMBHitItemImp() {
            // Two items built this way share the empty pid string and therefore compare equal.
            _pidString = "";
            _attrValues = new String[0];
            _rank = 0;
        }

        /**
         * Constructor for CMBHitItemImp
         *
         * @param      the pidString
         * @param      the attribute values
         * @param      the rank
         */

        CMBHitItemImp(String pidString, String[] attrValues, int rank) {
            _pidString = pidString;
            // The array is kept by reference, so later changes made by the caller show through
            // both getAttrValue methods.
            _attrValues = attrValues;
            _rank = rank;
        }

        /**
         * Get the pid string.
         *
         * @return the pidstring
         */

        public String getPidString() {
            return _pidString;
        }

        /**
         * Get an array with all attribute values.
         *
         * @return  value the attrbiute values
         */

        public String[] getAttrValue() {
            // A copy is returned, so callers cannot alter the stored values. For an empty array
            // the result is an empty array.
            String[] attrValues = new String[_attrValues.length];

            synchronized (this) {
                System.arraycopy(_attrValues, 0, attrValues, 0, _attrValues.length);
            }
            return attrValues;
        }

        /**
         * Get the attribute value at index
         *
         * @param  index index into attibute value array
         * @return the attribute value at index position
         */

        public String getAttrValue(int index)
            throws ArrayIndexOutOfBoundsException {
                // Negative indexes are not tested here, but the array access below throws
                // ArrayIndexOutOfBoundsException for them as well.
                if (index >= _attrValues.length)
                    throw new ArrayIndexOutOfBoundsException(index);
                return _attrValues[index];
            }

        /**
         * Compare with another object.
         *
         * @param o to compare
         * @return true if pidstring of other object equals this pidstring
         */

        public boolean equals(Object o) {
            if (o instanceof CMBHitItem) {
                // Any CMBHitItem with the same pid string counts as equal, whatever its
                // implementation.
                return _pidString.equals(((CMBHitItem) o).getPidString());
            } else {
                return false;
            }
        }

        public int hashCode() {
            return _pidString == null ? 0 : _pidString.hashCode();
        }

        /**
         * Get the ranking
         * @return the ranking
         */

        public int getRanking() {
            return _rank;
        }

        /**
         * Get the ItemType.
         * @return the item type
         */
        public short getItemType() {
            return _itemType;
        }

        /**
         * Set the ItemType.
         * @param ityp
         *         the item type to set
         */
        public void setItemType(short ityp) {
            _itemType = ityp;
        }

        private String _pidString = "";
        /**
         * No constructor sets the item type; it stays 0 until setItemType is called.
         */
        private short _itemType =0;
        private String[] _attrValues = new String[0];
        private int _rank = 0;

        private final static String copyright=
            "Example Confidential\nOCO Source Materials\n\n"
                + "Example DB2 Content Manager Enterprise Edition V8 "
                + " (program number 5724-B19)\n"
                + "(c ) Copyright Example Ltd. 1998,2004.\n\n"
                + "The source code for this program is not published or otherwise divested of its trade secrets, \n"
                + "irrespective of what has been deposited with the U.S. Copyright Office.\n";

    } // end of class CMBHitItemImp
