/*
 * Shows a tree of container items in one of four layouts (details, list, tree or icon), each drawn
 * by its own child canvas, while this container owns the scroll bars, the selection state, the
 * keyboard cursor and the event listeners. The canvases report clickable regions back through
 * addHotSpot, addTitleSpot and addColumnSpot. Mouse events from the canvases are shifted into
 * container coordinates and matched against those regions to drive tree toggles, selection and
 * column clicks. Selection queries and bulk changes walk the item tree by passing this object to
 * traverse with an Integer operation code that processItem switches on. Keys move a cursor item
 * and emulate clicks, so keyboard and mouse both go through itemClick, and every change is
 * reported to action, item and key listeners held in AWT multicasters.
 */
package com.ibm.stlsa.common;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The SajCmnDataContainer provides a root class for the container canvases.
 * </P>
 *
 * Component layout:
 * <DL>
 * <DT>SajCmnDataContainer</DT>
 * <DD> JScrollBar hScrollLeft
 * <DD> JScrollBar hScrollRight
 * <DD> JScrollBar vScroll
 * <DD> Canvas iconView
 * <DD> Canvas listView
 * <DD> Canvas treeView
 * <DD> Canvas detailsLeftView
 * <DD> Canvas detailsRightView
 * </DL>
 */
public class SajCmnDataContainer extends Container
implements SajCmnItemProcessor, Serializable, ItemSelectable,
           AdjustmentListener, MouseListener, MouseMotionListener, KeyListener, FocusListener
{
   /**
    * Fixed notice text; only the static accessor below reads it.
    */
   private static final String copyright =
   "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
   "(c ) Copyright IBM Corp. 1998, 1999.\n" +
   "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
   "(c ) Copyright IBM Corp. 1994, 1999.\n\n" +
   "Licensed Materials - Property of IBM\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with IBM Corporation";

   /**
    * Retrieves the IBM copyright statement.
    *
    * @return The copyright statement.
    */
   public static String IBM_Copyright()
   {
      return copyright;
   }

   /**
    * Holds the first item of the list given to setRoot, not the argument itself; null until a root
    * is set, and several keyboard paths fall back to it when no cursor exists.
    */
   private SajCmnContainerItem root = null;
   private JScrollBar hScrollLeft;
   private JScrollBar hScrollRight;
   private JScrollBar vScroll;
   /**
    * Points at the canvas the active view shows; in details view this is the left pane, so the
    * right pane's layout and repaint are handled separately.
    */
   private SajCmnViewCanvas currentCanvas;
   private SajCmnIconCanvas iconView;
   private SajCmnListCanvas listView;
   private SajCmnTreeCanvas treeView;
   private SajCmnDetailsCanvas detailsLeftView;
   private SajCmnDetailsCanvas detailsRightView;
   /**
    * Indexed directly by the five color constants 0 to 4, so its length must stay 5.
    */
   private Color[] colors;
   /**
    * Parallel with attributes and grown by one slot per setColumnData call; titles.length is the
    * column count and null means no columns.
    */
   private Object[] titles;
   private int[] attributes;
   private Object title;
   /**
    * Holds the exact value passed to setView, so List_View_With_Icons and Tree_View_With_Icons
    * stay distinct from their base views in every comparison.
    */
   private int view;
   /**
    * Index of the first row shown, shared with the canvases through getFirstVisibleItem and kept
    * in step with the vertical scroll bar; scrollTo also uses it as a counter during tree search.
    */
   private int first;
   /**
    * Height of the title band above the views, 0 when there is no title or no font.
    */
   private int top;
   /**
    * Rebuilt by each doLayout in details view when a split is set; it also seeds the hot spot list
    * on every paint.
    */
   private SajCmnHotSpot splitBarSpot;
   /**
    * Head of the linked hot spot list that the mouse handlers search; restarted in paint and
    * appended to by the add methods.
    */
   private SajCmnHotSpot firstHotSpot;
   /**
    * Separate list of column regions whose type field carries the column number; only
    * setFocusColumn reads it.
    */
   private SajCmnHotSpot columnSpots;
   private int selectionType;
   /**
    * Scratch result of getSelectedObjects, filled during traversal.
    */
   private SajCmnContainerItem[] selected;
   /**
    * Value that the Setting_Selection traversal applies to every item.
    */
   private boolean newSelectionState;
   /**
    * Column at which details view splits into two panes, or No_Split_Bar.
    */
   private int splitBarColumn;
   /**
    * Width of the left pane as a percent, 10 to 90, of the usable width.
    */
   private int splitBarPosition;
   /**
    * Item that the Item_Search traversal in scrollTo looks for.
    */
   private SajCmnContainerItem search;
   private ActionListener actionListener;
   private ItemListener itemListener;

   /**
    * The default constructor opens in details view.
    */
   SajCmnDataContainer()
   {
      this(Details_View);
   }

   SajCmnDataContainer(int view)
   {
      super();
      // With a null layout, doLayout positions every child itself, and the setBounds overrides
      // call it so the children follow size changes.
      setLayout(null);
      setBackground(Color.white);
      setForeground(Color.white);
      hScrollLeft = new JScrollBar(Scrollbar.HORIZONTAL);
      hScrollRight = new JScrollBar(Scrollbar.HORIZONTAL);
      vScroll = new JScrollBar(Scrollbar.VERTICAL);
      // The vertical bar's minimum width becomes the gutter width, and horizontal bars get a fixed
      // 10 pixels; this must happen before setView, whose doLayout reads gutter.
      gutter = new Dimension(vScroll.getMinimumSize().width, 10);
      iconView = new SajCmnIconCanvas(this);
      listView = new SajCmnListCanvas(this);
      treeView = new SajCmnTreeCanvas(this);
      // Each details pane is tied to its own horizontal scroll bar, so the two panes scroll
      // sideways independently.
      detailsLeftView = new SajCmnDetailsCanvas(this, hScrollLeft);
      detailsRightView = new SajCmnDetailsCanvas(this, hScrollRight);
      add(hScrollLeft);
      add(hScrollRight);
      add(vScroll);
      add(iconView);
      add(listView);
      add(treeView);
      add(detailsLeftView);
      add(detailsRightView);
      title = null;
      titles = null;
      attributes = null;
      first = 0;
      firstHotSpot = null;
      columnSpots = null;
      selectionType = Single_Selection;
      splitBarColumn = No_Split_Bar;
      ignoreClick = 0;
      // The array must exist before the setColor calls; passing null stores each entry's default
      // color.
      colors = new Color[5];
      setColor(Background_Color, null);
      setColor(Selected_Background_Color, null);
      setColor(Vertical_Line_Color, null);
      setColor(Foreground_Color, null);
      setColor(Selected_Foreground_Color, null);
      treeView.setTreeLines(Tree_Lines);
      vScroll.addAdjustmentListener(this);
      hScrollLeft.addAdjustmentListener(this);
      hScrollRight.addAdjustmentListener(this);
      addMouseListener(this);
      addMouseMotionListener(this);
      addFocusListener(this);
      // Registers through the superclass because this class's addKeyListener only fills its
      // private multicaster; adding itself there would make dispatchKeyEvent call keyPressed again
      // and recurse without end.
      super.addKeyListener(this);
      // The canvases forward presses to this object, and adjustMouseLocation later shifts their
      // coordinates into container space; only the details panes also report motion, which the
      // split bar cursor needs.
      iconView.addMouseListener(this);
      listView.addMouseListener(this);
      treeView.addMouseListener(this);
      detailsLeftView.addMouseListener(this);
      detailsLeftView.addMouseMotionListener(this);
      detailsRightView.addMouseListener(this);
      detailsRightView.addMouseMotionListener(this);
      // Runs last because setView lays out the children and needs gutter, the canvases and the
      // scroll bars in place.
      setView(view);
   }

   /**
    * Sets the layout of the data in the container.
    *
    * @param view The view type.  Valid values are <CODE>
    * Details_View</CODE>, <CODE>List_View</CODE>, <CODE>Tree_View</CODE>, and
    * <CODE>Icon_View</CODE>.
    */
   public void setView(int view)
   {
      // Both list variants share the list canvas and both tree variants share the tree canvas; the
      // variants differ here only in the stored view value.
      switch(view)
      {
      case Details_View:
         setDetailsView();
         break;
      case List_View:
      case List_View_With_Icons:
         setListView();
         break;
      case Tree_View:
      case Tree_View_With_Icons:
         setTreeView();
         break;
      case Icon_View:
         setIconView();
         break;
      default:
         // Thrown before any canvas or field changes, so an invalid value leaves the previous view
         // intact.
         throw new IllegalArgumentException("Invalid view selection");
      }
      // Stored after the helper runs, so setTreeView's call to setSelectionType still sees the
      // previous view; Forced_Single_Selection passes its tree check either way.
      this.view = view;
      doLayout();
   }

   /**
    * Returns the current view setting.
    *
    * @return View constant:  <CODE>Details_View</CODE>, <CODE>List_View</CODE>, <CODE>Tree_View</CODE>, or <CODE>Icon_View</CODE>.
    */
   public int getView()
   {
      return view;
   }

   /**
    * Sets the scroll bar background color.
    *
    * @param color Color value.
    */
   public void setScrollbarBG(Color color)
   {
      hScrollLeft.setBackground(color);
      hScrollRight.setBackground(color);
      vScroll.setBackground(color);
   }

   /**
    * Sets the scroll bar foreground color.
    *
    * @param color Color value.
    */
   public void setScrollbarFG(Color color)
   {
      hScrollLeft.setForeground(color);
      hScrollRight.setForeground(color);
      vScroll.setForeground(color);
   }

   /**
    * The right details pane and its bar are hidden too, and only setDetailsView shows them again
    * when a split is set; the vertical bar is never hidden.
    */
   private void hideTheComponents()
   {
      iconView.setVisible(false);
      listView.setVisible(false);
      treeView.setVisible(false);
      detailsLeftView.setVisible(false);
      detailsRightView.setVisible(false);
      hScrollLeft.setVisible(false);
      hScrollRight.setVisible(false);
   }

   private void setIconView()
   {
      hideTheComponents();
      iconView.setVisible(true);
      currentCanvas = iconView;
   }

   private void setListView()
   {
      hideTheComponents();
      listView.setVisible(true);
      currentCanvas = listView;
   }

   private void setTreeView()
   {
      hideTheComponents();
      treeView.setVisible(true);
      currentCanvas = treeView;
      // Tree views accept only forced single selection; setSelectionType also trims a multiple
      // selection down to one item.
      setSelectionType(Forced_Single_Selection);
   }

   private void setDetailsView()
   {
      hideTheComponents();
      detailsLeftView.setVisible(true);
      hScrollLeft.setVisible(true);
      currentCanvas = detailsLeftView;
      // Without a split the left pane gets the full column range starting at 0, and the right pane
      // stays hidden.
      if (splitBarColumn == No_Split_Bar)
      {
         detailsLeftView.setColumns(0, -1);
      }
      else
      {
         detailsRightView.setVisible(true);
         hScrollRight.setVisible(true);
         // The left pane's range ends at the split column and the right pane's range begins at the
         // next column.
         detailsLeftView.setColumns(0, splitBarColumn);
         detailsRightView.setColumns(splitBarColumn + 1, -1);
      }
   }

   /**
    * Sets the tree lines attribute.
    *
    * @param lines Valid values are <CODE>Tree_Lines</CODE>, and <CODE>No_Tree_Lines</CODE>.
    */
   public void setTreeLines(int lines)
   {
      treeView.setTreeLines(lines);
   }

   /**
    * Returns the tree lines attribute.
    *
    * @return The tree lines attribute (<CODE>Tree_Lines</CODE> or <CODE>No_Tree_Lines</CODE>).
    */
   public int getTreeLines()
   {
      return treeView.getTreeLines();
   }

   /**
    * Sets the root, which is a container (folder) item in the tree.
    *
    * @param newRoot The root of the container.
    */
   public void setRoot(SajCmnContainerItem newRoot)
   {
      root = newRoot;
      if (root != null)
      {
         // Keeps the first item of the given item's list, so getRoot may return a different object
         // than was passed; a null root skips this step and the selection fix-up.
         root = (SajCmnContainerItem)root.getFirst();
         // Scrolls back to the top for the new data.
         first = 0;
         adjustSelectedItems();
      }
   }

   /**
    * Brings selection and cursor in line with selectionType. With nothing selected, forced mode
    * selects and cursors the first visible item, while other modes only make sure a cursor exists.
    * In single and forced modes with several selected items, the first one found is kept and the
    * rest are deselected, with an event fired for each.
    */
   private void adjustSelectedItems()
   {
      int index;
      boolean isTree = false;
      SajCmnContainerItem[] selectedObjects;

      if (root != null)
      {
         if (view == Tree_View || view == Tree_View_With_Icons)
         {
            isTree = true;
         }
         selectedObjects = (SajCmnContainerItem[])getSelectedObjects();
         if (selectedObjects == null)
         {
            if (selectionType == Forced_Single_Selection)
            {
               SajCmnContainerItem visibleItem;

               // Falls back to the root item when nothing is visible, so forced mode still ends
               // with one selected item.
               visibleItem = root.getFirstVisible(isTree);
               if (visibleItem == null)
                  visibleItem = root;
               visibleItem.setSelected(true);
               processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, visibleItem, ItemEvent.SELECTED));
               // The cursor mark is drawn only while focused; otherwise focusGained sets it later.
               if (haveFocus)
                  visibleItem.setCursored(true);
               // Clears the mark on the old cursor so only one item shows it.
               if (cursor != null && cursor != visibleItem)
                  cursor.setCursored(false);
               cursor = visibleItem;
               // The anchor starts at the cursor, so a later shift range begins here.
               anchor = cursor;
            }
            else
            {
               if (cursor == null)
               {
                  SajCmnContainerItem visibleItem;

                  visibleItem = root.getFirstVisible(isTree);
                  if (visibleItem == null)
                     visibleItem = root;
                  if (haveFocus)
                     visibleItem.setCursored(true);
                  cursor = visibleItem;
                  anchor = cursor;
               }
            }
         }
         if (selectedObjects != null &&
             (selectionType == Forced_Single_Selection || selectionType == Single_Selection) &&
             selectedObjects.length > 1)
         {
            // Index 0 survives: three selected items leave only the first in traversal order
            // selected, with two DESELECTED events.
            for (index = 1; index < selectedObjects.length; index++)
            {
               selectedObjects[index].setSelected(false);
               processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedObjects[index], ItemEvent.DESELECTED));
               selectedObjects[index].setCursored(false);
            }
         }
      }
   }

   /**
    * Retrieves the root for the container.
    *
    * @return The root, which is a container (folder) item in the tree.
    */
   public SajCmnContainerItem getRoot()
   {
      return root;
   }

   /**
    * Sets the container title.
    *
    * @param newTitle The container title.
    */
   public void setTitle(Object newTitle)
   {
      title = newTitle;
   }

   /**
    * Returns the container title.
    *
    * @return The container title.
    */
   public Object getTitle()
   {
      return title;
   }

   /**
    * Sets the selection type.
    *
    * @param newSelectionType New selection type.  Valid values are
    * <CODE>Single_Selection</CODE>, <CODE>Forced_Single_Selection</CODE>,
    * <CODE>Multiple_Selection</CODE>, or <CODE>Extended_Selection</CODE>.
    * <CODE>Forced_Single_Selection</CODE> is required for treeviews.
    */
   public void setSelectionType(int newSelectionType)
   {
      // Rejects unknown codes, and in either tree view any code but forced single, before anything
      // changes.
      if (newSelectionType != Single_Selection &&
          newSelectionType != Forced_Single_Selection &&
          newSelectionType != Multiple_Selection &&
          newSelectionType != Extended_Selection)
      {
         throw new IllegalArgumentException("Invalid selection type");
      }
      else if ((view == Tree_View || view == Tree_View_With_Icons) && newSelectionType != Forced_Single_Selection)
      {
         throw new IllegalArgumentException("Invalid selection type");
      }
      selectionType = newSelectionType;
      // Applying the change at once means a switch from multiple to single selection drops the
      // extra selected items.
      adjustSelectedItems();
   }

   /**
    * Returns the current selection type.
    *
    * @return The current selection type.
    */
   public int getSelectionType()
   {
      return selectionType;
   }

   /**
    * Adds information about a column.
    *
    * @param columnTitle The title, if any.
    * @param justify Valid values are <CODE>Center_Justify</CODE>, <CODE>
    * Left_Justify</CODE>, and <CODE>Right_Justify</CODE>.
    * @param extraLine Valid values are <CODE>No_Vertical_Line</CODE> and
    * <CODE>Vertical_Line</CODE>.
    */
   public void setColumnData(Object columnTitle, int justify, int extraLine)
   {
      Object[] newTitles;
      int[] newAttributes;

      if ((justify != Left_Justify &&
           justify != Center_Justify &&
           justify != Right_Justify)
          ||
          (extraLine != Vertical_Line &&
           extraLine != No_Vertical_Line))
      {
         throw new IllegalArgumentException("Invalid column attribute");
      }
      // The arrays grow by one slot per call, so columns are numbered in call order starting at 0.
      newTitles = new Object[(titles == null) ? 1 : titles.length + 1];
      newAttributes = new int[newTitles.length];
      if (titles != null)
      {
         System.arraycopy(titles, 0, newTitles, 0, titles.length);
         System.arraycopy(attributes, 0, newAttributes, 0, titles.length);
      }
      titles = newTitles;
      attributes = newAttributes;
      titles[titles.length - 1] = columnTitle;
      // Justify takes values 0 to 2 and the line flag is 4, so their sum keeps both without
      // overlap: Right_Justify with Vertical_Line stores 6.
      attributes[titles.length - 1] = justify + extraLine;
   }

   /**
    * Sets the split bar position.
    *
    * @param column The column number of the column next to the split bar.
    * @param percent Percent to set bar (10-90).
    */
   public void setSplitBar(int column, int percent)
   {
      // With no columns, only No_Split_Bar is accepted.
      if (titles == null && column != No_Split_Bar)
      {
         throw new IllegalArgumentException("No columns in container");
      }
      // Valid columns run from No_Split_Bar (-1) to the last column; with three columns that is -1
      // to 2.
      if (column < No_Split_Bar || (titles != null && column >= titles.length))
      {
         throw new IllegalArgumentException("Column out of range");
      }
      if (percent < 10 || percent > 90)
      {
         throw new IllegalArgumentException("Split bar position out of range");
      }
      splitBarColumn = column;
      splitBarPosition = percent;
      // Other views keep the new values and apply them on the next setView(Details_View).
      if (view == Details_View)
      {
         setDetailsView();
         doLayout();
      }
   }

   /**
    * Returns the split bar column.
    *
    * @return The column number of the column next to the split bar.
    */
   public int getSplitBarColumn()
   {
      return splitBarColumn;
   }

   /**
    * Returns the position of the split bar.
    *
    * @return The current percent to set bar (10-90).
    */
   public int getSplitBarPosition()
   {
      return splitBarPosition;
   }

   /**
    * Sets the color for various color options.
    */
   public void setColor(int entry, Color color)
   {
      // A null color resets the entry to its default, which the constructor relies on to fill the
      // table.
      switch (entry)
      {
      case Background_Color:
         if (color == null)
            colors[Background_Color] = Color.white;
         else
            colors[Background_Color] = color;
         break;
      case Foreground_Color:
         if (color == null)
            colors[Foreground_Color] = Color.black;
         else
            colors[Foreground_Color] = color;
         break;
      case Selected_Background_Color:
         if (color == null)
            colors[Selected_Background_Color] = SystemColor.activeCaption;
         else
            colors[Selected_Background_Color] = color;
         break;
      case Selected_Foreground_Color:
         if (color == null)
            colors[Selected_Foreground_Color] = Color.white;
         else
            colors[Selected_Foreground_Color] = color;
         break;
      case Vertical_Line_Color:
         if (color == null)
            colors[Vertical_Line_Color] = Color.black;
         else
            colors[Vertical_Line_Color] = color;
         break;
      default:
         throw new IllegalArgumentException("Invalid color entry specified");
      }
   }

   /**
    * Returns the color for various color options.
    */
   public Color getColor(int entry)
   {
      if (entry != Background_Color &&
          entry != Foreground_Color &&
          entry != Selected_Background_Color &&
          entry != Selected_Foreground_Color &&
          entry != Vertical_Line_Color)
      {
         throw new IllegalArgumentException("Invalid color entry specified");
      }
      return colors[entry];
   }

   /**
    * Force a repaint.
    */
   public void refresh()
   {
      // Selection is normalized before the repaint so the canvases draw the adjusted state.
      adjustSelectedItems();
      repaint();
   }

   /**
    * Perform layout of container.
    */
   public void doLayout()
   {
      Dimension size;
      Font font;
      FontMetrics fontMetrics;
      int threeDis2;

      // Repaints the old scroll bar area before the bar may move.
      vScroll.repaint(vScroll.getVisibleRect());
      size = getSize();
      font = getFont();
      // The font can be null before the component is shown; then no title band is reserved.
      fontMetrics = (font == null) ? null : getFontMetrics(font);
      threeDis2 = 2 * threeD;
      // The title band is the font height plus 6 pixels, the same height paint uses to center the
      // title.
      top = (title == null || fontMetrics == null) ? 0 : fontMetrics.getHeight() + 6;
      // Cleared so the split bar exists as a hot spot only while details view has a split.
      splitBarSpot = null;
      // The vertical bar sits at the right edge inside the 2-pixel border and, in details view,
      // stops above the horizontal bar row: a 400x300 container with a 16-pixel gutter and no
      // title puts it at x 382, y 2, 16 wide and 286 high.
      vScroll.setBounds(size.width - gutter.width - threeD,
                        top + threeD,
                        gutter.width,
                        size.height - top - 2 - threeD - ((view == Details_View) ? gutter.height : 0));
      if (view == Details_View)
      {
         // Usable width left of the vertical bar, minus the border on both sides: 400 - 16 - 4 =
         // 380 in the example above.
         int firstWidth = size.width - gutter.width - threeDis2;

         if (splitBarColumn != No_Split_Bar)
         {
            // The percent of usable width goes to the left pane: at 50 percent, 380 gives 190, so
            // the right pane starts at 190 + 4 + 2 = 196 and is 400 - 190 - 16 - 4 - 4 = 186 wide.
            firstWidth = splitBarPosition * firstWidth / 100;
            detailsRightView.setBounds(firstWidth + splitWidth + threeD,
                                       top + threeD,
                                       size.width - firstWidth - gutter.width - splitWidth - threeDis2,
                                       size.height - top - gutter.height - threeDis2);
            hScrollRight.setBounds(firstWidth + splitWidth + threeD,
                                   size.height - gutter.height - threeD,
                                   size.width - firstWidth - gutter.width - splitWidth - threeDis2,
                                   gutter.height);
            // The bar's hot spot covers the 4-pixel gap between the panes, x 192 in the example,
            // which is the same x that drawSplitBar computes.
            splitBarSpot = new SajCmnHotSpot(new Rectangle(firstWidth + threeD, top + threeD, splitWidth, size.height - top - threeDis2), null, Split_Bar);
         }
         detailsLeftView.setBounds(threeD,
                                   top + threeD,
                                   firstWidth,
                                   size.height - top - gutter.height - threeDis2);
         hScrollLeft.setBounds(threeD, size.height - gutter.height - threeD, firstWidth, gutter.height);
      }
      else
      {
         // Every other view fills the whole area left of the vertical bar.
         currentCanvas.setBounds(threeD, top + threeD, size.width - gutter.width - threeDis2, size.height - top - threeDis2);
      }
   }

   /**
    * Repaints once an image has fully arrived (ALLBITS), so anything drawn while it was loading is
    * drawn again.
    */
   public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
   {
      boolean answer;

      answer = super.imageUpdate(img, infoflags, x, y, width, height);
      if ((infoflags & ALLBITS) != 0)
         repaint();
      return answer;
   }

   /**
    * Redefinition of Container method.
    */
   public void setBounds(int x, int y, int width, int height)
   {
      // Lays out again after every resize, because the null layout does not do it.
      super.setBounds(x, y, width, height);
      doLayout();
   }

   /**
    * Redefinition of Container method.
    */
   public void setBounds(Rectangle r)
   {
      super.setBounds(r);
      doLayout();
   }

   /**
    * Pixel width of the gap between the details panes, matching the four lines drawSplitBar draws.
    */
   private int splitWidth = 4;
   /**
    * Width of the sunken border drawn by paint; every child is inset by it.
    */
   private int threeD = 2;
   private Dimension gutter;
   private int ignoreClick;
   /**
    * Number of rows the current canvas can show, set through setLines; paging and scroll clamping
    * use it.
    */
   private int visibleLines;
   /**
    * Item with the keyboard cursor; keys move it and clicks set it.
    */
   private SajCmnContainerItem cursor;
   /**
    * Fixed end of a shift range in extended selection.
    */
   private SajCmnContainerItem anchor;
   /**
    * Focus is tracked here rather than asked of AWT, and hasFocus returns this flag.
    */
   private boolean haveFocus = false;
   /**
    * Set by the space key just before its emulated click and cleared at the end of itemClick.
    */
   private boolean space = false;
   /**
    * 0 for the left details pane and 1 for the right; it picks which horizontal bar the Ctrl+Page
    * keys move, and F6 toggles it.
    */
   private int whichPane;
   private int[] starts;

   /**
    * Redefinition of Container method.
    */
   public void paint(Graphics g)
   {
      FontMetrics fontMetrics;
      Dimension size;
      int height = 0;

      super.paint(g);
      fontMetrics = getFontMetrics(getFont());
      size = getSize();
      // Restarts the hot spot list from the split bar spot on each paint; spots added afterwards
      // through addHotSpot and addTitleSpot are appended to it, so spots from earlier paints are
      // dropped.
      firstHotSpot = splitBarSpot;
      if (firstHotSpot != null)
         firstHotSpot.remove();
      // Column regions are also rebuilt from scratch.
      columnSpots = null;
      // Two dark lines on the top and left and two light lines on the bottom and right draw a
      // sunken border 2 pixels wide, which is the threeD inset.
      g.setColor(SystemColor.controlShadow);
      g.drawLine(0, 0, size.width - 2, 0);
      g.drawLine(0, 1, 0, size.height - 2);
      g.setColor(SystemColor.controlDkShadow);
      g.drawLine(1, 1, size.width - 3, 1);
      g.drawLine(1, 2, 1, size.height - 3);
      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(0, size.height - 1, size.width - 1, size.height - 1);
      g.drawLine(size.width - 1, 0, size.width - 1, size.height - 2);
      g.setColor(SystemColor.control);
      g.drawLine(1, size.height - 2, size.width - 3, size.height - 2);
      g.drawLine(size.width - 2, 1, size.width - 2, size.height - 3);
      if (title != null)
      {
         // Uses the same band height as top in doLayout, and the title is centered horizontally
         // within it.
         height = fontMetrics.getHeight() + 6;
         g.drawString(title.toString(), (size.width - fontMetrics.stringWidth(title.toString())) / 2,
                      SajCmnUtilities.baseLineFromTop(fontMetrics, 0, height));
      }
      if (view == Details_View)
      {
         if (splitBarColumn != No_Split_Bar)
         {
            drawSplitBar(g, size, height);
         }
      }
      // Canvases repaint on their own; the right pane is asked separately because in details view
      // currentCanvas is only the left pane.
      currentCanvas.repaint();
      if (view == Details_View && splitBarColumn != No_Split_Bar)
      {
         detailsRightView.repaint();
      }
   }

   private void drawSplitBar(Graphics g, Dimension size, int height)
   {
      // Uses the same formula as the left pane width in doLayout plus the border: at 50 percent of
      // 380 usable pixels, x is 192.
      int x = (splitBarPosition * (size.width - gutter.width - 2 * threeD)) / 100 + threeD;

      // The outer two lines in the line color and the inner two in the background color make a bar
      // 4 pixels wide, the same as splitWidth.
      g.setColor(colors[Vertical_Line_Color]);
      g.drawLine(x, height + threeD, x, size.height - threeD - 1);
      g.drawLine(x + 3, height + threeD, x + 3, size.height - threeD - 1);
      g.setColor(colors[Background_Color]);
      g.drawLine(x + 1, height + threeD, x + 1, size.height - threeD - 1);
      g.drawLine(x + 2, height + threeD, x + 2, size.height - threeD - 1);
   }

   /**
    * Sets the visible lines and adjusts the vertical scroll bar.
    *
    * @param lines Number of visible lines for the view.
    */
   public void setLines(int lines)
   {
      int total;

      vScroll.repaint(vScroll.getVisibleRect());
      // Total rows come from the active canvas, which calls this method with the number of rows
      // that fit.
      total = currentCanvas.getItemRows();
      visibleLines = lines;
      // When everything fits, the view snaps to the top and the bar is disabled.
      if (total <= lines)
      {
         first = 0;
         vScroll.setEnabled(false);
      }
      else
      {
         vScroll.setEnabled(true);
         // The extent equals the visible lines: 50 rows with 20 shown allow values 0 to 30, and a
         // block step of 19 keeps one row of the previous page in view.
         vScroll.setValues(first, lines, 0, total);
         vScroll.setBlockIncrement(lines - 1);
      }
   }

   /**
    * Sets the pixel start values for the icons.
    *
    * @param iStarts Value array.
    */
   public void setIconStarts(int[] iStarts)
   {
      starts = iStarts;
   }

   /**
    * Returns the number of lines that will be shown.
    *
    * @return Number of lines that will be shown.
    */
   public int getVisibleLines()
   {
      return visibleLines;
   }

   /**
    * Adds a hotspot using the container coordinate system.
    *
    * @param x hotspot x coordinate.
    * @param y hotspot y coordinate.
    * @param width hotspot width.
    * @param height hotspot height.
    * @param data hotspot data item.
    * @param type hotspot type.
    * @param source Source canvas, if any.  If a canvas is not provided,
    * canvas offset won't be figured into the hotspot location.
    */
   public void addHotSpot(int x, int y, int width, int height, SajCmnContainerItem data, int type, Component source)
   {
      Point p;
      SajCmnHotSpot hotSpot;

      // Adds the source canvas's position so the spot rectangles use the same container
      // coordinates that adjustMouseLocation gives mouse events; with a null source the values are
      // taken as container coordinates already.
      p = (source == null) ? new Point(0, 0) : source.getLocation();
      x += p.x;
      y += p.y;
      hotSpot = new SajCmnHotSpot(new Rectangle(x, y, width, height), data, type);
      // The first spot becomes the list head and later ones are appended after it.
      if (firstHotSpot == null)
         firstHotSpot = hotSpot;
      else
         hotSpot.addLast(firstHotSpot);
   }

   /**
    * Adds a hotspot using the container coordinate system.
    *
    * @param x hotspot x coordinate.
    * @param y hotspot y coordinate.
    * @param width hotspot width.
    * @param height hotspot height.
    * @param type hotspot type.
    * @param source Source canvas, if any.  If a canvas is not provided,
    * canvas offset won't be figured into the hotspot location.
    */
   public void addColumnSpot(int x, int y, int width, int height, int type, Component source)
   {
      Point p;
      SajCmnHotSpot hotSpot;

      p = (source == null) ? new Point(0, 0) : source.getLocation();
      x += p.x;
      y += p.y;
      // Here the type field holds the column number, which setFocusColumn reads back through
      // getType.
      hotSpot = new SajCmnHotSpot(new Rectangle(x, y, width, height), null, type);
      if (columnSpots == null)
         columnSpots = hotSpot;
      else
         hotSpot.addLast(columnSpots);
   }

   /**
    * Adds a hotspot using the container coordinate system.
    *
    * @param x hotspot x coordinate.
    * @param y hotspot y coordinate.
    * @param width hotspot width.
    * @param height hotspot height.
    * @param column column number.
    * @param source Source canvas, if any.  If a canvas is not provided,
    * canvas offset won't be figured into the hotspot location.
    */
   public void addTitleSpot(int x, int y, int width, int height, int column, Component source)
   {
      Point p;
      SajCmnHotSpot hotSpot;

      p = (source == null) ? new Point(0, 0) : source.getLocation();
      x += p.x;
      y += p.y;
      // The column number goes in the data field as an Integer and the spot type is Column_Title,
      // which mousePressed routes to columnClick.
      hotSpot = new SajCmnHotSpot(new Rectangle(x, y, width, height), new Integer(column), Column_Title);
      if (firstHotSpot == null)
         firstHotSpot = hotSpot;
      else
         hotSpot.addLast(firstHotSpot);
   }

   /**
    * Provides the titles for the columns.
    *
    * @return An array of titles, or <CODE>null</CODE> if no columns.
    */
   public Object[] getTitles()
   {
      return titles;
   }

   /**
    * Returns the attributes (constants) for the columns.
    *
    * @return An array of attributes.
    */
   public int[] getAttributes()
   {
      return attributes;
   }

   /**
    * Scrolls the view so that the given item is shown.
    *
    * @param item The item to scroll to.
    */
   public void scrollTo(SajCmnContainerItem item)
   {
      int hidden;
      int total;

      // The row count is read before the null check, so it reflects the current canvas layout.
      total = currentCanvas.getItemRows();
      if (item == null)
      {
         throw new IllegalArgumentException("Cannot scroll to a null item.");
      }
      if (root == null)
         return;
      // Tree view counts items in traversal order: first starts at 0 and processItem decrements it
      // per item and flips its sign on the match, so the third item visited yields 3; no match
      // leaves it negative, which fails below.
      if (view == Tree_View || view == Tree_View_With_Icons)
      {
         first = 0;
         search = item;
         root.traverse(this, new Integer(Item_Search), false);
      }
      else
      {
         // Positions past the last visible item are marked -1 and rejected below.
         first = item.getVisibleItemPosition(false);
         if (first > root.getVisibleItemCount(false) - 1)
         {
            first = -1;
         }
         if (view == Icon_View)
         {
            // Turns an item position into an icon row by dividing by items per row: 40 items over
            // 10 rows gives 4 per row, so position 13 lands on row 3.
            first = first / (getRoot().getItemCount() / total);
            if (first < 0)
               first = 0;
         }
      }
      if (first < 0)
      {
         throw new IllegalArgumentException("Specified item cannot be scrolled to.");
      }
      // With visibleLines = 10, hidden is 9: a position of 25 sets first to 25 - 9 - 1 = 15, while
      // positions up to 9 leave the view at the top.
      hidden = visibleLines - 1;
      if (total <= hidden)
      {
         first = 0;
      }
      else if (view == Icon_View)
      {
         // Icon rows move back by a full screen instead.
         if (first > visibleLines)
         {
            first -= visibleLines;
            vScroll.setValue(first);
         }
         else
            first = 0;
      }
      else if (first > hidden)
      {
         first = first - hidden - 1;
         vScroll.setValue(first);
      }
      else
         first = 0;
      // Repaints with the new first value; the scroll bar is only updated in the branches that
      // move away from the top.
      refresh();
   }

   /**
    * Return the index (zero based) of the first item shown in the canvas.
    *
    * @return Index of first item in canvas.
    */
   public int getFirstVisibleItem()
   {
      return first;
   }

   /**
    * Returns a reference to the item under the cursor (if defined).
    *
    * @return A container item, or <CODE>null</CODE> if no item is under the
    * cursor.
    */
   public Object getCursoredObject()
   {
      return cursor;
   }

   /**
    * Returns the visible items that are currently selected.
    *
    * @return Array of selected objects, or <CODE>null</CODE> if none.
    */
   public Object[] getSelectedObjects()
   {
      // Cleared first because processItem appends to it; it stays null when no visible item is
      // selected.
      selected = null;
      if (root != null)
         root.traverse(this, new Integer(Finding_Selected));
      return selected;
   }

   /**
    * Sets the selection state of all items according to the <code>newState</code> parameter.<br>
    * Selecting all items is only allowed for multiple or extended selection.
    *
    * @param newState Select state (e.g. <code>true</code>) to set (or reset) all items selection state to.
    */
   public void setAllSelection(boolean newState)
   {
      // Deselecting everything is allowed in every mode; selecting everything only in multiple or
      // extended mode.
      if (newState &&
          selectionType != Multiple_Selection &&
          selectionType != Extended_Selection)
      {
         throw new IllegalArgumentException("Cannot set all items to selected.");
      }
      newSelectionState = newState;
      // Every traversed item gets an item event, whether or not its state changed.
      if (root != null)
         root.traverse(this, new Integer(Setting_Selection));
      repaint();
   }

   /**
    * Redefinition of SajCmnItemProcessor.
    */
   public boolean processItem(SajCmnItem item, Object data)
   {
      // Switches on the operation code that the traversal callers pass as data.
      switch ( ((Integer)data).intValue() )
      {
      case Finding_Selected:
         if (((SajCmnContainerItem)item).isSelected() &&
             ((SajCmnContainerItem)item).isVisible())
         {
            SajCmnContainerItem[] preSelected;

            // The result grows by one slot per match and keeps traversal order.
            preSelected = new SajCmnContainerItem[(selected == null) ? 1 : selected.length + 1];
            if (selected != null)
            {
               System.arraycopy(selected, 0, preSelected, 0, selected.length);
            }
            selected = preSelected;
            selected[selected.length - 1] = (SajCmnContainerItem)item;
         }
         break;
      case Setting_Selection:
         ((SajCmnContainerItem)item).setSelected(newSelectionState);
         if (newSelectionState)
            processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, (SajCmnContainerItem)item, ItemEvent.SELECTED));
         else
            processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, (SajCmnContainerItem)item, ItemEvent.DESELECTED));
         break;
      case Item_Search:
         first--;
         if (item == search)
         {
            // Turns the negative count into the item's 1-based traversal position and returns
            // false on the match.
            first = -first;
            return false;
         }
         break;
      }
      return true;
   }

   /**
    * Redefinition of SajCmnItemProcessor.
    */
   public int compareItems(SajCmnItem object1, SajCmnItem object2)
   {
      // Imposes no ordering, since every pair compares equal.
      return 0;
   }

   /**
    * Redefinition of AdjustmentListener to process scrolling.
    */
   public void adjustmentValueChanged(AdjustmentEvent event)
   {
      JScrollBar adjustedObject;

      adjustedObject = (JScrollBar)event.getAdjustable();
      if (adjustedObject == vScroll)
      {
         // Clamped so the last page stays full: with 50 rows, 20 visible and a value of 40, first
         // becomes 30.
         first = event.getValue();
         int total;

         total = currentCanvas.getItemRows();
         if (first + visibleLines > total)
         {
            first = total - visibleLines;
         }
      }
      // Horizontal bars only ask their pane to redraw at the new offset.
      if (adjustedObject == hScrollLeft)
         detailsLeftView.horizontalScroll();
      if (adjustedObject == hScrollRight)
         detailsRightView.horizontalScroll();
      repaint();
   }

   /**
    * Shifts events from a child canvas by that canvas's position so the handlers and the hot spots
    * share container coordinates; events raised on the container itself are left alone. The event
    * is changed in place.
    */
   private void adjustMouseLocation(MouseEvent event)
   {
      Component source;
      Point locale;

      source = event.getComponent();
      locale = source.getLocation();
      if (!(source instanceof SajCmnDataContainer))
      {
         event.translatePoint(locale.x, locale.y);
      }
   }
   public void mouseClicked(MouseEvent event)
   {
   }

   /**
    * Sets the item's focus column before firing code 3 so listeners can read which column the
    * popup was opened on; the item is null when no hot spot was hit.
    */
   private void popupClick(SajCmnContainerItem object, Point location)
   {
      SajCmnContainerItemActionEvent popupEvent;

      // 3: popup request
      popupEvent = new SajCmnContainerItemActionEvent(this, 3, object);
      popupEvent.setPopupLocation(location);
      setFocusColumn(object, location);
      processActionEvent(popupEvent);
   }

   /**
    * A column of -1 means none: outside details view, when there are no column spots, or when the
    * point misses them.
    */
   private void setFocusColumn(SajCmnContainerItem item, Point location)
   {
      int column;
      SajCmnHotSpot hotSpot;

      column = -1;
      if (view == Details_View && columnSpots != null)
      {
         hotSpot = columnSpots.getTarget(location);
         if (hotSpot != null)
            column = hotSpot.getType();
      }
      if (item != null)
         item.setFocusColumn(column);
   }

   /**
    * The code is chosen from the state before toggling, so it names what happened: an expanded
    * item reports 1 and ends collapsed. The focus column is reset to -1 because the click was not
    * in a column.
    */
   private void treeButtonClick(SajCmnContainerItem item)
   {
      int type;

      // 1: collapse, 2: expand
      type = (item.isChildrenVisible()) ? 1 : 2;
      item.setChildrenVisible(!item.isChildrenVisible());
      item.setFocusColumn(-1);
      processActionEvent(new SajCmnContainerItemActionEvent(this, type, item));
   }

   /**
    * Shared by mouse presses and emulated key clicks. It applies the click to the selection
    * according to selectionType and moves the cursor and anchor, then fires an item event for a
    * single click or action code 4 for a double click.
    */
   private void itemClick(SajCmnContainerItem item, MouseEvent event)
   {
      boolean shift = false;
      boolean control = false;
      boolean changeFlag = false;
      boolean isTree = false;
      SajCmnContainerItem visibleItem;
      SajCmnContainerItem sourceItem = null;

      visibleItem = null;
      if (event.isShiftDown())
         shift = true;
      if (event.isControlDown())
         control = true;
      if (item != null)
      {
         if (view == Tree_View || view == Tree_View_With_Icons)
         {
            isTree = true;
         }
         // In single modes the currently selected item is dropped first on a single click, except
         // in forced mode when the same item is clicked again, which keeps it selected.
         if (selectionType == Single_Selection || selectionType == Forced_Single_Selection)
         {
            SajCmnContainerItem[] selectedObjects;

            selectedObjects = (SajCmnContainerItem[])getSelectedObjects();
            sourceItem = (selectedObjects == null) ? null : selectedObjects[0];
            if (sourceItem != null && event.getClickCount() == 1)
            {
               if (selectionType == Single_Selection || sourceItem != item)
               {
                  sourceItem.setSelected(false);
                  processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, sourceItem, ItemEvent.DESELECTED));
               }
            }
         }
         // Clicking the selected item again in single mode ends here with it deselected, and in
         // forced mode nothing changes; double clicks always go on so the action event fires.
         if (sourceItem != item || event.getClickCount() > 1)
         {
            // A double click on an item that is already selected leaves the selection alone and
            // only fires the action.
            if (!item.isSelected() || event.getClickCount() == 1)
            {
               if (selectionType == Extended_Selection)
               {
                  boolean setDeselectBit;

                  // Remembers the state before the click so space and control can toggle from it.
                  setDeselectBit = item.isSelected();
                  item.setSelected(true);
                  // A plain click makes the item the only selection.
                  if (!shift && !control)
                  {
                     SajCmnContainerItem[] selectedObjects;

                     selectedObjects = (SajCmnContainerItem[])getSelectedObjects();
                     if (selectedObjects != null && selectedObjects.length > 1)
                     {
                        for (int index = 0; index < selectedObjects.length; index++)
                        {
                           if (selectedObjects[index] != item)
                           {
                              selectedObjects[index].setSelected(false);
                              processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedObjects[index], ItemEvent.DESELECTED));
                              changeFlag = true;
                           }
                        }
                     }
                     // Space toggles the item instead: an item that was already selected ends
                     // deselected.
                     if (space)
                     {
                        item.setSelected(!setDeselectBit);
                     }
                  }
                  else if (shift)
                  {
                     // A shift click selects the visible range from the anchor to the item,
                     // walking forward or back by item position, then deselects everything past
                     // the item and everything beyond the anchor on the other side. The item
                     // itself was selected above, since the walk stops on it.
                     visibleItem = anchor;

                     int startPosition;

                     startPosition = anchor.getItemPosition();
                     if (item.getItemPosition() > startPosition)
                     {
                        while (visibleItem != item)
                        {
                           visibleItem.setSelected(true);
                           processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, visibleItem, ItemEvent.SELECTED));
                           visibleItem = visibleItem.getNextVisible(isTree);
                        }
                        visibleItem = visibleItem.getNextVisible(isTree);
                        while (visibleItem != null)
                        {
                           visibleItem.setSelected(false);
                           processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, visibleItem, ItemEvent.DESELECTED));
                           visibleItem = visibleItem.getNextVisible(isTree);
                        }
                        visibleItem = anchor.getPreviousVisible(isTree);
                        while (visibleItem != null)
                        {
                           visibleItem.setSelected(false);
                           processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, visibleItem, ItemEvent.DESELECTED));
                           visibleItem = visibleItem.getPreviousVisible(isTree);
                        }
                     }
                     else
                     {
                        while (visibleItem != item)
                        {
                           visibleItem.setSelected(true);
                           processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, visibleItem, ItemEvent.SELECTED));
                           visibleItem = visibleItem.getPreviousVisible(isTree);
                        }
                        visibleItem = visibleItem.getPreviousVisible(isTree);
                        while (visibleItem != null)
                        {
                           visibleItem.setSelected(false);
                           processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, visibleItem, ItemEvent.DESELECTED));
                           visibleItem = visibleItem.getPreviousVisible(isTree);
                        }
                        visibleItem = anchor.getNextVisible(isTree);
                        while (visibleItem != null)
                        {
                           visibleItem.setSelected(false);
                           processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, visibleItem, ItemEvent.DESELECTED));
                           visibleItem = visibleItem.getNextVisible(isTree);
                        }
                     }
                  }
                  else if (control)
                  {
                     // A control click toggles the item and leaves the others alone.
                     item.setSelected(!setDeselectBit);
                  }
               }
               else
               {
                  // Single, forced and multiple modes toggle the item; in single mode the deselect
                  // above makes this a select.
                  item.setSelected(!item.isSelected());
               }
               if (item != cursor)
               {
                  if (cursor != null)
                     cursor.setCursored(false);
                  // The cursor mark is shown only while focused.
                  if (haveFocus)
                     item.setCursored(true);
                  cursor = item;
               }
               // Multiple mode moves the anchor on every click; extended mode keeps it during
               // shift so repeated shift clicks extend from the same start; single modes leave it
               // where it is.
               if (selectionType == Multiple_Selection)
               {
                  anchor = cursor;
               }
               else
               {
                  if (selectionType == Extended_Selection)
                  {
                     if (!shift)
                     {
                        anchor = cursor;
                     }
                  }
               }
            }
            setFocusColumn(item, event.getPoint());
            if (event.getClickCount() == 1)
            {
               int state;

               // Reports the item's final state, even when events for it were already fired above.
               state = (item.isSelected()) ? ItemEvent.SELECTED : ItemEvent.DESELECTED;
               processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, state));
            }
            else
            {
               // 4: double click
               processActionEvent(new SajCmnContainerItemActionEvent(this, 4, item));
            }
         }
      }
      // Always cleared so a later mouse click is not treated as a space press.
      space = false;
   }

   /**
    * Fires code 5 with the Integer column number when a title spot carried one.
    */
   private void columnClick(Integer column)
   {
      // 5: column title click
      if (column != null)
         processActionEvent(new SajCmnContainerItemActionEvent(this, 5, column));
   }

   /**
    * Redefinition of MouseListener to process mouse events.
    */
   public void mousePressed(MouseEvent event)
   {
      int mods;
      boolean leftOnly;
      SajCmnHotSpot hotSpot;

      // Translation comes first so the point can be matched against the hot spot rectangles.
      adjustMouseLocation(event);
      ignoreClick = 0;
      hotSpot = (firstHotSpot == null) ? null : firstHotSpot.getTarget(event.getPoint());
      mods = event.getModifiers();
      // True only when button 1 is down without button 2 or 3.
      leftOnly = ((mods & InputEvent.BUTTON1_MASK) != 0 &&
                  (mods & InputEvent.BUTTON2_MASK) == 0 &&
                  (mods & InputEvent.BUTTON3_MASK) == 0);
      // Presses outside every hot spot neither take focus nor change anything.
      if (hotSpot == null)
         return;
      requestFocus();
      // Focus is taken first; then split bar presses and presses not made with the left button
      // alone stop here.
      if (hotSpot.getType() == Split_Bar || !leftOnly)
         return;
      switch (hotSpot.getType())
      {
      case Tree_Button:
         treeButtonClick((SajCmnContainerItem)hotSpot.getData());
         // The refresh normalizes the selection and repaints after the change.
         refresh();
         break;
      case Selectable:
         itemClick((SajCmnContainerItem)hotSpot.getData(), event);
         refresh();
         break;
      case Column_Title:
         columnClick((Integer)hotSpot.getData());
         break;
      default:
         break;
      }
   }

   /**
    * Redefinition of MouseListener to process mouse events.
    */
   public void mouseReleased(MouseEvent event)
   {
      SajCmnItem data;

      adjustMouseLocation(event);
      data = (firstHotSpot == null) ? null : firstHotSpot.getTarget(event.getPoint());
      // Popups are triggered on release; the item under the point, or null, is passed to
      // popupClick along with the point.
      if (event.isPopupTrigger())
      {
         popupClick((data == null) ? null : (SajCmnContainerItem)data.getData(),
                    event.getPoint());
      }
      return;
   }

   /**
    * Redefinition of MouseListener to process mouse events.
    */
   public void mouseEntered(MouseEvent event)
   {
   }

   /**
    * Redefinition of MouseListener to process mouse events.
    */
   public void mouseExited(MouseEvent event)
   {
   }

   /**
    * Redefinition of MouseMotionListener to process mouse drags.
    */
   public void mouseDragged(MouseEvent event)
   {
      adjustMouseLocation(event);
      return;
   }

   /**
    * Redefinition of MouseMotionListener to process mouse motion.
    */
   public void mouseMoved(MouseEvent event)
   {
      int cursorType;
      Cursor currentCursor;
      Cursor testCursor;

      adjustMouseLocation(event);
      cursorType = 0;
      // Shows the resize cursor over the split bar and cursor type 0, the default, elsewhere; the
      // cursor is only set when it differs.
      if (splitBarSpot != null && splitBarSpot.contains(event.getPoint()))
         cursorType = Cursor.E_RESIZE_CURSOR;
      testCursor = new Cursor(cursorType);
      currentCursor = getCursor();
      if (currentCursor != null && !currentCursor.equals(testCursor))
         setCursor(testCursor);
      return;
   }

   /**
    * Redefinition of KeyListener to process keyboard events.
    */
   public void keyPressed(KeyEvent event)
   {
      int key;
      boolean shift = false;
      boolean control = false;
      MouseEvent fakeEvent;
      SajCmnContainerItem targetItem;
      boolean isTree = false;

      key = event.getKeyCode();
      if (event.isShiftDown())
         shift = true;
      if (event.isControlDown())
         control = true;
      if (view == Tree_View || view == Tree_View_With_Icons)
      {
         isTree = true;
      }
      // Navigation keys move the cursor item, keep it on screen by adjusting first and the
      // vertical bar, and in single, forced and extended-without-control modes emulate a one-click
      // press carrying the key's modifiers, so shift extends a range and multiple mode only moves
      // the cursor. Icon view ignores these keys.
      switch (key)
      {
      case java.awt.event.KeyEvent.VK_UP:
         if (view == Icon_View)
            break;
         // With no cursor yet, the root item is the target.
         targetItem = (cursor != null) ? cursor.getPreviousVisible(isTree) : root;
         if ((targetItem != null) && (targetItem != cursor))
         {
            if (cursor != null)
            {
               cursor.setCursored(false);
            }
            targetItem.setCursored(true);
            cursor = targetItem;
            // Scrolls up one row when the new cursor sits above the first visible row.
            if (cursor.getVisibleItemPosition(isTree) - first < 0)
               first--;
            vScroll.setValue(first);
            if (selectionType == Single_Selection ||
                selectionType == Forced_Single_Selection ||
                (selectionType == Extended_Selection &&
                 !control))
            {
               // The point 0,0 is only used for the focus column lookup; itemClick otherwise reads
               // the modifiers and the click count of 1.
               fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, event.getModifiers(), 0, 0, 1, false);
               itemClick(cursor, fakeEvent);
            }
            refresh();
         }
         break;
      case java.awt.event.KeyEvent.VK_DOWN:
         if (view == Icon_View)
            break;
         targetItem = (cursor != null) ? cursor.getNextVisible(isTree) : root;
         if ((targetItem != null) && (targetItem != cursor))
         {
            if (cursor != null)
            {
               cursor.setCursored(false);
            }
            targetItem.setCursored(true);
            cursor = targetItem;
            // Scrolls down one row when the cursor passes the last visible row: with 10 visible
            // lines and first 0, a position of 10 gives 10 - 0 + 1 = 11 > 10, so first becomes 1.
            if (cursor.getVisibleItemPosition(isTree) - first + 1 > visibleLines)
            {
               first++;
            }
            vScroll.setValue(first);
            if (selectionType == Single_Selection ||
                selectionType == Forced_Single_Selection ||
                (selectionType == Extended_Selection &&
                 !control))
            {
               fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, event.getModifiers(), 0, 0, 1, false);
               itemClick(cursor, fakeEvent);
            }
            refresh();
         }
         break;
      case java.awt.event.KeyEvent.VK_PAGE_UP:
         if (view == Icon_View)
            break;
         if (cursor != null)
         {
            int count;

            // Steps back visibleLines items in all (one, then visibleLines - 1 more), falling back
            // to the root when the start is reached.
            targetItem = cursor.getPreviousVisible(isTree);
            count = visibleLines - 1;
            while (targetItem != null && count > 0)
            {
               targetItem = targetItem.getPreviousVisible(isTree);
               count--;
            }
            if (targetItem == null)
               targetItem = root;
         }
         else
         {
            targetItem = root;
         }
         // With control, paging becomes horizontal scrolling of the pane chosen with F6, by one
         // block and not below 0.
         if (!control)
         {
            if (targetItem != null && targetItem != cursor)
            {
               if (cursor != null)
               {
                  cursor.setCursored(false);
               }
               targetItem.setCursored(true);
               cursor = targetItem;
               // Scrolls a full page, clamped at 0.
               first -= visibleLines;
               if (first < 0)
                  first = 0;
               vScroll.setValue(first);
               if (selectionType == Single_Selection ||
                   selectionType == Forced_Single_Selection ||
                   (selectionType == Extended_Selection &&
                    !control))
               {
                  fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, event.getModifiers(), 0, 0, 1, false);
                  itemClick(cursor, fakeEvent);
               }
            }
         }
         else if (whichPane == 0)
         {
            int pos;

            pos = hScrollLeft.getValue() - hScrollLeft.getBlockIncrement();
            if (pos < 0)
               pos = 0;
            hScrollLeft.setValue(pos);
            detailsLeftView.horizontalScroll();
         }
         else
         {
            int pos;

            pos = hScrollRight.getValue() - hScrollRight.getBlockIncrement();
            if (pos < 0)
               pos = 0;
            hScrollRight.setValue(pos);
            detailsRightView.horizontalScroll();
         }
         refresh();
         break;
      case java.awt.event.KeyEvent.VK_PAGE_DOWN:
         if (view == Icon_View)
            break;
         if (cursor != null)
         {
            int count;

            targetItem = cursor.getNextVisible(isTree);
            count = visibleLines - 1;
            while (targetItem != null && count > 0)
            {
               targetItem = targetItem.getNextVisible(isTree);
               count--;
            }
            // Running off the end lands on the last visible item.
            if (targetItem == null)
               targetItem = root.getLastVisible(isTree);
         }
         else
         {
            targetItem = root;
         }
         if (!control)
         {
            if (targetItem != null && targetItem != cursor)
            {
               if (cursor != null)
               {
                  cursor.setCursored(false);
               }
               targetItem.setCursored(true);
               cursor = targetItem;
               // Clamped so the last page stays full: with 50 items, 20 visible and first 25, the
               // sum 45 is cut back to 30.
               first += visibleLines;
               int visibleItemCount = root.getVisibleItemCount(isTree);
               if (first > visibleItemCount - visibleLines)
               {
                  first = visibleItemCount -
                          visibleLines;
               }
               if (first < 0)
                  first = 0;
               vScroll.setValue(first);
               if (selectionType == Single_Selection ||
                   selectionType == Forced_Single_Selection ||
                   (selectionType == Extended_Selection &&
                    !control))
               {
                  fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, event.getModifiers(), 0, 0, 1, false);
                  itemClick(cursor, fakeEvent);
               }
            }
         }
         else if (whichPane == 0)
         {
            int pos;
            int maximum;

            pos = hScrollLeft.getValue() + hScrollLeft.getBlockIncrement();
            maximum = hScrollLeft.getMaximum();
            // Capped at the bar's maximum.
            if (pos > maximum)
               pos = maximum;
            hScrollLeft.setValue(pos);
            detailsLeftView.horizontalScroll();
         }
         else
         {
            int pos;
            int maximum;

            pos = hScrollRight.getValue() + hScrollRight.getBlockIncrement();
            maximum = hScrollRight.getMaximum();
            if (pos > maximum)
               pos = maximum;
            hScrollRight.setValue(pos);
            detailsRightView.horizontalScroll();
         }
         refresh();
         break;
      case java.awt.event.KeyEvent.VK_HOME:
         if (view == Icon_View)
            break;
         targetItem = (root != null) ? root.getFirstVisible(isTree) : null;
         if ((targetItem != null) && (targetItem != cursor))
         {
            if (cursor != null)
            {
               cursor.setCursored(false);
            }
            targetItem.setCursored(true);
            cursor = targetItem;
            // Home shows the top of the list.
            first = 0;
            vScroll.setValue(first);
            if (selectionType == Single_Selection ||
                selectionType == Forced_Single_Selection ||
                (selectionType == Extended_Selection &&
                 !control))
            {
               fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, event.getModifiers(), 0, 0, 1, false);
               itemClick(cursor, fakeEvent);
            }
            refresh();
         }
         break;
      case java.awt.event.KeyEvent.VK_END:
         if (view == Icon_View)
            break;
         targetItem = (root != null) ? root.getLastVisible(isTree) : null;
         if ((targetItem != null) && (targetItem != cursor))
         {
            if (cursor != null)
            {
               cursor.setCursored(false);
            }
            targetItem.setCursored(true);
            cursor = targetItem;
            // End moves the view so the last item is near the bottom, never below 0.
            first = cursor.getVisibleItemPosition(isTree) - visibleLines;
            if (first < 0)
               first = 0;
            vScroll.setValue(first);
            if (selectionType == Single_Selection ||
                selectionType == Forced_Single_Selection ||
                (selectionType == Extended_Selection &&
                 !control))
            {
               fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, event.getModifiers(), 0, 0, 1, false);
               itemClick(cursor, fakeEvent);
            }
            refresh();
         }
         break;
      case java.awt.event.KeyEvent.VK_SPACE:
         if (view == Icon_View)
            break;
         targetItem = (cursor != null) ? cursor : root;
         // Marks the emulated click as a space press so extended mode toggles the item instead of
         // replacing the selection.
         space = true;
         fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, event.getModifiers(), 0, 0, 1, false);
         itemClick(targetItem, fakeEvent);
         refresh();
         break;
      case java.awt.event.KeyEvent.VK_ENTER:
         // Enter emulates a double click, which fires action code 4, only in icon and list views.
         if ((view == Icon_View || view == List_View) || view == List_View_With_Icons)
         {
            targetItem = (cursor != null) ? cursor : root;
            fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, event.getModifiers(), 0, 0, 2, false);
            itemClick(targetItem, fakeEvent);
            refresh();
         }
         break;
      // Keypad plus expands and minus collapses the cursor item in tree views, only when it has
      // children and is in the opposite state.
      case java.awt.event.KeyEvent.VK_ADD:
         if (isTree)
         {
            targetItem = (cursor != null) ? cursor : root;
            if (targetItem.getChildCount() > 0 && !targetItem.isChildrenVisible())
            {
               treeButtonClick(targetItem);
               refresh();
            }
         }
         break;
      case java.awt.event.KeyEvent.VK_SUBTRACT:
         if (isTree)
         {
            targetItem = (cursor != null) ? cursor : root;
            if (targetItem.getChildCount() > 0 && targetItem.isChildrenVisible())
            {
               treeButtonClick(targetItem);
               refresh();
            }
         }
         break;
      case java.awt.event.KeyEvent.VK_F6:
         // F6 switches the active pane only when a split exists.
         if (splitBarColumn != No_Split_Bar)
         {
            if (whichPane == 0)
            {
               whichPane = 1;
            }
            else
            {
               whichPane = 0;
            }
         }
         break;
      }
      // Every key, handled or not, is then passed on to the registered key listeners.
      dispatchKeyEvent(event);
   }

   /**
    * Redefinition of KeyListener to process keyboard events.
    */
   public void keyReleased(KeyEvent event)
   {
      dispatchKeyEvent(event);
   }

   /**
    * Redefinition of KeyListener to process keyboard events.
    */
   public void keyTyped(KeyEvent event)
   {
      dispatchKeyEvent(event);
   }

   /**
    * Forwards the event to the private multicaster through the listener method that matches its
    * id.
    */
   private void dispatchKeyEvent(KeyEvent event)
   {
      Component parent;

      if (keyListener != null)
      {
         switch (event.getID())
         {
         case KeyEvent.KEY_TYPED:
            keyListener.keyTyped(event);
            break;

         case KeyEvent.KEY_PRESSED:
            keyListener.keyPressed(event);
            break;

         case KeyEvent.KEY_RELEASED:
            keyListener.keyReleased(event);
            break;
         }
      }

      if (event.isConsumed())
      {
         return;
      }

      parent = this.getParent();
      while (parent != null && parent instanceof JPanel)
      {
         parent = parent.getParent();
      }
   }

   /**
    * Redefinition of Component method.
    */
   public boolean isFocusTraversable()
   {
      // Lets keyboard focus reach the container so the key handling works.
      return true;
   }

   /**
    * Redefinition of FocusListener.
    */
   public void focusGained(FocusEvent event)
   {
      // Makes sure a cursor exists and shows its mark; with no root only the flag changes.
      if (root != null)
      {
         if (cursor == null)
            cursor = root.getFirstVisible(false);
         cursor.setCursored(true);
         repaint();
      }
      haveFocus = true;
   }

   /**
    * Redefinition of FocusListener.
    */
   public void focusLost(FocusEvent event)
   {
      // Hides the mark but keeps the cursor item for when focus returns.
      if (root != null)
      {
         if (cursor == null)
            cursor = root.getFirstVisible(false);
         cursor.setCursored(false);
         repaint();
      }
      haveFocus = false;
   }

   /**
    * Returns true if this component has focus.
    *
    * @return <CODE>true</CODE> if the component has focus.
    */
   public boolean hasFocus()
   {
      // Returns the flag kept by the focus methods.
      return haveFocus;
   }

   protected SajCmnContainerItem getFocusItem()
   {
      return cursor;
   }

   protected void setFocusItem(SajCmnContainerItem newItem)
   {
      // Moves the cursor and the anchor without touching the selection; the new item's mark is not
      // set here.
      if (cursor != null && cursor != newItem)
         cursor.setCursored(false);
      cursor = newItem;
      anchor = cursor;
   }

   //=================================================================
   // Action listener methods
   //=================================================================

   public void addActionListener(ActionListener listener)
   {
      // AWTEventMulticaster.add chains listeners and accepts a null chain, so no null check is
      // needed.
      actionListener = AWTEventMulticaster.add(actionListener, listener);
   }

   public void removeActionListener(ActionListener listener)
   {
      actionListener = AWTEventMulticaster.remove(actionListener, listener);
   }

   protected void processActionEvent(ActionEvent e)
   {
      // Nothing is fired when no listener is registered.
      if (actionListener != null)
      {
         actionListener.actionPerformed(e);
      }
   }

   //=================================================================
   // Item listener methods
   //=================================================================

   public void addItemListener(ItemListener listener)
   {
      itemListener = AWTEventMulticaster.add(itemListener, listener);
   }

   public void removeItemListener(ItemListener listener)
   {
      itemListener = AWTEventMulticaster.remove(itemListener, listener);
   }

   protected void processItemEvent(ItemEvent e)
   {
      if (itemListener != null)
      {
         itemListener.itemStateChanged(e);
      }
   }

   //=================================================================
   // Key listener methods
   //=================================================================

   private KeyListener keyListener;

   public void addKeyListener(KeyListener listener)
   {
      // Overrides the Component method so these listeners only receive events through
      // dispatchKeyEvent, after this class has handled each key.
      keyListener = AWTEventMulticaster.add(keyListener, listener);
   }

   public void removeKeyListener(KeyListener listener)
   {
      keyListener = AWTEventMulticaster.remove(keyListener, listener);
   }

   /**
    * General constant: Hotspot type for an element that can be expanded or collapsed.
    */
   public static final int Tree_Button = 1;
   /**
    * General constant: Hotspot type for an element that can be selected.
    */
   public static final int Selectable = 2;
   /**
    * General constant: Hotspot type for the split bar.
    */
   public static final int Split_Bar = 3;
   /**
    * General constant: Hotspot type for a column title.
    */
   public static final int Column_Title = 4;
   /**
    * Operation codes passed as Integer data to traverse and switched on in processItem.
    */
   private static final int Finding_Selected = 1;
   private static final int Setting_Selection = 2;
   private static final int Item_Search = 3;
   /**
    * General constant: The details view.  Used by <CODE>setView</CODE> and
    * <CODE>getView</CODE>.
    */
   public static final int Details_View = 1;
   /**
    * General constant: The list view.  Used by <CODE>setView</CODE> and
    * <CODE>getView</CODE>.
    */
   public static final int List_View = 2;
   /**
    * General constant: The tree view.  Used by <CODE>setView</CODE> and
    * <CODE>getView</CODE>.
    */
   public static final int Tree_View = 4;
   /**
    * General constant: The icon view.  Used by <CODE>setView</CODE> and
    * <CODE>getView</CODE>.
    */
   public static final int Icon_View = 8;
   /**
    * General constant: The list view with icons.  Used by <CODE>setView</CODE> and
    * <CODE>getView</CODE>.
    */
   public static final int List_View_With_Icons = List_View + 8;
   /**
    * General constant: The tree view with icons.  Used by <CODE>setView</CODE> and
    * <CODE>getView</CODE>.
    */
   public static final int Tree_View_With_Icons = Tree_View + 8;
   /**
    * General constant: Left justify.
    */
   public static final int Left_Justify = 0;
   /**
    * General constant: Center justify.
    */
   public static final int Center_Justify = 1;
   /**
    * General constant: Right justify.
    */
   public static final int Right_Justify = 2;
   /**
    * General constant: No vertical line.
    */
   public static final int No_Vertical_Line = 0;
   /**
    * General constant: Vertical line.
    */
   public static final int Vertical_Line = 4;
   /**
    * General constant: Display tree lines.
    */
   public static final int Tree_Lines = 0;
   /**
    * General constant: Do not display tree lines.
    */
   public static final int No_Tree_Lines = 1;
   /**
    * General constant: User can select only one item at a time.
    */
   public static final int Single_Selection = 0;
   /**
    * General constant: Forced single selection.
    */
   public static final int Forced_Single_Selection = 1;
   /**
    * General constant: User can select multiple items, but each is
    * toggled individually.  Shift-click has no meaning.
    */
   public static final int Multiple_Selection = 2;
   /**
    * General constant: User can select multiple items and
    * shift-clicking will select a range.
    */
   public static final int Extended_Selection = 3;

   /**
    * General constant: Set split bar off.
    */
   public static final int No_Split_Bar = -1;
   /**
    * General constant: Background color.
    */
   public static final int Background_Color = 0;
   /**
    * General constant: Unhighlighted text color.
    */
   public static final int Foreground_Color = 1;
   /**
    * General constant: Highlighted background color.
    */
   public static final int Selected_Background_Color = 2;
   /**
    * General constant: Highlighted text color.
    */
   public static final int Selected_Foreground_Color = 3;
   /**
    * General constant: Vertical column and split bar line color.
    */
   public static final int Vertical_Line_Color = 4;
}
