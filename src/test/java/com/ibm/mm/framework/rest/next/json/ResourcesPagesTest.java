package com.ibm.mm.framework.rest.next.json;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mm.framework.model.TypedList;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.PersistenceIdentificationServiceImpl;

/**
 * The pages section over a navigation model that answers as the stored navigation would: the root, its page a,
 * a's child b and b's child c.
 */
public class ResourcesPagesTest {

    /**
     * An implementation of the interface that answers a method by the map's value under its name, or, for a
     * node or id argument, under its name and the id ("getChildren:a"); others with null or false.
     */
    private static <T> T answering(Class<T> type, final Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(ResourcesPagesTest.class.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
            String key = method.getName();
            if (args != null && args.length == 1 && args[0] instanceof ObjectID) {
                key += ":" + ((ObjectID) args[0]).getIdentifier();
            } else if (args != null && args.length == 1 && args[0] instanceof NavigationNode) {
                key += ":" + ((NavigationNode) args[0]).getObjectID().getIdentifier();
            }
            return answers.containsKey(key) ? answers.get(key) : method.getReturnType() == boolean.class ? false : null;
        }));
    }

    private static NavigationNode page(String id, String parent) {
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getObjectID", new ObjectIDImpl(id));
        answers.put("getParentID", parent == null ? null : new ObjectIDImpl(parent));
        return answering(NavigationPage.class, answers);
    }

    @Test
    public void childrenLevelsOfTheSelectionReachTheGrandchildren() throws Exception {
        NavigationNode[] nodes = { page("root", null), page("a", "root"), page("b", "a"), page("c", "b") };
        Map<String, Object> answers = new HashMap<String, Object>();
        for (int i = 0; i < nodes.length; i++) {
            String id = nodes[i].getObjectID().getIdentifier();
            answers.put("findByID:" + id, nodes[i]);
            if (i > 0) {
                answers.put("getParent:" + id, nodes[i - 1]);
            }
            if (i < nodes.length - 1) {
                answers.put("hasChildren:" + id, true);
                answers.put("getChildren:" + id, new TypedList<NavigationNode>(Arrays.asList(nodes[i + 1])));
            }
        }
        answers.put("getLocator", answering(Locator.class, answers));
        answers.put("getRoot", nodes[0]);
        answers.put("getNavigationModel", answering(NavigationModel.class, answers));
        ResourcesInputSource input = new ResourcesInputSource();
        input.setPageID("a");
        ResourcesPages pages = new ResourcesPages(input, answering(NavigationModelProvider.class, answers));
        pages.idService = new PersistenceIdentificationServiceImpl();

        // as {"sections":["p"],"pages":{"select":["c"],"params":{"childrenLevels":3}}} selects: b with its children, and c
        pages.initialize(true, false, false, 3, 0, 10, true, null);
        assertEquals(Boolean.TRUE, pages.getPageIDsToGetData().get("b"));
        assertEquals(Boolean.FALSE, pages.getPageIDsToGetData().get("c"));
    }
}
