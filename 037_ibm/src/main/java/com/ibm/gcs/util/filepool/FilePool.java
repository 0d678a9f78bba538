package com.ibm.gcs.util.filepool;

import java.net.URL;

/**
 *	The basic file pool interface that includes methods to create and release unique files
 * for new request. Different implementations of this interface should provide different ways to 
 * get unique unused temporary files names.
 *
 */
public interface FilePool
{
	/**
	 * Interface fields are implicitly public static final, so this constant is reachable through
	 * every implementing class. The pools in this package return absolute path strings and never
	 * create the file itself.
	 */
	String copyright =
	"Licensed Materials - Property of Acme\n" + 
	"Acme Enterprise Information Portal  for Multiplatforms V8.1  " + 
	"(program number 5724-B43)\n" + 
	"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" + 
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
	"Contract with Acme Corporation";
	
    /**
     *  Obtains a new (unique) name for the temporary file.
     */
    public String obtain();
    
    /**
     *  Obtains a new (unique) name for the temporary file with the given filename.
     */
    public String obtain(String filename);

    /**
     *  Obtains a new (unique) name for the temporary file based on the url,
     * extension (default none) and category (default none)
     */
    public String obtain(String url, String extension, String category);

    /**
     *  Obtains a new (unique) name for the temporary file from the url,
     * extension (default none) and category (default none)
     */
    public String obtain(URL url, String extension, String category);

    /**
     *  Releases any resources associated with the name of the temporary file
     *  that may have been associated with a file pool.
     */
    public void release(String filename);

    /**
     *  Cleans up all the temporary files associated with FilePool pool
     */
    public void cleanup();
}
