package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Welcome panel
 * 
 */
public abstract class BannerPanel extends Composite {

	/** The header image of the welcome window */
	private static final Image headerImage = ResourceManager.a(
			EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "header_welcome_window.png"));


	/**
	 * Constructor
	 * 
	 * @param parent Parent Composite
	 */
	public BannerPanel(Composite parent) {
		super(parent, SWT.NONE);
	}


	/**
	 * 
	 * Panel setup
	 */
	public void build() {
		this.setBackground(ColorPalette.background);
		this.setLayout(new GridLayout());
		((GridLayout) this.getLayout()).marginWidth = 0;
		((GridLayout) this.getLayout()).marginHeight = 0;
		this.buildContent(this);
	}


	/**
	 * Builds the content panel
	 * 
	 * @param parent Parent panel
	 */
	protected void buildContent(Composite parent) {
		// This network check runs synchronously while the panel is built. Only when it succeeds is
		// the taller layout with the banner browser used.
		boolean portrait = isInternetAvailable();
		final Composite panel = createContentPanel(parent, portrait);
		addHeader(panel);
		if (portrait) {
			try {
				addBrowser(panel);
			} catch (SWTError e) {
				// no browser engine: the panel shows without the banner
			}
		}
		addBody(panel);

	}


	/**
	 * Creates the content composite
	 * 
	 * @param parent Parent composite
	 * @param compact If the composite is tall enough to hold the banner browser
	 * 
	 * @return Content composite
	 */
	protected Composite createContentPanel(Composite parent, boolean compact) {
		this.contentContainer = new Composite(parent, SWT.NONE);
		this.contentContainer.setLayoutData(new GridData(GridData.CENTER,
				GridData.CENTER, true, true));
		// The width depends only on the ColorPalette.compact flag.
		if(ColorPalette.compact) {
			((GridData)this.contentContainer.getLayoutData()).widthHint = 500;
		} else {
			((GridData)this.contentContainer.getLayoutData()).widthHint = 502;
		}
		// 560 leaves room for the 301 px banner browser; 300 is used when there is no banner.
		if(compact) {
			((GridData)this.contentContainer.getLayoutData()).heightHint = 560;
		} else {
			((GridData)this.contentContainer.getLayoutData()).heightHint = 300;
		}
		this.contentContainer.setBackground(ColorPalette.contentBackground);
		FillLayout layout = new FillLayout();
		// The 1 px margins let contentBackground show as a border around the inner bodyBackground
		// container.
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		this.contentContainer.setLayout(layout);
		Composite container = new Composite(this.contentContainer, SWT.NONE);
		GridLayout gLayout = new GridLayout();
		gLayout.marginHeight = 0;
		gLayout.marginWidth = 0;
		gLayout.verticalSpacing = 0;
		container.setLayout(gLayout);
		container.setBackground(ColorPalette.bodyBackground);
		
		// The painter goes on the parent, not on this panel, and hides or shows contentContainer
		// on each parent paint. Each call to build adds another painter.
		parent.addPaintListener(new BackgroundPainter(this, parent));

		return container;
	}


	/**
	 * Adds the panel header
	 * 
	 * @param parent Parent panel
	 */
	protected void addHeader(Composite parent) {
		Label header = new Label(parent, SWT.NONE);
		header.setImage(headerImage);
		header.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
	}


	/**
	 * Adds the panel body
	 * 
	 * @param parent Parent panel
	 */
	protected abstract void addBody(Composite parent);


	/**
	 * Adds the banner browser frame to the panel
	 * 
	 * @param parent Parent panel
	 */
	protected void addBrowser(Composite parent) {
		try {
			// Try the Mozilla engine first and fall back to the platform default. If the default
			// also fails, the SWTError propagates to buildContent, which leaves the banner out.
			this.browser = new Browser(parent, SWT.MOZILLA);
		} catch(SWTError e) { // Try the default browser
			this.browser = new Browser(parent, SWT.NONE);
		} catch(Exception e) { // Try the default browser
			this.browser = new Browser(parent, SWT.NONE);
		}

		String url = "https://www.vendor.example/banner";

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
		data.heightHint = 301;
		this.browser.setLayoutData(data);
		// Register before setUrl so the first completed event is not missed.
		ProgressListener listener = new RefreshOnLoadListener(this);
		this.browser.addProgressListener(listener);

		this.browser.setUrl(url);

		// Popup links from the banner are opened in the system browser by OpenWindowHandler.
		OpenWindowListener owListener = new OpenWindowHandler(this);
		this.browser.addOpenWindowListener(owListener);

	}


	/**
	 * Checks if the Internet connection is active
	 * 
	 * @return true if there is an internet available, false in other case
	 */
	public static boolean isInternetAvailable() {
		try {
			// Open a connection to the website to check connectivity
			HttpURLConnection connection = (HttpURLConnection) new URL("http://www.vendor.example").openConnection();
			// Connecting waits at most 5000 ms. UnknownHostException is itself an IOException, so
			// any I/O failure returns false, while other runtime exceptions propagate.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);

			connection.getContent();
			return true;
		} catch(UnknownHostException ex) {
			return false;
		} catch(IOException ex) {
			return false;
		}
	}


	/**
	 * Destroys the panel avoiding exceptions
	 */
	@Override
	public void dispose() {
		// Any exception from super.dispose() is swallowed.
		try {
			super.dispose();
		} catch(Exception e) {
			// Do nothing
		}
	}


	/**
	 * Sets the panel as visible
	 */
	public void showPanel() {
		((GridData) this.getLayoutData()).exclude = false;
		// exclude must change along with visibility, or GridLayout still reserves space. The
		// layout data must be a GridData, or the cast throws.
		this.setVisible(true);
		this.getParent().layout();
		this.getParent().redraw();
		this.getParent().update();
	}


	/**
	 * Hides the panel
	 */
	public void hidePanel() {
		((GridData) this.getLayoutData()).exclude = true;
		// No relayout happens here; the parent keeps its old layout until something lays it out
		// again.
		this.setVisible(false);
	}

	/** The browser used to show the banner */
	private Browser browser;

	/**
	 * Set by createContentPanel; null before build runs.
	 */
	protected Composite contentContainer;

	/**
	 * Gets the panel browser
	 * 
	 * @param bannerPanel the bannerPanel
	 * @return the browser
	 */
	static Browser getBrowser(BannerPanel bannerPanel) {
		// Null when addBrowser never ran, which happens when isInternetAvailable returned false.
		return bannerPanel.browser;
	}
}
