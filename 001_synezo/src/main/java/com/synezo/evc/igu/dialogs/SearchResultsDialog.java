package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The SearchDialog is used to search, navigate through, and correct elements in the user project. It consists in a text
 * area to write what the user is to search and a "Search" button which perform the operation returning the number of
 * matches and the list of matches. The matches can be screens or elements of the screens whose id or text contains
 * the searched text. This list allows the user to navigate through the search results (clicking on any of them) and
 * selects the element in the project.
 * 
 */
public class SearchResultsDialog extends TitleAreaDialog implements
        PropertyChangeListener {

    /** The class name */
    @SuppressWarnings("unused")
    private static final String className = "com.synezo.evc.igu.dialogs.dd";

    /** The model of the project opened in the application */
    private EVCProjectModel projectModel;

    /** The text searched for in the models */
    private String searchText;

    /** Operations resource bundle for labels */
    private ResourceBundle operationsBundle;

    /** The table of search results */
    private TableViewer resultsViewer;

    /** The text widget to write search string */
    private Text searchInput;

    /** The label in dialog showing number of matches */
    private Label countLabel;

    /**
     * Creates a new search dialog given the parent shell, the project model and the last searched text.
     * 
     * @param parentShell the shell of the parent dialog.
     * @param projectModel the model of the project opened in the application
     * @param searchedString the last searchedString completed in the search dialog
     */
    public SearchResultsDialog(Shell parentShell, EVCProjectModel projectModel,
            String searchedString) {
        super(parentShell);

        this.projectModel = projectModel;

        // searchedString must not be null. An empty string leaves searchText null, so the input
        // starts blank.
        if (!searchedString.equals("")) {
            this.searchText = searchedString;
        }

        // Replaces the JFace default shell style. No modal flag is set, so the rest of the
        // application stays usable while results are browsed.
        this.setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.RESIZE);

        // Removed again in close(); it is needed so that deletions in the project rerun the
        // search.
        this.projectModel.addPropertyChangeListener(this);

        // Operations resource bundle for labels
        operationsBundle = ResourceBundle.getBundle("locale.Operations",
                SXDLocale.getCurrent());

    }

    protected Control createDialogArea(Composite parent) {

        this.setTitle(Messages.getString("SearchDialog.3"));
        this.setMessage(Messages.getString("SearchDialog.4"));
        this.setTitleImage(ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"
                + File.separator
                + "Dialogs images"
                + File.separator + "newsearch_wiz.gif")));

        parent.setBackground(ColorPalette.BACKGROUND_COLOR);

        // Top level composite
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setBackground(ColorPalette.BACKGROUND_COLOR);
        // Two columns: the input label and text field share the first row, and the count label
        // spans both columns below.
        GridLayout layout = new GridLayout(2, false);
        composite.setLayout(layout);
        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(layoutData);

        // InputField label
        Label inputLabel = new Label(composite, SWT.NONE);
        inputLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
        inputLabel.setText(Messages.getString("SearchDialog.8"));

        // The text widget to write search string
        searchInput = new Text(composite, SWT.BORDER);
        searchInput.setData("name",
                "com.synezo.evc.igu.dialogs.SearchDialog.InputSearch");
        GridData layoutData2 = new GridData(SWT.FILL, SWT.FILL, true, false);
        searchInput.setLayoutData(layoutData2);

        if (searchText != null) {
            searchInput.setText(searchText);
        }
        // Preselects the previous query so that typing replaces it.
        searchInput.selectAll();
        // Return in the field comes as a default selection of the field, which presses no
        // button of this dialog, so it runs the search itself.
        searchInput.addListener(SWT.DefaultSelection,
                e -> buttonPressed(IDialogConstants.OK_ID));

        // The label in dialog showing number of matches
        countLabel = new Label(composite, SWT.NONE);
        countLabel.setText(Messages.getString("SearchDialog.11"));
        countLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
        GridData layoutData3 = new GridData(SWT.FILL, SWT.FILL, true, false);
        layoutData3.horizontalSpan = 2;
        countLabel.setLayoutData(layoutData3);

        // The table of search results
        createResultsTable(composite);

        return composite;
    }

    protected void buttonPressed(int buttonId) {

        switch (buttonId) {
        // OK is the search button and reruns the search instead of closing. An empty query is
        // stored as null and resets the count label.
        case IDialogConstants.OK_ID:
            // Get text in text box
            searchText = searchInput.getText();
            // Do the search for String entered if not empty
            if (searchText.equals("")) {
                searchText = null;
                countLabel.setText(Messages.getString("SearchDialog.11"));
            }
            // Setting the input refreshes the table for the new query.
            resultsViewer.setInput(searchText);
            break;

        default:
            // Cancel and every other button fall through to the JFace default handling, where
            // cancel closes the dialog.
            super.buttonPressed(buttonId);
            break;
        }
    }

    /**
     * Searches the screens of the project and their models for the given text.
     * 
     * @param text String to be searched for.
     * @return List<AbstractModel> with search results
     */
    private List<AbstractModel> findModels(String text) {
        // Structures to gather search results
        List<AbstractModel> results = new ArrayList<AbstractModel>();
        // Unchecked cast through a raw List. Any element that is not a Screen throws
        // ClassCastException in the loop.
        List<Screen> screens = (List<Screen>) (List) projectModel.getScreens();
        // Traverse screens and models for matches
        for (Screen eachScreen : screens) {
            // Case-insensitive substring match; for example, "log" matches a screen named "Login".
            // text must not be null.
            if (eachScreen.getName().toLowerCase().contains(text.toLowerCase())) {
                results.add(eachScreen);
            }
            // Each screen's models are searched whether or not the screen itself matched.
            results = collectMatches(eachScreen.getIdentifiedModelList(false),
                    text, results);
        }
        // Update count label according to number of elements
        if (!results.isEmpty()) {
            // Every search rewrites the count label, e.g. 3 matches gives SearchDialog.14 + "3" +
            // SearchDialog.15.
            countLabel.setText(Messages.getString("SearchDialog.14") + results.size()
                    + Messages.getString("SearchDialog.15"));

        } else {
            countLabel.setText(Messages.getString("SearchDialog.11"));
        }

        return results;
    }

    /**
     * Searches the given models of a screen for the given text.
     * 
     * @param modelsList list of models for a screen.
     * @param text String to be searched for.
     * @param results list of models to add the search results.
     * @return List<AbstractModel> with search results
     */
    private List<AbstractModel> collectMatches(List<GraphicalLook> modelsList,
            String text, List<AbstractModel> results) {

        Iterator<GraphicalLook> it2 = modelsList.iterator();
        while (it2.hasNext()) {
            GraphicalLook each = (GraphicalLook) it2.next();
            // A matching user id takes priority. The type-specific text checks run only when the
            // id is null or does not match, so each model is added at most once.
            if (each.getUserId() != null
                    && each.getUserId().toLowerCase().contains(
                            text.toLowerCase())) {
                results.add(each);
            } else if (each instanceof TextBox) {
                if (((TextBox) each).getText().toLowerCase().contains(
                        text.toLowerCase())) {
                    results.add(each);
                }
            } else if (each instanceof CategoryItem) {
                List<String> categoryItemDefaultText = ((CategoryItem) each)
                        .getDefaultValue();
                boolean found = false;
                Iterator<String> rowsText = categoryItemDefaultText.iterator();
                // Stops at the first matching row, so a CategoryItem is added once even when
                // several rows match.
                while (rowsText.hasNext() && !found) {
                    String rowText = (String) rowsText.next();
                    if (rowText.toLowerCase().contains(text.toLowerCase())) {
                        results.add(each);
                        found = true;
                    }
                }
            } else if (each instanceof AttributeForm) {
                // The default value is cast to String and must not be null.
                String attributeFormDefaultText = (String) ((AttributeForm) each)
                        .getDefaultValue();
                if (attributeFormDefaultText.toLowerCase().contains(
                        text.toLowerCase())) {
                    results.add(each);
                }
            }
        }

        return results;
    }

    /**
     * Creates an empty table to list the search results.
     * 
     * @param parent the parent composite of the results viewer.
     */
    private void createResultsTable(Composite parent) {
        // Base model for the table
        resultsViewer = new TableViewer(parent, SWT.BORDER
                | SWT.FULL_SELECTION);

        // Table layout
        TableLayout tl = new TableLayout();
        // Three equal weights with resizing allowed, so the columns share the table width evenly.
        tl.addColumnData(new ColumnWeightData(33, true));
        tl.addColumnData(new ColumnWeightData(33, true));
        tl.addColumnData(new ColumnWeightData(33, true));
        resultsViewer.getTable().setLayout(tl);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.horizontalSpan = 3;
        resultsViewer.getTable().setLayoutData(gd);
        resultsViewer.getTable().setLinesVisible(true);
        resultsViewer.getTable().setHeaderVisible(true);

        // Add key listener if background is customized
        if (ColorPalette.customBackground) {
            // The space key filter is installed only when a custom background is used.
            resultsViewer.getTable().addListener(SWT.KeyDown,
                    new SpaceKeyFilter(this));
        }

        // Adding a selection listener
        resultsViewer
                .addSelectionChangedListener(new SelectionChangeListener(this));

        // Labels and contents
        resultsViewer.setContentProvider(new ListContentProvider(this));
        resultsViewer.setLabelProvider(new SearchLabelProvider(this));

        TableColumn column1 = new TableColumn(resultsViewer.getTable(), SWT.BEGINNING);
        column1.setText(Messages.getString("SearchDialog.25"));
        TableColumn column2 = new TableColumn(resultsViewer.getTable(), SWT.BEGINNING);
        column2.setText(Messages.getString("SearchDialog.9"));
        TableColumn column3 = new TableColumn(resultsViewer.getTable(), SWT.BEGINNING);
        column3.setText(Messages.getString("SearchDialog.26"));
        column1.addSelectionListener(new ItemSortToggleListener(this));
        column2.addSelectionListener(new NameSortToggleListener(this));
        column3.addSelectionListener(new NameSortListener(this));

        // Set search initial content
        resultsViewer.setInput(searchText);

    }

    /**
     * Overrides the getInitialSize method.
     * 
     * @return the initial dimension dialog is needed
     */
    @Override
    protected Point getInitialSize() {
        // Fixed initial size of 400x500 pixels.
        return new Point(400, 500);
    }

    @Override
    protected Control createButtonBar(Composite parent) {
        Control control = super.createButtonBar(parent);
        control.setBackground(ColorPalette.BACKGROUND_COLOR);
        return control;
    }

    /**
     * @param parent the parent composite.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {

        // The default button is the search button (Return in the search field runs the search
        // through the field's own listener).
        createButton(parent, IDialogConstants.OK_ID,
                Messages.getString("SearchDialog.34"), true);
        createButton(parent, IDialogConstants.CANCEL_ID,
                operationsBundle.getString("dialogCancel"), false);
        parent.setBackground(ColorPalette.BACKGROUND_COLOR);

    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(Messages.getString("SearchDialog.34"));
    }

    /**
     * Selects the given model. If the selected model is no longer among the search results, the search is performed
     * again to update the list.
     * 
     * @param model the model selected in the search table.
     */
    protected void selectModel(AbstractModel model) {
        // If the model no longer matches, the list is refreshed and nothing is selected.
        if (!containsModel(model)) {
            // Perform the search again
            buttonPressed(IDialogConstants.OK_ID);
        } else {
            // Select the elements in the models of the graphic editor
            RuntimeInfo.markSelected(model);

            // Notify changes in the model of the graphical editor
            model.firePropertyChange("selectItem", null, null);
        }
    }

    /**
     * Checks whether the model with the new data would contain a match for the search string. This method is of use
     * when a model has been changed so that it is possible it no longer contains a match for the given search string.
     * 
     * @param model the model with the data to check.
     * @return <code>true</code> if the model would still participate in the search results
     */
    private boolean containsModel(AbstractModel model) {
        // Reruns the whole search, which also rewrites the count label. searchText must be
        // non-null here.
        return findModels(searchText).contains(model);
    }

    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();

        // Only "delete_element" triggers a new search; all other property changes are ignored.
        if (propertyName.equals("delete_element")) {

            this.buttonPressed(IDialogConstants.OK_ID);

        }
    }

    @Override
    public boolean close() {
        // Deregisters before closing so that later deletions no longer reach this dialog's
        // disposed widgets.
        projectModel.removePropertyChangeListener(this);
        boolean closed = super.close();

        return closed;
    }

    static TableViewer getResultsViewer(SearchResultsDialog dialog) {
        return dialog.resultsViewer;
    }

    /**
     * Runs a full search, which rewrites the count label as a side effect.
     */
    static List getMatches(SearchResultsDialog dialog, String text) {
        return dialog.findModels(text);
    }

}
