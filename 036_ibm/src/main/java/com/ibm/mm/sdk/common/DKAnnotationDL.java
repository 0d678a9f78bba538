package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class provides an annotation object definition and is used when
 * sending a request to the datastore
 * <br>
 */

public class DKAnnotationDL implements dkAnnotationExt, Serializable
{

  /**
   * Constructor.  This class provides a means to access data associated
   * with an annotation object.  Methods are provided to get and set the
   * page number, the X and Y coordinate of the note object, and the part
   * index of the document the note is attached to.
   */
   public DKAnnotationDL()
   {
     super();
   }
    /**
     *  Constructor.  This class provides a means to access data
     *  associated with an annotation object.  Methods are provided to
     *  get and set the page number, the X and Y coordinate of the
     *  note object, and the part index of the document the note is
     *  attached to.
     *  @param ulPart part index of the resource object to which this
     *  annotation belongs.
     *  @param ulPageNumber page number of the resource object to which
     *  this annotation belongs.
     *  @param usX X coordinate of where this annotation exists in the
     *  resource object.
     *  @param usY Y coordinate of where this annotation exists in the
     *  resource object.
     */
   public DKAnnotationDL(int ulPart, int ulPageNumber, short usX, short usY)
   {
      super();

      _ulPart =ulPart;
      _ulPageNumber =ulPageNumber;
      _usX =usX;
      _usY =usY;
      _extName = "DKAnnotationDL";

   }
    /**
     *  Copy Constructor.  This class provides a means to copy the data
     *  associated with an annotation object.
     *  @param aDKAnnotationDL
     */
   public DKAnnotationDL(DKAnnotationDL aDKAnnotationDL)
   {
      super();

      _ulPart = aDKAnnotationDL._ulPart;
      // The name is reset to "DKAnnotationDL" rather than copied, so a name changed through
      // setName on the source is not carried over. A null source throws NullPointerException.
      _extName = "DKAnnotationDL";
      _ulPageNumber = aDKAnnotationDL._ulPageNumber;
      _usX = aDKAnnotationDL._usX;
      _usY = aDKAnnotationDL._usY;

   }
    /**
     *  get the extension name.
     */
   public String getName() throws Exception 
   {
      return _extName;
   }
    /**
     *  set the extension name.
     */
   public void setName(String aName) throws Exception 
   {
     // No check is made on aName; null is stored as given.
     _extName = aName;
   }
    /**
     *  copyData replaces current annotation data w/ incomming data.
     *  @param aDKAnnotationDL
     */
   public void copyData(DKAnnotationDL aDKAnnotationDL)
   {
      // A null source, or this object itself, leaves everything unchanged. Only the four position
      // fields are copied; this object's extension name is kept.
      if ((aDKAnnotationDL != null) && (this != aDKAnnotationDL)) {
         _ulPart = aDKAnnotationDL._ulPart;
         _ulPageNumber = aDKAnnotationDL._ulPageNumber;
         _usX = aDKAnnotationDL._usX;
         _usY = aDKAnnotationDL._usY;
      }
   }

    /**
     *  Sets the page number.
     */
   public void setPageNumber(int ulPageNumber)
   {
      _ulPageNumber = ulPageNumber;
   }
    /**
     *  Gets the page number
     */
   public int getPageNumber()
   {
      return _ulPageNumber;
   }
    /**
     *  Sets the X coordinate
     */
   public void setX(short usX)
   {
      _usX = usX;
   }
    /**
     *  Gets the X coordinate
     */
   public short getX()
   {
      return _usX;
   }
    /**
     *  Sets the Y coordinate
     */
   public void setY(short usY)
   {
      _usY = usY;
   }
    /**
     *  Gets the Y coordinate
     */
   public short getY()
   {
      return _usY;
   }
    /**
     *  Sets the part index
     */
   public void setPart(int ulPart)
   {
      _ulPart =ulPart;
   }
    /**
     *  Gets the part index
     */
   public int getPart()
   {
      return _ulPart;
   }
    /**
     *  Checks whether two DKAnnotationDL objects are equal Two annotation objects are equal
     *  if their part index, page number, X, and Y are equal
     *  @param aDKAnnotationDL the annotation to compare with
     */
   public boolean equals(DKAnnotationDL aDKAnnotationDL)
   {
      // This overloads Object.equals without redefining hashCode, so hash-based collections still
      // use identity. The extension name is not compared, so two annotations with different names
      // at the same part, page, X and Y are equal. A null argument throws NullPointerException.
      if (this == aDKAnnotationDL) {
         return true;
      }

      return ((_ulPart == aDKAnnotationDL._ulPart)&&
           (_ulPageNumber == aDKAnnotationDL._ulPageNumber)&&
           (_usX == aDKAnnotationDL._usX)&&
           (_usY == aDKAnnotationDL._usY));
   }

  //-----------------------------
  // PRIVATE
  //-----------------------------
   private int _ulPart = 0;                        // annotation part
   /**
    * The defaults match DKAnnotation: page 1, X 1, Y 1, part 0.
    */
   private int _ulPageNumber = 1;                  // annotation page number
   private short _usX = 1;                         // annotation x coordinate
   private short _usY = 1;                         // annotation y coordinate
   private String _extName ="DKAnnotationDL";            // annotation extension name
   private static final String copyright =
	   "\n\nLicensed Materials - Property of IBM\n" +
	   "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	   "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
	   "US Government Users Restricted Rights - Use, duplication or\n" +
	   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
