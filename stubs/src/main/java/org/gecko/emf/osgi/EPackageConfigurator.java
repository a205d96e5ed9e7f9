/*
 * Stand-in for the EMF-OSGi API type of the same name, written from the callers in this project.
 */
package org.gecko.emf.osgi;

import org.eclipse.emf.ecore.EPackage;

/**
 * Service that puts its EPackage into, and takes it out of, a package registry.
 */
public interface EPackageConfigurator {

	void configureEPackage(EPackage.Registry ePackageRegistry);

	void unconfigureEPackage(EPackage.Registry ePackageRegistry);
}
