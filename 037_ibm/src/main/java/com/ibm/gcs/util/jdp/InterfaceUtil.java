package com.ibm.gcs.util.jdp;

public class InterfaceUtil {
	/**
	 * True when clazz, one of its superclasses or one of the interfaces they extend has the name.
	 */
	public static boolean implementsInterface(Class clazz, String interfaceName) {
		for (Class c = clazz; c != null; c = c.getSuperclass()) {
			if (c.getName().equals(interfaceName))
				return true;
			Class[] interfaces = c.getInterfaces();
			for (int i = 0; i < interfaces.length; i++)
				if (implementsInterface(interfaces[i], interfaceName))
					return true;
		}
		return false;
	}
}
