/*
 * Holds the values describing one canvas and exposes them only through getters. The fields are
 * protected, the class is final and there are no setters, so other code in this package fills the
 * fields in directly. The no-argument constructor starts with an empty include and empty sub-menu
 * and data-row lists, but leaves every other field null, including components and date. The copy
 * constructor duplicates the containers while sharing the items they hold, so edits to the copy's
 * lists do not reach the source canvas.
 */
package com.synezo.generator.context.view;

import com.synezo.generator.context.ContextModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ModelCanvas extends ContextModel {

    protected transient String identifier;
    protected transient String classes;
    protected transient String name;
    protected transient String template;
    protected transient String title;
    protected transient String applicationPath;
    protected transient String simulationClasses;
    /**
     * Copied by reference in the copy constructor, so a copy and its source point at the same
     * template canvas.
     */
    protected transient ModelCanvas templateCanvas;
    protected transient ModelInclude include;
    protected transient ModelLayout components;
    protected transient List<ModelComponent> subMenus;
    protected transient List<ModelComponent> dataRows;
    protected transient Date date;

    protected ModelCanvas() {
        include = new ModelInclude();
        subMenus = new ArrayList<ModelComponent>();
        dataRows = new ArrayList<ModelComponent>();
    }

    protected ModelCanvas(ModelCanvas clone) {
        identifier = clone.identifier;
        classes = clone.classes;
        name = clone.name;
        template = clone.template;
        title = clone.title;
        applicationPath = clone.applicationPath;
        simulationClasses = clone.simulationClasses;
        templateCanvas = clone.templateCanvas;
        // ModelInclude's copy constructor accepts null and then gives empty lists, so a source
        // without an include still copies.
        include = new ModelInclude(clone.include);
        // Unlike include, components and date have to be set on the source: a null value here or
        // in date throws NullPointerException.
        components = new ModelLayout(clone.components);
        // These are new lists, but the ModelComponent elements are the same objects as in the
        // source.
        subMenus = new ArrayList<ModelComponent>(clone.subMenus);
        dataRows = new ArrayList<ModelComponent>(clone.dataRows);
        date = new Date(clone.date.getTime());
    }

    /**
     * @return the identifier
     */
    @SuppressWarnings("unused")
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @return the classes
     */
    @SuppressWarnings("unused")
    public String getClasses() {
        return classes;
    }

    /**
     * @return the name
     */
    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    /**
     * @return the template
     */
    @SuppressWarnings("unused")
    public String getTemplate() {
        return template;
    }

    /**
     * @return the title
     */
    @SuppressWarnings("unused")
    public String getTitle() {
        return title;
    }

    /**
     * @return the applicationPath
     */
    @SuppressWarnings("unused")
    public String getApplicationPath() {
        return applicationPath;
    }

    /**
     * @return the simulationClasses
     */
    @SuppressWarnings("unused")
    public String getSimulationClasses() {
        return simulationClasses;
    }

    /**
     * @return the templateCanvas
     */
    @SuppressWarnings("unused")
    public ModelCanvas getTemplateCanvas() {
        return templateCanvas;
    }

    /**
     * @return the include
     */
    @SuppressWarnings("unused")
    public ModelInclude getInclude() {
        return include;
    }

    /**
     * @return the components
     */
    @SuppressWarnings("unused")
    public ModelLayout getComponents() {
        return components;
    }

    /**
     * @return the subMenus
     */
    @SuppressWarnings("unused")
    public List<ModelComponent> getSubMenus() {
        // Returns the live list, so adding to it changes this canvas.
        return subMenus;
    }

    /**
     * @return the dataRows
     */
    @SuppressWarnings("unused")
    public List<ModelComponent> getDataRows() {
        return dataRows;
    }

    /**
     * @return the date
     */
    @SuppressWarnings("unused")
    public Date getDate() {
        return date;
    }

}
