package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

/**
 * This class provides an annotation object definition and is used when
 * sending a request to the datastore
 * <br>
 */

public class DKAnnotationOD implements dkAnnotationExt, DKConstantOD, Serializable
{

  //---------------------------------------------------------
  // Constants
  //---------------------------------------------------------
  public static final int DK_OD_ANNOTATION_MAX_LEN = 32700;

  /**
   * Constructor.  This class provides a means to access data associated
   * with an annotation object.  Methods are provided to get and set the
   * page number, the X and Y coordinate of the note object, and the part
   * index of the document the note is attached to.
   */
  public DKAnnotationOD()
  {
      // Every trace call is guarded by traceOn, so the message strings are not built when tracing
      // is off.
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("***default constructor for common.DKAnnotationOD()...");

     // All other fields keep their declared defaults: part 0, page 0, X 1, Y 1, color 'Y', both
     // flags false and every string null.
     _extName = "DKAnnotationOD";

     if (PUtilOD.traceOn)
        PUtilOD.traceExit("***default constructor for common.DKAnnotationOD()...");
   }


   /**
    *  Constructor taking annotation data property values.  This class provides a means to
    *  access data associated with an annotation object.  Methods are provided to
    *  get and set the page number, the X and Y coordinate of the note object, and
    *  the part index of the document the note is attached to.
    */
   public DKAnnotationOD( boolean fIsPublic,
                          boolean fIsOkToCopy,
                          int     ulPageNumber,
                          short   usX,
                          short   usY,
                          char    chNoteColor,
                          String  pszGroupName,
                          String  pszText)
   {
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("***constructor #2 for common.DKAnnotationOD(Public,OkToCopy,PageNumber,Xcoordinate,Ycoordinate,noteColor,GroupName,Text)...");
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  Public=" + fIsPublic + ", OkToCopy=" + fIsOkToCopy + ", PageNumber=" +ulPageNumber);
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  Xcoordinate=" +usX+", Ycoordinate=" +usY+ ", noteColor=" +chNoteColor);
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  GroupName=>" + pszGroupName + "<=, Text=>" + pszText + "<=");

      _extName = "DKAnnotationOD";
      // This constructor has no part parameter, so the part is always 0 until setPart is called.
      _ulPart = 0;
      _isPublic = fIsPublic;
      _isOkToCopy = fIsOkToCopy;
      _ulPageNumber =ulPageNumber;
      _usX =usX;
      _usY =usY;
      _noteColor = chNoteColor;
      // The creator id and timestamp are not taken from the caller here. They stay null until
      // setUserId and setTimestamp are called.
      _userId = null;
      _dateTime = null;
      _groupName = pszGroupName;
      _text = pszText;
      _extName = "DKAnnotationOD";

      if (PUtilOD.traceOn)
        PUtilOD.traceExit("***constructor #2 for common.DKAnnotationOD(Public,OkToCopy,PageNumber,Xcoordinate,Ycoordinate,noteColor,GroupName,Text)...");
   }


   /**
    *  Copy Constructor.  This class provides a means to access data associated with an
    *  annotation object.  Methods are provided to get and set the page number, the X
    *  and Y coordinate of the note object, and the part index of the document the
    *  note is attached to.
    */
   public DKAnnotationOD(DKAnnotationOD aDKAnnotationOD)
   {
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("***copy constructor for common.DKAnnotationOD(aDKAnnotationOD)...");
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  aDKAnnotationOD="+aDKAnnotationOD);

      // The extension name is reset to "DKAnnotationOD" rather than copied. Every other field is
      // copied, including creator id and timestamp, and the String fields share the source's
      // references. A null source throws NullPointerException at the first field read.
      _extName = "DKAnnotationOD";
      _ulPart = aDKAnnotationOD._ulPart;
      _isPublic = aDKAnnotationOD._isPublic;
      _isOkToCopy = aDKAnnotationOD._isOkToCopy;
      _ulPageNumber = aDKAnnotationOD._ulPageNumber;
      _usX = aDKAnnotationOD._usX;
      _usY = aDKAnnotationOD._usY;
      _noteColor = aDKAnnotationOD._noteColor;
      _userId = aDKAnnotationOD._userId;
      _dateTime = aDKAnnotationOD._dateTime;
      _groupName = aDKAnnotationOD._groupName;
      _text = aDKAnnotationOD._text;

      if (PUtilOD.traceOn)
        PUtilOD.traceExit("***copy constructor for common.DKAnnotationOD(aDKAnnotationOD)...");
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
     _extName = aName;
   }


    /**
     *  copyData replaces current annotation data w/ incomming data.
     */
   public void copyData(DKAnnotationOD aDKAnnotationOD)
   {
      // A null source, or this object itself, leaves everything unchanged. All annotation fields
      // are copied, but this object's extension name is kept.
      if ((aDKAnnotationOD != null) && (this != aDKAnnotationOD))
      {
        _ulPart = aDKAnnotationOD._ulPart;
        _isPublic = aDKAnnotationOD._isPublic;
        _isOkToCopy = aDKAnnotationOD._isOkToCopy;
        _ulPageNumber = aDKAnnotationOD._ulPageNumber;
        _usX = aDKAnnotationOD._usX;
        _usY = aDKAnnotationOD._usY;
        _noteColor = aDKAnnotationOD._noteColor;
        _userId = aDKAnnotationOD._userId;
        _dateTime = aDKAnnotationOD._dateTime;
        _groupName = aDKAnnotationOD._groupName;
        _text = aDKAnnotationOD._text;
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
    *  Sets the IsPublic flag
    *  @param fIsPublic - Indicates type of note ( Private or Public)
    */
   public void setPublic(boolean fIsPublic)
   {
     _isPublic = fIsPublic;
   }

   /**
    *  Gets the IsPublic flag.
    *  @return true if a note is public
    *          false if a note is private
    */

   public boolean isPublic()
   {
      return _isPublic;
   }

   /**
    *  Sets the IsOkToCopy flag
    *  @param fIsOkToCopy - Indicates whether or not a note can be copied.
    */
   public void setOkToCopy(boolean fIsOkToCopy)
   {
     _isOkToCopy = fIsOkToCopy;
   }

   /**
    *  Gets the IsOkToCopy flag.
    *  @return true if ok to copy
    *          false if not ok to copy
    */
   public boolean isOkToCopy()
   {
     return _isOkToCopy;
   }

   /**
    *  Sets the note color
    *  @param aColor - color code for a note
    */
   public void setColor(char aColor)
   {
     _noteColor = aColor;
   }

   /**
    *  Gets the note color.
    *  @return char - color code for a note
    */
   public char getColor()
   {
     return _noteColor;
   }

   /**
    *  Gets the creator user id
    *  @return Returns a reference to a String containing the user id
    *          of the person who created the note.
    */
   public String getUserID()
   {
     return _userId;
   }

   /**
    *  Sets the creator user id
    */
   public void setUserId(String aUserId)
   {
     _userId = aUserId;
   }

   /**
    *  Gets the creation time and date
    * @return Returns a reference to a String containing the date and time
    *         that this note was created
    */
   public String getTimestamp()
   {
      return _dateTime;
   }

   /**
    *  Sets the creation time and date
    * @param aTimestamp time and date that this note was created
    */
   public void setTimestamp(String aTimestamp)
   {
     _dateTime = aTimestamp;
   }


   /**
    *  Gets the note text
    * @return Returns a reference to a String containing the note text.
    */
   public String getText()
   {
      return _text;
   }

   /**
    *  Gets the note group
    * @return Returns a reference to a String containing the note group.
    *
    */
   public String getGroupName()
   {
      return _groupName;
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
    *  Checks whether two DKAnnotationOD objects are equal. Two annotation objects are equal
    *  if their part index, page number, X, Y, flags, color, user id, timestamp,
    *  group name and text are equal
    */
   public boolean equals(DKAnnotationOD aDKAnnotationOD)
   {
     // This overloads Object.equals and leaves hashCode as inherited, so hash-based collections
     // still compare by identity.
     if (PUtilOD.traceOn)
       PUtilOD.traceEntry("common.DKAnnotationOD.equals(aDKAnnotationOD)...");
     if (PUtilOD.traceOn)
       PUtilOD.traceln("  this=" +this+ ", aDKAnnotationOD=" +aDKAnnotationOD);

      if (this == aDKAnnotationOD) {
        if (PUtilOD.traceOn)
          PUtilOD.traceExit("(B)common.DKAnnotationOD.equals(aDKAnnotationOD)...rc=true");
        return true;
      }

      // Primitive fields are compared first. Because && stops at the first mismatch, the string
      // comparisons run only when position, flags and color already match. The extension name is
      // not compared. A null argument throws NullPointerException here.
      boolean rc =  ((_ulPart == aDKAnnotationOD._ulPart)&&
                     (_usX == aDKAnnotationOD._usX)&&
                     (_usY == aDKAnnotationOD._usY)&&
                     (_ulPageNumber == aDKAnnotationOD._ulPageNumber)&&
                     (_isPublic == aDKAnnotationOD._isPublic)&&
                     (_isOkToCopy == aDKAnnotationOD._isOkToCopy)&&
                     (_noteColor == aDKAnnotationOD._noteColor)&&
                     sameString(_userId, aDKAnnotationOD._userId)&&
                     sameString(_dateTime, aDKAnnotationOD._dateTime)&&
                     sameString(_groupName, aDKAnnotationOD._groupName)&&
                     sameString(_text, aDKAnnotationOD._text));

      if (PUtilOD.traceOn)
        PUtilOD.traceExit("(A)common.DKAnnotationOD.equals(aDKAnnotationOD)...rc=" +rc);
      return rc;
   }

   // null-safe string value comparison
   private static boolean sameString(String aFirst, String aSecond)
   {
      // Two nulls are equal. A null and any non-null value, including an empty string, are not
      // equal.
      return (aFirst == null) ? (aSecond == null) : aFirst.equals(aSecond);
   }

  //-----------------------------
  // PRIVATE
  //-----------------------------
  private int     _ulPart = 0;          // annotation part
  /**
   * The page defaults to 0 here, unlike 1 in DKAnnotation and DKAnnotationDL. This and several
   * other fields are public, so they can be written directly, bypassing the setters and their
   * tracing.
   */
  public  int     _ulPageNumber = 0;    // annotation page number
  public  boolean _isPublic = false;    // annotation public flag
  public  boolean _isOkToCopy = false;  // annotation ok-to-copy flag
  public  short   _usX = 1;             // annotation x coordinate
  public  short   _usY = 1;             // annotation y coordinate
  /**
   * 'Y' is the color left in place by the default constructor.
   */
  public  char    _noteColor = 'Y';     // annotation note color
  private String  _userId;              // annotation user id
  private String  _dateTime;            // annotation create timestamp
  /**
   * Group name and text have getters but no setters. They are set by the second constructor, by
   * copying, or by writing these public fields directly.
   */
  public  String  _groupName;           // annotation note group name
  public  String  _text;                // annotation note text
  private String  _extName;             // annotation name.

  private static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
