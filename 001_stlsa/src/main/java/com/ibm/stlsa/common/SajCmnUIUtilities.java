package com.ibm.stlsa.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * SajCmnUIUtilities
 *
 * This class contains utility methods for use across UI classes.
 *
 */


public class SajCmnUIUtilities implements SajCmnErrorConstants
{

   /**
    * Returned unchanged by IBM_Copyright(); nothing else in this class reads it.
    */
   private static final String copyright =
      "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
      + "(c ) Copyright Acme Corp. 1998, 1999.\n"
      + "Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
      + "(c ) Copyright Acme Corp. 1994, 1999.\n\n"
      + "Licensed Materials - Property of Acme\n"
      + "All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Acme Corporation";

   public static String IBM_Copyright()
   {
      return copyright;
   }

    static private int       _componentCount = 0;
    static private Component[]   _componentList = null;
    static private Cursor    _cursor = null;

    /**
     * Sets the cursor on the container and then on its children. A plain AWT container is walked
     * recursively, while any other child, including a Swing JComponent, gets the cursor directly.
     * Returns 0 when the container has no children and 1 otherwise.
     */
    static int changeContainerCursor( java.awt.Container container, int cursorInteger )
    {
        _cursor = new Cursor( cursorInteger );
        Component[] _componentList = container.getComponents();
        int _componentCount = container.getComponentCount();

        container.setCursor( _cursor );

       if( _componentCount == 0 )
        {
            return _componentCount;
        } // end if
       else
        {
          for( int index = 0; index < _componentCount; index++ )
          {
             if( _componentList[ index ] instanceof java.awt.Container
                && !( _componentList[ index ] instanceof javax.swing.JComponent ))
             {
                changeContainerCursor( (java.awt.Container)_componentList[ index ], cursorInteger );
             }
             else {
                _componentList[ index ].setCursor( _cursor );
             }
          }
        } // end else

        return( 1 );
     }


    public static void changeCursor( javax.swing.JFrame window, int cursorNumber )
    {
        java.awt.Component[] componentList = window.getContentPane().getComponents();
        // Starts from the frame itself, not its content pane, so the frame's own cursor changes as
        // well.
        changeContainerCursor( window, cursorNumber );
    }


    /**
     * Places win on screen and always returns null. Without a showing owner, win is centred on the
     * screen: on a 1024x768 screen a 400x300 window goes to (312, 234).
     */
    public static java.awt.Point centerWindow(Window win, Window comp)
    {
        java.awt.Dimension coords[] = new java.awt.Dimension[2];
        Toolkit             kit = Toolkit.getDefaultToolkit();
        Window              owningComp = null;

        // if comp is not an instance of Window, we have to check if parents are instance of Window
        if(comp != null)
        {
            if(!(comp instanceof Window))
            {
                java.awt.Component temp = comp.getParent();
                loop:
                while(temp != null)
                {
                    if(temp instanceof Window)
                    {
                        owningComp = (Window)temp;
                        break loop;
                    }
                    temp = temp.getParent();
                }
            }
            else
            {
                owningComp = comp;
            }
        }

        // Only a showing owner has a screen location to centre on, so any other case falls back to
        // screen centring.
        if ( (comp == null || !comp.isShowing()) || ((comp instanceof Window && !owningComp.isShowing())) )
        {
            coords[1] = win.getSize();
            coords[0] = kit.getScreenSize();
            win.setLocation((coords[0].width - coords[1].width)>>1,
                              (coords[0].height - coords[1].height)>>1);
        }
        else {
            coords[1] = win.getSize();
            coords[0] = kit.getScreenSize();
            Dimension size            = comp.getSize();
            Point     point           = comp.getLocationOnScreen();
            Rectangle winRect         = win.getBounds();
            // Centres win over the owner: an owner at (100,100) sized 600x400 puts a 400x300
            // window at (200,150).
            int       x               = point.x + ((size.width - winRect.width)>>1);
            int       y               = point.y + ((size.height - winRect.height)>>1);
            Dimension screenSize      = kit.getScreenSize();
            int       taskBarAllotment = 30;

            // Keeps 30 pixels clear at the bottom of the screen; if win would reach into that
            // band, it is centred on the screen instead.
            if( (y + winRect.height) > (screenSize.height - taskBarAllotment) )
            {
                y = (coords[0].height - coords[1].height)>>1;
                x = (coords[0].width - coords[1].width)>>1;
            }

            if( (x + winRect.width) > screenSize.width )
            {
                y = (coords[0].height - coords[1].height)>>1;
                x = (coords[0].width - coords[1].width)>>1;
            }

            // A window larger than the screen or owner gives a negative offset; clamping keeps its
            // top-left corner visible.
            if( x < 0 )
                x = 0;

            if( y < 0)
                y = 0;

            win.setLocation(x,y);
        }
        return( null );
    }

    /************************* Localization Methods *************************/

    private static Locale _locale = Locale.getDefault();

    /**
     * Specify the default <code>Locale</code> object for the SAJ
     * framework and application classes.
     * @param locale  A <code>Locale</code> object
     *                within which all SAJ classes run.
     */
    public static void setLocale( Locale locale )
    {
        if (locale != null)
        {
            _locale = locale;
        }
    }


    /**
     * Specify the default <code>Locale</code> object
     * for the instance of the Java Virtual Machine in which SAJ is running.
     * @param locale  A <code>Locale</code> object
     *                within which all classes run.
     */
    public static void setDefaultLocale( Locale locale )
    {
        // Changes both the JVM-wide default and this class's locale; null is ignored.
        if (locale != null)
        {
            Locale.setDefault(locale);
            _locale = locale;
        }
    }


    /**
     * Returns the <code>Locale</code> object used by the SAJ application.
     * <code>Locale</code> defines (often regionally) specific data representation.
     * @return  A <code>Locale</code> object
     *           within which SAJ classes run.
     */
    public static Locale getLocale()
    {
        return _locale;
    }


    /**
     * Returns a default <code>Locale</code> for the instance of the Java Virtual
     * Machine in which the SAJ class is running.
     * @return  The default <code>Locale</code> object
     *           within which SAJ classes run.
     */
    public static Locale getDefaultLocale()
    {
        return Locale.getDefault();
    }


    /**
     * Builds a new GridBagConstraints on each call, so the container is meant to use
     * GridBagLayout. Values pass through unchanged, so RELATIVE and REMAINDER work as usual.
     */
    public static void _addComponent(Container container, Component component,
                                     int gridx, int gridy,
                                     int gridwidth, int gridheight,
                                     int fill, int anchor, Insets insets,
                                     int ipadx, int ipady,
                                     double weightx, double weighty)
    {
        // Add constraints
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;

        gridBagConstraints.gridwidth = gridwidth;
        gridBagConstraints.gridheight = gridheight;

        gridBagConstraints.fill = fill;
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.insets = insets;

        gridBagConstraints.ipadx = ipadx;
        gridBagConstraints.ipady = ipady;

        gridBagConstraints.weightx = weightx;
        gridBagConstraints.weighty = weighty;

        container.add( component, gridBagConstraints );
   }

   /****************** Internationalization: UI Resource Methods ***********/

    /**
     * The <code>ResourceBundle</code> object that contains localized text for
     * UI objects such as titles of windows and panels and label text for components.
     */
    private static ResourceBundle _uiResources = null;
    private static final String _resBundle = "SajCmnUIStrings";


  /**
     * Load the current default locale resource bundle
     */
    static void loadResourceBundle()
    {
        // Loads the bundle only once, using the JVM default locale, not the locale set through
        // setLocale. The later overloads replace it.
        if (_uiResources == null)
        {
            _uiResources = ResourceBundle.getBundle(_resBundle);
        }
    }


    /**
     *  Load the resource bundle with a specific name
     * @param resBundleName The name (<code>String</code>) of a resource bundle base
     */
    static void loadResourceBundle(String resBundleName)
    {
        if (resBundleName != null)
        {
            // Replaces any cached bundle; a null name keeps the current one.
            _uiResources = ResourceBundle.getBundle(resBundleName);
        }
    }


    /**
     * Load the current specified locale resource bundle
     * @param resBundleName The name (<code>String</code>) of a resource bundle base
     * @param locale A <code>Locale</code> object
     */
    static void loadResourceBundle(String resBundleName, Locale locale)
    {
        if ((resBundleName != null) && (locale != null))
        {
            _uiResources = ResourceBundle.getBundle(resBundleName, locale);
        }
    }


    /**
     * Get an object of type <code>Object</code> that contains localized text.
     * <p>This method is used to retrieve titles of windows and panels, and
     * label text for components.</p>
     * @param key The UI canonical <cod>String</code>.
     * @return The localized UI text as an <code>Object</code> object
     */
    public static Object getUIString(String key)
    {
        // Never returns null: a missing key or any other failure yields the placeholder string.
        Object rc = null;

        try
        {
            try
            {
                if (_uiResources == null)
                {
                    loadResourceBundle();
                }

                if (_uiResources != null)
                {
                    rc = _uiResources.getObject(key);
                }
            }
            catch (MissingResourceException e)
            {
                    // MISSING_RESOURCE comes from the implemented SajCmnErrorConstants; e.getKey()
                    // names the key that was not found.
                    System.out.println("" + MISSING_RESOURCE[0] + ": "
                                           + MISSING_RESOURCE[1] + e.getKey());

            }
        }
        catch (Throwable e)
        {
        }

        if (rc == null)
        {
            rc = "Missing Resource***";  //Use default value instead!
        }

        return rc;
    }
}
