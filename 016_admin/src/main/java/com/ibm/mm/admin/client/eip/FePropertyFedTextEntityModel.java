/*
 * Models a named text entity and checks it with an inner validator. The constructor stores the
 * name in the inherited field, records the copy flag and registers the validator with the
 * superclass. Each time the validator runs, it reads the outer name and attribute list as they are
 * at that moment.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaModelValidator;

public class FePropertyFedTextEntityModel extends FeFedTextEntityModel
{
    private static final String copyright = "Example Corp Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Corp. 1998, 1999, 2000.\nLicensed Materials - Property of Example Corp\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";
    boolean isCopy = false;

    public FePropertyFedTextEntityModel(String name, boolean isCopy)
    {
        super.name = name;
        this.isCopy = isCopy;
        // The validator is an inner class, so it sees later changes to name and to the attribute
        // list without being replaced.
        super.setValidator(new Validator());
    }

    // valid once a name and at least one attribute are present
    class Validator implements CsaModelValidator
    {
        public boolean validate()
        {
            boolean nameOK = false;
            boolean attribsOK = false;

            // An empty name fails the same way as null, so a name of "" keeps the model invalid
            // even when it has attributes.
            if (name != null && name.length() > 0)
            {
                nameOK = true;
            }

            if (getAttributes().size() > 0)
            {
                attribsOK = true;
            }
            return (nameOK && attribsOK);
        }
    }
}
