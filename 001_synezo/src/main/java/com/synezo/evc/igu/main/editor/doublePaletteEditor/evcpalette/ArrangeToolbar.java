package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.operations.actions.OrderBringForwardOperation;
import com.synezo.evc.operations.actions.OrderSendBackwardOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * A toolbar that shows up and down arrows. When it's not disabled it updates item ordering according to the buttons
 * pressed.
 * 
 */
public class ArrangeToolbar extends Composite {
	
	// Children
	private ToolItem upItem;
	private ToolItem downItem;
	
	// Viewer to read selection from
	private EditPartViewer viewer;
	
	// Selection listener for enabling
	private ISelectionChangedListener selectionListener;
	
	/**
	 * Build and show the toolbar
	 * @param parent Parent composite
	 * @param style Composite SWT style
	 * @param viewer Viewer the user selects elements into
	 */
	public ArrangeToolbar(Composite parent, int style, EditPartViewer viewer){
		// The viewer must be stored before buildToolbar runs, because the selection listener is
		// registered on it there.
		super(parent, style);
		
		this.viewer = viewer;
		
		buildToolbar();
	}
	
	private void buildToolbar(){
		// Layout
		GridLayout layout = new GridLayout();
		// Zero margins and spacing keep the toolbar and the separator flush with each other and
		// with the parent's edges.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		this.setLayout(layout);
		
		// Toolbar itself
		ToolBar toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		GridData toolLayout = new GridData(SWT.FILL, GridData.CENTER, true, false);
		toolBar.setLayoutData(toolLayout);
		toolBar.setBackground(ColorPalette.BACKGROUND_COLOR);
		
		// Separator
		Composite separator = new Composite(this, SWT.NONE);
		GridData separatorLayout = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// A height hint of 1 with a fill background makes this composite draw as a one-pixel line
		// under the toolbar.
		separatorLayout.heightHint = 1;
		separator.setLayoutData(separatorLayout);
		separator.setBackground(ColorPalette.SEPARATOR_COLOR);
		
		// Up arrow
		upItem = new ToolItem(toolBar, SWT.PUSH);
		// Starts disabled. Nothing in this method turns it on.
		upItem.setEnabled(false);
		upItem.setToolTipText(Messages.getString("ActionToolCompo.2"));
		upItem.setImage(ResourceManager.getImage(EVCPlugin.getImageDescriptor(
		"icons" + File.separator + "EvcPalette icons" + File.separator + "up_arrow.png")));
		upItem.addSelectionListener(new ScrollUpListener(this));
		
		// Down arrow
		downItem = new ToolItem(toolBar, SWT.PUSH);
		downItem.setEnabled(false);
		downItem.setToolTipText(Messages.getString("ActionToolCompo.3"));
		downItem.setImage(ResourceManager.getImage(EVCPlugin.getImageDescriptor(
		"icons" + File.separator + "EvcPalette icons" + File.separator + "down_arrow.png")));
		downItem.addSelectionListener(new ScrollDownListener(this));
		
		// Selection listener for enabling and disabling the arrows
		selectionListener = new SelectionEnablerListener(this);
		
		// Register the selection listener
		viewer.addSelectionChangedListener(selectionListener);
	}
	
	// Classes that can not be reordered
	private final Class[] excludedModelClasses = new Class[] { Cell.class, Tab.class, Row.class, RowCell.class };
	
	/**
	 * For a list of edit parts checks whether they can be reordered
	 * 
	 * @param selectionList
	 *            List of edit parts
	 * @return true if they can be reordered and false otherwise
	 */
	private boolean canReorder(List<EditPart> selectionList){
		// A single non-reorderable part blocks the whole selection. An empty list returns true.
		for (EditPart part : selectionList){
			for (Class c : excludedModelClasses){
				// Exact class match, so subclasses of the excluded classes are not blocked by this
				// test.
				if (part.getModel().getClass().equals(c)){
					return false;
				}
				else if (part.getModel() instanceof ItemGroup
						&& ((ItemGroup)part.getModel()).getParent().getClass().equals(c)){
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	public void dispose(){
		// Remove the selection listener
		viewer.removeSelectionChangedListener(selectionListener);
		
		super.dispose();
	}
	
	// Directions
	private static final String DIRECTION_UP = "up";
	private static final String DIRECTION_DOWN = "down";
	
	private Command createOrderCommand(String direction){
		Object targetItem = null;
		// Selected model
		AbstractModel model = (AbstractModel) ((EditPart) viewer.getSelectedEditParts().get(0)).getModel();
		if (model instanceof IItem){
			Operation op;
			// Any direction other than DIRECTION_UP sends the item backward.
			if (direction.equals(DIRECTION_UP)){
				op = new OrderBringForwardOperation(model);
			}
			else{
				op = new OrderSendBackwardOperation(model);
			}
			return new FilledOperationCommand(op, new ArrayList<>());
		}
		// Returns null when the selected model is not an IItem, so callers must check for null
		// before executing.
		return null;
	}
	
	/**
	 * These package-level static accessors let the listener classes reach this toolbar's private
	 * state.
	 */
	static Command commandFor(ArrangeToolbar toolbar, String direction){
		return toolbar.createOrderCommand(direction);
	}
	
	static EditPartViewer getViewer(ArrangeToolbar toolbar){
		return toolbar.viewer;
	}
	
	/**
	 * The raw list is passed unchecked, so every element must be an EditPart or canReorder fails
	 * with a ClassCastException.
	 */
	static boolean isReorderable(ArrangeToolbar toolbar, List selectionList){
		return toolbar.canReorder(selectionList);
	}
	
	static ToolItem getUpItem(ArrangeToolbar toolbar){
		return toolbar.upItem;
	}
	
	static ToolItem getDownItem(ArrangeToolbar toolbar){
		return toolbar.downItem;
	}
}
