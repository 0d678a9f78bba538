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
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class MiUIUtilities implements MiErrorConstants
{

    private static int _componentCount;
    private static Component[] _componentList;
    private static Cursor _cursor;

    // Generic routine to navigate through a containers children
    // Used by any routine that needs to access containers

    static int changeContainerCursor(Container con, int cursorType)
    {
        int index = 0;
		_cursor = new Cursor(cursorType);
		Component[] _componentList = con.getComponents();
		int _componentCount = con.getComponentCount();

        // Set the cursor for this container
        con.setCursor(_cursor);

        // If container does not contain any subcontainers return
        if (0 == _componentCount)
        {
				return 0;
        }

        //
		// For each container, set cursor for subcontainers or components
        //
		for (index = 0 ; index < _componentCount; index++)
		{
			// If component is a container but not a JComponent do recurse
			if (_componentList[index] instanceof Container &&
				!(_componentList[index] instanceof JComponent))
			{
				// Recurse into the sub container
				changeContainerCursor((Container)_componentList[index], cursorType);
			}
			else
				_componentList[index].setCursor(_cursor);
        }

        return 1;
     }

	public static void changeCursor(final JFrame parentFrame,
                                    int cursorType)
    {
        Component cList[] = parentFrame.getContentPane().getComponents();

        // Call the recursive method with the parent conponent
        changeContainerCursor(parentFrame, cursorType);
    }

	/**
	 * This method centers the window relative to a "parent" Window.
	 *
	 * @param    win         Window component to be centered
	 * @param    winParent   Window used as the parent, can be null
	 */
	public static Point centerWindow(Window win, Window winParent)
	{
		Component cWin = null;

		if (null != winParent)
		{
			if (winParent instanceof Window)
				cWin = winParent;
			else
			{
				Component c;
		
				for (c = winParent.getParent(); c != null; c= c.getParent())
				{
					if (c instanceof Window)
					{
						cWin = c;
						break;
					}
				}
			}
		}

		Toolkit tk = Toolkit.getDefaultToolkit();

		if (winParent == null || !winParent.isShowing() || cWin == null || !cWin.isShowing())
		{
			// center window in standard screen
			Dimension dim = win.getSize();
			Dimension screenDim = tk.getScreenSize();

			// >> 1 halves. A window larger than the screen gets a negative offset here.
			win.setLocation((screenDim.width - dim.width) >> 1,
							(screenDim.height - dim.height) >> 1);
		}
		else
		{
			Dimension dim = win.getSize();
			Dimension screenDim = tk.getScreenSize();
			Dimension cWinDim = winParent.getSize();
			Point pLoc = winParent.getLocationOnScreen();
			Rectangle r = win.getBounds();

			// Parent at x 100 and 800 wide with a 400 wide window gives x = 100 + (800-400)/2 =
			// 300.
			int x = pLoc.x + ((cWinDim.width - r.width) >> 1);
			int y = pLoc.y + ((cWinDim.height - r.height) >> 1);

			// if we are too long for the screen,
			// look for a non covering position to center over
			Dimension dScreenSize = tk.getScreenSize();

			if (y + r.height > dScreenSize.height - 30)
			{
				y = (screenDim.height - dim.height) >> 1;
				x = (screenDim.width - dim.width) >> 1;
			}
			if (x + r.width > dScreenSize.width)
			{
				y = (screenDim.height - dim.height) >> 1;
				x = (screenDim.width - dim.width) >> 1;
			}

			// just to be safe
			if (x < 0)
				x = 0;
			if (y < 0)
				y = 0;	

			// place window to x,y
			win.setLocation(x,y);
		}
		return (null);
	}

	// Locale methods

	private static Locale _locale = Locale.getDefault();
	/**
	 * setLocale changes only what getLocale returns. setDefaultLocale also changes the JVM
	 * default, which MiResourceManager uses when it first loads its bundle.
	 */
	public static void setLocale(Locale locale) { if (locale != null) _locale = locale; }
	public static void setDefaultLocale(Locale locale) { if (locale != null) { Locale.setDefault(locale); _locale = locale; } }
	public static Locale getLocale() { return _locale; }
	public static Locale getDefaultLocale() { return Locale.getDefault(); }


	//
	// Helper methods
	//

	/**
	 *  Add a component to a container
	 */
	public static void _addComponent(Container cont, Component comp,
							int gridx, int gridy,
							int gridwidth, int gridheight,
							int fill, int anchor,
							Insets insets,
							int ipadx, int ipady,
							double weightx, double weighty)
	{
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.fill = fill;
		gbc.anchor = anchor;
		gbc.insets = insets;
		gbc.ipadx = ipadx;
		gbc.ipady = ipady;
		gbc.weightx = weightx;
		gbc.weighty = weighty;

		cont.add(comp, gbc);
	}

	//
	// Interfaces with single language English resource files
	//

	private static ResourceBundle _uiResources = null;
	private static final String _resBundle = "migration";

	static void loadResourceBundle()
	{
		if (_uiResources == null)
			_uiResources = ResourceBundle.getBundle(_resBundle,
                                                    Locale.ENGLISH);
	}

	static void loadResourceBundle(String resBundle)
	{
		if (resBundle != null)
			_uiResources = ResourceBundle.getBundle(resBundle,
                                                    Locale.ENGLISH);
	}

	static void loadResourceBundle(String resBundle, Locale locale)
	{
		if (resBundle != null && locale != null)
			_uiResources = ResourceBundle.getBundle(resBundle, locale);
	}

	public static String getUIString(String key)
	{
		return (MiUIUtilities.getUIString(key, null));
	}

	/**
	 * A missing key is logged with CSA0005 and the key, and "Missing Resource***" is returned
	 * instead of throwing. The return inside finally also discards any other exception thrown
	 * while loading or formatting.
	 */
	public static String getUIString(String key, Object[] arguments)
	{
		String label = null;
		String uiStringMissing = "Missing Resource***";

		try
		{
			if (_uiResources == null)
				loadResourceBundle();

			if (_uiResources != null)
				label = MessageFormat.format(_uiResources.getString(key), arguments);
		}
		catch (MissingResourceException e)
		{
			System.out.println(MiErrorConstants.MISSING_RESOURCE[0] + ": " +
								MiErrorConstants.MISSING_RESOURCE[1] +
								e.getKey());
		}
		finally
		{
			if (null != label)
			{
				return label;
			}
			else
				return uiStringMissing;
		}
	}
}
