/*
 * Menu item part that shows an icon and title, and puts its sub-items into a pop-up figure. That
 * pop-up is the content pane, but it is not in the item's own figure: updateFigure places it on a
 * canvas layer. A press on the item toggles the pop-up. updateLayout positions it below the item
 * in a horizontal menu, and otherwise to the right. deactivate takes it off the layer.
 */
package com.synezo.evc.igu.gef.navigationComponents;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.igu.gef.generalUtilities.LayerUtils;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * Part of a menu item: its icon and title. Its sub-items open in a pop-up on the top layer of the
 * canvas, below a top item of a horizontal menu and to the right otherwise; pressing the item opens
 * or closes it.
 */
public class MenuItemEditPart extends FormItemEditPart {

	private TextFigure title;
	private ImageFigure icon;
	/**
	 * Sub-item figures are added here even while it is off any layer, so they are laid out only
	 * once it is opened.
	 */
	private Figure popup;

	@Override
	protected IFigure createContents() {
		Figure f = new Figure();
		f.setLayoutManager(new BorderLayout());
		icon = new ImageFigure();
		title = new TextFigure();
		title.setVerticalAlignment(2);
		f.add(icon, BorderLayout.LEFT);
		f.add(title, BorderLayout.CENTER);
		popup = new Figure();
		ToolbarLayout layout = new ToolbarLayout();
		layout.setStretchMinorAxis(true);
		popup.setLayoutManager(layout);
		popup.setOpaque(true);
		popup.setBackgroundColor(ColorConstants.white);
		popup.setBorder(new LineBorder(ColorConstants.gray));
		f.addMouseListener(new MouseListener.Stub() {
			@Override
			public void mousePressed(MouseEvent me) {
				// A parent means the pop-up is open, so the press closes it. Otherwise it is
				// attached and then placed, and this order matters because updateLayout does
				// nothing without a parent.
				if (popup.getParent() != null) {
					popup.getParent().remove(popup);
				} else {
					updateFigure();
					updateLayout();
				}
			}
		});
		return f;
	}

	@Override
	public MenuItem getModel() {
		return (MenuItem) super.getModel();
	}

	@Override
	public IFigure getContentPane() {
		return popup;
	}

	@Override
	public TextFigure getFontFigure() {
		return title;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		return new ArrayList(getModel().getNavigationItems());
	}

	@Override
	protected void refreshVisuals() {
		title.setText(getModel().getName());
		Image image = getModel().getIcon() == null ? null : ImageLoader2.getImage(getModel().getIcon());
		icon.setImage(image);
		// Hiding the empty icon keeps it from taking room on the left.
		icon.setVisible(image != null);
		super.refreshVisuals();
	}

	/** Opens the pop-up of the sub-items on the top layer of the canvas, if there are any. */
	public void updateFigure() {
		Layer layer = LayerUtils.getLayer(this, 2);
		// An item without sub-items never opens. The parent check avoids adding the pop-up to the
		// layer twice.
		if (layer != null && !getChildren().isEmpty() && popup.getParent() != layer) {
			layer.add(popup);
		}
	}

	/** Places the pop-up next to the item. */
	public void updateLayout() {
		if (popup.getParent() == null) {
			return;
		}
		Rectangle r = getFigure().getBounds().getCopy();
		getFigure().translateToAbsolute(r);
		// The item's bounds go to absolute coordinates and then into the layer's coordinates,
		// since the pop-up lives there.
		popup.getParent().translateToRelative(r);
		boolean below = getModel().getParentNavigationComponent() instanceof Menu
				&& ((Menu) getModel().getParentNavigationComponent()).isHorizontal();
		// An item at (10,0,50,20) in a horizontal menu opens at (10,20); otherwise it opens at
		// (60,0). The width is at least the item's, and height -1 lets the pop-up take its
		// preferred height.
		popup.getParent().setConstraint(popup, new Rectangle(below ? r.x : r.right(), below ? r.bottom() : r.y,
				Math.max(r.width, popup.getPreferredSize().width), -1));
	}

	@Override
	public void deactivate() {
		// The pop-up sits on a shared layer, so it has to be removed there or it would stay after
		// the part is gone.
		if (popup.getParent() != null) {
			popup.getParent().remove(popup);
		}
		super.deactivate();
	}
}
