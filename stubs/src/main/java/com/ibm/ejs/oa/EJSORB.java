// Stands in for the application server's ORB holder: outside the application server there is no ORB, so none is given.
package com.ibm.ejs.oa;

import com.ibm.CORBA.iiop.ORB;

public class EJSORB
{
  public static ORB getORBInstance()
  {
    return null;
  }
}
