/*
 * Tries constructor, bean and no-op conversion in that order, and keeps the last strategy it tried
 * for all later calls. When all three fail, the source itself is returned.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;
import com.marconi.fusion.base.logging.DumpInfo;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MagicConverter extends AbstractConverter {

  protected static Log log = LogFactory.getLog(MagicConverter.class);

  /**
   * Set by the first call and reused afterwards with no fallback: the first strategy that
   * succeeded, or the no-op converter if none did.
   */
  IClassConverter cvt = null;

  public MagicConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter, cnf);
  }

  @Override
  public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
    if(cvt != null){
      return cvt.convert(source, targetClass);
    }
    cvt = new ContructorConverter(converter, cnf);
    try {
      return cvt.convert(source, targetClass);
    } catch (Exception e) {
      // Each failure is only logged so the next strategy can run.
      log.debug(new DumpInfo(e));
    }
    cvt = new BeanConverter(converter, cnf);
    try {
      return cvt.convert(source, targetClass);
    } catch (Exception e) {
      log.debug(new DumpInfo(e));
    }
    cvt = new NoOpConverter(converter, cnf);
    try {
      return cvt.convert(source, targetClass);
    } catch (Exception e) {
      log.debug(new DumpInfo(e));
    }
    // The cast is unchecked, so a type mismatch shows up only where the caller uses the result.
    return (T) source;
  }
  
}
