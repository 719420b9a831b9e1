/*
 * Captures each NavigationTree of a canvas, fully expanded, as a JPEG and writes a Trees element
 * for them into the documentation XML. run reveals each tree and expands every item level by
 * level. It then saves either a diagram image of the tree's collected widgets or the whole viewer,
 * named by the tree's uuid. A second pass writes one XML entry per tree that links that image and,
 * following the exporter's switches, adds widgets, comments and requirements, each on one unit of
 * the caller's monitor. A has…Trees flag records whether any tree was found.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.igu.actions.documentation.utils.DocumentationXmlWriter;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.ImageSaveUtil;
import com.synezo.evc.igu.gef.navigationComponents.NavigationEditPart;
import com.synezo.evc.igu.gef.navigationComponents.NavigationItemEditPart;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.awt.Dimension;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.gef.EditPartViewer;
import org.jdom.Element;

class NavigationTreeExportTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final AbstractCanvas canvas;
  private final String      prefix;
  private final Dimension   imageSize;
  private final Element     parentElement;
  private final IProgressMonitor monitor;

  NavigationTreeExportTask(AbstractPrintDocumentAction exporter, AbstractCanvas canvas, String prefix,
                        Dimension imageSize, Element parentElement,
                        IProgressMonitor monitor) {
    this.exporter = exporter;
    this.canvas        = canvas;
    this.prefix        = prefix;
    this.imageSize     = imageSize;
    this.parentElement = parentElement;
    this.monitor       = monitor;
  }

  @Override
  public void run() {
    List trees;
    trees = exporter.collectTabs(canvas, NavigationTree.class);
    for(GraphicalLook tree : (List<GraphicalLook>)trees) {
      EditPartUtils.reveal((AbstractModel)tree, (EditPartViewer)exporter.contentViewer);
      // The lookup result is cast to NavigationEditPart with no guard, so every tree returned by
      // collectTabs must have such an edit part registered once revealed.
      Object obj = exporter.contentViewer.getEditPartRegistry().get(tree);

      // Expand all levels of the tree
      Queue<NavigationItemEditPart> q1 = new LinkedList<NavigationItemEditPart>();
      NavigationItemEditPart parentEditPart;
      q1.addAll(((NavigationEditPart)obj).getChildren());
      // Breadth-first expansion: each item is expanded and refreshed before its children are read,
      // so the queue sees the children as they are after expansion. Example: root A with child B
      // with child C expands A, then B, then C.
      while(!q1.isEmpty()) {
        parentEditPart = q1.remove();
        parentEditPart.setExpanded(true);
        parentEditPart.refresh();
        q1.addAll(parentEditPart.getChildren());
      }

      // Diagram mode images only the widgets collected for the tree, at imageSize; otherwise the
      // whole viewer is saved. The uuid-based file name must match the one rebuilt in the XML pass
      // below.
      if(exporter.isDiagramExport()) {
        // Collect the widgets to be exported
        List partMaps = exporter.collectDynamicPanelWidgets(exporter.contentViewer, tree,
                                 exporter.documentOptions, prefix);

        DocumentationImageUtils.exportDiagramImage(exporter.contentViewer, partMaps, exporter.outputFolderPath
                                + File.separator + tree.getUuid() + ".jpg", imageSize.width, imageSize.height);
      } else {
        ImageSaveUtil.save(exporter.contentViewer, exporter.outputFolderPath
                + File.separator + tree.getUuid() + ".jpg", 4, false);
      }
    }

    Element treesElement = new Element(prefix + "Trees", parentElement.getNamespace());

    // Every collected tree gets an entry, and its image path is rebuilt exactly as when the image
    // was saved.
    for(GraphicalLook tree : (List<GraphicalLook>)trees) {
      try {
        Element treeElement = DocumentationXmlWriter.writeTree((NavigationTree)tree, treesElement,
              exporter.outputFolderPath + File.separator + tree.getUuid() + ".jpg", prefix);
        if(exporter.includesWidgets()) {
          exporter.addTreeWidgets(new SubProgressMonitor(monitor, 1), (NavigationTree)tree,
                                            treeElement, prefix);
        }
        if(exporter.includeComments) {
          exporter.addTreeComments(new SubProgressMonitor(monitor, 1), (NavigationTree)tree,
                                             treeElement, prefix);
        }
        if(exporter.includeRequirements) {
          exporter.addTreeRequirements(new SubProgressMonitor(monitor, 1), (NavigationTree)tree,
                                                 treeElement, prefix);
        }
      }
      catch(Exception e) {
        // A failure aborts the task unchecked, so treesElement is never attached to parentElement.
        throw new RuntimeException(e);
      }
    }

    Element hasTreesElement = new Element("has" + prefix + "Trees", parentElement.getNamespace());
    // With no trees on the canvas, the Trees element is still added, holding only has…Trees =
    // false.
    if(trees.size() > 0) {
      hasTreesElement.addContent("true");
    }
    else {
      hasTreesElement.addContent("false");
    }

    treesElement.addContent(hasTreesElement);
    parentElement.addContent(treesElement);
  }
}
