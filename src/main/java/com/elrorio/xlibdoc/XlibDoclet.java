/*
 * Runs as a javadoc doclet that walks the specified top-level elements with XlibElementScanner and
 * writes the resulting Xlib model to one YAML file. The option objects belong to this instance, so
 * -d can replace outputFile before run is called. run then creates the target directory and
 * serializes the model.
 */
package com.elrorio.xlibdoc;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.elrorio.xlibdoc.model.Xlib;
import com.elrorio.xlibdoc.util.XlibElementScanner;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

public class XlibDoclet implements Doclet {

  private static final String FILENAME = "xlib.yaml";

  /**
   * options() is an instance method rather than a static one because the -d option has to assign
   * outputFile on this doclet.
   */
  private final Set<Option> options = options();
  private final ObjectMapper objectMapper = newObjectMapper();
  /**
   * This is the default target when no -d is given; -d keeps the file name and swaps only the
   * directory, e.g. -d out yields out/xlib.yaml.
   */
  private File outputFile = new File("build/docs/xlibdoc", FILENAME);

  /**
   * Locale and reporter are not kept; a failure in run shows up only as the printed stack trace.
   */
  @Override
  public void init(Locale locale, Reporter reporter) {
  }

  @Override
  public String getName() {
    return "LibraryDoclet";
  }

  @Override
  public Set<? extends Option> getSupportedOptions() {
    return options;
  }

  @Override
  public SourceVersion getSupportedSourceVersion() {
    return SourceVersion.latest();
  }

  @Override
  public boolean run(DocletEnvironment environment) {
    try {
      XlibElementScanner elementScanner = new XlibElementScanner(environment);
      // Nested types given as files are specified too; they are reached through their outer type.
      elementScanner.scan(environment.getSpecifiedElements()
                                     .stream()
                                     .filter(e -> !(e.getEnclosingElement() instanceof TypeElement))
                                     .collect(Collectors.toList()), null);
      // The model is complete only after the scan returns, so it is written once, at the end.
      serializeToYaml(elementScanner.getLibrary());
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      // Returning false tells the javadoc tool that the run failed.
      return false;
    }
  }

  private void serializeToYaml(Xlib xlib) throws IOException {
    // The result of mkdirs is ignored; a directory that cannot be created surfaces as the
    // IOException from writeValue.
    outputFile.getParentFile().mkdirs();
    objectMapper.writeValue(outputFile, xlib);
  }

  private static ObjectMapper newObjectMapper() {
    // The output has no leading --- marker, and NON_EMPTY drops nulls, empty strings and empty
    // lists, so a class with no properties gets no properties key.
    return new ObjectMapper(new YAMLFactory().disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER)).setSerializationInclusion(
      JsonInclude.Include.NON_EMPTY);
  }

  private Set<Option> options() {
    // Only -d has an effect; the other three inherit the process that returns true, so they are
    // accepted and their values dropped.
    return Set.of(
      new AbstractOption("-d", 1, "<directory>") {
        @Override
        public boolean process(String option, List<String> arguments) {
          // Only the first argument is read, matching the argument count of 1; the tool calls this
          // while parsing options, before run.
          outputFile = new File(arguments.get(0), FILENAME);
          return true;
        }
      },
      new AbstractOption("-doctitle", 1, "<title>") {
      },
      new AbstractOption("-notimestamp") {
      },
      new AbstractOption("-windowtitle", 1, "<title>") {
      });
  }

  /**
   * Shared base for a single-name standard option with an empty description; a subclass overrides
   * process only when the option must act.
   */
  private static abstract class AbstractOption implements Option {

    private final List<String> names;
    private final int argumentCount;
    private final String parameters;

    protected AbstractOption(String name) {
      this(name, 0, "");
    }

    protected AbstractOption(String name, int argumentCount, String parameters) {
      this.names = List.of(name);
      this.argumentCount = argumentCount;
      this.parameters = parameters;
    }

    @Override
    public int getArgumentCount() {
      return argumentCount;
    }

    @Override
    public String getDescription() {
      return "";
    }

    @Override
    public Option.Kind getKind() {
      return Option.Kind.STANDARD;
    }

    @Override
    public List<String> getNames() {
      return names;
    }

    @Override
    public String getParameters() {
      return parameters;
    }

    @Override
    public boolean process(String option, List<String> arguments) {
      return true;
    }
  }
}
