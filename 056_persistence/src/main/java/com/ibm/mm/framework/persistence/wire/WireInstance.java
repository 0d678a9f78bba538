/*
 * Declares only getters: the instance's ObjectID, its dates and its wire items keyed by ObjectID.
 */
package com.ibm.mm.framework.persistence.wire;

import com.ibm.mashups.ObjectID;
import java.util.Date;
import java.util.Map;

public interface WireInstance {

    public Date getCreated();

    public Date getLastModified();

    public ObjectID getObjectID();

    public Map<ObjectID, ? extends WireItem> getWires();
}
