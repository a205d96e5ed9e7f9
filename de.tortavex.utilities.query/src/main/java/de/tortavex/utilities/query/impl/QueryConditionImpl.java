/*
 * Implements the condition's id through EMF reflection: eStaticClass ties the object to its
 * metadata class. Each accessor passes that class's feature object to eGet or eSet.
 */
package de.tortavex.utilities.query.impl;

import de.tortavex.utilities.query.QueryCondition;
import de.tortavex.utilities.query.QueryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Reflective feature delegation, as in QueryImpl.
 */
public class QueryConditionImpl extends MinimalEObjectImpl.Container implements QueryCondition {

    @Override
    protected EClass eStaticClass() {
        return QueryPackage.eINSTANCE.getQueryCondition();
    }

    @Override
    protected int eStaticFeatureCount() {
        // Zero static features puts every feature ID in the dynamic range, so values live in the
        // object's settings, not in fields.
        return 0;
    }

    @Override
    public String getId() {
        return (String) eGet(QueryPackage.eINSTANCE.getQueryCondition_Id(), true);
    }

    @Override
    public void setId(String value) {
        eSet(QueryPackage.eINSTANCE.getQueryCondition_Id(), value);
    }
}
