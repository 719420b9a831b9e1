package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.igu.actions.NewProjectAction;
import com.synezo.evc.igu.actions.OpenProjectAction;
import com.synezo.evc.igu.actions.SaveProjectAction;
import com.synezo.evc.igu.main.ToolResetActionBarAdvisor;

import org.eclipse.ui.PlatformUI;

/**
 * Controller of actions to execute on the app when the user clicks on the
 * welcome page
 * 
 */
public class PresentationController {

	/** Instance of the class */
	private static PresentationController instance = new PresentationController();

	/** The Tool Action Bar Context */
	ToolResetActionBarAdvisor context;

	/** The Save Project Action */
	SaveProjectAction action;

	/** If the controller is already configurated */
	boolean ready = false;

	/** If the panel is visible or not */
	boolean panelVisible = false;

	/** Set if the document was modified */
	boolean dirty = false;
	
	/** The current power panel */
	private BannerPanel activePanel;
	/** The detail panel */
	private WelcomePage detailPanel;
	/** The view panel */
	private ProgressPanel viewPanel;
	/** The sliding panel */
	private DevicePrototypePanel slidingPanel;


	/**
	 * Customized constructor
	 */
	private PresentationController() {
		// Hide utility constructor
	}


	/**
	 * Gets the instance of the welcome panel controller
	 * 
	 * @return Instance of the controller
	 */
	public static PresentationController getInstance() {
		// One instance, created when the class loads and shared by the whole welcome screen.
		return instance;
	}


	/**
	 * Configurates the controller with the workbench context and action
	 * 
	 * @param context Context
	 * @param action Save Action
	 */
	public void setWorkbenchContext(ToolResetActionBarAdvisor context,
			SaveProjectAction action) {
		this.context = context;
		this.action = action;
		// Project actions are enabled only once both the context and the save action are non-null.
		if(context != null && action != null) {
			this.ready = true;
		}
	}


	/**
	 * Opens a new prototype file. The name and location are asked to the user
	 */
	public void openNewPrototype() {
		// Until setWorkbenchContext has received both values, this call does nothing.
		if(ready) {
			new NewProjectAction(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow()).run();
		}
	}


	/**
	 * Opens a prototype located in the indicated path
	 * 
	 * @param filepath Prototype path
	 */
	public void openPrototype(String filepath) {
		// Ignored until configured; filepath is handed to OpenProjectAction unchanged.
		if(ready) {
			new OpenProjectAction(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow(), filepath, false).run();
		}
	}


	/**
	 * Sets if the panel is visible or not
	 * 
	 * @param visible Panel visible
	 */
	public void setPanelVisible(boolean visible) {
		panelVisible = visible;
		// Redraw is skipped when no panel is active or it has been disposed, because SWT throws
		// when a disposed widget is redrawn.
		if(activePanel != null && !activePanel.isDisposed()) {
			activePanel.redraw();
		}
	}

	/**
	 * Gets if the welcome panel is visible or not
	 * 
	 * @return If the panel is visible or not
	 */
	public boolean isPanelVisible() {
		return panelVisible;
	}
	
	/**
	 * Gets if the prototype was modified or not
	 * 
	 * @return If the prototype was modified or not
	 */
	public boolean isDirty() {
		return dirty;
	}
	
	/**
	 * Sets the prototype as modified
	 * 
	 * @param dirty Prototype as modified
	 */
	public void setDirty(boolean dirty) {
		// This does not repaint anything. BackgroundPainter reads the flag on the next paint of
		// the banner's parent.
		this.dirty = dirty;
	}

	/**
	 * Sets the active power panel
	 * 
	 * @param active Panel
	 */
	public void setActivePanel(BannerPanel active) {
		// Hide the old panel before showing the new one so at most one panel takes layout space.
		// Passing null hides the current panel and leaves none active.
		if (this.activePanel != null) {
			this.activePanel.hidePanel();
		}
		this.activePanel = active;
		if (this.activePanel != null) {
			this.activePanel.showPanel();
		}
	}

	/**
	 * Gets the active power panel
	 * 
	 * @return Active power panel
	 */
	public BannerPanel getActivePanel() {
		return this.activePanel;
	}


	/**
	 * Gets the detail panel
	 * 
	 * @return the detailPanel
	 */
	public WelcomePage getDetailPanel() {
		return detailPanel;
	}

	
	/**
	 * Sets the detail panel
	 * 
	 * @param detailPanel the detailPanel to set
	 */
	public void setDetailPanel(WelcomePage detailPanel) {
		this.detailPanel = detailPanel;
	}

	
	/**
	 * Gets the view panel
	 * 
	 * @return the viewPanel
	 */
	public ProgressPanel getViewPanel() {
		return viewPanel;
	}

	
	/**
	 * Sets the view panel
	 * 
	 * @param viewPanel the viewPanel to set
	 */
	public void setViewPanel(ProgressPanel viewPanel) {
		this.viewPanel = viewPanel;
	}

	
	/**
	 * Gets the sliding panel
	 * 
	 * @return the slidingPanel
	 */
	public DevicePrototypePanel getSlidingPanel() {
		return slidingPanel;
	}

	
	/**
	 * Sets the sliding panel
	 * 
	 * @param slidingPanel the slidingPanel to set
	 */
	public void setSlidingPanel(DevicePrototypePanel slidingPanel) {
		this.slidingPanel = slidingPanel;
	}
}
