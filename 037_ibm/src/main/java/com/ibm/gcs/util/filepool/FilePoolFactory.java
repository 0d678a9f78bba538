/*
 * Builds a FilePool by reflection from a class name and one string argument, so the pool type can
 * be chosen by configuration. The class is looked up first as given, then in this package. Its
 * public one-String constructor is then called with the argument. The five checked reflection
 * exceptions are each rethrown as IncorrectClassForFactoryException, and the instantiation-time
 * ones are also debug-logged.
 */
package com.ibm.gcs.util.filepool;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.IncorrectClassForFactoryException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 *  This method is used to inmplement dynamic loading of filepool classes
 * and make it so that filepools can effectively be configured even at
 * runtime.
 *
 */
public class FilePoolFactory
{
   static final private Logger logger =
   LoggerTree.getLogger("gcs.util.filepool.FilePoolFactory");

   static final private String copyright =
"Licensed Materials - Property of Acme\n" + 
"Acme Enterprise Information Portal  for Multiplatforms V8.1  " + 
"(program number 5724-B43)\n" + 
"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" + 
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
"Contract with Acme Corporation";

    private static final String DEFAULT_FILEPOOL_PACKAGE = "com.ibm.gcs.util.filepool";

    public static FilePool makeFilePool(String className, String args)
    throws IncorrectClassForFactoryException
    {
       try
       {
          // try the class name as given, then in the default package
          Class fpClass;
          try
          {
             fpClass = Class.forName(className);
          }
          catch(ClassNotFoundException e0)
          {
             // A short name such as DistributedMD5FilePool resolves here to
             // com.ibm.gcs.util.filepool.DistributedMD5FilePool. If this second lookup also fails,
             // the outer ClassNotFoundException handler reports the name as originally given.
             fpClass = Class.forName(DEFAULT_FILEPOOL_PACKAGE + "." + className);
          }

          Class [] argsIn = new Class[1];

          // The parameter type comes from the argument's runtime class, String, so args must be
          // non-null. The target class needs a public constructor taking exactly one String, as
          // each pool in this package has.
          argsIn[0] = args.getClass();

          // this will be the class constructor...
          Constructor fileCTR = fpClass.getConstructor(argsIn);

          Object [] params = new Object[1];
          params[0] = args;

          // instantiate and cast to FilePool
          return(FilePool) fileCTR.newInstance(params);
       }

       catch(ClassNotFoundException e)
       {
          // Reached when neither the given name nor the default-package name loads.
          throw new IncorrectClassForFactoryException("FilePoolFactory: class " + className + " not found");
       }

       catch(NoSuchMethodException e)
       {
          throw new IncorrectClassForFactoryException("FilePoolFactory: class " + className +
          " does not have a matching constructor");
       }

       catch(InstantiationException e)
       {
          if (logger.debug)
             logger.debug("FilePoolFactory: InstantiationException: " + e.getMessage());
          if (logger.debug)
             logger.debug(e);
          throw new IncorrectClassForFactoryException("FilePoolFactory: InstantiationException: " +
          e.getMessage());
       }

       catch(IllegalAccessException e)
       {
          if (logger.debug)
             logger.debug("FilePoolFactory: IllegalAccessException: " + e.getMessage());
          if (logger.debug)
             logger.debug(e);
          throw new IncorrectClassForFactoryException("FilePoolFactory: IllegalAccessException: " +
          e.getMessage());
       }

       catch(InvocationTargetException e)
       {
          if (logger.debug)
             logger.debug("FilePoolFactory: InvocationTargetException: " + e.getMessage());
          if (logger.debug)
             logger.debug(e);
          // A constructor that throws lands here. The new exception carries only this message
          // text, not the constructor's exception as a cause.
          throw new IncorrectClassForFactoryException("FilePoolFactory: InvocationTargetException: " +
          e.getMessage());
       }
    } // public static FilePool makeFilePool(String className, String args)
} // public class FilePoolFactory
