/*
 * Builds a welcome panel with links to create or open a project, an upgrade link, a quit link and
 * a list of up to three recent files. addBody lays out a two-column grid: the project links and
 * the other links share the first row, and the recent-files panel spans both columns below them.
 * Each showPanel call reloads recentFiles.xml from the user directory into the shared static
 * recentFiles and rebuilds the recent links before the panel is shown. That step uses
 * recentContainer, so addBody must already have run.
 */
package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.util.xml.Loader;
import com.synezo.util.xml.LoaderFactory;
import com.synezo.util.xml.XMLUtils;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.SharedCursors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;

public class WelcomePage extends BannerPanel {
	/**
	 * The four icons are static and loaded once when the class initializes, so every welcome page
	 * shares them.
	 */
	private static final Image folderIcon       = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "folder.png"));
	private static final Image newDocumentIcon  = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "newDocument.png"));
	private static final Image exitIcon         = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "exitApp.png"));
	private static final Image logoIcon         = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "professionalLogo.png"));
	
	/**
	 * Loaded for the locale that is current when the class initializes; a later locale change does
	 * not reload it.
	 */
	private static final ResourceBundle messages = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());

	/**
	 * Public and static, so every instance and outside code see the same list; loadRecentFiles
	 * refills it, and ItemSelectListener gets positions in it.
	 */
	public static final ArrayList<String> recentFiles = new ArrayList<String>();
	
	private Composite recentContainer;
	private Composite recentLinksComposite;

	public WelcomePage(Composite parent) {
		super(parent);
		build();
	}
	
	@Override
	protected void addBody(Composite parent) {
		// Create and add links panel.
		Composite body = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginTop = 15;
		layout.verticalSpacing = 5;
		layout.horizontalSpacing = 5;
		body.setLayout(layout);
		GridData gridData = new GridData(GridData.CENTER, SWT.FILL, true, true);
		body.setLayoutData(gridData);
		
		((GridData) body.getLayoutData()).heightHint = 20;
		
		// Set body color.
		body.setBackground(ColorPalette.PANEL_COLOR);
		// INHERIT_DEFAULT lets child controls that use a default background show the panel color.
		body.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		
		// Add welcome page sections.
		createNewProjectLinks(body);
		// The order matters for the two-column grid: the first two sections fill row one, and the
		// recent panel, which spans two columns, takes row two.
		createNewUILinks(body);
		createRecentPanel(body);
	}
	
	private void createNewProjectLinks(Composite parent) {
		Composite links = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		links.setLayout(layout);
		links.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, false));
		((GridData) links.getLayoutData()).widthHint = 210;
		
		// Create new project link.
		Label newDocumentImage = new Label(links, SWT.NONE);
		newDocumentImage.setImage(newDocumentIcon);
		Link newProject = new Link(links, SWT.NONE);
		// The text must be wrapped in <a> tags for the link to render as clickable and raise
		// SWT.Selection.
		newProject.setText("<a>" + Messages.getMessage("WelcomeWindow.0") + "</a>");
		newProject.setData("name",".linkOpenProj");
		if (ColorPalette.HAND_CURSORS)
			newProject.setCursor(SharedCursors.HAND);
		newProject.addListener(SWT.Selection, new VetoCloseListener(this));
		
		// Open existing project link.
		Label folderImage = new Label(links, SWT.NONE);
		folderImage.setImage(folderIcon);
		Link openProject = new Link(links, SWT.NONE);
		openProject.setText("<a>" + messages.getString("wwOpenProject") + "</a>");
		openProject.setData("name",".linkOpenProj");
		if (ColorPalette.HAND_CURSORS)
			openProject.setCursor(SharedCursors.HAND); 
		openProject.addListener(SWT.Selection, new ResetSelectionListener2(this));
	}
	
	private void createNewUILinks(Composite parent) {
		Composite links = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		links.setLayout(layout);
		links.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, false));
		
		// Logo link.
		Label logoImage = new Label(links, SWT.NONE);
		logoImage.setImage(logoIcon);

		Link upgradeLink = new Link(links, SWT.NONE);
		upgradeLink.setData("name", ".linkNewUI");
		upgradeLink.setText("<a>" + Messages.getMessage("WelcomeWindow.1") + "</a>");
		if (ColorPalette.HAND_CURSORS)
			upgradeLink.setCursor(SharedCursors.HAND);
		upgradeLink.addListener(SWT.Selection, new UpgradeLinkListener(this));
		
		// Quit link.
		Label exitImage = new Label(links, SWT.NONE);
		exitImage.setImage(exitIcon);
		exitImage.setBackground(ColorPalette.PANEL_COLOR);
		Link quitLink = new Link(links, SWT.NONE);
		quitLink.setData("name", ".linkNewUI");
		quitLink.setText("<a>" + Messages.getMessage("WelcomeWindow.2") + "</a>");
		if (ColorPalette.HAND_CURSORS)
			quitLink.setCursor(SharedCursors.HAND);
		quitLink.addListener(SWT.Selection, new QuitListener(this));
	}
	
	private void createRecentPanel(Composite parent) {		
		Composite recentComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		recentComposite.setLayout(layout);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Spanning both columns of the body grid puts the recent panel on its own row.
		gridData.horizontalSpan = 2;
		recentComposite.setLayoutData(gridData);
		
		// Create recent files panel.
		Label folderImage = new Label(recentComposite, SWT.NONE);
		folderImage.setImage(folderIcon);
		folderImage.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		
		Composite recentContent = new Composite(recentComposite, SWT.NONE);
		GridLayout l = new GridLayout();
		l.marginHeight = 8;
		l.marginWidth = 0;
		recentContent.setLayout(l);
		recentContent.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, true, false));
		
		Label recentDocuments = new Label(recentContent, SWT.NONE);
		recentDocuments.setText(messages.getString("wwOpenRecent"));
		
		// Left empty here; refreshRecentLinks fills it with a new child composite each time the
		// panel is shown.
		recentContainer = new Composite(recentContent, SWT.NONE);
		recentContainer.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, true, false));
	}
	
	private void loadRecentFiles(ArrayList<String> recentFiles) throws JDOMException, IOException {
		Loader loader = LoaderFactory.getLoaderFactory().getLoader();
		// The path is the user directory path with etc and recentFiles.xml appended directly, so
		// getUserDirPath is expected to end with a separator.
		File recentFile = new File(EVCPlugin.getUserDirPath() + "etc" + File.separator + "recentFiles.xml");
		
		// i counts accepted entries starting from 1, so at most three are read: with five
		// non-empty child elements, the first three are added and the loop stops.
		int i = 1;
		if (recentFile.exists()) {
			Document doc = loader.loadFile(recentFile.getAbsolutePath());
			Iterator it = doc.getRootElement().getContent().iterator();
			// The list is cleared only when the file exists; otherwise it keeps whatever it held
			// before.
			recentFiles.clear();
			while (it.hasNext() && i <= 3) {
				Object element= it.next();
				// Only element children with non-empty content and a present first node are used;
				// other nodes, such as whitespace text between elements, are skipped and don't
				// count toward the three.
				if (element instanceof Element) {
					if (!((Element) element).getContent().isEmpty() && ((Element) element).getContent().get(0) != null) {
						recentFiles.add(XMLUtils.unescapeXml(((Text) ((Element) element).getContent().get(0)).getValue()));
						i++;
					}
				}
			}
		}
	}
	
	private void refreshRecentLinks() {		
		try {
			// Load errors are printed, and the method carries on with whatever recentFiles holds.
			loadRecentFiles(recentFiles);
		} catch(JDOMException e) {
			System.err.println("JDOMException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IOException");
			e.printStackTrace();
		}

		if (!recentFiles.isEmpty()) {
			recentContainer.setVisible(true);
			// The previous link composite is disposed so that links don't pile up across repeated
			// showPanel calls.
			if (recentLinksComposite != null && !recentLinksComposite.isDisposed()) {
				recentLinksComposite.dispose();
			}
			
			recentLinksComposite = new Composite(recentContainer, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			layout.verticalSpacing = 0;
			recentLinksComposite.setLayout(layout);
			
			Link link;
			String filename;
			int i = 0;
			for (String s : recentFiles) {
				link = new Link(recentLinksComposite, SWT.NONE);
				// Shows only the part after the last separator: a stored path docs/plan.evc with /
				// as the separator gives plan.evc, and a path with no separator is shown whole
				// because lastIndexOf returns -1.
				filename = s.substring(s.lastIndexOf(File.separator)+1);
				link.setText("<a>" + filename + "</a>");
				link.addListener(SWT.Selection, new ItemSelectListener(this, i));
				// getText returns the text with its <a> tags, so the name data includes them.
				link.setData("name", ".linkRecent" + link.getText());
				
				if (ColorPalette.HAND_CURSORS)
					link.setCursor(SharedCursors.HAND);
				i++;
			}
			recentLinksComposite.pack();
			// the container was sized while empty: its parents lay it out again
			layout(new Control[] { recentLinksComposite });
		} else
			recentContainer.setVisible(false);
	}
	
	public static boolean isWebsiteReachable(){
		// Returns true once a connection with a 5-second connect timeout has been opened and its
		// content fetched; any IOException, including an unknown host, gives false.
		try{
			URL url = new URL("http://www.product-site.example");
			HttpURLConnection urlc = (HttpURLConnection)url.openConnection();
			urlc.setConnectTimeout(5000);
			urlc.getContent();
			return true;
		} catch (UnknownHostException e) {
			return false;
	        } catch (IOException e) {
			return false;
		}
	}
	
	@Override
	public void dispose() {
		// Any exception thrown by the superclass's dispose is caught and dropped.
		try {
			super.dispose();
		} catch(Exception e) {}
	}
	
	@Override
	public void showPanel() {
		// The recent links are rebuilt before the superclass shows the panel, so they are current
		// when it becomes visible.
		refreshRecentLinks();
		super.showPanel();
	}
}
