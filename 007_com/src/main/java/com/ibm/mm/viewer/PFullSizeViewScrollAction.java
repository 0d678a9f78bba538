/*
 * Keyboard-style scrolling for a full-size page view. It moves the viewport by a unit or block
 * step in one orientation and direction, and at an edge it turns to the previous or next page.
 * When scrolling is locked, the other view follows: on a page change it copies the selected view's
 * visible rectangle, and otherwise it scrolls by the same step without changing page.
 */
package com.ibm.mm.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Scroll action that can be applied to a PFullSizeView.
 */
class PFullSizeViewScrollAction extends AbstractAction
{
  protected int orientation;
  protected int direction;
  private boolean block;
  private CMBGenericDocViewer gdv;

  protected PFullSizeViewScrollAction(CMBGenericDocViewer gdv, String name, int orientation, int direction, boolean block)
  {
    super(name);
    this.gdv = gdv;
    this.orientation = orientation;
    this.direction = direction;
    this.block = block;
  }

  boolean scroll(PDocView view, boolean allowPageChange)
  {
    boolean pageUpDown = false;

    // Assumes the view sits inside a viewport whose parent is a JScrollPane.
    JScrollPane scrollPane = (JScrollPane) view.getParent().getParent();
    JViewport viewPort = scrollPane.getViewport();
    if (viewPort != null)
    {
      Component v = viewPort.getView();
      if (v != null)
      {
        // get rect for current view within scroll pane
        Rectangle visible = viewPort.getViewRect();
        // get size of document view
        Dimension size = v.getSize();
        int amount;
        if (v instanceof Scrollable)
        {
          Scrollable sc = (Scrollable) v;
          if (block)
            amount = sc.getScrollableBlockIncrement(visible, orientation, direction);
          else
            amount = sc.getScrollableUnitIncrement(visible, orientation, direction);
        } else
        {
          // For a non-Scrollable view, a block step is the visible height when vertical and 0 when
          // horizontal, and a unit step is 10 pixels.
          if (block)
            amount = ((orientation == SwingConstants.VERTICAL) ? visible.height : 0);
          else
            amount = 10;
        }

        if (orientation == SwingConstants.VERTICAL)
        {
          // The move is amount times direction, clamped to 0 to (size minus visible). With height
          // 1000, visible height 400, y 500 and a block step of 400 going down, y becomes 900,
          // which is then clamped to 600. If the view is smaller than the viewport, the result
          // clamps to 0.
          visible.y += (amount * direction);
          if (visible.y + visible.height > size.height)
            visible.y = size.height - visible.height;
          if (visible.y < 0)
            visible.y = 0;
        } else
        {
          visible.x += (amount * direction);
          if (visible.x + visible.width > size.width)
            visible.x = size.width - visible.width;
          if (visible.x < 0)
            visible.x = 0;
        }

        // if the target rectangle is the same as the current visible area,
        // then move to the previous or next page
        if (viewPort.getViewPosition().y == visible.y && viewPort.getViewPosition().x == visible.x
            && allowPageChange)
        {
          // Reached only when the clamped target equals the current position, meaning the view is
          // already at that edge.
          if (direction < 0)
          {
            if (gdv.canPrevPage())
            {
              gdv.prevPage();
              pageUpDown = true;
              Rectangle r = viewPort.getViewRect();
              // After going to the previous page, scrolls to its bottom, using the height measured
              // before the page change.
              r.y = size.height - r.height;
              ((PFullSizePageView) view).scrollRectToVisible(r);
            }
          } else
          {
            if (gdv.canNextPage())
            {
              // Scrolls to the top before and after nextPage, so the new page starts at its top.
              visible.y = 0;
              ((PFullSizePageView) view).scrollRectToVisible(visible);
              gdv.nextPage();
              pageUpDown = true;
              Rectangle r = viewPort.getViewRect();
              r.y = 0;
              ((PFullSizePageView) view).scrollRectToVisible(r);
            }
          }
        } else
        {
          ((PFullSizePageView) view).scrollRectToVisible(visible);
          viewPort.revalidate();
        }
      }
    }
    return pageUpDown;
  }

  @Override
  public void actionPerformed(ActionEvent evt)
  {
    // The selected view may change page; the return value tells whether it did.
    boolean pageUpDown = scroll(gdv.getSelectedView(), true);
    if (gdv.isScrollingLocked())
    {
      if (pageUpDown)
      {
        Rectangle r = gdv.getSelectedView().getVisibleRect();
        ((PFullSizePageView) gdv.getOtherView()).scrollRectToVisible(r);
      } else
      {
        // The other view is flagged as temporarily selected while it scrolls, and page changes are
        // disabled for it.
        gdv.setSelectedViewTemporary(true);
        scroll(gdv.getOtherView(), false);
        gdv.setSelectedViewTemporary(false);
      }
    }
  }
}
