/*
 * Creates the model's objects; eINSTANCE is one QueryFactoryImpl shared by all callers.
 */
package de.tortavex.utilities.query;

import de.tortavex.utilities.query.impl.QueryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface QueryFactory extends EFactory {

    QueryFactory eINSTANCE = new QueryFactoryImpl();

    Query createQuery();

    QueryCondition createQueryCondition();
}
