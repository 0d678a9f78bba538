/*
 * Takes the widget definitions a subclass supplies and stores them in the widget model found under
 * the key "com.ibm.mashups.model.widget". For each definition it looks up a stored one by
 * definition URL, inserting the definition when none exists and otherwise replacing the stored
 * item sets with the parsed ones. All changes go through one controller and one commit. Without a
 * matching model provider and controller provider, nothing is stored and the definitions are still
 * returned.
 */
package com.ibm.mashups.widget.registry;

import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.widget.ModifiableWidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.itemset.Item;
import com.ibm.mashups.widget.itemset.ItemSet;
import com.ibm.mashups.widget.itemset.ModifiableItem;
import com.ibm.mashups.widget.itemset.ModifiableItemSet;
import com.ibm.mashups.widget.parser.WidgetDefinitionNodeParser;
import com.ibm.mm.framework.model.Activator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Brings the widget definitions that a processor finds into the widget model
 * ("com.ibm.mashups.model.widget"): a definition new to the model is inserted, a known one is updated.
 */
public abstract class WidgetProcessorBase {

    private static final Logger LOGGER = Logger.getLogger(WidgetProcessorBase.class.getName());

    /**
     * The one key under which both the model provider and the controller provider are looked up.
     */
    private static final String WIDGET_MODEL = "com.ibm.mashups.model.widget";

    /**
     * @return the definitions that parsed without errors
     */
    protected abstract Collection<WidgetDefinitionNode> getAllWidgets();

    /**
     * Stores the processor's definitions in the widget model where one is at hand.
     * 
     * @return the definitions found
     */
    public Collection<WidgetDefinitionNode> processWidgets(HttpServletRequest request) {
        // The definitions are read first so they are returned even when no model is at hand or
        // storing fails.
        Collection<WidgetDefinitionNode> widgets = getAllWidgets();
        WidgetModelController wmc = getWidgetModelController(request);
        if (wmc == null) {
            LOGGER.log(Level.FINE, "No widget model: {0} definitions not stored", widgets.size());
            return widgets;
        }
        try {
            for (WidgetDefinitionNode widget : widgets) {
                // The definition URL is the match key, so two definitions with the same URL update
                // the same stored node.
                WidgetDefinitionNode located = wmc.getLocator().findWidgetDefinitionByURL(widget.getDefinitionURL());
                if (located == null) {
                    // A definition new to the model is inserted with a null second argument.
                    wmc.insert(wmc.getModifiableNode(widget), null);
                } else {
                    updateWidgetDefinition(wmc.getModifiableNode(located), widget);
                }
            }
            // One commit after the loop: a ModelException from any definition skips the commit for
            // all of them and is only logged.
            wmc.commit();
        } catch (ModelException e) {
            LOGGER.log(Level.WARNING, "Widget definitions not stored", e);
        }
        return widgets;
    }

    /**
     * @return the controller of the widget model, or <code>null</code> where no widget model is contributed
     */
    protected static WidgetModelController getWidgetModelController() {
        // Gets a controller without a request, using the model that needs none.
        return getWidgetModelController(null);
    }

    private static WidgetModelController getWidgetModelController(HttpServletRequest request) {
        ModelProvider provider = Activator.getModelProvider(WIDGET_MODEL);
        ModelControllerProvider controllerProvider = Activator.getModelControllerProvider(WIDGET_MODEL);
        // Both providers must be the widget-specific types; otherwise, including when either
        // lookup gives null, no controller is made.
        if (!(provider instanceof WidgetModelProvider) || !(controllerProvider instanceof WidgetModelControllerProvider)) {
            return null;
        }
        try {
            // A null request picks the model and controller forms that take no request; otherwise
            // both are built for the request.
            if (request == null) {
                WidgetModel model = ((WidgetModelProvider) provider).getWidgetModel();
                return ((WidgetModelControllerProvider) controllerProvider).createWidgetModelController(model);
            }
            WidgetModel model = ((WidgetModelProvider) provider).getWidgetModel(request);
            return ((WidgetModelControllerProvider) controllerProvider).createWidgetModelController(model, request);
        } catch (ModelException e) {
            LOGGER.log(Level.WARNING, "No widget model controller", e);
            return null;
        }
    }

    /**
     * Gives the stored definition the item sets of the parsed one, in place of its own.
     */
    protected static void updateWidgetDefinition(ModifiableWidgetDefinitionNode target, WidgetDefinitionNode source) {
        // The target's names are copied into a list before removal, so removing sets never happens
        // while iterating the target's own names.
        List<String> names = new ArrayList<String>();
        for (String name : target.getItemSetNames()) {
            names.add(name);
        }
        for (String name : names) {
            target.removeItemSet(name);
        }
        // Only a parsed Definition can list its item set names; any other source can only refill
        // the sets the target had before.
        if (source instanceof WidgetDefinitionNodeParser.Definition) {
            for (String name : ((WidgetDefinitionNodeParser.Definition) source).getItemSetNames()) {
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        // Example: a target with sets attributes and idescriptor and a parsed source with
        // attributes and extra gives names attributes, idescriptor and extra; idescriptor is
        // skipped because the source lacks it, and the other two are copied.
        for (String name : names) {
            ItemSet items = source.getItemSet(name);
            if (items == null) {
                continue;
            }
            ModifiableItemSet copy = target.addItemSet(name);
            for (String itemName : items.getAllNames()) {
                // The plain value is written first, then one value for each locale the source item
                // has.
                copy.setItemValue(itemName, items.getItemValue(itemName));
                for (Locale locale : items.getLocales(itemName)) {
                    copy.setItemValue(itemName, items.getItemValue(itemName, locale), locale);
                }
                Item item = copy.getItem(itemName);
                // The read-only flag is copied only when the new item can be changed; otherwise
                // the copy keeps its default.
                if (item instanceof ModifiableItem) {
                    ((ModifiableItem) item).setReadOnly(items.getItem(itemName).isReadOnly());
                }
            }
        }
    }
}
