/*
 * Holds an ObjectID fixed at construction and returns it unchanged as the identifier of an
 * IdentifiableCreationContext; null is stored and returned as given.
 */
package com.ibm.mm.widgets.internal.registry;

import com.ibm.mashups.IdentifiableCreationContext;
import com.ibm.mashups.ObjectID;

public class CategoryIdentifiableCreationContext implements IdentifiableCreationContext {
    /**
     * @uml.property  name="id"
     * @uml.associationEnd  
     */
    private final ObjectID id;

    public CategoryIdentifiableCreationContext(final ObjectID id) {
        this.id = id;
    }

    public ObjectID getIdentifier() {
        return id;
    }

}
