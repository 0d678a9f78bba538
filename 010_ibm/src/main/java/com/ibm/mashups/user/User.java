package com.ibm.mashups.user;

import com.ibm.mashups.ModifiableMetaData;

import java.util.Date;

/**
 * A user of the platform.
 */
public interface User extends Entity {

    public String getLoginName();

    public String getEmail();

    /**
     * @return the common name
     */
    public String getCN();

    /**
     * @return the surname
     */
    public String getSN();

    public Date getCreated();

    public Date getLastModified();

    public ModifiableMetaData getModifiableMetaData();
}
