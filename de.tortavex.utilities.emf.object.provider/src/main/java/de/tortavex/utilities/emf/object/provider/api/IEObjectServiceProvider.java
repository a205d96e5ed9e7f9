/*
 * Holds the configuration keys, the component name and the service id property key used by the
 * provider.
 */
package de.tortavex.utilities.emf.object.provider.api;

public interface IEObjectServiceProvider {
	String CONFIG_URI_PROPERTY = "uri";
	String CONFIG_ID_DISCRIMINATOR = "id.discriminator";
	String SERVICE_NAME = "de.tortavex.utilities.emf.object.provider.api.IEObjectServiceProvider";
	String SERVICE_PROPERTY_ID = "id";
}
