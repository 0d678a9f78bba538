package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implements IContentOperations for multi-valued child properties. Each setMultiChild*Property
 * method follows the same steps: build the item's DDO from the attachment, get the child
 * collection for attrName, reshape it to the supplied values, write one value per child, then
 * check out and update the item. The methods differ only in which stored types they accept and how
 * each value is converted.
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable {
	/**
	 * Static, so it is shared by all instances and is not part of the serialized state.
	 */
	private static dkLog  logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

	/**
	 * Writes attrValues, one per child, into the date attribute named by attrName. Stored type 7
	 * receives a DKDate and type 9 a DKTimestamp. A null element clears that child's value.
	 */
	public void setMultiChildDateProperty( VWAttachment vwAttachment, String attrName, String[] childAttrNames, String[] childAttrTypes, String[] childAttrValues, Date[] attrValues ) throws Exception {
		String tempString;
		String traceCallID = "DKContentOperationsICM::setMultiChildDateProperty(VWAttachment,String,String[],String[],String[],Date[]) ";
		DKDatastoreICM		ds			= null;
		// Holds 0 or 1. The catch block reads it to decide whether a check-in is due.
		int					ddoCheckedOut		= 0;
		DKDDO				ddo					= null;
		try {
			// "+" marks entry. The matching "-" trace is written only on the success path.
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "+ " + traceCallID  + this);
			}

			String	libraryName				= "";
			String	objectId				= "";
			String	objectType				= "";
			int		attrCount				= 0;
			int		childCount				= 0;
			int		numValues				= 0;
			DKDate	dateVal					= null;
			DKTimestamp	timestampVal		= null;

			// Guarded so the per-element debug strings are built only when debug logging is on.
			if( logger.isEnabled_debug() ) {
				logger.debug( traceCallID + " attrName: " + attrName + " " + this);
				if( childAttrNames != null ) {
					logger.debug( traceCallID + " number of childAttrNames: " + childAttrNames.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrNames.length; tempInt++ )
							logger.debug( traceCallID + " childAttrNames[" + tempInt + "] : " + childAttrNames[tempInt] + " " + this);
				}
				if( childAttrTypes != null ) {
					logger.debug( traceCallID + " number of childAttrTypes: " + childAttrTypes.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrTypes.length; tempInt++ )
							logger.debug( traceCallID + " childAttrTypes[" + tempInt + "] : " + childAttrTypes[tempInt] + " " + this);
				}
				if( childAttrValues != null ) {
					logger.debug( traceCallID + " number of childAttrValues: " + childAttrValues.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrValues.length; tempInt++ )
							logger.debug( traceCallID + " childAttrValues[" + tempInt + "] : " + childAttrValues[tempInt] + " " + this);
				}
			}

			// Validate user inputs
			validateVWAttachment( vwAttachment, traceCallID, true );

			// The library name selects the datastore connection, and the id selects the item whose
			// DDO is built.
			libraryName = vwAttachment.getLibraryName();
			objectId = vwAttachment.getId();

			// Retrieve connection to datastore according to libraryName.
			ds = getConnection( libraryName, traceCallID );
			DKDatastoreDefICM	dsDefICM	= (DKDatastoreDefICM)ds.datastoreDef();
			DKDatastoreExtICM	dsExtICM	= (DKDatastoreExtICM)ds.getExtension( "DATASTORE_EXTENSION" );

			// Call createDDO() to create a new DDO.
			ddo = ds.createDDO( objectId );

			// retrieve the information for transient child collection.
			objectType = ((DKPidICM)ddo.getPidObject()).getObjectType();

			// The returned collection may be null. The code below treats null as having no
			// children yet.
			DKChildCollection transientChildCollection = traverseAndValidate( ds, ddo, attrName, childAttrNames, childAttrTypes, childAttrValues, 0, 0 );
			String icmAttrName = getAttributeName( attrName );
			String icmChildCompTypeViewName = getChildCompTypeViewName( attrName );

			// Retrieve the definition of the child's component type view
			DKComponentTypeViewDefICM	childCompTypeViewICM	= (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView( icmChildCompTypeViewName );
			// An unknown child view name stops the call with 7317 before any child is touched.
			if( childCompTypeViewICM == null ) {
				tempString = DKMessageICM.getMessage( 7317 );
				throw new DKException( traceCallID + tempString + " childCompTypeViewName: "  + icmChildCompTypeViewName + " ", 7317 );
			}

			// Retrieve the attributes for the child's component type view
			// The persistent child component type.
			dkCollection childAttrCollC = childCompTypeViewICM.listAllAttributes( 93 );

			// If the view lists no attributes, attrCount stays 0 and neither branch below reshapes
			// the collection.
			if( childAttrCollC != null )
				attrCount = childAttrCollC.cardinality();

			// A null collection counts as zero existing children.
			if( transientChildCollection != null ) {
				childCount = transientChildCollection.cardinality();
			}

			// A null attrValues counts as zero values.
			if( attrValues != null )
				numValues = attrValues.length;

			// For each child in the transientChildCollection, update
			//  each attribute (the interpretation is different based on the number of attributes
			//  in the child component view).
			if( attrCount > 1 && childCount > 0 &&
					numValues != childCount ) {
				// This is reached only for a multi-attribute child type that already has children.
				// Values are applied by position to those existing children. A count mismatch,
				// such as two values for three children, is rejected with 7320 before the
				// collection is changed or anything is checked out.
				tempString = DKMessageICM.getMessage( 7320 );
				tempString += " persistent number of child components: "  + childCount + ", ";
				tempString += "user specified number of attribute values: " + numValues + " ";
				throw new DKException( traceCallID + tempString, 7320 );
			}

			// With exactly one attribute, each value becomes its own child, so the number of
			// children follows numValues. For example, three values over five existing children
			// leave three children.
			if( attrCount == 1 ) {
				// Remove all elements and recreate based on number of properties
				//  specified by the user.
				if( transientChildCollection != null && transientChildCollection.cardinality() > 0 ) {
					// Existing children are discarded before rebuilding. A null or empty
					// attrValues therefore leaves the collection empty, and that empty collection
					// is what the check-out and update below write.
					transientChildCollection.removeAllElements();
				}
				else if( transientChildCollection == null && numValues > 0 ) {
					// Creation of child collection for the first time.
					transientChildCollection = new DKChildCollection();
				}

				// If the collection was non-null but already empty, neither branch above ran and
				// the new children are added to that same collection.
				if( numValues > 0 ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = (DKDDO) ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}
			// Persistent child component type is extensible (multi-attr)
			if( attrCount > 1 && childCount == 0 ) {
				// Creation of child collection for the first time.
				//   Notice: this is a multi-attr component type and
				//		the user has specified transient attr values.
				//   Notice: we have no persistent child components.

				if( transientChildCollection == null && numValues > 0 ) {
					// This covers a multi-attribute type with no existing children. A new
					// collection is made only when none exists, and one fresh child per value is
					// added so the loop below has a child for every value.
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 && transientChildCollection != null ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = (DKDDO) ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}

			// Update the child component objects
			if( transientChildCollection != null && transientChildCollection.cardinality() > 0 && numValues > 0 ) {
				dkIterator transientChildCollectionIter = transientChildCollection.createIterator();
				// loop is the position in the iterator's order and selects attrValues[loop]. The
				// first value goes to the first child the iterator returns.
				for( int loop = 0; transientChildCollectionIter.more(); loop++ ) {
					DKDDO transientChildDDO = (DKDDO) transientChildCollectionIter.next();

					// get dataid for attribute within child collection
					short dataId = transientChildDDO.dataId( icmAttrName );
					// A non-positive id means the child has no attribute named icmAttrName, and
					// the whole call fails with 7302.
					if( dataId <= 0 ) {
						tempString = DKMessageICM.getMessage( 7302 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " ", 7302 );
					}

					// get data type for data id
					short dataType = ((Short)transientChildDDO.getDataPropertyByName( dataId, "type" )).shortValue();

					// modify the ddo with the attribute value.
					if( dataType == 7 ) {
						// A null element clears the stored value with setNull instead of leaving
						// the old value in place.
						if( attrValues[loop] != null ) {
							// For stored type 7, the Date's milliseconds build a DKDate. Type 9
							// below builds a DKTimestamp from the same milliseconds.
							dateVal = new DKDate( attrValues[loop].getTime() );
							transientChildDDO.setData( dataId, dateVal );
						}
						else
							transientChildDDO.setNull( dataId );
					}
					else if( dataType == 9 ) {
						if( attrValues[loop] != null ) {
							timestampVal = new DKTimestamp( attrValues[loop].getTime() );
							transientChildDDO.setData( dataId, timestampVal );
						}
						else
							transientChildDDO.setNull( dataId );
					}
					else {
						// Any other stored type is rejected with 7303, so a Date is written only
						// into type 7 or type 9 attributes.
						tempString = DKMessageICM.getMessage( 7303 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " propertyType: " + dataType + " ", 7303 );
					}
				} // for
			} // if

			// Check out and update
			dsExtICM.checkOut( ddo );
			// This is set only after checkOut returns, so the catch block checks in only a DDO
			// whose checkout succeeded. A failed checkOut leaves the flag at 0 and nothing is
			// checked in.
			ddoCheckedOut = 1;
			// The update runs only after a successful checkout. If it throws, the catch block
			// checks the DDO back in.
			ddo.update( 8192 );
				
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "- " + traceCallID  + this);
			}
        }
        catch (Exception exception)
        {
			logger.error( PDKLogUtil.format_msg_exception( exception ) );
			// Check-in releases the checkout taken before a failed update. Its own failure is
			// swallowed so that the original exception is the one rethrown.
			try {
				if( ddoCheckedOut == 1 && ds != null && ddo != null )
					ds.checkIn( ddo );
			}
			catch( Exception ignoreException ) {	// Do nothing
			}

			// After any failure, the library's connection is passed to validateConnection. A null
			// or empty library name skips this step. An error from it is only logged, so the
			// original exception still propagates.
			if( vwAttachment != null ) {
				String libraryName = vwAttachment.getLibraryName();
				try {
					if( libraryName != null && ! libraryName.equals( "" ) ) {
						validateConnection( libraryName, traceCallID );
					}
				}
				catch( Exception exConn ) {
					logger.error( PDKLogUtil.format_msg_exception( exConn ));
				}
			}

			// Callers receive a plain Exception carrying only the message text, so the DKException
			// error code is not passed on.
			throw new Exception( exception.getMessage() );
        }
	}

	/**
	 * Same steps as setMultiChildDateProperty. Stored type 10 takes the Double as is, and type 6
	 * takes it as a BigDecimal.
	 */
	public void setMultiChildDoubleProperty( VWAttachment vwAttachment, String attrName, String[] childAttrNames, String[] childAttrTypes, String[] childAttrValues, Double[] attrValues ) throws Exception {
		String tempString;
		String traceCallID = "DKContentOperationsICM::setMultiChildDoubleProperty(VWAttachment,String,String[],String[],String[],Double[]) ";
		DKDatastoreICM		ds			= null;
		int					ddoCheckedOut		= 0;
		DKDDO				ddo					= null;
		try {
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "+ " + traceCallID  + this);
			}

			String	libraryName				= "";
			String	objectId				= "";
			String	objectType				= "";
			int		attrCount				= 0;
			int		childCount				= 0;
			int		numValues				= 0;
			BigDecimal				decVal					= null;

			if( logger.isEnabled_debug() ) {
				logger.debug( traceCallID + " attrName: " + attrName + " " + this);
				if( childAttrNames != null ) {
					logger.debug( traceCallID + " number of childAttrNames: " + childAttrNames.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrNames.length; tempInt++ )
							logger.debug( traceCallID + " childAttrNames[" + tempInt + "] : " + childAttrNames[tempInt] + " " + this);
				}
				if( childAttrTypes != null ) {
					logger.debug( traceCallID + " number of childAttrTypes: " + childAttrTypes.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrTypes.length; tempInt++ )
							logger.debug( traceCallID + " childAttrTypes[" + tempInt + "] : " + childAttrTypes[tempInt] + " " + this);
				}
				if( childAttrValues != null ) {
					logger.debug( traceCallID + " number of childAttrValues: " + childAttrValues.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrValues.length; tempInt++ )
							logger.debug( traceCallID + " childAttrValues[" + tempInt + "] : " + childAttrValues[tempInt] + " " + this);
				}
			}

			// Validate user inputs
			validateVWAttachment( vwAttachment, traceCallID, true );

			libraryName = vwAttachment.getLibraryName();
			objectId = vwAttachment.getId();

			// Retrieve connection to datastore according to libraryName.
			ds = getConnection( libraryName, traceCallID );
			DKDatastoreDefICM	dsDefICM	= (DKDatastoreDefICM)ds.datastoreDef();
			DKDatastoreExtICM	dsExtICM	= (DKDatastoreExtICM)ds.getExtension( "DATASTORE_EXTENSION" );

			// Call createDDO() to create a new DDO.
			ddo = ds.createDDO( objectId );

			// retrieve the information for transient child collection.
			objectType = ((DKPidICM)ddo.getPidObject()).getObjectType();

			DKChildCollection transientChildCollection = traverseAndValidate( ds, ddo, attrName, childAttrNames, childAttrTypes, childAttrValues, 0, 0 );
			String icmAttrName = getAttributeName( attrName );
			String icmChildCompTypeViewName = getChildCompTypeViewName( attrName );

			// Retrieve the definition of the child's component type view
			DKComponentTypeViewDefICM	childCompTypeViewICM	= (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView( icmChildCompTypeViewName );
			if( childCompTypeViewICM == null ) {
				tempString = DKMessageICM.getMessage( 7317 );
				throw new DKException( traceCallID + tempString + " childCompTypeViewName: "  + icmChildCompTypeViewName + " ", 7317 );
			}

			// Retrieve the attributes for the child's component type view
			// The persistent child component type.
			dkCollection childAttrCollC = childCompTypeViewICM.listAllAttributes( 93 );

			if( childAttrCollC != null )
				attrCount = childAttrCollC.cardinality();

			if( transientChildCollection != null ) {
				childCount = transientChildCollection.cardinality();
			}

			if( attrValues != null )
				numValues = attrValues.length;

			// For each child in the transientChildCollection, update
			//  each attribute (the interpretation is different based on the number of attributes
			//  in the child component view).
			if( attrCount > 1 && childCount > 0 &&
					numValues != childCount ) {
				tempString = DKMessageICM.getMessage( 7320 );
				tempString += " persistent number of child components: "  + childCount + ", ";
				tempString += "user specified number of attribute values: " + numValues + " ";
				throw new DKException( traceCallID + tempString, 7320 );
			}

			if( attrCount == 1 ) {
				// Remove all elements and recreate based on number of properties
				//  specified by the user.
				if( transientChildCollection != null && transientChildCollection.cardinality() > 0 ) {
					transientChildCollection.removeAllElements();
				}
				else if( transientChildCollection == null && numValues > 0 ) {
					// Creation of child collection for the first time.
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = (DKDDO) ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}
			// Persistent child component type is extensible (multi-attr)
			if( attrCount > 1 && childCount == 0 ) {
				// Creation of child collection for the first time.
				//   Notice: this is a multi-attr component type and
				//		the user has specified transient attr values.
				//   Notice: we have no persistent child components.

				if( transientChildCollection == null && numValues > 0 ) {
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 && transientChildCollection != null ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = (DKDDO) ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}

			// Update the child component objects
			if( transientChildCollection != null && transientChildCollection.cardinality() > 0 && numValues > 0 ) {
				dkIterator transientChildCollectionIter = transientChildCollection.createIterator();
				for( int loop = 0; transientChildCollectionIter.more(); loop++ ) {
					DKDDO transientChildDDO = (DKDDO) transientChildCollectionIter.next();

					// get dataid for attribute within child collection
					short dataId = transientChildDDO.dataId( icmAttrName );
					if( dataId <= 0 ) {
						tempString = DKMessageICM.getMessage( 7302 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " ", 7302 );
					}

					// get data type for data id
					short dataType = ((Short)transientChildDDO.getDataPropertyByName( dataId, "type" )).shortValue();

					// modify the ddo with the attribute value.
					if( dataType == 10 ) {
						// Type 10 stores the Double object directly. A null element clears the
						// value.
						if( attrValues[loop] != null )
							transientChildDDO.setData( dataId, attrValues[loop] );
						else
							transientChildDDO.setNull( dataId );
					}
					else if( dataType == 6 ) {
						if( attrValues[loop] != null ) {
							// BigDecimal.valueOf goes through the shortest decimal string of the
							// double. So 0.1 is stored as 0.1, not as the long exact binary
							// expansion of that double.
							decVal = BigDecimal.valueOf( attrValues[loop].doubleValue() );
							transientChildDDO.setData( dataId, decVal );
						}
						else
							transientChildDDO.setNull( dataId );
					}
					else {
						tempString = DKMessageICM.getMessage( 7303 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " propertyType: " + dataType + " ", 7303 );
					}
				} // for
			} // if

			// Check out and update
			dsExtICM.checkOut( ddo );
			ddoCheckedOut = 1;
			ddo.update( 8192 );
				
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "- " + traceCallID  + this);
			}
        }
        catch (Exception exception)
        {
			logger.error( PDKLogUtil.format_msg_exception( exception ) );
			try {
				if( ddoCheckedOut == 1 && ds != null && ddo != null )
					ds.checkIn( ddo );
			}
			catch( Exception ignoreException ) {	// Do nothing
			}

			if( vwAttachment != null ) {
				String libraryName = vwAttachment.getLibraryName();
				try {
					if( libraryName != null && ! libraryName.equals( "" ) ) {
						validateConnection( libraryName, traceCallID );
					}
				}
				catch( Exception exConn ) {
					logger.error( PDKLogUtil.format_msg_exception( exConn ));
				}
			}

			throw new Exception( exception.getMessage() );
        }
	}

	/**
	 * Same steps as setMultiChildDateProperty. Stored type 4 takes the Integer as is, and type 3
	 * takes it narrowed to a short only when no bits are lost.
	 */
	public void setMultiChildIntegerProperty( VWAttachment vwAttachment, String attrName, String[] childAttrNames, String[] childAttrTypes, String[] childAttrValues, Integer[] attrValues ) throws Exception {
		String tempString;
		String traceCallID = "DKContentOperationsICM::setMultiChildIntegerProperty(VWAttachment,String,String[],String[],String[],Integer[]) ";
		DKDatastoreICM		ds			= null;
		int					ddoCheckedOut		= 0;
		DKDDO				ddo					= null;
		try {
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "+ " + traceCallID  + this);
			}

			String	libraryName				= "";
			String	objectId				= "";
			String	objectType				= "";
			int		attrCount				= 0;
			int		childCount				= 0;
			int		numValues				= 0;

			if( logger.isEnabled_debug() ) {
				logger.debug( traceCallID + " attrName: " + attrName + " " + this);
				if( childAttrNames != null ) {
					logger.debug( traceCallID + " number of childAttrNames: " + childAttrNames.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrNames.length; tempInt++ )
							logger.debug( traceCallID + " childAttrNames[" + tempInt + "] : " + childAttrNames[tempInt] + " " + this);
				}
				if( childAttrTypes != null ) {
					logger.debug( traceCallID + " number of childAttrTypes: " + childAttrTypes.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrTypes.length; tempInt++ )
							logger.debug( traceCallID + " childAttrTypes[" + tempInt + "] : " + childAttrTypes[tempInt] + " " + this);
				}
				if( childAttrValues != null ) {
					logger.debug( traceCallID + " number of childAttrValues: " + childAttrValues.length + " " + this);
					for( int tempInt = 0; tempInt < childAttrValues.length; tempInt++ )
							logger.debug( traceCallID + " childAttrValues[" + tempInt + "] : " + childAttrValues[tempInt] + " " + this);
				}
			}

			// Validate user inputs
			validateVWAttachment( vwAttachment, traceCallID, true );

			libraryName = vwAttachment.getLibraryName();
			objectId = vwAttachment.getId();

			// Retrieve connection to datastore according to libraryName.
			ds = getConnection( libraryName, traceCallID );
			DKDatastoreDefICM	dsDefICM	= (DKDatastoreDefICM)ds.datastoreDef();
			DKDatastoreExtICM	dsExtICM	= (DKDatastoreExtICM)ds.getExtension( "DATASTORE_EXTENSION" );

			// Call createDDO() to create a new DDO.
			ddo = ds.createDDO( objectId );

			// retrieve the information for transient child collection.
			objectType = ((DKPidICM)ddo.getPidObject()).getObjectType();

			DKChildCollection transientChildCollection = traverseAndValidate( ds, ddo, attrName, childAttrNames, childAttrTypes, childAttrValues, 0, 0 );
			String icmAttrName = getAttributeName( attrName );
			String icmChildCompTypeViewName = getChildCompTypeViewName( attrName );

			// Retrieve the definition of the child's component type view
			DKComponentTypeViewDefICM	childCompTypeViewICM	= (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView( icmChildCompTypeViewName );
			if( childCompTypeViewICM == null ) {
				tempString = DKMessageICM.getMessage( 7317 );
				throw new DKException( traceCallID + tempString + " childCompTypeViewName: "  + icmChildCompTypeViewName + " ", 7317 );
			}

			// Retrieve the attributes for the child's component type view
			// The persistent child component type.
			dkCollection childAttrCollC = childCompTypeViewICM.listAllAttributes( 93 );

			if( childAttrCollC != null )
				attrCount = childAttrCollC.cardinality();

			if( transientChildCollection != null ) {
				childCount = transientChildCollection.cardinality();
			}

			if( attrValues != null )
				numValues = attrValues.length;

			// For each child in the transientChildCollection, update
			//  each attribute (the interpretation is different based on the number of attributes
			//  in the child component view).
			if( attrCount > 1 && childCount > 0 &&
					numValues != childCount ) {
				tempString = DKMessageICM.getMessage( 7320 );
				tempString += " persistent number of child components: "  + childCount + ", ";
				tempString += "user specified number of attribute values: " + numValues + " ";
				throw new DKException( traceCallID + tempString, 7320 );
			}

			if( attrCount == 1 ) {
				// Remove all elements and recreate based on number of properties
				//  specified by the user.
				if( transientChildCollection != null && transientChildCollection.cardinality() > 0 ) {
					transientChildCollection.removeAllElements();
				}
				else if( transientChildCollection == null && numValues > 0 ) {
					// Creation of child collection for the first time.
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = (DKDDO) ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}
			// Persistent child component type is extensible (multi-attr)
			if( attrCount > 1 && childCount == 0 ) {
				// Creation of child collection for the first time.
				//   Notice: this is a multi-attr component type and
				//		the user has specified transient attr values.
				//   Notice: we have no persistent child components.

				if( transientChildCollection == null && numValues > 0 ) {
					transientChildCollection = new DKChildCollection();
				}

				if( numValues > 0 && transientChildCollection != null ) {
					for( int childLoop = 0; childLoop < numValues; childLoop++ ) {
						DKDDO transientChildDDO2 = (DKDDO) ds.createChildDDO( objectType, icmChildCompTypeViewName );
						transientChildCollection.addElement( transientChildDDO2 );
					}
				}
			}

			// Update the child component objects
			if( transientChildCollection != null && transientChildCollection.cardinality() > 0 && numValues > 0 ) {
				dkIterator transientChildCollectionIter = transientChildCollection.createIterator();
				for( int loop = 0; transientChildCollectionIter.more(); loop++ ) {
					DKDDO transientChildDDO = (DKDDO) transientChildCollectionIter.next();

					// get dataid for attribute within child collection
					short dataId = transientChildDDO.dataId( icmAttrName );
					if( dataId <= 0 ) {
						tempString = DKMessageICM.getMessage( 7302 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " ", 7302 );
					}

					// get data type for data id
					short dataType = ((Short)transientChildDDO.getDataPropertyByName( dataId, "type" )).shortValue();

					// modify the ddo with the attribute value.
					if( dataType == 4 ) {
						// Type 4 stores the Integer directly, with no range check.
						if( attrValues[loop] != null )
							transientChildDDO.setData( dataId, attrValues[loop] );
						else
							transientChildDDO.setNull( dataId );
					}
					else if( dataType == 3 ) {
						if( attrValues[loop] != null ) {
							// the value must fit into a short without loss
							short shortVal	= attrValues[loop].shortValue();
							// Narrowing to short keeps only the low 16 bits, so this round trip
							// catches values outside -32768..32767. For example, 40000 becomes
							// -25536, which differs from 40000 and raises 7328, while 32767 passes
							// unchanged.
							if( attrValues[loop].intValue() == Short.valueOf( shortVal ).intValue() )
							  transientChildDDO.setData( dataId, shortVal );
							else {
								tempString = DKMessageICM.getMessage( 7328 );
								throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " propertyType: " + dataType + " ", 7328 );
							}
						}
						else
							transientChildDDO.setNull( dataId );
					}
					else {
						tempString = DKMessageICM.getMessage( 7303 );
						throw new DKException( traceCallID + tempString + " attrName: " + icmAttrName + " propertyType: " + dataType + " ", 7303 );
					}
				} // for
			} // if

			// Check out and update
			dsExtICM.checkOut( ddo );
			ddoCheckedOut = 1;
			ddo.update( 8192 );
				
			if( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit( "- " + traceCallID  + this);
			}
        }
        catch (Exception exception)
        {
			logger.error( PDKLogUtil.format_msg_exception( exception ) );
			try {
				if( ddoCheckedOut == 1 && ds != null && ddo != null )
					ds.checkIn( ddo );
			}
			catch( Exception ignoreException ) {	// Do nothing
			}

			if( vwAttachment != null ) {
				String libraryName = vwAttachment.getLibraryName();
				try {
					if( libraryName != null && ! libraryName.equals( "" ) ) {
						validateConnection( libraryName, traceCallID );
					}
				}
				catch( Exception exConn ) {
					logger.error( PDKLogUtil.format_msg_exception( exConn ));
				}
			}

			throw new Exception( exception.getMessage() );
        }
	}

}
