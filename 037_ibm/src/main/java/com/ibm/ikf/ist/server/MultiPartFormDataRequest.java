/*
 * Parses a multipart form-data HTTP request inside the constructor, saving uploaded files into a
 * target directory and collecting text parameters. The constructor drives the formdata parser part
 * by part until it yields null. It routes parameter parts into the parameters table and file parts
 * into the files table, both keyed by form field name. After construction the object only serves
 * lookups: getFile for the file recorded under a field, getParameterValue for the last value sent
 * for a parameter.
 */
package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.server.formdata.MultiPart;
import com.ibm.ikf.ist.server.formdata.MultiPartFile;
import com.ibm.ikf.ist.server.formdata.MultiPartFormDataParser;
import com.ibm.ikf.ist.server.formdata.MultiPartParameter;
import com.ibm.ikf.ist.server.formdata.UploadedFile;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class MultiPartFormDataRequest
{
    
    //------
    // MEMBERS
    //------
    private File                  targetDirectory;
    /**
     * Maps a form field name to the UploadedFile recorded for it; a later file part with the same
     * name replaces the earlier entry.
     */
    private Hashtable             files;
    /**
     * Maps a parameter name to a Vector of its String values, in the order they arrived.
     */
    private Hashtable             parameters;
    private com.ibm.ikf.ist.server.formdata.MultiPartFormDataParser parser;
    
    //------
    // CONSTANTS
    //------
    private static final boolean DEBUG = false;

    private static final String sccsid =
        "com/ibm/ikf/ist/server/MultiPartFormDataRequest.java, ikf_ist, ikf3, IkfR3Fp1-7 1.6 02/10/14 17:24:06 @(#)";

    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";
    
    //------
    // CONSTRUCTORS
    //------
    
    
    public MultiPartFormDataRequest(HttpServletRequest request,
                                    File targetDirectory)
                                    throws IOException
    {
        // Set members
        files = new Hashtable();
        parameters = new Hashtable();
        parser = null;
        
        // Check parameters
        if (request == null)
        {
            // All arguments are validated before any part is read, so a rejected request writes
            // nothing to disk.
            throw new IllegalArgumentException ("ServletRequestIsNull");
        }
        else if (targetDirectory == null)
        {
            throw new IllegalArgumentException ("TargetDirectoryIsNull");
        }
        else
        {        
            this.targetDirectory = targetDirectory;
    
            // Test if targetDir is a directory
            if (!this.targetDirectory.isDirectory()
            )
            {
                throw new IllegalArgumentException ("TargetDirIsNotADir");
            }
    
            // Test if targetDir is writable
            if (!this.targetDirectory.canWrite()
            )
            {
                throw new IllegalArgumentException ("TargetDirIsNotWritable");
            }
            
            // Get the parts of the request
            parser = new MultiPartFormDataParser(request, true, true);

            MultiPart  part;
            // A null part ends the loop; parts that are neither parameters nor files are skipped.
            while ((part = parser.readNextPart()) != null)
            {

                // Hashtable rejects null keys, so a part without a name would make the later
                // lookup or put throw NullPointerException.
                String  name = part.getName();
                if (part.isParameter())
                {
                    // Insert the parameter
                    insertParameterValue(name, ((MultiPartParameter)part).getStringValue("UTF-8"));
                }
                else if (part.isFile())
                {
                    // Save the file
                    MultiPartFile file = (MultiPartFile)part;
                    // writeTo is called for every file part, before its file name is examined.
                    file.writeTo(this.targetDirectory);
                    String fileName = file.getFileName();
                    // Insert file 
                    if (fileName != null) 
                    {
                        files.put (name,
                                   new UploadedFile (this.targetDirectory.toString(),
                                                     fileName,
                                                     file.getContentType())
                                  );
                    }
                    else
                    {
                        // A file field with no file name still gets an entry built entirely from
                        // nulls, so the field name stays recorded.
                        files.put (name,
                                   new UploadedFile (null, null, null)
                                  );
                    }
                }
            }
        }
    }


    //------
    // ACTION METHODS
    //------
    
    private void insertParameterValue(String name,
                                      String value)
    {
        // Values for a repeated name are appended, not replaced; the Vector is created the first
        // time the name appears.
        Vector previousValues = (Vector)parameters.get(name);
        if (previousValues == null)
        {
            previousValues = new Vector();
            parameters.put (name, previousValues);
        }
        previousValues.addElement (value);
    }


    public File getFile(String name)
    {
        try
        {
            // Any exception becomes a null result, including the NullPointerException when an
            // unknown name makes the lookup return null.
            return ((UploadedFile)files.get(name)).getFile();
        }
        catch (Exception exc)
        {
            return null;
        }
    }

    // returns the last value given for the parameter
    public String getParameterValue(String name)
    {
        try
        {
            Vector values = (Vector)parameters.get(name);
            if (values != null && values.size() != 0)
            {
                // The last value wins: a form sending a=1 and then a=2 yields "2", while an
                // unknown name yields null.
                return (String)values.elementAt(values.size() - 1);
            }
            else
            {
                return null;
            }
        }
        catch (Exception exc)
        {
            return null;
        }
    }


}  // End of class MultiPartFormDataRequest
