/*
 * Manages event type definitions for a datastore. add, update and del go to the server through the
 * PDatastoreDefExtICM extension, and an optional in-memory cache mirrors them in a Vector plus two
 * Hashtables keyed by name and by Integer code. Whether the cache is used is read from a datastore
 * option on every call, so changing that option takes effect at once. listEventTypes fills the
 * cache once and sets _isEventTypeListRetrieved; retrieveEventType trusts the cache only after
 * that, while getEventType reads the cache alone and throws on a miss. clearCache empties the
 * cache and forces the next listEventTypes to reload it.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * EventMgmt
 */

public class DKEventMgmtICM implements DKMessageIdICM, DKConstantICM, Serializable
{

   /**
    * Constructor
    */
   public DKEventMgmtICM(dkDatastore datastore)
   	throws DKException, Exception
   {
      _ds = datastore;

      // Any other datastore type leaves _aDefExtICM null, and every method that reaches the server
      // goes through it.
      if (datastore.datastoreType().equals("ICM"))
      	_aDefExtICM = (PDatastoreDefExtICM) datastore.getExtension("PDatastoreDefImpICM");
   }

   /**
    * Only builds a definition bound to this datastore; nothing is stored until add is called.
    */
   public DKEventTypeDefICM createEventType()
   {
      return new DKEventTypeDefICM(_ds);
   }

   /**
    * Touches only the cache, with no server call and no duplicate check; two types with the same
    * name leave two Vector entries, while the tables keep the later one.
    */
   public void addEventType( DKEventTypeDefICM eventType )
      throws DKException, Exception
   {
      if (_eventTypeList == null) initEventTypeCache();
      addEventTypeToCache(eventType);
   }

   public void removeEventType( DKEventTypeDefICM eventType )
      throws DKNotExistException, DKException, Exception
   {
      boolean isCache = isCached();
      int matchFound = 0;
      int matchIx = 0;
      String matchName = "";
      String name = eventType.getName();
      int code = eventType.getCode();
      Integer IntID = new Integer(code);

      // Does nothing when caching is off or the cache was never built. The first entry matching
      // either the name or the code is removed, but the table keys dropped are those of the
      // argument.
      if (isCache && _eventTypeList != null) {
         int eventTypeSize = _eventTypeList.size();
         for ( int i = 0; i < eventTypeSize && matchFound == 0; i++ ) {
            DKEventTypeDefICM anEventType = (DKEventTypeDefICM) _eventTypeList.elementAt(i);
            String aName = anEventType.getName();
            int aCode = anEventType.getCode();
            if (name.equals(aName) || code == aCode ) {
               // found
               _eventTypeList.removeElementAt(i);
               matchFound = 1;
            }
         }
         if (matchFound != 0) {
            _hEventTypeName.remove(name);
            _hEventTypeID.remove(IntID);
         }
      }
   }

   public void updateEventType( DKEventTypeDefICM eventType )
      throws DKNotExistException, DKException, Exception
   {
      boolean isCache = isCached();
      int matchFound = 0;
      int matchIx = 0;
      String matchName = "";
      String name = eventType.getName();
      int code = eventType.getCode();
      Integer IntID = new Integer(code);

      // Matches by code only. The old entry is removed and the new one appended, so it moves to
      // the end of the Vector. The tables are rekeyed: for code 1005 renamed from A to B, the name
      // table loses A and gains B.
      if (isCache && _eventTypeList != null) {
         int eventTypeSize = _eventTypeList.size();
         for ( int i = 0; i < eventTypeSize && matchFound == 0; i++ ) {
            DKEventTypeDefICM anEventType = (DKEventTypeDefICM) _eventTypeList.elementAt(i);
            if (code == anEventType.getCode()) {
               // found
               _eventTypeList.removeElementAt(i);
               matchName = anEventType.getName();
               _eventTypeList.addElement(eventType);
               matchFound = 1;
            }
         }

         if (matchFound != 0)
         {
            _hEventTypeName.remove(matchName);
            _hEventTypeID.remove(IntID);
            _hEventTypeName.put(name, eventType);
            _hEventTypeID.put(IntID, eventType);
         }
      }
   }

   public DKEventTypeDefICM getEventType(String name)
      throws DKException, Exception
   {
      DKEventTypeDefICM eventType = null;

      // Reads the cache only and never loads it, so until listEventTypes or addEventType has
      // filled it every name misses and throws; with caching off it throws at once.
      if (isCached())
      {
         if (_hEventTypeName != null) eventType = getEventTypeFromCache(name);
         if (eventType != null)
            return eventType;
         else
            throw new DKUsageError(DKMessageICM.getMessage(3923),
                                   3923);

      }
      else
         throw new DKUsageError(DKMessageICM.getMessage(3918),
                                3918);

   }

   public DKEventTypeDefICM getEventType(int id)
      throws DKException, Exception
   {
      DKEventTypeDefICM eventType = null;

      if (isCached())
      {
         Integer IntID = new Integer(id);
         if (_hEventTypeID != null) eventType = getEventTypeFromCache(IntID);
         if (eventType != null)
            return eventType;
         else
            throw new DKUsageError(DKMessageICM.getMessage(3923),
                                   3923);
      }
      else
         throw new DKUsageError(DKMessageICM.getMessage(3918),
                                3918);
   }

   public dkCollection listEventTypes()throws DKException, Exception
   {
      dkCollection eventTypes = null;
      dkCollection newEventTypes = null;
      Enumeration enumEventTypes = null;
      dkIterator iterator = null;

      boolean isCached = isCached();

      // With caching off, every call asks the server. On the first cached call, the cache is
      // rebuilt from the server list and that same collection is returned. Later calls return a
      // new collection copied from the Vector, so callers cannot change the cache through it.
      if (!isCached)
         newEventTypes = _aDefExtICM.listEventTypes();
      else if (!_isEventTypeListRetrieved)
      {
         // Discards anything addEventType put in the cache before the first full load.
         initEventTypeCache();
         newEventTypes = _aDefExtICM.listEventTypes();
         iterator = newEventTypes.createIterator();
         while (iterator.more())
            addEventTypeToCache((DKEventTypeDefICM) iterator.next());
         _isEventTypeListRetrieved = true;
      }
      else
      {
         enumEventTypes = _eventTypeList.elements();
         newEventTypes = new DKSequentialCollection();
         while (enumEventTypes.hasMoreElements())
            newEventTypes.addElement((DKEventTypeDefICM) enumEventTypes.nextElement());
      }

      return newEventTypes;
   }

   public String[] listEventTypeNames() throws DKException, Exception
   {
      dkCollection _list = listEventTypes();
      int size = _list.cardinality();
      dkIterator iter = _list.createIterator();
      // The array is sized from cardinality and filled in iterator order, so the names follow the
      // collection's order.
      String[] result = new String[size];
      int i = 0;
      while ( iter.more() )
      {
         DKEventTypeDefICM eventDef = (DKEventTypeDefICM)iter.next();
         result[i++] = eventDef.getName();
      }
      return result;
   }

   public DKEventTypeDefICM retrieveEventType(String name)
         throws DKException, Exception
   {
      DKEventTypeDefICM eventType = null;

      // The cache is consulted only after a full listEventTypes load; a miss then goes to the
      // server, and a result that is found is cached. Before that load, or with caching off, every
      // call asks the server and caches nothing.
      if (isCached() && _isEventTypeListRetrieved)
      {
         if (_hEventTypeName != null) eventType = getEventTypeFromCache(name);
         if (eventType != null)
            return eventType;
         else
         {
            eventType = _aDefExtICM.getEventType(name);
            if (eventType != null)
            {
               if (_eventTypeList == null) initEventTypeCache();
               addEventTypeToCache(eventType);
            }
            return eventType;
         }
      }
      else
      {
         eventType = _aDefExtICM.getEventType(name);
         return eventType;
      }

   }

   public DKEventTypeDefICM retrieveEventType(int id)
      throws DKException, Exception
   {
      DKEventTypeDefICM eventType = null;

      if (isCached() && _isEventTypeListRetrieved)
      {
         Integer IntID = new Integer(id);
         if (_hEventTypeID != null) eventType = getEventTypeFromCache(IntID);
         if (eventType != null)
            return eventType;
         else
         {
            eventType = _aDefExtICM.getEventType(id);
            if (eventType != null)
            {
               if (_eventTypeList == null) initEventTypeCache();
               addEventTypeToCache(eventType);
            }
            return eventType;
         }
      }
      else
      {
         eventType = _aDefExtICM.getEventType(id);
         return eventType;
      }
   }

   public int getEventTypeIDByName(String name)
      throws DKException, Exception
   {
      int code = -1;
      DKEventTypeDefICM eventType = null;
      eventType = retrieveEventType(name);
      // -1 means that no event type with that name exists.
      if (eventType != null) code = eventType.getCode();
      return code;
   }

   public String getEventTypeNameByID(int id)
      throws DKException, Exception
   {
      String name = null;
      DKEventTypeDefICM eventType = null;
      eventType = retrieveEventType(id);
      // null means that no event type has that code.
      if (eventType != null) name = eventType.getName();
      return name;
   }

   public void add( DKEventTypeDefICM eventType )
      throws DKException, Exception
   {
      // The server write comes first, so a failure there leaves the cache untouched.
      try { _aDefExtICM.addEventType(eventType);

         boolean isCache = isCached();

         if (isCache)
         {
            boolean matchFound = false;
            String name = eventType.getName();
            if (_eventTypeList == null) initEventTypeCache();
            int eventTypeSize = _eventTypeList.size();
            for ( int i = 0; i < eventTypeSize && matchFound == false; i++ )
            {
               DKEventTypeDefICM anEventType = (DKEventTypeDefICM) _eventTypeList.elementAt(i);
               String aName = anEventType.getName();
               if (aName.equals(name))
                  matchFound = true;
            }

            // Skipped when a cached entry already has the same name, so the cache keeps the older
            // definition.
            if (matchFound == false)
            {
               addEventTypeToCache(eventType);
            }
         }
      }
      catch (DKException e)
      {
         // DKExceptions pass through unchanged; any other exception is logged and replaced by a
         // new DKException, so the caller loses its original type.
         throw e;
      }
      catch( Exception e )
      {
         DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception( e ) );
         throw new DKException(DKMessageICM.getMessage(3986),
                               3986);
      }
   }

   public void del( DKEventTypeDefICM eventType )
      throws DKException, Exception
   {
      int code = eventType.getCode();
      // Codes below 1000 are rejected before any server call, except -1: 999 throws, while 1000
      // and -1 go ahead. The cache entry is removed only after the server delete succeeds.
      try { if (code < 1000 && code != -1) { throw new DKException(DKMessageICM.getMessage(3989),
                               3989); }

         _aDefExtICM.delEventType(eventType);
         removeEventType(eventType);

      }
      catch (DKException e)
      {
         throw e;
      }
      catch( Exception e )
      {
         DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception( e ) );
         throw new DKException(DKMessageICM.getMessage(3987),
                               3987);
      }
   }

   public void update( DKEventTypeDefICM eventType )
      throws DKNotExistException, DKException, Exception
   {
      // Code -1 is rejected before the server is called; the cache is updated only after the
      // server update returns.
      try { if (eventType.getCode() == -1) { throw new DKException(DKMessageICM.getMessage(3991),
                               3991); }
         _aDefExtICM.updateEventType(eventType);
         updateEventType(eventType);
      }
      catch (DKException e)
      {
         throw e;
      }
      catch( Exception e )
      {
         DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception( e ) );
         throw new DKException(DKMessageICM.getMessage(3988),
                               3988);
      }
   }

   public void clearCache() throws DKException, Exception
   {
      // Empties the structures without dropping them and clears the loaded flag, so the next
      // listEventTypes rebuilds the cache from the server.
      if (_eventTypeList != null) _eventTypeList.clear();
      if (_hEventTypeName != null) _hEventTypeName.clear();
      if (_hEventTypeID != null) _hEventTypeID.clear();

      _isEventTypeListRetrieved = false;
   }

   // reads the API cache option: 1 means cached, 0 means not cached
   private boolean isCached() throws DKException, Exception {
      Object opt = _ds.getOption(71);
      if ( !(opt instanceof java.lang.Integer) )
         throw new DKUsageError( DKMessage.getMessage(313),
                                 313 );
      // Unboxes the Integer; any value other than 0 or 1 is a usage error.
      int status = (Integer) opt;
      if ( !(status == 1 ||
             status == 0) )
         throw new DKUsageError( DKMessage.getMessage(314),
                                 314 );
      return (status == 1);
   }

   /**
    * Callers must first create the structures through initEventTypeCache; a repeated name or code
    * replaces the table entry but adds another Vector element.
    */
   private void addEventTypeToCache( DKEventTypeDefICM eventType ) {
      Integer IntID = new Integer(eventType.getCode());
      String name = eventType.getName();
      _eventTypeList.addElement(eventType);
      _hEventTypeName.put(name, eventType);
      _hEventTypeID.put(IntID, eventType);
   }

   /**
    * Returns null rather than throwing when the cache was never built.
    */
   private DKEventTypeDefICM getEventTypeFromCache(String name) throws DKException, Exception
   {
      if (_hEventTypeName != null)
         return (DKEventTypeDefICM) _hEventTypeName.get(name);
      else
         return null;
   }

   private DKEventTypeDefICM getEventTypeFromCache(Integer IntID) throws DKException, Exception
   {
      if (_hEventTypeID != null)
         return (DKEventTypeDefICM) _hEventTypeID.get(IntID);
      else
         return null;
   }

   /**
    * Replaces all three structures and clears the loaded flag, so entries from any earlier cache
    * are dropped.
    */
   private void initEventTypeCache()
   {
      _eventTypeList = new Vector();
      _hEventTypeName = new Hashtable();
      _hEventTypeID = new Hashtable();
      _isEventTypeListRetrieved = false;
   }

   private dkDatastore _ds = null;
   /**
    * transient, so a deserialized instance has it null.
    */
   private transient PDatastoreDefExtICM _aDefExtICM = null;

   private Vector _eventTypeList = null;
   private Hashtable _hEventTypeName = null;
   private Hashtable _hEventTypeID = null;
   /**
    * Set only by the first cached listEventTypes call and cleared by clearCache and
    * initEventTypeCache; it decides whether retrieveEventType uses the cache.
    */
   private boolean _isEventTypeListRetrieved = false;


   private static final String  copyright =
      "\n" +
      "\nLicensed Materials - Property of Acme" +
      "\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
      "\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
