package com.ibm.mm.beans.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
  * Combo box whose minimum size is its preferred size.
  */
class SearchPanelComboBox extends JComboBox
{
  private final CMBSearchPanel panel;

  SearchPanelComboBox(CMBSearchPanel panel)
  {
    this.panel = panel;
  }

  /**
   * Layouts that shrink components to their minimum size cannot squeeze this box below its
   * preferred size.
   */
  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }
}
