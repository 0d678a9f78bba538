// Stand-in for the application server's application management factory (com.ibm.websphere.management.application): reads an
// EAR into the deployment tasks that the helpers edit: the build version of its manifest and one row for each module in it.
package com.ibm.websphere.management.application;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import com.ibm.websphere.management.application.client.AppDeploymentController;
import com.ibm.websphere.management.application.client.AppDeploymentException;
import com.ibm.websphere.management.application.client.AppDeploymentTask;

public class AppManagementFactory extends AppManagementBaseFactory {
    public static AppDeploymentController readArchive(String earPath, Hashtable options) throws AppDeploymentException {
        List<String[]> modules = new ArrayList<String[]>();
        String version;
        try (JarFile ear = new JarFile(earPath)) {
            Manifest manifest = ear.getManifest();
            version = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
            // Modules are only the top-level .war and .jar entries, found by file name rather than
            // from the EAR's deployment descriptor as the server reads them.
            for (Enumeration<? extends java.util.zip.ZipEntry> e = ear.entries(); e.hasMoreElements();) {
                String uri = e.nextElement().getName();
                if (uri.indexOf('/') < 0 && (uri.endsWith(".war") || uri.endsWith(".jar"))) {
                    modules.add(new String[] { uri.substring(0, uri.length() - 4), uri });
                }
            }
        } catch (IOException e) {
            throw new AppDeploymentException("Cannot read the archive " + earPath, e);
        }
        String appName = options.containsKey("appname") ? (String) options.get("appname") : new File(earPath).getName().replaceFirst("\\.ear$", "");
        Vector<AppDeploymentTask> tasks = new Vector<AppDeploymentTask>();
        // Only these four tasks are built, far fewer than the server's list, and a missing
        // manifest or version leaves buildVersion null.
        tasks.add(new AppDeploymentTask("AppDeploymentOptions", new String[][] { { "appname", "buildVersion" }, { appName, version } }));
        tasks.add(table("MapModulesToServers", "server", "", modules, false));
        tasks.add(table("CtxRootForWebMod", "web.contextroot", null, modules, true));
        tasks.add(table("MapWebModToVH", "virtualHost", "default_host", modules, true));
        return new AppDeploymentController(tasks, options);
    }

    /**
     * existingTasks is ignored here, so the tasks come fresh from the archive as for a first
     * install, unlike the server, which carries the installed application's task values over.
     */
    public static AppDeploymentController readArchiveForRedeployment(String earPath, Hashtable options, Vector existingTasks)
        throws AppDeploymentException {
        return readArchive(earPath, options);
    }

    /** A task with the columns module, uri and column, one row for each (web) module; a null value is "/" and the module name. */
    private static AppDeploymentTask table(String name, String column, String value, List<String[]> modules, boolean webOnly) {
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[] { "module", "uri", column });
        for (String[] module : modules) {
            if (!webOnly || module[1].endsWith(".war")) {
                rows.add(new String[] { module[0], module[1], value == null ? "/" + module[0] : value });
            }
        }
        return new AppDeploymentTask(name, rows.toArray(new String[rows.size()][]));
    }
}
