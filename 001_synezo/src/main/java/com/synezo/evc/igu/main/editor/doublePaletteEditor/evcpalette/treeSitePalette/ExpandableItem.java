package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.swtdesigner.ResourceManager;

import java.io.File;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * A panel entry with a clickable header and a body. The body is shown, and takes layout space,
 * only while the item is expanded.
 */
public class ExpandableItem extends Composite {

	/* Icons for the plus and minus signs of the header. */
	public static final Image plusIcon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"
			+ File.separator + "EvcPalette icons" + File.separator + "palette_plus.gif"));
	public static final Image minusIcon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"
			+ File.separator + "EvcPalette icons" + File.separator + "palette_minus.gif"));

	/* Componentes del "cabezal" de la pestaña. */
	Composite header;
	Composite body;

	/* Información del estado actual de la pestaña. */
	boolean expanded = false;
	boolean highlighted = false;
	String label = "";

	public ExpandableItem(final TreeSitePanel parent, final int style) {
		super(parent, style);

		// This goes through the override below, which accepts only GridData. The item fills the
		// panel's width but does not grab extra height.
		this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		// super is used because this class's setLayout accepts only a vertical RowLayout and would
		// drop this GridLayout.
		super.setLayout(layout);

		this.createHeader();
		this.createBody();

		this.setBackground(ColorConstants.yellow);
	}

	/**
	 * Crea el compositor que contiene el "cabezal" de la pestaña, es
	 * decir, las fotos de suma/resta y el texto indicativo de en qué
	 * superpestaña de paleta se encuentra.
	 * 
	 */
	private void createHeader() {
		this.header = new Composite(this, SWT.NONE);

		RowLayout headerLayout = new RowLayout(SWT.HORIZONTAL);

		this.header.setLayout(headerLayout);
		this.header.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		((GridData) this.header.getLayoutData()).heightHint = 20;

		this.header.addPaintListener(new HeaderPaintListener(this));

		this.header.addMouseTrackListener(new HeaderMouseTrackListener(this));
		this.header.addMouseListener(new HeaderMouseListener(this));
	}

	/**
	 * Crea el compositor que contiene el propio cuerpo de la pestaña, el área
	 * con los componentes.
	 * 
	 */
	private void createBody() {
		this.body = new Composite(this, SWT.NONE);

		this.body.setBackground(ColorPalette.BACKGROUND_COLOR);

		this.body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		GridLayout bodyLayout = new GridLayout();
		bodyLayout.marginWidth = 0;
		bodyLayout.marginLeft = 2;

		this.body.setLayout(bodyLayout);

		// Hiding the body alone would leave an empty gap. Excluding it from the GridLayout removes
		// its space as well.
		this.body.setVisible(this.expanded);
		((GridData) this.body.getLayoutData()).exclude = !this.expanded;
	}

	/**
	 * Devuelve si la pestaña está expandida o no.
	 * 
	 * @return Si la pestaña está expandida o no.
	 */
	public boolean isExpanded() {
		return this.expanded;
	}

	/**
	 * Expande o contrae la pestaña en función del parámetro recibido. Lleva
	 * asociado el redibujar la pestaña y el de ajustar el ancho mínimo de las
	 * propiedades.
	 * 
	 * @param expand
	 *            si la pestaña tiene que expandirse o contraerse.
	 */
	public void setExpanded(final boolean expand) {
		// Repeated calls with the same state do no relayout or repaint.
		if (this.expanded != expand) {
			this.expanded = expand;

			this.body.setVisible(this.expanded);
			((GridData) this.body.getLayoutData()).exclude = !this.expanded;

			// The parent is packed and laid out before the minimum width is recomputed. This
			// requires the parent to be a TreeSitePanel.
			this.getParent().pack();
			this.getParent().layout();
			this.header.redraw();
			this.header.update();

			((TreeSitePanel) this.getParent()).updateMinWidth();
		}
	}

	/**
	 * Devuelve el compositor del "cabezal" de la pestaña.
	 * 
	 * @return El compositor del "cabezal" de la pestaña.
	 */
	public Composite getHeader() {
		return this.header;
	}

	/**
	 * Devuelve el compositor del cuerpo de la pestaña.
	 * 
	 * @return El compositor del cuerpo de la pestaña.
	 */
	public Composite getBody() {
		return this.body;
	}

	@Override
	public void setLayoutData(final Object layoutData) {
		// Any other kind of layout data is silently ignored.
		if (layoutData instanceof GridData) {
			super.setLayoutData(layoutData);
		}
	}

	@Override
	public void setLayout(final Layout layout) {
		// Any layout other than a vertical RowLayout is silently ignored.
		if (layout instanceof RowLayout && ((RowLayout) layout).type == SWT.VERTICAL) {
			super.setLayout(layout);
		}
	}

	/**
	 * Define la etiqueta de la pestaña.
	 * 
	 * @param label
	 *            la etiqueta de la pestaña.
	 */
	public void setLabel(final String label) {
		// This only stores the text; the header is not redrawn here.
		this.label = label;
	}
}
