/*
 * Abstract, serializable text document whose content is given only through create, plus a name and
 * a language that setters can change later. The three create factories build the impl subclass
 * from content alone, from content and name, or from content, name and language.
 */
package com.ibm.mm.sdk.common.infomining;

import java.io.Serializable;

public abstract class DKIKFTextDocument implements Serializable {

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFTextDocument.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/01/21 10:32:30 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    public static DKIKFTextDocument create(String content) {
	return new com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument(content);
    }

    public static DKIKFTextDocument create(String content, String name) {
	return new com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument(content, name);
    }

    /**
     * Only this factory and setLanguage declare DKIKFInvalidLanguageCodeException, since they are
     * the only paths here that take a language.
     */
    public static DKIKFTextDocument create(String content, String name,
					   String language)
     throws DKIKFInvalidLanguageCodeException {
	return new com.ibm.mm.sdk.common.infomining.impl.DKIKFTextDocument(content, name, language);
    }

    public abstract String getContent();

    public abstract void setLanguage(String language)
	throws DKIKFInvalidLanguageCodeException;
    public abstract String getLanguage();

    public abstract void setName(String name);
    public abstract String getName();

}
