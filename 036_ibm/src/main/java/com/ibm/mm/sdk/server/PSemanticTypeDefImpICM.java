package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Vector;

/**
 * Semantic types are held as NLS keywords of keyword class 14 through the definition cache. Every
 * call in this class passes that class.
 */
public class PSemanticTypeDefImpICM
{
	// Datastore reference
	private dkDatastore _ds = null;
	private PDatastoreDefCacheICM _defCache = null;
	/**
	 * PSemanticTypeDefImpICM constructor.
	 * @param ds reference to the Datastore
	 * @param defCache reference to the datastore definition cache
	 */
	PSemanticTypeDefImpICM(dkDatastore ds, PDatastoreDefCacheICM defCache)
	{
		super();

		// Initialize member variables
		_ds = ds;
		_defCache = defCache;
	}
	/**
	 * This method is used to list semantic types of a given datastore
	 * @return a collection of the available semantic types
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	dkCollection listSemanticTypes() throws DKException, Exception
	{
		// Error return code
		String err = null;

		// Construct the display class object
		DKSequentialCollection typeList = new DKSequentialCollection();
		// The result of the cache call is cast to a Vector of DKNLSKeywordDefICM.
		Vector nlsDefs = null;
		{
			// List the NLS keywords of the class from the server
			nlsDefs =
				(Vector) _defCache.listNLSKeyword(
					(short) 14,
					(short) 1,
					-1,
					"");
		}

		// Process all the retrieved NLS keywords
		DKNLSKeywordDefICM nlsDef = null;
		// An empty Vector yields an empty collection. Each entry's code, name, description and
		// language are copied over.
		for (int i = 0; i < nlsDefs.size(); i++)
		{
			// Get the NLS definition
			nlsDef = (DKNLSKeywordDefICM) nlsDefs.elementAt(i);

			// Create and initialize a new semantic type definition
			DKSemanticTypeDefICM typeDef = new DKSemanticTypeDefICM(_ds);
			typeDef.setCode(nlsDef.getCode());
			typeDef.setName(nlsDef.getName());
			typeDef.setDescription(nlsDef.getDescription());
			typeDef.setLanguageCode(nlsDef.getLanguageCode());

			// Add the semantic type to the collection
			typeList.addElement(typeDef);
		}
		// If the code reaches this point, then return the collection to the caller
		return typeList;
	}
	/**
	 * This method is used to list semantic type names of a given datastore
	 * @return an array of the available semantic type names
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	String[] listSemanticTypeNames() throws DKException, Exception
	{
		// Invoke the list NLS keywords method to get the semantic type names
		return (String[]) _defCache.listNLSKeyword(
			(short) 14,
			(short) 4,
			-1,
			"");
	}
	/**
	 * This method is used to add a new semantic type to a given data store
	 * @param typeDef a semantic type definition
	 * @return the ID of the added semantic type
	 * @exception com.ibm.mm.sdk.common.DKException, DKAlreadyExistException
	 */
	int addSemanticType(DKSemanticTypeDefICM typeDef)
		throws DKAlreadyExistException, DKException, Exception
	{
		// Error return code
		String err = null;

		// Local variables
		short opCode;

		// Get attributes of semantic type definition
		String name = typeDef.getName();
		// The description may be null or empty here. It is replaced below.
		String desc = typeDef.getDescription();
		String lang = typeDef.getLanguageCode();

		// Construct NLS keyword definition object for the semantic type definition
		DKNLSKeywordDefICM nlsDef = new DKNLSKeywordDefICM(_ds);
		nlsDef.setName(name);
		// A missing description falls back to the name. For example, name "Invoice" with no
		// description is stored with description "Invoice".
		if ((null == desc) || (desc.length() == 0))
			desc = name;
		nlsDef.setDescription(desc);
		nlsDef.setLanguageCode(lang);
		nlsDef.setKeywordClass((short) 14);
		// The same defineNLSKeyword call serves add (1), update (2) and delete (3). Only the op
		// code differs.
		opCode = (short) 1;

		// Define the semantic type to the server
		int id =
			_defCache.defineNLSKeyword(nlsDef, opCode);

		// Set the ID of the semantic type
		typeDef.setCode(id);
		// The language descriptions are persisted only after the define call, because they need
		// the ID it returns.
		PUtilICM.persistNLSKeyWords(
			_ds,
			id,
			typeDef.descriptionsMapForAddUpdate());
		// If the code reaches this point, then return the ID to the caller
		return id;
	}
	/**
	 * This method is used to delete a semantic type from a given datastore
	 * @param typeDef a semantic type definition
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	void delSemanticType(DKSemanticTypeDefICM typeDef)
		throws
			DKNotExistException,
			DKException,
			Exception
	{
		// Error return code
		String err = null;

		// Attributes of semantic type definition
		int id = typeDef.getCode();
		String name = typeDef.getName();
		// The description is sent as given here, with no fallback to the name.
		String desc = typeDef.getDescription();
		String lang = typeDef.getLanguageCode();
		// Construct NLS keyword definition object for the semantic type definition
		DKNLSKeywordDefICM nlsDef = new DKNLSKeywordDefICM(_ds);
		nlsDef.setCode(id);
		nlsDef.setName(name);
		nlsDef.setDescription(desc);
		nlsDef.setLanguageCode(lang);
		nlsDef.setKeywordClass((short) 14);

		// Delete the NLS keyword on the server
		_defCache.defineNLSKeyword(nlsDef, (short) 3);
		// If the code reaches this point, then return normally to the caller
		return;
	}
	/**
	 * This method is used to update a semantic type
	 * @param typeDef a semantic type definition
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	void updateSemanticType(DKSemanticTypeDefICM typeDef)
		throws
			DKNotExistException,
			DKException,
			Exception
	{
		// Error return code
		String err = null;

		// Attributes of semantic type definition
		int id = typeDef.getCode();
		String name = typeDef.getName();
		String desc = typeDef.getDescription();
		String lang = typeDef.getLanguageCode();
		// Construct NLS keyword definition object for the semantic type definition
		DKNLSKeywordDefICM nlsDef = new DKNLSKeywordDefICM(_ds);
		nlsDef.setCode(id);
		nlsDef.setName(name);
		// The fallback to the name applies as in add.
		if ((null == desc) || (desc.length() == 0))
			desc = name;
		nlsDef.setDescription(desc);
		nlsDef.setLanguageCode(lang);
		nlsDef.setKeywordClass((short) 14);

		// Update the NLS keyword on the server
		_defCache.defineNLSKeyword(nlsDef, (short) 2);
		// The descriptions are persisted after the keyword update, under the same ID.
		PUtilICM.persistNLSKeyWords(
			_ds,
			id,
			typeDef.descriptionsMapForAddUpdate());
		// If the code reaches this point, then return normally to the caller
		return;
	}
	/**
	 * This method is used to get a a semantic type from the server by its name
	 * @param name the name of an semantic type
	 * @return the semantic type definition whose name is name, or null if name doesn't exist on the server.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	DKSemanticTypeDefICM getSemanticType(String name)
		throws DKException, Exception
	{
		DKSemanticTypeDefICM typeDef = null;
		// Validate input data
		if (name == null || name.equals(""))
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		// A null or empty name has already failed with 303. An unknown name comes back as -1.
		int id =
			_defCache.retrieveID(
				(short) 14,
				name);
		// An unknown name returns null rather than throwing.
		if (id == -1)
			return null;
		typeDef = getSemanticType(id);
		return typeDef;
	}
	/**
	 * This method is used to get a a semantic type from the server by its id
	 * @param id the ID of an semantic type
	 * @return the semantic type definition whose id is id, or null if it doesn't exist on the server.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	DKSemanticTypeDefICM getSemanticType(int id)
		throws DKException, Exception
	{
		// Error return code
		String err = null;
		// With mode 10, the cache returns a single definition for this ID, or null if there is
		// none.
		DKNLSKeywordDefICM nlsDef =
			(DKNLSKeywordDefICM) _defCache.listNLSKeyword(
				(short) 14,
				(short) 10,
				id,
				"");
		DKSemanticTypeDefICM typeDef = null;
		// Null is returned when there is no definition for this ID.
		if (nlsDef != null)
		{
			typeDef = new DKSemanticTypeDefICM(_ds);
			typeDef.setCode(nlsDef.getCode());
			typeDef.setName(nlsDef.getName());
			typeDef.setDescription(nlsDef.getDescription());
			typeDef.setLanguageCode(nlsDef.getLanguageCode());
		}
		// If the code reaches this point, then return the definition to the caller
		return typeDef;
	}
	private static final String copyright =
		"\n\n" + 
		"Licensed Materials - Property of IBM\n" + 
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
