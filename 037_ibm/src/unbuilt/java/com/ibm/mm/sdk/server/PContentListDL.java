/*
 * Holds the result of one native content-class call: the return code, extended return code, reason
 * code and API name, plus an optional collection. Content-class rows are appended to that
 * collection one at a time through addContentDef. Every field starts at zero or empty, so a call
 * that sets nothing reads back as success with no details.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKContentDefDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAbstractContentDef;

/* internal use: Content Classes structure
 */
public class PContentListDL
{
    private int _rc;
    private int _extrc;
    private int _extreason;
    private String _api;
    private DKSequentialCollection _col;
	 
    /**
     * cols may be null, as the add, update and delete paths pass, but addContentDef then fails
     * with a NullPointerException.
     */
    public PContentListDL(DKSequentialCollection cols)
    {
  	  _rc = 0;
  	  _col = cols;
  	  _extrc = 0;
  	  _extreason = 0;
  	  _api = "";
    }
    
    // returned code from ip2
    public int getRC()
    {
  	  return _rc;
    }
    
    public void setRC(int rc)
    {
  	  _rc = rc;
    }
    
    public int getExtRC()
    {
  	  return _extrc;
    }
    
    public void setExtRC(int extrc)
    {
  	  _extrc = extrc;
    }
    
    public int getReason()
    {
  	  return _extreason;
    }
    
    public void setReason(int reason)
    {
  	  _extreason = reason;
    }
    
    public String getApi()
    {
  	  return _api;
    }
    
    public void setApi(String s)
    {
  	  _api = s;
    }
    
    /**
     * Builds one DKContentDefDL from the five raw values and appends it, so rows keep the order in
     * which they are added.
     */
    public void addContentDef(int id, String type, String description, String mime, String ext)
        throws DKException, Exception
    {
  	  //adding as content class datafields
      dkAbstractContentDef contentClass = new DKContentDefDL();
      contentClass.setId(id);
      contentClass.setType(type);
      contentClass.setDescription(description);
      contentClass.setMimeType(mime);
      contentClass.setFileExtension(ext);

      _col.addElement(contentClass);
    }
}
