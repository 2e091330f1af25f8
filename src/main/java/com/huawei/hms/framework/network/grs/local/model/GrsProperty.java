package com.huawei.hms.framework.network.grs.local.model;

/** A named property of a GRS service as the local configuration gives it (GrsServiceCache keeps them by name). */
public class GrsProperty {
}
