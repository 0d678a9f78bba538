/*
 * Converts a space to and from a zip template holding one XML entry. Export builds a DOM from the
 * space, its root navigation node and the nested pages with their layouts, writes it into the zip
 * entry and returns the bytes. Import reads that entry back and creates navigation nodes through
 * the import context's navigation controller. It keeps each page's layout element on the space, so
 * the space provider can rebuild layouts once the pages are committed. The element names that the
 * write methods produce are the ones the read methods look for, so both sides must change
 * together.
 */
package com.ibm.mm.framework.model.space;

import com.ibm.mashups.Localized;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableLocalized;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.ModifiableAcResource;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.ModifiableLayoutContainer;
import com.ibm.mashups.layout.ModifiableLayoutNode;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.LayoutModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.LinkedSpaceCreateContext;
import com.ibm.mashups.navigation.ModifiableNavigationNode;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationSpaceLabel;
import com.ibm.mashups.navigation.NavigationSpacePage;
import com.ibm.mashups.space.SpaceExportCreateContext;
import com.ibm.mashups.space.SpaceImportCreateContext;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mm.framework.model.Activator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A space as a zip, the content of the template that a space is exported to and imported from: the
 * entry <code>space.xml</code> holds the space (<code>&lt;space id= template-id=&gt;</code>) with its
 * titles, descriptions and meta data, and its navigation node and pages (<code>&lt;page theme=&gt;</code>,
 * nested as in the navigation), each with its layout (<code>&lt;container template=&gt;</code>,
 * <code>&lt;control skin=&gt;</code>).
 */
public class SpaceArchive {

    /**
     * The name of the entry that export writes and that read parses; read skips any other entries
     * in a template zip.
     */
    static final String ENTRY = "space.xml";

    /**
     * @return the zip of the space of the context, with its pages as the user of the space's request
     *         finds them
     */
    public static byte[] export(SpaceExportCreateContext context) throws ModelException {
        // The space must be a PersistentSpaceModelProvider.Space, because its model's request
        // picks the navigation model; pages are therefore exported as that request's user finds
        // them.
        SpaceNode space = context.getSpaceNode();
        NavigationModel navigation = ((NavigationModelProvider) Activator
                .getModelProvider("com.ibm.mashups.model.navigation"))
                .getNavigationModel(((PersistentSpaceModelProvider.Space) space).model.request);
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("space");
            document.appendChild(root);
            root.setAttribute("id", space.getObjectID().getIdentifier());
            if (space.getTemplateID() != null) {
                root.setAttribute("template-id", space.getTemplateID().getIdentifier());
            }
            writeTexts(root, space, space.getMetaData());
            // Only the root navigation node and what lies under it is written. When it is not
            // found, the space element holds just its texts and meta data, and an import then
            // makes a bare label node.
            NavigationNode label = navigation.getLocator().findByID(space.getRootNavigationID());
            if (label != null) {
                writePage(root, navigation, label);
            }
            // The zip is built in memory with a single indented entry, and the stream is closed
            // before toByteArray so that the finished zip is in the bytes.
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            ZipOutputStream out = new ZipOutputStream(zip);
            out.putNextEntry(new ZipEntry(ENTRY));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(out));
            out.closeEntry();
            out.close();
            return zip.toByteArray();
        } catch (ModelException e) {
            throw e;
        } catch (Exception e) {
            throw new ModelException(e);
        }
    }

    private static void writeTexts(Element element, Localized node, MetaData metaData) {
        // For each locale, a title element and then a description element are written, each tagged
        // with the locale's language tag (Locale.GERMANY gives "de-DE"). readTexts turns that tag
        // back into a Locale with forLanguageTag; a null text writes no element.
        for (Locale locale : node.getLocales()) {
            for (String kind : new String[] { "title", "description" }) {
                String text = "title".equals(kind) ? node.getTitle(locale) : node.getDescription(locale);
                if (text != null) {
                    Element child = add(element, kind);
                    child.setAttribute("locale", locale.toLanguageTag());
                    child.setTextContent(text);
                }
            }
        }
        writeMetaData(element, metaData);
    }

    private static void writeMetaData(Element element, MetaData metaData) {
        for (String name : metaData.getNames()) {
            Element value = add(element, "meta-data");
            value.setAttribute("name", name);
            value.setTextContent(metaData.getValue(name));
        }
    }

    private static Element add(Element parent, String name) {
        Element child = parent.getOwnerDocument().createElement(name);
        parent.appendChild(child);
        return child;
    }

    /**
     * Writes pages depth first: the page's texts and meta data, then its root layout container,
     * then its child pages nested inside it, so the XML nesting mirrors the navigation tree.
     */
    private static void writePage(Element parent, NavigationModel navigation, NavigationNode page) throws ModelException {
        Element element = add(parent, "page");
        element.setAttribute("id", page.getObjectID().getIdentifier());
        if (page.getTheme() != null) {
            element.setAttribute("theme", page.getTheme());
        }
        writeTexts(element, page, page.getMetaData());
        LayoutModel layout = navigation.getLayoutModel(page.getObjectID());
        LayoutNode root = layout.getRoot();
        if (root != null) {
            writeLayout(element, layout, root);
        }
        for (NavigationNode child : navigation.getChildren(page)) {
            writePage(element, navigation, child);
        }
    }

    private static void writeLayout(Element parent, LayoutModel layout, LayoutNode node) throws ModelException {
        // Any node that is not a LayoutControl is written as a container; only containers that
        // have a template name get a template attribute.
        Element element = add(parent, node instanceof LayoutControl ? "control" : "container");
        element.setAttribute("id", node.getObjectID().getIdentifier());
        if (node instanceof LayoutContainer && ((LayoutContainer) node).getTemplateName() != null) {
            element.setAttribute("template", ((LayoutContainer) node).getTemplateName());
        }
        writeMetaData(element, node.getMetaData());
        for (LayoutNode child : layout.getChildren(node)) {
            writeLayout(element, layout, child);
        }
    }

    /** @return the <code>space</code> element of the zip of the template */
    static Element read(TemplateNode template) throws ModelException {
        try {
            // Entries are scanned in order until space.xml is reached. Parsing from the
            // ZipInputStream reads only that entry's bytes, because the stream ends its data at
            // the end of the current entry.
            ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(template.getContent()));
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (ENTRY.equals(entry.getName())) {
                    // External general and parameter entities and external DTD loading are turned
                    // off, and entity references are not expanded, so the parser works only from
                    // the entry's bytes.
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    factory.setExpandEntityReferences(false);
                    return factory.newDocumentBuilder().parse(in).getDocumentElement();
                }
            }
            // A zip without space.xml ends here; this failure and every other one, malformed XML
            // included, reaches the caller as a ModelException.
            throw new IOException("The template has no " + ENTRY);
        } catch (Exception e) {
            throw new ModelException(e);
        }
    }

    /** @return the id of the space that the template was exported from, or <code>null</code> */
    static String getSpaceID(TemplateNode template) {
        try {
            // DOM returns an empty string for a missing attribute, so an absent id yields null, as
            // an unreadable template does.
            String id = read(template).getAttribute("id");
            return id.length() == 0 ? null : id;
        } catch (ModelException e) {
            return null;
        }
    }

    /**
     * Makes the space's navigation node and pages from the template of the context, through the
     * navigation controller of the context, and keeps the pages' layouts with the space until the pages
     * are stored; the space takes the titles, descriptions and meta data of the template's space where
     * it has none.
     */
    static void update(PersistentSpaceModelProvider.Space space, SpaceImportCreateContext context) throws ModelException {
        // The template's texts are copied only into a space with no locale, and its meta data only
        // into one with no meta data name. Passing null for one target makes readTexts skip that
        // kind of element.
        Element root = read(context.getTemplateNode());
        if (space.getLocales().isEmpty()) {
            readTexts(root, space, null);
        }
        if (space.getNames().isEmpty()) {
            readTexts(root, null, space);
        }
        NavigationModelController navigation = context.getNavigationModelController();
        // Only the first page child of space is the label. When there is none, readPage still
        // makes a bare label node, so the space always gets a root navigation ID.
        Element label = child(root, "page");
        ModifiableNavigationNode node = readPage(label, navigation, space, NavigationSpaceLabel.class);
        // The label goes under the navigation model's root, and its ID becomes the space's root
        // navigation ID before its subpages are read.
        navigation.insert(node, navigation.getRoot(), null);
        space.setRootNavigationID(node.getObjectID());
        if (label != null) {
            readChildren(label, navigation, space, node);
        }
    }

    private static void readChildren(Element element, NavigationModelController navigation,
            PersistentSpaceModelProvider.Space space, ModifiableNavigationNode parent) throws ModelException {
        // Each direct page child becomes a NavigationSpacePage and is inserted under parent before
        // its own children are read, so a parent is already in the controller when its children
        // are inserted.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("page".equals(child.getNodeName())) {
                ModifiableNavigationNode page = readPage((Element) child, navigation, space, NavigationSpacePage.class);
                navigation.insert(page, parent, null);
                readChildren((Element) child, navigation, space, page);
            }
        }
    }

    private static ModifiableNavigationNode readPage(Element element, NavigationModelController navigation,
            final PersistentSpaceModelProvider.Space space, Class<? extends NavigationNode> type) throws ModelException {
        // The anonymous context asks the space for its ID only when getLinkedSpace is called, so
        // it reports the space's ID at that moment.
        ModifiableNavigationNode page = navigation.create(type, new LinkedSpaceCreateContext() {
            public ObjectID getLinkedSpace() {
                return space.getObjectID();
            }
        });
        if (element == null) {
            return page;
        }
        readTexts(element, page, page.getModifiableMetaData());
        if (element.hasAttribute("theme")) {
            page.setTheme(element.getAttribute("theme"));
        }
        // Only the first container child is kept, keyed by the new page's ID. Space.storePages
        // applies it: that method commits the pages first and then fills each page's layout
        // through readLayout.
        Element container = child(element, "container");
        if (container != null) {
            space.layouts.put(page.getObjectID(), container);
        }
        return page;
    }

    /** The root container of the template fills the page's root; the others are made in their containers. */
    static void readLayout(Element element, LayoutModelController layout, LayoutNode parent) throws ModelException {
        ModifiableLayoutNode node;
        // With no parent, the element is the page's root container, so the existing root is
        // changed in place. Nested elements become new controls or containers, chosen by element
        // name, and are inserted under parent.
        if (parent == null) {
            node = layout.getModifiableNode(layout.getRoot());
        } else {
            node = layout.create("control".equals(element.getNodeName()) ? LayoutControl.class : LayoutContainer.class, null);
            layout.insert(node, parent, null);
        }
        if (element.hasAttribute("template")) {
            ((ModifiableLayoutContainer) node).setTemplateName(element.getAttribute("template"));
        }
        // Layout nodes take only meta-data elements; the null localized target makes readTexts
        // skip titles and descriptions.
        readTexts(element, null, node.getModifiableMetaData());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("container".equals(child.getNodeName()) || "control".equals(child.getNodeName())) {
                readLayout((Element) child, layout, node);
            }
        }
    }

    /**
     * Applies the title, description and meta-data children of element to whichever targets are
     * not null; other children such as page and container are passed over. A locale of "fr-CA"
     * sets the title for Locale.CANADA_FRENCH.
     */
    private static void readTexts(Element element, ModifiableLocalized node, ModifiableMetaData metaData)
            throws ModelException {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            String name = child.getNodeName();
            if (node != null && "title".equals(name)) {
                node.setTitle(Locale.forLanguageTag(((Element) child).getAttribute("locale")), child.getTextContent());
            } else if (node != null && "description".equals(name)) {
                node.setDescription(Locale.forLanguageTag(((Element) child).getAttribute("locale")), child.getTextContent());
            } else if (metaData != null && "meta-data".equals(name)) {
                metaData.setValue(((Element) child).getAttribute("name"), child.getTextContent());
            }
        }
    }

    /**
     * Returns the first direct child with the given name, or null; deeper descendants are not
     * searched.
     */
    private static Element child(Element element, String name) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (name.equals(child.getNodeName())) {
                return (Element) child;
            }
        }
        return null;
    }

    /** Gives the owner of the imported space's access control, where it has one, to the importing user. */
    static void takeOwnership(SpaceImportCreateContext context) throws ModelException {
        // Nothing is done when the context has no access control controller, or when no resource
        // exists for the imported space. The owner change goes through that controller and is not
        // committed here.
        AcModelController controller = context.getAcModelController();
        if (controller == null) {
            return;
        }
        AcResource resource = controller.getLocator().findByID(context.getSpaceNode().getObjectID());
        if (resource != null) {
            controller.getModifiableNode(resource).setOwner(context.getUser());
        }
    }
}
