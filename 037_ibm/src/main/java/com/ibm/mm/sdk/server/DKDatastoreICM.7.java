package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM {

        private boolean _destroy = false;
        private Hashtable _smap = new Hashtable();
	private PKeyIntCollection _optionList;
        private DKHandle _newHandle;
	private PConnectHandleICM _icmHandle;
	private PKeyStringCollection	_cursorList;
	private PKeyStringCollection	_callbackList;
	private int  _RSCCnt     = 0;
	private int  _CallbkCnt  = 0;
	private PTxManagerICM _txMgr=null;

	private DKDatastoreDefICM _dsDef;

        /**
         * Sets the attribute's default value in slot id of the DDO, converting the stored default
         * string to the Java type for the attribute's data type. A null default, an unknown type
         * or a default type that does not fit the data type leaves the slot unchanged.
         */
        private void setAttrDefaultValueInDDO(DKDDO ddo, short id,
         DKAttrDefICM dad) throws DKUsageError, DKException {

                short dataType = dad.getType();
                short defvaType = dad.getDefaultType();
                String defval = dad.getDefaultValue();
 
                Object oo = null;

                if (defval == null) {
                      return;
                   } 

                try {
                     switch(dataType) {
         	       case 1:
         	       case 2:
         	       case 19:

			     // An empty string default is stored as the empty string. Any default type other
			     // than 1 or 6 leaves oo null, so nothing is set.
			     if (defvaType == 1 || defvaType == 6) { 
                                   oo = (String)defval;
                             }
       		             break;
         	       case 3:
			     if (defvaType == 1 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   // An empty default on a numeric type becomes zero rather than
                                   // failing, since new Short("") would throw.
                                   if (defval.compareTo("") == 0)
                                      oo = new Short((short)(0));
                                   else
                                      oo = new Short(defval); 
		             }
       		             break;

         	       case 4:
			     if (defvaType == 1 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new Integer(0);
                                   else
                                      oo = new Integer(defval); 
		             }
       		             break;
                           
               
         	       case 5:
			     if (defvaType == 1 || defvaType == 2 ||
			         defvaType == 3 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new Double(0);
                                   else
                                      oo = new Double(defval); 
		             }
       		             break;

         	       case 6:
			     if (defvaType == 1 || defvaType == 2 ||
			         defvaType == 3 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new BigDecimal("0");
                                   else
                                      oo = new BigDecimal(defval); 
				}
       		             break;
         	       case 7:
			     if (defvaType == 1 || defvaType == 6) {
                                   // An empty date default takes the current date when the DDO is
                                   // built. A non-empty one must be in the yyyy-mm-dd form that
                                   // Date.valueOf accepts.
                                   if (defval.compareTo("") == 0) {
				      oo = new Date(System.currentTimeMillis());
				} else
                                      oo = Date.valueOf(defval);
				  }
       		              break;
         	       case 8:
			     if (defvaType == 1 || defvaType == 6) {
                                   // An empty time default takes the current time. Otherwise the
                                   // hh:mm:ss form that Time.valueOf accepts is required.
                                   if (defval.compareTo("") == 0)
				      oo = new Time(System.currentTimeMillis());
                                   else
                                      oo = Time.valueOf(defval);
				  }
       		                break;
         	       case 9:
			     if (defvaType == 1 || defvaType == 6) {
                                   // An empty timestamp default takes the current time. Otherwise
                                   // Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss with optional
                                   // fractional seconds.
                                   if (defval.compareTo("") == 0)
				      oo = new Timestamp(System.currentTimeMillis());
                                   else
                                      oo = Timestamp.valueOf(defval);
		             }
       		              break;
                           
         	       case 10:
			     if (defvaType == 1 || defvaType == 2 ||
			         defvaType == 3 || defvaType == 4 ||
			         defvaType == 5 || defvaType == 6) {
                                   if (defval.compareTo("") == 0)
                                      oo = new Double(0);
                                   else
                                      oo = new Double(defval); 
				  } 
				break; 

                       default:

                              // An unlisted data type never gets a default value, and this return
                              // skips the catch and the checks below.
                              return;
                        }
                    } catch(Exception ee) {
            
                            // Any parse failure above ends up here as DKException 3646, with the
                            // attribute name, type and raw default in the text. For example,
                            // default "abc" on an integer attribute gives "name (type):  abc".
                            // Conversion runs before the nullable check below, so a bad default
                            // still raises this even when it would not be stored.
                            String tmpstr = dad.getName() + " (" + PUtilCRUDICM.attributeType2String(dataType) + "):  " + defval;
                            throw new DKException(DKMessageICM.getMessage(3646) + "  " + tmpstr, 3646);
                    }
             
                   // a system default on a nullable attribute leaves the value unset
                   if (defvaType == 6 && dad.isNullable()) 
                       return;

                   if (oo == null)
                       return;

               ddo.setData(id,oo);

               return;
     }

     private void setReferenceAttrInDDO( DKDDO ddo, 
            DKComponentTypeViewDefICM dcv) throws DKUsageError, DKException, Exception {

			// Each attribute group returned for filter 99 gets a slot typed 48 that is marked
			// nullable and has no value.
			dkCollection attrGroupList	= dcv.listAttrGroups(99); 

       	               if ( attrGroupList != null) {
			  dkIterator iter = attrGroupList.createIterator();

			  iter.reset();
			  DKAttrGroupDefICM wa = null;
			  short gr_id = 0; 
			   			 
			  while(iter.more()) {
       				
                                 wa = (DKAttrGroupDefICM)iter.next();

                                 gr_id = ddo.addData(wa.getName());
				 ddo.addDataProperty( gr_id, "type", new Short( (short) 48) );
				 ddo.addDataProperty(gr_id,"nullable",new Boolean(true));
                              }
               } 
         return;
      } 


	/**
	 * The null check must come first because the later checks dereference dcv. Only a root
	 * component type with both ids set is accepted.
	 */
	private void checkEntityTypeDef(DKComponentTypeViewDefICM dcv, String entityName) throws DKUsageError {
		if (dcv == null) {
			throw new DKUsageError(DKMessage.getMessage(400) + entityName,400);
		}
	        if (!dcv.isRoot()) {
			String msg = DKMessageICM.getMessage(5233);
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert((String)entityName);
	            throw new DKUsageError(msg,5233,inserts);
		}
		if (dcv.getIntId()==-1) {
			throw new DKUsageError(DKMessageICM.getMessage(3654)+entityName,3654);
		}
		if (dcv.getComponentTypeId()==-1) {
			throw new DKUsageError(DKMessageICM.getMessage(3642)+entityName,3642);
		}

	}
	
	/**
	*  adds an empty child collection to the DDO for each child component type
	*/

	protected void addSubEntityCollectionsToDDO(DKDDO ddo,
		 DKComponentTypeViewDefICM dcv) throws DKUsageError, DKException, Exception {

		String[] childcomps = dcv.listSubEntityNames(112);
		int clen = childcomps.length;
		for (int i=0;i<clen;i++) {
			addSubEntityToDDO(ddo, childcomps[i]);
		}
	}

	/**
	 * An existing CHILD slot is reused, so calling this twice for one name adds nothing. An
	 * existing collection is never replaced.
	 */
	private void addSubEntityToDDO(DKDDO ddo, String sname) throws DKUsageError {

		DKChildCollection subCol  = new DKChildCollection();
		short id = ddo.dataId("CHILD",sname);
		if ( id == 0) {
			id = ddo.addData("CHILD",sname);
			// Tracking is turned on only when the slot is created here. A collection set into an
			// existing empty slot is not tracked.
			subCol.setTracking(true);
		        ddo.addDataProperty( id, "type", new Short( (short) 1072) );
		} 
		DKChildCollection dchildColp = (DKChildCollection) ddo.getData(id);
		if ( dchildColp == null) {
			ddo.setData(id,subCol);
		}
	}

	/**
	* find a sub entity definition by name, searching the child levels
	**/

	private dkEntityDef getSubEntityByName(DKComponentTypeViewDefICM dcv, String name) throws DKUsageError, DKException, Exception {
		String[] smc = null;
		int slen = 0;
		if (dcv == null)
			return null;

		smc = dcv.listSubEntityNames(112);

		slen = smc.length;
		if (slen==0)
			return null;

		if (checkInSubEntityArrayForComponentName(smc,name)) {
			return dcv.retrieveSubEntity(name);
		}

		// match not found yet, so do recursive descent
		for (int i=0;i<slen;i++) {
			// The recursive result is cast to a component view, so every sub entity at any depth
			// must be a DKComponentTypeViewDefICM.
			DKComponentTypeViewDefICM tmap = (DKComponentTypeViewDefICM) getSubEntityByName((DKComponentTypeViewDefICM) dcv.retrieveSubEntity(smc[i]),name);
			if (tmap!=null) {
				return tmap;
			}
		}
		// still not found!
		return null;
	}

	/**
	* look in [] of subentity names for identical string
	**/

	private boolean checkInSubEntityArrayForComponentName(String[] sva, String ename) {
		int salen = sva.length;
		boolean found = false;
		for (int i=0; i<salen; i++) {
			if (ename.equals(sva[i])) {
				found = true;
				break;
			}
		}
		return found;
	}
	

        /**
         * Builds an empty DDO for a child component at any depth below the root entity. It is
         * filled with attribute defaults and empty child collections.
         */
        public DKDDO createChildDDO(String entityName, String childEntityName) throws DKException, Exception {

		DKDDO  dkddo = null;

                if (logger.isEnabled_trace_entry_exit()) {
                        logger.trace_entry_exit("+ DKDatastoreCM:createChildDDO");
                }

                if (entityName.equals("")) {
                 		throw new DKUsageError( DKMessage.getMessage(389),389);
			}
			// obtain the datastore definition if not loaded yet

			if (_dsDef==null)
				datastoreDef();

			// the child entity name must not be empty

			if (childEntityName.equals("")) {
	        			throw new DKUsageError( DKMessage.getMessage(496),496);
			}

		        DKComponentTypeViewDefICM dcv = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(entityName);

			checkEntityTypeDef(dcv, entityName);

			DKComponentTypeViewDefICM subdcv = null;

			// The child is looked up only under entityName, so a child of another root item type
			// gives 495.
			subdcv = (DKComponentTypeViewDefICM) getSubEntityByName(dcv,childEntityName);
			if (subdcv ==null) {
			   	String tmp = DKMessage.getMessage(495);
				tmp = tmp + " " + childEntityName;
	        			throw new DKUsageError( tmp,495);
			}

			dkddo = new DKDDO();
                        dkddo.setDatastore(this);

                        DKPidICM pidc = new DKPidICM();
                        pidc.setObjectType(childEntityName);
                        pidc.setDatastoreName(datastoreName());
			int ctid = subdcv.getComponentTypeId();
                        // The component type id is stored as a decimal string, for example 1005
                        // becomes "1005".
                        pidc.setComponentTypeId((new Integer(ctid)).toString());
                        dkddo.setPidObject(pidc);

			setAttributesInDDO(dkddo, subdcv, true);
	
			if (subdcv.hasSubEntities()) {
				addSubEntityCollectionsToDDO(dkddo,subdcv);
			}

                        if (logger.isEnabled_trace_entry_exit()) {
                                logger.trace_entry_exit("- DKDatastoreCM:createChildDDO");
                        }

                        // Resetting after defaults and collections are added makes the new DDO
                        // report no changes. Adding fields after this point would count as edits.
                        dkddo.resetPropertyChanged();
                        dkddo.resetDataChanged();

		return (DKDDO)dkddo;
	}

	/**
	createChildDDO that sets the attributes only when withData is true
	**/
	
	protected DKDDO createChildDDO(String entityName, String childEntityName, boolean withData) throws DKException, Exception {

		DKDDO dkddo = null;

                if (logger.isEnabled_trace_entry_exit()) {
                        logger.trace_entry_exit("+ DKDatastoreCM:createChildDDO");
                }

                if (entityName.equals("")) {
                 	throw new DKUsageError( DKMessage.getMessage(389),389);
		}     
			// obtain the datastore definition if not loaded yet

			if (_dsDef==null)
		        	datastoreDef();

			// the child entity name must not be empty

			if (childEntityName.equals("")) {
	        			throw new DKUsageError( DKMessage.getMessage(496),496);
			}

		        DKComponentTypeViewDefICM dcv = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(entityName);

			checkEntityTypeDef(dcv, entityName);

			DKComponentTypeViewDefICM subdcv = null;

			subdcv = (DKComponentTypeViewDefICM) getSubEntityByName(dcv,childEntityName);
			if (subdcv ==null) {
			   	String tmp = DKMessage.getMessage(495);
				tmp = tmp + " " + childEntityName;
	        			throw new DKUsageError( tmp,495);
			}

			dkddo = new DKDDO();
                        dkddo.setDatastore(this);

                        DKPidICM pidc = new DKPidICM();
                        pidc.setObjectType(childEntityName);
                        pidc.setDatastoreName(datastoreName());
			int ctid = subdcv.getComponentTypeId();
                        pidc.setComponentTypeId((new Integer(ctid)).toString());
                        dkddo.setPidObject(pidc);

			if (withData) 
				setAttributesInDDO(dkddo, subdcv, true);
 
                        if (logger.isEnabled_trace_entry_exit()) {
                                logger.trace_entry_exit("- DKDatastoreCM:createChildDDO");
                        }

                        dkddo.resetPropertyChanged();
                        dkddo.resetDataChanged();

		return (DKDDO)dkddo;
	}

	private boolean isDocPart(int classification) {
		return (classification == 3)?true:false;
	}
	
	/**
	 * The object type may carry federated mapping characters, and these are stripped before
	 * lookup. Classification 3 means a document part.
	 */
	protected boolean isDocPart(DKDDO aDdo) throws DKUsageError, Exception {
		boolean docpart = false;
		DKItemTypeViewDefICM dcv = null;
		
	    if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(
				"+ DKDatastoreICM::isDocPart(" + PLinkCRUDICM.obj2String(aDdo) + ")");
	    }
	    
	    // First get the entity name.
	    String EntityName = aDdo.getPidObject().getObjectType();

	    // Strip off prefix & suffix char's.
		String strippedEntityName = PUtilCRUDICM.stripObjectTypeOfFedMapping(EntityName);	
	    
		if (logger.isEnabled_debug())
			logger.debug("DKDatastoreICM::isDocPart:  Entity Name '" + 
				EntityName + "' Stripped To '" + strippedEntityName + "'.");

		// check the entity for the classification
		dcv = (DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView(strippedEntityName);
		
		if (dcv == null) {
			throw new DKUsageError( 
				DKMessage.getMessage( 400 ) 
				+ strippedEntityName, 
				400);
		}
		
		docpart = isDocPart(
			((DKItemTypeViewDefICM)dcv).getClassification() );
		
		// Done.
	    if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(
				"- DKDatastoreICM::isDocPart EXIT(" + PLinkCRUDICM.bool2String(docpart) + ")" );
	    }
	    
		return docpart;
	}

	private boolean isResource(int classification) {
		return (classification == 1)?true:false;
	}
	
	/**
	 * Counts classification 1 or 3 as a resource. This is wider than isResource(int), which
	 * accepts only 1.
	 */
	private boolean isResource(DKDDO aDdo) throws DKException, Exception {
		boolean resource = false;
		DKItemTypeViewDefICM dcv = null;
		
		String entityName = aDdo.getObjectType();
		
		// check the entity for the classification
                DKComponentTypeViewDefICM ctv = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(entityName);
                checkEntityTypeDef(ctv, entityName);
                dcv = (DKItemTypeViewDefICM)ctv;
                if (logger.isEnabled_debug()) {
                        logger.debug("DKDatastoreICM::isResource()--> entityName : " + entityName);
                        logger.debug("DKDatastoreICM::isResource()--> classification : " + dcv.getClassification());
                }
		resource = (dcv.getClassification() == 1) ||
		 (dcv.getClassification() == 3);

		return resource;
	}

	/**
	 * The _destroy flag makes a second call, for example one from finalize after an explicit
	 * destroy, do nothing.
	 */
	public void destroy() throws DKException, Exception {

		if (!_destroy) {
			if (isConnected()) 
			 	disconnect();
	
			_optionList		= null;
                	_newHandle 		= null;
	        	_icmHandle 		= null;
        		_cursorList 	 	= null;
			_destroy		= true;	
			_smap			= null;
		}
	}

	/**
	* start an explicit transaction
	**/
	public void startTransaction() throws DKException, Exception {
	       
		_txMgr.startExplicitTx();
	}

	public String getCompViewName(String aInternal) throws DKException, Exception {
	    Vector worrywart = new Vector();
	    return ((String) worrywart.elementAt(0));
	}

	protected   void	finalize() throws Throwable {
			destroy();
			super.finalize();
	}

        /**
         * addremove 0 registers the cursor under a new counter key and returns that key. Any other
         * value unregisters it by name.
         */
        synchronized String addRemoveCursor( dkResultSetCursor cc, int addremove )  throws DKException, Exception {

                String cstr = null;
                PKeyStringCollection ca = _cursorList;
                int anum = -1;
                DKResultSetCursorICM irsc     = null;

                if (addremove == 0 ) {  // add on

                        int num = getRSCCnt();

                        cstr = new Integer(num).toString();
                        ca.add(cstr, cc);
              } else {
			// DKResultSetCursorICM
			if (cc.objectType().equals("DKResultSetCursorICM")) {
                        	irsc = (DKResultSetCursorICM)cc;
                        	cstr = irsc.cursorName();
			}
                        // A position of 0 means the key is absent. In that case nothing is removed
                        // and the name is still returned.
                        anum = ca.locateElementWithKey(cstr);
                        if (anum > 0) {
                             ca.remove(anum);
                        }
               }
                return cstr;
        }


        /**
         * adds (addrem 0) or removes the callback thread
         * in the callback list
         **/


        synchronized String addRemoveCallbackThread( PCallbackThreadICM ct, int addrem)  throws DKException, Exception {
           int 	anum = -1;
	   String id     = null;

                if (addrem == 0) {
			int cnt= getCallbkCnt();
			id=new Integer(cnt).toString();
                        _callbackList.add(id,ct);
                } else {
                        id = ct.getCallbackName();
                        anum = _callbackList.locateElementWithKey(id);
                        if (anum > 0) {
                            _callbackList.remove(anum);
                        }
                }
                return id;
        }


        public synchronized int getRSCCnt() {
                _RSCCnt++;

         	// Wraps after 90000000 back to 1, so keys stay in "1".."90000000" and are never 0. For
         	// example, if the counter is at 90000000, the next call returns 1.
         	if (_RSCCnt > 90000000)
               		_RSCCnt = 1;

	 	return _RSCCnt;
        }


        /**
         * Same wrap rule as getRSCCnt, but with a separate counter, so cursor and callback keys
         * can repeat each other.
         */
        public synchronized int getCallbkCnt() {
               _CallbkCnt++;

                if (_CallbkCnt > 90000000)
                	_CallbkCnt = 1;
 
                return _CallbkCnt;
        }

        /**
         * getset 0 reads an option and throws 311 if it was never set. Any other value validates
         * and stores optionVal and returns null.
         */
        synchronized Object getSetOption( int optionName, Object optionVal, int getset ) throws DKException, Exception {

                int anum = -1;

                Object tempobj = null;

                // if getting datastore option, do and return

                if ( getset == 0) {

                        anum = _optionList.locateElementWithKey(optionName);
                        if (anum == 0 ) {
                          throw new DKUsageError( DKMessage.getMessage( 311) , 311);
                        } else {
                                return  _optionList.elementAt(anum);
                        }
                } else {
                    anum = _optionList.locateElementWithKey(optionName);
                    int setval = 0;

                    Integer valaa = new Integer(0);

                    if (optionVal == null) {
                       throw new DKUsageError( DKMessage.getMessage( 303) , 303);
                    }

                    // Each option is validated before anything is stored, so a rejected value
                    // leaves the earlier setting in place. Non-Integer values give 313, and
                    // out-of-range values give 314.
                    IF_1: switch (optionName ) {

                            case 58:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0 ) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;

                            case 59:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0 ) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;

                            case 60:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     // This option accepts only 61 or 62, not the 0/1 pair used by
                                     // the on/off options.
                                     if (setval != 61 &&
                                         setval != 62 ) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;

                            case 65:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 66 &&
                                         setval != 67) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;


                            case 68:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     // This option accepts exactly 1, 2 or 512.
                                     if (setval != 1 &&
                                         setval != 2  &&
                                         setval != 512) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }

                                 break IF_1;

                            case 69:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
                                 break IF_1;

                            case 71:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
				 break IF_1;

                            case 1008:
				  if (optionVal instanceof Integer) {
                                     valaa = (Integer)optionVal;
                                     setval = valaa.intValue();
                                     if (setval != 1 &&
                                         setval != 0) {
                                            throw new DKUsageError(DKMessage.getMessage(314), 314);
                                     }
                                 } else { 
                                    throw new DKUsageError(DKMessage.getMessage(313 ), 313);
                                 }
				 break IF_1;

                            default:
                                 // An unknown option name is rejected with 312 even when a value
                                 // for it is already stored.
                                 throw new DKUsageError(DKMessage.getMessage(312), 312);

                    } // ! switch


			// only add new values if valid request
			// ============================================

                        if (anum != 0 ) {
        		       _optionList.updateAt(anum,optionVal);
                        } else {
       		               _optionList.add(optionName, optionVal);
                        }


              } // ! if (getset == 0)

                return tempobj;
        } // ! getSetOption
  
}
