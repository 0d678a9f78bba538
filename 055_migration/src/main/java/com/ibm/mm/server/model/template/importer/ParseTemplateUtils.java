/*
 * Finds the unmapped widget links in a stored page's markup and moves the page into the navigation
 * and layout models. preParseIndexhtml parses the markup and adds to the caller's set each decoded
 * mm_Definition link whose URL and path are both missing from the widget URL map. migrateData
 * finds the page, commits its theme when one is given, then hands the page, its root fragment and
 * the markup to LmImportUtil. The URL map is reloaded on every pre-parse call, and migrateData
 * reports its outcome as a status string instead of throwing.
 */
package com.ibm.mm.server.model.template.importer;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.ModifiableNavigationNode;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.layout.utils.LmImportUtil;
import com.ibm.mm.framework.services.IBlobConfigService;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Moves the pages of release 2.0.0.2, stored as their markup (index.html) and theme name, into the
 * models of this release.
 */
public class ParseTemplateUtils {

    private static final Logger LOGGER = Logger.getLogger(ParseTemplateUtils.class.getName());

    /**
     * The class of the link to a widget's definition in the markup of a 2.0.0.2 page.
     */
    private static final String DEFINITION_CLASS = "mm_Definition";

    private ParseTemplateUtils() {
    }

    /**
     * Adds to the set the URLs of the widget definitions that the page's markup links to and that
     * the widget URL map (the blob configuration document widgetUrlMap.xml) does not map.
     */
    public static void preParseIndexhtml(byte[] indexHtml, final Set<String> unMappedWidgetUrls) throws IOException {
        // Loaded before parsing so every link is checked against one map; it is empty when the
        // service or the document is absent, and then every definition link counts as unmapped.
        final Properties urlMap = loadWidgetUrlMap();
        HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback() {
            @Override
            public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                Object href = attributes.getAttribute(HTML.Attribute.HREF);
                // The class must equal mm_Definition exactly, so an anchor whose class attribute
                // holds several names, such as "x mm_Definition", is not matched.
                if (tag == HTML.Tag.A && href != null
                        && DEFINITION_CLASS.equals(attributes.getAttribute(HTML.Attribute.CLASS))) {
                    String url = decode(href.toString());
                    if (urlMap.getProperty(url) == null && urlMap.getProperty(pathOf(url)) == null) {
                        unMappedWidgetUrls.add(url);
                    }
                }
            }
        };
        // The bytes are decoded as UTF-8 whatever the markup declares, and the final true tells
        // the parser to ignore any charset directive in it.
        new ParserDelegator().parse(new StringReader(new String(indexHtml, StandardCharsets.UTF_8)), callback, true);
    }

    /**
     * Creates the layout model of the page from its markup and gives the page its theme.
     *
     * @return OSGI_MIGRATE_PAGE_SUCCESSFUL, or OSGI_CREATE_LAYOUT_FAILED with the reason
     */
    public static String migrateData(ObjectID pageID, String themeName, byte[] indexHtml, HttpServletRequest request,
            HttpServletResponse response) {
        try {
            NavigationModelProvider provider = LmImportUtil.getNavigationModelProvider();
            NavigationModelControllerProvider controllerProvider = LmImportUtil.getNavigationModelControllerProvider();
            NavigationModel model = provider.getNavigationModel(request);
            NavigationModelController controller = controllerProvider.createNavigationModelController(request,
                    response, model);
            NavigationNode node = controller.getLocator().findByID(pageID);
            // The instanceof test also rejects a null lookup result, so a missing id and a node
            // that is not a page give the same failure.
            if (!(node instanceof NavigationPage)) {
                return "OSGI_CREATE_LAYOUT_FAILED: no page " + pageID.getIdentifier();
            }
            // The theme is committed before the layout is built, so a later failure still leaves
            // the new theme on the page.
            if (themeName != null) {
                ModifiableNavigationNode modifiable = controller.getModifiableNode(node);
                modifiable.setTheme(themeName);
                controller.commit();
            }
            FragmentModelController fragmentController = controller.getFragmentModelController(pageID);
            FragmentNode fragment = model.getFragmentModel(pageID).getRoot();
            LmImportUtil.createLayoutModel(controller, (NavigationPage) node, fragmentController, fragment, request,
                    response, new String(indexHtml, StandardCharsets.UTF_8));
            return "OSGI_MIGRATE_PAGE_SUCCESSFUL";
        } catch (Exception e) {
            // Every exception, including those from the lookups, ends here; the status carries its
            // toString, which holds the exception's class name and message.
            LOGGER.log(Level.SEVERE, "Page " + pageID.getIdentifier() + " cannot be migrated", e);
            return "OSGI_CREATE_LAYOUT_FAILED: " + e;
        }
    }

    private static Properties loadWidgetUrlMap() throws IOException {
        Properties map = new Properties();
        IBlobConfigService blobs = (IBlobConfigService) Platform.getInstance().getPlatformService(
                "com.ibm.mashups.service.blobconfig");
        InputStream in = blobs == null ? null : blobs.getResourceAsStream("widgetUrlMap.xml");
        if (in != null) {
            map.loadFromXML(in);
        }
        return map;
    }

    private static String decode(String url) {
        try {
            // Turns %XX escapes and '+' into characters; a malformed escape throws, and then the
            // raw href is kept.
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * @return the path of an absolute http URL ("http://host/a/b" gives "/a/b"), else the URL
     */
    private static String pathOf(String url) {
        int scheme = url.indexOf("//");
        if (url.startsWith("http") && scheme > 0) {
            int slash = url.indexOf('/', scheme + 2);
            if (slash > 0) {
                return url.substring(slash);
            }
        }
        return url;
    }
}
