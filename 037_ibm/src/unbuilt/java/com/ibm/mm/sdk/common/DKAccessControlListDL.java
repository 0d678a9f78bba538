/*
 * Holds one access control list for a datastore, made of a name, a description and a collection of
 * access data, and moves it to and from the datastore through the extension registered as
 * PAccessControlImpDL. retrieve fills the description and access data from that extension, add and
 * update send all three values, and del removes the list by name and then clears the local fields.
 * Each operation first checks its inputs and throws usage error 303 when they are missing. The
 * datastore is transient, so setDatastore must be called after deserialization before any of these
 * operations.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PAccessControlExtDL;
import com.ibm.mm.sdk.internal.PListACDL;

import java.io.Serializable;

/** This class is a data object of DKAccessControlList class.
*
*/

public
class DKAccessControlListDL
       implements  DKConstantDL,
                   DKMessageIdDL,
                   Serializable
{

    // Constructors
    //
    public DKAccessControlListDL( dkDatastore ds
                                , String name             )
    {
        // Only the name and datastore are set; add and update also need setDescription and
        // setAccessData first, or they throw 303.
        _ds = ds;
        _name = name;
        _description = null;
        _access_data = null;
    }


    public DKAccessControlListDL()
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

    public void setAccessData( dkCollection data )
    {
        // The collection is kept by reference, and add and update pass it as it is to the
        // extension.
        _access_data = data;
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
        return _access_data;
    }

    public void retrieve()
    throws  DKException
           ,Exception
    {
        PListACDL   llist;
        String msg  = null;

                    // The name must be non-empty; an empty name throws 303 before the extension is
                    // asked.
                    if ( !_name.equals("") ) {
                        llist = ((PAccessControlExtDL)_ds.getExtension( "PAccessControlImpDL" )).retrieveACL( _name );
                        // The result carries a return code. Only 0 copies the description and
                        // access data; any other code leaves both fields unchanged and throws 303.
                        switch ( llist.getRC() ) {
                        case 0 :
                            _description = llist.getDescription();
                            _access_data = llist.getAccessData();
                            break;

                        default :
                            msg = DKMessage.getMessage(303);
                            throw new DKUsageError(msg, 303);

                        }
                    } else {
                        msg = DKMessage.getMessage(303);
                        throw new DKUsageError(msg, 303);
                    }
    }
    //--------------------------------------------------------------------------------------

    public void add()
    throws  DKException
           ,Exception
    {
                    // Needs a non-empty name, a non-empty description and non-null access data.
                    // For example, an empty description throws 303 without contacting the
                    // datastore.
                    if ( !_name.equals("")        &&
                          _description != null   &&
                         !_description.equals("") &&
                          _access_data != null  ) {
                        ((PAccessControlExtDL)_ds.getExtension( "PAccessControlImpDL" )).addAccessControlList( _name, _description, _access_data );
                    } else {
                        String msg = DKMessage.getMessage(303);
                        throw new DKUsageError(msg, 303);
                    }
    }
    //--------------------------------------------------------------------------------------

    public void update()
    throws  DKException
           ,Exception
    {
                    // Same checks as add, so an update always sends a full name, description and
                    // access data.
                    if ( !_name.equals("")        &&
                          _description != null   &&
                         !_description.equals("") &&
                          _access_data != null  ) {
                        ((PAccessControlExtDL)_ds.getExtension( "PAccessControlImpDL" )).updateAccessControlList( _name, _description, _access_data );
                    } else {
                        String msg = DKMessage.getMessage(303);
                        throw new DKUsageError(msg, 303);
                    }
    }
    //--------------------------------------------------------------------------------------

    public void del()
    throws  DKException
           ,Exception
    {
                    if ( !_name.equals("") ) {
                        ((PAccessControlExtDL)_ds.getExtension( "PAccessControlImpDL" )).deleteAccessControlList( _name );
                        // Reached only after the delete call returns, so the fields no longer name
                        // the removed list; if the extension throws, they stay as they were.
                        _name        = null;
                        _description = null;
                        _access_data = null;
                    } else {
                        String msg = DKMessage.getMessage(303);
                        throw new DKUsageError(msg, 303);
                    }
    }
    //--------------------------------------------------------------------------------------


    // Fields
    //
    private transient
    dkDatastore _ds;
    private String _name;
    private String _description;
    private dkCollection _access_data;

}
