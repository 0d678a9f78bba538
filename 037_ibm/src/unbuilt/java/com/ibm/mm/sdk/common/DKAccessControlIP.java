/*
 * Implements the datastore access-control interface as a holder of a datastore, a name and a type
 * string, with no working operations. The three methods that change lists each throw usage error
 * 482 naming the method. The list methods return fresh empty collections, so a caller that only
 * reads gets an empty result rather than an error. The datastore field is transient, so a
 * deserialized instance has no datastore until setDatastore is called.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** This class represents a IP data store access control object.
*
*/

public
class DKAccessControlIP
       implements  dkAccessControl,
                   DKConstantIP,
                   DKMessageIdIP,
                   Serializable
{

    private static final String copyright =
            "Acme Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
            "(C) Copyright Acme 1998, 2002.\n\n" +
            "Licensed Materials - Property of Acme\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Acme";


    // Constructors
    //
    public DKAccessControlIP( dkDatastore ds )
        throws  DKException
    {
        // The name starts empty rather than null, so getName returns null only after setName is
        // given null.
        _ds = ds;
        _name = "";
        // Fixed type tag returned by type(); only this constructor assigns it.
        _type = "ACIP" ;
    }


    // Methods
    //
    public void setDatastore( dkDatastore ds )
        throws  Exception
    {
        _ds = ds;
    }

    public dkDatastore getDatastore()
        throws  Exception
    {
        return _ds;
    }

    public String type()
        throws  Exception
    {
        return _type;
    }

    public String getName()
        throws  Exception
    {
        return _name;
    }

    public void setName( String name )
        throws  Exception
    {
        _name = name;
    }


    public void addAccessControlList( String name
                                    , String desc
                                    , dkCollection accessData )
    throws  DKException
           ,Exception
   {
        // Each change operation fails the same way: message 482 is followed by the class name and
        // method name, and the same code is passed as the error id.
        throw new DKUsageError(DKMessage.getMessage(482) +
                               this.getClass().getName() + ".addAccessControlList ",
                               482) ;
    }
    //--------------------------------------------------------------------------------------

    public void updateAccessControlList( String name
                                       , String desc
                                       , dkCollection accessData )
    throws  DKException
           ,Exception
    {
        throw new DKUsageError(DKMessage.getMessage(482) +
                               this.getClass().getName() + ".updateAccessControlList ",
                               482) ;
    }
    //--------------------------------------------------------------------------------------

    public void deleteAccessControlList( String name )
    throws  DKException
           ,Exception
    {
        throw new DKUsageError(DKMessage.getMessage(482) +
                               this.getClass().getName() + ".deleteAccessControlList ",
                               482) ;
    }
    //--------------------------------------------------------------------------------------

    public dkCollection listAccessControlLists()
        throws  DKException
               ,Exception
    {
        // Each call builds a new empty collection, so a caller that adds to the result does not
        // affect later calls.
        return new DKSequentialCollection();
    }
    //--------------------------------------------------------------------------------------

    public dkCollection listPrivileges()
        throws  DKException
               ,Exception
    {
        return new DKSequentialCollection();
    }
    //--------------------------------------------------------------------------------------

    public dkCollection listUsers()
        throws  DKException
               ,Exception
    {
        return new DKSequentialCollection();
    }

    public dkCollection listGroups()
        throws  DKException
               ,Exception
    {
        return new DKSequentialCollection();
    }
    //--------------------------------------------------------------------------------------

    public String listPrivilegeString( String dummy )
        throws  DKException
               ,Exception
    {
        // The argument is ignored, and a new zero-length string is returned on every call.
        return new String("");
    }
    //--------------------------------------------------------------------------------------

    protected void finalize()
    {
        // Drops the datastore reference when the collector finalizes this object; name and type
        // are left as they are.
        _ds = null;
    }


    // Fields
    //
    private transient
    dkDatastore _ds;
    private String _name;
    private String _type;

}
