/*
 * Gives the query model's metadata: the two classes, their features and the two enums. QueryImpl
 * and QueryConditionImpl pass these feature objects to eGet and eSet, so every stored value is
 * keyed by them, and QueryFactoryImpl dispatches on the classifier IDs behind getQuery and
 * getQueryCondition.
 */
package de.tortavex.utilities.query;

import de.tortavex.utilities.query.impl.QueryPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The query model's package, with nsURI http://data-in-motion.biz/query/1.0.
 */
public interface QueryPackage extends EPackage {

    QueryPackage eINSTANCE = QueryPackageImpl.init();

    EClass getQuery();

    EReference getQuery_Condition();

    EAttribute getQuery_Id();

    EAttribute getQuery_Name();

    EAttribute getQuery_Description();

    EAttribute getQuery_Active();

    EClass getQueryCondition();

    EAttribute getQueryCondition_Id();

    EEnum getLogicalOperator();

    EEnum getISNOT();

    QueryFactory getQueryFactory();
}
