package com.synezo.evc.igu.main.editor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.EditPartViewerHolder;
import com.synezo.evc.igu.swtwidgets.RoundedShell;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * A composite whose content can be moved into a floating shell and back.
 */
public abstract class EditorViewerComposite extends Composite implements EditPartViewerHolder{

	/** The shell of this viewer composite*/
    protected RoundedShell shell;
    
	/** The composite that holds the content */
	private Composite contentComposite;

	/** Whether the content is floating in the shell */
	private boolean active = false;
	
	/** The location of the editor for floating purposes */
	private Point location;
	
	/** The size of the editor for floating purposes */
    private Point size;
    private IEVCEditor editor;
    
    
    
    public EditorViewerComposite(Composite parent, int style, IEVCEditor pEditor){
    	super(parent, style);
    	editor = pEditor;
    }
	
    
    /**
     * Holds only the editor's main viewer.
     */
    public List<EditPartViewer> getViewers(){
    	List<EditPartViewer> resList = new ArrayList<EditPartViewer>();
    	
    	resList.add(getEditor().getEditPartViewer());
    	
    	return resList;
    }
    
    protected IEVCEditor getEditor(){
    	return editor;
    }
    
    /**
     * Creates the floating shell and the content composite
     * @return the content composite
     */
    protected Composite createControls(){
    	
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 1;
		this.setLayout(gridLayout);
		this.setBackground(ColorPalette.BORDER_COLOR);

        // The floating shell is parented on the active workbench window's shell, so a window must
        // be active when the controls are created.
        shell = new RoundedShell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),false);
        shell.addShellListener(new ShellListener() {
			public void shellIconified(ShellEvent e) {			}
			public void shellDeiconified(ShellEvent e) {			}
			public void shellDeactivated(ShellEvent e) {			}
			public void shellClosed(ShellEvent e) {			}
			public void shellActivated(ShellEvent e) {
				// Tells the palette manager which floating composite is current.
				getEditor().getPalettes().getPaletteManager().activateFloating(EditorViewerComposite.this);
			}
		});
        
        shell.getTitleCanvas().addMouseListener(new MouseListener(){
			public void mouseUp(MouseEvent e) {
			}
			public void mouseDown(MouseEvent e) {				
			}
			public void mouseDoubleClick(MouseEvent e) {
				shell.setFullScreen(!shell.getFullScreen());
			}        	
        });
		
		contentComposite = new Composite(this,SWT.NONE);
		GridData gridData = new GridData(GridData.FILL,GridData.FILL,true,true);
		
		contentComposite.setLayoutData(gridData);
		gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 3;
		contentComposite.setLayout(gridLayout);
		contentComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		
		// The shell stays hidden until popOut.
		shell.setVisible(false);
		shell.addControlListener(new ControlListener(){

			public void controlResized(ControlEvent e) {

				// Stored bounds follow the user's moves and resizes only once they exist; before
				// the first popOut or after reset they stay null.
				if (size != null) {
					size.x = shell.getSize().x;
					size.y = shell.getSize().y;
				}
			}

			public void controlMoved(ControlEvent e) {
				if (location != null) {
					location.x = shell.getLocation().x;
					location.y = shell.getLocation().y;
				}
			}
			
		});
		
        return contentComposite;
    }
	
    
    /**
     * Moves the content back into the shell and updates its bounds, if floating
     */
    public void reattach(){

    	// Does something only while floating: the content goes back into the shell at its stored
    	// bounds.
    	if(active){
        	contentComposite.setParent(shell.getContentComposite());
        	updateBounds();
        	getEditor().getPalettes().getPaletteManager().addFloating(this);
    	}
    	
    }
    

	/**
	 * @return the active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @param active the active to set
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
    
    
    /**
     * Moves the floating editor to the shell and updates bounds
     */
	public void popOut(){
		setActive(true);
		if (location == null){
			// The first pop-out sits 10 px right of and below the content and is 20 px smaller, so
			// content at (100,50) sized 400x300 gives a shell at (110,60) sized 380x280.
			location = new Point(contentComposite.toDisplay(0,0).x+10,contentComposite.toDisplay(0,0).y+10);
		}
    	if (size == null){
			size = new Point(contentComposite.getBounds().width-20, contentComposite.getBounds().height-20);
    	}
    	contentComposite.setParent(shell.getContentComposite());
		// The shell is laid out after reparenting so the content fills it before it is sized.
		shell.layout(true,true);
		updateBounds();
		shell.setVisible(true);
		// Raises the shell above all other windows.
		shell.moveAbove(null);
		getEditor().getPalettes().getPaletteManager().addFloating(this);
	}
	

	public void popIn(){
		setActive(false);
        contentComposite.setParent(this);
        layout();

        shell.setVisible(false);
        getEditor().getPalettes().getPaletteManager().removeFloating(this);
	}
	
	
	
	/**
	 * Shows and raises a floating shell again, the opposite of refresh(); neither one changes the
	 * active flag.
	 */
	public void dispose2(){
		
		if (active){
			shell.setVisible(true);
			shell.moveAbove(null);
		}
		
	}

	
	public void refresh(){
		
        if (active){
        	shell.setVisible(false);
        }
		
	}
	
	/**
	 * Needs location and size set, by popOut or the store methods. A shell lying fully off screen,
	 * within a 10 px margin, is pulled back; with a 1920 px wide area, x=1915 becomes 1920 minus
	 * the width.
	 */
	private void updateBounds(){
		if (shell != null){
			Rectangle clientArea = Display.getCurrent().getClientArea();

			if (location.x + size.x - 10 < clientArea.x) // complete off the left?
				location.x = 0;

			if (location.x + 10 > clientArea.x+ clientArea.width) // complete off the right?
				location.x = clientArea.x + clientArea.width - size.x;

			if (location.y < clientArea.y) // complete off the top?
					location.y = 0;

	            if (location.y + 10 > clientArea.y + clientArea.height) // complete off the bottom?
	                location.y = clientArea.y + clientArea.height - size.y;

			shell.setLocation(location.x, location.y);
			shell.setSize(size.x, size.y);
			shell.layout();
			
		}
	}
	
	
	/**
	 * Stores the location of the floating editor
	 * @param x
	 * @param y
	 */
	public void storeFloatLocation(int x, int y){
		// The point is created on the first store.
		if (location == null)
			location = new Point(0,0);
		location.x = x;
		location.y = y;
	}
	
	/**
	 * Stores the size of the floating editor
	 * @param x
	 * @param y
	 */
	public void storeFloatSize(int x, int y){
		if (size == null)
			size = new Point(0,0);
		size.x = x;
		size.y = y;
	}
	
	public Point getFloatLocation(){
		return location;
	}
	
	public Point getFloatSize(){
		return size;
	}
	
	public void reset(){
		// Clearing the stored bounds makes the next popOut work them out again from the content's
		// position.
		location = null;
		size = null;
		popIn();
	}
	


}
