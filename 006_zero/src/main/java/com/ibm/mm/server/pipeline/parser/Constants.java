/*
 * Holds the attribute and element names that the pipeline parsers match against, with the element
 * names also built as QNames for comparison with XMLStreamReader.getName().
 */
package com.ibm.mm.server.pipeline.parser;

import javax.xml.namespace.QName;

public interface Constants {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    String ATTR_EXPRESSION_LANGUAGE = "expressionLanguage";// //$NON-NLS-1$

    String ATTR_INPUT = "input";// //$NON-NLS-1$

    String ATTR_VALUE = "value";// //$NON-NLS-1$

    String ATTR_NAME = "name";// //$NON-NLS-1$

    String ATTR_SERVICE = "service";// //$NON-NLS-1$

    /**
     * When a step lacks this attribute, ActivityParser uses the step's own name as its output
     * variable.
     */
    String ATTR_OUTPUT_VARIABLE = "outputVariable";// //$NON-NLS-1$

    String ATTR_TYPE = "type";// //$NON-NLS-1$

    String ATTR_EXPRESSION = "expression";// //$NON-NLS-1$

    String ATTR_VIEW = "view";// //$NON-NLS-1$
    
    String ATTR_CONTENT_TYPE = "content-type"; //$NON-NLS-1$

    String ATTR_FILE = "file";// //$NON-NLS-1$

    /**
     * An empty namespace URI means the QNames below match only elements in no namespace, since
     * QName equality compares both the URI and the local part.
     */
    String PIPELINE_NAMESPACE_URI = "";

    String ELEM_VARIABLE = "variable";// //$NON-NLS-1$

    QName QN_VARIABLE = new QName(PIPELINE_NAMESPACE_URI, ELEM_VARIABLE);

    String ELEM_PROCESS = "pipeline";// //$NON-NLS-1$

    QName QN_PIPELINE = new QName(PIPELINE_NAMESPACE_URI, ELEM_PROCESS);

    String ELEM_INPUT = "input";

    QName QN_INPUT = new QName(PIPELINE_NAMESPACE_URI, ELEM_INPUT);

    String ELEM_END = "end";// //$NON-NLS-1$

    QName QN_END = new QName(PIPELINE_NAMESPACE_URI, ELEM_END);
}
