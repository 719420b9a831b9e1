/*
 * Drives the editor's GEF viewer on a single screen in a plain SWT shell. It checks how model
 * items, their edit parts and figures, commands with undo, keyboard and mouse tools, rich-text
 * editing and Preview mode work together. Before each test showScreen makes a fresh project with
 * one screen and installs a new EVCEditDomain in Application.editDomain as the command stack of
 * the viewer's DefaultEditDomain, so commands from GEF tools and from the tests share one undo
 * stack. Items are put straight into the model or made by running operations through that domain,
 * and viewer.flush() brings the parts up to date before the part registry is read.
 * RuntimeInfo.previewMode is static, so every Preview test turns it back off in finally.
 */
package com.synezo.evc.igu.gef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.actions.DeleteAllAction;
import com.synezo.evc.igu.actions.GroupToggleAction;
import com.synezo.evc.igu.actions.documentation.ScreensListDocxActionTest;
import com.synezo.evc.igu.gef.actions.CopyAction;
import com.synezo.evc.igu.gef.clipboard.Clipboard2;
import com.synezo.evc.igu.gef.editDomain.EVCEditDomain;
import com.synezo.evc.igu.gef.editDomain.EditDomain2;
import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.form.ReadOnlyEditPart;
import com.synezo.evc.igu.gef.form.borders.CompositeBorder;
import com.synezo.evc.igu.gef.form.borders.CustomBorder;
import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.Commands.events.EnableElementCommand;
import com.synezo.evc.igu.Commands.events.SetFocusCommand;
import com.synezo.evc.igu.Commands.events.SetPanelVisibilityCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.AbstractOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.DirectEditTool;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequestImpl;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts.InputEditPart;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.igu.gef.generalUtilities.viewer.CanvasKeyHandler;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ViewerMode;
import com.synezo.evc.igu.gef.navigationComponents.NavigationItemEditPart;
import com.synezo.evc.igu.gef.site.editParts.SiteRootEditPart;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.TreeSiteOutlinePage;
import com.synezo.evc.igu.main.editor.outline.PaletteOutlineViewer;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.Button;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Label;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.Rectangle;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.actions.SeparationLine;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.actions.TextTable;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.BusinessObjectInstance;
import com.synezo.evc.model.events.EnableElementActionEvent;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.HideElementActionEvent;
import com.synezo.evc.model.events.SetFocusElementActionEvent;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.operations.actions.ModifySeparationLineOperation;
import com.synezo.evc.operations.actions.NewCheckBoxFieldOperation;
import com.synezo.evc.operations.actions.NewListSelectorOperation;
import com.synezo.evc.operations.actions.NewRectangleOperation;
import com.synezo.evc.operations.actions.NewRichTextOperation;
import com.synezo.evc.operations.actions.NewSeparationHorizontalLineOperation;
import com.synezo.evc.operations.actions.NewTextFieldOperation;
import com.synezo.evc.operations.actions.navigationComponents.NewMenuItemOperation;
import com.synezo.evc.operations.actions.navigationComponents.NewNodeTreeOperation;
import com.synezo.evc.operations.actions.tables.NewTextTableOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.Tool;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Issue 9: a screen shown in the editor's viewer as LayoutEditor sets it up, in a plain shell
 * (needs a display, as under xvfb-run).
 */
public class CanvasViewerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Shell shell;
	private EditorViewer viewer;
	private Screen screen;
	/**
	 * One factory serves every test, and the screen it shows is set by setCanvas, so calling
	 * setCanvas and then setContents switches the viewer to another screen.
	 */
	private final CanvasEditPartFactory factory = new CanvasEditPartFactory();

	@Before
	public void showScreen() throws Exception {
		// A new project in a fresh temporary folder per test keeps the screens and items of one
		// test out of the next.
		VpProjectModel project = new VpProjectModel("demo", tmp.newFolder("p").getPath(), new EVCProjectManagerModel());
		screen = new Screen("Home", null, project);
		project.addScreen(screen);
		shell = new Shell(Display.getDefault());
		// The cast picks the EditorViewer constructor that takes a LayoutEditor, with no editor
		// behind it.
		viewer = new EditorViewer((LayoutEditor) null, ViewerMode.MAIN);
		// the domain as OpenProjectAction and LayoutEditor.init make it
		Application.editDomain = new EVCEditDomain(project);
		// The GEF domain gets the application's domain as its command stack, so the undo() calls
		// in the tests revert commands that tools such as the drag trackers run.
		DefaultEditDomain domain = new DefaultEditDomain(null);
		domain.setCommandStack(Application.getEditDomain());
		domain.addViewer(viewer);
		// The root part goes in before createControl, and the factory's canvas before setContents,
		// because setContents asks the factory for the parts of what it shows.
		viewer.setRootEditPart(new SiteRootEditPart());
		viewer.createControl(shell);
		viewer.setEditPartFactory(factory);
		factory.setCanvas(screen);
		viewer.setContents(factory);
	}

	@After
	public void close() {
		shell.dispose();
	}

	/**
	 * Sets the model's position and size before adding the item, so the part made for it starts at
	 * these bounds. The cast assumes every item passed is also an IItem.
	 */
	private <T extends GraphicalLook> T add(T item, int x, int y, int w, int h) {
		item.setPosition(x, y);
		item.setSize(w, h);
		screen.addIItem((IItem) item);
		return item;
	}

	/**
	 * The registry is keyed by model object. A model with no part fails here with its name rather
	 * than with a null pointer further on.
	 */
	private GraphicalEditPart part(Object model) {
		GraphicalEditPart part = (GraphicalEditPart) viewer.getEditPartRegistry().get(model);
		assertNotNull("no part for " + model, part);
		return part;
	}

	@Test
	public void itemsOfEveryKindGetPartsAndFiguresAtTheirModelBounds() {
		// The inner rectangle's 5,6 is relative to the group, and bounds() checks it against its
		// figure's place inside the group's figure.
		GroupContainer group = new GroupContainer(screen.getItemGroup());
		Rectangle inGroup = new Rectangle(group);
		inGroup.setPosition(5, 6);
		inGroup.setSize(50, 40);
		group.addIItem(inGroup);
		add(group, 300, 10, 55, 46);
		GraphicalLook[] items = { add(new Label(screen.getItemGroup()), 10, 20, 80, 16),
				add(new Button(screen.getItemGroup()), 10, 50, 90, 25), add(new Rectangle(screen.getItemGroup()), 120, 20, 60, 60),
				add(new ImageContent(screen.getItemGroup()), 120, 100, 64, 48),
				add(new TextTable(screen.getItemGroup(), 2, 2), 10, 200, 160, 60), group, inGroup };
		// The shell is only shown here: the other tests read bounds without opening it.
		shell.setLayout(new FillLayout());
		shell.setSize(800, 400);
		shell.open(); // painting errors come out of the event loop
		// Dispatches until no event is pending, so the first paint runs and any exception it
		// throws fails the test.
		while (shell.getDisplay().readAndDispatch()) {
		}
		for (GraphicalLook item : items) {
			bounds(item);
		}
	}

	/** Job 33: dragging an item is a move request to its container; undo puts it back. */
	@Test
	public void movingAnItemChangesItsBoundsAndUndoRestoresThem() {
		Label label = add(new Label(screen.getItemGroup()), 10, 20, 80, 16);
		viewer.flush();
		ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE_CHILDREN);
		move.setEditParts(part(label));
		// From 10,20 a delta of 30,40 gives 40,60, with the size left at 80x16.
		move.setMoveDelta(new Point(30, 40));
		// The move command comes from the container's part, the screen's item group, and not from
		// the moved label's own part.
		Application.editDomain.execute(part(screen.getItemGroup()).getCommand(move));
		viewer.flush();
		assertEquals(box(40, 60, 80, 16), bounds(label));
		Application.getEditDomain().undo();
		viewer.flush();
		assertEquals(box(10, 20, 80, 16), bounds(label));
	}

	/** Job 31: Edit > Remove on the selection; undo brings the items and their parts back. */
	@Test
	public void removingTheSelectedItemsIsUndone() {
		Button button = add(new Button(screen.getItemGroup()), 10, 50, 90, 25);
		GroupContainer group = new GroupContainer(screen.getItemGroup());
		Label inGroup = new Label(group);
		group.addIItem(inGroup);
		// The group gets a size of 0x0 because only its part and the selection matter here.
		add(group, 300, 10, 0, 0);
		viewer.flush();
		viewer.setSelection(new StructuredSelection(new Object[] { part(button), part(group) }));
		new DeleteAllAction(viewer).run();
		assertEquals(0, screen.getIItems().size());
		// The label inside the removed group loses its part too, so removing a container also
		// clears the parts of its children.
		assertNull(viewer.getEditPartRegistry().get(button));
		assertNull(viewer.getEditPartRegistry().get(inGroup));
		Application.getEditDomain().undo();
		// Undo restores both the order of the screen's items and the nesting of parts: the label's
		// part is again a child of the group's part.
		assertEquals(Arrays.asList(button, group), screen.getIItems());
		assertSame(part(group), part(inGroup).getParent());
	}

	/**
	 * Job 29: copy on one screen, show another and paste there as PasteAction fills the copy
	 * operation (PasteAction itself finds the canvas through the workbench editor): a new item
	 * at the same place, with a part of its own; undo takes it away.
	 */
	@Test
	public void pastingACopyOnAnotherScreenAddsANewItem() throws Exception {
		Rectangle rectangle = add(new Rectangle(screen.getItemGroup()), 120, 20, 60, 60);
		Screen other = pasteOnAnotherScreen(rectangle);
		// The copy is pasted before the viewer shows the other screen, so its part is only made
		// when setContents rebuilds the contents here.
		factory.setCanvas(other);
		viewer.setContents(factory);
		viewer.flush();
		Rectangle copy = (Rectangle) other.getIItems().get(0);
		assertNotSame(rectangle, copy);
		// The copy keeps the source's place, 120,20, because pasteOnAnotherScreen passes the
		// source's position as the paste point.
		assertEquals(box(120, 20, 60, 60), bounds(copy));
		Application.getEditDomain().undo();
		assertEquals(0, other.getIItems().size());
		assertNull(viewer.getEditPartRegistry().get(copy));
	}

	/** Jobs 29 and 30: a radio button (a boolean field) is pasted with its value and editability. */
	@Test
	public void aRadioButtonIsPastedWithItsValue() throws Exception {
		RadioButtonDataView radio = add(new RadioButtonDataView(screen.getItemGroup()), 10, 10, 13, 13);
		// A true value that can't be edited differs from what a new radio button starts with, so
		// the assertions show both were carried over by the paste.
		radio.setDefaultValue("true");
		radio.setEditable(false);
		RadioButtonDataView copy = (RadioButtonDataView) pasteOnAnotherScreen(radio).getIItems().get(0);
		assertEquals("true", copy.getDefaultValue());
		assertFalse(copy.isEditable());
	}

	/** Copies the item and pastes it, at its place, on a new screen, which it answers. */
	private Screen pasteOnAnotherScreen(GraphicalLook item) throws Exception {
		// Flushing first makes sure the item has a part to select, since CopyAction copies from
		// the viewer's selection.
		viewer.flush();
		viewer.select(part(item));
		new CopyAction(viewer).run();
		Screen other = new Screen("Other", null, screen.getProject());
		screen.getProject().addScreen(other);
		// The new screen is made the clipboard's target container before the paste operation is
		// built.
		Clipboard2.getEditorActions().setTargetContainer(other);
		Operation paste = OperationFactory.createOperation(item, "_editPart", 8);
		List<OperationParameter> parameters = paste.getExtraModels();
		// The parameters are filled in order: the target item group, then the paste point at the
		// source's own position, then Boolean.FALSE.
		parameters.get(0).setValue(other.getItemGroup());
		parameters.get(1).setValue(new EVCPoint(item.getPosition().x, item.getPosition().y));
		parameters.get(2).setValue(Boolean.FALSE);
		// Running the paste through the application's domain puts it on the undo stack, which the
		// paste test then undoes.
		Application.editDomain.execute(new FilledOperationCommand(paste, parameters));
		return other;
	}

	/** Job 21: a text field from the palette is a box with the template's line and fill, showing its value. */
	@Test
	public void aNewTextFieldIsDrawnAsAFilledBoxWithALineAndItsValue() {
		// The 150x22 size checked below is set by the test nowhere, so it is the operation's own
		// default.
		AttributeForm field = (AttributeForm) newItemAt(new NewTextFieldOperation(screen.getItemGroup()), 10, 10);
		field.setDefaultValue("typed");
		viewer.flush();
		InputEditPart part = (InputEditPart) part(field);
		assertEquals("typed", part.getFontFigure().getText());
		assertEquals(box(10, 10, 150, 22), bounds(field));
		// The line is the outer CustomBorder of the content figure's CompositeBorder, and it must
		// be painted; the fill is the content figure being opaque.
		assertTrue(((CustomBorder) ((CompositeBorder) part.getContentFigure().getBorder()).getOuterBorder()).isPainted());
		assertTrue(part.getContentFigure().isOpaque());
	}

	/** Job 21: a click on a palette widget runs its operation unfilled; with no area selected it lands at the top left. */
	@Test
	public void aClickedPaletteWidgetLandsAtTheTopLeftWithItsDefaultSize() {
		Operation op = new NewRectangleOperation(screen.getItemGroup());
		// The operation gets its extra models back unchanged, so no point is given and the item
		// falls back to 0,0.
		Application.editDomain.execute(new FilledOperationCommand(op, op.getExtraModels()));
		viewer.flush();
		assertEquals(box(0, 0, 100, 60), bounds((Rectangle) op.getTargetModel()));
	}

	/** Job 21: a palette widget dropped on the screen (the drop's request) lands at the drop point. */
	@Test
	public void aDroppedPaletteWidgetLandsAtTheDropPoint() {
		NavigationRequestImpl drop = new NavigationRequestImpl();
		// The request carries the operation class and an empty object list instead of the items
		// themselves, and the item group's part answers it with an operation command.
		drop.setType("NAV-REQ-MOVE");
		drop.setObjects(new ArrayList<Object>());
		drop.setPartClass(NewRectangleOperation.class);
		AbstractOperationCommand command = (AbstractOperationCommand) part(screen.getItemGroup()).getCommand(drop);
		// The drop point is set on the command after it is made. The 100x60 size checked below
		// matches the unfilled case, so only the place differs.
		command.setLocation(new EVCPoint(30, 40));
		Application.editDomain.execute(command);
		viewer.flush();
		assertEquals(box(30, 40, 100, 60), bounds((Rectangle) command.getOperation().getTargetModel()));
	}

	/** Job 32: a cancelled form (result 2) leaves undo, redo and the changed mark as they were. */
	@Test
	public void aCancelledFormLeavesUndoRedoAndTheChangedMark() {
		EditDomain2 stack = Application.getEditDomain();
		// Two rectangles are made and one is undone, leaving one step to undo and one to redo, so
		// the test can see that the cancelled command disturbs neither.
		for (int i = 0; i < 2; i++) {
			Operation op = new NewRectangleOperation(screen.getItemGroup());
			stack.execute(new FilledOperationCommand(op, op.getExtraModels()));
		}
		stack.undo();
		// Marks the current point as saved, so isDirty then tells whether the cancelled command
		// counted as a change.
		stack.setClean(true);
		stack.execute(new OperationCommand(new NewRectangleOperation(screen.getItemGroup())) {
			@Override
			protected int runOperation() {
				return 2; // the form's Cancel
			}
		});
		assertTrue(stack.canUndo() && stack.canRedo());
		assertFalse(stack.isDirty());
	}

	/** Jobs 61, 58: the arrows move the selection one pixel but not a locked item; with Ctrl they are the order keys. */
	@Test
	public void arrowKeysLeaveALockedItemAndCtrlArrowsDoNotMove() {
		Label free = add(new Label(screen.getItemGroup()), 10, 20, 80, 16);
		Label locked = add(new Label(screen.getItemGroup()), 10, 60, 80, 16);
		locked.setLocked(true);
		viewer.flush();
		viewer.setSelection(new StructuredSelection(new Object[] { part(free), part(locked) }));
		Event event = new Event();
		event.widget = viewer.getControl();
		event.keyCode = SWT.ARROW_RIGHT;
		// A KeyEvent copies the SWT event's fields when it is built, so this first press has no
		// modifier. The right arrow takes the free label from x 10 to 11.
		new CanvasKeyHandler(viewer).keyPressed(new KeyEvent(event));
		// The same event with Ctrl added is sent again. The free label still ending at 11 shows
		// that the second press moved nothing.
		event.stateMask = SWT.CTRL;
		new CanvasKeyHandler(viewer).keyPressed(new KeyEvent(event));
		viewer.flush();
		assertEquals(box(11, 20, 80, 16), bounds(free));
		assertEquals(box(10, 60, 80, 16), bounds(locked));
	}

	/** Job 45: bold on a range of a rich text draws that range bold. */
	@Test
	public void aBoldRangeOfARichTextIsDrawnBold() {
		Operation op = new NewRichTextOperation(screen.getItemGroup());
		Application.editDomain.execute(new FilledOperationCommand(op, op.getExtraModels()));
		viewer.flush();
		TextRange range = ((RichText) op.getTargetModel()).getRanges().get(0);
		// The style is changed on a clone so that the range only takes the new weight through the
		// command.
		FontStyle bold = range.getLookNFeel().getFontStyle().getClone();
		bold.setWeight(2);
		Application.editDomain.execute(new StyleChangeCommand(range, bold));
		// Child 1 of the content pane holds the lines; the first piece of the first line is the
		// one whose font is checked.
		IFigure ranges = (IFigure) part(op.getTargetModel()).getContentPane().getChildren().get(1);
		IFigure piece = (IFigure) ((IFigure) ranges.getChildren().get(0)).getChildren().get(0);
		// The test checks only the bold bit of the font's style, so italic or any other flag set
		// alongside it doesn't matter.
		assertTrue((piece.getFont().getFontData()[0].getStyle() & SWT.BOLD) != 0);
	}

	/** Jobs 21, 43: the paragraphs of a rich text are drawn one under the other, with no empty line between. */
	@Test
	public void theParagraphsOfARichTextFollowOneAnother() {
		Operation op = new NewRichTextOperation(screen.getItemGroup());
		Application.editDomain.execute(new FilledOperationCommand(op, op.getExtraModels()));
		((RichText) op.getTargetModel()).setText("one\ntwo");
		viewer.flush();
		IFigure ranges = (IFigure) part(op.getTargetModel()).getContentPane().getChildren().get(1);
		// Lays the figures out now, because without validation the line bounds read below could
		// still be the ones from before the new text.
		ranges.getUpdateManager().performValidation();
		List<?> lines = ranges.getChildren();
		// A line starting exactly at the bottom of the one above leaves no empty line between
		// them.
		assertEquals(((IFigure) lines.get(0)).getBounds().bottom(), ((IFigure) lines.get(1)).getBounds().y);
	}

	/** Jobs 44, 32: a size set on a rich text from the style toolbar (a command per range) is undone. */
	@Test
	public void theFontSizeOfARichTextIsUndone() {
		Operation op = new NewRichTextOperation(screen.getItemGroup());
		Application.editDomain.execute(new FilledOperationCommand(op, op.getExtraModels()));
		TextRange range = ((RichText) op.getTargetModel()).getRanges().get(0);
		FontStyle size = range.getLookNFeel().getFontStyle().getClone();
		size.setSize(14);
		// The style change is wrapped in a compound command as the toolbar sends it, so undoing
		// the compound must also revert the range inside it.
		SelectionCompoundCommand command = new SelectionCompoundCommand(viewer);
		command.add(new StyleChangeCommand(range, size));
		Application.editDomain.execute(command);
		Application.getEditDomain().undo();
		// 10 is the size a new rich text starts with, so after undo the 14 is gone.
		assertEquals(10, range.getLookNFeel().getFontStyle().getSize());
	}

	/**
	 * Jobs 26, 44, 21: a line of a rich text given a size while edited in place is saved as its own
	 * range, and the next line is drawn with no blank piece before it; text typed at the line's end
	 * in a later edit takes its size, and the next line keeps its own.
	 */
	@Test
	public void aLineSizedWhileEditedInPlaceIsItsOwnRange() {
		Operation op = new NewRichTextOperation(screen.getItemGroup());
		Application.editDomain.execute(new FilledOperationCommand(op, op.getExtraModels()));
		RichText text = (RichText) op.getTargetModel();
		viewer.flush();
		// The manager is built over a StyledText on the shell and reads its text and selection.
		StyledText editor = new StyledText(shell, SWT.MULTI);
		editor.setText(text.getText());
		LockedEditPartManager manager = new LockedEditPartManager(part(text), editor);
		// In "one\ntwo\nthree" the second line is at offsets 4 to 6, its newline at 7 and "three"
		// from 8. The selection 4..8 covers "two\n".
		editor.replaceTextRange(0, editor.getCharCount(), "one\ntwo\nthree");
		editor.setSelection(4, 8);
		manager.setProperty("size", 20);
		manager.commit();
		// After the commit there are three ranges: "one\n", then "two\n" at size 20, then "three"
		// starting at offset 8.
		assertEquals(8, text.getRanges().get(2).getStart());
		assertEquals(20, text.getRanges().get(1).getLookNFeel().getFontStyle().getSize());
		IFigure lines = (IFigure) part(text).getContentPane().getChildren().get(1);
		// The third line is drawn as a single piece, with no empty piece in front of "three".
		assertEquals(1, ((IFigure) lines.getChildren().get(2)).getChildren().size());
		editor = new StyledText(shell, SWT.MULTI);
		editor.setText(text.getText());
		manager = new LockedEditPartManager(part(text), editor);
		// " more" is inserted at offset 7, right after "two" and before its newline.
		editor.replaceTextRange(7, 0, " more");
		manager.commit();
		// The inserted text joins the size-20 range, and its 5 characters push the start of
		// "three" from 8 to 13.
		assertEquals(20, text.getRanges().get(1).getLookNFeel().getFontStyle().getSize());
		assertEquals(13, text.getRanges().get(2).getStart());
	}

	/**
	 * Jobs 63, 34: a double-click on a table cell, which has no row in the Outline, edits its text in
	 * place; Return keeps what was typed and undo puts the old text back.
	 */
	@Test
	public void aTableCellIsEditedInPlaceBesideTheOutline() {
		Operation op = new NewTextTableOperation(screen.getItemGroup());
		Application.editDomain.execute(new FilledOperationCommand(op, op.getExtraModels()));
		TextCell cell = (TextCell) ((TextTable) op.getTargetModel()).getCellAtPosition(1, 1);
		String old = cell.getText();
		PaletteOutlineViewer outline = new PaletteOutlineViewer();
		// The project is registered with the project manager before the outline page's control is
		// made.
		EVCProjectManagerModel.getEvcProjectManagerModel().addProject(screen.getProject());
		new TreeSiteOutlinePage(outline).createControl(shell);
		SelectionSynchronizer synchronizer = new SelectionSynchronizer();
		synchronizer.addViewer(viewer);
		// The synchronizer links the canvas and outline selections, so selecting a cell that has
		// no outline row has to work with both viewers tied together.
		synchronizer.addViewer(outline);
		viewer.flush();
		viewer.select(part(cell));
		// Creating the tool with the request and the cell's part opens the in-place editor, whose
		// manager EditPartManagerFactory then reports as current.
		new DirectEditTool(viewer, new DirectEditRequest(), part(cell));
		StyledText editor = ((LockedEditPartManager) EditPartManagerFactory.getCurrentManager()).getText();
		editor.setText("typed");
		Event returnKey = new Event();
		// Return is sent as a Traverse event whose detail is TRAVERSE_RETURN, as the StyledText
		// gets it from SWT, and this commits the typed text through the edit domain.
		returnKey.detail = SWT.TRAVERSE_RETURN;
		editor.notifyListeners(SWT.Traverse, returnKey);
		assertEquals("typed", cell.getText());
		Application.getEditDomain().undo();
		assertEquals(old, cell.getText());
	}

	/** Job 50: an ellipse is outlined in the style of its border (3: dashed). */
	@Test
	public void anEllipseIsOutlinedInItsBorderStyle() {
		BorderStyle border = new BorderStyle(null);
		border.setTopStyle(3);
		final List<Integer> styles = new ArrayList<Integer>();
		Image image = new Image(null, 20, 20);
		GC gc = new GC(image);
		// The SWTGraphics subclass records every line style it is given instead of passing it on.
		ReadOnlyEditPart.paintOval(new SWTGraphics(gc) {
			@Override
			public void setLineStyle(int style) {
				styles.add(style);
			}
		}, box(0, 0, 20, 20), new LookNFeel(border));
		// The GC and image are freed before the assertion, so they are freed whether or not it
		// fails.
		gc.dispose();
		image.dispose();
		// Comparing the whole list requires exactly one setLineStyle call, and that call must be
		// dashed.
		assertEquals(Arrays.asList(Graphics.LINE_DASH), styles);
	}

	/** Job 54: a line of the default 1 px high item is drawn as thick as the width set in its properties. */
	@Test
	public void aSeparatorLineIsDrawnWithItsWidth() {
		Operation op = new NewSeparationHorizontalLineOperation(screen.getItemGroup());
		Application.editDomain.execute(new FilledOperationCommand(op, op.getExtraModels()));
		SeparationLine line = (SeparationLine) op.getTargetModel();
		List<OperationParameter> values = new ArrayList<OperationParameter>(); // target, width, style, colour
		// A null target leaves the operation to use the line it was built with. The width of 5 is
		// what the figure is expected to take.
		for (Object value : new Object[] {null, 5, 3, new EVCColor(255, 0, 0)}) {
			values.add(new OperationParameter());
			values.get(values.size() - 1).setValue(value);
		}
		Application.editDomain.execute(new FilledOperationCommand(new ModifySeparationLineOperation(line), values));
		viewer.flush();
		// The model keeps its 1 px height while the figure is drawn 5 px high, so the thickness
		// comes from the width property alone.
		assertEquals(1, line.getSize().height);
		assertEquals(5, part(line).getFigure().getBounds().height);
	}

	/** Job 38: a menu grows with its items, so the last of five is not cut off. */
	@Test
	public void aMenuShowsAllOfItsItems() {
		Menu menu = add(new Menu(screen.getItemGroup()), 10, 10, 150, 24);
		GraphicalLook last = null;
		// The menu starts 24 px high. Its fifth item only fits if the menu grows with its items.
		for (int i = 0; i < 5; i++) {
			last = newItem(new NewMenuItemOperation(menu));
		}
		viewer.flush();
		org.eclipse.draw2d.geometry.Rectangle shown = part(last).getFigure().getBounds();
		assertEquals(last.getSize().width, shown.width);
		// The last item's figure must lie wholly inside the menu's figure, so a menu cut short at
		// its set height fails the test.
		assertTrue(part(menu).getFigure().getBounds().contains(shown));
	}

	/** Job 38: a removed menu item goes away and undo puts it back at its place. */
	@Test
	public void removingAMenuItemIsUndone() {
		Menu menu = add(new Menu(screen.getItemGroup()), 10, 10, 150, 24);
		// The item made second, named first, is expected first in the menu, as the last assertion
		// shows.
		GraphicalLook last = newItem(new NewMenuItemOperation(menu)), first = newItem(new NewMenuItemOperation(menu));
		viewer.flush();
		viewer.setSelection(new StructuredSelection(part(first)));
		new DeleteAllAction(viewer).run();
		// Removing that first item leaves only the other. Undo restores the removed item ahead of
		// the one that stayed, not at the end.
		assertEquals(Arrays.asList(last), menu.getNavigationItems());
		Application.getEditDomain().undo();
		assertEquals(Arrays.asList(first, last), menu.getNavigationItems());
	}

	/** Job 38: a node with a sub-node shows "+" at once; open it shows the sub-node, closed it takes no room. */
	@Test
	public void aTreeNodeTogglesItsSubNodes() {
		NavigationTree tree = add(new NavigationTree(screen.getItemGroup()), 10, 10, 150, 200);
		GraphicalLook node = newItem(new NewNodeTreeOperation(tree)), next = newItem(new NewNodeTreeOperation(tree));
		newItem(new NewNodeTreeOperation(node));
		viewer.flush();
		NavigationItemEditPart nodePart = (NavigationItemEditPart) part(node);
		// The toggle box is the navigation figure's first child, and its child 1 is the label with
		// the sign.
		IFigure toggleBox = (IFigure) nodePart.getNavigationFigure().getChildren().get(0);
		assertEquals("+", ((org.eclipse.draw2d.Label) toggleBox.getChildren().get(1)).getText());
		int closed = part(next).getFigure().getBounds().y;
		// While closed, the next node sits right under the node, e.g. a node at y 10 that is 20
		// high puts it at 30.
		assertEquals(nodePart.getFigure().getBounds().y + node.getSize().height, closed);
		// setExpanded only changes the part's state. refresh and flush are what move the figures.
		nodePart.setExpanded(true);
		nodePart.refresh();
		viewer.flush();
		// Open, the sub-node takes one node height, so in the same example the next node moves
		// from 30 to 50.
		assertEquals(closed + node.getSize().height, part(next).getFigure().getBounds().y);
		nodePart.setExpanded(false);
		nodePart.refresh();
		viewer.flush();
		assertEquals(closed, part(next).getFigure().getBounds().y);
	}

	/** Job 51: a click (no drag) on the empty canvas selects the screen's group, whose Properties show its background. */
	@Test
	public void aClickOnTheEmptyCanvasSelectsTheScreen() {
		viewer.flush();
		Tool tracker = tracker(part(screen.getItemGroup()));
		// A press and release with no move between them is a click, not a drag.
		tracker.mouseDown(button1(), viewer);
		tracker.mouseUp(button1(), viewer);
		assertEquals(Arrays.asList(part(screen.getItemGroup())), viewer.getSelectedEditParts());
	}

	/** Job 59: a press on an item of a selected group keeps the group selected, so a drag moves the group. */
	@Test
	public void aPressOnAnItemOfASelectedGroupKeepsTheGroupSelected() {
		GroupContainer group = new GroupContainer(screen.getItemGroup());
		Rectangle inGroup = new Rectangle(group);
		group.addIItem(inGroup);
		add(group, 300, 10, 0, 0);
		viewer.flush();
		viewer.select(part(group));
		// Only the press is sent: the selection must already hold the group at this point, before
		// any drag begins.
		tracker(part(inGroup)).mouseDown(button1(), viewer);
		assertEquals(Arrays.asList(part(group)), viewer.getSelectedEditParts());
	}

	/** Job 59: Group is grey with nothing selected, and for a box's panel (no item) and a Button, whichever is selected last. */
	@Test
	public void groupIsGreyForABoxsPanelAndAnItemInEitherOrder() {
		TabbedBox box = new TabbedBox(screen.getItemGroup());
		ItemGroup panel = new Tab(box).getItemTabGroup().getItemGroup();
		add(box, 0, 0, 200, 100);
		Button button = add(new Button(screen.getItemGroup()), 300, 0, 90, 25);
		viewer.flush();
		GroupToggleAction group = new GroupToggleAction(viewer);
		// With nothing selected Group starts disabled. The two selections below give the same two
		// parts in either order, and both must keep it disabled.
		assertFalse(group.isEnabled());
		viewer.setSelection(new StructuredSelection(new Object[] { part(panel), part(button) }));
		assertFalse(group.isEnabled());
		viewer.setSelection(new StructuredSelection(new Object[] { part(button), part(panel) }));
		assertFalse(group.isEnabled());
	}

	/** The drag tracker of the part, active in the viewer's domain. */
	private Tool tracker(GraphicalEditPart part) {
		// The tracker needs the viewer's domain and activation before it handles mouse events.
		Tool tracker = part.getDragTracker(new SelectionRequest());
		tracker.setEditDomain(viewer.getEditDomain());
		tracker.activate();
		return tracker;
	}

	/** The first mouse button over the viewer. */
	private MouseEvent button1() {
		// x and y stay 0, the top left of the canvas. Which part receives the press is chosen by
		// the test through tracker(), not by this point.
		Event event = new Event();
		event.widget = viewer.getControl();
		event.button = 1;
		return new MouseEvent(event);
	}

	/**
	 * Jobs 51, 83, 123: the screen's background is drawn in the background layer over its page, not over the whole
	 * view, and takes a new canvas size at once.
	 */
	@Test
	public void theScreensBackgroundCoversItsPage() {
		// The view is made larger than the page, so a background that filled the whole view would
		// show a bigger box than the page.
		shell.setSize(1500, 1200);
		viewer.getControl().setSize(1500, 1200);
		((GraphicalEditPart) viewer.getRootEditPart()).getFigure().validate();
		// The background is the first child of the background layer that the root part provides.
		IFigure layer = LayerManager.Helper.find(part(screen.getItemGroup())).getLayer(SiteRootEditPart.BACKGROUND_LAYER);
		EVCDimension page = screen.getProject().getCanvasSize();
		assertEquals(box(0, 0, page.width, page.height), ((IFigure) layer.getChildren().get(0)).getBounds());
		// The new size is checked after only a layout, without setContents, so the background has
		// to follow the project's canvas size by itself.
		screen.getProject().setCanvasSize(400, 300);
		((GraphicalEditPart) viewer.getRootEditPart()).getFigure().validate();
		assertEquals(box(0, 0, 400, 300), ((IFigure) layer.getChildren().get(0)).getBounds());
	}

	/** Jobs 60, 83: the empty part of a box's panel, with no background of its own, shows the item beneath it. */
	@Test
	public void aBoxsEmptyPanelShowsTheItemBeneathIt() {
		Rectangle under = new Rectangle(screen.getItemGroup());
		// The red background is added to the lower rectangle's own style, so red at the sampled
		// point can only come from that rectangle.
		under.getLookNFeel().add(new BackgroundStyle());
		under.getLookNFeel().getBackgroundStyle().setBackgroundColor(new EVCColor(255, 0, 0));
		add(under, 0, 0, 100, 100);
		TabbedBox box = new TabbedBox(screen.getItemGroup());
		new Tab(box);
		add(box, 0, 0, 100, 100);
		viewer.getControl().setSize(300, 300);
		LightweightSystem system = ((FigureCanvas) viewer.getControl()).getLightweightSystem();
		// Lays out the root figure so that paint draws current bounds into the 100x100 image.
		system.getRootFigure().validate();
		Image image = new Image(null, 100, 100);
		GC gc = new GC(image);
		system.paint(gc);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		// The pixel at 50,70 lies inside the box's panel. The palette turns the pixel value into a
		// colour whether the image data is direct or indexed.
		assertEquals(new RGB(255, 0, 0), data.palette.getRGB(data.getPixel(50, 70)));
	}

	/** Job 82: as Preview starts (RuntimeInfo.refreshCanvas) a data list shows a row per record at once; as it ends, its design row only. */
	@Test
	public void aDataListShowsItsRecordsAsPreviewStartsAndNotAfterIt() throws Exception {
		// runtimeState sets up the runtime state that RuntimeInfo.refreshModel works with.
		ScreensListDocxActionTest.runtimeState();
		BusinessObject customers = new BusinessObject("Customer");
		customers.getInstances().add(new BusinessObjectInstance(customers));
		customers.getInstances().add(new BusinessObjectInstance(customers));
		DataList list = new DataList(screen.getItemGroup(), customers);
		screen.addIItem(list);
		RuntimeInfo.previewMode = true;
		try {
			// With Preview on there are two records, so the list has a header and two rows, three
			// parts in all.
			RuntimeInfo.refreshModel(screen); // header and two records
			assertEquals(3, part(list).getChildren().size());
		} finally {
			RuntimeInfo.previewMode = false;
		}
		// With Preview off the records are ignored and the header and design row give two parts.
		RuntimeInfo.refreshModel(screen); // header and design row
		assertEquals(2, part(list).getChildren().size());
	}

	/** Job 82: after the view was as large as Preview's full screen, the canvas scrolls only to the page's edge again. */
	@Test
	public void theCanvasScrollsToThePageEdgeAfterALargerView() {
		shell.setLayout(new FillLayout());
		shell.open();
		for (int width : new int[] { 1400, 700 }) {
			shell.setSize(width, 500);
			// Each resize is given half a second of event dispatching, because the canvas only
			// hears of the new size once the window system answers.
			long until = System.currentTimeMillis() + 500; // the window system answers a resize later
			while (System.currentTimeMillis() < until) {
				shell.getDisplay().readAndDispatch();
			}
		}
		// The maximum is read after the view shrank from 1400 to 700 px, so a bar still sized for
		// the larger view fails this.
		assertEquals(1024, ((FigureCanvas) viewer.getControl()).getHorizontalBar().getMaximum());
	}

	/** Job 82: a group's click that hides the group, run in Preview, hides it and leaves no undo step. */
	@Test
	public void aHideEventInPreviewHidesTheItemAndLeavesNoUndoStep() throws Exception {
		ScreensListDocxActionTest.runtimeState();
		GroupContainer group = add(new GroupContainer(screen.getItemGroup()), 10, 20, 80, 16);
		// The hide event belongs to the group's click case, as it would be set up in the event
		// editor, before any command is built from it.
		HideElementActionEvent hideIt = new HideElementActionEvent(group, true);
		EventCase click = new EventCase();
		group.getEventFirer().getEvent(EventType.ON_CLICK).addCase(click);
		click.getBlocks().get(0).addEventElement(hideIt);
		SetPanelVisibilityCommand hide = new SetPanelVisibilityCommand(hideIt, null, null);
		RuntimeInfo.previewMode = true;
		try {
			// Run through the application's domain in Preview, the command must change only the
			// figure. A fresh domain per test means any undo step could only come from it.
			Application.editDomain.execute(hide);
			hide.refresh();
			assertFalse(part(group).getFigure().isVisible());
			assertFalse(Application.getEditDomain().canUndo());
		} finally {
			RuntimeInfo.previewMode = false;
		}
	}

	/** Job 82: a check box disabled by an event in Preview takes no click; an enable event gives its input back. */
	@Test
	public void aCheckBoxDisabledInPreviewTakesNoClickUntilEnabled() throws Exception {
		ScreensListDocxActionTest.runtimeState();
		AttributeForm box = (AttributeForm) newItemAt(new NewCheckBoxFieldOperation(screen.getItemGroup()), 10, 10);
		RuntimeInfo.previewMode = true;
		try {
			// The check box is disabled on the first pass and enabled again on the second. Only
			// the disabled pass sends a click.
			for (boolean enable : new boolean[] { false, true }) {
				EnableElementCommand command = new EnableElementCommand(new EnableElementActionEvent(box, enable), null, null);
				Application.editDomain.execute(command);
				command.refresh();
				assertEquals(enable, part(box).getFigure().isEnabled());
				if (!enable) {
					// An open request is sent as a double-click would send it, and it must not set
					// the box's runtime value to "true".
					part(box).performRequest(new Request(RequestConstants.REQ_OPEN));
					assertFalse("true".equals(box.getMutableValue().getValue()));
				}
			}
		} finally {
			RuntimeInfo.previewMode = false;
		}
	}

	/**
	 * Job 82: in Preview a click on a list's second value chooses it and text typed into a field
	 * goes to its runtime value, leaving the design's values and no undo step.
	 */
	@Test
	public void aListValueClickedAndTextTypedInPreviewGoToTheRuntimeValues() throws Exception {
		// getDeclaredField with setAccessible reaches the static field whatever its access, and
		// the null instance argument is allowed because the field is static.
		java.lang.reflect.Field state = RuntimeInfo.class.getDeclaredField("state");
		state.setAccessible(true);
		state.set(null, null); // the list's change event would need an editor to run in
		SimpleCategoryItem list = (SimpleCategoryItem) newItemAt(new NewListSelectorOperation(screen.getItemGroup()), 10, 10);
		AttributeForm field = (AttributeForm) newItemAt(new NewTextFieldOperation(screen.getItemGroup()), 10, 100);
		field.setDefaultValue("design");
		viewer.flush();
		// Flushing the command stack drops the design steps just run, so canUndo afterwards
		// reflects only what happened in Preview.
		Application.getEditDomain().flush();
		RuntimeInfo.previewMode = true;
		try {
			TextFigure rows = ((InputEditPart) part(list)).getFontFigure();
			org.eclipse.draw2d.geometry.Rectangle area = rows.getClientArea().getCopy();
			rows.translateToAbsolute(area);
			// The click falls in the list's second row: with the client area at y 12 and a line
			// height of 15, y is 29, inside 27 to 42.
			part(list).performRequest(open(area.x + 5, area.y + rows.getLineHeight(rows.getFont()) + 2));
			assertEquals(Arrays.asList(list.getDefaultValue().get(1)), list.getMutableSelectedValue().getValue());
			// 15,105 is inside the text field placed at 10,100, and opening it in Preview puts an
			// SWT Text over the canvas.
			part(field).performRequest(open(15, 105));
			// The Text is taken as the canvas's first child, so no other SWT control may be on the
			// canvas at this point.
			Text typed = (Text) ((FigureCanvas) viewer.getControl()).getChildren()[0];
			typed.setText("typed");
			assertEquals("typed", field.getMutableValue().getValue());
			assertEquals("design", field.getDefaultValue());
			assertTrue(list.getDefaultSelectedValue().isEmpty());
			// Both changes went to the runtime values only: the design value and selection stay as
			// they were, and nothing went on the undo stack.
			assertFalse(Application.getEditDomain().canUndo());
		} finally {
			RuntimeInfo.previewMode = false;
		}
	}

	/** Job 82: a set-focus event in Preview puts the caret into a text field, and what is typed goes to its runtime value. */
	@Test
	public void aSetFocusEventInPreviewTypesIntoTheField() throws Exception {
		ScreensListDocxActionTest.runtimeState();
		AttributeForm field = (AttributeForm) newItemAt(new NewTextFieldOperation(screen.getItemGroup()), 10, 100);
		viewer.flush();
		RuntimeInfo.previewMode = true;
		try {
			// The command is executed directly, not through the edit domain, as an event fired in
			// Preview would run it.
			new SetFocusCommand(new SetFocusElementActionEvent(field), viewer, null, null).execute();
			Text typed = (Text) ((FigureCanvas) viewer.getControl()).getChildren()[0];
			typed.setText("typed");
			assertEquals("typed", field.getMutableValue().getValue());
			// A new text field's design value is the empty string, so after typing it is checked
			// to be unchanged.
			assertEquals("", field.getDefaultValue());
		} finally {
			RuntimeInfo.previewMode = false;
		}
	}

	/**
	 * Builds the REQ_OPEN selection request that GEF's selection tracker sends for a double-click,
	 * located at the given point.
	 */
	private static SelectionRequest open(int x, int y) {
		SelectionRequest open = new SelectionRequest();
		open.setType(RequestConstants.REQ_OPEN);
		open.setLocation(new Point(x, y));
		return open;
	}

	/**
	 * Runs the operation with its extra models as they come, as a palette click does, and answers
	 * the item it made.
	 */
	private GraphicalLook newItem(Operation op) {
		Application.editDomain.execute(new FilledOperationCommand(op, op.getExtraModels()));
		return (GraphicalLook) op.getTargetModel();
	}

	/** The item of a widget operation run as a drop at x, y. */
	private GraphicalLook newItemAt(Operation op, int x, int y) {
		// The appended parameter is at index 1 only if the operation's list held exactly one
		// entry. The list must also be the one the command receives.
		List<OperationParameter> parameters = op.getExtraModels();
		parameters.add(new OperationParameter());
		parameters.get(1).setValue(new EVCPoint(x, y));
		Application.editDomain.execute(new FilledOperationCommand(op, parameters));
		return (GraphicalLook) op.getTargetModel();
	}

	private static org.eclipse.draw2d.geometry.Rectangle box(int x, int y, int width, int height) {
		return new org.eclipse.draw2d.geometry.Rectangle(x, y, width, height);
	}

	/** The model bounds, checked against those of the item's figure in its parent. */
	private org.eclipse.draw2d.geometry.Rectangle bounds(GraphicalLook item) {
		// The model box is built from the position and size the item holds.
		org.eclipse.draw2d.geometry.Rectangle model = box(item.getPosition().x, item.getPosition().y,
				item.getSize().width, item.getSize().height);
		IFigure figure = part(item).getFigure();
		org.eclipse.draw2d.geometry.Rectangle parent = figure.getParent().getBounds();
		// The figure's bounds are shifted by its parent's origin before comparing, e.g. a parent
		// at 300,10 and a figure at 305,16 give 5,6. Answering the model box lets the caller check
		// it against expected numbers too.
		assertEquals(item.toString(), model, figure.getBounds().getCopy().translate(-parent.x, -parent.y));
		return model;
	}
}
