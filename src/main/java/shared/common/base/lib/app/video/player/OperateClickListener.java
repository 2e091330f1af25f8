package shared.common.base.lib.app.video.player;

/** A control of the live player's bottom bar was used: its name ("setBarrage", "toggleBarrage") and state. */
public interface OperateClickListener {
    void onOperateClick(String operate, boolean state);
}
