/*
 * Loads images by resource id. The id is looked up in the FeImageResources bundle for the default
 * locale to get a path, and that path is resolved against this class's resources. The image is
 * then fetched through the default toolkit, and the call blocks on a MediaTracker until loading
 * finishes, so callers receive a fully loaded image.
 */
package dalsafen.client;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

public class FeImageLoader {

	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

	private static  Toolkit toolkit = Toolkit.getDefaultToolkit();

	private static MediaTracker mediaTracker = null;

	private static ResourceBundle imageBundle = ResourceBundle.getBundle("dalsafen.resources.FeImageResources", Locale.getDefault());

    /**
     * Returns null instead of throwing when the URL cannot be formed, after printing the error and
     * the name.
     */
    static URL createURL(URL base, String name)
    {
      URL url;

      try {
	      url = new URL(base, name);
      }
      catch (Exception e) {
        System.out.println(e);
        System.out.println("Image not found: " + name);
        url = null;
      }

      return url;
    }

    public static Image getImage(String resID) {

	    Image img = null;
	    Class tmpClass = null;
	    URL path = null;

	    // A fresh tracker is created on each call, so waitForAll waits only for the image
	    // requested here.
	    mediaTracker = new MediaTracker(new Panel());

	    // The Class object is looked up once and cached in imageLoaderClass for later calls.
	    tmpClass = (imageLoaderClass!=null) ? imageLoaderClass : (imageLoaderClass = loadClass("dalsafen.client.FeImageLoader"));

	    // ResourceBundle.getString throws MissingResourceException for an unknown id. A known id
	    // whose resource is absent leaves path null, and no image is loaded.
	    path = tmpClass.getResource(imageBundle.getString(resID));

	    if (path!=null) {
			img = toolkit.getImage(path);
		}

		mediaTracker.addImage(img, 0);

		try {
			mediaTracker.waitForAll();
		}

		catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}

		return img;
    }

	static Class imageLoaderClass;
	static Class loadClass(String name) {

		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException x) {
			// Turns the checked lookup failure into an Error, so getImage does not have to declare
			// it.
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
