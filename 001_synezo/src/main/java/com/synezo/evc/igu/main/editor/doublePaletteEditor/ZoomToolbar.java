/*
 * Lays out a "Zoom:" label and a combo, built by ZoomComboContributor for the host editor part, in
 * one row. The contributor owns the combo and the zoom manager lookup. zoomToFit delegates to it,
 * and dispose releases it before the composite itself.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import java.util.HashMap;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.ZoomComboContributor;

/**
 * Toolbar for viewing a EVCProject
 * This contains a combo box for selecting the zoom level.
 */
public class ZoomToolbar
	extends
	Composite
{
	final ResourceBundle messages = ResourceBundle.getBundle("locale.MainWindow",
		SXDLocale.getCurrent());
	GraphicalEditorPart host;
	Label zoomLabel;
	ZoomComboContributor zoomSelector;
	Combo zoomCombo;
	HashMap<String, Float> zoomLevels = new HashMap<String, Float>();

	public ZoomToolbar(Composite parent, int style, GraphicalEditorPart host)
	{
		super(parent, style);
		this.host = host;
		populateZoomLevels();
		createContents();
	}

	private void populateZoomLevels()
	{
		zoomLevels.put("400%", 4.0f);
		zoomLevels.put("300%", 3.0f);
		zoomLevels.put("200%", 2.0f);
		zoomLevels.put("150%", 1.5f);
		zoomLevels.put("125%", 1.25f);
		zoomLevels.put("100%", 1.0f);
		zoomLevels.put("80%", 0.8f);
		zoomLevels.put("65%", 0.65f);
		zoomLevels.put("50%", 0.5f);
		zoomLevels.put("33%", 0.33f);
	}

	private void createContents()
	{
		// Zero margins, centred children and no wrapping keep the label and the combo on one
		// vertically aligned line.
		RowLayout borderLayout = new RowLayout();
		borderLayout.marginLeft = 0;
		borderLayout.marginRight = 0;
		borderLayout.marginTop = 0;
		borderLayout.marginBottom = 0;
		borderLayout.center = true;
		borderLayout.wrap = false;

		this.setLayout(borderLayout);
		this.setBackground(ColorPalette.BACKGROUND_COLOR);

		zoomLabel = new Label(this, SWT.NONE);
		zoomLabel.setText(messages.getString("zoom") + ":");
		zoomLabel.setBackground(ColorPalette.BACKGROUND_COLOR);

		// The contributor creates the combo inside this composite; the cast assumes createCombo
		// returns a Combo.
		zoomSelector = new ZoomComboContributor(host);
		zoomCombo = (Combo) zoomSelector.createCombo(this);
	}

	public ZoomComboContributor getZoomSelector()
	{
		return zoomSelector;
	}
	
	/**
	 * Does nothing while the contributor has no zoom manager; otherwise the zoom is set to fit the
	 * whole content.
	 */
	public void zoomToFit()
	{
		if (zoomSelector.getZoomManager() != null)
		{
			zoomSelector.getZoomManager().setZoomAsText(ZoomManager.FIT_ALL);
		}
	}

	@Override
	public void dispose()
	{
		// The contributor is disposed first, while its combo still exists, and then super disposes
		// the composite and its children.
		zoomSelector.dispose();
		super.dispose();
	}
}
