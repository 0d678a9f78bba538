package com.ibm.mm.server.persistence.navigation.model;

/**
 * <h1>Factory</h1>
 * Factory is a proxy to create entries of the abstract data model hierarchy
 */
public class Factory
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	/**
	 * Factory method to create a node (1)
	 */
	public static Node createNode()
	{
		return new NodeImpl();
	}

	/**
	 * Factory method to create a node (2)
	 */
	public static Node createNode(Node node)
	{
		return new NodeImpl(node);
	}

	/**
	 * Factory method to create a shared node (1)
	 */
	public static SharedNode createSharedNode(NavigationHierarchyCache overallCache)
	{
		// Used for shared pages read from a SharedNavigationBean; the caller sets id, user and
		// group afterwards.
		return new SharedNodeImpl(overallCache);
	}

	/**
	 * Factory method to create a shared node (2)
	 */
	public static SharedNode createSharedNode(Node node, String user, String group)
	{
		return new SharedNodeImpl(node, user, group);
	}

	/**
	 * Factory method to create a shared node (3)
	 */
	public static SharedNode createSharedNode(SharedNode node)
	{
		return new SharedNodeImpl(node);
	}


	/**
	 * Factory method to create a composite node (1)
	 */
	public static CompositeNode createCompositeNode()
	{
		return new CompositeNodeImpl();
	}

	/**
	 * Factory method to create a composite node (2)
	 */
	public static CompositeNode createCompositeNode(Node node)
	{
		return new CompositeNodeImpl(node);
	}

	/**
	 * Factory method to create a composite node (3)
	 */
	public static CompositeNode createCompositeNode(CompositeNode node)
	{
		// Overloads are chosen by the static argument type: a CompositeNode held in a Node
		// variable goes to (2), not here.
		return new CompositeNodeImpl(node);
	}


	/**
	 * Factory method to create a shared composite root (1)
	 */
	public static SharedCompositeRoot createSharedCompositeRoot()
	{
		return new SharedCompositeRootImpl();
	}

	/**
	 * Factory method to create a shared composite root (2)
	 */
	public static SharedCompositeRoot createSharedCompositeRoot(SharedCompositeRoot node)
	{
		return new SharedCompositeRootImpl(node);
	}


	/**
	 * Factory method to create a shared composite node (1)
	 */
	public static SharedCompositeNode createSharedCompositeNode()
	{
		return new SharedCompositeNodeImpl();
	}

	/**
	 * Factory method to create a shared composite node (2)
	 */
	public static SharedCompositeNode createSharedCompositeNode(Node node, String user, String group)
	{
		// Callers set either user or group; the entity cache files the node under the user when
		// present, else under the group.
		return new SharedCompositeNodeImpl(node, user, group);
	}

	/**
	 * Factory method to create a shared composite node (3)
	 */
	public static SharedCompositeNode createSharedCompositeNode(SharedNode node)
	{
		return new SharedCompositeNodeImpl(node);
	}

	/**
	 * Factory method to create a shared composite node (4)
	 */
	public static SharedCompositeNode createSharedCompositeNode(SharedCompositeNode node)
	{
		// Likewise, a SharedCompositeNode held in a SharedNode variable goes to (3), not here.
		return new SharedCompositeNodeImpl(node);
	}
}
