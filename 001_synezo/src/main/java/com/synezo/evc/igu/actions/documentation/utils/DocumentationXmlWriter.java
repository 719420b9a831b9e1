/*
 * Builds the JDOM content of a documentation export. Each public write method creates one element
 * in the namespace of the element it is given and fills its children with text from the model:
 * names, dates, localized labels, and Base64 image bytes read from disk. It then appends that
 * element and sometimes returns it so the caller can nest more content. Callers pick the tag names
 * through a prefix string, so one method yields ScreenComment, TemplateComment and similar tags.
 * No state is kept between calls apart from three resource bundles loaded once. When not asked for
 * every interaction, widget events are filtered down to screen-navigation actions and the cases
 * and blocks that lead to them.
 */
package com.synezo.evc.igu.actions.documentation.utils;

import com.synezo.evc.Messages;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemGroupAdapter;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.businessLogic.FData;
import com.synezo.evc.model.businessLogic.Variable;
import com.synezo.evc.model.businessLogic.values.ExpressionConstant;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.events.DelayActionEvent;
import com.synezo.evc.model.events.EnableElementActionEvent;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.EventCaseBlock;
import com.synezo.evc.model.events.ExecEvent;
import com.synezo.evc.model.events.HideElementActionEvent;
import com.synezo.evc.model.events.InsertIntoElementActionEvent;
import com.synezo.evc.model.events.MoveElementActionEvent;
import com.synezo.evc.model.events.MoveType;
import com.synezo.evc.model.events.NavigationEvent;
import com.synezo.evc.model.events.PreviousScreenNavigationEvent;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.events.SelectValueElementActionEvent;
import com.synezo.evc.model.events.SetActivePanelActionEvent;
import com.synezo.evc.model.events.SetFocusElementActionEvent;
import com.synezo.evc.model.events.SetValueElementActionEvent;
import com.synezo.evc.model.events.StyleElementActionEvent;
import com.synezo.evc.model.events.URLNavigationEvent;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementVersionModel;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.jdom.Element;

/**
 * All members are static, so callers use the class as a set of helpers and pass the target element
 * in on every call.
 */
public class DocumentationXmlWriter {
    /**
     * Holds the MessageFormat patterns used by describeAction. Like the two bundles below, it is
     * loaded once, when the class is first initialized, with the locale current at that moment, so
     * a later locale change does not reach it.
     */
    private static ResourceBundle mainWindowBundle =
            ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());

    /**
     * Supplies localized event type names and the accessible and inaccessible labels; getString
     * throws MissingResourceException for an event type name that has no key.
     */
    private static ResourceBundle operationsBundle =
            ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

    /**
     * Used here only for the label of a navigation back to the previous screen.
     */
    private static ResourceBundle parametersBundle =
            ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());

    /** Base64 text of the bytes; the JDK-internal encoder is not reachable on Java 17. */
    private static final class Base64 {
        /**
         * Uses the standard alphabet with padding and no line breaks, so a whole image becomes one
         * text node; three bytes become four characters.
         */
        static String encode(byte[] bytes) {
            return java.util.Base64.getEncoder().encodeToString(bytes);
        }
    }

    /**
     * The CreationDate is the moment of the export, not a date stored in the project, formatted
     * with SimpleDateFormat's default pattern for the default locale.
     */
    public static void writeProjectInfo(EVCProjectModel project, Element contentElement) {
        Element projectNameElement =
                new Element("ProjectName", contentElement.getNamespace());
        projectNameElement.setText(asText(project.getName()));

        Element dateElement =
                new Element("CreationDate", contentElement.getNamespace());
        dateElement.setText(new SimpleDateFormat().format(new Date()));

        // Children are appended name first, then date, which fixes their order in the output.
        contentElement.addContent(projectNameElement);
        contentElement.addContent(dateElement);
    }

    /**
     * A Logo element is added only when a path is given and the file exists. Otherwise nothing is
     * appended, unlike the canvas and map writers, which always append their element and leave its
     * text empty.
     */
    public static void writeLogo(String absolutePath, Element contentElement) throws Exception
    {
        if (absolutePath != null && new File(absolutePath).exists()) {
            Element logoElement = new Element("Logo", contentElement.getNamespace());
            logoElement.setText(Base64.encode(readFileBytes(absolutePath)));
            contentElement.addContent(logoElement);
        }
    }

    /**
     * Tag names come from prefix: with "Screen" the children are ScreenName, ScreenImage and, for
     * a Screen, ScreenTemplate, ScreenAccessible and ScreenNotes. The element is appended to
     * contentElement and also returned so callers can put widgets, comments or requirements under
     * it.
     */
    public static Element writeCanvas(AbstractCanvas canvas, Element contentElement, String prefix, String absolutePath) throws Exception{
        Element canvasElement = new Element(prefix, contentElement.getNamespace());

        Element canvasNameElem = new Element(prefix + "Name", contentElement.getNamespace());
        canvasNameElem.setText(asText(canvas.getName()));
        canvasElement.addContent(canvasNameElem);

        Element imageElement = new Element(prefix + "Image", contentElement.getNamespace());
        // absolutePath must be non-null here, because new File(null) throws NullPointerException.
        // A missing file still leaves an empty image element, so the tag is always present.
        if (new File(absolutePath).exists()) {
            imageElement.setText(Base64.encode(readFileBytes(absolutePath)));
        }
        canvasElement.addContent(imageElement);

        // Only a Screen gets template, accessibility and notes children. The screen must have a
        // template and a note, since both are dereferenced.
        if (canvas instanceof Screen) {
            Element templateElement = new Element(prefix + "Template", contentElement.getNamespace());
            templateElement.setText(asText((((Screen) canvas).getTemplate().getName())));
            canvasElement.addContent(templateElement);

            Element accessibilityElement = new Element(prefix + "Accessible", contentElement.getNamespace());
            // The accessibility flag only selects between two bundle keys, so the output holds a
            // localized word, not true or false.
            if (((Screen) canvas).isAccessible()) {
                accessibilityElement.setText(operationsBundle.getString("accessible"));
            } else {
                accessibilityElement.setText(operationsBundle.getString("inaccessible"));
            }
            canvasElement.addContent(accessibilityElement);

            Element notesElement = new Element(prefix + "Notes", contentElement.getNamespace());
            notesElement.setText(asText((((Screen) canvas).getNote().getText())));
            canvasElement.addContent(notesElement);
        }
        // The canvas is attached to contentElement before it is returned, so anything the caller
        // adds afterwards already sits in the document tree.
        contentElement.addContent(canvasElement);
        return canvasElement;
    }

    /**
     * The attribute elements are built first and then added as a group, so an object with no
     * attributes still yields an empty DataMasterAttributes element.
     */
    public static void writeDataMaster(BusinessObject masterBo, Element contentElement) throws Exception{
        Element dataMasterElement = new Element("DataMaster", contentElement.getNamespace());

        Element dataMasterNameElem = new Element("DataMasterName", contentElement.getNamespace());
        dataMasterNameElem.setText(asText(masterBo.getName()));
        dataMasterElement.addContent(dataMasterNameElem);

        Element dataMasterAttributesElem = new Element("DataMasterAttributes", contentElement.getNamespace());
        dataMasterAttributesElem.addContent(writeDataMasterAttributes(masterBo,contentElement));
        dataMasterElement.addContent(dataMasterAttributesElem);

        contentElement.addContent(dataMasterElement);
    }

    /**
     * contentElement only supplies the namespace; nothing is added to it here. Each attribute
     * gives a name and a type child, plus a value child only when the value is non-null.
     */
    private static List<Element> writeDataMasterAttributes(BusinessObject masterBo, Element contentElement) {
        List<ObjectAttribute> attributesList = masterBo.getlistObjectAttribute();
        List<Element> resultList = new ArrayList<>();
        for(ObjectAttribute attribute : attributesList) {
            Element dataMasterAttributeElem = new Element("DataMasterAttribute", contentElement.getNamespace());
            Element nameElem = new Element("DataMasterAttributeName", contentElement.getNamespace());
            nameElem.setText(asText(attribute.getName()));
            dataMasterAttributeElem.addContent(nameElem);

            Element typeElem = new Element("DataMasterAttributeType", contentElement.getNamespace());
            typeElem.setText(attribute.getAttributeType().getType());
            dataMasterAttributeElem.addContent(typeElem);

            if (attribute.getValue() != null) {
                Element valueElem = new Element("DataMasterAttributeValue", contentElement.getNamespace());
                // The value is written through toString, so non-string values appear in whatever
                // text form their class gives.
                valueElem.addContent(asText(attribute.getValue().toString()));
                dataMasterAttributeElem.addContent(valueElem);
            }
            resultList.add(dataMasterAttributeElem);
        }
        return resultList;
    }

    /**
     * Writes one comment and then, depth-first, all of its replies as further siblings in
     * contentElement with the same prefix and image, so a thread is flattened, not nested. A
     * comment A with replies B (itself answered by C) and D yields A, B, C, D in that order.
     */
    public static void writeComment(Comment comment, Element contentElement, String absolutePath, String prefix) throws Exception {
        Element commentElement = new Element(prefix + "Comment", contentElement.getNamespace());

        Element commentAuthorElem = new Element(prefix + "CommentAuthor", contentElement.getNamespace());
        commentAuthorElem.setText(asText(comment.getAuthor()));
        commentElement.addContent(commentAuthorElem);

        Element commentCreationDateElem = new Element(prefix + "CommentDate", contentElement.getNamespace());
        // Uses SimpleDateFormat's default pattern, the same as every other date this class writes.
        commentCreationDateElem.setText(new SimpleDateFormat().format(comment.getDate()));
        commentElement.addContent(commentCreationDateElem);

        Element commentContentElem = new Element(prefix + "CommentContent", contentElement.getNamespace());
        commentContentElem.setText(asText(comment.getContent()));
        commentElement.addContent(commentContentElem);

        Element commentRelatedToElem = new Element(prefix + "CommentRelatedTo", contentElement.getNamespace());
        // The image shows what the comment is attached to; the element is kept even without a file
        // so every comment has the same set of children.
        if (absolutePath != null && new File(absolutePath).exists()) {
            commentRelatedToElem.setText(Base64.encode(readFileBytes(absolutePath)));
        }
        commentElement.addContent(commentRelatedToElem);

        // Marker IDs are written only for prefixes starting with Screen or Template. For those the
        // element is always present, and it stays empty unless the comment is bound to a
        // GraphicalLook.
        if (prefix.startsWith("Screen") || prefix.startsWith("Template")) {
            Element commentMarkerIDElem = new Element(prefix + "CommentMarkerID", contentElement.getNamespace());
            if (comment.getComponent() != null && comment.getComponent().getItem() != null &&
                    comment.getComponent().getItem() instanceof GraphicalLook) {
                commentMarkerIDElem.setText(String.valueOf(((GraphicalLook) comment.getComponent().getItem()).getMarkerValue()));
            }
            commentElement.addContent(commentMarkerIDElem);
        }

        contentElement.addContent(commentElement);
        // The raw casts let the untyped replies collection be iterated as Comment; an element of
        // another type would raise ClassCastException. Replies are written after the parent is
        // appended, which places them after it.
        for (Comment response : (List<Comment>) (List) comment.getReplies()) {
            writeComment(response, contentElement, absolutePath, prefix);
        }
    }

    /**
     * Writes the requirement's code, date and creator, then the current version's fields under
     * RequirementActiveVersion* names, the related image, an optional marker ID, and finally every
     * version from getVersions under RequirementVersions.
     */
    public static void writeRequirement(RequirementModel requirement, Element contentElement, String absolutePath, String prefix) throws Exception {
        Element reqElement = new Element(prefix + "Requirement", contentElement.getNamespace());

        Element reqCodeElem = new Element(prefix + "RequirementCode", contentElement.getNamespace());
        reqCodeElem.setText(requirement.getCode());
        reqElement.addContent(reqCodeElem);

        Element reqCreationDateElem = new Element(prefix + "RequirementCreationDate", contentElement.getNamespace());
        reqCreationDateElem.setText(new SimpleDateFormat().format(requirement.getDate()));
        reqElement.addContent(reqCreationDateElem);

        Element reqAuthorElem = new Element(prefix + "RequirementAuthor", contentElement.getNamespace());
        reqAuthorElem.setText(asText(requirement.getCreator()));
        reqElement.addContent(reqAuthorElem);

        Element reqCurrentVersionElem = new Element(prefix + "RequirementCurrentVersion", contentElement.getNamespace());
        // The version number is a double, so version 2 is written as "2.0".
        reqCurrentVersionElem.setText(Double.toString(requirement.getCurrent().getVersionNumber()));
        reqElement.addContent(reqCurrentVersionElem);

        // getCurrent() must return a version, since it is dereferenced both above and in every
        // field below.
        RequirementVersionModel currentVersion = requirement.getCurrent();

        Element versionAuthorElem = new Element(prefix + "RequirementActiveVersionAuthor", contentElement.getNamespace());
        versionAuthorElem.setText(asText(currentVersion.getOwner()));
        reqElement.addContent(versionAuthorElem);

        Element activeVersionCreationDateElem = new Element(prefix + "RequirementActiveVersionDate", contentElement.getNamespace());
        activeVersionCreationDateElem.setText(new SimpleDateFormat().format(currentVersion.getVersionDate()));
        reqElement.addContent(activeVersionCreationDateElem);

        Element activeVersionTypeElem = new Element(prefix + "RequirementActiveVersionType", contentElement.getNamespace());
        activeVersionTypeElem.setText(currentVersion.getType());
        reqElement.addContent(activeVersionTypeElem);

        Element activeVersionNameElem = new Element(prefix + "RequirementActiveVersionName", contentElement.getNamespace());
        activeVersionNameElem.setText(asText(currentVersion.getName()));
        reqElement.addContent(activeVersionNameElem);

        Element activeVersionSourceElem = new Element(prefix + "RequirementActiveVersionSource", contentElement.getNamespace());
        activeVersionSourceElem.setText(asText(currentVersion.getSource()));
        reqElement.addContent(activeVersionSourceElem);

        Element activeVersionDescriptionElem = new Element(prefix + "RequirementActiveVersionDescription", contentElement.getNamespace());
        activeVersionDescriptionElem.setText(asText(currentVersion.getDescription()));
        reqElement.addContent(activeVersionDescriptionElem);

        Element activeVersionCommentElem = new Element(prefix + "RequirementActiveVersionComment", contentElement.getNamespace());
        activeVersionCommentElem.setText(asText(currentVersion.getComments()));
        reqElement.addContent(activeVersionCommentElem);

        Element activeVersionFitcriteriaElem = new Element(prefix + "RequirementActiveVersionFitCriteria", contentElement.getNamespace());
        activeVersionFitcriteriaElem.setText(asText(currentVersion.getFitCriteria()));
        reqElement.addContent(activeVersionFitcriteriaElem);

        Element activeVersionTestElem = new Element(prefix + "RequirementActiveVersionTest", contentElement.getNamespace());
        activeVersionTestElem.setText(asText(currentVersion.getTestScenarios()));
        reqElement.addContent(activeVersionTestElem);

        Element activeVersionJustificationElem = new Element(prefix + "RequirementActiveVersionJustification", contentElement.getNamespace());
        activeVersionJustificationElem.setText(asText(currentVersion.getJustification()));
        reqElement.addContent(activeVersionJustificationElem);

        Element reqRelatedToElem = new Element(prefix + "RequirementRelatedTo", contentElement.getNamespace());
        if (absolutePath != null && new File(absolutePath).exists()) {
            reqRelatedToElem.setText(Base64.encode(readFileBytes(absolutePath)));
        }
        reqElement.addContent(reqRelatedToElem);

        // Same rule as for comments: only Screen and Template prefixes get a marker element.
        if (prefix.startsWith("Screen") || prefix.startsWith("Template")) {
            Element reqMarkerIDElem = new Element(prefix + "RequirementMarkerID", contentElement.getNamespace());
            // The marker comes from the item bound to the current version; no element, or an item
            // that is not a GraphicalLook, leaves the marker empty.
            if (requirement.getCurrent().getElement() != null &&
                    requirement.getCurrent().getElement().getItem() instanceof GraphicalLook) {
                reqMarkerIDElem.setText(String.valueOf(((GraphicalLook) requirement.getCurrent().getElement().getItem()).getMarkerValue()));

            }
            reqElement.addContent(reqMarkerIDElem);
        }

        Element reqVersionsElem = new Element(prefix + "RequirementVersions", contentElement.getNamespace());
        // Each version is written into reqVersionsElem, which takes contentElement's namespace, so
        // the version children share it.
        for(RequirementVersionModel reqVersion : (Collection<RequirementVersionModel>) (Collection) requirement.getVersions()) {
            writeRequirementVersion(reqVersion, reqVersionsElem, prefix);
        }

        // The versions container is added last, and the requirement is attached to contentElement
        // only once it is complete.
        reqElement.addContent(reqVersionsElem);
        contentElement.addContent(reqElement);
    }

    /**
     * Writes the same fields as the active-version block of writeRequirement, under
     * RequirementVersion* names and with the version number first. Here contentElement is the
     * RequirementVersions container, whose namespace each child takes.
     */
    private static void writeRequirementVersion(RequirementVersionModel reqVersion, Element contentElement, String prefix) {
        Element reqVersionElem = new Element(prefix + "RequirementVersion", contentElement.getNamespace());

        Element versionNumberElem = new Element(prefix + "RequirementVersionNumber", contentElement.getNamespace());
        versionNumberElem.setText(Double.toString(reqVersion.getVersionNumber()));
        reqVersionElem.addContent(versionNumberElem);

        Element versionAuthorElem = new Element(prefix + "RequirementVersionAuthor", contentElement.getNamespace());
        versionAuthorElem.setText(asText(reqVersion.getOwner()));
        reqVersionElem.addContent(versionAuthorElem);

        Element versionCreationDateElem = new Element(prefix + "RequirementVersionCreationDate", contentElement.getNamespace());
        versionCreationDateElem.setText(new SimpleDateFormat().format(reqVersion.getVersionDate()));
        reqVersionElem.addContent(versionCreationDateElem);

        Element versionNameElem = new Element(prefix + "RequirementVersionName", contentElement.getNamespace());
        versionNameElem.setText(asText(reqVersion.getName()));
        reqVersionElem.addContent(versionNameElem);

        Element versionTypeElem = new Element(prefix + "RequirementVersionType", contentElement.getNamespace());
        versionTypeElem.setText(asText(reqVersion.getType()));
        reqVersionElem.addContent(versionTypeElem);

        Element versionSourceElem = new Element(prefix + "RequirementVersionSource", contentElement.getNamespace());
        versionSourceElem.setText(asText(reqVersion.getSource()));
        reqVersionElem.addContent(versionSourceElem);

        Element versionDescriptionElem = new Element(prefix + "RequirementVersionDescription", contentElement.getNamespace());
        versionDescriptionElem.setText(asText(reqVersion.getDescription()));
        reqVersionElem.addContent(versionDescriptionElem);

        Element versionCommentElem = new Element(prefix + "RequirementVersionComment", contentElement.getNamespace());
        versionCommentElem.setText(asText(reqVersion.getComments()));
        reqVersionElem.addContent(versionCommentElem);

        Element versionFitcriteriaElem = new Element(prefix + "RequirementVersionFitCriteria", contentElement.getNamespace());
        versionFitcriteriaElem.setText(asText(reqVersion.getFitCriteria()));
        reqVersionElem.addContent(versionFitcriteriaElem);

        Element versionTestElem = new Element(prefix + "RequirementVersionTest", contentElement.getNamespace());
        versionTestElem.setText(asText(reqVersion.getTestScenarios()));
        reqVersionElem.addContent(versionTestElem);

        Element versionJustificationElem = new Element(prefix + "RequirementVersionJustification", contentElement.getNamespace());
        versionJustificationElem.setText(asText(reqVersion.getJustification()));
        reqVersionElem.addContent(versionJustificationElem);

        contentElement.addContent(reqVersionElem);
    }

    /**
     * myWidget must also implement IItem, because its displayed name comes from getInfo() after a
     * cast.
     */
    public static void writeMyWidget(GraphicalLook myWidget, Element contentElement, String absolutePath, String prefix) throws Exception {
        Element myWidgetElement = new Element(prefix + "MyWidget", contentElement.getNamespace());

        Element myWidgetNameElement = new Element(prefix + "MyWidgetName", contentElement.getNamespace());
        myWidgetNameElement.setText(asText((((IItem) myWidget).getInfo())));
        myWidgetElement.addContent(myWidgetNameElement);

        Element myWidgetIconElement = new Element(prefix + "MyWidgetRelatedTo", contentElement.getNamespace());
        // absolutePath must be non-null; a missing file leaves the related image empty while the
        // tag stays.
        if (new File(absolutePath).exists()) {
            myWidgetIconElement.setText(Base64.encode(readFileBytes(absolutePath)));
        }
        myWidgetElement.addContent(myWidgetIconElement);

        Element myWidgetMarkerID = new Element(prefix + "MyWidgetMarkerID", contentElement.getNamespace());
        // A marker value of zero or below counts as no marker, so the element is kept but left
        // empty; 3 is written as "3", and 0 as empty text.
        if (myWidget.getMarkerValue() > 0) {
            myWidgetMarkerID.setText(String.valueOf(myWidget.getMarkerValue()));
        }
        myWidgetElement.addContent(myWidgetMarkerID);

        contentElement.addContent(myWidgetElement);
    }

    /**
     * Writes a widget's screenshot, marker and events. The screenshot is looked up by convention
     * as savingPicturesPath, a separator, the widget's uuid and ".jpg".
     */
    public static void writeWidget(GraphicalLook widget, Element contentElement, String prefix, String savingPicturesPath, Boolean writeAllInteractions)
            throws Exception{
        Element widgetElem = new Element(prefix + "Widget", contentElement.getNamespace());

        Element widgetNameElement = new Element(prefix + "WidgetScreenshot", contentElement.getNamespace());
        if (new File(savingPicturesPath + File.separator + widget.getUuid() + ".jpg").exists()) {
            widgetNameElement.setText(Base64.encode(readFileBytes(savingPicturesPath + File.separator + widget.getUuid() + ".jpg")));
        }
        widgetElem.addContent(widgetNameElement);

        Element widgetMarkerID = new Element(prefix + "WidgetMarkerID", contentElement.getNamespace());
        // Same marker rule as in writeMyWidget: only positive values are written.
        if (widget.getMarkerValue() > 0) {
            widgetMarkerID.setText(String.valueOf(widget.getMarkerValue()));
        }
        widgetElem.addContent(widgetMarkerID);

        Element widgetEventsElements = new Element(prefix + "WidgetEvents", contentElement.getNamespace());
        // The raw casts treat the fired events as Event; the list must be non-null because it is
        // iterated directly.
        List<Event> events = (List<Event>) (List) widget.getEventFirer().getEvents();
        for (Event event : events) {
            // Events with a null or empty case list are skipped in both modes. When
            // writeAllInteractions is false, an event also needs a ScreenNavigationEvent somewhere
            // in its cases. writeAllInteractions must not be null, since it is unboxed here.
            if (event.getCases() != null && !event.getCases().isEmpty() && (writeAllInteractions || hasScreenNavigation(event))) {
                writeWidgetEvent(event, widgetEventsElements, prefix, savingPicturesPath, writeAllInteractions);
            }
        }
        // The events container is added even when every event was filtered out, so a widget always
        // has an events child.
        widgetElem.addContent(widgetEventsElements);

        contentElement.addContent(widgetElem);
    }

    /**
     * Writes one event's localized type and its interactions. With writeAllInteractions false,
     * filtering repeats at each level: a case stays only if one of its blocks navigates to a
     * screen, a block only if one of its actions does, and an action only if it is a
     * ScreenNavigationEvent. For cases [hide] and [condition, navigate, focus], only the second
     * case's navigation action is written.
     */
    private static void writeWidgetEvent(Event event, Element widgetEventsElements, String prefix, String savingPicturesPath, boolean writeAllInteractions) throws Exception {
        Element eventElement = new Element(prefix + "WidgetEvent", widgetEventsElements.getNamespace());

        Element eventTypeElement = new Element(prefix + "WidgetEventType", widgetEventsElements.getNamespace());
        // The event type's name serves as the bundle key for its label.
        eventTypeElement.setText(operationsBundle.getString(event.getType().getName()));
        eventElement.addContent(eventTypeElement);

        Element widgetInteractions = new Element(prefix + "WidgetInteractions", widgetEventsElements.getNamespace());
        List<EventCase> eventCases = (List<EventCase>) (List) event.getCases();
        for (EventCase eventCase : eventCases) {
            if (writeAllInteractions || hasScreenNavigationInCase(eventCase)) {
                Element widgetInteractionElement = new Element(prefix + "WidgetInteraction", widgetEventsElements.getNamespace());

                Element interactionNameElement = new Element(prefix + "WidgetInteractionName", widgetEventsElements.getNamespace());
                interactionNameElement.setText(asText(eventCase.getDescription()));
                widgetInteractionElement.addContent(interactionNameElement);

                Element widgetConditionBlocksElement = new Element(prefix + "WidgetConditionBlocks", widgetEventsElements.getNamespace());
                List<EventCaseBlock> eventCaseBlocks = (List<EventCaseBlock>) (List) eventCase.getBlocks();
                // count is the number of conditioned blocks already written for this case. It
                // chooses the clause message, and blocks dropped by the filter do not advance it.
                int count = 0;
                for (EventCaseBlock eventCaseBlock : eventCaseBlocks) {
                    if (writeAllInteractions || hasScreenNavigationInBlock(eventCaseBlock)) {
                        Element widgetConditionBlockElement = new Element(prefix + "WidgetConditionBlock", widgetEventsElements.getNamespace());

                        // Blocks [condition, condition, no condition] get messages 133, 134 and
                        // 135 in turn, and each conditioned block also gets its condition's
                        // description. A block without a condition while count is still 0 gets no
                        // clause element.
                        if (eventCaseBlock.getCondition() != null) {
                            Element widgetConditionClauseElement = new Element(prefix + "WidgetConditionClause", widgetEventsElements.getNamespace());
                            if (count == 0) {
                                widgetConditionClauseElement.setText(Messages.getMessage("EventsComposite.133"));
                            } else {
                                widgetConditionClauseElement.setText(Messages.getMessage("EventsComposite.134"));
                            }
                            widgetConditionBlockElement.addContent(widgetConditionClauseElement);

                            Element widgetConditionClauseConditionElement = new Element(prefix + "WidgetConditionDescription", widgetEventsElements.getNamespace());
                            widgetConditionClauseConditionElement.setText(asText(eventCaseBlock.getCondition().getDescription()));
                            widgetConditionBlockElement.addContent(widgetConditionClauseConditionElement);
                            count++;

                        } else if (count > 0) {
                            Element widgetConditionClauseElement = new Element(prefix + "WidgetConditionClause", widgetEventsElements.getNamespace());
                            widgetConditionClauseElement.setText(Messages.getMessage("EventsComposite.135"));
                            widgetConditionBlockElement.addContent(widgetConditionClauseElement);
                        }

                        Element widgetActions = new Element(prefix + "WidgetActions", widgetEventsElements.getNamespace());
                        // Actions are read from the block's Vector in order, so the written order
                        // matches the model.
                        for (EventAction eventAction : (Vector<EventAction>) (Vector) eventCaseBlock.getEventActions()) {
                            if (writeAllInteractions || eventAction instanceof ScreenNavigationEvent) {
                                Element widgetAction = new Element(prefix + "WidgetAction", widgetEventsElements.getNamespace());

                                Element widgetActionDescription = new Element(prefix + "WidgetActionDescription", widgetEventsElements.getNamespace());
                                // The description comes from describeAction, which also needs the
                                // action's parent links to find the event type.
                                widgetActionDescription.setText(describeAction(eventAction));
                                widgetAction.addContent(widgetActionDescription);

                                // The target image id depends on the action. An action with no
                                // item that navigates to a screen uses "event-" plus the screen's
                                // uuid. An action on a GraphicalLook uses that item's uuid. Any
                                // other action gets no target element.
                                String targetId = null;
                                if (eventAction.getItem() == null) {
                                    if (eventAction instanceof ScreenNavigationEvent) {
                                        targetId = "event-" + ((ScreenNavigationEvent) eventAction).getScreen().getUuid();
                                    }
                                } else if (eventAction.getItem() instanceof GraphicalLook) {
                                    targetId = eventAction.getItem().getUuid();
                                }

                                if (targetId != null) {
                                    Element widgetActionTarget = new Element(prefix + "WidgetActionTarget", widgetEventsElements.getNamespace());
                                    // A screen with uuid abc is looked up as savingPicturesPath, a
                                    // separator, then "event-abc.jpg"; a missing file leaves the
                                    // target element empty.
                                    if (new File(savingPicturesPath + File.separator + targetId + ".jpg").exists()) {
                                        widgetActionTarget.setText(Base64.encode(readFileBytes(savingPicturesPath + File.separator + targetId + ".jpg")));
                                    }
                                    widgetAction.addContent(widgetActionTarget);
                                }

                                widgetActions.addContent(widgetAction);
                            }
                        }
                        widgetConditionBlockElement.addContent(widgetActions);
                        widgetConditionBlocksElement.addContent(widgetConditionBlockElement);
                    }
                }
                widgetInteractionElement.addContent(widgetConditionBlocksElement);
                widgetInteractions.addContent(widgetInteractionElement);
            }
        }
        eventElement.addContent(widgetInteractions);
        widgetEventsElements.addContent(eventElement);
    }

    /**
     * Returns true as soon as any case holds a screen navigation action; an event with no cases
     * gives false.
     */
    private static boolean hasScreenNavigation(Event event) {
        for (EventCase eventCase : (List<EventCase>) (List) event.getCases()) {
            boolean result = hasScreenNavigationInCase(eventCase);
            if (result) {
                return result;

            }
        }
        return false;
    }

    /**
     * Short-circuits on the first block that navigates to a screen; a case with no blocks gives
     * false.
     */
    private static boolean hasScreenNavigationInCase(EventCase eventCase) {
        for (EventCaseBlock eventCaseBlock : (List<EventCaseBlock>) (List) eventCase.getBlocks()) {
            boolean result = hasScreenNavigationInBlock(eventCaseBlock);
            if (result) {
                return result;
            }
        }
        return false;
    }

    /**
     * Only instances of ScreenNavigationEvent count here; other action types never make a block
     * pass the filter.
     */
    private static boolean hasScreenNavigationInBlock(EventCaseBlock eventCaseBlock) {
        for (EventAction action : (Vector<EventAction>) (Vector) eventCaseBlock.getEventActions()) {
            boolean result = action instanceof ScreenNavigationEvent;
            if (result) {
                return result;
            }
        }
        return false;
    }

    /**
     * Builds a one-line text for an action. Its kind selects a MessageFormat pattern from
     * mainWindowBundle and sets targetWidget and settingParam. Each of the three starts empty, so
     * kinds that set no target or parameter fill those slots with empty text.
     */
    private static String describeAction(EventAction eventAction) {
        String actionType = "";
        String targetWidget = "";
        String settingParam = "";
        String actionDescription = "";

        // Navigation actions take their target from the screen's user id, the URL, or the
        // localized previous-screen label, in that order of checks.
        if (eventAction instanceof NavigationEvent) {
            actionType = mainWindowBundle.getString("onEventGo");
            if (eventAction instanceof ScreenNavigationEvent) {
                targetWidget = ((ScreenNavigationEvent) eventAction).getScreen().getUserId();
            } else if (eventAction instanceof URLNavigationEvent) {
                targetWidget = asText(((URLNavigationEvent) eventAction).getUrl());
            } else if (eventAction instanceof PreviousScreenNavigationEvent) {
                targetWidget = parametersBundle.getString("previousScreen");
            }
        } else if (eventAction instanceof ExecEvent) {
            actionType = mainWindowBundle.getString("onEventDo");
            // The value of an ExecEvent must be an FData, because its description names what is
            // executed.
            targetWidget = ((FData) ((ExecEvent) eventAction).getValue()).getDescription();
        } else if (eventAction instanceof DelayActionEvent) {
            actionType = mainWindowBundle.getString("onDelayEvent");
            // The delay is written with String.valueOf, so its number appears in its plain Java
            // form.
            targetWidget = String.valueOf(((DelayActionEvent) eventAction).getDelay());
        } else {
            // For element actions the target defaults to the acted-on widget's user id when it has
            // one; the Variable branch below can replace it.
            if (eventAction.getItem() instanceof GraphicalLook && ((GraphicalLook) eventAction.getItem()).getUserId() != null) {
                targetWidget = ((GraphicalLook) eventAction.getItem()).getUserId();
            }
            if (eventAction instanceof HideElementActionEvent) {
                // A single action type covers both hiding and showing, and its flag picks the
                // label.
                if (((HideElementActionEvent) eventAction).isHide()) {
                    actionType = mainWindowBundle.getString("onHideEvent");
                } else {
                    actionType = mainWindowBundle.getString("onShowEvent");
                }
            } else if (eventAction instanceof SetActivePanelActionEvent) {
                actionType = mainWindowBundle.getString("onSetActivePanel");
            } else if (eventAction instanceof StyleElementActionEvent) {
                actionType = mainWindowBundle.getString("onStyleEvent");
            } else if (eventAction instanceof EnableElementActionEvent) {
                if (((EnableElementActionEvent) eventAction).isEnable()) {
                    actionType += mainWindowBundle.getString("onEnableEvent");
                } else {
                    actionType = mainWindowBundle.getString("onDisableEvent");
                }
            } else if (eventAction instanceof SetFocusElementActionEvent) {
                actionType = mainWindowBundle.getString("onFocusEvent");
            } else if (eventAction instanceof SetValueElementActionEvent) {
                actionType = mainWindowBundle.getString("onValueEvent");
                // With value type "simple" the value is an ExpressionConstant and its raw value is
                // shown; any other type shows the value's description. Either way it is wrapped in
                // single quotes, as in '42'.
                if(((SetValueElementActionEvent) eventAction).getValueType().equals("simple")) {
                    settingParam = "'" + ((ExpressionConstant)((SetValueElementActionEvent) eventAction).getValue()).getValue() + "'";
                } else {
                    settingParam = "'" + ((SetValueElementActionEvent) eventAction).getValue().getDescription() + "'";
                }
                // When the action sets a Variable, the target becomes the variable's user id in
                // single quotes instead of a widget name.
                if(((SetValueElementActionEvent) eventAction).getItem() instanceof Variable) {
                    String variableName = ((Variable) ((SetValueElementActionEvent) eventAction).getItem()).getUserId();
                    targetWidget = "'" + variableName + "'";
                }
            } else if (eventAction instanceof SelectValueElementActionEvent) {
                actionType = mainWindowBundle.getString("onSelectEvent");
                if(((SelectValueElementActionEvent) eventAction).getValueType().equals("simple")) {
                    settingParam = "'" + ((ExpressionConstant)((SelectValueElementActionEvent) eventAction).getValue()).getValue() + "'";
                } else {
                    settingParam = "'" + ((SelectValueElementActionEvent) eventAction).getValue().getDescription() + "'";
                }
            } else if (eventAction instanceof MoveElementActionEvent) {
                // Absolute and relative moves add the position as "left,top", such as "10,20";
                // cursor-following moves take no parameter. A move type outside these six leaves
                // actionType empty.
                if (((MoveElementActionEvent) eventAction).getMoveType().equals(MoveType.TO)) {
                    actionType = mainWindowBundle.getString("onMoveToEvent");
                    settingParam = ((MoveElementActionEvent) eventAction).getPosition().getLeftString() + "," +
                            ((MoveElementActionEvent) eventAction).getPosition().getTopString();
                } else if (((MoveElementActionEvent) eventAction).getMoveType().equals(MoveType.BY_OFFSET)) {
                    actionType = mainWindowBundle.getString("onMoveByEvent");
                    settingParam = ((MoveElementActionEvent) eventAction).getPosition().getLeftString() + "," +
                            ((MoveElementActionEvent) eventAction).getPosition().getTopString();
                } else if (((MoveElementActionEvent) eventAction).getMoveType().equals(MoveType.WITH_CURSOR)) {
                    actionType = mainWindowBundle.getString("onMoveWithEvent");
                } else if (((MoveElementActionEvent) eventAction).getMoveType().equals(MoveType.WITH_CURSOR_AXIS_X)) {
                    actionType = mainWindowBundle.getString("onMoveWithXEvent");
                } else if (((MoveElementActionEvent) eventAction).getMoveType().equals(MoveType.WITH_CURSOR_AXIS_Y)) {
                    actionType = mainWindowBundle.getString("onMoveWithYEvent");
                } else if (((MoveElementActionEvent) eventAction).getMoveType().equals(MoveType.TO_DRAG_START)) {
                    actionType = mainWindowBundle.getString("onMoveToDragStartEvent");
                }
            } else if (eventAction instanceof InsertIntoElementActionEvent) {
                actionType = mainWindowBundle.getString("onInsertIntoEvent");
                // The target container must be a GraphicalLook, and its user id becomes the
                // parameter.
                settingParam = ((GraphicalLook) ((InsertIntoElementActionEvent) eventAction).getTargetContainer()).getUserId();

            }
        }

        // Arguments are {0}, the localized type of the owning event, found through the block, case
        // and event parent links, which must all be set; {1}, always empty; {2}, the target; and
        // {3}, the parameter. Quotes inside settingParam belong to an argument, not the pattern,
        // so they are printed as they are. Empty arguments leave doubled spaces, which replace
        // collapses and trim strips at the ends. An empty actionType yields an empty description.
        actionDescription = new MessageFormat(actionType)
                .format(new Object[]{operationsBundle.getString(
                        eventAction.getParentCaseBlock().getParentCase().getParentEvent().getType().getName()),
                        "", targetWidget, asText(settingParam)}).replace("  ", " ").trim();

        return actionDescription;
    }

    /**
     * Always appends a NavigationMap element, left empty when the image file is absent;
     * absolutePath must be non-null.
     */
    public static void writeNavigationMap(Element contentElement, String absolutePath) throws Exception {
        Element navigationMap = new Element("NavigationMap", contentElement.getNamespace());
        if (new File(absolutePath).exists()) {
            navigationMap.setText(Base64.encode(readFileBytes(absolutePath)));
        }
        contentElement.addContent(navigationMap);
    }

    /**
     * Returns the panel element so the caller can nest its widgets under it.
     */
    public static Element writeDynamicPanel(Tab dynamicPanel, Element contentElement, String absolutePath, String prefix) throws Exception {
        Element dynamicPanelElem = new Element(prefix + "DynamicPanel", contentElement.getNamespace());

        Element panelNameElem = new Element(prefix + "DynamicPanelName");
        // The user id is written as it is, without passing through asText.
        panelNameElem.setText(dynamicPanel.getUserId());
        dynamicPanelElem.addContent(panelNameElem);

        Element screenshotElem = new Element(prefix + "DynamicPanelImage");
        if (new File(absolutePath).exists()) {
            screenshotElem.setText(Base64.encode(readFileBytes(absolutePath)));
        }
        dynamicPanelElem.addContent(screenshotElem);

        contentElement.addContent(dynamicPanelElem);
        return dynamicPanelElem;
    }

    /**
     * Same shape as writeDynamicPanel: name, image (empty when the file is absent), then the
     * element is appended and returned for nesting.
     */
    public static Element writeMenu(MenuItem menu,
                                    Element contentElement,
                                    String absolutePath,
                                    String prefix) throws Exception {
        Element menuElem = new Element(prefix + "Menu", contentElement.getNamespace());

        Element menuNameElement = new Element(prefix + "MenuName", contentElement.getNamespace());
        menuNameElement.setText(menu.getUserId());
        menuElem.addContent(menuNameElement);

        Element menuScreenshot = new Element(prefix + "MenuImage");
        if (new File(absolutePath).exists()) {
            menuScreenshot.setText(Base64.encode(readFileBytes(absolutePath)));
        }
        menuElem.addContent(menuScreenshot);

        contentElement.addContent(menuElem);
        return menuElem;
    }

    /**
     * Same shape again, for navigation trees: the returned element receives the tree's nested
     * content.
     */
    public static Element writeTree(NavigationTree tree,
                                    Element contentElement,
                                    String absolutePath,
                                    String prefix) throws Exception {
        Element treeElem = new Element(prefix + "Tree", contentElement.getNamespace());

        Element treeNameElement = new Element(prefix + "TreeName", contentElement.getNamespace());
        treeNameElement.setText(tree.getUserId());
        treeElem.addContent(treeNameElement);

        Element treeScreenshot = new Element(prefix + "TreeImage");
        if (new File(absolutePath).exists()) {
            treeScreenshot.setText(Base64.encode(readFileBytes(absolutePath)));
        }
        treeElem.addContent(treeScreenshot);

        contentElement.addContent(treeElem);
        return treeElem;
    }

    /**
     * Reads the file into an array sized from the channel's size. Try-with-resources closes the
     * stream, and with it the channel, also when reading throws.
     */
    private static byte[] readFileBytes(String absolutePath) throws Exception {
        try (FileInputStream inputStream = new FileInputStream(absolutePath)) {
            FileChannel channel = inputStream.getChannel();

            byte[] binaryContent = new byte[(int) channel.size()];
            channel.read(ByteBuffer.wrap(binaryContent));

            return binaryContent;
        }
    }

    /**
     * Returns the look followed by the looks its groups report. A Tab adds its tab group's list,
     * then an ItemContainer or other IItemGroupAdapter adds its own. A Tab that is also a group
     * adapter therefore adds both lists, and a plain look yields a one-element list.
     */
    public static List<GraphicalLook> flattenLooks(GraphicalLook look) {
        List<GraphicalLook> temp = new ArrayList<>();
        temp.add(look);
        if (look instanceof Tab) {
            temp.addAll(((Tab) look).getItemTabGroup().getSimulationGraphicalLookList(true));
        }
        if (look instanceof ItemContainer) {
            // An ItemContainer must also be an IItemGroupAdapter, because it is cast to one to get
            // its list.
            temp.addAll(((IItemGroupAdapter) look).getSimulationGraphicalLookList(true));
        } else if (look instanceof IItemGroupAdapter) {
            temp.addAll(((IItemGroupAdapter) look).getSimulationGraphicalLookList(true));
        }
        return temp;
    }

    // Returns the text unchanged
    public static String asText(String text) {
        return text;
    }
}
