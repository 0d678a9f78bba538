/*
 * Holds one navigation tree rooted in a CompositeNode. The tree starts either empty, for a parser
 * to fill, or as a copy of an entity cache, a space cache or any composite node. Each copying
 * constructor first copies the source root and then walks its children recursively, rebuilding
 * every node with the Factory method for its kind. Shared leaf nodes are left out of the copy,
 * while shared composites and the rest of their subtrees are kept.
 */
package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.server.persistence.navigation.model.CompositeNode;
import com.ibm.mm.server.persistence.navigation.model.Factory;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchyEntityCache;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchySpaceCache;
import com.ibm.mm.server.persistence.navigation.model.Node;
import com.ibm.mm.server.persistence.navigation.model.SharedCompositeNode;
import com.ibm.mm.server.persistence.navigation.model.SharedCompositeRoot;
import com.ibm.mm.server.persistence.navigation.model.SharedNode;

/**
 * The bean contains the navigation meta-data for one user or group. It is
 * used within the MyNavigationParser.
 * 
 */
public class MyNavigationBean {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " +
		", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights " +
		"reserved. US Government Users Restricted Rights - Use, " +
		"duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp.";
	
	/**
	 * The no-argument constructor keeps this empty root. The XML input mediator writes the
	 * navigation id and location onto it and adds parsed pages below it.
	 */
	private CompositeNode root = Factory.createCompositeNode();

	public MyNavigationBean() {
	}
	
	public MyNavigationBean(NavigationHierarchyEntityCache entityCache) {
		this.root = Factory.createCompositeNode(entityCache.getRoot());
		deepCopy(this.root, entityCache.getRoot());		
	}
	
	public MyNavigationBean(NavigationHierarchySpaceCache spaceCache) {
		this.root = Factory.createCompositeNode(spaceCache.getRoot()); 
		deepCopy(this.root, spaceCache.getRoot());
	}
	
	public MyNavigationBean(CompositeNode node) {
		this.root = Factory.createCompositeNode(node); 
		deepCopy(this.root, node);
	}
	
	/**
	 * Children are added to destination in source order. The shared root test comes before
	 * CompositeNode because SharedCompositeRootImpl is itself a CompositeNode and would otherwise
	 * be copied as a plain composite. Likewise, SharedNodeImpl extends NodeImpl and would
	 * otherwise fall into the plain node branch.
	 */
	private void deepCopy(CompositeNode destination, CompositeNode source) {
		for (Node node : source) {
			if (node instanceof SharedCompositeRoot) {
				final CompositeNode newNode = Factory.createSharedCompositeRoot((SharedCompositeRoot) node);
				deepCopy(newNode, (CompositeNode) node);
				destination.add(newNode);
			} else if (node instanceof SharedCompositeNode) {
				final CompositeNode newNode = Factory.createSharedCompositeNode((SharedCompositeNode) node);
				deepCopy(newNode, (CompositeNode) node);
				destination.add(newNode);				
			} else if (node instanceof CompositeNode) {
				final CompositeNode newNode = Factory.createCompositeNode((CompositeNode) node);
				deepCopy(newNode, (CompositeNode) node);
				destination.add(newNode);
			} else if (node instanceof SharedNode) {
				// do nothing because the node will not be added in the final tree
			} else {
				final Node newNode = Factory.createNode(node); 
				destination.add(newNode);
			}
		}
	}
	
	public CompositeNode getRoot() {
		return this.root;
	}
}
