package com.ibm.mm.xml;

import com.ibm.mm.logging.DebugParser;
import com.ibm.mm.logging.DebugParserBase;
import com.ibm.mm.logging.Helper;
import com.ibm.mm.utils.Instantiator;
import com.ibm.mm.utils.cache.Cache;
import com.ibm.mm.xml.utils.AttributesImpl;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Finds the matching <em>handler</em> methods for a parsing event.
 * <p>
 * This class uses java name conventions to allow easy configuring. For the
 * <tt>startElement</tt> event, this class looks for a special method in the
 * current handler (the content handler which is responsible for the kind of
 * elements represented by the methods, i.e. <tt>startAB</tt> would be the
 * handler method for a <tt>&lt;ab&gt;</tt> element). The handler method's name
 * must match the fromat
 * <p>
 * 
 * <pre>
 * 
 *  
 *   START_PREFIX + LocalNamePart where
 *   the prefix is &quot;start&quot; and the localname part is starting with an
 *          upper case letter. 
 * 
 *  
 * </pre>
 * 
 * <p>
 * Example: the handler method for <tt>&lt;xyz&gt;</tt> elements is called
 * <tt>startXyz</tt>
 * <p>
 * In the same way the end-event methods follow the pattern <tt>end%PART_NAME</tt>
 * <tt>.</tt>
 * The default for the prefixes START_PREFIX and END_PREFIX is <em>start</em>
 * and <em>end</em>.
 * <ul>
 * <li>Note: the handler method for the <em>endElement</em> event must have no
 * parameters.</li>
 * <li>Note: you have to configure the parameters for the <em>startElement</em>
 * event. This class finds only matching methods based on the search string for
 * startElement and endElement event and saves them. Based on <tt>
 * initParam</tt> calls, later, this class connects every startEvent method 
 * with its parameters and with its matching endEvent method. This allows to set
 * the order of the attributes in every method (note: the order of the
 * attributes in the startElement event of a parser is in fact random).
 * </li>
 * </ul>
 *  
 *
 */
public class ParserConfig implements DebugParser {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor - All Rights reserved.";

	/**
	 * Registry entry for one element name: its start and end handler methods plus a map from each
	 * configured attribute name to its parameter position.
	 */
	private static final class Element implements DebugParser {

		private Method endMethod;
		private Map pos;
		private Method startMethod;

		/**
		 * Returns the parameter position for an attribute name, or -1 when the name is not
		 * configured or no attributes were set.
		 */
		public int get(String localPart) {

			if (this.pos != null) {
				Integer index = (Integer) this.pos.get(localPart);
				return index != null ? index.intValue() : -1;
			} else {
				return -1;
			}
		}

		public XMLReader getDumpReader(Map extra) {

			return new DebugParserBase(this, extra) {

				public void dump(Object obj) throws SAXException, IOException {
					dumpObject("pos", Element.this.pos);
					dumpObject("startMethod", Element.this.startMethod);
					dumpObject("endMethod", Element.this.endMethod);
				}
			};
		}

		public Method getEndMethod() {
			return this.endMethod;
		}

		public Method getStartMethod() {
			return this.startMethod;
		}

		/**
		 * The start method takes this many attribute strings followed by one Attributes argument.
		 */
		public int length() {
			return this.pos != null ? this.pos.size() : 0;
		}

		/**
		 * Position i in the array becomes parameter i of the start method. A null array leaves any
		 * earlier mapping in place.
		 */
		public void setAttributes(String[] attribs) {
			if (attribs != null) {
				this.pos = new HashMap();
				for (int i = 0; i < attribs.length; i++) {
					this.pos.put(attribs[i], new Integer(i));
				}
			}
		}

		public void setEndMethod(Method method) {
			this.endMethod = method;
		}

		public void setStartMethod(Method method) {
			this.startMethod = method;
		}

		public String toString() {

			return Helper.toString(this);
		}
	}

	/**
	 * Creates a fresh Element for any key. The methods cache is built with it, and the add and
	 * lookup methods use the cached value without a null check.
	 */
	private static final class ElementInstantiator implements Instantiator, DebugParser {

		public XMLReader getDumpReader(Map extra) {

			return new DebugParserBase(this, extra) {

				public void dump(Object obj) throws SAXException, IOException {
					dumpObject("targetClass", Element.class);
				}
			};
		}

		public Object newObject(Object key) throws IllegalAccessException, InstantiationException, ExceptionInInitializerError, SecurityException {
			return new Element();
		}

		public String toString() {

			return Helper.toString(this);
		}
	}

	/**
	 * Dispatches parse events to handler methods. It reuses one argument array per parameter count
	 * and one attribute buffer, so an instance must not serve two parses at once.
	 */
	public final class Instance implements DebugParser {

		private final AttributesImpl attrBuffer = new AttributesImpl();
		private final Object[] params = new Object[maxParams + 1];

		private Instance() {
			// params[i] has length i + 1: i attribute strings plus the trailing Attributes slot.
			// For example, maxParams 2 gives arrays of length 1, 2 and 3.
			for (int i = 0; i <= maxParams; i++) {
				this.params[i] = new Object[i + 1];
			}
		}

		/**
		 * Invokes the end handler of the element with no arguments. If no end method is
		 * registered, the failure surfaces as a SAXException.
		 */
		public void endElement(String localName, ContentHandler handler) throws SAXException {

			try {
				Element element = (Element) methods.get(localName);
				element.getEndMethod().invoke(handler, NO_PARAMS);
			} catch (InvocationTargetException ite) {
				logError("endElement\n", localName, handler);
				rethrowException(ite);
			} catch (Exception ex) {
				logError("endElement\n", localName, handler);
				throw new SAXException(ex);
			}
		}

		public XMLReader getDumpReader(Map extra) {

			return new DebugParserBase(this, extra) {

				public void dump(Object obj) throws SAXException, IOException {
					dumpInt("count", Instance.this.params.length);
					dumpObject("config", ParserConfig.this);
				}
			};
		}

		private void logError(String method, String localName, Attributes attributes, ContentHandler handler) {
		}

		private void logError(String method, String localName, ContentHandler handler) {
		}

		/**
		 * Unwraps the handler's exception so callers see the original SAXException or
		 * RuntimeException. Any other throwable keeps only its message.
		 */
		private void rethrowException(InvocationTargetException ite) throws SAXException, RuntimeException {
			Throwable cause = ite.getTargetException();
			if (cause instanceof SAXException) {
				throw (SAXException) cause;
			} else if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			} else {
				throw new SAXException(cause.getMessage());
			}
		}

		/**
		 * The element name must be all lower case to find a handler, because registered names are
		 * lowercased and the lookup uses the name as given.
		 */
		public void startElement(String localName, Attributes attributes, ContentHandler handler) throws SAXException {
			try {
				Element element = (Element) methods.get(localName);
				Method startMethod = element.getStartMethod();
				int count = element.length();
				// The array is shared by every element with the same count, so the handler must
				// not keep it.
				Object[] params = (Object[]) this.params[count];

				if (count > 0) {
					// Clears the slots so that configured attributes missing from this element
					// arrive as null and not as values from the previous call.
					Arrays.fill(params, 0, count, null);
					int attrCount = attributes.getLength();
					if (attrCount > 0) {
						this.attrBuffer.clear();
						for (int i = 0; i < attrCount; i++) {
							// Matching uses the qualified name, so a prefixed attribute only
							// matches a configured name that includes the prefix.
							String name = attributes.getQName(i);
							String value = attributes.getValue(i);
							int index = element.get(name);
							if (index >= 0) {
								params[index] = value;
							} else {
								// Unconfigured attributes go into the shared buffer passed as the
								// last argument. The next startElement overwrites it.
								this.attrBuffer.addAttribute(name, value);
							}
						}
						params[count] = this.attrBuffer;
					} else {
						// With no attributes present, the parser's own empty object is passed.
						params[count] = attributes;
					}
				} else {
					// An element without configured attributes receives all its attributes
					// unchanged as the only argument.
					params[count] = attributes;
				}
				startMethod.invoke(handler, params);
			} catch (InvocationTargetException ite) {
				logError("startElement\n", localName, attributes, handler);
				rethrowException(ite);
			} catch (Exception ex) {
				logError("startElement\n", localName, attributes, handler);
				throw new SAXException(ex);
			}
		}

		public String toString() {

			return Helper.toString(this);
		}
	}

	/** prefix of end event handlers */
	public static final String END_PREFIX = "end";
	protected static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(ParserConfig.class.getName());

	/** prefix of start event handlers */
	public static final String START_PREFIX = "start";
	/** Empty argument list used to invoke the end event handlers */
	protected static final Object[] NO_PARAMS = new Object[0];

	/**
	 * Largest configured attribute count among registered start methods. It is read only when an
	 * Instance is created, so Instances made before later registrations have no array for a larger
	 * count.
	 */
	private int maxParams;

	private final Cache methods = new com.ibm.mm.utils.cache.ConstructingCache(new ElementInstantiator(), new com.ibm.mm.utils.cache.CacheOnMap(com.ibm.mm.utils.collections.Collections
			.newHashMap()));

	private final Map params = com.ibm.mm.utils.collections.Collections.newHashMap();

	/**
	 * initParam calls must come before add, because addStartMethod reads the configured attributes
	 * at registration time. Names are checked for start first, so a method is never registered as
	 * both.
	 */
	protected void add(Method[] methods) {
		assert methods != null;

		for (int i = methods.length - 1; i >= 0; i--) {
			Method method = methods[i];
			String name = method.getName();
			if (name.startsWith(START_PREFIX)) {
				addStartMethod(method);
			} else if (name.startsWith(END_PREFIX)) {
				addEndMethod(method);
			}
		}
	}

	protected void addEndMethod(Method method) {
		assert method != null;
		assert method.getParameterTypes().length == 0;

		// The name after the prefix is lowercased: endAB and startAB both map to "ab".
		String localName = getLocalName(END_PREFIX, method);
		assert localName != null;

		Element element = (Element) this.methods.get(localName);
		element.setEndMethod(method);
	}

	protected void addStartMethod(Method method) {
		String localName = getLocalName(START_PREFIX, method);
		Element element = (Element) this.methods.get(localName);
		element.setStartMethod(method);

		String[] attribs = (String[]) this.params.get(localName);
		if (attribs != null) {
			element.setAttributes(attribs);
			int count = attribs.length;
			// Keeps maxParams at the largest count seen, e.g. configurations with 2 and 4
			// attributes give 4.
			if (count > this.maxParams) {
				this.maxParams = count;
			}
		}
	}

	public XMLReader getDumpReader(Map extra) {

		return new DebugParserBase(this, extra) {

			public void dump(Object obj) throws SAXException, IOException {
				dumpObject("methods", ParserConfig.this.methods);
				dumpObject("params", ParserConfig.this.params);
			}
		};
	}

	protected String getLocalName(String prefix, Method method) {
		return method.getName().substring(prefix.length()).toLowerCase();
	}

	/**
	 * The array order fixes the order of the start method's string parameters.
	 */
	protected void initParam(String localName, String[] attribs) {
		this.params.put(localName, attribs);
	}

	public Instance newInstance() {
		return new Instance();
	}

	public String toString() {

		return Helper.toString(this);
	}

}
