/*
 * Holds one content-class-to-MIME mapping object under edit and exposes its fields as strings for
 * a form, passing reads and writes straight to that object. The constructor calls serverAction,
 * which gets the datastore admin from the connection manager, creates a fresh mapping object and
 * obtains the MIME management service. The server type list is loaded lazily by getDsTypes and
 * cached as an array of descriptions plus a Vector of type definitions in the same order.
 * Description and index lookups match the mapping's datastore type against that cache, and
 * addCC2Mime or updateCC2Mime send the current object to the MIME management service. Methods that
 * catch exceptions pass them to CsaDKExceptionHandler and return a fallback value.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMimetypeMgmtFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

public class FeCC2MimeModel extends CsaModelBase {

    private static final String copyright =
        "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
        "(c) Copyright Acme 1998, 1999, 2000.\n" +
        "Licensed Materials - Property of Acme\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Acme";

    private DKDatastoreAdminFed dsAdmin = null;
    private DKCC2MimeFed cc2MimeObj = null;
    private DKMimetypeMgmtFed mimeMgmt = null;
    /**
     * Filled together by getDsTypes, so index j here and in dsTypeVec name the same server type;
     * null means the list has not been loaded yet.
     */
    private String[] dsTypeList = null;
    private Vector dsTypeVec = null;
    private int cur_sel_idx = -1;
    /**
     * Caches the description found for the current datastore type; an empty value makes
     * getDsTypeDesc search again.
     */
    private String cur_desc = "";
    private boolean isNew = true;


    public FeCC2MimeModel()  {
        super();
        serverAction();
    }

    public void setCC2MimeObject(DKCC2MimeFed cc2Mime) {
        cc2MimeObj = cc2Mime;
        // Clearing the cached description makes the next getDsTypeDesc call look it up for the new
        // object's type.
        cur_desc = "";
    }

    public boolean isNew() {
        return isNew;
    }

    public String getDsType() {
        return cc2MimeObj.getDSType();
    }

    public String getContentClass() {
        // The short content class becomes decimal text, so 7 is returned as "7".
        return (new Short(cc2MimeObj.getContentClass()).toString());
    }

    public String getFileExt() {
        return cc2MimeObj.getExtension();
    }

    public String getMimeType() {
        return cc2MimeObj.getMimeType();
    }

    public String getColumn() {
        return cc2MimeObj.getFullyQualifiedColumn();
    }

    public String getDsTypeDesc() {
        // Searches only when nothing is cached, and the match trims both sides and ignores case,
        // so a stored " dl" matches a server type "DL". If loading the list fails, the current
        // cached value is returned unchanged.
        if (cur_desc == null || cur_desc.length() <= 0) {
            DKServerTypeDefFed def = null;

            if (dsTypeList == null) {
                try {
                    getDsTypes();
                } catch (Exception e) {
                    CsaDKExceptionHandler.handle(e);
                }
            }
            if (dsTypeList == null) {
                return cur_desc;
            }
            int numTypes = dsTypeList.length;
            String type = cc2MimeObj.getDSType().trim();
            String t = null;
            for (int j=0; j<numTypes; j++) {
                def = (DKServerTypeDefFed)dsTypeVec.elementAt(j);
                t = (def.getDatasttype()).trim();
                if (t.equalsIgnoreCase(type)) {
                    cur_desc = def.getDescription();
                    return cur_desc;
                }
            }
        }
        // When no server type matches, cur_desc stays empty, so the next call searches again.
        return cur_desc;
    }

    public DKCC2MimeFed getCC2MimeObject() {
        return cc2MimeObj;
    }

    public void setColumn(String col)  {
        cc2MimeObj.setFullyQualifiedColumn(col);
    }

    /**
     * Unlike getDsTypeDesc, this match is case-sensitive; the found position is also stored in
     * cur_sel_idx, and -1 is returned when nothing matches.
     */
    public int getDsTypeIndex() {
        int idx = -1;

        // if we haven't made any calls to get the DS Types
        if( dsTypeList == null )
        {
            try {
                getDsTypes();
            } catch (Exception e) {
                CsaDKExceptionHandler.handle(e);
            }
        }
        int numTypes = dsTypeList.length;
        String type = cc2MimeObj.getDSType().trim();
        DKServerTypeDefFed def = null;
        String t = null;
        for (int j=0; j<numTypes; j++) {
            def = (DKServerTypeDefFed)dsTypeVec.elementAt(j);
            t = (def.getDatasttype()).trim();
            if (t.equals(type)) {
                cur_sel_idx = j;
                return j;
            }
        }

        return idx;
    }

    public void setNew(boolean b) {
        isNew = b;
    }

    /**
     * A null or empty string leaves the content class unchanged; otherwise the text is parsed as
     * an int and narrowed to short, so "70000" is stored as 4464, and non-numeric text throws
     * NumberFormatException.
     */
    public void setContentClass(String contentClass) {
        if( contentClass != null && contentClass.length() > 0 )
        {
            int tempVal = new Integer(contentClass).intValue();
            cc2MimeObj.setContentClass( (short)tempVal );
        }
    }

    public void setContentClass(int contentClass) {
        cc2MimeObj.setContentClass((short)contentClass);
    }

    public void setFileExt(String ext) {
        cc2MimeObj.setExtension(ext);
    }

    public void setMimeType(String mimetype) {
        cc2MimeObj.setMimeType(mimetype);
    }


    // Validate the CC2MIME.  Returns true if its valid, false if not.
    public boolean isValid() {
            short conClass = cc2MimeObj.getContentClass();
            String mimeType = getMimeType();
            String fileExt = getFileExt();
            String column = getColumn();

            // Valid means at least one key field is set (a non-negative content class, a non-empty
            // extension or a non-empty column) and the MIME type is non-empty. For example, class
            // -1 with extension "txt" and MIME "text/plain" passes, while class -1 with no
            // extension or column fails whatever the MIME type.
            if( (conClass >= 0) || ( (fileExt!=null) && (fileExt.length()>0) ) ||
                    ( (column != null) && (column.length() > 0) ) ) {

                if( (mimeType == null) || (mimeType.length() == 0) ) {
                    return(false);
                }
            } else {
                return(false);
            }
            return(true);
    }

    /**
     * Finds the server type whose description equals des exactly, stores that type on the mapping
     * object and caches des as its description, then reports whether the type is DL, IP or V4, the
     * same set isCM accepts. Any exception during the lookup goes to the handler and gives false.
     */
    public boolean isDsSupportedCC(String des) {
        try {
            DKServerTypeDefFed def = null;
            int size = dsTypeVec.size();
            for (int j=0; j<size; j++) {
                def = (DKServerTypeDefFed)dsTypeVec.elementAt(j);
                if (def.getDescription().equals(des)) {
                    cur_sel_idx = j;
                    break;
                }
            }
            String type = def.getDatasttype();
            cc2MimeObj.setDSType(type);
            cur_desc = des;
            if (type.equals("DL")) return true;
            if (type.equals("IP")) return true;
            if (type.equals("V4")) return true;
            return false;
        } catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
            return false;
        }
    }

    public boolean isCM(String s) {
        if (s.equals("DL")) return true;
        if (s.equals("V4")) return true;
        if (s.equals("IP")) return true;
        return false;
    }

    /**
     * Exact, case-sensitive match, so "db2" is not treated as relational.
     */
    public boolean isRDB(String s) {
        if (s.equals("DB2")) return true;
        if (s.equals("JDBC")) return true;
        if (s.equals("ODBC")) return true;
        if (s.equals("DJ")) return true;
        return false;
    }

    /**
     * Checks the current object's datastore type with isRDB; an exception is handled and gives
     * false.
     */
    public boolean isDsTypeRDB() {
        try {
            return isRDB(cc2MimeObj.getDSType());
        } catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
            return false;
        }
    }

    /**
     * The server is queried only while dsTypeList is null, so later calls return the cached array;
     * the array is sized from the collection's cardinality and filled in iteration order alongside
     * dsTypeVec.
     */
    public String[] getDsTypes() throws DKException, Exception {
        if( dsTypeList == null )
        {
                dkCollection coll = null;

                coll = dsAdmin.listServerTypes();

                dsTypeList = new String[coll.cardinality()];
                DKServerTypeDefFed def = null;
                dkIterator iter = coll.createIterator();
                int i = 0;
                dsTypeVec = new Vector();
                while (iter.more()) {

                    def = (DKServerTypeDefFed)
                            iter.next();
                    dsTypeList[i++] = def.getDescription();
                    dsTypeVec.addElement(def);
                }
        }
        return dsTypeList;
    }

    public void serverAction() {
        try {
            dsAdmin = (DKDatastoreAdminFed) CsaConnectionManager.getDatastoreAdmin();
            // Setting the list to null makes the next getDsTypes call fetch the server types again
            // for this admin connection.
            dsTypeList = null;
            cc2MimeObj = new DKCC2MimeFed();
            mimeMgmt = dsAdmin.mimetypeManagement();
        } catch (Exception e) {
            CsaDKExceptionHandler.handle(e);
        }
    }

    /**
     * Because getDsTypes returns the cache while it is non-null, this reloads only after
     * serverAction has cleared the list.
     */
    public void refreshDsTypeList() throws DKException, Exception {
        getDsTypes();
    }

    /**
     * The object is sent in its current state; no validation happens here.
     */
    public void addCC2Mime() throws DKException, Exception {
        mimeMgmt.addCC2Mime(cc2MimeObj);
    }

    public void updateCC2Mime() throws DKException, Exception {
        mimeMgmt.updateCC2Mime(cc2MimeObj);
    }
}
