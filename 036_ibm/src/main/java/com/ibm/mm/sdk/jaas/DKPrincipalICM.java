package com.ibm.mm.sdk.jaas;

import java.io.Serializable;
import java.security.Principal;

/**
 * This class implements the Principal interface
 * used by the DKLoginModuleICM object.
 * The DKPrincial is associated with a Subject object
 * which is used for passing cred between DKLoginModuleICM
 * and the DKDatastoreICM object which does the actual
 * work of DKUserICM validation (connect to CM Library
 * server and client staff validation).
 *
 * At this time, the DKPrincipalICM object is basically
 * a data obect.
 **/

public class DKPrincipalICM implements Principal, Serializable
{

   /**
    * These arrays are stored and returned by reference. Changes made through getServers() or
    * getMaxResults() therefore show up in this principal and in its equals() result.
    */
   private String []_servers=null;   // authenticated servers
   private String []_maxResults=null;   // query max results per server 
   private String _name="";  // userid
   /**
    * DKLoginModuleICM passes its encrypted password here, not the plain one.
    */
   private String _auth=""; // pw

   /**
    * This constructor is used to create a DKPrincipalICM object.
    *
    * @param servers a String array of server names
    * @param name the userid name.
    * @param auth the user's password.
    * @param maxResults a String array of query max results, one per server.
    **/

   public DKPrincipalICM(String []servers, String name, String auth, String []maxResults)
   {
      _servers = servers; 
      _maxResults = maxResults;

      // A null name or auth becomes "", so equals() and hashCode() can call methods on them
      // without a null check.
      if (name != null)
        _name = name;
      if (auth != null)
         _auth = auth;
   }

   /**
    * This method is used to retrieve the list of servers verified by the LoginModule
    *
    * @return the String list of servers verified..
    **/
   public String[] getServers()
   {
       return _servers;
   }

   /**
    * This method is used to retrieve the userid name.
    *
    * @return the userid name.
    **/
   public String getName()
   {
      return _name;
   }

   /**
    * This method is used to retrieve the user's password.
    *
    * @return the user's password.
    **/
   public String getAuth()
   {
      return _auth;
   }

   /**
    * This method is used to retrieve the list of query max result sets 
    *   (one per server) verified by the LoginModule.
    *
    * @return the String list of servers query max result sets.
    **/
   public String[] getMaxResults()
   {
       return _maxResults;
   }

   /**
    * Returns a string representation of the user.
    *
    * @return a string representation of the user.
    **/
   public String toString()
   {
      return "DKPrincipalICM - " + _name;
   }

   /**
    * This method returns true if the specified object equals this user.
    * The specified object is equal if it is not null and has the
    * same name, authentication, list of servers; or queryMaxResults.
    *
    * @param obj the object to compare with this user for equivalency.
    *
    * @return true if the specified object equals this user.
    **/
   public boolean equals(Object obj)
   {
      boolean bReturn = false;

      if (obj != null)
      {
         if (this == obj)
         {
            bReturn = true;
         }
         else if (obj instanceof DKPrincipalICM)
         {
            DKPrincipalICM other = (DKPrincipalICM)obj;
            // Name and auth must match before any list is compared.
            if (_name.equals(other.getName()) && _auth.equals(other.getAuth()))
            {
               boolean bMatched = true;
               String []otherServers = other.getServers();
               String []otherMaxResults = other.getMaxResults();

               // When both server lists are null, maxResults are not compared at all.
               if (_servers == null && otherServers == null)
                  bReturn = true;
               else if (_servers != null && otherServers != null)
               {
                  int cnt = _servers.length;

                  if (cnt == otherServers.length)
                  {
                     for (int j=0; bMatched==true && j<cnt; j++)
                     {
                        if (_servers[j] == null ? otherServers[j] != null : !_servers[j].equals(otherServers[j]))
                           bMatched = false;

                        // maxResults entries are compared only when both lists exist and both have
                        // one entry per server. So a principal with null maxResults equals one
                        // with a list if everything else matches.
                        if (_maxResults != null && otherMaxResults != null)
                        {
                           int max_cnt = _maxResults.length;

                           if (max_cnt == otherMaxResults.length && max_cnt == cnt)
                           {
                              if (_maxResults[j] == null ? otherMaxResults[j] != null : !_maxResults[j].equals(otherMaxResults[j]))
                                 bMatched = false;
                           }
                        }
                     }

                     if (bMatched == true)
                        bReturn = true;
                  }
               }
            }
         }
      }

      return bReturn;
   }

   /**
    * Returns the hash code value.
    *
    * @return the hash code value.
    **/ 
   public int hashCode()
   {
      // Only the name is hashed. Equal principals always share a name, so this stays consistent
      // with equals().
      return _name.hashCode();
   }

}  // end DKPrincipalICM class
