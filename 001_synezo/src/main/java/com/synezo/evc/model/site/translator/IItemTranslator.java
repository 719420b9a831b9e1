/*
 * Saves items as JDOM elements and rebuilds them, with one layout used both ways. Saving starts at
 * getElementObject, which names the element after the item's simple class name and passes it to
 * saveModel. Loading starts at loadObjectList, which looks up each child element's name in KINDS,
 * builds the bare item with the matching factory, fills it through loadModel and adds it to the
 * group. saveModel and loadModel run the same chain of independent instanceof checks, so one
 * object can write several parts, and both recurse into groups, tabs, rows, cells, ranges and
 * navigation items. The TranslatorsUtilities object passed along is shared by the whole tree:
 * models are registered in it by uuid, files become stored values through useFile and image, and
 * save errors are reported to it.
 */
package com.synezo.evc.model.site.translator;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.model.actions.Button;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.Ellipse;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.actions.ImageMap;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.Label;
import com.synezo.evc.model.actions.ObjectAttributeCategoryItem;
import com.synezo.evc.model.actions.RadioButtonDataView;
import com.synezo.evc.model.actions.Rectangle;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.SeparationHorizontalLine;
import com.synezo.evc.model.actions.SeparationVerticalLine;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.Table;
import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.actions.TextTable;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.evc.model.businessObjects.AttributeType;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.BusinessObjectInstance;
import com.synezo.evc.model.businessObjects.BusinessObjectsManager;
import com.synezo.evc.model.businessObjects.Category;
import com.synezo.evc.model.businessObjects.Date;
import com.synezo.evc.model.businessObjects.FileAttributeType;
import com.synezo.evc.model.businessObjects.MultiCategory;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.businessObjects.TextObj;
import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.files.EVCDirectory;
import com.synezo.evc.model.files.EVCDocument;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.FlashItem;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

import static com.synezo.evc.model.projects.TranslatorsUtilities.get;
import static com.synezo.evc.model.projects.TranslatorsUtilities.set;

/**
 * Turns items into XML elements and back. The element of an item is named as its kind (the
 * simple class name); a table keyed by that name makes the empty item, then the values of each
 * part the item has (look, text, image, children...) are read as they were written.
 */
public class IItemTranslator {

	/** Makes the empty item of a kind in its group. */
	private interface Factory {
		/**
		 * The element is passed in so that a kind can read its constructor arguments, such as
		 * table size, the editable flag or a business object, before loadModel fills in the rest.
		 */
		AbstractModel create(Element e, AbstractItemGroup group, TranslatorsUtilities u);
	}

	/**
	 * The translator keeps no per-call state, so one shared instance serves every caller.
	 */
	private static final IItemTranslator INSTANCE = new IItemTranslator();

	/**
	 * The keys are simple class names, and they double as element names. Only kinds listed here
	 * can be saved, and on load any child element whose name is not a key, such as "look" or
	 * "group", is skipped.
	 */
	private static final Map<String, Factory> KINDS = new HashMap<String, Factory>();

	static {
		kind(Label.class, (e, g, u) -> new Label(g));
		kind(Button.class, (e, g, u) -> new Button(g));
		kind(TextBox.class, (e, g, u) -> new TextBox(g));
		kind(RichText.class, (e, g, u) -> new RichText(g));
		kind(Rectangle.class, (e, g, u) -> new Rectangle(g));
		kind(Ellipse.class, (e, g, u) -> new Ellipse(g));
		kind(SeparationHorizontalLine.class, (e, g, u) -> new SeparationHorizontalLine(g));
		kind(SeparationVerticalLine.class, (e, g, u) -> new SeparationVerticalLine(g));
		kind(ImageContent.class, (e, g, u) -> new ImageContent(g));
		kind(ImageMap.class, (e, g, u) -> new ImageMap(g));
		kind(BrowserItem.class, (e, g, u) -> new BrowserItem(g));
		kind(FlashItem.class, (e, g, u) -> new FlashItem(g));
		kind(WebsiteItem.class, (e, g, u) -> new WebsiteItem(g));
		kind(GroupContainer.class, (e, g, u) -> new GroupContainer(g));
		kind(TabbedBox.class, (e, g, u) -> new TabbedBox(g));
		// A data list needs its business object at construction, so that object is read from the
		// item's "businessObject" child first.
		kind(DataList.class, (e, g, u) -> new DataList(g, businessObject(e.getChild("businessObject"), u)));
		kind(Menu.class, (e, g, u) -> new Menu(g));
		kind(NavigationTree.class, (e, g, u) -> new NavigationTree(g));
		// These kinds take the editable flag in their constructor. A missing attribute reads as
		// false.
		kind(AttributeForm.class, (e, g, u) -> new AttributeForm(flag(e, "editable"), g));
		kind(SimpleCategoryItem.class, (e, g, u) -> new SimpleCategoryItem(flag(e, "editable"), g));
		kind(ObjectAttributeCategoryItem.class, (e, g, u) -> new ObjectAttributeCategoryItem(flag(e, "editable"), g));
		kind(RadioButtonDataView.class, (e, g, u) -> new RadioButtonDataView(g));
		// The size is read first so that the table is built with its grid. loadModel later finds
		// each saved cell there through getCellAtPosition.
		kind(Table.class, (e, g, u) -> new Table(g, number(e, "columns"), number(e, "rows")));
		kind(TextTable.class, (e, g, u) -> new TextTable(g, number(e, "columns"), number(e, "rows")));
		// The component is found by the uuid that saveModel wrote, through u.getModel, so it has
		// to be known to the utilities before this item is read.
		kind(CustomComponentItem.class, (e, g, u) -> new CustomComponentItem(g, (CustomComponent) u.getModel(get(e, "component"))));
	}

	private static void kind(Class<?> type, Factory factory) {
		// Registering another class with the same simple name would replace the earlier factory.
		KINDS.put(type.getSimpleName(), factory);
	}

	public static IItemTranslator getInstance() {
		return INSTANCE;
	}

	/** The element of an item; a kind without a table entry cannot be saved. */
	public Element getElementObject(IItem item, TranslatorsUtilities utilities) throws MalformedSiteXml {
		// This name is the same key that loadObjectList looks up, which makes the element's name
		// alone enough to pick the factory on load.
		String kind = item.getClass().getSimpleName();
		if (!KINDS.containsKey(kind)) {
			throw new MalformedSiteXml("Items of kind " + kind + " cannot be saved");
		}
		Element e = new Element(kind);
		saveModel((GraphicalLook) item, e, utilities);
		return e;
	}

	/**
	 * Reads the items of the children of the holder, adding them to the group when one is given.
	 */
	public List<IItem> loadObjectList(Element holder, AbstractItemGroup group, TranslatorsUtilities utilities)
			throws MalformedSiteXml {
		List<IItem> items = new ArrayList<IItem>();
		// The holder's children are all of its elements, including non-item parts such as "look".
		// These have no factory and are passed over.
		for (Object o : holder.getChildren()) {
			Element e = (Element) o;
			Factory factory = KINDS.get(e.getName());
			if (factory != null) {
				try {
					// The item is created, filled, and only then added to the group, so the group
					// receives it with its saved values already set.
					IItem item = (IItem) factory.create(e, group, utilities);
					loadModel((GraphicalLook) item, e, utilities);
					if (group != null) {
						group.addIItem(item);
					}
					items.add(item);
				} catch (RuntimeException ex) {
					throw new MalformedSiteXml("Malformed " + e.getName() + ": " + ex, ex);
				}
			}
		}
		return items;
	}

	/** Writes the values of a graphical element (and of what it holds) into its element. */
	@SuppressWarnings("unchecked")
	public void saveModel(GraphicalLook m, Element e, TranslatorsUtilities u) throws MalformedSiteXml {
		set(e, "uuid", m.getUuid());
		set(e, "id", m.getUserId());
		set(e, "name", m.getName());
		set(e, "toolTip", m.getToolTip());
		// Booleans are written as "true" or "false", which flag parses back. The checks below are
		// not exclusive, so every type an object matches adds its own part.
		e.setAttribute("contentEditable", "" + m.isContentEditable());
		// A "look" child is always written, empty when the look is null, and loadModel reads that
		// child back.
		e.addContent(LookNFeelTranslator.save(m.getLookNFeel(), u));
		u.lookSaved(m);
		if (m instanceof IItem) {
			e.setAttribute("hidden", "" + ((IItem) m).isHidden());
			e.setAttribute("locked", "" + ((IItem) m).isLocked());
			set(e, "info", ((IItem) m).getInfo());
		}
		if (m instanceof ItemContainer) {
			ItemContainer c = (ItemContainer) m;
			// loadModel reads these two with number, so they must print as integers.
			e.setAttribute("hScroll", "" + c.getHorizontalScrollbarVisible());
			e.setAttribute("vScroll", "" + c.getVerticalScrollbarVisible());
			// The inner group gets its own "group" element so that its items do not mix with the
			// container's other children.
			Element group = new Element("group");
			saveModel(c.getItemGroup(), group, u);
			e.addContent(group);
		}
		if (m instanceof AbstractItemGroup) {
			for (IItem item : ((AbstractItemGroup) m).getIItems()) {
				try {
					// A child whose kind cannot be saved is reported to the utilities and left
					// out, while the rest of the group is still saved.
					e.addContent(getElementObject(item, u));
				} catch (MalformedSiteXml ex) {
					u.error(ex);
				}
			}
		}
		if (m instanceof TextBox) {
			set(e, "text", ((TextBox) m).getText());
		}
		if (m instanceof RichText) {
			// Each range stores its start and end offsets, and its own values and look through the
			// recursive call.
			for (TextRange range : ((RichText) m).getRanges()) {
				Element r = new Element("range");
				r.setAttribute("start", "" + range.getStart());
				r.setAttribute("end", "" + range.getEnd());
				saveModel(range, r, u);
				e.addContent(r);
			}
		}
		// The stored value is whatever useFile returns, and loadModel turns it back into an image
		// with u.image.
		if (m instanceof ImageContent && ((ImageContent) m).getEVCImage() != null) {
			set(e, "image", u.useFile(((ImageContent) m).getEVCImage()));
		}
		if (m instanceof BrowserItem) {
			BrowserItem b = (BrowserItem) m;
			// The enum name is written so that loadModel can rebuild it with valueOf. Without a
			// content type the content is not restored on load.
			if (b.getContentType() != null) {
				e.setAttribute("contentType", b.getContentType().name());
			}
			set(e, "content", b.getContentType() == BrowserItem.Type.DOCUMENT && b.getContent() != null
					? u.useFile(new EVCDocument(b.getContent(), u.getFileManager())) : b.getContent());
		}
		if (m instanceof FlashItem) {
			FlashItem f = (FlashItem) m;
			if (f.getFile() != null) {
				set(e, "file", u.useFile(f.getFile()));
			}
			// Each parameter becomes one "param" child. loadModel keeps them in this order with a
			// LinkedHashMap, and for a repeated name the last one wins.
			for (Map.Entry<String, String> p : f.getParams().entrySet()) {
				Element param = new Element("param");
				set(param, "name", p.getKey());
				set(param, "value", p.getValue());
				e.addContent(param);
			}
		}
		if (m instanceof WebsiteItem) {
			if (((WebsiteItem) m).getDir() != null) {
				set(e, "dir", u.useFile(((WebsiteItem) m).getDir()));
			}
			set(e, "entryFile", ((WebsiteItem) m).getEntryFile());
		}
		if (m instanceof AttributeForm) {
			AttributeForm f = (AttributeForm) m;
			// A category item is also an AttributeForm, so it gets these attributes too. Its
			// default and selected values follow as lists of "value" and "selected" children
			// instead of a single attribute.
			e.setAttribute("editable", "" + f.isEditable());
			// The type is stored by its type name and found again in TYPES on load. The style is
			// stored by id and searched for among the styles of those same types.
			if (f.getAttType() != null) {
				set(e, "attType", f.getAttType().getType());
			}
			if (f.getStyle() != null) {
				set(e, "style", f.getStyle().getId());
			}
			if (m instanceof CategoryItem) {
				e.setAttribute("orientation", "" + ((CategoryItem) m).getOrientation());
				saveValues(e, "value", ((CategoryItem) m).getDefaultValue());
				saveValues(e, "selected", ((CategoryItem) m).getDefaultSelectedValue());
			} else if (f.getDefaultValue() != null) {
				set(e, "value", String.valueOf(f.getDefaultValue()));
			}
		}
		if (m instanceof Menu) {
			// Menus need only this flag here; their entries are written by the
			// navigation-component branch below.
			e.setAttribute("horizontal", "" + ((Menu) m).isHorizontal());
		}
		if (m instanceof NavigationTree) {
			NavigationTree t = (NavigationTree) m;
			e.setAttribute("showLines", "" + t.isShowLines());
			if (t.getExpandableImage() != null) {
				set(e, "expandableImage", u.useFile(t.getExpandableImage()));
			}
			if (t.getCollapsableImage() != null) {
				set(e, "collapsableImage", u.useFile(t.getCollapsableImage()));
			}
		}
		if (m instanceof MenuItem && ((MenuItem) m).getIcon() != null) {
			set(e, "icon", u.useFile(((MenuItem) m).getIcon()));
		}
		// Nodes reuse the attribute names of NavigationTree, so the same names are read back for
		// both.
		if (m instanceof NodeTree) {
			NodeTree n = (NodeTree) m;
			if (n.getEvcExpandableIcon() != null) {
				set(e, "expandableImage", u.useFile(n.getEvcExpandableIcon()));
			}
			if (n.getEvcCollapsableIcon() != null) {
				set(e, "collapsableImage", u.useFile(n.getEvcCollapsableIcon()));
			}
		}
		if (m instanceof AbstractNavigationComponent) {
			for (NavigationItem item : (List<NavigationItem>) ((AbstractNavigationComponent) m).getNavigationItems()) {
				// Each entry is named by its simple class name. loadModel rebuilds only MenuItem
				// and NodeTree entries and skips any other name.
				Element n = new Element(item.getClass().getSimpleName());
				saveModel(item, n, u);
				e.addContent(n);
			}
		}
		if (m instanceof TabbedBox) {
			TabbedBox box = (TabbedBox) m;
			// Tabs are stored by position. indexOf gives -1 when no tab is selected, which
			// loadModel maps back to null. With tabs [A, B] and B selected, "1" is written.
			e.setAttribute("selected", "" + box.getTabList().indexOf(box.getTabSelected()));
			e.setAttribute("default", "" + box.getTabList().indexOf(box.getDefaultTab()));
			for (Tab tab : box.getTabList()) {
				Element t = new Element("tab");
				saveModel(tab, t, u);
				e.addContent(t);
			}
		}
		if (m instanceof DataList) {
			DataList list = (DataList) m;
			// The header row is always written first and the data row second, because loadModel
			// reads them by position 0 and 1.
			for (Row row : new Row[] {list.getHeaderRow(), list.getDataRow()}) {
				Element r = new Element("row");
				saveModel(row, r, u);
				e.addContent(r);
			}
			if (list.getBusinessObject() != null) {
				e.addContent(saveBusinessObject(list.getBusinessObject()));
			}
		}
		if (m instanceof Row) {
			for (RowCell cell : ((Row) m).getCellList()) {
				Element c = new Element("cell");
				saveModel(cell, c, u);
				e.addContent(c);
			}
		}
		if (m instanceof Tab) {
			Element group = new Element("tabGroup");
			saveModel(((Tab) m).getItemTabGroup(), group, u);
			e.addContent(group);
		}
		if (m instanceof AbstractTable) {
			AbstractTable table = (AbstractTable) m;
			// The size goes into attributes because the Table and TextTable factories read it
			// before any cell is loaded. Each cell then records its grid position and spans.
			e.setAttribute("columns", "" + table.getNumColumns());
			e.setAttribute("rows", "" + table.getNumRows());
			for (ITableCell cell : table.getCellList()) {
				Element c = new Element("cell");
				c.setAttribute("column", "" + cell.getColumn());
				c.setAttribute("row", "" + cell.getRow());
				c.setAttribute("colSpan", "" + cell.getColSpan());
				c.setAttribute("rowSpan", "" + cell.getRowSpan());
				saveModel((GraphicalLook) cell, c, u);
				e.addContent(c);
			}
		}
		if (m instanceof CustomComponentItem) {
			set(e, "component", ((CustomComponentItem) m).getCustomComponent().getUuid());
		}
	}

	/** Reads into a graphical element the values saveModel wrote. */
	public void loadModel(GraphicalLook m, Element e, TranslatorsUtilities u) throws MalformedSiteXml {
		// The saved uuid is set before addModel, so the model is registered under that uuid before
		// any of its children are read and can then refer to it.
		m.setUuid(get(e, "uuid"));
		u.addModel(m);
		m.setUserId(get(e, "id"));
		m.setName(get(e, "name"));
		m.setToolTip(get(e, "toolTip"));
		// A missing boolean attribute makes Boolean.parseBoolean return false, so older or partial
		// elements load with false flags.
		m.setContentEditable(flag(e, "contentEditable"));
		LookNFeel look = LookNFeelTranslator.load(e.getChild("look"), u);
		// An empty or missing look element gives null, which keeps the look the constructor made.
		if (look != null) {
			m.setLookNFeel(look);
		}
		if (m instanceof IItem) {
			((IItem) m).setHidden(flag(e, "hidden"));
			((IItem) m).setLocked(flag(e, "locked"));
			((IItem) m).setInfo(get(e, "info"));
		}
		if (m instanceof ItemContainer) {
			ItemContainer c = (ItemContainer) m;
			// A missing attribute makes Integer.parseInt throw NumberFormatException, which
			// loadObjectList reports as a malformed item.
			c.setHorizontalScrollbarVisibility(number(e, "hScroll"));
			c.setVerticalScrollbarVisibility(number(e, "vScroll"));
			loadModel(c.getItemGroup(), e.getChild("group"), u);
		}
		if (m instanceof AbstractItemGroup) {
			// A group's element holds its items directly as children, so they are read from the
			// same element.
			loadObjectList(e, (AbstractItemGroup) m, u);
		}
		if (m instanceof TextBox) {
			((TextBox) m).setText(get(e, "text"));
		}
		if (m instanceof RichText) {
			RichText text = (RichText) m;
			// Existing ranges are dropped first, so the text ends up holding exactly the saved
			// ranges.
			text.removeAllRanges();
			for (Object o : e.getChildren("range")) {
				Element r = (Element) o;
				// The range's look is read for the constructor and then read again by the
				// loadModel call below, which also sets the saved uuid and name.
				TextRange range = new TextRange(number(r, "start"), number(r, "end"),
						(LnFTextRange) LookNFeelTranslator.load(r.getChild("look"), u), text);
				loadModel(range, r, u);
				text.addRange(range);
			}
		}
		if (m instanceof ImageContent && e.getAttribute("image") != null) {
			((ImageContent) m).setEVCImage(u.image(get(e, "image")));
		}
		if (m instanceof BrowserItem && e.getAttribute("contentType") != null) {
			((BrowserItem) m).setContent(BrowserItem.Type.valueOf(e.getAttributeValue("contentType")), get(e, "content"));
		}
		if (m instanceof FlashItem) {
			if (e.getAttribute("file") != null) {
				((FlashItem) m).setFile(new EVCDocument(get(e, "file"), u.getFileManager()));
			}
			// The parameters are always replaced, with an empty map when no "param" children
			// exist.
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			for (Object o : e.getChildren("param")) {
				params.put(get((Element) o, "name"), get((Element) o, "value"));
			}
			((FlashItem) m).setParams(params);
		}
		if (m instanceof WebsiteItem) {
			if (e.getAttribute("dir") != null) {
				((WebsiteItem) m).setDir(new EVCDirectory(get(e, "dir"), u.getFileManager()));
			}
			((WebsiteItem) m).setEntryFile(get(e, "entryFile"));
		}
		if (m instanceof AttributeForm) {
			AttributeForm f = (AttributeForm) m;
			f.setEditable(flag(e, "editable"));
			if (e.getAttribute("attType") != null) {
				f.setAttType(attributeType(get(e, "attType")));
			}
			if (e.getAttribute("style") != null) {
				f.setStyle(style(get(e, "style")));
			}
			if (m instanceof CategoryItem) {
				((CategoryItem) m).setOrientation(flag(e, "orientation"));
				f.setDefaultValue(loadValues(e, "value"));
				((CategoryItem) m).setDefaultSelectedValue(loadValues(e, "selected"));
			} else if (e.getAttribute("value") != null) {
				f.setDefaultValue(get(e, "value"));
			}
		}
		if (m instanceof Menu) {
			((Menu) m).setIsHorizontal(flag(e, "horizontal"));
		}
		if (m instanceof NavigationTree) {
			NavigationTree t = (NavigationTree) m;
			t.setShowLines(flag(e, "showLines"));
			if (e.getAttribute("expandableImage") != null) {
				t.setExpandableImage(u.image(get(e, "expandableImage")));
			}
			if (e.getAttribute("collapsableImage") != null) {
				t.setCollapsableImage(u.image(get(e, "collapsableImage")));
			}
		}
		if (m instanceof MenuItem && e.getAttribute("icon") != null) {
			((MenuItem) m).setIcon(u.image(get(e, "icon")));
		}
		if (m instanceof NodeTree) {
			if (e.getAttribute("expandableImage") != null) {
				((NodeTree) m).setEvcExpandableIcon(u.image(get(e, "expandableImage")));
			}
			if (e.getAttribute("collapsableImage") != null) {
				((NodeTree) m).setEvcCollapsableIcon(u.image(get(e, "collapsableImage")));
			}
		}
		if (m instanceof AbstractNavigationComponent) {
			AbstractNavigationComponent c = (AbstractNavigationComponent) m;
			// All children are examined, and only those named MenuItem or NodeTree become entries;
			// "look" and other parts are skipped.
			for (Object o : e.getChildren()) {
				Element n = (Element) o;
				NavigationItem item = n.getName().equals("MenuItem") ? new MenuItem(c)
						: n.getName().equals("NodeTree") ? new NodeTree(c) : null;
				if (item != null) {
					loadModel(item, n, u);
					c.addNavigationItem(item);
				}
			}
		}
		if (m instanceof TabbedBox) {
			TabbedBox box = (TabbedBox) m;
			for (Object o : e.getChildren("tab")) {
				loadModel(new Tab(box), (Element) o, u);
			}
			// The saved indexes pick from the tab list after all tabs are read; -1 gives null. For
			// example, "0" selects the first tab read.
			int selected = number(e, "selected"), initial = number(e, "default");
			box.setTabSelected(selected < 0 ? null : box.getTabList().get(selected));
			box.setDefaultTab(initial < 0 ? null : box.getTabList().get(initial));
		}
		if (m instanceof DataList) {
			List<?> rows = e.getChildren("row");
			// Exactly the two rows written by saveModel are expected. With fewer, rows.get throws
			// and loading fails as malformed.
			loadModel(((DataList) m).getHeaderRow(), (Element) rows.get(0), u);
			loadModel(((DataList) m).getDataRow(), (Element) rows.get(1), u);
		}
		if (m instanceof Row) {
			for (Object o : e.getChildren("cell")) {
				RowCell cell = new RowCell((Row) m);
				loadModel(cell, (Element) o, u);
				((Row) m).addCelltoList(cell);
			}
		}
		if (m instanceof Tab) {
			loadModel(((Tab) m).getItemTabGroup(), e.getChild("tabGroup"), u);
		}
		if (m instanceof AbstractTable) {
			AbstractTable table = (AbstractTable) m;
			for (Object o : e.getChildren("cell")) {
				Element c = (Element) o;
				int column = number(c, "column"), row = number(c, "row");
				// The cell comes from the grid the factory built. Its spans are set before its
				// look is loaded.
				ITableCell cell = table.getCellAtPosition(column, row);
				cell.setColSpan(number(c, "colSpan"));
				cell.setRowSpan(number(c, "rowSpan"));
				loadModel((GraphicalLook) cell, c, u);
				// Every grid slot the cell covers points to the same cell. For example, column 1,
				// row 0 with colSpan 2 and rowSpan 1 fills slots (1,0) and (2,0).
				for (int i = column; i < column + cell.getColSpan(); i++) {
					for (int j = row; j < row + cell.getRowSpan(); j++) {
						table.getCells().set(i, j, cell);
					}
				}
			}
			// Layout runs once, after all cells and spans are in place.
			table.layoutCells();
		}
	}

	/** The business object of a data list: its name, its attributes and its records (values as text). */
	private static Element saveBusinessObject(BusinessObject bo) {
		Element b = new Element("businessObject");
		set(b, "name", bo.getName());
		// Attributes are written in list order. Each record then writes one field per attribute in
		// that same order, as text from String.valueOf, and leaves out null values.
		for (ObjectAttribute attribute : bo.getlistObjectAttribute()) {
			Element a = new Element("attribute");
			set(a, "name", attribute.getName());
			set(a, "type", attribute.getAttributeType().getType());
			b.addContent(a);
		}
		for (BusinessObjectInstance record : bo.getInstances()) {
			Element r = new Element("record");
			for (ObjectAttribute attribute : bo.getlistObjectAttribute()) {
				Object value = record.getValue(attribute.getName());
				if (value != null) {
					Element v = new Element("field");
					set(v, "name", attribute.getName());
					set(v, "value", String.valueOf(value));
					r.addContent(v);
				}
			}
			b.addContent(r);
		}
		return b;
	}

	/**
	 * Reads the business object saveBusinessObject wrote; the prototype's business object of that
	 * name when it has one, else the read one, which becomes one of the prototype's.
	 */
	private static BusinessObject businessObject(Element b, TranslatorsUtilities u) {
		if (b == null) {
			return null;
		}
		// Without a project there is no manager, so a read business object is returned without
		// being registered anywhere.
		BusinessObjectsManager manager = u.getProject() == null ? null : u.getProject().getBusiness_objects_manager();
		// An existing business object with the saved name wins, and the attributes and records in
		// the element are then not read.
		if (manager != null && manager.getBusinessObject(get(b, "name")) != null) {
			return manager.getBusinessObject(get(b, "name"));
		}
		BusinessObject bo = new BusinessObject(get(b, "name"));
		for (Object o : b.getChildren("attribute")) {
			bo.getlistObjectAttribute().add(new ObjectAttribute(get((Element) o, "name"), attributeType(get((Element) o, "type")), bo));
		}
		for (Object o : b.getChildren("record")) {
			BusinessObjectInstance record = new BusinessObjectInstance(bo);
			for (Object f : ((Element) o).getChildren("field")) {
				// Field values come back as the saved text, not as the typed values they had
				// before saving.
				record.setValue(get((Element) f, "name"), get((Element) f, "value"));
			}
			bo.getInstances().add(record);
		}
		if (manager != null) {
			// Registering the new object means a later data list saved with the same name receives
			// this same object.
			manager.getBusinessObjectsList().add(bo);
		}
		return bo;
	}

	private static void saveValues(Element e, String name, List<String> values) {
		// Each value becomes its own child element with the given name, so loadValues can read
		// them back in order.
		for (String value : values) {
			Element v = new Element(name);
			set(v, "value", value);
			e.addContent(v);
		}
	}

	private static List<String> loadValues(Element e, String name) {
		List<String> values = new ArrayList<String>();
		for (Object o : e.getChildren(name)) {
			values.add(get((Element) o, "value"));
		}
		return values;
	}

	/**
	 * This fixed list is the only set of attribute types and styles that names and ids can resolve
	 * to on load.
	 */
	private static final AttributeType[] TYPES = { TextObj.getInstance(), Category.getInstance(),
			com.synezo.evc.model.businessObjects.Boolean.getInstance(), Date.getInstance(),
			FileAttributeType.getInstance(), MultiCategory.getInstance() };

	private static AttributeType attributeType(String name) {
		for (AttributeType type : TYPES) {
			if (type.getType().equals(name)) {
				return type;
			}
		}
		// An unknown type name ends the load through loadObjectList as a malformed item.
		throw new IllegalArgumentException("attribute type " + name);
	}

	private static Style style(String id) {
		for (AttributeType type : TYPES) {
			for (Style style : type.getStyles()) {
				// The first style with a matching id is returned, searching the types in list
				// order.
				if (style.getId().equals(id)) {
					return style;
				}
			}
		}
		throw new IllegalArgumentException("style " + id);
	}

	private static boolean flag(Element e, String name) {
		// A missing attribute gives null, which parses to false.
		return Boolean.parseBoolean(e.getAttributeValue(name));
	}

	private static int number(Element e, String name) {
		// A missing or non-numeric attribute throws NumberFormatException.
		return Integer.parseInt(e.getAttributeValue(name));
	}
}
