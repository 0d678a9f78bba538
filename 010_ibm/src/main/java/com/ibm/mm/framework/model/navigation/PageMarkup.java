package com.ibm.mm.framework.model.navigation;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.layout.LayoutViewMarkupNode;
import com.ibm.mashups.layout.ModifiableLayoutViewMarkupNode;
import com.ibm.mashups.model.LayoutViewMarkupModelController;
import com.ibm.mm.framework.persistence.layout.LayoutResourceHome;
import com.ibm.mm.framework.persistence.layout.LayoutViewMarkupInstance;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The view markup of a page's layout on the layout persistence provider; the node has the page's id,
 * and the markup written through this controller is stored at its commit. Where the provider keeps no
 * markup (it makes no markup instance), the markup made here lives as long as its node.
 */
class PageMarkup implements LayoutViewMarkupModelController, Locator<LayoutViewMarkupNode> {

    private final LayoutResourceHome home;

    private final ObjectID pageID;

    private final Set<Markup> changed = new LinkedHashSet<Markup>();

    PageMarkup(LayoutResourceHome home, ObjectID pageID) {
        this.home = home;
        this.pageID = pageID;
    }

    public Locator<LayoutViewMarkupNode> getLocator() {
        return this;
    }

    /** @return the markup of the page, or <code>null</code> if the store has none */
    public LayoutViewMarkupNode findByID(ObjectID id) {
        try {
            LayoutViewMarkupInstance instance = home.findLayoutViewMarkupInstance(id);
            return instance == null ? null : new Markup(instance, id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public LayoutViewMarkupNode findByUniqueName(String uniqueName) {
        return null;
    }

    public LayoutViewMarkupNode create(Class<LayoutViewMarkupNode> type, Object context)
            throws CannotInstantiateModifiableNodeException {
        LayoutViewMarkupInstance instance = home.createViewMarkup(pageID);
        if (instance != null) {
            instance.setPageObjectID(pageID);
        }
        return new Markup(instance, pageID);
    }

    public void insert(LayoutViewMarkupNode node, Object context) throws CannotInsertNodeException {
        if (!(node instanceof Markup)) {
            throw new CannotInsertNodeException();
        }
        changed.add((Markup) node);
    }

    public ModifiableLayoutViewMarkupNode getModifiableNode(LayoutViewMarkupNode node)
            throws CannotInstantiateModifiableNodeException {
        if (!(node instanceof Markup)) {
            throw new CannotInstantiateModifiableNodeException();
        }
        changed.add((Markup) node);
        return (Markup) node;
    }

    public void commit() throws CannotCommitException {
        try {
            for (Markup markup : changed) {
                if (markup.instance != null) {
                    markup.instance.store();
                }
            }
            changed.clear();
        } catch (Exception e) {
            throw new CannotCommitException(e);
        }
    }

    /** The view markup of a page, stored or (without an instance) kept in memory. */
    static class Markup implements ModifiableLayoutViewMarkupNode {

        final LayoutViewMarkupInstance instance;

        private final ObjectID pageID;

        private final StringWriter markup = new StringWriter();

        Markup(LayoutViewMarkupInstance instance, ObjectID pageID) {
            this.instance = instance;
            this.pageID = pageID;
        }

        public ObjectID getObjectID() {
            return pageID;
        }

        public Reader getReader() throws IOException {
            return instance != null ? instance.getReader() : new StringReader(markup.toString());
        }

        public Writer getWriter() throws IOException {
            return instance != null ? instance.getWriter() : markup;
        }
    }
}
