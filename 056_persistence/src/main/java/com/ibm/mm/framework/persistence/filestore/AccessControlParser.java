/*
 * Parses an access-control XML stream into an owner and a list of roles. parseStream runs a SAX
 * parse with an anonymous handler that reacts to three element names. The root element sets the
 * owner, each role element creates a ModifiableRoleImpl and appends it, and each member element
 * adds an entity to the latest role. The handler fills a local list and a one-element array, which
 * the returned ACLResult then reads. The ids in the file are resolved through lookup.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ac.ModifiableRole;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the access control file (access-control.xml) of a folder of the file store:
 *
 * <pre>
 * &lt;access-control owner="user id"&gt;
 *   &lt;role name="EDITOR" permission="EDITOR"&gt;&lt;member id="user or group id"/&gt;&lt;/role&gt;
 * &lt;/access-control&gt;
 * </pre>
 *
 * Users and groups are looked up in the user model by their ids; unknown ids are left out.
 */
public class AccessControlParser {

    /**
     * Compared with the qualified element name, so a prefixed element such as a:role matches none
     * of these.
     */
    static final String ACCESS_CONTROL = "access-control";

    static final String OWNER = "owner";

    static final String ROLE = "role";

    static final String NAME = "name";

    static final String PERMISSION = "permission";

    static final String MEMBER = "member";

    static final String ID = "id";

    /**
     * May be null. Then lookup resolves nothing, so the result has a null owner and roles without
     * members.
     */
    private final UserModelProvider userModelProvider;

    private final IdentificationService idService;

    public AccessControlParser(UserModelProvider userModelProvider, IdentificationService idService) {
        this.userModelProvider = userModelProvider;
        this.idService = idService;
    }

    public ACLResult parseStream(InputStream in) throws SAXException, IOException {
        final List<Role> roles = new ArrayList<Role>();
        // A one-element array so the anonymous handler can set the owner. It stays null when no
        // root element is seen or the owner does not resolve to a User.
        final User[] owner = new User[1];
        DefaultHandler handler = new DefaultHandler() {

            // The latest role opened. It is not cleared when a role ends, so a member after a
            // closing role tag still joins that role. Members before any role are ignored.
            private ModifiableRoleImpl role;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                if (ACCESS_CONTROL.equals(qName)) {
                    Entity entity = lookup(atts.getValue(OWNER));
                    // An owner id that resolves to a group, or to nothing, leaves the owner null.
                    owner[0] = entity instanceof User ? (User) entity : null;
                } else if (ROLE.equals(qName)) {
                    String permission = atts.getValue(PERMISSION);
                    // Without a permission attribute, the role name is used as the permission
                    // name. For example, name="EDITOR" gives the permission EDITOR.
                    role = new ModifiableRoleImpl(atts.getValue(NAME), permission != null ? permission : atts.getValue(NAME));
                    roles.add(role);
                } else if (MEMBER.equals(qName) && role != null) {
                    Entity member = lookup(atts.getValue(ID));
                    // Ids that the user model does not know are skipped rather than added as null.
                    if (member != null) {
                        role.addMember(member);
                    }
                }
            }
        };
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(in), handler);
        } catch (ParserConfigurationException e) {
            // Wrapped so that callers only deal with SAXException and IOException.
            throw new SAXException(e);
        }
        return new ACLResult() {

            public User getOwner() {
                return owner[0];
            }

            public List<Role> getRoles() {
                // Returns the list built during parsing, not a copy.
                return roles;
            }
        };
    }

    private Entity lookup(String id) {
        if (id == null || userModelProvider == null) {
            return null;
        }
        // The raw id is first passed through the identification service with a null second
        // argument. The resulting id is then looked up, which can give a user, a group or null.
        return userModelProvider.getUserModel().getLocator().findByID(idService.generateID(id, null));
    }
}
