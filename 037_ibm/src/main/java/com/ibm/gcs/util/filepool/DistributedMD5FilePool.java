package com.ibm.gcs.util.filepool;

import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.MD5;
import com.ibm.gcs.util.MD5Exception;

import java.io.File;
import java.net.URL;
import java.util.Date;

/**
 * This file pool names files by the MD5 checksum of their url and spreads
 * them over numbered subdirectories of the root directory.
 */
public class DistributedMD5FilePool implements FilePool
{
   // maximum amount of files in a directory
   final private static int MAX_NUM_OF_FILES_PER_DIR = 200;

   static final private Logger logger =
   LoggerTree.getLogger("gcs.util.filepool.DistributedMD5FilePool");

   File    rootDir        = null;
   private String  randomNameBase = null;
   private int     lastIndex = 0;
   /**
    * This counter is shared with obtain(String), so calls to either method move the subdirectory
    * boundary.
    */
   private int     fileNum   = 0;

   static final private String copyright =
"Licensed Materials - Property of Acme\n" + 
"Acme Enterprise Information Portal  for Multiplatforms V8.1  " + 
"(program number 5724-B43)\n" + 
"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" + 
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
"Contract with Acme Corporation";

   /**
    *  Constructor for DistributedMD5FilePool. Creates a unique base name for the pool.
    */
   public DistributedMD5FilePool(String rootDirName)
   {
      // make the root directory, creating any necessary parent directories
      rootDir = new File(rootDirName);
      // A false result from mkdirs also covers a root that already exists.
      rootDir.mkdirs();

      // create a base name for the distributed file pool:
      randomNameBase = Long.toString(new Date().getTime());

      if (logger.debug)
         logger.debug("DistributedMD5FilePool constructing DistributedMD5FilePool in directory " +
         rootDir.getAbsolutePath());
   }

   /**
    *  This method returns the full path of a file numbered lastIndex in the pool's
    *  root directory.
    */
   synchronized public String obtain()
   {
      // create pathname based on the base name and current index:
      String filename = randomNameBase + '-' + (++lastIndex);
      // Names look like "<millis>-1", "<millis>-2", placed directly in the root. They use
      // lastIndex, not fileNum.
      File newFile = new File(rootDir, filename);

      if (logger.trace)
         logger.trace("DistributedMD5FilePool: obtained " + newFile.getAbsolutePath());
      return newFile.getAbsolutePath();
   }

   /**
    *  This method returns the full path of a file given by the fileName argument in
    *  the current numbered subdirectory of the pool's root directory.
    */
   synchronized public String obtain(String fileName)
   {
      // figure out which subdirectory goes with this file
      int dirIndex = fileNum++ / MAX_NUM_OF_FILES_PER_DIR;
      // With 200 files per directory, counter values 0..199 go to "0" and 200..399 go to "1".
      File newDir = new File(rootDir, String.valueOf(dirIndex));
      newDir.mkdir();

      // create pathname from the given file name:
      File newFile = new File(newDir, fileName);

      if (logger.trace)
         logger.trace("DistributedMD5FilePool: obtained " + newFile.getAbsolutePath());
      return newFile.getAbsolutePath();
   }

   /**
    *  This method makes an md5 "obtain("X")" method (where we obtain the md5sum of the file and use that
    *  as the filename.
    */
   synchronized public String obtain(String url, String extension, String category)
   {
      // figure out which subdirectory goes with this file
      int dirIndex = fileNum++ / MAX_NUM_OF_FILES_PER_DIR;

      // The directory comes from the call count, not from the checksum. The same url obtained
      // twice therefore gets the same file name but can land in different numbered directories.
      String filename = null;
      MD5 md5;
      try
      {
         md5 = new MD5();
         filename = md5.checkSum(url);
      }
      catch(MD5Exception e)
      {
         if (logger.debug)
         {
            logger.debug("DistributedMD5FilePool: MD5 exception! for URL " + url);
            logger.debug(e.getMessage());
            logger.debug(e);
         }
         
      }
      
      // create pathname based on the checksum, category and extension:
      if((category != null) && (category.equals("") == false))
      {
         // For example, checksum C with category "test" and extension "gif" gives "C_test.gif". An
         // empty category adds nothing.
         filename=filename + '_' + category;
      }
      if(extension == null || extension.equals(""))
      {
         // An empty extension is treated like null and is taken from the url instead.
         extension = URLProcessor.getFileExtension(url);
      }
      if((extension != null) && (extension.equals("") == false))
      {
         filename=filename + '.' + extension;
      }

      File newDir = new File(rootDir, String.valueOf(dirIndex));
      // Only the numbered level is created; the root was made by the constructor.
      newDir.mkdir();

      String retVal = newDir.getAbsolutePath() + File.separatorChar + filename;

      return retVal;
   }

   /**
    * This method makes an md5 "obtain("X")" method (where we obtain the md5sum of the file and use that
    * as the filename.
    */
   public String obtain(URL url, String extension, String category)
   {
      // url must not be null. Its string form is what gets checksummed, so equal URLs give equal
      // names.
      return obtain(url.toString(), extension, category);
   }

   /**
    *  Releasing a file is not implemented; this method does nothing.
    */
   synchronized public void release(String fileName)
   {
      // do this eventually..
   }

   /**
    *  Cleaning up the pool's files is not implemented; this method does nothing.
    */
   synchronized public void cleanup()
   {
      // do this eventually..
   }
}
