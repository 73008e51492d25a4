/*
 * Models one recorded method: its name, a signature string, and the description, return text and
 * exceptions read from its doc comment. The element scanner appends parameters later as it visits
 * them.
 */
package com.elrorio.xlibdoc.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elrorio.xlibdoc.util.XlibDocTreeScanner;
import com.sun.source.doctree.DocTree;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.lang.model.element.ExecutableElement;

public class XlibMethod {

  @JsonProperty(required = true)
  private final String signature;
  @JsonProperty(required = true)
  private final String name;
  @JsonProperty
  private final String returnDescription;
  @JsonProperty
  private final String description;
  @JsonProperty
  private List<XlibParameter> parameters = new ArrayList<>();
  @JsonProperty
  private List<XlibException> exceptions = new ArrayList<>();

  public XlibMethod(ExecutableElement e, DocTree docTree) {
    signature = XlibMethod.signature(e);
    name = e.getSimpleName().toString();
    XlibDocTreeScanner scanner = XlibDocTreeScanner.newScanner(docTree);
    description = scanner.getDescription();
    returnDescription = scanner.getReturnDescription();
    // The list the scanner built becomes this method's own list; the scanner is not used again.
    exceptions = scanner.getExceptions();
  }

  public void addParameter(XlibParameter parameter) {
    parameters.add(parameter);
  }

  private static String signature(ExecutableElement e) {
    // Example: int add(int a, String b) yields "int add(int, java.lang.String)"; parameter names
    // are left out.
    return e.getParameters()
            .stream()
            .map(p -> p.asType().toString())
            .collect(Collectors.joining(", ", e.getReturnType().toString() + " " + e.getSimpleName() + "(", ")"));
  }
}
