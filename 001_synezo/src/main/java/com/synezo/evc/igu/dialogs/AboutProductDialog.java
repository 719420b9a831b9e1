/*
 * Shows an About dialog for the running platform product. The constructor resolves the product
 * name and falls back to the workbench default. createDialogArea loads the product's about image.
 * When there is no image, or it is at most 250 px wide, it also fills a localized text pattern
 * with the plugin's bundle version and fixed branding values, and shows that text in a read-only
 * StyledText beside the image. Every image created is kept in images and disposed in close. The
 * button bar adds a license button with the custom id 1000, which buttonPressed routes to
 * LicenseDialog, then an OK button.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.util.Pair;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.osgi.framework.internal.core.BundleHost;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.ProductProperties;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.about.AboutItem;
import org.eclipse.ui.internal.about.AboutTextManager;
import org.eclipse.ui.internal.about.AboutUtils;
import org.eclipse.ui.internal.dialogs.AboutDialog;

public class AboutProductDialog extends AboutDialog{
	
	/**
	 * About images wider than this many pixels are shown without the text. For example, a 300 px
	 * banner gets a single column holding only the image, while a 200 px one gets the image and
	 * the text side by side.
	 */
	private static final int BANNER_MAX_WIDTH = 250;
	private static final int NO_SELECTION = -2;
	
	/**
	 * Null when no product is defined; createDialogArea then builds neither image nor text,
	 * leaving an empty banner area.
	 */
	private IProduct product;
	
	/**
	 * The product name; never <code>null</code> after construction.
	 */
	private String productName;
	
	private Pair<Boolean, JDialog> licenseDialog;
	
	/**
	 * Holds all the images for disposal
	 */
	private List images = new LinkedList();
	
	/**
	 * Supplies the "license", "dialogOk", "aboutText" and "about" strings, looked up once per
	 * dialog in the current SXDLocale.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	
	/**
	 * productName ends up non-null either way: the product's own name, or the workbench default
	 * when there is no product or it reports no name.
	 */
	public AboutProductDialog(Shell parentShell) {
		super(parentShell);
		   
		   product = Platform.getProduct();
		   if (product != null) {
		      productName = product.getName();
		   }
		   if (productName == null) {
		      productName = WorkbenchMessages.AboutDialog_defaultProductName;
		   }

	}
	 
	protected void createButtonsForButtonBar(Composite parent) {
		parent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		
		// Id 1000 is not a JFace constant; buttonPressed matches this same number to open the
		// license dialog, so the two must change together.
		createButton(parent, 1000, bundle.getString("license"), false);
		Label separator = new Label(parent, SWT.NONE);
		separator.setBackground(ColorPalette.BACKGROUND_COLOR);
	    separator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    // createButton already adds a grid column for each button, but the filler label does not,
	    // so one column is added here by hand. Unequal column widths let the filler take the spare
	    // width and push OK to the right edge.
	    GridLayout layout = (GridLayout) parent.getLayout();
	    layout.numColumns += 1;
	    layout.makeColumnsEqualWidth = false;
		createButton(parent, IDialogConstants.OK_ID, bundle.getString("dialogOk"), true);
	}
	
	protected Control createDialogArea(Composite parent) {
		 // create the image
		   Image aboutImage = null;
		   AboutItem item = null;
		   if (product != null) {
		      ImageDescriptor desc = ProductProperties.getAboutImage(product);
		      if (desc != null) {
		         aboutImage = desc.createImage();
		      }
		      // The text is built only when there is no image or the image is narrow enough to
		      // share the row with it.
		      if (aboutImage == null || aboutImage.getBounds().width <= BANNER_MAX_WIDTH) {
		    	  //create custom About text
		    	 String  version = ((BundleHost) EVCPlugin.getInstance().getBundle()).getBundleData().getVersion().toString();
		    	 String name = "Sample Designer Lite";
		    	 String provider = "Example Vendor";
		    	 String url = "http://www.vendor.example";
		         // The order of the values fixes which one fills placeholders {0} to {3} in the
		         // aboutText pattern.
		         Object[] bindings = new Object[]{name, version, provider,url};
		         String pattern = bundle.getString("aboutText");
		         MessageFormat formatter = new MessageFormat(""); //$NON-NLS-1$
		         formatter.applyPattern(pattern);
		         String text = MessageFormat.format(pattern, bindings);
		         if (text != null) {
		            // AboutUtils.scan turns the formatted text into an AboutItem that records link
		            // ranges, so URLs in it can be rendered as clickable later.
		            item = AboutUtils.scan(text);
		         }
		      }
		      // SWT images are not released automatically; adding the image here lets close
		      // dispose it.
		      if (aboutImage != null) {
		         images.add(aboutImage);
		      }
		   }

		   Color bannerBg = JFaceColors.getBannerBackground(parent.getDisplay());
		   Color bannerFg = JFaceColors.getBannerForeground(parent.getDisplay());

		   // create the work area composite
		   Composite workArea = new Composite(parent, SWT.NONE);
		   GridLayout workLayout = new GridLayout();
		   workLayout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		   workLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		   workLayout.verticalSpacing = convertVerticalDLUsToPixels(4);
		   workLayout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
		   workArea.setLayout(workLayout);
		   GridData workData = new GridData(GridData.FILL_BOTH);
		   workArea.setLayoutData(workData);
		   applyDialogFont(workArea);

		   // replace the work area layout with one without margins and spacing
		   GridLayout layout = new GridLayout();
		   layout.marginHeight = 0;
		   layout.marginWidth = 0;
		   layout.verticalSpacing = 0;
		   layout.horizontalSpacing = 0;
		   workArea.setLayout(layout);
		   GridData data = new GridData(GridData.FILL_BOTH);
		   workArea.setLayoutData(data);
		   workArea.setBackground(bannerBg);
		   workArea.setForeground(bannerFg);

		   Composite aboutDialogArea = new Composite(workArea, SWT.NONE);
		   aboutDialogArea.setBackground(bannerBg);
		   aboutDialogArea.setForeground(bannerFg);

		   layout = new GridLayout();
		   // Two columns only when both an image and text exist; otherwise the single element gets
		   // one full-width column.
		   layout.numColumns = aboutImage != null && item != null ? 2 : 1;
		   layout.marginWidth = 0;
		   layout.marginHeight = 0;
		   layout.verticalSpacing = 0;
		   layout.horizontalSpacing = 0;
		   aboutDialogArea.setLayout(layout);
		   GridData gd = new GridData();
		   gd.horizontalAlignment = GridData.FILL;
		   gd.grabExcessHorizontalSpace = true;
		   aboutDialogArea.setLayoutData(gd);

		   if (aboutImage != null) {
		      Label imageLabel = new Label(aboutDialogArea, SWT.NONE);
		      imageLabel.setBackground(bannerBg);
		      imageLabel.setForeground(bannerFg);
		      GridData gData = new GridData();
		      gData.horizontalAlignment = GridData.FILL;
		      gData.verticalAlignment = GridData.BEGINNING;
		      gData.grabExcessHorizontalSpace = false;
		      imageLabel.setLayoutData(gData);
		      imageLabel.setImage(aboutImage);
		   }

		   if (item != null) {
		      Composite branding = new Composite(aboutDialogArea, SWT.NONE);
		      branding.setBackground(bannerBg);
		      branding.setForeground(bannerFg);
		      GridLayout brandingLayout = new GridLayout();
		      brandingLayout.numColumns = 1;
		      branding.setLayout(brandingLayout);
		      GridData brandingData = new GridData();
		      brandingData.horizontalAlignment = GridData.FILL;
		      brandingData.verticalAlignment = GridData.BEGINNING;
		      brandingData.grabExcessHorizontalSpace = true;
		      branding.setLayoutData(brandingData);
		      final StyledText styledText = new StyledText(branding, SWT.MULTI | SWT.READ_ONLY);
		      // don't show the text caret
		      styledText.setCaret(null);
		      styledText.setFont(parent.getFont());
		      GridData styleData = new GridData();
		      styleData.horizontalAlignment = GridData.FILL;
		      styleData.verticalAlignment = GridData.BEGINNING;
		      styleData.grabExcessHorizontalSpace = true;
		      styledText.setLayoutData(styleData);

		      styledText.setCursor(null);
		      styledText.setBackground(bannerBg);
		      styledText.setForeground(bannerFg);

		      // AboutTextManager applies the link styles from the scanned item to the StyledText
		      // and handles clicks on them.
		      new AboutTextManager(styledText).setItem(item);
		   }
		   return workArea;
	}
	
	/**
	 * Disposes the tracked images before the shell closes, since the labels showing them go away
	 * with it.
	 */
	@Override
	public boolean close() {
		//dispose of all the images
	    for(int i = 0; i < images.size(); i++) {
	  	   Image image = (Image)images.get(i);  	   
	  	   image.dispose();
	    }
	    
	    return super.close();
	}
	   
	@Override
	protected void buttonPressed(int buttonId) {
		// The license button's id opens a LicenseDialog over this shell and leaves the About
		// dialog open; any other id, such as OK, gets the default handling.
		switch (buttonId) {
			case 1000:
				new LicenseDialog(getShell()).open();
				break;
			default:
				super.buttonPressed(buttonId);
				break;
		}
	}
	
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(bundle.getString("about"));
	}
	
	protected void setShellStyle(int newShellStyle) {
	      // Ignores the requested style and always uses plain dialog trim, so the style flags that
	      // callers pass have no effect.
	      super.setShellStyle(SWT.DIALOG_TRIM);
	   }
}
