// Stands in for the vendor's second JSSE security provider: an empty provider; SSL is served by the JDK's own JSSE.
package com.ibm.jsse;

import java.security.Provider;

public class IBMJSSEProvider extends Provider
{
  public IBMJSSEProvider() {
    super("IBMJSSE", 1.0, "stand-in: SSL comes from the JDK's JSSE");
  }
}
