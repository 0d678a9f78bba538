/*
 * Finds a public constructor whose parameters accept a given array of argument objects. The
 * scanning search checks every constructor with the same arity; the table variant groups
 * constructors by parameter count through buildConstructorTable so a lookup scans one bucket;
 * findConstructor2 asks the JDK for an exact type match. main times these lookups against direct
 * construction on TestReflector.
 */
package com.ibm.gcs.util.jdp;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.lang.reflect.Constructor;
import java.util.Date;

public class Reflector {
	/**
	 * Matches only when each argument's runtime class is exactly a declared parameter type, so an
	 * Integer finds TestReflector(Integer) but never a constructor declared only with Number. No
	 * match is logged and yields null. Arguments must be non-null, since their classes are read.
	 */
	public static Constructor findConstructor2(Class targetClass, Object[] arguments) {
		// exact-match lookup through Class.getConstructor, used for timing comparison
		Class[] params = new Class[arguments.length];
		for (int i = 0; i < arguments.length; i++)
			params[i] = arguments[i].getClass();

		try {
			return targetClass.getConstructor(params);
		} catch (NoSuchMethodException x) {
			if (logger.debug)
				logger.debug(x);
			return null;
		}
	}
	public static Constructor findConstructor(Class targetClass, Object[] arguments) {
		return findConstructor(targetClass.getConstructors(), arguments);
	}
	/**
	 * Returns the first constructor, in array order, whose arity equals the argument count and
	 * whose parameters all accept their arguments, or null. The JDK fixes no order for
	 * getConstructors, so an Integer may select TestReflector's Integer, Number or Object
	 * constructor.
	 */
	private static Constructor findConstructor(Constructor[] targetConstructors, Object[] arguments) {
		for(int i = 0; i < targetConstructors.length; i++) {
			Class[] params = targetConstructors[i].getParameterTypes();
			if (params.length == arguments.length) {
				int j;
				for (j=0; j < params.length; j++) {
					try {
						Class argumentClass = arguments[j].getClass();
						// A primitive parameter such as int makes forName throw
						// ClassNotFoundException, which ends the check, so constructors with
						// primitive parameters never match.
						Class paramClass = Class.forName(params[j].getName());

						// An argument fits when its class equals the parameter, InterfaceUtil
						// reports it implements the parameter interface, or the parameter is in
						// its superclass chain.
						if(!argumentClass.equals(paramClass))
							if ((paramClass.isInterface() && InterfaceUtil.implementsInterface(argumentClass, paramClass.getName()))
								|| ClassUtil.isSubclassOf(argumentClass, paramClass.getName())) {
									// it works
							}
							else // it doesn't work
								break;
					}
					catch (ClassNotFoundException cncf) {
						break;
					}
				}
				// j reaches params.length only if no break occurred; an empty argument array
				// matches a no-parameter constructor at once.
				if (j >= params.length)	{ // we have a match
					return targetConstructors[i];
				}
			}
		}
		if (logger.debug)
			logger.debug("Reflector findConstructor returning a null!");
		return null;			
	}
	/**
	 * The table must come from buildConstructorTable, and arguments.length must not exceed its
	 * highest index, or the array access throws.
	 */
	public static Constructor findConstructor(Constructor[][] constructorTable, Object[] arguments) {
		return findConstructor(constructorTable[arguments.length], arguments);
	}
	public static class TestReflector {
		public TestReflector() {
		}
		public TestReflector(Integer o1) {
		}
		public TestReflector(Number o1) {
		}
		public TestReflector(Object o1) {
			if (logger.debug)
				logger.debug("for object "+o1+" o-constructor called");
		}
	}
	/** 
	 * Builds a table of constructors indexed by their number of parameters.
	 */
	public static Constructor[][] buildConstructorTable(Class targetClass) {
		// Only public constructors are bucketed. For TestReflector, one has no parameters and
		// three have one, giving maxParams 1, counts [1, 3] and buckets of length 1 and 3.
		Constructor[] targetConstructors = targetClass.getConstructors();

		// counts constructors per parameter count
		int numParameters, maxParams = 0;
		for (int i = 0; i < targetConstructors.length; i++)
			maxParams = Math.max(maxParams, targetConstructors[i].getParameterTypes().length);
		int[] constructorsWithNParams = new int[maxParams + 1];

		/* first pass determine size of constructorTable[MaxParams][ConstructorsWithNParams] */
		for (int i = 0; i < targetConstructors.length; i++) {
			Class[] params = targetConstructors[i].getParameterTypes();
			numParameters = params.length;
		  	constructorsWithNParams[numParameters]++; /* increment counters */
			if (maxParams<numParameters)
				maxParams = numParameters;
		}
		/* next pass is to allocate Constructor[MaxParams][ConstructorsWithNParams] */
		Constructor[][] constructorTable = new Constructor[maxParams +1][];
		for (int i = 0; i <= maxParams; i++) //to and including maxParams
			constructorTable[i] = new Constructor[constructorsWithNParams[i]];
		/* next pass is to populate the matrix .. find length for each and place in bucket */
		for (int i = 0; i < targetConstructors.length; i++) {
			Class[] params = targetConstructors[i].getParameterTypes();
			int buckIdx = params.length;
			// The pre-decrement fills each bucket from its last slot down, so every counter ends
			// at zero and each bucket holds its constructors in reverse getConstructors order.
			constructorTable[buckIdx][--constructorsWithNParams[buckIdx]] = targetConstructors[i];
		}

		return constructorTable;
	}

	/**
	 * Constructs TestReflector reflectively for an Object and an Integer. Given an iteration
	 * count, it times reflective, direct, table and findConstructor2 approaches; the last two
	 * loops only look up.
	 */
	public static void main(String[] args) { 
		Integer intChallenger1 = new Integer(4); 
		Integer intChallenger2 = new Integer(4); 
		Object objectChallenger = new Object(); 
		try {
			Class targetClass = (new TestReflector()).getClass();
			Object[] arguments = new Object[1];
			arguments[0] = objectChallenger;
			Constructor ctor = findConstructor(targetClass, arguments);
			Object obj = ctor.newInstance(arguments);

			arguments[0] = intChallenger1;
			ctor = findConstructor(targetClass, arguments);
			obj = ctor.newInstance(arguments);

			if (args.length>0) {
				// Integer.decode also accepts hex or octal; a bad count throws
				// NumberFormatException, caught and logged below.
				int iterations = Integer.decode(args[0]).intValue();
				long before = (new Date()).getTime();
				if (logger.debug)
					logger.debug("Start date = "+new Date());
				for (int i = 0; i < iterations; i++) {
					arguments[0] = intChallenger2;
					ctor = findConstructor(targetClass, arguments);
			        obj = ctor.newInstance(arguments);
				}
				long after = (new Date()).getTime();
				if (logger.debug)
					logger.debug("for "+iterations+" construction, time taken through reflection = "+(after-before));

				before = (new Date()).getTime();
				for (int i = 0; i < iterations; i++) {
					arguments[0] = new TestReflector(intChallenger2);
				}
				after = (new Date()).getTime();
				if (logger.debug)
					logger.debug("for "+iterations+" construction, time taken through regular = "+(after-before));
					
				before = (new Date()).getTime();
				Constructor[][] constructorTable = buildConstructorTable(targetClass);
				for (int i = 0; i < iterations; i++) {
					arguments[0] = intChallenger2;
					ctor = findConstructor(constructorTable, arguments);
				}
				after = (new Date()).getTime();
				if (logger.debug) {
					logger.debug("for "+iterations+" construction, time taken through smart reflection = "+(after-before));
				}

				before = (new Date()).getTime();
				for (int i = 0; i < iterations; i++) {
					arguments[0] = intChallenger2;
					ctor = findConstructor2(targetClass, arguments);
				}
				after = (new Date()).getTime();
				if (logger.debug) {
					logger.debug("for "+iterations+" construction, time taken through get Constructor = "+(after-before));
				}
			}
		}
		catch  (Exception x) {
			if (logger.debug)
				logger.debug(x);

		}
	}
	
	private static final Logger logger = LoggerTree.getLogger("gcs.util.jdp.Reflector");
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}
