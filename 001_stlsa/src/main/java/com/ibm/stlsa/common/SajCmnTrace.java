package com.ibm.stlsa.common;

import java.lang.reflect.Field;

/**
 * Tracing support.
 */
public class SajCmnTrace {
  private static final String COPYRIGHT = 
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with IBM Corporation";

  /** Used to indicate trace output should go to a file. */
  public static final int FILE = 0;
  /** Used to indicate trace output should go to the console. */
  public static final int CONSOLE = 1;

  /** The level of the tracing */
  private static int traceLevel ;
  /** The method output should be sent */
  private static int outputLoc = CONSOLE;
  /** The max trace level */
  private static final int MAX_TRACE_LEVEL = 2;

  /** Name of the trace file */
  private static String FILENAME = "Trace.log";

  /** Used to separate portions of the output */
  private static String BREAK_STRING = "-------------------------------------------------";


  /**
   * Set the level of tracing.
   */
  public static void setTraceLevel(int tLevel) {

    // Levels above 2 are clamped to 2, the most detailed level. Values below 0 are stored as
    // given, and then trace prints only the separator and the message, because no case matches.
    if (tLevel > MAX_TRACE_LEVEL) {
      traceLevel = MAX_TRACE_LEVEL;
    }
    else {
      traceLevel = tLevel;
    }
  }

  /**
   * Set the location where traces will be sent.
   */
  public static void setOutputLocation(int loc) {
    // Any value other than FILE or CONSOLE falls back to CONSOLE.
    if (loc != FILE && loc != CONSOLE  ) {
      loc = CONSOLE;
    }
    outputLoc = loc;
  }


  /**
   * Issue a call to write data to the output.
   */
  public synchronized static void trace(Object tracedObject,
                                        String message) {

    // Both trace and messageDump lock on the class, so one trace block is not interleaved with
    // another thread's trace output.
    messageDump(BREAK_STRING);
    messageDump(message);

    // The cases fall through on purpose. Level 2 adds the memory and public-field dumps, then
    // level 1's stack trace, then the closing separator that levels 0 to 2 share.
    switch(traceLevel) {
      case 2: {
        SajCmnTrace.memoryDump();
        SajCmnTrace.objectDump(tracedObject);
        // Non break statement - tracing gets bigger
      }
      case 1: {
        SajCmnTrace.stackTraceDump();
        // Non break statement - tracing gets bigger
      }
      case 0: {
        messageDump(BREAK_STRING);
      }

      default:
    }
  }

  /**
   * Dumps the current stack trace.
   */
  protected static void stackTraceDump() {
    messageDump("\nStack Trace");
    // Thread.dumpStack writes to standard error while the rest goes to standard out, so the stack
    // may appear out of order with the other lines.
    Thread.dumpStack() ;
  }


  /**
   * Dump the current state of memory
   */
  protected static void memoryDump() {
    Runtime currentRuntimeEnvironment = Runtime.getRuntime();

    messageDump("\nMemoryDump");
    messageDump("Free Memory: " +
                currentRuntimeEnvironment.freeMemory() + " bytes");
    messageDump("Total Memory: " +
                currentRuntimeEnvironment.totalMemory() + " bytes");
    messageDump("");
  }

  /**
   * Do an object dump of the public fields only.
   */
  protected static void objectDump(Object tracedObject) {
    // tracedObject must not be null, or this call throws NullPointerException before any field
    // output.
    tracedObject.getClass();

    fieldDump(tracedObject);
  }


  /**
   * Dump all the fields of a class.
   */
  protected static void fieldDump(Object tracedObject) {
    messageDump("Field Dump");

    Class objectClass = tracedObject.getClass();
    // getFields returns public fields only, including inherited ones. Private and protected state
    // is never listed.
    Field[] classFields = objectClass.getFields();

    for(int i = 0; i < classFields.length; i++) {
      messageDump(classFields[i].getName() + " = " +
          getFieldValue(classFields[i],
                        tracedObject));
    }
    messageDump("");
  }


  /**
   * Get the value of the field.
   */
  protected static String getFieldValue(Field theField,
      Object parentClass) {
    Class fieldClass = theField.getType();

    // If the field is primative, process it
    if(fieldClass.isPrimitive()) {
      return processPrimative(theField, parentClass);
    }

    // If the field is an array, handle it
    if(fieldClass.isArray()) {
      return processArray(theField);
    }

    // Object, just return its toString
    try {
      return String.valueOf(theField.get(parentClass));
    }
    catch(Exception e) {
      // Just output the exception -- tracing gone bad
      System.out.println(e);
      return fieldClass.getName();
    }
  }

  // Process primative fields of unknown type
  protected static String processPrimative(Field theField, Object parentClass) {
    String fieldType = theField.getType().getName();
    String returnValue = fieldType;

    try {
      // Field.get boxes the primitive. char and boolean are not Number, so they fall to the last
      // branch and print only their type name.
      if(fieldType.equals("int")) {
        int fieldValue = ((Number)theField.get(parentClass)).intValue();
        returnValue = String.valueOf(fieldValue);
      }
      else if(fieldType.equals("float")) {
        float fieldValue = ((Number)theField.get(parentClass)).floatValue();
        returnValue = String.valueOf(fieldValue);
      }
      else if(fieldType.equals("double")) {
        double fieldValue = ((Number)theField.get(parentClass)).doubleValue();
        returnValue = String.valueOf(fieldValue);
      }
      else if(fieldType.equals("short")) {
        short fieldValue = ((Number)theField.get(parentClass)).shortValue();
        returnValue = String.valueOf(fieldValue);
      }
      else if(fieldType.equals("byte")) {
        byte fieldValue = ((Number)theField.get(parentClass)).byteValue();
        returnValue = String.valueOf(fieldValue);
      }
      else if(fieldType.equals("long")) {
        long fieldValue = ((Number)theField.get(parentClass)).longValue();
        returnValue = String.valueOf(fieldValue);
      }
      else {
        return fieldType;
      }
    }
    catch(Exception e) {
      // Just output the exception -- tracing gone bad
      System.out.println(e);
    }

    return returnValue;
  }

  // Process arrays of unkown type
  protected static String processArray(Field theField) {
     return "Array";
  }


  /**
   * Called to emit messages to the defined output.
   */
  protected synchronized static void messageDump(String message) {
      System.out.println(message);
  }
}
