package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.RMDataNotFoundException;
import com.ibm.mm.icmrm.RMIOException;
import com.ibm.mm.icmrm.RMStoreFailureException;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Device for files that already sit under the asset's user file path. Verifying and reading are
 * supported; storing, reserving and deleting record INVALID_DM_METHOD on the asset and fail.
 */
public class FilePath extends DeviceManager implements ICMRMConstant 
{
  static final String copyright="Licensed Materials-Property of IBM \nIBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with IBM Corporation\n";
  private static final ICMRMCategory log =   (ICMRMCategory) ICMRMCategory.getInstance(FilePath.class.getName());
  private File f;
  private FileInputStream fis = null;

  /**
   * 
   * Create a Filepath DM
   * @param myAsset - Asset
   **/
  public FilePath(RMAsset myAsset)
  {
    super(myAsset);
    f = null;
    fis = null;  
  }
  
  /**
   * Create a Filepath DM with no asset
   **/
  public FilePath(){}
  
  /**
   * 
   * Indicates if the Device Manager supports catalog entry
   * 
   * @return boolean
   **/
  public boolean catalogSupported()
  {
    return true;
  }
  
  /**
   * 
   * Returns the path of the file if it exists with the asset's size, else null
   * 
   * @return String
   **/
  public String verifyFile()
  {
    // Joins the user file path and file name with the platform separator.
    String filePath = Asset.getUserFilePath() + System.getProperty("file.separator") + Asset.getFileName();
    ((Category) log). debug("FilePath dev mgr verify file : " + filePath);
    
    File f = new File(filePath);
    // The length must equal the asset's size exactly. A file of any other length is not verified
    // and gives null.
    if( (f.exists()) && 
        (f.length() == Asset.getSize()))
    {
      return filePath;
    }
    else
    {
      return null;  
    }
  }
  
  /**
   * 
   * Indicates if the Device Manager supports volumes. volumes are useful for storing mulitple files
   * 
   * @return boolean
   **/  
  public boolean hasVolume()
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
    return true;
  }

  
  /**
   * 
   * This method gets the stream for the asset if supportsStream() returns true
   * 
   * @return InputStream
   **/
  public InputStream getInputStream(RMAsset myAsset) 
  {
    // Opens the asset's file name joined with the user file path, as verifyFile does.
    String filename = myAsset.getUserFilePath() + System.getProperty("file.separator") + myAsset.getFileName();
    ((Category) log). debug("dm getInputStream file :" + filename);
    try
    {
      File f = new File(filename);
      // The open stream is also kept in fis. Closing it is up to the caller.
      fis = new FileInputStream(f);

      ((Category) log). debug("file exists? " + f.exists());
      

      return fis;
    }
    catch(Exception e)
    {
      // Any failure to open, including a missing file, gives null instead of an exception.
      return null;
    }

    
   }

  /**
   * Not supported by this device, reports an invalid method
   *
   * @throw - Exceptions 
   **/
  public long putInputStream(long length, InputStream inStream, String filename ) throws RMStoreFailureException
  {
    Vector v = new Vector();
    v.addElement("putInputStream");
    v.addElement("FilePath");
    // The rejected method and device are recorded on the asset before throwing, so the caller can
    // report them.
    Asset.setReturnInfo( "INVALID_DM_METHOD", v, -1);
    v = null;
    throw new RMStoreFailureException();
  }
  
 
 
  /**
   * Not supported by this device, reports an invalid method
   * @return boolean
   **/
  public boolean deleteFile(String filename) 
  {
    Vector v = new Vector();
    v.addElement("putInputStream");
    v.addElement("FilePath");
    Asset.setReturnInfo( "INVALID_DM_METHOD", v, -1);
    v = null;  
    // Unlike the other rejected methods, this returns false instead of throwing, while the base
    // class returns true.
    return false; 
  }
  
 

    /**
   * Not supported by this device, reports an invalid method
   **/
    public String reserveSpace() throws RMDataNotFoundException, RMIOException, MalformedURLException
    {
     Vector v = new Vector();
     v.addElement("putInputStream");
     v.addElement("FilePath");
     Asset.setReturnInfo( "INVALID_DM_METHOD", v, -1);
     v = null;  
     // Throws RMIOException, not RMStoreFailureException, to match the base method's declared
     // exceptions.
     throw new RMIOException();
    } // reserveSpace  
 

  public boolean putFile() throws MalformedURLException, RMIOException
  {
    Vector v = new Vector();
    v.addElement("putInputStream");
    v.addElement("FilePath");
    Asset.setReturnInfo( "INVALID_DM_METHOD", v, -1);
    v = null;
    throw new RMIOException();
  }

}
