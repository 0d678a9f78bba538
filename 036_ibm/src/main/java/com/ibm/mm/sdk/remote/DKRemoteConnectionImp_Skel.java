/*
 * Dispatches incoming remote calls to a DKRemoteConnectionImp object through the
 * java.rmi.server.Skeleton interface. It works out which of nine operations was requested and
 * reads any argument from the call's input stream. It then invokes the matching method on the
 * implementation and writes any return value to the call's result stream. Every branch keeps the
 * same order: read arguments, release the input stream, call the server, then open the result
 * stream. Input I/O failures become UnmarshalException and output failures become
 * MarshalException, while exceptions thrown by the server methods themselves leave dispatch
 * unchanged.
 */
package com.ibm.mm.sdk.remote;

//Skeleton for DKRemoteConnectionImp

public final class DKRemoteConnectionImp_Skel implements java.rmi.server.Skeleton
{
	/**
	 * Checked against the caller's hash only when a non-negative operation number is supplied; any
	 * other value ends the call with SkeletonMismatchException.
	 */
	private static final long interfaceHash = -8254620713514332452L;
	
	/**
	 * Array position is the operation number used by the switch in dispatch, so reordering entries
	 * here without renumbering the cases would route calls to the wrong method.
	 */
	private static final java.rmi.server.Operation[] operations = 
	{
		new java.rmi.server.Operation("void destroy()"), 
		new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), 
		new java.rmi.server.Operation("int getDatastoreId()"), 
		new java.rmi.server.Operation("java.lang.String getHostName()"), 
		new java.rmi.server.Operation("java.lang.String getPort()"), 
		new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), 
		new java.rmi.server.Operation("void setDatastoreId(int)"),
		new java.rmi.server.Operation("void setHostName(java.lang.String)"),
		new java.rmi.server.Operation("void setPort(java.lang.String)")
	};
			
	public java.rmi.server.Operation [] getOperations() 
	{
		// A clone is returned so callers cannot replace entries in the shared static array; the
		// Operation objects themselves are still shared.
		return (java.rmi.server.Operation[]) operations.clone();
	}
	
	/**
	 * The cast below requires obj to be a DKRemoteConnectionImp, and opnum must be negative or lie
	 * between 0 and 8.
	 */
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
		throws java.lang.Exception
	{		
		//maps the method hash to an operation number, or checks the interface hash
		if (opnum < 0) 
		{
		    // A negative opnum means the caller named the method by its hash, so the hash is
		    // translated to a position in operations; for example hash 4898307016273308404L yields
		    // opnum 2, which the switch runs as getDatastoreId.
		    if (hash == 6818594404755407126L) 	opnum = 0;
		    else if (hash == 7091307979028327643L) 	opnum = 1;
		    else if (hash == 4898307016273308404L) 	opnum = 2;
		    else if (hash == -8858142821358724604L) opnum = 3;
		    else if (hash == -1891576059082829435L) opnum = 4;
		    else if (hash == 393784201024616964L) 	opnum = 5;
		    else if (hash == -1452651450062313916L) opnum = 6;
		    else if (hash == -549863856871912858L) 	opnum = 7;
		    else if (hash == -2870761531924588811L) opnum = 8;
		    else throw new java.rmi.UnmarshalException("invalid method hash");
		} 
		else if (hash != interfaceHash)
		    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		
		//dispatch the operation to the implementation
		DKRemoteConnectionImp server = (DKRemoteConnectionImp) obj;
		
		// Each case number equals the operation's index in the operations array.
		switch (opnum) 
		{
		    case 0: // destroy()
		    {
		        // There are no arguments to read, so the input stream is released at once before
		        // the server method runs.
		        theCall.releaseInputStream();
		        server.destroy();
		        try 
		        {
		            // Passing true marks a normal return; a void method writes nothing further
		            // after opening the stream.
		            theCall.getResultStream(true);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }	
		    case 1: // getDatastore()
		    {
		        theCall.releaseInputStream();
		        com.ibm.mm.sdk.remote.dkRemoteDatastore ds = server.getDatastore();
		        try 
		        {
		            // The result stream is opened only after the server call returns, so an
		            // exception from getDatastore never produces a normal-return header.
		            java.io.ObjectOutput out = theCall.getResultStream(true);
		            out.writeObject(ds);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }	
		    case 2: // getDatastoreId()
		    {
		        theCall.releaseInputStream();
		        int id = server.getDatastoreId();
		        try 
		        {
		            java.io.ObjectOutput out = theCall.getResultStream(true);
		            // The int is written as a primitive rather than as a serialized object.
		            out.writeInt(id);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }
		    case 3: // getHostName()
		    {
		        theCall.releaseInputStream();
		        java.lang.String hostName = server.getHostName();
		        try 
		        {
		            java.io.ObjectOutput out = theCall.getResultStream(true);
		            out.writeObject(hostName);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }
		    case 4: // getPort()
		    {
		        theCall.releaseInputStream();
		        java.lang.String port = server.getPort();
		        try 
		        {
		            java.io.ObjectOutput out = theCall.getResultStream(true);
		            out.writeObject(port);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }
		    case 5: // setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)
		    {
		        com.ibm.mm.sdk.remote.dkRemoteDatastore $param_dkRemoteDatastore_1;
		        try 
		        {
		            java.io.ObjectInput in = theCall.getInputStream();
		            // readObject can need the argument's class, hence the ClassNotFoundException
		            // catch; a null sent by the caller arrives as null.
		            $param_dkRemoteDatastore_1 = (com.ibm.mm.sdk.remote.dkRemoteDatastore) in.readObject();
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } 
		        catch (java.lang.ClassNotFoundException e) 
		        {
		            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } 
		        finally 
		        {
		            // Running in finally frees the input stream on both success and failure,
		            // before any wrapped exception leaves dispatch.
		            theCall.releaseInputStream();
		        }
		        // The server method is reached only when the argument was fully read.
		        server.setDatastore($param_dkRemoteDatastore_1);
		        try 
		        {
		            theCall.getResultStream(true);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }		
		    case 6: // setDatastoreId(int)
		    {
		        int $param_Id;
		        try 
		        {
		            java.io.ObjectInput in = theCall.getInputStream();
		            // readInt loads no class, so only IOException needs wrapping here.
		            $param_Id = in.readInt();
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } 
		        finally 
		        {
		            theCall.releaseInputStream();
		        }
		        server.setDatastoreId($param_Id);
		        try 
		        {
		            theCall.getResultStream(true);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }	
		    case 7: // setHostName(java.lang.String)
		    {
		        java.lang.String $param_hostName;
		        try 
		        {
		            java.io.ObjectInput in = theCall.getInputStream();
		            // Same pattern as setDatastore: the object is read, cast to String, and
		            // failures become UnmarshalException.
		            $param_hostName = (java.lang.String) in.readObject();
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } 
		        catch (java.lang.ClassNotFoundException e) 
		        {
		            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } 
		        finally 
		        {
		            theCall.releaseInputStream();
		        }
		        server.setHostName($param_hostName);
		        try 
		        {
		            theCall.getResultStream(true);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }
		    case 8: // setPort(java.lang.String)
		    {					
		        java.lang.String $param_port;
		        try 
		        {
		            java.io.ObjectInput in = theCall.getInputStream();
		            // The port travels as a String, mirroring getPort, which writes it with
		            // writeObject.
		            $param_port = (java.lang.String) in.readObject();
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } 
		        catch (java.lang.ClassNotFoundException e) 
		        {
		            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } 
		        finally 
		        {
		            theCall.releaseInputStream();
		        }
		        // The input stream is already released at this point, so the server method never
		        // runs while argument data is still held.
		        server.setPort($param_port);
		        try 
		        {
		            theCall.getResultStream(true);
		        } 
		        catch (java.io.IOException e) 
		        {
		            throw new java.rmi.MarshalException("error marshalling return", e);
		        }
		        break;
		    }
		    default:
		        // Reached only when a non-negative opnum passes the interface hash check yet is
		        // not between 0 and 8.
		        throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
}
