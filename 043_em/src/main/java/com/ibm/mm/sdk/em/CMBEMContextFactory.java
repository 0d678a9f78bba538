/*
 * Lazily builds one shared event monitor context and returns it on every call; the flag it sets
 * after building is read by the context's constructor, so the context made here is valid and any
 * later one built with the factory name is not.
 */
package com.ibm.mm.sdk.em;

public class CMBEMContextFactory {
    private static CMBEMContext _emContext = null;
    private static String _factoryName = "CMBEMContextFactory";

    public static boolean isContextCreated = false;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public static CMBEMContext createEMContext() {
        if (_emContext == null) {
            // The flag must still be false while this constructor runs, or the new context stays
            // invalid.
            _emContext = new CMBEMContext(_factoryName);
            isContextCreated = true;
        }
        // Later calls return this same instance.
        return _emContext;
    }
}
