package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeServerIndexInfo;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKServerInventoryMgmtFed;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Observable;
import java.util.Vector;

/**
 * This class represents the FeFedTextEntityModel which is used
 * by FePropertyFedTextEntityDialog and FeCopyFedTextEntityDialog
 * in conjunction with the appropriate model action classes to
 * create/update/copy federated text entity definitions.
 */
public class FeFedTextEntityModel
	extends FeFedEntityModel
{
private static final String copyright =
   "IBM Enterprise Information Portal for "+
   "Multiplatforms V6.1 (program number 5648-D03)\n"+
   "(c) Copyright IBM Corp. 1998, 1999.\n"+
   "Licensed Materials - Property of IBM\n"+
   "All Rights Reserved.\n"+
   "US Government Users Restricted Rights -\n"+
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
   "Contract with IBM Corporation";
	/**
	 * addServerIndex moves an index from its txtSrvInfo entry into selSrvIxVector, and
	 * removeServerIndex moves it back. An index is therefore offered in only one place.
	 */
	private Vector selSrvIxVector = new Vector();						// selected server indexes
  private Vector txtSrvInfo = new Vector();								// known server indexes
	private Vector fedEntityVector = new Vector();							// list of supported FedEntities
	/**
	 * addMapVector holds the mappings to keep or create. delMapVector holds mappings loaded from
	 * the server that are to be deleted by updateExistingEntity.
	 */
	private Vector addMapVector = new Vector();
  private Vector delMapVector = new Vector();
  private DKDatastoreAdminFed adminDS;
	private DKServerInventoryMgmtFed srvInvMgmt;
	private DKDatastoreDefFed defDS;
	private DKDatastoreFed fedDS;
  /**
   * True when editing an existing entity. It is set only at the end of retrieveExistingEntity.
   */
  private boolean isProperty = false;
	private FeFedTextEntityListModel listModel;
	private Validator _validator;


	/**
	 * Validator - implements FeModelValidator
	 * This class is used to validate if the model
	 * is in a state to allow the creation of
	 * a text entity.
	 */
	class Validator implements FeModelValidator
	{
		public boolean validate()
		{
			// Creating needs a non-empty name and at least one mapping. In property mode at least
			// one mapping is enough.
			boolean hasText = false;				// or name
			boolean hasMappings = false;

			if((name != null) && name.length() > 0)
				hasText = true;

			if(addMapVector.size() > 0)
				hasMappings = true;
				
			// return true if we're in a state for create or a for state update
			if((hasText && hasMappings) || (isProperty && hasMappings))
				return true;
			else
				return false;
		}
	}


	/**
	 * constructor
	 * create a federated text entity
	 */
	public FeFedTextEntityModel(FeFedTextEntityListModel listModel)
	{
		super();
		this.listModel = listModel;
		_validator = new Validator();
		setValidator(_validator);
		// Errors while reading server info are caught inside, which can leave txtSrvInfo empty or
		// partial and defDS unset.
		_getTextServerInfo();
	}
/**
	 * constructor
	 * create a federated text entity
	 */
	public FeFedTextEntityModel()
	{


	}

	/**
	 * validate
	 * 
	 */
	public boolean validate()
	{
		// _validator is set only by the list-model constructor. With the no-argument constructor
		// this call throws NullPointerException.
		return _validator.validate();
	}

	/**
	 * getSelectedSrvIx
	 *
	 * Returns a vector of objects which represent
	 * currently selected text servers and indexes.
	 */
	public Vector getSelectedSrvIx()
	{
		// Returns the live vector rather than a copy.
		return selSrvIxVector;
	}


	/**
	 * getFedEntityList
	 * 
	 * Returns a vector
	 * of String objects which represent the FedEntities
	 * that are supported by the selected text indexes.
	 */
	public Vector getFedEntityList()
	{
		return fedEntityVector;
	}

	/**
	 * getNativeEntityList
	 * 
	 * @param theServer String
	 * @param fedEntity String
	 * @return Vector
	 * @throws DKException
	 * @throws Exception
	 */
	public Vector getNativeEntityList(String theServer, String fedEntity)
						throws DKException, Exception
	{
						
		String[] nativeList;
		nativeList = defDS.listNativeEntityNames(theServer,fedEntity);

    Vector v = new Vector(nativeList.length);

		for (int i = 0; i < nativeList.length; i++)
			v.addElement(nativeList[i]);

		return v;
	}


	/**
	 * getTextSearchServers
	 * 
	 * Returns a String[] which contain the names of
	 * the text search severs known by the
	 * Federated Text Entity definition dialogs.
	 */
	public String[] getTextSearchServers()
	{

		int count = txtSrvInfo.size();
		String[] tmp = new String[count];

		for(int i=0;i<count;i++)
		{
			FeTextServerEntityData txtServer
				= (FeTextServerEntityData)txtSrvInfo.elementAt(i);
			tmp[i] = txtServer.getTextServer();
		}

		return tmp;
	}


	/**
	 * getTextIndexes
	 * This method returns a Vector of text server
	 * indexes.
	 * @param textServer
	 */
	public Vector getTextIndexes(String textServer)
	{

		// Returns null when no known text server has this name.
		Vector tmp = null;
		int count = txtSrvInfo.size();

		for(int i=0;i<count;i++)
		{
			FeTextServerEntityData txtSrv
				= (FeTextServerEntityData)txtSrvInfo.elementAt(i);

			// get the data with the appropriate textserver
			if(txtSrv.getTextServer().equals(textServer))
			{
				tmp = txtSrv.getIndexes();
				break;
			}
		}

		return tmp;

	}


	/**
	 * getAssocServer
	 * This method returns the Native server
	 * name associated with the Text server.
	 */
	public String getAssocServer(String textServer)
	{
		// Returns null when no known text server has this name.
		String assocSrv = null;								// assoc server

		int count = txtSrvInfo.size();
		for(int i=0;i<count;i++)
		{
			FeTextServerEntityData txtSrv
				= (FeTextServerEntityData)txtSrvInfo.elementAt(i);
			if(txtSrv.getTextServer().equals(textServer))
			{
				assocSrv = txtSrv.getAssocServer();
				break;
			}
		}

		return assocSrv;
	}

/**
 * addServerIndex
 *
 * @param info The server and index to add.
 * @return True if the index was added, false if not.
 */
  public boolean addServerIndex( FeServerIndexInfo info )
    throws DKException, Exception
  {
    boolean retValue = false;

    // The index is accepted only if the selected servers, including this index's server, still
    // share at least one entity.
    if( _getEntityList( info, true ) ) {
      selSrvIxVector.addElement( info );
			for( int i = 0; i < txtSrvInfo.size(); i++) {
        FeTextServerEntityData txtSrv =
            (FeTextServerEntityData)txtSrvInfo.elementAt( i );
        if( txtSrv.getTextServer().equals( info.getTextServer() ) )
				   txtSrv.getIndexes().removeElement( info.getTextIndex() );
      }
			retValue = true;

      // inform observers of change
      setChanged();
      notifyObservers();
    }

    return retValue;
  }


	/**
	 * removeServerIndex
	 * This method removes a text server and index.
	 */
	public boolean removeServerIndex(FeServerIndexInfo info)
		throws DKException, Exception
	{
		boolean retValue = false;

    // An index that is still used by a mapping is not removed, and false is returned.
    if( !_isSrvIxMapped( info ) ) {
	    selSrvIxVector.removeElement( info );
      // The index is removed before the recompute, so its server counts only if another index on
      // it is still selected.
      _getEntityList( info, false );
			for( int i = 0; i < txtSrvInfo.size(); i++) {
        FeTextServerEntityData txtSrv =
            (FeTextServerEntityData)txtSrvInfo.elementAt( i );
				if( txtSrv.getTextServer().equals( info.getTextServer() ) )
          txtSrv.getIndexes().addElement( info.getTextIndex() );
      }
			retValue = true;

      // inform observers of change
      setChanged();
      notifyObservers();
    }

		return retValue;
	}

	/**
	 * addMapping
	 * @param theMapping
	 */
	public boolean addMapping(FeCQTextIndexMap theMapping)
	{
		boolean retValue = false;

		// In property mode an added mapping is marked modified, so updateExistingEntity sends it
		// to the server, unless it re-adds one whose deletion is pending.
		if(isProperty)
    {
      theMapping.setModified(!delMapVector.contains(theMapping));
    }


		// A mapping equal to one already present is rejected without notifying observers.
		if(_validateMap(theMapping))
		{

			addMapVector.addElement(theMapping);

      // Re-adding a mapping whose deletion is pending cancels that deletion.
      if(delMapVector.contains(theMapping))
        delMapVector.removeElement(theMapping);

			_validator.validate();
			retValue = true;

			// inform observers of change
			setChanged();
			notifyObservers();
		}

		return retValue;
	}


	/**
	 * removeMapping
	 * @param theMapping
	 */
	public void removeMapping(FeCQTextIndexMap theMapping)
	{

		addMapVector.removeElement(theMapping);

    // Only unmodified mappings, i.e. those loaded from the server, are queued for deletion.
    // Unsaved ones are simply dropped.
    if(isProperty && !theMapping.isModified())
    {
      delMapVector.addElement(theMapping);
    }

		_validator.validate();
		// inform observers of change
		setChanged();
		notifyObservers();
	}

	/**
	 * getMappings
	 */
	public Vector getMappings()
	{
		return addMapVector;
	}

	/**
	 * setMappings
	 *
	 */
	public void setMappings(Vector theVector)
	{
		// The caller's vector is stored directly, not copied.
		addMapVector = theVector;
		setChanged();
		notifyObservers();
	}

  public Vector getDelMappings()
	{
		return delMapVector;
	}

	/**
	 * setDelMappings
	 *
	 */
	public void setDelMappings(Vector theVector)
	{
		delMapVector = theVector;
	}

	/**
	 * serverAction
	 * 
	 */
	public void serverAction()
	{
	}


	/**
	 * createNew
	 * This method is responsible for creating a
	 * new Federated Text Entity using the this
	 * models data.
	 */
	public boolean createNew()
		throws DKException, Exception
	{
		boolean b = false;
		fedDS = FeConnectionManager.getDatastore();
		DKEntityDefFed ent = getEntity();
		ent.setDatastore(fedDS);
		ent.setDescription(getDescription());
		// The same type code 2 is used for the entity and for each mapping's mapped entity type.
		ent.setType((short) 2);
		// The entity is added before its mappings. If a mapping add throws, the entity and the
		// earlier mappings remain, and the list model is not updated.
		ent.add();

		// add the mappings which define the entity
		for(int i=0;i<addMapVector.size();i++)
		{
			FeCQTextIndexMap map = (FeCQTextIndexMap)addMapVector.elementAt(i);
			DKSchemaMappingFed mapping = new DKSchemaMappingFed(fedDS);

			mapping.setMappedEntityType((short) 2);
			mapping.setMappedEntityName(ent.getName());
			mapping.setEntityName(map.getTextIndex());
			mapping.setServerName(map.getTextServer());
			mapping.setAssocEntityName(map.getNativeEntity());
			mapping.setAssocMappedEntityName(map.getFedEntity());
			mapping.setAssocServerName(map.getAssocServer());
			mapping.add();
		}

		b = true;

		// Update the entityList for the nodeObject in the model
		listModel.addEntity(ent.getName());			
		
		return b;
	}



	/**
	 * updateExistingEntity
	 * Performs an update on an existing Federated Text Entity
	 */
	public void updateExistingEntity()
		throws DKException, Exception
	{
		fedDS = FeConnectionManager.getDatastore();
		DKEntityDefFed ent = getEntity();

		// add the mappings which define the entity
		Vector v = getMappings();

		// Only modified mappings are added. Unmodified ones already exist on the server.
		for(int i = 0; i < v.size(); i++)
    {
			FeCQTextIndexMap map = (FeCQTextIndexMap)v.elementAt(i);

      if(map.isModified())
       {
        DKSchemaMappingFed mapping = new DKSchemaMappingFed(fedDS);
			  mapping.setMappedEntityType((short) 2);
			  mapping.setMappedEntityName(ent.getName());
			  mapping.setEntityName(map.getTextIndex());
			  mapping.setServerName(map.getTextServer());
			  mapping.setAssocEntityName(map.getNativeEntity());
			  mapping.setAssocMappedEntityName(map.getFedEntity());
			  mapping.setAssocServerName(map.getAssocServer());
			  mapping.add();
      }
		}

		// delete the mappings
		Vector delVector =  getDelMappings();

		// Deletions run after all additions.
		for(int i = 0; i < delVector.size(); i++)
    {
			FeCQTextIndexMap map = (FeCQTextIndexMap)delVector.elementAt(i);
      DKSchemaMappingFed mapping = new DKSchemaMappingFed(fedDS);
			mapping.setMappedEntityType((short) 2);
			mapping.setMappedEntityName(ent.getName());
			mapping.setEntityName(map.getTextIndex());
			mapping.setServerName(map.getTextServer());
			mapping.setAssocEntityName(map.getNativeEntity());
			mapping.setAssocMappedEntityName(map.getFedEntity());
			mapping.setAssocServerName(map.getAssocServer());
			mapping.del();
     }

		return;
	}



	/**
	 * retrieveExistingEntity
	 *
	 */
	public void retrieveExistingEntity(String entityName, boolean isProperty)
		throws DKException, Exception
	{
		// Acquire the object
		DKEntityDefFed entity = (DKEntityDefFed)defDS.getEntity(entityName);
    // Called even when the entity is null.
    setNewEntity(entity);
		if(entity != null)
		{
			// Get the schema mappings for the entity
			dkIterator iter = entity.listSchemaMappings().createIterator();

			while(iter.more())
			{
				dkSchemaMapping map = (dkSchemaMapping)iter.next();
				String serverName = map.getServerName();
				String indexName = map.getEntityName();
				String assocServerName = map.getAssocServerName();

				addServerIndex(new FeServerIndexInfo(serverName,indexName,assocServerName));

				 addMapping(new FeCQTextIndexMap(map.getServerName(),
						map.getEntityName(),
						map.getAssocMappedEntityName(),
						map.getAssocServerName(),
						map.getAssocEntityName()));
			}

			// Set only after the loop, so the loaded mappings are not marked modified and
			// updateExistingEntity does not add them again.
			this.isProperty = isProperty;
		}

		return;
	}





	/*-------------------------------------------------------------
	 * private interface
	 *-----------------------------------------------------------*/

	/**
	 * _isSrvIxMapped
	 * This method is responsible for indicating if the
	 * server and index have been mapped.
	 */
	private boolean _isSrvIxMapped(FeServerIndexInfo info)
	{
		boolean b = false;
		
    for(int i=0;i<addMapVector.size();i++)
		{
			// Matches on text server and text index only.
			FeTextIndexMap map = (FeCQTextIndexMap)addMapVector.elementAt(i);
			if( info.getTextServer().equals(map.getTextServer()) &&
				  info.getTextIndex().equals(map.getTextIndex())) {
         b = true;
				 break;
      }
		}

		return b;
	}


	/**
	 * _validateMap
	 * @param theMap
	 */
	private boolean _validateMap(FeCQTextIndexMap theMap)
	{
		boolean b = true;

		if(addMapVector.contains(theMap))
			b = false;

		return b;
	}


	/**
	 * _getTextServerInfo
	 * This method collects the textserver names and
	 * their indexes.
	 */
	private void _getTextServerInfo()
	{
		try
		{
			adminDS = FeConnectionManager.getDatastoreAdminFed();
			srvInvMgmt = adminDS.inventoryManagement();
			defDS = FeConnectionManager.getDatastoreDefFed();
			// Get the Text Servers

			// get search servers
			String[] txtServers;
			txtServers = adminDS.listAllAssocSearchServerNames();

			// for each textserver, get the associate native server and
			// server entities.
			for (int i = 0; i < txtServers.length; i++)
			{
				String [] s;
        // Only the first associated backend server is kept. A text server with none throws, and
        // the catch ends collection at that point.
        s = adminDS.listAssocBackendServerNames(txtServers[i]);
				String [] e;
				e = srvInvMgmt.listServerEntityNames(txtServers[i]);	// get text associate entities
				FeTextServerEntityData data
							= new FeTextServerEntityData(s[0], e, txtServers[i]);
				txtSrvInfo.addElement(data);
      }

		}
		catch (DKException ex)
		{
		}
		catch (Exception ex)
		{
		}

		return;
	}


	/**
	 * _getEntityList
	 * This method checks the known text server entity
	 * hashtable and generates a list of entities
	 * supported by the selected text server indexes
	 */
	private boolean _getEntityList(FeServerIndexInfo info, boolean addAction)
		throws DKException,
					 Exception
	{
		Vector newList = new Vector(); 					// return value
    Vector newServers = new Vector();

		// Collects the distinct text servers of the current selection, plus the new one when
		// adding.
		for(int i=0;i<selSrvIxVector.size();i++)
		{
			FeServerIndexInfo si
				= (FeServerIndexInfo)selSrvIxVector.elementAt(i);

			if(!newServers.contains(si.getTextServer()))
				newServers.addElement(si.getTextServer());
		}

			if(!newServers.contains(info.getTextServer()) && addAction)
				newServers.addElement(info.getTextServer());

		Vector entities = new Vector(newServers.size());

		// get entities associated with every ixn
		for(int i=0;i<newServers.size();i++)
		{
			String assocServer = getAssocServer((String)newServers.elementAt(i));
			entities.addElement(defDS.listEntityNames(assocServer));
		}

		// Keeps the entities of the first server that appear in every other server's list, e.g.
		// {A,B,C}, {B,C}, {C,D} gives {C}.
		if(entities.size() > 0)
		{
      String[] serverEntities = (String[])entities.elementAt(0);

			// for every entity in the first array...
			for(int j=0;j<serverEntities.length;j++)
			{
        String s = serverEntities[j];
				// c counts the later lists that contain s. The loop stops at the first miss, so c
				// reaches entities.size()-1 only when every list has s.
				int c = 0;

				// for all but the first array of entities
				for(int k=1;k<entities.size();k++)
				{
					// look to see if they contain the same element stored in j
					if(containsItem(s,(String[])entities.elementAt(k)))
            c++;
          else
            break;
				} // end for

				// if the same entity was in all ixn entity lists, is -must- be a fed entity
				if(c==entities.size()-1)
          newList.addElement(s);
			} // end for
		} // end if

		// An empty result on an add returns false and leaves fedEntityVector unchanged.
		if(newList.size() == 0 && addAction)
			return false;

		// store the supported federated entities
		fedEntityVector = newList;
		return true;
	}

	/**
	 * containsItem
	 * This method determines if a string array
	 * contains a string.
	 * @param item
	 * @param collection
	 */
	private boolean containsItem(String item, String[] collection)
	{
    boolean retVal = false;

		for(int i=0;i<collection.length;i++)
		{
			String tmp = collection[i];

			// The match is exact and case-sensitive. A null entry in collection throws here.
			if(tmp.equals(item))
			{
				retVal = true;
				break;
      }
		}

    return retVal;
	}

} // end of FeFedTextEntityModel
