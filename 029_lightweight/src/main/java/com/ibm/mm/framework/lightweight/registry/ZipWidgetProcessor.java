/*
 * Collects parsed widget definitions from all modules of a zip-deployed application. For each
 * catalog entry of each module, it reads the definition file named by the entry's path from that
 * same module. It parses that file with a parser bound to the entry and keeps only results the
 * parser reports as free of errors. Entries with no path, or whose file the module cannot supply,
 * are skipped, and a failure on one widget is logged without stopping the others.
 */
package com.ibm.mm.framework.lightweight.registry;

import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.parser.WidgetDefinitionNodeParser;
import com.ibm.mashups.widget.registry.WidgetProcessorBase;
import com.ibm.mm.framework.lightweight.deploy.ZipAppInfo;
import com.ibm.mm.framework.lightweight.deploy.ZipModuleInfo;
import com.ibm.mm.framework.lightweight.deploy.catalog.LightweightWidgetCatalogEntryNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZipWidgetProcessor extends WidgetProcessorBase {
   private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static final String LOG_CLASS = ZipWidgetProcessor.class.getName();
   private static final Level LOG_LEVEL;
   private static final Logger LOGGER;
   /**
    * The application whose modules are scanned; it is set by the constructor and read on each
    * getAllWidgets call.
    */
   private ZipAppInfo zipAppInfo;

   static {
      LOG_LEVEL = Level.FINER;
      LOGGER = Logger.getLogger(LOG_CLASS);
   }

   public ZipWidgetProcessor(ZipAppInfo app) {
      this.zipAppInfo = null;
      this.zipAppInfo = app;
   }

   /**
    * Builds a new HashSet on every call, so equal definition nodes collapse into one; an
    * application with no modules yields an empty set.
    */
   protected Collection<WidgetDefinitionNode> getAllWidgets() {
      Collection<WidgetDefinitionNode> allWidgetsSet = new HashSet<WidgetDefinitionNode>();
      Iterator moduleIterator = this.zipAppInfo.getModules().iterator();

      while (moduleIterator.hasNext()) {
         ZipModuleInfo module = (ZipModuleInfo) moduleIterator.next();
         Collection<? extends LightweightWidgetCatalogEntryNode> allWidgetsForThisModule = module.getAllWidgets();
         Iterator widgetIterator = allWidgetsForThisModule.iterator();

         while (widgetIterator.hasNext()) {
            LightweightWidgetCatalogEntryNode entryForWidget = (LightweightWidgetCatalogEntryNode) widgetIterator.next();
            String theDefPath = entryForWidget.getDefinitionPath();
            if (theDefPath != null) {
               InputStream theDefInStream = module.getFileContents(theDefPath);
               // A null stream means the module returned no contents for that path, and the entry
               // is skipped without logging.
               if (theDefInStream != null) {
                  try {
                     WidgetDefinitionNodeParser widParser = new WidgetDefinitionNodeParser(entryForWidget);
                     WidgetDefinitionNode widDefNode = widParser.parseWidgetFile(theDefInStream);
                     // only widgets that parsed without errors are returned
                     if (!widParser.hasErrorOccured() && !widParser.hasFatalErrorOccured() && widDefNode != null) {
                        allWidgetsSet.add(widDefNode);
                     }
                  } catch (Throwable e) {
                     e.printStackTrace();
                     LOGGER.log(Level.WARNING, "Error parsing: " + entryForWidget.getDefinitionPath(), e);
                  } finally {
                     // Closing in finally releases the stream whether parsing succeeded or threw;
                     // a failed close is only logged at FINER.
                     try {
                        theDefInStream.close();
                     } catch (IOException e) {
                        LOGGER.log(LOG_LEVEL, "Error closing: " + theDefPath, e);
                     }
                  }
               }
            }
         }
      }

      return allWidgetsSet;
   }
}
