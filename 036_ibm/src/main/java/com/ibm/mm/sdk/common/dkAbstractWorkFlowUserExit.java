/*
 * Gives workflow user exits an abstract base with a public no-argument constructor and a default
 * action that does nothing, so a subclass only overrides the behaviour it needs.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractWorkFlowUserExit implements dkWorkFlowUserExit  {

    public dkAbstractWorkFlowUserExit() {
    }

    /**
     * Ignores the argument and returns at once; subclasses override this to act on the object
     * passed in.
     */
    public void doAction(Object p) {
    }
	private static final String copyright = "\n\nLicensed Materials - Property of Exemplar\nExemplar DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nExemplar DB2 Content Manager Express Edition V8 (program number 5724-F73)\nExemplar DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright Exemplar Corp. 1994, 2007.  All Rights Reserved.\nExemplar DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright Exemplar Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Corp.\n\n";
}
