/*
 * Runs remote method calls on a PRemoteDatastoreDefImpDL object. The RMI runtime hands dispatch
 * the target, the call, and either an operation index or a method hash. A hash is first turned
 * into the matching index; otherwise the whole-interface hash is checked. Each case reads its
 * arguments from the call's input stream, releases that stream, invokes the same-named method on
 * the target, and writes any return value to the result stream. The index of each case equals the
 * position of its signature in the operations array, so the two must keep the same order.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * dispatch uses only locals and the static final fields, so nothing carries over from one call to
 * the next.
 */
public final class PRemoteDatastoreDefImpDL_Skel implements Skeleton
{
  /**
   * Entry i describes the method that case i in dispatch runs, for 15 entries indexed 0 to 14;
   * reordering entries without reordering the cases would send calls to the wrong method.
   */
  private static final Operation[] operations = {
    new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"),
    new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
    new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"),
    new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
    new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
    new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"),
    new Operation("java.lang.String getName()"),
    new Operation("java.lang.String listAttrNames()[]"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
    new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
    new Operation("java.lang.String listEntityNames()[]"),
    new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
    new Operation("void setName(java.lang.String)")
  };
  
  /**
   * Checked only when dispatch gets a non-negative operation number; a caller that sends any other
   * value is refused before its arguments are read.
   */
  private static final long interfaceHash = 61563739061144688L;
  
  public Operation[] getOperations() {
    // Returns a copy, so a caller that changes the array cannot alter the shared static table that
    // the case numbers depend on.
    return (Operation[]) operations.clone();
  }
  
  /**
   * The order inside every case is fixed: read the arguments, release the input stream, call the
   * server, then open the result stream. Unmarshalling problems become UnmarshalException, and
   * result-writing problems become MarshalException. Exceptions from the server method itself
   * leave dispatch unwrapped.
   */
  public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
      throws Exception
  {
    // A negative operation number means the caller identifies the method by its hash
    if (opnum < 0) {
      // Each constant stands for one method and maps to that method's index in operations. For
      // example, a call with opnum -1 and hash -4344207877960232274L becomes opnum 0 and is
      // handled as add.
      if (hash == -4344207877960232274L) {
        opnum = 0;
      } else if (hash == 5236662760985387000L) {
        opnum = 1;
      } else if (hash == -3088143551697632616L) {
        opnum = 2;
      } else if (hash == 5599002193201093728L) {
        opnum = 3;
      } else if (hash == 7091307979028327643L) {
        opnum = 4;
      } else if (hash == 3443453392355754604L) {
        opnum = 5;
      } else if (hash == 6317137956467216454L) {
        opnum = 6;
      } else if (hash == -5565412980873613770L) {
        opnum = 7;
      } else if (hash == -4804825734869537153L) {
        opnum = 8;
      } else if (hash == 2204266883336753659L) {
        opnum = 9;
      } else if (hash == -5885240798136887466L) {
        opnum = 10;
      } else if (hash == -5748299266843041163L) {
        opnum = 11;
      } else if (hash == -4808309470302790461L) {
        opnum = 12;
      } else if (hash == 393784201024616964L) {
        opnum = 13;
      } else if (hash == 1344297395548290975L) {
        opnum = 14;
      } else {
        // An unknown hash fails the call before any argument is read or any server method runs.
        throw new UnmarshalException("invalid method hash");
      }
    } else if (hash != interfaceHash) {
      // With an explicit operation number, no per-method hash is consulted; only the interface
      // hash must match, and the number itself is checked later by the default branch.
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    
    // A target of any other class fails this cast with ClassCastException before either stream is
    // touched.
    PRemoteDatastoreDefImpDL server = (PRemoteDatastoreDefImpDL) obj;
    switch (opnum) {
    case 0:
      {
        dkEntityDef $param_dkEntityDef_1;
        try {
          ObjectInput in = call.getInputStream();
          // readObject may return null, which passes the cast and reaches add as null. An object
          // of another class fails the cast with ClassCastException, which the two catches below
          // do not turn into UnmarshalException.
          $param_dkEntityDef_1 = (dkEntityDef)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          // Sits in finally so the input stream is released on both success and failure, and
          // always before the server method is invoked.
          call.releaseInputStream();
        }
        // If add throws, dispatch exits here and no result stream is opened for this call.
        server.add($param_dkEntityDef_1);
        try {
          // true marks a normal return; a void method writes nothing, so opening the stream alone
          // reports that the call finished.
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 1:
      {
        dkAttrDef $param_dkAttrDef_2;
        try {
          ObjectInput in = call.getInputStream();
          $param_dkAttrDef_2 = (dkAttrDef)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          call.releaseInputStream();
        }
        // Same pattern as case 0, with one dkAttrDef argument passed to addAttr.
        server.addAttr($param_dkAttrDef_2);
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 2:
      {
        dkEntityDef $param_dkEntityDef_3;
        try {
          ObjectInput in = call.getInputStream();
          $param_dkEntityDef_3 = (dkEntityDef)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          call.releaseInputStream();
        }
        // Same read, release and call sequence as add, passing the decoded entity definition to
        // del.
        server.del($param_dkEntityDef_3);
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 3:
      {
        dkAttrDef $param_dkAttrDef_4;
        try {
          ObjectInput in = call.getInputStream();
          $param_dkAttrDef_4 = (dkAttrDef)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          call.releaseInputStream();
        }
        // Mirrors case 1 but calls delAttr with the decoded attribute definition.
        server.delAttr($param_dkAttrDef_4);
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 4:
      {
        // getDatastore takes no arguments, so the input stream is released at once, before the
        // server is called.
        call.releaseInputStream();
        dkRemoteDatastore $result = server.getDatastore();
        try {
          ObjectOutput out = call.getResultStream(true);
          // The returned value is written as one object; a null result is written as a null
          // reference.
          out.writeObject($result);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 5:
      {
        String entityName_5;
        try {
          ObjectInput in = call.getInputStream();
          // The entity name arrives as a single serialized String and may be null.
          entityName_5 = (String)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          call.releaseInputStream();
        }
        // The definition found for that name is written back as one object, whatever value
        // getEntity returns.
        dkEntityDef $result2 = server.getEntity(entityName_5);
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject($result2);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 6:
      {
        call.releaseInputStream();
        // No arguments, so the input is released first and the name is written as a single String
        // object.
        String $result = server.getName();
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 7:
      {
        call.releaseInputStream();
        // The whole array is written as one object, so the caller receives it in a single
        // readObject.
        String[] $result = server.listAttrNames();
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 8:
      {
        call.releaseInputStream();
        // The collection is serialized as one object on the result stream.
        dkCollection $result = server.listAttrs();
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 9:
      {
        call.releaseInputStream();
        // Same no-argument pattern as case 8, with listEntities as the source.
        dkCollection $result = server.listEntities();
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 10:
      {
        String entityName_6;
        try {
          ObjectInput in = call.getInputStream();
          entityName_6 = (String)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          call.releaseInputStream();
        }
        // The name read above selects the entity, and the resulting String array goes back as one
        // object.
        String[] $result3 = server.listEntityAttrNames(entityName_6);
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject($result3);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 11:
      {
        String entityName_7;
        try {
          ObjectInput in = call.getInputStream();
          entityName_7 = (String)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          call.releaseInputStream();
        }
        // Same as case 10, but the entity's attributes come back as a dkCollection.
        dkCollection $result4 = server.listEntityAttrs(entityName_7);
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject($result4);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 12:
      {
        call.releaseInputStream();
        // No-argument call whose String array result is written as a single object.
        String[] $result = server.listEntityNames();
        try {
          ObjectOutput out = call.getResultStream(true);
          out.writeObject($result);
        }
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 13:
      {
        dkRemoteDatastore $param_dkRemoteDatastore_8;
        try {
          ObjectInput in = call.getInputStream();
          // The datastore argument is read like the definition arguments: null passes the cast,
          // and another class raises ClassCastException.
          $param_dkRemoteDatastore_8 = (dkRemoteDatastore)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          call.releaseInputStream();
        }
        // Void call, so only the result stream is opened afterward and nothing is written to it.
        server.setDatastore($param_dkRemoteDatastore_8);
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
    case 14:
      {
        String name_9;
        try {
          ObjectInput in = call.getInputStream();
          // The new name is read as one String object, and a null value is passed through as is.
          name_9 = (String)in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          call.releaseInputStream();
        }
        // After setName returns, opening the result stream with true completes the void call.
        server.setName(name_9);
        try {
          call.getResultStream(true);
        } catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      
    default:
      // Reached for an operation number outside 0 to 14; no stream has been read or released at
      // this point.
      throw new UnmarshalException("invalid method number");
    }
  }
}
