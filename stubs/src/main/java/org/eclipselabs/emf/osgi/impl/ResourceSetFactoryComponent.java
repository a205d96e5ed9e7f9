/*
 * Stand-in for the ResourceSetFactory service of the EMF-OSGi framework.
 */
package org.eclipselabs.emf.osgi.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipselabs.emf.osgi.ResourceSetFactory;
import org.gecko.emf.osgi.EPackageConfigurator;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;
import org.osgi.service.component.annotations.ReferencePolicy;

/**
 * Creates ResourceSets that read and write XMI for every file extension and whose package
 * registry each bound EPackageConfigurator has filled.
 */
@Component(service = ResourceSetFactory.class)
public class ResourceSetFactoryComponent implements ResourceSetFactory {

	private final List<EPackageConfigurator> configurators = new CopyOnWriteArrayList<>();

	@Override
	public ResourceSet createResourceSet() {
		final ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		for (EPackageConfigurator configurator : configurators) {
			configurator.configureEPackage(resourceSet.getPackageRegistry());
		}
		return resourceSet;
	}

	@Reference(cardinality = ReferenceCardinality.MULTIPLE, policy = ReferencePolicy.DYNAMIC)
	void addConfigurator(EPackageConfigurator configurator) {
		configurators.add(configurator);
	}

	void removeConfigurator(EPackageConfigurator configurator) {
		configurators.remove(configurator);
	}
}
