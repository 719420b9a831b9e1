/*
 * Describes one node of a navigation tree, with its text, icon, link, class names and folder flag.
 * Child nodes sit in its nodes list, so nested instances form the tree. The fields are protected
 * with no setters, so code in this package or a subclass fills them in.
 */
package com.synezo.generator.context.view;

import com.synezo.generator.context.ContextModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModelNavigationTreeNode extends ContextModel {

    protected transient String text;
    protected transient String icon;
    protected transient String link;
    protected transient List<String> classes = new ArrayList<String>();
    protected transient Boolean isFolder;
    protected transient List<ModelNavigationTreeNode> nodes = new ArrayList<ModelNavigationTreeNode>();

    protected ModelNavigationTreeNode() {
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @return the link
     */
    public String getLink() {
        return link;
    }

    /**
     * @return the classes
     */
    public String getClasses() {
        // Joins the class names with single spaces and no trailing space: ["folder", "open"] gives
        // "folder open", and an empty list gives an empty string.
        StringBuilder classNames = new StringBuilder();
        for (Iterator<String> iterator = classes.iterator(); iterator.hasNext();) {
            classNames.append(iterator.next());
            if (iterator.hasNext()) {
                classNames.append(" ");
            }
        }
        return classNames.toString();
    }

    /**
     * @return the isFolder
     */
    public Boolean isFolder() {
        return isFolder;
    }

    /**
     * @return the nodes
     */
    public List<ModelNavigationTreeNode> getNodes() {
        return nodes;
    }

}
