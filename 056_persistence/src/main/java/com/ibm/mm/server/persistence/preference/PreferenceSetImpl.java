package com.ibm.mm.server.persistence.preference;

import com.ibm.mm.framework.persistence.preference.PreferenceSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a hierarchy of preferences. Instances of this class
 * contain preferences of type String, which represent all the simple
 * preferences stored, Lists of Strings (the multi-valued simple preferences)
 * and PreferenceSets.
 * 
 ***************************************************************************/
public class PreferenceSetImpl implements PreferenceSet
{
    // attributes of this class
    private Map<String, String> stringPrefMap = null;
    /**
     * Each map stays null until its first add, so every reader must check for null. The three maps
     * are independent, so the same key can hold a String, a List and a set at once.
     */
    private Map<String, List<String>> listPrefMap = null;
    private Map<String, PreferenceSet> setPrefMap = null;
    /**
     * Kept apart from the value maps: deletePreference and clearAllPreferences leave these flags
     * in place, and a key can be marked read-only with no value stored.
     */
    private Set<String> readOnlySet = new HashSet<String>();

    /**
     * Adds a String preference to the set
     * 
     * @param key
     *            is the key under which the preference will be stored
     * @param value
     *            The string value for the preference
     * 
     ***************************************************************************/
    public void addPreference(String key, String value)
    {
        if (stringPrefMap == null)
            stringPrefMap = new HashMap<String, String>();
        // Replaces any String already stored under the key. The List and set maps are left alone.
        stringPrefMap.put(key, value);
    }

    /**
     * Adds a list (multi-valued) preference
     * 
     * @param key
     *            the key under which the preference will be stored
     * @param list
     *            list of values for this preference
     * 
     ***************************************************************************/
    public void addPreference(String key, List<String> list)
    {
        if (listPrefMap == null)
            listPrefMap = new HashMap<String, List<String>>();
        // The list is stored by reference, so later changes to the caller's list show up in this
        // set.
        listPrefMap.put(key, list);
    }

    /**
     * Adds a complex preference (a set of preferences)
     * 
     * @param key
     *            is the key under which the preference will be stored
     * @param set
     *            is the PreferenceSet to be added
     * 
     ***************************************************************************/
    public void addPreference(String key, PreferenceSet set)
    {
        if (setPrefMap == null)
            setPrefMap = new HashMap<String, PreferenceSet>();
        setPrefMap.put(key, set);
    }

    /**
     * Gets the preference under the specified key. If the preference is not
     * found it will return null.
     * 
     * @param key
     *            is the key string for this preference.
     * 
     ***************************************************************************/
    public Object getPreferenceValue(String key)
    {
        // look for it in the three maps
        if (stringPrefMap != null && stringPrefMap.containsKey(key))
            return stringPrefMap.get(key);
        // Checked in the order String, List, set. If a key is in several maps, the String value
        // wins here; the others are still reachable through getListValue and getSetValue.
        if (listPrefMap != null && listPrefMap.containsKey(key))
            return listPrefMap.get(key);
        if (setPrefMap != null && setPrefMap.containsKey(key))
            return setPrefMap.get(key);
        return null;
    }

    /**
     * Gets the PreferenceSet for this key. If not found then it will return
     * null.
     * 
     ***************************************************************************/
    public PreferenceSet getSetValue(String key)
    {
        if (setPrefMap == null)
            return null;
        return setPrefMap.get(key);
    }

    /**
     * Gets the multi-valued preference for this key. If not found then it will
     * return null.
     * 
     ***************************************************************************/
    public List<String> getListValue(String key)
    {
        if (listPrefMap == null)
            return null;
        return listPrefMap.get(key);
    }

    /**
     * Gets the String value stored under this key. If nothing is found return
     * null.
     * 
     ***************************************************************************/
    public String getStringValue(String key)
    {
        if (stringPrefMap == null)
            return null;
        return stringPrefMap.get(key);
    }

    /**
     * Returns the iterator of the keys of the String preferences, or null if
     * there are none
     * 
     ***************************************************************************/
    public Iterator<String> getStringValueKeys()
    {
        // Null only if no String preference was ever added. After clearAllPreferences the map
        // exists, so an empty iterator comes back, and callers must handle both.
        if (stringPrefMap == null)
            return null;
        return stringPrefMap.keySet().iterator();
    }

    public Iterator<String> getListValueKeys()
    {
        if (listPrefMap == null)
            return null;
        return listPrefMap.keySet().iterator();
    }

    public Iterator<String> getSetValueKeys()
    {
        if (setPrefMap == null)
            return null;
        return setPrefMap.keySet().iterator();
    }

    /**
     * Removes any preferences under this key regardless of their type
     * 
     * @param key
     *            to be deleted
     * 
     ***************************************************************************/
    public void deletePreference(String key)
    {
        // Removes the key from all three maps, but its read-only flag stays set.
        if (stringPrefMap != null && stringPrefMap.containsKey(key))
            stringPrefMap.remove(key);
        if (listPrefMap != null && listPrefMap.containsKey(key))
            listPrefMap.remove(key);
        if (setPrefMap != null && setPrefMap.containsKey(key))
            setPrefMap.remove(key);
    }

    /**
     * Removes all the preferences in this set
     * 
     ***************************************************************************/
    public void clearAllPreferences()
    {
        if (stringPrefMap != null)
            stringPrefMap.clear();
        if (listPrefMap != null)
            listPrefMap.clear();
        if (setPrefMap != null)
            setPrefMap.clear();
    }

    /**
     * Returns the Keys of this preference set
     * 
     ***************************************************************************/
    public Iterator<String> getKeys()
    {
        // Merging into a Set reports a key that is in several maps only once. Unlike the per-type
        // key methods, this never returns null; with no maps it returns an empty iterator.
        Set<String> keys = new HashSet<String>();
        if (stringPrefMap != null)
            keys.addAll(stringPrefMap.keySet());
        if (listPrefMap != null)
            keys.addAll(listPrefMap.keySet());
        if (setPrefMap != null)
            keys.addAll(setPrefMap.keySet());
        return keys.iterator();
    }

	/**
	 * Only reports the flag. None of the add or delete methods check it.
	 */
	public boolean isReadOnly(String key) {
		return readOnlySet.contains(key);
	}
	
	public void setReadOnly(String key) {
		readOnlySet.add(key);
	}
	
	public void setWritable(String key) {
		readOnlySet.remove(key);
	}
}
