package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.operations.actions.general.AbstractGroupOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

/**
 * checkParameters returns 2 without touching any model. The grouping hooks do nothing, and
 * getGroupItem and getItemGroup return null.
 */
public class GroupItemsIntoBox extends AbstractGroupOperation
{

    /**
     * Construtor.
     * @param m referencia ao modelo
     */
    public GroupItemsIntoBox( AbstractModel m)
    {
        super( m);
    }

    /**
     * Devolve "groupIntoBox".
     * @return descricao da operacao.
     */
    @Override
    public String getDescription()
    {
        return "groupIntoBox";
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
                IItem sitexmlelement = (IItem) item;
                if (!sitexmlelement.canGroup()
                 || sitexmlelement.getParentItemGroup() instanceof GroupContainer) return false;
            }
            else
                return false;
        }
        return true;
    }

    @Override
    public int getStatus()
    {
        return 54;
    }

    @Override
    protected void prepareGrouping()
    {
        
    }

    @Override
    protected void addItemsToGroup()
    {
        
    }

    @Override
    public int checkParameters( List<OperationParameter> parametros)
    {
        return 2;
    }

    @Override
    protected GraphicalLook getGroupItem()
    {
        return null;
    }

    @Override
    protected AbstractItemGroup getItemGroup()
    {
        return null;
    }

    @Override
    protected void detachFromGroup()
    {
    }

    @Override
    public boolean isSelectable()
    {
        return true;
    }

}
