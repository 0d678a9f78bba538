package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**************************************************************************
 * Creates sockets for SSL. Extends javax.net.ssl.SSLSocketFactory.
 * 
 **************************************************************************/
public class PSSLSocketFactoryICM extends SSLSocketFactory {
	// instance vars - allocated via the factory call to create a SSLSocketFactory
	// private instance vars
    private SSLContext _sc = null;
    private SSLSocketFactory _sf = null;
    private SSLParameters _sp = null;

    // List of ciphers 
	private static final String[] common_tls_ciphers = {  "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
                                                        			"SSL_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA",
                                                        			"SSL_ECDHE_RSA_WITH_AES_256_CBC_SHA",
                                                        			"SSL_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA",
                                                        			"SSL_RSA_WITH_AES_128_CBC_SHA",
                                                        			"SSL_RSA_WITH_AES_256_CBC_SHA",
                                                        			"SSL_RSA_WITH_3DES_EDE_CBC_SHA" };
	
    private static final String[] java_tls_ciphers = { 
                                                        "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
                                                        "SSL_ECDH_ECDSA_WITH_AES_128_CBC_SHA",
                                                        "SSL_ECDH_ECDSA_WITH_3DES_EDE_CBC_SHA",
                                                        "SSL_ECDHE_RSA_WITH_AES_128_CBC_SHA",
                                                        "SSL_ECDH_RSA_WITH_AES_128_CBC_SHA",
                                                        "SSL_ECDH_RSA_WITH_3DES_EDE_CBC_SHA", 
                                                        "SSL_RSA_FIPS_WITH_3DES_EDE_CBC_SHA"
                                                    };
    
	private static final String[] common_tlsv1_2_ciphers = {  
		"SSL_ECDH_ECDSA_WITH_AES_256_CBC_SHA",
        "SSL_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
		"SSL_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
		"SSL_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
		"SSL_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
		"SSL_RSA_WITH_AES_128_CBC_SHA256",
		"SSL_RSA_WITH_AES_256_CBC_SHA256",
		"SSL_RSA_WITH_AES_128_GCM_SHA256",
		"SSL_RSA_WITH_AES_256_GCM_SHA384"
	};
				  		
    private static final String[] java_tlsv1_2_ciphers = {
        "SSL_ECDH_ECDSA_WITH_AES_256_GCM_SHA384",
        "SSL_ECDH_ECDSA_WITH_AES_256_CBC_SHA384",
        "SSL_ECDH_ECDSA_WITH_AES_128_GCM_SHA256",
        "SSL_ECDH_ECDSA_WITH_AES_128_CBC_SHA256",
        "SSL_ECDH_RSA_WITH_AES_256_GCM_SHA384",
        "SSL_ECDH_RSA_WITH_AES_128_GCM_SHA256",
        "SSL_ECDH_RSA_WITH_AES_256_CBC_SHA384",
        "SSL_ECDH_RSA_WITH_AES_128_CBC_SHA256"
    };		
    
    private static final String[] suiteB_128_ciphers = {
        "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256"
    };	
    private static final String[] suiteB_192_ciphers = {
        "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384"
    };
  
   // logging/tracing
    private dkLog logger = null;
	private static final String copyright =
	   "\n\nLicensed Materials - Property of Example Corp\n"
	   + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	   + "Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
	   + "Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
	   + "Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n"
	   + "Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
	   + "Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n"
	   + "US Government Users Restricted Rights - Use, duplication or\n"
	   + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	   
   /*************************************************************************************
	* Constructor. Builds a factory of SSLSockets (SSLSocketFactory) with the 
	* specified SSLParameters
	*
	* @param sc
	* @param sslProtocolMinTLS12  enforce use of minimum TLSv1.2
	* @param filterNonAllowed filter non allowed Cipher Suites
	* @param cipherSuitesList user specified SSL Cipher Suites comma deliminated list
	* @param sslAllowableProtocols user specified SSL allowable protocols comma deliminated list
	*************************************************************************************/
	public PSSLSocketFactoryICM( SSLContext sc,
								 boolean sslProtocolMinTLS12,
	                             boolean filterNonAllowed,
	                             String cipherSuitesList,
	                             String sslAllowableProtocols ) throws Exception {

		// get the kernel logger
		logger = DKLogAccessor.getInstance(PSSLSocketFactoryICM.class.getName());
		
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) "+this); // $NON-NLS-1$
		}

		// save the SSLContext
		_sc = sc;
		
		// create socketfactory for the created SSL context
		_sf = _sc.getSocketFactory();
		// trace socket factory
		if (logger.isEnabled_debug()) {
			logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) SSLSocketFactory from SSLContext: " + _sf + " " + this); // $NON-NLS-1$
		}

	    // get default SSLParameters
	    _sp = _sc.getDefaultSSLParameters();

	    // add allowable SSL Protocols 
	    String[] protocols = getSSLAllowableProtocolsArray(sslAllowableProtocols); 
	    boolean useUserProtocolArray = false; 
	    if (protocols != null) { 
    	    // check if user is specifying allowable protocols 
    		 if (protocols.length > 0) { 
    			 useUserProtocolArray = true;
    			if (logger.isEnabled_debug()) {
    	    	    logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) User has specified allowable protocols num: " + protocols.length + " " + this);  // $NON-NLS-1$
    	    	}
    	     }
     	     _sp.setProtocols(protocols);
    	     if (logger.isEnabled_debug()) {
    	    	logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set allowable protocols complete "+this); // $NON-NLS-1$
    	     }
	     } 
	    
	    // check if user has specified allowable protocols   
	    if (!useUserProtocolArray) { 

		    // check sp800-131 mode for protocol selection
		    if (logger.isEnabled_debug()) {
		    	logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Set Default SSL Parameters list protocols - sslProtocolMinTLS12: " + sslProtocolMinTLS12 + " "+this); // $NON-NLS-1$
		    }

		    // check flag passed in to enforce MinTLS12 to use for all connections 
		    if (sslProtocolMinTLS12) {
				// set minTLS12
			    String[] protocols2 = { "TLSv1.2" }; // $NON-NLS-1$
				_sp.setProtocols(protocols2);
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set MinTLS12 protocol TLSv1.2 "+this); // $NON-NLS-1$
				}   
		    } else if (System.getProperty("com.ibm.jsse2.sp800-131","off").equals("transition")) {  // $NON-NLS-1$ $NON-NLS-2$
				// transition
			    String[] protocols2 = { "TLSv1.2", "TLSv1.1", "TLSv1" }; // $NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
				_sp.setProtocols(protocols2);
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set sp800-121 transition protocol TLSv1.2,TLSv1.1,TLSv1 "+this); // $NON-NLS-1$
				}   
		    } else if (System.getProperty("com.ibm.jsse2.sp800-131","off").equals("strict")) { // $NON-NLS-1$ $NON-NLS-2$
				// strict
			    String[] protocols2 = { "TLSv1.2" }; // $NON-NLS-1$
				_sp.setProtocols(protocols2);
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set sp800-121 strict protocol TLSv1.2 "+this); // $NON-NLS-1$
				}   
		    } else if (System.getProperty("com.ibm.jsse2.suiteB","off").equals("128")) { // $NON-NLS-1$ $NON-NLS-2$
				// suite-b 128
			    String[] protocols2 = { "TLSv1.2" }; // $NON-NLS-1$
				_sp.setProtocols(protocols2);
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set suiteB 128 protocol TLSv1.2 "+this); // $NON-NLS-1$
				}   
		    } else if (System.getProperty("com.ibm.jsse2.suiteB","off").equals("192")) { // $NON-NLS-1$ $NON-NLS-2$
		    	// suite-b 192
			    String[] protocols2 = { "TLSv1.2" }; // $NON-NLS-1$
				_sp.setProtocols(protocols2);
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set suiteB 192 protocol TLSv1.2 "+this); // $NON-NLS-1$
				}   
		    } else if (System.getProperty("com.ibm.jsse2.usefipsprovider","false").equals("true")) { // $NON-NLS-1$ $NON-NLS-2$
				// usefipsprovider
			    String[] protocols2 = { "TLS" }; // $NON-NLS-1$
				_sp.setProtocols(protocols2);
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set usefipsprovider true protocol TLS "+this); // $NON-NLS-1$
				}   
		    } else if (System.getProperty("com.ibm.jsse2.JSSEFIPS","false").equals("true")) { // $NON-NLS-1$ $NON-NLS-2$
				// JSSEFIPS
			    String[] protocols2 = { "TLSv1", "TLS" }; // $NON-NLS-1$ $NON-NLS-2$
				_sp.setProtocols(protocols2);
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set JSSEFIPS true protocol TLSv1,TLS "+this); // $NON-NLS-1$
				}   
			} else {
			    // default
			    String[] protocols2 = { "TLSv1.2" }; // $NON-NLS-1$
				_sp.setProtocols(protocols2);
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) set default protocol TLSv1.2 "+this); // $NON-NLS-1$
				}   
			} // end if
		} // end if
		
		if (logger.isEnabled_debug()) {
			logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Set Default SSL Parameters default protocols complete "+this); // $NON-NLS-1$
		}



		//	    create array of Cipher Suites
		String[] cipherSuites = getSSLCipherSuitesArray(cipherSuitesList); 
		boolean useUserCipherSuites = false;
		if (cipherSuites != null) { 
			// check if user is specifying cipher suites 
			if (cipherSuites.length > 0) { 
				useUserCipherSuites = true;
				if (logger.isEnabled_debug()) {
					logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) User has specified cipher suites num: " + cipherSuites.length + " "+this);  // $NON-NLS-1$
				}
			 } // end if
		} // end if
		
		// add allowable SSL Cipher Suites
		if (useUserCipherSuites) {
				// set user specified cipher suites to build SSL Parameters   
    			_sp.setCipherSuites(cipherSuites);
				if (logger.isEnabled_debug()) {
						logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Set user specified cipher suites complete "+this); // $NON-NLS-1$
				}
		} else { // not using user specified cipher suites defined
			    // determine the subset of supported cipher suites to be 
			    // added for specified systemic settings - sp800-131, suiteB, FIPS
				if (logger.isEnabled_debug()) {
						logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Add allowed cipher suites " + this);
				}
		
				// create SSL cipher suite list
				ArrayList<String> csl = new ArrayList<String>();
				// create search hashtable for allowed ciphers
				Hashtable<String, String> cssl = new Hashtable<String, String>();
				
				// get ciphers
				String[] cphrs = _sc.getSupportedSSLParameters().getCipherSuites();
		    	if (logger.isEnabled_debug()) {
		    		logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) List default cipher suites "+this); // $NON-NLS-1$
		    	}
				
				// trace cipher suites
				for (String cphr : cphrs) {
					if (logger.isEnabled_debug()) {
						logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) default cipher suite: "+cphr+" key: "+cphr.substring(4)+" "+this); // $NON-NLS-1$
					}
					// add to search hashtable, keyed without the SSL_ or TLS_ prefix
					cssl.put(cphr.substring(4), cphr);
				} // end for
				
				// check sp800-131 mode for cipher selection
				if (sslProtocolMinTLS12) {
					// Min TLS12 - TLS1.2 ciphers only
					for (String cphr:suiteB_192_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:suiteB_128_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:common_tlsv1_2_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:java_tlsv1_2_ciphers) {
						csl.add(cphr);
					}
					
					if (logger.isEnabled_debug()) {
							logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Cipher suites added for Min TLS12 "+this); // $NON-NLS-1$
					}
				} else if (System.getProperty("com.ibm.jsse2.sp800-131","off").equals("transition")) { // $NON-NLS-1$ $NON-NLS-2$
					// add TLS1.2 and non TLS1.2
					for (String cphr:suiteB_192_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:suiteB_128_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:common_tlsv1_2_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:java_tlsv1_2_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:common_tls_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:java_tls_ciphers) {
						csl.add(cphr);
					}					
					
					if (logger.isEnabled_debug()) {
							logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Cipher suites added for sp800-131 transition "+this); // $NON-NLS-1$
					}
				} else if (System.getProperty("com.ibm.jsse2.sp800-131","off").equals("strict")) { // $NON-NLS-1$ $NON-NLS-2$
					// add non TLS1.2 and TLS1.2
					for (String cphr:suiteB_192_ciphers) {
						csl.add(cphr);
					}
					csl.add(common_tls_ciphers[0]);
					for (String cphr:suiteB_128_ciphers) {
						csl.add(cphr);
					}
					csl.add(java_tls_ciphers[0]);
					// TLS1.2
					for (String cphr:common_tlsv1_2_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:java_tlsv1_2_ciphers) {
						csl.add(cphr);
					}
									
					if (logger.isEnabled_debug()) {
							logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Cipher suites added for sp800-131 strict "+this); // $NON-NLS-1$
					}
				} else if (System.getProperty("com.ibm.jsse2.suiteB","off").equals("128")) { // $NON-NLS-1$ $NON-NLS-2$
					// add non TLS1.2
					for (String cphr:suiteB_192_ciphers) {
						csl.add(cphr);
					}
					csl.add(common_tls_ciphers[0]);
					for (String cphr:suiteB_128_ciphers) {
						csl.add(cphr);
					}
					csl.add(java_tls_ciphers[0]);
					
					if (logger.isEnabled_debug()) {
							logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Cipher suites added for suiteB 128 "+this); // $NON-NLS-1$
					}
				} else if (System.getProperty("com.ibm.jsse2.suiteB","off").equals("192")) { // $NON-NLS-1$ $NON-NLS-2$
					// add non TLS1.2
					for (String cphr:suiteB_192_ciphers) {
						csl.add(cphr);
					}
					csl.add(common_tls_ciphers[0]);
						
					if (logger.isEnabled_debug()) {
							logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Cipher suites added for suiteB 192 "+this); // $NON-NLS-1$
					}
				} else if (System.getProperty("com.ibm.jsse2.usefipsprovider","false").equalsIgnoreCase("true")) { // $NON-NLS-1$ $NON-NLS-2$
					for (String cphr:common_tls_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:java_tls_ciphers) {
						csl.add(cphr);
					}
					
					if (logger.isEnabled_debug()) {
							logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Cipher suites added for usefipsprovider true "+this); // $NON-NLS-1$
					}
				} else if (System.getProperty("com.ibm.jsse2.JSSEFIPS","false").equals("true")) { // $NON-NLS-1$ $NON-NLS-2$
					// JSSEFIPS - non TLS1.2 cipher suites only
					for (String cphr:common_tls_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:java_tls_ciphers) {
						csl.add(cphr);
					}
					
					if (logger.isEnabled_debug()) {
							logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Cipher suites added for usefipsprovider true "+this); // $NON-NLS-1$
					}
			    } else {
					for (String cphr:common_tlsv1_2_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:java_tlsv1_2_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:common_tls_ciphers) {
						csl.add(cphr);
					}
					for (String cphr:java_tls_ciphers) {
						csl.add(cphr);
					}
					
					if (logger.isEnabled_debug()) {
							logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Cipher suites added for default case "+this); // $NON-NLS-1$
					}
				} // end if
				
				
				// cipher suites filtration mode
				if (filterNonAllowed) {
					if (logger.isEnabled_debug()) {
						logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Filter out non allowed cipher suites "+this); // $NON-NLS-1$
					}
					// filter cipher suites for allowable cipher suites
					csl = filterCiphers(csl, cssl);
					if (logger.isEnabled_debug()) {
						logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Filter out non allowed cipher suites complete "+this); // $NON-NLS-1$
					}
				} else {
						// trace allowed cipher suites
					    if (logger.isEnabled_debug()) {
					    	for (String cphr : csl) {
					    		logger.debug("  PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) Allowed cipher: "+cphr+" "+this);  // $NON-NLS-1$
					    	} 
					    }
				} // end if (filterNonAllowed)  -- else
				
				// set allowed cipher suites determined above 
				_sp.setCipherSuites(csl.toArray(new String[] {}));

		} // end if (useUserCipherSuites)
		
		// trace exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("- PSSLSocketFactoryICM::PSSLSocketFactoryICM(SSLContext,boolean,boolean,String,String) "+this); // $NON-NLS-1$
		}
	    
	} // end constructor


	/*************************************************************************************
	 * Creates an SSL socket layered over an existing socket.
	 *
	 * @param s the existing socket
	 * @param host the host name of the SSLServer
	 * @param port the port number
	 * @param autoClose flag
	 *************************************************************************************/
	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::createSocket(Socket,String,int,boolean) "+this); // $NON-NLS-1$
		}

		// create socket from SSLSocketFactory
		SSLSocket socket = (SSLSocket)_sf.createSocket(s, host, port, autoClose); 
		
		// set SSLParameters
		try {
			socket.setSSLParameters(_sp);
		} catch (RuntimeException e) {
			socket.close();
			throw e;
		}
		
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("- PSSLSocketFactoryICM::createSocket(Socket,String,int,boolean) "+this); // $NON-NLS-1$
		}
		return socket;
	} // end createSocket


	/*************************************************************************************
	 * Creates an SSL socket connected to the given address and port.
	 *
	 * @param address the address of the SSLServer
	 * @param port the port number
	 * @param localAddress the address of the client
	 * @param localPort the local port number
	 *************************************************************************************/
	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::createSocket(InetAddress,int,InetAddress,int) "+this); // $NON-NLS-1$
		}

		// create socket from SSLSocketFactory
		SSLSocket socket = (SSLSocket)_sf.createSocket(address, port, localAddress, localPort); 
		
		// set SSLParameters
		try {
			socket.setSSLParameters(_sp);
		} catch (RuntimeException e) {
			socket.close();
			throw e;
		}
		
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("- PSSLSocketFactoryICM::createSocket(InetAddress,int,InetAddress,int) "+this); // $NON-NLS-1$
		}
		return socket;
	} // end createSocket


	/*************************************************************************************
	 * Creates an SSL socket connected to the given address and port.
	 *
	 * @param address the address of the SSLServer
	 * @param port the port number
	 *************************************************************************************/
	@Override
	public Socket createSocket(InetAddress address, int port) throws IOException {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::createSocket(InetAddress,int) "+this); // $NON-NLS-1$
		}

		// create socket from SSLSocketFactory
		SSLSocket socket = (SSLSocket)_sf.createSocket(address, port); 
		
		// set SSLParameters
		try {
			socket.setSSLParameters(_sp);
		} catch (RuntimeException e) {
			socket.close();
			throw e;
		}
		
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("- PSSLSocketFactoryICM::createSocket(InetAddress,int) "+this); // $NON-NLS-1$
		}
		return socket;
	} // end createSocket


	/*************************************************************************************
	 * Creates an SSL socket connected to the given host and port.
	 *
	 * @param host the host name of the SSLServer
	 * @param port the port number
	 * @param localAddress the address of the client
	 * @param localPort the local port number
	 *************************************************************************************/
	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::createSocket(String,int,InetAddress,int) "+this); // $NON-NLS-1$
		}

		// create socket from SSLSocketFactory
		SSLSocket socket = (SSLSocket)_sf.createSocket(host, port, localAddress, localPort); 
		
		// set SSLParameters
		try {
			socket.setSSLParameters(_sp);
		} catch (RuntimeException e) {
			socket.close();
			throw e;
		}
		
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("- PSSLSocketFactoryICM::createSocket(String,int,InetAddress,int) "+this); // $NON-NLS-1$
		}
		return socket;
	} // end createSocket


	/*************************************************************************************
	 * Creates an SSL socket connected to the given host and port.
	 *
	 * @param host the host name of the SSLServer
	 * @param port the port number
	 *************************************************************************************/
	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::createSocket(String,int) "+this); // $NON-NLS-1$
		}

		// create socket from SSLSocketFactory
		SSLSocket socket = (SSLSocket)_sf.createSocket(host, port); 
		
		// set SSLParameters
		try {
			socket.setSSLParameters(_sp);
		} catch (RuntimeException e) {
			socket.close();
			throw e;
		}
		
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("- PSSLSocketFactoryICM::createSocket(String,int) "+this); // $NON-NLS-1$
		}
		return socket;
	} // end createSocket


	/*************************************************************************************
	 * Returns the default cipher suites made available by the factory to a SSLServer
	 * connection.
	 *************************************************************************************/
	@Override
	public String[] getDefaultCipherSuites() {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+- PSSLSocketFactoryICM::getDefaultCipherSuites() "+this); // $NON-NLS-1$
		}
		return _sp.getCipherSuites();
	} // end method


	/*************************************************************************************
	 * Returns the cipher suites that could be enable for an SSL server connection.
	 *************************************************************************************/
	@Override
	public String[] getSupportedCipherSuites() {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+- PSSLSocketFactoryICM::getSupportedCipherSuites() "+this); // $NON-NLS-1$
		}
		return _sf.getSupportedCipherSuites();
	} // end method



///// utility methods ////////



	// private utility method to filter out cipher suites 
	// begin filterCiphers
	private ArrayList<String> filterCiphers(ArrayList<String> csin, Hashtable<String, String> cssl) {
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::filterCiphers(ArrayList<String>,Hashtable<String,String>) "+this); // $NON-NLS-1$
		}
		
		// get original ArrayList of allowed SSL Cipher Suites
		ArrayList<String> csl = csin;
		
		// filter out cipher suites:
		// (1) AES_256 and RC4
		// (2) not in the allowed ciphers hashtable
		
		// (1) filter out AES_256 (kept in suite-B 192 mode) and RC4 cipher suites
		// CopyOnWriteArrayList allows modify while iterating
		CopyOnWriteArrayList<String> csl2 = new CopyOnWriteArrayList<String>(csl);
		boolean keepAES256 = System.getProperty("com.ibm.jsse2.suiteB","off").equals("192"); // $NON-NLS-1$ $NON-NLS-2$
		for (String cphr : csl2) {
			if ((!keepAES256 && cphr.contains("AES_256")) || cphr.contains("RC4")) { // $NON-NLS-1$ $NON-NLS-2$
				csl.remove(cphr);
				if (logger.isEnabled_debug()) {
					logger.debug(" PSSLSocketFactoryICM::filterCiphers(ArrayList<String>,Hashtable<String,String>) removed cipher: "+cphr+" "+this); // $NON-NLS-1$
				}
			}
		}
		
		// (2) filter using cipher suite hashtable
		for (String cphr : csl2) {
			if (logger.isEnabled_debug()) {
				logger.debug(" PSSLSocketFactoryICM::filterCiphers(ArrayList<String>,Hashtable<String,String>) cipher: "+cphr+" key: "+cphr.substring(4)+" "+this); // $NON-NLS-1$
			}
			// search hashtable to see if cipher is allowed
			// substring(4)  - remove SSL_ or TLS_ prefix
			if (cssl != null && !cssl.containsKey(cphr.substring(4))) {
				csl.remove(cphr);
				if (logger.isEnabled_debug()) {
					logger.debug(" PSSLSocketFactoryICM::filterCiphers(ArrayList<String>,Hashtable<String,String>) removed cipher: "+cphr+" "+this); // $NON-NLS-1$
				}
			} else if (cssl != null && csl.contains(cphr)) {
				// keep the cipher suite under the name (SSL_ or TLS_ prefix) that the provider supports
				csl.set(csl.indexOf(cphr), cssl.get(cphr.substring(4)));
			}
		}

		// trace allowed cipher suites
	    if (logger.isEnabled_debug()) {
		    for (String cphr : csl) {
		    	logger.debug("  PSSLSocketFactoryICM::filterCiphers(ArrayList<String>,Hashtable<String,String>) Allowed cipher: "+cphr+" "+this);  // $NON-NLS-1$
		    }
	    }

	    // trace exit		
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("- PSSLSocketFactoryICM::filterCiphers(ArrayList<String>,Hashtable<String,String>) "+this); // $NON-NLS-1$
		}
		
	    return csl;
		
	} // end filterCiphers


	// create SSLCipherSuitesArray for SSL SocketFactory
	// begin getSSLCipherSuitesArray
	private String[] getSSLCipherSuitesArray(String csl) throws Exception, DKException {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::getSSLCipherSuitesArray(String) "+this); // $NON-NLS-1$
		}
		
		// local list of SSL Cipher Suites in appropriate format for creating new SSLSession
		// input format: cipherSuites="SSL_RSA_WITH_DES_CBC_SHA,SSL_RSA_EXPORT_WITH_RC4_40_MD5,SSL_RSA_EXPORT1024_WITH_DES_CBC_SHA"
		// SSL format: "SSL_RSA_WITH_DES_CBC_SHA", "SSL_RSA_EXPORT_WITH_RC4_40_MD5", "SSL_RSA_EXPORT1024_WITH_DES_CBC_SHA"
		String[] csla = null;
		
		PParseSeparatedString pPSS = null;			// parse separated strings util
		int    numSubStrings = 0;				// number of strings in list
		int    subStringNo   = 0;				// current sub-string
			
		String newStr = "";  // $NON-NLS-1$
													
		// convert ciphersuites string to array 
		if (csl != null) {
			
			// use ',' as delimiter 
			pPSS = new PParseSeparatedString(csl, ',');
	
			// check number of cipher suites
	        numSubStrings = pPSS.numberOfStrings();
			if (logger.isEnabled_debug()) {
				logger.debug(" PSSLSocketFactoryICM::getSSLCipherSuitesArray(String) number of cipher suites: " + numSubStrings + " "+this);  // $NON-NLS-1$
			}
	        
	        if (numSubStrings > 0) {
	        	// create array for specified number of cipher suites
	        	csla = new String[numSubStrings];
	        	// convert string list to array - start with index one 
	        	for (subStringNo = 1; subStringNo <= numSubStrings; subStringNo++) {
	        		newStr = pPSS.string(subStringNo).trim();
	        		// add to array
	        		csla[subStringNo-1] = newStr;
	        		// trace string added
        			if (logger.isEnabled_debug()) {
        				logger.debug(" PSSLSocketFactoryICM::getSSLCipherSuitesArray(String) cipher suite: " + newStr + " add to array "+this); // $NON-NLS-1$
        			}
	        	} // end for
	        } // end if		
		} // end if (csl != null)

		

		// trace exit		
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("- PSSLSocketFactoryICM::getSSLCipherSuitesArray(String) "+this); // $NON-NLS-1$
		}
	    
		return csla;
		
	} // end getSSLCipherSuitesArray

	
	// create SSLAllowableProtocolsArray for SSL SocketFactory
	// begin getSSLAllowableProtocolsArray
	private String[] getSSLAllowableProtocolsArray(String csl) throws Exception, DKException {
		// trace entry/exit
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("+ PSSLSocketFactoryICM::getSSLAllowableProtocolsArray(String) "+this); // $NON-NLS-1$
		}
		
		// local list of SSL protocols in appropriate format for creating new SSLSession
		// allowableProtocols="SSLv3,TLSv1.0" 
		String[] csla = null;
		
		PParseSeparatedString pPSS = null;			// parse separated strings util
		int    numSubStrings = 0;				// number of strings in list
		int    subStringNo   = 0;				// current sub-string
			
		String newStr = "";  // $NON-NLS-1$
													
		// convert protocols string to array 
		if (csl != null) {
			
			// use ',' as delimiter 
			pPSS = new PParseSeparatedString(csl, ',');
	
			// check number of protocols
	        numSubStrings = pPSS.numberOfStrings();
			if (logger.isEnabled_debug()) {
				logger.debug(" PSSLSocketFactoryICM::getSSLAllowableProtocolsArray(String) number of allowable protocols: " + numSubStrings + " "+this);  // $NON-NLS-1$
			}
	        
	        if (numSubStrings > 0) {
	        	// create array for specified number of protocols
	        	csla = new String[numSubStrings];
	        	// convert protocol string list to array - start with index one 
	        	for (subStringNo = 1; subStringNo <= numSubStrings; subStringNo++) {
	        		newStr = pPSS.string(subStringNo).trim();
	        		// add to array
	        		csla[subStringNo-1] = newStr;
	        		// trace string added
        			if (logger.isEnabled_debug()) {
        				logger.debug(" PSSLSocketFactoryICM::getSSLAllowableProtocolsArray(String) cipher suite: " + newStr + " add to array "+this); // $NON-NLS-1$
        			}
	        	} // end for
	        } // end if		
		} // end if

		// trace exit		
		if (logger.isEnabled_trace_entry_exit()) {
			 logger.trace_entry_exit("- PSSLSocketFactoryICM::getSSLAllowableProtocolsArray(String) "+this); // $NON-NLS-1$
		}
	    
		return csla;
		
	} // end getSSLAllowableProtocolsArray

     
}
