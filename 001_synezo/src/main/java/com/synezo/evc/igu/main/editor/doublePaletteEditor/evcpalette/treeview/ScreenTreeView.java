package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventActionType;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.widgets.Composite;

/**
 * Tree viewing of a given screen and the relationships between it and linked screens.
 * this tree shows the links and relationships between all the screens of a given screen.
 * A linked screen will be shown once, and this way no cycle will appear.
 * <p/>
 * The tree can do the following things:
 * <p/>
 * <ol>
 * <li> Promote / Demote nodes.
 * <li> Expand / Collapse nodes.
 * <li> Remove the last child of a node.
 * Only nodes of class {@link TreeNodeFigure} belonging to a {@link TreeBranchFigure}
 * are supported by this treeview
 * </ol>
 * 
 */
public class ScreenTreeView extends ProjectTreeView
{
    /**The screen this treeview is constructed upon. */
    private Screen screen;

    /**
     * Constructor for a <code>ScreenTreeView</code>. Calls the super class constructor and sets
     * <code>this.screen = screen</code>
     * @param p the parent composite
     * @param style the style for the parent composite
     * @param screen the screen from which the eventual treeview will be constructed
     */
    public ScreenTreeView(Composite p, int style, Screen screen)
    {
        // The screen must not be null; the project is taken from it.
        super(p, style, screen.getProject());
        this.screen = screen;
    }

    /**
     * @see com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview.ProjectTreeView#createNode(java.lang.String)
     */
    @Override
    protected IFigure createNode(String name)
    {
        // Nodes get no mouse listener, so the user cannot select them; populateFrom drives the
        // selection.
        return new TreeNodeFigure(name);
    }

    /**
     * Builds the tree on top of {@link ScreenTreeView#screen}.
     */
    public void reloadScreen()
    {
        // Like setModel, this builds the tree only on the first call.
        super.setModel(screen);
    }

    /**
     * Constructs the default figure for this treeview. In a <code>ScreenTreeView</code>,
     * the root is the node of the screen.
     * @return the root of the tree. If the root has already been built it sends the current one.
     * @see com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview.ProjectTreeView#createFigure()
     */
    @Override
    public IFigure createFigure()
    {
        // Unlike the parent version, this neither selects the root nor adds links; populateFrom
        // fills the tree.
        if (rootNode != null) { return rootNode; }
        getCanvas().setBackground(ColorConstants.white);
        TreeNodeFigure rootChild = (TreeNodeFigure) createNode(screen.getName());
        rootNode = new PaletteTreeFigure(rootChild);
        rootNode.setParent(rootFigure);
        nodeModels.put(rootChild, screen);
        return rootNode;
    }

    /**
     * Adds a node for the given model as a child of the selected node, unless a node with
     * the same name is already there.
     * @return the created node, <code>null</code> if nothing was added
     */
    protected TreeNodeFigure createChildNode(AbstractModel model, boolean legacyLevel)
    {
        // Attaches under the selected node's branch, so callers must set selectedNode first.
        if (selectedNode == null) { return null; }
        TreeBranchFigure parent = (TreeBranchFigure) selectedNode.getParent();
        TreeNodeFigure child = (TreeNodeFigure) createNode(model.getName());
        if (containsNode(child, parent))
        {
            return null;
        }
        /* screen not added, add it to the parent of the node sublist. */
        TreeBranchFigure childBranch = new TreeBranchFigure(child, legacyLevel ? parent.getStyle() : 1);
        parent.getContentsPane().add(childBranch);
        // The model must be an AbstractCanvas or the cast throws.
        nodeModels.put(child, (AbstractCanvas) model);
        return child;
    }

    /**
     * Populates the treeview with all the linked screens. It
     * <ol>
     * <li> Turns off expanding all nodes together.
     * <li> Collects information of all the linked screens that may potentially head from the current
     * screen.
     * <li> Builds, level by level, all screens that may be linked. A linked screen can only appear in the tree once.
     * <li> This prevents cycles in the tree.
     * </ol>
     * @param root the root node of the tree.
     */
    public void populateFrom(PaletteTreeFigure root)
    {
        setExpandAll(false);
        root.setCompressed(true);
        // Breadth-first: all screens reached at one depth are added before any deeper ones, so
        // each screen sits where it is first reached.
        Queue<Pair<AbstractModel, TreeNodeFigure>> queue = new LinkedList<Pair<AbstractModel, TreeNodeFigure>>();
        int level = 0;
        // The root's node is selected so the first children attach to it.
        selectedNode = (TreeNodeFigure) root.getTopNode();

        /* pairs of a model and the tree node showing it, still to be scanned for links */

        queue.add(new Pair<AbstractModel, TreeNodeFigure>(getRootModel(), selectedNode));

        List<Screen> availableScreens = new ArrayList<Screen>();
        // The root model must be a Screen. It is listed first so links back to it are skipped,
        // which keeps the tree free of cycles.
        availableScreens.add((Screen) getRootModel());

        while (!queue.isEmpty())
        {
            Pair<AbstractModel, TreeNodeFigure> nodePair = queue.remove();
            /* the elements of this list will be seen as nodes in the tree */
            List<AbstractModel> linkedModels = collectLinkedScreens(nodePair.first);
            // Repointing the selection makes the new children go under this pair's node.
            selectedNode = nodePair.second;
            for (AbstractModel model : linkedModels)
            {
                if (availableScreens.contains(model))
                {
                    continue;
                }
                // level counts dequeued pairs, not tree depth: the root is handled at 0 and the
                // next pair at 1, both without legacyLevel; from the third pair on, level is 2 or
                // more.
                TreeNodeFigure created = createChildNode(model, level >= 2);
                // Expands the branch now that it may have a child.
                toggleExpanded();
                /* nothing was created */
                if (created == null)
                {
                    // A same-named node already in the branch yields null; that model is then
                    // neither queued nor listed.
                    continue;
                }
                queue.add(new Pair<AbstractModel, TreeNodeFigure>(model, created));
                // Linked models are always screens, as collectLinkedScreens only gathers screens.
                availableScreens.add((Screen) model);
            }
            level++;
        }
    }

    /**
     * Collects all the screens linked to the screen given as a parameter. Studies the graphical
     * looks onto which they are build and saves them into a list, which is later returned.
     * @param model the model to be studied
     * @return a list containing all the screens directly linked to <code>model</code>
     */
    private List<AbstractModel> collectLinkedScreens(AbstractModel model)
    {
        // First-seen order is kept and repeats are dropped, using equals.
        List<AbstractModel> linkedScreens = new ArrayList<AbstractModel>();
        List<GraphicalLook> glList = Collections.emptyList();
        if (model instanceof Screen)
        {
            Screen cScreen = (Screen) model;
            glList = cScreen.getGraphicalLookList();
            glList.addAll(cScreen.getTemplate().getGraphicalLookList());
        }
        else if (model instanceof Template)
        {
            glList = ((Template) model).getGraphicalLookList();
        }
        else if (model instanceof CustomComponent)
        {
            glList = ((CustomComponent) model).getGraphicalLookList();
        }
        for (GraphicalLook gl : glList)
        {
            if (!gl.isEventFirer()) { continue; }
            Vector<EventAction> eList = gl.getEventFirer().getEventActions();
            List<Screen> screenList;
            for (EventAction event : eList)
            {
                screenList = new ArrayList<Screen>();
                if (event.getType() == EventActionType.NAVIGATE_LINK)
                {
                    screenList.add(((ScreenNavigationEvent) event).getScreen());
                }
                /* add screenList elements to the result */
                if (screenList != null)
                {
                    for (Screen scr : screenList)
                    {
                        if (linkedScreens.contains(scr)) { continue; }
                        linkedScreens.add(scr);
                    }
                }

            }
        }
        return linkedScreens;
    }

    /**
     * Expands the branch of the selected node, if it has any children.
     */
    @Override
    public void toggleExpanded()
    {
        if (selectedNode == null) { return; }

        TreeBranchFigure selectedBranch = (TreeBranchFigure) selectedNode.getParent();
        if (selectedBranch.getContentsPane().getChildren().isEmpty()) { return; }
        // Only ever expands, so populateFrom can call it after every added child.
        selectedBranch.setExpanded(true);
    }
}
