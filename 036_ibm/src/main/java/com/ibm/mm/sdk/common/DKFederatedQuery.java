package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSImpExtFed;

import java.io.Serializable;

/**
 * A query run through a dkDatastore, either as a string with qlType() or as a DKCQExpr. A non-null
 * _queryExpr selects the expression form. _status is 1 when idle and 0 after execute. Each
 * execution's results can be taken once, through result() or resultSetCursor().
 */
public class DKFederatedQuery implements dkQuery, DKConstant, DKMessageId, Serializable {

    // Constructors
    /**
     * <pre>
     * Constructor
     *
     * </pre>
     */
    public DKFederatedQuery(dkDatastore ds, String qryStr) {

        this._ds = ds;
        this._qryStr = qryStr;
        this._status = 1;
        this._pCur = null;
        this._prepare = false;
        this._parms = null;
        this._name = "";
        this._numResults = 0;
        this._gotResult = false;
        this._queryExpr = null;

    }

    public DKFederatedQuery(dkDatastore ds, DKCQExpr dkCQExpr) {

        this._ds = ds;
        this._qryStr = "";
        this._status = 1;
        this._pCur = null;
        this._prepare = false;
        this._parms = null;
        this._name = "";
        this._numResults = 0;
        this._gotResult = false;
        this._queryExpr = dkCQExpr;

    }

    /**
     * The copy gets the same name, string, expression and parameters, but no cursor or result, and
     * starts unprepared.
     */
    public DKFederatedQuery(DKFederatedQuery source) {

        this._ds = source.datastore();
        this._qryStr = source.queryString();
        this._name = source._name;
        this._queryExpr = source._queryExpr;
        this._status = 1;
        this._pCur = null;
        this._prepare = false;
        this._parms = null;
        this._numResults = 0;
        this._gotResult = false;

        // Parameter arrays end with a pair named "End", and one must be present. source._parms was
        // built by prepare, so it ends with "Prepare Query" then "End". For example, [A, Prepare
        // Query, End] yields length 3, copies A, and rewrites the last two slots.
        if (source._parms != null) {

            int i = 0;
            // locate the "End" parameter
            String nameStr = null;
            boolean gotEndParam = false;
            while (gotEndParam == false) {
                nameStr = (source._parms[i]).getName();
                if (nameStr.equals("End")) {
                    gotEndParam = true;
                    i -= 2;
                }
                i++;
            }
            _parms = new DKNVPair[i + 2];
            i = 0;
            gotEndParam = false;
            // copy the name value pairs
            String name = null;
            Object value =null;
            DKNVPair pair = null;
            while (gotEndParam == false) {
                name =(source._parms[i]).getName();
                if (name.equals("End")) {
                    gotEndParam = true;
                    i -= 2;
                }
                else {
                    value=(source._parms[i]).getValue();
                    _parms[i] = new DKNVPair(name, value);
                }
                i++;
            }

            value = null;
            pair = new DKNVPair("Prepare Query", value);
            _parms[i++] = pair;
            pair = new DKNVPair("End", value);
            _parms[i] = pair;

        }
    }

    /**
     * <pre>
     * Prepares the data definition for execution. (Pre-compiled query)
     *
     * </pre>
     * @param inputParm - the parameter passed to the query.
     *
     */
    public void prepare(DKNVPair[] inputParm) throws DKException, Exception {

        // initialize values
        this._parms = null;
        // The stored array always ends with a "Prepare Query" pair followed by "End". With null
        // input it holds just those two.
        int i = 0;

        if (_gotResult == true) {
            _gotResult = false;
        }

        if (inputParm != null) {
            // locate the "End" parameter
            String nameStr = null;
            boolean gotEndParam = false;
            while (gotEndParam == false) {
                nameStr = (inputParm[i]).getName();
                if (nameStr.equals("End")) {
                    gotEndParam = true;
                    i -= 1;
                }
                i++;
            }
            _parms = new DKNVPair[i + 2];
            i = 0;
            gotEndParam = false;
            // copy the name value pairs
            String name = null;
            Object value =null;
            while (gotEndParam == false) {
                name =(inputParm[i]).getName();
                if (name.equals("End")) {
                    gotEndParam = true;
                    i -= 1;
                }
                else {
                    value=(inputParm[i]).getValue();
                    _parms[i] = new DKNVPair(name, value);
                }
                i++;
            }
        }
        else {
            _parms = new DKNVPair[i + 2];
        }

        Object value = null;
        DKNVPair pair = new DKNVPair("Prepare Query", value);
        _parms[i++] = pair;
        pair = new DKNVPair("End", value);
        _parms[i] = pair;
        if(_queryExpr == null) {
            _pCur = _ds.execute(_qryStr, qlType(), _parms);
        }
        else {
            _pCur = _ds.execute(_queryExpr);
        }
        // From now on, execute reopens _pCur rather than running the query again.
        _prepare = true;
    }

    /**
     * <pre>
     * Executes the prepared data definition with the parameters passed in, or execute the not
     * pre-compiled query.
     * @param inputParm - the parameter passed to the query.
     *
     * </pre>
     *
     */
    public void execute(DKNVPair[] inputParm) throws DKException, Exception {

        // Clears the flag so result() converts this execution's cursor instead of returning the
        // previous one.
        if (_gotResult == true) {
            _gotResult = false;
        }

        if (_prepare == false) {// didn't call prepare() yet
            if (_pCur != null) {
                _pCur.destroy();
            }
            if(_queryExpr == null) {
                _pCur = _ds.execute(_qryStr, qlType(), inputParm);
            }
            else {
                _pCur = _ds.execute(_queryExpr);
            }
            _numResults = _pCur.cardinality();
        }
        else { // called prepare() before
            if (inputParm != null) {// with parms
                // An open cursor is closed first so that it restarts with the given parameters.
                if (_pCur.isOpen()) {// is already opened
                    _pCur.close();
                    _pCur.open(inputParm);
                } else {
                    _pCur.open(inputParm);
                }
            }
            else {// without parms
                if (_pCur.isOpen()) {
                    _pCur.close();
                    _pCur.open();
                } else {
                    _pCur.open();
                }
            }
            _numResults = _pCur.cardinality();
        }
        _status = 0;
    }

    /**
     * <pre>
     * The status of the query.
     *
     * </pre>
     */
    public int status() {
        return _status;
    }

    /**
     * <pre>
     * The result of the executed query expression or data definition.
     *
     * @return Object - The result of the executed query expression or data definition.
     * </pre>
     * @param none
     */
    public Object result()throws DKException, Exception{

        // Converts the cursor into DKResultsFed once, using the "PDSImpFed" extension, which
        // destroys the cursor. Later calls return the cached object until execute or prepare runs
        // again. Afterwards the query is unprepared with status 1.
        if (_gotResult == false) { // don't convert if already did
            if (_pCur != null) {
                DKResultsFed	resultSet;
                PDSImpExtFed	fed;
                fed = (PDSImpExtFed) _ds.getExtension("PDSImpFed");
                resultSet = (DKResultsFed)fed.toFedResults(_pCur);
                _pCur = null;
                _result = (Object) resultSet;
                _gotResult = true;
                _numResults = 0;
                _prepare = false;
                _status = 1;
            }
        }
        return _result;
    }

    /**
     * <pre>
     * The result set cursor of the executed query expression or data definition. Data type -
     * dkResultSetCursor.
     *
     * @return dkResultSetCursor - The result of the executed query expression.
     * </pre>
     * @param none
     */
    public dkResultSetCursor resultSetCursor()throws DKException, Exception {
        // Hands the cursor to the caller, and the query keeps no reference to it. A second call,
        // or a call after result(), returns null.
        dkResultSetCursor retval = _pCur;
        if (_gotResult == false && retval != null) {
            _gotResult = true;
            _pCur = null;
            _numResults = 0;
            _prepare = false;
            _status = 1;
        }
        return retval;
    }

    /**
     * <pre>
     * The type of query language.
     *
     * @return short - The type of query language.
     * </pre>
     * @param none
     */
    public short qlType() {

        return 6;

    }

    /**
     * <pre>
     * The representation for the query.
     *
     * @return String - The query string.
     * </pre>
     * @param none
     */
    public String queryString() {

        return _qryStr;

    }

    /**
     * <pre>
     * The associated datastore.
     *
     * @return dkDatastore - The associated dkDatastore
     * </pre>
     * @param none
     */
    public dkDatastore datastore() {

        return _ds;

    }

    /**
     * <pre>
     * The associated datastore.
     *
     * @return dkDatastore - The associated dkDatastore
     * </pre>
     * @param none
     */
    public dkDatastore getDatastore() {
        return _ds;
    }

    /**
     * <pre>
     * Sets the associated datastore
     * </pre>
     *@param ds - dkDatastore
     */
    public void setDatastore(dkDatastore ds) throws DKException, Exception{
        if (_prepare && _pCur != null && _ds.isConnected() && _pCur.isOpen()) {
            _pCur.close();
        }
        _ds = ds;
        // A prepared query is run again on the new datastore with the stored string and
        // parameters, so that _pCur comes from it.
        if (_prepare) {
            if(_queryExpr == null) {
                _pCur = _ds.execute(_qryStr, qlType(), _parms);
            }
            else {
                _pCur = _ds.execute(_queryExpr);
            }
        }

    }

    /**
     * <pre>
     * Returns the name of this query.
     *
     * @param None
     * </pre>
     * @return String - The name of the query.
     */
    public String getName(){
        return _name;
    }

    /**
     * <pre>
     * Sets the name of this query.
     *
     * @param String - The name of the query.
     * </pre>
     * @return None
     */
    public void setName(String name){
        this._name = name;
    }

    /**
     * <pre>
     * The number of data definitions resulting from the data definition execution.
     * </pre>
     * @param None
     * @return int - The number of data definitions resulting from the data definition execution.
     */
    public int numberOfResults(){
        return _numResults;
    }

    /**
     * <pre>
     * Associated CQ expression.
     * </pre>
     * @param None
     * @return DKCQExpr - The CQ expression of the query.
     */
    public DKCQExpr queryExpression() {
        return _queryExpr;
    }

    /** Attributes
     */
    transient Object _result = null;
    /**
     * The datastore, cursor and result are not serialized. After deserialization, _prepare can be
     * true while _pCur is null, and setDatastore recreates the cursor.
     */
    private transient dkDatastore _ds;
    private String _qryStr;
    private int _status;
    private transient dkResultSetCursor _pCur;
    private boolean _prepare;
    private DKNVPair[] _parms;
    private String _name;
    private int _numResults;
    private boolean _gotResult;
    private DKCQExpr _queryExpr;

    private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
            "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
