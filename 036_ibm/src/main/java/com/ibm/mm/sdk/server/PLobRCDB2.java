/*
 * Mutable holder for eight result values: three int codes (_func, _rc, _code), three strings
 * (_state, _buffer, _cfunc) and two int handles (connection and environment). Each value is read
 * and written only through its own getter and setter. No method checks or derives anything, so a
 * getter returns whatever was last stored, and the setters accept null strings.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKMessageIdDB2;

public class PLobRCDB2 implements DKConstantDB2, DKMessageIdDB2
{

    // Constructor
    
    public PLobRCDB2()
    {
        // Every field starts as 0 or an empty string, so no getter returns null until a setter
        // stores null. _cfunc gets its empty default from its declaration, not from this
        // constructor.
        this._func  = 0;
        this._rc    = 0;
        this._code  = 0;
        this._state = "";
        this._buffer= "";
          
        this._connHandle = 0;
        this._envHandle = 0;
    }

    // get methods

    public int getFunc()
    {
        return _func;
    }
    
    public int getRC()
    {
        return _rc;
    }   
    
    public int getCode()
    {
        return _code;
    }   
    
    public String getState()
    {
        return _state;
    }   
    
    public String getBuffer()
    {
        return _buffer;
    }   
    
    public String getCFunc()
    {
        return _cfunc;
    }   
    
    public int getConnHandle()
    {
        return _connHandle;
    }   
    
    public int getEnvHandle()
    {
        return _envHandle;
    }   
    
    // set methods

    public void setFunc(int in_func)
    {
        this._func = in_func;
        return;
    }
    
    public void setRC(int in_rc)
    {
        this._rc = in_rc;
        return;
    }   
    
    public void setCode(int in_code)
    {
        this._code = in_code;
        return;
    }   
    
    public void setState(String in_state)
    {
        this._state = in_state;
        return;
    }   
    
    public void setBuffer(String in_buffer)
    {
        this._buffer = in_buffer;
        return;
    }   
    
    public void setCFunc(String in_cfunc)
    {
        this._cfunc = in_cfunc;
        return;
    }   
    
    public void setConnHandle(int in_connHandle)
    {
        this._connHandle = in_connHandle;
        return;
    }   
    
    public void setEnvHandle( int in_envHandle )
    {
        this._envHandle = in_envHandle;
        return;
    }   
    
    // private data members
    
    private int    _func;
    private int    _rc;
    private int    _code;
    private String _state;
    private String _buffer;
    /**
     * This is the only field initialised at its declaration. The constructor leaves it alone, so
     * it also starts as an empty string.
     */
    private String _cfunc = "";
    
    private int _connHandle;
    private int _envHandle;
    
}
