package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.evc.model.widgets.WidgetTool;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.internal.ui.palette.editparts.GroupEditPart;
import org.eclipse.gef.internal.ui.palette.editparts.PaletteStackEditPart;
import org.eclipse.gef.internal.ui.palette.editparts.SeparatorEditPart;
import org.eclipse.gef.internal.ui.palette.editparts.SliderPaletteEditPart;
import org.eclipse.gef.internal.ui.palette.editparts.TemplateEditPart;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.PaletteStack;
import org.eclipse.gef.palette.PaletteTemplateEntry;

/**
 * An EditPartFactory for the palette components.
 *
 */
public class PaletteEditPartFactory
    implements EditPartFactory
{
    /**
     * Drawer models must be BasePaletteDrawer, or the cast fails.
     */
    protected EditPart createDrawerEditPart(EditPart context, Object model) {
        return new PaletteDrawerEditPart((BasePaletteDrawer) model);
    }

    /**
     * Used for folder, group and unknown container types, so those models must also be
     * BasePaletteDrawer.
     */
    protected EditPart createContainerEditPart(EditPart context, Object model) {
        return new CollapsibleDrawerEditPart((BasePaletteDrawer) model);
    }

    /**
    * Returns a new EditPart based on the given context and model.
    * @param context   the context EditPart
    * @param modelElement  the model
    * @return the new EditPart
    */
    public EditPart createEditPart(EditPart context, Object modelElement) {
        // get EditPart for model element
        EditPart part = null;
        // The checks run in order and the first match wins, so a more specific type must be tested
        // before any type it extends.
        if (modelElement instanceof UserWidgetTool) {
            part = new UserWidgetEditPart(modelElement);
        } else if (modelElement instanceof WidgetTool) {
            part = new WidgetToolEditPart(modelElement);
        } else if (modelElement instanceof PaletteRoot) {
            part = createSliderEditPart(context, modelElement);
        }
        else if (modelElement instanceof PaletteStack) {
            // Stack must be checked before Container
            part = createStackEditPart(context, modelElement);
        }
        else if (modelElement instanceof WidgetLibraryGroup) {
        	// Library groups are matched before the general container branch, so they get a
        	// filterable drawer even when their type is a drawer type.
        	part = new FilterableDrawerEditPart((BasePaletteDrawer) modelElement);
        }
        else if (modelElement instanceof PaletteContainer) {
            if (PaletteView.FOLDER_TYPE.equals(((PaletteContainer) modelElement)
                .getType())) {
                part = createContainerEditPart(context, modelElement);
            }
            else if (PaletteDrawer.PALETTE_TYPE_DRAWER
                .equals(((PaletteContainer) modelElement).getType())) {
                part = createDrawerEditPart(context, modelElement);
            }
            else if ("Palette_Group".equals(((PaletteContainer) modelElement).getType()) ||
            		"Palette_type_Unknown".equals(((PaletteContainer) modelElement).getType())) {
                part = createContainerEditPart(context, modelElement);
            }
            else {
                // Other container types are handled as plain entries
                part = createEntryEditPart(context, modelElement);
            }
        }
        else if (modelElement instanceof PaletteTemplateEntry) {
            part = createTemplateEditPart(context, modelElement);
        }
        else if (modelElement instanceof PaletteSeparator) {
            part = createSeparatorEditPart(context, modelElement);
        }
        else if (modelElement instanceof PaletteEntry) {
            // Models matching no branch leave part as null.
            part = createEntryEditPart(context, modelElement);
        }

        // Returns null when nothing matched. Entries other than screens and widget groups also
        // yield null.
        return part;
    }

    /**
     * Returns the EditPart for the Palette separator.
     * @param the model
     * @return the EditPart
     */
    protected EditPart createSeparatorEditPart(EditPart context, Object model)
    {
        EditPart part;
        part = new SeparatorEditPart((PaletteSeparator) model);
        return part;
    }

    /**
     * Returns an EditPart for the Palette stack.
     * @param the model
     * @return the EditPart
     */
    protected EditPart createStackEditPart(EditPart context, Object model)
    {
        EditPart part;
        part = new PaletteStackEditPart((PaletteStack) model);
        return part;
    }

    /**
     * Returns an EditPart for a Palette entry.
     * @param the model
     * @return the EditPart
     */
    protected EditPart createEntryEditPart(EditPart context, Object model)
    {
        // Only ScreenPaletteItem and WidgetGroupPaletteItem produce a part. This applies as well
        // to containers of an unrecognised type routed here.
        EditPart part = null;
        if(model instanceof ScreenPaletteItem) {
            part = new ScreenEntryEditPart(context,(PaletteEntry) model);
        }
        else if (model instanceof WidgetGroupPaletteItem) {
            part = new WidgetToolGroupEditPart(context,(PaletteEntry) model);
        }
        return part;
    }

    /**
     * Returns an EditPart for a Palette group.
     * @param the model
     * @return the EditPart
     */
    protected EditPart createGroupEditPart(EditPart context, Object model)
    {
        EditPart part;
        part = new GroupEditPart((PaletteContainer) model);
        return part;
    }

    /**
     * Returns an EditPart for the slider.
     * @param the model
     * @return the EditPart
     */
    protected EditPart createSliderEditPart(EditPart context, Object model)
    {
        // The palette root is always shown through a slider part.
        EditPart part = new SliderPaletteEditPart((PaletteRoot) model);
        return part;
    }

    /**
     * Returns an EditPart for a template.
     * @param the model
     * @return the EditPart
     */
    protected EditPart createTemplateEditPart(EditPart context, Object model)
    {
        EditPart part = new TemplateEditPart((PaletteTemplateEntry) model);
        return part;
    }
}
