/*
 * Models one entry of a container: a row of column values, an image, and selected, cursored,
 * focus-column and hidden state, layered on the tree links inherited from SajCmnItem (parent,
 * nextSibling, previousSibling, aChild). Navigation methods take an expressTree flag: false walks
 * one sibling list, and true walks the whole tree depth-first through getNextWithChild and
 * getPreviousWithChild. In tree mode an item counts only if it is not hidden and no ancestor has
 * hideChildren set. The casts assume every linked node is a SajCmnContainerItem.
 */
package com.ibm.stlsa.common;

import java.awt.Image;

class SajCmnContainerItem extends SajCmnItem
{
   /**
    * Null until the first setColumn, then grown on demand; it may hold null gaps.
    */
   private Object[] columns;
   private boolean selected;
   private boolean hidden;
   private boolean cursored;
   private Image picture;
   private int focusColumn;

   private static final String copyright =
   "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
   "(c ) Copyright IBM Corp. 1998, 1999.\n" +
   "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
   "(c ) Copyright IBM Corp. 1994, 1999.\n" +
   "\n" +
   "Licensed Materials - Property of IBM\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with IBM Corporation";
   
   
   public static String IBM_Copyright() {
   	return	SajCmnContainerItem.copyright;
   }
   
       /**
        * Sentinel meaning no column has focus, and also the starting value of focusColumn.
        */
       public static final int No_Column_Has_Focus = -1;

    SajCmnContainerItem ()
    {
        this(null, null);
    }

    SajCmnContainerItem (Image picture, Object data)
    {
        super(data);
        this.picture = picture;
        this.columns = null;
        this.selected = false;
        this.cursored = false;
        this.focusColumn = No_Column_Has_Focus;
        
    }

    /**
     * Returns the highest index ever set plus one, not the number of non-null columns:
     * setColumn(3, x) on a fresh item gives 4.
     */
    public int getColumnCount ()
    {
        if (columns == null)
            return 0;

        return columns.length;
    }

    /**
     * Grows the array to exactly column+1 when needed and copies the old entries, so lower columns
     * keep their values. A negative column throws ArrayIndexOutOfBoundsException, or
     * NegativeArraySizeException when columns is null and column is below -1.
     */
    public void setColumn (int column, Object data)
    {
        Object []newcolumns = null;

        if (columns == null)
            newcolumns = new Object[column+1];
        else if (column >= columns.length)
            newcolumns = new Object[column+1];

        if (newcolumns != null)
        {
            if (columns != null)
                System.arraycopy(columns, 0, newcolumns, 0, columns.length);
            columns = newcolumns;
        }

        columns[column] = data;
    }

    /**
     * Throws IllegalArgumentException when there are no columns or the index is out of range,
     * while a gap left by setColumn returns null.
     */
    public Object getColumn (int column)
    {
        if (columns == null)
            throw new IllegalArgumentException("No such column: " + column);

        if ((column < 0) || (column >= columns.length))
            throw new IllegalArgumentException("No such column: " + column);

        return columns[column];
    }

    /**
     * Returns the internal array (or null), so edits made through it change this item.
     */
    public Object[] getColumns ()
    {
        return columns;
    }

    public void setSelected (boolean flag)
    {
        selected = flag;
    }

    public boolean isSelected ()
    {
        return selected;
    }

    public void setCursored (boolean flag)
    {
        cursored = flag;
    }

    public boolean isCursored ()
    {
        return cursored;
    }

    public void setImage (Image picture)
    {
        this.picture = picture;
    }

    public Image getImage ()
    {
        return picture;
    }

    /**
     * Accepts -1 or an index inside the current columns. The short-circuit on column < 0 keeps -1
     * from reading a null array. Any other value throws IllegalArgumentException and leaves
     * focusColumn unchanged.
     */
    public void setFocusColumn (int column)
    {
        if ((columns == null) && (column != No_Column_Has_Focus))
            throw new IllegalArgumentException("No such column: " + column);

        if ((column < 0) || (column >= columns.length))
        {
           if (column != No_Column_Has_Focus)
               throw new IllegalArgumentException("No such column: " + column);
        }

        focusColumn = column;
    }

    public int getFocusColumn()
    {
        return focusColumn;
    }

    /**
     * Hiding also passes false to setChildrenVisible, but showing only clears this item's own
     * flag.
     */
    public void setVisible (boolean flag)
    {
        hidden = !flag;
        if (hidden)
            this.setChildrenVisible(false);
    }

    public boolean isVisible ()
    {
        if (hidden)
            return false;
        else
            return true;
    }

    /**
     * Climbs parent links to the top node; an item with no parent is its own ancestor.
     */
    public SajCmnContainerItem getAncestor()
    {
       SajCmnContainerItem item = (SajCmnContainerItem)parent;

       if (item != null)
          while (item.parent != null)
             item = (SajCmnContainerItem)item.parent;
       else
          item = this;

       return item;
    }
    /**
     * Checks hideChildren from the parent upward and stops at the first true one; returns false
     * for a top-level item.
     */
    private boolean isParentHidingChildren()
    {
       boolean result = false;

       SajCmnContainerItem item = (SajCmnContainerItem)parent;
       if (item != null)
       {
          result = item.hideChildren;

          while (!result && item.parent != null)
          {
             item = (SajCmnContainerItem)item.parent;
             result = item.hideChildren;
          }

       }

       return result;
    }


    /**
     * Starts at getFirst of the top node. Flat mode then skips hidden siblings, while tree mode
     * steps depth-first past hidden items and items under a hiding ancestor.
     */
    public SajCmnContainerItem getFirstVisible (boolean expressTree)
    {
        SajCmnContainerItem item = (SajCmnContainerItem)getAncestor().getFirst();
        if (!expressTree)
        {
           while ((item != null) && item.hidden)
              item = (SajCmnContainerItem)item.nextSibling;
        }
        else
        {
           while ((item != null) && (item.hidden || item.isParentHidingChildren()))
              item = item.getNextWithChild();
        }

        return item;
    }
    
    /**
     * Depth-first successor: descend into aChild, else take the next sibling, else climb to the
     * nearest ancestor that has a next sibling and take that. Returns null after the last node. It
     * does not skip a hidden item's children, so callers filter each result.
     */
    private SajCmnContainerItem getNextWithChild()
    {
       SajCmnContainerItem cur  = null;
       SajCmnContainerItem item = null;

       if (aChild!=null)
          item = (SajCmnContainerItem)aChild;
       else if (nextSibling!=null)
          item = (SajCmnContainerItem)nextSibling;
       else  
       {
          cur = (SajCmnContainerItem)parent;
          while ( (cur!=null) && (cur.nextSibling == null) )
              cur = (SajCmnContainerItem)cur.parent;
          if (cur!=null)
             item = (SajCmnContainerItem)cur.nextSibling;            
       }

       return item;
    }

    /**
     * Depth-first predecessor: the deepest last descendant of the previous sibling, else the
     * parent. Returns null for a top node with no previous sibling.
     */
    private SajCmnContainerItem getPreviousWithChild()
    {
      SajCmnContainerItem item = null;

      if (previousSibling!=null)
         item = ((SajCmnContainerItem)previousSibling).getYoungestChild();
      else if (parent!=null)
         item = (SajCmnContainerItem)parent;

      return item;
    }

    /**
     * Follows aChild and then getLast repeatedly, down to a node with no child; returns this when
     * there is no child.
     */
    private SajCmnContainerItem getYoungestChild()
    {
       SajCmnContainerItem child = (SajCmnContainerItem)aChild;
       SajCmnContainerItem item  = this;

       if (child != null)
       {
          item = (SajCmnContainerItem)child.getLast();
          while (item.aChild != null)
          {   
             child = (SajCmnContainerItem)item.aChild;
             item = (SajCmnContainerItem)child.getLast();
          }   
      }   

      return item;
    }

    public SajCmnContainerItem getNextVisible (boolean expressTree)
    {
       SajCmnContainerItem item = null;
        
        if (!expressTree)
        {
           item = (SajCmnContainerItem)this.nextSibling;
           while ((item != null) && item.hidden)
              item = (SajCmnContainerItem)item.nextSibling;
        }
        else
        {
            item = getNextWithChild();
            while ((item != null) && (item.hidden || item.isParentHidingChildren()))
               item = item.getNextWithChild();
        }

        return item;
    }
    
    public SajCmnContainerItem getPreviousVisible (boolean expressTree)
    {
       SajCmnContainerItem item = null;

       if (!expressTree)
       {
          item = (SajCmnContainerItem)this.previousSibling;
          while ((item != null) && item.hidden)
             item = (SajCmnContainerItem)item.previousSibling;
       }
       else
       {
          item = this.getPreviousWithChild();
          while ((item != null) && (item.hidden || item.isParentHidingChildren()))
             item = item.getPreviousWithChild();
       }

       return item;
    }

    /**
     * Tree mode first descends from the top-level last item to its deepest last descendant,
     * because that is the final node in depth-first order, and then walks backward past nodes that
     * don't count.
     */
    public SajCmnContainerItem getLastVisible (boolean expressTree)
    {
        SajCmnContainerItem item = (SajCmnContainerItem)getAncestor().getLast();
        if (!expressTree)
        {
           while ((item != null) && item.hidden)
              item = (SajCmnContainerItem)item.previousSibling;
        }
        else
        {
           item = item.getYoungestChild();
           while ((item != null) && (item.hidden || item.isParentHidingChildren()))
               item = item.getPreviousWithChild();
        }

        return item;
    }
    /**
     * Zero-based count of counted items before this one; in flat mode, siblings A, B (hidden) and
     * C give C position 1. Flat mode counts only this item's earlier siblings, while tree mode
     * counts every earlier node in depth-first order.
     */
    public int getVisibleItemPosition (boolean expressTree)
    {
       SajCmnContainerItem item = null;
        
        int position = 0;
        if (!expressTree)
        {
         item = (SajCmnContainerItem)this.previousSibling;
            while (item != null)
            {
                if (!item.hidden)
                   position++;
                item = (SajCmnContainerItem)item.previousSibling;
            }
        }
        else
        {
         item = this;
            while ((item = item.getPreviousWithChild()) != null)
            {
                if (!item.hidden && !item.isParentHidingChildren())
                   position++;
            }
        }

        return position;
    }
        
    /**
     * In tree mode this calls isParentHidingChildren for every node, so the cost grows with node
     * count times depth.
     */
    public int getVisibleItemCount (boolean expressTree)
    {
        int count = 0;
        
        SajCmnContainerItem item;
        if (!expressTree)
        {
            // Counts the sibling list that getFirstVisible starts from, which belongs to the top
            // node rather than to this item.
            item = getFirstVisible(false);
            while (item != null)
            {
                if (!item.hidden)
                   count++;
                item = (SajCmnContainerItem)item.nextSibling;
            }
        }
        else
        {
         item = getFirstVisible(true);
            while (item != null)
            {
                if (!item.hidden && !item.isParentHidingChildren())
                   count++;
                item = item.getNextWithChild();
            }
        }

        return count;
    }
    
}
