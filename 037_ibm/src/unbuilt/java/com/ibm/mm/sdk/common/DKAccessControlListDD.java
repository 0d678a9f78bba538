/*
 * Describes one access control list by datastore, name and description, but does no datastore
 * work. Its four persistence methods, retrieve, add, update and del, each throw usage error 341.
 * The access data is not kept: setAccessData stores nothing, and getAccessData hands back a new
 * empty collection each time. Both constructors leave the description and the access data null;
 * only the two-argument one sets the datastore and the name.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** This class is a data descriptor of DKAccessControlList class.
*
*/

public
class DKAccessControlListDD
       implements  DKConstantDD,
                   DKMessageIdDD,
                   Serializable
{

    static final String copyright =
            "@copyright(internal) \n" +
            "Acme Confidential\n" +
            "OCO Source Materials\n\n" +
            "Acme Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n" +
            "(c ) Copyright Acme 1998,2002. \n\n" +
            "The source code for this program is not published or otherwise divested\n" +
            "of its trade secrets, irrespective of what has been deposited with\n" +
            "the U.S. Copyright Office.\n" +
            "@endCopyright\n";


    // Constructors
    //
    public DKAccessControlListDD( dkDatastore ds
                                , String name             )
    {
        // Description and access data start null, so getDescription returns null until
        // setDescription is called.
        _ds = ds;
        _name = name;
        _description = null;
        _access_data = null;
    }


    public DKAccessControlListDD()
    {
        _ds = null;
        _name = null;
        _description = null;
        _access_data = null;
    }


    // Methods
    //
    public void setDatastore( dkDatastore ds )
    {
        _ds = ds;
    }

    public dkDatastore getDatastore()
    {
        return _ds;
    }

    public void setName( String name )
    {
        _name = name;
    }

    public void setDescription( String desc )
    {
        _description = desc;
    }

    /**
     * The argument is discarded and _access_data is not assigned, so a later getAccessData does
     * not return it.
     */
    public void setAccessData( dkCollection data )
    {
    }

    public String getName()
    {
        return _name;
    }

    public String getDescription()
    {
        return _description;
    }

    public dkCollection getAccessData()
    {
        // A new empty collection on every call, whatever _access_data holds and whatever was
        // passed to setAccessData.
        return new DKSequentialCollection();
    }

    public void retrieve()
    throws  DKException
           ,Exception
    {
        // All four persistence methods throw message 341, with the class name and the same suffix
        // text appended.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".del ",
                               341) ;
    }
    //--------------------------------------------------------------------------------------

    public void add()
    throws  DKException
           ,Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".del ",
                               341) ;
    }
    //--------------------------------------------------------------------------------------

    public void update()
    throws  DKException
           ,Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".del ",
                               341) ;
    }
    //--------------------------------------------------------------------------------------

    public void del()
    throws  DKException
           ,Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".del ",
                               341) ;
    }
    //--------------------------------------------------------------------------------------

    protected void finalize()
    {
        // Clears the datastore reference at finalization; name and description are left as they
        // are.
        _ds = null;
    }


    // Fields
    //
    private transient
    dkDatastore _ds;
    private String _name;
    private String _description;
    private dkCollection _access_data;

}
