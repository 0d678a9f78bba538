/*
 * Sets up SSL support in two stages: a one-time static routine registers or reorders five security
 * providers, and instance methods load keystores, build an SSLContext and wrap it in a socket
 * factory. checkProvidersInstalled guards its work with a volatile flag and a lock, and records
 * one loaded flag per provider. getSSLContextWithIBMJSSEProperties calls it first, then loads key
 * and trust keystores from files or an embedded default, builds key and trust managers, picks a
 * protocol and a random generator from arguments and JVM properties, initialises the context, and
 * edits java.protocol.handler.pkgs. getCertificate reuses the same password decryption and file
 * loading to fetch one labelled certificate, and getSSLSocketFactory wraps a finished context.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Class PSSLUtilICM installs the security providers and creates
 * keystores, SSL contexts and SSL socket factories.
 */
public class PSSLUtilICM {
	
  /**
   * Each provider has a name constant and a class constant: the name is used with
   * Security.getProvider and removeProvider, and the class name is instantiated by reflection when
   * the provider has to be added.
   */
  private static final String PROVIDER_IBMJCEFIPS = "IBMJCEFIPS";
  private static final String PROVIDER_IBMJCEFIPS_CLASS = "com.ibm.crypto.fips.provider.IBMJCEFIPS";
  /**
   * The loaded flags start false and are set only inside checkProvidersInstalled, never reset, so
   * they read false until that method has run.
   */
  private static boolean PROVIDER_IBMJCEFIPS_LOADED = false;
  private static boolean PROVIDER_IBMJSSE2_LOADED = false;
  private static final String PROVIDER_IBMJSSE2 = "IBMJSSE2";
  private static final String PROVIDER_IBMJSSE2_CLASS = "com.ibm.jsse2.IBMJSSEProvider2";
  private static boolean PROVIDER_IBMJCE_LOADED = false;
  private static final String PROVIDER_IBMJCE = "IBMJCE";
  private static final String PROVIDER_IBMJCE_CLASS = "com.ibm.crypto.provider.IBMJCE";
  private static boolean PROVIDER_ORACLEPKI_LOADED = false;
  private static final String PROVIDER_ORACLEPKI = "OraclePKI";
  private static final String PROVIDER_ORACLEPKI_CLASS = "oracle.security.pki.OraclePKIProvider";
  private static boolean PROVIDER_IBMCMS_LOADED = false;
  private static final String PROVIDER_IBMCMS = "IBMCMSProvider";
  private static final String PROVIDER_IBMCMS_CLASS = "com.ibm.security.cmskeystore.CMSProvider";
  /**
   * Volatile so the unsynchronised first check in checkProvidersInstalled sees a completed run by
   * another thread; it is written only after every provider step has been attempted.
   */
  private static volatile boolean CHECK_PROVIDERS_CALLED = false;
  /**
   * Lock object for the one-time provider setup; only checkProvidersInstalled synchronises on it.
   */
  private static String synchObj = new String("");
  /**
   * Random generator algorithm names tried in this order when the caller gives no
   * secureRandomAlgorithm; FIPSPRNG is the fallback when SHA2DRBG is skipped or unavailable.
   */
  private static final String RANDOM_NUM_GEN_SHA2DRBG = "SHA2DRBG";
  private static final String RANDOM_NUM_GEN_FIPSPRNG = "FIPSPRNG";
  
  /**
   * Reports whether checkProvidersInstalled placed IBMJSSE2 first; false before that method has
   * run or if the provider class could not be instantiated.
   */
  public static boolean isIBMJSSE2Loaded() {
    return PSSLUtilICM.PROVIDER_IBMJSSE2_LOADED;
  }
  public static boolean isIBMJCELoaded() {
    return PSSLUtilICM.PROVIDER_IBMJCE_LOADED;
  }
  public static boolean isIBMJCEFIPSLoaded() {
    return PSSLUtilICM.PROVIDER_IBMJCEFIPS_LOADED;
  }
  public static boolean isOraclePKILoaded() {
    return PSSLUtilICM.PROVIDER_ORACLEPKI_LOADED;
  }
  public static boolean isIBMCMSLoaded() {
    return PSSLUtilICM.PROVIDER_IBMCMS_LOADED;
  }
  
  /**
   * Runs the provider setup once per loaded class: IBMJSSE2 at position 1, IBMJCE appended,
   * IBMJCEFIPS appended, the OraclePKI provider at position 3, IBMCMSProvider appended. Any
   * exception, such as a missing class, is swallowed and only leaves that provider's flag false,
   * so callers must check the flags rather than expect an error.
   */
  public static void checkProvidersInstalled() {
    if (CHECK_PROVIDERS_CALLED == false) {
      synchronized (synchObj) {
        // Second check under the lock so that threads which passed the first check together run
        // the setup body only once.
        if (CHECK_PROVIDERS_CALLED == false) {
        // try to reorder security providers if required - IBMJSSE2 has to have position 1
          if (Security.getProvider(PROVIDER_IBMJSSE2) == null) {
            try {
              // Position 1 is the most preferred provider, so JSSE lookups without a provider name
              // resolve to IBMJSSE2 first; the providers already installed move down one place.
              Security.insertProviderAt((Provider)Class.forName(PROVIDER_IBMJSSE2_CLASS).newInstance(), 1);
              PROVIDER_IBMJSSE2_LOADED = true;
            } catch (Exception e) {
              // nothing
            }
          }
          else {
            try {
              // remove - and insert again to make sure we have position 1
              Security.removeProvider(PROVIDER_IBMJSSE2);
              Security.insertProviderAt((Provider)Class.forName(PROVIDER_IBMJSSE2_CLASS).newInstance(), 1);
              PROVIDER_IBMJSSE2_LOADED = true;
            } catch (Exception e) {
              // nothing
            }
          }
          
          // try to install security providers if required
          if (Security.getProvider(PROVIDER_IBMJCE) == null) {
            try {
              // addProvider appends at the lowest preference, so IBMJCE serves only algorithms
              // that no earlier provider offers.
              Security.addProvider((Provider)Class.forName(PROVIDER_IBMJCE_CLASS).newInstance());
              PROVIDER_IBMJCE_LOADED = true;
            } catch (Exception e) {
              // nothing
            }
          }
          else { 
            // An already registered provider counts as loaded without creating a new instance or
            // changing its position.
            PROVIDER_IBMJCE_LOADED = true; // nothing to do
          }
          if (Security.getProvider(PROVIDER_IBMJCEFIPS) == null) {
            try {
              // The exception is dropped here as well, leaving PROVIDER_IBMJCEFIPS_LOADED false
              // when the class is not on the class path.
              Security.addProvider((Provider)Class.forName(PROVIDER_IBMJCEFIPS_CLASS).newInstance());
              PROVIDER_IBMJCEFIPS_LOADED = true;
            } catch (Exception e) {
            }
          }
          else { 
            PROVIDER_IBMJCEFIPS_LOADED = true; // nothing to do
          }
        
          if (Security.getProvider(PROVIDER_ORACLEPKI) == null) {
            try {
              // Inserted at position 3, which with IBMJSSE2 at position 1 places it right after
              // whatever provider now holds position 2.
              Security.insertProviderAt((Provider)Class.forName(PROVIDER_ORACLEPKI_CLASS).newInstance(), 3);
              PROVIDER_ORACLEPKI_LOADED = true;
            } catch (Exception e) {
              // nothing
            }
          }
          else {
            try {
              // remove - and insert again to make sure we have position 3
              Security.removeProvider(PROVIDER_ORACLEPKI);
              Security.insertProviderAt((Provider)Class.forName(PROVIDER_ORACLEPKI_CLASS).newInstance(), 3);
              PROVIDER_ORACLEPKI_LOADED = true;
            } catch (Exception e) {
              // nothing
            }
          }
          // try to install security providers if required
          if (Security.getProvider(PROVIDER_IBMCMS) == null) {
            try {
              // IBMCMSProvider is appended last; when present it can supply keystore types asked
              // for by name in KeyStore.getInstance.
              Security.addProvider((Provider)Class.forName(PROVIDER_IBMCMS_CLASS).newInstance());
              PROVIDER_IBMCMS_LOADED = true;
            } catch (Exception e) {
              // nothing
            }
          }
          else { 
            PROVIDER_IBMCMS_LOADED = true; // nothing to do
          }
          // Written after all five attempts, so later callers skip the body only once the whole
          // sequence has finished, whether or not each provider succeeded.
          CHECK_PROVIDERS_CALLED = true;
        } //end check after sync
      } // end sync
    } //end check no sync
  } // end checkProvidersInstalled 

  /**
   * Every instance method traces and logs through this logger, so the constructor is the only
   * place it is set.
   */
  public PSSLUtilICM() {
    logger = DKLogAccessor.getInstance(PSSLUtilICM.class.getName());
  } // end new instance 

  /**
   * Returns null without touching any keystore when certAuth is false; otherwise loads the
   * keystore file with the decrypted password and returns the certificate stored under
   * certificateLabel, throwing DKUsageError 303 when the label has no certificate.
   */
  public Certificate getCertificate(String certKeystoreName,
                                    String certKeystoreFormat,
                                    String certKeystorePassword,
                                    boolean certAuth, 
                                    String certificateLabel) throws DKException, Exception {
    KeyStore certKeystore = null;
    Certificate thisCert = null;
    final String Methodname = "getCertificate(String,String,String,boolean,String)";
    final String Classname = "PSSLUtilICM::";

    if ( logger.isEnabled_trace_entry_exit() ) {
      logger.trace_entry_exit("+ " + Classname + Methodname + " " + this);
    }

    char[] charArray = null;

    String decodedPassword = "";

    // Load the keystore that holds the certificate.
    if (certAuth) {
      certKeystore = // get instance of this keystore type
                     KeyStore.getInstance(certKeystoreFormat);
      // A null or empty stored password leaves charArray null, and the keystore is then loaded
      // with a null password.
      if ((certKeystorePassword != null) && !(certKeystorePassword.equals(""))) {
        decodedPassword = new PEnDeCrypt().decrypt(certKeystorePassword);
        charArray = decodedPassword.toCharArray();
      }
      // open keystore file and load its data with password into instance
      loadKeyStore(certKeystore, certKeystoreName, charArray);
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
                     " certAuth: " + certAuth +
                     " - keyStoreFormat: " + certKeystoreFormat +
                     " keyStoreName: " + certKeystoreName +
                     " certLabel: " + certificateLabel +
                     " " + this);
      }
      // finally get the certificate with the label
      thisCert = certKeystore.getCertificate(certificateLabel);
      if (thisCert == null) {
        int msgId = 303;
        DKUsageError eDk;
        // cert was not found for given label so throw an exception
        if (logger.isEnabled_error()) {
          logger.error("  " + Classname + Methodname + 
            " certAuth: " + certAuth +
            " - certLabel: " + certificateLabel +
            " not found error " + this);
        }
        // The label is appended to the message text so the log and the exception show which
        // configured label was not found; 303 is passed as the error code too.
        eDk = new DKUsageError(DKMessage.getMessage(msgId) +
             " RMSSLCERTIFICATELABEL= '" + certificateLabel + "' ", 303);
        throw eDk;
      }
    } // end certAuth
    else {
      // do not use a certificate for ssl
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
                     " certAuth: " + certAuth +
                     " - keyStoreFormat: " + certKeystoreFormat +
                     " keyStoreName: " + certKeystoreName +
                     " certLabel: " + certificateLabel +
                     " " + this);
      }
    } // end else do not use certAuth

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + Classname + Methodname + " " + this);
    }
    // Null on the certAuth false path, which callers must expect.
    return thisCert;
      
  } // end getCertificate 

  /**
   * Builds an initialised SSLContext in a fixed order: providers, key and trust keystores,
   * KeyManagerFactory, PTrustManagerICM, protocol, random generator, init, then the protocol
   * handler system property. Blank strings are treated like null for every optional argument, and
   * errors from keystore loading, factory lookup or an explicit protocol or random algorithm
   * propagate to the caller.
   */
  public SSLContext getSSLContextWithIBMJSSEProperties(
                 String trustKeystoreName,
                 String trustKeystoreFormat,
                 String trustKeystorePassword,
                 String trustKeystoreProviderName,
                 String trustKeystoreCertList,
                 String trustKeystoreCertMode,
                 String keyKeystoreName,
                 String keyKeystoreFormat,
                 String keyKeystorePassword,
                 String keyKeystoreProviderName,
                 String keyKeystoreAlgorithm,
                 String securityProviderName,
                 boolean clientMode,
                 boolean certAuth, 
                 String certificateLabel,
                 boolean tlsMin12,
                 String jsseProtocol,
                 String secureRandomAlgorithm)
    throws DKException, Exception {

    KeyStore trustKeystore = null;
    KeyStore keyKeystore   = null;
    SecureRandom secureRandom = null;
    SSLContext sslContext = null;
    Certificate thisCert = null;
    final String Methodname = "setIBMJSSEProperties(String,String,String,String,String,String,String,String,String,String,String,String,String,String,boolean,boolean,String,boolean,String,String)"; 
    final String Classname = "PSSLUtilICM::";

    if ( logger.isEnabled_trace_entry_exit() ) {
      logger.trace_entry_exit("+ " + Classname + Methodname + " " + this);
    }
    if (logger.isEnabled_debug()) {
      logger.debug(Classname + Methodname + " -> check if providers are installed  " + this);
    }
    // first check if all provider which can be available are installed and force it if required  
    PSSLUtilICM.checkProvidersInstalled();
    if (logger.isEnabled_debug()) {
      logger.debug(Classname + Methodname + 
                   " -> isIBMJSSE2Loaded: " + PSSLUtilICM.isIBMJSSE2Loaded() + 
                   " isIBMJCELoaded: " + PSSLUtilICM.isIBMJCELoaded()  + 
                   " isIBMJCEFIPSLoaded: " + PSSLUtilICM.isIBMJCEFIPSLoaded() + 
                   " isOraclePKILoaded: " + PSSLUtilICM.isOraclePKILoaded() + 
                   " isIBMCMSLoaded: " + PSSLUtilICM.isIBMCMSLoaded()+       
                   " " + this);
    }

    // Load the KeyStore and the truststore.

    char[] kpChars = null;  // used for keystore with user certificate
    char[] tpChars = null;  // used for truststore with CA certificate

    String decodedPassword = "";

    // With certAuth the key keystore is always loaded from keyKeystoreName, even without a
    // password; there is no embedded default on this path.
    if (certAuth) {
      if ((keyKeystoreProviderName != null) && (!keyKeystoreProviderName.equals(""))) {
        // Naming a provider makes getInstance fail if that provider is not registered, instead of
        // falling back to another provider.
        keyKeystore = KeyStore.getInstance(keyKeystoreFormat, keyKeystoreProviderName);
      } else {
        keyKeystore = KeyStore.getInstance(keyKeystoreFormat);
      }
      // open keystore file and load its data with password into instance
      if ((keyKeystorePassword != null) && !(keyKeystorePassword.equals(""))) {
          // The stored password is passed through PEnDeCrypt.decrypt; kpChars also becomes the key
          // password for the KeyManagerFactory later, so key entries must share the keystore
          // password.
          decodedPassword = new PEnDeCrypt().decrypt(keyKeystorePassword);
          kpChars =  decodedPassword.toCharArray();
      }
      loadKeyStore(keyKeystore, keyKeystoreName, kpChars);
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
                     " certAuth: " + certAuth +
                     " - keyStoreFormat: " + keyKeystoreFormat + 
                     " keyStoreName: " + keyKeystoreName + 
                     " keyStoreProviderName: " + keyKeystoreProviderName + 
                     " certLabel: " + certificateLabel + 
                     " " + this);
      }
      // Trust keystore used with user certificate - may be different than keystore
      if ((trustKeystoreName != null) && (!trustKeystoreName.equals(""))){
        if ((trustKeystoreProviderName != null) && (!trustKeystoreProviderName.equals(""))) {
          trustKeystore = KeyStore.getInstance(trustKeystoreFormat, trustKeystoreProviderName);
        } else {
          trustKeystore = KeyStore.getInstance(trustKeystoreFormat);
        }
        // open keystore file and load its data with password into instance
        if ((trustKeystorePassword != null) && !(trustKeystorePassword.equals(""))) {
          // The trust store password goes through the same decryption; null or empty leaves
          // tpChars null.
          tpChars = (new PEnDeCrypt().decrypt(trustKeystorePassword)).toCharArray();
        } //end if trust keystore password specified 
        loadKeyStore(trustKeystore, trustKeystoreName, tpChars);
        if (logger.isEnabled_debug()) {
          logger.debug("  " + Classname + Methodname + 
                       " certAuth: " + certAuth +
                       " - trustStoreFormat: " + trustKeystoreFormat + 
                       " trustStoreName: " + trustKeystoreName + 
                       " trustStoreProviderName: " + trustKeystoreProviderName + 
                       " " + this);
        }
      } else {
        // Same KeyStore instance, not a copy, so the key pairs and trusted certificates come from
        // one file.
        trustKeystore = keyKeystore;
        // Display message about using truststore.
        if (logger.isEnabled_debug()) {
         logger.debug("  " + Classname + Methodname + " certAuth: " + certAuth + " - Use keystore for truststore " +
           this);
        } //end logging for the using keystore for truststore
      } //end if else specified trust keystore
      
      // a certificate label requires the certificate in the keystore
      if (!certificateLabel.equals("")) {
        thisCert = keyKeystore.getCertificate(certificateLabel);
        if (thisCert == null) {
          int msgId = 303;
          DKUsageError eDk;
          // cert was not found for given label so throw an exception
          if (logger.isEnabled_error()) {
            logger.error("  " + Classname + Methodname + 
              " certAuth: " + certAuth +
              " - certLabel: " + certificateLabel + 
              " not found error " + this);
          }
          eDk = new DKUsageError(DKMessage.getMessage(msgId) +
            " RMSSLCERTIFICATELABEL= '" + certificateLabel + "' ", 303);
          // Same error code and message format as getCertificate, so both paths report a missing
          // label identically.
          throw eDk;
        }
        else {
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + " certAuth " + certAuth  + " - certLabel: " + certificateLabel + 
                         " found in keystore " + this);
          }
        }
      } //end certificate label requested
    } // end certAuth
    else {
      // do not use a certificate for ssl
      //  for jsse we always need a truststore even if it is only to validate the server certificate
      //  use keystore and password to open it if they have been specified
      if ((keyKeystoreName != null) && (keyKeystorePassword != null) &&
         (!keyKeystoreName.equals("")) && (!keyKeystorePassword.equals(""))) {
        // if provider specified open the key store instance with it
        if ((keyKeystoreProviderName != null) && (!keyKeystoreProviderName.equals(""))) {
          keyKeystore = KeyStore.getInstance(keyKeystoreFormat, keyKeystoreProviderName);
        } else {
          keyKeystore = KeyStore.getInstance(keyKeystoreFormat);
        }
        // open keystore
        decodedPassword = new PEnDeCrypt().decrypt(keyKeystorePassword);
        if (!(decodedPassword.equals(""))) {
          kpChars = decodedPassword.toCharArray();
        }
        loadKeyStore(keyKeystore, keyKeystoreName, kpChars);
        if (logger.isEnabled_debug()) {
          logger.debug("  " + Classname + Methodname + 
          " certAuth: " + certAuth +
          " - keyStoreName: " + keyKeystoreName + 
          " keyStoreProviderName: " + keyKeystoreProviderName +
          " " + this);
        }
        // if truststore name specified open it with this name and password
        if ((trustKeystoreName != null) && (!trustKeystoreName.equals(""))){
          if ((trustKeystoreProviderName != null) && (!trustKeystoreProviderName.equals(""))) {
            trustKeystore = KeyStore.getInstance(trustKeystoreFormat, trustKeystoreProviderName);
          } else {
            trustKeystore = KeyStore.getInstance(trustKeystoreFormat);
          }
          // The trust store password is optional even on this path; without one the trust store is
          // loaded with a null password.
          if ((trustKeystorePassword != null) && !(trustKeystorePassword.equals(""))) {
            tpChars = (new PEnDeCrypt().decrypt(trustKeystorePassword)).toCharArray();
          } //end if truststore password specified 
          loadKeyStore(trustKeystore, trustKeystoreName, tpChars);
          if (logger.isEnabled_debug() ) {
            logger.debug("  " + Classname + Methodname + 
                         " certAuth: " + certAuth +
                         " - trustStoreFormat: " + trustKeystoreFormat + 
                         " trustStoreName: " + trustKeystoreName + 
                         " trustStoreProviderName: " + trustKeystoreProviderName + 
                         " " + this);
          }
        } else {
          // Reuses the key keystore object as the trust store, as in the certAuth branch.
          trustKeystore = keyKeystore; 
          // log message about using keystore for truststore
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
                         " certAuth: " + certAuth + 
                         " - Use keystore for truststore " + this);
          } //end if not logging for the using keystore for truststore
          
        } // end if specified 
        
      } else {
        // use the embedded default keystore as keystore and truststore
        keyKeystore = KeyStore.getInstance("JKS");
        // Loaded from the embedded byte array with tpChars, which is still null on this branch
        // because no trust password has been read; kpChars is also null, so the KeyManagerFactory
        // is initialised without a password.
        keyKeystore.load(new ByteArrayInputStream(KEY_STORE_CONTENTS_DEFAULT),tpChars);
        trustKeystore = keyKeystore;
        if (logger.isEnabled_debug()) {
          logger.debug("  " + Classname + Methodname + " certAuth: " + certAuth + " - default keyStore and trustStore used " + this);
        }
      }  // end if else specified keystore
    } // end if else certAuth

    KeyManagerFactory kmf = null;
    // If provider specified, tell keymanagerfactory to use this implementation for it
    if (((keyKeystoreAlgorithm != null) && !(keyKeystoreAlgorithm.equals(""))) &&
        ((securityProviderName != null) && !(securityProviderName.equals("")))) {
          // Chosen only when both the algorithm and the provider name are given; a provider name
          // without an algorithm is ignored and the default algorithm below is used.
          kmf = KeyManagerFactory.getInstance(keyKeystoreAlgorithm, securityProviderName);
      
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
          " KeyManagerFactory created Algorithm: " + keyKeystoreAlgorithm +
          " Provider: " + securityProviderName + 
          " " + this);
      }
      
    } else if ((keyKeystoreAlgorithm != null) && !(keyKeystoreAlgorithm.equals(""))) {
      kmf = KeyManagerFactory.getInstance(keyKeystoreAlgorithm);
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
          " KeyManagerFactory created Algorithm: " + keyKeystoreAlgorithm +
          " " + this);
      }
    }
    else {
      // Default key manager algorithm; this lookup relies on a provider registered by
      // checkProvidersInstalled offering IbmX509.
      kmf = KeyManagerFactory.getInstance("IbmX509");
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
          " KeyManagerFactory created default Algorithm: IbmX509" +
          " " + this);
      }
    }
    // The same password that opened the key keystore is used to recover its private keys; on the
    // default keystore path both are null.
    kmf.init(keyKeystore, kpChars);

    // Use ICM trustmanager extension of behaviour for trustmanager
    if (logger.isEnabled_debug()) {
      logger.debug("  " + Classname + Methodname + 
        " create TrustManager " + this);
    }
    // PTrustManagerICM receives the trust store, the certAuth flag, the certificate list and mode,
    // and this logger; the trust managers it returns are the ones handed to SSLContext.init.
    PTrustManagerICM ptm = new PTrustManagerICM(trustKeystore, certAuth, 
                                            trustKeystoreCertList, trustKeystoreCertMode, logger);

    if (logger.isEnabled_debug()) {
      logger.debug("  " + Classname + Methodname + 
        " TrustManager created " + this);
    }

    // Get the list of trustmanagers applying parameters for certificate export
    TrustManager[] trustManager = ptm.getTrustManagers();
    
    if (logger.isEnabled_debug()) {
      logger.debug("  " + Classname + Methodname + 
        " After get TrustManagers " + this);
    }

    // An explicit jsseProtocol overrides the whole derivation below; an unknown protocol name
    // throws out of this method with no fallback.
    if ((jsseProtocol != null) && !(jsseProtocol.equals(""))) {
      // use jsseProtocol as specified
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
          " SSLContext protocol: " + jsseProtocol +
          " " + this);
      }
      sslContext = SSLContext.getInstance(jsseProtocol);
    } else {

      // derive best protocol based on environment

      // - first set TLSMIN12 - if set and does not work - proceed to sp800-131 code
      boolean protocolTLS12found = false;
      if (tlsMin12 == true) {
        try {
          sslContext = SSLContext.getInstance("TLSv1.2");
          protocolTLS12found = true;
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " MinTLS12 enabled" +
              " SSLContext protocol: " + "TLSv1.2" +
              " " + this);
          }
        } catch (Exception ex) {
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " MinTLS12 enabled" +
              " SSLContext protocol: " + "TLSv1.2" + " not successful : " +
              ex.getMessage() +
              " " + this);
          }
        }
      } // end if TLSMIN12
      
      // - second check sp800-131 JVM properties
      if (protocolTLS12found == false) {
        // The default "off" means an unset property matches neither transition nor strict; the
        // comparison is case-sensitive.
        if (System.getProperty("com.ibm.jsse2.sp800-131", "off").equals("transition")) {
          try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            protocolTLS12found = true;
          } catch (Exception ex) {
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " sp800-131 transition" +
                " SSLContext protocol: " + "TLSv1.2" + " not successful : " +
                ex.getMessage() +
                " " + this);
            }
          }
          if (protocolTLS12found == true) {
            if (logger.isEnabled_debug()) {
              logger.debug("  " +  Classname + Methodname + 
                " sp800-131 transition" +
                " SSLContext protocol: " + "TLSv1.2" +
                " " + this);
            }
          }
        } // end sp800-131 transition
      } // end sp800-131 not found
      if (protocolTLS12found == false) {
        if (System.getProperty("com.ibm.jsse2.sp800-131", "off").equals("strict")) {
          try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            protocolTLS12found = true;
          } catch (Exception ex) {
            if (logger.isEnabled_debug()) {
              logger.debug("  " +  Classname + Methodname + 
                " sp800-131 strict" +
                " SSLContext protocol: " + "TLSv1.2" + " not successful : " +
                ex.getMessage() +
                " " + this);
            }
          }
          if (protocolTLS12found == true) {
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " sp800-131 strict" +
                " SSLContext protocol: " + "TLSv1.2" +
                " " + this);
            }
          }
        } // end sp800-131 strict
      } // end sp800-131 not found

      if (protocolTLS12found == false) {
        // suiteB values 128 and 192 both lead to TLSv1.2; any other value leaves the cascade to
        // the FIPS and older-protocol steps.
        if (System.getProperty("com.ibm.jsse2.suiteB", "off").equals("128")) {
          try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            protocolTLS12found = true;
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " suiteB 128" +
                " SSLContext protocol: " + "TLSv1.2" +
                " " + this);
            }
          } catch (Exception ex) {
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " suiteB 128" +
                " SSLContext protocol: " + "TLSv1.2" + " not successful : " +
                ex.getMessage() +
                " " + this);
            }
          }            
        } // end suiteB128
      } // end suiteB 128 not found
      if (protocolTLS12found == false) {
        if (System.getProperty("com.ibm.jsse2.suiteB", "off").equals("192")) {
          try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            protocolTLS12found = true;
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " suiteB 192" + 
                " SSLContext protocol: " + "TLSv1.2" +
                " " + this);
            }
          } catch (Exception ex) {
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " suiteB 192" +
                " SSLContext protocol: " + "TLSv1.2" + " not successful : " +
                ex.getMessage() +
                " " + this);
            }
          }            
        } // end suiteB192
      } // end not found suiteB192

      // - before the older protocol values check if use fips or JSSEFIPS jvm property is set
      boolean protocolTLS10found = protocolTLS12found;
      if (protocolTLS12found == false) {
        // usefipsprovider takes precedence over JSSEFIPS: if it is "true" and TLS can be created,
        // the JSSEFIPS step is skipped.
        if (System.getProperty("com.ibm.jsse2.usefipsprovider", "false").equals("true")) {
          try {
            sslContext = SSLContext.getInstance("TLS");
            protocolTLS10found = true;
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " usefipsprovider true" +
                " SSLContext protocol: " + "TLS" +
                " " + this);
            }
          } catch (Exception ex) {
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " usefipsprovider true" +
                " SSLContext protocol: " + "TLS" + " not successful : " +
                ex.getMessage() +
                " " + this);
            }
          }
        }
      }
      if (protocolTLS10found == false) {
        if (System.getProperty("com.ibm.jsse2.JSSEFIPS", "false").equals("true")) {
          try {
            sslContext = SSLContext.getInstance("TLSv1");
            protocolTLS10found = true;
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " JSSEFIPS true" +
                " SSLContext protocol: " + "TLSv1" +
                " " + this);
            }
          } catch (Exception ex) {
            if (logger.isEnabled_debug()) {
              logger.debug("  " + Classname + Methodname + 
                " JSSEFIPS true" +
                " SSLContext protocol: " + "TLSv1" + " not successful : " +
                ex.getMessage() +
                " " + this);
            }
          }
        }
      } // end jvm JSSEFIPS set
      if (protocolTLS10found == false) {
        // Set before the attempt and cleared in the catch, so only a successful SSL_TLSv2 lookup
        // prevents the final SSL fallback.
        protocolTLS10found = true;
        try {
          sslContext = SSLContext.getInstance("SSL_TLSv2");
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " SSLContext protocol: " + "SSL_TLSv2" +
              " " + this);
          }
        } catch (Exception ex) {
          protocolTLS10found = false;
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " SSLContext protocol: " + "SSL_TLSv2" + " not successful : " +
              ex.getMessage() +
              " " + this);
          }
        }
      } // end try SSL_TLSv2
    
      if (protocolTLS10found == false) {
        if (logger.isEnabled_debug()) {
          logger.debug("  " + Classname + Methodname + 
            " SSLContext protocol: " + "SSL" +
            " " + this);
        }
        // The last fallback is outside any try block, so if SSL is not available the exception
        // leaves this method.
        sslContext = SSLContext.getInstance("SSL");
        if (logger.isEnabled_debug()) {
          logger.debug("  " + Classname + Methodname + 
            " SSLContext created " + this);
        }
      } // end not found SSL_TLSv2 is downlevel to SSL so issue get instance with SSL
    } // end if-else of jsseProtocol not specified 

    // Used only on the default path; the explicit-algorithm path uses secureRandom instead.
    SecureRandom secureRand = null;
    // Create secure random number generator
    if ((secureRandomAlgorithm != null) && !(secureRandomAlgorithm.equals(""))) {
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
          " SSLContext random number generator: " + secureRandomAlgorithm +
          " " + this);
      }
      // An explicit random algorithm has no fallback; if it is unknown the exception propagates
      // and the context stays uninitialised.
      secureRandom = java.security.SecureRandom.getInstance(secureRandomAlgorithm);
     
      sslContext.init(kmf.getKeyManagers(), trustManager, secureRandom);

    } else {
      // set defaults

      // ensure we have a random number generator
      boolean rndSet = false;

      // try SHA2DRBG first unless both fips jvm properties are set
      if ( !(System.getProperty("com.ibm.jsse2.usefipsprovider", "false").equalsIgnoreCase("true")) ||
           !(System.getProperty("com.ibm.jsse2.JSSEFIPS", "false").equalsIgnoreCase("true")) ) {
        try {
          secureRand= java.security.SecureRandom.getInstance(RANDOM_NUM_GEN_SHA2DRBG);
          rndSet = true;
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " SSLContext random number generator: " + RANDOM_NUM_GEN_SHA2DRBG +
              " " + this);
          }
        } catch (Exception ex) { 
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " SSLContext random number generator: " + RANDOM_NUM_GEN_SHA2DRBG + " not successful : " + 
              ex.getMessage() +
              " " + this);
          }
        }
      }
      if (rndSet == false) {
        // then try FIPSPRNG
        try { 
          // Failure of FIPSPRNG is silent so the plain SecureRandom constructor below still gets a
          // chance.
          secureRand= java.security.SecureRandom.getInstance(RANDOM_NUM_GEN_FIPSPRNG);
          rndSet = true;
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " SSLContext random number generator: " + RANDOM_NUM_GEN_FIPSPRNG +
              " " + this);
          }
        } catch (Exception ex) { 
          // try to go further
        }
      }
      if (rndSet == false) {
        // finally try the default implementation 
        try { 
          // Uses the platform's default SecureRandom implementation from the installed providers.
          secureRand= new java.security.SecureRandom();
          rndSet = true;
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " SSLContext random number generator: " + secureRand.getAlgorithm() +
              " " + this);
          }
        } catch (Exception ex) { 
          if (logger.isEnabled_debug()) {
            logger.debug("  " + Classname + Methodname + 
              " SSLContext random number generator: " + secureRand.getAlgorithm() + " not successful : " + 
              ex.getMessage() +
              " " + this);
          }
        }
      }
      // If every attempt failed, secureRand is null and SSLContext.init then falls back to its own
      // default source of randomness.
      if (rndSet == false) {
        if (logger.isEnabled_debug()) {
          logger.debug("  " + Classname + Methodname + 
            " SSLContext random number generator: null " + this);
        }
      }
      // The context cannot be used before init; key managers come from kmf, which was initialised
      // with the key keystore above.
      sslContext.init(kmf.getKeyManagers(), trustManager, secureRand);        
    } //end if secRand
    if (logger.isEnabled_debug()) {
      logger.debug("  " + Classname + Methodname + 
        " SSLContext init complete " + this);
    }

    // Set property so JSSE knows which protocol package to search for the facilities and algorithms.
    Properties properties = System.getProperties();
    // The handler package is put in front of any existing value that does not list it yet, using "|" as the separator.
    // Example: an existing value "x" becomes "com.ibm.net.ssl.www2.protocol|x".
    String protHandlerProperty = System.getProperty("java.protocol.handler.pkgs");
    if (protHandlerProperty == null) {
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
          " property java.protocol.handler.pkgs is null " + this);
      }
      // With no existing value the property is set to the handler package alone.
      properties.put("java.protocol.handler.pkgs",
        "com.ibm.net.ssl.www2.protocol");
    } else {
      if (logger.isEnabled_debug()) {
        logger.debug("  " + Classname + Methodname + 
          " property java.protocol.handler.pkgs has value " + this);
      }
      // Wrapping the value in separators makes the check match whole entries only. Example:
      // "a|com.ibm.net.ssl.www2.protocol" becomes "|a|com.ibm.net.ssl.www2.protocol|", matches,
      // and is left unchanged, while an entry that merely begins with that package name does not
      // match.
      if (!("|" + protHandlerProperty + "|").contains("|com.ibm.net.ssl.www2.protocol|")) {
        properties.put("java.protocol.handler.pkgs",
          "com.ibm.net.ssl.www2.protocol" + "|" + protHandlerProperty);
      }
    }
    if (logger.isEnabled_debug()) {
      logger.debug("  " + Classname + Methodname + 
        " update System properties " + this);
    }
    // Stores the same properties object back as the system properties after the edit above.
    System.setProperties(properties);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + Classname + Methodname + " " + this); 
    }
    // The returned context is already initialised with key managers, trust managers and a random
    // source.
    return sslContext;
  } // end getSSLContextWithIBMJSSEProperties 

  /**
   * Wraps the given context in PSSLSocketFactoryICM and passes the suite, provider-name,
   * protocol-provider and key-restriction settings straight through; apart from tracing it adds no
   * logic of its own.
   */
  public  SSLSocketFactory getSSLSocketFactory(
                 SSLContext sslContext, 
                 boolean jsseProtocolSuites,  
                 boolean providerFullName, 
                 String protocolProvider, 
                 String jsseKeyRestrictions) throws DKException, Exception {
    PSSLSocketFactoryICM iSSLSocketFactory = null;
    final String Methodname = "getSSLSocketFactory(SSLContext,boolean,boolean,String,String)";
    final String Classname = "PSSLUtilICM::";

    if ( logger.isEnabled_trace_entry_exit() ) {
      logger.trace_entry_exit("+ " + Classname + Methodname + " " + this);
    }

    iSSLSocketFactory = 
      new PSSLSocketFactoryICM(sslContext, jsseProtocolSuites, providerFullName, 
                               protocolProvider, jsseKeyRestrictions);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + Classname + Methodname + " " + this);
    }
    return iSSLSocketFactory;
  }  // end getSSLSocketFactory 


  /**
   * The stream is closed in the finally block even when load fails on a wrong password or format;
   * a missing file throws before any stream exists.
   */
  private static void loadKeyStore(KeyStore keyStore, String fileName, char[] password) throws Exception {
    FileInputStream in = new FileInputStream(fileName);
    try {
      keyStore.load(in, password);
    } finally {
      in.close();
    }
  }

  /**
   * Platform path separator used to build KEY_STORE_FILENAME_DEFAULT.
   */
  private static final String FILE_SEPARATOR = System.getProperty("file.separator");
  /**
   * Embedded empty default keystore, used if no keystore name and password are given.
   */
  private static final byte[] KEY_STORE_CONTENTS_DEFAULT = new byte[]
  {
      -2, -19, -2, -19,
      0, 0, 0, 2,
      0, 0, 0, 0,
      -25, 37, -17, 72,
      59, 117, -43, -79,
      -105, -56, 16, 61,
      51, 104, -78, -45,
      -2, 98, -43, 56
  };
  /**
   * Resolves to lib/security/cacerts under the running JVM's java.home directory, built once when
   * the class is initialised.
   */
  private static final String KEY_STORE_FILENAME_DEFAULT = System.getProperty("java.home")
      + FILE_SEPARATOR + "lib" + FILE_SEPARATOR + "security" + FILE_SEPARATOR + "cacerts";

  /**
   * Default keystore password.
   */
  private static final String KEY_STORE_PASSWORD_DEFAULT = "password";

  /**
   * Default keystore format.
   */
  private static final String KEY_STORE_FORMAT_DEFAULT = "JKS";

  /**
   * Logger 
   */
  private dkLog logger = null;

  private static final String copyright =
         "\n\n" +
         "Licensed Materials - Property of Examplesoft\n"+
         "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
         "Examplesoft DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"+
         "Examplesoft DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
         "Copyright Examplesoft Corp. 1994, 2007.  All Rights Reserved.\n"+
         "Examplesoft DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"+
         "Copyright Examplesoft Corp. 1998, 2007.  All Rights Reserved.\n"+
         "US Government Users Restricted Rights - Use, duplication or\n"+
         "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

} // end PSSLUtilICM
