// Stands in for the vendor's JSSE security provider: an empty provider; SSL is served by the JDK's own JSSE.
package com.ibm.jsse;

import java.security.Provider;

public class JSSEProvider extends Provider
{
  public JSSEProvider() {
    super("IBMJSSE", 1.0, "stand-in: SSL comes from the JDK's JSSE");
  }
}
