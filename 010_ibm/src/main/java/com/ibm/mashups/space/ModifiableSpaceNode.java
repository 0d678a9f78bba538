package com.ibm.mashups.space;

import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ModifiableLocalized;
import com.ibm.mashups.ModifiableMetaDataProvider;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.SpaceModelController;
import com.ibm.mashups.service.IdentificationService;

/**
 * A space that can be changed.
 */
public interface ModifiableSpaceNode extends SpaceNode, Modifiable, ModifiableLocalized, ModifiableMetaDataProvider {

    public void setRootNavigationID(ObjectID id);

    public void setTemplateID(ObjectID id);

    /**
     * Makes the space again from its template: the pages, widgets and access control that the context
     * gives.
     */
    public void update(SpaceModelController controller, IdentificationService idService,
            SpaceImportCreateContext context) throws ModelException;
}
