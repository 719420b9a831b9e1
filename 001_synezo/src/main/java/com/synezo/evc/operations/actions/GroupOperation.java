package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.operations.actions.general.AbstractGroupOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Operation for handle grouping of items
 * 
 */
public class GroupOperation extends AbstractGroupOperation
{
    
    /**
     * This stays null until prepareGrouping runs, and getGroupItem and getItemGroup return it as
     * is.
     */
    private GroupContainer groupContainer;

    /**
     * Constructor.
     * @param m referencia ao modelo
     */
    public GroupOperation( AbstractModel m)
    {
		super( m);
	}

    /**
     * Devolve "createGroup".
     * @return descricao da operacao.
     */
    @Override
    public String getDescription()
    {
        return "createGroup";
    }

    /**
     * Para cada elemento da lista de itens selecionados verifica se se verifica
     * se pode agrupar e se não esta num grupo existente.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean canExecute()
    {
        // Any entry that is not an IItem rejects the whole selection. An empty selection passes.
        for (Object item : getItems())
        {
            if (item instanceof IItem)
            {
                IItem KISitem = (IItem) item;
                if (!KISitem.canGroup()
                   || KISitem.getParentItemGroup() instanceof GroupContainer)
                    return false;
            }
            else
                return false;
        }
        return true;
    }

    /**
     * @return true if the selected items can be grouped
     */
    public boolean canGroup()
    {
        return canExecute();
    }

    @Override
    public int getStatus()
    {
        return 47;
    }

    @Override
    public void prepareGrouping()
    {
        // Each call replaces the previous container with a new one.
        groupContainer = new GroupContainer(container.itemGroup());
    }

    @Override
    public GraphicalLook getGroupItem()
    {
        return groupContainer;
    }

    @Override
    public AbstractItemGroup getItemGroup()
    {
        return groupContainer;
    }

    @Override
    protected void detachFromGroup()
    {
        // This frees the container's user id, and addItemsToGroup restores it, so the two calls
        // are meant to balance.
        getGroupItem().getUserIdManager().freeId(getGroupItem());
    }
    
    @Override
    protected void addItemsToGroup()
    {
        getGroupItem().restoreId();
    }
}
