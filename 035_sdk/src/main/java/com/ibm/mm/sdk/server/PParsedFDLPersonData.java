package com.ibm.mm.sdk.server;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class associates a person with an indication as to whether or not that person has administrative
 * privileges to a range.  It is used by the FDL parsing classes to keep track of persons already
 * retrieved from the user manager.
 */
class PParsedFDLPersonData {
   /**
    * Maps login ID to the administrator flag; "Y" means administrator. Hashtable rejects null keys
    * and values, so both arguments of addPerson must be non-null.
    */
   private Hashtable persons = null;
   /**
    * Keeps the names in insertion order, which persons cannot provide.
    */
   private Vector personNames = null;

   /**
    * Constructor
    */
   PParsedFDLPersonData() {
      persons = new Hashtable();
      personNames = new Vector();
   } // end constructor

   /**
    * Adds a person
    *
    * @param personName  Person login ID
    * @param administrator  Does this person have administrator privilege to the range?
    */
   void addPerson(String personName, String administrator) {
      // Adding the same person twice replaces the flag but leaves a duplicate name in personNames.
      persons.put(personName, administrator);
      personNames.addElement(personName);
   } // end addPerson

   /**
    * Checks for existence of a person in our Hashtable.
    *
    * @param personName  Person login ID
    * @return Indication as to whether or not we already retrieved the user.
    */
   boolean doesPersonExist(String personName) {
      String isAdmin = (String)persons.get(personName);
      if (isAdmin == null) {
         return false;
      } else {
         return true;
      }
   } // end doesPersonExist

   /**
    * Checks for person privilege to a range.  Returns false if the person is not in the persons Hashtable.
    *
    * @param personName  Person login ID
    * @return Indication as to whether or not the person has administrative privilege to the range.
    */
   boolean isPersonAdministrator(String personName) {
      String isAdmin = (String)persons.get(personName);
      if (isAdmin == null) {
         return false;
      }
      // Only an exact "Y" counts; "y" or "N" give false.
      if (isAdmin.equals("Y")) {
         return true;
      }
      return false;
   } // end isPersonAdministrator

   /**
    * Returns a Vector containing the names of the persons retrieved.
    *
    * @return A Vector containing the names of persons retrieved
    */
   Vector getPersons() {
      // The internal Vector itself is returned, so a caller's changes alter this object's list.
      return personNames;
   }

}
