/*
 * Picks the properties editor for a selected site look by testing its runtime type against a fixed
 * chain of instanceof checks, where the first matching branch wins, so a subtype must be tested
 * before any type it extends. Each editor is built on the given parent with SWT.NONE and handed
 * the look. After the chain, item groups get a second pass that edits their parent cell or screen
 * instead. Every call builds a new composite, and null comes back when no branch matches.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.TableCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.BrowserCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.PropertiesCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.TabbedBoxCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.FlashCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ValueCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ImageContentCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.LineCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.MenuCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ImageCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.RadioButtonCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.RichTextCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.TextCellCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.TemplateCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.CategoryItemCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.TextBoxCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.NavigationTreeCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.ImageChooserCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.BasicStyleCompo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos.WebsiteCompo;
import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.Ellipse;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.ImageMap;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.Rectangle;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.SeparationLine;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.FlashItem;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Fábrica de compositores específicos para incluir en las propiedades del
 * elemento del sitio seleccionado.
 * 
 */
public class LookEditorFactory {

	/**
	 * Crea un compositor, concreto a un componente gráfico, que se mete en el
	 * área de propiedades del elemento del sitio seleccionado.
	 * 
	 * @param look
	 *            El componente gráfico del sitio del cual se quieren conocer
	 *            las propiedades.
	 * @param parent
	 *            El compositor padre.
	 * @return Un compositor de propiedades del componente (null si el
	 *         componente no dispone de propiedades).
	 */
	public static PaletteBase createEditor(GraphicalLook look,
			Composite parent) {

		// Stays null if no branch below matches, including when look itself is null, since
		// instanceof is false for null.
		PaletteBase editor = null;

		// Example: a TextCell look stops here and skips every later test, even ones its supertypes
		// would also pass.
		if (look instanceof TextCell) {
			editor = new TextCellCompo(parent, SWT.NONE, look);

		} else if (look instanceof RichText) {
			editor = new RichTextCompo(parent, SWT.NONE, look);

		} else if (look instanceof TextBox) {
			editor = new TextBoxCompo(parent, SWT.NONE, look);

		} else if (look instanceof ImageContent) {
			editor = new ImageContentCompo(parent, SWT.NONE, look);

		} else if (look instanceof AbstractTable) {
			editor = new TableCompo(parent, SWT.NONE, look);

		} else if (look instanceof TabbedBox) {
			editor = new TabbedBoxCompo(parent, SWT.NONE, look);

		} else if (look instanceof Tab) {
			// A tab gets no editor of its own; the look is swapped for its tabbed box so the whole
			// box is edited.
			final Tab tab = (Tab) look;
			// Reassigning look also changes what the item group check below sees: it now tests the
			// tabbed box, not the tab.
			look = tab.getTabbedBox();

			editor = new TabbedBoxCompo(parent, SWT.NONE, look);
		}

		else if (look instanceof Rectangle) {
			// Rectangle, Ellipse, ImageMap, GroupContainer and CustomComponentItem all share the
			// basic style editor.
			editor = new BasicStyleCompo(parent, SWT.NONE, look);
		}

		else if (look instanceof Ellipse) {
			editor = new BasicStyleCompo(parent, SWT.NONE, look);

		} else if ((Object) look instanceof SeparationLine) {
			editor = new LineCompo(parent, SWT.NONE, look);

		} else if (look instanceof CategoryItem) {
			editor = new CategoryItemCompo(parent, SWT.NONE, look);

		} else if (look instanceof RadioButtonDataView) {
			// Before AttributeForm, which radio buttons are too.
			editor = new RadioButtonCompo(parent, SWT.NONE, look);

		} else if (look instanceof AttributeForm) {
			editor = new ValueCompo(parent, SWT.NONE, look);

		} else if (look instanceof NavigationTree) {
			editor = new NavigationTreeCompo(parent, SWT.NONE, look);

		} else if (look instanceof NodeTree) {
			// Tree nodes get the image chooser, while the tree itself, tested just before, gets
			// its own editor.
			editor = new ImageChooserCompo(parent, SWT.NONE, look);

		} else if (look instanceof Menu) {
			editor = new MenuCompo(parent, SWT.NONE, look);

		} else if (look instanceof NavigationItem) {
			// Reached only after NavigationTree, NodeTree and Menu are ruled out, so any of those
			// that are also navigation items keep their own editors.
			editor = new ImageCompo(parent, SWT.NONE, look);

		} else if (look instanceof ImageMap) {
			editor = new BasicStyleCompo(parent, SWT.NONE, look);
		} else if (look instanceof FlashItem) {
			editor = new FlashCompo(parent, SWT.NONE, look);

		} else if (look instanceof WebsiteItem) {
			editor = new WebsiteCompo(parent, SWT.NONE, look);

		} else if (look instanceof BrowserItem) {
			// After FlashItem and WebsiteItem, which are browser items too.
			editor = new BrowserCompo(parent, SWT.NONE, look);

		} else if (look instanceof GroupContainer) {
			editor = new BasicStyleCompo(parent, SWT.NONE, look);

		} else if (look instanceof CustomComponentItem) {
			editor = new BasicStyleCompo(parent, SWT.NONE, look);

		}

		// Item groups are edited through their parent cell or screen.
		if (look instanceof ItemGroup) {
			// This test runs after the chain, so for a group whose parent is a Cell or Screen it
			// replaces any editor picked above; a group with any other parent keeps that editor,
			// or null.
			if (((ItemGroup) look).getParent() instanceof Cell) {
				// The editor is bound to the parent cell, not to the group that was passed in.
				editor = new PropertiesCompo(parent, SWT.NONE, ((ItemGroup) look).getParent());
			} else if (((ItemGroup) look).getParent() instanceof Screen) {
				// Screen parents get the template editor, again bound to the parent rather than
				// the group.
				editor = new TemplateCompo(parent, SWT.NONE, ((ItemGroup) look).getParent());

			}
		}

		// Callers must handle null, which means the look has no properties editor.
		return editor;
	}

}
