/*
 * Starts the desktop application and runs its workbench until it closes. run creates the SWT
 * display, resolves the user folder from the launcher ini file and warns on a first start, then
 * applies the Swing system look and feel. It then copies proxy settings from etc/config.xml into
 * user preferences and picks a fresh work folder before running the workbench, mapping its return
 * code to the platform exit code. Static fields hold process-wide state, the project manager
 * model, the edit domain holder and the action sets, which other classes read through static
 * getters. loadUserDirPath has to run first, because showFirstRunInfo and createWorkspaceDir both
 * build paths from the user folder it sets.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.gef.editDomain.EditDomain2;
import com.synezo.evc.igu.gef.editDomain.EditDomainHolder;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.actions.MainWindowActions;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.vp.model.ModelFactory;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.util.xml.LoaderFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import locale.SXDLocale;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.osgi.framework.internal.core.FrameworkProperties;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * This is the application main class.
 * 
 */
public class Application implements IPlatformRunnable
{

    /**
     * Project manager.
     */
    public static final EVCProjectManagerModel projectManagerModel = ModelFactory.createProjectManagerModel();

    /**
     * It is used to get the edit domain.
     * 
     * @see Application#getEditDomain()
     */
    public static EditDomainHolder editDomain;

    /**
     * ApplicationContributionFactory reads this to fill the workbench menus and the main toolbar,
     * so it must be assigned before those contributions are created.
     */
    public static MainWindowActions mainActions;

    public static ToolResetActionBarAdvisor workbenchActions;

    /**
     * Nombre de la clase.
     */
    static public String className = "com.synezo.evc.igu.main.Application";

    private Integer defaultIndex = -1;

    /**
     * Date application build.
     */
    public static String buildDate = new String("09/10/2012");

    /**
     * @return the shell of the main window.
     */
    public static Shell getMainShell()
    {
        // This works only while the workbench has an active window, since the shell is taken from
        // that window.
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    }

    /**
     * Lanza la aplicación.
     * 
     * @param args
     *            Argumentos
     */
    public Object run(final Object args)
    {
        // The display is created before everything else because the first-run dialog needs it, and
        // the finally block disposes it whatever the outcome.
        Display display = PlatformUI.createDisplay();
        // This runs before the workspace is created below, so the user folder is already resolved
        // when createWorkspaceDir builds its path.
        showFirstRunInfo(display.getActiveShell());

        /*
         * Logging.
         */
        ColorPalette.LOG.info("START Examplesoft Prototyper FREE");

        /*
         * Aplica el look & feel del sistema.
         */
        if (!ColorPalette.SKIP_SYSTEM_LOOK_AND_FEEL)
        {

            // A look-and-feel failure is only printed, and start-up carries on with the default
            // Swing look.
            try
            {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            catch (final ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (final InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (final IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (final UnsupportedLookAndFeelException e)
            {
                e.printStackTrace();
            }
        }

        WorkbenchPlugin.DEBUG = false;
        ResourceBundle.getBundle("locale.ErrorMessages", SXDLocale.getCurrent());
        // Any exception raised from here until the workbench exits is reported and logged, and run
        // still returns EXIT_OK after the finally block.
        try
        {
            /*
             * Configure proxy.
             */
            configureProxy();

            /*
             * Fijamos el TransformerFactory de Xalan del JDK.
             */
            System.setProperty("javax.xml.transform.TransformerFactory",
                    "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");

            // Every start gets a folder that did not exist before, and the project manager model
            // works inside it.
            String workspace = createWorkspaceDir();
            Application.projectManagerModel.setWorkspace(workspace);

            // This blocks until the workbench closes; a restart request goes back to the platform
            // as EXIT_RESTART so it relaunches.
            int returnCode = PlatformUI.createAndRunWorkbench(display, new AppWorkbenchAdvisor());
            if (returnCode == PlatformUI.RETURN_RESTART)
            {
                return IPlatformRunnable.EXIT_RESTART;
            }

            return IPlatformRunnable.EXIT_OK;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // The error reporter is used only while a shell is active; otherwise the failure goes
            // only to stderr and the log.
            if (display.getActiveShell() != null)
            {
                ErrorReporter.report(e);
            }

            ColorPalette.LOG.error(this, e);
        }
        finally
        {
            ColorPalette.LOG.info("EXIT Examplesoft Prototyper FREE");

            display.dispose();
        }
        return IPlatformRunnable.EXIT_OK;
    }

    /**
     * @return the path of the work folder that will be used by the application.
     */
    private synchronized String createWorkspaceDir()
    {
        // If getUserDirPath throws, the empty string is returned unchanged.
        String workspace = "";
        try
        {
            workspace = EVCPlugin.getUserDirPath() + "work" + File.separator;
            File file = new File(workspace);
            int contWorkspace = 0;
            /*
             * If the work folder already exists in the user folder, a numbered work folder that
             * does not exist yet is used instead
             */
            while (file.exists())
            {
                // The counter is post-incremented, so the candidates run work, work0, work1 and so
                // on until a name that does not exist is found.
                workspace = EVCPlugin.getUserDirPath() + "work" + (contWorkspace++)
                        + File.separator;
                file = new File(workspace);
            }

            // Only the last path segment is created, so the user folder itself must already exist.
            file.mkdir();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return workspace;
    }

    /**
     * Copies the proxy settings of etc/config.xml to the user preferences unless they are already
     * stored there.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void configureProxy()
    {
        // This is the path, relative to the user root, of the preferences node that holds the
        // proxy keys.
        final String httpProxy = "Synezo Prototyper/httpProxy";
        try
        {
            // The copy happens only when the node is missing or has no "useProxy" key, so values
            // already stored in preferences are never overwritten by the config file.
            if (!Preferences.userRoot().nodeExists(httpProxy)
                    || Preferences.userRoot().node(httpProxy).get("useProxy", null) == null)
            {

                Preferences prefs = null;
                Element root =
                        LoaderFactory.getLoaderFactory().getLoader()
                                .loadFile(EVCPlugin.getRootPath() + File.separator + "etc"
                                        + File.separator + "config.xml").getRootElement();

                List<Element> entries = root.getChildren();
                String keyAux;
                for (Element entryElement : entries)
                {
                    // Only top-level children with a name attribute count; a name equal to
                    // "useProxy" or starting with "http.proxy", such as http.proxyHost, is copied,
                    // and any other name is ignored.
                    if (entryElement.getAttribute("name") != null)
                    {
                        keyAux = entryElement.getAttribute("name").getValue();
                        if (keyAux.equals("useProxy") || keyAux.startsWith("http.proxy"))
                        {
                            // The node is created lazily, only once a matching entry has been
                            // found.
                            if (prefs == null)
                            {
                                prefs = Preferences.userRoot().node(httpProxy);
                            }
                            prefs.put(keyAux, entryElement.getAttributeValue("value"));
                        }
                    }
                }

            }
        }
        catch (BackingStoreException e)
        {
            e.printStackTrace();
        }
        catch (JDOMException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user directory path and, if the etc/recentFiles.xml file does not exist yet in it,
     * tells the user that some information will be copied to the user's folder on this first
     * start.
     * 
     * @param shell
     */
    private void showFirstRunInfo(Shell shell)
    {
        try
        {
            loadUserDirPath();
            String userDirPath = EVCPlugin.getUserDirPath();
            File recentFilesFile =
                    new File(userDirPath + "etc" + File.separator + "recentFiles.xml");
            // If etc/recentFiles.xml is absent from the user folder, this is taken to be a first
            // start.
            if (!recentFilesFile.exists())
            {

                // Two path segments are dropped: the user path ends with a separator, so the first
                // cut removes only that separator and the second removes the last folder name,
                // e.g. "/home/u/App/ws/" becomes "/home/u/App/ws" and then "/home/u/App".
                String synezoPath =
                        EVCPlugin.getUserDirPath().substring(0,
                                EVCPlugin.getUserDirPath().lastIndexOf(File.separator));
                synezoPath =
                        synezoPath.substring(0, synezoPath.lastIndexOf(File.separator));
                OperationMessageDialog
                        .showDialog(
                                2,
                                shell,
                                "Information",
                                "Prototyper Free needs to copy some information in your user's folder the first time it starts. This could take some time but from then on you won't have to wait that much every time you start Prototyper Free.\n"
                                        + "Please make sure you have, at least, 150 MB available in:\n"
                                        + synezoPath,
                                0);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the user directory path from the PrototyperFree.ini file, falling back to the root
     * path.
     */
    private void loadUserDirPath()
    {
        try
        {
            File file =
                    new File(EVCPlugin.getRootPath() + File.separator
                            + "PrototyperFree.ini");
            BufferedReader br = new BufferedReader(new FileReader(file));
            String keyAux;
            String userPath = "";
            String dataArgument = "";
            Boolean hasData = false;

            int cont = 0;

            // Only the third and fourth lines of the ini file matter: the third marks a custom
            // data folder when it starts with "-data", and reading stops at the fourth.
            while ((keyAux = br.readLine()) != null)
            {
                if (cont == 2)
                {
                    if (keyAux.startsWith("-data"))
                    {
                        hasData = true;
                    }
                }
                else if (cont == 3)
                {
                    // A fourth line with the user-home prefix is accepted even without "-data" and
                    // keeps only the text after the prefix, while a literal path on that line is
                    // used only when hasData is set.
                    if (keyAux.startsWith("@user.home/Synezo/"))
                    {
                        userPath = keyAux.substring("@user.home/Synezo/".length(),
                                keyAux.length());
                        break;
                    }
                    dataArgument = keyAux;
                    break;
                }
                cont++;
            }

            br.close();

            // This falls back to an empty string when the framework has no user.home property.
            String ud = FrameworkProperties.getProperty("user.home", "");

            // The user-home relative path comes first, then the literal "-data" path, and
            // otherwise the install root.
            if (!userPath.equals(""))
            {
                EVCPlugin.setUserDirPath(ud + File.separator + "Synezo"
                        + File.separator + userPath);
                return;
            }
            if (!dataArgument.equals("") && hasData)
            {
                EVCPlugin.setUserDirPath(dataArgument);
                return;
            }
            EVCPlugin.setUserDirPath(EVCPlugin.getRootPath());
        }
        catch (IOException e)
        {
            // If the ini file is missing or unreadable, the install root is used; if even that
            // lookup fails, the user folder stays as it was.
            try
            {
                EVCPlugin.setUserDirPath(EVCPlugin.getRootPath());
            }
            catch (IOException e1)
            {}
        }
    }

    /**
     * Gets the build date.
     * 
     * @return Build date
     * @throws ParseException
     *             If parse fails
     */
    public static Date getBuildDate() throws ParseException
    {
        // The pattern reads day before month, so a value "a/b/c" takes a as the day and b as the
        // month.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        return formatter.parse(buildDate);
    }

    /**
     * It is used to get the edit domain.
     * 
     * @return the edit domain held by {@link Application#editDomain}
     * 
     * @see Application#editDomain
     */
    public static EditDomain2 getEditDomain()
    {
        // editDomain must be assigned before the first call, because the current domain is taken
        // from that holder.
        return editDomain.getCurrentEditDomain();
    }

    public static Shell getActiveShell()
    {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    }

}
