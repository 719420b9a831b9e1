/*
 * Checks that a screen put in a legend category keeps pointing at that category when the legend is
 * later renamed or recoloured, and after undo. Both tests follow the same order: first create the
 * category "Done", then put home in it with ChangeCategoryOperation, then rename it to "Finished"
 * in green. The category must exist before the change is run. editLegend builds the single
 * parameter the way the legend dialog does and runs ModifyLegendOperation through the inherited
 * run, so undo can reverse it.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.model.legend.Legend;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.operations.ChangeCategoryOperation;
import com.synezo.evc.operations.ModifyLegendOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

/** Jobs 88, 89: a screen put in a category follows the category when the legend is edited. */
public class JobLegendTest extends JobFixture {

	@Test
	public void renamingAndRecolouringACategoryKeepsItsScreensAndUndoGivesTheOldOne() {
		Legend legend = project.getLegendManager().getLegend("Screen");
		// With no name before, the edit adds a category, which the next line reads back as the
		// legend's first item.
		editLegend(legend, null, "Done", new RGB(255, 255, 255));
		LegendItem done = legend.getLegendItems().iterator().next();
		run(new FilledOperationCommand(new ChangeCategoryOperation(Arrays.asList((Object) home), done),
				new ArrayList<OperationParameter>()));
		assertSame(done, home.getLegend());

		editLegend(legend, "Done", "Finished", new RGB(0, 128, 0));
		assertSame(legend.getLegendItems().iterator().next(), home.getLegend());
		assertEquals("Finished", home.getLegend().getName());
		assertEquals(128, home.getLegend().getGreen());
		// Only the rename is undone, so home again holds the "Done" item with the white colour's
		// green value of 255.
		undo();
		assertSame(done, home.getLegend());
		assertEquals(255, home.getLegend().getGreen());
	}

	@Test
	public void aScreenPutAgainInItsOwnCategoryStillFollowsTheCategory() {
		Legend legend = project.getLegendManager().getLegend("Screen");
		editLegend(legend, null, "Done", new RGB(255, 255, 255));
		LegendItem done = legend.getLegendItems().iterator().next();
		// The same category change is run twice, so the undo below reverses only the second one
		// and home is still in "Done" when the rename runs.
		for (int i = 0; i < 2; i++) {
			run(new FilledOperationCommand(new ChangeCategoryOperation(Arrays.asList((Object) home), done),
					new ArrayList<OperationParameter>()));
		}
		undo();
		editLegend(legend, "Done", "Finished", new RGB(0, 128, 0));
		assertEquals("Finished", home.getLegend().getName());
	}

	/** As the legend dialog does: one category, its name before and after editing, and the colour. */
	private void editLegend(Legend legend, String before, String name, RGB colour) {
		// The parameter carries the new name as its name, the old name (null for a new category)
		// as its default value, and the colour as its value.
		OperationParameter done = new OperationParameter();
		done.setName(name);
		done.setDefaultValue(before);
		done.setValue(colour);
		// Wrapped in an ArrayList so the list handed on is resizable, unlike the fixed-size view
		// from Arrays.asList.
		List<OperationParameter> parameters = new ArrayList<OperationParameter>(Arrays.asList(done));
		run(new FilledOperationCommand(new ModifyLegendOperation(legend), parameters));
	}
}
