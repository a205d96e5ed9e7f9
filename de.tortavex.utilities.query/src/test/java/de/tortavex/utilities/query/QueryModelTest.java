/*
 * Tests the query model without OSGi: a query with a condition is saved to XMI and read back
 * through a fresh resource set, QueryConfigurator's registry work is checked, and the enum
 * metadata is compared with the Java enums. Each resource set gets its own package registry, so
 * the model is known only where the configurator added it.
 */
package de.tortavex.utilities.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tortavex.utilities.query.configurator.QueryConfigurator;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QueryModelTest {

	private static final String NS_URI = "http://data-in-motion.biz/query/1.0";

	/**
	 * A private registry instead of the global one makes configureEPackage the only way the
	 * package gets in; the * key maps every file extension to XMI.
	 */
	private static ResourceSet resourceSet(QueryConfigurator configurator) {
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.setPackageRegistry(new EPackageRegistryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		configurator.configureEPackage(resourceSet.getPackageRegistry());
		return resourceSet;
	}

	@Test
	void queryWithConditionSurvivesXmiRoundTrip(@TempDir Path dir) throws Exception {
		Query query = QueryFactory.eINSTANCE.createQuery();
		query.setId("q1");
		query.setName("first");
		query.setDescription("all active");
		query.setActive(true);
		QueryCondition condition = QueryFactory.eINSTANCE.createQueryCondition();
		condition.setId("c1");
		query.setCondition(condition);
		// Setting the condition makes the query its container, so the condition is saved inside
		// the query.
		assertSame(query, condition.eContainer());

		URI uri = URI.createFileURI(dir.resolve("queries.xmi").toString());
		Resource out = resourceSet(new QueryConfigurator()).createResource(uri);
		out.getContents().add(query);
		// Null options mean EMF's default save options.
		out.save(null);
		// The nsURI in the file shows the model's namespace was written, which is what lets
		// loading find the classes again.
		assertTrue(Files.readString(dir.resolve("queries.xmi")).contains(NS_URI));

		// A second resource set loads from disk instead of reusing the saved objects; the fragment
		// q1 is looked up as an ID, which works only because the query's id serves as its ID.
		Query loaded = (Query) resourceSet(new QueryConfigurator()).getEObject(uri.appendFragment("q1"), true);
		assertEquals("first", loaded.getName());
		assertEquals("all active", loaded.getDescription());
		assertTrue(loaded.isActive());
		assertEquals("c1", loaded.getCondition().getId());
	}

	@Test
	void configuratorPutsAndRemovesThePackage() {
		QueryConfigurator configurator = new QueryConfigurator();
		EPackage.Registry registry = resourceSet(configurator).getPackageRegistry();
		assertSame(QueryPackage.eINSTANCE, registry.getEPackage(NS_URI));
		assertSame(QueryPackage.eINSTANCE.getQuery(), registry.getEPackage(NS_URI).getEClassifier("Query"));

		// Unconfiguring must remove the nsURI key itself, not merely clear the value.
		configurator.unconfigureEPackage(registry);
		assertFalse(registry.containsKey(NS_URI));
	}

	@Test
	void enumLiteralsFollowDeclarationOrder() {
		// Literal index 1 is OR, matching the enum's ordinal; NOT is found by its literal, which
		// is its name.
		assertEquals(LogicalOperator.OR, QueryPackage.eINSTANCE.getLogicalOperator().getEEnumLiteral(1).getInstance());
		assertEquals(ISNOT.NOT, QueryPackage.eINSTANCE.getISNOT().getEEnumLiteralByLiteral("NOT").getInstance());
	}
}
