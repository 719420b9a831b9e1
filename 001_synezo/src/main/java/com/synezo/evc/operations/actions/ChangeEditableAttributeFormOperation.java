/*
 * Flips the editable flag of one attribute form. checkParameters and getKind run the same toggle,
 * so calling one after the other leaves the form as it started: true becomes false, then true
 * again.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

public class ChangeEditableAttributeFormOperation extends Operation {

    AttributeForm attributeForm;
    private ResourceBundle _messages;

    public ChangeEditableAttributeFormOperation(AbstractModel model) {
        super(model);
        attributeForm = (AttributeForm) model;
        // The help text comes from the locale.Operations bundle for the locale that is current
        // when the operation is built. A missing key makes getString throw
        // MissingResourceException.
        _messages = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    }

    @Override
    public int checkParameters(List<OperationParameter> params) {
        if (attributeForm.isEditable()) {
            attributeForm.setEditable(false);
        } else {
            attributeForm.setEditable(true);
        }
        return 0;
    }

    @Override
    public String getHelpText() {
        return _messages.getString("changeEditableAttFormDescription");
    }

    @Override
    public String getDescription() {
        return "changeEditable";
    }

    @Override
    public List<OperationParameter> getExtraModels() {
        return new Vector<OperationParameter>();
    }

    @Override
    public int getStatus() {
        return 15;
    }

    
    @Override
    public int getKind() {
        if (attributeForm.isEditable()) {
            attributeForm.setEditable(false);
        } else {
            attributeForm.setEditable(true);
        }
        return 0;

    }
}
