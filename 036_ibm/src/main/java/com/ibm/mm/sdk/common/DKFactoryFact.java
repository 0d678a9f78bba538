package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Hashtable;

/**
 * DKFactoryFact is an implementation of a dkFactory that is used to
 * obtain dkFactory derived classes.
 */

public class DKFactoryFact
        implements dkFactory {

    /**
     * Type of class factory.
     *
     * @return Fact indicates this
     * class factory creates the factory hierarchy classes.
     */
    public String type() {
        return _type;
    }

    /**
     * Do NOT use!
     */
    public Object createObject(String name, DKNVPair[] pairs)
            throws DKException {
        // Every instance method here throws usage error 341. Factories are obtained through the
        // static createFactory methods.
        throw new DKUsageError(DKMessage.getMessage(
                341) +
                "DKFactoryFact.createObject(" +
                name + ")",
                341);
    }

    /**
     * Not implemented!
     */
    public Object createObject(String className, String oid, DKNVPair[] pairs)
            throws DKException {
        throw new DKUsageError(DKMessage.getMessage(
                341) +
                "DKFactoryFact.createObject(" +
                oid + ")",
                341);
    }

    /**
     * Not implemented!
     */
    public void setObject(java.lang.Object obj, DKNVPair[] pairs)
            throws DKException, Exception {
        throw new DKUsageError(DKMessage.getMessage(
                341) +
                "DKFactoryFact.setObject(obj)",
                341);
    }

    /**
     * Do not use!
     */
    public void recycleObject(java.lang.Object obj)
            throws DKException {
        throw new DKUsageError(DKMessage.getMessage(
                341) +
                "DKFactoryFact.createFactory(obj)",
                341);
    }

    public static Object createFactory(String typename)
            throws DKException, Exception {
        // Uses the default package and no pairs.
        return createFactory(typename, "com.ibm.mm.sdk.common", null);
    }

    public static Object createFactory(String typename, DKNVPair[] pairs)
            throws DKException, Exception {
        return createFactory(typename, "com.ibm.mm.sdk.common", pairs);
    }

    /**
     * Returns the factory registered for the given type. If none is registered,
     * loads the class named <code>"DKFactory" + typename</code>, first in the given
     * package and then without a package, registers the new instance and returns it.
     *
     * @param typename type suffix of the factory class, for example <code>"DL"</code>.
     * @param pathname optional package of the factory class.
     * @param pairs    not used.
     * @return the factory instance.
     */
    public static Object createFactory(String typename, String pathname, DKNVPair[] pairs)
            throws DKException, Exception {

        Object factory = null; //dkFactory

        // The lookup is by typename, but registerFactory stores under factory.type(). A cached
        // instance is found only when type() equals the typename, as "DL" does for DKFactoryDL. A
        // null typename makes Hashtable throw NullPointerException.
        factory = _hFact.get(typename);
        if (factory != null) {
            return factory;
        }

        // Dont see a registered instance, so go create one
        Class fc = null;
        String cn = "";
        try {
            // prefix the optional package path
            if (pathname != null && !pathname.equals("")) {
                // Example: typename "DL" with the default package gives
                // "com.ibm.mm.sdk.common.DKFactoryDL".
                cn = cn + pathname + ".";
            }
            cn = cn + "DKFactory" + typename;
            fc = Class.forName(cn);

            // The class needs a public no-argument constructor and must implement dkFactory,
            // otherwise the cast at registration throws ClassCastException.
            factory = fc.newInstance();

            if (factory != null) {
                registerFactory((dkFactory) factory);
                return factory;
            }
        } catch (ClassNotFoundException ce) {
            // Only ClassNotFoundException leads to the retry with the bare name; other reflection
            // errors propagate.
            try {
                cn = "";
                cn = cn + "DKFactory" + typename;
                fc = Class.forName(cn);

                factory = fc.newInstance();

                if (factory != null) {
                    registerFactory((dkFactory) factory);
                    return factory;
                }
            } catch (ClassNotFoundException ce1) {
                // When neither name resolves, the second ClassNotFoundException is logged and
                // rethrown.
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ce1));
                throw ce1;
            }
        }

        throw new DKUsageError(DKMessage.getMessage(
                341) +
                "DKFactoryFact.createFactory(" +
                typename + ")",
                341);
    }

    /**
     * Register a new class factory with the factory framework
     */
    public static Object registerFactory(dkFactory factory)
            throws DKException {
        // Returns the factory previously registered under the same type, or null. The new one
        // replaces it.
        return _hFact.put(factory.type(), factory);
    }

    /**
     * Unregister new class factory with the factory framework
     */
    public static Object unRegisterFactory(String factorytype)
            throws DKException {
        // Returns the removed factory, or null.
        return _hFact.remove(factorytype);
    }

    private static final String _type = "Fact";
    private static final String _path = "com.ibm.mm.sdk.common.";

    // data
    private static Hashtable _hFact = new Hashtable();

    private static final String copyright =
            "\n\nLicensed Materials - Property of Example Corp\n" +
                    "Example Corp Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
