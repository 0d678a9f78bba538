package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 Datastore service extension.
 holds the datastore type, datastore name, user and connection settings
 of a service.
*/
public class DKDatastoreService implements dkExtension, Serializable
{
  // transient instance variables
  private transient dkDatastore _ds;

  // persistent instance variables
  // service datastore type as in datastore.datastoreType()
  private String _dsType;
  // service datastore name as in datastore.datastoreName()
  private String _dsName;
  // service user as in datastore.userName()
  private String _userid;
  // service authentication
  private String _auth;
  /**
   * Default name under which this extension reports itself; setName() replaces it.
   */
  private String _extName = "DKDatastoreService";
  private String _searchIndexInfo;
  private boolean _liveConnect;

  /**
   * Strings start empty, not null, so the getters return "" until a value is set.
   */
  public DKDatastoreService() throws Exception
  {
    _ds = null;
    _dsType = "";
    _dsName = "";
    _userid = "";
    _auth = "";
    _searchIndexInfo = "";
    _liveConnect = false;
  }

  /**
    ctor with existing datastore connection.
    @param ds
    @exception Exception
  */
  public DKDatastoreService( dkDatastore ds ) throws Exception
  {
    // ds must not be null. Type, name and user are copied from it now; the authentication token is
    // not taken from the datastore and stays empty until set.
    _ds = ds;
    _dsType = ds.datastoreType();
    _dsName = ds.datastoreName();
    _userid = ds.userName();
    _auth = "";
    _searchIndexInfo = "";
    _liveConnect = false;
  }

  // implements dkExtension interface:

  /**
    gets name of this dkExtension.
    @return name of this dkExtension
  */
  public String getName() throws Exception
  {
    return _extName;
  }

  /**
    sets name of this dkExtension.
    @param name
  */
  public void setName(String name) throws Exception
  {
    _extName = name;
  }

  /**
    reference to datastore to set to service.
    @param ds
  */
  public void setDatastore( dkDatastore ds )
  {
    _ds = ds;
  }

  /**
    reference to the datastore with which this service is connected.
    @return reference to the datastore that has this service installed
  */
  public dkDatastore getDatastore( )
  {
    return _ds;
  }

  /**
    sets the service's datastore type.
    @param dsType
  */
  public void setDatastoreType( String dsType )
  {
    _dsType = dsType;
  }

  /**
    gets the service's datastore type.
    @return the service's datastore type
  */
  public String getDatastoreType() throws Exception
  {
    // While a datastore is attached its current value overwrites the cached one, so
    // setDatastoreType() only takes effect when no datastore is set. _ds is transient, so after
    // deserialization the last cached value is returned.
    if( _ds != null )
      _dsType = _ds.datastoreType( );
    return _dsType;
  }

  /**
    sets the service's datastore name.
    @param dsName
  */
  public void setDatastoreName( String dsName )
  {
    _dsName = dsName;
  }

  /**
    gets the service's datastore name.
    @return the service's datastore name
  */
  public String getDatastoreName() throws Exception
  {
    // Same refresh rule as getDatastoreType(): the datastore's name wins over setDatastoreName().
    if( _ds != null )
      _dsName = _ds.datastoreName( );
    return _dsName;
  }

  /**
    sets the service's userid.
    @param userid
  */
  public void setUserid( String userid )
  {
    _userid = userid;
  }

  /**
    gets the service's userid.
    @return the service's userid
  */
  public String getUserid() throws Exception
  {
    // Same refresh rule: the datastore's user name wins over setUserid().
    if( _ds != null )
      _userid = _ds.userName( );
    return _userid;
  }

  /**
    sets authentication token for connection.
    @param authentication
  */
  public void setAuthentication( String authentication )
  {
    _auth = authentication;
  }

  /**
    gets authentication token for connection.
    @return authentication string
  */
  public String getAuthentication( )
  {
    return _auth;
  }

  /**
    sets the live connection flag.
    @param liveConnection
  */
  public void setLiveConnection( boolean liveConnection )
  {
    _liveConnect = liveConnection;
  }

  /**
    gets the live connection flag.
    @return the live connection flag
  */
  public boolean getLiveConnection( )
  {
    return _liveConnect;
  }

  /**
    sets the service search index information.
    @param info search index service info
  */
  public void setSearchIndexInfo( String info )
  {
    _searchIndexInfo = info;
  }

  /**
    obtains the service's search index information.
    @return the search index service info
  */
  public String getSearchIndexInfo( )
  {
    return _searchIndexInfo;
  }
}
