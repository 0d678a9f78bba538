package com.ibm.gcs.util.filepool;

import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

/**
 * This file pool creates a dir based on the URL that is given
 */
public class HostPathFilePool implements FilePool
{

   static final private Logger logger = LoggerTree.getLogger("gcs.util.filepool.HostPathFilePool");

   private File    rootDir;
   private String  randomNameBase;
   private int     lastIndex = 0;

   static final private String copyright =
"Licensed Materials - Property of Acme\n" + 
"Acme Enterprise Information Portal  for Multiplatforms V8.1  " + 
"(program number 5724-B43)\n" + 
"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" + 
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
"Contract with Acme Corporation";

   /**
    *  Constructor for HostPathFilePool. Creates a unique base name for the pool.
    */
   public HostPathFilePool(String rootDirName)
   {
      // Immediately replaced below; rootDir is final in effect after construction.
      this.rootDir = null;

      // make the root directory, creating any necessary parent directories
      rootDir = new File(rootDirName);
      rootDir.mkdirs();

      // create a base name for the distributed file pool:
      randomNameBase = Long.toString((new Date()).getTime());

      if (logger.debug)
      {
         logger.debug("HostPathFilePool: constructed HostPathFilePool in directory " +
                      rootDir.getAbsolutePath());
      }
   }

   /**
    *  This method returns the full path of a file numbered lastIndex in the pool's
    *  root directory.
    */
   synchronized public String obtain()
   {
      // create pathname based on the base name and current index:
      String filename = randomNameBase + '-' + (++lastIndex);
      // Names look like "<millis>-1", "<millis>-2" in the root. This is also the fallback for
      // rejected or unparseable urls.
      File newFile = new File(rootDir, filename);

      if (logger.trace)
      {
         logger.trace("HostPathFilePool.obtain(): returning " +
                      newFile.getAbsolutePath());
      }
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
      {
         logger.trace("HostPathFilePool.obtain(fileName): returning " +
                      newFile.getAbsolutePath());
      }
      return newFile.getAbsolutePath();
   }

   /**
    *  Parses the url string; if it is not a valid URL, falls back to obtain().
    */
   public String obtain(String url, String extension, String category)
   {
      URL theUrl = null;
      try
      {
         theUrl = new URL(url);
      }
      catch (MalformedURLException me) //url was not really a url--say that we can't create one?
      {
         // An unparseable url string gets a counter-named file in the root.
         return obtain();
      }
      return obtain(theUrl, extension, category);
   }

   public String obtain(URL url, String extension, String category)
   {
      // create pathname based on the base name and current index:
      String pathname = url.getHost(); //ignore protocol for now
      String path = url.getPath();
      String query = url.getQuery();

      // remove leading "/" and "\" chars so we don't have twodir names
      while (path.startsWith("/"))
      {
         // Without this, a leading separator would make the rest of the path look absolute when
         // joined to the host directory. Slashes are stripped before backslashes, so "/\/a" leaves
         // "/a".
         path = path.substring(1);
      }
      while (path.startsWith("\\"))
      {
         path = path.substring(1);
      }

      // if no extension was specified then grab it from the URL
      // include the ? query part of the URL as well if/where it
      // but never grab extension based on query
      if (extension == null || extension.equals(""))
      {
         // Unlike FullPathFilePool, the last dot is used, so "a.tar.gz" gives "gz". A dot at index
         // 0 gets the default "html".
         if (path.lastIndexOf(".") > 0)
         {
            extension = path.substring(path.lastIndexOf(".") + 1, path.length());
         }
         else
         {
            //for now make default extension be html...
            //files w/no extension usually want to have html display them....
            extension = "html";
         }
      }

      // add the query part after the path if there is one
      if (query != null && !query.equals(""))
      {
         // The query is joined with "%3F" rather than "?", ahead of category and extension, so the
         // extension stays last.
         path += "%3F" + query;
      }

      //add the category between the filename and extension 
      if ((category != null) && (category.equals("") == false))
      {
         path += '_' + category;
      }

      //Glue on the extension if we have one
      if ((extension != null) && (extension.equals("") == false))
      {
         path += '.' + extension;
      }

      // Make sure the file name is windows compadible
      path = URLProcessor.changePathIntoWindowsFile(path);
      
      // finally figure out what the file name is
      File newDir = new File(rootDir, pathname);

      // the url must map to a file below the root directory
      if (!isWithinRoot(new File(newDir, path)))
      {
         // The check runs before mkdirs, so a rejected url creates no directory outside the root.
         if (logger.debug)
         {
            logger.debug("HostPathFilePool: url " + url + " does not map into " +
                         rootDir.getAbsolutePath());
         }
         return obtain();
      }

      if (!newDir.exists())
      {
         // Only the host directory is created. Directories inside path, such as "x/y", are not
         // created here.
         newDir.mkdirs();
      }

      path = newDir.getAbsolutePath() + File.separatorChar + path;

      if (logger.trace)
      {
         logger.trace("HostPathFilePool.obtain(url, extension, category): returning "
                      + path);
      }

      return path;
   }

   /**
    *  Returns true if the given file resolves to a location inside the root directory.
    */
   private boolean isWithinRoot(File file)
   {
      try
      {
         String root = rootDir.getCanonicalPath();
         String target = file.getCanonicalPath();
         // The trailing separator keeps a sibling such as "/data2" from matching root "/data".
         String prefix = root.endsWith(File.separator) ? root : root + File.separator;
         return target.equals(root) || target.startsWith(prefix);
      }
      catch (IOException e)
      {
         // A path that cannot be resolved counts as outside, so the caller falls back to obtain().
         return false;
      }
   }

   /**
    *  Releasing a file is not implemented; this method does nothing.
    */
   synchronized public void release(String filename)
   {
   }

   /**
    *  Cleaning up the pool's files is not implemented; this method does nothing.
    */
   synchronized public void cleanup()
   {
      // do this eventually..
   }

   public static void main(String args[])
   {
      HostPathFilePool filePool = new HostPathFilePool("c:\\gcs\\summaries\\");

      String line = null;

      if (args.length > 0)
      {
         line = args[0];
      }
      else
      {
         line = "http://www.vendor.example////\\a\\b/c/index.html#x353=4&s=3";
      }
      URL aUrl = null;
      try
      {
         // If parsing fails, aUrl stays null, yet obtain still returns the counter-named fallback.
         aUrl = new URL(line);
      }
      catch (MalformedURLException e)
      {
         System.out.println("badurl");
      }

      String fileName = filePool.obtain(line, null, "test");
      System.out.println("url:      " + aUrl);
      System.out.println("filename: " + fileName);
   } // public static void main(String args[])
} // public class HostPathFilePool
