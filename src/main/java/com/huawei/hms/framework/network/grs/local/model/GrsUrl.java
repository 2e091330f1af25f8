package com.huawei.hms.framework.network.grs.local.model;

/** One address of a GRS service as the local configuration gives it (GrsServiceCache keeps the list). */
public class GrsUrl {
}
