/*
 * Copies the "index" string extra of a MainActivity's intent into the static
 * MainActivity.SHOW_PAGE, keeping the current value when the extra is absent.
 */
package com.melvoza.independence.module.main;

import com.chenenyu.router.template.ParamInjector;

public class MainActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object object) {
    MainActivity.SHOW_PAGE = ((MainActivity)object).getIntent().getExtras().getString("index", MainActivity.SHOW_PAGE);
  }
}
