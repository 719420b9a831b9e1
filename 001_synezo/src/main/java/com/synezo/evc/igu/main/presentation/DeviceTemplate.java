package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;

import org.eclipse.swt.graphics.Image;

/**
 * Enumeration of the different templates of predefined device for the first
 * widgets panel that appears when the app is launched.
 * 
 */
public enum DeviceTemplate {

	/** IPhone 4 */
	IPHONE4("iPhone 4", "iPhone4_thumbnail.png", true, "iPhone4_vertical.png", "iPhone4_horizontal.png",
			"Create a new app prototype using an iPhone 4 case. Make your prototype more realistic adding iOS 5 UI elements from the 'Mobile -> iPhone' widgets library."),
	/** IPhone 5 */
	IPHONE5("iPhone 5", "iPhone5_thumbnail.png", true, "iPhone5_vertical.png", "iPhone5_horizontal.png",
			"Create a new app prototype using an iPhone 5 case. Make your prototype more realistic adding iOS 5 UI elements from the 'Mobile -> iPhone' widgets library."),
	/** IPad tablet */
	IPAD("iPad", "iPad_thumbnail.png", true, "iPad_vertical.png", "iPad_horizontal.png",
			"Create a new app prototype using an iPad case. Make your prototype more realistic adding iOS 5 UI elements from the 'Mobile -> iPad' widgets library."),
	/** Android 4.0 template */
	ANDROID_320("Android 320 px", "android320_thumbnail.png", true, "android320_vertical.png", "android320_horizontal.png",
			"Create a prototype of an Android app using a 320px width phone case. Build your prototype adding Android 4.0 (Ice Cream Sandwich) UI elements from the 'Mobile -> Android 4.0' widgets libraries."),
	/** Android 4.0 template */
	ANDROID_360("Android 360px", "android360_thumbnail.png", true, "android360_vertical.png", "android360_horizontal.png",
			"Create a prototype of an Android app using a 360px width phone case. Build your prototype adding Android 4.0 (Ice Cream Sandwich) UI elements from the 'Mobile -> Android 4.0' widgets libraries."),
	/** Android 4.0 tablet template */
	ANDROID_TABLET("Android tablet", "androidTablet_thumbnail.png", true, "androidTablet_vertical.png", "androidTablet_horizontal.png",
			"Create a new app prototype using an Android Tablet case. Build your prototype adding Android 4.0 (Ice Cream Sandwich) UI elements from the 'Mobile -> Android 4.0' widgets libraries."),
	/** Web template */
	WEB("Web", "web_thumbnail.png", false, "web_detail.png", null, "Create a prototype from scratch. Use the widgets from the 'Web' library to build your web application prototype."),
	/** Image files template */
	IMAGE_FILES("From image files", "image_files_thumbnail.png", false, "image_files_detail.png", null, "Create a prototype from a collection of images.\n\nSelect the images from your file system and for each one a new screen with the image as the background will be added to the prototype.");

	/** The name of the template */
	private String name;
	/** The thumbnail image icon */
	private Image thumbnail;
	/** If it is a device with orientation detail. */
	private boolean orientable;
	/** The book image to show at the right side of the dialog */
	private Image detailImage;
	/** The book image to show at the right side of the dialog */
	private Image detailImage2;
	/** The template description */
	private String description;


	/**
	 * Creates a device template
	 */
	private DeviceTemplate(String name, String thumbnailFile, boolean orientable, String detailFile, String detailFile2,
			String description) {
		this.name = name;
		// Every template image is loaded once, when the enum class is first used, and shared by
		// all callers. Paths resolve under icons/Dialogs images/templates using the platform
		// separator, so a file name must match a file in that folder.
		this.thumbnail = ResourceManager.a(
				EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator
						+ "templates" + File.separator + thumbnailFile));
		this.orientable = orientable;
		this.detailImage = ResourceManager.a(
				EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator
						+ "templates" + File.separator + detailFile));
		// Only the six device templates pass a second detail file. WEB and IMAGE_FILES pass null,
		// so their detailImage2 stays null.
		if (detailFile2 != null) {
			this.detailImage2 = ResourceManager.a(
					EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator
							+ "templates" + File.separator + detailFile2));
		}
		this.description = description;

	}


	/**
	 * Gets the name of the template
	 * 
	 * @return Template name
	 */
	public String getName() {
		return name;
	}


	/**
	 * Gets is the template contains a device which can change orientation.
	 * 
	 * @return boolean
	 */
	public boolean isOrientableDevice() {
		// True for the six phone and tablet templates, false for WEB and IMAGE_FILES.
		return orientable;
	}


	/**
	 * Gets the thumbnail image
	 * 
	 * @return Thumbnail image
	 */
	public Image getThumbnail() {
		return thumbnail;
	}


	/**
	 * Gets the image to show in the right side of the dialog
	 * 
	 * @return Image
	 */
	public Image getDetailImage() {
		return detailImage;
	}
	

	/**
	 * Gets the image to show in the right side of the dialog
	 * 
	 * @return Image
	 */
	public Image getDetailImage2() {
		// Returns null for WEB and IMAGE_FILES, so callers must check before drawing it.
		return detailImage2;
	}

	
	/**
	 * Gets the description of the template
	 * 
	 * @return Template description
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * Gets the default or horizontal template name
	 * 
	 * @param device Device
	 * @param landscape true for the default template, false for the horizontal one
	 * @return name
	 */
	public static String getTemplateName(final DeviceTemplate device, final boolean landscape) {

		// WEB and IMAGE_FILES fall to the default branch and keep this value. A null device throws
		// NullPointerException at the switch.
		String name = "Website";

		// A true flag gives the base name and false gives the horizontal one; for example,
		// (IPHONE5, false) gives "iPhone 5 Horizontal". These strings are separate from getName(),
		// for example "Android 320px" here against "Android 320 px", so keep the two apart.
		switch(device) {
			case IPHONE4:
				name = landscape ? "iPhone 4" : "iPhone 4 Horizontal";
				break;
			case IPHONE5:
				name = landscape ? "iPhone 5" : "iPhone 5 Horizontal";
				break;
			case IPAD:
				name = landscape ? "iPad" : "iPad Horizontal";
				break;
			case ANDROID_320:
				name = landscape ? "Android 320px" : "Android Horizontal 320px";
				break;
			case ANDROID_360:
				name = landscape ? "Android 360px" : "Android Horizontal 360px";
				break;
			case ANDROID_TABLET:
				name = landscape ? "Android Tablet" : "Android Tablet Horizontal";
				break;
			default:
				break;

		}

		return name;
	}
}
