/*
 * Toolbar drop-down items that set the text colour, border colour or fill of the selected
 * elements. styleKind selects the style class: 0 is TextStyle, 1 is BorderStyle, and any other
 * value is BackgroundStyle; the three static factories create one item of each kind. refresh()
 * builds a template style of that kind, and collectTargets fills looks with the elements or text
 * ranges that have an active style of the same class and sets the enabled state. run() reads the
 * colour, gradient and fill mode from the ColorChooserItem and executes one compound command of
 * StyleChangeCommands on cloned styles. setViewer must be called before refresh() or run().
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.Gradient;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.SelectionUtils;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gmf.runtime.diagram.ui.actions.internal.PropertyChangeContributionItem;
import org.eclipse.gmf.runtime.diagram.ui.actions.internal.l10n.DiagramUIActionsMessages;
import org.eclipse.gmf.runtime.diagram.ui.internal.properties.Properties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchPage;

public class StyleContributionItem extends PropertyChangeContributionItem implements Listener 
{

	private GraphicalViewer viewer;
	/**
	 * Targets refilled on each collectTargets call and read by run.
	 */
	List<GraphicalLook> looks;
	/**
	 * 0 means text, 1 means border, and any other value means background; both refresh and run
	 * branch on it.
	 */
	private int styleKind;
	Object placeholder;
	static ResourceBundle messages = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());  
	private ImageData icon;
	private ImageData secondaryIcon;
	/**
	 * Passed to the ColorChooserItem; it stays DEFAULT unless the nine-argument constructor
	 * overwrites it after delegating.
	 */
	private StyleCategory styleTarget;
	/**
	 * Set only for text-colour items when a locked manager is present; it is never reset
	 * afterwards.
	 */
	private LockedEditPartManager propertyManager;
	
	public StyleContributionItem(IWorkbenchPage workbenchPage, String id, String propertyId, String name, String label, ImageData icon, ImageData secondaryIcon, int itemKind, StyleCategory styleTarget)
	{
		this(workbenchPage,id,propertyId,name,label,icon,secondaryIcon,itemKind);
		this.styleTarget = styleTarget;
	}
	
	public StyleContributionItem(IWorkbenchPage workbenchPage, String id, String propertyId, String name, String label, ImageData icon, ImageData secondaryIcon, int itemKind)
	{
		super(workbenchPage, id, propertyId, name);
		
		// These asserts only run when the JVM has assertions enabled.
		assert label != null;
		assert icon != null;
		
		
		this.icon = icon;
		this.secondaryIcon = secondaryIcon;
		setLabel(label);
		styleKind = itemKind;
		looks = new ArrayList<GraphicalLook>();
		styleTarget = StyleCategory.DEFAULT;
		
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ToolItem createToolItem(ToolBar toolbar, int style)
	{
		// The chooser holds the selection state that getColor, getGradient, getFillMode and
		// isActive read by casting getItem().
		ToolItem item =  new ColorChooserItem(toolbar, SWT.DROP_DOWN, style, icon,secondaryIcon,this,styleTarget,true);
		item.setData("name", getPropertyName());
		item.addListener(SWT.Selection, getItemListener());
		return item;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object getNewPropertyValue()
	{
		// The new value is not taken from here; run reads it directly from the chooser.
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected MenuItem createMenuItem(Menu menu, int style)
	{
		// A negative style appends the entry, and a non-negative style is used as the insert
		// index.
		if(style>=0)
			return new MenuItem(menu, SWT.CASCADE,style);
		else
			return new MenuItem(menu, SWT.CASCADE);
	}

	public static StyleContributionItem createFontColorItem(IWorkbenchPage workbenchPage)
	{
		String name = DiagramUIActionsMessages.PropertyDescriptorFactory_FontColor;
		String label = messages.getString("fontColor");
		Image fontColor = ResourceManager.a(EVCPlugin.getImageDescriptor("icons"+File.separator+"edit-color.png"));
		ImageData icon=fontColor.getImageData();
		// The kind values 0, 1 and 2 match the cases of the switch in refresh.
		return new StyleContributionItem(workbenchPage, "fontColorContributionItem", Properties.ID_FONTCOLOR, name, label,  icon, icon, 0, StyleCategory.TEXT);
	}

	public static StyleContributionItem createLineColorItem(IWorkbenchPage workbenchPage)
	{
		String name = DiagramUIActionsMessages.PropertyDescriptorFactory_LineColor;
		String label = messages.getString("borderColor");
		Image lineColor = ResourceManager.a(EVCPlugin.getImageDescriptor("icons"+File.separator+"border-color.png"));
		ImageData icon=lineColor.getImageData();
		return new StyleContributionItem(workbenchPage, "lineColorContributionItem", Properties.ID_LINECOLOR, name, label,  icon, icon, 1, StyleCategory.BORDER);
	}

	public static StyleContributionItem createFillColorItem(IWorkbenchPage workbenchPage)
	{
		String name = DiagramUIActionsMessages.PropertyDescriptorFactory_FillColor;
		String label = messages.getString("fillColor");
		Image fillColor = ResourceManager.a(EVCPlugin.getImageDescriptor("icons"+File.separator+"fill-color.png"));
		ImageData icon=fillColor.getImageData();
		return new StyleContributionItem(workbenchPage, "fillColorContributionItem", Properties.ID_FILLCOLOR, name, label,  icon, icon, 2, StyleCategory.BACKGROUND);
	}

	public void enableItem()
	{
		setEnabled(true);
		update();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean calculateEnabled()
	{
		// Without a palette the item is always enabled; with one, it keeps the state that
		// collectTargets last set.
		if(!ColorPalette.paletteActive)
		{
			//No hay paleta, esto esta siempre activado.
			return true;
		}
		else
		{
			return isEnabled();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refresh()
	{
		if(getItem()!=null && !getItem().isDisposed())
		{
			CssStyle cssStyle=null;
			// The new instance serves only as a template whose class findStyle and collectTargets
			// compare against.
			switch(styleKind)
			{
			case 0:
				cssStyle = new TextStyle();
				break;
			case 1:
				cssStyle = new BorderStyle(null);
				break;
			default:
				cssStyle = new BackgroundStyle();
			break;
			}
			collectTargets(cssStyle);
		}
		else
		{
			// With no widget, or a disposed one, the item is disabled.
			setEnabled(false);
		}
		
		refreshItem();
	}

	private void collectTargets(CssStyle cssStyle)
	{
		looks.clear();
		List<EditPart> eps = SelectionUtils.toEditParts(viewer.getSelectedEditParts());
		List<EditPart> selectedElements = viewer.getSelectedEditParts();
		EditPartManager propManager = EditPartManagerFactory.create(viewer);
		Iterator<EditPart> it = eps.iterator();
		// When a manager exists, only text-colour items scan the selection; border and fill items
		// skip the loop and keep looks empty.
		while(it.hasNext() && (propManager==null || (propManager!=null && cssStyle.getClass().equals(TextStyle.class))))
		{
			EditPart editPart = it.next();
			Object gl=editPart.getModel();
			if (editPart.getModel() instanceof GraphicalLook)
			{
				// For text colour, a rich text contributes its ranges that have an active text
				// style rather than itself; for border or fill it is treated like any other look.
				if((editPart.getModel() instanceof RichText) && cssStyle.getClass().equals(TextStyle.class))
				{
					//SI EL MODELO EN CUESTION ES UN RICHTEXT Y ESTOY PIDIENDO UNA CSSTEXTSYLE
					//AQUI SI QUE NECESITO ELEGIR DENTRO DE LOS RANGOS LOS COMPATIBLES CON EL COLOR.
					List ranges = ((RichText)editPart.getModel()).getRanges();
					for (Iterator iterator = ranges.iterator(); iterator.hasNext();) {
						TextRange textRange = (TextRange) iterator.next();
						if(findStyle(textRange, cssStyle)!=null)
							looks.add(textRange);
					}
				}
				else
				{
					// A look needs both an active style of the requested kind and canStyle to
					// become a target.
					if(findStyle((GraphicalLook) gl, cssStyle)!=null && EditPartUtils.canStyle((GraphicalLook) gl))
					{
						looks.add((GraphicalLook) editPart.getModel());
					}
				}
			}
		}
		
		if(propManager!=null)
		{
			// With a manager, a text item is enabled whatever looks holds and returns early. A
			// border or fill item falls through with empty looks and ends up disabled, because the
			// screen fallback requires no manager.
			if(propManager instanceof LockedEditPartManager && cssStyle.getClass().equals(TextStyle.class))
			{
				propertyManager = (LockedEditPartManager) propManager;
				setEnabled(true);
				return;
			}
			else if(cssStyle.getClass().equals(TextStyle.class))
			{
				setEnabled(true);
				return;
			}
		}
		
		// With no manager and nothing selected, a fill item targets the active screen's item
		// group, so the colour goes to the screen background.
		if(propManager==null && eps.isEmpty() && selectedElements.isEmpty() &&cssStyle.getClass().equals(BackgroundStyle.class) && RuntimeInfo.getActiveScreen()!=null)
		{
			looks.add(RuntimeInfo.getActiveScreen().getItemGroup());
		}
		
		if (!looks.isEmpty())
		{
			setEnabled(true);
		}
		else
		{
			setEnabled(false);
		}
	}

	/**
	 * Matches on the exact class, so subclasses do not count, and returns the live style rather
	 * than a copy. Text styles need isHasText, border styles need getHasBorder, and background
	 * styles need both canHaveBackground and canHaveColor; the method returns null when nothing
	 * matches.
	 */
	private CssStyle findStyle(GraphicalLook clui, CssStyle cssStyle)
	{
		for (CssStyle gcss : (List<CssStyle>)clui.getStyles())
		{
			if (gcss.getClass().equals(cssStyle.getClass()))
			{
				if (gcss instanceof TextStyle)
				{
					TextStyle ts = (TextStyle) gcss;
					if (ts.isHasText())
					{
						return gcss;
					}
				}
				else
				{
					if (cssStyle instanceof BorderStyle)
					{
						BorderStyle bs = (BorderStyle) gcss;
						if (bs.getHasBorder())
						{
							return gcss;
						}
					}
					else if (cssStyle instanceof BackgroundStyle)
					{
						BackgroundStyle bs = (BackgroundStyle) gcss;
						if (bs.canHaveBackground() && bs.canHaveColor())
						{
							return gcss;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public void run(IProgressMonitor monitor)
	{	
		// The manager gets the colour only for text items, converted from RGB through
		// ResourceManager; looks is kept, so the commands below still run for any collected
		// targets.
		if (propertyManager!=null && propertyManager.isAttached() && getColor()!=null)
		{
			EVCColor c = getColor();
			if(styleKind==0)
			{
				propertyManager.setProperty("color", ResourceManager.a(c.getRed(), c.getGreen(), c.getBlue()));
			}
		}
		
		if (looks.isEmpty())
			return;

		SelectionCompoundCommand cc = new SelectionCompoundCommand(viewer);
		
			
		for (GraphicalLook gl : looks)
		{
			CssStyle nstyle = null;
			// Text targets whose style is no longer active are skipped.
			if (styleKind == 0)
			{
				CssStyle cssStyle = findStyle(gl, new TextStyle());
			
				if(cssStyle == null)
					continue;
				nstyle = cssStyle.getClone();
				((TextStyle) nstyle).setColor(getColor());
			}
			else if (styleKind == 1)
			{
				nstyle = findStyle(gl, new BorderStyle(null)).getClone();
				// In COLOR mode, a border whose four side styles are all 0 is set to style 1 so
				// the new colour shows; NO_BORDER sets style 0. Any other mode still issues a
				// command with an unchanged clone.
				if (getFillMode()==FillType.COLOR)
				{
					((BorderStyle)nstyle).setColor(getColor());
					if(((BorderStyle)nstyle).getBottomStyle()==0 && ((BorderStyle)nstyle).getTopStyle()==0 && ((BorderStyle)nstyle).getLeftStyle()==0 && ((BorderStyle)nstyle).getRightStyle()==0)
					{
						((BorderStyle)nstyle).setStyle(1);
					}
				}
				else if (getFillMode()==FillType.NO_BORDER)
				{
					((BorderStyle)nstyle).setStyle(0);
				}
			}
			else
			{
				nstyle = findStyle(gl, new BackgroundStyle()).getClone();
				// COLOR sets a plain colour, GRADIENT sets the chooser's gradient, and TRANSPARENT
				// sets background type 0.
				if (getFillMode()==FillType.COLOR)
				{
					((BackgroundStyle) nstyle).setBackgroundColor(getColor());
				}
				else if (getFillMode()==FillType.GRADIENT)
				{
					((BackgroundStyle) nstyle).setBackgroundGradient(getGradient());
				}
				else if (getFillMode()==FillType.TRANSPARENT)
				{
					((BackgroundStyle) nstyle).setBackgroundType(0);
				}
			}
			
			StyleChangeCommand scc = new StyleChangeCommand(gl, nstyle);
			cc.add(scc);
		}
		// Everything executes as one compound command, so a single undo reverts all targets.
		Application.editDomain.execute(cc);
		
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
	 * Before the tool item exists, this returns null, getGradient returns null too, and
	 * getFillMode falls back to COLOR.
	 */
	public EVCColor getColor()
	{
		if(getItem() !=  null)
		{
			ColorChooserItem treeItem = (ColorChooserItem)getItem();
			return treeItem.getSelectedColor();
		}
		return null;
	}
	
	public Gradient getGradient()
	{
		if(getItem() !=  null)
		{
			ColorChooserItem treeItem = (ColorChooserItem)getItem();
			return treeItem.getSelectedGradient();
		}
		return null;
	}

	public FillType getFillMode()
	{
		if(getItem() != null)
		{
			ColorChooserItem treeItem = (ColorChooserItem)getItem();
			return treeItem.getColorKind();
		}
		
		return FillType.COLOR;
		
	}
	
	/**
	 * Checks if this ColorChooser is being used
	 * @return A boolean indicating if the user is select an item in this ColorChooser.
	 */
	public boolean isActive()
	{
		if(getItem() != null)
		{
			ColorChooserItem treeItem = (ColorChooserItem)getItem();
			return treeItem.isMenuOpen();
		}
		
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void handleWidgetEvent(final Event event)
	{
		super.handleWidgetEvent(event);
		
		// Arrow clicks, which open the drop-down, are ignored, as are events where neither a
		// colour nor a gradient is chosen.
		if(event.detail != SWT.ARROW && (getColor() != null || getGradient() != null))
		{
			runWithEvent(event);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleEvent(final Event event)
	{
		// A selection applies the change only while the chooser's menu is open.
		if (event.type == SWT.Selection && getItem() != null && isActive())
		{
			runWithEvent(event);
		}
		// application-defined event type
		else if (event.type == 56789 && isRunnable())
		{
			runWithEvent(event);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose()
	{
		
		// The chooser item is disposed before the superclass dispose runs.
		if(getItem() != null)
		{
			ColorChooserItem treeItem = (ColorChooserItem)getItem();
			treeItem.dispose();
		}
		
		super.dispose();
	}

}
