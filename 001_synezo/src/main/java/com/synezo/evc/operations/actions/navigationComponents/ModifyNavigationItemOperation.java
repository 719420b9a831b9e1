/*
 * Renames a menu item or tree node and replaces its icons, validating the chosen files first, and
 * can put back the earlier name and icons. The constructor snapshots the name plus either the menu
 * icon or the node's collapsable and expandable icons, depending on the item's type.
 * getExtraModels lists the name and the display names of the current icons. checkParameters
 * validates the files, applies the name, then loads new icons through loadIcon and reverts its own
 * partial changes when a load fails. getKind restores the snapshots and fires "_name".
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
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

public class ModifyNavigationItemOperation extends Operation {

	NavigationItem item;

	/**
	 * For a MenuItem only originalIcon is used; for a NodeTree only the collapsable and expandable
	 * pair. checkParameters refreshes these just before loading, so getKind restores the icons
	 * that were current at that call.
	 */
	private EVCImage originalCollapsableIcon, originalExpandableIcon;
	private EVCImage originalIcon;

	private EVCImage newCollapsableIcon, newExpandableIcon;
	private EVCImage newIcon;

	/**
	 * iconFile comes from index 1 and holds the menu icon or the node's expandable icon.
	 * collapsableIconFile comes from index 2 and is read only for a NodeTree.
	 */
	private File iconFile, collapsableIconFile;

	/**
	 * Captured only in the constructor, unlike the icons, so getKind returns to the name the item
	 * had when the operation was created.
	 */
	private String originalName;

	/** The current project */
	private EVCProjectModel project;

	/** The parameters bundle */
	protected ResourceBundle parametersBundle;

	/** The exceptions bundle */
	protected ResourceBundle exceptionsBundle;

	/** The operations bundle */
	protected ResourceBundle operationsBundle;
	
	/** The errorMessages bundle */
	protected ResourceBundle errorMessagesBundle;

	public ModifyNavigationItemOperation(AbstractModel model) {
		super(model);
		this.item = (NavigationItem) model;

		this.originalName = item.getName();
		if (item instanceof MenuItem) {
			originalIcon = ((MenuItem) item).getIcon();
		} else if (item instanceof NodeTree) {
			this.originalCollapsableIcon = ((NodeTree) item)
					.getEvcCollapsableIcon();
			this.originalExpandableIcon = ((NodeTree) item)
					.getEvcExpandableIcon();
		}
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
		iconFile = (File) ((OperationParameter) opParameters
				.get(1)).getValue();
		// The file name is lowercased and checked with EVCImage.checkFileType. A rejected
		// extension puts the localized "invalidFileExtension" message on that parameter and
		// returns -1 before anything changes; a null file passes.
		if (this.iconFile != null
				&& !EVCImage.checkFileType(((File) ((OperationParameter) opParameters
						.get(1)).getValue()).getName()
						.toLowerCase())) {
			((OperationParameter) opParameters
					.get(1)).setErrorMessage(exceptionsBundle
					.getString("invalidFileExtension"));
			return -1;
		}

		// Only a NodeTree supplies a third parameter; for any other item, index 2 is never read.
		if (item instanceof NodeTree) {
			collapsableIconFile = (File) ((OperationParameter) opParameters
					.get(2)).getValue();

			if (this.collapsableIconFile != null
					&& !EVCImage.checkFileType(((File) ((OperationParameter) opParameters
							.get(2)).getValue())
							.getName().toLowerCase())) {
				((OperationParameter) opParameters
						.get(2)).setErrorMessage(exceptionsBundle
						.getString("invalidFileExtension"));
				return -1;
			}
		}

		// The project is captured before any icon is loaded because loadIcon builds images with
		// this project's file manager.
		this.project = item.getProject();

		String newName = (String) ((OperationParameter) opParameters.get(0))
				.getValue();
		// The name is changed before the icons load. An IOException during loading restores the
		// previous name and icons and returns -1.
		String previousName = item.getName();
		item.setName(newName);
		if (item instanceof MenuItem) {
			originalIcon = ((MenuItem) item).getIcon();
			// With a null iconFile, loadIcon returns null and no error is raised, so setIcon(null)
			// removes the menu icon.
			newIcon = loadIcon(originalIcon, iconFile);
			if (newIcon == null && iconFile != null) {
				item.setName(previousName);
				return -1;
			}
			((MenuItem) item).setIcon(newIcon);
		} else if (item instanceof NodeTree) {
			originalCollapsableIcon = ((NodeTree) item)
					.getEvcCollapsableIcon();
			newCollapsableIcon = loadIcon(originalCollapsableIcon,
					collapsableIconFile);
			if (newCollapsableIcon == null && collapsableIconFile != null) {
				item.setName(previousName);
				return -1;
			}
			((NodeTree) item).setEvcCollapsableIcon(newCollapsableIcon);

			originalExpandableIcon = ((NodeTree) item)
					.getEvcExpandableIcon();
			// The collapsable icon was already set above. If the expandable load fails, that icon
			// is put back along with the name, so a failure leaves the node as it was.
			newExpandableIcon = loadIcon(originalExpandableIcon, iconFile);
			if (newExpandableIcon == null && iconFile != null) {
				((NodeTree) item).setEvcCollapsableIcon(originalCollapsableIcon);
				item.setName(previousName);
				return -1;
			}
			((NodeTree) item).setEvcExpandableIcon(newExpandableIcon);
		}

		// A single "_name" event covers both the rename and the icon change.
		item.firePropertyChange("_name", null, null);
		return 0;
	}
	
	@Override
	public String getHelpText() {
		// The help key joins getDescription with the item type. A NodeTree reads
		// "propertiesNodeTreeDescription"; anything else reads "propertiesMenuItemDescription".
		if( item != null && item instanceof NodeTree)
			return operationsBundle.getString(this.getDescription() + "NodeTreeDescription");//$NON-NLS-1$
		else
			return operationsBundle.getString(this.getDescription() + "MenuItemDescription"); //$NON-NLS-1$
	}

	@Override
	public String getDescription() {
		return "properties"; //$NON-NLS-1$
	}

	@Override
	public String getLongDescription() {
		if( item != null && item instanceof NodeTree)
			return "propertiesNodeTree";
		else
			return "propertiesMenuItem";
	}

	@Override
	public List getExtraModels() {
		List list = new ArrayList();

		// The name is at index 0. The following entries must stay in the order checkParameters
		// reads: for a MenuItem the icon is at 1; for a NodeTree the expandable icon is at 1 and
		// the collapsable icon at 2.
		addParameter(list, parametersBundle.getString("name"),
				String.class, item.getName(), false, false);
		if (item instanceof MenuItem) {
			String oldName = "";
			if (((MenuItem) item).getIcon() != null)
				oldName = ((MenuItem) item).getIcon().getSystemFileName();

			String iconName = "";
			// The display name drops everything up to and including the character after the first
			// "-". For a system name "7-_home.png", "-" is at index 1, so substring(3) gives
			// "home.png". Without an icon the value stays an empty string.
			if (!oldName.equals(""))
				iconName = oldName.substring(oldName.indexOf("-") + 2, oldName
						.length());
			addParameter(list, parametersBundle.getString("icon"),
					File.class, iconName, false, false);
		} else if (item instanceof NodeTree) {
			String oldName = "";
			if (((NodeTree) item).getEvcExpandableIcon() != null)
				oldName = ((NodeTree) item).getEvcExpandableIcon()
						.getSystemFileName();
			String iconName = "";
			if (!oldName.equals(""))
				iconName = oldName.substring(oldName.indexOf("-") + 2, oldName
						.length());
			addParameter(list, parametersBundle.getString("navigationTreeExpandableImage"),
					File.class, iconName, false, false);

			String oldName2 = "";
			if (((NodeTree) item).getEvcCollapsableIcon() != null)
				oldName2 = ((NodeTree) item).getEvcCollapsableIcon()
						.getSystemFileName();
			String iconName2 = "";
			if (!oldName2.equals(""))
				iconName2 = oldName2.substring(oldName2.indexOf("-") + 2, oldName2
						.length());
			addParameter(list, parametersBundle.getString("navigationTreeCollapsableImage"),
					File.class, iconName2, false, false);
		}

		return list;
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
	 * Restores the original name and icons of the item.
	 */
	@Override
	public int getKind() {
		// Each type restores only the icons it snapshotted, then the name, then fires "_name" so
		// views refresh.
		if (item instanceof MenuItem) {
			((MenuItem) item).setIcon(originalIcon);
		} else if (item instanceof NodeTree) {
			((NodeTree) item).setEvcCollapsableIcon(originalCollapsableIcon);
			((NodeTree) item).setEvcExpandableIcon(originalExpandableIcon);
		}

		item.setName(originalName);
		item.firePropertyChange("_name", null, null);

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
	 * Returns null for a null file. Otherwise it returns either the unchanged currentIcon or a new
	 * EVCImage read from the file's path.
	 */
	private EVCImage loadIcon(EVCImage currentIcon, File iconFile) {

		if (iconFile != null) {
			String newName = iconFile.getName();

			String oldName = "";
			if (currentIcon != null)
				oldName = currentIcon.getSystemFileName().substring(
						currentIcon.getSystemFileName().indexOf("-") + 2,
						currentIcon.getSystemFileName().length());

			// A path equal to the bare name keeps the current icon. For example, new
			// File("logo.png") keeps currentIcon, while new File("/img/logo.png") differs from its
			// name and is loaded.
			if (!iconFile.getPath().equals(newName)) {

				// The image is read through the project's file manager. The project field is set
				// in checkParameters, so this runs only after that assignment.
				File f = new File(iconFile + "");
				EVCImage image = null;
				try {
					image = new EVCImage(f, project.getFileManager());
				} catch (IOException e) {
					// The failure is reported; the caller receives null and abandons the change.
					ErrorReporter.send(e, ReportMode.ONLY_SEND_REPORT);
					return null;
				}
				return image;
			} else {
				return currentIcon;
			}
		} else {
			return null;
		}
	}
}
