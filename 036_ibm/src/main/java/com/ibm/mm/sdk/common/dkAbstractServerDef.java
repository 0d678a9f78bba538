/*
 * Base server definition that stores a server name and a datastore reference, and reports the
 * datastore type while remembering the last value it read.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractServerDef 
  implements dkServerDef, DKMessageId, java.io.Serializable
{

	/* constructors */
	public dkAbstractServerDef()
	{ _ds = null; }
	
	public dkAbstractServerDef(dkDatastore ds)
	{ setDatastore(ds); }

  public void setDatastore(dkDatastore ds)
  { _ds = ds; }

  public dkDatastore getDatastore()
  { return _ds;	 }

	/* public interface */
  public java.lang.String datastoreType() throws Exception
  { 
    if( _ds != null )
    {
  		// Refreshes the cached type on each call while a datastore is set. Because _dsType is not
  		// transient, after deserialization (with _ds null) the last cached value is returned, or
  		// "" if none was ever read.
  		_dsType = _ds.datastoreType();
    }

    return _dsType;
	}

  public java.lang.String getName()
  { return _serverName; }

	public void setName(java.lang.String name)
	{ _serverName = name; }

	/* protected variables */
	protected transient dkDatastore _ds;
	protected	java.lang.String _serverName	 	    = "";
	protected	java.lang.String _dsType	 	        = "";

	private final static String copyright = "\n\n" +
         "Licensed Materials - Property of Example Corp\n" +
         "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
         "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
         "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}
