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

/**
 * Every method here ignores its arguments and returns a fixed value: the empty string, null, zero
 * or nothing. The result never depends on the template, entity or attribute named.
 */
public class PClientDatastoreDefImpOD implements PDatastoreDefExtOD, DKConstantOD, DKMessageIdOD
{
   public String getName() throws Exception { return ""; }
   /**
    * The name is discarded, so getName keeps returning the empty string after this call.
    */
   public void setName(String name) throws Exception {  }
   public dkEntityDef getEntity(String name) throws DKException, Exception { return null; }
   public dkCollection listEntities() throws DKException, Exception { return null; }
   /**
    * Array and collection getters return null rather than an empty array or collection, so callers
    * must check for null before iterating.
    */
   public String[] listEntityNames() throws DKException, Exception { return null; }

   /**
    * This method retrieves the names of the search templates
    * defined to this datastore.
    * @return a String array of the search template names.
    */
   public String [] listSearchTemplateNames()
                       throws DKException, Exception { return null; }


   /**
    * This method retrieves a long value containing the value
    * for the specified search template folder ID.
    * @param searchTemplateName    - a String containing the name of the
    *                              search template
    *
    * @return a long Value for the specified search template folder ID
    */
  public long getFolderId(String searchTemplateName)
      throws DKException, Exception { return 0; }


  /**
    * This method sets the value of the search template folder ID
    * to the long value specified.
    * @param searchTemplateName    - a String containing the name of
    *                                the search template
    * @param folderId              - a long containing the new value
    *                                for the folder ID
    */
  public void setFolderId(String searchTemplateName, long folderId)
      throws DKException, Exception { }


  /**
    * This method retrieves the parametric operator stored in the
    * search template information maintained on the client.
    * @param searchTemplateName    - a String containing the name of the
    *                                search template
    *
    * @return short
    */

  public short getParametricOp(String searchTemplateName)
        throws DKException, Exception { return 0;}


  /**
    * This method stores a value into the parametric operator part of
    * the search template information maintained on the client.
    * @param searchTemplateName    - a String containing the name of
    *                                the search template
    * @param parametricOp          - a short containing the parametric
    *                                operator
    */
  public void setParametricOp(String searchTemplateName, short parametricOp)
        throws  DKException, Exception { }



   /**
    * This method is to be used to return the parametric search results sort order.
    */
    public int[] getSortOrders(String searchTemplateName)
            throws DKException,Exception { return null; }


   /**
    * This method is to be used to return the number of crit elements
    * in a given template.
    */
    public short getNumCrit(String searchTemplateName)
          throws DKException, Exception { return 0; }


   /**
    * This method is to be used to return the number of QueryCriteria
    * in a given template.
    */
    public short getNumQueryCrit(String searchTemplateName)
         throws DKException, Exception { return 0; }



   /**
    * This method is to be used to return the number of DisplayCriteria
    * in a given template.
    */
    public short getNumDisplayCrit(String searchTemplateName)
         throws DKException, Exception { return 0; }


   /**
    * This method is to be used to return the number of SortCriteria
    * in a given template.
    */
    public short getNumSortCrit(String searchTemplateName)
            throws DKException, Exception { return 0; }

   /**
    * This method is to be used to return a vector of integers
    * referencing the index of each query criteria.
    */
    public int[] getQueryOrder(String searchTemplateName)
          throws DKException,Exception { return null; }

   /**
    * This method is to be used to return a vector of integers
    * referencing the index of each display criteria.
    */
    public int[] getDisplayOrder(String searchTemplateName)
          throws DKException,Exception { return null; }

   /**
    * This method is to be used to return the search criteria
    * of the given template.
    */
   public DKSearchCriteria [] getCritInfo(String searchTemplateName)
                throws DKDatastoreAccessError,DKException,Exception
                { return null; }
    /**
     * Null comes back for any template name, including an unknown or null one.
     */
    public PFieldStructOD[] getFieldInfo(String searchTemplateName)
                throws DKDatastoreAccessError,DKException,Exception
                { return null; }
    public dkCollection listSearchTemplates()
            throws DKException,Exception { return null; }
    /**
     * Nothing is stored, so criteria added here are not seen by getSearchCriteria or
     * listSearchCriteria afterwards.
     */
    public void addSearchCriteria(String searchTemplateName, DKSearchCriteria criteria)
            throws DKException,Exception {}
    public DKSearchCriteria getSearchCriteria(String searchTemplateName,
                                             String criteriaName)
            throws DKException,Exception { return null; }


    /**
     * The index is not range-checked; any value, negative or past the end, gives null.
     */
    public DKSearchCriteria getSearchCriteria(String searchTemplateName, int index)
              throws DKException, Exception
                { return null; }
    public DKSearchCriteria getQueryCriteria(String searchTemplateName, int index)
            throws DKException,Exception
                { return null; }
   /**
    * This method is used to retrieve a collection of the criteria
    * defined on the given search template.
    *
    * @return The collection of criteria in the given search template
    */
    public dkCollection listSearchCriteria(String searchTemplateName)
            throws DKException,Exception { return null; }
    /**
     * The list methods return null even for a template that had criteria added.
     */
    public String[] listSearchCriteriaNames(String searchTemplateName)
            throws DKException,Exception { return null; }
    public String[] listSearchableCriteriaNames(String searchTemplateName)
            throws DKException,Exception { return null; }
    public String[] listSearchCriteriaDisplayNames(String searchTemplateName)
                throws DKException, Exception  { return null; }
    /**
     * srchType is not inspected, so every search type yields null.
     */
    public dkCollection listSearchableEntities(int srchType)
          throws DKException,Exception{ return null; }
   /**
    * This method retrieves a collection of information
    * explaining all entity attributes.
    */
    public dkCollection listEntityAttrs(String name)
            throws DKException,Exception{ return null; }
   /**
    * This method retrieves a list of entity attribute names.
    *
    * @return  String [] containing entity attribute names.
    */
    public String [] listEntityAttrNames(String name) throws DKException, Exception { return null; }
    /**
     * add and del keep nothing, so listEntities and listEntityNames stay null after either call.
     */
    public void add( dkEntityDef  entityDef )
            throws DKException,Exception{ }
    public void del( dkEntityDef  entityDef )
            throws DKException,Exception{ }
    public dkCollection listAttrs() throws DKException,Exception { return null; }

    /**
     * This method retrieves a list of attribute names.
     *
     * @return  String [] containing the attribute names.
     */
    public String [] listAttrNames() throws DKException, Exception { return null; }
    public void addAttr ( dkAttrDef  attrDef  )
            throws DKException,Exception{ }
    public void delAttr ( dkAttrDef  attrDef  )
            throws DKException,Exception{ }
    /**
     * Always zero, which matches listFolders returning null.
     */
    public int getNumFolders(){ return 0; }
    public dkCollection listFolders() throws DKException,Exception { return null; }
}
