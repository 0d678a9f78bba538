package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
* Base server definition exposing the server name and the type of the
* associated datastore.
*/
public abstract class dkAbstractServerDef implements dkServerDef, DKMessageId, Serializable
{
	//***********************************************************************
	// Default constructor
	//***********************************************************************
	public dkAbstractServerDef( ) { _ds = null; }

	//***********************************************************************
	// Constructor for the given datastore
	//***********************************************************************
	public dkAbstractServerDef( dkDatastore ds ) { setDatastore(ds); }

   //------------------------------------------------------
   // scope routines
   //------------------------------------------------------
	public void setDatastore( dkDatastore ds ) { _ds = ds; }
	public dkDatastore getDatastore( ) { return _ds; }

   //***********************************************************************
   // Get the datastore type, refreshed from the datastore when one is set.
   // Return:
   // String representation of datastore type.
   // Exception:
   // Throws Exception if operation fails.
   //***********************************************************************
	public String datastoreType( ) throws Exception 
   { 
      // With a datastore set, the type is read from it and cached in _dsType. If that call throws,
      // the previous cached value is kept.
      if( _ds != null ) { _dsType = _ds.datastoreType(); }
      // Without a datastore, including after deserialization when the transient _ds is null, the
      // last cached type is returned, or "" if none was ever read.
      return _dsType; 
   }

   //***********************************************************************
   // Gets current server definition name
   // Return:
   // String representing the logical server name.
   //***********************************************************************
	public String getName( ) { return _serverName; }

	public void setName( String serverName ) { _serverName = serverName; }   
   
   //------------------------------------------------------
   // datastore reference
   //------------------------------------------------------
	protected transient dkDatastore _ds;
   
   //------------------------------------------------------
   // instance properties for the server definition
   //------------------------------------------------------
	protected String _serverName = "";
	/**
	 * This field is serialized, unlike _ds, which is why a cached type survives deserialization.
	 */
	protected String _dsType = "";
}
