/*
 * Declares lookups from a string id to a location URI and listing of providers.
 */
package de.tortavex.utilities.uriprovider;

import java.util.List;

public interface LocationUriRegistry {
    String getLocationUri(String id);

    boolean hasLocationUri(String id);
    
    List<LocationUriProvider> getAllProviders();
}
