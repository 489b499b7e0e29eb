/*
 * Obtains a target object, then changes it from the source through a chain of mutators configured
 * under this converter. The target comes from a MethodInvoker factory, or a no-argument method on
 * a factory class or instance, or else the target class's own no-arg constructor. The factory
 * setting is resolved once, by the first load that completes without an exception. The mutator
 * chain is built in the constructor from the same configuration.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.ericsson.oss.slc.SLCUtility;
import com.ericsson.oss.slc.beans.MethodInvoker;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MutationConverter extends AbstractConverter {

  private static Log log = LogFactory.getLog(MutationConverter.class);

  /**
   * Built from the configuration in the constructor; convert rebuilds it only if it is null.
   */
  protected MutatorChain mutatorChain = null;

  protected String strFactoryName = null;

  protected String strMethodName = null;

  protected Class<?> factoryClass = null;

  protected Object factoryObject = null;

  protected Method factoryMethod = null;

  /**
   * Makes the factory attributes and setters be read at most once; setFactory or setMethod calls
   * after a load do not change the factory.
   */
  boolean loaded = false;

  public MutationConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter, cnf);
    init();
  }

  public String getFactory() {
    return strFactoryName;
  }

  public void setFactory(String strFactoryName) {
    this.strFactoryName = strFactoryName;
  }

  public String getMethod() {
    return strMethodName;
  }

  public void setMethod(String strMethodName) {
    this.strMethodName = strMethodName;
  }

  @Override
  public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
    if (mutatorChain == null) {
      mutatorChain = new MutatorChain(converter, cnf);
    }
    try {
      T target = loadTarget(targetClass);
      // MutatorChain does not read the configuration passed here; it hands each mutator that
      // mutator's own sub-configuration.
      mutatorChain.mutate(source, target, cnf);
      return target;
    } catch (Exception e) {
      String msg = String.format("Unable to convert source %s to target %s",
          source.getClass().getName(), targetClass.getName());
      log.debug(msg, e);
      throw new ClassConvertionException(msg);
    }
  }

  @SuppressWarnings("unchecked")
  private <T> T loadTarget(Class<T> targetClass) {
    // loaded is set only after a load that succeeds, so a failed load is retried by the next call.
    if (!loaded) {
      load();
      loaded = true;
    }
    try {
      // A MethodInvoker factory is called by method name on every conversion, with no
      // factoryMethod lookup.
      if (factoryObject instanceof MethodInvoker) {
        MethodInvoker invoker = (MethodInvoker) factoryObject;
        String method = cnf.getString("[@method]", strMethodName);
        return (T) invoker.invoke(method);
      }
      // With no factory method, the target class needs an accessible no-arg constructor.
      if (factoryMethod == null) {
        return targetClass.newInstance();
      }
      Object out = null;
      if (factoryObject == null) {
        out = factoryMethod.invoke(null);  
      } else {
        out = factoryMethod.invoke(factoryObject);
      }
      return (T) out;
    } catch (Exception e) {
      String msg = String.format("Unable to load target instance for <%s>", targetClass.getName());
      log.debug(msg, e);
      throw new ClassConvertionException(msg);
    }
  }

  private void load() {
    String value = cnf.getString("[@factory]", strFactoryName);
    // With neither a factory attribute nor a setter value, every factory field stays null, and
    // loadTarget falls back to newInstance.
    if (value == null) {
      return;
    }
    Object obj = SLCUtility.loadObject(value, converter);
    if (obj instanceof MethodInvoker) {
      factoryObject = obj;
      return;
    }
    if (obj instanceof Class) {
      factoryClass = (Class<?>) obj;
      factoryObject = null;
    } else {
      factoryObject = obj;
      factoryClass = factoryObject.getClass();
    }

    // The factory method must take no arguments; a null name makes getMethod throw, which is
    // reported as an undefined method.
    value = cnf.getString("[@method]", strMethodName);
    try {
      factoryMethod = factoryClass.getMethod(value);
      int modifiers = factoryMethod.getModifiers();
      // An instance method reached through a class needs a receiver, created once here through the
      // public no-arg constructor.
      if (factoryObject == null && !Modifier.isStatic(modifiers)) {
        factoryObject = factoryClass.newInstance();
      }
      return;
    } catch (Exception e) {
      String msg = String.format("Method <%s> not defined in <%s>", value, factoryClass.getName());
      log.debug(msg);
      throw new ClassConvertionException(msg);
    }
  }

  private void init() {
    mutatorChain = new MutatorChain(converter, cnf);
  }



}
