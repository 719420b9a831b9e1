package com.synezo.evc.igu.main;

import java.text.NumberFormat;
import java.text.ParseException;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.gmf.runtime.common.ui.preferences.ComboFieldEditor;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for the user interface with the usual options: grid extent, snap to grid, etc.
 */
public class UserInterfacePreferencePage extends AbstractPreferencePage implements
	IWorkbenchPreferencePage
{

    /**
     * The unit the grid spacing text is currently written in; -1 until a unit is known.
     * selectedUnit sets it when the combo has no selection.
     */
    private int lastUnitIndex = -1;

    /** Constants for ruler units */
    private static final int UNIT_INCHES = 0;

    /**
     * Unit values are combo indices, so they must follow the order in which addRulerFields adds
     * the labels: inches, centimetres, pixels.
     */
    private static final int UNIT_CENTIMETERS = 1;

    private static final int UNIT_PIXELS = 2;

    /**
     * Centimetres per inch.
     */
    private static final double INCHES_TO_CM = 2.54;

    /** Labels for different UI fields */
    private String rulerGroupLabel = Messages.getString("Preferences.RulerGroup"); //$NON-NLS-1$

    private String showRulersLabel = Messages.getString("Preferences.ShowRulers"); //$NON-NLS-1$

    private String rulerUnitsLabel = Messages.getString("Preferences.RulerUnits"); //$NON-NLS-1$

    private String inchesLabel = Messages.getString("Preferences.InchesUnit"); //$NON-NLS-1$

    private String centimetersLabel = Messages.getString("Preferences.CentimeterUnit"); //$NON-NLS-1$

    private String pixelsLabel = Messages.getString("Preferences.PixelUnit"); //$NON-NLS-1$

    private String gridGroupLabel = Messages.getString("Preferences.GridGroup"); //$NON-NLS-1$

    private String showGridLabel = Messages.getString("Preferences.ShowGrid"); //$NON-NLS-1$

    private String snapToGridLabel = Messages.getString("Preferences.SnapToGrid"); //$NON-NLS-1$

    private String snapToGeometryLabel = Messages.getString("Preferences.SnapToGeometry"); //$NON-NLS-1$

    private String gridSpacingInchesLabel = Messages.getString("Preferences.GridSpacingInches"); //$NON-NLS-1$

    private String gridSpacingCmLabel = Messages.getString("Preferences.GridSpacingCm"); //$NON-NLS-1$

    private String gridSpacingPixelsLabel = Messages.getString("Preferences.GridSpacingPixels"); //$NON-NLS-1$

    private String toggleCanvasSizeLabel = Messages.getString("ToggleCanvasSize_Label.0"); //$NON-NLS-1$

    private String alignmentGroupLabel = Messages.getString("Preferences.AlignmentGroup"); //$NON-NLS-1$

    private String alignCenterLabel = Messages.getString("Preferences.AlignCenter"); //$NON-NLS-1$

    /** Field editors */
    private BooleanFieldEditor rulerVisibilityEditor = null;

    private ComboFieldEditor rulerUnitsEditor;

    private BooleanFieldEditor snapToGridVisibleEditor = null;

    private BooleanFieldEditor snapToGridEnabledEditor = null;

    private BooleanFieldEditor snapToGeometryEditor = null;

    private GridSpacingFieldEditor gridSpacingEditor = null;

    private Composite gridSpacingComposite = null;

    private BooleanFieldEditor toggleCanvasSizeEditor = null;

    private BooleanFieldEditor alignCenterEditor = null;

    /**
     * Converts the selected value from "fromUnit" to "toUnit".
     * @param fromUnit The unit type from which to convert.
     * @param toUnit The unit type to which to convert.
     * @return gridSpacingSelectedValue The new grid spcing value.
     */
    private String convertValue(int fromUnit, int toUnit)
    {
	// The value converted is always the editor's current text, not a parameter.
	String gridSpacingSelectedValue = gridSpacingEditor.getStringValue();
	double valueInPixels = 0.0;
	double convertedValue = 0.0;

	/* If the "from unit" and the "to unit" are the same, return the same value */
	if (fromUnit == toUnit)
	    return gridSpacingSelectedValue;

	/* Get the displayed value */
	/*
	 * If there is an error while converting the value to a number, 0.125 is the default value.
	 */
	NumberFormat n = NumberFormat.getInstance();
	// Fallback used when the text does not parse. NumberFormat.parse reads a leading number only,
	// so "1.5abc" gives 1.5, and the decimal separator follows the default locale.
	Double value_Double = new Double(0.125);
	try
	{
	    value_Double = toDouble(n.parse(gridSpacingSelectedValue));
	}
	catch (ParseException e)
	{
	}

	/* Convert the value to pixels */
	switch (fromUnit)
	{
	case UNIT_INCHES:
	    // With a DPI.x of 96, 0.5 inches becomes 48 pixels.
	    valueInPixels = value_Double.doubleValue() * ColorPalette.DPI.x;
	    break;
	case UNIT_CENTIMETERS:
	    // With a DPI.x of 96, 2.54 cm becomes 96 pixels.
	    valueInPixels = (value_Double.doubleValue() * ColorPalette.DPI.x) / (INCHES_TO_CM);
	    break;
	case UNIT_PIXELS:
	    // Pixel input is truncated, so 12.7 becomes 12.
	    valueInPixels = value_Double.intValue();
	    break;
	}

	/* Convert the value to "toUnit" */
	switch (toUnit)
	{
	case UNIT_INCHES:
	    convertedValue = valueInPixels / ColorPalette.DPI.x;
	    break;
	case UNIT_CENTIMETERS:
	    // With a DPI.x of 96, 96 pixels becomes 2.54 cm.
	    convertedValue = (valueInPixels * INCHES_TO_CM) / ColorPalette.DPI.x;
	    break;
	case UNIT_PIXELS:
	    convertedValue = valueInPixels;
	    break;
	}

	// Formatted with the default locale's separators and fraction-digit rounding, matching how the
	// text was parsed.
	return n.format(convertedValue);
    }

    /**
     * Converts the input value depending on the selected unit type.
     * @param originalValue The input value.
     * @return convertedValue The converted value.
     */
    private double toCurrentUnit(double originalValue)
    {
	// Converts a value given in the selected unit into inches; for example 2.54 cm gives 1.0 and,
	// at a DPI.x of 96, 96 pixels gives 1.0.
	double convertedValue = 0.0;
	switch (selectedUnit())
	{
	case UNIT_INCHES:
	    convertedValue = originalValue;
	    break;
	case UNIT_CENTIMETERS:
	    convertedValue = originalValue / INCHES_TO_CM;
	    break;
	case UNIT_PIXELS:
	    convertedValue = originalValue / ColorPalette.DPI.x;
	    break;
	}
	return convertedValue;
    }

    /**
     * Refreshes the grid spacing field and conversion.
     */
    private void refreshGridSpacing()
    {
	// This must run before convertValue reads lastUnitIndex, because selectedUnit may set
	// lastUnitIndex itself.
	int unit = selectedUnit();
	switch (unit)
	{
	case UNIT_INCHES:
	    gridSpacingEditor.setLabelText(gridSpacingInchesLabel);
	    break;
	case UNIT_CENTIMETERS:
	    gridSpacingEditor.setLabelText(gridSpacingCmLabel);
	    break;
	case UNIT_PIXELS:
	    gridSpacingEditor.setLabelText(gridSpacingPixelsLabel);
	    break;
	}

	// Converts from the unit last shown to the new one, then records the new unit so the next
	// change starts from it.
	gridSpacingEditor.setStringValue(convertValue(lastUnitIndex, unit));
	lastUnitIndex = unit;
	// The label text changes length with the unit, so the composite is laid out again.
	gridSpacingComposite.layout();
    }

    /**
     * Gets the user-selected unit.
     * @return unit The selected unit.
     */
    private int selectedUnit()
    {
	// getSelectionIndex returns -1 when nothing is selected.
	int unit = rulerUnitsEditor.getComboControl().getSelectionIndex();
	if (unit == -1)
	{
	    // No selection in the combo: fall back to the stored unit.
	    unit = getPreferenceStore().getInt("rulersUnitUserInterface"); //$NON-NLS-1$
	    // Treating the text as already in the stored unit makes the next conversion return it
	    // unchanged.
	    lastUnitIndex = unit;
	}
	return unit;
    }

    /**
     * Adds the preference fields for the rulers.
     * @param parent The parent container.
     */
    private void addRulerFields(Composite parent)
    {

	Group ruler = new Group(parent, SWT.NONE);
	ruler.setText(rulerGroupLabel);

	GridLayout layout = new GridLayout(2, false);
	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	data.grabExcessHorizontalSpace = true;
	data.horizontalSpan = 2;

	rulerVisibilityEditor =
		new BooleanFieldEditor("ruler$visibility", showRulersLabel, //$NON-NLS-1$
			ruler);
	addField(rulerVisibilityEditor);

	// The same key is read with getInt in selectedUnit, so the stored value is treated as a combo
	// index.
	rulerUnitsEditor =
		new ComboFieldEditor("rulersUnitUserInterface", rulerUnitsLabel, ruler, 1, //$NON-NLS-1$
			false, 0, 0, true);
	addField(rulerUnitsEditor);
	Combo combo = rulerUnitsEditor.getComboControl();
	combo.add(inchesLabel);
	combo.add(centimetersLabel);
	combo.add(pixelsLabel);
	// Each unit change rewrites the grid spacing text in the new unit.
	combo.addSelectionListener(new UnitSelectionListener(this));

	ruler.setLayoutData(data);
	ruler.setLayout(layout);

    }

    /**
     * Adds fields for the grid.
     * @param parent The parent container.
     * */
    private void addGridFields(Composite parent)
    {

	Group grid = new Group(parent, SWT.NONE);
	grid.setText(gridGroupLabel);

	GridLayout layout = new GridLayout(2, false);

	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	data.grabExcessHorizontalSpace = true;
	data.horizontalSpan = 2;

	toggleCanvasSizeEditor =
		new BooleanFieldEditor("com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility", //$NON-NLS-1$
			toggleCanvasSizeLabel, grid);
	addField(toggleCanvasSizeEditor);

	snapToGridVisibleEditor =
		new BooleanFieldEditor("SnapToGrid.isVisible", showGridLabel, grid); //$NON-NLS-1$
	addField(snapToGridVisibleEditor);

	snapToGridEnabledEditor =
		new BooleanFieldEditor("SnapToGrid.isEnabled", snapToGridLabel, //$NON-NLS-1$
			grid);
	addField(snapToGridEnabledEditor);

	snapToGeometryEditor =
		new BooleanFieldEditor("SnapToGeometry.isEnabled", snapToGeometryLabel, grid); //$NON-NLS-1$
	addField(snapToGeometryEditor);

	addGridSpacingField(grid);

	grid.setLayoutData(data);
	grid.setLayout(layout);

    }

    /**
     * Adds the editor with the values for the grid spacing.
     * @param parent The parent container.
     */
    private void addGridSpacingField(Composite parent)
    {

	gridSpacingComposite = new Composite(parent, SWT.NONE);

	GridLayout layout = new GridLayout(2, false);

	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	data.grabExcessHorizontalSpace = true;
	data.horizontalSpan = 2;

	gridSpacingEditor =
		new GridSpacingFieldEditor(this, "NavigationViewerGridSpacing", gridSpacingInchesLabel, //$NON-NLS-1$
			gridSpacingComposite);
	// At most 10 characters can be typed.
	gridSpacingEditor.setTextLimit(10);
	addField(gridSpacingEditor);

	// Sets the label and converts the text; this needs rulerUnitsEditor to exist already.
	refreshGridSpacing();

	gridSpacingComposite.setLayoutData(data);
	gridSpacingComposite.setLayout(layout);

    }

    /**
     * Adds the user interface fields to the preference page.
     */
    @Override
    protected void addFields(Composite parent)
    {
	// Ruler fields must be added first: building the grid fields calls refreshGridSpacing, which
	// reads the unit combo.
	addRulerFields(parent);
	addGridFields(parent);
    }

    @Override
    protected void initHelp()
    {}

    /**
     * Returns the double.
     * @param number The final number.
     * @return The double.
     */
    private Double toDouble(Number number)
    {
	if (!(number instanceof Double))
	    return new Double(number.doubleValue());
	else
	    return (Double) number;
    }

    /**
     * Initializes the page.
     */
    public void init(IWorkbench workbench)
    {
	// Every page of the plugin shares this preference store.
	setPreferenceStore(EVCPlugin.getDefault().getPreferenceStore());
    }

    /* ========== Utility methods ========== */

    static Double toDoubleOf(UserInterfacePreferencePage instance, Number number)
    {
	return instance.toDouble(number);
    }

    /**
     * These static bridges let other classes in the package, such as UnitSelectionListener, reach
     * the page's private helpers.
     */
    static double toCurrentUnitOf(UserInterfacePreferencePage userInterfacePreferencePage,
	    double originalValue)
    {
	return userInterfacePreferencePage.toCurrentUnit(originalValue);
    }

    static void refreshGridSpacingOf(UserInterfacePreferencePage instance)
    {
	instance.refreshGridSpacing();
    }

}
