// Stands in for the imaging library's loader of an office-document library, which is not in the project: it
// finds the library's jar on the class path or in the library path directories. There is no product
// registry to ask, and no licence is installed.
package Snow;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

class LicenseLoader {
    String licenseClassName;
    String licenseMethodName;
    Class licenseClass;

    /** A loader for the product's installed copy of the jar: no product is installed here. */
    ClassLoader createLoaderForLibrary(String jarName, String product, String minimumJdk) {
        return null;
    }

    /** A loader for the class path entry that is the jar, or null. */
    ClassLoader loaderFromClassPath(String jarName, String[] entries) {
        for (int i = 0; i < entries.length; i++) {
            File file = new File(entries[i]);
            if (file.getName().equals(jarName) && file.isFile())
                return loaderFor(file);
        }
        return null;
    }

    /** A loader for the jar in one of the directories, or null. */
    ClassLoader loaderFromLibraryPath(String jarName, String[] directories) {
        for (int i = 0; i < directories.length; i++) {
            File file = new File(directories[i], jarName);
            if (file.isFile())
                return loaderFor(file);
        }
        return null;
    }

    private static ClassLoader loaderFor(File jar) {
        try {
            return new URLClassLoader(new URL[] { jar.toURI().toURL() }, LicenseLoader.class.getClassLoader());
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }
}
