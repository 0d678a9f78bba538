/*
 * Represents a character large object stored in a "DL" datastore, and keeps its identity, request
 * parameters, search settings and content in separate helper objects. The helpers (pid,
 * PApiParmDL, DKSearchEngineInfoDL and PLobDataDL) are created on demand by the private init
 * methods, and some are seeded from datastore options. Persistent operations go through initImp,
 * which gets the implementation extension "PLobImpDL" from the datastore and passes the pid and
 * helpers to it. In-memory string operations call prime first, which creates the content holder
 * and retrieves from the datastore when the content is not yet set. A static open handler and
 * synchronous flag are shared by all instances and are copied into each newly created content
 * holder.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.internal.PLobExtDL;

import java.io.Serializable;

public class DKClobDL extends dkClob
		implements DKConstant, DKMessageId, Serializable {
    public static final short OVERWRITE = 1;
    public static final short NOOVERWRITE = 2;
    public static final short APPEND = 3;

    /**
     * Request parameters passed to the implementation; null until initDLParm builds them from
     * datastore options 1004 and 1007, and deep-copied by the copy constructor.
     */
    protected PApiParmDL dlParm;
    /**
     * In-memory content and its state flags; while null, isNull returns true, length returns 0 and
     * isSet returns false.
     */
    protected PLobDataDL lobData;


	/**
	 * Accepts only a datastore whose datastoreType() is "DL", otherwise throws DKUsageError 342;
	 * all helpers except the pid stay null and are created on first use.
	 */
	public DKClobDL(dkDatastore nsDs)
			throws DKUsageError, Exception
    {
		datastore = nsDs;
	    if (datastore.datastoreType().equals("DL")) {
	        this.pidP = new DKPidXDODL();
			this.pidP.setObjectType("DKClobDL");
	        this.dlParm = null;
	        this.imp = null;
	        this.srchEng = null;
	        this.lobData = null;
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(342)
					,342);
		}
    }


	/**
	 * Same datastore check as the one-argument constructor, but builds the content holder at once
	 * with the given bytes, using lob type 2 and the current class-wide open handler, as
	 * initLobData does.
	 */
	public DKClobDL(dkDatastore nsDs, byte[] value)
			throws DKException, Exception
    {
		datastore = nsDs;
	    if (datastore.datastoreType().equals("DL")) {
			this.lobData = new PLobDataDL();
			this.lobData.setLobType(2);
			this.lobData.setContentV(value);
			this.lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
	        this.pidP = new DKPidXDODL();
			this.pidP.setObjectType("DKClobDL");
	        this.dlParm = null;
	        this.imp = null;
	        this.srchEng = null;
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(342)
					,342);
		}
    }


    /* copy constructor */
	public DKClobDL(DKClobDL source)
            throws DKException
    {
		// Deep-copies the pid and every helper that is present, while the datastore reference is
		// shared; imp is not copied, so the copy fetches its own implementation on first use, and
		// _rank falls back to its initializer -1. The source pid must be a DKPidXDODL or the cast
		// throws.
		this.pidP = new DKPidXDODL((DKPidXDODL)(source.pidP));
		this.datastore = source.datastore;
        if (source.dlParm != null) {
			this.dlParm = new PApiParmDL(source.dlParm);
		}
        else {
			this.dlParm = null;
		}
        if (source.srchEng != null) {
			this.srchEng = new DKSearchEngineInfoDL(source.srchEng);
		}
        else {
			this.srchEng = null;
		}
        if (source.lobData != null) {
			this.lobData = new PLobDataDL(source.lobData);
		}
        else {
			this.lobData = null;
		}
    }


    /* Get object type */
    public String getObjectType() {
        return "DKClobDL";
    }

	/**
	 * Delegates to the content holder and does nothing when no content exists.
	 */
	public void deletingValue() {
        if (this.lobData != null) {
			this.lobData.deletingValueV();
		}
    }

	public boolean isContentChanged() {
		if (this.lobData == null) {
			return false;
		}
		return this.lobData.isContentChanged();
	}


    public boolean isSet()
    {
        if (this.lobData == null)
            return false;
		else {
			return this.lobData.isSet();
		}
    }

    public boolean isNull() {
        if (this.lobData == null)
            return true;
        else {
			return this.lobData.isNullV();
		}
    }

    public void setNull() {
        if (this.lobData != null) {
			this.lobData.setNullV();
		}
    }

    /**
     * Returns true for the same instance; otherwise the argument must be a DKClobDL of the same
     * object type, or DKXDOError 343 is thrown instead of returning false, and a null argument
     * also ends there because instanceof is false. Pid strings must match, each helper must be
     * present on both sides or on neither, and present pairs must be equal; e.g. equal pids where
     * only this side has dlParm give false.
     */
    public boolean equals(dkXDOBase _o)
            throws DKException
    {
		if (this == _o) return true;
		if (_o instanceof DKClobDL && this.getObjectType().equals(((DKClobDL)_o).getObjectType())) {
			if (!pidP.pidString().equals(((DKClobDL)_o).pidP.pidString())) return false;
			if ((this.dlParm != null) && (((DKClobDL)_o).dlParm == null)) return false;
			if ((this.dlParm == null) && (((DKClobDL)_o).dlParm != null)) return false;
			if ((this.srchEng != null) && (((DKClobDL)_o).srchEng == null)) return false;
			if ((this.srchEng == null) && (((DKClobDL)_o).srchEng != null)) return false;
			if ((this.lobData != null) && (((DKClobDL)_o).lobData == null)) return false;
			if ((this.lobData == null) && (((DKClobDL)_o).lobData != null)) return false;
			if ((this.dlParm != null) && (((DKClobDL)_o).dlParm != null)) {
				if (!(this.dlParm.equals(((DKClobDL)_o).dlParm))) return false;
			}
			if ((this.srchEng != null) && (((DKClobDL)_o).srchEng != null)) {
				if (!(this.srchEng.equals(((DKClobDL)_o).srchEng))) return false;
			}
			if ((this.lobData != null) && (((DKClobDL)_o).lobData != null)) {
				if (!(this.lobData.equals(((DKClobDL)_o).lobData))) return false;
			}
			return true;
		}
		else {
			throw new DKXDOError(DKMessage.getMessage(343), 343);
		}
    }

    /**
     * Plain negation of equals, so it throws in the same cases.
     */
    public boolean notEqual(dkXDOBase _o)
            throws DKException
    {
		return(!equals(_o));
    }

	/**
	 * Unlike getPidObject, this creates an empty DKPidXDODL when no pid exists, so it does not
	 * return null.
	 */
	public DKPid getPid()
    {
		if (pidP == null) pidP = new DKPidXDODL();
        return pidP;
    }

	/**
	 * Stores the given pid object itself and stamps "DKClobDL" on it, so the caller's object
	 * changes too; clears the aff-TOC, Q-index and Q-media flags on any existing content. Null
	 * throws 345, and a pid that is not a DKPidXDO fails the cast.
	 */
	public void setPid(DKPid _p) throws DKUsageError {
		if (_p != null) {
			this.pidP = (DKPidXDO)_p;
			this.pidP.setObjectType("DKClobDL");
	        if (this.lobData != null) {
				this.lobData.setAffTocFlag(false);
				this.lobData.setQIndexFlag(false);
				this.lobData.setQMediaFlag(false);
			}
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(345)
					,345);
		}
    }


    /* get the pid object */
    public DKPid getPidObject()
    {
        return this.pidP;
    }

    /* set the pid object */
    public void    setPidObject(DKPid _p)
            throws DKException
    {
		// Same as setPid except that a null pid reports message 303.
		if (_p != null) {
			this.pidP = (DKPidXDO)_p;
			this.pidP.setObjectType("DKClobDL");
	        if (this.lobData != null) {
				this.lobData.setAffTocFlag(false);
				this.lobData.setQIndexFlag(false);
				this.lobData.setQMediaFlag(false);
			}
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(303)
					,303);
		}
    }


    /* Create/Insert parts */
	public void add() throws DKException, Exception  {
			initImp();
			imp.add((DKPidXDODL)pidP, dlParm, srchEng,
					lobData);
    }

	public void add(String mimeType) throws DKException, Exception {
			initImp();
			imp.add(mimeType, (DKPidXDODL)pidP, dlParm,
					srchEng, lobData);
    }


    /* RetrieveValue parts */
	public void retrieve() throws DKException, Exception {
			initImp();
			imp.retrieve((DKPidXDODL)pidP, dlParm, lobData);
    }

	public void retrieve(String mimeType) throws DKException, Exception {
			initImp();
			imp.retrieve(mimeType, (DKPidXDODL)pidP, dlParm, lobData);
    }


    /* Update parts */
	public void update(String mimeType) throws DKException, Exception {
			initImp();
			imp.update(mimeType, (DKPidXDODL)pidP, dlParm, lobData, srchEng);
    }

	public void update() throws DKException, Exception {
			initImp();
			imp.update((DKPidXDODL)pidP, dlParm, lobData, srchEng);
    }


    /* Delete parts */
	public void del() throws DKException, Exception {
			initImp();
			del(true);
    }


	public void del(boolean flag) throws DKException, Exception {
			initImp();
			imp.del(flag, (DKPidXDODL)pidP, this.dlParm, this.lobData, this.srchEng);
    }


    /* Copy data */
	public void copyData(dkXDO _o)
            throws DKException, Exception
    {
			// Both objects must report the same object type, else DKXDOError 351. The source is
			// loaded from its datastore when its content is not set, then its content is copied
			// into this object; this object's stored content is not read first.
			if(getObjectType().equals(_o.getObjectType())) {
				this.initLobData();
				((DKClobDL)_o).initLobData();
		        if (!((DKClobDL)_o).lobData.isSet())
					((DKClobDL)_o).retrieve();
				this.lobData.setContentV(((DKClobDL)_o).lobData);
			}
			else {
				throw new DKXDOError(DKMessage.getMessage(351), 351);
			}
    }

	/**
	 * Unlike copyData, this primes itself too, so both sides hold content before PLobDataDL
	 * compares them; mismatched types give DKXDOError 343.
	 */
	public boolean     compareData(dkXDO _o)
            throws DKException, Exception
    {
			if (this.getObjectType().equals(_o.getObjectType())) {
				this.initLobData();
				((DKClobDL)_o).initLobData();
				this.prime();
				if (!(((DKClobDL)_o).lobData.isSet()))
					((DKClobDL)_o).retrieve();
				return(this.lobData.compareData(((DKClobDL)_o).lobData));
			}
			else {
				throw new DKXDOError(DKMessage.getMessage(343)
						,343);
			}
    }


    /* Set /Get data */
	public void    setContent(byte[] _content) {
		this.initLobData();
		this.lobData.setContentV(_content);
    }

	/**
	 * The first call may go to the datastore, because prime retrieves when the content is not set.
	 */
	public byte[]     getContent()
            throws DKException, Exception
    {
		byte[] buf = null;
			this.prime();
			buf = this.lobData.getContentV();
		return buf;
    }

	/**
	 * Primes, then hands the file name and open flag to the content holder to write the content to
	 * a local file.
	 */
	public void    getContentToClientFile(String _fileName,int _openFlag)
            throws DKException, Exception
    {
			this.prime();
			this.lobData.strToFile(_fileName, _openFlag);
    }


    public void    setContentFromClientFile(String _fileName)
            throws DKException
    {
		this.initLobData();
		this.lobData.setContentFromClientFileV(_fileName);
    }


    /* Lob Method */
	public dkClob    concatReplace(dkClob _obj)
            throws DKException, Exception
    {
                if(this.getObjectType().equals(_obj.getObjectType())) {
                        this.initLobData();
                        ((DKClobDL)_obj).initLobData();
			this.prime();
                        if (!((DKClobDL)_obj).lobData.isSet())
                                ((DKClobDL)_obj).retrieve();
			this.lobData.concatReplace(((DKClobDL)_obj).lobData);
                }
                else {
                        throw new DKXDOError(DKMessage.getMessage(355),355);
                }

		return (this);
    }

	/**
	 * Byte-array variant with no type check; it loads this object and then appends the bytes in
	 * place.
	 */
	public dkClob    concatReplace(byte[] _part)
            throws DKException, Exception
    {
			this.prime();
			this.lobData.concatReplace(_part);

		return (this);
    }

	/**
	 * Reports only the in-memory length without priming, so it returns 0 before content is created
	 * or retrieved.
	 */
	public int length()
    {
        if (this.lobData != null)
			return this.lobData.lengthV();
        else {
			return 0;
		}
    }
	/**
	 * Loads content, then searches for the given instance of the string in the content holder.
	 */
	public int indexOf(String _s_srchStr, int _i_instno)
            throws DKException, Exception
    {
		int retInt = 0;
			this.prime();
			retInt = this.lobData.indexOfV(_s_srchStr, _i_instno);

		return (retInt);
    }

	public int indexOf(dkClob _obj, int _i_instno)
            throws DKException, Exception
    {
		String s_srchStr = null;
			// Converts the other object's bytes with the platform default charset; there is no
			// object-type check here, so a non-DKClobDL argument fails at the cast.
			s_srchStr = new String(((DKClobDL)_obj).getContent());

		return(this.indexOf(s_srchStr, _i_instno));
    }
	/**
	 * Loads content, then returns the text between the two indexes as taken by the content holder.
	 */
	public String     subString(int _beginIndex, int _endIndex)
            throws DKException, Exception
    {
		String retStr = null;
			this.prime();
			retStr = this.lobData.subStringV(_beginIndex, _endIndex);

		return (retStr);
    }

    /**
     * Loads content, removes the range in place and returns this object for chaining.
     */
    public dkClob     remove(int _startIndex,int _endIndex)
            throws DKException, Exception
    {
			this.prime();
			this.lobData.removeV(_startIndex, _endIndex);

		return (this);
    }
	/**
	 * Loads content, inserts the string at the given position in place and returns this.
	 */
	public dkClob     insert(String _s_srchStr, int _i_instno)
            throws DKException, Exception
    {
			this.prime();
			this.lobData.insertV(_s_srchStr, _i_instno);

		return (this);
    }

	public dkClob     insert(dkClob _obj, int _i_instno)
            throws DKException, Exception
    {
		String s_srchStr = null;
	        // Requires a matching object type (else DKXDOError 357), then inserts the other
	        // object's content decoded with the platform default charset.
	        if(this.getObjectType().equals(_obj.getObjectType())) {
				s_srchStr = new String(((DKClobDL)_obj).getContent());
			}
	        else {
				throw new DKXDOError(DKMessage.getMessage(357),357);
		    }

		return(this.insert(s_srchStr, _i_instno));
    }



    /* Open content to client local display app. */
    public void       open()
            throws DKException, Exception
    {
			// Opens with an empty argument string.
			this.open("");
    }

	public void       open(String _s)
            throws DKException, Exception
    {
			this.prime();
			// Loads content before the content holder opens it with the configured handler.
			this.lobData.openV(_s);

    }

	/**
	 * Affects only this instance's content holder, which is created if missing.
	 */
	public void    setInstanceOpenHandler(String _openHandler, boolean _synchronousFlag) {
		this.initLobData();
		this.lobData.setInstanceOpenHandlerV(_openHandler, _synchronousFlag);
	}

	/* sets the class-wide default handler and applies it to this instance */
	public void    setClassOpenHandler(String _openHandler, boolean _synchronousFlag) {
		// Changes the static defaults shared by every instance, then applies them here; other
		// instances keep their handler until they create a new content holder.
		DKClobDL.classOpenHandler = _openHandler;
		DKClobDL.classSynchronousFlag = _synchronousFlag;
		this.setInstanceOpenHandler(DKClobDL.classOpenHandler, DKClobDL.classSynchronousFlag);
    }


	public String   getOpenHandler() {
		this.initLobData();
		return this.lobData.getOpenHandlerV();
    }


	public boolean isOpenSynchronous() {
		this.initLobData();
		return this.lobData.isOpenSynchronousV();
    }


    public String getRepType() {
		// Reads the representation type from the pid, which must be a DKPidXDODL.
		return ((DKPidXDODL)pidP).getRepType();
    }

    /**
     * Changing the representation type resets the same three content flags as setPid.
     */
    public void setRepType(String _repType) {
		((DKPidXDODL)pidP).setRepType(_repType);
        if (this.lobData != null) {
			this.lobData.setAffTocFlag(false);
			this.lobData.setQIndexFlag(false);
			this.lobData.setQMediaFlag(false);
		}
    }

    public int getContentClass() {
		// Parameter getters and setters create dlParm on first use, so they see datastore-derived
		// defaults.
		initDLParm();
		return dlParm.getContentClass();
    }

    public void setContentClass(int _contentClass) {
		initDLParm();
		dlParm.setContentClass(_contentClass);
    }

    public int getAffiliatedType() throws DKException, Exception {
		initDLParm();
        return dlParm.getAffiliatedType();
    }

    public void setAffiliatedType(int _affiliatedType) throws DKException, Exception {
		initDLParm();
        dlParm.setAffiliatedType(_affiliatedType);
    }

    public DKAnnotation getAffiliatedData() {
		initDLParm();
        return dlParm.getAffiliatedData();
    }

    public void setAffiliatedData(DKAnnotation _affiliatedData) {
		initDLParm();
        dlParm.setAffiliatedData(_affiliatedData);
    }

    public String getSearchEngine() throws DKException, Exception {
		initSrchEng();
		return srchEng.getSearchEngine();
    }

    /**
     * Setting any search field also sets the content's index flag to true.
     */
    public void setSearchEngine(String _searchEngine) throws DKException, Exception {
		this.initSrchEng();
		this.initLobData();
        srchEng.setSearchEngine(_searchEngine);
        lobData.setIndexFlag(true);
    }

    public String getSearchIndex() throws DKException, Exception  {
		this.initSrchEng();
		return this.srchEng.getSearchIndex();
    }

    public void setSearchIndex(String _searchIndex) throws DKException, Exception {
		this.initSrchEng();
		this.initLobData();
        this.srchEng.setSearchIndex(_searchIndex);
		this.lobData.setIndexFlag(true);
    }

    public String getSearchInfo() throws DKException, Exception {
		this.initSrchEng();
		return this.srchEng.getSearchInfo();
    }

    public void setSearchInfo(String _searchInfo) throws DKException, Exception {
		this.initSrchEng();
		this.initLobData();
        this.srchEng.setSearchInfo(_searchInfo);
		this.lobData.setIndexFlag(true);
    }


    public boolean getIndexFlag() {
		this.initLobData();
		return this.lobData.getIndexFlag();
    }


    public void setIndexFlag(boolean _indexFlag) {
		this.initLobData();
		this.lobData.setIndexFlag(_indexFlag);
    }

    public DKClobDL concatenate(DKClobDL _obj)
            throws DKException, Exception
    {
    		// Works on a deep copy, so this object stays unchanged; if the copy has no content it
    		// retrieves its own using the copied pid.
    		DKClobDL retClob = new DKClobDL(this);
			retClob.concatReplace(_obj);
			return retClob;
    }


    public DKClobDL concatenate(byte[] _obj)
            throws DKException, Exception
    {
    		DKClobDL retClob = new DKClobDL(this);
			retClob.concatReplace(_obj);
			return retClob;
    }

    DKClobDL concatenate(byte[] _err,DKClobDL _obj)
            throws DKException, Exception
    {
    		// Builds a new object on the argument's datastore from the given bytes, then appends
    		// the argument's content; e.g. bytes "ab" and an object holding "cd" give a new object
    		// holding "abcd".
    		DKClobDL retClob = new DKClobDL(_obj.datastore, _err);
			return retClob.concatenate(_obj);
    }




    public DKClobDL  subLob(int _start, int _length)
            throws DKException, Exception
    {
    		// prime runs before the copy so that the copy constructor duplicates a non-null
    		// content holder, which subLobV then fills with the requested range.
    		this.prime();
    		DKClobDL dstClob = new DKClobDL(this);
			this.lobData.subLobV(dstClob.lobData, _start, _length);
			return dstClob;
    }


    public void     setRank(int _rank) {
		// _rank keeps -1 until a caller sets it.
		this._rank = _rank;
    }


    public int getRank() {
        return this._rank;
    }



    public String mimeType() throws DKException, Exception {
		String retStr = null;
		// initImp ensures dlParm exists. A cached non-empty MIME type is returned at once; with
		// content class 0 the value "UNKNOWN" is cached and returned without calling the
		// implementation; only in other cases does imp resolve it. E.g. an empty MIME type with
		// class 0 gives "UNKNOWN", and a later call returns it from dlParm.
		initImp();
	    retStr = dlParm.getMimeType();
        if (!(retStr.equals(""))) {
			return retStr;
		}
        if (dlParm.getContentClass() == 0) {
			retStr = "UNKNOWN";
			dlParm.setMimeType(retStr);
			return retStr;
		}
        return imp.mimeType(dlParm);
    }

	public void setToBeIndexed() throws DKException, Exception {
		initImp();
		imp.setToBeIndexed((DKPidXDODL)pidP, dlParm, srchEng);
	}


	public String   getCreatedTimestamp() throws DKException, Exception {
		String retStr = null;
		initImp();
		// Timestamps are read through the implementation, while the setters only change dlParm
		// locally.
		retStr = imp.getCreatedTimestamp((DKPidXDODL)pidP, dlParm, lobData);
		return retStr;
	}
	public void     setCreatedTimestamp(String _createdTimestamp) {
		this.initDLParm();
		this.dlParm.setCreatedTimestamp(_createdTimestamp);
	}


	public String   getUpdatedTimestamp() throws DKException, Exception {
		String retStr = null;
		this.initImp();
		retStr = imp.getUpdatedTimestamp((DKPidXDODL)pidP,
			this.dlParm, this.lobData);
		return retStr;
	}


	public void     setUpdatedTimestamp(String _updatedTimestamp) {
		this.initDLParm();
		this.dlParm.setUpdatedTimestamp(_updatedTimestamp);
	}


	public void     setAffTocFlag(boolean _affTocFlag) {
		this.initLobData();
		this.lobData.setAffTocFlag(_affTocFlag);
	}


	public int getRetrievalAction() throws DKException, Exception {
		this.initDLParm();
		return this.dlParm.getRetrievalAction();
	}

	public void setRetrievalAction(int _action) throws DKException, Exception {
		this.initDLParm();
		this.dlParm.setRetrievalAction(_action);
	}


	public int getSize() throws DKException, Exception {
		int retInt = 0;
		this.initImp();
		// Size comes from the implementation, whereas setSize only stores a value on the content
		// holder.
		retInt = imp.getSize((DKPidXDODL)this.pidP, this.dlParm,
			this.lobData);
		return retInt;
	}

	public void setSize(int _size) {
		this.initLobData();
		this.lobData.setSize(_size);
	}

	public Object getOption(int _option) throws DKException, Exception {
		Object retObj = null;
		int retInt = 0;
		this.initDLParm();
		// Only 1004 (retrieval action) and 1007 (delete option) are readable, each returned as an
		// Integer; any other code throws 312.
		switch (_option) {
			case 1004:{ /* retrieval action */
				retInt = this.dlParm.getRetrievalAction();
				retObj = (Object) (new Integer(retInt));
				break;
			}
			case 1007:{ /* delete option */
				retInt = this.dlParm.getDeleteOption();
				retObj = (Object) (new Integer(retInt));
				break;
			}
			default:{
				throw new DKUsageError(DKMessage.getMessage(312),312);
			}
		 	}/* end of switch */
		return retObj;

	}

	public void setOption(int _option, Object _value) throws DKException, Exception {
		int retInt = 0;
		// Checks run before initDLParm, so a rejected call does not create dlParm: the option code
		// must be 1004 or 1007 (else 312), the value an Integer (else 313) and in 1..6 (else 314).
		// E.g. (1007, 7) throws 314, and (1004, 3) sets the retrieval action to 3.
		switch (_option) {
			case 1004:
			case 1007:{
				if (!(_value instanceof Integer)) {
					throw new DKUsageError(DKMessage.getMessage(313),313);
				}
				retInt = ((Integer)_value).intValue();
				if ((retInt == 1) ||
					 (retInt == 2) ||
					 (retInt == 3) ||
					 (retInt == 4) ||
					 (retInt == 5) ||
					 (retInt == 6)) {
					//nothing to do
				}
				else {
					throw new DKUsageError(DKMessage.getMessage(314),314);
				}
				this.initDLParm();
				if (_option == 1004) {
					this.dlParm.setRetrievalAction(retInt);
				}
				else {
					this.dlParm.setDeleteOption(retInt);
				}
				break;
			}
			default:{
				throw new DKUsageError(DKMessage.getMessage(312),312);
			}
		 	}/* end of switch */
		return;

	}

	public void setExtension(String _extensionName, dkExtension _extension)
	        throws DKException, Exception {

		// Dispatches on the exact name string. Search-engine info is copied into this object's own
		// srchEng and marks the content for indexing, while the other three are stored on dlParm;
		// an unknown name throws 303, and a mismatched extension type fails its cast.
		if (_extensionName.equals("DKSearchEngineInfoDL")) {
        	this.setSrchEng((DKSearchEngineInfoDL)_extension);
        	return;
		}
		else if (_extensionName.equals("DKAnnotationDL")) {
			this.initDLParm();
        	this.dlParm.setAnnotationData((DKAnnotationDL)_extension);
        	return;
		}
		else if (_extensionName.equals("DKMediaStreamInfoDL")) {
			this.initDLParm();
        	this.dlParm.setMediaStreamData((DKMediaStreamInfoDL)_extension);
        	return;
		}
		else if (_extensionName.equals("DKStorageManageInfoDL")) {
			this.initDLParm();
        	this.dlParm.setStorageManageData((DKStorageManageInfoDL)_extension);
        	return;
		}
		throw new DKUsageError(DKMessage.getMessage(303),303);
    }

	public void addExtension(String _extensionName, dkExtension _extension)
	        throws DKException, Exception {

		// Same effect as setExtension.
		this.setExtension(_extensionName, _extension);
        return;
    }


	public dkExtension getExtension(String _extensionName)
	        throws DKException, Exception {

		// Helpers are created on demand, so a search-engine request returns this object's own
		// srchEng rather than null.
		if (_extensionName.equals("DKSearchEngineInfoDL")) {
                return(this.getSrchEng());
        }
		else if (_extensionName.equals("DKAnnotationDL")) {
			this.initDLParm();
                return(this.dlParm.getAnnotationData());
        }
		else if (_extensionName.equals("DKMediaStreamInfoDL")) {
			this.initDLParm();
                return(this.dlParm.getMediaStreamData());
        }
		else if (_extensionName.equals("DKStorageManageInfoDL")) {
			this.initDLParm();
                return(this.dlParm.getStorageManageData());
        }
        else {
			throw new DKUsageError(DKMessage.getMessage(303),303);
		}
    }


	public void removeExtension(String _extensionName)
			throws DKException {

        // Dropping srchEng means the next use rebuilds it from the datastore options; the dlParm
        // extensions are removed only when dlParm exists, otherwise nothing happens.
        if (_extensionName.equals("DKSearchEngineInfoDL")) {
			this.srchEng = null;
		}
        else if (_extensionName.equals("DKAnnotationDL")) {
			if (dlParm != null) {
				this.dlParm.delAnnotationData();
			}
		}
        else if (_extensionName.equals("DKMediaStreamInfoDL")) {
			if (dlParm != null) {
				this.dlParm.delMediaStreamData();
			}
		}
        else if (_extensionName.equals("DKStorageManageInfoDL")) {
			if (dlParm != null) {
				this.dlParm.delStorageManageData();
			}
		}
        else {
			throw new DKUsageError(DKMessage.getMessage(303),303);
		}
	}


	public boolean isCategoryOf(int _enum) throws DKException, Exception {
        boolean retBool = false;
        this.initImp();
        // Code 1 asks whether this is a media object and, on true, sets content class 209 on
        // dlParm; code 2 asks whether it is indexed; any other code throws 303.
        switch (_enum) {
        	case 1: { /* media object */
        		retBool = imp.queryMediaObject((DKPidXDODL)this.pidP,	this.dlParm,
					this.lobData);
        		if (retBool) {
        			this.dlParm.setContentClass(209);
				}
        		break;
        	}
        	case 2: { /* indexed object */
        		retBool = imp.isIndexedObject((DKPidXDODL)this.pidP, this.dlParm,
					this.lobData, this.srchEng);
				break;
        	}
			default: {
				throw new DKUsageError(DKMessage.getMessage(303),303);
			}
		}
        return retBool;
	}

	public int retrieveObjectState(int _enum) throws DKException, Exception {
        int retInt = 0;
        this.initImp();
        // Same code scheme as isCategoryOf, returning the implementation's media or indexed state
        // value.
        switch (_enum) {
        	case 1: { /* media state */
        		retInt = imp.retrieveMediaState((DKPidXDODL)this.pidP, this.dlParm,
					this.lobData);
        		break;
        	}
        	case 2: { /* indexed state */
        		retInt = imp.retrieveIndexedState((DKPidXDODL)this.pidP, this.dlParm,
					this.lobData, this.srchEng);
				break;
			}
			default: {
				throw new DKUsageError(DKMessage.getMessage(303),303);
			}
		}
		return retInt;
	}

	public void changeStorage() throws DKException, Exception {
		this.initImp();
		// Passes only the pid and parameters to the implementation.
		imp.changeStorage((DKPidXDODL)this.pidP, this.dlParm);
	}


	public dkXDO cloneSkeleton()
            	throws DKUsageError, Exception {

    	// Produces an object on the same datastore with a cloned pid and no content, parameters or
    	// search settings; any failure, including a null pid, is rethrown as DKUsageError carrying
    	// the exception text.
    	dkXDO retXDO = null;
		try {
			retXDO = (dkXDO)new DKClobDL(datastore);
			((DKClobDL)retXDO).setPidObject((DKPid)(this.pidP.clone()));
		}
		catch(Exception e) {
			throw new DKUsageError(e.toString());
		}

		return retXDO;
 	}



    /*
     * internal methods
     */
	public int partId() {
        // Requires a DKPidXDODL pid.
        return ((DKPidXDODL)this.pidP).getPartId();
    }


	private void initImp() throws DKException, Exception {
		// imp is transient, so after deserialization it is null and is fetched again here from the
		// datastore extension "PLobImpDL".
		if (imp == null) {
			imp = (PLobExtDL)datastore.getExtension("PLobImpDL");
		}
		initSrchEng();
		initDLParm();
		initLobData();
	}


	private void initSrchEng() throws DKException, Exception {
		if (srchEng == null) {
			srchEng = new DKSearchEngineInfoDL();
			// Wake-up service is off only when option 1002 is 0. When wake-up is on, an index
			// option of 0 from option 1003 is raised to 1; e.g. 1002=5 and 1003=0 give wake-up
			// true with index option 1, while 1002=0 and 1003=0 give false and 0. Errors reading
			// the options propagate.
			boolean flag = true;

			/* wake-up service option of the datastore */
			int retInt = ((Integer)(datastore.getOption(1002))).intValue();
			if (retInt == 0) {
				flag = false;
			}
			this.srchEng.setWakeUpService(flag);

			/* index option of the datastore */
			retInt = ((Integer)(datastore.getOption(1003))).intValue();
			if (flag) {
				if (retInt == 0) {
					retInt = 1;
				}
			}
			this.srchEng.setSearchIndexOption(retInt);
			if (lobData != null) {
				this.lobData.setQIndexFlag(false);
			}

		}
	}


	private void initDLParm() {
		if (dlParm == null) {
			dlParm = new PApiParmDL();
			if (lobData != null) {
				lobData.setAffTocFlag(false);
			}
			// Any failure while reading options 1004 and 1007 is swallowed, leaving dlParm with
			// whatever PApiParmDL sets by default.
			try {
				int retInt = ((Integer)(datastore.getOption(1004))).intValue();
				dlParm.setRetrievalAction(retInt);
				retInt = ((Integer)(datastore.getOption(1007))).intValue();
				dlParm.setDeleteOption(retInt);
			}
			catch(Exception e) {}
		}
	}


	/**
	 * New content holders use lob type 2 and the current class-wide open handler.
	 */
	private void initLobData() {
		if (lobData == null) {
			this.lobData = new PLobDataDL();
			this.lobData.setLobType(2);
			this.lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
		}
	}

	/**
	 * Shared by all instances; read only when a content holder is created.
	 */
	private static String classOpenHandler = new String("IEXPLORE");
	private static boolean classSynchronousFlag = true;
	private transient PLobExtDL imp;
	private DKSearchEngineInfoDL srchEng;
	private int _rank = -1;

	/**
	 * Copies the supplied settings into this object's own srchEng rather than keeping the caller's
	 * object, and marks the content for indexing.
	 */
	private void setSrchEng(DKSearchEngineInfoDL _ext)
			throws DKException, Exception {

		this.initSrchEng();
		this.srchEng.copyData(_ext);
		this.initLobData();
		this.lobData.setIndexFlag(true);
	}

	private DKSearchEngineInfoDL getSrchEng()
			throws DKException, Exception {
		this.initSrchEng();
		return this.srchEng;
	}


	/**
	 * Loads content lazily: it creates the holder, and when the holder reports that it is not set,
	 * it retrieves from the datastore using the current pid.
	 */
	private void prime()
			throws DKException, Exception {
		this.initLobData();
		if (!(this.lobData.isSet())) {
			this.retrieve();
		}
		return;
	}

}
