/*
 * Runs a manual round trip of the file-based space persistence. It sets the configuration and
 * platform system properties, builds a SpaceInstanceHomeImpl over a fixed directory, then creates,
 * fills and stores a space. It then finds that space again through the home and prints its fields.
 * TestUser and TestGroup are minimal User and Group implementations that wrap an ObjectID and
 * return empty strings or nulls for everything else.
 */
package com.ibm.mm.server.persistence.space;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * Creates a test space, writes it out to the file system and reads it back
 *  
 */
public class TestParser {
   
    public static void main(String[] args) throws Exception
    {
        System.out.println("Starting");   
        new TestParser();
                
        System.out.println("Finished");
    }
    
    TestParser()
    throws ConcurrentModificationException, DataBackendException {        
        // Both properties are set before the home is constructed.
        System.setProperty("com.ibm.mashups.configuration.path", "C:\\ibm-mm\\runtime\\tomcat\\conf");        
        System.setProperty("com.ibm.mm.framework.platform", "com.ibm.mm.framework.platform.GenericWebAppServerPlatform");
        
        // The home gets no identification service, only the space directory.
        SpaceInstanceHomeImpl home =  new SpaceInstanceHomeImpl(new File("C:\\ibm-mm\\runtime\\tomcat\\public\\space\\"), null);
          
        //create a space and test the persistence methods
        SpaceInstance instance = home.create(new TestUser(new ObjectIDImpl("spaceowner_id","")), null); //requester, requestergroups  
        // The identifier 123SpaceID names the directory under spacenodes where store writes
        // space.xml.
        instance.setObjectID(new ObjectIDImpl("123SpaceID"));
        instance.setRootNavigationID(new ObjectIDImpl("234RootNavID"));
        instance.setMetaData("metadata1", "metavalue1");
        instance.setMetaData("metadata2", "metavalue2");
        // Two locales with titles and descriptions, so the loaded space should report both en and
        // de in its titles and descriptions.
        instance.addLocale(new Locale("en"), "title1", "description1");
        instance.addLocale(new Locale("de"), "titlede", "descriptionde");
               
        // write the space file
        instance.store();        
        
        //now load the same space file
        User spaceowner = new TestUser(new ObjectIDImpl("spaceowner",""));
        // Found by a different TestUser, with identifier spaceowner, and null groups.
        SpaceInstance loadedSpace = home.find(spaceowner,null, new ObjectIDImpl("123SpaceID"));
        
        //now check that the space read in from the file contains everything we've written in this constructor
        System.out.println("Read space: ");
        // Each printed line matches a value set above, for comparison by eye.
        System.out.println("  id: " +loadedSpace.getObjectID());
        System.out.println("  owner: " +loadedSpace.getOwnerID());
        System.out.println("  rootnavID: " +loadedSpace.getRootNavigationID());
        System.out.println("  metadata: " +loadedSpace.getMetaData());
        System.out.println("  titles: " +loadedSpace.getTitles());
        System.out.println("  descriptions: " +loadedSpace.getDescriptions());
        
    }       

    /**
     * User Bean which behaves as a wrapper for an UUID
     *   
     */
    public class TestUser implements User {
        /**
         * Supplies both the login name and the ObjectID; for example, an ID with identifier
         * spaceowner_id gives the login name spaceowner_id.
         */
        ObjectID oid;
        
        public TestUser(ObjectID oid)
        {
            this.oid = oid;
        }
        public String getEmail() {
            return "";
        }
        public String getLoginName() {           
            // The login name is the wrapped identifier, which the space code uses as the users
            // subdirectory name.
            return this.oid.getIdentifier();
        }
        public String getCN() {
            return "";
        }
        public String getSN() {
            return "";
        }
        public Date getCreated() {
            return null;
        }
        public Date getLastModified() {
            return null;
        }
        public MetaData getMetaData() {
            return null;
        }
        public ModifiableMetaData getModifiableMetaData() {
            return null;
        }
        public ObjectID getObjectID() {            
            return this.oid;
        }
    }
    
    /**
     * Minimal Group wrapper; only getObjectID returns data.
     */
    public class TestGroup implements Group {
        ObjectID oid;
        
        public TestGroup(ObjectID oid)
        {
            this.oid = oid;
        }
        public ObjectID getObjectID() {
            return this.oid;
        }
        public Date getCreated() {
            return null;
        }
        public Date getLastModified() {
            return null;
        }
        public MetaData getMetaData() {
            return null;
        }
        public ModifiableMetaData getModifiableMetaData() {
            return null;
        }        
    }
}
