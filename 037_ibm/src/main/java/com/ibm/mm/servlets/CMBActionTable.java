package com.ibm.mm.servlets;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Maintains a Hashtable of action objects for the servlet to invoke based upon
 * the action parameter values passed to the servlet.
 */
public class CMBActionTable implements CMBServletConstants
{
    /**
     * Action objects keyed by their class name.
     */
    private Hashtable actionTable = new Hashtable();
    /**
     * Stores the properties.
     */
    private Properties props = new Properties();
    /**
     * Parses the servlet properties file, and obtains the servlet action
     * classes from the file to build the actionTable object.
     * @param servlet -
     *            calling HttpServlet object.
     * @param config -
     *            servlet script configuration objects.
     * @param loader -
     *            class loader in which to load the action objects.
     * @throws ServletException -
     *             if the servlet fails to load the action table.
     */
    public void loadTable(HttpServlet servlet, ServletConfig config, ClassLoader loader)
            throws ServletException
    {
        String actionName = "";
        String className = "";
        String propsUrl = config.getInitParameter("servletPropertiesURL");

        try
        {
            props = ServletUtils.readPropertiesFile(servlet, propsUrl);
        }
        catch (Exception e)
        {
            throw new ServletException("Failed to load properties file " + propsUrl, e);
        }
        String actions = props.getProperty("actions");
        StringTokenizer actionTokens = new StringTokenizer(actions, ",");
        CMBServletAction action = null;
        Vector actionList = new Vector();
        while (actionTokens.hasMoreElements())
        {
            actionList.addElement(((String) actionTokens.nextElement()).trim());
        }
        for (int i = 0; i < actionList.size(); i++)
        {
            actionName = (String) actionList.elementAt(i);
            className = props.getProperty("action." + actionName + ".class");
            try
            {
                action = (CMBServletAction) loader.loadClass(className).newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new ServletException("Failed to load class " + className, e);
            }
        }

        if (action != null)
        {
            actionTable.put(className, action);

        }
    }
    /**
     * Returns a CMBServletAction object that accompanies the action request
     * parameter from the httpServletRequest.
     * @param className -
     *            action parameter from the httpServletRequest
     * @return a CMbServletAction object that corresponds with the action
     *         parameter.
     * @throws IllegalArgumentException -
     *             if the action parameter was missed.
     * @throws Exception -
     *             if the action is invalid
     */
    public CMBServletAction getAction(String className, ClassLoader loader)
            throws IllegalArgumentException,
            Exception
    {
        CMBServletAction returnVal = null;
        String className2 = props.getProperty("action." + className + ".class");

        try
        {
            if (actionTable.get(className2) == null)
            {
                CMBServletAction action = null;
                action = (CMBServletAction) loader.loadClass(className2).newInstance();

                if (action != null)
                {
                    returnVal = action;
                    actionTable.put(className2, returnVal);
                }
                else
                {
                    throw new IllegalArgumentException(
                            "Invalid action. Action is not specified in cmbservlet.properties");
                }
            }
            else
            {
                returnVal = (CMBServletAction) actionTable.get(className2);
            }
        }
        catch (NullPointerException ne)
        {
            throw new IllegalArgumentException(
                    "Invalid action.  Action is not specified in cmbservlet.properties");
        }

        return returnVal;
    }
}
