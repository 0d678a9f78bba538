package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The XML handler parses the workflow XML messages received from the queue into UPESAction
 * objects, and constructs the workflow XML response for a fulfilled collection point.
 *
 */
public class UPESXMLHandler {
    private DocumentBuilder parser = null;
    private Transformer serializer = null;

    private static dkLog logger = DKLogAccessor.getInstance();

    /**
     * Constructor. Fails if the XML parser cannot be created.
     *
     * @throws Exception
     */
    public UPESXMLHandler() throws Exception {
        this.parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // resolve external DTDs and entities to empty content
        this.parser.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        // parse errors are reported by getAction, not printed by the parser
        this.parser.setErrorHandler(new DefaultHandler());
        this.serializer = TransformerFactory.newInstance().newTransformer();
        this.serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    }

    /**
     * Parses a workflow XML message into an UPESAction. The first element of the message
     * that is not its header names the request:
     * ActivityImplInvoke of a "Collection" activity node pre-registers a collection point (other
     * activity nodes are program activities), ActivityExpired deregisters it and TerminateProgram
     * ends it. A message that cannot be parsed is counted and gives ACTION_INVALID.
     *
     * @param theText the XML message text
     * @return the action described by the message
     * @throws Exception
     */
    public UPESAction getAction(String theText) throws Exception {
        UPESAction action = new UPESAction();
        if (UPESConfigStatus.CONFIG_SaveXML) {
            saveXML(theText);
        }
        try {
            Element root = this.parser.parse(new InputSource(new StringReader(theText))).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() != Node.ELEMENT_NODE || n.getNodeName().endsWith("MessageHeader")) {
                    continue;
                }
                Element api = (Element) n;
                action.sActImplCorrelID = getValue(api, "ActImplCorrelID");
                if (api.getNodeName().equals("ActivityImplInvoke")) {
                    Element program = getChild(api, "ProgramID");
                    action.sProcTemplateID = getValue(program, "ProcTemplID");
                    action.sProgramName = getValue(program, "ProgramName");
                    Element input = getChild(api, "ProgramInputData");
                    action.sProcInstName = getValue(input, "_PROCESS");
                    Element container = getChild(input, "EIP_CONTAINER");
                    action.sActivityName = getValue(container, "ActivityName");
                    action.sPersistentID = getValue(container, "PersistentID");
                    action.sCollectionTest = getValue(container, "CollectionTest");
                    if (container != null) {
                        action.sEIPContainer.append(serialize(container));
                    }
                    if ("Collection".equals(getValue(container, "ActivityNode"))) {
                        action.action = UPESAction.ACTION_DB_COLLECTIONPT_PREREGISTRATION;
                        action.iType = UPESAction.INSTANCE_TYPE_COLLECTION_POINTS;
                        setBranches(action);
                    } else {
                        action.action = UPESAction.ACTION_DB_PROGRAM_ACTIVITY;
                    }
                } else if (api.getNodeName().equals("ActivityExpired")) {
                    action.action = UPESAction.ACTION_DB_COLLECTIONPT_DEREGISTRATION;
                } else if (api.getNodeName().equals("TerminateProgram")) {
                    action.action = UPESAction.ACTION_DB_PROGRAM_TERMINATION;
                }
                break;
            }
        } catch (SAXException e) {
            UPESConfigStatus.STATUS_XMLParseErr++;
            logger.error(PDKLogUtil.format_msg_exception(e));
            UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_error_xml_parsing, e.toString());
            action = new UPESAction();
            action.action = UPESAction.ACTION_INVALID;
        }
        return action;
    }

    /**
     * The collection test holds one Branch element per branch, in precedence order from 0, e.g.
     * <Branch label="Complete">criterion</Branch>. The criterion is a SQL condition in which each
     * '?' stands for the federated folder id.
     */
    private void setBranches(UPESAction action) throws Exception {
        if (action.sCollectionTest == null) {
            return;
        }
        NodeList branches = this.parser.parse(new InputSource(new StringReader(
                "<CollectionTest>" + action.sCollectionTest + "</CollectionTest>")))
                .getElementsByTagName("Branch");
        for (int i = 0; i < branches.getLength(); i++) {
            Element branch = (Element) branches.item(i);
            action.setBranchRecord(Integer.toString(i), branch.getAttribute("label"),
                    branch.getTextContent().trim());
        }
    }

    /**
     * Constructs the ActivityImplInvokeResponse for a fulfilled collection point: the stored
     * EIP_CONTAINER is returned as output data with EventFulfilled set to the fulfilled branch.
     *
     * @param action the fulfilled action
     * @return the response XML text
     * @throws Exception
     */
    public String constructMQWFResponseXML(UPESAction action) throws Exception {
        Document doc = this.parser.newDocument();
        Element message = addChild(doc, doc, "WfMessage", null);
        addChild(doc, addChild(doc, message, "WfMessageHeader", null), "ResponseRequired", "No");
        Element response = addChild(doc, message, "ActivityImplInvokeResponse", null);
        addChild(doc, response, "ActImplCorrelID", action.sActImplCorrelID);
        addChild(doc, response, "ProgramRC", "0");
        Element output = addChild(doc, response, "ProgramOutputData", null);
        Element container = null;
        if (action.sEIPContainer.length() > 0) {
            container = (Element) doc.importNode(this.parser.parse(new InputSource(
                    new StringReader(action.sEIPContainer.toString()))).getDocumentElement(), true);
            output.appendChild(container);
        } else {
            container = addChild(doc, output, "EIP_CONTAINER", null);
        }
        Element fulfilled = getChild(container, "EventFulfilled");
        if (fulfilled == null) {
            fulfilled = addChild(doc, container, "EventFulfilled", null);
        }
        fulfilled.setTextContent(action.sEventFullFilled);
        return serialize(doc);
    }

    /**
     * Saves the received message to a new file in the current directory.
     */
    private void saveXML(String theText) {
        File file = null;
        try {
            file = File.createTempFile("upes", ".xml", new File("."));
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(theText.getBytes());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_error_xml_filename, file + " : " + e);
        }
    }

    private static Element getChild(Element parent, String name) {
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
                    return (Element) n;
                }
            }
        }
        return null;
    }

    private static String getValue(Element parent, String name) {
        Element child = getChild(parent, name);
        return (child == null) ? null : child.getTextContent().trim();
    }

    private static Element addChild(Document doc, Node parent, String name, String value) {
        Element child = doc.createElement(name);
        if (value != null) {
            child.appendChild(doc.createTextNode(value));
        }
        parent.appendChild(child);
        return child;
    }

    private String serialize(Node node) throws Exception {
        StringWriter out = new StringWriter();
        this.serializer.transform(new DOMSource(node), new StreamResult(out));
        return out.toString();
    }
}
