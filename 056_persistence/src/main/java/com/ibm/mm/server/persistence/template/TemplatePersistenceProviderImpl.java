/*
 * Supplies the template home for the persistence layer, with its root directory fixed at
 * construction. The no-argument constructor derives the root from the platform's space root, a
 * configured folder name and "template". The other constructor takes the root and identification
 * service directly. getResourceHome builds one TemplateInstanceHomeImpl on first use and then
 * returns the same instance.
 */
package com.ibm.mm.server.persistence.template;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.template.TemplateInstanceHome;

import java.io.File;

public class TemplatePersistenceProviderImpl implements PersistenceProvider
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private TemplateInstanceHome home = null;
    private final File templateRootDirUser;
    private IdentificationService idService;

    /**
     * The path is <space root>/<value of com.ibm.mashups.directory.public>/template.
     */
    public TemplatePersistenceProviderImpl() {
    	File rootDir = new File(Platform.getInstance().getSpaceRootDir() 
                + File.separator 
                + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public"));
        this.templateRootDirUser = new File(rootDir, "template");
    }

    public TemplatePersistenceProviderImpl(File rootDirUser, IdentificationService idService) {
        this.templateRootDirUser = rootDirUser;
        this.idService = idService;
    }

    public ResourceHome getResourceHome() {
        if (home == null) {
            home = new TemplateInstanceHomeImpl(templateRootDirUser, getIdentificationService());
        }
        return home;
    }

    /**
     * Falls back to the Activator's service only when none was given, and caches it for later
     * calls.
     */
    public IdentificationService getIdentificationService() {
        if (this.idService == null) {
            this.idService = Activator.getIdentificationService();
        }
        return this.idService;
    }
}
