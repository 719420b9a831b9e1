package com.synezo.evc.igu.main.editor.outline;

import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEffect;
import org.eclipse.swt.widgets.Control;

/*
 * Custom DragSource that shows no drag source effect.
 */
class OutlineDragSource extends DragSource {

  final OutlineTreeViewer owner;

  /**
   * The constructor of the Drag Source.
   * @param owner
   * @param control
   * @param movement
   */
  OutlineDragSource(OutlineTreeViewer owner, Control control, int movement) {
    super(control, movement);
    this.owner = owner;
  }

  /**
   * Left empty so that SWT allows this DragSource subclass instead of rejecting it.
   */
  protected void checkSubclass() {
  }

  /**
   * Returning null means no drag source effect is drawn while dragging.
   */
  public DragSourceEffect getDragSourceEffect() {
    return null;
  }
}
