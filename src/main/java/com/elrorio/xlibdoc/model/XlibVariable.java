/*
 * Shared name, type and description for parameters and properties; each subclass chooses which doc
 * tree supplies the text.
 */
package com.elrorio.xlibdoc.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sun.source.doctree.DocTree;

import javax.lang.model.element.VariableElement;

public abstract class XlibVariable<T extends DocTree> {

  @JsonProperty(required = true)
  private final String name;
  @JsonProperty(required = true)
  private final String type;
  @JsonProperty
  private final String description;

  protected XlibVariable(VariableElement e, T docTree) {
    name = e.getSimpleName().toString();
    type = e.asType().toString();
    // newDescription runs inside this constructor, so subclasses must not rely on their own
    // fields; a null tree skips it entirely.
    description = (docTree == null) ? null : newDescription(e, docTree);
  }

  protected abstract String newDescription(VariableElement e, T docTree);
}
