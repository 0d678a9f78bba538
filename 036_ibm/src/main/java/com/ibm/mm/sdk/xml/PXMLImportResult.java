package com.ibm.mm.sdk.xml;

import java.util.ArrayList;

/**
 *
 * This class is used to contain the result from import process of a resource.
 */

public class PXMLImportResult
{
	//************************************************************************
	// constructors
	//************************************************************************

	/**
	 *  Use this constructor when no other object than the transformed object is needed.
	 *
	 * @param action    The action which should be committed on the transformed object. 
	 * @param transformedObject The transformed Object.
	 */
	public PXMLImportResult(short action, Object transformedObject)
	{
		// With this constructor the associated list, to-be-deleted list and before image stay
		// null. Their getters return null until merge supplies the lists.
		_action = action;
		_transformedObj = transformedObject;
	}		

	/**
	 *  Use this constructor when besides the transformed object an object, which is required
	 *  prior to the transformed object is generated or updated, should be commited.
	 *
	 * @param action    The action which should be committed on the transformed object. 
	 * @param transformedObject The transformed Object.
	 * @param beforeImageObject The Object which is needed prior to the transformed object.
	 */
	public PXMLImportResult(short action, Object transformedObject, Object beforeImageObject)
	{
		// No lists are set here. A later merge adopts the other result's lists while these are
		// still null.
		_action = action;
		_transformedObj = transformedObject;
		_beforeImageObj = beforeImageObject;
	}

	/**
	 *  Use this constructor when besides the transformed object one or more objects, which are 
	 *  needed prior to the transformed object are generated or updated, should be commited.
	 *
	 * @param action    The action which should be committed on the transformed object. 
	 * @param transformedObject The transformed Object.
	 * @param associatedObjects The objects, which are needed prior to the transformed object.
	 * @param beforeImageObject The Object which is needed prior to the transformed object.
	 */
	public PXMLImportResult(short action, Object transformedObject, ArrayList associatedObjects, Object beforeImageObject)
	{
		_action = action;
		_transformedObj = transformedObject;
		// The list is kept by reference, not copied. A later merge that adds entries therefore
		// also changes the caller's list.
		_associatedObjs = associatedObjects;
		_beforeImageObj = beforeImageObject;
	}

	/**
	 *  Use this constructor when beside the transformed object there are one or more objects,
	 *  which are either required prior to the transformed object is generated or updated or
	 *  must be deleted together with the transformed object
	 *
	 * @param action    The action which should be committed on the transformed object. 
	 * @param transformedObject The transformed Object.
	 * @param associatedObjects The objects, which are needed prior to the transformed object.
	 * @param toBeDeletedObjects The objects, which must be deleted as well.
	 * @param beforeImageObject The Object which is needed prior to the transformed object.
	 */
	public PXMLImportResult(short action, Object transformedObject, ArrayList associatedObjects, ArrayList toBeDeletedObjects, Object beforeImageObject)
	{
		_action = action;
		_transformedObj = transformedObject;
		_associatedObjs = associatedObjects;
		_toBeDeletedObjs = toBeDeletedObjects;
		_beforeImageObj = beforeImageObject;
	}

	//************************************************************************
	// getter Methods
	//************************************************************************

	/** 
	 * Returns the action which should be processed on the transformed Object.
	 *
	 * @return The action which should be processed on the transformed Object.
	 */
	public short getAction()
	{
		return _action;
	}

	/** 
	 * Returns the transformed Object.
	 *
	 * @return The transformed Object.
	 */
	public Object getTransformedObject()
	{
		return _transformedObj;
	}

	/** 
	 * Returns the before image Object. 
	 *
	 * @return The before image Object.
	 */
	public Object getBeforeImageObject()
	{
		return _beforeImageObj;
	}

	/** 
	 * Returns the objects associated to the transformed Object.
	 *
	 * @return The objects associated to the transformed Object.
	 */
	public ArrayList getAssociatedObjects()
	{
		return _associatedObjs;
	}

	/** 
	 * Returns the objects which must be deleted together with the transformed Object.
	 *
	 * @return The objects which must be deleted together with the transformed Object.
	 */
	public ArrayList getToBeDeletedObjects()
	{
		return _toBeDeletedObjs;
	}

	// Merge this import result with other import result
	public PXMLImportResult merge(PXMLImportResult importRes)
	{
		// A null argument leaves this result unchanged. Only the two lists are combined; the
		// argument's action, transformed object and before image are ignored.
		if (importRes != null)
		{
			if (_associatedObjs == null)
			{
				// This takes the other result's list itself, so from here on both results share
				// one list. A later addAll shows in both.
				_associatedObjs = importRes.getAssociatedObjects();
			}
			else
				if (importRes.getAssociatedObjects() != null)
				{
					// Entries are appended in order and duplicates are kept: [a] merged with [b,
					// a] gives [a, b, a].
					_associatedObjs.addAll(importRes.getAssociatedObjects());
				}

			if (_toBeDeletedObjs == null)
			{
				_toBeDeletedObjs = importRes.getToBeDeletedObjects();
			}
			else
				if (importRes.getToBeDeletedObjects() != null)
				{
					_toBeDeletedObjs.addAll(importRes.getToBeDeletedObjects());
				}
		}

		// Returns this result, not a copy, so merges can be chained.
		return this;
	}

	//************************************************************************
	// instance variable
	//************************************************************************
	short _action = -1;
	Object _transformedObj = null;
	/**
	 * Either list may be null, so callers must check before iterating.
	 */
	ArrayList _associatedObjs = null;
	ArrayList _toBeDeletedObjs = null;
	Object _beforeImageObj = null;
}
