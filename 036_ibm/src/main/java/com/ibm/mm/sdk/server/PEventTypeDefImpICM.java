package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Vector;

/**
 * This is server side implementation of the Event type Definition
 * Interface in ICM
 */
public class PEventTypeDefImpICM {
  /**
   * Package-private. The instance keeps only the datastore and the definition cache; every call
   * goes through the cache.
   */
  PEventTypeDefImpICM(dkDatastore ds, PDatastoreDefCacheICM defCache) {
    this._ds = ds;
    this._defCache = defCache;
  }

  /**
   * Retrieves a collection of Event types from the datastore.
   * 
   * @description Returns the whole event type definitions, event types actually.
   * 
   * @return Collects the Event Definitions of the Datastore.
   * @throws DKException
   * @throws Exception
   */
  dkCollection listEventTypes() throws DKException, Exception {

    // Stays empty when no event type keywords exist, so callers get an empty collection rather
    // than null.
    DKSequentialCollection retVal = new DKSequentialCollection();

    DKNLSKeywordDefICM event = null;

    // 16 is the keyword class used for event types
    Vector vec = (Vector) _defCache.listNLSKeyword((short) 16, (short) 1, -1, "");

    // With mode 1 the cache result is cast to a Vector of DKNLSKeywordDefICM. Each entry is copied
    // into a new DKEventTypeDefICM bound to this datastore.
    for (int i = 0; i < vec.size(); i++) {
      event = (DKNLSKeywordDefICM) vec.elementAt(i);
      DKEventTypeDefICM eventType = new DKEventTypeDefICM(_ds);
      eventType.setCode(event.getCode());
      eventType.setName(event.getName());
      eventType.setDescription(event.getDescription());
      eventType.setLanguageCode(event.getLanguageCode());
      retVal.addElement(eventType);
    }

    return retVal;
  }//listEventTypes()

  /**
   * Retrieves the names of the Event Types defined for this datastore.
   * 
   * @descrition Retrieves the names of the Event Types defined for this datastore.
   * @return A collection of names of the Event Types in ICM.
   * @throws DKException
   * @throws Exception
   */
  String[] listEventTypeNames() throws DKException, Exception {
    Object ret = null;

    // This uses the same keyword class as listEventTypes, but with mode 4. Here the result is cast
    // straight to String[].
    ret = _defCache.listNLSKeyword((short) 16, (short) 4, -1, "");

    return (String[]) ret;
  }//listEventTypeNames()

  /**
   * Adds an Event Type definition into the ICM.
   * 
   * @description Adds an Event Type definition into the ICM.<p>
   * 
   * @param crt_AnEventType The event type to add.
   * 
   * @return The code assigned to the new event type.
   * @throws DKAlreadyExistException
   * @throws DKException
   * @throws Exception
   */
  int addEventType(DKEventTypeDefICM crt_AnEventType) throws DKAlreadyExistException, DKException,
      Exception {

    // Only the name, description and language are copied into the keyword. Other-language
    // descriptions are written separately after the code is known.
    String eName = crt_AnEventType.getName();
    String eDesc = crt_AnEventType.getDescription();
    String eLang = crt_AnEventType.getLanguageCode();
    DKNLSKeywordDefICM nlsKW = null;
    int retVal = 0;

    nlsKW = new DKNLSKeywordDefICM(_ds);
    nlsKW.setName(eName);

    // If the description is missing or an empty String, use the event name instead.
    if (null == eDesc) {
      // For example, name "Audit" with a null or "" description is stored with description
      // "Audit".
      eDesc = eName;
    }
    else if (eDesc.length() == 0) {
      eDesc = eName;
    }
    nlsKW.setDescription(eDesc);
    nlsKW.setLanguageCode(eLang);
    nlsKW.setKeywordClass((short) 16);

    // define the event type
    retVal = _defCache.defineNLSKeyword(nlsKW, (short) 1);
    // The code from defineNLSKeyword is written back into the caller's object before the other
    // descriptions are persisted under that same code. If the define throws, nothing further is
    // written.
    crt_AnEventType.setCode(retVal);

    // persist other descriptions
    PUtilICM.persistNLSKeyWords(_ds, retVal, crt_AnEventType.descriptionsMapForAddUpdate());

    return retVal;
  }//addEventType()

  /**
   * Removes the specified Event Type from the datastore.
   * 
   * @description Removes the specified ICM Event Type definition from the datastore.<p>
   * 
   * @param eventType
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  void delEventType(DKEventTypeDefICM eventType) throws DKNotExistException, DKException, Exception {

    // Unlike add and update, the description is passed as given, with no fallback to the name.
    DKNLSKeywordDefICM nlsKW = null;
    int nlsCode = 0;
    String eventName = null;
    String eventDesc = null;
    String eventLang = null;

    nlsCode = eventType.getCode();
    eventName = eventType.getName();
    eventDesc = eventType.getDescription();
    eventLang = eventType.getLanguageCode();

    nlsKW = new DKNLSKeywordDefICM(_ds);
    nlsKW.setCode(nlsCode);
    nlsKW.setName(eventName);
    nlsKW.setDescription(eventDesc);
    nlsKW.setLanguageCode(eventLang);
    nlsKW.setKeywordClass((short) 16);

    // The return value is ignored. Not-found and other failures surface only as exceptions from
    // the cache.
    _defCache.defineNLSKeyword(nlsKW, (short) 3);

  }//delEventType()

  /**
   * Updates the name and description of the Event Type in the ICM and the other language
   * descriptions.<p>
   * 
   * @param eventType The event type to update
   * @throws DKNotExistException
   * @throws DKException
   * @throws Exception
   */
  void updateEventType(DKEventTypeDefICM eventType) throws DKNotExistException, DKException,
      Exception {
    DKNLSKeywordDefICM nlsKW = null;

    String eventName = null;
    String eventDesc = null;
    String eventLang = null;
    int nlsCode = 0;

    nlsCode = eventType.getCode();
    eventName = eventType.getName();
    eventDesc = eventType.getDescription();
    eventLang = eventType.getLanguageCode();
    nlsKW = new DKNLSKeywordDefICM(_ds);
    // The caller's existing code selects the keyword to change. The name, description and language
    // given here replace the stored ones.
    nlsKW.setCode(nlsCode);

    nlsKW.setName(eventName);

    // If the description is missing or an empty String, use the EventType name instead.
    if (null == eventDesc) {
      eventDesc = eventName;
    }
    else if (eventDesc.length() == 0) {
      eventDesc = eventName;
    }

    nlsKW.setDescription(eventDesc);
    nlsKW.setLanguageCode(eventLang);
    nlsKW.setKeywordClass((short) 16);

    // Other descriptions are persisted under the caller's code, not a value returned by this call.
    _defCache.defineNLSKeyword(nlsKW, (short) 2);

    // other descriptions
    PUtilICM.persistNLSKeyWords(_ds, nlsCode, eventType.descriptionsMapForAddUpdate());

  }//updateEventType()

  /**
   * Retrieves the Event Type definiton with the specified name and returns the Definition
   * information in a <code class="bold">DKEventTypeDefICM</code> object.
   * 
   * @description Retrieves the Event Type definiton with the specified name.
   * 
   * @param eventTypeName The event type name
   * 
   * @return Retrieved DKEventTypeDefICM Object, or null if no event type has that name.
   * @throws DKException
   * @throws Exception
   */
  DKEventTypeDefICM getEventType(String eventTypeName) throws DKException, Exception {

    // A null or empty name is a usage error (303). An unknown name is not an error; it yields
    // null.
    if (eventTypeName == null || eventTypeName.equals(""))
      throw new DKUsageError(DKMessage.getMessage(303) + ", evenTypeName is empty.", 303);

    int evTypeId = _defCache.retrieveID((short) 16, eventTypeName);

    // retrieveID reports an unknown name as -1.
    if (evTypeId == -1)
      return null;

    return getEventType(evTypeId);

  }//getEventType(String)

  /**
   * Retrieve the event Type definition for the specified event type ID.<p>
   * 
   * @param eventTypeId The ID of the Event Type to be retrieved.
   * @return The retrieved DKEventTypeDefICM object, if it exists. Null if the 
   * EventType cannot be found.
   * @throws DKException
   * @throws Exception
   */
  DKEventTypeDefICM getEventType(int eventTypeId) throws DKException, Exception {

    // Any negative id is rejected; 0 and above go to the cache lookup.
    if (eventTypeId <= -1)
      throw new DKUsageError(DKMessage.getMessage(303) + ", evenTypeID is invalid.", 303);

    // check the cache for definition details
    DKNLSKeywordDefICM event = (DKNLSKeywordDefICM) _defCache.listNLSKeyword((short) 16,
        (short) 10, eventTypeId, "");

    // make sure we have some valid data
    DKEventTypeDefICM results = null;

    // The cache returns null for an id it does not hold, and then this method returns null too.
    if (event != null) {
      results = new DKEventTypeDefICM(_ds);
      results.setCode(event.getCode());
      results.setName(event.getName());
      results.setDescription(event.getDescription());
      results.setLanguageCode(event.getLanguageCode());
    }

    return results;
  }//getEventType(int)

  // --data members------------------------------------------
  private dkDatastore _ds = null;
  private PDatastoreDefCacheICM _defCache = null;

}//PEventTypeDefImpICM()
