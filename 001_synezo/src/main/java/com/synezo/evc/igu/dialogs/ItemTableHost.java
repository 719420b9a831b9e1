/*
 * Keeps a list of NamedItem rows and shows it in a one-column TableViewer whose text cells are
 * edited in place. Every change to the list is followed by refresh, which hands the viewer a new
 * array. handleSelection then enables the remove button only while rows are selected. The
 * provider, modifier and listener helpers all get this host.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

/**
 * An editable one-column table of texts, with buttons to add a row and remove the selected rows.
 * The rows are NamedItem objects whose text is edited in place.
 */
public class ItemTableHost extends Composite {
	private final TableViewer viewer;
	private final Button removeButton;
	private final List<NamedItem> items = new ArrayList<NamedItem>();

	public ItemTableHost(Composite parent, int style, String[] values) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		setBackground(ColorPalette.BACKGROUND_COLOR);
		viewer = new TableViewer(this, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
		// Spans two grid rows, so the add and remove buttons stack in the second column beside the
		// table.
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
		new TableColumn(viewer.getTable(), SWT.NONE).setWidth(200);
		viewer.setContentProvider(new ParameterContentProvider(this));
		viewer.setLabelProvider(new ModelTableLabelProvider(this));
		viewer.setColumnProperties(new String[] { "text" });
		viewer.setCellEditors(new CellEditor[] { new TextCellEditor(viewer.getTable()) });
		viewer.setCellModifier(new CellValueModifier(this));
		viewer.getTable().addSelectionListener(new SelectionOwnerListener(this));
		// The space key filter is added only when keyboard use is enabled in ColorPalette.
		if (ColorPalette.keyboardEnabled) {
			viewer.getTable().addKeyListener(new SpaceKeyFilter2(this));
		}
		for (String value : values) {
			items.add(new NamedItem(this, value));
		}
		Button addButton = new Button(this, SWT.PUSH);
		addButton.setText("+");
		addButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		// The new row starts empty and goes straight into edit mode. refresh must come first so
		// the viewer knows the new element.
		addButton.addListener(SWT.Selection, e -> {
			items.add(new NamedItem(this, ""));
			refresh();
			viewer.editElement(items.get(items.size() - 1), 0);
		});
		removeButton = new Button(this, SWT.PUSH);
		removeButton.setText("-");
		removeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		removeButton.addListener(SWT.Selection, e -> {
			// Removes every selected item, several at once if so selected, since the table allows
			// multiple selection.
			items.removeAll(((IStructuredSelection) viewer.getSelection()).toList());
			refresh();
			// Re-evaluates the button against whatever selection remains after the refresh.
			handleSelection(this);
		});
		refresh();
		// Nothing is selected yet, so remove starts disabled.
		handleSelection(this);
	}

	private void refresh() {
		// A new array each time, so the viewer always reads the current list contents.
		viewer.setInput(items.toArray(new NamedItem[items.size()]));
	}

	/** Remove is enabled while rows are selected. */
	static void handleSelection(ItemTableHost host) {
		host.removeButton.setEnabled(!host.viewer.getSelection().isEmpty());
	}

	static TableViewer getViewer(ItemTableHost host) {
		return host.viewer;
	}
}
