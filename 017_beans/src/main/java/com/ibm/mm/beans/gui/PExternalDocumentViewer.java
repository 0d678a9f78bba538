/*
 * Declares an interface with no methods whose only member is a license notice string constant,
 * which any implementing class inherits.
 */
package com.ibm.mm.beans.gui;

interface PExternalDocumentViewer
{
    static final String copyright = "Licensed Materials - Property of Example Vendor\n" +
        "Example Vendor Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
        "(c ) Copyright Example Vendor Corp.  1998, 2004.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Vendor Corporation\n";
}
