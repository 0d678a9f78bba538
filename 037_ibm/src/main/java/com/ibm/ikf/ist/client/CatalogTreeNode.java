package com.ibm.ikf.ist.client;

import java.text.MessageFormat;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Catalog tree nodes.
 */
class CatalogTreeNode extends DefaultMutableTreeNode {

    /**
     * Holds one of the three CATALOG_ constants; only the constructors and setLockStatus assign
     * it.
     */
    private int lockStatus;              // lock status of catalog
    private String lockerName;            // name of user who locked the catalog

    // For saving the reference to ikf tree view 
    private final IkfTreeView  treeView; 

    // catalog lock status enumerations
    private final int CATALOG_NOT_LOCKED = 0;
    /**
     * These are constant values, so getLockStatusMsg can use them as switch case labels.
     */
    private final int CATALOG_LOCKED_OWN_USER = 1;
    private final int CATALOG_LOCKED_OTHER_USER = 2;
    private static final String sccsid = "com/ibm/ikf/ist/client/CatalogTreeNode.java, ikf_ist, ikf3, IkfR3Fp1-7 1.7 02/10/14 17:23:14 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Limited\n";

    /**
     * CatalogTreeNode constructor.
     * @param name Name of the catalog
     */
    CatalogTreeNode(String name, IkfTreeView treeView) {
        super(name);
        // A new node starts unlocked and with no locker name.
        lockStatus = CATALOG_NOT_LOCKED;
        lockerName = null;
        this.treeView = treeView;
    }

    /**
     * CatalogTreeNode constructor.
     * @param name Name of the catalog
     * @param lockedByUser Locked By the User who is attached to the ikf
     *                   tree view GUI.
     * @param lockerName Name of the user who locked the catalog
     */
    CatalogTreeNode(String name, boolean lockedByUser, String lockerName, 
            IkfTreeView treeView) {
        // The delegated constructor sets an unlocked state first, and the lock arguments below
        // then override it.
        this(name, treeView);
        // The own-user flag wins: true gives an own lock even when a name is passed. False with a
        // null name means not locked.
        if(lockedByUser) {
            lockStatus = CATALOG_LOCKED_OWN_USER;
        } else {
            if(lockerName != null) {
                lockStatus = CATALOG_LOCKED_OTHER_USER;
            } else {
                lockStatus = CATALOG_NOT_LOCKED;
            }
        }
        // The name is stored as given whatever the status, but it is only read for the other-user
        // message.
        this.lockerName = lockerName;
    }

    /**
     * Sets the catalog locked status
     * @param lockedByUser Locked By the User who is attached to the ikf
     *                   tree view GUI.
     * @param lockerName Name of the user who locked the catalog
     */
    void setLockStatus(boolean lockedByUser, String lockerName) {
        // Same rule as the constructor: the own-user flag wins, and a null name means not locked.
        if(lockedByUser) {
            lockStatus = CATALOG_LOCKED_OWN_USER;
        } else {
            if(lockerName != null) {
                lockStatus = CATALOG_LOCKED_OTHER_USER;
            } else {
                lockStatus = CATALOG_NOT_LOCKED;
            }
        }
        // A null name here clears any previous locker.
        this.lockerName = lockerName;
    }

    /**
     * Checks if the catalog is locked by some other user.
     * @return true if locked by another user
     */
    boolean isLockedbyOther() {
        return lockStatus == CATALOG_LOCKED_OTHER_USER;
    }

    /**
     * Checks if the catalog is locked by the logged on user.
     * @return true if locked by logged on user
     */
    boolean isLockedbyUser() {
        return lockStatus == CATALOG_LOCKED_OWN_USER;
    }

    /**
     * Obtains the lock status message
     * @return the message for the lock status of the catalog
     */
    String getLockStatusMsg() {
        switch( lockStatus ) {
            case CATALOG_NOT_LOCKED:
                return treeView.NOT_LOCKED;
            case CATALOG_LOCKED_OWN_USER:
                return treeView.YOU_LOCKED;
            case CATALOG_LOCKED_OTHER_USER:
                // MessageFormat fills the placeholder in treeView.LOCKED with the locker's name.
                return MessageFormat.format(
                            treeView.LOCKED, lockerName);
            default:
                // Only the three constants are ever assigned, so this is reached only if another
                // status value is added without a message.
                throw new IllegalStateException("Incorrect lock " +
                        "status used: " + lockStatus);
        }
    }
}
