/*
 * Switches the layout editor into and out of a full-screen presentation, with the active flag
 * choosing which path run takes. Entering does several things: it moves the editor's content
 * control into a borderless, application-modal shell sized to the primary monitor, hides the ruler
 * and collapses the side panel. It also hooks one key listener to both the shell and the viewer
 * control and enters the GLOBAL and CAN_SIMULATE contexts. exitFullScreen undoes these steps using
 * the parent, bounds, background and ruler state saved on entry. showPageBar adds a translucent
 * bar with rounded bottom corners at the top edge, holding optional home, previous and next
 * buttons. Package-level static accessors expose the saved state, the font and new animations to
 * other classes of the package.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.NavigationTool;
import com.synezo.evc.igu.main.ActionContext;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.ModeManager;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.swtdesigner.ResourceManager;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;

/**
 * FullScreenAction has the required methods to change the
 * LayoutEditor to full-screen mode
 */
public class FullScreenAction extends Action {

	public static final String FULL_SCREEN_ID = "com.synezo.evc.igu.actions.fullScreen";

	LayoutEditor editor;
	/**
	 * Static, so every instance shares one full-screen shell; the static visibility and bounds
	 * queries read it.
	 */
	static Shell fullScreenShell;
	/**
	 * Built lazily by showPageBar and disposed and set to null by exitFullScreen.
	 */
	Shell pageBarShell; // Has Home, Previous,
												// and Next button
	KeyListener keyListener;
	Control editorControl;
	/**
	 * Set by createHideTask and cleared on exit.
	 */
	Animation hideTask;
	/**
	 * Set by createTimerTask and cleared on exit.
	 */
	Animation timerTask;

	AbstractSimulationAction previewAction;

	//Font used in full screen
	private static final Font font = ResourceManager.getFont("Arial", 12, SWT.BOLD);

	final ResourceBundle resourceBundle = ResourceBundle.getBundle("locale.MainWindow",
			SXDLocale.getCurrent());

	String language;

	ListenerAction homeAction, previousAction, nextAction;

	/**
	 * Captured on entry and written back on exit, unless the exit came through the preview action.
	 */
	boolean rulerWasVisible;

	/**
	 * Reset on entry and set when exit is routed through the preview action; it then suppresses
	 * the ruler restore and the "FullScreen OFF" log line.
	 */
	boolean previewRequested = false;

	/**
	 * True until this instance first enters full screen and creates the shell.
	 */
	boolean shellNeedsCreation = true;
	/**
	 * Decides whether run enters or leaves full screen.
	 */
	boolean active = false;

	/**
	 * One bit per corner, combined with |. These are 2, 4, 8 and 16, so BOTTOM_CORNERS is 8 | 16 =
	 * 24.
	 */
	private static final int CORNER_TOP_LEFT = 1 << 1;
	private static final int CORNER_TOP_RIGHT = 1 << 2;
	private static final int CORNER_BOTTOM_LEFT = 1 << 3;
	private static final int CORNER_BOTTOM_RIGHT = 1 << 4;

	private static final int BOTTOM_CORNERS = 
			CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

	private final int cornerRadius = 15;

	/**
	 * Together with the next two fields, saved just before the control is reparented and restored
	 * by exitFullScreen.
	 */
	private Composite savedParent;
	private Rectangle savedBounds;
	private Color savedBackground;

	public FullScreenAction(LayoutEditor part) {
		setText("Fullscreen");
		setToolTipText("Fullscreen");
		setId(FULL_SCREEN_ID);
		setActionDefinitionId(FULL_SCREEN_ID + ".command");
		editor = part;
		language = SXDLocale.getCurrent().getLanguage();
	}

	/**
	 * Parented to the application's active shell, with no trim, and modal to the application.
	 */
	private void createFullScreenShell(){
		Shell mainShell = Application.getActiveShell();
		fullScreenShell = new CloseHookShell(this, mainShell, SWT.APPLICATION_MODAL |
				SWT.NO_TRIM);

		fullScreenShell.setBackground(ColorPalette.fullScreenBackground);
		fullScreenShell.setText("Full Screen");
	}


	/**
	 * This will be called when FullScreenAction is executed
	 */
	public void run() {
		if(!EditPartUtils.isPreviewing()){
			ColorPalette.logger.info("FullScreen ON");
		}
		if (!active) {

			editorControl = editor.getContentViewer().getControl();

			// The preview action is looked up only in simulator or preview mode. exitFullScreen
			// calls it while previewing, so it must be set whenever previewing is possible.
			if(RuntimeInfo.simulatorMode || RuntimeInfo.previewMode){
				previewAction = (PreviewAction)editor.getActionRegistry().
						getAction("com.synezo.evc.igu.actions.preview");
			}else{
				previewAction = null;
			}

			// The viewer must hold a Boolean under this key, since the cast unboxes it.
			rulerWasVisible = 
					(Boolean) editor.getViewer().
					getProperty("ruler$visibility");
			editor.getViewer().setProperty(
					"ruler$visibility", new Boolean(
							false));

			previewRequested = false;

			editor.getMainComposite().getSidePanel().collapse();

			// shellNeedsCreation is tested first, so the static shell is not touched before this
			// instance has created it; a disposed shell is rebuilt.
			if (shellNeedsCreation || fullScreenShell.isDisposed()) {
				shellNeedsCreation = false;
				createFullScreenShell();
			}

			fullScreenShell.setBounds(Display.getDefault().
					getPrimaryMonitor().getBounds());

			// These must be read before setParent, because exit restores the control to exactly
			// this parent, size and colour.
			savedParent = editorControl.getParent();
			savedBounds = editorControl.getBounds();
			savedBackground = editorControl.getBackground();

			editorControl.setBounds(Display.getDefault().
					getPrimaryMonitor().getBounds());
			savedParent.forceFocus();

			// The same listener instance goes on the shell and on the viewer control so that
			// exitFullScreen can remove it from both.
			keyListener = new FullScreenKeyListener(this);
			fullScreenShell.addKeyListener(keyListener);
			editor.getViewer().getControl().
			addKeyListener(keyListener);
			// Bounds are set again after reparenting so the control fills the new shell.
			editorControl.setParent(fullScreenShell);
			editorControl.setBounds(Display.getDefault().
					getPrimaryMonitor().getBounds());
			editorControl.setBackground(ColorPalette.fullScreenBackground);
			// The page from its top left, whatever the editor was scrolled to (a zoom change keeps its centre).
			((FigureCanvas) editorControl).scrollTo(0, 0);
			fullScreenShell.addShellListener(
					new RestoreShellListener(this));

			fullScreenShell.open();
			fullScreenShell.layout();
			// moveAbove(null) puts the shell at the top of the z-order.
			fullScreenShell.moveAbove(null);


			((IContextService)PlatformUI.getWorkbench().
					getActiveWorkbenchWindow().getService(
							IContextService.class)).
							registerShell(fullScreenShell, IContextService.TYPE_WINDOW);
			// The object to evaluate if is in presentation mode
			active = true;

			// Both contexts are left again at the end of exitFullScreen.
			ModeManager.getInstance().enterContext(ActionContext.GLOBAL);
			ModeManager.getInstance().enterContext(ActionContext.CAN_SIMULATE);

			// With a current page, the page is re-set to itself unless previewing. The default
			// tool replaces any active tool that is not a NavigationTool.
			if (RuntimeInfo.getCurrentPage()
					!= null) {
				if(!EditPartUtils.isPreviewing()){
					RuntimeInfo.setCurrentPage(
							RuntimeInfo.getCurrentPage());
				}
				if (!(((GraphicalEditorPart)editor).getEditDomain().
						getActiveTool()
						instanceof NavigationTool)) {
					((GraphicalEditorPart)editor).getEditDomain().
					setActiveTool(
							((GraphicalEditorPart)editor).
							getEditDomain().getDefaultTool());
				}
			}

		} else {
			// A second run while active toggles back out.
			exitFullScreen();
		}

	}

	/**
	 *  Show the notification shell with the page toolbar
	 */
	protected void showPageBar() {
		// Built only once; further calls do nothing while the bar shell exists.
		if (pageBarShell == null || pageBarShell.isDisposed()) {
			pageBarShell = new Shell(fullScreenShell, 
					SWT.NO_TRIM);
			pageBarShell.setForeground(ColorPalette.pageBarForeground);
			pageBarShell.setBackgroundMode(SWT.INHERIT_DEFAULT);

			pageBarShell.addListener(SWT.Resize, new FullScreenHintPainter(this));

			Rectangle bounds = 
					Display.getDefault().getPrimaryMonitor().getBounds();
			// The bar is 370 wide, so x is half the screen width minus 185, which centres it. On a
			// 1920-pixel monitor it spans 775 to 1145, 40 pixels tall, at the top edge.
			pageBarShell.setBounds(bounds.width / 2 - 50 - 135,
					0, 370, 40);
			// Only the bottom corners are rounded, with radius 5, because the top edge sits
			// against the top of the screen.
			applyCornerRounding(pageBarShell,5,BOTTOM_CORNERS);
			pageBarShell.addMouseTrackListener(new HoverTrackListener(this));
			pageBarShell.addMouseListener(new ButtonClickListener(this));
			pageBarShell.addDisposeListener(new RegionImageDisposeListener(this));

			// The navigation buttons are created only outside simulator mode.
			if(!RuntimeInfo.simulatorMode){
				createHomeButton();
				createPreviousButton();
				createNextButton();
			}
			// Alpha 220 of 255 leaves the bar slightly see-through.
			pageBarShell.setAlpha(220);
			pageBarShell.layout();
			pageBarShell.open();
			// A new timer animation is started 1000 ms after the bar opens.
			Display.getDefault().timerExec(1000, createTimerTask());

		}

	}

	public void exitFullScreen() {
		// While previewing, exit is handed to the preview action and this call returns at once;
		// previewRequested records that route for the re-entered call.
		if(EditPartUtils.isPreviewing()){
			previewRequested = true;
			// ending the preview leaves full screen through this method already
			previewAction.run();
			return;
		}
		editor.getMainComposite().getSidePanel().expand();

		if(!previewRequested)
		{
			editor.getViewer().setProperty(
					"ruler$visibility", 
					rulerWasVisible);

		}

		// Each widget is checked for disposal before listeners are removed, since exit may run
		// while the workbench is closing.
		if (!editorControl.isDisposed()) {
			editorControl.removeKeyListener(keyListener);
		}
		if (!fullScreenShell.isDisposed()) {
			fullScreenShell.removeKeyListener(keyListener);
			Control editorComposite = editor.getContentViewer().getControl();

			// The control is put back under its saved parent with its saved bounds and background,
			// then the main composite is relaid out.
			editorComposite.setParent(savedParent);
			editorComposite.setBounds(savedBounds);
			editorComposite.setBackground(savedBackground);
			editor.getMainComposite().layout();
			((IContextService) PlatformUI.getWorkbench().
					getActiveWorkbenchWindow().getService(
							IContextService.class)).
							unregisterShell(fullScreenShell);
			// The shell is hidden and shrunk rather than disposed, so the next entry can reuse it,
			// and isFullScreenShellVisible then returns false.
			fullScreenShell.setVisible(false);
			fullScreenShell.setBounds(0, 0, 0, 0);
		}

		// Drops both animation references.
		this.hideTask = null;
		this.timerTask = null;

		// The page bar is rebuilt by the next showPageBar call.
		if (pageBarShell != null && !pageBarShell.isDisposed()) {
			pageBarShell.dispose();
		}
		pageBarShell = null;
		if (!editor.getViewer().getControl().isDisposed()) {
			editor.getViewer().getControl().removeKeyListener(keyListener);
		}
		editor.getViewer().getControl().getParent().layout(true);
		active = false;
		ModeManager.getInstance().exitContext(ActionContext.GLOBAL);
		ModeManager.getInstance().exitContext(ActionContext.CAN_SIMULATE);

		if(!previewRequested){
			ColorPalette.logger.info("FullScreen OFF");
		}
	}

	private Animation createHideTask() {
		this.hideTask = new SlideShellTask(this);
		return this.hideTask;
	}

	/**
	 * Timer that will be used to hide the shell
	 */
	private Animation createTimerTask() {
		this.timerTask = new SlideAnimation(this);
		return this.timerTask;
	}


	/**
	 * Compute a region that starts from a rectangular region
	 * and snips out the rounded corners. 
	 * @param bounds the bounds of the rectangular region
	 * @param cornerRadius number of pixels in the corner radius 
	 * @param cornersToRound flags parameter with one bit per corner
	 * @return a new region
	 */
	public static Region computeCornerRegion(Rectangle bounds,
			int cornerRadius,
			int cornersToRound) {

		// Starts from the full rectangle and, for each column i from a corner's outer edge,
		// removes a 1-pixel-wide strip of h+1 pixels, where h is r minus the rounded value of
		// sqrt(r*r - (r-i)*(r-i)). For r = 5, h is 5, 2, 1, 0, 0, so the strips are 6, 3, 2, 1 and
		// 1 pixels high.
		Region region = new Region();
		region.add(bounds);

		Rectangle trim = new Rectangle(0, 0, 1, 0);

		for (int i = 0; i < cornerRadius; i++) {
			int h = cornerRadius - (int) 
					Math.round(Math.sqrt(cornerRadius * cornerRadius - 
							(cornerRadius - i) * (cornerRadius - i)));

			trim.x = bounds.x + i;
			trim.y = bounds.y;
			trim.height = h + 1;
			if ((cornersToRound & CORNER_TOP_LEFT) != 0) 
				region.subtract(trim);

			// Mirrors the strip to the right edge while keeping the top y.
			trim.x = bounds.x + bounds.width - i - 1;
			if ((cornersToRound & CORNER_TOP_RIGHT) != 0) 
				region.subtract(trim);

			// Moves the strip to the bottom edge at the same right-hand x, then back to the left
			// for the bottom-left corner.
			trim.y = bounds.y + bounds.height - h - 1;
			if ((cornersToRound & CORNER_BOTTOM_RIGHT) != 0) 
				region.subtract(trim);

			trim.x = bounds.x + i;
			if ((cornersToRound & CORNER_BOTTOM_LEFT) != 0) 
				region.subtract(trim);
		}
		return region;
	}

	/**
	 * Modify the corners of a control element to be rounded
	 * @param control the control to modify
	 * @param cornerRadius the radius of the corner element
	 * @param cornersToBeRounded the corners that will be rounded
	 **/
	public static void applyCornerRounding(Control control, 
			int cornerRadius, int cornersToBeRounded) {
		// The updater is attached to resize events and also called once with a null event, so the
		// shape applies before any resize happens.
		Listener rounder = new RegionUpdater(control,
				cornerRadius,
				cornersToBeRounded);
		control.addListener(SWT.Resize, rounder);
		rounder.handleEvent(null);
	}

	/**
	 * True only when the shared shell exists, is not disposed and is visible.
	 */
	public static boolean isFullScreenShellVisible(){
		boolean returnValue = false;
		if(fullScreenShell != null){
			if(!fullScreenShell.isDisposed() 
					&& fullScreenShell.isVisible()){
				returnValue = true;
			}
		}
		return returnValue;
	}

	/**
	 * Returns an all-zero rectangle whenever the shell is not visible.
	 */
	public static Rectangle getFullScreenShellBounds(){
		Rectangle returnValue;
		if(isFullScreenShellVisible()){
			returnValue = fullScreenShell.getBounds();
		}else{
			returnValue = new Rectangle(0,0,0,0);
		}
		return returnValue;
	}


	/**
	 * Create the Home button
	 */
	private Label createHomeButton() {
		Label button;
		button = new Label(pageBarShell, SWT.None);
		button.setAlignment(SWT.CENTER);
		button.setData("name", 
				"com.synezo.evc.igu.actions.fullScreen." +
						"homePageButton");
		// The three buttons are 16 by 16 pixels at x 300, 320 and 340 and y 13, inside the 370 by
		// 40 bar.
		button.setBounds(300, 
				13, 16, 16);
		button.setImage(GoHomeAction.homeIcon);
		button.addMouseListener(new GoHomeMouseListener(this));
		button.addMouseTrackListener(
				new HoverExitMouseTrackListener(this));
		return button;
	}

	/**
	 * Create the Previous button
	 */
	private Label createPreviousButton() {
		Label button;
		button = new Label(pageBarShell, SWT.None);
		button.setAlignment(SWT.CENTER);
		button.setData("name", "com.synezo.evc.igu.actions.fullScreen." +
				"previousPageButton");
		button.setBounds(320,
				13, 16, 16);
		button.setImage(BackAction.enabledIcon);

		button.addMouseListener(new GoBackMouseListener(this));
		button.addMouseTrackListener(new ExitHideMouseTrackListener(this));
		return button;
	}

	/**
	 * Create the Next button
	 */
	private Label createNextButton() {
		Label button;
		button = new Label(pageBarShell, SWT.None);
		button.setAlignment(SWT.CENTER);
		button.setData("name", "com.synezo.evc.igu.actions.fullScreen." +
				"nextPageButton");
		button.setBounds(340, 
				13, 16, 16);
		button.setImage(ForwardAction.enabledIcon);

		button.addMouseListener(new NextPageMouseListener(this));
		button.addMouseTrackListener(
				new CanvasMouseTrackListener(this));
		return button;
	}

	/**
	 * Static package-level accessors that take the instance explicitly.
	 */
	static Composite getSavedParent(FullScreenAction action) {
		return action.savedParent;
	}

	static Rectangle getSavedBounds(FullScreenAction action) {
		return action.savedBounds;
	}

	static Color getSavedBackground(FullScreenAction action) {
		return action.savedBackground;
	}

	static Font getFont() {
		return font;
	}

	/**
	 * Each call creates a new animation and replaces the stored reference.
	 */
	static Animation getTimerTask(FullScreenAction action) {
		return action.createTimerTask();
	}

	static Animation getHideTask(FullScreenAction action) {
		return action.createHideTask();
	}
}
