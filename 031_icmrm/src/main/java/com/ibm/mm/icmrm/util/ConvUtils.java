/*
 * Encrypts and decrypts short strings with one shared DES key, which is kept in a JCEKS key store
 * file inside the class's package root and served through a single static instance. The
 * constructor sets up the message resources, registers the JCE provider if it is absent and opens
 * the key store. It then loads the key through retrieveKey, or creates and saves one through
 * generateKey and writeToPrivateKeyFile, and only after that builds the cipher and the SHA-1
 * digest. encode and decode share that key, cipher and digest, plus the isEncrypted and diffJDK
 * flags, and are synchronized so that cipher and digest state from one call never leaks into
 * another.
 */
package com.ibm.mm.icmrm.util;

import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.icmrm.ICMRMConnectionPoolManager;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.KeySpec;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

public class ConvUtils {
    private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance(ConvUtils.class.getName());
    static final String copyright =
        "Licensed Materials-Property of IBM \n"
            + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
            + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with IBM Corporation\n";
    private static final String PROVIDER = "IBMJCE";
    private static final String CLASS = "com.ibm.crypto.provider.IBMJCE";
    private static final String DIGEST = "SHA-1";
    private static final int iterations = 4;
    /**
     * The instance is built during static initialization, so it has to stay declared after log:
     * the constructor logs errors, and fields are initialized in the order they appear in the
     * source.
     */
    private static final ConvUtils instance = new ConvUtils();
    
    private volatile KeyGenerator desKeyGen;
    /**
     * Set by the constructor from retrieveKey, or by generateKey when no key could be read; encode
     * and decode use it for every call.
     */
    private volatile SecretKey desKey;
    private volatile KeySpec keySpec;
    private volatile SecretKeyFactory keyFactory;        
	/**
	 * Re-initialized with a new IV on every encode and decode, so concurrent callers must not
	 * share it; the synchronized methods guard this.
	 */
	private volatile Cipher cipher = null;
	/**
	 * Collects bytes between update and digest, so two encodes running together would mix their
	 * inputs.
	 */
	private volatile MessageDigest digest = null;
	
    private static final String PrivateKeyFile = "ICMRMKeyStore";
    private static final String CIPHER = "DES/CBC/PKCS5Padding"; // DES in CBC mode, 64-bit blocks
    
    private volatile Key key = null;
    private SecureRandom random = null;
    private KeyStore keyStore = null;
    private static final String KEYSTORETYPE = "JCEKS";
    private final char[] KEYSTOREPW =
        {
            'c',
            'h',
            'a',
            'n',
            'g',
            'e',
            'm',
            'e' };
    private static final String KEYSTOREALIAS = "ICMRM";

    private volatile boolean isEncrypted = true; // either encrpted or not
    /**
     * Set only by retrieveKey when the key store load throws InvalidClassException; once set,
     * encode and decode log an error and return an empty string.
     */
    private volatile boolean diffJDK = false; // JDKs are different
    
    private RMResources logResources = null;

    private ConvUtils() {
        // Must run first, because every error message below is built from logResources.
        initLogResources();		
		
        // Check for jce provider
        if (null == Security.getProvider(PROVIDER)) {
            // JCE provider hasn't been registered yet. Do it now.
            try {
				// Get the provider without a need for an import statement.
                Security.addProvider((Provider) Class.forName(CLASS).newInstance());
            } catch (Exception e) {
				log.error(RMMsgUtil.getMsg(logResources, "PW_NO_JCE_PROVIDER", PROVIDER), e);
                // Any early return from here on leaves cipher and digest null, so later encode and
                // decode calls throw inside their try blocks and return an empty string.
                return;
            }
        }
        try {
            keyStore = KeyStore.getInstance(KEYSTORETYPE, PROVIDER);
        } catch(KeyStoreException e) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_KEYSTORE_ERR", KEYSTORETYPE), e);            
            return;
        } catch (NoSuchProviderException e) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_NO_JCE_PROVIDER", PROVIDER), e);
            return;
        }
        
        desKey = retrieveKey();
        
        // Returning here keeps a key store that exists but cannot be read from being overwritten
        // by a newly generated key.
        if (diffJDK) {
        	return;
        }
        
        if (null == desKey) { // Private key missing, so generate a new one.
			// generateKey also returns false when it made a key but could not save it, so in that
			// case no cipher is built.
			if (!generateKey()) {
				return;
			}
        }

        // You are here because a key is available. Initialise the cipher
        // and message digest.

		try {
		    cipher = Cipher.getInstance(CIPHER, PROVIDER);
		} catch (NoSuchAlgorithmException e) {
			Vector vec = new Vector();
			vec.addElement(CIPHER); 
			vec.addElement(PROVIDER);
			log.error(RMMsgUtil.getMsg(logResources, "PW_NO_ALG", vec));
			return;
        } catch (NoSuchProviderException e) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_NO_JCE_PROVIDER", PROVIDER), e);
            return;
        } catch (NoSuchPaddingException e) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_NO_PADDING"));
            return;
        }

        try {
            digest = MessageDigest.getInstance(DIGEST);
        } catch (NoSuchAlgorithmException e) {
			Vector vec = new Vector();
			vec.addElement(DIGEST); 
			vec.addElement(PROVIDER);
			log.error(RMMsgUtil.getMsg(logResources, "PW_NO_ALG", vec));
        }        
    }

    //Return the singleton instance of this class
    public static ConvUtils getInstance() {
        return instance;
    }    

    public synchronized String encode(String str) {
        byte[] salt = new byte[8]; // 8 bytes, 64 bits, same as the cipher's block width
		byte[] cipherText = null;
		byte[] saltedCipherText = null;
		byte[] randomSalt = null;
		// Also true for the case set in retrieveKey, so a key store that could not be loaded
		// blocks encryption entirely.
		if (true == diffJDK) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_DIFF_JDK"));			
			return new String("");
		}
		try {
			// The salt is the first 8 bytes of the SHA-1 digest (20 bytes) of the current time and the input.
			digest.update(new Timestamp(System.currentTimeMillis()).toString().getBytes());
			// A null input throws here, and the catch below turns that into an empty result; bytes
			// use the platform default charset, and decode depends on the same default.
			digest.update(str.getBytes());
			
			// digest() also resets the digest, so the next encode starts clean; two encodes of the
			// same input in the same millisecond get the same salt and therefore the same output.
			randomSalt = digest.digest();
			
			System.arraycopy(randomSalt, 0, salt, 0, 8);
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources,"PW_ENCRYPT_ERR", e.getMessage()), e);
			return new String("");
		}

		try {
		    // The salt serves as the initialization vector.
		    IvParameterSpec paramSpec = new IvParameterSpec(salt);

		    // Using the salt as the CBC IV means decode can recover the IV from the stored text
		    // itself.
		    cipher.init(Cipher.ENCRYPT_MODE, desKey, paramSpec);

		    // With PKCS5 padding the length is (n/8+1)*8; for example "password" (8 bytes) gives
		    // 16 bytes, and an empty string gives 8.
		    cipherText = cipher.doFinal(str.getBytes());
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources,"PW_ENCRYPT_ERR", e.getMessage()), e);
			return new String("");
		}

		// Interleave salt and cipher text bytes, then append the remainder of the longer one.
		int s = 0;
		int m = 0;
		int c = 0;		
        // For "password": salt s0..s7 and cipher text c0..c15 become s0 c0 s1 c1 … s7 c7 c8 … c15,
        // 24 bytes in all. Because the cipher text is always at least 8 bytes, the salt-only loop
        // below never runs here.
        saltedCipherText = new byte[salt.length + cipherText.length];
        while (s < salt.length && c < cipherText.length) {        
			System.arraycopy(salt, s++, saltedCipherText, m++, 1);
			System.arraycopy(cipherText, c++, saltedCipherText, m++, 1);
        }
        
        while (s < salt.length) {
			System.arraycopy(salt, s++, saltedCipherText, m++, 1);        	
        }
        
		while (c < cipherText.length) {
			System.arraycopy(cipherText, c++, saltedCipherText, m++, 1);        	
		}
        
		// The "{}" prefix is what decode checks for; 24 bytes become 32 Base64 characters, so the
		// result has 34.
		return "{}" + PBase64.encode(saltedCipherText);

    }

    /** Restore the original string

     (1) Decode base64 code back to cipher text  bytes.
     (2) Separate the interleaved salt and cipher text bytes.
     (3) Decrypt users code.
     
     */
    public synchronized String decode(String str){
        String decodedString = null;
        byte[] rawData = null;
        byte[] cipherText = null;
		// Cleared first, so after any call hasEncrypted is true only when this call's input began
		// with "{}".
		isEncrypted = false;
		if (true == diffJDK) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_DIFF_JDK"));			
			return new String("");
		}
        try {
            if (str == null) {
                return new String("");
            }        

            if (str.startsWith("{}")) {
                isEncrypted = true;
                str = (str.substring(2));
            } else {
                log.debug("The password has NOT encrypted!");
                isEncrypted = false;
                return new String("");
            }            
                        
            byte[] salt = new byte[8];
            rawData = PBase64.decode(str);
            if (rawData == null) {
                return new String("");
            }
            
            // At least the 8 salt bytes plus one cipher byte are needed; a shorter input returns
            // an empty string.
            if (9 > rawData.length) {
                return new String("");
            }

            int r = 0;
            int c = 0;
            int s = 0;
            // For 24 raw bytes the cipher text is 16 bytes. For raw lengths from 9 to 15 the
            // cipher text is shorter than the salt, so the second loop collects the remaining salt
            // bytes.
            cipherText = new byte[rawData.length - 8];
            while (s < salt.length && c < cipherText.length) {
                System.arraycopy(rawData, r++, salt, s++, 1);            
				System.arraycopy(rawData, r++, cipherText, c++, 1);
            }            
            
            while (s < salt.length) {
                System.arraycopy(rawData, r++, salt, s++, 1);            
            }

			while (c < cipherText.length) {
				System.arraycopy(rawData, r++, cipherText, c++, 1);
			}                    

            IvParameterSpec paramSpec = new IvParameterSpec(salt);

            // Wrong key, tampering or a bad length makes doFinal throw a padding or block-size
            // exception, which the catch below turns into an empty string.
            cipher.init(Cipher.DECRYPT_MODE, desKey, paramSpec);
            byte[] rawPW = cipher.doFinal(cipherText);
           
            decodedString = new String(rawPW);
        } catch (Exception e) {
            log.error(new StringBuffer("cipherText = ").append(cipherText).toString());
            log.error(RMMsgUtil.getMsg(logResources,"PW_DECRYPT_ERR", e.getMessage()), e);
            return new String("");
        }
         
        return decodedString;
        
    }

    /**
     * Converts bytes to a lowercase hexadecimal string.
     */
    public static String toHex(byte[] bytes) {
        // Each byte takes two characters; for example {5, -1} becomes "05ff". A null array throws.
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        int i;

        for (i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns a signed byte into 0..255; values below 16 would print as
            // one digit, so a leading zero is added.
            if (((int) bytes[i] & 0xff) < 0x10)
                buffer.append("0");

            buffer.append(Integer.toString((int) bytes[i] & 0xff, 16));
        }

        return buffer.toString();
    }

    /**
     * Write the key to the key store file
     * @param key
     */
    public boolean writeToPrivateKeyFile(SecretKey key) {
		boolean ret = false;
		String pathKeyStore = null;
 	    try {    	    	
		    // Loading with a null stream starts an empty key store, so the saved file holds only
		    // this one entry.
		    keyStore.load(null, KEYSTOREPW);
		    pathKeyStore = getICMRMPath();
		    // Opening the stream truncates any existing key store file before the new entry is
		    // written.
		    OutputStream os = new FileOutputStream(pathKeyStore);
		    // The entry is protected with the same password as the store, and retrieveKey reads it
		    // with that password.
		    keyStore.setKeyEntry(KEYSTOREALIAS, key, KEYSTOREPW, null);
		    keyStore.store(os, KEYSTOREPW);
		    os.close();
		    log.trace("Key is saved to: " + pathKeyStore);
		    ret = true;  
        } catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "WRITEFILE_FAIL", pathKeyStore));
        }
        return ret;    
    }


    /**
     * @return true if a new key was generated and saved
     */
    public synchronized boolean generateKey() {
	    boolean ret = false;

		try {
			log.trace("Generate a new key ....");
			
			// Get a source of randomness
			random = new SecureRandom();
			byte[] bytes = new byte[100];
			random.nextBytes(bytes);
			
			// Obtain an instance of the DES key generator from the IBMJCE.
			desKeyGen = KeyGenerator.getInstance("DES", PROVIDER);
			// 56 is the effective DES key length the generator expects; the SecureRandom seeds it.
			desKeyGen.init(56,random); // The maximum a DES key can be is 56 bits long.
			
			// Obtain a DES SecretKey from the key generator.
			desKey = desKeyGen.generateKey();
				   	
		}  catch (NoSuchAlgorithmException e) {
			Vector vec = new Vector();
			vec.addElement(CIPHER); 
			vec.addElement(PROVIDER);
			log.error(RMMsgUtil.getMsg(logResources, "PW_NO_ALG", vec), e);
			return ret;
		} catch (NoSuchProviderException e) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_NO_JCE_PROVIDER", PROVIDER), e);
			return ret;
		}
		if (null == desKey) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_KEY_GENERATE_FAIL"));
			return ret;
		} else {
			log.trace("Successfully generate a new key ....");
			// desKey stays set even if saving fails, but the return value then reports false.
			ret = writeToPrivateKeyFile(desKey);
		}
		return ret;
    }


    /**
     * @return the existing key from the key store file, or null
     */
    public synchronized SecretKey retrieveKey() {
        SecretKey key2 = null;
        try {
			log.trace("Retrieve the private key");
			
		    String pathKeyStore = getICMRMPath();
		    
		    // A missing file throws FileNotFoundException, which the IOException catch logs as a
		    // warning and answers with null, so the constructor generates a new key.
		    InputStream is = new FileInputStream(pathKeyStore);

		    keyStore.load(is, KEYSTOREPW);
		    key2 = (SecretKey)keyStore.getKey(KEYSTOREALIAS, KEYSTOREPW);
		    is.close();
        }  catch (InvalidClassException e) {
			log.error(RMMsgUtil.getMsg(logResources, "PW_DIFF_JDK"));
			diffJDK = true;
		}catch (IOException e) {
			//A private key file is either empty or not existed
			log.warn("IOException in the private key file: " + e);
		} catch (Exception e) {
			log.warn("Could not retrieve private key");
		}
        return key2;
    }
    
    /**
     * @return true if the input code is encryted before
     */
    public boolean hasEncrypted() {
        // Reflects only the most recent decode call; encode never changes it.
        return isEncrypted;
    }    
    
    public String getICMRMPath() {
		String pathKeyStore = null;
		// Cuts the class file's URL path at its last "util", so ".../icmrm/util/ConvUtils.class"
		// becomes ".../icmrm/ICMRMKeyStore". If no "util" is present, substring throws.
		String path = getClass().getResource("ConvUtils.class").getFile();
		int position = path.lastIndexOf("util");
		final String RMCLASSPATH = path.substring(0, position);
		String str = RMCLASSPATH + PrivateKeyFile;
	    pathKeyStore = str.replace('/', File.separatorChar);
	    return pathKeyStore;
    }
	
	public void initLogResources() {
    	String path = getClass().getResource("ConvUtils.class").getFile();
		int position = path.lastIndexOf("util");
		final String RMCLASSPATH = path.substring(0, position);
		// Uses the same path cut as getICMRMPath, so ICMRM.properties sits beside the key store
		// file.
		String newFilePath = (RMCLASSPATH + "ICMRM.properties").replace('/', File.separatorChar);
		log.debug("ConvUtils: initLogResources(): newFilePath= " +newFilePath);

		logResources = new RMResources();
			
		// Extract the language and country info from the resource file if available
		// Otherwies use the default language and country.
		try {
			FileInputStream tempFis= new FileInputStream(newFilePath);
			Properties tempProps = new Properties();
			tempProps.load(tempFis);
			if (null==tempFis) {
				log.debug("ConvUtils: initLogResources, is null");
			} else {
				
				//Converting language and country.
				String tempLanguage = tempProps.getProperty("RMLogLanguage");
				String tempCountry = tempProps.getProperty("RMLogCountry");

				// The locale changes only when both values are present and not blank; otherwise
				// the bundles keep whatever locale they already had.
				if ((null != tempLanguage) && (0 < tempLanguage.trim().length())&&
				(null != tempCountry) && (0 < tempCountry.trim().length())){
					RMResources.setStringBundle(new Locale(tempLanguage.trim(), tempCountry.trim()));		   
					logResources.setMessageBundle(new Locale(tempLanguage.trim(), tempCountry.trim()));						
				}
			}
		}catch (Exception e) {
			log.debug("ConvUtils: initLogResources, exception: " + e);
			log.debug("ConvUtils: initLogResources, use default value, en, US");
			// Reached when the file is missing or unreadable, so failures fall back to en_US
			// instead of leaving no locale set.
			RMResources.setStringBundle(new Locale("en", "US"));
			logResources.setMessageBundle(new Locale("en", "US"));
		}
   }    

	public static void main(String[] args) {

		ConvUtils u = ConvUtils.getInstance();
		String str1 = "password", str2 = "1 2 3 4";

		String encryptedpw = null;
        String decryptedpw = null;

		    // Runs twice to show that each round trip yields a different cipher text when the
		    // timestamps differ, while decoding still restores the same input.
		    for (int c = 2; c > 0; c--) {

				encryptedpw = u.encode(str1);
				System.out.println("encrpted string : " + encryptedpw.length() + ":" + encryptedpw);

				decryptedpw = u.decode(encryptedpw);
				System.out.println("decrpted string : " + decryptedpw.length() + ":" + decryptedpw);

			}

		// With an argument, passes it to ICMRMDBManager.queryPW, prints the result, disconnects,
		// and then shuts down the connection pool.
		if (args.length > 0) {
			
        	ICMRMDBManager dbm = new ICMRMDBManager();
       		String pw = dbm.queryPW(args[0]);
       		
       		System.out.println("pw = " + pw);
       		dbm.disconnect();
       		
       		ICMRMConnectionPoolManager p = ICMRMConnectionPoolManager.getInstance();
       		p.finalize();
       		p.releasePool();
		}		
		System.exit(0);
	}

    public static void version1Verify(ConvUtils u){

        String str1 = "password", str3;
        
	    System.out.println("--- Start Verification -----");	    
	    int unmatch = 0;                 
	    for (int b = 0x00; b <= 0xff; b++) {           
	        // Byte.toString gives signed decimal text, so b = 200 produces "-56"; the loop covers
	        // every value from -128 to 127.
	        str1 = new Byte((byte)b).toString();
	        str3 = u.decode(u.encode(str1));
	        System.out.println("byte value= "+b+", input= "+str1+", decrypted = "+str3);
	        if (!str1.equals(str3)) {
	            unmatch++;
				// Stops at the first mismatch, so the reported count is only ever 0 or 1.
				break;
	        }
	    }        
	    System.out.println("Version1 : There is " + unmatch + " mis-match!");
	    return;    
	}

}
