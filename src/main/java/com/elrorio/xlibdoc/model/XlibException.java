/*
 * One @throws or @exception tag of a method comment: the exception name as written in the tag, and
 * its text, which is null when the tag has none.
 */
package com.elrorio.xlibdoc.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elrorio.xlibdoc.util.Formatter;
import com.sun.source.doctree.ThrowsTree;

public class XlibException {

  @JsonProperty(required = true)
  private final String name;
  @JsonProperty
  private final String message;

  public XlibException(ThrowsTree node) {
    this(node.getExceptionName().getSignature(), Formatter.toString(node.getDescription()));
  }

  private XlibException(String name, String message) {
    this.name = name;
    this.message = message;
  }
}
