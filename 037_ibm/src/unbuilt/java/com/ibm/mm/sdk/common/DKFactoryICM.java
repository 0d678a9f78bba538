/*
 * Turns an entity name into a new content object, and applies name/value option lists to such
 * objects. The five ICM large-object kinds (LOB, text, image, stream, video stream) are matched by
 * their short or fully qualified class name, ignoring case; any other name is loaded by
 * reflection. createObject(String) needs the datastore passed to the constructor and hands it to
 * each object it builds. createObject(String, DKNVPair[]) builds objects without a datastore, each
 * carrying a fresh DKPidICM. setObject(Object, DKNVPair[]) then fills in pid parts, content, MIME
 * type, and third-party or part details on such an object.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.server.DKDatastoreICM;

/**
  * <p>The DKFactory is the factory for ICM entities.</p>
  *
  *
  *  @see dkFactory
  *
*/

public class DKFactoryICM implements dkFactory, DKConstantICM
{

	// constructors

	public DKFactoryICM()
	{
	}

	/**
	 * Only this constructor sets _ds. A null datastore is rejected at once with message 458, so a
	 * factory built here can always serve createObject(String).
	 */
	public DKFactoryICM(DKDatastoreICM dsICM) throws DKUsageError
	{
		super();

		if ( dsICM != null)
		{
			_ds = dsICM; // track the datastore object.
		}
		else
		{
				DKUsageError ex  = new DKUsageError(
			    DKMessage.getMessage(458) +
				this.getClass().getName() + ".createFactory(obj)",
				458);
				throw ex;
		}

	} // end construtor


	/**
	 * Identifies the datastore family this factory serves.
	 */
	public String type()
	{
		return "ICM";
	}

	// create a data model object(aka entity) with a default attribute model
	// retrieve parts attriubte will not be set.
	public  Object createObject(String entity) throws DKException, Exception
	{
		// A factory made with the no-argument constructor has no datastore, so it fails here with
		// the same message 458 the constructor uses.
		if ( _ds == null )
		{
			DKUsageError ex  = new DKUsageError(
			    DKMessage.getMessage(458) +
				this.getClass().getName() + ".createFactory(obj)",
				458);
			throw ex;
		}
		Object rc = null;
		// compare the values in both upper case and lwr case
		if ( ("DKLobICM".equalsIgnoreCase(entity)) ||
                     ("com.ibm.mm.sdk.common.DKLobICM".equalsIgnoreCase(entity)))	{
			DKLobICM _dkl = new DKLobICM(_ds);
			rc = _dkl;
		}
		else {
			 if ( ("DKTextICM".equalsIgnoreCase(entity)) ||
                            ("com.ibm.mm.sdk.common.DKTextICM".equalsIgnoreCase(entity)))	{
				DKTextICM dtt = new DKTextICM(_ds);
				rc = dtt;
			}
			else {
				 if ( ("DKImageICM".equalsIgnoreCase(entity)) ||
                                       ("com.ibm.mm.sdk.common.DKImageICM".equalsIgnoreCase(entity)))	{
					DKImageICM dki = new DKImageICM(_ds);
					rc = dki;
				}
				else {
					 if ( ("DKStreamICM".equalsIgnoreCase(entity)) ||
                                             ("com.ibm.mm.sdk.common.DKStreamICM".equalsIgnoreCase(entity)))	{
						DKStreamICM dks = new DKStreamICM(_ds);
						rc = dks;
					} else {
						 if ( ("DKVideoStreamICM".equalsIgnoreCase(entity)) ||
                                                      ("com.ibm.mm.sdk.common.DKVideoStreamICM".equalsIgnoreCase(entity)))	{
							DKVideoStreamICM dkvs = new DKVideoStreamICM(_ds);
							rc = dkvs;
						} else {
							// any other entity is loaded by its class name
							DKDDO dobject = (DKDDO)Class.forName(entity).newInstance();
							dobject.setDatastore(_ds);
							rc = dobject;
						}
					}
				}
			}
		}
		return rc;
	}

	public void setObject(Object obj) throws DKException, Exception
	{
		// Only DKLobICM objects are accepted, and nothing is changed on them. Anything else raises
		// message 341.
		if (obj instanceof com.ibm.mm.sdk.common.DKLobICM)
			return;
		else
		{
			DKUsageError ex  = new DKUsageError(
			    DKMessage.getMessage(341) +
				this.getClass().getName() + ".setObject(obj)",
				341);
			throw ex;
		}

	}

	// not supported by this factory
	public  Object createObject(String entity, String retrievedPartName)
		 throws DKException
	{
		// Building an object for a named retrieved part is not offered; every call ends in message
		// 341, naming the part in the text.
		DKUsageError ex  = new DKUsageError(
		    DKMessage.getMessage(341) +
			this.getClass().getName() + ".createObject(" + retrievedPartName + ")",
			341);
		throw ex;
	}

	public void recycleObject(Object obj) throws DKException
	{
		// Recycling is not offered; every call raises message 341.
		DKUsageError ex  = new DKUsageError(
		    DKMessage.getMessage(341) +
			this.getClass().getName() + ".createFactory(obj)",
			341);
		throw ex;

	}

	public Object createObject( String entity, DKNVPair opt[] )
											throws DKException, Exception
	{
		Object rc = null;
		dkDataObject dObject = null;
		// compare the values in both upper case and lwr case
		if (( "DKDDO".equalsIgnoreCase(entity)) ||
                    ("com.ibm.mm.sdk.common.DKDDO".equalsIgnoreCase(entity)))	{
			DKDDO _dDO = new DKDDO();
			dObject = (dkDataObject) _dDO;
		}
		else {
			if ( ("DKLobICM".equalsIgnoreCase(entity)) ||
                             ("com.ibm.mm.sdk.common.DKLobICM".equalsIgnoreCase(entity)))	{
				DKLobICM _dkl = new DKLobICM();
				dObject = (dkDataObject) _dkl;
			}
			else {
				 if ( ("DKTextICM".equalsIgnoreCase(entity)) ||
                                     ("com.ibm.mm.sdk.common.DKTextICM".equalsIgnoreCase(entity)))	{
						DKTextICM dtt = new DKTextICM();
						dObject = (dkDataObject) dtt;
				}
				else {
					 if ( ("DKImageICM".equalsIgnoreCase(entity)) ||
                                             ("com.ibm.mm.sdk.common.DKImageICM".equalsIgnoreCase(entity)))	{
							DKImageICM dki = new DKImageICM();
							dObject = (dkDataObject) dki;
					} else {
						 if ( ("DKStreamICM".equalsIgnoreCase(entity)) ||
                                                     ("com.ibm.mm.sdk.common.DKStreamICM".equalsIgnoreCase(entity)))	{
								DKStreamICM dks = new DKStreamICM();
								dObject = (dkDataObject)dks;
						} else {
							 if ( ("DKVideoStreamICM".equalsIgnoreCase(entity)) ||
                                                              ("com.ibm.mm.sdk.common.DKVideoStreamICM".equalsIgnoreCase(entity)))	{
									DKVideoStreamICM dkvs = new DKVideoStreamICM();
									dObject = (dkDataObject)dkvs;
							} else {
								// any other entity is loaded by its class name
								dObject = (dkResource)Class.forName(entity).newInstance();
							}
						}
					}
				}
			}
		}
		// Every object leaves with a new, empty ICM pid, replacing whatever pid its constructor
		// set; setObject can fill it in later.
		DKPidICM newPid = new DKPidICM();
		dObject.setPidObject((DKPid)newPid);
		rc = (Object)dObject;

		return rc;

	}

	public Object createObject( String entity, String retrievedPartName,
								   DKNVPair opt[] )
								throws DKException,  Exception
	{
		// Like the two-argument part-name overload, always raises message 341.
		DKUsageError ex  = new DKUsageError(
		    DKMessage.getMessage(341) +
			this.getClass().getName() + ".createFactory(obj)",
			341);
		throw ex;

	}

	// applies the name/value options to a DKLobICM or DKDDO object
	public void setObject(Object obj, DKNVPair opt[])
											throws DKException,  Exception
	{
		// ensure a DKLobICM object
		if (obj instanceof com.ibm.mm.sdk.common.DKLobICM){
			// DKLobICM is tested before DKDDO, because a LOB is also passed where a DKDDO is
			// expected (getPidICMObject). It therefore gets the full option set, while a plain
			// DKDDO gets only the pid options. Objects of any other type pass through unchanged.
			DKLobICM dlICM = null;
			if (obj instanceof com.ibm.mm.sdk.common.DKTextICM )
				dlICM = (DKTextICM )obj;
			else if  (obj instanceof com.ibm.mm.sdk.common.DKImageICM )
				dlICM = (DKImageICM )obj;
			 else if  (obj instanceof com.ibm.mm.sdk.common.DKStreamICM )
				dlICM = (DKStreamICM )obj;
			 else if  (obj instanceof com.ibm.mm.sdk.common.DKVideoStreamICM )
				dlICM = (DKVideoStreamICM )obj;
			 else
				dlICM = (DKLobICM )obj;
			// These locals carry state between options, so the order of entries in opt matters.
			String _xdoMimeType = null;
			String infoGroup = null;
			String infoName = null;
			String strIdValue = null;
			byte xdoConBuffer[] = null;
			String xdoConFileName = null ;
			int intIdPosition = 0;
			if (opt != null)	{
				for (int i = 0; i < opt.length; i++)	{
					if ("pidString".equalsIgnoreCase(opt[i].getName()))	{
						DKPidICM pidICM = getPidICMObject (dlICM);
						// The whole pid is replaced by one built from the string. A later dsType,
						// dsName or objectType entry then edits this new pid.
						dlICM.setPidObject(new DKPidICM((String)opt[i].getValue()));
					} else if ("dsType".equalsIgnoreCase(opt[i].getName()))	{
						// Each pid edit is written back with setPidObject, because getPidICMObject
						// returns a new copy when the stored pid is not already a DKPidICM.
						DKPidICM pidICM = getPidICMObject (dlICM);
						pidICM.setDatastoreType((String)opt[i].getValue());
						dlICM.setPidObject(pidICM);
					} else if ("dsName".equalsIgnoreCase(opt[i].getName()))	{
						DKPidICM pidICM = getPidICMObject (dlICM);
						pidICM.setDatastoreName((String)opt[i].getValue());
						dlICM.setPidObject(pidICM);
					} else if ("objectType".equalsIgnoreCase(opt[i].getName()))	{
						DKPidICM pidICM = getPidICMObject (dlICM);
						pidICM.setObjectType((String)opt[i].getValue());
						dlICM.setPidObject(pidICM);
					} else if ("idPosition".equalsIgnoreCase(opt[i].getName()))	{
						strIdValue = (String)opt[i].getValue();
						// Parsed in base 10; a non-numeric value throws NumberFormatException. The
						// position stays in effect for every later idValue entry.
						intIdPosition = Integer.parseInt(strIdValue,10);
					} else if ("idValue".equalsIgnoreCase(opt[i].getName()))	{
						strIdValue = (String)opt[i].getValue();
						// An idValue takes effect only after a nonzero idPosition earlier in the
						// array. For example, [idPosition="2", idValue="X"] sets id string 2 to
						// "X"; the reverse order drops "X".
						if (intIdPosition != 0)	{
							DKPidICM pidICM = getPidICMObject (dlICM);
							pidICM.setIdString(intIdPosition,strIdValue);
							dlICM.setPidObject(pidICM);
						}
					} else if ("mimeType".equalsIgnoreCase(opt[i].getName()))	{
						_xdoMimeType = (String)opt[i].getValue();
						dlICM.setMimeType(_xdoMimeType);
					} else if ("xdoContent".equalsIgnoreCase(opt[i].getName()))	{
						xdoConBuffer = (byte[])opt[i].getValue();
						dlICM.setContent(xdoConBuffer);
					} else if ("xdoContentFromClientFile".equalsIgnoreCase(opt[i].getName()))	{
						xdoConFileName = (String)opt[i].getValue();
						dlICM.setContentFromClientFile(xdoConFileName);
					} else if ("infoGroup".equalsIgnoreCase(opt[i].getName()))	{
						// infoGroup and infoName are only remembered here. They must appear before
						// the infoValue that uses them, since infoValue reads both with no null
						// check.
						infoGroup = (String)opt[i].getValue();
					} else if ("infoName".equalsIgnoreCase(opt[i].getName()))	{
						infoName = (String)opt[i].getValue();
					} else if ("infoValue".equalsIgnoreCase(opt[i].getName()))	{
						strIdValue = (String)opt[i].getValue();
						// The group and the name pick one setter, ignoring case. An unmatched
						// group or name leaves the value unused.
						if (infoGroup.equalsIgnoreCase("thirdPartyInfo")){
							if (infoName.equalsIgnoreCase("hostName")){
								dlICM.setThirdPartyHostname(strIdValue);
							}
							else if (infoName.equalsIgnoreCase("inputProtocol"))	{
								dlICM.setInputProtocol(strIdValue);
							} else if (infoName.equalsIgnoreCase("user"))	{
								dlICM.setThirdPartyUserid(strIdValue);
							} else if (infoName.equalsIgnoreCase("password"))	{
								dlICM.setThirdPartyPassword(strIdValue);
							} else if (infoName.equalsIgnoreCase("fileName")){
								dlICM.setInputFilename(strIdValue);
							} else if (infoName.equalsIgnoreCase("filePath")){
								dlICM.setInputFilepath(strIdValue);
							} else if (infoName.equalsIgnoreCase("port")){
								// Port and length are parsed into Integer, so their text must be a
								// decimal number.
								dlICM.setThirdPartyPort(new Integer(strIdValue));
							} else if (infoName.equalsIgnoreCase("length")){
								dlICM.setInputContentlength(new Integer(strIdValue));
							} else if (infoName.equalsIgnoreCase("fileList")){
								dlICM.setInputFilelist(strIdValue);
							}
						}
						else if (infoGroup.equalsIgnoreCase("partsInfo"))	{
							if (infoName.equalsIgnoreCase("partNumber"))	{
								dlICM.setPartNumber(new Integer(strIdValue));
							}
						}
					}
				}
			}
		}
		else
		{
			 // A DKDDO that is not a LOB takes only the pid and id options; content, MIME and info
			 // entries are ignored here.
			 if ( obj instanceof DKDDO) {
				DKDDO dkddoICM = (DKDDO)obj;
				int intIdPosition = 0;
				if (opt != null)	{
					for (int i = 0; i < opt.length; i++)	{
						if ("pidString".equalsIgnoreCase(opt[i].getName()))	{
							DKPidICM pidICM = getPidICMObject (dkddoICM);
							dkddoICM.setPidObject(new DKPidICM((String)opt[i].getValue()));
						} else if ("dsType".equalsIgnoreCase(opt[i].getName()))	{
							DKPidICM pidICM = getPidICMObject (dkddoICM);
							pidICM.setDatastoreType((String)opt[i].getValue());
							dkddoICM.setPidObject(pidICM);
						} else if ("dsName".equalsIgnoreCase(opt[i].getName()))	{
							DKPidICM pidICM = getPidICMObject (dkddoICM);
							pidICM.setDatastoreName((String)opt[i].getValue());
							dkddoICM.setPidObject(pidICM);
						} else if ("objectType".equalsIgnoreCase(opt[i].getName()))	{
							DKPidICM pidICM = getPidICMObject (dkddoICM);
							pidICM.setObjectType((String)opt[i].getValue());
							dkddoICM.setPidObject(pidICM);
						} else if ("idPosition".equalsIgnoreCase(opt[i].getName()))	{
							String strIdValue = (String)opt[i].getValue();
							intIdPosition = Integer.parseInt(strIdValue,10);
						} else if ("idValue".equalsIgnoreCase(opt[i].getName()))	{
							String strIdValue = (String)opt[i].getValue();
							if (intIdPosition != 0)	{
								DKPidICM pidICM = getPidICMObject (dkddoICM);
								pidICM.setIdString(intIdPosition,strIdValue);
								dkddoICM.setPidObject(pidICM);
							}
						}
					}
				}
			}
		}
	return;
	} // setObject(obj, opt)

	/**
	* copyPid2PidICM(DKPid pid)
	* Copy DKPid ojbect into DKPidICM object
	*
	* @param pid a DataModel DKPid object.
  *
	* @return DKPidICM object
	*
	*/
	private DKPidICM copyPid2PidICM(DKPid pid)
	{
		// Only the datastore type, datastore name and object type are copied; id strings are not.
		// A null pid yields an empty DKPidICM.
		DKPidICM pidICM = new DKPidICM();
		if (pid != null) {
			pidICM.setDatastoreType(pid.getDatastoreType());
			pidICM.setDatastoreName(pid.getDatastoreName());
			pidICM.setObjectType(pid.getObjectType());
		}
		return pidICM;
	}  // copyPid2PidICM(DKPid pid)


	/**
	* getPidICMObject(DKDDO ddo)
	* A short cut to create a valid DKPid object based on given
  * DKDDO object
	*
	* @param ddo a DataModel DKDDO object.
  *
	* @return DKPidICM object
	*
	*/
	private DKPidICM getPidICMObject(DKDDO ddo)
	{
		DKPidICM pidICM;
		// An existing DKPidICM is returned as is, so edits to it change the object's pid directly.
		// Any other pid comes back as a detached copy made by copyPid2PidICM.
		if (ddo.getPidObject() instanceof DKPidICM)
			pidICM = (DKPidICM) ddo.getPidObject();
		else
			pidICM = copyPid2PidICM(ddo.getPidObject());
		return pidICM;
	}  // getPidICMObject(DKDDO ddo)

/**
 * Null when the no-argument constructor was used; that factory can then serve only the calls that
 * do not need a datastore.
 */
private DKDatastoreICM _ds = null; // a ref to datastore/session id
private String _infoGroup = "";
private String _infoName = "";
}
