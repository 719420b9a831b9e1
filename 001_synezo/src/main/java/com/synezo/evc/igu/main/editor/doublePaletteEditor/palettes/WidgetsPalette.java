/*
 * Palette that shows the UI widget library in a widget palette viewer. It has a search bar that
 * starts hidden, and its header holds an underlined "Add widgets" link and a search toggle button.
 * createControl places the search bar as the first child of a PaletteContainer3, ahead of the
 * viewer. The search, link and toggle listeners reach the viewer, search text and search bar
 * through the static accessors at the end of the class. configureComposite reads the search bar,
 * so it needs createSearchBar to have run.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.ApplicationWindowAdvisor;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteKind;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteViewer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteViewerBuilder;
import com.synezo.evc.model.widgets.WidgetLibrary;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class WidgetsPalette extends BasePalette {

	public static final String WIDGETS_PALETTE_ID = "WidgetsPalette";
	ResourceBundle bundle3 = ResourceBundle.getBundle("locale.MainWindow",
			SXDLocale.getCurrent());
	
	private static final Image searchIcon = ResourceManager
	.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "EvcPalette icons" + File.separator + "search.png"));

	private WidgetPaletteViewer widgetsViewer;
	private WidgetLibrary widgetLibrary;
	private Composite container2;
	private Composite searchBar;
	private Text searchText;

	@Override
	protected Control createControl(Composite parent) {
		widgetLibrary = ApplicationWindowAdvisor.getWidgetLibrary();
		
		this.container2 = new PaletteContainer3(parent, SWT.NONE);

		createSearchBar(container2);

		// The viewer is given this palette as its last argument and is refreshed once at creation.
		widgetsViewer = (WidgetPaletteViewer) new WidgetPaletteViewerBuilder(
				getEditor().getEditDomain(), getEditor(), WidgetPaletteKind.UI_WIDGETS)
				.createPaletteViewer(this.container2, getEditor()
						.getEditDomain(), getEditor().getProjectModel(),
						widgetLibrary, this);
		widgetsViewer.refresh();

		return this.container2;
	}

	@Override
	public void onAttach() {
		super.onAttach();
	}

	@Override
	public void requestRefresh(String action) {
		// The action name is ignored; every request refreshes the viewer.
		widgetsViewer.refresh();
	}

	@Override
	public List<EditPartViewer> getViewers() {
		List<EditPartViewer> viewers = super.getViewers();
		viewers.add(widgetsViewer);
		return viewers;
	}

	@Override
	public String getPaletteId() {
		return WIDGETS_PALETTE_ID;
	}

	@Override
	public String getTabText() {
		return Messages.getMessage("MyNewFlyoutPaletteComposite.1");
	}

	@Override
	public String getTabTooltip() {
		return bundle.getString("widgetsToolTip");
	}

	private void createSearchBar(Composite parent) {
		searchBar = new Composite(parent, SWT.NONE);

		searchBar.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		searchBar.setLayout(new GridLayout());
		searchBar.setBackground(ColorPalette.BACKGROUND_COLOR);

		// A search-styled field: modify events go to WidgetSearchTextListener, and each paint also
		// runs WidgetSearchHintPainter, both given this palette.
		searchText = new Text(searchBar, SWT.BORDER | SWT.ICON_SEARCH
				| SWT.SEARCH);

		searchText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		searchText.addModifyListener(new WidgetSearchTextListener(this));
		searchText.addPaintListener(new WidgetSearchHintPainter(this));

		((GridData) searchBar.getLayoutData()).exclude = true;
		searchBar.setVisible(false);

	}

	@Override
	protected void configureComposite(Composite container) {
		((GridLayout) container.getLayout()).numColumns = 2;

		// Create the underlined "Add widgets" link.
		StyledText link = new StyledText(container, SWT.NONE);
		link.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, true));
		link.setText("Add widgets");
		link.setBackground(ColorPalette.PANEL_COLOR);
		// The range spans the whole text, from 0 to its length (11 for "Add widgets"), so every
		// character is underlined in link style and LINK_COLOR.
		StyleRange range = new StyleRange();
		range.start = 0;
		range.length = link.getText().length();
		range.underline = true;
		range.foreground = ColorPalette.LINK_COLOR;
		range.underlineStyle = SWT.UNDERLINE_LINK;
		link.setStyleRange(range);
		// No caret, not editable and no mouse capture, so the text serves as a click target;
		// clicks go to WidgetSearchLinkListener.
		link.setCaret(null);
		link.setEditable(false);
		link.setCapture(false);
		link.addMouseListener(new WidgetSearchLinkListener(this));
	

		// Create the toggle search toolbar button.
		ToolBar toolBar = new ToolBar(container, SWT.FLAT | SWT.RIGHT);

		toolBar.setBackground(ColorPalette.PANEL_COLOR);
		// The header must fit the folder's fixed tab height, or the folder moves it out of sight.
		GridDataFactory.fillDefaults().hint(SWT.DEFAULT, 19).applyTo(toolBar);

		// A CHECK item keeps its own pressed state, which WidgetSearchToggleListener receives
		// along with the item.
		ToolItem toggle = new ToolItem(toolBar, SWT.CHECK);
		toggle.setData("name", "WidgetsPalette.showFind");
		toggle.setImage(searchIcon);
		toggle.addSelectionListener(new WidgetSearchToggleListener(this, toggle));
		// Reads searchBar, which createSearchBar hid, so the toggle starts unchecked when this
		// runs after createControl.
		toggle.setSelection(searchBar.isVisible());
	}

	/**
	 * Static package-level accessors that give the search listeners access to the private viewer,
	 * text field and search bar.
	 */
	static WidgetPaletteViewer widgetsViewerOf(WidgetsPalette palette) {
		return palette.widgetsViewer;
	}

	static Text searchTextOf(WidgetsPalette palette) {
		return palette.searchText;
	}

	static Composite searchBarOf(WidgetsPalette palette) {
		return palette.searchBar;
	}
}
