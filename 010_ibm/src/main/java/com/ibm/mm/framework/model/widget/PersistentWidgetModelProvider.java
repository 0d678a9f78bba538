/*
 * Serves the widget model and its controller from the resource home
 * "com.ibm.mm.framework.model.preference". Widget definitions map onto level-0 (admin)
 * preferences, and shared widget instances map onto level-1 preferences linked to a definition as
 * children. Each getter on the provider returns a fresh Controller, which looks nodes up by
 * reading the store on demand and also collects edits. getModifiableNode, insert and delete only
 * record nodes in its changed and deleted sets, and nothing is written until commit. A window is
 * not stored as such; it is rebuilt from the "window" and "page" values kept on its instance,
 * while item sets, titles and descriptions are nested preference sets read and written through
 * Items.
 */
package com.ibm.mm.framework.model.widget;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.widget.ModifiableWidgetDefinitionNode;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.ModifiableWidgetNode;
import com.ibm.mashups.widget.ModifiableWidgetWindowNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetLocator;
import com.ibm.mashups.widget.WidgetNode;
import com.ibm.mashups.widget.WidgetType;
import com.ibm.mashups.widget.WidgetWindowCreationContext;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.event.EventNode;
import com.ibm.mashups.widget.event.EventProvider;
import com.ibm.mashups.widget.event.ModifiableEventNode;
import com.ibm.mashups.widget.parser.WidgetDefinitionNodeParser;
import com.ibm.mashups.widget.itemset.Item;
import com.ibm.mashups.widget.itemset.ItemSet;
import com.ibm.mashups.widget.itemset.ModifiableItem;
import com.ibm.mashups.widget.itemset.ModifiableItemSet;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.model.Requester;
import com.ibm.mm.framework.persistence.preference.Preference;
import com.ibm.mm.framework.persistence.preference.PreferenceHome;
import com.ibm.mm.framework.persistence.preference.PreferenceSet;
import com.ibm.mm.server.persistence.preference.PreferenceImpl;
import com.ibm.mm.server.persistence.preference.PreferenceSetImpl;
import com.ibm.mm.widgets.registry.IWidgetInfo;
import com.ibm.mm.widgets.registry.LocalWidgetRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * The widget model ("com.ibm.mashups.model.widget") on the preference persistence provider
 * ("com.ibm.mm.framework.model.preference"): a widget definition is an admin preference (level 0) that
 * names its instances, a shared widget instance an instance preference (level 1) that keeps the layout
 * control of its window and the page; the item sets ("attributes": the preferences) are sets of the
 * preference. The windows are the layout controls of the pages that hold an instance. A widget ID that no
 * stored definition has is looked up in the widget registry for its definition URL.
 */
public class PersistentWidgetModelProvider implements WidgetModelProvider, WidgetModelControllerProvider {

    /**
     * Prefix of the preference keys that hold item sets: the key "itemset.attributes", for
     * instance, holds the item set named "attributes".
     */
    static final String ITEM_SET = "itemset.";

    public WidgetModel getWidgetModel() {
        // Each call builds a separate Controller with its own pending changes, so edits made
        // through one controller are neither seen by nor committed with another.
        return new Controller();
    }

    public WidgetModel getWidgetModel(HttpServletRequest request) {
        return new Controller();
    }

    public WidgetModelController createWidgetModelController(WidgetModel model) {
        return new Controller();
    }

    public WidgetModelController createWidgetModelController(WidgetModel model, HttpServletRequest request) {
        return new Controller();
    }

    static PreferenceHome home() {
        // Looked up on each call; a Controller keeps the result in its home field for its whole
        // lifetime.
        return (PreferenceHome) Requester.resourceHome("com.ibm.mm.framework.model.preference");
    }

    static boolean same(ObjectID a, ObjectID b) {
        // Compares by identifier only, and is false when either side is null, so two null IDs are
        // not the same.
        return a != null && b != null && a.getIdentifier().equals(b.getIdentifier());
    }

    /** The widgets of the stored preferences, and the changes that a commit stores. */
    static class Controller implements WidgetModelController, WidgetLocator {

        /**
         * Resolved once, when the controller is built.
         */
        final PreferenceHome home = home();

        /**
         * Nodes to store on commit. Because this is a LinkedHashSet under Node.equals, a node
         * added twice, or two wrappers with the same identifier, take one entry, kept in the order
         * first added.
         */
        final Set<Node> changed = new LinkedHashSet<Node>();

        /**
         * Instances to delete on commit; any node in this set is skipped when the changed set is
         * stored.
         */
        final Set<Node> deleted = new LinkedHashSet<Node>();

        public WidgetLocator getLocator() {
            return this;
        }

        List<Definition> definitions() {
            // Wraps the admin preference of each ID the home lists, read afresh on every call.
            List<Definition> definitions = new ArrayList<Definition>();
            for (String id : home.getAllAdminPreferenceIDs()) {
                definitions.add(new Definition((PreferenceImpl) home.getAdminPreference(id)));
            }
            return definitions;
        }

        List<Instance> instances() {
            List<Instance> instances = new ArrayList<Instance>();
            for (String id : home.getAllAdminPreferenceIDs()) {
                // A definition without instances may yield null here, which is treated as an empty
                // list.
                List<Preference> found = home.findInstancePreferences(id);
                for (Preference preference : found == null ? Collections.<Preference> emptyList() : found) {
                    instances.add(new Instance((PreferenceImpl) preference));
                }
            }
            return instances;
        }

        public WidgetNode findByID(ObjectID id) {
            // Instance IDs are tried before definition IDs, so an identifier known as both
            // resolves to the instance.
            WidgetNode node = findWidgetInstance(id);
            return node != null ? node : findWidgetDefinitionByID(id);
        }

        public WidgetNode findByUniqueName(String uniqueName) {
            return null;
        }

        public WidgetWindowNode findWidgetWindow(ObjectID id) {
            for (Instance instance : instances()) {
                // Linear scan over each instance the store lists, matching the identifier against
                // the layout control ID stored under "window". Instances not yet placed have no
                // such value and never match.
                if (id.getIdentifier().equals(instance.value("window"))) {
                    return instance.window();
                }
            }
            return null;
        }

        public WidgetInstanceNode findWidgetInstance(ObjectID id) {
            Preference preference = id == null ? null : home.getInstancePreference(id.getIdentifier());
            return preference == null ? null : new Instance((PreferenceImpl) preference);
        }

        public WidgetDefinitionNode findWidgetDefinitionByID(ObjectID id) {
            Preference preference = id == null ? null : home.getAdminPreference(id.getIdentifier());
            return preference == null ? null : new Definition((PreferenceImpl) preference);
        }

        public WidgetDefinitionNode findWidgetDefinitionByURL(String url) {
            for (Definition definition : definitions()) {
                // The first definition, in the order the home lists them, with an equal URL wins.
                if (definition.getDefinitionURL().equals(url)) {
                    return definition;
                }
            }
            return null;
        }

        /** @return the stored definition of the widget ID, or of the definition URL the registry has for it */
        public WidgetDefinitionNode findWidgetDefinitionByWidgetID(String widgetID) {
            // Stored definitions are searched first; the registry is consulted only when none
            // carries the widget ID. Example: widget ID "w" is unknown to the store but registered
            // with definition URL u, so the stored definition whose "url" is u is returned. The
            // result is null when the registry lacks "w", has no catalog entry for it, or no
            // stored definition has u.
            for (Definition definition : definitions()) {
                if (widgetID.equals(definition.getWidgetID())) {
                    return definition;
                }
            }
            IWidgetInfo info = LocalWidgetRegistry.getInstance().getWidgetInfo(widgetID);
            CatalogEntryNode entry = info == null ? null : info.getWidgetNode();
            return entry == null ? null : findWidgetDefinitionByURL(entry.getDefinitionURL());
        }

        public WidgetInstanceNode getWidgetInstance(WidgetWindowNode window) {
            // Only windows built by Instance.window carry their instance; a window from create has
            // none, so this gives null for it.
            return window instanceof Window ? ((Window) window).instance : null;
        }

        public WidgetDefinitionNode getWidgetDefinition(WidgetWindowNode window) {
            return getWidgetDefinition(getWidgetInstance(window));
        }

        public WidgetDefinitionNode getWidgetDefinition(WidgetInstanceNode instance) {
            // The admin preference that holds the instance as a child is found from the instance
            // identifier. A null instance, or one that no definition holds, gives null.
            Preference preference = instance == null ? null : home.findAdminPreference(instance.getObjectID().getIdentifier());
            return preference == null ? null : new Definition((PreferenceImpl) preference);
        }

        public WidgetWindowNode getWidgetWindow(WidgetInstanceNode instance) {
            // The window is rebuilt from the instance's stored values on each call, so two calls
            // return distinct objects with the same IDs.
            return instance instanceof Instance ? ((Instance) instance).window() : null;
        }

        /** @return the window of the instance that the control holds, or <code>null</code> */
        public WidgetWindowNode getWidgetWindow(LayoutControl control) {
            // The control's ObjectID is matched against the "window" value of each instance the
            // store lists.
            return findWidgetWindow(control.getObjectID());
        }

        /** @return <code>null</code>: instances are shared, none is personalized */
        public WidgetInstanceNode getPersonalizedInstance(WidgetInstanceNode instance, String ownerID) {
            return null;
        }

        public WidgetInstanceNode getSharedInstance(WidgetInstanceNode instance) {
            return instance;
        }

        public EventProvider getEventHierarchy(WidgetWindowNode window, String ownerID) {
            // The window itself serves as the event provider; the ownerID plays no part.
            return window;
        }

        /** A new instance (context <code>null</code>) or window (a {@link WidgetWindowCreationContext}). */
        public Object create(Class<?> type, Object context) throws CannotInstantiateModifiableNodeException {
            if (WidgetInstanceNode.class.equals(type)) {
                // The new instance gets level 1 and a freshly generated ID, but it exists only in
                // memory. It is neither linked to a definition nor marked for commit until insert
                // places it under one.
                PreferenceImpl preference = (PreferenceImpl) home.createPreferenceInstance();
                preference.setPreferenceLevel(1);
                preference.setObjectID(Activator.getIdentificationService().generateID());
                return new Instance(preference);
            }
            if (WidgetWindowNode.class.equals(type) && context instanceof WidgetWindowCreationContext) {
                WidgetWindowCreationContext creation = (WidgetWindowCreationContext) context;
                // The window carries the control and page IDs from the context but no instance;
                // inserting it under an instance is what records these IDs on that instance.
                return new Window(creation.getLayoutControlID(), creation.getPageID(), null);
            }
            // Any other type, or a window request without a creation context, is refused.
            throw new CannotInstantiateModifiableNodeException();
        }

        public ModifiableWidgetInstanceNode getModifiableNode(WidgetInstanceNode node)
                throws CannotInstantiateModifiableNodeException {
            if (!(node instanceof Instance)) {
                throw new CannotInstantiateModifiableNodeException();
            }
            // The node handed in is itself the modifiable node. Marking it changed now means
            // commit stores it whether or not it is edited afterwards.
            changed.add((Instance) node);
            return (Instance) node;
        }

        /** @return the stored definition, or a new one with the URL, ID, type, texts and item sets of the node */
        public ModifiableWidgetDefinitionNode getModifiableNode(WidgetDefinitionNode node) {
            // A definition already backed by a preference is marked changed and returned as is.
            if (node instanceof Definition) {
                changed.add((Definition) node);
                return (Definition) node;
            }
            // Any other definition is copied into a new level-0 preference with a new ID. This
            // copy is not marked changed here, so it reaches the store only through insert.
            PreferenceImpl preference = (PreferenceImpl) home.createPreferenceInstance();
            preference.setPreferenceLevel(0);
            preference.setObjectID(Activator.getIdentificationService().generateID());
            Definition definition = new Definition(preference);
            definition.set("url", node.getDefinitionURL());
            definition.set("widgetId", node.getWidgetID());
            // The type is kept by its enum name and read back with WidgetType.valueOf.
            definition.set("type", node.getWidgetType().name());
            for (Locale locale : node.getLocales()) {
                // Titles and descriptions are keyed by language tag: Locale.GERMANY, for instance,
                // is stored under "de-DE" and read back through Locale.forLanguageTag.
                definition.texts("title").setItemValue(locale.toLanguageTag(), node.getTitle(locale));
                definition.texts("description").setItemValue(locale.toLanguageTag(), node.getDescription(locale));
            }
            // Item sets are copied only from parser definitions, the one kind here that exposes
            // their names.
            if (node instanceof WidgetDefinitionNodeParser.Definition) {
                for (String name : ((WidgetDefinitionNodeParser.Definition) node).getItemSetNames()) {
                    ItemSet items = node.getItemSet(name);
                    ModifiableItemSet copy = definition.addItemSet(name);
                    for (String item : items.getAllNames()) {
                        // For each item the plain value is copied first, then each localized value
                        // into the item's nested set, and the read-only flag last. The flag comes
                        // last because getItem yields an item only when something is stored under
                        // its name; if nothing was copied, the flag is dropped.
                        copy.setItemValue(item, items.getItemValue(item));
                        for (Locale locale : items.getLocales(item)) {
                            copy.setItemValue(item, items.getItemValue(item, locale), locale);
                        }
                        Item copied = copy.getItem(item);
                        if (copied != null) {
                            ((ModifiableItem) copied).setReadOnly(items.getItem(item).isReadOnly());
                        }
                    }
                }
            }
            return definition;
        }

        /**
         * A definition (parent <code>null</code>), an instance below its definition, or a window below its
         * instance.
         */
        public void insert(Object node, Object parent) throws CannotInsertNodeException {
            // A definition without a parent needs no linking, only storing on commit.
            if (node instanceof Definition && parent == null) {
                changed.add((Definition) node);
            } else if (node instanceof Instance && parent instanceof WidgetDefinitionNode) {
                WidgetDefinitionNode definition = (WidgetDefinitionNode) parent;
                // A parent not backed by a preference is replaced by the stored definition with
                // the same URL, or else by a new copy from getModifiableNode. Either way the
                // instance ends up below a preference-backed Definition.
                if (!(definition instanceof Definition)) {
                    WidgetDefinitionNode stored = findWidgetDefinitionByURL(definition.getDefinitionURL());
                    definition = stored != null ? stored : getModifiableNode(definition);
                }
                ((Definition) definition).preference.assignChild(((Instance) node).preference);
                changed.add((Definition) definition);
                changed.add((Instance) node);
            } else if (node instanceof Window && parent instanceof Instance) {
                Window window = (Window) node;
                Instance instance = (Instance) parent;
                // Only the control and page identifiers are kept, as strings on the instance;
                // Instance.window later turns them back into ObjectIDs.
                instance.set("window", window.getObjectID().getIdentifier());
                instance.set("page", window.getPageID().getIdentifier());
                changed.add(instance);
            } else {
                // Any other pairing, such as an instance below another instance or a window below
                // a definition, is refused.
                throw new CannotInsertNodeException();
            }
        }

        /** Deletes the instance of the window, which its definition no longer names. */
        public void delete(WidgetWindowNode window) {
            // A window without an instance, such as one from create, is ignored.
            Instance instance = (Instance) getWidgetInstance(window);
            if (instance == null) {
                return;
            }
            Definition definition = (Definition) getWidgetDefinition(instance);
            if (definition != null) {
                // The instance's identifier is dropped from the child IDs of its definition. The
                // definition is then stored on commit, while the instance preference is deleted.
                definition.preference.getAssociatedPrefIDs().remove(instance.getObjectID().getIdentifier());
                changed.add(definition);
            }
            deleted.add(instance);
        }

        public void commit() throws CannotCommitException {
            try {
                for (Node node : changed) {
                    // Nodes also marked for deletion are not stored first, so a deleted instance
                    // is not written back just before it is removed.
                    if (!deleted.contains(node)) {
                        home.store(node.preference);
                    }
                }
                for (Node node : deleted) {
                    // Deletions run after every store, so the definition that no longer names the
                    // instance is written before the instance goes.
                    node.preference.delete();
                }
            } catch (Exception e) {
                // The first failure stops the remaining stores and deletions and is rethrown as
                // CannotCommitException.
                throw new CannotCommitException(e);
            } finally {
                // Both sets are emptied even when the commit fails, so the pending changes of a
                // failed commit are dropped rather than carried into the next commit.
                changed.clear();
                deleted.clear();
            }
        }

        /** A widget node on its preference. */
        abstract class Node implements ModifiableWidgetNode {

            final PreferenceImpl preference;

            Node(PreferenceImpl preference) {
                this.preference = preference;
            }

            PreferenceSetImpl values() {
                return (PreferenceSetImpl) preference.getPreferenceSet();
            }

            String value(String key) {
                return values().getStringValue(key);
            }

            void set(String key, String value) {
                values().addPreference(key, value);
            }

            public ObjectID getObjectID() {
                return preference.getObjectID();
            }

            public ItemSet getItemSet(String name) {
                // Null when no nested set is stored under the prefixed name.
                PreferenceSet items = values().getSetValue(ITEM_SET + name);
                return items == null ? null : new Items(name, (PreferenceSetImpl) items);
            }

            public Iterable<String> getItemSetNames() {
                List<String> names = new ArrayList<String>();
                // Each key with the prefix names an item set, with the prefix cut off; other keys
                // such as "url", "window" or "texts.title" are left out.
                for (Iterator<String> keys = values().getKeys(); keys.hasNext();) {
                    String key = keys.next();
                    if (key.startsWith(ITEM_SET)) {
                        names.add(key.substring(ITEM_SET.length()));
                    }
                }
                return names;
            }

            public Collection<ModifiableItemSet> getModifiableItemSets() {
                List<ModifiableItemSet> sets = new ArrayList<ModifiableItemSet>();
                for (String name : getItemSetNames()) {
                    // The cast holds because getItemSet returns Items, and the names come from
                    // existing keys, so each lookup finds its set.
                    sets.add((ModifiableItemSet) getItemSet(name));
                }
                return sets;
            }

            public ModifiableItemSet addItemSet(String name) {
                PreferenceSetImpl items = new PreferenceSetImpl();
                values().addPreference(ITEM_SET + name, items);
                // The returned Items writes into the nested set just added, so later item values
                // land in this preference.
                return new Items(name, items);
            }

            public void removeItemSet(String name) {
                values().deletePreference(ITEM_SET + name);
            }

            /** @return none: the events of widgets are not kept */
            public List<EventNode> getEvents() {
                // A new empty list is returned each time, so anything added to it is not kept.
                return new ArrayList<EventNode>();
            }

            public EventNode getEventByID(ObjectID id) {
                return null;
            }

            public Collection<ModifiableEventNode> getModifiableEvents() {
                return new ArrayList<ModifiableEventNode>();
            }

            public ModifiableEventNode createEvent(String name) {
                throw new UnsupportedOperationException("The events of widgets are not kept");
            }

            public void addEvent(ModifiableEventNode event) {
                throw new UnsupportedOperationException("The events of widgets are not kept");
            }

            @Override
            public boolean equals(Object other) {
                // Equality and the hash both rest on the identifier, which keeps the changed and
                // deleted sets to one entry per preference.
                return other instanceof Node && same(getObjectID(), ((Node) other).getObjectID());
            }

            @Override
            public int hashCode() {
                // Needs an ObjectID with an identifier; create and getModifiableNode assign one
                // before returning a node.
                return getObjectID().getIdentifier().hashCode();
            }
        }

        /** A stored widget definition. */
        class Definition extends Node implements ModifiableWidgetDefinitionNode {

            Definition(PreferenceImpl preference) {
                super(preference);
            }

            public String getDefinitionURL() {
                return value("url");
            }

            public String getWidgetID() {
                return value("widgetId");
            }

            public WidgetType getWidgetType() {
                // Reads back the enum name that getModifiableNode stored under "type".
                return WidgetType.valueOf(value("type"));
            }

            /** @return the titles or descriptions by language tag */
            ModifiableItemSet texts(String name) {
                // Reading a text set creates it when missing, so even getTitle adds an empty
                // "texts.title" set to the preference in memory. That set is kept only if the node
                // is committed.
                PreferenceSet texts = values().getSetValue("texts." + name);
                if (texts == null) {
                    texts = new PreferenceSetImpl();
                    values().addPreference("texts." + name, texts);
                }
                return new Items(name, (PreferenceSetImpl) texts);
            }

            public Collection<Locale> getLocales() {
                List<Locale> locales = new ArrayList<Locale>();
                // The locales are those with a title; a locale that has only a description is not
                // listed.
                for (String tag : texts("title").getAllNames()) {
                    locales.add(Locale.forLanguageTag(tag));
                }
                return locales;
            }

            public String getTitle(Locale locale) {
                // There is no fallback across locales: a title stored under "de-DE" is not found
                // for Locale.GERMAN, whose tag is "de".
                return texts("title").getItemValue(locale.toLanguageTag());
            }

            public String getDescription(Locale locale) {
                return texts("description").getItemValue(locale.toLanguageTag());
            }
        }

        /** A stored shared widget instance. */
        class Instance extends Node implements ModifiableWidgetInstanceNode {

            Instance(PreferenceImpl preference) {
                super(preference);
            }

            /** @return its window on the layout control, or <code>null</code> before it is placed */
            Window window() {
                String control = value("window");
                // A placed instance yields a window whose IDs are generated from the stored
                // control and page strings. Before an insert under an instance sets "window", the
                // result is null.
                return control == null ? null : new Window(Activator.getIdentificationService().generateID(control, null),
                        Activator.getIdentificationService().generateID(value("page"), null), this);
            }

            public ObjectID getOwnerID() {
                // Instances are shared, so there is no owner, and setOwnerID below has no effect.
                return null;
            }

            public void setOwnerID(ObjectID ownerID) {
            }

            public boolean isSandboxed() {
                // Only the exact stored string "true" counts; a missing value means not sandboxed.
                return "true".equals(value("sandboxed"));
            }

            public void setSandboxed(boolean sandboxed) {
                set("sandboxed", String.valueOf(sandboxed));
            }
        }

        /** The window of an instance: the layout control of a page that holds it. */
        class Window implements ModifiableWidgetWindowNode {

            final ObjectID control;

            final ObjectID page;

            final Instance instance;

            Window(ObjectID control, ObjectID page, Instance instance) {
                this.control = control;
                this.page = page;
                this.instance = instance;
            }

            public ObjectID getObjectID() {
                // The window's ID is the layout control's ID, which is what findWidgetWindow
                // matches against the stored "window" value.
                return control;
            }

            public ObjectID getPageID() {
                return page;
            }

            public ItemSet getItemSet(String name) {
                return null;
            }

            public List<EventNode> getEvents() {
                // A window from create has no instance and gives an empty list; an instance's list
                // is always empty too.
                return instance == null ? new ArrayList<EventNode>() : instance.getEvents();
            }

            public EventNode getEventByID(ObjectID id) {
                return null;
            }
        }
    }

    /** An item set on a set of the preference: a value by name, and by language tag a set of its values. */
    static class Items implements ModifiableItemSet {

        final String name;

        /**
         * The nested preference set that backs this item set; all reads and writes go straight to
         * it.
         */
        final PreferenceSetImpl values;

        Items(String name, PreferenceSetImpl values) {
            this.name = name;
            this.values = values;
        }

        public String getName() {
            return name;
        }

        public String[] getAllNames() {
            // The LinkedHashSet keeps the key order of the set and drops repeats.
            Set<String> names = new LinkedHashSet<String>();
            for (Iterator<String> keys = values.getKeys(); keys.hasNext();) {
                names.add(keys.next());
            }
            return names.toArray(new String[names.size()]);
        }

        public Item getItem(final String item) {
            // An item exists only when something is stored under its name; otherwise null is
            // returned.
            if (values.getPreferenceValue(item) == null) {
                return null;
            }
            return new ModifiableItem() {

                public String getName() {
                    return item;
                }

                public boolean isReadOnly() {
                    // The read-only flag is kept on the backing set per item name, so the returned
                    // item reads and writes the stored preference itself.
                    return values.isReadOnly(item);
                }

                public void setReadOnly(boolean readOnly) {
                    if (readOnly) {
                        values.setReadOnly(item);
                    } else {
                        values.setWritable(item);
                    }
                }
            };
        }

        public String getItemValue(String item) {
            return values.getStringValue(item);
        }

        public String getItemValue(String item, Locale locale) {
            // Localized values sit in a nested set under the item's name, keyed by language tag.
            // Example: item "label" has plain value "Name" and the nested entry "de" mapped to
            // "Name (de)". Locale.GERMAN then gives "Name (de)", while Locale.FRENCH finds no "fr"
            // entry and falls back to "Name".
            PreferenceSet localized = values.getSetValue(item);
            String value = localized == null ? null : localized.getStringValue(locale.toLanguageTag());
            return value != null ? value : getItemValue(item);
        }

        public Locale[] getLocales(String item) {
            List<Locale> locales = new ArrayList<Locale>();
            PreferenceSet localized = values.getSetValue(item);
            if (localized != null) {
                // The locales are the language tags of the string entries in the nested set,
                // turned back into Locale objects.
                for (Iterator<String> tags = ((PreferenceSetImpl) localized).getStringValueKeys(); tags.hasNext();) {
                    locales.add(Locale.forLanguageTag(tags.next()));
                }
            }
            return locales.toArray(new Locale[locales.size()]);
        }

        public void setItemValue(String item, String value) {
            // A null value is ignored rather than stored, so any existing value stays.
            if (value != null) {
                values.addPreference(item, value);
            }
        }

        public void setItemValue(String item, String value, Locale locale) {
            PreferenceSetImpl localized = (PreferenceSetImpl) values.getSetValue(item);
            // The nested set is created on first use even when the value is null, so a null value
            // still leaves an empty set under the item.
            if (localized == null) {
                localized = new PreferenceSetImpl();
                values.addPreference(item, localized);
            }
            if (value != null) {
                localized.addPreference(locale.toLanguageTag(), value);
            }
        }

        public void removeItem(String item) {
            values.deletePreference(item);
        }

        public void removeItemValue(String item, Locale locale) {
            // Only the one language tag is removed. The plain value and the other locales stay,
            // and an item without a nested set is left alone.
            PreferenceSetImpl localized = (PreferenceSetImpl) values.getSetValue(item);
            if (localized != null) {
                localized.deletePreference(locale.toLanguageTag());
            }
        }
    }
}
