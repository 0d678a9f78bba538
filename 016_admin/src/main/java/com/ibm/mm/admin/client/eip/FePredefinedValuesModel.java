package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Observable;
import java.util.Vector;

/**     FePredefinedValuesModel class
 * <P>Overview:
 * <UL><LI>This class holds the models for the entity mapping
 * and value mapping tables of the template fields.
 * </UL>
 *
 */
public class FePredefinedValuesModel extends Observable
{
   static private final String copyright =
      "Acme Enterprise Information Portal for Multiplatforms V7.1 " + 
      "(program number 5648-D03)\n" + 
      "(c) Copyright Acme 1998, 1999, 2000.\n" + 
      "Licensed Materials - Property of Acme\n" + 
      "All Rights Reserved.\n" + 
      "US Government Users Restricted Rights -\n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
      "Contract with Acme";

   // member variables
   Vector vTFields;
   /**
    * Holds one Vector of NativeMapping per template field, in the same order as vTFields, so that
    * setDataForField can use one index for both. It starts empty, and setDataForField treats an
    * empty list as no selection.
    */
   Vector vFedAttrs = new Vector();
   /**
    * A value of -1 means that no field is selected.
    */
   int inSelectedField;
   String[] stList;
   FeTemplateEntityMappingTableModel moEntMapTable;
   FeTemplateValueMappingTableModel moValMapTable;
   DKDatastoreFed dsFed;
   DKDatastoreDefFed dsDef;
   DKDatastoreAdminFed dkAdmin;
   DKSearchCriteria dkSC;
   
   /** FePredefinedValuesModel class constructor.
   * @param inSelectedField the index of the selected field.
   * @param vTFields the list of template fields.
   */
   public FePredefinedValuesModel(int inSelectedField, Vector vTFields)
   {
      // get a connection to the datastore
      getDK();

      // Any failure below is reported without a dialog. Fields assigned before the failure keep
      // their values, and the rest keep their defaults.
      try
      {
         // init for the entity mapping table
         moEntMapTable = new FeTemplateEntityMappingTableModel();

         // init for the value mapping table
         moValMapTable = new FeTemplateValueMappingTableModel();

         // initialise the passed in values
         this.vTFields = vTFields;
         this.refreshList(this.vTFields);

         // get some data from the datastore
         getNativeData();

         this.inSelectedField = inSelectedField;

         // This must follow getNativeData. While vFedAttrs is still empty, setDataForField resets
         // the selection to -1.
         this.setDataForField(this.inSelectedField);
      }
      catch (Exception ex)
      {
         CsaDKExceptionHandler.handleWithoutGUI(ex);
      }
   }

   /** Load the connection to the datastore.
   */
   private void getDK()
   {
      // If the connection or the definition objects cannot be obtained, the error is handled and
      // the remaining fields stay null. Later lookups through dsDef then fail inside their own
      // handlers.
      try
      {
         // establish a dk connection
         dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
				
         // get some dk objects
         dsDef = (DKDatastoreDefFed)dsFed.datastoreDef();
         dkAdmin = (DKDatastoreAdminFed)dsDef.datastoreAdmin();
      }
      catch (DKException ex)
      {
         CsaDKExceptionHandler.handle(ex);
      }
      catch (Exception ex)
      {
         CsaDKExceptionHandler.handle(ex);
      }							
   }

   /** returns the string array of list values.
   * @return string array of values
   */
   public String[] getListData()
   {
      return stList;
   }

   /** returns the entity mapping table model.
   * @return entity mapping table model
   */
   public FeTemplateEntityMappingTableModel getEntityMappingTableModel()
   {
      return moEntMapTable;
   }

   /** returns the value mapping table model.
   * @return value mapping table model
   */
   public FeTemplateValueMappingTableModel getValueMappingTableModel()
   {
      return moValMapTable;
   }

   /** provides a method for refreshing the list with 
   * the names of the template fields.
   * @param vTFields the new list of template fields.
  */
   public void refreshList(Vector vTFields)
   {
      // stList gets one name per template field, at the same index as in vTFields. Every element
      // must be a FeSearchTemplateFieldModel or the cast fails.
      this.vTFields = vTFields;

      // get the string array
      stList = new String[this.vTFields.size()];

      // fill the list
      for (int i=0; i<this.vTFields.size(); i++)
      {
         FeSearchTemplateFieldModel model = (FeSearchTemplateFieldModel)this.vTFields.elementAt(i);
         stList[i] = ((FeSearchTemplateFieldModel)this.vTFields.elementAt(i)).getName();
      }
   }

   /** provides a method to set the data.
   * @param inSelectedField the field to pick the data from.
   */
   public void setDataForField(int inSelectedField)
   {
      // A negative index, or no native data at all, clears the selection and leaves both tables as
      // they were. The index must be valid in both vFedAttrs and vTFields.
      if (inSelectedField < 0 || vFedAttrs.size() <= 0)
      {
         this.inSelectedField = -1;
      }
      else
      {
         this.inSelectedField = inSelectedField;
         Vector vNatMap = (Vector)vFedAttrs.elementAt(inSelectedField);
         Vector vRows = new Vector();
      
         // do entity mapping table
         moEntMapTable.removeAllRows();
         // Adds one entity row per native mapping, taking the server, native entity and native
         // attribute. The rows are collected first and then inserted in a single call.
         for (int i = 0; i < vNatMap.size(); i++)
         { 
            NativeMapping nativeMapping = (NativeMapping)vNatMap.elementAt(i);   
            vRows.addElement(new FeTemplateEntityMappingTableRow(nativeMapping.getServer(),                                                                 
                                                                 nativeMapping.getNativeEntity(),
                                                                 nativeMapping.getNativeAttribute()));        
         }
         moEntMapTable.insertRows(vRows);            

         // do value mapping table
         moValMapTable.removeAllRows();
         FeSearchTemplateFieldModel model = (FeSearchTemplateFieldModel)vTFields.elementAt(inSelectedField);
         Vector vPDV = model.getPredefinedValuesVector();
         // Each predefined-values entry adds one row per name/value pair. For example, 2 entries
         // with 3 pairs each give 6 rows, and each row repeats the field name and the entry's
         // server, entity and attribute.
         for (int i = 0; i < vPDV.size(); i++)
         {
            // A failure in one entry is reported without a dialog and the loop goes on to the next
            // entry. Rows already added from the failing entry stay in the table.
            try
            {
               DKPredefinedValues dkPredef = (DKPredefinedValues)vPDV.elementAt(i);
               DKNVPair dkPair;
               dkIterator dkIter = dkPredef.getValuePairs().createIterator();
               while (dkIter.more())
               {
                  dkPair = (DKNVPair)dkIter.next();
                  moValMapTable.addRow(new FeTemplateValueMappingTableRow(model.getName(),                                                                 
                                                                          dkPredef.getServerName(),
                                                                          dkPredef.getEntityName(),
                                                                          dkPredef.getAttrName(),
                                                                          dkPair.getName(),
                                                                          (String)dkPair.getValue()));                    
               }            
            }
            catch (Exception ex)
            {
               CsaDKExceptionHandler.handleWithoutGUI(ex);
            }
         }
      }
   }

   /** saves the value mappings to the selected field model
   */
   public void saveData()
   {
      // This needs a selected field: with inSelectedField at -1, elementAt throws.
      FeSearchTemplateFieldModel model = (FeSearchTemplateFieldModel)vTFields.elementAt(inSelectedField);
      // The rows of the value mapping table become the field's predefined values.
      model.setPredefinedValues(moValMapTable.getRows());
      model.updated();
   }

   /** simply checks if the data is available
   */
   public boolean isDataReady()
   {
      // Only value mapping rows count here; entity mapping rows do not.
      if (moValMapTable.getRowCount() > 0)
      {
         return true;
      }
      return false;
   }

   /** sets the changed att for the model.
   */
   public void setChanged()
   {
      // Observable.setChanged is protected, so this override makes it public. Other classes can
      // then mark the model changed before notifyObservers.
      super.setChanged();
   }

   /** get the field name for the indexed item.
   * @param i the index that we wish to look up
   * @return the name of the field at that index
   */
   public String getFieldNameForIndex(int i)
   {
      // The index must lie within stList.
      return stList[i];
   }

   /** gets the native mapping information.
   */
   public void getNativeData()
   {
      // The list is rebuilt from scratch so that it stays aligned with vTFields. Every field gets
      // an entry, even when its mapping is empty.
      vFedAttrs = new Vector();

      for (int i=0; i<vTFields.size(); i++)
      {
		 // add the fed attrs
		 FeSearchTemplateFieldModel model = (FeSearchTemplateFieldModel)vTFields.elementAt(i);
		 vFedAttrs.addElement(createNativeMapping(model.getChosenEntity(), model.getChosenAttr()));
	  }
   }

   /** creates a native mapping for the passed values.
   * @param stFedEntity the federated entity to use
   * @param stAttribute the attribute in the fed entity to use
   * @return the created mapping
   */
   private Vector createNativeMapping(String stFedEntity, String stAttribute)
   {
      // This returns an empty Vector, never null, when the entity has no schema mappings or the
      // lookup fails, so callers can always iterate the result.
      Vector vAttributes = new Vector();

      try
      {
         DKEntityDefFed edFed = (DKEntityDefFed)dsDef.getEntity(stFedEntity);
         dkCollection dkCol = edFed.listSchemaMappings(); // returns a collection of DKSchemaMappingFed 
         if (dkCol != null)
         { 
            DKAttrMappingFed attrMap;
            dkIterator iterFedEnt = dkCol.createIterator();
            while (iterFedEnt.more())
            {  
               // get the schema mapping for this server
               DKSchemaMappingFed schMap = (DKSchemaMappingFed)iterFedEnt.next();
		       String stServer = schMap.getServerName();

               // get the entity attribute mapping for this server (schMap)
		       dkIterator iterAttr = schMap.listAttrMappings().createIterator();
		       while (iterAttr.more())
			   {  
			      attrMap = (DKAttrMappingFed)iterAttr.next();
			      // Only attribute mappings whose mapped name equals stAttribute are kept. A null
			      // stAttribute ends the scan through the handlers below.
			      if (stAttribute.equals(attrMap.getMappedAttr().getName()))
				  {
					 // The predefined value and mapping start empty; only the server, entity and
					 // attribute come from the schema mapping.
					 vAttributes.addElement(new NativeMapping(stServer, schMap.getEntityName(), attrMap.getMapToAttr().getName(), "", ""));
				  }
			   }
            }
         }					
      }
      catch (DKException ex)
      {
         CsaDKExceptionHandler.handle(ex);
      }
      catch (Exception ex)
      {
         CsaDKExceptionHandler.handle(ex);
      } 
      return vAttributes;
   }

   /** simple inner class for storing a native mapping
   */
   private class NativeMapping
   {
      /**
       * The constructor and every setter store a new String copy, so a null argument throws
       * NullPointerException.
       */
      String stServer;
      String stNatEnt;
      String stNatAttr;
      String stPDVal;
      String stPDMap;

      public NativeMapping(String stServer, String stNatEnt, String stNatAttr, String stPDVal, String stPDMap)
      {
         this.stServer = new String(stServer);
         this.stNatEnt = new String(stNatEnt);
         this.stNatAttr = new String(stNatAttr);
         this.stPDVal = new String(stPDVal);
         this.stPDMap = new String(stPDMap);
      }

      public String getServer()
      {
         return stServer;
      }

      public String getNativeEntity()
      {
         return stNatEnt;
      }

      public String getNativeAttribute()
      {
         return stNatAttr;
      }

      public String getPredefinedValue()
      {
         return stPDVal;
      }

      public String getPredefinedMapping()
      {
         return stPDMap;
      }

      public void setServer(String stServer)
      {
         this.stServer = new String(stServer);
      }

      public void setNativeEntity(String stNatEnt)
      {
         this.stNatEnt = new String(stNatEnt);
      }

      public void setNativeAttribute(String stNatAttr)
      {
         this.stNatAttr = new String(stNatAttr);
      }

      public void setPredefinedValue(String stPDVal)
      {
         this.stPDVal = new String(stPDVal);
      }

      public void setPredefinedMapping(String stPDMap)
      {
         this.stPDMap = new String(stPDMap);
      }    
   }
}
