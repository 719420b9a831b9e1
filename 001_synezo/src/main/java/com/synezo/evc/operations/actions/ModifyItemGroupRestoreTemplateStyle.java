/*
 * Resets an item group's look and feel to the cell style of its canvas object's template while
 * keeping the group's own positioning and dimension styles, and can restore the previous style.
 * checkParameters reads nothing from the list: it saves a clone of the current style and installs
 * a clone of the template cell. getKind puts the saved clone back, so it relies on checkParameters
 * having stored that clone first.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.lookAndFeel.DimensionStyle;
import com.synezo.evc.model.lookAndFeel.LnFCell;
import com.synezo.evc.model.lookAndFeel.PositioningStyle;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * The Class ModifyItemGroupRestoreTemplateStyle.
 */
public class ModifyItemGroupRestoreTemplateStyle extends Operation {

    /** The item group. */
    AbstractItemGroup itemGroup;
    
    /** The original style. */
    LnFCell originalStyle;
    
    /** The operations bundle. */
    protected ResourceBundle operationsBundle;

    /**
     * Instantiates a new modify item group restore template style.
     *
     * @param modifyModel the modify model
     */
    public ModifyItemGroupRestoreTemplateStyle( AbstractModel modifyModel ) {
        super( modifyModel );
        itemGroup = (AbstractItemGroup) modifyModel;
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent() );
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#checkParameters(java.util.List)
     */
    @Override
    public int checkParameters( List<OperationParameter> parameters ) {
        // The saved style is a clone taken before the swap; getKind later installs this clone as
        // the group's style again.
        originalStyle = (LnFCell) itemGroup.getLookNFeel().getClone();
        LnFCell currentLF = null;
        currentLF = (LnFCell) itemGroup.getCanvasObject().getLnFTemplate().getCell().getClone();
        PositioningStyle pois_ = ( (LnFCell) itemGroup.getLookNFeel() ).getPositioningStyle();
        DimensionStyle dmis_ = ( (LnFCell) itemGroup.getLookNFeel() ).getDimensionStyle();
        // Copying the group's positioning and dimension styles onto the template clone means only
        // the appearance is reset, and the group keeps its place and size.
        currentLF.setPositioningStyle( pois_ );
        currentLF.setDimensionStyle( dmis_ );
        itemGroup.setLookNFeel( currentLF );
        // The change event is fired on the canvas object, not on the group itself.
        itemGroup.getCanvasObject().firePropertyChange( "_property", null, null );
        return 0;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getHelpText()
     */
    @Override
    public String getHelpText() {
        return operationsBundle.getString("modifyFormItemsGroupDescription");
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getDescription()
     */
    @Override
    public String getDescription() {
        return "restoreTemplateStyle";
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getExtraModels()
     */
    @Override
    public List<OperationParameter> getExtraModels() {
        // An empty list, so this operation asks the user for no values.
        List<OperationParameter> parameters = new ArrayList<OperationParameter>();
        return parameters;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getStatus()
     */
    @Override
    public int getStatus() {
        return 32;
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getKind()
     */
    @Override
    public int getKind() {
        // Position and dimension are taken from the style current at undo time and copied into the
        // saved clone, so placement or size changes made after checkParameters survive the
        // restore.
        PositioningStyle pois = ( (LnFCell) itemGroup.getLookNFeel() ).getPositioningStyle();
        DimensionStyle dmis = ( (LnFCell) itemGroup.getLookNFeel()).getDimensionStyle();
        originalStyle.setPositioningStyle( pois );
        originalStyle.setDimensionStyle( dmis );
        itemGroup.setLookNFeel( originalStyle );
        itemGroup.getCanvasObject().firePropertyChange( "_property", null, null );
        return 0;
    }

}
