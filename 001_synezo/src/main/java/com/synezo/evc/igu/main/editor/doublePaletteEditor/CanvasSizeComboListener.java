/*
 * Reacts to edits in a canvas-size combo and applies them to the project model. Any text other
 * than the CanvasSizeCompo.0 entry leads to one of three outcomes: a custom-size dialog opens
 * below the combo, the text is parsed as "width x height" into the model and the current runtime
 * model is notified, or the model's current size is written back when the text is refused.
 * isValidCanvasSize decides whether text is accepted, including a check against the current
 * screen's background image.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.CustomSizeDialog;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.LnFCell;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.util.datamanage.Utils;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;

public class CanvasSizeComboListener
	implements
		ModifyListener
{
	private Combo combo;
	private EVCProjectModel projectModel;
	private CustomSizeDialog customSizeDialog;

	final CanvasSizeComposite owner;
	public CanvasSizeComboListener(CanvasSizeComposite owner,Combo combo, EVCProjectModel projectModel, boolean isTablet)
	{
		this.owner = owner;
		this.combo = combo;
		this.projectModel = projectModel;

		// One dialog per listener, parented to the combo's shell and reused for every custom
		// selection; isTablet is passed to it.
		customSizeDialog = new CustomSizeDialog(this.combo.getShell(), this.combo, isTablet);
	}

	public void modifyText(ModifyEvent event)
	{
		// Looked up on every edit in the current locale, and used only for the customCanvas label.
		ResourceBundle messages = ResourceBundle.getBundle("locale.MainWindow",
			SXDLocale.getCurrent());

		// The CanvasSizeCompo.0 entry turns the canvas-size guides preference off and stops;
		// every other text turns it on before parsing.
		if (combo.getText().equals(
			Messages.getString("CanvasSizeCompo.0")))
		{
			EVCPlugin.getDefault().getPreferenceStore().setValue("com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility", false);
			return;
		}
		else
			EVCPlugin.getDefault().getPreferenceStore().setValue("com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility", true);

		String value = combo.getText();

		// Strips the platform suffix so that a preset such as "320 x 480 (iPhone & Android)"
		// compares and parses as "320 x 480".
		String valueNoIndication = value.replace(" (iPhone & Android)", "");

		if (valueNoIndication.equals(messages.getString("customCanvas")))
		{
			Point location = combo.getParent().toDisplay(
				new Point(combo.getLocation().x, combo.getLocation().y));
			// The dialog opens at the combo's display position, moved down by the combo's height
			// less one pixel so it sits just under the field.
			customSizeDialog.openAt(location.x, location.y
				+ combo.getSize().y - 1);
			if (!customSizeDialog.isApplied())
			{
				// If the dialog was not applied, the model's size is written back. Combo.setText
				// raises another modify event, so this method runs again with that text.
				combo.setText(Integer.toString(projectModel.getCanvasSize().width)
					+ " x " + Integer.toString(projectModel.getCanvasSize().height));
			}
		}
		else if (isValidCanvasSize(valueNoIndication))
		{
			// Es una expresion correcta
			int width = Integer.parseInt(valueNoIndication.substring(0, valueNoIndication.indexOf(" x ")));
			// The height is the text after the separator. For "1024 x 768" the separator starts at
			// index 4, so the width is "1024" and the height, read from index 7, is "768".
			int height = Integer.parseInt(valueNoIndication.substring(
				valueNoIndication.indexOf(" x ")
					+ " x ".length()));

			projectModel.setCanvasSize(width, height);
			// After the size is stored, the runtime info is refreshed, and listeners of the
			// current model, if there is one, get a "_property" change with null values.
			RuntimeInfo.getCurrentInfo().updateModel(RuntimeInfo.getCurrentModel());
			if (RuntimeInfo.getCurrentModel() != null)
				RuntimeInfo.getCurrentModel().firePropertyChange("_property", null,
					null);
		}
		else
		{
			// No es valida
			combo.setText(Integer.toString(projectModel.getCanvasSize().width) + " x "
				+ Integer.toString(projectModel.getCanvasSize().height));
		}
	}

	/**
	 * Accepts only "W x H" text with non-negative integers, so zero passes. A
	 * NumberFormatException, for example from "abc x 480", returns false instead of propagating.
	 */
	private boolean isValidCanvasSize(String canvasSize)
	{
		// Eliminamos indicacion de iPhone
		canvasSize = canvasSize.replace(" (iPhone & Android)", "");

		try
		{
			// Obtenemos dimensiones
			if (canvasSize.indexOf(" x ") < 0)
				return false;
			String width = canvasSize.substring(0, canvasSize.indexOf(" x "));
			String height = canvasSize.substring(canvasSize.indexOf(" x ")
				+ " x ".length());

			int widthValue = Integer.parseInt(width);
			int heightValue = Integer.parseInt(height);

			// Verificaciones.
			if (widthValue < 0 || heightValue < 0)
				return false;

			// Applies only when the current model is a Screen. If its top-level look-and-feel cell
			// has a background image, Utils.canImageBackground must accept the image's height and
			// width, its repeat flags and the requested height and width (height before width);
			// otherwise the size is refused.
			if (RuntimeInfo.getCurrentModel() instanceof Screen)
			{
				// Verificacion sobre una imagen de fondo.
				LnFCell topLevelStyleCell = (LnFCell) ((Screen) RuntimeInfo
					.getCurrentModel()).getItemGroup().getLookNFeel();

				BackgroundStyle backStyle = topLevelStyleCell.getBackgroundStyle();

				if (backStyle != null && backStyle.hasBackgroundImage()
					&& !Utils.canImageBackground(
						backStyle.getBackgroundImage().getImage().getHeight(),
						backStyle.getBackgroundImage().getImage().getWidth(),
						backStyle.getBackgroundImage().getRepeatX(),
						backStyle.getBackgroundImage().getRepeatY(), 
						heightValue, widthValue))
					return false;
			}

		}
		catch (NumberFormatException e)
		{
			return false;
		}

		return true;
	}

}
