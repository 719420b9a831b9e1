/*
 * Base model of a canvas: an item container that also holds its project, its look and feel
 * template, its editor alignment, its legend and its folder. Only the alignment and legend setters
 * fire property changes ("_layout" and "_categoryChanged"), so only those two changes reach
 * listeners directly. The last-change date is kept as text; it is stamped at construction and then
 * changes only through updateLastDate or setLastDate.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.graph.GraphAware;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.model.lookAndFeel.LnFTemplate;
import com.synezo.evc.model.lookAndFeel.LookStyle;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.teamwork.ITeamworkUnit;
import com.synezo.prototyper.api.ui.IStyle;
import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;

import java.text.DateFormat;
import java.util.Date;

/**
 * A page the items are drawn on (screen, template...). Its look and feel template gives the
 * default look of each kind of component created on it.
 */
public abstract class AbstractCanvas extends ItemContainer implements ICategorizableItem, GraphAware, ITeamworkUnit,
		ICanvas {

	/**
	 * Where the canvas is drawn in the editor.
	 */
	public enum AlignmentType {
		LEFT, CENTER
	}

	protected EVCProjectModel project;

	protected LnFTemplate lnFTemplate = new LnFTemplate();

	private AlignmentType alignmentType = AlignmentType.LEFT;

	private LegendItem legend;

	private CanvasFolder canvasFolder;

	/** Date of the last change, as shown beside the name. */
	private String lastDate;

	public AbstractCanvas(String name, EVCProjectModel project) {
		this.name = name;
		this.project = project;
		updateLastDate();
	}

	@Override
	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public void updateLastDate() {
		// Formatted with the default locale's short date and time styles, so the stored text
		// depends on the locale in use when it is made.
		lastDate = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date());
	}

	@Override
	public EVCProjectModel getProject() {
		return project;
	}

	@Override
	public AbstractCanvas getCanvasObject() {
		return this;
	}

	public LnFTemplate getLnFTemplate() {
		return lnFTemplate;
	}

	public void setLnFTemplate(LnFTemplate lnFTemplate) {
		this.lnFTemplate = lnFTemplate;
	}

	public AlignmentType getAlignmentType() {
		return alignmentType;
	}

	public void setAlignType(AlignmentType alignmentType) {
		this.alignmentType = alignmentType;
		firePropertyChange("_layout", null, alignmentType);
	}

	@Override
	public LegendItem getLegend() {
		return legend;
	}

	@Override
	public void setLegend(LegendItem legend) {
		this.legend = legend;
		// A null legend is allowed: the field is cleared and the change event still fires.
		if (legend != null) {
			legend.addCategorizableItem(this);
		}
		firePropertyChange("_categoryChanged", null, legend);
	}

	public CanvasFolder getCanvasFolder() {
		return canvasFolder;
	}

	public void setCanvasFolder(CanvasFolder canvasFolder) {
		this.canvasFolder = canvasFolder;
	}

	/** Name used to sort canvases. */
	public String getNameToLowerCase() {
		// A null name sorts as the empty string instead of throwing.
		return getName() == null ? "" : getName().toLowerCase();
	}

	/** The look of the canvas's item group, with the canvas size of the prototype. */
	@Override
	public IStyle getApiStyle() {
		// The size is the project's canvas size when there is a project, otherwise this canvas's
		// own size.
		return new LookStyle(itemGroup.getLookNFeel(), null, project == null ? getSize() : project.getCanvasSize());
	}

	@Override
	public AbstractCanvas getApiTemplate() {
		return null;
	}
}
