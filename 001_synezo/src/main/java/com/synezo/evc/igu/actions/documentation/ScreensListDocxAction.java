/*
 * Exports a document that lists every screen of a project, sorted by name, using a bundled Word
 * template. configureAction sets the action's label, tooltip, id and PDF icon. run asks for an
 * output path and resolves the template file. It then fills the category map with the screens plus
 * empty template, data master and scenario lists, and hands everything to runPrintSetup.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.swtwidgets.PartCategory;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.senderror.client.ErrorReporter;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ScreensListDocxAction extends AbstractPrintDocumentAction {
  
  /**
   * This is a public final instance field rather than a static constant; configureAction registers
   * it as the action id.
   */
  public final String actionId = "com.synezo.evc.igu.actions.PrintDocumentScreensAction";

  /**
   * Creates a new <code>ScreensListDocxAction</code>.
   *
   * @param project - the <code>EVCProjectModel</code>.
   */
  public ScreensListDocxAction(EVCProjectModel project) {
    super(project);
  }

  @Override
  protected void configureAction() {
    this.setText(Messages.getMessage("ExportToPDFAction.0")); //$NON-NLS-1$
    this.setToolTipText(Messages.getMessage("ExportToPDFAction.1")); //$NON-NLS-1$
    this.setId(actionId);
    this.setActionDefinitionId(null);
    this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID,
      "icons" +File.separator+
        "EVCConstants icons" +File.separator+
        "pdf.png"));
  }

  /**
   * Exports the list of all screens to a document.
   */
  @Override
  public void run() {
    final String outputPdfPath = chooseOutputPdfPath();
    if(outputPdfPath.equals("")) {
      // If the output path is empty, the operation was cancelled.
      return;
    }

    // If the template can't be resolved, the error is reported and the empty path is still passed
    // to runPrintSetup.
    String templatePath = "";
    try {
      templatePath = EVCPlugin.getFile("templates" + File.separator +
        "Screens List.docx").getAbsolutePath(); //$NON-NLS-1$
    } catch(final Exception e) {
      ErrorReporter.sendFatalError(e);
    }

    // Only screens are exported. The other three categories get empty lists, which replace
    // whatever the shared map held for them.
    modelsByCategory.put(PartCategory.SCREENS, sortByName(this.project.getScreens(), Screen.class));
    modelsByCategory.put(PartCategory.TEMPLATES, new ArrayList<>());
    modelsByCategory.put(PartCategory.DATA_MASTERS, new ArrayList<>());
    modelsByCategory.put(PartCategory.SCENARIOS, new ArrayList<>());

    runPrintSetup(templatePath, outputPdfPath, modelsByCategory, true, false, false);
  }
}
