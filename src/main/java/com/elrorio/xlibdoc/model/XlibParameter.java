package com.elrorio.xlibdoc.model;

import com.elrorio.xlibdoc.util.Formatter;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.ParamTree;

import java.util.List;

import javax.lang.model.element.VariableElement;

public class XlibParameter extends XlibVariable<ParamTree> {

  public XlibParameter(VariableElement e, ParamTree paramTree) {
    super(e, paramTree);
  }

  @Override
  protected String newDescription(VariableElement e, ParamTree docTree) {
    List<? extends DocTree> descriptions = docTree.getDescription();
    // A tag without text yields null rather than "", so NON_EMPTY omits the field.
    return descriptions.isEmpty() ? null : Formatter.toString(descriptions);
  }
}
