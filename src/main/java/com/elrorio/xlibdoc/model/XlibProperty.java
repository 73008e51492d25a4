/*
 * A property entry for a field, described by the full body of the field's own doc comment rather
 * than by any tag.
 */
package com.elrorio.xlibdoc.model;

import com.elrorio.xlibdoc.util.XlibDocTreeScanner;
import com.sun.source.doctree.DocTree;

import javax.lang.model.element.VariableElement;

public class XlibProperty extends XlibVariable<DocTree> {

  public XlibProperty(VariableElement e, DocTree commentTree) {
    super(e, commentTree);
  }

  @Override
  protected String newDescription(VariableElement e, DocTree docTree) {
    return XlibDocTreeScanner.newScanner(docTree).getDescription();
  }
}
