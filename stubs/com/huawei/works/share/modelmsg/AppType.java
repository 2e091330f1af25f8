/*
 * Stand-in for the WeLink share SDK (Huawei's in-house WeLink client library, which no public
 * registry serves): the message types that ShareDialog fills, and a manager that finds no WeLink
 * app to hand them to.
 */
package com.huawei.works.share.modelmsg;

/** Which WeLink build receives the share. */
public enum AppType {
    PRODUCTION
}
