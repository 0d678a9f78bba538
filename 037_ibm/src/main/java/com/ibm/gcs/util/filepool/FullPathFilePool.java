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
 * This file pool creates a dir based on the http URL that was given to obtain.
 * URLs whose path looks like a directory get the default file name
 * __INDEX__.html.
 */
public class FullPathFilePool implements FilePool
{

   /**
    * This leaf name is used when the url path ends in a directory.
    */
   static final private String DEFAULT_INDEX_FILENAME = "__INDEX__.html";

   static final private Logger logger = LoggerTree.getLogger("gcs.util.filepool.FullPathFilePool");

   /**
    * Set once in the constructor and only read afterwards, so the unsynchronized url methods share
    * no mutable state.
    */
   private File    rootDir        = null;
   private String  randomNameBase = null;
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
     *  Constructor for FullPathFilePool. Creates a unique base name for the pool.
     */
    public FullPathFilePool(String rootDirName)
    {
       if (logger.trace)
          logger.trace("FullPathFilePool: entering FullPathFilePool(String rootDirName) constructor, dirName = " +
                       rootDirName);

       // make the root directory, creating any necessary parent directories
       rootDir = new File(rootDirName);
       rootDir.mkdirs();

       // create a base name for the distributed file pool:
       randomNameBase = Long.toString(new Date().getTime());

       if (logger.debug)
          logger.debug("FullPathFilePool: constructing FullPathFilePool in directory " +
                       rootDir.getAbsolutePath());

       if (logger.trace)
          logger.trace("FullPathFilePool: exiting FullPathFilePool(String rootDirName) constructor");
    }

    /**
     *  This method returns the full path of a file numbered lastIndex in the pool's
     *  root directory.
     */
    synchronized public String obtain()
    {
       if (logger.trace)
          logger.trace("FullPathFilePool: entering obtain() method");

       // create pathname based on the base name and current index:
       String filename = randomNameBase + '-' + (++lastIndex);
       // Names look like "<millis>-1", "<millis>-2". This path is also the fallback for rejected
       // or unparseable urls.
       File newFile = new File(rootDir, filename);

       if (logger.trace)
          logger.trace("FullPathFilePool: exiting obtain() method, returning " + newFile.getAbsolutePath());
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
          logger.trace("FullPathFilePool: obtained " + newFile.getAbsolutePath());

       return newFile.getAbsolutePath();
    }

    /**
     *  Parses the url string; if it is not a valid URL, falls back to obtain().
     */
    public String obtain(String url, String extension, String category)
    {
       // An unparseable url string still gets a path: a counter-named file in the root.
       URL theUrl = null;
       try
       {
          theUrl = new URL(url);
       }
       catch (MalformedURLException me) //url was not really a url--say that we can't create one?
       {
          return obtain();
       }
       return obtain(theUrl, extension, category);
    }

    public String obtain(URL url, String extension, String category)
    {
       // create pathname based on the base name and current index:
       String pathname = url.getHost(); //ignore protocol for now
       String path = url.getPath();
       String pathWithQuery = null;
       String query = url.getQuery();
       String filename = path;

       int extDot = path.lastIndexOf(".");
       // Both separators count, since the path may carry backslashes.
       int lastSlash = Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\"));
       // if there is no path at all, use the root dir and our own
       // default file name
       if (lastSlash < 0 && extDot < 0)
       {
          filename = DEFAULT_INDEX_FILENAME;
          path =  "/";
       }
       // if it looks like just a directory (there is no extension after the
       // last '/'), then keep the path as the dir and add our own default
       // file name for the leaf of this dir
       else if (lastSlash >= extDot)
       {
          // This also covers "/" and "/a.b/c", where lastSlash 4 >= extDot 2, so "c" is treated as
          // a directory.
          filename = DEFAULT_INDEX_FILENAME;
       }
       // otherwise, make the dir everything up the the last slash and
       // use the rest for the file name... if the URL was
       // foo.com/x/y/z.txt then this will look like this:
       // Host: foo.com
       // Path: /x/y/
       // File: z.txt
       else
       {
          // use anything after the last slash as the local base filename
          // this WILL include any '.' characters after the last '/'.
          filename = path.substring(lastSlash + 1);
          // use path all the way up to the last slash (including trailing /) 
          // as the directory path to make on the file system
          path = path.substring(0, lastSlash + 1);
       }

       // Make sure the host name and path is windows compadible
       pathname = URLProcessor.cleanPathForWindows(pathname + path);

       // If no extension was specified then grab it from the filename
       // include the ? query part of the URL as well if/where it
       // but never grab extension based on query
       if (extension == null || extension.equals(""))
       {
          // The extension starts after the first dot: "a.tar.gz" gives "tar.gz". ".htaccess" has
          // its dot at 0 and gets "html". The default leaf gives "html" here, so without a
          // category it becomes "__INDEX__.html.html".
          if (filename.indexOf(".") > 0)
             extension = filename.substring(filename.indexOf(".") + 1, filename.length());
          else
          {
             //for now make default extension be html...
             //files w/no extension usually want to have html display them....
             extension = "html";
          }
       }

       // add the query part after the file name if there is one
       if (query != null && !query.equals(""))
       {
         // The query goes before category and extension so that the extension stays last.
         filename += "?" + query;
       }

       //add the category between the filename and extension 
       if((category != null) && (category.equals("") == false))
       {
          filename += '_' + category;
       }

       //Glue on the extension if we have one
       if((extension != null) && (extension.equals("") == false))
       {
          filename += '.' + extension;
       }

       // Make sure the file name is windows compadible
       filename = URLProcessor.cleanPathForWindows(filename);

       // finally figure out what the file name is
       File newDir = new File(rootDir, pathname);

       // the url must map to a file below the root directory
       if (!isWithinRoot(new File(newDir, filename)))
       {
          if (logger.debug)
             logger.debug("FullPathFilePool: url " + url + " does not map into " + rootDir.getAbsolutePath());
          return obtain();
       }

       if (!newDir.exists())
          newDir.mkdirs();
       
       // Built by concatenation because filename may still contain separators from the url.
       filename = newDir.getAbsolutePath() + File.separatorChar + filename;
       
       if (logger.trace)
          logger.trace("FullPathFilePool: obtained " + filename);
       
       return filename;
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
          // A path that cannot be resolved counts as outside, so the caller falls back to
          // obtain().
          return false;
       }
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

    public static void main(String args[])
    {
        FullPathFilePool filePool = new FullPathFilePool("c:\\gcs\\summaries\\");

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
          // If parsing fails, aUrl stays null, yet obtain still returns the counter-named
          // fallback.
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
} // public class FullPathFilePool
