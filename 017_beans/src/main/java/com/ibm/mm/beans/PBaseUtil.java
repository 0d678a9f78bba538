package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

class PBaseUtil implements CMBBaseConstant
{
	static final String copyright =
		"IBM Confidential\n" +
		"OCO Source Materials\n" +
		"\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright IBM Corp. 1998,2004.\n" +
		"\n" +
		"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
		"irrespective of what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * Parses once generically to read the datastore type, then parses again as a DKPidICM for
	 * "ICM". Only ICM pids come back as the subclass.
	 */
	static DKPid makeDKPid(String pidStr) throws DKException {
		DKPid pid = new DKPid(pidStr);
		if (pid.getDatastoreType().equals("ICM")) {
			pid = new DKPidICM(pidStr);
		}
		return pid;
	}

	/**
	 * Same rule as the string overload. The ICM copy is rebuilt from the source pid's string form.
	 */
	static DKPid makeDKPid(DKPid pidIn) throws DKException {
		DKPid pid = new DKPid(pidIn);
		if (pid.getDatastoreType().equals("ICM")){
			pid = new DKPidICM(pidIn.pidString());
		}
		return pid;
	 }
	static DKDDO makeDDOForPid(String pidString, CMBConnection connection) throws CMBException, DKException {
		// A null connection fails here, before the pid string is parsed.
		if (connection == null) {
			String name = getNoConnectionMsgString(connection);
			throw new CMBNoConnectionException(name);
		}

		// need a datastore, pid, and ddo
		dkDatastore datastore = null;
		DKPid pid = null;
		DKDDO ddo = null;
		pid =  PBaseUtil.makeDKPid(pidString); 

		String nativeEntity = pid.getObjectType();
		// ndx stays 0 for a null or empty object type, so that case uses the connection's default
		// datastore unless the type is "ICM".
		int ndx = 0;
		if (nativeEntity != null && nativeEntity.length() > 0) {
			ndx = nativeEntity.indexOf(";");
		}
		// An object type without ';' names its own datastore, and ICM pids always look up by name
		// and type. A mapped type such as "Fed;Native" uses the connection's default datastore.
		if (ndx < 0 || pid.getDatastoreType().equals("ICM")) {
			datastore = connection.getDatastore(pid.getDatastoreName(), pid.getDatastoreType());
		} else {
			datastore = connection.getDatastore();
		}
		if (datastore == null) {
			String name = getNoConnectionMsgString(connection);
			throw new CMBNoConnectionException(name);
		}
		try {
			if (datastore.datastoreType().equals("ICM")) {
				ddo = ((dkDatastoreIntICM)datastore).createDDO(pidString);
			} else {
				ddo = new DKDDO(datastore, pid);
			}
		} catch (Exception e) {
			// Any failure while building the DDO comes out as an unchecked exception carrying only
			// the localized message.
			throw new RuntimeException(e.getLocalizedMessage());
		}
		
		return ddo;
	}
	
	/**
	 * Returns the text after the last ';': "A;B;C" gives "C" and "Fed;" gives "". A ';' only at
	 * index 0 leaves the input unchanged. A null input throws NullPointerException.
	 */
	static String _getNativeEntity(String nativeEntity) {
		String anchorName = nativeEntity;
		int ndx = nativeEntity.lastIndexOf(";");
		if (ndx > 0) {
			anchorName = nativeEntity.substring(ndx + 1);
		}
		return anchorName;
	}
	
	/**
	 * True only when the object type contains ';' after its first character. A null or empty type,
	 * or a leading ';', counts as unmapped.
	 */
	static boolean _isMapped(DKDDO ddo) {
		String objectType = ddo.getPidObject().getObjectType();
		int ndx = 0;
		if (objectType != null && objectType.length() > 0) {
			ndx = objectType.indexOf(";");
		}
		if (ndx > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Sorts each item's child items and multi-valued attributes first, then sorts the list itself
	 * with the same comparator. A CMBItemComparator with a sort attribute limits the inner sorting
	 * to that attribute; any other comparator sorts all of them.
	 */
	static void _sortItemList(List list, Comparator innerComparator) {
		Iterator itr = list.iterator();
		CMBItem item = null;
		String sortAttr = null;
		if (innerComparator instanceof CMBItemComparator) {
			sortAttr = ((CMBItemComparator)innerComparator).getSortAttribute();
		}
		// determine whether we need to sort any multi-valued attributes and child items
		while (itr.hasNext()) {
			item = (CMBItem) itr.next();
			// A CMBException skips the rest of this item's attributes, but the outer list sort
			// still runs.
			try {
				String [] attrNameList = item.getAttrNames();
				short [] attrTypes = item.getAttrTypes();
				for (int i=0; i < attrTypes.length; i++) {
					//only sort if sortAttr is null or if sortAttr != null and equals attrNameList[i]
					if (sortAttr == null || (sortAttr != null && sortAttr.equals(attrNameList[i]))) {
						if (attrTypes[i] == 1072) {
							item.sortChildren(attrNameList[i], innerComparator);
						}
						else if (attrTypes[i] == 1024 || item.isMultiValuedAttr(attrNameList[i])) {
							item.sortMultiValues(attrNameList[i], innerComparator);
						}
					}
				}
			} catch (CMBException ex) {
			}
		}
		// Every element must be a CMBItem. Collections.sort is stable, so items that compare equal
		// keep their order.
		Collections.sort(list, innerComparator);
	}


	/**
	 * Returns the text before the first ';': "A;B;C" gives "A". Together with _getNativeEntity,
	 * the middle part of a three-part name appears in neither result.
	 */
	static String _getFederatedEntity(String nativeEntity) {
		String entityName = nativeEntity;
		int ndx = nativeEntity.indexOf(";");
		if (ndx > 0) {
			entityName = nativeEntity.substring(0, ndx);
		}
		return entityName;
	}
	
	/**
	 * Compares only the language code of the JVM default locale, so every English country variant
	 * counts.
	 */
	static boolean isEnglish() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		return (language.equals(Locale.ENGLISH.getLanguage()));
	}
	
	static String getNoConnectionMsgString(CMBConnection conn) {
		// The split between "disconnected" and "never connected" is only made for English. Other
		// locales get the generic message.
		String key = "MID_NO_CONNECTION";
		if (PBaseUtil.isEnglish()) {
			if (conn != null && conn._isEverConnected ) {
				key = "MID_NO_CONNECTION_DC";  //connection is no longer valid because it was disconnected!
			}
			else {
				key = "MID_NO_CONNECTION_NC";  //no connection made
			}
		}
		String msg = CMBResourceCenter.getMessageString(key);
		// "**MissingResource**" is the lookup's marker for an absent key, so fall back to the
		// generic message.
		if (!msg.equals("**MissingResource**")) {
			return msg;
		}
		return (CMBResourceCenter.getMessageString("MID_NO_CONNECTION"));
	}

	/**
	 * Looks through entities in a datastore, and attempts to match a localized entity name.
	 * 
	 * If there are sub-entities, then if the entityName parameter isn't found at the top level,
	 * then searches through the sub-entities, one level at a time, looking for a name that matches.
	 *  
	 * @param entityName - the entity name that we wish to find.
	 * @param datastore - the datastore we wish to look through.
	 * @param useLocalized - indicates whether we want to look at localized names or not.
	 * @param languageName - name of the requested language.
	 * @return dkEntityDef the matching entity or null
	 * @throws DKException
	 * @throws Exception
	 */
	static dkEntityDef _getICMEntity(String entityName, dkDatastore datastore, boolean useLocalized, String languageName) throws DKException, Exception {
		dkEntityDef result= null;
		dkEntityDef entity = null;
		// A datastore that is not dkDatastoreIntICM yields null. Each top-level entity is tested
		// before its sub-entities, and the first match wins. A duplicate name deep inside an
		// earlier tree therefore hides a top-level entity that comes later in the list.
		if (datastore instanceof dkDatastoreIntICM) {
			dkIterator iter = datastore.listEntities().createIterator();
			Object obj = null;
			while (iter.more()) {
				entity = (dkEntityDef) iter.next();
				if (useLocalized) {
					String desc = getDKDescription((DKComponentTypeDefICM) entity, languageName);
					if (desc != null && desc.equals(entityName)) {
						return entity;
					}
				} else {
					if (entity.getName().equals(entityName)) {
						return entity;
					}
				}
				if (entity.hasSubEntities()) {
					result = _getICMSubEntity(entityName, entity, useLocalized, languageName);
					if (result != null) {
						return result;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Depth-first, pre-order search of the whole subtree that stops at the first match. Children
	 * that are not DKComponentTypeDefICM are skipped together with their own sub-entities.
	 */
	static dkEntityDef _getICMSubEntity(String entityName, dkEntityDef entity, boolean useLocalized, String languageName) throws DKException, Exception {
		dkEntityDef result= null;
		boolean found = false;
		dkIterator iter = entity.listSubEntities().createIterator();
		// found ends the loop; result alone cannot, because a failed recursive search sets it back
		// to null.
		while (iter.more() && !found) {
			entity= (dkEntityDef) iter.next();
			if (entity instanceof DKComponentTypeDefICM) {
				if (useLocalized) {
					String desc = getDKDescription((DKComponentTypeDefICM) entity, languageName);
					if (desc != null && desc.equals(entityName)) {
						found = true;
						result = entity;
					} else {
						//look further down the tree
						result = _getICMSubEntity(entityName, entity, useLocalized, languageName);
						if (result != null) {
							found = true;
						}
					}
				} else {
					String name = entity.getName();
					if (name.equals(entityName)) {
						found = true;
						result = entity;
					} else {
						//look further down the tree
						result = _getICMSubEntity(entityName, entity, useLocalized, languageName);
						if (result != null) {
							found = true;
						}
					}
				}
			}
		}		
		return result;
	}


	/**
	 * Each segment is searched anywhere below the previous match, not only among its direct
	 * children. For example, "A/B" finds A under rootEntity, then B under A. An empty path, or any
	 * segment without a match, returns null.
	 */
	static dkEntityDef getICMSubEntityByPath(String path, dkEntityDef rootEntity, boolean useLocalized, String languageName) throws DKException, Exception {
		dkEntityDef result= null;
		StringTokenizer tknzr = new StringTokenizer(path, "/");

		String token;
		while (tknzr.hasMoreTokens()) {
			token = tknzr.nextToken();
			if (token.equals("/")) {
				continue;
			}
			rootEntity =  _getICMSubEntity(token, rootEntity, useLocalized, languageName);
			result = rootEntity;
			if (result == null){
				break;
			}
		}
		return result;
	}


	/**
	 * Retrieve the non-localized (real) name of an entity, given a localized name under
	 * a specific entity.
	 * 
	 * @param d - the localized name
	 * @param nativeDS - the datastore that contains the specified entity
	 * @param entityName - the non-localized name of the parent entity
	 * @param languageName - the locale desired
	 * @return String - the non-localized name for the specified entity
	 * @throws DKException
	 * @throws Exception
	 */
	static String _getEntityNonDisplayName(String d, dkDatastore nativeDS, String entityName, String languageName) throws DKException, Exception {
		//First lets check to see if this is indeed an ICM datastore. 
		//If not, then just return the specified name...
		if (!(nativeDS instanceof dkDatastoreIntICM)) {
			return d;
		}

		String sub = null;
		// entityName is the real parent name. Only its sub-entities are searched by localized
		// description.
		dkEntityDef entity =  ((dkDatastoreIntICM) nativeDS).datastoreDef().retrieveEntity(entityName);
		if (entity.hasSubEntities()) {
			dkEntityDef subEntityDef = _getICMSubEntity(d, entity, true, languageName);
			if (subEntityDef != null) {
				sub = subEntityDef.getName();
				return sub;
			}
		}		
		// Unlike the non-ICM case, an unmatched name, or a parent without sub-entities, yields
		// null rather than d.
		return null;
	}


	/**
	 * Retrieve the non-localized (real) name of an entity, given a localized name.
	 * 
	 * @param d - the localized name
	 * @param nativeDS - the datastore that contains the specified entity
	 * @param languageName - the locale desired
	 * @return String - the non-localized name for the specified entity
	 * @throws DKException
	 * @throws Exception
	 */
	static String _getEntityNonDisplayName(String d, dkDatastore nativeDS, String languageName) throws DKException, Exception {
		if (!(nativeDS instanceof dkDatastoreIntICM)) {
			return d;
		}
		// Searches the whole entity tree by localized description.
		dkEntityDef entity = _getICMEntity(d, nativeDS, true, languageName);
		if (entity == null) {
			return null;
		}
		return entity.getName();
	}
	
	static String _getEntityDisplayName(String nonDisplay, dkEntityDef entity, String languageName) throws DKException, Exception {
		// A null entity fails the instanceof test, so an unresolved lookup returns the name
		// unchanged.
		if (!(entity instanceof DKComponentTypeDefICM) || !(entity.getName().equals(nonDisplay))) {
			return nonDisplay;
		}
		String localized = getDKDescription ((DKComponentTypeDefICM) entity, languageName);
		if (localized == null) {
			// A matching entity with no description maps to "" rather than null.
			localized =  "";
		}

		return localized;
	}

	static String _getEntityDisplayName(String nonDisplay, dkDatastore nativeDS, String languageName) throws DKException, Exception {
		if (!(nativeDS instanceof dkDatastoreIntICM)) {
			return nonDisplay;
		}
		// Looks up by real name. If nothing is found, the overload above returns nonDisplay.
		dkEntityDef entity = _getICMEntity(nonDisplay, nativeDS, false, languageName);

		return _getEntityDisplayName(nonDisplay, entity, languageName);
	}


	/**
	 * Search order is direct attributes, then reference attribute groups, then members of every
	 * group as "groupDesc.attrDesc", then direct sub-entities only. The first match wins, and d
	 * comes back unchanged when nothing matches. For example, a group described "Address" with a
	 * member described "City" matches d = "Address.City".
	 */
	static String _getAttrNonDisplayName(String d, dkEntityDef entity, String languageName) throws DKException, Exception {
		if (!(entity instanceof DKComponentTypeDefICM)) {
			return d;
		}
		//drill down
		//first look in attributes
		dkIterator dkItr = entity.listAttrs().createIterator();
		dkAttrDef attrdef;
		String desc;
		String name;
		while (dkItr.more()) {
			attrdef = (dkAttrDef) dkItr.next();
			desc = getDKDescription((DKAttrDefICM) attrdef, languageName);
			if (desc != null) {
				if (desc.equals(d)) {
					name = attrdef.getName();
					return name;
				}
			}
		}

		//now check the top-level attribute groups
		dkIterator grItr = ((DKComponentTypeDefICM) entity).listAttrGroups().createIterator();
		DKAttrGroupDefICM agroup; 
		while (grItr.more()) {
			agroup = (DKAttrGroupDefICM) grItr.next();
			String agroupDesc = getDKDescription(agroup, languageName);
			// Only reference groups can match by their own description. Members of all groups are
			// still checked below.
			if (agroup.isReferenceAttributeGroup() && agroupDesc != null) {
				if (agroupDesc.equals(d)) {
					name = agroup.getName();
					return name;
				}
			}
			
			//now check the user properties
			dkIterator attrItr = agroup.listAttrs().createIterator();
			DKAttrDefICM userAttr;
			while (attrItr.more()) {
				userAttr = (DKAttrDefICM) attrItr.next();
				String agDesc = getDKDescription(agroup, languageName);
				String attrDesc = getDKDescription(userAttr, languageName);
				if ((agDesc + "." + attrDesc).equals(d))
					return userAttr.getName();
			}
		}
		
		//finally, check sub-entities 
		if (entity.hasSubEntities()) {
		dkIterator subItr= entity.listSubEntities().createIterator();
		dkEntityDef newEntity;
		// A null d skips the sub-entity search and is returned as is.
		while(subItr.more() && d != null) {
			newEntity = (dkEntityDef) subItr.next();
			desc = getDKDescription((DKComponentTypeDefICM) newEntity, languageName);
			if (desc != null) {
				if (desc.equals(d)) {
					name = newEntity.getName();
					return name;
				}
			}
		}
		}
				
		return d;
	}
	
	
	static String _getAttrNonDisplayName(String d, String entityName, dkDatastore nativeDS, String languageName) throws DKException, Exception {
		if (!(nativeDS instanceof dkDatastoreIntICM)) {
			return d;
		}
		// entityName is matched against localized descriptions, so it must be a display name here.
		// If the entity is not resolved, d is returned.
		dkEntityDef entity = _getICMEntity(entityName, nativeDS, true, languageName);
		return _getAttrNonDisplayName(d, entity, languageName);
	}

	/**
	 * Inverse of _getAttrNonDisplayName with the same search order. A group member is rendered as
	 * "groupDesc.attrDesc", and unmatched names come back unchanged.
	 */
	static String _getAttrDisplayName(String nonDisplay, dkEntityDef entity, String languageName) throws DKException, Exception {
		if (!(entity instanceof DKComponentTypeDefICM)) {
			return nonDisplay;
		}
		//drill down
		//first look in attributes
		dkIterator dkItr = entity.listAttrs().createIterator();
		dkAttrDef attrdef;
		while (dkItr.more()) {
			attrdef = (dkAttrDef) dkItr.next();
			if (attrdef.getName().equals(nonDisplay)) {
				return getDKDescription((DKAttrDefICM) attrdef, languageName);
			}
		}

		//now check the top-level attribute groups
		dkIterator grItr = ((DKComponentTypeDefICM) entity).listAttrGroups().createIterator();
		dkAttrGroupDef agroup;
		while (grItr.more()) {
			agroup = (dkAttrGroupDef) grItr.next();
			if (((DKAttrGroupDefICM) agroup).isReferenceAttributeGroup() &&
				((DKAttrGroupDefICM) agroup).getName().equals(nonDisplay)) {
				return getDKDescription ((DKAttrGroupDefICM) agroup, languageName);
			}
			//now check the user properties
			dkIterator attrItr = agroup.listAttrs().createIterator();
			dkAttrDef userAttr;
			while (attrItr.more()) {
				userAttr =  (dkAttrDef) attrItr.next();
				if (userAttr.getName().equals(nonDisplay)) {
					String agDesc = getDKDescription((DKAttrGroupDefICM) agroup, languageName);
					String attrDesc = getDKDescription((DKAttrDefICM) userAttr, languageName);
					return (agDesc + "." + attrDesc);
				}
			}
		}
		
		//finally, check sub-entities 
		if (entity.hasSubEntities()) {
		dkIterator subItr= entity.listSubEntities().createIterator();
		dkEntityDef newEntity;
		while(subItr.more()) {
			newEntity =  (dkEntityDef) subItr.next();
			if (newEntity.getName().equals(nonDisplay)) {
				return getDKDescription((DKComponentTypeDefICM) newEntity, languageName);
			}
		}
		}
				
		return nonDisplay;
	}
	
	static String _getAttrDisplayName(String nonDisplay, String entityName, dkDatastore nativeDS, String languageName) throws DKException, Exception {
		// Tests the type string rather than the class. entityName is resolved through its
		// localized description.
		if (!(nativeDS.datastoreType().equals("ICM"))) {
			return nonDisplay;
		}
		dkEntityDef entity = _getICMEntity(entityName, nativeDS, true, languageName);
		return _getAttrDisplayName(nonDisplay, entity, languageName);
	}




	/**
	 * dt.toString() must read as yyyy-MM-dd. Any failure, including a null dt, returns "" instead
	 * of throwing.
	 */
	static String getStringFromDKDate(DKDate dt, DateFormat formatter) {
		Date out = null;
		try {
			SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);		
			sdf.applyPattern("yyyy-MM-dd");
			out = sdf.parse(dt.toString());
		} catch (Exception e) {
			return "";
		}
		return formatter.format(out);
	}

	/**
	 * Tries the caller's format, then yyyy-MM-dd, then MM/dd/yy; only the last failure propagates.
	 * The result is rewritten as yyyy-MM-dd before DKDate.valueOf.
	 */
	static java.sql.Date getDKDateFromString(String s, DateFormat p) throws ParseException {
		Date out = null;
		SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);		
		sdf.applyPattern("yyyy-MM-dd");
		try {
			// DateFormat.parse(String) may stop before the end of s, so trailing text after a
			// valid prefix is accepted.
			out = p.parse(s);
		} catch (ParseException e) {
			try {
				out = sdf.parse(s);
			} catch (ParseException e2) {
				//fall back to the US short date pattern
				SimpleDateFormat sdf2 = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);		
				// With yy, SimpleDateFormat places two-digit years within 80 years before and 20
				// years after the current time.
				sdf2.applyPattern("MM/dd/yy");
				out = sdf2.parse(s);
			}
		}
		return DKDate.valueOf(sdf.format(out));
	}

	/**
	 * This method is for use by connectors when handling an Exception.
	 * It follows the basic guidelines outlined by the javadoc:
	 *    "Throws: CMBException - If the error was unanticipated 
	 *     CMBMethodNotSupportedException - if the method is not supported syntactically or based on the requirement."
	 *     
	 * @param e - Exception: most likely checked.
	 * @param source - source passed to the CMBMethodNotSupportedException.
	 * @param className - name of the class this is called from.
	 * @param methodName - method name this is called from.
	 * @param isTracing - if tracing is enabled.
	 * 
	 * @throws CMBException, CMBMethodNotSupportedException
	 */
	static void handleConnectorException(Exception e, String source, String className, String methodName, boolean isTracing, CMBTraceSupport traceSupport, CMBExceptionSupport exceptionSupport) throws CMBMethodNotSupportedException, CMBException {		
		// Always throws. A RuntimeException is rethrown unchanged, and a DKException with error id
		// 341 becomes CMBMethodNotSupportedException. Everything else becomes a CMBException
		// wrapping e.
		String m0d = null;
		Exception fireEx = null;
		
		//only Exceptions that we could want to rethrow must be identified
		if (e instanceof RuntimeException ) {
			//runtimes are rethrown
			m0d = e.getMessage();
			fireEx = e;
		}

		if (e instanceof DKException) {			
			//method not supported
			if (((DKException) e).getErrorId() == 341) {
				//using getMessageString here to insure that the message gets translated
				m0d =  CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
				fireEx = new CMBMethodNotSupportedException(m0d,  source, methodName);
			}
		}

		// This also covers DKExceptions with other error ids and every checked exception.
		if (fireEx == null) {
			//must be an unanticipated error
			m0d =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			fireEx = new CMBException(m0d, 12, e);
		}
		
		// Listeners are notified before tracing and before the throw, with the same message and
		// exception object that is thrown.
		if (exceptionSupport != null) {
			exceptionSupport.fireCMBException(m0d, fireEx);
		}
		
		// traceSupport must be non-null whenever isTracing is true.
		if (isTracing) {
			traceSupport.fireCMBTrace(fireEx);
			m0d =  CMBResourceCenter.getMessageString("MID_FAILED");
			//append with class and method name
			traceSupport.fireCMBTrace(6003, className + "." + methodName + "() - " + m0d);
		}
		//rethrow...
		if (fireEx instanceof RuntimeException) {
			throw (RuntimeException) fireEx;
		} else {
			throw (CMBException) fireEx;
		}
	}

	/**
	 * This method maps a localized (displayed) entity name path to the non-localized
	 * entity names by parsing the string for "/" characters, and attempting to map the corresponding
	 * sub-elements of the path to another name.  
	 * 
	 * If mapping fails for an element in the request path, then the 
	 * method returns the requested path unchanged.
	 * 
	 * @param d - the String we want to map.
	 * @param nativeDS - the DKDatastore that contains the entity / sub-entities to be mapped.
	 * @param languageName - the language for mapping.
	 * @return String - the mapped entity name path or d if unable to map.
	 * @throws DKException
	 * @throws Exception
	 */
	static String mapEntityDisplayNamePath(String d, dkDatastore nativeDS, String languageName) throws DKException, Exception {
		dkEntityDef entity = null;
		StringBuffer ret = new StringBuffer();
		int cnt = 0;

		if (nativeDS instanceof dkDatastoreIntICM) {
			// Delimiters come back as tokens, so every "/" is copied through, including doubled
			// ones. The first token is looked up across the datastore, and each later one below
			// the previous match. Any miss returns d whole. A leading "/" is itself looked up as
			// the first entity name.
			StringTokenizer st = new StringTokenizer(d, "/", true);

			while (st.hasMoreTokens()) {
				String ttok = st.nextToken();
				if (cnt == 0) {
					entity = _getICMEntity(ttok, nativeDS, true, languageName);
					if (entity != null) {
						ret.append(entity.getName());
					} else {
						return d;
					}
				} else {
					if (ttok.equals("/")) {
						ret.append(ttok);
					} else {
						entity = _getICMSubEntity(ttok, entity, true, languageName);
						if (entity != null) {
							ret.append(entity.getName());
						} else {
							return d;
						}
					}
				}
				cnt++;
			}
			return ret.toString();
		} else {
			return d;
		}
	}

	/**
	 * Retrieves the localized description of the given entity definition.
	 * 
	 * @param entityDef - the entity whose description we are after.
	 * @param languageName - the language name in which the description is requested.
	 * @return String - the description of the entity.
	 * @throws Exception.
	 */
	static String getDKDescription(DKComponentTypeDefICM entityDef, String languageName) throws Exception {
		// Uses the default description when the requested language equals the datastore's language
		// code, ignoring case. Otherwise it uses the language-specific description, falling back
		// to the default when that is null or empty. languageName must not be null for ICM
		// datastores. Non-ICM datastores always use the default.
		String desc = null;
		dkDatastore ds = entityDef.getDatastore();
		String connectorLanguage = "";
		if (ds instanceof dkDatastoreIntICM) {
			connectorLanguage = ((dkDatastoreIntICM)ds).languageCode();
			if (languageName.equalsIgnoreCase(connectorLanguage)) {
				desc = entityDef.getDescription();
			} else {
				desc = entityDef.getDescription(languageName);
				if (desc == null || desc.length() == 0) {
					desc = entityDef.getDescription();
				}
			}
		} else {
			desc = entityDef.getDescription();
		}
		return desc;
	}
	
	/**
	 * Retrieves the localized description of the given entity definition.
	 * 
	 * @param entityDef - the entity whose description we are after.
	 * @param languageName - the language name in which the description is requested.
	 * @return String - the description of the entity.
	 * @throws Exception.
	 */
	static String getDKDescription(DKAttrGroupDefICM entityDef, String languageName) throws Exception {
		// Same language selection as the DKComponentTypeDefICM overload.
		String desc = null;
		dkDatastore ds = entityDef.getDatastore();
		String connectorLanguage = "";
		if (ds instanceof dkDatastoreIntICM) {
			connectorLanguage = ((dkDatastoreIntICM)ds).languageCode();
			if (languageName.equalsIgnoreCase(connectorLanguage)) {
				desc = entityDef.getDescription();
			} else {
				desc = entityDef.getDescription(languageName);
				if (desc == null || desc.length() == 0) {
					desc = entityDef.getDescription();
				}
			}
		} else {
			desc = entityDef.getDescription();
		}
		return desc;
	}
	
	/**
	 * Retrieves the localized description of the given entity definition.
	 * 
	 * @param entityDef - the entity whose description we are after.
	 * @param languageName - the language name in which the description is requested.
	 * @return String - the description of the entity.
	 * @throws Exception.
	 */
	static String getDKDescription(DKAttrDefICM entityDef, String languageName) throws Exception {
		// Same language selection as the DKComponentTypeDefICM overload.
		String desc = null;
		dkDatastore ds = entityDef.getDatastore();
		String connectorLanguage = "";
		if (ds instanceof dkDatastoreIntICM) {
			connectorLanguage = ((dkDatastoreIntICM)ds).languageCode();
			if (languageName.equalsIgnoreCase(connectorLanguage)) {
				desc = entityDef.getDescription();
			} else {
				desc = entityDef.getDescription(languageName);
				if (desc == null || desc.length() == 0) {
					desc = entityDef.getDescription();
				}
			}
		} else {
			desc = entityDef.getDescription();
		}
		return desc;
	}
	
	
	/**
	 * Retrieves the localized description of the given view definition.
	 * 
	 * @param view - the view whose description we are after.
	 * @param languageName - the language name in which the description is requested.
	 * @return String - the description of the view.
	 * @throws Exception.
	 */
	static String getDKDescription(DKComponentTypeViewDefICM view, String languageName) throws Exception
	{
		// Same language selection as the DKComponentTypeDefICM overload.
		String desc = null;
		dkDatastore ds = view.getDatastore();
		String connectorLanguage = "";
		if (ds instanceof dkDatastoreIntICM) {
			connectorLanguage = ((dkDatastoreIntICM)ds).languageCode();
			if (languageName.equalsIgnoreCase(connectorLanguage)) {
				desc = view.getDescription();
			} else {
				desc = view.getDescription(languageName);
				if (desc == null || desc.length() == 0) {
					desc = view.getDescription();
				}
			}
		} else {
			desc = view.getDescription();
		}
		return desc;
	}
}
