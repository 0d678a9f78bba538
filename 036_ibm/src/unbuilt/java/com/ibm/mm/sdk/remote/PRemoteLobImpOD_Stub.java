package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.internal.PLobDataOD;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Hashtable;

/**
 * Java RMI "client-side" stub for the remote LOB extension
 * PRemoteLobImpOD. Each method marshals its arguments, invokes the
 * corresponding operation on the remote object and unmarshals the result.
 */
public final class PRemoteLobImpOD_Stub extends RemoteStub implements PRemoteLobExtOD, Remote
{
    
    /**
     * Contains an array of operation objects, each of
     * which describes an operation implemented by the remote
     * LOB extension object that this stub references.
     */
    private static final Operation[] operations = {
        new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
        new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD, com.ibm.mm.sdk.common.DKBlobOD)"),
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new Operation("java.lang.String getName()"),
        new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
        new Operation("java.lang.String mimeType()"),
        new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD, com.ibm.mm.sdk.common.DKBlobOD)"),
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new Operation("void setName(java.lang.String)"),
        new Operation("void update(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
    };
    
    /**
     * Contains a hash that defines a serial version number
     * of the interface implemented by the remote object that the
     * associated 'stub' instance belongs to.
     */
    private static final long interfaceHash = -9001116345591915651L;
    
    /**
     *  Parameterless class constructor.
     */
    public PRemoteLobImpOD_Stub()
    {
        super();
    }
    
    /**
     * Class constructor is supplied a RemoteRef (handle to a remote
     * server object) by Java RMI.
     * @param ref RemoteRef to the remote object.
     */ 
    public PRemoteLobImpOD_Stub(RemoteRef ref)
    {
        super(ref);
    }
    
    /**
     * Invoke the add() method remotely on the dataObject interface
     * implemented by the corresponding remote Java RMI Object.
     * @param xdo DKPidXDOOD
     * @param data PLobDataOD
     * 
     * @return Hashtable containing serializable output
     * @exception java.rmi.MarshalException if a call error
     * occurs while marshalling arguments
     * @exception java.rmi.UnmarshalException When an UnmarshalException
     * occurs, that call may or may not have been transmitted
     * to the server. Of course, if it was received by the server,
     * the server must have had some difficulty receiving and/or
     * decoding it.
     * @exception java.rmi.RemoteException if an error occurred
     * when communicating with the remote server
     * @exception com.ibm.mm.sdk.common.DKException if DKException occurs
     */
    public Hashtable add(DKPidXDOOD xdo, PLobDataOD data) throws DKException, Exception, RemoteException
    {
        Hashtable output = null;
        int operationNum  = 0;
        try 
        {    
            RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);          
            try 
            {
                java.io.ObjectOutput out = cnxn.getOutputStream();
                out.writeObject(xdo);
                out.writeObject(data);
            } 
            catch (java.io.IOException e) 
            { 
                throw new MarshalException("error marshalling arguments", e); 
            } 
            ref.invoke(cnxn);
            try 
            {
                java.io.ObjectInput in = cnxn.getInputStream();
                output = (Hashtable)in.readObject();
            } 
            catch (java.io.IOException e) 
            { 
                throw new UnmarshalException("error unmarshalling return", e); 
            } 
            catch (java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling return", e); 
            }
            finally 
            { 
                ref.done(cnxn); 
            }
        } 
        catch (RuntimeException e) 
        { 
            throw e;
        } 
        catch (java.rmi.RemoteException e)  
        { 
            throw e; 
        } 
        catch (DKException e)  
        { 
            throw e; 
        } 
        catch (Exception e)  
        { 
            throw e; 
        } 
        return output;
    } 
    //---------------------------------------------------------
    /**
     * Invoke the del() method remotely on the dataObject interface
     * implemented by the corresponding remote Java RMI Object. 
     * @param versionsParam version flag passed to the server-side delete
     * @param xdo DKPidXDOOD
     * @param data PLobDataOD
     * @param blob DKBlobOD
     * 
     * @exception java.rmi.MarshalException if a call error
     * occurs while marshalling arguments
     * @exception java.rmi.UnmarshalException When an UnmarshalException
     * occurs, that call may or may not have been transmitted
     * to the server. Of course, if it was received by the server,
     * the server must have had some difficulty receiving and/or
     * decoding it.
     * @exception java.rmi.RemoteException if an error occurred
     * when communicating with the remote server
     * @exception com.ibm.mm.sdk.common.DKException if DKException occurs
     */
    public void del(boolean versionsParam, DKPidXDOOD xdo, PLobDataOD data, DKBlobOD blob) throws DKException, Exception, RemoteException
    {                              
        int operationNum = 1;
        try 
        {         
            RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);
            try 
            { 
                java.io.ObjectOutput out = cnxn.getOutputStream();
                out.writeBoolean(versionsParam); 
                out.writeObject(xdo); 
                out.writeObject(data);
                out.writeObject(blob);
            } 
            catch (java.io.IOException e) 
            { 
                throw new MarshalException("error marshalling arguments", e);
            }   
            ref.invoke(cnxn);
            ref.done(cnxn); 
        } 
        catch (RuntimeException e)  
        { 
            throw e; 
        } 
        catch (java.rmi.RemoteException e)  
        { 
            throw e;
        } 
        catch (DKException e) 
        { 
            throw e; 
        } 
        catch (Exception e) 
        { 
            throw e; 
        } 
    }
    //---------------------------------------------------------
    /**
     * Invoke the getDatastore() method remotely on the dataObject interface
     * implemented by the corresponding remote Java RMI Object.
     * 
     * @return dkRemoteDatastore object
     * @exception java.rmi.UnmarshalException When an UnmarshalException
     * occurs, that call may or may not have been transmitted
     * to the server. Of course, if it was received by the server,
     * the server must have had some difficulty receiving and/or
     * decoding it.
     * @exception java.rmi.RemoteException if an error occurred
     * when communicating with the remote server
     * @exception com.ibm.mm.sdk.common.DKException if DKException occurs
     */
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
    {                          
        dkRemoteDatastore rimp = null;
        int  operationNum      = 2;
        
        try 
        {
            RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);
            ref.invoke(cnxn);
            try 
            {
                java.io.ObjectInput in = cnxn.getInputStream();
                rimp = (dkRemoteDatastore)in.readObject();
            }
            catch (java.io.IOException e) 
            { 
                throw new UnmarshalException("error unmarshalling return", e); 
            } 
            catch (java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling return", e); 
            }
            finally 
            { 
                ref.done(cnxn); 
            }
        } 
        catch (RuntimeException e)  
        { 
            throw e; 
        } 
        catch (java.rmi.RemoteException e)  
        { 
            throw e;
        }
        catch (DKException e) 
        { 
            throw e; 
        } 
        catch (Exception e) 
        { 
            throw e; 
        } 
        return rimp;
    }
	
	/**
	 * Invoke the getName() method remotely on the dataObject interface
	 * implemented by the corresponding remote Java RMI Object.
	 * 
	 * @return String containing name
	 * @exception java.rmi.UnmarshalException When an UnmarshalException
	 * occurs, that call may or may not have been transmitted
	 * to the server. Of course, if it was received by the server,
	 * the server must have had some difficulty receiving and/or
	 * decoding it.
	 * @exception java.rmi.RemoteException if an error occurred
	 * when communicating with the remote server
	 */
	public String getName() throws RemoteException, Exception
	{                          
		String nvp_name      = null;
	    int  operationNum = 3;
	        
	    try 
	    {
	        RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);
			ref.invoke(cnxn);
	        try 
	        {
		        java.io.ObjectInput in = cnxn.getInputStream();
		        nvp_name = (String)in.readObject();
			}
	        catch (java.io.IOException e) 
			{ 
	        	throw new UnmarshalException("error unmarshalling return", e); 
	        } 
	        catch (java.lang.ClassNotFoundException e)
	        {
	        	throw new UnmarshalException("error unmarshalling return", e); 
	        }
	        finally 
	        { 
	        	ref.done(cnxn); 
	        }
		} 
	    catch (RuntimeException e)  
        { 
     	  throw e; 
        } 
	    catch (java.rmi.RemoteException e)  
	    { 
	    	throw e;
	    }
        catch (Exception e) 
		{ 
        	throw e; 
		}
	    return nvp_name;
	}
    //----------------------------------------------------------
    /**
     * Invoke the getSize() method remotely on the dataObject interface
     * implemented by the corresponding remote Java RMI Object. 
     * @param xdo DKPidXDOOD
     * @param data PLobDataOD
     * 
     * @return Hashtable containing size attribute
     * @exception java.rmi.MarshalException if a call error
     * occurs while marshalling arguments
     * @exception java.rmi.UnmarshalException When an UnmarshalException
     * occurs, that call may or may not have been transmitted
     * to the server. Of course, if it was received by the server,
     * the server must have had some difficulty receiving and/or
     * decoding it.
     * @exception java.rmi.RemoteException if an error occurred
     * when communicating with the remote server
     * @exception com.ibm.mm.sdk.common.DKException if DKException occurs
     */
    public Hashtable getSize(DKPidXDOOD xdo, PLobDataOD data) throws DKException, Exception, RemoteException
    {
        Hashtable output = null;
        int operationNum  = 4;
        try 
        {    
            RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);          
            try 
            {
                java.io.ObjectOutput out = cnxn.getOutputStream();
                out.writeObject(xdo);
                out.writeObject(data);
            } 
            catch (java.io.IOException e) 
            { 
                throw new MarshalException("error marshalling arguments", e); 
            } 
            ref.invoke(cnxn);
            try 
            {
                java.io.ObjectInput in = cnxn.getInputStream();
                output = (Hashtable)in.readObject();
            } 
            catch (java.io.IOException e) 
            { 
                throw new UnmarshalException("error unmarshalling return", e); 
            } 
            catch (java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling return", e); 
            }
            finally 
            { 
                ref.done(cnxn); 
            }
        } 
        catch (RuntimeException e) 
        { 
            throw e;
        } 
        catch (java.rmi.RemoteException e)  
        { 
            throw e; 
        } 
        catch (DKException e)  
        { 
            throw e; 
        } 
        catch (Exception e)  
        { 
            throw e; 
        } 
        return output;
    } 
	/**
	 * Invoke the mimeType() method remotely on the dataObject interface
	 * implemented by the corresponding remote Java RMI Object.
	 * 
	 * @return String containing the MIME type
	 * @exception java.rmi.UnmarshalException When an UnmarshalException
	 * occurs, that call may or may not have been transmitted
	 * to the server. Of course, if it was received by the server,
	 * the server must have had some difficulty receiving and/or
	 * decoding it.
	 * @exception java.rmi.RemoteException if an error occurred
	 * when communicating with the remote server
	 * @exception com.ibm.mm.sdk.common.DKException if DKException occurs
	 */
  	 public String mimeType() throws DKException, Exception, RemoteException
  	 {                          
  		String nvp_name      = null;
  	    int  operationNum = 5;
  	        
  	    try 
  	    {
  	        RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);
  			ref.invoke(cnxn);
  	        try 
  	        {
  		        java.io.ObjectInput in = cnxn.getInputStream();
  		        nvp_name = (String)in.readObject();
  			}
  	        catch (java.io.IOException e) 
  			{ 
  	        	throw new UnmarshalException("error unmarshalling return", e); 
  	        } 
  	        catch (java.lang.ClassNotFoundException e)
  	        {
  	        	throw new UnmarshalException("error unmarshalling return", e); 
  	        }
  	        finally 
  	        { 
  	        	ref.done(cnxn); 
  	        }
  		} 
  	    catch (RuntimeException e)  
          { 
       	  throw e; 
          } 
  	    catch (java.rmi.RemoteException e)  
  	    { 
  	    	throw e;
  	    }
          catch (DKException e) 
  		{ 
          	throw e; 
  		} 
          catch (Exception e) 
  		{ 
          	throw e; 
  		}
  	    return nvp_name;
  	}
    //----------------------------------------------------------
    /**
     * Invoke the retrieve() method remotely on the dataObject interface
     * implemented by the corresponding remote Java RMI Object.
     * @param xdo DKPidXDOOD
     * @param data PLobDataOD
     * @param blob DKBlobOD
     * 
     * @return Hashtable containing PLobDataOD
     * @exception java.rmi.MarshalException if a call error
     * occurs while marshalling arguments
     * @exception java.rmi.UnmarshalException When an UnmarshalException
     * occurs, that call may or may not have been transmitted
     * to the server. Of course, if it was received by the server,
     * the server must have had some difficulty receiving and/or
     * decoding it.
     * @exception java.rmi.RemoteException if an error occurred
     * when communicating with the remote server
     * @exception com.ibm.mm.sdk.common.DKException if DKException occurs
     */
    public Hashtable retrieve(DKPidXDOOD xdo, PLobDataOD data, DKBlobOD blob) throws DKException, Exception, RemoteException
    {
        Hashtable output   = null;
        int operationNum   = 6;
        try 
        {    
            RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);          
            try 
            {
                java.io.ObjectOutput out = cnxn.getOutputStream();
                out.writeObject(xdo);
                out.writeObject(data);
                out.writeObject(blob);
            } 
            catch (java.io.IOException e) 
            { 
                throw new MarshalException("error marshalling arguments", e); 
            } 
            ref.invoke(cnxn);
            try 
            {
                java.io.ObjectInput in = cnxn.getInputStream();
                output = (Hashtable)in.readObject();
            } 
            catch (java.io.IOException e) 
            { 
                throw new UnmarshalException("error unmarshalling return", e); 
            } 
            catch (java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling return", e); 
            }
            finally 
            { 
                ref.done(cnxn); 
            }
        } 
        catch (RuntimeException e) 
        { 
            throw e;
        }
        catch (java.rmi.RemoteException e)  
        { 
            throw e; 
        } 
        catch (DKException e)  
        { 
            throw e; 
        } 
        catch (Exception e)  
        { 
            throw e; 
        } 
        return output;
    } 
    //----------------------------------------------------------
    /**
     * Invoke the setDatastore() method remotely on the dataObject interface
     * implemented by the corresponding remote Java RMI Object. 
     * @param rimp dkRemoteDatastore
     * 
     * @exception java.rmi.MarshalException if a call error
     * occurs while marshalling arguments
     * @exception java.rmi.RemoteException if an error occurred
     * when communicating with the remote server
     * @exception com.ibm.mm.sdk.common.DKException if DKException occurs
     */
    public void setDatastore(dkRemoteDatastore rimp) throws DKException, RemoteException, Exception
    {        
        int operationNum = 7;
        try 
        {      
            RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);      
            try 
            {
                java.io.ObjectOutput out = cnxn.getOutputStream();
                out.writeObject(rimp);
            } 
            catch (java.io.IOException e) 
            { 
                throw new MarshalException("error marshalling arguments", e); 
            } 
            ref.invoke(cnxn);
            ref.done(cnxn); 
        } 
        catch (RuntimeException e)  
        { 
            throw e; 
        } 
        catch (java.rmi.RemoteException e)  
        { 
            throw e;
        }
        catch (DKException e)  
        { 
            throw e; 
        } 
        catch (Exception e) 
        { 
            throw e; 
        } 
    }
	/**
	 * Invoke the setName() method remotely on the dataObject interface
	 * implemented by the corresponding remote Java RMI Object. 
	 * 
	 * @param s the name to set
	 * 
	 * @exception java.rmi.MarshalException if a call error
	 * occurs while marshalling arguments
	 * @exception java.rmi.RemoteException if an error occurred
	 * when communicating with the remote server
	 */
	public void setName(String s) throws RemoteException, Exception
	{        
	    int operationNum = 8;
	    try 
	    {      
	        RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);      
	        try 
	        {
		        java.io.ObjectOutput out = cnxn.getOutputStream();
		        out.writeObject(s);
			} 
	        catch (java.io.IOException e) 
			{ 
	    	   throw new MarshalException("error marshalling arguments", e); 
			} 
	        ref.invoke(cnxn);
	        ref.done(cnxn); 
		} 
	    catch (RuntimeException e)  
        { 
     	  throw e; 
        } 
	    catch (java.rmi.RemoteException e)  
	    { 
	    	throw e;
	    }
        catch (Exception e) 
		{ 
        	throw e; 
		} 
	}
	/**
	 * Invoke the update() method remotely on the dataObject interface
	 * implemented by the corresponding remote Java RMI Object. 
	 * @param xdo DKPidXDOOD
	 * @param data PLobDataOD
	 * 
	 * @exception java.rmi.MarshalException if a call error
	 * occurs while marshalling arguments
	 * @exception java.rmi.RemoteException if an error occurred
	 * when communicating with the remote server
	 * @exception com.ibm.mm.sdk.common.DKException if DKException occurs
	 */
	public void update(DKPidXDOOD xdo, PLobDataOD data) throws DKException, Exception, RemoteException
	{                              
		int operationNum = 9;
	    try 
	    {         
	        RemoteCall cnxn = ref.newCall((RemoteObject)this, operations, operationNum,interfaceHash);
	        try 
	        { 
		        java.io.ObjectOutput out = cnxn.getOutputStream();
		        out.writeObject(xdo); 
		        out.writeObject(data);
			} 
	        catch (java.io.IOException e) 
			{ 
	        	throw new MarshalException("error marshalling arguments", e);
			}   
	        ref.invoke(cnxn);
	        ref.done(cnxn); 
		} 
	    catch (RuntimeException e)  
	    { 
         	throw e; 
	    } 
	    catch (java.rmi.RemoteException e)  
	    { 
	    	throw e;
	    } 
	    catch (DKException e) 
	    { 
	    	throw e; 
	    } 
	    catch (Exception e) 
	    { 
	    	throw e; 
	    } 
	}
}
