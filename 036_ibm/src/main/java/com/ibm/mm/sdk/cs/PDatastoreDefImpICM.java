/*
 * Wraps one of two delegate implementations of the datastore definition API and forwards each call
 * to it, so callers work with one type whichever side serves them. The constructor takes the
 * interior datastore of the given DKDatastoreICM and asks dkUtil.topologyHost about it: a result
 * of 0 fetches the server-side extension into _server, any other value fetches the client-side one
 * into _client. Each delegating method then tests _server for null, forwards its arguments to
 * whichever delegate is set, and returns that delegate's result, while exceptions pass through
 * unchanged because nothing here catches them. Several lookups (entities, attributes, item type
 * views, component types, XDO classifications) also stamp returned definitions with the
 * constructor's datastore handle held in _ds through setDatastore, while other results come back
 * as the delegate built them. A few methods answer locally and call neither delegate.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;

import java.rmi.RemoteException;

/**
 * Implements PDatastoreDefExtICM, the same interface its server delegate is cast to, so code
 * holding this wrapper uses the same calls it would make on the server extension directly.
 * Implementing DKConstantICM and DKMessageIdICM brings their constants into scope unqualified; the
 * two RETRIEVE_* selectors at the bottom are this class's own.
 */
public class PDatastoreDefImpICM 
  implements PDatastoreDefExtICM, DKConstantICM, DKMessageIdICM
{
  /**
   * Requires ds to be a DKDatastoreICM, because it is cast before any other use: another
   * dkDatastore type raises ClassCastException, and a null ds raises NullPointerException at the
   * get_interiorDatastore call. Exactly one of the two assignments below runs, and neither field
   * is written anywhere else, so the branch taken here fixes the routing for the object's whole
   * life.
   */
  public PDatastoreDefImpICM(dkDatastore ds) throws DKException, 
    RemoteException, Exception
  {
    // The topology check and both extension lookups use this interior datastore, not ds itself; ds
    // is kept only as the handle stamped onto returned definitions.
    dkDatastore ids = ((DKDatastoreICM)ds).get_interiorDatastore();
    // Both branches ask for the same extension name, "PDatastoreDefImpICM", and differ only in the
    // field filled and the cast applied. For example, a topology result of 0 fills _server and
    // leaves _client null, while a result of 1 or -1 fills _client and leaves _server null.
    if (dkUtil.topologyHost("ICM", ids.datastoreName()) == 0)
    {
      // The cast to PDatastoreDefExtICM raises ClassCastException if the extension registered
      // under that name does not implement the interface, so construction fails instead of leaving
      // a half-set wrapper.
      _server = (PDatastoreDefExtICM)ids.getExtension("PDatastoreDefImpICM");
    }
    else
    {
      // The client class shares this class's simple name, which is why its type is written fully
      // qualified here and in the field declaration.
      _client = 
        (com.ibm.mm.sdk.client.PDatastoreDefImpICM)ids.getExtension("PDatastoreDefImpICM");
    }
    // save the datastore handle to set on returned definitions
    _ds = ds;
  }
 
  /**
   * Routing pattern that every delegating method repeats: a non-null _server takes the call,
   * otherwise _client does. If the constructor's extension lookup had stored null in the field it
   * chose, _server stays null and the call goes to a null _client, raising NullPointerException.
   */
  public String getName() throws RemoteException, Exception
  {
    String name = null;
    if (_server != null)
    {
      name = _server.getName();
    }
    else
    {
      name = _client.getName();
    }
    return name;
  }
  
  /**
   * Forwards the new name unchanged; nothing is validated or cached here, so a following getName
   * asks the same delegate again rather than reading a local copy.
   */
  public void setName(String name) throws RemoteException, Exception
  {
    if (_server != null)
    {
      _server.setName(name);
    } 
    else
    {
      _client.setName(name);
    }
  }

  /**
   * Looks an entity definition up by name, then, when both _ds and the result are non-null, calls
   * setDatastore on it so the definition refers to the handle given to the constructor. The
   * stamping changes the returned object in place and hands back that same object, not a copy.
   */
  public dkEntityDef getEntity(String name) throws DKException, 
    RemoteException, Exception
  {
    dkEntityDef result = null;
    if (_server != null)
    {
      result = _server.getEntity(name);
    } 
    else
    {
      result = _client.getEntity(name);
    }
    //set the datastore reference in dkEntity
    if (_ds != null)
    {
      // This null guard lets a failed lookup come back to the caller as null instead of raising
      // NullPointerException on setDatastore.
      if (result != null)
      {
        result.setDatastore(_ds);
      }
    }
    return result;
  } 

  /**
   * Same lookup and stamping as the name overload, keyed by numeric id; the id is passed through
   * without range checks, so zero or negative ids are judged by the delegate.
   */
  public dkEntityDef getEntity(int id) throws DKException, RemoteException, 
    Exception
  {
    dkEntityDef result = null;
    if (_server != null)
    {
      result = _server.getEntity(id);
    } 
    else
    {
      result = _client.getEntity(id);
    }
    //set the datastore reference in dkEntity
    if (_ds != null)
    {
      if (result != null)
      {
        result.setDatastore(_ds);
      }
    }
    return result;
  }

  /**
   * Fetches all entity definitions from the delegate and stamps each with _ds before returning the
   * same collection object it received.
   */
  public dkCollection listEntities() throws DKException, RemoteException, 
    Exception
  {
    // The delegate must return a collection, even an empty one, because the loop below calls
    // createIterator on it unconditionally. An empty collection skips the loop and is returned as
    // is.
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEntities();
    } 
    else
    {
      result = _client.listEntities();
    }
    // set the datastore reference in dkEntity
    for (dkIterator iter = result.createIterator();
        iter.more();)
    {
      // Each element is cast to dkEntityDef; an element of another type raises ClassCastException
      // partway through, leaving the elements before it already stamped.
      dkEntityDef item = (dkEntityDef)iter.next();
      // _ds is tested once per element, so with a null handle the loop still walks the whole
      // collection but changes nothing.
      if (_ds != null)
      {
        item.setDatastore(_ds);
      }
    }
    return result;
  };
  
  public dkCollection listEntities(DKNVPair parms[]) throws DKException,
      RemoteException, Exception 
  {
    // not supported; always returns null
    return null;
  }
	
  /**
   * Returns the delegate's name array unchanged; unlike listEntities, no definitions are built, so
   * there is nothing to stamp.
   */
  public String [] listEntityNames() throws DKException, RemoteException,
      Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listEntityNames();
    } 
    else
    {
      result = _client.listEntityNames();
    }
    return result;
  }
    
  /**
   * Passes itemTypeId through unchanged; how the id narrows the returned names is decided entirely
   * by the delegate.
   */
  public String [] listEntityNames(int itemTypeId) throws DKException,
      RemoteException, Exception 
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listEntityNames(itemTypeId);
    } 
    else
    {
      result = _client.listEntityNames(itemTypeId);
    }
    return result;
  }
  
  /**
   * Lists the attribute definitions of the named entity and stamps each one with _ds, using the
   * same loop shape as listEntities.
   */
  public dkCollection listEntityAttrs(String entityName) throws 
    DKException, RemoteException, Exception
  {
    // As in listEntities, the delegate must hand back a non-null collection, since the stamping
    // loop iterates it without a null check.
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrs(entityName);
    } 
    else
    {
      result = _client.listEntityAttrs(entityName);
    }
    // set the datastore property for dkAttrDef
    for (dkIterator iter= result.createIterator();
         iter.more();)
    {
      // Elements are cast to dkAttrDef, so a collection holding any other type raises
      // ClassCastException in the middle of the loop.
      dkAttrDef item = (dkAttrDef)iter.next();
      if (_ds != null)
      {  
        item.setDatastore(_ds);
      } 
    }
    return result;
  }

  /**
   * Returns the delegate's int result; the local 0 is overwritten on both branches and never
   * reaches the caller. The attr argument is forwarded without being stamped with _ds.
   */
  public int addEntityAttr(dkAttrDef attr) throws DKException, 
    RemoteException, Exception
  {
    int result = 0;
    if (_server != null)
    {
      result =_server.addEntityAttr(attr);
    } 
    else
    {
      result = _client.addEntityAttr(attr);
    }
    return result;
  }
    
  /**
   * Name-only counterpart of listEntityAttrs; plain strings carry no datastore reference, so no
   * loop is needed.
   */
  public String [] listEntityAttrNames(String entityName) 
    throws DKException, RemoteException, Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrNames(entityName);
    } 
    else
    {
      result = _client.listEntityAttrNames(entityName);
    }
    return result;
  }
  
  /**
   * Fetches a single attribute of a single entity by the two names. Unlike the elements of
   * listEntityAttrs, the dkAttrDef returned here is not stamped with _ds.
   */
  public dkAttrDef retrieveEntityAttr(String entityName,
    String name) throws DKException, RemoteException, Exception
  {
    dkAttrDef result = null;
    if (_server != null)
    {
      result = _server.retrieveEntityAttr(entityName, name);
    } 
    else
    {
      result = _client.retrieveEntityAttr(entityName, name);
    }
    return result;
  }

  /**
   * pKey and attrName reach the delegate unchanged, and its result comes back without stamping.
   */
  public dkAttrDef retrieveSubEntityAttr(String pKey, 
    String attrName) throws DKException, RemoteException, Exception
  {
    dkAttrDef result = null;
    if (_server != null)
    {
      result = _server.retrieveSubEntityAttr(pKey, attrName);
    } 
    else
    {
      result = _client.retrieveSubEntityAttr(pKey, attrName);
    }
    return result;
  }

    /**
     * Returns the attribute group definition located by key and name exactly as the delegate built
     * it; a null result is passed through as null.
     */
    public dkAttrGroupDef retrieveSubEntityAttrGroup(String key, 
     String name) throws DKException, RemoteException,  Exception
  {
    dkAttrGroupDef result = null;
    if (_server != null)
    {
      result = _server.retrieveSubEntityAttrGroup(key, name);
    } 
    else
    {
      result = _client.retrieveSubEntityAttrGroup(key, name);
    }
    return result;
  }

  /**
   * Creates the entity definition through the delegate; nothing is stamped, checked or cached
   * here, so any DKException the delegate raises reaches the caller unchanged.
   */
  public void add(dkEntityDef entity) throws DKException, 
    RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.add(entity);
    } 
    else
    {
      _client.add(entity);
    }
  }
  
  /**
   * Updates the given entity definition through the active delegate; the argument is forwarded as
   * is, with no local bookkeeping.
   */
  public void update(dkEntityDef entity) throws DKException, 
    RemoteException, Exception
  {
    if (_server != null)
    {
      _server.update(entity);
    } 
    else
    {
      _client.update(entity);
    }
  }
  
  /**
   * Deletes the given entity definition through the active delegate; nothing held by this wrapper
   * refers to it, so no local state needs updating.
   */
  public void del(dkEntityDef entity) throws DKException, 
    RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.del(entity);
    } 
    else
    {
      _client.del(entity);
    }
  }
  
  /**
   * Removes a sub-entity definition through the active delegate, taking the definition object
   * rather than a key.
   */
  public void delSubEntity(dkEntityDef subEntity)
                        throws DKException, Exception 
  {
    if (_server != null)
    {
      _server.delSubEntity(subEntity);
    }
    else
    {
      _client.delSubEntity(subEntity);
    }
  }  

  /**
   * The options value is forwarded as is; its meaning and accepted range are set by the delegate,
   * not checked here.
   */
  public void updateTextIndexes(int options) throws DKException, 
    RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.updateTextIndexes(options);
    } 
    else
    {
      _client.updateTextIndexes(options);
    }
  }
  
  /**
   * Same pass-through of options as updateTextIndexes, routed to the delegate's reorganisation
   * call.
   */
  public void reorgTextIndexes(int options) throws DKException, 
    RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.reorgTextIndexes(options);
    } 
    else
    {
      _client.reorgTextIndexes(options);
    }
  }
  
  /**
   * Same pass-through of options, routed to the delegate's recreate call; exceptions from the
   * delegate propagate unchanged.
   */
  public void recreateTextIndexes(int options) 
    throws DKException, Exception
  {
    if (_server != null)
    {
      _server.recreateTextIndexes(options);
    } 
    else
    {
      _client.recreateTextIndexes(options);
    }
  }
  
  /**
   * Lists all attribute definitions and stamps each with _ds, following the loop of
   * listEntityAttrs with no entity filter.
   */
  public dkCollection listAttrs() throws DKException, RemoteException, 
    Exception
  {
    // The delegate must return a non-null collection, since the loop below creates an iterator on
    // it without checking.
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listAttrs();
    } 
    else
    {
      result = _client.listAttrs();
    }
    // set the datastore property for dkAttrDef
    for (dkIterator iter= result.createIterator();
         iter.more();)
    {
      // Elements are cast to dkAttrDef, so a mixed collection stops the loop with
      // ClassCastException after stamping the earlier elements.
      dkAttrDef item = (dkAttrDef)iter.next();
      if (_ds != null)
      {  
        item.setDatastore(_ds);
      } 
    }
    return result;
  }
 
  /**
   * Returns the delegate's array of attribute names unchanged.
   */
  public String [] listAttrNames() throws DKException, RemoteException,
      Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listAttrNames();
    } 
    else
    {
      result = _client.listAttrNames();
    }
    return result;
  }
    
      
  /**
   * Unlike addEntityAttr this returns void, so no int result from the delegate is passed back to
   * the caller.
   */
  public void addAttr(dkAttrDef attr) throws DKException, RemoteException,
      Exception
  {
    if (_server != null)
    {
      _server.addAttr(attr);
    } 
    else
    {
      _client.addAttr(attr);
    }
  } 
  
  /**
   * Deletes the attribute definition through the delegate; no local copy exists to remove.
   */
  public void delAttr(dkAttrDef attr) throws DKException, RemoteException,  
      Exception
  {
    if (_server != null)
    {
      _server.delAttr(attr);
    } 
    else
    {
      _client.delAttr(attr);
    }
  }
      
  /**
   * Gets a name for an id by calling the delegate's listNLSKeyword with selector
   * RETRIEVE_NAME_BY_ID (6) and the given id. For example, retrieveName(langId, 12) sends langId,
   * 6 and 12 and returns the String that comes back, or null.
   */
  public String retrieveName(short langId, int   id) throws DKException, 
      RemoteException, Exception
  {
    String result = null;
    if (_server != null)
    {
      // Calls the delegate directly instead of this class's listNLSKeyword, which would route the
      // same way. A result that is not a String raises ClassCastException here.
      result = (String)_server.listNLSKeyword( langId, 
          RETRIEVE_NAME_BY_ID, id, "");
    } 
    else
    {
      result = (String)_client.listNLSKeyword(langId, 
          RETRIEVE_NAME_BY_ID, id, "");
    }
    return result;
  }

  /**
   * Inverse of retrieveName: sends selector RETRIEVE_ID_BY_NAME (5), an id of -1 and the name, and
   * expects an Integer back from the delegate.
   */
  public int retrieveID(short langId, String name) throws DKException, 
      RemoteException, Exception
  {
    Integer result = null;
    if (_server != null)
    {
      // The cast to Integer raises ClassCastException if the delegate answers this selector with
      // any other type.
      result = (Integer)_server.listNLSKeyword( langId, 
          RETRIEVE_ID_BY_NAME, -1, name);
    } 
    else
    {
      result = (Integer)_client.listNLSKeyword(langId, 
          RETRIEVE_ID_BY_NAME, -1, name);
    }
    // A null from the delegate maps to -1; otherwise the Integer is unboxed. For example, a
    // returned Integer 42 gives 42 and a null gives -1, so callers see -1 whenever the delegate
    // returned nothing.
    if (result == null) return -1;
    else return result.intValue();
  }

  /**
   * General form of the keyword lookup that retrieveName and retrieveID also use on the delegate.
   * The type selector decides what the Object result holds, so callers of this method must cast it
   * themselves.
   */
  public Object listNLSKeyword( short langId, short type, int id, String name) 
      throws DKException, RemoteException, Exception
  {
    Object result =null;
    if (_server != null)
    {
      result = _server.listNLSKeyword(langId, type, id, name);
    } 
    else
    {
      result = _client.listNLSKeyword(langId, type, id, name);
    }
    return result;
  }

  /**
   * Link type definitions are returned without _ds stamping, unlike the entity and attribute lists
   * above.
   */
  public dkCollection listLinkTypes() throws DKException,
      RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result =  _server.listLinkTypes();
    } 
    else
    {
      result = _client.listLinkTypes();
    }
    return result;
  }

  /**
   * Returns the delegate's array of link type names unchanged.
   */
  public String [] listLinkTypeNames() throws DKException,
      RemoteException, Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listLinkTypeNames();
    } 
    else
    {
      result =  _client.listLinkTypeNames();
    }
    return result;
  }
       
  /**
   * Name lookup of a link type; the result is passed through unstamped and may be null if the
   * delegate finds nothing.
   */
  public DKLinkTypeDefICM getLinkType( String name)  
      throws DKException, RemoteException, Exception
  {
    // get by name
    DKLinkTypeDefICM result = null;
    if (_server != null)
    {
      result = _server.getLinkType( name);
    } 
    else
    {
      result = _client.getLinkType( name);
    }
    return result;
  }
 
  /**
   * Id lookup of a link type, routed the same way as the name overload above.
   */
  public DKLinkTypeDefICM getLinkType( int id) 
      throws DKException, RemoteException, Exception
  {
    // get by id
    DKLinkTypeDefICM result = null;
    if (_server != null)
    {
      result = _server.getLinkType( id);
    } 
    else
    {
      result = _client.getLinkType( id);
    }
    return result;
  }
  
  /**
   * Returns the delegate's int result for the new link type; the local 0 is always overwritten
   * before the return.
   */
  public int addLinkType(DKLinkTypeDefICM linkdef) 
      throws DKException, RemoteException, Exception
  {
    int result = 0;
    if (_server != null)
    {
      result = _server.addLinkType(linkdef);
    } 
    else
    {
      result = _client.addLinkType(linkdef);
    }
    return result;
  }

  /**
   * Deletes the link type through the delegate; nothing is cached here.
   */
  public void delLinkType(DKLinkTypeDefICM linkdef) 
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.delLinkType(linkdef);
    } 
    else
    {
      _client.delLinkType(linkdef);
    }
  }

  /**
   * Updates the link type through the delegate, forwarding the definition object as given.
   */
  public void updateLinkType(DKLinkTypeDefICM linkdef) 
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.updateLinkType(linkdef);
    } 
    else
    {
      _client.updateLinkType(linkdef);
    }
  }
  
  /**
   * Returns the delegate's int result for the added semantic type, following the same pattern as
   * addLinkType.
   */
  public int addSemanticType(DKSemanticTypeDefICM semdef)
  throws DKException, RemoteException, Exception
  {
    int result = 0;
    if (_server != null)
    {
      result = _server.addSemanticType(semdef);
    } 
    else
    {
      result = _client.addSemanticType(semdef);
    }
    return result;
  }

  /**
   * Deletes the semantic type definition through the active delegate.
   */
  public void delSemanticType(DKSemanticTypeDefICM semdef)
  throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.delSemanticType(semdef);
    } 
    else
    {
      _client.delSemanticType(semdef);
    }
  }

  /**
   * Updates the semantic type definition through the active delegate.
   */
  public void updateSemanticType(DKSemanticTypeDefICM semdef)
  throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.updateSemanticType(semdef);
    } 
    else
    {
      _client.updateSemanticType(semdef);
    }
  }
  
  /**
   * Returns the delegate's collection of semantic type definitions unchanged, with no stamping
   * loop.
   */
  public dkCollection listSemanticTypes()
  throws DKException,
      RemoteException, Exception
  {
      dkCollection result = null;
      if (_server != null)
      {
        result = _server.listSemanticTypes();
      } 
      else
      {
        result = _client.listSemanticTypes();
      }
      return result;
  }

  /**
   * Returns the delegate's array of semantic type names unchanged.
   */
  public String [] listSemanticTypeNames()
  throws DKException,
      RemoteException, Exception
  {
      String [] result = null;
      if (_server != null)
      {
        result = _server.listSemanticTypeNames();
      } 
      else
      {
        result = _client.listSemanticTypeNames();
      }
      return result;
  }
  
  /**
   * Name lookup of a semantic type; the result comes back as the delegate built it.
   */
  public DKSemanticTypeDefICM getSemanticType( String name)   
  throws DKException, RemoteException, Exception
  {
    // get by name
    DKSemanticTypeDefICM result = null;
    if (_server != null)
    {
        result = _server.getSemanticType( name);
    } 
    else
    {
        result = _client.getSemanticType( name);
    }
    return result;
  }
 
  /**
   * Id lookup of a semantic type, routed like the name overload.
   */
  public DKSemanticTypeDefICM getSemanticType( int id) 
  throws DKException, RemoteException, Exception
  {
    // get by id
    DKSemanticTypeDefICM result = null;
    if (_server != null)
    {
        result = _server.getSemanticType( id);
    } 
    else
    {
        result = _client.getSemanticType( id);
    }
    return result;
  }
  
  /**
   * Adds an event type through the delegate; unlike addSemanticType, no int result is returned.
   */
  public void addEventType(DKEventTypeDefICM evtType) 
  throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.addEventType(evtType);
    } 
    else
    {
      _client.addEventType(evtType);
    }
  }
  
  /**
   * Deletes the event type through the active delegate.
   */
  public void delEventType(DKEventTypeDefICM evtType) 
  throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.delEventType(evtType);
    } 
    else
    {
      _client.delEventType(evtType);
    }
  }
  
  /**
   * Updates the event type through the active delegate.
   */
  public void updateEventType(DKEventTypeDefICM evtType) 
  throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.updateEventType(evtType);
    } 
    else
    {
      _client.updateEventType(evtType);
    }
  }
     
  /**
   * Returns the delegate's collection of event type definitions without stamping.
   */
  public dkCollection listEventTypes()
  throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEventTypes();
    } 
    else
    {
      result = _client.listEventTypes();
    }
    return result;
  }	

  /**
   * Returns the delegate's array of event type names unchanged.
   */
  public String[] listEventTypeNames()
  throws DKException, RemoteException, Exception 
  {
    String[] result = null;
    if (_server != null)
    {
      result = _server.listEventTypeNames();
    } 
    else
    {
      result = _client.listEventTypeNames();
    }
    return result;
  }	

  /**
   * Name lookup of an event type, passed through as the delegate built it.
   */
  public DKEventTypeDefICM getEventType(String name)
  throws DKException, RemoteException, Exception
  {
    // get by name
    DKEventTypeDefICM result = null;
    if (_server != null)
    {
      result = _server.getEventType(name);
    } 
    else
    {
      result = _client.getEventType(name);
    }
    return result;
  }

  /**
   * Id lookup of an event type, routed like the name overload.
   */
  public DKEventTypeDefICM getEventType( int id) 
  throws DKException, RemoteException, Exception
  {
    // get by id
    DKEventTypeDefICM result = null;
    if (_server != null)
    {
      result = _server.getEventType(id);
    } 
    else
    {
      result = _client.getEventType(id);
    }
    return result;
  }

  /**
   * Asks the active delegate to drop its cached event types. This wrapper holds no cache of its
   * own, so there is nothing local to clear.
   */
  public void clearEventTypeCache() throws DKException, Exception {
	if (_server != null)
	{
		_server.clearEventTypeCache();
	}
	else
	{
		_client.clearEventTypeCache();
	}
  }

  /**
   * Looks up one attribute by name. Unlike the elements of listAttrs, the dkAttrDef returned here
   * is not stamped with _ds.
   */
  public dkAttrDef retrieveAttr(String name)  throws DKException, 
      RemoteException, Exception
  {
    dkAttrDef result = null;
    if (_server != null)
    {
      result = _server.retrieveAttr( name);
    } 
    else
    {
      result = _client.retrieveAttr( name);
    }
    return result;
  }

  /**
   * Id overload of retrieveAttr, also returned without stamping.
   */
  public dkAttrDef retrieveAttr(int id) throws DKException, RemoteException, 
      Exception
  {
    dkAttrDef result = null;
    if (_server != null)
    {
      result = _server.retrieveAttr( id);
    } 
    else
    {
      result = _client.retrieveAttr( id);
    }
    return result;
  }

  /**
   * Returns the delegate's collection of attribute groups unchanged.
   */
  public dkCollection listAttrGroup() throws DKException, 
      RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listAttrGroup();
    } 
    else
    {
      result = _client.listAttrGroup();
    }
    return result;

  }
    
  /**
   * Returns the delegate's array of attribute group names unchanged.
   */
  public String[] listAttrGroupNames() throws DKException, 
    RemoteException, Exception
  {
    String[] result = null;
    if (_server != null)
    {
      result = _server.listAttrGroupNames();
    } 
    else
    {
      result = _client.listAttrGroupNames();
    }
    return result;
  }

  /**
   * Lists the attributes of the group with the given id, passing the id through unchecked.
   */
  public dkCollection listAttrInGroup(int aGroupId) throws DKException, 
    RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listAttrInGroup(aGroupId);
    } 
    else
    {
      result = _client.listAttrInGroup(aGroupId);
    }
    return result;
  }

  /**
   * Separate delegate call from listAttrInGroup with the same argument; this wrapper routes both
   * identically, and any difference in their results comes from the delegate.
   */
  public dkCollection listAttrInGroupFromDB(int aGroupId) throws DKException, 
    RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listAttrInGroupFromDB(aGroupId);
    } 
    else
    {
      result =_client.listAttrInGroupFromDB(aGroupId);
    }
    return result;

  }

  /**
   * Declares DKAlreadyExistException ahead of DKException; both can only come from the delegate,
   * since nothing here checks for a duplicate group. Returns the delegate's int result.
   */
  public int addAttrGroup(dkAttrGroupDef ag) throws 
     DKAlreadyExistException, DKException, RemoteException, Exception
  {
    int result = 0;
    if (_server != null)
    {
      result = _server.addAttrGroup(ag);
    } 
    else
    {
      result = _client.addAttrGroup(ag);
    }
    return result;
  }
  
  /**
   * Likewise declares DKNotExistException; deleting a group the delegate does not know surfaces
   * the delegate's exception unchanged.
   */
  public void delAttrGroup(dkAttrGroupDef ag) 
     throws DKNotExistException, DKException, 
     RemoteException, Exception
  {
    if (_server != null)
    {
      _server.delAttrGroup(ag);
    } 
    else
    {
      _client.delAttrGroup(ag);
    }
    return;
  }
      
  /**
   * Updates the attribute group through the active delegate.
   */
  public void updateAttrGroup(dkAttrGroupDef ag) throws DKException, 
      RemoteException, Exception
  {
    if (_server != null)
    {
      _server.updateAttrGroup(ag);
    } 
    else
    {
      _client.updateAttrGroup( ag);
    }
  }
  
  /**
   * Updates a single attribute definition through the active delegate, without stamping it first.
   */
  public void updateAttr(dkAttrDef att) throws DKException, 
    RemoteException, Exception
  {
    if (_server != null)
    {
      _server.updateAttr(att);
    } 
    else
    {
      _client.updateAttr(att);
    }
  }

  /**
   * Name lookup of an attribute group, returned as the delegate built it.
   */
  public dkAttrGroupDef retrieveAttrGroup( String   name) 
     throws DKException, RemoteException, Exception
  {
    dkAttrGroupDef result = null;
    if (_server != null)
    {
      result = _server.retrieveAttrGroup( name);
    } 
    else
    {
      result = _client.retrieveAttrGroup( name);
    }
    return result;
  }

  /**
   * Id lookup of an attribute group, routed like the name overload.
   */
  public dkAttrGroupDef retrieveAttrGroup( int   id)
     throws DKException, RemoteException, Exception
  {
    dkAttrGroupDef result = null;
    if (_server != null)
    {
      result = _server.retrieveAttrGroup( id);
    } 
    else
    {
      result = _client.retrieveAttrGroup( id);
    }
    return result;
  }

  /**
   * Sends the whole item type definition to the delegate; it is not stamped with _ds beforehand.
   */
  public void addItemType(DKItemTypeDefICM itemType) 
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.addItemType(itemType);
    } 
    else
    {
      _client.addItemType(itemType);
    }
  }
     
  /**
   * Lists the attribute groups belonging to the entity identified by key, passed through
   * unchanged.
   */
  public dkCollection listEntityAttrGroup( String  key) 
      throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrGroup(key);
    } 
    else
    {
      result = _client.listEntityAttrGroup(key);
    }
    return result;
  }

  /**
   * Name-only counterpart of listEntityAttrGroup for the same key.
   */
  public String[] listEntityAttrGroupNames( String  key) 
      throws DKException, RemoteException, Exception
  {
    String[] result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrGroupNames(key);
    } 
    else
    {
      result = _client.listEntityAttrGroupNames(key);
    }
    return result;
  }

  /**
   * The option value is forwarded as is; which sub-entities it selects is decided by the delegate.
   */
  public dkCollection listSubEntities(int option) 
      throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listSubEntities(option);
    } 
    else
    {
      result = _client.listSubEntities(option);
    }
    return result;
  }
  
  /**
   * Name-only counterpart of listSubEntities with the same option.
   */
  public String[] listSubEntityNames( int option) 
      throws DKException, RemoteException, Exception
  {
    String[] result = null;
    if (_server != null)
    {
      result = _server.listSubEntityNames(option);
    } 
    else
    {
      result = _client.listSubEntityNames(option);
    }
    return result;
  }
        
  /**
   * Fetches one attribute group of an entity by pKey and name, without stamping the result.
   */
  public dkAttrGroupDef retrieveEntityAttrGroup( String   pKey,
          String   name) throws DKException, RemoteException, Exception
  {
    dkAttrGroupDef result = null;
    if (_server != null)
    {
      result = _server.retrieveEntityAttrGroup( pKey, name);
    } 
    else
    {
      result = _client.retrieveEntityAttrGroup( pKey, name);
    }
    return result;
  }
  
  /**
   * Fetches one sub-entity by option and name; the returned definition is not stamped with _ds,
   * unlike getEntity.
   */
  public dkEntityDef retrieveSubEntity(int option, String name) 
      throws DKException, RemoteException, Exception
  {
    dkEntityDef result = null;
    if (_server != null)
    {
      result = _server.retrieveSubEntity(option, name);
    } 
    else
    {
      result = _client.retrieveSubEntity(option, name);
    }
    return result;
  }
  
  /**
   * Applies the stamping rule of getEntity to an item type view: a non-null view gets _ds, a null
   * view is returned as null.
   */
  public DKItemTypeViewDefICM getItemTypeView(String name) 
                                           throws DKException, Exception 
  {
    DKItemTypeViewDefICM itemTypeView = null;
    if (_server != null)
    {
      itemTypeView = _server.getItemTypeView(name);
    } 
    else
    {
      itemTypeView = _client.getItemTypeView(name);
    }
    //set the datastore reference in dkEntity
    if (_ds != null)
    {
      if (itemTypeView != null)
      {
        itemTypeView.setDatastore(_ds);
      }
    }
    return itemTypeView;
  }
  
  /**
   * Id overload of getItemTypeView with the same stamping rule.
   */
  public DKItemTypeViewDefICM getItemTypeView(int itemTypeId) 
                                          throws DKException, Exception
  {
    DKItemTypeViewDefICM itemTypeView = null;
    if (_server != null)
    {
      itemTypeView = _server.getItemTypeView(itemTypeId);
    } 
    else
    {
      itemTypeView = _client.getItemTypeView(itemTypeId);
    }
    //set the datastore reference in dkEntity
    if (_ds != null)
    {
      if (itemTypeView != null)
      {
        itemTypeView.setDatastore(_ds);
      }
    }
    return itemTypeView;
  }
    
  /**
   * Returns only the view name for an item type id, as a plain string with nothing to stamp.
   */
  public String getItemTypeViewNameById(int itemTypeId) 
                                     throws DKException, Exception
  {
    String name = null;
    if (_server != null)
    {
      name = _server.getItemTypeViewNameById(itemTypeId);
    } 
    else
    {
      name = _client.getItemTypeViewNameById(itemTypeId);
    }
    return name;
  }

  /**
   * Looks up a component type by name and stamps a non-null result with _ds, the same way
   * getEntity does.
   */
  public dkEntityDef getComponentType(String name) throws DKException, 
    RemoteException, Exception
  {
    dkEntityDef result = null;
    if (_server != null)
    {
      result = _server.getComponentType(name);
    } 
    else
    {
      result = _client.getComponentType(name);
    }
    //set the datastore reference in dkEntity
    if (_ds != null)
    {
      if (result != null)
      {
        result.setDatastore(_ds);
      }
    }
    return result;
  } 

  /**
   * Id overload of getComponentType with the same stamping rule.
   */
  public dkEntityDef getComponentType(int id) throws DKException, 
    RemoteException, Exception
  {
    dkEntityDef result = null;
    if (_server != null)
    {
      result = _server.getComponentType(id);
    } 
    else
    {
      result = _client.getComponentType(id);
    }
    //set the datastore reference in dkEntity
    if (_ds != null)
    {
      if (result != null)
      {
        result.setDatastore(_ds);
      }
    }
    return result;
  }
  
  /**
   * Mirrors listEntities: the delegate's collection must be non-null, and each element is cast to
   * dkEntityDef and stamped with _ds.
   */
  public dkCollection listComponentTypes() throws DKException, 
    RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listComponentTypes();
    } 
    else
    {
      result = _client.listComponentTypes();
    }
    // set the datastore reference in dkEntity
    for (dkIterator iter = result.createIterator();
        iter.more();)
    {
      // A non-dkEntityDef element raises ClassCastException, leaving the elements before it
      // stamped.
      dkEntityDef item = (dkEntityDef)iter.next();
      if (_ds != null)
      {
        item.setDatastore(_ds);
      }
    }
    return result;
  };
  
  /**
   * Returns the delegate's array of component type names unchanged.
   */
  public String[] listComponentTypeNames() throws DKException, 
    RemoteException, Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listComponentTypeNames();
    } 
    else
    {
      result = _client.listComponentTypeNames();
    }
    return result;
  }

  /**
   * Same name list narrowed by item type id, with the id forwarded unchecked.
   */
  public String[] listComponentTypeNames(int itemtypeId) throws 
    DKException, RemoteException, Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listComponentTypeNames(itemtypeId);
    } 
    else
    {
      result = _client.listComponentTypeNames(itemtypeId);
    }
    return result;
  }

  /**
   * Adds a component type index definition through the active delegate.
   */
  public void addComponentTypeIndex(DKComponentTypeIndexDefICM cti)
         throws DKException, RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.addComponentTypeIndex(cti);
    }
    else
    {
      _client.addComponentTypeIndex(cti);
    }
  }

  /**
   * Deletes a component type index definition through the active delegate.
   */
  public void delComponentTypeIndex(DKComponentTypeIndexDefICM cti)
         throws DKException, RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.delComponentTypeIndex(cti);
    }
    else
    {
      _client.delComponentTypeIndex(cti);
    }
  }

  /**
   * The ctName and no-argument overloads route identically; only the argument forwarded to the
   * delegate differs.
   */
  public dkCollection listComponentTypeIndexes(String ctName)
         throws DKException, RemoteException,  Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listComponentTypeIndexes(ctName);
    }
    else
    {
      result = _client.listComponentTypeIndexes(ctName);
    }
    return result;
  }

  /**
   * No-argument overload; the result is returned without stamping.
   */
  public dkCollection listComponentTypeIndexes()
         throws DKException, RemoteException,  Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listComponentTypeIndexes();
    }
    else
    {
      result = _client.listComponentTypeIndexes();
    }
    return result;
  }

  /**
   * Name-only counterpart of listComponentTypeIndexes for one component type.
   */
  public String[] listComponentTypeIndexNames( String ctName)
                  throws DKException, RemoteException,  Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listComponentTypeIndexNames(ctName);
    }
    else
    {
      result = _client.listComponentTypeIndexNames(ctName);
    }
    return result;
  }

  /**
   * Name-only counterpart of the no-argument listComponentTypeIndexes.
   */
  public String[] listComponentTypeIndexNames()
                  throws DKException, RemoteException,  Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listComponentTypeIndexNames();
    }
    else
    {
      result = _client.listComponentTypeIndexNames();
    }
    return result;
  }

  /**
   * Locates one index by its component type name and index name, passed through unchanged.
   */
  public DKComponentTypeIndexDefICM getComponentTypeIndex(String ctName, 
        String ctiName) throws DKException, RemoteException,  Exception
  {
    DKComponentTypeIndexDefICM result = null;
    if (_server != null)
    {
      result = _server.getComponentTypeIndex(ctName, ctiName);
    }
    else
    {
      result = _client.getComponentTypeIndex(ctName, ctiName);
    }
    return result;
  }

  /**
   * Single-string overload keyed by indexbrokerID instead of the name pair; routing is the same.
   */
  public DKComponentTypeIndexDefICM getComponentTypeIndex(String indexbrokerID) 
                  throws DKException, RemoteException,  Exception
  {
    DKComponentTypeIndexDefICM result = null;
    if (_server != null)
    {
      result = _server.getComponentTypeIndex(indexbrokerID);
    }
    else
    {
      result = _client.getComponentTypeIndex(indexbrokerID);
    }
    return result;
  }

  /**
   * Returns the delegate's int straight from each branch instead of through a local variable; the
   * effect is the same as addLinkType's pattern.
   */
  public int addXdoClassification(DKXDOClassificationDefICM xdoClsfy)
         throws DKException, RemoteException,  Exception
  {
    if (_server != null)
    {
      return (_server.addXdoClassification(xdoClsfy));
    }
    else
    {
      return (_client.addXdoClassification(xdoClsfy));
    }
  }	

  /**
   * Deletes the XDO classification through the active delegate.
   */
  public void delXdoClassification(DKXDOClassificationDefICM xdoClsfy)
         throws DKException, RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.delXdoClassification(xdoClsfy);
    }
    else
    {
      _client.delXdoClassification(xdoClsfy);
    }
  }

  /**
   * Updates the XDO classification through the active delegate.
   */
  public void updateXdoClassification(DKXDOClassificationDefICM xdoClsfy)
         throws DKException, RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.updateXdoClassification(xdoClsfy);
    }
    else
    {
      _client.updateXdoClassification(xdoClsfy);
    }
  }

  /**
   * Lists XDO classifications and stamps each with _ds; the delegate must return a non-null
   * collection for the loop.
   */
  public dkCollection listXdoClassifications()
         throws DKException, RemoteException,  Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listXdoClassifications();
    }
    else
    {
      result = _client.listXdoClassifications();
    }
    // set the datastore reference in DKXDOClassificationDef
    for (dkIterator iter = result.createIterator();
        iter.more();)
    {
      // Elements are cast to DKXDOClassificationDefICM, so any other element type raises
      // ClassCastException mid-loop.
      DKXDOClassificationDefICM item = (DKXDOClassificationDefICM) iter.next();
      if (_ds != null)
      {
        item.setDatastore(_ds);
      }
    }
    return result;
  }

  /**
   * Returns the delegate's array of classification names unchanged.
   */
  public String[] listXdoClassificationNames()
         throws DKException, RemoteException,  Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listXdoClassificationNames();
    }
    else
    {
      result = _client.listXdoClassificationNames();
    }
    return result;
  }

  /**
   * Name lookup of a classification; unlike the list, the single result is not stamped with _ds.
   */
  public DKXDOClassificationDefICM getXdoClassification(String classifyName)
         throws DKException, RemoteException,  Exception
  {
    DKXDOClassificationDefICM result = null;
    if (_server != null)
    {
      result = _server.getXdoClassification(classifyName);
    }
    else
    {
      result = _client.getXdoClassification(classifyName);
    }
    return result;
  }

  /**
   * Id lookup of a classification, also returned without stamping.
   */
  public DKXDOClassificationDefICM getXdoClassification(int classifyNameID)
         throws DKException, RemoteException,  Exception
  {
    DKXDOClassificationDefICM result = null;
    if (_server != null)
    {
      result = _server.getXdoClassification(classifyNameID);
    }
    else
    {
      result = _client.getXdoClassification(classifyNameID);
    }
    return result;
  }

  /**
   * Returns the delegate's collection for keyName directly from each branch.
   */
  public dkCollection listForeignKeys(String keyName) throws DKException, RemoteException,  Exception
  {
    if (_server != null)
    {
      return (_server.listForeignKeys(keyName));
    }
    else
    {
      return (_client.listForeignKeys(keyName));
    }
  }

  /**
   * Lists a component type's attributes; the results are not stamped with _ds, unlike
   * listEntityAttrs.
   */
  public dkCollection listComponentTypeAttrs(String name) throws 
    DKException, Exception
  {
    if (_server != null)
    {
      return (_server.listComponentTypeAttrs(name));
    }
    else
    {
      return (_client.listComponentTypeAttrs(name));
    }
  }

  /**
   * Same routing as listComponentTypeAttrs, calling the delegate's in-group variant.
   */
  public dkCollection listComponentTypeAttrsInGroup(String name) throws 
    DKException,  Exception
  {
    if (_server != null)
    {
      return (_server.listComponentTypeAttrsInGroup(name));
    }
    else
    {
      return (_client.listComponentTypeAttrsInGroup(name));
    }
  }

  /**
   * Lists the attribute groups of the named component type, returned without stamping.
   */
  public dkCollection listComponentTypeAttrGroups(String name) throws 
    DKException,  Exception
  {
    if (_server != null)
    {
      return (_server.listComponentTypeAttrGroups(name));
    }
    else
    {
      return (_client.listComponentTypeAttrGroups(name));
    }
  }

  /**
   * Adds an auto-link definition through the active delegate.
   */
  public void addAutoLink(DKAutoLinkDefICM autolink) throws DKException, 
    RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.addAutoLink(autolink);
    } 
    else
    {
      _client.addAutoLink(autolink);
    }
  }

  /**
   * Updates an auto-link definition through the active delegate.
   */
  public void updateAutoLink(DKAutoLinkDefICM autolink) throws DKException,
          RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.updateAutoLink(autolink);
    }
    else
    {
      _client.updateAutoLink(autolink);
    }
  }

  /**
   * Deletes an auto-link definition; the method is named deleteAutoLink rather than following the
   * del prefix used elsewhere.
   */
  public void deleteAutoLink(DKAutoLinkDefICM autolink) throws DKException,
          RemoteException,  Exception
  {
    if (_server != null)
    {
      _server.deleteAutoLink(autolink);
    }
    else
    {
      _client.deleteAutoLink(autolink);
    }
  }

  /**
   * String overload keyed by pKey; the int overload below selects by type instead.
   */
  public dkCollection listEntityAttrViews( String pKey) 
     throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrViews(pKey);
    } 
    else
    {
      result = _client.listEntityAttrViews(pKey);
    }
    return result;
  }
  
  /**
   * The type value is forwarded unchecked; the delegate decides which attribute views it selects.
   */
  public dkCollection listEntityAttrViews(int type)
    throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrViews(type);
    } 
    else
    {
      result = _client.listEntityAttrViews(type);
    }
    return result;
  }
	
  /**
   * Name-only counterpart of listEntityAttrViews for pKey.
   */
  public String [] listEntityAttrViewNames( String pKey) 
      throws DKException, RemoteException, Exception
  {
    String [] result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrViewNames(pKey);
    } 
    else
    {
      result = _client.listEntityAttrViewNames(pKey);
    }
    return result;
  }
  
  /**
   * Fetches one attribute view of an entity by pKey and name, without stamping.
   */
  public dkAttrDef retrieveEntityAttrView( String pKey,
          String   name) throws DKException, RemoteException, Exception
  {
    dkAttrDef result = null;
    if (_server != null)
    {
      result = _server.retrieveEntityAttrView( pKey, name);
    } 
    else
    {
      result = _client.retrieveEntityAttrView( pKey, name);
    }
    return result;
  }
  
  /**
   * Lists the attribute group views for pKey, returned as the delegate built them.
   */
  public dkCollection listEntityAttrGroupViews(String pKey)
    throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrGroupViews(pKey);
    } 
    else
    {
      result = _client.listEntityAttrGroupViews(pKey);
    }
    return result;
  }

  /**
   * Name-only counterpart of listEntityAttrGroupViews.
   */
  public String[] listEntityAttrGroupViewNames(String pKey)
    throws DKException, RemoteException, Exception
  {
    String[] result = null;
    if (_server != null)
    {
      result = _server.listEntityAttrGroupViewNames(pKey);
    } 
    else
    {
      result = _client.listEntityAttrGroupViewNames(pKey);
    }
    return result;
  }

  /**
   * Fetches one attribute group view by pKey and name, without stamping.
   */
  public dkAttrGroupDef retrieveEntityAttrGroupView(String pKey,
                   String name) throws DKException, RemoteException, Exception
  {
    dkAttrGroupDef result = null;
    if (_server != null)
    {
      result = _server.retrieveEntityAttrGroupView( pKey, name);
    } 
    else
    {
      result = _client.retrieveEntityAttrGroupView( pKey, name);
    }
    return result;
  }
         
  /**
   * Takes the view as a plain dkEntityDef, while getItemTypeView returns the narrower
   * DKItemTypeViewDefICM type.
   */
  public void addItemTypeView(dkEntityDef itemTypeView)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.addItemTypeView(itemTypeView);
    } 
    else
    {
      _client.addItemTypeView(itemTypeView);
    }
  }

  /**
   * Deletes an item type view passed as a dkEntityDef.
   */
  public void delItemTypeView(dkEntityDef itemTypeView)
    throws DKException,  RemoteException, Exception
  {
    if (_server != null)
    {
      _server.delItemTypeView(itemTypeView);
    }
    else
    {
      _client.delItemTypeView(itemTypeView);
    }
  }

  /**
   * Updates an item type view passed as a dkEntityDef.
   */
  public void updateItemTypeView(dkEntityDef itemTypeView)
    throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.updateItemTypeView(itemTypeView);
    } 
    else
    {
      _client.updateItemTypeView(itemTypeView);
    }
  }

  /**
   * Lists the sub-entity views of one item type, with the id forwarded unchecked.
   */
  public dkCollection listSubEntityViews(int itemTypeId)
    throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listSubEntityViews(itemTypeId);
    } 
    else
    {
      result = _client.listSubEntityViews(itemTypeId);
    }
    return result;
  }
  
  /**
   * Fetches one sub-entity view by item type id and view name.
   */
  public dkEntityDef retrieveSubEntityView(int itemTypeId, String pSubEntityViewName)
     throws DKException, RemoteException, Exception
  {
    dkEntityDef result = null;
    if (_server != null)
    {
      result = _server.retrieveSubEntityView(itemTypeId, pSubEntityViewName);
    } 
    else
    {
      result = _client.retrieveSubEntityView(itemTypeId, pSubEntityViewName);
    }
    return result;
  }  

  /**
   * Lists the views of one item type; the no-argument overload further down lists them without an
   * item type filter.
   */
  public dkCollection listItemTypeViews(int itemTypeId)
   throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listItemTypeViews(itemTypeId);
    } 
    else
    {
      result = _client.listItemTypeViews(itemTypeId);
    }
    return result;
  }
  
  /**
   * Name-only counterpart of listItemTypeViews for one item type.
   */
  public String[] listItemTypeViewNames(int itemTypeId)
   throws DKException, RemoteException, Exception
  {
    String[] result = null;
    if (_server != null)
    {
      result = _server.listItemTypeViewNames(itemTypeId);
    } 
    else
    {
      result = _client.listItemTypeViewNames(itemTypeId);
    }
    return result;
  }

  /**
   * Returns the component type view unstamped, unlike getItemTypeView and getComponentType, which
   * call setDatastore on their results.
   */
  public dkEntityDef getComponentTypeView(String name) throws DKException,
                     RemoteException, Exception
  {
    dkEntityDef ctView = null;
    if (_server != null)
    {
      ctView = _server.getComponentTypeView(name);
    }
    else
    {
      ctView = _client.getComponentTypeView(name);
    }
    return ctView;
  }

  /**
   * Id overload of getComponentTypeView, also unstamped.
   */
  public dkEntityDef getComponentTypeView(int ctID) throws DKException,
                     RemoteException, Exception
  {
    dkEntityDef ctView = null;
    if (_server != null)
    {
      ctView = _server.getComponentTypeView(ctID);
    }
    else
    {
      ctView = _client.getComponentTypeView(ctID);
    }
    return ctView;
  }

  /**
   * Returns the delegate's collection straight from each branch.
   */
  public dkCollection listComponentTypeViews() throws DKException,
                     RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.listComponentTypeViews());
    }
    else
    {
      return (_client.listComponentTypeViews());
    }
  }
  
  /**
   * No-argument overload of listItemTypeViews, routed through a local like the int overload.
   */
  public dkCollection listItemTypeViews()
   throws DKException, RemoteException, Exception
  {
    dkCollection result = null;
    if (_server != null)
    {
      result =  _server.listItemTypeViews();
    } 
    else
    {
      result = _client.listItemTypeViews();
    }
    return result;
  }

  /**
   * Looks up an active component type view by name through the delegate.
   */
  public DKComponentTypeViewDefICM getActiveComponentTypeView(String ctViewName)
         throws DKException, Exception
  {
    if (_server != null)
    {
      return (_server.getActiveComponentTypeView(ctViewName));
    }
    else
    {
      return (_client.getActiveComponentTypeView(ctViewName));
    }
  }

  /**
   * Looks up an active item type view by name through the delegate.
   */
  public DKItemTypeViewDefICM getActiveItemTypeView(String itViewName)
         throws DKException, Exception
  {
    if (_server != null)
    {
      return (_server.getActiveItemTypeView(itViewName));
    }
    else
    {
      return (_client.getActiveItemTypeView(itViewName));
    }
  }

  /**
   * Forwards one view to the delegate's makeViewActive.
   */
  public void makeViewActive(DKItemTypeViewDefICM view) throws DKException, 
         Exception
  {
    if (_server != null)
    {
      _server.makeViewActive(view);
    }
    else
    {
      _client.makeViewActive(view);
    }
  }

  /**
   * Collection form of makeViewActive; the whole collection goes to the delegate in one call.
   */
  public void makeViewsActive(dkCollection views) throws DKException, 
         Exception
  {
    if (_server != null)
    {
      _server.makeViewsActive(views);
    }
    else
    {
      _client.makeViewsActive(views);
    }
  }

  /**
   * Returns the delegate's collection of active component type views unchanged.
   */
  public dkCollection listActiveComponentTypeViews() throws DKException, 
         Exception
  {
    if (_server != null)
    {
      return (_server.listActiveComponentTypeViews());
    }
    else
    {
      return (_client.listActiveComponentTypeViews());
    }
  }

  /**
   * Returns the delegate's collection of active item type views unchanged.
   */
  public dkCollection listActiveItemTypeViews() throws DKException, 
         Exception
  {
    if (_server != null)
    {
      return (_server.listActiveItemTypeViews());
    }
    else
    {
      return (_client.listActiveItemTypeViews());
    }
  }

  /**
   * Writes the event definition through the delegate; no local copy is kept.
   */
  public void writeEvent(DKEventDefICM evtdef) throws DKException, 
    Exception
  {
    if (_server != null)
    {
      _server.writeEvent(evtdef);
    }
    else
    {
      _client.writeEvent(evtdef);
    }
  }

  /**
   * Lists events for one item reference and item type; both arguments are forwarded unchanged.
   */
  public dkCollection listEvents(String pItemRef, short pItemType)
     throws DKException,  Exception    
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEvents(pItemRef, pItemType);
    } 
    else
    {
      result = _client.listEvents(pItemRef, pItemType);
    }    
    return result;
  }

  /**
   * Lists events by item type only, with no item reference filter.
   */
  public dkCollection listEvents(short pItemType)
     throws DKException,  Exception    
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listEvents(pItemType);
    } 
    else
    {
      result = _client.listEvents(pItemType);
    }    
    return result;
  }

  /**
   * Returns a collection, not a single definition, for the given event number and item type.
   */
  public dkCollection retrieveEvent(int eVnum, short pItemType)
     throws DKException,  Exception    
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.retrieveEvent(eVnum, pItemType);
    } 
    else
    {
      result = _client.retrieveEvent(eVnum, pItemType);
    }    
    return result;
  }
        
  /**
   * Collection overload: the whole collection is handed to the delegate in one call, not element
   * by element.
   */
  public void addItemTypeRelation(dkCollection itemTypeRelation) throws DKException,
                 Exception
  {
    if (_server != null)
    {
      _server.addItemTypeRelation(itemTypeRelation);
    }
    else
    {
      _client.addItemTypeRelation(itemTypeRelation);
    }
  }

  /**
   * Single-definition overload of addItemTypeRelation.
   */
  public void addItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelationDefICM) throws 
                 DKException, Exception
  {
    if (_server != null)
    {
      _server.addItemTypeRelation(itemTypeRelationDefICM);
    } 
    else
    {
      _client.addItemTypeRelation(itemTypeRelationDefICM);
    }
  }

  /**
   * Deletes a single item type relation through the delegate.
   */
  public void delItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelationDefICM) 
                 throws DKException,  Exception
  {
    if (_server != null)
    {
      _server.delItemTypeRelation(itemTypeRelationDefICM);
    }
    else
    {
      _client.delItemTypeRelation(itemTypeRelationDefICM);
    }
  }   

  /**
   * Collection overload of delItemTypeRelation, forwarded as one call.
   */
  public void delItemTypeRelation(dkCollection itemTypeRelationDefICM) 
                 throws DKException,  Exception
  {
    if (_server != null)
    {
      _server.delItemTypeRelation(itemTypeRelationDefICM);
    } 
    else
    {
      _client.delItemTypeRelation(itemTypeRelationDefICM);
    }
  }

  /**
   * Updates a single item type relation through the delegate.
   */
  public void updateItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelationDefICM) 
                 throws DKException, Exception
  {
    if (_server != null)
    {
      _server.updateItemTypeRelation(itemTypeRelationDefICM);
    }
    else
    {
      _client.updateItemTypeRelation(itemTypeRelationDefICM);
    }
  }

  /**
   * Collection overload of updateItemTypeRelation, forwarded as one call.
   */
  public void updateItemTypeRelation(dkCollection itemTypeRelationDefICM) 
                 throws DKException, Exception
  {
    if (_server != null)
    {
      _server.updateItemTypeRelation(itemTypeRelationDefICM);
    } 
    else
    {
      _client.updateItemTypeRelation(itemTypeRelationDefICM);
    }
  }

  /**
   * Returns the delegate's collection of item type relations unchanged.
   */
  public dkCollection listItemTypeRelations() throws DKException,
                Exception  		
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.listItemTypeRelations();
    }
    else
    {
      result = _client.listItemTypeRelations();
    }
    return result;
  }

  /**
   * With one id the result is a collection, while the parent and child overload below returns a
   * single definition.
   */
  public dkCollection retrieveItemTypeRelation(int id)
  throws DKException, Exception  		
  {
    dkCollection result = null;
    if (_server != null)
    {
      result = _server.retrieveItemTypeRelation(id);
    }
    else
    {
      result = _client.retrieveItemTypeRelation(id);
    }
    return result;
  }

  /**
   * Locates the single relation between the given parent and child ids.
   */
  public DKItemTypeRelationDefICM retrieveItemTypeRelation(int parent, int child)
  throws DKException, Exception  		
  {
    DKItemTypeRelationDefICM result = null;
    if (_server != null)
    {
      result = _server.retrieveItemTypeRelation(parent, child);
    }
    else
    {
      result = _client.retrieveItemTypeRelation(parent, child);
    }
    return result;
  }  

    /**
     * Rebuilds one component type through the delegate, with the id forwarded unchecked.
     */
    public void rebuildComponentType(int id) throws DKException, 
      RemoteException,  Exception
    {
      if (_server != null)
      {
        _server.rebuildComponentType(id);
      } 
      else
      {
        _client.rebuildComponentType(id);
      }
    }

    /**
     * Rebuilds all component types through the delegate in a single call.
     */
    public void rebuildAllComponentTypes() throws DKException, 
      RemoteException,  Exception
    {
      if (_server != null)
      {
        _server.rebuildAllComponentTypes();
      } 
      else
      {
        _client.rebuildAllComponentTypes();
      }
    }
 
    public short getAccessModuleStatus(int type, int id) 
      throws DKException, RemoteException, Exception
    {
      return 0;
    }

  /**
   * Retrieve description for the given object (id or name) and keyword type.
   */
  public String retrieveDesc( short keywordType, int id, String name) 
                     throws DKException, Exception 
  {
    String result = "";
    if (_server != null)
    {
      // keywordType, id and name are all forwarded; this wrapper does not choose between id and
      // name itself.
      result = _server.retrieveDesc(keywordType, id, name);
    }
    else
    {
      result = _client.retrieveDesc(keywordType, id, name);
    }
    return result;
  }
	
  /**
   * Returns the delegate's array from listITWithALEnabled unchanged.
   */
  public String [] listITWithALEnabled() throws DKException, Exception 
  {
    String result[] = null;
    if (_server != null)
    {
      result = _server.listITWithALEnabled();
    }
    else
    {
      result = _client.listITWithALEnabled();
    }
    return result;
  }

  public int defineNLSKeyword( DKNLSKeywordDefICM keyword, short type) 
    throws DKException, Exception
  {
    return -1;
  }

  /**
   * Clears only the delegate's cache; the routing fields and _ds keep the values set by the
   * constructor.
   */
  public void clearCache() throws Exception
  {
    if (_server != null)
    {
        _server.clearCache();
    } 
    else
    {
        _client.clearCache();
    }
  }
  
  // Methods to allow languages to be added and dropped.
  public void addNLSLanguage(java.lang.String code, java.lang.String name)
    throws DKException, Exception
  {
    // Two-argument form; the overload below also passes a description.
    if (_server != null)
    {
        _server.addNLSLanguage(code, name);
    } 
    else
    {
        _client.addNLSLanguage(code, name);
    }
  }
	
    /**
     * Three-argument form of addNLSLanguage, routed the same way.
     */
    public void addNLSLanguage(java.lang.String code, java.lang.String name, java.lang.String description)
	    throws DKException, Exception
	  {
	    if (_server != null)
	    {
	        _server.addNLSLanguage(code, name, description);
	    } 
	    else
	    {
	        _client.addNLSLanguage(code, name, description);
	    }
	  }

  /**
   * Updates the name stored for a language code through the delegate.
   */
  public void updateNLSLanguage(String code, String name)
  			throws DKException, Exception  		
  {
    if (_server != null)
    {
        _server.updateNLSLanguage(code, name);
    } 
    else
    {
        _client.updateNLSLanguage(code, name);
    }
  }

  /**
   * Deletes a language by code through the delegate.
   */
  public void deleteNLSLanguage(java.lang.String code) throws DKException, Exception
  {
    if (_server != null)
    {
        _server.deleteNLSLanguage(code);
    } 
    else
    {
        _client.deleteNLSLanguage(code);
    }
  }

  /**
   * Returns the delegate's string for the code directly from each branch.
   */
  public java.lang.String retrieveNLSLanguage(java.lang.String code) throws DKException, Exception
  {
    if (_server != null)
    {
        return _server.retrieveNLSLanguage(code);
    } 
    else
    {
        return _client.retrieveNLSLanguage(code);
    }
  }

  /**
   * Returns the delegate's collection of languages unchanged.
   */
  public dkCollection listNLSLanguages() throws DKException, Exception
  {
    if (_server != null)
    {
        return _server.listNLSLanguages();
    } 
    else
    {
        return _client.listNLSLanguages();
    }
  }

  /**
   * Returns the delegate's default language code with no local fallback.
   */
  public String getDefaultLanguageCode() throws DKException, Exception
  {
  	if (_server != null)
  		return _server.getDefaultLanguageCode();
  	else
  	  return _client.getDefaultLanguageCode();
  }

  /**
   * Interface for MimeType Management
   *
   */
  public void addMimeType(DKMimeTypeDefICM mimeTypeDef) throws DKException,
                 Exception
  {  
	// The semicolons after this and the following method bodies are empty member declarations and
	// have no effect.
	if (_server != null)
	{
		_server.addMimeType(mimeTypeDef);
	}
	else
	{
		_client.addMimeType(mimeTypeDef);
	}
  };

  /**
   * One-argument update; the overload below also forwards expName.
   */
  public void updateMimeType(DKMimeTypeDefICM mimeTypeDef) 
  throws DKException, Exception
  {
      if (_server != null)
      {
        _server.updateMimeType(mimeTypeDef);
      } 
      else
      {
        _client.updateMimeType(mimeTypeDef);
      }
  };

  /**
   * Passes expName to the delegate alongside the definition.
   */
  public void updateMimeType(DKMimeTypeDefICM mimeTypeDef, 
    String expName) throws DKException, Exception
  {
    if (_server != null)
    {
       _server.updateMimeType(mimeTypeDef, expName);
    } 
    else
    {
       _client.updateMimeType(mimeTypeDef, expName);
    }
  };

  /**
   * Deletes the MIME type definition through the active delegate.
   */
  public void delMimeType(DKMimeTypeDefICM mimeTypeDef) throws DKException, 
                 Exception
  {
    if (_server != null)
    {
       _server.delMimeType(mimeTypeDef);
    } 
    else
    {
       _client.delMimeType(mimeTypeDef);
    }
  };

  /**
   * Four retrieveMimeType overloads key by name, id, name plus system, and id plus system; all
   * route the same way.
   */
  public DKMimeTypeDefICM retrieveMimeType(String name) 
  throws DKException, Exception
  {
    if (_server != null)
    {
       return (_server.retrieveMimeType(name));
    } 
    else
    {
       return (_client.retrieveMimeType(name));
    }
  };

  /**
   * Id overload of retrieveMimeType.
   */
  public DKMimeTypeDefICM retrieveMimeType(int id) throws DKException,  Exception
  {
    if (_server != null)
    {
       return (_server.retrieveMimeType(id));
    } 
    else
    {
       return (_client.retrieveMimeType(id));
    }
   };

  /**
   * Name plus system overload of retrieveMimeType.
   */
  public DKMimeTypeDefICM retrieveMimeType(String name, String system) 
  throws DKException, Exception
  {
    if (_server != null)
       return (_server.retrieveMimeType(name, system));  
    else
       return (_client.retrieveMimeType(name, system));  
  };

  /**
   * Id plus system overload of retrieveMimeType.
   */
  public DKMimeTypeDefICM retrieveMimeType(int id, String system) 
  throws DKException,  Exception
  {
    if (_server != null)
       return (_server.retrieveMimeType(id, system));  
    else
       return (_client.retrieveMimeType(id, system));  
  };

  /**
   * Returns the delegate's collection of MIME types unchanged.
   */
  public dkCollection listMimeTypes() throws DKException, Exception
  {
    if (_server != null)
       return (_server.listMimeTypes());
    else
       return (_client.listMimeTypes());
  };

  /**
   * Clears only the delegate's MIME type cache; nothing is cached here.
   */
  public void clearMimeTypeCache() throws DKException, Exception
  {
    if (_server != null)
       _server.clearMimeTypeCache();
    else
       _client.clearMimeTypeCache();
  };

  /**
   * Interface for Privilege Management
   *
   */
  public void addPrivilege(DKPrivilegeICM privilege) throws DKException, Exception 
  { 
    // The brace-free branches from here on route exactly like the braced methods above.
    if (_server != null)
      _server.addPrivilege(privilege);
    else
      _client.addPrivilege(privilege);
  }

  public void delPrivilege( DKPrivilegeICM privilege) throws DKException, Exception 
  { 
    // Deletes the privilege through the active delegate.
    if (_server != null)
      _server.delPrivilege(privilege);
    else
      _client.delPrivilege( privilege);
  }
  
  public void updatePrivilege( DKPrivilegeICM privilege) throws DKException, Exception
  { 
    // Updates the privilege through the active delegate.
    if (_server != null)
      _server.updatePrivilege(privilege);
    else
      _client.updatePrivilege( privilege);
  }
  
  /**
   * Name lookup of a privilege; the id overload below takes a long, not an int.
   */
  public DKPrivilegeICM retrievePrivilege( String privilegeName) throws DKException, 
        RemoteException, Exception
  {
    DKPrivilegeICM result = null;
    if (_server != null)
      result = _server.retrievePrivilege( privilegeName);
    else
      result = _client.retrievePrivilege( privilegeName);  
    return result;
  }
 
  /**
   * Long id overload of retrievePrivilege.
   */
  public DKPrivilegeICM retrievePrivilege( long id) throws DKException, RemoteException,
      Exception
  {
    DKPrivilegeICM result = null;
    if (_server != null)
      result = _server.retrievePrivilege( id);
    else
      result = _client.retrievePrivilege( id);
    return result;
  }

  /**
   * Returns the delegate's collection of privileges unchanged.
   */
  public dkCollection listPrivileges() throws DKException, RemoteException,
      Exception
  {
    dkCollection result = null;
    if (_server != null)
      result = _server.listPrivileges();
    else
      result = _client.listPrivileges();  
    return result;      
  }

  /**
   * Clears only the delegate's privilege cache.
   */
  public void clearPrivilegeCache() throws DKException, RemoteException, Exception
  {
    if (_server != null)
      _server.clearPrivilegeCache();
    else
      _client.clearPrivilegeCache();
  }
  
  //------------------------------------------------------
  // begin Privilege Group APIs
  //------------------------------------------------------
  public void addPrivilegeGroup( DKPrivilegeGroupICM privilegeGroup) 
      throws DKException, RemoteException, Exception 
  { 
    // Adds a privilege group through the active delegate.
    if (_server != null)
      _server.addPrivilegeGroup(privilegeGroup);
    else
      _client.addPrivilegeGroup( privilegeGroup);
  } 
 
  public void delPrivilegeGroup( DKPrivilegeGroupICM privilegeGroup) 
      throws DKException, RemoteException, Exception
  { 
    // Deletes a privilege group through the active delegate.
    if (_server != null)
      _server.delPrivilegeGroup(privilegeGroup);
    else
      _client.delPrivilegeGroup( privilegeGroup);   
  }

  public void updatePrivilegeGroup(DKPrivilegeGroupICM privilegeGroup) 
      throws DKException, RemoteException, Exception
  { 
    // Updates a privilege group through the active delegate.
    if (_server != null)
      _server.updatePrivilegeGroup(privilegeGroup);
    else
      _client.updatePrivilegeGroup( privilegeGroup);   
  }

  public DKPrivilegeGroupICM retrievePrivilegeGroup( String  domainClass) 
      throws DKException, RemoteException, Exception
  {
    // Looks up a privilege group by domainClass, forwarded unchanged.
    DKPrivilegeGroupICM result = null;
    if (_server != null)
      result = _server.retrievePrivilegeGroup( domainClass);
    else
      result = _client.retrievePrivilegeGroup( domainClass);   
   
    return result;
  }

  public DKPrivilegeGroupICM retrievePrivilegeGroup( long id) 
      throws DKException, RemoteException, Exception
  {
    // Long id overload of retrievePrivilegeGroup.
    DKPrivilegeGroupICM result = null;
    if (_server != null)
       result = _server.retrievePrivilegeGroup( id);
    else
       result = _client.retrievePrivilegeGroup( id);
    return result;
  }

  public dkCollection listPrivilegeGroups() throws DKException, RemoteException, Exception
  {
    // Returns the delegate's collection of privilege groups unchanged.
    dkCollection result = null;
    if (_server != null)
       result = _server.listPrivilegeGroups();  
    else
       result = _client.listPrivilegeGroups();
    return result;

  }

  public void clearPrivilegeGroupCache() throws DKException, RemoteException, Exception
  {
    // Clears only the delegate's privilege group cache.
    if (_server != null)
       _server.clearPrivilegeGroupCache();  
    else
       _client.clearPrivilegeGroupCache();
  } 
 
  //---------------------------------------------------------------------------
  // get all Privileges in a Privilege Group
  //---------------------------------------------------------------------------
  public dkCollection listPrivInGroup(long pgId ) throws DKException, 
      RemoteException, Exception
  {
    // Group selected by long id; the overload below selects it by name.
    dkCollection result = null;
    if (_server != null)
       result = _server.listPrivInGroup(pgId);  
    else
       result = _client.listPrivInGroup(pgId);
    return result;
  }

  //---------------------------------------------------------------------------
  // get all Privileges in a Privilege Group
  //---------------------------------------------------------------------------
  public dkCollection listPrivInGroup( String pPgName ) throws DKException, 
      RemoteException, Exception
  {
    // Group selected by name, routed like the id overload.
    dkCollection result = null;
    if (_server != null)
       result = _server.listPrivInGroup(pPgName);  
    else
       result = _client.listPrivInGroup(pPgName);
    return result;
  }
  
  // add an Access Control List to the cache. 
  public void addToACLCache( String item, int id) 
    throws DKException, RemoteException, Exception
  {
    // The cache belongs to the delegate; item and id are forwarded unchanged and nothing is stored
    // in this wrapper.
    if (_server != null)
       _server.addToACLCache(item, id);
    else
       _client.addToACLCache(item, id);
  }

    /**
     * Returns the delegate's int result for the new subscription; the local 0 is always
     * overwritten.
     */
    public int addEventSubscription(DKEventSubscriptionDefICM evtsub) 
    throws DKException, RemoteException, Exception
    {
        int result = 0;
        if (_server != null)
        {
            result = _server.addEventSubscription(evtsub);
        } 
        else
        {
            result = _client.addEventSubscription(evtsub);
        }
        return result;
    }

    /**
     * Deletes the event subscription through the active delegate.
     */
    public void delEventSubscription(DKEventSubscriptionDefICM evtsub) 
    throws DKException, RemoteException, Exception
    {
        if (_server != null)
        {
            _server.delEventSubscription(evtsub);
        } 
        else
        {
            _client.delEventSubscription(evtsub);
        }
    }

    /**
     * Updates the event subscription through the active delegate.
     */
    public void updateEventSubscription(DKEventSubscriptionDefICM evtsub) 
    throws DKException, RemoteException, Exception
    {
        if (_server != null)
        {
            _server.updateEventSubscription(evtsub);
        } 
        else
        {
            _client.updateEventSubscription(evtsub);
        }
    }

    /**
     * Lists all event subscriptions; the overload below narrows them by subscriberId.
     */
    public dkCollection listEventSubscriptions() 
    throws DKException, RemoteException, Exception
    {
        dkCollection result = null;
        if (_server != null)
        {
            result = _server.listEventSubscriptions();
        } 
        else
        {
            result = _client.listEventSubscriptions();
        }
        return result;
    }

    /**
     * subscriberId is forwarded unchanged to the delegate.
     */
    public dkCollection listEventSubscriptions(String subscriberId) 
    throws DKException, RemoteException, Exception
    {
        dkCollection result = null;
        if (_server != null)
        {
            result = _server.listEventSubscriptions(subscriberId);
        } 
        else
        {
            result = _client.listEventSubscriptions(subscriberId);
        }
        return result;
    }
    /**
     * Clears only the delegate's event subscription cache.
     */
    public void clearEventSubscriptionCache() throws DKException,
      RemoteException, Exception
    {
      if (_server != null)
         _server.clearEventSubscriptionCache();
      else
        _client.clearEventSubscriptionCache();
    }
   /**
    * Written only by the constructor's zero-topology branch; when non-null, every delegating
    * method sends its call here.
    */
   private PDatastoreDefExtICM _server = null;
   /**
    * Written only by the constructor's other branch; used whenever _server is null.
    */
   private com.ibm.mm.sdk.client.PDatastoreDefImpICM _client = null;	

	
    /**
     * Handle given to the constructor, kept so returned definitions can be pointed back at it
     * through setDatastore.
     */
    private dkDatastore _ds;
    
    /**
     * Selector passed by retrieveID as listNLSKeyword's type argument; the matching result is cast
     * to Integer.
     */
    private static final short RETRIEVE_ID_BY_NAME = 5;
    /**
     * Selector passed by retrieveName as listNLSKeyword's type argument; the matching result is
     * cast to String.
     */
    private static final short RETRIEVE_NAME_BY_ID = 6;
   
      private static final String copyright = 
    "\n\nLicensed Materials - Property of Example Vendor\n" +
    "Copyright Example Vendor Corp.  All Rights Reserved.\n\n";	
}
