package com.ibm.mm.server.persistence.navigation.model;

/**
 * <p>Interface for shared nodes.</p>
 *
 * <p>This is an extended <code>Node</code> that knows its owning user or group.</p>
 */
public interface SharedNode
extends Node
{
    /**
     * SharedNodeImpl.getLocation uses the user whenever getUser() is non-null and looks at the
     * group only otherwise, so the user takes precedence.
     */
    static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, " +
        ", " +
        "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - " +
        "All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * <p>Get the owning user.</p>
     *
     * @return The owning user.
     */
    public String getUser();

    /**
     * <p>Set the owning user.</p>
     *
     * @param user The owning user.
     */
    public void setUser(String user);

    /**
     * <p>Get the owning group.</p>
     *
     * @return The owning group.
     */
    public String getGroup();

    /**
     * <p>Set the owning group.</p>
     *
     * @param group The owning group.
     */
    public void setGroup(String group);
}
