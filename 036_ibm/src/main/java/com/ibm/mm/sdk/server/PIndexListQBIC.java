/*
 * Turns each name it is given into an object and adds it to a caller's collection. The object's
 * type depends on the function code fixed at construction. Codes 0 to 3 produce index, database,
 * catalog and feature definitions, and the last three are created with the datastore passed in.
 * addImageInfo adds an index entry with width and height whatever the code.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCatalogDefQBIC;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatabaseDefQBIC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFeatureDefQBIC;
import com.ibm.mm.sdk.common.DKIndexQBIC;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * Internal class
 */
public class PIndexListQBIC  implements DKConstantDL 
{
	public 	PIndexListQBIC(DKSequentialCollection col, 
												 int                     func, 
												 dkDatastore             ds)
	{
		this._col  = col;
		this._func = func;
		this._ds   = ds;
	}

	public int getRC()
	{
		return(_rc);
	}
  
  
  /**
   * setRC
   *
   */
  public void setRC(int rc)
  { 
    this._rc = rc; 
  }

	
	public void addIndex(String name)
    throws DKException, Exception
	{
	  // Function codes outside 0 to 3 add nothing to the collection.
	  if (_func == 0) 
	  {
		  DKIndexQBIC myindex = null;
      myindex = new DKIndexQBIC(name);
      _col.addElement(myindex);
    } 
    else if (_func == 1) 
	  {
	  	DKDatabaseDefQBIC dbDef = null;
  		dbDef = new DKDatabaseDefQBIC(_ds);
  		dbDef.setName(name);
  		_col.addElement(dbDef);
    } 
	  else if (_func == 2) 
	  {
	  	DKCatalogDefQBIC cDef = null;
  		cDef = new DKCatalogDefQBIC(_ds);
  		cDef.setName(name);
  		_col.addElement(cDef);
  	} 
	  else if (_func == 3) 
	  {
	  	DKFeatureDefQBIC fDef = null;
  		fDef = new DKFeatureDefQBIC(_ds);
  		fDef.setName(name);
      // Only four feature names get a type: "QbColorFeatureClass" 1,
      // "QbColorHistogramFeatureClass" 2, "QbDrawFeatureClass" 4 and "QbTextureFeatureClass" 8.
      // Any other name leaves the type unset.
      if (name.equals("QbColorFeatureClass"))
        fDef.setType((short)1);
      else if (name.equals("QbColorHistogramFeatureClass"))
        fDef.setType((short)2);
      else if (name.equals("QbDrawFeatureClass"))
        fDef.setType((short)4);
      else if (name.equals("QbTextureFeatureClass"))
        fDef.setType((short)8);
      
  		_col.addElement(fDef);
	  } 
	}
	
	
	/**
   * addImageInfo
   *
   */
  public void addImageInfo(String   name,
                           String   width,
                           String   height)
    throws DKException
	{
	  DKIndexQBIC myindex = null;
    myindex = new DKIndexQBIC(name, width, height);
    _col.addElement(myindex);
  }

	/**
	 * These fields are public, so callers can read or replace them directly.
	 */
	public  int                    _rc = 0;
	public  DKSequentialCollection _col;
	public  int                    _func;
	public  dkDatastore            _ds;
  private static final String copyright =
"\n" +
"\n" +
"Licensed Materials - Property of Example Corp\n" +
"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
"\n";
}
