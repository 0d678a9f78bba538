/*
 * Forwards federated-datastore administration calls to one of two back ends, chosen once in the
 * constructor from the topology of the interior datastore: an in-process extension or a remote
 * client. Connection, data-source, entity, attribute, schema-mapping, search-template, criteria
 * and permission calls all go through the same branch, `_server` when set and otherwise `_client`,
 * with no extra logic. The object-level add, delete, retrieve and update methods and the three
 * executeWithCallback overloads do nothing. Apart from forwarding, toFedResults turns a federated
 * result set cursor into federated results. It drains each backend cursor in turn and calls the
 * recursive setDDO on every returned DDO, so the DDO and its nested parts carry datastore
 * references. The cursor passed to toFedResults is destroyed by that call.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedCollection;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKResultsFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Implements PDSImpExtFed itself, the same interface the in-process extension is cast to, so
 * callers see one type whichever back end the constructor picked.
 */
public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Corp. DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * The federated datastore given to the constructor, not its interior datastore. setDDO casts
     * it back to DKDatastoreFed to look up a datastore for DDOs that have none, and toFedResults
     * passes it to every DKResults and DKResultsFed it builds.
     */
    private dkDatastore _ds = null;
    /**
     * The constructor assigns only one of `_server` and `_client`. Every forwarding method tests
     * `_server` first, so `_client` is consulted only when `_server` is null.
     */
    private PDSImpExtFed _server = null;  //if library server runs on the same machine, otherwise it is null
    private com.ibm.mm.sdk.client.PDSImpFed _client = null; //if library server runs on a remote machine

    /**
     * The argument must be a DKDatastoreFed. Otherwise the cast on the next statement throws
     * ClassCastException, and no back end is chosen.
     */
    public PDSImpFed(dkDatastore ds) throws DKException, java.rmi.RemoteException, Exception {
        // Caches the debug flag once per instance. Instance field initializers run before the
        // constructor body whatever their position in the class, so this assignment replaces the
        // `false` set at the field. A later change of the logger's level is not seen by this
        // object.
        _loggerDebug = logger.isEnabled_debug();
        // Both the topology test and the extension lookup use this interior datastore, while `_ds`
        // keeps the outer federated one.
        dkDatastore lds =
            ((DKDatastoreFed) ds).get_interiorDatastore();
        // The same extension name is requested in both branches. The cast applied to the returned
        // object is what differs, so the object returned must match the branch taken or a
        // ClassCastException is thrown here.
        String extension = "PDSImpFed";
        // A topologyHost result of 0 selects the in-process extension. Any other value selects the
        // remote client.
        if (dkUtil.topologyHost("FED", lds.datastoreName()) == 0) {
            //local - dynamic linking
            _server = (PDSImpExtFed) lds.getExtension(extension);
        } else {
            //remote - immediate communication
            _client = (com.ibm.mm.sdk.client.PDSImpFed) lds.getExtension(extension);
        }
        // Stored after the back end is chosen. If either lookup throws, the constructor fails and
        // no instance exists.
        _ds = ds;
    }

    //Get the name of the Partitioned Datastore Manager
    public String getName() throws java.rmi.RemoteException, Exception {
        // Each forwarding method here follows this pattern. Arguments go to the chosen side as
        // given, its return value comes straight back, and its exceptions propagate unchanged;
        // this class adds no state or conversion.
        return (_server != null ? _server.getName() : _client.getName());
    }

    //Set the name of the Partitioned Datastore Manager
    public void setName(String name) throws java.rmi.RemoteException, Exception {
        // setName keeps no copy of the name here, so getName always asks the chosen implementation
        // again.
        if (_server != null)
            _server.setName(name);
        else
            _client.setName(name);
    }

    //Connect to Partitioned Datastore Manager
    public void connect(String ds, String username, String pwd, String conv) throws DKException, java.rmi.RemoteException, Exception {
        // Credentials and the conv argument are passed through without any check; any validation
        // happens in the chosen implementation.
        if (_server != null)
            _server.connect(ds, username, pwd, conv);
        else
            _client.connect(ds, username, pwd, conv);
    }

    /**
     * Returns nothing, so no ids come back to this class; only effects inside the chosen
     * implementation remain.
     */
    public void getUserGroupIds(String dbName, String dsSubGroup) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.getUserGroupIds(dbName, dsSubGroup);
        else
            _client.getUserGroupIds(dbName, dsSubGroup);
    }

    //Disconnect from Partitioned Datastore Manager
    public void disconnect() throws DKException, java.rmi.RemoteException, Exception {
        // Forwards only; `_server` and `_client` stay assigned, so later calls on this object
        // still reach the same target.
        if (_server != null)
            _server.disconnect();
        else
            _client.disconnect();
    }

    //destroy the library server
    public void destroy() throws DKException, java.rmi.RemoteException, Exception {
        // Like disconnect, this keeps the references to the chosen implementation after the call
        // returns.
        if (_server != null)
            _server.destroy();
        else
            _client.destroy();
    }

    // Does nothing in this implementation.
    public void executeWithCallback(dkQuery bqLocal, dkCallback ref) throws DKException, java.rmi.RemoteException, Exception {
    }

    // Does nothing in this implementation.
    public void executeWithCallback(String dsName, short bqType, DKNVPair[] bqParms, dkCallback refCallback) throws DKException, java.rmi.RemoteException, Exception {
    }

    // Does nothing in this implementation.
    public void executeWithCallback(DKCQExpr cQuery, dkCallback ref) throws DKException, java.rmi.RemoteException, Exception {
    }

    //Obtain a list of data source names
    public Vector listDataSourceNames(String type) throws DKException, java.rmi.RemoteException, Exception {
        // The one-argument form fixes the second argument at 1, so listDataSourceNames(t) makes
        // the same call as listDataSourceNames(t, 1).
        return listDataSourceNames(type, 1);
    }

    public Vector listDataSourceNames(String type, int ds) throws DKException, java.rmi.RemoteException, Exception {
        // The int argument is passed as given; its meaning is decided by the chosen
        // implementation.
        return (_server != null ? _server.listDataSourceNames(type, ds) : _client.listDataSourceNames(type, ds));
    }

    //Retrieve a local Partitioned Datastore Data Source Mapping Definition of a particular data source.
    public DKServerMapDefFed getDataSource(String dsName) throws DKException, java.rmi.RemoteException, Exception {
        // The returned mapping definition comes from the chosen side; this class keeps no cache of
        // data sources.
        return (_server != null ? _server.getDataSource(dsName) : _client.getDataSource(dsName));
    }

    //Remove a local Partitioned Datastore Data Source Mapping Definition.
    public void removeDataSource(String dsName) throws DKException, java.rmi.RemoteException, Exception {
        // Removal is forwarded by name; nothing is cleared locally because nothing is held
        // locally.
        if (_server != null)
            _server.removeDataSource(dsName);
        else
            _client.removeDataSource(dsName);
    }

    /** Does nothing in this implementation. */
    public void addObject(dkDataObject dObj) throws DKException, java.rmi.RemoteException, Exception {
    }

    /** Does nothing in this implementation. */
    public void deleteObject(dkDataObject dObj) throws DKException, java.rmi.RemoteException, Exception {
    }

    /** Does nothing in this implementation. */
    public void retrieveObject(dkDataObject dObj) throws DKException, java.rmi.RemoteException, Exception {
    }

    /** Does nothing in this implementation. */
    public void updateObject(dkDataObject dObj) throws DKException, java.rmi.RemoteException, Exception {
    }

    /** Get the library server connection as DKHandle object. */
    public DKHandle connection() throws DKException, java.rmi.RemoteException, Exception {
        // Returns the connection handle of whichever side was chosen at construction; handle(id)
        // below asks for one by id instead.
        return (_server != null ? _server.connection() : _client.connection());
    }

    public DKHandle handle(String id) throws DKException, java.rmi.RemoteException, Exception {
        // The id string passes through unchanged to the chosen implementation.
        return (_server != null ? _server.handle(id) : _client.handle(id));
    }

    public java.util.Vector listEntityNames() throws DKException, java.rmi.RemoteException, Exception {
        // The overload with a conv argument below forwards that value as well; this one forwards
        // none.
        return (_server != null ? _server.listEntityNames() : _client.listEntityNames());
    }

    public dkCollection listEntities(int entityType, boolean forward) throws DKException, java.rmi.RemoteException, Exception {
        // Both the entity type and the direction flag pass through as given; filtering and
        // ordering happen in the chosen implementation.
        return (_server != null ? _server.listEntities(entityType, forward) : _client.listEntities(entityType, forward));
    }

    public dkCollection listEntities() throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listEntities() : _client.listEntities());
    }

    public dkCollection listEntities(String conv) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listEntities(conv) : _client.listEntities(conv));
    }

    public boolean isMoreItem() throws DKException, java.rmi.RemoteException, Exception {
        // No iteration state is kept here. The answer comes entirely from the chosen
        // implementation.
        return (_server != null ? _server.isMoreItem() : _client.isMoreItem());
    }

    public java.util.Vector listEntityNames(String conv) throws DKException, Exception, java.rmi.RemoteException {
        return (_server != null ? _server.listEntityNames(conv) : _client.listEntityNames(conv));
    }

    public java.util.Vector listNativeEntityNames(String locSrvName, String locSrvType) throws DKException, java.rmi.RemoteException, Exception {
        // Server name and server type are forwarded as two separate strings, in that order.
        return (_server != null ? _server.listNativeEntityNames(locSrvName, locSrvType) : _client.listNativeEntityNames(locSrvName, locSrvType));
    }

    public Vector listTextEntityNames() throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listTextEntityNames() : _client.listTextEntityNames());
    }

    public Vector listParmEntityNames() throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listParmEntityNames() : _client.listParmEntityNames());
    }

    public Vector listParmEntityNames(String conv) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listParmEntityNames(conv) : _client.listParmEntityNames(conv));
    }

    public void addEntity(DKEntityDefFed def) throws DKException, java.rmi.RemoteException, Exception {
        // Entity definitions are sent as DKEntityDefFed objects; removeEntity below takes only a
        // string id.
        if (_server != null)
            _server.addEntity(def);
        else
            _client.addEntity(def);
    }

    public void removeEntity(String eid) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.removeEntity(eid);
        else
            _client.removeEntity(eid);
    }

    public void updateEntity(DKEntityDefFed entDef) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.updateEntity(entDef);
        else
            _client.updateEntity(entDef);
    }

    public DKEntityDefFed retrieveEntity(String id) throws DKException, java.rmi.RemoteException, Exception {
        // retrieveEntity, retrieveEntityId and retrieveEntityType all take the same string id and
        // each makes its own forwarded call.
        return (_server != null ? _server.retrieveEntity(id) : _client.retrieveEntity(id));
    }

    public int retrieveEntityId(String id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.retrieveEntityId(id) : _client.retrieveEntityId(id));
    }

    public short retrieveEntityType(String id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.retrieveEntityType(id) : _client.retrieveEntityType(id));
    }

    public Vector listTextSchemaMappingNamesByServer(String id, String type) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listTextSchemaMappingNamesByServer(id, type) : _client.listTextSchemaMappingNamesByServer(id, type));
    }

    public Vector listTextSchemaMappingNames(String conv) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listTextSchemaMappingNames(conv) : _client.listTextSchemaMappingNames(conv));
    }

    public Vector listSchemaMappingNamesByServer(String locSrvName, String locSrvType) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listSchemaMappingNamesByServer(locSrvName, locSrvType) : _client.listSchemaMappingNamesByServer(locSrvName, locSrvType));
    }

    public Vector listSchemaMappingNamesByServer(String type) throws DKException, Exception {
        // This overload declares no RemoteException but still calls the same targets.
        // RemoteException is a subclass of Exception, so the `throws Exception` clause covers it.
        return (_server != null ? _server.listSchemaMappingNamesByServer(type) : _client.listSchemaMappingNamesByServer(type));
    }

    public Vector listSchemaMappingNames(String conv) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listSchemaMappingNames(conv) : _client.listSchemaMappingNames(conv));
    }

    public Vector listSearchTemplateNames() throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listSearchTemplateNames() : _client.listSearchTemplateNames());
    }

    public Vector listSearchTemplateNames(String id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listSearchTemplateNames(id) : _client.listSearchTemplateNames(id));
    }

    public void addTemplate(DKSearchTemplateFed temp) throws DKException, java.rmi.RemoteException, Exception {
        // The overload below adds a Vector of users; both forms go to the matching method on the
        // chosen side.
        if (_server != null)
            _server.addTemplate(temp);
        else
            _client.addTemplate(temp);
    }

    public void addTemplate(DKSearchTemplateFed temp, java.util.Vector users) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.addTemplate(temp, users);
        else
            _client.addTemplate(temp, users);
    }

    public void removeTemplate(int id) throws DKException, java.rmi.RemoteException, Exception {
        // Templates can be removed by numeric id alone, or, in the overload below, by a conv
        // string together with the id.
        if (_server != null)
            _server.removeTemplate(id);
        else
            _client.removeTemplate(id);
    }

    public void removeTemplate(String conv, int stid) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.removeTemplate(conv, stid);
        else
            _client.removeTemplate(conv, stid);
    }

    public void updateTemplate(DKSearchTemplateFed temp) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.updateTemplate(temp);
        else
            _client.updateTemplate(temp);
    }

    public DKSearchTemplateFed retrieveTemplate(String id) throws DKException, java.rmi.RemoteException, Exception {
        // retrieveTemplate and retrieveTemplate2 forward the same id to differently named methods;
        // any difference between them lies in the chosen implementation.
        return (_server != null ? _server.retrieveTemplate(id) : _client.retrieveTemplate(id));
    }

    public DKSearchTemplateFed retrieveTemplate2(String id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.retrieveTemplate2(id) : _client.retrieveTemplate2(id));
    }

    public int retrieveSTId(String conv) throws java.rmi.RemoteException, DKException, Exception {
        // Returns the numeric template id (stid) that the criteria, user and group methods below
        // take as their first argument.
        return (_server != null ? _server.retrieveSTId(conv) : _client.retrieveSTId(conv));
    }

    public Vector retrieveAttrDisplayNames(int stid) throws DKException, java.rmi.RemoteException, DKException, Exception {
        // Display-name lookups are keyed by the numeric template id; the All variant below
        // forwards the same id to a separate method.
        return (_server != null ? _server.retrieveAttrDisplayNames(stid) : _client.retrieveAttrDisplayNames(stid));
    }

    public Vector retrieveAttrDisplayNamesAll(int stid) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.retrieveAttrDisplayNamesAll(stid) : _client.retrieveAttrDisplayNamesAll(stid));
    }

    public Vector listTextCriteriaNames(int id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listTextCriteriaNames(id) : _client.listTextCriteriaNames(id));
    }

    public Vector listParmCriteriaNames(int id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listParmCriteriaNames(id) : _client.listParmCriteriaNames(id));
    }

    public Vector listQBICCriteriaNames(int id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listQBICCriteriaNames(id) : _client.listQBICCriteriaNames(id));
    }

    public Vector listDisplayNames(int id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listDisplayNames(id) : _client.listDisplayNames(id));
    }

    public Vector listSearchableParmCriteriaNames(int id) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listSearchableParmCriteriaNames(id) : _client.listSearchableParmCriteriaNames(id));
    }

    public void addCriteria(DKSearchTemplateFed st, DKSearchCriteria sc) throws DKException, java.rmi.RemoteException, Exception {
        // addCriteria takes the whole template object, while addParametricCriteria and
        // addTextCriteria below take only the numeric template id.
        if (_server != null)
            _server.addCriteria(st, sc);
        else
            _client.addCriteria(st, sc);
    }

    public void addParametricCriteria(int stid, DKSearchCriteria sc) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.addParametricCriteria(stid, sc);
        else
            _client.addParametricCriteria(stid, sc);

    }

    public void addTextCriteria(int stid, DKSearchCriteria sc) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.addTextCriteria(stid, sc);
        else
            _client.addTextCriteria(stid, sc);
    }

    public void removeCriteria(int stid, String criteria) throws DKException, java.rmi.RemoteException, Exception {
        // Criteria are removed by template id and criteria name, as a plain string rather than a
        // DKSearchCriteria.
        if (_server != null)
            _server.removeCriteria(stid, criteria);
        else
            _client.removeCriteria(stid, criteria);
    }

    public void updateCriteria(int stid, DKSearchCriteria sc) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.updateCriteria(stid, sc);
        else
            _client.updateCriteria(stid, sc);
    }

    public void updateParmCriteria(int stid, DKSearchCriteria sc) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.updateParmCriteria(stid, sc);
        else
            _client.updateParmCriteria(stid, sc);
    }

    public void updateTextCriteria(int stid, DKSearchCriteria sc) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.updateTextCriteria(stid, sc);
        else
            _client.updateTextCriteria(stid, sc);
    }

    public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed temp, String criteria) throws DKException, java.rmi.RemoteException, Exception {
        // Retrieval takes the template object plus a criteria name, unlike the update methods
        // above, which take an id.
        return (_server != null ? _server.retrieveParmCriteria(temp, criteria) : _client.retrieveParmCriteria(temp, criteria));
    }

    public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed temp, String criteria) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.retrieveTextCriteria(temp, criteria) : _client.retrieveTextCriteria(temp, criteria));
    }

    public void addTemplateUsr(int stid, String usr, short perm) throws DKException, java.rmi.RemoteException, Exception {
        // The short permission value is forwarded untouched; its meaning is decided by the chosen
        // implementation.
        if (_server != null)
            _server.addTemplateUsr(stid, usr, perm);
        else
            _client.addTemplateUsr(stid, usr, perm);
    }

    public void addTemplateGrp(int stid, String grp, short perm) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.addTemplateGrp(stid, grp, perm);
        else
            _client.addTemplateGrp(stid, grp, perm);
    }

    public void removeTemplateUsr(int stid, String usr) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.removeTemplateUsr(stid, usr);
        else
            _client.removeTemplateUsr(stid, usr);
    }

    public void removeTemplateGrp(int stid, String grp) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.removeTemplateGrp(stid, grp);
        else
            _client.removeTemplateGrp(stid, grp);
    }

    public Vector listTemplateUsrs(int stid) throws DKException, java.rmi.RemoteException, Exception {
        // User and group lists are fetched separately, each keyed by the same template id.
        return (_server != null ? _server.listTemplateUsrs(stid) : _client.listTemplateUsrs(stid));
    }

    public Vector listTemplateGrps(int stid) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listTemplateGrps(stid) : _client.listTemplateGrps(stid));
    }

    public Vector listEntityAttrNames(String entName) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listEntityAttrNames(entName) : _client.listEntityAttrNames(entName));
    }

    public void addEntityAttr(int id, DKAttrDefFed def) throws DKException, java.rmi.RemoteException, Exception {
        // Attribute changes take a numeric entity id; listEntityAttrNames above takes the entity
        // name instead.
        if (_server != null)
            _server.addEntityAttr(id, def);
        else
            _client.addEntityAttr(id, def);
    }

    public void removeEntityAttr(int id, String attr) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.removeEntityAttr(id, attr);
        else
            _client.removeEntityAttr(id, attr);
    }

    public void updateEntityAttr(int id, DKAttrDefFed def) throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.updateEntityAttr(id, def);
        else
            _client.updateEntityAttr(id, def);
    }

    public int retrieveEntityAttrId(int eid, String aid) throws DKException, Exception, java.rmi.RemoteException {
        // Returns the numeric attribute id for the given entity id and attribute name, from the
        // chosen side.
        return (_server != null ? _server.retrieveEntityAttrId(eid, aid) : _client.retrieveEntityAttrId(eid, aid));
    }

    public DKAttrDefFed retrieveEntityAttr(int eid, String aid) throws DKException, java.rmi.RemoteException, Exception {
        return (_server != null ? _server.retrieveEntityAttr(eid, aid) : _client.retrieveEntityAttr(eid, aid));
    }

    public String getAssocFedEntity(String id) throws DKException, Exception, java.rmi.RemoteException {
        // The plain and text variants forward the same id to different methods on the chosen side.
        return (_server != null ? _server.getAssocFedEntity(id) : _client.getAssocFedEntity(id));
    }

    public String getAssocFedTextEntity(String id) throws DKException, Exception, java.rmi.RemoteException {
        return (_server != null ? _server.getAssocFedTextEntity(id) : _client.getAssocFedTextEntity(id));
    }

    public void commit() throws DKException, java.rmi.RemoteException, Exception {
        // Forwards only; this class buffers no changes, so there is nothing local to flush first.
        if (_server != null)
            _server.commit();
        else
            _client.commit();
    }

    // sets datastore in DDO
    void setDDO(DKDDO ddo) throws Exception {
        // `val` holds this DDO's item count and `tpe` the type property of the current item, both
        // short to match dataCount and the Short stored in the property.
        short val, tpe;
        com.ibm.mm.sdk.common.dkCollection coll = null;
        // A short loop counter, matching the short type of `val`.
        short i;
        com.ibm.mm.sdk.common.DKLink link = null;
        com.ibm.mm.sdk.common.dkDataObjectBase dataobj = null;
        DKDDO ddodd = null;
        Object dobj = null;
        tpe = 0;
        // The datastore of this DDO, resolved below and then given to XDOs and links that this DDO
        // contains.
        dkDatastore ds = null;

        // A null DDO is ignored, so recursive calls can pass nested items without checking them
        // first.
        if (ddo != null) {
            DKPid pid = ddo.getPidObject();
            String dsName = pid.getDatastoreName();
            String srvrid = pid.getDatastoreType();
            ds = ddo.getDatastore(); // retrieve the datastore from DDO
            // A lookup happens only when the DDO has no datastore, so one already attached is
            // kept. The lookup uses the pid's datastore type as the server id and its datastore
            // name.
            if (ds == null) {
                ds = ((DKDatastoreFed) _ds).datastoreByServerNameAndQueue(srvrid, dsName);
                // Writing the result back means a later setDDO on the same DDO finds it and skips
                // the lookup.
                ddo.setDatastore(ds); //set the datastore to datastore handler.
            }

            // Items are numbered from 1, so the loop runs for i = 1 to val inclusive. When the
            // count is 0 the loop body never runs.
            val = ddo.dataCount();
            for (i = 1; i <= val; i++) {
                dobj = ddo.getData(i);
                // The property value is cast to Short. A null value makes shortValue throw
                // NullPointerException, and any other type throws ClassCastException.
                tpe = ((Short) ddo.getDataPropertyByName(i, "type")).shortValue();
                // Only the type values tested in this chain are handled; items of any other type
                // are left unchanged.
                if (tpe == 1072 || tpe == 1073) { // collection of child data objects
                    coll = (com.ibm.mm.sdk.common.dkCollection) dobj;
                    if (coll != null) {
                        com.ibm.mm.sdk.common.dkIterator iter = coll.createIterator();
                        while (iter.more()) {
                            // Each element is dispatched on protocol(). Protocol 5 is cast to
                            // DKDDO and processed recursively, resolving its own datastore from
                            // its own pid. Protocol 12 is cast to dkXDO and given this DDO's
                            // datastore only when it has none. Other protocols are skipped.
                            dataobj = (com.ibm.mm.sdk.common.dkDataObjectBase) iter.next();
                            if (dataobj.protocol() == 5)
                                setDDO((DKDDO) dataobj);
                            else if (dataobj.protocol() == 12) {
                                dkXDO xdo = (dkXDO) dataobj;
                                if (xdo.getDatastore() == null)
                                    xdo.setDatastore(ds);
                            }
                        }
                    }
                }
                else if (tpe == 49) {
                    // Items of type 49 are cast to dkXDO. A null item is skipped, and an XDO that
                    // already has a datastore keeps it.
                    dkXDO xdo = (dkXDO) dobj;
                    if (xdo != null) { // set the datastore to XDO
                        if (xdo.getDatastore() == null)
                            xdo.setDatastore(ds);
                    }
                }
                else if (tpe == 48) {
                    // Items of type 48 are cast to DKDDO and recursed into. The nested DDO does
                    // not inherit `ds`; it keeps its own datastore or looks one up from its own
                    // pid.
                    ddodd = (DKDDO) dobj;
                    if (ddodd != null)
                        setDDO(ddodd);
                }
                else if (tpe == 1071) { // setDatastore for link
                    coll = (com.ibm.mm.sdk.common.dkCollection) dobj;
                    if (coll != null) {
                        com.ibm.mm.sdk.common.dkIterator iter = coll.createIterator();
                        while (iter.more()) {
                            // Unlike XDOs, the link's source, target and link item are each given
                            // `ds` unconditionally, replacing any datastore they already had. None
                            // of them is walked recursively.
                            link = (DKLink) iter.next();
                            // source object
                            ddodd = (DKDDO) link.getSource();
                            if (ddodd != null)
                                ddodd.setDatastore(ds);
                            // target object
                            ddodd = (DKDDO) link.getTarget();
                            if (ddodd != null)
                                ddodd.setDatastore(ds);
                            // link object
                            ddodd = (DKDDO) link.getLinkItem();
                            if (ddodd != null)
                                ddodd.setDatastore(ds);
                        }
                    }
                }
            }
        }
    }

    /**
     * rsc must be a DKResultSetCursorFed or null. For null, no cursor is read or destroyed, and an
     * empty DKResultsFed is returned.
     */
    public DKResults toFedResults(dkResultSetCursor rsc) throws Exception {
        DKResultSetCursorFed fedcurs = (DKResultSetCursorFed) rsc;
        // Collects one DKResults for each backend cursor that produced at least one DDO.
        DKFederatedCollection fcoll = new DKFederatedCollection(); // Federated Collection
        DKResults fresult = null;
        DKResults cresult = null;
        dkResultSetCursor currCursor = null;

        if (fedcurs != null) {
            try {
            // The outer loop ends when the federated cursor is no longer valid or
            // fetchNextRSCursor returns null.
            while (fedcurs.isValid()) {
                currCursor = fedcurs.fetchNextRSCursor();
                if (currCursor == null)
                    break;
                // A new DKResults, owned by the federated datastore `_ds`, is created for each
                // backend cursor.
                cresult = new DKResults(_ds);
                // The inner loop drains one backend cursor until it is no longer valid or
                // fetchNext returns null.
                while (currCursor.isValid()) {
                    // The before and after debug messages bracket the backend fetchNext, so a hang
                    // or failure inside it can be placed from the log. The cached flag avoids
                    // building the strings when debug is off.
                    if (_loggerDebug)
                        logger.debug("PDSImpFed - Before BE RSC.fetchNext: " + currCursor + " " + this);
                    DKDDO ddo = currCursor.fetchNext();
                    if (_loggerDebug)
                        logger.debug("PDSImpFed - After BE RSC.fetchNext: " + currCursor + " " + this);
                    if (ddo == null)
                        break;
                    // Each DDO has its datastore references resolved before it is stored. An
                    // exception here leaves the loops, and the federated cursor is still destroyed
                    // in the finally block.
                    setDDO(ddo); // sets the datastore
                    cresult.addElement(ddo);
                }
                // Empty backend results are dropped. For example, backend cursors yielding 2, 0
                // and 4 DDOs give fcoll two DKResults with cardinalities 2 and 4, so positions in
                // fcoll need not match backend cursor order.
                if (cresult.cardinality() != 0)
                    fcoll.addElement(cresult);
            }
            } finally {
            // Reached after every backend cursor has been drained or when draining fails. The cursor
            // passed in is destroyed here and cannot be reused after this call.
            fedcurs.destroy();
            }
        }
        // Reached only when no exception escaped above. The DKResultsFed exposes the collected
        // groups through setFedColl rather than as its own elements.
        fresult = new DKResultsFed(_ds);
        ((DKResultsFed) fresult).setFedColl(fcoll);
        return fresult;
    }

    /**
     * One static logger, named after this class, is shared by all instances; each instance caches
     * only the debug-enabled check.
     */
    private static dkLog logger = DKLogAccessor.getInstance(PDSImpFed.class.getName());
    /**
     * Overwritten in the constructor with the logger's debug state; read by toFedResults before
     * each debug message.
     */
    private boolean _loggerDebug = false;
}
