/*
 * OSGi bundle activator that waits for the extension registry service. Once the registry arrives
 * it builds and starts four extension-point managers, for attribute handlers, initializers,
 * content producers and template providers, and static getters let other code reach them through
 * the shared instance. The ServiceTracker created in start calls addingService and removedService
 * on this object, so the managers are created when the registry is tracked and stopped when it
 * goes away or the bundle stops. start and stop do nothing when the platform is not valid. The
 * activator also registers itself as a console command provider whose rest command lists location
 * types and their handlers.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.mashups.rest.next.IRuntimeTemplateProvider;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.initializer.InitializerManager;
import com.ibm.mm.framework.rest.next.layout.content.WidgetRuntimeContentProducer;
import com.ibm.mm.framework.rest.next.layout.content.WidgetRuntimeContentProducerManager;
import com.ibm.mm.framework.rest.next.template.RuntimeTemplateProviderManager;
import com.ibm.mm.framework.rest.next.user.AttributeHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class Activator implements BundleActivator, ServiceTrackerCustomizer, CommandProvider {

  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
      ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved." +
      " US Government Users Restricted Rights - Use, duplication or disclosure" +
      " restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static final String LOG_CLASS = Activator.class.getName();

  private static final Level LOG_LEVEL = Level.FINER;

  private static final Logger LOGGER = Logger.getLogger(Activator.LOG_CLASS);

  public static final String PLUGIN_ID = "com.ibm.mm.framework.rest.next"; //$NON-NLS-1$

  private static final String LOCATION_TYPE_CONTRIBUTION = "com.ibm.content.operations.registry.locationTypeContribution"; //$NON-NLS-1$

  private static final String LOCATION_SERVICE_HANDLER = "com.ibm.content.operations.registry.locationServiceHandler"; //$NON-NLS-1$

  private static final String ATT_SCHEME = "match.uri.scheme"; //$NON-NLS-1$

  private static final String ATT_ID = "id"; //$NON-NLS-1$

  private static final String ATT_LOCAATION_TYPE_ID = "locationTypeId"; //$NON-NLS-1$

  private static final String ATT_CLASS = "class"; //$NON-NLS-1$

  // The bundle context
  private BundleContext context;

  private ServiceTracker registryTracker;

  private IExtensionRegistry registry;

  // The attribute handler
  private AttributeHandlerManager attributeHandlerManager;

  // The initializer
  private InitializerManager initializerManager;

  // The content producer
  private WidgetRuntimeContentProducerManager contentProducerManager;

  // The template provider
  private RuntimeTemplateProviderManager templateProviderManager;

  /**
   * Cache that maps a URI scheme to a pair holding the location type id and the contributing
   * namespace. buildLocationTypeList fills it lazily on the first console command that finds it
   * empty.
   */
  private final Map<String, String[]> locationTypes = new HashMap<String, String[]>();

  /**
   * Records whether start got past the platform check, so stop only tears down what start set up.
   */
  private boolean bStarted;

  // The shared instance
  private static Activator plugin;

  /**
   * The constructor.
   */
  public Activator() {
    super();
    this.bStarted = false;
    // The constructor publishes the instance statically so the static getters can reach the
    // managers; stop clears it again.
    Activator.plugin = this;
  }

  public void start(BundleContext aContext) throws Exception {
    if (!Platform.getInstance().isValid())
      return;
    this.bStarted = true;

    this.context = aContext;

    // Passing this as the customizer routes registry arrivals and departures to addingService and
    // removedService. Opening the tracker starts tracking, so addingService may run at once for a
    // registry that is already registered.
    this.registryTracker = new ServiceTracker(this.context, IExtensionRegistry.class.getName(),
                                              this);
    this.registryTracker.open();
    // Registering as a CommandProvider exposes the underscore-prefixed _rest method as the console
    // command rest.
    this.context.registerService(CommandProvider.class.getName(), this, null);
  }

  public void stop(BundleContext aContext) throws Exception {

    if (!Platform.getInstance().isValid() || !this.bStarted) {
      return;
    }
    // Clearing the shared instance first makes the static getters return null while teardown goes
    // on.
    Activator.plugin = null;

    // Closing the tracker calls removedService for the tracked registry, which already stops and
    // clears the managers; the null checks below then skip them.
    if (this.registryTracker != null) {
      this.registryTracker.close();
      this.registryTracker = null;
    }

    if (this.attributeHandlerManager != null) {
      this.attributeHandlerManager.stop();
      this.attributeHandlerManager = null;
    }

    if (this.initializerManager != null) {
      this.initializerManager.stop();
      this.initializerManager = null;
    }

    if (this.contentProducerManager != null) {
      this.contentProducerManager.stop();
      this.contentProducerManager = null;
    }

    if (this.templateProviderManager != null) {
      this.templateProviderManager.stop();
      this.templateProviderManager = null;
    }

    this.context = null;
    this.bStarted = false;

    return;
  }

  /**
   * Only the first IExtensionRegistry seen is kept. A later one is returned for tracking, but it
   * neither replaces the kept registry nor creates managers.
   */
  public Object addingService(ServiceReference aReference) {
    final boolean loggable = Activator.LOGGER.isLoggable(Activator.LOG_LEVEL);
    if (loggable) {
      Activator.LOGGER.entering(Activator.LOG_CLASS, "addingService(reference)", //$NON-NLS-1$
                                new Object[] { aReference });
    }
    // This getService call is balanced by the ungetService call in removedService.
    Object service = this.context.getService(aReference);
    if (service instanceof IExtensionRegistry && this.registry == null) {
      this.registry = (IExtensionRegistry) service;
    }

    // The identity check means managers are built only for the kept registry. Each is built with
    // that registry and started before the next one.
    if (this.registry != null && this.registry == service) {
      this.attributeHandlerManager = new AttributeHandlerManager(this.registry);
      this.attributeHandlerManager.start();

      this.initializerManager = new InitializerManager(this.registry);
      this.initializerManager.start();

      this.contentProducerManager = new WidgetRuntimeContentProducerManager(this.registry);
      this.contentProducerManager.start();

      this.templateProviderManager = new RuntimeTemplateProviderManager(this.registry);
      this.templateProviderManager.start();
    }

    if (loggable) {
      Activator.LOGGER.exiting(Activator.LOG_CLASS, "addingService(reference)", //$NON-NLS-1$ 
                               service);
    }
    // Returning the service makes the tracker track it, whereas a null return would tell the
    // tracker to ignore the reference.
    return service;
  }

  public void modifiedService(ServiceReference reference, Object service) {
  }

  /**
   * Managers are stopped only when the removed service is the kept registry, or when no registry
   * was kept. A departing second registry leaves them running.
   */
  public void removedService(ServiceReference aReference, Object aService) {
    if (aService == this.registry)
      this.registry = null;
    if (this.registry == null) {
      if (this.attributeHandlerManager != null) {
        this.attributeHandlerManager.stop();
        this.attributeHandlerManager = null;
      }
      if (this.initializerManager != null) {
        this.initializerManager.stop();
        this.initializerManager = null;
      }
      if (this.contentProducerManager != null) {
        this.contentProducerManager.stop();
        this.contentProducerManager = null;
      }
      if (this.templateProviderManager != null) {
        this.templateProviderManager.stop();
        this.templateProviderManager = null;
      }
    }
    this.context.ungetService(aReference);
  }

  /*****************************************************************************
   * This method is used to determine whether the specified service is publicly available.
   * 
   * @param serviceNameOrReference
   *          The service name or reference
   * @return always false
   ****************************************************************************/
  public static boolean isServicePulicAvailable(String serviceNameOrReference) {
    return false;
  }

  /*****************************************************************************
   * This method is used to retrieve the content producer by specifying the provider name
   * 
   * @param aProviderName
   *          The provider name
   * @return the content producer
   ****************************************************************************/
  public static WidgetRuntimeContentProducer getRuntimeContentProducer(String aProviderName) {
    // Returns null before start has found a registry, or after stop, instead of failing on the
    // missing manager.
    if (Activator.plugin == null || Activator.plugin.contentProducerManager == null)
      return null;

    return Activator.plugin.contentProducerManager.getRuntimeContentProducer(aProviderName);
  }

  /*****************************************************************************
   * This method is used to retrieve the template provider by specifying the provider name
   * 
   * @param aProviderName
   *          The provider name
   * @return the template provider
   ****************************************************************************/
  public static IRuntimeTemplateProvider getRuntimeTemplateProvider(String aProviderName) {
    if (Activator.plugin == null || Activator.plugin.templateProviderManager == null)
      return null;

    return Activator.plugin.templateProviderManager.getRuntimeTemplateProvider(aProviderName);
  }

  /**
   * @return The attribute handler
   */
  public static AttributeHandler getAttributeHandler() {
    if (Activator.plugin == null || Activator.plugin.attributeHandlerManager == null)
      return null;

    return Activator.plugin.attributeHandlerManager.getAttributeHandler();
  }

  /**
   * Unlike the other getters, this returns the manager itself, so callers drive the initializer
   * lifecycle calls directly.
   */
  public static InitializerManager getInitializerManager() {
    return Activator.plugin == null ? null : Activator.plugin.initializerManager;
  }

  public String getHelp() {
    return "";
  }

  /*****************************************************************************
   * Console command listing the REST location types or the handlers of one of them.
   * 
   * @param aIntp
   *          equinox.console.CommandInterpreter
   ****************************************************************************/
  public void _rest(CommandInterpreter aIntp) {
    // With no argument every known scheme is listed; with one, the handlers for that scheme are
    // shown.
    String option = aIntp.nextArgument();
    if (option == null) {
      listRestServices(aIntp);
    } else {
      showRestService(aIntp, option);
    }
  }

  private void buildLocationTypeList() {
    // Uses the static platform extension registry, independent of the registry tracked above. The
    // asserts check only when assertions are enabled.
    IExtensionRegistry registry = org.eclipse.core.runtime.Platform.getExtensionRegistry();
    assert (registry != null);
    IExtensionPoint extPoint = registry.getExtensionPoint(Activator.LOCATION_TYPE_CONTRIBUTION);
    assert (extPoint != null);
    IExtension[] connections = extPoint.getExtensions();
    // Each configuration element becomes one map entry keyed by its URI scheme, so when two
    // elements share a scheme only the last one read remains. For example, an element with scheme
    // s and id t, contributed by namespace n, stores s mapped to {t, n}.
    for (IExtension extension : connections) {
      for (IConfigurationElement element : extension.getConfigurationElements()) {
        String uriScheme = element.getAttribute(Activator.ATT_SCHEME);
        String id = element.getAttribute(Activator.ATT_ID);
        String namespace = element.getNamespaceIdentifier();
        locationTypes.put(uriScheme, new String[] { id, namespace });
      }
    }
  }

  private void listRestServices(CommandInterpreter aIntp) {
    // The map is built only while it is empty, so after the first command it is not rebuilt and
    // contributions added later are not listed.
    if (locationTypes.entrySet().size() == 0) {
      buildLocationTypeList();
    }
    StringBuilder sb = new StringBuilder();
    // HashMap order is unspecified, so schemes print in no fixed order. Each line shows a scheme
    // and its contributing namespace, taken from index 1.
    for (String scheme : locationTypes.keySet()) {
      String[] strings = locationTypes.get(scheme);
      sb.append("\t").append(scheme).append(" : ").append(strings[1]).append("\n");
    }
    aIntp.println(sb.toString());
  }

  private void showRestService(CommandInterpreter aIntp, String option) {
    if (locationTypes.entrySet().size() == 0) {
      buildLocationTypeList();
    }
    String[] strings = locationTypes.get(option);
    // An unknown scheme prints nothing at all.
    if (strings == null)
      return;
    String locationType = strings[0];
    String namespace = strings[1];
    StringBuilder sb = new StringBuilder();
    IExtensionRegistry registry = org.eclipse.core.runtime.Platform.getExtensionRegistry();
    assert (registry != null);
    IExtensionPoint extPoint = registry.getExtensionPoint(Activator.LOCATION_SERVICE_HANDLER);
    IExtension[] connections = extPoint.getExtensions();
    sb.append("\t").append(option).append(" :\n");
    for (IExtension extension : connections) {
      for (IConfigurationElement element : extension.getConfigurationElements()) {
        // Handler elements are matched on the location type id stored at index 0, and each match
        // prints its id and class under the scheme heading.
        if (locationType.equals(element.getAttribute(Activator.ATT_LOCAATION_TYPE_ID))) {
          String id = element.getAttribute(Activator.ATT_ID);
          String clazz = element.getAttribute(Activator.ATT_CLASS);
          sb.append("\t\t").append(id).append(" : ").append(clazz).append("\n");
        }
      }
    }
    aIntp.println(sb.toString());
  }

}
