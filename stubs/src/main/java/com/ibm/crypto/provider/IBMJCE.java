// Stands in for the vendor's JCE provider "IBMJCE": serves its DES, JCEKS and SHA-1 services through the JDK's own providers.
package com.ibm.crypto.provider;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

public final class IBMJCE extends Provider
{
  public IBMJCE() {
    super("IBMJCE", 1.0, "stand-in: DES, JCEKS and SHA-1 of the JDK's providers");
    add("Cipher", "DES", "SunJCE");
    add("KeyGenerator", "DES", "SunJCE");
    add("SecretKeyFactory", "DES", "SunJCE");
    add("KeyStore", "JCEKS", "SunJCE");
    add("MessageDigest", "SHA-1", "SUN");
  }

  private void add(final String type, final String algorithm, final String from) {
    putService(new Service(this, type, algorithm, IBMJCE.class.getName(), null, null) {
      public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
        return Security.getProvider(from).getService(type, algorithm).newInstance(parameter);
      }
    });
  }
}
