/*
 * Reads the rename form of ModifyActionOperation for the home screen. It then runs the screen's
 * "_editPart" operation of type 15 through fill and checks the stored name, its trimming and the
 * undo.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.operations.ModifyActionOperation;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 74: renaming a screen (F2/Enter in the Screens palette opens the form of its operation; Properties runs it too). */
public class JobRenameScreenTest extends JobFixture {

	@Test
	public void theFormAsksTheNameShowsTheInitialFlagAndUndoGivesTheOldNameInThePalette() throws Exception {
		// Parameter 0 is the required name, and parameter 2 is the flag, which is TRUE for the
		// home screen.
		List<OperationParameter> form = new ModifyActionOperation(home).getExtraModels();
		assertTrue(form.get(0).isRequired());
		assertEquals(Boolean.TRUE, form.get(2).getValue());

		// the operation Properties runs for the screen
		fill(OperationFactory.getOperation(home, "_editPart", 15), " Start ", home.getTemplate(), true);
		assertEquals("Start", home.getName());
		List<String> events = new ArrayList<String>();
		// The listener is added after the rename, so only the events fired by the undo are
		// recorded.
		home.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
		undo();
		assertEquals("Screen 1", home.getName());
		assertTrue(events.contains("refreshFolder")); // the Screens palette shows the old name
	}
}
