/*
 * Registers the query EPackage in the EMF package registry handed over by the OSGi component
 * runtime, and removes it again when unconfigured, both keyed by its namespace URI.
 */
package de.tortavex.utilities.query.configurator;

import de.tortavex.utilities.query.QueryPackage;

import org.eclipse.emf.ecore.EPackage;
import org.gecko.emf.osgi.EPackageConfigurator;
import org.gecko.emf.osgi.annotation.EMFModel;
import org.gecko.emf.osgi.annotation.provide.ProvideEMFModel;
import org.osgi.service.component.annotations.Component;

@Component(name = "QueryConfigurator", service = EPackageConfigurator.class, immediate = true)
@EMFModel(emf_model_name = "query", emf_model_nsURI = "http://data-in-motion.biz/query/1.0", emf_model_version = "1.0.0")
@ProvideEMFModel( 	name= "query",
					nsURI="http://data-in-motion.biz/query/1.0",
					version="1.0.0")
public class QueryConfigurator implements EPackageConfigurator {

	/* (non-Javadoc)
	 * @see org.gecko.emf.osgi.EPackageConfigurator#configureEPackage(org.eclipse.emf.ecore.EPackage.Registry)
	 */
	@Override
	public void configureEPackage(EPackage.Registry ePackageRegistry) {
		// touching eINSTANCE forces the package to be initialized
		QueryPackage.eINSTANCE.getClass();
		// The package singleton is stored under its namespace URI, so lookups of that URI in this
		// registry resolve to it.
		ePackageRegistry.put("http://data-in-motion.biz/query/1.0", QueryPackage.eINSTANCE);
	}

	/* (non-Javadoc)
	 * @see org.gecko.emf.osgi.EPackageConfigurator#unconfigureEPackage(org.eclipse.emf.ecore.EPackage.Registry)
	 */
	@Override
	public void unconfigureEPackage(EPackage.Registry ePackageRegistry) {
		// Removal uses the same literal URI as configureEPackage, so the two strings must change
		// together.
		ePackageRegistry.remove("http://data-in-motion.biz/query/1.0");
	}

}
