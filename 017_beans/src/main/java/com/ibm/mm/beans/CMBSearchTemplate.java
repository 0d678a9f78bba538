package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Encapsulates a Content Manager search template and runs searches against the
 * datastore of the attached CMBConnection.
 * <p>
 * The connection and the template name can be set in any order:
 * <pre>
 * cmQuery.setConnection(cmConnection);
 * cmQuery.setName(templateName);
 * </pre>
 * A search runs asynchronously or synchronously depending on setAsynchSearch(boolean);
 * runQuery() starts it. For asynchronous searches the results are delivered to the
 * registered CMBSearchReplyListener objects and can be read with getResults().
 * runQueryWithCursor() and runQueryAndGetResults() always search synchronously.
 */

public class CMBSearchTemplate implements Serializable, VetoableChangeListener, CMBConnectionReplyListener, CMBSearchRequestListener {

    /** Default constructor.
     */
    public CMBSearchTemplate() {
        // Trace support is created before forced tracing is applied. setTraceEnabled would
        // otherwise have to create it itself.
        logSupport = new CMBTraceSupport(this);
        if (CMBTraceSupport.isForceTraceEnabled()) {
            setTraceEnabled(true);
        }
        errSupport = new CMBExceptionSupport(this);
        // The reply handler lives as long as the bean; setConnection registers it with each query
        // service that is attached.
        _searchReplyHandler = new CMBSearchReply();
    }

    /** Associates a CMBConnection with this query bean and sets the datastore object owned by the
     * CMBConnection on the search template.
     * @param conn  A CMBConnection bean
     */
    public synchronized void setConnection(CMBConnection conn) {
        // set to null
        if (conn == null) {
            // A null connection drops the query service and the template but leaves _connBean set.
            // runQuery and the other run methods then stop in _verifyConnection because
            // _qryService is null.
            _qryService = null;
            _template = null;
            return;
        }
        // get the permanent datastore object
        _connBean = conn;
        _qryService = _connBean.getQueryService();
        dkDatastore ds = _connBean.getDatastore();
        // attach this as an calback
        _qryService.addCMBSearchReplyListener(_searchReplyHandler);

        // An existing template is pointed at the new datastore instead of being replaced, so
        // criteria and settings made on it are kept.
        try {
            // create a new search template now.
            // if the template is null
            if (_template == null)
                _template = new DKSearchTemplateFed(ds);
            else
                _template.setDatastore(ds);
        }
        catch (Exception ex) {
            // setConnection declares no checked exception. A failure here is therefore only
            // reported to exception listeners and trace, and the bean keeps the previous template
            // or none.
            errSupport.fireCMBException(ex);
            if (_isTraceEnabled)
                logSupport.fireCMBTrace(ex);
        }
    }

    /** Return the attached CMBConnection instance.
     * @return _connBean
     */
    public CMBConnection getConnection() {
        return _connBean;
    }


    /** Return the search template name instance.
     * @return name; Search template name
     */
    public synchronized String getName() {
        // just return
        if (_templateName.length() != 0)
            return _templateName;
        // get it from the search template object
        if (_template != null)
            return _template.getName();

        return "";
    }

    /** Set the search template name.
     * @param name Search template name
     */
    public synchronized void setName(String name) {
        // Must not be null, because getName and the lazy template lookups call length() on it. An
        // already loaded template is not replaced, so the new name only matters where _template is
        // still null.
        _templateName = name;
        // pass the name on to the search criteria
        setTemplateNames();
    }

    /** Return the search template description instance.
     * @return desc; Description
     */
    public synchronized String getDescription() {
        // get the cache value
        if (_templateDesc.length() != 0)
            return _templateDesc;

        // get the description from the template
        if (_template != null)
            return _template.getDescription();

        return "";
    }

    /** Set the search template description instance.
     * @param value;
     */
    public synchronized void setDescription(String value) {
        // Only the cache is changed; the template's own description stays as it was and is read
        // only while the cache is empty.
        _templateDesc = value;
    }

    /** Sets the entity name for the search template.
     * @param name Entity name
     * @throws CMBException
     */
    public void setEntityName(String name) throws CMBException {

        // validate connection
        _validateConnection();

        // synchronize access to templates
        synchronized (_connBean) {
            // check if the template need to be set
            if (_template == null && _templateName.length() != 0) {
                // The template is looked up by name only when none is held yet. The lock is shared
                // with every other method that synchronizes on the same connection.
                try {
                    // get the real template from the template
                    _template = _connBean.getSchemaManagement().getSearchTemplate(_templateName).getTemplate();
                } catch (Exception ex) {
                    // Only the message is kept here; the original exception is not attached as
                    // cause.
                    CMBException ce = new CMBException(ex.getMessage());
                    errSupport.fireCMBException(ce);
                    if (_isTraceEnabled)
                        logSupport.fireCMBTrace(ce);
                    throw ce;
                }
            }

            // Reached when the name is empty and no template was ever set.
            if (_template == null) {
                String Str = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                CMBException cce = new CMBException(Str, 12, null);
                errSupport.fireCMBException(cce);
                if (_isTraceEnabled)
                    logSupport.fireCMBTrace(cce);
                throw cce;
            }

            // set the new entity name
            _template.setEntityName(name);

            if (_isTraceEnabled) {
                logSupport.fireCMBTraceDebug("CMBSearchTemplate.setEntityName(name)", "Entity Name =" + name + "set for " + _templateName);
            }
        }
    }

    /** Get the entity name set for the search template.
     * @return the name entity name
     * @throws CMBException
     */
    public String getEntityName() throws CMBException {
        // validate connection
        _validateConnection();

        // synchronize access to templates
        synchronized (_connBean) {
            // check if the template need to be set
            if (_template == null && getName().length() != 0) {
                try {
                    // get the real template from the template
                    _template = _connBean.getSchemaManagement().getSearchTemplate(getName()).getTemplate();
                } catch (Exception ex) {
                    CMBException ce = new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + ex.getMessage(), 12, ex);
                    errSupport.fireCMBException(ce);
                    if (_isTraceEnabled)
                        logSupport.fireCMBTrace(ce);
                    throw ce;
                }
            }

            // make sure that the object template is not null
            if (_template == null) {
                String Str = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                CMBException cce = new CMBException(Str, 12, null);
                errSupport.fireCMBException(cce);
                if (_isTraceEnabled)
                    logSupport.fireCMBTrace(cce);
                throw cce;
            }

            // get the entity name set for the template
            String entityName = _template.getEntityName();

            // no entity name set yet
            if (entityName == null || entityName.length() == 0) {
                // get the criteria lists
                getSearchCriteria();
                // get the entity name
                entityName = _template.getEntityName();
            }

            // The criteria are loaded only when _scList is empty, so an already loaded list gives
            // no second attempt. The entity name may still be null or empty here; runQuery then
            // takes it from the first queryable criterion.
            if (_isTraceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchTemplate.getEntityName()", "Entity Name =" + entityName);

            return entityName;
        }

    }

    /** Checks whether searching is to be done asynchronously or synchronously.
	@return Whether or not the result is asynchronous
     */
    public boolean isAsynchSearch() {
        return _isAsynch;
    }

    /** Speifies whether the results are to be returned asynchronously or synchronously.
     * @param bool Whether or not the result is asynchronous
     */
    public synchronized void setAsynchSearch(boolean bool) {
        // This also decides what getResults returns. In asynchronous mode it always returns the
        // accumulated reply results, even after a cursor run.
        _isAsynch = bool;
    }

    /** Returns the string representing the single text wildcard character.
     * @return String containing the single text wildcard character
     */
    public String getTextSingleCharWildcard() {
        return _singleWC;
    }

    /** Sets the string representing the single text wildcard character.
     * The character is passed on to the template only for a federated search template.
     * @param wcSingleChar String containing the single text wildcard character
     */
    public synchronized void setTextSingleCharWildcard(String wcSingleChar) {
        _singleWC = wcSingleChar;
        // Null or empty values are stored but not passed on, so the template keeps its previous
        // wildcard. A value set before a template exists is not applied to it later.
        if (wcSingleChar != null && wcSingleChar.length() > 0 && _template != null && _template instanceof DKSearchTemplateFed) {
            ((DKSearchTemplateFed) _template).setTextSingleCharWildcard(wcSingleChar);
        }
    }

    /** Returns the string representing the multiple text wildcard character.
     * @return String containing the multiple text wildcard character
     */
    public String getTextMultiCharsWildcard() {
        return _multiWC;
    }

    /** Sets the string representing the multiple text wildcard character.
     * The character is passed on to the template only for a federated search template.
     * @param wcMultiChars; String containing the multiple text wildcard character
     */
    public synchronized void setTextMultiCharsWildcard(String wcMultiChars) {
        _multiWC = wcMultiChars;
        // Same rule as setTextSingleCharWildcard.
        if (wcMultiChars != null && wcMultiChars.length() > 0 && _template != null && _template instanceof DKSearchTemplateFed) {
            ((DKSearchTemplateFed) _template).setTextMultiCharWildcard(wcMultiChars);
        }
    }

    /** Returns the wildcard character for the parametric fields.
     * @return String containing the parametric wildcard character
     */
    public String getParmFieldWildcard() {
        return _parmWC;
    }

    /** Sets the wildcard character for the parametric fields.
     * The character is passed on to the template only for a federated search template.
     * @param value String containing the parametric wildcard character
     */
    public synchronized void setParmFieldWildcard(String value) {
        _parmWC = value;
        // Same rule as setTextSingleCharWildcard.
        if (value != null && value.length() > 0 && _template != null && _template instanceof DKSearchTemplateFed) {
            ((DKSearchTemplateFed) _template).setParmWildcard(value);
        }
    }

    /** Returns a boolean to indicate whether trace is enabled for this bean.
     * @return A boolean indicating whether trace is enabled
     */
    public boolean isTraceEnabled() {
        return _isTraceEnabled;
    }

    /** Enables the tracing feature for this bean.
     * @param bool A boolean indicating whether to turn trace on (true) or off (false)
     */
    public synchronized void setTraceEnabled(boolean bool) {
        _isTraceEnabled = bool;
        if (_isTraceEnabled == true && logSupport == null) {
            logSupport = new CMBTraceSupport(this);
        }
    }

    /** Returns the timeout period.
	@return The Timeout period
     */
    public int getTimeout() {
        return _timeout;
    }

    /** Set the timeout period.
	@param period The Timeout period
     */
    public synchronized void setTimeout(int period) {
        _timeout = period;
    }

    /** Returns a value indicating whether a server is participating in this search.
     * @return A constant indicating server participation
     */
    public short getSkipServer() {
        return _skipServer;
    }

    /** Specifies whether a server is participating in this search.
     * @param con A constant indicating server participation
     */
    public synchronized void setSkipServer(short con) {
        _skipServer = con;
    }

    /** Returns the maximum number of results to be returned by the search.
     * If -1, then the maximum number of results is not set.
     * @return _maxResults; the maximum number of results set
     */
    public int getMaxResults() {
        return _maxResults;
    }

    /** Set the number of results that the search is to return.
     * If -1, then the maximum number of results is not set.
     * @param max The maximum number of results to set
     */
    public synchronized void setMaxResults(int max) {
        _maxResults = max;
    }

    /** Excludes the specified server from being searched.
     * Note: this only applies to a federated datastore.
     * @param serverName Name of server to be skipped in a search
     */
    public void skipServer(String serverName) {
        // No checked exception is declared, so a missing connection surfaces as a RuntimeException
        // that carries only the message.
        try {
            this._validateConnection();
        } catch (CMBException ex) {
            throw new RuntimeException(ex.getMessage());
        }

        synchronized (_connBean) {
            // Support fed server only.
            if (_connBean.getDsType().equals("Fed") == false)
                return;

            // make sure it is not part of the list
            // already
            int le = _listServersSkipped.size();

            // Names already recorded are ignored, so each server is excluded at most once through
            // this bean. For a datastore other than "Fed" the call does nothing.
            for (int i = 0; i < le; i++) {
                // Has it already set to be skipped.
                if (((String) _listServersSkipped.elementAt(i)).equals(serverName))
                    return;
            }

            _listServersSkipped.addElement(serverName);
            // The exclusion is keyed by _templateName; clearQuery clears the same key.
            _connBean.excludeServer(serverName, _templateName);
        }
    }

    /** Returns a list of servers excluded from the search.
     * Note: this only applies to a federated datastore.
     * @return String array containing servers excluded from the search
     */
    public String[] listServersSkipped() {

        try {
            this._validateConnection();
        } catch (CMBException ex) {
            throw new RuntimeException(ex.getMessage());
        }

        // Skip option 1 asks the connection and returns null for datastores other than "Fed".
        // Every other option returns a new array copied from the local list, so changing it does
        // not change the list.
        synchronized (_connBean) {
            // skip option 1: ask the connection for the excluded servers
            if (_skipServer == 1) {
                // Support fed server only.
                if (_connBean.getDsType().equals("Fed") == true)
                    return _connBean.listExcludedServers(_templateName);
                else
                    return null;
            } else {
                // get the list of servers that has to be skipped
                int le = _listServersSkipped.size();
                String[] stringArr = new String[le];
                for (int i = 0; i < le; i++) {
                    stringArr[i] = (String) _listServersSkipped.elementAt(i);
                }
                // these items are excluded servers for this Search template.
                return (stringArr);
            }
        }
    }

    /** Runs this search against the datastore to which this bean has been connected.
     * The search can be conducted either asynchronously or synchronously.
     * @throws CMBConnectFailedException, CMBNoConnectionException, CMBInvalidQueryException, CMBException
     */
    public void runQuery() throws CMBConnectFailedException, CMBNoConnectionException, CMBInvalidQueryException, CMBException {
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.runQuery()");
        // verify that connection is OK
        _verifyConnection("runQuery");
        // validate connection
        _validateConnection();

        // Criteria are not loaded before this check. _scList is filled only by the criteria
        // getters, _getCriteria or addSTCriterion, so a bean whose criteria were never read fails
        // with the not-set error.
        synchronized (_connBean) {
            // check if the SearchCriteria is set
            if (_scList == null || _scList.size() == 0) {
                CMBInvalidQueryException ex = new CMBInvalidQueryException(CMBResourceCenter.getMessageString("MID_QS_QUERY_NOT_SET"));
                if (_isTraceEnabled) {
                    logSupport.fireCMBTrace(ex);
                    logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.runQuery()", ex.getMessage());
                }
                throw ex;
            }

            // get the entity name
            // make sure the entity name is set
            String ent = getEntityName();

            // When the template has no entity name, the first queryable criterion supplies it.
            // getEntityName has already loaded the template or thrown.
            if (ent == null || ent.length() <= 0) {
                // the entity is not set
                // must obtain it
                if (_template == null) {
                    _template = _connBean.getSchemaManagement().getSearchTemplate(_templateName).getTemplate();
                }

                // use the first criterion to set the entity name
                _template.setEntityName(((CMBSTCriterion) _scList.elementAt(0)).getEntityName());
            }

            // set the reply type to asynch, then we call
            // executeWithCallback
            if (_isAsynch) {
                try {
                    // The bean hands itself to the query service before each run. This class
                    // itself only stores the timeout, maxResults and skip option.
                    _qryService.setQueryObject(this);
                    _qryService.executeWithCallback(this);
                    // Set only after executeWithCallback returned normally.
                    _searchInProgress = true;
                } catch (IllegalArgumentException ex) {
                    // Reset so that a failed start does not block the next run in
                    // _verifyConnection. Listeners get a failure event before the exception is
                    // thrown.
                    _searchInProgress = false;
                    // report to the error listener about the problem
                    fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, 2101, 2, ex));
                    CMBInvalidQueryException ice = new CMBInvalidQueryException(ex.getMessage() + ": " + getName(), ex);
                    if (_isTraceEnabled) {
                        logSupport.fireCMBTrace(ice);
                        logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.runQuery()", ice.getMessage());
                    }
                    throw ice;
                } catch (CMBException ce) {
                    _searchInProgress = false;
                    fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, 2101, 2, ce));
                    if (_isTraceEnabled) {
                        logSupport.fireCMBTrace(ce);
                        logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.runQuery()", ce.getMessage());
                    }
                    throw ce;
                }
            } else {
                // A synchronous run never sets _searchInProgress. Its results stay in _resColl for
                // getResults.
                _qryService.setQueryObject(this);
                try {
                    _resColl = _qryService.evaluate(this);
                } catch (IllegalArgumentException ex) {
                    // report to the error listener about the problem
                    fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, 2102, 2, ex));
                    // get the exception object and throw
                    // nontransactional invalid query exception
                    CMBInvalidQueryException ice = new CMBInvalidQueryException(ex.getMessage() + ": " + getName(), ex);

                    if (_isTraceEnabled) {
                        logSupport.fireCMBTrace(ice);
                        logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.runQuery()", ice.getMessage());
                    }

                    throw ice;
                } catch (CMBException ce) {
                    fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, 2102, 2, ce));
                    if (_isTraceEnabled) {
                        logSupport.fireCMBTrace(ce);
                        logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.runQuery()", ce.getMessage());
                    }
                    throw ce;
                }
            }
        }

        if (_isTraceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchTemplate.runQuery()");
    }

    /** Runs this search against the datastore to which this bean has been connected and
     * returns the result set in a CMBResultSetCursor object.
     * This method always runs a synchronous search.
     * @return CMBResultSetCursor containing the search results
     * @throws CMBConnectFailedException, CMBNoConnectionException, CMBInvalidQueryException, CMBException
     */
    public CMBResultSetCursor runQueryWithCursor() throws CMBConnectFailedException, CMBNoConnectionException, CMBInvalidQueryException, CMBException {
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.runQueryWithCursor()");
        // verify that connection is OK
        _verifyConnection("runQueryWithCursor");

        // validate connection
        _validateConnection();

        // Unlike runQuery, this neither requires search criteria nor fills in the entity name.
        synchronized (_connBean) {
            // _curs replaces any earlier cursor. In synchronous mode getResults still prefers an
            // earlier _resColl from runQuery.
            _qryService.setQueryObject(this);
            try {
                // execute the query
                _curs = _qryService.execute(this);
            } catch (IllegalArgumentException ex) {
                // report to the error listener about the problem
                fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, 2103, 2, ex));
                // get the exception object and throw
                // nontransactional invalid query exception
                CMBInvalidQueryException ice = new CMBInvalidQueryException(ex.getMessage() + ": " + getName(), ex);

                if (_isTraceEnabled) {
                    logSupport.fireCMBTrace(ice);
                    logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.runQueryWithCursor()", ice.getMessage());
                }

                throw ice;

            } catch (CMBException ce) {
                fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, 2103, 2, ce));
                if (_isTraceEnabled) {
                    logSupport.fireCMBTrace(ce);
                    logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.runQueryWithCursor()", ce.getMessage());
                }
                throw ce;
            }

            if (_isTraceEnabled)
                logSupport.fireCMBTraceExit("CMBSearchTemplate.runQueryWithCursor()");

            return _curs;
        }
    }

    /** Runs this search against the datastore to which this bean has been connected
     * and returns the results.
     * This method always runs a synchronous search.
     * @return CMBSearchResults containing the result set objects, or null if there is no cursor
     * @throws CMBConnectFailedException, CMBNoConnectionException, CMBInvalidQueryException, CMBException
     */
    public CMBSearchResults runQueryAndGetResults() throws CMBConnectFailedException, CMBNoConnectionException, CMBInvalidQueryException, CMBException {
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.runQueryAndGetResults()");

        // verify that connection is OK
        _verifyConnection("runQueryAndGetResults");
        // mark the search as running until the results are built
        _searchInProgress = true;

        // validate connection
        _validateConnection();

        // synchronize access to templates
        synchronized (_connBean) {
            try {
                _qryService.setQueryObject(this);
                _curs = _qryService.execute(this);
            } catch (IllegalArgumentException ex) {
                _searchInProgress = false;
                // report to the error listener about the problem
                fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, 2101, 2, ex));
                // get the exception object and throw
                CMBInvalidQueryException ice = new CMBInvalidQueryException(ex.getMessage() + ": " + getName(), ex);

                if (_isTraceEnabled) {
                    logSupport.fireCMBTrace(ice);
                    logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.runQueryAndGetResults()", ice.getMessage());
                }

                throw ice;
            } catch (CMBException ce) {
                _searchInProgress = false;
                throw ce;
            }

            // A null cursor yields null rather than an empty result object. The in-progress flag
            // is cleared on both paths.
            if (_curs != null) {
                CMBSearchResults sr = new CMBSearchResults();
                sr.setConnection(_connBean);
                sr.newResults(new CMBResultData(_curs, (short) 5, this));
                _searchInProgress = false;

                if (_isTraceEnabled)
                    logSupport.fireCMBTraceExit("CMBSearchTemplate.runQueryAndGetResults()");

                return sr;
            } else {
                _searchInProgress = false;

                if (_isTraceEnabled)
                    logSupport.fireCMBTraceExit("CMBSearchTemplate.runQueryAndGetResults()");

                return null;
            }
        }
    }

    /** Clears a search query set previously run against the connected datastore.
     * This removes any data involved with a search query.
     */
    public synchronized void clearQuery() {
        if (_isTraceEnabled) {
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.clearQuery()");
        }

        // Needs a connection, because _connBean is used without a check. Criteria stay loaded and
        // only their search data is cleared; the template, name and cached names are kept. The
        // in-progress flag is reset without cancelling anything on the query service.
        int le;
        _listServersSkipped.removeAllElements();
        // Clears the connection's exclusions under the same key that skipServer used.
        _connBean.clearExcludedServers(_templateName);
        _searchInProgress = false;
        _resultList.removeAllElements();
        _curs = null;
        _resColl = null;

        // get the search criterion now
        le = 0;
        if (_scList != null) {
            le = _scList.size();
        }

        // clear the search data
        for (int i = 0; i < le; i++) {
            ((CMBSTCriterion) _scList.elementAt(i)).clearSearchData();
        }

        if (_isTraceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchTemplate.clearQuery()");

    }

    /** Cancels the query through the query service if a search is in progress.
     * @throws CMBException, CMBNoConnectionException
     */
    public synchronized void cancelQuery() throws CMBException, CMBNoConnectionException {
        if (_searchInProgress == true) {
            // The flag is cleared before the query service is asked, so it stays cleared even if
            // cancelQuery throws. Nothing happens unless a search is marked in progress, which
            // never holds after runQuery in synchronous mode or after runQueryWithCursor.
            _searchInProgress = false;
            _qryService.cancelQuery();

            if (_isTraceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchTemplate.cancelQuery()", "Query cancelled.");
        }
    }

    /** Returns the results of the search wrapped in a CMBResultData object.
     * Returns null if a synchronous search has produced no results.
     * @return The search results as an object
     */
    public synchronized Object getResults() {
        // if the search is asynch
        // return the results vector
        if (_isAsynch) {
            // we have the accumulated data
            // return the accumulated data
            return (new CMBResultData(_resultList, (short) 5, this));
        } else if (_resColl != null) {
            // we have the collected data
            // return the collected data
            return (new CMBResultData(_resColl, (short) 5, this));
        } else if (_curs != null) {
            // we have the cursor
            // return the cursor
            return (new CMBResultData(_curs, (short) 5, this));
        } else {
            // there is no data to return
            // return null
            return null;
        }
    }

    /** Returns an array containing all of the values that are specified for this search criterion.
     * @param attrName Search criterion attribute name
     * @return returnValues; Array of values for this search criterion.
     * @exception CMBNoConnectionException, CMBException
     */
    public String[] getSearchCriterionValues(String attrName) throws CMBNoConnectionException, CMBException {
        // Only queryable criteria are found. An unknown name yields an empty array rather than an
        // error.
        CMBSTCriterion crit = _getCrit(attrName);

        if (crit != null)
            return (crit.getValues());
        else
            return (new String[0]);
    }

    /** Returns the operator set for a search criterion attribute.
     * @param attrName Search criterion attribute name
     * @return returnValue; The operator for the search criterion, or -1 if not found.
     * @exception CMBNoConnectionException, CMBException
     */
    public short getSearchCriterionOperator(String attrName) throws CMBNoConnectionException, CMBException {
        // -1 for a name that is not a queryable criterion.
        CMBSTCriterion crit = _getCrit(attrName);

        if (crit != null)
            return crit.getOperator();
        else
            return -1;
    }

    /** Sets the operator and values for the specified search criterion attribute.
     * @param attrName Search criterion attribute name
     * @param operator The new operator for the search criterion.
     * @param value The new values for the search criterion.
     * @exception CMBNoConnectionException, CMBException, IllegalArgumentException
     */
    public void setSearchCriterion(String attrName, short operator, String[] value) throws CMBNoConnectionException, CMBException, IllegalArgumentException {
        // update the values for the criterion
        // object
        CMBSTCriterion crit = _getCrit(attrName);

        // A name that is unknown or display-only throws IllegalArgumentException with the name as
        // its message.
        if (crit != null) {
            // clear search data
            // sets the operator
            // and sets the values
            crit.clearSearchData();
            crit.setOperator(operator);
            crit.setValues(value);
        } else {
            //throw the invalid argument exception
            throw new IllegalArgumentException(attrName);
        }

    }

    /** Returns the names of the search criteria; same as listSearchCriteriaNames().
     * @return String array of the criteria names
     * @throws CMBNoConnectionException, CMBException
     */
    public String[] getCriterionName() throws CMBNoConnectionException, CMBException {
        return listSearchCriteriaNames();
    }

    /** Returns the names of all search criteria available for the template to which this bean was connected.
     * @return names; String array of all the criteria names.
     * @throws CMBNoConnectionException, CMBException
     */
    public String[] listSearchCriteriaNames() throws CMBNoConnectionException, CMBException {
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.listSearchCriteriaNames()");

        // validate connection
        _validateConnection();

        // synchronize access to templates
        synchronized (_connBean) {
            // check if the template need to be set
            if (_template == null && _templateName.length() != 0) {
                // get the real template from the template
                _template = _connBean.getSchemaManagement().getSearchTemplate(_templateName).getTemplate();
            }

            try {
                // The cache is refilled whenever it is null or empty, so a template without
                // searchable names is asked again on every call.
                if (_names == null || _names.length == 0) {
                    // cache the names from the template
                    _names = _template.listSearchableCriteriaNames();
                }
            } catch (Exception ex) {
                if (_isTraceEnabled) {
                    logSupport.fireCMBTrace(ex);
                    logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.listSearchCriteriaNames()", ex.getMessage());
                }

                // Any failure becomes a server-error CMBException with the original as cause,
                // including a template that could not be loaded.
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, ex);
            }

            if (_names != null) {
                int le = _names.length;
                String[] returnValue = new String[le];
                // Callers get a copy, so changing it leaves the cache intact.
                // getCriterionDisplayName, by contrast, returns its cache directly.
                System.arraycopy(_names, 0, returnValue, 0, le);

                if (_isTraceEnabled) {
                    logSupport.fireCMBTraceDebug("CMBSearchTemplate.listSearchCriteriaNames()", "Search criteria names=");
                    for (int i = 0; i < returnValue.length; i++)
                        logSupport.fireCMBTrace(6002, returnValue[i]);
                    logSupport.fireCMBTraceExit("CMBSearchTemplate.listSearchCriteriaNames()");
                }

                return returnValue;
            } else {
                if (_isTraceEnabled)
                    logSupport.fireCMBTraceExit("CMBSearchTemplate.listSearchCriteriaNames()");

                return new String[0];
            }
        }
    }

    /** Returns the criterion with the given name from all criteria of the template.
     * @param attrName Criterion attribute name
     * @return Criterion object; A CMBSTCriterion object, or null if not found
     * @exception ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException
     */
    public CMBSTCriterion getCriterion(String attrName) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
        // validate connection
        _validateConnection();

        // Searches all criteria, not only queryable ones. The list is loaded only when it is null.
        if (_completeList == null) getAllCriteria();

        if (_completeList != null) {
            for (int i = 0; i < _completeList.size(); i++) {
                CMBSTCriterion crtmp = ((CMBSTCriterion) _completeList.elementAt(i));
                if (crtmp.getName().equals(attrName))
                    return crtmp;
            }
        }

        // nothing found return null
        return null;
    }

    /** Returns the criterion with the given display name from all criteria of the template.
     * @param displayName Criterion display name
     * @return Criterion object; A CMBSTCriterion object, or null if not found
     * @exception ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException
     */
    public CMBSTCriterion getCriterionFromDisplayName(String displayName) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
        // validate connection
        _validateConnection();

        if (_completeList == null) getAllCriteria();

        if (_completeList != null) {
            for (int i = 0; i < _completeList.size(); i++) {
                CMBSTCriterion crtmp = ((CMBSTCriterion) _completeList.elementAt(i));
                if (crtmp.getDisplayName().equals(displayName))
                    return crtmp;
            }
        }

        // nothing found return null
        return null;
    }

    /** Returns the name of the criterion from the array of names,
     * at the index specified.
     * @return The criterion name
     * @throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException
     */
    public String getCriterionName(int critNdx) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
        // validate connection and template
        _validateConnection();
        _validateTemplate();

        // getCriterionName() loads and caches _names through listSearchCriteriaNames.
        if (_names == null) getCriterionName();

        // A negative index passes this check and fails on the array access with the same exception
        // type.
        if (_names != null && critNdx < _names.length)
            return _names[critNdx];
        else
            // throw the exception
            throw new ArrayIndexOutOfBoundsException(critNdx);
    }

    /** Returns the display names of all of the criteria available for the template to which this bean was connected.
     * @return disname; The names of the display criteria
     * @throws CMBException, CMBNoConnectionException
     */
    public String[] getCriterionDisplayName() throws CMBNoConnectionException, CMBException {
        // validate connection and template
        _validateConnection();
        _validateTemplate();

        try {
            // load the display names once
            if (_displayNames == null || _displayNames.length == 0) {
                _displayNames = _template.listDisplayNames();
            }
            // The cached array itself is returned, so a caller changing it changes what later
            // calls and _getCriteria see.
            if (_displayNames != null)
                return _displayNames;
            else
                return new String[0];
        }
        catch (Exception ex) {
            // if trace is set
            if (_isTraceEnabled) {
                logSupport.fireCMBTrace(ex);
            }
            throw new CMBException(ex.getMessage(), 12, ex);
        }
    }

    /** Returns the display name of the criterion at the specified index
     * for the template to which this bean was connected.
     * @return disname; The display name of the criterion
     * @throws CMBException, CMBNoConnectionException, ArrayIndexOutOfBoundsException
     */
    public String getCriterionDisplayName(int critNdx) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
        // validate connection and template
        _validateConnection();
        // A negative index gets past the bounds check and fails on the array access with the same
        // exception type, but without the trace event.
        _validateTemplate();

        // load the display names once
        if (_displayNames == null || _displayNames.length == 0) {
            getCriterionDisplayName();
        }

        // return the correct criteria
        if (_displayNames != null && critNdx < _displayNames.length)
            return _displayNames[critNdx];

        // throw the index out of bounds exception
        ArrayIndexOutOfBoundsException iex = new ArrayIndexOutOfBoundsException(critNdx);

        // if trace is set
        if (_isTraceEnabled) {
            logSupport.fireCMBTrace(iex);
        }

        throw iex;
    }

    /** Returns the display name for the criterion that corresponds to the given attribute name.
     * @param critName Name of the criterion
     * @return The display name
     * @throws CMBNoConnectionException
     * @throws CMBException
     */
    public String getCriterionDisplayName(String critName) throws CMBNoConnectionException, CMBException {
        // get the criterion object
        CMBSTCriterion crit = _getCrit(critName);

        if (crit != null)
            return (crit.getDisplayName());
        else
            return null;
    }

    /** Returns the default operator set for the specified search criteria.
     * @param critName Name of the criteria
     * @return The default operator, or -1 if the criterion is not found
     * @throws CMBNoConnectionException
     * @throws CMBException
     */
    public short getCriterionDefaultOp(String critName) throws CMBNoConnectionException, CMBException {
        // get the criterion
        CMBSTCriterion crit = _getCrit(critName);

        if (crit != null)
            return (crit.getDefaultOperator());
        else
            return -1;
    }

    /** Returns the array of valid operators for the given criteria.
     * @param critName Name of the criteria
     * @return The valid operators for the criterion
     * @throws CMBNoConnectionException
     * @throws CMBException
     */
    public short[] getCriterionValidOps(String critName) throws CMBNoConnectionException, CMBException {
        CMBSTCriterion crit = _getCrit(critName);

        if (crit != null)
            return (crit.getValidOperators());
        else
            return new short[0];
    }

    /** Returns the default values set for the given search criterion.
     * @param critName Name of the criteria
     * @return String array containing default valuesr for the criterion
     * @throws CMBNoConnectionException
     * @throws CMBException
     */
    public String[] getCriterionDefaultValues(String critName) throws CMBNoConnectionException, CMBException {
        CMBSTCriterion crit = _getCrit(critName);

        if (crit != null)
            return (crit.getDefaultValue());
        else
            return new String[0];
    }

    /** Returns the predefined values set for a given search criterion.
     * @param critName The search criterion name
     * @return String array containing the predefined values for the criterion
     * @throws CMBNoConnectionException
     * @throws CMBException
     */
    public String[] getCriterionPredefinedValues(String critName) throws CMBNoConnectionException, CMBException {
        CMBSTCriterion crit = _getCrit(critName);

        if (crit != null)
            return (crit.getPredefinedValues());
        else
            return new String[0];
    }

    /** Gets all of the criteria associated with the template.
     * @return Vector; The vector containing all criteria
     * @throws CMBNoConnectionException, CMBException
     */
    public Vector getAllCriteria() throws CMBNoConnectionException, CMBException {
        // load the criteria if not yet done
        if (_completeList == null || _completeList.size() == 0) {
            // validate connection and template
            _validateTemplate();

            // get criteria from list
            _getCriteria();
        }

        // return the complete list of all criteria
        return _completeList;
    }

    /** Returns the queryable search criteria of the template.
     * @return Vector; The vector containing search criteria
     * @throws CMBNoConnectionException, CMBException
     */
    public Vector getSearchCriteria() throws CMBNoConnectionException, CMBException {
        // Loading fills all three lists at once. An empty list triggers a reload, which replaces
        // vectors returned earlier.
        if (_scList == null || _scList.size() == 0) {
            // validate connection and template
            _validateTemplate();
            // get criteria from list
            _getCriteria();
        }

        return _scList;
    }

    /** Returns the display criteria defined for this search template.
     * @return Vector; The vector containing display criteria
     * @throws CMBNoConnectionException, CMBException
     */
    public Vector getDisplayCriteria() throws CMBNoConnectionException, CMBException {
        // validate connection
        _validateConnection();

        // check if search critera is set
        if (_displayList == null || _displayList.size() == 0) {
            // validate connection and template
            _validateTemplate();
            // get criteria from list
            _getCriteria();
        }
        return _displayList;
    }

    /** Returns the search criteria defined for this search template.
     * @return CMBSTCriterion; An array containing the search criteria for this search template.
     * @throws CMBNoConnectionException, CMBException
     */
    public CMBSTCriterion[] getSearchCriterion() throws CMBNoConnectionException, CMBException {
        // validate connection
        _validateConnection();

        // check whether already set
        if (_scList == null || _scList.size() == 0) {
            // validate connection and template
            _validateTemplate();
            // get criteria from list
            _getCriteria();
        }

        CMBSTCriterion[] retCrit = null;
        // create return value
        if (_scList != null || _scList.size() > 0) {
            retCrit = new CMBSTCriterion[_scList.size()];

            for (int i = 0; i < _scList.size(); i++)
                retCrit[i] = ((CMBSTCriterion) _scList.elementAt(i));
        } else
            retCrit = new CMBSTCriterion[0];

        // return retCrit in either event
        return retCrit;
    }

    /** Returns the search criterion at the specified index.
     * @return CMBSTCriterion; A CMBSTCriterion object
     * @throws CMBNoConnectionException, CMBException
     */
    public CMBSTCriterion getSearchCriterion(int critNdx) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
        // validate connection
        _validateConnection();

        // Loading failures are reported to exception listeners and swallowed, and the index check
        // below then throws. Only a null list is loaded here, not an empty one.
        if (_scList == null) {
            try {
                getSearchCriteria();
            }
            catch (Exception ex) {
                errSupport.fireCMBException(ex);
                if (_isTraceEnabled)
                    logSupport.fireCMBTrace(ex);
            }
        }

        // A negative index goes to Vector.elementAt, which throws ArrayIndexOutOfBoundsException
        // itself.
        if (_scList != null && critNdx < _scList.size()) {
            // return the element at that location
            return (((CMBSTCriterion) _scList.elementAt(critNdx)));
        } else {
            // throw an index out of bounds exception
            ArrayIndexOutOfBoundsException ex = new ArrayIndexOutOfBoundsException();

            // throw and return
            errSupport.fireCMBException(ex);

            if (_isTraceEnabled)
                logSupport.fireCMBTrace(ex);

            throw ex;
        }
    }

    /** Returns the display criterion at the specified index.
     * @return CMBSTCriterion; A CMBSTCriterion object
     * @throws CMBNoConnectionException, CMBException
     */
    public CMBSTCriterion getDisplayCriterion(int critNdx) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
        // There is no connection check here; getDisplayCriteria makes it, and its failure is
        // swallowed like the other loading failures.
        if (_displayList == null || _displayList.size() == 0) {
            try {
                getDisplayCriteria();
            }
            catch (Exception ex) {
                errSupport.fireCMBException(ex);
                if (_isTraceEnabled)
                    logSupport.fireCMBTrace(ex);
            }
        }

        if (_displayList != null && critNdx < _displayList.size()) {
            // return the element at that location
            return (((CMBSTCriterion) _displayList.elementAt(critNdx)));
        } else {
            // throw an index out of bounds exception
            ArrayIndexOutOfBoundsException ex = new ArrayIndexOutOfBoundsException(critNdx);
            errSupport.fireCMBException(ex);
            if (_isTraceEnabled)
                logSupport.fireCMBTrace(ex);
            throw ex;
        }
    }

    /** Adds a search criterion to the search template.
     * @param newCrit The search criterion to add
     * @param queryable Boolean value
     * @param isDisplayable Boolean value
     * @throws CMBNoConnectionException, CMBException
     */
    public synchronized void addSTCriterion(CMBSTCriterion newCrit, boolean queryable, boolean isDisplayable) throws CMBNoConnectionException, CMBException {
        if (_isTraceEnabled) {
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.addSTCriterion(newCrit, isQueryable,isDisplayable)");
            logSupport.fireCMBTraceDebug("CMBSearchTemplate.addSTCriterion(newCrit, isQueryable,isDisplayable)", "newCrit=" + newCrit + ";" + "isQueryable=" + queryable + ";" + "isDisplayable=" + isDisplayable);
        }

        // validate connection
        // validate template
        _validateConnection();
        _validateTemplate();

        // add the new criteria to the template
        try {
            // The template is changed first. The local lists are touched only after it accepted
            // the criterion, so a failure leaves them unchanged.
            _template.addCriteria(newCrit.getCriterionImpObj());
            newCrit.setTemplateName(getName());
        } catch (Exception ex) {
            CMBException ce = new CMBException(ex.getMessage(), 12, ex);

            // throw a server error
            if (_isTraceEnabled) {
                logSupport.fireCMBTrace(ce);
                logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.addSTCriterion(newCrit, isQueryable,isDisplayable)", ex.getMessage());
            }

            throw (ce);
        }

        // add this to the search criteria list
        if (queryable) {
            // If no criteria were loaded yet, the new list holds only this criterion. Getters that
            // reload only when the list is empty then do not load the template's other criteria.
            if (_scList == null)
                _scList = new Vector();

            _scList.addElement(newCrit);
        }

        // if the criteria is to be set for display too
        if (isDisplayable) {
            if (_displayList == null)
                _displayList = new Vector();

            _displayList.addElement(newCrit);
        }

        // _completeList is not updated, so getCriterion does not find the new criterion until the
        // lists are reloaded.
        if (_isTraceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchTemplate.addSTCriterion(newCrit, isQueryable,isDisplayable)");
    }

    /** Removes a search criterion from the search template.
     * @param critName The search criterion to remove
     * @throws CMBNoConnectionException, CMBException
     */
    public synchronized void removeSTCriterion(String critName) throws CMBNoConnectionException, CMBException {
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.removeSTCriterion(critName)");

        // validate connection and template
        _validateConnection();
        _validateTemplate();

        // remove the criteria from the template
        try {
            _template.removeCriteria(critName);
        }
        catch (Exception ex) {
            CMBException ce = new CMBException(ex.getMessage(), 12, ex);
            // throw a server error
            if (_isTraceEnabled) {
                logSupport.fireCMBTrace(ce);
                logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.removeSTCriterion(critName)", ex.getMessage());
            }
            throw (ce);
        }

        // Reached only if the template accepted the removal. _completeList keeps the criterion.
        if (_scList != null) {
            // remove it from the search criteria list
            for (int i = 0; i < _scList.size(); i++) {
                if (((CMBSTCriterion) _scList.elementAt(i)).getName().equals(critName)) {
                    _scList.removeElementAt(i);
                    i--;
                }
            }
        }

        if (_displayList != null) {
            // remove it from the display list
            for (int i = 0; i < _displayList.size(); i++) {
                if (((CMBSTCriterion) _displayList.elementAt(i)).getName().equals(critName))
                    _displayList.removeElementAt(i);
            }
        }

        if (_isTraceEnabled) {
            logSupport.fireCMBTraceDebug("CMBSearchTemplate.removeSTCriterion(critName)", "Search criterion name=" + critName);
            logSupport.fireCMBTraceExit("CMBSearchTemplate.removeSTCriterion(critName)");
        }
    }

    /** Gets the message from the CMBConnection bean.
     * This method sets the connection for the CMBSearchTemplate bean
     * when a connect reply was obtained successfully.
     * @param evt CMBConnectionReply event object which came from the connection bean.
     */
    public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent evt) {
        // status 2: failed
        if (evt.getStatus() == 2) {
            // A failed connection reply leaves the bean as it was.
            if (_isTraceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchTemplate.onCMBConnectionReply(evt)", "CMB_STATUS_FAILED");
            return;
        }

        // get the id
        int id = evt.getID();

        if (_isTraceEnabled) {
            logSupport.fireCMBTraceDebug("CMBSearchTemplate.onCMBConnectionReply(evt)", "event source=" + evt.getSource().toString() + ";" + "event type =" + evt.getID());
        }

        // if id is connect reply
        // then set the connection
        if (id == 1201) {
            // get the CMBConnection object
            // check if obtained correct data type
            Object obj = evt.getSource();
            // Only events with id 1201 whose source is a CMBConnection attach the bean; other ids
            // are only traced.
            if (obj instanceof CMBConnection)
                setConnection((CMBConnection) obj);
        }
    }

    /** Gets the request and runs it through the query service.
     * A reply event is fired for synchronous searches.
     * @param evt CMBSearchRequest event object.
     */
    public synchronized void onCMBSearchRequest(CMBSearchRequestEvent evt) {
        // get the id
        int id = evt.getID();
        // get the source
        Object obj = evt.getSource();
        // declare objects
        Object data = null;
        // For an unknown id, replyID stays 0 and status becomes 2.
        int replyID = 0;
        int status = 0;

        CMBSearchRequestEvent rqst = evt;

        if (_isTraceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchTemplate.onCMBSearchRequest(evt)", "event source=" + rqst.getSource().toString() + ";" + "event type=" + rqst.getID());

        // A reply event is fired only in synchronous mode and never for id 2101. In asynchronous
        // mode this method reports nothing to reply listeners, not even failures.
        try {
            // assign various parameters
            // depending on the event type
            // (status 1: finished, 2: failed, 3: pending)
            switch (id) {
                // This id gets no reply event from this method, unlike the others.
                case 2101:
                    replyID = 2201;
                    status = 3;
                    // execute the template with the call back list
                    // this must be asynchronous
                    _qryService.executeWithCallback(this);
                    break;

                case 2103:
                    replyID = 2203;
                    status = 3;
                    // execute the query statement
                    _curs = _qryService.execute(this);
                    data = _curs;
                    break;

                case 2102:
                    replyID = 2202;
                    status = 3;
                    // execute the query statement
                    _resColl = _qryService.evaluate(this);
                    data = _resColl;
                    break;

                case 2109:
                    replyID = 2209;
                    status = 1;
                    // cancel the query
                    cancelQuery();
                    break;

                default:
                    status = 2;
                    break;
            }
        }
        catch (Exception ex) {
            // A failure replaces the reply data with the exception and is also reported to
            // exception listeners.
            status = 2;
            data = ex;
            errSupport.fireCMBException(ex);
            if (_isTraceEnabled)
                logSupport.fireCMBTrace(ex);
        }

        // report the reply to the listeners
        if (_isAsynch == false && id != 2101)
            fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, replyID, status, data));
    }

    /** Adds the specified CMBSearchReply listener to receive CMBSearchReply events from this bean.
     * @param listener The CMBSearchReply listener
     */
    public void addCMBSearchReplyListener(CMBSearchReplyListener listener) {
        // if the vector is null
        if (_listenerVector == null) _listenerVector = new Vector();

        // check if this is in the list
        // if not add it
        if (!_listenerVector.contains(listener))
            _listenerVector.addElement(listener);
    }

    /** Removes the specified CMBSearchReply listener from the list to receive CMBSearchReply events from this bean.
     * @param listener The CMBSearchReply listener
     */
    public void removeCMBSearchReplyListener(CMBSearchReplyListener listener) {
        // if the vector is null
        if (_listenerVector == null) return;

        // check if this is in the list
        // if so remove it
        if (_listenerVector.contains(listener))
            _listenerVector.removeElement(listener);
    }

    /** Performs the actual firing of the CMBSearchReplyEvent events to the listeners.
     */
    private void fireCMBSearchReplyEvent(CMBSearchReplyEvent evt) {
        // save the event
        searchReplyEvent = evt;
        // fire the event if we have
        // the vector set
        Vector v;
        // The listener list is copied under the lock and the listeners are called on the copy. A
        // listener may therefore add or remove listeners during notification without disturbing
        // this loop. The event is stored first, so getSearchReplyEvent already returns it while
        // listeners run.
        synchronized (this) {
            v = (Vector) _listenerVector.clone();
        }
        int size = v.size();

        // get each listener
        // and record the event
        for (int i = 0; i < size; i++)
            ((CMBSearchReplyListener) v.elementAt(i)).onCMBSearchReply(evt);
    }

    /** Adds the specified CMBException listener to receive CMBException events from this bean.
     * @param listener The CMBException listener
     */
    public void addCMBExceptionListener(CMBExceptionListener listener) {
        errSupport.addCMBExceptionListener(listener);
    }

    /** Removes the specified exception listener so that it no longer receives exception events from this bean.
     * @param listener The CMBException listener
     */
    public void removeCMBExceptionListener(CMBExceptionListener listener) {
        errSupport.removeCMBExceptionListener(listener);
    }

    /** Adds the specified trace listener to receive trace events from this bean.
     * @param listener The CMBTrace listener
     */
    public void addCMBTraceListener(CMBTraceListener listener) {
        logSupport.addCMBTraceListener(listener);
    }

    /** Removes the specified trace listener so that it no longer receives trace events from this bean.
     * @param listener The CMBTrace listener
     */
    public void removeCMBTraceListener(CMBTraceListener listener) {
        logSupport.removeCMBTraceListener(listener);
    }

    /** Implements java.beans.VetoableChangeListener.vetoableChange()
     * to set properties on this bean.
     * @param evt Specifies the name of the property that is changing.
     */
    public synchronized void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        String ptyName = evt.getPropertyName();

        // Only a missing property name is vetoed; unknown names are ignored silently.
        if (ptyName == null) {
            PropertyVetoException pex = new PropertyVetoException(CMBResourceCenter.getMessageString("MID_VETO_UNKNOWN_PROP"), evt);

            // throw exception
            if (_isTraceEnabled) {
                logSupport.fireCMBTraceDebug("CMBSearchTemplate.vetoableChange(evt)", CMBResourceCenter.getMessageString("MID_VETO_UNKNOWN_PROP") + ptyName);
                logSupport.fireCMBTrace(pex);
            }
            throw pex;
        }

        // The new value must have the property's wrapper type, Boolean or Integer, or the cast
        // throws ClassCastException. A null Boolean or Integer throws NullPointerException.
        if (ptyName.equals("name")) {
            setName((String) evt.getNewValue());
            return;
        } else if (ptyName.equals("asynchSearch")) {
            setAsynchSearch(((Boolean) evt.getNewValue()).booleanValue());
            return;
        } else if (ptyName.equals("timeout")) {
            setTimeout(((Integer) evt.getNewValue()).intValue());
            return;
        } else if (ptyName.equals("traceEnabled")) {
            setTraceEnabled(((Boolean) evt.getNewValue()).booleanValue());
            return;
        }
    }

    /** Returns the CMBSearchReplyEvent event. This returns null if any event has not been received.
     * @return cmbSearchReplyObject; The last CMBSearchReplyEvent event
     */
    public CMBSearchReplyEvent getSearchReplyEvent() {
        return (searchReplyEvent);
    }

    /** Returns the CMBTraceEvent event. This returns null if any event has not been fired.
     * @return cmbTraceObject; The last CMBTraceEvent event
     */
    public CMBTraceEvent getTraceEvent() {
        return (logSupport.getEvent());
    }

    /** Returns the CMBExceptionEvent event. This returns null if any event has not been fired.
     * @return cmbExceptionObject; The last CMBExceptionEvent event
     */
    public CMBExceptionEvent getExceptionEvent() {
        return (errSupport.getEvent());
    }

    /** Accepts a search template object and sets the object in this bean.
     * @param stObj Contains the object to be set
     */
    void setTemplate(dkSearchTemplate stObj) {
        // check if the info enabled
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.setTemplate(stObj)");

        // set to the user object
        _template = stObj;
        // get the name of the template
        _templateName = stObj.getName();

        if (_isTraceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchTemplate.setTemplate(stObj)", "search template=" + _template.getDescription() + ";" + "search template name=" + _templateName);

        // set the skip option and
        // wild card char
        if (stObj instanceof DKSearchTemplateFed) {
            // map the server participation to a skip option
            short par = ((DKSearchTemplateFed) stObj).getServerParticipation();
            // Any participation value other than 8 or 16 falls back to 4. This is the field's
            // initial value and the same option used for non-federated templates.
            if (par == 8)
                setSkipServer((short) 2);
            else if (par == 16)
                setSkipServer((short) 1);
            else
                setSkipServer((short) 4);
            // get the parametric char
            setParmFieldWildcard(((DKSearchTemplateFed) stObj).getParmWildcard());
            // get multi char
            setTextMultiCharsWildcard(((DKSearchTemplateFed) stObj).getTextMultiCharWildcard());
            // get single char
            setTextSingleCharWildcard(((DKSearchTemplateFed) stObj).getTextSingleCharWildcard());
        } else {
            // These empty wildcards are kept locally only. The setters forward nothing when the
            // value is empty, and the template is not federated anyway.
            setSkipServer((short) 4);
            setParmFieldWildcard("");
            setTextMultiCharsWildcard("");
            setTextSingleCharWildcard("");
        }

        if (_isTraceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchTemplate.setTemplate(stObj)");
    }

    /** Sets the template name on each CMBSTCriterion object of the search criteria list
     */
    private void setTemplateNames() {
        // getName falls back to the template's own name while _templateName is empty. Criteria
        // loaded later get the name in _getCriteria instead.
        if (_scList != null && _scList.size() > 0) {
            Enumeration enm = _scList.elements();
            CMBSTCriterion crit = null;
            while (enm.hasMoreElements()) {
                crit = (CMBSTCriterion) enm.nextElement();
                crit.setTemplateName(getName());
            }
        }
    }

    /** Returns the search template object contained in this bean.
     * @return template; A dkSearchTemplate object
     */
    dkSearchTemplate getTemplate() {
        return _template;
    }

    /** Returns the name of the displayable attributes contained in this template
     */
    String[] getDisplayAttrName() {
        if (_dispAttrNames == null)
            try {
                // Loading failures are swallowed and the result is then null. Loading also
                // rebuilds all three criteria lists.
                _getCriteria();
            } catch (Exception ex) {
            }
        return _dispAttrNames;
    }

    /** Returns the types of the displayable attributes.
     */
    short[] getDisplayAttrType() {
        if (_dispAttrTypes == null)
            try {
                // Same rule as getDisplayAttrName.
                _getCriteria();
            } catch (Exception ex) {
            }
        return _dispAttrTypes;
    }

    /** Fetch the name of the attribute that corresponds to the folder name of a federated template.
     * @return The attribute name, or null if the template is not a federated template
     */
    public synchronized String getItemAttrName() throws CMBNoConnectionException, CMBException {
        // Null means there is no template or it is not federated. An empty string means a
        // federated template without a folder name, or without a queryable criterion of that name.
        if (_template != null && _template instanceof DKSearchTemplateFed) {
            String pvtFolder = ((DKSearchTemplateFed) _template).getFolderName();
            String returnValue = "";
            if (pvtFolder != null && pvtFolder.length() > 0) {
                // fetch the name of the item attribute
                returnValue = _getAttrNameFromCritName(pvtFolder);
            }

            if(_isTraceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchTemplate.getItemAttrName()","Item Attr Name ="+ returnValue);

            return returnValue;
        } else
            return null;
    }

    /** Validates the CMBConnection object for this bean.
     */
    private void _validateConnection() throws CMBNoConnectionException {
        if (_connBean == null) {
            CMBNoConnectionException iex = new CMBNoConnectionException(CMBResourceCenter.getMessageString("MID_CONNECTION_NOT_SET"));
            if (_isTraceEnabled)
                logSupport.fireCMBTrace(iex);
            throw iex;
        }
    }

    /** Validates the search template object for this bean.
     */
    private void _validateTemplate() throws CMBException {
        // make sure there is a valid connection
        _validateConnection();

        // The template is looked up by name only when none is held. With an empty name and no
        // template this returns normally and _template stays null.
        if (_template == null && _templateName.length() != 0) {
            _template = _connBean.getSchemaManagement().getSearchTemplate(_templateName).getTemplate();

            // check if it was valid
            if (_template == null) {
                CMBException ce = new CMBException(CMBResourceCenter.getMessageString("MID_TEMPLATE_NOT_EXIST") + ": " + _templateName, 14);
                if (_isTraceEnabled)
                    logSupport.fireCMBTrace(ce);
                throw ce;
            }
        }
    }

    /** Obtains the criteria names and values, but not the search criterion values, from the template.
     */
    private void _getCriteria() throws CMBException {
        int i, j = 0;

        // trace enter
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate._getCriteria()");

        // verify the connection
        _validateConnection();

        // synchronize access to templates
        synchronized (_connBean) {
            // Calls below, such as listSearchCriteriaNames, lock _connBean again while this thread
            // already holds it. Java monitors are reentrant, so the thread does not block itself.
            dkIterator iter = null;
            // All three vectors are replaced before loading starts. If loading fails part way,
            // they remain as partly filled new vectors. Vectors handed out earlier by the getters
            // no longer track this bean.
            try {
                // create the vector for the queryable and
                // displayable values
                _scList = new Vector();
                _displayList = new Vector();
                _completeList = new Vector();

                // start the iterator
                iter = _template.listCriteria().createIterator();
                DKSearchCriteria crt = null;
                CMBSTCriterion crt_local = null;
                // hold the queryable and displayable criteria
                Vector ql = new Vector();
                // ql and dl keep the template's iteration order. The final lists are rebuilt below
                // in the order of the names arrays instead.
                Vector dl = new Vector();

                // create the complete list
                while (iter.more()) {
                    // get the criteria
                    crt = (DKSearchCriteria) iter.next();
                    // Every criterion goes into _completeList, whether or not it is queryable or
                    // displayable. getCriterion and getCriterionFromDisplayName search this list.
                    crt_local = new CMBSTCriterion(crt);
                    // set the template name
                    crt_local.setTemplateName(getName());
                    // add to list
                    _completeList.addElement(crt_local);

                    // add if isQueryable
                    if (crt.isQueryable())
                        ql.addElement(crt_local);

                    // add if isDisplayable
                    if (crt.isDisplayable())
                        dl.addElement(crt_local);

                }

                // now corrollate this criteria with the names array
                // get the names
                String[] names = listSearchCriteriaNames();
                // loop thru it
                for (i = 0; i < names.length; i++) {
                    // now loop thru the queryable list
                    for (j = 0; j < ql.size(); j++) {
                        crt_local = (CMBSTCriterion) ql.elementAt(j);

                        // check if they are equal
                        if (crt_local.getName().equals(names[i])) {
                            // add this to the scList
                            _scList.addElement(crt_local);
                            // Only the first queryable criterion with a matching name is taken. A
                            // queryable criterion whose name is not among the searchable names
                            // never reaches _scList. A name listed twice adds the same criterion
                            // twice.
                            break;
                        }
                    }
                }

                // now correllate the display names
                // with the criterion and add to
                // the display list
                String[] displayNames = null;
                // The arrays are sized from the display names, so entry i of _dispAttrNames and
                // _dispAttrTypes belongs to display name i. Where no displayable criterion has
                // that display name, the entry stays null or 0.
                displayNames = getCriterionDisplayName();
                _dispAttrNames = new String[displayNames.length];
                _dispAttrTypes = new short[displayNames.length];

                for (i = 0; i < displayNames.length; i++) {
                    // now loop thru the display list
                    for (j = 0; j < dl.size(); j++) {
                        crt_local = (CMBSTCriterion) dl.elementAt(j);

                        // check if they are equal
                        if (crt_local.getDisplayName().equals(displayNames[i])) {
                            // the corresponding dkSearchCriteria object
                            _displayList.addElement(crt_local);
                            _dispAttrNames[i] = crt_local.getAttrName();
                            _dispAttrTypes[i] = crt_local.getAttrType();
                            // The first match wins, as for the queryable list.
                            break;
                        }
                    }
                }

                if (_isTraceEnabled)
                    logSupport.fireCMBTraceExit("CMBSearchTemplate._getCriteria()");
            }
            catch (Exception ex) {
                // Any failure is rethrown as CMBException with the original as cause, including a
                // template that was never loaded.
                CMBException drex = new CMBException(ex.getMessage(), 12, ex);
                // throw an exception for the error
                if (_isTraceEnabled) {
                    logSupport.fireCMBTrace(drex);
                    logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate._getCriteria()", drex.getMessage());
                }
                throw drex;
            }
        }
    }

    /** Checks whether a connection and a query service exist and that no search is in progress.
     */
    private void _verifyConnection(String methodName) throws CMBNoConnectionException, CMBException {
        // _qryService is checked as well because setConnection(null) clears it while leaving
        // _connBean set.
        if (_connBean == null || _qryService == null) {
            CMBNoConnectionException iex = new CMBNoConnectionException(CMBResourceCenter.getMessageString("MID_CONNECTION_NOT_SET"));
            if (_isTraceEnabled) {
                logSupport.fireCMBTrace(6003, "\n" + "CMBSearchTemplate." + methodName + "() - " + CMBResourceCenter.getMessageString("MID_NOT_STARTED") + CMBResourceCenter.getMessageString("MID_CONNECTION_NOT_SET"));
                logSupport.fireCMBTrace(iex);
            }
            throw iex;
        } else if (_searchInProgress) {
            // A second run is refused while _searchInProgress is set. The flag is cleared by a
            // status-5 reply, cancelQuery, clearQuery, runQueryAndGetResults and the failure
            // branches of runQuery.
            CMBException crex = new CMBException(CMBResourceCenter.getMessageString("MID_SEARCH_IN_PROGRESS"), 5);
            if (_isTraceEnabled) {
                logSupport.fireCMBTrace(6003, "\n" + "CMBSearchTemplate." + methodName + "() - " + CMBResourceCenter.getMessageString("MID_NOT_STARTED") + CMBResourceCenter.getMessageString("MID_SEARCH_IN_PROGRESS"));
                logSupport.fireCMBTrace(crex);
            }
            throw crex;
        }
    }

    /** Fetches the name of the attribute that corresponds to the specified criterion name.
     * @param critName The criterion name
     * @return Attribute The name of the corresponding attribute
     */
    private String _getAttrNameFromCritName(String critName) throws CMBNoConnectionException, CMBException {
        // get the crit object
        CMBSTCriterion crit = _getCrit(critName);
        String returnValue = "";

        if (crit != null) returnValue = crit.getAttrName();

        return returnValue;
    }

    /** Returns the search criterion with the given name.
     * @param critName Criterion attribute name
     * @return Criterion object; A CMBSTCriterion object, or null if not found
     */
    private CMBSTCriterion _getCrit(String critName) throws CMBNoConnectionException, CMBException {
        // get the SearchCriterion
        // list if it is null
        if (_scList == null)
            getSearchCriteria();

        // Only the queryable list is searched, so display-only criteria count as not found. The
        // list is loaded only when it is null; an empty list is searched as it is.
        CMBSTCriterion crit = null;
        for (int i = 0; i < _scList.size(); i++) {
            crit = (CMBSTCriterion) _scList.elementAt(i);
            if (crit.getName().equals(critName))
                return crit;
        }

        // nothing found
        return null;
    }

    /** When the object is being serialzed, write the serializable
     * search reply listeners followed by a null marker.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.writeObject(stream)");

        // Default fields come first, then the listeners; readObject reads them back in the same
        // order.
        out.defaultWriteObject();

        // The listeners are copied under the bean lock, so changes made while writing do not
        // disturb the loop. Listeners that are not Serializable are skipped silently.
        Vector cp = null;
        CMBSearchReplyListener obj = null;

        // copy the vector data
        synchronized (this) {
            // clone the list
            if (_listenerVector.size() > 0)
                cp = (Vector) _listenerVector.clone();
        }
        // write the listeners
        // only when serliazable
        if (cp != null) {
            int size = cp.size();
            for (int i = 0; i < size; i++) {
                obj = (CMBSearchReplyListener) cp.elementAt(i);
                if (obj instanceof java.io.Serializable)
                    out.writeObject(obj);
            }
        }

        // This null ends the read loop in readObject. It is written even when there are no
        // listeners, so the stream always contains it.
        out.writeObject(null);

        if (_isTraceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchTemplate.writeObject(stream)");

    }

    /** When the object is serialized in, recreate
     * the listener list and read the listeners back.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        if (_isTraceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchTemplate.readObject(stream)");

        // Field initializers of transient fields do not run on deserialization.
        // fireCMBSearchReplyEvent and writeObject use _listenerVector without a null check, so it
        // must be created here.
        _listenerVector = new Vector();
        _names = null;
        _connBean = null;
        _template = null;

        Object list = null;
        try {
            // Listeners are read until the null marker that writeObject always writes last.
            // Listeners that were not Serializable were never written and are not restored.
            in.defaultReadObject();
            // read the beans
            while ((list = in.readObject()) != null) {
                // add this to the list
                addCMBSearchReplyListener((CMBSearchReplyListener) list);
            }
            if (_isTraceEnabled)
                logSupport.fireCMBTraceExit("CMBSearchTemplate.readObject(stream)");
        } catch (ClassNotFoundException ex) {
            if (_isTraceEnabled)
                logSupport.fireCMBTraceExitAbnormal("CMBSearchTemplate.readObject(stream)", ex.getMessage());

            // A missing listener class surfaces as a plain IOException without the original cause.
            throw new IOException();
        }
    }

    /** Returns an XML form of this bean; currently always empty.
     * @return An empty string
     */
    String toXML() {
        // return the result
        return "";
    }

    /**
     * Returns a string representation of this CMBSearchTemplate bean.
     * @return A java.lang.String representation of the CMBSearchTemplate bean.
     */
    public String toString() {
        int i = 0;

        StringBuffer str = new StringBuffer();
        // Uses only the cached names and the loaded criteria, so before loading it shows empty
        // lists.
        for (i = 0; _names != null && i < _names.length; i++) {
            str.append(_names[i]);
            if (i != _names.length - 1) {
                str.append(",");
            }
        }

        String searchCriteria = new String("CRITERIA: ");
        CMBSTCriterion crit = null;
        for (i = 0; _scList != null && i < _scList.size(); i++) {
            crit = (CMBSTCriterion) _scList.elementAt(i);
            searchCriteria += " " + crit.getName() + ": ";
            String[] s = crit.getValues();
            if (s != null) {
                for (int j = 0; j < s.length; j++)
                    searchCriteria += s[j] + ", ";
            }
        }
        return "com.ibm.mm.CMBSearchTemplate[template name=" + _templateName + ",asynch=" + _isAsynch + ",cancelled=" + _isCancelled + ",timeout=" + _timeout + ",list of search criteria={" + str.toString() + "}" + ",max results=" + _maxResults + "] " + searchCriteria;
    }

    // variables
    private String _templateName = "";
    /**
     * Empty strings rather than null, because getName, getDescription and the lazy template
     * lookups call length() on these fields.
     */
    private String _templateDesc = "";
    /**
     * Asynchronous is the default, so runQuery uses executeWithCallback unless
     * setAsynchSearch(false) is called.
     */
    private boolean _isAsynch = true;
    private boolean _isCancelled = false;
    private boolean _isTraceEnabled = false;
    private int _timeout = 0;
    private String _multiWC = "";
    private String _singleWC = "";
    private String _parmWC = "";
    /**
     * Initial skip option, the same value setTemplate uses for non-federated templates.
     */
    private short _skipServer = 4;
    private boolean _searchInProgress = false;
    /**
     * Caches listSearchCriteriaNames. toString prints only this cache and never loads it.
     */
    private String[] _names = null;
    private String[] _displayNames = null;
    private CMBConnection _connBean = null;
    /**
     * These three lists are filled together by _getCriteria, and each is replaced as a whole on
     * reload.
     */
    private Vector _scList = null;       // search criterion list
    private Vector _displayList = null; // the list for display
    private Vector _completeList = null; // complete list
    private Vector _listServersSkipped = new Vector();
    private Vector _resultList = new Vector();
    private CMBQueryService _qryService = null;
    private CMBSearchReply _searchReplyHandler = null;
    private String[] _dispAttrNames = null;
    private short[] _dispAttrTypes = null;
    /**
     * -1 means no maximum is set.
     */
    private int _maxResults = -1;

    // transient
    private transient Vector _listenerVector = new Vector();
    /**
     * Transient: after deserialization the template is looked up again by name on first use, while
     * _connBean is serialized with the bean.
     */
    private transient dkSearchTemplate _template = null;
    private transient CMBResultSetCursor _curs = null;
    private transient DKResults _resColl = null;
    private CMBTraceSupport logSupport = null;
    private CMBExceptionSupport errSupport = null;
    /**
     * The last reply event, set by fireCMBSearchReplyEvent before the listeners run.
     */
    private transient CMBSearchReplyEvent searchReplyEvent = null;

    private static final String copyright =
    "IBM Confidential\n"
    + "OCO Source Materials\n"
    + "\n"
    + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(c ) Copyright IBM Corp. 1998,2004.\n"
    + "\n"
    + "The source code for this program is not published or otherwise divested of its trade secrets, \n"
    + "irrespective of what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Serializable because the outer bean writes this handler out through its non-transient
     * _searchReplyHandler field. As an inner class it carries a reference back to its template
     * bean.
     */
    class CMBSearchReply implements com.ibm.mm.beans.CMBSearchReplyListener, java.io.Serializable {
        /** Creates a new instance of CMBSearchReply */
        public CMBSearchReply() {}

        /**
         * Handles replies for asynchronous searches. Only events with id 2201 are used and every
         * other id is dropped. A reply with status 3 replaces the accumulated results, and any
         * other non-failure status appends to them. Status 5 also ends the search in progress. The
         * event data must be a Vector or a CMBResultData wrapping one, or the cast fails with
         * ClassCastException.
         */
        public void onCMBSearchReply(CMBSearchReplyEvent evt) {
            // get the id  and source
            int id = evt.getID();

            // return if not the query reply event
            if (id != 2201)
                return;

            // get the status
            int status = evt.getStatus();
            // get the data
            Object data = evt.getData();

            // synchronize the result list
            synchronized (CMBSearchTemplate.this) {
                // local variables to be used
                Vector vResults = null;
                // Everything below runs under the outer bean's lock, so getResults and clearQuery
                // never see _resultList half updated. The events built here use the handler itself
                // as source, not the template bean.
                Object localRes = null;
                CMBSearchReplyEvent localEvt = null;

                // check if there was any error (status 2: failed)
                if (status == 2) {
                    // always pass the origient Exception
                    if (data instanceof Exception)
                        localEvt = new CMBSearchReplyEvent(this, id, (Exception) data);
                    else
                        localEvt = new CMBSearchReplyEvent(this, id, status, localRes);
                } else {
                    // always assume this is a vector type
                    // make sure this is the case
                    if (status == 3) {
                        // remove all the elements
                        // in the results vector
                        _resultList.removeAllElements();
                        // check if result data is of this type
                        if (data instanceof CMBResultData)
                            vResults = (Vector) ((CMBResultData) data).getResultObject();
                        else
                            vResults = (Vector) data;
                    } else
                        // don't remove the elements
                        vResults = (Vector) data;

                    // now copy the elements into the user object
                    for (int i = 0; vResults != null && i < vResults.size(); i++)
                        _resultList.addElement(vResults.elementAt(i));

                    // status 5: the search has finished
                    if (status == 5)
                        _searchInProgress = false;

                    // create a new result type
                    localEvt = new CMBSearchReplyEvent(this, id, status, vResults);
                }

                // pass the reply on to the listeners
                fireCMBSearchReplyEvent(localEvt);
            }
        }
    } // end of class CMBSearchReply
}
