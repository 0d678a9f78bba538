package com.ibm.mm.server.persistence.navigation.model;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * <p>Implementation of the SharedCompositeNode interface.</p>
 */
public class SharedCompositeNodeImpl
extends SharedNodeImpl
implements SharedCompositeNode
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, " +
        ", " +
        "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - " +
        "All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Children of this node, re-sorted by their natural order after every insert or replace, so an
     * index passed to add or set only picks a temporary slot.
     */
    private List<Node> nodes = new LinkedList<Node>();

    /**
     * <p>Default constructor.</p>
     */
    SharedCompositeNodeImpl()
    {
        super();
    }

    /**
     * <p>Create a SharedCompositeNode from a SharedNode.</p>
     *
     * @param node The SharedNode to clone.
     */
    SharedCompositeNodeImpl(SharedNode node)
    {
        // The new composite starts with no children; only the shared node fields come from the
        // source.
        super(node);
    }

    /**
     * <p>Create a SharedCompositeNode from a Node.</p>
     *
     * @param node The Node to clone.
     * @param owningUser The owning user.
     * @param owningGroup The owning group.
     */
    SharedCompositeNodeImpl(Node node, String owningUser, String owningGroup)
    {
        super(node, owningUser, owningGroup);
    }

    /**
     * <p>Clone another SharedCompositeNode.</p>
     *
     * @param node The SharedCompositeNode to clone.
     */
    SharedCompositeNodeImpl(SharedCompositeNode node)
    {
        // Children are not copied here; MyNavigationBean.deepCopy adds them afterwards through
        // add.
        super(node);
    }

    /* (non-Javadoc)
     * @see java.util.List#add(int, java.lang.Object)
     */
    public void add(int index, Node node) 
    {
        // Adding a node makes this composite its parent.
        node.setParent(this);
        nodes.add(index, node);
        // After the re-sort the node may no longer sit at index, so callers must not expect
        // get(index) to return it.
        Collections.sort(nodes);
    }

    /* (non-Javadoc)
     * @see java.util.List#add(java.lang.Object)
     */
    public boolean add(Node node)
    {
        node.setParent(this);
        boolean result = nodes.add(node);
        Collections.sort(nodes);

        return result;
    }

    /* (non-Javadoc)
     * @see java.util.List#addAll(java.util.Collection)
     */
    public boolean addAll(Collection<? extends Node> collection)
    {
        // Every element is reparented before insertion; an empty collection adds nothing, but the
        // list is still re-sorted.
        for(Node n: collection)
        {
            n.setParent(this);
        }
        boolean result = nodes.addAll(collection);
        Collections.sort(nodes);

        return result;
    }

    /* (non-Javadoc)
     * @see java.util.List#addAll(int, java.util.Collection)
     */
    public boolean addAll(int index, Collection<? extends Node> collection)
    {
        for(Node n: collection)
        {
            n.setParent(this);
        }
        boolean result = nodes.addAll(index, collection);
        Collections.sort(nodes);

        return result;
    }

    /* (non-Javadoc)
     * @see java.util.List#clear()
     */
    public void clear()
    {
        // Unlike remove, clear leaves the parent of the dropped children unchanged.
        nodes.clear();
    }

    /* (non-Javadoc)
     * @see java.util.List#contains(java.lang.Object)
     */
    public boolean contains(Object o)
    {
        return nodes.contains(o);
    }

    /* (non-Javadoc)
     * @see java.util.List#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection<?> collection)
    {
        return nodes.containsAll(collection);
    }

    /* (non-Javadoc)
     * @see java.util.List#equals(java.lang.Object)
     */
    public boolean equals(Object o)
    {
        // Any Node counts as equal when its ID matches, whether or not it is composite or has the
        // same children; other objects fall back to the superclass.
        if(o instanceof Node)
        {
            return this.getId().equals(((Node)o).getId());
        }
        return super.equals(o);
    }

    /* (non-Javadoc)
     * @see java.util.List#get(int)
     */
    public Node get(int index)
    {
        return nodes.get(index);
    }

    /* (non-Javadoc)
     * @see java.util.List#hashCode()
     */
    public int hashCode()
    {
        // The hash follows the ID, matching equals, so it does not change with the children.
        return getId() == null ? 0 : getId().hashCode();
    }

    /* (non-Javadoc)
     * @see java.util.List#indexOf(java.lang.Object)
     */
    public int indexOf(Object o)
    {
        return nodes.indexOf(o);
    }

    /* (non-Javadoc)
     * @see java.util.List#isEmpty()
     */
    public boolean isEmpty()
    {
        return nodes.isEmpty();
    }

    /* (non-Javadoc)
     * @see java.util.List#iterator()
     */
    public Iterator<Node> iterator()
    {
        return nodes.iterator();
    }

    /* (non-Javadoc)
     * @see java.util.List#lastIndexOf(java.lang.Object)
     */
    public int lastIndexOf(Object o)
    {
        return nodes.lastIndexOf(o);
    }

    /* (non-Javadoc)
     * @see java.util.List#listIterator()
     */
    public ListIterator<Node> listIterator()
    {
        return nodes.listIterator();
    }

    /**
     * <p>Get a list iterator from the underlying list.</p>
     *
     * @see java.util.List#listIterator(int)
     */
    public ListIterator<Node> listIterator(int index)
    {
        return nodes.listIterator(index);
    }

    /* (non-Javadoc)
     * @see java.util.List#remove(int)
     */
    public Node remove(int index)
    {
        Node result = nodes.remove(index);
        // An index out of range throws before any parent is touched.
        result.setParent(null);
        return result;
    }

    /* (non-Javadoc)
     * @see java.util.List#remove(java.lang.Object)
     */
    public boolean remove(Object o)
    {
        // The parent is cleared only on the child actually removed from here.
        int index = nodes.indexOf(o);
        if(index < 0)
        {
            return false;
        }
        remove(index);
        return true;
    }

    /* (non-Javadoc)
     * @see java.util.List#removeAll(java.util.Collection)
     */
    @SuppressWarnings("unchecked")
    public boolean removeAll(Collection<?> collection)
    {
        // Every element must be a Node, or the loop throws ClassCastException after the earlier
        // elements have already lost their parent.
        for(Node n: (Collection<Node>)(Collection)collection)
        {
            n.setParent(null);
        }
        return nodes.removeAll(collection);
    }

    /* (non-Javadoc)
     * @see java.util.List#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection<?> collection)
    {
        // Children dropped here keep their parent.
        return nodes.retainAll(collection);
    }

    /* (non-Javadoc)
     * @see java.util.List#set(int, java.lang.Object)
     */
    public Node set(int index, Node node)
    {
        node.setParent(this);
        Node result = nodes.set(index, node);
        // The replaced node is returned with its parent unchanged; the new node is sorted into
        // place.
        Collections.sort(nodes);

        return result;
    }

    /* (non-Javadoc)
     * @see java.util.List#size()
     */
    public int size()
    {
        return nodes.size();
    }

    /* (non-Javadoc)
     * @see java.util.List#subList(int, int)
     */
    public List<Node> subList(int fromIndex, int toIndex)
    {
        // The sub-list and the iterators are live views of the children, so changes made through
        // them skip setParent and the re-sort.
        return nodes.subList(fromIndex, toIndex);
    }

    /* (non-Javadoc)
     * @see java.util.List#toArray()
     */
    public Object[] toArray()
    {
        return nodes.toArray();
    }

    /* (non-Javadoc)
     * @see java.util.List#toArray(T[])
     */
    public <T> T[] toArray(T[] array)
    {
        return nodes.toArray(array);
    }
}
