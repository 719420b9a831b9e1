/*
 * Places a shell centered over its parent. For example, a 400x300 shell over an 800x600 parent at
 * (100,50) lands at (300,200). Any exception leaves the shell where it was.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public class ShellUtils {

    public static void centerShell(Shell shell, Shell parent) {
        try {
            Point size= shell.getSize();
            Point location= parent.getLocation();
            Point parentSize= parent.getSize();
            shell.setLocation(
               (parentSize.x - size.x)/2 + location.x,
               (parentSize.y - size.y)/2 + location.y);
        } catch (Exception e) { }
     }
}
