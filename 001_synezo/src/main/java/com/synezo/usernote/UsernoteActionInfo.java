package com.synezo.usernote;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.graphics.Image;

/**
 * Interface implemented by actions which have custom tooltip, icons or required/optional behavior 
 *
 */
public interface UsernoteActionInfo extends IAction {
    
    /**
     * Gets the icon for this action
     * @return the icon
     */
    public Image getIcon();
    
    /**
     * Determines if this action is required.
     * @return true if it is required, false if it is optional
     */
    public boolean isRequired();
    
    /**
     * Gets the tooltip for this action.
     * @return the tooltip
     */
    public String getTooltip();
    
}
