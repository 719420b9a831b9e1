package com.synezo.evc.igu.main.tips;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * TipsDialog builds the tips information popup window.
 *
 *
 */
public class TipsDialog extends Dialog
{

	/** Small font for the check box */
	private static Font titleFont = ResourceManager.getFont("Tahoma", 7, SWT.NONE);

	/** Tip image displayed */
	static final Image tipImage = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "tips.gif"));

	/** Localizable strings */
	protected ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());

	/** Tip message */
	String message;

	/** Icon path */
	String iconPath;

	/** Whether the dialog shows a tip or help */
	TipType type;


	/**
	 * Creates a TipsDialog showing the message and icon of the given tip.
	 *
	 * @param shell Parent Shell
	 * @param tipInfo the tip to show
	 * @param type whether the dialog shows a tip or help
	 */
	public TipsDialog(Shell shell, TipInfo tipInfo, TipType type)
	{
		super(shell);
		setShellStyle(65604);
		this.type = type;

		message = tipInfo.getMessage();
		// iconPath stays null when the tip has no icon, which selects the default tips image and
		// two columns.
		if (tipInfo.getIcon() != null)
		{
			iconPath = tipInfo.getIcon();
		}
	}

	/**
	 * Configures the dialog shell.
	 *
	 * @param newShell The new shell
	 */
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(bundle.getString("visualPrototyper"));
	}

	/**
	 * Creates the dialog area
	 *
	 * @param parent The parent composite
	 * @return The control
	 */
	protected Control createDialogArea(Composite parent)
	{
		// INHERIT_DEFAULT lets child controls take the area's background colour.
		final Composite area = (Composite) super.createDialogArea(parent);
		area.setBackground(ColorPalette.BACKGROUND_COLOR);
		area.setBackgroundMode(SWT.INHERIT_DEFAULT);

		// Two columns by default: the icon sits beside the message group.
		GridLayout layout = new GridLayout(2, false);
		((GridLayout) layout).marginHeight = 0;
		((GridLayout) layout).marginTop = 5;
		((GridLayout) layout).verticalSpacing = 0;
		((GridLayout) layout).horizontalSpacing = 15;
		area.setLayout(layout);
		area.setLayoutData(new GridData(GridData.FILL_BOTH));

		//Creates the icon, in case of there is no one specific for this type
		//default icon is shown
		Label tipIcon = new Label(area, SWT.NONE);
		tipIcon.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		if (iconPath == null)
		{
			tipIcon.setImage(tipImage);
		}
		else
		{
			// A tip-specific icon switches the same layout to one column, stacking the icon 15 px
			// above the message. Changing the layout here still takes effect because layout is
			// computed later.
			tipIcon.setImage(ResourceManager.getImage(EVCPlugin.getImageDescriptor(iconPath)));
			((GridLayout) layout).numColumns = 1;
			((GridLayout) layout).verticalSpacing = 15;
			((GridLayout) layout).marginTop = 10;
			((GridLayout) layout).horizontalSpacing = 0;

		}
		Group messageGroup = new Group(area, SWT.NONE);
		messageGroup.setLayout(new GridLayout());
		messageGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		String dialogTitle = "";
        // The type decides both the group title here and check box versus spacer in the button
        // bar.
        if (type.equals(TipType.TIP))
        {
            dialogTitle = Messages.getString("TipsDialog.0");
        }
        else
        {
            dialogTitle = Messages.getString("TipsDialog.help");
        }
		messageGroup.setText(dialogTitle);

		messageGroup.setFont(ResourceManager.getFont("Tahoma", 9, SWT.BOLD));

		Label textLabel = new Label(messageGroup, SWT.NONE);
		textLabel.setText(message);
		return parent;
	}

	/**
	 * Creates the buttons.
	 *
	 * @param parent Parent composite
	 */
    protected void createButtonsForButtonBar(Composite parent)
    {
		((GridLayout) parent.getLayout()).numColumns = 2;
		((GridLayout) parent.getLayout()).marginHeight = 5;
		((GridLayout) parent.getLayout()).marginWidth = 5;
		((GridLayout) parent.getLayout()).marginTop = 20;
		((GridLayout) parent.getLayout()).makeColumnsEqualWidth = false;
		((GridData) parent.getLayoutData()).grabExcessHorizontalSpace = true;
		((GridData) parent.getLayoutData()).horizontalAlignment = SWT.FILL;

		// INHERIT_DEFAULT makes the bar's children use BACKGROUND_COLOR as well.
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		parent.setBackgroundMode(SWT.INHERIT_DEFAULT);

		//Adds the check to do not display tips again
        if (type.equals(TipType.TIP))
        {
    		Button showTips = new Button(parent, SWT.CHECK);
    		showTips.setText(bundle.getString("wwDoNotShowAgain"));
    		showTips.setFont(titleFont);
            // Shows the inverse of displayTips because the label reads "do not show again".
            showTips.setSelection(!EVCPlugin.getDefault().getPreferenceStore().getBoolean("displayTips"));

    		showTips.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
    		showTips.addMouseListener(new DisplayTipsCheckListener(this, showTips));
        }
        else
        {
            // HELP dialogs get a zero-height spacer that grabs the width the check box would take,
            // so the OK button keeps its place.
            Composite aux = new Composite(parent, SWT.NONE);
            GridData data = new GridData(SWT.FILL, GridData.CENTER, true, false);
            data.heightHint = 0;
            aux.setLayoutData(data);
        }

		// OK is the only button, and it is not made the default button.
		this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);
    }

}
