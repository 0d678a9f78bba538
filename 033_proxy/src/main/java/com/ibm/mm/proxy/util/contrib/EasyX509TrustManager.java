package com.ibm.mm.proxy.util.contrib;

import com.ibm.mm.proxy.hcfilter.util.LimitedVector;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Collection;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Trust manager that accepts a single self-signed server certificate as long as it is
 * within its validity period, and ignores the trust failure of a certificate chain whose
 * certificates are each signed by the next one, except expiry and not-yet-valid, logging a
 * warning once per certificate serial number.
 */

public class EasyX509TrustManager implements X509TrustManager {

    private X509TrustManager standardTrustManager = null;

    private static final Log LOG = 
    	LogFactory.getLog(EasyX509TrustManager.class);

    private static final Collection<BigInteger> warnedCertificates = 
    	new LimitedVector<BigInteger>();

    /**
     * Constructor for EasyX509TrustManager.
     */
    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException,
            KeyStoreException {
        super();
        TrustManagerFactory factory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);
        TrustManager[] trustmanagers = factory.getTrustManagers();
        if (trustmanagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.standardTrustManager = (X509TrustManager) trustmanagers[0];
    }

    /**
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(X509Certificate[], String authType)
     */
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        standardTrustManager.checkClientTrusted(certificates, authType);
    }

    /**
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(X509Certificate[], String authType)
     */
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
    	
    	// Print a debug message we have a certificate chain
    	if (certificates != null && LOG.isDebugEnabled()) {
            LOG.debug("Server certificate chain:");
            for (int i = 0; i < certificates.length; i++) {
                LOG.debug("X509Certificate[" + i + "]=" + certificates[i]);
            }
        }
    	
    	// If we have only one certificate
    	if ((certificates != null) && (certificates.length == 1)) {
    		// Print debug message
    		if (LOG.isDebugEnabled()) {
    			LOG.debug("Checking one certificate");
    		}
    		// Check certificate validity
    		certificates[0].checkValidity();
    		
    	} else {
	    	try {
	    		// In other cases when there is more than one certificate
	    		// Print debug message
	    		if (LOG.isDebugEnabled()) {
	    			LOG.debug("Checking certificate chain" );
	    		}
	            // Proceed with trust manager check
	            this.standardTrustManager.checkServerTrusted(certificates, authType);
	        } catch (CertificateExpiredException e) {
	            if (LOG.isDebugEnabled()) {
	                LOG.debug("Rethrowing CertificateExpiredException");
	            }
	            // Since this is an expired certificate, this one is NOT accepted
	            throw e;
	        } catch (CertificateNotYetValidException e) {
	            if (LOG.isDebugEnabled()) {
	                LOG.debug("Rethrowing CertificateNotYetValidException");
	            }
	            // Since this certificate is not yet valid, this one is NOT accepted
	            throw e;
	        } catch (CertificateException e) {
	        		// This trust manager is only in use when the Unsigned SSL Certificate Support
	            	// meta data flag has been enabled, so the exception is ignored for a chain whose
	            	// certificates are each signed by the next one (e.g. up to a root that is not
	            	// trusted); a chain that is not signed through is NOT accepted
	            	try {
	            		for (int i = 0; i < certificates.length; i++) {
	            			certificates[i].checkValidity();
	            			if (i + 1 < certificates.length) {
	            				certificates[i].verify(certificates[i + 1].getPublicKey());
	            			}
	            		}
	            	} catch (GeneralSecurityException chainError) {
	            		throw e;
	            	}
	        	    BigInteger serialNumber = null;
            		if (certificates != null && certificates.length > 0) {
            			serialNumber = certificates[0].getSerialNumber();
            		}
        			if (serialNumber == null || !warnedCertificates.contains(serialNumber)) {
        				// Log warn level message
        				if (LOG.isWarnEnabled()) {
        					LOG.warn("Since the unsigned_ssl_certificate_support flag is enabled, the following exception is IGNORED: " + e.getMessage());
        				}
        				if (serialNumber != null) {
        					warnedCertificates.add(serialNumber);
        				}
        			}
	        }
    	}
        
    }

    /**
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    public X509Certificate[] getAcceptedIssuers() {
        return this.standardTrustManager.getAcceptedIssuers();
    }

}
