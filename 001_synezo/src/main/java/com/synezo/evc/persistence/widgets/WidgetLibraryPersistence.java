/*
 * Translates user widget libraries between their model objects and a widgets XML document. Loading
 * reads a version element and hands documents older than 3.5.0 to WidgetLibraryV321Translator.
 * Newer documents are walked group by group (widgetGroup) and tool by tool (widget), and each tool
 * is rebuilt from its iitem and events children. Saving runs the same path in reverse and records
 * each icon it writes in the shared imagePaths list. It then deletes files in the library's
 * resource folders that neither the serialized items nor those icons use. Because imagePaths is
 * static and reset on every save, two saves must not run at the same time.
 */
package com.synezo.evc.persistence.widgets;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventsManagerModel;
import com.synezo.evc.model.files.EVCAttachmentFile;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.model.projects.Version;
import com.synezo.evc.model.site.translator.IItemTranslator;
import com.synezo.evc.model.widgets.UserWidgetLibrary;
import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.evc.model.widgets.UserWidgetToolGroup;
import com.synezo.evc.model.widgets.WidgetLibrary;
import com.synezo.evc.model.widgets.WidgetTool;
import com.synezo.evc.model.widgets.WidgetToolGroup;
import com.synezo.evc.persistence.oldTranslators.v321.WidgetLibraryV321Translator;
import com.synezo.siteXmlDef.Igu.model.AbstractCommentableModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.file.FileUtils;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;
import com.synezo.util.xml.JiMWriter;
import com.synezo.util.xml.Loader;
import com.synezo.util.xml.LoaderFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public abstract class WidgetLibraryPersistence {

    /**
     * Full paths of the images the current save references; cleared at the start of saveLibrary,
     * filled by saveTool, and read by deleteUnusedFiles to keep those files.
     */
    protected static List<String> imagePaths = new ArrayList<String>();

    @SuppressWarnings("unchecked")
    private static Version parseVersion(Element rootElement) throws JDOMException, IOException {
        // A document without a version element gets Version.emptyVersion, which loadLibrary then
        // compares against 3.5.0 like any other version.
        Element versionElement = rootElement.getChild("version");
        if (versionElement != null) {
            return new Version(versionElement.getText());
        }
        return Version.emptyVersion;
    }
    
    /**
     * Loads the library specified in the input parameter on the library object,
     * this object and library will be the same. 
     * @param library model of the library to load
     * @param libraryPath path of the document to load
     * @param libraryName name of the library to load
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    protected static void loadLibrary(UserWidgetLibrary library, String libraryPath, String libraryName) throws JDOMException, IOException, MalformedSiteXml {
        Loader loader = LoaderFactory.getLoaderFactory().getLoader();
        Document doc = loader.loadFile(libraryPath);
        Element root = doc.getRootElement();
                
        Version version = parseVersion(root);
        
        // These utilities carry the library's file manager and the version the file was made with
        // into every nested item and event loader.
        TranslatorsUtilities translatorUtilities = new TranslatorsUtilities();
        translatorUtilities.setFileManager(library.getFileManager());
        translatorUtilities.setMadeWithVersion(version);
        
        // Example: version text 3.2.1 compares below 3.5.0, so the old translator reads the file
        // and sets the groups itself, hence the early return; a file saved as 3.5.0 or later takes
        // the loop below.
        if (version.compareTo(new Version(3, 5, 0)) < 0) {
            // this is an old model
            WidgetLibraryV321Translator.loadLibrary(library, doc, translatorUtilities);
            return;
        }

        List<WidgetToolGroup> groupList = new ArrayList<WidgetToolGroup>();
        List<Element> children = root.getChildren("widgetGroup");
        Iterator<Element> iterator = children.iterator();
        // for each group found
        while (iterator.hasNext()) {
            Element child = iterator.next();
            WidgetToolGroup newTollGroup = loadToolGroup(child, library, translatorUtilities);

            // Groups that come back null are left out, so the library receives only the groups
            // that loaded.
            if (newTollGroup != null) {
                groupList.add(newTollGroup);
            }
        }
        library.setGroups(groupList);
    }

    /**
     * @param child
     *            Element to load
     * @param library
     *            library where to include the widget
     * @param translatorUtilities contains the utilities to load de model
     * @return
     * @throws MalformedSiteXml 
     */
    @SuppressWarnings("unchecked")
    protected static WidgetToolGroup loadToolGroup(Element child, UserWidgetLibrary library, TranslatorsUtilities translatorUtilities)
            throws MalformedSiteXml, IOException {
        // options
        String name = child.getChildText("name");
        // Separator width and orientation are not stored in the file, so every loaded group gets 2
        // and a horizontal layout, and is always a user group.
        int fSeparator = 2;
        boolean vertical = false;//all are horizontal

        // create the group
        WidgetToolGroup newGroup = new UserWidgetToolGroup(name, fSeparator, vertical, library, WidgetToolGroup.USER_GROUP);
        List<Element> children = child.getChildren("widget");
        Iterator<Element> iterator = children.iterator();
        List<WidgetTool> newGroupTools = new ArrayList<WidgetTool>();
        
        //for each tool to load
        while (iterator.hasNext()) {
            Element toolChild = iterator.next();
            WidgetTool newTool = loadTool(toolChild, newGroup, translatorUtilities);
            newGroupTools.add(newTool);
        }
        newGroup.setTools(newGroupTools);
        return newGroup;
    }

    /**
     * @param e
     *            Element to load
     * @param parentGroup
     *            group where to include the widget
     * @param translatorUtilities contains the utilities to load de model
     * @return
     * @throws MalformedSiteXml 
     * @throws IOException 
     */
    protected static WidgetTool loadTool(Element e, WidgetToolGroup parentGroup, TranslatorsUtilities translatorUtilities) throws MalformedSiteXml, IOException {
        UserWidgetTool newTool;
        IItem item;
        Hashtable<String, AbstractModel> evcElementsTable;
        // The file keeps no tool name, so every loaded tool gets this fixed name; title and icon
        // are read separately below.
        String newName = "user";// is the tool name not reachable
        newTool = new UserWidgetTool(newName, parentGroup);

        String title = e.getChildText("title");
        String icon = e.getChildText("icon");
        Element IItemHolder = e.getChild("iitem");

        // Only the first object of the loaded list becomes the tool's item, so iitem must hold at
        // least one item; an empty list throws IndexOutOfBoundsException.
        List<?> childList = IItemTranslator.getInstance().loadObjectList(IItemHolder, null,translatorUtilities);
        item = (IItem) childList.get(0);
        // eventsHolder contains the events element
        Element eventsElementToLoad = e.getChild("events");
        evcElementsTable = new Hashtable<String, AbstractModel>();
        evcElementsTable.put(item.getUuid(), (AbstractModel) item);
        if (item instanceof IItemGroupAdapter) {// we are in a composite item
            IItemGroupAdapter itm = (IItemGroupAdapter) item;
            List<IItem> modelList = itm.getIItemList();
            for (IItem _item : modelList) {
                evcElementsTable.put(_item.getUuid(), (AbstractModel) _item);
            }
        }
        // The widget element must contain an events child; without one, eventsElementToLoad is
        // null and this call throws NullPointerException.
        List<Element> childList1 = eventsElementToLoad.getChildren();
        Iterator<Element> iterator = childList1.iterator();
        Element _childInEvents;
        // for each event to load
        while (iterator.hasNext()) {
            _childInEvents = (Element) iterator.next();
            try {
                EventsManagerModel.readEvent(_childInEvents,translatorUtilities);
            } catch (MalformedSiteXml e1) {
                // A malformed event aborts the whole library load as an unchecked exception rather
                // than skipping that event.
                throw new RuntimeException(e1);
            }
        }
        // sets the atributes
        newTool.setImageFileName(icon);
        newTool.setWidgetName(title);
        newTool.setItem(item);
        return newTool;
    }

    /**
     * Saves the document loaded in the source document on the output path
     * 
     * @param outputPath
     * @throws IOException 
     */
    public static void saveLibrary(String outputPath, UserWidgetLibrary library) throws JDOMException, IOException, MalformedSiteXml {
        // mkdir creates a single level only, so the resources root is made first and the images
        // folder inside it second.
        File imagesDirectory = new File(library.getFileManager().getResourcesRootPath());
        if (!imagesDirectory.exists()) {
            imagesDirectory.mkdir();
        }

        File imports = new File(library.getFileManager().getResourcesRootPath() + File.separator + "images");
        if (!imports.exists()) {
            imports.mkdir();
        }
        Element root = new Element("widgets");

        Element version = new Element("version");
        // The saved version is that of the project currently open in the project manager, not one
        // held by the library; loadLibrary later uses it to choose the reader.
        version.setText(EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().getVersion().toString());
        root.addContent(version);

        TranslatorsUtilities translatorUtilities = new TranslatorsUtilities();
        translatorUtilities.setFileManager(library.getFileManager());

        imagePaths.clear();
        // Box.gif is always counted as used, so deleteUnusedFiles keeps it even when no tool has
        // it as its icon.
        imagePaths.add(library.getFileManager().getResourcesRootPath() + File.separator + "images" + File.separator + "Box.gif");

        Iterator<?> iGroup = ((WidgetLibrary) library).getGroups().iterator();
        WidgetToolGroup toolGroup;
        while (iGroup.hasNext()) {
            toolGroup = (WidgetToolGroup) iGroup.next();
            // Only user groups are written; groups of any other type are left out of the file.
            if (toolGroup.getGroupType().equals(WidgetToolGroup.USER_GROUP))
                root.addContent(saveToolGroup(toolGroup, library, translatorUtilities));
        }

        // Cleanup runs after every group is serialized, so imagePaths and the used-file names in
        // translatorUtilities are complete, and before the document itself is written.
        deleteUnusedFiles(library, translatorUtilities);
        Document doc = new Document(root);

        JiMWriter writer = new JiMWriter();
        writer.writeFile(outputPath, doc);
    }

    private static Element saveToolGroup(WidgetToolGroup group, UserWidgetLibrary library, TranslatorsUtilities translatorUtilities) throws MalformedSiteXml {
        Element root = new Element("widgetGroup");

        Element name = new Element("name");
        name.setText(group.getName());
        root.addContent(name);

        Iterator<WidgetTool> iT = group.getTools().iterator();
        while (iT.hasNext()) {
            WidgetTool child = iT.next();
            // Tools that are not UserWidgetTool are skipped, so a group in the file can hold fewer
            // widgets than the same group in the model.
            if (child instanceof UserWidgetTool) {
                root.addContent(saveTool((UserWidgetTool) child, library, translatorUtilities));
            }
        }

        return root;
    }

    @SuppressWarnings("unchecked")
    private static Element saveTool(UserWidgetTool tool, UserWidgetLibrary library, TranslatorsUtilities translatorUtilities) throws MalformedSiteXml {
        Element root = new Element("widget");

        Element title = new Element("title");
        title.setText(tool.getWidgetName());
        root.addContent(title);

        Element icon = new Element("icon");
        icon.setText(tool.getImageFileName());
        root.addContent(icon);
        // The icon's full path is remembered so that the image survives the cleanup at the end of
        // saveLibrary.
        imagePaths.add(library.getFileManager().getResourcesRootPath() + File.separator + "images" + File.separator + tool.getImageFileName());

        Element iitem = new Element("iitem");
        root.addContent(iitem);

        // Serializing the item through the shared translatorUtilities is what records the file
        // names that deleteUnusedFiles later keeps.
        Element iItemRepresentation = IItemTranslator.getInstance().getElementObject(tool.getItem(),translatorUtilities);
        iitem.addContent(iItemRepresentation);

        Element events = new Element("events");
        root.addContent(events);

        // The drawing events
        if (tool.getItem() instanceof AbstractCommentableModel
                && ((AbstractCommentableModel) tool.getItem()).getEventFirer() != null) {
            // Events come from the item's event firer only when it has one; an item without a
            // firer produces an empty events element.
            List<Event> eventsList = ((AbstractCommentableModel) tool.getItem()).getEventFirer().getEvents();
            for (Event event : eventsList) {
                EventsManagerModel.saveEvent(events, event, translatorUtilities);
            }
        }

        // For a composite item, the events of each graphical look go into the same events element
        // as the item's own, so loadTool reads all of them back in one loop.
        if (tool.getItem() instanceof IItemGroupAdapter) {
            // we are in a composite item
            Iterator<?> glookIterator = ((IItemGroupAdapter) tool.getItem()).getGraphicalLookList().iterator();
            while (glookIterator.hasNext()) {
                GraphicalLook glook = (GraphicalLook) glookIterator.next();
                // Save the events for this graphic look
                if (glook instanceof AbstractCommentableModel
                        && ((AbstractCommentableModel) glook).getEventFirer() != null) {
                    List<Event> eventsList = ((AbstractCommentableModel) glook).getEventFirer().getEvents();
                    for (Event event : eventsList) {
                        EventsManagerModel.saveEvent(events, event, translatorUtilities);
                    }
                }
            }
        }
        return root;
    }

    private static void deleteUnusedFiles(UserWidgetLibrary library, TranslatorsUtilities translatorUtilities) {
        try {
            // Files to keep are the names recorded while serializing items plus the icon paths;
            // the list returned by translatorUtilities is extended in place.
            List<String> fileList= translatorUtilities.getNameUsedFiles();
            fileList.addAll(imagePaths);
            
            List<String> resFolders= new ArrayList<String>();
            // Only these four resource folders under the resources root are scanned for files to
            // delete.
            resFolders.add("images");
            resFolders.add(BrowserItem.DOCUMENT_DIRECTORY);
            resFolders.add(EVCAttachmentFile.ATTACHMENT_FOLDER);
            resFolders.add(WebsiteItem.WEB_DIRECTORY);
            
            // Any exception from this cleanup is swallowed, so saveLibrary still writes the
            // document when deletion fails.
            FileUtils.deleteNotUsedFiles(library.getFileManager().getResourcesRootPath(), resFolders, fileList);
        } catch (Exception e1) {
        	//nothing to do
        }
    }

}
