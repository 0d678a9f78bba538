/*
 * Imports the space exports found as .zip files in the oob folder under the platform's space root,
 * one file at a time in sorted order. For each file it reads all bytes into a SpaceZipFileObject
 * and wraps the caller's request so that it reports POST. It then attaches the file as the import
 * attribute and resets a newly built SpaceSinkContentHandler on the space collection URI in import
 * mode, with a multipart form type. A read or handler failure ends the loop with an
 * IllegalStateException naming the file, so the files after it are not processed.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.MethodHttpServletRequestWrapperImpl;
import com.ibm.mm.framework.rest.next.ServletContextWrapperImpl;
import com.ibm.mm.framework.rest.next.space.SpaceSinkContentHandler;
import com.ibm.mm.framework.rest.next.space.SpaceZipFileObject;
import com.ibm.portal.resolver.ServletContext;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

/**
 * Imports the out-of-the-box spaces: each space export (<code>*.zip</code>) of the folder
 * <code>oob</code> under the space root, as a posted zip import of the space sink.
 */
public final class OOBSpaceCreator {

    /**
     * There are only static members, so no instance is ever made.
     */
    private OOBSpaceCreator() {
    }

    public static void importOOBSpaces(HttpServletRequest request, HttpServletResponse response, Context context) {
        // listFiles returns null when the folder does not exist, is not a directory or cannot be
        // read, and that case counts as nothing to import.
        File[] zips = new File(Platform.getInstance().getSpaceRootDir(), "oob").listFiles();
        if (zips == null) {
            return;
        }
        // File compares by abstract path name, so the files go in the same name order on every
        // run, for example a.zip before b.zip, whatever order the file system lists them in.
        Arrays.sort(zips);
        for (File zip : zips) {
            // The match is case sensitive, so X.ZIP is skipped. A directory whose name ends in
            // .zip passes this check, and readAllBytes then fails on it with an IOException.
            if (!zip.getName().endsWith(".zip")) {
                continue;
            }
            try {
                SpaceZipFileObject file = new SpaceZipFileObject();
                file.setFileName(zip.getName());
                // The whole export is held in memory before it is handed to the handler.
                file.setData(Files.readAllBytes(zip.toPath()));
                // HttpServletRequestWrapper passes setAttribute through to the wrapped request, so
                // the import attribute is also set on the caller's request and is overwritten for
                // each file.
                HttpServletRequest post = new MethodHttpServletRequestWrapperImpl(request, "POST");
                post.setAttribute(SpaceSinkContentHandler.IMPORTFILE, file);
                // A new handler for each file means no parse state from an earlier file carries
                // over. The empty map means the import gets no query parameters.
                newSpaceSinkContentHandler().reset(URI.create("space:collection"), "import",
                        new HashMap<String, String[]>(), "multipart/form-data",
                        new ServletContextWrapperImpl(post, (ServletContext) context));
            } catch (IOException e) {
                // The message carries the file's path, so the failing export can be identified.
                throw new IllegalStateException("Cannot import the space " + zip, e);
            } catch (SAXException e) {
                throw new IllegalStateException("Cannot import the space " + zip, e);
            }
        }
    }

    /**
     * Builds the handler from the providers that the model Activator returns for each model id. A
     * cast fails with ClassCastException if a registered provider is not of the expected type.
     */
    private static SpaceSinkContentHandler newSpaceSinkContentHandler() throws SAXException {
        return new SpaceSinkContentHandler(
                (SpaceModelProvider) Activator.getModelProvider("com.ibm.mashups.model.space"),
                (SpaceModelControllerProvider) Activator.getModelControllerProvider("com.ibm.mashups.model.space"),
                (NavigationModelProvider) Activator.getModelProvider("com.ibm.mashups.model.navigation"),
                (NavigationModelControllerProvider) Activator.getModelControllerProvider("com.ibm.mashups.model.navigation"),
                (ThemeModelProvider) Activator.getModelProvider("com.ibm.mashups.model.theme"),
                (UserModelProvider) Activator.getModelProvider("com.ibm.mashups.model.user"),
                AtomXMLReaderFactoryImpl.SINGLETON,
                (TemplateModelProvider) Activator.getModelProvider("com.ibm.mashups.model.template"),
                (TemplateModelControllerProvider) Activator.getModelControllerProvider("com.ibm.mashups.model.template"),
                (AcModelProvider) Activator.getModelProvider("com.ibm.mashups.model.ac"),
                (AcModelControllerProvider) Activator.getModelControllerProvider("com.ibm.mashups.model.ac"),
                (WidgetModelProvider) Activator.getModelProvider("com.ibm.mashups.model.widget"),
                (WidgetModelControllerProvider) Activator.getModelControllerProvider("com.ibm.mashups.model.widget"));
    }
}
