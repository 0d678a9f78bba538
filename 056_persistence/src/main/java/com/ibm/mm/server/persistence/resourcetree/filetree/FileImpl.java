/*
 * Backs a resource-tree leaf with a java.io.File, which supplies the name, the existence check and
 * the absolute-path text; reading opens a new FileInputStream on each call. Moving upward builds a
 * fresh DirectoryImpl around the parent directory on every call, so the only state is the final
 * File reference.
 */
package com.ibm.mm.server.persistence.resourcetree.filetree;

import com.ibm.mm.server.persistence.resourcetree.Child;
import com.ibm.mm.server.persistence.resourcetree.Parent;
import com.ibm.mm.server.persistence.resourcetree.exceptions.MissingResourceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileImpl implements Child {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "+
                                                 ", (C) 5724-U69 " +
                                                 "Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
                                                 "US Government Users Restricted Rights - Use, duplication or disclosure " +
                                                 "restricted by GSA ADP Schedule Contract with Example Vendor.";

    private final File file;

    public FileImpl(File file) {
        this.file = file;
    }
    
    public InputStream getInputStream() throws MissingResourceException {
        try {
            // Each call opens a separate stream that the caller must close. A missing, unreadable
            // or directory path surfaces as FileNotFoundException, which is rethrown wrapped in
            // MissingResourceException.
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new MissingResourceException(e);
        }
    }

    public Parent getParent() {
        // getParentFile returns null for a path with no parent component, such as new
        // File("a.txt"), so in that case the new DirectoryImpl is handed null.
        return new DirectoryImpl(file.getParentFile());
    }
    
    public String getName() {
        return file.getName();
    }
    
    public boolean exists() {
        return file.exists();
    }

    @Override
    public String toString() {
        return file.getAbsolutePath();
    }
    
}
