package com.synezo.evc.igu.dialogs;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A cell editor that presents the values "true" and "false" in a combo box.
 */
public class BooleanCellEditor extends 
		CellEditor {

	/**
	 * The combo always offers exactly these two strings. Choices passed to the constructors are
	 * ignored.
	 */
	private final String[] choices = {"true","false"};//$NON-NLS-1$ $NON-NLS-2$;

	/**
	 * Index of the last selected item.
	 */
	private int index;

	private String text;

	/**
	 * Mode flag
	 */
	int mode;

	CCombo combo;

	/**
	 * Default CCombo style
	 */
	private static final int DEFAULT_STYLE = SWT.NONE;

	/**
	 * Create a new instance of the receiver with no items
	 * 
	 */
	public BooleanCellEditor() {
		// Without a parent there is no control yet, and populate is not called here.
		super();
		setStyle(DEFAULT_STYLE);
	}

	/**
	 * Create a new instance of the receiver; the given choices are ignored
	 * 
	 * @param parent
	 * @param choices
	 */
	public BooleanCellEditor(Composite parent, String[] choices) {
		this(parent, choices, DEFAULT_STYLE);
	}

	/**
	 * Create a new instance of the receiver; the given choices are ignored
	 * 
	 * @param parent
	 * @param choices
	 * @param style
	 */
	public BooleanCellEditor(Composite parent, String[] choices, int style) {
		// The super constructor with a parent creates the combo through createControl, so populate
		// can fill it before the editor is deactivated.
		super(parent, style);
		populate();
		deactivate();
	}

	/**
	 * Create a new instance of the receiver in its default state.
	 * 
	 * @param parent
	 *            composite parent for this cellEditor
	 */
	public BooleanCellEditor(Composite parent) {
		super(parent);
		populate();
	}

	public String[] getChoices() {
		return this.choices;
	}

	protected Control createControl(Composite parent) {

		// READ_ONLY limits the user to picking one of the listed values.
		combo = new CCombo(parent, getStyle() | SWT.READ_ONLY);
		combo.setFont(parent.getFont());

		combo.addKeyListener(new FocusKeyAdapter(this));

		combo.addSelectionListener(new FindDialog(this));

		combo.addTraverseListener(new TraverseBlocker(this));

		combo.addFocusListener(new FocusLossAdapter(this));

		return combo;
	}

	protected Object doGetValue() {
		return combo.getText();
	}

	protected void doSetFocus() {
		combo.setFocus();
	}

	@Override
	public LayoutData getLayoutData() {
		LayoutData data = super.getLayoutData();

		if (combo != null && !combo.isDisposed()) {
			GC gc = new GC(combo);
			// The width is ten average characters plus 10 pixels. For example, a 7-pixel average
			// gives 80. Without a live combo the width falls back to 60.
			data.minimumWidth = (gc.getFontMetrics().getAverageCharWidth() * 10) + 10;
			gc.dispose();
		} else {
			data.minimumWidth = 60;
		}
		return data;
	}

	public void clearChoices() {
		combo.removeAll();
	}

	protected void doSetValue(Object value) {
		// The previous text is saved before it is replaced. Values must be Strings, or the cast
		// fails.
		text = combo.getText();
		combo.setText((String) value);
	}


	/**
	 * Fills the combo with the predefined choices
	 */
	private void populate() {
		if (combo != null) {
			combo.removeAll();
			combo.add(choices[0]);
			combo.add(choices[1]);
			setValueValid(true);
			mode = 0;
		}
	}

	/**
	 * Commits the current selection.
	 */
	void commit() {
		// Stores the shown text, then deactivates the editor.
		text = combo.getText();
		deactivate();

	}

	@Override
	protected void focusLost() {
		// Commits only while active, so a focus loss after deactivation does nothing.
		if (this.isActivated()) {
			this.commit();
		}
	}


	@Override
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		// Escape cancels without storing anything. Tab commits.
		if (keyEvent.character == '\u001b') { // Escape character
			fireCancelEditor();
		} else if (keyEvent.character == '\t') { // tab key
			commit();
		}
	}

	@Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
		super.activate(activationEvent);
		boolean  openEditor = false;
		// Key press, click, double click, programmatic activation and raw type 5 open the editor.
		// Any other type leaves it closed.
		if(activationEvent.eventType==ColumnViewerEditorActivationEvent.KEY_PRESSED||
    			activationEvent.eventType==ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION){
			openEditor=true;
    	}
    	else if(activationEvent.eventType==ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION){
    		openEditor=true;
    	}
    	else if(activationEvent.eventType==ColumnViewerEditorActivationEvent.PROGRAMMATIC){
    		openEditor=true;
    	}
    	else if(activationEvent.eventType==5){
    		openEditor=true;
    	}
    		// Deferred with asyncExec so it runs after the current event has been handled.
    		if(openEditor)
    			this.getControl().getDisplay().asyncExec(new ActivateRunnable(this));
	}

	static void setText(BooleanCellEditor editor, String text) {
		editor.text = text;
	}

	static String getText(BooleanCellEditor editor) {
		return editor.text;
	}

	static void setIndex(BooleanCellEditor editor, int index) {
		editor.index = index;
	}

}
