/*
 * Wraps the trust managers built by a standard TrustManagerFactory in a single X509TrustManager.
 * The constructor picks the factory by algorithm and provider. It initialises the factory from the
 * given key store, or from the platform default trust store when that is null, and keeps the
 * resulting managers in tm. Certificate checks are passed to each of those managers in turn.
 * getAcceptedIssuers reads trusted certificates straight from the stored key store instead of
 * asking the delegates. getTrustManagers hands out this object itself, so callers see one manager.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.dkLog;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PTrustManagerICM implements X509TrustManager
{

	/**
	 * Factory choice: if both algorithm and provider are non-empty, it calls
	 * getInstance(algorithm, provider); if only algorithm is non-empty, it calls
	 * getInstance(algorithm); otherwise it uses a fixed default algorithm name. An unknown
	 * algorithm or provider surfaces as an exception from the factory lookup, and no object is
	 * built.
	 */
	public PTrustManagerICM( KeyStore truststore, boolean certAuth, String algorithm, String providerName, dkLog appLogger) throws KeyStoreException,NoSuchAlgorithmException,Exception
	{
		_logger = appLogger; 
		
		if (_logger.isEnabled_trace_entry_exit()) 
			_logger.trace_entry_exit("+ PTrustManagerICM::PTrustManagerICM(KeyStore,boolean,String,String,dklog) " + this ); 

		TrustManagerFactory tmf=null; 
		// This value is reported in the debug output of checkServerTrusted.
		bCertAuthentication = certAuth; 
	
		// Kept so getAcceptedIssuers can read aliases directly; it may be null.
		ts = truststore; 

		// Use trustmanagerfactory class to return correct trust manager based on given truststore value. 
		// if truststore is NULL, then trustmanagerfactory will use default truststore location and default truststore type.
		
		if (algorithm != null && !algorithm.equals("") && providerName != null && !providerName.equals(""))
		{
			tmf = TrustManagerFactory.getInstance(algorithm, providerName);
			if (_logger.isEnabled_debug()) 
				_logger.debug("  PTrustManagerICM::PTrustManagerICM(KeyStore,boolean,String,String,dklog) TrustManagerFactory created Algorithm: " + algorithm + " Provider: " + providerName + " " + this);			
		}
		else
		{
			if (algorithm != null && !algorithm.equals(""))
			{
				tmf = TrustManagerFactory.getInstance(algorithm);
				if (_logger.isEnabled_debug()) 
					_logger.debug("  PTrustManagerICM::PTrustManagerICM(KeyStore,boolean,String,String,dklog) TrustManagerFactory created Algorithm: " + algorithm + " " + this);			
			}
			else
			{
				tmf = TrustManagerFactory.getInstance("IbmX509" );			
				if (_logger.isEnabled_debug()) 
					_logger.debug("  PTrustManagerICM::PTrustManagerICM(KeyStore,boolean,String,String,dklog) TrustManagerFactory created default Algorithm: IbmX509 " + this);			
			}
		}
		
		if (ts == null)
		{
			if (_logger.isEnabled_debug()) 
				_logger.debug("  PTrustManagerICM::PTrustManagerICM(KeyStore,boolean,String,String,dklog) Use default trust store " + this); 						
		}	

		// init must come before getTrustManagers on the factory, which otherwise throws
		// IllegalStateException.
		tmf.init(ts);
		// The array is kept whole, and the check methods cast every element to X509TrustManager.
		tm = tmf.getTrustManagers();  
		if (_logger.isEnabled_debug()) 
			_logger.debug("  PTrustManagerICM::PTrustManagerICM(KeyStore,boolean,String,String,dklog) truststore: " + truststore + " certAuth: " + certAuth + " trustmgr array: " + tm + " " + this);			

		if (_logger.isEnabled_trace_entry_exit()) 
			_logger.trace_entry_exit("- PTrustManagerICM::PTrustManagerICM(KeyStore,boolean,String,String,dklog) " + this ); 		
	}

	
	public TrustManager[] getTrustManagers()
	{
		if (_logger.isEnabled_trace_entry_exit()) 	
			_logger.trace_entry_exit("+ PTrustManagerICM::getTrustManagers() " + this ); 			 		

		// Returning this instead of tm means an SSLContext built from this array sends every check
		// through the delegate loops below.
		TrustManager[] mgrArray = new TrustManager[1]; 
		mgrArray[0] = (TrustManager)this; 
	
		if (_logger.isEnabled_trace_entry_exit()) 	
			_logger.trace_entry_exit("- PTrustManagerICM::getTrustManagers() " + this ); 			 		

		return mgrArray; 
	}

	/**
	 * Each delegate must accept the chain. The first CertificateException ends the loop and
	 * propagates, so with two delegates the chain passes only if both accept. If tm is empty, the
	 * loop runs zero times and the method returns normally. synchronized serialises concurrent
	 * server checks on this instance.
	 */
	@Override
	public synchronized void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{	
		if (_logger.isEnabled_trace_entry_exit()) 
			_logger.trace_entry_exit("+ PTrustManagerICM::checkServerTrusted(X509Certificate[],String) " + this ); 

		if (_logger.isEnabled_debug()) 
			_logger.debug("  PTrustManagerICM::checkServerTrusted(X509Certificate[],String) - authType: " + authType + " certAuth: " + bCertAuthentication + " " + this);

		if (_logger.isEnabled_debug()) 
			_logger.debug("  PTrustManagerICM::checkServerTrusted(X509Certificate[],String) - number of trustmanagers: " + tm.length + " " + this);

		for (int i=0;i<tm.length;i++)
		{	
			if (_logger.isEnabled_debug()) 
				_logger.debug("  PTrustManagerICM::checkServerTrusted(X509Certificate[],String) -  authType: " + authType + " trustmgr "+ i +" " + this); 			
			((X509TrustManager)tm[i]).checkServerTrusted(chain, authType);

			if (_logger.isEnabled_debug()) 
				_logger.debug("  PTrustManagerICM::checkServerTrusted(X509Certificate[],String) - after checkServer " + this); 
		}
	
		if (_logger.isEnabled_trace_entry_exit()) 	
			_logger.trace_entry_exit("- PTrustManagerICM::checkServerTrusted(X509Certificate[],String) " + this ); 		
	}

	/**
	 * Follows the same rule that every delegate must accept as checkServerTrusted, but it is not
	 * synchronized, so client checks can run at the same time.
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		if (_logger.isEnabled_trace_entry_exit()) 
			_logger.trace_entry_exit("+ PTrustManagerICM::checkClientTrusted(X509Certificate[],String) " + this ); 
		
		if (_logger.isEnabled_debug()) 
			_logger.debug("  PTrustManagerICM::checkClientTrusted(X509Certificate[],String) - number of trustmanagers: " + tm.length + " " + this); 
		
		for (int i=0;i<tm.length;i++)
		{	
			if (_logger.isEnabled_debug()) 
				_logger.debug("  PTrustManagerICM::checkClientTrusted(X509Certificate[],String) -  authType: " + authType + " trustmgr "+ i +" " + this); 			
			((X509TrustManager)tm[i]).checkClientTrusted(chain, authType);
		
			if (_logger.isEnabled_debug()) 
				_logger.debug("  PTrustManagerICM::checkClientTrusted(X509Certificate[],String) - after checkClient " + this); 			
		}

		if (_logger.isEnabled_trace_entry_exit()) 			
	    	_logger.trace_entry_exit("- PTrustManagerICM::checkClientTrusted(X509Certificate[],String) " + this ); 		
	}


	@Override
	public X509Certificate[] getAcceptedIssuers() 
	{
		if (_logger.isEnabled_trace_entry_exit()) 
			_logger.trace_entry_exit("+ PTrustManagerICM::getAcceptedIssuers() " + this ); 
		
		// The map is keyed by the certificate itself, so entries equal under Certificate.equals
		// collapse to one. For example, a store with two aliases holding the same certificate plus
		// one key entry yields a one-element array.
		HashMap ch_list_inTS = new HashMap(); 
		X509Certificate[] cCerts = null; 

		// Any exception leaves cCerts null, and null is returned. This includes a
		// NullPointerException when ts is null and a KeyStoreException from a store that was never
		// loaded.
		try
		{
			for (Enumeration<?> e = ts.aliases(); e.hasMoreElements();) 
			{
				// Get the next alias entry from the truststore
				String alias = (String) e.nextElement();		
				if (_logger.isEnabled_debug()) 
					_logger.debug("  PTrustManagerICM::getAcceptedIssuers() -  cert entry: " + alias + " " + this); 			

				// Key entries are skipped; only trusted-certificate entries are offered as
				// issuers.
				if (ts.isCertificateEntry(alias)) 
				{
					// Get the certificate from the truststore
					Certificate trustedCert = ts.getCertificate(alias);

					if (_logger.isEnabled_debug()) 
						_logger.debug("  PTrustManagerICM::getAcceptedIssuers() -  got certificate " + this); 			
				
					// Certificates of other types are dropped, so the returned array holds only
					// X509Certificate objects.
					if (trustedCert instanceof X509Certificate) 
					{
						if (_logger.isEnabled_debug()) 
							_logger.debug("  PTrustManagerICM::getAcceptedIssuers() -  add X509Certificate certificate to hashmap " + this); 			
						ch_list_inTS.put(trustedCert,trustedCert); 
					}
				}
			}
			if (_logger.isEnabled_debug()) 
				_logger.debug("  PTrustManagerICM::getAcceptedIssuers() -  add to hashmap size: " + ch_list_inTS.size() + " " + this); 			
			// A store with no certificate entries gives a zero-length array, not null.
			cCerts = new X509Certificate[ch_list_inTS.size()]; 
		
			// The array is sized to the map, so toArray fills it in place rather than allocating a
			// new one.
			ch_list_inTS.values().toArray(cCerts);
		}
		catch(Exception e) 
		{ 	  
			// use cCerts = null         	        
		}
	  

		if (_logger.isEnabled_trace_entry_exit()) 
			_logger.trace_entry_exit("- PTrustManagerICM::getAcceptedIssuers() " + this ); 
		
		return cCerts; 
	}
	

	private KeyStore ts=null; 
	/**
	 * Set once in the constructor and only read afterwards, so the check loops need no locking to
	 * walk it.
	 */
	private TrustManager[] tm=null; 
	private boolean bCertAuthentication = false; 
	/**
	 * Every method, including the constructor's first step, calls _logger without a null test, so
	 * a non-null dkLog must be supplied.
	 */
	private dkLog _logger = null; 


    private static final String copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
        "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
        "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +    
        "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +   
        "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
        "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +   
		"US Government Users Restricted Rights - Use, duplication or\n"   +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"      + "\n" ;	


}
