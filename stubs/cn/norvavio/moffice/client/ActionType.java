/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.client;

public enum ActionType {
    AT_SAVEAS,
    AT_EXPORT_AS_PDF,
    AT_PRINT,
    AT_SHARE,
    AT_FILETRANSLATE
}
