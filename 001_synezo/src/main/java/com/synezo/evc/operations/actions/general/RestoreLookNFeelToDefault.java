/*
 * Resets an item's look-and-feel to its template as an undoable step. checkParameters saves the
 * current LookNFeel, calls restoreLnFToTemplateMaintainingBounds and fires _name and _children.
 * getKind puts the saved LookNFeel back and fires the same two events, so it relies on the value
 * checkParameters saved.
 */
package com.synezo.evc.operations.actions.general;

import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class RestoreLookNFeelToDefault extends Operation {
  protected GraphicalLook look;
  private LookNFeel previousLookNFeel;
  /**
   * Loaded once, when the class initialises, for the locale that is current at that moment.
   */
  protected static ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

  public RestoreLookNFeelToDefault(AbstractModel look) {
    super(look);
    // A non-main ItemGroup is replaced by its parent, so both the reset and its undo apply to the
    // parent's look.
    if (look instanceof ItemGroup && !((ItemGroup) look).isMain()) {
      this.look = (GraphicalLook) ((ItemGroup) look).getParent();
    } else {
      this.look = (GraphicalLook) look;
    }

  }

  @Override
  public int checkParameters(List<OperationParameter> parameters) {
    previousLookNFeel = look.getLookNFeel();
    look.restoreLnFToTemplateMaintainingBounds();
    look.firePropertyChange("_name", null, look);
    look.firePropertyChange("_children", null, look);
    return 0;
  }

  @Override
  public String getHelpText() {
    return bundle.getString("restoreToDefaultLookNFeel");
  }

  @Override
  public String getDescription() {
    return "restoreByDefaultStyle";
  }

  @Override
  public List<OperationParameter> getExtraModels() {
    return new ArrayList<OperationParameter>();
  }

  @Override
  public int getStatus() {
    return 32;
  }

  @Override
  public int getKind() {
    look.setLookNFeel(previousLookNFeel);
    look.firePropertyChange("_name", null, look);
    look.firePropertyChange("_children", null, look);
    return 0;
  }

}
