/*
 * Contract for edit parts backed by an AbstractModel. The defaults fetch the registered
 * "_editPart" operations by chaining getOperations to getOperationList, and getProvidedModel falls
 * back to getAbstractModel so an implementer can redirect what operations act on.
 */
package com.synezo.evc.igu.gef.generalUtilities.abstractModel;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;

import java.util.List;

import org.eclipse.gef.EditPart;

/**
 * An edit part that stands for a model element and offers the operations of that element.
 */
public interface AbstractModelProvider extends EditPart {

	AbstractModel getAbstractModel();

	/** The edit part operations of the model. */
	default List getOperations() throws Exception {
		return getOperationList();
	}

	/** The edit part operations registered for the model. */
	default List getOperationList() throws Exception {
		return OperationFactory.getOperations(getAbstractModel(), "_editPart");
	}

	/** The model the operations, copy and move act on. */
	default AbstractModel getProvidedModel() {
		return getAbstractModel();
	}
}
