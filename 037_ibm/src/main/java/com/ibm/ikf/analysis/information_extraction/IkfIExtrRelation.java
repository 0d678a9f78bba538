package com.ibm.ikf.analysis.information_extraction;

import java.io.Serializable;
import java.util.Vector;

/**
 * An IkfIExtrRelation instance represents a relation expressed between one or more 
 * information extracted entities (features) from a single document.
 */
public class IkfIExtrRelation
implements Serializable {

	/*
	 * This class should be immutable and threadsafe.
	 */

	private String relationName;
	private String[] arguments;

	private static final String sccsid = "com/ibm/ikf/analysis/information_extraction/IkfIExtrRelation.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.5 02/01/23 09:51:12 @(#)";
	private static final String copyright =
	    "" +
		"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal " +
		" for Multiplatforms V8.1" +
		"(program number 5724-B43)\n" +
		"(c) Copyright Northwind Ltd. 1998, 2002." +
		"  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Ltd\n" +
        "";


	/**
	 * The Vector is copied into an array, so later changes to the Vector do not reach this
	 * relation. Every element must be a String, or toArray throws ArrayStoreException.
	 */
	IkfIExtrRelation(String relationName, Vector argumentList)
	{
		this.relationName = relationName;
		this.arguments = (String[])argumentList.toArray(new String[argumentList.size()]);
	}


	/**
	 * Returns the name of this relation. 
	 */
	public String getRelationName() {
		return relationName;
	}


	/**
	 * Returns the arguments of this relation. 
	 */
	public String[] getArguments() {
		return arguments;
	}


   /**
     * Compares this instance's contents to the specified object.
     *
     * @param obj
     *          The object with which to compare.
	 *
     * @return
     *      <b>True</b> if the argument is an instance that matches this instance;
     *      <b>False</b> otherwise.
     */
    public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (!(obj instanceof IkfIExtrRelation)) {
			return false;
		}

		IkfIExtrRelation otherRelation = (IkfIExtrRelation)obj;
		if (!relationName.equals(otherRelation.getRelationName())) {
			return false;
		}
		String[] otherArguments = otherRelation.getArguments();
		if (arguments.length != otherArguments.length) {
			return false;
		}
		// The comparison depends on order, so the same arguments in a different order are not
		// equal.
		for (int entityI = 0; entityI < arguments.length; entityI++) {
			if (!arguments[entityI].equals(otherArguments[entityI])) {
				return false;
			}
		}
		return true;
    }


	/**
	 * Returns a hash code consistent with equals.
	 *
	 * @return
	 *		The hash code of this relation.
	 */
	public int hashCode() {

		int hash = (relationName == null) ? 0 : relationName.hashCode();
		for (int argI = 0; argI < arguments.length; argI++) {
			hash = 31 * hash + ((arguments[argI] == null) ? 0 : arguments[argI].hashCode());
		}
		return hash;
	}


	/**
	 * Returns the string representation of this relation.
	 *
	 *
	 * @return
	 *		The string representation of this relation.
	 */
	public String toString() {

		StringBuffer buffer = new StringBuffer(getRelationName());
		String[] args = getArguments();

		// A relation "located" with arguments Paris and France prints as "located(Paris, France)".
		// With no arguments only the name is printed, without parentheses.
		if (args.length > 0) {
			buffer.append("(");
			buffer.append(args[0]);
			for (int argI = 1; argI < args.length; argI++) {
				buffer.append(", ").append(args[argI]);
			}
			buffer.append(")");
		}
		return buffer.toString();
	}
}
