/*
 * Implements PDatastoreDefExtOD with methods that give a constant result and have no side effects.
 * Getters return the empty string, null or zero, and each setter, add and delete ignores its
 * arguments. No fields are read or written, so calls can come in any order and no state carries
 * from one call to the next. Callers that walk entities, search templates, criteria or folders get
 * null or zero and find nothing to visit.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;

public class PClientDatastoreDefImpOD implements PDatastoreDefExtOD, DKConstantOD, DKMessageIdOD
{
   static final private String copyright =
   "\n\n"+
   "Licensed Materials - Property of Example Corp\n"+
   "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   
   /**
    * Returns the empty string whatever setName was given before, since setName stores nothing.
    */
   public String getName() throws Exception {return "";}
   public void setName(String name) throws Exception {}
   /**
    * Returns null for any entityName, including null or an unknown name, so a caller must check
    * the result before using it as a dkEntityDef.
    */
   public dkEntityDef getEntity(String entityName) throws DKException,Exception {return null;}
   public dkCollection listEntities() throws DKException,Exception {return null;}
   /**
    * Returns null rather than an empty array, so code reading .length on the result gets a
    * NullPointerException; the same holds for the other String[] and int[] listers here.
    */
   public String[] listEntityNames() throws DKException,Exception {return null;}
   public String[] listSearchTemplateNames() throws DKException,Exception {return null;}
   /**
    * Returns 0 for every name, and setFolderId below keeps nothing, so a folder id set for a name
    * is not read back here.
    */
   public long getFolderId(String name) throws DKException,Exception {return 0;}
   public void setFolderId(String name,long folderId) throws DKException,Exception {}
   /**
    * The op handed to setParametricOp is dropped, and this getter returns 0 for any name.
    */
   public short getParametricOp(String name) throws DKException,Exception {return 0;}
   public void setParametricOp(String name,short op) throws DKException,Exception {}
   public int[] getSortOrders(String name) throws DKException,Exception {return null;}
   /**
    * Each of the four count methods returns 0, so a loop from 0 to getNumCrit(name) - 1 runs no
    * times and makes no call to getSearchCriteria(name, i).
    */
   public short getNumCrit(String name) throws DKException,Exception {return 0;}
   public short getNumQueryCrit(String name) throws DKException,Exception {return 0;}
   public short getNumDisplayCrit(String name) throws DKException,Exception {return 0;}
   public short getNumSortCrit(String name) throws DKException,Exception {return 0;}
   public int[] getQueryOrder(String name) throws DKException,Exception {return null;}
   public int[] getDisplayOrder(String name) throws DKException,Exception {return null;}
   /**
    * Declares DKDatastoreAccessError as well as the wider exceptions, but the body throws nothing
    * and returns null.
    */
   public DKSearchCriteria[] getCritInfo(String name) throws DKDatastoreAccessError,DKException,Exception {return null;}
   public PFieldStructOD[] getFieldInfo(String name) throws DKDatastoreAccessError,DKException,Exception {return null;}
   public dkCollection listSearchTemplates() throws DKException,Exception {return null;}
   /**
    * Discards criteria, so a later getSearchCriteria or listSearchCriteria for the same name still
    * returns null.
    */
   public void addSearchCriteria(String name,DKSearchCriteria criteria) throws DKException,Exception {}
   public DKSearchCriteria getSearchCriteria(String name,String criteriaName) throws DKException,Exception {return null;}
   /**
    * No bounds check is made on index: negative or out-of-range values return null just as
    * in-range ones do.
    */
   public DKSearchCriteria getSearchCriteria(String name,int index) throws DKException,Exception {return null;}
   public DKSearchCriteria getQueryCriteria(String name,int index) throws DKException,Exception {return null;}
   public dkCollection listSearchCriteria(String name) throws DKException,Exception {return null;}
   public String[] listSearchCriteriaNames(String name) throws DKException,Exception {return null;}
   public String[] listSearchableCriteriaNames(String name) throws DKException,Exception {return null;}
   public String[] listSearchCriteriaDisplayNames(String name) throws DKException,Exception {return null;}
   /**
    * The level argument has no effect, and every level yields null.
    */
   public dkCollection listSearchableEntities(int level) throws DKException,Exception {return null;}
   public dkCollection listEntityAttrs(String modelName) throws DKException,Exception {return null;}
   public String[] listEntityAttrNames(String modelName) throws DKException,Exception {return null;}
   /**
    * add and del ignore entityDef, so they leave listEntities and getEntity unchanged; addAttr and
    * delAttr likewise leave listAttrs at null.
    */
   public void add(dkEntityDef entityDef) throws DKException,Exception {}
   public void del(dkEntityDef entityDef) throws DKException,Exception {}
   public dkCollection listAttrs() throws DKException,Exception {return null;}
   public String[] listAttrNames() throws DKException,Exception {return null;}
   public void addAttr(dkAttrDef attrDef) throws DKException,Exception {}
   public void delAttr(dkAttrDef attrDef) throws DKException,Exception {}
   /**
    * Unlike its neighbours this declares no exceptions, so callers need no try block; it returns
    * 0, while listFolders returns null.
    */
   public int getNumFolders() {return 0;}
   public dkCollection listFolders() throws DKException,Exception {return null;}
}
