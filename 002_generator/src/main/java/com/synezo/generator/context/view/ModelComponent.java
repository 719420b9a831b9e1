package com.synezo.generator.context.view;

import com.synezo.generator.context.ContextModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for one rendered component. Every field except subComponent starts null, and only getters
 * are exposed, so setting happens from within this package.
 */
@SuppressWarnings("unused")
public final class ModelComponent extends ContextModel {

    protected transient String template;
    protected transient String identifier;
    protected transient String classes;
    protected transient String canvasIdentifier;
    protected transient String masterIdentifier;
    protected transient String masterName;
    protected transient String gridIdentifier;
    protected transient String headerIdentifier;
    protected transient String imagePath;
    protected transient String optionsClasses;
    protected transient String tooltip;
    protected transient String property;
    protected transient String description;
    protected transient String name;
    protected transient String htmlContent;
    protected transient String orientation;
    protected transient String text;
    protected transient String align;
    protected transient String valign;
    protected transient String openImagePath;
    protected transient String closedImagePath;
    protected transient String type;
    protected transient String datamaster;
    protected transient String iconClass;
    /**
     * The only field with an initial value; getSubComponent therefore never returns null unless it
     * is reassigned.
     */
    protected transient List<ModelComponent> subComponent = new ArrayList<ModelComponent>();
    protected transient ModelComponent subMenu;
    protected transient ModelLayout layout;
    protected transient ModelCanvas master;

    /**
     * Leaves every field but subComponent null; callers fill what the component type needs.
     */
    protected ModelComponent() {
    }

    /**
     * @return the template
     */
    public String getTemplate() {
        return template;
    }

    /**
     * @return the identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @return the classes
     */
    public String getClasses() {
        return classes;
    }

    /**
     * @return the canvasIdentifier
     */
    public String getCanvasIdentifier() {
        return canvasIdentifier;
    }

    /**
     * @return the masterIdentifier
     */
    public String getMasterIdentifier() {
        return masterIdentifier;
    }

    /**
     * @return the masterName
     */
    public String getMasterName() {
        return masterName;
    }

    /**
     * @return the gridIdentifier
     */
    public String getGridIdentifier() {
        return gridIdentifier;
    }

    /**
     * @return the headerIdentifier
     */
    public String getHeaderIdentifier() {
        return headerIdentifier;
    }

    /**
     * @return the imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @return the optionsClasses
     */
    public String getOptionsClasses() {
        return optionsClasses;
    }

    /**
     * @return the tooltip
     */
    public String getTooltip() {
        return tooltip;
    }

    /**
     * @return the property
     */
    public String getProperty() {
        return property;
    }

    /**
     * @return the value
     */
    public Object getValue() {
        return value;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the htmlContent
     */
    public String getHtmlContent() {
        return htmlContent;
    }

    /**
     * @return the orientation
     */
    public String getOrientation() {
        return orientation;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the align
     */
    public String getAlign() {
        return align;
    }

    /**
     * @return the valign
     */
    public String getValign() {
        return valign;
    }

    /**
     * @return the openImagePath
     */
    public String getOpenImagePath() {
        return openImagePath;
    }

    /**
     * @return the closedImagePath
     */
    public String getClosedImagePath() {
        return closedImagePath;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the subComponent
     */
    public List<ModelComponent> getSubComponent() {
        // Returns the live list, so additions through it change this component.
        return subComponent;
    }

    /**
     * @return the subMenu
     */
    public ModelComponent getSubMenu() {
        return subMenu;
    }

    /**
     * @return the layout
     */
    public ModelLayout getLayout() {
        return layout;
    }

    /**
     * @return the master
     */
    public ModelCanvas getMaster() {
        return master;
    }

    /**
     * @return the isReadOnly
     */
    public Boolean isReadOnly() {
        return isReadOnly;
    }

    /**
     * @return the inDataRow
     */
    public Boolean isInDataRow() {
        return inDataRow;
    }

    /**
     * @return the isMultiple
     */
    public Boolean isMultiple() {
        return isMultiple;
    }

    /**
     * @return the isHorizontal
     */
    public Boolean isHorizontal() {
        return isHorizontal;
    }

    /**
     * @return the isOpen
     */
    public Boolean isOpen() {
        return isOpen;
    }

    /**
     * @return the isClosed
     */
    public Boolean isClosed() {
        return isClosed;
    }

    /**
     * @return the isVertical
     */
    public Boolean isVertical() {
        return isVertical;
    }

    /**
     * @return the isSelected
     */
    public Boolean isSelected() {
        return isSelected;
    }

    /**
     * @return the hasRoundedBorder
     */
    public Boolean hasRoundedBorder() {
        return hasRoundedBorder;
    }

    /**
     * @return the hasSubMenuIcon
     */
    public Boolean hasSubMenuIcon() {
        return hasSubMenuIcon;
    }

    /**
     * @return the size
     */
    public Integer getSize() {
        return size;
    }

    /**
     * @return the colSpan
     */
    public Integer getColSpan() {
        return colSpan;
    }

    /**
     * @return the rowSpan
     */
    public Integer getRowSpan() {
        return rowSpan;
    }

    /**
     * @return the datamaster
     */
    public String getDataMaster() {
        return datamaster;
    }

    /**
     * @return the iconClass
     */
    public String getIconClass() {
        return iconClass;
    }

    /**
     * Flags and sizes are wrappers, not primitives, so each starts null instead of false or zero.
     */
    protected transient Boolean isReadOnly;
    protected transient Boolean inDataRow;
    protected transient Boolean isMultiple;
    protected transient Boolean isHorizontal;
    protected transient Boolean isOpen;
    protected transient Boolean isClosed;
    protected transient Boolean isVertical;
    protected transient Boolean isSelected;
    protected transient Boolean hasRoundedBorder;
    protected transient Boolean hasSubMenuIcon;
    protected transient Integer size;
    protected transient Integer colSpan;
    protected transient Integer rowSpan;
    protected transient Object value;
}
