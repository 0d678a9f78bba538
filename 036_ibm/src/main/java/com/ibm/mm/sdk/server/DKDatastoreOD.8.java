package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PConnectRecordOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PUtilOD;
import java.util.Hashtable;
import java.util.Properties;

/* ------------------------------------------------------------------- */
/** Datastore implementation for an OnDemand server */
/* ------------------------------------------------------------------- */
public class DKDatastoreOD extends dkAbstractDatastore
implements dkDatastoreIntOD, DKConstantOD, DKMessageIdOD
{

    /* ************************************************************************************ */
    /**
    *	Returns mapping associated with the given objectType.
    *	@param	objectType	The name of an objectType that is to be mapped, this is case sensitive.
    *	@return	dkSchemaMapping	value of the mapping associated with the specified objectType if one exists,
    *				null otherwise.
    */

    /* ------------------------------------------------------------------- */
    /* getMapping */
    /* ------------------------------------------------------------------- */
    public dkSchemaMapping getMapping(String objectType) throws DKException, Exception {
        dkSchemaMapping smap = null;

        int size = _smap.size();
        // When no mapping is registered, the Hashtable is never consulted. A null objectType then
        // returns null instead of raising the NullPointerException that Hashtable.get gives for a
        // null key.
        if( size > 0 ) {
            smap = (dkSchemaMapping) _smap.get(objectType);
        } /* end if */

        return smap;
    } // getMapping
    /* ************************************************************************************ */

    /**
    *	getExtension() returns the dkExtension associated with the extensionName. 
    *	A datastore's extension can be used to extend the functionality of the datastore's API services.
    *	@param	extensionName  the name that references the actual extension stored in extensionList.
    *	@return	dkExtension returned by extensionList for the given extensionName.
    */

    public synchronized dkExtension getExtension(String extensionName) throws DKException, Exception {
        // The method is synchronized, so two threads asking for the same extension cannot create
        // two instances. The nested addExtension call takes the same monitor again.
        dkExtension ext = null;
        int index = 0;

        // An index of 0 means the name is not present. addExtension and removeExtension use the
        // same convention.
        index = _extensionList.locateElementWithKey(extensionName);
        if( index != 0 ) {
            ext = (dkExtension) _extensionList.elementAt(index); 
        } else if( extensionName.equals("PDatastoreDefImpOD") ) {
            ext = new PDatastoreDefImpOD(this, _agSchema, _fldSchema);
            addExtension("PDatastoreDefImpOD", ext);
        } else if( extensionName.equals("PLobImpOD") ) {
            ext = new PLobImpOD(this);
            addExtension("PLobImpOD", ext);
        } else if( extensionName.equals("DATASTORE_EXTENSION") ) {
            ext = new DKDatastoreExtOD(this);
            addExtension("DATASTORE_EXTENSION", ext);
        } /* end if */

        return ext;
    } // getExtension
/* ************************************************************************************ */

    /**
    *	addExtension() adds the given extension object to extensionList, using the given extensionName as a key.
    *	@param	extensionName	name used to locate the associated extension in extensionList.
    *	@param	extension	the dkExtension to be stored in extensionList, with extensionName as the key.
    * 	If a dkExtension with the given extensionName is already in the list, that extension will be overwritten.
    */

    /* ------------------------------------------------------------------- */
    /* addExtension */
    /* ------------------------------------------------------------------- */
    public synchronized void addExtension(String extensionName, dkExtension extension) throws DKException, Exception {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        // A new name is appended, while an existing name has its extension replaced in place,
        // keeping its position in the list.
        if( index == 0 ) { 
            _extensionList.add(extensionName, extension);
        } else { 
             _extensionList.updateAt(index, extension);
        } // end if
    } // addExtension
    /* ************************************************************************************ */

    /**
    *	removeExtension removes the extension associated with extensionName from extensionList.
    *	@param	extensionName	name used to locate the associated extension in extensionList.
    */

    /* ------------------------------------------------------------------- */
    /* removeExtension */
    /* ------------------------------------------------------------------- */
    public synchronized void removeExtension(String extensionName) throws DKException, Exception {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        if( index != 0 ) {
            _extensionList.remove(index);
        } /* end if */
    } // removeExtension
    /* ************************************************************************************ */

    /**
    *	listExtensionNames returns a string array containing the names of all the
    *	extensions added to extensionList.
    *	@return	String[] an array of strings representing the names of the extensions contained in extensionList.
    */

    /* ------------------------------------------------------------------- */
    /* listExtensionNames */
    /* ------------------------------------------------------------------- */
    public synchronized String[] listExtensionNames() throws DKException, Exception {
        int index = 0;

        // The array is sized from the current element count, and it follows the list's key order.
        String[] list = new String[_extensionList.numberOfElements()];

        for( index = 0; index < _extensionList.numberOfElements(); index++ ) {
            list[index] = _extensionList.keyAt(index); 
        } /* end for */

        return list;
    } // listExtensionNames
	/* ************************************************************************************ */

    /**
     *  Creates a Data Description Object (DDO) for the specified object type,
     *  with its attribute descriptions.
     *
     *  @param  objectType  The folder or application group name, or, when schema
     *              mappings exist, a mapped name containing ';'.
     *
     *  @param  flags
     *          Creation options:
     *
     *              <ul>
     *              <li><b>0</b> or <b>1</b> - item-type 1</li>
     *              <li><b>4</b> - item-type 4</li>
     *              </ul>
     *          Other values are rejected.
     *
     *  @return The datastore-generated DataDescriptionObject (DDO).
     *
     *  @exception DKException
     *  @exception Exception
     */
    /* ------------------------------------------------------------------- */
    /* createDDO */
    /* ------------------------------------------------------------------- */
    public DKDDO createDDO(String objectType, int flags) throws DKException, Exception
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.createDDO(objectType,Flags)***");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" objectType=>" + objectType + "<=" + ", Flags=" + flags);
        }

        String attr_name;
        short attr_type;
        short attr_index;
        Short stype;
        String entityName = null;
        long entityID = 0;

        PAppGrpDefOD appGroup = null;
        PFolderOD    folder = null;

        dkSchemaMapping smap = null;
        dkCollection    attrColl = null;
        dkAttrMapping   aMap = null;
        dkIterator   iter = null;

        PFieldStructOD[] attrInfo = null;
        Boolean  isNullable = new Boolean(true);
        Boolean nullableBool;

        int usNbrAttrs = 0;

        DKPid pid;
        DKDDO ddo;

        // An empty objectType is rejected here. A null one fails on this equals call instead.
        if( objectType.equals("") ) {
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("throwing DK_CM_MSG_OBJTYPENOTSET exception");
            }
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }
        // check Flags argument - must be 0, 1 or 4
        if( flags != 1 && flags != 4 && flags != 0 ) {
            throw new DKUsageError(DKMessage.getMessage(303) + this.getClass().getName() +
				".createDDO(): Flags = " + String.valueOf(flags), 303);
        }

            // with schema mappings, only an objectType containing ';' is a mapped name
            boolean newSchmMapping = ((_smap.size() != 0) ? true : false);

            // A mapped lookup happens only when at least one schema mapping is registered and
            // objectType contains ';'. With mappings present but no ';', objectType is treated as
            // a plain folder or application group name. Without mappings, a ';' name is rejected
            // further down.
            if (newSchmMapping) {
                if (objectType.indexOf(";") >= 0) {
                    // do nothing
                } else {
                    newSchmMapping = false;
                }
            }

            if (newSchmMapping) {
                smap = getMapping(objectType);
                if (smap == null) {
                    throw new DKUsageError(DKMessage.getMessage(476) + objectType, 476);
                }

                entityName = smap.getEntityName();
                if (entityName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(470), 470);
                }
                // A ';'-bearing name is resolved through the mapping's entity name, not through
                // objectType itself. An _entityType of 1 looks the entity up as a folder; any
                // other value looks it up as an application group. An ID of 0 means no such
                // entity.
                if (_entityType == 1) {
                    entityID = _fldSchema.fldID(entityName);
                } else {
                    entityID = _agSchema.agID(entityName);
                }
                if (entityID == 0) {
                    throw new DKUsageError(DKMessage.getMessage(426) + entityName, 426); 
                } /* end if */

				pid = new DKPid();
				pid.setDatastoreType (_datastore_type);
				pid.setDatastoreName (_datastore_name); 
				pid.setObjectType (objectType);
				ddo = new DKDDO(this, pid);

                attrColl = smap.listAttrMappings();
                if (attrColl != null) {
                    iter = attrColl.createIterator();
                    while (iter.more()) {
                        aMap = (dkAttrMapping) iter.next();
                        // Only mappings with exactly one mapped attribute become DDO attributes.
                        // Any other count is skipped without an error, so the DDO can hold fewer
                        // attributes than the mapping lists.
                        if (aMap.numberOfMappedAttr() == 1) {
                            dkAttrDef aObj = aMap.getMappedAttr();

                            attr_name = aObj.getName();
                            attr_type = aObj.getType();
                            nullableBool = new Boolean(aObj.isNullable());

                            // The attribute is added before its type is checked. On an unsupported
                            // type the exception ends the call, and the partly built DDO is never
                            // returned.
                            attr_index = ddo.addData(attr_name);
                            // Mapped attribute types are translated as follows: 1, 2, 5 and 6
                            // become 1; 3, 4 and 7 to 10 pass through unchanged; 18, 19 and 25 all
                            // become 49. Type 0 and every other value are rejected with message
                            // 396.
                            switch (attr_type) {
                                case 0:
                                    throw new DKUsageError(DKMessage.getMessage(396), 0);
                                case 1:
                                case 2:
                                    stype = new Short((short) 1);
                                    break;
                                case 3:
                                    stype = new Short((short) 3);
                                    break;
                                case 4:
                                    stype = new Short((short) 4);
                                    break;
                                case 5:
                                case 6:
                                    stype = new Short((short) 1);
                                    break;
                                case 7:
                                    stype = new Short((short) 7);
                                    break;
                                case 8:
                                    stype = new Short((short) 8);
                                    break;
                                case 9:
                                    stype = new Short((short) 9);
                                    break;
                                case 10:
                                    stype = new Short((short) 10);
                                    break;
                                case 18:
                                    stype = new Short((short) 49);
                                    break;
                                case 19:
                                    stype = new Short((short) 49);
                                    break;
                                case 25:
                                    stype = new Short((short) 49);
                                    break;
                                default:
                                    throw new DKUsageError(DKMessage.getMessage( 396 ), attr_type);
                            } // switch
                            ddo.addDataProperty(attr_index, "type", stype);
                            ddo.addDataProperty(attr_index, "nullable", nullableBool);
                        } // end if
                    } // end while
                } // end if
            } else {
                // non-mapped datastore (or objectType has no ';')
                if (objectType.indexOf(";") >= 0) {
                    throw new DKUsageError(DKMessage.getMessage(400) + objectType, 400);
                }

                // build a DDO from the entity
                if (_entityType == 1) {
                    entityID = _fldSchema.fldID(objectType);
                } else {
                    entityID = _agSchema.agID(objectType);
                } /* end if */

                if (entityID == 0) {
                    if (PUtilOD.traceOn) {
                        PUtilOD.traceln("entityID="+entityID);
                    }
                    throw new DKUsageError(DKMessage.getMessage(426) + objectType, 426); 
                }

                pid = new DKPid();
                pid.setDatastoreType (_datastore_type);
                pid.setDatastoreName (_datastore_name);
                pid.setObjectType (objectType);
                ddo = new DKDDO(this, pid);

				// get the attributes of the entity and add them to the DDO
				if (_entityType == 1) {
					folder = _fldSchema.fldDef((int) entityID);
				} else {
					appGroup = _agSchema.agDef(entityID);}
				if (_entityType == 1) {
					attrInfo = folder.getFieldInfo2();			
					usNbrAttrs = attrInfo.length;
				} else {
					attrInfo = appGroup.getFieldInfo();
					// Folder counts come from the array length, but application group counts come
					// from getNumFields. That count must not exceed the length of the getFieldInfo
					// array, or the loop reads past its end.
					usNbrAttrs = (int) appGroup.getNumFields();
				} // end if

				isNullable = new Boolean(true);		// set default nullable value
				// option 58 set to 0: every attribute gets the default type
				boolean lUseDefault = ((Integer) getOption(58)).intValue() == 0;
				// When option 58 is 0, every entity attribute gets type 1 whatever its field type.
				// The option must be stored as an Integer, or the cast above fails.
				Short defType = new Short( (short) 1);

				for (int k=0;k<usNbrAttrs; k++) {
					if (PUtilOD.traceOn) {
						PUtilOD.traceln("i=" + k + ", usNbrAttrs="+usNbrAttrs);
					}

					attr_index = ddo.addData(attrInfo[k].szName);
                        
					if (PUtilOD.traceOn) {
						PUtilOD.traceln("added attrInfo[i].szName=>" + attrInfo[k].szName + "<=");
					}
					if( lUseDefault ) {
						stype = defType;
					} else {
						// Field types 66 and 73 map to 4, type 78 maps to 3, type 0 is rejected,
						// and anything else becomes 1.
						switch ( attrInfo[k].usType )
						{
						case 0:
							throw new DKUsageError(DKMessage.getMessage(396), 0);

						case 66:
						case 73:
							 stype = new Short((short) 4);
							break;

						case 78:
							 stype = new Short((short) 3);
							break;

						default:
							stype = new Short((short) 1);		// all others = default
							break;
						} // end inner switch
					} // end if lUseDefault

					ddo.addDataProperty(attr_index, "type", stype);
					// Entity attributes also carry their server field id and access-right 2.
					// Attributes built from a mapping get neither property.
					ddo.addDataProperty(attr_index, "attribute-id", new Integer(attrInfo[k].usId));
					ddo.addDataProperty(attr_index, "access-right", new Integer(2));
					// All entity attributes share one Boolean true instance for "nullable". Mapped
					// attributes use the nullability of their mapping instead.
					ddo.addDataProperty(attr_index, "nullable", isNullable);	// default: all nullable
				} // end for
        }

        // set the item type in the data description object
        if( flags != 1 && flags != 0 ) {
            if( flags != 4 ) {
                throw new DKDatastoreError(DKMessage.getMessage(341), 341);
            }
            // Flags 4 gives item-type 4. Flags 0 or 1 gives item-type 1. Other values were already
            // rejected at entry.
            ddo.addProperty("item-type", new Short((short) 4));
        } else {
            ddo.addProperty("item-type", new Short((short) 1));
        } /* end if */

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.createDDO(objectType,Flags)***ddo=" + ddo);
        }

        return ddo;
    } // end createDDO
    /* ************************************************************************************ */
    /* ************************************************************************************ */
    /* ************************************************************************************ */

    /**
    *	Destroy	this datastore
    */
    /* ------------------------------------------------------------------- */
    public void destroy() throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.destroy()***");
        }

        // The _destroy flag makes destroy run its body only once. finalize also calls destroy, so
        // a datastore destroyed explicitly is not disconnected or terminated a second time when
        // collected.
        if( !_destroy ) {
            _destroy = true;
            if( _connected ) {
                // The disconnect happens while the connection fields are still set. Clearing them
                // first would leave nothing to disconnect.
                disconnect();
            }

	        _optionList = null;
	        _conStruct = null;
	        _agSchema = null;
	        _fldSchema = null;
	        _objectFactory = null;
	        _cursorList = null;
	        _extensionList = null;
	        _callbackList = null;
	        _dsDef = null;
	        _smap = null;

            // terminate this datastore
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("calling terminate()...");
            }
            // terminate runs last, after every reference held by this datastore has been dropped.
            terminate();
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.destroy()***");
        }
    } // destroy
    /* ******************************************************************************** */

    protected void finalize() throws Throwable {
        // The cleanup is delegated to destroy, which skips its body if it already ran.
        destroy();
        super.finalize();
    } // finalize
/* ************************************************************************************ */

    /**
    *	Adds or removes the specified cursor to or from the cursor list.
    *	@param	cursor	The dkResultSetCursor to be added or removed from the cursorList.
    *	@param	addrem	Flag indicating whether cursor is to be added to or removed from the cursorList.	
    *			0 adds, any other value removes.
    *	@return	String	the cursor's key in the CursorList.
    */

    /* ------------------------------------------------------------------- */
    /* addRemoveCursor  */
    /* ------------------------------------------------------------------- */
    synchronized String addRemoveCursor(dkResultSetCursor cursor, int addrem) throws DKException, Exception {
        String cursorName = null;
        int index = 0;
        // Only DKResultSetCursorOD cursors are accepted. Any other cursor type fails this cast.
        DKResultSetCursorOD cursorOD = (DKResultSetCursorOD) cursor;
        if( addrem == 0 ) {
            int listSize = _cursorList.numberOfElements();
            listSize = listSize + 1;
            // A new cursor is keyed by the list size plus one. For example, with three cursors
            // listed, the next one gets "4".
            cursorName = new Integer(listSize).toString();
            _cursorList.add(cursorName, cursorOD);
        } else {
            // Removal finds the entry by the name the cursor itself reports, not by the cursor
            // object.
            cursorName = cursorOD.cursorName();
            index = _cursorList.locateElementWithKey(cursorName);
            _cursorList.remove (index);
        } /* end if */
        return cursorName;
    } // addRemoveCursor

/* ************************************************************************************ */

    /**
    *	Adds or removes the specified callback thread to or from the callback list.
    *	@param	pCallback	The PCallbackThreadOD to be added or removed from the callbackList.
    *	@param	action		Flag indicating whether pCallback is to be added to or removed from the callbackList.
    *				0 adds, any other value removes.
    *	@return String	the callback's key in the CallbackList.
    */

    /* ------------------------------------------------------------------- */
    /* addRemoveCallbackThread  */
    /* ------------------------------------------------------------------- */
    synchronized String addRemoveCallbackThread(PCallbackThreadOD pCallback, int action) throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.addRemoveCallbackThread(pCallback,action)***");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  pCallback=" + pCallback + ", action=" + action);
        }

        String cbName = null;
        int index = 0;

        if( action == 0 ) {
            // Callback names come from the shared counter, so they run from "1" to "90000000" and
            // then start again at "1".
            int cbCnt = getCallbkCnt();
            cbName = new Integer(cbCnt).toString();
            _callbackList.add(cbName, pCallback);
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("  added \"" + cbName + "\" to _callbackList");
            }
        } else {
            cbName = pCallback.getCallbackName();
            index = _callbackList.locateElementWithKey(cbName);
            _callbackList.remove(index);
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("  removed \"" + cbName + "\" from _callbackList");
            }
        } /* end if */
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.addRemoveCallbackThread(pCallback,action)***c=>"+cbName+"<=");
        }

        return cbName;
    } // addRemoveCallbackThread

/* ************************************************************************************ */

    /**
    *	getCallbkCnt increments and returns the callback count
    *	@return	int	the ++callback count
    */

    /* ------------------------------------------------------------------- */
    /* getCallbkCnt  */
    /* ------------------------------------------------------------------- */
    public synchronized int getCallbkCnt() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.getCallbkCnt()***");
        }
        // The counter starts at 0, so the first value returned is 1. After 90,000,000 the next
        // call returns 1 again, so 0 is never returned.
        _CallbkCnt++;
        if( _CallbkCnt > 90000000  ) {
            _CallbkCnt = 1;
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.getCallbkCnt()***_CallbkCnt="+_CallbkCnt);
        }

        return _CallbkCnt;
    } // getCallbkCnt

/* ************************************************************************************ */

 /**
 *	Marks the pending callback as done.
 */

/* ------------------------------------------------------------------- */
/* callbackIsDone  */
/* ------------------------------------------------------------------- */
    public synchronized void callbackIsDone() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("**server.DKDatastoreOD.callbackIsDone()...");
        }
        // The flag starts out true, so nothing counts as pending until some other code sets it
        // false.
        _callbackDone = true;
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("**server.DKDatastoreOD.callbackIsDone()...");
        }
    } // callbackIsDone
/* ************************************************************************************ */

    private void _verifyObject(dkDataObject object) throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD._verifyObject(dataObject)***dataObject="+object);
        }

        String dType = "";  
        String dName = "";  
        short protocol;
        DKPid pid = null;

        // Verification requires an open connection before anything else is checked.
        if( !_connected ) {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        } /* end if */
        // Only DKDDOBase objects are accepted, and only those with protocol 5 or 1.
        if( object == null || !(object instanceof DKDDOBase) ) {
            throw new DKUsageError(DKMessage.getMessage (385), 385);
        }
        protocol = object.protocol();
        if( protocol != 5 && protocol != 1 ) {
            throw new DKUsageError(DKMessage.getMessage(386), 386);
        }
        boolean updateObject = false;
        pid = ((DKDDOBase)object).getPidObject();
        dType = pid.getDatastoreType();
        // An empty datastore type or name in the pid is filled with this datastore's own value. A
        // non-empty value that differs from it is rejected.
        if( dType.equals("") ) {
            pid.setDatastoreType(datastoreType());
            updateObject =true;
        } else if( !dType.equals(datastoreType()) ) {
            throw new DKUsageError(DKMessage.getMessage(387), 387);
        } /* end if */
        dName = pid.getDatastoreName();
        if( dName.equals("") ) {
            pid.setDatastoreName(datastoreName());
            updateObject =true;
        } else if( !dName.equals(datastoreName()) ) {
						throw new DKUsageError(DKMessage.getMessage(388), 388);
        } /* end if */
        // The pid is written back only when a field was actually filled in.
        if( updateObject ) {
            object.setPid(pid);
        } /* end if */

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD._verifyObject(dataObject)***");
        }
    } // _verifyObject
/* ************************************************************************************ */
/* ************************************************************************************ */
/* ************************************************************************************ */

    /**  
     *  Returns the Java value of the property name.
     *
     *  @param	name		The name of the property.
     *  @return	The Java value of the property name.
     */
    /* ------------------------------------------------------------------- */
    /* getProperty */
    /* ------------------------------------------------------------------- */
    public String getProperty(String name) {
        // Returns null when the property is not set.
        return(_properties.getProperty(name));
    }

    // **********************************************************************/
    // ****                                                              ****/
    // **** Refresh Thread methods                                       ****/
    // ****                                                              ****/
    // **********************************************************************/

    /**  
     *  Method getEntityType()
     *
     *  @return	_entityType:  1 if the entities are folders,
     *				otherwise they are application groups
     */
    /* ------------------------------------------------------------------- */
    /* getEntityType() */
    /* ------------------------------------------------------------------- */
    public int getEntityType() {
        // A value of 1 means the entities are folders. Any other value means application groups.
        return _entityType;
    }

    /**  
     *  Method getRefreshInterval()
     *
     *  @return	_refreshInterval:  interval for the refresh thread
     */
    /* ------------------------------------------------------------------- */
    /* getRefreshInterval() */
    /* ------------------------------------------------------------------- */
    public int getRefreshInterval() {
        return _refreshInterval;
    }

    /**  
     *  Method startRefreshThread()
     *
     */
    /* ------------------------------------------------------------------- */
    /* startRefreshThread() */
    /* ------------------------------------------------------------------- */
    public void startRefreshThread() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.startRefreshThread()***");
        }

        // The refresh thread runs only for a positive interval. The default of -1 leaves it off.
        if ( _refreshInterval > 0 ) {
            synchronized (tlock) {
                _refreshThread = new DKRefreshThreadOD(this);
                _refreshThread.start();
                if (PUtilOD.traceOn) {
                    PUtilOD.traceln("DKRefreshThreadOD started...");
                }
            }
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.startRefreshThread()***");
        }
    }

    /**  
     *  Method stopRefreshThread()
     *
     */
    /* ------------------------------------------------------------------- */
    /* stopRefreshThread() */
    /* ------------------------------------------------------------------- */
    public void stopRefreshThread() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.stopRefreshThread()***");
        }

        if ( _refreshThread != null && _refreshThread.isAlive() ) {
            synchronized (tlock) {
                try
                {
                    // interrupt asks the refresh thread to stop, and join waits until it has
                    // exited. Both steps run under tlock, so a start cannot interleave with them.
                    _refreshThread.interrupt();
                    _refreshThread.join();
                }
                catch(InterruptedException e)
                {
                    // If the caller is interrupted while waiting in join, the wait ends early. The
                    // interruption is only traced and is not passed on.
                    if (PUtilOD.traceOn) { PUtilOD.traceln("caught InterruptedException e="+e); }
                } // end try
            }
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("DKRefreshThreadOD stopped...");
            }
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.stopRefreshThread()***");
        }
    }

    /**  
     *  Method refreshServer()
     *
     *  Calls the native server refresh for the connection handle.
     */
    /* ------------------------------------------------------------------- */
    /* refreshServer() */
    /* ------------------------------------------------------------------- */
    public void refreshServer() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.refreshServer()***");
        }

        int rc = 0;
        long l = 0;

        if (PUtilOD.traceOn) {
            PUtilOD.traceln("^^^waiting for _handle...");
        }
        // The timer measures how long this call waited for the handle lock, which is reported only
        // when performance tracing is on.
        l = PUtilOD.startTimer();
        // Native calls on the connection handle are serialized by locking on _handle.
        synchronized (_handle) {
            if ( PUtilOD.tracePerf ) { 
                l=PUtilOD.getElapsedTime(l); 
                if (l>0) { PUtilOD.perf_traceln(" waited "+l+"ms for _handle"); }
            }
            if (PUtilOD.traceOn) {
                PUtilOD.traceln(" calling cNativeRefreshServer");
            }
            // The handle is expected to hold an Integer connection handle. Any other type fails
            // this cast.
            rc = cNativeRefreshServer((Integer) _handle.handle());
            if (PUtilOD.traceOn) {
                PUtilOD.traceln(" cNativeRefreshServer rc="+rc);
            }
        }	// end synchronized

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.refreshServer()***");
        }
    }

    private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n"   +
                                            "DB2 Content Manager Enterprise Edition V8"    +
                                            "  (program number 5724-B19)\n"   +
                                            "(C) Copyright Example Vendor 1998, 2004. "          +
                                            "All Rights Reserved.\nUS Government Users "  +
                                            "Restricted Rights - Use, duplication or\n" +
                                            "disclosure restricted by GSA ADP Schedule " +
                                            "Contract with Example Vendor.\n\n";

    //  Load the native library
    static {
        // The native library is loaded once, when the class is loaded. If loading fails, every
        // native method of this class becomes unusable.
        System.loadLibrary("cmbdsod81");
    }

    private  boolean _callbackDone = true;

    private String _ibmcmroot;
    private String _cmcommon;
    private String _strODEnvFile;
    private PKeyIntCollection _optionList;
    private boolean _connected;
    private PConnectRecordOD _conStruct;
    private DKHandle _handle = null; 
    private String _datastore_name;
    private String _datastore_type;
    private String _user_name;
    private String _strCMCOMMONPath = "";
    private Properties _properties = new Properties();
    private PAppGrpSchemaOD _agSchema;
    private PFolderSchemaOD _fldSchema;
    private PObjectFactoryOD _objectFactory = new PObjectFactoryOD();
    private PKeyStringCollection _cursorList;
    private PKeyStringCollection _extensionList;
    private PKeyStringCollection _callbackList;
    private dkDatastoreDef _dsDef;
    private Hashtable  _smap = new Hashtable();
    private boolean _destroy = false;
    private boolean _cacheAGs = false;
    private boolean _od390v2Folder = false;
    private int _CallbkCnt = 0;
    private int _entityType = 0;
    private int _rc, _extrc;
	private Object dlock = new Object();
	private Object tlock = new Object();
	private Object flock = new Object();
	private int _refreshInterval = -1;
	private Thread _refreshThread = null;

    /////////////////////////////////////////////////////////////////
    //                     Native Methods                          //
    /////////////////////////////////////////////////////////////////
    private native int dllInit( String cmcommonpath );
    private native void dllTerm();
    private native String getenv( String name );
    private native int connect(String host, String userid, String password, 
                String database, int port, char optimizeType, 
                String clientVersion, boolean logging, PConnectRecordOD pConnect);
    private native int disconnect (PConnectRecordOD pConnect);
    private native int listServersNativeOD (PServerListOD serverList);
    private native int changePasswordNativeOD ( String userid, String oldpassword, String newpassword, PConnectRecordOD pConnect);
    private native int cNativeRetrieveObject(int conhandle,String id,long itemHandle,DKDDOBase dObj,int flag,String[] szSelect,
                        int[] nSelect,PObjectFactoryOD obFactory,int dsIntPtr);
    private native int cNativeRefreshServer( int conhandle );
    private native String convertDate( String pzDate, String objectType, String dateAttribute );
    private native String convertFolderDate ( String pzDate, String objectType, String dateAttribute );
    private native String convertTime( String pzTime, String objectType, String timeAttribute );
    private native String convertFolderTime ( String pzTime, String objectType, String timeAttribute );
    private native String convertTimeStamp( String pzDate, String objectType, String dateAttribute );
    private native String convertFolderTimeStamp ( String pzDate, String objectType, String dateAttribute );
    private native void setTraceFileName (String pzFileName, boolean frameInformation, boolean lowerCaseString );
    private native void startJNITrace (String pzFileName, boolean frameInformation, boolean lowerCaseString );
    private native void setJNITraceScope (boolean encryptedSessionKey, boolean stackTrace);
    private native void stopJNITrace ();

    public static long dll_count;

    static Object lock;

    static {
        dll_count = 0;
        lock = new Object();
    }
}
