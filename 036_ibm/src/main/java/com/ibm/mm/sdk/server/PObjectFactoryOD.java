/*
 * Builds and fills DKDDO objects for an "OD" datastore. Each single-value setter looks up a named
 * property or data item, adds it when the lookup returns 0 and overwrites it otherwise. The
 * setSegments/addSegment, setViews/addView and setAnnotations/addAnnotation pairs work in two
 * steps: the set call creates a container data item and returns its id, and the caller must pass
 * that id to the matching add call, which appends one blob. Every blob attached here gets its pid
 * from DKPidXDOOD_Ctor and is built by DKBlobOD_Ctor, which resolves its MIME type through
 * getCC2MimeType. The remaining methods are thin wrappers that build boxed values, pids, DDOs,
 * errors, dates and color names.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotationOD;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDODef;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.DKSegmentedPartsOD;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * XDO factory for OnDemand.
 *
 */
public class PObjectFactoryOD extends Object implements DKConstantOD,DKMessageIdOD {
  private static final String copyright =
    "\n"+
    "\n"+
    "Licensed Materials - Property of IBM\n"+
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+
    "\n";

//==============================================================================
//  setPrivileges
//==============================================================================

public void setPrivileges(DKDDO ddo, short canPrint, short canViewNote, short canCreateNote, short canDelNote, short canUpdateNote, short canChangeViews) throws DKException, Exception
{
	// Turns six permission flags into one DKCommonPrivilege and stores it as the DDO's
	// "od-privileges" property. All trace lines here and below run only while PUtilOD.traceOn is
	// set.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("server.PObjectFactoryOD.setPrivileges(ddo,canPrint,canViewNote,canCreateNote,canDelNote,canUpdateNote,canChangeViews)..");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ddo=" + ddo + ", canPrint=" + canPrint + ", canViewNote=" + canViewNote);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  canCreateNote=" + canCreateNote + ", canDelNote=" + canDelNote);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  canUpdateNote=" + canUpdateNote + ", canChangeViews=" + canChangeViews);
    // A new privilege object is built on each call, so the stored value reflects only these six
    // flags.
    DKCommonPrivilege privilege = new DKCommonPrivilege();
	// Every privilege is set: a flag of 1 allows it (2), any other value denies it (1)
	privilege.setAuthorization(2, (canPrint == 1)? (short) 2 : (short) 1);
	privilege.setAuthorization(7, (canViewNote == 1)? (short) 2 : (short) 1);
	privilege.setAuthorization(8, (canCreateNote == 1)? (short) 2 : (short) 1);
	// For example, canDelNote 0 gives code 62 the value 1, and canDelNote 1 gives it 2. Only
	// exactly 1 allows, so 2 or -1 still deny.
	privilege.setAuthorization(62, (canDelNote == 1)? (short) 2 : (short) 1);
	privilege.setAuthorization(11, (canUpdateNote == 1)? (short) 2 : (short) 1);
	privilege.setAuthorization(61, (canChangeViews == 1)? (short) 2 : (short) 1);
	
	try {
		// propertyId returns 0 when no property of that name exists, and that result picks add or
		// set. Every setter below uses the same test.
		short sPropertyID = ddo.propertyId("od-privileges");
		if(PUtilOD.traceOn)	PUtilOD.traceln("  sPropertyID for 'od-privileges' is " + sPropertyID );
	    if (sPropertyID == 0) {
			if(PUtilOD.traceOn)	PUtilOD.traceln("  Property does not exist => Action: add");
		    ddo.addProperty("od-privileges", privilege);
	    }
	    else {
	    	// isPropertySet only feeds the trace line. The update below runs whether it is true or
	    	// false.
	    	boolean isPropertySet = ddo.isPropertySet(sPropertyID); 
			if(PUtilOD.traceOn)	PUtilOD.traceln("  isPropertySet="+isPropertySet);
			if(PUtilOD.traceOn)	PUtilOD.traceln("  Property exists =>  Action: update");
			ddo.setProperty(sPropertyID, privilege);
	    }
	}
	catch (DKUsageError e) {
		// Errors from the lookup or from storing are traced and not rethrown. The caller gets no
		// sign that the privileges were not stored.
		if(PUtilOD.traceOn)	PUtilOD.traceln("  DKUsageError e=" + e);
	}
	catch (Exception e) {
		if(PUtilOD.traceOn)	PUtilOD.traceln("  Exception e=" + e);
	}
	if(PUtilOD.traceOn)	PUtilOD.traceExit("server.PObjectFactoryOD.setPrivileges(ddo,canPrint,canViewNote,canCreateNote,canDelNote,canUpdateNote,canChangeViews)..");
} // end of setPrivileges

//==============================================================================
//  setDDOEntityId
//==============================================================================

public void setDDOEntityId (DKDDO ddo, long id) throws DKUsageError
{
	// Stores id, boxed as a Long, under "od-entityid". The first call adds the property and later
	// calls overwrite it. A DKUsageError from the DDO reaches the caller.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setDDOEntityId(ddo,entityId)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ddo=" + ddo + ", entityId=" + id);
	short propId = ddo.propertyId("od-entityid");	// OnDemand Entity Id: long
	if(PUtilOD.traceOn)	PUtilOD.traceln("  propId=" + propId);
	Long entityId = new Long(id);
	if (propId == 0) {
		ddo.addProperty("od-entityid", entityId);
	} else {
		ddo.setProperty(propId, entityId);
	}
	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setDDOEntityId(ddo,entityId)***");
}	// end of setDDOEntityId

//==============================================================================
//  setDDOMimeType
//==============================================================================

public void setDDOMimeType(DKDatastoreOD _ds, DKDDO _ddo, String mtype,
	String extension) throws DKUsageError, DKException, Exception
{
	// Stores the resolved MIME type under "document mimetype". mtype is replaced only when
	// extension is non-null and the mapping has an entry for it. Otherwise mtype is stored exactly
	// as given, including null.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setDDOMimeType(ds,ddo,mimeType,extension)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", ddo=" + _ddo + ", mimeType=>" + mtype + "<=, extension=>" +
		extension + "<=");
	short propId = _ddo.propertyId("document mimetype");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  propId=" + propId);
	// The type is resolved before the add/set branch, so both branches store the mapped value.
	String newType = getCC2MimeType(_ds, mtype, extension);
	if (propId == 0) {
		_ddo.addProperty("document mimetype", newType);
	} else {
		_ddo.setProperty(propId, newType);
	}

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setDDOMimeType(ds,ddo,mimeType,extension)***");
}	// end of setDDOMimeType

//==============================================================================
//  setDDONumSegs
//==============================================================================

public void setDDONumSegs(DKDDO ddo, int numSegs) throws DKUsageError
{
	// Records the segment count as an Integer under "od-numsegments". setSegments calls this, so
	// the property matches the count on the parts collection.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setDDONumSegs(ddo,numSegs)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ddo=" + ddo + ", numSegs=" + numSegs);
	short propId = ddo.propertyId("od-numsegments");	// number of segments: integer
	if(PUtilOD.traceOn)	PUtilOD.traceln("  propId=" + propId);
	Integer object = new Integer(numSegs);
	if (propId == 0) {
		ddo.addProperty("od-numsegments", object);
	} else {
		ddo.setProperty(propId, object);
	}
	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setDDONumSegs(ddo,numSegs)***");
}	// end of setDDONumSegs

//==============================================================================
//  setDDOType
//==============================================================================

public void setDDOType(DKDDO ddo, short type) throws DKUsageError
{
	// Stores type as a Short under "item-type". DKDDO_Ctor2 adds the same key when it builds a
	// DDO, so calling this on such a DDO takes the setProperty branch.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setDDOType(ddo,type)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ddo=" + ddo + ", type=" + type);
	short propId = ddo.propertyId("item-type");	// item type: short
	if(PUtilOD.traceOn)	PUtilOD.traceln("  propId=" + propId);
	Short item_type = new Short(type);
	if (propId == 0) {
		ddo.addProperty("item-type", item_type);
	} else {
		ddo.setProperty(propId, item_type);
	}

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setDDOType(ddo,type)***");
}	// end of setDDOType

//==============================================================================
//  setTOC
//==============================================================================

public void setTOC(DKDatastoreOD _ds, DKDDO _ddo, String id, int length, long entityid)
	throws DKUsageError, Exception
{
	// Attaches one blob under the data item "DKLargeObject". The blob points at id with pid type 6
	// and part id 0, carries size length and entityid, and has the MIME type "application/ondemand
	// toc".
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setTOC(ds,ddo,itemId,size,entityid)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", ddo=" + _ddo +
		", itemId=>" + id + "<=, size=" + length+ ", id=" + entityid);
	// dataId returns 0 when no data item named "DKLargeObject" exists yet.
	short propId = _ddo.dataId("DKLargeObject");	// large object
	if(PUtilOD.traceOn)	PUtilOD.traceln("  propId=" + propId);
	if (propId == 0) {
		if(PUtilOD.traceOn)	PUtilOD.traceln("  addData DKLargeObject");
		// The "type" and "nullable" data properties are added only when the item is created. A
		// second call reuses the item, and setData below replaces its blob.
		propId = _ddo.addData("DKLargeObject");
		Short lobType = new Short((short) 12);
		if(PUtilOD.traceOn)	PUtilOD.traceln("  newProp=" + lobType);
		_ddo.addDataProperty(propId, "type", lobType);
		_ddo.addDataProperty(propId, "nullable", new Boolean(false));
	}

	DKPidXDOOD pidXDO = DKPidXDOOD_Ctor("OD",
		_ds.datastoreName(), id, 6, 0);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  pidXDO=" + pidXDO);
	// Because extension is null, getCC2MimeType skips the mapping lookup, so the MIME type stays
	// exactly "application/ondemand toc".
	DKBlobOD oDkLobBlob = DKBlobOD_Ctor(_ds, pidXDO, length,
		"application/ondemand toc", null, entityid);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  blob=" + oDkLobBlob);
	_ddo.setData(propId, oDkLobBlob);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setTOC(ds,ddo,itemId,size)***");
	return;
}	// end of setTOC

//==============================================================================
//  setResource
//==============================================================================

public void setResource(DKDatastoreOD _ds, DKDDO _ddo, String itemId, int size, long entityid)
	throws DKUsageError, DKException, Exception
{
	// Follows the same steps as setTOC, but for the data item "DKResource". The pid has type 3 and
	// part id 0, and the MIME type is "application/afp", left unmapped because extension is null.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setResource(ds,ddo,itemId,size)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", ddo=" + _ddo +
		", itemId=>" + itemId + "<=, size=" + size);

	short propId = _ddo.dataId("DKResource");	// large object
	if (propId == 0) {
		propId = _ddo.addData("DKResource");
		_ddo.addDataProperty(propId, "type", new Short((short) 12));
		_ddo.addDataProperty(propId, "nullable", new Boolean(false));
	}

	int larObjType = 3;
	DKPidXDOOD pidXDO = DKPidXDOOD_Ctor("OD",
		_ds.datastoreName(), itemId, larObjType, 0);

	DKBlobOD oDkLobBlob = DKBlobOD_Ctor(_ds, pidXDO, size,
		"application/afp", null, entityid);

	_ddo.setData(propId, oDkLobBlob);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setResource(ds,ddo,itemId,size)***");
	return;
}	// end of setResource

//==============================================================================
//  setSegments
//==============================================================================

public short setSegments(DKDDO ddo, int numSegs) throws DKUsageError
{
	// Creates or reuses the "DKParts" data item and stores in it a new, empty DKSegmentedPartsOD
	// carrying numSegs, with tracking off. It returns the item's data id, which addSegment needs.
	// A second call replaces the collection, so segments added before it are no longer in that
	// data item.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setSegments(ddo,numSegs)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ddo=" + ddo + ", numSegs=" + numSegs);
	short propId = ddo.dataId("DKParts");
	if (propId == 0) {
		propId = ddo.addData("DKParts");
		ddo.addDataProperty(propId, "type", new Short((short) 1073));
		ddo.addDataProperty(propId, "nullable", new Boolean(false));
	}
	DKSegmentedPartsOD oDkParts = new DKSegmentedPartsOD();
	oDkParts.setSegmentCount(numSegs);
	oDkParts.setTracking(false);
	ddo.setData(propId, oDkParts);

	// This runs after setData, so the property and the collection both hold numSegs. If it throws,
	// the collection has already been replaced.
	setDDONumSegs(ddo, numSegs);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setSegments(ddo,numSegs)***"+
		"propId="+propId);
	// The caller passes this id as the propId argument of addSegment.
	return propId;
}	// end of setSegments

//==============================================================================
//  addSegment
//==============================================================================

public void addSegment(DKDatastoreOD _ds, DKDDO _ddo, short propId, String mtype,
                       String extension, String itemId, int sequence, int size, long entityid)
                       throws DKException, Exception
{
	// Builds the blob for segment number sequence of itemId, with pid type 1 and part id equal to
	// sequence, and adds it at index sequence of the segment collection. propId must come from
	// setSegments on the same DDO. The cast below needs a DKSegmentedPartsOD at that id, and any
	// other object there raises a ClassCastException.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.addSegment"+
		"(ds,ddo,index,mimetype,extension,itemId,PartId,size,entityid)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", ddo=" + _ddo +
		", index=" + propId + ", id=" + entityid);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  mimetype=>" + mtype + "<=, extension=>" + extension + "<=");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  itemId=>" + itemId + "<=, PartId=" + sequence + ", size=" + size);

	DKBlobOD oDkLobBlob = new DKBlobOD(_ds);
	DKPidXDOOD pidXDO = new DKPidXDOOD();
	pidXDO = DKPidXDOOD_Ctor("OD",
		_ds.datastoreName(), itemId, 1, sequence);

	// Unlike the single-blob setters, a segment's MIME type can be remapped. With extension "pdf",
	// the mapping is asked for key "OD.pdf", and a non-null answer replaces mtype.
	oDkLobBlob = DKBlobOD_Ctor(_ds, pidXDO, size, mtype, extension, entityid);

	((DKSegmentedPartsOD)_ddo.getData(propId)).addElement(oDkLobBlob, sequence);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.addSegment"+
		"(ds,ddo,index,mimetype,extension,itemId,PartId,size)***");

	return;
}	// end of addSegment

//==============================================================================
//  setFixedView
//==============================================================================

public void setFixedView(DKDatastoreOD _ds, DKDDO _ddo, String itemId,
	 int length, char compression_level, char img_quality,
	 String aperture_level, float width, float height,
	 char img_pagination, int page_num, String user_notes, char doc_type,
	 boolean fitwidth, int vertpixels, int images_per_page,
	 int account_num, int pagechangelimit, int resource_fonts_included,
	 int multi_image, int write_notes, int dpi, int resource_notes_included,
	 String imageserver_program_name, int resource_groups_included, long entityid)
	 throws DKUsageError, DKException, Exception
{
	// Attaches a blob under "DKFixedView", with pid type 5 and part 0 and the fixed MIME type
	// "application/ondemand fixed view". It adds a DKFixedViewDataOD built from the viewing
	// parameters to that blob as the extension "DKFixedViewDataOD". itemId, length and entityid go
	// to the pid and the blob. All other parameters go to the view-data constructor.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setFixedView(ds,ddo,itemId,size,...)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", ddo=" + _ddo);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  itemId=>" + itemId + "<=, size=" + length);

	short propId = _ddo.dataId("DKFixedView");	// FIXED VIEW
	if (propId == 0) {
		propId = _ddo.addData("DKFixedView");
		_ddo.addDataProperty(propId, "type", new Short((short) 12));
		_ddo.addDataProperty(propId, "nullable", new Boolean(false));
	}

	DKPidXDOOD pidXDO = DKPidXDOOD_Ctor("OD",
		_ds.datastoreName(), itemId, 5, 0);

	// Arguments are passed in the same order as the method's parameter list, so adding or moving a
	// parameter means keeping both lists aligned.
	DKFixedViewDataOD oDkFixedViewDataOD = 
		new DKFixedViewDataOD(
		compression_level, img_quality, aperture_level, 
		width, height, img_pagination, page_num, 
		user_notes, doc_type, 
		fitwidth, vertpixels, images_per_page,                           	   
		account_num, pagechangelimit, resource_fonts_included,
		multi_image, write_notes, dpi,
		resource_notes_included, imageserver_program_name, 
		resource_groups_included);
	DKBlobOD oDkLobBlob = DKBlobOD_Ctor(_ds, pidXDO, length, "application/ondemand fixed view", null, entityid);
	oDkLobBlob.addExtension("DKFixedViewDataOD", oDkFixedViewDataOD);
	_ddo.setData(propId, oDkLobBlob);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setFixedView(ds,ddo,itemId,size,...)***");
	return;	
}	// end of setFixedView

//==============================================================================
//  setViews
//==============================================================================

public short setViews(DKDDO ddo) throws DKUsageError
{
	// Creates or reuses the "DKViews" data item and stores a new, empty DKViewDataOD in it. It
	// returns the data id for addView. A repeated call leaves the item holding a fresh empty
	// collection.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setViews(ddo)***"+"ddo="+ddo);
	short propId = ddo.dataId("DKViews");
	if (propId == 0) {
		propId = ddo.addData("DKViews");
		ddo.addDataProperty(propId, "type", new Short((short) 1073));
		ddo.addDataProperty(propId, "nullable", new Boolean(false));
	}
	DKViewDataOD oDkViewData = new DKViewDataOD();
	ddo.setData(propId, oDkViewData);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setViews(ddo)***"+"propId="+propId);
	return propId;
}	// end of setViews

//==============================================================================
//  addView
//==============================================================================

public void addView(DKDatastoreOD _ds, DKDDO _ddo, short propId, String itemId,
	 int viewnumber, int length, String viewname, boolean isPublic,
	 int zoomPercent, int page_num, int pixels, int framesperpage,
     char grayscale, char foreColor, char backColor, char textColor,
     char fadeColor, char annoColor, boolean fitWindow, int current_view_indicator, int pagination_indicator,
	 long entityid)
	 throws DKException, Exception
{
	// Builds a DKViewDataDefOD named viewname and attaches it as the extension "DKViewDataDefOD"
	// to a blob with pid type 4 and part id viewnumber. It then adds the blob to the DKViewDataOD
	// at propId, which must have come from setViews, or the cast fails. The blob is added without
	// an index, whereas addSegment passes its sequence.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.addView(ds,ddo,index,itemId,partNo,size,...)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", ddo=" + _ddo + ", index=" + propId);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  itemId=>" + itemId + "<=, partNo=" + viewnumber + ", size=" + length);

	DKViewDataDefOD oDkViewDef = new DKViewDataDefOD(viewname);

	DKPidXDOOD pidXDO = DKPidXDOOD_Ctor("OD",
		_ds.datastoreName(), itemId, 4, viewnumber);

	DKBlobOD oDkLobBlob = DKBlobOD_Ctor(_ds, pidXDO, length, "application/ondemand view", null, entityid);

	// Parameters go to setters whose names differ from theirs, for example page_num to
	// setCopyGroup, pixels to setContrast, framesperpage to setBrightness and fitWindow to
	// setLockHeaderRows. Keep this pairing when changing either side.
	oDkViewDef.setPublic(isPublic);
	oDkViewDef.setZoom(zoomPercent);
	oDkViewDef.setCopyGroup(page_num);
	oDkViewDef.setContrast(pixels);
	oDkViewDef.setBrightness(framesperpage);
    oDkViewDef.setGrayscale(grayscale);
    oDkViewDef.setBackgroundColor(foreColor);
    oDkViewDef.setSelectedAreaColor(backColor);
    oDkViewDef.setImageColor(textColor);
    oDkViewDef.setImageIntensity(fadeColor);
    oDkViewDef.setTextFidelity(annoColor);
    oDkViewDef.setLockHeaderRows(fitWindow);
	oDkViewDef.setNumLockedFields(current_view_indicator);
	oDkViewDef.setNumLDFieldDisplayOrders (pagination_indicator);

	oDkLobBlob.addExtension("DKViewDataDefOD", oDkViewDef);

	((DKViewDataOD)_ddo.getData(propId)).addElement(oDkLobBlob);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.addView(ds,ddo,index,itemId,partNo,size,...)***");
	return;
}	// end of addView

//==============================================================================
//  setAnnotations
//==============================================================================

public short setAnnotations(DKDDO ddo) throws DKUsageError
{
	// Creates or reuses the "DKAnnotations" data item, which, unlike the other items here, is
	// marked nullable true. It stores a plain DKParts with tracking off and returns the data id
	// for addAnnotation.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.setAnnotations(ddo)***"+"ddo="+ddo);
	short propId = ddo.dataId("DKAnnotations");
	if (propId == 0) {
		propId = ddo.addData("DKAnnotations");
		ddo.addDataProperty(propId, "type", new Short((short) 1073));
		ddo.addDataProperty(propId, "nullable", new Boolean(true));
	}
	DKParts oDkParts = new DKParts();
	oDkParts.setTracking(false);
	ddo.setData(propId, oDkParts);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.setAnnotations(ddo)***"+"propId="+propId);
	return propId;
}	// end of setAnnotations

//==============================================================================
//  addAnnotation
//==============================================================================

public void addAnnotation(DKDatastoreOD _ds, DKDDO _ddo, short propId,
	 String id, int page_sequence, int length, boolean allpage_is_flag,
	 boolean annotation_is_flag, boolean landscape_is_flag, int data_type,
	 short pel_length, short pel_width, char irp_group, int ann_type,
	 String userid, String timestamp ,
	 String x_y_coords, String title, long entityid)
	 throws DKException, Exception
{
	// Builds the blob for one annotation of id, with pid type 8 and part id page_sequence, and
	// adds a DKAnnotationOD to it as the extension "dkAnnotationExt". The blob is then appended to
	// the DKParts at propId. That id must come from setAnnotations, or the cast fails.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.addAnnotation(ds,ddo,index,itemId,partNo,size,...)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", ddo=" + _ddo + ", index=" + propId);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  itemId=>" + id + "<=, partNo=" + page_sequence + ", size=" + length);

	DKPidXDOOD pidXDO = DKPidXDOOD_Ctor("OD",
		_ds.datastoreName(), id, 8, page_sequence);

	DKBlobOD oDkLobBlob = DKBlobOD_Ctor(_ds, pidXDO, length, "application/ondemand annotation", null, entityid);
	
	DKAnnotationOD oDkAnnotationOD  =
		new DKAnnotationOD(allpage_is_flag, annotation_is_flag, data_type, pel_length,
		pel_width, irp_group, x_y_coords, title);
	// page_sequence is used both as the pid's part id and as the annotation's part, so both carry
	// the same number.
	oDkAnnotationOD.setPart(page_sequence);
	oDkAnnotationOD.setUserId(userid);
	oDkAnnotationOD.setTimestamp(timestamp);
	
	oDkLobBlob.addExtension("dkAnnotationExt", oDkAnnotationOD);

	((DKParts)_ddo.getData(propId)).addElement(oDkLobBlob);

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.addAnnotation(ds,ddo,index,itemId,partNo,size,...)***");
	return;
}	// end of addAnnotation

//==============================================================================
//  Boolean_Ctor
//==============================================================================

public Object Boolean_Ctor(boolean b)
{
	// Uses the constructor rather than valueOf, so each call returns a new wrapper object. The
	// boxing wrappers below work the same way.
	return new Boolean(b);
}	// end of Boolean_Ctor

//==============================================================================
//  Byte_Ctor
//==============================================================================

public Object Byte_Ctor(byte b)
{
	return new Byte(b);
}	// end of Byte_Ctor

//==============================================================================
//  Character_Ctor
//==============================================================================

public Object Character_Ctor(char c)
{
	return new Character(c);
}	// end of Character_Ctor

//==============================================================================
//  Double_Ctor
//==============================================================================

public Object Double_Ctor(double d)
{
	return new Double(d);
}	// end of Double_Ctor

//==============================================================================
//  Float_Ctor
//==============================================================================

public Object Float_Ctor(float f)
{
	return new Float(f);
}	// end of Float_Ctor

//==============================================================================
//  Integer_Ctor
//==============================================================================

public Object Integer_Ctor(int i)
{
	return new Integer(i);
}	// end of Integer_Ctor

//==============================================================================
//  Long_Ctor
//==============================================================================

public Object Long_Ctor(long l)
{
	return new Long(l);
}	// end of Long_Ctor

//==============================================================================
//  Short_Ctor
//==============================================================================

public Object Short_Ctor(short s)
{
	return new Short(s);
}	// end of Short_Ctor

//==============================================================================
//  DKPid_Ctor
//==============================================================================

public Object DKPid_Ctor(String dsType, String dsName, String version, String id)
{
	// Passes the four strings straight to DKPid in the same order. The trace labels the third one,
	// version, as objType.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.DKPid_Ctor(dsType,dsName,objType,id)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  dsType=>" + dsType + "<=, dsName=>" + dsName + "<=");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  objType=>" + version + "<=, id=>" + id + "<=");
	DKPid pid = new DKPid(dsType, dsName, version, id);
	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.DKPid_Ctor(dsType,dsName,objType,id)***"+
		"retPid="+pid);
	return pid;
}	// end of DKPid_Ctor

//==============================================================================
//  DKPidXDOOD_Ctor
//==============================================================================

public DKPidXDOOD DKPidXDOOD_Ctor(String dsType, String dsName, String id, int type, int sequence)
{
	// Fills a new DKPidXDOOD from the datastore type and name, primary id, part number and type,
	// and always sets the object type "DKBlobOD". For example, addSegment with sequence 3 yields
	// type 1 and part id 3, while setTOC yields type 6 and part id 0.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.DKPidXDOOD_Ctor(dsType,dsName,id,type,partNo)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  dsType=>" + dsType + "<=, dsName=>" + dsName + "<=");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  id=>" + id + "<=, type=" + type + ", partNo=" + sequence);
	DKPidXDOOD pidXDO = new DKPidXDOOD();

	pidXDO.setDatastoreType(dsType);
	pidXDO.setDatastoreName(dsName);
	pidXDO.setPrimaryId( id );
	pidXDO.setPartId(sequence);
	pidXDO.setType(type);
	// DKBlobOD_Ctor sets this object type again, so a pid built elsewhere also ends up marked
	// "DKBlobOD".
	pidXDO.setObjectType("DKBlobOD");

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.DKPidXDOOD_Ctor(dsType,dsName,id,type,partNo)***"+"pidXDO="+pidXDO);
	return pidXDO;
}	// end of DKPidXDOOD_Ctor

//==============================================================================
//  getCC2MimeType
//==============================================================================

public String getCC2MimeType(DKDatastoreOD _ds, String mtype, String extension
	) throws DKException, Exception
{
	// Returns mtype unchanged unless three things hold: extension is non-null, option 70 yields a
	// non-null DKCC2Mime, and that mapping returns a non-null value for "OD." plus extension.
	// Errors from getProperty are traced and swallowed, so the given mtype comes back. An
	// exception from getOption, or a ClassCastException from the cast, reaches the caller.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.getCC2MimeType(ds,mimetype,extension)...");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", mimetype=>" + mtype + "<=, extension=>" + extension + "<=");

	DKCC2Mime cc2mime = null;
	if (extension != null)
	{
		// option 70: CC2MIME mapping table
		cc2mime = (DKCC2Mime)_ds.getOption(70);
		if(PUtilOD.traceOn)	PUtilOD.traceln("  _ds.getOption(DK_CM_OPT_CC2MIME) returned...cc2mime="+cc2mime);
		if (cc2mime != null)
		{
			// For example, extension "tif" is looked up as "OD.tif". If the mapping holds a type
			// for that key, that type is returned in place of mtype.
			String odprop = "OD." + extension;
			try
			{
				if(PUtilOD.traceOn)	PUtilOD.traceln("  Calling cc2mime.getProperty(odprop)...odprop=>" + odprop + "<=");
				String mtype2 = cc2mime.getProperty(odprop);
				if(PUtilOD.traceOn)	PUtilOD.traceln("  Called cc2mime.getProperty(odprop)..mtype=" + mtype2);
	
				if (mtype2 != null)
					mtype = mtype2;
			}
			catch (DKUsageError e)
			{
				if(PUtilOD.traceOn)	PUtilOD.traceln("  DKUsageError e=" + e);
			}
			catch (Exception e)
			{
				if(PUtilOD.traceOn)	PUtilOD.traceln("  Exception e=" + e);
			}
		}
	}

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.getCC2MimeType(ds,mimetype,extension)...mimetype=>" + mtype + "<=");
	return mtype;
}	// end of getCC2MimeType

//==============================================================================
//  DKBlobOD_Ctor
//==============================================================================

public DKBlobOD DKBlobOD_Ctor(DKDatastoreOD _ds, DKPidXDOOD pidXDO,
	int length, String mtype, String extension, long entityid)
	throws DKException, Exception
{
	// Builds a blob bound to _ds and sets its pid, size, entity id and resolved MIME type. With a
	// null extension, the MIME type is mtype as given.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.DKBlobOD_Ctor(ds,pid,size,mimetype,extension,id)...");
	if(PUtilOD.traceOn)	PUtilOD.traceln("  ds=" + _ds + ", pid=" + pidXDO + ", size=" + length);
	if(PUtilOD.traceOn)	PUtilOD.traceln("  mimetype=>" + mtype + "<=, extension=>" + extension + "<=, id=" + entityid);

	DKBlobOD oDkLobBlob = new DKBlobOD(_ds);
	// This changes the caller's pid object itself, not a copy.
	pidXDO.setObjectType("DKBlobOD");
	oDkLobBlob.setPidObject(pidXDO);
	oDkLobBlob.setSize(length);
	oDkLobBlob.setEntityId(entityid);
	oDkLobBlob.setMimeType(getCC2MimeType(_ds, mtype, extension));

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.DKBlobOD_Ctor(ds,pid,size,mimetype,extension,id)...blob="+oDkLobBlob);
	return oDkLobBlob;
}	// end of DKBlobOD_Ctor

//==============================================================================
//  DKParts_Ctor
//==============================================================================

public Object DKParts_Ctor(short id)
{
	return new DKParts(id);
}	// end of DKParts_Ctor

//==============================================================================
//  DKViews_Ctor
//==============================================================================

public Object DKViews_Ctor()
{
	// Returns the same class that setViews stores, so a DDO holding this object passes addView's
	// cast.
	return new DKViewDataOD();
}	// end of DKViews_Ctor

//==============================================================================
//  DKDDO_Ctor
//==============================================================================

public Object DKDDO_Ctor(dkDatastore _ds, DKPid pid, DKDDODef ddodef)
{
	return new DKDDO(_ds, pid, ddodef);
}	// end of DKDDO_Ctor

//==============================================================================
//  DKDDO_Ctor2
//==============================================================================

public Object DKDDO_Ctor2(dkDatastore _ds, DKPid pid, short type)
{
	// Builds a DDO from only the datastore and pid, then adds "item-type". A DKException from
	// addProperty is printed and swallowed, so the caller still gets the DDO, without that
	// property.
	if(PUtilOD.traceOn)	PUtilOD.traceEntry("***server.PObjectFactoryOD.DKDDO_Ctor2(ds,pid,itemType)***");
	if(PUtilOD.traceOn)	PUtilOD.traceln("ds=" + _ds + ", pid=" + pid + ", itemType=" + type);
	DKDDO ddo = new DKDDO(_ds, pid);
	try {
		ddo.addProperty("item-type", new Short(type));
	}
	catch (DKException e) {
		e.printStackTrace();
	}

	if(PUtilOD.traceOn)	PUtilOD.traceExit("***server.PObjectFactoryOD.DKDDO_Ctor2(ds,pid,itemType)***"+"ddo="+ddo);
	return ddo;
}

//==============================================================================
//  DKDatastoreAccessError
//==============================================================================

public Object DKDatastoreAccessError_Ctor(String strArg, int code, int rc, int FRN)
{
	// Appends strArg and a bracketed FRN and return code directly after the catalog text, with no
	// separator. For example, text "X", strArg "abc", FRN 5 and rc 12 give "Xabc
	// [FRN=5,ExtRC=12]". rc is also passed on as a string.
	String msg = DKMessage.getMessage(code);
	msg += strArg + " [FRN=" + FRN + ",ExtRC=" + rc + "]";
	return new DKDatastoreAccessError(msg, code, String.valueOf(rc), FRN);
}	// end of DKDatastoreAccessError_Ctor

//==============================================================================
//  DKUsageError
//==============================================================================

public Object DKUsageError_Ctor(int code, int FRN)
{
	// FRN appears only in the message text. For example, FRN 7 gives the catalog text followed by
	// ": 7".
	String msg = DKMessage.getMessage(code) + ": " + FRN;
	return new DKUsageError(msg, code);
}	// end of DKUsageError_Ctor

//==============================================================================
//  DKDate_Ctor
//==============================================================================

public Object DKDate_Ctor(int y, int m, int d)
{
	return new DKDate(y, m, d);
}	// end of DKDate_Ctor

//==============================================================================
//  DKTime_Ctor
//==============================================================================

public Object DKTime_Ctor(int h, int min, int sec)
{
	return new DKTime(h, min, sec);
}	// end of DKTime_Ctor

//==============================================================================
//  DKTimestamp_Ctor(7 arguments)
//==============================================================================

public Object DKTimestamp_Ctor(int year, int month, int day, int h, int min, int sec,
	int micros)
{
	// Arguments go through in the order year, month, day, hour, minute, second, micros, with no
	// checks here.
	return new DKTimestamp(year, month, day, h, min, sec, micros);
}	// end of DKTimestamp_Ctor

//==============================================================================
//  DKTimestamp_Ctor(1 argument)
//==============================================================================

public Object DKTimestamp_Ctor(String sDKTimestamp)
{
	// Parsing, including how a malformed string is handled, is left entirely to
	// DKTimestamp.valueOf.
	return DKTimestamp.valueOf(sDKTimestamp);
}	// end of DKTimestamp_Ctor

//==============================================================================
//  getColorString
//==============================================================================

public String getColorString(int colorValue)
{
	// For a value from 0 to 6, calls PUtilOD.extractMsgString with 2030 plus the value, passing
	// the English name alongside. For example, 4 uses 2034 with "Red". Any other value, including
	// a negative one, returns the empty string.
	String colorName = "";

	switch (colorValue) {
	case 0:
		colorName=PUtilOD.extractMsgString(2030,"Black");
		break;
	case 1:
		colorName=  PUtilOD.extractMsgString(2031,"Blue");
		break;
	case 2:
		colorName=  PUtilOD.extractMsgString(2032,"Green");
		break;
	case 3:
		colorName= PUtilOD.extractMsgString(2033,"Grey");
		break;
	case 4:
		colorName= PUtilOD.extractMsgString(2034,"Red");
		break;
	case 5:
		colorName= PUtilOD.extractMsgString(2035,"White");
		break;
	case 6:
		colorName= PUtilOD.extractMsgString(2036,"Yellow");
		break;
	}

	return (colorName);
}	// end of getColorString

}	// end of class PObjectFactoryOD
