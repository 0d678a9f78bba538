package com.ibm.gcs.util.filepool;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.net.URL;
import java.util.Date;

/**
 * This file pool is used to obtain the file(s) for the eip daemon. Files obtained
 * by url are named by a running counter and spread over numbered subdirectories
 * of the root directory.
 */
public class DistributedEIPFilePool implements FilePool
{
   // maximum number of files in a directory
   final private static int MAX_NUM_OF_FILES_PER_DIR = 5000;

   static final private Logger logger =
   LoggerTree.getLogger("gcs.util.filepool.DistributedMD5FilePool");

   File    rootDir        = null;
   private String  randomNameBase = null;
   private int     lastIndex = 0;
   /**
    * This counter is shared by obtain(String) and obtain(String, String, String). Each call of
    * either method takes the next value, so both draw from one sequence of numbered
    * subdirectories.
    */
   private long    fileNum   = 0;

   static final private String copyright =
"Licensed Materials - Property of Acme\n" + 
"Acme Enterprise Information Portal  for Multiplatforms V8.1  " + 
"(program number 5724-B43)\n" + 
"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" + 
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
"Contract with Acme Corporation";

   /**
    *  Constructor for DistributedEIPFilePool. Creates a unique base name for the pool.
    */
   public DistributedEIPFilePool(String rootDirName)
   {
      // make the root directory, creating any necessary parent directories
      rootDir = new File(rootDirName);
      // This result is not checked. False is also returned when the directory already exists,
      // which is the normal case after the first run.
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
      // Names look like "<millis>-1", "<millis>-2". This counter is separate from fileNum, and
      // these files go straight into the root, not into a numbered subdirectory.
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
      long dirIndex = fileNum++ / MAX_NUM_OF_FILES_PER_DIR;
      // With 5000 per directory, counter values 0..4999 map to directory "0" and 5000..9999 map to
      // "1".
      File newDir = new File(rootDir, String.valueOf(dirIndex));
      // mkdir only creates the numbered level, so it relies on the root made by the constructor.
      newDir.mkdir();

      // create pathname from the given file name:
      File newFile = new File(newDir, fileName);

      if (logger.trace)
         logger.trace("DistributedMD5FilePool: obtained " + newFile.getAbsolutePath());
      return newFile.getAbsolutePath();
   }

   /**
    *  This method makes the current numbered subdirectory and returns the full path of
    *  a file in it named by the file counter. The arguments are not used.
    */
   synchronized public String obtain(String url, String extension, String category)
   {
      // figure out which subdirectory goes with this file
      long dirIndex = fileNum++ / MAX_NUM_OF_FILES_PER_DIR;
      long lastIndex = 0;

      // name the file by the current file counter:
      String filename = String.valueOf(fileNum);

      // The file is named by the counter after the increment. The first call gives 0/1, call 5000
      // gives 0/5000 and call 5001 gives 1/5001. url, extension and category do not affect the
      // path.
      File newDir = new File(rootDir, String.valueOf(dirIndex));
      newDir.mkdir();

      String retVal = newDir.getAbsolutePath() + File.separatorChar + filename;

      return retVal;
   }

   /**
    * This method delegates to obtain(String, String, String) with the string form of the url.
    */
   public String obtain(URL url, String extension, String category)
   {
      // url must not be null, since toString is called on it.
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
