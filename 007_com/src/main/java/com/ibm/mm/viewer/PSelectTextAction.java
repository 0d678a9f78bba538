/*
 * Swing action that switches the viewer into text selection mode and keeps the action's own
 * enabled and selected state current. Every constructor registers the action on the viewer for
 * document opened, closed, selected and state-changed events. Each of those events, and the action
 * itself, recomputes that state from the viewer through setToolStatus.
 */
package com.ibm.mm.viewer;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action invoked to change current mode to text selection
 */
class PSelectTextAction extends CMBViewerAction implements CMBGenericDocOpenedListener,
                                                           CMBGenericDocClosedListener, 
                                                           CMBGenericDocSelectedListener, 
                                                           CMBGenericDocStateChangedListener {
  
  private static final String copyright =
      "Licensed Materials - Property of Northwind\n" +
      "© Copyright Northwind Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Northwind Corporation\n";
  
  public PSelectTextAction(CMBGenericDocViewer viewer) {
    super(viewer);
    initialize();
  }

  public PSelectTextAction(CMBGenericDocViewer viewer, String name) {
    super(viewer, name);
    initialize();
  }

  public PSelectTextAction(CMBGenericDocViewer viewer, String name, Icon icon) {
    super(viewer, name, icon);
    initialize();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    getViewer().selectText();
    // The state is refreshed right after selectText, so the selected state reflects the new mode
    // at once.
    setToolStatus();
  }

  private void initialize() {
    // The listeners must be registered before the first status check so that later document
    // changes keep the state in sync.
    CMBGenericDocViewer viewer = getViewer();
    viewer.addDocOpenedListener(this);
    viewer.addDocClosedListener(this);
    viewer.addDocSelectedListener(this);
    viewer.addDocStateChangedListener(this);
    setToolStatus();
  }

  private void setToolStatus() {
    CMBGenericDocViewer viewer = getViewer();
    // The enabled state follows canSelectText, and the selected state follows the mode check
    // below.
    setEnabled(viewer.canSelectText());
    // 113 is the text selection mode
    setSelected(viewer.getCurrentMode() == 113);
  }


  public void genericDocOpened(CMBGenericDocOpenedEvent event) {
    setToolStatus();
  }

  public void genericDocClosed(CMBGenericDocClosedEvent event) {
    setToolStatus();
  }

  public void genericDocSelected(CMBGenericDocSelectedEvent event) {
    setToolStatus();
  }

  public void genericDocStateChanged(CMBGenericDocStateChangedEvent event) {
    setToolStatus();
  }
}
