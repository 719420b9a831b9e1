/*
 * Edits a category item inside an item group and can turn it into a different kind of item. The
 * three kinds are SimpleCategoryItem (a list of string values), ObjectAttributeCategoryItem
 * (linked to an attribute of a business object) and SelectBOAttribute (linked to a business
 * object). checkParameters reads the named parameters and snapshots the item. If the requested
 * type name does not end with the current type, it unlinks and removes the item and builds a
 * replacement with the same layout. It then moves events, comments, user id and UUID to the
 * replacement and reinserts it at the old spot. Afterwards the editable flag, style, orientation,
 * selected defaults and kind-specific values are applied. getKind and getFlags then switch between
 * originalItem and currentItem, or reapply the stored field values when the type was kept.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.ObjectAttributeCategoryItem;
import com.synezo.evc.model.actions.SelectBOAttribute;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * This operation is used to modify the attributes for the SelectBOAttribute objects
 * The operation can change their attributes, and type as well, so our operation must cope with changes in type
 * of the object too.
 */
public class ModifySelectBOAttributeOperation extends Operation {
	/**
	 * Starts as the edited item. After a type change it points to the replacement while
	 * originalItem keeps the old object, and getKind and getFlags compare the two by identity to
	 * pick their path.
	 */
	private CategoryItem currentItem;
	private AbstractItemGroup parentGroup;
	/**
	 * Container the item is reinserted into after a swap; items are removed through parentGroup
	 * but added back through this container.
	 */
	private IItemContainer container;
	/**
	 * Taken from the parent group; its business objects manager resolves business object names
	 * found in the values array.
	 */
	private EVCProjectModel project;
	private ResourceBundle operationsBundle;
	private ResourceBundle parametersBundle;
	private ResourceBundle exceptionsBundle;

	private ObjectAttribute originalAttribute;
	private BusinessObject originalBusinessObject;
	/**
	 * Values of a SimpleCategoryItem as they were before the edit; restored by getKind when the
	 * type was not changed.
	 */
	private List<String> originalValues;
	/**
	 * Set only when valuesChanged reports a change on a simple item; getFlags skips the values
	 * while this is still null.
	 */
	private List<String> newValues;
	
	private List<String> defaultSelectedValues;
	private List<String> originalSelectedValues;
	
	private String[] values; //Used to get the new values from the parameters. Will be parsed to represent our attributes
	
	/**
	 * Matched with endsWith against the old type, so a qualified name ending in the same type
	 * keeps the item. The creation branches, however, only react to the exact bare names
	 * "SimpleCategoryItem", "ObjectAttributeCategoryItem" and "SelectBOAttribute".
	 */
	private String attributeType;
	
	/*The following contains the values the appearance contains in it's GUI, that will
	 * have to be taken into account when executing the Operation.
	 */
	private Style newStyle;
	private boolean editable;
	private boolean originalEditable;
	private CategoryItem originalItem;
	private boolean orientation;
	private boolean originalOrientation;
	private Style originalStyle;

	/**
	 * Copied from an original SelectBOAttribute and passed to a newly built SelectBOAttribute; it
	 * stays false when the original was of another kind.
	 */
	private boolean popUp;
	
	private BusinessObject businessObject;
	private ObjectAttribute objectAttribute;
	
	/**
	 * Object attribute the replaced item was unlinked from during a type change, if it had one.
	 */
	private ObjectAttribute removedAttribute;

	public ModifySelectBOAttributeOperation(AbstractModel sObj) {
		super(sObj);
		// The model must be a CategoryItem with a parent item group, because the group supplies
		// the project used for business object lookups.
		AbstractItemGroup group = ((CategoryItem)sObj).getParentItemGroup();
		parentGroup = group;
		container = ((CategoryItem)sObj).getContainerParent();
		operationsBundle = ResourceBundle.getBundle("locale.Operations",SXDLocale.getCurrent());
		parametersBundle = ResourceBundle.getBundle("locale.Parameters",SXDLocale.getCurrent());
		exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions",SXDLocale.getCurrent());
		currentItem = ((CategoryItem)sObj);
		originalValues = new ArrayList<String>();
		originalSelectedValues = new ArrayList<String>();
		project = group.getProject();
	}

	/**
	 * Here is where the operation is executed. We'll first read the parameters, and then
	 * we'll fill the new object with them. In the case the object changes, the old one will be
	 * stored, in case we want to undo this action. 
	 */
	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		resetParameters(parameters);
		if (parameters==null||parameters.isEmpty()) {
			name = exceptionsBundle.getString("wrongOpList");
			return -2;
		}
		
		
		//First catch the parameters the user has introduced in the form
		readParameters(parameters);
		
		//Now, capture the necessary values from the original item
		captureOriginalState();
				
		// If the original is none of the three kinds, oldType stays empty, and because every
		// string ends with "" the type-change branch is skipped.
		String oldType = "";
		if(originalItem instanceof SimpleCategoryItem) oldType = "SimpleCategoryItem";
		else if(originalItem instanceof ObjectAttributeCategoryItem) oldType = "ObjectAttributeCategoryItem";
		else if(originalItem instanceof SelectBOAttribute) oldType = "SelectBOAttribute";
		
		int currentIndex = 0;
		
		CategoryItem newItem = null;
		if (!attributeType.endsWith(oldType)) {
			// The index is taken before removal so that the item just before it can still be found
			// as the anchor for reinsertion.
			currentIndex = this.parentGroup.getIItems().indexOf(this.currentItem);
			parentGroup.removeIItem(currentItem);
			// The UUID is saved now and set on the replacement once it exists, so the new item
			// keeps the old identity.
			String previousUUID = currentItem.getUuid();
			
			// Unlinking depends on kind: a SelectBOAttribute leaves its business object's category
			// items, any other item leaves its object attribute's item forms.
			if(currentItem instanceof SelectBOAttribute){
				((SelectBOAttribute)currentItem).getBusinessObject().removeCategoryItem((SelectBOAttribute)currentItem);
			}
			else {
				removedAttribute = currentItem.getObjectAttribute();
				if(removedAttribute != null)
					removedAttribute.removeItemForm(currentItem);
			}
			
			newItem = null;
			
			if(attributeType.compareTo("SimpleCategoryItem") == 0){
				newItem = new SimpleCategoryItem(originalEditable, parentGroup);
				// Style, orientation, attribute type, editable flag, position, size and
				// look-and-feel are copied from the old item; each of the three branches repeats
				// this same block.
				newItem.setStyle(currentItem.getStyle());
				newItem.setOrientation(currentItem.getOrientation());
				newItem.setAttType(currentItem.getAttType());
				newItem.setEditable(currentItem.isEditable());
				newItem.setPosition(currentItem.getPosition());
				newItem.setSize(currentItem.getSize());
				newItem.setLookNFeel(currentItem.getLookNFeel());
				
				List<String> newValuesString = new ArrayList<String>();
				for (int i = 0; i < values.length; i++) {
					newValuesString.add(values[i]);
				}
				
				((SimpleCategoryItem)newItem).setDefaultValue(newValuesString);
				
			}
			else if(attributeType.compareTo("ObjectAttributeCategoryItem") == 0){
				newItem = new ObjectAttributeCategoryItem(originalEditable, parentGroup);
				newItem.setStyle(currentItem.getStyle());
				newItem.setOrientation(currentItem.getOrientation());
				newItem.setAttType(currentItem.getAttType());
				newItem.setEditable(currentItem.isEditable());
				newItem.setPosition(currentItem.getPosition());
				newItem.setSize(currentItem.getSize());
				newItem.setLookNFeel(currentItem.getLookNFeel());
				
				// For an object attribute item the values array holds the attribute name at index
				// 0 and the business object name at index 1.
				String boName = values[1];
				String attName = values[0];
				
				businessObject = project.getBusiness_objects_manager().getBusinessObject(boName);
				objectAttribute = businessObject.getObjectAttribute(attName);
				if (objectAttribute != null)
					objectAttribute.addItemForm(newItem);
				// The attribute is set even when the lookup returned null, but the item is only
				// added to the attribute's forms when it was found.
				newItem.setObjectAttribute(objectAttribute);
			}
			else if(attributeType.compareTo("SelectBOAttribute") == 0){
				// For a SelectBOAttribute, index 0 of the values array is the business object
				// name.
				String value = values[0];
				businessObject = project.getBusiness_objects_manager().getBusinessObject(value);
				newItem = new SelectBOAttribute(this.originalEditable, parentGroup, businessObject, popUp);
				newItem.setStyle(currentItem.getStyle());
				newItem.setOrientation(currentItem.getOrientation());
				newItem.setAttType(currentItem.getAttType());
				newItem.setEditable(currentItem.isEditable());
				newItem.setPosition(currentItem.getPosition());
				newItem.setSize(currentItem.getSize());
				newItem.setLookNFeel(currentItem.getLookNFeel());
			}
			
			// Order matters here: events are first cloned onto the new item, then references are
			// pointed at it, and only then are references to the old item dropped.
			EventsUtils.cloneEvents(currentItem, newItem);
			EventsUtils.reTargetEvents(currentItem, newItem);
			EventsUtils.removeEventsReferences(currentItem);
			
			if (currentItem.isCommentable())//If the item has comments we want to move them to the new one
				Utils.transferCommentables(currentItem.getCommentable(), newItem.getCommentable());
			
			//Free the new item's id and take over the old user id and UUID
			newItem.freeId();
			newItem.setUserId(currentItem.getUserId());
			
			//Now we don't require the previous object anymore!
			currentItem = newItem;
			currentItem.setUuid(previousUUID);
		}
		
		// Editable and orientation are only written when they differ from the captured values.
		if (editable != originalEditable) currentItem.setEditable(editable);
		// Style is compared by reference and only applied when the type was kept; a replacement
		// keeps the style copied from the old item.
		if (newStyle != originalStyle && attributeType.endsWith(oldType)) currentItem.setStyle(newStyle);
		if (orientation != originalOrientation) currentItem.setOrientation(orientation);
		// Applied unconditionally, so it becomes null when no "defaultValues" parameter was given.
		currentItem.setDefaultSelectedValue(defaultSelectedValues);

		if (valuesChanged()) {
			if (currentItem instanceof SimpleCategoryItem) {
				
				List<String> valuesList = new ArrayList<String>();
				
				for (int i = 0; i < values.length; i++) {
					valuesList.add(values[i]);
				}

				newValues = new ArrayList<String>();
				newValues.addAll(valuesList);
				((SimpleCategoryItem)currentItem).setDefaultValue(newValues);
			} else {
				// Same lookups as in the creation branch, but the attribute or business object is
				// only set when it was found.
				if (currentItem instanceof ObjectAttributeCategoryItem) {
					String boName = values[1];
					String attName = values[0];
					
					businessObject = project.getBusiness_objects_manager().getBusinessObject(boName);
					objectAttribute = businessObject.getObjectAttribute(attName);
					if (objectAttribute != null) {
						currentItem.setObjectAttribute(objectAttribute);
					}
				}
				else if (currentItem instanceof SelectBOAttribute) {
					String value = values[0];
					businessObject = project.getBusiness_objects_manager().getBusinessObject(value);
					if (businessObject != null) {
						((SelectBOAttribute) currentItem).setBusinessObject(businessObject);
					}
				}
			}
		}
				
		
		
		//If there has been a change, our CategoryItem will not equal the previous one,
		//and we must add it again in its former position in the item's group
		if(newItem != null){ 
			// The first position (index 0) or an index not found (-1) has no predecessor, so the
			// one-argument addIItem is used instead of anchoring to the item before.
			if(currentIndex > 0)
				container.addIItem(currentItem, (IItem) parentGroup.getIItems().get(currentIndex - 1));
			else
				container.addIItem(currentItem);
			
			//Only if we have added a new CategoryItem we must refresh the item selector view
			currentItem.firePropertyChange("selectItemViewer", null, null);
			
		}
		
		currentItem.getStyle().firePropertyChange("_layout", null, null);
		model.firePropertyChange("_categoryChanged", null, null);
		
		return 0;
	}
	
	/**
	 * Reports true for every non-simple item, so their business-object lookups always run. For a
	 * simple item it returns false only when the sizes match and each entry is the very same
	 * String object as the original. Example: an empty original list always counts as changed.
	 */
	private boolean valuesChanged() {
		if (!(currentItem instanceof SimpleCategoryItem)) {
			return true;
		}
		if (originalValues == null || originalValues.isEmpty()) {
			return true;
		}
		if (originalValues.size() != values.length) {
			return true;
		}
		for (int i=0; i < originalValues.size(); i ++) {
			if (values[i] == null) {
				return true;
			}
			if (originalValues.get(i) != values[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This function captures the former configuration of the object, and holds it to construct on
	 * it the modified item after several checks are done (like for example modifications of the 
	 * CategoryItem type)
	 */
	private void captureOriginalState() {
		// Anything that is neither a SimpleCategoryItem nor an ObjectAttributeCategoryItem is cast
		// to SelectBOAttribute, so the item must be one of the three kinds.
		originalEditable = currentItem.isEditable();
		// Keeping this reference lets getKind and getFlags tell, by identity, whether
		// checkParameters swapped in a new item.
		originalItem = currentItem;
		originalOrientation = currentItem.getOrientation();
		originalStyle = currentItem.getStyle();
		originalSelectedValues.addAll(currentItem.getDefaultSelectedValue());
		
		if(currentItem instanceof SimpleCategoryItem)
			{
				originalValues.clear();
				originalValues.addAll(((SimpleCategoryItem)currentItem).getDefaultValue());
			}
		else if(currentItem instanceof ObjectAttributeCategoryItem)
			{
				originalAttribute = ((ObjectAttributeCategoryItem)currentItem).getObjectAttribute();
			}
		else
			{
				originalBusinessObject = ((SelectBOAttribute)currentItem).getBusinessObject();
				popUp = ((SelectBOAttribute)currentItem).isPopUp();
			}
	}

	/**
	 * Reads the operation parameter values into the matching fields.
	 * 
	 * @param parameters
	 *            those from operation
	 */
	private void readParameters(List<OperationParameter> parameters) {
		for (OperationParameter param : parameters) {
			// Names are compared with strings from the localized parameters bundle, so callers
			// must use the same locale's names; unmatched names are ignored and leave their fields
			// unchanged.
			if (param.getName().equals(parametersBundle.getString("attributeEditable"))) {
				editable = (Boolean) param.getValue();
			}
			else if (param.getName().equals(parametersBundle.getString("attributeType"))) {
				this.attributeType  = (String) param.getValue();
			}
			else if (param.getName().equals(parametersBundle.getString("value"))) {
				values = (String[]) param.getValue();
			}
			else if (param.getName().equals(parametersBundle.getString("style"))) {
				newStyle = (Style) param.getValue();
			}
			else if (param.getName().equals(parametersBundle.getString("Orientation"))) {
				orientation = (Boolean) param.getValue();
			}
			else if (param.getName().equals("defaultValues")) {
				defaultSelectedValues = (List<String>) param.getValue();
			}
		}
	}
	
	@Override
	public String getDescription() {
		return "properties";
	}
	
	@Override
	public String getLongDescription() {
		return "propertiesAttributeForm";
	}
	
	@Override
	public String getHelpText() {
		return operationsBundle.getString("propertiesAttributeFormDescription");
	}
	
	@Override
	public int getStatus() {
		return 2;
	}
	
	@Override
	public List getExtraModels() {
		return new ArrayList();
	}

	
	/**
	 * Restores the item as it was before the operation, putting the original
	 * item back in place if its type was changed.
	 */
	@Override
	public int getKind() {
		int status = 0;
		if (currentItem != originalItem) {
			// The position is read from the replacement, which occupies the original's former
			// slot.
			int currentIndex = this.parentGroup.getIItems().indexOf(this.currentItem);
			
			parentGroup.removeIItem(currentItem);
			if(currentItem instanceof SelectBOAttribute){
				((SelectBOAttribute)currentItem).getBusinessObject().removeCategoryItem((SelectBOAttribute)currentItem);
			}
			else {
				if (currentItem.getObjectAttribute() != null) {
					currentItem.getObjectAttribute().removeItemForm(currentItem);
				}
			}
			
			if(originalItem instanceof SelectBOAttribute){
				((SelectBOAttribute)originalItem).getBusinessObject().addCategoryItem((SelectBOAttribute)originalItem);
			}
			else {
				if (originalItem.getObjectAttribute() != null) {
					originalItem.getObjectAttribute().addItemForm(originalItem);
				}
			}
			
			// Mirrors the event handover in checkParameters in reverse: the original's references
			// come back first, and then the replacement's are retargeted and dropped.
			EventsUtils.restoreEventsReferences(originalItem);
			EventsUtils.reTargetEvents(currentItem, originalItem);
			EventsUtils.removeEventsReferences(currentItem);
			
			if (currentItem.isCommentable())//If the item has comments we want to move them back to the original one
				Utils.transferCommentables(currentItem.getCommentable(), originalItem.getCommentable());
						
			if (originalItem != null) {
				if(currentIndex > 0){
					container.addIItem(originalItem, (IItem) parentGroup.getIItems().get(currentIndex - 1));
				}
				else{
					container.addIItem(originalItem);
				}
			}
		}
		else {
			// With no type change, the snapshot fields are written back onto the same item.
			currentItem.setEditable(this.originalEditable);
			currentItem.setStyle(this.originalStyle);
			currentItem.setOrientation(this.originalOrientation);
			currentItem.setDefaultSelectedValue(originalSelectedValues);
			
			if(currentItem instanceof SimpleCategoryItem){
				((SimpleCategoryItem)currentItem).setDefaultValue(originalValues);
			}
			else if(currentItem instanceof ObjectAttributeCategoryItem){
				((ObjectAttributeCategoryItem)currentItem).setObjectAttribute(originalAttribute);
			}
			else if(currentItem instanceof SelectBOAttribute){
				((SelectBOAttribute)currentItem).setBusinessObject(originalBusinessObject);
			}
		}
		
		// In both paths originalItem is now the item in the group, so the events are fired on it.
		if(originalItem != null){
			originalItem.firePropertyChange("selectItemViewer", null, null);
			originalItem.getStyle().firePropertyChange("_layout", null, null);
		}
		model.firePropertyChange("_categoryChanged", null, null);
		return 0;
	}
	
	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public int getFlags() {
		int status = 0;
		if (currentItem != originalItem) {
			// Reverses getKind: the original is removed and unlinked, the replacement is relinked
			// and reinserted at the original's index, and events and comments follow it.
			int currentIndex = this.parentGroup.getIItems().indexOf(this.originalItem);
			
			parentGroup.removeIItem(originalItem);
			if(originalItem instanceof SelectBOAttribute){
				((SelectBOAttribute)originalItem).getBusinessObject().removeCategoryItem((SelectBOAttribute)originalItem);
			}
			else {
				if (originalItem.getObjectAttribute() != null) {
					originalItem.getObjectAttribute().removeItemForm(originalItem);
				}
			}
			
			if(currentItem instanceof SelectBOAttribute){
				((SelectBOAttribute)currentItem).getBusinessObject().addCategoryItem((SelectBOAttribute)currentItem);
			}
			else {
				if (currentItem.getObjectAttribute() != null) {
					currentItem.getObjectAttribute().addItemForm(currentItem);
				}
			}
			
			EventsUtils.restoreEventsReferences(currentItem);
			EventsUtils.reTargetEvents(originalItem, currentItem);
			EventsUtils.removeEventsReferences(originalItem);
			
			if (originalItem.isCommentable())//If the item has comments we want to move them to the new one
				Utils.transferCommentables(originalItem.getCommentable(), currentItem.getCommentable());
		
			if (currentItem != null) {
				if(currentIndex > 0){
					container.addIItem(currentItem, (IItem) parentGroup.getIItems().get(currentIndex - 1));
				}
				else{
					container.addIItem(currentItem);
				}
			}
						
		}
		else {
			// Style is set here without the reference check done in checkParameters; kind-specific
			// values are only set when checkParameters computed them.
			currentItem.setEditable(this.editable);
			currentItem.setStyle(this.newStyle);
			currentItem.setOrientation(this.orientation);
			currentItem.setDefaultSelectedValue(defaultSelectedValues);
			if(currentItem instanceof SimpleCategoryItem){
				if (newValues != null) {
					((SimpleCategoryItem)currentItem).setDefaultValue(newValues);
				}
			}
			else if(currentItem instanceof ObjectAttributeCategoryItem){
				if (objectAttribute != null) {
					((ObjectAttributeCategoryItem)currentItem).setObjectAttribute(objectAttribute);
				}
			}
			else if(currentItem instanceof SelectBOAttribute){
				if (businessObject != null) {
					((SelectBOAttribute)currentItem).setBusinessObject(businessObject);
				}
			}
		}

		if (currentItem != null) {
			currentItem.firePropertyChange("selectItemViewer", null, null);
			currentItem.getStyle().firePropertyChange("_layout", null, null);
		}
		
		model.firePropertyChange("_categoryChanged", null, null);
		return 0;
	}
}
