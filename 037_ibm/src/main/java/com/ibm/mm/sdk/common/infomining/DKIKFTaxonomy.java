/*
 * Abstract, serializable category tree with a root category, an array of categories, a settable
 * separator character and a timestamp. getCategory and categoryExists each come in three forms,
 * keyed by a string, a string array or a category object. The getCategory forms throw
 * DKIKFNoSuchCategoryException, while categoryExists answers with a boolean.
 */
package com.ibm.mm.sdk.common.infomining;

import java.io.Serializable;
import java.sql.Timestamp;

public abstract class DKIKFTaxonomy implements Serializable {

    private static final String sccsid
	= "com/ibm/mm/sdk/common/infomining/DKIKFTaxonomy.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:32:27 @(#)";
    private static final String copyright
       = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation\n";

    protected DKIKFTaxonomy() {
    }

    public abstract DKIKFCategory getRootCategory();

    public abstract DKIKFCategory[] getCategories();

    /**
     * Declares the checked DKIKFNoSuchCategoryException, so callers must handle or propagate it,
     * unlike with the categoryExists forms.
     */
    public abstract DKIKFCategory getCategory(String fqid)
     throws DKIKFNoSuchCategoryException;

    public abstract DKIKFCategory getCategory(String[] categories)
     throws DKIKFNoSuchCategoryException;

    public abstract DKIKFCategory getCategory(DKIKFCategory category)
     throws DKIKFNoSuchCategoryException;

    public abstract boolean categoryExists(DKIKFCategory category);

    public abstract boolean categoryExists(String fqid);

    public abstract boolean categoryExists(String[] path);

    public abstract void setSeparator(char sep);

    public abstract char getSeparator();

    public abstract Timestamp getTimestamp();
}
