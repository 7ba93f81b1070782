/*
 * Dagger factory held as a single enum constant; each get() builds a new PointUtil.
 */
package com.melvoza.independence.util;

import dagger.internal.Factory;

public enum PointUtil_Factory implements Factory<PointUtil> {
  INSTANCE;

  @Override
  public PointUtil get() {
    return new PointUtil();
  }

  public static Factory<PointUtil> create() {
    return INSTANCE;
  }
}
