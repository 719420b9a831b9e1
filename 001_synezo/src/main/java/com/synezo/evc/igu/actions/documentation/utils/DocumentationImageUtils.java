/*
 * Renders JPEG thumbnails and annotated diagram images of a GEF editor canvas for documentation,
 * and collects the looks, comments and requirements they illustrate. The public export methods
 * walk model looks and pick the qualifying ones: looks with action events, items with non-empty
 * info, or comments and requirements whose legend passes a filter. For each picked look they call
 * renderLookThumbnail to paint the viewer's background and content layers into a 145 x 136 image,
 * unless a JPEG named after the look's UUID already exists in the target folder. These methods
 * share one static ImageLoader: each points its data field at a one-slot array and overwrites slot
 * 0 before every save, so two of them must not run at the same time. exportDiagramImage paints the
 * whole diagram once and stamps a numbered marker, built by createMarkerImage, at each given
 * look's position, using computeMenuItemOffset and computeNodeTreeItemOffset to place menu items
 * and tree nodes.
 */
package com.synezo.evc.igu.actions.documentation.utils;

import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.form.TabbedBoxEditPart;
import com.synezo.evc.igu.gef.generalUtilities.ImageSaveUtil;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.ScaledGraphics;
import com.synezo.evc.igu.gef.generalUtilities.LayeredRootFigure;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.gef.navigationComponents.MenuItemEditPart;
import com.synezo.evc.igu.gef.navigationComponents.NavigationItemEditPart;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Holds only static methods; its state is the two marker templates and the shared imageLoader, all
 * created when the class is first loaded.
 */
public class DocumentationImageUtils {

    /**
     * Marker template loaded once from the plugin's icons; createMarkerImage builds a new Image
     * from this data on each call, so the numbers it draws never land on the template itself.
     */
    private static final ImageData markerImageData = EVCPlugin.getImageDescriptor("icons" + File.separator
            + "Actions images" + File.separator + "marker" + ".png").getImageData();

    /**
     * Alternative marker template, chosen when invertedColors is true, which exportDiagramImage
     * requests when a normal marker would stick out above the top of the image.
     */
    private static final ImageData marker2ImageData = EVCPlugin.getImageDescriptor("icons" + File.separator
            + "Actions images" + File.separator + "marker2" + ".png").getImageData();

    /**
     * Shared ImageLoader used to save the generated JPEG images
     */
    private static ImageLoader imageLoader = new ImageLoader();

    /**
     * Metodo para exportar navigable looks y básicos
     * 
     * @param editPartFactory
     * @param editorViewer
     * @param model
     * @param include si es true solo se incluyen los looks con eventos de navegación de pantalla y no se capturan
     *            los items destino de las demás acciones
     * @param fileLocation
     * @param shell
     */
    public static List<GraphicalLook> exportNavigableLooks(CanvasEditPartFactory editPartFactory, EditorViewer editorViewer,
            AbstractModel model, boolean include, String fileLocation, Shell shell) {
        // Result list; every add is guarded by a contains check, so each look appears at most
        // once, in the order it was first reached.
        List<GraphicalLook> navigableLookList = new ArrayList<GraphicalLook>();
        // One-slot array handed to the shared loader: every save below writes whatever sits in
        // slot 0, so slot 0 must be set right before each save.
        ImageData[] imageData = new ImageData[1];
        imageLoader.data = imageData;

        AbstractCanvas canvas = null;
        // Any model that is not an AbstractCanvas skips all rendering and gets the empty list
        // returned at the end.
        if (model instanceof AbstractCanvas) {
            canvas = (AbstractCanvas) model;
        }


        if (canvas != null) {
            // The double cast through the raw Collection only retypes the list; an element that is
            // not a GraphicalLook would raise ClassCastException when the loop assigns it.
            Collection<GraphicalLook> looks = (Collection<GraphicalLook>) (Collection) Utils
                    .getSimulationGraphicalLookList(canvas, true);

            // Save the thumbnail for each look with events
            for (GraphicalLook look : looks) {
                // Events and camera offset are rebuilt for each look, so an offset computed for
                // one custom component never carries over to the next look.
                List<Event> resultEvents = new ArrayList<Event>();
                Point offset = new Point(0, 0);
                // A look that fires events contributes its own events and keeps the zero offset.
                if (look.isEventFirer()) {
                    resultEvents.addAll(look.getEventFirer().getEvents());
                } else if (look instanceof CustomComponentItem) {
                    // A custom component that fires nothing itself contributes the events of its
                    // inner looks, and those looks are drawn relative to the component, hence the
                    // offset computed below.
                    resultEvents.addAll(EventsUtils.getEventsFromIItems(((CustomComponentItem) look)
                            .getSimulationGraphicalLookList(true)));

                    // The offset is the component's absolute canvas position minus the component's
                    // own offset; for example a component at (200, 150) with an offset of (20, 10)
                    // gives (180, 140), which renderLookThumbnail adds to each inner look's
                    // absolute position.
                    EVCPoint iItemAbsolutePoint = look.getPosition();
                    Utils.calculateAbsolutePosition(iItemAbsolutePoint, look);
                    offset.x = iItemAbsolutePoint.x;
                    offset.y = iItemAbsolutePoint.y;

                    EVCPoint ccOffset = Utils.calculateCCOffset(((CustomComponentItem) look).getCustomComponent());
                    offset.x -= ccOffset.x;
                    offset.y -= ccOffset.y;
                }

                for (Event event : resultEvents) {
                    // Thumbnails and list entries are keyed by the look that owns the event's
                    // model, not by the action targets.
                    GraphicalLook resultLook = event.getModel().getItem();

                    // Events without actions produce neither a thumbnail nor a list entry.
                    if (event.getEventActions() != null && event.hasActions()) {
                        File file = new File(fileLocation + File.separator + resultLook.getUuid() + ".jpg");
                        // An existing file counts as already rendered, whether by an earlier
                        // iteration or an earlier export into the same folder, so each UUID is
                        // rendered at most once per folder.
                        if (!file.exists()) {
                            // Rendering the thumbnail
                            imageData[0] = renderLookThumbnail(resultLook, editorViewer, 145, 136, offset);
                            imageLoader.save(fileLocation + File.separator + resultLook.getUuid() + ".jpg",
                                    SWT.IMAGE_JPEG);
                        }

                        for (EventAction eventAction : (Vector<EventAction>) (Vector) event.getEventActions()) {
                            // Looks with a screen navigation action are listed whatever the value
                            // of include.
                            if (eventAction instanceof ScreenNavigationEvent) {
                                if (!navigableLookList.contains(resultLook)) {
                                    navigableLookList.add(resultLook);
                                }
                            } else if (!include) {
                                // Render the thumbnail of the action's target item
                                if (eventAction.getItem() instanceof GraphicalLook) {
                                    GraphicalLook eventActionItem = (GraphicalLook) eventAction.getItem();
                                    if(eventActionItem != null){
                                        String uuid = eventActionItem.getUuid();
                                        file = new File(fileLocation + File.separator + uuid + ".jpg");
                                        if (!file.exists()) {
                                            ImageData thumb = renderLookThumbnail(eventActionItem, editorViewer, 145, 136,
                                                    offset);

                                            // renderLookThumbnail returns null when drawing
                                            // throws, or when no viewer is given; in that case
                                            // nothing is saved for this target.
                                            if(thumb!=null){
                                                imageData[0] = thumb;
                                                imageLoader.save(fileLocation + File.separator + uuid + ".jpg",
                                                        SWT.IMAGE_JPEG);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // With include false every look owning an event with actions is listed,
                        // even without navigation; with include true only the looks added in the
                        // navigation branch above remain.
                        if (!navigableLookList.contains(resultLook) && !include) {
                            navigableLookList.add(resultLook);
                        }
                    }
                }
            }

            return navigableLookList;

        }
        // Canvas is not defined, navigable list is not obtained, returning empty list
        return navigableLookList;
    }

    /**
     * Recover the looks included inside an ItemGroup that have info, render their snapshot and return the list of looks
     * 
     * @param editorViewer viewer in which the looks are displayed
     * @param container container of the looks
     * @param fileLocation folder where the thumbnails are saved
     */
    public static List<GraphicalLook> exportItemGroupImages(EditorViewer editorViewer, IItemGroupAdapter container,
            String fileLocation) {
        // Takes every look the container reports (flag true) and keeps those that carry info text.
        Collection<GraphicalLook> containerLooks = (Collection<GraphicalLook>) (Collection) container
                .getSimulationGraphicalLookList(true);
        List<GraphicalLook> taggableLookList = new ArrayList<GraphicalLook>();
        ImageData[] imageData = new ImageData[1];
        imageLoader.data = imageData;

        // Collect the taggable looks and render their thumbnails
        for (GraphicalLook look : containerLooks) {
            // Only IItem looks are considered; getInfo() is called on the result directly, so it
            // must not return null.
            if (look instanceof IItem) {
                if (!((IItem) look).getInfo().equals("")) {
                    File file = new File(fileLocation + File.separator + look.getUuid() + ".jpg");
                    if (!file.exists()) {
                        // Rendering the thumbnail
                        imageData[0] = renderLookThumbnail(look, editorViewer, 145, 136);
                        imageLoader.save(fileLocation + File.separator + look.getUuid() + ".jpg", SWT.IMAGE_JPEG);
                    }

                    // The look is listed even when its thumbnail file already existed, so a second
                    // export into the same folder still returns the full list.
                    taggableLookList.add(look);
                }
            }
        }

        return taggableLookList;
    }

    /**
     * Obtain comments included in the looks of the canvas which have assigned one of the given legends
     * 
     * @param canvas
     * @param legendList list of legend names
     * @param addCommentsWOLengend whether comments without legend are included
     */
    public static List<Comment> getCommentsByLegend(AbstractCanvas canvas, List<String> legendList,
            boolean addCommentsWOLengend) {
        List<Comment> allComments = new ArrayList<Comment>();
        int counter = 0;
        // Scans every look of the canvas as flattened by DocumentationXmlWriter.flattenLooks, not
        // only those passed in elsewhere.
        for (GraphicalLook look : DocumentationXmlWriter.flattenLooks(canvas)) {
            // Looks with a null or empty comment map are skipped before reading its values.
            if (look.isCommentable() && look.getCommentable().getComments() != null
                    && !look.getCommentable().getComments().isEmpty()) {

                for (Comment comment : (Collection<Comment>) (Collection) look.getCommentable().getComments().values()) {
                    // A comment passes if its legend name is in legendList, or if it has no legend
                    // and addCommentsWOLengend is true; with legendList ["A"] and the flag false,
                    // comments with legend "B" and comments without legend are both dropped.
                    if ((comment.getLegend() != null && legendList.contains(comment.getLegend().getName()))
                            || (comment.getLegend() == null && addCommentsWOLengend)) {
                        // contains relies on Comment.equals and scans the list each time, so the
                        // result keeps first-seen order with no duplicates.
                        if (!allComments.contains(comment)) {
                            allComments.add(comment);
                        }
                    }
                }
            }
        }
        return allComments;
    }

    /**
     * Obtain requirements included in the looks of the canvas which have assigned one of the given legends
     * 
     * @param canvas
     * @param legendList list of legend names
     * @param addRequirementsWOLengend whether requirements without legend are included
     * @return list of requirements
     */
    public static List<RequirementModel> getRequirementsByLegend(AbstractCanvas canvas, List<String> legendList,
            boolean addRequirementsWOLengend) {
        // Same walk and filter as getCommentsByLegend, applied to each look's requirement map
        // instead of its comment map.
        List<RequirementModel> reqs = new ArrayList<RequirementModel>();
        int counter = 0;
        for (GraphicalLook look : DocumentationXmlWriter.flattenLooks(canvas)) {

            if (look.isCommentable() && look.getCommentable().getRequirements() != null
                    && !look.getCommentable().getRequirements().isEmpty()) {

                for (RequirementModel req : (Collection<RequirementModel>) (Collection) look.getCommentable()
                        .getRequirements().values()) {
                    // A requirement passes if its legend name is in legendList, or if it has no
                    // legend and addRequirementsWOLengend is true.
                    if ((req.getLegend() != null && legendList.contains(req.getLegend().getName()))
                            || (req.getLegend() == null && addRequirementsWOLengend)) {
                        // Deduplicated with RequirementModel.equals, keeping the order in which
                        // requirements are first met.
                        if (!reqs.contains(req)) {
                            reqs.add(req);
                        }
                    }
                }
            }
        }
        return reqs;
    }

    /**
     * Render thumbnails for the comments included in the given looks where at least one of their legends matches with
     * the given legendFilter
     * 
     * @param editorViewer Viewer of the editor in which looks are displayed
     * @param looks List of looks to take into account
     * @param legendFilter list of legend names
     * @param addCommentsWOLengend
     * @param fileLocation
     * @return list of comments which match the filter
     */
    public static List<Comment> exportCommentImages(EditorViewer editorViewer, List<GraphicalLook> looks,
            List<String> legendFilter, boolean addCommentsWOLengend, String fileLocation) {
        List<Comment> taggableCommentList = new ArrayList<Comment>();
        int counter = 0;
        ImageData[] imageData = new ImageData[1];
        imageLoader.data = imageData;

        // Only the given looks are scanned; a look is examined either as commentable or, failing
        // that, as a custom component, never both.
        for (GraphicalLook look : looks) {

            if (look.isCommentable()) {
                if (look.getCommentable().getComments() != null && !look.getCommentable().getComments().isEmpty()) {
                    for (Comment comment : (Collection<Comment>) (Collection) look.getCommentable().getComments()
                            .values()) {
                        // Same legend rule as getCommentsByLegend: legend name in legendFilter, or
                        // no legend while addCommentsWOLengend is true.
                        if ((comment.getLegend() != null && legendFilter.contains(comment.getLegend().getName()))
                                || (comment.getLegend() == null && addCommentsWOLengend)) {

                            // Render the thumbnail, only once per look
                            File file = new File(fileLocation + File.separator + look.getUuid() + ".jpg");
                            if (!file.exists()) {
                                // Rendering the thumbnail
                                imageData[0] = renderLookThumbnail(look, editorViewer, 145, 136);
                                imageLoader.save(fileLocation + File.separator + look.getUuid() + ".jpg",
                                        SWT.IMAGE_JPEG);
                            }

                            // A comment shared by several looks is listed once.
                            if (!taggableCommentList.contains(comment)) {
                                taggableCommentList.add(comment);
                            }
                        }
                    }
                }

            } else if (look instanceof CustomComponentItem) {
                // Camera offset to take into account when capturing the thumbnail
                Point offset = new Point(0, 0);
                // Same offset as in exportNavigableLooks: the component's absolute position minus
                // its own offset, so inner looks are framed where the component sits on the
                // canvas.
                EVCPoint iItemAbsolutePoint = look.getPosition();
                Utils.calculateAbsolutePosition(iItemAbsolutePoint, look);
                offset.x = iItemAbsolutePoint.x;
                offset.y = iItemAbsolutePoint.y;

                EVCPoint ccOffset = Utils.calculateCCOffset(((CustomComponentItem) look).getCustomComponent());
                offset.x -= ccOffset.x;
                offset.y -= ccOffset.y;

                // Go through all subcomponents of the custom component
                List<GraphicalLook> ccLooks = (List<GraphicalLook>) (List) ((CustomComponentItem) look)
                        .getSimulationGraphicalLookList(true);
                // Only the looks listed by the component are checked; each needs a non-empty
                // comment map.
                for (GraphicalLook subLook : ccLooks) {
                    if (subLook.isCommentable()
                            && (subLook.getCommentable().getComments() != null && !subLook.getCommentable()
                                    .getComments().isEmpty())) {
                        for (Comment comment : (Collection<Comment>) (Collection) subLook.getCommentable()
                                .getComments().values()) {
                            if ((comment.getLegend() != null && legendFilter.contains(comment.getLegend().getName()))
                                    || (comment.getLegend() == null && addCommentsWOLengend)) {
                                File file = new File(fileLocation + File.separator + subLook.getUuid() + ".jpg");
                                if (!file.exists()) {
                                    // Inner looks are rendered with the component offset so the
                                    // thumbnail shows the spot where the component is placed.
                                    imageData[0] = renderLookThumbnail(subLook, editorViewer, 145, 136, offset);
                                    imageLoader.save(fileLocation + File.separator + subLook.getUuid() + ".jpg",
                                            SWT.IMAGE_JPEG);
                                }

                                // Add the comment
                                if (!taggableCommentList.contains(comment)) {
                                    taggableCommentList.add(comment);
                                }
                            }
                        }
                    }
                }
            }
        }
        return taggableCommentList;
    }

    /**
     * Render thumbnails for the requirements included in the given looks where at least one of their legends matches
     * with the given legendFilter
     * 
     * @param editorViewer Viewer of the editor in which looks are displayed
     * @param looks List of looks to take into account
     * @param legendFilter list of legend names
     * @param addReqsWOLengend
     * @param fileLocation
     * @return list of requirements which match the filter
     */
    public static List<RequirementModel> exportRequirementImages(EditorViewer editorViewer, List<GraphicalLook> looks,
            List<String> legendFilter, boolean addReqsWOLengend, String fileLocation) {
        List<RequirementModel> taggableCommentList = new ArrayList<RequirementModel>();
        int counter = 0;
        ImageData[] imageData = new ImageData[1];
        imageLoader.data = imageData;

        // Mirrors exportCommentImages, reading requirement maps instead of comment maps; the
        // result list keeps the name taggableCommentList although it holds requirements.
        for (GraphicalLook look : looks) {

            if (look.isCommentable()) {
                if (look.getCommentable().getRequirements() != null && !look.getCommentable().getRequirements().isEmpty()) {
                    for (RequirementModel requirement : (Collection<RequirementModel>) (Collection) look
                            .getCommentable().getRequirements().values()) {
                        // A requirement passes if its legend name is in legendFilter, or if it has
                        // no legend and addReqsWOLengend is true.
                        if ((requirement.getLegend() != null && legendFilter.contains(requirement.getLegend().getName()))
                                || (requirement.getLegend() == null && addReqsWOLengend)) {

                            // Render the thumbnail, only once per look
                            File file = new File(fileLocation + File.separator + look.getUuid() + ".jpg");
                            if (!file.exists()) {
                                // Rendering the thumbnail
                                imageData[0] = renderLookThumbnail(look, editorViewer, 145, 136);
                                imageLoader.save(fileLocation + File.separator + look.getUuid() + ".jpg",
                                        SWT.IMAGE_JPEG);
                            }

                            if (!taggableCommentList.contains(requirement)) {
                                taggableCommentList.add(requirement);
                            }
                        }
                    }
                }

            } else if (look instanceof CustomComponentItem) {
                // Camera offset to take into account when capturing the thumbnail
                Point offset = new Point(0, 0);
                // Component offset: absolute position minus the component's own offset, used to
                // place inner looks on the canvas.
                EVCPoint iItemAbsolutePoint = look.getPosition();
                Utils.calculateAbsolutePosition(iItemAbsolutePoint, look);
                offset.x = iItemAbsolutePoint.x;
                offset.y = iItemAbsolutePoint.y;

                EVCPoint ccOffset = Utils.calculateCCOffset(((CustomComponentItem) look).getCustomComponent());
                offset.x -= ccOffset.x;
                offset.y -= ccOffset.y;

                // Go through all subcomponents of the custom component
                List<GraphicalLook> ccLooks = (List<GraphicalLook>) (List) ((CustomComponentItem) look)
                        .getSimulationGraphicalLookList(true);
                for (GraphicalLook subLook : ccLooks) {
                    if (subLook.isCommentable()
                            && (subLook.getCommentable().getRequirements() != null && !subLook.getCommentable()
                                    .getRequirements().isEmpty())) {
                        for (RequirementModel requirement : (Collection<RequirementModel>) (Collection) subLook
                                .getCommentable().getRequirements().values()) {
                            if ((requirement.getLegend() != null && legendFilter.contains(requirement.getLegend()
                                    .getName()))
                                    || (requirement.getLegend() == null && addReqsWOLengend)) {
                                File file = new File(fileLocation + File.separator + subLook.getUuid() + ".jpg");
                                if (!file.exists()) {
                                    // Inner looks of a component are rendered with the component
                                    // offset computed above.
                                    imageData[0] = renderLookThumbnail(subLook, editorViewer, 145, 136, offset);
                                    imageLoader.save(fileLocation + File.separator + subLook.getUuid() + ".jpg",
                                            SWT.IMAGE_JPEG);
                                }

                                // Add the requirement
                                if (!taggableCommentList.contains(requirement)) {
                                    taggableCommentList.add(requirement);
                                }
                            }
                        }
                    }
                }
            }
        }
        return taggableCommentList;
    }

    /**
     * Generate a numbered marker image
     * 
     * @param markerNumber number drawn on the marker
     * @param scaleFactor the marker is scaled by the inverse of this factor
     * @param invertedColors use the alternative marker image
     * @return the scaled marker image
     */
    public static Image createMarkerImage(int markerNumber, float scaleFactor, boolean invertedColors) {
        // A fresh Image is built from the chosen template so the number can be drawn on it without
        // touching the shared data.
        Image image = null;
        if (invertedColors) {
            image = new Image(Display.getDefault(), marker2ImageData);
        } else {
            image = new Image(Display.getDefault(), markerImageData);
        }
        GC localGC = new GC(image);
        localGC.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_BLACK));
        // The text width centres the number in a 24-pixel-wide area: a label 14 pixels wide starts
        // at (24 - 14) / 2 = 5; the inverted template puts the text one pixel lower.
        org.eclipse.swt.graphics.Point tamTxt = localGC.textExtent(String.valueOf(markerNumber));
        if (invertedColors) {
            // The last argument true draws the digits with a transparent background, so the marker
            // shape stays visible behind them.
            localGC.drawText(String.valueOf(markerNumber), (24 - tamTxt.x) / 2, 5, true);
        } else {
            localGC.drawText(String.valueOf(markerNumber), (24 - tamTxt.x) / 2, 4, true);
        }
        localGC.setAdvanced(true);
        localGC.setAntialias(SWT.ON);
        // The GC is released before the pixels are read back with getImageData below.
        localGC.dispose();

        // Scale the markers based on the scale factor that is passed
        int originalWidth = image.getBounds().width;
        int originalHeight = image.getBounds().height;

        // Size is divided by scaleFactor: for example a 24 x 30 image with scaleFactor 2 becomes
        // 12 x 15, and with 0.5 becomes 48 x 60; scaleFactor must be non-zero.
        Image scaledMarker = new Image(Display.getDefault(), image.getImageData().scaledTo(
                (int) (originalWidth * (1 / scaleFactor)), (int) (originalHeight * (1 / scaleFactor))));

        // Only the unscaled copy is disposed here; the caller owns the returned Image and must
        // dispose it, as exportDiagramImage does after each draw.
        image.dispose();
        return scaledMarker;
    }

    /**
     * Render the diagram of the viewer with a numbered marker over each given look and save it as a JPEG image
     *
     * @param viewer
     * @param looks
     * @param fileLocation
     */
    public static void exportDiagramImage(GraphicalViewer viewer, List<GraphicalLook> looks, String fileLocation,
            int width, int heigth) {
        // Relies on the viewer's root being a ScalableRootEditPart registered under
        // LayerManager.ID; the diagram figure is the first child of the root's first child.
        ScalableRootEditPart rootEditPart = (ScalableRootEditPart) viewer.getEditPartRegistry().get(LayerManager.ID);
        IFigure contentLayer = ((GraphicalEditPart) ((GraphicalEditPart) rootEditPart.getChildren()
                .get(0)).getChildren().get(0)).getFigure();

        // Validating root and content parent first lays the figures out, so the bounds read next
        // are current.
        rootEditPart.getFigure().validate();
        contentLayer.getParent().validate();

        Rectangle bounds = contentLayer.getBounds();
        // A zero width or height is replaced by 10 x 10 so the Image constructor gets a positive
        // size.
        if (bounds.width == 0 || bounds.height == 0) {
            bounds.width = 10;
            bounds.height = 10;
        }
        // The image is painted at full diagram size; the scale computed below sizes and offsets
        // the markers only, not the diagram.
        Image image = new Image(null, bounds.width, bounds.height);
        GC imageGC = new GC(image);
        SWTGraphics graphics = new SWTGraphics(imageGC);

        // Paint order sets what covers what: background layer, then content, then layer 2 of the
        // contents' LayeredRootFigure, then the numbered markers.
        IFigure backgroundLayer = LayerManager.Helper.find(rootEditPart).getLayer("Background Layer");
        if (backgroundLayer != null) {
            backgroundLayer.setBounds(bounds);
            backgroundLayer.validate();
            backgroundLayer.paint(graphics);
        }

        contentLayer.paint(graphics);
        IFigure markerLayer = ((LayeredRootFigure) ((GraphicalEditPart) rootEditPart.getContents()).getFigure())
                .getLayer(2);
        if (markerLayer != null) {
            markerLayer.setBounds(bounds);
            markerLayer.validate();
            markerLayer.paint(graphics);
        }

        // Zoom
        float scale = 1;
        boolean wider = bounds.width >= bounds.height;

        if (wider) {
            if (bounds.width < width && bounds.height >= heigth) {
                float aux = ((float) width);
                scale = aux / bounds.width;

            } else if (bounds.width >= width) {
                scale = ((float) width) / bounds.width;

            } else if (bounds.width < width) {
                scale = (float) 1;
            }
        } else {
            if (bounds.height < heigth && bounds.width >= width) {
                float aux = ((float) heigth);
                scale = aux / bounds.height;
            } else if (bounds.height >= heigth) {
                scale = ((float) heigth) / bounds.height;
            } else if (bounds.height < heigth) {
                scale = (float) 1;
            }
        }

        GraphicalLook actionItem = null;
        // Go through the looks and get their coordinates
        for (GraphicalLook returnedLook : looks) {
            // Menu items and tree nodes throw this position away below and rebuild it from the
            // laid-out figures; other looks replace it with their viewer position.
            EVCPoint pointActionItem = returnedLook.getPosition().getCopy();

            // Navigation items start from (0, 0), add their place inside the menu or tree, then
            // the component's look-and-feel position and visible left and top border widths, then
            // adjustForComponent.
            if (returnedLook instanceof MenuItem || returnedLook instanceof NodeTree) {
                pointActionItem.x = 0;
                pointActionItem.y = 0;

                NavigationItem navItem = (NavigationItem) returnedLook;

                if (returnedLook instanceof MenuItem) {
                    // Item is a MenuItem
                    MenuItemEditPart menuItemEditPart = (MenuItemEditPart) viewer.getEditPartRegistry().get(
                            returnedLook);
                    pointActionItem = computeMenuItemOffset(navItem, menuItemEditPart, pointActionItem);

                } else if (returnedLook instanceof NodeTree) {
                    // Item is a NodeTree
                    NavigationItemEditPart navItemEditPart = (NavigationItemEditPart) viewer.getEditPartRegistry().get(
                            returnedLook);
                    pointActionItem = computeNodeTreeItemOffset(navItem, navItemEditPart, pointActionItem);
                }

                // Menu offset
                AbstractNavigationComponent navComp = ((NavigationItem) returnedLook).getNavigationComponent();
                LookNFeel lookNFeel = EditPartUtils.getLookNFeel(navComp);
                // Border widths are added so the marker points inside the component's border
                // rather than at its outer corner.
                pointActionItem.x += lookNFeel.getPosition().x + lookNFeel.getBorderStyle().getSeenLeftWidth();
                pointActionItem.y += lookNFeel.getPosition().y + lookNFeel.getBorderStyle().getSeenTopWidth();

                EditPartUtils.adjustForComponent(pointActionItem, navComp);

            } else {
                pointActionItem = EditPartUtils.getViewerPosition(returnedLook, viewer);
            }

            // Create the marker graphic for the action item
            Image markerImage = null;
            // The marker is placed 5 pixels left of and 21 pixels above the look at scale 1,
            // distances scaled with the marker by 1/scale; at scale 0.5 a look at (100, 100) gives
            // (90, 58).
            int x = (int) (pointActionItem.x - 5 * (1 / scale));
            int y = (int) (pointActionItem.y - 21 * (1 / scale));

            // A negative y means the marker would stick out above the image, so the inverted
            // template is used instead.
            if (y < 0) {
                markerImage = DocumentationImageUtils.createMarkerImage(returnedLook.getMarkerValue(), scale, true);

                // No room above the look: place the inverted marker just over its top edge
                y = pointActionItem.y - 1;
            } else {
                markerImage = DocumentationImageUtils.createMarkerImage(returnedLook.getMarkerValue(), scale, false);
            }

            // Only the left edge is clamped; markers near the right or bottom edge are drawn as
            // computed.
            if (x < 0) {
                x = 0;
            }

            // Draw the marker in the specified coordinates
            graphics.drawImage(markerImage, x, y);
            // Each marker image is freed right after it is drawn, since createMarkerImage returns
            // a new Image every time.
            markerImage.dispose();


        }
        // Here fileLocation is the full output path, not a folder; the shared loader's data is
        // replaced by this diagram's pixels.
        ImageData[] imageData = new ImageData[1];
        imageData[0] = image.getImageData();
        imageLoader.data = imageData;
        imageLoader.save(fileLocation, SWT.IMAGE_JPEG);

        // Graphics, GC and image are disposed in reverse creation order after the save has read
        // the pixels.
        graphics.dispose();
        imageGC.dispose();
        image.dispose();
    }

    /**
     * Adds to offset, and returns the same object, the position of a menu item inside its menu,
     * walking up the edit-part tree while the current part is a MenuItemEditPart; each step adds
     * the sizes of the figures placed before the item at that level.
     */
    private static EVCPoint computeMenuItemOffset(NavigationItem item, MenuItemEditPart itemEditPart, EVCPoint offset){
        NavigationItem currentItem = item;
        MenuItemEditPart currentEditPart = itemEditPart;

        while (currentEditPart instanceof MenuItemEditPart) {
            // The item's index among its parent's navigation items is used to count the edit-part
            // children before it, so both lists must be in the same order.
            int position = currentItem.getParentNavigationComponent().getNavigationItems().indexOf(currentItem);
            // Item directly in a Menu: a horizontal bar adds the widths of earlier items and the
            // item's own height; a vertical one adds earlier heights and its own width. Example:
            // index 2 in a horizontal bar whose first items are 80 and 60 wide and 25 high gives x
            // += 140, y += 25.
            if (currentItem.getParentNavigationComponent() instanceof Menu) {
                // Get the index of the look parent and add the offset of the menu, plus the offset of the nested items
                Menu parentMenu = (Menu) currentItem.getParentNavigationComponent();
                List<?> children = currentEditPart.getParent().getChildren();

                if (parentMenu.isHorizontal()) {
                    for (int i = 0; i < parentMenu.getNavigationItems().size() && i < position; i++) {
                        GraphicalEditPart childEditPart = (GraphicalEditPart) children.get(i);
                        offset.x += childEditPart.getFigure().getSize().width;
                    }

                    offset.y += currentEditPart.getFigure().getSize().height;
                } else {
                    for (int i = 0; i < parentMenu.getNavigationItems().size() && i < position; i++) {
                        GraphicalEditPart childEditPart = (GraphicalEditPart) children.get(i);
                        offset.y += childEditPart.getFigure().getSize().height;
                    }

                    offset.x += currentEditPart.getFigure().getSize().width;
                }

            } else if (currentItem.getParentNavigationComponent() instanceof NavigationItem
                    && ((NavigationItem) currentItem.getParentNavigationComponent())
                            .getParentNavigationComponent() instanceof Menu) {

                List<?> children = currentEditPart.getParent().getChildren();

                for (int i = 0; i < children.size() && i < position; i++) {
                    GraphicalEditPart childEditPart = (GraphicalEditPart) children.get(i);
                    offset.y += childEditPart.getFigure().getSize().height;
                }

            } else {
                offset.x += ((MenuItemEditPart) currentEditPart.getParent()).getFigure().getSize().width;
                List<?> children = currentEditPart.getParent().getChildren();

                // Add the offset of the parent MenuItems
                for (int i = 0; i < children.size() && i < position; i++) {
                    GraphicalEditPart childEditPart = (GraphicalEditPart) children.get(i);
                    offset.y += childEditPart.getFigure().getSize().height;
                }
            }

            // Move up to the parent edit part and the parent item
            currentEditPart = (currentEditPart.getParent() instanceof MenuItemEditPart) ? (MenuItemEditPart) currentEditPart
                    .getParent() : null;

            currentItem = (currentItem.getParentNavigationComponent() instanceof NavigationItem) ? (NavigationItem) currentItem
                    .getParentNavigationComponent() : null;

        }

        return offset;
    }

    /**
     * Adds to offset, and returns it, the vertical place of a tree node, walking up its ancestor
     * edit parts; a node with no NavigationItemEditPart parent gets nothing added.
     */
    private static EVCPoint computeNodeTreeItemOffset(NavigationItem item , NavigationItemEditPart itemEditPart, EVCPoint offset){
        NavigationItem currentItem = item;
        NavigationItemEditPart currentEditPart = itemEditPart;

        // Walk starts at the parent, so the node's own index among its siblings is not counted
        // here.
        NavigationItemEditPart parentItem = currentEditPart.getParent() instanceof NavigationItemEditPart ? (NavigationItemEditPart) currentEditPart
                .getParent() : null;
        NavigationItem parentEVCItem = currentItem.getParentNavigationComponent() instanceof NavigationItem ? (NavigationItem) currentItem
                .getParentNavigationComponent() : null;

        // Edit-part parent and model parent are stepped together; parentEVCItem must be non-null
        // whenever parentItem is, or the index lookup fails.
        while (parentItem instanceof NavigationItemEditPart) {
            // Add the offset of the parent
            offset.y += parentItem.getFigure().getSize().height;
            // Add an offset relative to the child items
            int children = parentEVCItem.getParentNavigationComponent().getNavigationItems().indexOf(parentEVCItem);
            List<?> subitems = parentItem.getParent().getChildren();

            for (int i = 0; i < children; i += 1) {
                GraphicalEditPart subitemEditPart = (GraphicalEditPart) subitems.get(i);
                offset.y += ((NavigationItemEditPart) subitemEditPart).getNavigationFigure().getSize().height;
            }

            parentItem = (parentItem.getParent() instanceof NavigationItemEditPart) ? (NavigationItemEditPart) parentItem
                    .getParent() : null;
            parentEVCItem = (parentEVCItem.getParentNavigationComponent() instanceof NavigationItem) ? (NavigationItem) parentEVCItem
                    .getParentNavigationComponent() : null;
        }

        return offset;
    }

    /**
     * Render a thumbnail of the given look without any offset
     *
     * @param lookToCapture
     * @param editorViewer
     * @param width
     * @param heigth
     */
    private static ImageData renderLookThumbnail(GraphicalLook lookToCapture, EditorViewer editorViewer, int width,
            int heigth) {
        // Convenience form for looks drawn at their own absolute position, with zero offset.
        return renderLookThumbnail(lookToCapture, editorViewer, width, heigth, new Point(0, 0));
    }

    /**
     * Returns the pixels of a width x height snapshot framed around the look, or null when no
     * viewer is given or drawing throws; the viewer's tab selections and the look's visibility are
     * changed for the capture and put back in the finally block.
     */
    private static ImageData renderLookThumbnail(GraphicalLook lookToCapture, EditorViewer editorViewer, int width,
            int height, Point offset) {
        Image image = null;
        GC imageGC = null;
        SWTGraphics graphicsImage = null;
        ScaledGraphics scaledGraphics = null;

        if (editorViewer != null) {
            // Maps each changed TabbedBox to the tab it showed before, so the finally block can
            // put the previous selection back.
            Map<TabbedBox, Tab> selectedTabs = new HashMap<TabbedBox, Tab>();
            // Manage tabs: when a look is inside a tab one of the tabs will have to be visible, cache all tabbed boxes and their selected tabs to restore them at the end of the render
            // Modify all the tabbed boxes that are contained within the look tree
            List<AbstractModel> parents = (List<AbstractModel>) (List) Utils.findParents(lookToCapture);
            for (AbstractModel parent : parents) {
                if (parent instanceof Tab){
                    Tab parentTab = (Tab) parent;
                    TabbedBox parentTabbedBox = parentTab.getTabbedBox();
                    Object parentTabbedBoxEditPart = editorViewer.getEditPartRegistry().get(parentTabbedBox);

                    if (parentTabbedBoxEditPart instanceof TabbedBoxEditPart) {
                        // The selection is read from the edit part when one is registered, else
                        // from the model.
                        selectedTabs.put(parentTabbedBox, ((TabbedBoxEditPart) parentTabbedBoxEditPart).getSelectedTab());
                    } else {
                        selectedTabs.put(parentTabbedBox, (Tab) parentTabbedBox.getTabSelected());
                    }

                    // Model and edit part are both switched and the edit part refreshed, so the
                    // tab's figures are present when the layers are painted.
                    parentTabbedBox.setTabSelected(parentTab);

                    if (parentTabbedBoxEditPart instanceof TabbedBoxEditPart) {
                        ((TabbedBoxEditPart) parentTabbedBoxEditPart).setSelectedTab(parentTab);
                        ((TabbedBoxEditPart) parentTabbedBoxEditPart).refresh();
                    }
                }
            }

            // If the look to capture is hidden, show it while it is captured
            boolean isHidden = false;
            // A hidden item's figure is made visible for the capture and hidden again in the
            // finally block.
            if (lookToCapture instanceof IItem && ((IItem) lookToCapture).isHidden()) {
                isHidden = true;
                Object lookEditPart = editorViewer.getEditPartRegistry().get(lookToCapture);
                if (lookEditPart != null && lookEditPart instanceof GraphicalEditPart) {
                    // Make the figure visible for the capture
                    ((GraphicalEditPart) lookEditPart).getFigure().setVisible(true);
                    // Update the parent
                    ((GraphicalEditPart) lookEditPart).getParent().refresh();
                }
            }

            // Same root and content figure lookup as exportDiagramImage.
            ScalableRootEditPart rootEditPart = (ScalableRootEditPart) editorViewer.getEditPartRegistry().get(
                    LayerManager.ID);
            // The content layer is the canvas's main group, the first child of the contents part.
            IFigure contentLayer = ((GraphicalEditPart) ((GraphicalEditPart) rootEditPart
                    .getChildren().get(0)).getChildren().get(0)).getFigure();

            // Validate the layers before painting
            contentLayer.getParent().validate();

            EVCPoint iItemAbsolutePoint;
            EVCPoint ccOffset;

            Rectangle thumbnailSelection;
            // The main item group is captured from the origin at its full size, and the caller's
            // offset is ignored.
            if (lookToCapture instanceof ItemGroup && ((ItemGroup) lookToCapture).isMain()) {
                EVCDimension look2CaptureSize = lookToCapture.getSize();
                // Special case: main itemgroup, define the size of the thumbnail as the size of the content
                thumbnailSelection = new Rectangle(0, 0, look2CaptureSize.width, look2CaptureSize.height);
            } else {

                // Other looks are framed at their absolute position shifted by the offset; a Tab
                // uses the size of its item tab group.
                iItemAbsolutePoint = lookToCapture.getPosition();
                Utils.calculateAbsolutePosition(iItemAbsolutePoint, lookToCapture);
                int xOffset = offset.x;
                int yOffset = offset.y;

                if (lookToCapture instanceof Tab) {
                    thumbnailSelection = new Rectangle(iItemAbsolutePoint.x + xOffset,
                            iItemAbsolutePoint.y + yOffset, ((Tab) lookToCapture).getItemTabGroup().getSize().width,
                            ((Tab) lookToCapture).getItemTabGroup().getSize().height);
                } else {
                    thumbnailSelection = new Rectangle(iItemAbsolutePoint.x + xOffset,
                            iItemAbsolutePoint.y + yOffset, lookToCapture.getSize().width,
                            lookToCapture.getSize().height);

                }
            }

            // Fit the selection to the proportions of the thumbnail
            Rectangle translatedSquare = null;

            // Taller selections get 30 pixels above and below, then are widened to the thumbnail
            // ratio: 100 x 200 at (50, 50) into 145 x 136 becomes y = 20, height 260, aux = 37700
            // / 136 - 100 = 177 (integer division), x = -38, width 277.
            if (thumbnailSelection.height >= thumbnailSelection.width) {
                // In the case of the rectangle be higher than wider
                // Add some space to the top and bottom
                thumbnailSelection.y -= 30;
                thumbnailSelection.height += 60;

                // Give some padding to the sides
                float aux = (float) (((thumbnailSelection.height * width) / height)) - thumbnailSelection.width;
                thumbnailSelection.x = (int) (thumbnailSelection.x - aux / 2);
                thumbnailSelection.width = (int) (thumbnailSelection.width + aux);

                // The copy is taken before clamping, so the edge markers below keep the padded,
                // unclamped size.
                translatedSquare = thumbnailSelection.getCopy();

                // Fix for negative sides
                if (thumbnailSelection.x < 0) {
                    thumbnailSelection.x = 0;
                }
                if (thumbnailSelection.y < 0) {
                    thumbnailSelection.y = 0;
                }

            } else {
                // In case that the rectangle is wider than higher
                // Add some space to the sides
                thumbnailSelection.x -= 30;
                thumbnailSelection.width += 60;

                // Add some space to the top and bottom
                float aux = (float) (((thumbnailSelection.width * height) / width)) - thumbnailSelection.height;
                thumbnailSelection.y = (int) (thumbnailSelection.y - aux / 2);
                thumbnailSelection.height = (int) (thumbnailSelection.height + aux);

                translatedSquare = thumbnailSelection.getCopy();

                // Fix for negative sides
                if (thumbnailSelection.y < 0) {
                    thumbnailSelection.y = 0;
                }
                if (thumbnailSelection.x < 0) {
                    thumbnailSelection.x = 0;
                }

            }

            try {
                // Create the image where the snapshot will be drawn
                image = new Image(Display.getDefault(), width, height);
                imageGC = new GC(image);
                graphicsImage = new SWTGraphics(imageGC);
                scaledGraphics = new ScaledGraphics(graphicsImage);
                // The zoom from ImageSaveUtil fits the selection's size into the thumbnail size.
                scaledGraphics.setZoomLevel(ImageSaveUtil.getFitXZoomLevel(new Dimension(thumbnailSelection.width,
                        thumbnailSelection.height), new Dimension(width, height), 10.0));
                // Translating by minus the selection's corner puts that corner at the image
                // origin.
                scaledGraphics.translate(-thumbnailSelection.x, -thumbnailSelection.y);

                // Draw the background
                IFigure backgroundLayer = LayerManager.Helper.find(rootEditPart)
                        .getLayer("Background Layer");
                if (backgroundLayer != null) {
                    backgroundLayer.validate();
                    backgroundLayer.paint(scaledGraphics);
                }

                contentLayer.paint(scaledGraphics);

                // Draw the marker
                scaledGraphics.setBackgroundColor(ColorPalette.MARKER_COLOR);
                int[] markerPoints = new int[6];

                markerPoints[0] = thumbnailSelection.x;
                markerPoints[1] = (translatedSquare.y + translatedSquare.height / 2) - translatedSquare.height / 13;
                markerPoints[2] = thumbnailSelection.x + (translatedSquare.height / 13);
                markerPoints[3] = (translatedSquare.y + translatedSquare.height / 2);
                markerPoints[4] = thumbnailSelection.x;
                markerPoints[5] = (translatedSquare.y + translatedSquare.height / 2) + (translatedSquare.height / 13);
                scaledGraphics.fillPolygon(markerPoints);

                // Right triangle mirrors the left one, its base at the selection's left edge plus
                // the padded width.
                markerPoints[0] = (thumbnailSelection.x + translatedSquare.width);
                markerPoints[1] = (translatedSquare.y + translatedSquare.height / 2) - translatedSquare.height / 13;
                markerPoints[2] = (thumbnailSelection.x + translatedSquare.width) - (translatedSquare.height / 13);
                markerPoints[3] = (translatedSquare.y + translatedSquare.height / 2);
                markerPoints[4] = (thumbnailSelection.x + translatedSquare.width);
                markerPoints[5] = (translatedSquare.y + translatedSquare.height / 2) + (translatedSquare.height / 13);
                scaledGraphics.fillPolygon(markerPoints);


                // Return the snapshot image
                return image.getImageData();

            } catch (Error error) {
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                // Clean the created resources
                if (scaledGraphics != null) {
                    scaledGraphics.dispose();
                }
                if (graphicsImage != null) {
                    graphicsImage.dispose();
                }
                if (imageGC != null) {
                    imageGC.dispose();
                }
                if (image != null) {
                    image.dispose();
                }

                // Restore the tab selections after the capture
                for (TabbedBox cachedTabbedBox : selectedTabs.keySet()) {
                    Tab defaultTab = selectedTabs.get(cachedTabbedBox);
                    cachedTabbedBox.setTabSelected(defaultTab);

                    // Get the editPart of the tabbedBox
                    Object tabbedBoxEditPart = editorViewer.getEditPartRegistry().get(cachedTabbedBox);
                    if (tabbedBoxEditPart instanceof TabbedBoxEditPart) {
                        ((TabbedBoxEditPart) tabbedBoxEditPart).setSelectedTab(defaultTab);
                        ((TabbedBoxEditPart) tabbedBoxEditPart).refresh();
                    }
                }

                // If the look was hidden, hide it again
                if (isHidden) {
                    Object lookEditPart = editorViewer.getEditPartRegistry().get(lookToCapture);
                    if (lookEditPart != null && lookEditPart instanceof GraphicalEditPart) {
                        ((GraphicalEditPart) lookEditPart).getFigure().setVisible(false);
                        ((GraphicalEditPart) lookEditPart).getParent().refresh();
                    }
                }
            }
        }
        // Reached only when editorViewer is null; the export methods then pass this null on to the
        // save step.
        return null;
    }

}
