/*
 * Datastore extension for a JDBC datastore. It holds the datastore reference, reports a fixed
 * extension name and answers capability queries from a name table that each constructor fills.
 * Only getCommonPrivilege is registered, and it returns a new privilege object on which this code
 * sets no authorizations.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Hashtable;

public class  DKDatastoreExtJDBC
	extends     dkAbstractDatastoreExt 
	implements  DKConstantJDBC, DKMessageIdJDBC {

	/**
	 * Null after the no-arg constructor; the one-arg constructor stores any dkDatastore, while
	 * setDatastore accepts only a DKDatastoreJDBC.
	 */
	dkDatastore _ds=null;

	public DKDatastoreExtJDBC() throws DKException, Exception { 
		super();
		_addFunctions();
	}

	public DKDatastoreExtJDBC(dkDatastore ds) throws DKException, Exception { 
		super();
		_ds=ds;
		_addFunctions();
	}

	public dkDatastore getDatastore() throws Exception { 
		return _ds;
	}

	public void setDatastore(dkDatastore ds) throws DKUsageError, Exception { 
		if (ds instanceof DKDatastoreJDBC)
			_ds=ds;
		else {
			DKUsageError dku = new DKUsageError( DKMessage.getMessage(303), 303 );
			throw dku;
		}
	}

	public String getName() throws Exception { 
		return "DATASTORE_EXTENSION";
	}

	/**
	 * Always throws, because the name is fixed; the message is message 341's text followed by
	 * "setName(" plus the given name plus ")."
	 */
	public void setName(String name) throws Exception { 
		StringBuffer temp = new StringBuffer();
		temp.append(DKMessage.getMessage(341))
			.append("setName(")
			.append(name)
			.append(").");
		throw new IllegalArgumentException(temp.toString());
	}

	public boolean isSupported(String function) throws Exception { 
		if (_functions.isEmpty())
			return false;
		else
			return _functions.get(function)!=null;
	}

	/**
	 * Returns null rather than an empty array when nothing is registered; entries follow Hashtable
	 * enumeration order, not insertion order.
	 */
	public String[ ] listFunctions() throws Exception { 
		String[ ] val = null;
		if (!_functions.isEmpty()) {
			val=new String[_functions.size()];
			int index=0;
			java.util.Enumeration e=_functions.keys();
			while (e.hasMoreElements()) {
				String n=(String)e.nextElement();
				val[index++]=n;
			}
		}
		return val;
	}

	public DKCommonPrivilege getCommonPrivilege()
		throws Exception,DKException,DKUsageError,DKDatastoreAccessError {

		DKCommonPrivilege privilege  = new DKCommonPrivilege();

     return privilege;
	}
    
	/**
	 * Every name maps to one shared placeholder object, since isSupported only tests whether the
	 * key is present.
	 */
	private void _addFunctions() {
		Object val = new Object();
		_functions.put("getCommonPrivilege", val);
	}

	/**
	 * Field initializers run after super() and before the constructor body, so the table exists by
	 * the time _addFunctions fills it.
	 */
	private Hashtable _functions = new Hashtable();
	private String _extName = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Example\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
