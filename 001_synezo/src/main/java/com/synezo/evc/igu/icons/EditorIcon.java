package com.synezo.evc.igu.icons;

import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.interfaces.IconPaths;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;

import org.eclipse.swt.graphics.Image;

/**
 * Icons loaded from the plugin's icon folder.
 */
public enum EditorIcon
{
    /**
     * Event icon
     */
    EVENT("gear_marker.png"),

    /**
     * Hidden icon
     */
    HIDDEN("eye-minus.png");

    /**
     * Corresponding icon
     */
    private Image image;

    /**
     * Creates the enum and associates the icon to the specified file name.
     * 
     * @param iconFileName
     *            Icon file name
     */
    private EditorIcon(final String iconFileName)
    {

        // Each constant loads its image once, when the enum is first initialized, from the
        // plugin's icon folder plus the given file name.
        image = ResourceManager.getImage(EVCPlugin.getImageDescriptor(IconPaths.ICONS_FOLDER
                + File.separator + iconFileName));
        if (image == null)
        {
            // A missing file makes enum initialization fail, so no caller ever receives a null
            // icon.
            throw new RuntimeException("Iconfile \"" + iconFileName + "\" is missing");
        }
    }

    /**
     * Returns the icon.
     * 
     * @return Icon
     */
    public Image getIcon()
    {

        return image;
    }

}
