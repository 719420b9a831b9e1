/*
 * Builds a small flat toolbar with one check item for showing or hiding events, and provides
 * helpers for that item's listener. The item's initial selection comes from the shared static
 * ColorPalette.eventsToggleState. Its selection listener receives this toolbar and reaches the two
 * icons and fireSelectEvents through the package-level static accessors. fireSelectEvents clears
 * the user-interface viewer's selection and then reports the captured selection to the models as
 * "selectEvent" changes.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.Iterator;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class EventsPaletteToolbar
	extends
	Composite
{
	final ResourceBundle messages = ResourceBundle.getBundle("locale.MainWindow",
				SXDLocale.getCurrent());
	LayoutEditor layoutEditor;

	ToolBar toolBar;
	ToolItem toggleItem;
	/**
	 * Holds the selection captured by the last fireSelectEvents call; it is empty until the first
	 * call.
	 */
	ISelection selection = new StructuredSelection();

	/**
	 * Both icons are created once when the class loads and are shared by every instance.
	 */
	private static final Image showEventsIcon = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator
			+ "EvcPalette icons" + File.separator + "showEvents.png"));
	private static final Image showEventsSelectedIcon = ResourceManager.a(EVCPlugin
			.getImageDescriptor("icons" + File.separator + "EvcPalette icons" + File.separator
					+ "showEventsSelected.png"));

	public EventsPaletteToolbar(Composite parent, int style, LayoutEditor layoutEditor)
	{
		super(parent, style);
		this.layoutEditor = layoutEditor;
		createContents();
	}

	private void createContents()
	{
		FillLayout borderLayout = new FillLayout();
		this.setLayout(borderLayout);
		this.setBackground(ColorPalette.BACKGROUND_COLOR);

		toolBar = new ToolBar(this, SWT.FLAT);
		toolBar.setBackground(ColorPalette.BACKGROUND_COLOR);

		toggleItem = new ToolItem(toolBar, SWT.CHECK);
		// Starts with the selected icon and the hide tool tip.
		toggleItem.setImage(showEventsSelectedIcon);
		toggleItem.setToolTipText(messages.getString("hideEventsToolTip"));
		toggleItem.setSelection(ColorPalette.eventsToggleState);
		toggleItem.addSelectionListener(new EventsToggleListener(this));
	}

	/**
	 * Clears the user interface selection and fires a "selectEvent" change on the model of every previously selected
	 * edit part; only the last one receives <code>true</code>.
	 */
	private void fireSelectEvents()
	{
		// The selection is captured before deselectAll so that there is still something to
		// iterate. The cast below assumes the viewer returns a StructuredSelection; any other type
		// throws ClassCastException.
		selection = RuntimeInfo.getContext(RuntimeKey.USER_INTERFACE).getViewer()
				.getSelection();
		RuntimeInfo.getContext(RuntimeKey.USER_INTERFACE).getViewer()
				.deselectAll();

		// After the viewer is cleared, the current model is selected through RuntimeInfo.
		RuntimeInfo.selectModel(RuntimeInfo.getCurrentModel());
		Iterator<?> it = (((StructuredSelection) selection).iterator());
		EditPart e = null;
		while (it.hasNext())
		{
			e = (EditPart) it.next();
			if ((e instanceof AbstractGraphicalEditPart) && e.getModel() != null
					&& e.getModel() instanceof com.synezo.siteXmlDef.Igu.model.AbstractModel)
			{
				// "Last" means the last element of the whole selection. If that element is not a
				// graphical edit part with an AbstractModel, no model receives true. For a
				// selection [A, B, C] where all three qualify, A and B get false and C gets true.
				if (!it.hasNext())
				{
					((com.synezo.siteXmlDef.Igu.model.AbstractModel)e.getModel())
						.firePropertyChange("selectEvent", null, true);
				}
				else
				{
					((com.synezo.siteXmlDef.Igu.model.AbstractModel)e.getModel())
						.firePropertyChange("selectEvent", null, false);
				}
			}
		}

	}

	static	Image getShowEventsSelectedIcon() {
		return showEventsSelectedIcon;
	}

	static	Image getShowEventsIcon() {
		return showEventsIcon;
	}

	/**
	 * Static entry point so the toggle listener in this package can run the private method.
	 */
	static void fireSelectEventsOf(EventsPaletteToolbar eventsPaletteToolbar) {
		eventsPaletteToolbar.fireSelectEvents();
	}
}
