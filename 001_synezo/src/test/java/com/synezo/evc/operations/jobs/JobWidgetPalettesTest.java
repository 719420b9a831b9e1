/*
 * Builds a data list by hand from a Customers business object with one Name attribute and one
 * instance, with one header cell and one data cell. It looks up the context-menu operations of the
 * header cell through OperationFactory and runs the data-list column operation among them. The
 * test checks that the column widens the list, and that the list written to an XML element and
 * read back keeps both columns and its business object with the instance value. Finally undo must
 * take the column off again.
 */
package com.synezo.evc.operations.jobs;

import static org.junit.Assert.assertEquals;

import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.BusinessObjectInstance;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.model.businessObjects.TextObj;
import com.synezo.evc.model.projects.TranslatorsUtilities;
import com.synezo.evc.model.site.translator.IItemTranslator;
import com.synezo.evc.operations.actions.NewDataListColumnOperation;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import org.jdom.Element;
import org.junit.Test;

/** Job 39: a data list read from a file keeps its business object, gets a column from its context menu and keeps it in the file. */
public class JobWidgetPalettesTest extends JobFixture {

	@Test
	public void aColumnFromTheContextMenuOfACellIsAddedUndoneAndWritten() throws Exception {
		BusinessObject customers = new BusinessObject("Customers");
		customers.getlistObjectAttribute().add(new ObjectAttribute("Name", TextObj.getInstance(), customers));
		customers.getInstances().add(new BusinessObjectInstance(customers));
		customers.getInstances().get(0).setValue("Name", "Ann");
		DataList list = new DataList(home.getItemGroup(), customers);
		// Width 100 for one column; the added column doubles it to 200, as asserted after the run.
		list.setDataListSize(100, 60);
		RowCell header = new RowCell(list.getHeaderRow());
		header.setSize(new EVCDimension(100, 25));
		list.getHeaderRow().addCelltoList(header);
		list.getDataRow().addCelltoList(new RowCell(list.getDataRow()));
		home.getItemGroup().addIItem(list);
		Operation column = null;
		// Keeps the last NewDataListColumnOperation found in the menu list; if there is none,
		// column stays null.
		for (Object op : OperationFactory.getOperations(header, "_contextMenu")) {
			column = op instanceof NewDataListColumnOperation ? (Operation) op : column;
		}
		run(new OperationCommand(column));
		assertEquals(200, list.getSize().width);
		// Wraps the translated list in a "group" element so loadObjectList can read it back as a
		// list whose first entry is the data list.
		Element file = new Element("group").addContent(IItemTranslator.getInstance().getElementObject(list,
				new TranslatorsUtilities()));
		DataList read = (DataList) IItemTranslator.getInstance().loadObjectList(file, null, new TranslatorsUtilities()).get(0);
		assertEquals(2, read.getHeaderRow().getCellList().size());
		assertEquals(2, read.getDataRow().getCellList().size());
		assertEquals("Customers", read.getBusinessObject().getName());
		assertEquals("Ann", read.getBusinessObject().getInstances().get(0).getValue("Name"));
		undo();
		assertEquals(1, list.getDataRow().getCellList().size());
		assertEquals(100, list.getSize().width);
	}
}
