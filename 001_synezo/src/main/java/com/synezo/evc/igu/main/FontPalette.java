/*
 * Keeps a font size combo in step with the viewer's selection and applies the chosen size. refresh
 * collects into targets the selected looks that carry a font, shows their common size, and checks
 * whether the viewer's edit part manager is a locked one. handleEvent parses the combo text and,
 * for a positive size, runs the contribution. run applies the size through that manager, or else
 * as one compound command over the targets. setViewer must be called before refresh can find
 * anything.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.model.actions.RichText;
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
import org.eclipse.gmf.runtime.diagram.ui.actions.internal.PropertyChangeContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Style toolbar combo that sets the font size of the selection (a size can also be typed and
 * confirmed with Enter). Rich texts get the size on each of their styled ranges.
 */
public class FontPalette extends PropertyChangeContributionItem implements Listener {
	public static final String CONTRIBUTION_ID = "fontSizeContributionItem";
	private final ResourceBundle messages = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	/**
	 * Filled by refresh and read by run. A rich text is stored as itself, and its ranges are
	 * expanded again when the command is built.
	 */
	private final List<GraphicalLook> targets = new ArrayList<GraphicalLook>();
	private GraphicalViewer viewer;
	/**
	 * Non-null only when the viewer's current manager is a LockedEditPartManager.
	 */
	private LockedEditPartManager propertyManager;
	/**
	 * The last size parsed in handleEvent, also returned as the new property value.
	 */
	private int selectedSize;

	public FontPalette(IWorkbenchPage workbenchPage) {
		super(workbenchPage, CONTRIBUTION_ID, "fontSize", "Font size");
		setLabel(messages.getString("fontSize"));
	}

	@Override
	protected Control createControl(Composite parent) {
		Combo item = new Combo(parent, SWT.DROP_DOWN);
		item.setVisibleItemCount(20);
		item.setItems(ImageLoader2.getFontSizes());
		item.addListener(SWT.Selection, this);
		item.addListener(SWT.DefaultSelection, this);
		item.setEnabled(isEnabled());
		item.setToolTipText(messages.getString("fontSize"));
		item.setData("name", "Font size");
		return item;
	}

	@Override
	protected Object getNewPropertyValue() {
		return Integer.valueOf(selectedSize);
	}

	@Override
	protected boolean isOperationHistoryListener() {
		return true;
	}

	/** Applies the size chosen or typed; text that is not a positive number is ignored. */
	public void handleEvent(Event event) {
		try {
			// Reads the text rather than the selected index, so both typed and listed sizes work.
			// For example, " 18 " gives 18; "abc" returns at once and leaves the previous size;
			// "0" is stored but not applied.
			selectedSize = Integer.parseInt(((Combo) getControl()).getText().trim());
		} catch (NumberFormatException e) {
			return;
		}
		if (selectedSize > 0) {
			runWithEvent(event);
		}
	}

	/** Collects the looks with a font and shows their size (blank when they differ). */
	@Override
	public void refresh() {
		targets.clear();
		// targets was cleared first, so with no control or no viewer, run has nothing to change.
		if (getItem() == null || getItem().isDisposed() || viewer == null) {
			return;
		}
		Integer size = null;
		boolean mixed = false;
		for (EditPart ep : SelectionUtils.toEditParts(viewer.getSelectedEditParts())) {
			if (!(ep.getModel() instanceof GraphicalLook)) {
				continue;
			}
			GraphicalLook look = (GraphicalLook) ep.getModel();
			List<GraphicalLook> looks = new ArrayList<GraphicalLook>();
			// A rich text counts through its ranges, without the canStyle check that plain looks
			// need.
			if (look instanceof RichText) {
				looks.addAll(((RichText) look).getRanges());
			} else if (EditPartUtils.canStyle(look)) {
				looks.add(look);
			}
			for (GraphicalLook l : looks) {
				FontStyle fs = findFontStyle(l);
				if (fs == null) {
					continue;
				}
				// mixed stays true once two font sizes differ. For example, 12, 12 and 14 leave
				// size at 14 but show a blank combo.
				if (size != null && size.intValue() != fs.getSize()) {
					mixed = true;
				}
				size = Integer.valueOf(fs.getSize());
				// A rich text with several font ranges is added only once.
				if (!targets.contains(look)) {
					targets.add(look);
				}
			}
		}
		EditPartManager manager = EditPartManagerFactory.create(viewer);
		propertyManager = manager instanceof LockedEditPartManager ? (LockedEditPartManager) manager : null;
		// Enabled when there is a look to style or a locked manager that may take the size.
		setEnabled(!targets.isEmpty() || propertyManager != null);
		Combo combo = (Combo) getControl();
		if (isVisible() && combo != null && !combo.isDisposed()) {
			combo.setText(mixed || size == null ? "" : size.toString());
			refreshItem();
		}
	}

	private FontStyle findFontStyle(GraphicalLook look) {
		// The first font style that has a font wins; a look without one gives null and callers
		// skip it.
		for (CssStyle style : look.getStyles()) {
			if (style instanceof FontStyle && ((FontStyle) style).isHasFont()) {
				return (FontStyle) style;
			}
		}
		return null;
	}

	public GraphicalViewer getViewer() {
		return viewer;
	}

	public void setViewer(GraphicalViewer viewer) {
		this.viewer = viewer;
	}

	/** Sets the size on the text being edited, or on the targets with one compound command. */
	public void run(IProgressMonitor monitor) {
		// a rich text's characters take it alone, saved as its ranges by the manager
		if (propertyManager != null && propertyManager.isAttached() && propertyManager.setProperty("size", Integer.valueOf(selectedSize))) {
			// Once the manager has taken the size, the targets are cleared so the same change is
			// not made again by command.
			targets.clear();
		}
		if (targets.isEmpty()) {
			return;
		}
		// All changes go into one command executed on the edit domain, so a single undo reverts
		// the whole selection.
		SelectionCompoundCommand cc = new SelectionCompoundCommand(viewer);
		for (GraphicalLook look : targets) {
			List<GraphicalLook> looks = new ArrayList<GraphicalLook>();
			if (look instanceof RichText) {
				looks.addAll(((RichText) look).getRanges());
			} else {
				looks.add(look);
			}
			for (GraphicalLook l : looks) {
				FontStyle style = findFontStyle(l);
				if (style != null) {
					// A changed clone is passed to the command, leaving the look's current style
					// object untouched until the command runs.
					FontStyle nstyle = style.getClone();
					nstyle.setSize(selectedSize);
					cc.add(new StyleChangeCommand(l, nstyle));
				}
			}
		}
		Application.editDomain.execute(cc);
	}
}
