/*
 * A base GEF edit part that applies a model's LookNFeel styles to its figures and picks the drag
 * tracker used to move it. It also answers the viewer's selection property events and sets
 * tooltips and overlay indicator marks. In simulation, setModel seeds the RuntimeStateManager with
 * flags and looks keyed by model UUID, and refreshVisuals later reads them back through
 * EditPartUtils. Otherwise refreshVisuals uses the design model directly. Subclasses plug in by
 * overriding the figure hooks; a null hook makes applyLookNFeel skip that kind of style.
 */
package com.synezo.evc.igu.gef.generalUtilities.abstractModel;

import com.synezo.evc.igu.gef.form.FormFigure;
import com.synezo.evc.igu.gef.form.ScreenGroupFigureEditPart;
import com.synezo.evc.igu.gef.form.ContainerEditPart;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.TextFigure;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPartTracker;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.LockedDragTracker;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.ParentDragTracker;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.FreeMoveTracker;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.TextCellDragTracker;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.main.editor.rulers.RulerContainer;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.items.abstracts.AbstractItem;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.lookAndFeel.PaddingStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;

import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.swt.SWT;

import com.synezo.evc.igu.gef.form.IndicatorFigure;
import com.synezo.evc.igu.gef.form.borders.CompositeBorder;
import com.synezo.evc.igu.gef.form.borders.CustomBorder;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ViewerMode;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ShowHideLookVisibility;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.evc.runtimeinfo.RuntimeStateManager;

/**
 *
 * Abstracta que generaliza operaciones de componentes gráficos
 *
 */

public abstract class AbstractLookEditPart extends AbstractModelPart{

	/**
	 * Loaded once per instance with the current locale; parametersBundle supplies the "linkTo"
	 * prefix and mainWindowBundle the fallback text, both used by getNavigationTooltip.
	 */
	ResourceBundle								parametersBundle		= ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
	ResourceBundle								mainWindowBundle		= ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());

	private CustomBorder							borderPainter;

	@Override
	public void setModel(Object model) {
		// In simulation, seeds runtime state for this model's UUID so later refreshes read runtime
		// values instead of the design model.
		super.setModel(model);
		if (isSimulating()) {
			RuntimeStateManager runtimeStateManager = RuntimeInfo.getRuntimeState();
			if (model instanceof AttributeForm
					|| model instanceof RadioButtonDataView) {
				// An AttributeForm or RadioButtonDataView starts unchecked if it has an
				// ON_DOUBLE_CLICK action; otherwise its checked flag mirrors isEditable. For
				// example, an editable form with a double-click action gets false.
				if (hasDoubleClickEvent((AbstractModel)model)) {
					runtimeStateManager.putCheckedFlag(((AbstractModel)model).getUuid(), Boolean.valueOf(false));
				}
				else if(model instanceof AttributeForm) {
					runtimeStateManager.putCheckedFlag(((AbstractModel)model).getUuid(), Boolean.valueOf(((AttributeForm)model).isEditable()));
				}
				else {
					runtimeStateManager.putCheckedFlag(((AbstractModel)model).getUuid(), Boolean.valueOf(((RadioButtonDataView)model).isEditable()));					
				}
			}
			// A look is stored only when none exists yet for the UUID, so setting the model again
			// does not overwrite a runtime look already held.
			if (model instanceof GraphicalLook
					&& runtimeStateManager.getLookNFeel(((AbstractModel)model).getUuid()) == null) {
				runtimeStateManager.putLookNFeel(((AbstractModel)model).getUuid(), ((GraphicalLook)model).getLookNFeel().getClone());
				if (model instanceof TabbedBox) {
					// Each tab of a TabbedBox gets its look stored whether or not an entry already
					// exists.
					for (Tab tab: ((TabbedBox)model).getTabList()) {
						runtimeStateManager.putLookNFeel(((AbstractModel)tab).getUuid(), ((GraphicalLook)tab).getLookNFeel().getClone());
					}
				}
			}
			if (model instanceof IItem) {
				// The locked flag doubles as the visibility flag (getVisibilityFlag reads it). For
				// a tab it is seeded once: true only for its TabbedBox's default tab.
				if (model instanceof Tab && runtimeStateManager.getLockedFlag(((AbstractModel)model).getUuid()) == null) {
					if (((Tab)model).getTabbedBox().getDefaultTab().equals(model)) {
						runtimeStateManager.putLockedFlag(((AbstractModel)model).getUuid(), Boolean.valueOf(true));
					}
					else {
						runtimeStateManager.putLockedFlag(((AbstractModel)model).getUuid(), Boolean.valueOf(false));
					}
				}
				else if (getVisibilityFlag(((AbstractModel)model).getUuid()) == null) {
					runtimeStateManager.putLockedFlag(((AbstractModel)model).getUuid(), Boolean.valueOf(!((IItem)model).isHidden()));
				}

			}
		}
	}

	/**
	 * True only when the model fires events and at least one of its actions is for
	 * ON_DOUBLE_CLICK.
	 */
	private boolean hasDoubleClickEvent(AbstractModel model) {
		if (model.isEventFirer()) {
			if (model.getEventFirer().hasEventActions(EventType.ON_DOUBLE_CLICK)) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected void refreshVisuals() {
    	super.refreshVisuals();
        // Si es GraphicalLook, hacer applieo del estilo
       if (getModel() instanceof GraphicalLook) {
    	   LookNFeel look = null;
           // In simulation the look comes from the runtime state through EditPartUtils. Visibility
           // is then taken from the EditorViewer's look visibility when that says visible, and
           // otherwise from the item's runtime visibility.
           if (isSimulating() && getModel() instanceof GraphicalLook) {
               // Devuelve el LookNFeel
               look = EditPartUtils.getRuntimeLook((GraphicalLook)getModel(), getViewer());
               applyLookNFeel(look);
               if (getModel() instanceof IItem) {
	            		if (getViewer() instanceof EditorViewer) {
	            			boolean visibleModifier = ((EditorViewer) getViewer()).getLookVisibility().isVisible((GraphicalLook) getModel());
	            			if (visibleModifier) {
	            				getFigure().setVisible(visibleModifier);
	            			}
	            			else {
	    	                   	getFigure().setVisible(EditPartUtils.isItemVisible((IItem)getModel()));
	    	    	        }
	            		}
	            		else {
		                   	getFigure().setVisible(EditPartUtils.isItemVisible((IItem) getModel()));
		    	        }
	            		// For widgets, applyVisibility also hides the figure when any ancestor
	            		// item is invisible at runtime.
	            		if (getModel() instanceof AbstractWidgetItem) {
	            			applyVisibility(EditPartUtils.isItemVisible((IItem) getModel()), getFigure());
	            		}
               }
               // Only non-category AttributeForms have their enabled state driven by runtime state
               // in simulation.
               if (getModel() instanceof AttributeForm && !(getModel() instanceof CategoryItem)) {
                   getFigure().setEnabled(EditPartUtils.isItemEnabled((AbstractItem)getModel()));
               }
           }
           else {
        	   // Outside simulation the design look is applied, visibility follows
        	   // isFigureVisible, and the figure is always enabled.
        	   look = ((GraphicalLook)getModel()).getLookNFeel();
               applyLookNFeel(look);
               getFigure().setVisible(isFigureVisible());
               getFigure().setEnabled(true);
           }
       }
       // The overlay and tooltip are updated after the look, so they reflect the state just
       // applied.
       if (getExtraFigure() != null) {
    	   updateOverlayVisibility(getExtraFigure());
       }
       updateTooltip();
	}
	
    /**
     * With an EditorViewer, its look visibility alone decides for GraphicalLook models. Otherwise
     * a hidden item is hidden only when ColorPalette.showHiddenItems is off, and everything else
     * is visible.
     */
    protected boolean isFigureVisible() {
    	if (getModel() instanceof GraphicalLook && getViewer() instanceof EditorViewer) {
			return ((EditorViewer) getViewer()).getLookVisibility().isVisible((GraphicalLook) getModel());
		} else if (getModel() instanceof IItem && ((IItem) getModel()).isHidden()
				&& !ColorPalette.showHiddenItems) {
			return false;
		}
		return true;
	}

    /**
     * In simulation only GraphicalLook models get a tooltip, their own text. In design mode every
     * part shows the navigation tooltip.
     */
    protected void updateTooltip() {
		String toolTipText = "";
		if (isSimulating()) {
			if (getModel() instanceof GraphicalLook) {
				toolTipText = getToolTipText();
			}
		} else {
			toolTipText = getNavigationTooltip();
		}
		// Null or empty text leaves any tooltip already set on the figure in place rather than
		// clearing it.
		if (toolTipText != null && !toolTipText.equals("")) {
			Label tooltip = new Label(toolTipText);
			tooltip.setBorder(new MarginBorder(1, 2, 1, 2));
			getFigure().setToolTip(tooltip);
		}
	}
    
    protected String getToolTipText() {
    	return ((GraphicalLook)getModel()).getToolTip();
    }
    
    @SuppressWarnings("all")
	protected String getNavigationTooltip() {
    	// With a navigation event, the text is the "linkTo" bundle text, a colon and the target
    	// screen's name, such as "<linkTo>: Home" for a screen named Home. Without one, it is a
    	// generic bundle message.
    	ScreenNavigationEvent navigationEvent = findNavigationEvent();
    	if (navigationEvent != null) {
    		return new StringBuilder(String.valueOf(parametersBundle.getString("linkTo"))).append(": ").append(navigationEvent.getScreen().getName()).toString();
    	} else {
    		return mainWindowBundle.getString("componentToScreenToolTip");
    	}
    }

    /**
	 * toma el primer evento de navegacionxpantalla que encuentre. sino
	 * devuelve null
	 */
@SuppressWarnings("all")
	private ScreenNavigationEvent findNavigationEvent() {
    	// Scans the event actions in iteration order and returns the first ScreenNavigationEvent.
    	// It returns null when the model fires no events or none of them navigate.
    	if (!getAbstractModel().isEventFirer()) {
			return null;
		}
    	Iterator it = (getAbstractModel().getEventFirer()).getEventActions().iterator();
		EventAction eventAction;
		while (it.hasNext()) {
			eventAction = (EventAction) it.next();
			if (eventAction instanceof ScreenNavigationEvent) {
				return (ScreenNavigationEvent) eventAction;
			}
		}
		return null;
    }

	@SuppressWarnings("all")
    private void applyVisibility(boolean visible, IFigure figure) {
    	// Walks the ancestors from Utils.findParents. The first ancestor item that is invisible at
    	// runtime hides the figure and stops the walk, so the visible argument only takes effect
    	// when no ancestor is hidden.
    	boolean isParent = false;
    	List<AbstractModel> parents = Utils.findParents((AbstractModel)getModel());
    	for (AbstractModel parent : parents) {
			if (parent instanceof IItem) {
				if (!EditPartUtils.isItemVisible((IItem)parent)) {
					isParent = true;
					figure.setVisible(false);
					figure.setEnabled(false);
					break;
				}
			}
		}
    	if (!isParent) {
    		figure.setVisible(visible);
    	}
    	// The enabled state left on the figure always follows the visible argument, since this
    	// runs after the ancestor check.
    	figure.setEnabled(visible);
    }

	/**
	 * These accessors read the shared RuntimeStateManager by UUID. A null result means setModel
	 * has not seeded that entry.
	 */
	public LookNFeel findLookNFeel(String modelUuid) {
		return RuntimeInfo.getRuntimeState().getLookNFeel(modelUuid);
	}
	
	public String getRuntimeString(String modelUuid) {
		return RuntimeInfo.getRuntimeState().getTextValue(modelUuid);
	}
	
	public Boolean getBooleanValue(String modelUuid) {
		return RuntimeInfo.getRuntimeState().getCheckedFlag(modelUuid);
	}
	
	/**
	 * Reads the locked-flag store, which setModel seeds as the item's visibility.
	 */
	public Boolean getVisibilityFlag(String modelUuid) {
		return RuntimeInfo.getRuntimeState().getLockedFlag(modelUuid);
	}
	
	/**
	 * A hook for subclasses. A null figure makes applyLookNFeel skip background, border, padding
	 * and transparency styles, because those hooks default to this figure.
	 */
	public FormFigure getBackgroundFigure() {
    	return null;
    }

    /**
     * Border, padding and transparency fall back to the background figure, so overriding
     * getBackgroundFigure alone sends all four style kinds to one figure.
     */
    public Figure getBorderFigure() {
        return getBackgroundFigure();
    }

    public Figure getPaddingFigure() {
        return getBorderFigure();
    }

    public FormFigure getTransparencyFigure() {
        return getBackgroundFigure();
    }

    /**
     * Null by default, so font styles are skipped unless a subclass supplies a text figure.
     */
    public TextFigure getFontFigure() {
    	return null;
    }

    /**
     * Null by default, so refreshVisuals skips the overlay update.
     */
    public IndicatorFigure getExtraFigure() {
    	return null;
    }

    public CustomBorder getBorderPainter() {
        return this.borderPainter;
    }

    /**
     * Aplica el estilo visual a los diferentes estilos
     */
    @SuppressWarnings("all")
	protected void applyLookNFeel(LookNFeel look) {
        // A null look is a no-op. Styles are applied in the look's list order, each sent by type
        // to its figure hook, and a style whose hook returns null is skipped.
        if (look == null) {
            return;
        }

        List styles = look.getStyles();
        for (CssStyle style : (List<CssStyle>)styles) {
            if (style instanceof BackgroundStyle && getBackgroundFigure() != null) {
                applyBackgroundStyle(getBackgroundFigure(), (BackgroundStyle)style);
            }
            else if (style instanceof BorderStyle && getBorderFigure() != null) {
                applyBorderStyle(getBorderFigure(), (BorderStyle)style);
            }
            else if (style instanceof PaddingStyle && getPaddingFigure() != null) {
                applyPaddingStyle(getPaddingFigure(), (PaddingStyle)style);
            }
            else if (style instanceof FontStyle && getFontFigure() != null) {
            	// The font style is adjusted against the look's TextStyle before being applied
            	// with it.
            	ImageLoader2.adjustFontStyle((FontStyle)style, look.getTextStyle());
                applyFontStyle(getFontFigure(), (FontStyle)style, look.getTextStyle());
            }
            else if (style instanceof TransparencyStyle && getTransparencyFigure() != null) {
                applyTransparencyStyle(getTransparencyFigure(), (TransparencyStyle)style);
            }
        }
    }


    /**
     * These apply methods delegate to ImageLoader2. They are public so a subclass can override the
     * handling of one style kind.
     */
    public void applyBackgroundStyle(FormFigure figure, BackgroundStyle style) {
    	ImageLoader2.applyBackground(figure, style);
    }

    public void applyTransparencyStyle(FormFigure figure, TransparencyStyle style) {
    	ImageLoader2.applyTransparency(figure, style);
    }

    public void applyBorderStyle(Figure figure, BorderStyle style) {
    	ImageLoader2.applyBorder(figure, style);
    }

    public void applyPaddingStyle(Figure figure, PaddingStyle style) {
    	ImageLoader2.applyPadding(figure, style);
    }

    public void applyFontStyle(TextFigure figure, FontStyle fontStyle, TextStyle textStyle) {
    	ImageLoader2.applyFont(figure, fontStyle, textStyle);
    }

    /** {@inheritDoc} */
    @SuppressWarnings("all")
	@Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Text and font style changes rebuild the part with refresh. Unrecognised property names
        // go to the superclass.
        if (evt.getPropertyName().equals("_text_style_property")) { //$NON-NLS-1$
            refresh();
        } else if (evt.getPropertyName().equals("_font_style_property")) { //$NON-NLS-1$
        	refresh();
        } else if (evt.getPropertyName().equals("selectItem")) {
			// Select the model
            if (getRoot() != null && getRoot().getViewer() != null) {
				// Besides selecting this part, it tells the current project that the element was
				// selected so other listeners can follow.
				getRoot().getViewer().select(this);
				EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().firePropertyChange("selected_element", null, getModel());
    		}
        } else if (evt.getPropertyName().equals("revealItem")) {
        	// Select the model
        	getRoot().getViewer().select(this);
        	
        	// Selects first and then reveals, so the viewer scrolls to a part that is already
        	// selected.
        	getRoot().getViewer().reveal(this);
        } else if (evt.getPropertyName().equals("custom_reselect")) {
			// Select the model
            if (getRoot() != null && 
            		!(getRoot().getViewer().getControl().getParent() instanceof RulerContainer)) {
            	// Parts shown in a viewer hosted by a RulerContainer are not reselected.
            	getRoot().getViewer().select(this);
            }
        } else if (evt.getPropertyName().equals("custom_reselect_only")) {
			// Select the model
        	((EditorViewer)getRoot().getViewer()).deselectAll();
        	((EditorViewer)getRoot().getViewer()).selectOnly(this);
        } else if (evt.getPropertyName().equals("selectEvent")) {
			// Select the model
        	refreshVisuals();
        	// A Boolean false replaces the selection with this part. Any other value, including
        	// true or null, adds it to the current selection.
        	if (evt.getNewValue() instanceof Boolean && !(Boolean)evt.getNewValue()) {
        		((EditorViewer)getRoot().getViewer()).selectOnly(this);
        	}
        	else {
	        	((EditorViewer)getRoot().getViewer()).appendSelection(this);
        	}
        } else if (evt.getPropertyName().equals("lockedSelection")) {
        	((EditorViewer)getRoot().getViewer()).appendSelection(this);
        } else if (evt.getPropertyName().equals("visibleChanged")) {
        	// Only the visuals change here, so refreshVisuals is enough and children are not
        	// rebuilt.
        	refreshVisuals();
        } else if (evt.getPropertyName().equals("setContentEditable")) { // refresco de los ediparts cuando cambio
        	// el modo de edicion
        	refresh();
        } else {
            super.propertyChange(evt);
        }
    }

    @Override
    public void deactivate() {
    	// The background figure is disposed before the superclass deactivates the part.
    	if (getBackgroundFigure() != null) {
    		getBackgroundFigure().dispose();
    	}
    	super.deactivate();
    }

    @Override
    public EditPart getTargetEditPart(Request request) {
    	if(getModel() instanceof IItem){
	    	// A "REQ-MODIFY" on an item inside a GroupContainer is retyped to "delete dependant"
	    	// and passed to the parent. The request object is changed in place, so the caller sees
	    	// the new type.
	    	if (request.getType().equals("REQ-MODIFY") &&
	    			((IItem)getModel()).getParentItemGroup() instanceof GroupContainer) {
	    		request.setType("delete dependant");
	    		return getParent().getTargetEditPart(request);
	    	}
    	}
    	return super.getTargetEditPart(request);
    }

    /**
     * Método que devuelve el Tracker que mueve los componentes
     *
     */
	@Override
	public DragTracker getDragTracker(Request request) {
    	EditPart editPart = this;
    	String brocha=null;
    	
    	boolean especial=false; //En este caso, se utilizara el editpart por defecto
    	if(getParent()!=null && getViewer() != null){ // a removed part has no parent, so no root
    		// The viewer property "brocha" names the active special tool. The values "brocha" and
    		// "event" make the drag act on the item itself instead of its group.
    		brocha = (String)getViewer().getProperty("brocha");
    	}
        if(brocha!=null && (brocha.equals("brocha")|| brocha.equals("event"))) especial = true;
        
        // si estoy en herramienta especial, ignorar el agrupacion. 
        // La idea es seleccionar solos los componentes y no su grupo
    	if (!especial && (getModel() instanceof IItem) && ((IItem)getModel()).canGroup()) {
    		editPart = getGroupEditPart();
    	}

    	// With the hand tool, the drag targets the parent when it is a ContainerEditPart, and this
    	// part otherwise.
    	if (EditPartUtils.isHandToolActive()) {
    		if (getParent() instanceof ContainerEditPart) { 
    			return new ParentDragTracker(this.getParent()); 
    		}
    		return new ParentDragTracker(this);
    	} 
    	else {
    		if (!(getModel() instanceof IItem)) {
    			return super.getDragTracker(request);
    		}
    		if (getModel() instanceof TextCell) {
    			return new TextCellDragTracker(editPart);
    		} 
    		else if (getModel() instanceof IItem && ((IItem)getModel()).isLocked() && 
    				request != null && ((SelectionRequest)request).getLastButtonPressed() == 1) {
    			return new LockedDragTracker();
    		}
    		// display the default drag tracker for the item
    		AbstractItemGroup parentGroup = ((IItem)editPart.getModel()).getParentItemGroup();
    		// Inside a screen group, a group that is already selected (getSelected not 0) moves
    		// freely. Otherwise the layout check uses the group's own parent item group.
    		if (this.getParent() instanceof ScreenGroupFigureEditPart) {
    			if (this.getSelected() != 0) {
    				return new FreeMoveTracker(editPart);
    			}
    			parentGroup = ((IItem)((ScreenGroupFigureEditPart)getParent()).getModel()).getParentItemGroup();
    		}
    		// FREE layout groups allow free movement. Every other case uses the standard
    		// EditPartTracker.
    		if (parentGroup != null && parentGroup.getLayoutType().equals(LayoutType.FREE)) {
    			return new FreeMoveTracker(editPart);
    		}
    		return new EditPartTracker(editPart);
    	}
    }
    
    /**
     * True when either of the two advanced-editing palette flags is on.
     */
    protected boolean isAdvancedEditing() {
    	return ColorPalette.advancedEditing || ColorPalette.advancedEditingAlt;
    }
    
    protected boolean isMultiSelectEnabled() {
    	return ColorPalette.multiSelectEnabled?true:false;
    }
    
    /**
     * En el caso de que sea el ItemEditPart de un item, lo borro
     * y agrego en su lugar el ItemEditPart del grupo
     */
    public EditPart getGroupEditPart() {
    	// Returns the enclosing group's edit part only when the item belongs to a GroupContainer,
    	// its parent is a ScreenGroupFigureEditPart and that group is unselected. So the first
    	// drag takes the group and later drags take the item.
    	EditPart editPart = this;
    	if ((((IItem)getModel()).getParentItemGroup()) instanceof GroupContainer &&
    			getParent() instanceof ScreenGroupFigureEditPart) {
    		ScreenGroupFigureEditPart screenGroupPart = (ScreenGroupFigureEditPart)getParent();
    		if (screenGroupPart.getSelected() == 0) {
    			editPart = screenGroupPart.getGroupEditPart();
    		}
    	}
    	return editPart;
    }
    
    protected void updateOverlayVisibility(IndicatorFigure indicatorFigure) {
		// The marks are reset first, so each refresh rebuilds them from scratch.
		indicatorFigure.reset();
		boolean visibilityAdjusted = false;
		// Marks appear only outside simulation and only in an EditorViewer using
		// ShowHideLookVisibility. A model that is not an AbstractModel returns before the
		// indicator's visibility is set.
		if (!isSimulating()) {
			if (!(getModel() instanceof AbstractModel)) {
				return;
			}
			if (getViewer() instanceof EditorViewer &&
					((EditorViewer) getViewer()).getLookVisibility() instanceof ShowHideLookVisibility) {
				AbstractModel model = (AbstractModel) getModel();
				if (model.isEventFirer() && model.getEventFirer().hasEventActions()) {
					// The event mark needs event actions, ColorPalette.showEventIndicators, and
					// the main viewer rather than a foreign one.
					if (ColorPalette.showEventIndicators && !isForeignViewer()) {
						indicatorFigure.setEventMarkVisible(true);
						visibilityAdjusted = true;
					}
				}
				if (getModel() instanceof IItem && ((IItem)getModel()).isHidden()) {
					indicatorFigure.setHiddenMarkVisible(true);
					visibilityAdjusted = true;
				}
			}
		}
		// The indicator is shown only if at least one mark was turned on.
		indicatorFigure.setVisible(visibilityAdjusted);
    }
    
    /**
	 * Indica si el viewer actual es una ventana independiente
	 * 
	 * @return true en caso de que se vaya a mostrar en una ventana ajena
	 */
	protected boolean isForeignViewer() {
		// True only when a viewer exists, a USER_INTERFACE component is registered, and this
		// viewer is not that component's main viewer. If either is missing, the result is false.
		if (getViewer() != null && RuntimeInfo.getComponent(RuntimeKey.USER_INTERFACE) != null
				&& !getViewer().equals(
						RuntimeInfo.getComponent(RuntimeKey.USER_INTERFACE).getMainViewer())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Indica si el item está bloqueado o no.
	 */
	public boolean isItemLocked() {
    	if (getModel() instanceof IItem) {
    		return ((IItem)getModel()).isLocked();
    	}
    	return false;
    }

	public void applyLookBounds(LookNFeel look) {
		// Uses the look's stored position and size as the figure's bounds.
		setBounds(look.getPosition(), look.getSize());
	}
	
	@SuppressWarnings("all")
	public void setBounds(EVCPoint position, EVCDimension dimension) {
		IFigure figure = getFigure();
		// Does nothing when the figure has no parent figure yet.
		if(figure.getParent() != null){
			if (figure.getParent().getLayoutManager() instanceof XYLayout) {
				// Under an XYLayout the constraint is the exact rectangle, so position (10,20)
				// with size 100x50 gives Rectangle(10,20,100,50).
				Rectangle constraint = new Rectangle(position.x, position.y, dimension.width, dimension.height);
				figure.getParent().setConstraint(figure, constraint);
				// The location is set directly only for GraphicalLook models whose parent item
				// group is an AbstractItemGroup; a null group fails the instanceof check.
				if(getModel() instanceof GraphicalLook 
						&& (((GraphicalLook)getModel()).getParentItemGroup()) instanceof AbstractItemGroup){
					figure.setLocation(new Point(position.x, position.y));
				}
				figure.setSize(dimension.width, dimension.height);
			}
			else {
				// Any other layout gets a GridData that fills and grabs space in both directions,
				// so the position is ignored and only the size is applied.
				figure.getParent().setConstraint(figure, new GridData(SWT.FILL, SWT.FILL, true, true));
				figure.setSize(dimension.width, dimension.height);
			}
		}
	}
	
	@SuppressWarnings("all")
	public boolean isContentEditable2() {
		// The model's content-editable flag is honoured only in an EditorViewer in MAIN mode.
		// Every other viewer or model counts as editable.
		if (getModel() instanceof GraphicalLook && getViewer() instanceof EditorViewer
				&& ((EditorViewer) getViewer()).getMode() == ViewerMode.MAIN) {
			return ((GraphicalLook) getModel()).isContentEditable();
		} else {
			return true;
		}
	}
	
	protected boolean hasValidOuterBorder() {
	   // False only when the border figure's border is a CompositeBorder whose outer border is a
	   // CustomBorder that is not painted. This assumes getBorderFigure returns a figure.
	   if (!(getBorderFigure().getBorder() instanceof CompositeBorder)
			   || ((CompositeBorder)getBorderFigure().getBorder()).getOuterBorder() == null
			   || (((CustomBorder)((CompositeBorder)getBorderFigure().getBorder()).getOuterBorder()).isPainted())) {
		   return true;
	   }
	   return false;
   }
}
