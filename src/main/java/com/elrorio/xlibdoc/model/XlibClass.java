/*
 * Holds one documented type: its simple and qualified name, its doc comment text, and the methods
 * and properties that the element scanner appends after construction.
 */
package com.elrorio.xlibdoc.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elrorio.xlibdoc.util.XlibDocTreeScanner;
import com.sun.source.doctree.DocTree;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.TypeElement;

public class XlibClass {

  @JsonProperty(required = true)
  private final String qualifiedName;
  @JsonProperty(required = true)
  private final String name;
  @JsonProperty
  private final String description;
  @JsonProperty
  private final List<XlibMethod> methods = new ArrayList<>();
  @JsonProperty
  private final List<XlibProperty> properties = new ArrayList<>();

  public XlibClass(TypeElement e, DocTree docTree) {
    name = e.getSimpleName().toString();
    qualifiedName = e.getQualifiedName().toString();
    // This is null when the type has no doc comment or an empty body, so the YAML output then
    // leaves the key out.
    description = XlibDocTreeScanner.newScanner(docTree).getDescription();
  }

  public XlibMethod addMethod(XlibMethod method) {
    methods.add(method);
    return method;
  }

  public void addProperty(XlibProperty property) {
    properties.add(property);
  }
}
