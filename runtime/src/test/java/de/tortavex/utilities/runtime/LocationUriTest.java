/*
 * Checks location URIs end to end in OSGi: the configurer's create, update and delete calls, and a
 * workspace provider set up directly through ConfigurationAdmin, must each show up in the
 * registry. Changes arrive asynchronously through SCR, so every check polls with await.
 */
package de.tortavex.utilities.runtime;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tortavex.utilities.uriprovider.LocationUriConfigurer;
import de.tortavex.utilities.uriprovider.LocationUriRegistry;
import de.tortavex.utilities.uriprovider.providers.EclipseWorkspaceLocationUriProvider;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;

class LocationUriTest {

	private final BundleContext context = FrameworkUtil.getBundle(getClass()).getBundleContext();
	/**
	 * Set when JUnit builds the instance for each test, so the registry service must already be
	 * running.
	 */
	private final LocationUriRegistry registry = service(LocationUriRegistry.class);

	private <T> T service(Class<T> type) {
		return context.getService(context.getServiceReference(type));
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 50 times, 100 ms apart, about five seconds, then asserts once more so a
		// timeout fails.
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void configurerCreatesUpdatesAndDeletesAProvider() throws Exception {
		LocationUriConfigurer configurer = service(LocationUriConfigurer.class);
		configurer.createLocationUri("test", "file", "c:data", "in", "it");
		// The id is context.scheme.location without the colon: it, file and c:data give
		// it.file.cdata.
		await(() -> "file://c:data/in/".equals(registry.getLocationUri("it.file.cdata")));

		// Context, scheme and location stay the same, so the id stays and only the URI changes.
		configurer.updateLocationUri("test", "file", "c:data", "out", "it", true);
		await(() -> "file://c:data/out/".equals(registry.getLocationUri("it.file.cdata")));

		configurer.deleteLocationUri("test");
		// Deleting the configuration disposes the provider, after which the registry must drop the
		// id.
		await(() -> !registry.hasLocationUri("it.file.cdata"));
	}

	@Test
	void workspaceProviderCreatesItsFolder() throws Exception {
		// The factory pid is the provider's class name, matching what SCR looks for.
		Configuration configuration = service(ConfigurationAdmin.class)
				.getFactoryConfiguration(EclipseWorkspaceLocationUriProvider.class.getName(), "test", "?");
		Hashtable<String, Object> props = new Hashtable<>();
		props.put("id", "itws");
		props.put("project", "itproject");
		props.put("path", "data/in");
		configuration.update(props);
		try {
			await(() -> registry.hasLocationUri("itws"));
			String uri = registry.getLocationUri("itws");
			// This provider's URI ends in the path with no trailing slash, unlike the one built
			// from scheme and location.
			assertTrue(uri.endsWith("/itproject/data/in"), uri);
			// The provider must also have created the folder on disk.
			assertTrue(Files.isDirectory(Path.of(URI.create(uri))), uri);
		} finally {
			configuration.delete();
		}
	}
}
