/*
 * Keeps in-memory tables of federated entities, their attributes and native attribute mappings,
 * servers and native entity names. Each table is filled lazily with SQL queries run through
 * PUtilFed against the datastore, and later lookups are answered from memory. Public calls such as
 * createSchemaMapping and listSchemaMappingName first call loadGeneralInfo to fill the server,
 * entity-name and native-entity-name tables. They then load one entity row, its attributes and
 * their native mappings on demand into fedEntityInfoList. createSchemaMapping turns that cached
 * data into a DKSchemaMappingFed, and the clear methods empty tables so that the next call reloads
 * them from the database.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKAttrMapDef;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Caches federated entity, attribute, server and schema mapping information
 * read from the federated database.
 *
 */

public class PSchemaMappingCacheFed implements PSchemaMappingCacheExtFed, DKMessageIdFed, DKConstantFed {

    /**
     * Constructs PSchemaMappingCacheFed
     * @param ds dkDatastore
     */
    public PSchemaMappingCacheFed (dkDatastore ds) throws Exception {
        // The datastore is kept for every later query. The connect handle from the "DSFED"
        // sub-handle is read only for its database type, which every load method turns into the
        // unix flag passed to PUtilFed.
        _ds = ds;
        //Get DataStore object for FED by name DSFED
        _fedHandle = (PConnectHandleICM) _ds.handle("DSFED").handle();
    }


    /**
     * Returns Entity Information
     */
    private PFedEntityInfo loadFedEntity (String ename) throws DKException, Exception {
        // Looks up one federated entity by name, joined with its NLS name row in the lang
        // language, and caches it in fedEntityInfoList. Returns null without caching when no row
        // or a null id comes back; listSchemaMappingName, listTextSchemaMappingName and
        // createSchemaMapping turn that into a usage error, and retrieveEntity into a null result.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::loadFedEntity(entName)");
        }
        //Get db Type

        int dbtype = 0;

        boolean unix = false ;
        dbtype = _fedHandle.getDBType();
        // Database type 1 sets the unix flag, which is handed to every PUtilFed conversion of a
        // column value below.
        if (dbtype == 1) {
            unix = true;
        }
        Object[] oTmp;
        String sel;
        PFedEntityInfo eInfo=null;
        //replace any single quotes with two single quotes, as per the
        //requirements of sql
        String p = PSysAdminUtilFed.mq(ename) ;

        // The name is spliced into the SQL text after its quotes are doubled, so O'Neil becomes
        // 'O''Neil' in the where clause. Columns are read back by index in select order, so the
        // reads below must change whenever this column list does.
        sel = "select fentityid, fafedentity.type, control, description, namenlsid, name " +
          "from fafedentity, fanlsword where name='" + p + "' and languagecode='" + lang + "' and nlsid=namenlsid";

        // A null row or a null first column means no entity matched, and eInfo stays null.
        oTmp=PUtilFed.retrieveRow(_ds, sel);
        if(oTmp != null) {
            if( oTmp[0] != null) {
                eInfo = new PFedEntityInfo();
                eInfo.setName (ename);
                eInfo.setId (PUtilFed.getInt(oTmp[0], unix));
                eInfo.setType (PUtilFed.getShort(oTmp[1], unix));

                // Only the exact control value 1 marks the entity text searchable; any other
                // value, including 0, leaves the flag false.
                short c = PUtilFed.getShort(oTmp[2], unix);
                eInfo.setDescription ((String) oTmp[3]);
                eInfo.setNLSid (PUtilFed.getInt(oTmp[4], unix)) ;

                String name = (String) oTmp[5];

                if (c == 1)
                    eInfo.setTextSearchable (true);
                else
                    eInfo.setTextSearchable (false);
                // Cached under the name column the row returned, not under the caller's argument;
                // createSchemaMapping reads the entry back by its argument, so the two have to
                // match.
                fedEntityInfoList.put(name, eInfo);
            }
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::loadFedEntity(entName)");
        }
        return eInfo;
    }

    /**
     * Loads the attributes of the entity
     */
    private void loadFedAttributes (PFedEntityInfo src) throws DKException, Exception {
        // Reads every attribute row of entity src and rebuilds its attribute table and its ordered
        // id vector, clearing existing containers rather than replacing them. Native mappings are
        // reset to null here and filled right after by loadNativeAttributes. The entity is then
        // stored again in fedEntityInfoList under its name.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::loadFedAttributes(ent)");
        }
        //Get db Type

        int dbtype = 0;

        boolean unix = false ;

        dbtype = _fedHandle.getDBType();
        if (dbtype == 1) {
            unix = true;
        }

        Object[] oTmp;
        String sel;
        // The NLS join has no language filter, so one attribute id can come back in several rows;
        // the duplicate check below keeps only the first of adjacent repeats.
        sel = "Select fattrid, attr.name, attr.description, datatype, length, precision, min, max, " +
          "fafedattribute.control, fafedattribute.scale, lobsize from fafedattribute, fanlsword attr, fafedentity " +
          "where fafedattribute.namenlsid=attr.nlsid and fafedattribute.fentityid=" + src.getId() + " and fafedattribute.fentityid = fafedentity.fentityid";

        Vector v=null;

        // A null result leaves the entity's attribute table as it was, so getAttrList can still
        // return null afterwards.
        v = PUtilFed.retrieveRows(_ds, sel);
        if(v != null) {
            Hashtable temp = src.getAttrList();
            Vector tempV = src.getAttrVector();

            // Both containers are created together or cleared together, so the table keys and the
            // vector always describe the same set of ids.
            if (temp == null) {
                temp = new Hashtable();
                src.setAttrList (temp);
                tempV = new Vector();
                src.setAttrVector (tempV);
            }
            else {
                temp.clear();
                tempV.removeAllElements();
            }

            PFedAttrInfo ai;
            int stringType= 0;
            short tempType=0;
            // i counts the ids added to tempV, so tempV.elementAt(i-1) is the id added most
            // recently.
            short i=0;
            for(int ai_cnt=0; ai_cnt<v.size(); ai_cnt++) {
                long tmpID = 0;
                oTmp=(Object[])v.elementAt(ai_cnt);
                // Null or empty rows are skipped without counting them.
                if(oTmp != null) {
                    if(oTmp.length > 0) {
                        tmpID = PUtilFed.getInt(oTmp[0], unix);
                        // Repeats collapse only when adjacent: ids 7, 7, 9 give tempV "7", "9".
                        // The order 7, 9, 7 would instead add a second "7" and overwrite the table
                        // entry for key "7".
                        if(!(ai_cnt>0 && String.valueOf(tmpID).equals(tempV.elementAt(i-1)))) {
                            ai = new PFedAttrInfo();
                            ai.setid(PUtilFed.getInt(oTmp[0], unix));
                            ai.setName((String)oTmp[1]);
                            // The vector holds ids as decimal strings in query order, the same
                            // strings used as table keys; createSchemaMapping walks this vector
                            // because a Hashtable has no defined iteration order.
                            tempV.addElement(String.valueOf(ai.getid()));
                            i++;
                            ai.setDescription((String)oTmp[2]);

                            tempType = PUtilFed.getShort(oTmp[3], unix);
                            stringType = 0;

                            // datatypes 1xx and 2xx carry the string type in the last two digits
                            if (tempType >=100 && tempType <= 199){
                                // Example: datatype 105 gives stringType 5 and type 1, and 203
                                // gives stringType 3 and type 2. Any datatype outside 100 to 299
                                // is kept as is, with stringType 0.
                                stringType = tempType % 100;
                                tempType = 1 ;
                            }
                            else if(tempType >=200 && tempType <= 299) {
                                stringType = tempType % 100;
                                tempType = 2 ;
                            }

                            ai.setType(tempType);
                            ai.setStringType(stringType);

                            // Length defaults to 0 when its column is null; the other numeric
                            // columns are passed to PUtilFed without a null check.
                            ai.setLength((short)0);
                            if(oTmp[4] != null)
                                ai.setLength(PUtilFed.getShort(oTmp[4], unix));

                            ai.setPrecision(PUtilFed.getShort(oTmp[5], unix));
                            ai.setMin(PUtilFed.getInt(oTmp[6], unix));
                            ai.setMax(PUtilFed.getInt(oTmp[7], unix));
                            ai.setControl (PUtilFed.getShort(oTmp[8], unix));
                            ai.setScale(PUtilFed.getShort(oTmp[9], unix));
                            ai.setLobSize(PUtilFed.getInt(oTmp[10], unix));
                            // Native mappings start empty here. Each caller in this class runs
                            // loadNativeAttributes right after, and that method appends to them.
                            ai.setNative (null);
                            // The table key is the decimal string of the id, which matches the
                            // lookups in loadNativeAttributes and createSchemaMapping.
                            temp.put((String.valueOf((ai.getid()))), ai);
                        }
                    }
                }
            }
            src.setAttrList(temp);
            src.setAttrVector(tempV);
            // Stores the entity under getName(), so an entity passed in becomes reachable from
            // fedEntityInfoList.
            fedEntityInfoList.put(src.getName(), src);
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::loadFedAttributes(ent)");
        }
    }

    /**
     * Loads the federated entity id to name map.
     */
    private void loadEntityNames() throws DKException, Exception {
        // Rebuilds the id-to-name table for every federated entity in the lang language, clearing
        // its previous contents first. Keys are Integer objects from PUtilFed.getIntObj, so
        // lookups elsewhere must also use Integer keys, as loadTextData does.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::loadEntityNames()");
        }
        //Get db Type
        int dbtype = 0;

        boolean unix = false ;

        dbtype = _fedHandle.getDBType();

        if (dbtype == 1) {
            unix = true;
        }
        String tempName = null;
        Integer id_Object = null;

        if(fedEntityIdToName == null)
            fedEntityIdToName = new Hashtable();
        else
            fedEntityIdToName.clear();

        String sel = "select fentityid, name from fafedentity, FANLSWORD " +
          "where languagecode='" + lang + "' and " +
          "FANLSWORD.nlsid=namenlsid";

        Vector v = PUtilFed.retrieveRows(_ds, sel);
        if(v != null){
            Object[] oTmp = null;
            for(int name_cnt=0; name_cnt<v.size(); name_cnt++){
                oTmp=(Object[])v.elementAt(name_cnt);

                if(oTmp != null){
                    if(oTmp.length > 0){
                        id_Object = PUtilFed.getIntObj(oTmp[0], unix);
                        tempName = (String)oTmp[1];
                        // A second row with the same id overwrites the name from the first.
                        fedEntityIdToName.put(id_Object, tempName);
                    }
                }
            }
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::loadEntityNames()");
        }
    }

    /*
    * Loads the Native Entity Attributes
    * @return void
     */
    private void loadNativeAttributes (PFedEntityInfo ent) throws DKException, Exception
    {
        // For each native attribute mapped to a federated attribute of ent, builds a
        // PNativeAttrInfo and appends it to that federated attribute's native list. The federated
        // attribute is found by id in ent's attribute table, so loadFedAttributes must have filled
        // that table first.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::loadNativeAttributes(ent)");
        }
        //Get db Type    
        int dbtype = 0;

        boolean unix = false ;

        dbtype = _fedHandle.getDBType();

        if (dbtype == 1) {
            unix = true;
        }

        long tmpID=0;
        // Columns by index: 0 federated attribute id, 1 native attribute id, 2 and 3 entity and
        // attribute NLS ids, 4 native attribute name, 5 to 8 the conversion and path strings, 9
        // server id, 10 to 16 native type, length, scale, precision, limits and control. Column 17
        // is the mapping control from FAFEDATTRMAP, and 18 is the NLS id of the qualified name.
        String sel = "Select e.FATTRID, e.entityattrid, ENTITYNLSID, ATTRNLSID, B.NAME," +"JAVATONATIVE, " 
        +"JAVAFROMNATIVE, JTONCPATH, JFROMNCPATH, SERVERID, " 
        +"f.DATATYPE, f.LENGTH, f.SCALE, " +"f.PRECISION, f.LOWERLIMIT, " 
        +"f.UPPERLIMIT, f.CONTROL, e.CONTROL, f.QUALNLSID from FAFEDATTRIBUTE c , FANATIVEENTITYATTR f, " 
        +"FANLSWORD B, FAFEDATTRMAP e where e.entityattrid = f.entityattrid and " 
        +"c.FATTRID=e.FATTRID and B.NLSID=ATTRNLSID and c.fentityid=" + ent.getId();

        PFedAttrInfo ai;
        PNativeAttrInfo nai;
        Object o[];

        Vector v = PUtilFed.retrieveRows(_ds, sel);
        int ai_cnt;

        // Keys of this table are the decimal id strings that loadFedAttributes stored.
        Hashtable temp = ent.getAttrList();
        if(v != null){
            Vector tempV = new Vector();
            for(ai_cnt=0; ai_cnt<v.size(); ai_cnt++){
                tmpID = 0;
                o=(Object[])v.elementAt(ai_cnt);
                if (o != null){
                    if(o.length > 0){
                        nai = new PNativeAttrInfo();
                        // String.valueOf on the long gives the same decimal text as the int key
                        // did, so 42 looks up "42".
                        tmpID = (long)PUtilFed.getInt(o[0], unix);
                        ai = (PFedAttrInfo)temp.get(String.valueOf(tmpID));
                        nai.setid(PUtilFed.getInt(o[1], unix));
                        nai.setNEntNLSid(PUtilFed.getInt(o[2], unix));
                        nai.setNAttrNLSid(PUtilFed.getInt(o[3], unix));
                        nai.setNAttrName((String)o[4]);

                        String nativeStr = (String)o[5];
                        // An empty conversion string is stored as null, so each of the four
                        // conversion fields ends up either null or non-empty.
                        if (nativeStr != null && (nativeStr.equalsIgnoreCase("")))
                            nativeStr = null;

                        nai.setJAVATONATIVE(nativeStr);
                        nativeStr = (String)o[6];
                        if (nativeStr != null && (nativeStr.equalsIgnoreCase("")))
                            nativeStr = null;
                            nai.setJAVAFROMNATIVE(nativeStr);
                            nativeStr = (String)o[7];
                        if (nativeStr != null && (nativeStr.equalsIgnoreCase("")))
                            nativeStr = null;
                            nai.setJTONCPATH(nativeStr);
                            nativeStr = (String)o[8];
                        if (nativeStr != null && (nativeStr.equalsIgnoreCase("")))
                            nativeStr = null;
                            nai.setJFROMNCPATH(nativeStr);

                            nai.setServerid(PUtilFed.getInt(o[9], unix));
                            nai.setType(PUtilFed.getShort(o[10], unix)) ;
                            nai.setLength(PUtilFed.getInt(o[11], unix));
                            nai.setScale(PUtilFed.getInt(o[12], unix));
                            nai.setPrecision(PUtilFed.getInt(o[13], unix));
                            nai.setLowerLimit(PUtilFed.getInt(o[14], unix));
                            nai.setUpperLimit(PUtilFed.getInt(o[15], unix));
                            nai.setControl(PUtilFed.getShort(o[16], unix));
                            // The native entity name comes from nativeEntInfoList, which
                            // loadGeneralInfo loads; it is loaded again for an entity mapped since.
                            if (!nativeEntInfoList.containsKey(String.valueOf(nai.getNEntNLSid())))
                                loadNativeEntityNames();
                            // If the reload still has no entry for this NLS id, the native entity
                            // name is set to null.
                            nai.setNEntName( (String)nativeEntInfoList.get(String.valueOf(nai.getNEntNLSid() )));
                            // The mapping control is read as an int and cut to a short. Its bit 8
                            // later decides whether createSchemaMapping marks the associated
                            // entity text searchable.
                            nai.setMapControl((short)PUtilFed.getInt(o[17], unix));

                            // An NLS id of 0 skips the lookup and leaves the qualified name null.
                            // Otherwise one extra query per row fetches the type 4 NLS word in the
                            // lang language.
                            int qNlsid = PUtilFed.getInt(o[18], unix);
                            if (qNlsid != 0) {
                                String str = "Select name from  " + "FANLSWORD where type = " + 4 
                                + " and " + "nlsid= " + qNlsid + " and " + "languagecode = '" + lang + "'";

                                Object[] oTmp = PUtilFed.retrieveRow(_ds, str);
                                if (oTmp != null) {
                                    if (oTmp.length > 0) {
                                        nai.setQualNAttrName((String) oTmp[0]);
                                    }
                                }
                            }

                            // The native list is created on first use, so an attribute mapped to
                            // several native entities or servers holds one entry per mapping row.
                            Vector tmpV = ai.getNative();
                            if (tmpV== null) {
                                tmpV = new Vector();
                            }
                            tmpV.add (nai);

                            ai.setNative(tmpV);
                    }
                }
            }
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::loadNativeAttributes(ent)");
        }
    }

    /*
    * Loads the federated server info
    * @return void
     */
    private void loadServer() throws DKException, Exception {
        // Rebuilds the server-name table from every server joined with its server type, clearing
        // it first; the type string comes from the datasttype column.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::loadServer()");
        }
        //Get db Type
        int dbtype = 0;

        boolean unix = false ;

        dbtype = _fedHandle.getDBType();
        if (dbtype == 1) {
            unix = true;
        }
        String serverName = null;

        PFedServerInfo sInfo;
        Object[] oTmp;
        if(fedServerInfoList == null)
            fedServerInfoList = new Hashtable();
        else
            fedServerInfoList.clear();

        String sel = "SELECT servername, serverid, datasttype FROM faservers, faservertypes WHERE type = servertype";

        Vector v = PUtilFed.retrieveRows(_ds, sel);
        if(v != null){
            int server_cnt;
            for(server_cnt=0; server_cnt<v.size(); server_cnt++){
                oTmp=(Object[])v.elementAt(server_cnt);
                if(oTmp != null){
                    if(oTmp.length > 0){
                        sInfo = new PFedServerInfo();
                        serverName = (String)oTmp[0];
                        sInfo.setId(PUtilFed.getInt(oTmp[1], unix));
                        sInfo.setType((String)oTmp[2]);
                        // Keyed by server name; a repeated name keeps the id and type of the last
                        // row.
                        fedServerInfoList.put(serverName, sInfo);
                    }
                }
            }
        }

        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::loadServer()");
        }
    }




    /**
     * List the textschema mapping names for this federated entity.
     * @param String fName
     * @return return Vector
     */
    public Vector listTextSchemaMappingName(String fName) throws DKException, Exception{

        // Returns the cached name list for fName when one exists. Otherwise, for a text entity
        // (type 2), it builds one "entity;server;text index" string per text mapping row, drops
        // duplicates and returns a copy. Any other type yields an empty vector, and the list built
        // here is not stored in schemaMappingNameList.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::listTextSchemaMappingName(entName)");
        }
        Vector v = (Vector)schemaMappingNameList.get(fName);
        if (v == null){
            v = new Vector();
        }
        else {
            if (logger.isEnabled_trace_entry_exit()){
                logger.trace_entry_exit("- PSchemaMappingCacheFed::listTextSchemaMappingName(entName)");
            }
            // Callers get a clone, so changes to the returned vector leave the cached one
            // unchanged.
            return ((Vector)v.clone());
        }

        // Fills the server, entity-name and native-name tables when they are empty; loadTextData
        // needs the server table to resolve server names and types.
        loadGeneralInfo();

        if (fedEntityInfoList == null)
            fedEntityInfoList = new Hashtable();

        PFedEntityInfo eInfo = (PFedEntityInfo)fedEntityInfoList.get(fName);

        if (eInfo == null) {
            eInfo= loadFedEntity (fName);

            if (eInfo == null) {
                // The message for id 400 is followed by the entity name, and the error is thrown
                // when no entity row matches.
                DKUsageError ee = new DKUsageError(DKMessage.getMessage(400) + fName, 400);
                throw ee;
            }
        }

        // type 2 is a text federated entity
        if (eInfo.getType() == 2) {
            // contain is reset after each duplicate, so every candidate starts unmatched. Example:
            // for Book with text rows (S1, idx1), (S1, idx1), (S2, idx2), the result is
            // Book;S1;idx1 and Book;S2;idx2.
            boolean contain = false;

            loadTextData(eInfo);

            int len = eInfo.getTextInfo().size();

            for(int i=0; i<len; i++){
                // The third part is getEntName, which loadTextData fills from the textindex column
                // of the native text entity.
                String tmpS = fName
                +';'
                +((PTextMapInfo) eInfo.getTextInfo().elementAt(i)).getServerName()
                +';'
                +((PTextMapInfo) eInfo.getTextInfo().elementAt(i)).getEntName();

                for(int k=0; k<v.size(); k++){
                    if (tmpS.equals(v.elementAt(k))) {
                        contain =true;
                    }
                }

                if (!contain)
                    v.add(tmpS);
                else
                    contain = false;
            }
        }

        Vector rVector = (Vector) v.clone();
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::listTextSchemaMappingName(entName)");
        }
        return rVector;
    }


    /**
     * List the schema mapping names for this federated entity.
     * @param String fName
     * @return return Vector
     */
    public Vector listSchemaMappingName(String fName) throws DKException, Exception{
        // Returns the distinct "entity;server;native entity" strings over all native mappings of
        // the entity's attributes, and caches them in schemaMappingNameList until
        // clearSchemaMappingCache runs. Server names come from retrieveServerName, so a server id
        // with no server row yields the text "null" inside the string.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::listSchemaMappingName(entName)");
        }
        // A cache hit returns a copy at once, with no database access.
        Vector v = (Vector)schemaMappingNameList.get(fName);
        if (v == null){
            v = new Vector();
        }
        else {
            if (logger.isEnabled_trace_entry_exit()){
                logger.trace_entry_exit("- PSchemaMappingCacheFed::listSchemaMappingName(entName)");
            }
            return ((Vector)v.clone());
        }

        loadGeneralInfo();

        if (fedEntityInfoList == null)
            fedEntityInfoList = new Hashtable();

        PFedEntityInfo eInfo = (PFedEntityInfo)fedEntityInfoList.get(fName);

        if (eInfo == null) {
            eInfo= loadFedEntity (fName);

            if (eInfo == null) {
                DKUsageError ee = new DKUsageError(DKMessage.getMessage(400) + fName, 400);
                throw ee;
            }
        }

        // Attributes and native mappings are loaded together, and only when the entity has no
        // attribute table yet. An entity loaded once is therefore not queried again until the
        // caches are cleared.
        if (eInfo.getAttrList() == null) {
            loadFedAttributes(eInfo);
            loadNativeAttributes(eInfo);
        }

        Hashtable aList = eInfo.getAttrList();

        boolean contain = false;

        // Attributes are visited in Hashtable order, so the order of the resulting names does not
        // follow the database order.
        Enumeration e = aList.keys();
        while (e.hasMoreElements()){
            String key = (String)e.nextElement();
            PFedAttrInfo fAI = (PFedAttrInfo) aList.get(key);
            Vector nVector = fAI.getNative();

            if (nVector != null) {
                PNativeAttrInfo nAI;
                int len = nVector.size();

                for(int i=0; i<len; i++){
                    nAI = (PNativeAttrInfo)nVector.elementAt(i);
                    String tmps = retrieveServerName(nAI.getServerid());
                    String tmpS = fName 
                        + ';'
                        + tmps 
                        +';'
                        +nAI.getNEntName();

                    // Linear scan of the result so far. Example: if Title and Author are both
                    // mapped on server S1 to native entity Doc, the result holds the single entry
                    // "Book;S1;Doc".
                    for(int k=0; k<v.size(); k++){
                        if (tmpS.equals(v.elementAt(k))) {
                            contain = true;
                        }
                    }

                    if (!contain)
                        v.add(tmpS);
                    else
                        contain = false;
                }
            }
        }
        // The cache keeps v itself while the caller receives a clone of it.
        schemaMappingNameList.put(fName, v);

        Vector rVector = (Vector) v.clone();
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::listSchemaMappingName(entName)");
        }
        return rVector;
    }


    /**
     * Loads the names of the native entities, keyed by their NLS id.
     */

    private void loadNativeEntityNames() throws DKException, Exception {
        // Rebuilds the table from native entity NLS id, as a decimal string, to native entity
        // name, over every distinct entity that has native attributes. There is no language
        // filter, so an id with names in several languages keeps whichever row comes last.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::loadNativeEntityNames()");
        }
        //Get db Type

        int dbtype = 0;

        boolean unix = false ;

        dbtype = _fedHandle.getDBType();
        if (dbtype == 1) {
            unix = true;
        }
        String entityName = null;

        int entityNlsid;

        if(nativeEntInfoList == null)
            nativeEntInfoList = new Hashtable();
        else
            nativeEntInfoList.clear();

        String sel = "SELECT distinct name, nlsid FROM fanativeentityattr, fanlsword " +
          "WHERE entitynlsid = nlsid ";

        Vector v = PUtilFed.retrieveRows(_ds, sel);

        Object[] oTmp;
        if(v != null){
            int server_cnt;
            for(server_cnt=0; server_cnt<v.size(); server_cnt++){
                oTmp=(Object[]) v.elementAt(server_cnt);
                if(oTmp != null){
                    if(oTmp.length > 0){
                        entityName = (String)oTmp[0];
                        entityNlsid = PUtilFed.getInt(oTmp[1], unix);
                        // The key is the decimal NLS id string, the same form loadNativeAttributes
                        // uses to look names up.
                        nativeEntInfoList.put((String.valueOf(entityNlsid)), entityName);
                    }
                }
            }
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::loadNativeEntityNames()");
        }
    }



    /**
     * Return Schema Mapping Names by the specified native datastore.
     * @param String serverName
     * @return Vector
     */
    public Vector getSchemaMappingNameByServer (String serverName) throws DKException, Exception{

        // Returns a copy of the vector stored for serverName by setSchemaMappingNamesByServer, or
        // null when none is stored; it never queries the database.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::getSchemaMappingNameByServer(Server)");
        }
        if (schemaList == null){
            schemaList = new Hashtable();
        }

        Vector nl = null;

        if (schemaList != null){
            Vector temp = (Vector)schemaList.get(serverName);
            if (temp != null){
                nl = (Vector)temp.clone();
            }
        }

        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::getSchemaMappingNameByServer(Server)");
        }
        return nl;

    }


    /**
     * Sets SchemaMapping Names for the given serverName.
     * @param String serverName
     * @param Vector ml
     */
    public void setSchemaMappingNamesByServer (String serverName, Vector ml) throws DKException, Exception{

        // Stores ml under serverName without copying it, so later changes the caller makes to ml
        // appear in what getSchemaMappingNameByServer copies. A second call for the same server
        // replaces the first vector, and Hashtable.put throws on a null key or value.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::setSchemaMappingNamesByServer()");
        }

        if (schemaList == null){
            schemaList = new Hashtable();
        }

        if (schemaList != null){
            schemaList.put(serverName, ml);
        }

        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::setSchemaMappingNamesByServer()");
        }
    }

    /*
    * Load General information
     */
    private void loadGeneralInfo() throws DKException, Exception {
        // Each table is loaded only while it is empty, so a query that returns no rows runs again
        // on every call. The three loads do not depend on one another.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::loadGeneralInfo()");
        }
        if (fedServerInfoList.isEmpty())
            loadServer();

        if (fedEntityIdToName.isEmpty())
            loadEntityNames();

        if (nativeEntInfoList.isEmpty())
            loadNativeEntityNames();

        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::loadGeneralInfo()");
        }
    }



    /**
     * Load the text schema mapping data
     */
    private void loadTextData(PFedEntityInfo ent) throws DKException, Exception{

        // Builds ent's text mapping list from the text map rows whose text federated entity id is
        // ent's id, replacing any earlier list. Each entry gets the associated server name, the
        // native entity name word, the federated entity name mapped by the row, the text server's
        // name and type, and the text index. Server names are resolved through retrieveServerName
        // and types through fedServerInfoList, so the server table must hold those servers.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::loadTextData(ent)");
        }

        int dbtype = 0;

        boolean unix = false ;

        dbtype = _fedHandle.getDBType();

        if (dbtype == 1) {
            unix = true;
        }

        PTextMapInfo tmpInfo;
        Object oTmp[];
        String sel;
        int natent_id = ent.getId();
        sel = "SELECT ass.assocsrvid, w1.name, tm.fentityid, tn.serverid, tn.textindex FROM FATEXTNATIVEENT tn, " +
          "FANLSWORD w1, FATEXTMAP tm, FAASSOCSERV ass WHERE tm.txtnatentid=tn.txtnatentid AND " +
          "tn.serverid = ass.serverid AND tm.natentnlsid = w1.nlsid AND tm.txtfedentid=" + natent_id;

        Vector v = PUtilFed.retrieveRows(_ds,sel);

        int len = v.size();

        //build the schema data
        Vector vTmp = new Vector();
        for(int ent_cnt=0; ent_cnt<len;ent_cnt++){
            oTmp = (Object[])v.elementAt(ent_cnt);
            if(oTmp != null){
                if(oTmp.length > 0){

                    tmpInfo = new PTextMapInfo();
                    tmpInfo.setAssocServerName (retrieveServerName (PUtilFed.getInt(oTmp[0], unix)));
                    tmpInfo.setAssocEntityName ((String)oTmp[1]);
                    // The federated entity id is looked up as an Integer object, matching the keys
                    // loadEntityNames stores; an id with no name gives null.
                    tmpInfo.setAssocMappedEntityName ((String)fedEntityIdToName.get(PUtilFed.getIntObj(oTmp[2], unix)));
                    String svName = (retrieveServerName (PUtilFed.getInt(oTmp[3], unix)));
                    tmpInfo.setServerName(svName);

                    // The server type comes from the server table, keyed by the name just resolved
                    // from the id.
                    PFedServerInfo svInfo = (PFedServerInfo)fedServerInfoList.get(svName);
                    tmpInfo.setServerType(svInfo.getType());
                    tmpInfo.setEntName((String)oTmp[4]);

                    vTmp.add (tmpInfo);

                }
            }
        }
        ent.setTextInfo(vTmp);
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::loadTextData(ent)");
        }
    }


    /**
     * Provides a proxy-like access to the DKSchemaMappingFed object.
     *
     * @param serverName find "serverName",
     *        "fedEntName",
     *        "nativeEntName" of the disjoined schema mapping
     * @return DKSchemaMappingFed object
     */
    public DKSchemaMappingFed createSchemaMapping (
                                                   String serverName, String  fedEntName, String  nativeEntName) throws DKException, Exception {
        // Builds a DKSchemaMappingFed for one federated entity, one server and one native entity.
        // A text entity (type 2) takes its associated names and server type from the matching text
        // mapping row. Types 1 and 5 get one attribute mapping for each federated attribute that
        // has a native mapping on this server and native entity, and other types get only the
        // names and types.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::createSchemaMapping()");
        }
        // isUsed reads these fields, so they must be set before the attribute loop below.
        _serverName = serverName;
        _fedEntName = fedEntName;
        _nativeEntName = nativeEntName;

        DKAttrDefFed attDef = null;
        short i;
        PFedEntityInfo eInfo;

        //first time, call loadGeneralInfo to retreive FederatedEntity information
        loadGeneralInfo();

        if (fedEntityInfoList == null)
            fedEntityInfoList = new Hashtable();

        eInfo = (PFedEntityInfo)fedEntityInfoList.get(fedEntName);

        if (eInfo == null) {
            eInfo= loadFedEntity (fedEntName);

            if (eInfo == null) {
                DKUsageError ee = new DKUsageError(DKMessage.getMessage(400) + fedEntName, 400);
                throw ee;
            }
        }

        // type 2 is a text federated entity, 1 a federated entity, 5 a link item
        if (eInfo.getType() == 2) {
            loadTextData(eInfo);
        }
        else {
            if ((eInfo.getType() == 1)||
                (eInfo.getType() == 5)) {
                if (eInfo.getAttrList() == null) {
                    loadFedAttributes(eInfo);
                    loadNativeAttributes(eInfo);
                }
            }
        }

        DKSchemaMappingFed sMap = new DKSchemaMappingFed (_ds);
        // Reads the entity back from the cache, where loadFedEntity and loadFedAttributes stored
        // it under its name.
        eInfo = (PFedEntityInfo)fedEntityInfoList.get(fedEntName);

        sMap.setMappedEntityName (fedEntName);
        sMap.setServerName (serverName);
        sMap.setEntityName (nativeEntName);

        sMap.setMappedEntityType(eInfo.getType());

        // The server must be present in the server table. Its type set here may be replaced below
        // by the matching text mapping's server type.
        PFedServerInfo sInfo = (PFedServerInfo)fedServerInfoList.get(serverName);

        sMap.setServerType(sInfo.getType());

        if (eInfo.getType() == 2) {
            int len=eInfo.getTextInfo().size();

            for(int ai=0; ai<len;ai++){
                String srvName = ((PTextMapInfo) eInfo.getTextInfo().elementAt(ai)).getServerName();
                String entName = ((PTextMapInfo) eInfo.getTextInfo().elementAt(ai)).getEntName();
                // Names are compared exactly and case-sensitively here; if several text rows
                // match, the last one sets the associated names.
                if (srvName.equals (serverName) && entName.equals (nativeEntName)) {
                    sMap.setAssocMappedEntityName(((PTextMapInfo) eInfo.getTextInfo().elementAt(ai)).getAssocMappedEntityName());
                    sMap.setAssocEntityName(((PTextMapInfo) eInfo.getTextInfo().elementAt(ai)).getAssocEntityName());
                    sMap.setAssocServerName(((PTextMapInfo) eInfo.getTextInfo().elementAt(ai)).getAssocServerName());
                    sMap.setServerType(((PTextMapInfo) eInfo.getTextInfo().elementAt(ai)).getServerType());
                }
            }
        }
        else {
            if ((eInfo.getType() == 1)||
                (eInfo.getType() == 5)){
                Hashtable aList = eInfo.getAttrList();
                Vector vAList = eInfo.getAttrVector();
                int templen = 0;
                // Server id of the requested server, compared with each native attribute's server
                // id to pick its mappings.
                long sid = ((PFedServerInfo)fedServerInfoList.get(serverName)).getId();

                if (vAList != null) {
                    templen = vAList.size();
                }

                PFedAttrInfo tmpSrc;
                // Walking the id vector instead of the table keeps attributes in the order
                // loadFedAttributes read them.
                for(i=0; i<templen;i++){
                    tmpSrc = (PFedAttrInfo)aList.get(vAList.elementAt(i));

                    // An attribute with no native mapping on this server and native entity gets no
                    // attribute mapping at all.
                    if (isUsed(tmpSrc)) {
                        DKAttrMappingFed attrMap = new DKAttrMappingFed(sMap);
                        attrMap.setName(tmpSrc.getName());
                        attDef = new DKAttrDefFed(_ds);
                        attDef.setName (tmpSrc.getName());

                        attDef.setType (tmpSrc.getType()) ;
                        attDef.setSize (tmpSrc.getLength()) ;
                        attDef.setPrecision(tmpSrc.getPrecision()) ;
                        attDef.setMin(tmpSrc.getMin());
                        attDef.setMax(tmpSrc.getMax());
                        attDef.setScale(tmpSrc.getScale());
                        attDef.setStringType(tmpSrc.getStringType());

                        // control flags: 4 queryable, 2 updatable, 1 nullable, 8 text searchable
                        short fedControl = tmpSrc.getControl();

                        // Example: control 13 is 8+4+1, which gives queryable, nullable and text
                        // searchable but not updatable.
                        if ((fedControl&4) != 0)
                            attDef.setQueryable(true);
                        else
                            attDef.setQueryable(false);

                        if ((fedControl&2) != 0)
                            attDef.setUpdatable(true);
                        else
                            attDef.setUpdatable(false);

                        if ((fedControl&1) != 0)
                            attDef.setNullable(true);
                        else
                            attDef.setNullable(false);
                        if ((fedControl&8) != 0)
                            attDef.setTextSearchable(true);
                        else
                            attDef.setTextSearchable(false);

                        attrMap.addMappedAttr(attDef);

                        // isUsed returned true only when this list exists and has a match, so the
                        // list is non-null here.
                        Vector nativeAttVec = tmpSrc.getNative();
                        int nAttCount = nativeAttVec.size();

                        PNativeAttrInfo nativeAttr;
                        for(int n=0; n<nAttCount; n++) {
                            nativeAttr = (PNativeAttrInfo)nativeAttVec.elementAt(n);
                            int tempsid = nativeAttr.getServerid();

                            // Native entity names are compared ignoring case here, unlike in the
                            // text branch. Each match adds one native attribute definition, and
                            // the conversion names and paths of the last match are the ones left
                            // on attrMap.
                            if ((nativeAttr.getNEntName().equalsIgnoreCase(_nativeEntName)) &&
                                (tempsid == sid)) {

                                attrMap.setFromNative(nativeAttr.getJAVAFROMNATIVE());
                                attrMap.setFromNCPath(nativeAttr.getJFROMNCPATH());
                                attrMap.setToNative(nativeAttr.getJAVATONATIVE());
                                attrMap.setToNCPath(nativeAttr.getJTONCPATH());

                                dkAttrDef mapAttDef = new DKAttrMapDef();
                                mapAttDef.setName(nativeAttr.getNAttrName());
                                mapAttDef.setQualifiedName (nativeAttr.getQualNAttrName());
                                mapAttDef.setType(nativeAttr.getType());
                                mapAttDef.setStringType(nativeAttr.getStringType());

                                mapAttDef.setSize(nativeAttr.getLength());
                                mapAttDef.setPrecision(nativeAttr.getPrecision());
                                mapAttDef.setScale(nativeAttr.getScale());
                                mapAttDef.setMin(nativeAttr.getLowerLimit()) ;
                                mapAttDef.setMax(nativeAttr.getUpperLimit());
                                short nativeControl = nativeAttr.getControl();

                                // Example: native control 6 is 4+2, which gives queryable and
                                // updatable, but neither nullable nor text searchable.
                                if ((nativeControl & 4) != 0)
                                    mapAttDef.setQueryable(true);
                                else
                                    mapAttDef.setQueryable(false);
                                if ((nativeControl & 2) != 0)
                                    mapAttDef.setUpdatable(true);
                                else
                                    mapAttDef.setUpdatable(false);
                                if ((nativeControl & 1) != 0)
                                    mapAttDef.setNullable(true);
                                else
                                    mapAttDef.setNullable(false);
                                if ((nativeControl & 8) != 0)
                                    mapAttDef.setTextSearchable(true);
                                else
                                    mapAttDef.setTextSearchable(false);

                                // This is set for each matching native attribute, so the
                                // associated entity's text-searchable flag ends up with the value
                                // from the last match over all attributes.
                                short mapcontrol = nativeAttr.getMapControl();
                                if ((mapcontrol & 8) != 0)
                                    sMap.setAssocEntityTextSearchable(true);
                                else{
                                    sMap.setAssocEntityTextSearchable(false);
                                }

                                attrMap.addMapToAttr(mapAttDef);
                            }
                        }
                    sMap.addAttrMapping(attrMap);
                    }
                }
                // Called once, on the mapping's extension, after all attribute mappings have been
                // added.
                sMap.getExtension().mergeMnMapping();
            }
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::createSchemaMapping()");
        }
        return sMap;
    }

    /**
     * Return the names of the federated entities mapped by all the disjoint schema mappings.
     * @return Vector
     */

    public Vector listEntityNames() throws DKException, Exception{
        // Loads the id-to-name table if it is empty and returns its names in a new vector. The
        // order is Hashtable enumeration order, not sorted, and an empty table gives an empty
        // vector.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::listEntityNames");
        }

        if (fedEntityIdToName.isEmpty())
            loadEntityNames();

        Vector nl = new Vector();
        if (!fedEntityIdToName.isEmpty()) {
            Enumeration e = fedEntityIdToName.elements();
            while(e.hasMoreElements())
                nl.add ((String)e.nextElement());
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::listEntityNames");
        }
        return nl;
    }


    /**
     * Returns the DKEntityDefFed for the entity with the specified name.
     *
     * @param name
     * @return DKEntityDefFed object
     */
    public DKEntityDefFed retrieveEntity (String name)
    throws DKException, Exception{

        // Returns a new DKEntityDefFed built from the cached or freshly loaded entity row, or null
        // when no entity has that name; attributes are not loaded here.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::retrieveEntity(name)");
        }
        if (fedEntityInfoList == null)
            fedEntityInfoList = new Hashtable();

        PFedEntityInfo eInfo = (PFedEntityInfo)fedEntityInfoList.get(name);

        if (eInfo == null)
            eInfo = loadFedEntity(name);
        if (eInfo == null)
            return null;
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::retrieveEntity(name)");
        }
        // Each call builds a new definition object, so a caller can change it without touching the
        // cache.
        return eInfo.getFedEntity(_ds);

    }


    /**
     * Returns the String server Name for the given id.
     * @param serverId
     * @return String server name
     */

    private String retrieveServerName (int serverId) throws DKException, Exception {
        // Finds a server name by id with a linear scan of the server table, loading the table
        // first if it is empty. Returns null when no server has that id; if two names share an id,
        // Hashtable order decides which one comes back.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::retrieveServerName(id)");
        }
        String sName;

        if (fedServerInfoList.isEmpty())
            loadServer();

        Enumeration e = fedServerInfoList.keys();
        while(e.hasMoreElements())
        {
            sName= (String)e.nextElement();
            if (((PFedServerInfo)fedServerInfoList.get(sName)).getId() == serverId) {
                return sName;
            }
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::retrieveServerName(id)");
        }
        return null;
    }

    /**
     * Returns the fed entity Id based on the entity Name provided
     * @param entName
     * @return int fedEntity Id
     */
    public int retrieveEntityId (String entName) throws DKException, Exception {

        // Scans the whole id-to-name table and returns the id of the entity with exactly that
        // name, or 0 when none matches. If several ids share the name, the last one enumerated
        // wins.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::retrieveEntityId(name)");
        }
        int eId = 0;

        if (fedEntityIdToName.isEmpty())
            loadEntityNames();

        Enumeration e = fedEntityIdToName.keys();

        Integer id_Object = null;

        while(e.hasMoreElements()){
            id_Object = (Integer)e.nextElement();
            if (entName.equals((String)fedEntityIdToName.get(id_Object))){
                eId = id_Object.intValue();
            }
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::retrieveEntityId(name)");
        }
        return eId;
    }


    /**
     * Gets name
     *
     * @return Name
     */
    public String getName() throws Exception {
        // Returns the name given by setName, which starts as the class name held in _extName.
        return _extName;
    }


    /**
     * Sets name
     *
     * @param name The name
     */
    public void setName(String name) throws Exception {
        _extName=name;
    }


    /**
     * clean the shemaMappingCach 
     *
     */
    public void clearSchemaMappingCache() throws DKException, Exception {
        // Empties only the mapping-name lists; the entity and attribute tables stay cached, so the
        // next listSchemaMappingName call rebuilds the lists from memory.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::clearSchemaMappingCache()");
        }
        if (!schemaMappingNameList.isEmpty())
            schemaMappingNameList.clear();
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::clearSchemaMappingCache()");
        }
    }

    /**
     * clean all the caches
     *
     */
    public void clearCache() throws DKException, Exception {
        // Empties every table except schemaMappingNameList. The tables stay allocated, so the
        // isEmpty checks in the load paths refill them on the next call.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::clearCache()");
        }
        if (!fedEntityInfoList.isEmpty())
            fedEntityInfoList.clear();
        if (!fedServerInfoList.isEmpty())
            fedServerInfoList.clear();
        if (!fedAttrInfoList.isEmpty())
            fedAttrInfoList.clear();
        if (!fedEntityIdToName.isEmpty())
            fedEntityIdToName.clear();
        if (!nativeEntInfoList.isEmpty())
            nativeEntInfoList.clear();
        if (!schemaList.isEmpty())
            schemaList.clear();
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::clearCache()");
        }
    }

    /**
     * clean the caches that have entity information, like fedEntityInfoList, fedAttrInfoList, 
     * fedEntityIdToName, nativeEntInfoList, schemaList
     *
     */
    public void clearEntityInfo(){
        // Works like clearCache but keeps the server table, so server names, ids and types stay
        // cached.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::clearEntityInfo()");
        }
        if (!fedEntityInfoList.isEmpty())
            fedEntityInfoList.clear();
        if (!fedAttrInfoList.isEmpty())
            fedAttrInfoList.clear();
        if (!fedEntityIdToName.isEmpty())
            fedEntityIdToName.clear();
        if (!nativeEntInfoList.isEmpty())
            nativeEntInfoList.clear();
        if (!schemaList.isEmpty())
            schemaList.clear();

        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::clearEntityInfo()");
        }
    }




    /**
     * isUsed
     * @return flag whether native is used
     */
    private boolean isUsed (PFedAttrInfo fs) {
        // Returns true when any native mapping of fs has the server id of _serverName and a native
        // entity name equal to _nativeEntName, ignoring case. Both fields are set by
        // createSchemaMapping, which must run first, and the loop goes on after the first match.
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("+ PSchemaMappingCacheFed::isUsed(PFedAttrInfo)");
        }
        boolean rt=false;

        Vector nVec = fs.getNative();
        if (nVec != null){
            int eCount = nVec.size();
            // _serverName must be present in the server table.
            long sid = ((PFedServerInfo)fedServerInfoList.get (_serverName)).getId();
            for(int i=0; i<eCount; i++) {
                PNativeAttrInfo sNAI = (PNativeAttrInfo)nVec.elementAt(i);
                if ((sNAI.getServerid() == sid) && (sNAI.getNEntName().equalsIgnoreCase(_nativeEntName)))
                    rt= true;
                }
        }
        if (logger.isEnabled_trace_entry_exit()){
            logger.trace_entry_exit("- PSchemaMappingCacheFed::isUsed(PFedAttrInfo)");
        }
        return rt;
    }


    private static final String copyright = "\n\n"
    +"Licensed Materials - Property of Examplesoft\n"
    +"Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    +"(C) Copyright Examplesoft 1998, 2004. All Rights Reserved.\n"
    +"US Government Users Restricted Rights - Use, duplication or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";


    private Connection  _con          = null;
    
    // internal utility helper objects
    private String      _serverName   = null;
    private String      _fedEntName   = null;
    /**
     * Together with _serverName, names the native side of the mapping being built; isUsed and the
     * native attribute filter in createSchemaMapping read them.
     */
    private String      _nativeEntName   = null;
    private short       _entType      = 0;
    /**
     * Language code placed into the NLS queries for entity names, entity rows and qualified
     * attribute names.
     */
    private String      lang = "ENU";
    private String      _extName      = "PSchemaMappingCacheFed";
    private dkDatastore _ds           = null;


    /**
     * Federated entity name to PFedEntityInfo, filled by loadFedEntity and loadFedAttributes.
     */
    Hashtable fedEntityInfoList  = new Hashtable();
    /**
     * Server name to PFedServerInfo, filled by loadServer.
     */
    Hashtable fedServerInfoList  = new Hashtable();
    Hashtable fedAttrInfoList  = new Hashtable();
    /**
     * Integer entity id to entity name in lang, filled by loadEntityNames.
     */
    Hashtable fedEntityIdToName  = new Hashtable();
    /**
     * Native entity NLS id, as a decimal string, to native entity name, filled by
     * loadNativeEntityNames.
     */
    Hashtable nativeEntInfoList  = new Hashtable();
    /**
     * Federated entity name to its vector of "entity;server;native entity" strings, filled by
     * listSchemaMappingName.
     */
    Hashtable schemaMappingNameList = new Hashtable();
    /**
     * Server name to the vector given to setSchemaMappingNamesByServer.
     */
    Hashtable schemaList         = new Hashtable();  //cache name vectors

    /**
     * One logger shared by all instances. Each method checks isEnabled_trace_entry_exit before
     * writing, so when tracing is off only that check is paid.
     */
    private static dkLog logger = DKLogAccessor.getInstance(PSchemaMappingCacheFed.class.getName());

    /**
     * Class to hold federated entity information
     * get/set
     */
    class PFedEntityInfo {

        /**
         * Federated entity id; loadFedAttributes, loadNativeAttributes and loadTextData put it
         * into their where clauses.
         */
        private int _id=0;
        private int _nlsid=0;
        private int _descid=0;
        private String _name=null;

        private short _type=0;
        private String _description=null;
        private boolean _textSearch= false;
        /**
         * Attribute id as a decimal string to PFedAttrInfo. It stays null until loadFedAttributes
         * runs, and callers test it for null to decide whether to load.
         */
        private Hashtable _attrList = null;
        /**
         * PTextMapInfo entries for a text entity, replaced on each loadTextData call.
         */
        private Vector _textInfoList = null;
        /**
         * The same ids as the table keys, kept in query order.
         */
        private Vector _attrVector = null;

        // default constructor
        PFedEntityInfo () {
        }

        int getId () { return _id; }
        int getNLSid () { return _nlsid; }
        String getName () { return _name; }
        short getType () { return _type; }

        String getDescription () { return _description; }
        boolean getTextSearchable () { return _textSearch; }
        Hashtable getAttrList () { return _attrList; }
        Vector getTextInfo () { return _textInfoList; }
        Vector getAttrVector () { return _attrVector; }

        /**
         * Copies id, name, description, type and the text-searchable flag into a new definition;
         * the NLS id and the attributes are not copied.
         */
        DKEntityDefFed getFedEntity (dkDatastore ds)
        throws DKException, Exception {
            DKEntityDefFed eDef= new DKEntityDefFed (ds);

            eDef.setEntId(_id);
            eDef.setName(_name);
            eDef.setDescription(_description);
            eDef.setType(_type);
            eDef.setTextSearchable(_textSearch);

            return eDef ;
        }


        void setId (int id)
        { _id = id; }
        void setNLSid (int nlsid)
        { _nlsid = nlsid; }
        void setDescid (int d)
        { _descid = d; }

        void setName (String name)
        { _name = name; }
        void setType (short type)
        { _type = type; }
        void setDescription (String description)
        { _description = description; }
        void setTextSearchable (boolean b)
        { _textSearch = b; }
        void setAttrList (Hashtable h)
        { _attrList = h; }
        void setAttrVector (Vector V)
        { _attrVector = V; }
        void setTextInfo (Vector Info)
        { _textInfoList = Info; }

        void addAttribute () {
        }

        /**
         * The key is the decimal id string, and the attribute table must exist before this is
         * called.
         */
        PFedAttrInfo getAttribute (String fAttrId) {
            return (PFedAttrInfo)_attrList.get(fAttrId);
        }
    }


    /**
     * Class to hold entity Attr information
     * get/set
     */
    class PFedAttrInfo {
        private int _entityid=0;
        private int _id=0;
        private int _nlsid=0;
        private String _name=null;
        private String _description=null;
        /**
         * After decoding, 1 or 2 for datatypes 100 to 299, otherwise the stored datatype.
         */
        private short _type=0;
        /**
         * Last two digits of a 1xx or 2xx datatype, otherwise 0.
         */
        private int _stringType=0;

        private short _length=0;
        private short _precision=0;
        private int _min=0;
        private int _max=0;
        /**
         * Flags that createSchemaMapping decodes into queryable, updatable, nullable and text
         * searchable.
         */
        private short _control=0;
        private short _scale=0;
        private int _lobSize = 0;
        /**
         * PNativeAttrInfo entries, one per mapping row; null until loadNativeAttributes adds the
         * first.
         */
        private Vector _nativeList=null;


        int getEntityId () { return _entityid; }
        int getid () { return _id; }
        int getNLSid () { return _nlsid; }
        String getName () { return _name; }
        String getDescription () { return _description; }
        short getType () { return _type; }
        int getStringType () { return _stringType; }

        short getLength () { return _length; }
        short getPrecision () { return _precision; }
        int getMin () { return _min; }
        int getMax () { return _max; }
        short getControl () { return _control; }
        short getScale () { return _scale; }
        int getLobSize () { return _lobSize; }
        Vector getNative () { return _nativeList; }


        void setEntityId (int id)
        { _entityid = id; }
        void setid (int id)
        { _id = id; }
        void setNLSid (int nlsid)
        { _nlsid = nlsid; }

        void setName (String name)
        { _name = name; }
        void setDescription (String description)
        { _description = description; }
        void setType (short type)
        { _type = type; }
        void setStringType (int stringType)
        { _stringType= stringType; }

        void setLength (short length)
        { _length = length; }
        void setPrecision (short p)
        { _precision = p; }
        void setMin (int min)
        { _min = min; }
        void setMax (int max)
        { _max = max; }
        void setControl (short control)
        { _control = control; }
        void setScale (short scale)
        { _scale = scale; }
        void setLobSize (int lobSize)
        { _lobSize = lobSize; }
        void setNative (Vector list)
        { _nativeList = list; }
    }


    /**
     * Class to hold Native Attr information
     * get/set
     */
    class PNativeAttrInfo {

        private int _id=0;
        private int _nEntNLSid=0;
        /**
         * Looked up from nativeEntInfoList by _nEntNLSid, and compared ignoring case with the
         * requested native entity.
         */
        private String _nEntName=null;
        private int _nAttrNLSid=0;
        private String _nAttrName=null;
        /**
         * Conversion strings are null when their column was null or empty.
         */
        private String _javaToNaTive=null;
        private String _javaFromNative=null;
        /**
         * Fetched only when the qualified-name NLS id is non-zero.
         */
        private String _nAttrQualName=null;
        private String _jToncPath=null;
        private String _jFromncPath=null;
        /**
         * Compared with the id of the requested server.
         */
        private int _serverId=0;

        private short _type=0;
        private short _stringType=0;
        private int _length=0;
        private int _scale=0;
        private int _precision=0;
        private int _lowerLimit=0;
        private int _upperLimit=0 ;
        /**
         * Control from the native attribute row, decoded into the flags of the map definition.
         */
        private short _control=0;
        /**
         * Control from the mapping row; bit 8 marks the associated entity text searchable.
         */
        private short _mapControl=0;

        int getid () { return _id; }
        int getNEntNLSid() { return _nEntNLSid; }
        String getNEntName() { return _nEntName; }
        int getNAttrNLSid() { return _nAttrNLSid; }
        String getNAttrName () { return _nAttrName; }
        String getJAVATONATIVE() { return _javaToNaTive; }
        String getJAVAFROMNATIVE() { return _javaFromNative; }
        String getJTONCPATH() { return _jToncPath; }
        String getJFROMNCPATH() { return _jFromncPath; }
        int getServerid() { return _serverId; }
        short getType () { return _type; }
        short getStringType () { return _stringType; }

        int getLength() { return _length; }
        int getScale() { return _scale; }
        int getPrecision() { return _precision; }
        int getLowerLimit() { return _lowerLimit; }
        int getUpperLimit() { return _upperLimit; }
        short getControl () { return _control; }
        short getMapControl () { return _mapControl; }
        String getQualNAttrName () { return _nAttrQualName; }


        void setid (int id)
        { _id = id; }
        void setNEntNLSid (int nlsid)
        { _nEntNLSid = nlsid; }
        void setNEntName (String name)
        { _nEntName = name; }
        void setNAttrNLSid (int nlsid)
        { _nAttrNLSid = nlsid; }
        void setNAttrName (String name)
        { _nAttrName = name; }
        void setJAVATONATIVE(String java) 
        { _javaToNaTive = java; }
        void setJAVAFROMNATIVE(String java) 
        { _javaFromNative = java; }	
        void setJTONCPATH(String path)
        { _jToncPath = path; }
        void setJFROMNCPATH(String path)
        { _jFromncPath = path; }
        void setServerid(int serverid)
        { _serverId=serverid; }
        void setType (short type)
        { _type = type; }
        void setStringType (short stringType)
        { _stringType = stringType; }

        void setLength (int length)
        { _length = length; }
        void setScale (int scale)
        { _scale = scale; }
        void setPrecision(int precision)
        { _precision = precision; }
        void setLowerLimit(int lowerLimit)
        { _lowerLimit = lowerLimit; }
        void setUpperLimit(int upperLimit)
        { _upperLimit = upperLimit; }
        void setControl (short control)
        { _control = control; }
        void setMapControl (short mapControl)
        { _mapControl = mapControl; }
        void setQualNAttrName(String qualNAttrName)
        { _nAttrQualName = qualNAttrName; }

    }




    /**
     * Class to hold FED server Info
     * get/set
     */
    class PFedServerInfo {

        /**
         * Server type text from the datasttype column, copied into the schema mapping's server
         * type.
         */
        private String _type;
        private int _id;

        String getType(){ return _type ;}
        int getId (){return _id ;}

        void setType(String type)
        { _type = type; }
        void setId(int id)
        { _id = id; }

    }

    /**
     * TextMap information
     */
    class PTextMapInfo {
        /**
         * Associated server name, resolved from the associated server id.
         */
        String _asscoServName = null;
        String _asscoEntName = null;
        String _asscoMapName = null;
        String _serverType = null;
        /**
         * Name of the text server, matched together with _entName against a requested mapping.
         */
        String _serverName = null;
        /**
         * Value of the textindex column, compared with the requested native entity name.
         */
        String _entName = null;

        void setAssocServerName(String s) 
        { _asscoServName= s; }
        void setAssocEntityName(String s)
        { _asscoEntName= s; }
        void setAssocMappedEntityName(String s)
        { _asscoMapName= s; }
        void setServerType(String s)
        { _serverType = s; }
        void setServerName(String s) 
        { _serverName = s; }
        void setEntName(String s)
        { _entName = s; }

        String getAssocServerName() 
        { return _asscoServName; }
        String getAssocEntityName()
        { return _asscoEntName; }
        String getAssocMappedEntityName()
        { return _asscoMapName; }
        String getServerType()
        { return _serverType; }
        String getServerName() 
        { return _serverName; }
        String getEntName()
        { return _entName; }

    }

    /**
     * Set once by the constructor and read only for the database type.
     */
    PConnectHandleICM _fedHandle = null;


}
