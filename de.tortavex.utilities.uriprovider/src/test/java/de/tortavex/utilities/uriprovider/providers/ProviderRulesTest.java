/*
 * Tests the location provider classes outside OSGi by calling activate and modified directly with
 * plain maps, covering how id and URI are built, what happens without a scheme, and how many
 * properties may be missing.
 */
package de.tortavex.utilities.uriprovider.providers;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.tortavex.utilities.uriprovider.exceptions.LocationUriException;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ProviderRulesTest {

	/**
	 * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException on the
	 * last key.
	 */
	private static Map<String, String> props(String... keyValues) {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	@Test
	void idAndUriAreBuiltFromTheParts() {
		DSLocationUriProvider provider = new DSLocationUriProvider();
		provider.activate(props("context", "app", "scheme", "file", "location", "c:data", "path", "in"));
		// With no id given, the id is context.scheme.location with the colon taken out: app, file
		// and c:data give app.file.cdata.
		assertEquals("app.file.cdata", provider.getId());
		assertEquals("file://c:data/in/", provider.getLocationUri());

		// a given id wins, and modified keeps what it is not given
		provider = new DSLocationUriProvider();
		provider.activate(props("id", "mine", "scheme", "tmp", "location", "x", "path", "p"));
		// Only path is given, so scheme, location and the explicit id must survive from activate.
		provider.modified(props("path", "q"));
		assertEquals("mine", provider.getId());
		assertEquals("tmp://x/q/", provider.getLocationUri());
	}

	@Test
	void withoutSchemeThereIsNoUri() {
		DSLocationUriProvider provider = new DSLocationUriProvider();
		provider.activate(props("id", "i", "context", "app", "location", "x", "path", "p"));
		// Scheme is the one missing key, which both providers accept, yet without it they give a
		// null URI rather than throwing.
		assertNull(provider.getLocationUri());
		ConfigurableLocationUriProvider configurable = new ConfigurableLocationUriProvider();
		configurable.activate(props("id", "i", "context", "app", "location", "x", "path", "p"));
		assertNull(configurable.getLocationUri());
	}

	@Test
	void atMostOnePropertyMayBeMissing() {
		assertDoesNotThrow(() -> new DSLocationUriProvider().activate(props("scheme", "file", "location", "l", "path", "p", "context", "c")));
		// Path and context are both missing, two keys, so activation fails.
		assertThrows(LocationUriException.class, () -> new DSLocationUriProvider().activate(props("scheme", "file", "location", "l")));
		// Location and context are both missing, two keys, so activation fails.
		assertThrows(LocationUriException.class, () -> new ConfigurableLocationUriProvider().activate(props("scheme", "file", "path", "p")));
	}

	@Test
	void workspaceProviderNeedsAllThreeProperties() {
		EclipseWorkspaceLocationUriProvider provider = new EclipseWorkspaceLocationUriProvider();
		provider.activate(props("id", "ws", "project", "demo", "path", "data"));
		assertEquals("ws", provider.getId());
		// Without path the workspace provider refuses to activate.
		assertThrows(LocationUriException.class, () -> new EclipseWorkspaceLocationUriProvider().activate(props("id", "ws", "project", "demo")));
	}
}
