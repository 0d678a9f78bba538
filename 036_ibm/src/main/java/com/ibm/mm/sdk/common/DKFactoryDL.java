package com.ibm.mm.sdk.common;

/**
 * This class provides a factory for creating and setting eDoc data access layer
 * Java objects.
 * <p>
 * DKFactoryDL is an implementation of a dkFactory that implements
 * factory method(s) to createObject() and setObject() from
 * name-value pairs based on input Java suite classes.
 * </p>
 * <p>
 * <b>Parameter Name Strings:</b><br>
 * <dd><b>pidString</b>&nbsp;&nbsp;- (Both) String to initialize PidObject</dd>
 * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>dsType</b> - (Both) Type of data store for pidObject</dd>
 * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>dsName</b> - (Both) Name of data store for pidObject</dd>
 * <dd><b>objectType</b>&nbsp;&nbsp;- (DDO) Object type for pidObject</dd>
 * <dd><b>idPosition</b>&nbsp;&nbsp;- (DDO) 1-based index of key value for pidObject</dd>
 * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>idValue</b> - (DDO) Key value for idPosition of pidObject</dd>
 * <dd><b>itemId</b>&nbsp;&nbsp;  - (Blob) Blob ID</dd>
 * <dd><b>partId</b>&nbsp;&nbsp;  - (Blob) Part ID</dd>
 * <dd><b>repType</b>&nbsp;&nbsp;- (Blob) Representation type</dd>
 * <dd><b>mimeType</b> - (Blob) MIME type</dd>
 * <dd><b>contentType</b> - (Blob) Content type</dd>
 * <dd><b>xdoContent</b>&nbsp;&nbsp;- (Blob) Content byte array</dd>
 * <dd><b>xdoContentFromClientFile</b>&nbsp;&nbsp;- (Blob) Name of a client file containing the Content byte array</dd>
 * <dd><b>infoGroup</b>&nbsp;&nbsp;  - (Blob) String to identify an object instantiated from an DKExtensionDL derived subclass</dd>
 * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>infoName</b> - (Blob) String to identify a property of an DKExtensionDL derived subclass object</dd>
 * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>infoValue</b> - (Blob) String value to identify the value of infoName</dd>
 * <dd><b>searchEngine</b> - (Blob) String to set the SearchEngine property of DKSearchEngineInfoDL object</dd>
 * <dd><b>searchIndex</b> - (Blob) String to set the SearchIndex property of DKSearchEngineInfoDL object</dd>
 * <dd><b>searchInfo</b> - (Blob) String to set the SearchInfo property of DKSearchEngineInfoDL object</dd>
 * <dd><b>smsRetention</b> - (Blob) String to set the Retention property of DKStorageManageInfoDL object</dd>
 * <dd><b>smsCollection</b> - (Blob) String to set the CollectionName property of DKStorageManageInfoDL object</dd>
 * <dd><b>smsMgmtClass</b> - (Blob) String to set the MgmtClass property of DKStorageManageInfoDL object</dd>
 * <dd><b>smsObjServer</b> - (Blob) String to set the ObjServer property of DKStorageManageInfoDL object</dd>
 * <dd><b>smsStorageClass</b> - (Blob) String to set the StorageClass property of DKStorageManageInfoDL object</dd>
 * </p>
 */

public class DKFactoryDL
        implements dkFactory,
        DKConstantDL {

    /**
     * Type of class factory.
     *
     * @return DL indicates this class factory creates the Data Layer class objects.
     */
    public String type() {
        // DKFactoryFact registers this factory under this string and looks it up by the typename
        // "DL". Changing the value stops the cached lookup from finding it.
        return "DL";
    }

    /**
     * Creates a new eDoc data access layer object (DKDDO or DKBlobDL).
     * Note: This is an internal interface not for customer use.
     *
     * @param className type of new eDoc data access layer object to be created.
     * @param pairs     collection of name-value pairs (<code>DKNVpair</code>), applied to a DKBlobDL only.
     * @return eDoc Java remotable object.
     */
    public Object createObject(String className, DKNVPair[] pairs)
            throws DKException,
            Exception {
        // Builds a DKDDO or a DKBlobDL. The class name is matched without regard to case, in short
        // or fully qualified form. Any other name, including null, raises usage error 341 with the
        // requested name appended.
        Object dl = null;

        if ("DKDDO".equalsIgnoreCase(className) ||
                "com.ibm.mm.sdk.common.DKDDO".equalsIgnoreCase(className)) {

            // The pairs are not read for a DKDDO; setObject fills one in.
            dl = new DKDDO();
        } else if ("DKBlobDL".equalsIgnoreCase(className) ||
                "com.ibm.mm.sdk.common.DKBlobDL".equalsIgnoreCase(className)) {

            DKBlobDL blobdl = new DKBlobDL();
            DKSearchEngineInfoDL info = null;
            DKStorageManageInfoDL stmg = null;

            // With no pairs the blob is returned without a pid or extensions.
            if (pairs == null) {
                return blobdl;
            }

            // Pairs are applied in array order, names are matched without regard to case, and
            // unknown names are skipped. Each value is cast to the type its name expects, so a
            // value of another type throws ClassCastException.
            for (int i = 0; i < pairs.length; i++) {
                if ("pidString".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setPidObject(new DKPidXDODL((String) pairs[i].getValue()));
                } else if ("dsType".equalsIgnoreCase(pairs[i].getName())) {
                    DKPidXDODL pid = ((DKPidXDODL)blobdl.getPidObject());
                    pid.setDatastoreType((String) pairs[i].getValue());
                    blobdl.setPidObject(pid);
                } else if ("dsName".equalsIgnoreCase(pairs[i].getName())) {
                    DKPidXDODL pid = ((DKPidXDODL)blobdl.getPidObject());
                    pid.setDatastoreName((String) pairs[i].getValue());
                    blobdl.setPidObject(pid);
                } else if ("pidString".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setPidObject(new DKPidXDODL((String) pairs[i].getValue()));
                } else if ("itemId".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setItemId((String) pairs[i].getValue());
                } else if ("partId".equalsIgnoreCase(pairs[i].getName())) {
                    // The part ID arrives as a decimal string, for example "3" becomes Integer 3.
                    // A non-numeric string throws NumberFormatException, and the same holds for
                    // smsRetention.
                    blobdl.setPartId(new Integer((String) pairs[i].getValue()));
                } else if ("repType".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setRepType((String) pairs[i].getValue());
                } else if ("mimeType".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setMimeType((String) pairs[i].getValue());
                } else if ("contentType".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setContentType((String) pairs[i].getValue());
                } else if ("xdoContent".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setContent((byte []) pairs[i].getValue());
                } else if ("xdoContentFromClientFile".equalsIgnoreCase(pairs[i].getName())) {
                	blobdl.setOption(1005, new Integer(0));
                    blobdl.setContentFromClientFile((String) pairs[i].getValue());
                } else if ("infoGroup".equalsIgnoreCase(pairs[i].getName())) {
                    // infoGroup and infoName are kept in fields of the factory, not in locals.
                    // They carry over to later pairs and to later calls on the same instance, so
                    // an infoValue uses whichever group and name were seen last.
                    _infoGroup = (String) pairs[i].getValue();
                } else if ("infoName".equalsIgnoreCase(pairs[i].getName())) {
                    _infoName = (String) pairs[i].getValue();
                } else if ("infoValue".equalsIgnoreCase(pairs[i].getName())) {
                    // An infoValue is applied only when the current group is "searchEngineInfo" or
                    // "smsInfo" and the current name belongs to that group; otherwise it is
                    // dropped. Example: infoGroup "smsInfo", infoName "smsCollection", infoValue
                    // "C1" sets the collection name to "C1".
                    if (_infoGroup.equalsIgnoreCase("searchEngineInfo")) {
                        if (info == null) {info = new DKSearchEngineInfoDL();}
                        if (_infoName.equalsIgnoreCase("searchEngine")) {
                            info.setSearchEngine((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("searchIndex")) {
                            info.setSearchIndex((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("searchInfo")) {
                            info.setSearchInfo((String) pairs[i].getValue());
                        }
                    } else if (_infoGroup.equalsIgnoreCase("smsInfo")) {
                        if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                        if (_infoName.equalsIgnoreCase("smsRetention")) {
                            stmg.setRetention(new Integer((String) pairs[i].getValue()));
                        } else if (_infoName.equalsIgnoreCase("smsCollection")) {
                            stmg.setCollectionName((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("smsMgmtClass")) {
                            stmg.setManagementClass((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("smsStorageClass")) {
                            stmg.setStorageClass((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("smsObjServer")) {
                            stmg.setStoreSite((String) pairs[i].getValue());
                        }
                    }
                } else if ("searchEngine".equalsIgnoreCase(pairs[i].getName())) {
                    // The direct keys fill the same info and stmg objects as the infoValue path.
                    // Both forms can be mixed in one array, and the later pair wins for a given
                    // property.
                    if (info == null) {info = new DKSearchEngineInfoDL();}
                    info.setSearchEngine((String) pairs[i].getValue());
                } else if ("searchIndex".equalsIgnoreCase(pairs[i].getName())) {
                    if (info == null) {info = new DKSearchEngineInfoDL();}
                    info.setSearchIndex((String) pairs[i].getValue());
                } else if ("searchInfo".equalsIgnoreCase(pairs[i].getName())) {
                    if (info == null) {info = new DKSearchEngineInfoDL();}
                    info.setSearchInfo((String) pairs[i].getValue());
                } else if ("smsRetention".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setRetention(new Integer((String) pairs[i].getValue()));
                } else if ("smsCollection".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setCollectionName((String) pairs[i].getValue());
                } else if ("smsMgmtClass".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setManagementClass((String) pairs[i].getValue());
                } else if ("smsStorageClass".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setStorageClass((String) pairs[i].getValue());
                } else if ("smsObjServer".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setStoreSite((String) pairs[i].getValue());
                }
            }
            // Extensions are attached once, after the loop, and only if some pair created them. A
            // blob with no search or storage pairs gets no extension objects.
            if (info != null) {blobdl.setExtension("DKSearchEngineInfoDL", info);}
            if (stmg != null) {blobdl.setExtension("DKStorageManageInfoDL", stmg);}

            dl = blobdl;

        } else {
            // The message names this factory class and the requested class name.
            throw new DKUsageError(DKMessage.getMessage(
                    341) +
                    this.getClass().getName() +
                    ".createObject(" +
                    className + ")",
                    341);
        }
        return dl;
    }

    /**
     * Sets one eDoc data access layer object.
     * <p/>
     * Use this method to set values on an object that was previously created.
     * </p>
     * <p/>
     * <b>Parameter Name Strings:</b><br>
     * <dd><b>pidString</b>&nbsp;&nbsp;- (Both) String to initialize PidObject</dd>
     * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>dsType</b> - Type of data store for pidObject</dd>
     * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>dsName</b> - Name of data store for pidObject</dd>
     * <p><b>Note:</b> Pairs are applied in array order, so a pidString <code>DKNVPair</code> instance
     * replaces any dsType and dsName values set before it. Specify the pidString
     * <code>DKNVPair</code> instance at the beginning of the input array.</p>
     * </p>
     * <p/>
     * <dd><b>objectType</b>&nbsp;&nbsp;- (DDO) Object type for pidObject</dd>
     * <dd><b>idPosition</b>&nbsp;&nbsp;- (DDO) 1-based index of key value for pidObject</dd>
     * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>idValue</b> - (DDO) Key value for idPosition of pidObject</dd>
     * </p>
     * <p><b>Note:</b> The idPosition and idValue <code>DKNVPair</code> instances in the input array are used to
     *  update the pidObject within this DDO.</p>
     * </p>
     * <p/>
     * <dd><b>itemId</b>&nbsp;&nbsp;            - (Blob) Blob ID</dd>
     * <dd><b>partId</b>&nbsp;&nbsp;            - (Blob) Part ID</dd>
     * <dd><b>repType</b>&nbsp;&nbsp;           - (Blob) Representation type</dd>
     * <dd><b>mimeType</b>&nbsp;&nbsp;          - (Blob) MIME type</dd>
     * <dd><b>contentType</b>&nbsp;&nbsp;       - (Blob) Content type</dd>
     * <dd><b>xdoContent</b>&nbsp;&nbsp;        - (Blob) Content byte array</dd>
     * <dd><b>xdoContentFromClientFile</b>&nbsp;&nbsp;   - (Blob) Name of a client file containing the Content byte array</dd>
     * <dd><b>infoGroup</b>&nbsp;&nbsp;         - (Blob) String to identify an object instantiated
     *                                                   from an DKExtensionDL derived subclass</dd>
     * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>infoName</b>  - (Blob) String to identify a property
     *                                                   of an DKExtensionDL derived subclass object</dd>
     * <dd>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>infoValue</b> - (Blob) String value to identify the value
     *                                                   of <b>infoName</b></dd>
     * <dd><b>searchEngine</b>&nbsp;&nbsp;      - (Blob) String to set the SearchEngine property of
     *                                                   DKSearchEngineInfoDL object</dd>
     * <dd><b>searchIndex</b>&nbsp;&nbsp;       - (Blob) String to set the SearchIndex property of
     *                                                   DKSearchEngineInfoDL object</dd>
     * <dd><b>searchInfo</b>&nbsp;&nbsp;        - (Blob) String to set the SearchInfo property of
     *                                                   DKSearchEngineInfoDL object</dd>
     * <dd><b>smsRetention</b>&nbsp;&nbsp;      - (Blob) String to set the Retention property of
     *                                                   DKStorageManageInfoDL object</dd>
     * <dd><b>smsCollection</b>&nbsp;&nbsp;     - (Blob) String to set the CollectionName property of
     *                                                   DKStorageManageInfoDL object</dd>
     * <dd><b>smsMgmtClass</b>&nbsp;&nbsp;      - (Blob) String to set the MgmtClass property of
     *                                                   DKStorageManageInfoDL object</dd>
     * <dd><b>smsObjServer</b>&nbsp;&nbsp;      - (Blob) String to set the ObjServer property of
     *                                                   DKStorageManageInfoDL object</dd>
     * <dd><b>smsStorageClass</b>&nbsp;&nbsp;   - (Blob) String to set the StorageClass property of
     *                                                   DKStorageManageInfoDL object</dd>
     * </p>
     *
     * @param obj   DKDDO or DKBlobDL object that must be set all of its values.
     * @param pairs an array of DKNVPair objects.
     */
    public void setObject(Object obj, DKNVPair[] pairs)
            throws DKException,
            Exception {

        // Updates an existing DKBlobDL or DKDDO in place. Any other type, including null, raises
        // usage error 341. Null pairs leave the object unchanged.
        if (obj instanceof DKBlobDL) { // DKBlobDL
            DKBlobDL blobdl = (DKBlobDL) obj;
            DKSearchEngineInfoDL info = null;
            DKStorageManageInfoDL stmg = null;

            if (pairs == null) {
                return;
            }

            for (int i = 0; i < pairs.length; i++) {
                // Pairs are handled as in createObject for a blob, with the differences noted
                // below.
                if ("pidString".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setPidObject(new DKPidXDODL((String) pairs[i].getValue()));
                } else if ("dsType".equalsIgnoreCase(pairs[i].getName())) {
                    DKPidXDODL pid = ((DKPidXDODL)blobdl.getPidObject());
                    pid.setDatastoreType((String) pairs[i].getValue());
                    blobdl.setPidObject(pid);
                } else if ("dsName".equalsIgnoreCase(pairs[i].getName())) {
                    DKPidXDODL pid = ((DKPidXDODL)blobdl.getPidObject());
                    pid.setDatastoreName((String) pairs[i].getValue());
                    blobdl.setPidObject(pid);
                } else if ("itemId".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setItemId((String) pairs[i].getValue());
                } else if ("partId".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setPartId(new Integer((String) pairs[i].getValue()));
                } else if ("repType".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setRepType((String) pairs[i].getValue());
                } else if ("mimeType".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setMimeType((String) pairs[i].getValue());
                } else if ("contentType".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setContentType((String) pairs[i].getValue());
                } else if ("xdoContent".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setContent((byte []) pairs[i].getValue());
                } else if ("xdoContentFromClientFile".equalsIgnoreCase(pairs[i].getName())) {
                    blobdl.setOption(1005, new Integer(0));
                    blobdl.setContentFromClientFile((String) pairs[i].getValue());
                } else if ("infoGroup".equalsIgnoreCase(pairs[i].getName())) {
                    _infoGroup = (String) pairs[i].getValue();
                } else if ("infoName".equalsIgnoreCase(pairs[i].getName())) {
                    _infoName = (String) pairs[i].getValue();
                } else if ("infoValue".equalsIgnoreCase(pairs[i].getName())) {
                    if (_infoGroup.equalsIgnoreCase("searchEngineInfo")) {
                        // Here the infoValue path starts from the extension already attached to
                        // the blob, if there is one. Properties not named in the pairs keep their
                        // values.
                        if (info == null) {info = (DKSearchEngineInfoDL)blobdl.getExtension("DKSearchEngineInfoDL");}
                        if (info == null) {info = new DKSearchEngineInfoDL();}
                        if (_infoName.equalsIgnoreCase("searchEngine")) {
                            info.setSearchEngine((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("searchIndex")) {
                            info.setSearchIndex((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("searchInfo")) {
                            info.setSearchInfo((String) pairs[i].getValue());
                        }
                    } else if (_infoGroup.equalsIgnoreCase("smsInfo")) {
                        if (stmg == null) {stmg = (DKStorageManageInfoDL)blobdl.getExtension("DKStorageManageInfoDL");}
                        if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                        if (_infoName.equalsIgnoreCase("smsRetention")) {
                            stmg.setRetention(new Integer((String) pairs[i].getValue()));
                        } else if (_infoName.equalsIgnoreCase("smsCollection")) {
                            stmg.setCollectionName((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("smsMgmtClass")) {
                            stmg.setManagementClass((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("smsStorageClass")) {
                            stmg.setStorageClass((String) pairs[i].getValue());
                        } else if (_infoName.equalsIgnoreCase("smsObjServer")) {
                            stmg.setStoreSite((String) pairs[i].getValue());
                        }
                    }
                } else if ("searchEngine".equalsIgnoreCase(pairs[i].getName())) {
                    // The direct keys start from a new object unless an earlier infoValue pair in
                    // this call has already loaded the attached extension into info or stmg.
                    if (info == null) {info = new DKSearchEngineInfoDL();}
                    info.setSearchEngine((String) pairs[i].getValue());
                } else if ("searchIndex".equalsIgnoreCase(pairs[i].getName())) {
                    if (info == null) {info = new DKSearchEngineInfoDL();}
                    info.setSearchIndex((String) pairs[i].getValue());
                } else if ("searchInfo".equalsIgnoreCase(pairs[i].getName())) {
                    if (info == null) {info = new DKSearchEngineInfoDL();}
                    info.setSearchInfo((String) pairs[i].getValue());
                } else if ("smsRetention".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setRetention(new Integer((String) pairs[i].getValue()));
                } else if ("smsCollection".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setCollectionName((String) pairs[i].getValue());
                } else if ("smsMgmtClass".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setManagementClass((String) pairs[i].getValue());
                } else if ("smsStorageClass".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setStorageClass((String) pairs[i].getValue());
                } else if ("smsObjServer".equalsIgnoreCase(pairs[i].getName())) {
                    if (stmg == null) {stmg = new DKStorageManageInfoDL();}
                    stmg.setStoreSite((String) pairs[i].getValue());
                }
            }
            // setExtension is called only for the extensions this call touched.
            if (info != null) {blobdl.setExtension("DKSearchEngineInfoDL", info);}
            if (stmg != null) {blobdl.setExtension("DKStorageManageInfoDL", stmg);}

        } else if (obj instanceof DKDDO) { // DKDDO
            // For a DDO only pid-related pairs are read, and blob names are ignored.
            DKDDO dkddo = (DKDDO) obj;
            DKPid pid = null;
            int pos = 0;

            if (pairs == null) {
                return;
            }

            for (int i = 0; i < pairs.length; i++) {
                // dsType, dsName, objectType and idValue edit the current pid and store it back,
                // so they must come after any pidString.
                if ("pidString".equalsIgnoreCase(pairs[i].getName())) {
                    dkddo.setPidObject(new DKPid((String)pairs[i].getValue()));
                } else if ("dsType".equalsIgnoreCase(pairs[i].getName())) {
                    pid = dkddo.getPidObject();
                    pid.setDatastoreType((String)pairs[i].getValue());
                    dkddo.setPidObject(pid);
                } else if ("dsName".equalsIgnoreCase(pairs[i].getName())) {
                    pid = dkddo.getPidObject();
                    pid.setDatastoreName((String)pairs[i].getValue());
                    dkddo.setPidObject(pid);
                } else if ("objectType".equalsIgnoreCase(pairs[i].getName())) {
                    pid = dkddo.getPidObject();
                    pid.setObjectType((String)pairs[i].getValue());
                    dkddo.setPidObject(pid);
                } else if ("idPosition".equalsIgnoreCase(pairs[i].getName())) {
                    // The position is parsed as base 10 and kept for the following idValue pairs
                    // in this call. Example: idPosition "2" followed by idValue "K7" sets the
                    // second ID string to "K7". A non-numeric position throws
                    // NumberFormatException.
                    pos = Integer.parseInt((String)pairs[i].getValue(), 10);
                } else if ("idValue".equalsIgnoreCase(pairs[i].getName())) {
                    // An idValue is ignored when no idPosition came before it or the position was
                    // "0".
                    if (pos != 0) {
                        pid = dkddo.getPidObject();
                        pid.setIdString(pos, (String)pairs[i].getValue());
                        dkddo.setPidObject(pid);
                    }
                }
            }
        } else {
            throw new DKUsageError(DKMessage.getMessage(
                    341) +
                    this.getClass().getName() +
                    ".setObject(obj)",
                    341);
        }
    }


    /**
     * Not supported by DKFactoryDL; always throws a usage error.
     *
     * @param className name of the class to create.
     * @param oid       object identifier, reported in the error message.
     * @param pairs     collection of name-value pairs.
     * @return never returns normally.
     */
    public Object createObject(String className, String oid, DKNVPair[] pairs)
            throws DKException {

        // This factory cannot create from an object identifier. The oid is put into the message.
        throw new DKUsageError(DKMessage.getMessage(
                341) +
                this.getClass().getName() +
                ".createObject(" +
                oid + ")",
                341);
    }


    /**
     * Recycles an eDoc data access layer object.
     * <p/>
     * Not supported; always throws a usage error.
     * <p/>
     * <p/>
     * Note: This is an internal interface not for customer use.
     * </p>
     *
     * @param obj eDoc Java remotable object that must be recycled.
     */
    public void recycleObject(Object obj)
            throws DKException {

        // Every call raises usage error 341.
        throw new DKUsageError(DKMessage.getMessage(
                341) +
                this.getClass().getName() +
                ".createFactory(obj)",
                341);
    }

    /**
     * These values are replaced only by infoGroup and infoName pairs and are never reset between
     * calls.
     */
    private String _infoGroup = "";
    private String _infoName = "";

    private static final String copyright =
            "\n\nLicensed Materials - Property of Example Corp\n" +
                    "Example Corp Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
