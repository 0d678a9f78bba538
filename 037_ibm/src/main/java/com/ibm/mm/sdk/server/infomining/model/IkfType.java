package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

import java.util.Vector;

/**
 * Abstract super class for document/package types.
 * 
 * <p>
 * Instances of this class correspond to logical document/package types and wrap a
 * DKComponentTypeDefICM which holds the actual type definition.
 * </p>
 */
abstract class IkfType {

	/** Trace facility */
	static private DKIKFLog log = null;

	/** Underlying DKComponentTypeDefICM instance which contains the component type definition. */
	DKComponentTypeDefICM typeDef = null;

	/**
	 * Session which is used to create this component type and to create new components of this
	 * type.
	 */
	IkfSession session = null;

	/** IkfAttributes of this type */
	IkfAttribute[] attrs = null;

	// SCCS Ident
	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfType.java, ikf_base, ikf3, IkfR3Fp1-7 1.14 02/04/15 22:47:25 @(#)";

	// Copyright
	private static final String copyright = "Licensed Materials - Property of IBM\n" 
										  + "IBM Enterprise Information Portal  for Multiplatforms V8.1" 
										  + "(program number 5724-B43)\n"
	  									  + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" 
	  									  + "US Government Users Restricted Rights -\n"
	      								  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	      								  + "Contract with IBM Corporation\n";
	
	/**
	 * Wraps an existing component type definition.
	 * 
	 * @param ssn	
	 * @param compType	
	 */
	IkfType(IkfSession ssn, DKComponentTypeDefICM compType) {
		// Only session and definition are set here; attrs stays null for a wrapped type, so list
		// attributes through listAttributes() rather than attrs.
		init(ssn, compType);
	}

	/**
	 * Creates a type within a session, with the given name and attributes.
	 * 
	 * @param ssn	
	 * @param compType	
	 * @param aName	
	 * @param atts	
	 */
	IkfType(IkfSession ssn, DKComponentTypeDefICM compType, String aName, IkfAttribute[] atts)
			throws DKException, Exception {
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "IkfType(IkfSession,DKComponentTypeDefICM,String,IkfAttribute[])";
			log.traceEntry(method, "name=" + aName);
		}

		init(ssn, compType);

		// The caller's array is kept by reference, not copied. atts must not be null, because the
		// loop below reads atts.length.
		this.attrs = atts;

		// set the name of the type
		((dkAbstractEntityDef) typeDef).setName(aName);
		// set the default delete rule for content parts
		typeDef.setDeleteRule((short) 1);

		// Attributes are handled one at a time. If add() or addAttr() throws partway, the earlier
		// attributes stay created and added to typeDef, and nothing is undone here.
		for (int i = 0; i < atts.length; i++) {
			// send the attribute to the server, and get the corresponding
			// DKAttrDefICM instance ..
			atts[i].add();
			// .. which is added to the datastore definition.
			addAttr(atts[i]);
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
	}

	/**
	 * Sets session and type definition.
	 * 
	 * @param ssn	
	 * @param compType	
	 */
	private void init(IkfSession ssn, DKComponentTypeDefICM compType) {
		this.session = ssn;
		this.typeDef = compType;
	}

	/**
	 * Adds a child component type to this document type or package type.
	 * 
	 * @param child	
	 */
	void addChildComponent(IkfComponentType child)
			throws DKAlreadyExistException, DKException, Exception {
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "addChildComponent(IkfChildComponent)";
			log.traceEntry(method, this.toString() + ", child= " + child.toString());
		}
		// get underlying child type, which actually contains the type
		// definition ..
		DKComponentTypeDefICM childType = child.getDKComponentType();
		// .. and set parentid
		childType.setParentId(this.typeDef.getIntId());// add parent id
		// add child type to the underlying datastore definition
		this.typeDef.addSubEntity(childType);

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
	}

	/**
	 * Adds an Attribute to the underlying datastore definition.
	 * 
	 * @param attr	Attribute
	 */
	void addAttr(IkfAttribute attr) throws DKAlreadyExistException, DKException, Exception {
		// The attribute is expected to already exist on the server, as the constructor calls add()
		// before this.
		typeDef.addAttr(attr.getDKAttr());
	}

	/**
	 * Returns the name of this document/package type.
	 * 
	 * @return the type name
	 */
	String getName() {
		// The name lives on the entity definition, hence the cast. toString() relies on it, and so
		// does every trace entry.
		return ((dkAbstractEntityDef) typeDef).getName();
	}

	/**
	 * Returns true if this type is a root component type.
	 * 
	 * @return boolean
	 */
	boolean isIkfItemType() {
		// A root component type is what this model treats as an item type, as opposed to a child
		// component.
		return typeDef.isRoot();
	}

	/**
	 * Deletes this type.
	 * 
	 * Since a component type is represented by entity definition and attribute definitions, this
	 * method deletes the entity def and, after that, the attribute definitions from the datastore
	 */
	void del() throws DKException, DKUsageError, Exception {
		// The attribute list is read before the type is deleted, because it comes from typeDef.
		// Attributes are deleted only after the type that uses them is gone. If typeDef.del()
		// throws, no attribute is touched. If one attribute's del() throws, the remaining ones are
		// kept.
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "del()";
			log.traceEntry(method, this.toString());
		}
		// retrieve the attributes of this type
		IkfAttribute[] atts = listAttributes();
		// delete type
		typeDef.del();
		// .. and attributes
		for (int i = 0; i < atts.length; i++) {
			atts[i].del();
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
	}

	/**
	 * <p>
	 * Deletes this type and all its attribute definitions, except the given attributes.
	 * </p>
	 */
	void delete(IkfAttribute[] attributes) throws DKException, DKUsageError, Exception {
		// Attributes equal to any entry in attributes survive. An empty array deletes every
		// attribute, as del() does. A null array throws once the type has at least one attribute,
		// and by then the type itself is already deleted.
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "delete(IkfAttribute[])";
			log.traceEntry(method, this.toString());
		}
		// retrieve the attributes of this type
		IkfAttribute[] myAtts = listAttributes();

		// delete type
		typeDef.del();
		// delete attributes which are unique to the deleted type
		for (int i = 0; i < myAtts.length; i++) {
			// Matching is by equals(). Several matches for one attribute still just keep it once.
			boolean DeleteAtt=true; 
			for (int j = 0; j < attributes.length; j++) {
				// This attribute is also used by another component, do not delete it!
				if (myAtts[i].equals(attributes[j])) {
					if (DKIKFLog.isDebugEnabled(log)) {
						log.debug("do not delete attribute " + myAtts[i].getName());
					}
					DeleteAtt=false;
				}
			}
			if (DeleteAtt) {
				// .. and attributes
				myAtts[i].del();
			}
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
	}

	/**
	 * Gets the underlying component type definition of this type.
	 * 
	 * @return DKComponentTypeDefICM this type's underlying datastore definition and, therefore,
	 *         type definition
	 */
	DKComponentTypeDefICM getDKComponentType() {
		return typeDef;
	}

	/**
	 * Gets the component type's id.
	 * 
	 *@return the id
	 */
	int getId() {
		return typeDef.getComponentTypeId();
	}

	/**
	 * Retrieves the attribute definition of a given name.
	 * 
	 * @param attributeName
	 * @return the Ikfattribute having the given name.
	 */
	IkfAttribute retrieveAttribute(String attributeName) throws DKException, Exception {
		// Returns null, not an exception, when the type has no attribute of that name.
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "retrieveAttribute(String)";
			log.traceEntry(method, this.toString() + ", name=" + attributeName);
		}
		IkfAttribute att = null;
		// attribute definitions are access through entity definitions
		DKAttrDefICM attr = (DKAttrDefICM) typeDef.retrieveAttr(attributeName);

		if (attr != null) {
			att = IkfAttribute.retrieve(session, attr);
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}

		return att;
	}

	/**
	 * Gets a list of attributes associated with this type.
	 * 
	 * @return the attribute list
	 */
	IkfAttribute[] listAttributes() throws DKException, Exception {
		// The result follows the order of typeDef.getAttrs(). No attributes gives an empty array,
		// never null.
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "listAttributes()";
			log.traceEntry(method, this.toString());
		}
		Vector dkAs = null;
		dkAs = typeDef.getAttrs();
		// result array
		IkfAttribute[] attList = new IkfAttribute[dkAs.size()];
		// collect the attributes in the result array
		for (int i = 0; i < dkAs.size(); i++) {

			attList[i] = IkfAttribute.retrieve(session, (DKAttrDefICM) (dkAs.elementAt(i)));
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
		return attList;

	}

	/**
	 * Lists the child types for this type.
	 * 
	 * @return an array of IkfComponentTypes
	 */
	IkfComponentType[] listSubComponents() throws DKException, DKUsageError, Exception {
		// Each call builds new IkfComponentType wrappers, so callers should not compare results by
		// identity.
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "listSubComponents()";
			log.traceEntry(method, this.toString());
		}
		dkCollection coll = null;
		int i = 0;
		coll = typeDef.listSubEntities();
		// Sized by cardinality(); the loop's i++ advances together with the iterator.
		IkfComponentType[] childs = new IkfComponentType[coll.cardinality()];
		for (dkIterator diter = coll.createIterator(); diter.more(); i++) {
			// make IkfComponentTypes of underlying DKComponentTypeDefICM's. The
			// underlying
			// DKComponentTypeDefICM's are the subentities of this' DK
			// representation
			childs[i] = new IkfComponentType(session, (DKComponentTypeDefICM) diter.next());
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
		return childs;
	}

	/**
	 * Remove all textindexes from the attributes associated with this type.
	 */
	void removeTextIndexes() throws DKException, Exception {
		// Text searchability is removed per attribute. The type is written back once, at the end.
		String method = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			method = "removeTextIndexes()";
			log.traceEntry(method);
		}
		boolean diff = false;
		IkfAttribute[] atts = this.listAttributes();

		for (int i = 0; i < atts.length; i++) {
			// The non-short-circuit |= makes every attribute get removeTextSearchability(), even
			// after one has already reported a change. Using || would skip the rest.
			diff |= atts[i].removeTextSearchability();
		}

		// Only update the type definition if an attribute has been modified.
		if (diff) {
			typeDef.update();
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			log.traceExit(method);
		}
	}

	/**
	 * Returns a textual representation of this type.
	 * 
	 * @return the string
	 */
	public String toString() {
		// Both getName() and getId() read typeDef, so this must not be called while typeDef is
		// null.
		StringBuffer buf = new StringBuffer();
		buf.append("IkfType");
		buf.append(" [");
		buf.append("name=");
		buf.append(getName());
		buf.append(", ");
		buf.append("id=");
		buf.append(getId());
		buf.append("]");

		return buf.toString();
	}

	static Class typeClass;

	static {
		// Runs once at class load. Until then log is null, and the DKIKFLog checks are called with
		// that value.
		log = DKIKFLog.create(typeClass == null ? (typeClass = loadClass("com.ibm.mm.sdk.server.infomining.model.IkfType"))
		   :typeClass);
	}
	

	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be thrown from a static
	 * initializer.
	 */
	static Class loadClass(String className)
	{
	  try
	  {
	    return Class.forName(className);
	  } 
	  catch(ClassNotFoundException classNotFoundException) 
	  {
	    throw new NoClassDefFoundError( classNotFoundException.getMessage() );
	  }
	}	
}
