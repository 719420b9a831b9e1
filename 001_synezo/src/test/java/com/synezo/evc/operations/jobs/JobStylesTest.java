/*
 * Runs style edits on labels and rich-text ranges through commands, checks each change in the
 * item's look-and-feel, and walks undo and redo back over them in order. It also covers copying a
 * style onto a selected edit part, and setting a style as the default for new items or restoring
 * an item to it. A Properties border-width spinner must stay silent after a refresh, and a border
 * with no corner radius must paint each side on its own. Items are made with the fixture's create
 * and run, so their creation joins the same undo history as the style commands.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.synezo.evc.igu.Commands.LookCommand2;
import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.gef.form.borders.CustomBorder;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.FlaggedNumericSpinner;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PropertyCompo;
import com.synezo.evc.model.actions.Label;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.operations.actions.NewLabelOperation;
import com.synezo.evc.operations.actions.NewRichTextOperation;
import com.synezo.evc.operations.actions.general.RestoreLookNFeelToDefault;
import com.synezo.evc.operations.actions.general.SetLookNFeelAsDefault;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** Jobs 43 to 53: style toolbar and Properties changes, copy style, default styles. */
public class JobStylesTest extends JobFixture {

	/**
	 * Creates a label at x on the home screen through NewLabelOperation, so the creation is itself
	 * one step of the undo history; the undo counts in the tests below include it.
	 */
	private Label label(int x) {
		NewLabelOperation op = new NewLabelOperation(home);
		create(op, x, 0);
		return (Label) op.getTargetModel();
	}

	@Test
	public void boldFontAndColourChangesAreUndoneOneByOne() {
		NewRichTextOperation newText = new NewRichTextOperation(home);
		create(newText, 0, 0);
		// The first range of the new rich text is the one styled; a clone of its font style is
		// edited, so the model changes only through the command.
		TextRange range = (TextRange) ((RichText) newText.getTargetModel()).getRanges().get(0);
		FontStyle bold = range.getLookNFeel().getFontStyle().getClone();
		bold.setWeight(2);
		run(new StyleChangeCommand(range, bold));
		// Changing the clone after the run must not reach the range, so weight 2 stays in the
		// model.
		bold.setWeight(0); // the command keeps its own copy
		assertEquals(2, range.getLookNFeel().getFontStyle().getWeight());

		Label label = label(0);
		String family = label.getLookNFeel().getFontStyle().getFamily();
		FontStyle font = label.getLookNFeel().getFontStyle().getClone();
		font.setFamily("Verdana");
		run(new StyleChangeCommand(label, font));
		TextStyle red = label.getLookNFeel().getTextStyle().getClone();
		red.setColor(new EVCColor(255, 0, 0));
		run(new StyleChangeCommand(label, red));
		assertEquals(new EVCColor(255, 0, 0), label.getLookNFeel().getTextStyle().getColor());
		// Undo goes back one command at a time: first the colour, then the family. After a redo of
		// the family it is undone again, then the label's creation, which leaves the bold weight
		// on the range as the last step to undo.
		undo();
		assertNotEquals(new EVCColor(255, 0, 0), label.getLookNFeel().getTextStyle().getColor());
		undo();
		assertEquals(family, label.getLookNFeel().getFontStyle().getFamily());
		redo();
		assertEquals("Verdana", label.getLookNFeel().getFontStyle().getFamily());
		undo();
		undo(); // the new label
		undo();
		assertNotEquals(2, range.getLookNFeel().getFontStyle().getWeight());
	}

	@Test
	public void copyStylePaintsTheSelectedItemAndUndoRestoresIt() {
		Label source = label(0), target = label(100);
		// The source's style is changed directly on its model, outside the undo history, so only
		// the copy is taken back below.
		source.getLookNFeel().getFontStyle().setWeight(2);
		source.getLookNFeel().getBackgroundStyle().setBackgroundColor(new EVCColor(0, 0, 255));
		Display.getDefault(); // the viewer's figures need one
		GraphicalViewerImpl viewer = new GraphicalViewerImpl();
		viewer.select(part(target));
		// LookCommand2 takes the source's styles and applies them to what the viewer has selected,
		// here the stub edit part whose model is target.
		run(new LookCommand2(source, source.getStyles(), viewer));
		assertEquals(2, target.getLookNFeel().getFontStyle().getWeight());
		assertEquals(new EVCColor(0, 0, 255), target.getLookNFeel().getBackgroundStyle().getBackgroundColor());
		undo();
		assertNotEquals(2, target.getLookNFeel().getFontStyle().getWeight());
		// A fresh BackgroundStyle gives the background colour the target had before the copy.
		assertEquals(new BackgroundStyle().getBackgroundColor(), target.getLookNFeel().getBackgroundStyle().getBackgroundColor());
	}

	@Test
	public void aStyleSetAsDefaultIsWhatNewAndRestoredItemsGet() {
		Label styled = label(0), other = label(100);
		LookNFeel plain = other.getLookNFeel().getClone();
		// Both sizes are set directly on the models; only the set-as-default and the restore run
		// as commands.
		styled.getLookNFeel().getFontStyle().setSize(30);
		other.getLookNFeel().getFontStyle().setSize(8);
		// Once the default comes from styled, a label created next gets size 30; the two undos
		// remove that label and then the default change.
		run(new FilledOperationCommand(new SetLookNFeelAsDefault(styled), new Vector<Object>()));
		assertEquals(30, label(200).getLookNFeel().getFontStyle().getSize());
		undo();
		undo();

		// The restore is wrapped in a CompoundCommand and runs as one undoable step. Afterwards
		// other's look-and-feel equals the clone taken before any size change, and undo brings
		// back its size 8.
		CompoundCommand restore = new CompoundCommand();
		restore.add(new FilledOperationCommand(new RestoreLookNFeelToDefault(other), new Vector<Object>()));
		run(restore);
		assertEquals(plain, other.getLookNFeel());
		undo();
		assertEquals(8, other.getLookNFeel().getFontStyle().getSize());
	}

	/**
	 * Job 50: a border width field set back to the model's value (the Properties refresh after an
	 * undo) sends no second change when it loses focus or when GTK's late Modify arrives.
	 */
	@Test
	public void aBorderFieldRefreshedAfterUndoSendsNoChange() {
		Shell shell = new Shell(Display.getDefault());
		PropertyCompo compo = new PropertyCompo(shell, SWT.NONE);
		List<Object> changes = new ArrayList<Object>();
		compo.addPropertyChangeListener(changes::add);
		FlaggedNumericSpinner width = new FlaggedNumericSpinner(shell, SWT.BORDER, 999, true, compo, "width");
		// Selection 7 stands for a committed edit, and setCurrentSilently(1) for the refresh after
		// its undo; the FocusOut and the event loop that follow must then add nothing to changes.
		width.setSelection(7); // the edit, committed
		width.setCurrentSilently(1); // the refresh after its undo
		width.notifyListeners(SWT.FocusOut, new Event()); // a click on the canvas
		// Draining the display's queue lets a Modify event that arrives late be handled before the
		// count is checked.
		while (shell.getDisplay().readAndDispatch()) {
		}
		shell.dispose();
		assertEquals(0, changes.size());
	}

	/** Job 50: a Button's border (the Round row) at radius 0 draws each side in its own width and colour, as a Rectangle's. */
	@Test
	public void aBorderWithNoRadiusDrawsEachSideInItsOwnWidthAndColour() {
		// Only the top and left sides get style 1, with the corner radius on; the left side is 4
		// pixels wide and red, so pixel (2, 10) lies inside that band halfway down and must read
		// red.
		BorderStyle style = new BorderStyle(null);
		style.setHasCornerRadius(true);
		style.setTopStyle(1);
		style.setLeftStyle(1);
		style.setLeftWidth(4);
		style.setLeftColor(new EVCColor(255, 0, 0));
		Figure figure = new Figure();
		figure.setBounds(new Rectangle(0, 0, 20, 20));
		Image image = new Image(Display.getDefault(), 20, 20);
		GC gc = new GC(image);
		new CustomBorder(style, true).paint(figure, new SWTGraphics(gc), new Insets());
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		// palette.getRGB maps the raw pixel value back to a colour, whatever the image depth.
		assertEquals(new RGB(255, 0, 0), data.palette.getRGB(data.getPixel(2, 10)));
	}

	/**
	 * Builds a bare edit part with an empty figure and no edit policies that holds the given
	 * model, so a viewer can select it with no editor around it.
	 */
	private static AbstractGraphicalEditPart part(final GraphicalLook model) {
		AbstractGraphicalEditPart part = new AbstractGraphicalEditPart() {
			protected IFigure createFigure() {
				return new Figure();
			}

			protected void createEditPolicies() {
			}
		};
		part.setModel(model);
		return part;
	}
}
