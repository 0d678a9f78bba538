/*
 * Builds the data behind a predefined-values editor for the fields of a search template. The
 * constructor resolves the federated datastore definition and lists the field names. For each
 * field it collects the native targets its chosen federated attribute maps to, keeping them in
 * vFedAttrs at the same index as the field in vTFields. setDataForField fills two table models for
 * one selected field, and saveData writes the value table back into that field.
 */
package dalsafen.client;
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

public class FePredefinedValuesModel extends Observable
{
	private static final String copyright=
	"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
	"(c) Copyright IBM Corp. 1998, 1999.\n"+
	"Licensed Materials - Property of IBM\n"+
	"All Rights Reserved.\n"+
	"US Government Users Restricted Rights -\n"+ 
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	"Contract with IBM Corporation";
   /**
    * Search template fields as FeSearchTemplateFieldModel elements; indexes into it match stList
    * and vFedAttrs.
    */
   Vector vTFields;
   /**
    * One native target of a federated attribute. The constructor and setters copy each argument
    * with new String, so a null argument throws NullPointerException.
    */
   private class NativeMapping
  {
   String stServer, stNatEnt, stNatAttr;
   String stPDVal, stPDMap;
   public NativeMapping(String stServer, String stNatEnt,String stNatAttr,String stPDVal,String stPDMap)
   {
    this.stServer = new String(stServer);
    this.stNatEnt = new String(stNatEnt);
    this.stNatAttr = new String(stNatAttr);
    this.stPDVal  = new String(stPDVal);
    this.stPDMap  = new String(stPDMap);
   }
    public String getServer() { return stServer; }
    public String getNativeEntity() { return stNatEnt; }
    public String getNativeAttribute() { return stNatAttr; }
    public String getPredefinedValue() { return stPDVal; }
    public String getPredefinedMapping() { return stPDMap; }
    public void setServer(String stServer) { this.stServer = new String(stServer); }
    public void setNativeEntity(String stNatEnt) { this.stNatEnt = new String(stNatEnt); }
    public void setNativeAttribute(String stNatAttr) { this.stNatAttr = new String(stNatAttr); }
    public void setPredefinedValue(String stPDVal) { this.stPDVal = new String(stPDVal); }
    public void setPredefinedMapping(String stPDMap) { this.stPDMap = new String(stPDMap); }
  }
  /**
   * Vector of Vectors: element i holds the NativeMapping entries for field i of vTFields, rebuilt
   * by getNativeData.
   */
  Vector vFedAttrs = new Vector();
  /**
   * Index of the field shown in the tables, or -1 when setDataForField found nothing to show.
   */
  int inSelectedField;
  String[]  stList;
  FeTemplateEntityMappingTableModel moEntMapTable;
  FeTemplateValueMappingTableModel  moValMapTable;

   // Datastore Items
	DKDatastoreFed dsFed;
	DKDatastoreDefFed dsDef;
	DKDatastoreAdminFed dkAdmin;
	DKSearchCriteria dkSC;
	
	public FePredefinedValuesModel(int inSelectedField, Vector vTFields)
	{
    // Must run first: createNativeMapping, reached through getNativeData, looks entities up in
    // dsDef.
    getDK();
    try
    {
     moEntMapTable = new FeTemplateEntityMappingTableModel();
     moValMapTable = new FeTemplateValueMappingTableModel();
     this.vTFields = vTFields;
     refreshList(vTFields);
     // getNativeData reads this.vTFields and must precede setDataForField, which gives up when
     // vFedAttrs is empty.
     getNativeData();
     this.inSelectedField = inSelectedField;
     setDataForField(inSelectedField);
    }
    catch (Exception e)
    {
      System.out.println("Exception "+e);
      e.printStackTrace();
    }
	} // FePredefinedValuesModel
	 
	/**
	 * Resolves the datastore, its definition and its admin object in turn. If a step fails, the
	 * handler reports it and the later fields stay null, so createNativeMapping fails into its own
	 * handler and returns no entries.
	 */
	private void getDK()
 {
  try
  {
   dsFed = FeConnectionManager.getDatastore();
   dsDef = (DKDatastoreDefFed) dsFed.datastoreDef();
   dkAdmin = (DKDatastoreAdminFed)dsDef.datastoreAdmin();
  }			
  catch (DKException dke)
  {
   CsaDKExceptionHandler.handle(dke);
  }
  catch (Exception e)
  {
   CsaDKExceptionHandler.handle(e);
  }
 } // getDK
  
	public String[]  getListData() { return stList; }
	
	public FeTemplateEntityMappingTableModel getEntityMappingTableModel()  { return moEntMapTable; }
	public FeTemplateValueMappingTableModel getValueMappingTableModel()    { return moValMapTable; }
	
	public void refreshList(Vector vTFields)
	{
  FeSearchTemplateFieldModel fsTF;
  this.vTFields = vTFields;
  stList = new String[this.vTFields.size()];
  for (int i=0; i< vTFields.size(); i++)
  {
   fsTF = (FeSearchTemplateFieldModel)vTFields.elementAt(i);
   stList[i] = ((FeSearchTemplateFieldModel)vTFields.elementAt(i)).getName();
  }
	} // refreshList
 
  public void setDataForField(int inSelectedField)
  {
    FeSearchTemplateFieldModel fsTF;
    Vector  vPairs;
    Vector	vDVPredefinedValues;
    Vector  vRows;
    NativeMapping nm;
    FeTemplateEntityMappingTableRow fTEMTR;
    // A negative index or no mapping data leaves both tables as they were and marks nothing
    // selected.
    if (inSelectedField < 0 || vFedAttrs.size() <= 0) { this.inSelectedField = -1; return; }
    this.inSelectedField = inSelectedField;
    vPairs = (Vector)vFedAttrs.elementAt(inSelectedField);
    vRows  = new Vector();
    // clear all rows first
    moEntMapTable.removeAllRows();
    for (int i=0; i < vPairs.size(); i++)
    {
      nm = (NativeMapping)vPairs.elementAt(i);
      fTEMTR = new FeTemplateEntityMappingTableRow(nm.getServer(),nm.getNativeEntity(),nm.getNativeAttribute());
      vRows.addElement(fTEMTR);
    }
    // The entity table gets one row per NativeMapping of the field: server, native entity and
    // native attribute.
    moEntMapTable.insertRows(vRows);
    moValMapTable.removeAllRows();
    fsTF = (FeSearchTemplateFieldModel)vTFields.elementAt(inSelectedField);
    vDVPredefinedValues = fsTF.getPredefinedValuesVector();
    // The value table gets one row per name/value pair across all DKPredefinedValues of the field;
    // e.g. two with three pairs each give six rows. A failure in one is printed, and the loop goes
    // on to the next.
    for (int i=0; i< vDVPredefinedValues.size(); i++)
    {
     try
     {
        DKPredefinedValues pvd=(DKPredefinedValues)vDVPredefinedValues.elementAt(i);
	     dkIterator iter=pvd.getValuePairs().createIterator();
	     while(iter.more())
       {
 	      DKNVPair pair=(DKNVPair)iter.next();
  	     moValMapTable.addRow(new FeTemplateValueMappingTableRow(fsTF.getName(),pvd.getServerName(),pvd.getEntityName(), pvd.getAttrName(),pair.getName(),(String)pair.getValue()));
       }
     }
     catch(Exception ex)
     {
      System.out.println(ex);
      ex.printStackTrace();
     }
    }
  } // setDataForField
  /**
   * Replaces the selected field's predefined values with the value table rows and calls updated()
   * on it; this needs a valid inSelectedField, since elementAt(-1) throws.
   */
  public void saveData()  // From FeSearchTemplateModel
  {
	  FeSearchTemplateFieldModel fsTField;
	  fsTField = (FeSearchTemplateFieldModel)vTFields.elementAt(inSelectedField);
   fsTField.setPredefinedValues(moValMapTable.getRows());
   fsTField.updated();
  } // saveData
  public boolean isDataReady()
  {
   if ( moValMapTable.getRowCount() > 0) return true;
   return false;
  } // isDataReady

	
  /**
   * Widens Observable's protected setChanged to public so code outside this class can mark the
   * model changed before notifyObservers.
   */
  public void setChanged()
  {
	 super.setChanged();
	} // setChanged
	public String  getFieldNameForIndex(int ind) { return stList[ind]; }
	
	/**
	 * Recomputes vFedAttrs from scratch, one entry per field from its chosen entity and attribute,
	 * so indexes used by setDataForField stay aligned with vTFields.
	 */
	public void getNativeData()
	{
	  vFedAttrs = new Vector();
	  FeSearchTemplateFieldModel fsTField;
	  for(int i=0; i<vTFields.size(); i++)
    {
     fsTField = (FeSearchTemplateFieldModel)vTFields.elementAt(i);
     vFedAttrs.addElement(createNativeMapping(fsTField.getChosenEntity(),fsTField.getChosenAttr()));
    }
	} // getNativeData
	
	/**
	 * Looks up stEntity and walks every schema mapping and attribute mapping under it, keeping
	 * those whose federated attribute name equals stAttr, each recorded with server, native entity
	 * and native attribute. On an error, including a null stAttr, the handler runs and the entries
	 * collected so far are returned.
	 */
	private Vector createNativeMapping(String stEntity, String stAttr)
	{
 		Vector vecEntries=new Vector();
    DKSchemaMappingFed dkSchemaMapFed;
 		try
 		{
   DKEntityDefFed  dkNativeEntDefFed =(DKEntityDefFed)dsDef.getEntity(stEntity);
   dkCollection dkSeqCollSchemaMapping=dkNativeEntDefFed.listSchemaMappings();
   if(dkSeqCollSchemaMapping!=null)
   {
    dkIterator dkiterSchemaMappings=dkSeqCollSchemaMapping.createIterator();
 				//get schema mappings
 				while(dkiterSchemaMappings.more())
				{
					dkSchemaMapFed=(DKSchemaMappingFed)dkiterSchemaMappings.next();
      String natServer=dkSchemaMapFed.getServerName();
      //getAttrMappings
      dkIterator dkAttrMapIter=dkSchemaMapFed.listAttrMappings().createIterator();
      while(dkAttrMapIter.more())
      {
     	 DKAttrMappingFed dkAttrMapFed=(DKAttrMappingFed)dkAttrMapIter.next();
       if (stAttr.equals(dkAttrMapFed.getMappedAttr().getName()))
       {
        vecEntries.addElement(new NativeMapping(natServer,dkSchemaMapFed.getEntityName(),dkAttrMapFed.getMapToAttr().getName(),"",""));
       }
      }
     } // while(dkiterSchemaMappings.more())
    } // if(dkSeqCollSchemaMapping!=null)
 		}
 		catch (DKException dke)
 		{
  		CsaDKExceptionHandler.handle(dke);  
 		}
 		catch (Exception e)
 		{
 			CsaDKExceptionHandler.handle(e);
 		}
   return vecEntries;
 } // createNativeMapping
} // class FePredefinedValuesModel
