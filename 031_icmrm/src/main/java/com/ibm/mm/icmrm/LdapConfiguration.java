/*
 * Holds the LDAP settings in one shared Properties table, loaded once from cmbcmenv.properties,
 * which is found next to this class on the classpath. After loading, each of the two password
 * entries is passed through cu.decode. A non-empty result replaces the stored value. Otherwise the
 * raw value stays, and writeEncryptedPW may rewrite the file with values from cu.encode. The table
 * in memory keeps the decoded form, and LdapManager reads it through getInstance.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ConvUtils;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Timestamp;
import java.util.Properties;

/**
 * Reads LDAP configuration from cmbcmenv.properties file
 * 
 */
public class LdapConfiguration extends Properties {

	static final String copyright = "Licensed Materials-Property of IBM \n" +
       "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
       "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
       "US Government Users Restricted Rights - \n" +
       "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
       "Contract with IBM Corporation\n";

  private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(LdapConfiguration.class.getName());

	/**
	 * Built eagerly when the class is initialised, so the file is read once and every getInstance
	 * caller shares the same table.
	 */
	private static LdapConfiguration instance = new LdapConfiguration();

	private ConvUtils cu = ConvUtils.getInstance();

	static boolean debug = true;
	private RMResources logResources = null; // logging messages
	private ICMRMConfiguration config = null;

	private static final String ldapPropertyFile = "cmbcmenv.properties";

	/**
	 * logResources must be set before init runs, because the error paths in init and
	 * writeEncryptedPW build their log messages from it.
	 */
	private LdapConfiguration() {
		config = ICMRMConfiguration.getInstance();
		logResources = config.defaultLogResources;

		init();
	}

	private void init() {
		String s;
		
        // Load properties from cmbcmenv.properties
        InputStream inStream = getClass().getResourceAsStream(ldapPropertyFile);
        try {
            // getResourceAsStream returns null rather than throwing when the resource is missing.
            // Turning that into FileNotFoundException sends it to the same logged path. With a
            // missing file the table stays empty, and the password steps below find nothing to do.
            if (inStream == null)
                throw new FileNotFoundException(ldapPropertyFile);
            load(inStream);
        } catch (FileNotFoundException fnfe) {
            log.error(RMMsgUtil.getMsg(logResources, "FILE_NOT_FOUND", ldapPropertyFile), fnfe);
        } catch (IOException ioe) {
            log.error(RMMsgUtil.getMsg(logResources, "IO_EXCEPTION", ioe.getMessage()), ioe);
        } finally {
            // A failure to close is ignored, since the properties have already been read by then.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
        }
		
		// Collects the outcome for both passwords, so the file is written at most once per init.
		boolean writeFile = false;

		String pw = getProperty("LDAP_SECURITY_CREDENTIALS");
		// Null and empty values are skipped. If cu.decode returns a non-empty string, that string
		// replaces the entry; otherwise the stored text is kept as it is.
		if ((pw != null) && (!pw.equals(""))) {
			s = cu.decode(pw);
			if (s.length() > 0)
				setProperty("LDAP_SECURITY_CREDENTIALS", s);
			else {
				setProperty("LDAP_SECURITY_CREDENTIALS", pw);
				// The file is marked for rewriting only when decode gave nothing and
				// cu.hasEncrypted() is false. One such result from either password is enough to
				// set writeFile.
				if (!cu.hasEncrypted())
					writeFile = true;
			}
		}
		
		// The SSL password goes through the same rules, independently of the credentials entry.
		pw = getProperty("LDAP_IBM_SSL_PASSWORD");
		if ((pw != null) && (!pw.equals(""))) {
			s = cu.decode(pw);
			if (s.length() > 0)
				setProperty("LDAP_IBM_SSL_PASSWORD", s);
			else {
				setProperty("LDAP_IBM_SSL_PASSWORD", pw);
				if (!cu.hasEncrypted())
					writeFile = true;
			}
		}

		if (writeFile)
			writeEncryptedPW();
	}

	public static LdapConfiguration getInstance() {
		return instance;
	}

	/**
	 * Lets URI decode percent escapes in a resource URL path, so /opt/my%20dir/cmbcmenv.properties
	 * becomes /opt/my dir/cmbcmenv.properties. A string that URI cannot parse, or one with no path
	 * part, comes back unchanged.
	 */
	private static String decodePath(String file) {
		try {
			String p = new URI(file).getPath();
			return (p != null) ? p : file;
		} catch (URISyntaxException e) {
			return file;
		}
	}


	/**
	 * Rewrites cmbcmenv.properties with both password entries replaced by cu.encode results, while
	 * the table in memory ends up holding the values it had on entry. The plain values are
	 * captured first in pw1 and pw2 so the exits below can put them back.
	 */
	public void writeEncryptedPW() {
		log.debug("Write encrypted password to cmbcmenv.properties");
		String s;
		String pw1 = getProperty("LDAP_SECURITY_CREDENTIALS");
		String pw2 = getProperty("LDAP_IBM_SSL_PASSWORD");
		FileOutputStream fos = null;
    
		Timestamp ts = new Timestamp(System.currentTimeMillis()); 	
		try {
			// If encoding gives an empty string, the method returns before anything is changed or
			// written.
			if ((pw1 != null) && (!pw1.equals(""))) {
				s = cu.encode(pw1);
				if (s.length() > 0)
					setProperty("LDAP_SECURITY_CREDENTIALS", s);
				else {
					log.debug("Encrypt fail for LDAP_SECURITY_CREDENTIALS");
					return;
				}
			}
			// The path written to belongs to the same class resource that init read. Slashes are
			// turned into the platform separator.
			String path = decodePath(getClass().getResource(ldapPropertyFile).getFile()).replace('/', File.separatorChar);
        	// These lines are passed to store as its comment, and store writes them ahead of its
        	// own date line and the entries. The change-date line records ts, the time this call
        	// began.
        	StringBuffer strBuf = new StringBuffer("");
		strBuf.append("###############################################################################\r\n")
      		.append("# @copyright(disclaimer)\r\n")
      		.append("# Licensed Materials - Property of IBM\r\n")
      		.append("# IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19)\r\n")
      		.append("# (c) Copyright IBM Corp. 1994,  2002. All Rights Reserved.\r\n")
      		.append("#\r\n")
      		.append("# US Government Users Restricted Rights\r\n")
      		.append("# Use, duplication or disclosure restricted by GSA ADP Schedule\r\n")
      		.append("# Contract with IBM Corp.\r\n")
      		.append("#\r\n")
      		.append("# DISCLAIMER OF WARRANTIES :\r\n")
      		.append("#\r\n")
      		.append("# Permission is granted to copy and modify this  Sample code, and to\r\n")
      		.append("# distribute modified versions provided that both the copyright\r\n")
      		.append("# notice,- and this permission notice and warranty disclaimer\r\n")
      		.append("# appear in all copies and modified\r\n")
      		.append("# versions.\r\n")
      		.append("#\r\n")
      		.append("# THIS SAMPLE CODE IS LICENSED TO YOU AS-IS.\r\n")
      		.append("# IBM  AND ITS SUPPLIERS AND LICENSORS  DISCLAIM\r\n")
      		.append("# ALL WARRANTIES, EITHER EXPRESS OR IMPLIED, IN SUCH SAMPLE CODE,\r\n")
      		.append("# INCLUDING THE WARRANTY OF NON-INFRINGEMENT AND THE IMPLIED WARRANTIES\r\n")
      		.append("# OF MERCHANTABILITY OR FITNESS FOR A PARTICULAR PURPOSE.\r\n")
      		.append("# IN NO EVENT WILL IBM OR ITS LICENSORS OR SUPPLIERS BE LIABLE FOR\r\n")
      		.append("# ANY DAMAGES ARISING OUT OF THE USE OF  OR INABILITY TO USE THE SAMPLE CODE,\r\n")
      		.append("# DISTRIBUTION OF THE SAMPLE CODE, OR COMBINATION OF THE SAMPLE CODE WITH ANY\r\n")
      		.append("# OTHER CODE. IN NO EVENT SHALL IBM OR ITS LICENSORS AND SUPPLIERS\r\n")
      		.append("# BE LIABLE FOR ANY LOST REVENUE, LOST PROFITS OR DATA, OR FOR DIRECT,\r\n")
      		.append("# INDIRECT, SPECIAL, CONSEQUENTIAL,INCIDENTAL OR PUNITIVE DAMAGES,\r\n")
      		.append("# HOWEVER CAUSED AND REGARDLESS OF THE THEORY OF LIABILITY,-, EVEN IF IBM\r\n")
      		.append("# OR ITS LICENSORS OR SUPPLIERS HAVE BEEN ADVISED OF THE POSSIBILITY OF SUCH\r\n")
      		.append("# DAMAGES.\r\n")
      		.append("#\r\n")
      		.append("# @endCopyright\r\n")
      		.append("###############################################################################\r\n")
      		.append("# File Name   = cmbcmenv.properties\r\n")
      		.append("# Description = Bootstrap information for the Ldap server\r\n")
      		.append("# Author      = Pat Doe\r\n")
      		.append("# Create Date = 08/16/2001\r\n")
      		.append("#\r\n")
      		.append("#\r\n")
      		.append("# Format of this property file:\r\n")
      		.append("#   left hand side  - key   (do not translate)\r\n")
      		.append("#   right hand side - value (do no  translate)\r\n")
      		.append("#\r\n")
      		.append("#\r\n")
      		.append("# Change History\r\n")
      		.append("# Change Date = "+ts.toString()+"\r\n")     		     		
      		.append("#\r\n")
      		.append("###############################################################################\r\n");       		         
        	// The SSL password is encoded only after the header is built. If that fails, the
        	// already encoded credentials entry is reset to pw1 and nothing is written.
        	if ((pw2 != null) && (!pw2.equals(""))) {
	            s = cu.encode(pw2);
	            if (s.length() > 0)
	                setProperty("LDAP_IBM_SSL_PASSWORD", s);
	            else {
	                log.debug("Encrypt fail for LDAP_IBM_SSL_PASSWORD");
	                if (pw1 != null)
	                    setProperty("LDAP_SECURITY_CREDENTIALS", pw1);
	                return;
	            }
	    }		
			
		// store writes every entry of the table, including both encoded passwords, replacing the
		// whole file.
		fos = new FileOutputStream(path);
		store(fos, strBuf.toString());
			fos.close();
			// Putting the plain values back means later getProperty callers, such as LdapManager,
			// read the same form as before the write.
			if (pw1 != null)
				setProperty("LDAP_SECURITY_CREDENTIALS", pw1);
			if (pw2 != null)
				setProperty("LDAP_IBM_SSL_PASSWORD", pw2);
		} catch (IOException ioe) {
			// A failed write also puts the plain values back before logging, so the table is left
			// as it was on entry.
			if (pw1 != null)
				setProperty("LDAP_SECURITY_CREDENTIALS", pw1);
			if (pw2 != null)
				setProperty("LDAP_IBM_SSL_PASSWORD", pw2);
			log.error(RMMsgUtil.getMsg(logResources, "WRITEFILE_FAIL", ldapPropertyFile), ioe);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}	
	}
}
