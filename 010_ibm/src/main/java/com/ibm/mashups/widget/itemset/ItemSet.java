package com.ibm.mashups.widget.itemset;

import java.util.Locale;

/**
 * A named set of items (the attributes or the descriptor of a widget), each with a value, in
 * several locales where it is localized.
 */
public interface ItemSet {

    public String getName();

    public String[] getAllNames();

    /**
     * @return the item of the name, or <code>null</code>
     */
    public Item getItem(String name);

    public String getItemValue(String name);

    public String getItemValue(String name, Locale locale);

    /**
     * @return the locales that the item has values in
     */
    public Locale[] getLocales(String name);
}
