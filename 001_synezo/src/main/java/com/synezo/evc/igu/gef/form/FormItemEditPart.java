/*
 * Base edit part for a form item whose figure is a FormFigure of the item's look. That figure
 * holds a content pane for the drawing and children, with an indicator stacked above it.
 * refreshVisuals fetches the look-and-feel the viewer shows, applies its bounds and sets the
 * preferred size from its size. Edit policies accept screen drops and, depending on the viewer,
 * direct events in simulation or selection feedback for text cells. Subclasses change the contents
 * figure and the model children, and the listed property changes refresh the whole part.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.form.editPolicies.LayoutContainerEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequest;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.ItemComponentEditPolicy;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.SelectionFeedbackEditPolicy;
import com.synezo.evc.igu.gef.site.EditPolicy.DirectEventEditPolicy;
import com.synezo.evc.igu.main.editor.actions.CropImageAction;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

/**
 * Part of an item of a form: a look figure holding the item's contents, with the indicator marks
 * drawn on top. It takes the bounds of the look shown by the viewer.
 */
public class FormItemEditPart extends ContainerEditPart2 {

	protected FormFigure figure;
	protected IFigure contents;
	protected IndicatorFigure indicator;

	@Override
	protected IFigure createFigure() {
		figure = new FormFigure((GraphicalLook) getModel());
		contents = createContents();
		// Added before the indicator so the stack paints the indicator last, on top of the
		// contents.
		figure.add(contents);
		indicator = new IndicatorFigure();
		figure.add(indicator);
		return figure;
	}

	/** The figure the children and the drawing of the item go in. */
	protected IFigure createContents() {
		Figure f = new Figure();
		f.setLayoutManager(new StackLayout());
		return f;
	}

	@Override
	public IFigure getContentPane() {
		return contents;
	}

	@Override
	public FormFigure getContentFigure() {
		return figure;
	}

	@Override
	public IndicatorFigure getIndicator() {
		return indicator;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected List getModelChildren() {
		// A plain item has no child parts; subclasses that hold models override this.
		return Collections.EMPTY_LIST;
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		LookNFeel look = EditPartUtils.getLookNFeel((GraphicalLook) getModel(), getViewer());
		applyLookBounds(look);
		EVCDimension size = look.getSize();
		// The preferred size is set as well as the bounds, so flow layouts of a parent group size
		// the item by its look.
		getFigure().setPreferredSize(new Dimension(size.width, size.height));
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy("ComponentEditPolicy", new ItemComponentEditPolicy());
		// a screen dragged from the Screens palette (no part class) links the item to it; a widget
		// tool the item takes (a menu item on a menu, a node on a tree) is created in it
		installEditPolicy("Screen Drop", new LayoutContainerEditPolicy() {
			private boolean isScreenDrop(Request r) {
				// Only a navigation move counts: one with no part class is a screen from the
				// palette, and one with a class must be an operation the model allows under
				// "_layouttools".
				return "NAV-REQ-MOVE".equals(r.getType()) && r instanceof NavigationRequest
						&& (((NavigationRequest) r).getPartClass() == null || OperationFactory.isOperationAllowed(
								(AbstractModel) getModel(), "_layouttools", ((NavigationRequest) r).getPartClass()));
			}
			public EditPart getTargetEditPart(Request r) {
				// Other requests get no target here, so other policies or the parent can take
				// them.
				return isScreenDrop(r) ? getHost() : null;
			}
			public Command getCommand(Request r) {
				return isScreenDrop(r) ? super.getCommand(r) : null;
			}
			// Left empty so children get no extra decoration from this policy.
			protected void decorateChild(EditPart child) {
			}
		});
		// A simulation viewer only gets event handling; in the editor only text cells get
		// selection feedback.
		if (isSimulationViewer()) {
			installEditPolicy("Direct Event Role", new DirectEventEditPolicy());
		} else if (getModel() instanceof TextCell) {
			installEditPolicy("Selection Feedback", new SelectionFeedbackEditPolicy());
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if ("_property".equals(name) || "_layout".equals(name) || "sizeChanged".equals(name)
				|| "simulateEvent".equals(name) || CropImageAction.CROP_PROPERTY.equals(name)) {
			// These changes can alter the children as well as the visuals, so the whole part is
			// refreshed.
			refresh();
		} else {
			super.propertyChange(evt);
		}
	}
}
