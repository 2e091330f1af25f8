package com.huawei.it.sso.filter.util;

/**
 * SSO constants of the inter (internet) scope: the shared constants of SsoConstants (REDIRECT_URL_KEY and
 * the rest); SsoMainConfigConstants and SsoFilterMainConstants add the scope's own values.
 */
public class SsoMainConstants extends SsoConstants {
}
