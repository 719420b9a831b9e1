/*
 * Base tree edit part for outline rows. It labels each row with the model's user id in quotes,
 * installs move and container policies only in viewers with a context menu, and refreshes or
 * selects itself in answer to model property events. When its widget is a TreeItem in a
 * PaletteOutlineViewer, it hooks a painter and a mouse listener onto the palette's separator
 * composite; the painter draws an eye icon beside rows whose look the navigation tool reports
 * visible. eyeShown and eyeEnabled are static, so they switch the icon for every row at once.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.TreeSiteOutlinePage;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.TreeWidgetEditPart;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.TreeEditPart;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * EditPart for the components on the outline.
 */
public class OutlineEditPart extends TreeWidgetEditPart implements AbstractModelProvider {
	/**
	 * Loaded once with the class and shared by all rows.
	 */
	private static final Image eyeIcon = ResourceManager.getImage(EVCPlugin
			.getImageDescriptor("icons" + File.separator + "EvcPalette icons"
					+ File.separator + "eye.png"));
	private AbstractModel model;
  // the package's check box classes (the inner ones of the same names draw and do nothing)
  private com.synezo.evc.igu.main.editor.outline.CheckBoxPainter paintListener;
  private com.synezo.evc.igu.main.editor.outline.CheckBoxMouseListener mouseListener;
  /**
   * Static and shared by all rows: the painter draws an icon only while both flags are true.
   */
  protected static boolean eyeShown;
  protected static boolean eyeEnabled;

  /**
   * Default constructor.
   * @param model model
   */
  public OutlineEditPart(Object model) {
    super(model);
  }

  protected IFigure createFigure() {
    IFigure figure = new Figure();
    // The figure copies the TreeItem's bounds, so the widget must already be a TreeItem here.
    figure.setBounds(new Rectangle(((TreeItem)getWidget()).getBounds()));
    return figure;
  }
  
  @Override
  public AbstractModel getAbstractModel() {
    return (AbstractModel) getModel();
  }

  protected String getClassNameText() {
    // A look whose user id is header gets the label "header", quotes included.
    return "\"" + ((GraphicalLook) getModel()).getUserId() + "\"";
  }

  /**
   * Returns the edit part operations of the model.
   * @return List of operations
   * @throws Exception exception
   */
  @Override
  public List getOperations() throws Exception {
    // Operations are created for the model under the "_editPart" name.
    return OperationFactory.createOperations(getAbstractModel(), "_editPart");
  }

  @Override
  protected void createEditPolicies() {
    if (getRoot().getViewer().getContextMenu() == null) {
      return;
    }
    // Only ItemContainer models, menus, trees and their entries get the container policy, while
    // every part gets the move policy.
    if (getModel() instanceof ItemContainer
        || getModel() instanceof AbstractNavigationComponent) {
      installEditPolicy("ContainerEditPolicy",
          new OutlineContainerEditPolicy());
    }
    installEditPolicy("TreeContainerEditPolicy", new MoveEditPolicy());
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // While updates are suspended, every event is dropped, selection events included.
    if (EditPartUtils.isUpdateSuspended()) {
      return;
    }
    if (evt.getPropertyName().equals("select iItem")) {
      if (getModel() instanceof GraphicalLook) {
        // set even when already selected: the moved item's tree row and the actions follow it
        getViewer().setSelection(new StructuredSelection(this));
      }
    } else if (evt.getPropertyName().equals("custom_reselect")) {
      // Reselection applies only in viewers without a context menu, and only to the part whose
      // model is the event's new value.
      if (getRoot().getViewer().getContextMenu() == null
          && getModel() instanceof GraphicalLook) {
        Object layoutCondition = evt.getNewValue();
        if (layoutCondition != null && layoutCondition.equals(getModel())) {
          getViewer().select(this);
        }
      }
    } else if (evt.getPropertyName().equals("_layout")
        || evt.getPropertyName().equals("_property")
        || evt.getPropertyName().equals("remove child")
        || evt.getPropertyName().equals("add child")
        || evt.getPropertyName().equals("container layout")
        || evt.getPropertyName().equals("selected_element")
        || evt.getPropertyName().equals("_children")
        || evt.getPropertyName().equals("_name")
        || evt.getPropertyName().equals("container layout")
        || evt.getPropertyName().equals("removeItem")
        || evt.getPropertyName().equals("newItem")
        || evt.getPropertyName().equals("removeTab")
        || evt.getPropertyName().equals("createTab")
        || evt.getPropertyName().equals("renameTab")) {
      // A part not yet attached to a parent skips the refresh.
      if (getParent() != null) {
        refresh();
      }
    }
  }

  @Override
  protected void refreshVisuals() {
    setLabelText(getClassNameText());
    // The separator is redrawn as well, so eye icons follow label changes. This is skipped when
    // there is no palette or it is disposed.
    if(getPaletteComposite() != null && !getPaletteComposite().isDisposed()) {
      getPaletteComposite().redraw();
    }
  }
  
  @Override
  protected void removeChildVisual(EditPart part) {
    if (part == null) {
      return;
    }
    TreeEditPart childEditPart = (TreeEditPart) part;
    // With ColorPalette.removeTreeItems set, an ItemTreeEditPart child's tree item is cleared of
    // its sub-items before the default removal.
    if (ColorPalette.removeTreeItems
        && childEditPart instanceof ItemTreeEditPart) {
      ((TreeItem) ((ItemTreeEditPart) childEditPart).getWidget())
          .removeAll();
    }
    super.removeChildVisual(part);
  }
  
  protected TreeSiteOutlinePage getPalette() {
    // Any exception while reaching the palette gives null, as does a viewer that is not a
    // PaletteOutlineViewer; callers treat null as having no palette.
    try {
      if (!(getViewer() instanceof PaletteOutlineViewer)) {
        return null;
      }
      return ((PaletteOutlineViewer)getViewer()).getPalette();
    } catch(Exception e) {
      return null;
    }
  }
  
  protected Composite getPaletteComposite() {
    if (getPalette() == null) {
      return null;
    }
    return getPalette().getSeparator();
  }
  
  /**
   * Listener for the paint event to draw the eye icon
   */
  private class CheckBoxPainter implements PaintListener {
    
    public void paintControl(PaintEvent e) {
      OutlineEditPart outlineEditPart = OutlineEditPart.this;
      Object graphicalLook = outlineEditPart.getModel();
      Image eye = eyeIcon;
      if (graphicalLook instanceof GraphicalLook) {
        GraphicalLook gl = (GraphicalLook)graphicalLook;
        TreeItem item = (TreeItem)outlineEditPart.getWidget();
        // For example, a row at x 10 with a lineage of size 3 gives 10 + 12 + 24 = 46. The icon is
        // drawn only if 46 + 16 still fits within the separator's width.
        int e_x = item.getBounds().x + 4 * gl.getLineage().size() + 24; //compute the eye x position based on the look level
        int e_y = item.getBounds().y;
				if (OutlineEditPart.eyeShown) {
					if (e_x + 16 <= getPaletteComposite().getBounds().width
							&& OutlineEditPart.eyeEnabled) {
						if (isLookVisible((GraphicalLook)graphicalLook)) {
							e.gc.drawImage(eye, e_x, e_y);
						}
					}
				}
        }

    }
  }
  
  private class CheckBoxMouseListener extends MouseAdapter implements MouseMoveListener {
    
    public void mouseMove(MouseEvent e) {
    }
    
    public void mouseUp(MouseEvent e) {
    }
  }
  
  public void setWidget(Widget widget) {
    super.setWidget(widget);
    // Attaching to a TreeItem registers new paint and mouse listeners on the separator, and any
    // other or null widget unregisters the stored ones. Both paths end in a redraw; nothing
    // happens without a live separator.
    if (getPaletteComposite() != null
        && !getPaletteComposite().isDisposed()) {
      if (widget != null && widget instanceof TreeItem) {
        paintListener = new com.synezo.evc.igu.main.editor.outline.CheckBoxPainter(this, null);
        getPaletteComposite().addPaintListener(paintListener);
        mouseListener = new com.synezo.evc.igu.main.editor.outline.CheckBoxMouseListener(this, null);
        getPaletteComposite().addMouseListener(mouseListener);
        getPaletteComposite().addMouseMoveListener(mouseListener);
      } else {
        if (paintListener != null) {
          getPaletteComposite().removePaintListener(paintListener);
        }
        if (mouseListener != null) {
          getPaletteComposite().removeMouseListener(mouseListener);
          getPaletteComposite().removeMouseMoveListener(mouseListener);
        }
      }      
      getPaletteComposite().redraw();
    }
  }
	
	/**
	 * Checks whether the look is visible according to the navigation tool.
	 * @return true if the look is visible
	 */
	private boolean isLookVisible(GraphicalLook look) {
		// Outside a PaletteOutlineViewer, every look counts as visible.
		if (getViewer() instanceof PaletteOutlineViewer) {
			return ((PaletteOutlineViewer) getViewer()).getNavigationTool()
					.isVisible(look);
		} else {
			return true;
		}
	}

  /**
   * Left empty, so any constraint given for a child is dropped.
   */
  public void setLayoutConstraint(EditPart child, IFigure childFigure,
      Object constraint) {
  }

	/**
	 * Gives package-level access to the private visibility check and to the shared icon.
	 */
	static boolean isLookVisibleFor(OutlineEditPart part, GraphicalLook look) {
		return part.isLookVisible(look);
	}

	static Image getEyeIcon() {
		return eyeIcon;
	}
}
