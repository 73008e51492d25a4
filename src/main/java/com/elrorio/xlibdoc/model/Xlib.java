/*
 * Root of the YAML output: a single classes list holding classes in the order the element scanner
 * adds them.
 */
package com.elrorio.xlibdoc.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class Xlib {

  @JsonProperty
  private final List<XlibClass> classes = new ArrayList<>();

  public XlibClass addClass(XlibClass xlibClass) {
    classes.add(xlibClass);
    return xlibClass;
  }
}
