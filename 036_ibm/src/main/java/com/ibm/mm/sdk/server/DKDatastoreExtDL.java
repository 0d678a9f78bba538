package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAccessControlDL;
import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminDL;
import com.ibm.mm.sdk.common.DKDatastoreDefDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * DKDatastoreExtDL implements the datastore extension for DB2 Content Manager
 */

public class DKDatastoreExtDL extends dkAbstractDatastoreExt
   implements DKConstantDL, DKMessageIdDL
{
	/**
	 * Constructor for DKDatastoreExtDL
	 * 
	 * @dbg 
	 * @exception Exception
	 *                the general exception to represent any unknown exceptions.
	 */
	public DKDatastoreExtDL() throws DKException, Exception
	{		
		super();	
		// With no datastore given, _ds is later taken from the first data object passed in, or set
		// through setDatastore.
		_ds = null;
		
		// _functions is initialized at its declaration, so it exists before this call fills it.
		_addFunctions();
	}

	/**
	 * Constructor for an extension created by a datastore.
	 * 
	 * @param ds
	 *                  dkDatastore object associated with the extension.
	 * @dbg
	 * @exception Exception
	 *                    the general exception to represent any unknown
	 *                    exceptions.
	 */
	public DKDatastoreExtDL( dkDatastore ds )  throws DKException, Exception
	{		
		super();
		
		_ds = ds;  
		
		_addFunctions();
	}

	/**
	 * Gets the datastore that was set to create the extension.
	 * 
	 * @return 
	 * 	The datastore that was used to create this extension.
	 * @dbg
	 * @exception Exception
	 *                    the general exception to represent any unknown
	 *                    exceptions.
	 */
	public dkDatastore getDatastore()  throws Exception
	{		
		return _ds;  
	}

	/**
	 * Set the datastore for this extension instance.
	 * 
	 * @param ds
	 *                   the dkDatastore associated with this extension.
	 * @exception DKUsageError
	 *                             if the datastore does not support this
	 *                             operation.
	 * @exception Exception
	 *                             the general exception to represent any
	 *                             unknown exceptions.
	 * @dbg
	 */
	public void setDatastore( dkDatastore ds ) 
	   throws DKUsageError, Exception
	{		
		// Only DKDatastoreDL instances are accepted here, and anything else fails with 303. The
		// constructor that takes a datastore stores its argument without this type test.
		if ( ds instanceof DKDatastoreDL ) {
			_ds = ds;
			return;		
		}
		else {		
			throw new DKUsageError(DKMessage.getMessage(303), 303);			
		}
	}

	/**
	 * Gets the extension name.
	 * 
	 * @return
	 *        the name of the extension.
	 * @exception Exception
	 *                  the general exception to represent any unknown
	 *                  exceptions.
	 * @dbg
	 */
	public String getName()  throws Exception
	{		
		
	// Return the name of the extension for DB2 Content Manager.
	return "DATASTORE_EXTENSION";	
	
	}

	/**
	 * Sets the name of the extension.
	 * 
	 * @name
	 *                the name of the extension.
	 * @exception Exception
	 *                             the general exception to represent any
	 *                             unknown exceptions.
	 * @dbg
	 * @see
	 */
	public void setName( String name )  throws Exception
	{		
		
		// Throw IllegalArgumentException for modifying an extension's name.
		// Use its default name, please.
		throw new IllegalArgumentException(DKMessage.getMessage(341) + "setName(" + name + ")." );
	}

	/**
	 * Tests whether the specified function is supported by the datastore
	 * extension.
	 * 
	 * @name
	 *                 the name of the function.
	 * @return
	 * 		boolean if the function is included in the extension.
	 * @exception Exception
	 *                     the general exception to represent any unknown
	 *                     exceptions.
	 * @dbg
	 */
	public boolean isSupported( String name ) throws Exception
	{		

		// Return true if the function name is supported 
		// by the extension for DB2 Content Manager.
		if ( _functions.get(name) != null ) 
			return true;
				
		// Hashtable.get throws NullPointerException for a null name, so a null name never reaches
		// this return.
		return false;
		
	}

	/**
	 * Returns a list of supported functions.
	 * 
	 * @return
	 *        string array of function names.
	 * @exception Exception
	 *                  the general exception to represent any unknown
	 *                  exceptions.
	 * @dbg
	 */
	public String [ ] listFunctions()  throws Exception
	{		
		
		// An empty table yields null rather than an empty array. Callers must check for null.
		if ( _functions.isEmpty() ) 
			return null;  
		
		String [] func = new String[_functions.size()];
		
		// Names come out in Hashtable key order, not in the order _addFunctions registered them.
		Enumeration enumrt =  _functions.keys();
		int i = 0;
		
		while (enumrt.hasMoreElements()) {
			func[i++] = (String) enumrt.nextElement();
		}
		
		return func;
		
	}

	/**
	 * Adds an item to a folder.
	 * 
	 * @folder 
	 * 		the dkDataObject to which the item is added as a child.
	 * @item 
	 * 		the dkDataObject to be added to the specified item.
	 * @exception DKException
	 *                           the base exception for all Information Integrator for Content
	 *                           exceptions.
	 * @dbg
	 * @exception Exception
	 *                             the general exception for all other
	 *                             exceptions.
	 */
	public void addToFolder( dkDataObject folder, dkDataObject item ) 
	   throws DKException, Exception
	{		
		// A null _ds is resolved from the folder and then kept for every later call on this
		// instance, even calls whose objects belong to another datastore. folder must be a DKDDO,
		// or the cast throws ClassCastException.
		if ( _ds == null ) {		
			_ds = ( (DKDDO)folder ).getDatastore();
			
			if ( _ds == null ) {			
				throw new DKUsageError(DKMessage.getMessage(422),422);
			}					
		}
		
		// If _ds is not a DKDatastoreDL, the call returns without doing anything. Any failure is
		// rethrown as a plain DKException built from e.toString(), so the original exception type
		// and stack trace are lost.
		if ( _ds instanceof DKDatastoreDL ) {		
			try {			
				( (DKDatastoreDL)_ds ).addFolderItem(
					( (DKDDO)folder ).getPid().getId(),
					( (DKDDO)item ).getPid().getId() );
			}
			catch (Exception e) {			
				throw new DKException(e.toString());
			}
		}		
	}

	/**
	 * Removes an item from a folder.
	 * 
	 * @folder 
	 * 		the dkDataObject from which the item is removed.
	 * @item 
	 * 		the dkDataObject that is removed to the specified folder.
	 * @exception DKException
	 *                           the base exception for all Information Integrator for Content
	 *                           exceptions.
	 * @dbg
	 * @exception Exception
	 *                             the general exception for all other
	 *                             exceptions.
	 */
	public void removeFromFolder( dkDataObject folder, dkDataObject item ) 
	   throws DKException, Exception
	{		
		if ( _ds == null ) {		
			_ds = ( (DKDDO)folder ).getDatastore();
			
			if ( _ds == null ) {			
				throw new DKUsageError(DKMessage.getMessage(422),422);
			}						
		}
		
		if ( _ds instanceof DKDatastoreDL ) {		
			try {			
				( (DKDatastoreDL)_ds ).removeFolderItem(
					( (DKDDO)folder ).getPid().getId(),
					( (DKDDO)item ).getPid().getId() );
			}			
			
			catch (Exception e) {			
				throw new DKException(e.toString());
			}						
		}		
	}

	/**
	 * Checks out an item.
	 * 
	 * @item
	 *        the dkDataObject to check out.
	 * @exception Exception
	 *                  the general exception to represent any unknown
	 *                  exceptions.
	 * @dbg
	 */
	public void checkOut( dkDataObject item ) 
	   throws DKException, Exception
	{		
		// Same lazy resolution as addToFolder: the first item's datastore is stored in _ds, and
		// 422 is thrown if the item has none.
		if ( _ds == null ) {		
			_ds = ((DKDDO)item).getDatastore();
			
			if ( _ds == null ) {			
				throw new DKUsageError(DKMessage.getMessage(422),422);
			}						
		}
		if ( _ds instanceof DKDatastoreDL ) {		
			try {			
				( (DKDatastoreDL)_ds ).checkOut(item);
			}			
			catch (Exception e) {			
				throw new DKException(e.toString());
			}						
		}		
	}

	/**
	 * Checks in an item.
	 * 
	 * @item
	 *        the dkDataObject to check in.
	 * @exception Exception
	 *                  the general exception to represent any unknown
	 *                  exceptions.
	 * @dbg
	 */
	public void checkIn( dkDataObject item ) 
	   throws DKException, Exception
	{		
		if ( _ds == null ) {		
			_ds = ((DKDDO)item).getDatastore();
			
			if ( _ds == null ) {			
				throw new DKUsageError(DKMessage.getMessage(422),422);
			}						
		}
		if ( _ds instanceof DKDatastoreDL ) {		
			try {			
				( (DKDatastoreDL)_ds ).checkIn(item);
			}			
			catch (Exception e) {			
				throw new DKException(e.toString());
			}						
		}		
	}

	/**
	 * Gets the privileges of the current user.
	 * 
	 * @return
	 * 	Users privileges
	 * @dbg
	 * @exception Exception
	 *                             the general exception to represent any
	 *                             unknown exceptions.
	 * @exception DKException
	 *                             an operation not completed in the Information Integrator for Content datastore.
	 * @exception DKUsageError
	 *                             an error was made in referencing the
	 *                             Information Integrator for Content datastore.
	 * @exception DKDatastoreAccessError
	 *                             could not access datastore.
	 */
	public DKCommonPrivilege getCommonPrivilege()
		throws Exception,
			DKException,
			DKUsageError,
			DKDatastoreAccessError
	{		
		// The guard skips building the trace string when entry and exit tracing is off.
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ DKDatastoreExtDL::getCommonPrivilege()  " + this );
		}

		DKCommonPrivilege commonPrivilege = new DKCommonPrivilege();

		// _ds is not filled in from an argument here, so a datastore must already be set by the
		// constructor or by an earlier call.
		DKAccessControlDL ac = new DKAccessControlDL(_ds);

		String userid = _ds.userName();
		String privilege = null;
		String privilegeString = null;
		
		// A null or empty user name fails with 462 before any privilege lookup.
		if ( userid == null || userid.equals("") ) {
			throw new DKUsageError( DKMessage.getMessage(462), 462 );
		}
		
		privilege = ac.listPrivilege(userid);
	
		// Only a non-empty privilege name that also yields a non-empty privilege string fills in
		// slots. Every slot the method sets gets 2 when authorized and 1 when not, except 14, 21,
		// 24, 25, 36, 37, 40 and 46, which are always 0. Slots 5 and 62 both follow 167. Slots
		// 10-13, 15 and 16 accept either 166 or 165.
		if ( privilege != null && !privilege.equals("") ) {
			privilegeString = ac.listPrivilegeString(privilege);
			if ( privilegeString != null && !privilegeString.equals("") ) {

				// back fill into commonPrivilege: an authorized privilege gives 2,
				// otherwise 1; some entries are always set to 0

				if ( ac.isAuthorized( privilegeString, 164 ) )
					commonPrivilege.setAuthorization( 1, (short) 2 );
				else		
					commonPrivilege.setAuthorization( 1, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 2 ) )
					commonPrivilege.setAuthorization( 2, (short) 2 );
				else
					commonPrivilege.setAuthorization( 2, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 4 ) )
					commonPrivilege.setAuthorization( 3, (short) 2 );
				else
					commonPrivilege.setAuthorization( 3, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 166 ) )
					commonPrivilege.setAuthorization( 4, (short) 2 );
				else
					commonPrivilege.setAuthorization( 4, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 167 ) )
					commonPrivilege.setAuthorization( 5, (short) 2 );
				else
					commonPrivilege.setAuthorization( 5, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 167 ) )
					commonPrivilege.setAuthorization( 62, (short) 2 );
				else
					commonPrivilege.setAuthorization( 62, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 165 ) )
					commonPrivilege.setAuthorization( 6, (short) 2 );
				else
					commonPrivilege.setAuthorization( 6, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 164 ) )
					commonPrivilege.setAuthorization( 7, (short) 2 );
				else
					commonPrivilege.setAuthorization( 7, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 166 ) )
					commonPrivilege.setAuthorization( 8, (short) 2 );
				else
					commonPrivilege.setAuthorization( 8, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 166 ) )
					commonPrivilege.setAuthorization( 9, (short) 2 );
				else
					commonPrivilege.setAuthorization( 9, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 166 )
					 || ac.isAuthorized( privilegeString, 165 ) )
					commonPrivilege.setAuthorization( 10, (short) 2 );
				else
					commonPrivilege.setAuthorization( 10, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 166 )
					 || ac.isAuthorized( privilegeString, 165 ) )
					commonPrivilege.setAuthorization( 11, (short) 2 );
				else
					commonPrivilege.setAuthorization( 11, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 166 )
					 || ac.isAuthorized( privilegeString, 165 ) )
					commonPrivilege.setAuthorization( 12, (short) 2 );
				else
					commonPrivilege.setAuthorization( 12, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 166 )
					 || ac.isAuthorized( privilegeString, 165 ) )
					commonPrivilege.setAuthorization( 13, (short) 2 );
				else
					commonPrivilege.setAuthorization( 13, (short) 1 );

				commonPrivilege.setAuthorization( 14, (short) 0 );

				if ( ac.isAuthorized( privilegeString, 166 )
					 || ac.isAuthorized( privilegeString, 165 ) )
					commonPrivilege.setAuthorization( 15, (short) 2 );
				else
					commonPrivilege.setAuthorization( 15, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 166 )
					 || ac.isAuthorized( privilegeString, 165 ) )
					commonPrivilege.setAuthorization( 16, (short) 2 );
				else
					commonPrivilege.setAuthorization( 16, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 164 ) )
					commonPrivilege.setAuthorization( 17, (short) 2 );
				else
					commonPrivilege.setAuthorization( 17, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 164 ) )
					commonPrivilege.setAuthorization( 18, (short) 2 );
				else
					commonPrivilege.setAuthorization( 18, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 164 ) )
					commonPrivilege.setAuthorization( 19, (short) 2 );
				else
					commonPrivilege.setAuthorization( 19, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 164 ) )
					commonPrivilege.setAuthorization( 20, (short) 2 );
				else
					commonPrivilege.setAuthorization( 20, (short) 1 );

				commonPrivilege.setAuthorization( 21, (short) 0 );

				if ( ac.isAuthorized( privilegeString, 164 ) )
					commonPrivilege.setAuthorization( 22, (short) 2 );
				else
					commonPrivilege.setAuthorization( 22, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 164 ) )
					commonPrivilege.setAuthorization( 23, (short) 2 );
				else
					commonPrivilege.setAuthorization( 23, (short) 1 );

				commonPrivilege.setAuthorization( 24, (short) 0 );
				commonPrivilege.setAuthorization( 25, (short) 0 );

				if ( ac.isAuthorized( privilegeString, 151 ) )
					commonPrivilege.setAuthorization( 27, (short) 2 );
				else
					commonPrivilege.setAuthorization( 27, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 150 ) )
					commonPrivilege.setAuthorization( 28, (short) 2 );
				else
					commonPrivilege.setAuthorization( 28, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 6 ) )
					commonPrivilege.setAuthorization( 29, (short) 2 );
				else
					commonPrivilege.setAuthorization( 29, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 154 ) )
					commonPrivilege.setAuthorization( 30, (short) 2 );
				else
					commonPrivilege.setAuthorization( 30, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 155 ) )
					commonPrivilege.setAuthorization( 31, (short) 2 );
				else
					commonPrivilege.setAuthorization( 31, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 156 ) )
					commonPrivilege.setAuthorization( 32, (short) 2 );
				else
					commonPrivilege.setAuthorization( 32, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 153 ) )
					commonPrivilege.setAuthorization( 33, (short) 2 );
				else
					commonPrivilege.setAuthorization( 33, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 172 ) )
					commonPrivilege.setAuthorization( 34, (short) 2 );
				else
					commonPrivilege.setAuthorization( 34, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 173 ) )
					commonPrivilege.setAuthorization( 35, (short) 2 );
				else
					commonPrivilege.setAuthorization( 35, (short) 1 );

				commonPrivilege.setAuthorization( 36, (short) 0 );
				commonPrivilege.setAuthorization( 37, (short) 0 );

				if ( ac.isAuthorized( privilegeString, 162 ) )
					commonPrivilege.setAuthorization( 38, (short) 2 );
				else
					commonPrivilege.setAuthorization( 38, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 163 ) )
					commonPrivilege.setAuthorization( 39, (short) 2 );
				else
					commonPrivilege.setAuthorization( 39, (short) 1 );

				commonPrivilege.setAuthorization( 40, (short) 0 );

				if ( ac.isAuthorized( privilegeString, 157 ) )
					commonPrivilege.setAuthorization( 66, (short) 2 );
				else
					commonPrivilege.setAuthorization( 66, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 158 ) )
					commonPrivilege.setAuthorization( 65, (short) 2 );
				else
					commonPrivilege.setAuthorization( 65, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 159 ) )
					commonPrivilege.setAuthorization( 67, (short) 2 );
				else
					commonPrivilege.setAuthorization( 67, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 160 ) )
					commonPrivilege.setAuthorization( 41, (short) 2 );
				else
					commonPrivilege.setAuthorization( 41, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 169 ) )
					commonPrivilege.setAuthorization( 42, (short) 2 );
				else
					commonPrivilege.setAuthorization( 42, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 170 ) )
					commonPrivilege.setAuthorization( 43, (short) 2 );
				else
					commonPrivilege.setAuthorization( 43, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 168 ) )
					commonPrivilege.setAuthorization( 44, (short) 2 );
				else
					commonPrivilege.setAuthorization( 44, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 105 ) )
					commonPrivilege.setAuthorization( 45, (short) 2 );
				else
					commonPrivilege.setAuthorization( 45, (short) 1 );

				commonPrivilege.setAuthorization( 46, (short) 0 );

				if ( ac.isAuthorized( privilegeString, 1 ) )
					commonPrivilege.setAuthorization( 47, (short) 2 );
				else
					commonPrivilege.setAuthorization( 47, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 5 ) )
					commonPrivilege.setAuthorization( 48, (short) 2 );
				else
					commonPrivilege.setAuthorization( 48, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 156 ) )
					commonPrivilege.setAuthorization( 49, (short) 2 );
				else
					commonPrivilege.setAuthorization( 49, (short) 1 );

				if ( ac.isAuthorized( privilegeString, 161 ) )
					commonPrivilege.setAuthorization( 26, (short) 2 );
				else
					commonPrivilege.setAuthorization( 26, (short) 1 );

		if ( logger.isEnabled_trace_entry_exit() )
				logger.trace_entry_exit("- DKDatastoreExtDL::getCommonPrivilege()  " + this );
		return commonPrivilege;
			}
			else {
		// A missing privilege string still returns the unfilled privilege object, and only the
		// trace records it.
		if ( logger.isEnabled_trace_entry_exit() )
				logger.trace_entry_exit("- DKDatastoreExtDL::getCommonPrivilege() null priv with userName=" + userid + " " + this);
		return commonPrivilege;
			}
		}
		else {
		// A missing privilege name is handled the same way: the unfilled object is returned, not
		// an error.
		if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit("- DKDatastoreExtDL::getCommonPrivilege() null privName with userName=" + userid + " " + this);
		return commonPrivilege;
	}
	}

	/**
	 * Gets the privileges on an item for the current user.
	 * 
	 * @param item
	 * @dbg
	 * @exception Exception
	 *                             the general exception to represent any
	 *                             unknown exceptions.
	 * @exception DKException
	 *                             a general datastore exception for all
	 *                             Information Integrator for Content exceptions.
	 * @exception DKUsageError
	 *                             an error was made in referencing the
	 *                             Information Integrator for Content datastore.
	 * @exception DKDatastoreAccessError
	 *                             could not access datastore.
	 */
	public DKCommonPrivilege getCommonItemPrivilege(dkDataObject item)
		throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ DKDatastoreExtDL::getCommonItemPrivilege(dkDataObject item)  " + this );
		}

		int isMapping = 0;
		String name = null;
		String objType = null;
		String token = ";";
		String privilegeString = "";

		// The item is checked here because the cast to DKDDOBase comes later. A null item or one
		// of another type fails with 385.
		if ( item == null ||
			 !(item instanceof DKDDOBase ) ) {
			throw new DKUsageError( 
				"DKDatastoreExtDL.getCommonItemPrivilege : " + DKMessage.getMessage(385), 385 );
		} 

		// Only protocol values 5 and 1 are accepted. Any other value fails with 386.
		short protocol = item.protocol();
		if ( protocol != 5 &&
		     protocol != 1 ) {
			throw new DKUsageError( 
				"DKDatastoreExtDL.getCommonItemPrivilege : " + DKMessage.getMessage(386), 386 );
		}
 
		DKPid itemPid = ((DKDDOBase) item).getPidObject();

		objType = null;
		objType = itemPid.getObjectType();

		// assume objType is entityName
		name = objType;

		// **** begin check for Information Integrator for Content item mapping ***********
		String mappingNames = null;
		String[] mappingNameArray = _ds.listMappingNames();
		if ( logger.isEnabled_debug() ) {
			logger.debug(" DKDatastoreExtDL::getCommonItemPrivilege(dkDataObject item) pidString: " + itemPid.pidString() + " " + this);
		}

		// An empty object type is rejected with 389 before the mapping test. The object type must
		// not be null, because equals is called on it directly.
		if ( objType.equals("") ) {
			throw new DKUsageError( 
				"DKDatastoreExtDL.getCommonItemPrivilege: " + DKMessage.getMessage(389), 389 );
		}
		
		if ( mappingNameArray != null )
		{
			isMapping = 1;
		}

		// A mapping name is assumed only when the datastore lists mapping names and the object
		// type contains ";". For example "A;B" is looked up with getMapping, while a plain "A" is
		// used directly as the entity name.
		if ( isMapping == 1 ) {
			if ( objType.indexOf(token) < 0 )
				isMapping = 0;
		}
		
		if ( isMapping == 1 ) {
			dkSchemaMapping sma = null;
			mappingNames = objType;
			
			// assume objType is mapping name
			sma = _ds.getMapping(mappingNames);
			
			// If getMapping returns null, name keeps the raw object type, separator included, and
			// that string is passed to retrieveIndexClassPrivileges. Only a mapping found with an
			// empty entity name throws 470.
			if ( sma != null ) {
				name = sma.getEntityName();
			
				if ( name.equals("") ) {
					throw new DKUsageError( DKMessage.getMessage(470), 470 );
				}				
			}			
		}
		// **** end check for Information Integrator for Content item mapping ***************

		DKCommonPrivilege privs = new DKCommonPrivilege();

		// Each cast in this chain must hold: DKDatastoreDefDL, then DKDatastoreAdminDL, then
		// DKAccessControlDL. Otherwise a ClassCastException is thrown before any privilege is
		// read. This differs from getCommonPrivilege, which builds its DKAccessControlDL from _ds
		// directly.
		DKAccessControlDL ac = (DKAccessControlDL)((DKDatastoreAdminDL)((DKDatastoreDefDL)_ds.datastoreDef()).datastoreAdmin()).accessControl();

		// retrieve privilegeString from low level
		privilegeString = ac.retrieveIndexClassPrivileges( name );

		// With a null or empty privilege string the object is returned as constructed, with no
		// setAuthorization call made. No error is raised.
		if ( privilegeString == null || 
			 privilegeString.equals("") ) {

		if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit("- DKDatastoreExtDL::getCommonItemPrivilege(dkDataObject item) null privName " + this );
			return privs;
		}
		else {
			
			// This table must match the one in getCommonPrivilege slot for slot. Each slot is
			// written exactly once, so the order of the blocks does not matter. For example, a
			// string authorized for 165 but not 166 gives 2 in slot 6 and in slots 10-13, 15 and
			// 16, and gives 1 in slots 4, 8 and 9.
			if ( ac.isAuthorized( privilegeString,164 ) )
				privs.setAuthorization( 1, (short) 2 );
			else		
				privs.setAuthorization( 1, (short) 1 );

			if ( ac.isAuthorized( privilegeString,2 ) )
				privs.setAuthorization(2,(short) 2 );
			else
				privs.setAuthorization(2,(short) 1 );

			if ( ac.isAuthorized( privilegeString,4 ) )
				privs.setAuthorization(3, (short) 2 );
			else
				privs.setAuthorization(3,(short) 1 );

			if ( ac.isAuthorized( privilegeString,166 ) )
				privs.setAuthorization(4,(short) 2 );
			else
				privs.setAuthorization(4,(short) 1 );

			if ( ac.isAuthorized( privilegeString,167 ) )
				privs.setAuthorization(5,(short) 2 );
			else
				privs.setAuthorization(5,(short) 1 );

			if ( ac.isAuthorized( privilegeString,167 ) )
				privs.setAuthorization(62,(short) 2 );
			else
				privs.setAuthorization(62,(short) 1 );

			if ( ac.isAuthorized( privilegeString,165 ) )
				privs.setAuthorization(6, (short) 2 );
			else
				privs.setAuthorization(6 ,(short) 1 );

			if ( ac.isAuthorized( privilegeString,164 ) )
				privs.setAuthorization(7, (short) 2 );
			else
				privs.setAuthorization(7, (short) 1 );

			if ( ac.isAuthorized( privilegeString,166 ) )
				privs.setAuthorization(8, (short) 2 );
			else
				privs.setAuthorization(8 ,(short) 1 );

			if ( ac.isAuthorized( privilegeString,166 ) )
				privs.setAuthorization(9, (short) 2 );
			else
				privs.setAuthorization(9,(short) 1 );

			if ( ac.isAuthorized( privilegeString,166)||ac.isAuthorized( privilegeString,165) )
				privs.setAuthorization(10, (short) 2 );
			else
				privs.setAuthorization(10,(short) 1 );

			if ( ac.isAuthorized( privilegeString,166)||ac.isAuthorized( privilegeString,165) )
				privs.setAuthorization(11, (short) 2 );
			else
				privs.setAuthorization(11,(short) 1 );

			if ( ac.isAuthorized( privilegeString,166)||ac.isAuthorized( privilegeString,165) )
				privs.setAuthorization(12, (short) 2 );
			else
				privs.setAuthorization(12,(short) 1 );

			if (ac.isAuthorized( privilegeString,166)||ac.isAuthorized( privilegeString,165))
				privs.setAuthorization(13, (short) 2 );
			else
				privs.setAuthorization(13,(short) 1 );

			privs.setAuthorization(14, (short) 0 );

			if ( ac.isAuthorized( privilegeString,166)||ac.isAuthorized( privilegeString,165) )
				privs.setAuthorization(15, (short) 2 );
			else
				privs.setAuthorization(15,(short) 1 );

			if ( ac.isAuthorized( privilegeString,166)||ac.isAuthorized( privilegeString,165) )
				privs.setAuthorization(16, (short) 2 );
			else
				privs.setAuthorization(16,(short) 1 );

			if ( ac.isAuthorized( privilegeString,164 ) )
				privs.setAuthorization(17,(short) 2 );
			else
				privs.setAuthorization(17, (short) 1 );

			if ( ac.isAuthorized( privilegeString,164 ) )
				privs.setAuthorization(18, (short) 2 );
			else
				privs.setAuthorization(18, (short) 1 );

			if ( ac.isAuthorized( privilegeString,164 ) )
				privs.setAuthorization(19, (short) 2 );
			else
				privs.setAuthorization(19, (short) 1 );

			if ( ac.isAuthorized( privilegeString,164 ) )
				privs.setAuthorization(20, (short) 2 );
			else
				privs.setAuthorization(20, (short) 1 );

			privs.setAuthorization(21, (short) 0 );

			if ( ac.isAuthorized( privilegeString,164 ) )
				privs.setAuthorization(22,(short) 2 );
			else
				privs.setAuthorization(22, (short) 1 );

			if ( ac.isAuthorized( privilegeString,164 ) )
				privs.setAuthorization(23, (short) 2 );
			else
				privs.setAuthorization(23, (short) 1 );

			privs.setAuthorization(24, (short) 0 );
			privs.setAuthorization(25, (short) 0 );

			if ( ac.isAuthorized( privilegeString,151))
				privs.setAuthorization(27, (short) 2 );
			else
				privs.setAuthorization(27, (short) 1 );

			if ( ac.isAuthorized( privilegeString,150))
				privs.setAuthorization(28,(short) 2 );
			else
				privs.setAuthorization(28,(short) 1 );

			if ( ac.isAuthorized( privilegeString,6))
				privs.setAuthorization(29, (short) 2 );
			else
				privs.setAuthorization(29, (short) 1 );

			if ( ac.isAuthorized( privilegeString,154))
				privs.setAuthorization(30, (short) 2 );
			else
				privs.setAuthorization(30, (short) 1 );

			if ( ac.isAuthorized( privilegeString,155))
				privs.setAuthorization(31, (short) 2 );
			else
				privs.setAuthorization(31, (short) 1 );

			if ( ac.isAuthorized( privilegeString,156))
				privs.setAuthorization( 32, (short) 2 );
			else
				privs.setAuthorization( 32, (short) 1 );

			if ( ac.isAuthorized( privilegeString,153))
				privs.setAuthorization( 33, (short) 2 );
			else
				privs.setAuthorization( 33, (short) 1 );

			if ( ac.isAuthorized( privilegeString,172))
				privs.setAuthorization( 34, (short) 2 );
			else
				privs.setAuthorization( 34,(short) 1 );

			if ( ac.isAuthorized( privilegeString,173))
				privs.setAuthorization(35,(short) 2 );
			else
				privs.setAuthorization(35,(short) 1 );

			privs.setAuthorization( 36, (short) 0 );
			privs.setAuthorization( 37, (short) 0 );

			if ( ac.isAuthorized( privilegeString,162))
				privs.setAuthorization( 38, (short) 2 );
			else
				privs.setAuthorization( 38, (short) 1 );

			if ( ac.isAuthorized( privilegeString,163))
				privs.setAuthorization( 39, (short) 2 );
			else
				privs.setAuthorization( 39, (short) 1 );

			privs.setAuthorization( 40, (short) 0 );

			if ( ac.isAuthorized( privilegeString,157 ) )
				privs.setAuthorization( 66 , (short) 2 );
			else
				privs.setAuthorization( 66, (short) 1 );

			if ( ac.isAuthorized( privilegeString,158 ) )
				privs.setAuthorization( 65, (short) 2 );
			else
				privs.setAuthorization( 65, (short) 1 );

			if ( ac.isAuthorized( privilegeString,159 ) )
				privs.setAuthorization( 67, (short) 2 );
			else
				privs.setAuthorization( 67, (short) 1 );

			if ( ac.isAuthorized( privilegeString,160 ) )
				privs.setAuthorization(41, (short) 2 );
			else
				privs.setAuthorization(41, (short) 1 );

			if ( ac.isAuthorized( privilegeString,169 ) )
				privs.setAuthorization(42, (short) 2 );
			else
				privs.setAuthorization(42, (short) 1 );

			if ( ac.isAuthorized( privilegeString,170 ) )
				privs.setAuthorization(43, (short) 2 );
			else
				privs.setAuthorization(43 ,(short) 1 );

			if ( ac.isAuthorized( privilegeString,168 ) )
				privs.setAuthorization(44, (short) 2 );
			else
				privs.setAuthorization(44, (short) 1 );

			if ( ac.isAuthorized( privilegeString,105 ) )
				privs.setAuthorization(45 ,(short) 2 );
			else
				privs.setAuthorization(45 , (short) 1 );

			privs.setAuthorization( 46, (short) 0 );
			
			if ( ac.isAuthorized( privilegeString, 1 ) )
				privs.setAuthorization( 47, (short) 2);
			else
				privs.setAuthorization( 47, (short) 1);
			
			if ( ac.isAuthorized( privilegeString, 5 ) )
				privs.setAuthorization( 48, (short) 2);
			else
				privs.setAuthorization( 48, (short) 1);
			
			if ( ac.isAuthorized( privilegeString, 156 ) )
				privs.setAuthorization( 49, (short) 2);
			else
				privs.setAuthorization( 49, (short) 1);

			if ( ac.isAuthorized( privilegeString, 161 ) )
				privs.setAuthorization( 26, (short) 2);
			else
				privs.setAuthorization( 26, (short) 1);
		}
		if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit("- DKDatastoreExtDL::getCommonItemPrivilege(dkDataObject item)  " + this );
		return privs;
	}

	/**
	 * Tests if an item has been checked out.
	 * 
	 * @dbg 
	 * @exception Exception
	 *                the general exception to represent any unknown exceptions.
	 */
	public boolean isCheckedOut( dkDataObject item ) 
	   throws DKException, Exception
	{		
		boolean check = false;
		
		if ( _ds == null ) {		
			_ds = ((DKDDO)item).getDatastore();
			
			if ( _ds == null ) {			
				throw new DKUsageError(DKMessage.getMessage(422),422);
			}		
		}
		
		// If _ds is not a DKDatastoreDL, the result stays false whatever the item's state.
		if ( _ds instanceof DKDatastoreDL ) {		
			try {			
				check = ( (DKDatastoreDL)_ds ).isCheckedOut(item);
			}			
			catch (Exception e) {			
				throw new DKException(e.toString());
			}						
		}
		
		return check;
		
	}

	/**
	 * Tests whether the item has been checked out and returns the user ID of 
	 * the user who checked it out.
	 * 
	 * @item 
	 * 		the dkDataObject of the item to check out.
	 * @return
	 * 		string of the user id that has the item checked out
	 * @dbg
	 * @exception Exception
	 *                the general exception to represent any unknown exceptions.
	 */
	public String checkedOutUserid( dkDataObject item ) 
	   throws DKException, Exception
	{		
	
		String user = "";
		
		if ( _ds == null ) {		
			_ds = ( (DKDDO)item).getDatastore();
			
			if ( _ds == null ) {			
				throw new DKUsageError(DKMessage.getMessage(422),422);
			}			
		}
		
		// If _ds is not a DKDatastoreDL, the empty string set above is returned.
		if ( _ds instanceof DKDatastoreDL ) {		
			try {			
				user = ( (DKDatastoreDL)_ds ).checkedOutUserid(item);
			}			
			catch (Exception e) {			
				throw new DKException(e.toString());
			}									
		}
		
		return user;
		
	}

	/**
	 * Unlocks an item that was checked out for editing.
	 * 
	 * @item 
	 * 		the dkDataObject of the item to unlock.
	 * @exception Exception
	 *                the general exception to represent any unknown exceptions.
	 * @see
	 */
	public void unlockCheckedOut( dkDataObject item ) 
	   throws DKException, Exception
	{		
		if ( _ds == null ) {		
			_ds = ( (DKDDO)item ).getDatastore();
			
			if ( _ds == null ) {			
				throw new DKUsageError(DKMessage.getMessage(422),422);
			}				
		}
		
		if ( _ds instanceof DKDatastoreDL ) {		
			try {			
				( (DKDatastoreDL)_ds ).unlockCheckedOut(item);
			}			
			catch (Exception e) {			
				throw new DKException(e.toString());
			}						
		}		
	}

	/**
	 * Changes the password of the user.
	 * 
	 * @username
	 *                     string of the user name of the password.
	 * @oldPassword
	 *                     string of the old password.
	 * @newPassword
	 *                     string of the new password.
	 * @dbg
	 * @exception Exception
	 *                    the general exception to represent any unknown
	 *                    exceptions.
	 */
	public void changePassword( String userName, String oldPassword, String newPassword ) 
	   throws DKException, Exception
	{		
		// No data object is available to resolve a datastore from, so _ds must already be set, or
		// 458 is thrown.
		if ( _ds == null ) {		
			throw new DKUsageError(DKMessage.getMessage(458),458);
		}
		
		// Unlike the folder and check-out methods, a datastore of another type fails with 342
		// instead of being skipped. Exceptions from the datastore propagate unwrapped.
		if ( _ds instanceof DKDatastoreDL ) {		
			( (DKDatastoreDL)_ds ).changePassword(userName, oldPassword, newPassword);
		}
		
		else {		
			throw new DKUsageError(DKMessage.getMessage(342),342);			
		}	
	}
	
	/**
	 * Move the object to a specified destination
	 * 
	 * @obj
	 *           the object to move.
	 * @destination
	 *                    the full pathname of the destination which the object should be moved to.
	 * @dbg
	 * @exception Exception
	 *                    the general exception to represent any unknown
	 *                    exceptions.
	 */
	public void moveObject( dkDataObject obj, String destination )
	   throws DKException, Exception
	{		
		// obj is not used to resolve the datastore, so _ds must already be set, or 458 is thrown.
		if ( _ds == null ) {		
			throw new DKUsageError(DKMessage.getMessage(458),458);
		}
		
		if ( _ds instanceof DKDatastoreDL ) {		
			( (DKDatastoreDL)_ds ).moveObject(obj, destination);
		}
		
		else {		
			throw new DKUsageError(DKMessage.getMessage(342),342);			
		}	
	}


	/**
	 * Create a DKXDO and return the instance
	 *
	 * @param name
	 *          The name of the form overlay
	 * @return dkXDO
	 *          a DKXDO instance of the form overlay Blob
	 * @see
	 */
	public dkXDO retrieveFormOverlay(String name)
		throws DKException, Exception 
	{
		if ( _ds == null ) {		
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		
		DKBlobDL db = null;
		
		// For a datastore that is not a DKDatastoreDL this returns null. The result of the
		// datastore call must be a DKBlobDL, or the cast fails and is rewrapped as a DKException.
		if ( _ds instanceof DKDatastoreDL ) {
			try {
				db = (DKBlobDL) ((DKDatastoreDL)_ds)
					.retrieveFormOverlay(name);
			} catch (Exception e) {
				throw new DKException(e.toString());
			}
		}			
		return db;   
	}


	/**
	 * Add a part to the item
	 * 
	 * @param item
	 *          The item added to
	 * @param part
	 *          The part added
	 */
	public void addPart(dkDataObject item, dkXDO part) throws DKException, Exception 
	{
		DKPidXDO pidXDO = null;
		// The part's pid takes the item's primary id before add, so the part is stored under that
		// item. The part's pid object must be a DKPidXDO.
		String id = item.getPidObject().getPrimaryId();
		
		pidXDO = (DKPidXDO)part.getPidObject();
		pidXDO.setPrimaryId(id);
		
		part.setPid(pidXDO);
		part.add();
	}

	/**
	 * Remove a part from the item
	 * 
	 * @param item
	 *          The item removed from
	 * @param part
	 *          The part removed
	 */
	public void removePart(dkDataObject item, dkXDO part) throws DKException, Exception 
	{
		DKPidXDO pid = null;

		pid = (DKPidXDO)part.getPidObject();
		
		// The primary id is set to the item's before del, so the delete targets the part under
		// this item rather than whatever id the part carried.
		pid.setPrimaryId(item.getPidObject().getPrimaryId());
		
		part.setPidObject(pid);
		part.del();
	}
	 
	
	
	//
	// private internal methods 
	private void _addFunctions()
	{	  	 			
		// Only the keys matter. One shared non-null placeholder is used because isSupported tests
		// the value for null, and Hashtable rejects null values.
		Object noValue = new Object();
	 
		// Every public operation must be listed here, or isSupported and listFunctions will not
		// report it.
		_functions.put("addToFolder",noValue);
		_functions.put("removeFromFolder",noValue);
		_functions.put("checkOut",noValue);
		_functions.put("checkIn",noValue);
		_functions.put("getCommonPrivilege",noValue);
		_functions.put("isCheckedOut",noValue);
		_functions.put("checkedOutUserid",noValue);
		_functions.put("unlockCheckedOut",noValue);
		_functions.put("changePassword",noValue);
		_functions.put("moveObject",noValue);
		_functions.put("retrieveFormOverlay",noValue);
	   _functions.put("addPart",noValue);
	   _functions.put("removePart",noValue);
	   _functions.put("getCommonItemPrivilege",noValue);	   	   
	}
	
	/**
	 * Package visible and written lazily by the item methods. Once set, it is never cleared by
	 * this class.
	 */
	dkDatastore _ds;
	private Hashtable _functions = new Hashtable();
	private String   _extName;
	
	// logger
	private static dkLog logger =
	   DKLogAccessor.getInstance(DKDatastoreExtDL.class.getName());
	 	
}
