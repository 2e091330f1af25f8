package app.obrevo.auth;

import android.os.Bundle;

public abstract class AuthRequest {
  /**
   * Get the request command type
   */
  public abstract int getCommandType();

  /**
   * Put parameters into the bundle
   * @param bundle
   */
  public void putParams(Bundle bundle) {
    // Subclasses that override putParams must call super to store this type.
    bundle.putInt("_wlapi_auth_command_type", getCommandType());
  }
}
