/*
 * Handles a click on the add button of a color parameter list. It appends a new parameter, whose
 * value is a pair of an empty string and white, to the list shared with the dialog. It then
 * rebuilds the rows so a new parameter row is followed by a fresh add-button row, scrolls to the
 * bottom and re-lays out the parent.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class AddRowListener implements Listener {

  private Composite parent;
  private List<OperationParameter> parameters;
  final private ColorParametersDialog panel;
  final ColorParametersDialog owner;

  /**
   * The first dialog argument becomes owner, used only for scrolling; the second becomes panel,
   * used to rebuild rows.
   */
  public AddRowListener(ColorParametersDialog panel, ColorParametersDialog dialog, Composite addButtonComposite, List parameters) {
    owner = panel;
    this.parent = addButtonComposite;
    this.parameters = parameters;
    this.panel = dialog;

  }

  @Override
  public void handleEvent(Event event) {
    Pair newColor = new Pair<String, RGB>("", new RGB(255, 255, 255));
    OperationParameter newParameter = new OperationParameter();
    newParameter.setName("");
    newParameter.setValue(newColor);

    parameters.add(newParameter);

    // The old add-button row is disposed before the two calls below, so the recreated button row
    // comes after the new parameter row.
    while (!this.panel.addButtonComposite.isDisposed()) {
      this.panel.addButtonComposite.dispose();
    }


    this.panel.addParameterRow(newParameter);
    this.panel.addAddButtonRow();
    // Setting the vertical bar to its maximum scrolls the new row into view.
    owner.getScrolledComposite().getVerticalBar().setSelection(owner.getScrolledComposite().getVerticalBar().getMaximum());
    parent.getParent().layout();
  }

}
