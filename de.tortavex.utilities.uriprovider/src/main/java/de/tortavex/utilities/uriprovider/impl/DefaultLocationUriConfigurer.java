/*
 * Turns configurer calls into ConfigurationAdmin records. Create and both updates build a property
 * table from the non-null parts and write it with update, while delete removes the record. Every
 * IOException from ConfigurationAdmin comes back as the unchecked LocationUriException, so callers
 * need no checked handling.
 */
package de.tortavex.utilities.uriprovider.impl;

import de.tortavex.utilities.uriprovider.LocationUriConfigurer;
import de.tortavex.utilities.uriprovider.LocationUriProvider;
import de.tortavex.utilities.uriprovider.exceptions.LocationUriException;
import de.tortavex.utilities.uriprovider.providers.DSLocationUriProvider;

import java.io.IOException;
import java.util.Hashtable;

import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * Keeps each location URI as a factory configuration of DSLocationUriProvider named by the
 * servicePid, so SCR creates, updates and disposes the provider.
 */
@Component(service = LocationUriConfigurer.class)
public class DefaultLocationUriConfigurer implements LocationUriConfigurer {

	@Reference
	private ConfigurationAdmin configurationAdmin;

	@Override
	public void createLocationUri(String servicePid, String scheme, String location, String path, String context) {
		// getFactoryConfiguration gives the existing record for this name or a new one, so create
		// on a known servicePid overwrites it just as update does.
		store(servicePid, properties(scheme, location, path, context));
	}

	@Override
	public void updateLocationUri(String servicePid, String scheme, String location, String path, String context) {
		store(servicePid, properties(scheme, location, path, context));
	}

	@Override
	public void updateLocationUri(String servicePid, String scheme, String location, String path, String context,
			boolean dispose) {
		Hashtable<String, Object> properties = properties(scheme, location, path, context);
		// The flag is stored as a Boolean under LocationUriProvider.DISPOSE beside the location
		// parts.
		properties.put(LocationUriProvider.DISPOSE, dispose);
		store(servicePid, properties);
	}

	@Override
	public void deleteLocationUri(String servicePid) {
		try {
			configuration(servicePid).delete();
		} catch (IOException e) {
			throw new LocationUriException("Cannot delete the location uri " + servicePid, e);
		}
	}

	private Configuration configuration(String servicePid) throws IOException {
		// The factory pid is the provider's class name and servicePid is the record's name;
		// location ? lets the record bind to any bundle.
		return configurationAdmin.getFactoryConfiguration(DSLocationUriProvider.class.getName(), servicePid, "?");
	}

	private void store(String servicePid, Hashtable<String, Object> properties) {
		try {
			// update replaces the whole property set, so a part passed as null on a later update
			// is dropped, not kept from before.
			configuration(servicePid).update(properties);
		} catch (IOException e) {
			throw new LocationUriException("Cannot store the location uri " + servicePid, e);
		}
	}

	// A missing value is left out, as DSLocationUriProvider accepts one missing key.
	private static Hashtable<String, Object> properties(String scheme, String location, String path, String context) {
		Hashtable<String, Object> properties = new Hashtable<>();
		// keys and values are matched by index: properties("file", null, "in", "it") gives
		// SCHEME=file, PATH=in and CONTEXT=it, with no BASE_LOCATION entry.
		String[] keys = { LocationUriProvider.SCHEME, LocationUriProvider.BASE_LOCATION, LocationUriProvider.PATH,
				LocationUriProvider.CONTEXT };
		String[] values = { scheme, location, path, context };
		for (int i = 0; i < keys.length; i++) {
			if (values[i] != null) {
				properties.put(keys[i], values[i]);
			}
		}
		return properties;
	}
}
