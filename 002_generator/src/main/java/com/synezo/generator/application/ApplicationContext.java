package com.synezo.generator.application;

import com.synezo.generator.application.review.TestScript;
import com.synezo.generator.engine.Paths;
import com.synezo.prototyper.api.IPrototype;
import com.synezo.prototyper.api.ui.canvas.ICanvas;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class is the application context.
 * It gives each module extra information so as to be able to generate
 * via different workflows.
 */
public final class ApplicationContext {
    /**
     * The prototype model.
     */
    private final transient IPrototype prototype;
    /**
     * Whether to optimize the generation.
     */
    private final transient Boolean optimize;
    /**
     * The paths class that contains the necessary variables to run.
     */
    private final transient Paths paths;
    /**
     * Additional properties variables.
     */
    private final transient Map<PropertyType, Object> properties;
    /**
     * The application's type.
     */
    private final transient ApplicationType type;
    /**
     * The initial canvas (to be shown).
     */
    private transient ICanvas initialCanvas;
    /**
     * The test script.
     */
    private transient TestScript testScript;
    /**
    * The timezone.
    */
    private transient TimeZone timeZone;
    /**
     * The locale.
     */
    private transient Locale locale;
    /**
     * The time of the last launch.
     */
    private transient Long time;

    /**
     * The additional properties that can be set on the context.
     */
    public enum PropertyType {
        /**
         * Whether to append JavaScript.
         */
        APPENDJS,
        /**
         * Whether the prototype is commentable. (True for review mode).
         */
        COMMENTABLE,
        /**
         * Whether to compress html.
         */
        COMPRESSHTML,
        /**
         * Whether to prettify the HTML.
         */
        PRETTIFY,
        /**
         * Whether to show the panel.
         */
        SHOWPANEL
    }
    /**
     * The kinds of application that can be generated.
     */
    public enum ApplicationType {
        /**
         * The review type generation.
         */
        REVIEW,
        /**
         * The simulation type generation.
         */
        SIMULATION;

        /**
     * This method is used to switch from a String to a type in order
     * to allow to check the type easily.
     * @param type string that identifies the type
     * @return {@link ApplicationType} of this string. Errors default to {@link #REVIEW}
     */
        public static ApplicationType getType(final String type) {
            // Maps a name to a type ignoring case. "simulation" and "Simulation" both give
            // SIMULATION, while "preview" or "" give REVIEW. A null argument throws
            // NullPointerException from toUpperCase, and that exception is not caught.
            ApplicationType value;
            try {
                value = ApplicationType.valueOf(type.toUpperCase(Locale.ENGLISH));
            } catch (IllegalArgumentException e) {
                value = REVIEW; // Default value.
            }
            return value;
        }

        /**
 * Returns the lower case name of the type.
 * @return proper string
 */
        @Override
        public String toString() {
            // Lower case pairs with getType, which upper-cases before lookup, so
            // getType(t.toString()) returns t. name() stays upper case, and that is what valueOf
            // matches.
            return this.name().toLowerCase(Locale.ENGLISH);
        }
    }


    /**
     * The constructor is the class's only existing constructor.
     * @param prototype the prototype model.
     * @param optimize whether to optimize.
     * @param paths the class that contains paths related info
     * @param properties additional properties variables
     * @param type the application's type
     */
    public ApplicationContext(final IPrototype prototype, final Boolean optimize,
                              final Paths paths, final Map<PropertyType, Object> properties,
                              final ApplicationType type) {
        this.prototype = prototype;
        this.optimize = optimize;
        this.paths = paths;
        // The map is kept by reference, not copied. Entries put through getProperties later, such
        // as SHOWPANEL, change what every holder of this context sees.
        this.properties = properties;
        this.type = type;
        // Milliseconds since the epoch at construction. Once setTime is called, it holds the last
        // launch time instead of the creation time.
        this.time = new Date().getTime();
    }


    /**
     * This method returns the prototype model.
     * @return {@link #prototype}
     */
    public IPrototype getPrototype()
    {
        return prototype;
    }
    /**
     * This method returns the optimize boolean that determines whether to optimize.
     * @return {@link #optimize}
     */
    public Boolean getOptimize()
    {
        return optimize;
    }
    /**
     * This method returns the Paths class.
     * @return {@link #paths}
     */
    public Paths getPaths()
    {
        return paths;
    }
    /**
     * This method returns the properties (additional).
     * @return {@link #properties}
     */
    public Map<PropertyType, Object> getProperties()
    {
        return properties;
    }
    /**
     * This method returns the application's type.
     * @return {@link #type}
     */
    public ApplicationType getApplicationType() {
        return type;
    }
    /**
     * This method returns the initial canvas.
     * @return {@link #initialCanvas}
     */
    public ICanvas getInitialCanvas() {
        return initialCanvas;
    }
    /**
     * This method sets the initial canvas.
     * @param initialCanvas {@link #initialCanvas}
     */
    public void setInitialCanvas(final ICanvas initialCanvas) {
        this.initialCanvas = initialCanvas;
    }
    /**
     * This method returns the testscript.
     * @return {@link #testScript}
     */
    public TestScript getTestScript() {
        return testScript;
    }
    /**
     * This method sets the testscript.
     * @param testScript {@link #testScript}
     */
    public void setTestScript(final TestScript testScript) {
        this.testScript = testScript;
    }
    /**
     * This method returns the timezone.
     * @return {@link #timeZone}
     */
    public TimeZone getTimeZone() {
        return timeZone;
    }
    /**
     * This method sets the timezone.
     * @param timeZone {@link #timeZone}
     */
    public void setTimeZone(final TimeZone timeZone) {
        this.timeZone = timeZone;
    }
    /**
    * This method returns the locale.
    * @return {@link #locale}
    */
    public Locale getLocale() {
        return locale;
    }
    /**
     * This method sets the locale.
     * @param locale {@link #locale}
     */
    public void setLocale(final Locale locale) {
        this.locale = locale;
    }
    /**
     * This method returns the stored time.
     * @return {@link #time}
     */
    public Long getTime() {
        return time;
    }
    /**
     * This method sets the stored time to now.
     */
    public void setTime() {
        // Called at the start of each simulation generation, so every launch gets its own
        // timestamp.
        this.time = new Date().getTime();
    }
}
