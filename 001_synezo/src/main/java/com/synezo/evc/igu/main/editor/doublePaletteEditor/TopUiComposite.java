/*
 * Builds the editor's top bar as a two-column grid: the canvas tabs on the left spanning two rows,
 * a row of buttons on the right, and a thin line under the buttons. Each button is a label, or a
 * small composite, whose clicks go to a listener class in this package. Each listener gets this
 * composite and reads or sets its state through the static accessors (navigation labels, layout
 * editor, share dialog). A PagePropertyChangeListener is registered on the RuntimeInfo singleton
 * and removed on disposal. refreshNavigationIcons switches the back and forward images according
 * to RuntimeInfo's page history. Children must be created in the order initLayout uses, because
 * the grid fills its cells in creation order.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.actions.BackAction;
import com.synezo.evc.igu.actions.ForwardAction;
import com.synezo.evc.igu.actions.GoHomeAction;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.dialogs.DropdownPaletteDialog;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.SitePaletteStrings;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.Cursors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class TopUiComposite extends Composite {

    public static final String viewId = "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite";
    /**
     * Loaded once for the locale current at construction; the simulate and publish labels read it,
     * while the home, back and forward buttons load their own copy.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale
            .getCurrent());
    private CanvasTabComposite canvasTabs;
    private Composite separatorLine;
    private Composite buttonBar;
    private Label previousPageLabel;
    private Label nextPageLabel;
    /**
     * Null until setShareDialog is called; this class only stores the reference.
     */
    private DropdownPaletteDialog shareDialog;
    private final LayoutEditor layoutEditor;
    /**
     * One listener instance serves both the share icon and the share text, so both react the same
     * way; dispose() clears it.
     */
    private MouseListener shareMouseListener;

    private MouseTrackListener shareTrackListener;

    /**
     * Static fields, loaded once when the class is initialised and shared by every instance.
     */
    public static final Image simulateIcon = ResourceManager.getImage(EVCPlugin
            .getImageDescriptor("icons/EvcPalette icons/simulate.gif"));
    public static final Image stopSimulateIcon = ResourceManager.getImage(EVCPlugin
            .getImageDescriptor("icons/EvcPalette icons/stopsimulate.gif"));
    public static final Image fullComposeIcon = ResourceManager.getImage(EVCPlugin
            .getImageDescriptor("icons" + File.separator + "Actions images"
                    + File.separator + "fullCompo.gif"));
    public static final Image fullScreenIcon = ResourceManager.getImage(EVCPlugin
            .getImageDescriptor("icons/EvcPalette icons/full_screen.gif"));
    public static final Image normalScreenIcon = ResourceManager.getImage(EVCPlugin
            .getImageDescriptor("icons/EvcPalette icons/normal_screen.gif"));
    public static final Image publishIcon = ResourceManager.getImage(EVCPlugin
            .getImageDescriptor("icons/EvcPalette icons/publishOnline.gif"));
    public static final Image shareIcon = ResourceManager.getImage(EVCPlugin
            .getImageDescriptor("icons/refActions icons/share.png"));


    /**
     * Built at field initialisation, before the constructor body, so it already exists when
     * initLayout reaches registerRuntimeListener.
     */
    PropertyChangeListener runtimePropertyListener = new PagePropertyChangeListener(this);


    public TopUiComposite(Composite parent, int style, LayoutEditor layoutEditor) {
        super(parent, style);
        this.layoutEditor = layoutEditor;
        initLayout();
    }


    private void initLayout() {
        // With two columns, the tabs take column 0 in both rows, the button bar row 0 of column 1
        // and the separator row 1 of column 1.
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.horizontalSpacing = 0;
        gridLayout.marginWidth = 5;
        gridLayout.marginHeight = 0;
        gridLayout.verticalSpacing = 0;
        setLayout(gridLayout);

        // Tabs first, then bar and separator; reordering these calls would move the widgets into
        // other cells.
        createCanvasTabs();
        createButtonBar();
    }


    private void createCanvasTabs() {

        canvasTabs = new CanvasTabComposite(this, SWT.NONE);
        // The tabs take the spare width and sit at the bottom of their cell, 21 px tall on Linux
        // and 20 px elsewhere.
        GridData data = new GridData(SWT.FILL, GridData.END, true, false);

        if (ColorPalette.IS_LINUX) {
            data.heightHint = 21;
        } else {
            data.heightHint = 20;
        }

        // Spanning both rows keeps column 0 taken in row 1, so the separator lands under the
        // button bar.
        data.verticalSpan = 2;
        canvasTabs.setLayoutData(data);
        canvasTabs.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
    }


    private void createButtonBar() {

        buttonBar = new Composite(this, SWT.NONE);
        buttonBar.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        RowLayout rowLayout = new RowLayout();
        rowLayout.center = true;
        rowLayout.marginWidth = 0;
        rowLayout.marginHeight = 0;
        rowLayout.marginTop = 0;
        rowLayout.marginBottom = 0;
        rowLayout.marginLeft = 0;
        rowLayout.marginRight = 0;
        rowLayout.spacing = 5;
        buttonBar.setLayout(rowLayout);

        // END alignment with no horizontal grab keeps the bar at its preferred width, flush right.
        GridData data = new GridData(GridData.END, SWT.FILL, false, true);
        buttonBar.setLayoutData(data);

        createNavigationButtons();

        // Created after the bar and its buttons so it is the grid's next child and lands in row 1,
        // column 1.
        separatorLine = new Composite(this, SWT.NONE);
        separatorLine.setBackground(ColorPalette.BACKGROUND_COLOR);

        // 2 px tall, or 1 px on Mac and Linux, matching the line under the info panel of
        // CanvasTabComposite.
        GridData data1 = new GridData(SWT.FILL, GridData.END, false, false);
        data1.heightHint = 2;
        if (ColorPalette.IS_MAC || ColorPalette.IS_LINUX) {
            data1.heightHint = 1;
        }
        separatorLine.setLayoutData(data1);
    }


    /**
     * The RowLayout places buttons left to right in call order: full screen, home, back, forward,
     * preview, simulate, publish, share.
     */
    private void createNavigationButtons() {

        createFullScreenButton();

        createHomeButton();
        // Kept in fields because refreshNavigationIcons and the package accessors change their
        // images later.
        previousPageLabel = createPreviousPageButton();
        nextPageLabel = createNextPageButton();

        // Registered only after both navigation labels are assigned.
        registerRuntimeListener();

        createPreviewButton();

        createSimulateButton();

        createPublishButton();

        createShareButton();

    }


    private void registerRuntimeListener() {
        RuntimeInfo.getInstance().addPropertyChangeListener(runtimePropertyListener);
        // Disposing a parent does not call dispose() on this composite, so the listener goes here too.
        addDisposeListener(e -> RuntimeInfo.getInstance().removePropertyChangeListener(runtimePropertyListener));
    }

    private void createFullScreenButton() {

        Label fullScreenButton = new Label(buttonBar, SWT.NONE);
        fullScreenButton.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        fullScreenButton.setAlignment(SWT.CENTER);
        // Each button gets a "name" data entry holding its own fully qualified string.
        fullScreenButton
                .setData("name",
                        "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite.fullScreenButton");

        fullScreenButton.addMouseListener(new FullScreenClickListener(this));

        fullScreenButton.setImage(fullScreenIcon);

        // The shortcut shown in the tooltip depends on the platform: Cmd+Shift+F on Mac, F11
        // elsewhere.
        if (ColorPalette.IS_MAC) {
            fullScreenButton
                    .setToolTipText(SitePaletteStrings
                            .getString("UserInterface.fullScreenTooltip")
                            + " (Cmd+Shift+F)");
        } else {
            fullScreenButton
                    .setToolTipText(SitePaletteStrings
                            .getString("UserInterface.fullScreenTooltip")
                            + " (F11)");
        }
    }


    private void createHomeButton() {

        // This local bundle hides the field of the same name.
        ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow",
                SXDLocale.getCurrent());
        Label homePageButton = new Label(buttonBar, SWT.NONE);
        homePageButton.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        homePageButton.setAlignment(SWT.CENTER);
        homePageButton
                .setData("name",
                        "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite.homePageButton");
        homePageButton.addMouseListener(new HomeClickListener(this));

        homePageButton.setImage(GoHomeAction.homeIcon);
        if (ColorPalette.IS_MAC) {
            homePageButton.setToolTipText(bundle.getString("homeToolTip")
                    + " (Cmd+Shift+H)");
        } else {
            // The letter after Alt+ comes from the Messages table, not from the bundle.
            homePageButton.setToolTipText(bundle.getString("homeToolTip")
                    + " (Alt+"
                    + Messages.getString("TreeFlyoutPaletteComposite.3")
                    + ")");
        }
    }


    private Label createPreviousPageButton() {

        ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow",
                SXDLocale.getCurrent());
        Label previousPageButton = new Label(buttonBar, SWT.NONE);
        previousPageButton.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        previousPageButton.setAlignment(SWT.CENTER);
        previousPageButton
                .setData("name",
                        "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite.previousPageButton");
        // Starts with the enabled icon whatever the history, until refreshNavigationIcons runs.
        previousPageButton.setImage(BackAction.enabledIcon);
        previousPageButton.addMouseListener(new PreviousPageClickListener(
                this));
        if (ColorPalette.IS_MAC) {
            previousPageButton.setToolTipText(bundle.getString("backToolTip")
                    + " (Cmd+[)");
        } else {
            previousPageButton.setToolTipText(bundle.getString("backToolTip")
                    + " (Alt+"
                    + Messages.getString("TreeFlyoutPaletteComposite.1")
                    + ")");
        }

        return previousPageButton;
    }


    private Label createNextPageButton() {

        ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow",
                SXDLocale.getCurrent());
        Label nextPageButton = new Label(buttonBar, SWT.NONE);
        nextPageButton.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        nextPageButton.setAlignment(SWT.CENTER);
        nextPageButton
                .setData("name",
                        "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite.nextPageButton");
        nextPageButton.setImage(ForwardAction.enabledIcon);
        nextPageButton.addMouseListener(new NextPageClickListener(this));
        if (ColorPalette.IS_MAC) {
            nextPageButton.setToolTipText(bundle.getString("forwardToolTip")
                    + " (Cmd+])");
        } else {
            nextPageButton.setToolTipText(bundle.getString("forwardToolTip")
                    + " (Alt+"
                    + Messages.getString("TreeFlyoutPaletteComposite.2")
                    + ")");
        }

        return nextPageButton;
    }


    private void createPreviewButton() {

        final Label previewButton = new Label(buttonBar, SWT.NONE);
        previewButton.setBackground(ColorPalette.TOOLBAR_BACKGROUND);

        previewButton.setForeground(ColorPalette.BUTTON_FOREGROUND);

        // Fixed text, not read from the bundle, in a label 50 px wide.
        previewButton.setText("Preview");

        previewButton
                .setData("name",
                        "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite.previewButton");

        previewButton.setCursor(Cursors.HAND);
        // The label's initial font, captured before any change, goes to HoverFontListener.
        Font defaultFont = previewButton.getFont();
        RowData layoutData = new RowData();
        layoutData.width = 50;
        previewButton.setLayoutData(layoutData);

        previewButton.addMouseListener(new PreviewLabelMouseListener(this,
                previewButton));
        previewButton.addMouseTrackListener(new HoverFontListener(this,
                previewButton, defaultFont));
    }


    private CLabel createSimulateButton() {

        ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
        // A CLabel with the icon as background image; the RowData below sizes it to the icon, so
        // the text is drawn over the image.
        CLabel simulateButton = new CLabel(buttonBar, SWT.NONE);
        simulateButton.setBackgroundImage(simulateIcon);
        simulateButton.setForeground(ColorPalette.BUTTON_FOREGROUND);
        // Reads the field bundle; the bundle loaded just above is not kept.
        simulateButton.setText(bundle.getString("simulate"));
        simulateButton.setCursor(Cursors.HAND);
        simulateButton
                .setData("name",
                        "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite.simulateButton");
        if (ColorPalette.IS_MAC) {
            simulateButton.setToolTipText(bundle.getString("simulateToolTip")
                    + " (Cmd+Shift+P)");
        } else {
            simulateButton.setToolTipText(bundle.getString("simulateToolTip") + " (F5)");
        }
        simulateButton.setAlignment(SWT.CENTER);
        // 9-point bold on Mac, 8-point bold elsewhere; the publish and share texts use the same
        // rule.
        simulateButton.setFont(ResourceManager.getFont("Arial", ColorPalette.IS_MAC ? 9 : 8,
                SWT.BOLD));
        simulateButton.setLayoutData(new RowData(simulateIcon.getBounds().width, simulateIcon
                .getBounds().height));

        simulateButton.setCursor(Cursors.HAND);

        // Clicks are handled by GeneratorActionMouseListener.
        simulateButton.addMouseListener(new GeneratorActionMouseListener(this));

        return simulateButton;
    }


    private void createPublishButton() {

        // Uses the same image-sized CLabel pattern as the simulate button, with the publish icon.
        final CLabel publishButton = new CLabel(buttonBar, SWT.NONE);

        publishButton.setForeground(ColorPalette.BUTTON_FOREGROUND);
        publishButton.setBackgroundImage(publishIcon);
        publishButton.setAlignment(SWT.CENTER);
        publishButton.setFont(ResourceManager.getFont("Arial", ColorPalette.IS_MAC ? 9 : 8,
                SWT.BOLD));
        publishButton.setText(bundle.getString("publishOnDemand"));
        publishButton.setLayoutData(new RowData(publishIcon.getBounds().width, publishIcon
                .getBounds().height));

        publishButton
                .setData("name",
                        "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite.shareUsernoteButton");

        publishButton.setCursor(Cursors.HAND);

        // Clicks go to EditorMouseListener.
        publishButton.addMouseListener(new EditorMouseListener(this));

    }


    protected void runPublishAction() {
        // Looks up the action registered as "usernotePublishAction" in the application registry
        // and runs it.
        Application.mainActions.getRegistry().getAction("usernotePublishAction").run();
    }


    private void createShareButton() {

        // Outer composite with 1 px margins around the inner share composite; the visible strip
        // can act as a border, and HoverColorTrackListener gets both composites.
        final Composite shareButtonLayouter = new Composite(buttonBar, SWT.NONE);
        shareButtonLayouter.setLayout(new RowLayout());
        ((RowLayout) shareButtonLayouter.getLayout()).marginLeft = 1;
        ((RowLayout) shareButtonLayouter.getLayout()).marginRight = 1;
        ((RowLayout) shareButtonLayouter.getLayout()).marginTop = 1;
        ((RowLayout) shareButtonLayouter.getLayout()).marginBottom = 1;
        shareButtonLayouter.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        shareButtonLayouter.setCursor(Cursors.HAND);

        final Composite shareButton = new Composite(shareButtonLayouter, SWT.NONE);
        shareButton.setLayout(new GridLayout(2, false));
        ((GridLayout) shareButton.getLayout()).marginHeight = 0;
        ((GridLayout) shareButton.getLayout()).marginWidth = 5;
        ((GridLayout) shareButton.getLayout()).horizontalSpacing = 0;
        shareButton.setBackground(ColorPalette.TOOLBAR_BACKGROUND);
        // INHERIT_DEFAULT lets the icon and text labels take the inner composite's background
        // instead of their own default.
        shareButton.setBackgroundMode(SWT.INHERIT_DEFAULT);

        Label shareLabel = new Label(shareButton, SWT.NONE);
        shareLabel.setImage(shareIcon);

        CLabel shareText = new CLabel(shareButton, SWT.NONE);
        shareText.setForeground(ColorPalette.BUTTON_FOREGROUND);
        shareText.setFont(ResourceManager.getFont("Arial", ColorPalette.IS_MAC ? 9 : 8,
                SWT.BOLD));
        shareText.setText(Messages.getString("ShareDialog.0"));
        shareText.setAlignment(SWT.CENTER);
        shareText.setLayoutData(new GridData());
        ((GridData) shareText.getLayoutData()).heightHint = simulateIcon
                .getBounds().height;
        if (SXDLocale.getCurrent().getLanguage().equals("es")) {
            ((GridData) shareText.getLayoutData()).widthHint = 130;
        } else {
            ((GridData) shareText.getLayoutData()).widthHint = 110;
        }

        shareText
                .setData("name",
                        "com.synezo.evc.igu.main.editor.doublePaletteEditor.TopUiComposite.shareOnlineButton");

        // Attached to both the text and the icon below, so a click on either opens the same
        // dropdown handling.
        shareMouseListener = new DropdownMouseListener(this, shareButton,
                shareButtonLayouter);
        shareText.addMouseListener(shareMouseListener);

        shareTrackListener = new HoverColorTrackListener(this,
                shareButtonLayouter, shareButton);

        shareText.addMouseTrackListener(shareTrackListener);
        shareLabel.addMouseListener(shareMouseListener);
        shareLabel.addMouseTrackListener(shareTrackListener);
    }


    /**
     * For example, on the first page with forward history the back label shows the disabled icon
     * and the forward label the enabled one.
     */
    protected void refreshNavigationIcons() {

        if (RuntimeInfo.hasPreviousPage()) {
            previousPageLabel.setImage(BackAction.enabledIcon);
        } else {
            previousPageLabel.setImage(BackAction.disabledIcon);
        }

        if (RuntimeInfo.hasNextPage()) {
            nextPageLabel.setImage(ForwardAction.enabledIcon);
        } else {
            nextPageLabel.setImage(ForwardAction.disabledIcon);
        }

    }


    public CanvasTabComposite getCanvasTabs() {
        return canvasTabs;
    }


    /**
     * The listener is removed before the widgets go away; the dispose listener from
     * registerRuntimeListener removes it again during super.dispose().
     */
    public void dispose() {
        RuntimeInfo.getInstance().removePropertyChangeListener(runtimePropertyListener);

        shareMouseListener = null;
        shareTrackListener = null;

        super.dispose();
    }

    /**
     * These static accessors let the listener classes, which hold this composite, read and set its
     * private state.
     */
    static Label getPreviousPageLabel(TopUiComposite composite) {
        return composite.previousPageLabel;
    }

    static Label getNextPageLabel(TopUiComposite composite) {
        return composite.nextPageLabel;
    }

    static LayoutEditor getLayoutEditor(TopUiComposite composite) {
        return composite.layoutEditor;
    }

    static DropdownPaletteDialog getShareDialog(TopUiComposite composite) {
        return composite.shareDialog;
    }

    /**
     * Replaces the stored reference only; the old dialog is not touched here.
     */
    static void setShareDialog(TopUiComposite composite, DropdownPaletteDialog dialog) {
        composite.shareDialog = dialog;
    }

}
