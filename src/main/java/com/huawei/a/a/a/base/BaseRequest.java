/*
 * Base for outgoing requests: each subclass supplies a type, which toBundle stores as the command
 * type.
 */
package com.huawei.a.a.a.base;

import android.os.Bundle;

public abstract class BaseRequest {

  public abstract int getType();

  public void toBundle(Bundle bundle) {
    bundle.putInt("_wlapi_command_type", getType());
  }

  public void fromBundle(Bundle bundle) {
  }

}
