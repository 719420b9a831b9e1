/*
 * Fills the exporter's shared processed-looks set and tabsByTabbedBox map from a list of tabbed
 * box looks. TabExportTask later reads the set to skip tabs and the map to restore each box.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.gef.form.TabbedBoxEditPart;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

/** Records the visible active tabs and the current tab of each tabbed box. */
class TabRegistrationTask implements Runnable {
  final AbstractPrintDocumentAction exporter;
  private final List tabbedBoxes;

  TabRegistrationTask(AbstractPrintDocumentAction exporter, List tabbedBoxes) {
    this.exporter     = exporter;
    this.tabbedBoxes = tabbedBoxes;
  }

  @Override
  public void run() {
    for(GraphicalLook tabbedBoxLook : (List<GraphicalLook>)tabbedBoxes) {
      Object obj = exporter.contentViewer.getEditPartRegistry().get(tabbedBoxLook);

      // A box with no edit part, or with a hidden figure, adds nothing to the processed set, but
      // its previous tab is still recorded below.
      if(obj != null) {
        if(((TabbedBoxEditPart)obj).getFigure().isVisible()) {
          if(!exporter.getProcessedLooks().contains(((TabbedBoxEditPart)obj).getActiveTab())) {
            exporter.getProcessedLooks().add(((TabbedBoxEditPart)obj).getActiveTab());
          }
        }
      }
      // Every element of tabbedBoxes is cast to TabbedBox, so the list must hold only tabbed
      // boxes.
      Tab previousActiveTab = exporter.contentViewer.getProjectModel().getTabFor((TabbedBox)tabbedBoxLook);
      exporter.tabsByTabbedBox.put((TabbedBox)tabbedBoxLook, previousActiveTab);
    }
  }
}
