package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.operations.actions.general.AbstractGroupOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Puts the selected items into a new tabbed box, as the items of its one panel.
 */
public class GroupItemsIntoBox extends AbstractGroupOperation
{

    /** The box made by prepareGrouping, with its one panel. */
    private TabbedBox box;

    private Tab tab;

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
        box = new TabbedBox(container.itemGroup());
        tab = new Tab(box);
        tab.setName(tab.getUserId());
    }

    @Override
    protected void addItemsToGroup()
    {
        box.restoreId();
        tab.restoreId();
    }

    /** The items' bounds with room for the tab titles above them. */
    @Override
    protected EVCDimension getGroupSize()
    {
        EVCDimension size = super.getGroupSize();
        return new EVCDimension(size.width, size.height + TabbedBox.TITLES_HEIGHT);
    }

    @Override
    protected GraphicalLook getGroupItem()
    {
        return box;
    }

    @Override
    protected AbstractItemGroup getItemGroup()
    {
        return tab.getItemTabGroup().getItemGroup();
    }

    @Override
    protected void detachFromGroup()
    {
        box.freeId();
        tab.freeId();
    }

    @Override
    public boolean isSelectable()
    {
        return true;
    }

}
