/*
 * Opens a modal color chooser for one color parameter. When the user picks a color, it writes the
 * color into the second element of the parameter's string/RGB pair and repaints the swatch canvas
 * with it. Cancelling leaves both unchanged.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

class ColorPickListener implements Listener {

  public ColorPickListener(ColorParametersDialog owner, Shell dialog, OperationParameter param, Canvas cnvs) {
    this.owner = owner;
    shell = dialog;
    parameter = param;
    this.canvas = cnvs;
  }

  private Shell shell;
  private OperationParameter parameter;
  private Canvas canvas;
  final ColorParametersDialog owner;

  @Override
  public void handleEvent(Event event) {
    // With keyboard mode enabled, the swatch canvas takes focus before the chooser opens.
    if (ColorPalette.keyboardEnabled) {
      canvas.setFocus();
      canvas.forceFocus();
    }
    ColorDialog dlg = new ColorDialog(shell, SWT.APPLICATION_MODAL);
    // open blocks until the chooser closes and returns null on cancel.
    RGB rgb = dlg.open();
    if (rgb != null) {
      ((Pair<String, RGB>) parameter.getValue()).second = rgb;
      canvas.setBackground(ResourceManager.getColor(rgb));
    }
  }
}
