/*
 * Loads a Word template and adds the project data as a custom XML part, plus OpenDoPE xpaths and
 * conditions parts. It then rewrites every tagged content control so that it refers to one of
 * those parts. Next it lets docx4j bind the data and strip the controls, and a subclass saves the
 * result. generate() computes every control's xpath from the untouched tags before it rewrites any
 * tag, so its two loops must stay in that order. readOptions and readImageSize only read the
 * template.
 */
package com.synezo.evc.igu.actions.documentation.docx4j;

import com.synezo.evc.igu.actions.documentation.docx4j.utils.CustomXmlHelper;
import com.synezo.evc.igu.actions.documentation.docx4j.utils.XPathStep;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.docx4j.Docx4J;
import org.docx4j.TraversalUtil;
import org.docx4j.dml.wordprocessingDrawing.Inline;
import org.docx4j.finders.ClassFinder;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.CustomXmlDataStoragePart;
import org.docx4j.openpackaging.parts.PartName;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.CTDataBinding;
import org.docx4j.wml.SdtElement;
import org.docx4j.wml.SdtPr;
import org.docx4j.wml.Tag;
import org.w3c.dom.Document;

/**
 * Fills a Word template with the ProjectInfo.xml of the print folder and writes the result.
 * <p>
 * The template holds content controls whose tags name elements of ProjectInfo.xml, relative to
 * the tag of the enclosing control (steps separated by '/', e.g. "Screens/Screen" then
 * "ScreenName"). A control that holds other tagged controls repeats over its element; a tag
 * whose last step starts with "has" or "Include" shows its content only when the element is
 * "true"; any other control shows the element's text, or its image for a picture control. The
 * OpenDoPE xpaths and conditions are built from the tags at generation time.
 */
public abstract class DocxReportBase {
	/** Item id of the data part, the one CustomXmlHelper binds to. */
	private static final String DATA_ITEM_ID = "{7baf6070-8a73-4f56-9835-53680116182e}";

	/**
	 * rootPath is where the repeat and conditional templates are loaded from, and printFolderPath
	 * is where ProjectInfo.xml is loaded from.
	 */
	protected final String rootPath, templatePath, outputPath, printFolderPath;

	protected DocxReportBase(String rootPath, String templatePath, String outputPath, String printFolderPath) {
		this.rootPath = rootPath;
		this.templatePath = templatePath;
		this.outputPath = outputPath;
		this.printFolderPath = printFolderPath;
	}

	/** Writes the filled document to outputPath. */
	protected abstract void save(WordprocessingMLPackage document) throws Exception;

	public void generate() throws Exception {
		// Everything after this works on the in-memory package; the template file is only read.
		WordprocessingMLPackage pkg = WordprocessingMLPackage.load(new File(templatePath));
		MainDocumentPart main = pkg.getMainDocumentPart();
		Document data = CustomXmlHelper.loadProjectInfo(printFolderPath);
		CustomXmlDataStoragePart dataPart = CustomXmlHelper.createCustomXmlPart(main, pkg.getParts(), data);
		// The flag is true only for the data part; register() passes false for the two OpenDoPE
		// parts.
		CustomXmlHelper.addPropertiesPart(dataPart, propertiesName(dataPart), true);
		// The part indexes returned here are passed to every addXpathBinding and addConditionNode
		// call below, so each entry lands in the right part.
		int xpaths = register(pkg, CustomXmlHelper.loadRepeatTemplate(rootPath));
		int conditions = register(pkg, CustomXmlHelper.loadConditionalTemplate(rootPath));

		// xpaths are computed from the original tags before any tag is rewritten
		List<SdtElement> sdts = findSdts(main.getContent());
		List<String> paths = new ArrayList<String>();
		for (SdtElement sdt : sdts) {
			// An untagged control gets a null path and is skipped later. A condition is never
			// treated as a repeat, even when it holds tagged controls, so it keeps the [1] index
			// on its last step.
			paths.add(sdt.getSdtPr().getTag() == null ? null
					: xpath(data.getDocumentElement().getNodeName(), sdt, isRepeat(sdt) && !isCondition(sdt.getSdtPr().getTag())));
		}
		// paths and sdts share indexes, so ids follow document order: the third control gets x3 or
		// c3.
		for (int i = 0; i < sdts.size(); i++) {
			if (paths.get(i) == null) {
				continue;
			}
			// Skipped untagged controls still use up an id, so the ids can have gaps.
			long id = i + 1;
			SdtPr pr = sdts.get(i).getSdtPr();
			CustomXmlHelper.addXpathBinding(pkg, paths.get(i), id, xpaths);
			// A condition takes precedence over a repeat: a tag ending in a "has" step that wraps
			// tagged controls becomes a condition.
			if (isCondition(pr.getTag())) {
				CustomXmlHelper.addConditionNode(pkg, id, conditions);
				// After this the tag names only the OpenDoPE id, and the element path lives only
				// in the xpaths part.
				pr.getTag().setVal("od:condition=c" + id);
			} else if (isRepeat(sdts.get(i))) {
				pr.getTag().setVal("od:repeat=x" + id);
			} else {
				// Only leaf controls get a w:dataBinding, which names the data part by its store
				// item id.
				CTDataBinding binding = new CTDataBinding();
				binding.setXpath(paths.get(i));
				binding.setStoreItemID(DATA_ITEM_ID);
				pr.setDataBinding(binding);
				pr.getTag().setVal("od:xpath=x" + id);
			}
		}

		// reloading turns the xpaths and conditions parts into OpenDoPE parts
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The round trip happens in memory; nothing is written to outputPath until save().
		pkg.save(bytes);
		pkg = WordprocessingMLPackage.load(new ByteArrayInputStream(bytes.toByteArray()));
		// BIND_XML fills the controls from data, and REMOVE_SDT then strips the content controls,
		// so the saved document has plain content.
		Docx4J.bind(pkg, data, Docx4J.FLAG_BIND_BIND_XML | Docx4J.FLAG_BIND_REMOVE_SDT);
		save(pkg);
	}

	/** Adds a custom XML part, reachable by CustomXmlHelper as "item<n>.xml"; returns n. */
	private static int register(WordprocessingMLPackage pkg, Document document) throws Exception {
		CustomXmlDataStoragePart part = CustomXmlHelper.createCustomXmlPart(pkg.getMainDocumentPart(), pkg.getParts(), document);
		CustomXmlHelper.addPropertiesPart(part, propertiesName(part), false);
		// The index is all the digits in the part name, e.g. /customXml/item3.xml gives 3.
		int index = Integer.parseInt(part.getPartName().getName().replaceAll("\\D", ""));
		// The map key uses the same n that is returned, so the key and the returned index always
		// agree.
		pkg.getCustomXmlDataStorageParts().put("item" + index + ".xml", part);
		return index;
	}

	private static PartName propertiesName(CustomXmlDataStoragePart part) throws Exception {
		// For example, /customXml/item3.xml becomes /customXml/itemProps3.xml.
		return new PartName(part.getPartName().getName().replace("/item", "/itemProps"));
	}

	/** The xpath of a control: the root, the steps of the enclosing tags, then its own steps. */
	private static String xpath(String root, SdtElement sdt, boolean repeat) {
		// The control's own tag goes in first, and each enclosing tag is inserted at the front, so
		// the list ends up outermost first.
		List<String> tags = new ArrayList<String>();
		tags.add(sdt.getSdtPr().getTag().getVal());
		// findEnclosingTag returns null once no outer tagged control remains, and that ends the
		// walk.
		for (Tag tag = CustomXmlHelper.findEnclosingTag(sdt.getSdtPr()); tag != null;
				tag = CustomXmlHelper.findEnclosingTag((SdtPr) tag.getParent())) {
			// a condition does not move the context
			if (!isCondition(tag)) {
				tags.add(0, tag.getVal());
			}
		}
		List<XPathStep<String>> stack = new ArrayList<XPathStep<String>>();
		// Every step starts as first. For example, root R, outer tag Screens/Screen and own tag
		// ScreenName give the steps R, Screens, Screen, ScreenName.
		stack.add(new XPathStep<String>(root, true));
		for (String tag : tags) {
			for (String step : tag.split("/")) {
				stack.add(new XPathStep<String>(step, true));
			}
		}
		// Only the last step loses first, so a repeat over Screens/Screen selects every Screen
		// under the [1]-indexed Screens.
		if (repeat) {
			// a repeat points at all the elements of its name
			stack.set(stack.size() - 1, new XPathStep<String>(stack.get(stack.size() - 1).name, false));
		}
		return CustomXmlHelper.buildXPath(stack, false);
	}

	private static boolean isCondition(Tag tag) {
		// Only the last step counts: "Options/hasLogo" is a condition, but "hasItems/Name" is not.
		// A tag with no '/' is used whole, because lastIndexOf returns -1.
		String last = tag.getVal().substring(tag.getVal().lastIndexOf('/') + 1);
		return last.startsWith("has") || last.startsWith("Include");
	}

	private static boolean isRepeat(SdtElement sdt) {
		// A tagged control at any depth makes this control a repeat; nested untagged controls do
		// not count. The searched content excludes the control itself.
		for (SdtElement inner : findSdts(sdt.getSdtContent().getContent())) {
			if (inner.getSdtPr().getTag() != null) {
				return true;
			}
		}
		return false;
	}

	/** The content controls in the content, nested ones included, in document order. */
	private static List<SdtElement> findSdts(List<Object> content) {
		final List<SdtElement> result = new ArrayList<SdtElement>();
		new TraversalUtil(content, new TraversalUtil.CallbackImpl() {
			@Override
			public List<Object> apply(Object o) {
				// The traversal descends into children on its own, which is how nested controls
				// are reached; apply only records them.
				if (o instanceof SdtElement) {
					result.add((SdtElement) o);
				}
				return null;
			}
		});
		return result;
	}

	private static List<SdtElement> findTemplateSdts(String templatePath) throws Exception {
		// The template is loaded again on every call, so readOptions and readImageSize each read
		// the file once per call.
		return findSdts(WordprocessingMLPackage.load(new File(templatePath)).getMainDocumentPart().getContent());
	}

	/** The element names the template uses: the last step of each content control tag. */
	public static List<String> readOptions(String templatePath) throws Exception {
		List<String> options = new ArrayList<String>();
		for (SdtElement sdt : findTemplateSdts(templatePath)) {
			if (sdt.getSdtPr().getTag() != null) {
				String[] steps = sdt.getSdtPr().getTag().getVal().split("/");
				// Only the last step is kept, so "Screens/Screen" and "Screen" both give "Screen".
				// Duplicates are kept, in document order, and nested controls are included.
				options.add(steps[steps.length - 1]);
			}
		}
		return options;
	}

	/**
	 * Size in pixels (96 dpi) of the placeholder picture of the control whose tag ends with the
	 * given name, or null when the template has none.
	 */
	public static Dimension readImageSize(String templatePath, String name) throws Exception {
		for (SdtElement sdt : findTemplateSdts(templatePath)) {
			Tag tag = sdt.getSdtPr().getTag();
			// Matches the whole tag or its last step: for "Logo", both "Logo" and "Header/Logo"
			// match, but "MyLogo" does not. The first match that holds a picture wins, and a match
			// without a picture is passed over.
			if (tag != null && (tag.getVal().equals(name) || tag.getVal().endsWith("/" + name))) {
				ClassFinder finder = new ClassFinder(Inline.class);
				new TraversalUtil(sdt.getSdtContent().getContent(), finder);
				if (!finder.results.isEmpty()) {
					Inline inline = (Inline) finder.results.get(0);
					// Extents are in EMUs, 9525 per pixel at 96 dpi; cx 1905000 gives 200 pixels.
					// Integer division drops any fraction.
					return new Dimension((int) (inline.getExtent().getCx() / 9525), (int) (inline.getExtent().getCy() / 9525));
				}
			}
		}
		return null;
	}
}
