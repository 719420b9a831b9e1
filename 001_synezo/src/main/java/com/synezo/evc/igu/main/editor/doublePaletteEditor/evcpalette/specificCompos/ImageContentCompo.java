/*
 * Edits the image shown by an image content element: a link to add an image when none is set, and
 * otherwise an info label plus a toolbar with expand, browse and remove items. Each control has a
 * listener that reaches back into this composite through the static accessors at the end.
 * setGraphicalLook reads the element's image path and size, switches which controls are shown and
 * decides whether expanding to the native size is possible. getOperationParameters turns the
 * current path, expand flag and bound attribute into the parameters of the edit operation.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.PaletteBase;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * This composite edits the image shown by an image content element
 */
public class ImageContentCompo extends PaletteBase {
	/**
	 * Path of the current image file, or null when the element has no image; it decides whether
	 * the image file parameter is null.
	 */
	private String imagePath;
	private ImageContent content;
	private Composite toolsComposite;
	private Link addImageLink;
	private ToolBar toolBar;
	private ToolItem expandItem;
	/**
	 * Set to true by the expand listener through setExpanded and sent as the imageExpand
	 * parameter.
	 */
	private Pair<String, String>[] pairs;
	private boolean expanded = false;
	private Label infoLabel;
	/**
	 * Native width and height of the current image, taken from the image and compared with the
	 * element's size to enable expanding.
	 */
	private EVCDimension originalSize = new EVCDimension();

	/**
	 * Toolbar icons are loaded once per class through ResourceManager and shared by every
	 * instance.
	 */
	private static final Image browseImage = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator
					+ "refActions icons" + File.separator + "closedFolder.gif"));
	private static final Image removeImage = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator
					+ "refActions icons" + File.separator + "del.gif"));
	private static final Image expandImage = ResourceManager
			.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator
					+ "refActions icons" + File.separator
					+ "image-resize-actual.png"));

	private static final String CLASS_NAME = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ld";

	public ImageContentCompo(Composite parent, int style,
			GraphicalLook graphicalLook) {
		super(parent, style, graphicalLook);
		this.content = (ImageContent) graphicalLook;
		imagePath = null;
		// imagePath is null here, so the first setGraphicalLook run always records the original
		// size of the image.
		buildLayout();
	}

	/**
	 * Build the layout of the composite. Called in the constructor.
	 */
	@Override
	protected void buildLayout() {
		GridLayout mainLayout = new GridLayout(2, false);
		mainLayout.marginWidth = 0;
		mainLayout.marginHeight = 0;
		mainLayout.horizontalSpacing = 5;
		if (ColorPalette.compactLayout) {
			mainLayout.verticalSpacing = 0;
		}
		setLayout(mainLayout);

		// The image controls must exist before setGraphicalLook runs at the end, because it
		// toggles the link, label, toolbar and expand item.
		createTitleControls();
		createImageControls();
		createCommonControls();

		// A single composite spanning both columns serves as both the tools and content composite
		// returned to the base class.
		toolsComposite = new Composite(this, SWT.NONE);
		GridData gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
		gridData.horizontalSpan = 2;
		toolsComposite.setLayoutData(gridData);
		RowLayout rowLayout = new RowLayout();
		rowLayout.marginLeft = 0;
		rowLayout.marginWidth = 0;
		rowLayout.marginHeight = 0;
		toolsComposite.setLayout(rowLayout);
		fillToolsComposite();

		setGraphicalLook(this.graphicalLook);

	}

	/**
	 * Creates the controls which are related with adding an image to the
	 * composite
	 */
	private void createImageControls() {
		// Add Image Link
		addImageLink = new Link(this, SWT.LEFT);
		addImageLink
				.setText("<a>" + Messages.getString("ImageContentCompo.1") + "</a>");
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, false, false);
		gridData.horizontalSpan = 2;
		gridData.heightHint = 21;
		addImageLink.setLayoutData(gridData);
		addImageLink.setData("name",
				"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ImageContentCompo.addImage");

		// Info Label
		infoLabel = new Label(this, SWT.NONE);
		GridData infoLabelLayoutData = new GridData(GridData.BEGINNING, GridData.CENTER, false,
				false);
		infoLabel.setLayoutData(infoLabelLayoutData);
		infoLabel.setText(Messages.getString("ImageContentCompo.2"));

		// Tool bar

		toolBar = new ToolBar(this, SWT.FLAT);
		GridData gridData0 = new GridData(SWT.FILL, SWT.FILL, false, false);
		toolBar.setLayoutData(gridData0);

		// Expand Image Tool Item
		expandItem = new ToolItem(toolBar, SWT.PUSH);
		expandItem.setData("name",
				"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ImageContentCompo.expand");
		expandItem.setToolTipText(Messages.getString("ImageContentCompo.3"));
		expandItem.setImage(expandImage);

		// Browse Tool Item
		ToolItem browseItem = new ToolItem(toolBar, SWT.PUSH);
		browseItem.setData("name",
				"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ImageContentCompo.browse");
		browseItem.setToolTipText(Messages.getString("BackgroundCompo.1"));
		browseItem.setImage(browseImage);

		// Remove Tool Item
		ToolItem removeItem = new ToolItem(toolBar, SWT.PUSH);
		removeItem.setData("name",
				"com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ImageContentCompo.removeImageButton");
		removeItem.setToolTipText(Messages.getString("BackgroundCompo.2"));
		removeItem.setImage(removeImage);

		// Listeners Registering
		addImageLink.addSelectionListener(new AddImageListener(this));
		expandItem.addSelectionListener(new ExpandListener(this));
		browseItem.addSelectionListener(new ImageContentBrowseListener(this));
		// Each listener gets this composite and works through the static accessors below.
		removeItem.addSelectionListener(new RemoveImageListener(this));
	}

	/**
	 * Adequate the controls to indicate if an image is present
	 * 
	 * @param exclude
	 *            True if the image is present in the composite
	 */
	protected void setImagePresent(boolean exclude) {
		((GridData) addImageLink.getLayoutData()).exclude = exclude;
		((GridData) infoLabel.getLayoutData()).exclude = !exclude;
		((GridData) toolBar.getLayoutData()).exclude = !exclude;
		addImageLink.setVisible(!exclude);
		infoLabel.setVisible(exclude);
		toolBar.setVisible(exclude);
		getParent().layout(true);
		layout();
	}

	@Override
	public List<OperationParameter> getOperationParameters() {
		// Four parameters in this order: the image file, the expand flag, the bound attribute name
		// and the name of that attribute's parent.
		ArrayList<OperationParameter> ret = new ArrayList<OperationParameter>(4);

		OperationParameter p1 = new OperationParameter();
		File imageFile = null;
		// With no image the file parameter carries null rather than a File for a null path.
		if (imagePath != null) {
			imageFile = new File(imagePath);
		}
		p1.setValue(imageFile);
		p1.setName("");
		ret.add(p1);

		OperationParameter p5 = new OperationParameter();
		p5.setName("imageExpand");
		p5.setType(Integer.class);
		p5.setValue(expanded);
		ret.add(p5);

		OperationParameter p2 = new OperationParameter();
		p2.setName("");
		p2.setType(String.class);
		// Without a bound object attribute both the attribute name and its parent name are null.
		if (this.content.getObjectAttribute() != null) {
			p2.setValue(this.content.getObjectAttribute().getName());
		} else {
			p2.setValue(null);
		}
		ret.add(p2);

		OperationParameter p4 = new OperationParameter();
		p4.setName("boField");
		p4.setType(String.class);
		if (this.content.getObjectAttribute() != null) {
			p4.setValue(this.content.getObjectAttribute().getParent().getName());
		} else {
			p4.setValue(null);
		}
		ret.add(p4);

		return ret;
	}

	@Override
	protected int getColumnCount() {
		return 2;
	}

	@Override
	public void setGraphicalLook(GraphicalLook graphicalLook) {
		ImageContent content = (ImageContent) graphicalLook;
		if (content.getEVCImage() != null) {
			String oldImagePath = this.imagePath;
			this.imagePath = content.getEVCImage().getSystemFileName();
			setImagePresent(true);
			// The original size is read again only when the path changes, so resizing the element
			// while keeping the same image keeps the native size for comparison.
			if (oldImagePath == null || !oldImagePath.equals(imagePath)) {
				originalSize = new EVCDimension(content.getEVCImage()
						.getWidth(), content.getEVCImage().getHeight());
			}

			EVCDimension size = content.getSize();
			// Expand is enabled only when the element's size differs from the native one; for
			// example a 100x50 image shown at 200x50 enables it, while 100x50 disables it.
			if (!originalSize.equals(size)) {
				expandItem.setEnabled(true);
			} else {
				expandItem.setEnabled(false);
			}
		} else {
			this.imagePath = null;
			setImagePresent(false);
		}
		// The base class is updated last, after the image controls match the new look.
		super.setGraphicalLook(graphicalLook);
	}

	@Override
	protected Composite getContentComposite() {
		return toolsComposite;
	}

	@Override
	protected Composite getToolsComposite() {
		return toolsComposite;
	}

	// Accessors used by the listeners of this composite

	static String getImagePath(ImageContentCompo compo) {
		return compo.imagePath;
	}

	static void setImagePath(ImageContentCompo compo, String imagePath) {
		compo.imagePath = imagePath;
	}

	static ImageContent getContent(ImageContentCompo compo) {
		return compo.content;
	}

	static void setExpanded(ImageContentCompo compo, boolean expanded) {
		compo.expanded = expanded;
	}

	static ToolItem getExpandItem(ImageContentCompo compo) {
		return compo.expandItem;
	}

}
