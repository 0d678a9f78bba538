/*
 * A navigation page that also records the id of its space and reports its number of child pages.
 */
package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mashups.ObjectID;

public interface SpacePageInstance extends PageInstance {

    public ObjectID getSpaceID();

    public void setSpaceID(ObjectID id);

    public int getNumChildren();

}
