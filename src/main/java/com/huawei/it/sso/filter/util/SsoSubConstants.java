package com.huawei.it.sso.filter.util;

/**
 * SSO constants of the intra (intranet) scope: the shared constants of SsoConstants (REDIRECT_URL_KEY and
 * the rest); SsoSubConfigConstants and SsoFilterSubConstants add the scope's own values.
 */
public class SsoSubConstants extends SsoConstants {
}
