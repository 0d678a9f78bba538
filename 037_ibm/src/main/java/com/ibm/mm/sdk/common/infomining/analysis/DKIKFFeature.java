package com.ibm.mm.sdk.common.infomining.analysis;

import java.io.Serializable;

/**
 * The TYPE_ values are distinct bits (1, 2, 4) so they can be OR'd into a mask; all three give 7.
 * A new TYPE_ needs the next free bit, 8, or it would overlap an existing one. The SUBTYPE_ values
 * are plain codes grouped by range: 0 to 4 for names, 10 for terms, 100 to 106 for expressions.
 * Compare them with ==, never as a mask. getType returns one single TYPE_ value, not a mask.
 */
public abstract class DKIKFFeature implements Serializable
{
    /**
     * Linguistic type for names.
     */
    public final static int TYPE_NAME = 1;

    /**
     * Linguistic type for terms.
     */
    public final static int TYPE_TERM = 2;

    /**
     * Linguistic type for expressions.
     */
    public final static int TYPE_EXPRESSION = 4;


    /**
     * Linguistic type for names that is not determined.
     */
    public final static int SUBTYPE_NAME_UNKNOWN = 0;

    /**
     * Linguistic type for names that is something other than a person,
     * place or organization.
     */
    public final static int SUBTYPE_NAME_OTHER = 1;

    /**
     * Linguistic type for names of geographic places.
     */
    public final static int SUBTYPE_NAME_PLACE = 2;

    /**
     * Linguistic type for names of persons.
     */
    public final static int SUBTYPE_NAME_PERSON = 3;

    /**
     * Linguistic type for names of organizations.
     */
    public final static int SUBTYPE_NAME_ORGANIZATION = 4;

    /**
     * Linguistic type for terms that is unspecified.
     */
    public final static int SUBTYPE_TERM_UNSPECIFIED = 10;


    /**
     * Linguistic type for Cardinal Numbers.
     */
    public final static int SUBTYPE_EXPRESSION_CARDINAL = 100;

    /**
     * Linguistic type for Ordinal Numbers.
     */
    public final static int SUBTYPE_EXPRESSION_ORDINAL = 101;

    /**
     * Linguistic type for Percentage.
     */
    public final static int SUBTYPE_EXPRESSION_PERCENT = 102;

    /**
     * Linguistic type for a Date.
     */
    public final static int SUBTYPE_EXPRESSION_DATE = 103;


    /**
     * Linguistic type for Time.
     */
    public final static int SUBTYPE_EXPRESSION_TIME = 104;


    /**
     * Linguistic type for Money.
     */
    public final static int SUBTYPE_EXPRESSION_MONEY = 105;

    /**
     * Linguistic type for an Abbreviation.
     */
    public final static int SUBTYPE_EXPRESSION_ABBREVIATION = 106;


    private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/DKIKFFeature.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/02/19 10:54:43 @(#)";
    private final static String copyright = "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";



    /**
     * Protected, so instances come only from subclasses. Any field a subclass adds must be
     * serializable or transient.
     */
    protected DKIKFFeature() 
    {
    }


    /**
     * Gets the feature's subtype confidence.
     *
     * @return the confidence
     */

    public abstract float getSubTypeConfidence();



    /**
     * Gets the feature's string value.
     *
     * @return string value
     */
    public abstract String getString();


    /**
     * Gets the feature's subtype, one of the constants defined
     * in this class, starting with <codeph>SUBTYPE_</codeph>.
     *
     * @return subtype
     */
    public abstract int getSubType();


    /**
     * Gets the feature's type, one of the constants defined
     * in this class, starting with <codeph>TYPE_</codeph>.
     *
     * @return type
     */
    public abstract int getType();

}
