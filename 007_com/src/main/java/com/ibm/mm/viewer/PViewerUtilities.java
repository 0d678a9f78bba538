package com.ibm.mm.viewer;

import com.ibm.ecm.servicability.ViewerLogger;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.text.View;

/** PViewerUtilities
 * <br>
 * <ul>
 * <li> Provide the internal viewer utility methods.
 * </ul>
 */
class PViewerUtilities
{
    static final String copyright = "Licensed Materials - Property of Example Vendor\n(c) Copyright Example Vendor.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor\n";

    /** This is the resource bundle base name for the translations */
    private static String RESOURCE_BASE_NAME = "com.ibm.mm.viewer.CMBViewerMessages";

    /** The configuration file name */
    private static String VIEWER_CONFIG_FILE = "com.ibm.mm.viewer.CMBViewerConfiguration";

    private static final int MAX_BUNDLE_NAMES=4;

    /** the bundle we're using for translations */
    static private ResourceBundle viewerMessages = null;

    /** the bundles we used to find what we need */
    static private Vector availableBundles = new Vector(MAX_BUNDLE_NAMES);

    /** the bundle we're using for configuration values */
    static private PropertyResourceBundle propertyBundle = null;

    /** the bundles we used to find what we need */
    static private Vector availablePropertyBundles = new Vector(MAX_BUNDLE_NAMES);

    /** the read/write buffer size */
    private static int IO_BUFFER_LENGTH = 4096;

    /** The temp directory */
    private static final String TEMP_DIR = (String) AccessController.doPrivileged(new PrivilegedAction(){
         public Object run() {
             return System.getProperty("java.io.tmpdir");
         }
    });


    /**
     * Get the message string from the resource bundle
     * @param messageKey
     * @return The message string
     */
    private static String getMessageString(String messageKey)
    {
        String message = messageKey;
        try
        {
            message = getResourceBundle().getString(messageKey);
            return message;
        }
        // we weren't able to find that key in the current bundle so
        // do the search
        catch (MissingResourceException mre)
        {
            int size = availableBundles.size();

            // we should never get "0" here, if we did we would not
            // be able to look for the message file

            // note that we skip bundle 0 because we checked it
            // when we called the getResourceBundle method

            for (int i = 1; i < size; i++)
            {
                try
                {
                    return ((ResourceBundle)availableBundles.elementAt(i)).getString(messageKey) ;
                }
                catch (MissingResourceException e)
                {
                // if we didn't find the message, don't write anything
                // because there could be other bundles that have the
                // message. If we never find the resource, we will
                // return the default which is already set.
                }
            }
        }
        // if we failed to find the message, return the key that was passed
        return messageKey;
    }

    /**
     * Class that finds the available version of a resource bundle matching
     * the current locale.
     * This is modeled after Java's resource bundle locale fallback, but works
     * better for non-java based resource bundles where the resource
     * finder is not built in (like .property files)
     * @param name
     * @return The vector of bundles available
     */
    private static Vector availableBundlesFor(String name)
    {
        Vector bundleNames = new Vector(MAX_BUNDLE_NAMES);

        Vector returnBundles = new Vector(MAX_BUNDLE_NAMES);

        // create all of the bundle names that may match the current locale
        bundleNames = calculateBundleNames(name.replace('.', '/'),
                                           Locale.getDefault());

            // at this point we have a vector with all the possible
            // bundle names ordered english to current locale

            InputStream stream = null;

            // the resource name has to be "/" delimited
            String resPathName = name.replace('.', '/');
            int size = bundleNames.size();
            for (int i=0;i<size;i++)
            {
                // create the resource path to the file
                resPathName = (String)bundleNames.elementAt(i) + ".properties";

                URL myurl =
                    PViewerUtilities.class.getClassLoader().getResource(resPathName);

                if (myurl != null)
                {
                    try
                    {
                        URLConnection myconn = myurl.openConnection();
                        myconn.setUseCaches(true);
                        stream = myconn.getInputStream();
                    }
                    catch (IOException ioexception)
                    {
                        // That's ok, just try the next locale
                    }
                }

                if ( stream != null)
                {
                    stream = new BufferedInputStream(stream);

                    try
                    {
                        PropertyResourceBundle bundle = new PropertyResourceBundle(stream);

                        // note we reversed how we are putting things. For resource strings,
                        // we want english to be at the front. There may be messages in
                        // english that are not in the other bundles.
                        returnBundles.insertElementAt(bundle,0);
                    }
                    catch (Exception e) {}
                     // silently ignore this and try next bundle
                    finally
                    {
                        try
                        {
                            stream.close();
                        }
                        catch (Exception mre)
                        {
                        }
                    }
                }
            }

            // return a vector of our matching bundles
            return returnBundles;
    }

    /**
     * This method finds the available bundle and then verifies it for the
     * proper type of bundle.  We need to do this because there are cases
     * where only the first in the list may be available to focus on.  For example,
     * a locale may be fr_CH_EURO but the bundle we would load in the first
     * place may be CMBViewerMessages_fr.properties.  If that is not present
     * we know that we should look for CMBViewerMessages.properties. This is a better
     * approach than asking for the bundle and seeing what locale we got.
     * @return The resource bundle
     */
    private static ResourceBundle getResourceBundle()
    {
        if (viewerMessages == null)
        {
            // we need to prepopulate the available bundles
            availableBundles = availableBundlesFor(RESOURCE_BASE_NAME);

            // if we found nothing get nothing. fail silently.
            if (!availableBundles.isEmpty())
            {
                viewerMessages =
                    (PropertyResourceBundle)availableBundles.elementAt(0);
            }
        }
        return viewerMessages;
    }

    /**
     * This method looks at the Locale parameter and then available
     * resource files to figure out which is the best match to use.
     * @param baseName
     * @param locale
     * @return The vector of bundle names that could match
     */
    private static Vector calculateBundleNames(String baseName, Locale locale)
    {
        // manufacture the best bundle name for this combination of language, country, and variant

        // in the java implementation this was:
        //     newName = ((lang.length() == 0) ? "" : ('_', lang)) +
        //               ((country.length() == 0) ? "" : ('_', country)) +
        //               ((variant.length() == 0) ? "" : ('_', variant));

        // this would produce a single name like "MyBundle_en_US_WIN".
        // What we need to do for all of the resource lookups is to provide
        // a vector of names to look for, going from least specific to
        // most specific:
        //"MyBundle"
        //"MyBundle_en"
        //"MyBundle_en_US"
        //"MyBundle_en_US_WIN"
        // This set of Strings can then be searched to find available matches.

        Vector result = new Vector(MAX_BUNDLE_NAMES);

        String language = locale.getLanguage();
        int languageLength = language.length();
        String country = locale.getCountry();
        int countryLength = country.length();
        String variant = locale.getVariant();
        int variantLength = variant.length();

        // always have the baseName as the default
        result.addElement(baseName);

        // make the easy case fast!
        if (languageLength + countryLength + variantLength == 0)
        {
            return result;
        }
        // en is the language of the base bundle, so for a default locale of
        // en or en_US the base bundle alone is enough and we don't need to
        // try anything else.
        if (language.equals("en") &&
            (country.equals("US") || country.equals("")) &&
            variant.equals(""))
        {
            return result;
        }

        // now add the more specific names one part at a time.
        StringBuffer temp = new StringBuffer(baseName);
        temp.append('_');
        temp.append(language);
        result.addElement(temp.toString());
        if (countryLength + variantLength == 0)
            return result;

        temp.append('_');
        temp.append(country);
        result.addElement(temp.toString());
        if (variantLength == 0)
            return result;

        temp.append('_');
        temp.append(variant);
        result.addElement(temp.toString());

        return result;
    }

    /**
     * Get the message string
     * @param messageKey
     * @return The String corresponding to the messageKey
     */
    public static String getMessage(String messageKey)
    {
        // throw away ALL errors for this
        // we may be writing a string and the system is out of memory
        // So we may not be able to write this. In this case we don't
        // really care about "extra" messages. We can exit now.
        try
        {
            return getMessageString(messageKey);
        }
        catch (Throwable e)
        {
            return "";
        }
    }

    /**
     * Get the translated message with arguments.
     * @param messageKey
     * @param args
     * @return The formatted String corresponding to the messageKey
     */
    public static String getMessage(String messageKey, Object[] args)
    {
        // throw away ALL errors for this
        // we may be writing a string and the system is out of memory
        // So we may not be able to write this. In this case we don't
        // really care about "extra" messages. We can exit now.
        try
        {
            String message = getMessageString(messageKey);
            //we know we have a String.
            message = MessageFormat.format(message, args);
            return message;
        }
        catch (Throwable e)
        {
            return "";
        }
    }

    /**
     * Get the current default component orientation.
     * @return The ComponentOrientation
     */
    public static  ComponentOrientation getCompOri()
    {
        boolean ltr = isLeftToRight();
        ComponentOrientation compOri = ComponentOrientation.LEFT_TO_RIGHT;
        if (!ltr)
        {
            compOri = ComponentOrientation.RIGHT_TO_LEFT;
        }
        return compOri;
    }

    /**
     * Determine the orientation of text.
     * @return true="left to right" false="right to left"
     */
    public static boolean isLeftToRight()
    {
        boolean ltr = true;

        try
        {
            ltr = ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight();
        }
        catch(Throwable t)
        {
            // fall back to left to right.
        }

        return ltr;
    }

    /**
     * Gets a boolean property from properties.
     * May return the default value if there is a problem.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   defaultValue the default value
     * @return  the value specified
     */
    public static boolean getBooleanProperty (String key, Properties properties, boolean defaultValue)
    {
        // default
        boolean value = defaultValue;

        String prop = properties.getProperty(key);
        if (prop == null)
        {
            return value;
        }
        if ((!prop.equalsIgnoreCase("true")) &&
            (!prop.equalsIgnoreCase("false")))
        {
            properties.put(key, Boolean.toString(defaultValue));
            System.out.println(PViewerUtilities.getMessage("preference.InvalidValue", new Object[]{key}));
            return defaultValue;
        }

        value = new Boolean(prop).booleanValue();

        return value;
    }

    /**
     * Sets boolean property to properties.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   value the value
     */
    public static void setBooleanProperty (String key, Properties properties, boolean value)
    {
        String prop = Boolean.toString(value);

        properties.setProperty(key, prop);
    }

    /**
     * Gets a integer property from properties.
     * May return the default value if there is a problem.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   defaultValue the default value
     * @return  the value specified
     */
    public static int getIntegerProperty (String key, Properties properties, int defaultValue)
    {
        // default
        int value = defaultValue;

        String prop = properties.getProperty(key);
        if (prop == null)
        {
            return value;
        }

        try
        {
            value = Integer.parseInt(prop);
        }
        catch (NumberFormatException nfe)
        {
            System.out.println(PViewerUtilities.getMessage("preference.InvalidValue", new Object[]{key}));
            return defaultValue;
        }

        return value;
    }

    /**
     * Gets a integer property from properties.
     * May return the default value if there is a problem.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   defaultValue the default value
     * @param   minValue the minimum value
     * @param   maxValue the maximum value
     * @return  the value specified
     */
    public static int getIntegerProperty (String key, Properties properties,
            int defaultValue, int minValue, int maxValue)
    {
        // default
        int value = defaultValue;

        String prop = properties.getProperty(key);
        if (prop == null)
        {
            return value;
        }

        try
        {
            value = Integer.parseInt(prop);

            if (value > maxValue || value < minValue)
            {
                value = defaultValue;
                System.out.println(PViewerUtilities.getMessage("preference.InvalidValue", new Object[]{key}));
            }
        }
        catch (NumberFormatException nfe)
        {
            System.out.println(PViewerUtilities.getMessage("preference.InvalidValue", new Object[]{key}));
            return defaultValue;
        }

        return value;
    }

    /**
     * Sets string property to properties.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   value the value
     */
    public static void setStringProperty (String key, Properties properties, String value)
    {
        properties.setProperty(key, value);
    }

    /**
     * Gets a string property from properties.
     * May return the default value if there is a problem.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   defaultValue the default value
     * @return  the value specified
     */
    public static String getStringProperty (String key, Properties properties, String defaultValue)
    {
        // default
        String value = defaultValue;

        value = properties.getProperty(key);
        if (value == null)
        {
            return defaultValue;
        }

        return value;
    }

    /**
     * Gets a string property from properties.
     * May return the default value if there is a problem.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   defaultValue the default value
     * @param   validValues the array of valid values
     * @return  the value specified
     */
    public static String getStringProperty (String key, Properties properties, String defaultValue, String[] validValues)
    {
        // default
        String value = defaultValue;

        String prop = properties.getProperty(key);
        if (prop == null)
        {
            return value;
        }

        // search for this option
        for (int i = 0; i < validValues.length; i++)
        {
            if (validValues[i].equalsIgnoreCase(prop))
            {
                return prop;
            }
        }

        // if no match, set to default
        System.out.println(PViewerUtilities.getMessage("preference.InvalidValue", new Object[]{key}));
        properties.put(key, defaultValue);
        return defaultValue;
    }

    /**
     * Sets integer property to properties.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   value the value
     */
    public static void setIntegerProperty (String key, Properties properties, int value)
    {
        String prop = Integer.toString(value);

        properties.setProperty(key, prop);
    }

    /**
     * Gets a color property in hex format from properties.
     * May return the default value if there is a problem.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   defaultValue the default value in hex string format
     * @return  the value specified
     */
    public static String getColorProperty (String key, Properties properties, String defaultValue)
    {
        // Return default if the property does not exist.
        String o = properties.getProperty(key);

        if (o == null)
        {
            return defaultValue;
        }

        String s = o;

        try
        {
            Color.decode(s);
            return s;
        }
        catch (NumberFormatException nfe)
        {
            System.out.println(PViewerUtilities.getMessage("preference.InvalidValue", new Object[]{key}));

            return defaultValue;
        }
    }

    /**
     * Gets a color property in Color format from properties.
     * May return the default value if there is a problem.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   defaultValue the default value in Color format
     * @return  the value specified in the String format
     */
    public static String getColorProperty (String key, Properties properties, Color defaultValue)
    {
        String c = "#" + Integer.toHexString(defaultValue.getRGB() & 0x00FFFFFF);

        return getColorProperty(key, properties, c);
    }

    /**
     * Sets color property to properties.
     *
     * @param   key the property key
     * @param   properties the properties
     * @param   value the value
     */
    public static void setColorProperty (String key, Properties properties, String value)
    {
        properties.put(key, value);
    }

    /**
     * Utility method to remove HTML tags from a string.
     * Can be very handy for accessibility.
     * @param  sourceString the source HTML delimited string
     * @return  the non-HTML String
     */
    public static String stripHtml (String sourceString)
    {
        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile("<[^>]*>", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(sourceString);

        return matcher.replaceAll("");
    }

    /**
     * Write a File to an OutputStream.
     * <p>
     * Copies a <code>File</code> to a <code>OutputStream</code> for later usage
     * </p>
     *
     * @param inFile
     *            the File to be written
     * @param outStream
     *            the OutputStream to write to
     */
    public static void writeFileToStream (File inFile, OutputStream outStream) throws IOException
    {
        // ready file for reading
        BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(inFile));
        try
        {
            // transfer data
            writeStreamToStream(inStream, outStream);
        }
        finally
        {
            // close input file
            inStream.close();
        }
    }

    /**
     * Write an InputStream to a File.
     * <p>
     * Copies a <code>InputStream</code> to a <code>File</code> for later usage
     * </p>
     *
     * @param inStream
     *            the InputStream to be read
     * @param outFile
     *            the File to write to
     */
    public static void writeStreamToFile(InputStream inStream, File outFile) throws IOException
    {
        // ready file for writing
        BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(outFile));
        try
        {
            // transfer data
            writeStreamToStream(inStream, outStream);
        }
        finally
        {
            // close output file
            outStream.close();
        }
    }

    /**
     * Write an InputStream to a OutputStream.
     * <p>
     * Copies a <code>InputStream</code> to a <code>OutputStream</code> for later usage
     * </p>
     *
     * @param inStream
     *            the InputStream to be read
     * @param outStream
     *            the OutputStream to write to
     */
    public static void writeStreamToStream(InputStream inStream, OutputStream outStream) throws IOException
    {
        byte[] buf = new byte[IO_BUFFER_LENGTH];

        // copy until the end of the input stream
        int len = 0;
        do
        {
            // read data
            len = inStream.read(buf);

            // write data
            if (len > 0)
            {
                outStream.write(buf, 0, len);
            }
        }
        while (len >= 0);
    }

    /**
     * Debugging aid, show the component name if it is a component,
     * or custom name string if not.
     * @param c component or object passed in
     * @return String containing class, hash code and name/string
     * */
    public static String showName(Component c){
        if (c==null){
            return "component is null";
        }
        String s = c.getClass().getName()+"@"+c.hashCode() +":"+ c.getName();
        return s;
    }

    /**
     * Debugging aid, show the object class and hashCode
     * @param c component or object passed in
     * @return String containing class, hash code and name/string
     * */
    public static String showName(Object c){
        if (c==null){
            return "component is null";
        }
        String s = c.getClass().getName()+"@"+c.hashCode();
        return s;
    }

    /**
     * Debugging aid, return the time call in seconds
     * @return String containing time in seconds
     * */
    public static String howLong(long startTime, long endTime, String msg){
        String s = msg +":"+(endTime-startTime)/1000.00+" seconds";
        return s;
    }

    /**
     * Process user inputs from form submissions.
     *
     * Checks the user input for \u0000 thru \u0019 including
     * tab as tab should not be used in web form input.
     *
     * Throws UnsupportedEncodingException if test data is suspect.
     * Never throws exception if the input parameter is null, always
     * returns null.
     *
     * @param filename
     * @return the input string with out the offending characters.
     * @exception UnsupportedEncodingException
     */
    public static String validateInput(String filename) throws UnsupportedEncodingException {
        if (filename == null)
            return null;

        String t = filename.replaceAll("[\u0000-\u0019]","");
        if (t.length() != filename.length()) {
            throw new UnsupportedEncodingException(filename+", contains disallowed characters.");
        }

        return t;
    }

    /**
     * Attempt to determine if the file obj belongs in the allowed directory
     * by testing the relative paths of the file object and the tempDir
     * String.
     * @param file
     * @return File if it passes tests
     * @throws IOException
     */
     public static File validateTempFile(File file) throws IOException{

         return validateTempFile(TEMP_DIR,file);
     }

    /**
     * Obtain the canonical part of a path.
     * @param dir the path to get a canonical value for.
     * @return the canonical path or null if an IOException was thrown.
     */
    private static String getCanonical(String dir)
    {
        String canonicalTempDir = null;

        try
        {
            File file = new File(dir);
            canonicalTempDir = file.getCanonicalPath();
        }
        catch (IOException ioe)
        {
            canonicalTempDir = null;
        }

        return canonicalTempDir;
    }

     /**
     * Attempt to determine if the file obj belongs in the allowed directory
     * by testing the relative paths of the file object and the intended
     * path String.
     * @param intendedPath
     * @param file
     * @return File if it passes tests
     * @throws IOException
     */
      public static File validateTempFile(String intendedPath, File file) throws IOException{

         File validFile = file;

         // Process the intendedPath to obtain the "canonical" part.
         intendedPath = getCanonical(intendedPath);

         if (intendedPath != null)
         {
             String filePath = file.getCanonicalPath();

             boolean isValid = true;

             StringTokenizer iTok = new StringTokenizer(intendedPath,File.separator);
             StringTokenizer fTok = new StringTokenizer(filePath,File.separator);

             // Temporary filePath
             StringBuffer tFilePath = new StringBuffer();

             while(iTok.hasMoreTokens() && fTok.hasMoreTokens()){

                 String part = fTok.nextToken();
                 // Remove the token for the same ordinal.
                 iTok.nextToken();

                 if(tFilePath.length()>0 || filePath.startsWith(File.separator)){
                     tFilePath.append(File.separator);
                 }

                 tFilePath.append(part);

             }

             String parentFilePath = tFilePath.toString();
             File intendedFile = new File(intendedPath);

             File testFile = new File(parentFilePath);
             isValid = intendedFile.equals(testFile);

             if(!isValid){

                 String message="";

                 if(ViewerLogger.isDebugLogged()){

                     System.out.println("filePath: "+parentFilePath);
                     System.out.println("intendedPath: "+intendedPath);
                     message = "("+parentFilePath+", "+intendedPath+")";

                 }
                 throw new IOException(message);
             }
         }
         else if (ViewerLogger.isDebugLogged())
         {
             System.out
                     .println("WARNING: Unable to obtain the canonical path for the temporary directory.");
         }

         return validFile;
     }

     /**
     * Get the preferred span by width, by height
     *
     * @param s The string, which may be html text.
     * @param width true to constrain the width, false to constrain the height
     * @param prefSize the size of the constrained dimension
     * @return A dimension with the preferred width and height.
     */
    public static Dimension getPreferredSize(String s, boolean width, int prefSize)
    {
        JLabel resizer = new JLabel(s);

        View view = (View) resizer.getClientProperty("html");

        if ( view == null )
        {
            return resizer.getPreferredSize();
        }

        if ( width )
        {
            view.setSize(prefSize, 0);
        }
        else
        {
            view.setSize(0, prefSize);
        }

        float w = view.getPreferredSpan(View.X_AXIS);
        float h = view.getPreferredSpan(View.Y_AXIS);
        return new Dimension((int) Math.ceil(w), (int) Math.ceil(h));
    }

}
