package com.synezo.evc.persistence.oldTranslators.v321;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.oldTranslators.v321.EventsLoader;
import com.synezo.evc.model.oldTranslators.v321.components.IItemLoader;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.model.widgets.EPanelTags;
import com.synezo.evc.model.widgets.UserWidgetLibrary;
import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.evc.model.widgets.UserWidgetToolGroup;
import com.synezo.evc.model.widgets.WidgetLibrary;
import com.synezo.evc.model.widgets.WidgetTool;
import com.synezo.evc.model.widgets.WidgetToolGroup;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;
import com.synezo.util.xml.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Reads widget libraries stored in the older layout. WidgetLibraryPersistence calls it for
 * documents whose version is below 3.5.0.
 */
public class WidgetLibraryV321Translator {
	
	/**
	 * Groups are read from W_TOOL_GROUP children of the LIBRARY_PANEL_TAG element, and the root
	 * must contain that element. Groups rejected by loadToolGroup are dropped. The library's group
	 * list is replaced as a whole.
	 */
	public static void loadLibrary(UserWidgetLibrary library, Document source, TranslatorsUtilities translatorUtilities) throws JDOMException, IOException {
		// Tag names are the string form of the EPanelTags constants.
		String LIBRARY_PANEL_TAG=EPanelTags.LAYOUT_EDITOR+"";
		String W_TOOL_GROUP=EPanelTags.W_TOOL_GROUP+"";
		List<WidgetToolGroup> groupList = new ArrayList<WidgetToolGroup>();
		Element root = source.getRootElement();
		List<?> children = root.getChild(LIBRARY_PANEL_TAG).getChildren(W_TOOL_GROUP);
		Iterator<?> iterator = children.iterator();
		Element child;
		//for each group to load
		while (iterator.hasNext()) {
			child = (Element) iterator.next();
			WidgetToolGroup newTollGroup = loadToolGroup(child, library, translatorUtilities);
			if (newTollGroup!=null) groupList.add(newTollGroup);
		}
		library.setGroups(groupList);
		
	}
	
	/**
	 * Loads a group of tools in the library
	 * It control if the group is personal or generic
	 * @param child element to load
	 * @param library where to include the tool
	 * @param translatorUtilities contains the utilities to load de model
	 * @return
	 * @throws IOException 
	 */
	protected static WidgetToolGroup loadToolGroup(Element child, WidgetLibrary library, TranslatorsUtilities translatorUtilities) throws IOException{
		String W_TOOL_VERTIVAL = EPanelTags.W_TOOL_VERTIVAL + "";
		String W_TOOL = EPanelTags.W_TOOL + "";
		String W_TOOL_NAME = EPanelTags.W_TOOL_NAME + "";
		List<?> children;
		// A group whose type attribute is anything other than "user_defined" yields null, so the
		// caller skips it. A group with no type attribute is loaded as a user group.
		if(child.getAttributeValue("type") != null && !child.getAttributeValue("type").equals("user_defined")) return null;
		String groupName = XMLUtils.unescapeXml(child.getAttributeValue(W_TOOL_NAME));
		// A missing vertical attribute parses as false.
		boolean vertical = Boolean.parseBoolean(child.getAttributeValue(W_TOOL_VERTIVAL));
		// The separator is fixed at 2, the same value WidgetLibraryPersistence uses for the newer
		// layout.
		int fSeparator = 2;
		WidgetToolGroup newGroup = new UserWidgetToolGroup(groupName, fSeparator, vertical, (UserWidgetLibrary)library, WidgetToolGroup.USER_GROUP);
		children = child.getChildren(W_TOOL);
		Iterator<?> iterator = children.iterator();
		List<WidgetTool> newGroupTools = new ArrayList<WidgetTool>();
		//for each tool to load
		while (iterator.hasNext()) {
			Element toolChild = (Element) iterator.next();
			WidgetTool newTool = loadTool(toolChild, newGroup, translatorUtilities);
			newGroupTools.add(newTool);
		}
		newGroup.setTools(newGroupTools);
		return newGroup;
	}
	

	
	/**
	 * Loads a tool in the specified group
	 * @param e element to load
	 * @param parentGroup group where to include the widget
	 * @param translatorUtilities contains the utilities to load de model
	 */
	protected static WidgetTool loadTool(Element e, WidgetToolGroup parentGroup, TranslatorsUtilities translatorUtilities) throws IOException {
		String W_TOOL_NAME = EPanelTags.W_TOOL_NAME + "";
		String newName = e.getAttributeValue(W_TOOL_NAME);
		// The tool name comes from the W_TOOL_NAME attribute; the newer layout always uses "user"
		// instead.
		UserWidgetTool newTool = new UserWidgetTool(newName, parentGroup);
		loadToolDetails(newTool, e, translatorUtilities);
		return newTool;
	}
	
	/**
	 * loads the details from the element to the widget
	 * @param newElement widget where to load the information
	 * @param elementToLoad
	 * @param translatorUtilities contains the utilities to load de model
	 * @throws IOException 
	 */
	private static void loadToolDetails(UserWidgetTool newElement, Element elementToLoad, TranslatorsUtilities translatorUtilities) throws IOException{
		String W_USER_TOOL_TITLE  = EPanelTags.W_USER_TOOL_TITLE + "";
		String W_USER_TOOL_ICON  = EPanelTags.W_USER_TOOL_ICON + "";
		String W_USER_EVENTS  = EPanelTags.W_USER_EVENTS + "";
		String W_USER_TOOL_IITEM = EPanelTags.W_USER_TOOL_IITEM+"";
		IItem item;
		Hashtable<String,AbstractModel> evcElementsTable;
		Element eventsElementToLoad;
		Element IItemHolder;
		List<?> childList;
		// Title and icon are stored escaped in attributes and are unescaped here.
		String title = XMLUtils.unescapeXml(elementToLoad.getAttributeValue(W_USER_TOOL_TITLE));
		String icon = XMLUtils.unescapeXml(elementToLoad.getAttributeValue(W_USER_TOOL_ICON));
		IItemHolder = elementToLoad.getChild(W_USER_TOOL_IITEM);
		childList = IItemLoader.loadObjectList(IItemHolder, null, translatorUtilities);

		// Only the first loaded object becomes the tool's item, so the holder element must yield
		// at least one object.
		item = (IItem) childList.get(0);
		// eventsHolder contains the events element
		eventsElementToLoad = elementToLoad.getChild(W_USER_EVENTS);
		evcElementsTable = new Hashtable<String, AbstractModel>();
		evcElementsTable.put(item.getUuid(), (AbstractModel)item);
		if (item instanceof IItemGroupAdapter) {//if the element is a composite item
			IItemGroupAdapter itemContainer = (IItemGroupAdapter) item;
			for(IItem _item: itemContainer.getIItemList()){
				evcElementsTable.put(_item.getUuid(), (AbstractModel)_item);
			}
		}
		double v;
		// The events element is required. Its version is parsed as a decimal, so "3.2" gives 3.2,
		// and a non-numeric value throws NumberFormatException.
		if(eventsElementToLoad.getAttribute("version") != null){
			v = Double.valueOf(eventsElementToLoad.getAttributeValue("version"));
		}else{
			//this is a very old version, so assigned number is 2.6
			v = 2.6;
		}
		childList = eventsElementToLoad.getChildren();
		Iterator<?> iterator = childList.iterator();
		Element _childInEvents;
		//for each event to load
		while(iterator.hasNext()){
			_childInEvents = (Element) iterator.next();
			try {
				// A malformed event is rethrown unchecked, which aborts loading the whole library.
				EventsLoader.readEvent(_childInEvents, v, translatorUtilities);
			} catch (MalformedSiteXml e) {
				throw new RuntimeException(e);
			}
		}
		// sets the atributes
		newElement.setImageFileName(icon);
		// These setters run only after every event has been read, so a failed event leaves the
		// tool without title, icon or item.
		newElement.setWidgetName(title);
		newElement.setItem(item);
	}

}
