/*
 * Makes an item's current look-and-feel its template through setLnFTemplateFor, and can undo that.
 * checkParameters stores the result of getClone on the item's LookNFeel as the new template, and
 * getKind puts back the template read in the constructor.
 */
package com.synezo.evc.operations.actions.general;

import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class SetLookNFeelAsDefault extends Operation {
  private GraphicalLook look;
  private LookNFeel previousTemplate;
  private LookNFeel newTemplate;
  protected static ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

  public SetLookNFeelAsDefault(AbstractModel abstractModel) {
    super(abstractModel);
    this.look = (GraphicalLook) abstractModel;
    // Read at construction rather than in checkParameters, so undo returns to the template as it
    // was when the operation was created, even if it changed before execution.
    previousTemplate = look.getLnFTemplateFor();

  }

  @Override
  public int checkParameters(List<OperationParameter> parameters) {
    newTemplate = look.getLookNFeel().getClone();
    look.setLnFTemplateFor(newTemplate);
    return 0;
  }

  @Override
  public String getHelpText() {
    return bundle.getString("setAsDefaultLookNFeel");
  }

  @Override
  public String getDescription() {
    return "asDefaultStyle";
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
    look.setLnFTemplateFor(previousTemplate);
    return 0;
  }

}
