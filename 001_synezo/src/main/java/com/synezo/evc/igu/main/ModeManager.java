/*
 * Keeps a stack of workbench context activations for each ActionContext. enterContext pushes one
 * activation from the IContextService, and exitContext pops the newest and deactivates it.
 * activate and deactivate treat a context as on only while its stack is not empty, and enable,
 * disable, addContext and removeContext pass straight to them. One shared instance is created on
 * first use, and the service is fetched from the workbench on every call, so the workbench must be
 * running.
 */
package com.synezo.evc.igu.main;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;

/**
 * Activates the action contexts (key bindings and context-dependent actions) of the program, and
 * registers the program's own popup shells so that those contexts reach them too.
 */
public class ModeManager
{
	private static ModeManager instance;

	/** The activations of each context; the first one is the base activation, further ones are nested entries. */
	private final Map<ActionContext, Deque<IContextActivation>> activations =
			new EnumMap<ActionContext, Deque<IContextActivation>>(ActionContext.class);

	public static ModeManager getInstance()
	{
		if (instance == null)
		{
			instance = new ModeManager();
		}
		return instance;
	}

	private IContextService service()
	{
		return (IContextService) PlatformUI.getWorkbench().getService(IContextService.class);
	}

	private Deque<IContextActivation> stack(ActionContext context)
	{
		// A stack is created the first time a context is asked for, so a context never activated
		// still gives an empty stack instead of null.
		Deque<IContextActivation> stack = activations.get(context);
		if (stack == null)
		{
			stack = new ArrayDeque<IContextActivation>();
			activations.put(context, stack);
		}
		return stack;
	}

	/** Activates the context unless it is active already. */
	public void activate(ActionContext context)
	{
		// Only an empty stack activates, so repeated activate calls leave exactly one activation.
		if (stack(context).isEmpty())
		{
			enterContext(context);
		}
	}

	/** Deactivates the context with all its nested entries. */
	public void deactivate(ActionContext context)
	{
		// Pops until the stack is empty, so a context entered three times is fully released by one
		// call.
		while (!stack(context).isEmpty())
		{
			exitContext(context);
		}
	}

	public void enable(ActionContext context)
	{
		activate(context);
	}

	public void disable(ActionContext context)
	{
		deactivate(context);
	}

	public void addContext(ActionContext context)
	{
		activate(context);
	}

	public void removeContext(ActionContext context)
	{
		deactivate(context);
	}

	/** Adds a nested activation of the context; each call is undone by one exitContext. */
	public void enterContext(ActionContext context)
	{
		stack(context).push(service().activateContext(context.getContextName()));
	}

	public void exitContext(ActionContext context)
	{
		// poll returns null on an empty stack, so an exitContext with no matching enterContext
		// does nothing.
		IContextActivation activation = stack(context).poll();
		if (activation != null)
		{
			service().deactivateContext(activation);
		}
	}

	/** The key bindings of the active contexts work in the registered shell as in a window. */
	public void register(Shell shell)
	{
		// With TYPE_WINDOW the shell takes part in key binding like a workbench window, so the
		// active contexts' bindings fire in it.
		service().registerShell(shell, IContextService.TYPE_WINDOW);
	}

	public void unregister(Shell shell)
	{
		service().unregisterShell(shell);
	}
}
