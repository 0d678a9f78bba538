/*
 * Abstract, serializable record made of a PID plus values read and written by string key, with
 * keySet listing the keys. Callers outside subclasses obtain instances through create, which
 * builds the impl subclass from a PID and a DKIKFSchema.
 */
package com.ibm.mm.sdk.common.infomining;

import java.io.Serializable;
import java.util.Set;

public abstract class DKIKFRecord implements Serializable {

    private static final String sccsid
		= "com/ibm/mm/sdk/common/infomining/DKIKFRecord.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.5 02/03/06 19:52:06 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    protected DKIKFRecord() {
    }

    public abstract String getPID();

    public abstract Set keySet();

    public abstract void setValue(String key, Object value);
  
    public abstract Object getValue(String key);

    public static DKIKFRecord create( String pid, DKIKFSchema schema ) {
	// The name is fully qualified because the impl class shares this class's simple name. Without
	// the prefix, the name would resolve to this abstract class.
	return new com.ibm.mm.sdk.common.infomining.impl.DKIKFRecord( pid, schema );
    }
}
