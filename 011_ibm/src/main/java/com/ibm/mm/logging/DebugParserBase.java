package com.ibm.mm.logging;

import com.ibm.mm.xml.utils.SAXGenerator;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Base class for producing an XML dump of an object as SAX events.
 */
public abstract class DebugParserBase extends SAXGenerator {
    /** copyright notice */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Sample Works, 5724-E76 and 5655-R17, (C) Copyright Sample Works 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Works.";

    /** dummy array to use for object array */
    protected static final Object[] DUMMY = {};

    /** char version of hex chars for writing to writer */
    protected static final char[] HEXCHARS = "0123456789abcdef".toCharArray();

    /** the inherited inputsource used in the instance cache */
    protected static final InputSource INHERITED_SOURCE = new InputSource();

    /** a map used for instance duplicate detection/elimination */
    protected final Map duplicates;

    /** an instance of the inner handler */
    protected final InnerHandler innerHandler = new InnerHandler();

    /** the parent object being dumped */
    protected final Object parent;

    /** the parent reader */
    protected final XMLReader parentReader;

    /** the input source to save to the instance */
    protected InputSource src;

    /**
     * Build a DebugParserBase instance.
     *
     * @param pParent Object, the parent object being dumped.
     * @param pDups Map, a map for determining duplicate instances
     */
    public DebugParserBase(Object pParent, Map pDups) {
        // With no parent reader, parse() dumps the parent object alone.
        this(pParent, pDups, (XMLReader) null);
    }

    /**
     * Build a DebugParserBase instance.
     *
     * @param pParent Object, the parent object being dumped.
     * @param pDups Map, a map for determining duplicate instances
     * @param pParentReader XMLReader, the parent's reader.
     */
    public DebugParserBase(Object pParent, Map pDups, XMLReader pParentReader) {
        // The same map is handed to every nested dump reader, so an object already written is
        // marked "duplicate" rather than dumped again. This also stops reference cycles.
        duplicates = pDups;
        parent = pParent;
        parentReader = pParentReader;
    }

    /**
     * Add an attribute to the attribute list.
     */
    protected void addAttribute(String pName, boolean pValue) {
        // Written as "true" or "false".
        addAttribute(pName, Boolean.valueOf(pValue));
    }

    /**
     * Add an attribute to the attribute list.
     */
    protected void addAttribute(String pName, Boolean pValue) {
        // A null Boolean is written as the text "null".
        addAttribute(pName, String.valueOf(pValue));
    }

    /**
     * Writes the body of the parent. When the source has a system id, it runs inside the element
     * named by that id.
     */
    protected abstract void dump(Object pObj) throws SAXException, IOException;

    /**
     * Dump for bytes
     *
     * @param pName String, the name of this object
     * @param pBytes byte[]
     * @param pOffset int
     * @param pLength int
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpBytes(String pName, byte[] pBytes, int pOffset, int pLength) throws IOException,
    SAXException {
        // A null array writes no element at all. An invalid offset or length still writes the
        // element with its size attribute, but write(byte[], int, int) adds no text.
        if (pBytes != null) {
            addAttribute("size", pLength);
            push(pName, attributes);
            clearAttributes();
            write(pBytes, pOffset, pLength);
            pop();
        }
    }

    /**
     * Dump an exception name (and values).
     *
     * @param pName String, name of the exception
     * @param pExc Exception, the exception to dump
     * @throws IOException
     * @throws SAXException if a SAX parser exception occurs
     */
    protected void dumpException(String pName, Exception pExc) throws SAXException, IOException {
        // Writes the message text before the stack children. A null message or null file name adds
        // no text. Negative line numbers from getLineNumber are written as they are.
        StackTraceElement[] stack = pExc.getStackTrace();

        // call back the writer to seprate out the class/method/line/file
        push(pName, attributes);
        write(pExc.getLocalizedMessage());
        clearAttributes();
        for (int i = 0; i < stack.length; i++) {
            StackTraceElement ste = stack[i];
            addAttribute("class", ste.getClassName());
            addAttribute("method", ste.getMethodName());
            addAttribute("line", ste.getLineNumber());
            push("stack", attributes);
            write(ste.getFileName());
            pop();
            clearAttributes();
        }
        pop();
    }

    /**
     * Dump an object.
     *
     * @param pObj Object, object to dump
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpGetters(Object pObj) throws IOException, SAXException {
        // getMethods also returns inherited public methods, so getClass() is dumped as well. Their
        // order is not fixed. Getters returning primitives (or void) are skipped, so only object
        // results appear.
        clearAttributes();
        Method[] methods = pObj.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method meth = methods[i];
            String name = meth.getName();
            if (name.startsWith("get")) {
                Class retCls = meth.getReturnType();
                if ((retCls == null) || (retCls.isPrimitive())) {
                    continue;
                }
                if (meth.getParameterTypes().length == 0) {
                    try {
                        // An exception from reflection is written as the getter's entry instead of
                        // stopping the dump. For InvocationTargetException, the wrapper itself is
                        // written and not its cause.
                        Object result = meth.invoke(pObj, DUMMY);
                        dumpObject(name, result);
                    } catch (IllegalAccessException e) {
                        dumpObject(name, e);
                    } catch (IllegalArgumentException e) {
                        dumpObject(name, e);
                    } catch (InvocationTargetException e) {
                        dumpObject(name, e);
                    }
                }
            }
        }
    }

    /**
     * Dump an int
     *
     * @param pName String, the name of this object
     * @param pValue int
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpInt(String pName, int pValue) throws SAXException, IOException {
        dumpString(pName, String.valueOf(pValue));
    }

    /**
     * Dump an iterator.
     *
     * @param pName String, name of the iterator
     * @param pIter Iterator, the iterator
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpIterator(String pName, Iterator pIter) throws IOException, SAXException {
        // Consumes the iterator. There is no size attribute because the count is not known before
        // iterating.
        push(pName, attributes);
        clearAttributes();
        Iterator iter = pIter;
        for (; iter.hasNext();) {
            dumpObject("item", iter.next());
        }
        pop();
    }

    /**
     * Dump an enumeration.
     *
     * @param pName String, name of the enumeration
     * @param pEnum Enumeration, the enumeration
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpEnumeration(String pName, Enumeration pEnum) throws IOException, SAXException {
        // Consumes the enumeration. As with dumpIterator, no size attribute is written.
        push(pName, attributes);
        clearAttributes();
        Enumeration e = pEnum;
        for (; e.hasMoreElements();) {
            dumpObject("item", e.nextElement());
        }
        pop();
    }

    /**
     * Dump for collections.
     *
     * @param pName String, the name of this object
     * @param pList Collection
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpList(String pName, Collection pList) throws IOException, SAXException {
        addAttribute("size", pList.size());
        push(pName, attributes);
        clearAttributes();
        for (Iterator it = pList.iterator(); it.hasNext();) {
            dumpObject("item", it.next());
        }
        pop();
    }

    /**
     * Dump for object arrays.
     *
     * @param pName String, the name of this object
     * @param pList Object[]
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpList(String pName, Object[] pList) throws IOException, SAXException {
        // Covers the whole array, from offset 0 to its length.
        dumpList(pName, pList, 0, pList.length);
    }

    /**
     * Dump for object arrays.
     *
     * @param pName String, the name of this object
     * @param pList Object[]
     * @param pOffset int
     * @param pLength int
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpList(String pName, Object[] pList, int pOffset, int pLength) throws IOException, SAXException {
        if (pList != null) {
            addAttribute("size", pLength);
            push(pName, attributes);
            clearAttributes();
            // The caller must keep pOffset + pLength within the array. Unlike the byte dump, there
            // is no range check here.
            int end = pOffset + pLength;
            for (int i = pOffset; i < end; i++) {
                dumpObject("item", pList[i]);
            }
            pop();
        }
    }

    /**
     * Dump for string arrays.
     *
     * @param pName String, the name of this object
     * @param pList String[]
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpList(String pName, String[] pList) throws IOException, SAXException {
        dumpList(pName, pList, 0, pList.length);
    }

    /**
     * Dump for string arrays.
     *
     * @param pName String, the name of this object
     * @param pList String[]
     * @param pOffset int
     * @param pLength int
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpList(String pName, String[] pList, int pOffset, int pLength) throws IOException, SAXException {
        if (pList != null) {
            addAttribute("size", pLength);
            push(pName, attributes);
            clearAttributes();
            int end = pOffset + pLength;
            for (int i = pOffset; i < end; i++) {
                // A null entry writes no element, so fewer items than "size" can appear.
                dumpString("item", pList[i]);
            }
            pop();
        }
    }

    /**
     * Dump a long
     *
     * @param pName String, the name of this object
     * @param pValue long
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpLong(String pName, long pValue) throws SAXException, IOException {
        dumpString(pName, String.valueOf(pValue));
    }

    /**
     * Dump a map
     *
     * @param pName String, the name of this map
     * @param pMap Map
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpMap(String pName, Map pMap) throws IOException, SAXException {
        addAttribute("size", pMap.size());
        push(pName, attributes);
        clearAttributes();
        for (Iterator i = pMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry item = (Map.Entry) i.next();
            // The attributes were already cleared above, so each item element carries none. Its
            // key and value go in as children.
            push("item");
            dumpObject("key", item.getKey());
            dumpObject("value", item.getValue());
            pop();
        }
        pop();
    }

    /**
     * Dump an object, handling special cases
     *
     * @param pName String, the name of this entry
     * @param pObj Object
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpObject(String pName, Object pObj) throws IOException, SAXException {
        // The order of checks matters. DebugParser comes first so that an object that is also a
        // Map or Collection still writes its own dump. A null becomes an empty element with
        // value="null".
        if (pObj == null) {
            addAttribute("value", "null");
            push(pName, attributes);
            clearAttributes();
            pop();
        } else if (pObj instanceof DebugParser) {
            // The nested reader shares the duplicates map. Its output goes through innerHandler,
            // which drops its start/endDocument events, so the content merges into this document.
            // pName is passed as the system id.
            XMLReader reader = ((DebugParser) pObj).getDumpReader(duplicates);
            // use the inner handler in the delegate object reader
            reader.setContentHandler(innerHandler);
            reader.parse(new InputSource(pName));
        } else if (pObj instanceof Map) {
            dumpMap(pName, (Map) pObj);
        } else if (pObj instanceof String) {
            dumpString(pName, (String) pObj);
        } else if (pObj instanceof Collection) {
            dumpList(pName, (Collection) pObj);
        } else if (pObj instanceof Object[]) {
            dumpList(pName, (Object[]) pObj);
        } else if (pObj instanceof Iterator) {
            dumpIterator(pName, (Iterator) pObj);
        } else if (pObj instanceof Enumeration) {
            dumpEnumeration(pName, (Enumeration) pObj);
        } else if (pObj instanceof Exception) {
            dumpException(pName, (Exception) pObj);
        } else if (pObj instanceof Object[]) {
            dumpList(pName, (Object[]) pObj);
        } else {
            /*
             * basic names and toString of the object
             */
            addAttribute("class", pObj.getClass().getName());
            // Fallback: the class name as an attribute and toString() as the text.
            push(pName, attributes);
            clearAttributes();
            write(pObj.toString());
            pop();
        }
    }

    /**
     * Dump the specified reader.
     *
     * @param pReader
     * @throws IOException
     * @throws SAXException
     */
    protected void dumpReader(XMLReader pReader) throws IOException, SAXException {
        // Uses the source from the most recent parse(InputSource); before that call, src is null.
        dumpReader(pReader, src);
    }

    /**
     * Dump the specified reader, with the specified source object.
     *
     * @param pReader XMLReader
     * @param pSource InputSource
     * @throws IOException
     * @throws SAXException
     */
    protected void dumpReader(XMLReader pReader, InputSource pSource) throws IOException, SAXException {
        // use the inner handler in the delegate object reader
        pReader.setContentHandler(innerHandler);
        // Routed through innerHandler so the nested reader cannot start or end the outer document.
        pReader.parse(pSource);
    }

    /**
     * Hook for dumping the request; does nothing by default.
     */
    protected void dumpRequest(String pName) throws SAXException, IOException {
    }

    /**
     * Dump a string.
     *
     * @param pName String, the name of this string
     * @param pValue char[]
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpString(String pName, char[] pValue) throws SAXException, IOException {
        if (pValue != null) {
            dumpString(pName, pValue, 0, pValue.length);
        }
    }

    /**
     * Dump a string.
     *
     * @param pName String, the name of this string
     * @param pValue char[]
     * @param pOffset int
     * @param pLength int
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpString(String pName, char[] pValue, int pOffset, int pLength) throws SAXException, IOException {
        // Unlike dumpString(String, char[]), this always writes the element and uses "(null)" as
        // the text for a null array. Attributes added before the call go on this element and are
        // cleared afterwards.
        push(pName, attributes);
        if (pValue != null) {
            write(pValue, pOffset, pLength);
        } else {
            write("(null)");
        }
        pop();
        clearAttributes();
    }

    /**
     * Dump a string.
     *
     * @param pName String, the name of this string
     * @param pValue String, the thing to dump
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpString(String pName, String pValue) throws SAXException, IOException {
        // A null string writes no element at all.
        if (pValue != null) {
            dumpString(pName, pValue, 0, pValue.length());
        }
    }

    /**
     * Dump a string.
     *
     * @param pName String, the name of this string
     * @param pValue String, the thing to dump
     * @param pOffset int
     * @param pLength int
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    protected void dumpString(String pName, String pValue, int pOffset, int pLength) throws SAXException, IOException {
        push(pName, attributes);
        write(pValue, pOffset, pLength);
        pop();
        clearAttributes();
    }

    /**
     * Parses the object.
     *
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException
     */
    public void parse() throws SAXException, IOException {
        // src must already be set, as parse(InputSource) does. Only when it has a system id is the
        // dump wrapped in an element named by that id and checked against the duplicates map.
        startDocument();

        // add just a couple of basic attributes to avoid circularity problems
        if (src.getSystemId() != null) {

            addAttribute("class", parent.getClass().getName());
            // define the start element so that dumpObject does not use the attributes of
            // the parent
            String parentName = src.getSystemId();
            push(parentName, attributes);
            clearAttributes();

            // put returns the earlier value, so a non-null result means this parent was already
            // dumped in this run. Whether that uses identity or equals depends on the map the
            // caller supplies.
            if (duplicates.put(parent, parent) == null) {
                if (parentReader != null) {
                    // The inherited content comes before this object's own content, inside the
                    // same element. INHERITED_SOURCE has a null system id.
                    dumpReader(parentReader, INHERITED_SOURCE);
                }

                dump(parent);
            } else {
                write("duplicate");
            }
            pop();
        } else {
            dump(parent);
        }
        endDocument();
    }

    /**
     * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
     */
    public void parse(InputSource pSrc) throws SAXException, IOException {
        src = pSrc;
        parse();
    }

    /**
     * sets the content handler for this dump reader.
     *
     * @param handler org.xml.sax.ContentHandler
     */
    public void setContentHandler(ContentHandler handler) {
        // set the handler on the inner handler
        innerHandler.setContentHandler(handler);
        // Set on both, so nested readers (through innerHandler) and this generator write to the
        // same handler.
        super.setContentHandler(handler);
    }

    /**
     * Write byte[] as a sequence of hex characters.
     *
     * @param pBytes byte[]
     * @throws IOException
     */
    public void write(byte[] pBytes) throws IOException {
        write(pBytes, 0, pBytes.length);
    }

    /**
     * Write byte[] as a sequence of hex characters.
     *
     * @param pBytes byte[]
     * @param pOffset int
     * @param pLength int
     * @throws IOException
     */
    public void write(byte[] pBytes, int pOffset, int pLength) throws IOException {
        // A null array, a non-positive length, a negative offset, or a range past the end all
        // write nothing.
        if (pBytes == null || pLength <= 0 || pOffset < 0) {
            return;
        }
        // Each byte becomes a space followed by two lowercase hex digits. For example, bytes {10,
        // -1} give " 0a ff".
        char[] buf = new char[3];
        buf[0] = ' ';
        int end = pOffset + pLength;
        if (end > pBytes.length) {
            return;
        }
        for (int i = pOffset; i < end; i++) {
            byte b = pBytes[i];
            // The mask stops sign extension, so -1 becomes 255 rather than a negative index.
            int value = b & 0xFF;
            buf[1] = HEXCHARS[((value >> 4) & 0xf)];
            buf[2] = HEXCHARS[(value & 0xf)];
            write(buf, 0, buf.length);
        }
    }

    /**
     * @see com.ibm.mm.xml.utils.SAXGenerator#write(java.lang.String)
     * @{inheritDoc}
     */
    public void write(String pStr) throws IOException {
        // Null text is dropped rather than passed on.
        if (pStr != null) {
            super.write(pStr);
        }
    }

    /**
     * This class is used to make endDocument and startDocument inert, such that nested methods don't trigger
     * document-level events.
     */
    private final class InnerHandler extends XMLFilterImpl {
        /**
         * Left empty on purpose: nested readers emit document events, and these must not reach the
         * outer handler.
         */
        public void endDocument() throws SAXException {
        }

        public void startDocument() throws SAXException {
        }
    }

}
