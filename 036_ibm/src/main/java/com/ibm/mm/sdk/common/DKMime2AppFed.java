package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKMime2AppFed class is used mapping of mime-type and dependent information
 * of application such as application name, application options
 * parameter, and extension. Mapping of mime-type and dependent information of 
 * application is used to find out the application when you view/open a document content.
 *
 */
public class DKMime2AppFed implements Serializable
{
    /**
     * Create a new instance of DKMime2AppFed.
     *
     */
    public DKMime2AppFed()
    {
    }

    /**
     * Create a new instance of DKMime2AppFed.
     * @param  mimeType  A mime-type.
     * @param  application  An application name or full pathname of the application.
     */
    public DKMime2AppFed(String mimeType, String application)
    {
        // Field initializers run before this body, so fields not passed keep "" or false. Null
        // arguments are stored as given, so getters can return null.
        _mime = mimeType;
        _appl = application;
    }

    /**
     * Create a new instance of DKMime2AppFed.
     * @param  mimeType  A mime-type.
     * @param  application  An application name or full pathname of the application.
     * @param  extension  An extension of a MIME file.
     */
    public DKMime2AppFed(String mimeType, String application, String extension)
    {
        _mime = mimeType;
        _appl = application;
        _ext  = extension;
    }

    /**
     * Create a new instance of DKMime2AppFed.
     * @param  mimeType  A mime-type.
     * @param  application  An application name or full pathname of the application.
     * @param  extension  An extension of a MIME file.
     * @param  applOptions  An options parameter for application.
     */
    public DKMime2AppFed(String mimeType, String application, String extension, String applOptions)
    {
        _mime = mimeType;
        _appl = application;
        _ext  = extension;
        _opts = applOptions;
    }

    /**
     * Create a new instance of DKMime2AppFed.
     * @param  mimeType  A mime-type.
     * @param  application  An application name or full pathname of the application.
     * @param  extension  An extension of a MIME file.
     * @param  applOptions  An options parameter for application.
     * @param  useContentAsArg  An indicator that content is used as an argument
     */
    public DKMime2AppFed(String mimeType, String application, String extension, String applOptions, boolean useContentAsArg)
    {
        _mime = mimeType;
        _appl = application;
        _ext  = extension;
        _opts = applOptions;
        // Only this constructor and setUseContentAsArg ever set the flag to true.
        _useAsArg = useContentAsArg;
    }
    
    /**
     * Gets a mime-type in this object.
     *
     * @return mimeType  A mime-type.
     */
    public String getMimeType()
    {
        return _mime;
    } 

    /**
     * Sets a mime-type.
     *
     * @param mimeType  A mime-type.
     */
    public void setMimeType(String mimeType)
    {
        _mime = mimeType;
    } 

    /**
     * Gets an application name or full pathname in this object.
     *
     * @return application  An application name or full pathname of the application.
     */
    public String getApplication()
    {
        return _appl;
    } 

    /**
     * Sets an application name or full pathname to be mapped.
     *
     * @param application  An application name or full pathname of the application.
     */
    public void setApplication(String application)
    {
        _appl = application;
    } 

    /**
     * Gets an extension of a MIME file in this object.
     *
     * @return extension  An extension of a MIME file.
     */
    public String getExtension()
    {
        return _ext;
    } 

    /**
     * Sets an extension of a MIME file to be mapped.
     *
     * @param extension  An extension of a MIME file.
     */
    public void setExtension(String extension)
    {
        _ext = extension;
    } 

    /**
     * Gets an options of application in this object.
     *
     * @return applOptions  An options of application.
     */
    public String getApplOptions()
    {
        return _opts;
    } 

    /**
     * Sets an options of application to be mapped.
     *
     * @param applOptions  An options of application.
     */
    public void setApplOptions(String applOptions)
    {
        _opts = applOptions;
    } 

    /**
     * Gets an indicator on argument in this object.
     *
     * @return useContentAsArg  An indicator that content is used as an argument.
     */
    public boolean isUseContentAsArg()
    {
        return _useAsArg;
    } 

    /**
     * Sets an indicator that specified the content should be used as an argument.
     *
     * @param useContentAsArg An indicator that content is used as an argument.
     */
    public void setUseContentAsArg(boolean useContentAsArg)
    {
        _useAsArg = useContentAsArg;
    } 

    /**
     * Clears out the string fields in the object
     *
     */
    public void clearObject()
    {
        // Only the four strings are reset. _useAsArg keeps its current value.
        _mime   = "";
        _appl   = "";
        _ext    = "";
        _opts   = "";
    }

    ////////////////////////////////////////////////////////////
    // Private member data                                    //
    ////////////////////////////////////////////////////////////
    private String _mime   = "";
    /**
     * A default-constructed object returns empty strings rather than null until a setter or
     * constructor stores something else.
     */
    private String _appl   = "";
    private String _ext    = "";
    private String _opts   = "";
    /**
     * Starts false, and clearObject does not reset it.
     */
    private boolean _useAsArg = false;

    /**
     * As a static field it is not part of the serialized state of Serializable instances.
     */
    private final static String copyright = 
    "\n\nLicensed Materials - Property of IBM\n" + 
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
} // end DKMime2AppFed
