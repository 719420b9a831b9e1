/*
 * Writes a JavaScript file describing the prototype's API canvases, using the LookUp template.
 * getOutputStrategy reads the PRETTIFY and APPENDJS properties to build a JavaScriptStrategy. As a
 * side effect, it stores the append flag in a field. generate then uses that flag to choose
 * between the review prototype output path and the look-up output path, so getOutputStrategy has
 * to be called before generate.
 */
package com.synezo.generator.context.lookup;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.application.review.ReviewPaths;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.generator.engine.attributerenderer.StringRenderer;
import com.synezo.generator.engine.output.JavaScriptStrategy;
import com.synezo.generator.engine.output.OutputStrategy;

import org.stringtemplate.v4.ST;

public class LookUpController extends ContextController {

    private static final String GROUP_URL = "com/synezo/generator/context/lookup/LookUp.stg";
    private static final String TEMPLATE = "LookUp";
    private static final String CANVASES = "canvases";

    /**
     * Null until getOutputStrategy runs; generate unboxes it, so calling generate first throws
     * NullPointerException.
     */
    private transient Boolean append; // set by getOutputStrategy

    public LookUpController(ApplicationContext applicationContext) {
        super(applicationContext);
        group.registerRenderer(String.class, new StringRenderer());
    }

    /*
     * (non-Javadoc)
     * @see com.synezo.generator.context.ContextController#getGroupURL()
     */
    @Override protected String getGroupURL() {
        return GROUP_URL;
    }

    /*
     * (non-Javadoc)
     * @see com.synezo.generator.context.ContextController#getOutputStrategy()
     */
    @Override protected OutputStrategy getOutputStrategy() {
        Object property = applicationContext.getProperties().get(ApplicationContext.PropertyType.PRETTIFY);
        Boolean prettify;
        // A missing or non-Boolean value counts as true: for example, a String "false" still
        // yields prettify = true.
        if (property instanceof Boolean) {
            prettify = ((Boolean) property);
        } else {
            prettify = true;
        }
        property = applicationContext.getProperties().get(ApplicationContext.PropertyType.APPENDJS);
        // An absent or non-Boolean APPENDJS means false, so generate uses the look-up path.
        if (property instanceof Boolean) {
            append = ((Boolean) property);
        } else {
            append = false;
        }
        return new JavaScriptStrategy(prettify, append);
    }

    /*
     * (non-Javadoc)
     * @see com.synezo.generator.context.ContextController#generate()
     */
    @SuppressWarnings("unused")
    @Override public void generate() throws GeneratorException {

        String fileName;
        // Both branches build the name from paths.output and the application time; only the helper
        // differs.
        if (append) {
            fileName = ReviewPaths.getPrototypeOutput(paths.output, applicationContext.getTime());
        } else {
            fileName = Paths.getLookUpOutput(paths.output, applicationContext.getTime());
        }

        ST context = group.getInstanceOf(TEMPLATE);

        context.add(CANVASES, prototype.getApiCanvases());

        outputEngine.write(fileName, context, strategy);
    }

}
