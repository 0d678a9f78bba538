/*
 * Builds one step activity from the element the reader is on and attaches it under the pipeline's
 * root activity. parseActivity checks the element's attributes and name, creates a StepActivity
 * holding all of its attributes, collects each input child into it until the element's own end
 * tag, then checks the input count before adding the step to the pipeline. The reader must be on
 * the step's start tag on entry and is left on its matching end tag.
 */
package com.ibm.mm.server.pipeline.parser;

import com.ibm.mm.server.pipeline.PipeLine;
import com.ibm.mm.server.pipeline.PipeLineActivity;
import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.step.Input;
import com.ibm.mm.server.pipeline.step.StepActivity;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.util.PipelineMetadataParser;
import zero.assemble.flow.util.XMLStreamReaderUtils;

/**
 * Parses a single step activity element together with its input elements and
 * adds the resulting activity to the pipeline.
 */
public class ActivityParser {

	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    // things needed for logging
	private static final String CLASS_NAME = ActivityParser.class
			.getCanonicalName();

	private static final Logger logger = Logger.getLogger(CLASS_NAME);

    public static void parseActivity(PipeLine line, QName type,
            XMLStreamReader reader, PipeLineActivity act) throws ParserException {
        String namespace = "";
        StepActivity stepActivity = null;

        // validate attributes
        ValidateUtils.validateAttributes(type, reader);

        // activities shouldn't contain any Namespace.
        String name = reader.getAttributeValue(namespace, Constants.ATTR_NAME);
        // checkName accepts null, so a missing name passes here and newActivity rejects it with
        // MISSING_ACTIVITY_NAME; reserved or non-identifier names such as "user" or "my-step" fail
        // here.
        if(! ValidateUtils.checkName(name)){
        	throw new ParserException(PipelineMessage.getString("INVALID_ACTIVITY_NAME", name, type.getLocalPart()));
        }
        stepActivity = newActivity(line, type, name, reader);
        // The end step is recorded before the children are read, so it is already set even if the
        // input count check later throws.
        if (type.equals(Constants.QN_END)) {
            line.setEndStep(stepActivity);
        }
        // a ParserException while reading the children is skipped and reading goes on
        while (true) {
            try {
                int evtype = reader.next();
                while (true) {
                    // Input children become Input objects on the step; other child elements are
                    // read past without being used.
                    if (evtype == XMLStreamReader.START_ELEMENT) {
                        if (reader.getName().equals(Constants.QN_INPUT)) {
                            stepActivity.addInput(processInput(line, type, stepActivity, reader));
                        }
                    }
                    else if (evtype == XMLStreamReader.END_ELEMENT) {
                        // Only the end tag that matches the step's own element name stops the
                        // loop, which leaves the reader on that tag for the caller's next call to
                        // next().
                        if (reader.getName().equals(type)) {
                            break;
                        }
                    }
                    evtype = reader.next();
                }
            }

            catch (Exception e) {
                // Other exceptions, such as a stream error from reader.next(), are logged and
                // rethrown wrapped in a ParserException.
                if (!(e instanceof ParserException)) {
                    logger.logp(Level.WARNING, CLASS_NAME, "parse", 
                            PipelineMessage.getString("PARSE_ERROR", e.toString()));
                    throw new ParserException(e);
                } 
                continue;
            }

            completeParsing(line, act, type, stepActivity, reader);
            return;
        }
    }

    /**
     * Rereads the name attribute instead of using ovname, which only supplies the default output
     * variable; the step metadata is looked up by the element's local name.
     */
    private static StepActivity newActivity(PipeLine line, QName type, String ovname,
            XMLStreamReader reader) {

        String namespace = "";
        String name = reader.getAttributeValue(namespace,
            Constants.ATTR_NAME);
        if (name == null) {
            throw new ParserException(PipelineMessage.getString(
                "MISSING_ACTIVITY_NAME", type.getLocalPart()));
        } 

        StepActivity simpleActivity = new StepActivity(name);
        simpleActivity.setType(type);
        simpleActivity.setMetadata(PipelineMetadataParser.instance.getStepMetadata(type.getLocalPart()));

        int count = reader.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attname = reader.getAttributeLocalName(i);
            String attvalue = reader.getAttributeValue(i);
            simpleActivity.addAttribute(attname, attvalue);
        }

        // output variable defaults to the given name
        String attvalue = simpleActivity.getAttributes().get(Constants.ATTR_OUTPUT_VARIABLE);
        // A step element with name="a" and no outputVariable attribute writes its result to the
        // variable "a".
        if(attvalue == null){
            attvalue = ovname;
        }
        simpleActivity.setOutputVariable(attvalue);
           
        return simpleActivity;
    }
    
    /**
     * Reads the input's name and value attributes; because unexpected or missing attributes only
     * produce warnings, either value may be null.
     */
    private static Input processInput(PipeLine line, QName type, Activity act,
        XMLStreamReader reader) throws Exception {

        ValidateUtils.validateInputAttribute(reader);
        String inputName = reader.getAttributeValue("", Constants.ATTR_NAME);
        String inputValue = reader.getAttributeValue("", Constants.ATTR_VALUE);
        XMLStreamReaderUtils.toEndElement(reader, Constants.QN_INPUT);
   
       return new Input(inputName, inputValue);
    }
    
	/**
	 * validate either returns true or throws, so the step is added under the root activity only
	 * when its input count fits the metadata limits.
	 */
	private static void completeParsing(PipeLine line, PipeLineActivity rootAct,
			QName type, Activity act, XMLStreamReader reader)
			throws ParserException {
		if (act == null) {
			throw new ParserException(PipelineMessage
					.getString("ACTIVITY_NAME_CANNOT_BE_NULL"));
		}

		if (validate(act, type)) {
			line.addActivity(rootAct, act);
		}
	}

	protected static boolean validate(Activity act, QName type) {
		return ValidateUtils.validateInputs(act, type);
	}
}
