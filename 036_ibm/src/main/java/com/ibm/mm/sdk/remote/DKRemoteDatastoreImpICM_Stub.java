/*
 * Client-side remote proxy for a datastore service. It forwards object add, retrieve, update,
 * delete and move, queries and searches, connection and transaction control, and schema and
 * extension listings. Every public method packs its arguments into an Object array, boxing
 * primitives, and passes that array to the inherited RemoteRef together with a cached reflective
 * Method and a fixed long operation number. It then casts or unboxes whatever the call returns.
 * The Method objects are shared by all instances and are resolved once in the static initializer
 * by name and parameter types on the remote interfaces, with the Class objects cached lazily
 * through classForName. The only per-instance state is the RemoteRef given to the constructor, so
 * methods can be called in any order as far as this class is concerned.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final, so the forwarded operations are exactly those written here. It implements both remote
 * interfaces, so one proxy instance can be handed to code that expects either dkRemoteDatastoreICM
 * or dkRemoteDatastore.
 */
public final class DKRemoteDatastoreImpICM_Stub extends RemoteStub
    implements dkRemoteDatastoreICM, dkRemoteDatastore, Remote
{

    /**
     * RemoteStub keeps this reference in its inherited ref field, and every method below calls
     * through it. Nothing else is stored per instance, so two stubs built on the same reference
     * forward to the same remote object.
     */
    public DKRemoteDatastoreImpICM_Stub(RemoteRef remoteref)
    {
        super(remoteref);
    }

    /**
     * Takes no arguments, so null stands in for the argument array. The reply must be a Boolean,
     * which is unboxed; for example, a Boolean.TRUE reply yields true. Because Exception is
     * declared, anything invoke throws, RemoteException included, reaches the caller unchanged.
     */
    public boolean LDAPEnabled()
        throws Exception, RemoteException
    {
        // The long literal is the operation-number argument of RemoteRef.invoke. Each stub method
        // passes its own literal alongside its own Method field, and the two must stay paired when
        // code is edited or reordered.
        Object obj = ref.invoke(this, methodLDAPEnabled, null, -1960519128455249992L);
        return ((Boolean)obj).booleanValue();
    }

    /**
     * The argument array follows parameter order, name first and extension second, which must
     * match the (String, dkExtension) parameter types used to resolve methodAddExtension. Nothing
     * comes back, so the return value of invoke is discarded.
     */
    public void addExtension(String s, dkExtension dkextension)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = s;
        aobj[1] = dkextension;
        ref.invoke(this, methodAddExtension, aobj, 1628064864906356638L);
    }

    /**
     * The single argument goes in through an inline array initializer. The reply is cast to
     * dkDataObject, so a reply of any other type fails here with ClassCastException rather than at
     * the caller.
     */
    public dkDataObject addObject(dkDataObject dkdataobject)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodAddObject, new Object[] {
            dkdataobject
        }, 8823308749457537151L);
        return (dkDataObject)obj;
    }

    /**
     * The int has to be boxed because invoke takes Object[]. methodAddObjectWithIndex was resolved
     * with Integer.TYPE, so addObject(o, 5) sends {o, Integer(5)} and targets the (dkDataObject,
     * int) overload.
     */
    public dkDataObject addObject(dkDataObject dkdataobject, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = new Integer(i);
        Object obj = ref.invoke(this, methodAddObjectWithIndex, aobj, 9026311532500015304L);
        return (dkDataObject)obj;
    }

    /**
     * The whole DKNVPair array travels as one element of the argument array rather than being
     * spread into it. A null pairs array still fills slot 1, keeping the two-element shape the
     * resolved Method expects.
     */
    public dkDataObject addObject(dkDataObject dkdataobject, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = adknvpair;
        Object obj = ref.invoke(this, methodAddObjectWithPairs, aobj, -9051609397960448980L);
        return (dkDataObject)obj;
    }

    /**
     * Collection counterpart of the single-object add. The reply is cast to dkCollection, so the
     * caller receives whatever collection the remote side returns.
     */
    public dkCollection addObjects(dkCollection dkcollection)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodAddObjects, new Object[] {
            dkcollection
        }, 5601098087407414047L);
        return (dkCollection)obj;
    }

    /**
     * Boxes the int the same way as the single-object index overload and pairs the call with
     * methodAddObjectsWithIndex. For example, addObjects(c, 2) sends {c, Integer(2)}.
     */
    public dkCollection addObjects(dkCollection dkcollection, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcollection;
        aobj[1] = new Integer(i);
        Object obj = ref.invoke(this, methodAddObjectsWithIndex, aobj, -5443625030856726582L);
        return (dkCollection)obj;
    }

    /**
     * Sends the collection and the pairs array as two slots, in that order, matching the
     * (dkCollection, DKNVPair[]) lookup in the static initializer.
     */
    public dkCollection addObjects(dkCollection dkcollection, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcollection;
        aobj[1] = adknvpair;
        Object obj = ref.invoke(this, methodAddObjectsWithPairs, aobj, 7234465231134047488L);
        return (dkCollection)obj;
    }

    /**
     * A no-argument capability query answered by the dkRemoteDatastoreICM interface. The reply
     * must be a Boolean or the unboxing cast fails.
     */
    public boolean adminDomainEnabled()
        throws Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodAdminDomainEnabled, null, 445635681249945149L);
        return ((Boolean)obj).booleanValue();
    }

    /**
     * Three strings go in declaration order. Their order is the only thing that tells them apart
     * on the wire, since the resolved Method has three String parameters.
     */
    public void changePassword(String s, String s1, String s2)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[3];
        aobj[0] = s;
        aobj[1] = s1;
        aobj[2] = s2;
        ref.invoke(this, methodChangePassword, aobj, -8413394035692197015L);
    }

    /**
     * The single data object is forwarded and no reply is read. Any failure surfaces only as an
     * exception from invoke.
     */
    public void checkIn(dkDataObject dkdataobject)
        throws DKException, Exception, RemoteException
    {
        ref.invoke(this, methodCheckIn, new Object[] {
            dkdataobject
        }, -4811168081467964466L);
    }

    /**
     * Mirror of checkIn with its own Method and operation number; like checkIn, it is resolved on
     * dkRemoteDatastoreICM.
     */
    public void checkOut(dkDataObject dkdataobject)
        throws DKException, Exception, RemoteException
    {
        ref.invoke(this, methodCheckOut, new Object[] {
            dkdataobject
        }, -9172284310138602212L);
    }

    // Resolves a class by name for the cached method lookups below
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Class.forName's checked ClassNotFoundException becomes the unchecked
            // NoClassDefFoundError, keeping only the message. This lets classForName sit inside
            // the conditional expressions of the static initializer, whose catch handles only
            // NoSuchMethodException.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * The no-argument overload, paired with methodClearCache, which was resolved with an empty
     * parameter list. null again means no arguments.
     */
    public void clearCache()
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodClearCache, null, 8178369660667551995L);
    }

    /**
     * A one-slot array carrying the boxed int; it selects the (int) overload through
     * methodClearCacheWithIndex.
     */
    public void clearCache(int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[1];
        aobj[0] = new Integer(i);
        ref.invoke(this, methodClearCacheWithIndex, aobj, -4168827863999655139L);
    }

    /**
     * Sends no arguments and ignores the reply. Like every void method here, it reports problems
     * only by exceptions from invoke.
     */
    public void commit()
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodCommit, null, 8461082169793485964L);
    }

    /**
     * Four strings in parameter order. The Method was resolved with four String parameters, so
     * swapping any two arguments here would silently pass them to the wrong remote parameter.
     */
    public void connect(String s, String s1, String s2, String s3)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[4];
        aobj[0] = s;
        aobj[1] = s1;
        aobj[2] = s2;
        aobj[3] = s3;
        ref.invoke(this, methodConnect, aobj, -3884117110797671062L);
    }

    /**
     * Name, authentication data and a trailing string, in that order. DKLogonFailure is declared
     * alongside the broader Exception, so a logon failure raised by the remote side reaches the
     * caller as that type.
     */
    public void connectWithCredential(String s, DKAuthenticationData dkauthenticationdata, String s1)
        throws DKLogonFailure, DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[3];
        aobj[0] = s;
        aobj[1] = dkauthenticationdata;
        aobj[2] = s1;
        ref.invoke(this, methodConnectWithCredential, aobj, -7576016364425271154L);
    }

    /**
     * The five-argument overload differs from the three-argument one only by two extra trailing
     * strings. It uses methodConnectWithCredentialAndFields, which was looked up with five
     * parameter types.
     */
    public void connectWithCredential(String s, DKAuthenticationData dkauthenticationdata, String s1, String s2, String s3)
        throws DKLogonFailure, DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[5];
        aobj[0] = s;
        aobj[1] = dkauthenticationdata;
        aobj[2] = s1;
        aobj[3] = s2;
        aobj[4] = s3;
        ref.invoke(this, methodConnectWithCredentialAndFields, aobj, -2368753447868518916L);
    }

    /**
     * The reply is cast to DKHandle; no arguments are sent.
     */
    public DKHandle connection()
        throws RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodConnection, null, 7654325122654606254L);
        return (DKHandle)obj;
    }

    /**
     * Declares only DKException and Exception. RemoteException is a subclass of Exception, so
     * transport failures still propagate unchanged.
     */
    public DKDDO createChildDDO(String s, String s1)
        throws DKException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = s;
        aobj[1] = s1;
        Object obj = ref.invoke(this, methodCreateChildDDO, aobj, -445138376478542596L);
        return (DKDDO)obj;
    }

    /**
     * Sends the DKPidICM alone and casts the reply to DKDDO.
     */
    public DKDDO createDDO(DKPidICM dkpidicm)
        throws DKException, Exception
    {
        Object obj = ref.invoke(this, methodCreateDDO, new Object[] {
            dkpidicm
        }, -4081224624412191224L);
        return (DKDDO)obj;
    }

    /**
     * The boolean is boxed as Boolean to match the Boolean.TYPE parameter in the lookup. For
     * example, createDDO(pid, true) sends {pid, Boolean.TRUE}.
     */
    public DKDDO createDDO(DKPidICM dkpidicm, boolean flag)
        throws DKException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkpidicm;
        aobj[1] = new Boolean(flag);
        Object obj = ref.invoke(this, methodCreateDDOWithFlag, aobj, -7100010805239095236L);
        return (DKDDO)obj;
    }

    /**
     * The String overload of createDDO. Its field is methodCreateDDOFromName, which was resolved
     * with a single String parameter.
     */
    public DKDDO createDDO(String s)
        throws DKException, Exception
    {
        Object obj = ref.invoke(this, methodCreateDDOFromName, new Object[] {
            s
        }, -4532239427622356269L);
        return (DKDDO)obj;
    }

    /**
     * Unlike the other createDDO overloads, its Method is resolved on dkRemoteDatastore rather
     * than dkRemoteDatastoreICM. The int is boxed as Integer.
     */
    public DKDDO createDDO(String s, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = s;
        aobj[1] = new Integer(i);
        Object obj = ref.invoke(this, methodCreateDDOWithIndex, aobj, -4443337233316546506L);
        return (DKDDO)obj;
    }

    /**
     * Name plus boxed boolean, matching the (String, boolean) lookup stored in
     * methodCreateDDOWithFlagName.
     */
    public DKDDO createDDO(String s, boolean flag)
        throws DKException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = s;
        aobj[1] = new Boolean(flag);
        Object obj = ref.invoke(this, methodCreateDDOWithFlagName, aobj, 5207555048774687475L);
        return (DKDDO)obj;
    }

    /**
     * Sends the DKPidICM and casts the reply to DKDDO. It is a separate remote operation from
     * createDDO, with its own Method and operation number.
     */
    public DKDDO createDDOFromPID(DKPidICM dkpidicm)
        throws DKException, Exception
    {
        Object obj = ref.invoke(this, methodCreateDDOFromPID, new Object[] {
            dkpidicm
        }, -7369420723395355230L);
        return (DKDDO)obj;
    }

    /**
     * The String counterpart, paired with the (String) lookup in methodCreateDDOFromPIDName.
     */
    public DKDDO createDDOFromPID(String s)
        throws DKException, Exception
    {
        Object obj = ref.invoke(this, methodCreateDDOFromPIDName, new Object[] {
            s
        }, -5647793254128384956L);
        return (DKDDO)obj;
    }

    /**
     * Sends one DKCQExpr and casts the reply to dkQuery.
     */
    public dkQuery createQuery(DKCQExpr dkcqexpr)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodCreateQuery, new Object[] {
            dkcqexpr
        }, -7668177686710226311L);
        return (dkQuery)obj;
    }

    /**
     * The short is boxed as Short to fit Short.TYPE. Its Method comes from dkRemoteQueryManager,
     * not from either datastore interface. The pairs array fills the third slot as a single
     * element.
     */
    public dkQuery createQuery(String s, short word0, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[3];
        aobj[0] = s;
        aobj[1] = new Short(word0);
        aobj[2] = adknvpair;
        Object obj = ref.invoke(this, methodCreateQueryWithPairs, aobj, -3226812685792682254L);
        return (dkQuery)obj;
    }

    /**
     * A no-argument lookup whose reply is cast to dkDatastoreDef.
     */
    public dkDatastoreDef datastoreDef()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodDatastoreDef, null, -6809741981394435736L);
        return (dkDatastoreDef)obj;
    }

    /**
     * Returns the reply cast to String. A null reply passes through as null, since only a cast is
     * applied.
     */
    public String datastoreName()
        throws RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodDatastoreName, null, 6580713408917705078L);
        return (String)obj;
    }

    /**
     * Same pattern as datastoreName, with its own Method and operation number.
     */
    public String datastoreType()
        throws RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodDatastoreType, null, -432215258384019030L);
        return (String)obj;
    }

    /**
     * Forwards one object and discards the reply.
     */
    public void deleteObject(dkDataObject dkdataobject)
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodDeleteObject, new Object[] {
            dkdataobject
        }, -4897349919443472508L);
    }

    /**
     * The int is boxed into the second slot. For example, deleteObject(o, 1) sends {o,
     * Integer(1)}.
     */
    public void deleteObject(dkDataObject dkdataobject, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = new Integer(i);
        ref.invoke(this, methodDeleteObjectWithIndex, aobj, -4049670275465301404L);
    }

    /**
     * Sends the object and the pairs array as the two slots that the (dkDataObject, DKNVPair[])
     * lookup expects.
     */
    public void deleteObject(dkDataObject dkdataobject, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = adknvpair;
        ref.invoke(this, methodDeleteObjectWithPairs, aobj, -8472202775001155342L);
    }

    /**
     * Collection form of delete; no reply is read.
     */
    public void deleteObjects(dkCollection dkcollection)
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodDeleteObjects, new Object[] {
            dkcollection
        }, 5225747915283510399L);
    }

    /**
     * Boxes the int as in the other index overloads and uses methodDeleteObjectsWithIndex.
     */
    public void deleteObjects(dkCollection dkcollection, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcollection;
        aobj[1] = new Integer(i);
        ref.invoke(this, methodDeleteObjectsWithIndex, aobj, -6002769492855575219L);
    }

    /**
     * Sends the collection plus the whole pairs array in slot 1.
     */
    public void deleteObjects(dkCollection dkcollection, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcollection;
        aobj[1] = adknvpair;
        ref.invoke(this, methodDeleteObjectsWithPairs, aobj, 6280345208693146257L);
    }

    /**
     * Sends no arguments and reads no reply.
     */
    public void destroy()
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodDestroy, null, 6818594404755407126L);
    }

    /**
     * Same shape as destroy, but a distinct remote operation with its own Method.
     */
    public void disconnect()
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodDisconnect, null, 306233591116227310L);
    }

    /**
     * The reply is returned as a plain Object with no cast, so the caller must know what type the
     * remote side produces.
     */
    public Object evaluate(DKCQExpr dkcqexpr)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodEvaluate, new Object[] {
            dkcqexpr
        }, -4901538783593599555L);
        return obj;
    }

    /**
     * Same as the expression overload, but takes a dkQuery and uses methodEvaluateQuery.
     */
    public Object evaluate(dkQuery dkquery)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodEvaluateQuery, new Object[] {
            dkquery
        }, 3192171081531551237L);
        return obj;
    }

    /**
     * Takes a dkSearchTemplate; the reply is returned uncast, as in the other evaluate overloads.
     */
    public Object evaluate(dkSearchTemplate dksearchtemplate)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodEvaluateTemplate, new Object[] {
            dksearchtemplate
        }, -5034074103371764952L);
        return obj;
    }

    /**
     * Its Method is resolved on dkRemoteQueryEvaluator. The short is boxed as Short, and the pairs
     * array occupies the third slot.
     */
    public Object evaluate(String s, short word0, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[3];
        aobj[0] = s;
        aobj[1] = new Short(word0);
        aobj[2] = adknvpair;
        Object obj = ref.invoke(this, methodEvaluateWithPairs, aobj, -6986839210583505971L);
        return obj;
    }

    /**
     * Without an int argument, the reply is cast to dkRemoteResultSetCursor.
     */
    public dkRemoteResultSetCursor execute(DKCQExpr dkcqexpr)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodExecute, new Object[] {
            dkcqexpr
        }, 5863679754955943341L);
        return (dkRemoteResultSetCursor)obj;
    }

    /**
     * Adding an int changes the reply cast to dkRemoteRSCursor. Callers therefore get a different
     * cursor type depending on which overload they pick.
     */
    public dkRemoteRSCursor execute(DKCQExpr dkcqexpr, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcqexpr;
        aobj[1] = new Integer(i);
        Object obj = ref.invoke(this, methodExecuteWithIndex, aobj, -6305371228731611792L);
        return (dkRemoteRSCursor)obj;
    }

    /**
     * The dkQuery counterpart of execute(DKCQExpr), also returning dkRemoteResultSetCursor.
     */
    public dkRemoteResultSetCursor execute(dkQuery dkquery)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodExecuteQuery, new Object[] {
            dkquery
        }, 1775306064858119762L);
        return (dkRemoteResultSetCursor)obj;
    }

    /**
     * As with the other int overloads, the reply is cast to dkRemoteRSCursor.
     */
    public dkRemoteRSCursor execute(dkQuery dkquery, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkquery;
        aobj[1] = new Integer(i);
        Object obj = ref.invoke(this, methodExecuteQueryWithIndex, aobj, 1745938496414088308L);
        return (dkRemoteRSCursor)obj;
    }

    /**
     * Search-template form with a boxed int. Its reply is also cast to dkRemoteRSCursor.
     */
    public dkRemoteRSCursor execute(dkSearchTemplate dksearchtemplate, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dksearchtemplate;
        aobj[1] = new Integer(i);
        Object obj = ref.invoke(this, methodExecuteTemplateWithIndex, aobj, -160737874052562587L);
        return (dkRemoteRSCursor)obj;
    }

    /**
     * Query string, boxed short and pairs array in three slots. The reply is cast to
     * dkRemoteResultSetCursor.
     */
    public dkRemoteResultSetCursor execute(String s, short word0, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[3];
        aobj[0] = s;
        aobj[1] = new Short(word0);
        aobj[2] = adknvpair;
        Object obj = ref.invoke(this, methodExecuteWithPairs, aobj, 6500746228662190406L);
        return (dkRemoteResultSetCursor)obj;
    }

    /**
     * Four slots: string, Short, pairs array, then the boxed int last. This order must match the
     * (String, short, DKNVPair[], int) lookup.
     */
    public dkRemoteRSCursor execute(String s, short word0, DKNVPair adknvpair[], int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[4];
        aobj[0] = s;
        aobj[1] = new Short(word0);
        aobj[2] = adknvpair;
        aobj[3] = new Integer(i);
        Object obj = ref.invoke(this, methodExecuteWithPairsAndIndex, aobj, -4078169147429399314L);
        return (dkRemoteRSCursor)obj;
    }

    /**
     * Sends the expression and the callback together and reads no reply. Any results come only
     * through whatever the remote side does with the callback.
     */
    public void executeWithCallback(DKCQExpr dkcqexpr, dkCallback dkcallback)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcqexpr;
        aobj[1] = dkcallback;
        ref.invoke(this, methodExecuteWithCallback, aobj, 7547717533975100110L);
    }

    /**
     * The dkQuery form, paired with methodExecuteQueryWithCallback.
     */
    public void executeWithCallback(dkQuery dkquery, dkCallback dkcallback)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkquery;
        aobj[1] = dkcallback;
        ref.invoke(this, methodExecuteQueryWithCallback, aobj, -6133320382099828962L);
    }

    /**
     * The dkSearchTemplate form, paired with methodExecuteTemplateWithCallback.
     */
    public void executeWithCallback(dkSearchTemplate dksearchtemplate, dkCallback dkcallback)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dksearchtemplate;
        aobj[1] = dkcallback;
        ref.invoke(this, methodExecuteTemplateWithCallback, aobj, 7816368286532135724L);
    }

    /**
     * Four slots with the callback last, matching the (String, short, DKNVPair[], dkCallback)
     * lookup.
     */
    public void executeWithCallback(String s, short word0, DKNVPair adknvpair[], dkCallback dkcallback)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[4];
        aobj[0] = s;
        aobj[1] = new Short(word0);
        aobj[2] = adknvpair;
        aobj[3] = dkcallback;
        ref.invoke(this, methodExecuteWithPairsAndCallback, aobj, 7671138173994978221L);
    }

    /**
     * The reply must be an Integer, which is unboxed to int.
     */
    public int getClientId()
        throws RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodGetClientId, null, -4039637491932189335L);
        return ((Integer)obj).intValue();
    }

    /**
     * Sends one String and casts the reply to String.
     */
    public String getCompViewName(String s)
        throws DKException, Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodGetCompViewName, new Object[] {
            s
        }, -4070714852733073510L);
        return (String)obj;
    }

    /**
     * The reply must be a Short, since it is unboxed with shortValue.
     */
    public short getDBType()
        throws DKException, Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodGetDBType, null, -1753427444011865632L);
        return ((Short)obj).shortValue();
    }

    /**
     * The extension name goes out, and the reply is cast to dkExtension.
     */
    public dkExtension getExtension(String s)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodGetExtension, new Object[] {
            s
        }, -1202369462260886465L);
        return (dkExtension)obj;
    }

    /**
     * Same pattern as getExtension, but the reply is cast to dkSchemaMapping.
     */
    public dkSchemaMapping getMapping(String s)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodGetMapping, new Object[] {
            s
        }, -493920700691296658L);
        return (dkSchemaMapping)obj;
    }

    /**
     * The option number is boxed inside the array initializer, and the reply is returned uncast as
     * Object.
     */
    public Object getOption(int i)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodGetOption, new Object[] {
            new Integer(i)
        }, 7518448976781376532L);
        return obj;
    }

    /**
     * Sends the String and casts the reply to DKHandle.
     */
    public DKHandle handle(String s)
        throws RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodHandle, new Object[] {
            s
        }, -340116417601111574L);
        return (DKHandle)obj;
    }

    /**
     * A capability flag from dkRemoteDatastoreICM, unboxed from a Boolean reply.
     */
    public boolean informationMiningEnabled()
        throws Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodInformationMiningEnabled, null, 2532403460183511858L);
        return ((Boolean)obj).booleanValue();
    }

    /**
     * Resolved on dkRemoteDatastore; the Boolean reply is unboxed.
     */
    public boolean isConnected()
        throws RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodIsConnected, null, -6715212809260116089L);
        return ((Boolean)obj).booleanValue();
    }

    /**
     * Declares only RemoteException, so this method, unlike the others, must sort what invoke
     * throws. Runtime and remote exceptions pass through, and any other checked exception is
     * wrapped.
     */
    public boolean isItemExitsRegistered()
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, methodIsItemExitsRegistered, null, 5350202460779109488L);
            return ((Boolean)obj).booleanValue();
        }
        catch(RuntimeException runtimeexception)
        {
            // Rethrown first, so that unchecked exceptions are not caught by the broader Exception
            // clause below and wrapped by mistake.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            // RemoteException is declared, so it goes to the caller unchanged.
            throw remoteexception;
        }
        catch(Exception exception)
        {
            // Any checked exception other than RemoteException cannot be declared here.
            // UnexpectedException, a RemoteException subclass, carries it with the original as its
            // cause.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same exception sorting as isItemExitsRegistered, applied to the resource-item variant with
     * its own Method and operation number.
     */
    public boolean isResourceItemExitsRegistered()
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, methodIsResourceItemExitsRegistered, null, 4968645812682775681L);
            return ((Boolean)obj).booleanValue();
        }
        catch(RuntimeException runtimeexception)
        {
            // Must stay before the Exception clause, or runtime exceptions would be wrapped.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            // Checked exceptions outside the throws clause are wrapped with the original kept as
            // the cause.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * A no-argument String query resolved on dkRemoteDatastoreICM.
     */
    public String languageCode()
        throws Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodLanguageCode, null, -4331520577008019821L);
        return (String)obj;
    }

    /**
     * The reply is cast to String[]; an array of any other component type fails the cast.
     */
    public String[] listAvailableServices()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListAvailableServices, null, -2734165739369276353L);
        return (String[])obj;
    }

    /**
     * Same String[] pattern, with its own operation.
     */
    public String[] listDataSourceNames()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListDataSourceNames, null, -1884200969057569290L);
        return (String[])obj;
    }

    /**
     * The reply is cast to dkCollection rather than a name array.
     */
    public dkCollection listDataSources()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListDataSources, null, 214140621412041776L);
        return (dkCollection)obj;
    }

    /**
     * Collection form of the entity listing; compare listEntityNames, which returns names only.
     */
    public dkCollection listEntities()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListEntities, null, 2204266883336753659L);
        return (dkCollection)obj;
    }

    /**
     * Sends the entity name and casts the reply to String[].
     */
    public String[] listEntityAttrNames(String s)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListEntityAttrNames, new Object[] {
            s
        }, -5885240798136887466L);
        return (String[])obj;
    }

    /**
     * The collection counterpart of listEntityAttrNames for the same String argument.
     */
    public dkCollection listEntityAttrs(String s)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListEntityAttrs, new Object[] {
            s
        }, -5748299266843041163L);
        return (dkCollection)obj;
    }

    /**
     * Names-only listing; the reply is cast to String[].
     */
    public String[] listEntityNames()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListEntityNames, null, -4808309470302790461L);
        return (String[])obj;
    }

    /**
     * A String[] listing with no arguments.
     */
    public String[] listExtensionNames()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListExtensionNames, null, -1687122459112218537L);
        return (String[])obj;
    }

    /**
     * A String[] listing with no arguments, paired with methodListMappingNames.
     */
    public String[] listMappingNames()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListMappingNames, null, -5978640827947243438L);
        return (String[])obj;
    }

    /**
     * The reply is returned as Object without a cast.
     */
    public Object listSchema()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListSchema, null, -3101341464165937253L);
        return obj;
    }

    /**
     * Sends the name and returns the reply uncast.
     */
    public Object listSchemaAttributes(String s)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListSchemaAttributes, new Object[] {
            s
        }, -4736182412896458274L);
        return obj;
    }

    /**
     * A String[] listing of template names.
     */
    public String[] listSearchTemplateNames()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListSearchTemplateNames, null, -4934484204307462752L);
        return (String[])obj;
    }

    /**
     * Collection counterpart of listSearchTemplateNames.
     */
    public dkCollection listSearchTemplates()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListSearchTemplates, null, -4971974980967027254L);
        return (dkCollection)obj;
    }

    /**
     * The reply is cast to dkCollection.
     */
    public dkCollection listSearchableEntities()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListSearchableEntities, null, -5672096548828673490L);
        return (dkCollection)obj;
    }

    /**
     * The reply is cast to String[].
     */
    public String[] listSearchableEntityNames()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListSearchableEntityNames, null, -35418676746941602L);
        return (String[])obj;
    }

    /**
     * The reply is returned uncast as Object.
     */
    public Object listServers()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodListServers, null, -7203008526544544644L);
        return obj;
    }

    /**
     * Source object, second object and boxed int, in that order; the two dkDataObject slots are
     * told apart only by position. The reply is cast to dkDataObject.
     */
    public dkDataObject moveObject(dkDataObject dkdataobject, dkDataObject dkdataobject1, int i)
        throws DKException, Exception, RemoteException
    {
        Object aobj[] = new Object[3];
        aobj[0] = dkdataobject;
        aobj[1] = dkdataobject1;
        aobj[2] = new Integer(i);
        Object obj = ref.invoke(this, methodMoveObject, aobj, -1199245795468563283L);
        return (dkDataObject)obj;
    }

    /**
     * The String overload of moveObject, paired with the (dkDataObject, String) lookup.
     */
    public dkDataObject moveObject(dkDataObject dkdataobject, String s)
        throws DKException, Exception, RemoteException
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = s;
        Object obj = ref.invoke(this, methodMoveObjectToName, aobj, 1283301656844205812L);
        return (dkDataObject)obj;
    }

    /**
     * The reply must be a Short, which is unboxed.
     */
    public short platform()
        throws Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodPlatform, null, -7532927363934639290L);
        return ((Short)obj).shortValue();
    }

    /**
     * Takes a single DKNVPair, not an array, so its lookup uses classDKNVPair rather than
     * classDKNVPairArray. The reply is cast to String.
     */
    public String registerMapping(DKNVPair dknvpair)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodRegisterMapping, new Object[] {
            dknvpair
        }, 5128619204957764184L);
        return (String)obj;
    }

    /**
     * Sends the name and discards the reply.
     */
    public void removeExtension(String s)
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodRemoveExtension, new Object[] {
            s
        }, -2243322018182452874L);
    }

    /**
     * Sends one object and casts the reply to dkDataObject. The caller gets the reply object, not
     * the argument.
     */
    public dkDataObject retrieveObject(dkDataObject dkdataobject)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodRetrieveObject, new Object[] {
            dkdataobject
        }, 7936705979453410986L);
        return (dkDataObject)obj;
    }

    /**
     * Boxes the int into slot 1. For example, retrieveObject(o, 4) sends {o, Integer(4)}.
     */
    public dkDataObject retrieveObject(dkDataObject dkdataobject, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = new Integer(i);
        Object obj = ref.invoke(this, methodRetrieveObjectWithIndex, aobj, 2551109732022887951L);
        return (dkDataObject)obj;
    }

    /**
     * The object and the whole pairs array fill the two slots.
     */
    public dkDataObject retrieveObject(dkDataObject dkdataobject, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = adknvpair;
        Object obj = ref.invoke(this, methodRetrieveObjectWithPairs, aobj, -8634638120072081379L);
        return (dkDataObject)obj;
    }

    /**
     * Collection form; the reply is cast to dkCollection.
     */
    public dkCollection retrieveObjects(dkCollection dkcollection)
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodRetrieveObjects, new Object[] {
            dkcollection
        }, 6622100160043050303L);
        return (dkCollection)obj;
    }

    /**
     * A boxed int in the second slot, paired with methodRetrieveObjectsWithIndex.
     */
    public dkCollection retrieveObjects(dkCollection dkcollection, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcollection;
        aobj[1] = new Integer(i);
        Object obj = ref.invoke(this, methodRetrieveObjectsWithIndex, aobj, -8305601308576340825L);
        return (dkCollection)obj;
    }

    /**
     * The collection and the pairs array fill the two slots in declaration order.
     */
    public dkCollection retrieveObjects(dkCollection dkcollection, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcollection;
        aobj[1] = adknvpair;
        Object obj = ref.invoke(this, methodRetrieveObjectsWithPairs, aobj, -1207760462405807602L);
        return (dkCollection)obj;
    }

    /**
     * Sends no arguments and reads no reply, the same shape as commit and startTransaction.
     */
    public void rollback()
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodRollback, null, -2202008398766919932L);
    }

    /**
     * A String reply from a dkRemoteDatastoreICM operation.
     */
    public String schemaName()
        throws DKException, Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodSchemaName, null, -3108653749610144978L);
        return (String)obj;
    }

    /**
     * The option number is boxed, and the value is placed as is. The Method was resolved with an
     * Object second parameter, so any value type matches the lookup.
     */
    public void setOption(int i, Object obj)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = new Integer(i);
        aobj[1] = obj;
        ref.invoke(this, methodSetOption, aobj, -1434431034421719390L);
    }

    /**
     * A no-argument void call. This stub enforces no order among startTransaction, commit and
     * rollback.
     */
    public void startTransaction()
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodStartTransaction, null, 4139808456167499104L);
    }

    /**
     * The Boolean reply is unboxed; it is resolved on dkRemoteDatastoreICM.
     */
    public boolean textSearchEnabled()
        throws Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodTextSearchEnabled, null, 1532684750459408845L);
        return ((Boolean)obj).booleanValue();
    }

    /**
     * A void no-argument operation on dkRemoteDatastoreICM.
     */
    public void turnOffPool()
        throws DKException, Exception, RemoteException
    {
        ref.invoke(this, methodTurnOffPool, null, 7561071301420146811L);
    }

    /**
     * Sends the name and reads no reply; it pairs with registerMapping only by name.
     */
    public void unRegisterMapping(String s)
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodUnRegisterMapping, new Object[] {
            s
        }, -1504635005178164843L);
    }

    /**
     * Forwards one object and discards the reply.
     */
    public void updateObject(dkDataObject dkdataobject)
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodUpdateObject, new Object[] {
            dkdataobject
        }, 8167188795919223715L);
    }

    /**
     * A boxed int in slot 1, paired with methodUpdateObjectWithIndex.
     */
    public void updateObject(dkDataObject dkdataobject, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = new Integer(i);
        ref.invoke(this, methodUpdateObjectWithIndex, aobj, -2173047490539352228L);
    }

    /**
     * The object plus the whole pairs array in slot 1.
     */
    public void updateObject(dkDataObject dkdataobject, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkdataobject;
        aobj[1] = adknvpair;
        ref.invoke(this, methodUpdateObjectWithPairs, aobj, 4613273546172382553L);
    }

    /**
     * Collection form of update; no reply is read.
     */
    public void updateObjects(dkCollection dkcollection)
        throws DKException, RemoteException, Exception
    {
        ref.invoke(this, methodUpdateObjects, new Object[] {
            dkcollection
        }, 2728308295424462561L);
    }

    /**
     * For example, updateObjects(c, 3) sends {c, Integer(3)}.
     */
    public void updateObjects(dkCollection dkcollection, int i)
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcollection;
        aobj[1] = new Integer(i);
        ref.invoke(this, methodUpdateObjectsWithIndex, aobj, -4260641211632624088L);
    }

    /**
     * The collection plus the pairs array, matching the (dkCollection, DKNVPair[]) lookup.
     */
    public void updateObjects(dkCollection dkcollection, DKNVPair adknvpair[])
        throws DKException, RemoteException, Exception
    {
        Object aobj[] = new Object[2];
        aobj[0] = dkcollection;
        aobj[1] = adknvpair;
        ref.invoke(this, methodUpdateObjectsWithPairs, aobj, 1146890299664286796L);
    }

    /**
     * The reply is cast to String.
     */
    public String userName()
        throws RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodUserName, null, -6055393106459378575L);
        return (String)obj;
    }

    /**
     * The reply must be a Short, which is unboxed.
     */
    public short validateConnection()
        throws DKException, RemoteException, Exception
    {
        Object obj = ref.invoke(this, methodValidateConnection, null, -7810095544839987513L);
        return ((Short)obj).shortValue();
    }

    /**
     * The last capability flag; the Boolean reply is unboxed.
     */
    public boolean workflowEnabled()
        throws Exception, RemoteException
    {
        Object obj = ref.invoke(this, methodWorkflowEnabled, null, -1794401143375938724L);
        return ((Boolean)obj).booleanValue();
    }

    /**
     * Fixes the serialized form's identity so that stubs sent between JVMs deserialize against
     * this class.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Each Method field is assigned once in the static initializer and then only read. Every stub
     * method passes its own field to invoke, so a wrong assignment there would route calls to the
     * wrong remote operation.
     */
    private static Method methodLDAPEnabled;
    private static Method methodAddExtension;
    private static Method methodAddObject;
    private static Method methodAddObjectWithIndex;
    private static Method methodAddObjectWithPairs;
    /**
     * The plural object fields follow the same three-way split as the singular ones: plain, index
     * overload, and pairs overload.
     */
    private static Method methodAddObjects;
    private static Method methodAddObjectsWithIndex;
    private static Method methodAddObjectsWithPairs;
    private static Method methodAdminDomainEnabled;
    private static Method methodChangePassword;
    private static Method methodCheckIn;
    private static Method methodCheckOut;
    private static Method methodClearCache;
    private static Method methodClearCacheWithIndex;
    private static Method methodCommit;
    private static Method methodConnect;
    /**
     * The two credential fields differ only in how many String parameters their lookups used,
     * three or five.
     */
    private static Method methodConnectWithCredential;
    private static Method methodConnectWithCredentialAndFields;
    private static Method methodConnection;
    private static Method methodCreateChildDDO;
    private static Method methodCreateDDO;
    private static Method methodCreateDDOWithFlag;
    private static Method methodCreateDDOFromName;
    /**
     * Of the createDDO fields, only this one is resolved on dkRemoteDatastore; the other four come
     * from dkRemoteDatastoreICM.
     */
    private static Method methodCreateDDOWithIndex;
    private static Method methodCreateDDOWithFlagName;
    private static Method methodCreateDDOFromPID;
    private static Method methodCreateDDOFromPIDName;
    private static Method methodCreateQuery;
    private static Method methodCreateQueryWithPairs;
    private static Method methodDatastoreDef;
    private static Method methodDatastoreName;
    private static Method methodDatastoreType;
    private static Method methodDeleteObject;
    private static Method methodDeleteObjectWithIndex;
    private static Method methodDeleteObjectWithPairs;
    private static Method methodDeleteObjects;
    private static Method methodDeleteObjectsWithIndex;
    private static Method methodDeleteObjectsWithPairs;
    private static Method methodDestroy;
    private static Method methodDisconnect;
    private static Method methodEvaluate;
    private static Method methodEvaluateQuery;
    private static Method methodEvaluateTemplate;
    private static Method methodEvaluateWithPairs;
    /**
     * The execute fields cover expression, query, template and string forms. The index variants
     * pair with stub methods that return dkRemoteRSCursor.
     */
    private static Method methodExecute;
    private static Method methodExecuteWithIndex;
    private static Method methodExecuteQuery;
    private static Method methodExecuteQueryWithIndex;
    private static Method methodExecuteTemplateWithIndex;
    private static Method methodExecuteWithPairs;
    private static Method methodExecuteWithPairsAndIndex;
    private static Method methodExecuteWithCallback;
    private static Method methodExecuteQueryWithCallback;
    private static Method methodExecuteTemplateWithCallback;
    private static Method methodExecuteWithPairsAndCallback;
    private static Method methodGetClientId;
    private static Method methodGetCompViewName;
    private static Method methodGetDBType;
    private static Method methodGetExtension;
    private static Method methodGetMapping;
    private static Method methodGetOption;
    private static Method methodHandle;
    private static Method methodInformationMiningEnabled;
    private static Method methodIsConnected;
    /**
     * These two fields back the only stub methods that catch and sort exceptions.
     */
    private static Method methodIsItemExitsRegistered;
    private static Method methodIsResourceItemExitsRegistered;
    private static Method methodLanguageCode;
    private static Method methodListAvailableServices;
    private static Method methodListDataSourceNames;
    private static Method methodListDataSources;
    private static Method methodListEntities;
    private static Method methodListEntityAttrNames;
    private static Method methodListEntityAttrs;
    private static Method methodListEntityNames;
    private static Method methodListExtensionNames;
    private static Method methodListMappingNames;
    private static Method methodListSchema;
    private static Method methodListSchemaAttributes;
    private static Method methodListSearchTemplateNames;
    private static Method methodListSearchTemplates;
    private static Method methodListSearchableEntities;
    private static Method methodListSearchableEntityNames;
    private static Method methodListServers;
    private static Method methodMoveObject;
    private static Method methodMoveObjectToName;
    private static Method methodPlatform;
    private static Method methodRegisterMapping;
    private static Method methodRemoveExtension;
    private static Method methodRetrieveObject;
    private static Method methodRetrieveObjectWithIndex;
    private static Method methodRetrieveObjectWithPairs;
    private static Method methodRetrieveObjects;
    private static Method methodRetrieveObjectsWithIndex;
    private static Method methodRetrieveObjectsWithPairs;
    private static Method methodRollback;
    private static Method methodSchemaName;
    private static Method methodSetOption;
    private static Method methodStartTransaction;
    private static Method methodTextSearchEnabled;
    private static Method methodTurnOffPool;
    private static Method methodUnRegisterMapping;
    private static Method methodUpdateObject;
    private static Method methodUpdateObjectWithIndex;
    private static Method methodUpdateObjectWithPairs;
    private static Method methodUpdateObjects;
    private static Method methodUpdateObjectsWithIndex;
    private static Method methodUpdateObjectsWithPairs;
    private static Method methodUserName;
    private static Method methodValidateConnection;
    private static Method methodWorkflowEnabled;
    /**
     * Class caches for the static initializer. They start null and are filled on first use by the
     * conditional expressions there. They are package-private, so other code in the package can
     * read them.
     */
    static Class classDkRemoteDatastoreICM;
    static Class classDkRemoteDatastore;
    static Class classString;
    static Class classDkExtension;
    static Class classDkDataObject;
    /**
     * Holds the DKNVPair[] class, which is loaded through its array descriptor name because
     * Class.forName names array types in that form.
     */
    static Class classDKNVPairArray;
    static Class classDkCollection;
    static Class classDKAuthenticationData;
    static Class classDKPidICM;
    static Class classDKCQExpr;
    /**
     * The query-manager interface is used only for the (String, short, DKNVPair[]) createQuery
     * lookup.
     */
    static Class classDkRemoteQueryManager;
    static Class classDkQuery;
    static Class classDkSearchTemplate;
    /**
     * The query-evaluator interface is used only for the (String, short, DKNVPair[]) evaluate
     * lookup.
     */
    static Class classDkRemoteQueryEvaluator;
    static Class classDkCallback;
    /**
     * The plain DKNVPair class, needed only by the registerMapping lookup, whose parameter is a
     * single pair.
     */
    static Class classDKNVPair;
    /**
     * Needed only for setOption, whose second parameter is Object.
     */
    static Class classObject;

    /**
     * Runs once when the class is initialized, before any stub method can run. The Class fields
     * are all null at its start, so the first lookup of each type loads it and later lookups reuse
     * the cached value.
     */
    static 
    {
        try
        {
            // Each lookup uses "cached != null ? cached : (cached = classForName(name))". An empty
            // Class array selects the no-argument method.
            methodLDAPEnabled = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("LDAPEnabled", new Class[0]);
            // Parameter classes are listed in declaration order. getMethod matches them exactly,
            // so (String, dkExtension) finds only that signature.
            methodAddExtension = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addExtension", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), classDkExtension != null ? classDkExtension : (classDkExtension = classForName("com.ibm.mm.sdk.common.dkExtension"))
            });
            methodAddObject = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject"))
            });
            // Integer.TYPE is int.class, so this lookup selects the (dkDataObject, int) overload,
            // not one taking Integer.
            methodAddObjectWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), Integer.TYPE
            });
            // The array class is looked up through its descriptor form and cached in
            // classDKNVPairArray for all the pairs overloads that follow.
            methodAddObjectWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodAddObjects = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection"))
            });
            methodAddObjectsWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection")), Integer.TYPE
            });
            methodAddObjectsWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection")), classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodAdminDomainEnabled = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("adminDomainEnabled", new Class[0]);
            // The same String class appears three times, matching the three String parameters of
            // changePassword.
            methodChangePassword = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("changePassword", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodCheckIn = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("checkIn", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject"))
            });
            methodCheckOut = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("checkOut", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject"))
            });
            methodClearCache = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("clearCache", new Class[0]);
            methodClearCacheWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("clearCache", new Class[] {
                Integer.TYPE
            });
            methodCommit = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("commit", new Class[0]);
            methodConnect = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connect", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            // The three-parameter form; the next lookup adds two trailing String parameters.
            methodConnectWithCredential = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connectWithCredential", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), classDKAuthenticationData != null ? classDKAuthenticationData : (classDKAuthenticationData = classForName("com.ibm.mm.sdk.common.DKAuthenticationData")), classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodConnectWithCredentialAndFields = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connectWithCredential", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), classDKAuthenticationData != null ? classDKAuthenticationData : (classDKAuthenticationData = classForName("com.ibm.mm.sdk.common.DKAuthenticationData")), classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodConnection = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connection", new Class[0]);
            methodCreateChildDDO = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("createChildDDO", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodCreateDDO = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("createDDO", new Class[] {
                classDKPidICM != null ? classDKPidICM : (classDKPidICM = classForName("com.ibm.mm.sdk.common.DKPidICM"))
            });
            // Boolean.TYPE selects the primitive boolean parameter to match the boxed Boolean sent
            // by createDDO(DKPidICM, boolean).
            methodCreateDDOWithFlag = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("createDDO", new Class[] {
                classDKPidICM != null ? classDKPidICM : (classDKPidICM = classForName("com.ibm.mm.sdk.common.DKPidICM")), Boolean.TYPE
            });
            methodCreateDDOFromName = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("createDDO", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            // Resolved on dkRemoteDatastore with a primitive int second parameter.
            methodCreateDDOWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("createDDO", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), Integer.TYPE
            });
            methodCreateDDOWithFlagName = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("createDDO", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), Boolean.TYPE
            });
            methodCreateDDOFromPID = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("createDDOFromPID", new Class[] {
                classDKPidICM != null ? classDKPidICM : (classDKPidICM = classForName("com.ibm.mm.sdk.common.DKPidICM"))
            });
            methodCreateDDOFromPIDName = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("createDDOFromPID", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodCreateQuery = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("createQuery", new Class[] {
                classDKCQExpr != null ? classDKCQExpr : (classDKCQExpr = classForName("com.ibm.mm.sdk.common.DKCQExpr"))
            });
            // Short.TYPE matches the primitive short that the stub boxes as Short. The lookup is
            // made on dkRemoteQueryManager.
            methodCreateQueryWithPairs = (classDkRemoteQueryManager != null ? classDkRemoteQueryManager : (classDkRemoteQueryManager = classForName("com.ibm.mm.sdk.remote.dkRemoteQueryManager"))).getMethod("createQuery", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), Short.TYPE, classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodDatastoreDef = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreDef", new Class[0]);
            methodDatastoreName = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreName", new Class[0]);
            methodDatastoreType = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreType", new Class[0]);
            methodDeleteObject = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject"))
            });
            methodDeleteObjectWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), Integer.TYPE
            });
            methodDeleteObjectWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodDeleteObjects = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection"))
            });
            methodDeleteObjectsWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection")), Integer.TYPE
            });
            methodDeleteObjectsWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection")), classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodDestroy = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("destroy", new Class[0]);
            methodDisconnect = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("disconnect", new Class[0]);
            methodEvaluate = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {
                classDKCQExpr != null ? classDKCQExpr : (classDKCQExpr = classForName("com.ibm.mm.sdk.common.DKCQExpr"))
            });
            methodEvaluateQuery = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {
                classDkQuery != null ? classDkQuery : (classDkQuery = classForName("com.ibm.mm.sdk.common.dkQuery"))
            });
            methodEvaluateTemplate = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {
                classDkSearchTemplate != null ? classDkSearchTemplate : (classDkSearchTemplate = classForName("com.ibm.mm.sdk.common.dkSearchTemplate"))
            });
            // The only lookup made on dkRemoteQueryEvaluator.
            methodEvaluateWithPairs = (classDkRemoteQueryEvaluator != null ? classDkRemoteQueryEvaluator : (classDkRemoteQueryEvaluator = classForName("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator"))).getMethod("evaluate", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), Short.TYPE, classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodExecute = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
                classDKCQExpr != null ? classDKCQExpr : (classDKCQExpr = classForName("com.ibm.mm.sdk.common.DKCQExpr"))
            });
            methodExecuteWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
                classDKCQExpr != null ? classDKCQExpr : (classDKCQExpr = classForName("com.ibm.mm.sdk.common.DKCQExpr")), Integer.TYPE
            });
            methodExecuteQuery = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
                classDkQuery != null ? classDkQuery : (classDkQuery = classForName("com.ibm.mm.sdk.common.dkQuery"))
            });
            methodExecuteQueryWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
                classDkQuery != null ? classDkQuery : (classDkQuery = classForName("com.ibm.mm.sdk.common.dkQuery")), Integer.TYPE
            });
            methodExecuteTemplateWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
                classDkSearchTemplate != null ? classDkSearchTemplate : (classDkSearchTemplate = classForName("com.ibm.mm.sdk.common.dkSearchTemplate")), Integer.TYPE
            });
            methodExecuteWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), Short.TYPE, classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            // Four parameter types, with the int last, matching the argument order of the
            // four-argument execute stub.
            methodExecuteWithPairsAndIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), Short.TYPE, classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;")), Integer.TYPE
            });
            methodExecuteWithCallback = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {
                classDKCQExpr != null ? classDKCQExpr : (classDKCQExpr = classForName("com.ibm.mm.sdk.common.DKCQExpr")), classDkCallback != null ? classDkCallback : (classDkCallback = classForName("com.ibm.mm.sdk.common.dkCallback"))
            });
            methodExecuteQueryWithCallback = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {
                classDkQuery != null ? classDkQuery : (classDkQuery = classForName("com.ibm.mm.sdk.common.dkQuery")), classDkCallback != null ? classDkCallback : (classDkCallback = classForName("com.ibm.mm.sdk.common.dkCallback"))
            });
            methodExecuteTemplateWithCallback = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {
                classDkSearchTemplate != null ? classDkSearchTemplate : (classDkSearchTemplate = classForName("com.ibm.mm.sdk.common.dkSearchTemplate")), classDkCallback != null ? classDkCallback : (classDkCallback = classForName("com.ibm.mm.sdk.common.dkCallback"))
            });
            // The longest callback signature: string, short, pairs array, then callback.
            methodExecuteWithPairsAndCallback = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String")), Short.TYPE, classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;")), classDkCallback != null ? classDkCallback : (classDkCallback = classForName("com.ibm.mm.sdk.common.dkCallback"))
            });
            methodGetClientId = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getClientId", new Class[0]);
            methodGetCompViewName = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("getCompViewName", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodGetDBType = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("getDBType", new Class[0]);
            methodGetExtension = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getExtension", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodGetMapping = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getMapping", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodGetOption = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getOption", new Class[] {
                Integer.TYPE
            });
            methodHandle = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("handle", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodInformationMiningEnabled = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("informationMiningEnabled", new Class[0]);
            methodIsConnected = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("isConnected", new Class[0]);
            // Backs isItemExitsRegistered, which declares only RemoteException.
            methodIsItemExitsRegistered = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("isItemExitsRegistered", new Class[0]);
            methodIsResourceItemExitsRegistered = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("isResourceItemExitsRegistered", new Class[0]);
            methodLanguageCode = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("languageCode", new Class[0]);
            methodListAvailableServices = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listAvailableServices", new Class[0]);
            methodListDataSourceNames = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listDataSourceNames", new Class[0]);
            methodListDataSources = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listDataSources", new Class[0]);
            methodListEntities = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntities", new Class[0]);
            methodListEntityAttrNames = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityAttrNames", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodListEntityAttrs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityAttrs", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodListEntityNames = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityNames", new Class[0]);
            methodListExtensionNames = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listExtensionNames", new Class[0]);
            methodListMappingNames = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listMappingNames", new Class[0]);
            methodListSchema = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchema", new Class[0]);
            methodListSchemaAttributes = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchemaAttributes", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodListSearchTemplateNames = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplateNames", new Class[0]);
            methodListSearchTemplates = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplates", new Class[0]);
            methodListSearchableEntities = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntities", new Class[0]);
            methodListSearchableEntityNames = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntityNames", new Class[0]);
            methodListServers = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listServers", new Class[0]);
            // Two dkDataObject parameters plus an int. The other moveObject lookup replaces the
            // last two with a single String.
            methodMoveObject = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("moveObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), Integer.TYPE
            });
            methodMoveObjectToName = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("moveObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodPlatform = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("platform", new Class[0]);
            // Uses the single-pair class, not the array class, unlike the other DKNVPair-related
            // lookups.
            methodRegisterMapping = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("registerMapping", new Class[] {
                classDKNVPair != null ? classDKNVPair : (classDKNVPair = classForName("com.ibm.mm.sdk.common.DKNVPair"))
            });
            methodRemoveExtension = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("removeExtension", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodRetrieveObject = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject"))
            });
            methodRetrieveObjectWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), Integer.TYPE
            });
            methodRetrieveObjectWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodRetrieveObjects = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection"))
            });
            methodRetrieveObjectsWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection")), Integer.TYPE
            });
            methodRetrieveObjectsWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection")), classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodRollback = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("rollback", new Class[0]);
            methodSchemaName = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("schemaName", new Class[0]);
            // Pairs a primitive int with Object, matching setOption's (int, Object) signature.
            methodSetOption = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("setOption", new Class[] {
                Integer.TYPE, classObject != null ? classObject : (classObject = classForName("java.lang.Object"))
            });
            methodStartTransaction = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("startTransaction", new Class[0]);
            methodTextSearchEnabled = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("textSearchEnabled", new Class[0]);
            methodTurnOffPool = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("turnOffPool", new Class[0]);
            methodUnRegisterMapping = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("unRegisterMapping", new Class[] {
                classString != null ? classString : (classString = classForName("java.lang.String"))
            });
            methodUpdateObject = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject"))
            });
            methodUpdateObjectWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), Integer.TYPE
            });
            methodUpdateObjectWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {
                classDkDataObject != null ? classDkDataObject : (classDkDataObject = classForName("com.ibm.mm.sdk.common.dkDataObject")), classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodUpdateObjects = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection"))
            });
            methodUpdateObjectsWithIndex = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection")), Integer.TYPE
            });
            methodUpdateObjectsWithPairs = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {
                classDkCollection != null ? classDkCollection : (classDkCollection = classForName("com.ibm.mm.sdk.common.dkCollection")), classDKNVPairArray != null ? classDKNVPairArray : (classDKNVPairArray = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            methodUserName = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("userName", new Class[0]);
            methodValidateConnection = (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("validateConnection", new Class[0]);
            // The last assignment. If any lookup above throws NoSuchMethodException, none of the
            // later fields are set.
            methodWorkflowEnabled = (classDkRemoteDatastoreICM != null ? classDkRemoteDatastoreICM : (classDkRemoteDatastoreICM = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreICM"))).getMethod("workflowEnabled", new Class[0]);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // Replaces the checked exception with an Error carrying a fixed message, so the
            // original message is dropped. Because it is an Error, class initialization fails with
            // it directly, and later attempts to use the class throw NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
