/*
 * A parameter entry whose description is the text of the matching @param tag, or null when there
 * is no tag or the tag has no text.
 */
package com.elrorio.xlibdoc.model;

import com.elrorio.xlibdoc.util.Formatter;
import com.sun.source.doctree.ParamTree;

import javax.lang.model.element.VariableElement;

public class XlibParameter extends XlibVariable<ParamTree> {

  public XlibParameter(VariableElement e, ParamTree paramTree) {
    super(e, paramTree);
  }

  @Override
  protected String newDescription(VariableElement e, ParamTree docTree) {
    return Formatter.toString(docTree.getDescription());
  }
}
