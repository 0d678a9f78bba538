package com.ibm.mm.server.persistence.navigation;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.mm.server.persistence.navigation.parser.PageMetaData;

import java.io.File;
import java.util.Locale;

/**
 * Constants-Class for the persistence-provider.<br>
 */
public class Constants {

    /**
     * Get new page meta data for the passed page-target-directory. The meta-data is initialized For this directory.
     * 
     * @param pageId
     *            Id of the page
     * @param pageTargetDir
     *            Target directory
     * @param userLocale
     *            User locale
     * @return Page meta data
     */
    public final static PageMetaData getDefaultMetaData(ObjectID pageId, File pageTargetDir, Locale userLocale) {
        PageMetaData pageMetaData = new PageMetaData();
        // pageId must not be null.
        pageMetaData.setID(pageId.getIdentifier());
        // The default title is the directory name, set only for the user's locale.
        pageMetaData.setTitle(userLocale, pageTargetDir.getName());
        // The config service is looked up on every call, so the current default theme id is used.
        IConfigService configService = (IConfigService) Platform.getInstance().getPlatformService(
                "com.ibm.mashups.service.config");
        pageMetaData.setTheme(configService.getString("com.ibm.mashups.theme.defaultThemeId"));
        pageMetaData.setDescription(userLocale, "page created by user");
        return pageMetaData;
    }

}
