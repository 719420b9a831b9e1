/*
 * Copies look styles from one element and paints them onto another in a graphical editor. run,
 * with exactly one GraphicalLook selected, records that element and its style list, then toggles a
 * checked paint mode that sets the viewer's "brocha" property and switches to the selection tool.
 * The action listens to the viewer's selection. While checked, selectionChanged leaves paint mode
 * and executes a LookCommand2 built from the recorded look, styles and viewer. The checked field
 * drives this rather than JFace's own state, and disabling always unchecks.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.Commands.LookCommand2;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.actions.SelectToolAction;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.Rectangle;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.lookAndFeel.TableStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.model.lookAndFeel.TransparencyStyle;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.SelectionUtils;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Tool;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class CopyStyleAction
    extends Action implements ISelectionChangedListener {

  public static final String ACTION_ID =
      "com.synezo.evc.igu.actions.CopyStyle";

  private GraphicalEditorPart editor;

  private EditPartViewer viewer;

  private BackgroundStyle backgroundStyle;

  private TransparencyStyle transparencyStyle;

  private BorderStyle borderStyle;

  private FontStyle fontStyle;

  private TextStyle textStyle;

  private TableStyle tableStyle;

  private GraphicalLook graphicalLook;

  private List<CssStyle> copiedStyles;

  //used to pant the style once it is copied
  private boolean checked;

  private Tool previousTool;

  /**
   * Starts unchecked and disabled, and selectionChanged enables it later. The viewer is taken once
   * from the editor and kept until detach.
   */
  public CopyStyleAction(
      GraphicalEditorPart editor) {
    super();
    this.editor = editor;
    this.viewer = editor.getViewer();
    setId(ACTION_ID);
    ResourceBundle bundle = ResourceBundle.getBundle(
        "locale.Operations",
        SXDLocale.getCurrent());
    setText(bundle.getString("copyStyle"));
    setToolTipText(bundle.getString("copyStyle"));
    setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
        EVCPlugin.ID,
        new StringBuilder("icons").append(File.separator).append(
            "broom.png")
        .toString()));
    // initially the action is not checked
    setCheckedState(false);
    // default state should be disabled, the action will be checked
    // whenever needed
    setEnabled(false);
    // we listen to selection changes to decide action state
    viewer.addSelectionChangedListener(this);
  }

  /**
   * Unregisters the selection listener and clears the viewer reference. run and selectionChanged
   * both dereference viewer, so the action must not be used after this call.
   */
  public void detach() {
    viewer.removeSelectionChangedListener(this);
    viewer = null;
  }

  /**
   * The copy step and the toggle are independent. With anything other than exactly one
   * GraphicalLook selected, the copy is skipped but the checked state still flips. When the action
   * is already checked, the selection is copied again before paint mode is turned off.
   */
  public void run() {
    List<EditPart> selectedEditParts =
        SelectionUtils.toList(viewer
            .getSelectedEditParts());
    // we can only copy styles for one element
    if (selectedEditParts.size() == 1) {
      EditPart editPart = selectedEditParts.get(0);
      if (!(editPart.getModel() instanceof GraphicalLook))
        return;
      graphicalLook = (GraphicalLook) editPart.getModel();

      // The reference returned by getStyles is kept, and selectionChanged later hands this same
      // list to LookCommand2.
      copiedStyles = graphicalLook.getStyles();

      // Each style kind is copied into a fresh instance of its own class. A kind missing from the
      // list leaves the field from an earlier copy in place.
      for (CssStyle style : copiedStyles) {
        if (style instanceof BackgroundStyle) {
          backgroundStyle = new BackgroundStyle();
          backgroundStyle.copyStyleValues(style);
        }
        else if (style instanceof BorderStyle) {
          // Border styles are built on a clone of the source's LookNFeel, and TextBox and
          // Rectangle sources get corner radius enabled before the values are copied in.
          LookNFeel lookNFeel =
              graphicalLook.getLookNFeel().getClone();
          borderStyle = new BorderStyle(lookNFeel);
          if ((graphicalLook instanceof TextBox)
              || (graphicalLook instanceof Rectangle)) {
            borderStyle.setHasCornerRadius(true);
          }
          borderStyle.copyStyleValues(style);
        }
        else if (style instanceof TransparencyStyle) {
          transparencyStyle = new TransparencyStyle();
          transparencyStyle.copyStyleValues(style);
        }
        else if (style instanceof FontStyle) {
          fontStyle = new FontStyle();
          fontStyle.copyStyleValues(style);
        }
        else if (style instanceof TextStyle) {
          textStyle = new TextStyle();
          textStyle.copyStyleValues(style);
        }
        else if (style instanceof TableStyle) {
          tableStyle = new TableStyle();
          tableStyle.copyStyleValues(style);
        }
      }

    }

    // Toggling off sets "brocha" back to "normal" and restores the tool that was active when paint
    // mode began. Toggling on switches to the selection tool.
    if (isChecked()) {
      // we reset the action
      setCheckedState(false);
      viewer.setProperty(
          "brocha",
          "normal");
      // we restore the previous tool, if any
      if (previousTool != null) {
        RuntimeInfo.get(RuntimeKey.USER_INTERFACE).getEditDomain().setActiveTool(
            previousTool);
      }

    }
    else {
      // The active tool is stored before resetTool runs, so a later toggle-off can restore it.
      setCheckedState(true);
      viewer.setProperty(
          "brocha",
          "brocha");
      // we make sure the selection tool is selected
      previousTool = RuntimeInfo.get(RuntimeKey.USER_INTERFACE).getEditDomain().getActiveTool();
      ((SelectToolAction) editor.getActionRegistry().getAction(
          "com.synezo.evc.igu.main.editor.actions.n"))
          .resetTool();
    }

  }

  public EditPartViewer getViewer() {
    return viewer;
  }

  public void selectionChanged(SelectionChangedEvent event) {
    EditPartManager editPartManager = EditPartManagerFactory.getManager(viewer);

    // A LockedEditPartManager disables the action, and through the setEnabled override this also
    // ends paint mode.
    if ((editPartManager != null)
        && (editPartManager instanceof LockedEditPartManager)) {
      setEnabled(false);
      return;
    }
    List<EditPart> selectedEditParts =
        SelectionUtils.toList(viewer
            .getSelectedEditParts());
    // ifthere is only one selected element and this is a GraphicalLook we can
    // enable the action
    if (selectedEditParts.size() == 1
        && selectedEditParts.get(0).getModel() instanceof GraphicalLook) {
      // GroupContainer and Row selections leave the enabled state unchanged, so they cannot start
      // a copy. While the action is checked, the step below keeps it enabled, so they can still
      // receive a paint.
      if (selectedEditParts.get(0).getModel() instanceof GroupContainer
          || selectedEditParts.get(0).getModel() instanceof Row) {
        // we will do nothing
      }
      else {
        setEnabled(true);
      }
    }
    else {
      // Any selection other than one GraphicalLook leaves paint mode. setEnabled(false) is what
      // clears checked here, because the override unchecks on disable.
      if (selectedEditParts.size() != 1
          || (selectedEditParts.size() == 1 && !(selectedEditParts.get(0)
              .getModel() instanceof GraphicalLook))) {
        setChecked(false);
        setEnabled(false);
        viewer.setProperty(
            "brocha",
            "normal");
      }

    }

    if (this.isChecked()) {
      setEnabled(true);
    }

    // Being checked here means exactly one GraphicalLook is selected, since every other selection
    // was unchecked above. Example: copy from a TextBox, run, then click a Row: paint mode ends
    // and LookCommand2 is built from the TextBox, its styles and the viewer.
    if (this.isChecked() && selectedEditParts.size() > 0) {

      // we reset the action
      setCheckedState(false);
      viewer.setProperty(
          "brocha",
          "normal");
      LookCommand2 lookCommand = new LookCommand2(
          graphicalLook,
          copiedStyles,
          viewer);
      Application.editDomain.execute(lookCommand);

    }


  }

  public boolean isChecked() {
    return checked;
  }

  /**
   * The field and JFace's checked state change together here.
   */
  public void setCheckedState(boolean checked) {
    this.checked = checked;
    super.setChecked(checked);
  }

  public void setChecked(boolean checked) {
    setCheckedState(this.checked);
  }

  public String getId() {
    return ACTION_ID;
  }

  /**
   * Disabling unchecks first, so a disabled action can never remain in paint mode. Enabling leaves
   * the checked state as it is.
   */
  public void setEnabled(boolean enable) {
    if (!enable)
      setCheckedState(enable);
    super.setEnabled(enable);
  }

}
