package com.ibm.stlsa.common;

import java.util.Vector;

/**
 * SajCmnItem class
 *<p>This class is an implementation of a message context class. It
 * provides functions to maintain child and sibling relationships
 * amongst Cmn items arranged in a double-linked list.</p>
 * <p>This class is not intended to be used in stand-alone mode. Other
 * classes are intended to extend this in order to provide more
 * detailed context information</p>
 * 
 *<p><b><u>Typical use of classes based on this one</u></b> </p>
 *<ul><li>Create            SajCmnItem i = new SajCmnItem(... )        </li>
 *    <li>Add to hierarchy  i.addBefore(...) or i.addAfter(...)        </li>
 *    <li>Add as child      i.addAsChild(someParent)                   </li>
 *    <li>Update children   i.getFirst(); i.move...; i.getChild(...)   </li>
 *    <li>Traverse hierarchy i.traverse(...)                           </li>
 *    <li>Sort the siblings  i.sort(...)                               </li>
 *    <li>Delete when done  i.prune() or i.remove()                    </li></ul>
 *
 */

class SajCmnItem 
{
  // Returns the text of the copyright notice.
  public static String IBM_Copyright() {
    return copyright;
  }
  private static final String copyright = 
  "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
  "(c ) Copyright Example Vendor 1998, 1999.\n" +
  "Example Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
  "(c ) Copyright Example Vendor 1994, 1999.\n\n" +
  "Licensed Materials - Property of Example Vendor\n" +
  "All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Example Vendor";

  protected SajCmnItem parent = null;        // Our parent; remove() unhooks us
                                             // with a removeAsChild() call
  protected SajCmnItem nextSibling = null;  // Next on same level
  protected SajCmnItem previousSibling = null;  // Prev on same level
  /**
   * Any one child, not necessarily the first; removeAsChild() may hand this role to a previous
   * sibling. Use getFirstChild() for the first.
   */
  protected SajCmnItem aChild = null;        // A child we have

  protected Object description;              // Description of this item (string)
  protected Object data;                     // Data element for this item
  /**
   * Holds the children in insertion order, not sibling order. addAsChild() and removeAsChild()
   * keep it in step.
   */
  protected Vector children;

  protected boolean hideChildren;

  /** Construct an item without a description.
   */
  SajCmnItem()
  {
    this(null, null);
  }

  /** Construct a item with a description setter.
   * @param description - text representing this SajCmnItem
   */
  public SajCmnItem(Object description)
  {
    this(description, null);
  }

  /** Construct a item with a data element, and description
   * @param description - text representing this SajCmnItem
   * @param data - data element for this SajCmnItem
   */
  public SajCmnItem(Object description, Object data)
  {
    this.data           = data;
    this.description    = description;
    this.hideChildren   = true;
    children = new Vector(10, 5);
  }

  /**
   * <p>
   * Maintain the order of this node (and, therefore, siblings) by adding this node to immediately before the specified node. If the
   * specified node has a previous sibling; this node points to it
   * with previousSibling and the previous sibling's nextSibling is
   * set to this node.
   * If the specified node has no previous sibling; this node's
   * previousSibling is set to null and the parent's aChild is set to
   * this node.
   * <p>
   *@param nextSibling The node to which this node should be inserted,
   * immediately before.
   *@return This node.
   */
  public SajCmnItem addBefore( SajCmnItem nextSibling )
  {
    // This node must be unlinked first, as moveBefore() does, or its old neighbours keep pointing
    // at it.
    this.nextSibling =  nextSibling;
    this.previousSibling =  nextSibling.previousSibling;
    this.parent = nextSibling.parent;

    nextSibling.previousSibling = this;

    if( previousSibling != null )
    {

      previousSibling.nextSibling = this;
    }
    
    // The node is already linked into the level here, so addAsChild() takes its last branch and
    // resets the parent's aChild to the first node.
    addAsChild( parent );
    
    return  this;
  }
  
  /**
   * <p>
   * Maintain the order of this node (and, therefore, siblings) by 
   *  moving existing node to immediately before the specified node. If the
   * specified node has a previous sibling; this node points to it
   * with previousSibling and the previous sibling's nextSibling is
   * set to this node.
   * If the specified node has no previous sibling; this node's
   * previousSibling is set to null and the parent's aChild is set to
   * this node.
   * <p>
   *@param nextSibling The node to which this node should be inserted,
   * immediately before.
   *@return This node.
   */
  public SajCmnItem moveBefore( SajCmnItem nextSibling )
  {
    remove();
    return addBefore(nextSibling);
  }

  /**
   * <p>
   * Maintain the order of this node (and, therefore, siblings) by adding node it immediately after the specified node.
   * If the specified node has a next sibling; this node points to it
   * with nextSibling and the next sibling's previousSibling is set to
   * this node.
   * If the specified node has no next sibling; this node's
   * nextSibling is null and the specified
   * node's nextSibling is set to this node.
   * <p>
   *@param previousSibling The node to which this node should be
   * inserted, immediately after.
   *@return This node.
   */
  public SajCmnItem addAfter( SajCmnItem previousSibling )
  {
    this.previousSibling =  previousSibling;
    this.nextSibling =  previousSibling.nextSibling;
    this.parent =  previousSibling.parent;

    previousSibling.nextSibling = this;

    if( nextSibling != null )
    {

      nextSibling.previousSibling= this;
    }

    addAsChild( parent );

    return  this;
  }
  
  /**
   * <p>
   * Maintain the order of this node (and, therefore, siblings) by moving existing node immediately after the specified node.
   * If the specified node has a next sibling; this node points to it
   * with nextSibling and the next sibling's previousSibling is set to
   * this node.
   * If the specified node has no next sibling; this node's
   * nextSibling is null and the specified
   * node's nextSibling is set to this node.
   * <p>
   *@param previousSibling The node to which this node should be
   * inserted, immediately after.
   *@return This node.
   */
  public SajCmnItem moveAfter( SajCmnItem previousSibling )
  {
    remove();
    return addAfter(previousSibling);
  }

  /** 
   * <p>
   * Add the node before the first node on the level of the given node.
   * <p>
   *@param parent A node on the level where this node should be inserted
   *@return the new node.
   */
  public SajCmnItem addFirst( SajCmnItem parent )
  {
    // parent here is any node on the target level, not that level's parent.
    return  addBefore( parent.getFirst() );
  }
  
  /** 
   * <p>
   * Move the existing node before the first node on the level of the
   * given node.
   * <p>
   *@param parent A node on the level where this node should be inserted
   *@return the new node.
   */
  public SajCmnItem moveFirst( SajCmnItem parent )
  {
    remove();
    return addFirst(parent);
  }
  
  /**
   * <p>
   * Add the node after the last node on the level of the given node.
   *<p>
   *@param parent A node on the level where this node should be added as last.
   *@return the new node.
   */
  public SajCmnItem addLast( SajCmnItem parent )
  {
    return  addAfter( parent.getLast() );
  }
  
  /**
   * <p>
   * Move the existing node after the last node on the level of the given node.
   *<p>
   *@param parent A node on the level where this node should be moved as last.
   *@return the new node.
   */
  public SajCmnItem moveLast( SajCmnItem parent )
  {
    remove();
    return addLast(parent);
  }

  /**
   * <p>
   * Replace the sibling proxy node.
   * <p>
   *@param replaceNode The node to replace in hierarchy
   *@return this node.
   */
  public SajCmnItem replace( SajCmnItem replaceNode )
  {
    if ( replaceNode != null )
    {
      nextSibling = replaceNode.nextSibling;
      previousSibling = replaceNode.previousSibling;
      parent = replaceNode.parent;

      if( nextSibling != null )
      {
        nextSibling.previousSibling = this;
      }
      if( previousSibling != null )
      {
        previousSibling.nextSibling = this;
      }
      if( parent != null )
      {
        if( parent.aChild == replaceNode )
        {
          parent.aChild = this;
        }
        parent.children.removeElement( replaceNode );
        parent.children.addElement( this );
      }
      replaceNode.parent = null;

      // Clearing these first keeps remove() from relinking replaceNode's neighbours to each other.
      replaceNode.nextSibling = null;
      replaceNode.previousSibling = null;

      replaceNode.remove();
    }
    
    return  this;
  }

  /**
   * <p>
   * Remove this node from the tree and return it. The child node
   * is unaffected (and remains a child of this node).
   * This does not remove/prune any children below this.
   * <p>
   *@return This node.
   */
  public SajCmnItem remove()
  {
    // Runs while the sibling links are still intact, so it can choose the previous or next sibling
    // as the parent's new aChild.
    removeAsChild();

    if( nextSibling != null )
    {
      nextSibling.previousSibling = previousSibling;
    }
      if( previousSibling != null )
      {
        previousSibling.nextSibling = nextSibling;
      }
      nextSibling = null;
      previousSibling = null;

    return  this;
  }
  
  /**
   * <p>
   * Remove this node (and all of its child nodes) from the tree
   * <p>
   *@return This node.
   */
  public SajCmnItem prune()
  {
    SajCmnItem child = aChild;
    SajCmnItem next;

    remove();

    if( child != null )
    {
      for ( next = child.getFirst();
            next != null;
            next = child)
      {
        // The next sibling is read before prune() unlinks the current child.
        child = next.nextSibling;
                
        next.prune();
      }
    }

    return  this;
  }
  
   /*
    * Add to parent's list.
    */
   public SajCmnItem addAsChild( SajCmnItem newParent )
  {
    parent = newParent;

    if( parent != null )
    {
      if( parent.aChild == null )
      {
        parent.aChild = this;
        parent.children.addElement( this );
      }
      else if ( getItemPosition( parent.aChild ) < 0) 
      {
          // getItemPosition() searches this node's own level; a negative result means this node is
          // not yet linked there, so it joins the end of aChild's level.
          addLast( parent.aChild );
          if ( parent.children.indexOf( this ) == -1 )
          {
             parent.children.addElement( this );
          }
      }
      else
      {   
          // Already linked on the level, as after addBefore/addAfter: add to the vector only if
          // absent, and point aChild at the level's first node.
          if ( parent.children.indexOf( this ) == -1 )
          {
             parent.children.addElement( this );
          }
             parent.aChild = getFirst();
      }
    }
    return  this;
  }
  
   /*
    * Remove from parent's list.
    */
   public SajCmnItem removeAsChild()
  {
    if( parent != null && parent.aChild != null )
    {
        // If we're going away as first child, then designate the previous,
        // or if no previous then the next as the new one
        if( parent.aChild.equals(this) )
        {
          // When this node is aChild, the role passes to the previous sibling, or else the next.
          // It becomes null when this was the only child.
          if( previousSibling != null )
          {
            parent.aChild = previousSibling;
          }
          else
          {
            parent.aChild = nextSibling;
          }
          parent.children.removeElementAt( parent.children.indexOf( this ) );

        }
        else if( getItemPosition( parent.aChild ) >= 0)
        {
          // parent is cleared before remove() so that remove()'s own removeAsChild() call does
          // nothing and cannot recurse.
          parent.children.removeElementAt( parent.children.indexOf( this ) );

          parent = null;
          remove();
        }
    }
    parent = null;
    return  this;
  }

  /**
   * Set the description for the item. This can be a string, or
   * other object for which the toString() routine provides the
   * called objects description, depending on your implementation
   * of the toString() method.
   * 
   * @param  new description for the item
   */
  public void setDescription( Object object )
  {
    this.description = object;
  }
  /**
   * Obtain the description for the object.
   * 
   * @return retrieved name
   */
  public Object getDescription()
  {
    return  description;
  }
  /**
   * Set the object reference pointer for later use
   * 
   * @param  new data pointer
   */
  public void setData( Object date )
  {
    this.data = date;
  }
  /**
   * Obtain the object reference pointer you set
   * 
   * @return retrieved data pointer
   */
  public Object getData()
  {
    return  data;
  }

  /** Set the visibility of the tree's children.
   */
  public void setChildrenVisible( boolean tamer )
  {
    this.hideChildren= !tamer;
  }
  /** Is our child visible ?
   */
  public boolean isChildrenVisible()
  {
    if( hideChildren )
        return false;
    else
        return true;
  }

  /** Get first node on the level of this node.
   */
  public SajCmnItem getFirst()
  {
    SajCmnItem item = this;

    while( item.previousSibling != null )
    {

      item = item.previousSibling;
    }
    return  item;
  }
  /** Get node after this one
   */
  public SajCmnItem getNext()
  {
    return  nextSibling;
  }
  /** Get node before this one
   */
  public SajCmnItem getPrevious()
  {
    return  previousSibling;
  }
  /** Get last node on the level of this node.
   */
  public SajCmnItem getLast()
  {
    SajCmnItem item = this;

    while( item.nextSibling != null )
    {

      item = item.nextSibling;
    }

    return  item;
  }

  /** Get specific node on the level of this node. This is slow.
   */
  public SajCmnItem getItem( int offset )
  {
    SajCmnItem item;

    // Counts every sibling from the first, hidden or not. Offset 0 or less returns the first; an
    // offset of the level size or more throws IllegalArgumentException.
    for( item = getFirst(); offset > 0; offset-- )
    {

      if ( item == null )
      {

        break;
      }

      item = item.nextSibling;
    }

    if ( item == null )
      throw  new IllegalArgumentException( "No such item" );
    return  item;
  }

  /** Get position of this node. This is also very slow.
   */
  public int getItemPosition()
  {
    int offset = 0;
    SajCmnItem item = previousSibling;

    while( item != null )
    {
      item = item.previousSibling;
      offset++;
    }
    return  offset;
  }

  /** Get position of a SajCmnItem. This is also very slow.
   */
  public int getItemPosition(SajCmnItem searchItem)
  {
    // Searches this node's level only and returns -1 when the item is absent. getItemCount() is
    // re-run on each pass, so the cost grows with the square of the level size.
    int   i;
    int   pos = -1;
    SajCmnItem item = getFirst();
  
    for( i=0; i < getItemCount() && pos < 0; i++ )
    {
      if( item.equals(searchItem) )
        pos = i;
      else
        item = item.nextSibling;
    }
    return pos;
  }

  /** How many nodes on this level ?
   */
  public int getItemCount()
  {
    SajCmnItem item;
    int count = 0;

    for( item = getFirst(); item != null; item = item.nextSibling )
    {

      count++;
    }
    return  count;
  }

  /** How many children  ?
   */
  public int getChildCount()
  {
    int rc = 0;
    if (aChild != null)
       rc = aChild.getItemCount();
    return rc;
  }


  /** Get the parent of this node, if any
   */
  public SajCmnItem getParent()
  {
    return  parent;
  }

  /** Get the first child of this node, if any
   */
  public SajCmnItem getFirstChild()
  {
    SajCmnItem rc = null;
    
    if( aChild != null )
    {
      rc = aChild.getFirst();
    }
    return  rc;
  }

  /** Get the specific child of this node, if any
   */
  public SajCmnItem getChild( int offset )
  {
    // Offsets count forward from the first child; an offset past the last child gives null.
    SajCmnItem rc = null;
    SajCmnItem child = null;
    
    if( aChild != null )
    {
      child = aChild.getFirst();

      for( int i = 1; i <= offset && child != null; i++ )
      {
        // Get the next item in the list
        child = child.nextSibling;
      }

      rc = child;
    }

    return  rc;
  }

  /** Provide a complete traversal, including hidden children.
  */
  public void traverse( SajCmnItemProcessor proc, Object container )
  {
    this.traverse(proc, container, true);
  }
  // Allow for skip of hidden children if requested by caller
  public void traverse( SajCmnItemProcessor proc, Object container, boolean allNodes )
  {
    // Depth-first, parent before children, starting at this level's first node. depth counts
    // levels below the start, so backing up never climbs above the starting level.
    SajCmnItem item = getFirst();
    int depth = 0;
    boolean next = false;

    while( item != null )
    {
      // A false return ends the whole traversal at once.
      if( proc.processItem( item, container ) )
      {
        // Do a child traverse of this one
        // -- User has hidden children, don't go lower
        // -- User has no children available for this one.
        if (item.getChildCount() <= 0 || (item.hideChildren && !allNodes) ) 
        {
          // User has ended their interest on this node, so lets see if we have any
          // siblings left. If not, then we have to backup 1 level and check on
          // our parent, and so forth.
          if (item.getNext() != null)
          {
            item = item.getNext();
          }
          else
          {
            item = item.getParent();
            depth--;
            next =  (item != null && depth >= 0);

            // Keep backing up until we either find a sibling to hit
            // up for another processItem, or we backup to high.
            while (next)
            {
              if (item.getNext() == null)
              {
                item = item.getParent();
                depth--;
                next =  (item != null && depth >= 0);
              }
              else
              {
                item = item.getNext();
                next = false;
              }
            }

            // Backed up past the starting level, so nothing is left to visit.
            if (depth < 0)           // no more items, so drop out of traversal
              item = null;
          }
        }
        else
        {
          // Item has children, and user asked for it, so away we go
          item = item.getFirstChild();
          depth++;
        }
      }
      else
      {
        // User asked us to stop.
        item = null;
      }
    }
  }

  /** Sort the nodes on this level, using the compareItems method of the
   * processor provided by the caller.
   */
  public void sort(SajCmnItemProcessor proc )
  {                                       
    // Convert items to sorted array and then reattach in correct order
    if( getItemCount() > 1 )
    {
      // Only the order on this level changes; each node keeps its own children.
      SajCmnItem[] list = getItemList();
      quickSort(proc, list, 0, list.length-1);
      rebuildSiblingChain( list );
    }
  }
                                          
  private SajCmnItem[]  getItemList()
  {
    int count;
    SajCmnItem[] list;

    count = getItemCount();
    list = new SajCmnItem[ count ];

    // getItemCount() counts this node, so count is at least 1 and list[0] always exists.
    list[0] =  getFirst();

    for( int i=1; i < count; i++ )
    {
      list[i] = list[i-1].nextSibling;
    }
    return  list;
  }

  private void quickSort(SajCmnItemProcessor processor, SajCmnItem[] list, int low, int high)
  {
    int   i = low;
    int   j = high;

    SajCmnItem pivot;

    if ( i < j )
    {
      // Middle element as pivot. compareItems() is tested with == -1 and == 1 only, so any other
      // return value behaves like a match.
      pivot = list[ (i+j) / 2];

      while ( i <= j )
      {
        while ( (i<high) && processor.compareItems(list[i] ,pivot) == -1 )
        {
          i++;
        }

        while ( (j>low) && processor.compareItems(list[j] ,pivot) == 1 )
        {
          j--;
        }
        if ( i <= j )
        {
          swapItems(list,i,j);
          i++;
          j--;
        }
      }

      if (low < j)
        quickSort( processor, list,low,j);
      if (i < high)
        quickSort( processor, list,i,high);
    }
  }

  private void  swapItems(SajCmnItem[] list, int i, int j)
  {
    SajCmnItem item = list[i];
    list[i] = list[j];
    list[j] = item;
  }

  private void  rebuildSiblingChain(SajCmnItem[] list)
  {
    // Relinks the nodes in array order and clears the outer links: no previous before the first
    // and no next after the last.
    list[0].previousSibling = null;

    for( int i=1; i < list.length; i++ )
    {
      list[i-1].nextSibling = list[i];
      list[i].previousSibling = list[i-1];
    }
    list[list.length-1].nextSibling = null;

    // Null out sorted item list
    for( int i=1; i < list.length; i++ )
      list[i] = null;
  }
}
