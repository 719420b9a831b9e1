/*
 * Builds a widget library for one palette kind from the widget palette XML file under the plugin
 * root. loadWidgetLibrary picks the root child for the layout editor or the activity scenario
 * editor. It hands each tool group element to parseToolGroup, which in turn builds each tool
 * through parseTool. The resulting groups are set on the library in file order. The library object
 * is created before parsing because every group is built with a reference to it.
 */
package com.synezo.evc.persistence.widgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteKind;
import com.synezo.evc.model.widgets.EPanelTags;
import com.synezo.evc.model.widgets.MyLibrary;
import com.synezo.evc.model.widgets.UserWidgetToolGroup;
import com.synezo.evc.model.widgets.WidgetLibrary;
import com.synezo.evc.model.widgets.WidgetTool;
import com.synezo.evc.model.widgets.WidgetToolGroup;
import com.synezo.util.xml.LoaderFactory;
import com.synezo.util.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class WidgetLibraryLoader {

	/**
	 * Loads the widget tool groups of the given palette kind from the widget
	 * palette file.
	 * 
	 * @return the loaded widget library
	 * @throws JDOMException
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public static WidgetLibrary loadWidgetLibrary(final WidgetPaletteKind type)
			throws JDOMException, IOException {

		// The palette file path is the plugin root plus the palette file name, so a missing or
		// unreadable file surfaces as the declared IOException or JDOMException.
		final Document document = LoaderFactory.getLoaderFactory().getLoader()
				.loadFile(EVCPlugin.getRootPath() + File.separator
						+ ColorPalette.WIDGET_PALETTE_FILE);
		final List<WidgetToolGroup> allWidgets = new ArrayList<WidgetToolGroup>();

		// UI widgets
		String typeS = EPanelTags.LAYOUT_EDITOR + "";

		// if it is an Adj Widgets
		if (!(type == WidgetPaletteKind.UI_WIDGETS)) {
			// Any kind other than UI_WIDGETS reads the activity scenario section instead of the
			// layout editor section.
			typeS = EPanelTags.ACTIVITY_SCENARIO_EDITOR + "";
		}

		// The root element must have a child with this tag; otherwise the getChildren call below
		// is made on null.
		Element siteviewWidgetsElements = document.getRootElement().getChild(
				typeS);

		List<Element> groups = siteviewWidgetsElements
				.getChildren(EPanelTags.W_TOOL_GROUP + "");
		// Groups keep a back-reference to this library, so it must exist before parsing and gets
		// its group list only after the loop.
		WidgetLibrary widgetLibrary = new WidgetLibrary();

		for (Element groupElem : groups) {
			WidgetToolGroup group = parseToolGroup(groupElem, widgetLibrary);
			if (group != null)
				allWidgets.add(group);
		}
		widgetLibrary.setGroups(allWidgets);
		return widgetLibrary;
	}

	@SuppressWarnings("unchecked")
	protected static WidgetToolGroup parseToolGroup(Element groupEl,
			WidgetLibrary widgetLibrary) {
		final String groupName = XMLUtils.unescapeXml(groupEl
				.getAttributeValue(EPanelTags.W_TOOL_NAME + ""));
		// Boolean.parseBoolean yields false when the attribute is absent, so groups are horizontal
		// by default.
		final boolean isVertical = Boolean.parseBoolean(groupEl
				.getAttributeValue(EPanelTags.W_TOOL_VERTIVAL + ""));
		final String numColsString = groupEl
				.getAttributeValue(EPanelTags.W_TOOL_COLUMS + "");
		final int numCols;
		// An explicit column count wins and must parse as an integer. Without one, vertical groups
		// get 1 column and horizontal groups get 3.
		if (numColsString != null)
			numCols = Integer.parseInt(numColsString);
		else {
			if (isVertical)
				numCols = 1;
			else
				numCols = 3;
		}
		final List<Element> toolsEl = groupEl.getChildren(EPanelTags.W_TOOL
				+ "");
		WidgetToolGroup group;
		// Groups marked user_defined get a fixed two columns whatever the column attribute says,
		// and they receive the library as a MyLibrary. All other groups are system groups using
		// numCols.
		if (groupEl.getAttributeValue("type") != null
				&& groupEl.getAttributeValue("type")
						.equals("user_defined")) {
			group = new UserWidgetToolGroup(groupName, 2, isVertical,
					(MyLibrary) widgetLibrary, WidgetToolGroup.USER_GROUP);
		} else {
			group = new WidgetToolGroup(groupName, numCols, isVertical,
					widgetLibrary, WidgetToolGroup.SYSTEM_GROUP);
		}
		List<WidgetTool> tools = new ArrayList<WidgetTool>();
		for (Element toolEl : toolsEl) {
			// Each tool element becomes one tool tied to this group, in document order.
			tools.add(parseTool(toolEl, group));
		}
		group.setTools(tools);
		return group;
	}

	protected static WidgetTool parseTool(Element toolEl,
			WidgetToolGroup group) {
		// Only the name attribute is read; a missing name gives a tool with a null name.
		final String toolName = toolEl.getAttributeValue(EPanelTags.W_TOOL_NAME
				+ "");
		return new WidgetTool(toolName, group);
	}

}
