/*
 * Builds one access-control instance for a page by hand and stores it, as a runnable run of the
 * persistence path. The constructor sets two system properties, creates a home for a directory,
 * and gets an instance from it. It then links the instance to a page ID, sets its owner data,
 * builds one role with an editor permission and three members, one of them a group, adds the role
 * and stores the instance. TestUser and TestGroup are minimal User and Group implementations that
 * only carry an ObjectID.
 */
package com.ibm.mm.server.persistence.ac;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.RoleInstance;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.TypedObjectIDImpl;

import java.io.File;
import java.util.Date;

public class TestParser {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static void main(String[] args) throws Exception {
		System.out.println("Starting");
		new TestParser();
		System.out.println("Finished");
	}	
	
	/**
	 * Both system properties are set before AcInstanceHomeImpl is constructed, so they are already
	 * in place for anything the home or the later calls read.
	 */
	TestParser() throws ConcurrentModificationException, DataBackendException {
		System.setProperty("com.ibm.mashups.configuration.path", "C:\\ibm-mm\\runtime\\tomcat\\conf");
		System.setProperty("com.ibm.mm.framework.platform", "com.ibm.mm.framework.platform.GenericWebAppServerPlatform");
		
		AcInstanceHomeImpl home = new AcInstanceHomeImpl(new File("C:\\ibm-mm\\runtime\\tomcat\\public\\"), null);

		TypedObjectID pageID = new TypedObjectIDImpl("page123", null, ResourceType.PAGE);
		AcInstance instance = home.create();
		instance.setLinkedResourceID(pageID);
		instance.setOwner("testOwnerID");
		instance.setOwnerLoginName("testOwner");
		
		// The role is filled in completely (resource ID, permission, members) before it is passed
		// to addRole, and addRole comes before store.
		RoleInstance role = instance.createRole("edit");
		role.setResourceID(pageID);
		role.addPermission(AcPermission.EDITOR);
		role.addMember("memberOneID", false);
		role.addMember("memberTwoID", false);
		// The boolean flags a member as a group, so defaultGroupID is stored as a group and the
		// other two as users.
		role.addMember("defaultGroupID", true);

		instance.addRole(role);
		
		// store runs last, after every field and the role above have been set on the instance.
		instance.store();
	}
	
	/**
	 * User stub whose login name is the identifier of its ObjectID. Email, CN and SN are empty
	 * strings, and dates and metadata are null. getLoginName throws NullPointerException if the
	 * stub was built with a null ID.
	 */
	public class TestUser implements User {
		ObjectID oid = null;
		public TestUser(ObjectID oid) {
			this.oid = oid;
		}
		public String getEmail() {
			return "";
		}
		public String getLoginName() {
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
	 * Group stub that only returns the ObjectID it was built with; its dates and metadata are
	 * null.
	 */
	public class TestGroup implements Group {
		ObjectID oid = null;
		public TestGroup(ObjectID oid) {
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
