// Stands in for the application server's ORB: the one call its callers make.
package com.ibm.CORBA.iiop;

public abstract class ORB
{
  public abstract org.omg.CORBA.Object resolve_initial_references(String objectName)
      throws org.omg.CORBA.ORBPackage.InvalidName;
}
