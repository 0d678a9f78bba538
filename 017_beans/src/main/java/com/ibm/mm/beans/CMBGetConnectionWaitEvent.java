/*
 * Carries a connection pool as the event source, together with the user id and password of a
 * caller waiting for a pooled connection. Depending on the constructor used, it also carries
 * either a server name or a session id. Public setters let any holder of the event replace these
 * values after it is built.
 */
package com.ibm.mm.beans;

import java.util.EventObject;

/**
 * CMBGetConnectionWaitEvent is used to notify registerd CMBGetConnectionWaitListener
 * about a CMBConnectionImp object trying to get a connection from the connection 
 * pool. 
 */
public class CMBGetConnectionWaitEvent extends EventObject {

    /**
     * Creates a CMBGetConnectionWaitEvent object.
     * Stores also the given UserId and Password.
     *  
     * @param source
     * @param userId
     * @param passwd
     */
    public CMBGetConnectionWaitEvent(CMBConnectionPool source, String userId, String passwd) {
        // EventObject keeps the pool as the value returned by getSource and rejects a null source
        // with IllegalArgumentException.
        super(source);        
        
        this._userid=userId;
        this._password=passwd;              
    }

    /**
     * Same as the two-credential form, but also records the server name; the session id keeps its
     * default of -1.
     */
    public CMBGetConnectionWaitEvent(CMBConnectionPool source, String userId, String passwd, String serverName) {
        super(source);        
        
        this._userid=userId;
        this._password=passwd;
        this._serverName=serverName;
    }
    
    /**
     * Records a session id instead of a server name, which stays null.
     */
    public CMBGetConnectionWaitEvent(CMBConnectionPool source, String userId, String passwd, int sessionId) {
        super(source);        
        
        this._userid=userId;
        this._password=passwd;
        this._sessionId=sessionId;
    }
    
    public String getUserid() {
        return _userid;
    }

    public void setUserid(String userid) {
        this._userid = userid;
    }

    public String getPassword() {
        return _password;
    }

    public void setPassword(String password) {
        this._password = password;
    }

    public String getServerName() {
        return _serverName;
    }

    public void setServerName(String serverName) {
        this._serverName = serverName;
    }
    
    public int getSessionId() {
        return _sessionId;
    }

    public void setSessionId(int sessionId) {
        this._sessionId = sessionId;
    }

    private String _userid=null;
    
    private String _password=null;
    
    private String _serverName=null;
    
    /**
     * Stays -1 unless the session-id constructor or setSessionId assigns it.
     */
    private int _sessionId=-1;
    
    private final static String copyright=
            "Example Confidential\nOCO Source Materials\n\n"
                + "Example DB2 Content Manager Enterprise Edition V8 "
                + " (program number 5724-B19)\n"
                + "(c ) Copyright Example Ltd. 1998,2004.\n\n"
                + "The source code for this program is not published or otherwise divested of its trade secrets, \n"
                + "irrespective of what has been deposited with the U.S. Copyright Office.\n";

    
}
