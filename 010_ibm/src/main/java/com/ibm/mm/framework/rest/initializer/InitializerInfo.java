/*
 * Holder for one Initializer that InitializerManager creates from an extension element and later
 * calls through this public field.
 */
package com.ibm.mm.framework.rest.initializer;

final class InitializerInfo {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
    ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved." +
    " US Government Users Restricted Rights - Use, duplication or disclosure" +
    " restricted by GSA ADP Schedule Contract with Example Vendor.";

        public Initializer initializer;

}
