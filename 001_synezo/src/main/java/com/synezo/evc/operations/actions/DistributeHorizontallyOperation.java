/*
 * Spreads the selected items evenly along x inside the width of the group they span, leaving the
 * leftmost and rightmost items where they are. The base class records positions and then calls
 * distributeItems. lookList is rebuilt on each run and cleared at the end.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

public class DistributeHorizontallyOperation extends DistributeOperation {

    private List<GraphicalLook> lookList = new ArrayList<GraphicalLook>();

    public DistributeHorizontallyOperation(AbstractModel op) {
        super(op);
    }

    @Override
    public String getDescription() {
        return "distributeHorizontally";
    }

    @Override
    public int getStatus() {
        return 49;
    }

    @Override
    protected void distributeItems() {
        int totalWidth = 0;
        EVCDimension editionSize = getGroupSize();
        EVCPoint origin = getMinPosition();

        // Collect the looks ordered by their x position
        for (int i = 0; i < origin.x + editionSize.width; i++) {
            // The outer loop scans x from 0 upward, so items enter lookList sorted by x. Items
            // that share an x keep their order from getItems.
            for (Object item : getItems()) {
                if (item instanceof GraphicalLook) {
                    GraphicalLook GI = (GraphicalLook) item;
                    if (GI.getPosition().x == i) {
                        totalWidth += GI.getSize().width;
                        lookList.add(GI);
                    }
                }
            }
        }

        // Example: group width 300, three items 50 wide (150 in total): step = (300-150)/2 = 75.
        // Integer division drops any remainder.
        int step = (editionSize.width - totalWidth) / (getItems().size() - 1);

        // canExecute requires more than two items, so the divisor above is at least 2. x starts at
        // the right edge of the leftmost item.
        int x = lookList.get(0).getPosition().x + lookList.get(0).getSize().width;
        // The first and last entries never move. Each middle item is placed step units after the
        // right edge of the item before it, and x then advances to its new right edge.
        for (int i = 1; i < lookList.size() - 1; i++) {
            GraphicalLook GI = lookList.get(i);
            EVCPoint point = GI.getPosition().getCopy();
            point.x = x + step;
            GI.setPosition(point);
            ((AbstractModel) GI).firePropertyChange("locationChanged", null, null);
            x = GI.getPosition().x + GI.getSize().width;
        }

        lookList.clear();
    }
}
