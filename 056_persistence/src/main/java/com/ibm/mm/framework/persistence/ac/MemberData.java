/*
 * One member of a role: its id and whether it names a group.
 */
package com.ibm.mm.framework.persistence.ac;

public interface MemberData {

    public String getId();

    public boolean isGroup();
}
