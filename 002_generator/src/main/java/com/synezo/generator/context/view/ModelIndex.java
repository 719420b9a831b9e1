/*
 * Holds the values for an index page: the initial canvas, title, paths, navigation tree nodes,
 * include, panel and highlight options, and the test script fragments. Only the test script has a
 * setter; code in this package sets the other protected fields directly. The three test getters
 * delegate to the held TestScript. It starts as a new default instance and is never null, because
 * setTestScript ignores null.
 */
package com.synezo.generator.context.view;

import com.synezo.generator.application.review.TestScript;
import com.synezo.generator.context.ContextModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ModelIndex extends ContextModel {

    protected transient String initialCanvas;
    protected transient String title;
    protected transient String applicationPath;
    protected transient String simulationClasses;
    /**
     * Set when the ModelIndex is constructed, not when it is rendered.
     */
    protected transient Date date = new Date();
    protected transient List<ModelNavigationTreeNode> nodes = new ArrayList<ModelNavigationTreeNode>();
    /**
     * include, showPanel and highlightOptions stay null until assigned, unlike nodes, which starts
     * as an empty list.
     */
    protected transient ModelInclude include;
    protected transient Boolean showPanel;
    protected transient List<ModelHighlightOptions> highlightOptions;

    private transient TestScript testScript = new TestScript();

    protected ModelIndex() {
    }

    /**
     * @return the initialCanvas
     */
    public String getInitialCanvas() {
        return initialCanvas;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the applicationPath
     */
    public String getApplicationPath() {
        return applicationPath;
    }

    /**
     * @return the simulationClasses
     */
    public String getSimulationClasses() {
        return simulationClasses;
    }

    /**
     * @return the date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @return the nodes
     */
    public List<ModelNavigationTreeNode> getNodes() {
        return nodes;
    }

    /**
     * @param testScript the new test script, ignored if null
     */
    public void setTestScript(TestScript testScript) {
        // Ignoring null keeps the three getTest methods below from failing with
        // NullPointerException.
        if (testScript != null) this.testScript = testScript;
    }

    /**
     * @return the include
     */
    public ModelInclude getInclude() {
        return include;
    }

    /**
     * @return the showPanel
     */
    public Boolean getShowPanel() {
        return showPanel;
    }

    /**
     * @return the highlightOptions
     */
    public List<ModelHighlightOptions> getHighlightOptions() {
        return highlightOptions;
    }

    public String getTestHead() {
        return testScript.getTestHead();
    }

    public String getTestBodyTop() {
        return testScript.getTestBodyTop();
    }

    public String getTestBodyBottom() {
        return testScript.getTestBodyBottom();
    }
}
