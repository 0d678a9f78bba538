/*
 * Creates, finds, lists and stores preferences at admin, instance and user level, all keyed by
 * string ids. store is the only method here that declares DataBackendException.
 */
package com.ibm.mm.framework.persistence.preference;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Collection;
import java.util.List;

public interface PreferenceHome extends ResourceHome {

    public Preference createPreferenceInstance();

    public PreferenceSet createPreferenceSetInstance();

    public Preference getAdminPreference(String id);

    public List<String> getAllUserPreferenceIDs();

    public List<String> getAllAdminPreferenceIDs();

    /**
     * User preferences are found by instance id and user, while admin and instance preferences are
     * found by id alone.
     */
    public Preference findUserPreferenceByInstanceId(String instanceId, User mashupUser);

    public List<Preference> findInstancePreferences(String adminId);

    public Preference findAdminPreference(String instanceId);

    public List<Preference> findUserInstancePreferences(String instanceId);

    public Preference findInstancePreference(String instanceId);

    public Preference getInstancePreference(String instanceId);

    public ObjectID createObjectID(String aNamespace, String aIdentifier);

    public void store(Preference preference) throws DataBackendException;

    /**
     * Batch lookups take a collection of ids and return a list of preferences.
     */
    public List<Preference> getInstancePreferences(Collection<String> instanceIDs);

    public List<Preference> getAdminPreferences(Collection<String> adminIDs);
}
