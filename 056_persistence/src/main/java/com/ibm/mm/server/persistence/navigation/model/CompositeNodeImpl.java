/*
 * Keeps a node's children in a linked list and forwards the List operations to it. Calls that add
 * or replace children first set each child's parent to this node, then re-sort the whole list with
 * Collections.sort. As a result, positions follow the nodes' natural order rather than any index
 * the caller gave. Removing a child by index or by object clears that child's parent. Lookups,
 * iterators and array copies go straight to the backing list.
 */
package com.ibm.mm.server.persistence.navigation.model;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class CompositeNodeImpl extends NodeImpl implements CompositeNode {
	private static final String COPYRIGHT = "Licensed Materials - Property of Contoso, " + "" + 
    ", (C) 5724-U69 Copyright Contoso Ltd. 2008, 2010 - " + "All Rights reserved. " + 
    "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by " + 
    "GSA ADP Schedule Contract with Contoso Ltd.";

    /**
     * Backing store for the children; Node must be Comparable, since every add or set sorts this
     * list in place.
     */
    private List<Node> nodes = new LinkedList<Node>();

    CompositeNodeImpl() {
        super();
    }

    CompositeNodeImpl(Node node) {
        super(node);
    }

    CompositeNodeImpl(CompositeNode node) {
        super(node);
    }
    
    public void add(int index, Node node) {
    	node.setParent(this);
        nodes.add(index, node);
        // The index only places the node before the sort. For example, a node added at 0 that
        // compares greatest ends up last.
        Collections.sort(nodes);
    }

    public boolean add(Node node) {
    	node.setParent(this);
    	boolean b = nodes.add(node);
        Collections.sort(nodes);
        return b;
    }

    public boolean addAll(Collection<? extends Node> collection) {
        for (Node childNode : collection) {
        	childNode.setParent(this);
        }
    	// Parents are set for all incoming elements first, then the list is sorted once after the
    	// bulk insert rather than per element.
    	boolean b = nodes.addAll(collection);
        Collections.sort(nodes);
        return b;
    }

    public boolean addAll(int index, Collection<? extends Node> collection) {
        for (Node childNode : collection) {
            childNode.setParent(this);
        }
        boolean b = nodes.addAll(index, collection);
        Collections.sort(nodes);
        return b;
    }

    public void clear() {
        nodes.clear();
    }

    public boolean contains(Object o) {
        return nodes.contains(o);
    }

    public boolean containsAll(Collection<?> collection) {
        return nodes.containsAll(collection);
    }

    /**
     * Equality is node identity; the hash code follows the ID, so it does not change with the children.
     */
    public boolean equals(Object o) {
        return this == o;
    }

    public Node get(int index) {
        return nodes.get(index);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public int indexOf(Object o) {
        return nodes.indexOf(o);
    }

    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    public Iterator<Node> iterator() {
        return nodes.iterator();
    }

    public int lastIndexOf(Object o) {
        return nodes.lastIndexOf(o);
    }

    public ListIterator<Node> listIterator() {
        return nodes.listIterator();
    }

    public ListIterator<Node> listIterator(int index) {
        return nodes.listIterator(index);
    }

    public Node remove(int index) {
        Node node = nodes.remove(index);
        // Clears the back reference so the detached child no longer points at this node.
        node.setParent(null);
        return node;
    }

    public boolean remove(Object o) {
        // The parent is cleared only on the child actually removed from here.
        int index = nodes.indexOf(o);
        // When the object is not found, the list and every parent stay untouched.
        if (index < 0)
            return false;
        // Reuses remove(int) so removal by object clears the parent exactly as removal by index
        // does.
        remove(index);
        return true;
    }

    public boolean removeAll(Collection<?> collection) {
        for (Object o : collection)
            ((Node) o).setParent(null);
        return nodes.removeAll(collection);
    }

    public boolean retainAll(Collection<?> collection) {
        return nodes.retainAll(collection);
    }

    public Node set(int index, Node node) {
    	node.setParent(this);
        // The returned node is the one that held this index before sorting; afterwards the new
        // node may sit at a different index.
        Node tmpNode = nodes.set(index, node); 
        Collections.sort(nodes);
        
        return tmpNode;
    }

    public int size() {
        return nodes.size();
    }

    public List<Node> subList(int fromIndex, int toIndex) {
        // The view is backed by the children list, so changes made through it skip the parent
        // handling in this class.
        return nodes.subList(fromIndex, toIndex);
    }

    public Object[] toArray() {
        return nodes.toArray();
    }

    public <T> T[] toArray(T[] array) {
        return nodes.toArray(array);
    }
}
