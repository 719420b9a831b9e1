package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventActionType;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * This class creates an SWT composite in which a treeview is presented. It consists
 * of a figure canvas managed by a project root node. The tree is built in draw2d using
 * {@link TreeNodeFigure}s.
 * <p/>
 * The tree can do the following things:
 * <p/>
 * <ol>
 * <li> Promote / Demote nodes.
 * <li> Expand / Collapse nodes.
 * <li> Remove the last child of a node.
 * </ol>
 */
public class ProjectTreeView extends TreeViewBase implements IPropertyChangeFirer
{
    /** Change support for generating events on demand.*/
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**The cursor type */
    private Cursor defaultCursor;
    /**The cursor type */
    private Cursor arrowCursor;
    /** the root, "non-existing" figure. */
    protected RootFigure rootFigure;
    
    /**
     * name for the property change event fired from this treeView when a node is selected.
     */
    public static final String SELECTED_PROPERTY = "_selected";

    /**The canvas (be it a template or a screen) on top of which the treeview is built. */
    private AbstractCanvas rootCanvas;
    
    /** If all nodes will be expanded or only the children of the selected node. */
    boolean expandAll;
    /**A map containing all TreeNodeFigure preceded by their matching IGU models */
    Map<TreeNodeFigure, AbstractCanvas> nodeModels = new HashMap<TreeNodeFigure, AbstractCanvas>();
    
    /**
     * The actual tree root, slightly different from the real draw2d root.
     */
    PaletteTreeFigure rootNode;
    
    /**
     * The currently selected node. If this is null, operations like promote or demote
     * will not be performed.
     */
    protected TreeNodeFigure selectedNode;
    
    /**The currently managed projectModel */
    EVCProjectModel project;

    /**
     * Builds a ProjectTreeView given a parent composite, a style and a project.
     * @param p the parent composite
     * @param style the style for the new composite
     * @param project the project on which the treeview is constructed
     */
    public ProjectTreeView(Composite p, int style, EVCProjectModel project)
    {
        // Both cursors are SWT resources owned by this view and are released in dispose.
        super(p, style);
        this.project = project;
        defaultCursor = new Cursor(Display.getDefault(), SWT.CURSOR_SIZEE);
        arrowCursor = new Cursor(Display.getDefault(), SWT.CURSOR_ARROW);
    }

    /**
     * Sets the root canvas for this treeview and builds it right-away
     * 
     * @param model the root canvas on which the treeView is built
     */
    public void setModel(AbstractCanvas model)
    {
        // The tree is built only once; after a canvas or root node exists this call does nothing,
        // and changeModel is the way to switch models.
        if (getCanvas() != null || rootNode != null) { return; }
        rootCanvas = model;
        buildTree();
    }

    /**
     * Changes the model of the tree. The current tree will be destroyed and the new will
     * be built on top of the new root canvas.
     * @param model the new model for this treeView
     */
    public void changeModel(AbstractCanvas model)
    {
        // Does nothing before buildTree has run or once the canvas is disposed.
        if (getCanvas() == null || getCanvas().isDisposed()) { return; }
        rootFigure.remove(contents);

        // rootNode must be cleared before createFigure, which otherwise returns the existing root
        // unchanged instead of building one for the new model.
        rootNode = null;
        nodeModels.clear();
        selectedNode = null;
        rootCanvas = model;
        rootFigure.add(contents = createFigure());
    }

    /**
     * Creates the figure canvas, the root figure and the tree contents, and lays out the parent.
     */
    public void buildTree()
    {
        // FillLayout makes the single canvas fill the whole composite.
        setLayout(new FillLayout());
        FigureCanvas canvas = new FigureCanvas(this);
        canvas.setCursor(arrowCursor);
        // The canvas must be set before createFigure runs, because createFigure reads getCanvas to
        // set its background.
        setCanvas(canvas);

        // rootFigure must exist before createFigure, which parents the new root node to it.
        rootFigure = new RootFigure();
        rootFigure.add(contents = createFigure());
        rootFigure.setScale(1.0F);
        getCanvas().setContents(rootFigure);
        getCanvas().getViewport().setContentsTracksHeight(true);
        getCanvas().getViewport().setContentsTracksWidth(true);
        setBackground(ColorPalette.TREE_BACKGROUND_COLOR);
        // Lays out all descendants so the new canvas gets its size right away.
        getParent().layout(true, true);
        getParent().redraw();
        getParent().update();
    }

    /**
     * Creates a node for a <code>TreeNodeFigure</code>. Defines and creates
     * the treeNodeFigure. If necessary, override this method and implement your
     * own treenode. Remember that it has to be compatible with TreeBranchFigures
     * 
     * @param name
     *            label for the tree node
     * @return the TreeNodeFigure to be displayed
     */
    protected IFigure createNode(String name)
    {
        TreeNodeFigure node = new TreeNodeFigure(name);
        // Each node gets its own listener bound to this view and node; ScreenTreeView overrides
        // this without a listener.
        node.addMouseListener(new NodeMouseListener(this, node));
        return node;
    }

    /**
     * Scans all the children of the selected node. If some of its children are other screens,
     * these are added as children in the treeview.
     */
    protected void addNavigationNodes()
    {
        if (selectedNode == null) { return; }
        // The selected node's parent is its branch; linked screens are added as children of that
        // branch.
        TreeBranchFigure parent = (TreeBranchFigure) selectedNode.getParent();
        AbstractModel model = nodeModels.get(selectedNode);
        // Models other than Screen, Template or CustomComponent keep this empty list, so no nodes
        // are added.
        List<GraphicalLook> glList = Collections.emptyList();
        if (model instanceof Screen)
        {
            Screen cScreen = (Screen) model;
            glList = cScreen.getGraphicalLookList();
            // For a screen, the looks of its template are appended, so links placed on the
            // template also count.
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
                // Only NAVIGATE_LINK actions contribute, each giving one target screen.
                if (event.getType() == EventActionType.NAVIGATE_LINK)
                {
                    screenList.add(((ScreenNavigationEvent) event).getScreen());
                }
                /* add screenList elements to tree */
                if (screenList != null)
                {
                    for (Screen scr : screenList)
                    {
                        // The node is built before the duplicate check because containsNode
                        // compares nodes; a rejected node is simply dropped.
                        TreeNodeFigure child = (TreeNodeFigure) createNode(scr.getName());
                        // A screen already shown under this branch is skipped, so several links to
                        // one screen give a single node.
                        if (containsNode(child, parent))
                        {
                            continue;
                        }
                        /* screen not added, add it to the parent of the node sublist. */
                        TreeBranchFigure childBranch = new TreeBranchFigure(child, parent.getStyle());
                        parent.getContentsPane().add(childBranch);
                        // Registering the node is what makes getSelectedModel and removeNodesFor
                        // see it.
                        nodeModels.put(child, scr);
                    }
                }
            }
        }
    }

    /**
     * Finds out if the aforementioned tree node (<code>node</code>) has already been added
     * into the tree. If this method returns true, it should not be added.
     * @param node a TreeNodeFigure to be added
     * @param parent the parent for the TreeNodeFigure
     * @return <code>true</code> if the node has already been added into the treeView, <code>false</code> otherwise.
     */
    protected boolean containsNode(TreeNodeFigure node, TreeBranchFigure parent)
    {
        boolean contains = false;
        // Every child of the contents pane must be a TreeBranchFigure holding a TreeNodeFigure, or
        // the casts throw ClassCastException.
        for (Object p : parent.getContentsPane().getChildren())
        {
            TreeNodeFigure child = (TreeNodeFigure) ((TreeBranchFigure) p).getNode();
            // Duplicates are matched by toString, not identity, because the candidate is always a
            // freshly created node.
            if (child.toString().equals(node.toString()))
            {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * The selected node should <i>move forward</i>, to the same level.
     * This operations moves the branch child of the selected node to
     * the the level forward to the parent.
     */
    public void promoteNode()
    {
        if (selectedNode == null) { return; }

        ((TreeBranchFigure) selectedNode.getParent()).changeLevel(2);
    }

    /**
     * On demote, the branch child of the selected node will move
     * a level backward, to the parent level.
     */
    public void demoteNode()
    {
        if (selectedNode == null) { return; }

        ((TreeBranchFigure) selectedNode.getParent()).changeLevel(1);
    }

    /**
     * Removes the last child of a node associated to the selected TreeNodeFigure.
     * It uses the child descending from the branch, not just the last branch itself.
     */
    public void removeLastChild()
    {
        if (selectedNode == null) { return; }

        IFigure pBranch = ((TreeBranchFigure) selectedNode.getParent()).getContentsPane();
        // A branch without children has nothing to remove.
        if (pBranch.getChildren().isEmpty()) { return; }
        // Removes the last child branch together with everything below it.
        pBranch.remove((IFigure) pBranch.getChildren().get(pBranch.getChildren().size() - 1));
    }

    /**
     * Expands or collapses the branch of the selected node.
     * Which node is to be expanded or collapsed depends on the {@link ProjectTreeView#expandAll}
     * field.
     * If this is set to <code>true</code> all brother nodes on the same level will be expanded or
     * collapsed together.
     */
    public void toggleExpanded()
    {
        if (selectedNode == null) { return; }

        TreeBranchFigure selectedBranch = (TreeBranchFigure) selectedNode.getParent();
        // A leaf has nothing to expand, so it is left as it is.
        if (selectedBranch.getContentsPane().getChildren().isEmpty()) { return; }
        if (expandAll)
        {
            // With expandAll, the branch's current state decides the direction for collapseAll or
            // expandAll.
            if (selectedBranch.isExpanded())
            {
                selectedBranch.collapseAll();
            }
            else
            {
                selectedBranch.expandAll();
            }
        }
        else
        {
            selectedBranch.setExpanded(!selectedBranch.isExpanded());
        }
    }

    /**
     * Adds the screens linked from the selected node and expands or collapses its branch.
     */
    public void toggleSearch()
    {
        addNavigationNodes();
        toggleExpanded();
    }

    /**
     * Shows or hides the names of all nodes.
     * @param visible <code>true</code> to show the names
     */
    void setTextsVisible(boolean visible)
    {
        for (TreeNodeFigure node : nodeModels.keySet())
        {
            node.setText(visible ? node.toString() : "");
        }
    }

    /**
     * The selected node will be moved to the level above it.
     *
     */
    public void moveUp()
    {
        if (selectedNode == null) { return; }

        TreeBranchFigure b = (TreeBranchFigure) selectedNode.getParent();
        b.move(1);
    }

    /**
     * The selected node will be moved to the level below it.
     *
     */
    public void moveDown()
    {
        if (selectedNode == null) { return; }

        TreeBranchFigure b = (TreeBranchFigure) selectedNode.getParent();
        b.move(2);
    }

    /**
     * Creates the default figure. It is the root node
     * the tree is composed of.
     * @return the root of the tree. Never <code>null</code>
     */
    @Override
    public IFigure createFigure()
    {
        // Repeated calls return the same root; changeModel clears rootNode first to force a
        // rebuild.
        if (rootNode != null) { return rootNode; }
        // Requires the canvas to be set already.
        getCanvas().setBackground(ColorConstants.white);
        TreeNodeFigure rootChild = (TreeNodeFigure) createNode(rootCanvas.getName());
        rootNode = new PaletteTreeFigure(rootChild);
        rootNode.setParent(rootFigure);
        nodeModels.put(rootChild, rootCanvas);
        // The root is selected for a moment so addNavigationNodes and toggleExpanded act on it;
        // it is neither shown as selected nor announced to listeners.
        selectedNode = rootChild;
        addNavigationNodes();
        toggleExpanded();
        // The view starts with no selected node, so promote, demote and the other operations do
        // nothing until a node is selected.
        selectedNode = null;
        return rootNode;
    }
    
    /**
     * Selects a node. Deselects the previously selected node, selects the given one
     * and fires a {@link ProjectTreeView#SELECTED_PROPERTY} change.
     * @param node the node to be selected
     */
    void selectNode(TreeNodeFigure node)
    {
        if (selectedNode != null)
        {
            selectedNode.setSelected(false);
        }

        // The node must not be null, since setSelected is called on it directly.
        selectedNode = node;
        selectedNode.setSelected(true);
        // With a null old value PropertyChangeSupport always fires, even when the same node is
        // selected again.
        firePropertyChange(ProjectTreeView.SELECTED_PROPERTY, null, selectedNode);
    }

    /**
     * Getter for the current project.
     * @return the project that is associated with this treeview
     */
    public EVCProjectModel getProject()
    {
        return project;
    }

    /**
     * Setter for the current project
     * @param project a project to be set as current
     */
    public void setProject(EVCProjectModel project)
    {
        this.project = project;
    }

    /**
     * @return the model corresponding to the currently selected tree node
     *         note, may return null
     */
    public AbstractModel getSelectedModel()
    {
        // Null when nothing is selected or the node has no registered model.
        return nodeModels.get(selectedNode);
    }

    /**
     * @return the model corresponding to the root node
     */
    public AbstractModel getRootModel()
    {
        // Requires the tree to be built, because rootNode is null before that.
        return nodeModels.get(rootNode.getTopNode());
    }

    /**
     * Removes all the nodes of the tree which correspond to a given <code>AbstractModel</code>.
     * @param model the model to be removed
     */
    public void removeNodesFor(AbstractModel model)
    {
        for (TreeNodeFigure node : findNodes(model))
        {
            if (node == null) { return; }
            // Walks node, its branch, the parent's contents pane, then the parent branch; pTree is
            // the pane holding the node's branch.
            IFigure pTree = ((TreeBranchFigure) node.getParent().getParent().getParent()).getContentsPane();
            if (((IFigure) pTree.getChildren().get(0)).getChildren().isEmpty())
            {
                return;
            }
            pTree.getChildren().remove(node.getParent());
            nodeModels.remove(node);
        }
        // Revalidation makes the tree lay itself out again after the removals.
        rootNode.revalidate();
    }

    /**
     * Searches all the nodes of the <code>ProjectTreeView.nodeModels</code> map, looking for all
     * nodes that correspond to a given model.
     * @param model the model which we look the nodes for
     * @return the list of nodes
     */
    private List<TreeNodeFigure> findNodes(AbstractModel model)
    {
        Set<Map.Entry<TreeNodeFigure, AbstractCanvas>> nodeSet = nodeModels.entrySet();
        List<TreeNodeFigure> nodeList = new ArrayList<TreeNodeFigure>();
        for (Map.Entry<TreeNodeFigure, AbstractCanvas> entry : nodeSet)
        {
            // Models are matched by identity, so an equal but distinct model is not found.
            if (entry.getValue() == model)
            {
                nodeList.add(entry.getKey());
            }
        }
        return nodeList;
    }

    /**
     * @see org.eclipse.swt.widgets.Widget#dispose()
     */
    @Override
    public void dispose()
    {
        super.dispose();
        // SWT resources are not garbage collected; the cursors must be disposed here, after the
        // widgets that use them.
        defaultCursor.dispose();
        arrowCursor.dispose();
        this.project = null;
    }

    /**
     * @return the rootFigure
     */
    public RootFigure getRootFigure()
    {
        return rootFigure;
    }

    /**
     * @return the rootNode
     */
    public PaletteTreeFigure getRootNode()
    {
        return rootNode;
    }

    /**
     * @param expandAll the expandAll to set
     */
    public void setExpandAll(boolean expandAll)
    {
        this.expandAll = expandAll;
    }

    /**
     * @see com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        boolean found = false;
        // A listener is registered only once; PropertyChangeSupport alone would keep duplicates
        // and notify them twice.
        for (int i = 0; i < changeSupport.getPropertyChangeListeners().length && !found; i++)
        {
            if (changeSupport.getPropertyChangeListeners()[i] == listener)
            {
                found = true;
            }
        }
        if (!found)
        {
            changeSupport.addPropertyChangeListener(listener);
        }

    }

    /**
     * @see com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer#firePropertyChange(java.lang.String, java.lang.Object, java.lang.Object)
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * @see com.synezo.siteXmlDef.Igu.model.IPropertyChangeFirer#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Returns the currently selected node's model.
     * @return the model associated with the currently selected node, 
     * <code>null</code> if there is no currently selected node.
     */
    public AbstractModel getCurrentModel()
    {
        return nodeModels.get(selectedNode);
    }

}
