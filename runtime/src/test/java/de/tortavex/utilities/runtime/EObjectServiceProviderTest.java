/*
 * Runs inside an OSGi framework: writes an XMI file holding two queries, one without id, points
 * the IEObjectServiceProvider component's configuration at one of them by URI fragment, and waits
 * until a Query service appears under the expected id property. setUp and tearDown give each test
 * a fresh configuration, so no registration carries over.
 */
package de.tortavex.utilities.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tortavex.utilities.emf.object.provider.api.IEObjectServiceProvider;
import de.tortavex.utilities.query.Query;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.component.runtime.ServiceComponentRuntime;
import org.osgi.service.component.runtime.dto.ComponentConfigurationDTO;
import org.osgi.util.tracker.ServiceTracker;

class EObjectServiceProviderTest {

	/**
	 * Works only when the test class is loaded from a bundle; outside a framework getBundle gives
	 * null.
	 */
	private final BundleContext context = FrameworkUtil.getBundle(getClass()).getBundleContext();
	private Configuration configuration;
	private String uri;

	@BeforeEach
	void setUp(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("queries.xmi");
		// The namespace must equal the query model's nsURI for the loader to map query:Query to
		// the Query class.
		Files.writeString(file, "<xmi:XMI xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\""
				+ " xmlns:query=\"http://data-in-motion.biz/query/1.0\">"
				+ "<query:Query id=\"q1\" name=\"first\"/><query:Query name=\"noid\"/></xmi:XMI>");
		uri = file.toUri().toString();
		ConfigurationAdmin admin = context.getService(context.getServiceReference(ConfigurationAdmin.class));
		// A single configuration keyed by the service name, not a factory one; location ? lets any
		// bundle receive it.
		configuration = admin.getConfiguration(IEObjectServiceProvider.SERVICE_NAME, "?");
	}

	@AfterEach
	void tearDown() throws Exception {
		configuration.delete();
	}

	private void configure(String fragment, String discriminator) throws Exception {
		Hashtable<String, Object> props = new Hashtable<>();
		// The fragment selects the object: q1 by ID, /1 by index among the file's root objects.
		props.put(IEObjectServiceProvider.CONFIG_URI_PROPERTY, uri + "#" + fragment);
		if (discriminator != null) {
			props.put(IEObjectServiceProvider.CONFIG_ID_DISCRIMINATOR, discriminator);
		}
		configuration.update(props);
	}

	private Query awaitQuery(String id) throws Exception {
		ServiceTracker<Query, Query> tracker = new ServiceTracker<>(context,
				context.createFilter("(&(objectClass=" + Query.class.getName() + ")(id=" + id + "))"), null);
		tracker.open();
		try {
			// waitForService gives null after 5000 ms, so a missing registration fails on
			// assertNotNull.
			return tracker.waitForService(5000);
		} finally {
			tracker.close();
		}
	}

	@Test
	void registersTheQueryUnderItsIdThenUnderTheDiscriminator() throws Exception {
		configure("q1", null);
		Query query = awaitQuery("q1");
		assertNotNull(query);
		assertEquals("first", query.getName());

		// The discriminator is the URI of Query's name attribute, so the service id becomes the
		// name, first, instead of q1.
		configure("q1", "http://data-in-motion.biz/query/1.0#//Query/name");
		assertNotNull(awaitQuery("first"));

		// Removing the discriminator must bring back registration under the real id.
		configure("q1", null);
		assertNotNull(awaitQuery("q1"));
	}

	@Test
	void refusesAnObjectWithoutId() throws Exception {
		// /1 is the second root object, the query named noid that has no id.
		configure("/1", null);
		ServiceComponentRuntime scr = context.getService(context.getServiceReference(ServiceComponentRuntime.class));
		String failure = null;
		// Polls for up to five seconds, 50 rounds of 100 ms, until SCR reports an activation
		// failure.
		for (int i = 0; i < 50 && failure == null; i++) {
			Thread.sleep(100);
			for (ComponentConfigurationDTO dto : scr.getComponentConfigurationDTOs(scr.getComponentDescriptionDTO(
					FrameworkUtil.getBundle(IEObjectServiceProvider.class), IEObjectServiceProvider.SERVICE_NAME))) {
				// failure holds the activation error text, null while the component has not
				// failed.
				failure = dto.failure;
			}
		}
		assertNotNull(failure);
		assertTrue(failure.contains("no id could be determined"), failure);
		// Besides failing, the component must not have registered any Query service.
		assertEquals(0, context.getServiceReferences(Query.class, null).size());
	}
}
