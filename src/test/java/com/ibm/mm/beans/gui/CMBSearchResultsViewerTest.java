package com.ibm.mm.beans.gui;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The search results viewer's tooltip, set and removed as on any Swing component. */
public class CMBSearchResultsViewerTest {

  /** A null tooltip removes the one that was set. */
  @Test
  public void nullTooltipRemovesTheTooltip() {
    CMBSearchResultsViewer viewer = new CMBSearchResultsViewer();
    viewer.setToolTipText("Hits");
    viewer.setToolTipText(null);
    assertNull(viewer.getToolTipText());
  }
}
