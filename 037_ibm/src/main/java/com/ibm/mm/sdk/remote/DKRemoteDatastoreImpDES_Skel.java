/*
 * Receives remote calls for a datastore object and turns each one into a direct call on a local
 * DKRemoteDatastoreImpDES, following the java.rmi.server Skeleton protocol. dispatch first settles
 * which of 86 operations is meant. If the caller passes a negative operation number, a per-method
 * hash chooses it; otherwise the number is used directly, after an interface hash check. It then
 * reads that operation's arguments from the call's input stream in a fixed order, releases the
 * stream, invokes the matching method and writes any result to the result stream. The static
 * operations table lists the same 86 signatures in the same index order the switch uses, and
 * getOperations hands out copies of it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no per-instance state: everything dispatch needs comes in through its parameters or sits
 * in the static operations table.
 */
public final class DKRemoteDatastoreImpDES_Skel implements Skeleton {
   /**
    * Signatures of the remote methods, indexed by operation number. Entry i must describe the
    * method that case i of dispatch invokes, so adding, removing or reordering a method means
    * changing the table, the hash ladder and the switch together. Filled once by the static
    * initializer at the end of the class.
    */
   private static final Operation[] operations;
   /**
    * Same value that dispatch checks callers against when they send a non-negative operation
    * number. A caller presenting any other interface hash in that mode gets
    * SkeletonMismatchException before any argument is read.
    */
   private static final long interfaceHash = -4823214502427824215L;

   /**
    * Throws the given Throwable unchanged without forcing callers to declare it. The unchecked
    * cast to T is erased at run time, and at the call site T is inferred as an unchecked type, so
    * even a checked exception passes through. It never returns normally; the RuntimeException
    * return type only lets callers write throw rethrow(x) so the compiler sees that path end.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Runs one remote call against remote, which must be a DKRemoteDatastoreImpDES or the cast
    * below throws ClassCastException. Exceptions thrown by the target method are not caught here
    * and leave dispatch as they were thrown. Stream failures become UnmarshalException while
    * reading arguments and MarshalException while writing results. Every successful case returns
    * from inside its own try block, so no case falls through into the next.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // A negative opnum means the caller names the method by its hash rather than by index. That
      // hash is mapped to the index the switch understands, and the interface hash is not checked
      // in this mode.
      if (opnum < 0) {
         // Each constant maps to exactly one index, in the same order as the operations table. For
         // example, opnum -1 with hash 8178369660667551995L becomes 8 and so runs clearCache().
         // The chain is a linear scan, so a hash near the bottom is found after up to 85
         // comparisons.
         if (hash == 1628064864906356638L) {
            opnum = 0;
         } else if (hash == 8823308749457537151L) {
            opnum = 1;
         } else if (hash == 9026311532500015304L) {
            opnum = 2;
         } else if (hash == -9051609397960448980L) {
            opnum = 3;
         } else if (hash == 5601098087407414047L) {
            opnum = 4;
         } else if (hash == -5443625030856726582L) {
            opnum = 5;
         } else if (hash == 7234465231134047488L) {
            opnum = 6;
         } else if (hash == -8413394035692197015L) {
            opnum = 7;
         } else if (hash == 8178369660667551995L) {
            opnum = 8;
         } else if (hash == -4168827863999655139L) {
            opnum = 9;
         } else if (hash == 8461082169793485964L) {
            opnum = 10;
         } else if (hash == -3884117110797671062L) {
            opnum = 11;
         } else if (hash == -7576016364425271154L) {
            opnum = 12;
         } else if (hash == -2368753447868518916L) {
            opnum = 13;
         } else if (hash == 7654325122654606254L) {
            opnum = 14;
         } else if (hash == -4443337233316546506L) {
            opnum = 15;
         } else if (hash == -7668177686710226311L) {
            opnum = 16;
         } else if (hash == -3226812685792682254L) {
            opnum = 17;
         } else if (hash == -6809741981394435736L) {
            opnum = 18;
         } else if (hash == 6580713408917705078L) {
            opnum = 19;
         } else if (hash == -432215258384019030L) {
            opnum = 20;
         } else if (hash == -4897349919443472508L) {
            opnum = 21;
         } else if (hash == -4049670275465301404L) {
            opnum = 22;
         } else if (hash == -8472202775001155342L) {
            opnum = 23;
         } else if (hash == 5225747915283510399L) {
            opnum = 24;
         } else if (hash == -6002769492855575219L) {
            opnum = 25;
         } else if (hash == 6280345208693146257L) {
            opnum = 26;
         } else if (hash == 6818594404755407126L) {
            opnum = 27;
         } else if (hash == 306233591116227310L) {
            opnum = 28;
         } else if (hash == -4901538783593599555L) {
            opnum = 29;
         } else if (hash == 3192171081531551237L) {
            opnum = 30;
         } else if (hash == -5034074103371764952L) {
            opnum = 31;
         } else if (hash == -6986839210583505971L) {
            opnum = 32;
         } else if (hash == 5863679754955943341L) {
            opnum = 33;
         } else if (hash == -6305371228731611792L) {
            opnum = 34;
         } else if (hash == 1775306064858119762L) {
            opnum = 35;
         } else if (hash == 1745938496414088308L) {
            opnum = 36;
         } else if (hash == -160737874052562587L) {
            opnum = 37;
         } else if (hash == 6500746228662190406L) {
            opnum = 38;
         } else if (hash == -4078169147429399314L) {
            opnum = 39;
         } else if (hash == 7547717533975100110L) {
            opnum = 40;
         } else if (hash == -6133320382099828962L) {
            opnum = 41;
         } else if (hash == 7816368286532135724L) {
            opnum = 42;
         } else if (hash == 7671138173994978221L) {
            opnum = 43;
         } else if (hash == -4039637491932189335L) {
            opnum = 44;
         } else if (hash == -1202369462260886465L) {
            opnum = 45;
         } else if (hash == -493920700691296658L) {
            opnum = 46;
         } else if (hash == 7518448976781376532L) {
            opnum = 47;
         } else if (hash == -340116417601111574L) {
            opnum = 48;
         } else if (hash == -6715212809260116089L) {
            opnum = 49;
         } else if (hash == -2734165739369276353L) {
            opnum = 50;
         } else if (hash == -1884200969057569290L) {
            opnum = 51;
         } else if (hash == 214140621412041776L) {
            opnum = 52;
         } else if (hash == 2204266883336753659L) {
            opnum = 53;
         } else if (hash == -5885240798136887466L) {
            opnum = 54;
         } else if (hash == -5748299266843041163L) {
            opnum = 55;
         } else if (hash == -4808309470302790461L) {
            opnum = 56;
         } else if (hash == -1687122459112218537L) {
            opnum = 57;
         } else if (hash == -5978640827947243438L) {
            opnum = 58;
         } else if (hash == -3101341464165937253L) {
            opnum = 59;
         } else if (hash == -4736182412896458274L) {
            opnum = 60;
         } else if (hash == -4934484204307462752L) {
            opnum = 61;
         } else if (hash == -4971974980967027254L) {
            opnum = 62;
         } else if (hash == -5672096548828673490L) {
            opnum = 63;
         } else if (hash == -35418676746941602L) {
            opnum = 64;
         } else if (hash == -7203008526544544644L) {
            opnum = 65;
         } else if (hash == 5128619204957764184L) {
            opnum = 66;
         } else if (hash == -2243322018182452874L) {
            opnum = 67;
         } else if (hash == 7936705979453410986L) {
            opnum = 68;
         } else if (hash == 2551109732022887951L) {
            opnum = 69;
         } else if (hash == -8634638120072081379L) {
            opnum = 70;
         } else if (hash == 6622100160043050303L) {
            opnum = 71;
         } else if (hash == -8305601308576340825L) {
            opnum = 72;
         } else if (hash == -1207760462405807602L) {
            opnum = 73;
         } else if (hash == -2202008398766919932L) {
            opnum = 74;
         } else if (hash == -1434431034421719390L) {
            opnum = 75;
         } else if (hash == 4139808456167499104L) {
            opnum = 76;
         } else if (hash == -1504635005178164843L) {
            opnum = 77;
         } else if (hash == 8167188795919223715L) {
            opnum = 78;
         } else if (hash == -2173047490539352228L) {
            opnum = 79;
         } else if (hash == 4613273546172382553L) {
            opnum = 80;
         } else if (hash == 2728308295424462561L) {
            opnum = 81;
         } else if (hash == -4260641211632624088L) {
            opnum = 82;
         } else if (hash == 1146890299664286796L) {
            opnum = 83;
         } else if (hash == -6055393106459378575L) {
            opnum = 84;
         } else {
            // The final branch recognises only the last known hash, which maps to 85
            // (validateConnection). Any other hash, such as one for a method the caller knows but
            // this table lacks, is rejected before anything is read from the call.
            if (hash != -7810095544839987513L) {
               throw new UnmarshalException("invalid method hash");
            }

            opnum = 85;
         }
      } else if (hash != -4823214502427824215L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // The cast comes after opnum is resolved, so an unknown hash or interface mismatch is
      // reported as such even when remote has the wrong type.
      DKRemoteDatastoreImpDES impl = (DKRemoteDatastoreImpDES)remote;
      // Each case follows one pattern. It reads the arguments in the exact order, and with the
      // exact read methods, the caller used to write them. It releases the input stream in a
      // finally block, invokes the target, then calls getResultStream(true) to mark a normal
      // return and writes the result if there is one. A failed cast on a read value throws
      // ClassCastException, which the catch clauses do not cover, so it leaves dispatch unwrapped.
      switch (opnum) {
         // addExtension: reads the name, then the extension object. The method is void, so the
         // result stream is opened only to signal success and nothing is written to it.
         case 0: {
            String name;
            dkExtension extension;
            try {
               // The stream is fetched once and reused, so the two readObject calls consume it in
               // sequence; the extension can only be read after the name has been consumed.
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
               extension = (dkExtension)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               // Runs on the success path and on both failure paths, so the input side is released
               // before the target method is invoked or before the error leaves dispatch.
               call.releaseInputStream();
            }

            // Called outside the try blocks, so anything it throws is neither wrapped nor mistaken
            // for a marshalling error.
            impl.addExtension(name, extension);

            try {
               // true asks for a normal-return result stream. It must be obtained even for void
               // methods, because that is how a successful return is signalled to the caller.
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               // A failure here happens after the target method has already run, so its effects
               // remain even though the caller receives an error.
               throw new MarshalException("error marshalling return", e);
            }
         }
         // addObject with one dkDataObject: passes the deserialized object to the target and
         // writes back whatever object the target returns.
         case 1: {
            dkDataObject dataObject;
            try {
               // Single-argument cases read straight from getInputStream without a local stream
               // variable, since only one read is needed.
               dataObject = (dkDataObject)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkDataObject result = impl.addObject(dataObject);

            try {
               // Whatever the target returns, including null, is written with writeObject. A
               // result that cannot be serialized raises an IOException here, which is reported as
               // MarshalException.
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // addObject with an int option: the object is read first and the int second. Swapping the
         // two reads would misparse the stream, because object and primitive data are written back
         // to back.
         case 2: {
            dkDataObject dataObject;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               dataObject = (dkDataObject)in.readObject();
               // readInt takes four bytes of primitive data, so the caller must have written the
               // option with writeInt right after the object.
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkDataObject result = impl.addObject(dataObject, option);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // addObject with name–value pairs: the DKNVPair array is read as a single object, so a
         // null or empty array reaches the target as it arrived.
         case 3: {
            dkDataObject dataObject;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               dataObject = (dkDataObject)in.readObject();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            // The three addObject overloads are told apart only by their case number, never by
            // inspecting the arguments, so the operation index alone decides which overload runs.
            dkDataObject result = impl.addObject(dataObject, pairs);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // addObjects, the collection counterpart of case 1: one dkCollection in, and the
         // dkCollection returned by the target out.
         case 4: {
            dkCollection collection;
            try {
               collection = (dkCollection)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkCollection result = impl.addObjects(collection);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // addObjects with an int option: collection first, then readInt. This is the same layout
         // as case 2 with a collection in place of a single object.
         case 5: {
            dkCollection collection;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               collection = (dkCollection)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkCollection result = impl.addObjects(collection, option);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // addObjects with name–value pairs: collection, then a DKNVPair array. This mirrors case
         // 3 and returns the target's collection.
         case 6: {
            dkCollection collection;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               collection = (dkCollection)in.readObject();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkCollection result = impl.addObjects(collection, pairs);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // changePassword: three strings are read in order into arg1 to arg3 and passed in that
         // order. Nothing is returned, and if any read fails the method is not invoked at all.
         case 7: {
            String arg1;
            String arg2;
            String arg3;
            try {
               ObjectInput in = call.getInputStream();
               arg1 = (String)in.readObject();
               arg2 = (String)in.readObject();
               arg3 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.changePassword(arg1, arg2, arg3);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // clearCache with no arguments: there is nothing to read, but the input stream is still
         // released before the call, so the order matches every other case. The case has no braces
         // because it declares no locals.
         case 8:
            call.releaseInputStream();
            impl.clearCache();

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // clearCache(int): only a primitive is read, so ClassNotFoundException cannot occur and
         // is not caught; Java rejects a catch for a checked exception its try block cannot throw.
         case 9: {
            int option;
            try {
               option = call.getInputStream().readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.clearCache(option);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // commit: reads nothing and writes nothing beyond the normal-return marker, like rollback
         // (case 74) and startTransaction (case 76).
         case 10:
            call.releaseInputStream();
            impl.commit();

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // connect: four strings are read in order and passed to connect in that order. If any
         // read fails, the call aborts with UnmarshalException before connect runs.
         case 11: {
            String arg1;
            String arg2;
            String arg3;
            String arg4;
            try {
               ObjectInput in = call.getInputStream();
               arg1 = (String)in.readObject();
               arg2 = (String)in.readObject();
               arg3 = (String)in.readObject();
               arg4 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.connect(arg1, arg2, arg3, arg4);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Three-argument connectWithCredential: the authentication object sits between two
         // strings on the stream, so the read order must be string, DKAuthenticationData, string.
         case 12: {
            String arg1;
            DKAuthenticationData authData;
            String arg2;
            try {
               ObjectInput in = call.getInputStream();
               arg1 = (String)in.readObject();
               authData = (DKAuthenticationData)in.readObject();
               arg2 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.connectWithCredential(arg1, authData, arg2);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Five-argument connectWithCredential: starts with the same string and authentication
         // data as case 12, followed by three more strings read in order.
         case 13: {
            String arg1;
            DKAuthenticationData authData;
            String arg2;
            String arg3;
            String arg4;
            try {
               ObjectInput in = call.getInputStream();
               arg1 = (String)in.readObject();
               authData = (DKAuthenticationData)in.readObject();
               arg2 = (String)in.readObject();
               arg3 = (String)in.readObject();
               arg4 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.connectWithCredential(arg1, authData, arg2, arg3, arg4);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // connection(): takes no arguments and writes back the DKHandle the target returns as a
         // single object.
         case 14: {
            call.releaseInputStream();
            DKHandle handle = impl.connection();

            try {
               call.getResultStream(true).writeObject(handle);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // createDDO: a string followed by an int, read in that order. The DKDDO built by the
         // target is written back.
         case 15: {
            String name;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            DKDDO ddo = impl.createDDO(name, option);

            try {
               call.getResultStream(true).writeObject(ddo);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // createQuery from a DKCQExpr: one object in, and the resulting dkQuery written back with
         // writeObject.
         case 16: {
            DKCQExpr expr;
            try {
               expr = (DKCQExpr)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkQuery query = impl.createQuery(expr);

            try {
               call.getResultStream(true).writeObject(query);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // createQuery from text: a string, then a short read with readShort, then the pair array.
         // The caller must have used writeShort, since readShort takes exactly two bytes and any
         // other width shifts every later read.
         case 17: {
            String queryString;
            short queryType;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               queryString = (String)in.readObject();
               queryType = in.readShort();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkQuery query = impl.createQuery(queryString, queryType, pairs);

            try {
               call.getResultStream(true).writeObject(query);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // datastoreDef: takes no arguments; the returned definition object is serialized back to
         // the caller.
         case 18: {
            call.releaseInputStream();
            dkDatastoreDef datastoreDef = impl.datastoreDef();

            try {
               call.getResultStream(true).writeObject(datastoreDef);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // datastoreName: returns a String, written with writeObject so a null name travels as
         // null.
         case 19: {
            call.releaseInputStream();
            String result = impl.datastoreName();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // datastoreType: same shape as case 19, a no-argument String getter.
         case 20: {
            call.releaseInputStream();
            String result = impl.datastoreType();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // deleteObject with one dkDataObject: void, so only the normal-return marker is produced.
         case 21: {
            dkDataObject dataObject;
            try {
               dataObject = (dkDataObject)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.deleteObject(dataObject);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // deleteObject with an int option, read after the object with readInt.
         case 22: {
            dkDataObject dataObject;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               dataObject = (dkDataObject)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.deleteObject(dataObject, option);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // deleteObject with name–value pairs, read as object then DKNVPair array.
         case 23: {
            dkDataObject dataObject;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               dataObject = (dkDataObject)in.readObject();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.deleteObject(dataObject, pairs);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // deleteObjects over a dkCollection: void, the collection counterpart of case 21.
         case 24: {
            dkCollection collection;
            try {
               collection = (dkCollection)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.deleteObjects(collection);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // deleteObjects with an int option following the collection.
         case 25: {
            dkCollection collection;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               collection = (dkCollection)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.deleteObjects(collection, option);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // deleteObjects with a DKNVPair array following the collection.
         case 26: {
            dkCollection collection;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               collection = (dkCollection)in.readObject();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.deleteObjects(collection, pairs);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // destroy: no arguments and no result. Anything it throws propagates out of dispatch
         // unwrapped, because the target call sits outside any try.
         case 27:
            call.releaseInputStream();
            impl.destroy();

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // disconnect: same shape as destroy, no arguments and only the normal-return marker.
         case 28:
            call.releaseInputStream();
            impl.disconnect();

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // evaluate on a DKCQExpr: the declared result is Object, so the runtime class of whatever
         // the target returns decides what is serialized.
         case 29: {
            DKCQExpr expr;
            try {
               expr = (DKCQExpr)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            // The result is typed Object here and written as-is; no cast or check is applied
            // before writeObject.
            Object result = impl.evaluate(expr);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // evaluate on a dkQuery: same shape as case 29 with a query object as the only argument.
         case 30: {
            dkQuery query;
            try {
               query = (dkQuery)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Object result = impl.evaluate(query);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // evaluate on a dkSearchTemplate: one template object in, an Object result out.
         case 31: {
            dkSearchTemplate template;
            try {
               template = (dkSearchTemplate)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Object result = impl.evaluate(template);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // evaluate from text: string, short and pair array, in the same layout as createQuery in
         // case 17.
         case 32: {
            String queryString;
            short queryType;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               queryString = (String)in.readObject();
               queryType = in.readShort();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Object result = impl.evaluate(queryString, queryType, pairs);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // execute on a DKCQExpr without an option returns a dkRemoteResultSetCursor. The overload
         // with an int option (case 34) returns a dkRemoteRSCursor instead.
         case 33: {
            DKCQExpr expr;
            try {
               expr = (DKCQExpr)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            // The cursor is written with writeObject like any other result. What the caller
            // receives depends on how that object serializes.
            dkRemoteResultSetCursor cursor = impl.execute(expr);

            try {
               call.getResultStream(true).writeObject(cursor);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // execute on a DKCQExpr plus an int option, read in that order; it returns the
         // dkRemoteRSCursor type.
         case 34: {
            DKCQExpr expr;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               expr = (DKCQExpr)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkRemoteRSCursor cursor = impl.execute(expr, option);

            try {
               call.getResultStream(true).writeObject(cursor);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // execute on a dkQuery without an option, returning dkRemoteResultSetCursor.
         case 35: {
            dkQuery query;
            try {
               query = (dkQuery)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkRemoteResultSetCursor cursor = impl.execute(query);

            try {
               call.getResultStream(true).writeObject(cursor);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // execute on a dkQuery with an int option, returning dkRemoteRSCursor.
         case 36: {
            dkQuery query;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               query = (dkQuery)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkRemoteRSCursor cursor = impl.execute(query, option);

            try {
               call.getResultStream(true).writeObject(cursor);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // execute on a dkSearchTemplate with an int option. The table has no template-only
         // execute, so this is the only template form that returns a cursor.
         case 37: {
            dkSearchTemplate template;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               template = (dkSearchTemplate)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkRemoteRSCursor cursor = impl.execute(template, option);

            try {
               call.getResultStream(true).writeObject(cursor);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // execute from text: string, short and pair array, returning dkRemoteResultSetCursor like
         // the other option-less execute overloads.
         case 38: {
            String queryString;
            short queryType;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               queryString = (String)in.readObject();
               queryType = in.readShort();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkRemoteResultSetCursor cursor = impl.execute(queryString, queryType, pairs);

            try {
               call.getResultStream(true).writeObject(cursor);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Four-argument execute: string, short, pair array, then an int read last. The option
         // comes after the array on the stream, not before it.
         case 39: {
            String queryString;
            short queryType;
            DKNVPair[] pairs;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               queryString = (String)in.readObject();
               queryType = in.readShort();
               pairs = (DKNVPair[])in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkRemoteRSCursor cursor = impl.execute(queryString, queryType, pairs, option);

            try {
               call.getResultStream(true).writeObject(cursor);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // executeWithCallback on a DKCQExpr: the callback is read as the second object. The
         // method is void, so any results must reach the caller through the callback, not the
         // result stream.
         case 40: {
            DKCQExpr expr;
            dkCallback callback;
            try {
               ObjectInput in = call.getInputStream();
               expr = (DKCQExpr)in.readObject();
               callback = (dkCallback)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.executeWithCallback(expr, callback);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // executeWithCallback on a dkQuery: query object, then callback object.
         case 41: {
            dkQuery query;
            dkCallback callback;
            try {
               ObjectInput in = call.getInputStream();
               query = (dkQuery)in.readObject();
               callback = (dkCallback)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.executeWithCallback(query, callback);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // executeWithCallback on a dkSearchTemplate: template object, then callback object.
         case 42: {
            dkSearchTemplate template;
            dkCallback callback;
            try {
               ObjectInput in = call.getInputStream();
               template = (dkSearchTemplate)in.readObject();
               callback = (dkCallback)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.executeWithCallback(template, callback);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Text form of executeWithCallback: string, short, pair array, then the callback read
         // last.
         case 43: {
            String queryString;
            short queryType;
            DKNVPair[] pairs;
            dkCallback callback;
            try {
               ObjectInput in = call.getInputStream();
               queryString = (String)in.readObject();
               queryType = in.readShort();
               pairs = (DKNVPair[])in.readObject();
               callback = (dkCallback)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.executeWithCallback(queryString, queryType, pairs, callback);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getClientId: the result is a primitive int, so it is written with writeInt rather than
         // boxed and written as an object.
         case 44: {
            call.releaseInputStream();
            int clientId = impl.getClientId();

            try {
               // The caller must read exactly four bytes with readInt here; reading it as an
               // object would fail.
               call.getResultStream(true).writeInt(clientId);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getExtension: looks up by name and writes back the dkExtension, or null if the target
         // returns null.
         case 45: {
            String name;
            try {
               name = (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkExtension extension = impl.getExtension(name);

            try {
               call.getResultStream(true).writeObject(extension);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getMapping: one name in, and the dkSchemaMapping returned by the target out.
         case 46: {
            String name;
            try {
               name = (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkSchemaMapping mapping = impl.getMapping(name);

            try {
               call.getResultStream(true).writeObject(mapping);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // getOption: the key is a primitive int, so, as in case 9, only IOException can arise
         // while reading it.
         case 47: {
            int option;
            try {
               option = call.getInputStream().readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            // The option value is typed Object, so the stream carries whatever class the target
            // stores under that key.
            Object value = impl.getOption(option);

            try {
               call.getResultStream(true).writeObject(value);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // handle(name): a String in and a DKHandle out; compare connection() in case 14, which
         // takes no name.
         case 48: {
            String name;
            try {
               name = (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            DKHandle handle = impl.handle(name);

            try {
               call.getResultStream(true).writeObject(handle);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // isConnected: the boolean is written with writeBoolean as one byte of primitive data.
         case 49: {
            call.releaseInputStream();
            boolean connected = impl.isConnected();

            try {
               call.getResultStream(true).writeBoolean(connected);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listAvailableServices: a String array is written as a single object, so an empty array
         // and null stay distinct on the wire.
         case 50: {
            call.releaseInputStream();
            String[] names = impl.listAvailableServices();

            try {
               call.getResultStream(true).writeObject(names);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listDataSourceNames: no arguments, with the String array result written as one object.
         case 51: {
            call.releaseInputStream();
            String[] names = impl.listDataSourceNames();

            try {
               call.getResultStream(true).writeObject(names);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listDataSources: returns a dkCollection rather than names, serialized as one object.
         case 52: {
            call.releaseInputStream();
            dkCollection result = impl.listDataSources();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listEntities: no arguments, with a dkCollection result.
         case 53: {
            call.releaseInputStream();
            dkCollection result = impl.listEntities();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listEntityAttrNames: takes an entity name and returns a String array of attribute
         // names.
         case 54: {
            String name;
            try {
               name = (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            String[] names = impl.listEntityAttrNames(name);

            try {
               call.getResultStream(true).writeObject(names);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listEntityAttrs: takes the same single name as case 54 but returns a dkCollection
         // instead of names.
         case 55: {
            String name;
            try {
               name = (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkCollection result = impl.listEntityAttrs(name);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listEntityNames: no arguments, with a String array result.
         case 56: {
            call.releaseInputStream();
            String[] names = impl.listEntityNames();

            try {
               call.getResultStream(true).writeObject(names);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listExtensionNames: no arguments, with a String array result.
         case 57: {
            call.releaseInputStream();
            String[] names = impl.listExtensionNames();

            try {
               call.getResultStream(true).writeObject(names);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listMappingNames: no arguments, with a String array result.
         case 58: {
            call.releaseInputStream();
            String[] names = impl.listMappingNames();

            try {
               call.getResultStream(true).writeObject(names);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listSchema: declared to return Object, written as-is.
         case 59: {
            call.releaseInputStream();
            Object result = impl.listSchema();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listSchemaAttributes: one name in, and an Object result written back unchanged.
         case 60: {
            String name;
            try {
               name = (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            Object result = impl.listSchemaAttributes(name);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listSearchTemplateNames: no arguments, with a String array result.
         case 61: {
            call.releaseInputStream();
            String[] names = impl.listSearchTemplateNames();

            try {
               call.getResultStream(true).writeObject(names);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listSearchTemplates: no arguments, with a dkCollection result.
         case 62: {
            call.releaseInputStream();
            dkCollection result = impl.listSearchTemplates();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listSearchableEntities: no arguments, with a dkCollection result.
         case 63: {
            call.releaseInputStream();
            dkCollection result = impl.listSearchableEntities();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listSearchableEntityNames: no arguments, with a String array result.
         case 64: {
            call.releaseInputStream();
            String[] names = impl.listSearchableEntityNames();

            try {
               call.getResultStream(true).writeObject(names);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // listServers: declared Object result, so no particular element type is fixed at this
         // layer.
         case 65: {
            call.releaseInputStream();
            Object result = impl.listServers();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // registerMapping: a single DKNVPair (not an array) is read and passed on, and the String
         // the target returns is written back.
         case 66: {
            DKNVPair pair;
            try {
               pair = (DKNVPair)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            String result = impl.registerMapping(pair);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // removeExtension: one name in, nothing out; compare addExtension in case 0, which also
         // reads the extension object.
         case 67: {
            String name;
            try {
               name = (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.removeExtension(name);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // retrieveObject with one dkDataObject: writes back the object the target returns, which
         // need not be the same instance that was read.
         case 68: {
            dkDataObject dataObject;
            try {
               dataObject = (dkDataObject)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkDataObject result = impl.retrieveObject(dataObject);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // retrieveObject with an int option after the object.
         case 69: {
            dkDataObject dataObject;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               dataObject = (dkDataObject)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkDataObject result = impl.retrieveObject(dataObject, option);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // retrieveObject with a DKNVPair array after the object.
         case 70: {
            dkDataObject dataObject;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               dataObject = (dkDataObject)in.readObject();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkDataObject result = impl.retrieveObject(dataObject, pairs);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // retrieveObjects over a dkCollection, returning a dkCollection.
         case 71: {
            dkCollection collection;
            try {
               collection = (dkCollection)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkCollection result = impl.retrieveObjects(collection);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // retrieveObjects with an int option after the collection.
         case 72: {
            dkCollection collection;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               collection = (dkCollection)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkCollection result = impl.retrieveObjects(collection, option);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // retrieveObjects with a DKNVPair array after the collection.
         case 73: {
            dkCollection collection;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               collection = (dkCollection)in.readObject();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            dkCollection result = impl.retrieveObjects(collection, pairs);

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // rollback: no arguments and no result, the counterpart of commit in case 10.
         case 74:
            call.releaseInputStream();
            impl.rollback();

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // setOption: unlike the other mixed cases, the int comes first and the object second, so
         // the caller must write them in that order.
         case 75: {
            int option;
            Object value;
            try {
               ObjectInput in = call.getInputStream();
               option = in.readInt();
               // The value is read as a plain Object with no cast, so any serializable class is
               // accepted here and left for setOption to judge.
               value = in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.setOption(option, value);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // startTransaction: no arguments and no result. Together with cases 10 and 74 it makes up
         // the transaction calls, each handled by a separate dispatch.
         case 76:
            call.releaseInputStream();
            impl.startTransaction();

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         // unRegisterMapping: one name in, nothing out; the reverse of registerMapping in case 66,
         // which takes a DKNVPair.
         case 77: {
            String name;
            try {
               name = (String)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.unRegisterMapping(name);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // updateObject with one dkDataObject: void, unlike addObject and retrieveObject, which
         // return an object.
         case 78: {
            dkDataObject dataObject;
            try {
               dataObject = (dkDataObject)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.updateObject(dataObject);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // updateObject with an int option after the object.
         case 79: {
            dkDataObject dataObject;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               dataObject = (dkDataObject)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.updateObject(dataObject, option);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // updateObject with a DKNVPair array after the object.
         case 80: {
            dkDataObject dataObject;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               dataObject = (dkDataObject)in.readObject();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.updateObject(dataObject, pairs);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // updateObjects over a dkCollection: void.
         case 81: {
            dkCollection collection;
            try {
               collection = (dkCollection)call.getInputStream().readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.updateObjects(collection);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // updateObjects with an int option after the collection.
         case 82: {
            dkCollection collection;
            int option;
            try {
               ObjectInput in = call.getInputStream();
               collection = (dkCollection)in.readObject();
               option = in.readInt();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.updateObjects(collection, option);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // updateObjects with a DKNVPair array after the collection.
         case 83: {
            dkCollection collection;
            DKNVPair[] pairs;
            try {
               ObjectInput in = call.getInputStream();
               collection = (dkCollection)in.readObject();
               pairs = (DKNVPair[])in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            impl.updateObjects(collection, pairs);

            try {
               call.getResultStream(true);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // userName: no arguments, with a String result written as an object.
         case 84: {
            call.releaseInputStream();
            String result = impl.userName();

            try {
               call.getResultStream(true).writeObject(result);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // validateConnection: the last operation, and the target of the final hash branch above.
         // Its short status is written with writeShort, so the caller must read exactly two bytes.
         case 85: {
            call.releaseInputStream();
            short status = impl.validateConnection();

            try {
               call.getResultStream(true).writeShort(status);
               return;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         // Reached only for a non-negative opnum above 85 sent with the matching interface hash.
         // Negative numbers never get here, since they are either mapped into 0 to 85 or rejected.
         // Example: opnum 86 fails with invalid method number.
         default:
            throw new UnmarshalException("invalid method number");
      }
   }

   /**
    * Returns a fresh copy of the table, so callers cannot reorder or replace entries that must
    * line up with the case numbers in dispatch. The copy is shallow, so the Operation objects
    * themselves are shared.
    */
   public Operation[] getOperations() {
      try {
         return (Operation[])operations.clone();
      } catch (Throwable thrown) {
         // Any Throwable from the copy is passed on unchanged through rethrow, not wrapped.
         throw rethrow(thrown);
      }
   }

   static {
      // Entry order is the contract: entry i names the method dispatch runs for opnum i, so entry
      // 0 is addExtension and entry 85 is validateConnection. Methods that return arrays are
      // written with the brackets after the parameter list, as in listAvailableServices()[].
      operations = new Operation[]{
         new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
         new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
         new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
         new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
         new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
         new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
         new Operation("void clearCache()"),
         new Operation("void clearCache(int)"),
         new Operation("void commit()"),
         new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
         new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
         new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
         new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
         new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
         new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
         new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
         new Operation("java.lang.String datastoreName()"),
         new Operation("java.lang.String datastoreType()"),
         new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
         new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
         new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
         new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
         new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("void destroy()"),
         new Operation("void disconnect()"),
         new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
         new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
         new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
         new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
         new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
         new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
         new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
         new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
         new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
         new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
         new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
         new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
         new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
         new Operation("int getClientId()"),
         new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
         new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
         new Operation("java.lang.Object getOption(int)"),
         new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
         new Operation("boolean isConnected()"),
         new Operation("java.lang.String listAvailableServices()[]"),
         new Operation("java.lang.String listDataSourceNames()[]"),
         new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
         new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
         new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
         new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
         new Operation("java.lang.String listEntityNames()[]"),
         new Operation("java.lang.String listExtensionNames()[]"),
         new Operation("java.lang.String listMappingNames()[]"),
         new Operation("java.lang.Object listSchema()"),
         new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
         new Operation("java.lang.String listSearchTemplateNames()[]"),
         new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
         new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
         new Operation("java.lang.String listSearchableEntityNames()[]"),
         new Operation("java.lang.Object listServers()"),
         new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
         new Operation("void removeExtension(java.lang.String)"),
         new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
         new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
         new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
         new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
         new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("void rollback()"),
         new Operation("void setOption(int, java.lang.Object)"),
         new Operation("void startTransaction()"),
         new Operation("void unRegisterMapping(java.lang.String)"),
         new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
         new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
         new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
         new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
         new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
         new Operation("java.lang.String userName()"),
         new Operation("short validateConnection()")
      };
   }
}
