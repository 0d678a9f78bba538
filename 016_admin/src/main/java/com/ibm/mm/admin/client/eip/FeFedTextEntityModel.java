package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKServerInventoryMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Vector;

public class FeFedTextEntityModel extends FeFedEntityModel {
	//
	// copyright & imports
	//

	private static final String copyright =
	"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
	"(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
	"Licensed Materials - Property of IBM\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation";

	// Vector of FeServerIndexInfo objects
	private Vector selSrvIxVector = new Vector();

	// Vector of FeTextServerEntityData objects
	private Vector txtSrvInfo = new Vector();

	// Vector of Strings representing valid Fed entities
	private Vector fedEntityVector = new Vector();

	//Vector of mappings 
	private Vector addMapVector = new Vector();

	private Vector delMapVector = new Vector();

	private DKDatastoreAdminFed adminDS= null;
	private DKServerInventoryMgmtFed srvInvMgmt=null;
	private DKDatastoreDefFed defDS=null;
	private DKDatastoreFed fedDS=null;

	private boolean isProperty= false;
	private FeFedTextEntityListModel listModel=null;
	private Validator _validator = null;


	/**
	* Constructor
	* 
	* @param listModel	The list model that receives newly created entities
	*/
	public FeFedTextEntityModel(FeFedTextEntityListModel listModel)
	{
		super();
		this.listModel=listModel;
		//	get the text services 
		_validator = new Validator();
		setValidator(_validator);
		_getTextServerInfo();
	}
	/**
	 * Constructor
	 */
	public FeFedTextEntityModel()
	{
		super();
	}
	


	public boolean validate() {
	return _validator.validate();
	}


	/**
	 * Return the server/index vector.
	 * 
	 * @return A vector of FeServerIndexInfo objects.
	 */
	public Vector getSelectedSrvIx() {
	return selSrvIxVector;
	}

	/**
	 * Return valid Fed entity list.
	 * 
	 * @return A vector of Strings representing fed entities.
	 */
	public Vector getFedEntityList() {
	return fedEntityVector;
	}


	/**
	 * Return the native entities for the specified server and schema.
	 * 
	 * @param serverName  Name of the server
	 * @param schemaName Name of the schema
	 * @return A vector of Strings representing native entities.
	 */
	public Vector getNativeEntityList(String serverName,String schemaName) throws DKException,Exception
	{
	String []nativeEntities=null;
	Vector nativeEntityVector = null;
	nativeEntities = defDS.listNativeEntityNames(serverName, schemaName);
	// Copies the array so callers get a Vector of the names.
	nativeEntityVector = new Vector(nativeEntities.length);
	for (int i=0; i < nativeEntities.length; i++) 
	{
		nativeEntityVector.addElement(nativeEntities[i]);
	}
	return nativeEntityVector;
	}


//-----------------------SERVER/INDEX/MAP------------------------------------

	/**
	 * Return a list of text servers.
	 * 
	 * @return A list of text server names.
	 */
	public String[] getTextSearchServers() 
	{
	int noServers =txtSrvInfo.size();
	String[] textSearchServers = new String[noServers];
	for(int i=0;i<noServers;i++)
	{
		FeTextServerEntityData txtServer=(FeTextServerEntityData) txtSrvInfo.elementAt(i);
		textSearchServers[i]=txtServer.getTextServer();
	}      
	return textSearchServers;                 
	}

	/**
	 * Return a list of text indexes for the specified 
	 * server.
	 * 
	 * @return A list of text indexes.
	 */
	public Vector getTextIndexes(String textServer) 
	{
	Vector textIndexes=null;
	for(int i=0,n=txtSrvInfo.size();i<n;i++)
	{
		FeTextServerEntityData txtServer=(FeTextServerEntityData) txtSrvInfo.elementAt(i);
		if(txtServer.getTextServer().equals(textServer))
		{
		// This is the live vector that addServerIndex and removeServerIndex edit. It is null when
		// the server is unknown.
		textIndexes=txtServer.getIndexes(); 
		break;
		}
	}
	return textIndexes;                 
	}

	/**
	 * Return a associated data base server name for given text server.
	 * 
	 * @return The associated server name, or null if the text server is unknown.
	 */
	public String getAssocServer(String textServer) 
	{
	String assocServer = null;
	for(int i=0,n=txtSrvInfo.size();i<n;i++)
	{
		FeTextServerEntityData txtServer=(FeTextServerEntityData) txtSrvInfo.elementAt(i);
		if(txtServer.getTextServer().equals(textServer))
		{
		assocServer=txtServer.getAssocServer(); 
		break;
		}
	}
	return assocServer;                 
	}


	public boolean addServerIndex(FeServerIndexInfo srvIndexInfo)
			throws DKException,Exception
	{
		// The pair is accepted only if at least one native entity is shared by all selected
		// servers including this one. Otherwise nothing changes and false is returned.
		if(_getEntityList(srvIndexInfo,true)) {
			selSrvIxVector.addElement(srvIndexInfo);
			for(int i=0;i<txtSrvInfo.size();i++) {
			FeTextServerEntityData txtServer=(FeTextServerEntityData) txtSrvInfo.elementAt(i);
			if(txtServer.getTextServer().equals(srvIndexInfo.getTextServer()))
			{
				Vector indexes=txtServer.getIndexes();
				// The chosen index leaves the server's available list so it cannot be selected
				// twice. removeServerIndex puts it back.
				indexes.removeElement(srvIndexInfo.getTextIndex());
			}
			}
			setChanged();
			notifyObservers();
			return true;
		}
		else
			return false;
	}



	public boolean removeServerIndex(FeServerIndexInfo srvIndexInfo)
			throws DKException, Exception
	{
		// A pair still used by a mapping cannot be removed. Callers get false and the model is
		// unchanged.
		if(!_isSrvIxMapped(srvIndexInfo)) {
			selSrvIxVector.removeElement(srvIndexInfo);
			_getEntityList(srvIndexInfo,false);
			for(int i=0,n=txtSrvInfo.size();i<n;i++)
			{
			FeTextServerEntityData txtServer=(FeTextServerEntityData) txtSrvInfo.elementAt(i);
			if(txtServer.getTextServer().equals(srvIndexInfo.getTextServer()))
			{
				Vector indexes=txtServer.getIndexes();
				indexes.addElement(srvIndexInfo.getTextIndex());
			}
			}
			setChanged();
			notifyObservers();
			return true;
		}
		else
			return false;
	}


	public boolean addMapping(FeCQTextIndexMap map) {
	// In property mode a new mapping is flagged modified, so updateExistingEntity writes it.
	// Removing it later drops it without a server delete.
	if(isProperty) {
		map.setModified(!delMapVector.contains(map));
	}
	if (_validateMap(map)) {
		addMapVector.addElement(map);
		// Re-adding a mapping that was queued for deletion cancels the delete.
		if (delMapVector.contains(map))
		delMapVector.removeElement(map);
		_validator.validate();
		setChanged();
		notifyObservers();
		return true;
	}
	else
		return false;
	}


	public void removeMapping(FeCQTextIndexMap map) {
	addMapVector.removeElement(map);
	// only mappings that already exist on the server need deleting
	if(isProperty && !map.isModified()) {   
		delMapVector.addElement(map);
	}
	_validator.validate();
	setChanged();
	notifyObservers();
	}


	public Vector getMappings() {
	return addMapVector;
	}

	public void setMappings(Vector addMapVector) {
	this.addMapVector=addMapVector;
	setChanged();
	notifyObservers();
	}

	public Vector getDelMappings() {
	return delMapVector;
	}

	public void setDelMappings(Vector delMapVector) {
	this.delMapVector=delMapVector;
	}



//-------------------------Server/Model stub---------------------------------------------


	public void serverAction(){}



//---------------------------NEW ENTITY/MODEL INTERFACE--------------------------------------------------------------------------------------------


	/**
	 * Create fed entity in server and corresponding mappings
	 * 
	 * @return True if successful, otherwise false.
	 */
	public boolean createNew() throws DKException, Exception
	{
		fedDS=(DKDatastoreFed)CsaConnectionManager.getDatastore();
		//create the entity
		DKEntityDefFed fedEntity = getEntity();
		fedEntity.setDatastore(fedDS);
		fedEntity.setDescription(getDescription());
		fedEntity.setType((short) 2);
		// The entity must exist before its mappings, which refer to it by name. Mappings use the
		// same type value as the entity. An exception from any add stops the loop with earlier
		// mappings already stored.
		fedEntity.add();
		for (int i = 0; i <addMapVector.size(); i++)
		{
			//create mappings

			FeCQTextIndexMap cqTxtixMap=(FeCQTextIndexMap)addMapVector.elementAt(i);
				DKSchemaMappingFed schMap = new DKSchemaMappingFed(fedDS);
				schMap.setMappedEntityType((short) 2);
				schMap.setMappedEntityName(fedEntity.getName());
				schMap.setEntityName(cqTxtixMap.getTextIndex());
				schMap.setServerName(cqTxtixMap.getTextServer());
				schMap.setAssocEntityName(cqTxtixMap.getNativeEntity());
				schMap.setAssocMappedEntityName(cqTxtixMap.getFedEntity());
				schMap.setAssocServerName(cqTxtixMap.getAssocServer());
				schMap.add();
		}


		listModel.addEntity(fedEntity.getName());
		return true;
	
	}


	/**
	 * Add the modified mappings and delete the removed mappings
	 * of the existing entity.
	 */ 

	public void updateExistingEntity() throws DKException, Exception
	{
	fedDS=(DKDatastoreFed)CsaConnectionManager.getDatastore();
	DKEntityDefFed fedEntity = getEntity();
	Vector mappings = getMappings();
	// Additions are written before deletions. Unmodified mappings are skipped because they already
	// exist on the server.
	for (int i = 0; i <mappings.size(); i++)
	{
		FeCQTextIndexMap map = (FeCQTextIndexMap)mappings.elementAt(i);
		if(map.isModified())	// add only modified mappings
		{
		DKSchemaMappingFed schMap = new DKSchemaMappingFed(fedDS);
		schMap.setMappedEntityType((short) 2);
		schMap.setMappedEntityName(fedEntity.getName());
		schMap.setEntityName(map.getTextIndex());
		schMap.setServerName(map.getTextServer());
		schMap.setAssocEntityName(map.getNativeEntity());
		schMap.setAssocMappedEntityName(map.getFedEntity());
		schMap.setAssocServerName(map.getAssocServer());
		schMap.add();
		}
	}
	// process the deleted mapping list
	Vector vismaps = getDelMappings();
	for (int i = 0; i <vismaps.size(); i++) {
		FeCQTextIndexMap map = (FeCQTextIndexMap)vismaps.elementAt(i);
		DKSchemaMappingFed schMap = new DKSchemaMappingFed(fedDS);
		schMap.setMappedEntityType((short) 2);
		schMap.setMappedEntityName(fedEntity.getName());
		schMap.setEntityName(map.getTextIndex());
		schMap.setServerName(map.getTextServer());
		schMap.setAssocEntityName(map.getNativeEntity());
		schMap.setAssocMappedEntityName(map.getFedEntity());
		schMap.setAssocServerName(map.getAssocServer());
		schMap.del();
	}
	}


////----------------------PROPERTY EDITOR INTERFACE----------------------


	/**
	 * Populate the model using existing entity definition. Instances of FeCQTextIndexMap
	 * and FeServerIndexInfo objects are added for each schema mapping of the entity.
	 */

	public void retrieveExistingEntity( String entityName,boolean isProperty) 
									throws DKException,Exception
	{

	DKEntityDefFed fedEntity=(DKEntityDefFed)defDS.getEntity(entityName);
	setNewEntity(fedEntity);

	if(fedEntity!= null)
	{
		dkIterator iterator = fedEntity.listSchemaMappings().createIterator();
		while(iterator.more()) 
		{
			dkSchemaMapping schMap = (dkSchemaMapping)iterator.next();
			// Each stored mapping re-selects its server/index pair, which also narrows
			// fedEntityVector, before the mapping itself is added.
			addServerIndex(new FeServerIndexInfo(schMap.getServerName(),schMap.getEntityName(),schMap.getAssocServerName()));
			addMapping 	(new FeCQTextIndexMap(schMap.getServerName(), 
										schMap.getEntityName(), 
										schMap.getAssocMappedEntityName(),schMap.getAssocServerName(),schMap.getAssocEntityName()));
		}
		
		// Set only after loading, so mappings read from the server stay unmodified. This keeps
		// updateExistingEntity from adding them again. If the entity is not found, the flag is
		// left as it was.
		this.isProperty = isProperty;
	}
	}

//-----------------------------PRIVATE HELPER METHODS----------------------------				
	
	private boolean _isSrvIxMapped(FeServerIndexInfo srvIndexInfo)
	{
	for (int i = 0,n=addMapVector.size(); i < n; i++) {
		FeTextIndexMap map = (FeCQTextIndexMap)addMapVector.elementAt(i);
		if(srvIndexInfo.getTextServer().equals(map.getTextServer()) 
			&& srvIndexInfo.getTextIndex().equals(map.getTextIndex()))
			return true;
		}
	return false;
	}


	private boolean _validateMap(FeCQTextIndexMap map) {
	// Duplicates are decided by the contains check on the add list.
	return !addMapVector.contains(map);
	}


	/**
	 * Load the text servers and their indexes using
	 * DKDatastoreAdminFed and DKServerInventoryMgmtFed queries 
	 * 
	 */
	private void _getTextServerInfo()
	{
	try
	{
		// Also fills defDS, which getNativeEntityList, retrieveExistingEntity and _getEntityList
		// read. Any exception ends the loading silently, leaving the servers read so far.
		adminDS =(DKDatastoreAdminFed)(Object)CsaConnectionManager.getDatastoreAdmin();
		srvInvMgmt = adminDS.inventoryManagement();
		defDS=(DKDatastoreDefFed)CsaConnectionManager.getDatastoreDef();
		
		
		String[] textServers = adminDS.listAllAssocSearchServerNames();
		
		for (int i=0; i < textServers.length; i++) {
			String[] baseServers = adminDS.listAssocBackendServerNames(textServers[i]);
			String[] indexes =srvInvMgmt.listServerEntityNames(textServers[i]);
			// Only the first associated backend server is kept for each text server.
			FeTextServerEntityData txtServer= new FeTextServerEntityData(baseServers[0],indexes,textServers[i]);
			txtSrvInfo.addElement(txtServer);
		}
	}
	catch(DKException dke){}
	catch(Exception e){}//discard exceptions
	}

	 
	//queries listEntityNames for the associated base server of each of the
	//selected text servers. For a valid entity, it must be mapped to each and every server/index
	//selected by the user.

	private boolean _getEntityList(FeServerIndexInfo srvIndexInfo,boolean addOperation)
	throws DKException,Exception
	{
		
	String[] nativeEntities = null;
	Vector allNativeEntities=new Vector();
	boolean success=false;
	
	//create a new vector of text server names and add the new server index to the current list of selected indexes
	Vector textServerNames =new Vector(); 
	for (int i=0;i<selSrvIxVector.size();i++) 
	{
		FeServerIndexInfo srvIndexInfo1 =(FeServerIndexInfo)selSrvIxVector.elementAt(i);
		if(!textServerNames.contains(srvIndexInfo1.getTextServer()))
		{
			textServerNames.addElement(srvIndexInfo1.getTextServer()) ;
		}
	}
	
	// On a remove, the server being dropped is not added back here. Any other pair still selected
	// on that server keeps it in the list.
	if(!textServerNames.contains(srvIndexInfo.getTextServer()) && addOperation)
	{
		textServerNames.addElement(srvIndexInfo.getTextServer());
	}
	
	//create a new vector of native entity lists for each of the text servers				
	Vector nativeEntityVec =new Vector(textServerNames.size()); 
	for (int i=0;i<textServerNames.size();i++) 
	{
		String textServer=(String)textServerNames.elementAt(i);
		String assocServer=getAssocServer(textServer);
		nativeEntities= defDS.listEntityNames(assocServer);
		nativeEntityVec.addElement(nativeEntities);
	}

	String[] entityNames1;
	String[] entityNames2;
	
	// number of entity lists retrieved, one per text server
	int noVectors=nativeEntityVec.size();
	if(noVectors>0)
	{
		entityNames1=(String[])nativeEntityVec.elementAt(0);
		int count = 0;
		for(int i=0;i<entityNames1.length;i++) 
		{ 
		count = 0;
		for(int j=1;j<noVectors;j++) 
		{	
			entityNames2=(String[])nativeEntityVec.elementAt(j);
			if(_containsItem(entityNames1[i],entityNames2))
			{	
			 count++;
			}
		}
			// The entity must appear in every list after the first. For example, with three
			// servers, count must reach 2.
			if(count==(noVectors-1)) 
			{
				allNativeEntities.addElement(entityNames1[i]);
				//check for each entity in first vector and add to allNativeEntities iteratively
			}
		}
	}

	if(allNativeEntities.size()==0 && addOperation)		 // a empty list is found
		success=false;
	else
	{
		fedEntityVector=allNativeEntities;
		success=true;
	}
	return success;
	}

	private boolean _containsItem(String name,String[] nativeEntities) {
	boolean contains=false;
	  for(int  i=0;i<nativeEntities.length;i++) {
		  if(nativeEntities[i].equals(name)) {
			  contains=true;
			  break;
		  }
	  }
	  return contains;


	}
	///////////////////////////////////
		// INNER CLASS
		//
		/**
		 * Validation helper class.
		 */

	class Validator implements CsaModelValidator 
	{

	  /**
	   * Validation requires that the new entity have a name, or that the model
	   * is used by the property editor, and at least one index mapping.
	   * 
	   * @return True if valid, otherwise false.
	   */
	  public boolean validate() 
	  {
		boolean valid = true;
		boolean hasName = (name != null && name.length() > 0);
		boolean hasMapping = (addMapVector.size() > 0);

		// must have a name, or the property flag, and at least one index mapping
		valid = (hasName  && hasMapping) ||
					  (isProperty && hasMapping);
		return valid;
	  }

		} // inner class Validator


}
