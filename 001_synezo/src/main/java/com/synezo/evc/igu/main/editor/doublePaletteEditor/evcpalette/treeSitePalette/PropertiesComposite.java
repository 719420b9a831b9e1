/*
 * Builds and drives a properties panel for the looks selected in the graphical editor. The panel
 * has a header with a title and a two-button default-style toolbar, above a scrollable expand bar
 * holding a general section and style sections for position and size, layout, background and
 * transparency, text, padding and border. Callers pass a selection in through setSingleLook or
 * setSelection; these copy it into selectedLooks, rebuild styleCache from the looks' styles
 * (merged when there are several looks), decide which sections to show and load the cached styles
 * into the visible composites. Each composite, and the general-section editor, reports edits back
 * through propertyChange. That method turns them into commands run on the application's edit
 * domain, or, for rich text under a locked edit part manager, writes font changes straight to that
 * manager, then re-caches and refreshes. The constructor must run before either selection method,
 * because both rely on the toolbar and sections it creates.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PaddingComposite;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PositioningCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.DimensionCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.TextStyleCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.TransparencyCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.PropertyCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BackgroundComposite;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.BorderCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.LayoutComposite;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos.StyleSource;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteExpansionPreferences;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.SeparationLine;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.abstracts.AbstractItem;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle.CssStyleType;
import com.synezo.evc.model.lookAndFeel.DimensionStyle;
import com.synezo.evc.model.lookAndFeel.DimensionStyle.ResizeProperties;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.FontStyle.FontProperties;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.evc.model.lookAndFeel.PaddingStyle;
import com.synezo.evc.model.lookAndFeel.PositioningStyle;
import com.synezo.evc.model.lookAndFeel.TableStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle.TextProperties;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.igu.Commands.BulletToggleCommand;
import com.synezo.evc.igu.Commands.CustomIdCommand;
import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.Messages;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * 
 * Composite for properties tab in screen palette
 */
public class PropertiesComposite extends Composite implements PropertyChangeListener {
	/**
	 * Class name 
	 */
	private static final String CLASS_NAME = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.gb";
	
	/**
	 * Focus properties tab definition
	 */
	public static final String FOCUS_PROPERTIES_TAB = "focus_properties_tab";

	
	/**
	 * EVC Project model associated with this composite
	 */
	private EVCProjectModel projectModel;
	/**
	 * GraphicalLook
	 */
	private GraphicalLook graphicalLook;
	/**
	 * Graphical looks selected
	 */
	private List<GraphicalLook> selectedLooks = new ArrayList<GraphicalLook>();
	/**
	 * General tab
	 */
	private LookEditor lookEditor;
	/**
	 * Position composite
	 */
	private PositioningCompo positioningComposite;
	/**
	 * Dimension composite
	 */
	private DimensionCompo dimensionComposite;
	/**
	 * Text style properties compo
	 */
	private TextStyleCompo textComposite;
	/**
	 * Background properties compo
	 */
	private BackgroundComposite backgroundComposite;
	
	/**
	 * Border properties composite
	 */
	private BorderCompo borderComposite;
	
	/**
	 * Padding properties composite
	 */
	private PaddingComposite paddingComposite;
	
	/**
	 * Transparency properties composite
	 */
	private TransparencyCompo transparencyComposite;
	
	
	/**
	 * Layout properties composite
	 */
	private LayoutComposite layoutComposite;
	
	
	/**
	 * Container for position, size properties
	 */
	private Composite positionContainer;
	/**
	 * Container for background properties
	 */
	private Composite backgroundContainer;
	
	/**
	 * Header composite
	 */
	private Composite headerComposite;
	/**
	 * Default value toolbar. Contain buttons that allow save a value for properties
	 */
	private ToolBar defaultToolBar;
	
	/**
	 * Label that contain properties composite title
	 */
	private Label titleLabel;
	
	/**
	 * Expand bar that contain property sections
	 */
	private ExpandBar expandBar;

	/**
	 * General section
	 */
	private ExpandableItem generalSection;
	/**
	 * Position section
	 */
	private ExpandableItem positionSection;
	/**
	 * Layout section
	 */
	private ExpandableItem layoutSection;
	/**
	 * Text style section
	 */
	private ExpandableItem textSection;
	/**
	 * Background section
	 */
	private ExpandableItem backgroundSection;
	/**
	 * Border section
	 */
	private ExpandableItem borderSection;
	/**
	 * Padding section
	 */
	private ExpandableItem paddingSection;

	
	/**
	 * Graphical editor part
	 */
	private GraphicalEditorPart paletteEditor;

	/**
	 * Cache with styles associated
	 */
	private Hashtable<String, CssStyle> styleCache = new Hashtable<String, CssStyle>();

	/**
	 * Created once when the class loads and shared by every panel instance; createToolBar puts it
	 * on the restore button.
	 */
	private static final Image restoreIcon = EVCPlugin.getImageDescriptor(
			"icons" + File.separator + "default_value.gif").createImage(); //$NON-NLS-1$
	/**
	 * Shared in the same way as restoreIcon; createToolBar puts it on the button that stores the
	 * current style as the default.
	 */
	private static final Image setDefaultIcon = EVCPlugin.getImageDescriptor(
			"icons" + File.separator + "default_value2.gif").createImage(); //$NON-NLS-1$	
	/**
	 * Localized strings for the current SXDLocale, read once at class load. They supply the
	 * section labels and the title shown when nothing is selected.
	 */
	private static final ResourceBundle operationsBundle = ResourceBundle
			.getBundle("locale.Operations", SXDLocale.getCurrent());

	public static final String REFRESH_COMPOSITE = "refreshComposite";
	
	/**
	 * Filled in lazily by initActions from the editor's action registry. Each stays null until the
	 * first property change this panel handles.
	 */
	private ISelectionChangedListener boldAction;
	
	private ISelectionChangedListener italicAction;

	private ISelectionChangedListener underlineAction;
	
	private ISelectionChangedListener underlineAction2;
	
	/**
	 * Selection listener
	 */
	private ISelectionChangedListener strikeAction;
	
	private ISelectionChangedListener alignAction;
	
	private IContributionItem generalDefaultItem;
	
	private IContributionItem customDefaultItem;

	/**
	 * Recomputed by setSelection from the whole selection. When it is false, the default toolbar
	 * and the general section are hidden, because neither can serve looks of different kinds at
	 * once.
	 */
	private boolean sameKindSelection = true;
	
	/**
	 * Boolean that indicates if is multiselection or not
	 */
	private boolean multiSelection = false;
	
	/**
	 * Font for title composite
	 */
	private static final Font TITLE_FONT = ResourceManager.getFont("Arial",
			8, SWT.BOLD);
	
	
	/**
	 * Default constructor
	 * @param parent main composite
	 * @param style style
	 * @param projectModel Project model
	 */
	public PropertiesComposite(Composite parent, int style,
			EVCProjectModel projectModel, GraphicalEditorPart paletteEditor) {		
		super(parent, style);
		// Both fields are stored before any widget is built, because createStyleComposites hands
		// projectModel to the background composite, and propertyChange later needs paletteEditor's
		// viewer.
		this.paletteEditor = paletteEditor;
		this.projectModel = projectModel;

		// Zero margins and spacing let the header, the separator and the expand bar stack edge to
		// edge in the single grid column.
		GridLayout mainLayout = new GridLayout();
		mainLayout.verticalSpacing = 0;
		mainLayout.marginHeight = 0;
		mainLayout.marginWidth = 0;
		this.setLayout(mainLayout);
		this.setBackground(ColorPalette.BACKGROUND_COLOR);
		// INHERIT_DEFAULT makes child widgets take this background unless they set their own
		// colour.
		this.setBackgroundMode(SWT.INHERIT_DEFAULT);

		// The order matters: the main grid has one column and places children in creation order,
		// so the header and its separator must exist before the expand bar to sit above it.
		this.createHeader();
		this.createSections();
		
		// Packing the content and laying out the bar once here gives it a correct size before the
		// first selection arrives.
		expandBar.getContent().pack();
		expandBar.layout();
	}

	/**
	 * Creates header composite
	 */
	private void createHeader() {
		
		// The header row fills the width at a fixed height of 26 pixels and does not grab extra
		// vertical space, so the expand bar below it receives all the remaining height.
		headerComposite = new Composite(this, SWT.NONE);
		headerComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		headerComposite.setLayoutData(new GridData(SWT.FILL, SWT.END, true, false));
		((GridData) headerComposite.getLayoutData()).heightHint = 26;
		
		// Two columns: the title label comes first and the default toolbar second. While the
		// toolbar is excluded, the title has the row to itself.
		headerComposite.setLayout(new GridLayout(2, false));
		((GridLayout) headerComposite.getLayout()).marginHeight = 1;
		
		// title label
		titleLabel = new Label(headerComposite, SWT.NONE);
		titleLabel.setAlignment(SWT.LEFT);
		titleLabel.setFont(TITLE_FONT);
		titleLabel.setForeground(ColorPalette.TITLE_FOREGROUND);	
		// The label grabs the spare width, so the toolbar, when it is shown, ends up at the right
		// end of the header.
		titleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		
		// create toolbar
		createToolBar();
		
		// A one-pixel composite painted in the separator colour. It is created on this panel
		// rather than on the header, so it takes its own row between the header and the expand
		// bar.
		Composite separator = new Composite(this, SWT.NONE);
		separator.setBackground(ColorPalette.SEPARATOR_COLOR);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.END, true, false));
		((GridData) separator.getLayoutData()).heightHint = 1;
		((GridData) separator.getLayoutData()).verticalIndent = 1;
	}

	/**
	 * Create property sections
	 */
	private void createSections() {
		// create a ExpandBar that will hold all sections
		this.expandBar = new ExpandBar(this, SWT.H_SCROLL | SWT.V_SCROLL);
		// The expand bar takes all the space left under the header and the separator, and scrolls
		// in both directions when its content is larger.
		expandBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		expandBar.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PropertiesCompo.scrollExpandBar");
		
		// The general section is created first so it heads the list. Its body stays empty until
		// setSingleLook builds a look editor inside it.
		this.generalSection = new ExpandableItem(expandBar.getContent(), SWT.NONE);
		this.addSectionDisposeListener(generalSection, PropertySection.GENERAL);
		this.generalSection.setLabel(Messages.getString("PropertiesCompo.2"));
		// The initial open or closed state comes from PaletteExpansionPreferences, and the dispose
		// listener stores it back, so the user's choice carries over to the next panel.
		this.generalSection.setExpanded(PaletteExpansionPreferences.isPropertiesExpanded(PropertySection.GENERAL));
		
		createStyleComposites();
	}
	
	/**
	 * Adds a property section disposed listener to save the expansion property
	 * @param section Property section to listen
	 * @param propertySection Section identifier
	 */
	private void addSectionDisposeListener(ExpandableItem section, PropertySection propertySection) {
		// Each section gets its own listener tied to its PropertySection key, so the expansion
		// state of each section is stored separately.
		DisposeListener listener = new PaletteDisposeListener(this, section, propertySection);
		section.addDisposeListener(listener);
	}

	/**
	 * Create style section composites
	 */
	private void createStyleComposites() {
		
		// Position and dimension share this one section. getSection maps both POSITION and
		// DIMENSION to it, so of two consecutive setSectionVisible calls for them, the second
		// decides whether the section is shown.
		this.positionSection = new ExpandableItem(expandBar.getContent(), SWT.NONE);
		this.addSectionDisposeListener(positionSection, PropertySection.POSITION_AND_SIZE);
		this.positionSection.setLabel(Messages.getString("PropertiesCompo.1"));
		this.positionSection.setExpanded(PaletteExpansionPreferences.isPropertiesExpanded(PropertySection.POSITION_AND_SIZE));
		
		positionContainer = new Composite(positionSection.getBody(), SWT.NONE);
		// A horizontal RowLayout with no margins and 8-pixel spacing places the positioning and
		// dimension composites side by side.
		RowLayout posLayout = new RowLayout(SWT.HORIZONTAL);
		posLayout.marginLeft = 0;
		posLayout.marginRight = 0;
		posLayout.marginTop = 0;
		posLayout.marginBottom = 0;
		posLayout.spacing = 8;
		positionContainer.setLayout(posLayout);
		positionContainer.setBackground(ColorPalette.BACKGROUND_COLOR);

		
		// Starts with a new PositioningStyle; the selection's cached style is pushed in later
		// through setStyle, from applyStyle or refreshStyleComposites.
		this.positioningComposite = new PositioningCompo(positionContainer,
				SWT.NONE, new PositioningStyle());
		// RowData rather than GridData matters: setSectionVisible hides a composite on its own
		// only when its layout data is GridData. This composite and the dimension one are
		// therefore shown or hidden only through their shared section.
		this.positioningComposite.setLayoutData(new RowData());
		// Registered here at creation. setSectionVisible later removes this listener and adds it
		// again, so there is never more than one registration per composite.
		positioningComposite.addPropertyChangeListener(this);

		this.dimensionComposite = new DimensionCompo(positionContainer,
				SWT.NONE, new DimensionStyle());
		this.dimensionComposite.setLayoutData(new RowData());
		dimensionComposite.addPropertyChangeListener(this);
		
		// -----------Layout stlye-----------------------//
		
		this.layoutSection = new ExpandableItem(expandBar.getContent(), SWT.NONE);
		this.addSectionDisposeListener(layoutSection, PropertySection.LAYOUT);
		layoutSection.setLabel(operationsBundle.getString("LayoutStyle"));
		this.layoutSection.setExpanded(PaletteExpansionPreferences.isPropertiesExpanded(PropertySection.LAYOUT));
		
		// Like the other style composites, it starts from a new empty style object and receives
		// the selection's LayoutStyle through applyStyle.
		this.layoutComposite = new LayoutComposite(layoutSection.getBody(),
				SWT.NONE, new LayoutStyle());
		layoutComposite.addPropertyChangeListener(this);
		
		// ----------------- Background -------------------//
		
		this.backgroundSection = new ExpandableItem(expandBar.getContent(), SWT.NONE);
		this.addSectionDisposeListener(backgroundSection, PropertySection.BACKGROUND_AND_TRANSPARENCY);
		backgroundSection.setLabel(operationsBundle.getString("Background"));
		this.backgroundSection.setExpanded(PaletteExpansionPreferences.isPropertiesExpanded(PropertySection.BACKGROUND_AND_TRANSPARENCY));
		
		// A one-column container holds background above transparency. Both types map to
		// backgroundSection, and each composite has GridData, so either can be hidden while the
		// other stays visible.
		backgroundContainer = new Composite(backgroundSection.getBody(), SWT.NONE);
		GridLayout backLayout = new GridLayout();
		backLayout.marginWidth = 0;
		backLayout.marginHeight = 0;
		backLayout.verticalSpacing = 0;
		backgroundContainer.setLayout(backLayout);
		backgroundContainer.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		backgroundContainer.setBackground(ColorPalette.BACKGROUND_COLOR);
		
		this.backgroundComposite = new BackgroundComposite(backgroundContainer,
				SWT.NONE, new BackgroundStyle(), projectModel);
		backgroundComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		backgroundComposite.addPropertyChangeListener(this);

		// Worked case: in setSingleLook the BACKGROUND call runs before the TRANSPARENCY call.
		// With background off and transparency on, the section ends up shown, the background
		// composite is hidden and excluded, and only transparency is displayed.
		transparencyComposite = new TransparencyCompo(backgroundContainer,
				SWT.NONE, new TransparencyStyle());
		transparencyComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		transparencyComposite.addPropertyChangeListener(this);
		
		// ------------ Text --------------------------//
		this.textSection = new ExpandableItem(expandBar.getContent(), SWT.NONE);
		this.addSectionDisposeListener(textSection, PropertySection.TEXT);
		textSection.setLabel(operationsBundle.getString("TextStyle"));
		
		this.textSection.setExpanded(PaletteExpansionPreferences.isPropertiesExpanded(PropertySection.TEXT));
		
		// Receives a FontStyle and a TextStyle together; refreshing it needs both, so
		// refreshStyleComposites updates it only when the cache holds both entries.
		this.textComposite = new TextStyleCompo(textSection.getBody(), SWT.NONE,
				new FontStyle(), new TextStyle(), true);
		textComposite.addPropertyChangeListener(this);
		
		// ----------- Padding ---------------------------- //
		this.paddingSection = new ExpandableItem(expandBar.getContent(), SWT.NONE);
		this.addSectionDisposeListener(paddingSection, PropertySection.PADDING);
		paddingSection.setLabel(operationsBundle.getString("Padding"));
		
		this.paddingSection.setExpanded(PaletteExpansionPreferences.isPropertiesExpanded(PropertySection.PADDING));
		
		// GridData fill lets setSectionVisible hide or show this composite together with its
		// section.
		this.paddingComposite = new PaddingComposite(paddingSection.getBody(), SWT.NONE);
		paddingComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		paddingComposite.addPropertyChangeListener(this);

		// ------------- Border -------------------------- //
		this.borderSection = new ExpandableItem(expandBar.getContent(), SWT.NONE);
		this.addSectionDisposeListener(borderSection, PropertySection.BORDER);
		borderSection.setLabel(operationsBundle.getString("Border"));
		
		this.borderSection.setExpanded(PaletteExpansionPreferences.isPropertiesExpanded(PropertySection.BORDER));
		
		borderComposite = new BorderCompo(borderSection.getBody(), SWT.NONE, true);
		borderComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		borderComposite.addPropertyChangeListener(this);
		
	}

	/**
	 * Checks whether every look of the current selection is a SeparationLine
	 * 
	 * @return true if no selected element is of another type than SeparationLine
	 */
	private boolean onlySeparationLines() {
		// Stops at the first look that is not a SeparationLine. An empty selection yields true.
		// Both selection methods use the result to hide the border section when only separation
		// lines are selected.
		for (GraphicalLook look : selectedLooks) {
			if (!(look instanceof SeparationLine)) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Method called when some property change is fired
	 * @param event
	 *            the change event
	 * @see java.beans.PropertyChangeListener#propertyChange
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		
		// With no selection there are no looks to build commands for. Returning here also skips
		// the refresh and initActions.
		if (selectedLooks.isEmpty()) {
			return; //do nothing if there is no selection
		}
		
		// true when the change was applied directly through the edit part manager
		boolean done = false;
		
		// "Operation" events come from the general-section LookEditor; the source is cast to it to
		// read the operation type and its parameters.
		if (event.getPropertyName().equals("Operation")) {
			//update operation parameters
			GraphicalLook firstLook = selectedLooks.get(0);
			List<Operation> selectedOperations = new ArrayList<Operation>();
			
			for (GraphicalLook look : selectedLooks) {
				// Only looks whose runtime class matches the first look's class get the operation.
				// For example, with two buttons and one label selected and a button first, the
				// label is skipped.
				if (look.getClass().getName().equals(firstLook.getClass().getName())) {
				
					// A group whose parent is a Cell or an AbstractCanvas is replaced by that
					// parent, so the operation is looked up on, and applied to, the parent.
					if (look instanceof ItemGroup && (((ItemGroup) look).getParent() instanceof Cell || ((ItemGroup) look).getParent() instanceof AbstractCanvas ) ) {
						//a group inside a cell or canvas takes the operations of its parent
						look = ((ItemGroup) look).getParent();
					}
					
					try {
						// Every operation the factory offers for the look is kept only if its type
						// equals the editor's operation type. A look can therefore add zero, one
						// or several operations.
						List sOperations = OperationFactory.getOperations(look, "_editPart");
					
						for (Object object : sOperations) {
							if (((Operation) object).getType() == ((LookEditor) event.getSource()).getOperationType()) {
								selectedOperations.add((Operation) object);
							}
						}
					} catch (Exception e) {
						// A failure for one look is printed and the loop goes on with the next
						// look, so the remaining looks still receive the operation.
						e.printStackTrace();
					}
				}
				
			}	
			
			// The same parameter list from the editor fills every collected operation.
			List parameters = ((LookEditor) event.getSource()).getParameters();
			if (selectedOperations.size() > 0) {
				// All filled operations go into one compound command bound to the viewer, which is
				// run once through the edit domain. When no operation matched, nothing is
				// executed.
				SelectionCompoundCommand theActionCommand = new SelectionCompoundCommand(paletteEditor.getViewer());
				for (Operation op : selectedOperations) {
					theActionCommand.add(new FilledOperationCommand(op, parameters));
				}
				
				Application.editDomain.execute(theActionCommand);
			}
		} else {

			// Two batches are kept: cmd gathers commands that can be undone and runs through
			// execute; cmd1 gathers the rest and runs through executeNonUndoable after cmd.
			SelectionCompoundCommand cmd = new SelectionCompoundCommand(
					paletteEditor.getViewer());
			SelectionCompoundCommand cmd1 = new SelectionCompoundCommand(
					paletteEditor.getViewer());
			// styleDone starts false and becomes true only after a style command goes into cmd.
			// cellDone becomes true once a row-id command that cannot be undone has been made.
			boolean styleDone = false;
			boolean cellDone = false;
			
			for (GraphicalLook look : selectedLooks) {
				Command command = null;

				// if look is richText and the changed properties are font style properties,
				// the changes are done in the LockedEditPartManager when there is one
				if (look instanceof RichText
						&& event.getSource() instanceof TextStyleCompo && 
						(!event.getPropertyName().equals(TextProperties.P_HORIZONTAL_ALIGN.getPropertyName())
						&& !event.getPropertyName().equals(TextProperties.P_VERTICAL_ALIGN.getPropertyName())
						&& !event.getPropertyName().equals(TextProperties.P_LINE_HEIGHT.getPropertyName()))) {

					EditPartManager mgr = EditPartManagerFactory
							.getCurrentManager();

					// With a locked manager the font change goes straight to that manager and done
					// is set, which later skips the re-cache and refresh. If a manager exists but
					// is not a LockedEditPartManager, neither branch runs and no command is built
					// for this look.
					if (mgr != null && mgr instanceof LockedEditPartManager) {
						applyFontChangeToEditor(event,
								(LockedEditPartManager) mgr);
						done = true;
					} else if (mgr == null) {
						
						// The bullets flag uses its own command with the Boolean new value. Every
						// other text property becomes a compound command covering each text range,
						// built by buildTextStyleCommand.
						if (event.getPropertyName().equals("TextBullets")) {
							command = new BulletToggleCommand((RichText) look,
									(Boolean) event.getNewValue());
						} else {
							command = this.buildTextStyleCommand(event, look);
						}
					}
					
				} else if (event.getPropertyName().equals("Hidden")) {
					// the hidden flag creates no command here
					
				} else if (event.getPropertyName().equals("Locked")) {
					
					// The cast requires LockedCommand to be an ItemGroupCommand; recordDate is
					// called with the look before the command runs.
					command = new LockedCommand(this, event, look);
					((ItemGroupCommand) command).recordDate(look);
				} else if (event.getPropertyName().equals("ToolTip")) {
					
					// For a container, the tooltip is set on its item group, not on the container.
					if (look instanceof ItemContainer) {
						look = ((ItemContainer) look).getItemGroup();
					}
					
					command = new TooltipCommand(this, event, look);
					((ItemGroupCommand) command).recordDate(look);
				} else if (event.getPropertyName().equals("CustomID")) {
					// A custom id typed while a Tab is selected goes to its TabbedBox. The
					// CustomTabID branch below does the reverse and sends the id from a TabbedBox
					// to its selected tab.
					if (look instanceof Tab) {
						command = new CustomIdCommand(((Tab) look).getTabbedBox(), (String) event.getNewValue());
					} else {
						command = new CustomIdCommand(look, (String) event.getNewValue());
					}
				} else if (event.getPropertyName().equals("CustomTabID")) {
					if (look instanceof TabbedBox) {
						command = new CustomIdCommand(((TabbedBox) look).getTabSelected(), (String) event.getNewValue());
					} else {
						command = new CustomIdCommand(look, (String) event.getNewValue());
					}
				} else if (event.getPropertyName().equals("CustomRowID")) {
					if (look instanceof RowCell && !cellDone) {
						// The new value must be a non-null String. A command is made only when it
						// differs from the row's current user id. The first command that cannot be
						// undone sets cellDone, and later RowCells are then skipped.
						if (!((String) event.getNewValue()).equals(((RowCell) look).getRow().getUserId())) {
								command = new CustomIdCommand(((RowCell) look).getRow(), (String) event.getNewValue());
								if (!command.canUndo()) {
									cellDone = true;
								}							
						}
					}
				} else {
					
					// The changes are done into CssStyle, one for each composite
					List<CssStyle> styles = ((StyleSource) event.getSource()).getStyles();

					for (CssStyle style : styles) {
						List changedProps = new ArrayList();
						changedProps.add(event.getPropertyName());
						StyleChangeCommand command1 = new StyleChangeCommand(
								look, style, changedProps);
						
						//if is not mutable properties the command is not mutable too
						if (!((StyleSource) event.getSource()).isMutable() && !styleDone) {
							cmd1.add(command1);
						} else {
							
							// When the event carries the previous CssStyle, it is attached to the
							// command so undo can restore it.
							if (event.getOldValue() instanceof CssStyle) {
								//make the old style avalible for undo
								command1.setOldStyle((CssStyle) event.getOldValue());
							}
							cmd.add(command1);
							styleDone = true; 
						}
					}
				}

				// Commands built in the branches above are sorted by canUndo into the undoable
				// batch or the non-undoable batch.
				if (command != null) {
					if (command.canUndo()) {
						cmd.add(command);
					} else {
						cmd1.add(command);
					}
				}
			}

			// The undoable batch runs first, then the non-undoable one, each as a single execution
			// on the shared edit domain.
			Application.editDomain.execute(cmd);
			Application.editDomain.executeNonUndoable(cmd1);
		}

		// A change written straight into the locked manager skips this step. Every other path
		// re-reads the styles and pushes them back into the composites and the general editor.
		if (selectedLooks.size() >= 1 && !done) {
			this.cacheGlobalStyles();
			this.refresh();
		}
		
		// Runs after each handled event. An event with an empty selection returns earlier and
		// never reaches this call.
		initActions(event);
	}

	public void initActions(PropertyChangeEvent event) {
		// Each action is looked up by id only while its field is still null. The cast requires the
		// registered actions to implement ISelectionChangedListener.
		if (boldAction == null) {
			boldAction = (ISelectionChangedListener)paletteEditor.getActions().getAction("com.synezo.evc.igu.actions.StyleBold");
		}
		if (italicAction == null) {
			italicAction = (ISelectionChangedListener)paletteEditor.getActions().getAction("com.synezo.evc.igu.actions.StyleItalic");
		}
		if (underlineAction == null) {
			underlineAction = (ISelectionChangedListener)paletteEditor.getActions().getAction("com.synezo.evc.igu.actions.StyleUnderline");
		}
		if (underlineAction2 == null) {
			underlineAction2 = (ISelectionChangedListener)paletteEditor.getActions().getAction("com.synezo.evc.igu.actions.StyleUnderline");
		}
	}

	/**
	 * Change font style directly with LockedEditPartManager
	 * 
	 * @param event
	 * @param lockedEditPartManager
	 */
	private void applyFontChangeToEditor(PropertyChangeEvent event,
			LockedEditPartManager lockedEditPartManager) {
		String prop = event.getPropertyName();
		
		// Se comprueban todas las properties que han cambiado y si corresponden aplica la propiedad.
		
		TextStyle textStyle = null;
		
		FontStyle fontStyle = null;
		
		// The loop keeps the last TextStyle and the last FontStyle the source reports. For font
		// properties the source must include a FontStyle, and for colour or decoration a
		// TextStyle, because the matching variable is dereferenced below.
		List<CssStyle> styles = ((StyleSource) event.getSource()).getStyles();
		
		for (CssStyle cssStyle: styles) {
			if (cssStyle instanceof TextStyle) {
				textStyle = (TextStyle) cssStyle;
			} if (cssStyle instanceof FontStyle) {
				fontStyle = (FontStyle) cssStyle;
			}
		}

		
		// A weight equal to 2 sends 1 under "bold"; any other weight sends 0. For example, weight
		// 2 gives setProperty("bold", 1).
		if (prop.equals(FontProperties.P_WEIGHT.getPropertyName())) {
			lockedEditPartManager.setProperty("bold",
					fontStyle.getWeight() == 2 ? 1 : 0);
		} else if (prop.equals(FontProperties.P_STYLE.getPropertyName())) {
			// A style equal to 1 sends SWT.ITALIC under "italic"; any other style sends 0.
			lockedEditPartManager.setProperty(
					"italic",
					fontStyle.getStyle() == 1 ? SWT.ITALIC
							: 0);
		} else if (prop.equals(FontProperties.P_SIZE.getPropertyName())) {
			lockedEditPartManager.setProperty("size", fontStyle.getSize());
		} else if (prop.equals(FontProperties.P_FAMILY.getPropertyName())) {
			lockedEditPartManager.setProperty("family", fontStyle.getFamily());
		} else if (prop.equals(TextProperties.P_COLOR.getPropertyName())) {
			// The model colour is turned into an SWT Color through ResourceManager, from its red,
			// green and blue parts.
			EVCColor color = textStyle.getColor();
			lockedEditPartManager.setProperty("color", ResourceManager.getColor(
					color.getRed(), color.getGreen(), color.getBlue()));
		} else if (prop.equals(TextProperties.P_STRIKE.getPropertyName())) {
			// Both checks read the same decoration field: a value of 12 sends "linethrought" as
			// true, and a value of 11 sends "underline" as true. Each event handles only one of
			// these properties.
			lockedEditPartManager.setProperty("linethrought",
					textStyle.getTextDecoration() == 12);
		} else if (prop.equals(TextProperties.P_UNDERLINE.getPropertyName())) {
			lockedEditPartManager.setProperty("underline",
					textStyle.getTextDecoration() == 11);
		}

		// commit runs for every event that reaches this method, even when the property matched
		// none of the branches and nothing was set.
		lockedEditPartManager.commit();
	}

	/**
	 * Creates a compound command of StyleChangeCommands to apply a change in a property
	 * of a style to each text range contained in a RichText
	 * 
	 * @param event
	 *            the event content the change
	 * @param look
	 *            is the component that contains all the text
	 * @return a Command to apply the change to the entire text
	 */
	private Command buildTextStyleCommand(PropertyChangeEvent event,
			GraphicalLook look) {
		
		String prop = event.getPropertyName();
		RichText richText = (RichText) look;
		// Se comprueban todas las properties que han cambiado y si corresponden aplica la propiedad.
		
		TextStyle textStyle = null;
		
		FontStyle fontStyle = null;
		
		// The styles are picked the same way as in applyFontChangeToEditor: the last TextStyle and
		// the last FontStyle the source reports are used.
		List<CssStyle> styles = ((StyleSource) event.getSource()).getStyles();
		
		for (CssStyle cssStyle: styles) {
			if (cssStyle instanceof TextStyle) {
				textStyle = (TextStyle) cssStyle;
			} if (cssStyle instanceof FontStyle) {
				fontStyle = (FontStyle) cssStyle;
			}
		}

		
		CompoundCommand result = new CompoundCommand();
		// Each range gets a font command in every case and a text command only when its text style
		// actually changed. With three ranges and a colour change, that gives three font commands
		// plus one text command for each range whose colour differed.
		List<TextRange> ranges = richText.getRanges();
		for (TextRange range : ranges) {
			LnFTextRange rangeLnF = (LnFTextRange) range.getLookNFeel();
			// The range's style is cloned, so the range keeps its current values until the command
			// runs. Only the single changed font property is copied onto the clone.
			FontStyle rangeFontStyle = rangeLnF.getFontStyle().getClone();
			if (prop.equals(FontProperties.P_WEIGHT.getPropertyName())) {
				rangeFontStyle.setWeight(fontStyle.getWeight());
			} else if (prop.equals(FontProperties.P_STYLE.getPropertyName())) {
				rangeFontStyle.setStyle(fontStyle.getStyle());
			} else if (prop.equals(FontProperties.P_SIZE.getPropertyName())) {
				rangeFontStyle.setSize(fontStyle.getSize());
			} else if (prop.equals(FontProperties.P_FAMILY.getPropertyName())) {
				rangeFontStyle.setFamily(fontStyle.getFamily());
			}
			// The list holds the changed property name, matching the single-property list that the
			// general style path passes to StyleChangeCommand.
			List excludedProps = new ArrayList();
			excludedProps.add(event.getPropertyName());
			result.add(new StyleChangeCommand(range, rangeFontStyle,
					excludedProps));

			TextStyle rangeTextStyle = rangeLnF.getTextStyle().getClone();
			if (prop.equals(TextProperties.P_COLOR.getPropertyName())) {
				rangeTextStyle.setColor(textStyle.getColor());
			} else if (prop.equals(TextProperties.P_STRIKE.getPropertyName())
					|| prop.equals(TextProperties.P_UNDERLINE.getPropertyName())) {
				rangeTextStyle.setTextDecoration(textStyle.getTextDecoration());
			}
			
			// This comparison skips a text command for a range whose cloned text style still
			// equals its current one, for example when a font-only property changed.
			if(!rangeTextStyle.equals(rangeLnF.getTextStyle())) {
				result.add(new StyleChangeCommand(range, rangeTextStyle,
						excludedProps));
			}
		}
		return result;
	}

	/**
	 * Call this method if the style composites must be refreshed
	 */
	public void refresh() {
		// Styles are refreshed first, and then the general-section editor is updated with the same
		// selection.
		refreshStyleComposites();
		refreshFlyout();
	}

	/**
	 * Refresh style composites
	 */
	private void refreshStyleComposites() {
		// The cache is rebuilt from the current selection before the composites read it.
		cacheGlobalStyles();

		// Each composite is updated only when the cache holds its style and the composite is not
		// disposed. A composite whose style is missing keeps whatever it showed before.
		if (styleCache.get("DimensionStyle") != null && !dimensionComposite.isDisposed()) {
			dimensionComposite.setStyle((DimensionStyle) styleCache.get("DimensionStyle"));
		}

		if (styleCache.get("PositioningStyle") != null && !positioningComposite.isDisposed()) {
			positioningComposite.setStyle((PositioningStyle) styleCache
					.get("PositioningStyle"));
		}

		if (styleCache.get("LayoutStyle") != null && !layoutComposite.isDisposed()) {
			layoutComposite.setStyle((LayoutStyle) styleCache
					.get("LayoutStyle"));
		}
		
		// The text composite needs both text and font styles, so it is updated only when both are
		// cached.
		if (styleCache.get("TextStyle") != null
				&& styleCache.get("FontStyle") != null && !textComposite.isDisposed()) {
			textComposite.setStyles((TextStyle) styleCache.get("TextStyle"),
					(FontStyle) styleCache.get("FontStyle"),
					selectedLooks);
		}
		
		if (styleCache.get("BorderStyle") != null && !borderComposite.isDisposed()) {
			borderComposite.refreshStyle((BorderStyle) styleCache.get("BorderStyle"));
		}
		
		if (styleCache.get("PaddingStyle") != null && !paddingComposite.isDisposed()) {
			paddingComposite.setStyle((PaddingStyle) styleCache.get("PaddingStyle"));
		}
		
		if (styleCache.get("BackgroundStyle") != null && !backgroundComposite.isDisposed()) {
			backgroundComposite.setStyle((BackgroundStyle) styleCache.get("BackgroundStyle"));
		}
		
		if (styleCache.get("TransparencyStyle") != null && !transparencyComposite.isDisposed()) {
			transparencyComposite.setStyle((TransparencyStyle) styleCache.get("TransparencyStyle"));
		}
	}

	/**
	 * Refresh general tab
	 */
	public void refreshFlyout() {
		// The general editor is updated only when it exists, is not disposed and its section is
		// visible; after a mixed-kind selection hides the section, the editor is left as it was.
		if (lookEditor != null && !lookEditor.isDisposed() && generalSection.isVisible()) {
			lookEditor.updateLooks(selectedLooks);
		}
	}
	/**
	 * Creation of default value toolbar
	 */
	public void createToolBar() {
		ResourceBundle operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		
		// The toolbar starts hidden and excluded from layout. updateToolBarVisibility decides
		// later whether the current look may show it.
		defaultToolBar = new ToolBar(headerComposite, SWT.FLAT | SWT.HORIZONTAL);
		defaultToolBar.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		defaultToolBar.setVisible(false);
		((GridData) defaultToolBar.getLayoutData()).exclude = true;
		
		// The first push button restores the default style and the second stores the current style
		// as the default. Each listener receives this panel and reads its selection through the
		// package accessors at the end of the class.
		ToolItem toolItem = new ToolItem(defaultToolBar, SWT.PUSH);
		
		toolItem.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PropertiesCompo.ButtonPutDefault");
		toolItem.setToolTipText(operationsBundle.getString("restoreByDefaultAllRelatedScreens"));
		toolItem.setImage(restoreIcon);
		ToolItem toolItem2 = new ToolItem(defaultToolBar, SWT.PUSH);
		toolItem2.setData("name", "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PropertiesCompo.ButtonChangeDefault");
		toolItem2.setImage(setDefaultIcon);
		toolItem2.setToolTipText(operationsBundle.getString("asDefaultStyle"));
		
		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		gridData.horizontalIndent = 0;
		gridData.heightHint = 1;
		
		toolItem.addSelectionListener(new RestoreDefaultsListener(this));
		toolItem2.addSelectionListener(new SetDefaultsListener(this));			
	}
	
	private void cacheGlobalStyles() {
		List<CssStyle> styles = null;

		// A single RichText gives its global styles rather than its per-range ones; any other
		// single look gives its own styles. Two or more looks give merged styles. An empty
		// selection goes to mergeStyles and yields an empty list.
		if (selectedLooks.size() == 1) {
			GraphicalLook selectedLook = (GraphicalLook) selectedLooks.get(0);
			if (selectedLook instanceof RichText) {
				styles = ((RichText)selectedLook).getGlobalStyles();
			} else {
				styles = selectedLook.getStyles();
			}
		} else {
			// merge all styles
			styles = mergeStyles(selectedLooks);
		}

		// Clearing first means a style type absent from the new selection leaves no stale entry.
		// For example, after a look with a border, selecting one without a BorderStyle removes the
		// "BorderStyle" key.
		styleCache.clear();

		// Each style is stored under a fixed key chosen by the first instanceof test it passes. If
		// two styles match the same key, the later one in the list replaces the earlier.
		for (int i = 0; i < styles.size(); i++) {
			if (styles.get(i) instanceof PositioningStyle) {
				styleCache.put("PositioningStyle",
						(CssStyle) styles.get(i));
			} else if (styles.get(i) instanceof DimensionStyle) {
				styleCache.put("DimensionStyle", (CssStyle) styles
						.get(i));
			} else if (styles.get(i) instanceof BackgroundStyle) {
				styleCache.put("BackgroundStyle", (CssStyle) styles
						.get(i));
			} else if (styles.get(i) instanceof BorderStyle) {
				styleCache.put("BorderStyle", (CssStyle) styles
						.get(i));
			} else if (styles.get(i) instanceof PaddingStyle) {
				styleCache.put("PaddingStyle", (CssStyle) styles
						.get(i));
			} else if (styles.get(i) instanceof FontStyle) {
				styleCache.put("FontStyle", (CssStyle) styles
						.get(i));
			} else if (styles.get(i) instanceof TextStyle) {
				styleCache.put("TextStyle", (CssStyle) styles
						.get(i));
			} else if (styles.get(i) instanceof TableStyle) {
				styleCache.put("TableStyle", (CssStyle) styles
				.get(i));
			} else if (styles.get(i) instanceof TransparencyStyle) {
				styleCache.put("TransparencyStyle", (CssStyle) styles
						.get(i));
			} else if (styles.get(i) instanceof LayoutStyle) {
				styleCache.put("LayoutStyle", (CssStyle) styles
						.get(i));
			}
		}
	}

	/**
	 * Merge styles of a list of looks
	 * 
	 * @param selectedLooks looks whose styles are merged
	 * @return the common styles, one for each style class
	 */
	private List<CssStyle> mergeStyles(List<GraphicalLook> selectedLooks) {
		// Styles are grouped by their runtime class name. The first style of a class is stored as
		// it is, and each later one is combined with the running result through
		// getCommonStyleValues. For three BorderStyles b1, b2 and b3 the result is
		// common(common(b1, b2), b3).
		HashMap<String, CssStyle> styleMap = new HashMap<String, CssStyle>();
		List<CssStyle> result = new ArrayList<CssStyle>();
		
		for (GraphicalLook look : selectedLooks) {
			List<CssStyle> styles = look.getStyles();
			for (CssStyle style : styles) {
				// A style class present in only some of the looks still ends up in the map,
				// holding the values from those looks alone.
				CssStyle commonStyle = (CssStyle) styleMap.get(style.getClass().getName());
				if (commonStyle == null) {
					styleMap.put(style.getClass().getName(), style);
				} else {
					commonStyle = commonStyle.getCommonStyleValues(style);
					styleMap.put(style.getClass().getName(), commonStyle);
				}
			}
		}

		// The HashMap gives no order, which does not matter to cacheGlobalStyles because it keys
		// each style by its type.
		result.addAll(styleMap.values());
		return result;
	}
	
	/**
	 * Update textstyle composite with the given styles, and not the global cache. 
	 * @param textStyle
	 * @param fontStyle
	 * @param isMutable
	 */
	public void updateTextStyle(TextStyle textStyle, FontStyle fontStyle, boolean isMutable) {

		// The six text controls are enabled or disabled together by isMutable before the given
		// styles are shown. styleCache is not touched, so a later refresh replaces these styles
		// with the cached ones.
		if (textComposite != null) {
			textComposite.getFamilyControl().setEnabled(isMutable);
			textComposite.getSizeControl().setEnabled(isMutable);
			textComposite.getBoldControl().setEnabled(isMutable);
			textComposite.getItalicControl().setEnabled(isMutable);
			textComposite.getUnderlineControl().setEnabled(isMutable);
			textComposite.getColorControl().setEnabled(isMutable);

			textComposite.setStyles(textStyle, fontStyle,
					selectedLooks);
		}
	}
	
	/** Update the padding composite
	 * @param paddingStyle
	 * @param enabled
	 */
	public void updatePadding(PaddingStyle paddingStyle, boolean enabled) {

		// Sets the enabled state first and then the style, and does nothing when the padding
		// composite was never created.
		if (paddingComposite != null) {
			paddingComposite.setEnabled(enabled); 
			paddingComposite.setStyle(paddingStyle);
		}
	}
	
	/**
	 * Ensure free resources
	 */
	@Override
	public void dispose() {
		
		// The toolbar is disposed first.
		if (defaultToolBar != null) {
			defaultToolBar.dispose();
		}
		
		// Each composite registered below is detached from this panel before it is disposed, so no
		// property event reaches the panel while it is being torn down.
		if (this.lookEditor != null) {
			this.lookEditor.removePropertyChangeListener(this);
			this.lookEditor.dispose();
		}
		if (this.textComposite != null) {
			this.textComposite.removePropertyChangeListener(this);
			this.textComposite.dispose();
		}
		if (this.backgroundComposite != null) {
			this.backgroundComposite.removePropertyChangeListener(this);
			this.backgroundComposite.dispose();
		}
		if (this.transparencyComposite != null) {
			transparencyComposite.removePropertyChangeListener(this);
			transparencyComposite.dispose();
		}
		if (this.borderComposite != null) {
			this.borderComposite.removePropertyChangeListener(this);
			this.borderComposite.dispose();
		}
		
		if (this.paddingComposite != null) {
			this.paddingComposite.removePropertyChangeListener(this);
			this.paddingComposite.dispose();
		}
		
		if (this.layoutComposite != null) {
			this.layoutComposite.removePropertyChangeListener(this);
			this.layoutComposite.dispose();
		}
		
		
		// The cache is cleared and dropped only when it holds entries; an empty cache is left in
		// place.
		if (styleCache != null && !styleCache.isEmpty()) {
			styleCache.clear();
			styleCache = null;
		}

		if (expandBar != null) {
			expandBar.dispose();
		}
		
		// The parent class's dispose runs last, after the children created here have been released
		// one by one.
		super.dispose();
	}
	
	/**
	 * Compares two looks if they are same kind. Looks of the same class are the same kind; attribute forms
	 * must also share the attribute type and style, and browser items the content type. 
	 * 
	 * @param lookToTest
	 * @param lookFinalReference
	 * @return <CODE>true</CODE> if the two looks are the same kind.
	 */
	private boolean isSameKind(GraphicalLook lookToTest, GraphicalLook lookFinalReference) {
		// Different runtime classes are never the same kind; every further check assumes both
		// looks share a class.
		if (!lookToTest.getClass().equals(lookFinalReference.getClass())) {
			return false;
		}
		
		// if looks share the same class but are AttributeForm, the class BO must also be the same
		if (lookToTest.getClass().equals(AttributeForm.class)
				&& !((AttributeForm)lookToTest).getAttType().equals( ((AttributeForm)lookFinalReference).getAttType())) {
			return false;
		}
		
		// attribute forms must also share the style; radio buttons have none
		
		if (lookToTest instanceof AttributeForm && !(lookToTest instanceof RadioButtonDataView)) {
			if (!((AttributeForm)lookToTest).getStyle().equals( ((AttributeForm)lookFinalReference).getStyle())) {
				return false;
			}
			if (!((AttributeForm)lookToTest).getAttType().equals( ((AttributeForm)lookFinalReference).getAttType())) {
				return false;
			}
		}
		
		// in case of the looks are BrowserItems
		if (lookToTest instanceof BrowserItem) {
			return ((BrowserItem) lookToTest).getContentType() == ((BrowserItem)lookFinalReference).getContentType();
		}
		
		return true;
	}
	
	/**
	 * Set the selected looks
	 * 
	 * @param selectedLooks
	 */
	public void setSelection(List<GraphicalLook> selectedLooks) {
		// no redraw while the sections are updated
		setRedraw(false);
		
		boolean enableLayout = false;
		boolean enableFont = false;
		boolean enableTransparecy = false;
		boolean enableBackground = false;
		boolean enableBorder = false;
		boolean enablePadding = false;
		
		// The panel keeps its own list, filled with the caller's looks.
		this.selectedLooks.clear();
		this.selectedLooks.addAll(selectedLooks);
		// Set by every call to this method, even when the list holds one look or none;
		// setSingleLook is the one that clears it.
		this.multiSelection = true;
		
		boolean isEditable = true; // false if some selected look is not editable
		
		// Hidden up front; only a same-kind selection can bring the toolbar back, through
		// updateToolBarVisibility.
		defaultToolBar.setVisible(false);
		((GridData) defaultToolBar.getLayoutData()).exclude = true;
		
		if (!selectedLooks.isEmpty()) {
			
			GraphicalLook previousLook = selectedLooks.get(0);
			// Each look is compared with the one before it, stopping at the first mismatch. For
			// [button A, button B, label], A with A passes, B with A passes, and the label with B
			// fails, so the flag ends false.
			for (GraphicalLook theLook : this.selectedLooks) { //are all selected elem of the same type?
				if (isSameKind(theLook, previousLook)) {
					sameKindSelection = true;
					previousLook = theLook;
				} else {
					sameKindSelection = false;
					break;
				}
			}
			
			// A single look that EditPartUtils reports as not editable makes the whole selection
			// read-only for the style sections.
			for (GraphicalLook look : this.selectedLooks) {
				if (!EditPartUtils.isEditable(look)) {
					isEditable = false;
				}
			}
		}
		
		if (!this.selectedLooks.isEmpty()) {
			
			this.cacheGlobalStyles();
			
			// Each section is enabled only when the merged cache holds its style, any has-feature
			// flag of that style allows it, and the selection is editable. Border is also refused
			// when only separation lines are selected.
			enableLayout = styleCache.get("LayoutStyle") != null && isEditable;
			
				enableFont = styleCache.get("FontStyle") != null
						&& ((FontStyle) styleCache.get("FontStyle")).isHasFont() && isEditable;
					
				enableBackground = styleCache.get("BackgroundStyle") != null
						&& ((BackgroundStyle) styleCache.get("BackgroundStyle")).canHaveBackground()
						&& isEditable;
				
				enableTransparecy = styleCache.get("TransparencyStyle") != null && isEditable;
					
				enableBorder = styleCache.get("BorderStyle") != null
						&& ((BorderStyle) styleCache.get("BorderStyle")).getHasBorder() && !onlySeparationLines() && isEditable;
					
				enablePadding = styleCache.get("PaddingStyle") != null
						&& ((PaddingStyle) styleCache.get("PaddingStyle")).getHasPadding() && isEditable;
		
			// Check for each look if it can be moved or resized
			if (!this.selectedLooks.isEmpty() && this.selectedLooks.size() > 1) {
				positioningComposite.setModifiable(true);
				dimensionComposite.setModifiable(true);
				
				for (GraphicalLook look : this.selectedLooks) {
					if (look instanceof IItem && ((IItem) look).isLocked()) {
						dimensionComposite.setModifiable(false);
						positioningComposite.setModifiable(false);
					}

					if (look instanceof IItem && 
							!look.getParentItemGroup().getLayoutType().equals(LayoutType.FREE)) {
						positioningComposite.setModifiable(false);
					}
				
					if (!look.getLookNFeel().getPositioningStyle().getCanHavePosition()) {
						positioningComposite.setModifiable(false);
					}

					if (look.getLookNFeel().getDimensionStyle().getResizeDimension().equals(ResizeProperties.NONE) &&
							!(look instanceof ItemGroup && ((ItemGroup) look).getCell() != null) ) {
						dimensionComposite.setModifiable(false);
					}
				}
			} else {
				dimensionComposite.setModifiable(true);
				positioningComposite.setModifiable(true);
			}
			
			// The position and dimension composites are bound to the first look only, though their
			// sections are always shown for a non-empty selection.
			this.positioningComposite.setLook(selectedLooks.get(0));
			this.setSectionVisible(true, CssStyleType.POSITION);
			
			this.dimensionComposite.setLook(selectedLooks.get(0));
			this.setSectionVisible(true, CssStyleType.DIMENSION);
			
			this.setSectionVisible(enableLayout, CssStyleType.LAYOUT);
			
			this.setSectionVisible(enableFont, CssStyleType.TEXT);
			
			this.setSectionVisible(enableBackground, CssStyleType.BACKGROUND);
			this.setSectionVisible(enableTransparecy, CssStyleType.TRANSPARENCY);
			
			this.setSectionVisible(enableBorder, CssStyleType.BORDER);
			
			this.setSectionVisible(enablePadding, CssStyleType.PADDING);
			
			// Looks of different kinds share no toolbar defaults and no general editor, so both
			// are hidden and excluded from layout.
			if (!sameKindSelection) { //a selection of different kinds hides the toolbar and the general section
				if(defaultToolBar != null){
					((GridData) defaultToolBar.getLayoutData()).exclude = true;
					defaultToolBar.setVisible(false);
				}
				if (!generalSection.isDisposed()) {
					((GridData)generalSection.getLayoutData()).exclude = true;
					generalSection.setVisible(false);
				}
			} else {
				if(defaultToolBar != null){
					updateToolBarVisibility();
				}
				
				// The test reads the graphicalLook field, which only setSingleLook assigns. The
				// general section keeps the editor last built there; this method does not create
				// one.
				if (!generalSection.isDisposed() && !(graphicalLook instanceof Row)) {
					((GridData)generalSection.getLayoutData()).exclude = false;
					generalSection.setVisible(true);
					generalSection.getBody().layout();
				}			
			}
		} else {
			// Disable all
			hideAll();
		}
		
		// to update the title
		String theTitle = buildTitle(selectedLooks);
		this.titleLabel.setText(theTitle);
		
		// The layout is redone while drawing is off; drawing is then switched back on and a
		// repaint is requested.
		relayoutPanel();
		
		setRedraw(true);
		redraw();
	}

	/**
	 * Set a single look
	 * 
	 * @param look the look to set
	 */
	public void setSingleLook(GraphicalLook look) {
		// no redraw while the sections are updated
		setRedraw(false);
		
		boolean enablePosition = false;
		boolean enableDimension = false;
		boolean enableLayout = false;
		boolean enableFont = false;
		boolean enableBackground = false;
		boolean enableTransparency = false;
		boolean enableBorder = false;
		boolean enablePadding = false;

		// Kept for updateToolBarVisibility and for the Row test in setSelection.
		this.graphicalLook = look;
		this.selectedLooks.clear();
		this.multiSelection = false;
			
		// An ItemGroup placed directly under a Screen hides position, dimension, layout and
		// border.
		boolean isSreenChild = false;
		if (look instanceof ItemGroup) {
			isSreenChild = ((ItemGroup) look).getParent() instanceof Screen;
		}
		
		// The toolbar is decided from the new look before the styles are cached, since it depends
		// only on graphicalLook.
		updateToolBarVisibility(); 
		
		// hideAll hides the expand bar for an empty selection; a single look, or null, makes it
		// visible again.
		expandBar.setVisible(true);
		((GridData)expandBar.getLayoutData()).exclude = false;
		
		// A null look empties the cache, so every enable flag below ends false and the panel shows
		// only the general-properties title.
		if (look == null) {
			styleCache.clear();
		} else {
			this.selectedLooks.add(look);
			this.cacheGlobalStyles();
		}

			enablePosition = styleCache.get("PositioningStyle") != null && !isSreenChild;
			enableDimension = styleCache.get("DimensionStyle") != null && !isSreenChild;
			
			enableLayout = styleCache.get("LayoutStyle") != null && !isSreenChild;
			
			enableFont = styleCache.get("FontStyle") != null
					&& ((FontStyle) styleCache.get("FontStyle")).isHasFont();
			
			// shows background if canHaveBackground = true
			enableBackground = styleCache.get("BackgroundStyle") != null
					&& ((BackgroundStyle) styleCache.get("BackgroundStyle")).canHaveBackground();
			
			// Transparency depends only on the style being present; no has-feature flag is checked
			// for it.
			enableTransparency = styleCache.get("TransparencyStyle") != null;
			
			// shows border and padding if hasBorder || hasPadding = true 
			enableBorder = styleCache.get("BorderStyle") != null
					&& ((BorderStyle) styleCache.get("BorderStyle")).getHasBorder() && !onlySeparationLines() && !isSreenChild;
			
			enablePadding = styleCache.get("PaddingStyle") != null
					&& ((PaddingStyle) styleCache.get("PaddingStyle")).getHasPadding();
			
		// The composite is bound to the look only when its section will be shown; its modifiable
		// state follows the same flag.
		if (enablePosition) {
			this.positioningComposite.setLook(look);
		}
		this.positioningComposite.setModifiable(enablePosition);
		this.setSectionVisible(enablePosition, CssStyleType.POSITION);

		if (enableDimension) {
			this.dimensionComposite.setLook(look);
		}
		this.dimensionComposite.setModifiable(enableDimension);
		this.setSectionVisible(enableDimension, CssStyleType.DIMENSION);
		
		//a non-editable look hides the remaining style sections
		boolean isEditable = true;
		// A null look counts as editable here, but all its flags are already false.
		if (look != null) {
			isEditable = EditPartUtils.isEditable(look);
		}
		this.setSectionVisible(enableLayout && isEditable, CssStyleType.LAYOUT);
		
		this.setSectionVisible(enableFont && isEditable, CssStyleType.TEXT);
		
		this.setSectionVisible(enableBackground && isEditable, CssStyleType.BACKGROUND);
	
		this.setSectionVisible(enableTransparency && isEditable, CssStyleType.TRANSPARENCY);
		
		this.setSectionVisible(enableBorder && isEditable, CssStyleType.BORDER);
		
		this.setSectionVisible(enablePadding && isEditable, CssStyleType.PADDING);
		
		// The previous editor is detached and disposed on every call, then replaced by whatever
		// LookEditorFactory builds for the new look in the general section's body.
		if (lookEditor != null) {
			lookEditor.removePropertyChangeListener(this);
			lookEditor.dispose();
		}
		lookEditor = LookEditorFactory.createEditor(this.graphicalLook, generalSection.getBody());
		
		// The factory may return no editor, and then the general section is hidden and excluded.
		// Otherwise the panel listens to the new editor for "Operation" and other events.
		if (lookEditor != null) {
			lookEditor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			this.generalSection.setVisible(true);
			((GridData)this.generalSection.getLayoutData()).exclude = false;
			lookEditor.addPropertyChangeListener(this);
			generalSection.getBody().layout();
		} else {
			this.generalSection.setVisible(false);
			((GridData)this.generalSection.getLayoutData()).exclude = true;
		}
		
		// A null look leaves this list empty, which makes buildTitle return the general-properties
		// title.
		List<GraphicalLook> lookList = new ArrayList<GraphicalLook>();
		if (look != null) {
			lookList.add(look);
		}
		// to update the title
		String theTitle = buildTitle(lookList);
		this.titleLabel.setText(theTitle);
		
		relayoutPanel();
		
		setRedraw(true);
		redraw();
	}

	
	/**
	 * Hide tabs and all their content composites
	 */
	public void hideAll() {
		// Hides the toolbar, the listed sections, the general section and finally the whole expand
		// bar, excluding each from layout so the grid reclaims its space.
		defaultToolBar.setVisible(false);
		((GridData) defaultToolBar.getLayoutData()).exclude = true;
		
		this.setSectionVisible(false, CssStyleType.POSITION);
		this.setSectionVisible(false, CssStyleType.DIMENSION);
		this.setSectionVisible(false, CssStyleType.LAYOUT);
		this.setSectionVisible(false, CssStyleType.TEXT);
		this.setSectionVisible(false, CssStyleType.BACKGROUND);
		this.setSectionVisible(false, CssStyleType.TRANSPARENCY);
		this.setSectionVisible(false, CssStyleType.BORDER);
		
		this.generalSection.setVisible(false);
		((GridData)this.generalSection.getLayoutData()).exclude = true;
		
		this.expandBar.setVisible(false);
		((GridData)this.expandBar.getLayoutData()).exclude = true;
	}
	
	/**
	 * Build the title for the title label
	 * 
	 * @param selectedLooks looks shown in the composite
	 * @return the title text
	 */
	private String buildTitle(List<GraphicalLook> selectedLooks) {
			
		String theTitle;
		
		// For one look, a non-empty info text from an IItem wins. Otherwise the class name is
		// used, followed by the business object name for a DataList or the custom component name
		// for a CustomComponentItem, in parentheses.
		if (selectedLooks.size() >= 1) {
			
			GraphicalLook theLook = selectedLooks.get(0);
			theTitle = theLook.getClassName();
			if (selectedLooks.size() == 1) {
				if (theLook instanceof IItem && ((IItem)theLook).getInfo() != null && !((IItem) theLook).getInfo().equals("")) {
					theTitle = ((IItem)theLook).getInfo();
				} else {
					if (theLook instanceof DataList) {
						theTitle +=  " (" +  ((DataList)theLook).getBusinessObject().getName() + ")";
					} else if (theLook instanceof CustomComponentItem) {
						theTitle +=  " (" +  ((CustomComponentItem)theLook).getCustomComponent().getName() + ")";
					}
				}
			} else {
				// For several looks, the loop counts them while all share the first look's class
				// name, so on success the count equals the list size. Three looks all named
				// "Button" give "Button (3)"; any mismatch gives the mixed-selection message.
				boolean isTheSameKind = true;
				
				int count = 0;
				for (GraphicalLook look : selectedLooks) {
					if (!look.getClassName().equals(theTitle)) {
						isTheSameKind = false;
						break;
					}
					count++;
				}
				if (isTheSameKind) {
					theTitle += " (" + count + ")";
				} else {
					theTitle = Messages.getString("TreeFlyoutPaletteComposite.5");
				}
			}
		} else {
			// The general-properties text is shown with its first letter in upper case, for
			// example "general properties" becomes "General properties".
			theTitle = operationsBundle.getString("GeneralProperties").substring(0, 1).toUpperCase() +
				operationsBundle.getString("GeneralProperties").substring(1);
		}
		
		return theTitle;
	}
	
	
	/**
	 * Relayout all panel
	 */
	private void relayoutPanel() {
		// The panel is laid out first so the expand bar has its final size; then the content size
		// is updated, packed and laid out, and the view scrolls back to the top for the new
		// selection.
		this.layout();
		
		expandBar.updateContentSize();
		
		expandBar.getContent().pack();
		expandBar.getContent().layout();
		
		expandBar.setOrigin(0, 0);
	}
	
	/**
	 * Set the specified section visible or not
	 * @param visible visible or not
	 * @param style Css style type to manage
	 */
	private void setSectionVisible(boolean visible, CssStyleType style) {
		// The section is hidden and excluded together, so a hidden section takes no space in its
		// parent grid.
		this.getSection(style).setVisible(visible);
		((GridData) this.getSection(style).getLayoutData()).exclude = !visible;		
		if (visible) {
			// The listener is attached only while the section is shown, and only once, so hidden
			// composites cannot change the model and one edit runs one command. Showing a section
			// also pushes the cached style into it.
			this.getComposite(style).removePropertyChangeListener(this);
			this.getComposite(style).addPropertyChangeListener(this);
			//apply current style to component
			this.applyStyle(style);
		} else {
			this.getComposite(style).removePropertyChangeListener(this);
		}
		// Only composites with GridData are hidden one by one. The positioning and dimension
		// composites use RowData, so their visibility follows only their shared section, whose
		// state the later of the two calls sets.
		if (this.getComposite(style).getLayoutData() instanceof GridData
				) {
			this.getComposite(style).setVisible(visible);
			((GridData) this.getComposite(style).getLayoutData()).exclude = !visible;
		}
	}
	
	/**
	 * Get the section for the specified Css style type
	 * @param cssStyle Css style type to manage
	 * @return Section for css style
	 */
	private ExpandableItem getSection(CssStyleType cssStyle) {
		// Two pairs share a section: POSITION and DIMENSION, and BACKGROUND and TRANSPARENCY.
		// Callers may only pass these eight types.
		ExpandableItem section = null;
		switch (cssStyle) {
		case POSITION:
			section = this.positionSection;
			break;
		case DIMENSION:
			section = this.positionSection;
			break;
		case BACKGROUND:
			section = this.backgroundSection;
			break;
		case BORDER:
			section = this.borderSection;
			break;
		case TRANSPARENCY:
			section = this.backgroundSection;
			break;
		case TEXT:
			section = this.textSection;
			break;
		case LAYOUT:
			section = this.layoutSection;
			break;
		case PADDING:
			section = this.paddingSection;
			break;
		default:
			break;
		}
		 
		return section;
	}
	
	/**
	 * Get the composite for the specified Css style type
	 * @param cssStyle Css style type to manage
	 * @return Composite for css style
	 */
	private PropertyCompo getComposite(CssStyleType cssStyle) {
		// Unlike getSection, each of the eight types maps to its own composite, so the listener
		// and visibility are handled for each composite separately.
		PropertyCompo composite = null;
		switch (cssStyle) {
		case POSITION:
			composite = this.positioningComposite;
			break;
		case DIMENSION:
			composite = this.dimensionComposite;
			break;
		case BACKGROUND:
			composite = this.backgroundComposite;
			break;
		case BORDER:
			composite = this.borderComposite;
			break;
		case TRANSPARENCY:
			composite = this.transparencyComposite;
			break;
		case TEXT:
			composite = this.textComposite;
			break;
		case LAYOUT:
			composite = this.layoutComposite;
			break;
		case PADDING:
			composite = this.paddingComposite;
			break;
		default:
			break;
		}
		 
		return composite;
	}
	
	/**
	 * Apply the current style to the style composite 
	 * @param cssStyle Css style type to manage
	 */
	private void applyStyle(CssStyleType cssStyle) {
		 
		// Reads the cache as it stands and pushes the matching style into the composite for the
		// given type. Text again takes both the text and font styles and the current selection.
		switch (cssStyle) {
		case POSITION:
			this.positioningComposite.setStyle((PositioningStyle) styleCache.get("PositioningStyle"));
			break;
		case DIMENSION:
			this.dimensionComposite.setStyle((DimensionStyle) styleCache.get("DimensionStyle"));
			break;
		case BACKGROUND:
			this.backgroundComposite.setStyle((BackgroundStyle) styleCache.get("BackgroundStyle"));
			break;
		case BORDER:
			this.borderComposite.refreshStyle((BorderStyle) styleCache.get("BorderStyle"));
			break;
		case TRANSPARENCY:
			this.transparencyComposite.setStyle((TransparencyStyle) styleCache.get("TransparencyStyle"));
			break;
		case TEXT:
			this.textComposite.setStyles((TextStyle) styleCache.get("TextStyle"),
					(FontStyle) styleCache.get("FontStyle"),
					selectedLooks);
			break;
		case LAYOUT:
			this.layoutComposite.setStyle((LayoutStyle) styleCache.get("LayoutStyle"));
			break;
		case PADDING:
			this.paddingComposite.setStyle((PaddingStyle) styleCache.get("PaddingStyle"));
			break;
		default:
			break;
		}
	}


	/**
	 * Updates toolbar visibility
	 */
	private void updateToolBarVisibility() {
		
		if (defaultToolBar == null){
			return;
		}
		
		boolean isVisible = false;
		
		// The toolbar is shown for an AbstractItem that has a look-and-feel template, except for
		// an AttributeForm bound to a Boolean type or a RadioButtonDataView. It is shown for a
		// container whose canvas template has a default for its component type, and for a group
		// with a template.
		if (graphicalLook instanceof AbstractItem) {
			if (((AbstractItem) graphicalLook).getLnFTemplateFor() != null) {
				
				if (graphicalLook instanceof AttributeForm) {
					if (((AttributeForm)graphicalLook).getAttType() instanceof com.synezo.evc.model.businessObjects.Boolean || 
							graphicalLook instanceof RadioButtonDataView) {
						isVisible = false;	
					} else {
						isVisible = true;
					}
				} else {
					isVisible = true;
				}
			}
			
		} else if (graphicalLook instanceof ItemContainer) {
			if (((ItemContainer)graphicalLook).getCanvasObject().getLnFTemplate().getDefault(graphicalLook.getLnFComponentType()) != null) {
				isVisible = true;
			}
			
		} else if (graphicalLook instanceof ItemGroup) {
			if (graphicalLook.getLnFTemplateFor() != null) {
				isVisible = true;
			}
		}
				
		// Anything else, including a null graphicalLook, fails every instanceof test and leaves
		// the toolbar hidden.
		if (!isVisible) {
			defaultToolBar.setVisible(false);
			((GridData) defaultToolBar.getLayoutData()).exclude = true;
		} else {
			defaultToolBar.setVisible(true);
			((GridData) defaultToolBar.getLayoutData()).exclude = false;
		}
		
		// Relaying the header lets the title take or give up the width of the toolbar.
		headerComposite.layout();
	}

	/**
	 * @return <CODE>true</CODE> if it's a multiselection, <CODE>false</CODE> in other case.
	 */
	public boolean isMultiSelection() {
		// True after any setSelection call and false after setSingleLook, whatever the number of
		// looks.
		return multiSelection;
	}

	/** Accessors for the listeners of this package. */
	static List<GraphicalLook> getSelectedLooks(PropertiesComposite composite) {
		// Returns the panel's own list, not a copy, so the default-style listeners see the current
		// selection.
		return composite.selectedLooks;
	}

	static void refreshStyles(PropertiesComposite composite) {
		// Only rebuilds the cache. Unlike refresh, it does not push the styles into the
		// composites.
		composite.cacheGlobalStyles();
	}

}
