package com.synezo.evc.operations.actions.abstracts;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

/**
 * <p>Operación que suele lanzar diálogos.</p>
 * 
 * <p>Tiene un flag que indica si ya se ha ejecutado. En la primera ejecución de
 * checkParameters se llama a prepare; si devuelve 5, la operación se registra en
 * RuntimeInfo junto con la dimensión del diálogo y checkParameters devuelve 5, de forma
 * que queda pendiente para ser revisada más tarde.
 * 
 * En la siguiente ejecución de checkParameters se termina la operación con finish.</p>  
 */
public abstract class OperationWithDialog extends Operation {
	
	/**
	 * The bundles are loaded once, with the locale current at construction. A later locale change
	 * does not reach this instance.
	 */
	protected ResourceBundle parametersBundle;
	protected ResourceBundle exceptionsBundle;
	protected ResourceBundle errorMessagesBundle;
	protected ResourceBundle operationsBundle;
	
	protected IItemContainer itemContainer;
	protected IItem item;
	
	/**
	 * Para saber si la operación ya se ha ejecutado una vez o no.
	 */
	private boolean executed = false;

	public OperationWithDialog(AbstractModel model) {
		super(model);

		// The model must be an IItemContainer, or the cast throws here. The same holds in
		// setModel.
		itemContainer = (IItemContainer) model;
		
		parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
		exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());
		errorMessagesBundle = ResourceBundle.getBundle("locale.ErrorMessages", SXDLocale.getCurrent());
		operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	}

	/**
	 * Cambia el modelo y el contenedor de la operación.
	 **/
	@Override
	public void setModel(AbstractModel model){
		this.model = model;
		itemContainer = (IItemContainer) model;
	}	

	/**
	 * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getExtraModels()
	 */
	@Override
	public abstract List getExtraModels();

	/**
	 * @param params vector
	 * @param name String
	 * @param type Class
	 * @param defaultValue Object
	 * @param int_Value Object - Puede ser 'defaultValue' o null, dependiendo de la clase del parámetro. Tambi1n puede ser una String
	 * con el texto del tipo esperado
	 * @param isRequired boolean
	 * @param mustExist boolean
	 */
	protected void addParameter(Vector params, String name, Class type, Object defaultValue, Object int_Value, boolean isRequired, boolean mustExist) {

		// defaultValue goes to the default value and int_Value to the internal value.
		OperationParameter newParam = new OperationParameter();
		newParam.setName(name);
		newParam.setType(type);
		newParam.setDefaultValue(defaultValue);
		newParam.setInternalValue(int_Value);
		newParam.setRequired(isRequired);
		newParam.setMustExist(mustExist);
		params.add(newParam);
	}


	/**
	 * Se llama en la primera ejecución de la operación.
	 * Si devuelve 5 la operación se registra en RuntimeInfo.
	 */
	protected abstract int prepare(List<OperationParameter> parameters);
	
	/**
	 * Devuelve la dimensión del diálogo.
	 */
	protected abstract EVCDimension getDimension();
	

	/**
	 * Continúa con la operación.
	 */
	protected abstract int finish(List<OperationParameter> parameters);
	

	/**
	 * Si es la primera vez que ejecuto la operación entonces la preparo y la registro en RuntimeInfo.
	 * Si vuelvo a ejecutarla entonces la termino.
	 *   
	 * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#checkParameters(java.util.List)
	 */
	@Override
	public int checkParameters(List<OperationParameter> parameters) {	
		// executed is private and only ever set to true, so prepare runs until it first returns 5.
		// Every call after that goes to finish.
		if(!executed){
			int controlData = prepare(parameters);
			
			// Any value other than 5 is returned unchanged, and executed stays false. The next
			// call therefore runs prepare again.
			if(controlData != 5){
				// Salgo con el error que haya salido.
				return controlData;
			}
			
			// Ahora voy a guardar la operación en RuntimeInfo
			
			EVCDimension dimension = getDimension();
			
			// The registered structure is Pair(parameters, Pair(extraModels, affectedModels)).
			// extraModels is empty, and affectedModels holds only the dialog dimension.
			List affectedModels = new ArrayList();
			affectedModels.add(dimension);
			
			List extraModels = new ArrayList();
			
			Pair result = new Pair(parameters, new Pair(extraModels, affectedModels));
			
			RuntimeInfo.getInstance().registerOperation(result);
	
			 // Marco la operación como ejecutada para que no vuelva a entrar.
			executed = true;
			
			return 5;
		}
		else{
			// Segunda ejecución: termino la operación.
			return finish(parameters);
		}
	}
	
	/**
	 * Anything that is not an IItem, including null, clears item.
	 */
	public void setItem(Object item) {
		if(item instanceof IItem) {
			this.item = (IItem) item;
		} else {
			this.item = null;
		}
	}
}
