/*
 * Each test creates an item on the home screen through the fixture's create, edits it as the
 * Properties view or a handle would, and checks the model before and after undo on the fixture's
 * command stack. Form fields are edited through the editor LookEditorFactory builds.
 * editedAsPropertiesDoes wires that editor so that each change runs the item's edit operation and
 * redraws the editor. find then locates the widget to drive inside it. Editors live in a throwaway
 * Shell that each test disposes in finally, so most undo checks read only the model once the
 * widgets are gone.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.synezo.evc.igu.Commands.CropImageCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.RadioButtonCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ValueCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.LookEditorFactory;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.Label;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.operations.actions.NewCheckBoxFieldOperation;
import com.synezo.evc.operations.actions.NewDateFieldOperation;
import com.synezo.evc.operations.actions.NewImageContentOperation;
import com.synezo.evc.operations.actions.NewLabelOperation;
import com.synezo.evc.operations.actions.NewRadioButtonGridOperation;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.Test;

/** Jobs 34 and 36: the text of a label and the values of form fields set in Properties; crop of an image item. */
public class JobEditItemsTest extends JobFixture {

	@Test
	public void textTypedInPropertiesChangesALabel() throws Exception {
		NewLabelOperation newLabel = new NewLabelOperation(home);
		create(newLabel, 0, 0);
		Label label = (Label) newLabel.getTargetModel();
		// The label's "_editPart" operation of type 2 takes the new text as its first value. fill
		// wraps it in one FilledOperationCommand, so a single undo restores the default text
		// "Label".
		fill(OperationFactory.getOperation(label, "_editPart", 2), "Name:");
		assertEquals("Name:", label.getText());
		undo();
		assertEquals("Label", label.getText());
	}

	/** A radio button, a form field too, gets its own editor, whose value and editability its own operation sets. */
	@Test
	public void aRadioButtonIsEditedInItsOwnEditor() throws Exception {
		NewRadioButtonGridOperation newRadio = new NewRadioButtonGridOperation(home);
		create(newRadio, 0, 0);
		RadioButtonDataView radio = (RadioButtonDataView) newRadio.getTargetModel();
		Shell shell = new Shell(Display.getDefault());
		try {
			// Children 1 and 2 of the editor are taken by position as its value Text and its
			// editable Button, so reordering the editor's widgets breaks these casts.
			RadioButtonCompo compo = (RadioButtonCompo) LookEditorFactory.createEditor(radio, shell);
			((Text) compo.getChildren()[1]).setText("true");
			((Button) compo.getChildren()[2]).setSelection(false);
			// The parameters come from the editor as filled, not from the operation, so the typed
			// value and the cleared check both reach the model in one command.
			run(new FilledOperationCommand(OperationFactory.getOperation(radio, "_editPart", 2), compo.getOperationParameters()));
		} finally {
			shell.dispose();
		}
		assertEquals("true", radio.getDefaultValue());
		assertFalse(radio.isEditable());
		undo();
		// Only the value is checked after undo; the editable flag was set by the same single
		// command.
		assertEquals("false", radio.getDefaultValue());
	}

	/** A check box is ticked from its value combo in one undo step; the refresh after the undo picks nothing. */
	@Test
	public void aCheckBoxIsTickedInPropertiesInOneUndoStep() throws Exception {
		NewCheckBoxFieldOperation newBox = new NewCheckBoxFieldOperation(home);
		create(newBox, 0, 0);
		AttributeForm box = (AttributeForm) newBox.getTargetModel();
		Shell shell = new Shell(Display.getDefault());
		try {
			// The helper's listener runs the value's operation on every change the editor reports,
			// so selecting in the combo below changes the model without an explicit run here.
			ValueCompo compo = editedAsPropertiesDoes(box, shell);
			Combo value = find(compo, Combo.class);
			assertEquals(0, value.getSelectionIndex()); // unticked, as drawn
			value.select(1);
			assertEquals("true", box.getDefaultValue());
			undo();
			// Undo goes straight to the stack and bypasses the editor's listener, so the editor is
			// redrawn from the model by hand before its selection is read back.
			compo.setLook(box);
			assertEquals(0, value.getSelectionIndex());
			// Redo reapplies the same single command, giving "true" again.
			redo();
			assertEquals("true", box.getDefaultValue());
		} finally {
			shell.dispose();
		}
	}

	/** A day chosen for a date field is its value as MM/dd/yyyy text. */
	@Test
	public void aDayChosenForADateFieldIsItsValue() throws Exception {
		NewDateFieldOperation newDate = new NewDateFieldOperation(home);
		create(newDate, 0, 0);
		AttributeForm date = (AttributeForm) newDate.getTargetModel();
		Shell shell = new Shell(Display.getDefault());
		try {
			ValueCompo compo = editedAsPropertiesDoes(date, shell);
			// A click is fired on item 0 of the editor's tool bar; it opens the chooser as a child
			// shell of the test shell, which the next line searches.
			find(compo, ToolBar.class).getItem(0).notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			DateTime chooser = find(shell.getShells()[0], DateTime.class);
			// DateTime months count from zero, so month 11 is December and the stored text begins
			// with 12.
			chooser.setDate(2026, 11, 20);
			// DefaultSelection confirms the day: it stores the value and closes the chooser, which
			// the shell count below checks.
			chooser.notifyListeners(SWT.DefaultSelection, new org.eclipse.swt.widgets.Event());
			assertEquals("12/20/2026", date.getDefaultValue());
			assertEquals(0, shell.getShells().length);
		} finally {
			shell.dispose();
		}
		// Undo runs after the shell is gone, so only the model is read; a new date field starts
		// with an empty value.
		undo();
		assertEquals("", date.getDefaultValue());
	}

	/** The editor of the form's value, whose changes run its operation and refresh it, as Properties does. */
	private ValueCompo editedAsPropertiesDoes(AttributeForm form, Shell shell) throws Exception {
		ValueCompo compo = (ValueCompo) LookEditorFactory.createEditor(form, shell);
		Operation edit = OperationFactory.getOperation(form, "_editPart", 2);
		// Order matters here: the command is built from the editor's current parameters before
		// setLook redraws the editor from the updated model.
		compo.addPropertyChangeListener(event -> {
			run(new FilledOperationCommand(edit, compo.getParameters()));
			compo.setLook(form);
		});
		return compo;
	}

	/**
	 * Searches depth first in child order and returns the first control of the type. It descends
	 * into a child only when that child is not itself a match, and returns null when none exists
	 * anywhere under parent.
	 */
	private static <T> T find(Composite parent, Class<T> type) {
		for (Control child : parent.getChildren()) {
			T found = type.isInstance(child) ? type.cast(child) : child instanceof Composite ? find((Composite) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void cropKeepsTheScaleAndCutsOffTheRest() throws Exception {
		// A 200x100 8-bit image whose palette index 0 is red and index 1 blue. All pixels start at
		// index 0, so the loop below turns columns 100 to 199 blue.
		ImageData data = new ImageData(200, 100, 8, new PaletteData(new RGB[] {new RGB(255, 0, 0), new RGB(0, 0, 255)}));
		for (int x = 100; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				data.setPixel(x, y, 1); // the right half blue
			}
		}
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] {data};
		File file = tmp.newFile("pic.png");
		// The image goes through a real PNG file because the item is built from a file.
		loader.save(file.getPath(), SWT.IMAGE_PNG);
		NewImageContentOperation newImage = new NewImageContentOperation(home);
		create(newImage, 10, 10);
		ImageContent image = (ImageContent) newImage.getTargetModel();
		image.setEVCImage(new EVCImage(file, project.getFileManager()));
		// The 200-pixel-wide image shown 100 wide gives a scale of 2 image pixels per screen
		// pixel.
		image.setSize(new EVCDimension(100, 50)); // shown at half size

		// The item sits at 10,10 and keeps that corner, so only the width shrinks, from 100 to 80
		// screen pixels. At scale 2 the kept image is 160 by 100 pixels, columns 0 to 159.
		run(new CropImageCommand(image, new Rectangle(10, 10, 80, 50), null)); // the right handle moved left
		// The cropped image is read from the path the item points to after the crop.
		ImageData cut = new ImageData(image.getEVCImage().getPath());
		assertEquals(160, cut.width);
		assertEquals(100, cut.height);
		// The last kept pixel, in column 159, lies in the blue half that starts at column 100. So
		// the crop keeps the left part and drops columns 160 to 199.
		assertEquals(new RGB(0, 0, 255), cut.palette.getRGB(cut.getPixel(159, 99)));
		assertEquals(80, image.getSize().width);
		// Undo restores both the original 200-pixel image and the 100-wide size in one step.
		undo();
		assertEquals(200, image.getEVCImage().getWidth());
		assertEquals(100, image.getSize().width);
	}
}
