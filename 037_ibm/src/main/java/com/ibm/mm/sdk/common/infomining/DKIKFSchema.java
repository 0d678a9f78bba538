/*
 * Abstract, serializable description of record fields keyed by string. For each key it reports a
 * Java type, a database string size, a database string type, and whether string search applies.
 * keySet lists the keys, and each other method takes one key.
 */
package com.ibm.mm.sdk.common.infomining;

import java.io.Serializable;
import java.util.Set;

public abstract class DKIKFSchema implements Serializable {

    /**
     * Two distinct int codes. They are the only codes this class names for the int that
     * getDBStringType returns.
     */
    public static final int DB_STRING_TYPE_VARCHAR = 1;
    public static final int DB_STRING_TYPE_CLOB    = 2;

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFSchema.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/03/06 19:52:07 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    protected DKIKFSchema() {
    }

    public abstract Set keySet();

    public abstract Class getType(String key);

    public abstract int getDBStringSize(String key);

    public abstract int getDBStringType(String key);

    public abstract boolean isStringSearchable(String key);

}
