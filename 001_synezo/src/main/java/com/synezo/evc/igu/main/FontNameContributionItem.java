/*
 * Toolbar combo that shows and changes the font family of the elements selected in the viewer.
 * refresh() reads the selection, collects the styleable looks into targets, picks the family to
 * display (or blanks the combo when families differ) and sets the enabled state. Choosing an entry
 * stores the family and calls run(), which first offers it to a locked edit-part manager and then
 * executes one compound command of StyleChangeCommands on cloned font styles. setViewer must be
 * called before refresh() or run(), since both read the viewer. The item listens to the command
 * stack from createControl until dispose, so it refreshes after undo and redo.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.SelectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.gmf.runtime.diagram.ui.actions.internal.PropertyChangeContributionItem;
import org.eclipse.gmf.runtime.diagram.ui.actions.internal.l10n.DiagramUIActionsMessages;
import org.eclipse.gmf.runtime.diagram.ui.internal.properties.Properties;
import org.eclipse.gmf.runtime.diagram.ui.internal.util.FontHelper;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchPage;

public class FontNameContributionItem extends PropertyChangeContributionItem implements Listener, CommandStackEventListener
{
	/**
	 * Family last picked in the combo; null until the first selection event; returned by
	 * getNewPropertyValue and getFamily.
	 */
	private String selectedFamily;
	private GraphicalViewer viewer;
	Object placeholder;
	private ResourceBundle messages = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

	/**
	 * Filled by refresh and rebuilt by run, where rich texts are replaced by their font-bearing
	 * ranges.
	 */
	private List<GraphicalLook> targets;
	/**
	 * Set when the factory returns a LockedEditPartManager; refresh only overwrites it and never
	 * resets it to null.
	 */
	private LockedEditPartManager propertyManager;
	
	public static final String CONTRIBUTION_ID = "fontNameContributionItem";
	
	public FontNameContributionItem(IWorkbenchPage workbenchPage)
	{
		super(workbenchPage,
				CONTRIBUTION_ID,
				Properties.ID_FONTNAME,
				DiagramUIActionsMessages.PropertyDescriptorFactory_FontName);
		setLabel(DiagramUIActionsMessages.FontNameContributionItem_tooltip);
		targets = new ArrayList<GraphicalLook>();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Control createControl(Composite parent)
	{
		// Paired with the removal in dispose; this lets stackChanged refresh the combo after undo
		// and redo.
		Application.getEditDomain().addCommandStackEventListener(this);
		String[] fontNames = FontHelper.getFontNames();
		Combo item = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		item.setVisibleItemCount(20);
		item.setItems(fontNames);
		item.addListener(SWT.Selection, this);
		// Shows the first font until refresh selects the real family; selectedFamily is still null
		// at this point.
		item.select(0);		
		item.setEnabled(isEnabled());
		item.setToolTipText(messages.getString("font"));
		item.setData("name", "Font family");
		return item;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object getNewPropertyValue()
	{
		return selectedFamily;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void refreshItem()
	{
		if(isVisible())
		{
			super.refreshItem();
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleEvent(Event event)
	{
		Combo combo = (Combo) getControl();
		// The name is stored before runWithEvent so that run reads the new value through
		// getFamily.
		selectedFamily = combo.getItem(combo.getSelectionIndex());
		runWithEvent(event);
	}

	@Override
    protected boolean isOperationHistoryListener() {
        return true;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refresh()
	{
		
		// Becomes true when any font style is found or a locked manager is present; it decides
		// whether the combo is enabled.
		Boolean change=false;
		String family=null;
		
		boolean mixedValue=false;
		
		targets.clear();
		if(getItem() != null && !getItem().isDisposed())
		{
		
			List<EditPart> parts = SelectionUtils.toEditParts(viewer.getSelectedEditParts());
			EditPartManager propManager = EditPartManagerFactory.create(viewer);
			for (EditPart ep : parts)
			{
				if (ep.getModel() instanceof GraphicalLook)
				{
					// A rich text is added as a target even when none of its ranges has a font;
					// its family comes from the first range with a font, and a differing range
					// counts as mixed only when there is no manager.
					if(ep.getModel() instanceof RichText){
						RichText text = (RichText)ep.getModel();
						List ranges=text.getRanges();
						targets.add(text);
						for (Object textAction : ranges) {
							TextRange textRange=(TextRange)textAction;
							FontStyle fs = findFontStyle(textRange);
							if(fs!=null){
								change=true;
								String cfam = fs.getFamily();
								if(family==null){
									family=cfam;
									continue;
								}
								else if(!family.equals(cfam) && propManager==null)
								{
									mixedValue=true;
								}
							}
						}
					}
					else
					{
						GraphicalLook glui = (GraphicalLook) ep.getModel();
						FontStyle fs = findFontStyle(glui);
						if (fs != null )
						{
							String cfam = fs.getFamily();
							if(family==null)
								family=cfam;
							else if(!family.equals(cfam))
							{
								mixedValue=true;
							}
							// Plain looks take part in the mixed check even when they cannot be
							// styled, but only styleable ones become targets and enable the combo.
							if(EditPartUtils.canStyle(glui))
							{
								change=true;
								targets.add(glui);
							}
						}
					}
				}
			}
			
			// A locked manager overrides the selection scan: the family comes from the manager,
			// and a null family from it blanks the combo as mixed.
			if(propManager!=null && propManager instanceof LockedEditPartManager)
			{
				propertyManager = (LockedEditPartManager) propManager;
				change=true;
				family=propertyManager.getFamily();
				if(family == null)
				{
					mixedValue=true;
				}
			}
			setEnabled(change);
			Combo combo = (Combo) getControl();
			if(isVisible())
			{
				// For example, if the family is not in the font list, indexOf gives -1, and SWT
				// ignores select(-1), so the previous entry stays shown.
				if(mixedValue)
				{
					combo.deselectAll();
				}
				else if(family != null)
				{
					combo.select(combo.indexOf(family));
				}
				refreshItem();
			}
		}
	}

	/**
	 * Returns the first FontStyle in the look's style list whose isHasFont is true, or null; text
	 * ranges go through the same check.
	 */
	private FontStyle findFontStyle(GraphicalLook glui)
	{
		List<CssStyle> styles = glui.getStyles();
		for(CssStyle style : styles)
		{
			if (style instanceof FontStyle)
			{
				FontStyle fs = (FontStyle) style;
				if (fs.isHasFont())
					return fs;
			}
		}
		return null;
	}

	public GraphicalViewer getViewer()
	{
		return viewer;
	}

	public void setViewer(GraphicalViewer viewer)
	{
		this.viewer = viewer;
	}

	/**
	 * {@inheritDoc}
	 */
	public void run(IProgressMonitor monitor)
	{
		// The locked manager gets the family even when targets is empty. A rich text's characters
		// take it alone, saved as its ranges by the manager.
		if (propertyManager!=null && propertyManager.isAttached())
		{
			// When the manager accepts the family, targets is emptied, so the command step below
			// is skipped.
			if (propertyManager.setProperty("family", selectedFamily))
				targets.clear();
		}
		
		
		if (targets.isEmpty())
			return;
		
		SelectionCompoundCommand cc = new SelectionCompoundCommand(viewer);
		
		// Targets is copied and cleared so it can be refilled while the copy is walked. For
		// example, a rich text with three ranges, two of which carry a font, becomes two range
		// targets.
		List tempTarget=new ArrayList();
		tempTarget.addAll(targets);
		targets.clear();
		for (Object auxLook : tempTarget){
			GraphicalLook gl=(GraphicalLook) auxLook;
			if(gl==null) 
				continue;
			if(gl instanceof RichText){
				List ranges=((RichText)gl).getRanges();
				for (Object textAction2 : ranges) {
					TextRange textRange=(TextRange)textAction2;
					FontStyle fontstyle=findFontStyle(textRange);
					if(fontstyle!=null){
						targets.add(textRange);
					}
				}
			}else{
				targets.add(gl);
			}
		}
		
		
		tempTarget.clear();
		for (Object auxLook : targets)
		{
			GraphicalLook gl=(GraphicalLook) auxLook;
			if(gl==null) 
				continue;
			// Each font style is cloned and only the clone gets the new family; the model changes
			// only when its StyleChangeCommand executes.
			CssStyle style = findFontStyle(gl);
			if(style==null)
				continue;
			CssStyle nstyle = style.getClone();
			if(nstyle==null)
				continue;
			((FontStyle) nstyle).setFamily(getFamily());
			
			StyleChangeCommand scc = new StyleChangeCommand(gl, nstyle);
			cc.add(scc);
		}
		// All changes go into a single compound command, so one undo reverts them together.
		Application.editDomain.execute(cc);
	}

	public String getFamily()
	{
		return selectedFamily;
	}

	
	public void stackChanged(CommandStackEvent event)
	{
		// Only undo and redo trigger a refresh here; normal command execution does not.
		if (event.getDetail() == CommandStack.POST_UNDO ||
				event.getDetail() == CommandStack.POST_REDO)
		{
			//Actualizamos el ítem
			refresh();
		}
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		// Unregisters the listener added in createControl.
		Application.getEditDomain().removeCommandStackEventListener(this);		
	}

}
