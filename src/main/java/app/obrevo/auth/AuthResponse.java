/*
 * Base for auth results: fromBundle copies the shared code and message from a Bundle, and
 * subclasses give their kind through getType.
 */
package app.obrevo.auth;

import android.os.Bundle;

public abstract class AuthResponse {
  public int respCode;
  public String respMessage;

  public void fromBundle(Bundle bundle) {
    this.respCode = bundle.getInt("_wlapi_resp_code");
    this.respMessage = bundle.getString("_wlapi_resp_message");
  }

  public abstract int getType();
}
