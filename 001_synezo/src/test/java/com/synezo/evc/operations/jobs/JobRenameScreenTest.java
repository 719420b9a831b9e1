package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.operations.ModifyActionOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

import org.junit.Test;

/** Job 74: renaming a screen (F2/Enter in the Screens palette opens the form of its operation). */
public class JobRenameScreenTest extends JobFixture {

	@Test
	public void theFormAsksTheNameShowsTheInitialFlagAndUndoGivesTheOldName() {
		List<OperationParameter> form = new ModifyActionOperation(home).getExtraModels();
		assertTrue(form.get(0).isRequired());
		assertEquals(Boolean.TRUE, form.get(2).getValue());

		fill(new ModifyActionOperation(home), " Start ", home.getTemplate(), true);
		assertEquals("Start", home.getName());
		undo();
		assertEquals("Screen 1", home.getName());
	}
}
