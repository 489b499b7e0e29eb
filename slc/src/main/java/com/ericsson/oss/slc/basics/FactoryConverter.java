/*
 * Produces the target by calling a named method on a factory, with arguments read off the source.
 * The factory comes from [@target] or setTarget and is loaded as a class or an instance; the
 * method name comes from [@method] or setMethod, and the arguments from [@params] or setParams,
 * split on "|". The first call finds the first public method of that name whose parameters the
 * shared converter can reach, with one converter per argument, and later calls reuse that choice.
 * build converts the arguments, invokes the method, and passes a result of another type through
 * the shared converter.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;
import com.marconi.fusion.base.logging.DumpInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FactoryConverter extends AbstractConverter {

  private static Log log = LogFactory.getLog(FactoryConverter.class);

  String factoryClassName = null;

  Class<?> factoryClass = null;

  /**
   * Receiver for the factory method; stays null for a static method on a loaded class.
   */
  Object factoryObject = null;

  String factoryMethodName = null;

  Method factoryMethod = null;

  String params = null;

  /**
   * check refills this for each candidate in turn; after a match it holds one converter per
   * factory-method parameter.
   */
  List<IClassConverter> converters = new ArrayList<IClassConverter>();

  public FactoryConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter, cnf);
  }

  @Override
  public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
    String arg = cnf.getString("[@params]", params);
    String[] args = null;
    // A null or empty setting gives zero arguments, unlike a plain split, so a no-argument factory
    // method can match.
    if (arg == null || arg.length() <= 0) {
      args = new String[0];
    } else {
      args = arg.split("[|]");
    }
    List<Object> sources = new ArrayList<Object>();
    for (int i = 0; i < args.length; i++) {
      sources.add(reflectiveInvokeExpression(source, args[i]));
    }
    if (factoryMethod == null) {
      locateMethod(sources);
    }
    return build(sources, targetClass);
  }

  @SuppressWarnings("unchecked")
  private <T> T build(List<Object> sources, Class<T> targetClass) throws ClassConvertionException {
    try {
      Class<?>[] types = factoryMethod.getParameterTypes();
      Object[] targets = new Object[types.length];
      // Every slot has a converter, because check adds the shared converter for a null source, so
      // no null test is needed here.
      for (int idx = 0; idx < sources.size(); idx++) {
        IClassConverter cc = converters.get(idx);
        targets[idx] = cc.convert(sources.get(idx), types[idx]);
      }
      Object obj = factoryMethod.invoke(factoryObject, targets);
      // A result of another type is handed to the shared converter for a second conversion to the
      // target class.
      if (targetClass.isInstance(obj)) {
        return (T) obj;
      }
      return converter.convert(obj, targetClass);
    } catch (Exception e) {
      String msg = String.format("Unable to build target %s", targetClass.getName());
      log.debug(msg, e);
      throw new ClassConvertionException(msg);
    }
  }

  /**
   * Locates the first factory method whose parameters can be converted from the sources
   */
  protected <T> void locateMethod(List<Object> sources) throws ClassConvertionException {

    // Configuration attributes take precedence over values set through the setters.
    String className = cnf.getString("[@target]", factoryClassName);
    String methodName= cnf.getString("[@method]", factoryMethodName);

    try {
      loadFactory(className);

      Method[] methods = factoryClass.getMethods();
      for (Method item : methods) {
        // getMethods order decides among overloads with the same name; the loop stops at the first
        // one check accepts.
        if (item.getName().equals(methodName)) {
          if (check(item, sources, converters)) {
            factoryMethod = item;
            break;
          }
        }
      }
      if (factoryMethod != null) {
        int modifiers = factoryMethod.getModifiers();
        // An instance method reached through a class needs a receiver, so one is created through
        // the public no-arg constructor.
        if (factoryObject == null && !Modifier.isStatic(modifiers)) {
          factoryObject = factoryClass.newInstance();
        }
        return;
      }
    } catch (Exception e) {
      // Load and lookup failures are only logged; they end in the same exception as finding no
      // method.
      log.debug(new DumpInfo(e));
    }

    String msg = String.format("Unable to locate fitting method %s for factory %s", methodName,
        className);
    log.debug(msg);
    throw new ClassConvertionException(msg);
  }

  protected void loadFactory(String value) {
    Object obj = SLCUtility.loadObject(value, converter);
    // loadObject may return a Class, which is kept as the factory class, or an object, which
    // becomes the receiver.
    if (obj instanceof Class) {
      factoryClass = (Class) obj;
    } else {
      factoryObject = obj;
      factoryClass = factoryObject.getClass();
    }
  }

  /**
   * Fails on a parameter count mismatch, or when the shared converter offers nothing for a
   * non-null source. Clearing first drops converters left over from an earlier candidate.
   */
  protected boolean check(Method method, List<Object> inputs, List<IClassConverter> converters) {
    converters.clear();
    Class<?>[] types = method.getParameterTypes();
    if (types.length != inputs.size()) {
      return false;
    }
    for (int idx = 0; idx < types.length; idx++) {
      Object source = inputs.get(idx);
      // A null source is handed to the shared converter, which converts it to null.
      IClassConverter cc = source == null ? converter : converter.getConverter(source.getClass(), types[idx]);
      if (cc == null) {
        return false;
      }
      converters.add(cc);
    }
    return true;
  }

  public String getTarget() {
    return factoryClassName;
  }

  public void setTarget(String factoryName) {
    this.factoryClassName = factoryName;
  }

  public String getMethod() {
    return factoryMethodName;
  }

  public void setMethod(String factoryMethodName) {
    this.factoryMethodName = factoryMethodName;
  }

  public String getParams() {
    return params;
  }

  public void setParams(String params) {
    this.params = params;
  }

}
