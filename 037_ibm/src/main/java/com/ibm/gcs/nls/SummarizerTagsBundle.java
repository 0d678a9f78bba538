/*
 * Supplies a fixed table that maps logical summary keys such as "Abstract" or "NntpGroupName" to
 * the tag names written for them, most of which carry the "gcs:" prefix. The table is served
 * through the standard ListResourceBundle contract: the platform calls getContents once when the
 * bundle loads and builds its key lookup from the pairs. After that, getString or getObject on a
 * key returns the matching tag. Only the second element of each pair is meant to vary by locale,
 * so code that looks tags up by key keeps working whatever the translated values are.
 */
package com.ibm.gcs.nls;

import java.util.ListResourceBundle;

/**
 * As a ResourceBundle, asking it for a key that is not in the table throws
 * MissingResourceException rather than returning null. Any new tag must therefore be added here
 * before code looks it up. ResourceBundle.getBundle also caches loaded bundles, so changes to the
 * table take effect only for newly loaded bundles.
 */
public class SummarizerTagsBundle extends ListResourceBundle {
    /** The tag namespace prefix, "gcs:", to be used as a default. */
    public final static String NAMESPACE = "gcs:";
    
    /**
     * Hands back the shared static array itself, so every caller sees the same rows. Callers must
     * treat it as read-only, because writing into it would alter the table for any bundle loaded
     * afterwards.
     */
    public Object[][] getContents() {
        // Each row must be a two-element array with a String key first. ListResourceBundle rejects
        // a null key or value while building its lookup.
        return contents;
    }

    /**
     * Rows are {key, tag}, and lookups match keys exactly and case-sensitively. Row order does not
     * affect results because the bundle builds a map from the rows. Tags need not be unique:
     * "AuthorityUrl" and "Ref" both give "href", and "AppletTitle" and "ScriptLang" both give
     * "language". Some tags, such as "href", "name", "code" and "text", have no "gcs:" prefix and
     * so do not start with NAMESPACE. If a key appears in more than one row, the last row read
     * wins. Here both "JavaImports" rows hold the same tag, so the result does not change.
     */
    static final Object[][] contents = {
    // LOCALIZE THE TRANSLATABLE STRINGS BELOW
        {"Gatherer","gcs:gatherer"},
        {"GatheredOn","gcs:gathered-on"},
        {"Resource","gcs:resource"},
        {"OriginalURL","gcs:original-url"},
        {"Summarizer","gcs:summarizer"},
        {"SourceModifiedDate","gcs:source-last-modified"},
        {"MimeType","gcs:mime-type"},
        {"SourceSize","gcs:size"},
        {"SourceStructure","gcs:source-is"},
        {"GCSComments","gcs:comments"},
        {"Abstract","gcs:abstract"},
        {"RefURLs","gcs:refurls"},
        {"CrawlWorthyURLs","gcs:crawl-worthy-urls"},
        {"FileSummary","gcs:file-summary"},
        {"RobotsExclusionInfo","gcs:robots-exclusion"},
        {"HttpSummary","gcs:http-summary"},
        {"FtpSummary","gcs:ftp-summary"},
        {"DumbStrings","gcs:strings"},
        {"HTMLTitle","gcs:html-title"},
        {"HTMLAddress","gcs:html-address"},
        {"HTMLRelatedTo","gcs:related-to"},
        {"HTMLAuthor","gcs:html-author"},
        {"HTMLKeywords","gcs:html-keywords"},
        {"HTMLEncoding","gcs:html-encoding"},
        {"HTMLPageDescription","gcs:html-page-description"},
        {"HTMLComments","gcs:html-comments"},
        {"HTMLPICS","gcs:pics-ratings"},
        {"Authorities","gcs:parents"},
        {"AuthorityUrl","href"},
        {"AuthorityAnnotations","gcs:parent-annotations"},
        {"RefAnnotations","gcs:ref-annotations"},
        {"Annotator","annotator"},
        {"Annotatee","annotatee"},
        {"Annotation","annotation"},
        {"Ref","href"},
        {"HTMLText","gcs:presentation-text"},
        {"HTMLApplets","gcs:applets"},
        {"AppletTitle","language"},
        {"AppletName","name"},
        {"AppletCode","code"},
        {"AppletCodebase","codebase"},
        {"AppletAlt","alt"},
        {"AppletContent","content"},
        {"HTMLScripts","gcs:scripts"},
        {"ScriptLang","language"},
        {"ScriptSRC","src"},
        {"ScriptBody","text"},
        {"HTMLServersideScripts","gcs:serverside-scripts"},
        {"HTMLSummaryContainer","gcs:html-summary-container"},
        {"XMLHrefs","gcs:xml-hrefs"},
        {"XMLRootName","gcs:xml-rootname"},
        {"XMLStandAlone","gcs:xml-standalone"},
        {"XMLDTDDefined","gcs:xml-dtd-defined"},
        {"XMLVersion","gcs:xml-version"},
        {"XMLEncoding","gcs:xml-encoding"},
        {"XMLNamespaces","gcs:xml-namespaces"},
        {"XMLValid","gcs:xml-valid"},
        {"XMLWellFormed","gcs:xml-wellformed"},
        {"XMLExternalId","gcs:xml-externalid"},
        {"XMLNSns","gcs:xml-ns-ns"},
        {"XMLNSprefix","gcs:xml-ns-prefix"},
        {"XMLNSsrc","gcs:xml-ns-src"},
        {"XMLTagNames","gcs:xml-tagnames"},
        {"XMLComments","gcs:xml-comments"},
        {"XMLText","gcs:xml-text"},
        {"DTDName","name"},
        {"DTDEntityDecl","gcs:dtd-entity-decl"},
        {"DTDExternal","gcs:dtd-external"},
        {"DTDInternal","gcs:dtd-internal"},
        {"XMLDTDParameter","gcs:xml-parameter"},
        {"DTDContent","gcs:dtd-content"},
        {"DTDParameter","gcs:dtd-parameter"},
        {"DTDExternalID","gcs:dtd-external-id"},
        {"DTDSystem","gcs:dtd-system"},
        {"DTDSystemLiteral","gcs:dtd-sysliteral"},
        {"DTDSystemId","gcs:dtd-sysid"},
        {"DTDPublicId","gcs:dtd-pubid"},
        {"DTDPublic","gcs:dtd-public"},
        {"DTDPublicLiteral","gcs:dtd-publiteral"},
        {"DTDContentType","gcs:dtd-contenttype"},
        {"DTDElementDecls","gcs:dtd-elementdecls"},
        {"DTDExternalElements","gcs:dtd-externalelems"},
        {"DTDInternalElements","gcs:dtd-internalelems"},
        {"DTDAttDefs","gcs:attribute-definitions"},
        {"DTDAttName","gcs:attribute-name"},
        {"DTDAttDefaultType","gcs:default-type"},
        {"DTDAttDefaultValue","gcs:default-value"},
        {"DTDNotations","gcs:dtd-notations"},
        {"DTDValue","gcs:dtd-entity-value"},
        {"DTDHasErrors","gcs:dtd-has-errors"},
        {"DTDHasWarnings","gcs:dtd-has-warnings"},
        {"DTDIDs","gcs:dtd-ids"},
        {"DTDComments","gcs:dtd-comments"},
        {"JavaPackageName","gcs:java-packagename"},
        {"JavaSrcFileName","gcs:java-srcfilename"},
        {"JavaType","gcs:java-type"},
        {"JavaTypeName","gcs:java-typename"},
        {"JavaClassAccess","gcs:java-typeaccess"},
        {"JavaImports","gcs:java-imports"},
        {"JavaSuperClassName","gcs:java-superclassname"},
        {"JavaInterfaces","gcs:java-interfaces"},
        {"JavaImports","gcs:java-imports"},
        {"JavaFields","gcs:java-fields"},
        {"JavaMethodInfos","gcs:java-methodinfos"},
        {"JavaMethodSig","gcs:java-methodsig"},
        {"JavaExceptionsWillThrow","gcs:java-willthrow"},
        {"JavaInvokedMethods","gcs:java-invokedmethods"},
        {"JavaExceptionsThrown","gcs:java-exceptionsthrown"},
        {"JavaModifierScope","gcs:java-scope"},
        {"JavaModifierStatic","gcs:java-static"},
        {"JavaModifierLast","gcs:java-modifier"},
        {"JavaName","gcs:java-name"},
        {"JavaReturnType","gcs:java-returntype"},
        {"JavaParams","gcs:java-params"},
        {"JavaLinesOfCode","gcs:java-lines-of-code"},
        {"JavaAuthorName","gcs:java-author"},
        {"JavaCopyright","gcs:java-copyright"},
        {"JavaVersion","gcs:java-version"},
        {"NntpServerName","gcs:nntp-servername"},
        {"NntpNumArticles","gcs:nntp-numarticles"},
        {"NntpNumBadArticles","gcs:nntp-numbadarticles"},
        {"NntpArticles","gcs:nntp-articles"},
        {"NntpNumGroups","gcs:nntp-numgroups"},
        {"NntpGroups","gcs:nntp-groups"},
        {"NntpGroupName","gcs:nntp-groupname"},
        {"NntpArticleNumber","gcs:nntp-articlenumber"},
        {"NntpArticleSummary","gcs:nntp-articlesummary"},
        {"INFEntries","gcs:inf-entries"}
    // END OF TRANSLATABLE STRINGS
    };

    /**
     * Notice text kept as a private constant. It is not part of the bundle contents and plays no
     * part in any lookup.
     */
    private static final String copyright =
        "Licensed Materials - Property of Examplesoft" +
        "\nExamplesoft Enterprise Information Portal " +
        " for Multiplatforms V8.1  (program number 5724-B43)" +
        "\n(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved." +
        "\nUS Government Users Restricted Rights -" +
        "\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
        "\nContract with Examplesoft Corporation";
}
