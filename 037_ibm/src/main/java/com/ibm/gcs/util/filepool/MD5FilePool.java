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
 * This file pool names files by the MD5 checksum of their url and places
 * them directly in the root directory.
 */
public class MD5FilePool implements FilePool
{

    static final private Logger logger = LoggerTree.getLogger("gcs.util.filepool.MD5FilePool");
    
    File    rootDir        = null;
    private String  randomNameBase = null;
    private int     lastIndex      = 0;

   static final private String copyright =
"Licensed Materials - Property of Acme\n" + 
"Acme Enterprise Information Portal  for Multiplatforms V8.1  " + 
"(program number 5724-B43)\n" + 
"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" + 
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
"Contract with Acme Corporation";

   /**
    *  Constructor for MD5FilePool. Creates a unique base name for the pool.
    */
   public MD5FilePool(String rootDirName)
   {
      if (logger.trace)
         logger.trace("MD5FilePool: entering MD5FilePool(String rootDirName) constructor, dirName = " +
                      rootDirName);
      
      // make the root directory, creating any necessary parent directories
      rootDir = new File(rootDirName);
      // A false result also covers a root that already exists.
      rootDir.mkdirs();

      // create a base name for the file pool from the current time
      randomNameBase = Long.toString(new Date().getTime());

      if (logger.debug)
         logger.debug("MD5FilePool constructing MD5FilePool in directory " +
                      rootDir.getAbsolutePath());
      
      if (logger.trace)
         logger.trace("MD5FilePool: exiting MD5FilePool(String rootDirName) constructor");
   }

   /**
    *  This method returns the full path of a file numbered lastIndex in the pool's
    *  root directory.
    */
   synchronized public String obtain()
   {
      if (logger.trace)
         logger.trace("MD5FilePool: entering obtain() method");
      
      // create pathname based on the base name and current index:
      String filename = randomNameBase + '-' + (++lastIndex);
      // Names look like "<millis>-1", "<millis>-2". lastIndex is the only field that changes after
      // construction, and it is touched only in this synchronized method.
      File newFile = new File(rootDir, filename);

      if (logger.trace)
         logger.trace("MD5FilePool: exiting obtain() method, returning " + newFile.getAbsolutePath());
     
      return newFile.getAbsolutePath();
   }

   /**
    *  This method returns the full path of a file given by the fileName argument in
    *  the pool's root directory.
    */
   synchronized public String obtain(String fileName)
   {
      // create pathname from the given file name:
      File newFile = new File(rootDir, fileName);

      if (logger.trace)
         logger.trace("MD5FilePool: obtained " + newFile.getAbsolutePath());
      
      return newFile.getAbsolutePath();
   }

   /**
    *  This method makes an md5 "obtain("X")" method (where we obtain the
    *  md5sum of the file and use that as the filename.
    */
   public String obtain(String url, String extension, String category)
   {
      // Files are named by the checksum of the url string and go directly in the root. The same
      // url, category and extension always give the same path, with no counter involved.
      String filename = null;
      MD5 md5;
      
      try
      {
         // A new MD5 is made per call, so no digest state is shared between threads.
         md5 = new MD5();
         filename = md5.checkSum(url);
      }
      catch(MD5Exception e)
      {
         if (logger.debug)
         {
            logger.debug("MD5FilePool: MD5 exception! for URL " + url);
            logger.debug(e.getMessage());
            logger.debug(e);
         }
      }

      // add the category between the filename and extension 
      if((category != null) && (category.equals("") == false))
      {
         // For example, checksum C with category "test" and extension "gif" gives "C_test.gif". An
         // empty category adds nothing.
         filename += '_' + category;
      }

      // then glue on the extension
      if (extension == null || extension.equals(""))
         extension = URLProcessor.getFileExtension(url);

      if((extension != null) && (extension.equals("") == false))
      {
         filename+='.' + extension;
      }

      // No directory is created here; the root was made by the constructor.
      filename = rootDir.getAbsolutePath() + File.separatorChar + filename;
      
      return filename;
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
   synchronized public void release(String filename)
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
