/*
 * Reads a value from an object through a dotted path such as "a.b", with one Getter per segment,
 * each applied to the result of the one before. The segment "$S" returns the object itself. Each
 * segment resolves its accessor on first use from the class of the object it receives, then keeps
 * it for later objects.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.marconi.fusion.base.logging.DumpInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Getter {

  private static final Log log = LogFactory.getLog(Getter.class);

  String name = null;

  Getter inner = null;

  Method method = null;

  Field field = null;

  public Getter(String name) {
    // Only the first dot is split here and the rest goes to the nested Getter, so "a.b.c" becomes
    // a chain of three.
    name = name.trim();
    int idx = name.indexOf(".");
    if (idx == -1) {
      this.name = name;
    } else {
      this.name = name.substring(0, idx);
      inner = new Getter(name.substring(idx + 1));
    }
  }

  public Object get(Object source) throws ClassConvertionException {
    if (name == null || name.equals("$S")) {
      return source;
    }
    if (field == null && method == null) {
      evaluate(source.getClass(), name, new Class[] {});
    }
    Object out = null;
    try {
      // A resolved method takes priority over a public field with the same name.
      if (method != null) {
        out = method.invoke(source);
      } else if (field != null) {
        out = field.get(source);
      }
      if (inner != null) {
        out = inner.get(out);
      }
    } catch (Exception e) {
      log.debug(new DumpInfo(e));
    }
    return out;
  }

  /**
   * Tries each candidate in turn and keeps the last one that exists: for "value" that is value,
   * getValue, isValue, then getvalue. A public field with the plain name is looked up as well.
   */
  void evaluate(Class<?> clazz, String name, Class<?>[] parameters) throws ClassConvertionException {

    try {
      method = clazz.getMethod(name, parameters);
    } catch (Exception e) {
      log.trace(new DumpInfo(e));
    }
    try {
      String nn = "get" + StringUtils.capitalize(name);
      method = clazz.getMethod(nn, parameters);
    } catch (Exception e) {
      log.trace(new DumpInfo(e));
    }
    try {
      String nn = "is" + StringUtils.capitalize(name);
      method = clazz.getMethod(nn, parameters);
    } catch (Exception e) {
      log.trace(new DumpInfo(e));
    }

    try {
      String nn = "get" + name;
      method = clazz.getMethod(nn, parameters);
    } catch (Exception e) {
      log.trace(new DumpInfo(e));
    }

    try {
      field = clazz.getField(name);
    } catch (Exception e) {
      log.trace(new DumpInfo(e));
    }

    if (field == null && method == null) {
      throw new ClassConvertionException("Unable to locate " + name + " in class "
          + clazz.getName());
    }

  }

}
