// Stands in for the OMG security service's credentials: the attributes a login established.
package org.omg.SecurityLevel2;

import org.omg.Security.Attribute;
import org.omg.Security.AttributeType;

public interface Credentials
{
  Attribute[] get_attributes(AttributeType[] attributes);
}
