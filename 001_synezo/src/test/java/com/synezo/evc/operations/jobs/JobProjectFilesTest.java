/*
 * Runs project saving and in-place text editing without the workbench. The image test adds two
 * image items through the drop operation and undoes one. It saves, redoes and saves again to the
 * same file, then counts the PNG entries in the saved archive. The rich-text test sets the static
 * edit domain, commits a StyledText through LockedEditPartManager and checks the ranges left on
 * the model.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.clipboard.DNDCreateNewItemOperation;
import com.synezo.evc.igu.gef.editDomain.EVCEditDomain;
import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.operations.actions.NewRichTextOperation;
import com.synezo.evc.operations.projects.ExportEvcProjectOperation;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Job 16: saving again keeps the images a save set aside; job 94: a rich text edited in place
 * keeps ranges that fit its text.
 */
public class JobProjectFilesTest extends JobFixture {

	@Test
	public void imageOfAnItemUndoneBeforeASaveIsSavedAgainAfterRedo() throws Exception {
		// The user directory is pointed inside the test's temporary folder.
		EVCPlugin.setUserDirPath(tmp.newFolder("user").getPath());
		image(4);
		image(8);
		undo(); // its image is unused at the first save
		String vp = new File(tmp.newFolder("out"), "demo.vp").getPath();
		// The first save runs while the 8-pixel item is undone, so its image is not in use then.
		save(vp);
		redo();
		save(vp);
		try (ZipFile zip = new ZipFile(vp)) {
			// Two PNG entries mean both images are in the second save, including the one that was
			// unused at the first.
			assertEquals(2, Collections.list(zip.entries()).stream().filter(e -> e.getName().endsWith(".png")).count());
		}
	}

	@Test
	public void richTextEditedInPlaceHasRangesWithinItsText() throws Exception {
		NewRichTextOperation op = new NewRichTextOperation(home);
		create(op, 40, 60);
		RichText text = (RichText) op.getTargetModel();
		// Application.editDomain is static; it is set here for the commit below and stays set
		// after the test.
		Application.editDomain = new EVCEditDomain((VpProjectModel) project);
		Shell shell = new Shell(Display.getDefault());
		StyledText editor = new StyledText(shell, SWT.NONE);
		editor.setText("Fifteen chars!!");
		// The edit part comes from the canvas factory for the rich text item; commit writes the
		// StyledText contents back into the model.
		new LockedEditPartManager((GraphicalEditPart) new CanvasEditPartFactory().createEditPart(null, text), editor).commit();
		shell.dispose();
		TextRange last = text.getRanges().get(text.getRanges().size() - 1);
		// The text is 15 characters long, so the last range must end at 15 and not beyond.
		assertEquals(15, last.getEnd());
		assertTrue(text.getApiText().contains("Fifteen chars!!"));
	}

	/** An image item as New prototype > From image files adds one. */
	private void image(int size) throws Exception {
		// A 24-bit direct palette with red, green and blue masks; every pixel starts at zero.
		ImageData data = new ImageData(size, size, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		// The drop operation takes two values: the list of new image items and the drop point.
		fill(new DNDCreateNewItemOperation(home.getItemGroup()),
				Arrays.asList(ImageLoader2.createImageContent(data, home.getItemGroup(), project)), new EVCPoint(0, 0));
	}

	private void save(String vp) {
		OperationParameter path = new OperationParameter();
		path.setValue(vp);
		// execute is called directly, off the stack, so saving adds no undoable step.
		assertEquals(0, new ExportEvcProjectOperation(project).execute(Arrays.asList(path)));
	}
}
