/*
 * Describes one folder of a native datastore session and lazily caches its field definitions.
 * Callers read fields as a list, by name or by index, and each such call first loads the cache
 * through the native library if it is still null. Calling setFieldInfo supplies the cache
 * directly, so no native load happens.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;

public class PFolderDefOD
		implements DKConstantOD,DKMessageIdOD
{
		static {
				// Runs when the class is initialized, so the native method below is bound before
				// any instance can call it.
				System.loadLibrary("cmbdsod30");
		}

		public PFolderDefOD(String name, String desc, int hSession)
		{
				_hSession=hSession;
				_fldName=name;
				_fldDesc=desc;
				_fldInfo=null;
		}
		public short id()
		{
				return _fldID;
		}
		public String name()
		{
				return _fldName;
		}
		public String desc()
		{
				return _fldDesc;
		}
		public short getNumFields()
		{
				return _numFlds;
		}
		public void setFieldInfo(PFieldStructOD[] fieldDefs)
		{
				_fldInfo=fieldDefs;
		}
		public PFieldStructOD[] getFieldInfo()
				throws DKDatastoreAccessError
		{
		 	if (_fldInfo==null) {
					_loadFieldInfo();
			}
			return _fldInfo;
		}
		public short fieldId(String name)
				throws DKDatastoreAccessError
		{
		 	if (_fldInfo==null) {
					_loadFieldInfo();
			}
			for (short i=0;i<_numFlds;i++) {
				if (name.equals(_fldInfo[i].szName)) {
				  return _fldInfo[i].usId;
				}
			}
			// A name that matches no cached field gives zero.
			return 0;
		}
		public String fieldName(short fid)
				throws DKDatastoreAccessError
		{
		 	if (_fldInfo==null) {
					_loadFieldInfo();
			}
			// The index is checked against the field count; with three fields, an id of 3 gives
			// null.
			if (fid<0 || fid>=_numFlds) {
					return null;
			}
			return _fldInfo[fid].szName;
		}
		
		private void _loadFieldInfo()
				throws DKDatastoreAccessError
		{
				_fldInfo=new PFieldStructOD[_numFlds];
				PFieldStructOD newfs=new PFieldStructOD();
				// load all the field info for this folder
				int _rc=cNativeLoadFieldInfo(_hSession,_fldID,newfs);
				if (_rc!=0) {
					// Reset to null so the next accessor retries the load.
					_fldInfo=null;
					throw new DKDatastoreAccessError(DKMessage.getMessage(384)+
							"SimLibGetAttrInfo"+", rc"+" = "+_rc,384);
				}
		}
		protected void finalize()
				throws Throwable
		{
				super.finalize();
		}
		private native int cNativeLoadFieldInfo(int hSession, short fldID, PFieldStructOD fs);
		// member variables
		private int _hSession;
		private short _fldID;
		private String _fldName;
		private String _fldDesc;
		private short _numFlds;
		private PFieldStructOD[] _fldInfo;
}
