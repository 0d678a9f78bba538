/*
 * Builds a WidgetContributorExtension for each contributor element of the widget registry
 * extension point, instantiating its class and indexing it by id, and answers a command that
 * inspects the local widget registry. createExtensionInfo fills the registered map and
 * onElementRemoved prunes it, so getContributor reflects the elements added and removed so far.
 * processCommandWidgets reads up to two arguments from the interpreter and then does one of three
 * things: it adds a widget to the user palette, prints one widget's details as an HTML table, or
 * lists contributors, providers and widgets as nested lists with links back into the same command.
 */
package com.ibm.mm.widgets.internal.registry;

import com.ibm.mm.framework.commands.IWebCommandInterpreter;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mm.widgets.registry.ILocalWidgetRegistryContributor;
import com.ibm.mm.widgets.registry.IWidgetInfo;
import com.ibm.mm.widgets.registry.LocalWidgetRegistry;
import com.ibm.mm.widgets.registry.WidgetRegistryException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

public class WidgetRegistryContributorManager extends ExtensionPointManager<WidgetContributorExtension>
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor, " +
        ", " +
        "(C) Copyright Example Vendor " +
        "- All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by Schedule Contract with Example Vendor.";
    
    private static final LogMgr logger = Log.get(WidgetRegistryContributorManager.class);

    /**
     * Index from contributor id to extension; a later element with the same id replaces the
     * earlier entry, and removing either one drops the id entirely.
     */
    private HashMap<String, WidgetContributorExtension> registered = new HashMap<String, WidgetContributorExtension>();
    
    public WidgetRegistryContributorManager(IExtensionRegistry registry) {
        super(registry, "com.ibm.mm.widgets.iwidgetregistry");
    }

    @Override
    protected WidgetContributorExtension createExtensionInfo(IConfigurationElement element) throws MissingAttributeException {
        // Other element names yield null, as does a class that cannot be instantiated; in neither
        // case is anything added to registered.
        if (!"contributor".equals(element.getName())) {
            return null;
        }
        
        if(logger.isTraceEntryExitEnabled())
            logger.traceEntry("createExtensionInfo", new Object[] {element});
        
        WidgetContributorExtension contributor = new WidgetContributorExtension();
        // getAttribute can throw MissingAttributeException, which leaves this method before the
        // class is instantiated or anything is registered.
        contributor.setId(getAttribute(element, "id"));
        try {
            // The cast needs the class to implement ILocalWidgetRegistryContributor; otherwise a
            // ClassCastException is raised, and it is not caught here.
            contributor.setContributor( (ILocalWidgetRegistryContributor) element.createExecutableExtension("class") );
        } catch (CoreException ex) {
            if(logger.isErrorEnabled()){
                logger.error("createExtensionInfo", ex.getMessage(), null);
                ex.printStackTrace();
            }
            return null;
        }
        
        if(logger.isTraceEntryExitEnabled())
            logger.traceExit("createExtensionInfo", contributor);
        
        // Registration comes only after the contributor was created, so the map never holds an
        // entry whose class failed.
        registered.put(contributor.getId(), contributor);
        return contributor;
    }
    
    @Override
    protected void onElementRemoved(WidgetContributorExtension removed) {
        registered.remove(removed.getId());
        super.onElementRemoved(removed);
    }
    
    public Iterator<WidgetContributorExtension> contributors() {
        return iterator();
    }
    
    /**
     * Looks the instance up by id in registered; an unknown id gives null.
     */
    public ILocalWidgetRegistryContributor getContributor(String id) {
        WidgetContributorExtension handler = registered.get(id);
        return handler == null ? null : handler.getContributor();
    }
    
    public void processCommandWidgets(IWebCommandInterpreter interpreter) {
        // Both arguments are read up front, so when the first one is a widget id any second one is
        // ignored. For example, "addToPalette w1" adds w1, "w1" prints the table for w1, and no
        // arguments prints the full listing.
        String command = interpreter.nextArgument();
        String widgetId = interpreter.nextArgument();
        if ("addToPalette".equalsIgnoreCase(command)) {
            if (widgetId == null) {
                interpreter.print("Invalid command: AddToPalette needs a second parameter which is widgetId");
                return;
            }
            try {
                LocalWidgetRegistry.getInstance().addWidgetToUserPalette(interpreter.getRequest(), interpreter.getResponse(), widgetId);                
                interpreter.println("Widget successfully added to the user palette "); 
            } catch (WidgetRegistryException e) {              
                interpreter.printStackTrace(e);                
            }
        } else if(command != null) {            
            // Any first argument other than addToPalette (compared ignoring case) is treated as a
            // widget id.
            IWidgetInfo info = LocalWidgetRegistry.getInstance().getWidgetInfo(command);
            if(info == null)
                interpreter.println(StringUtil.format("Unable to find widget with id {0}", command));
            else
               printWidgetInfo(info, interpreter);
        }
        else {
           // Builds three levels of nested lists: contributor, then each of its providers, then
           // each provider's widgets; each widget links to this command with its id, and its
           // button loads the addToPalette form of the command for it.
           String [] widgetRegistryContributors = LocalWidgetRegistry.getInstance().getWidgetContributors(); 
            for(int i = 0; i < widgetRegistryContributors.length; i++) {
               interpreter.printHtml("<ul>");
               interpreter.printHtml("<li>");
               interpreter.println(widgetRegistryContributors[i]);
              
               String [] providers =  LocalWidgetRegistry.getInstance().getProviderIds(widgetRegistryContributors[i]);             
               for(int j = 0; j < providers.length; j++) {
                  interpreter.printHtml("<ul>");
                  interpreter.printHtml("<li>");
                  interpreter.println("\t" + providers[j]);                  
                  IWidgetInfo[] widgets = 
                     LocalWidgetRegistry.getInstance().getWidgetsInfo(widgetRegistryContributors[i], providers[j]);
                  interpreter.printHtml("<ul>");
                  for(int k = 0; k < widgets.length; k++) {
                     interpreter.printHtml("<li>");
                     interpreter.printlink("\t\t" + widgets[k].getWidgetId(), 
                           interpreter.urlCommand(null, new String[] {widgets[k].getWidgetId()}));
                     interpreter.printHtml("<button title='Add widget to user palette' onclick=\"javascript:document.location='" 
                           +interpreter.urlCommand(null, new String[] {"addToPalette", widgets[k].getWidgetId()}) + "'\">+</button>");
                     interpreter.printHtml("</li>"); 
                  }
                  interpreter.printHtml("</ul>");
                  interpreter.printHtml("</li>");
                  interpreter.printHtml("</ul>");
               }
               interpreter.printHtml("</li>");
               interpreter.printHtml("</ul>");
           } 
        }       
    }
    
    private void printWidgetInfo(IWidgetInfo info, IWebCommandInterpreter interpreter) {
        interpreter.printHtml("<table border=\"1\">");
        rowPrintWidgetInfo(interpreter, "Unique Name:", info.getWidgetId());
        rowPrintWidgetInfo(interpreter, "Provider Id:", info.getProviderId());
        rowPrintWidgetInfo(interpreter, "Definition Url:", info.getWidgetNode().getDefinitionURL());
        // When a request is present the icon URL is wrapped in an img tag; otherwise the raw URL
        // is printed.
        if(interpreter.getRequest() != null)
            rowPrintWidgetInfo(interpreter, "Icon:", "<img src=\"" + info.getWidgetNode().getIconURL() +
                "\"/>" );
        else
            rowPrintWidgetInfo(interpreter, "Icon:", info.getWidgetNode().getIconURL());
        
        Locale locale;
      // The locale selects the language for title and description: the request's locale when there
      // is a request, else the first of the widget's locales, which may be null.
      if(interpreter.getRequest() == null ){  
         locale = getFirstLocale(info.getWidgetNode().getLocales());
      } else {
         locale =  interpreter.getRequest().getLocale();
      }
        
        // Title and description are skipped when no locale was found; only the language is passed
        // on, so a request locale of en_US is reduced to en before the lookup.
        if(locale != null) {
         rowPrintWidgetInfo(interpreter, "Title:", info.getWidgetNode().getTitle(LocalHelper.getLocale(locale.getLanguage())));
         rowPrintWidgetInfo(interpreter, "Description:", info.getWidgetNode().getDescription(LocalHelper.getLocale(locale.getLanguage())));
        }
        interpreter.printHtml("</table>");
    }
       
   /**
    * Returns the first element in the collection's iteration order, or null when the collection is
    * null or empty.
    */
   private Locale getFirstLocale(Collection<Locale> locales) {
      if(locales != null && !locales.isEmpty()) {
         return locales.iterator().next();
      }
      return null;
   }
       
    /**
     * Label and value go through print and println, while the cell markup goes through printHtml.
     */
    private void rowPrintWidgetInfo(IWebCommandInterpreter interpreter, String label, String info) {
       interpreter.printHtml("<tr><td>");
       interpreter.print(label);
       interpreter.printHtml("</td><td>");
       interpreter.println(info);
       interpreter.printHtml("</td></tr>");
    }
}
