package com.ibm.mm.beans;

/**
 * Represents a key (attribute) value entry object.
 * This object is used to return the result from a query (i.e. a CMBHitList contains CMBHitItem results)
 *
 */

public interface CMBHitItem {

    /**
     * Get the pid string.
     *
	 * @return the pidstring
    */

    public abstract String getPidString();

    /**
	* Get the list of attribute values.
	*
	* @return the attribute values
	* @exception  CMBException
	*/

    public abstract String[] getAttrValue() throws CMBException;

    /**
	 * Get the attribute value at index.
	 *
	 * @param   index
	 *            index into attribute value array
	 * @return the attribute value at index position
	 * @exception  ArrayIndexOutOfBoundsException
	 * @exception  CMBException
	*/

    public abstract String getAttrValue(int index)
        throws ArrayIndexOutOfBoundsException, CMBException;

    /**
	 * Compare with another object.
	 *
	 * @param   o
	 *            object to compare
	 * @return   true if pidstring of other object equals this pidstring
	*/

    public boolean equals(Object o);

    /**
	   Get the ranking.
           @return the ranking
	*/

    public int getRanking();

    /**
	* Get the Item Type.
        * @return the item type
	*/

    public short getItemType();

}
