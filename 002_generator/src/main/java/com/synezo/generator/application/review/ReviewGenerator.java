package com.synezo.generator.application.review;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.context.css.CssController;
import com.synezo.generator.context.css.CssControllerIE;
import com.synezo.generator.context.data.DataController;
import com.synezo.generator.context.event.EventController;
import com.synezo.generator.context.htmlwidget.HtmlWidgetController;
import com.synezo.generator.context.include.IncludeController;
import com.synezo.generator.context.json.JsonController;
import com.synezo.generator.context.lookup.LookUpController;
import com.synezo.generator.context.view.ViewControllerReview;
import com.synezo.generator.engine.Generator;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.generator.engine.PostProcess;
import com.synezo.prototyper.api.IPrototype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class is the review (no simulation) generator.
 * It generates prototypes with commenting & no simulation enabled.
 */
public final class ReviewGenerator extends Generator {
    /**
     * The constructor to the class.
     * @param prototype the prototype
     * @param installPath the install path location
     * @param outputPath the output path location
     * @param optimize if true, optimizing or beautifying parts
     * @param timezone the timezone
     * @param locale the locale
     */
    public ReviewGenerator(final IPrototype prototype, final String installPath,
            final String outputPath, final Boolean optimize, final TimeZone timezone, final Locale locale) {
        // Time zone and locale are not passed to the superclass constructor, so they are set on
        // the context only after it returns.
        super(prototype, installPath, outputPath, optimize);
        this.getContext().setTimeZone(timezone);
        this.getContext().setLocale(locale);
    }

    /**
     * This is the main method of the ReviewGenerator.
     * It calls all the controllers to start generation (creation).
     * @param testScript app's test script
     * @throws GeneratorException on any problems occurring in generation
     */
    public void startGeneration(final TestScript testScript) throws GeneratorException {
        // Running with a test script always stores SHOWPANEL as false, replacing the review
        // default of true.
        this.getContext().setTestScript(testScript);
        startGeneration(false);
    }

    /**
     * This is the secondary main method of the ReviewGenerator.
     * It calls all the controllers to start generation (creation).
     * @param showPanel whether to show the panel
     * @throws GeneratorException on any problems occurring in generation
     */
    public void startGeneration(final Boolean showPanel) throws GeneratorException {
        // Replaces any earlier SHOWPANEL entry, including the true from getProperties, before the
        // shared generation runs. The context's property map must be mutable for this put to
        // succeed.
        this.getContext().getProperties().put(ApplicationContext.PropertyType.SHOWPANEL, showPanel);
        super.startGeneration();
    }

    /**
     * This method is used to create the comment JSON.
     * @throws GeneratorException on problems in creating the JSON
     */
    public void createCommentJSON() throws GeneratorException {
        // Runs only the JSON controller, not the full controller list, so the comment JSON can be
        // produced on its own.
        final JsonController json = new JsonController(getContext());
        json.generate();
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected Map<ApplicationContext.PropertyType, Object> getProperties(final Boolean optimize) {
        final Map<ApplicationContext.PropertyType, Object> properties =
                new HashMap<ApplicationContext.PropertyType, Object>();
        // APPENDJS and COMPRESSHTML follow optimize, while COMMENTABLE, SHOWPANEL and PRETTIFY are
        // true either way. With optimize false: APPENDJS false, COMPRESSHTML false, the other
        // three true.
        properties.put(ApplicationContext.PropertyType.APPENDJS, optimize);
        properties.put(ApplicationContext.PropertyType.COMMENTABLE, true);
        properties.put(ApplicationContext.PropertyType.COMPRESSHTML, optimize);
        properties.put(ApplicationContext.PropertyType.SHOWPANEL, true);
        properties.put(ApplicationContext.PropertyType.PRETTIFY, true);
        return properties;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected List<ContextController> getContextControllers(final ApplicationContext context) {
        final List<ContextController> controllers = new ArrayList<ContextController>(8);
        controllers.add(new CssController(context));
        controllers.add(new CssControllerIE(context));
        controllers.add(new DataController(context));
        controllers.add(new EventController(context));
        controllers.add(new HtmlWidgetController(context));
        // JsonController appears only in the review list, so simulations build no comment JSON.
        controllers.add(new JsonController(context));
        controllers.add(new LookUpController(context));
        controllers.add(new IncludeController(context));
        controllers.add(new ViewControllerReview(context));
        return controllers;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected ApplicationContext.ApplicationType getType() {
        return ApplicationContext.ApplicationType.REVIEW;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected Paths getPaths(final String prototoypePath, final String installPath, final String outputPath) {
        return new ReviewPaths(prototoypePath, installPath, outputPath);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected PostProcess buildPostProcess(final ApplicationContext context) {
        return new ReviewPostProcess(context.getPrototype(), context.getOptimize(), context.getPaths());
    }
}
