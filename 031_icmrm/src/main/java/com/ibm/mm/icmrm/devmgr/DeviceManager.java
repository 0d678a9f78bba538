package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.RMDataNotFoundException;
import com.ibm.mm.icmrm.RMIOException;
import com.ibm.mm.icmrm.RMStoreFailureException;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

/**************************************************************************
 * manage device dependencies 
 **************************************************************************/
public abstract class DeviceManager
{
  static final String copyright="Licensed Materials-Property of IBM \nIBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with IBM Corporation\n";
  /**
   * Base device manager whose defaults report no support and store nothing. Device types override
   * the methods they implement.
   */
  private static final ICMRMCategory log =   (ICMRMCategory) ICMRMCategory.getInstance(DeviceManager.class.getName());
  protected RMAsset Asset;
  protected boolean bFileCreated = false;   // Let see if the file was created as a partial file, if so, need to delete if failure
  /**
   * Only putInputStream sets this here. It stays 0 until a put runs.
   */
  protected long RealSpaceUsed;     // Space used when stored to DM


  /**
   * Create a DM with no asset
   **/
  public DeviceManager(){}
  
  
  /**
   * Create a DM with an Asset
   * @param myAsset - Asset
   **/
  public DeviceManager(RMAsset myAsset) {
    // Asset may stay null with the no-argument constructor. Methods that read Asset need setAsset
    // first.
    Asset = myAsset;
  }
  
  
  /**
   * This set the Asset reference for the device
   * @param myAsset - The asset     
   **/
  public void setAsset(RMAsset myAsset)
  { 
    Asset = myAsset;
  }
  
  /**
   * 
   * Indicates if the Device Manager supports playing files via File path
   * @return boolean
   **/  
  public boolean playSupported()
  {
    return false;
  }
  
  /**
   * 
   * Indicates if the Device Manager supports playing streams
   * @return boolean
   **/  
  public boolean streamSupported()
  {
    return false;
  }
  
  /**
   * 
   * Indicates if the Device Manager supports catalog entry
   * 
   * @return boolean
   **/
  public boolean catalogSupported()
  {
    return false;
  }
  
  /**
   * 
   * Returns the path of the verified file, null if not verified
   * 
   * @return String
   **/
  public String verifyFile()
  {
    return null;
  }
  
    
  /**
   * Indicates if the Device Manager supports storing local files
   * 
   **/
  public boolean storeLocalSupported()
  {
    return false;
  }
  
  /**
   *  
   * Performs input stream to file device copy.
   * 
   * @param String filename - File that is created and written to
   * @return long
   *
   **/
  public long putLocalFile(String filename) throws RMStoreFailureException, java.io.FileNotFoundException {
    // Always fails by default, which matches storeLocalSupported returning false.
    throw new RMStoreFailureException();
  }
  
  /**
   * 
   * Indicates if the Device Manager supports volumes. volumes are useful 
   * for storing mulitple files
   * 
   * @return boolean
   **/  
  public boolean hasVolume()
  {
    // Unlike the other capability flags, volumes default to supported.
    return true;
  }

  
  /**
   * This method copies the stream from source to target.  
   * When callers are finished with input/output they should close them
   * 
   * @return int
   **/
  private int copyStream(InputStream in, OutputStream out)
  {
    return 0;
  }
  
  
  /**
   * 
   * This method gets the stream for the asset if supportsStream() returns true
   * 
   * @param RMAsset myAsset
   * @return InputStream
   **/
  public InputStream getInputStream(RMAsset myAsset) 
  {
   return null;
  }


  /**
   * This method returns a stream to play the asset
   *
   * @return InputStream, null if not supported
   **/
  public InputStream play() throws MalformedURLException, RMIOException
  {
        return null;
  }
  
  /**
   * 
   * This method returns an outputstream for the asset
   *
   * @return OuputStream 
   **/
  private OutputStream getOutputStream()
  {
   return null;
  }


  /**
   * This method returns the path
   *
   * @return int
   **/
  public int getPath()
  {
   return 0;
  }
  
  
  /**
   * This gets the RealSpaceUsed
   *
   * @return long - Size of RealSpaceUsed
   **/
  public long getRealSpaceUsed() 
  {
    return RealSpaceUsed;
  }

  
  /**
   * The method ties the put process together for streams for each device type 
   *
   * @return long
   * @throw - Exceptions 
   **/
  public long putInputStream(long length, InputStream inStream, String filename ) throws RMStoreFailureException
  {
    /* Update the RealSpaceUsed */
    RealSpaceUsed = Asset.getSize();
    // The space used is taken from the asset's declared size, not from bytes read. The stream and
    // length are not read, and 0 is returned.
    return 0;
  } // putInputStream
  

  /**
   * The method creates the base folder for the device and 
   * reserves the default name and reserves its place in the device as well
   * returns String - Name of the file to store
   *
   * @return String - File to use for store to NoDup
   **/
  public String reserveSpaceNoDup() throws RMDataNotFoundException, RMIOException, MalformedURLException
  {
   // Returns the asset's file name without creating a folder or reserving anything.
   return Asset.getFileName();
  } // reserveSpaceNoDup

  
  /**
   * The method creates the base folder for the device and 
   * reserves the default name and reserves its place in the device as well
   * returns String - Name of the file to store
   *
   * @return String - File to use for store
   **/
  public String reserveSpace() throws RMDataNotFoundException, RMIOException, MalformedURLException
  {
   // Same default as reserveSpaceNoDup: the asset's file name, with nothing reserved.
   return Asset.getFileName();
  } // reserveSpace
  
  
  /**
   * This call does the work of Deleting the file specified 
   * does NOT delete the asset.
   *
   * @param - String - Full path name to the file were deleting incuding
   *                      the .dat extension
   **/
  public boolean deleteFile(String fileName) 
  {
    // The default deletes nothing and still reports success.
    return true;
  }
  
  /**
   * This method tells the caller whether the file was created.
   *
   * @return boolean
   **/
  public boolean fileCreated()
  {
    // The default ignores bFileCreated and always reports false.
    return false;
  }
  
  /**
   * Make the file read only
   *
   **/
  public void setFileReadOnly(String fileName) 
  {
  }
  
  /**
   * Make the file write able
   *
   **/
  public void setFileWriteable(String fileName) 
  {
  }
  
  /**
   * This sets the bFileCreated member
   *
   **/
  public void setFileCreated(boolean flag)
  {
    bFileCreated = flag;  
  }

  /**
   * This gets the Free space on the device
   *
   * @param - none
   * @return long - Free space available
   **/
  public long getFreeSpace()
  {
    // -1 means the size is not known. freeSpaceSupported still defaults to true, so callers must
    // treat -1 as no value.
    return -1;
  }

  /**
   * This gets the Free space on the device
   *
   * @param - filename
   * @parm -  type
   * @param - resources
   * @return long - Free space available
   **/
  public long getFreeSpace(String filename,
                          int type,
                          RMResources resources ) 
  { 
    return -1;

  }
  
  /**
   * This gets the Volume size
   *
   * @return long - Size of Volume
   **/
  public long getVolumeSize()
  {
    // -1 means the volume size is not known.
    return -1;  
  }


  /**
   * This gets the Volume size
   * @return long - Size of Volume
   **/
  public long getVolumeSize(String filename,
                            int type,
                            RMResources resources) {
    return -1;
  }

  /**
   * This is the makeing the connection to the server
   *
   * @return boolean - true = success else failed
   **/
  public boolean connect() throws MalformedURLException 
  {
    return false;
  }

  /**
   * This is the actual method that does the put.
   *
   * @return boolean
   **/
  public boolean putFile() throws MalformedURLException, RMIOException
  {
    return false;
  }

  /**
   * This is the actual method that does the put.
   *
   * @param InputStream Opened by the caller
   * @return boolean
   **/
  public boolean putFileTo(InputStream inStream) throws MalformedURLException, RMIOException
  {
    return false;
  }


  /**
   * This is the actual calling to do the get.
   *
   * @param java.io.outputStream Opened by the caller
   * @return boolean success - True, no error - False
   **/
  public boolean getFile(OutputStream out) throws MalformedURLException, RMIOException
  {
    return false;
  } 

  /**
   * Default for staging to local
   *
   * @return boolean success - True, no error - False
   **/
  public boolean stageTo() throws RMIOException
  {
    return false;
  }

  /**
   * Default for staging from local
   *
   * @return boolean success - True, no error - False
   **/
  public boolean stageFrom() throws RMIOException
  {
    return false;
  } 

  /**
   * Default fails, should be overriden for devices with their 
   * own put methods
   *
   * @return long, size
   **/
  public long put() throws RMStoreFailureException, RMIOException, MalformedURLException
  {
    // Devices without their own put fail here instead of storing nothing silently.
    throw new RMStoreFailureException();
  }

  /**
   * This gets the file size for the specific device
   * @param - filename to check
   * @return long - size 0 or greater if found, -1 if not found
   **/
  public long getFileSize(String filename) throws RMIOException
  {
    // 0 or more is a size, and -1 means the file was not found.
    return -1;
  }


  /**
   * This checks if the device has free space capabilities
   * @return boolean - true supports else false is not supported
   **/
  public boolean freeSpaceSupported()
  {
    return true;
  }
  
  /**
   * This is used by Non FTP devices to return the default ftp dir
   * @return String - default ftp dir, null if not set
   **/
  public String getFtpDirectory() {
    return null;
    

  }
  
 
}
