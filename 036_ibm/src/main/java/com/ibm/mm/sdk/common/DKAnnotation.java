package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class provides an annotation object definition and is used to specify
 * an annotation object when sending a request to the datastore
 * <br>
 */

public class DKAnnotation implements Serializable
{

	/**
	 * Constructor.  This class provides a means to access data associated
	 * with an annotation object.  Methods are provided to get and set the
	 * page number, the X and Y coordinate of the note object, and the part
	 * index of the document the note is attached to.
	 */
	public DKAnnotation()
	{
		super();
	}

	/**
	 * Copy Constructor.  This class provides a means to access data associated
	 * with an annotation object.  Methods are provided to get and set the
	 * page number, the X and Y coordinate of the note object, and the part
	 * index of the document the note is attached to.
	 * @param aNote aNote
	 */
	public DKAnnotation(DKAnnotation aNote)
	{
		super();

		// All four fields are copied, so the copy is equal to aNote under equals(DKAnnotation). A
		// null aNote throws NullPointerException.
		_ulPart = aNote._ulPart;
		_ulPageNumber = aNote._ulPageNumber;
		_usX = aNote._usX;
		_usY = aNote._usY;
	}

	/**
	 * Sets the part index
	 * @param aPart part index
	 */
	public void setPart(int aPart)
	{
		_ulPart =aPart;
	}

	/**
	 * Gets the part index
	 * @return part index
	 */
	public int getPart()
	{
		return _ulPart;
	}

	/**
	 * Sets the page number.
	 * @param aPageNumber the page number to be set
	 */
	public void setPageNumber(int aPageNumber)
	{
		_ulPageNumber = aPageNumber;
	}

	/**
	 * Gets the page number
	 * @return page number
	 */
	public int getPageNumber()
	{
		return _ulPageNumber;
	}
	/**
	 * Sets the X coordinate
	 * @param aX X coordinate
	 */
	public void setX(short aX)
	{
		_usX = aX;
	}

	/**
	 * Gets the X coordinate
	 * @return X coordinate
	 */
	public short getX()
	{
		return _usX;
	}

	/**
	 * Sets the Y coordinate
	 * @param aY the Y coordinate to be set
	 */
	public void setY(short aY)
	{
		_usY = aY;
	}

	/**
	 * Gets the Y coordinate
	 * @return Y coordinate
	 */
	public short getY()
	{
		return _usY;
	}

	/**
	 * Checks whether two DKAnnotation objects are equal
	 * <p>
	 * Two annotation objects are equal if their part index, page number, X,
	 * and Y are equal
	 * @param  anObject  the object to compare to this DKAnnotation
	 * @return true if the given object is equal to this object;
	 *         otherwise, false.
	 */
	public boolean equals(DKAnnotation anObject)
	{

		// This overloads rather than overrides Object.equals, and hashCode is not redefined, so
		// collections and equals(Object) still compare by identity. A null argument fails the
		// identity test and then throws NullPointerException below.
		if (this == anObject) {
			return true;
		}

		return ((_ulPart == anObject._ulPart)&&
						(_ulPageNumber == anObject._ulPageNumber)&&
						(_usX == anObject._usX)&&
						(_usY == anObject._usY));
	}

	//-----------------------------
	// PRIVATE
	//-----------------------------
	private int _ulPart = 0;
	/**
	 * A new annotation starts at page 1, X 1, Y 1 and part 0.
	 */
	private int _ulPageNumber = 1;
	private short _usX = 1;
	private short _usY = 1;

	private static final String copyright =
			"\n\nLicensed Materials - Property of IBM\n" +
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
			"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
