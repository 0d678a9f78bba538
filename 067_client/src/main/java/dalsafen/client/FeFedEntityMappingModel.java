/*
 * Keeps the attribute pairs mapped into one federated entity and files them by a key made of
 * native server and entity name joined with a semicolon, in an added table and a removed table.
 * addMapping first checks with validateMap that the native attribute allows at least what the
 * federated one does. It then has createSchemaMap file the pair, which refuses a second pair with
 * the same federated attribute name under one key. Only an accepted pair is appended to the
 * mappings list and announced to observers. removeMapping finds a pair in the list, moves it from
 * the added table to the removed table through deleteSchemaMap, records it in deletedMappings and
 * notifies observers.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeServerInventoryModel;
import com.ibm.mm.admin.client.eip.FeServerInventorySingleton;
import com.ibm.mm.admin.client.eip.FeEntityAttribPair;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKEntityDefFed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public abstract class FeFedEntityMappingModel extends FeModelBase 
  implements Observer, FeConstants {
  private static final  String copyright = 
	"Sample Federation Client\n(c) Copyright Example Corp.\nAll Rights Reserved.";    
  /**
   * Maps each "server;entity" key to a Vector of pairs currently mapped from that native entity;
   * the key is dropped once its Vector empties.
   */
  Hashtable addSchemaMapTable = new Hashtable();
  /**
   * Maps the same kind of key to a Vector of removed pairs; setMappings does not clear it, so
   * removals keep accumulating.
   */
  Hashtable delSchemaMapTable = new Hashtable();
  DKEntityDefFed entity;
  /**
   * Pairs in the order addMapping accepted them; each one is also held in addSchemaMapTable under
   * its key.
   */
  Vector mappings = new Vector();
  /**
   * Pairs taken out by removeMapping, appended in removal order.
   */
  Vector deletedMappings = new Vector();
  protected FeServerInventoryModel  srvInvModel 
                  = FeServerInventorySingleton.getInstance();

  public void setEntity(DKEntityDefFed ent) {
     entity = ent;
  }

  public DKEntityDefFed getEntity() {
    return entity;
  }

  /**
   * Clears the current mappings and the added table, but keeps deleted mappings and the removed
   * table. The given vector is copied first, so the one returned by getMappings may be passed.
   */
  public void setMappings(Vector newMappings) {
    newMappings = new Vector(newMappings);
    mappings.removeAllElements();
    addSchemaMapTable.clear();
    for (int i = 0; i < newMappings.size(); i++) {
      // Each pair goes through addMapping, so pairs that fail validation or repeat a federated
      // attribute name under one key are dropped without error, and observers hear once per
      // accepted pair.
      addMapping((FeEntityAttribPair) newMappings.elementAt(i));
    }
  }

  public Vector getMappings() {
    return mappings;
  }

  public Vector getDeletedMappings() {
    return deletedMappings;
  }

  public Hashtable getSchemaMappings() { 
    return addSchemaMapTable;
  }

  public Hashtable getRemovedMappings() { 
    return delSchemaMapTable;
  }
  
  public boolean addMapping(FeEntityAttribPair map) {
     boolean mapsuccess = false;
     // A pair failing validateMap is refused before either table is touched.
     if(!validateMap(map)) return mapsuccess;
     // create schema version of this mapping
     mapsuccess = createSchemaMap(map);
     // The list and the table stay in step because the pair joins mappings only when
     // createSchemaMap accepted it.
     if(mapsuccess) {
        mappings.addElement(map);
        setChanged();
        notifyObservers(new Integer(8));
     }
     else {
        return false;
     }
   return true;
  }

  /**
   * Walks every Vector in the added table and reports true when any pair's federated attribute has
   * the given name, whichever native server and entity that pair belongs to.
   */
  public boolean isAttrMapped(String fedAttr) {
    boolean isMapped= false; 
    Enumeration eKeys = addSchemaMapTable.keys();
    while (eKeys.hasMoreElements()) {
      String server = (String)eKeys.nextElement();
      Vector serverAttrs = (Vector)addSchemaMapTable.get(server);
      for (int cnt=0; cnt < serverAttrs.size(); cnt++) {
         FeEntityAttribPair attrPair = 
           (FeEntityAttribPair)serverAttrs.elementAt(cnt);
         if (attrPair.getFedAttr().getName().equals(fedAttr)) {
           isMapped = true;
           break;
         }
      }
    }
    return isMapped;
  }

  /**
   * Returns true only when the pair was newly filed; a key already holding a pair with the same
   * federated attribute name gives false, and any exception is handed to the handler and also
   * gives false.
   */
  protected boolean createSchemaMap(FeEntityAttribPair attrMap) {
    boolean mapsuccess = false;
    try {
      String serverName = null;
      String  entityName = null;
      String mapKey = null;
      // Property pairs carry the server and entity names themselves, while other pairs take them
      // from the native attribute's datastore and entity.
      if (!attrMap.isPropertyPair()) {
         serverName = attrMap.getNativeAttr().datastoreName();
         entityName = attrMap.getNativeAttr().getEntityName();
       }
      else {
        serverName = attrMap.getNatServerName();
        entityName = attrMap.getNatEntityName();
       }
      // For example, server "S1" and entity "Doc" give the key "S1;Doc".
      mapKey = serverName+";"+entityName;
      if (addSchemaMapTable.containsKey(mapKey)) {
        Vector mapAttrs = (Vector)addSchemaMapTable.get(mapKey);
        boolean foundMap = false;
        for (int cnt=0; cnt < mapAttrs.size(); cnt++) {
          FeEntityAttribPair currMap = 
             (FeEntityAttribPair)mapAttrs.elementAt(cnt);
          if (currMap.getFedAttr().getName().
                 equals(attrMap.getFedAttr().getName())){
            foundMap = true;
            break;
          }
        }
        if (!foundMap) {
          mapAttrs.addElement(attrMap);
          mapsuccess = true;
        }
      } 
      else { 
        Vector newMapVec = new Vector();
        newMapVec.addElement(attrMap); 
        addSchemaMapTable.put(mapKey, newMapVec);
        mapsuccess = true;
      }
      dumpMap(addSchemaMapTable);
     }
    catch(Exception e) {
      CsaDKExceptionHandler.handleWithoutGUI(e);
    }
     return mapsuccess;
  }


  /**
   * Files the pair under its key in the removed table, appending to any Vector already there, then
   * takes that same object out of the added table's Vector; exceptions go to the handler without a
   * dialog.
   */
  private void deleteSchemaMap(FeEntityAttribPair attrMap) {
    try {
      String serverName = null;
      String  entityName = null;
      String mapKey = null;
      if (!attrMap.isPropertyPair()) {
         serverName = attrMap.getNativeAttr().datastoreName();
         entityName = attrMap.getNativeAttr().getEntityName();
       }
      else {
        serverName = attrMap.getNatServerName();
        entityName = attrMap.getNatEntityName();
       }
      mapKey = serverName+";"+entityName;

      if (delSchemaMapTable.containsKey(mapKey)) {
        Vector mapAttrs = (Vector)delSchemaMapTable.get(mapKey);
        mapAttrs.addElement(attrMap);
       }
      else {
        Vector mapVec = new Vector();
        mapVec.addElement(attrMap);
        delSchemaMapTable.put(mapKey, mapVec);
       }
      Vector selMap = (Vector)addSchemaMapTable.get(mapKey);
      for(int cnt=0; cnt < selMap.size(); cnt++) {
        if (selMap.elementAt(cnt) == attrMap) {
          selMap.removeElement(attrMap);
        }
      }
      // Dropping the emptied key keeps containsKey in createSchemaMap a test for a key that still
      // has mappings.
      if (selMap.size() == 0) {
        addSchemaMapTable.remove(mapKey);
      }
      dumpMap(delSchemaMapTable);
      dumpMap(addSchemaMapTable);
     }
    catch(Exception e) {
      CsaDKExceptionHandler.handleWithoutGUI(e);
    }
  }
  
  private void dumpMap(Hashtable mapAttrs) {
    Enumeration eKeys = mapAttrs.keys();
    while (eKeys.hasMoreElements()) {
        String key = (String)eKeys.nextElement();
        Vector mapVec = (Vector)mapAttrs.get(key);
         for(int i=0; i < mapVec.size(); i++) {
         }
    }
  }

  /**
   * Refuses a pair when the federated attribute allows something the native one does not: nullable
   * over non-nullable, queryable over non-queryable or updatable over non-updatable. A native
   * attribute with more capabilities passes.
   */
  protected boolean validateMap(FeEntityAttribPair map) {
    if ((map.getFedAttr().isNullable() && !map.getNativeAttr().isNullable())
        || (map.getFedAttr().isQueryable() && !map.getNativeAttr().isQueryable())
        || (map.getFedAttr().isUpdatable() && !map.getNativeAttr().isUpdatable()))
    {
      return false;
    }
    
    return true;
  }

  /**
   * Removes only the first pair in list order whose getName equals natEntityName and whose
   * federated attribute has the given name. Returning right after removeElementAt keeps the loop
   * bound mapSize from running past the shortened list; nothing happens when no pair matches.
   */
  public void removeMapping(String natEntityName, String fedAttr) {
    int mapSize = mappings.size();
    for (int i = 0; i < mapSize; i++) {
      FeEntityAttribPair currMap = (FeEntityAttribPair) mappings.elementAt(i);
      if (currMap.getName().equals(natEntityName) && 
          currMap.getFedAttr().getName().equals(fedAttr)) {
        deleteSchemaMap(currMap);
        deletedMappings.addElement(currMap);
        mappings.removeElementAt(i);
        setChanged();
        notifyObservers(new Integer(9));
        return;
      }
    }
  }

  /**
   * @see java.util.Observer#update(Observable, Object)
   */
  public void update(Observable dirty, Object param) {

  }
}
