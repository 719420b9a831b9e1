package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;

import com.synezo.evc.model.actions.Label;
import com.synezo.evc.operations.actions.NewLabelOperation;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;

import org.junit.Test;

/** Job 34: the text of a label typed in Properties. */
public class JobEditItemsTest extends JobFixture {

	@Test
	public void textTypedInPropertiesChangesALabel() throws Exception {
		NewLabelOperation newLabel = new NewLabelOperation(home);
		create(newLabel, 0, 0);
		Label label = (Label) newLabel.getTargetModel();
		fill(OperationFactory.getOperation(label, "_editPart", 2), "Name:");
		assertEquals("Name:", label.getText());
		undo();
		assertEquals("Label", label.getText());
	}
}
