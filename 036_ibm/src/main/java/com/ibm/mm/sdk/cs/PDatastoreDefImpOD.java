/*
 * Forwards datastore-definition requests (entities, attributes, folders, search criteria and
 * search templates) to one of two delegates chosen once, at construction. The constructor unwraps
 * the interior datastore from the given DKDatastoreOD and asks dkUtil.topologyHost about "OD" and
 * that datastore's name. A result of 0 makes it fetch the "PDatastoreDefImpOD" extension as a
 * PDatastoreDefExtOD (_server); any other result fetches it as the client-package class (_client).
 * Every later method tests _server first and otherwise calls _client, so one instance keeps its
 * routing for its whole life. Methods that hand back entity or attribute definitions re-point each
 * one at the datastore given to the constructor before returning it.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.rmi.RemoteException;

/**
 * Implements PDatastoreDefExtOD by delegation only, holding no definitions of its own; the results
 * come from whichever delegate the constructor picked.
 */
public class PDatastoreDefImpOD implements PDatastoreDefExtOD, DKConstantOD, DKMessageIdOD
{
    /////////////////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////////////////
    public PDatastoreDefImpOD(dkDatastore dsIn)
      throws DKException, RemoteException, Exception
    {
        // Tracing is checked before each call, so the trace strings are only built when
        // PUtilOD.traceOn is set.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("**constructor cs.PDatastoreDefImpOD(ds)**" +
                       "ds=" + dsIn);
        // Both delegates start as null, and only one is assigned below. The other stays null,
        // which is what later methods rely on to route each call.
        _server = null;
        _client = null;
         // Decide if client(LE) or server(WGS) implementation will handle this local request
        dkDatastore intDs = ((DKDatastoreOD)dsIn).get_interiorDatastore();
        // Only a topology result of exactly 0 selects the server-side extension. Any other value,
        // positive or negative, selects the client-side class, which is cast from the same
        // extension name.
        if (dkUtil.topologyHost("OD", intDs.datastoreName()) == 0)
            _server = (PDatastoreDefExtOD)intDs.getExtension("PDatastoreDefImpOD");
        else
            _client = (com.ibm.mm.sdk.client.PDatastoreDefImpOD)intDs.getExtension("PDatastoreDefImpOD");
        // dsIn, not the interior datastore, is kept. Definitions returned by getEntity,
        // listEntities, listEntityAttrs and listAttrs are attached to it, so callers see the
        // datastore they built this object from.
        _ds = dsIn;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server + ", _client=" + _client + ", _ds=" + _ds);
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("**constructor cs.PDatastoreDefImpOD(ds)**");
    }

    /**
     * Routing only tests _server; if it is null the call goes to _client unchecked, so a missing
     * extension on both sides surfaces as a NullPointerException here and in every method below.
     */
    public String getName()
       throws RemoteException, Exception
    {
        if (_server != null)
            return _server.getName();
        else
            return _client.getName();
    }

    public void setName(String name)
       throws RemoteException, Exception
    {
        if (_server != null)
            _server.setName(name);
        else
            _client.setName(name);
    }

    /**
     * Fetches one entity definition from the active delegate and attaches it to the datastore
     * given to the constructor.
     */
    public dkEntityDef getEntity(String entName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getEntity(entityName)..entityName=>"+entName+"<=");
        dkEntityDef entDef = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            entDef = _server.getEntity(entName);
        } else {
            entDef = _client.getEntity(entName);
        }
        // Overwrites whatever datastore the delegate set on the definition. Nothing checks for
        // null, so an entity the delegate cannot find and returns as null throws
        // NullPointerException here rather than returning null.
        entDef.setDatastore(_ds);
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getEntity(entityName).." +
                      "entDef=" + entDef);
        return entDef;
    }

    /**
     * Returns the delegate's collection itself, after changing each element in place, rather than
     * a copy.
     */
    public dkCollection listEntities()
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listEntities()..");
        dkCollection coll = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            coll = _server.listEntities();
        } else {
            coll = _client.listEntities();
        }
        // Walks the whole collection so that every entity definition, not just the first, reports
        // the constructor's datastore. Every element must be a dkEntityDef, or the cast below
        // throws ClassCastException. A null collection from the delegate fails here.
        dkIterator it = coll.createIterator();
        dkEntityDef ed = null;
        while (it.more())
        {
            ed = (dkEntityDef)it.next();
            ed.setDatastore(_ds);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listEntities().." +
                      "coll=" + coll);
        return coll;
    }

    /**
     * Names pass through unchanged. The trace prints the array reference, not its elements.
     */
    public String[] listEntityNames()
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listEntityNames()..");
        String[] entNames = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            entNames = _server.listEntityNames();
        } else {
            entNames = _client.listEntityNames();
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listEntityNames().." +
                      "entNames=" + entNames);
        return entNames;
    }

    /**
     * folderId stays 0 only until a delegate answers; the delegate's value, including any failure
     * it throws, reaches the caller directly.
     */
    public long getFolderId(String entityName)
       throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getFolderId(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        long folderId = 0;
        if (_server != null) {
            folderId = _server.getFolderId(entityName);
        } else {
            folderId = _client.getFolderId(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getFolderId(entityName).." +
                      "folderId=" + folderId);
        return folderId;
    }

    public void setFolderId(String entityName, long folderId)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.setFolderId(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            _server.setFolderId(entityName, folderId);
        } else {
            _client.setFolderId(entityName, folderId);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.setFolderId(entityName)..");
    }

    /**
     * The delegate's answer is held as an int and narrowed to short on return.
     */
    public short getParametricOp(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getParametricOp(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        int critOp = 0;
        if (_server != null) {
            critOp = _server.getParametricOp(entityName);
        } else {
            critOp = _client.getParametricOp(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getParametricOp(entityName).." +
                      "critOp=" + critOp);
        // Narrowing keeps the low 16 bits. If a delegate ever yields a value outside the short
        // range, it changes: 40000 comes back as -25536. The three getNum... counts below are
        // narrowed the same way.
        return (short)critOp;
    }

    /**
     * Passes the short operator straight through to the delegate, with no range or entity check
     * here.
     */
    public void setParametricOp(String entityName, short critOp)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getParametricOp(entityName,critOp)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            _server.setParametricOp(entityName, critOp);
        } else {
            _client.setParametricOp(entityName, critOp);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getParametricOp(entityName,critOp)..");
    }

    /**
     * The returned int array is the delegate's own, with no conversion or copy.
     */
    public int[] getSortOrders(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getSortOrders(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        int[] sortOrders = null;
        if (_server != null) {
            sortOrders = _server.getSortOrders(entityName);
        } else {
            sortOrders = _client.getSortOrders(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getSortOrders(entityName).." +
                      "sortOrders=" + sortOrders);
        return sortOrders;
    }

    /**
     * Counts come from the delegate as ints and are narrowed to short, like getParametricOp. The
     * query, display and sort counts that follow use the same pattern.
     */
    public short getNumCrit(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getNumCrit(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        int numCrit = 0;
        if (_server != null) {
            numCrit = _server.getNumCrit(entityName);
        } else {
            numCrit = _client.getNumCrit(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getNumCrit(entityName).." +
                      "numCrit=" + numCrit);
        return (short)numCrit;
    }

    public short getNumQueryCrit(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getNumQueryCrit(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        int numQueryCrit = 0;
        if (_server != null) {
            numQueryCrit = _server.getNumQueryCrit(entityName);
        } else {
            numQueryCrit = _client.getNumQueryCrit(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getNumQueryCrit(entityName).." +
                      "numQueryCrit=" + numQueryCrit);
        return (short)numQueryCrit;
    }

    public short getNumDisplayCrit(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getNumDisplayCrit(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        int numDisplayCrit = 0;
        if (_server != null) {
            numDisplayCrit = _server.getNumDisplayCrit(entityName);
        } else {
            numDisplayCrit = _client.getNumDisplayCrit(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getNumDisplayCrit(entityName).." +
                      "numDisplayCrit=" + numDisplayCrit);
        return (short)numDisplayCrit;
    }

    public short getNumSortCrit(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getNumSortCrit(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        int numSortCrit = 0;
        if (_server != null) {
            numSortCrit = _server.getNumSortCrit(entityName);
        } else {
            numSortCrit = _client.getNumSortCrit(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getNumSortCrit(entityName).." +
                      "numSortCrit=" + numSortCrit);
        return (short)numSortCrit;
    }

    /**
     * The order arrays come straight from the delegate, so their length and index meaning are
     * whatever the delegate defines.
     */
    public int[] getQueryOrder(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getQueryOrder(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        int[] queryOrder = null;
        if (_server != null) {
            queryOrder = _server.getQueryOrder(entityName);
        } else {
            queryOrder = _client.getQueryOrder(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getQueryOrder(entityName).." +
                      "queryOrder=" + queryOrder);
        return queryOrder;
    }

    public int[] getDisplayOrder(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getDisplayOrder(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        int[] displayOrder = null;
        if (_server != null) {
            displayOrder = _server.getDisplayOrder(entityName);
        } else {
            displayOrder = _client.getDisplayOrder(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getDisplayOrder(entityName).." +
                      "displayOrder=" + displayOrder);
        return displayOrder;
    }

    /**
     * Unlike the entity and attribute listings, neither this array nor the field-info array below
     * is re-pointed at the constructor's datastore.
     */
    public DKSearchCriteria[] getCritInfo(String entityName)
      throws DKDatastoreAccessError, RemoteException, DKException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getCritInfo(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        DKSearchCriteria[] critInfo = null;
        if (_server != null) {
            critInfo = _server.getCritInfo(entityName);
        } else {
            critInfo = _client.getCritInfo(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getCritInfo(entityName).." +
                      "critInfo=" + critInfo);
        return critInfo;
    }

    public PFieldStructOD[] getFieldInfo(String entityName)
      throws DKDatastoreAccessError, RemoteException, DKException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getFieldInfo(entityName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        PFieldStructOD[] fieldInfo = null;
        if (_server != null) {
            fieldInfo = _server.getFieldInfo(entityName);
        } else {
            fieldInfo = _client.getFieldInfo(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getFieldInfo(entityName).." +
                      "fieldInfo=" + fieldInfo);
        return fieldInfo;
    }

    /**
     * Templates are returned as the delegate built them; no datastore is attached to the elements.
     */
    public dkCollection listSearchTemplates()
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listSearchTemplates()..");
        dkCollection coll = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            coll = _server.listSearchTemplates();
        } else {
            coll = _client.listSearchTemplates();
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listSearchTemplates().." +
                      "coll=" + coll);
        return coll;
    }

    /**
     * The local is named folderNames, but it holds whatever listSearchTemplateNames returns.
     */
    public String[] listSearchTemplateNames()
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listSearchTemplateNames()..");
        String[] folderNames = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            folderNames = _server.listSearchTemplateNames();
        } else {
            folderNames = _client.listSearchTemplateNames();
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listSearchTemplateNames().." +
                      "folderNames=" + folderNames);
        return folderNames;
    }

    /**
     * The criterion is forwarded as given; any validation or duplicate handling happens in the
     * delegate.
     */
    public void addSearchCriteria(String entityName, DKSearchCriteria newCrit)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  entityName=>" + entityName + "<=, newCrit=" + newCrit);
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            _server.addSearchCriteria(entityName, newCrit);
        } else {
            _client.addSearchCriteria(entityName, newCrit);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
    }

    /**
     * Looks a criterion up by name. The overload below looks it up by number, and both go to the
     * same delegate.
     */
    public DKSearchCriteria getSearchCriteria(String entityName, String critName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getSearchCriteria(entityName,critName)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  entityName=>" + entityName + "<=, critName=>" +
                    critName + "<=");
        DKSearchCriteria crit = null;
        if (_server != null) {
            crit = _server.getSearchCriteria(entityName, critName);
        } else {
            crit = _client.getSearchCriteria(entityName, critName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getSearchCriteria(entityName,critName).." +
                      "crit=" + crit);
        return crit;
    }

    /**
     * critNum is forwarded without a bounds check, so an out-of-range number is for the delegate
     * to reject.
     */
    public DKSearchCriteria getSearchCriteria(String entityName, int critNum)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  entityName=>" + entityName + "<=, critNum=" + critNum);
        DKSearchCriteria crit = null;
        if (_server != null) {
            crit = _server.getSearchCriteria(entityName, critNum);
        } else {
            crit = _client.getSearchCriteria(entityName, critNum);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getSearchCriteria(entityName,critNum).." +
                      "crit=" + crit);
        return crit;
    }

    /**
     * queryCritNum is forwarded as is; its numbering follows the delegate, as getQueryOrder does.
     */
    public DKSearchCriteria getQueryCriteria(String entityName, int queryCritNum)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..");
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  entityName=>" + entityName + "<=, queryCritNum=" +
                    queryCritNum);
        DKSearchCriteria crit = null;
        if (_server != null) {
            crit = _server.getQueryCriteria(entityName, queryCritNum);
        } else {
            crit = _client.getQueryCriteria(entityName, queryCritNum);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum).." +
                      "crit=" + crit);
        return crit;
    }

    /**
     * The collection is returned without touching its elements, unlike listEntities and
     * listEntityAttrs.
     */
    public dkCollection listSearchCriteria(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listSearchCriteria(entityName)..");
        dkCollection coll = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            coll = _server.listSearchCriteria(entityName);
        } else {
            coll = _client.listSearchCriteria(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listSearchCriteria(entityName).." +
                      "coll=" + coll);
        return coll;
    }

    public String[] listSearchCriteriaNames(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listSearchCriteriaNames(entityName)..entityName=>" +
                       entityName + "<");
        String[] critNames = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            critNames = _server.listSearchCriteriaNames(entityName);
        } else {
            critNames = _client.listSearchCriteriaNames(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listSearchCriteriaNames(entityName).." +
                      "critNames=" + critNames);
        return critNames;
    }

    /**
     * Same routing as listSearchCriteriaNames; only the delegate method, and so the set of names,
     * differs.
     */
    public String[] listSearchableCriteriaNames(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..entityName=>" +
                       entityName + "<");
        String[] critNames = null;
        if (PUtilOD.traceOn)
           PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            critNames = _server.listSearchableCriteriaNames(entityName);
        } else {
            critNames = _client.listSearchableCriteriaNames(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listSearchableCriteriaNames(entityName).." +
                      "critNames=" + critNames);
        return critNames;
    }

    /**
     * Returns display names rather than criterion names, still taken entirely from the delegate.
     */
    public String[] listSearchCriteriaDisplayNames(String entityName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..entityName=>" +
                       entityName + "<");
        String[] critNames = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            critNames = _server.listSearchCriteriaDisplayNames(entityName);
        } else {
            critNames = _client.listSearchCriteriaDisplayNames(entityName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName).." +
                      "critNames=" + critNames);
        return critNames;
    }

    /**
     * type is passed through uninterpreted. The trace omits it, so traced calls with different
     * types look identical.
     */
    public dkCollection listSearchableEntities(int type)
       throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listSearchableEntities()..");
        dkCollection coll = null;
        if (PUtilOD.traceOn)
            PUtilOD.traceln("  _server=" + _server);
        if (_server != null) {
            coll = _server.listSearchableEntities(type);
        } else {
            coll = _client.listSearchableEntities(type);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listSearchableEntities().." +
                      "coll=" + coll);
        return coll;
    }

    /**
     * Attribute definitions for one entity, each attached to the constructor's datastore before
     * returning.
     */
    public dkCollection listEntityAttrs(String entName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listEntityAttrs(entityName).." +
                       "entityName=>" + entName + "<=");
        dkCollection coll = null;
        if (_server != null) {
            coll = _server.listEntityAttrs(entName);
        } else {
            coll = _client.listEntityAttrs(entName);
        }
        // Every element must be a dkAttrDef. A null collection or a null entry from the delegate
        // throws NullPointerException here.
        dkIterator it = coll.createIterator();
        dkAttrDef ad = null;
        while (it.more()) {
            ad = (dkAttrDef)it.next();
            ad.setDatastore(_ds);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listEntityAttrs(entityName).." +
                      "coll=" + coll);
        return coll;
    }

    /**
     * Attribute names pass through unchanged; unlike listEntityAttrs, there are no objects here to
     * re-point.
     */
    public String[] listEntityAttrNames(String entName)
      throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("cs.PDatastoreDefImpOD.listEntityAttrNames(entityName).." +
                       "entityName=>" + entName + "<=");
        String[] ret = null;
        if (_server != null) {
            ret = _server.listEntityAttrNames(entName);
        } else {
            ret = _client.listEntityAttrNames(entName);
        }
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("cs.PDatastoreDefImpOD.listEntityAttrNames(entityName).." +
                      "ret=" + ret);
        return ret;
    }

    /**
     * Adding and deleting entity definitions are forwarded without tracing or a datastore step;
     * errors reach the caller from the delegate.
     */
    public void add(dkEntityDef entDef)
      throws DKException, RemoteException, Exception
    {
        if (_server != null) {
            _server.add(entDef);
        } else {
            _client.add(entDef);
        }
    }

    public void del(dkEntityDef entDef)
      throws DKException, RemoteException, Exception
    {
        if (_server != null) {
            _server.del(entDef);
        } else {
            _client.del(entDef);
        }
    }

    /** Folder statements */
    public int getNumFolders()
    {
        // This method declares no checked exceptions, so it depends on the delegates'
        // getNumFolders not throwing any.
        if (_server != null) {
            return _server.getNumFolders();
        } else {
            return _client.getNumFolders();
        }
    }

    /**
     * Folder collections are returned untouched; no datastore is attached to their elements.
     */
    public dkCollection listFolders()
      throws DKException, RemoteException, Exception
    {
        dkCollection coll = null;
        if (_server != null) {
            coll = _server.listFolders();
        } else {
            coll = _client.listFolders();
        }
        return coll;
    }

    /** Datastore attribute statements */
    public dkCollection listAttrs()
      throws DKException, RemoteException, Exception
    {
        // Lists the datastore-level attributes rather than one entity's. As in listEntityAttrs,
        // each one is re-pointed at the constructor's datastore.
        dkCollection coll = null;
        if (_server != null) {
            coll = _server.listAttrs();
        } else {
            coll = _client.listAttrs();
        }
        // Same element rules as listEntityAttrs: each entry must be a non-null dkAttrDef, and the
        // collection itself must not be null.
        dkIterator it = coll.createIterator();
        dkAttrDef ad = null;
        while (it.more())
        {
            ad = (dkAttrDef)it.next();
            ad.setDatastore(_ds);
        }
        return coll;
    }

    /**
     * Names come back exactly as the delegate returns them.
     */
    public String[] listAttrNames()
      throws DKException, RemoteException, Exception
    {
        String[] names = null;
        if (_server != null) {
            names = _server.listAttrNames();
        } else {
            names = _client.listAttrNames();
        }
        return names;
    }

    /**
     * RemoteException is not declared separately here, but Exception covers it, so remote failures
     * from either delegate still propagate.
     */
    public void addAttr(dkAttrDef attrDef)
      throws DKException, Exception
    {
        if (_server != null) {
            _server.addAttr(attrDef);
        } else {
            _client.addAttr(attrDef);
        }
    }

    public void delAttr(dkAttrDef attrDef)
      throws DKException, Exception
    {
        if (_server != null) {
            _server.delAttr(attrDef);
        } else {
            _client.delAttr(attrDef);
        }
    }

    /**
     * Set only when the topology check returns 0. Whenever it is non-null, it takes precedence
     * over _client in every method.
     */
    private PDatastoreDefExtOD _server = null;
    /**
     * Declared as the concrete client-package class, not the interface, because the constructor
     * casts the extension to that type. It is used only when _server is null.
     */
    private com.ibm.mm.sdk.client.PDatastoreDefImpOD _client = null;
    /**
     * The datastore passed to the constructor, which is the outer one, not the interior one used
     * for the topology lookup.
     */
    private dkDatastore _ds = null;

    private static final String copyright =
       "\n\nLicensed Materials - Property of IBM\n" +
       "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
       "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
