/*
 * Loads and saves user widget libraries in the user widget library file. writeLibraryFile builds a
 * widgets document with the current project's version and one widgetGroup per user group. Each
 * group holds one widget per user tool, with its title, icon, translated item and events. While
 * building, it gathers the icon paths, and the TranslatorsUtilities instance tracks the file names
 * used. After every group is converted, resource files that neither source references are deleted,
 * and then the document is written. The imagePaths list is cleared at the start of each write, so
 * it only reflects the library being saved.
 */
package com.synezo.evc.persistence.widgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventsManagerModel;
import com.synezo.evc.model.files.EVCAttachmentFile;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.model.site.translator.IItemTranslator;
import com.synezo.evc.model.widgets.MyLibrary;
import com.synezo.evc.model.widgets.UserWidgetLibrary;
import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.evc.model.widgets.WidgetTool;
import com.synezo.evc.model.widgets.WidgetToolGroup;
import com.synezo.siteXmlDef.Igu.model.AbstractCommentableModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;
import com.synezo.util.xml.JiMWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class WidgetLibraryStore extends WidgetLibraryPersistence {

	public static MyLibrary loadNamedLibrary(String name)
			throws JDOMException, IOException, MalformedSiteXml {
		// Reads from the fixed user widget library file under the plugin root.
		return loadLibrary(EVCPlugin.getRootPath() + File.separator
				+ ColorPalette.USER_WIDGET_LIBRARY_FILE, name);
	}

	public static MyLibrary loadLibrary(String baseDir, String name)
			throws JDOMException, IOException, MalformedSiteXml {
		// The library is created with the given name first and then filled in place by the
		// overload that takes it.
		MyLibrary library = new MyLibrary(name);
		loadLibrary(library, baseDir, name);
		return library;
	}

	public static void saveLibrary(UserWidgetLibrary library)
			throws JDOMException, IOException, MalformedSiteXml {
		saveLibrary(EVCPlugin.getRootPath() + File.separator
				+ ColorPalette.USER_WIDGET_LIBRARY_FILE, library);
	}

	@SuppressWarnings("unchecked")
	public static void writeLibraryFile(String baseDir, MyLibrary library)
			throws JDOMException, IOException, MalformedSiteXml {
		Element widgetsElement = new Element("widgets");
		Element version = new Element("version");
		// The version comes from the project manager's current project, not from the library, so a
		// current project must be open when saving.
		version.setText(EVCProjectManagerModel.getEvcProjectManagerModel()
				.getCurrentProject().getVersion().toString());
		widgetsElement.addContent(version);

		TranslatorsUtilities utilities = new TranslatorsUtilities();
		// The utilities object shares the library's file manager so that translated items resolve
		// files against the library's resources.
		utilities.setFileManager(library.getFileManager());
		// The list is cleared so paths from an earlier save are not kept. Box.gif is always added
		// so the delete step never removes it.
		imagePaths.clear();
		imagePaths.add(library.getFileManager().getResourcesRootPath() + File.separator
				+ "images" + File.separator + "Box.gif");
		for (WidgetToolGroup group : (List<WidgetToolGroup>) library.getGroups()) {
			// Only user groups are saved; system groups come from the palette file.
			if (group.getGroupType().equals(WidgetToolGroup.USER_GROUP))
				widgetsElement.addContent(groupToElement(group, library,
						utilities));
		}
		// This runs after every group is converted, because only then are the used-file list and
		// imagePaths complete.
		deleteUnusedFiles(library, utilities);
		Document document = new Document(widgetsElement);
		new JiMWriter().writeFile(baseDir, document);

	}

	@SuppressWarnings("unchecked")
	private static Element groupToElement(WidgetToolGroup group,
			MyLibrary library, TranslatorsUtilities utilities)
			throws MalformedSiteXml {
		Element groupElement = new Element("widgetGroup");
		Element name = new Element("name");
		name.setText(group.getName());
		groupElement.addContent(name);
		for (WidgetTool tool : (List<WidgetTool>) group.getTools()) {
			// Tools in a user group that are not UserWidgetTool are left out of the file.
			if (tool instanceof UserWidgetTool)
				groupElement.addContent(toolToElement((UserWidgetTool) tool,
						library, utilities));

		}
		return groupElement;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Element toolToElement(UserWidgetTool tool,
			MyLibrary library, TranslatorsUtilities utilities)
			throws MalformedSiteXml {
		Element widgetElement = new Element("widget");

		// title
		Element title = new Element("title");
		title.setText(tool.getTitle());
		widgetElement.addContent(title);

		// icon
		Element icon = new Element("icon");
		icon.setText(tool.getImageFileName());
		widgetElement.addContent(icon);
		// The icon's full path under the images folder is recorded so the delete step keeps it.
		imagePaths.add(library.getFileManager().getResourcesRootPath()
				+ File.separator + "images" + File.separator + tool.getImageFileName());

		// i item
		Element iiTemElement = new Element("iitem");
		widgetElement.addContent(iiTemElement);

		// The item is serialized with the same utilities object that the delete step later asks
		// for used file names.
		iiTemElement
				.addContent(IItemTranslator.getInstance().getElementObject(tool.getItem(),
						utilities));

		// events
		Element eventsElement = new Element("events");
		widgetElement.addContent(eventsElement);
		List<Event> eventList;
		// Item events are written only when the item is commentable and has an event firer.
		if (tool.getItem() instanceof AbstractCommentableModel
				&& ((AbstractCommentableModel) tool.getItem()).getEventFirer() != null) {
			// The cast goes through a raw List to turn the firer's event list into a List of
			// Event.
			eventList = (List<Event>) (List) ((AbstractCommentableModel) tool.getItem())
					.getEventFirer().getEvents();

			for (Event event : eventList) {
				EventsManagerModel.saveEvent(eventsElement, event, utilities);
			}
		}

		// -----------------------------GroupAdapter----------------------//
		if (tool.getItem() instanceof IItemGroupAdapter) {
			// Events of each graphical look are appended to the same events element as the item's
			// own events, so the file does not say which object they came from.
			List<GraphicalLook> graphicalLooks = ((IItemGroupAdapter) tool
					.getItem()).getGraphicalLookList();
			for (GraphicalLook graphicalLook : graphicalLooks) {

				// events
				if (graphicalLook instanceof AbstractCommentableModel
						&& ((AbstractCommentableModel) graphicalLook)
								.getEventFirer() != null) {
					eventList = (List<Event>) (List) ((AbstractCommentableModel) graphicalLook)
							.getEventFirer().getEvents();

					for (Event event : eventList) {
						EventsManagerModel.saveEvent(eventsElement, event,
								utilities);
					}
				}
			}
		}

		return widgetElement;
	}

	private static void deleteUnusedFiles(MyLibrary library,
			TranslatorsUtilities utilities) {
		try {

			// The utilities list is extended in place with the icon paths to form the full set of
			// kept files.
			List<String> ref_files = utilities.getNameUsedFiles();
			ref_files.addAll(imagePaths);
			List<String> directories = new ArrayList<String>();
			// Only these four resource subfolders are cleaned; other folders under the resources
			// root are not touched.
			directories.add("images");
			directories.add(BrowserItem.DOCUMENT_DIRECTORY);
			directories.add(EVCAttachmentFile.ATTACHMENT_FOLDER);
			directories.add(WebsiteItem.WEB_DIRECTORY);
			FileUtils.deleteNotUsedFiles(library.getFileManager()
					.getResourcesRootPath(), directories, ref_files);

		} catch (Exception e) {
		}
	}

}
