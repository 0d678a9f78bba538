package com.ibm.ikf.ist.command;

import java.util.Hashtable;
import java.util.Stack;

/**
 * Pool of reusable Commands, kept per Command class.
 */
public class CommandPool {

    /**
     * Debug flag for this class.
     */
    private static final boolean DEBUG = false;

    /**
     * Table of the pooled Commands.
     * The key is their class name, the value a Stack 
     * of free Commands of that class.
     * 
     * @see #getCommand(String)
     * @see #returnCommand(Command)
     */
    private Hashtable commandsHash = null;

    private static final String sccsid =
        "com/ibm/ikf/ist/command/CommandPool.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:13"
            + " @(#)";
    private static final String copyright =
        "Licensed Materials - Property of ExampleCo\n"
            + "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with ExampleCo Corporation\n";

    /**
     * Constructs an instance of this class.
     */
    public CommandPool() {
        super();
        commandsHash = new Hashtable();
    }

    /**
     * Returns a free Command of the given class, taken from the pool
     * or newly created if the pool holds none.
     * 
     * @param clazzName         the name of the class of which the return 
     *                          Command will be an instance.
     * 
     * @return Command object of the requested type 
     *                            or <code>null</code>, 
     *                            if an error occured.
     */
    public Command getCommand(String clazzName) {
        // Keys are fully qualified class names, matching what getClass().getName() stores in
        // returnCommand.
        Stack libraryCommandStack = (Stack) commandsHash.get(clazzName);
        Command libraryCommand = null;
        if (libraryCommandStack != null && !libraryCommandStack.isEmpty()) {
            // A pooled Command was reset when it was returned, so it comes back cleared.
            libraryCommand = (Command) libraryCommandStack.pop();
        } else {
            try {
                // Needs a no-argument constructor that this package can reach. Any of the three
                // reflection failures returns null, so callers must check for it. A class that is
                // not a Command throws ClassCastException instead.
                libraryCommand = (Command) Class.forName(clazzName).newInstance();
            } catch (ClassNotFoundException cnfe) {
            } catch (InstantiationException ie) {
            } catch (IllegalAccessException iae) {
            }
        }
        return libraryCommand;
    }

    /**
     * Resets a used Command and returns it to the pool for reuse.
     * 
     * @param libraryCommand         the used Command.
     */
    public void returnCommand(Command libraryCommand) {
        if (libraryCommand != null) {
            // Reset happens before pooling, so the next getCommand receives a cleared instance.
            libraryCommand.reset();

            String clazzName = libraryCommand.getClass().getName();

            Stack libraryCommandStack = (Stack) commandsHash.get(clazzName);

            // The first return of a class creates its stack.
            if (libraryCommandStack == null) {
                commandsHash.put(clazzName, new Stack());
                libraryCommandStack = (Stack) commandsHash.get(clazzName);
            }
            // Returning the same instance twice must not put it on the stack twice, or two later
            // getCommand calls would share one object.
            if (!libraryCommandStack.contains(libraryCommand)) {
                libraryCommandStack.push(libraryCommand);
            }
        }
    }

}
