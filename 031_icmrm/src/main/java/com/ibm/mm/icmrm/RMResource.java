package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ByteBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * An RMResource instance represents a digital resource: the catalog
 * attributes of a stored object (file, BLOB field, etc.) together with its
 * content held in a ByteBuffer.
 */
public class RMResource implements ICMRMConstant {
	private boolean debug = true;

	/**
	 * This equals the number of names in resAttr and is also the initial capacity of both vectors.
	 */
	private final int MAXRESATTR = 24;

	private RMResource theResource = null;
	private ICMRMDBManager rResMan = new ICMRMDBManager();
	private String txid = null;
	/**
	 * Position i holds the value of column resAttr[i]. The main constructor fills all 24 slots in
	 * that order, and convert2String and toXML label each value by this pairing.
	 */
	private final Vector resAttributes = new Vector(MAXRESATTR);
	private final Vector resAttributeTypes = new Vector(MAXRESATTR);

	/* Statics */
	private static final String resAttr[] = { "OBJ_LIBRARYID", "OBJ_ITEMID",
			"OBJ_VERSION", "OBJ_COLLECTIONID", "OBJ_MGTCLASSID",
			"OBJ_STGCLASSID", "OBJ_ATTRIBUTES", "OBJ_RETENTION",
			"OBJ_VOLUMEID", "OBJ_PATH", "OBJ_STATUS", "OBJ_SIZE",
			"OBJ_CREATEDATE", "OBJ_UPDATEDATE", "OBJ_REFERENCEDDATE",
			"OBJ_ACTIONDATE", "OBJ_MGTCLASSDATE", "OBJ_STGCLASSDATE",
			"OBJ_PLAYSTATUS", "OBJ_VOLSTATUS", "OBJ_OBJECTNAME",
			"OBJ_ORGFILENAME", "OBJ_FILENAME", "OBJ_MIMETYPE" };

	private final int MAXBLOBATTR = 5;
	private static final String blobAttr[] = { "BLOB_VERSIONID ",
			"BLOB_RESOURCENUM", "BLOB_REPTYPE", "BLOB_OBJECTNAME ",
			"BLOB_DATA " };

	Short obj_LibraryID = null;
	String obj_ItemID = null;
	Short obj_Version = new Short((short) 1);
	Integer obj_CollectionID = null;
	Short obj_MgtClassID = null;
	Short obj_StgClassID = null;
	Short obj_SemanticType = null;
	Short obj_Affiliation = null;
	Short obj_Attributes = null;
	/**
	 * The resource number and rep type are never replaced by the constructors and are passed as
	 * they stand to the catalog and to getInputStream.
	 */
	Integer obj_ResourceNum = new Integer(1);
	Integer obj_Retention = new Integer(0);
	Integer obj_VolumeID = null;
	Integer obj_Path = null;
	String obj_Status = new String("$");
	Long obj_Size = new Long(0);
	Timestamp obj_CreateDate = null;
	Timestamp obj_UpdateDate = null;
	Timestamp obj_ReferenceDate = null;
	Date obj_ActionDate = null;
	Date obj_MgtClassDate = null;
	Date obj_StgClassDate = null;
	String obj_PlayStatus = new String("$");
	String obj_VolStatus = new String("$");
	String obj_MIMEType = new String("application/binary");
	String obj_RepType = new String("FRN$NULL");
	String obj_ObjectName = null;
	String obj_OrgFileName = null;
	String obj_FileName = null;
	String obj_PathString = null;
   Blob obj_Blob= null; 
	ByteBuffer obj_Data = null;
	long obj_length = 0;

	// status
	boolean bContentisBlob = false;
	boolean bContentisFile = false;
	boolean bContentisStale = false;
	boolean bContentisStaged = false;
	boolean bContentisSet = false;
	boolean isSet = false;

	/**
	 * Creates a default resource object. Other constructors build a resource
	 * object with content from a buffer and, given a connection, retrieve its
	 * meta data.
	 */
	public RMResource() throws ICMDataNotFoundException {
		// With no connection, no lookup happens, so ICMDataNotFoundException is not raised on this
		// path.
		this(null, null, 0, (short) 0, 0, null, null);
	}

	/**
	 * Constructor with just an object name.
	 * 
	 * @param objectName
	 */
	public RMResource(String objectName) throws ICMDataNotFoundException {
		this(null, objectName, 0, (short) 0, 0, null, null);
	}

	/**
	 * Constructor with attributes.
	 * 
	 * @param objectName
	 * @param collectionId
	 * @param libraryId
	 * @param version
	 * @param itemId
	 */
	public RMResource(String objectName, int collectionId, short libraryId,
			int version, String itemId) throws ICMDataNotFoundException {
		this(null, objectName, collectionId, libraryId, version, null, null);
	}

	/**
	 * Constructor with attributes, initial data
	 * 
	 * @param objectName
	 * @param collectionId
	 * @param libraryId
	 * @param version
	 * @param itemId
	 * @param data
	 */
	public RMResource(String objectName, int collectionId, short libraryId,
			int version, String itemId, byte data[])
			throws ICMDataNotFoundException {
		this(null, objectName, collectionId, libraryId, version, itemId, data);
	}

	/**
	 * Constructor with attributes and datastore.
	 * 
	 * @param connection
	 * @param objectName
	 * @param collectionId
	 * @param libraryId
	 * @param version
	 * @param itemId
	 */
	public RMResource(Connection connection, String objectName,
			int collectionId, short libraryId, int version, String itemId)
			throws ICMDataNotFoundException {
		this(connection, objectName, collectionId, libraryId, version, itemId,
				null);
	}

	/**
	 * Constructor with attributes, initial data, and datastore.
	 * 
	 * @param connection
	 * @param objectName
	 * @param collectionId
	 * @param libraryId
	 * @param version
	 * @param itemId
	 * @param data
	 */
	public RMResource(Connection connection, String objectName,
			int collectionId, short libraryId, int version, String itemId,
			byte data[]) throws ICMDataNotFoundException {

		obj_Data = new ByteBuffer(data);

		if (data == null) {
			obj_Size = new Long(0);
			obj_length = 0;
		} else {
			obj_Size = new Long(data.length);
			obj_length = data.length;
		}

		// assuming a new resource 
		if (objectName == null || objectName.length() == 0) {
			// The name only selects the row in retrieveMeta and is not stored in obj_ObjectName.
			// The default has the Timestamp.toString form yyyy-mm-dd hh:mm:ss.fffffffff.
			objectName = new Timestamp(System.currentTimeMillis()).toString();		
		}
         		
		// All three Timestamp fields share one object, and all three Date fields share another.
		// Mutating one through its setter's argument or a getter's result changes the others too.
		obj_CreateDate = new Timestamp(System.currentTimeMillis());
		obj_UpdateDate = obj_CreateDate;
		obj_ReferenceDate = obj_CreateDate;
		obj_ActionDate = new Date(System.currentTimeMillis());
		obj_MgtClassDate = obj_ActionDate;
		obj_StgClassDate = obj_ActionDate;


      
		
		obj_FileName = new String("ICMRM.RMBLOBS.BLOB_DATA");

		// The order of these adds must match resAttr, since positions are looked up by index
		// elsewhere. The item id defaults to the creation timestamp string.
		resAttributes.add(obj_LibraryID = new Short((short) 1));
		resAttributes.add(obj_ItemID = new String(obj_CreateDate.toString()));
		resAttributes.add(obj_Version = new Short((short) 1));
		resAttributes.add(obj_CollectionID = new Integer(0));
		resAttributes.add(obj_MgtClassID = new Short((short) 1));
		resAttributes.add(obj_StgClassID = new Short((short) 1));
		resAttributes.add(obj_Attributes = new Short((short) 0x10));
		resAttributes.add(obj_Retention = new Integer(0));
		resAttributes.add(obj_VolumeID = new Integer(1));
		resAttributes.add(obj_Path = new Integer(1));
		resAttributes.add(obj_Status = new String("N"));
		resAttributes.add(obj_Size);
		resAttributes.add(obj_CreateDate);
		resAttributes.add(obj_UpdateDate);
		resAttributes.add(obj_ReferenceDate);
		resAttributes.add(obj_ActionDate);
		resAttributes.add(obj_MgtClassDate);
		resAttributes.add(obj_StgClassDate);
		resAttributes.add(obj_PlayStatus = new String("N"));
		resAttributes.add(obj_VolStatus = new String("N"));
		resAttributes.add(obj_ObjectName);
		resAttributes.add(obj_OrgFileName = new String("--"));
		resAttributes.add(obj_FileName);
		resAttributes.add(obj_MIMEType = new String("application/binary"));

      // Without a connection the defaults above remain. With one, retrieveMeta overwrites them
      // from the catalog row and throws ICMDataNotFoundException if no row matches.
      if (connection != null) {
			retrieveMeta(connection, objectName, collectionId, libraryId,version,itemId);
		}

	}

	/**
	 * Creates a resource holding a copy of another resource's content and
	 * attributes.
	 * 
	 * @param resource
	 */
	public RMResource(RMResource resource) {
		obj_Data = new ByteBuffer((byte[]) null);
		obj_Data.append(resource.obj_Data.byteValue(),
				resource.obj_Data.length());
		obj_length = resource.obj_Data.length();
		obj_Size = new Long(obj_length);

		// The source must hold at least MAXRESATTR entries, or get throws
		// ArrayIndexOutOfBoundsException. Only the content and the attribute vector are taken
		// over; the individual obj_ fields keep their initial values. The vector entries are the
		// same objects as in the source, so Timestamp and Date values are shared.
		for (int i = 0; i < MAXRESATTR; i++)
			resAttributes.add(resource.resAttributes.get(i));

	}

	/**
	 * Replace complete Resource Data.
	 * 
	 * @param resource
	 */
	public RMResource replaceData(RMResource resource) {
		// Only the content and sizes change; the attribute vector and the obj_ fields stay as they
		// were.
		obj_Data = new ByteBuffer(resource.obj_Data.byteValue());
		obj_length = resource.obj_Data.length();
		obj_Size = new Long(obj_length);
		return this;
	}

	/**
	 * Copies the data from another instance of the RMResource class.
	 * 
	 * @param resource
	 * @return RMResource
	 */
	public RMResource copyData(RMResource resource) {
		return replaceData(resource);
	}

	/**
	 * Copies the meta data from another instance of the RMResource class.
	 * 
	 * @param resource
	 * @return RMResource
	 */
	public RMResource copyMeta(RMResource resource) {
		// Entries replace the existing ones at the same positions. A resource built by the main
		// constructor keeps 24 entries after a call.
		for (int i = 0; i < MAXRESATTR; i++)
			resAttributes.set(i, resource.resAttributes.get(i));

		return this;
	}

	/**
	 * Copies the meta data and the content from another instance of
	 * the RMResource class
	 * 
	 * @param resource
	 * @return RMResource
	 */
	public RMResource copyAll(RMResource resource) {
		copyMeta(resource);
		return replaceData(resource);
	}

	/**
	 * Catalogs the resource in the repository through a newly opened
	 * datastore connection and returns false on failure.
	 * 
	 * @return boolean
	 */
	public boolean add() {
		String objectid = null;

		int returnCode = 0;
		if (rResMan == null) {
			rResMan = new ICMRMDBManager();
		}
		;

		// A new manager is always created here, replacing any earlier one. If connect throws, the
		// exception is printed and false is returned.
		try {
			rResMan = new ICMRMDBManager();
         if (!rResMan.connect())
           {
              System.out.println("RMResource connect: connect failed !! "); 
              return false;
            }
		} catch (Exception e) {
			System.out.println("Exception message " + e.getMessage());
			e.printStackTrace();
			return false;
		}

		int intDPIOperation = 0;
		// The collection id is narrowed to short, and obj_CollectionID must be non-null here. For
		// example, 40000 wraps to -25536.
		objectid = rResMan.catalogResource(obj_ObjectName, obj_FileName,
				obj_length, txid, obj_OrgFileName,
				obj_CollectionID.shortValue(), obj_ResourceNum,
				obj_Version, obj_RepType, obj_MIMEType, (short) 0);

		// An empty id leaves obj_ObjectName unchanged, yet add still returns true, because only
		// null counts as failure.
		if (objectid != null && (objectid.length() != 0))
			setObjectID(objectid);


		rResMan.disconnect();
      return (objectid != null);
	}

	/**
	 * Retrieves the meta data from the datastore selected by the objectName
	 * and the collectionID.
	 * 
	 * @param connection
	 * @param objectName
	 * @param collectionIdentity
	 * @param libraryId
	 * @param version
	 * @param itemId
	 * @return RMResource on success or null
	 * @throws ICMDataNotFoundException
	 */
	public RMResource retrieveMeta(Connection connection, String objectName,
			int collectionIdentity, int libraryId, int version, String itemId)
			throws ICMDataNotFoundException {
		PreparedStatement stmt = null;
		try {
			// A closed connection yields null rather than an exception.
			if (connection.isClosed())
				return null;

			StringBuffer query = new StringBuffer("SELECT  * ");
			query.append(" FROM RMOBJECTS ");

			// Contains the SQL statement that provides the WHERE clause
			StringBuffer subQuery = new StringBuffer(query.toString());
			// The object name is bound as a parameter. The collection id is concatenated, but as
			// an int it can only contribute digits.
			subQuery.append("WHERE( (OBJ_OBJECTNAME=?)" +
					" AND   " + "(OBJ_COLLECTIONID=" + collectionIdentity + " )" +
					" )");

			// Create a JDBC statement class for execution
			stmt = connection.prepareStatement(subQuery.toString());
			stmt.setString(1, objectName);
			// Execute the statement string & get a result set
			ResultSet rs = stmt.executeQuery();
			if (debug)
				System.out.println("retrieveMeta" + subQuery.toString());

			if (!rs.next()) {
				throw new ICMDataNotFoundException();

			} else {

				resAttributes.firstElement();
				int pos = 0;

				System.out.println("processing LibraryID " + pos);
				// The index argument is evaluated before pos++ in the second argument, so each
				// value is stored at the same position as the column it was read from, and pos
				// then moves on to the next column.
				resAttributes.set(pos, obj_LibraryID = new Short(rs
						.getShort(resAttr[pos++])));

				System.out.println("processing ItemID " + pos);
				resAttributes.set(pos, obj_ItemID = new String(rs
						.getString(resAttr[pos++])));

				System.out.println("processing Version " + pos);
				resAttributes.set(pos, obj_Version = new Short(rs
						.getShort(resAttr[pos++])));

				System.out.println("processing CollectionID " + pos);
				resAttributes.set(pos, obj_CollectionID = new Integer(rs
						.getInt(resAttr[pos++])));

				System.out.println("processing MgtClassID " + pos);
				resAttributes.set(pos, obj_MgtClassID = new Short(rs
						.getShort(resAttr[pos++])));

				System.out.println("processing StgClassID " + pos);
				resAttributes.set(pos, obj_StgClassID = new Short(rs
						.getShort(resAttr[pos++])));

				System.out.println("processing Attributes " + pos);
				resAttributes.set(pos, obj_Attributes = new Short(rs
						.getShort(resAttr[pos++])));

				System.out.println("processing Retention " + pos);
				resAttributes.set(pos, obj_Retention = new Integer(rs
						.getInt(resAttr[pos++])));

				System.out.println("processing Volumeid " + pos);
				resAttributes.set(pos, obj_VolumeID = new Integer(rs
						.getInt(resAttr[pos++])));

				System.out.println("processing path " + pos);
				resAttributes.set(pos, obj_Path = new Integer(rs
						.getInt(resAttr[pos++])));

				System.out.println("processing Status " + pos);
				resAttributes.set(pos, obj_Status = new String(rs
						.getString(resAttr[pos++])));

				System.out.println("processing Size " + pos);
				resAttributes.set(pos, obj_Size = new Long(rs
						.getLong(resAttr[pos++])));

				System.out.println("processing CreateDate " + pos);
				resAttributes.set(pos, obj_CreateDate = rs.getTimestamp(resAttr[pos++]));

				System.out.println("processing UpdateDate " + pos);
				resAttributes.set(pos, obj_UpdateDate = rs.getTimestamp(resAttr[pos++]));

				System.out.println("processing ReferenceDate " + pos);
				resAttributes.set(pos, obj_ReferenceDate = rs.getTimestamp(resAttr[pos++]));

				System.out.println("processing ActionDate " + pos);
				resAttributes.set(pos, obj_ActionDate = rs
						.getDate(resAttr[pos++]));

				System.out.println("processing MgtClassDate " + pos);
				resAttributes.set(pos, obj_MgtClassDate = rs
						.getDate(resAttr[pos++]));

				System.out.println("processing StgClassDate " + pos);
				resAttributes.set(pos, obj_StgClassDate = rs
						.getDate(resAttr[pos++]));

				System.out.println("processing PlayStatus " + pos);
				resAttributes.set(pos, obj_PlayStatus = new String(rs
						.getString(resAttr[pos++])));

				System.out.println("processing VolStatus " + pos);
				resAttributes.set(pos, obj_VolStatus = new String(rs
						.getString(resAttr[pos++])));

				System.out.println("processing ObjectName " + pos);
				resAttributes.set(pos, obj_ObjectName = new String(rs
						.getString(resAttr[pos++])));

				System.out.println("processing OrgFileName " + pos);
				resAttributes.set(pos, obj_OrgFileName = new String(rs
						.getString(resAttr[pos++])));

				System.out.println("processing FileName " + pos);
				resAttributes.set(pos, obj_FileName = new String(rs
						.getString(resAttr[pos++])));

				System.out.println("processing MIMEType " + pos);
				resAttributes.set(pos, obj_MIMEType = new String(rs
						.getString(resAttr[pos++])));

				rs.close();
				stmt.close();
			}

			// The content length follows the size recorded in the catalog, not any data held in
			// obj_Data.
			obj_length = obj_Size;

			return this;
		}

		catch (SQLException E) {
			SQLException se = null;
			System.out.println(E.getMessage());

			// Any SQL failure surfaces as ICMDataNotFoundException carrying the driver's message.
			throw new ICMDataNotFoundException(E.getMessage());
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					System.out.println(e.getMessage());
				}
			}
		}
	}

	/**
	 * This method creates an InputStream with the current content. 
	 * 
	 * @return Inputstream
	 * 
	 */
	public final InputStream getInputStream() {
		InputStream is = null;
		if (rResMan == null) {
			rResMan = new ICMRMDBManager();
		}
		// Collection 0 is read through the manager by name, version, resource number and rep type.
		// Any other collection is read from the file named by obj_FileName.
		if (obj_CollectionID.shortValue() == 0)
		 is = rResMan.getInputStream(obj_CollectionID.shortValue(),obj_ObjectName,obj_Version.shortValue(),obj_ResourceNum,obj_RepType);
		else
		 is = rResMan.getInputStreamFromFile(obj_FileName);
		return  is;
	}

	/**
	 * The method has not been implemented yet!
	 * 
	 * @param connection
	 *            ,objectName,collectionID,librarySrvID,proxy,itemID;
	 * @return null
	 */
	public final OutputStream getOutputStream(Connection con, String name,int collID, int libSrv, String proxy) {

		return null;
	}

    /**
	 * Retrieves the content from the BLOB attribute
	 * 
	 * @return boolean 
	 */

public boolean retrieveContentFromBlob(Connection conn,
			short libSrvID,String objectName,short collectionID, int volumeID,int path, String proxy) {
		InputStream is=null;
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
         StringBuffer sqlstring = new StringBuffer("SELECT ");
		   sqlstring.append("BLOB_DATA ");
		   sqlstring.append("FROM RMBLOBS ");
		   sqlstring.append("WHERE BLOB_LIBRARYID=" +libSrvID);
		   sqlstring.append(" AND   BLOB_ITEMID='"+ path+"'");
		   sqlstring.append(" AND   BLOB_VERSION="+ collectionID);
		   sqlstring.append(" AND   BLOB_COLLID="+volumeID);


         ResultSet rs = stmt.executeQuery(sqlstring.toString());
				
	      if (!rs.next())
			 	return false;
			else {

				obj_Blob = rs.getBlob(1);
				if (obj_Blob != null) {
					
               is = obj_Blob.getBinaryStream();
            	try {
						obj_length = obj_Blob.length();
						obj_Size = new Long(obj_length); 
					    if (obj_length != 0) {
						   // The whole blob is buffered in one array, so its length must fit in an
						   // int.
						   byte b1[] = new byte[(int) obj_length];
						   int i1 = 0;
						   int n1;
						   while (i1 < b1.length && (n1 = is.read(b1, i1, b1.length - i1)) != -1)
							   i1 += n1;
						   // Content is appended to whatever is already held, not replaced.
						   append(b1, i1);
						   if (debug)
							  System.out.println("datastore executed Blob length:" + i1);
					    } else 
							if (debug)
								System.out.println("datastore executed read blob but data found.");
					} catch (IOException ex) {
						return false;
					}
		} else 
			System.out.println("This Resource has no Blob in the Table !");
            	rs.close();
		      stmt.close();
               
		}
	}
    	catch (SQLException E) {
			SQLException se = null;
			System.out.println(E.getMessage());
		}
		finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException ex) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException ex) {
			}
		}
		// SQL errors are printed and still give true. False comes only from a missing row or an
		// IOException while reading.
		return  true;
	}

		
	/**
	 * Retrieves the content from the file by using the current content informations.
	 * 
	 * This will only work if the file exists and the file-size-informations equates to the file size.
	 * The content will then be copied to the current context and added as content
	 * 
	 * @return boolean if files exists and the length is as planed
	 * @throws java.io.FileNotFoundException, IOException 
	 */

	public boolean retrieveContentFromFile() throws FileNotFoundException,
			IOException {
		String temp = (String) resAttributes.elementAt(22);

		InputStream is = null;
		// read the blob from external file:
		File myFile = new File(temp);

		if (myFile.exists()) {
			is = new FileInputStream(myFile.getPath());
			try {
				// compare size to the meta-data size
				long lfileLength = myFile.length();
				obj_Size = (Long) resAttributes.elementAt(11);
				obj_length = obj_Size;

				// On a size mismatch, false is returned before any content is read.
				if (lfileLength != obj_length)
					return false;

				long readCount = 0;
				long offset = 0;
				long len = 0;

				// The file is read in 4096-byte chunks, each appended to the current content. A
				// 10000-byte file gives chunks of 4096, 4096 and 1808.
				do {
					byte b1[] = new byte[4096];
					len = is.read(b1);

					if (len != -1) {
						append(b1,(int)len);
						offset += len;
					} else 
						break ; // we reached the end of the file
				} while (true);
				
				is.close();
				bContentisSet = true;
				return true;
			}
	      catch (IOException iox) {
				return false;
			}
			catch (NullPointerException npx) {
				return false;
			}
			finally {
				is.close();
			}
		}
		return false;
	}

	/**
	 * Writes data from the oject to a file.
	 * 
	 * @param fileName,mode
	 *            ;
	 */
	public void toFile(String fileName, short mode) {
		if (obj_Data != null) {
			try {

				if (debug)
					System.out.println("Will create file: " + fileName);
				// An existing file of that name is overwritten. Errors are printed, not thrown, so
				// the caller cannot tell whether the write succeeded.
				FileOutputStream fos = new FileOutputStream(fileName);
				try {
					fos.write(obj_Data.byteValue());
				} finally {
					fos.close();
				}
				if (debug)
					System.out.print(fileName + " has been successfully created");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// getter
	public int getLibSrvID() {
		return obj_LibraryID.intValue();
	}

	public int getVersion() {
		return obj_Version.intValue();
	}

	public int getCollectionID() {
		return obj_CollectionID.intValue();
	}

	public int getMgtClassID() {
		return obj_MgtClassID.intValue();
	}

	public int getStgClassID() {
		return obj_StgClassID.intValue();
	}

	public int getSemanticType() {
		// obj_SemanticType is null until setSemanticType is called, so this unboxing throws
		// NullPointerException before then.
		return obj_SemanticType.intValue();
	}

	public int getAffiliation() {
		// obj_Affiliation is null until setAffiliation is called.
		return obj_Affiliation.intValue();
	}

	public int getAttr() {
		return obj_Attributes.intValue();
	}

	public int getResourceNum() {
		return obj_ResourceNum.intValue();
	}

	public int getRetention() {
		return obj_Retention.intValue();
	}

	public int getVolumeID() {
		return obj_VolumeID.intValue();
	}

	public String getPath() {
		// This returns the string set by setPath, not the integer path read from the catalog.
		return obj_PathString;
	}

	public String getStatus() {
		return obj_Status;
	}

	public long getSize() {
		return obj_Size.longValue();
	}

	public long length() {
		return obj_length;
	}

	public Timestamp getCreated() {
		return obj_CreateDate;
	}

	public Timestamp getReferenced() {
		return obj_ReferenceDate;
	}

	public Date getAction() {
		return obj_ActionDate;
	}

	public Date getMgtClass() {
		return obj_MgtClassDate;
	}

	public Date getStgClass() {
		return obj_StgClassDate;
	}

	public String getPlayStatus() {
		return obj_PlayStatus;
	}

	public String getVolStatus() {
		return obj_VolStatus;
	}

	public String getRepType() {
		return getProxyType();
	}

	public String getProxyType() {
		return obj_RepType;
	}

	public String getObjectID() {
		return obj_ObjectName;
	}

	public String getOrgFileName() {
		return obj_OrgFileName;
	}

	public String getFileName() {
		return obj_FileName;
	}

	public String getMime() {
		return obj_MIMEType;
	}

	public byte[] getContent() {
		return obj_Data.byteValue();
	}

	public byte[] getData() {
		return obj_Data.byteValue();
	}

	//setter
	public void setLibSrvID(int LibSrvID) {
		obj_LibraryID = new Short((short) LibSrvID);
		resAttributes.set(0, obj_LibraryID);
	}

	public void setVersion(int iversion) {
		obj_Version = new Short((short) iversion);
		resAttributes.set(2, obj_Version);
	}

	public void setCollectionID(int icollectionid) {
		obj_CollectionID = new Integer(icollectionid);
		resAttributes.set(3, obj_CollectionID);
	}

	public void setMgtClassID(short imgtclassid) {
		obj_MgtClassID = new Short(imgtclassid);
		resAttributes.set(4, obj_MgtClassID);
	}

	public void setStgClassID(short istgclassid) {
		obj_StgClassID = new Short(istgclassid);
		resAttributes.set(5, obj_StgClassID);
	}

	public void setSemanticType(int isemantictype) {
		obj_SemanticType = new Short((short) isemantictype);
		resAttributes.set(5, obj_SemanticType);
	}

	public void setAffiliation(int iaffiliation) {
		obj_Affiliation = new Short((short) iaffiliation);
		resAttributes.set(6, obj_Affiliation);
	}

	public void setAttr(short iattr) {
		obj_Attributes = new Short(iattr);
		resAttributes.set(6, obj_Attributes);
	}

	public void setResourceNum(int iresourcenum) {
		obj_ResourceNum = new Integer(iresourcenum);
		resAttributes.set(8, obj_ResourceNum);
	}

	public void setRetention(int iretention) {
		obj_Retention = new Integer(iretention);
		resAttributes.set(7, obj_Retention);
	}

	public void setVolumeID(int ivolumeid) {
		obj_VolumeID = new Integer(ivolumeid);
		resAttributes.set(8, obj_VolumeID);
	}

	public void setPath(String path) {
		obj_PathString = path;
		resAttributes.set(9, obj_Path);
	}

	public void setStatus(String status) {
		obj_Status = status;
		resAttributes.set(10, obj_Status);
	}

	public void setSize(short isize) {
		setSize((long) isize);
	}

	public void setSize(int isize) {
		setSize((long) isize);
	}

	public void setSize(long isize) {
		// Only obj_length and obj_Size change; the attribute vector keeps its earlier size value.
		obj_length = isize;
		obj_Size = new Long(obj_length);
	}

	public void setSize(double isize) {
		// The fraction is truncated toward zero, so 2.9 becomes 2.
		setSize((long) isize);
	}

	public void setCreated(Timestamp stat) {
		obj_CreateDate = stat;
		resAttributes.set(12, obj_CreateDate);
	}

	public void setReferenced(Timestamp stat) {
		obj_ReferenceDate = stat;
		resAttributes.set(14, obj_ReferenceDate);
	}

	public void setAction(Date dat) {
		obj_ActionDate = dat;
		resAttributes.set(15, obj_ActionDate);
	}

	public void setMgtClass(Date dat) {
		obj_MgtClassDate = dat;
		resAttributes.set(16, obj_MgtClassDate);
	}

	public void setStgClass(Date dat) {
		obj_StgClassDate = dat;
		resAttributes.set(17, obj_StgClassDate);
	}

	public void setPlayStatus(String obj_PlayStatus) {
		this.obj_PlayStatus = obj_PlayStatus;
		resAttributes.set(18, obj_PlayStatus);
	}

	public void setVolStatus(String vol) {
		this.obj_VolStatus = vol;
		resAttributes.set(19, obj_VolStatus);
	}

	//alias for setProxyType() see below
	public void setRepType(String reptype) {
		setProxyType(reptype);
	}

	public void setProxyType(String reptype) {
		this.obj_RepType = reptype;
		resAttributes.set(21, obj_RepType);
	}

	public void setObjectID(String id) {
		this.obj_ObjectName = id;
		resAttributes.set(20, obj_ObjectName);
	}

	public void setOrgFileName(String filename) {
		this.obj_OrgFileName = filename;
		resAttributes.set(21, obj_OrgFileName);
	}

	public void setFileName(String filename) {
		this.obj_FileName = filename;
		resAttributes.set(22, obj_FileName);
	}

	public void setMime(String mime) {
		this.obj_MIMEType = mime;
		resAttributes.set(23, obj_MIMEType);
	}
	/**
	 * Replaces the content with the given data.
	 * 
	 * @param data
	 */
	public void setData(byte data[]) {
		replaceData(data);
	}

	/**
	 * Append the complete byte array data to the Content. This might be in a
	 * streaming surrounding.
	 * 
	 * @param data
	 * @return true if the content of the resource is set
	 */
	public boolean append(byte data[]) {
		// data must not be null, since its length is read here.
		return append(data, data.length);
	}

	/**
	 * Append a byte array with specific length to the Data.
	 * 
	 * 
	 * @param data
	 * @param totalWritten
	 * @return true if the content of the resource is set
	 */
	public boolean append(byte data[], int totalWritten) {
		if (obj_Data == null)
			obj_Data = new ByteBuffer(data);
		else
			obj_Data.append(data, totalWritten);

		obj_length = obj_Data.length();
		obj_Size = new Long(obj_length);
		boolean succ;
		// The result reflects the total length after appending, not whether this call added bytes.
		// Appending to a non-empty resource always gives true.
		if (obj_length > 0) 
		{
	        succ = true;
			bContentisSet = succ;
		} else {
		     succ = false;
			 bContentisSet = succ;
		}

		return succ;
	}

	/**
	 * Replaces the content with the given data.
	 * 
	 * @param data
	 */
	public void replaceData(byte data[]) {
		obj_Data = new ByteBuffer(data);
		obj_length = obj_Data.length();
		obj_Size = new Long(obj_length);

	}

	/**
	 * Compares the content with the content of another resource.
	 * 
	 * @param object
	 * @return boolean
	 */
	public boolean eguals(RMResource object) {
		return obj_Data.equals(object.obj_Data);
	}

	/**
	 * Compares the content with the given data.
	 * 
	 * @param data
	 * @return boolean
	 */
	public boolean eguals(byte data[]) {
		return obj_Data.equals(data);
	}

	/**
	 * convert Resource to String.
	 * 
	 * The attributes are rendered as an HTML table.
	 */

	public StringBuffer convert2String() {
		int i;

		StringBuffer buff = new StringBuffer(
				"<font size=-1>"
						+ "<font size=-1>  <table BORDER=0> "
						+ "<tr><td ALIGN=CENTER COLSPAN=\"2\" BGCOLOR=\"#B0C4DE\"><b>ICM JRM Local Catalog:Resource Record</b></td></tr>"
						+ "<tr>"
						+ "<td BGCOLOR=\"#B0C4DE\"><font size=-1>Attribute:</td>"
						+ "<td BGCOLOR=\"#B0C4DE\"><font size=-1>Value:</td></tr>");
		// The vector size must not exceed the 24 names in resAttr, since each index is also used
		// to look up a name there.
		int numAtr = resAttributes.size();

		for (i = 0; i < numAtr; i++) {
			buff.append("<tr BGCOLOR=\"#CCCCCC\">" + "<td><font size=-1><"
					+ resAttr[i] +
					">"
					+ resAttr[i] +
					":</td>");

			if (resAttributes.get(i) != null) {
				buff.append("<td><font size=-1>"
						+ resAttributes.get(i).toString() + "</td>");
			} else

				buff.append("<td><font size=-1> NULL !! </td>");

			buff.append("</tr> \n");
			buff.append("</" + resAttr[i] +
					">\n");
		}
		buff.append("</table> <br>");
		return buff;
	}

	/**
	 * converts the instance to an XML representation.
	 */

	public StringBuffer toXML() {
		StringBuffer buff = new StringBuffer("<RMResource>");

		int n = resAttributes.size();
		for (int i = 0; i < n; i++) {
			// The element text starts with the attribute name itself, followed by the value. A
			// size of 0 renders as <OBJ_SIZE>OBJ_SIZE0</OBJ_SIZE>.
			buff.append("<" + resAttr[i] +
					">"
					+ resAttr[i]);

			if (resAttributes.get(i) != null) {
				buff.append(resAttributes.get(i).toString());
			} else
				buff.append(" NULL ");
			buff.append("</" + resAttr[i] +
					">");
		}
		buff.append("</RMResource>");
		return buff;
	}

}
