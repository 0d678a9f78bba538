/*
 * Serves incoming remote calls for an object of type dkRemoteAbstractRSCursor by turning each call
 * back into a plain method invocation on that object. dispatch first settles which method is
 * wanted: either a non-negative operation number, accepted only when the interface hash agrees, or
 * a negative number, in which case a per-method hash is mapped to a position in the operations
 * table. It then casts the target, reads the arguments in signature order from the call's input
 * stream, releases that stream, invokes the server method, and writes any return value to the
 * result stream. Failures while reading become UnmarshalException and failures while writing
 * become MarshalException. Exceptions thrown by the server method itself are not caught and leave
 * dispatch before any result stream is opened.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.io.DataInput;
import java.io.DataOutput;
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
 * Implements the Skeleton contract. dispatch handles each incoming call, and getOperations reports
 * the method signatures in the same order as the operation numbers that dispatch uses as switch
 * cases.
 */
public final class dkRemoteAbstractRSCursor_Skel
    implements Skeleton
{
  /**
   * Signatures of the 34 remotely callable methods, sorted by name and then by parameter list. The
   * array index of each entry is the operation number that both the hash chain and the switch in
   * dispatch use, so reordering or inserting an entry would require renumbering both of them
   * together. Overloads such as destroy, handle and open each take their own slot.
   */
  private static final Operation operations[] = {
      new Operation("void addObject(int, com.ibm.mm.sdk.common.DKDDO)"),
      new Operation("void addRemoveCursor(int, com.ibm.mm.sdk.common.dkResultSetCursor, int)"),
      new Operation("int cardinality(int)"), new Operation("void close(int)"),
      new Operation("java.lang.String datastoreName(int)"),
      new Operation("java.lang.String datastoreType(int)"),
      new Operation("void deleteObject(int)"), new Operation("void destroy()"),
      new Operation("void destroy(int)"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext(int)"),
      new Operation("java.lang.Object fetchNextByName(int, java.lang.String)"),
      new Operation("java.lang.Object fetchNextN(int, int, com.ibm.mm.sdk.common.dkCollection)"),
      new Operation("java.lang.Object fetchNextNByName(int, java.lang.String, int, java.lang.Object[])"),
      new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject(int)"),
      new Operation("java.lang.Object fetchObjectByName(int, java.lang.String)"),
      new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, int, java.lang.String)"),
      new Operation("com.ibm.mm.sdk.common.dkResultSetCursor getCursor(int)"), new Operation("int getPosition(int)"),
      new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, int)"),
      new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, java.lang.String)"), new Operation("boolean isBegin(int)"),
      new Operation("boolean isEnd(int)"), new Operation("boolean isInBetween(int)"), new Operation("boolean isOpen(int)"),
      new Operation("boolean isScrollable(int)"), new Operation("boolean isUpdatable(int)"), new Operation("boolean isValid(int)"),
      new Operation("com.ibm.mm.sdk.common.DKDDO newObject(int)"), new Operation("java.lang.String objectType(int)"),
      new Operation("void open(int)"), new Operation("void open(int, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("void setPosition(int, int, java.lang.Object)"), new Operation("void setToNext(int)"),
      new Operation("void updateObject(int, com.ibm.mm.sdk.common.DKDDO)")
  };
  /**
   * Checked only when the caller sends a non-negative operation number. Any other value ends the
   * call with SkeletonMismatchException, before the target is cast or any argument is read.
   */
  private static final long interfaceHash = 5886896261106683704L;

  /**
   * Handles one incoming call on the exported object obj. The opnum and hash values together
   * select the method. After that, one switch case reads the arguments, calls the server and
   * writes the reply, or else an exception ends the call.
   */
  public void dispatch( Remote obj, RemoteCall rcall, int opnum, long hash)
      throws Exception
  {

    // A negative opnum means the caller names the method only by its own hash. The chain below
    // translates that hash into an index into operations; for example, hash 3111877745879768288L
    // becomes opnum 9, which is the fetchNext(int) entry.
    if ( opnum < 0 ) {
      // The tested hashes follow the order of the operations table, so the value assigned in each
      // branch is that entry's array index, starting from addObject at 0.
      if ( hash == -4052201009533300261L ) {
        opnum = 0;
      } else {
        if ( hash == -3047337923914574735L ) {
          opnum = 1;
        } else {
          if ( hash == 4500032197001421078L ) {
            opnum = 2;
          } else {
            if ( hash == -8813479922535946172L ) {
              opnum = 3;
            } else {
              if ( hash == 4897606225646126703L ) {
                opnum = 4;
              } else {
                if ( hash == 583967636128998683L ) {
                  opnum = 5;
                } else {
                  if ( hash == -7642183598432563142L ) {
                    opnum = 6;
                  } else {
                    if ( hash == 6818594404755407126L ) {
                      opnum = 7;
                    } else {
                      if ( hash == 1428000412425093218L ) {
                        opnum = 8;
                      } else {
                        // Lands on index 9, which dispatches to fetchNext(int) in the switch
                        // below.
                        if ( hash == 3111877745879768288L ) {
                          opnum = 9;
                        } else {
                          if ( hash == 6017420544319889829L ) {
                            opnum = 10;
                          } else {
                            if ( hash == 6960688726860785788L ) {
                              opnum = 11;
                            } else {
                              if ( hash == 4489383390395815114L ) {
                                opnum = 12;
                              } else {
                                if ( hash == -3739444999327223432L ) {
                                  opnum = 13;
                                } else {
                                  if ( hash == 7571797864062218563L ) {
                                    opnum = 14;
                                  } else {
                                    if ( hash == 1359111723227052842L ) {
                                      opnum = 15;
                                    } else {
                                      if ( hash == 3328171905742291871L ) {
                                        opnum = 16;
                                      } else {
                                        // Lands on index 17, getPosition(int), the entry just
                                        // after getCursor at 16.
                                        if ( hash == 6165136416263891087L ) {
                                          opnum = 17;
                                        } else {
                                          if ( hash == 2082231369101677659L ) {
                                            opnum = 18;
                                          } else {
                                            if ( hash == 1116957844590849499L ) {
                                              opnum = 19;
                                            } else {
                                              // Index 20 starts the run of boolean queries
                                              // (isBegin through isValid, 20 to 26) that all reply
                                              // with a single boolean.
                                              if ( hash == -9115316255869228210L ) {
                                                opnum = 20;
                                              } else {
                                                if ( hash == -5826110328665087138L ) {
                                                  opnum = 21;
                                                } else {
                                                  if ( hash == 1770499998813186990L ) {
                                                    opnum = 22;
                                                  } else {
                                                    if ( hash == -3979303070814101606L ) {
                                                      opnum = 23;
                                                    } else {
                                                      if ( hash == -8815808388687513147L ) {
                                                        opnum = 24;
                                                      } else {
                                                        if ( hash == 6403598936724813030L ) {
                                                          opnum = 25;
                                                        } else {
                                                          if ( hash == 5331367642451940879L ) {
                                                            opnum = 26;
                                                          } else {
                                                            if ( hash == -2462052759128158332L ) {
                                                              opnum = 27;
                                                            } else {
                                                              if ( hash == 1114453738250557847L ) {
                                                                opnum = 28;
                                                              } else {
                                                                if ( hash == -3109760846282802569L ) {
                                                                  opnum = 29;
                                                                } else {
                                                                  // The two open overloads are told apart only by
                                                                  // their hashes: this one maps to 30, open(int,
                                                                  // DKNVPair[]), and the previous one maps to 29,
                                                                  // open(int).
                                                                  if ( hash == 1672672829438335000L ) {
                                                                    opnum = 30;
                                                                  } else {
                                                                    if ( hash == -6925787998611763702L ) {
                                                                      opnum = 31;
                                                                    } else {
                                                                      if ( hash == 3281349694991624417L ) {
                                                                        opnum = 32;
                                                                      } else {
                                                                        if ( hash == -2971338674356128899L ) {
                                                                          opnum = 33;
                                                                        } else {
                                                                          // A hash matching none of the 34 entries stops the
                                                                          // call here, so no argument is read and no server
                                                                          // method runs.
                                                                          throw new UnmarshalException("invalid method hash");
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    } else if ( hash != interfaceHash ) {
      // Reached only with a non-negative opnum. That number is used directly as the switch index,
      // but only after the interface hash agrees; a number above 33 still passes this check and
      // falls to the default case.
      throw new SkeletonMismatchException("interface hash mismatch");
    }

    // A Remote of any other type fails here with ClassCastException, before any argument has been
    // read.
    dkRemoteAbstractRSCursor server = ( dkRemoteAbstractRSCursor ) obj;
    // Each case keeps the same order: read every argument, release the input stream in a finally
    // block so it is released on success and on failure, invoke the server, then open the result
    // stream with true to mark a normal return.
    switch ( opnum ) {
      case 0 : {
        int i;
        DKDDO dkddo;

        try {
          // Arguments are read in exactly the order of the signature, an int and then a serialized
          // DKDDO; reading them in any other order would misread the bytes the caller wrote.
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          dkddo = ( DKDDO ) objectinput.readObject();
        } catch ( IOException iox ) {
          // An I/O failure while reading is wrapped in UnmarshalException, keeping the original
          // IOException as its cause.
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          // A class that cannot be resolved while deserializing the DKDDO is reported the same way
          // as an I/O failure.
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          // Runs on success and on both catch paths, so the input stream is released before the
          // server method is called or before the exception leaves dispatch.
          rcall.releaseInputStream();
        }
        // Runs only after all arguments have been read and the stream released; any exception it
        // throws skips the reply below.
        server.addObject(i, dkddo);
        try {
          // A void method still opens the result stream. Nothing is written to it, and true tells
          // the caller the call finished normally.
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 1 : {
        int i;
        dkResultSetCursor cursor;
        int option;

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          // The cursor arrives as a serialized object, so the cast fails with ClassCastException
          // if the caller wrote a different type in this position.
          cursor = ( dkResultSetCursor ) objectinput.readObject();
          // The second int is read after the cursor, matching its third place in the signature
          // (int, dkResultSetCursor, int).
          option = objectinput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        server.addRemoveCursor(i, cursor, option);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 2 : {
        int i;

        try {
          // Only a primitive is read here, so the stream is used through DataInput and no
          // ClassNotFoundException path is needed.
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        int count = server.cardinality(i);
        try {
          // The count goes back as a raw int through DataOutput rather than as a serialized
          // object, so the caller must read it with readInt.
          DataOutput dataoutput = rcall.getResultStream(true);
          dataoutput.writeInt(count);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 3 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Same shape as case 0, but with a single int argument, which also means there is no
        // ClassNotFoundException path.
        server.close(i);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 4 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        String name = server.datastoreName(i);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          // The String result is sent with writeObject, not writeUTF, so the caller has to read it
          // back as an object.
          objectoutput.writeObject(name);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 5 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Mirrors case 4: one int in and one String out, differing only in the server method
        // called.
        String type = server.datastoreType(i);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(type);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 6 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Nothing is returned; success is signalled only by opening the result stream below.
        server.deleteObject(i);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 7 : {
        // destroy() has no parameters, so the input stream is released right away without reading,
        // and this case has no unmarshalling failure path at all.
        rcall.releaseInputStream();
        server.destroy();
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 8 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // This is the int-taking overload of destroy. Overloads get separate operation numbers,
        // here 8 against 7 for the parameterless form.
        server.destroy(i);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 9 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        DKDDO dkddo = server.fetchNext(i);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          // The DKDDO returned by the server is serialized into the reply as one object.
          objectoutput.writeObject(dkddo);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 10 : {
        int i;
        String name;

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          // The name is cast to String. A different serialized type in this position ends in
          // ClassCastException, which neither catch clause converts, although the finally block
          // still releases the stream.
          name = ( String ) objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        Object result = server.fetchNextByName(i, name);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 11 : {
        int i;
        int count;
        dkCollection collection;

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          // count comes before the collection in the stream, following the signature order (int,
          // int, dkCollection).
          count = objectinput.readInt();
          collection = ( dkCollection ) objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        // The result is declared as Object, so whatever the server returns is serialized as it
        // stands.
        Object result = server.fetchNextN(i, count, collection);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 12 : {
        int i;
        String name;
        int count;
        Object values[];

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          // Four arguments alternate between primitive and object reads: int, String, int, then
          // Object[]; each read must match the caller's write exactly.
          name = ( String ) objectinput.readObject();
          count = objectinput.readInt();
          // The array arrives as one serialized object, so its length and elements come from the
          // caller's stream.
          values = ( Object[] ) objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        Object result = server.fetchNextNByName(i, name, count, values);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 13 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Same flow as fetchNext in case 9, reading one int and replying with a serialized DKDDO.
        DKDDO dkddo = server.fetchObject(i);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(dkddo);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 14 : {
        int i;
        String name;

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          // Reads the same argument pair as case 10, an int followed by a String, but calls
          // fetchObjectByName instead.
          name = ( String ) objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        Object result = server.fetchObjectByName(i, name);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 15 : {
        int i;
        int mode;
        String condition;

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          // Two ints precede the String, matching findObject(int, int, String).
          mode = objectinput.readInt();
          condition = ( String ) objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        DKDDO dkddo = server.findObject(i, mode, condition);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(dkddo);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 16 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        dkResultSetCursor cursor = server.getCursor(i);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          // The dkResultSetCursor returned by the server is written into the reply as a serialized
          // object.
          objectoutput.writeObject(cursor);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 17 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        int position = server.getPosition(i);
        try {
          DataOutput dataoutput = rcall.getResultStream(true);
          // Like cardinality in case 2, the position goes back as a raw int.
          dataoutput.writeInt(position);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 18 : {
        int i;
        int index;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
          // Both arguments are ints, so DataInput is enough here, unlike case 19, whose second
          // argument is an object.
          index = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        DKHandle dkhandle = server.handle(i, index);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(dkhandle);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 19 : {
        int i;
        String name;

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          name = ( String ) objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        // The handle(int, String) overload is chosen at compile time because name is declared as
        // String; case 18 reaches the (int, int) form.
        DKHandle dkhandle = server.handle(i, name);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(dkhandle);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 20 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Each boolean query from here to case 26 replies with writeBoolean, a single primitive
        // value with no object serialization.
        boolean result = server.isBegin(i);
        try {
          DataOutput dataoutput = rcall.getResultStream(true);
          dataoutput.writeBoolean(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 21 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Identical in shape to case 20; only the queried server method differs.
        boolean result = server.isEnd(i);
        try {
          DataOutput dataoutput = rcall.getResultStream(true);
          dataoutput.writeBoolean(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 22 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Reads one int and replies with one boolean, like the neighbouring cases.
        boolean result = server.isInBetween(i);
        try {
          DataOutput dataoutput = rcall.getResultStream(true);
          dataoutput.writeBoolean(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 23 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Same pattern once more, for isOpen.
        boolean result = server.isOpen(i);
        try {
          DataOutput dataoutput = rcall.getResultStream(true);
          dataoutput.writeBoolean(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 24 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Same pattern again: one int argument and a boolean reply.
        boolean result = server.isScrollable(i);
        try {
          DataOutput dataoutput = rcall.getResultStream(true);
          dataoutput.writeBoolean(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 25 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Uses the same pattern: one int argument, a boolean reply.
        boolean result = server.isUpdatable(i);
        try {
          DataOutput dataoutput = rcall.getResultStream(true);
          dataoutput.writeBoolean(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 26 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // The last of the seven boolean queries that share this shape.
        boolean result = server.isValid(i);
        try {
          DataOutput dataoutput = rcall.getResultStream(true);
          dataoutput.writeBoolean(result);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 27 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // The DKDDO produced by the server is serialized into the reply, as in the fetch cases.
        DKDDO dkddo = server.newObject(i);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(dkddo);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 28 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Mirrors cases 4 and 5: one int argument with a serialized String reply.
        String type = server.objectType(i);
        try {
          ObjectOutput objectoutput = rcall.getResultStream(true);
          objectoutput.writeObject(type);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 29 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Calls the one-argument open; case 30 reaches the overload that also takes options.
        server.open(i);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 30 : {
        int i;
        DKNVPair options[];

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          // The DKNVPair array arrives as a single serialized object, cast to the array type after
          // reading.
          options = ( DKNVPair[] ) objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        server.open(i, options);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 31 : {
        int i;
        int mode;
        Object value;

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          mode = objectinput.readInt();
          // value is passed on without a cast because the parameter type is Object, so any type
          // the caller wrote goes through to setPosition.
          value = objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        server.setPosition(i, mode, value);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 32 : {
        int i;

        try {
          DataInput datainput = rcall.getInputStream();
          i = datainput.readInt();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } finally {
          rcall.releaseInputStream();
        }
        // Nothing is returned; the reply only signals completion.
        server.setToNext(i);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      case 33 : {
        int i;
        DKDDO dkddo;

        try {
          ObjectInput objectinput = rcall.getInputStream();
          i = objectinput.readInt();
          // Reads the same argument pair as addObject in case 0, an int and a DKDDO, but calls
          // updateObject.
          dkddo = ( DKDDO ) objectinput.readObject();
        } catch ( IOException iox ) {
          throw new UnmarshalException("error unmarshalling arguments", iox);
        } catch ( ClassNotFoundException cnfx ) {
          throw new UnmarshalException("error unmarshalling arguments", cnfx);
        } finally {
          rcall.releaseInputStream();
        }
        server.updateObject(i, dkddo);
        try {
          rcall.getResultStream(true);
        } catch ( IOException ioe ) {
          throw new MarshalException("error marshalling return", ioe);
        }
        break;
      }

      // Reached only when a non-negative opnum outside 0 to 33 passed the interface hash check,
      // because the hash chain only ever assigns 0 to 33 or throws.
      default : {
        throw new UnmarshalException("invalid method number");
      }
    }
  }

  /**
   * Returns a new array each time, so a caller cannot reorder or replace entries in the table that
   * dispatch's numbering relies on.
   */
  public Operation[] getOperations()
  {
    return ( Operation[] ) operations.clone();
  }
}
