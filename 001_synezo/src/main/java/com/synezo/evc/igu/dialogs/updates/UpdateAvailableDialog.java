/*
 * Offers the user a newer plug-in version and asks whether to download it. createDialogArea lays
 * out an icon beside a message panel: a bold headline, a sentence with the new version, then an
 * embedded browser loading an updates page whose base address comes from the "urlUpdates"
 * preference, with a clickable text line instead if the browser cannot be built.
 * createButtonsForButtonBar adds a "do not show again" checkbox in front of the standard buttons
 * and relabels them Update and Not now. Pressing either button writes the checkbox state to the
 * "updates" and "update on startup" preferences before the dialog closes. Static helpers test
 * whether a fixed web address answers and give same-package code a major-minor version string.
 */
package com.synezo.evc.igu.dialogs.updates;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.PluginVersionIdentifier;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UpdateAvailableDialog extends Dialog {

	private static final Image icon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator + "alt64.png"));
	
	/**
	 * 7-point Tahoma, used only for the checkbox label.
	 */
	private static Font smallFont = ResourceManager.getFont("Tahoma", 7, SWT.NORMAL);
	
	private Composite bodyComposite;
	/**
	 * Created in createButtonsForButtonBar and read by storeUpdatePreference, so OK and Cancel
	 * rely on the button bar having been built.
	 */
	private Button doNotShowAgain;

	/**
	 * Supplies the checkbox label (key "wwDoNotShowAgain") for the current locale.
	 */
	protected ResourceBundle messages = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
	private Browser browser;
	
	/**
	 * Version being offered; may be null, in which case both version strings below come out empty.
	 */
	private PluginVersionIdentifier currentVersion;


	public UpdateAvailableDialog(Shell shell, PluginVersionIdentifier version) {
		super(shell);
		currentVersion = version;
	}

	protected Control createDialogArea(Composite parent) {
		Composite body = (Composite) super.createDialogArea(parent);

		body.setBackground(ColorPalette.BACKGROUND_COLOR);
		body.setBackgroundMode(SWT.INHERIT_DEFAULT);
		((GridLayout) body.getLayout()).marginHeight = 2;
		((GridLayout) body.getLayout()).marginWidth = 2;

		bodyComposite = new Composite(body, SWT.NONE);
		bodyComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		bodyComposite.setLayout(new GridLayout(2, false));
		// Grabs vertical space as well, so the browser panel can use the dialog's 400-pixel
		// height.
		bodyComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		addIconLabel(bodyComposite);
		addMessagePanel(bodyComposite);

		return body;
	}

	private void addIconLabel(Composite parent) {
		Label imageLabel = new Label(parent, SWT.NULL);
		imageLabel.setImage(icon);
		imageLabel.setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, false, false));
		((GridData) imageLabel.getLayoutData()).verticalIndent = 5;
	}

	
	private void addMessagePanel(Composite parent) {
		Composite msgPanel = new Composite(parent, SWT.NONE);
		msgPanel.setBackground(ColorPalette.BACKGROUND_COLOR);
		msgPanel.setLayout(new GridLayout());
		msgPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		addHeadline(msgPanel);
		addAvailabilityMessage(msgPanel);

		// Falls back to a plain text link when the embedded browser cannot be created
		try {

			// Exceptions and SWT errors switch to the text link.
			addBrowserPanel(msgPanel);
		}catch(Exception e) {
			addTextLinkFallback(msgPanel);
		}catch(SWTError e) {
			// SWTError extends Error, not Exception, so it needs its own catch; other Errors are
			// not caught and propagate.
			addTextLinkFallback(msgPanel);
		}
	}

	private void addHeadline(Composite msgPanel) {
		Label headline = new Label(msgPanel, SWT.NONE);
		headline.setText("A new version of Prototyper Free is available!");
		headline.setFont(ResourceManager.getBoldFont(headline.getFont()));
	}

	private void addAvailabilityMessage(Composite msgPanel) {
		Label msg = new Label(msgPanel, SWT.WRAP);
		// Example: version 3.2.1 gives "3.2.1"; a null version leaves an empty string and a double
		// space in the sentence.
		msg.setText("Prototyper Free "+ getVersionString() +" is available. Would you like to download it now?");
	}

	private void addVideoPanel(Composite msgPanel) {
		Composite videoPanel = new Composite(msgPanel, SWT.BORDER);
		videoPanel.setBackground(ColorPalette.BACKGROUND_COLOR);
		videoPanel.setLayout(new GridLayout());
		((GridLayout) videoPanel.getLayout()).marginHeight = 0;
		((GridLayout) videoPanel.getLayout()).marginWidth = 0;
		videoPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		((GridData) videoPanel.getLayoutData()).heightHint = 225;
		((GridData) videoPanel.getLayoutData()).verticalIndent = 7;

		try {
			browser = new Browser(videoPanel, SWT.MOZILLA);
		} catch (SWTError exc) {
			browser = new Browser(videoPanel, SWT.NONE);
		} catch (Error er) {
			browser = new Browser(videoPanel, SWT.NONE);
		}		
		GridData browserGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		browserGridData.heightHint = 225;
		browser.setLayoutData(browserGridData);
		
		browser.setUrl("http://player.vimeo.com/video/16211751?api=1&player_id=video&title=0&byline=0&portrait=0&autoplay=1");

		StyledText changesVideoLink = new StyledText(msgPanel, SWT.NONE);
		changesVideoLink.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, false));
		changesVideoLink.setText("Read the new features and changes");
		changesVideoLink.setBackground(ColorPalette.BACKGROUND_COLOR);
		StyleRange linkStyle = new StyleRange();
		linkStyle.start = 0;
		linkStyle.length = changesVideoLink.getText().length();
		linkStyle.underline = true;
		linkStyle.underlineStyle = SWT.UNDERLINE_LINK;
		changesVideoLink.setStyleRange(linkStyle);
		changesVideoLink.setCaret(null);
		changesVideoLink.setEditable(false);
		changesVideoLink.setCapture(false);

		changesVideoLink.addMouseListener(new BlogVersionLinkMouseListener(this));
	}

	private void addBrowserPanel(Composite msgPanel) throws IOException, URISyntaxException {
		// Bordered panel with no inner margins, a 225-pixel height hint and a 7-pixel gap above
		// it.
		Composite browserPanel = new Composite(msgPanel, SWT.BORDER);
		browserPanel.setBackground(ColorPalette.BACKGROUND_COLOR);
		browserPanel.setLayout(new GridLayout());
		((GridLayout) browserPanel.getLayout()).marginHeight = 0;
		((GridLayout) browserPanel.getLayout()).marginWidth = 0;
		browserPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		((GridData) browserPanel.getLayoutData()).heightHint = 225;
		((GridData) browserPanel.getLayoutData()).verticalIndent = 7;

		// Tries the Mozilla engine first and falls back to the platform default browser on any
		// Error; if that second attempt also throws, the throwable goes up to addMessagePanel,
		// which adds the text link.
		try {
			browser = new Browser(browserPanel, SWT.MOZILLA);
		} catch (SWTError exc) {
			browser = new Browser(browserPanel, SWT.NONE);
		} catch (Error er) {
			browser = new Browser(browserPanel, SWT.NONE);
		}		
		GridData browserGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		browser.setLayoutData(browserGridData);	
		
		// Reads the preference store through getInstance, while the checkbox code below uses
		// getDefault.
		String urlUpdates = EVCPlugin.getInstance().getPreferenceStore().getString("urlUpdates");
		// Strips one trailing slash or backslash so the page path joins with a single separator:
		// "base/" gives "base/updateFree.html", but "base//" still gives "base//updateFree.html",
		// and an empty preference gives just "/updateFree.html".
		if(urlUpdates.endsWith("/") || urlUpdates.endsWith("\\")) {
			urlUpdates = urlUpdates.substring(0, urlUpdates.length()-1);
		}
		
		browser.setUrl(urlUpdates + "/updateFree.html");
		
	}
	
	/**
	 * Read-only StyledText with no caret, underlined in link style across its whole length. Clicks
	 * go to BlogVersionLinkAltMouseListener.
	 */
	private void addTextLinkFallback(Composite msgPanel) {
		StyledText seeNewFeatures = new StyledText(msgPanel, SWT.NONE);
		seeNewFeatures.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, false));
		seeNewFeatures.setText("Visit vendor.example to view the new features");
		seeNewFeatures.setBackground(ColorPalette.BACKGROUND_COLOR);
		StyleRange linkStyle = new StyleRange();
		linkStyle.start = 0;
		linkStyle.length = seeNewFeatures.getText().length();
		linkStyle.underline = true;
		linkStyle.underlineStyle = SWT.UNDERLINE_LINK;
		seeNewFeatures.setStyleRange(linkStyle);
		seeNewFeatures.setCaret(null);
		seeNewFeatures.setEditable(false);
		seeNewFeatures.setCapture(false);

		seeNewFeatures.addMouseListener(new BlogVersionLinkAltMouseListener(this));
	}

	/**
	 * The base Dialog increments numColumns for each button it creates, so this extra increment
	 * reserves the first column for the checkbox; unequal column widths let the checkbox be wider
	 * than the buttons, and horizontal fill makes the bar span the dialog.
	 */
	protected void createButtonsForButtonBar(Composite parent) {


		((GridLayout) parent.getLayout()).numColumns++;
		((GridLayout) parent.getLayout()).makeColumnsEqualWidth = false;
		((GridData) parent.getLayoutData()).grabExcessHorizontalSpace = true;
		((GridData) parent.getLayoutData()).horizontalAlignment = GridData.FILL;
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		parent.setBackgroundMode(SWT.INHERIT_DEFAULT);

		doNotShowAgain = new Button(parent, SWT.CHECK);
		doNotShowAgain.setText(messages.getString("wwDoNotShowAgain"));
		doNotShowAgain.setFont(smallFont);
		// The box starts checked when the "updates" preference is false.
		doNotShowAgain.setSelection(!EVCPlugin.getDefault().getPreferenceStore().getBoolean("updates"));
		doNotShowAgain.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		// The base adds OK and Cancel, whose ids are 0 and 1, so the two getButton calls below
		// relabel exactly those two buttons.
		super.createButtonsForButtonBar(parent);

		getButton(0).setText("Update");
		getButton(1).setText("Not now");
	}

	protected void okPressed() {
		// Saved before super closes the dialog, because closing disposes the checkbox that
		// storeUpdatePreference reads.
		storeUpdatePreference();
		super.okPressed();
	}

	protected void cancelPressed() {
		storeUpdatePreference();
		super.cancelPressed();
	}

	public Point getInitialSize() {
		// Example position on a 1920x1080 monitor: x = 1420 >> 1 = 710, y = (680 >> 1) - 150 =
		// 190.
		return new Point (500, 400);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

		newShell.setText("Software Update");
	}

	// Centred horizontally on the monitor, placed 150 pixels above the vertical centre
	protected Point getInitialLocation(Point initialSize) {
		Rectangle bounds = getShell().getMonitor().getBounds();
		int x = (bounds.width - initialSize.x) >> 1;
		int y = ((bounds.height - initialSize.y) >> 1) - 150;
		return new Point(x, y);
	}

	private void storeUpdatePreference() {
		// A checked box means "do not show again"; both keys are then set to false. An unchecked
		// box writes nothing, leaving both preferences as they were.
		boolean show = doNotShowAgain.getSelection();

		if(show) {
			EVCPlugin.getDefault().getPreferenceStore().setValue("updates", !show);
			EVCPlugin.getDefault().getPreferenceStore().setValue("update on startup", !show);
		}
	}

	public static boolean isSiteReachable() {
		try {
			// Connects with a 5-second connect timeout and fetches the content to force a real
			// request; an unknown host or any other IOException gives false, while runtime
			// exceptions propagate.
			URL urlConnection = new URL("http://www.vendor.example");
			HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
			connection.setConnectTimeout(5000);
			@SuppressWarnings("unused")
			Object content = connection.getContent();
			return true;
		} catch(UnknownHostException e) {
			return false;
		} catch(IOException er) {
			return false;
		}
	}

	/**
	 * Disposes the icon and message panel, leaving the shell and button bar. It must be called
	 * after createDialogArea, or bodyComposite is null and a NullPointerException escapes; Errors
	 * thrown by dispose are ignored.
	 */
	public void disposeContent() {
		try {
			bodyComposite.dispose();
		} catch(Error error) {
		}
	}

	private String getVersionString() {
		String message = "";
		if(currentVersion != null) {
			message += currentVersion.getMajorComponent()  + "." + currentVersion.getMinorComponent()  + "." + currentVersion.getServiceComponent() ; 
		}
		
		return message;
	}
	
	/**
	 * Static bridge for same-package code to the private getShortVersion.
	 */
	static String shortVersionOf(UpdateAvailableDialog dialog) {
		return dialog.getShortVersion();
	}

	private String getShortVersion() {
		String message = "";
		if(currentVersion != null) {
			// Example: version 3.2.1 gives "3-2", with the service part dropped.
			message += currentVersion.getMajorComponent()  + "-" + currentVersion.getMinorComponent(); 
		}
		
		return message;
	}
}
