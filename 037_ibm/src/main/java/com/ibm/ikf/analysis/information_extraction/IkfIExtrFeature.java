package com.ibm.ikf.analysis.information_extraction;

import java.io.Serializable;

/**
 * An IkfIExtrFeature instance represents information extracted from a document.
 */
public class IkfIExtrFeature 
implements Serializable {

	/*
	 * This class should be immutable and threadsafe.
	 */

	/*
	 * Feature types.
	 */

	/** Feature type constant: no feature */
	static final int TYPE_NONE = 0;
	/** Feature type constant: name */
	public final static int TYPE_NAME = 1;
	/** Feature type constant: term */
	public final static int TYPE_TERM = 2;
	/** Feature type constant: expression */
	public final static int TYPE_EXPRESSION = 4;

	/*
	 * Feature subtypes.
	 */

	/** Feature subtype constant: unknown name type */
	public final static int SUBTYPE_NAME_UNKNOWN = 0;
	/** Feature subtype constant: other name type */
	public final static int SUBTYPE_NAME_OTHER = 1;
	/** Feature subtype constant: place name */
	public final static int SUBTYPE_NAME_PLACE = 2;
	/** Feature subtype constant: person name */
	public final static int SUBTYPE_NAME_PERSON = 3;
	/** Feature subtype constant: organization name */
	public final static int SUBTYPE_NAME_ORGANIZATION = 4;
	/** Feature subtype constant: unspecified terms */
	public final static int SUBTYPE_TERM_UNSPECIFIED = 10;
	/** Feature subtype constant: cardinal expression */
	public final static int SUBTYPE_EXPRESSION_CARDINAL = 100;
	/** Feature subtype constant: ordinal expression */
	public final static int SUBTYPE_EXPRESSION_ORDINAL = 101;
	/** Feature subtype constant: percentage expression */
	public final static int SUBTYPE_EXPRESSION_PERCENT = 102;
	/** Feature subtype constant: date expression */
	public final static int SUBTYPE_EXPRESSION_DATE = 103;
	/** Feature subtype constant: time expression */
	public final static int SUBTYPE_EXPRESSION_TIME = 104;
	/** Feature subtype constant: monetary expression */
	public final static int SUBTYPE_EXPRESSION_MONEY = 105;
	/** Feature subtype constant: abbreviation */
	public final static int SUBTYPE_EXPRESSION_ABBREVIATION = 106;

	/**
	 * These fields are assigned only in the constructor, and the class has no setters, so a
	 * feature's values stay as constructed.
	 */
	private String feature;
	private int type;
	private int subtype;
	private float confidence;

	private static final String sccsid = "com/ibm/ikf/analysis/information_extraction/IkfIExtrFeature.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.8 02/01/23 09:51:11 @(#)";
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
	 * Returns a string representation of the given feature type.
	 * Known representations include the following:
	 *
	 *	<pre>
	 *	TYPE constant				String returned
	 *	-------------				---------------
	 *	TYPE_NAME					Name
	 *	TYPE_TERM					Term
	 *	TYPE_EXPRESSION				Expression
	 * </pre>
	 *
	 *
	 * @param type
	 *		The type.
	 *
	 * @return
	 *		A string representation of the type, or null if the type
	 *		is not recognized.
	 */
	public static String typeToString(int type) {

		/*
		 * Convert the type to its string representation.
		 */
		switch (type) {
			// Types are distinct bits (1, 2, 4) so they can be ORed into a mask. A combined value
			// such as 3 is not a single type and returns null, as does TYPE_NONE.
			case TYPE_NAME:
				return "Name";
			case TYPE_TERM:
				return "Term";
			case TYPE_EXPRESSION:
				return "Expression";
			default:
				return null;
		}
	}


	/**
	 * Returns a string representation of the given feature subtype.
	 * Known representations include the following:
	 *
	 *	<pre>
	 *	SUBTYPE constants			String returned
	 *	-----------------			---------------
	 *	SUBTYPE_NAME_OTHER				OtherName
	 *	SUBTYPE_NAME_PLACE				PlaceName
	 *	SUBTYPE_NAME_PERSON				PersonName
	 *	SUBTYPE_NAME_ORGANIZATION		Organization
	 *
	 *	SUBTYPE_EXPRESSION_CARDINAL		CardinalExpression
	 *	SUBTYPE_EXPRESSION_ORDINAL		OrdinalExpression
	 *	SUBTYPE_EXPRESSION_PERCENT		PercentExpression
	 *	SUBTYPE_EXPRESSION_DATE			DateExpression
	 *	SUBTYPE_EXPRESSION_TIME			TimeExpression
	 *	SUBTYPE_EXPRESSION_MONEY		MoneyExpression
	 *	SUBTYPE_EXPRESSION_ABBREVIATION	AbbreviationExpression
	 *
	 * </pre>
	 *
	 *
	 * @param subtype
	 *		The subtype.
	 *
	 * @return
	 *		A string representation of the subtype, or null if the subtype
	 *		is not recognized.
	 */
	public static String subtypeToString(int subtype)
	{

		/*
		 * Convert the subtype to its string representation.
		 */
		switch (subtype) {
			// Subtype values are grouped by type: names 0 to 4, the term 10, expressions 100 to
			// 106. Any other value returns null.
			case SUBTYPE_NAME_UNKNOWN:
				return "UnknownName";
			case SUBTYPE_NAME_OTHER:
				return "OtherName";
			case SUBTYPE_NAME_PLACE:
				return "PlaceName";
			case SUBTYPE_NAME_PERSON:
				return "PersonName";
			case SUBTYPE_NAME_ORGANIZATION:
				return "Organization";
			case SUBTYPE_TERM_UNSPECIFIED:
				return "UnspecifiedTerm";
			case SUBTYPE_EXPRESSION_CARDINAL:
				return "CardinalExpression";
			case SUBTYPE_EXPRESSION_ORDINAL:
				return "OrdinalExpression";
			case SUBTYPE_EXPRESSION_PERCENT:
				return "PercentExpression";
			case SUBTYPE_EXPRESSION_DATE:
				return "DateExpression";
			case SUBTYPE_EXPRESSION_TIME:
				return "TimeExpression";
			case SUBTYPE_EXPRESSION_MONEY:
				return "MoneyExpression";
			case SUBTYPE_EXPRESSION_ABBREVIATION:
				return "AbbreviationExpression";
			default:
				return null;
		}
	}


	/*
	 * Creates a new feature instance.
	 */
	IkfIExtrFeature(String feature, int type, int subtype, float confidence)
	{

		// Each type accepts only its own subtypes. Any other pairing throws
		// IllegalArgumentException before a field is assigned. TYPE_TERM with SUBTYPE_NAME_PERSON
		// throws, and so do an unknown type and TYPE_NONE.
		switch (type) {

			/*
			 * Make sure that a name has a valid subtype.
			 */
			case TYPE_NAME:
				switch (subtype) {
					case SUBTYPE_NAME_UNKNOWN:
					case SUBTYPE_NAME_OTHER:
					case SUBTYPE_NAME_PLACE:
					case SUBTYPE_NAME_PERSON:
					case SUBTYPE_NAME_ORGANIZATION:
						break;
					default:
						throw new IllegalArgumentException();
				}
				break;

			/*
			 * Make sure that a term has a valid subtype.
			 */
			case TYPE_TERM:
				switch (subtype) {
					case SUBTYPE_TERM_UNSPECIFIED:
						break;
					default:
						throw new IllegalArgumentException();
				}
				break;

			/*
			 * Make sure that an expression has a valid subtype.
			 */
			case TYPE_EXPRESSION:
				switch (subtype) {
					case SUBTYPE_EXPRESSION_CARDINAL:
					case SUBTYPE_EXPRESSION_ORDINAL:
					case SUBTYPE_EXPRESSION_PERCENT:
					case SUBTYPE_EXPRESSION_DATE:
					case SUBTYPE_EXPRESSION_TIME:
					case SUBTYPE_EXPRESSION_MONEY:
					case SUBTYPE_EXPRESSION_ABBREVIATION:
						break;
					default:
						throw new IllegalArgumentException();
				}
				break;

			/*
			 * Unrecognized type.
			 */
			default:
				throw new IllegalArgumentException();

		}

		// Confidence must lie in the closed range 0 to 1, and both 0 and 1 are accepted. A NaN
		// value compares false on both tests, so this check does not reject it.
		if (confidence < 0 || confidence > 1) {
			throw new IllegalArgumentException();
		}

		// The feature string is stored as given and is not checked.
		this.feature = feature;
		this.type = type;
		this.subtype = subtype;
		this.confidence = confidence;
	}


	/**
	 * Returns the string representation of this feature.
	 *
	 * @return
	 *		The string representation of this feature.
	 */
	public String getString() {
		return feature;
	}


	/**
	 * Returns the type of this feature.
	 *
	 * @return
	 *		The type of this feature.
	 */
	public int getType() {
		return type;
	}


	/**
	 * Returns the subtype of this feature.
	 *
	 * @return
	 *		The subtype of this feature.
	 */
	public int getSubType() {
		return subtype;
	}


	/**
	 * Returns the confidence of this feature. A confidence is a value
	 * ranging from 0 to 1, where 1 represents a complete confidence in the
	 * recognition of this feature.
	 *
	 * @return
	 *		The confidence of this feature.
	 */
	public float getConfidence() {
		return confidence;
	}


	/**
	 * Compares this feature to the specified object. The result is true if
	 * the argument is a feature instance whose string, type, subtype, and
	 * confidence all match those of this feature instance.
	 *
	 * @param obj
	 *		The object with which to compare.
	 *
	 * @return
	 *		true if the argument is an instance that matches this instance;
	 *		false otherwise.
	 */
	public boolean equals(Object obj) {

		if (this == obj) { 
			return true; 
		}
		if (!(obj instanceof IkfIExtrFeature)) {
			return false;
		}

		IkfIExtrFeature otherFeature = (IkfIExtrFeature)obj;

		// Confidence is compared with ==, so two features are equal only if their float values
		// match exactly.
		return otherFeature.feature.equals(feature) &&
			otherFeature.type == type &&
			otherFeature.subtype == subtype &&
			otherFeature.confidence == confidence;
	}


	/**
	 * Returns a hash code for this feature, consistent with equals.
	 *
	 * @return
	 *		The hash code of this feature.
	 */
	public int hashCode() {
		int result = (feature == null) ? 0 : feature.hashCode();
		result = 31 * result + type;
		result = 31 * result + subtype;
		// 0.0f and -0.0f are equal under ==, so both hash as zero.
		result = 31 * result + ((confidence == 0) ? 0 : Float.floatToIntBits(confidence));
		return result;
	}


	/**
	 * Returns a string representation of this feature.
	 *
	 * @return
	 *		The string representation of this feature.
	 */
	public String toString()
	{
		// A place name "Paris" with confidence 0.9 prints as "Paris, Name, PlaceName @ 0.9".
		return getString() +
			", " + IkfIExtrFeature.typeToString(getType()) +
			", " + IkfIExtrFeature.subtypeToString(getSubType()) +
			" @ " + getConfidence();
	}
}
