package com.synezo.evc.igu.main;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * This is the main plugin class. This class is the global access to the plugin's lifecycle.
 * 
 */
public class EVCPlugin extends AbstractUIPlugin
{

    /**
     * Plugin's ID.
     */
    public static String ID = getID();

    /**
     * General Preferences.
     */
    public static final String SHOW_WELCOME_WINDOW = "showWelcomeWindow";
    public static final String VALIDATION_REQUIRED = "validationRequired";
    public static final String LANGUAGE = "productLanguage";
    public static final String URL_UPDATES = "urlUpdates";
    public static final String SEND_ERRORS = "sendErrors";
    public static final String SYNEZO_SERVER = "synezoServer";
    public static final String OPTIMIZED_HTML = "optimizedHTML";
    public static final String INCLUDE_COMMENTS_HTML = "includeCommentsHTML";
    public static final String TIPS = "displayTips";
    public static final String BROWSER = "browser";

    public static final String JP_STARTED_TIMES = "jpStartedTimes";

    /**
     * Zoom of the events dialog.
     */
    public static final String EVENTS_DIALOG_ZOOM = "eventsDialogZoom";

    /**
     * Indicates if the Major Version dialog should be shown
     */
    public static final String SHOW_MAJOR_VERSION_DIALOG = "showMajorVersionDialog";

    /**
     * Indicates if the canvas should be aligned to the center
     */
    public static final String ALIGN_CANVAS_CENTER = "alignCanvasCenter";

    /**
     * Instance.
     */
    private static EVCPlugin instance;

    /**
     * This is stored without a trailing separator; getUserDirPath adds one.
     */
    private static String userDirPath;

    /**
     * Constructor.
     */
    public EVCPlugin()
    {
        // The instance is set here and again in start. stop clears it, so getInstance and
        // getDefault return null after stop.
        instance = this;
    }

    /**
     * Instance getter.
     * 
     * @return Instance
     */
    public static EVCPlugin getInstance()
    {
        return instance;
    }

    /**
     * Return the image description of the indicated image.
     * 
     * @param imagePath
     *            Image path
     * @return Image description
     */
    public static ImageDescriptor getImageDescriptor(final String imagePath)
    {
        return AbstractUIPlugin.imageDescriptorFromPlugin(ID, imagePath);
    }

    @Override
    public void start(final BundleContext context) throws Exception
    {
        super.start(context);
        instance = this;
    }

    @Override
    public void stop(final BundleContext context) throws Exception
    {
        instance = null;
        super.stop(context);
    }

    public static EVCPlugin getDefault()
    {
        return instance;
    }

    /**
     * Returns the image descriptor for the given image file name relative to the plug-in directory.
     * This helper method creates and returns image descriptor.
     * 
     * @param imagePath
     *            the relative path to the icon.
     * @return the image descriptor
     */
    public static ImageDescriptor getBundledImageDescriptor(String imagePath)
    {
        return AbstractUIPlugin.imageDescriptorFromPlugin(ID, imagePath);
    }

    /**
     * Returns the image descriptor for the given image file name. If this resides inside a bundle,
     * then the image descriptor of the corresponding bundle is returned. Otherwise a
     * <b>bundle relative</b> path is assumed.
     * 
     * @param path
     *            the bundle URL relative path or file system absolute path.
     * @return the image descriptor of the icon with the given path.
     */
    public static ImageDescriptor findImageDescriptor(String path)
    {
        IPath p = new Path(path);
        // "/other.plugin/icons/a.png" is read from plug-in "other.plugin" at "/icons/a.png". A
        // single-segment or relative path is looked up in this plug-in.
        if (p.isAbsolute() && p.segmentCount() > 1)
        {
            // The first segment names the plug-in that contains the image
            return AbstractUIPlugin.imageDescriptorFromPlugin(p.segment(0), p
                    .removeFirstSegments(1).makeAbsolute().toString());
        }
        return getBundledImageDescriptor(p.makeAbsolute().toString());
    }

    /**
     * Convenience method to log the designating exception and a custom message
     * 
     * @param error
     * @param e
     */
    public void logError(String error, Throwable e)
    {
        // When no message is given, the exception's message is used.
        if (error == null && e != null)
        {
            error = e.getMessage();
        }
        getLog().log(new Status(IStatus.ERROR, ID, 0, error, e));
        debug(error, e);
    }

    /**
     * Convenience method to log an information.
     * 
     * @param info
     *            An information
     */
    public void logInfo(final String info)
    {

        logInfo(info, null);
    }

    /**
     * Convenience method to log the designating exception and a custom message.
     * 
     * @param error
     *            Error
     * @param e
     *            Exception
     */
    public void logInfo(String error, final Throwable e)
    {

        if (error == null && e != null)
        {
            error = e.getMessage();
        }
        getLog().log(new Status(IStatus.INFO, ID, 0, error, e));
        debug(error, e);
    }

    private void debug(String errorMsg, Throwable e)
    {
        // The console echo happens only in debug mode; the platform log entry above is always
        // written.
        if (!isDebugging())
            return;
        if (errorMsg != null)
        {
            System.err.println(errorMsg);
        }
        if (e != null)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the image for given relative file name, registering it in the image registry of
     * the plugin the first time.
     * 
     * @param key
     *            the key of the image to get.
     * @return the image at the given path.
     */
    public Image getBundledImage(String key)
    {
        // The registry owns and disposes the images, and each key is resolved once. Callers must
        // not dispose the returned image.
        Image image = getImageRegistry().get(key);

        if (image == null)
        {
            getImageRegistry().put(key, getBundledImageDescriptor(key));
            image = getImageRegistry().get(key);

        }
        return image;
    }

    /**
     * Convenience method to log an error without exceptions
     * 
     * @param error
     *            Error
     */
    public void logError(final String error)
    {

        logError(error, null);
    }

    /**
     * This method creates a File from a plugin resource
     * 
     * @param path
     *            Path of the resource
     * @throws URISyntaxException
     *             The translation somehow can cause this exception
     * @throws IOException
     *             If I/O exception
     * @return the equivalent file
     */
    public static File getFile(final String path) throws URISyntaxException, IOException
    {
        // toFileURL may extract a bundled entry to a local cache so that a real file path exists.
        URL url = FileLocator.toFileURL(getURL(path));
        return new File(url.getFile());
    }

    /**
     * This method returns a url from a plugin resource
     * 
     * @param path
     *            The path of the resource
     * @return the equivalent url
     */
    public static URL getURL(final String path)
    {
        // Always use '/'
        String fixedPath = "/" + path.replaceAll("\\\\", "/");
        // For example, "icons\a.png" becomes "/icons/a.png". getEntry returns null when no such
        // entry exists.
        return Platform.getBundle(ID).getEntry(fixedPath);
    }

    /**
     * This method gets the plugin ID
     * 
     * @return the plugin ID
     */
    private static String getID()
    {
        // This runs inside the static initializer of ID, while ID is still null, so the bundle
        // lookup happens exactly then. Later calls return the cached value.
        if (ID == null)
        {
            ID =
                    ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent())
                            .getString("pluginID");
        }
        return ID;
    }

    /**
     * Gets the absolute path where the application has been installed.
     * 
     * @return Installation location
     * @throws IOException
     *             If I/O exception
     */
    public static String getRootPath() throws IOException
    {

        // Turns the install location URL into an absolute file-system path.
        return new File(FileLocator.toFileURL(Platform.getInstallLocation().getURL()).getFile())
                .getAbsolutePath();
    }

    public static void setUserDirPath(String userDirPath)
    {
        EVCPlugin.userDirPath = userDirPath;
    }

    public static String getUserDirPath() throws IOException
    {
        // A separator is always appended, so callers concatenate names directly, as in "work".
        return userDirPath + File.separator;
    }

}
