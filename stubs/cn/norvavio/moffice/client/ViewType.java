/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.client;

public enum ViewType {
    VT_EDIT_SAVEPIC
}
