// Stand-in for the process server's configuration helper (com.ibm.bpm.config.util): a configuration object is its own name, as
// in a target mapping (WebSphere:cell=c,node=n,server=s,type=Server,serverType=WEB_SERVER), so its type and attributes are
// read from the name's keys.
package com.ibm.bpm.config.util;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import com.ibm.websphere.management.Session;

public class ConfigHelper {
    /** The object that the mapping names, or null if it names none (an empty mapping or a pattern). */
    public static ObjectName getObject(Session session, String mapping, boolean create) {
        try {
            ObjectName object = new ObjectName(mapping);
            return object.isPattern() ? null : object;
        } catch (MalformedObjectNameException e) {
            return null;
        }
    }

    public static String getConfigDataType(Session session, ObjectName object) {
        return object.getKeyProperty("type");
    }

    public static String getStringAttribute(Session session, ObjectName object, String attribute) {
        return object.getKeyProperty(attribute);
    }
}
