/*
 * One table row, wrapping a content-class-to-MIME mapping object together with the display
 * description of its datastore type. Field getters and setters pass through to the wrapped object,
 * while the description is kept only in this row. getByColumn serves the table model's cells in
 * the same 0–4 column order as its headers, and getKey gives the value replaceRow matches on.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.sdk.common.DKCC2MimeFed;

public class FeCC2MimeTableRow {

    /**
     * The first two constructors keep the passed object itself, so edits through this row change
     * the caller's object too.
     */
    DKCC2MimeFed cc2MimeObj = null;
    String dsTypeDesc;

    public FeCC2MimeTableRow(DKCC2MimeFed fed) {
        cc2MimeObj = fed;
        dsTypeDesc = "";
    }
    public FeCC2MimeTableRow(DKCC2MimeFed fed, String desc) {
        cc2MimeObj = fed;
        dsTypeDesc = desc;
    }
    public FeCC2MimeTableRow(String dsType, String dsTypeDescription, int contentClass,
                    String ext, String col, String mimetype) {
        cc2MimeObj = new DKCC2MimeFed();
        cc2MimeObj.setDSType(dsType);
        // The int is narrowed to short, so 70000 becomes 4464.
        cc2MimeObj.setContentClass((short)contentClass);
        cc2MimeObj.setExtension(ext);
        cc2MimeObj.setFullyQualifiedColumn(col);
        cc2MimeObj.setMimeType(mimetype);
        // A null description throws NullPointerException here, as it does in setDsTypeDesc.
        dsTypeDesc  = new String(dsTypeDescription);
    }

    public String getKey() {
        return cc2MimeObj.getKey();
    }

    public String getDsType() {
        return cc2MimeObj.getDSType();
    }

    public String getContentClass() {
        // The short content class becomes decimal text, for example 12 as "12".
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
        return dsTypeDesc;
    }

    public DKCC2MimeFed getCC2MimeObject() {
        return cc2MimeObj;
    }

    public void setDsType(String type)  {
        cc2MimeObj.setDSType(type);
    }

    public void setDsTypeDesc(String desc) {
        dsTypeDesc = new String(desc);
    }

    public void setContentClass(int contentClass) {
        cc2MimeObj.setContentClass((short)contentClass);
    }

    public void setFileExt(String ext) {
        cc2MimeObj.setExtension(ext);
    }

    public void setColumn(String col)  {
        cc2MimeObj.setFullyQualifiedColumn(col);
    }

    public void setMimeType(String mimetype) {
        cc2MimeObj.setMimeType(mimetype);
    }

    /**
     * Matches the five columns the table model reports.
     */
    public int getColumns() {
        return 5;
    }

    public String getByColumn(int col) {

        // Column 0 shows the raw datastore type, not its description; any index outside 0–4 gives
        // an empty string.
        switch(col) {
            case 0:
                return getDsType();
            case 1:
                return getContentClass();
            case 2:
                return getFileExt();
            case 3:
                return getColumn();
            case 4:
                return getMimeType();
        }
        return "";
    }

}
