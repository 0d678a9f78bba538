/*
 * Describes one stored document for the DD datastore: its cabinet and binder titles, document
 * type, document id, creation date, file name, extension and life-cycle state, plus an optional
 * attribute profile. The four attributes DocType, Filename, CreateDate and Title are built anew
 * from these fields on each call and are followed by the profile's fields; getAttr, listAttrs and
 * listAttrNames build on that list. toDDO creates a new DKDDO and fillInDDO fills an existing one,
 * both keyed by a pid made of the document id and extension. They add attribute data items chosen
 * through an optional rename map and name filter and, when asked, a DKParts item holding one blob
 * reference. Adding or deleting attributes through this definition always throws.
 */
package com.ibm.mm.sdk.common;

import java.util.Hashtable;
import java.util.Vector;

public class DKDocumentDefDD 
	extends dkAbstractEntityDef 
	implements DKConstantDD {
			
	public DKDocumentDefDD() {
		super();
	}

	public DKDocumentDefDD(dkDatastore ds) {
		super(ds);
	}

	/**
	 * Builds a definition from values already read for one document; inDoctype becomes the entity
	 * name, which serves as the title and as the default pid object type. The profile starts null,
	 * so getDocType and the profile part of listAttrs yield nothing until setProfile is called.
	 */
	public DKDocumentDefDD(
		dkDatastore ds,
		String inCabinet,
		String inBinder,
		String inDoctype,
		String inDocId,
		String inDate,
		String inFilename,
		String inExtension,
		int inLifeCycleState,
		int inLib) {
		super(ds);
		_profile = null;
		_cabinetTitle = inCabinet;
		_binderTitle = inBinder;
		_entityName = inDoctype;
		_ddDocumentId = inDocId;
		_createDate = inDate;
		_lifeCycleState = inLifeCycleState;
		_fileName = inFilename;
		// A null or empty extension is only reported through a printed stack trace and leaves
		// _fileExtension at its field default, an empty string, so the pid's second id string is
		// then empty.
		if (inExtension!=null && !inExtension.equals("")) {
			_fileExtension = inExtension;
		} else {
			try {
			    // The exception is thrown and caught at once just to print a trace; construction
			    // continues normally.
			    throw new Exception("fileExtention is null or empty.");
			} catch (Exception e) {
			    e.printStackTrace();
			}			
		}
		_libHandle = inLib;
	}

	/**
	 * Reports false for every instance.
	 */
	public boolean isSearchable() throws DKException, Exception {
		return false;
	}

	/**
	 * The title is the document type given at construction, the same string the Title attribute
	 * carries as its value.
	 */
	public String getTitle() {
		return _entityName;
	}

	public String getCreateDate() {
		return _createDate;
	}

	public int getLifeCycleState() {
		return _lifeCycleState;
	}
	
	public void setLifeCycleState(int newLifeCycleState) {
	   _lifeCycleState = newLifeCycleState;
	}

	/**
	 * Returns null whenever getProfile yields no profile.
	 */
	public String getDocType() {
		DKAttrProfileDefDD prof = getProfile();
		if (prof != null) {
			return prof.getName();
		} else {
			return null;
		}
	}

	/**
	 * Hides the profile when the definition has no datastore or an empty document id, even after
	 * setProfile; getAttr reads _profile directly and skips this check.
	 */
	public DKAttrProfileDefDD getProfile() {

		if (!thisDocumentHasInfo())
			return (DKAttrProfileDefDD) null;
		else
			return _profile;
	}

	public void setProfile(DKAttrProfileDefDD profile) {
		_profile = profile;
	}

	public String getCabinetTitle() {
		return _cabinetTitle;
	}
	
	public void setCabinetTitle(String newTitle) {
		_cabinetTitle = newTitle;
	}

	public String getBinderTitle() {
		return _binderTitle;
	}
	
	public void setBinderTitle(String newTitle) {
		_binderTitle = newTitle;
	}

	public String getFileName() {
		return _fileName;
	}
	
	/**
	 * Null and empty input are both stored as an empty string, so getFileName returns non-null
	 * after this call.
	 */
	public void setFileName(String newFilename) {
		if (newFilename!=null && !newFilename.equals("")) {
			_fileName = newFilename;
		}
		else {
			_fileName = "";
		}
	}
	
	public String getFileExtension() {
		return _fileExtension;
	}
	
	/**
	 * Same rule as setFileName: null or empty input is stored as an empty string.
	 */
	public void setFileExtension(String newFileExtension) {
		if (newFileExtension!=null && !newFileExtension.equals("")) {
			_fileExtension = newFileExtension;
		}
		else {
			_fileExtension = new String("");
		}
	}

	/**
	 * Returns a new blank attribute definition; toDDO and fillInDDO use it as a placeholder item
	 * for a filter name that no attribute matched.
	 */
	public dkAttrDef createAttr() throws DKException, Exception {
		dkAttrDef attr = new DKAttrDefDD();
		return attr;
	}

	/**
	 * Each of the four fixed names yields a new DKAttrDefDD whose value is the matching field (the
	 * profile name for DocType). Any other name is looked up among the profile's fields and their
	 * keywords, returning the first field or keyword whose name matches exactly. An unknown name
	 * gives null, and any exception during the lookup is printed and also gives null.
	 */
	public dkAttrDef getAttr(String name) throws DKException, Exception {
		try {
			dkAttrDef result = null;
			String profName = (_profile != null) ? _profile.getName() : "";
			int attrLength = 0;
			int type = 0;
			int numKeywords = 0;
			int precision = 0;
			// Every fixed attribute here and in listAttrs uses type 0, attribute type 8, no
			// keywords, precision 0, nullable and not unique.
			int attrType = 8;
			boolean nullable = true;
			boolean unique = false;
			
			if (name.equals("DocType")) {
				result =
					new DKAttrDefDD(
						_ds,
						this,
						_entityName,
						"DocType",
						(short) type,
						(short) attrType,
						(short) numKeywords,
						(short) precision,
						nullable,
						unique,
						attrLength,
						profName);
			} else if (name.equals("Filename")) {
				result =
					new DKAttrDefDD(
						_ds,
						this,
						_entityName,
						"Filename",
						(short) type,
						(short) attrType,
						(short) numKeywords,
						(short) precision,
						nullable,
						unique,
						attrLength,
						_fileName);
			} else if (name.equals("CreateDate")) {
				result =
					new DKAttrDefDD(
						_ds,
						this,
						_entityName,
						"CreateDate",
						(short) type,
						(short) attrType,
						(short) numKeywords,
						(short) precision,
						nullable,
						unique,
						attrLength,
						_createDate);
			} else if (name.equals("Title")) {
				result =
					new DKAttrDefDD(
						_ds,
						this,
						_entityName,
						"Title",
						(short) type,
						(short) attrType,
						(short) numKeywords,
						(short) precision,
						nullable,
						unique,
						attrLength,
						_entityName);
			} else {
				dkIterator iter = _profile.getFields().createIterator();
				iter.reset();
				while (iter.more()) {
					DKAttrFieldDefDD field = (DKAttrFieldDefDD) iter.next();
					// A field's keywords are checked only when the field itself does not match and
					// has keywords, so a field name wins over a keyword of the same name.
					if (field.getName().equals(name)) {
						return field;
					} else if (field.getNbrKeywords() > 0) {
						dkIterator kwiter =
							field.getKeywords().createIterator();
						kwiter.reset();
						while (kwiter.more()) {
							DKAttrKeywordDefDD keyword =
								(DKAttrKeywordDefDD) kwiter.next();
							if (keyword.getName().equals(name)) {
								return keyword;
							}
						}
					}
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a new collection on each call: DocType, Filename, CreateDate and Title in that order,
	 * then every field of the profile from getProfile. The order matters to toDDO, whose filtered
	 * scan stops at the first plain attribute that matches a filter name. On failure the exception
	 * is printed and null is returned.
	 */
	public dkCollection listAttrs() {
		try {
			int intLength = 0;
			int type = 0;
			int numKeywords = 0;
			int precision = 0;
			int attrType = 8;
			boolean nullable = true;
			boolean unique = false;
			String profName = (_profile != null) ? _profile.getName() : "";
			DKSequentialCollection attrs = new DKSequentialCollection();
			DKAttrDefDD attr;
			attr =
				new DKAttrDefDD(
					_ds,
					this,
					_entityName,
					"DocType",
					(short) type,
					(short) attrType,
					(short) numKeywords,
					(short) precision,
					nullable,
					unique,
					intLength,
					profName);
			attrs.addElement(attr);
			attr =
				new DKAttrDefDD(
					_ds,
					this,
					_entityName,
					"Filename",
					(short) type,
					(short) attrType,
					(short) numKeywords,
					(short) precision,
					nullable,
					unique,
					intLength,
					_fileName);
			attrs.addElement(attr);
			attr =
				new DKAttrDefDD(
					_ds,
					this,
					_entityName,
					"CreateDate",
					(short) type,
					(short) attrType,
					(short) numKeywords,
					(short) precision,
					nullable,
					unique,
					intLength,
					_createDate);
			attrs.addElement(attr);
			attr =
				new DKAttrDefDD(
					_ds,
					this,
					_entityName,
					"Title",
					(short) type,
					(short) attrType,
					(short) numKeywords,
					(short) precision,
					nullable,
					unique,
					intLength,
					_entityName);
			attrs.addElement(attr);
			// Uses getProfile rather than _profile, so profile fields are listed only when the
			// definition has a datastore and a non-empty document id.
			DKAttrProfileDefDD prof = getProfile();
			if (prof != null) {
				dkCollection coll = prof.getFields();
				if (coll != null) {
					dkIterator iter = coll.createIterator();
					while (iter.more()) {
						attr = (DKAttrFieldDefDD) iter.next();
						attrs.addElement(attr);
					}
				}
			}
			return attrs;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Names come out in listAttrs order; for example, a profile with fields A and B gives DocType,
	 * Filename, CreateDate, Title, A, B. Null is returned when listAttrs fails, when the
	 * collection is empty, or on any exception.
	 */
	public String[] listAttrNames() throws DKException, Exception {
		try {
			dkCollection coll = listAttrs();
			if (coll == null) {
				return null;
			}
			int cnt = coll.cardinality();
			if (cnt <= 0) {
				return null;
			}
			String names[] = new String[cnt];
			int i = 0;
			dkIterator iter = coll.createIterator();
			while (iter.more()) {
				DKAttrDefDD dup = (DKAttrDefDD) iter.next();
				names[i] = dup.getName();
				i++;
			}
			return names;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Attributes cannot be added or removed through this definition; each add and del overload
	 * throws DKUsageError with message 341 and the method name appended.
	 */
	public void add() throws DKException, Exception {
		throw (new DKUsageError(
			DKMessage.getMessage(341)
				+ getClass().getName()
				+ ".add ", 341));
	}

	public void del() throws DKException, Exception {
		throw (new DKUsageError(
			DKMessage.getMessage(341)
				+ getClass().getName()
				+ ".del ", 341));
	}

	public void add(dkAttrDef dad) throws DKException, Exception {
		throw (new DKUsageError(
			DKMessage.getMessage(341)
				+ getClass().getName()
				+ ".add ", 341));
	}

	public void del(dkAttrDef dad) throws DKException, Exception {
		throw (new DKUsageError(
			DKMessage.getMessage(341)
				+ getClass().getName()
				+ ".del ", 341));
	}

	/**
	 * Lists entity name, cabinet, binder, library handle, creation date and file name, one per
	 * line; extension, document id and life-cycle state are left out.
	 */
	public String toString() {
		String outStr = new String();

		try {
			Class cls = this.getClass();
			outStr = "  " + cls.getName();
			outStr += ":\n";
			outStr += "  _entityName=" + _entityName + "\n";
			outStr += "  _cabinetTitle=" + _cabinetTitle + "\n";
			outStr += "  _binderTitle=" + _binderTitle + "\n";
			outStr += "  _libHandle=" + _libHandle + "\n";
			outStr += "  _createDate=" + _createDate + "\n";
			outStr += "  _fileName=" + _fileName + "\n";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (outStr);
	}

	/**
	 * Delegates with a null item name, so the pid's object type becomes the entity name.
	 */
	public DKDDO toDDO(
		boolean attrFlag,
		boolean filterFlag,
		Vector filterValue,
		Hashtable attrNameMap)
		throws DKException, Exception {
		return toDDO(
			attrFlag,
			filterFlag,
			filterValue,
			attrNameMap,
			(String) null);
	}

	/**
	 * Builds a new DKDDO whose pid holds the document id and file extension as its two id strings,
	 * datastore type DD and the datastore's name. With attrFlag, attribute items are added as
	 * described below; with filterFlag, a DKParts item holding one DKBlobDD reference to the same
	 * document is appended last. Any exception is printed and null is returned instead of a
	 * partial object.
	 */
	public DKDDO toDDO(
		boolean attrFlag,
		boolean filterFlag,
		Vector filterValue,
		Hashtable attrNameMap,
		String itemName)
		throws DKException, Exception {

		DKDDO result = null;
		DKParts blob = new DKParts();
		DKAttrDefDD child = null;
		DKBlobDD blobDD = null;
		int fvsize = (filterValue == null) ? 0 : filterValue.size();
		try {
			int itemType = 1;

			DKPid pid = new DKPid();
			pid.setIdStringCount(2);
			pid.setIdString(0, _ddDocumentId);
			pid.setIdString(1, _fileExtension);
			pid.setDatastoreType("DD");
			pid.setDatastoreName(_ds.datastoreName());

			// An explicit item name replaces the entity name as the pid's object type.
			if (itemName == null) {
				pid.setObjectType(_entityName);
			} else {
				pid.setObjectType(itemName);
			}
			result = new DKDDO(pid);
			result.setDatastore(_ds);
			result.addProperty(
				"item-type",
				new Short((short) itemType));

			if (attrFlag) {
				dkIterator iter = listAttrs().createIterator();
				String attrName;
				short type;
				// With filter names, the whole attribute list is scanned once per name. For
				// example, filters [Title, Foo] with no name map: pass 0 adds Title, so dataCount
				// is 1; pass 1 matches nothing, dataCount stays 1, equal to i, and a blank
				// attribute named Foo is added instead.
				if (fvsize > 0) {
					for (int i = 0; i < fvsize; i++) {
						// The iterator is rewound because every filter name rescans the list from
						// the start.
						iter.reset();
						while (iter.more()) {
							child = (DKAttrDefDD) iter.next();
							type = child.getDDType();
							if (type == 8 || type == 6) {
								attrName = addThisAttrToDDO(child, attrNameMap, (String) filterValue.elementAt(i));
								if (attrName != null) {
									// Renames the attribute object only while its data item is
									// added, then restores its own name, since profile fields
									// are shared with the profile.
									String origName = child.getName();
									child.setName(attrName);
									addDDOData(result, child, blob);
									child.setName(origName);
									// Stops this scan at the first plain attribute added for the
									// filter name.
									break;
								}
							} else if (type == 5) {
								// An entry of type 5 is treated as a profile and its fields are
								// matched one by one; unlike the plain case, every matching field
								// is added and the scan goes on.
								dkCollection coll =
									((DKAttrProfileDefDD) child).getFields();
								if (coll != null && coll.cardinality() > 0) {
									dkIterator iter2 = coll.createIterator();
									while (iter2.more()) {
										child = (DKAttrFieldDefDD) iter2.next();
										attrName = addThisAttrToDDO(child, attrNameMap, (String) filterValue.elementAt(i));
										if (attrName != null) {
											child.setName(attrName);
											addDDOData(result, child, blob);
										}
									}
								}
							}
						}
						if (result.dataCount() == i) { // no match found
							// A DKAttrDefDD from createAttr passes addDDOData's type check, so the
							// placeholder becomes a data item named after the filter value.
							dkAttrDef newAttr = createAttr();
							newAttr.setName((String) filterValue.elementAt(i));
							addDDOData(result, newAttr, blob);
						}
					}
				} else {
					// Without filter names, every attribute of type 8 and every field of a type-5
					// entry is added under the name chosen by addThisAttrToDDO; type 6 entries are
					// added only on the filtered path.
					while (iter.more()) {
						child = (DKAttrDefDD) iter.next();
						if (child.getDDType() == 8) {
							attrName = addThisAttrToDDO(child, attrNameMap, null);
							if (attrName != null) {
								child.setName(attrName);
								addDDOData(result, child, blob);
							}
						} else if (child.getDDType() == 5) {
							dkCollection coll =
								((DKAttrProfileDefDD) child).getFields();
							if (coll != null && coll.cardinality() > 0) {
								dkIterator iter2 = coll.createIterator();
								while (iter2.more()) {
									child = (DKAttrFieldDefDD) iter2.next();
									attrName = addThisAttrToDDO(child, attrNameMap, null);
									if (attrName != null) {
										child.setName(attrName);
										addDDOData(result, child, blob);
									}
								}
							}
						}
					}
				}

			}

			// The blob's own pid repeats the document id and extension, but its object type
			// defaults to the DKDD$DOCUMENT message text rather than the entity name.
			if (filterFlag) {
				blobDD = new DKBlobDD(_ds);
				DKPidXDO pidObject = new DKPidXDO();
				pidObject.setIdStringCount(2);
				pidObject.setIdString(0, _ddDocumentId);
				pidObject.setIdString(1, _fileExtension);
					pidObject.setDatastoreType("DD");
				pidObject.setDatastoreName(_ds.datastoreName());
				if (itemName == null) {
					pidObject.setObjectType(DKMessageDD.getString("DKDD$DOCUMENT"));
				} else {
					pidObject.setObjectType(itemName);
				}
				blobDD.setPidObject(pidObject);
				// Here addDDOData only appends the blob to the parts collection; the collection is
				// exposed through the DKParts data item added next, tagged type 50 where attribute
				// items use type 1.
				addDDOData(result, blobDD, blob);
				short idx = result.addData("DKParts");
				result.addDataProperty(idx, "type", new Short((short)50));
				result.addDataProperty(idx, "nullable", new Boolean(false));
				result.addDataProperty(idx, "access-right", new Integer(2));
				result.addDataProperty(idx, "transient", new Boolean(false));
				result.setData(idx, blob);
			}
			
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Picks the name an attribute gets in the DDO, or null to leave it out. A non-empty map both
	 * renames and selects, so attributes missing from it are dropped. The filter name is compared
	 * ignoring case against the mapped name, not the original. Example: with map {Filename=FILE}
	 * and filter file, Filename returns FILE, while Title returns null because it is not in the
	 * map.
	 */
	private String addThisAttrToDDO(
		DKAttrDefDD attr,
		Hashtable attrNameMap,
		String filterName)
	{
		int numMap = (attrNameMap==null) ? 0 : attrNameMap.size();
		String ddoName = null;
		if (numMap > 0) {
				ddoName = (String) attrNameMap.get(attr.getName());
		} else {
			ddoName = attr.getName();
		}
		if (ddoName != null &&
			(filterName == null || filterName.equalsIgnoreCase(ddoName))) {
			return ddoName;
		}	
		return null;
	}
	
	/**
	 * An attribute becomes a data item under its current name, typed 1, not nullable, access right
	 * 2, not transient, holding the attribute's value; a blob is only appended to the parts
	 * collection, and other sources are ignored. The name is read at call time, which is why
	 * callers rename the attribute just before.
	 */
	private void addDDOData(DKDDO ddo, Object source, DKParts blob)
	throws DKException, Exception
	{
		if (source instanceof DKAttrDefDD) {
			DKAttrDefDD attr = (DKAttrDefDD) source;
			short idx = ddo.addData(attr.getName());
			ddo.addDataProperty(idx, "type", new Short((short)1));
			ddo.addDataProperty(idx, "nullable", new Boolean(false));
			ddo.addDataProperty(idx, "access-right", new Integer(2));
			ddo.addDataProperty(idx, "transient", new Boolean(false));
			ddo.setData(idx, attr.getValue());
		} else if (source instanceof DKBlobDD) {
			blob.addElement((DKBlobDD) source);
		}
	}


	/**
	 * Same mapping as toDDO but written into an existing target: its current pid object is
	 * rewritten in place, and a DKException from adding a property or data item that may already
	 * exist is swallowed so the fill goes on. Returns true when the fill completes, and false
	 * after printing the exception on any other failure.
	 */
	public boolean fillInDDO(
		boolean attrFlag,
		boolean filterFlag,
		Vector filterValue,
		Hashtable attrNameMap,
		String itemName,
		DKDDO target) 
	throws DKException, Exception {

		DKParts blob = new DKParts();
		DKAttrDefDD child = null;
		DKBlobDD blobDD = null;
		String attrName = null;
		try {
			DKPid pid = target.getPidObject();
			pid.setIdStringCount(2);
			pid.setIdString(0, _ddDocumentId);
			pid.setIdString(1, _fileExtension);
			pid.setDatastoreType("DD");
			pid.setDatastoreName(_ds.datastoreName());
			if (itemName == null) {
				pid.setObjectType(_entityName);
			} else {
				pid.setObjectType(itemName);
			}
			target.setDatastore(_ds);
			short itemType = 0;
			try {
				target.addProperty("item-type", new Short((short) 1));
			} catch (DKException xe) {
				// ignored, the property may already exist
			}

			if (attrFlag) {
				dkIterator iter = listAttrs().createIterator();
				
				int fvsize = (filterValue==null) ? 0 : filterValue.size();
				short type;
				if (fvsize > 0) {
					for (int i = 0; i < fvsize; i++) {
						iter.reset();
						while (iter.more()) {
							child = (DKAttrDefDD) iter.next();
							type = child.getDDType();
							// Unlike toDDO there is no break after a match, so every plain
							// attribute matching the filter name is added.
							if (type == 8 || type == 6) {
								attrName = addThisAttrToDDO(
									child,
									attrNameMap,
									(String) filterValue.elementAt(i));
								if (attrName != null) {
									String origName = child.getName();
									child.setName(attrName);
									try {
										addDDOData(
											target,
											child,
											blob);
									} catch (DKException xe) {
										// ignored, the data item may already exist
									}
									child.setName(origName);
								}
							} else if (type == 5) {
								dkCollection coll =
									((DKAttrProfileDefDD) child).getFields();
								if (coll != null && coll.cardinality() > 0) {
									dkIterator iter2 = coll.createIterator();
									while (iter2.more()) {
										child = (DKAttrFieldDefDD) iter2.next();
										attrName = addThisAttrToDDO(
											child,
											attrNameMap,
											(String) filterValue.elementAt(i));
										if (attrName != null) {
											child.setName(attrName);
											try {
												addDDOData(
													target,
													child,
													blob);
											} catch (DKException xe) {
												// ignored, the data item may already exist
											}
										}
									}
								}
							}
						}
						if (target.dataCount() == i) { // no match found
							dkAttrDef newAttr = createAttr();
							newAttr.setName((String) filterValue.elementAt(i));
							// This placeholder add is not guarded, so a DKException from it
							// reaches the outer catch and the method returns false.
							addDDOData(target, newAttr, blob);
						}
					}
				} else {
					iter.reset();
					while (iter.more()) {
						child = (DKAttrDefDD) iter.next();
						if (child.getDDType() == 8) {
								attrName = addThisAttrToDDO(child, attrNameMap, null);
								if (attrName != null) {
									child.setName(attrName);
									try {
										addDDOData(target, child, blob);
									} catch (DKException xe) {
										// ignored, the data item may already exist
									}
								}
						} else if (child.getDDType() == 5) {
							dkCollection coll =
								((DKAttrProfileDefDD) child).getFields();
							if (coll != null && coll.cardinality() > 0) {
								dkIterator iter2 = coll.createIterator();
								while (iter2.more()) {
									child = (DKAttrFieldDefDD) iter2.next();
									attrName = addThisAttrToDDO(child, attrNameMap, null);
									if (attrName != null) {
										child.setName(attrName);
										try {
											addDDOData(target, child, blob);
										} catch (DKException xe) {
											// ignored, the data item may already exist
										}
									}
								}
							}
						}
					}
				}

			}

			if (filterFlag) {
				blobDD = new DKBlobDD(_ds);
				DKPidXDO pidObject = new DKPidXDO();
				pidObject.setIdStringCount(2);
				pidObject.setIdString(0, _ddDocumentId);
				pidObject.setIdString(1, _fileExtension);
					pidObject.setDatastoreType("DD");
				pidObject.setDatastoreName(_ds.datastoreName());
				if (itemName == null) {
					pidObject.setObjectType(DKMessageDD.getString("DKDD$DOCUMENT"));
				} else {
					pidObject.setObjectType(itemName);
				}
				blobDD.setPidObject(pidObject);
				// Both blob steps share one try block, so a failure while adding the DKParts item
				// is ignored and the method still returns true.
				try {
					addDDOData(target, blobDD, blob);
					short idx = target.addData("DKParts");
					target.addDataProperty(idx, "type", new Short((short)50));
					target.addDataProperty(idx, "nullable", new Boolean(false));
					target.addDataProperty(idx, "access-right", new Integer(2));
					target.addDataProperty(idx, "transient", new Boolean(false));
					target.setData(idx, blob);
				}
				catch (DKException xe) {
					// ignored, the data item may already exist
				}
				catch (Exception e) {
					// ignored
				}
			}
				
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * getProfile relies on this check; it needs both a datastore and a non-empty document id.
	 */
	private boolean thisDocumentHasInfo() {
		if (_ds == null)
			return false;
		if (_ddDocumentId.equals(""))
			return false;
		return true;
	}
	
	//attributes
	private DKAttrProfileDefDD _profile = null;
	private String _cabinetTitle = "";
	private String _binderTitle = "";
	private String _binderID = "";
	/**
	 * First pid id string in toDDO and fillInDDO; when empty, the document counts as having no
	 * info.
	 */
	private String _ddDocumentId = "";
	private String _createDate = "";
	private String _fileName = "";
	/**
	 * Second pid id string; stays empty when the constructor receives no extension.
	 */
	private String _fileExtension = "";
	private int _libHandle = 0;
	private int _lifeCycleState = 0;
	private DKDatastoreDefDD _defDD = null;
	private static final String copyright =
		"\n\nLicensed Materials - Property of Sample Vendor\n(C) Copyright Sample Vendor. All Rights Reserved.\n\n";
}
