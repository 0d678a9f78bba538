package com.ibm.mm.framework.model.template;

import com.ibm.mashups.IdentifiableCreationContext;
import com.ibm.mashups.Locator;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateImportCreateContext;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.template.TemplateType;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.persistence.template.TemplateInstance;
import com.ibm.mm.framework.persistence.template.TemplateInstanceHome;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The template model ("com.ibm.mashups.model.template") on the template persistence provider
 * ("com.ibm.mm.framework.model.template"): the templates that the user of the request (or the anonymous
 * user, without a request) and its groups may use; a controller makes templates, empty or from the
 * content of an imported template zip, and stores or deletes them at its commit.
 */
public class PersistentTemplateModelProvider implements TemplateModelProvider, TemplateModelControllerProvider {

    public TemplateModel getTemplateModel(HttpServletRequest request, HttpServletResponse response) {
        return new Model(request);
    }

    public TemplateModelController createTemplateModelController(HttpServletRequest request,
            HttpServletResponse response, TemplateModel model) {
        return new Controller(request);
    }

    private static TemplateInstanceHome home() {
        return (TemplateInstanceHome) com.ibm.mm.framework.persistence.Activator.getPersistenceHandlerProvider(
                "com.ibm.mm.framework.model.template").getResourceHome();
    }

    /** The templates as the user of a request finds them. */
    static class Model implements TemplateModel, Locator<TemplateNode> {

        final User user;

        final List<Group> groups = new ArrayList<Group>();

        Model(HttpServletRequest request) {
            UserModelProvider users = (UserModelProvider) Activator.getModelProvider("com.ibm.mashups.model.user");
            user = users.getCurrentUser(request);
            for (Iterator<Group> it = users.getUserModel().getMembership(user).iterator(); it.hasNext();) {
                groups.add(it.next());
            }
        }

        public Locator<TemplateNode> getLocator() {
            return this;
        }

        public Iterator<TemplateNode> iterator() {
            List<TemplateNode> nodes = new ArrayList<TemplateNode>();
            try {
                for (Iterator<TemplateInstance> it = home().getAllTemplateInstancesByOwner(user, groups); it.hasNext();) {
                    nodes.add(new Node(it.next()));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return nodes.iterator();
        }

        public int size() {
            int size = 0;
            for (Iterator<TemplateNode> it = iterator(); it.hasNext(); it.next()) {
                size++;
            }
            return size;
        }

        /**
         * @return the template of the id, or <code>null</code> where the user has none of that id
         */
        public TemplateNode findByID(ObjectID id) {
            try {
                TemplateInstance instance = home().find(user, groups, id);
                return instance == null ? null : new Node(instance);
            } catch (Exception e) {
                return null;
            }
        }

        public TemplateNode findByUniqueName(String uniqueName) {
            for (Iterator<TemplateNode> it = iterator(); it.hasNext();) {
                TemplateNode node = it.next();
                if (uniqueName != null && uniqueName.equals(node.getObjectID().getUniqueName())) {
                    return node;
                }
            }
            return null;
        }
    }

    /** Makes, changes and deletes templates; they are stored or deleted at the commit. */
    static class Controller extends Model implements TemplateModelController {

        private final Set<Node> changed = new LinkedHashSet<Node>();

        private final List<ObjectID> deleted = new ArrayList<ObjectID>();

        Controller(HttpServletRequest request) {
            super(request);
        }

        /**
         * A space template; its id is the one that an {@link IdentifiableCreationContext} gives, else a
         * new one; its content is the imported one of a {@link TemplateImportCreateContext}, else none.
         * A template of an exported space or page is not made here.
         */
        public ModifiableTemplateNode create(Class<? extends TemplateNode> type, Object context)
                throws CannotInstantiateModifiableNodeException {
            if (context != null && !(context instanceof TemplateImportCreateContext)) {
                throw new CannotInstantiateModifiableNodeException(new UnsupportedOperationException(
                        "No template is made from " + context.getClass().getName()));
            }
            TemplateInstance instance = home().create();
            instance.setObjectID(context instanceof IdentifiableCreationContext
                    ? ((IdentifiableCreationContext) context).getIdentifier()
                    : com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID());
            instance.setOwnerID(user.getObjectID().getIdentifier());
            instance.setTemplateType(TemplateType.SPACE);
            Date now = new Date();
            instance.setCreated(now);
            instance.setLastModified(now);
            if (context != null) {
                instance.setContent(((TemplateImportCreateContext) context).getTemplateContent());
            }
            return new Node(instance);
        }

        public ModifiableTemplateNode getModifiableNode(TemplateNode node) {
            changed.add((Node) node);
            return (Node) node;
        }

        public void insert(TemplateNode node, TemplateNode next) {
            changed.add((Node) node);
        }

        public void delete(TemplateNode node) {
            deleted.add(node.getObjectID());
        }

        public void commit() throws CannotCommitException {
            try {
                for (Node node : changed) {
                    node.instance.setLastModified(new Date());
                    node.instance.store();
                }
                changed.clear();
                for (ObjectID id : deleted) {
                    home().delete(id);
                }
                deleted.clear();
            } catch (Exception e) {
                throw new CannotCommitException(e);
            }
        }
    }

    /** A template; its meta data lives as long as the node. */
    static class Node implements ModifiableTemplateNode, ModifiableMetaData {

        final TemplateInstance instance;

        private final Map<String, String> metaData = new LinkedHashMap<String, String>();

        Node(TemplateInstance instance) {
            this.instance = instance;
        }

        public ObjectID getObjectID() {
            return instance.getObjectID();
        }

        public Date getCreated() {
            return instance.getCreated();
        }

        public Date getLastModified() {
            return instance.getLastModified();
        }

        public byte[] getContent() {
            try {
                return instance.getContent();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public void setContent(byte[] content) {
            instance.setContent(content);
        }

        public void setStreamContent(InputStream content) throws ModelException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = content.read(buffer)) != -1;) {
                    bytes.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new ModelException(e);
            }
            instance.setContent(bytes.toByteArray());
        }

        public Object getParsedData() {
            return null;
        }

        public Collection<Locale> getLocales() {
            Set<Locale> locales = new LinkedHashSet<Locale>(instance.getTitles().keySet());
            locales.addAll(instance.getDescriptions().keySet());
            return locales;
        }

        public String getTitle(Locale locale) {
            return instance.getTitles().get(locale);
        }

        public String getDescription(Locale locale) {
            return instance.getDescriptions().get(locale);
        }

        public void setTitle(Locale locale, String title) {
            instance.setTitle(locale, title);
        }

        public void setDescription(Locale locale, String description) {
            instance.setDescription(locale, description);
        }

        /** The persistence keeps a title or description once set; none is removed. */
        public void removeTitle(Locale locale) {
            throw new UnsupportedOperationException();
        }

        public void removeDescription(Locale locale) {
            throw new UnsupportedOperationException();
        }

        public void removeTitles() {
            throw new UnsupportedOperationException();
        }

        public void removeDescriptions() {
            throw new UnsupportedOperationException();
        }

        public void removeTitles(List<Locale> locales) {
            throw new UnsupportedOperationException();
        }

        public void removeDescriptions(List<Locale> locales) {
            throw new UnsupportedOperationException();
        }

        public MetaData getMetaData() {
            return this;
        }

        public ModifiableMetaData getModifiableMetaData() {
            return this;
        }

        public Collection<String> getNames() {
            return metaData.keySet();
        }

        public String getValue(String name) {
            return metaData.get(name);
        }

        public void setValue(String name, String value) {
            metaData.put(name, value);
        }

        public void removeName(String name) {
            metaData.remove(name);
        }

        public void removeNames() {
            metaData.clear();
        }

        public void setValues(MetaData values) {
            for (String name : values.getNames()) {
                metaData.put(name, values.getValue(name));
            }
        }
    }
}
