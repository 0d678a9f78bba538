/*
 * Tree node for the federated server, built with the closed and open server images from
 * FeImageLoader. Double-click and selection do nothing, and reload refreshes the children and then
 * the container passed at construction.
 */
package dalsafen.client;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnObject;

import javax.swing.JFrame;

/**
 * This is the Federated server node object representation.
 */

public class FeAdminServerNodeObject extends SajCmnObject  {
    private final static String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"
        + "(c) Copyright IBM Corp. 1998, 1999.\n"
        + "Licensed Materials - Property of IBM\n"
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with IBM Corporation";

    /**
     * Static, so each new node overwrites the one label shared by every instance.
     */
    private static String objLabel=null;
    private JFrame frame;
    boolean isLoading = false;
    SajCmnContainerUI container;
    FeAdminServerNodeObject thisObj;

    public FeAdminServerNodeObject(String label, JFrame frame, SajCmnContainerUI container) {
        super(
            label,
            FeImageLoader.getImage("CCServerNodeImg"),
            FeImageLoader.getImage("CCServerNodeOpenImg"));
        objLabel = label;
        thisObj = this;
         this.frame = frame;
        this.container = container;
        setLastTreeNode(false);
    }

    @Override
    public void handleDoubleClick() {
    }

    @Override
    public void handleObjectSelection(boolean mouseClick) {
    }

    public void reload() {
        // Children are reloaded before the container so the container redraws from the updated
        // tree.
        reloadChildren();
        container.reloadContainer();

    }
}
