package com.ibm.mm.server.persistence.navigation.model;

/**
 * A composite node that is also a shared node.
 */
public interface SharedCompositeNode 
	extends CompositeNode, SharedNode
{
	/*
     * For the copyright string
     */
	static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme, " + 
        ", " +
        "(C) 5724-U69 Copyright Acme Ltd. 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Acme Ltd.";

}
