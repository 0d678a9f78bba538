package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * Federated attribute definition. add, del and update go through the PDSImpFed extension held in
 * _dsImp and throw DKException 458 while it is null. It is null after the default constructor, and
 * after deserialization because the field is transient.
 */
public class DKAttrDefFed extends dkAbstractAttrDef implements Serializable,
		DKConstantFed
{

	/**
	 * Default constructor.
	 * A PDSImpExtFed object is NOT obtained and no datastore is set.
	 * */
	public DKAttrDefFed()
	{
		super();
		_dsImp = null;
	}

	/** Creates an DKAttrDefFed object for datastore.
	 *   @param datastore   Datastore object.
	 *   @exception com.ibm.mm.sdk.common.DKException  Datastore error.
	 *   @exception java.lang.Exception  Internal error.
	 */
	public DKAttrDefFed(dkDatastore datastore) throws DKException, Exception
	{
		super(datastore);
		// retrieve the PDSImpFed extension from the datastore
		
		_dsImp = null; // initialize it early
		
		// The extension must be a PDSImpExtFed; any other type makes the cast throw
		// ClassCastException out of the constructor.
		PDSImpExtFed dsImpExt = (PDSImpExtFed)datastore.getExtension("PDSImpFed");
		_dsImp = dsImpExt;
	}

	/**
	 * Set the DKDatastore object for this service.
	 * Also set the reference to the PDSImpExtFed object
	 * @param datastore com.ibm.mm.sdk.common.DKDatastore.
	 */
	public void setDatastore(dkDatastore datastore)
	{
		// Exceptions other than DKException are only logged, not rethrown. In both cases _dsImp
		// is left null if the extension lookup fails.
		try
		{
			super.setDatastore(datastore);
			_dsImp = null;
			_dsImp = ((PDSImpExtFed)datastore.getExtension("PDSImpFed"));
		}
		//a DKException is ignored; the object can still be used
		//but no datastore operation can be performed on it
		catch (DKException dke)
		{
			return;
		}
		catch (Exception e) 
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
	}
	/**
	 * Adds an <em>attribute</em> for an <em>entity</em> to the database.
	 * @exception   com.ibm.mm.sdk.common.DKException  General datastore
	 *                 error.
	 * @exception   java.lang.Exception   Internal error.  
	 */
	public void add() throws DKException, Exception
	{
		if (_dsImp == null)
		{
			throw new DKException(DKMessage.getMessage(458),458);
		}
		else
			_dsImp.addEntityAttr(getEntityIntId(), this);
	}

	
	/**
	 * Removes the attribute from the database.
	 * @exception   com.ibm.mm.sdk.common.DKException  General datastore
	 *                 error.
	 * @exception   java.lang.Exception   Internal error.  
	 */
	public void del() throws DKException, Exception
	{
		if (_dsImp == null)
		{
			throw new DKException(DKMessage.getMessage(458),458);
		}
		else
			_dsImp.removeEntityAttr(getEntityIntId(), getName());
	}

	/**
	 * Updates the attribute in the database.
	 * @exception   com.ibm.mm.sdk.common.DKException  General datastore
	 *                 error.
	 * @exception   java.lang.Exception  Internal error.  
	 */
	public void update() throws DKException, Exception
	{
		if (_dsImp == null)
		{
			throw new DKException(DKMessage.getMessage(458),458);
		}
		else
			_dsImp.updateEntityAttr(getEntityIntId(), this);
	}

	/**
	 * Returns the attribute ID.
	 *    
	 * @return   Attribute ID.  
	 */
	public short getId()
	{
		// Narrows to short, so IDs above 32767 wrap; for example, 40000 is returned as -25536.
		return (short)_attrID;
	}
	
	/**
	 * Returns the attribute ID.
	 *    
	 * @return   Attribute ID.  
	 */
	public int getIntId()
	{
		return (int)_attrID;
	}
	public void setEntityId(short intentityId)
	{
		_entityID = (int)intentityId;
	}
    public short getEntityId() throws DKException,Exception {
        // -1 means not yet known. The ID is then looked up by entity name through _dsImp and
        // cached. Later name changes are not reflected until an ID is set explicitly.
        if (_entityID == -1){
					_entityID = _dsImp.retrieveEntityId(getEntityName());
                }
        
    return (short)_entityID;
}

    public void setEntityIntId(int entityId) {
        _entityID = entityId;
    }

    public int getEntityIntId() throws DKException,Exception 
    {
        if (_entityID == -1){
					_entityID = _dsImp.retrieveEntityId(getEntityName());
                }
                
        return _entityID;
    }

    
		/**
	 * Sets the attribute ID.
	 *    
	 * @param  internattrid  Attribute ID.  
	 */
    public void setIntId(int internattrid)
    {
    	_attrID = internattrid;
    }
    
    
	/**
	 * Sets the attribute ID.
	 *    
	 * @param  attrid  Attribute ID.  
	 */
	public void setId(short attrid)
	{
		_attrID = (int)attrid;
	}



	
	private int _attrID = 0;

	/**
	 * entity Id -Unique ID in the database
	 */
	private int _entityID = -1;
	
	/*
	 * store the PDSImp for quick access needed by 
	 * add, delete and update operations
	 */
	private transient PDSImpExtFed _dsImp = null;
}
