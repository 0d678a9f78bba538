package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.internal.PByteBufferICM;

import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * One BASE_OBJECTS row held in memory, together with the content bytes in obj_Data. resAttributes
 * keeps the attribute values in the same order as the names in resAttr.
 */
public class PResourceICM
{

  private boolean   bDebug = false;
  private final int MAXRESATTR = 26;
  private PResourceICM theResource  = null;
  /**
   * Entry i belongs to resAttr[i], and convert2String pairs them by that index. The list holds the
   * objects as they were added, so later setters replace only the field and leave the list entry
   * unchanged.
   */
  private final Vector  resAttributes = new Vector(MAXRESATTR);
  private final Vector  resAttributeTypes = new Vector(MAXRESATTR);


  private final static String copyright = "\n\nLicensed Materials - Property of Sample Vendor\n" +
                                          "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                          "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";


// -- meta -------
//--------------------------------------------
// Methods handling Information within obj Resource
//-------------------------------------
// Meta Data of the Base Objects
//
//  for BASE_OBJECTS Table
//-------------------------------------


// OBJECTS  ----------------------------

  private final String  resAttr[] = { "OBJ_LIBRARYID ",
                                      "OBJ_VERSIONID ",
                                      "OBJ_COLLECTIONID",
                                      "OBJ_MGTCLASSID ",
                                      "OBJ_STGCLASSID ",
                                      "OBJ_SEMANTICTYPE ",
                                      "OBJ_AFFILIATION ",
                                      "OBJ_ATTRIBUTES ",
                                      "OBJ_RESOURCENUM",
                                      "OBJ_RETENSION ", 
                                      "OBJ_VOLUMEID ", 
                                      "OBJ_PATH  ", 
                                      "OBJ_STATUS ", 
                                      "OBJ_SIZE ",
                                      "OBJ_CREATEDATE ", 
                                      "OBJ_REFERENCEDDATE ", 
                                      "OBJ_ACTIONDATE ", 
                                      "OBJ_MGTCLASSDATE ", 
                                      "OBJ_STGCLASSDATE ", 
                                      "OBJ_PLAYSTATUS ",
                                      "OBJ_VOLSTATUS ", 
                                      "OBJ_REPTYPE",
                                      "OBJ_OBJECTNAME ",
                                      "OBJ_ORGFILENAME ", 
                                      "OBJ_FILENAME ", 
                                      "OBJ_MIMETYPE " };


// Objects  ----------------------------
  Short     obj_LibraryID     = null;
  Short     obj_CollectionID  = null;
  Short     obj_VersionID     = null;
  Short     obj_MgtClassID    = null;
  Short     obj_StgClassID    = null;
  Short     obj_SemanticType  = null;
  Short     obj_Affiliation   = null;
  Short     obj_Attributes    = null;
  Integer   obj_ResourceNum   = null;
  Integer   obj_Retension     = null;
  Integer   obj_VolumeID      = null;
  Integer   obj_Path          = null;
  String    obj_Status        = null;
  Float     obj_Size          = new Float(0)  ;
  Timestamp  obj_CreateDate    = null;
  Timestamp  obj_ReferenceDate = null;
  Date   obj_ActionDate     = null;
  Date   obj_MgtClassDate   = null;
  Date   obj_StgClassDate   = null;
  String    obj_PlayStatus    = null;
  String    obj_VolStatus     = null;
  String    obj_MIMEType      = null;
  String    obj_RepType       = null;
  String    obj_ObjectName    = null;
  String    obj_OrgFileName   = null;
  String    obj_FileName      = null;



// Path String to the Resource ID
  String    obj_PathString    = null; 
// ------------------------- Resource Data  (BLOB) ----------------------------

  String   blobAttr[] = { "BLOB_VERSIONID ",  
                          "BLOB_RESOURCENUM",
                          "BLOB_REPTYPE",
                          "BLOB_OBJECTNAME ",
                          "BLOB_DATA " }; 
  private final int MAXBLOBATTR = 5;

  /**
   * obj_length is the byte count of obj_Data and obj_Size is the same count as a Float. Every
   * method that changes the data updates both.
   */
  Blob      obj_Blob    = null;
  PByteBufferICM   obj_Data = null;
  long      obj_length  = 0; 
 

// -------- constructor

  /**
    Constructs a DB2CM Resource with default values.
  **/
  public PResourceICM()
   { 
     this( (Connection)null, 
           (String)null, 
           -1, 
           1,         //VersionID
           1,         //ResourceNum
           "FRN$NULL", 
           (byte[])null ); 
   }


  public PResourceICM(String n)
  {
     this((Connection)null, n, -1, 1, 1, "FRN$NULL", (byte[])null);
  }


  public PResourceICM(String n, int collID, int vID, int rID, String repType, byte[] d)
  {
     this((Connection)null, n, collID, 1, 1, "FRN$NULL", d);
  }


  /**
   * Only objectName and data are read here. Every other attribute gets a fixed default, whatever
   * the other arguments say.
   */
  public PResourceICM(Connection  con, 
                      String      objectName , 
                      int         collectionID, 
                      int         versionID, // VERSION
                      int         resourceNum, //ResourceNum
                      String      resAcessType, 
                      byte[]      data )
  {
        // A null data array counts as empty.
        if ( data == null ) data = new byte[0];

        // copy byte[] to byteBuffer
        this.obj_Data = new PByteBufferICM( data );

        // data's length sets the size fields.
        this.obj_Size = new Float(data.length);
        this.obj_length = data.length; 

        // A null or empty name becomes the current time as a DKTimestamp string, so the attribute
        // list always holds a name.
        if ( (objectName == null) || (objectName.length() == 0) )
        {
           objectName = new DKTimestamp( System.currentTimeMillis() ).toString();
        }    

        // The referenced date shares the create Timestamp object, and the three Dates share one
        // Date object. Timestamp and Date are mutable, so changing one shared object changes all
        // the fields that point to it.
        this.obj_CreateDate     = new Timestamp( System.currentTimeMillis() );
        this.obj_ReferenceDate  = obj_CreateDate;
        this.obj_ActionDate     = new Date( System.currentTimeMillis() );
        this.obj_MgtClassDate   = obj_ActionDate;
        this.obj_StgClassDate   = obj_ActionDate;

        this.obj_FileName       = new String("ICMRM.BASE_BLOBS.BLOB_DATA");

      // The adds must follow the resAttr order exactly (26 entries), or convert2String labels
      // values with the wrong names.
      this.resAttributes.add(  ( obj_LibraryID        = new Short((short)1) )   );        // LIBSRVID 
      this.resAttributes.add(  ( obj_VersionID        = new Short((short)1) )   );        // VERSION
      this.resAttributes.add(  ( obj_CollectionID     = new Short((short)1) )   );
      this.resAttributes.add(  ( obj_MgtClassID       = new Short((short)1) )   );
      this.resAttributes.add(  ( obj_StgClassID       = new Short((short)1) )   );
      this.resAttributes.add(  ( obj_SemanticType     = new Short((short)1) )   );
      this.resAttributes.add(  ( obj_Affiliation      = new Short((short)1) )   );
      this.resAttributes.add(  ( obj_Attributes       = new Short((short)-1) )   );
      this.resAttributes.add(  ( obj_ResourceNum      = new Integer(1) )  );
      this.resAttributes.add(  ( obj_Retension        = new Integer(220752000) )  );
      this.resAttributes.add(  ( obj_VolumeID         = new Integer(1) )  );
      this.resAttributes.add(  ( obj_Path             = new Integer(1) )  );
      this.resAttributes.add(  ( obj_Status           = new String("N") ) );
      this.resAttributes.add(  ( obj_Size             = new Float(this.obj_length) )    );
      
      this.resAttributes.add( this.obj_CreateDate );
      this.resAttributes.add( this.obj_ReferenceDate );
      this.resAttributes.add( this.obj_ActionDate );
      this.resAttributes.add( this.obj_MgtClassDate );
      this.resAttributes.add( this.obj_StgClassDate );

      this.resAttributes.add(  (obj_PlayStatus = new String("N") ) );
      this.resAttributes.add(  (obj_VolStatus = new String("N") ) );
      this.resAttributes.add(  (obj_RepType = new String("FRN$NULL") ) );
      this.resAttributes.add(  (obj_ObjectName = objectName) );
      this.resAttributes.add(  (obj_OrgFileName = new String("--") ) );
      this.resAttributes.add(  (obj_FileName) );
      this.resAttributes.add(  (obj_MIMEType = new String("application/binary") ) );
  }


// -------- Copy Constructor
  public PResourceICM( PResourceICM source )
  {
    this.obj_Data = new PByteBufferICM( new byte[0] );
    this.obj_Data.append( source.obj_Data.byteValue(), source.obj_Data.length()); 
    this.obj_length = source.obj_Data.length();
    this.obj_Size = new Float( this.obj_length );  

    // Copies references, not values. source must hold at least MAXRESATTR entries, or Vector.get
    // throws ArrayIndexOutOfBoundsException.
    for( int i=0; i < MAXRESATTR; i++ )
       this.resAttributes.add( source.resAttributes.get( i ) );
  }


// -------- replace the data of this with the data of otherResource
  public PResourceICM replaceData( PResourceICM otherResource )
  {
      // Replaces the buffer instead of appending to it. obj_length comes from the other buffer, so
      // both size fields match its byte count.
      this.obj_Data = new PByteBufferICM( otherResource.obj_Data.byteValue());
      this.obj_length = otherResource.obj_Data.length();
      this.obj_Size = new Float(this.obj_length);
      return this;
  }


// -------- copy the data of otherResource into this
  public PResourceICM copyData( PResourceICM otherResource )
  {
      return replaceData( otherResource );
  }


// -------- append the attributes of otherResource to this
  public PResourceICM copyMeta( PResourceICM otherResource )
  {
     // Appends after any entries already present. A resource built by the full constructor already
     // has 26, so it ends up with 52, and the first 26 stay its own.
     for( int i=0; i < MAXRESATTR; i++ )
       this.resAttributes.add( otherResource.resAttributes.get( i ) );
     return this;
  }


// -------- copy attributes and data of otherResource into this
  public PResourceICM copyAll( PResourceICM otherResource )
  {
      // The meta data goes first, then the data. replaceData never touches the attribute list.
      copyMeta( otherResource);
      return replaceData( otherResource );
  }


/**
 * Retrieves the 'meta' information that is part of an item stored in the DataStore. 
 * This is the information stored in the BASE_OBJECTS table.
 * Does not manipulate of the 'Blob' column.
 *
 */
  public PResourceICM retrieveMeta(Connection con, 
                                   String  objectName, 
                                   int     collectionID, 
                                   int     versionID, 
                                   int     resourceNum, 
                                   String  reptype)
  {
    // Returns this when a row matches. It returns null when no row matches or on any SQLException.
    // Only the first matching row is read, and its values are appended to resAttributes.
    PreparedStatement  st = null;
    ResultSet rs = null;
    try
    {
      StringBuffer sqlStr = new StringBuffer("SELECT * ");

              sqlStr.append(" FROM BASE_OBJECTS");
              sqlStr.append(" WHERE OBJ_OBJECTNAME=?"); 
              sqlStr.append(" AND   OBJ_COLLECTIONID=?");
              sqlStr.append(" AND   OBJ_VERSIONID=?");
              sqlStr.append(" AND   OBJ_REPTYPE=?");
              sqlStr.append(" AND   OBJ_RESOURCENUM=?");

      // The setter indexes must follow the placeholder order: name, collection, version, reptype,
      // resource number.
      st = con.prepareStatement( sqlStr.toString() );
      st.setString(1, objectName);
      st.setInt(2, collectionID);
      st.setInt(3, versionID);
      st.setString(4, reptype);
      st.setInt(5, resourceNum);

    //============================ Get Meta Data of an Item (Schema) 
      rs = st.executeQuery();

      if (!rs.next()) {  return null; }
      else if(bDebug)  { System.out.print( sqlStr.toString() );    }

      // JDBC getShort, getInt and getFloat return 0 for SQL NULL, while getString, getTimestamp
      // and getDate return null. A NULL number column therefore shows up as 0 here.
      this.resAttributes.add( (this.obj_LibraryID     = new Short(rs.getShort("OBJ_LIBRARYID"))) );          // LIBSRVID
      this.resAttributes.add( (this.obj_VersionID     = new Short(rs.getShort("OBJ_VERSIONID"))) );          // VERSION
      this.resAttributes.add( (this.obj_CollectionID  = new Short(rs.getShort("OBJ_COLLECTIONID"))) );
      this.resAttributes.add( (this.obj_MgtClassID    = new Short(rs.getShort("OBJ_MGTCLASSID"))) );
      this.resAttributes.add( (this.obj_StgClassID    = new Short(rs.getShort("OBJ_STGCLASSID"))) );
      this.resAttributes.add( (this.obj_SemanticType  = new Short(rs.getShort("OBJ_SEMATICTYPE"))) );
      this.resAttributes.add( (this.obj_Affiliation   = new Short(rs.getShort("OBJ_AFFILIATION"))) );
      this.resAttributes.add( (this.obj_Attributes    = new Short(rs.getShort("OBJ_ATTRIBUTES"))) );
      this.resAttributes.add( (this.obj_ResourceNum   = new Integer(rs.getInt("OBJ_RESOURCENUM"))) );
      this.resAttributes.add( (this.obj_Retension     = new Integer(rs.getInt("OBJ_RETENSION"))) );
      this.resAttributes.add( (this.obj_VolumeID      = new Integer(rs.getInt("OBJ_VOLUMEID"))) );
      this.resAttributes.add( (this.obj_Path          = new Integer(rs.getInt("OBJ_PATH"))) );
      this.resAttributes.add( (this.obj_Status        = rs.getString("OBJ_STATUS")) );
      this.resAttributes.add( (this.obj_Size          = new Float(rs.getFloat("OBJ_SIZE"))) );
      this.resAttributes.add( (this.obj_CreateDate    = rs.getTimestamp("OBJ_CREATEDATE")) );
      this.resAttributes.add( (this.obj_ReferenceDate = rs.getTimestamp("OBJ_REFERENCEDDATE")) );
      this.resAttributes.add( (this.obj_ActionDate    = rs.getDate("OBJ_ACTIONDATE")) );
      this.resAttributes.add( (this.obj_MgtClassDate  = rs.getDate("OBJ_MGTCLASSDATE")) );
      this.resAttributes.add( (this.obj_StgClassDate  = rs.getDate("OBJ_STGCLASSDATE")) );
      this.resAttributes.add( (this.obj_PlayStatus    = rs.getString("OBJ_PLAYSTATUS")) );
      this.resAttributes.add( (this.obj_VolStatus     = rs.getString("OBJ_VOLSTATUS")) );
      this.resAttributes.add( (this.obj_RepType       = rs.getString("OBJ_REPTYPE")) );
      this.resAttributes.add( (this.obj_ObjectName    = rs.getString("OBJ_OBJECTNAME")) );
      this.resAttributes.add( (this.obj_OrgFileName   = rs.getString("OBJ_ORGFILENAME")) );
      this.resAttributes.add( (this.obj_FileName      = rs.getString("OBJ_FILENAME")) );
      this.resAttributes.add( (this.obj_MIMEType      = rs.getString("OBJ_MIMETYPE")) );
      rs.close();
      st.close();
      return( this );
    }
    catch (SQLException e)
    { return null; }
    finally
    {
      try { if (rs != null) rs.close(); } catch (SQLException e) {}
      try { if (st != null) st.close(); } catch (SQLException e) {}
    }
  } // End of retrieveMeta()



/**
 * Retrieving Document Data from BASE_BLOBS
 * 
 * @param con Verbindungszeiger, mit der die Datastore Verbindung
 * @param objectName object name of the resource
 * @param versionID VersionID
 * @param resourceNum ResourceNum
 * @param resAcessType resource type
 *
 * @return Array of bytes
 */
  public byte[] retrieveDataFromBlob(Connection con, //Verbindunghandler
                                     String objectName,
                                     int versionID,
                                     int resourceNum,
                                     String resAcessType)
  {
    // data stays null, and is returned as null, when no row matches, when the blob is empty, on a
    // short read, and on IOException or SQLException.
    byte   data[] = null;
    PreparedStatement  st = null;
    ResultSet rs = null;

    try
    {
      st = con.prepareStatement( 
                       "SELECT BLOB_DATA FROM BASE_BLOBS" +
                       " WHERE BLOB_OBJECTNAME=?" +
                       " AND   BLOB_VERSIONID=?" +
                       " AND   BLOB_REPTYPE=?" +
                       " AND   BLOB_RESOURCENUM=?");
      st.setString(1, objectName);
      st.setInt(2, versionID);
      st.setString(3, resAcessType);
      st.setInt(4, resourceNum);

      rs = st.executeQuery();

      // no matching row means no blob
      this.obj_Blob = rs.next() ? rs.getBlob("BLOB_DATA") : null; 

      if( this.obj_Blob != null)
      {  // Read the blob data
         java.io.InputStream is = obj_Blob.getBinaryStream();

         try
         {
             // obj_length is set to the blob length before the zero check, so an empty blob leaves
             // it at 0.
             obj_length = obj_Blob.length();
             if( obj_length != 0)
             {  // read data to fit the blob's size
                // The cast assumes the blob length fits in an int. Reads repeat until the array is
                // full; if the stream ends first, null is returned.
                data = new byte[(int)obj_length];
                int c = 0;
                int n;
                while( c < data.length && (n = is.read( data, c, data.length - c )) > 0 )
                   c += n;
                if( obj_length != c)
                   return null;
                // Appends to the existing buffer, so obj_length becomes the buffer total, not the
                // blob length. For example, 10 bytes already held plus a 100-byte blob gives 110.
                this.obj_Data.append(data, c);
                obj_length = obj_Data.length();
                this.obj_Size = new Float( this.obj_length );  

                if( bDebug ) { System.out.println("datastore executed Blob length:" + c); }
             }
             else
                if( bDebug )  { System.out.println("datastore executed read blob but data found."); }
         }
         catch(IOException e)
         {
           return null;
         }
         finally
         {
           try { is.close(); } catch(IOException e) {}
         }
      }
      else
           System.out.println("This Resource has no Blob in the Table !");

      rs.close();
      st.close();
      return data;

    }
    catch (SQLException e)
    { return null; }
    finally
    {
      try { if (rs != null) rs.close(); } catch (SQLException e) {}
      try { if (st != null) st.close(); } catch (SQLException e) {}
    }
  }//-----------------------------------------------------------------


  /**
   * A missing file leaves the buffer unchanged and returns its current contents. A short read
   * returns null. Otherwise the file bytes are appended and the whole buffer is returned.
   */
  public byte[] retrieveDataFromFile( String filespec )
                                           throws java.io.FileNotFoundException,
                                                  java.io.IOException
  {
    java.io.File f = new java.io.File( filespec );
    int i = 0;
    byte data[] = null;
    if( f.exists())
    {
     // The cast assumes the file length fits in an int.
     int lengthRead = (int)f.length();
     data = new byte[lengthRead];
     java.io.FileInputStream fis = new java.io.FileInputStream( f );
     try
     {
     int got = 0;
     int n;
     while( got < lengthRead && (n = fis.read( data, got, lengthRead - got )) > 0 )
        got += n;
     if(got != lengthRead)
        return null;

     obj_Data.append( data, lengthRead );
     obj_length = obj_Data.length();
     this.obj_Size = new Float( this.obj_length );  

     }
     finally
     {
     fis.close();
     }
    }
    return obj_Data.byteValue();
  }


  /**
   * con is never read and the result is always 0.
   */
  public long retrieveContentfromRepository(Connection con)
  {
      final int max = 1024*1024; 
      byte[] data = null;
      long result = 0;
      Blob   blob = null;
      return result;
  }



//--------------------------------------------------------------e

// Return Methods to Handle the DB2CM Resource 

   public String getObjectID() { return this.obj_ObjectName; }

   public String getPath() { return this.obj_PathString; }

   public String getFileName() { return this.obj_FileName; }

   public int getAttr() { return this.obj_Attributes.intValue(); }

   public String getStatus() { return this.obj_Status; }

   /**
    * Truncates the Float toward zero, so it can differ from length() for large sizes.
    */
   public long getSize() { return this.obj_Size.longValue(); }

   public short getCollectionID() { return this.obj_CollectionID.shortValue(); }

   public long length () { return this.obj_length; }                 // Blob size

   public java.sql.Timestamp getCreated() { return this.obj_CreateDate; }

   public java.sql.Timestamp getReferenced() { return this.obj_ReferenceDate; }

   public java.sql.Date getAction() { return this.obj_ActionDate; }

   public java.sql.Date getMgtClass() { return this.obj_MgtClassDate; }

   public java.sql.Date getStgClass() { return this.obj_StgClassDate; }

   public int getRetension() { return this.obj_Retension.intValue(); }

   public int getLibSrvID() { return this.obj_LibraryID.intValue(); }

   public String getPlayStatus() { return this.obj_PlayStatus; }

   public String getVolStatus() { return this.obj_VolStatus; }

   public int getResourceNum() { return this.obj_ResourceNum.intValue(); }

   public String getMime() { return this.obj_MIMEType; }

   public byte[] getData() { return this.obj_Data.byteValue();  }        // Blob

   public String getOrgFileName() { return this.obj_OrgFileName; }

   public int getVersionID() { return this.obj_VersionID.intValue(); }


// --------------------------------------------------------------e

/**
 * The representation type (OBJ_REPTYPE) of this Resource Item.
 *
 * @return the representation type
 */
   public String getPproxyType()            { return this.obj_RepType; }

   public int getSemanticType() { return this.obj_SemanticType.intValue(); }

   public int getAffiliation() { return this.obj_Affiliation.intValue(); }


// -- set ---------------

/** 
 * The object name of the resource.
 *
 * @param oid ObjectID of a RMObject
 */
   public void setObjectID( String oid) { this.obj_ObjectName = oid; }


/** 
 * Path string of the resource.
 *
 * @param path Path to the BlobData.
 */
   public void setPath( String path )   { this.obj_PathString = path; }


/**
 * The path spec of a file being stored or accessed.
 *
 * @param filespec path spec of file being stored or accessed.
 */
  public void setFileName( String filespec ) { this.obj_FileName = filespec; }


/**
 * The attributes of the resource. 
 *
 * @param attrib attribute value
 */
  public void setAttr( int attrib ) { this.obj_Attributes = new Short((short)attrib); }   


/**
 * The status of the the Document. 
 *
 * @param status Status
 */
  public void setStatus( String status) { this.obj_Status = status;  }


/**
 * The substitute size of the underlying BlobData.
 *
 * @param anySize Amounts of the Blob size in bytes
 */
  public void setSize( short anySize ) { this.setSize((long)anySize); } 


/**
 * The substitute size of the underlying BlobData.
 *
 * @param anySize any size of the underlying Blob
 */
  public void setSize( int anySize ) { this.setSize((long)anySize); } 


/**
 * The substitute size of the underlying BlobData.
 *
 * @param anySize any size of the underlying Blob
 */
  public void setSize( long anySize )
  { 
    // A Float holds integers exactly only up to 16,777,216. For example, 16,777,217 is stored as
    // 16777216.0, while obj_length keeps the exact value.
    this.obj_length = anySize;
    this.obj_Size = new Float(anySize); 
  }


/**
 * The substitute size of the underlying BlobData.
 *
 * @param anySize any size of the underlying Blob
 */
  public void setSize( float anySize )
  { 
    // obj_length comes from the Float, so the fraction is dropped: 12.7 gives 12.
    this.obj_Size = new Float(anySize); 
    this.obj_length = this.obj_Size.longValue();
  }


/**
 * The substitute size of the underlying BlobData.
 *
 * @param anySize any size of the underlying Blob
 */
  public void setSize( double anySize )
  { 
    // Narrowed to float first, then truncated into obj_length as with the float overload.
    this.obj_Size = new Float((float)anySize); 
    this.obj_length = this.obj_Size.longValue();
  }


/**
 * The Short COllectionID
 *
 * @param collID CollectionID 
 */
  public void setCollectionID( short collID )  { this.obj_CollectionID = new Short(collID); }


/**
 * Timestamp of the creation
 *
 * @param date Create Timestamp
 */
  public void setCreated( Timestamp date ) { this.obj_CreateDate = date; }


/**
 * Timestamp of referencing the Meta Data
 *
 * @param date Referenced Timestamp
 */
  public void setReferenced( Timestamp date ) { this.obj_ReferenceDate = date; }


/**
 * The action date of the document.
 *
 * @param date action date
 */
  public void setAction( Date date ) { this.obj_ActionDate = date; }


/**
 * The management class date of the document.
 *
 * @param date management class date
 */
  public void setMgtClass( Date date ) { this.obj_MgtClassDate = date; }


/**
 * The storage class date of the document.
 *
 * @param date Storageclass date
 */
  public void setStgClass( Date date ) { this.obj_StgClassDate = date; }


/**
 * The retension value of the document.
 *
 * @param retends retension value
 */
  public void setRetension( int retends ) { this.obj_Retension = new Integer( retends ); }


/**
 * The library server ID.
 *
 * @param srvID Server ID of the Server used.
 */
  public void setLibSrvID( int srvID ) { this.obj_LibraryID = new Short((short)srvID); }


/**
 * The playback status of the document.
 *
 * @param status Play Status
 */
  public void setPlayStatus( String status ) { this.obj_PlayStatus = status; }


/**
 * The volume status of the document.
 *
 * @param status Volume Status
 */
  public void setVolStatus( String status ) { this.obj_VolStatus = status; }


/**
 * The Resource Number.
 *
 * @param resnum resource number
 */
  public void setResourceNum( int resnum )  { this.obj_ResourceNum = new Integer(resnum); }


/**
 * Define a new MIMETYPE
 *
 * @param type MIMETYPE
 */
  public void setMime( String type ) { this.obj_MIMEType = type; }


/**
 * Replaces whatever the previous data contents of this item
 * were with this new data.
 * To append to the data use the append() method.
 *
 * @param data the new data
 */
  public void setData( byte[] data )  { this.replaceData(data); }


/**
 * Define the original file name
 *
 * @param orgName original file name
 */
  public void setOrgFileName( String orgName ) { this.obj_OrgFileName = orgName; }


/**
 * Define The VersionID
 *
 * @param vID VersionID
 */
  public void setVersionID( int vID ) { this.obj_VersionID = new Short((short)vID); }


/**
 * Define Proxy Type
 *
 * @param repType representation type
 */
  public void setProxyType( String repType) { this.obj_RepType = repType; }



/**
 * Defines the semantic type for this ICM object.
 *
 * @param semType semType.
 */
  public void setSemanticType( int semType ) { this.obj_SemanticType = new Short((short)semType); }


/**
 * Defines the affiliation for this ICM object.
 *
 * @param aff aff
 */
  public void setAffiliation( int aff ) { this.obj_Affiliation = new Short((short)aff); }


/**
 * Appends to the underlying BlobData, amount length bytes.
 *
 * @param data array of bytes
 */
  public void append(byte data[]) { this.append( data, data.length); }

  /**
   * Appends the first length bytes of data. Both size fields then hold the new buffer total.
   */
  public void append( byte data[], int length)
  {
      this.obj_Data.append(data, length);
      this.obj_length = this.obj_Data.length();
      this.obj_Size = new Float(this.obj_length);
  }



// --------------------------------------------------------------
// Replace
//
/**
 * Allows the user to replace the underlying blob data element.
 *
 * @param data array of bytes
 */
  public void replaceData( byte data[])
  {
      // data must be non-null. The old buffer is dropped, not appended to.
      this.obj_Data = new PByteBufferICM( data );
      this.obj_length = data.length;
      this.obj_Size = new Float(this.obj_length);
  }




  /**
   * Compares only the data buffers, never the attributes.
   */
  public boolean eguals( PResourceICM ru)
  {  return obj_Data.equals( ru.obj_Data); }


  public boolean eguals( byte[] ru) 
  { return obj_Data.equals( ru); }


  /**
   * Builds a tagged listing of the attribute list. A null entry prints as " NULL !! ". Entries are
   * named by resAttr in blocks of 26, in the order the list is filled.
   */
  public StringBuffer convert2String()
  {
      StringBuffer strBuff = new StringBuffer("<H2>RM Resource Meta Data:</H2>");
      strBuff.append("<font size=-1>");

      for( int i=0; i < resAttributes.size(); i++)
      {
        strBuff.append("<").append( resAttr[i % resAttr.length] ).append(">");
        if(resAttributes.get(i) != null)
           strBuff.append( resAttributes.get(i).toString() );
        else
           strBuff.append(" NULL !! ");
        strBuff.append("</").append( resAttr[i % resAttr.length] ).append(" > ").append("<br>");
      }
      return strBuff;
  }

} // End of public PResourceICM
