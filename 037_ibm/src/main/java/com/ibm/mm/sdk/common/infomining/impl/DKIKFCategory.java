/*
 * Represents one category, either as a node in a taxonomy tree with a parent link and a list of
 * children, or, when built without a taxonomy, as a flat named entry. Parent, children and path
 * methods throw UnsupportedOperationException when no taxonomy is set. The path is built by
 * walking parent links up to the root and is then cached; toString returns it joined with the
 * taxonomy's separator, or just the name when there is no taxonomy. Equality and hashing depend
 * only on the internal ID.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import java.io.Serializable;
import java.util.Vector;

public class DKIKFCategory extends com.ibm.mm.sdk.common.infomining.DKIKFCategory
    implements Serializable
{
	//------------------------------------------------------------------------
	// Instance variables
	//------------------------------------------------------------------------
	private com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy taxonomy;
	private DKIKFCategory parent;
	private Vector children = new Vector();
	private String name;
	private String internalID;
	private String itemID;

	/**
	 * Root-first list of names, filled on the first getPathAsArray call and returned as is
	 * afterwards.
	 */
	private String[] pathCache = null;
	
	//------------------------------------------------------------------------
	// MISC
	//------------------------------------------------------------------------
	private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFCategory.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/02/07 18:39:48 @(#)";
	private static final String copyright =
	  "Licensed Materials - Property of Acme\n"
	+ "Acme Enterprise Information Portal  for Multiplatforms V8.1"
	+ "(program number 5724-B43)\n"
	+ "(c) Copyright Acme 1998, 2002.  All Rights Reserved.\n"
	+ "US Government Users Restricted Rights -\n"
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	+ "Contract with Acme\n";


	//------------------------------------------------------------------------
	// CONSTRUCTORS
	//------------------------------------------------------------------------
	public DKIKFCategory(com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy taxonomy, DKIKFCategory parent, String name,
	 String internalID, String itemID)
	{
		this.taxonomy = taxonomy;
		this.parent = parent;
		this.name = name;
		this.internalID = internalID;
		this.itemID = itemID;
	}
	

	// constructor for a category without taxonomy
	public DKIKFCategory(String name, String internalID, String itemID)
	{
		this.name = name;
		this.internalID = internalID;
		this.itemID = itemID;
	}



	//------------------------------------------------------------------------
	// METHODS
	//------------------------------------------------------------------------	

	public String getName()
	{
		return name;
	}
	
	public com.ibm.mm.sdk.common.infomining.DKIKFCategory getParent() throws UnsupportedOperationException
	{
		if (taxonomy == null)
			throw new UnsupportedOperationException();

		return parent;
	}
	
	public com.ibm.mm.sdk.common.infomining.DKIKFCategory[] getChildren() throws UnsupportedOperationException
	{
		if (taxonomy == null)
			throw new UnsupportedOperationException();

		return (DKIKFCategory[])children.toArray(new DKIKFCategory[0]);
	}
	
	/**
	 * Only appends to the list, without a duplicate check; the child's parent stays the one given
	 * to its constructor.
	 */
	public void addChild(DKIKFCategory child)
	{	
		children.add(child);
	}

	public String[] getPathAsArray() throws UnsupportedOperationException
	{

		if (taxonomy == null)
			throw new UnsupportedOperationException();
		
		if (pathCache == null) {
			Vector path = new Vector();
			
			// walk up to the root
			DKIKFCategory ancestor = this;
			// Inserting each name at the front gives root-first order: for C under B under A, the
			// walk visits C, B and A and builds [A, B, C]; a root's getParent returns null, which
			// ends the loop.
			while (ancestor != null)
			{
				path.insertElementAt(ancestor.getName(), 0);
				ancestor = (DKIKFCategory)ancestor.getParent();
			}

			pathCache = (String[])path.toArray(new String[0]);
		}

		return pathCache;
	}

	public String getPathAsString() throws UnsupportedOperationException
	{
		if (taxonomy == null)
			throw new UnsupportedOperationException();

		String[] pathArray = getPathAsArray();
		StringBuffer key = new StringBuffer();

		for (int i=0; i<pathArray.length; i++)
		{
			key.append(pathArray[i]);
			// The separator goes only between elements, so [A, B, C] with a separator of / becomes
			// A/B/C, and a root on its own is just its name.
			if (i < pathArray.length-1) key.append(taxonomy.getSeparator());
		}
		
		return key.toString();
	}

	public com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy getTaxonomy()
	{
		return taxonomy;
	}
	
	public String toString()
	{
		if (taxonomy == null)
			return name;
		
		return getPathAsString();
	}
	

	/**
	 * Returns the internalID.
	 * @return String
	 */
	public String getInternalID()
	{
		return internalID;
	}
	
	public String getItemID()
	{
		return itemID;
	}


	public boolean equals(Object o) {

		if (this == o) return true;

		if (o instanceof DKIKFCategory) {

			DKIKFCategory other = (DKIKFCategory)o;
			// Two categories are equal when their internal IDs match, whatever their name, parent
			// or taxonomy.
			return (getInternalID().equals(other.getInternalID()));

		} else {
			
			return false;
		}
	}

	public int hashCode() {
		// Matches equals by hashing only the internal ID; a null ID hashes to 0.
		return (internalID == null) ? 0 : internalID.hashCode();
	}
}
