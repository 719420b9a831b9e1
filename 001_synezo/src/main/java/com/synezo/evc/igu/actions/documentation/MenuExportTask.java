/*
 * Renders each menu item that has sub-items to a JPEG and writes a Menus element describing those
 * items into a documentation XML tree. run first reveals each Menu of the canvas in the exporter's
 * viewer and walks its item edit parts breadth-first, keeping only the items that have children.
 * Each kept item is refreshed, saved as an image named by its uuid, and remembered. A second pass
 * writes one XML entry per remembered item, optionally with widgets, comments and requirements,
 * each on one unit of the caller's monitor. Finally a has…Menus flag is added and the layer found
 * during the walk is cleared.
 */
package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.igu.actions.documentation.utils.DocumentationImageUtils;
import com.synezo.evc.igu.actions.documentation.utils.DocumentationXmlWriter;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.ImageSaveUtil;
import com.synezo.evc.igu.gef.generalUtilities.LayerUtils;
import com.synezo.evc.igu.gef.navigationComponents.MenuEditPart;
import com.synezo.evc.igu.gef.navigationComponents.MenuItemEditPart;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.draw2d.Layer;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.jdom.Element;

class MenuExportTask implements Runnable {
  final AbstractPrintDocumentAction exporter;

  private final AbstractCanvas canvas;
  private final String      prefix;
  private final Dimension   imageSize;
  private final Element     parentElement;
  private final IProgressMonitor monitor;

  MenuExportTask(AbstractPrintDocumentAction exporter, AbstractCanvas canvas, String prefix,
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
    List menus;
    List items;
    Layer fixedPartLayer = null;

    items = new ArrayList();
    menus = exporter.collectTabs(canvas, Menu.class);
    for(GraphicalLook menu : (List<GraphicalLook>)menus) {
      // reveal
      EditPartUtils.reveal((AbstractModel)menu, (EditPartViewer)exporter.contentViewer);
      Object obj = exporter.contentViewer.getEditPartRegistry().get(menu);
      // A menu whose registry lookup is missing or not a GraphicalEditPart is skipped, so it gets
      // neither an image nor an XML entry.
      if((obj != null) && (obj instanceof GraphicalEditPart)) {
        MenuItemEditPart menuItemEditPart;
        Queue<MenuItemEditPart> q1 = new LinkedList<MenuItemEditPart>();
        Queue<MenuItemEditPart> q2 = new LinkedList<MenuItemEditPart>();
        // Breadth-first walk. q1 holds the items still to visit, and q2 collects only the items
        // that have children, in visiting order. Example: items File > Recent > (a, b) give q2 =
        // [File, Recent]; a and b are visited but never imaged.
        q1.addAll(((MenuEditPart)obj).getChildren());
        while(!q1.isEmpty()) {
          menuItemEditPart = q1.remove();
          // The layer is looked up once, from the first item visited across all menus, and it is
          // cleared at the end of run.
          if(fixedPartLayer == null) {
            fixedPartLayer = LayerUtils.findLayer(menuItemEditPart, 2);
          }
          if(menuItemEditPart.getChildren().size() > 0) {
            q2.add(menuItemEditPart);
            q1.addAll(menuItemEditPart.getChildren());
          }
        }

        for(MenuItemEditPart parentItem : q2) {
          // The figure, layout and edit part are refreshed before the capture, so the image
          // reflects the item's current model state.
          parentItem.updateFigure();
          parentItem.updateLayout();
          parentItem.refresh();

          // In diagram mode the image holds only the widgets collected for the whole menu, at
          // imageSize; otherwise the whole viewer is saved. Either way the file is named by the
          // item's uuid, and the XML pass rebuilds that same path to link it.
          if(exporter.isDiagramExport()) {
            // Collect the widgets to be exported
            List partMaps = exporter.collectDynamicPanelWidgets(exporter.contentViewer, menu,
                                     exporter.documentOptions, prefix);

            DocumentationImageUtils.exportDiagramImage(exporter.contentViewer, partMaps,
                                                       exporter.outputFolderPath + File.separator + parentItem.getModel().getUuid() + ".jpg",
                                                       imageSize.width, imageSize.height);
          } else {
            ImageSaveUtil.save(exporter.contentViewer, exporter.outputFolderPath + File.separator + parentItem.getModel().getUuid() + ".jpg",
                    4, false);
          }

          // Only items with children are recorded, so leaf items never get an XML entry.
          items.add(parentItem.getModel());
        }
      }
    }

    // The element names come from the prefix. For example, prefix "Screen" gives ScreenMenus and
    // hasScreenMenus.
    Element menusElement       = new Element(prefix + "Menus", parentElement.getNamespace());

    for(GraphicalLook item : (List<GraphicalLook>)items) {
      try {
        Element menuElement = DocumentationXmlWriter.writeMenu((MenuItem)item,
              menusElement, exporter.outputFolderPath + File.separator + item.getUuid() + ".jpg", prefix);
        if(exporter.includesWidgets()) {
          exporter.addMenuWidgets(new SubProgressMonitor(monitor, 1), (MenuItem)item,
                                            menuElement, prefix);
        }
        if(exporter.includeComments) {
          exporter.addMenuComments(new SubProgressMonitor(monitor, 1), (MenuItem)item,
                                             menuElement, prefix);
        }
        if(exporter.includeRequirements) {
          exporter.addMenuRequirements(new SubProgressMonitor(monitor, 1), (MenuItem)item,
                                                 menuElement, prefix);
        }
      }
      catch(Exception e) {
        // A failure in any entry aborts the task unchecked. In that case menusElement is never
        // attached to parentElement and the layer is not cleared.
        throw new RuntimeException(e);
      }
    }
    Element hasMenusElement = new Element("has" + prefix + "Menus", parentElement.getNamespace());
    // This is true as soon as one item with children was imaged from any menu.
    if(items.size() > 0) {
      hasMenusElement.addContent("true");
    }
    else {
      hasMenusElement.addContent("false");
    }

    menusElement.addContent(hasMenusElement);
    parentElement.addContent(menusElement);

    if(fixedPartLayer != null) {
      fixedPartLayer.removeAll();
    }
  }
}
