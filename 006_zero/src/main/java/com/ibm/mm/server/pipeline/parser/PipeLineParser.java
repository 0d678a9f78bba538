/*
 * Turns pipeline XML from a stream, file, string or StAX reader into a PipeLine. The stream, file
 * and string forms each build a reader and pass it to parse(XMLStreamReader), which walks the
 * events: the pipeline element creates the PipeLine and its root activity, variable elements
 * declare variables, and every other start element is handed to ActivityParser as a step. After
 * the closing pipeline tag, input values are resolved into data dependencies between steps and the
 * pipeline is validated. Failures surface as ParserException, and the reader is closed whether
 * parsing succeeds or fails.
 */
package com.ibm.mm.server.pipeline.parser;

import com.ibm.mm.server.pipeline.PipeLine;
import com.ibm.mm.server.pipeline.PipeLineActivity;
import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.step.Input;
import com.ibm.mm.server.pipeline.step.StepActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.util.FlowNamespaceContext;
import zero.assemble.flow.util.XMLStreamReaderUtils;

/**
 * The PipeLineParser which takes an XML stream and construct all pipeline
 * activities.
 */
public class PipeLineParser implements IParser {
    @SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    // things needed for logging
    private static final String CLASS_NAME = PipeLineParser.class
            .getCanonicalName();

    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * @see com.ibm.mm.server.pipeline.parser.IParser#parse(java.io.InputStream)
     */
    public PipeLine parse(InputStream stream) throws ParserException {
        // External entities are turned off so entity references in the document are not resolved
        // from outside sources.
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader reader = null;
        try {
            reader = inputFactory.createXMLStreamReader(stream);

        }
        catch (XMLStreamException e) {
            logger.logp(
                Level.WARNING, CLASS_NAME, "parse", //$NON-NLS-1$
                PipelineMessage.getString("PARSE_ERROR"), e); //$NON-NLS-1$
            throw new ParserException(e);
        }

        return parse(reader);
    }

    /**
     * @see com.ibm.mm.server.pipeline.parser.IParser#parse(java.io.File)
     */
    public PipeLine parse(File file) throws ParserException {
        // The file stream is closed in the finally block because closing the XMLStreamReader in
        // parse(XMLStreamReader) does not close its underlying input source.
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return parse(in);
        }
        catch (FileNotFoundException e) {
            logger.logp(
                Level.WARNING, CLASS_NAME, "parse", //$NON-NLS-1$
                PipelineMessage.getString("FILE_NOT_FOUND"), e); //$NON-NLS-1$
            throw new ParserException(e);
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    // nothing more to do with an input stream that fails to close
                }
            }
        }
    }

    /**
     * Parses XML held in a string; this overload is not part of IParser. A null string is rejected
     * up front as an IllegalArgumentException wrapped in a ParserException.
     */
    public PipeLine parse(final String s) throws ParserException {
        if (s == null) {
            throw new ParserException(new IllegalArgumentException(PipelineMessage.getString("ILLEGAL_PARAMS"))); //$NON-NLS-1$
        }

        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader reader;
        try {
            reader = inputFactory.createXMLStreamReader(new StringReader(s));
            return parse(reader);
        }
        catch (XMLStreamException e) {
            throw new ParserException(e);
        }
    }

    /**
     * @see com.ibm.mm.server.pipeline.parser.IParser#parse(javax.xml.stream.XMLStreamReader)
     */
    public PipeLine parse(XMLStreamReader reader) throws ParserException {
        logger.logp(Level.INFO, CLASS_NAME, "parse", PipelineMessage.getString("START_TO_PARSE")); //$NON-NLS-1$ 
        // line and rootAct stay null until the pipeline start tag is seen, so that tag must come
        // before any variable or step element, since both use them.
        PipeLine line = null;
        PipeLineActivity rootAct = null;

        try {
            while (reader.hasNext()) {

                // Events are read until the pipeline's end tag or the end of input, so nothing
                // after the closing pipeline tag is read.
                int evetype = reader.next();
                if (evetype == XMLStreamReader.START_ELEMENT) {
                    QName name = reader.getName();

                    if (name.equals(Constants.QN_PIPELINE)) {
                        line = processPipeline(reader);
                        rootAct = new PipeLineActivity("__root__"); //$NON-NLS-1$
                        line.setRoot(rootAct);
                    }
                    else if (name.equals(Constants.QN_VARIABLE)) {
                        processVariable(reader, line);
                    }
                    else {
                        // ActivityParser consumes the step up to its own end tag, so the step's
                        // input children never reach this loop.
                        ActivityParser.parseActivity(line, name,
                                reader, rootAct);
                    }

                }
                else if (evetype == XMLStreamReader.END_ELEMENT) {
                    if (reader.getName().equals(Constants.QN_PIPELINE)) {
                        break;
                    }
                }
            }

            // Without a pipeline element no dependencies are built, no validation runs and null is
            // returned.
            if (line != null) {
                // process data dependency
                processDataDependency(line, rootAct);
                line.validate();
            }

            logger.logp(Level.INFO, CLASS_NAME, "parse", PipelineMessage.getString("END_TO_PARSE")); //$NON-NLS-1$ 

        }
        catch (Exception e) {
            logger.logp(Level.WARNING, CLASS_NAME, "parse",
                    PipelineMessage.getString("PARSE_ERROR", e.toString()), e);
            // A ParserException keeps its own message; any other exception is replaced by one
            // whose message holds that exception's text.
            if (!(e instanceof ParserException)) {
                throw new ParserException(PipelineMessage.getString("PARSE_ERROR", e.toString()));
            }
            else {
                throw (ParserException)e;
            }
        }
        finally {
            try {
                reader.close();
            }
            catch (XMLStreamException e) {
                throw new ParserException(e);
            }
        }

        return line;
    }

    /**
     * Requires a non-empty name attribute, so <pipeline name="p"> gives a PipeLine named "p". Only
     * namespace declarations made on this element are copied, since getNamespaceCount at a start
     * tag counts that element's own declarations.
     */
    private PipeLine processPipeline(XMLStreamReader reader) {
        // the value for 'process' element can not be null or ""
        String pname = reader.getAttributeValue("", Constants.ATTR_NAME); //$NON-NLS-1$
        if (pname == null || pname.equals("")) {
            throw new ParserException(PipelineMessage.getString("PIPELINE_HAS_NO_NAME"));
        } 
        PipeLine pipeline = new PipeLine(pname);
        // set namespace here
        int namespaceCount = reader.getNamespaceCount();
        
        FlowNamespaceContext namespacectx = new FlowNamespaceContext();
        for( int i = 0; i < namespaceCount; i++ ) {
            namespacectx.setNamespace(reader.getNamespacePrefix(i), reader.getNamespaceURI(i));
        }
        
        // The namespace context is set through a static method of PipeLine, not on the new
        // instance.
        PipeLine.setNamespaceContext(namespacectx);  
        
        return pipeline;
    }

    /**
     * Declares one pipeline variable from a variable element; only the name and value attributes
     * are allowed, and the name must pass checkName.
     */
    private void processVariable(XMLStreamReader parser, PipeLine line)
            throws Exception {
        // most of a variable element has only one attribute
        // which represents variable name

        // The attribute can not be null
        String name = parser.getAttributeValue("", Constants.ATTR_NAME); //$NON-NLS-1$
        if (name == null) {
            throw new ParserException(PipelineMessage.getString("MISSING_NAME_IN_VARIABLE"));
        }
        
        if(! ValidateUtils.checkName(name)){
            throw new ParserException(PipelineMessage.getString("INVALID_VARIABLE_NAME", name));
        }

        // check the unsupported attributes
        int acount = parser.getAttributeCount();
        for (int i = 0; i < acount; i++) {
            String key = parser.getAttributeLocalName(i);
            if (!key.equals(Constants.ATTR_NAME)
                && !key.equals(Constants.ATTR_VALUE)) {
                throw new ParserException(PipelineMessage.getString(
                    "UNSUPORTED_ATTRIBUTES_IN_VARIABLE", key, name)); //$NON-NLS-1$
            }
        }
        // a variable element has an attribute 'value'
        String var = parser.getAttributeValue("", Constants.ATTR_VALUE); //$NON-NLS-1$
        // Without a value attribute the element text is used: <variable name="x">abc</variable>
        // declares x as "abc", and <variable name="x"/> declares it as an empty string.
        // getElementText leaves the reader on the element's end tag.
        if (var == null) {
            var = parser.getElementText();
            // may be an empty string
        }
        if (var == null) {
            throw new ParserException(PipelineMessage.getString(
                "NO_INITIALIZED_VARIABLE", name)); //$NON-NLS-1$
        }

        line.declareVariable(name, var);
        XMLStreamReaderUtils.toEndElement(parser, Constants.QN_VARIABLE);
    }

    /**
     * Process data dependency.
     * 
     * @param line
     * @param root
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void processDataDependency(PipeLine line, PipeLineActivity root) {
        // Each input's value must name an activity in the pipeline, so step "b" with an input of
        // value "a" records a dependency from "a" to "b". Only direct children of the root are
        // visited, and each is cast to StepActivity as it is iterated.
        List<StepActivity> children = (List<StepActivity>) (List) root.getChildren();
        for (StepActivity child : children) {
            List<Input> inputs = child.getInputs();
            for (Input input : inputs) {
                Activity act = line.getActivity(input.getValue());
                if (act != null) {
                    root
                        .addDataDependency(act.getName(), child.getName());
                }
                else {
                    // An input that names no known activity fails the whole parse.
                    logger.logp(
                        Level.WARNING, CLASS_NAME, "processDataDependency", 
                        PipelineMessage.getString("DEPENDENCY_ERROR", child.getName(), input.getValue()));
                    throw new ParserException(PipelineMessage.getString(
                        "DEPENDENCY_ERROR", child.getName(), input.getValue())); //$NON-NLS-1$ 

                }
            }
        }
    }

}
