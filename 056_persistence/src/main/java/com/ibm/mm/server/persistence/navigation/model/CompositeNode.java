/*
 * Declares a node that is also a mutable list of child nodes, so one object sits in a tree and
 * holds its own children.
 */
package com.ibm.mm.server.persistence.navigation.model;

import java.util.List;

public interface CompositeNode extends Node, List<Node> {
	public static final String COPYRIGHT = "Licensed Materials - Property of Contoso, " + "" + 
    ", (C) 5724-U69 Copyright Contoso Ltd. 2008, 2010 - " + "All Rights reserved. " + 
    "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by " + 
    "GSA ADP Schedule Contract with Contoso Ltd.";
}
