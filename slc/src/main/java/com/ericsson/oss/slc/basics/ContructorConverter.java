/*
 * Builds the target by calling one of its public constructors with arguments read off the source.
 * The params setting is split on "|", and each piece is evaluated against the source by
 * reflectiveInvokeExpression. The first call picks a constructor and a converter for each
 * argument. Every later call reuses that choice, so one instance serves one target class and one
 * argument shape. build then converts the arguments that need it and invokes the constructor.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.TranslationRegistry;

import java.lang.reflect.Constructor;
import java.util.TreeMap;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContructorConverter extends AbstractConverter {

  private static Log log = LogFactory.getLog(ContructorConverter.class);

  /**
   * Chosen on the first convert call and never reset; null means no constructor has been chosen
   * yet.
   */
  Constructor<?> ctor = null;

  /**
   * Runs parallel to the chosen constructor's parameters; a null slot means that source value is
   * passed as it is.
   */
  IClassConverter[] converters = new IClassConverter[0];

  String strParams = "";

  public ContructorConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter, cnf);
  }

  public String getParams() {
    return strParams;
  }

  public void setParams(String params) {
    strParams = params;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
    // A [@params] attribute in the configuration overrides the value given through setParams.
    String params = cnf.getString("[@params]", strParams);
    // Splitting an empty string yields one empty element, so an empty setting still produces one
    // argument rather than none.
    String[] realParams = params.split("\\|");
    Object[] sources = new Object[realParams.length];
    for (int idx = 0; idx < realParams.length; idx++) {
      sources[idx] = reflectiveInvokeExpression(source, realParams[idx]);
    }
    if (ctor == null) {
      locateConstructor(sources, targetClass);
    }
    return build(sources, targetClass);
  }

  @SuppressWarnings("unchecked")
  private <T> T build(Object[] sources, Class<T> targetClass) throws ClassConvertionException {
    try {
      Class<?>[] types = ctor.getParameterTypes();
      Object[] targets = new Object[types.length];
      // sources and the parameter list have the same length, because locateConstructor matched on
      // exact types or on parameter count.
      for (int idx = 0; idx < sources.length; idx++) {
        IClassConverter cc = converters[idx];
        if (cc != null) {
          targets[idx] = cc.convert(sources[idx], types[idx]);
        } else {
          targets[idx] = sources[idx];
        }
      }
      return (T) ctor.newInstance(targets);
    } catch (Exception e) {
      String msg = String.format("Unable to build target %s", targetClass.getName());
      log.debug(msg, e);
      throw new ClassConvertionException(msg);
    }
  }

  /**
   * Locates first (with the lowest conversion valu) fitting constructor
   */
  @SuppressWarnings("unchecked")
  protected <T> void locateConstructor(Object[] inputs, Class<T> targetClass) throws ClassConvertionException {
    // Reset to all nulls, so the exact-match path below leaves every argument unconverted.
    converters = new IClassConverter[inputs.length];
    // try types verbatim first
    try {
      Class<?>[] classes = new Class[inputs.length];
      for (int idx = 0; idx < inputs.length; idx++) {
        // A null input makes getClass throw here, which sends the search on to the scoring path
        // below.
        classes[idx] = inputs[idx].getClass();
      }
      ctor = targetClass.getConstructor(classes);
      return;
    } catch (Exception e) {
      // go on
    }
    // Keyed by how many arguments need a converter, so firstKey gives the candidate with the
    // fewest conversions. For example, a constructor needing 0 conversions beats one needing 2.
    // Candidates with equal counts overwrite each other, so the one seen later in getConstructors
    // order is kept.
    TreeMap<Integer, CtorInfo> map = new TreeMap<Integer, CtorInfo>();
    try {
      Constructor<T>[] ctors = (Constructor<T>[]) targetClass.getConstructors();
      for (Constructor<T> item : ctors) {
        CtorInfo info = check(item, inputs);
        if (info != null) {
          map.put(info.ccCount, info);
        }
      }
    } catch (Exception e) {
      // go on
    }
    if (map.size() == 0) {
      String msg = String.format("Unable to locate fitting constructor for target %s",
          targetClass.getName());
      log.debug(msg);
      throw new ClassConvertionException(msg);
    }

    Integer key = map.firstKey();
    CtorInfo info = map.get(key);
    ctor = info.ctor;
    converters = info.converters;
    map.clear();
  }

  /**
   * Returns null when the parameter count differs, or when an argument needs a conversion the
   * shared converter cannot supply. Otherwise it counts the needed conversions in ccCount.
   */
  protected CtorInfo check(Constructor<?> ctor, Object[] inputs) {
    Class<?>[] types = ctor.getParameterTypes();
    if (types.length != inputs.length) {
      return null;
    }
    CtorInfo info = new CtorInfo();
    info.ctor = ctor;
    info.converters = new IClassConverter[types.length];
    for (int idx = 0; idx < types.length; idx++) {
      Object source = inputs[idx];
      // A null source is passed unchanged.
      if (source != null && TranslationRegistry.needsConvertion(source.getClass(), types[idx])) {
        IClassConverter cc = converter.getConverter(source.getClass(), types[idx]);
        if (cc == null) {
          return null;
        }
        info.converters[idx] = cc;
        info.ccCount++;
      }
    }
    return info;
  }

  /**
   * Scoring record for one candidate constructor, built by check and compared by ccCount.
   */
  static class CtorInfo {
    Constructor<?> ctor = null;

    IClassConverter[] converters = null;

    int ccCount = 0;
  }
}
