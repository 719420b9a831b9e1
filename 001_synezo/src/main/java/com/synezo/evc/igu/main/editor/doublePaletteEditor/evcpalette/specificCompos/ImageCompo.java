/*
 * Palette page for the name and icon of a menu item or tree node. The focus listener of the name
 * text and the browse listener reach the fields through the package accessors.
 * getOperationParameters sends the current text and the chosen icon file, which is null until one
 * is chosen.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Editor of a menu item or tree node: its name and icon.
 */
public class ImageCompo extends PaletteBase {

	private Text textField;
	private String lastText;
	private String imagePath;
	private Label imageState;

	public ImageCompo(Composite parent, int style, GraphicalLook look) {
		super(parent, style, look);
		buildLayout();
		setLook(look);
	}

	@Override
	protected void buildLayout() {
		// Two columns: the name label and text, then the browse button and the label that names
		// the icon.
		setLayout(new GridLayout(2, false));
		new Label(this, SWT.NONE).setText("Name");
		textField = new Text(this, SWT.SINGLE | SWT.BORDER);
		textField.addFocusListener(new TextOperationFocusListener(this));
		Button browse = new Button(this, SWT.PUSH);
		browse.setText("Icon...");
		browse.addSelectionListener(new BrowseImageListener(this));
		imageState = new Label(this, SWT.NONE);
	}

	/** Shows whether an icon was chosen. */
	public void setImageLoaded(boolean loaded) {
		// Shows the chosen file's name, e.g. "home.png" for a path ending in it, or nothing when
		// not loaded or nothing is chosen; layout lets the label fit the new text.
		imageState.setText(loaded && imagePath != null ? new File(imagePath).getName() : "");
		layout();
	}

	@Override
	public void setGraphicalLook(GraphicalLook look) {
		super.setGraphicalLook(look);
		lastText = look.getName();
		textField.setText(lastText == null ? "" : lastText);
		// A new look drops an icon chosen for the previous one.
		imagePath = null;
		// Only a MenuItem with an icon shows its file name; other looks show nothing.
		boolean hasIcon = look instanceof MenuItem && ((MenuItem) look).getIcon() != null;
		imageState.setText(hasIcon ? ((MenuItem) look).getIcon().getFileName() : "");
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		List<OperationParameter> result = new ArrayList<OperationParameter>();
		// Sends the text as it is now, not lastText.
		result.add(parameter(String.class, textField.getText()));
		result.add(parameter(File.class, imagePath == null ? null : new File(imagePath)));
		return result;
	}

	static Text textField(ImageCompo c) { return c.textField; }
	static String lastText(ImageCompo c) { return c.lastText; }
	static void setLastText(ImageCompo c, String text) { c.lastText = text; }
	static String getImagePath(ImageCompo c) { return c.imagePath; }
	static void setImagePath(ImageCompo c, String path) { c.imagePath = path; }
}
