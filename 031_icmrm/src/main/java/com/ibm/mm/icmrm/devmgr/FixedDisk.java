package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.RMDataNotFoundException;
import com.ibm.mm.icmrm.RMIOException;
import com.ibm.mm.icmrm.RMStoreFailureException;
import com.ibm.mm.icmrm.ftp.RMFTP;
import com.ibm.mm.icmrm.media.GetFtpInfo;
import com.ibm.mm.icmrm.media.MediaManagerGetFtpInfo;
import com.ibm.mm.icmrm.process.RMMovableAsset;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.ICMRMFileUtil;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

/**
  *  Provides manipulations of an asset on fixedDisk
  */

public class FixedDisk extends DeviceManager {

    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(FixedDisk.class.getName());

    static final String copyright = "Licensed Materials-Property of Acme \n" +
                                    "Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
                                    "(c ) Copyright Acme Corp. 1994, 2002. All Rights Reserved. \n" +
                                    "US Government Users Restricted Rights - \n" +
                                    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
                                    "Contract with Acme Corporation\n";

    private static int optsize = 0x20000;
    private File f;
    private FileInputStream fis = null;
    final Random random = new Random();
    int  path;
    private RMFTP ftprm = null;
    private MediaManagerGetFtpInfo mmgfi = null;
    private TSM tsm = null;
    /**
     * Creates a new instance of FixedDisk
     */
    public FixedDisk() {
        f = null;
        bFileCreated = false;
        fis = null;
    }
    public FixedDisk(RMAsset asset) {
        super(asset);
        f = null;
        bFileCreated = false;
        fis = null;
    }

    /**
    * Uses FTP to put the asset specified in the asset surrogate on an ICM server's
    * Fixed Disk.
    * @param is stream to write out.
    * @return true if the transfer was accepted, false otherwise.  Other failures throw an exception
    * @throws com.ibm.mm.icmrm.RMIOException
    */
    public boolean putFileTo(InputStream is)
                                        throws com.ibm.mm.icmrm.RMIOException {
        boolean bStatus = false;
        try {
          String msg = new String();
          try {
            if (ftprm == null) {
            /* init ftp */                              
                try {
                    boolean result = connect();
                    log.debug("putFileTo: connect returned " + result);
                    if (result == false) {
                       throw new com.ibm.mm.icmrm.RMIOException();
                    }      
               } catch (java.lang.Exception e) {
                      log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                      throw new com.ibm.mm.icmrm.RMIOException();
               }
            }
            ftprm.setInputStream(is);

            int response = ftprm.putFile(Asset.getAssetName(),Asset.getFtpDir());

            log.debug("putFileTo: response: " + response);
            if(response == 226 || response == 601){
              bStatus = true;                             
              bFileCreated = true;
              }
            else {
              bStatus = false;
            }
          } catch (java.lang.Exception e) {
                log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                throw new com.ibm.mm.icmrm.RMIOException(); 
            } finally {
                if (ftprm != null) {
                    ftprm.disconnect();
                }
            }
      } catch (java.lang.Exception ex) {
                ex.printStackTrace();
                throw new com.ibm.mm.icmrm.RMIOException(); 
            } 
    return bStatus;
	}

    /**
     * Get the file from the fixed disk deviceManager and write it to the OutputStream.
     * @param os OutputStream that we are streaming data to
     * @return true for success, false if the transfer was not completed.  Other failures throw the appropriate Exception
     * @throws com.ibm.mm.icmrm.RMIOException.
    */
    public boolean getFile(OutputStream os) throws com.ibm.mm.icmrm.RMIOException {
        boolean bStatus = false;
        try {
          String msg = new String();
          try {
            if (ftprm == null) {
            /* init ftp */
                try {
                   boolean result = connect();
                   log.debug("putFileTo: connect returned " + result);
                   if (result == false) {
                      throw new com.ibm.mm.icmrm.RMIOException();
                   }
                } catch (java.lang.Exception e) {
                      log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                      throw new com.ibm.mm.icmrm.RMIOException();
                }
            }
            ftprm.setOutputStream(os);            

            int response = ftprm.getFile(Asset.getAssetName(),Asset.getFtpDir());

            log.debug("getFile: response: " + response);
            if(response != 226) {                                 
              bStatus = false;                 
            }
            else {
              bStatus = true;
              bFileCreated = true;
              }
                       
          } catch (java.lang.Exception e) {
                log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                throw new com.ibm.mm.icmrm.RMIOException(); 
            } finally {
                if (ftprm != null) {
                    ftprm.disconnect();
                }
            }
      } catch (java.lang.Exception ex) {
            log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "UNKNOWN_EXCEPTION", ex.getMessage()), ex);
            throw new com.ibm.mm.icmrm.RMIOException(); 
      } 
    return bStatus;
	}


    /**
     * Get the file from the file system DeviceManager and write it to the OutputStream.
     * @param os OutputStream that we are streaming data to
     * @return true for success, false if the transfer was not completed.  Other failures throw the appropriate Exception
     * @throws com.ibm.mm.icmrm.RMIOException.
    */
    public boolean getFileToStream(OutputStream os) throws com.ibm.mm.icmrm.RMIOException {
        boolean bStatus = false;
        try {
          String msg = new String();
          try {
            if (ftprm == null) {
            /* init ftp */                              
                try {
                    boolean result = connect();
                    log.debug("getFileToStream: connect returned " + result);
                    if (result == false) {
                       throw new com.ibm.mm.icmrm.RMIOException();
                    }      
               } catch (java.lang.Exception e) {
                      log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                      throw new com.ibm.mm.icmrm.RMIOException();
               }
            }
            ftprm.setOutputStream(os);
            
            int response = ftprm.getFileToStream(Asset.getAssetName(),Asset.getFtpDir());

            log.debug("getFile: response: " + response);
            if(response != 226){                                             
              bStatus = false;                                                  
            }
            else bStatus = true;

          } catch (java.lang.Exception e) {
                log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                throw new com.ibm.mm.icmrm.RMIOException(); 
            } finally {
                if (ftprm != null) {
                    ftprm.disconnect();
                }
            }
      } catch (java.lang.Exception ex) {
            log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "UNKNOWN_EXCEPTION", ex.getMessage()), ex);
            throw new com.ibm.mm.icmrm.RMIOException(); 
      } 
    return bStatus;
    }
    /**
     *  Uses FTP to put the asset specified in the asset surrogate on an ICM server's
     * Fixed Disk.  Asset surrogate should include: asset id, ftp host, userid, password, user dir, ftp dir
     * @return true if the transfer completed, false otherwise
     * @throws com.ibm.mm.icmrm.RMIOException
     */
    public boolean putFile()
                              throws com.ibm.mm.icmrm.RMIOException
    {
            boolean bStatus = false;
      try {
        String msg = new String();
        try {
            if (ftprm == null) {
            /* init ftp */                              
         try {
                boolean result = connect();
                log.debug("putFile: FixedDisk putFile connect returned " + result);
                if (result == false) {
                       throw new com.ibm.mm.icmrm.RMIOException();
                    }      
                } catch (java.lang.Exception e) {
                        log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                        throw new com.ibm.mm.icmrm.RMIOException();
                }
            }
            log.debug("putFile: file name : " + Asset.getPathFileName());
            fis = new FileInputStream(new File(Asset.getPathFileName()));
            ftprm.setInputStream(fis);            
            int response = ftprm.putFile(Asset.getFTPFileName(),Asset.getUserFilePath());
     
            log.debug("putFile: response: " + response);
            if(response != 226) {                                             
              bStatus = false;                                                  
            }
            else {
              bStatus = true;
            }
            
            } catch (java.lang.Exception e) {
                log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                throw new com.ibm.mm.icmrm.RMIOException(); 
            } finally {
                if (ftprm != null) {
                    ftprm.disconnect();
                }
            }
      } catch (java.lang.Exception ex) {
            log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "UNKNOWN_EXCEPTION", ex.getMessage()), ex);
            throw new com.ibm.mm.icmrm.RMIOException(); 
      } 
              return bStatus;
   }

    /**
    * Connect to  ftp server
    * @return true on success, an exception is thrown on failure
    * @throws java.net.MalformedURLException 
    */
    public boolean connect() throws MalformedURLException {

            ftprm = new RMFTP(); 
            int response = 0;

                        /* create an instance of ftp and connect to the target */ 
            log.debug("connect: FixedDisk.connect() connectLogin");

            log.debug("connect: Server Type : " + Asset.getServerType());
            
            if (Asset.getServerType() == null )
            {
               response = ftprm.connectLogin(Asset.getFtpHostName(),null,Asset.getUserID(),Asset.getPassword());
               
               log.debug("connect: connectLogin response = " + response);
                                   
            }
            else if ((Asset.getServerType().trim()).equals("VC") || (Asset.getServerType().trim()).equals("MA"))
            {
              // for VC and MA server types, get ftp info from Media Manager 
              // create an instance of MediaManagerGetFtpInfo
              mmgfi = new MediaManagerGetFtpInfo(); 

              /* connect to Media Manager to get ftp info first */
              mmgfi.Connect(Asset.getFtpHostName(),Asset.getMMPort());

              /* call GetFtpInformation */
              GetFtpInfo ftp = new GetFtpInfo();
              ftp = mmgfi.GetFtpInformation();
              
              if(ftp == null) {
                     log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "GET_FTP_INFO_ERROR"));
                     
                     // disconnect from media manager
                     mmgfi.Disconnect();
                     throw new MalformedURLException();
              }

              Asset.setFtpDir(ftp.getFtpDir());
              Integer ftpPort = new Integer(ftp.getFtpPort());
              String ftpHostName = ftp.getFtpHostName();
              
              /* disconnect from Media Manager */
              mmgfi.Disconnect();

              /* create an instance of ftp and connect to the target */ 
              response = ftprm.connectLogin(ftpHostName,ftpPort.toString(),Asset.getUserID(),Asset.getPassword());
              
              log.debug("connect: connectLogin response = " + response);
                                   
            }
            else
            {
               response = ftprm.connectLogin(Asset.getFtpHostName(),null,Asset.getUserID(),Asset.getPassword());
              
                log.debug("connect: connectLogin response = " + response);
            }
                     
            if(response != 230 ) //230 is the code for successful user auth.
               throw new MalformedURLException();    
            return true;
    }

    private int copyStream(InputStream is, OutputStream os) {

        if(is == null || os == null) {
          return (0);
        }

        byte buffer[] = new byte[optsize];
        int buflen;
        long bytesread;
        bytesread = 0L;

        synchronized (is) {
         synchronized (os) {
          for(;;) {
            try {
               buflen = is.read(buffer);
               if( buflen == -1) break;
            }
            catch(IOException ioe) {
               return (-1);
            }
            try { 
               os.write(buffer,0,buflen);
            }
            catch(IOException ioe) {
               return (-1);
            }
            bytesread += buflen;
            
          }
         }
        }
        return 0;
    }
   /**
    * Delete a file from the DeviceManager.
    * @param fileName name of file that contains data for the entity
    * @return true for success, false for failure
    */
    public boolean deleteFile(String fileName) {
        boolean result = true;

        log.debug("deleteFile: FixedDisk.deleteFile " + fileName + " created? " +
                 bFileCreated);   

        if (bFileCreated) {
           f = new File(fileName);
           log.debug("deleteFile: deleting file");
           if(!f.delete()) {
              if (f.exists())
                result = false;
              else
                log.warn("file " + fileName + " does not exist.");
           }
        }
        return  result;
    }

    /**
    * Get an input stream representing the data for the RMAsset.
    * @param asset RMAsset whose data we want a stream for
    * @return InputStream representing the data for the entity
    */
    public InputStream getInputStream(RMAsset asset) {
            String ret = asset.getPathFileName();
            log.debug("getInputStream: dm getInputStream file :" + ret);
            try {
                File file = new File(ret);
                fis = new FileInputStream(file);
                log.debug("getInputStream: file exists? " + file.exists());
            }
            catch (Exception e) {
                 log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
                 return null;
            }

        return (InputStream)fis;
    }

    /**
     * Get bytes from the InputStream and store them in the fileName provided.
     * @param allowedBytes maximum number of bytes to write out to media
     * @param netInputStream stream open to the source of data for this entity
     * @param fileName name of file that contains data for the entity
     * @return number of bytes stored
     * @throws com.ibm.mm.icmrm.RMStoreFailureException 
     */
    public long putInputStream(long allowedBytes, InputStream netInputStream, String fileName)
    throws com.ibm.mm.icmrm.RMStoreFailureException
    {
        long tot = 0;
      
        if (isTSMDummyInputStream(Asset, netInputStream)){
            log.debug("FixedDisk.putInputStream(), get dummy stream from TSM to migrate to fixedDisk");

            OutputStream fos = null;
            try {
                // close the dummy stream
                netInputStream.close();
                //create the real output stream
                fos = new FileOutputStream(fileName);
                if ( tsm != null) {
                     // write data from TSM to the fixedDisk stream
                     tot = tsm.migrateFromTSM(fos, Asset.getDBName(),
                                       Asset.getOrgVolLogicalName(),
                                       Asset.getOrgCollectionId(),
                                       Asset.getOriginalFileName4TSM());
                }
               // close and flush the fixedDisk stream
               fos.flush();
               fos.close();
            } catch (Exception e) {
                //Don't want a partial copy.  Need to delete this file and 
                  //throw the RMStorefailureexception.
                log.debug("FixedDisk: putInputStream(), fromTSM, exception: " + e);
                try {
                   fos.close();
               } catch (Exception msg){
                   log.debug("FixedDisk: putInputStream(), cannot close stream");
               }
                deleteFile(fileName);
                throw new RMStoreFailureException(e.getMessage());
            }
        } else {

            try {
                tot = ICMRMFileUtil.copyDataFromNetworkToFile(
                    allowedBytes,
                    netInputStream,
                    fileName);
                if (tot <= 0){
                    //Don't want a partial copy.  Need to delete this file and 
                      //throw the RMStorefailureexception.
                    bFileCreated = true;
                    deleteFile(fileName);
                    bFileCreated = false;
                    throw new RMStoreFailureException();
                }
            } catch (FileNotFoundException fnf) {
                log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"FILE_NOT_FOUND",fileName),fnf);
                  bFileCreated = true;
                  deleteFile(fileName);
                  bFileCreated = false;
                throw new RMStoreFailureException(fnf.getMessage());
            } catch (IOException ioe) {
                log.error(ioe, ioe);
                  bFileCreated = true;
                  deleteFile(fileName);
                  bFileCreated = false;
                throw new RMStoreFailureException(ioe.getMessage());
            }
        }
        log.debug("putInputStream: FixedDisk streamed " + tot + " bytes, asset size " + Asset.getSize());

        RealSpaceUsed = tot;
        
        return tot;
    }
    
    /**
     * Calculates the name of the file the asset data will be copied to and the
     * path in the pool.  The name is guaranteed to be unique.  The name is 
     * constructed in the following manner: Device Manager Data Mount Point from
     * ASSETDATAPATHS, Server Volume Path, Data Area Directory, 
     * 5 digit collection id, random id as to which pool in the collection.  
     * The format of the file name is: 
     * L{Library Server Id}.{File Name Item Id}.V{Version}
     * If the file exists in the path, a dot followed by a random number
     * between 1 and 1000 will be appended to the file name until the generated name
     * is unique.
     * @return the generated file name
     * @throws com.ibm.mm.icmrm.RMDataNotFoundException
     * @throws com.ibm.mm.icmrm.RMIOException if no file could be created
     */

    public String reserveSpace() throws RMDataNotFoundException, RMIOException {

        StringBuffer tmpDir = new StringBuffer();
        // the library server will give the asset a volume to be stored on.  We 
        // only need to calculate the path and verify that a 
        // file with that name does not exist.
        tmpDir.append(Asset.getMountPoint());
        tmpDir.append(Asset.getVolumePath());
        tmpDir.append(System.getProperty("file.separator"));
        tmpDir.append(Asset.getDataAreaDirectory());
        tmpDir.append(System.getProperty("file.separator"));
        String collectionIdString = ""+Asset.getCollectionId();
        int tmpIntLen = collectionIdString.length();
        for (int i = 0; i < 5 - tmpIntLen; i++) {
            tmpDir.append("0");
        }
        tmpDir.append(collectionIdString);
        short vbuckets = Asset.getVolumeBuckets();
        //get a random number between 1 and volume buckets.
        path = (int) ((random.nextFloat() * (vbuckets)) + 1.0);
        path = Math.min(path, vbuckets);
        String ranofsString = "" + path;
        //add this number onto the path
        tmpDir.append(System.getProperty("file.separator"));
        if (ranofsString.length() == 1) {
            tmpDir.append("0");
        }
        tmpDir.append(ranofsString);
        log.debug("reserveSpace: RESERVEDNAME: " + tmpDir);

        File dir = new File(new String(tmpDir));
        //create these directories if these directories don't exist
        dir.mkdirs();
        tmpDir.append(System.getProperty("file.separator"));
        //now put the filename together
        String tmpString = "L" + Asset.getLibraryServerId() + "." + Asset.getFileNameItemId()
        + "." + "V" + Asset.getVersion(); 
        validateFileName(tmpString);

        log.debug("reserveSpace: file to store : " + tmpString);
        // add the filename to the path
        String absolutePathFile = new StringBuffer()
                                                            .append(new String(tmpDir))
                                                            .append(tmpString)
                                                            .toString();

        log.debug("fully qualified file name : " + absolutePathFile);
        File afile = new File(absolutePathFile); //absolute path and file
        int attempts = 0;
        int MAX_ATTEMPTS = 1000;
        short TOTAL_ATTEMPTS = (short) MAX_ATTEMPTS;
        String tmp = new String(tmpDir);  //path without an extension (in case one is needed)
        String extension = "";
        //loop until we get a filename or run out of attempts.
        while ((bFileCreated == false) && (TOTAL_ATTEMPTS > 0)) {
            while (afile.exists() && TOTAL_ATTEMPTS > 0) {
                //if we have generated this number too many times in a row, we
                //have the file system name space consumed and we will not be 
                //able to find any more.
                extension = Integer.toString(
                        Math.min((int) ((random.nextFloat() * MAX_ATTEMPTS) + 1.0), MAX_ATTEMPTS));
                String buffer = tmp  + //absolute path
                                tmpString +               //dm name
                                "." +                        //extension
                                extension;                    //extension
                log.debug("reserveSpace: trying name " + buffer);
                afile = new File(buffer);
                attempts = 0;
                TOTAL_ATTEMPTS--;
            }
            bFileCreated = false;
            try {
                bFileCreated = afile.createNewFile();
            } catch (Exception e) {
               log.error(e, e);
                //we failed to create a file so make sure
                //this doesn't go through  this loop again.
                TOTAL_ATTEMPTS = 0;
                }
        }
        if (bFileCreated == false) {
           log.debug("reserveSpace: could not create file " + tmpDir + tmpString);
            throw new RMIOException("filename " + tmpDir + tmpString);
        }
        if (extension != null && extension != "") {
            tmpString = tmpString + "." + extension;
        }
        return tmpString;
    }

    /**
    * Get the bucket number chosen by reserveSpace
    * @return path field value
    */
    public int getPath(){
        return path;
    }

    /**
    * boolean set to true on success, false on failure
    * @return  true if file is successfully created
    */
    public boolean fileCreated(){
        return bFileCreated;
    }

    /**
     * Indicates whether this device manager supports putting data to storage by providing
     * the local path where the data is now located (putLocalFile).  Not all device managers
     * support this option (i.e. ImagePlus).  Default is false.
     * @return true for supported
     *
     */
    public boolean storeLocalSupported()
    {
        return true;
    }

    /**
     * Stores the data from the named file or directory in the media.
     * @return number of bytes stored in the DataSource
     * @param localPath path where data is located
     * @throws com.ibm.mm.icmrm.RMStoreFailureException
     * @throws java.io.FileNotFoundException if the local file does not exist
     */
    public long putLocalFile(String localPath)
    throws com.ibm.mm.icmrm.RMStoreFailureException,
    FileNotFoundException
    {
        File file = new File(localPath);
        if (!file.exists()) {
            bFileCreated = true;
            deleteFile(Asset.getPathFileName());
            bFileCreated = false;
            throw new FileNotFoundException();
        }
        FileInputStream fis = new FileInputStream(file);
        long tot = putInputStream(file.length(), fis, Asset.getPathFileName());
        return (tot);
    }

    /**
     * Get the data from the URL and temporarily store in a local file
     * @return number of bytes successfully streamed
     * @throws com.ibm.mm.icmrm.RMStoreFailureException
     */
    public long put()
    throws com.ibm.mm.icmrm.RMStoreFailureException
    {
        long tot = 0;

        if (Asset.getOrderOriginalFileList() != null) {
            int i;
            String[] flist = Asset.getOrderOriginalFileList();
            StringBuffer s = new StringBuffer();
            for(i=0; i<flist.length; i++) {
                s.append(flist[i]);
                s.append(" ");
            }
            log.debug("orig file list length " + flist.length);
            if (flist.length != 0) {
                String errMsg = RMMsgUtil.getMsg(Asset.getLogResources(),"FILELIST_UNSUPPORTED","store-from " + s);
                log.error(errMsg);
                throw new RMStoreFailureException(errMsg);
            }
        }

        try {
            URLConnection urlCon = connectToURL();
            //Get the data from the url here
            tot = ICMRMFileUtil.copyDataFromNetworkToFile(
                    Asset.getSize(),
                    urlCon,
                    Asset.getPathFileName());
            log.debug("put:  filename created " + Asset.getPathFileName());
            if (tot <= 0){
                //Don't want a partial copy.  Need to delete this file and
                //throw the RMStorefailureexception.
                bFileCreated = true;
                deleteFile(Asset.getPathFileName());
                throw new RMStoreFailureException();
            }
            else
              setFileReadOnly(Asset.getPathFileName());
        } catch (FileNotFoundException e) {
            log.error(e, e);
            bFileCreated = true;
            deleteFile(Asset.getPathFileName());
            bFileCreated = false;
            throw new RMStoreFailureException(e.getMessage());
        } catch (MalformedURLException e) {
            log.error(e, e);
              bFileCreated = true;
              deleteFile(Asset.getPathFileName());
              bFileCreated = false;
            throw new RMStoreFailureException(e.getMessage());
        } catch (IOException e) {
            log.error(e, e);
              bFileCreated = true;
              deleteFile(Asset.getPathFileName());
              bFileCreated = false;
            throw new RMStoreFailureException(e.getMessage());
        }

        RealSpaceUsed = tot;

        return tot;
    }

    private URLConnection connectToURL()
    throws MalformedURLException,
    IOException
    {
        String connString = Asset.getURLString();
        log.debug("connectToURL: URL string: "+connString);
        URL url = new URL(connString);
        return url.openConnection();
    }
    /**
    * Indicates whether this device manager supports streaming data to the media
    * If true, use getInputStream for the DeviceManager and putInputStream for the destination
    * DeviceManager to stream data between the two.  If false, use put to copy the data to a 
    * local file system and putLocalFile to put it to the destination device manager.
    * @return true for supported, false for not supported
    */
    public boolean streamSupported(){
        return true;
    }


    /**
    * Get the size of the file used by the deviceManager.
    * @param fileName name of file that contains data for the entity
    * @return number of bytes in the file
    * @throws com.ibm.mm.icmrm.RMIOException 
    */
    public long getFileSize(String fileName)
    throws com.ibm.mm.icmrm.RMIOException{
        long ret = 0;
        try {
            File f = new File(fileName);
            ret = f.length();
        } catch (Exception e) {
             log.error(RMMsgUtil.getMsg(Asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
            throw new RMIOException(e.getMessage());
        }
        return ret;
    }
    
    /**
     * Verifies the filename has no invalid characters
     * @param filename generated filename
     * @throws com.ibm.mm.icmrm.RMIOException
     */
    public void validateFileName(String filename) throws RMIOException {
        if (filename.indexOf(':') != -1) {
            throw new RMIOException("filename " + filename);
        }
        
        if (filename.indexOf(' ') != -1) {
            throw new RMIOException("filename " + filename);
        }
    }

    /**
    * Checks whether the given stream is the 3 byte dummy stream sent for an
    * asset held in TSM.  If so, the TSM device manager to migrate from is
    * remembered so that putInputStream copies the data from TSM instead.
    *
    * @param instance the asset being stored
    * @param is the input stream known to DMs
    * @return true if the stream is the TSM dummy stream, false otherwise
    */
    public boolean isTSMDummyInputStream(RMAsset instance, InputStream is){

        int size = -1;
        boolean ret = false;
        if ((instance == null) || (is == null)){
            return ret;
        }
        if (instance instanceof  RMMovableAsset) {
             log.debug("FixedDisk.isTSMDummyInputStream(), asset is a instance of RMMovableAsset");
             if (instance.getSourceDeviceManager() instanceof TSM) {
                 log.debug("FixedDisk.isTSMDummyInputStream(), sourceDeviceManager is a instance of TSM");
                 try {
                     size = is.available();
                     if (  (size == 3 ) && (instance.getOrgServerName() != null)){
                         tsm = (TSM) instance.getSourceDeviceManager();
                         ret= true;
                         return ret;
                     }
                 } catch (Exception e) {
                     log.debug("FixedDisk.isTSMDummyInputStream(), exception: " + e);
                     return false;
                 }
             }
        }
        if (instance.getOrgDMClassName() == null ) {
            return ret;
        }
        if (instance.getOrgDMClassName().equals("TSM")){
            try {
               size = is.available();
               if ( size == 3 ){
                 tsm =  new TSM();
                 tsm.setAsset(instance);
                 ret= true;
               }
           } catch (Exception e) {
               log.debug("FixedDisk.isTSMDummyInputStream(), exception: " + e);
           }
        }

        return ret;
    }
}
