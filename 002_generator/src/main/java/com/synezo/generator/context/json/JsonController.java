/*
 * Renders the prototype's API root comments through the Json template of a StringTemplate group
 * and writes the result as one JSON file. The constructor adds a comment model adaptor, built from
 * the application's time zone and locale, and a String renderer to the group inherited from
 * ContextController. generate then reads the comments from the inherited prototype and passes the
 * filled template to the output engine with the inherited strategy.
 */
package com.synezo.generator.context.json;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.attributerenderer.StringRenderer;
import com.synezo.generator.engine.modeladaptor.CommentAdaptor;
import com.synezo.prototyper.api.comment.IComment;
import com.synezo.prototyper.api.comment.IRootComment;

import java.util.List;

import org.stringtemplate.v4.ST;

public class JsonController extends ContextController {

    private static final String GROUP_URL = "com/synezo/generator/context/json/Json.stg";
    private static final String TEMPLATE = "Json";
    private static final String JSON = "json";

    public JsonController(ApplicationContext applicationContext) {
        super(applicationContext);

        // group is already usable here because super(...) runs first, and the adaptor and renderer
        // apply to every template later taken from this group.
        group.registerModelAdaptor(IComment.class,
                new CommentAdaptor(applicationContext.getTimeZone(), applicationContext.getLocale()));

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
     * @see com.synezo.generator.context.ContextController#generate()
     */
    @SuppressWarnings("unused")
    @Override public void generate() throws GeneratorException {

        List<IRootComment> comments = prototype.getApiComments();

        // With no comments, no file is written at all, not even an empty one.
        if (!comments.isEmpty()) {

            ST context = group.getInstanceOf(TEMPLATE);

            context.add(JSON, comments);

            // The path is a plain concatenation, so any separator has to be at the end of
            // paths.output already.
            outputEngine.write(paths.output + "comments/annotations.json", context, strategy);

        }
    }
}
