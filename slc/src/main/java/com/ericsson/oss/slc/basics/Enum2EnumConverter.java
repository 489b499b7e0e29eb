/*
 * Maps an enum constant onto the target enum by name, through the target's static valueOf. Both
 * classes must be enums, or a ClassConvertionException is thrown before any lookup.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;

import java.lang.reflect.Method;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Converts an enum constant to the constant of the same name in the target enum.
 */
public class Enum2EnumConverter extends AbstractConverter {

  private static Log log = LogFactory.getLog(Enum2EnumConverter.class);

  public Enum2EnumConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter, cnf);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
    if (!targetClass.isEnum()) {
      String msg = String.format("Target class <%s> is not Enum", targetClass.getName());
      log.debug(msg);
      throw new ClassConvertionException(msg);
    }
    if (!(source instanceof Enum)) {
      String msg = String.format("Source class <%s> is not Enum", source.getClass().getName());
      log.debug(msg);
      throw new ClassConvertionException(msg);
    }

    Enum<?> enm = (Enum<?>) source;
    try {
      // valueOf is static, so it is invoked with a null receiver. For example, a source constant
      // RED becomes the target's RED; if the target has no RED, valueOf fails inside invoke and
      // that is reported below.
      Method valueOf = targetClass.getMethod("valueOf", String.class);
      return (T) valueOf.invoke(null, enm.name());
    } catch (Exception e) {
      String msg = String.format("Cannot convert <%s> to <%s>", source.getClass().getName(),
          targetClass.getName());
      log.debug(msg);
      throw new ClassConvertionException(msg);
    }
  }
}
