/*
 * Command-line launcher that loads a component class by name through reflection, finds its public
 * constructor taking (ComponentRunner, String[], String), builds it from the remaining arguments
 * and calls start on it. The class name is kept in a static field so the shared fail routine can
 * report which class failed. Each reflection failure is logged at debug level, printed to standard
 * error with a stack trace, and ends the process with exit status 1.
 */
package com.ibm.gcs.component;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class ComponentRunner {
  
  private static Component component;
  private static String    componentName;

  /**
   * args[0] is the component class name and args[1] its configuration file; the arguments after
   * the class name are copied into _args for its constructor (ComponentRunner, String[], String),
   * and the component is then started.
   */
  public static void main(String args[]) {
    // At least a class name and a config file are required; with fewer arguments it prints usage
    // and returns normally.
    if (args.length < 2) {
      System.out.println("Usage: ComponentRunner <component-name> <config-file> [args]");
      return;
    }
    componentName = args[0];
    try {
      Class componentClass = Class.forName(componentName);
      Class[] params = new Class[3];
      params[0] = ComponentRunner.class;
      params[1] = args.getClass();
      params[2] = String.class;
      Constructor ct = componentClass.getConstructor(params);
      // Example: args {"x.Y", "cfg", "-v"} gives _args {"cfg", "-v"}, and _args[0], the config
      // file, is also passed as the third constructor argument.
      String[] _args = new String[args.length-1];
      for (int i=1; i<args.length; i++)
        _args[i-1] = args[i];
      // The runner argument is passed as null, so the new component's componentRunner field starts
      // null.
      component = (Component)ct.newInstance(new Object[] { null, _args, _args[0] });
      component.start();
    } catch (java.lang.ClassNotFoundException e) {
      if (logger.debug)
        logger.debug("ComponentRunner: "+componentName+"=> no such component");
      fail("no such component", e);
      return;
    } catch (java.lang.NoSuchMethodException e) {
      if (logger.debug)
        logger.debug("ComponentRunner: "+componentName+"=> does not have the right kind of constructor");
      fail("does not have the right kind of constructor", e);
      return;
    } catch (InvocationTargetException e) {
      if (logger.debug)
        logger.debug("ComponentRunner: "+componentName+"=> trouble in invoking constructor");
      fail("trouble in invoking constructor", e);
      return;
    } catch (java.lang.IllegalArgumentException e) {
      if (logger.debug)
        logger.debug("ComponentRunner: "+componentName+"=> arguments to constructor do not seem right");
      fail("arguments to constructor do not seem right", e);
      return;
    } catch (java.lang.IllegalAccessException e) {
      if (logger.debug)
        logger.debug("ComponentRunner: "+componentName+"=> illegal access happened in constructor");
      fail("illegal access happened in constructor", e);
      return;
    } catch (java.lang.InstantiationException e) {
      if (logger.debug)
        logger.debug("ComponentRunner: "+componentName+"=> trouble in instantiating through constructor");
      fail("trouble in instantiating through constructor", e);
      return;
    }
  }
  
  private static void fail(String detail, Throwable e) {
    System.err.println("ComponentRunner: "+componentName+"=> "+detail);
    e.printStackTrace();
    System.exit(1);
  }

  private static final Logger logger = LoggerTree.getLogger("gcs.component.ComponentRunner");
  private static final String copyright = 
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";         
}
