/*
 * Copies WebActivity's router parameters from the launching Intent's extras into its fields, and
 * keeps a field's current value when its key is absent.
 */
package com.melvoza.independence.web;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

public class WebActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object object) {
      // Each key is read with its own type; noShare and page are read as ints, so a String extra
      // under either key falls back to the field's value.
      WebActivity context = (WebActivity) object;
      Bundle bundle = context.getIntent().getExtras();
      context.title = bundle.getString("title", context.title);
    context.url = bundle.getString("url", context.url);
    context.shareUrl = bundle.getString("shareUrl", context.shareUrl);
    context.shareDesc = bundle.getString("shareDesc", context.shareDesc);
    context.sharePic = bundle.getString("sharePic", context.sharePic);
    context.shareTitle = bundle.getString("shareTitle", context.shareTitle);
    context.noShare = bundle.getInt("noShare", context.noShare);
    context.page = bundle.getInt("page", context.page);
    context.baoming = bundle.getBoolean("baoming", context.baoming);
  }
}
