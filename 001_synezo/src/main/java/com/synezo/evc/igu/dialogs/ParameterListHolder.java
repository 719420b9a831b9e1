/*
 * Contract for objects that hold a replaceable list of operation parameters and report its size.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

public interface ParameterListHolder {

  int size();

  List<OperationParameter> getParameters();

  void setParameters(List<OperationParameter> parameters);

}
