/*
 * Runs the community sink content handler over models built with answering(), each a proxy that
 * returns the value paired with the called method's name. Locators always find community c1, owned
 * by ann, and the user carl, while the current user is read from a one-element array so it can
 * change between requests. One handler is reset twice, once for a member collection URI with ann
 * as the current user and once for a community URI with bob, and both times it is given the same
 * member element. The list filled by the modifiable community's addParticipiant shows whether a
 * participant was added.
 */
package com.ibm.mm.framework.rest.next.community;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

import com.ibm.mashups.Locator;
import com.ibm.mashups.community.Community;
import com.ibm.mashups.community.ModifiableCommunity;
import com.ibm.mashups.model.CommunityModel;
import com.ibm.mashups.model.CommunityModelController;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.CommunityModelControllerProvider;
import com.ibm.mashups.model.provider.CommunityModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.User;
import com.ibm.mashups.user.UserLocator;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.PersistenceIdentificationServiceImpl;
import com.ibm.portal.resolver.ServletContext;

/**
 * The community sink over models that answer as a community store would: community c1 of ann and the users
 * ann, bob and carl.
 */
public class CommunitySinkContentHandlerTest {

    /** An implementation of the interface that answers the methods named in pairs with the value (a function gets the arguments), others with null. */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Object... answers) {
        // Names sit at even positions and their values follow them; the first matching name wins,
        // a Function value is applied to the call's arguments (null for methods without
        // arguments), and any other method answers null.
        return (T) Proxy.newProxyInstance(CommunitySinkContentHandlerTest.class.getClassLoader(), new Class[] { type },
                (proxy, method, args) -> {
                    for (int i = 0; i < answers.length; i += 2) {
                        if (answers[i].equals(method.getName())) {
                            return answers[i + 1] instanceof Function ? ((Function<Object[], Object>) answers[i + 1]).apply(args) : answers[i + 1];
                        }
                    }
                    return null;
                });
    }

    private static User user(String id) {
        // The user answers only getObjectID, so the handler can tell users apart only by their
        // ids.
        return answering(User.class, "getObjectID", new ObjectIDImpl(id));
    }

    @Test
    public void memberElementsAddParticipantsOnlyToTheCommunityOfAMemberPost() throws Exception {
        final User ann = user("ann");
        // A one-element array, so the lambda below sees the current user change from ann to bob.
        final User[] current = { ann };
        final List<Object> added = new ArrayList<Object>();
        Community c1 = answering(Community.class, "getOwner", ann);
        // Records the first argument of each addParticipiant call (the name is spelled as the
        // interface has it).
        ModifiableCommunity modifiable = answering(ModifiableCommunity.class, "addParticipiant", (Function<Object[], Object>) a -> added.add(a[0]));
        // findByID returns c1 and carl whatever id is asked for.
        CommunityModel communities = answering(CommunityModel.class, "getLocator", answering(Locator.class, "findByID", c1));
        UserModel users = answering(UserModel.class, "getLocator", answering(UserLocator.class, "findByID", user("carl")));
        // The navigation model provider answers nothing, and the fourth argument is null.
        CommunitySinkContentHandler handler = new CommunitySinkContentHandler(
                answering(CommunityModelProvider.class, "getCommunityModel", communities),
                answering(CommunityModelControllerProvider.class, "createCommunityModelController",
                        answering(CommunityModelController.class, "getModifiableNode", modifiable)),
                answering(NavigationModelProvider.class), null,
                answering(UserModelProvider.class, "getUserModel", users, "getCurrentUser", (Function<Object[], Object>) a -> current[0]),
                AtomXMLReaderFactoryImpl.SINGLETON);
        handler.idService = new PersistenceIdentificationServiceImpl();
        // The request answers only getMethod, with POST; the handler is given the same context for
        // both requests.
        ServletContext post = answering(ServletContext.class, "getRequest", answering(HttpServletRequest.class, "getMethod", "POST"));
        AttributesImpl carl = new AttributesImpl();
        // A member element whose id attribute, qualified name cm:id, is "carl".
        carl.addAttribute("", "id", "cm:id", "CDATA", "carl");

        // ann, the owner, adds carl to c1
        handler.reset(new URI("community:member:collection@role:edit@id:c1"), null, Collections.<String, String[]>emptyMap(), null, post);
        handler.startElementEx(null, "member", "member", carl);
        assertEquals(1, added.size());
        // a community POST of bob's on the same handler leaves c1 as it is
        current[0] = user("bob");
        // The same handler is reset for a community URI of c1 with bob as the current user; the
        // same member element must leave the count of added participants at one.
        handler.reset(new URI("community:id:c1@role:edit"), null, Collections.<String, String[]>emptyMap(), null, post);
        handler.startElementEx(null, "member", "member", carl);
        assertEquals(1, added.size());
    }
}
