/*
 * Abstract base for runnable, startable and stoppable units that share identity and settings down
 * a tree. A main component receives its runner, name, version, argument vector and configuration
 * directly. Each sub-component takes a name of its own but copies the runner, version, argv and
 * config references from its parent. Subclasses supply run, start and stop, and a temporary
 * FilePool is held statically for all components.
 */
package com.ibm.gcs.component;

import com.ibm.gcs.component.config.Config;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.filepool.FilePool;

import java.util.Date;

public abstract class Component implements Runnable, Schedulable {
  
  /**
   * Requires a non-null parent. The copied values are the parent's references, so a sub-component
   * sees the same argv array and Config object as the rest of the tree.
   */
  protected Component (String _name, Component _superComponent) {
    superComponent = _superComponent;
    componentRunner = superComponent.componentRunner;
    name = _name;
    version = superComponent.version;
    argv = superComponent.argv;
    config = superComponent.config;
  }
  
  /** <p>protected constructor for a main Component.
    * Sub-components use Component(String, Component).
    * </p>
    */
  protected Component (ComponentRunner _componentRunner, String _name, Version _version, String[] _argv, Config _config) {
    componentRunner = _componentRunner;
    name = _name;
    version = _version;
    argv = _argv;
    config = _config;
  }
  
  public String getName() {
    return name;
  }
  
  public Version getVersion() {
    return version;
  }
  
  public String[] getArgv() {
    return argv;
  }
  
  public Config getConfig() {
    return config;
  }

  protected String    name             = null;
  protected Version   version          = null;
  protected Config    config           = null;
  protected String[]  argv             = null;
  protected Component superComponent = null;
  protected Date      startTime      = null;
  protected Date      stopTime       = null;

  private ComponentRunner componentRunner = null;
  
  /**
   * Returns the static pool, which starts as null and is shared by every component loaded through
   * this class.
   */
  public static FilePool getTempFilePool () {
    return tempFilePool;
  }
  protected static FilePool tempFilePool = null;
  
  public abstract void run();
  public abstract void stop();
  public abstract void start();
  
  private static final Logger logger = LoggerTree.getLogger("gcs.component.Component");
  private static final String copyright = 
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";
}
