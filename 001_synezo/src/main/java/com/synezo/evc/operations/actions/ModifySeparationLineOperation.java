/*
 * Changes the colour, style and width of a separation line on the one border side it draws: the
 * left side for a vertical line and the top side otherwise. checkParameters requires exactly four
 * parameters and reads width, line style and colour from indices 1 to 3. It keeps a clone of the
 * current border style and copies the edited values into the live border style, then fires
 * "lookNFeelChanged". getKind copies the saved clone back, so it depends on the line and snapshot
 * set by a successful checkParameters.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.SeparationLine;
import com.synezo.evc.model.actions.SeparationVerticalLine;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.LnFSeparationLine;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;

public class ModifySeparationLineOperation extends Operation {
		
	private SeparationLine line;
	private BorderStyle originalBorderStyle;

	/**
	 * Constructor with model to update
	 * @param sObj as model to apply changes to
	 */
	public ModifySeparationLineOperation(AbstractModel sObj) {
		super(sObj);
	}
	
	@Override
	/**
	 * Method to process changes in entity into start arguments:
	 * 1: width
	 * 2: style
	 * 3: color
	 * Returns -1 if not the right parameters, 0 otherwise
	 */
	public int checkParameters(List<OperationParameter> parameters) {
		// Any other count returns -1 before anything is captured, leaving line and
		// originalBorderStyle unset.
		if (parameters.size() != 4) {
			return -1;
		}

		// The model is taken through getModel2; anything that is not a SeparationLine also returns
		// -1.
		AbstractModel obj = getModel2();

		if (obj instanceof SeparationLine) {
			line = (SeparationLine) obj;
			originalBorderStyle = ((LnFSeparationLine) line.getLookNFeel()).getBorderStyle().getClone();

			// The edits go into a second clone so the snapshot stays unchanged for getKind.
			BorderStyle style = originalBorderStyle.getClone();
			int width = (Integer) parameters.get(1).getValue();
			int lineStyle = (Integer) parameters.get(2).getValue();
			EVCColor color = (EVCColor) parameters.get(3).getValue();

			// A vertical line is drawn by its left edge and any other line by its top edge, so
			// only that side's values change.
			if (line instanceof SeparationVerticalLine) {
				style.setLeftColor(color);
				style.setLeftStyle(lineStyle);
				style.setLeftWidth(width);
			} else {
				style.setTopColor(color);
				style.setTopStyle(lineStyle);
				style.setTopWidth(width);
			}

			((LnFSeparationLine) line.getLookNFeel()).getBorderStyle().copyStyleValues(style);
			line.firePropertyChange("lookNFeelChanged",null,null);
		} else {
			return -1;
		}

		return 0;
	}

	@Override
	public int getKind() {

		((LnFSeparationLine) line.getLookNFeel()).getBorderStyle().copyStyleValues(originalBorderStyle);
		line.firePropertyChange("lookNFeelChanged",null,null);
		return 0;
	}

	@Override
	public int getStatus() {
		return 2;
	}
	
	/**
	 * Property description for this operation
	 * @return description
	 */
	@Override
	public String getDescription() {
		return "properties";
	}
	
}
