package com.ibm.mashups.space;

import com.ibm.mashups.user.User;

/**
 * What a space is exported with: the user, the space and whether it goes out as an instance or a template.
 */
public interface SpaceExportCreateContext {

    public SpaceNode getSpaceNode();

    public User getUser();

    public boolean isSpaceInstanceExport();

    public boolean isSaveAsTemplate();
}
