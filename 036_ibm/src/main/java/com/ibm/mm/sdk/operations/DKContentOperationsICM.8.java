package com.ibm.mm.sdk.operations;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;

/**
 * Content-operations adapter that answers part counts, part content and part URLs for a
 * VWAttachment. The only field is the static logger, so instances carry no state and serializing
 * one carries no data.
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable
{

private static dkLog		logger = DKLogAccessor.getInstance( DKContentOperationsICM.class.getName());

/**
* Returns count of parts identified by part type for the specified VWAttachment object.
*/
public int getContentCount ( VWAttachment attachment, String partType ) throws Exception
{
	DKDatastoreICM datastore;
	DKDDO		 ddo;
	DKLobICM	 lob;
	dkIterator	 iter;

	String		 objectType = "";
	Object		 o;
	int			 partTypeCount = 0;
	DKPidICM 		 pidObj;
	DKParts 		 parts;
	short	attrId;

	if ( logger.isEnabled_trace_entry_exit() )
	logger.trace_entry_exit( "+ DKContentOperationsICM::getContentCount(VWAttachment,String) " + this );

	String methodName = "DKContentOperationsICM::getContentCount(VWAttachment,String) ";

	try
	{
		// Perform parameters validation
		validateVWAttachment( attachment, methodName, true );

		if ( partType == null )
		{
			// The part type is not valid.
			throw new DKException( methodName + DKMessageICM.getMessage( 7330 )  +
								   " PartType: null ", 7330);
		}
		if ( logger.isEnabled_debug() )
		logger.debug( "  DKContentOperationsICM::getContentCount(VWAttachment,String) PartType: " + partType + " " + this );

		String libraryName = attachment.getLibraryName( );
		String documentId = attachment.getId( );
		datastore = (DKDatastoreICM)getConnection( libraryName, methodName );
		DKDatastoreDefICM datastoreDefICM = (DKDatastoreDefICM)datastore.datastoreDef();
		short classification = 1;

		// Create a ddo to determine the classification of the document.
		ddo = (DKDDO) datastore.createDDO( documentId );
		ddo.retrieve ( );

		String itemType = ddo.getPidObject( ).getObjectType( );
		DKItemTypeDefICM itemDefICM = (DKItemTypeDefICM)datastoreDefICM.retrieveEntity( itemType );

		if ( itemDefICM == null )
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(itemType);
			throw new DKUsageError(DKMessageICM.getMessage( 3721 ), 3721, inserts);
		}

		classification = itemDefICM.getClassification();
		// Rules by classification. Nondoc needs an empty partType and counts 0. SimpleDoc needs an
		// empty partType and counts 1 without reading any parts. CompoundDoc needs a non-empty
		// partType that is one of the kind-4 entity names. Any other value returns 0 without
		// error.
		switch(classification)
		{
		case 0: //nondoc
			if (!partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) +	" PartType: " + partType, 7330 );
			}
			partTypeCount = 0;		// non-content part
			break;
		case 1: //simpleDoc
			if (!partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);	}
			partTypeCount = 1;		// simpleDoc has one content part
			break;
		case 2: // compoundDoc
			if (partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

		// look for partType among the datastore's entity names of kind 4
		String[] entityNames = datastoreDefICM.listEntityNames( 4 );
		boolean partItemTmiFound=false;
		// Stops at the first exact, case-sensitive match of partType.
		for (int i=0; i<entityNames.length && !partItemTmiFound; i++ )
		{
			if(entityNames[i].equals(partType))
				partItemTmiFound=true;
		}

		if (!partItemTmiFound)
		{
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);

		}

		attrId = ddo.dataId( "ATTR", "DKParts" );
		if (attrId <= 0)
		{
			if ( logger.isEnabled_error() )
				logger.error( "No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved." );
			throw new Exception ("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved." );
		}
		// Reached only after ddo.retrieve(); without that retrieve the DKParts attribute id is not
		// found, as the message above states.
		parts = (DKParts) ddo.getData( attrId );


		if (parts.cardinality() <= 0)
			partTypeCount = 0;		// non-content part
		else
		{
			iter = parts.createIterator();
			// Counts only parts whose part item type equals partType. Parts A, B, A with partType
			// A give 2.
			while( iter.more() ) {
			o = iter.next();
			lob = (DKLobICM)o;
			// get the part item type of that part
			pidObj = (DKPidICM)lob.getPidObject();
			objectType = pidObj.getObjectType();

			if( partType.equals(objectType) )
				partTypeCount++ ;
			} // end while
		}

		break;
	default:
		break;
		}	// end of switch
	}	// end of try block

	catch ( Exception ex )
	{
		logger.error( PDKLogUtil.format_msg_exception ( ex ) );
		if ( attachment != null )
		{
			String libraryName = attachment.getLibraryName( );
			try
			{
				// The connection check is skipped when the library name is null or empty.
				if ( libraryName != null && !libraryName.equals( "" ) )
					validateConnection( libraryName, methodName );
			}
			catch (Exception e1)
			{
				logger.error( PDKLogUtil.format_msg_exception ( e1 ) );
			}
		}
		// Rethrown as a plain Exception carrying only the message, so callers never see the
		// DKException type or its 7330/7331 code. The connection check above runs first, and its
		// own failure is logged and swallowed so this original message is what propagates.
		throw new Exception(ex.getMessage());
	}

	if ( logger.isEnabled_debug() )
		logger.debug( "  DKContentOperationsICM::getContentCount(VWAttachment,String) PartType: " + partType +
				" count: " + partTypeCount + " " + this );

	if ( logger.isEnabled_trace_entry_exit()	)
		logger.trace_entry_exit( "- DKContentOperationsICM::getContentCount(VWAttachment,String) "
				+ this );

	return partTypeCount;

}

/**
 * Returns {"", mime type, content} for the part at a 1-based index among parts of partType. Index
 * 0 is accepted only when there is no content to return, and then both fields are "". For an
 * unknown classification, elements 1 and 2 stay null.
 */
public String[] getContentWithIndex( VWAttachment attachment, String partType, int index ) throws Exception
{
	DKDatastoreICM datastore;
	DKDDO		 ddo;
	DKLobICM	 lob;
	dkIterator	 iter;

	String		 objectType = "";
	Object		 o;
	int			 LobCount = 0;
	byte[] 		 data;
	DKPidICM 		 pidObj;
	DKParts 		 parts;
	short	attrId;
	String[] 	 result = new String[3];
	boolean 	indexFound=false;;
	boolean 	partTypeFound=false;

	if ( logger.isEnabled_trace_entry_exit() )
		logger.trace_entry_exit( "+ DKContentOperationsICM::getContentWithIndex(VWAttachment,String,index) " + this );

	String methodName = "DKContentOperationsICM::getContentWithIndex(VWAttachment,String,index) ";

	try
	{
		// Element 0 is always "" on every successful return.
		result[0]= new String("");
		// Perform parameters validation
		validateVWAttachment( attachment, methodName, true);

		if ( partType == null )
		{
			// The part type is not valid
			throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) +
					" PartType: null ", 7330);
		}

		if ( index < 0 )
		{
			// The index cannot be negative
			throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) +
					" Index: " + index , 7331 );

		}

		if ( logger.isEnabled_debug() )
			logger.debug( "  DKContentOperationsICM::getContentWithIndex(VWAttachment,String,index) PartType: " + partType + " Index: " + index + " " + this );

		String libraryName = attachment.getLibraryName( );
		String documentId = attachment.getId( );
		datastore = (DKDatastoreICM)getConnection ( libraryName, methodName );

		DKDatastoreDefICM datastoreDefICM = (DKDatastoreDefICM)datastore.datastoreDef();
		short classification=1;

		// create an ddo to determine the classification of the document
		ddo = (DKDDO) datastore.createDDO( documentId );
		ddo.retrieve( );
		String itemType = ddo.getPidObject( ).getObjectType( );
		DKItemTypeDefICM itemDefICM = (DKItemTypeDefICM)datastoreDefICM.retrieveEntity( itemType );
		if ( itemDefICM == null )
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(itemType);
			throw new DKUsageError(DKMessageICM.getMessage( 3721 ), 3721, inserts);
		}

		classification = itemDefICM.getClassification();

		switch(classification)
		{
		case 0: //nondoc
			if (!partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

			if (index != 0){
				// Index is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
			}

			result[1] = new String("");
			result[2] = new String("");

			break;
		case 1: //simpleDoc

			if (!partType.equals("")) {
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330 );
				}

			// A simple document has exactly one content part, so only index 1 is accepted.
			if (index != 1)
			{
				// Index is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
			}

			else
			{
				// The simple document's DDO is itself read as the content object. If it is not a
				// DKLobICM, the ClassCastException reaches the catch and is rethrown as a plain
				// Exception.
				lob = (DKLobICM) ddo;
				//get the data
				lob.retrieve (512);
				data= (byte[]) lob.getContent();

				if (data == null || data.length ==0)
				{
					result[1] = new String("");
					result[2] = new String("");
				}
				else
				{
					// Mime type and content are filled only when content is non-empty. Null or
					// zero-length data yields "" for both.
					result[1] = new String (lob.getMimeType ());
					// Decoded with the platform default charset, since no charset is given.
					result[2] = new String (data);
				}
			}
			break;

		case 2: // compoundDoc
			if (partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

			// look for partType among the datastore's entity names of kind 4
			String[] entityNames = datastoreDefICM.listEntityNames( 4 );
			boolean partItemTmiFound=false;
			for (int i=0; i<entityNames.length && !partItemTmiFound; i++ )
			{
				if(entityNames[i].equals(partType))
					partItemTmiFound=true;
			}

			if (!partItemTmiFound)
			{
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}



			attrId = ddo.dataId( "ATTR", "DKParts" );

			if (attrId <= 0) {
				if ( logger.isEnabled_error() )
					logger.error( "No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved." );
				throw new Exception ("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
			}

			parts = (DKParts) ddo.getData( attrId );

			if (parts.cardinality() <= 0)
			{
				if (index != 0){
					// Index is not valid
					throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) +	" Index: " + index, 7331);
				}
				result[1] = new String("");
				result[2] = new String("");
			}

			else
			{

					// This compares against the count of all parts, not just parts of partType.
					// With parts A, B, A, index 3 for A passes here, and the 7331 error is thrown
					// after the loop instead.
					if(index > parts.cardinality())
				{
					// Index is greater than the number of parts
					throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
				}

				iter = parts.createIterator();

				while( iter.more() )
					{
						o = iter.next();
						lob = (DKLobICM)o;
						// get the part item type of that part

						pidObj = (DKPidICM)lob.getPidObject();
						objectType = pidObj.getObjectType();

						if( partType.equals(objectType) )		{
							partTypeFound=true;
							LobCount++ ;
							// LobCount is 1-based, so index 2 with parts A, B, A picks the third
							// part.
							if (LobCount==index) {
								indexFound=true;
								// fetch the one
								lob.retrieve(512);
								data=(byte[]) lob.getContent();

								if (data == null || data.length==0)
								{
									result[1] = new String("");
									result[2] = new String("");
								}
								else
								{
									result[1] =	new String (lob.getMimeType ());
									result[2] = new String (data);
								}
								// Leaves only the while loop; the switch case continues with the
								// checks below.
								break;
								}	//end fi
							} //end fi
					} // end while
				// If a matching part exists but the index was not reached, the call fails. If no
				// part of partType exists, only index 0 succeeds, and it returns empty strings.
				if (partTypeFound)
				{
					if (indexFound==false)
					{
						throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
					}
				}
				else
				{
					if (index !=0)
					{
						throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index, 7331 );
					}
					else
					{
						result[1] = new String("");
						result[2] = new String("");
					}
				}
			} // end else
			break;
		default:
			break;
		}	// end of switch
	}	// end of try block

	catch ( Exception ex )
	{
		logger.error( PDKLogUtil.format_msg_exception ( ex ) );
		if ( attachment != null )
		{
			String libraryName = attachment.getLibraryName( );
			try
			{
				if ( libraryName != null && !libraryName.equals( "" ) )
					validateConnection( libraryName, methodName );
			}
			catch (Exception e1)
			{
				logger.error( PDKLogUtil.format_msg_exception ( e1 ) );
			}
		}
		throw new Exception(ex.getMessage());
	}

	if ( logger.isEnabled_trace_entry_exit()	)
		logger.trace_entry_exit( "- DKContentOperationsICM::getContentWithIndex(VWAttachment,String,index) "
				+ this );

	return result;

}


/**
 * Returns the first content URL of the part at a 1-based index among parts of partType. "" means
 * no part or no URL. Index and part-type rules match getContentWithIndex. An unknown
 * classification returns "".
 */
public String getURLFromAttachmentWithIndex(VWAttachment attachment, String partType, int index)
throws Exception
{

	DKDatastoreICM datastore;
	DKDDO       ddo;
	DKLobICM    lobObj;

	DKPidICM pid;

	String msg;
	String methodName = "DKContentOperationsICM::getURLFromAttachmentWithIndex(VWAttachment,String,index) ";
	if (logger.isEnabled_trace_entry_exit())
	{
		msg = "+ " + methodName + this;
		logger.trace_entry_exit ( msg );
	}

	String urlString = "";

	boolean boolPartTypeFound=false;

	try
	{
		// Perform parameters validation
		validateVWAttachment( attachment, methodName, true);

		if ( partType == null )
		{
			// The part type is not valid
			throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) +
					" PartType: null ", 7330);
		}

		if ( index < 0 )
		{
			// The index cannot be negative
			throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) +
					" Index: " + index , 7331 );

		}

		if ( logger.isEnabled_debug() )
			logger.debug( "  DKContentOperationsICM::getURLFromAttachmentWithIndex(VWAttachment,String,index) PartType: " + partType + " Index: " + index + " " + this );

		String libraryName = attachment.getLibraryName( );
		String documentId = attachment.getId( );

		datastore = (DKDatastoreICM)getConnection ( libraryName, methodName );

		DKDatastoreDefICM datastoreDefICM = (DKDatastoreDefICM)datastore.datastoreDef();
		short classification=1;

		// create an ddo to determine the classification of the document

		ddo = (DKDDO) datastore.createDDO( documentId );


		ddo.retrieve( );

		String itemType = ddo.getPidObject( ).getObjectType( );
		DKItemTypeDefICM itemDefICM = (DKItemTypeDefICM)datastoreDefICM.retrieveEntity( itemType );

		if ( itemDefICM == null )
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(itemType);
			throw new DKUsageError(DKMessageICM.getMessage( 3721 ), 3721, inserts);
		}

		classification = itemDefICM.getClassification();

		switch(classification)
		{
		case 0: //nondoc
			if (!partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

			if (index != 0){
				// Index is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
			}
			urlString = new String("");

			break;
		case 1: //simpleDoc

			if (!partType.equals("")) {
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330 );
				}

			if (index != 1)
			{
				// Index is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
			}
			else
			{

				lobObj = (DKLobICM) ddo;

				String[] aUrl = lobObj.getContentURLs (256,-1,-1,2);

				// A null or empty URL array becomes "". Only element 0 is used when several URLs
				// come back.
				if(aUrl == null || aUrl.length <= 0)
				{
					urlString = new String ("");
				}
				else
				{
					urlString = aUrl[0];

				}
			}
			break;

		case 2: // compoundDoc
			if (partType.equals("")) {
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}
			// look for partType among the datastore's entity names of kind 4
			String[] entityNameList = datastoreDefICM.listEntityNames( 4 );
			boolean partItemTmiFound=false;
			for (int i=0; i<entityNameList.length && !partItemTmiFound;i++ )
			{
				if(entityNameList[i].equals(partType)) partItemTmiFound=true;
			}

			if (!partItemTmiFound)
			{
				// Part type is not valid
				throw new DKException( methodName + DKMessageICM.getMessage( 7330 ) + " PartType: " + partType, 7330);
			}

			// COMPOUNDDOC
			short	attrId = ddo.dataId( "ATTR", "DKParts" );

			if (attrId <= 0) {
				if ( logger.isEnabled_error() )
					logger.error( "No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved." );
				throw new Exception ("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
			}

			DKParts	parts = (DKParts) ddo.getData( attrId );

			if (parts.cardinality() <= 0)
			{
				if (index != 0){
					// Index is not valid
					throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) +	" Index: " + index, 7331);
				}
				urlString = new String("");
			}
			else {

				// Bounded by the total number of parts across all types. A per-type index beyond
				// the matches passes this check and fails after the loop.
				if(index > parts.cardinality())
				{
					// Index is greater than the number of parts
					throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
				}

				dkIterator iter = parts.createIterator();

				int LobCount=0;
				boolean indexFound=false;
				while( iter.more() )
				{
					Object o = iter.next();
					lobObj = (DKLobICM)o;

					pid = (DKPidICM)lobObj.getPidObject();
					String objectType = pid.getObjectType();

					if( partType.equals(objectType) )
					{
						boolPartTypeFound=true;
						LobCount++ ;
						if (LobCount==index) {
							indexFound=true;
							String[] aUrl = lobObj.getContentURLs (256,-1,-1,2);

							if(aUrl == null || aUrl.length <= 0)
							{
								urlString = new String ("");
							}
							else
							{
								urlString = aUrl[0];
							}
							// Exits only the while loop. The found flag then lets the post-loop
							// checks pass.
							break;
						}
					}
				}

				if (boolPartTypeFound)
				{
					if (indexFound==false)
					{
						throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index , 7331 );
					}
				}
				else
				{
					// No part of partType exists, so only index 0 is valid, and it yields "".
					if (index != 0)
					{
						throw new DKException( methodName + DKMessageICM.getMessage( 7331 ) + " Index: " + index, 7331 );
					}
					urlString = new String("");
				}
			}
			break;
		default:
			break;
		}	// end of switch
	}	// end of try block

	catch ( Exception ex )
	{
		logger.error( PDKLogUtil.format_msg_exception ( ex ) );
		if ( attachment != null )
		{
			String libraryName = attachment.getLibraryName( );
			try
			{
				if ( libraryName != null && !libraryName.equals( "" ) )
					validateConnection( libraryName, methodName );
			}
			catch (Exception e1)
			{
				logger.error( PDKLogUtil.format_msg_exception ( e1 ) );
			}
		}
		throw new Exception(ex.getMessage());
	}

	if ( logger.isEnabled_trace_entry_exit()	)
		logger.trace_entry_exit( "- DKContentOperationsICM::getURLFromAttachmentWithIndex(VWAttachment,String,index) "
				+ this );

	return urlString;

}

}
