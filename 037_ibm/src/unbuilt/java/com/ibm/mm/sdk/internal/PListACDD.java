/*
 * Holds one access list: a string collection that can be kept sorted, a name, a description, an
 * authority flag, a privilege string and a separate DKAccessDataDD collection. Reading works row
 * by row. createIter puts the count of _col into the return code, then each fetch copies the next
 * element's four values into fields returned by the plain getters. The constructor leaves the
 * access-data collection null.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessDataDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.io.Serializable;

public class PListACDD implements DKMessageIdDD, Serializable {

	private int _rc =0;

	private DKSequentialCollection _col;

	private String _name;

	private String _description;

	private DKSequentialCollection _access_data;

	private boolean _authorized;

	private String _privilege_string;

	private dkIterator _iter;

	private int _command;

	private int _patron_type;

	private String _patron;

	private String _privilege_name;
	
	static final String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V7.1 (V8.1 (program number 5724-B43)\n"
	  + "(c) Copyright IBM Corp. 1998,2002.\n"
	  + "\nLicensed Materials - Property of IBM"
	  + "\nAll Rights Reserved"
	  + "\nUS Government Users Restricted Rights -"
	  + "\nUse, duplication or disclosure restricted by GSA ADP Schedule"
	  + "\nContract with IBM Corporation";


	public PListACDD(DKSequentialCollection sequentialCollection) {
		_col = sequentialCollection;
		_name = null;
		_description = null;
		_access_data = null;
		_authorized = false;
		_privilege_string = null;
		_command = 0;
		_patron_type = 0;
		_patron = null;
		_privilege_name = null;
	}

	public dkCollection getColl() {
		return _col;
	}


	public int getRC() {
		return _rc;
	}
	

	public void setRC(int a) {
	   _rc =  a;
	}
	
	public void addStringWithSort(String str)
		throws DKException {
	
		// An empty collection takes the string with no comparison, so a null is accepted only
		// here. Once elements exist, compareTo on null throws NullPointerException.
		if (_col.cardinality() == 0) {
			_col.addElement(str);
			return;
		}

		DKSequentialIterator iter = (DKSequentialIterator) _col.createIterator();

		// Assumes the collection is already ascending under String.compareTo. With b and d held,
		// adding c passes b, meets the larger d and is inserted there. Adding e passes both and is
		// appended; adding d throws.
		while (iter.more()) {
			String sTmpStr = (String) iter.next();
			// If new name is bigger then current name then get the next element.
			if (str.compareTo(sTmpStr) > 0) {
				if (iter.more())
					continue;
				else {
					_col.addElement(str);
					break;
				}
			}
			// Compare for equality...
			else {
				if (str.compareTo(sTmpStr) < 0)
					// New name smaller....
					{
					// The first larger element is the insertion point. The iterator is rewound one
					// step before insertElementAt uses it.
					iter.setToPrevious();
					_col.insertElementAt(str, iter);
					break;
				} else {
					// Equal strings are rejected with message 310, so this method never adds a
					// duplicate. addString has no such check.
					String msgText = DKMessage.getMessage(310);
					throw new DKUsageError(msgText, 310);
				}
			}
		}
	}



	public void addString(String str)
		throws DKException {
		_col.addElement(str);
	}


	public void addAccessData(
		int command,
		int patron_type,
		String patron,
		String privilege_name)
	throws DKException {	

		DKAccessDataDD value = new DKAccessDataDD();
		value.setCommand(command);
		value.setPatronType(patron_type);
		value.setPatron(patron);
		value.setPrivilegeName(privilege_name);
		// Throws NullPointerException unless createAccessDataColl or setAccessData ran first,
		// because _access_data starts null.
		_access_data.addElement(value);
	}

	public String getName() throws DKException {
		return _name; }

	public void setName(String strName) throws DKException {
		_name = strName; }


	public String getDescription() throws DKException {
		return _description;
	 }

	public void setDescription(String strDescription)
	throws DKException {
		_description = strDescription; }


	public dkCollection getAccessData() throws DKException {
		return _access_data;
	}

	public void setAccessData(DKSequentialCollection colAccessData)
		throws DKException { _access_data = colAccessData; }

	 public void setAuthority(boolean fAuthority) {
		_authorized = fAuthority;
	 }

	 public boolean getAuthority() {
		return _authorized; }


	public void setPrivilegeString(String szPrivilegeString) {
		_privilege_string = szPrivilegeString; }


	public String getPrivilegeString() { return _privilege_string; }


	public void createAccessDataColl() 
	{ 
		_access_data = new DKSequentialCollection();
	}


	public void createIter() {
		
		int icnt = 0;
		
		// The count of _col, not of the access data, becomes the return code. Callers read getRC
		// to learn how many fetch calls to make.
		icnt = _col.cardinality();
		this.setRC(icnt);
		
		// With zero elements no iterator is made and _iter keeps its previous value, which is null
		// on a new instance.
		if ( getRC() > 0 ) 	  
		_iter  = _col.createIterator();
	}


	public void fetch()
		throws DKUsageError, DKException
	{		
		DKAccessDataDD value;
		
		// Each call consumes one element of _col and casts it, so _col must hold DKAccessDataDD
		// objects, and createIter must have run first.
		value = (DKAccessDataDD) _iter.next();
				
		this.setCommand( value.getCommand() );
			
		this.setPatronType( value.getPatronType() );
		
		this.setPatron( value.getPatron() );
		
		this.setPrivilegeName( value.getPrivilegeName() );
	}


	public void setCommand(int command)
	{
		 _command = command;
	}


	public int getCommand()
	{ 
		return _command; 
	}


	public void setPatronType(int patron_type) { _patron_type=patron_type; }

	
	public int getPatronType() { return _patron_type; }


	public void setPatron(String patron) 
	{ 
		_patron=patron;
	}


	public String getPatron()
	{
		return _patron; 
	}


	public void setPrivilegeName(String privilege_name) {
	_privilege_name=privilege_name; 
	}


	public String getPrivilegeName() { return _privilege_name; }

}
