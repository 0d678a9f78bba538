/*
 * Checks an administrator logon and can optionally change the password. The username must match
 * vcDBManager.vcuID, ignoring case. The password is checked against LDAP when it is enabled, and
 * against vcDBManager.vcPW otherwise or when LDAP rejects it. The result is a code: 0 for failure,
 * 1 for logged on, 2 for password changed, and 3 for a change requested while LDAP is enabled.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.LdapManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import org.apache.log4j.Category;

/**
  * Description: Administrator Logon object
  */

public class Logon {

    static final String copyright = "Licensed Materials-Property of Examplesoft \n" +
    "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Examplesoft Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Examplesoft Corporation\n";

	private static final ICMRMCategory log = 
		    (ICMRMCategory) ICMRMCategory.getInstance(Logon.class.getName());
    
	private String username = null;
	private String password = null;
	private String new1word = null;
	private String new2word = null;
    
	public String getUsername() {
		return username;
	}

	public void setUsername(String string) {
		username = string;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String string) {
		password = string;
	}

	public String getNew1word() {
		return new1word;
	}

	public void setNew1word(String string) {
		new1word = string;
	}

	public String getNew2word() {
		return new2word;
	}

	public void setNew2word(String string) {
		new2word = string;
	}

    /**
     * The checks run in a fixed order: a non-empty username, then a non-empty password, then a
     * username match. Any failure returns 0 before authentication is tried.
     */
    public int processLogon(ICMRMDBManager vcDBManager) {

       Logon.log.trace("Enter processLogon");

       boolean b = vcDBManager.queryServer((short) 0);
       if(Logon.log.isTraceEnabled())
          Logon.log.trace("boolean b = "+b);
       
	   if (username == null) {
	       Logon.log.trace("username not provided");
	       return 0;
	   } else if (username.length() < 1) {
	       Logon.log.trace("username to short");
	       return 0;
	   } else if (password == null) {
	       Logon.log.trace("password not provided");
	       return 0;
	   } else if (password.length() < 1) {
	       Logon.log.trace("password too short");
	       return 0;
	   } else if (!username.equalsIgnoreCase(vcDBManager.vcuID)) {
           Logon.log.trace("username incorrect");
           return 0;
	   }

	   // If LDAP authentication fails, the code falls back to the stored password. That comparison
	   // is exact and case-sensitive, so a password accepted by either source lets the logon go
	   // on.
	   LdapManager lm = new LdapManager();
	   if(lm.isLdapEnabled()){//if ldap feature is enabled
       	   if(lm.authenicate(username, password)) {
       	   	   Logon.log.trace("Authenication success in ldap server!");
       	   } else {//if authenication fail in LDAP, authenicate again in table.
       	   	   Logon.log.trace("Authenication fail in ldap server, will check db tables!");
	           if (!password.equals(vcDBManager.vcPW)) {
				   Logon.log.trace("password incorrect");
				   return 0;     	   	   
       	   	   } else {
       	   	   	  Logon.log.trace("Authenication success in database table!");
       	   	   }
       	   }        		
       } else {//only authenicate in table
       	   if (!password.equals(vcDBManager.vcPW)) {
			   Logon.log.trace("password incorrect");
			   return 0;
		   }
       }
	
	   ((Category) Logon.log).debug("new1word set= "+(new1word != null)+", new2word set= "+(new2word != null));	
       // A change is tried only when both new words are given. If just one is non-null, the code
       // skips the change and returns 1 as a plain logon.
       if ((new1word != null) || (new2word != null)) {
           if ((new1word != null) && (new2word != null) ) {
              // If the two new words differ, the method returns 0 even though authentication has
              // already passed.
              if ((new1word.equals(new2word))){
			  	// With LDAP enabled, no update is made and 3 is returned. Otherwise updatePW
			  	// decides between 2 and 0.
			  	if(lm.isLdapEnabled()){
			  		return 3;	//does not support change password in ldap
			  	}else{
                    boolean flag = vcDBManager.updatePW(username,new1word);
                    if(flag) {
                       return 2;
                    } else {
                       return 0;
                    }
		  		}
              } else {
                 return 0;
              }
           }
       }
       
       Logon.log.trace("Administrator logged on");

       return 1;
  }     

  /**
   * Each of the four fields is passed through XMLencoder.encode before it is written.
   */
  public String toString() {
		return ("    <logon>\n" +
			    "      <username>" + XMLencoder.encode(this.username) + "</username>\n" +
			    "      <password>" + XMLencoder.encode(this.password) + "</password>\n" +
			    "      <new1word>" + XMLencoder.encode(this.new1word) + "</new1word>\n" +
			    "      <new2word>" + XMLencoder.encode(this.new2word) + "</new2word>\n" +
			    "    </logon>\n");
  }
}
