/*
 * Toggles the locked flag of the selected items, or of the model passed to the constructor when
 * nothing is selected. The new state is the opposite of the constructor model's state, captured
 * once in originalLocked, rather than each item's own state. checkParameters sets every IItem to
 * !originalLocked and getKind sets them all to originalLocked, firing lockedSelection each time.
 * canExecute allows the operation only when all selected IItems share one lock state.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.MultiItemOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class LockIItemOperation extends MultiItemOperation
{
    private IItem item;

    /**
     * Captured in the constructor and never changed; it fixes the direction, lock or unlock, and
     * the description for the life of the operation.
     */
    private boolean originalLocked;

    public LockIItemOperation( AbstractModel m)
    {
        super( m);
        item = (IItem)m;
        originalLocked = ((IItem)m).isLocked();
    }

    @Override
    public int checkParameters( List<OperationParameter> parametros)
    {
        // With an empty selection, the constructor's model becomes the only item, so getKind later
        // reverts that same item.
        if (getItems().isEmpty())
        {
            List lista = new ArrayList();
            lista.add( item);
            setItems( lista);
        }
        Iterator it = getItems().iterator();
        while (it.hasNext())
        {
            Object o = it.next();
            // Entries that are not IItem are skipped without error.
            if (o instanceof IItem)
            {
                IItem cmp = (IItem) o;
                cmp.setLocked( !originalLocked);
                cmp.firePropertyChange( "lockedSelection", null,
                    null);
            }
        }
        return 0;
    }

    @Override
    public String getDescription()
    {
        if (!originalLocked) return ("lock");
        return ("unlock");
    }

    @Override
    public List getExtraModels()
    {
        return new Vector();
    }

    @Override
    public int getStatus()
    {
        return 61;
    }

    @Override
    public int getKind()
    {
        // Sets each IItem to originalLocked, not to its own earlier state. An item therefore gets
        // its earlier state back only if that state was originalLocked.
        Iterator it = getItems().iterator();
        while (it.hasNext())
        {
            Object o = it.next();
            if (o instanceof IItem)
            {
                IItem cmp = (IItem) o;
                cmp.setLocked( originalLocked);
                cmp.firePropertyChange( "lockedSelection", null,
                    null);
            }
        }

        return 0;
    }

    // Devuelve true ssi todos tienen el mismo estado de bloqueo.
    @Override
    public boolean canExecute()
    {
        Iterator it = getItems().iterator();
        // The first IItem's state becomes the reference. An empty selection, or one with no IItem,
        // returns true. For example, locked, locked, unlocked returns false at the third item.
        boolean s = false, first = true;
        while (it.hasNext())
        {
            Object o = it.next();
            if (o instanceof IItem)
            {
                IItem cmp = (IItem) o;
                if (first)
                {
                    first = false;
                    s = cmp.isLocked();
                }
                if (cmp.isLocked() != s)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true as soon as an IItem's state differs from state, that is, when applying state
     * would change at least one item. For example, with items locked and unlocked and state true,
     * the second item makes it true. No IItems gives false.
     */
    public boolean containsLockState( boolean state)
    {
        Iterator it = getItems().iterator();
        while (it.hasNext())
        {
            Object o = it.next();
            if (o instanceof IItem)
            {
                IItem cmp = (IItem) o;
                if (cmp.isLocked() != state) return true;
            }
        }
        return false;
    }

    /**
     * @return true if locking (or unlocking) to state changes any selected item
     */
    public boolean applyLockState( boolean state)
    {
        return containsLockState( state);
    }

    @Override
    public boolean requiresSelection()
    {
        return true;
    }

    @Override
    public List<AbstractModel> getRelatedModels()
    {
        return getItems();
    }

    @Override
    public boolean isSelectable()
    {
        return true;
    }
}
