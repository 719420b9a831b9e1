/*
 * Builds a two-column grid: the text field and the add button form the first row, and the
 * multi-select list sits beside a one-column stack of edit, remove, up and down buttons. Each
 * handler is a separate class given this editor, and it reaches the field, the list and the add
 * button through the package-level static getters. Those getters are therefore how the handlers
 * share the widgets.
 */
package com.synezo.util.widgets;

import com.synezo.evc.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * Editor of a list of text values: a field with an add button above the list, and buttons to
 * edit, remove and move the selected values. Return in the field adds its text.
 */
public class ListValuesEditor extends Composite {

	private final Text inputText;

	private final Button entryField;

	private final List itemList;

	public ListValuesEditor(Composite parent, int style) {
		super(parent, style);
		// The two columns are not made equal, so the field and the list take the spare width while
		// the buttons keep their natural size.
		setLayout(new GridLayout(2, false));
		inputText = new Text(this, SWT.BORDER);
		inputText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The key listener receives the editor itself and reads the field through getInputText.
		inputText.addKeyListener(new EnterKeyListener(this));
		entryField = button("ListValuesEditorCompo.add");
		entryField.addSelectionListener(new AddItemListener(this));
		// SWT.MULTI lets several values be selected at once, and V_SCROLL scrolls a long list.
		itemList = new List(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		itemList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		itemList.addMouseListener(new EditItemMouseListener(this));
		// Nesting the four buttons in their own one-column composite puts them all in the single
		// grid cell beside the list, instead of letting them flow into further rows.
		Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		button(buttons, "ListValuesEditorCompo.edit").addSelectionListener(new EditItemListener(this));
		button(buttons, "ListValuesEditorCompo.remove").addSelectionListener(new RemoveItemsListener(this));
		button(buttons, "ListValuesEditorCompo.up").addSelectionListener(new MoveUpListener(this));
		button(buttons, "ListValuesEditorCompo.down").addSelectionListener(new MoveDownListener(this));
	}

	private Button button(String key) {
		return button(this, key);
	}

	/**
	 * Labels come from the message bundle by key; each button fills its cell horizontally but does
	 * not grab extra space.
	 */
	private static Button button(Composite parent, String key) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(Messages.getString(key));
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		return button;
	}

	/** The list of values. */
	public List getList() {
		return itemList;
	}

	/**
	 * Package-level accessors that let the listener classes in this package reach the private
	 * widgets.
	 */
	static Text getInputText(ListValuesEditor editor) {
		return editor.inputText;
	}

	static List getItemList(ListValuesEditor editor) {
		return editor.itemList;
	}

	static Button getEntryField(ListValuesEditor editor) {
		return editor.entryField;
	}
}
