package com.synezo.evc.igu.swtwidgets;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.ModeManager;
import com.synezo.evc.igu.gef.generalUtilities.UiResources;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.PathData;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class RoundedShell is a special shell that can decorate its content with a frame, rounded corners and a close button.
 */
public class RoundedShell extends Shell {
	
	/** The close icon. */
	private static final Image closeIcon = ResourceManager.a(EVCPlugin.getImageDescriptor("icons/EvcPalette icons/close.png"));
	
	/** The Constant BORDER_RADIUS. */
	private static final int BORDER_RADIUS = 8;
	
	/** The Constant CANVAS_HEIGHT. */
	public static final int CANVAS_HEIGHT = 13;
	
	/** The dark grey theme color. */
	final Color darkGrey = ResourceManager.a(0x3E, 0x3E, 0x3E);
	
	/** The medium grey theme color. */
	final Color mediumGrey = ResourceManager.a(0x5C, 0x5C, 0x5C);
	
	/** The grey theme color. */
	final Color grey = ResourceManager.a(73, 73, 73);
	
	/** The light grey theme color. */
	final Color lightGrey = ResourceManager.a(0x65, 0x65, 0x65);
	
	/** The content composite. */
	Composite contentComposite;
	
	/** The title canvas. */
	Canvas titleCanvas;
	
	/** The clip region. */
	Region clipRegion;
	
	/** The mouse handler. */
	PopupShellMouseHandler mouseHandler;
	
	/** Flag that controls if the shell is resizeable. */
	private boolean resizable = false;
	
	/**
	 * Instantiates a new rounded shell.
	 *
	 * @param parent the parent
	 * @param resizable if the shell is resizeable
	 */
	public RoundedShell(Shell parent, boolean resizable) {
		// NO_TRIM removes the native title bar and border. The title canvas, the one-pixel frame
		// and the clip region set in updateRegion take their place.
		super(parent, SWT.NO_TRIM);
		this.resizable = resizable;
		setupLayout();
		addControlListener(new ControlResizeListener(this));
		addTraverseListener(new TraverseBlocker(this));
		ModeManager.getInstance().register(this);
		addDisposeListener(new DisposeCleanupListener(this));
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Shell#checkSubclass()
	 */
	protected void checkSubclass() {
		// Blocks the superclass check
	}

	/**
	 * Setup the layout.
	 */
	private void setupLayout() {
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.marginHeight = 0;
		compositeLayout.verticalSpacing = 0;
		compositeLayout.marginWidth = 0;
		this.setLayout(compositeLayout);
		setBackground(UiResources.FRAME_BACKGROUND);
		// The shell cannot be made smaller than 85 by 70 pixels.
		setMinimumSize(85, 70);
		titleCanvas = new Canvas(this, SWT.NONE);
		GridData titleData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// The height hint set next is 13, the same value as CANVAS_HEIGHT, so the two have to be
		// changed together.
		titleCanvas.setLayoutData(titleData);
		((GridData) titleCanvas.getLayoutData()).heightHint = 13;
		titleCanvas.addPaintListener(new PaintDecorator(this));
		mouseHandler = new PopupShellMouseHandler(this, this);
		titleCanvas.addMouseListener(mouseHandler);
		titleCanvas.addMouseMoveListener(mouseHandler);
		titleCanvas.addMouseTrackListener(mouseHandler);
		Composite contentFrame = new Composite(this, SWT.NONE);
		GridLayout frameLayout = new GridLayout();
		frameLayout.marginHeight = 0;
		frameLayout.verticalSpacing = 0;
		// A one-pixel margin at the sides and bottom lets FRAME_BACKGROUND show around the content
		// as a border. The content composite repeats the same margins inside itself.
		frameLayout.marginWidth = 1;
		frameLayout.marginBottom = 1;
		contentFrame.setLayout(frameLayout);
		contentFrame.setBackground(UiResources.FRAME_BACKGROUND);
		GridData frameData = new GridData(SWT.FILL, SWT.FILL, true, true);
		contentFrame.setLayoutData(frameData);
		contentComposite = new Composite(contentFrame, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 1;
		gridLayout.marginBottom = 1;
		contentComposite.setLayout(gridLayout);
		contentComposite.setBackground(UiResources.CONTENT_BACKGROUND);
		GridData contentData = new GridData(SWT.FILL, SWT.FILL, true, true);
		contentComposite.setLayoutData(contentData);
		// One resizer listens on both the content and its frame, so mouse events over the
		// one-pixel border strips reach it too.
		ResizeMouseHandler resizer = new ResizeMouseHandler(this, null);
		contentComposite.addMouseListener(resizer);
		contentComposite.addMouseMoveListener(resizer);
		contentComposite.addMouseTrackListener(resizer);
		contentComposite.addDragDetectListener(resizer);
		contentFrame.addMouseListener(resizer);
		contentFrame.addMouseMoveListener(resizer);
		contentFrame.addMouseTrackListener(resizer);
		contentFrame.addDragDetectListener(resizer);
	}

	/**
	 * Gets the titleCanvas bar.
	 *
	 * @return the titleCanvas bar
	 */
	public Canvas getTitleCanvas() {
		return titleCanvas;
	}

	/**
	 * Gets the content composite.
	 *
	 * @return the content composite
	 */
	public Composite getContentComposite() {
		return contentComposite;
	}

	/**
	 * Update the region associated to this shell.
	 */
	private void updateRegion() {
		Path clipPath = new Path(getDisplay());
		// The two circles of diameter BORDER_RADIUS round the top corners, and the two rectangles
		// fill the rest. For a 200 by 100 shell the circles span x 0 to 8 and 192 to 200. The top
		// band starts at x 4 and is 192 wide and 8 high. The body starts at y 4 and is 96 high, so
		// it ends at y 100.
		clipPath.addArc(0, 0, BORDER_RADIUS, BORDER_RADIUS, 0, 360);
		clipPath.addArc(getSize().x - BORDER_RADIUS, 0, BORDER_RADIUS, BORDER_RADIUS, 0, 360);
		clipPath.addRectangle(BORDER_RADIUS / 2, 0, getSize().x - BORDER_RADIUS, BORDER_RADIUS);
		clipPath.addRectangle(0, BORDER_RADIUS / 2, getSize().x, getSize().y - BORDER_RADIUS / 2);
		// Flattening with a 0.1 tolerance turns the arcs into straight segments, because
		// addPathRegions only handles move, line and close.
		Path flattenedClipPath = new Path(getDisplay(), clipPath, (float) 0.1);
		// The native path resources are released once pathData has been read; only pathData is
		// used afterwards.
		clipPath.dispose();
		PathData pathData = flattenedClipPath.getPathData();
		flattenedClipPath.dispose();
		// The old region is disposed before it is replaced, so repeated resizes do not pile up
		// regions.
		if(clipRegion != null && !clipRegion.isDisposed())
			clipRegion.dispose();
		clipRegion = new Region();
		addPathRegions(clipRegion, pathData.points, pathData.types);
		setRegion(clipRegion);
		redraw();
	}

	/**
	 * Adds a path region to the given region.
	 *
	 * @param region the region
	 * @param points the points
	 * @param types the types
	 */
	static void addPathRegions(Region region, float[] points, byte[] types) {
		// The points are x,y pairs, so the index advances by 2 per point. A subpath is added to
		// the region as one polygon, rounded to whole pixels, only when a MOVE_TO or CLOSE follows
		// it. For example, MOVE, LINE, LINE, CLOSE over six floats adds one int[6] triangle. Any
		// other segment type matches no case and does not move the index.
		int startIndex = 0;
		int endIndex = 0;
		for(int i = 0; i < types.length; i++) {
			switch(types[i]) {
				case SWT.PATH_MOVE_TO:
					if(startIndex != endIndex) {
						int pathIndex = 0;
						int[] path = new int[endIndex - startIndex];
						for(int k = startIndex; k < endIndex; k++)
							path[pathIndex++] = Math.round(points[k]);
						region.add(path);
					}
					startIndex = endIndex;
					endIndex += 2;
					break;
				case SWT.PATH_LINE_TO:
					endIndex += 2;
					break;
				case SWT.PATH_CLOSE:
					if(startIndex != endIndex) {
						int pathIndex = 0;
						int[] path = new int[endIndex - startIndex];
						for(int k = startIndex; k < endIndex; k++)
							path[pathIndex++] = Math.round(points[k]);
						region.add(path);
					}
					// After a CLOSE the start equals the end, so the next MOVE_TO adds nothing
					// before it begins a new subpath.
					startIndex = endIndex;
					break;
			}
		}
	}

	/**
	 * Checks if it is resizable.
	 *
	 * @param roundedShell the rounded shell
	 * @return true, if it is resizable
	 */
	static boolean isResizable(RoundedShell roundedShell) {
		return roundedShell.resizable;
	}

	/**
	 * Gets the close icon.
	 *
	 * @return the close icon
	 */
	static Image getCloseIcon() {
		return closeIcon;
	}

	/**
	 * Refresh the shape of this RoundedShell.
	 *
	 * @param roundedShell the rounded shell
	 */
	static void refreshRegion(RoundedShell roundedShell) {
		roundedShell.updateRegion();
	}
}
