/*
 * Spreads the selected items evenly along y within the height of the group they span, leaving the
 * topmost and bottommost items in place. The base class records positions before distributeItems
 * runs, and lookList is emptied after each run.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

public class DistributeVerticallyOperation extends DistributeOperation {

    private List<GraphicalLook> lookList = new ArrayList<GraphicalLook>();

    public DistributeVerticallyOperation(AbstractModel op) {
        super(op);
    }

    @Override
    public String getDescription() {
        return "distributeVertically";
    }

    @Override
    public int getStatus() {
        return 49;
    }

    @Override
    protected void distributeItems() {
        int totalHeight = 0;
        EVCDimension dim = getGroupSize();
        EVCPoint origin = getMinPosition();
        // Collect the looks ordered by their y position
        for (int i = 0; i < origin.y + dim.height; i++) {
            // Scanning y from 0 upward puts items into lookList in top-to-bottom order. The scan
            // stops below origin.y plus the group height.
            for (Object item : getItems()) {
                if (item instanceof GraphicalLook) {
                    GraphicalLook GI = (GraphicalLook) item;
                    if (GI.getPosition().y == i) {
                        totalHeight += GI.getSize().height;
                        lookList.add(GI);
                    }
                }
            }
        }

        // Example: group height 200, three items 40 high (120 in total): step = (200-120)/2 = 40.
        // Integer division drops any remainder.
        int step = (dim.height - totalHeight) / (getItems().size() - 1);

        // y starts at the bottom edge of the topmost item.
        int y = lookList.get(0).getPosition().y + lookList.get(0).getSize().height;
        // Only the middle entries move. Each is set step units below the bottom edge of the item
        // above it, and y then advances to its new bottom edge.
        for (int i = 1; i < lookList.size() - 1; i++) {
            GraphicalLook GI = lookList.get(i);
            EVCPoint point = GI.getPosition().getCopy();
            point.y = y + step;
            GI.setPosition(point);
            ((AbstractModel) GI).firePropertyChange("locationChanged", null, null);
            y = GI.getPosition().y + GI.getSize().height;
        }

        lookList.clear();

    }
}
