/*
 * Looks up OSGi services through a bundle context: lookupServiceReference picks a reference by
 * class name plus filter, or the framework's default for the class, and lookupService turns that
 * reference into the service object, giving null when nothing matches.
 */
package de.tortavex.utilities.helper;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class OSGiServiceHelper
{
  @Deprecated
  public static <T> T lookupService(BundleContext bundleContext, Class<T> clazz, String filter)
  {
    ServiceReference<T> ref = lookupServiceReference(bundleContext, clazz, filter);
    return ref == null ? null : bundleContext.getService(ref);
  }
  
  // Returns the first reference matching the filter, or the default reference if no filter is given
  public static <T> ServiceReference<T> lookupServiceReference(BundleContext bundleContext, Class<T> clazz, String filter)
  {
    ServiceReference<T> ref = null;
    try
    {
      if (filter != null)
      {
        ServiceReference[] serviceReferences = bundleContext.getServiceReferences(clazz.getName(), filter);
        if (serviceReferences != null) {
          // The framework returns null rather than an empty array when nothing matches.
          ref = serviceReferences[0];
        }
      }
      else
      {
        ref = (ServiceReference<T>) bundleContext.getServiceReference(clazz.getName());
      }
      return ref;
    }
    catch (InvalidSyntaxException isEx)
    {
      // A malformed filter becomes an unchecked exception for callers.
      throw new RuntimeException("Filter error", isEx);
    }
  }
}
