/*
 * Carries the style sheet, IE style sheet and script paths for a page, plus lists of style, IE
 * style and script entries. The no-argument constructor gives empty lists and null paths. The
 * ApplicationContext constructor adds paths computed from the base path, the HTML folder and the
 * application time. The copy constructor duplicates the lists, so the copy can be changed without
 * touching its source.
 */
package com.synezo.generator.context.view;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextModel;
import com.synezo.generator.engine.Paths;

import java.util.ArrayList;
import java.util.List;

public final class ModelInclude extends ContextModel {

    protected transient String cssPath;
    protected transient String cssIEPath;
    protected transient String scriptPath;

    protected transient List<String> style;
    protected transient List<String> styleIE;
    protected transient List<String> script;

    protected ModelInclude() {
        style = new ArrayList<String>();
        styleIE = new ArrayList<String>();
        script = new ArrayList<String>();
    }

    /**
     * The three lists stay empty here; only the paths come from the context.
     */
    protected ModelInclude(ApplicationContext applicationContext) {
        this();
        // Set paths.
        Paths paths = applicationContext.getPaths();
        // style
        cssPath = Paths.getIncludeStyleOutput(paths.base, paths.folderHTML, applicationContext.getTime());
        cssIEPath = Paths.getIncludeStyleIEOutput(paths.base, paths.folderHTML, applicationContext.getTime());
        // script
        scriptPath = Paths.getIncludeScriptOutput(paths.base, paths.folderHTML, applicationContext.getTime());
    }

    protected ModelInclude(ModelInclude include) {
        // A null source gives the same empty state as the no-argument constructor, which
        // ModelCanvas's copy constructor relies on when its include is null.
        if (include == null) {
            style = new ArrayList<String>();
            styleIE = new ArrayList<String>();
            script = new ArrayList<String>();
            return;
        }
        cssPath = include.cssPath;
        cssIEPath = include.cssIEPath;
        scriptPath = include.scriptPath;

        // The list elements are Strings, which cannot change, so copying the lists fully separates
        // the copy from the source.
        style = new ArrayList<String>(include.style);
        styleIE = new ArrayList<String>(include.styleIE);
        script = new ArrayList<String>(include.script);
    }

    /**
     * @return the cssPath
     */
    public String getCssPath() {
        return cssPath;
    }

    /**
     * @return the cssIEPath
     */
    public String getCssIEPath() {
        return cssIEPath;
    }

    /**
     * @return the scriptPath
     */
    public String getScriptPath() {
        return scriptPath;
    }

    /**
     * @return the style
     */
    public List<String> getStyle() {
        return style;
    }

    /**
     * @return the styleIE
     */
    public List<String> getStyleIE() {
        return styleIE;
    }

    /**
     * @return the script
     */
    public List<String> getScript() {
        return script;
    }

}
