/*
 * A component that needs a configuration before it starts. It loads the EObject found at the
 * configured URI and takes its id, either from a configured attribute or from the EClass's ID
 * attribute. It then detaches the object from its resource and registers it as an OSGi service
 * named after its instance class, with the id as a service property. Activation needs the
 * ResourceSetFactory reference to be bound first, and a configuration change unregisters the old
 * object before registering the new one.
 */
package de.tortavex.utilities.emf.object.provider;

import de.tortavex.utilities.emf.object.provider.api.IEObjectServiceProvider;

import java.util.Hashtable;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipselabs.emf.osgi.ResourceSetFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.cm.ConfigurationException;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.ConfigurationPolicy;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;
import org.osgi.service.component.annotations.ReferencePolicy;

/**
 * An empty service list means the component itself is never published; only the loaded EObject is
 * registered, by hand, in activate.
 */
@Component(//
		name = IEObjectServiceProvider.SERVICE_NAME, //
		immediate = true, //
		enabled = true, //
		service = {}, //
		configurationPolicy = ConfigurationPolicy.REQUIRE//
)
public class EObjectServiceProvider implements IEObjectServiceProvider {

	private ResourceSetFactory resourceSetFactory;
	// Holds the handle of the current registration, or null when nothing is registered; deactivate
	// checks it before unregistering.
	private ServiceRegistration<?> eObjectRegistration = null;
	private BundleContext bundleContext;
	private URI objectUri = null;
	// The attribute that supplies the service id, or null to use the EClass's ID attribute
	// instead.
	private EAttribute idFeature;

	@Activate
	public void activate(final ComponentContext ctx) throws ConfigurationException {
		this.bundleContext = ctx.getBundleContext();
		// cleared, so a configuration that drops the discriminator falls back to the ID attribute
		this.idFeature = null;
		// A fresh resource set is made on each activation, so objects from an earlier
		// configuration are never reused.
		final ResourceSet resourceSet = this.resourceSetFactory.createResourceSet();
		final String discriminator = (String) ctx.getProperties().get(IEObjectServiceProvider.CONFIG_ID_DISCRIMINATOR);
		if (discriminator != null) {
			// The discriminator is itself a URI to an Ecore model element, and passing true loads
			// its resource on demand.
			final EObject feature = resourceSet.getEObject(URI.createURI(discriminator), true);
			if (feature == null) {
				throw new ConfigurationException(IEObjectServiceProvider.CONFIG_ID_DISCRIMINATOR,
						"can't resolve the given property to a valid Attribute");
			}
			if (!(feature instanceof EAttribute)) {
				throw new ConfigurationException(IEObjectServiceProvider.CONFIG_ID_DISCRIMINATOR,
						"Must be an Attribute");
			}
			this.idFeature = (EAttribute) feature;
		}
		final String uri = (String) ctx.getProperties().get(IEObjectServiceProvider.CONFIG_URI_PROPERTY);
		if ((uri == null) || (uri.length() == 0)) {
			throw new ConfigurationException(IEObjectServiceProvider.CONFIG_URI_PROPERTY,
					"uri must be set and must not be an empty String");
		}
		this.objectUri = URI.createURI(uri);

		final EObject eObject = resourceSet.getEObject(this.objectUri, true);
		if (eObject == null) {
			throw new ConfigurationException(IEObjectServiceProvider.CONFIG_URI_PROPERTY,
					"no Object found fo the fiven uri");
		}
		String id = null;
		if (this.idFeature != null) {
			// getEAllAttributes also includes inherited attributes, so an attribute declared on a
			// supertype is accepted.
			if (!eObject.eClass().getEAllAttributes().contains(this.idFeature)) {
				throw new ConfigurationException(IEObjectServiceProvider.CONFIG_ID_DISCRIMINATOR,
						"the given attribute is no attribute of the EObject to register");
			}
			final Object idValue = eObject.eGet(this.idFeature);
			// A non-string value is turned into text with toString, and an unset value leaves the
			// id null.
			id = idValue != null ? idValue.toString() : null;
		} else {
			// Returns null when the EClass has no ID attribute, which leads to the exception
			// below.
			id = EcoreUtil.getID(eObject);
		}
		if (id == null) {
			throw new ConfigurationException(IEObjectServiceProvider.CONFIG_URI_PROPERTY,
					"no id could be determined for the fiven object");
		}
		// we cannot unload the resource as we want to keep the object itself,
		// so we clear the contents and get rid of the resourceset
		final Resource eResource = eObject.eResource();
		if (eResource != null) {
			eResource.getContents().clear();
			// This also drops the resource that was loaded to resolve the discriminator attribute.
			resourceSet.getResources().clear();
		}
		final Hashtable<String, String> props = new Hashtable<String, String>(1);
		props.put(IEObjectServiceProvider.SERVICE_PROPERTY_ID, id);

		this.eObjectRegistration = this.bundleContext.registerService(eObject.eClass().getInstanceClass().getName(),
				eObject, props);
	}

	@Modified
	public void update(final ComponentContext ctx) throws ConfigurationException {
		// Unregistering first keeps a failed reactivation from leaving the old object registered.
		deactivate();
		activate(ctx);
	}

	@Deactivate
	public void deactivate() {
		// The null check lets deactivate run again, as update does, without unregistering twice.
		if (this.eObjectRegistration != null) {
			this.eObjectRegistration.unregister();
			this.eObjectRegistration = null;
		}
	}

	@Reference(name = "ResourceSetFactory", //
			unbind = "unsetResourceSetFactory", //
			service = ResourceSetFactory.class, //
			cardinality = ReferenceCardinality.MANDATORY, //
			policy = ReferencePolicy.DYNAMIC)
	public void setResourceSetFactory(final ResourceSetFactory factory) {
		this.resourceSetFactory = factory;
	}

	public void unsetResourceSetFactory(final ResourceSetFactory factory) {
		// After this, activation fails until a new factory is bound.
		this.resourceSetFactory = null;
	}
}
