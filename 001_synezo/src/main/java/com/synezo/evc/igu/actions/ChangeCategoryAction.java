package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.ChangeCategoryOperation;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Class ChangeCategoryAction.
 */
public class ChangeCategoryAction extends Action {

    /** The legend item. */
    private LegendItem legendItem;

    /** The items list. */
    private List<Object> items;

    /** The project. */
    private EVCProjectModel project = null;

    /**
     * Instantiates a new sets the category action.
     *
     * @param title the title
     * @param image the image
     * @param item  the item
     */
    public ChangeCategoryAction(final String title, final ImageDescriptor image, final LegendItem item) {
        super(title, image);
        this.legendItem = item;
    }

    /**
     * setItems must be called before running. The change goes through the application's edit
     * domain.
     */
    @Override
    public void run() {
        ChangeCategoryOperation operation = new ChangeCategoryOperation(this.items, this.legendItem);
        ChangeCategoryCommand command = new ChangeCategoryCommand(this, operation);
        Application.editDomain.execute(command);
    }

    /**
     * Apply project.
     *
     * @param projectModel the project model
     */
    public void applyToProject(final EVCProjectModel projectModel) {
        // run executes before the project is stored. During run, getProject still returns the
        // previous value, which is null on the first call.
        this.run();
        this.project = projectModel;
        // Fired with null values to tell listeners that categories changed.
        projectModel.firePropertyChange("_categoryChanged", null, null);
    }

    /**
     * Sets the items to change category.
     *
     * @param itemList the new items
     */
    public void setItems(final List<Object> itemList) {
        this.items = itemList;
    }

    /**
     * Gets the items.
     *
     * @return the items
     */
    public List<Object> getItems() {
        return this.items;
    }

    /**
     * Gets the project of the given action.
     *
     * @param action the action
     * @return the project
     */
    static EVCProjectModel getProject(final ChangeCategoryAction action) {
        // Package-level access to an action's project. It is null until applyToProject has been
        // called.
        return action.project;
    }
}
