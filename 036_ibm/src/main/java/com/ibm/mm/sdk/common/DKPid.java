package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PStringId;

import java.io.Serializable;

/**
 * A PID is a persistent unique identifier for a document in a DDO or XDO.
 * The PID contains the following fields:
 *
 * <ul>
 * <li> Datastore type
 * <li> Datastore name
 * <li> Object type
 * <li> One or more identifiers
 * </ul>
 * 
 */
public class DKPid implements DKMessageId, Serializable {

  // Data type
  private String _datastoreType = "";
  // Server
  private String _datastoreName = "";
  // Type name, e.g. mytype
  private String _objectType = "";

  // Identifiers keyed by position
  private PKeyIntCollection _idStringList;

  // Number of Ids
  private int _idStringCount = 1;

  // Constructors   // 
  /**
   * Constructs a DKPid object containing one identifier (ID).
   * 
   */
  public DKPid() {
    // The id list starts with one empty id at position 0.
    _idStringList = new PKeyIntCollection();
    setIdStringCount(1);
  }

  /**
   * Constructs a DKPid object containing a specified number of identifiers (IDs).
   * 
   * @param idCount The number of IDs to create in the PID.
   */
  public DKPid(int idCount) {
    _idStringList = new PKeyIntCollection();
    // Each of the idCount positions starts as an empty string.
    setIdStringCount(idCount);
  }

  /**
   * Constructs a DKPid object as a copy of an existing DKPid object.
   * 
   * @param pid A DKPid object from which to create the new PID.
   */
  public DKPid(DKPid pid) {
    _idStringList = new PKeyIntCollection();
    // A null pid leaves every field at its default.
    if (pid != null) {
      _datastoreType = pid._datastoreType;
      _datastoreName = pid._datastoreName;
      _objectType = pid._objectType;
      setIdString(pid.getIdString());
    }
  }

  /**
   * Constructs a DKPid object with one or more IDs.
   * 
   * @param pidString A character string containing the PID.
   *
   * @exception DKException An error occurred while creating an object.
   */
  public DKPid(String pidString) throws DKException {
    PStringId pidStringList, internalStringList;
    int externalKeyCount;

    _idStringList = new PKeyIntCollection();
    // pidString must be a kstring with exactly one element, itself a kstring of at least four:
    // datastore type, datastore name, object type, id kstring. Elements past the fourth are
    // ignored. pidString() builds this same nesting.
    pidStringList = new PStringId(pidString);
    externalKeyCount = pidStringList.numberOfElements();

    if (externalKeyCount != 1) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    internalStringList = new PStringId(pidStringList.string(1));
    if ((externalKeyCount = internalStringList.numberOfElements()) < 4) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    _datastoreType = internalStringList.string(1);
    _datastoreName = internalStringList.string(2);
    _objectType = internalStringList.string(3);
    this.setIdString(internalStringList.string(4));
  }

  /**
   * Constructs a DKPid object containing a single identifier (ID), by individual arguments.
   * 
   * @param datastoreType The datastore type.
   * @param datastoreName The datastore name.
   * @param objectType The object name.
   * @param id The primary identifier.
   */
  public DKPid(String datastoreType, String datastoreName, String objectType, String id) {
    _idStringList = new PKeyIntCollection();

    _datastoreType = datastoreType;
    _datastoreName = datastoreName;
    _objectType = objectType;
    this.setPrimaryId(id);
  }

  // Interface Methods   // 
  /**
   * 
   */
  public Object clone() {
    // Built through the copy constructor, so a subclass must override clone to keep its own type,
    // as DKPidXDO does.
    return new DKPid(this);
  }

  /**
   * Copies data from another DKPid object into this one.
   *  
   * @param pid The DKPid object to copy.
   * 
   * @exception NullPointerException The specified DKPid object is null.
   */
  public void copyData(DKPid pid) throws NullPointerException {
    if (pid == null) {
      throw new NullPointerException();
    }
    // Copying from itself is skipped.
    if (this != pid) {
      _datastoreType = pid._datastoreType;
      _datastoreName = pid._datastoreName;
      _objectType = pid._objectType;
      this.setIdString(pid.getIdString());
    }

  }

  /**
   * 
   * {@inheritDoc}
   */
  public boolean equals(Object compPid) {
    boolean isEqual = false;

    if ((compPid != null) && (compPid instanceof DKPid)) {

      String idString, cidString;

      DKPid pid = (DKPid) compPid;

      idString = this.getIdString();
      cidString = pid.getIdString();

      // Equal when type, name, object type and the whole id kstring match. A null field on this
      // PID throws NullPointerException; a null on the other side gives false.
      if ((_datastoreType.equals(pid._datastoreType))
        && (_datastoreName.equals(pid._datastoreName))
        && (_objectType.equals(pid._objectType)) && (idString.equals(cidString))) {
        isEqual = true;
      }
    }
    return (isEqual);
  }

  /**
   * 
   * {@inheritDoc}
   */
  public int hashCode() {
    return java.util.Objects.hash(_datastoreType, _datastoreName, _objectType, this.getIdString());
  }

  /**
   * Returns the type name of this PID.
   */
  public String pidType() {
    return ("DKPid");
  }

  // Non-Interface Methods   // 
  /**
   * Returns the datastore name in the PID.
   *
   * @return The name of the datastore.
   */
  public String getDatastoreName() {
    return (_datastoreName);
  }

  /**
   * Returns the datastore type in the PID.
   *
   * @return The type of the datastore.
   */
  public String getDatastoreType() {
    return (_datastoreType);
  }

  /**
   * Returns the primary identifier of this document.
   * 
   * @return The identifier.
   */
  public String getId() {
    return (this.getPrimaryId()); // just call getPrimaryId
  }

  /**
   * This method returns a kstring that contains all identifiers for this document.  It returns the total value of
   * all the identifier values set on this DKPid.
   *
   * @return A kstring containing an identifier of the document.
   */
  public String getIdString() {
    return (this.getTotalIdString());
  }

  /**
   * This method returns a specific identifier for this document.
   * Positions are 0-based.
   *
   * @param position The position within the list of identifiers.
   *
   * @return The identifier.
   *
   * @exception DKException An error occurred while getting the document's identifier.
   */
  public String getIdString(int position) throws DKException {
    String idString = "";
    int key = 0;

    // Positions run from 0 to count - 1; this check rejects only values that are too large.
    if (position >= _idStringCount) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    key = _idStringList.locateElementWithKey(position);
    idString = (String) _idStringList.elementAt(key);

    return (idString);
  }

  /**
   * Returns the number of identifiers for this document.
   *
   * @return The number of identifiers for this document.
   */
  public int getIdStringCount() {
    return (this._idStringCount);
  }

  /**
   * Returns the name of the class for an document object in the PID.
   *
   * @return The name of the object type.
   */
  public String getObjectType() {
    return (_objectType);
  }

  /**
   * Returns the value of the primary identifier for this document.
   *
   * @return The identifier for this document.
   */
  public String getPrimaryId() {
    String primaryIdStr = "";

    primaryIdStr = this.getIdString();

    // The primary id is element 1 of the total id kstring. If parsing fails, the trace is printed
    // and the whole id string is returned.
    try {
      PStringId idList = new PStringId(primaryIdStr);
      primaryIdStr = idList.string(1);
    } catch (DKException e) {
      e.printStackTrace();
    }

    return primaryIdStr;
  }

  /**
   * This method returns the total value of all the identifier values set on this PID.
   *
   * @return A kstring that contains one or more identifiers of the document.
   */
  private String getTotalIdString() {
    int i;
    PStringId idList = null;
    String idString = "";

    try {
      idList = new PStringId();
      // Joins ids 0 to count - 1 into one kstring. On error the trace is printed and whatever
      // idString last held is returned.
      for (i = 0; i < _idStringCount; i++) {
        idString = this.getIdString(i);
        idList.addString(idString);
      }
      idString = idList.totalString();
    } catch (DKException e) {
      e.printStackTrace();
    }
    return (idString);
  }

  /**
   * 
   * Checks whether a PID has been assigned values for datastore, object type, and an identifier.
   * 
   * @return A value of TRUE means the PID has values for datastore, object type and identifier. A value of FALSE
   *  means at least one of them is null or empty.
   */
  public boolean isSet() {
    boolean isSet = true;
    String idString = "";
    int i = 0;

    // Only the id at position 0 is checked. A null or empty type, name, object type or first id
    // means the PID is not set.
    try {
      idString = this.getIdString(i);
    } catch (DKException e) {
      e.printStackTrace();
    }
    if ((_datastoreType == null) || (_datastoreType.equals(""))) {
      isSet = false;
    } else if ((_datastoreName == null) || (_datastoreName.equals(""))) {
      isSet = false;
    } else if ((_objectType == null) || (_objectType.equals(""))) {
      isSet = false;
    } else if ((idString == null) || (idString.equals(""))) {
      isSet = false;
    }
    return (isSet);
  }

  /**
   * This method returns one kstring that contains the datastore type, datastore name,
   * object type and all identifier values set on this DKPid.
   * 
   * @return A kstring that contains a PID.
   */
  public String pidString() {
    String idString = "";
    PStringId idList = new PStringId();
    PStringId pidStringList = new PStringId();

    pidStringList.addString(_datastoreType);
    pidStringList.addString(_datastoreName);
    pidStringList.addString(_objectType);
    pidStringList.addString(this.getIdString());
    idList.addString(pidStringList.totalString());
    idString = idList.totalString();
    return (idString);
  }

  // Non-Interface Methods   // 
  /**
   * Set the datastore name in the PID.
   * 
   * @param datastoreName The name of the datastore.
   */
  public void setDatastoreName(String datastoreName) {
    _datastoreName = datastoreName;
  }

  /**
   * Set the datastore type in the PID.
   * 
   * @param datastoreType The type of the datastore.
   */
  public void setDatastoreType(String datastoreType) {
    _datastoreType = datastoreType;
  }

  /**
   * Sets the primary identifier for this document.
   *
   * @param id The identifier.
   */
  public void setId(String id) {
    this.setPrimaryId(id);
  }

  /**
   * This method sets one of the identifiers for this PID. Positions are 0-based and must be
   * less than the identifier count.
   *
   * @param position The position within the list of identifiers. 
   * @param idString The identifier for this document.
   * 
   * @exception DKException An error occurred while setting the document identifier.
   */
  public void setIdString(int position, String idString) throws DKException {

    int key = 0;

    if (position >= _idStringCount) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    key = _idStringList.locateElementWithKey(position);
    // A key of 0 means no entry yet at this position, so one is added; otherwise the existing
    // entry is replaced.
    if (key == 0) {
      _idStringList.add(position, idString);
    } else {
      _idStringList.updateAt(key, idString);
    }

    return;
  }

  /**
   * This method sets one or more identifiers for this document.  Identifiers are not set by
   * position.
   *
   * @param idString A kstring containing one or more identifiers.
   */
  public void setIdString(String idString) {
    this.setTotalIdString(idString);
  }

  /**
   * Set the number of identifiers in the PID.
   * 
   * @param size The number of identifiers.
   */
  public void setIdStringCount(int size) {
    int i;
    String nullIdString = "";

    // Every position below size is reset to an empty string. Entries at or above a smaller new
    // size stay in the list but cannot be read, since getIdString rejects those positions.
    _idStringCount = size;

    for (i = 0; i < _idStringCount; i++) {
      try {
        this.setIdString(i, nullIdString);
      } catch (DKException e) {
        e.printStackTrace();
      }
    }
    return;

  }

  /**
   * Sets the name of the class for a document object in the PID.
   *
   * @param type The name of the object type.
   */
  public void setObjectType(String type) {
    _objectType = type;
    return;
  }

  /**
   * Sets the primary identifier for this document.
   * The primary identifier is used to identify this document in the datastore.
   *
   * @param primaryId The primary identifier of the document.
   */
  public void setPrimaryId(String primaryId) {
    String idString = "";
    PStringId idList;

    idList = new PStringId();
    idList.addString(primaryId);

    // The id list is rebuilt from a kstring holding only primaryId, so ids past position 0 are not
    // kept.
    this.setIdString(idList.totalString());
  }

  /**
   * This method sets one or more identifiers for this document from a kstring
   * holding all identifier values.
   *
   * @param idString A kstring containing one or more identifiers.
   */
  private void setTotalIdString(String idString) {
    int i;
    String idStringElement = "";
    PStringId idList = null;

    try {
      idList = new PStringId(idString);
      // The count is taken from the parsed kstring before any writes. Kstring elements are 1-based
      // and positions 0-based, so element i + 1 goes to position i. If the kstring cannot be
      // parsed, the old ids stay.
      _idStringCount = idList.numberOfElements();
      for (i = 0; i < _idStringCount; i++) {
        this.setIdString(i, idList.string(i + 1));
      }

    } catch (DKException e) {
      e.printStackTrace();
    }
    return;
  }

  public String toString()
  {
    // Gives the full nested PID kstring, the form the String constructor accepts.
    return pidString();
  }

}
