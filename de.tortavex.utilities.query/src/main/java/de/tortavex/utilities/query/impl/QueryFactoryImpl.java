/*
 * Builds model objects, either through the typed create methods or through create(EClass), which
 * EMF's reflective code, for example when loading XMI, calls with the class it needs.
 */
package de.tortavex.utilities.query.impl;

import de.tortavex.utilities.query.Query;
import de.tortavex.utilities.query.QueryCondition;
import de.tortavex.utilities.query.QueryFactory;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class QueryFactoryImpl extends EFactoryImpl implements QueryFactory {

    /**
     * Dispatches on the classifier IDs that QueryPackageImpl assigns.
     */
    @Override
    public EObject create(EClass eClass) {
        switch (eClass.getClassifierID()) {
        // Classifier ID 0 must be Query and 1 QueryCondition; if the package numbered them
        // otherwise, loading would build the wrong type.
        case 0:
            return createQuery();
        case 1:
            return createQueryCondition();
        default:
            // Any other ID ends here, so only these two classes can be created reflectively.
            throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public Query createQuery() {
        // Each call returns a new object that has no values set and no container.
        return new QueryImpl();
    }

    @Override
    public QueryCondition createQueryCondition() {
        return new QueryConditionImpl();
    }
}
