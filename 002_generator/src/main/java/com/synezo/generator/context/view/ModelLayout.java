/*
 * Turns an ILayout into the strings a layout container needs: its kind (free, vertical or
 * horizontal), its alignments and a class-name string. It also holds a list of child components.
 * The ILayout constructor maps the layout type and starts with no components. The copy constructor
 * repeats the strings and gives the copy its own component list holding the same elements.
 */
package com.synezo.generator.context.view;

import com.synezo.generator.context.ContextModel;
import com.synezo.prototyper.api.ui.component.ILayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class ModelLayout extends ContextModel {

    public static final String LAYOUT_FREE = "free";
    public static final String LAYOUT_VERTICAL = "vertical";
    public static final String LAYOUT_HORIZONTAL = "horizontal";

    protected transient String layout;
    protected transient String align;
    protected transient String valign;
    protected transient List<ModelComponent> components;

    /**
     * @param layout the layout type.
     */
    protected ModelLayout(ILayout layout) {
        // Only vertical and horizontal layouts read the alignments; a free layout leaves align and
        // valign null.
        switch (layout.getApiLayoutType()) {
            case FREE:
                this.layout = LAYOUT_FREE;
                break;
            case VERTICAL:
                this.layout = LAYOUT_VERTICAL;
                this.valign = layout.getApiVerticalAlignment().toString();
                this.align = layout.getApiHorizontalAlignment().toString();
                break;
            case HORIZONTAL:
                this.layout = LAYOUT_HORIZONTAL;
                this.valign = layout.getApiVerticalAlignment().toString();
                this.align = layout.getApiHorizontalAlignment().toString();
                break;
        }
        components = new ArrayList<ModelComponent>();
    }

    protected ModelLayout(ModelLayout clone) {
        layout = clone.layout;
        align = clone.align;
        valign = clone.valign;
        // This is a new list holding the same ModelComponent objects, so adding or removing
        // components in the copy leaves the source list alone.
        components = new ArrayList<ModelComponent>(clone.components);

    }

    /**
     * @return the layout
     */
    public String getLayout() {
        return layout;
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
     * @return the components
     */
    public List<ModelComponent> getComponents() {
        return components;
    }

    /**
     * @return the hasFreeLayout
     */
    public Boolean hasFreeLayout() {
        // Compares the stored string, so this is true only when the constructor took the FREE case
        // or the copied layout was free.
        return layout.equals(LAYOUT_FREE);
    }

    /**
     * @return the classes
     */
    public String getClasses() {
        // For a vertical layout the result is "layout vertical insertionpoint".
        StringBuilder classNames = new StringBuilder();
        classNames.append("layout");
        classNames.append(" ");
        classNames.append(layout);
        classNames.append(" ");
        classNames.append("insertionpoint");
        return classNames.toString();
    }

}
