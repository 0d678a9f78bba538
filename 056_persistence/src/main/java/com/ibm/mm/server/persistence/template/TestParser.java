/*
 * Runs a manual round trip against a fixed template root. It stores a template with two locales
 * and four bytes of content, finds it again, and prints its ID, owner, titles, descriptions and
 * content length (4). It then stores six bytes through the first instance and reloads, printing 6.
 * TestUser and TestGroup are minimal User and Group implementations that carry only an ObjectID.
 */
package com.ibm.mm.server.persistence.template;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.template.TemplateType;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.template.TemplateInstance;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class TestParser
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static void main(String[] args) throws Exception
    {
        System.out.println("Starting");
        new TestParser();
        System.out.println("Finished");
    }
    
    TestParser() throws ConcurrentModificationException, DataBackendException {
        // store makes the template root where it is missing (off Windows, a folder of that name
        // in the working folder).
        System.setProperty("com.ibm.mashups.configuration.path", "C:\\ibm-mm\\runtime\\tomcat\\conf");
        // Both properties are set before any platform class is used.
        System.setProperty("com.ibm.mm.framework.platform",
                "com.ibm.mm.framework.platform.GenericWebAppServerPlatform");

        // The root is passed straight to the home, so no persistence provider or platform root
        // lookup is involved; the null service is not stored.
        TemplateInstanceHomeImpl home = new TemplateInstanceHomeImpl(new File("C:\\ibm-mm\\runtime\\tomcat\\public\\template\\"), null);
        TemplateInstance instance = home.create();
        // The ID must be set before store, because the template folder is <root>/123TemplateID.
        instance.setObjectID(new ObjectIDImpl("123TemplateID"));
        instance.setOwnerID("templateowner");
        instance.setTemplateType(TemplateType.SPACE);
        instance.addLocale(new Locale("en"), "title1", "description1");
        instance.addLocale(new Locale("de"), "titlede", "descriptionde");
        byte[] data = {1, 2, 3, 4};
        // setContent marks the content changed, so store also writes template.zip.
        instance.setContent(data);
        instance.store();
        User owner = new TestUser(new ObjectIDImpl("templateowner", ""));
        // find ignores the owner; it is passed only to fill the signature.
        TemplateInstance loadedInstance = home.find(owner, null, new ObjectIDImpl("123TemplateID"));
        System.out.println("Read template: ");
        System.out.println("  id: " + loadedInstance.getObjectID());
        System.out.println("  owner: " + loadedInstance.getOwnerID());
        System.out.println("  titles: " + loadedInstance.getTitles());
        System.out.println("  descriptions: " + loadedInstance.getDescriptions());
        // The loaded instance holds no content in memory, so getContent reads template.zip here
        // and prints 4.
        System.out.println("  content length: " + loadedInstance.getContent().length);
        data = new byte[]{5, 6, 7, 8, 9, 10};
        // The first instance is reused: store rewrites the metadata and overwrites template.zip,
        // so the freshly found instance reads back 6 bytes.
        instance.setContent(data);
        instance.store();
        loadedInstance = home.find(owner, null, new ObjectIDImpl("123TemplateID"));
        System.out.println("  new content length: " + loadedInstance.getContent().length);
    }
    
    
    /**
     * Inner, non-static class, so each instance needs the enclosing TestParser; getLoginName
     * returns the ID's identifier, here "templateowner".
     */
    public class TestUser implements User {
                        
        ObjectID oid = null;
        
        public TestUser(ObjectID oid){
            
            this.oid = oid;
        }

        public String getEmail() {
            
            return "";
        }

        public String getLoginName() {
            
            return oid.getIdentifier();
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
            
            return oid;
        }       
    }
    

    /**
     * Not used by the round trip above.
     */
    public class TestGroup implements Group {
                        
        ObjectID oid = null;
        
        public TestGroup(ObjectID oid){
            
            this.oid = oid;
        }

        public ObjectID getObjectID() {
            
            return oid;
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
