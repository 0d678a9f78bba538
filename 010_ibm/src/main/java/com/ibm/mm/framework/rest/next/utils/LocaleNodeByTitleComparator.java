/*
 * Orders Localized nodes by title with a Collator for the locale given at construction, taking
 * each node's title in the locale that LocalHelper.fallback picks from that node's own locales.
 */
package com.ibm.mm.framework.rest.next.utils;

import com.ibm.mashups.Localized;
import com.ibm.mm.util.LocalHelper;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Compares two localized nodes by their titles.
 */
public class LocaleNodeByTitleComparator implements Comparator {
    
    private Locale locale;
    private Collator collator;
        
    public LocaleNodeByTitleComparator(Locale locale) {
        this.locale = locale;
        this.collator = Collator.getInstance(this.locale);
    }
    
    public int compare(Object o1, Object o2) {
        // If either object is not Localized the pair counts as equal, so such objects keep no
        // defined order.
        if (!( o1 instanceof Localized && o2 instanceof Localized)) {
            return 0;
        }
        Localized localizedNode1 = (Localized)o1; 
        Localized localizedNode2 = (Localized)o2;
        
        Locale locale1 = fallback(localizedNode1,locale);
        Locale locale2 = fallback(localizedNode2,locale);
        
        String title1 = localizedNode1.getTitle(locale1);
        String title2 = localizedNode2.getTitle(locale2);

        // A missing title is compared as an empty string, so it collates as an empty title.
        return collator.compare(title1 == null ? "" : title1, title2 == null ? "" : title2);
    }
    
    public static Locale fallback(Localized localized, Locale locale) {
        return LocalHelper.fallback(localized.getLocales(), locale);
    }  
}
