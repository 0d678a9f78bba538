package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

/**
 * This class contains information about a Document Manager binder entity, 
 * which contains attributes and document subentities.<br>
 * <br>
 * By default, this class contains only one attributes (the key attribute).
 *                    
 */
public class DKBinderDefDD
   extends dkAbstractEntityDef
   implements DKConstantDD,
              DKMessageIdDD
{
   /**
    * Constructs a <code>DKBinderDefDD</code> object that is initialized to 
    * the default values.
    */

   public DKBinderDefDD()
   {
      // An empty title, not null, lets getAttr and listAttrNames work before a title exists.
      // Objects built this way are marked not valid.
      _libHandle = 0;
      _cabinetTitle = new String("");
      _isValid = false;
      _nbrDocuments = 0;
   }
   
   /**
    * Constructs a <code>DKBinderDefDD</code> object for the given datastore,
    * initialized to the default values.
    */
   public DKBinderDefDD(dkDatastore ds)
   {
      super(ds);
      _libHandle = 0;
      _cabinetTitle = new String("");
      _isValid = false;
      _nbrDocuments = 0;
   }

   /**
    * Constructs a <code>DKBinderDefDD</code> object.
    * @param  libHandle    Document Manager library handle
    * @param  cabinetTitle Document Manager cabinet title
    * @param  binderTitle  Document Manager binder title
    * @param  nbrDocuments Number of documents in this Document Manager binder
    * @param  ds           Document Manager data store
    */
   public DKBinderDefDD(int libHandle,
                         String cabinetTitle,
                         String binderTitle,
                         int nbrDocuments,
                         dkDatastore ds)
   {
      super(ds);
      _libHandle = libHandle;
      _cabinetTitle = cabinetTitle;
      // The binder title is held in the inherited _entityName field, which getBinderTitle returns.
      _entityName = binderTitle;
      _isValid = true;
      _nbrDocuments = nbrDocuments;
   }
   
   /**
    * Always returns false.
    */
   public boolean isSearchable() throws DKException , Exception 
   {
     return false;
   }

   /**
    * Returns true if Document Manager binder contains one or more document subentities; otherwise, false.
    */
   public boolean hasSubEntities() throws DKException , Exception 
   {
      // Based on the document count given to the constructor, without a datastore query.
      if (_nbrDocuments > 0)
         return true;
      return false;
   }
   
   /**
    * Not supported.
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public dkEntityDef createSubEntity() throws DKException , Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+
                             getClass().getName()+".createSubEntity ", 341);
   }

   /**
    * Returns the document entity definition for the specified document subentity.
    * @param subentityName The name of the document subentity.
    * @see dkEntityDef
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public dkEntityDef getSubEntity(String subentityName) throws DKException , Exception 
   {
      Object[] array = null;
      DKDocumentDefDD definedDocument = null;
     
      // Matching ignores case, and the first match wins. If nothing matches, a DKUsageError with
      // id 1808 is thrown.
      for(dkIterator rowIter = listSubEntities().createIterator(); rowIter.more();) {
           
          definedDocument = (DKDocumentDefDD) rowIter.next();
          
          if(definedDocument.getName().equalsIgnoreCase(subentityName)) {
             return ((dkEntityDef) definedDocument);
          }
          
       }
      throw new DKUsageError(DKMessageDD.getMessage(1808), 1808);
 }

   /**
    * Returns a collection containing document objects for the document subentities that belong to this Document Manager binder.
    * @see dkEntityDef
    * @see dkCollection
    */
   public dkCollection listSubEntities() throws DKException , Exception 
   {
      DKSequentialCollection docList = new DKSequentialCollection();
      PDatastoreDefExtDD ext = null;
      int subentLength = 0;

      // With a datastore but a document count of 0 or less, an empty collection is
      // returned. The case with no datastore also gets an empty collection.
      if (_ds != null) {
         ext = (PDatastoreDefExtDD) _ds.getExtension("PDatastoreDefImpDD");
         if(_nbrDocuments > 0) {
            docList =  (DKSequentialCollection) ext.listDocuments(_cabinetTitle,
                                                     _entityName);
         }
      }
      else {
      //
      // No datastore: return an empty collection
      //
         docList = new DKSequentialCollection();
      }
      return docList;
   }

   /**
    * Returns an array of strings containing the document names of this Document Manager binder.
    * @return String[] The document subentity names.
    * @see #listSubEntities
    */
   public String[] listSubEntityNames() throws DKException , Exception 
   {
      DKSequentialCollection docList = (DKSequentialCollection ) listSubEntities();
      int length = docList.cardinality();
      dkIterator iter = docList.createIterator();
      // The array is sized from cardinality before the loop, so it holds one entry per listed
      // document.
      String[] returnNames = new String[length];
      int i=0;
      iter.reset();
      while(iter.more()) {
         Object element = iter.next();
         DKDocumentDefDD docDef = (DKDocumentDefDD) element;
         returnNames[i++] = new String(docDef.getName());
      }
      return returnNames;
   }

   /**
    * Not supported.
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public void add(dkEntityDef subentityDef) throws DKException , Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+
                             getClass().getName()+".add ", 341);
   }

   /**
    * Not supported.
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public void del(dkEntityDef subentityDef) throws DKException , Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+
                             getClass().getName()+".del ", 341);
   }

   /**
    * Not supported.
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public dkAttrDef createAttr() throws DKException , Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+
                             getClass().getName()+".createAttr ", 341);
   }

   
   /**
    * Returns the binder key attribute that corresponds to the specified attribute name.
    * @param attrName  The name of the binder key attribute.
    * @see dkAttrDef
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public dkAttrDef getAttr(String attrName) throws DKException , Exception 
   {
      
      // The only attribute is the one named after the cabinet title. Because the title defaults to
      // "", a call with "" matches on an object built without one. A new read-only definition is
      // built on every call.
      if(_cabinetTitle.equals(attrName)) {
         DKAttrDefDD attributeDef = null;
         attributeDef = new DKAttrDefDD(getDatastore());
         attributeDef.setEntity(this);
         attributeDef.setName(_cabinetTitle);
         attributeDef.setDatastore(_ds);
         attributeDef.setEntityName(getName());
         attributeDef.setType((short) 1);
         attributeDef.setDDType((short) 8);
         attributeDef.setNullable(false);
         attributeDef.setUpdatable(false);
         attributeDef.setQueryable(false);
         return (dkAttrDef)attributeDef;
      }
      throw new DKUsageError(DKMessageDD.getMessage(1809), 1809);

   }

   /**
    * Returns a collection containing the binder key attributes for this Document Manager source binder. 
    * @see dkAttrDef
    * @see dkCollection
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public dkCollection  listAttrs() throws DKException , Exception 
   {
      dkCollection attrCollection = null;
     
      // The collection always holds exactly one element, the key attribute from getAttr.
      attrCollection = new DKSequentialCollection(new DKSortAttrDefDD());
      dkAttrDef attrDef = (DKAttrDefDD) getAttr(_cabinetTitle);
      ((DKSequentialCollection)attrCollection).addElement(attrDef);
       return attrCollection;
   }

   /**
    * Returns an array of strings containing the key attribute names of this Document Manager source binder. 
    * @return String[] The binder key attribute names.
    * @see #listAttrs
    */
   public String[] listAttrNames() throws DKException , Exception 
   {
      // Always one element, read from the stored title without a datastore call.
      String[] returnTitles = new String[1];
      returnTitles[0] = _cabinetTitle;
      return returnTitles;
   }

   /**
    * Not supported.
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public void add() throws DKException , Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+
                             getClass().getName()+".add ", 341);
   }

   /**
    * Not supported.
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public void del() throws DKException , Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+
                             getClass().getName()+".del ", 341);
   }

   /**
    * Not supported.
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public void add(dkAttrDef binderAttr) throws DKException , Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+
                             getClass().getName()+".add ", 341);
   }

   /**
    * Not supported.
    * @see com.ibm.mm.sdk.common.DKUsageError
    */
   public void del(dkAttrDef binderAttr) throws DKException , Exception 
   {
      throw new DKUsageError(DKMessage.getMessage(341)+
                             getClass().getName()+".del ", 341);
   }
   /**
    * Returns the binder title of this binder definition. 
    */
   public String getBinderTitle()
   {
       return this._entityName;

   }
   /**
    * Returns a string representation of this Document Manager binder definition.
    */
   public String toString()
   {
      Class   cls;
      String  str;

      cls = this.getClass();
      str = "  "+cls.getName();
      str += ":\n";
      str += "  _cabinetTitle="+_cabinetTitle+"\n";
      // Printed under the label _binderTitle, though it is stored in _entityName.
      str += "  _binderTitle="+_entityName+"\n";
      str += "  _isValid="+_isValid+"\n";
      str += "  _libHandle="+_libHandle+"\n";
      str += "  _nbrDocuments="+_nbrDocuments;
      return str;
   }
   
   private int _libHandle;
   private String _cabinetTitle;
   private boolean _isValid;
   private int _nbrDocuments;

   private final static String copyright =

      "\n\n"+
      "Licensed Materials - Property of IBM\n"+
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
