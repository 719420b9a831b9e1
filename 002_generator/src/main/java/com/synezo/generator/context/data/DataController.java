/*
 * Collects the prototype's variables and data masters into a model and renders it through the
 * "Data" template of a StringTemplate group as a JavaScript output file. The append flag used by
 * generate is assigned only in getOutputStrategy, so that method must run before generate.
 */
package com.synezo.generator.context.data;

import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.businessObjects.ImageAttributeInstance;
import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.application.review.ReviewPaths;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.context.ControllerUtils;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.generator.engine.attributerenderer.StringRenderer;
import com.synezo.generator.engine.output.JavaScriptStrategy;
import com.synezo.generator.engine.output.OutputStrategy;
import com.synezo.prototyper.api.ui.data.ICategory;
import com.synezo.prototyper.api.ui.data.IDataMaster;
import com.synezo.prototyper.api.ui.data.IRecord;
import com.synezo.prototyper.api.ui.data.IRecordField;
import com.synezo.prototyper.api.ui.data.IVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.stringtemplate.v4.ST;

/**
 * Data controller
 *
 */
public final class DataController extends ContextController {

	private static final String GROUP_URL = "com/synezo/generator/context/data/DataView.stg";
	private static final String TEMPLATE = "Data";
	private static final String VARIABLES = "variables";
	private static final String MASTERS = "masters";
	/**
	 * Placeholder image path for image fields that have no image. It can use paths because field
	 * initializers run after the superclass constructor.
	 */
	private final transient String IMG_CROSSIMAGE =
			new StringBuilder(String.valueOf(paths.resourcesReference)).append("images/").
			append("common/crossimage.png").toString();
	private transient Boolean append;

	public DataController(
			ApplicationContext applicationContext) {
		super(applicationContext);
		// String attributes in the templates are formatted through StringRenderer.
		group.registerRenderer(String.class, new StringRenderer());
	}

	@Override
	protected String getGroupURL() {
		return GROUP_URL;
	}

	@Override
	protected OutputStrategy getOutputStrategy() {
		Object property = applicationContext.getProperties().get(ApplicationContext.PropertyType.PRETTIFY);
		// prettify defaults to true and append to false when the property is missing or not a
		// Boolean.
		Boolean prettify = (property instanceof Boolean) ? (Boolean) property : true;
		property = applicationContext.getProperties().get(ApplicationContext.PropertyType.APPENDJS);
		append = (property instanceof Boolean) ? (Boolean) property : false;
		return new JavaScriptStrategy(prettify, append);
	}

	@Override
	public void generate() throws GeneratorException {
		// Keyed by name, so a later variable with the same name overwrites an earlier one.
		Map<String, String> variables = new HashMap<>();
		for (IVariable var : prototype.getApiVariables()) {
			variables.put(ControllerUtils.getName(var), var.getApiDefaultValue());
		}

		List<ModelDataMaster> masters = new ArrayList<>();
		for (IDataMaster datamaster : prototype.getApiDataMasters()) {

			ModelDataMaster master = new ModelDataMaster(ControllerUtils.getName(datamaster));

			// Record numbers restart at 1 for each master.
			Integer instanceCounter = 1;
			for (IRecord record : datamaster.getApiRecords()) {
				ModelRecord instance = new ModelRecord(instanceCounter++);
				
				for (IRecordField recordField : record.getApiFields()) {
					String value;
					// Image fields become an image path under the base path, or the placeholder
					// when no image is set; other fields keep their raw value.
					if (recordField instanceof ImageAttributeInstance) {
						EVCImage img = ((ImageAttributeInstance) recordField).getImage();
						value = img == null ? IMG_CROSSIMAGE :
							Paths.getImagePath(paths.base, img.getSystemFileName());
					} else {
						value = recordField.getApiValue();
					}
					instance.add(ControllerUtils.getName(recordField.getApiField()), value);
				}

				master.getRecords().add(instance);
			}

			for (ICategory category : datamaster.getApiCategories()) {
				List<String> values = new ArrayList<>();

				for (String value : category.getApiValues()) {
					values.add(value);
				}

				master.getCategories().put(ControllerUtils.getName(category), values);
			}

			masters.add(master);
		}

		// No file is written when there are neither variables nor masters.
		if (!variables.isEmpty() || !masters.isEmpty()) {

			final ST context = group.getInstanceOf(TEMPLATE);

			context.add(VARIABLES, variables);
			context.add(MASTERS, masters);

			// With append set, output goes to the review prototype file; otherwise it goes to the
			// data file. Both paths are derived from the context's time.
			String fileName = append ? ReviewPaths.getPrototypeOutput(paths.output, applicationContext.getTime())
					: Paths.getDataOutput(paths.output, applicationContext.getTime());
			outputEngine.write(fileName, context, strategy);
		}
	}
}
