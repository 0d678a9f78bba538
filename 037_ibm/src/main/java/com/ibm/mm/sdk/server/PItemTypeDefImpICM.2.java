package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class PItemTypeDefImpICM  {

    private DKDatastoreICM _ds = null;
    private PDatastoreDefCacheICM _defCache = null;

    //Adds all sub component types of a component type, recursively, to the hashtable
    //keyed by their component type id, unless an entry for that id already exists.
    private void setCompHashTable(DKComponentTypeDefICM ct, Hashtable retCompTbl) throws DKException, Exception {
        // A null ct falls through and does nothing. A ct without sub entities ends this branch of
        // the recursion.
        if (null != ct ) {
            if (!ct.hasSubEntities()) {
                return; //ct is a leaf to stop recurs
            }
        }
        DKComponentTypeDefICM tct;
        int ctId;
        if (ct != null) {
            Vector<?> v =  ct.getSubEntitiesFromMemory();
            if (v != null) {
                for (int i=0; i < v.size(); i++) {
                    tct = (DKComponentTypeDefICM)v.elementAt(i);
                    ctId = tct.getComponentTypeId();
                    // On a duplicate id the first entry is kept, but the recursion below still
                    // descends into the later duplicate's children.
                    if (retCompTbl.get(new Integer(ctId)) == null) {
                        retCompTbl.put(new Integer(ctId), tct);
                    }
                    setCompHashTable(tct, retCompTbl);
                }
            }
        }

    }

    /*
     **********************************************************************************************
     **********************************************************************************************
     *                                                                                            *
     *  MEMORY CACHE FUNCTIONS                                                                    *
     *                                                                                            *
     **********************************************************************************************
     **********************************************************************************************
     */


    //return a list of comp types
    dkCollection listCompTypes() throws DKException, Exception {
        // A new collection is filled, so adding to or removing from the result leaves the cache
        // collection unchanged. The elements are the cached objects themselves.
        dkIterator iter = _defCache.getCompTypeColl().createIterator();
        dkCollection returnC = new DKSequentialCollection(); //return value
        DKComponentTypeDefICM compType = null;
        while (iter.more()) {
            compType = (DKComponentTypeDefICM) iter.next();
            returnC.addElement((DKComponentTypeDefICM)compType); 
        }
        return returnC;
    }


    //retrieve component types from db and link every component type in the
    //collection at index 4 with its children from the collection at index 5
    Object[] retrieveCompTypeColls() throws DKException, Exception {
        // The returned array has the same layout as createCacheColls: index 4 holds the component
        // types and index 5 the candidate children.
        Object[] returnC = (Object[])getComponentTypes1(-1, null, 1, false);
        dkCollection compTypes = (dkCollection)returnC[4];
        dkCollection compTypeChildren = (dkCollection)returnC[5];
        dkIterator iter = compTypes.createIterator();
        while (iter.more()) {
            setChildCompTypes((DKComponentTypeDefICM)iter.next(), compTypeChildren);
        }
        return returnC;                 
    }   

    //creates the cache array: four hashtables followed by two collections
    private Object[] createCacheColls() {
        // Callers rely on this index layout: 0 item types, 1 component types, 2 attribute groups,
        // 3 attributes, 4 component types, 5 their children.
        Object[] caches = new Object[6];
        Hashtable itemTypes = new Hashtable();
        Hashtable compTypes = new Hashtable();
        Hashtable attrGroups = new Hashtable();
        Hashtable attrs = new Hashtable();
        dkCollection typeColl =  new DKSequentialCollection();
        dkCollection subColl =  new DKSequentialCollection();
        caches[0] = itemTypes;
        caches[1] = compTypes;
        caches[2] = attrGroups;
        caches[3] = attrs;
        caches[4] = typeColl;
        caches[5] = subColl;
        return caches;
    }

  /*
     **********************************************************************************************
     **********************************************************************************************
     *                                                                                            *
     *  ITEM TYPE VIEW DEFINITIONS                                                                *
     *                                                                                            *
     **********************************************************************************************
     **********************************************************************************************
     */


    // methods relevant to itemtypeview


    /*
     ***********************************************************************
     *
     * Retrieve All Views
     *
     ***********************************************************************
    */
    Object[] retrieveAllViews() throws DKException, Exception
    {
        if (logger.isEnabled_debug())
        {
            logger.debug("+ PItemTypeDefImpICM::retrieveAllViews");
        };

        // Two cache arrays are needed. cachesInt holds only the item and component types used to
        // resolve view rows, while ret_caches collects the views themselves; only ret_caches is
        // returned.
        Object[] cachesInt = createCacheColls();  //type information read from the db
        Object[] ret_caches = createCacheColls(); //view information returned to the caller

        PTempAttrDefCacheICM atacache = null;
        PTempAttrGroupDefCacheICM agcache = null;

        // without the definition cache the temporary caches are used
        if (_defCache.cacheIsOn() == false)
        {
            atacache = _defCache.getTempAttrCache();
            agcache  = _defCache.getTempAttrGroupCache();
        }

        int collType = -1;  //no specific handling, just grab all of them 
        int spMode = 246;


        // --------------------------------------------
        // prepare and run the stored procedure
        Statement rptstmt = null;
        ResultSet rptrs = null;

        try
        {
            // --------------------------------------------
            // start implicit rollback segment
            startImplicitTransaction();

            PSpParmICM pstmt = prepareGetItemTypeSP(null , (short)spMode, collType);
            rptstmt = pstmt.statement();

            // --------------------------------------------
            // execute and test if it worked
            executeGetItemTypeSP(pstmt);

            // --------------------------------------------
            // get the resultset so we can process data
            rptrs = rptstmt.getResultSet();

            getItemTypeInfo(cachesInt, rptrs);

            // With no item types the later result sets are never read. The caller gets the empty
            // caches from createCacheColls, and the transaction is still committed.
            if (((Hashtable)cachesInt[0]).size() == 0)
            {
                commitImplicitTransaction();
                return ret_caches;
            };

            // --------------------------------------------
            // Step 2: load comp_types_s
            // --------------------------------------------
            rptstmt.getMoreResults();
            // Each getMoreResults call moves to the next result set the stored procedure returns,
            // and JDBC closes the previous one by default. The steps below must read them in this
            // fixed order; dropping or reordering a step hands the wrong table to every later
            // step.
            rptrs = rptstmt.getResultSet();  // this is the table we want to get now

            getCompTypeInfo(cachesInt, rptrs);

            // --------------------------------------------
            // Step 3: load comp_view_s
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();
            // Component views are resolved against the component types read in step 2.
            setComponentViewInfo(ret_caches, (Hashtable)cachesInt[1], rptrs);


            // --------------------------------------------
            // Step 4: load comp_view_attrs
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();

            setComponentViewAttrInfo(ret_caches, atacache, agcache, rptrs);


            // --------------------------------------------
            // Step 5: load item_type_view
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();

            // Item type views are resolved against the item types read in step 1.
            setItemTypeViewInfo(ret_caches, (Hashtable)cachesInt[0], rptrs);

            // --------------------------------------------
            // Step 6: load text index definitions information
            // --------------------------------------------
            rptstmt.getMoreResults();
            rptrs = rptstmt.getResultSet();
            setTextIndexDefInfoForView(ret_caches, rptrs);

            //---------------------------------------------------------------------

            commitImplicitTransaction();

        } catch (Exception e)
        {
            // DKExceptions are rethrown unchanged. Any other exception is logged and rewrapped,
            // keeping only its message.
            rollbackImplicitTransaction();
            if(e instanceof DKException)
            {
                throw ((DKException)e);
            } else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally
        {
            try
            {
                // Errors while closing are ignored so they cannot replace an exception already
                // thrown from the try block.
                if (rptrs != null) rptrs.close();
                if (rptstmt != null) rptstmt.close();
            } catch (Exception f)
            {
                // do nothing
            }
        }

        // --------------------------------------------
        if (logger.isEnabled_debug())
        {
            logger.debug("- PItemTypeDefImpICM::retrieveAllViews");
        };
        return ret_caches;
    }


    //----------------------------------------------
    // retrieve attributes for a comp view
    // --------------------------------------------------------------
    dkCollection retrieveViewAttrsOrGroups(String viewName, int viewID, boolean retrieveAsGroup)
        throws DKException, Exception
    {
        if (logger.isEnabled_debug())
        {
            logger.debug("+ PItemTypeDefImpICM::retrieveViewAttrsOrGroups");
        };

        int vid = viewID;
        if (vid < 0)
        {
            // we need to get the view_id from the db
            vid = _defCache.retrieveID((short)3, viewName);
            // A name that does not resolve to an id gives a not-exist error (message 3955) before
            // any stored procedure runs.
            if (vid < 0)
            {
                // error .. no view existing by this name
                DKNotExistException ex = new DKNotExistException(DKMessageICM.getMessage(3955),3955);
                throw ex;
            }
        };

        _defCache.getCompTypeView(vid);

        PTempAttrDefCacheICM atacache = null;
        PTempAttrGroupDefCacheICM agcache = null;

        // without the definition cache the temporary caches are used
        if (_defCache.cacheIsOn() == false)
        {
            atacache = _defCache.getTempAttrCache();
            agcache  = _defCache.getTempAttrGroupCache();
        }

        dkCollection returnC = new DKSequentialCollection();

        // --------------------------------------------
        // prepare and run the stored procedure
        // --------------------------------------------
        int collType = -1;  //no specific handling, just grab all of them 
        int spMode = 1;

        Statement rptstmt = null;
        ResultSet rptrs = null;
        try
        {

            // --------------------------------------------
            // start implicit rollback segment
            startImplicitTransaction();

            PSpParmICM pstmt = prepareGetItemTypeSP(null, (short)spMode, collType);
            rptstmt = pstmt.statement();

            // --------------------------------------------
            // execute and test if it worked
            executeGetItemTypeSP(pstmt);

            // --------------------------------------------
            // skip the first four result sets
            // --------------------------------------------
            rptstmt.getMoreResults();
            // The view attribute rows are the fifth result set, so the four before it are skipped
            // unread.
            rptstmt.getMoreResults();
            rptstmt.getMoreResults();
            rptstmt.getMoreResults();

            rptrs = rptstmt.getResultSet();
            DKComponentTypeAttrGroupDefICM atgdef = null;
            DKAttrGroupDefICM agd = null;
            DKAttrDefICM viewAttrDef;
            boolean matchingAttrs = false;

            while(rptrs.next())
            {
                viewAttrDef = getComponentViewAttrInfo(rptrs, atacache);
                // Rows with group member id 0 are never returned. Rows for views other than vid
                // are read but dropped.
                if(viewAttrDef.getGroupMemberId() != 0)
                {

                    if(viewAttrDef.getComponentViewId() == vid)
                    {

                        // add attribute to a collection
                        if( retrieveAsGroup == false && viewAttrDef.getGroupId() == 0)
                        {
                            returnC.addElement(viewAttrDef);
                        } else
                        {
                            matchingAttrs = false;

                            if( retrieveAsGroup == true && viewAttrDef.getGroupId() != 0)
                            {

                                // This is a linear search of the groups built so far, so one group
                                // object collects all its attributes whatever order the rows
                                // arrive in. On a match the loop breaks with atgdef still pointing
                                // at that group.
                                dkIterator iter = returnC.createIterator();

                                while (iter.more())
                                {
                                   atgdef = (DKComponentTypeAttrGroupDefICM) iter.next();
                                   if( viewAttrDef.getGroupId() == atgdef.getID())
                                   {
                                        matchingAttrs = true;
                                        break;
                                   }
                                }

                                if( matchingAttrs == false)
                                {
                                    // agcache is only set when the definition cache is off.
                                    // Otherwise the group definition comes from _defCache.
                                    if(agcache == null) {
                                        agd = _defCache.getAttrGroup(viewAttrDef.getGroupId());
                                    } else {
                                        agd = agcache.getAttrGroup(viewAttrDef.getGroupId());
                                    }

                                    atgdef = new DKComponentTypeAttrGroupDefICM(_ds);

                                    getGenericAttrGroupInfo(atgdef, agd, false);

                                    atgdef.setComponentTypeId(vid);
                                    // viewName is null when the view was asked for by id, so the
                                    // group then carries no component type name.
                                    atgdef.setComponentTypeName(viewName);
                                    atgdef.setRetrieved(true);
                                    atgdef.setIsView(true);
                                    returnC.addElement(atgdef);
                                    // The attribute vector must exist before addAttr below adds
                                    // the first attribute to a new group.
                                    atgdef.setAttrs(new Vector());
                                }

                                atgdef.addAttr(viewAttrDef);

                            }
                        }

                    }
                }
            }

            //---------------------------------------------------------------------
            rptrs = rptstmt.getResultSet();

            commitImplicitTransaction();

        } catch( Exception e)
        {

            rollbackImplicitTransaction();

            if(e instanceof DKException)
            {
                throw ((DKException)e);
            } else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }

        } finally
        {
            try
            {
                if( rptrs != null) rptrs.close();
                if( rptstmt != null) rptstmt.close();

            } catch (Exception f) {/*do nothing*/}
        }

        // --------------------------------------------
        if (logger.isEnabled_debug())
        {
            logger.debug("+ PItemTypeDefImpICM::retrieveViewAttrsOrGroups");
        };
        return returnC;
    }


    dkCollection retrieveViewAttrs(int viewID) throws DKException, Exception
    {
        // The by-id overloads pass a null name. The by-name overloads pass -1 so the id is looked
        // up from the name.
        return retrieveViewAttrsOrGroups(null, viewID, false);
    }


    dkCollection retrieveViewAttrGroups(int viewID) throws DKException, Exception
    {
        return retrieveViewAttrsOrGroups(null, viewID, true);
    }


    dkCollection retrieveViewAttrs(String viewName) throws DKException, Exception
    {
        return retrieveViewAttrsOrGroups(viewName, -1, false);
    }


    dkCollection retrieveViewAttrGroups(String viewName) throws DKException, Exception
    {
        return retrieveViewAttrsOrGroups(viewName, -1, true);
    }

    //----------------------------------------------
    // retrieve sub views
    // --------------------------------------------------------------
    private void setChildViews(DKComponentTypeViewDefICM comptypeview, dkCollection compTypeViewChildren) throws DKException, Exception
    {
        // The whole child collection is scanned at every level, and each match is linked both ways
        // before recursing into it.
        dkIterator diter = compTypeViewChildren.createIterator();
        DKComponentTypeViewDefICM tmpC = null;

        while(diter.more()) {
            tmpC = (DKComponentTypeViewDefICM)diter.next();
            if(tmpC.getParentId() == comptypeview.getComponentViewId())
            { 

                comptypeview.addSubEntity(tmpC);
                tmpC.setParent(comptypeview);

                // recurse through all the components being added
                setChildViews(tmpC, compTypeViewChildren);
            }
        }
        // A view is marked as having its sub entities retrieved even when no child matched, so a
        // leaf still counts as fully loaded.
        comptypeview.setSubEntityRetrieved(true);
    }

}
