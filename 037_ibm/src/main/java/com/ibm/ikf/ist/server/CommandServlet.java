package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.util.JarInspector;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that receives serialized commands, executes them and sends
 * them back to the client.
 */

public class CommandServlet extends LibraryServlet {

    private static final boolean DEBUG = false;
    private static Hashtable commandImpHash = null;
    private static final String COMMANDS_JAR_NAME = "commands.jar";
    private static final String COMMANDS_JAR_FILTER =
                                        "com/ibm/ikf/ist/command";
    private static final String COMMANDS_PACKAGE = "com.ibm.ikf.ist.command";
    private static final String COMMANDS_IMP_PACKAGE = "com.ibm.ikf.ist.server";
    // Classes besides those of the commands package that a command holds
    private static final List COMMAND_VALUE_CLASSES = Arrays.asList(new String[] {
        "com.ibm.ikf.ist.util.CatalogInfo", "com.ibm.ikf.ist.util.UploadMapKey",
        "javax.swing.tree.DefaultMutableTreeNode", "java.util.Vector", "java.util.Stack",
        "java.util.Hashtable", "java.util.Date", "java.util.Locale", "java.lang.Object",
        "java.lang.String", "java.lang.Boolean", "java.lang.Character", "java.lang.Number",
        "java.lang.Byte", "java.lang.Short", "java.lang.Integer", "java.lang.Long",
        "java.lang.Float", "java.lang.Double"});

    final static private String sccsid =
        "com/ibm/ikf/ist/server/CommandServlet.java, ikf_ist, ikf3 1.15 02/10/11 14:39:46 @(#)";
    final static private String copyright =
        "Licensed Materials - Property of IBM\n"+
        "IBM Enterprise Information Portal  for Multiplatforms V8.1"+
                "(program number 5724-B43)\n"+
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with IBM Corporation\n";


    /**
     * Called by the servlet container to indicate to a servlet that the
     * servlet is being placed into service.
     * @param c is the servlet configuration object
     * @exception UnavailableException if the servlet cannot be loaded
     */
    public void init(ServletConfig c) throws ServletException {
        super.init(c);
        if (super.context == null) {
            UnavailableException e = new UnavailableException(
                "ISTContext not set in super.init()");
            throw e;
        }
        String commandsImpFSPath;
        String webInfLibPath = "WEB-INF/lib/";
        Class cls;
        String msg;

        // Load command imp classes into hashtable
        commandImpHash = new Hashtable();
        StringBuffer bf =
                    new StringBuffer(webInfLibPath);
        bf.append(COMMANDS_JAR_NAME);
        commandsImpFSPath = super.context.getRealPath(bf.toString());
        try {
        // inspect commands jar and construct imp class names
        String[] commands =
                JarInspector.inspectJar(new FileInputStream(commandsImpFSPath),
                                COMMANDS_JAR_FILTER);
        String[] comImpNames = mapCommandToImpNames(commands,
                                    COMMANDS_PACKAGE, COMMANDS_IMP_PACKAGE);
        // load classes for command impls
        for (int i = 0; i < commands.length; i++) {
            try {
                cls = Class.forName(comImpNames[i]);
                // Map command class names to their imp classes
                commandImpHash.put(commands[i], cls);
                }
                catch (ClassNotFoundException e) { // command without imp class; skipped
                }
            }

        super.context.log(9521,
                         "9521",
                         super.servletName,
                         null);
        }
        catch (FileNotFoundException f) {
            msg = super.context.log(9552,
                             "9552",
                             new Object[] {commandsImpFSPath},
                             f);
            throw new UnavailableException(msg);
        }
        catch (Exception e) {
            msg = super.context.log(9553,
                             "9553",
                             e);
            throw new UnavailableException(msg);
        }
        catch (NoClassDefFoundError n) {
            msg = super.context.log(9554,
                             "9554",
                             n);
            throw new UnavailableException(msg);
        }
    }


    /**
     * Dispatches GET requests to doPost
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException {

        doPost(req, res);
    }


    /**
     * Called by the servlet container to allow the servlet to respond
     * to a request.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException {


        Command   cmd = null;
        Object comImp = null;
        Class c = null;
        ObjectInputStream in = null;
        Object o = null;


        try {
            // 1. Read the command object from the input stream

            // Only the classes that a command holds are read; any other is refused before it is made
            in = new ObjectInputStream(((ServletRequest)req).getInputStream()) {
                protected Class resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                    String name = desc.getName().replaceFirst("^\\[+L(.*);$", "$1");
                    if (!name.startsWith(COMMANDS_PACKAGE + ".") && !name.startsWith("[")
                        && !COMMAND_VALUE_CLASSES.contains(name)) {
                        throw new InvalidClassException(name, "not a class of a command");
                    }
                    return super.resolveClass(desc);
                }
            };
            o = in.readObject();
            cmd = (Command) o;

            // 2. Execute the command
            c = (Class) commandImpHash.get(o.getClass().getName());

            if (c != null) {
                comImp = c.newInstance();

                cmd = executeCommand(req, cmd, (CommandImp)comImp);
                sendCommand(cmd, res);
            }
            else {
                super.context.log(9550, // unknown command
                                                    "9550",
                                                    o.getClass().getName(),
                                                    null);
                sendErrorCommand(cmd, res, getSession(req, cmd));
            }
        }
        catch (ClassCastException e) {
            super.context.log(9550, // unknown command
                             "9550",
                             o.getClass().getName(),
                             e);
            if (cmd == null) {
                res.sendError(HttpServletResponse.SC_BAD_REQUEST);
            } else {
                sendErrorCommand(cmd, res, getSession(req, cmd));
            }
        }
        catch (ClassNotFoundException e) {
            super.context.log(9555,
                             "9555",
                             c != null ? c.toString() : e.getMessage(),
                             e);
            if (cmd == null) {
                res.sendError(HttpServletResponse.SC_BAD_REQUEST);
            } else {
                sendErrorCommand(cmd, res, getSession(req, cmd));
            }
        }
        catch (InstantiationException e) {
            super.context.log(9551, // command implementation not instantiated
                             "9551",
                             e);
            sendErrorCommand(cmd, res, getSession(req, cmd));
        }
        catch (IllegalAccessException e) {
            super.context.log(9551, // command implementation not instantiated
                             "9551",
                             e);
            sendErrorCommand(cmd, res, getSession(req, cmd));
        }
        finally {
            if (in != null) {
                in.close();
            }
        }
    }



    /**
     * Take the command class names and build a String[] containing
     * the initial implementation class names.  Command class names
     * are the argument commandNames.
     * Add Imp and substitute 'server' for 'command' in the package path.
     *
     * Packages are delimited with a dot like java.lang.String
     *
     * @param String[] cmdNames
     * @returns String[] of implementation class names
     */

    private String[] mapCommandToImpNames(String[] cmdNames,
                          String commandsPackage, String commandsImpPackage) {

        String[] cmdImpNames = new String[cmdNames.length];

        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < cmdNames.length; i++) {
            bf.append(cmdNames[i]);
            bf.append("Imp");
            int x = cmdNames[i].indexOf(commandsPackage);
            int y = x + commandsPackage.length();
            if (x > -1) {
                bf.replace(x, y, commandsImpPackage);
            }
            cmdImpNames[i] = new String(bf);
            bf.delete(0, bf.length());
        }

        return cmdImpNames;
    }


    /**
     * Sends a command through the output stream back to the client.
     *
     * @param cmd is a command
     * @param res is the servlet response object through which the
     * command is sent
     * @exception IOException if an I/O error occurs
     */
    private void sendCommand(Command cmd, HttpServletResponse res)
        throws IOException {

        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream out = null;
        OutputStream dataOut = null;
        try {
            // 1. Set MIME type
            ((ServletResponse)res).setContentType("application/octet-stream");

            // 2. Write the object to the output stream
            byteOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteOut);
            out.writeObject(cmd);
            out.flush();

            // 3. Set content length and send the buffer
            byte buffer[] = byteOut.toByteArray();
            ((ServletResponse)res).setContentLength(buffer.length);
            dataOut = ((ServletResponse)res).getOutputStream();
            dataOut.write(buffer);
            dataOut.flush();
        }
        finally {
            if (byteOut != null) {
                byteOut.close();
            }
            if (out != null) {
                out.close();
            }
            if (dataOut != null) {
                dataOut.close();
            }
        }
    }


    /**
     * Sets an unknown command error and sends the command object through
     * the response stream
     *
     * @param cmd is the command
     * @param res is the servlet response object through which the
     * command is sent
     * @exception IOException if an I/O error occurs
     */
    private void sendErrorCommand(Command cmd,
                                  HttpServletResponse res,
                                  ISTSession session)
        throws IOException {

        // Set a general message indicating that an error has occurred
        ResourceBundle rb = session.getClientResourceBundle();
        if (rb != null) {
	    try {
	        cmd.message = "IKF9700"+
			      super.context.getString(rb, "9700");
	    } catch (MissingResourceException x) {
	        cmd.message = "IKF9700The action could not be performed due to an internal error. Please contact the administrator.";
	    }
        }
        else {
            cmd.message = "IKF9700The action could not be performed due to an internal error. Please contact the administrator.";
        }
        cmd.preconditionIsMet = false;
        cmd.execSuccess = false;
        sendCommand(cmd, res);
    }

} // CommandServlet
