/*
 * Checks step and variable definitions against the step metadata from PipelineMetadataParser and
 * against naming rules, for the parsers to call while they read. Bad attribute sets and input
 * counts throw ParserException, while problems with an input element's attributes are only logged.
 * validateAttributes and validateInputs either return true or throw, and checkName returns false
 * for a bad name.
 */
package com.ibm.mm.server.pipeline.parser;

import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.step.Input;
import com.ibm.mm.server.pipeline.step.StepActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.metadata.Attribute;
import zero.assemble.flow.metadata.Metadata;
import zero.assemble.flow.util.PipelineMetadataParser;
import zero.assemble.flow.util.XMLStreamReaderUtils;

/**
 * utility class to validate the xml definition
 */
public class ValidateUtils {
    @SuppressWarnings("unused")
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // things needed for logging
    private static final String CLASS_NAME = ValidateUtils.class
            .getCanonicalName();

    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Only elements in no namespace are checked, and a type with no metadata is only logged. Each
     * metadata attribute found on the element is removed from the element's list; a missing one is
     * an error only when it is required and has both a sample and a config. Example: metadata
     * declaring service and outputVariable, and an element with name, service and foo, leaves
     * [name, foo]; name is always allowed, so foo is reported as unsupported together with the
     * legal names.
     */
    @SuppressWarnings("rawtypes")
    public static boolean validateAttributes(QName type,
            XMLStreamReader reader) {

        if ("".equals(type.getNamespaceURI())) { //$NON-NLS-1$
            String typename = type.getLocalPart();

            List attlist = XMLStreamReaderUtils.getAllAttributes(reader);
            List<String> legitList = new ArrayList<String>();
            Metadata md = PipelineMetadataParser.instance.getStepMetadata(typename);
            if (md != null) {
                List mds = md.getAttributes();
    
                Iterator it = mds.iterator();
                while (it.hasNext()) {
                    Attribute rd = (Attribute)it.next();
                    if(attlist.contains(rd.getName())){
                    	attlist.remove(rd.getName());
                    }
                    else if (rd.isRequired() && (rd.getSample() != null) && (rd.getConfig() != null)) {
                        throw new ParserException(PipelineMessage.getString("MISSING_REQUIRED_ATTRIBUTES_IN_ACTIVITY", typename, rd.getName()));
                    }
                    
                }
                attlist.remove("name");
                if (!attlist.isEmpty()) {
                	it = mds.iterator();
                    while (it.hasNext()) {
                        Attribute rd = (Attribute)it.next();
                        legitList.add(rd.getName());
                    }
                    throw new ParserException(PipelineMessage.getString("UNSUPPORTED_ATTRITUES_IN_ACTIVITY", attlist.toString(), typename, legitList.toString()));
                }
            }
            else if(md == null){
                logger.logp(Level.INFO, CLASS_NAME, "validateAttributes", PipelineMessage.getString("NO_METADATA_FOUND", typename));
            }
        }

        return true;
    }

    /**
     * A max of -1 means no upper limit. With min 1 and max 2, a step with no inputs gets
     * LESS_INPUT_IN_ACTIVITY and one with three gets MORE_INPUTS_IN_ACTIVITY; without metadata any
     * count passes. act must be a StepActivity because of the cast.
     */
    @SuppressWarnings("unchecked")
    public static boolean validateInputs(Activity act, QName type) {
        
        String typename = type.getLocalPart();
        String actname = act.getName();
        List<Input> inputlist = ((StepActivity)act).getInputs();
        Metadata md = PipelineMetadataParser.instance.getStepMetadata(typename);

        if (md != null) {
            int min = md.getInput().getMin();
            int max = md.getInput().getMax();
            if (inputlist != null && (inputlist.size() < min)) {
                throw new ParserException(
                    PipelineMessage.getString("LESS_INPUT_IN_ACTIVITY", actname,
                    String.valueOf(min), String.valueOf(inputlist.size())));
            }

            if (inputlist != null && max != -1
                    && inputlist.size() > max) {
                throw new ParserException(PipelineMessage.getString(
                    "MORE_INPUTS_IN_ACTIVITY", actname, String.valueOf(max),
                    String.valueOf(inputlist.size()))); //$NON-NLS-1$
            }
        }

        return true;
    }

    /**
     * Warns rather than throws, so an input without a value attribute, or with extra attributes,
     * is still read, and its missing value is null.
     */
    @SuppressWarnings("rawtypes")
    public static void validateInputAttribute(XMLStreamReader reader) {
        List attributes = XMLStreamReaderUtils.getAllAttributes(reader);
        if (!attributes.contains(Constants.ATTR_VALUE)) {
            logger.log(Level.WARNING, 
            		PipelineMessage.getString("MISSING_REQUIRED_ATTRIBUTE_IN_INPUT")); 
        }

        for (int i = 0; i < attributes.size(); i++) {
            String attriname = (String)attributes.get(i);
            if (!attriname.equals(Constants.ATTR_NAME)
                    && !attriname.equals(Constants.ATTR_VALUE)) {
                logger.log(Level.WARNING, PipelineMessage.getString(
                    "UNKNOWN_INPUT_ATTRIBUTE", attriname)); //$NON-NLS-1$
            }
        }
    }

	/**
	 * Returns true for null so that callers can report a missing name with their own message. A
	 * name fails if it is reserved, empty or not a Java identifier: "step1" passes, while "user",
	 * "1step" and "my-step" fail.
	 */
	public static boolean checkName(String name) {
		final String[] reservedNames = {
				"app", "request", "user", "flowID", "flowURI"};
		if (name != null) {
			List<String> reservedList = Arrays.asList(reservedNames);
			if(reservedList.contains(name)){
				return false;
			}
			else{
			    if (name.isEmpty()) {
			        return false;
			    }
			    if (!Character.isJavaIdentifierStart(name.charAt(0))) {
		            return false;
		        }
		        for (int i=1; i< name.length(); i++) {
		            if (!Character.isJavaIdentifierPart(name.charAt(i))) {
		                return false;
		            }
		        }
		        return true;
			}
		}
		return true;
	}
}
