/*
 * Builds OD document objects (DKDDO) piece by piece. It sets four properties (privileges, entity
 * id, segment count and item type) and fills the data items for TOC, resource, segments, fixed
 * view, views and annotations. It also offers thin factory methods for boxed values, pids, blobs,
 * DDOs, errors and dates. Property setters look the name up and add the property when the id is 0,
 * otherwise they replace its value. Data-item setters add the item with "type" and "nullable" data
 * properties on first use, then store a blob made by DKPidXDOOD_Ctor and DKBlobOD_Ctor.
 * setSegments, setViews and setAnnotations return the data id that addSegment, addView and
 * addAnnotation need, so they must run first on the same DDO.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotationOD;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDDODef;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.DKMessage;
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
 * Has no instance fields, so every method works only on its arguments and the DDO passed in; calls
 * share no state through the factory itself.
 */
public class PObjectFactoryOD implements DKConstantOD
{
	/**
	 * 	This method is used to set the "od-privileges" property of the DDO to a
	 * DKCommonPrivilege built from 6 flags (1 = granted):<br>
 	 * <ul>
 	 * <li>Print<br>
 	 * <li>ViewNote<br>
	 * <li>CreateNote<br>
	 * <li>DeleteNote<br>
	 * <li>UpdateNote<br>
	 * <li>ChangeViews<br>
         * </ul>
	 */
	public void setPrivileges (DKDDO  ddo,
                                   short  canPrint,
                                   short  canViewNote,
                                   short  canCreateNote,
                                   short  canDelNote,
                                   short  canUpdateNote,
                                   short  canChangeViews)
		throws DKException, Exception
	{
		// Each trace call is guarded by PUtilOD.traceOn, so the string concatenation is skipped
		// entirely when tracing is off.
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("server.PObjectFactoryOD.setPrivileges(ddo,canPrint,canViewNote,canCreateNote,canDelNote,canUpdateNote,canChangeViews)..");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ddo="+ddo+", canPrint="+canPrint+", canViewNote="+canViewNote);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  canCreateNote="+canCreateNote+", canDelNote="+canDelNote);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  canUpdateNote="+canUpdateNote+", canChangeViews="+canChangeViews);

		// A flag counts as granted only when it equals exactly 1, which stores value 2 at that
		// authorization code; any other flag value (0, -1, 5) stores 1. For example canPrint=1
		// sets code 2 to 2, while canPrint=0 sets it to 1.
		DKCommonPrivilege privileges = new DKCommonPrivilege();
		privileges.setAuthorization(2, (canPrint == 1) ? (short) 2 : (short) 1);
		privileges.setAuthorization(7, (canViewNote == 1) ? (short) 2 : (short) 1);
		privileges.setAuthorization(8, (canCreateNote == 1) ? (short) 2 : (short) 1);
		privileges.setAuthorization(62, (canDelNote == 1) ? (short) 2 : (short) 1);
		privileges.setAuthorization(11, (canUpdateNote == 1) ? (short) 2 : (short) 1);
		privileges.setAuthorization(61, (canChangeViews == 1) ? (short) 2 : (short) 1);

                try
                {
                        // propertyId returns 0 when the DDO has no property of that name, so the
                        // first call adds "od-privileges" and later calls replace its value under
                        // the existing id.
                        short sPropID = ((DKDDOBase)ddo).propertyId("od-privileges"); 
			if (PUtilOD.traceOn) PUtilOD.traceln("  sPropertyID for 'od-privileges' is " + sPropID);
			if (sPropID == 0)
                        {
				if (PUtilOD.traceOn) PUtilOD.traceln("  Property does not exist => Action: add");
				((DKDDOBase)ddo).addProperty("od-privileges", privileges);
                        }
                        else
                        {
                                boolean rc = ((DKDDOBase)ddo).isPropertySet(sPropID);
			        if (PUtilOD.traceOn) PUtilOD.traceln("  isPropertySet="+rc);
                                if (PUtilOD.traceOn) PUtilOD.traceln("  Property exists =>  Action: update");
                                ((DKDDOBase)ddo).setProperty(sPropID, privileges);
                        }
                }
                catch (DKUsageError e)
		{
                        if (PUtilOD.traceOn) PUtilOD.traceln("  DKUsageError e="+e);
		}
		catch (Exception e)
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("  Exception e="+e);
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("server.PObjectFactoryOD.setPrivileges(ddo,canPrint,canViewNote,canCreateNote,canDelNote,canUpdateNote,canChangeViews)..");
		return;
	}

	/**
	 *	This method is used to set the ddo entityID property. 
	 */
	public void setDDOEntityId(DKDDO ddo, long ddoEntityId)
		throws DKUsageError
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setDDOEntityId(ddo,entityId)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ddo="+ddo+", entityId="+ddoEntityId);
		// Same add-or-replace pattern as setPrivileges, but here a DKUsageError from addProperty
		// or setProperty propagates to the caller.
		short propId = ((DKDDOBase)ddo).propertyId("od-entityid");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  propId="+propId);
		// Boxed as Long so the property keeps the full 64-bit entity id that the blob builders
		// also receive.
		Long newProp = new Long(ddoEntityId);
		if (propId == 0)
		{
			((DKDDOBase)ddo).addProperty("od-entityid", newProp);
		}
		else
		{
			((DKDDOBase)ddo).setProperty(propId, newProp);
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setDDOEntityId(ddo,entityId)***");
		return;
	}


	/**
	 *	This method is used to set the numSegments property of the
	 * ddo. 
	 */
	public void setDDONumSegs(DKDDO ddo, int numSegs)
		throws DKUsageError
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setDDONumSegs(ddo,numSegs)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ddo="+ddo+", numSegs="+numSegs);
		// setSegments calls this after storing its parts object, so "od-numsegments" matches the
		// count given to DKSegmentedPartsOD.
		short propId = ((DKDDOBase)ddo).propertyId("od-numsegments");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  propId="+propId);
		Integer newProp = new Integer(numSegs);
		if (propId == 0)
		{
			((DKDDOBase)ddo).addProperty("od-numsegments", newProp);
		}
		else
		{
			((DKDDOBase)ddo).setProperty(propId, newProp);
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setDDONumSegs(ddo,numSegs)***");
		return;
	}


	/**
	 *	This method is used to set the type property of the
	 * ddo. 
	 */
	public void setDDOType(DKDDO ddo, short type)
		throws DKUsageError
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setDDOType(ddo,type)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ddo="+ddo+", type="+type);
		// DKDDO_Ctor2 adds the same "item-type" property, so calling this on such a DDO takes the
		// replace branch instead of adding a second property.
		short propId = ((DKDDOBase)ddo).propertyId("item-type");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  propId="+propId);
		Short newProp = new Short(type);
		if (propId == 0)
		{
			((DKDDOBase)ddo).addProperty("item-type", newProp);
		}
		else
		{
			((DKDDOBase)ddo).setProperty(propId, newProp);
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setDDOType(ddo,type)***");
		return;
	}


	/**
 	 * This method is used to set the DKLargeObject data item of the DDO
 	 * to a blob referencing the OD TOC object.
	 */
	public void setTOC(DKDatastoreOD  datastore, 
                DKDDO   ddo, 
                String  itemId,
                int     size,
		long    entityId) 
		throws DKUsageError, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setTOC(ds,ddo,itemId,size,entityid)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds="+datastore+", ddo="+ddo+", itemId=>"+itemId+"<=, size="+size+", id="+entityId);

                // dataId returns 0 when no data item has this name; only then is it created with
                // type 12 and nullable false, so repeated calls reuse one id and just swap the
                // blob.
                short propId = ((DKDDOBase)ddo).dataId("DKLargeObject");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  propId="+propId);
                if (propId == 0)
                {        
			if (PUtilOD.traceOn)
				PUtilOD.traceln("  addData DKLargeObject");
                        propId = ((DKDDOBase)ddo).addData("DKLargeObject");
                        Short newProp = new Short((short) 12);
			if (PUtilOD.traceOn)
				PUtilOD.traceln("  newProp="+newProp);
						((DKDDOBase)ddo).addDataProperty(propId, "type", newProp);
                        ((DKDDOBase)ddo).addDataProperty(propId, "nullable", new Boolean(false));
        }
				 
		// The TOC pid uses type 6 with part 0. The null extension passed below makes DKBlobOD_Ctor
		// skip the MIME mapping, so the blob keeps the fixed TOC MIME type.
		DKPidXDOOD newPidXDO = DKPidXDOOD_Ctor("OD",
			datastore.datastoreName(),
			itemId,
			6,
			0);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  pidXDO="+newPidXDO);

		DKBlobOD bBlob = DKBlobOD_Ctor(datastore,
			newPidXDO,
			size,
			"application/ondemand toc",
			null,
			entityId);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  blob="+bBlob);

		((DKDDOBase)ddo).setData(propId, bBlob);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setTOC(ds,ddo,itemId,size)***");
		return;
	}


        /**
	 * This method is used to set the DKResource data item of the DDO
	 * to a blob referencing the OD resource object (one per DDO).
         */
        public void setResource(DKDatastoreOD  datastore,
                DKDDO   ddo,
                String  itemId,
                int     size,
		long    entityId)
                        throws DKUsageError, DKException, Exception
        {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setResource(ds,ddo,itemId,size)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds="+datastore+", ddo="+ddo+", itemId=>"+itemId+"<=, size="+size);

                // Follows the same create-once pattern as setTOC, registering DKResource with type
                // 12 and nullable false.
                short propId = ((DKDDOBase)ddo).dataId("DKResource");

                if (propId == 0)
                {
                        propId = ((DKDDOBase)ddo).addData("DKResource");
                        ((DKDDOBase)ddo).addDataProperty(propId, "type", new Short((short) 12));
                        ((DKDDOBase)ddo).addDataProperty(propId, "nullable", new Boolean(false));
        	}

		// The resource pid uses type 3 with part 0, and the blob gets MIME "application/afp"; its
		// null extension again prevents any mapped override.
		DKPidXDOOD pidXDO = DKPidXDOOD_Ctor("OD",
			datastore.datastoreName(),
			itemId,
			3,
			0);

		DKBlobOD blob = DKBlobOD_Ctor(datastore,
			pidXDO,
			size,
			"application/afp",
			null,
			entityId);

		((DKDDOBase)ddo).setData(propId, blob);

                if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setResource(ds,ddo,itemId,size)***");
                return;
        }


	/**
	 * This method is used to instantiate and add a new DKSegmentedPartsOD object
	 * to the DDO being constructed.
	 */
	public short setSegments(DKDDO ddo, 
                      	int numSegs) 
		throws DKUsageError
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setSegments(ddo,numSegs)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ddo="+ddo+", numSegs="+numSegs);
		// On first use DKParts is registered with type 1073 and nullable false; the id returned at
		// the end is the propId addSegment expects.
		short propId = ((DKDDOBase)ddo).dataId("DKParts");
		if (propId == 0)
		{
			propId = ((DKDDOBase)ddo).addData("DKParts");
			((DKDDOBase)ddo).addDataProperty(propId, "type", new Short((short) 1073));
			((DKDDOBase)ddo).addDataProperty(propId, "nullable", new Boolean(false));
		}

		// A new DKSegmentedPartsOD replaces whatever was stored under this id, so segments added
		// after an earlier setSegments call are no longer held by the DDO. Tracking is switched
		// off before storing.
		DKSegmentedPartsOD segParts = new DKSegmentedPartsOD();
		segParts.setSegmentCount(numSegs);
		segParts.setTracking(false);
		((DKDDOBase)ddo).setData(propId, segParts);
		// Keeps the property in step with the parts object: numSegs=3 records 3 in both the
		// segment count and "od-numsegments".
		setDDONumSegs(ddo, numSegs);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setSegments(ddo,numSegs)***propId=" + propId);
		return (propId);
	}

	/**
	 * This method is used to set one of the OD pSegment native data objects referenced by
	 * the DKSegmentedPartsOD data object within the OD DocumentObject. 
 	 */
	public void addSegment(DKDatastoreOD   datastore, 
                 DKDDO    ddo, 
                 short    propId,
                 String   itemType,
                 String   extension,
                 String   itemId,
                 int      segId,
                 int      size,
		 long     entityId)
		throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.addSegment(ds,ddo,index,mimetype,extension,itemId,PartId,size,entityid)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds="+datastore+", ddo="+ddo+", index="+propId+", id="+entityId);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  mimetype=>"+itemType+"<=, extension=>"+extension+"<=");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  itemId=>"+itemId+"<=, PartId="+segId+", size="+size);

		DKBlobOD bBlob = new DKBlobOD(datastore); 
		DKPidXDOOD bPidXDO = new DKPidXDOOD();

		// Each segment pid uses type 1 with segId as its part number. Unlike the other builders,
		// the caller's extension is passed on, so a mapping entry for "OD." plus that extension
		// can replace itemType as the blob's MIME type. propId must be the id from setSegments,
		// since the data there is cast to DKSegmentedPartsOD (any other type throws
		// ClassCastException) and the blob is added at index segId.
		bBlob = DKBlobOD_Ctor(datastore,
			DKPidXDOOD_Ctor("OD",
			datastore.datastoreName(),
			itemId,
			1,
			segId),
			size,
			itemType,
			extension,
			entityId);

		((DKSegmentedPartsOD)(((DKDDOBase)ddo).getData(propId))).addElement(bBlob, segId);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.addSegment(ds,ddo,index,mimetype,extension,itemId,PartId,size)***");
		return;
	}


	/**
	 * This method is used to set the DKFixedView data item of the DDO to a
	 * fixed view blob carrying a DKFixedViewDataOD extension.
 	 */
	public void setFixedView(DKDatastoreOD  datastore, 
			DKDDO   ddo, 
			String  itemId,
			int	size, 
			char    indexImageRenderFormat,        
			char    indexImageQualityLevel, 
			String  mimetype, 
			float   dpiX, 
			float   dpiY,  
			char    aspectRatio,  
			int	numPages,  
			String  st,  
			char    color, 
			boolean vertComp,  
			int	horizCompType, 
			int     vertCompType,  
			int     printCompType,  
			int     indexImageCompType, 
 			int     horizSliceResolution, 
 			int     textQuality, 
 			int     textScaleX,  
 			int     textScaleY,  
 			int     textMaskValue, 
			String  documentFormatName, 
			int     runDoubleWord,
			long	entityId)
        throws DKUsageError, DKException, Exception
    {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setFixedView(ds,ddo,itemId,size,...)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds="+datastore+", ddo="+ddo);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  itemId=>"+itemId+"<=, size="+size);

        DKBlobOD blob = null;

	// Registers DKFixedView with type 12 and nullable false only when dataId reports 0, then
	// overwrites the stored blob on every call.
	short propId = ((DKDDOBase)ddo).dataId("DKFixedView");
		if (propId == 0)
		{
			propId = ((DKDDOBase)ddo).addData("DKFixedView"); 
			((DKDDOBase)ddo).addDataProperty(propId, "type", new Short((short) 12));
			((DKDDOBase)ddo).addDataProperty(propId, "nullable", new Boolean(false));
		}

		// The fixed view pid uses type 5 with part 0; the null extension keeps the fixed-view MIME
		// type on the blob.
		blob = DKBlobOD_Ctor(datastore,
			DKPidXDOOD_Ctor("OD",
			datastore.datastoreName(),
			itemId,
			5,
			0),
			size,
			"application/ondemand fixed view",
			null,
			entityId);
				
		// All rendering parameters travel in a DKFixedViewDataOD attached as an extension under
		// that same name, in constructor order. The caller's mimetype argument goes into this
		// extension, not into the blob's own MIME type.
		blob.addExtension("DKFixedViewDataOD",
					  new DKFixedViewDataOD(indexImageRenderFormat,indexImageQualityLevel,mimetype,
								dpiX,dpiY,aspectRatio,numPages,st,color,vertComp,
								horizCompType,vertCompType,printCompType,indexImageCompType,
								horizSliceResolution,textQuality,textScaleX,textScaleY,textMaskValue,
								documentFormatName,runDoubleWord));

		((DKDDOBase)ddo).setData(propId, blob);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setFixedView(ds,ddo,itemId,size,...)***");
    }
    
    
	/**
 	 * This method is used to set the DKViews data item of the DDO to a new,
 	 * empty DKViewDataOD, which then holds one DKBlobOD per OD view.
	 */
	public short setViews(DKDDO ddo)
        throws DKUsageError
    {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setViews(ddo)***ddo="+ddo);
		// Registers DKViews with type 1073 and nullable false on first use. It then stores a new
		// empty DKViewDataOD, replacing views added before, and returns the id addView needs.
		short propId = ((DKDDOBase)ddo).dataId("DKViews");
		if (propId == 0)
		{
			propId = ((DKDDOBase)ddo).addData("DKViews"); 
			((DKDDOBase)ddo).addDataProperty(propId, "type", new Short((short) 1073));
			((DKDDOBase)ddo).addDataProperty(propId, "nullable", new Boolean(false));
		}

		((DKDDOBase)ddo).setData(propId, new DKViewDataOD());
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setViews(ddo)***propId="+propId);
		return(propId);
    }


	/**
 	 * This method is used to set one of the OD cmb_LD native data objects
 	 * referenced by the DKViewDataOD data object within the OD DocumentObject.
	 */
	public  void addView(DKDatastoreOD   datastore, 
                DKDDO    ddo, 
                short	propId,
                String   itemId,
                int      partNo,         /* OD cmb_LD part ID */
                int      size,
                String   lDName,
                boolean  isPublic,
                int      viewZoom,
                int      copyGroup,
                int      contrast,
                int      brightness,
                char     grayScale,
                char     bkgndColor,
                char     selectedAreaColor,
                char     tiledImageColor,
                char     tiledImageIntensity,
                char     textSmoothing,
		boolean  lockHeaderRows,
		int      numLockedFields,
		int      numLDFieldDisplayOrders,
		long	 entityId)
		throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.addView(ds,ddo,index,itemId,partNo,size,...)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds="+datastore+", ddo="+ddo+", index="+propId);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  itemId=>"+itemId+"<=, partNo="+partNo+", size="+size);
		
		// The definition is named by lDName and filled from the display arguments below before
		// being attached to the blob.
		DKViewDataDefOD viewDataDef = new DKViewDataDefOD(lDName);

		// The view pid uses type 4 with partNo as its part id, so each view in the collection is
		// told apart by partNo.
		DKBlobOD bBlob = DKBlobOD_Ctor(datastore,
			DKPidXDOOD_Ctor("OD",
			datastore.datastoreName(),
			itemId,
			4,
			partNo),
			size,
			"application/ondemand view",
			null ,
			entityId);

		viewDataDef.setPublic(isPublic);
		viewDataDef.setZoom(viewZoom);
		viewDataDef.setCopyGroup(copyGroup);
		viewDataDef.setContrast(contrast);
		viewDataDef.setBrightness(brightness);
		viewDataDef.setGrayscale(grayScale);
		viewDataDef.setBackgroundColor(bkgndColor);
		viewDataDef.setSelectedAreaColor(selectedAreaColor);
		viewDataDef.setImageColor(tiledImageColor);
		viewDataDef.setImageIntensity(tiledImageIntensity);
		viewDataDef.setTextFidelity(textSmoothing);
		viewDataDef.setLockHeaderRows(lockHeaderRows);
		viewDataDef.setNumLockedFields(numLockedFields);
		viewDataDef.setNumLDFieldDisplayOrders(numLDFieldDisplayOrders);

                // The definition rides on the blob as its "DKViewDataDefOD" extension. propId must
                // come from setViews, because the data under it is cast to DKViewDataOD and the
                // blob is appended with addElement.
                bBlob.addExtension("DKViewDataDefOD", viewDataDef);
		((DKViewDataOD)(((DKDDOBase)ddo).getData(propId))).addElement(bBlob);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.addView(ds,ddo,index,itemId,partNo,size,...)***");
		return;
	}


	/**
 	 * This method is used to set the DKAnnotations data object referenced 
 	 * within the OD DocumentObject to a new, empty DKParts collection.
	 */
	public short setAnnotations(DKDDO ddo)
        throws DKUsageError
    {
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.setAnnotations(ddo)***ddo="+ddo);
		// Unlike the other data items here, DKAnnotations is declared nullable true; like DKParts
		// and DKViews it gets type 1073.
		short propId = ((DKDDOBase)ddo).dataId("DKAnnotations");
		if (propId == 0)
		{
			propId = ((DKDDOBase)ddo).addData("DKAnnotations"); 
			((DKDDOBase)ddo).addDataProperty(propId, "type", new Short((short) 1073));
			((DKDDOBase)ddo).addDataProperty(propId, "nullable", new Boolean(true));
		}

		// A new DKParts with tracking off replaces earlier annotations; the returned id is the
		// propId addAnnotation requires.
		DKParts pDKParts = new DKParts();
		pDKParts.setTracking(false);
		((DKDDOBase)ddo).setData(propId, pDKParts);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.setAnnotations(ddo)***propId="+propId);
		return(propId);
    }


	/**
 	 * This method is used to set one of the OD cmb_ANN native data objects
 	 * referenced by the DKAnnotations data object within the OD 
 	 * DocumentObject.
	 */
	public  void addAnnotation(DKDatastoreOD   datastore, 
                		DKDDO    ddo, 
                		short	 propId,
                		String   itemId,
                		int      partNo,         
                		int      size,
	                        boolean  bBold,
				boolean  bFilledArrow,
				boolean  bOpaque,
				int      annoColor,
				short    bottom,
				short    left,
				char     fontId,
				int      fontSize,
				String   userId,
				String   timestamp,
				String   annotation,
				String   title,
				long	 entityId)
		throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.addAnnotation(ds,ddo,index,itemId,partNo,size,...)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds="+datastore+", ddo="+ddo+", index="+propId);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  itemId=>"+itemId+"<=, partNo="+partNo+", size="+size);
		
		// The annotation pid uses type 8 with partNo as its part id.
		DKBlobOD bBlob = DKBlobOD_Ctor(datastore,
                	DKPidXDOOD_Ctor("OD",
			datastore.datastoreName(),
                	itemId,
                	8,
                	partNo),
                	size,
                	"application/ondemand annotation",
                	null,
			entityId);

		// The annotation takes style, colour, position, font, text and title through its
		// constructor. partNo, userId and timestamp are set afterwards, so the part number appears
		// both in the pid and on the annotation.
		DKAnnotationOD pAnn = new DKAnnotationOD(
			bBold,             
			bFilledArrow,      
			annoColor,         
			bottom,            
			left,              
			fontId,            
			annotation,        
			title);           

		pAnn.setPart(partNo);
		pAnn.setUserId(userId);
		pAnn.setTimestamp(timestamp);

                // Attached under the extension name "dkAnnotationExt". getData must yield the
                // DKParts stored by setAnnotations for the cast and addElement to succeed.
                bBlob.addExtension("dkAnnotationExt", pAnn);
		((DKParts)(((DKDDOBase)ddo).getData(propId))).addElement(bBlob);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.addAnnotation(ds,ddo,index,itemId,partNo,size,...)***");
		return;
	}

	/**
	 * Boxing helpers: each returns a new wrapper typed as Object, e.g. Integer_Ctor(5) yields a
	 * new Integer holding 5.
	 */
	public Object Boolean_Ctor(boolean obj)
	{
		return new Boolean(obj);
	}

	public Object Byte_Ctor(byte obj)
	{
		return new Byte(obj);
	}

	public Object Character_Ctor(char obj)
	{
		return new Character(obj);
	}

	public Object Double_Ctor(double obj)
	{
		return new Double(obj);
	}

	public Object Float_Ctor(float obj)
	{
		return new Float(obj);
	}

	public Object Integer_Ctor(int obj)
	{
		return new Integer(obj);
	}

	public Object Long_Ctor(long obj)
	{
		return new Long(obj);
	}

	public Object Short_Ctor(short obj)
	{
		return new Short(obj);
	}

	/**
	 * Builds a plain DKPid from four strings; unlike DKPidXDOOD_Ctor, the object type is a string
	 * and no part number is set.
	 */
	public Object DKPid_Ctor(String dsType, String dsName, String objType, String objId)
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.DKPid_Ctor(dsType,dsName,objType,id)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  dsType=>"+dsType+"<=, dsName=>"+dsName+"<=");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  objType=>"+objType+"<=, id=>"+objId+"<=");
	        DKPid pid = new DKPid(dsType, dsName, objType, objId);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.DKPid_Ctor(dsType,dsName,objType,id)***retPid="+pid);
		return pid;
	}

	/**
	 * Fills a DKPidXDOOD from datastore type, name, primary id, part and type code, and marks its
	 * object type as DKBlobOD. Every blob builder in this class passes its pid through here.
	 */
	public DKPidXDOOD DKPidXDOOD_Ctor(String dsType, String dsName, String objId,
		int objType, int partNo)
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.DKPidXDOOD_Ctor(dsType,dsName,id,type,partNo)***");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  dsType=>"+dsType+"<=, dsName=>"+dsName+"<=");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  id=>"+objId+"<=, type="+objType+", partNo="+partNo);
		DKPidXDOOD pidXDO = new DKPidXDOOD();
                pidXDO.setDatastoreType(dsType);
                pidXDO.setDatastoreName(dsName);
		pidXDO.setPrimaryId(objId);
		pidXDO.setPartId (partNo);
		pidXDO.setType(objType);       
		pidXDO.setObjectType("DKBlobOD");
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.DKPidXDOOD_Ctor(dsType,dsName,id,type,partNo)***pidXDO="+pidXDO);
		return pidXDO;
	}

	/**
	 * Creates the blob on the datastore with pid, size and entity id, then chooses its MIME type.
	 * When extension is non-null and the datastore returns a mapping, the key "OD." + extension is
	 * looked up and a non-null result replaces mimeType. Example: extension "txt" looks up
	 * "OD.txt"; with no entry, the passed mimeType stays.
	 */
	public DKBlobOD DKBlobOD_Ctor(DKDatastoreOD _ds, DKPidXDOOD pidXDO, int size, String mimeType, String extension, long entityId)
		throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("***server.PObjectFactoryOD.DKBlobOD_Ctor(ds,pid.size.mimetype,extension,id)...");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  ds="+_ds+", pid="+pidXDO+", size="+size);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  mimetype=>"+mimeType+"<=, extension=>"+extension+"<=, id="+entityId);
		DKBlobOD blob = null;
		blob = new DKBlobOD(_ds);
		pidXDO.setObjectType("DKBlobOD");
		blob.setPidObject(pidXDO);
		blob.setSize(size);
		blob.setEntityId(entityId);
		if (extension != null)
		{
			// Option 70: the content-class-to-MIME mapping of the datastore
			DKCC2Mime cnv = (DKCC2Mime)_ds.getOption(70);
			if (PUtilOD.traceOn)
				PUtilOD.traceln("  _ds.getOption(DK_CM_OPT_CC2MIME) returned...cc2mime="+cnv);
			if (cnv != null)
			{
				String odProp = "OD." + extension;
				// Lookup failures are only traced, so the passed mimeType is kept and blob
				// creation continues.
				try
				{
					if (PUtilOD.traceOn)
						PUtilOD.traceln("  Calling cc2mime.getProperty(odprop)...odprop=>"+odProp+"<=");
					String mtype = cnv.getProperty(odProp);
					if (PUtilOD.traceOn)
						PUtilOD.traceln("  Called cc2mime.getProperty(odprop)..mtype="+mtype);
					if (mtype != null)
					{
						mimeType = mtype;
					}
				}
				catch (DKUsageError e0)
				{
					if (PUtilOD.traceOn)
						PUtilOD.traceln("  DKUsageError e="+e0);
				}
				catch (Exception e1)
				{
					if (PUtilOD.traceOn)
						PUtilOD.traceln("  Exception e="+e1);
				}
			}
		}
		// Set only after the lookup, so the blob carries the mapped type when one was found.
		blob.setMimeType(mimeType);
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("***server.PObjectFactoryOD.DKBlobOD_Ctor(ds,pid.size.mimetype,extension,id)...blob="+blob);
		return blob;
	}

	/**
	 * Thin wrappers that return new DKParts, DKViewDataOD and DKDDO instances typed as Object,
	 * passing arguments straight through.
	 */
	public Object DKParts_Ctor(short type)
	{
		return new DKParts(type);
	}

	public Object DKViews_Ctor()
	{
		return new DKViewDataOD();
	}

	public Object DKDDO_Ctor(dkDatastore ds, DKPid pid, DKDDODef ddoDef)
	{
		return new DKDDO(ds, pid, ddoDef);
	}

	/**
	 * Creates a DDO without a definition and adds "item-type" at once. If addProperty throws a
	 * DKException, its stack trace is printed and the DDO is returned without that property.
	 */
	public Object DKDDO_Ctor2(dkDatastore ds, DKPid pid, short sItemType)
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.PObjectFactoryOD.DKDDO_Ctor2(ds,pid,itemType)***");
		if (PUtilOD.traceOn) PUtilOD.traceln("ds="+ds+", pid="+pid+", itemType="+sItemType);
		DKDDOBase ddo = new DKDDO(ds, pid);
	
		try
		{
			ddo.addProperty("item-type", new Short(sItemType));
		}
		catch (DKException e)
		{	
			e.printStackTrace();	
		}

		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.PObjectFactoryOD.DKDDO_Ctor2(ds,pid,itemType)***ddo="+ddo);
		return ddo;
	}

	/**
	 * Builds the text from the message for RC, then msg, then a bracketed suffix. For msg " open
	 * failed", frn=4 and extRC=12 the text is the RC message, " open failed", and "
	 * [FRN=4,ExtRC=12]"; extRC is also passed on as a string.
	 */
	public Object DKDatastoreAccessError_Ctor(String msg, int RC, int extRC, int frn)
	{
		msg = DKMessage.getMessage(RC) + msg + 
				" [FRN=" + frn  + ",ExtRC=" + extRC + "]";
		return new DKDatastoreAccessError(msg, RC, String.valueOf(extRC), frn);
	}

	/**
	 * The text is the message for RC, ": " and param; for example param 3 gives that message
	 * followed by ": 3".
	 */
	public Object DKUsageError_Ctor(int RC, int param)
	{
		String msg = DKMessage.getMessage(RC) + ": " + param;
		return new DKUsageError(msg, RC);
	}

	/**
	 * Date, time and timestamp wrappers pass their fields unchanged to the constructors, with no
	 * range checks in this class.
	 */
	public Object DKDate_Ctor(int year, int month, int day)
	{
		return new DKDate(year, month, day);
	} 

	public Object DKTime_Ctor(int hh, int mm, int ss)
	{
		return new DKTime(hh, mm, ss);
	}

	public Object DKTimestamp_Ctor(int year, int month, int day, int hh, int mm, int ss, int nnnnnnnnn)
	{
		return new DKTimestamp(year, month, day, hh, mm, ss, nnnnnnnnn);
	}

	/**
	 * Parses the string with DKTimestamp.valueOf, so the accepted format and any parse error come
	 * from that method.
	 */
	public Object DKTimestamp_Ctor(String s)
	{
		return DKTimestamp.valueOf(s);
	}

}
