/*
 * Builds the new-prototype panel, where the user picks a device template and an orientation, sees
 * a preview, and can switch to a hidden section for choosing image files. The constructor calls
 * build after the base constructor, and the overridden addHeader, addBody and createContentPanel
 * hooks lay out a header canvas, a three-column body and a row of buttons. The selected device and
 * the portrait flag are shared state: updatePreview reads them to pick the preview image, show or
 * hide the orientation toggles, and enable the Next and Create buttons. The listener objects
 * created here get the panel itself and reach its private widgets and state through the
 * package-private static accessors at the end of the class. showPanel resets the state and shows
 * device selection, while hidePanel and dispose release the image thumbnails.
 */
package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.EVCImage;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Class for displaying the new prototype panel.
 */
public class DevicePrototypePanel extends BannerPanel {

	/**
	 * These resources are static, so every panel instance shares the same Image, Color and Font
	 * objects, and this class's dispose never releases them; paths are joined with File.separator.
	 */
	private static final Image headerImage2 = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons"
					+ File.separator + "Dialogs images" + File.separator
					+ "header_new_prototype.png"));

	private static final Image alphaGradientImage = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons"
					+ File.separator + "Dialogs images" + File.separator
					+ "templates" + File.separator + "alphagradient.png"));

	private static final Image plusImage = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons"
					+ File.separator + "Dialogs images" + File.separator
					+ "templates" + File.separator + "plus.png"));

	private static final Image crossImage = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons"
					+ File.separator + "Dialogs images" + File.separator
					+ "templates" + File.separator + "cross.png"));

	private static final Image crossDisabledImage = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons"
					+ File.separator + "Dialogs images" + File.separator
					+ "templates" + File.separator + "cross_disabled.png"));

	private static final Color panelBackgroundColor = ResourceManager.getColor(225,
			225, 225);

	private static final Color sectionBackgroundColor = SWTResourceManager
			.getColor(221, 221, 221);

	private static final Color accentColor = SWTResourceManager.getColor(169, 208, 10);

	private static final Font headingFont = SWTResourceManager.getFont("Arial", 11,
			SWT.BOLD);

	private static final Font smallFont = SWTResourceManager
			.getFont("Arial", 8, SWT.NORMAL);

	private static final Font smallItalicFont = SWTResourceManager.getFont("Arial", 8,
			SWT.ITALIC);

	private static final Font smallBoldFont = SWTResourceManager
			.getFont("Arial", 8, SWT.BOLD);

	/**
	 * Width hint for the preview section in createPreview.
	 */
	private final int panelWidth = 300;

	/** Hashmap to link Device to Canvas widget */
	private HashMap<DeviceTemplate, Canvas> deviceCanvases = new HashMap<DeviceTemplate, Canvas>();

	/** Map linking image thumbnail canvases to their images */
	private HashMap<Canvas, Image> imageCanvases = new HashMap<Canvas, Image>();

	/** Image files selected by the user */
	private List<File> selectedFiles = new ArrayList<File>();

	/** Device selected by the user */
	private DeviceTemplate device = DeviceTemplate.IPHONE4;

	/** Selected orientation, true if portrait */
	private boolean portrait = true;

	/**
	 * Content of the scrolled composite in the image section; thumbnails are laid out in it in
	 * three columns.
	 */
	private Composite imageContainer;

	private Canvas addCanvas;

	private Canvas clearCanvas;

	/**
	 * The two orientation toggles; their listeners get them back through getPortraitCanvas and
	 * getLandscapeCanvas.
	 */
	private Canvas portraitCanvas;

	private Canvas landscapeCanvas;

	/**
	 * Shows the device's detail image chosen by updatePreview.
	 */
	private Label previewLabel;

	private Label descriptionLabel;

	private Label nameLabel;

	/**
	 * Shown and laid out only for devices whose isOrientableDevice is true.
	 */
	private Composite orientationPanel;

	private Composite previewPanel;

	/**
	 * devicePanel and imagePanel take turns: showDeviceSelection shows the first and excludes the
	 * second, showImageSelection does the reverse.
	 */
	private Composite devicePanel;

	private Composite imagePanel;

	private Button createButton;

	private Button cancelButton;

	/**
	 * Next and Back start hidden and excluded from the row layout, so they take no space until
	 * updatePreview or showImageSelection reveal them.
	 */
	private Button nextButton;

	private Button backButton;

	/**
	 * Painters for the add and clear canvases; the clear painter is switched active or inactive as
	 * files are chosen or cleared.
	 */
	private HoverLabelPainter addButton;

	private HoverLabelPainter clearButton;

	/**
	 * Handed to listener classes as a live list through getListeners.
	 */
	private List<FileDropHandler> listeners = new ArrayList<FileDropHandler>();

	/**
	 * @param parent
	 *            parent composite
	 */
	public DevicePrototypePanel(Composite parent) {
		// Java runs this class's field initializers only after super returns, so build is called
		// here rather than from the base constructor path, when deviceCanvases, imageCanvases and
		// listeners already exist.
		super(parent);

		build();
	}

	/**
	 * IPHONE4 until a thumbnail changes it, and reset to IPHONE4 by every showPanel.
	 */
	public DeviceTemplate getDevice() {
		return device;
	}

	/**
	 * Registers the given listener if it is not registered yet.
	 */
	public void addListener(FileDropHandler listener) {
		// The contains check keeps a listener from being registered twice; matching uses equals.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * Removes the given listener if it was registered.
	 */
	public void removeListener(FileDropHandler listener) {
		// List.remove(Object) drops only the first match, which is enough because addListener
		// never stores duplicates.
		if (listeners.contains(listener))
			listeners.remove(listener);
	}

	@Override
	protected Composite createContentPanel(Composite parent,
			boolean createSeparator) {
		// The casts assume the base class gave contentContainer GridData; the hints fix the
		// content area at 715 by 665 pixels.
		Composite contentPanel = super.createContentPanel(parent,
				createSeparator);
		 ((GridData) contentContainer.getLayoutData()).widthHint = 715;
		 ((GridData) contentContainer.getLayoutData()).heightHint = 665;
		 return contentPanel;
	}

	@Override
	protected void addHeader(Composite parent) {
		// A 90-pixel-high canvas painted by NewPrototypePaintListener, which gets the header image
		// and fonts through the static accessors.
		Canvas headerCanvas = new Canvas(parent, SWT.NONE);
		headerCanvas.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true,
				false));
		((GridData) headerCanvas.getLayoutData()).heightHint = 90;
		headerCanvas.addPaintListener(new NewPrototypePaintListener(this));
	}

	/**
	 * Empty on purpose so this panel has no browser area.
	 */
	@Override
	protected void addBrowser(Composite parent) {
		// Don't add browser on this panel
	}

	@Override
	protected void addBody(Composite parent) {
		// The body grid has three columns: device groups, preview and image section, in creation
		// order. The image section starts excluded, so only two columns show at first.
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);

		Composite body = new Composite(parent, SWT.NONE);
		body.setBackground(ColorPalette.BACKGROUND_COLOR);
		body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		body.setLayout(new GridLayout(3, false));
		((GridLayout) body.getLayout()).marginWidth = 10;
		((GridLayout) body.getLayout()).marginHeight = 10;
		((GridLayout) body.getLayout()).horizontalSpacing = 10;

		// The order of these three calls sets the column order, because GridLayout places children
		// as they are created.
		createDeviceGroups(body);
		createPreview(body);
		createImageSection(body);

		// Buttons go on the parent, not the body, so they sit below the three-column grid, aligned
		// to the bottom right.
		createButtons(parent);
	}

	/**
	 * @param body
	 */
	private void createDeviceGroups(Composite body) {

		// 355 is the same width showDeviceSelection(false) restores after the panel was shrunk to
		// 0.
		devicePanel = new Composite(body, SWT.NONE);
		GridData devicePanelLayoutData = new GridData(SWT.FILL, SWT.FILL, false,
				true);
		devicePanelLayoutData.widthHint = 355;
		devicePanel.setBackground(ColorPalette.BACKGROUND_COLOR);
		// INHERIT_DEFAULT lets the groups and canvases that set no background of their own take
		// the panel color.
		devicePanel.setBackgroundMode(SWT.INHERIT_DEFAULT);
		devicePanel.setLayoutData(devicePanelLayoutData);
		devicePanel.setLayout(new GridLayout());

		/* Create the ios group */
		Group iosGroup = new Group(devicePanel, SWT.NONE);
		iosGroup.setText("iOS:");
		iosGroup.setFont(smallBoldFont);
		iosGroup.setForeground(ColorPalette.TEXT_COLOR);
		iosGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		// Three equal columns give three thumbnails per row; the Other group has two and leaves
		// its third cell empty.
		iosGroup.setLayout(new GridLayout(3, true));
		((GridLayout) iosGroup.getLayout()).marginWidth = 0;
		((GridLayout) iosGroup.getLayout()).marginHeight = 0;

		/* Create the android group */
		Group androidGroup = new Group(devicePanel, SWT.NONE);
		androidGroup.setText("Android:");
		androidGroup.setFont(smallBoldFont);
		androidGroup.setForeground(ColorPalette.TEXT_COLOR);
		androidGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		androidGroup.setLayout(new GridLayout(3, true));
		((GridLayout) androidGroup.getLayout()).marginWidth = 0;
		((GridLayout) androidGroup.getLayout()).marginHeight = 0;

		Group otherGroup = new Group(devicePanel, SWT.NONE);
		otherGroup.setText("Other:");
		otherGroup.setFont(smallBoldFont);
		otherGroup.setForeground(ColorPalette.TEXT_COLOR);
		otherGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		otherGroup.setLayout(new GridLayout(3, true));
		((GridLayout) otherGroup.getLayout()).marginWidth = 0;
		((GridLayout) otherGroup.getLayout()).marginHeight = 0;
		
		/* Create the device images boxes */

		/* iOS devices */
		createDeviceCanvas(DeviceTemplate.IPHONE4, iosGroup);
		// Creation order sets each thumbnail's cell in its group's grid.
		createDeviceCanvas(DeviceTemplate.IPHONE5, iosGroup);
		createDeviceCanvas(DeviceTemplate.IPAD, iosGroup);

		/* Android devices */
		createDeviceCanvas(DeviceTemplate.ANDROID_320, androidGroup);
		createDeviceCanvas(DeviceTemplate.ANDROID_360, androidGroup);
		createDeviceCanvas(DeviceTemplate.ANDROID_TABLET, androidGroup);
		
		/* Web */
		createDeviceCanvas(DeviceTemplate.WEB, otherGroup);
		/* Use an image */
		createDeviceCanvas(DeviceTemplate.IMAGE_FILES, otherGroup);

	}


	private void createDeviceCanvas(DeviceTemplate dt, Composite parent) {
		// Each template gets a fixed 110 by 141 cell; one ThumbnailWidget handles painting, clicks
		// and hover for it.
		Canvas canvas = new Canvas(parent, SWT.NONE);
		GridData canvasLayoutData = new GridData(SWT.CENTER, SWT.FILL,
				false, false);
		canvasLayoutData.widthHint = 110;
		canvasLayoutData.heightHint = 141;
		canvas.setLayoutData(canvasLayoutData);
		// updatePreview walks this map to repaint every thumbnail; registering the same template
		// twice would replace the first canvas in the map.
		deviceCanvases.put(dt, canvas);
		ThumbnailWidget thumbnailWidget = new ThumbnailWidget(this,
				canvas, dt);
		canvas.addPaintListener(thumbnailWidget);
		canvas.addMouseListener(thumbnailWidget);
		canvas.addMouseTrackListener(thumbnailWidget);
	}

	private void createPreview(Composite body) {
		// INHERIT_FORCE pushes sectionBackgroundColor onto every child, labels included, so the
		// preview reads as one grey block 300 wide and 476 high.
		previewPanel = new Composite(body, SWT.BORDER);
		previewPanel.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true,
				false));
		((GridData) previewPanel.getLayoutData()).verticalIndent = 10;
		((GridData) previewPanel.getLayoutData()).widthHint = panelWidth;
		((GridData) previewPanel.getLayoutData()).heightHint = 476;
		previewPanel.setLayout(new GridLayout());
		previewPanel.setBackground(sectionBackgroundColor);
		previewPanel.setBackgroundMode(SWT.INHERIT_FORCE);

		/* Create the orientationPanel */
		orientationPanel = new Composite(previewPanel, SWT.NONE);
		// Two columns, one per toggle canvas.
		orientationPanel.setLayout(new GridLayout(2, false));
		orientationPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				false));
		((GridData) orientationPanel.getLayoutData()).heightHint = 30;

		/* Create the orientation toggles */
		portraitCanvas = new Canvas(orientationPanel, SWT.NONE);
		// The boolean flag tells each LabelToggleListener which orientation its canvas stands for:
		// true for portrait, false for landscape.
		LabelToggleListener portrait2WidgetListener = new LabelToggleListener(
				this, "Portrait", true);
		portraitCanvas.addPaintListener(portrait2WidgetListener);
		portraitCanvas.addMouseListener(portrait2WidgetListener);
		portraitCanvas.addMouseTrackListener(portrait2WidgetListener);
		portraitCanvas.setLayoutData(new GridData(SWT.BEGINNING,
				GridData.CENTER, false, true));
		((GridData) portraitCanvas.getLayoutData()).widthHint = 70;
		((GridData) portraitCanvas.getLayoutData()).heightHint = 20;

		landscapeCanvas = new Canvas(orientationPanel, SWT.NONE);
		LabelToggleListener landscape2WidgetListener = new LabelToggleListener(
				this, "Landscape", false);
		landscapeCanvas.addPaintListener(landscape2WidgetListener);
		landscapeCanvas.addMouseListener(landscape2WidgetListener);
		landscapeCanvas.addMouseTrackListener(landscape2WidgetListener);
		landscapeCanvas.setLayoutData(new GridData(SWT.BEGINNING,
				GridData.CENTER, false, true));
		((GridData) landscapeCanvas.getLayoutData()).widthHint = 70;
		((GridData) landscapeCanvas.getLayoutData()).heightHint = 20;

		/* Create the Preview label */
		previewLabel = new Label(previewPanel, SWT.NONE);
		// Centered and given 300 pixels of height so detail images of different sizes keep the
		// text below in place.
		previewLabel.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true,
				true));
		((GridData) previewLabel.getLayoutData()).heightHint = 300;

		Composite textContainer = new Composite(previewPanel, SWT.NONE);
		textContainer.setLayoutData(new GridData(SWT.FILL, GridData.END, true, false));
		textContainer.setLayout(new GridLayout());
		

		nameLabel = new Label(textContainer, SWT.NONE);
		nameLabel.setForeground(ColorPalette.TEXT_COLOR);
		nameLabel.setFont(smallBoldFont);
		nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));

		/* Create the description label */
		descriptionLabel = new Label(textContainer, SWT.WRAP);
		descriptionLabel.setFont(smallFont);
		descriptionLabel.setForeground(ColorPalette.TEXT_COLOR);
		descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	private void createImageSection(Composite body) {
		// Starts invisible and with exclude set, so the grid gives it no space until
		// showImageSelection turns both around.
		imagePanel = new Composite(body, SWT.NONE);
		imagePanel.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true,
				false));
		((GridData) imagePanel.getLayoutData()).verticalIndent = 10;
		((GridData) imagePanel.getLayoutData()).heightHint = 476;
		imagePanel.setLayout(new GridLayout());
		((GridLayout) imagePanel.getLayout()).verticalSpacing = 0;
		((GridLayout) imagePanel.getLayout()).marginWidth = 5;
		((GridLayout) imagePanel.getLayout()).marginHeight = 00;
		imagePanel.setBackground(ColorPalette.BACKGROUND_COLOR);
		imagePanel.setBackgroundMode(SWT.INHERIT_FORCE);
		imagePanel.setVisible(false);
		((GridData) imagePanel.getLayoutData()).exclude = true;

		/* Create the header */
		Label imageHeader = new Label(imagePanel, SWT.NONE);
		imageHeader.setText("Add images from your file system:");
		imageHeader.setForeground(ColorPalette.TEXT_COLOR);
		imageHeader.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true,
				false));

		/* Create the scrolled composite */
		final ScrolledComposite sc2 = new ScrolledComposite(imagePanel,
				SWT.BORDER | SWT.V_SCROLL);
		sc2.setExpandHorizontal(true);
		// Line and page increments are both 20 pixels; RedrawSelectionListener gets the scrolled
		// composite so it can act on each scroll.
		sc2.getVerticalBar().setIncrement(20);
		sc2.getVerticalBar().setPageIncrement(20);
		sc2.getVerticalBar().addSelectionListener(new RedrawSelectionListener(
				this, sc2));

		/* Create the image container */
		imageContainer = new Composite(sc2, SWT.NONE);
		// Three columns with 10-pixel gaps for the 103-pixel thumbnails.
		imageContainer.setLayout(new GridLayout(3, false));
		((GridLayout) imageContainer.getLayout()).marginWidth = 10;
		((GridLayout) imageContainer.getLayout()).horizontalSpacing = 10;
		((GridLayout) imageContainer.getLayout()).verticalSpacing = 10;
		sc2.setBackground(ColorPalette.BACKGROUND_COLOR);
		sc2.setContent(imageContainer);
		sc2.setLayout(new FillLayout());
		sc2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		/* Create the controls section */
		Composite buttonComposite = new Composite(imagePanel,
				SWT.BORDER);
		buttonComposite.setLayoutData(new GridData(SWT.FILL, GridData.END, true,
				false));
		// Two columns, one for the add canvas and one for the clear canvas.
		buttonComposite.setLayout(new GridLayout(2, false));
		buttonComposite.setBackground(panelBackgroundColor);
		((GridLayout) buttonComposite.getLayout()).marginHeight = 2;

		addCanvas = new Canvas(buttonComposite, SWT.NONE);
		GridData addCanvasLayoutData = new GridData(SWT.BEGINNING, SWT.FILL,
				false, true);
		addCanvasLayoutData.widthHint = 75;
		addCanvasLayoutData.heightHint = 108;
		addCanvas.setLayoutData(addCanvasLayoutData);
		// The add painter gets no disabled image; the clear painter gets one and starts inactive
		// because no files are selected yet.
		addButton = new HoverLabelPainter(this, addCanvas, "Add images",
				plusImage, null);
		addCanvas.addPaintListener(addButton);
		addCanvas.addMouseTrackListener(addButton);

		clearCanvas = new Canvas(buttonComposite, SWT.NONE);
		GridData clearCanvasLayoutData = new GridData(SWT.BEGINNING, SWT.FILL,
				false, true);
		clearCanvasLayoutData.widthHint = 75;
		clearCanvasLayoutData.heightHint = 108;
		clearCanvas.setLayoutData(clearCanvasLayoutData);
		clearButton = new HoverLabelPainter(this, clearCanvas, "Clear",
				crossImage, crossDisabledImage);
		clearButton.setActive(false);
		clearCanvas.addPaintListener(clearButton);
		clearCanvas.addMouseTrackListener(clearButton);

		/* Create the selectionListeners */
		addCanvas.addMouseListener(new FileDropMouseListener(this, sc2));
		clearCanvas.addMouseListener(new ToolbarMouseListener(this));
	}

	/**
	 * A file that ImageLoader2 can't load (null result) gets no thumbnail and is skipped without
	 * notice. The loaded image isn't kept here; ThumbnailCanvasListener gets the File and handles
	 * painting and clicks for the 103 by 103 canvas.
	 */
	private void addImageCanvas(Composite container, File file) {
		/* Only add a thumbnail for files that can be loaded as images */
		if (ImageLoader2.load(file.getAbsolutePath()) != null) {
			Canvas canvas = new Canvas(container, SWT.NONE);
			GridData canvasLayoutData = new GridData(SWT.BEGINNING,
					SWT.CENTER, false, false);
			canvasLayoutData.widthHint = 103;
			canvasLayoutData.heightHint = 103;
			canvas.setLayoutData(canvasLayoutData);
			ThumbnailCanvasListener thumbnailCanvasListener = new ThumbnailCanvasListener(
					this, canvas, file);
			canvas.addPaintListener(thumbnailCanvasListener);
			canvas.addMouseListener(thumbnailCanvasListener);

		}
	}

	private void createButtons(Composite parent) {
		Composite buttonsComposite = new Composite(parent, SWT.NONE);
		buttonsComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		buttonsComposite.setLayoutData(new GridData(GridData.END, GridData.END, true,
				false));
		// A horizontal RowLayout keeps the four buttons in the order Back, Next, Create, Cancel,
		// each 100 pixels wide.
		buttonsComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
		((RowLayout) buttonsComposite.getLayout()).marginWidth = 5;
		((RowLayout) buttonsComposite.getLayout()).marginHeight = 5;

		backButton = new Button(buttonsComposite, SWT.PUSH);
		backButton.setText("< Back");
		backButton.setLayoutData(new RowData(100, SWT.DEFAULT));
		backButton.setVisible(false);
		((RowData) backButton.getLayoutData()).exclude = true;

		nextButton = new Button(buttonsComposite, SWT.PUSH);
		nextButton.setText("Next >");
		nextButton.setLayoutData(new RowData(100, SWT.DEFAULT));
		nextButton.setVisible(false);
		((RowData) nextButton.getLayoutData()).exclude = true;

		createButton = new Button(buttonsComposite, SWT.PUSH);
		createButton.setText("Create");
		createButton.setLayoutData(new RowData(100, SWT.DEFAULT));

		cancelButton = new Button(buttonsComposite, SWT.PUSH);
		cancelButton.setText("Cancel");
		cancelButton.setLayoutData(new RowData(100, SWT.DEFAULT));

		// Create and Cancel are wired to ApplySelectionListener and ClearSelectionListener; Next
		// and Back to ImageFilesSelectionListener and ResetSelectionListener.
		createButton.addSelectionListener(new ApplySelectionListener(this));
		cancelButton.addSelectionListener(new ClearSelectionListener(this));
		nextButton.addSelectionListener(new ImageFilesSelectionListener(this));
		backButton.addSelectionListener(new ResetSelectionListener(this));

	}

	@Override
	public void showPanel() {
		/* Reset portrait value */
		this.portrait = true;

		/* Default device is IPHONE4 */
		this.device = DeviceTemplate.IPHONE4;

		/* Reset images section */
		clearImages();

		// State is reset before super.showPanel so the panel first appears with IPHONE4 in
		// portrait. The non-animated path sets the device panel width directly and ends in
		// updatePreview.
		showDeviceSelection(false);

		super.showPanel();

	}

	@Override
	public void hidePanel() {
		// Thumbnail canvases and their images are released each time the panel is hidden;
		// clearImages in showPanel only empties the file list.
		super.hidePanel();

		disposeImageCanvases();

	}
	
	@Override
	public void dispose() {		
		// Disposing a Canvas doesn't dispose an Image, so the thumbnail images are released here,
		// before super.dispose, while imageContainer and imagePanel can still be packed and laid
		// out.
		disposeImageCanvases();
		super.dispose();
	}

	private void updatePreview() {

		// The exclude flag only takes effect at the next layout, which runs at the end of this
		// method.
		orientationPanel.setVisible(device.isOrientableDevice());
		((GridData) orientationPanel.getLayoutData()).exclude = !device.isOrientableDevice();

		/* Work out what image to use */
		Image image = device.getDetailImage();
		// A landscape image is used only when the device is orientable. For example, with portrait
		// false, an orientable device shows getDetailImage2, while a non-orientable one still
		// shows getDetailImage because the flag is ignored.
		if (device.isOrientableDevice() && portrait == false) {
			image = device.getDetailImage2();
		}

		/* Check whether to enable the next and create button */
		if (device == DeviceTemplate.IMAGE_FILES) {
			nextButton.setVisible(true);
			((RowData) nextButton.getLayoutData()).exclude = false;
			nextButton.setEnabled(true);
			createButton.setEnabled(false);
		} else {
			nextButton.setVisible(false);
			((RowData) nextButton.getLayoutData()).exclude = true;
			createButton.setEnabled(true);
		}

		previewLabel.setImage(image);
		nameLabel.setText(device.getName());

		descriptionLabel.setText(device.getDescription());

		/* Refresh the layout */
		layout(true, true);
		redraw();
		update();

		/* Repaint the device thumbnails */
		for (Canvas canvas : deviceCanvases.values()) {
			// Each thumbnail repaints against the newly set device.
			canvas.redraw();
		}
	}

	private void showDeviceSelection(boolean animate) {
		backButton.setVisible(false);
		((RowData) backButton.getLayoutData()).exclude = true;
		devicePanel.setVisible(true);
		((GridData) devicePanel.getLayoutData()).exclude = false;
		// PanelGrowThread runs through syncExec, which returns only after it finishes. Either way
		// imagePanel is then zeroed, hidden and excluded before the container is laid out.
		if (animate) {
			Display.getDefault().syncExec(new PanelGrowThread(this));
		} else {
			((GridData) devicePanel.getLayoutData()).widthHint = 355;
		}
		((GridData) imagePanel.getLayoutData()).widthHint = 0;
		imagePanel.setVisible(false);
		((GridData) imagePanel.getLayoutData()).exclude = true;
		contentContainer.layout(true, true);
		contentContainer.redraw();
		contentContainer.update();
		/* Update the preview */
		updatePreview();
	}

	private void showImageSelection() {
		backButton.setVisible(true);
		((RowData) backButton.getLayoutData()).exclude = false;
		// While images are being chosen, Create is the way forward and Next is disabled.
		nextButton.setEnabled(false);
		createButton.setEnabled(true);
		imagePanel.setVisible(true);
		((GridData) imagePanel.getLayoutData()).exclude = false;
		((GridData) imagePanel.getLayoutData()).widthHint = 0;
		Display.getDefault().syncExec(new PanelShrinkThread(this));
		((GridData) devicePanel.getLayoutData()).widthHint = 0;
		devicePanel.setVisible(false);
		((GridData) devicePanel.getLayoutData()).exclude = true;
		contentContainer.layout(true, true);

	}

	private List<File> chooseImageFiles() {
		List<File> files = new ArrayList<File>();
		FileDialog fileDialog = new FileDialog(Display.getDefault()
				.getActiveShell(), SWT.MULTI);
		// One slot more than the permitted types. For example, three permitted types give four
		// filters: index 0 holds the combined string from getPermittedTypesAsString, and indexes 1
		// to 3 hold the single types.
		String[] extensions = new String[EVCImage.getPermittedTypes().length + 1];
		extensions[0] = EVCImage.getPermittedTypesAsString();
		for (int i = 1; i < extensions.length; i++) {
			extensions[i] = EVCImage.getPermittedTypes()[i - 1];
		}
		fileDialog.setFilterExtensions(extensions);

		// open returns null when the dialog is cancelled, and the method then returns an empty
		// list, never null.
		if (fileDialog.open() != null) {
			String[] fileNames = fileDialog.getFileNames();
			int filesLength = fileNames.length;
			for (int i = 0; i < filesLength; i++) {
				// FileDialog returns bare names plus one filter path, so each absolute path is
				// rebuilt by joining them with File.separator.
				String absolutePath = fileDialog.getFilterPath()
						+ File.separator + fileNames[i];
				File file = new File(absolutePath);
				files.add(file);
			}
		}

		return files;

	}
	

	private void clearImages() {
		// Only the file list and the clear button's state are reset; thumbnail canvases stay until
		// disposeImageCanvases runs.
		selectedFiles.clear();
		clearButton.setActive(false);
		clearCanvas.redraw();
		// The parent is laid out so the clear button's painter is redrawn in its inactive state.
		clearCanvas.getParent().layout(true, true);
	}
	
	private void disposeImageCanvases() {
		// Each entry's image and canvas are disposed while iterating; the map is cleared only
		// after the loop, since removing entries during the keySet loop would throw
		// ConcurrentModificationException.
		for (Canvas canvas : imageCanvases.keySet()) {
			imageCanvases.get(canvas).dispose();
			canvas.dispose();
		}
		imageCanvases.clear();
		// pack shrinks the container to its remaining children so the scrolled area no longer
		// reserves room for removed thumbnails.
		imageContainer.pack();
		imagePanel.layout(true, true);
	}

	/* Accessors used by the panel's listeners */

	static boolean isPortrait(DevicePrototypePanel panel) {
		// The static accessors below are package-private and take the panel explicitly, so
		// listener classes in this package can read and change private state.
		return panel.portrait;
	}

	static void setPortrait(DevicePrototypePanel panel, boolean portrait) {
		// This only stores the flag; callers must call updatePreview(panel) to refresh the preview
		// and toggles.
		panel.portrait = portrait;
	}

	static Canvas getPortraitCanvas(DevicePrototypePanel panel) {
		return panel.portraitCanvas;
	}

	static Label getPreviewLabel(DevicePrototypePanel panel) {
		return panel.previewLabel;
	}

	static DeviceTemplate getDevice(DevicePrototypePanel panel) {
		return panel.device;
	}

	static Canvas getLandscapeCanvas(DevicePrototypePanel panel) {
		return panel.landscapeCanvas;
	}

	static void setDevice(DevicePrototypePanel panel, DeviceTemplate device) {
		// Like setPortrait, this changes no widget until updatePreview runs.
		panel.device = device;
	}

	static void updatePreview(DevicePrototypePanel panel) {
		panel.updatePreview();
	}

	static Button getNextButton(DevicePrototypePanel panel) {
		return panel.nextButton;
	}

	static Button getCreateButton(DevicePrototypePanel panel) {
		return panel.createButton;
	}

	static void showImageSelection(DevicePrototypePanel panel) {
		panel.showImageSelection();
	}

	static List getListeners(DevicePrototypePanel panel) {
		// Returns the live, raw-typed list, so changes by the caller change this panel's
		// listeners.
		return panel.listeners;
	}

	static Color getAccentColor() {
		return accentColor;
	}

	static Image getGradientImage() {
		return alphaGradientImage;
	}

	static Font getSmallBoldFont() {
		return smallBoldFont;
	}

	static Font getItalicFont() {
		return smallItalicFont;
	}

	static Font getSmallFont() {
		return smallFont;
	}

	static List getSelectedFiles(DevicePrototypePanel panel) {
		// The live list, shared with the listeners that add or read selected files.
		return panel.selectedFiles;
	}

	static HashMap getImageCanvases(DevicePrototypePanel panel) {
		// The live canvas-to-image map; entries put here are disposed by disposeImageCanvases.
		return panel.imageCanvases;
	}

	static Image getHeaderImage() {
		return headerImage2;
	}

	static Font getHeadingFont() {
		return headingFont;
	}

	static List chooseFiles(DevicePrototypePanel panel) {
		// Opens a modal file dialog; returns an empty list on cancel.
		return panel.chooseImageFiles();
	}

	static Composite getImageContainer(DevicePrototypePanel panel) {
		return panel.imageContainer;
	}

	static void addImageCanvas(DevicePrototypePanel panel, Composite container, File file) {
		// The container is passed in rather than taken from imageContainer, so callers decide
		// where the thumbnail goes.
		panel.addImageCanvas(container, file);
	}

	static HoverLabelPainter getClearButton(DevicePrototypePanel panel) {
		return panel.clearButton;
	}

	static Canvas getClearCanvas(DevicePrototypePanel panel) {
		return panel.clearCanvas;
	}

	static Composite getImageSection(DevicePrototypePanel panel) {
		return panel.imagePanel;
	}

	static void clearImages(DevicePrototypePanel panel) {
		// Does not dispose thumbnails; callers wanting both call disposeImageCanvases too.
		panel.clearImages();
	}

	static void disposeImageCanvases(DevicePrototypePanel panel) {
		panel.disposeImageCanvases();
	}

	static void showDeviceSelection(DevicePrototypePanel panel, boolean animate) {
		// With animate true the width change runs through PanelGrowThread; with false the width is
		// set to 355 at once.
		panel.showDeviceSelection(animate);
	}

	static Composite getDevicePanel(DevicePrototypePanel panel) {
		// Exposed so the grow and shrink helpers can change this panel's width hint.
		return panel.devicePanel;
	}
}
