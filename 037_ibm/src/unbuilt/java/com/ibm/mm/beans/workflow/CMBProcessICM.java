/*
 * Holds a workflow process's properties (name, description, ACL name, PID string, last-changed
 * time and a route collection) as plain getter and setter pairs with no checks. Every instance
 * field is transient, so Java serialization carries none of them, and a deserialized copy has all
 * six properties null. The custom writeObject and readObject hooks do the default handling, and
 * writeObject also writes one null object.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;

public class CMBProcessICM implements Serializable {
  private transient String description = null;
  private transient String name = null;
  private transient String aclName = null;
  private transient String pidString = null;
  private transient String lastChangedTime = null;
  /**
   * setRoute keeps the caller's Collection itself and getRoute returns that same object, so
   * changes made through either reference show up in the other.
   */
  private transient Collection route = null;

  private static final String ibmid = "Licensed Materials - Property of Example Corp\nExample Corp Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp";


  public String getPidString() { return pidString; }

  public void setPidString(String newPidString) { pidString = newPidString; }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getLastChangedTime() { return lastChangedTime; }

  public void setLastChangedTime(String lastChangedTime) { this.lastChangedTime = lastChangedTime; }

  public String getACLName() { return aclName; }

  public void setACLName(String aclName) { this.aclName = aclName; }

  public String getDescription() { return description; }

  public void setDescription(String description) { this.description = description; }

  public Collection getRoute() {
    return route;
  }


  public void setRoute(Collection inRoute) {
    route = inRoute;
  }
  private void writeObject(ObjectOutputStream out)
            throws IOException 

    {

        // With every instance field transient, the default write puts no field values into the
        // stream.
        out.defaultWriteObject();

        // transient variables are not stored

        Collection dummy = null;

	// This null Collection goes into the stream after the default data; readObject below reads
	// only the default part.
	out.writeObject(dummy);

    }

 private void readObject(ObjectInputStream in)
             throws IOException, CMBException, ClassNotFoundException
     {

        in.defaultReadObject();

 }

}
