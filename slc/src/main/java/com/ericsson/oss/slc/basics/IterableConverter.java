/*
 * Copies the elements of an Iterable source, in iteration order, into a collection from
 * loadCollection and casts that collection to the target class. When loadComponentClass gives an
 * element class, each element first passes through the shared converter to that class.
 */
package com.ericsson.oss.slc.basics;

import com.ericsson.oss.slc.ClassConvertionException;
import com.ericsson.oss.slc.IClassConverter;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.configuration.HierarchicalConfiguration;

public class IterableConverter extends ToIterableConverter {

  public IterableConverter(IClassConverter converter, HierarchicalConfiguration cnf) {
    super(converter, cnf);
  }

  @Override
  public <T> T convert(Object source, Class<T> targetClass) throws ClassConvertionException {
    if (!(source instanceof Iterable<?>)) {
      throw new ClassConvertionException("Iterable expected as source");
    }
    Iterator<?> itr = null;
    if (source instanceof Iterable<?>) {
      itr = ((Iterable<?>) source).iterator();
    } else if (source instanceof Iterator<?>) {
      itr = (Iterator<?>) source;
    }
    Class compoClass = loadComponentClass();
    Collection list = loadCollection();
    while (itr.hasNext()) {
      Object item = itr.next();
      if (compoClass != null) {
        item = converter.convert(item, compoClass);
      }
      list.add(item);
    }
    // cast throws ClassCastException when the collection is not an instance of the target class.
    return targetClass.cast(list);
  }
}
