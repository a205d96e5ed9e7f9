/*
 * Maps provider ids to providers as the OSGi runtime binds and unbinds LocationUriProvider
 * services, and answers lookups from that map. A provider bound with an id already present
 * replaces the earlier one.
 */
package de.tortavex.utilities.uriprovider.impl;

import de.tortavex.utilities.uriprovider.LocationUriProvider;
import de.tortavex.utilities.uriprovider.LocationUriRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;
import org.osgi.service.component.annotations.ReferencePolicy;

@Component(service = LocationUriRegistry.class)
public class DefaultLocationUriRegistry implements LocationUriRegistry {

    private Map<String, LocationUriProvider> providerMap = new HashMap<>();

    @Override
    public String getLocationUri(String id) {
        LocationUriProvider provider = providerMap.get(id);
        return provider != null ? provider.getLocationUri() : null;
    }

    @Override
    public boolean hasLocationUri(String id) {
        return providerMap.containsKey(id);
    }

    @Override
    public List<LocationUriProvider> getAllProviders() {
        // Copying the values gives callers a read-only snapshot that later binds and unbinds do
        // not change.
        return Collections.unmodifiableList(new ArrayList<>(providerMap.values()));
    }

    @Reference(cardinality = ReferenceCardinality.MULTIPLE, policy = ReferencePolicy.DYNAMIC, unbind = "removeLocationUriProvider")
    public void addLocationUriProvider(LocationUriProvider provider) {
        // Providers with a null or empty id are dropped, so they never appear in lookups or
        // listings.
        if(provider == null || provider.getId() == null || provider.getId().length() == 0) return;
        providerMap.put(provider.getId(), provider);
    }

    public void removeLocationUriProvider(LocationUriProvider provider) {
        if(provider == null) return;
        // Removal goes by id alone, so whichever provider currently holds that id is removed.
        providerMap.remove(provider.getId());
    }
}
