/*
 * Exports one tab of a tabbed box. It records which tabs are already showing, activates the tab,
 * captures its image and writes its dynamic-panel XML entry. It then restores every recorded
 * tabbed box to the tab it had before the export. Tabs already in the exporter's processed-looks
 * set are not imaged or written again. Restoring reads tabsByTabbedBox, which TabRegistrationTask
 * fills with each box's previous tab, and the viewer's editing domain is flushed at the end.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.igu.actions.documentation.utils.DocumentationXmlWriter;
import com.synezo.evc.igu.gef.form.TabbedBoxEditPart;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.ImageSaveUtil;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.awt.Dimension;
import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.jdom.Element;

class TabExportTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final GraphicalLook tab;
  private final List looks;
  private final String prefix;
  private final Dimension imageSize;
  private final Element parentElement;
  private final IProgressMonitor monitor;

  TabExportTask(AbstractPrintDocumentAction exporter, GraphicalLook tab,
                        List looks, String prefix, Dimension imageSize, Element parentElement,
                        IProgressMonitor monitor) {
    this.exporter = exporter;
    this.tab = tab;
    this.looks = looks;
    this.prefix = prefix;
    this.imageSize = imageSize;
    this.parentElement = parentElement;
    this.monitor = monitor;
  }

  @Override
  public void run() {
    AbstractPrintDocumentAction.revealTabbedBox((Tab)tab, exporter.contentViewer);

    // A tab already in the processed set skips the image and the XML entirely, but the restore
    // loop and the flush below still run.
    if(!exporter.getProcessedLooks().contains(tab)) {
      // The active tabs of visible boxes are marked processed here, so later TabExportTask runs
      // for those tabs skip their export. The current tab is still exported, because the check
      // above has already passed.
      for(GraphicalLook tabbedBoxLook : (List<GraphicalLook>)looks) {
        Object obj = exporter.contentViewer.getEditPartRegistry().get(tabbedBoxLook);

        if(obj != null) {
          if(((TabbedBoxEditPart)obj).getFigure().isVisible()) {
            if(!exporter.getProcessedLooks().contains(((TabbedBoxEditPart)obj).getActiveTab())) {
              exporter.getProcessedLooks().add(((TabbedBoxEditPart)obj).getActiveTab());
            }
          }
        }
      }

      // Nothing is imaged or written if the tab's own tabbed box has no edit part in the viewer.
      Object obj = exporter.contentViewer.getEditPartRegistry().get(((Tab)tab).getTabbedBox());

      if(obj != null) {
        if(!exporter.getProcessedLooks().contains(tab)) {
          exporter.getProcessedLooks().add((Tab)tab);
        }

        // Dynamic Panel image
        if(exporter.containsName(exporter.documentOptions, prefix + "DynamicPanelImage")) {
          ((TabbedBoxEditPart)obj).setActiveTab((Tab)tab);

          ((TabbedBoxEditPart)obj).getParent().refresh();

          // This is reached only when documentOptions contains prefix + "DynamicPanelImage", after
          // the tab was made active and its parent refreshed so the capture shows this tab.
          if(exporter.isDiagramExport()) {
            // Collect the Dynamic panel widgets to be exported
            List partMaps =
                    exporter.collectDynamicPanelWidgets(exporter.contentViewer, (Tab)tab, exporter.documentOptions, prefix);

            DocumentationImageUtils.exportDiagramImage(exporter.contentViewer, partMaps,
                                                       exporter.outputFolderPath + File.separator + tab.getUuid() + ".jpg",
                                                       imageSize.width, imageSize.height);
          } else {
            ImageSaveUtil.save(exporter.contentViewer, exporter.outputFolderPath + File.separator + tab.getUuid() + ".jpg",
                    4, false);
          }
        }

        // The entry is written whether or not the image option was on, and it always references
        // the uuid-named JPEG path.
        try {
          Element tabElement =
                  DocumentationXmlWriter.writeDynamicPanel((Tab)tab, parentElement,
                                                          exporter.outputFolderPath + File.separator + tab.getUuid()
                                                                  + ".jpg", prefix);
          // The same flattened list from flattenLooks is passed to all four optional sections, and
          // each enabled section takes one unit of the caller's monitor.
          List allLooks = DocumentationXmlWriter.flattenLooks(tab);

          if(exporter.includesWidgets()) {
            exporter.addDynamicPanelWidgets(new SubProgressMonitor(monitor, 1), (Tab)tab,
                                    allLooks, tabElement, prefix);
          }
          if(exporter.includesMyWidgets()) {
            exporter.addDynamicPanelMyWidgets(new SubProgressMonitor(monitor, 1), (Tab)tab,
                                    allLooks, tabElement, prefix);
          }
          if(exporter.includeComments) {
            exporter.addDynamicPanelComments(new SubProgressMonitor(monitor, 1), (Tab)tab,
                                             allLooks, tabElement, prefix);
          }
          if(exporter.includeRequirements) {
            exporter.addDynamicPanelRequirements(new SubProgressMonitor(monitor, 1), (Tab)tab,
                                             allLooks, tabElement, prefix);
          }
        }
        catch(Exception e) {
          // ignore
        }
      }
    }

    // Restore pass: each recorded box with a TabbedBoxEditPart is set back to its remembered tab
    // if its active tab changed. Whether or not it changed, only boxes with no TabbedBoxEditPart
    // ancestor refresh their parent. For example, a box nested inside another tabbed box is reset,
    // but its parent isn't refreshed here.
    for(TabbedBox previousActiveTabbedBox : exporter.tabsByTabbedBox.keySet()) {
      Tab previousActiveTab = exporter.tabsByTabbedBox.get(previousActiveTabbedBox);
      Object obj = exporter.contentViewer.getEditPartRegistry().get(previousActiveTabbedBox);
      if(obj instanceof TabbedBoxEditPart) {
        if(!((TabbedBoxEditPart)obj).getActiveTab().equals(previousActiveTab)) {
          ((TabbedBoxEditPart)obj).setActiveTab(previousActiveTab);
          if(!EditPartUtils.hasAncestorOfType(((TabbedBoxEditPart)obj), TabbedBoxEditPart.class)) {
            ((TabbedBoxEditPart)obj).getParent().refresh();
          }
        } else {
          if(!EditPartUtils.hasAncestorOfType(((TabbedBoxEditPart)obj), TabbedBoxEditPart.class)) {
            ((TabbedBoxEditPart)obj).getParent().refresh();
          }
        }
      }
    }
    exporter.contentViewer.getEditingDomain().flush();
  }
}
