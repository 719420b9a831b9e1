/*
 * Runs a menu command chosen by name, but only NEW_PAGE_NAME has an effect. For that name, each
 * getExtraModels call creates a NewPageOperation and pushes it on infoStack. checkParameters
 * forwards to the entry at stackIndex and, on status 0, marks it executed and advances the index.
 * getKind runs getKind on the entry just below stackIndex and moves the index back. Any other name
 * yields no parameters, status 0 and an empty description.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MenuFileNewSwitchOperation extends Operation
{

    // Cada entrada guarda la operacion y si se ejecuto su checkParameters.
    private Stack<InfoStack> infoStack;

    /**
     * Index of the entry checkParameters uses next; entries below it have succeeded.
     */
    private int stackIndex = 0;

    private String operationName;

    public static final String NEW_PAGE_NAME = "New Page";

    private EVCProjectModel project;

    public MenuFileNewSwitchOperation(EVCProjectModel m, String opName)
    {
        super( m);
        infoStack = new Stack<InfoStack>();
        operationName = opName;
        project = m;
    }

    @Override
    public List getExtraModels()
    {
        if (operationName.equals( NEW_PAGE_NAME))
        {
            NewPageOperation op = new NewPageOperation( project, null);
            infoStack.push( new InfoStack( op, false));
            return op.getExtraModels();
        }
        return new ArrayList();
    }

    @Override
    public int checkParameters( List<OperationParameter> parametros)
    {
        if (operationName.equals( NEW_PAGE_NAME))
        {
            // Expects getExtraModels to have pushed an entry at stackIndex. A non-zero status
            // leaves the index unchanged, so the same operation receives the next parameters.
            InfoStack info = infoStack.get( stackIndex);
            int status = ((NewPageOperation) info.operation).checkParameters( parametros);
            if (status == 0)
            {
                info.executed = true;
                stackIndex++;
            }
            return status;
        }
        else
            return 0;
    }

    @Override
    public int getKind()
    {
        if (operationName.equals( NEW_PAGE_NAME))
        {
            // Reads stackIndex - 1, so it must follow a checkParameters call that returned 0;
            // otherwise the index is -1.
            InfoStack info = infoStack.get( stackIndex - 1);
            if (info.executed)
            {
                int number = ((NewPageOperation) info.operation).getKind();
                stackIndex--;
                return number;
            }
            else
                getKind();
        }
        return 0;
    }

    @Override
    public String getDescription()
    {
        // matches treats NEW_PAGE_NAME as a regular expression, but "New Page" contains no special
        // characters, so this acts as an exact comparison.
        if (operationName.matches( NEW_PAGE_NAME))
            return "newPage";
        else
            return "";
    }

    @Override
    public int getStatus()
    {
        return 0;
    }

    /**
     * Inner, non-static class pairing one pushed operation with whether its checkParameters
     * succeeded.
     */
    class InfoStack
    {
        public Operation operation;

        public boolean executed;

        public InfoStack(Operation op, boolean value)
        {
            operation = op;
            executed = value;
        }
    }
}
