/*
 * Edits a navigation tree's line display and its expandable and collapsable images, and can put
 * back the earlier state. The constructor snapshots the show-lines flag and the size.
 * getExtraModels offers width, height, show-lines and the current image display names, caching
 * those names in fields that hasSameIconSizes later compares against. checkParameters validates
 * the two files, requires equal icon dimensions, then applies show-lines and each changed image,
 * reverting its own steps when a load fails. getKind restores the images, the lines and the size.
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.senderror.client.ReportMode;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.graphics.Image;

/**
 * Modify operation for the Navigation Tree Component.
 * 
 */
public class ModifyNavigationTreeOperation extends Operation {

	NavigationTree tree;

	boolean horizontal;

	/**
	 * Size at construction; getKind resets the tree to it only when the current size differs.
	 */
	EVCDimension originalSize;
	
	/** The parameters bundle */
	protected ResourceBundle parametersBundle;

	/** The exceptions bundle */
	protected ResourceBundle exceptionsBundle;

	/** The operations bundle */
	protected ResourceBundle operationsBundle;
	
	/** The errorMessages bundle */
	protected ResourceBundle errorMessagesBundle;

	/** The current project */
	private EVCProjectModel project;

	/**
	 * Read from indexes 0 and 1 of the list given to checkParameters; null means no image was
	 * chosen.
	 */
	private File expandableFile, collapsableFile;

	/**
	 * Taken in checkParameters rather than the constructor, so getKind restores the images present
	 * just before the last checkParameters call.
	 */
	private EVCImage originalExpandableImage, originalCollapsableImage;

	private EVCImage newExpandableImage, newCollapsableImage;

	/**
	 * Display names cached by getExtraModels. hasSameIconSizes matches a chosen file's name
	 * against them to decide whether to measure the tree's existing image instead of a file path.
	 * They stay null until getExtraModels finds an image.
	 */
	private String expandableImageName, collapsableImageName;

	private boolean originalShowLines;

	public ModifyNavigationTreeOperation(AbstractModel model) {
		super(model);
		this.tree = (NavigationTree) model;
		this.originalShowLines = tree.isShowLines();
		this.originalSize = tree.getSize();
		//Catching the required bundles
		this.parametersBundle = ResourceBundle.getBundle("locale.Parameters",
				SXDLocale.getCurrent());
		this.exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions",
				SXDLocale.getCurrent());
		this.operationsBundle = ResourceBundle.getBundle("locale.Operations",
				SXDLocale.getCurrent());
		this.errorMessagesBundle = ResourceBundle.getBundle("locale.ErrorMessages",
				SXDLocale.getCurrent());
	}

	@Override
	public int checkParameters(List opParameters) {
		// A null or empty list sets the operation name to the localized "wrongOpList" message and
		// returns -2 before any parameter is read.
		if (opParameters == null || opParameters.isEmpty()) {
			this.name = exceptionsBundle.getString("wrongOpList");
			return -2;
		}

		// Check valid files, otherwise report an error
		expandableFile = (File) ((OperationParameter) opParameters.get(0)).getValue();
		collapsableFile = (File) ((OperationParameter) opParameters.get(1)).getValue();
		// The checks run in order and stop at the first failure, each returning -1 before the tree
		// changes: expandable extension, then collapsable extension, then equal icon sizes. The
		// size message is set on both file parameters.
		if (expandableFile != null
				&& !EVCImage.checkFileType(((File) ((OperationParameter) opParameters
						.get(0)).getValue()).getName()
						.toLowerCase())) {
			((OperationParameter) opParameters
					.get(0)).setErrorMessage(exceptionsBundle
					.getString("invalidFileExtension"));
			return -1;
		} else if (collapsableFile != null
				&& !EVCImage.checkFileType(((File) ((OperationParameter) opParameters
						.get(1)).getValue()).getName()
						.toLowerCase())) {
			((OperationParameter) opParameters
					.get(1)).setErrorMessage(exceptionsBundle
					.getString("invalidFileExtension"));
			return -1;
		}else if( !hasSameIconSizes()){
			((OperationParameter) opParameters
					.get(0)).setErrorMessage(exceptionsBundle
					.getString("iconsEqualSize"));
			((OperationParameter) opParameters
					.get(1)).setErrorMessage(exceptionsBundle
					.getString("iconsEqualSize"));
			return -1;
		}

		// Show lines
		Boolean showLines = (Boolean) ((OperationParameter) opParameters
				.get(2)).getValue();
		// Index 2 must hold a non-null Boolean; unboxing a null value here throws
		// NullPointerException.
		showLines = Boolean.valueOf(showLines.booleanValue());
		tree.setShowLines(showLines);

		// Expandable Icon
		this.project = tree.getProject();
		// The project is stored first because loadImage needs it. The chosen file name is compared
		// with the full stored system file name, not the trimmed display name.
		originalExpandableImage = tree.getExpandableImage();
		String newExpandableFileName = "";
		if (expandableFile != null)
			newExpandableFileName = expandableFile.getName();
		String oldExpandableFileName = "";
		if (originalExpandableImage != null)
			oldExpandableFileName = originalExpandableImage.getSystemFileName();

		// Equal names skip loading. With no file chosen and an existing image, "" differs from the
		// old name, loadImage returns null without error, and the expandable image is cleared.
		// With neither a file nor an image, both names are "" and nothing changes.
		if (!newExpandableFileName.equals(oldExpandableFileName)) {
			newExpandableImage = loadImage(originalExpandableImage, expandableFile);
			// Null together with a chosen file means the load failed. Only show-lines has changed
			// so far, so only show-lines is put back.
			if (newExpandableImage == null && expandableFile != null) {
				tree.setShowLines(originalShowLines);
				return -1;
			}
			tree.setExpandableImage(newExpandableImage);
		}

		// Collapsable Icon
		originalCollapsableImage = tree.getCollapsableImage();
		String newCollapsableFileName = "";
		if (collapsableFile != null)
			newCollapsableFileName = collapsableFile.getName();
		String oldCollapsableFileName = "";
		if (originalCollapsableImage != null)
			oldCollapsableFileName = originalCollapsableImage
					.getSystemFileName();

		if (!newCollapsableFileName.equals(oldCollapsableFileName)) {
			newCollapsableImage = loadImage(originalCollapsableImage, collapsableFile);
			if (newCollapsableImage == null && collapsableFile != null) {
				// A failed collapsable load also reverts the expandable image set above, so the
				// tree ends as it was before the call.
				tree.setExpandableImage(originalExpandableImage);
				tree.setShowLines(originalShowLines);
				return -1;
			}
			tree.setCollapsableImage(newCollapsableImage);
		}

		// A single "_property" event reports the line and image changes together.
		tree.firePropertyChange(
				"_property", null, null);
		return 0;
	}
	
	@Override
	public String getHelpText() {
		return operationsBundle.getString(this.getDescription() + "TreeDescription");//$NON-NLS-1$
	}

	@Override
	public String getDescription() {
		return "properties";
	}

	@Override
	public String getLongDescription() {
		return "propertiesTree";
	}

	@Override
	public List getExtraModels() {
		List parameterList = new ArrayList();

		// Entries in order: width and height as editable strings, show-lines, then the expandable
		// and collapsable display names. When the tree has no image, the cached name field,
		// possibly null, is passed as the value.
		addParameter(parameterList, parametersBundle
				.getString("Width"), String.class, Integer.toString(tree
				.getSize().width), true, false);
		addParameter(parameterList, parametersBundle
				.getString("Height"), String.class, Integer.toString(tree
				.getSize().height), true, false);
		addParameter(parameterList, parametersBundle
				.getString("navigationTreeShowLines"), Boolean.class, Boolean
				.valueOf(tree.isShowLines()), false, false);

		String oldName = "";
		if (tree.getExpandableImage() != null)
			oldName = tree.getExpandableImage().getSystemFileName();
		if (!oldName.equals(""))
			this.expandableImageName = oldName.substring(oldName.indexOf("-") + 2, oldName.length());
		addParameter(parameterList, parametersBundle
				.getString("navigationTreeExpandableImage"), File.class, expandableImageName, false, false);

		String oldName2 = "";
		if (tree.getCollapsableImage() != null)
			oldName2 = tree.getCollapsableImage().getSystemFileName();
		if (!oldName2.equals(""))
			this.collapsableImageName = oldName2.substring(oldName2.indexOf("-") + 2,
					oldName2.length());

		addParameter(parameterList, parametersBundle
				.getString("navigationTreeCollapsableImage"), File.class, collapsableImageName, false, false);

		return parameterList;
	}

	/**
	 * The status of this operation.
	 * 
	 * @return The status of this operation
	 */
	@Override
	public int getStatus() {
		return 2;
	}

	/**
	 * Restores the original images, lines and size of the tree.
	 */
	@Override
	public int getKind() {
		// Images and show-lines are written back in every case and the size only when it differs,
		// then one "_property" event refreshes listeners.
		tree.setExpandableImage(originalExpandableImage);
		tree.setCollapsableImage(originalCollapsableImage);
		tree.setShowLines(originalShowLines);
		if (!tree.getSize().equals(originalSize)) {
			tree.setSize(originalSize);
		}
		tree.firePropertyChange("_property",
				null, null);
		return 0;

	}

	/**
	 * Auxiliar method for adding a new parameter.
	 * 
	 * @param list
	 *            The list of parameters.
	 * @param name
	 *            The name of the parameter to add.
	 * @param type
	 *            The type.
	 * @param value
	 *            The value of the parameter.
	 * @param editable
	 *            Whether the parameter is editable or not.
	 * @param modified
	 *            Whether the parameter is marked as modified or not.
	 */
	private void addParameter(List list, String name, Class type, Object value,
			boolean editable, boolean modified) {
		OperationParameter op = new OperationParameter();
		op.setName(name);
		op.setType(type);
		op.setValue(value);
		op.setEditable(editable);
		op.setModified(modified);
		list.add(op);
	}

	/**
	 * Same rules as the icon loader: a null file gives null, a bare name keeps currentImage, any
	 * other path is loaded, and an IOException is reported and yields null, which abandons the
	 * change.
	 */
	private EVCImage loadImage(EVCImage currentImage, File iconFile) {

		if (iconFile != null) {
			String newName = iconFile.getName();

			String oldName = "";
			if (currentImage != null)
				oldName = currentImage.getSystemFileName().substring(
						currentImage.getSystemFileName().indexOf("-") + 2,
						currentImage.getSystemFileName().length());

			if (!iconFile.getPath().equals(newName)) {
				File f = new File(iconFile + "");
				EVCImage image = null;
				try {
					// The project field is assigned in checkParameters before either image is
					// loaded.
					image = new EVCImage(f, project.getFileManager());
				} catch (IOException e) {
					ErrorReporter.send(e, ReportMode.ONLY_SEND_REPORT);
					return null;
				}
				return image;
			} else {
				return currentImage;
			}
		} else {
			return null;
		}
	}

	/**
	 * Check whether the icons have the same size or not.
	 * 
	 * @return true if both icons have the same width and height
	 */
	private boolean hasSameIconSizes() {

		// Dimensions default to 0, so an absent file or an image ImageLoader2 cannot load counts
		// as 0 by 0. Two null files pass, while a 16 by 16 expandable icon with no collapsable one
		// fails because 16 differs from 0.
		int expandableIconWidth = 0, collapsableIconWidth = 0;
		int expandableIconHeight = 0, collapsableIconHeight = 0;

		if (expandableFile != null) {
			String imageSrc = expandableFile.getAbsolutePath();
			// When the chosen name matches the cached display name and the tree already has that
			// image, the existing image's path is measured instead of the file's absolute path.
			if (expandableFile.getName().equals(expandableImageName)
					&& tree.getExpandableImage() != null) {
				imageSrc = tree.getExpandableImage().getPath();
			}
			Image im = ImageLoader2.loadImage(imageSrc);
			if (im != null) {
				expandableIconWidth = im.getBounds().width;
				expandableIconHeight = im.getBounds().height;
			}
		}
		if (collapsableFile != null) {
			String imageSrc = collapsableFile.getAbsolutePath();
			if (collapsableFile.getName().equals(collapsableImageName)
					&& tree.getCollapsableImage() != null) {
				imageSrc = tree.getCollapsableImage().getPath();
			}
			Image im = ImageLoader2.loadImage(imageSrc);
			if (im != null) {
				collapsableIconWidth = im.getBounds().width;
				collapsableIconHeight = im.getBounds().height;
			}
		}

		// The check passes only when both width and height match exactly.
		if (expandableIconWidth != collapsableIconWidth
				|| expandableIconHeight != collapsableIconHeight) {
			return false;
		}
		return true;
	}
}
