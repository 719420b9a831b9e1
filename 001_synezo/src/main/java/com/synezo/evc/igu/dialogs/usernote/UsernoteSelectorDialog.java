/*
 * Shows a modal tree of Usernote groups with their entries beneath and returns the entry the user
 * picks. The constructor copies the group list. createDialogArea builds the tree through
 * populateTree, then selectItem moves the selection to the entry named by the default. On OK,
 * updateSelection reads the model object stored on the selected item. If that object is not an
 * entry, showPreviewText reveals a hidden message and the dialog stays open; otherwise the dialog
 * closes and getSelectedNote returns the choice.
 */
package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.usernote.model.NoteEntry;
import com.synezo.usernote.model.NoteGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class UsernoteSelectorDialog extends Dialog {
	/**
	 * Iconos usados en los diferentes elementos de UserNote
	 */
	private static final Image projectIcon = EVCPlugin.getImageDescriptor(
			"icons" + File.separator + "openProject.gif").createImage();
	/**
	 * Both icons are created once per class load and shared by every dialog instance, so they
	 * outlive any single dialog.
	 */
	private static final Image noteIcon = EVCPlugin.getImageDescriptor(
			"icons" + File.separator + "alt16.png").createImage();

	/**
	 * Clave con la que se asocia a cada elemento del árbol su objeto del modelo
	 */
	private static final String emptyText = "";

	/**
	 * Lista con los grupos de Usernotes y las diferentes entradas de cada uno
	 */
	private List<NoteGroup> notes;

	/**
	 * Texto de previsualización que informa de posibles errores
	 */
	private StyledText previewText;

	/**
	 * Usernote seleccionada por el usuario
	 */
	private NoteEntry selectedNote;

	/**
	 * Árbol donde se almacenan todos los grupos y entradas de usernotes
	 */
	private Tree noteTree;

	/**
	 * Cadena con el texto que debe mostrarse para informar al usuario sobre la
	 * acción que va a realizar con el elemento o elementos seleccionados
	 */
	private String title;

	/**
	 * Título del cuadro de diálogo
	 */
	private String dialogTitle;

	/**
	 * Text of the entry to preselect; it is compared with entry labels, not group labels.
	 */
	private String defaultSelection;

	ResourceBundle bundle;

	/**
	 * Label for the OK button, read in createButtonsForButtonBar, so setOkLabelText has to be
	 * called before the dialog is opened.
	 */
	private String okLabelText;

	public UsernoteSelectorDialog(Shell par, String defSelection,
			List<NoteGroup> currentNotes, String myTitle,
			String myDialogTitle) {
		super(par);
		bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		notes = new ArrayList<NoteGroup>();
		// Copying into a new list keeps later changes to the caller's list out of this dialog.
		notes.addAll(currentNotes);
		title = myTitle;
		dialogTitle = myDialogTitle;
		defaultSelection = defSelection;
	}

	@Override
	protected Control createDialogArea(Composite par) {
		// Prototypes dialog area
		getShell().setText(dialogTitle);
		Composite parentComposite = (Composite) super.createDialogArea(par);
		parentComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		parentComposite.getParent().setBackground(ColorPalette.BACKGROUND_COLOR);

		// Layout
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 15;
		gridLayout.marginHeight = 10;
		gridLayout.verticalSpacing = 10;
		parentComposite.setLayout(gridLayout);
		parentComposite.setLayoutData(new GridData(GridData.FILL,
				GridData.FILL, true, true));

		// Título
		Label label = new Label(parentComposite, SWT.WRAP);
		label.setBackground(ColorPalette.BACKGROUND_COLOR);
		label.setText(title);
		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		label.setLayoutData(gridData);

		// Árbol de grupos y entradas
		noteTree = new Tree(parentComposite, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		noteTree.setLayoutData(gridData);
		populateTree(notes);
		// Runs after populateTree so that a matching default overrides the first-entry selection
		// that populateTree sets.
		selectItem(defaultSelection);

		// Campo de previsualización
		previewText = new StyledText(parentComposite, SWT.NONE);
		gridData = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
		// Excluded from layout as well as hidden, so the label takes no space until
		// showPreviewText clears the flag.
		gridData.exclude = true;
		previewText.setLayoutData(gridData);
		previewText.setAlignment(SWT.BEGINNING);
		// Oculto hasta que haya un error que mostrar
		previewText.setVisible(false);
		previewText.setForeground(ColorPalette.FOREGROUND_COLOR);
		previewText.setBackground(ColorPalette.BACKGROUND_COLOR);
		previewText.setCaret(null);
		previewText.setEditable(false);
		previewText.setCapture(false);

		return parentComposite;
	}

	/**
	 * Searches only the second tree level (entries under groups) and stops at the first label
	 * equal to the argument. Two entries with the same name in different groups resolve to the
	 * earlier group. With no match the selection made by populateTree stays.
	 */
	private void selectItem(String defaultSelection) {
		for(TreeItem group: noteTree.getItems()) {
			for (TreeItem note : group.getItems()) {
				if (note.getText().equals(defaultSelection)) {
					note.setChecked(true);
					noteTree.select(note);
					return;
				}
			}
		}
	}

	private void populateTree(List<NoteGroup> myNotes) {
		if (noteTree.isDisposed() == false) {
			int j = 0;
			for (NoteGroup iterator : myNotes) {
				// The index equals the number of items added so far, so each group is appended in
				// list order; entries use the same scheme under their group.
				TreeItem group = new TreeItem(noteTree, j);
				group.setText(iterator.getName());
				group.setData(emptyText, iterator);
				group.setImage(projectIcon);
				int i = 0;
				for (NoteEntry nIterator : iterator.getEntries()) {
					TreeItem note = new TreeItem(group, i);
					note.setText(nIterator.getName());
					note.setData(emptyText, nIterator);
					note.setImage(noteIcon);
					i++;
				}
				group.setExpanded(true);
				j++;
			}

			// Preselects the first entry of the first group, but only when that group has at least
			// one entry; an empty first group leaves nothing selected.
			if (noteTree.getItemCount() > 0
					&& noteTree.getItem(0).getItemCount() > 0)
				noteTree.select(noteTree.getItem(0).getItem(0));
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite par) {
		createButton(par, IDialogConstants.OK_ID, okLabelText, true);
		createButton(par, IDialogConstants.CANCEL_ID, bundle.getString("dialogCancel"),
				false);
		par.setBackground(ColorPalette.BACKGROUND_COLOR);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (IDialogConstants.CANCEL_ID == buttonId) {
			cancelPressed();
		} else if (buttonId == IDialogConstants.OK_ID) {
			okPressed();
		}
	}

	@Override
	protected Point getInitialSize() {
		return new Point(320, 360);
	}

	/**
	 * Clearing exclude and calling layout on the parent makes the label take space in the grid.
	 * Without the relayout the text would be visible but would have no room.
	 */
	public void showPreviewText(String text) {
		if (previewText.isDisposed() == false) {
			previewText.setText(text);
			previewText.setVisible(true);
			((GridData) previewText.getLayoutData()).exclude = false;

			previewText.getParent().layout();
		}
	}

	@Override
	protected void okPressed() {
		// The selection is read only here, so getSelectedNote stays null until OK has been pressed
		// with an entry selected.
		updateSelection();

		if (selectedNote == null) {
			// A selected group, or no selection at all, leaves selectedNote null. The dialog then
			// stays open with the error text instead of closing.
			showPreviewText(Messages
					.getMessage("UsernotePrototypeSelectorDialog.errorSelection"));
		} else
			super.okPressed();
	}

	private void updateSelection() {
		if (noteTree.isDisposed() == false) {
			if (noteTree.getSelection().length == 0) {
				selectedNote = null;
			} else {
				TreeItem item = noteTree.getSelection()[0];
				// Group items hold a NoteGroup under the same key, so this instanceof test is what
				// rejects a selected group.
				if (item.getData(emptyText) instanceof NoteEntry) {
					selectedNote = (NoteEntry) item.getData(emptyText);
				} else
					selectedNote = null;
			}
		}
	}

	public NoteEntry getSelectedNote() {
		return selectedNote;
	}

	public void setOkLabelText(String okText) {
		okLabelText = okText;
	}

}
