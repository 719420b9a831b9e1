/*
 * Starts a new prototype in two steps. run closes any open prototype (stopping if the close is
 * cancelled), clears the workspace and shows the sliding panel with this object registered as its
 * listener. The panel then calls onItemChosen with a device template, an orientation flag and a
 * file list. onItemChosen opens the bundled empty project and either applies the chosen device
 * template to its screens or fills it with one screen per image file. createScreen and
 * addImageItem run model operations against that project, which by then is the current project.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.clipboard.DNDCreateNewItemOperation;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.presentation.BannerPanel;
import com.synezo.evc.igu.main.presentation.DeviceTemplate;
import com.synezo.evc.igu.main.presentation.FileDropHandler;
import com.synezo.evc.igu.main.presentation.PresentationController;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.actions.NewPageOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class NewProjectAction extends Action implements IWorkbenchAction, FileDropHandler {

    /** Action identifier. */
    public static final String ACTION_ID = "com.synezo.evc.igu.actions.newProject"; //$NON-NLS-1$

    /** Workbench Main window */
    private final IWorkbenchWindow window;

    /**
     * Action to create a new Project, with one default screen.
     * @param window the application window
     */
    public NewProjectAction(final IWorkbenchWindow window) {
        // Text and tooltip come from the locale.MainWindow bundle for the current locale, so both
        // keys must exist there.
        this.window = window;
        this.setId(ACTION_ID);
        ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
        this.setText(bundle.getString("newProject"));
        this.setToolTipText(bundle.getString("newProjectToolTip"));
        this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons/new_prototype.png"));
        this.setActionDefinitionId("com.synezo.evc.igu.actions.newProject.command");
    }

    /**
     * Nothing is released here; the listener added to the sliding panel in run stays registered.
     */
    @Override
    public void dispose() {

    }

    @Override
    public void run() {
        EVCProjectManagerModel model = EVCProjectManagerModel.getEvcProjectManagerModel();

        // An active editor means a prototype is open. If the user cancels its close, isClosed is
        // false and nothing else happens, so the workspace is not cleared.
        if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor() != null) {
            CloseProjectAction2 closeProjectAction = new CloseProjectAction2(window, true, false, false);
            closeProjectAction.run();

            if(!closeProjectAction.isClosed()) {
                return;
            }
        }

        // Borra los fuentes del proyecto que se acaba de cerrar del workspace
        FileUtils.deepDeleteDirExceptRoot(model.getWorkspace());

        // Without this listener, picking a device on the sliding panel would never reach
        // onItemChosen.
        PresentationController.getInstance().getSlidingPanel().addListener(this);
        PresentationController.getInstance().setActivePanel((BannerPanel) PresentationController.getInstance().getSlidingPanel());
    }

    private Screen createScreen(final String screenName, final EVCProjectModel project) {
        // New pages go into the project's root folder. The operation's first extra parameter
        // carries the page name; checkParameters runs it and getModel2 returns the created page.
        NewPageOperation newScreenOperation = new NewPageOperation(project, project.getFolderManager().getRootFolder());
        List modelList = newScreenOperation.getExtraModels();
        ((OperationParameter) modelList.get(0)).setValue(screenName);
        newScreenOperation.checkParameters(modelList);
        return (Screen) newScreenOperation.getModel2();
    }

    private void addImageItem(final File file, final ItemGroup itemGroup) throws Exception {
        // Image data is read from the file's URL. An unreadable file throws, and the caller's
        // catch then stops all remaining files. The content is built for the current project, not
        // a project argument.
        ImageContent content = ImageLoader2.createImageContent(ImageDescriptor.createFromURL(file.toURI().toURL()).getImageData(), itemGroup, EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject());
        DNDCreateNewItemOperation imageItemOperation = new DNDCreateNewItemOperation(itemGroup);
        List<ImageContent> imageItemList = new ArrayList<ImageContent>();
        imageItemList.add(content);
        List<OperationParameter> paramsList = imageItemOperation.getExtraModels();
        (paramsList.get(0)).setValue(imageItemList);
        (paramsList.get(1)).setValue(new EVCPoint(0, 0));
        imageItemOperation.checkParameters(paramsList);
    }

    @Override
    public void onItemChosen(final DeviceTemplate deviceTemplate, final boolean orientable, final List<File> info) {
        // A null template means the chooser was left, so the detail panel is shown again and no
        // project is opened.
        if (deviceTemplate == null) {
            PresentationController.getInstance().setActivePanel((BannerPanel) PresentationController.getInstance().getDetailPanel());
            return;
        }

        // Opens the bundled empty project, which becomes the current project. Its first screen is
        // reused for the first image below. The editor opens later; screens made from images
        // leave it changed.
        final boolean fromImages = deviceTemplate == DeviceTemplate.IMAGE_FILES && !info.isEmpty();
        OpenProjectAction openProjectAction = new OpenProjectAction(this.window, "project_Empty", true) {
            @Override
            protected void afterProjectOpened(final EVCProjectModel justOpenedProject) {
                super.afterProjectOpened(justOpenedProject);
                if (fromImages) {
                    ((LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE)).updateStatus(true);
                }
            }
        };
        // OpenProjectAction accepts "project_Empty" without a file dialog and copies the bundled
        // template into the workspace. The next line relies on that project now being current.
        openProjectAction.run();
        EVCProjectModel project = EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();

        String deviceOrientation = DeviceTemplate.getTemplateName(deviceTemplate, orientable);

        // If no template name matches, the empty project stays open with its own default template.
        if (deviceOrientation == null) {
            return;
        }

        if (deviceTemplate == DeviceTemplate.IMAGE_FILES) {
            if (info.isEmpty()) {
                return;
            }

            try {

                // Add first item
                addImageItem(info.get(0), ((Screen) project.getScreens().get(0)).getItemGroup());
                // The screen name is the file name between the last separator and the last dot, so
                // ".../shots/login.png" gives "login". A name with no dot makes substring throw,
                // and the warning below is shown.
                String filePath = info.get(0).getAbsolutePath();
                ((Screen) project.getScreens().get(0)).changeName(filePath.substring(filePath.lastIndexOf(File.separator) + 1, filePath.lastIndexOf(".")));
                // This removes the first file from the caller's list so the loop covers only the
                // remaining files; the list passed in must be modifiable.
                info.remove(info.get(0));

                // Create new screens
                for (File file : info) {
                    filePath = file.getAbsolutePath();

                    // Each later file gets its own new screen, in list order. A null screen is
                    // skipped without a warning.
                    Screen screen = createScreen(filePath.substring(filePath.lastIndexOf(File.separator) + 1, filePath.lastIndexOf(".")), project);
                    if (screen != null) {
                        addImageItem(file, screen.getItemGroup());
                    }
                }

            } catch (Exception ex) {
                // After a failure, images already added stay in the project; the dialog gives only
                // a general message.
                MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.getString("CreateImageAction.errormessagetitle"), Messages.getString("CreateImageAction.errormessage"));
                return;
            }
        } else {
            Template current = project.getDefaultTemplate();
            // Screens are matched to the old default by template name rather than by identity, so
            // any screen using a template with that name is switched.
            Template selected = project.getTemplate(deviceOrientation);
            project.setDefaultTemplate(selected);
            // The property event is fired with null old and new values only to notify listeners of
            // the template's name.
            selected.firePropertyChange("_name", null, null);

            for (Screen screen : (List<Screen>) (List) project.getScreens()) {
                if (screen.getTemplate().getName().equals(current.getName())) {
                    screen.setTemplate(selected);
                }
            }
        }
    }
}
