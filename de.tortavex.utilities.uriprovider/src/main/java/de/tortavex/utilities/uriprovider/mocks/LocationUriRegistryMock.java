/*
 * Stands in for the registry with one fixed provider: only that provider's id is known, lookups
 * for it return its URI, and listings hold just it.
 */
package de.tortavex.utilities.uriprovider.mocks;

import de.tortavex.utilities.uriprovider.LocationUriProvider;
import de.tortavex.utilities.uriprovider.LocationUriRegistry;

import java.util.Collections;
import java.util.List;

public class LocationUriRegistryMock implements LocationUriRegistry {

    private final LocationUriProvider provider;

    public LocationUriRegistryMock(LocationUriProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getLocationUri(String id) {
        return hasLocationUri(id) ? provider.getLocationUri() : null;
    }

    @Override
    public boolean hasLocationUri(String id) {
        // Matching uses String.equals, so it is exact and case-sensitive, and a null id gives
        // false.
        return provider.getId().equals(id);
    }

    @Override
    public List<LocationUriProvider> getAllProviders() {
        return Collections.singletonList(provider);
    }
}
