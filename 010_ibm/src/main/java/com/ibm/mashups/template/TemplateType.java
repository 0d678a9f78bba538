package com.ibm.mashups.template;

/**
 * What a template makes: a space or a page.
 */
public enum TemplateType {

    SPACE, PAGE;

    /**
     * @return the type of the name (as {@link #toString()} gives it), or <code>null</code>
     */
    public static TemplateType getByName(String name) {
        for (TemplateType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
