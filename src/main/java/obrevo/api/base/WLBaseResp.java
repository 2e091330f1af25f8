package obrevo.api.base;

/**
 * A reply from the ObreVo (WeLink) app; errCode 0 means it worked.
 */
public abstract class WLBaseResp {
    public int errCode;
}
