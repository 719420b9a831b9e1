package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.actions.ImageContent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import com.synezo.evc.Messages;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;

/**
 * The class is used to manage events related to the crop operation over an<br>
 * image to do that the action is registered as listener for the viewer <br>
 * selection changes and the property changes of the selected image
 */
public class CropImageAction extends Action implements ISelectionChangedListener,
    PropertyChangeListener {

  public static final String ID = "com.synezo.evc.igu.main.editor.actions.p"; //$NON-NLS-1$

  public static String START_CROP = "start crop image";
  public static String FINISH_CROP = "finish crop image";

  public static String CROP_PROPERTY = "_property_crop_image";

  /**
   * croppedPart is set only between startCrop and finishCrop. selectedPart is the one part whose
   * model currently has this action as a property listener.
   */
  private EditPart croppedPart = null;
  private EditPart selectedPart = null;
  private GraphicalEditorPart editor;

  private EditPartViewer viewer;

  /**
   * Creates the action and registers the needed listeners
   * 
   * @param editorPart GraphicalEditorPart whose viewer the action listens to
   */
  public CropImageAction(GraphicalEditorPart editorPart) {
    viewer = editorPart.getViewer();
    setId(ID);
    setToolTipText(ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent()).getString(
        "cropImage"));
    setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons"
        + File.separator + "EVCConstants icons" + File.separator + "cropImage.gif"));
    setChecked(false);
    setText(Messages.getString("CropImageAction.0"));
    // Only the selection listener is added here. Property listeners are attached per selected
    // image in selectionChanged.
    viewer.addSelectionChangedListener(this);
  }

  /**
   * Removes all the listeners managed by the action
   */
  public void detach() {
    if (selectedPart != null) {
      ((ImageContent) selectedPart.getModel()).removePropertyChangeListener(this);
    }
    // After detach, viewer is null, so the action must not receive further selection or property
    // events.
    selectedPart = null;
    viewer.removeSelectionChangedListener(this);
    viewer = null;
  }

  /**
   * Manage the change of the action state to be enabled only if there is a single image is selected
   * 
   * @param event
   */
  @Override
  public void selectionChanged(SelectionChangedEvent event) {

    // Remove the property-change listener from the old selected part
    if (selectedPart != null) {
      ((ImageContent) selectedPart.getModel()).removePropertyChangeListener(this);
    }
    // The old listener is removed before a new one is added, so at most one image model has this
    // action as a listener at a time.
    selectedPart = null;

    // If the action is checked, the crop operation must be finished
    if (isChecked()) {
      // Any crop in progress is ended first, because croppedPart still refers to the previous
      // selection.
      finishCrop();
    }

    // If there is a single nonempty image selected the crop operation
    // should be available otherwise this operation isn't required
    if (RuntimeInfo.isActive(RuntimeKey.USER_INTERFACE) && !EditPartUtils.isBlocked()
        && hasSingleImageSelection()) {

      // Add the property-change listener of the new selected part
      selectedPart = (EditPart) viewer.getSelectedEditParts().get(0);
      ((ImageContent) selectedPart.getModel()).addPropertyChangeListener(this);

      // If the image is empty it can't be cropped
      if (((ImageContent) selectedPart.getModel()).getEVCImage() != null) {
        setEnabled(true);
        return;
      }
    }
    // Every path that does not find one non-empty selected image ends disabled.
    setEnabled(false);
  }

  /**
   * Methods used by selectionChanged to verify if this operation is available
   * 
   * @return true, if only a selected image in the palette viewer
   */
  private boolean hasSingleImageSelection() {
    // An empty selection or a multiple selection returns false.
    List<?> selectedEditParts = viewer.getSelectedEditParts();
    if (selectedEditParts.size() != 1)
      return false;
    // Exact class match, so subclasses of ImageContent do not count.
    return ((EditPart) selectedEditParts.get(0)).getModel().getClass().equals(ImageContent.class);
  }

  /**
   * Executes the command associated with the action
   */
  @Override
  public void run() {
    // A checked state starts a crop. An unchecked state ends the crop in progress, which requires
    // croppedPart to be set.
    if (isChecked()) {
      startCrop();
    } else {
      ((ImageContent) croppedPart.getModel()).removePropertyChangeListener(this);
      // Kept in a local because finishCrop clears croppedPart.
      EditPart preSelectedPart = croppedPart;
      finishCrop();

      // Select the cropped part again once the crop has finished
      RuntimeInfo.getSelectionManager().select(preSelectedPart);
    }
  }

  /**
   * Initialize the cropping tool and its UI for the selected image
   */
  private void startCrop() {
    // Relies on exactly one selected part, which the enabled state only allows through
    // hasSingleImageSelection.
    croppedPart = (EditPart) viewer.getSelectedEditParts().get(0);

    setChecked(true);

    SelectionRequest request = new SelectionRequest();
    request.setType(START_CROP);
    croppedPart.performRequest(request);
  }

  /**
   * Finalizes the actual cropping
   */
  private void finishCrop() {
    // Callers reach this only while checked, since startCrop sets croppedPart and the checked
    // state together.
    setChecked(false);

    SelectionRequest request = new SelectionRequest();
    request.setType(FINISH_CROP);
    croppedPart.performRequest(request);
    // Cleared so later property events no longer treat this part as being cropped.
    croppedPart = null;
  }

  /**
   * Notify changes for the selected part Listen any change when image is being cropped in order to<br>
   * notify the action if the cropped image turned into an empty image
   * 
   * @param event PropertyChangeEvent
   */
  @Override
  public void propertyChange(PropertyChangeEvent event) {
    // If the action is enabled
    if (isEnabled()) {

      // If some none crop-send property is changed it can change the action state; a crop
      // resizes the image ("_layout") and changes its file (CROP_PROPERTY)
      if (!event.getPropertyName().equals(CROP_PROPERTY)
          && !event.getPropertyName().equals("_layout")
          && !event.getPropertyName().equals("revealItem")) {

        // selectionChanged does not read its event, so null re-evaluates the current viewer
        // selection. This ends any crop in progress and recomputes the enabled state.
        selectionChanged(null);

        // If the changed source is not the part being cropped then the crop must be
        // finished
        if (croppedPart != null && event.getSource() != null
            && !event.getSource().equals(croppedPart.getModel()) && isChecked()) {
          finishCrop();
        }

      }
    } else {
      // While disabled, every property change re-evaluates the selection, so an empty image that
      // gains content can enable the action.
      selectionChanged(null);
    }
  }
}
