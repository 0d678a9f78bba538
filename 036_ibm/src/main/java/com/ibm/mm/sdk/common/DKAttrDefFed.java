package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

/**
 * <p>
 * Represents features common to all federated attribute definitions.
 * </p>
 * 
 * <h3>See Also</h3>
 * <p>
 * <ul>
 * <li> {@link com.ibm.mm.sdk.common.DKAttrDefFed#DKAttrDefFed() DKAttrDefFed() constructor}
 * <li> {@link com.ibm.mm.sdk.common.DKAttrDefFed#DKAttrDefFed(dkDatastore ds) DKAttrDefFed(ds) constructor}
 * </ul>
 * </p>
 * 
 * @see dkAttrDef
 * @see dkCollection
 * @see dkIterator
 */
public class DKAttrDefFed extends dkAbstractAttrDef implements Serializable,
        DKConstantFed 
{
    /**
     * Default (null) constructor.
     */
    public DKAttrDefFed() {

        // Log levels are sampled once per instance. Later level changes do not affect tracing for
        // objects already built.
        _loggerDebug = _logger.isEnabled_debug();
        _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
        // ### method entry trace
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKAttrDefFed::DKAttrDefFed()" + this);

        // ### functional code ###

        _dsImp = null;

        // #### method exit trace
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKAttrDefFed::DKAttrDefFed()" + this);
    }

    /**
     * Creates an empty attribute definition that is associated with
     * <code>ds</code>.
     * 
     * @param ds
     *            Datastore on which this entity resides.
     * @exception DKException
     *                error processing this method.
     * @exception Exception
     *                error processing this method.
     * @see com.ibm.mm.sdk.common.dkAttrDef#setDatastore
     * @see com.ibm.mm.sdk.common.dkDatastore
     */
    public DKAttrDefFed(dkDatastore ds) throws DKException, Exception {
        super(ds);

        _loggerDebug = _logger.isEnabled_debug();
        _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
        // ### method entry trace
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKAttrDefFed::DKAttrDefFed(ds)" + this);
        // ### functional code ###

        if (_loggerDebug) {
            _logger.debug("DKAttrDefFed::DKAttrDefFed(ds) ds: "
                                   + ds + " " + this);
        }

        // ds must not be null. If the extension is absent, _dsImp stays null and add, del and
        // update throw 458.
        _dsImp = (PDSImpExtFed) (ds.getExtension("PDSImpFed"));

        // #### method exit trace
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKAttrDefFed::DKAttrDefFed(ds)" + this);
    }

    /**
     * A DKException is ignored and other exceptions are only logged; neither reaches the caller.
     * If the lookup fails, the superclass already holds the new datastore while _dsImp is left
     * null.
     */
    public void setDatastore(dkDatastore ds) 
    {
    	try
    	{
    		super.setDatastore(ds);
    		_dsImp = null;
    		_dsImp = (PDSImpExtFed) (ds.getExtension("PDSImpFed"));
       	}
		catch(DKException e) {}
		catch(Exception e) 
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
    }
    
    /**
     * Adds this attribute to its entity using the current datastore
     * connection.
     *
     * @exception DKException
     *                if no datastore is set, or error processing this method.
     * @exception Exception
     *                error processing this method.
     */
    public void add() throws DKException, Exception 
    {
    	if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKAttrDefFed::add() " + this);
        if (_loggerDebug) {
            _logger.debug("DKAttrDefFed::add() attr name: "
                                   + getName() + " " + this);
            _logger.debug("DKAttrDefFed::add() entity name: "
                    + getEntityName() + " " + this);
        }
        
        // getEntityIntId may query the datastore for the entity ID before the attribute is added.
        if (_dsImp == null)
        {
        	throw new DKException(DKMessage.getMessage(458), 458);
        }
        else
        	_dsImp.addEntityAttr( getEntityIntId(), this );
        
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKAttrDefFed::add() " + this);
    }

    /**
     * <p>
     * Removes this attribute from its entity in the datastore.
     * </p>
     * 
     * @exception DKException
     *                if no datastore is set, or error processing this method.
     * @exception Exception
     *                error processing this method.
     */
    public void del() throws DKException, Exception 
    {
    	if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKAttrDefFed::del() " + this);
        if (_loggerDebug) {
            _logger.debug("DKAttrDefFed::del() attr name: "
                                   + getName() + " " + this);
            _logger.debug("DKAttrDefFed::del() entity name: "
                    + getEntityName() + " " + this);
        }
        
        // The attribute is removed by entity ID and attribute name, not by its own ID.
        if (_dsImp == null)
        {
        	throw new DKException(DKMessage.getMessage(458), 458);
        }
        else
        	_dsImp.removeEntityAttr( getEntityIntId(), getName() );
        
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKAttrDefFed::del() " + this);
        
    }

    /**
     * Updates this attribute in the datastore.
     * 
     * @exception DKException
     *                if no datastore is set, or error processing this method.
     * @exception Exception
     *                error processing this method.
     */
    public void update() throws DKException, Exception 
    {
    	if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKAttrDefFed::update() " + this);
        if (_loggerDebug) {
            _logger.debug("DKAttrDefFed::update() attr name: "
                                   + getName() + " " + this);
            _logger.debug("DKAttrDefFed::update() entity name: "
                    + getEntityName() + " " + this);
        }
        
        // Sends the whole definition, as add does.
        if (_dsImp == null)
        {
        	throw new DKException(DKMessage.getMessage(458), 458);
        }
        else
        	_dsImp.updateEntityAttr( getEntityIntId(), this );
        
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKAttrDefFed::update() " + this);
        
    }

    /**
     * <p>
     * Gets a 16-bit attribute ID.
     * </p>
     * 
     * @return The attribute ID.
     */
    public short getId() 
    {
        // Values outside the short range wrap, e.g. 70000 becomes 4464.
        return (short) _attrID;
    }

    /**
     * <p>
     * Gets a 32-bit attribute ID.
     * </p>
     * 
     * @return The attribute ID.
     */
    public int getIntId() 
    {
        return _attrID;
    }

    /**
     * <p>
     * Sets an entity ID into this attribute definition.
     * </p>
     * 
     * @param id
     *            Entity ID.
     */
    public void setEntityId(short id) {
        // The sign is preserved, so (short) -1 marks the ID as unknown again.
        _entityID = (int) id;
    }

    /**
     * <p>
     * Retrieves a 16-bit entity ID into this attribute definition.
     * </p>
     * 
     * @return The entity ID.
     * @exception DKException
     *                error processing this method.
     * @exception Exception
     *                error processing this method.
     */
    public short getEntityId() throws DKException, Exception 
    {
    	
    	// -1 means unresolved. The ID is looked up by entity name on first use and cached. This
    	// requires a datastore extension, or NullPointerException is thrown.
    	if (_entityID == -1)
    	{
    		// not available, retrieve it
    		_entityID = _dsImp.retrieveEntityId( this.getEntityName() );
    	}
    	
        // The cached 32-bit ID is narrowed; IDs above 32767 wrap.
        return (short) _entityID;
    }
 
    /**
     * <p>
     * Sets an Int entity ID into this attribute definition.
     * </p>
     * 
     * @param id
     *            Entity ID.
     */
    public void setEntityIntId(int id) {
        _entityID = id;
    }

    /**
     * <p>
     * Retrieves a 32-bit entity ID into this attribute definition.
     * </p>
     * 
     * @return The entity ID.
     * @exception DKException
     *                error processing this method.
     * @exception Exception
     *                error processing this method.
     */
    public int getEntityIntId() throws DKException, Exception 
    {
    	
    	if (_entityID == -1)
    	{
    		// not available, retrieve it
    		_entityID = _dsImp.retrieveEntityId( this.getEntityName() );
    	}
    	
        return _entityID;
    }
    
    /**
     * Sets the 32-bit attribute ID number of the attribute.
     * 
     * @param id
     *            The attribute ID number.
     * @see #getId()
     */
    public void setIntId(int id) {
        _attrID = id;
    }

    /**
     * Sets the 16-bit attribute ID number of the attribute.
     * 
     * @param id
     *            The attribute ID number.
     * @see #getIntId()
     * @see #setId(short id)
     */
    public void setId(short id) {
        // Widened with sign, so negative shorts stay negative.
        _attrID = id;
    }

    private int _attrID = 0;

    /**
     * -1 means not yet resolved; see getEntityIntId.
     */
    private int _entityID = -1;

    /**
     * Transient: after deserialization this is null and add, del and update throw 458 until
     * setDatastore succeeds.
     */
    private transient PDSImpExtFed _dsImp = null;

    /**
     * Shared by all instances; only the level flags are per object.
     */
    private static dkLog _logger = DKLogAccessor.getInstance();

    private boolean _loggerDebug = false;

    private boolean _loggerEntryExit = false;

}
