package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.internal.PLobExtDD;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * <i>PLobImpDD</i> is the class to retrieve or get BLOB data from DD.
 * 
 * These operations are available to the user:
 * <ul>
 * <li><code>retrieve</code> - get a BLOB from the datastore
 * </ul>
 * <br>
 * <br>
 * <b>These are some important methods not implemented:</b>
 * 
 * <ul>
 * <li><code>add</code>
 * <li><code>delete</code>
 * <li><code>update</code>
 * </ul>
 * <br>
 * <br>
 */
public class PLobImpDD implements PLobExtDD, DKConstantDD, DKMessageIdDD {

    /*************************
     * CONSTANTS
     *************************/

    public static final short OVERWRITE = 1;

    public static final short NOOVERWRITE = 2;

    public static final short APPEND = 3;

    /**************************
     * MEMBER VARIABLES
     **************************/

    // used to compute the filename of a temporary file
    private static int classFileCount = 0;

    // The datastore object
    private dkDatastore _ds;

    /**
     * Name
     */
    private String _extName = "";

    // the datastore definition extension
    private PDatastoreDefImpDD _dsDefExt = null;

    // name of the file that contains the retrieved blob
    private String _contentsFileName = null;

    // Is the contents file temporary?
    private boolean _contentsIsTempFile = false;

    /*************************
     * CONSTRUCTOR
     *************************/

    /**
     * Creates a new LobExt
     * 
     * @param datastore
     *            is the dkDataStore object.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public PLobImpDD(dkDatastore datastore) throws com.ibm.mm.sdk.common.DKException,
            java.lang.Exception {

        _ds = datastore;

        // Since we will be using a lot of functions out of the PDatastoreDefExt,
        // get hold of that
        _dsDefExt = new PDatastoreDefImpDD(_ds);
        _extName = "PLobImpDD";
    }

    /*************************
     * ACCESSOR METHODS
     *************************/

    public String getName() throws java.lang.Exception {
        return _extName;
    }

    public void setName(String name) throws java.lang.Exception {
        _extName = name;
    }

    /*************************
     * PUBLIC METHODS
     *************************/

    /**
     * add several BLOB colums to a record specified by doc.
     * 
     * THIS METHOD IS NOT IMPLEMENTED !
     * 
     * @param doc
     *            the item with new BLOB data
     * @param data
     *            BLOB data
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception Java exception
     */
    public synchronized void add(com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + getClass().getName() + " .add ", 341);
    }

    /**
     * add one BLOB colum to a record specified by doc.
     * 
     * THIS METHOD IS NOT IMPLEMENTED !
     * 
     * @param fileName
     *            file name
     * @param doc
     *            the item with new BLOB data
     * @param data
     *            BLOB data
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception Java exception
     */
    public synchronized void add(java.lang.String fileName, com.ibm.mm.sdk.common.DKPidXDO doc,
            PLobDataDD data) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + getClass().getName() + " .add ", 341);
    }

    /**
     * retrieve a BLOB column corresponding to an item
     * 
     * @param doc
     *            document to which the blob columns belong
     * @param data
     *            returned BLOB data
     */
    public synchronized void retrieve(com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        // a file name is not provided
        // so let the method compute one
        initFileContents(null, doc, data);
        // The order matters. initFileContents makes sure a contents file exists, getContentV loads
        // it into the data object, and cleanContentsFile then deletes the file only when it is
        // temporary, so the bytes stay in data.
        getContentV(doc, data);
        cleanContentsFile(false, data);

        return;
    }

    /**
     * retrieve a BLOB column corresponding to an item.
     * 
     * @param fileName
     *            the name of the file to which the returned blob data should be
     *            written
     * @param doc
     *            document to which the blob columns belong
     * @param data
     *            returned BLOB data
     */
    public synchronized void retrieve(java.lang.String fileName,
            com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        // use the given file name
        initFileContents(fileName, doc, data);
        // With a caller-supplied name the file is not temporary, so cleanContentsFile leaves it on
        // disk after the content has been loaded.
        getContentV(doc, data);
        cleanContentsFile(false, data);

        return;
    }

    /**
     * delete one or more BLOB columns from a record given by doc.
     * 
     * THIS METHOD IS NOT IMPLEMENTED !
     * 
     * @param doc
     *            record which BLOB columns should be deleted
     * @param data
     *            the data object including the name of the blob column
     */
    private synchronized void delete(com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + getClass().getName() + " .del ", 341);
    }

    /**
     * delete one or more BLOB columns from a record given by doc.
     * 
     * THIS METHOD IS NOT IMPLEMENTED !
     * 
     * @param doc
     *            record which BLOB columns should be deleted
     * @param data
     *            the data object including the name of the blob column
     */
    public synchronized void del(boolean delOnOff, com.ibm.mm.sdk.common.DKPidXDO doc,
            PLobDataDD data) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + getClass().getName() + " .del ", 341);
    }

    /**
     * update several BLOB columns in a record
     * 
     * THIS METHOD IS NOT IMPLEMENTED !
     * 
     * @param doc
     *            item including the new date
     * @param data
     *            BLOB data
     */
    public synchronized void update(com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + getClass().getName() + " .update ", 341);
    }

    /**
     * update a BLOB column in a record
     * 
     * THIS METHOD IS NOT IMPLEMENTED !
     * 
     * @param fileName
     *            file name
     * @param doc
     *            item including the new date
     * @param data
     *            BLOB data
     */
    public synchronized void update(java.lang.String fileName, com.ibm.mm.sdk.common.DKPidXDO doc,
            PLobDataDD data) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341)
                + getClass().getName() + " .update ", 341);
    }

    /**
     * returns the mime type of the BLOB data related to doc; look for
     * attributeValue to the attributeID MimeType
     * 
     * @param doc
     *            documentID for the current object
     * @param data
     *            that object including MIME type information
     */
    public String getMimeType(com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return mimeType(doc, data);
    }

    /**
     * returns the mime type of the BLOB data related to doc; look for
     * attributeValue to the attributeID MimeType
     * 
     * @param doc
     *            documentID for the current object
     * @param data
     *            that object including MIME type information
     */
    public String mimeType(com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        // Without a document there is nothing to look up, so the generic binary type is returned.
        if (doc == null)
            return "application/octet-stream";

        // The definition extension is normally created in the constructor. If setDsDefExt cleared
        // it, it is fetched again from the datastore, and null is returned when that is not
        // possible.
        if (_dsDefExt == null) {
            if (_ds == null)
                return null;
            try {
                _dsDefExt = (PDatastoreDefImpDD) _ds
                        .getExtension("PDatastoreDefImpDD");
            } catch (Exception e) {
                _dsDefExt = null;
                return null;
            }

        }

        // find the MIME type in pdata
        try {
            // The MIME lookup uses id string 1, while initFileContents fetches contents by id
            // string 0.
            String docID = doc.getIdString(1);
            if (docID != null) {
                if (_dsDefExt != null) {
                    return (_dsDefExt.getMimeProperty(docID));
                }
            }
        } catch (com.ibm.mm.sdk.common.DKException e) {
            // A lookup failure is printed and reported as null instead of being thrown.
            e.printStackTrace();
        }
        return null;
    }

    public void setDsDefExt(PDatastoreDefImpDD inDefExt) {
        _dsDefExt = inDefExt;
    }

    /**
     * returns the size of the BLOB data in bytes
     * 
     * @param doc
     *            documentID for the current object
     * @param data
     *            that object including size information
     */
    public synchronized int getSize(com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

        // The size comes from the data object alone; nothing is read from the datastore.
        return data.lengthV();
    }

   /**
    * prepares the contents file for the BLOB data, either from an existing
    * file, from the data object or from the datastore
    */
   public void initFileContents( String inFilenameStr,
                                 com.ibm.mm.sdk.common.DKPidXDO doc,
                                 PLobDataDD data )
                                          throws com.ibm.mm.sdk.common.DKException,
                                                java.lang.Exception
   {
      // local variables
      boolean fileNameSpecified = true;

      // Set to 1 only when a non-empty name was given and that file exists.
      int     currFileExists = 0; // zero is NO
            // gather some facts
      boolean fileNameIsCContents = false; // or is it someone elses?
      // state of the contents file before any file is touched
      boolean contentsFileSet = cFileSet();
      if ( inFilenameStr==null || inFilenameStr.equals("") )
         fileNameSpecified = false;
      else
      {
            // It is specified; does it already exist?
         java.io.File fileObj = new java.io.File( inFilenameStr );
         // The path is made absolute so the comparison with _contentsFileName does not depend on
         // how the caller wrote it.
         inFilenameStr = fileObj.getAbsolutePath();
         if ( fileObj.exists() )
         {
         currFileExists = 1; // positively true
         // The given file counts as the current contents only if it is the recorded file and
         // cFileSet found that file non-empty.
         if ( contentsFileSet==true && inFilenameStr.equals(_contentsFileName))
            fileNameIsCContents = true;
         }
      }

         // Is the file already specified in _contentsFileName??
      if ( fileNameIsCContents==true && currFileExists!=0 )
         return; // all done, as the contents are already there!

         // Is there another file in _contentsFileName that is invalid?
       if ( (contentsFileSet==true && currFileExists!=0 && fileNameIsCContents==false) ||
               (data.isSet()==false && currFileExists!=0) )
         {
            // This is reached when the given file exists but is not the current contents file, or
            // when the data object holds no content. The existing file is removed before it is
            // replaced.
            java.io.File fileObj = new java.io.File( inFilenameStr );
            fileObj.delete();
            fileObj = null;
         }

      // SCENARIO ONE: tmp -> outputFile
      if ( contentsFileSet==true && _contentsIsTempFile==true && fileNameSpecified==true && fileNameIsCContents==false )
      {
        // rename the temporary file
        java.io.File tmpFile      = new java.io.File( _contentsFileName );
        java.io.File outputFile   = new java.io.File( inFilenameStr );
        // The recorded name follows the renamed file, which now belongs to the caller, so
        // cleanContentsFile no longer deletes it.
        if ( !tmpFile.renameTo( outputFile ) )
        {
          data.fileToFile( _contentsFileName, inFilenameStr );
          tmpFile.delete();
        }
        _contentsFileName = new String( inFilenameStr );
        _contentsIsTempFile = false;
        return;
      }

      // SCENARIO TWO: file -> file copy
      if ( contentsFileSet==true && _contentsIsTempFile==false && fileNameSpecified==true &&
           fileNameIsCContents==false )
      {
        // copy the temporary file to filename
        data.fileToFile( _contentsFileName, inFilenameStr );
        // After the copy, the caller's file is the contents file and is kept after retrieval.
        _contentsFileName = inFilenameStr;
        _contentsIsTempFile = false;
        return;
      }

      // SCENARIO THREE: cookie-> tmp file
      if ( contentsFileSet==false && fileNameSpecified==false )
      {
        // For example, with the counter at 41 and id string 1 "ABC", the name is
        // "CMBDDB0000042.ABC".
        _contentsFileName = createFileName( doc );
        _contentsIsTempFile = true;

        // create it from the data object
        if ( data.isSet()==true )
        {
        // If the data object holds nothing, control falls through to scenario five, which fetches
        // the document into this temporary file.
        data.strToFile(_contentsFileName, 1);

          return;
        }
      }

      // SCENARIO FOUR: cookie-> file
      if ( contentsFileSet==false && fileNameSpecified==true )
      {

        // use the given file name
        _contentsFileName = new String( inFilenameStr );
        _contentsIsTempFile = false;

        // load the data object from the file
        if ( cFileSet()==true )
        {
        // If the given file is missing or empty, control falls through to scenario five, which
        // fetches the document into that file.
        data.setContentFromClientFileV( _contentsFileName );
        return;
        }
      }

      // SCENARIO FIVE: Cont Mgr -> tmp file
      java.lang.String strDocId = null;

      // Any exception in this block clears the contents file name and marks the data object empty
      // with length 0 before it is rethrown.
      try
      {
        // has a document id been specified in the doc object?
        if ( doc != null )
           strDocId = doc.getIdString(0);

        // Scenario five needs id string 0 of the document; a null document or an empty id raises
        // error 1802.
        if ( strDocId==null || strDocId.equals("") )
        {
          throw new com.ibm.mm.sdk.common.DKXDOError( com.ibm.mm.sdk.common.DKMessageDD.getMessage(1802), 1802 );
        }

        // get the contents of the document
        _dsDefExt.getDocumentContents( strDocId, _contentsFileName );

        if ( cFileSet()==true )
        data.setContentFromClientFileV( _contentsFileName );
        return;
      }
      catch ( java.lang.Exception ex )
      {
        // clean up in case of error
        _contentsFileName = "";
        _contentsIsTempFile = false;
        data.setContentSet(false);
        data.setLengthV(0);

        throw ex;
      }
   } // initFileContent()

   /**
    * cleanup the instance of this class
    */
   protected void finalize() throws java.lang.Throwable
   {
      // release references
      _ds = null;
      _dsDefExt = null;

      // call superclass cleanup
      super.finalize();
   } // finalize()

   /**
    * builds the name of a temporary contents file
    */
   private String createFileName( com.ibm.mm.sdk.common.DKPidXDO doc )
                                                 throws com.ibm.mm.sdk.common.DKException
   {
      // local variables
      String           fileNameExtension = "";
      java.lang.String strDocId          = null;
      java.lang.String strFileNum        = null;
      java.lang.String strZeros          = null;
      int              diff              = 0;

      // check for a document name
      strDocId = doc.getIdString(1);
      if ( strDocId!=null && !strDocId.equals("") )
      {
        // The document's id string 1 becomes the file extension; without one, "DAT" is used.
        fileNameExtension = strDocId;
      }
      else
      {
        fileNameExtension = "DAT";
      }

      // make the number part of the file name
      synchronized ( PLobImpDD.class )
      {
      ++classFileCount;

      // The counter runs from 1 to 9999999, so the number always fits in seven digits. It is
      // static, so numbers advance across all instances.
      if (classFileCount > 9999999 )
      {
        classFileCount = 1;
      }

      strFileNum = String.valueOf( classFileCount );
      }

      // add zeros
      strZeros = new String( "CMBDDB" );
      diff = strFileNum.length();

      // Pads with zeros to seven digits, so 42 becomes "0000042".
      for ( int i=diff; i < 7; ++i )
      {
        strZeros = strZeros.concat( "0" );
      }

      return( strZeros + strFileNum + "." + fileNameExtension );

   } // createFileName()

	private boolean cFileSet()
	{
		boolean ret=false;
		try		{
			// A null name throws here and is caught, so cFileSet is false for a null or empty name
			// and for a missing or zero-length file.
			if (!_contentsFileName.equals("")) {
			 File f = new File(_contentsFileName);
			 if (f.exists()) {		
				if((int)f.length()>0)
				 ret = true;
			 }
			}
		}
		catch(Exception ex)	{
			ret = false;	
		}
		return(ret);
	}

   /**
    * deletes the contents file if it is temporary or if asked to
    */
   private void cleanContentsFile( boolean alwaysClean, PLobDataDD data )
   {
      // local variables
      int  len = 0;
      File fileObj = null;

      // return if not needed (contents are not needed but are kept in memory)
      if ( (_contentsFileName == null) || _contentsFileName.equals("") )
      {
        return;
      }

      // return if not needed  (contents are not needed but are kept in memory)
      if ( _contentsIsTempFile==false && alwaysClean==false )
      {
        // Files the caller named are kept unless alwaysClean is set.
        return;
      }

      try
      {
        // delete the file
      len = data.lengthV();
        // The length was read before the file is removed and is written back below, so the data
        // object keeps its size after the file is gone.
        fileObj = new File(_contentsFileName);

        if ( fileObj.exists() ) {
           fileObj.delete();
        }

        // Clearing the name makes a later cFileSet return false, so the next initFileContents
        // starts again from the data object or the datastore.
        _contentsFileName = null;

        // The content flag follows the length and is set only when at least one byte is held.
        if ( len < 1 )
        {
        data.setContentSet(false);
        }
        else
        {
        data.setContentSet(true);
        }

        data.setLengthV(len);
      }
      catch ( java.lang.NullPointerException exData )
      {
        // clean up in case of error
      }

      return;
   } // cleanContentsFile()


   /**
    * creates a data object using data from a file
    */
   private void setContentFromClientFileV(String fName, PLobDataDD data)
                        throws com.ibm.mm.sdk.common.DKException
   {
      // check if the content is already set in the data object
        if ( data.isSet()==true && data.lengthV() > 0 &&
        _contentsFileName.equals(fName))
         return;

      // local variables
      java.io.File fileObject = null;

      // The buffer is sized from the file length. The content is then marked both set and changed.
      try
      {
        // open file
        fileObject = new File(fName);

        // construct our return structure
        byte[] tmpBuffer = new byte[ (int)fileObject.length() ];
        DataInputStream fis = new DataInputStream(
                  new FileInputStream( fName ) );

        // slurp entire contents of file
        try
        {
          fis.read( tmpBuffer );
        }
        finally
        {
          fis.close();
        }

        // clean up streams
        fis=null;

        // set the content
        data.setContentV(tmpBuffer);
        data.setContentChanged(true);
        data.setContentSet(true);
        tmpBuffer = null;
      }
      catch ( java.io.FileNotFoundException ex )
      {
        // reset contents and lengths
        data.flush();
        // On a read failure the data object is emptied and unmarked before the error is wrapped in
        // a DKXDOError.
        data.setContentSet(false);
        throw new com.ibm.mm.sdk.common.DKXDOError( ex.toString() );

      } // end catch
      catch ( java.io.IOException exIO )
      {
        // reset contents and lengths
        data.flush();
        data.setContentSet(false);
        throw new com.ibm.mm.sdk.common.DKXDOError( exIO.toString() );
      }

      return;

   } // setContentFromClientFileV()

   /**
    * Retrieve the value of the column
    */
   private byte[] getContentV(com.ibm.mm.sdk.common.DKPidXDO doc, PLobDataDD data)
                     throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
   {
      // local variables
      byte [] tmpBuffer = null;

      // make sure we have data in the data object
      if ( data.lengthV() <= 0 )
      {


        // load the file contents (the data object will be loaded in the call)
        try
        {
          // Content is loaded only when the data object holds none, and initFileContents runs
          // again only if the data object is not marked set. Any failure yields an empty array
          // instead of an exception.
          if ( data.isSet()==false )
            initFileContents( null, doc, data );
          setContentFromClientFileV( _contentsFileName, data );
        }
        catch ( java.lang.Exception ex )
        {
          // return an empty buffer on failure
          return ("").getBytes();

        } // end catch

      } // end if

      // return the loaded content
      if( data.lengthV() > 0 )
      {
        tmpBuffer = data.getContentV();
        return ( tmpBuffer );
      }

      // still no data
      else
        return ( "".getBytes() );

    } // getContentV()

}
