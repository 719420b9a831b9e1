/*
 * Base of the specific-property editors. A subclass constructor calls super, then buildLayout to
 * create its widgets, then setLook, which reaches setGraphicalLook. That order matters, because
 * overridden setGraphicalLook methods write the look into widgets that must already exist. Edits
 * leave the editor as property changes, mostly "Operation", after which getOperationType and
 * getParameters describe the operation. addText and showText keep the last committed text in each
 * field's widget data, so only real edits fire.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Base of the editors of the specific properties: it keeps the edited look and gives the
 * parameters of the editor's operation. Subclasses build their fields in buildLayout.
 */
public abstract class PaletteBase extends LookEditor {

	/** The edited look (the three names are kept in step) */
	protected GraphicalLook look;
	/**
	 * This always holds the same look as look and currentLook; setGraphicalLook assigns all three
	 * together.
	 */
	protected GraphicalLook graphicalLook;
	protected GraphicalLook currentLook;

	/** Image of the "editable" check item */
	protected static final Image editableImage = ResourceManager.getImage(EVCPlugin.getImageDescriptor(
			"icons" + File.separator + "EvcPalette icons" + File.separator + "open_lock_grey_2.png"));

	/** Whether the optional part of the editor is shown */
	protected boolean expanded;

	/**
	 * Created lazily by getToolBar, at most once.
	 */
	private ToolBar toolBar;

	public PaletteBase(Composite parent, int style, GraphicalLook look) {
		super(parent, style);
		this.look = look;
		this.graphicalLook = look;
		this.currentLook = look;
		// The look fields are set here, but no widget exists yet; the subclass builds the widgets
		// and then shows the look.
		setBackground(ColorPalette.BACKGROUND_COLOR);
	}

	/** Creates the fields of the editor. */
	protected void buildLayout() {
		// The default build adds the title row, then the tool bar, then runs the tools hook;
		// subclasses that build their own fields override this.
		createControls();
	}

	/** Adds the tool bar shared by the editors (it holds their check items). */
	protected void addCommon() {
		toolBar = new ToolBar(this, SWT.FLAT);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// The tool bar spans every column, so it gets a full row.
		data.horizontalSpan = getColumnCount();
		toolBar.setLayoutData(data);
		toolBar.setBackground(getBackground());
	}

	protected ToolBar getToolBar() {
		// Creating the tool bar on first use keeps a second call from adding a second one.
		if (toolBar == null) {
			addCommon();
		}
		return toolBar;
	}

	/** Creates the editor's fields (left part, right part, then the rest). */
	protected void createControls() {
		createLeftPart();
		createRightPart();
		completeControls();
	}

	protected void createLeftPart() {
		createTitleControls();
	}

	protected void createRightPart() {
		createCommonControls();
	}

	protected void completeControls() {
		fillToolsComposite();
	}

	/** Adds the title row: the name of the edited element. */
	protected void createTitleControls() {
		Label title = new Label(this, SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.horizontalSpan = getColumnCount();
		title.setLayoutData(data);
		// A missing look or name gives an empty title.
		title.setText(look == null || look.getName() == null ? "" : look.getName());
	}

	/** Adds the rows shared by the editors (the tool bar). */
	protected void createCommonControls() {
		getToolBar();
	}

	/** Hook that adds the tools of the editor to getToolsComposite(). */
	protected void fillToolsComposite() {
	}

	protected void buildLookSection() {
		createTitleControls();
	}

	protected void buildStyleSection() {
		createCommonControls();
	}

	protected void finishLayout() {
		// Passing true also makes the layout recompute the cached sizes of the children.
		layout(true);
	}

	/** @return the element the editor's operation acts on */
	protected GraphicalLook getOperationTarget() {
		// The target is the shown look, and it changes with each setGraphicalLook.
		return graphicalLook;
	}

	protected Composite getOwnerComposite() {
		return getContentComposite();
	}

	/** Shows the last of the given looks. */
	public void setLooks(List<GraphicalLook> looks) {
		updateLooks(looks);
	}

	/** Hook run after the text area of a text editor is created. */
	protected void finishTextArea() {
	}

	/** Hook for the extra fields of a subclass. */
	protected void doExtra() {
	}

	/** Shows the given look. */
	public void setLook(GraphicalLook look) {
		setGraphicalLook(look);
	}

	public void setGraphicalLook(GraphicalLook graphicalLook) {
		// Subclasses call this first and then fill their widgets from the look.
		this.look = graphicalLook;
		this.graphicalLook = graphicalLook;
		this.currentLook = graphicalLook;
	}

	public void updateLooks(List<GraphicalLook> looks) {
		// An empty list keeps the current look; otherwise the first look is shown and the rest are
		// ignored.
		if (!looks.isEmpty()) {
			setLook(looks.get(0));
		}
	}

	public List getParameters() {
		return getOperationParameters();
	}

	public List<OperationParameter> getOperationParameters() {
		// Editors that do not override this, such as the tabbed box editor, give a fresh empty
		// list.
		return new ArrayList<OperationParameter>();
	}

	/** @return the type of the operation the editor runs (2: the modify operation of the look) */
	protected int getEditorType() {
		return 2;
	}

	/** Adds a labelled text field that fires the given property when Enter is pressed or it loses the focus with a change. */
	protected Text addText(String label, String value, final String property) {
		new Label(this, SWT.NONE).setText(label);
		final Text text = new Text(this, SWT.SINGLE | SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setText(value == null ? "" : value);
		// The widget data holds the last committed text, which is the baseline for detecting a
		// change.
		text.setData(text.getText());
		Listener commit = new Listener() {
			public void handleEvent(Event e) {
				// For example, with data "a", the user types "ab" and presses Enter: this fires
				// (property, "a", "ab") and stores "ab", and a focus loss right after finds no
				// change and fires nothing. A focus event carries no character, so only its type
				// lets it through.
				if ((e.type == SWT.FocusOut || e.character == SWT.CR) && !text.getText().equals(text.getData())) {
					Object old = text.getData();
					// The new baseline is stored before firing, so a listener that triggers
					// another commit sees no change.
					text.setData(text.getText());
					firePropertyChange(property, old, text.getText());
				}
			}
		};
		text.addListener(SWT.KeyDown, commit);
		text.addListener(SWT.FocusOut, commit);
		return text;
	}

	/** Shows a value in a field made by addText, without firing. */
	protected static void showText(Text text, String value) {
		text.setText(value == null ? "" : value);
		// Updating the baseline as well makes a later focus loss on an untouched field fire
		// nothing.
		text.setData(text.getText());
	}

	/** @return an operation parameter with the given type and value */
	protected static OperationParameter parameter(Class type, Object value) {
		// Every parameter made here gets the same fixed name, so parameters from these editors
		// differ only in type, value and their place in the list.
		OperationParameter parameter = new OperationParameter();
		parameter.setName("");
		parameter.setType(type);
		parameter.setValue(value);
		return parameter;
	}

	public int getOperationType() {
		// Subclasses change the type by overriding getEditorType, or by overriding this method
		// directly, as the properties editor does.
		return getEditorType();
	}

	protected int getColumnCount() {
		// Two columns, label then field; addText and the spans of the title and tool bar rely on
		// this.
		return 2;
	}

	protected Composite getContainer() {
		return this;
	}

	protected Composite getInnerContainer() {
		return getContainer();
	}

	protected Composite getContentComposite() {
		return this;
	}

	protected Composite getToolsComposite() {
		// All these container hooks resolve to this composite unless a subclass overrides them.
		return getContentComposite();
	}
}
