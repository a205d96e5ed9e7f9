/*
 * Tests OSGiServiceHelper's lookups by class and optional filter against the real service
 * registry, using two Runnable services that differ in a name property and a service ranking.
 */
package de.tortavex.utilities.runtime;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.tortavex.utilities.helper.OSGiServiceHelper;

import java.util.Dictionary;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceRegistration;

class OSGiServiceHelperTest {

	private final BundleContext context = FrameworkUtil.getBundle(OSGiServiceHelperTest.class).getBundleContext();

	private ServiceRegistration<Runnable> register(Runnable service, String name, int ranking) {
		Dictionary<String, Object> props = new Hashtable<>();
		props.put("name", name);
		// The ranking is an Integer, the type the framework needs to rank services.
		props.put(Constants.SERVICE_RANKING, ranking);
		return context.registerService(Runnable.class, service, props);
	}

	@Test
	void looksUpByClassAndFilter() {
		Runnable low = () -> {};
		Runnable high = () -> {};
		ServiceRegistration<Runnable> lowReg = register(low, "low", 1);
		ServiceRegistration<Runnable> highReg = register(high, "high", 2);
		try {
			// With no filter the higher ranking, 2, wins.
			assertSame(high, OSGiServiceHelper.lookupService(context, Runnable.class, null));
			assertSame(low, OSGiServiceHelper.lookupService(context, Runnable.class, "(name=low)"));
			assertSame(lowReg.getReference(), OSGiServiceHelper.lookupServiceReference(context, Runnable.class, "(name=low)"));
			// A filter that matches nothing gives null, not an exception.
			assertNull(OSGiServiceHelper.lookupService(context, Runnable.class, "(name=none)"));
			// A filter that cannot be parsed comes out as an unchecked exception.
			assertThrows(RuntimeException.class, () -> OSGiServiceHelper.lookupServiceReference(context, Runnable.class, "(name="));
		} finally {
			// Both services are unregistered even when an assertion fails, so they never leak into
			// other tests.
			lowReg.unregister();
			highReg.unregister();
		}
	}
}
