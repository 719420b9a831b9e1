package com.synezo.generator.application.simulation;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.context.css.CssController;
import com.synezo.generator.context.css.CssControllerIE;
import com.synezo.generator.context.data.DataController;
import com.synezo.generator.context.event.EventController;
import com.synezo.generator.context.htmlwidget.HtmlWidgetController;
import com.synezo.generator.context.include.IncludeController;
import com.synezo.generator.context.lookup.LookUpController;
import com.synezo.generator.context.view.ViewControllerReview;
import com.synezo.generator.engine.Generator;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.generator.engine.PostProcess;
import com.synezo.prototyper.api.IPrototype;
import com.synezo.prototyper.api.ui.canvas.ICanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is the application's simulation generator.
 * It generates prototypes with a working simulation state.
 */
public final class SimulationGenerator extends Generator {
    /**
     * The constructor to the class.
     * @param prototype the prototype
     * @param installPath the install path location
     * @param outputPath the output path location
     */
    public SimulationGenerator(final IPrototype prototype, final String installPath, final String outputPath) {
        // Simulation always passes optimize as true, yet getProperties ignores that flag and turns
        // every property off.
        super(prototype, installPath, outputPath, true);
    }

    /**
     * This is the main method of the SimulationGenerator.
     * It calls all the controllers to start generation (creation).
     * @param initialState the initial state of the simulation
     * @param outputPath the simulation path, contained in outputpath
     * @throws GeneratorException if any errors occur in generation
     */
    public void startGeneration(final ICanvas initialState, final String outputPath) throws GeneratorException {
        this.getContext().setInitialCanvas(initialState);
        // Refreshes the stored time on each launch, not only at construction.
        this.getContext().setTime();
        // The cast holds because getPaths in this class always builds SimulationPaths. The
        // prototype paths are updated before super.startGeneration, so the run uses the paths for
        // this outputPath.
        final SimulationPaths sPaths = (SimulationPaths) this.getContext().getPaths();
        sPaths.updatePrototypePaths(this.getContext().getPrototype().getApiPath(), outputPath);
        super.startGeneration();
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected Map<ApplicationContext.PropertyType, Object> getProperties(final Boolean optimize) {
        final Map<ApplicationContext.PropertyType, Object> properties =
                new HashMap<ApplicationContext.PropertyType, Object>();
        // All five properties are false whatever optimize holds: no JS appending, commenting, HTML
        // compression, panel or prettifying.
        properties.put(ApplicationContext.PropertyType.APPENDJS, false);
        properties.put(ApplicationContext.PropertyType.COMMENTABLE, false);
        properties.put(ApplicationContext.PropertyType.COMPRESSHTML, false);
        properties.put(ApplicationContext.PropertyType.SHOWPANEL, false);
        properties.put(ApplicationContext.PropertyType.PRETTIFY, false);
        return properties;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected List<ContextController> getContextControllers(final ApplicationContext context) {
        // Same controllers as review minus JsonController, since simulations are not commentable.
        final List<ContextController> controllers = new ArrayList<ContextController>(7);
        controllers.add(new CssController(context));
        controllers.add(new CssControllerIE(context));
        controllers.add(new DataController(context));
        controllers.add(new EventController(context));
        controllers.add(new HtmlWidgetController(context));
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
        return ApplicationContext.ApplicationType.SIMULATION;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected Paths getPaths(final String prototoypePath, final String installPath, final String outputPath) {
        return new SimulationPaths(prototoypePath, installPath, outputPath);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    protected PostProcess buildPostProcess(final ApplicationContext context) {
        return null;
    }
}
