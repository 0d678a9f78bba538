package com.ibm.mm.framework.model.template;

import com.ibm.mashups.IdentifiableCreationContext;
import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.space.SpaceExportCreateContext;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateImportCreateContext;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.template.TemplateType;
import com.ibm.mm.framework.model.ModelNode;
import com.ibm.mm.framework.model.Requester;
import com.ibm.mm.framework.model.space.SpaceArchive;
import com.ibm.mm.framework.persistence.template.TemplateInstance;
import com.ibm.mm.framework.persistence.template.TemplateInstanceHome;
import com.ibm.mm.framework.util.io.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The template model ("com.ibm.mashups.model.template") on the template persistence provider
 * ("com.ibm.mm.framework.model.template"): the templates that the user of the request (or the anonymous
 * user, without a request) and its groups may use; a controller makes templates, empty, from the content
 * of an imported template zip or from an exported space, and stores or deletes them at its commit.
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
        return (TemplateInstanceHome) Requester.resourceHome("com.ibm.mm.framework.model.template");
    }

    /** The templates as the user of a request finds them. */
    static class Model implements TemplateModel, Locator<TemplateNode> {

        final Requester requester;

        Model(HttpServletRequest request) {
            requester = new Requester(request);
        }

        public Locator<TemplateNode> getLocator() {
            return this;
        }

        public Iterator<TemplateNode> iterator() {
            List<TemplateNode> nodes = new ArrayList<TemplateNode>();
            try {
                for (Iterator<TemplateInstance> it = home().getAllTemplateInstancesByOwner(requester.user, requester.groups); it.hasNext();) {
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
                TemplateInstance instance = home().find(requester.user, requester.groups, id);
                return instance == null ? null : new Node(instance);
            } catch (Exception e) {
                throw new IllegalStateException(e);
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

        private final List<Node> deleted = new ArrayList<Node>();

        Controller(HttpServletRequest request) {
            super(request);
        }

        /**
         * A space template; its id is the one that an {@link IdentifiableCreationContext} gives, else a
         * new one; its content is the imported one of a {@link TemplateImportCreateContext}, the zip of
         * the space of a {@link SpaceExportCreateContext}, else none. A template of an exported page is
         * not made here.
         */
        public ModifiableTemplateNode create(Class<? extends TemplateNode> type, Object context)
                throws CannotInstantiateModifiableNodeException {
            byte[] content = null;
            try {
                if (context instanceof TemplateImportCreateContext) {
                    content = ((TemplateImportCreateContext) context).getTemplateContent();
                } else if (context instanceof SpaceExportCreateContext) {
                    content = SpaceArchive.export((SpaceExportCreateContext) context);
                } else if (context != null) {
                    throw new UnsupportedOperationException("No template is made from " + context.getClass().getName());
                }
            } catch (Exception e) {
                throw new CannotInstantiateModifiableNodeException(e);
            }
            TemplateInstance instance = home().create();
            instance.setObjectID(context instanceof IdentifiableCreationContext
                    ? ((IdentifiableCreationContext) context).getIdentifier()
                    : com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID());
            instance.setOwnerID(requester.user.getObjectID().getIdentifier());
            instance.setTemplateType(TemplateType.SPACE);
            Date now = new Date();
            instance.setCreated(now);
            instance.setLastModified(now);
            if (content != null) {
                instance.setContent(content);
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
            deleted.add((Node) node);
        }

        public void commit() throws CannotCommitException {
            try {
                for (Node node : changed) {
                    node.store();
                }
                changed.clear();
                for (Node node : deleted) {
                    node.instance.delete();
                }
                deleted.clear();
            } catch (Exception e) {
                throw new CannotCommitException(e);
            }
        }
    }

    /** A template; its titles and descriptions are stored at the commit, its meta data lives as long as the node. */
    static class Node extends ModelNode implements ModifiableTemplateNode {

        final TemplateInstance instance;

        Node(TemplateInstance instance) {
            this.instance = instance;
            titles.putAll(instance.getTitles());
            descriptions.putAll(instance.getDescriptions());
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

        /**
         * The content read from the stream; a zip's entries read through a {@link ZipInputStream} are
         * zipped again.
         */
        public void setStreamContent(InputStream content) throws ModelException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                if (content instanceof ZipInputStream) {
                    ZipOutputStream zip = new ZipOutputStream(bytes);
                    for (ZipEntry entry; (entry = ((ZipInputStream) content).getNextEntry()) != null;) {
                        zip.putNextEntry(new ZipEntry(entry.getName()));
                        StreamUtil.copyStream(content, zip);
                    }
                    zip.close();
                } else {
                    StreamUtil.copyStream(content, bytes);
                }
            } catch (IOException e) {
                throw new ModelException(e);
            }
            instance.setContent(bytes.toByteArray());
        }

        public Object getParsedData() {
            return null;
        }

        void store() throws Exception {
            // a locale's title or description that was set to none is stored empty
            for (Map.Entry<Locale, String> title : titles.entrySet()) {
                instance.setTitle(title.getKey(), title.getValue() == null ? "" : title.getValue());
            }
            for (Map.Entry<Locale, String> description : descriptions.entrySet()) {
                instance.setDescription(description.getKey(), description.getValue() == null ? "" : description.getValue());
            }
            instance.setLastModified(new Date());
            instance.store();
        }
    }
}
